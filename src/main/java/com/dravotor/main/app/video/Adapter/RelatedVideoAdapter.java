/*
 * Lists either study files or test-series entries in one RecyclerView, chosen by the type string:
 * "notes" in any case uses the video list and QuestionsVH rows, and anything else uses the quiz
 * list and SingleStudyListHolder rows. File rows of file type "1" drive downloads through
 * EduSquadzDownloadManager and Fetch. Each download id a row starts, resumes, retries or finds
 * running is recorded against its Video in the adapter-wide downloadItems map, so later progress
 * and completion callbacks can tell whether a row still shows that item. Test rows either open
 * QuizWebView directly or first fetch the full quiz details from the server with quiz_id and show
 * an info dialog. The adapter fields quiz_id and lang are written by test rows and read when the
 * quiz screen is launched, so quiz_id must be set before the fetch, and lang is fixed when the
 * start button is pressed.
 */
package com.dravotor.main.app.video.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.RequestInfo;
import com.dravotor.main.app.Batches.Activity.FileOpenActivity;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.dravotor.main.app.Model.Courses.quiz.QuizModel;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Model.offlineData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.OfflineData.EduSquadzDownloadManager;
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
 * Only one of the two lists is set, by whichever constructor was used. getItemCount and
 * onBindViewHolder read the list that type selects, so the constructor's list must agree with
 * type.
 */
