/*
 * Shows the entries of an exam-prep item as tappable rows in a RecyclerView and loads each row's
 * nested content from the server when it is tapped. The first constructor drops later entries
 * whose titles repeat an earlier one and binds what remains, while keeping the full list so the
 * video path can look up same-titled siblings. Every row uses the video holder when contentType is
 * "video" and the general holder otherwise; the general holder fetches PDFs or tests. Tapping a
 * collapsed row shows a shimmer and sends a Retrofit request with the logged-in user's id and a
 * stored "id" value. The callback parses "data.list" with Gson into a fresh ExamPrepLayer3Adapter
 * shown in thirdLayerRV, and a second tap collapses the row. Each callback first checks that the
 * holder is still at the position it had when the request was sent.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.CustomViews.NonScrollRecyclerView;
import com.dravotor.main.app.Model.Courses.ExamPrepItem;
import com.dravotor.main.app.Model.Courses.Lists;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.dravotor.main.app.Model.PostMCQ;
import com.dravotor.main.app.Model.Tags;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Practice.Fragment.ExamPrepLayer1;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamPrepLayer1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ExamPrepItem examPrepItem;
    Activity activity;
    Lists lists;
    String contentType;
    SinglestudyModel singlestudyModel;
    ExamPrepLayer1 examPrepLayer1;
    /**
     * Column count for the totals grid in non-video rows.
     */
    int DEFAULT_SPAN_COUNT = 2;
    /**
     * Holds the reference returned by examPrepItem.getList(); the constructor's removals go
     * through this reference.
     */
    List<Lists> allEvents;

    /**
     * Every entry, duplicates included, copied before deduplication; the video holder searches it
     * for another entry that shares a row's title.
     */
    ArrayList<Lists> repeat = new ArrayList<>();
    /**
     * Deduplicated rows that are actually bound and counted; it stays empty unless the first
     * constructor ran.
     */
    ArrayList<Lists> noRepeat = new ArrayList<>();
    /**
     * Titles in their original order, so index i here names the entry that sat at index i before
     * any removal.
     */
    ArrayList<String> title = new ArrayList<>();
    /**
     * Titles already seen while deduplicating; only exact, case-sensitive matches count as
     * duplicates.
     */
    Set<String> set = new HashSet<String>();

    /**
     * Keeps the first entry for each title and drops later ones, preserving order. Example: for
     * titles A, B, A, C, B, nothing is removed until i=2, where index 2 goes and removed becomes
     * 1; at i=4 index 4-1=3 goes, leaving A, B, C in noRepeat while repeat keeps all five.
     */
    public ExamPrepLayer1Adapter(Activity activity, ExamPrepItem examPrepItem, Lists lists, String contentType, SinglestudyModel singlestudyModel) {
        this.examPrepItem = examPrepItem;
        this.activity = activity;
        this.lists = lists;
        this.contentType = contentType;
        this.singlestudyModel = singlestudyModel;

        allEvents = examPrepItem.getList();
        //---------------Remove duplicate item to show --------------
        for (int j = 0; j < allEvents.size(); j++) {
            title.add(allEvents.get(j).getTitle());
        }
        // Copied before the loop so that repeat still holds the duplicates the loop removes.
        repeat.addAll(examPrepItem.getList());
        // If anything in the loop throws, the exception is printed and noRepeat takes whatever
        // allEvents holds at that point.
        try {
            int removed = 0;
            for (int i = 0; i < title.size(); i++) {
                if (set.contains(title.get(i))) {
                    // Each removal shifts the remaining items one place left
                    allEvents.remove(i - removed);
                    removed++;
                } else {
                    set.add(title.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        noRepeat.addAll(allEvents);
    }

    /**
     * Sets only the item, activity, fragment and model; contentType and the row lists stay unset,
     * so noRepeat is empty and the adapter reports zero items.
     */
    public ExamPrepLayer1Adapter(Activity activity, ExamPrepItem examPrepItem, ExamPrepLayer1 examPrepLayer1, SinglestudyModel singlestudyModel) {
        this.examPrepItem = examPrepItem;
        this.activity = activity;
        this.examPrepLayer1 = examPrepLayer1;
        this.singlestudyModel = singlestudyModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both view types inflate the same row layout and differ only in which views their holder
        // binds and how taps are handled. getItemViewType returns only 0 or 1, so the null return
        // is not reached through it.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.exam_prep_single_row_item, parent, false);
            return new SingleStudyListHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.exam_prep_single_row_item, parent, false);
            return new SingleStudyVideoListHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows get one type, chosen by contentType alone; this check is case-sensitive, unlike
        // the pdf check in the tap handler.
        if (contentType.equals("video")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //------------------------------Remove duplicate item to show -------------
        if (contentType.equals("video")) {
            // The cast is correct because this test matches getItemViewType exactly, so a video
            // type always arrives with a video holder.
            SingleStudyVideoListHolder singleStudyListHolder = (SingleStudyVideoListHolder) holder;
            singleStudyListHolder.setData(noRepeat, position);
        } else {
            SingleStudyListHolder singleStudyListHolder = (SingleStudyListHolder) holder;
            singleStudyListHolder.setData(noRepeat, position);
        }
    }

    @Override
    public int getItemCount() {
        //------------------------------------Remove duplicate item to show ----------
        return (null == noRepeat ? 0 : noRepeat.size());
    }

    private Drawable changeBgColor(Drawable setColor, String color) {
        if (!TextUtils.isEmpty(color)) {

            setColor.mutate();
            setColor.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            return setColor;
        } else {
            setColor.mutate();
            setColor.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            return setColor;
        }
    }

    /**
     * Holder for non-video rows: a numbered badge, the title and a grid of totals. A tap loads
     * tests, or PDFs when contentType is pdf, into thirdLayerRV.
     */
    public class SingleStudyListHolder extends RecyclerView.ViewHolder {

        TextView titleCategory;
        RelativeLayout parentLL;
        RecyclerView thirdLayerRV;
        NonScrollRecyclerView subItemRV;
        RelativeLayout studyitemLL, imageRl;
        ImageView arrowIV, imageDrawable;
        GifImageView liveImageView;
        ImageView imageIcon;
        /**
         * Per-holder result buffers, cleared and refilled on each response and handed to the
         * nested adapter.
         */
        ArrayList<Video> videoArrayList = new ArrayList<>();
        ArrayList<Quiz_Basic_Info> quizBasicInfoArrayList = new ArrayList<>();
        ShimmerFrameLayout shimmerFrameLayout;
        ExamPrepLayer3Adapter examPrepLayer3Adapter;

        public SingleStudyListHolder(@NonNull View itemView) {
            super(itemView);
            liveImageView = itemView.findViewById(R.id.liveIV);
            imageDrawable = itemView.findViewById(R.id.imageDrawable);
            imageRl = itemView.findViewById(R.id.imageRL);
            studyitemLL = itemView.findViewById(R.id.study_single_itemLL);
            imageIcon = itemView.findViewById(R.id.imageIcon);
            titleCategory = itemView.findViewById(R.id.examPrepTitleTV);
            subItemRV = itemView.findViewById(R.id.subItemRV);
            thirdLayerRV = itemView.findViewById(R.id.thirdLayerRV);
            arrowIV = itemView.findViewById(R.id.arrowIV);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmerLayout);
        }

        /**
         * Resets the expanded state first because holders are recycled; a holder reused from an
         * expanded row would otherwise keep that row's nested list, down arrow and shimmer.
         */
        public void setData(ArrayList<Lists> list, int position) {

            thirdLayerRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            thirdLayerRV.setVisibility(View.GONE);
            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);

            // The live indicator is loaded for every row but shown only when is_live is exactly
            // "1"; null or any other value hides it.
            Glide.with(activity).load(R.drawable.live_bg).into(liveImageView);
            if (list.get(position).getIs_live() != null) {
                if (list.get(position).getIs_live().equals("1")) {
                    liveImageView.setVisibility(View.VISIBLE);
                } else {
                    liveImageView.setVisibility(View.GONE);
                }
            } else {
                liveImageView.setVisibility(View.GONE);
            }

            // A new random colour is drawn on every bind, so a row's badge colour can change when
            // it scrolls back into view.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

            // Round badge with the item number on a random colour
            TextDrawable textDrawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(activity.getResources().getColor(R.color.white))
                    .endConfig()
                    .buildRound(String.valueOf(position + 1), color);

            imageIcon.setVisibility(View.GONE);
            imageDrawable.setVisibility(View.VISIBLE);
            imageDrawable.setImageDrawable(textDrawable);


            titleCategory.setText(list.get(position).getTitle());
            // The grid lays out the entry's totals two per line through SubItemStudyAdapter.
            subItemRV.setLayoutManager(new GridLayoutManager(activity, DEFAULT_SPAN_COUNT, GridLayoutManager.VERTICAL, false));
            SubItemStudyAdapter subItemStudyAdapter = new SubItemStudyAdapter(activity, list.get(position).getTotal());
            subItemRV.setAdapter(subItemStudyAdapter);
            // A frozen RecyclerView skips layout passes and ignores scroll and touch handling, so
            // this grid stays static inside the row.
            subItemRV.setLayoutFrozen(true);
            studyitemLL.setClickable(true);
            studyitemLL.setFocusable(true);
            studyitemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When collapsed, a tap only starts a fetch and turns the arrow down; the
                    // nested list appears later, in the response callback. When expanded, the tap
                    // hides the list without a request. The position used is the one captured when
                    // the row was bound.
                    if (thirdLayerRV.getVisibility() == View.GONE) {

                        if (contentType.equalsIgnoreCase("pdf")) {
                            // Calling PDF API
                            API_GET_PDF_DATA_FIRST(noRepeat.get(position));
                        } else {
                            // Calling TEST API
                            API_GET_TEST_DATA_FIRST(noRepeat.get(position));
                        }

                        arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    } else {
                        thirdLayerRV.setVisibility(View.GONE);
                        arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                    }

                }
            });

        }

        /**
         * Sends the user id, the stored "id" value, the fixed "3", the entry id twice and the id
         * of the first total. The entry's total list must have at least one element, or get(0)
         * throws before any request is sent.
         */
        private void API_GET_TEST_DATA_FIRST(Lists list) {
            if (Helper.isNetworkConnected(activity)) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);

                WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
                Call<JsonObject> jsonObjectCall = webInterface.API_GET_TEST_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(),
                        SharedPreference.getInstance().getString("id"),
                        "3", list.getId(), list.getId(), list.getTotal().get(0).getId());
                // Position at send time. The callbacks compare against it so that a response
                // arriving after the holder was recycled for another row, or detached, leaves the
                // holder's views alone.
                final int boundPosition = getAdapterPosition();
                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (getAdapterPosition() != boundPosition) {
                            return;
                        }
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        // A null body, as Retrofit gives for a non-2xx response, leaves the nested
                        // list hidden.
                        if (response.body() != null) {
                            JsonObject result = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(result.toString());
                                Gson gson = new Gson();
                                Log.e("TAG", jsonObject.toString());
                                // optString turns a JSON boolean true into "true", so a boolean
                                // status also matches here as well as a string one.
                                if (jsonObject.optString("status").equals("true")) {
                                    //Test

                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // Cleared first so that repeated taps replace the quizzes
                                    // instead of appending a second copy.
                                    quizBasicInfoArrayList.clear();
                                    for (int i = 0; i < data.optJSONArray("list").length(); i++) {
                                        Quiz_Basic_Info quizBasicInfo = gson.fromJson(data.optJSONArray("list").get(i).toString(), Quiz_Basic_Info.class);
                                        quizBasicInfoArrayList.add(quizBasicInfo);
                                    }

                                    shimmerFrameLayout.stopShimmer();
                                    shimmerFrameLayout.setVisibility(View.GONE);

                                    // A new nested adapter is built on each response; this is the
                                    // only path that passes true and the "test" tag.
                                    examPrepLayer3Adapter = new ExamPrepLayer3Adapter(activity, true, quizBasicInfoArrayList, "test", singlestudyModel);
                                    thirdLayerRV.setAdapter(examPrepLayer3Adapter);
                                    thirdLayerRV.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                                    thirdLayerRV.setVisibility(View.VISIBLE);

                                } else {
                                    // getString throws if message is absent, which falls into the
                                    // JSONException handler and shows no toast.
                                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The shimmer is stopped only if the holder still shows this row, but the
                        // error toast appears in every case.
                        if (getAdapterPosition() == boundPosition) {
                            shimmerFrameLayout.stopShimmer();
                            shimmerFrameLayout.setVisibility(View.GONE);
                        }
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Follows the same flow as the test request, but it is keyed by the entry id and
         * Constants.ISCONCEPT, and it parses its results as Video objects.
         */
        private void API_GET_PDF_DATA_FIRST(Lists list) {
            if (Helper.isNetworkConnected(activity)) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                // The PDF rows share their topic from here, as the video rows do.
                SharedPreference.getInstance().putString("topic_id_new", list.getId());

                WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
                Call<JsonObject> jsonObjectCall = webInterface.API_GET_PDF_DATA_FIRST1(SharedPreference.getInstance().getLoggedInUser().getId(),
                        SharedPreference.getInstance().getString("id"),
                        "3", list.getId(), Constants.ISCONCEPT);
                final int boundPosition = getAdapterPosition();
                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (getAdapterPosition() != boundPosition) {
                            return;
                        }
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (response.body() != null) {
                            JsonObject result = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(result.toString());
                                Gson gson = new Gson();
                                Log.e("TAG", jsonObject.toString());
                                if (jsonObject.optString("status").equals("true")) {
                                    //PDF
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    videoArrayList.clear();
                                    for (int i = 0; i < data.optJSONArray("list").length(); i++) {
                                        Video video = gson.fromJson(data.optJSONArray("list").get(i).toString(), Video.class);
                                        videoArrayList.add(video);
                                    }

                                    shimmerFrameLayout.stopShimmer();
                                    shimmerFrameLayout.setVisibility(View.GONE);

                                    examPrepLayer3Adapter = new ExamPrepLayer3Adapter(activity, videoArrayList, "pdf", singlestudyModel);
                                    thirdLayerRV.setAdapter(examPrepLayer3Adapter);
                                    thirdLayerRV.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                                    thirdLayerRV.setVisibility(View.VISIBLE);

                                } else {
                                    // On a non-true status, the auth_code is passed to
                                    // RetrofitResponse.GetApiData and this method shows no toast.
                                    RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (getAdapterPosition() == boundPosition) {
                            shimmerFrameLayout.stopShimmer();
                            shimmerFrameLayout.setVisibility(View.GONE);
                        }
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Holder for video rows: the title, a horizontal list of totals and an optional live badge. A
     * tap loads the entry's videos into thirdLayerRV.
     */
    public class SingleStudyVideoListHolder extends RecyclerView.ViewHolder {
        TextView titleCategory, totalTests;
        RelativeLayout parentLL;
        RecyclerView thirdLayerRV;
        NonScrollRecyclerView subItemRV;
        RelativeLayout studyitemLL, imageRl;
        CircleImageView iv_color;
        ImageView arrowIV;
        GifImageView liveImageView;
        ShimmerFrameLayout shimmerFrameLayout;
        ArrayList<Video> videoArrayList = new ArrayList<>();
        ArrayList<Quiz_Basic_Info> quizBasicInfoArrayList = new ArrayList<>();
        ExamPrepLayer3Adapter examPrepLayer3Adapter;

        public SingleStudyVideoListHolder(@NonNull View itemView) {
            super(itemView);

            parentLL = itemView.findViewById(R.id.parentLL);
            liveImageView = itemView.findViewById(R.id.liveIV);
            studyitemLL = itemView.findViewById(R.id.study_single_itemLL);
            arrowIV = itemView.findViewById(R.id.arrowIV);
            thirdLayerRV = itemView.findViewById(R.id.thirdLayerRV);
            titleCategory = itemView.findViewById(R.id.examPrepTitleTV);
            subItemRV = itemView.findViewById(R.id.subItemRV);
            iv_color = itemView.findViewById(R.id.iv_color);
            totalTests = itemView.findViewById(R.id.examPrepTestCount);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmerLayout);
        }

        /**
         * Resets the expanded state for the same recycling reason as the other holder's setData.
         */
        public void setData(ArrayList<Lists> list, int position) {

            thirdLayerRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            thirdLayerRV.setVisibility(View.GONE);
            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);

            Glide.with(activity).load(R.drawable.live_bg).into(liveImageView);
            if (list.get(position).getIs_live() != null) {
                if (list.get(position).getIs_live().equals("1")) {
                    liveImageView.setVisibility(View.VISIBLE);
                } else {
                    liveImageView.setVisibility(View.GONE);
                }
            } else {
                liveImageView.setVisibility(View.GONE);
            }

            // The icon request is made only when the entry has a non-empty image_icon URL.
            if (!TextUtils.isEmpty(list.get(position).getImage_icon())) {
                Ion.with(activity)
                        .load(list.get(position).getImage_icon())
                        .withBitmap()
                        .placeholder(R.mipmap.thumbnail_placeholder)
                        .error(R.mipmap.thumbnail_placeholder)
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                // The loaded bitmap is not used
                            }
                        });
            }

            titleCategory.setText(list.get(position).getTitle());
            // In this holder the totals scroll horizontally and the list is not frozen.
            subItemRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            SubItemStudyAdapter subItemStudyAdapter = new SubItemStudyAdapter(activity, list.get(position).getTotal());
            subItemRV.setAdapter(subItemStudyAdapter);
            studyitemLL.setClickable(true);
            studyitemLL.setFocusable(true);
            studyitemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps do nothing unless the item's layer is exactly "2". Within that case, an
                    // entry with exactly one total expands only when contentType is not "concept";
                    // entries with zero or several totals always toggle.
                    if (examPrepItem.getLayer().equals("2")) {
                        if (list.get(position).getTotal().size() == 1) {
                            if (!contentType.equals("concept")) {
                                if (thirdLayerRV.getVisibility() == View.GONE) {
                                    API_GET_VIDEO_DATA_FIRST(noRepeat.get(position));
                                    arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                                } else {
                                    thirdLayerRV.setVisibility(View.GONE);
                                    arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                                }
                            }
                        } else {

                            if (thirdLayerRV.getVisibility() == View.GONE) {
                                API_GET_VIDEO_DATA_FIRST(noRepeat.get(position));
                                arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                            } else {
                                thirdLayerRV.setVisibility(View.GONE);
                                arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                            }
                        }

                    }
                }
            });


        }

        /**
         * Before sending, scans the full list for a different entry whose title matches, ignoring
         * case, so the request can name it. Example: if repeat holds ids 7 and 9 both titled
         * Anatomy and row 7 is tapped, isRepeat becomes "1" and repeatId "9"; with no match they
         * stay "0" and empty.
         */
        private void API_GET_VIDEO_DATA_FIRST(Lists list) {
            String isRepeat = "0";
            String repeatId = "";

            // The last other item with the same title wins
            for (Lists l : repeat) {
                // Deduplication compared titles exactly, so two shown rows whose titles differ
                // only in case each find the other here.
                if (list.getTitle().equalsIgnoreCase(l.getTitle()) && !list.getId().equalsIgnoreCase(l.getId())) {
                    repeatId = l.getId();
                    isRepeat = "1";
                }

            }

            if (Helper.isNetworkConnected(activity)) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);

                Log.e("USER_ID", "" + SharedPreference.getInstance().getLoggedInUser().getId());
                Log.e("ID", "" + SharedPreference.getInstance().getString("id"));
                Log.e("TOPIC_ID_REQUIRED", "" + list.getId());

                // topic_id_new is overwritten on every tap with a connection, whatever the
                // request's outcome.
                SharedPreference.getInstance().putString("topic_id_new", list.getId());
                PostMCQ.getInstance();
                WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
                Call<JsonObject> jsonObjectCall = webInterface.API_GET_VIDEO_DATA_FIRST1New(SharedPreference.getInstance().getLoggedInUser().getId(),
                        SharedPreference.getInstance().getString("id"),
                        "3", list.getId(), isRepeat, repeatId);
                // Position at send time, so callbacks for a holder since rebound to another row
                // are dropped.
                final int boundPosition = getAdapterPosition();
                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (getAdapterPosition() != boundPosition) {
                            return;
                        }
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        // This path turns the arrow back to the right whenever the list will not
                        // be shown: a null body, a false status or a failure.
                        if (response.body() == null) {
                            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                        }
                        if (response.body() != null) {
                            JsonObject result = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(result.toString());
                                Gson gson = new Gson();
                                Log.e("VIDEO_THIRD_LAYER", jsonObject.toString());
                                if (jsonObject.optString("status").equals("true")) {
                                    //Layer 2 VIDEO
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // Cleared so each response replaces the previous videos for
                                    // this holder.
                                    videoArrayList.clear();
                                    for (int i = 0; i < data.optJSONArray("list").length(); i++) {
                                        Video video = gson.fromJson(data.optJSONArray("list").get(i).toString(), Video.class);
                                        videoArrayList.add(video);

                                    }

                                    shimmerFrameLayout.stopShimmer();
                                    shimmerFrameLayout.setVisibility(View.GONE);

                                    // The "video" tag marks these rows for the nested adapter, as
                                    // "pdf" does on the PDF path.
                                    examPrepLayer3Adapter = new ExamPrepLayer3Adapter(activity, videoArrayList, "video", singlestudyModel);
                                    thirdLayerRV.setAdapter(examPrepLayer3Adapter);
                                    thirdLayerRV.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                                    thirdLayerRV.setVisibility(View.VISIBLE);

                                } else {
                                    // On a false status the arrow is reset, then the auth_code
                                    // handler and a toast of message both run. A missing message
                                    // throws into the JSONException handler after the first two
                                    // steps.
                                    arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                                    RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Views are reset only when the holder still shows this row; the failure
                        // toast is shown regardless.
                        if (getAdapterPosition() == boundPosition) {
                            shimmerFrameLayout.stopShimmer();
                            shimmerFrameLayout.setVisibility(View.GONE);
                            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                        }
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            }
        }

    }


    public class SingleStudyVideoExpandListHolder extends RecyclerView.ViewHolder {

        ListView listView;
        public ArrayList<Tags> tagsArrayList;

        public SingleStudyVideoExpandListHolder(@NonNull View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.navLV);
            tagsArrayList = new ArrayList<>();
            tagsArrayList.addAll(Helper.getTagsForUser());
        }

    }

}
