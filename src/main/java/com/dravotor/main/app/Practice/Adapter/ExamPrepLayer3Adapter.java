/*
 * Lists course content in a RecyclerView, showing one of three row kinds picked by contentType:
 * "video" rows and "pdf" rows, both built from Video objects, and test-series rows built from
 * Quiz_Basic_Info for any other value. Taps pass through purchase flags (Constants.IS_PURCHASED,
 * the "single_study" preference, each item's is_locked and the course's course_sp) and lead either
 * to a course invoice screen or to players, quiz screens and Retrofit calls whose callbacks open
 * the next activity. Video and quiz requests read adapter fields (video_url, video, quiz_id, lang)
 * that the tap handlers set just before calling them. File rows register with
 * EduSquadzDownloadManager. The shared downloadItems map ties download ids back to items, so
 * progress callbacks update only the row that still shows that item.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.RequestInfo;
import com.dravotor.main.app.Batches.Activity.FileOpenActivity;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Common.WebViewQuality;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.CustomViews.Vimeo.VimeoPlayer;
import com.dravotor.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.dravotor.main.app.Model.Courses.ExamPrepItem;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Model.Courses.quiz.QuizModel;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.dravotor.main.app.Model.PostMCQ;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Model.offlineData;
import com.dravotor.main.app.Practice.Fragment.ExamPrepLayer1;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.AES;
import com.dravotor.main.app.Utils.Const;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.OfflineData.EduSquadzDownloadManager;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Activity.VdoCipherPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamPrepLayer3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows for the test-series view. Only the first and third constructors set it, and
     * getItemCount reads it when contentType is neither "video" nor "pdf".
     */
    ArrayList<Quiz_Basic_Info> resultTestSeriesArrayList;
    /**
     * Rows for both "video" and "pdf" content, set only by the second constructor. The holders
     * index it by adapter position on taps, so it must still match what the adapter shows when a
     * row is tapped.
     */
    ArrayList<Video> videoArrayList;
    /**
     * Maps a download id to the Video it fetches, shared by all file-row holders. Entries are
     * added when a download starts, resumes or retries, or is found running during bind.
     * updateprogressUI compares the stored item with its bound item by identity to decide whether
     * to touch its views.
     */
    HashMap<Long, Video> downloadItems = new HashMap<>();
    /**
     * Context for inflating layouts, reading resources, showing toasts and starting every activity
     * launched from the rows.
     */
    Activity activity;
    /**
     * Blocking progress indicator shown while a video link or player OTP request is in flight and
     * hidden again in the callbacks.
     */
    Progress progress;
    /**
     * Chooses the layout, holder type and backing list: "video", "pdf", or anything else for
     * test-series rows. The value "test" also enables the tap routing in SingleStudyListHolder.
     */
    String contentType;
    /**
     * Request argument for API_REQUEST_VIDEO_LINK. Each caller assigns it just before the call,
     * with either the item's file_url or its token.
     */
    private String video_url = "";
    /**
     * Item whose token keys the decryption in API_REQUEST_VIDEO_LINK. Binding overwrites it with
     * the last bound row, so the video tap handler reassigns it to the tapped item before any
     * request. Without that, the key would come from whichever row was bound last.
     */
    private Video video;
    /**
     * Temporary file set by createTempFile in the app's dot-prefixed external folder.
     */
    File mFileTemp;


    /**
     * Course data used for lock decisions (course_sp, is_purchased) and passed to CourseActivity
     * when a locked item sends the user to the invoice screen.
     */
    private final SinglestudyModel singlestudyModel;
    /**
     * Test id read by API_GET_COMPLETE_INFO_TEST_SERIES. The test-row handlers set it right before
     * calling that method.
     */
    private String quiz_id;
    ExamPrepItem examPrepItem;
    ExamPrepLayer1 examPrepLayer1;
    /**
     * Quiz language code sent as the "id" extra to QuizWebView. It is 1 or 2 from the quiz's
     * lang_id list, and showPopUp resets it to 0 before picking a value.
     */
    int lang;

    /**
     * The given lists are kept by reference, so later changes to them show only after the caller
     * notifies the adapter.
     */
    public ExamPrepLayer3Adapter(Activity activity, ArrayList<Quiz_Basic_Info> resultTestSeriesArrayList, SinglestudyModel singlestudyModel) {
        this.activity = activity;
        this.resultTestSeriesArrayList = resultTestSeriesArrayList;
        this.singlestudyModel = singlestudyModel;
        progress = new Progress(activity);
    }

    /**
     * Used for "video" or "pdf" content. The same videoArrayList backs both holder types.
     */
    public ExamPrepLayer3Adapter(Activity activity, ArrayList<Video> videoArrayList, String contentType, SinglestudyModel singlestudyModel) {
        this.activity = activity;
        this.videoArrayList = videoArrayList;
        this.singlestudyModel = singlestudyModel;
        this.contentType = contentType;
        progress = new Progress(activity);
    }

    /**
     * Test-series constructor that also takes contentType, which must be "test" for row taps to
     * open quizzes.
     */
    public ExamPrepLayer3Adapter(Activity activity, boolean isViewResults, ArrayList<Quiz_Basic_Info> resultTestSeriesArrayList, String contentType, SinglestudyModel singlestudyModel) {
        this.activity = activity;
        this.resultTestSeriesArrayList = resultTestSeriesArrayList;
        this.singlestudyModel = singlestudyModel;
        this.contentType = contentType;
        progress = new Progress(activity);
    }


    /**
     * This method and onBindViewHolder branch on the same contentType values, which is what makes
     * the casts in onBindViewHolder match the holder created here. The choice rests only on
     * contentType, so all rows of one adapter are of one kind.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (contentType.equals("video")) {
            View v = LayoutInflater.from(activity).inflate(R.layout.single_item_videos_examprep_new, null);
            return new SubjectVideosHolder(v);
        } else if (contentType.equals("pdf")) {
            View v = LayoutInflater.from(activity).inflate(R.layout.study_questions_single_item, null);
            return new QuestionsVH(v);
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.layerthird_single_item, null);
            return new SingleStudyListHolder(v);
        }
    }


    /**
     * Besides binding, the video and pdf branches store the bound item in the shared video field.
     * After a scroll this holds the last row bound, not the one tapped, which is why the video tap
     * handler resets it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (contentType.equals("video")) {
            ((SubjectVideosHolder) viewHolder).setData(videoArrayList.get(i), i);
            video = videoArrayList.get(i);
        } else if (contentType.equals("pdf")) {
            ((QuestionsVH) viewHolder).setData(videoArrayList.get(i), i);
            video = videoArrayList.get(i);

        } else {
            ((SingleStudyListHolder) viewHolder).setData(resultTestSeriesArrayList.get(i), i);
        }
    }

    /**
     * The count comes from the same list onBindViewHolder indexes for this content type, so a
     * "pdf" adapter also counts videoArrayList.
     */
    @Override
    public int getItemCount() {
        if (contentType.equals("video")) {
            return videoArrayList.size();
        } else if (contentType.equals("pdf")) {
            return videoArrayList.size();
        } else {
            return resultTestSeriesArrayList.size();
        }
    }


    /**
     * Row for one test series: title, a stats line, an attempt strip whose label and icon follow
     * the attempt state, a forward arrow, a lock icon and a share button.
     */
    public class SingleStudyListHolder extends RecyclerView.ViewHolder {

        TextView title, subtitleTV, counter;
        ImageView forward, locIV, shareTestIV;
        CardView testLayout;
        LinearLayout study_single_itemLL;
        LinearLayout attemptLL;

        public SingleStudyListHolder(@NonNull View itemView) {
            super(itemView);

            forward = itemView.findViewById(R.id.forwardIV);
            shareTestIV = itemView.findViewById(R.id.shareTestIV);
            locIV = itemView.findViewById(R.id.locIV);
            title = itemView.findViewById(R.id.study_item_titleTV);
            subtitleTV = itemView.findViewById(R.id.studySubTitleTV);
            counter = itemView.findViewById(R.id.countTextTV);
            testLayout = itemView.findViewById(R.id.testLayout);
            study_single_itemLL = itemView.findViewById(R.id.study_single_itemLL);
            attemptLL = itemView.findViewById(R.id.attemptLL);
        }

        /**
         * Binds one test series. Holders are recycled, so the state-dependent parts of the attempt
         * strip are cleared first and then set again for this item's state and lock status.
         */
        public void setData(Quiz_Basic_Info testSeriesArrayList, int i) {
            title.setText(testSeriesArrayList.getTest_series_name());
            TextDrawable textDrawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(activity.getResources().getColor(R.color.white))
                    .endConfig()
                    .buildRound(String.valueOf(i + 1), Const.color[new Random().nextInt(6) + 1]
                    );

            // Shares the test by id and name, together with a fixed image link.
            shareTestIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.shareTestSeries(testSeriesArrayList.getId(), activity, testSeriesArrayList.getTest_series_name(), "https://cdn.example/course_file_meta/image_1793081781921383111.jpeg");
                }
            });

            // Example: 25 questions, 100 marks and 60 minutes give "25 Questions | 100 Marks | 60
            // Mins". The getters' values are inserted through %s exactly as returned.
            subtitleTV.setText(String.format("%s Questions | %s Marks | %s Mins",
                    testSeriesArrayList.getTotal_questions(),
                    testSeriesArrayList.getTotal_marks(),
                    testSeriesArrayList.getTime_in_mins()));

            ((TextView) attemptLL.getChildAt(0)).setText("");
            // Together with the text reset above and the icon, listener and clickable resets that
            // follow, this clears what a recycled holder kept from a previous test, such as a
            // "view results" label or a re-attempt listener. attemptLL needs at least three
            // children, the first a TextView and the third an ImageView, or these casts and
            // lookups fail.
            attemptLL.getChildAt(1).setVisibility(View.GONE);
            ((ImageView) attemptLL.getChildAt(2)).setImageDrawable(null);
            forward.setOnClickListener(null);
            forward.setClickable(false);
            // State "1" marks a finished test. The strip reads "view results", shows its second
            // child and the update icon, and the forward arrow starts a re-attempt.
            if (testSeriesArrayList.getState().equals("1")) {
                ((TextView) attemptLL.getChildAt(0)).setText(activity.getResources().getString(R.string.view_results));
                attemptLL.getChildAt(1).setVisibility(View.VISIBLE);
                ((ImageView) attemptLL.getChildAt(2)).setImageResource(R.mipmap.update);
                forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The flag makes showPopUp show the remarks text for a re-attempt. The
                        // first-attempt path in the row's tap handler stores false instead.
                        SharedPreference.getInstance().putBoolean("re_attempt", true);

                        // quiz_id must be set before the request, because the request reads it
                        // when building the call.
                        quiz_id = testSeriesArrayList.getId();
                        API_GET_COMPLETE_INFO_TEST_SERIES();
                    }
                });
                testLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, QuizWebView.class);
                        intent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                        intent.putExtra("quiz_status", testSeriesArrayList.getId());
                        intent.putExtra("status", false);
                        intent.putExtra("result_view", "1");
                        intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                        activity.startActivity(intent);
                    }
                });
            } else if (testSeriesArrayList.getState().equals("0")) {
                ((TextView) attemptLL.getChildAt(0)).setText(activity.getResources().getString(R.string.resume));

            }
            // The lock icon replaces the counter and forward arrow only when IS_PURCHASED is "1"
            // and the item is locked. In every other case both stay visible.
            if (Constants.IS_PURCHASED.equals("1")) {
                if (testSeriesArrayList.getIs_locked().equals("1")) {
                    locIV.setVisibility(View.VISIBLE);
                    counter.setVisibility(View.GONE);
                    forward.setVisibility(View.GONE);
                } else {
                    locIV.setVisibility(View.GONE);
                    counter.setVisibility(View.VISIBLE);
                    forward.setVisibility(View.VISIBLE);
                }
            } else {
                locIV.setVisibility(View.GONE);
                counter.setVisibility(View.VISIBLE);
                forward.setVisibility(View.VISIBLE);
            }

            // With IS_PURCHASED "1", a locked item goes to the invoice screen unless course_sp is
            // "0", in which case nothing happens. Unlocked items, and all items when IS_PURCHASED
            // is not "1", open by state when contentType is "test". State "1" opens results, "0"
            // resumes the quiz, and any other state clears re_attempt and fetches the test to show
            // the start popup.
            testLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constants.IS_PURCHASED.equals("1")) {
                        if (!testSeriesArrayList.getIs_locked().equals("1")) {
                            if (contentType.equals("test")) {
                                if (testSeriesArrayList.getState().equals("1")) {
                                    Intent intent = new Intent(activity, QuizWebView.class);
                                    intent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                                    // quiz_status carries the test id and quiz_result_date its
                                    // result date. Result launches add result_view "1", while the
                                    // resume launch below sends the same extras without it.
                                    intent.putExtra("quiz_status", testSeriesArrayList.getId());
                                    intent.putExtra("status", false);
                                    intent.putExtra("result_view", "1");
                                    // String.valueOf of an int is never empty, so the condition is
                                    // always true and the extra carries lang. The mixed int/String
                                    // conditional resolves to the Serializable overload of
                                    // putExtra, so lang arrives as a boxed Integer.
                                    intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");

                                    activity.startActivity(intent);
                                } else if (testSeriesArrayList.getState().equals("0")) {
                                    Intent intent = new Intent(activity, QuizWebView.class);
                                    intent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                                    intent.putExtra("quiz_status", testSeriesArrayList.getId());
                                    intent.putExtra("status", false);
                                    intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                    activity.startActivity(intent);
                                } else {
                                    SharedPreference.getInstance().putBoolean("re_attempt", false);
                                    quiz_id = testSeriesArrayList.getId();
                                    API_GET_COMPLETE_INFO_TEST_SERIES();
                                }
                            } else if (contentType.equals("video")) {

                            }
                        } else if (!singlestudyModel.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                            // Reached only for a locked item in a course whose course_sp is not
                            // "0". The course model is passed along so the invoice screen can show
                            // it.
                            Toast.makeText(activity, "Please buy this course or add to my course", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, CourseActivity.class);
                            intent.putExtra("frag_type", "course_invoice");
                            intent.putExtra("single_study", singlestudyModel);
                            activity.startActivity(intent);

                        }
                    } else {
                        // When IS_PURCHASED is not "1", no lock is checked and test rows route by
                        // state alone. Content other than "test" does nothing on tap here.
                        if (contentType.equals("test")) {
                            if (testSeriesArrayList.getState().equals("1")) {
                                Intent intent = new Intent(activity, QuizWebView.class);
                                intent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                                intent.putExtra("quiz_status", testSeriesArrayList.getId());
                                intent.putExtra("status", false);
                                intent.putExtra("result_view", "1");
                                intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");

                                activity.startActivity(intent);
                            } else if (testSeriesArrayList.getState().equals("0")) {
                                Intent intent = new Intent(activity, QuizWebView.class);
                                intent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                                intent.putExtra("quiz_status", testSeriesArrayList.getId());
                                intent.putExtra("status", false);
                                intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                activity.startActivity(intent);
                            } else {
                                SharedPreference.getInstance().putBoolean("re_attempt", false);
                                quiz_id = testSeriesArrayList.getId();
                                API_GET_COMPLETE_INFO_TEST_SERIES();
                            }
                        }
                    }

                }
            });

        }
    }

    /**
     * Row for a recorded or live video: thumbnail, title, shortened description, live and recorded
     * badges, lock icon and share button.
     */
    public class SubjectVideosHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;
        GifImageView liveImageView;
        ImageView thumb;
        ImageView liveRCIV, RCIV, shareVideoIV;
        ImageView locIV;
        CardView videoTile;

        public SubjectVideosHolder(View itemView) {
            super(itemView);
            shareVideoIV = itemView.findViewById(R.id.shareVideoIV);
            liveImageView = (GifImageView) itemView.findViewById(R.id.liveIV);
            name = (TextView) itemView.findViewById(R.id.ibt_single_sub_vd_tv_title);
            desc = (TextView) itemView.findViewById(R.id.ibt_single_sub_vd_tv_day);
            thumb = (ImageView) itemView.findViewById(R.id.ibt_single_sub_vd_iv);
            locIV = (ImageView) itemView.findViewById(R.id.locIV);
            liveRCIV = (ImageView) itemView.findViewById(R.id.liveRCIV);
            RCIV = (ImageView) itemView.findViewById(R.id.RCIV);
            videoTile = (CardView) itemView.findViewById(R.id.ibt_single_sub_vd_RL);
        }

        /**
         * Finds the first occurrence of links in the TextView's current text and attaches
         * clickableSpan over exactly that range. If links does not occur, the view is left
         * unchanged. Example: text "Read the notes" with links "notes" gives a span from index 9
         * up to 14. LinkMovementMethod is set because a ClickableSpan receives no taps without it.
         */
        public void makeLinks(TextView textView, String links, ClickableSpan clickableSpan) {
            SpannableString spannableString = new SpannableString(textView.getText());
            int startIndexOfLink = textView.getText().toString().indexOf(links);
            if (startIndexOfLink == -1)
                return;
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + links.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }

        /**
         * Binds one video. Thumbnail loads are asynchronous, so the image view is tagged with the
         * item and each callback checks that tag before drawing.
         */
        public void setData(Video videoModelObject, int position) {

            desc.setText(videoModelObject.getDescription());
            String final_string = desc.getText().toString();
            shareVideoIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.shareVideo(videoModelObject.getId(), SharedPreference.getInstance().getString("id"), SharedPreference.getInstance().getString("topic_id_new"), activity, videoModelObject.getTitle(), videoModelObject.getThumbnail_url());
                }
            });

            // Descriptions over 65 characters are cut to the first 65 plus "..." and shown at a
            // smaller size. Example: an 80-character description becomes 68 characters, while one
            // of exactly 65 is left as it is.
            if (final_string != null && !final_string.isEmpty() && final_string.length() > 65) {
                String showString = final_string.substring(0, 65) + "...";
                desc.setText(showString);
                desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.extra_extrasmall_text_size));
            }

            name.setText(videoModelObject.getTitle());


            // The animated live background is loaded on each bind; the view is then shown or
            // hidden just below.
            Glide.with(activity)
                    .load(R.drawable.live_bg)
                    .into(liveImageView);

            // The live badge shows only for is_live "1"; a null is_live hides it.
            if (videoModelObject.getIs_live() != null) {
                if (videoModelObject.getIs_live().equals("1"))
                    liveImageView.setVisibility(View.VISIBLE);
                else
                    liveImageView.setVisibility(View.GONE);
            } else {
                liveImageView.setVisibility(View.GONE);
            }

            // For items that are not live, video types "4" and "5" show the live-recording badge
            // and other types show the plain one. When is_live is "1" or null, neither badge's
            // visibility is set here.
            if (videoModelObject.getIs_live() != null) {
                if (!videoModelObject.getIs_live().equalsIgnoreCase("1")) {
                    if (videoModelObject.getVideo_type().equalsIgnoreCase("4") || videoModelObject.getVideo_type().equalsIgnoreCase("5")) {
                        liveRCIV.setVisibility(View.VISIBLE);
                        RCIV.setVisibility(View.GONE);
                    } else {
                        RCIV.setVisibility(View.VISIBLE);
                        liveRCIV.setVisibility(View.GONE);
                    }
                }
            }

            // Identity tag read by the Ion callbacks. Suppose the holder is rebound to item B
            // before item A's image arrives. The tag is then B, the check fails, and A's bitmap is
            // dropped instead of showing on B's row.
            thumb.setTag(videoModelObject);
            // Thumbnail and lock: with the single_study preference on, no lock is shown. With
            // IS_PURCHASED "1", locked items show the lock and a dimmed image; otherwise no lock
            // is shown. A thumbnail_url containing "http" is fetched with a placeholder, and any
            // other value is drawn as text.
            if (SharedPreference.getInstance().getBoolean("single_study")) {
                locIV.setVisibility(View.GONE);
                thumb.setVisibility(View.VISIBLE);

                if (videoModelObject.getThumbnail_url().contains("http")) {
                    Ion.with(activity)
                            .load(Uri.parse(videoModelObject.getThumbnail_url()).toString())
                            .withBitmap()
                            .error(R.drawable.landscape_placeholder)
                            .placeholder(R.drawable.landscape_placeholder)
                            .asBitmap()
                            .setCallback(new FutureCallback<Bitmap>() {
                                @Override
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (thumb.getTag() != videoModelObject) return;
                                    thumb.setImageBitmap(result);
                                }
                            });
                } else {
                    // A thumbnail value without "http" is drawn as its own text, white on a red
                    // rounded box with a border of width 2.
                    TextDrawable textDrawable = TextDrawable.builder()
                            .beginConfig()
                            .withBorder(2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .endConfig()
                            .buildRoundRect(String.valueOf(videoModelObject.getThumbnail_url()), activity.getResources().getColor(R.color.feed_quiz_dark_red), 1);

                    thumb.setImageDrawable(textDrawable);
                }
            } else if (Constants.IS_PURCHASED.equals("1")) {
                if (videoModelObject.getIs_locked().equals("1")) {
                    locIV.setVisibility(View.VISIBLE);
                    if (videoModelObject.getThumbnail_url().contains("http")) {
                        Ion.with(activity)
                                .load(Uri.parse(videoModelObject.getThumbnail_url()).toString())
                                .withBitmap()
                                .error(R.drawable.landscape_placeholder)
                                .placeholder(R.drawable.landscape_placeholder)
                                .asBitmap()
                                .setCallback(new FutureCallback<Bitmap>() {
                                    @Override
                                    public void onCompleted(Exception e, Bitmap result) {
                                        // Locked items get 0.8 alpha, so the image looks dimmed
                                        // under the lock icon.
                                        if (thumb.getTag() != videoModelObject) return;
                                        thumb.setImageBitmap(result);
                                        thumb.setAlpha(0.8f);
                                    }
                                });
                    } else {
                        TextDrawable textDrawable = TextDrawable.builder()
                                .beginConfig()
                                .withBorder(2)
                                .textColor(activity.getResources().getColor(R.color.white))
                                .endConfig()
                                .buildRoundRect(String.valueOf(videoModelObject.getThumbnail_url()), activity.getResources().getColor(R.color.feed_quiz_dark_red), 1);

                        thumb.setImageDrawable(textDrawable);
                    }

                } else {
                    locIV.setVisibility(View.GONE);
                    thumb.setVisibility(View.VISIBLE);

                    if (videoModelObject.getThumbnail_url().contains("http")) {
                        Ion.with(activity)
                                .load(Uri.parse(videoModelObject.getThumbnail_url()).toString())
                                .withBitmap()
                                .error(R.drawable.landscape_placeholder)
                                .placeholder(R.drawable.landscape_placeholder)
                                .asBitmap()
                                .setCallback(new FutureCallback<Bitmap>() {
                                    @Override
                                    public void onCompleted(Exception e, Bitmap result) {
                                        if (thumb.getTag() != videoModelObject) return;
                                        thumb.setImageBitmap(result);
                                    }
                                });
                    } else {
                        TextDrawable textDrawable = TextDrawable.builder()
                                .beginConfig()
                                .withBorder(2)
                                .textColor(activity.getResources().getColor(R.color.white))
                                .endConfig()
                                .buildRoundRect(String.valueOf(videoModelObject.getThumbnail_url()), activity.getResources().getColor(R.color.feed_quiz_dark_red), 1);

                        thumb.setImageDrawable(textDrawable);
                    }
                }
            } else {
                locIV.setVisibility(View.GONE);
                thumb.setVisibility(View.VISIBLE);
                if (videoModelObject.getThumbnail_url().contains("http")) {
                    Ion.with(activity)
                            .load(Uri.parse(videoModelObject.getThumbnail_url()).toString())
                            .withBitmap()
                            .error(R.drawable.landscape_placeholder)
                            .placeholder(R.drawable.landscape_placeholder)
                            .asBitmap()
                            .setCallback(new FutureCallback<Bitmap>() {
                                @Override
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (thumb.getTag() != videoModelObject) return;
                                    thumb.setImageBitmap(result);
                                }
                            });
                } else {
                    TextDrawable textDrawable = TextDrawable.builder()
                            .beginConfig()
                            .withBorder(2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .endConfig()
                            .buildRoundRect(String.valueOf(videoModelObject.getThumbnail_url()), activity.getResources().getColor(R.color.feed_quiz_dark_red), 1);

                    thumb.setImageDrawable(textDrawable);
                }
            }


            videoTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reassigns the shared video field to this row's item, so
                    // API_REQUEST_VIDEO_LINK decrypts with the tapped item's token rather than the
                    // last bound one.
                    video = videoArrayList.get(position);
                    // Three access modes are tried in order. The single_study preference and then
                    // IS_PURCHASED "0" both route by video_type without checking the lock. Last
                    // comes a lock check against course_sp, followed by the same routing. Type "4"
                    // is a live stream, "6" the OTP player, "7" gotoZoomActivity, "5" a live link
                    // request, "1" the quality web view and "0" a direct stream or link request.
                    // Type "2" opens Vimeo in the first mode and the quality web view in the
                    // others.
                    if (SharedPreference.getInstance().getBoolean("single_study")) {

                        if (videoModelObject.getVideo_type().equals("4")) {
                            // For the live type, live_status "1" or "2" opens the quality player,
                            // "0" reports that streaming has not started, and a null or other
                            // status does nothing.
                            if (videoModelObject.getLive_status() != null) {
                                if (videoModelObject.getLive_status().equals("1") || videoModelObject.getLive_status().equals("2"))
                                    gotoLiveStreamingWithQualityActivity(videoModelObject, videoArrayList);
                                else if (videoModelObject.getLive_status().equals("0"))
                                    Toast.makeText(activity, "Live Streaming not  yet started", Toast.LENGTH_SHORT).show();
                            }
                        } else if (videoModelObject.getVideo_type().equals("6")) {
                            API_GET_VDO_CIPHER_OTP(videoModelObject);
                        } else if (videoModelObject.getVideo_type().equals("7")) {
                            gotoZoomActivity(videoModelObject);
                        } else if (videoModelObject.getVideo_type().equals("2")) {
                            Intent intent = new Intent(activity, VimeoPlayer.class);
                            intent.putExtra("vimeo_id", videoModelObject.getFile_url().split("/")[4]);
                            activity.startActivity(intent);

                        } else if (videoModelObject.getVideo_type().equals("5")) {
                            if (videoModelObject.getIs_live() != null) {
                                if (videoModelObject.getIs_live().equals("1")) {
                                    // The link is requested only when Helper.youtubevalidation
                                    // returns null; any other result shows the invalid-URL toast.
                                    // A null is_live does nothing.
                                    if (Helper.youtubevalidation(videoModelObject.getFile_url()) == null) {
                                        video_url = videoModelObject.getFile_url();
                                        API_REQUEST_VIDEO_LINK(true);
                                    } else {
                                        Toast.makeText(activity, "Video url invalid", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(activity, "Live Streaming not  yet started", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (videoModelObject.getVideo_type().equals("1")) {
                            gotoLiveStreamingWithQualityActivity(videoModelObject, videoArrayList);
                        } else if (videoModelObject.getVideo_type().equals("0")) {

                            // is_vod "0" plays file_url directly as a stream. Any other value
                            // sends file_url to the link request, whose reply is decrypted and
                            // played.
                            if (videoModelObject.getIs_vod().equals("0")) {
                                Helper.GoToVideoActivity(activity, videoModelObject.getFile_url(), "stream");
                            } else {

                                video_url = videoModelObject.getFile_url();
                                API_REQUEST_VIDEO_LINK(true);


                            }
                        }
                    } else if ("0".equals(Constants.IS_PURCHASED)) {
                        // This mode skips the lock check, so a locked item still plays when
                        // IS_PURCHASED is "0".
                        if (videoModelObject.getVideo_type().equals("4")) {
                            if (videoModelObject.getLive_status() != null) {
                                if (videoModelObject.getLive_status().equals("1") || videoModelObject.getLive_status().equals("2"))
                                    gotoLiveStreamingWithQualityActivity(videoModelObject, videoArrayList);
                                else if (videoModelObject.getLive_status().equals("0"))
                                    Toast.makeText(activity, "Live Streaming not  yet started", Toast.LENGTH_SHORT).show();
                            }
                        } else if (videoModelObject.getVideo_type().equals("6")) {
                            API_GET_VDO_CIPHER_OTP(videoModelObject);
                        } else if (videoModelObject.getVideo_type().equals("7")) {
                            gotoZoomActivity(videoModelObject);
                        } else if (videoModelObject.getVideo_type().equals("5")) {
                            if (videoModelObject.getIs_live() != null) {
                                if (videoModelObject.getIs_live().equals("1")) {
                                    if (Helper.youtubevalidation(videoModelObject.getFile_url()) == null) {
                                        video_url = videoModelObject.getFile_url();
                                        API_REQUEST_VIDEO_LINK(true);
                                    } else {
                                        Toast.makeText(activity, "Video url invalid", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(activity, "Live Streaming not  yet started", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (videoModelObject.getVideo_type().equals("1") || videoModelObject.getVideo_type().equals("2") || videoModelObject.getVideo_type().equals("2")) {
                            gotoLiveStreamingWithQualityActivity(videoModelObject, videoArrayList);


                        } else if (videoModelObject.getVideo_type().equals("0")) {

                            if (videoModelObject.getIs_vod().equals("0")) {
                                Helper.GoToVideoActivity(activity, videoModelObject.getFile_url(), "stream");
                            } else {

                                video_url = videoModelObject.getFile_url();
                                API_REQUEST_VIDEO_LINK(true);
                            }
                        }
                    } else if (videoModelObject.getIs_locked().equalsIgnoreCase("1") && !singlestudyModel.getBasic().getCourse_sp().equalsIgnoreCase("0")) {

                        if (singlestudyModel.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                        } else {
                            // For a locked item in a course with a course_sp other than "0", the
                            // toast and the invoice screen take the place of playback.
                            Toast.makeText(activity, "Please buy this course or add to my course", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, CourseActivity.class);
                            intent.putExtra("frag_type", "course_invoice");
                            intent.putExtra("single_study", singlestudyModel);
                            activity.startActivity(intent);
                        }
                    } else if (videoModelObject.getVideo_type().equals("4")) {
                        // The remaining cases are unlocked items, or locked items whose course_sp
                        // is "0", when IS_PURCHASED is not "0". They route by type as above,
                        // except for type "0".
                        if (videoModelObject.getLive_status() != null) {
                            if (videoModelObject.getLive_status().equals("1") || videoModelObject.getLive_status().equals("2"))
                                gotoLiveStreamingWithQualityActivity(videoModelObject, videoArrayList);
                            else if (videoModelObject.getLive_status().equals("0"))
                                Toast.makeText(activity, "Live Streaming not  yet started", Toast.LENGTH_SHORT).show();
                        }
                    } else if (videoModelObject.getVideo_type().equals("6")) {
                        API_GET_VDO_CIPHER_OTP(videoModelObject);
                    } else if (videoModelObject.getVideo_type().equals("7")) {
                        gotoZoomActivity(videoModelObject);
                    } else if (videoModelObject.getVideo_type().equals("5")) {
                        if (videoModelObject.getIs_live() != null) {
                            if (videoModelObject.getIs_live().equals("1")) {
                                if (Helper.youtubevalidation(videoModelObject.getFile_url()) == null) {
                                    video_url = videoModelObject.getFile_url();
                                    API_REQUEST_VIDEO_LINK(true);
                                } else {
                                    Toast.makeText(activity, "Video url invalid", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity, "Live Streaming not  yet started", Toast.LENGTH_SHORT).show();

                            }
                        }
                    } else if (videoModelObject.getVideo_type().equals("1") || videoModelObject.getVideo_type().equals("2")) {
                        gotoLiveStreamingWithQualityActivity(videoModelObject, videoArrayList);


                    } else if (!videoModelObject.getIs_locked().equals("1") && videoModelObject.getVideo_type().equals("0")) {

                        // In this mode type "0" items must be unlocked. They send their token
                        // rather than file_url to the link request and always go through
                        // decryption instead of direct streaming.
                        video_url = videoModelObject.getToken();
                        API_REQUEST_VIDEO_LINK(true);


                    }
                    // Runs after whichever branch above handled the tap. A type "4" item that is
                    // not live, in a course whose is_purchased is "1", also opens the quality
                    // player here. is_live must be non-null for type "4" items, or this throws
                    // NullPointerException.
                    if (videoModelObject.getVideo_type().equalsIgnoreCase("4") && !videoModelObject.getIs_live().equalsIgnoreCase("1") && singlestudyModel.getBasic().getIs_purchased().equalsIgnoreCase("1")) {
                        gotoLiveStreamingWithQualityActivity(videoModelObject, videoArrayList);
                    }
                }
            });


            // Final lock decision for the row, overriding the visibility set with the thumbnail.
            // The lock shows only when IS_PURCHASED is "1", course_sp is not "0", the item is
            // locked and the course is not purchased.
            if (Constants.IS_PURCHASED.equals("1")) {
                if (!singlestudyModel.getBasic().getCourse_sp().equalsIgnoreCase("0") && videoModelObject.getIs_locked().equalsIgnoreCase("1") && !singlestudyModel.getBasic().getIs_purchased().equalsIgnoreCase("1"))
                    locIV.setVisibility(View.VISIBLE);
                else
                    locIV.setVisibility(View.GONE);
            } else {

                locIV.setVisibility(View.GONE);

            }

        }
    }

    /**
     * timeStamp is in seconds, and multiplying by 1000 gives the milliseconds Calendar expects.
     * Formatting uses the device's default time zone. Example: 90 prints the minute that falls 1
     * minute 30 seconds after the epoch, with seconds dropped, in the pattern dd-MM-yyyy HH:mm.
     */
    private String getDate(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp * 1000);
        String date = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(calendar.getTime());
        return date;
    }

    /**
     * Opens WebViewQuality for the video once its start time has passed. An empty start_date does
     * nothing, "0" opens at once, and any other value is read as epoch seconds. Example: a start
     * 600 seconds ahead of now shows a toast with the formatted start time. start_date must be
     * numeric and fit in an int, since Integer.parseInt throws NumberFormatException otherwise.
     */
    private void gotoLiveStreamingWithQualityActivity(Video videoModelObject, ArrayList<Video> feedData) {

        if (!TextUtils.isEmpty(videoModelObject.getStart_date())) {
            if (!videoModelObject.getStart_date().equalsIgnoreCase("0")) {
                Log.e("CURRENT_TIME", "" + System.currentTimeMillis() / 1000);
                Log.e("VIDEO_TIME", "" + Integer.parseInt(videoModelObject.getStart_date()));
                // Equal times count as not yet open; the player opens only when the current second
                // is strictly later than the start.
                if (System.currentTimeMillis() / 1000 <= Integer.parseInt(videoModelObject.getStart_date())) {
                    Toast.makeText(activity, "The Video Opened on Date: " + getDate(Long.parseLong(videoModelObject.getStart_date())), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(activity, WebViewQuality.class);
                    intent.putExtra("data", videoModelObject);
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, WebViewQuality.class);
                intent.putExtra("data", videoModelObject);
                activity.startActivity(intent);
            }
        }
    }

    private void gotoZoomActivity(Video videoModel) {
    }

    /**
     * Sends video_url and the stored app_id. A "true" status carries an encrypted link in
     * data.link, which is decrypted with a key and vector both derived from the token of the video
     * field and then played. The status parameter decides whether the progress indicator is shown
     * and hidden.
     */
    private void API_REQUEST_VIDEO_LINK(boolean status) {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            final Call<JsonObject> responseBodyCall = webInterface.API_REQUEST_VIDEO_LINK(video_url, SharedPreference.getInstance().getString("app_id"));
            if (status)
                progress.show();
            responseBodyCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject object = response.body();
                        if (status)
                            progress.hide();

                        try {
                            // Gson's JsonObject is serialised again and parsed as org.json, so
                            // optString can read fields that may be missing without throwing.
                            JSONObject jsonObject = new JSONObject(object.toString());
                            if (jsonObject.optString("status").equals("true"))
                            {
                                // The video field must hold the same item whose link was
                                // requested, because its token derives the key and vector. The tap
                                // handler sets it for this reason.
                                String finalUrl = AES.decrypt(jsonObject.optJSONObject("data").optString("link"), AES.generatekey(video.getToken()), AES.generateVector(video.getToken()));
                                Helper.GoToLiveVideoActivity(activity, finalUrl, video, "stream");

                            }
                                else {
                                // Failure replies pass auth_code to RetrofitResponse.GetApiData
                                // before the message is handed to ErrorCallBack.
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                ErrorCallBack(jsonObject.getString("message"), "https://admin.example/data_model/fanwall/fan_wall/on_request_create_video_link");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (status)
                        progress.hide();
                    // A network failure only shows the throwable's message as a toast.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });

        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the full test by the logged-in user's id and quiz_id, parses data into a QuizModel
     * and shows the start popup. The caller must set quiz_id first.
     */
    public void API_GET_COMPLETE_INFO_TEST_SERIES() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);

            final Call<JsonObject> responseBodyCall = webInterface.API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getLoggedInUser().getId(), quiz_id);
            responseBodyCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.body() != null) {
                        JsonObject object = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", jsonObject.toString());

                            if (jsonObject.optString("status").equals("true")) {
                                QuizModel quizModel = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                                // showPopUp runs first and sets lang from the test's first
                                // language synchronously, so the direct launch below already uses
                                // that language. When Constants.STATE is "one", QuizWebView opens
                                // at once while the popup is up.
                                showPopUp(quizModel);
                                if (Constants.STATE.equals("one")) {
                                    Intent intent = new Intent(activity, QuizWebView.class);
                                    intent.putExtra("quiz_result_date", quizModel.getBasic_info().getResult_date());
                                    intent.putExtra("quiz_status", quizModel.getBasic_info().getId());
                                    intent.putExtra("status", false);
                                    intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                    activity.startActivity(intent);
                                }

                            } else {
                                ErrorCallBack(jsonObject.optString("message"), "https://admin.example/data_model/courses/test_series/get_test_series_with_id");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests playback credentials for the item's file_url. On "true" it starts
     * VdoCipherPlayerActivity with otp, playbackInfo, the item and type "1". The indicator is
     * shown before the call and hidden in both callbacks.
     */
    private void API_GET_VDO_CIPHER_OTP(final Video videoModel) {
        if (Helper.isNetworkConnected(activity)) {

            progress.show();
            PostMCQ postMCQ = PostMCQ.getInstance();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Log.e("ID_VDO_CIPHER", "" + SharedPreference.getInstance().getLoggedInUser().getId());
            Log.e("", "" + videoModel.getFile_url());
            final Call<JsonObject> responseBodyCall = webInterface.API_GET_VDO_CIPHER_OTP(SharedPreference.getInstance().getLoggedInUser().getId(), videoModel.getFile_url());

            responseBodyCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progress.hide();
                    if (response.body() != null) {
                        JsonObject object = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            Gson gson = new Gson();

                            if (jsonObject.optString("status").equals("true")) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                Intent intent = new Intent(activity, VdoCipherPlayerActivity.class);
                                intent.putExtra("otp", data.optString("otp"));
                                intent.putExtra("data", videoModel);
                                intent.putExtra("type", "1");
                                intent.putExtra("playbackInfo", data.optString("playbackInfo"));
                                activity.startActivity(intent);

                            } else {
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                // getString throws JSONException when message is absent. The catch
                                // below prints it, and nothing further happens.
                                ErrorCallBack(jsonObject.getString("message"), "https://admin.example/data_model/courses/test_series/get_test_series_with_id");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progress.hide();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });

        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a full-screen dialog with the test's marking scheme, question count, sections and
     * time, plus a language picker and a start button. The remarks text is shown when the
     * re_attempt preference is true, which the test-row handlers set before fetching.
     */
    private void showPopUp(QuizModel quizModel) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popup_basicinfo_quiz, null, false);

        final Dialog quizBasicInfoDialog = new Dialog(activity, R.style.MyDialogTheme);
        quizBasicInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quizBasicInfoDialog.setCanceledOnTouchOutside(true);
        quizBasicInfoDialog.setContentView(view);
        quizBasicInfoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        quizBasicInfoDialog.show();

        final Quiz_Basic_Info quiz_basic_info = quizModel.getBasic_info();


        RelativeLayout basicInfoDialogLL = view.findViewById(R.id.basicInfoDialogLL);
        TextView quizTitleTV = view.findViewById(R.id.quizTitleTV);
        ImageView quizImageIV = view.findViewById(R.id.quizImageIV);
        TextView marksCorrectValueTV = view.findViewById(R.id.marksCorrectValueTV);
        TextView marksWrongValueTV = view.findViewById(R.id.marksWrongValueTV);
        TextView marksTextValueTV = view.findViewById(R.id.marksTextValueTV);
        TextView numQuesValueTV = view.findViewById(R.id.numQuesValueTV);
        TextView sectionValueTV = view.findViewById(R.id.sectionValueTV);
        final TextView languageSpinnerTV = view.findViewById(R.id.languageSpinnerTV);
        TextView quizTimeValueTV = view.findViewById(R.id.quizTimeValueTV);
        TextView remarksTV = view.findViewById(R.id.remarksTV);

        Button startQuizBtn = view.findViewById(R.id.startQuizBtn);

        // Each call inflates a fresh view, so remarksTV starts from its layout visibility and is
        // only made visible here.
        if (SharedPreference.getInstance().getBoolean("re_attempt")) {
            remarksTV.setVisibility(View.VISIBLE);
        }

        languageSpinnerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopMenuForLangauge(languageSpinnerTV, quizModel);
            }
        });
        // Only the first entry of the comma-separated lang_id picks the label. For example, "2,1"
        // shows the second entry of dialog_choose_language_array. The label and lang are set here,
        // and a menu item picked later changes both.
        lang = 0;
        if (quizModel.getBasic_info().getLang_id().split(",")[0].equals("1")) {
            languageSpinnerTV.setText(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
            lang = 1;
        } else if (quizModel.getBasic_info().getLang_id().split(",")[0].equals("2")) {
            languageSpinnerTV.setText(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
            lang = 2;
        }

        quizTitleTV.setText(quiz_basic_info.getTest_series_name());
        marksCorrectValueTV.setText(quiz_basic_info.getMarks_per_question());
        marksWrongValueTV.setText(quiz_basic_info.getNegative_marking());
        numQuesValueTV.setText(quiz_basic_info.getTotal_questions());
        marksTextValueTV.setText(quiz_basic_info.getTotal_marks());
        quizTimeValueTV.setText(quiz_basic_info.getTime_in_mins());
        sectionValueTV.setText(quiz_basic_info.getNo_of_subjects());


        startQuizBtn.setTag(quizModel);
        // The launch reads lang when the button is tapped, so a language chosen from the menu
        // after the popup opened takes effect.
        startQuizBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, QuizWebView.class);
                intent.putExtra("quiz_result_date", quizModel.getBasic_info().getResult_date());
                intent.putExtra("quiz_status", quizModel.getBasic_info().getId());
                intent.putExtra("status", false);
                intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                activity.startActivity(intent);

                // The dialog is dismissed after starting the quiz, so it is gone when the user
                // returns.
                quizBasicInfoDialog.dismiss();

            }
        });

    }

    /**
     * Builds one menu item per lang_id entry: "1" adds the first label of
     * dialog_choose_language_array, "2" adds the second, and other codes add nothing. Example:
     * "2,1" lists the second label, then the first. Picking an item writes its title into the
     * label view and sets lang by comparing the title with R.string.hindi and R.string.english.
     * Those strings must match the array entries, because a title matching neither leaves lang
     * unchanged.
     */
    public void showPopMenuForLangauge(View v, QuizModel quizModel) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ((TextView) v).setText(item.getTitle().toString());
                if (item.getTitle().toString().equals(activity.getString(R.string.hindi))) {
                    lang = 2;
                } else if (item.getTitle().toString().equals(activity.getString(R.string.english))) {
                    lang = 1;
                }
                Log.e("Language", String.valueOf(lang));
                // By the time false is returned, the label and lang have already been updated for
                // the picked item.
                return false;
            }

        });
        // lang_id is split again on each pass, and a repeated code such as "1,1" adds the same
        // label twice.
        for (int i = 0; i < quizModel.getBasic_info().getLang_id().split(",").length; i++) {
            if (quizModel.getBasic_info().getLang_id().split(",")[i].equals("1")) {
                popupMenu.getMenu().add(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
            } else if (quizModel.getBasic_info().getLang_id().split(",")[i].equals("2")) {
                popupMenu.getMenu().add(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
            }
        }
        popupMenu.show();
    }

    public void ErrorCallBack(String errorMsg, String URL) {
    }

    /**
     * Row for a course file. Rows with file_type "1" offer download, resume, retry and delete
     * through EduSquadzDownloadManager, while other types open their description as web content.
     * The holder is its own download callback, so the manager reports progress straight to it.
     */
    class QuestionsVH extends RecyclerView.ViewHolder implements EduSquadzDownloadManager.SavedOfflineVideoCallBack {
        private static final String TAG = "SubjectVideosHolder";
        TextView heading, description;
        ImageView iv_cover_image;
        RelativeLayout study_question_pdfRL,conceptIconRL;
        ProgressBar downloadprogessPB;
        ImageView deleteIV, downloadIV;
        TextView messageTV, iv_show;
        LinearLayout llDownload;
        ImageView locIV, sharePDFIV;
        /**
         * This holder itself, handed to the download manager whenever progress updates are
         * requested.
         */
        private final EduSquadzDownloadManager.SavedOfflineVideoCallBack savedofflineListener;
        /**
         * The item currently bound. Download callbacks compare against it by identity to ignore
         * events for an item the holder no longer shows.
         */
        Video file_meta;

        public QuestionsVH(@NonNull View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.study_question_title);
            description = itemView.findViewById(R.id.study_question_desc);
            study_question_pdfRL = itemView.findViewById(R.id.study_question_pdfRL);
            conceptIconRL = itemView.findViewById(R.id.conceptIconRL);
            downloadprogessPB = itemView.findViewById(R.id.downloadprogessPB);
            deleteIV = itemView.findViewById(R.id.deleteIV);
            downloadIV = itemView.findViewById(R.id.downloadIV);
            messageTV = itemView.findViewById(R.id.messageTV);
            iv_show = itemView.findViewById(R.id.iv_show);
            llDownload = itemView.findViewById(R.id.ll_download_view);
            iv_cover_image = itemView.findViewById(R.id.icon);
            locIV = itemView.findViewById(R.id.locIV);
            sharePDFIV = itemView.findViewById(R.id.sharePDFIV);

            savedofflineListener = this;
        }

        /**
         * Binds one file. Lock handling follows the video rows, and for file_type "1" the download
         * controls are then rebuilt from the stored offline record.
         */
        public void setData(Video file_meta, int i) {
            this.file_meta = file_meta;
            iv_cover_image.setVisibility(View.VISIBLE);
            // file_type "1" hides the concept icon. Other types give it a white round background
            // drawn by TextDrawable with an empty label.
            if(file_meta.getFile_type().equals("1"))
            {
                conceptIconRL.setVisibility(View.GONE);
            }else {
                TextDrawable textDrawable = TextDrawable.builder()
                        .beginConfig().withBorder(2).endConfig()
                        .buildRound("", activity.getResources().getColor(R.color.white));
                conceptIconRL.setVisibility(View.VISIBLE);
                conceptIconRL.setBackground(textDrawable);

            }

            // An empty thumbnail_url falls back to the bundled PDF icon.
            if (!file_meta.getThumbnail_url().isEmpty()) {
                Glide.with(activity)
                        .load(file_meta.getThumbnail_url())
                        .into(iv_cover_image);
            } else {
                iv_cover_image.setImageResource(R.mipmap.pdf);
            }
            heading.setText(file_meta.getTitle());

            // Same lock rule as the video rows. The lock shows, and the download button hides,
            // only for a locked item when IS_PURCHASED is "1" and single_study is off.
            if (SharedPreference.getInstance().getBoolean("single_study")) {
                locIV.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);
            } else if (Constants.IS_PURCHASED.equals("1")) {
                if (file_meta.getIs_locked().equals("1")) {
                    locIV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                } else {
                    locIV.setVisibility(View.GONE);
                    downloadIV.setVisibility(View.VISIBLE);
                }
            } else {
                locIV.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);
            }

            if (file_meta.getFile_type().equalsIgnoreCase("1")) {
                description.setVisibility(View.VISIBLE);
                // For file_type "1" the download button is made visible again even when the lock
                // hid it above. Tapping it on a locked item then only shows the buy toast.
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_pause);
                messageTV.setText(R.string.download_pasued);
                // Restores the row's download state from the stored offline record of the item at
                // this position.
                checkDownloadedData(videoArrayList.get(getAdapterPosition()));

            } else {
                // Types that cannot be downloaded hide the whole download block and the
                // description.
                downloadprogessPB.setVisibility(View.GONE);
                deleteIV.setVisibility(View.GONE);
                downloadIV.setVisibility(View.GONE);
                messageTV.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
            }
            description.setText(file_meta.getDescription());
            // Locked items in purchased mode only get the buy toast. Otherwise, startDownload
            // downloads, resumes or retries the item at the holder's current adapter position.
            downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (SharedPreference.getInstance().getBoolean("single_study")) {

                        startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
                    } else if (Constants.IS_PURCHASED.equals("1")) {
                        if (file_meta.getIs_locked().equals("1")) {
                            Toast.makeText(activity, "Please buy this course or add to my course", Toast.LENGTH_SHORT).show();
                        } else {
                            startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
                        }
                    } else {
                        startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
                    }


                }
            });

            sharePDFIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the file using the stored "id" and "topic_id_new" preferences
                    // together with the file's id, title and thumbnail.
                    Helper.sharePDF(SharedPreference.getInstance().getString("id"), SharedPreference.getInstance().getString("topic_id_new"), file_meta.getId(), activity, file_meta.getTitle(), file_meta.getThumbnail_url());
                }
            });

            deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The download is removed only after the user confirms in the dialog.
                    getdownloadcancelDialog(activity, "Delete Download", "Are you sure you want to delete the download?");
                }
            });


            // With the single_study preference on, or for an unlocked item in purchased mode,
            // file_type "1" opens the stored file or starts its download, and other types open the
            // description as web content. When IS_PURCHASED is not "1" and single_study is off,
            // showData runs whatever the file type.
            study_question_pdfRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreference.getInstance().getBoolean("single_study")) {
                        if (file_meta.getFile_type().equals("1")) {
                            showData(videoArrayList.get(getAdapterPosition()));
                        } else {
                            Helper.GoToWebViewActivity(activity, file_meta.getTitle(), file_meta.getDescription());
                        }
                    } else if (Constants.IS_PURCHASED.equals("1")) {
                        if (file_meta.getIs_locked().equals("1")) {
                            Toast.makeText(activity, "Please buy this course or add to my course", Toast.LENGTH_SHORT).show();
                        } else {
                            if (file_meta.getFile_type().equals("1")) {
                                showData(videoArrayList.get(getAdapterPosition()));
                            } else {
                                Helper.GoToWebViewActivity(activity, file_meta.getTitle(), file_meta.getDescription());
                            }
                        }
                    } else {
                        showData(videoArrayList.get(getAdapterPosition()));
                    }
                }
            });

        }

        /**
         * Called by the download manager when a download finishes. The item is found by download
         * id, falling back to the item at the holder's position. The offline record is written for
         * it under "Feeds" before the rebinding check, so the download is recorded even when the
         * row now shows something else.
         */
        @Override
        public void updateUIforDownloadedVideo(RequestInfo info, long videoId) {
            Video done = downloadItems.get(info.getId());
            if (done == null) done = videoArrayList.get(getAdapterPosition());
            EduSquadzDownloadManager.addOfflineDataIds(done.getId(), done.getFile_url(), activity, false,
                    true, "Feeds", info.getId(), done.getId());
            // A holder rebound to another item since the download started leaves that row alone.
            if (done != file_meta) return;
            // Downloaded state: the download button is hidden, and the delete button, offline
            // label and open option are shown.
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.downloaded_offline);
            iv_show.setVisibility(View.VISIBLE);
            if (downloadprogessPB.getVisibility() != View.GONE) {
                downloadprogessPB.setVisibility(View.GONE);
            }
        }

        // Download status codes: 900 pending, 901 downloading, 902 paused, 903 completed, 904 failed, 905 cancelled
        @Override
        public void updateprogressUI(Integer progress, int status, long videoId) {

            // Statuses 902 and 903 change no icons here. Only the progress bar value is updated
            // below. A holder rebound to another item since the download started leaves that row
            // alone.
            if (downloadItems.get(videoId) != file_meta) return;
            messageTV.setVisibility(View.VISIBLE);
            downloadprogessPB.setVisibility(View.VISIBLE);
            // Queued shows the pending text and the delete button, and removed returns the row to
            // the fresh "download" state with zero progress. An error offers reload and delete.
            // Downloading shows the percentage: progress 42 shows "Downloading...42%", and 0 falls
            // back to the pending text.
            if (status == Fetch.STATUS_QUEUED) {
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_pending);
            } else if (status == Fetch.STATUS_REMOVED) {
                downloadprogessPB.setProgress(0);
                downloadprogessPB.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_download);
                deleteIV.setVisibility(View.GONE);
                messageTV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_file);
            } else if (status == Fetch.STATUS_ERROR) {
                downloadIV.setImageResource(R.mipmap.download_reload);
                downloadIV.setVisibility(View.VISIBLE);
                deleteIV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.error_in_downloading);
            } else if (status == Fetch.STATUS_DOWNLOADING) {
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                if (progress > 0) {
                    messageTV.setText("Downloading..." + progress + "%");
                } else {
                    messageTV.setText(R.string.download_pending);
                }
            }
            // The bar value is written for every status that reaches this point, so paused and
            // completed events still move the bar.
            downloadprogessPB.setProgress((int) progress);
        }

        /**
         * Restores the row's download UI from the stored offline record for the item, keyed by its
         * id under "Feeds". A record without RequestInfo is filled in from Fetch by its download
         * id. With no record, or one Fetch no longer knows, the row shows the fresh "download"
         * state.
         */
        public void checkDownloadedData(final Video mODEL) {
            offlineData dataofflineByvideoId = EduSquadzDownloadManager.getOfflineDataIds(mODEL.getId(), "Feeds", activity, mODEL.getId());
            Log.e(TAG, "checkDownloadedData===========" + mODEL.getId());

            downloadIV.setImageResource(R.mipmap.download_download);
            if (dataofflineByvideoId != null && dataofflineByvideoId.getRequestInfo() == null) {
                dataofflineByvideoId.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(dataofflineByvideoId.getDownloadid()));
            }
            if (dataofflineByvideoId != null && dataofflineByvideoId.getRequestInfo() != null) {


                // The bar shows while progress is under 100 and hides at 100.
                downloadprogessPB.setVisibility(dataofflineByvideoId.getRequestInfo().getProgress() < 100 ? View.VISIBLE : View.GONE);


                // && binds tighter than ||, so this reads as "downloading, or queued with progress
                // under 100". Such downloads are registered in downloadItems and the holder
                // subscribes again, so progress keeps reaching the row after it is rebound or
                // recreated.
                if (dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING || dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED && dataofflineByvideoId.getRequestInfo().getProgress() < 100) {
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    downloadItems.put(dataofflineByvideoId.getDownloadid(), mODEL);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(dataofflineByvideoId.getDownloadid(), savedofflineListener);
                }
                // A finished download needs both the done status and progress 100 to show the
                // offline label and the open option.
                if (dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_DONE && dataofflineByvideoId.getRequestInfo().getProgress() == 100) {
                    messageTV.setText(R.string.downloaded_offline);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    iv_show.setVisibility(View.VISIBLE);
                }


                // A paused download keeps its partial progress on the bar and shows the pause
                // icon. Tapping it makes startDownload resume the download.
                if (dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED && dataofflineByvideoId.getRequestInfo().getProgress() < 100) {
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadprogessPB.setProgress(dataofflineByvideoId.getRequestInfo().getProgress());
                    deleteIV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    downloadIV.setImageResource(R.mipmap.download_pause);
                    messageTV.setText(R.string.download_pasued);
                }


                // A failed download shows the reload icon. Tapping it makes startDownload retry by
                // download id.
                if (dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_ERROR && dataofflineByvideoId.getRequestInfo().getProgress() < 100) {
                    messageTV.setText(R.string.error_in_downloading);
                    deleteIV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    downloadIV.setImageResource(R.mipmap.download_reload);

                }
                // RequestInfo is non-null inside this branch, so the message is made visible.
                messageTV.setVisibility(dataofflineByvideoId.getRequestInfo() == null ? View.INVISIBLE : View.VISIBLE);
            } else {
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_download);
                downloadprogessPB.setVisibility(View.GONE);
                messageTV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_file);
                deleteIV.setVisibility(View.GONE);
                iv_show.setVisibility(View.GONE);
            }
        }

        /**
         * Acts on the item's stored record. A running download only shows a toast, a paused one
         * resumes, a failed one retries, and a missing record starts a new request. Resumed,
         * retried and new downloads are added to downloadItems and subscribed, so updateprogressUI
         * can find this row. A finished download matches none of these cases, and nothing happens.
         */
        private void startDownload(String download_url, Video video) {


            Log.e(TAG, "getOfflineDataIds===========" + video.getId());
            offlineData dataofflineByvideoId = EduSquadzDownloadManager.getOfflineDataIds(video.getId(), "Feeds", activity, video.getId());


            if (dataofflineByvideoId != null && dataofflineByvideoId.getRequestInfo() == null) {
                dataofflineByvideoId.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(dataofflineByvideoId.getDownloadid()));
            }

            if (dataofflineByvideoId != null && dataofflineByvideoId.getRequestInfo() != null) {


                // For a queued or downloading request, only a toast is shown and the request is
                // left as it is.
                if (dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING || dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED) {

                    Toast.makeText(activity, R.string.video_download_in_progress, Toast.LENGTH_SHORT).show();

                } else if (dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED) {


                    messageTV.setVisibility(View.VISIBLE);
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_pending);
                    // Resume is keyed by the RequestInfo id, while retry below uses the stored
                    // download id. In both cases updates are requested on the stored download id.
                    EduSquadzDownloadManager.getFetchInstance().resume(dataofflineByvideoId.getRequestInfo().getId());
                    downloadItems.put(dataofflineByvideoId.getDownloadid(), video);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(dataofflineByvideoId.getDownloadid(), savedofflineListener);

                } else if (dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_ERROR) {
                    messageTV.setVisibility(View.VISIBLE);
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_pending);
                    EduSquadzDownloadManager.getFetchInstance().retry(dataofflineByvideoId.getDownloadid());
                    downloadItems.put(dataofflineByvideoId.getDownloadid(), video);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(dataofflineByvideoId.getDownloadid(), savedofflineListener);
                }
            } else if (dataofflineByvideoId == null) {
                messageTV.setVisibility(View.VISIBLE);
                downloadprogessPB.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_pending);
                // Zero doubles as the failure value. It stays 0 if decoding throws or the manager
                // returns 0, and the row then goes back to the "download" state.
                long downloadId = 0;
                try {
                    // The file name is the last path segment of the URL-decoded link. Example:
                    // ".../a/My%20File.pdf" decodes to ".../a/My File.pdf", and the last segment
                    // is "My File.pdf".
                    String[] urlParts = URLDecoder.decode(download_url, "UTF-8").split("/");
                    // The item id is passed in both id positions of the request under the "Feeds"
                    // category, matching the lookups in checkDownloadedData and showData.
                    downloadId = EduSquadzDownloadManager.getInstance().createNewDownloadRequest(activity, video.getId(),
                            download_url, urlParts[urlParts.length - 1],
                            "Feeds", video.getId());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    Log.e("TAG", "onClick: " + URLDecoder.decode(download_url, "UTF-8").split("/")[download_url.split("/").length - 1]);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("TAG", "onClick: " + downloadId);
                // Only a nonzero id is registered, so that updateprogressUI can find this item by
                // it.
                if (downloadId != 0L) {
                    downloadItems.put(downloadId, video);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(downloadId, savedofflineListener);
                } else {
                    messageTV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_file);
                    downloadprogessPB.setVisibility(View.GONE);
                    downloadIV.setVisibility(View.VISIBLE);
                    deleteIV.setVisibility(View.GONE);
                }
            } else if (dataofflineByvideoId != null && dataofflineByvideoId.getRequestInfo() == null) {
                // Fetch is asked once more for the record's download id. If it still has nothing,
                // the user gets an error toast. Otherwise the download button is clicked again,
                // which runs the tap handler and startDownload from the start.
                dataofflineByvideoId.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(dataofflineByvideoId.getDownloadid()));
                if (dataofflineByvideoId.getRequestInfo() == null) {
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                } else {
                    downloadIV.performClick();
                }

            }
        }

        /**
         * Creates a folder named "." plus the app name at the external storage root if it is
         * absent. For extension "pdf" it also creates a temp file starting "pdf_file_" and ending
         * ".pdf" there and stores it in mFileTemp. Other extensions create only the folder. I/O
         * errors are logged, and mFileTemp then keeps its old value.
         */
        private void createTempFile(String extension) {
            try {

                File folder = new File(Environment.getExternalStorageDirectory() + "/."
                        + activity.getResources().getString(R.string.app_name));
                if (!folder.exists()) {
                    boolean success = folder.mkdir();
                }
                try {
                    if (extension.equals("pdf")) {
                        mFileTemp = File.createTempFile("pdf_file_", ".pdf", folder);

                    }

                } catch (IOException e) {
                    Log.e("", "external storage access error");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Opens a stored file when its record exists and Fetch reports it done. App ids "29" and
         * "34" open the remote file_url in WebViewPDFActivity. Others open FileOpenActivity with
         * the local path: the app's files directory joined with the record's link. With no record,
         * the download starts instead.
         */
        public void showData(final Video video) {

            offlineData dataofflineByvideoId = EduSquadzDownloadManager.getOfflineDataIds(video.getId(), "Feeds", activity, video.getId());

            if (dataofflineByvideoId != null && dataofflineByvideoId.getRequestInfo() == null) {
                dataofflineByvideoId.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(dataofflineByvideoId.getDownloadid()));

                if (dataofflineByvideoId.getRequestInfo() != null && dataofflineByvideoId.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {


                    if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("29") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("34")) {
                        Intent intent = new Intent(activity, WebViewPDFActivity.class);
                        intent.putExtra("url", video.getFile_url());
                        activity.startActivity(intent);

                    } else {
                        Intent intent = new Intent(activity, FileOpenActivity.class);
                        intent.putExtra("attachment", file_meta.getFile_url());
                        intent.putExtra("profile_image_my", "");
                        // Example: a files directory "/data/files" and a link "notes.pdf" give
                        // "/data/files/notes.pdf".
                        intent.putExtra("filePath", activity.getFilesDir() + "/" + dataofflineByvideoId.getLink());
                        activity.startActivity(intent);
                    }
                }
            } else {
                startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));

            }
        }

        /**
         * Confirmation dialog for deleting a download. "Yes" removes the offline record for the
         * item at the holder's position and returns the row to the fresh "download" state with
         * zero progress. "No" only closes the dialog.
         */
        public void getdownloadcancelDialog(final Context context, String title, String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EduSquadzDownloadManager.removeOfflineData(videoArrayList.get(getAdapterPosition()).getId(),
                                    "Feeds", activity, videoArrayList.get(getAdapterPosition()).getId());
                            downloadIV.setVisibility(View.VISIBLE);
                            downloadIV.setImageResource(R.mipmap.download_download);
                            iv_show.setVisibility(View.GONE);
                            downloadprogessPB.setVisibility(View.GONE);
                            downloadprogessPB.setProgress(0);
                            messageTV.setVisibility(View.VISIBLE);
                            messageTV.setText(R.string.download_file);
                            deleteIV.setVisibility(View.GONE);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            final AlertDialog dialog = builder.create();

            // Button colours are set in the show listener because getButton returns the buttons
            // only once the dialog has been shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialogInterface) {

                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.ibt_red));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.ibt_red));

                }
            });
            dialog.show();
            // The title view is found by the platform id name "alertTitle" after show(), since the
            // dialog's views exist only then. A dialog layout without that view would make the
            // lookup return null.
            int chkId = context.getResources().getIdentifier("alertTitle", "id", "android");
            ((TextView) dialog.findViewById(chkId)).setGravity(Gravity.CENTER);
            ((TextView) dialog.findViewById(chkId)).setGravity(Gravity.CENTER);

        }
    }
}