public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Video> videoArrayList;
    Activity activity;
    ArrayList<Quiz_Basic_Info> resultTestSeriesArrayList;
    /**
     * quiz_id is written by a test row just before API_GET_COMPLETE_INFO_TEST_SERIES reads it.
     * type is also compared exactly, case included, with "test" when a test row is tapped.
     */
    String type, quiz_id;
    /**
     * Language id sent as the "id" extra to QuizWebView. It is 1 or 2 as set by showPopUp and the
     * language menu, and 0 when the quiz's first language id is neither. One field serves all
     * rows, so rows that launch the quiz directly use whatever the last dialog left here, or 0 if
     * no dialog has been shown.
     */
    int lang;
    /**
     * Maps a Fetch download id to the Video it was started or resumed for. It belongs to the
     * adapter, so it outlives holder recycling, and every QuestionsVH shares it. The progress and
     * completion callbacks compare the mapped Video by reference with the holder's current
     * file_meta to decide whether to touch the row. Entries are added when a download is started,
     * resumed, retried or found running, and this class never removes any.
     */
    HashMap<Long, Video> downloadItems = new HashMap<>();

    /**
     * Notes mode: pass type "notes" so the video list is used; resultTestSeriesArrayList stays
     * null.
     */
    public RelatedVideoAdapter(ArrayList<Video> videoArrayList, Activity activity, String type) {
        this.activity = activity;
        this.videoArrayList = videoArrayList;
        this.type = type;
    }


    /**
     * Test mode: any type other than "notes" uses this quiz list, and videoArrayList stays null.
     * Only type "test" makes taps on the card act.
     */
    public RelatedVideoAdapter(Activity activity, ArrayList<Quiz_Basic_Info> resultTestSeriesArrayList, String type) {
        this.activity = activity;
        this.resultTestSeriesArrayList = resultTestSeriesArrayList;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 comes from getItemViewType for notes; every other value gets the test-series
        // layout.
        if (viewType == 2) {
            View itemVideolist = LayoutInflater.from(activity).inflate(R.layout.study_questions_single_item, null);
            return new QuestionsVH(itemVideolist);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.layerthird_single_item, null);
            return new SingleStudyListHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts hold because the view type and the holder class are both chosen from the same
        // type string; position indexes the list that mode uses.
        if (getItemViewType(position) == 2) {
            ((QuestionsVH) holder).setData(videoArrayList.get(position), position);
        } else
            ((SingleStudyListHolder) holder).setData(resultTestSeriesArrayList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on type, so every row in one adapter has the same view type and files and
        // tests never mix.
        if (type.equalsIgnoreCase("notes"))
            return 2;
        else
            return 3;
    }

    @Override
    public int getItemCount() {
        // Counts the list that matches type; the other list is null in an adapter built by the
        // other constructor.
        if (type.equalsIgnoreCase("notes"))
            return videoArrayList.size();
        else
            return resultTestSeriesArrayList.size();
    }


    /**
     * Row for one study file. It is also the download manager's progress listener for the
     * downloads it registers. Holders are recycled, so the callbacks check downloadItems against
     * file_meta before changing any view.
     */
    class QuestionsVH extends RecyclerView.ViewHolder implements EduSquadzDownloadManager.SavedOfflineVideoCallBack {
        private static final String TAG = "SubjectVideosHolder";
        TextView description, heading, iv_show, messageTV;
        ImageView iv_cover_image, locIV, sharePDFIV, downloadIV, deleteIV;
        LinearLayout llDownload;
        RelativeLayout study_question_pdfRL, conceptIconRL;
        /**
         * The holder itself, kept so inner click listeners and helper methods can pass it to
         * downloadProgressUpdate.
         */
        private final EduSquadzDownloadManager.SavedOfflineVideoCallBack savedofflineListener;
        ProgressBar downloadprogessPB;
        /**
         * Item most recently bound by setData; the callbacks compare it by reference with
         * downloadItems entries.
         */
        Video file_meta;

        public QuestionsVH(View itemView) {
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
         * Resets every view a recycled holder may have changed, then applies the lock and download
         * state. Visibility is decided in two passes: first by the lock rules, then by file type.
         * Type "1" forces the download button on and checkDownloadedData overwrites it from the
         * saved download state, while other types hide all download controls.
         */
        public void setData(Video file_meta, int position) {
            this.file_meta = file_meta;
            iv_cover_image.setVisibility(View.VISIBLE);
            sharePDFIV.setVisibility(View.GONE);
            // File type "1" rows are the downloadable files; other types get a round badge behind
            // the concept icon.
            if (file_meta.getFile_type().equals("1")) {
                conceptIconRL.setVisibility(View.GONE);
            } else {
                // A white round drawable with no text and a border thickness of 2.
                TextDrawable iconQuestionMark = TextDrawable.builder().beginConfig().withBorder(2).endConfig().buildRound(""
                        , activity.getResources().getColor(R.color.white));
                conceptIconRL.setVisibility(View.VISIBLE);
                conceptIconRL.setBackground(iconQuestionMark);
            }
            // An empty thumbnail URL falls back to the bundled pdf icon; otherwise Glide loads the
            // image asynchronously into the same view.
            if (!file_meta.getThumbnail_url().isEmpty())
                Glide.with(activity).load(file_meta.getThumbnail_url()).into(iv_cover_image);
            else
                iv_cover_image.setImageResource(R.mipmap.pdf);
            heading.setText(file_meta.getTitle());

            // Lock display: the single_study preference shows the item unlocked. Otherwise, when
            // Constants.IS_PURCHASED is "1", an is_locked value of "1" shows the lock and hides
            // the download button. In every other case the item counts as unlocked. The download
            // tap below applies the same rules.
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
            // Defaults for a file row. checkDownloadedData then resets the icon and, for most
            // states, the message. A running download keeps this paused text until the first
            // progress callback.
            if (file_meta.getFile_type().equalsIgnoreCase("1")) {
                description.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_pause);
                messageTV.setText(R.string.download_pasued);
                checkDownloadedData(videoArrayList.get(getAdapterPosition()));
            } else {
                // Non-downloadable rows hide every download control and the description.
                downloadprogessPB.setVisibility(View.GONE);
                deleteIV.setVisibility(View.GONE);
                downloadIV.setVisibility(View.GONE);
                messageTV.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
            }

            description.setText(file_meta.getDescription());

            // Listeners are reassigned on every bind and read the holder's current adapter
            // position when tapped.
            downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts, resumes or retries the download of the row's current item. With
                    // IS_PURCHASED "1", a locked item only shows a toast.
                    if (SharedPreference.getInstance().getBoolean("single_study")) {
                        startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
                    } else if (Constants.IS_PURCHASED.equals("1")) {
                        if (file_meta.getIs_locked().equals("1"))
                            Toast.makeText(activity, "Please buy this course or add to my course", Toast.LENGTH_SHORT).show();
                        else
                            startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
                    } else {
                        startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
                    }
                }
            });
            // Asks for confirmation before removeOfflineData runs.
            deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getdownloadcancelDialog(activity, "Delete Download", "Are you sure you want to delete the download?");
                }
            });

            // Opening a file row. Under single_study, or with IS_PURCHASED "1" and an unlocked
            // item, file type "1" goes through showData and other types open
            // Helper.GoToWebViewActivity with the title and description. With IS_PURCHASED "1", a
            // locked item only shows a toast. With IS_PURCHASED not "1", every type goes through
            // showData.
            study_question_pdfRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (SharedPreference.getInstance().getBoolean("single_study")) {
                        if (file_meta.getFile_type().equals("1")) {
                            showData(videoArrayList.get(getAdapterPosition()));
                        } else {
                            Helper.GoToWebViewActivity(activity, file_meta.getTitle(), file_meta.getDescription());
                        }
                    } else {
                        if (Constants.IS_PURCHASED.equals("1")) {
                            if (file_meta.getIs_locked().equals("1"))
                                Toast.makeText(activity, "Please buy this course or add to my course", Toast.LENGTH_SHORT).show();
                            else {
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
                }
            });
        }


        /**
         * Completion callback from the download manager. It saves the offline record for the
         * finished download even when this holder now shows another item, then updates the views
         * only for the matching item.
         */
        @Override
        public void updateUIforDownloadedVideo(RequestInfo completedDownload, long reference) {
            // When the id is missing from downloadItems, the item at the holder's current position
            // is used. That is normally the same object as file_meta, so this row is then updated.
            Video done = downloadItems.get(completedDownload.getId());
            if (done == null) done = videoArrayList.get(getAdapterPosition());
            // Records the finished download with its Fetch id under the same item id and "Feeds"
            // category that every lookup in this class passes.
            EduSquadzDownloadManager.addOfflineDataIds(done.getId(), done.getFile_url(), activity, false, true, "Feeds", completedDownload.getId(), done.getId());
            // A holder rebound to another item since the download started leaves that row alone.
            if (done != file_meta) return;
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.downloaded_offline);
            iv_show.setVisibility(View.VISIBLE);
            if (downloadprogessPB.getVisibility() != View.GONE) {
                downloadprogessPB.setVisibility(View.GONE);
            }
        }

        /**
         * Progress callback; reference is the Fetch download id. Each listed status rebuilds the
         * button, delete icon and message; any other status only shows the message and the bar.
         */
        @Override
        public void updateprogressUI(Integer progress, int status, long reference) {
            // A holder rebound to another item since the download started leaves that row alone.
            if (downloadItems.get(reference) != file_meta) return;
            messageTV.setVisibility(View.VISIBLE);
            downloadprogessPB.setVisibility(View.VISIBLE);
            // Progress 0 while downloading shows the pending text; a positive value is shown as a
            // percentage, for example 42 gives "Downloading...42%".
            if (status == Fetch.STATUS_DOWNLOADING) {
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                if (progress > 0) {
                    messageTV.setText("Downloading..." + progress + "%");
                } else {
                    messageTV.setText(R.string.download_pending);
                }
            } else if (status == Fetch.STATUS_REMOVED) {
                // Removed: back to the start state with the download icon. The bar is hidden here,
                // so the setProgress after the branches is not visible.
                downloadprogessPB.setProgress(0);
                downloadprogessPB.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_download);
                deleteIV.setVisibility(View.GONE);
                messageTV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_file);
            } else if (status == Fetch.STATUS_QUEUED) {
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_pending);

            } else if (status == Fetch.STATUS_ERROR) {
                // Error: the reload icon invites another tap, and startDownload answers that tap
                // with Fetch's retry.
                downloadIV.setImageResource(R.mipmap.download_reload);
                downloadIV.setVisibility(View.VISIBLE);
                deleteIV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.error_in_downloading);
            }
            // Runs for every status, after the branches above.
            downloadprogessPB.setProgress(progress);
        }

        /**
         * Restores a row from the saved offline record for file_meta. No record, or no matching
         * Fetch entry, gives the start state. A running download, or a queued one below 100%, is
         * registered in downloadItems and subscribed for progress. A done download at 100 shows
         * the downloaded state. A paused or failed one below 100 keeps the delete button and
         * offers resume or reload.
         */
        public void checkDownloadedData(Video file_meta) {
            // Looked up by the item id under "Feeds", the same key used when the download is
            // recorded and when it is removed.
            offlineData offlineData = EduSquadzDownloadManager.getOfflineDataIds(file_meta.getId(), "Feeds", activity, file_meta.getId());
            Log.e(TAG, "checkDownloadedData===========" + file_meta.getId());
            downloadIV.setImageResource(R.mipmap.download_download);
            // When the record has no RequestInfo, it is read from Fetch by the record's download
            // id.
            if (offlineData != null && offlineData.getRequestInfo() == null) {
                offlineData.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
            }
            // Start state: download icon and the download-file text, with the bar, delete and show
            // icons hidden.
            if (offlineData == null || offlineData.getRequestInfo() == null) {
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_download);
                downloadprogessPB.setVisibility(View.GONE);
                messageTV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_file);
                deleteIV.setVisibility(View.GONE);
                iv_show.setVisibility(View.GONE);
            } else {
                // The bar is hidden from 100% upward whatever the status: progress 100 hides it
                // and 99 shows it.
                downloadprogessPB.setVisibility(offlineData.getRequestInfo().getProgress() < 100 ? View.VISIBLE : View.GONE);
                // Queued counts as running only below 100%. A queued entry at 100 matches none of
                // the branches, so only the bar and message visibility change.
                if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING || (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED && offlineData.getRequestInfo().getProgress() < 100)) {
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    downloadItems.put(offlineData.getDownloadid(), file_meta);
                    // Re-subscribes this holder, so progress reaches the row again after it is
                    // rebound.
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(offlineData.getDownloadid(), savedofflineListener);
                } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DONE && offlineData.getRequestInfo().getProgress() == 100) {
                    messageTV.setText(R.string.downloaded_offline);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    iv_show.setVisibility(View.VISIBLE);
                } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED && offlineData.getRequestInfo().getProgress() < 100) {
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadprogessPB.setProgress(offlineData.getRequestInfo().getProgress());
                    deleteIV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    downloadIV.setImageResource(R.mipmap.download_pause);
                    messageTV.setText(R.string.download_pasued);
                } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_ERROR && offlineData.getRequestInfo().getProgress() < 100) {
                    messageTV.setText(R.string.error_in_downloading);
                    deleteIV.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.VISIBLE);
                    downloadIV.setImageResource(R.mipmap.download_reload);
                }
                // RequestInfo is non-null in this branch, so the message ends up visible.
                messageTV.setVisibility(offlineData.getRequestInfo() == null ? View.INVISIBLE : View.VISIBLE);
            }
        }

        /**
         * Handles a download tap according to the saved record. A running or queued download only
         * shows a toast. A paused one is resumed and a failed one retried, each re-registered in
         * downloadItems for progress. With no record, a new request is created; link is used only
         * in that case.
         */
        private void startDownload(String link, Video file_meta) {
            Log.e(TAG, "getOfflineDataIds===========" + file_meta.getId());
            long downloadingId = 0;
            offlineData offlineData = EduSquadzDownloadManager.getOfflineDataIds(file_meta.getId(), "Feeds", activity, file_meta.getId());
            if (offlineData != null && offlineData.getRequestInfo() == null) {
                offlineData.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
            }
            if (offlineData != null && offlineData.getRequestInfo() != null) {
                // Queued and downloading both count as in progress, and no listener is registered
                // here.
                if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING || offlineData.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED) {
                    Toast.makeText(activity, R.string.video_download_in_progress, Toast.LENGTH_SHORT).show();
                } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED) {
                    messageTV.setVisibility(View.VISIBLE);
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_pending);
                    EduSquadzDownloadManager.getFetchInstance().resume(offlineData.
                            getRequestInfo().getId());
                    downloadItems.put(offlineData.getDownloadid(), file_meta);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(offlineData.getDownloadid(), savedofflineListener);
                } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_ERROR) {
                    messageTV.setVisibility(View.VISIBLE);
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_pending);
                    // Error: Fetch retries the same id instead of creating a new request, so the
                    // saved record still points at it.
                    EduSquadzDownloadManager.getFetchInstance().retry(offlineData.getDownloadid());
                    downloadItems.put(offlineData.getDownloadid(), file_meta);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(offlineData.getDownloadid(), savedofflineListener);
                }
            } else if (offlineData == null) {
                messageTV.setVisibility(View.VISIBLE);
                downloadprogessPB.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                messageTV.setText(R.string.download_pending);
                try {
                    // Example: a link ending in "/notes/Unit%201.pdf" decodes to one ending in
                    // "/notes/Unit 1.pdf", and the file name is "Unit 1.pdf". A link with no slash
                    // yields the whole decoded link.
                    String[] linkParts = URLDecoder.decode(link, "UTF-8").split("/");
                    // The item id is passed twice, as in every other manager call here that uses
                    // the "Feeds" category.
                    downloadingId = EduSquadzDownloadManager.getInstance().createNewDownloadRequest(activity, file_meta.getId(), link, linkParts[linkParts.length - 1], "Feeds", file_meta.getId());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    Log.e("TAG", "onClick: " + URLDecoder.decode(link, "UTF-8").split("/")[link.split("/").length - 1]);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("TAG", "onClick: " + downloadingId);

                // downloadingId starts at 0 and stays 0 if decoding threw. A 0 is treated as no
                // request, and the row goes back to the start state without registering a
                // listener.
                if (downloadingId != 0) {
                    downloadItems.put(downloadingId, file_meta);
                    EduSquadzDownloadManager.getInstance().downloadProgressUpdate(downloadingId, savedofflineListener);
                } else {
                    messageTV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_file);
                    downloadprogessPB.setVisibility(View.GONE);
                    downloadIV.setVisibility(View.VISIBLE);
                    deleteIV.setVisibility(View.GONE);
                }
            } else if (offlineData != null && offlineData.getRequestInfo() == null) {
                offlineData.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
                if (offlineData.getRequestInfo() == null) {
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                } else
                    downloadIV.performClick();
            }
        }


        /**
         * Opens a finished download, otherwise starts one. The file opens only when the record
         * exists, its RequestInfo had to be read from Fetch, and that status is done. A record
         * that already carries RequestInfo, or no record at all, goes to startDownload. A record
         * whose Fetch status is not done, or whose Fetch read fails, does nothing.
         */
        public void showData(Video file_meta) {
            Intent mIntent;
            offlineData offlineData = EduSquadzDownloadManager.getOfflineDataIds(file_meta.getId(), "Feeds", activity, file_meta.getId());

            if (offlineData != null && offlineData.getRequestInfo() == null) {
                offlineData.setRequestInfo(EduSquadzDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
                if (offlineData != null && offlineData.getRequestInfo() != null) {
                    if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
                        // For app_id "29" or "34", the remote file URL is passed to
                        // WebViewPDFActivity. Every other app_id opens FileOpenActivity with the
                        // local path.
                        if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("29") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("34")) {
                            mIntent = new Intent(activity, WebViewPDFActivity.class);
                            mIntent.putExtra("url", file_meta.getFile_url());
                            activity.startActivity(mIntent);
                        } else {
                            mIntent = new Intent(activity, FileOpenActivity.class);
                            mIntent.putExtra("attachment", this.file_meta.getFile_url());
                            mIntent.putExtra("profile_image_my", "");
                            // Local path is the app's files directory, a slash and the record's
                            // link; for example, link "a.pdf" gives "<filesDir>/a.pdf".
                            mIntent.putExtra("filePath", activity.getFilesDir() + "/" + offlineData.getLink());
                            activity.startActivity(mIntent);
                        }
                    }
                }
            } else {
                startDownload(videoArrayList.get(getAdapterPosition()).getFile_url(), videoArrayList.get(getAdapterPosition()));
            }
        }

        /**
         * Builds the delete confirmation. Yes removes the offline record of the item at the
         * holder's current position and resets the row to the start state; No only dismisses. Both
         * buttons are tinted, and the title is centered once the dialog is shown.
         */
        public void getdownloadcancelDialog(Context context, String title, String message) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setTitle(title).setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The item is read by the holder's position when Yes is tapped, so it
                            // is the row's present item, not the one bound when the dialog opened.
                            EduSquadzDownloadManager.removeOfflineData(videoArrayList.get(getAdapterPosition()).getId(), "Feeds", activity, videoArrayList.get(getAdapterPosition()).getId());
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

            AlertDialog alert11 = builder1.create();

            // The buttons exist only once the dialog is shown, so tinting happens in the show
            // listener.
            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    //modify buttons
                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.ibt_red));
                    alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.ibt_red));
                }
            });

            alert11.show();
            // Looks up the platform's title view id by name; findViewById can reach that view only
            // after show() has built the dialog's layout.
            int dividerId = context.getResources().getIdentifier("alertTitle", "id", "android");
            TextView alertTitle = (alert11).findViewById(dividerId);
            alertTitle.setGravity(Gravity.CENTER);

            alertTitle.setGravity(Gravity.CENTER);
        }

    }

    /**
     * Row for one quiz entry. State "1" offers results and a re-attempt through the forward arrow,
     * and state "0" offers resume. Any other state starts a new attempt by fetching the quiz
     * details.
     */
    public class SingleStudyListHolder extends RecyclerView.ViewHolder {

        TextView title, subtitleTV, counter;
        ImageView locIV, shareTestIV, study_item_logoIV;
        LinearLayout study_single_itemLL, attemptLL;
        CardView testLayout;
        ImageView forward;

        public SingleStudyListHolder(View view) {
            super(view);
            forward = view.findViewById(R.id.forwardIV);
            locIV = view.findViewById(R.id.locIV);
            title = view.findViewById(R.id.study_item_titleTV);
            subtitleTV = view.findViewById(R.id.studySubTitleTV);
            counter = view.findViewById(R.id.countTextTV);
            testLayout = view.findViewById(R.id.testLayout);
            study_single_itemLL = view.findViewById(R.id.study_single_itemLL);
            attemptLL = view.findViewById(R.id.attemptLL);
            study_item_logoIV = view.findViewById(R.id.study_item_logoIV);
            shareTestIV = view.findViewById(R.id.shareTestIV);


        }

        /**
         * Resets the attempt area and the forward arrow before applying the entry's state, since a
         * recycled holder may still carry a previous entry's text, icon or listener.
         */
        public void setData(Quiz_Basic_Info testSeriesArrayList, int position) {
            // Resolves the theme's appColor attribute, then reads appColor from the resource it
            // points to; -1, opaque white, is the default.
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.appColor, typedValue, true);
            TypedArray arr = activity.obtainStyledAttributes(typedValue.data, new int[]{
                    R.attr.appColor});
            int color = arr.getColor(0, -1);
            arr.recycle();
            study_item_logoIV.setColorFilter(color);
            shareTestIV.setVisibility(View.GONE);

            title.setText(testSeriesArrayList.getTest_series_name());
            // Example: 50 questions, 100 marks and 60 minutes give "50 Questions | 100 Marks | 60
            // Mins".
            subtitleTV.setText((testSeriesArrayList.getTotal_questions() + " Questions | " + testSeriesArrayList.getTotal_marks() + " Marks | " + testSeriesArrayList.getTime_in_mins() + " Mins"));


            ((TextView) attemptLL.getChildAt(0)).setText("");
            // attemptLL's children are used by index: 0 is the label, 1 a view shown only for
            // results, 2 an icon.
            attemptLL.getChildAt(1).setVisibility(View.GONE);
            ((ImageView) attemptLL.getChildAt(2)).setImageDrawable(null);
            // Clears any forward listener from a previous bind; setting a listener again in state
            // "1" makes the arrow clickable again.
            forward.setOnClickListener(null);
            forward.setClickable(false);
            if ("1".equals(testSeriesArrayList.getState())) {
                ((TextView) attemptLL.getChildAt(0)).setText(activity.getResources().getString(R.string.view_results));
                attemptLL.getChildAt(1).setVisibility(View.VISIBLE);
                ((ImageView) attemptLL.getChildAt(2)).setImageResource(R.mipmap.update);
                // Re-attempt: re_attempt true makes showPopUp reveal the remarks, and quiz_id must
                // be set before the fetch reads it.
                forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreference.getInstance().putBoolean("re_attempt", true);
                        quiz_id = testSeriesArrayList.getId();
                        API_GET_COMPLETE_INFO_TEST_SERIES();
                    }
                });
                testLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(activity, QuizWebView.class);
                        mIntent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                        mIntent.putExtra("quiz_status", testSeriesArrayList.getId());
                        mIntent.putExtra("status", false);
                        mIntent.putExtra("result_view", "1");
                        // String.valueOf of an int is never empty, so this always puts lang, boxed
                        // as an Integer.
                        mIntent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                        activity.startActivity(mIntent);
                    }
                });
            } else if ("0".equals(testSeriesArrayList.getState())) {
                ((TextView) attemptLL.getChildAt(0)).setText(activity.getResources().getString(R.string.resume));
            }
            // The lock hides the count and forward arrow; the tap listener below checks the same
            // flag.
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
            // Tap on the card. With IS_PURCHASED "1", a locked item does nothing, and only type
            // "test" acts. State "1" opens results, "0" resumes without result_view, and any other
            // state, null included, clears re_attempt and fetches the quiz details for the info
            // dialog.
            testLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants.IS_PURCHASED.equals("1")) {
                        if (!testSeriesArrayList.getIs_locked().equals("1")) {
                            if (type.equals("test")) {
                                if ("1".equals(testSeriesArrayList.getState())) {
                                    Intent mIntent = new Intent(activity, QuizWebView.class);
                                    mIntent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                                    mIntent.putExtra("quiz_status", testSeriesArrayList.getId());
                                    mIntent.putExtra("status", false);
                                    mIntent.putExtra("result_view", "1");
                                    mIntent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                    activity.startActivity(mIntent);
                                } else if ("0".equals(testSeriesArrayList.getState())) {
                                    Intent mIntent = new Intent(activity, QuizWebView.class);
                                    mIntent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                                    mIntent.putExtra("quiz_status", testSeriesArrayList.getId());
                                    mIntent.putExtra("status", false);
                                    mIntent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                    activity.startActivity(mIntent);
                                } else {
                                    SharedPreference.getInstance().putBoolean("re_attempt", false);
                                    quiz_id = testSeriesArrayList.getId();
                                    API_GET_COMPLETE_INFO_TEST_SERIES();
                                }
                            }
                        }
                    } else {
                        if (type.equals("test")) {
                            if ("1".equals(testSeriesArrayList.getState())) {
                                Intent mIntent = new Intent(activity, QuizWebView.class);
                                mIntent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                                mIntent.putExtra("quiz_status", testSeriesArrayList.getId());
                                mIntent.putExtra("status", false);
                                mIntent.putExtra("result_view", "1");
                                mIntent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                activity.startActivity(mIntent);
                            } else if ("0".equals(testSeriesArrayList.getState())) {
                                Intent mIntent = new Intent(activity, QuizWebView.class);
                                mIntent.putExtra("quiz_result_date", testSeriesArrayList.getResult_date());
                                mIntent.putExtra("quiz_status", testSeriesArrayList.getId());
                                mIntent.putExtra("status", false);
                                mIntent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                activity.startActivity(mIntent);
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

        /**
         * Fetches full quiz details for quiz_id and the logged-in user. A body with status "true"
         * is parsed into QuizModel and shown in the info dialog, and Constants.STATE "one" also
         * launches QuizWebView straight away. Another status shows the server's message, a null
         * body is ignored, and a transport failure shows its message. Without a network, a retry
         * toast appears and no call is made.
         */
        public void API_GET_COMPLETE_INFO_TEST_SERIES() {
            if (Helper.isNetworkConnected(activity)) {
                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // they touch views and start activities directly.
                AppController.getRetrofitInstance().create(WebInterface.class).API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getLoggedInUser().getId(), quiz_id).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            JsonObject apiCallback = response.body();
                            try {
                                // The Gson JsonObject is written out and reread as an org.json
                                // JSONObject to read status and data, then Gson parses data again.
                                JSONObject jsonObject = new JSONObject(apiCallback.toString());
                                Gson gson = new Gson();
                                Log.e("TAG", jsonObject.toString());
                                // optString renders a JSON boolean true as "true", so both a
                                // boolean and a string status match.
                                if (jsonObject.optString("status").equals("true")) {
                                    QuizModel quizModel = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                                    showPopUp(quizModel);
                                    // With STATE "one", the quiz screen opens on top of the dialog
                                    // just shown, using the lang that showPopUp has already set.
                                    if (Constants.STATE.equals("one")) {
                                        Intent mIntent = new Intent(activity, QuizWebView.class);
                                        mIntent.putExtra("quiz_result_date", quizModel.getBasic_info().getResult_date());
                                        mIntent.putExtra("quiz_status", quizModel.getBasic_info().getId());
                                        mIntent.putExtra("status", false);
                                        mIntent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                        activity.startActivity(mIntent);
                                    }
                                } else {
                                    Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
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
         * Shows a full-screen dialog without a title, holding the quiz's marks, question count,
         * time, sections and languages, plus a start button. A language choice writes the
         * adapter's lang field, which the start button reads when tapped, so the last choice made
         * before tapping wins.
         */
        private void showPopUp(QuizModel quiz) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_basicinfo_quiz, null, false);
            // MyDialogTheme styles the dialog, and tapping outside it closes it.
            final Dialog quizBasicInfoDialog = new Dialog(activity, R.style.MyDialogTheme);
            quizBasicInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            quizBasicInfoDialog.setCanceledOnTouchOutside(true);
            quizBasicInfoDialog.setContentView(layout);
            // Sizing the window after setContentView and show makes the dialog fill the screen.
            quizBasicInfoDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            quizBasicInfoDialog.show();
            Quiz_Basic_Info basicInfo = quiz.getBasic_info();

            RelativeLayout basicInfoDialogLL = layout.findViewById(R.id.basicInfoDialogLL);
            TextView quizTitleTV = layout.findViewById(R.id.quizTitleTV);
            ImageView quizImageIV = layout.findViewById(R.id.quizImageIV);

            //Quiz Information
            TextView marksCorrectValueTV = layout.findViewById(R.id.marksCorrectValueTV);
            TextView marksWrongValueTV = layout.findViewById(R.id.marksWrongValueTV);

            TextView marksTextValueTV = layout.findViewById(R.id.marksTextValueTV);
            TextView numQuesValueTV = layout.findViewById(R.id.numQuesValueTV);
            TextView sectionValueTV = layout.findViewById(R.id.sectionValueTV);
            TextView languageSpinnerTV = layout.findViewById(R.id.languageSpinnerTV);

            TextView quizTimeValueTV = layout.findViewById(R.id.quizTimeValueTV);
            TextView remarksTV = layout.findViewById(R.id.remarksTV);

            //Buttons
            Button startQuizBtn = layout.findViewById(R.id.startQuizBtn);


            // Only the re_attempt preference, set true by the forward arrow, reveals the remarks;
            // otherwise the layout's own visibility stands.
            if (SharedPreference.getInstance().getBoolean("re_attempt")) {
                remarksTV.setVisibility(View.VISIBLE);
            }
            // The menu is rebuilt on each tap from the quiz's language ids.
            languageSpinnerTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopMenuForLangauge(languageSpinnerTV, quiz);
                }
            });
            // Lang_id is a comma-separated list, and only its first id sets the initial label.
            // Example: "2,1" shows entry 1 of dialog_choose_language_array. A first id other than
            // 1 or 2 keeps the layout's default text and lang 0.
            lang = 0;
            if (quiz.getBasic_info().getLang_id().split(",")[0].equals("1")) {
                languageSpinnerTV.setText(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
                lang = 1;
            } else if (quiz.getBasic_info().getLang_id().split(",")[0].equals("2")) {
                languageSpinnerTV.setText(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
                lang = 2;
            }
            quizTitleTV.setText(basicInfo.getTest_series_name());

            marksCorrectValueTV.setText(basicInfo.getMarks_per_question());
            marksWrongValueTV.setText(basicInfo.getNegative_marking());

            numQuesValueTV.setText(basicInfo.getTotal_questions());
            marksTextValueTV.setText(basicInfo.getTotal_marks());

            quizTimeValueTV.setText(basicInfo.getTime_in_mins());
            sectionValueTV.setText(basicInfo.getNo_of_subjects());


            startQuizBtn.setTag(quiz);
            startQuizBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the quiz with the language current at tap time, then closes the
                    // dialog.
                    Intent mIntent = new Intent(activity, QuizWebView.class);
                    mIntent.putExtra("quiz_result_date", quiz.getBasic_info().getResult_date());
                    mIntent.putExtra("quiz_status", quiz.getBasic_info().getId());
                    mIntent.putExtra("status", false);
                    mIntent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                    activity.startActivity(mIntent);
                    quizBasicInfoDialog.dismiss();
                }
            });

        }

        /**
         * Builds the language menu from the quiz's comma-separated language ids. "1" adds entry 0
         * and "2" adds entry 1 of dialog_choose_language_array, other ids add nothing, and a
         * repeated id adds its entry again. Example: "1,2" lists both entries in that order.
         */
        public void showPopMenuForLangauge(View v, QuizModel model) {
            PopupMenu popupMenu = new PopupMenu(activity, v);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    ((TextView) v).setText(item.getTitle().toString());
                    // The chosen title is compared with the hindi and english strings to set lang
                    // to 2 or 1; a title matching neither changes only the label.
                    if (item.getTitle().toString().equals(activity.getString(R.string.hindi)))
                        lang = 2;
                    else if (item.getTitle().toString().equals(activity.getString(R.string.english)))
                        lang = 1;
                    Log.e("Language", String.valueOf(lang));
                    return false;
                }
            });
            for (int i = 0; i < model.getBasic_info().getLang_id().split(",").length; i++) {
                if (model.getBasic_info().getLang_id().split(",")[i].equals("1")) {
                    popupMenu.getMenu().add(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
                } else if (model.getBasic_info().getLang_id().split(",")[i].equals("2")) {
                    popupMenu.getMenu().add(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
                }
            }
            popupMenu.show();
        }

    }
}
