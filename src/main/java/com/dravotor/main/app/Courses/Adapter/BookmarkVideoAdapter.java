/*
 * Feeds one RecyclerView with bookmarked content in one of three modes chosen by contentType:
 * study videos ("1" or "2") whose watch button hands the url to the host's PlayYoutubeVideo
 * callback, downloadable notes ("notes") driven through the Fetch-based download managers, or quiz
 * rows for any other value. Each constructor fills only the list its mode reads, so the
 * constructor and contentType must agree. Quiz rows either open QuizWebView directly or store
 * quiz_id, fetch the quiz details over Retrofit and show an info dialog whose language choice sets
 * the shared lang field read when the quiz starts. Note rows share a downloadItems map from
 * download id to item, so progress callbacks update only the row still showing that item.
 */
package com.dravotor.main.app.Courses.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.RequestInfo;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.dravotor.main.app.Model.Courses.quiz.QuizModel;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.dravotor.main.app.Model.PostMCQ;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Model.offlineData;
import com.dravotor.main.app.Practice.Modal.StudyVideo;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.OfflineData.EduSquadzDownloadManager;
import com.dravotor.main.app.Utils.OfflineData.eMedicozDownloadManager;
import com.dravotor.main.app.Utils.SharedPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The mode does not vary by row: getItemViewType, onBindViewHolder and getItemCount all branch on
 * contentType alone, never on position.
 */
