/*
 * Fills a RecyclerView with one row per distinct title from an ExamPrepItem's list, and expands a
 * tapped row into a nested list fetched from the server. The constructor keeps every entry in
 * repeat and only the first entry per title in noRepeat, and every row binds from noRepeat.
 * onBindViewHolder sends "test" content to setTestData and everything else to setData. Each of
 * these installs a click listener that toggles thirdLayerRV and, when expanding, calls one of the
 * holder's request methods, chosen by the item's layer and the content type. Each request shows a
 * shimmer, enqueues a Retrofit call, and on a true "status" puts a layer-1 or layer-3 adapter into
 * thirdLayerRV, while the holder's boundLists lets replies that arrive after the holder is rebound
 * be dropped.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.CustomViews.NonScrollRecyclerView;
import com.dravotor.main.app.Model.Courses.ExamPrepItem;
import com.dravotor.main.app.Model.Courses.Lists;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.dravotor.main.app.Model.PostMCQ;
import com.dravotor.main.app.Model.Video;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutSingleStudyNewAdapter extends  RecyclerView.Adapter<AboutSingleStudyNewAdapter.SingleStudyListHolder> {

    /**
     * Used to inflate rows, show toasts, load images and build every nested adapter.
     */
    private final Activity activity;
    /**
     * Passed unchanged to every nested adapter this class builds.
     */
    private final SinglestudyModel singleStudy;
    /**
     * Its getLayer() value ("1" or "2") is read each time a row is tapped and decides which
     * request is sent.
     */
    private final ExamPrepItem examPrepItem;
    /**
     * Compared case-insensitively for "test", "video" and "pdf", but with case-sensitive equals
     * for "concept".
     */
    String contentType;
    /**
     * Every entry in its original order, duplicates included; read only to find another entry that
     * shares a title.
     */
    ArrayList<Lists> repeat = new ArrayList<Lists>();
    /**
     * The first entry of each title, in original order; it backs getItemCount and every bind, so
     * adapter positions index into it.
     */
    ArrayList<Lists> noRepeat = new ArrayList<Lists>();
    /**
     * Built parallel to the original list, so title index i is entry i as it was before any
     * removal.
     */
    ArrayList<String> title = new ArrayList<String>();
    /**
     * Titles already seen. HashSet matching is exact and case-sensitive, so "Anatomy" and
     * "anatomy" both survive as separate rows.
     */
    Set<String> set = new HashSet<>();
    List<Lists> allEvents;


    /**
     * Reads examPrepItem.getList() once, which must be non-null, and removes the duplicate entries
     * from the very list object that getter returned before copying it into noRepeat.
     */
    public AboutSingleStudyNewAdapter(Activity activity, SinglestudyModel singleStudy, ExamPrepItem examPrepItem,String contentType) {
        this.singleStudy = singleStudy;
        this.activity = activity;
        this.examPrepItem = examPrepItem;
        this.contentType = contentType;



        List<Lists> list = examPrepItem.getList();
        allEvents = examPrepItem.getList();


        // Titles are captured before anything is removed, so the loop below can walk the original
        // positions while the list shrinks.
        for(int i=0; i<list.size(); i++){
            title.add(list.get(i).getTitle());
        }

        // Copied before the removal loop runs, so repeat still holds the duplicates.
        repeat.addAll(examPrepItem.getList());

        // keep only the first entry of each title
        int removed = 0;
        // Each removal shifts later entries left by one, so the original index i sits at i -
        // removed. Example: titles A,B,A,C,B; at i=2 index 2 is removed (removed=1), and at i=4
        // index 3 is removed, leaving A,B,C.
        for (int i = 0; i < title.size(); i++) {
            if(set.contains(title.get(i))) {
                list.remove(i - removed);
                removed++;
            }
            else {
                set.add(title.get(i));
            }
        }
        // Copied after the loop, so it holds exactly one entry per exact title.
        noRepeat.addAll(list);

    }


    /**
     * Test and non-test rows share one layout; onBindViewHolder decides which parts are visible.
     */
    @Override
    public SingleStudyListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.exam_prep_single_row_item, parent, false);
        return new SingleStudyListHolder(view);
    }

    @Override
    public void onBindViewHolder(SingleStudyListHolder holder, int position) {

        {

            // A null contentType throws here. Test rows hide the live GIF and the sub-item strip,
            // because their totals are shown as text in totalTests instead.
            if(contentType.equalsIgnoreCase("test")){
                holder.liveImageView.setVisibility(View.GONE);
                holder.subItemRV.setVisibility(View.GONE);
                holder.setTestData(noRepeat, position);
            }
            else {
                // Non-test rows show the horizontal strip of totals and hide the text count.
                holder.totalTests.setVisibility(View.GONE);
                holder.subItemRV.setVisibility(View.VISIBLE);
                holder.setData(noRepeat, position);
            }
        }
    }

    /**
     * Returns noRepeat's size, or 0 when it is empty.
     */
    @Override
    public int getItemCount() {

        if (noRepeat != null && !noRepeat.isEmpty())

            return noRepeat.size();


        else
            return 0;
    }


    /**
     * Non-static inner class, so its methods read the adapter's examPrepItem, contentType,
     * noRepeat, repeat and singleStudy directly.
     */
    public class SingleStudyListHolder extends RecyclerView.ViewHolder {

        RelativeLayout parentLL, studyitemLL;
        TextView titleCategory;
        ImageView arrowIV;
        /**
         * The nested list a tap expands. Its visibility is the only expand state the click
         * listeners check.
         */
        RecyclerView thirdLayerRV;
        /**
         * Horizontal strip built from the entry's totals; only non-test rows show it.
         */
        NonScrollRecyclerView subItemRV;

        CircleImageView iv_color;
        GifImageView liveImageView;
        RelativeLayout imageRl;
        TextView totalTests;

        /**
         * Owned by the holder and refilled by each layer-3 video response.
         */
        ArrayList<Video> videoArrayList = new ArrayList<>();
        /**
         * Owned by the holder and refilled by each layer-3 test response.
         */
        ArrayList<Quiz_Basic_Info> quizBasicInfoArrayList = new ArrayList<>();
        /**
         * The most recent layer-3 adapter this holder put into thirdLayerRV.
         */
        ExamPrepLayer3Adapter examPrepLayer3Adapter;
        /**
         * Shown and animated while a request is in flight.
         */
        ShimmerFrameLayout shimmerFrameLayout;
        // The entry this holder currently shows; responses for any other entry are ignored.
        Lists boundLists;

        /**
         * Looks every view up once; studyitemLL is the tappable area of the row.
         */
        public SingleStudyListHolder(View view) {
            super(view);

            parentLL=view.findViewById(R.id.parentLL);
            liveImageView = view.findViewById(R.id.liveIV);
            studyitemLL = (RelativeLayout)view.findViewById(R.id.study_single_itemLL);
            arrowIV = view.findViewById(R.id.arrowIV);
            thirdLayerRV = view.findViewById(R.id.thirdLayerRV);
            titleCategory = view.findViewById(R.id.examPrepTitleTV);
            subItemRV = view.findViewById(R.id.subItemRV);
            iv_color = view.findViewById(R.id.iv_color);
            totalTests=view.findViewById(R.id.examPrepTestCount);
            shimmerFrameLayout = view.findViewById(R.id.shimmerLayout);

        }

        /**
         * Binds a non-test row. Because holders are recycled, it first resets the expanded list,
         * arrow and shimmer, so state left over from a previous entry does not carry over.
         */
        public void setData(ArrayList<Lists> lists, final int position) {
            thirdLayerRV.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
            // Set before any request can start, so callbacks from requests made for an earlier
            // entry fail the identity check and are ignored.
            boundLists = lists.get(position);
            thirdLayerRV.setVisibility(View.GONE);
            // Dropping the adapter clears nested items from the previously bound entry; a new one
            // is attached only after a successful response.
            thirdLayerRV.setAdapter(null);
            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            // The live background GIF is loaded on every bind, even when the checks below then
            // hide the view.
            Glide.with(activity).load(R.drawable.live_bg).into(liveImageView);


            // Only the exact string "1" shows the live indicator; null or any other value hides
            // it.
            if(lists.get(position).getIs_live() !=null)
            {
                if(lists.get(position).getIs_live().equals("1"))
                {
                    liveImageView.setVisibility(View.VISIBLE);
                }
                else
                {
                    liveImageView.setVisibility(View.GONE);
                }
            }
            else
            {
                liveImageView.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(lists.get(position).getImage_icon())) {
                Ion.with(activity)
                        .load(lists.get(position).getImage_icon())
                        .withBitmap()
                        .placeholder(R.mipmap.thumbnail_placeholder)
                        .error(R.mipmap.thumbnail_placeholder)
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                            }
                        });
            }


            titleCategory.setText(lists.get(position).getTitle());


            // A new horizontal adapter over this entry's totals is built on each bind.
            subItemRV.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            SubItemStudyAdapter subItemStudyAdapter = new SubItemStudyAdapter(activity, lists.get(position).getTotal());
            subItemRV.setAdapter(subItemStudyAdapter);


            studyitemLL.setClickable(true);
            studyitemLL.setFocusable(true);
            // The listener captures the bind-time position. Because onBindViewHolder passes
            // noRepeat as lists, noRepeat.get(position) is the same entry as lists.get(position).
            studyitemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layer is read at tap time. Values other than "1" and "2" do nothing, and
                    // a null layer throws.
                    if (examPrepItem.getLayer().equals("1")) {
                        // thirdLayerRV becomes VISIBLE only after a successful response, so until
                        // then the row still counts as collapsed and another tap sends the request
                        // again.
                        if (thirdLayerRV.getVisibility() == View.GONE) {
                            // At layer 1, only video and pdf content send a request. For other
                            // types the arrow flips but nothing is fetched.
                            if (contentType.equalsIgnoreCase("video")) {
                                API_GET_VIDEO_DATA_FIRST_SECOND(noRepeat.get(position), position);
                            } else if (contentType.equalsIgnoreCase("pdf")) {
                                API_GET_PDF_DATA_FIRST(noRepeat.get(position), position);
                            }

                            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                        } else {
                            thirdLayerRV.setVisibility(View.GONE);
                            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                        }


                    } else if (examPrepItem.getLayer().equals("2")) {

                        // At layer 2, an entry with exactly one total and contentType exactly
                        // "concept" ignores taps. Every other case toggles through
                        // API_GET_VIDEO_DATA_FIRST.
                        if (lists.get(position).getTotal().size() == 1) {
                            if(!contentType.equals("concept")) {
                                if (thirdLayerRV.getVisibility() == View.GONE) {
                                    API_GET_VIDEO_DATA_FIRST(noRepeat.get(position));
                                    arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                                } else {
                                    thirdLayerRV.setVisibility(View.GONE);
                                    arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                                }
                            }
                        }

                        else {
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
         * Layer-1 PDF fetch for one entry. It sends level "2" with the entry id, and on success
         * fills thirdLayerRV with a layer-1 adapter of type "pdf".
         */
        private void API_GET_PDF_DATA_FIRST(Lists lists, int position) {
            if (Helper.isNetworkConnected(activity)) {
                // The shimmer starts before the request; each callback below stops it only while
                // this entry is still bound.
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                // A new WebInterface proxy is created for each request from the shared Retrofit
                // instance.
                WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);

                // Sends the logged-in user's id, the stored "id" preference, level "2" and this
                // entry's id.
                Call<JsonObject> jsonObjectCall = apiService.API_GET_PDF_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),
                        "2", lists.getId());

                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Identity comparison: if the holder has been rebound to another entry,
                        // the response is dropped without touching that row's shimmer or list.
                        if (lists != boundLists) {
                            return;
                        }
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        // A null body, as Retrofit gives for non-2xx replies, only stops the
                        // shimmer; the list stays collapsed.
                        if (response.body() != null) {
                            JsonObject jsonObject = response.body();
                            try {
                                // The Gson tree is re-parsed into org.json so the
                                // optString/optJSONArray lookups can be used.
                                JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
                                Gson gson = new Gson();
                                ExamPrepItem examPrepItem;
                                Log.e("TAG", jsonObject2.toString());
                                // optString turns a boolean true into "true", so both a boolean
                                // and a string status pass; a missing status gives "" and takes
                                // the else branch.
                                if (jsonObject2.optString("status").equals("true")) {
                                    shimmerFrameLayout.stopShimmer();
                                    shimmerFrameLayout.setVisibility(View.GONE);

                                    // This local examPrepItem shadows the adapter's field, so the
                                    // fetched item's layer does not change how this row reacts to
                                    // taps.
                                    examPrepItem = gson.fromJson(jsonObject2.optString("data"), ExamPrepItem.class);
                                    // The fetched data list needs at least one entry. An empty
                                    // list throws IndexOutOfBoundsException, which the
                                    // JSONException catch does not handle.
                                    ExamPrepLayer1Adapter examPrepLayer1Adapter = new ExamPrepLayer1Adapter(activity, examPrepItem, examPrepItem.getList().get(0),"pdf", singleStudy);
                                    thirdLayerRV.setAdapter(examPrepLayer1Adapter);
                                    thirdLayerRV.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                                    thirdLayerRV.setVisibility(View.VISIBLE);
                                } else {
                                    // A status other than "true" passes the reply's auth_code to
                                    // RetrofitResponse.GetApiData and leaves the list collapsed.
                                    RetrofitResponse.GetApiData(activity,
                                            jsonObject2.optString("auth_code"));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The shimmer is stopped only if this entry is still bound, but the toast
                        // is shown even when the row has been rebound.
                        if (lists == boundLists) {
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
         * Layer-1 video fetch. It works like the PDF fetch but also reports whether the entry's
         * title is shared with another entry.
         */
        private void API_GET_VIDEO_DATA_FIRST_SECOND(Lists lists, int position) {
            // a title shared with another entry is sent as a repeat, together with that entry's id
            String id="";
            String is_repeat="0";
            // The loop does not break, so the last match wins. Example: entries (10,"Anatomy"),
            // (14,"anatomy"), (17,"Anatomy"); for entry 10 the request sends is_repeat "1" and id
            // "17". With no match it sends "0" and "".
            for(Lists list : repeat){
                if(lists.getTitle().equalsIgnoreCase(list.getTitle()) && !lists.getId().equalsIgnoreCase(list.getId())){
                    is_repeat = "1";
                    id = list.getId();
                }
            }

            if (Helper.isNetworkConnected(activity)) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);

                // Same user and preference ids and level "2" as the PDF call, plus is_repeat and
                // the matching entry's id.
                Call<JsonObject> jsonObjectCall = apiService.API_GET_VIDEO_DATA_FIRSTUpdate(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),
                        "2", lists.getId(), is_repeat, id);

                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (lists != boundLists) {
                            return;
                        }
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (response.body() != null) {
                            JsonObject jsonObject = response.body();
                            try {
                                JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
                                Gson gson = new Gson();
                                ExamPrepItem examPrepItem;
                                Log.e("TAG", jsonObject2.toString());
                                if (jsonObject2.optString("status").equals("true")) {
                                    shimmerFrameLayout.stopShimmer();
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    examPrepItem = gson.fromJson(jsonObject2.optString("data"), ExamPrepItem.class);

                                    // The fetched item's first list entry seeds a layer-1 adapter
                                    // of type "video"; an empty list throws as in the PDF fetch.
                                    ExamPrepLayer1Adapter examPrepLayer1Adapter = new ExamPrepLayer1Adapter(activity, examPrepItem, examPrepItem.getList().get(0),"video", singleStudy);
                                    thirdLayerRV.setAdapter(examPrepLayer1Adapter);
                                    thirdLayerRV.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                                    thirdLayerRV.setVisibility(View.VISIBLE);
                                } else {
                                    RetrofitResponse.GetApiData(activity,
                                            jsonObject2.optString("auth_code"));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (lists == boundLists) {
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
         * Layer-2 video fetch. It sends level "3" with the entry id, and on success fills
         * thirdLayerRV with a layer-3 adapter of Video items.
         */
        private void API_GET_VIDEO_DATA_FIRST(Lists lists) {
            if (Helper.isNetworkConnected(activity)) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);
                Log.e("USER_ID", "" + SharedPreference.getInstance().getLoggedInUser().getId());
                Log.e("ID", "" + SharedPreference.getInstance().getString("id"));
                Log.e("TOPIC_ID_REQUIRED", "" + lists.getId());
                // Stores this entry's id under "topic_id_new" before the request is sent, whether
                // or not it then succeeds.
                SharedPreference.getInstance().putString("topic_id_new", lists.getId());
                PostMCQ.getInstance();



                // Level "3" rather than "2" tells this endpoint to return the final list for the
                // topic.
                Call<JsonObject> jsonObjectCall = apiService.API_GET_VIDEO_DATA_FIRST1(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),
                        "3", lists.getId());
                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (lists != boundLists) {
                            return;
                        }
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (response.body() != null) {
                            JsonObject jsonObject = response.body();
                            try {
                                JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
                                Gson gson = new Gson();
                                Log.e("VIDEO_THIRD_LAYER", jsonObject2.toString());
                                if (jsonObject2.optString("status").equals("true")) {
                                    shimmerFrameLayout.stopShimmer();
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    // A missing "data" object throws JSONException, which is
                                    // caught and printed. A missing "list" makes optJSONArray
                                    // return null and throws NullPointerException, which is not
                                    // caught.
                                    JSONObject jsonObject1 = jsonObject2.getJSONObject("data");
                                    // Cleared first so that items from this holder's earlier
                                    // responses are not kept alongside the new ones.
                                    videoArrayList.clear();
                                    for (int j = 0; j < jsonObject1.optJSONArray("list").length(); j++) {
                                        // Each array element is turned back into a string and
                                        // mapped to Video by Gson, one element at a time.
                                        Video video = gson.fromJson(jsonObject1.optJSONArray("list").get(j).toString(), Video.class);
                                        videoArrayList.add(video);
                                    }

                                    // The holder-owned list is handed to a new layer-3 adapter of
                                    // type "video".
                                    examPrepLayer3Adapter = new ExamPrepLayer3Adapter(activity, videoArrayList, "video", singleStudy);
                                    thirdLayerRV.setAdapter(examPrepLayer3Adapter);
                                    thirdLayerRV.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                                    thirdLayerRV.setVisibility(View.VISIBLE);
                                } else {
                                    RetrofitResponse.GetApiData(activity,
                                            jsonObject2.optString("auth_code"));
                                    // After GetApiData runs, the server message is shown; if
                                    // "message" is absent, getString throws JSONException, which
                                    // is caught.
                                    Toast.makeText(activity, jsonObject2.getString("message"), Toast.LENGTH_LONG).show();

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (lists == boundLists) {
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
         * Layer-1 test fetch, chosen by the two-argument overload. It sends level "2" and on
         * success fills thirdLayerRV with a layer-1 adapter of type "test".
         */
        private void API_GET_TEST_DATA_FIRST(Lists lists, int position) {
            if (Helper.isNetworkConnected(activity)) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);

                Call<JsonObject> jsonObjectCall = apiService.API_GET_TEST_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),
                        "2", lists.getId());


                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (lists != boundLists) {
                            return;
                        }
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (response.body() != null) {
                            JsonObject jsonObject = response.body();
                            try {
                                JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
                                Gson gson = new Gson();
                                ExamPrepItem examPrepItem;
                                Log.e("TAG", jsonObject2.toString());
                                if (jsonObject2.optString("status").equals("true")) {
                                    shimmerFrameLayout.stopShimmer();
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    examPrepItem = gson.fromJson(jsonObject2.optString("data"), ExamPrepItem.class);

                                    // As in the PDF fetch, the fetched data list needs at least
                                    // one entry or IndexOutOfBoundsException is thrown.
                                    ExamPrepLayer1Adapter examPrepLayer1Adapter = new ExamPrepLayer1Adapter(activity, examPrepItem, examPrepItem.getList().get(0), "test", singleStudy);
                                    thirdLayerRV.setAdapter(examPrepLayer1Adapter);
                                    thirdLayerRV.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                                    thirdLayerRV.setVisibility(View.VISIBLE);
                                } else {
                                    RetrofitResponse.GetApiData(activity,
                                            jsonObject2.optString("auth_code"));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (lists == boundLists) {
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
         * Layer-2 test fetch. It sends level "3", the entry id twice and the id of the entry's
         * first total, and on success fills thirdLayerRV with quiz rows.
         */
        private void API_GET_TEST_DATA_FIRST(Lists lists) {
            if (Helper.isNetworkConnected(activity)) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);

                // getTotal() must be non-empty. Otherwise get(0) throws before the call is
                // enqueued, after the shimmer has already started.
                Call<JsonObject> jsonObjectCall = apiService.API_GET_TEST_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),
                        "3", lists.getId(), lists.getId(), lists.getTotal().get(0).getId());



                jsonObjectCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (lists != boundLists) {
                            return;
                        }
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        if (response.body() != null) {
                            JsonObject jsonObject = response.body();
                            try {
                                JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
                                Gson gson = new Gson();
                                Log.e("TAG", jsonObject2.toString());
                                if (jsonObject2.optString("status").equals("true")) {
                                    shimmerFrameLayout.stopShimmer();
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    JSONObject jsonObject1 = jsonObject2.getJSONObject("data");
                                    // Cleared first so that quizzes from an earlier response are
                                    // not kept alongside the new ones.
                                    quizBasicInfoArrayList.clear();
                                    for (int j = 0; j < jsonObject1.optJSONArray("list").length(); j++) {
                                        // Each array element is mapped to Quiz_Basic_Info by Gson;
                                        // a missing "list" array throws NullPointerException, as
                                        // in the video fetch.
                                        Quiz_Basic_Info quizBasicInfo = gson.fromJson(jsonObject1.optJSONArray("list").get(j).toString(), Quiz_Basic_Info.class);
                                        quizBasicInfoArrayList.add(quizBasicInfo);
                                    }

                                    // The boolean argument selects the layer-3 constructor that
                                    // takes quiz items instead of videos.
                                    examPrepLayer3Adapter = new ExamPrepLayer3Adapter(activity,true, quizBasicInfoArrayList, "test", singleStudy);
                                    thirdLayerRV.setAdapter(examPrepLayer3Adapter);
                                    thirdLayerRV.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                                    thirdLayerRV.setVisibility(View.VISIBLE);
                                } else {
                                    // Unlike the other fetches, a status other than "true" only
                                    // toasts the server message here and does not call GetApiData.
                                    Toast.makeText(activity, jsonObject2.getString("message"), Toast.LENGTH_LONG).show();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (lists == boundLists) {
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
         * Binds a test row with the same recycling reset as setData, but with no live indicator
         * (onBindViewHolder hides it) and a text summary of the totals instead of a strip.
         */
        public void setTestData(ArrayList<Lists> testlists, final int position) {
            thirdLayerRV.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
            boundLists = testlists.get(position);
            thirdLayerRV.setVisibility(View.GONE);
            thirdLayerRV.setAdapter(null);
            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(testlists.get(position).getImage_icon())) {
                Ion.with(activity)
                        .load(testlists.get(position).getImage_icon())
                        .withBitmap()
                        .placeholder(R.mipmap.thumbnail_placeholder)
                        .error(R.mipmap.thumbnail_placeholder)
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {

                            }
                        });
            }
            titleCategory.setText(testlists.get(position).getTitle());

            // Builds "count text" for each total, joined by commas with no spaces; an entry with
            // no totals gets an empty string.
            String totalcounttest="";
            // When the stored app_id is "25", the label "Previous Year Test(s)" is shown as "Topic
            // Wise Test(s)". Example: (5,"Previous Year Test(s)"),(3,"Mock Test(s)") gives "5
            // Topic Wise Test(s),3 Mock Test(s)".
            if (SharedPreference.getInstance().getString("app_id").equals("25")) {
                if (contentType.equalsIgnoreCase("test")){
                    totalTests.setVisibility(View.VISIBLE);
                    for(int i=0; i<testlists.get(position).getTotal().size(); i++){
                        String totalcounttitle;
                        if(testlists.get(position).getTotal().get(i).getText().equals("Previous Year Test(s)")){
                            totalcounttitle="Topic Wise Test(s)";
                        } else{
                            totalcounttitle=testlists.get(position).getTotal().get(i).getText();
                        }
                        // Only the last total gets no trailing comma; when there is a single
                        // total, it is also the last.
                        if (testlists.get(position).getTotal().size() == 1 || testlists.get(position).getTotal().size() == (i + 1)) {
                            totalcounttest += testlists.get(position).getTotal().get(i).getCount() + " " + totalcounttitle;
                        } else {
                            totalcounttest += testlists.get(position).getTotal().get(i).getCount() + " " + totalcounttitle+",";
                        }
                    }
                    totalTests.setText(totalcounttest);
                }
            }
             else{
                // For any other app_id, each total's text is used exactly as given.
                if (contentType.equalsIgnoreCase("test")){
                    totalTests.setVisibility(View.VISIBLE);
                    for(int i=0; i<testlists.get(position).getTotal().size(); i++){
                        if (testlists.get(position).getTotal().size() == 1 || testlists.get(position).getTotal().size() == (i + 1)) {
                            totalcounttest += testlists.get(position).getTotal().get(i).getCount() + " " + testlists.get(position).getTotal().get(i).getText();
                        } else {
                            totalcounttest += testlists.get(position).getTotal().get(i).getCount() + " " + testlists.get(position).getTotal().get(i).getText()+",";
                        }
                    }
                    totalTests.setText(totalcounttest);
                }
            }

            studyitemLL.setClickable(true);
            studyitemLL.setFocusable(true);
            studyitemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Layer 1 expands through the two-argument overload (level "2"), and layer 2
                    // through the one-argument overload (level "3"). Other layer values ignore the
                    // tap.
                    if (examPrepItem.getLayer().equals("1")) {
                        if (thirdLayerRV.getVisibility() == View.GONE) {
                            API_GET_TEST_DATA_FIRST(noRepeat.get(position), position);

                            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                        } else {
                            thirdLayerRV.setVisibility(View.GONE);
                            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                        }


                    } else if (examPrepItem.getLayer().equals("2")) {
                        // The layer-2 overload reads this entry's first total, so a tapped entry
                        // with no totals throws before any request is sent.
                        if (thirdLayerRV.getVisibility() == View.GONE) {
                            API_GET_TEST_DATA_FIRST(noRepeat.get(position));
                            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                        } else {
                            thirdLayerRV.setVisibility(View.GONE);
                            arrowIV.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                        }
                    }


                }
            });
        }

    }
}
