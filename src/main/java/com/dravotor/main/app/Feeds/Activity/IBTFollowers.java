/*
 * Shows one of three paged lists for the profile whose id arrives in the intent: that user's
 * followers (AdapterType 1), the users they follow (2) or their feed posts (3). onCreate sets the
 * title, attaches a scroll listener and starts the first request through RefreshDataList. Each
 * API_ method sends a Retrofit call, turns the "data" array into the matching list and passes
 * control to the matching Init...Adapter. That method builds a new adapter for the first page, or
 * notifies the existing one for later pages. The three last_*_id cursors are the shared paging
 * state: empty means the first page, and any other value is sent to the server as the paging key
 * and switches the callbacks to append mode.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.Feeds.Adapter.FeedRVAdapter;
import com.dravotor.main.app.Feeds.Adapter.PeopleFollowRVAdapter;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.FollowResponse;
import com.dravotor.main.app.Response.PostResponse;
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

public class IBTFollowers extends AppCompatActivity {
    /**
     * Kept as a field because the scroll listener reads its child count, item count and first
     * visible position on every scroll event.
     */
    private LinearLayoutManager LM;
    TextView title;
    ImageView back;
    String id;
    RecyclerView profileRV;
    RelativeLayout toolbar;
    public Progress mprogress;
    User user;
    private PeopleFollowRVAdapter peopleFollowRVAdapter;
    public FeedRVAdapter feedRVAdapter;
    String type;
    TextView errorTV;
    private ArrayList<PostResponse> feedArrayList;
    private ArrayList<FollowResponse> followingArrayList, followersArrayList;
    /**
     * Paging cursors, one per list. Each is set to the id of the last loaded row just before the
     * next page is requested. While a cursor is empty, the callbacks replace the list and the
     * Init...Adapter methods build a fresh adapter instead of notifying the old one.
     */
    public  String last_post_id = "", last_followers_id = "", last_following_id = "";

    /**
     * 1 means followers, 2 following and 3 the feed. The default of 3 stays only when the intent
     * has no extras. An extras bundle without this key gives 0 from getInt, which matches none of
     * the branches below, so no title is set and nothing loads.
     */
    int AdapterType = 3;
    private String errorMessage;
    /**
     * Starts true, so the first scroll events after the initial page arrives only record the new
     * item count and do not start another request.
     */
    private boolean loading = true;
    /**
     * Item count recorded when the last page arrived. loading is cleared only once the adapter
     * reports more items than this.
     */
    public int previousTotalItemCount = 0;
    /**
     * Number of rows left below the visible window at which the next page is requested.
     */
    private int visibleThreshold = 5;
    String apiType;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_ibtfollowers);
        Helper.enableScreenShot(this);
        mprogress = new Progress(this);
        user = SharedPreference.getInstance().getLoggedInUser();

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            AdapterType = bundle.getInt("AdapterType");
            type = bundle.getString("type");
            id = bundle.getString("user_id");
            Log.d("WOW", id);
        }
        profileRV = findViewById(R.id.ibt_followers_RV);
        errorTV = (TextView) findViewById(R.id.errorTV);
        toolbar = (RelativeLayout) findViewById(R.id.ibt_followers_toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        // The title follows the list type. For any other AdapterType value the title keeps
        // whatever text the layout gives it.
        if (AdapterType == 1) {
            title.setText(getResources().getString(R.string.followers));
        } else if (AdapterType == 2) {
            title.setText(getResources().getString(R.string.following));
        } else if (AdapterType == 3) {
            title.setText(getResources().getString(R.string.my_activity));
        }
        back = (ImageView) toolbar.findViewById(R.id.ibt_toolbar_back);
        feedArrayList = new ArrayList<>();
        followingArrayList = new ArrayList<>();
        followersArrayList = new ArrayList<>();
        LM = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        profileRV.setLayoutManager(LM);
        profileRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = LM.getChildCount();
                totalItemCount = LM.getItemCount();
                firstVisibleItem = LM.findFirstVisibleItemPosition();

                // A request counts as finished only when the item count grows. If a page adds no
                // rows, the count stays the same and loading stays true, so paging stops there.
                if (loading) {
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                }
                // Example: 20 items with 8 visible and the first visible at position 7 gives 20 -
                // 8 = 12 and 7 + 5 = 12, so the next page loads. With the first visible at 6, 12
                // <= 11 is false, so nothing happens yet.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    Log.i("Yaeye!", "end called");
                    if (AdapterType == 3) {
                        // Reads the row at totalItemCount - 1, which depends on the adapter count
                        // matching the size of this list. That holds because each adapter is built
                        // on the same list that the callbacks append to.
                        last_post_id = feedArrayList.get(totalItemCount - 1).getId();
                    } else if (AdapterType == 1) {
                        last_followers_id = followersArrayList.get(totalItemCount - 1).getId();
                    } else if (AdapterType == 2) {
                        last_following_id = followingArrayList.get(totalItemCount - 1).getId();
                    }
                    // Data_Type 1 always goes to the network. The boolean argument is not read by
                    // RefreshDataList.
                    RefreshDataList(false, 1);
                    // Set after the request is queued, so further scroll events do not start
                    // duplicate page requests until the item count grows.
                    loading = true;
                }
            }
        });
        // Initial load. All cursors are still empty here, so the callback replaces the list and
        // builds a new adapter.
        RefreshDataList(true, 1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * With Data_Type 1, this always calls the endpoint for the current AdapterType. With any other
     * value, it reuses a non-empty cached list, or skips the request when the logged-in user's
     * matching count is the string "0". In both cases it draws the list or the empty message
     * straight away. Only the feed branch checks user for null.
     */
    public void RefreshDataList(boolean API_CALL, int Data_Type) {
        if (AdapterType == 1) {
            if ( Data_Type == 1) {
                API_FOLLOWERS_LIST();
            }
            else {
                if(user.getFollowers_count().equals("0") || followersArrayList.size()!=0){
                    InitfollowersAdapter();
                }
                else {
                    API_FOLLOWERS_LIST();
                }
            }
        } else if (AdapterType == 2) {
            if ( Data_Type == 1) {
                API_FOLLOWING_LIST();
            }
            else {
                if(user.getFollowing_count().equals("0") || followingArrayList.size()!=0){
                    InitfollowingAdapter();
                }
                else {
                    API_FOLLOWING_LIST();
                }

            }
        } else if (AdapterType == 3) {
            if (Data_Type == 1) {
                API_GET_FEEDS_FOR_USER();
            } else {
                if(user!=null) {
                    if (user.getPost_count().equals("0") || feedArrayList.size()!=0) {
                        InitfeedAdapter();
                    }
                    else {
                        API_GET_FEEDS_FOR_USER();
                    }
                } else {
                    InitfeedAdapter();
                }

            }
        }
    }

    /**
     * An empty cursor means this is the first page: the adapter is rebuilt or the empty message is
     * shown. Otherwise the callback has appended rows to the list the adapter already holds, so
     * notifying that adapter is enough.
     */
    protected void InitfollowingAdapter() {
        if (TextUtils.isEmpty(last_following_id)) {
            profileRV.invalidate();
            if (followingArrayList.size() > 0) {
                profileRV.setVisibility(View.VISIBLE);
                errorTV.setVisibility(View.GONE);
                // users without a DAMS token don't get to see user 72
                if (TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getDams_tokken())) {
                    // Removes only the first matching entry; setting i to the size ends the loop
                    // right after that removal.
                    for (int i = 0; i < followingArrayList.size(); i++) {
                        if (followingArrayList.get(i).getUser_id().equals("72")) {
                            followingArrayList.remove(i);
                            i = followingArrayList.size();
                        }
                    }
                }
                peopleFollowRVAdapter = new PeopleFollowRVAdapter(followingArrayList, IBTFollowers.this);
                profileRV.setAdapter(peopleFollowRVAdapter);
            } else {
                errorTV.setText(R.string.no_following_found);
                errorTV.setVisibility(View.VISIBLE);
                profileRV.setVisibility(View.GONE);
            }

        } else {
            profileRV.setVisibility(View.VISIBLE);
            // Depends on the adapter created when the first page loaded, because this branch is
            // reached only with a non-empty cursor.
            peopleFollowRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same first-page and later-page split as InitfollowingAdapter, with the followers
     * list and cursor and its own empty message.
     */
    protected void InitfollowersAdapter() {
        if (TextUtils.isEmpty(last_followers_id)) {
            profileRV.invalidate();
            if (followersArrayList.size() > 0) {
                errorTV.setVisibility(View.GONE);
                profileRV.setVisibility(View.VISIBLE);

                // users without a DAMS token don't get to see user 72
                if (TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getDams_tokken())) {
                    for (int i = 0; i < followersArrayList.size(); i++) {
                        if (followersArrayList.get(i).getUser_id().equals("72")) {
                            followersArrayList.remove(i);
                            i = followersArrayList.size();
                        }
                    }
                }
                peopleFollowRVAdapter = new PeopleFollowRVAdapter(followersArrayList, IBTFollowers.this);
                profileRV.setAdapter(peopleFollowRVAdapter);
            } else {
                errorTV.setText(R.string.no_followers_found);
                errorTV.setVisibility(View.VISIBLE);
                profileRV.setVisibility(View.GONE);
            }

        } else {
            profileRV.setVisibility(View.VISIBLE);
            peopleFollowRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress dialog and sends the viewer's id as is_watcher, together with the profile
     * id and the feed cursor. A "true" status fills feedArrayList and redraws it. Any other status
     * passes auth_code to RetrofitResponse.GetApiData. A null body only dismisses the dialog.
     */
    private void API_GET_FEEDS_FOR_USER() {
        if (Helper.isNetworkConnected(IBTFollowers.this)) {
            mprogress.show();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            String isWatcher = SharedPreference.getInstance().getLoggedInUser().getId();
            webInterface.API_GET_FEEDS_FOR_USER_IS_WATCHER("https://admin.learning.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?is_watcher=" + isWatcher, id,
                    last_post_id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mprogress.dismiss();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (obj.optString("status").equals("true")) {
                            JSONArray jsonArray = obj.optJSONArray("data");
                            // A fresh list on the first page keeps a reload from duplicating rows.
                            // InitfeedAdapter then builds a new adapter for it, because the cursor
                            // is still empty.
                            if (TextUtils.isEmpty(last_post_id)) {
                                feedArrayList = new ArrayList<>();
                            }
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PostResponse postResponse = gson.fromJson(jsonArray.optJSONObject(i).toString(),
                                            PostResponse.class);
                                    feedArrayList.add(postResponse);
                                }
                            }
                            InitfeedAdapter();

                        } else {
                            RetrofitResponse.GetApiData(IBTFollowers.this, obj.optString("auth_code"));
                            // On later pages a false status leaves the rows already shown
                            // untouched. Only a first-page failure hides the list and shows the
                            // message.
                            if (TextUtils.isEmpty(last_post_id)) {
                                profileRV.setVisibility(View.GONE);
                                ErrorCallBack(obj.optString("message"), "https://admin.learning.example/data_model/fanwall/fan_wall/get_fan_wall_for_user");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mprogress.dismiss();
                    Toast.makeText(IBTFollowers.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same flow as API_GET_FEEDS_FOR_USER, with the following endpoint, last_following_id
     * and followingArrayList.
     */
    private void API_FOLLOWING_LIST() {
        if (Helper.isNetworkConnected(IBTFollowers.this)) {
            mprogress.show();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            String isWatcher = SharedPreference.getInstance().getLoggedInUser().getId();
            webInterface.API_FOLLOWING_LIST("https://admin.learning.example/data_model/user/user_follow/following_list?is_watcher=" + isWatcher, id, last_following_id).
                    enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            mprogress.dismiss();
                            Gson gson = new Gson();
                            if (response.body() != null) {
                                JsonObject jsonObject = response.body();
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (obj.optString("status").equals("true")) {
                                    JSONArray jsonArray = obj.optJSONArray("data");
                                    if (TextUtils.isEmpty(last_following_id)) {
                                        followingArrayList = new ArrayList<>();
                                    }
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            FollowResponse userPosts = gson.fromJson(jsonArray.optJSONObject(i).
                                                    toString(), FollowResponse.class);
                                            followingArrayList.add(userPosts);
                                        }
                                    }
                                    InitfollowingAdapter();

                                } else {
                                    RetrofitResponse.GetApiData(IBTFollowers.this, obj.optString("auth_code"));
                                    if (TextUtils.isEmpty(last_following_id)) {
                                        profileRV.setVisibility(View.GONE);
                                        ErrorCallBack(obj.optString("message"), "https://admin.learning.example/data_model/user/user_follow/following_list");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            mprogress.dismiss();
                            Toast.makeText(IBTFollowers.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same flow as the following list, except that entries without a viewable_user are
     * dropped before they reach the list.
     */
    private void API_FOLLOWERS_LIST() {
        if (Helper.isNetworkConnected(IBTFollowers.this)) {
            mprogress.show();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            String isWatcher = SharedPreference.getInstance().getLoggedInUser().getId();
            webInterface.API_FOLLOWERS_LIST("https://admin.learning.example/data_model/user/user_follow/followers_list?is_watcher=" + isWatcher, id,
                    last_followers_id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mprogress.dismiss();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (obj.optString("status").equals("true")) {
                            JSONArray jsonArray = obj.optJSONArray("data");
                            if (TextUtils.isEmpty(last_followers_id)) {
                                followersArrayList = new ArrayList<>();
                            }
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // isNull is true both when the key is absent and when its
                                    // value is JSON null, so both kinds of entry are skipped.
                                    if (!jsonArray.optJSONObject(i).isNull("viewable_user")) {
                                        FollowResponse userPosts = gson.fromJson(jsonArray.optJSONObject(i).
                                                toString(), FollowResponse.class);
                                        followersArrayList.add(userPosts);
                                    }
                                }
                            }
                            InitfollowersAdapter();

                        } else {
                            RetrofitResponse.GetApiData(IBTFollowers.this, obj.optString("auth_code"));
                            if (TextUtils.isEmpty(last_followers_id)) {
                                profileRV.setVisibility(View.GONE);
                                ErrorCallBack(obj.optString("message"), "https://admin.learning.example/data_model/user/user_follow/followers_list");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mprogress.dismiss();
                    Toast.makeText(IBTFollowers.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the active user record for the profile id. The response body is not read;
     * onResponse only dismisses the progress dialog.
     */
    private void API_GET_USER() {
        if (Helper.isNetworkConnected(IBTFollowers.this)) {
            mprogress.show();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            String isWatcher = SharedPreference.getInstance().getLoggedInUser().getId();
            webInterface.API_GET_USER("https://admin.learning.example/data_model/user/Registration/get_active_user/" + id + "?is_watcher=" + isWatcher).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    mprogress.dismiss();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    mprogress.dismiss();
                    Toast.makeText(IBTFollowers.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    public void retryApiButton() {
        TextUtils.isEmpty(apiType);
    }


    /**
     * Stores the server message and redraws the list that matches the endpoint. The url must equal
     * one of the three strings the callbacks pass exactly; any other value redraws nothing.
     */
    public void ErrorCallBack(String response, String url) {
        Log.e("profile json", "Error " + response);
        this.errorMessage = response;
        switch (url) {
            case "https://admin.learning.example/data_model/fanwall/fan_wall/get_fan_wall_for_user":
                InitfeedAdapter();
                break;
            case "https://admin.learning.example/data_model/user/user_follow/following_list":
                InitfollowingAdapter();
                break;
            case "https://admin.learning.example/data_model/user/user_follow/followers_list":
                InitfollowersAdapter();
                break;
        }
    }

    /**
     * Follows the same split as the follower lists: a first page rebuilds FeedRVAdapter or shows
     * the no-feeds message, and a later page notifies the existing adapter of the appended posts.
     */
    protected void InitfeedAdapter() {
        if (TextUtils.isEmpty(last_post_id)) {
            profileRV.invalidate();
            if (feedArrayList.size() > 0) {
                errorTV.setVisibility(View.GONE);
                profileRV.setVisibility(View.VISIBLE);
                feedRVAdapter = new FeedRVAdapter(this, feedArrayList, IBTFollowers.this);
                profileRV.setAdapter(feedRVAdapter);
            } else {
                errorTV.setText(R.string.no_feeds_found);
                errorTV.setVisibility(View.VISIBLE);
                profileRV.setVisibility(View.GONE);
            }

        } else {
            profileRV.setVisibility(View.VISIBLE);
            feedRVAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the chosen locale is in place before the layout and string
        // resources load. A stored language value of 2 selects "hi"; every other value selects
        // "en".
        String languageToLoad = "en";
        if (SharedPreference.getInstance().getInt("language") == 2) {
            languageToLoad = "hi";
        } else {
            languageToLoad = "en";
        }
        // The context is wrapped only above API 25. Older devices keep the base context unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, languageToLoad));
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