public class BookmarkVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host callback passed to every constructor; the study-video rows call its Playvideo with the
     * tapped item's url.
     */
    PlayYoutubeVideo playYoutubeVideo;
    /**
     * Rows for contentType "1" or "2"; only the StudyVideo constructor sets it.
     */
    private ArrayList<StudyVideo> studyVideoArrayList;
    Activity context;
    String FRAG_TYPE;
    /**
     * Rows for the quiz mode; only the first constructor sets it.
     */
    ArrayList<Quiz_Basic_Info> resultTestSeriesArrayList;
    /**
     * Quiz language sent to QuizWebView as the "id" extra. Each info popup sets it from the quiz's
     * first Lang_id entry, or to 0, and the language menu then sets it only to 1 or 2.
     */
    int lang;
    /**
     * Id of the quiz whose details are requested; a quiz row sets it right before calling
     * API_GET_COMPLETE_INFO_TEST_SERIES, which reads it when building the request.
     */
    private String quiz_id;
    /**
     * Progress indicator shown while the quiz details request runs and hidden in both of its
     * callbacks.
     */
    public Progress mprogress;
    String VideoId;
    /**
     * Selects the mode, compared ignoring case: "1" or "2" for study videos, "notes" for notes,
     * anything else for quizzes.
     */
    public String contentType;
    /**
     * Rows for the notes mode; only the constructor taking a Video list sets it.
     */
    ArrayList<Video> videoArrayList;
    /**
     * Shared by all note holders: maps a Fetch download id to the Video it was started, resumed,
     * retried or found running for. The progress and completion callbacks look the id up and
     * compare the result with the holder's bound item, so a recycled holder ignores updates meant
     * for its previous item.
     */
    HashMap<Long, Video> downloadItems = new HashMap<>();

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. For example contentType "NOTES" matches "notes"
        // ignoring case and gives type 2, while "quiz" or "" gives type 3.
        if (contentType.equalsIgnoreCase("1") || contentType.equalsIgnoreCase("2")) {
            return 1;
        } else if (contentType.equalsIgnoreCase("notes")) {
            return 2;
        } else {
            return 3;
        }

    }

    /**
     * Fills only resultTestSeriesArrayList; pair it with a contentType that is neither "1", "2"
     * nor "notes".
     */
    public BookmarkVideoAdapter(Activity context, ArrayList<Quiz_Basic_Info> testSeriesArrayList, String videoId, PlayYoutubeVideo playYoutubeVideo, String contentType) {
        this.context = context;
        this.resultTestSeriesArrayList = testSeriesArrayList;
        mprogress = new Progress(context);
        this.VideoId = videoId;
        this.playYoutubeVideo = playYoutubeVideo;
        this.contentType = contentType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 uses the related-video layout, type 2 the PDF layout and every other value the
        // quiz layout; each holder class must match the cast in onBindViewHolder.
        if (i == 1) {
            View v1 = LayoutInflater.from(context).inflate(R.layout.single_item_relatedvideo, null);
            viewHolder = new NewVocabDoseHolder(v1);
        } else if (i == 2) {
            View v1 = LayoutInflater.from(context).inflate(R.layout.single_item_pdf_examprep_all, null);
            viewHolder = new BookmarkVideoAdapter.QuestionsVH(v1);

        } else {
            View v1 = LayoutInflater.from(context).inflate(R.layout.layerthird_single_item, null);
            viewHolder = new SingleStudyListHolder(v1);

        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the list for the current mode, so that list must be the one the constructor
        // filled; the quiz constructor with contentType "notes" would leave videoArrayList unset.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            NewVocabDoseHolder newVocabDoseHolder = (NewVocabDoseHolder) holder;
            newVocabDoseHolder.setData(position, studyVideoArrayList.get(position));

        } else if (viewType == 2) {
            BookmarkVideoAdapter.QuestionsVH questionsVH = (BookmarkVideoAdapter.QuestionsVH) holder;
            questionsVH.setData(videoArrayList.get(position), position);
        } else {
            BookmarkVideoAdapter.SingleStudyListHolder singleStudyListHolder = (BookmarkVideoAdapter.SingleStudyListHolder) holder;
            singleStudyListHolder.setData(resultTestSeriesArrayList.get(position), position);

        }


    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads for this mode.
        if (contentType.equalsIgnoreCase("1") || contentType.equalsIgnoreCase("2")) {
            return studyVideoArrayList.size();
        } else if (contentType.equalsIgnoreCase("notes")) {
            return videoArrayList.size();
        } else {
            return resultTestSeriesArrayList.size();
        }
    }

    /**
     * SingleStudyListHolder
     **/


    public class SingleStudyListHolder
            extends RecyclerView.ViewHolder {

        /**
         * Quiz row: shows the name and totals, and by the item's state chooses between viewing
         * results, resuming, and requesting the quiz details.
         */
        TextView title, subtitleTV, counter;
        ImageView forward, locIV;
        LinearLayout study_single_itemLL, attemptLL;
        /**
         * Default text, visibility and drawable of the attempt row's three children, read once
         * from the inflated layout so setData can restore them before applying a state.
         */
        CharSequence defaultAttemptText;
        int defaultMarkVisibility;
        Drawable defaultReattemptDrawable;

        public SingleStudyListHolder(View itemView) {
            super(itemView);

            forward = (ImageView) itemView.findViewById(R.id.forwardIV);
            locIV = (ImageView) itemView.findViewById(R.id.locIV);
            title = (TextView) itemView.findViewById(R.id.study_item_titleTV);
            subtitleTV = (TextView) itemView.findViewById(R.id.studySubTitleTV);
            counter = (TextView) itemView.findViewById(R.id.countTextTV);
            study_single_itemLL = (LinearLayout) itemView.findViewById(R.id.study_single_itemLL);
            attemptLL = (LinearLayout) itemView.findViewById(R.id.attemptLL);
            // Assumes attemptLL holds a TextView at child 0 and an ImageView at child 2; child 1
            // is only shown or hidden.
            defaultAttemptText = ((TextView) attemptLL.getChildAt(0)).getText();
            defaultMarkVisibility = attemptLL.getChildAt(1).getVisibility();
            defaultReattemptDrawable = ((ImageView) attemptLL.getChildAt(2)).getDrawable();


        }

        public void setData(final Quiz_Basic_Info testSeriesArrayList, int position) {
            title.setText(testSeriesArrayList.getTest_series_name());
            // For example 20 questions, 80 marks and 30 minutes give "20 Questions | 80 Marks | 30
            // Mins".
            subtitleTV.setText(String.format("%s Questions | %s Marks | %s Mins", testSeriesArrayList.getTotal_questions(), testSeriesArrayList.getTotal_marks(), testSeriesArrayList.getTime_in_mins()));

            ((TextView) attemptLL.getChildAt(0)).setText(defaultAttemptText);
            // Restoring the defaults first matters because holders are recycled: a row that last
            // showed a state "1" quiz would otherwise keep the results text, the mark and the
            // update icon.
            attemptLL.getChildAt(1).setVisibility(defaultMarkVisibility);
            ((ImageView) attemptLL.getChildAt(2)).setImageDrawable(defaultReattemptDrawable);
            // Only state "1" sets a forward listener below, so clearing it here keeps the
            // reattempt action off rows of other states.
            forward.setOnClickListener(null);
            forward.setClickable(false);
            // A null state keeps the defaults and, in the row listener set below, falls through to
            // the details request.
            if (testSeriesArrayList.getState() != null) {
                if (testSeriesArrayList.getState().equals("1")) {

                    ((TextView) attemptLL.getChildAt(0)).setText(context.getResources().getString(R.string.view_results));
                    attemptLL.getChildAt(1).setVisibility(View.VISIBLE);
                    ImageView reattemptIV = (ImageView) attemptLL.getChildAt(2);
                    reattemptIV.setImageResource(R.mipmap.update);
                    // Forward starts a reattempt: the true flag makes the info popup show its
                    // remarks.
                    forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // put reattempt boolean true here
                            SharedPreference.getInstance().putBoolean("re_attempt", true);
                            quiz_id = testSeriesArrayList.getId();
                            API_GET_COMPLETE_INFO_TEST_SERIES();
                        }
                    });
                    // This row listener is replaced by the one set after the state checks, which
                    // handles state "1" the same way.
                    study_single_itemLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, QuizWebView.class);
                            intent.putExtra("quiz_status", testSeriesArrayList.getId());
                            intent.putExtra("status", false);
                            intent.putExtra("result_view", "1");
                            // String.valueOf of an int is never empty, so the extra always carries
                            // lang's current value.
                            intent.putExtra("id", (!TextUtils.isEmpty(String.valueOf(lang)) ? lang : ""));
                            context.startActivity(intent);

                        }
                    });

                } else if (testSeriesArrayList.getState().equals("0")) {
                    ((TextView) attemptLL.getChildAt(0)).setText(context.getResources().getString(R.string.resume));
                }
            }
            // Every quiz row shows the counter and the forward arrow and hides the lock, whatever
            // its state.
            locIV.setVisibility(View.GONE);
            counter.setVisibility(View.VISIBLE);
            forward.setVisibility(View.VISIBLE);
            // Set last, so this is the row listener that stays. State "1" opens the results view,
            // "0" resumes the quiz without the result_view extra, and any other state, null
            // included since "1".equals(null) is false, clears re_attempt and requests the quiz
            // details.
            study_single_itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(testSeriesArrayList.getState())) {
                        Intent intent = new Intent(context, QuizWebView.class);
                        intent.putExtra("quiz_status", testSeriesArrayList.getId());
                        intent.putExtra("status", false);
                        intent.putExtra("result_view", "1");
                        intent.putExtra("id", (!TextUtils.isEmpty(String.valueOf(lang)) ? lang : ""));
                        context.startActivity(intent);
                    } else if ("0".equals(testSeriesArrayList.getState())) {


                        Intent intent = new Intent(context, QuizWebView.class);
                        intent.putExtra("quiz_status", testSeriesArrayList.getId());
                        intent.putExtra("status", false);
                        intent.putExtra("id", (!TextUtils.isEmpty(String.valueOf(lang)) ? lang : ""));
                        context.startActivity(intent);
                    } else {
                        // False keeps the remarks hidden in the popup, unlike the forward arrow's
                        // reattempt path.
                        SharedPreference.getInstance().putBoolean("re_attempt", false);
                        quiz_id = testSeriesArrayList.getId();
                        API_GET_COMPLETE_INFO_TEST_SERIES();
                    }
                }
            });

        }
    }

    /**
     * Requests the details of quiz_id for the logged-in user and, on a true status, opens the info
     * popup. Without a connection it only shows a toast and sends nothing.
     */
    private void API_GET_COMPLETE_INFO_TEST_SERIES() {
        if (Helper.isConnected(context)) {
            mprogress.show();

            PostMCQ.getInstance();
            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getLoggedInUser().getId(), quiz_id);

            // Runs asynchronously; both callbacks hide the progress first, so it does not stay up
            // after a reply or a failure.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mprogress.hide();

                    // A null body, as Retrofit gives for an unsuccessful HTTP code, leads to no
                    // popup and no message.
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        try {
                            // The Gson tree is turned back into text and reparsed with org.json so
                            // status, data and message can be read with optString and
                            // getJSONObject.
                            JSONObject jsonObject11 = new JSONObject(jsonObject.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", jsonObject11.toString());
                            // optString gives "" for a missing status, so that case takes the
                            // error branch.
                            if (jsonObject11.optString("status").equals("true")) {

                                // A missing data object throws JSONException, which is caught
                                // below, and no popup appears.
                                JSONObject jsonObject1 = jsonObject11.getJSONObject("data");
                                QuizModel quiz = gson.fromJson(jsonObject1.toString(), QuizModel.class);
                                showPopUp(quiz);

                            } else {
                                // The auth_code goes to RetrofitResponse.GetApiData and the
                                // message is logged; getString throws if message is absent, which
                                // again ends in the catch.
                                RetrofitResponse.GetApiData(context, jsonObject11.optString("auth_code"));
                                ErrorCallBack(jsonObject11.getString("message"), "https://admin.learning-portal.example/data_model/courses/test_series/get_test_series_with_id");


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mprogress.hide();
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(context, R.string.internet_error_message, Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Logs the server's message under the "profile json" tag; nothing is shown to the user.
     */
    public void ErrorCallBack(String response, String url) {

        Log.e("profile json", "Error " + response);
    }

    /**
     * Full-screen, title-less dialog that shows the quiz's basic info, lets the user pick among
     * the quiz's languages and starts the quiz. The fields are filled right after show() on the
     * same thread.
     */
    private void showPopUp(final QuizModel quiz) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_basicinfo_quiz, null, false);
        final Dialog descriptionDialog = new Dialog(context, R.style.MyDialogTheme);

        descriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes it without starting the quiz.
        descriptionDialog.setCanceledOnTouchOutside(true);
        descriptionDialog.setContentView(popupView);
        descriptionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        descriptionDialog.show();

        final Quiz_Basic_Info basic_info = quiz.getBasic_info();
        RelativeLayout basicInfoDialogLL = (RelativeLayout) popupView.findViewById(R.id.basicInfoDialogLL);
        TextView quizTitleTV = (TextView) popupView.findViewById(R.id.quizTitleTV);
        ImageView quizImageIV = (ImageView) popupView.findViewById(R.id.quizImageIV);
        TextView marksCorrectTV = (TextView) popupView.findViewById(R.id.marksCorrectValueTV);
        TextView marksWrongTV = (TextView) popupView.findViewById(R.id.marksWrongValueTV);
        TextView marksTotalTV = (TextView) popupView.findViewById(R.id.marksTextValueTV);
        TextView numQuestionsTV = (TextView) popupView.findViewById(R.id.numQuesValueTV);
        TextView sectionTV = (TextView) popupView.findViewById(R.id.sectionValueTV);
        TextView languageSpinnerTV = (TextView) popupView.findViewById(R.id.languageSpinnerTV);
        TextView timeTV = (TextView) popupView.findViewById(R.id.quizTimeValueTV);
        TextView remarksTV = (TextView) popupView.findViewById(R.id.remarksTV);
        Button startQuizBtn = (Button) popupView.findViewById(R.id.startQuizBtn);
        // re_attempt was set by the row tap that led here: true from the forward arrow, false from
        // the row itself. When false the remarks keep the layout's visibility.
        if (SharedPreference.getInstance().getBoolean("re_attempt")) {
            remarksTV.setVisibility(View.VISIBLE);
        }

        // The language label opens a menu built from this quiz's Lang_id, and picking an item
        // updates both the label and lang.
        languageSpinnerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenuForLangauge(languageSpinnerTV, quiz);
            }
        });
        // Lang_id is a comma-separated list whose first entry picks the initial label. "1" maps to
        // array index 0 and "2" to index 1, so "2,1" shows the index 1 label. Any other first
        // entry leaves the layout's text. This sets both the label and lang, which is 0 otherwise.
        lang = 0;
        if (quiz.getBasic_info().getLang_id().split(",")[0].equals("1")) {
            languageSpinnerTV.setText(context.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
            lang = 1;
        } else if (quiz.getBasic_info().getLang_id().split(",")[0].equals("2")) {
            languageSpinnerTV.setText(context.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
            lang = 2;
        }

        // The remaining fields show the server's strings as they come, without formatting.
        quizTitleTV.setText(basic_info.getTest_series_name());
        String marksCorrect = basic_info.getMarks_per_question();
        marksCorrectTV.setText(marksCorrect);

        String marksWrong = basic_info.getNegative_marking();
        marksWrongTV.setText(marksWrong);

        String numquestionsQuiz = basic_info.getTotal_questions();

        numQuestionsTV.setText(numquestionsQuiz);

        String marksString = basic_info.getTotal_marks();
        marksTotalTV.setText(marksString);

        String timeString = basic_info.getTime_in_mins();
        timeTV.setText(timeString);

        String section = basic_info.getNo_of_subjects();
        sectionTV.setText(section);

        startQuizBtn.setTag(quiz);
        startQuizBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the lang set when this popup opened, or the one chosen in its language
                // menu since.
                Intent intent = new Intent(context, QuizWebView.class);
                // Starts the quiz with the id from basic_info rather than quiz_id, and closes the
                // dialog after launching.
                intent.putExtra("quiz_status", quiz.getBasic_info().getId());
                intent.putExtra("status", false);
                intent.putExtra("id", (!TextUtils.isEmpty(String.valueOf(lang)) ? lang : ""));
                context.startActivity(intent);
                descriptionDialog.dismiss();

            }
        });

    }

    /**
     * Show Menu for Language dialog.
     */
    public void showPopMenuForLangauge(View v, final QuizModel model) {
        // Anchored at the language label; that same view is relabeled on each pick.
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ((TextView) v).setText(menuItem.getTitle().toString());

                // lang becomes 2 or 1 only when the title equals the hindi or english string; any
                // other title changes just the label and leaves lang as it was.
                if (menuItem.getTitle().toString().equals(context.getString(R.string.hindi))) {
                    lang = 2;
                } else if (menuItem.getTitle().toString().equals(context.getString(R.string.english))) {
                    lang = 1;
                }
                Log.e("Language", String.valueOf(lang));
                // Returning false reports the click as not handled; the label and lang are already
                // set either way.
                return false;
            }
        });

        // Adds one item per Lang_id entry, in order: "1" takes the array's first label, "2" its
        // second, and other entries add nothing. So "2,1" lists the second label first, and "1,1"
        // lists the first label twice.
        for (int i = 0; i < model.getBasic_info().getLang_id().split(",").length; i++) {
            if (model.getBasic_info().getLang_id().split(",")[i].equals("1")) {
                popupMenu.getMenu().add(context.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
            } else if (model.getBasic_info().getLang_id().split(",")[i].equals("2")) {
                popupMenu.getMenu().add(context.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
            }
        }
        popupMenu.show();

    }

    /**
     * Fills only videoArrayList; pair it with contentType "notes".
     */
    public BookmarkVideoAdapter(ArrayList<Video> videoArrayList, Activity context, String videoId, PlayYoutubeVideo playYoutubeVideo, String contentType) {
        this.context = context;
        this.videoArrayList = videoArrayList;
        mprogress = new Progress(context);
        this.VideoId = videoId;
        this.playYoutubeVideo = playYoutubeVideo;
        this.contentType = contentType;
    }

    /**
     * Fills only studyVideoArrayList. Use it with contentType "1" or "2".
     */
    public BookmarkVideoAdapter(Activity context, ArrayList<StudyVideo> studyVideoArrayList, PlayYoutubeVideo playYoutubeVideo, String contentType) {
        this.context = context;
        this.studyVideoArrayList = studyVideoArrayList;
        mprogress = new Progress(context);
        this.playYoutubeVideo = playYoutubeVideo;
        this.contentType = contentType;
    }


    /**
     * Study-video row; its click listeners are set once here and read the item at the holder's
     * current adapter position when tapped, so they follow rebinding.
     */
    public class NewVocabDoseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView video_title, ibt_single_vd_tv_title, tv_delete, tv_watchnow, ibt_single_vd_tv_desc;
        ImageView ibt_single_vd_iv;
        CharSequence defaultWatchText;

        public NewVocabDoseHolder(View itemView) {
            super(itemView);
            video_title = itemView.findViewById(R.id.video_title);
            ibt_single_vd_tv_title = itemView.findViewById(R.id.ibt_single_vd_tv_title);
            ibt_single_vd_tv_desc = itemView.findViewById(R.id.ibt_single_vd_tv_desc);
            tv_watchnow = itemView.findViewById(R.id.tv_watchnow);
            // Kept so type "1" rows get the layout's text back after a recycled holder showed
            // "Revision Now".
            defaultWatchText = tv_watchnow.getText();
            tv_delete = itemView.findViewById(R.id.tv_delete);
            ibt_single_vd_iv = itemView.findViewById(R.id.ibt_single_vd_iv);
            tv_watchnow.setOnClickListener(this);
            tv_delete.setOnClickListener(this);

        }

        public void setData(int position, StudyVideo studyVideo) {
            video_title.setText(studyVideo.getVideo_title());
            // Type "1" keeps the default label; any other type, for example "2", reads "Revision
            // Now".
            if (!studyVideo.getType().equalsIgnoreCase("1")) {
                tv_watchnow.setText("Revision Now");
            } else {
                tv_watchnow.setText(defaultWatchText);
            }
            ibt_single_vd_tv_title.setText(studyVideo.getTitle());
            // An empty thumbnail url shows the local notes drawable instead of loading through
            // Glide.
            if (!studyVideo.getThumbnail().isEmpty())
                Glide.with(context).load(studyVideo.getThumbnail()).into(ibt_single_vd_iv);
            else
                ibt_single_vd_iv.setImageResource(R.drawable.ibt_my_notes);

        }

        /**
         * Receives taps from both buttons registered in the constructor; only the watch button has
         * a case.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {

                case R.id.tv_watchnow: {
                    // Only type "1" items reach the host callback; for other types the tap does
                    // nothing.
                    if (studyVideoArrayList.get(getAdapterPosition()).getType().equalsIgnoreCase("1")) {
                        playYoutubeVideo.Playvideo(studyVideoArrayList.get(getAdapterPosition()).getUrl());
                    }

                }
                break;

            }

        }


    }
    /**
     * Note row with download controls. It receives updates from EduSquadzDownloadManager through
     * the SavedOfflineVideoCallBack methods once it registers itself for a download id.
     */
    public class QuestionsVH extends RecyclerView.ViewHolder implements EduSquadzDownloadManager.SavedOfflineVideoCallBack {
        private static final String TAG = "SubjectVideosHolder";
        ImageView iv_show, iv_cover_image, downloadIV, deleteIV, locIV;
        ProgressBar downloadprogessPB;
        TextView messageTV, heading, description;
        /**
         * Item bound by setData; the callbacks compare it with the Video found in downloadItems to
         * tell whether this holder still shows the downloading item.
         */
        Video file_meta;
        private final EduSquadzDownloadManager.SavedOfflineVideoCallBack savedofflineListener;
        LinearLayout llDownload;
        RelativeLayout study_question_pdfRL;

        public QuestionsVH(View itemView) {
            super(itemView);

            heading = (TextView) itemView.findViewById(R.id.study_question_title);
            description = (TextView) itemView.findViewById(R.id.study_question_desc);
            study_question_pdfRL = itemView.findViewById(R.id.study_question_pdfRL);
            downloadprogessPB = itemView.findViewById(R.id.downloadprogessPB);
            deleteIV = itemView.findViewById(R.id.deleteIV);
            downloadIV = itemView.findViewById(R.id.downloadIV);
            messageTV = itemView.findViewById(R.id.messageTV);
            iv_show = itemView.findViewById(R.id.iv_show);
            llDownload = itemView.findViewById(R.id.ll_download_view);
            iv_cover_image = itemView.findViewById(R.id.icon);
            locIV = (ImageView) itemView.findViewById(R.id.locIV);
            // Kept as the listener that checkDownloadedData and startDownload hand to
            // downloadProgressUpdate.
            savedofflineListener = this;

        }

        @SuppressLint("SetTextI18n")
        public void setData(final Video file_meta, int position) {
            // Set first so any callback arriving after this bind compares against the new item.
            this.file_meta = file_meta;
            if (!file_meta.getThumbnail_url().isEmpty())
                Glide.with(context).load(file_meta.getThumbnail_url()).into(iv_cover_image);
            else
                iv_cover_image.setImageResource(R.mipmap.ibt_pdf_icon);
            heading.setText(file_meta.getTitle());

            // With the single_study flag the download icon shows even for locked items.
            if (SharedPreference.getInstance().getBoolean("single_study")) {
                locIV.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);


            } else {

                // With IS_PURCHASED "1", locked items show the lock and hide the download icon;
                // otherwise every item shows the download icon.
                if (Constants.IS_PURCHASED.equals("1")) {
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


            }

            // Only video_type "1" gets download controls. This branch shows downloadIV again even
            // if the lock check hid it, sets a paused look, then lets checkDownloadedData replace
            // that with the stored download state; the tap handler below still refuses locked
            // items when IS_PURCHASED is "1".
            if (file_meta.getVideo_type().equalsIgnoreCase("1")) {
                description.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_pause);
                messageTV.setText(R.string.download_pasued);
                checkDownloadedData(videoArrayList.get(getAdapterPosition()));
            } else {

                // Other video types hide every download control and the description.
                downloadprogessPB.setVisibility(View.GONE);
                deleteIV.setVisibility(View.GONE);
                downloadIV.setVisibility(View.GONE);
                messageTV.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
            }
            description.setText(file_meta.getDescription());

            // The tap repeats the lock rules of setData: a locked item with IS_PURCHASED "1" and
            // no single_study flag only gets a toast.
            downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (SharedPreference.getInstance().getBoolean("single_study")) {
                        startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
                    } else if (Constants.IS_PURCHASED.equals("1")) {
                        if (file_meta.getIs_locked().equals("1")) {
                            Toast.makeText(context, "Please buy this course or add to my course", Toast.LENGTH_SHORT).show();
                        } else {
                            startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
                        }
                    } else {
                        startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
                    }

                }
            });
            // Asks before removing the stored download; only the dialog's Yes button changes
            // anything.
            deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getdownloadcancelDialog(context, "Delete Download", "Are you sure you want to delete the download?");
                }
            });

            study_question_pdfRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // File type "1" goes through the stored download, opening or fetching it;
                    // other types open a web view with the title and the description.
                    if (file_meta.getFile_type().equals("1")) {
                        showData(videoArrayList.get(getAdapterPosition()));
                    } else {
                        Helper.GoToWebViewActivity(context, file_meta.getTitle(), file_meta.getDescription());
                    }
                }
            });
        }

        @Override
        public void updateUIforDownloadedVideo(RequestInfo mRequestInfo, long downlodid) {
            // Finds the item this download was started for; if the id is not in the map, the item
            // at the current position is used.
            Video done = downloadItems.get(mRequestInfo.getId());
            if (done == null) done = videoArrayList.get(getAdapterPosition());
            // Records the finished download under the "Feeds" key with the item id, its file url
            // and the request id, before the row check, so the record is kept even when this
            // holder now shows another item.
            EduSquadzDownloadManager.addOfflineDataIds(done.getId(), done.getFile_url(), context, false, true, "Feeds", mRequestInfo.getId(), done.getId());
            // A holder rebound to another item since the download started leaves that row alone.
            if (done != file_meta) return;
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.downloaded_offline);
            iv_show.setVisibility(View.VISIBLE);

            if (downloadprogessPB.getVisibility() != View.GONE)
                downloadprogessPB.setVisibility(View.GONE);
        }

        // download status codes: 900 queued, 901 downloading, 902 paused, 903 completed, 904 failed, 905 none
        @Override
        public void updateprogressUI(Integer downloadProgess, int downloadStatus, long downloadID) {
            // Status 902 and 903 are not handled here; for them only the bar and the text
            // visibility change and the icons stay as they were. For 901 with progress 42 the text
            // reads "Downloading...42%", and with progress 0 it shows the pending text. A holder
            // rebound to another item since the download started leaves that row alone.
            if (downloadItems.get(downloadID) != file_meta) return;
            // Reached only when downloadID maps to the bound item; an id never put into
            // downloadItems gives null and returns above.
            messageTV.setVisibility(View.VISIBLE);
            downloadprogessPB.setVisibility(View.VISIBLE);
            if (downloadStatus == Fetch.STATUS_QUEUED) {
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_pending);
            } else if (downloadStatus == Fetch.STATUS_REMOVED) {
                downloadprogessPB.setProgress(0);
                downloadprogessPB.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_download);
                deleteIV.setVisibility(View.GONE);
                messageTV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_file);
            } else if (downloadStatus == Fetch.STATUS_ERROR) {
                downloadIV.setImageResource(R.mipmap.download_reload);
                downloadIV.setVisibility(View.VISIBLE);
                deleteIV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.error_in_downloading);
            } else if (downloadStatus == Fetch.STATUS_DOWNLOADING) {
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                if (downloadProgess > 0) {
                    messageTV.setText("Downloading..." + downloadProgess + "%");
                } else {
                    messageTV.setText(R.string.download_pending);
                }
            }
            // Runs after every branch, including statuses with no branch of their own.
            downloadprogessPB.setProgress(downloadProgess);
        }

        /**
         * Rebuilds the download controls from the stored record for this item. It runs during
         * binding, so each row reflects the download manager's state rather than what the holder
         * last showed.
         */
        public void checkDownloadedData(Video file_meta) {

            // Looks up by item id under "Feeds", the same keys startDownload and
            // updateUIforDownloadedVideo use.
            offlineData mofflineGoalCardData = EduSquadzDownloadManager.getOfflineDataIds(file_meta.getId(), "Feeds", context, file_meta.getId());
            Log.e(TAG, "checkDownloadedData===========" + file_meta.getId());
            downloadIV.setImageResource(R.mipmap.download_download);
            // A record may be stored without its RequestInfo; it is then fetched from Fetch by the
            // saved download id and may come back null if Fetch has no such request.
            if (mofflineGoalCardData != null && mofflineGoalCardData.getRequestInfo() == null) {
                mofflineGoalCardData.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(mofflineGoalCardData.getDownloadid()));
            }

            if (mofflineGoalCardData != null && mofflineGoalCardData.getRequestInfo() != null) {
                // The bar stays visible below 100 percent; for example 37 shows it and 100 hides
                // it.
                downloadprogessPB.setVisibility(mofflineGoalCardData.getRequestInfo().getProgress() < 100 ? View.VISIBLE : View.GONE);

                // An active download re-registers this holder for the id, so progress continues on
                // the row after scrolling or rebinding. A queued request counts as active only
                // below 100.
                if (mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING || (mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED && mofflineGoalCardData.getRequestInfo().getProgress() < 100)) {
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    downloadItems.put(mofflineGoalCardData.getDownloadid(), file_meta);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(mofflineGoalCardData.getDownloadid(), savedofflineListener);
                } else if (mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_DONE && mofflineGoalCardData.getRequestInfo().getProgress() == 100) {
                    messageTV.setText(R.string.downloaded_offline);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    iv_show.setVisibility(View.VISIBLE);

                } else if (mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED && mofflineGoalCardData.getRequestInfo().getProgress() < 100) {
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadprogessPB.setProgress(mofflineGoalCardData.getRequestInfo().getProgress());
                    deleteIV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    downloadIV.setImageResource(R.mipmap.download_pause);
                    messageTV.setText(R.string.download_pasued);
                } else if (mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_ERROR && mofflineGoalCardData.getRequestInfo().getProgress() < 100) {
                    messageTV.setText(R.string.error_in_downloading);
                    deleteIV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    downloadIV.setImageResource(R.mipmap.download_reload);
                }
                // Inside this branch the info is never null, so the message is always made visible
                // here.
                messageTV.setVisibility(mofflineGoalCardData.getRequestInfo() == null ? View.INVISIBLE : View.VISIBLE);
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
         * Acts on the stored record for this item: active downloads get a toast, paused ones
         * resume, failed ones retry, and with no record a new request is created. A record in any
         * other status, such as done, changes nothing.
         */
        private void startDownload(String videourl, Video file_meta) {
            Log.e(TAG, "getOfflineDataIds===========" + file_meta.getId());
            offlineData mofflineGoalCardData = EduSquadzDownloadManager.getOfflineDataIds(file_meta.getId(), "Feeds", context, file_meta.getId());
            if (mofflineGoalCardData != null && mofflineGoalCardData.getRequestInfo() == null) {
                mofflineGoalCardData.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(mofflineGoalCardData.getDownloadid()));
            }
            if (mofflineGoalCardData != null && mofflineGoalCardData.getRequestInfo() != null) {
                if (mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING || mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED) {
                    Toast.makeText(context, R.string.video_download_in_progress, Toast.LENGTH_SHORT).show();
                } else if (mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED) { //Resume
                    messageTV.setVisibility(View.VISIBLE);
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_pending);
                    EduSquadzDownloadManager.getFetchInstance().resume(mofflineGoalCardData.getRequestInfo().getId());
                    downloadItems.put(mofflineGoalCardData.getDownloadid(), file_meta);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(mofflineGoalCardData.getDownloadid(), savedofflineListener);
                } else if (mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_ERROR) {//Retry
                    messageTV.setVisibility(View.VISIBLE);
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_pending);
                    // Retry uses the stored download id and then re-registers this holder for its
                    // updates.
                    EduSquadzDownloadManager.getFetchInstance().retry(mofflineGoalCardData.getDownloadid());
                    downloadItems.put(mofflineGoalCardData.getDownloadid(), file_meta);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(mofflineGoalCardData.getDownloadid(), savedofflineListener);
                }
            } else if (mofflineGoalCardData == null) {
                messageTV.setVisibility(View.VISIBLE);
                downloadprogessPB.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_pending);

                // Stays 0 when decoding throws or the manager returns 0, which the check below
                // treats as no download created.
                long downldid = 0;
                try {
                    // The file name is the last path segment of the URL-decoded url, so
                    // ".../My%20File.pdf" gives "My File.pdf".
                    String[] urlParts = URLDecoder.decode(videourl, "UTF-8").split("/");
                    // split drops trailing empty parts, so a url ending in "/" names the file
                    // after the segment before it; for example "a/b/" gives "b".
                    downldid = EduSquadzDownloadManager.getInstance().createNewDownloadRequest(context, file_meta.getId(), videourl, urlParts[urlParts.length - 1], "Feeds", file_meta.getId());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    Log.e("TAG", "onClick: " + URLDecoder.decode(videourl, "UTF-8").split("/")[videourl.split("/").length - 1]);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("TAG", "onClick: " + downldid);
                // A nonzero id is mapped to this item and this holder registers for its progress;
                // 0 restores the download button and hides the bar and delete.
                if (downldid != 0) {
                    downloadItems.put(downldid, file_meta);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(downldid, savedofflineListener);
                } else {
                    messageTV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_file);
                    downloadprogessPB.setVisibility(View.GONE);
                    downloadIV.setVisibility(View.VISIBLE);
                    deleteIV.setVisibility(View.GONE);
                }
            } else if (mofflineGoalCardData != null && mofflineGoalCardData.getRequestInfo() == null) {
                mofflineGoalCardData.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(mofflineGoalCardData.getDownloadid()));
                if (mofflineGoalCardData.getRequestInfo() == null) {
                    Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                } else
                    downloadIV.performClick();
            }
        }

        /**
         * Opens the stored PDF using eMedicozDownloadManager's record. Only a record whose info
         * was missing and is then found done opens WebViewPDFActivity; no record, or a record that
         * already carries its info, goes to startDownload instead.
         */
        public void showData(Video file_meta) {
            offlineData mofflineGoalCardData = eMedicozDownloadManager.getOfflineDataIds(file_meta.getId(), "Feeds", context, file_meta.getId());
            if (mofflineGoalCardData != null && mofflineGoalCardData.getRequestInfo() == null) {
                mofflineGoalCardData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(mofflineGoalCardData.getDownloadid()));
                if (mofflineGoalCardData.getRequestInfo() != null && mofflineGoalCardData.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
                    Intent i = new Intent(context, WebViewPDFActivity.class);
                    i.putExtra("url", file_meta.getFile_url());
                    context.startActivity(i);
                }
            } else {
                startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));

            }
        }

        /**
         * Confirmation dialog for deleting the current item's download; after it is shown, its
         * title is centered and both buttons are colored.
         */
        public void getdownloadcancelDialog(final Context context, String title, String message) {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Removes the stored record for the item at the current position under
                            // "Feeds", then resets the row to the fresh download state.
                            eMedicozDownloadManager.removeOfflineData(videoArrayList.get(getAdapterPosition()).getId(), "Feeds", BookmarkVideoAdapter.this.context, videoArrayList.get(getAdapterPosition()).getId());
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
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            final android.app.AlertDialog alert = dialogBuilder.create();
            // The buttons exist only once the dialog is shown, so their color is set in the show
            // listener.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(BookmarkVideoAdapter.this.context.getResources().getColor(R.color.ibt_red));
                    alert.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(BookmarkVideoAdapter.this.context.getResources().getColor(R.color.ibt_red));
                }
            });
            alert.show();

            // Looks up the platform's alertTitle view after show(), once the dialog's views exist,
            // to center the title.
            int dividerId = context.getResources().getIdentifier("alertTitle", "id", "android");
            TextView textView = (TextView) alert.findViewById(dividerId);
            textView.setGravity(Gravity.CENTER);
            textView = (TextView) alert.findViewById(dividerId);
            textView.setGravity(Gravity.CENTER);
        }

    }


    /**
     * Implemented by the host and passed to every constructor.
     */
    public interface PlayYoutubeVideo {

        /**
         * Receives the url of a type "1" study video whose watch button was tapped.
         */
        void Playvideo(String videoId);

        void deletevideo(int position);
    }


}
