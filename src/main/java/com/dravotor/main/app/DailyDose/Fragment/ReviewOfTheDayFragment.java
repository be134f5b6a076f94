/*
 * Shows a paged, vertically scrolling feed of posts for the logged-in user and mixes locally built
 * cards into it. Loading runs as a chain of asynchronous calls. RefreshFeedList either refreshes
 * the stored user first, or, on the first page, fetches master data, then the live stream, then
 * the posts; later pages go straight to the posts call. Each successful page is appended to one
 * shared list, and unless a search query is stored, placeholder cards with id "00" are inserted at
 * fixed slot positions before initFeedAdapter attaches or refreshes the adapter. A scroll listener
 * asks for the next page, guarded by the loading and isalreadyconnected flags, and failed statuses
 * are routed through ErrorCallBack.
 */
package com.dravotor.main.app.DailyDose.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.DailyDose.Adapter.ReviewOftheDayAdapter;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.Model.OwnerInfo;
import com.dravotor.main.app.Model.Tags;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on its host being a BaseABNavActivity: onResume and the scroll listener cast the activity
 * without an instanceof check, so any other host throws ClassCastException there.
 */
public class ReviewOfTheDayFragment extends MainFragment {

    /**
     * Both activity and activityy are given the same host reference in onCreate; every call in
     * this class goes through activity.
     */
    Activity activity;
    public Activity activityy;
    RecyclerView feedRV;
    LinearLayoutManager LM;
    public ReviewOftheDayAdapter feedRVAdapter;
    /**
     * Single list holding real posts and local cards. It is replaced by a new instance in the
     * live-stream callback and when the offline copy is restored.
     */
    ArrayList<PostResponse> feedArrayList;
    /**
     * Absolute list indexes where the next card of each kind goes. Entry i pairs with feedType
     * entry i and moves forward by Threshold each time a card is inserted there.
     */
    ArrayList<Integer> numposition;
    /**
     * Card kinds in the same order as numposition, so index 0 is the expert card, 1 the people
     * card, 2 the banner, 3 the videos card and 4 the courses card.
     */
    ArrayList<String> feedType;
    /**
     * Only tag_id gets an empty string from this declaration. last_post_id is set to "" in
     * onViewCreated, and apiType stays null until ErrorCallBack runs. An empty last_post_id marks
     * a first-page load.
     */
    public String last_post_id, apiType, tag_id = "";
    public int totalItemCount;
    public int visibleItemCount;
    public int firstVisibleItem;
    /**
     * Item count seen when the last page arrived; the scroll listener clears loading only once the
     * adapter count rises past it.
     */
    public int previousTotalItemCount;
    /**
     * Taken from the stored copy at view creation and replaced after a successful master call.
     * initFeedAdapter shows the list only while this is non-null.
     */
    MasterFeedsHitResponse masterFeedsHitResponse;
    Tags tg = null;
    private BottomSheetDialog dialog;
    /**
     * Set by ErrorCallBack for failed first-page calls and read by initFeedAdapter to decide
     * whether the error layout replaces the list.
     */
    String errorMessageforFeeds;
    String id;
    TextView errorTV;
    String searchedQuery;
    /**
     * 0 when no scroll-triggered request is running, 1 while one is in flight. The response
     * callbacks reset it to 0 so the next qualifying scroll can request again.
     */
    int isalreadyconnected = 0;
    String feedPreference = "All Posts";
    /**
     * Distance in rows between repeated slots of the same card kind; onViewCreated replaces this
     * starting value with 30.
     */
    int Threshold = 20;
    String moderator_selected_stream;

    String urlKeyword="?post_searching=user_post_type_review";
    /**
     * Starts true so the first count growth the scroll listener sees is recorded before any paging
     * is allowed.
     */
    private boolean loading = true;
    /**
     * How many rows from the end paging begins; rewritten from each page's size in the posts
     * callback.
     */
    private int visibleThreshold = 5;

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it.
     */
    public static ReviewOfTheDayFragment newInstance() {
        Bundle args = new Bundle();

        ReviewOfTheDayFragment fragment = new ReviewOfTheDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host reference must be in place here, because onResume, onViewCreated and every
        // request dereference activity.
        activityy = activity = super.activity;
    }

    /**
     * Runs on each resume, so the toolbar is reset every time this screen returns to the front: no
     * back button, no home or up navigation, no navigation icon, a fixed title, and visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseABNavActivity) activity).hideBackbtn();
        ((BaseABNavActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((BaseABNavActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((BaseABNavActivity) activity).toolbar.setNavigationIcon(null);
        ((BaseABNavActivity) activity).toolbar.setTitle("Study");
        ((BaseABNavActivity) activity).toolbar.setVisibility(View.VISIBLE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain errorTV and feedRV, which onViewCreated looks up by id.
        View v = inflater.inflate(R.layout.fragment_feeds, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedArrayList = new ArrayList<>();
        // Every slot moves 30 rows further after its card is placed, so each kind repeats once per
        // 30 rows.
        Threshold = 30;
        // positions in the feed where the extra cards are inserted
        numposition = new ArrayList<>();
        // Starting slots pair with feedType by index: 1 expert, 9 people, 17 banner, 22 videos, 27
        // courses. The live-stream callback rewrites entry 0 to 2 or 1, depending on whether a
        // stream card sits before the posts.
        numposition.add(1);
        numposition.add(9);
        numposition.add(17);
        numposition.add(22);
        numposition.add(27);

        feedType = new ArrayList<>();
        feedType.add("user_post_type_expert_people");
        feedType.add("user_post_type_people");
        feedType.add("user_post_type_banner");
        feedType.add("user_post_type_suggested_videos");
        feedType.add("user_post_type_suggested_courses");
        masterFeedsHitResponse = SharedPreference.getInstance().getMasterHitResponse();
        // Empty marks the first page for RefreshFeedList, initFeedAdapter and ErrorCallBack.
        last_post_id = "";
        if (activity instanceof BaseABNavActivity) {
            // The stored subtitle is a JSON object read as Tags, and its id filters both the
            // master and the posts calls. A JSON parse failure is only logged and leaves tag_id
            // empty.
            if (!SharedPreference.getInstance().getString("subtitle").equals("")) {
                Tags tags=null;
                try {
                    String _tag = SharedPreference.getInstance().getString("subtitle");
                    JSONObject jsonObject = new JSONObject(_tag);
                    Gson gson = new Gson();
                    tags = gson.fromJson(jsonObject.toString(), Tags.class);
                    tag_id = tags.getId();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        errorTV=(TextView)view.findViewById(R.id.errorTV);
        feedRV = (RecyclerView) view.findViewById(R.id.feedRV);
        LM = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        feedRV.setLayoutManager(LM);
        // Runs before any data arrives. With the list still empty, it restores the offline copy
        // when there is no connection and master data exists; otherwise it attaches an adapter
        // over the empty list.
        initFeedAdapter();

        //feed list onscroll listener
        feedRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = LM.getChildCount();
                totalItemCount = LM.getItemCount();
                firstVisibleItem = LM.findFirstVisibleItemPosition();

                // Scrolling down hides the post button and the bottom panel; scrolling up brings
                // back only the panel.
                if (dy > 0) {
                    // Scroll Down
                    ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
                    ((BaseABNavActivity) activity).bottomPanelRL.setVisibility(View.GONE);
                } else if (dy < 0) {
                    ((BaseABNavActivity) activity).bottomPanelRL.setVisibility(View.VISIBLE);
                }

                // Paging is considered only once more than 10 rows exist, so a short first page
                // never triggers another request.
                if (totalItemCount > 10) {
                    // The first scroll event after the count grows clears loading and records the
                    // new total, which re-arms paging once per arrived page.
                    if (loading) {
                        if (totalItemCount > previousTotalItemCount) {
                            loading = false;
                            previousTotalItemCount = totalItemCount;
                        }
                    }
                    // Worked example: 26 rows, 6 visible, first visible row 16 and
                    // visibleThreshold 5 give 20 <= 21, so the next page is requested. With first
                    // visible row 14 the test is 20 <= 19, and nothing happens.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached: take the id of the last real post
                        for (int i = 0; i < totalItemCount; i++) {

                            // Walks back from the last row, skipping rows whose id is "00" (local
                            // cards and the stream card). It stops at the first real post by
                            // pushing i past the end; the size check keeps the index inside
                            // feedArrayList.
                            if (feedArrayList.size() > 0 && feedArrayList.size() > (totalItemCount - 1 - i)) {
                                if (!feedArrayList.get(totalItemCount - 1 - i).getId().equals("00")) {
                                    last_post_id = feedArrayList.get(totalItemCount - 1 - i).getId();
                                    i = totalItemCount;
                                }
                            }
                        }


                        // Set before the request so later scroll events do nothing until the count
                        // grows again. The isalreadyconnected check stops a second request from
                        // starting while one is still pending.
                        loading = true;
                        if (isalreadyconnected == 0) {
                            isalreadyconnected = 1;
                            // Now that last_post_id is set, RefreshFeedList goes straight to the
                            // posts call unless a user refresh is due.
                            RefreshFeedList(false);
                        }
                    }
                }
            }
        });


        // A stored post id opens that post's comment screen instead of loading the feed. On this
        // path no request is sent, so the list stays as initFeedAdapter left it.
        if(!TextUtils.isEmpty(SharedPreference.getInstance().getString("postId"))){
            Intent intent=new Intent(activity, PostActivity.class);
            intent.putExtra("frag_type", "comment");
            intent.putExtra("post_id",SharedPreference.getInstance().getString("postId"));
            activity.startActivity(intent);
        }else {

            RefreshFeedList(true);
        }
    }

    /**
     * First-page calls build a new adapter. Later pages only notify the existing one, which
     * requires feedRVAdapter to have been created by an earlier first-page call.
     */
    protected void initFeedAdapter() {
        if (TextUtils.isEmpty(last_post_id)) {
            // More than one row means something beyond a lone lets-talk card is present, such as
            // the stream card or posts. The list is saved as the offline copy before it is shown.
            if (feedArrayList.size() > 1 && masterFeedsHitResponse != null) {
                errorTV.setVisibility(View.GONE);
                feedRV.setVisibility(View.VISIBLE);
                Helper.getStorageInstance(activity).addRecordStore("offline_feeds", feedArrayList);
                feedRVAdapter = new ReviewOftheDayAdapter(activity, feedArrayList, activity);
                feedRV.setAdapter(feedRVAdapter);
            } else if (Helper.getStorageInstance(activity).getRecordObject("offline_feeds") != null && masterFeedsHitResponse != null && !Helper.isConnected(activity)) {
                errorTV.setVisibility(View.GONE);
                feedRV.setVisibility(View.VISIBLE);
                feedArrayList = (ArrayList<PostResponse>) Helper.getStorageInstance(activity).getRecordObject("offline_feeds");
                feedRVAdapter = new ReviewOftheDayAdapter(activity, feedArrayList, activity);
                feedRV.setAdapter(feedRVAdapter);
            } else {
                // A first-page error whose message contains that phrase shows the navigation error
                // layout for the failing apiType. Any other case attaches an adapter over whatever
                // the list holds, possibly nothing.
                if (!TextUtils.isEmpty(errorMessageforFeeds) && errorMessageforFeeds.contains("Something went wrong")) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                } else {

                    feedRVAdapter = new ReviewOftheDayAdapter(activity, feedArrayList, activity);
                    feedRV.setAdapter(feedRVAdapter);
                }
            }
        } else {
            feedRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * FEEDS INTERFACE ---------------------------
     */
    private void API_GET_FEEDS_FOR_USER() {
        // The search query and preferences are read again on every call, so a query stored
        // elsewhere takes effect on the next page. The request is paged by last_post_id and
        // filtered by tag_id.
        searchedQuery = SharedPreference.getInstance().getString("searched_query");
        feedPreference = TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference")) ? activity.getResources().getString(R.string.all_feed) : SharedPreference.getInstance().getString("feedpreference");

        moderator_selected_stream = SharedPreference.getInstance().getString("moderator_selected_stream");
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);

            Call<JsonObject> call = webInterface.API_GET_FEEDS_FOR_USER_IS_EXPERT
                    (
                            SharedPreference.getInstance().getLoggedInUser().getId(),
                            last_post_id,
                            tag_id,
                            searchedQuery
                    );

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();

                    if (response.body() != null) {
                        JsonObject responsedata = response.body();

                        try {
                            JSONObject obj = new JSONObject(responsedata.toString());
                            // Cleared for any parseable body, whatever its status, so a pending
                            // flag never outlives a response.
                            isalreadyconnected = 0;

                            if (obj.optBoolean("status")) {
                                PostResponse res;

                                JSONArray data = obj.getJSONArray("data");
                                if (data.length() > 0) {
                                    // Ties the paging margin to page size: 15 posts give 5, 10
                                    // give 0, and 5 give -5. A negative margin means the user must
                                    // scroll closer to the end before the next request.
                                    visibleThreshold = data.length() - 10;
                                    // Posts are appended after the existing rows, so earlier pages
                                    // and cards keep their indexes.
                                    for (int i = 0; i < data.length(); i++) {
                                        res = gson.fromJson(data.getJSONObject(i).toString(), PostResponse.class);
                                        feedArrayList.add(res);
                                    }
                                }
                                // extra cards are only inserted when not searching
                                if (TextUtils.isEmpty(searchedQuery)) {
                                    // This branch runs only when the list is shorter than
                                    // Threshold, so size / Threshold is 0 and the outer loop makes
                                    // a single pass. Both branches therefore place at most one
                                    // card per slot per page.
                                    if (Threshold > feedArrayList.size()) {
                                        for (int j = feedArrayList.size() / Threshold; j >= 0; j--) {
                                            for (int i = 0; i < numposition.size(); i++) {
                                                // Worked example for a first page with a stream
                                                // card: the slots are 2, 9, 17, 22 and 27, and the
                                                // list holds 22 rows. Slot 2 gets the expert card
                                                // (size 23, slot becomes 32), then 9 the people card
                                                // (24, 39), 17 the banner (25, 47) and 22 the videos
                                                // card (26, 52). Slot 27 is not below 26, so the
                                                // courses card waits for a later page.
                                                if (numposition.get(i) < feedArrayList.size()) {
                                                    if (feedType.size() > i && !feedType.get(i).isEmpty()) {
                                                        switch (feedType.get(i)) {
                                                            case "user_post_type_expert_people":
                                                                feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                                break;
                                                            case "user_post_type_suggested_videos":
                                                                feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                                break;
                                                            case "user_post_type_suggested_courses":
                                                                feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                                break;
                                                            case "user_post_type_people":
                                                                feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                                break;
                                                            case "user_post_type_banner":
                                                                feedArrayList.add(numposition.get(i), getBannerType());
                                                                break;
                                                        }
                                                        // The slot advances only when it was inside the
                                                        // list, so a slot past the end is retried at the
                                                        // same index on the next page.
                                                        numposition.set(i, numposition.get(i) + Threshold);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Same single pass as above, taken when the list already
                                        // holds Threshold rows or more.
                                        for (int i = 0; i < numposition.size(); i++) {
                                            if (numposition.get(i) < feedArrayList.size()) {
                                                if (feedType.size() > i && !feedType.get(i).isEmpty()) {
                                                    switch (feedType.get(i)) {
                                                        case "user_post_type_expert_people":
                                                            feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                            break;
                                                        case "user_post_type_suggested_videos":
                                                            feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                            break;
                                                        case "user_post_type_suggested_courses":
                                                            feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                            break;
                                                        case "user_post_type_people":
                                                            feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                            break;
                                                        case "user_post_type_banner":
                                                            feedArrayList.add(numposition.get(i), getBannerType());
                                                            break;
                                                    }
                                                    numposition.set(i, numposition.get(i) + Threshold);
                                                }
                                            }
                                        }
                                    }
                                }

                                // Reached on success even when data is empty, so the first page
                                // still shows the local cards.
                                initFeedAdapter();

                            } else {
                                // A false status goes through ErrorCallBack under the posts
                                // endpoint key, and the auth code is then handed to
                                // RetrofitResponse.GetApiData.
                                ErrorCallBack(obj.optString("message"), "https://admin.portal.example/data_model/fanwall/fan_wall/get_fan_wall_for_user");
                                RetrofitResponse.GetApiData(activity, obj.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body resets both flags so the scroll listener can ask again.
                        isalreadyconnected = 0;
                        loading = false;
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    // A transport failure is handled like an empty body: both flags are reset so
                    // scrolling can retry.
                    isalreadyconnected = 0;
                    loading = false;
                }
            });
        } else {
            // With no network the request is never sent, and the flags are reset so the next
            // qualifying scroll tries again.
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            isalreadyconnected = 0;
            loading = false;
        }
    }

    /**
     * Second step of a first-page load. It builds the head of the list from the stream result and,
     * for either status of a parseable body, continues to the posts call.
     */
    private void API_GET_LIVE_STREAM() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);

            Call<JsonObject> call = webInterface.API_GET_LIVE_STREAM
                    (
                            SharedPreference.getInstance().getLoggedInUser().getId()
                    );

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();

                    if (response.body() != null) {
                        JsonObject responsedata = response.body();

                        try {
                            JSONObject obj = new JSONObject(responsedata.toString());

                            isalreadyconnected = 0;
                            if (obj.optBoolean("status")) {

                                // A successful stream result starts a fresh list whose first row
                                // is the stream card.
                                feedArrayList = new ArrayList<>();
                                JSONObject data = obj.optJSONObject("data");

                                PostResponse postResponse = new PostResponse();
                                OwnerInfo ownerInfo = new OwnerInfo();

                                postResponse.setPost_type("user_post_type_livestream");
                                postResponse.setHlslink(data.optString("hls"));
                                // The "00" id marks the row as a local card, which the scroll
                                // listener skips when choosing last_post_id.
                                postResponse.setId("00");
                                ownerInfo.setId(data.optString("id"));
                                ownerInfo.setName(data.optString("name"));
                                ownerInfo.setProfile_picture(data.optString("profile_picture"));
                                postResponse.setPost_owner_info(ownerInfo);
                                feedArrayList.add(postResponse);
                                // The lets-talk card that getFirstFeedData adds at row 0 pushes
                                // the stream card to row 1, so the expert slot moves to 2 and
                                // lands right after both.
                                numposition.set(0, 2);
                                getFirstFeedData();
                                API_GET_FEEDS_FOR_USER();

                            } else {
                                RetrofitResponse.GetApiData(activity, obj.optString("auth_code"));

                                // Without a stream only the lets-talk card precedes the posts, so
                                // the expert slot returns to 1. The list is reset only on the
                                // first page.
                                numposition.set(0, 1);
                                if (TextUtils.isEmpty(last_post_id)) {
                                    feedArrayList = new ArrayList<>();
                                }
                                getFirstFeedData();
                                API_GET_FEEDS_FOR_USER();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On failure the chain stops here: neither the posts call nor the adapter
                    // update runs.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * First step of a first-page load. It fetches master data for the tag and app id, stores it,
     * then moves on to the live-stream call.
     */
    private void API_GET_MASTER_HIT() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);

            Call<JsonObject> call = webInterface.API_GET_MASTER_HIT_IS_EXPERT
                    (
                            SharedPreference.getInstance().getLoggedInUser().getId(),
                            tag_id,
                            SharedPreference.getInstance().getString("app_id")
                    );

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();

                    if (response.body() != null) {
                        JsonObject responsedata = response.body();

                        try {
                            JSONObject obj = new JSONObject(responsedata.toString());

                            isalreadyconnected = 0;
                            // optString turns a JSON boolean true into "true", so this matches the
                            // same flag the posts call reads with optBoolean.
                            if (obj.optString("status").equals("true")) {

                                masterFeedsHitResponse = gson.fromJson(obj.optJSONObject("data").toString(), MasterFeedsHitResponse.class);
                                // Persisted so the next view creation starts with it, and kept in
                                // the field so initFeedAdapter can show the list.
                                SharedPreference.getInstance().setMasterHitData(masterFeedsHitResponse);

                                API_GET_LIVE_STREAM();


                            } else {
                                // On a false status, ErrorCallBack's master case still starts the
                                // live-stream call, so the feed loads with whatever master data
                                // was stored before.
                                ErrorCallBack(obj.optString("message"), "https://admin.portal.example/data_model/fanwall/master_hit/content");
                                RetrofitResponse.GetApiData(activity, obj.optString("auth_code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed request ends the chain; no feed request follows it.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Fetches the unread notification counter and stores it in shared preferences under
     * notification_count.
     */
    private void API_GET_NOTIFICATION_COUNT() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);

            Call<JsonObject> call = webInterface.API_GET_NOTIFICATION_COUNT
                    (
                            SharedPreference.getInstance().getLoggedInUser().getId()
                    );

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();

                    if (response.body() != null) {
                        JsonObject responsedata = response.body();

                        try {
                            JSONObject obj = new JSONObject(responsedata.toString());

                            if (obj.optString("status").equals("true")) {
                                JSONObject data = obj.optJSONObject("data");
                                // The counter arrives as a string and is parsed to an int before
                                // it is stored.
                                SharedPreference.getInstance().putInt("notification_count", Integer.parseInt(data.optString("counter")));
                                int count = Integer.parseInt(data.optString("counter"));
                            } else {
                                ErrorCallBack(obj.optString("message"), "https://admin.portal.example/data_model/notification_genrator/activity_logger/all_notification_counter");
                                RetrofitResponse.GetApiData(activity, obj.optString("auth_code"));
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
     * Reloads the logged-in user and then restarts the feed load; RefreshFeedList calls this when
     * the stored version code is older than the installed one.
     */
    private void API_GET_USER() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);

            Call<JsonObject> call = webInterface.API_GET_USER
                    (
                            "https://admin.portal.example/data_model/user/Registration/get_active_user/" + SharedPreference.getInstance().getLoggedInUser().getId()
                    );

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();

                    if (response.body() != null) {
                        JsonObject responsedata = response.body();

                        try {
                            JSONObject obj = new JSONObject(responsedata.toString());

                            isalreadyconnected = 0;
                            if (obj.optString("status").equals("true")) {
                                JSONObject data = obj.getJSONObject("data");
                                SharedPreference.getInstance().setLoggedInUser(gson.fromJson(data.toString(), User.class));
                                // Storing the installed version code makes RefreshFeedList's
                                // version check fail on the next call. The refresh below therefore
                                // goes on to the master chain or the posts call instead of coming
                                // back here.
                                SharedPreference.getInstance().putInt("version_code", Helper.getVersionCode(activity));
                                RefreshFeedList(true);
                            } else {
                                ErrorCallBack(obj.optString("message"), "https://admin.portal.example/data_model/user/Registration/get_active_user/");
                                RetrofitResponse.GetApiData(activity, obj.optString("auth_code"));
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
     * Each of these factories returns a new PostResponse with id "00" and only the post type set,
     * so no two slots share one object.
     */
    public PostResponse getMeetTheExpertType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_expert_people");

        return postResponse;
    }

    public PostResponse getSuggestedVideoType() {
        PostResponse postResponse = new PostResponse();

        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_suggested_videos");

        return postResponse;
    }
    public PostResponse getSuggestedCourseType() {
        PostResponse postResponse = new PostResponse();

        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_suggested_courses");
        return postResponse;
    }

    public PostResponse getPeopleYouMayKnowType() {
        PostResponse postResponse = new PostResponse();

        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_people");

        return postResponse;
    }

    public PostResponse getBannerType() {
        PostResponse postResponse = new PostResponse();

        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_banner");
        return postResponse;
    }

    /**
     * Records apiType for the error layout, shows the message, then chooses how to recover from
     * the endpoint key.
     */
    public void ErrorCallBack(String errorMessageforFeeds, String apiType) {
        this.apiType = apiType;
        Toast.makeText(activity,errorMessageforFeeds, Toast.LENGTH_SHORT).show();

        switch (apiType) {
            case "https://admin.portal.example/data_model/fanwall/fan_wall/get_fan_wall_for_user":
            case "https://admin.portal.example/data_model/fanwall/live_stream/top_video_stream":
            case "https://admin.portal.example/data_model/user/Registration/get_active_user/":
                // Only first-page failures store the message and rebuild the adapter, which lets
                // initFeedAdapter swap in the error layout. Paging failures keep the rows already
                // shown.
                if (TextUtils.isEmpty(last_post_id)) {
                    this.errorMessageforFeeds = errorMessageforFeeds;
                    initFeedAdapter();
                }
                // Cleared in each of these cases so scrolling can request again.
                isalreadyconnected = 0;

                break;

            case "https://admin.portal.example/data_model/fanwall/master_hit/content":

                // A master failure does not stop loading: the chain carries on with the
                // live-stream call.
                API_GET_LIVE_STREAM();
                break;
            default:
                // For any other endpoint key, such as the notification counter's, the navigation
                // error layout is shown only when the message equals the internet error text.
                if (errorMessageforFeeds.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 1);
                }

        }

    }

    /**
     * Single entry point for loading. A stored version code that is positive but below the
     * installed one triggers a user refresh first: stored 41 with installed 42 refreshes, while a
     * stored 42 or 0 does not. Otherwise an empty last_post_id starts the master, stream and posts
     * chain, and a set one requests the next page.
     */
    public void RefreshFeedList(boolean largeRv) {
        int versionCode = SharedPreference.getInstance().getInt("version_code");
        if (versionCode > 0 && versionCode < Helper.getVersionCode(activity)) {
            API_GET_USER();
        } else if (TextUtils.isEmpty(last_post_id))
            API_GET_MASTER_HIT();
        else
            API_GET_FEEDS_FOR_USER();

    }

    /**
     * Inserts a lets-talk card built from the logged-in user at row 0, but only when the list
     * holds at most one row: an empty list or just the stream card. A list that already holds more
     * rows is left unchanged.
     */
    public void getFirstFeedData() {
        PostResponse postResponse;
        OwnerInfo ownerInfo;
        if (feedArrayList.size() <= 1) {
            postResponse = new PostResponse();
            ownerInfo = new OwnerInfo();

            ownerInfo.setId(SharedPreference.getInstance().getLoggedInUser().getId());
            ownerInfo.setName(SharedPreference.getInstance().getLoggedInUser().getName());
            ownerInfo.setProfile_picture(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());

            postResponse.setPost_owner_info(ownerInfo);
            postResponse.setPost_type("user_post_type_lets_talk");
            postResponse.setId("00");
            feedArrayList.add(0, postResponse);
        }
    }

    /**
     * Keeps the text names of entries whose parent id equals the given stream, in input order. The
     * result is empty when nothing matches or the input is empty.
     */
    private ArrayList<String> getSubCategoryString(ArrayList<SubStreamResponse> subStreamlist, String moderator_selected_stream) {

        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < subStreamlist.size(); i++) {
            if (subStreamlist.get(i).getParent_id().equals(moderator_selected_stream)) {
                strings.add(subStreamlist.get(i).getText_name());
            }
        }
        return strings;
    }


}
