/*
 * Shows the logged-in user's bookmarked posts in a vertical list and loads more pages as the user
 * scrolls. onViewCreated sets up the list, binds the adapter to feedArrayList, adds a scroll
 * listener and asks for the first page. The scroll listener moves the last_post_id cursor to the
 * last loaded post and asks for the next page. RefreshFeedList sends the request; its callback
 * clears the list when the cursor was empty, appends the parsed posts and shows or hides the empty
 * text. The loading flag and previousTotalItemCount together stop a second request for the same
 * page while one is in flight.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Feeds.Adapter.FeedRVAdapter;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The posts the user saved (bookmarked), paged like the feed: an empty last_post_id loads the
 * first page, otherwise the page after that post. Pull-to-refresh in the host resets the cursor
 * and calls RefreshFeedList.
 */
public class SavedNotesFragment extends MainFragment {

    /**
     * Fixed endpoint. The user id and the cursor go in as separate call arguments, so only those
     * change between pages.
     */
    private static final String URL = "https://api.coursehub.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_bookmarked_post=1";

    public boolean isRefresh;
    /**
     * Paging cursor. Empty means first page, and that response replaces the list; otherwise it
     * holds the id of the last post already shown.
     */
    public String last_post_id = "";
    /**
     * previousTotalItemCount is the item count at which the last page request fired, so the same
     * count cannot fire another one.
     */
    public int firstVisibleItem, previousTotalItemCount, visibleItemCount, totalItemCount;

    RecyclerView feedRV;
    TextView errorTV;
    ShimmerFrameLayout shimmerLayout;
    LinearLayoutManager LM;
    FeedRVAdapter feedRVAdapter;
    ArrayList<PostResponse> feedArrayList = new ArrayList<>();
    /**
     * Set before the call is queued and cleared in both callbacks.
     */
    boolean loading = false;

    public static SavedNotesFragment newInstance() {
        return new SavedNotesFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feeds, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedRV = view.findViewById(R.id.feedRV);
        errorTV = view.findViewById(R.id.errorTV);
        shimmerLayout = view.findViewById(R.id.feedShimmerLayout);
        LM = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        feedRV.setLayoutManager(LM);
        feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
        feedRV.setAdapter(feedRVAdapter);
        feedRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = LM.getChildCount();
                totalItemCount = LM.getItemCount();
                firstVisibleItem = LM.findFirstVisibleItemPosition();
                // Example: with 20 items, 6 visible and the first visible at 9, 20 - 6 = 14 <= 9 +
                // 5, so the next page loads once about five rows remain below the screen.
                // totalItemCount > previousTotalItemCount then blocks a repeat for the same 20.
                if (!loading && totalItemCount > previousTotalItemCount
                        && totalItemCount - visibleItemCount <= firstVisibleItem + 5) {
                    previousTotalItemCount = totalItemCount;
                    // The cursor moves to the newest loaded post before the request, so the server
                    // returns the page after it.
                    last_post_id = feedArrayList.get(feedArrayList.size() - 1).getId();
                    RefreshFeedList(false);
                }
            }
        });
        last_post_id = "";
        RefreshFeedList(true);
    }

    /**
     * Loads the page after last_post_id; an empty cursor starts a fresh list.
     */
    public void RefreshFeedList(boolean isFirstTime) {
        if (!Helper.isNetworkConnected(activity)) {
            isRefresh = false;
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        loading = true;
        // Shimmer appears only for a first page; later pages append below the existing rows
        // without it.
        if (TextUtils.isEmpty(last_post_id)) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_FEEDS_FOR_USER_POSTSEARCHING_POSTVOCAB(URL, SharedPreference.getInstance().getLoggedInUser().getId(), last_post_id, "", "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The flags are reset before the isAdded check, so a response that arrives after
                // the fragment is detached does not leave paging blocked.
                loading = false;
                isRefresh = false;
                if (!isAdded()) return;
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // A null body stops here, and the list and the empty text keep their previous
                // state.
                if (response.body() == null) return;
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // Clearing here, not before the call, keeps the old rows visible until the new
                    // first page arrives. Resetting previousTotalItemCount lets scrolling trigger
                    // again from zero.
                    if (TextUtils.isEmpty(last_post_id)) {
                        feedArrayList.clear();
                        previousTotalItemCount = 0;
                    }
                    // A false status adds no rows and passes auth_code to
                    // RetrofitResponse.GetApiData; the adapter is still notified below.
                    if (json.optBoolean("status")) {
                        JSONArray array = json.optJSONArray("data");
                        Gson gson = new Gson();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            feedArrayList.add(gson.fromJson(array.optJSONObject(i).toString(), PostResponse.class));
                        }
                    } else {
                        RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                    }
                    feedRVAdapter.notifyDataSetChanged();
                    errorTV.setText(R.string.no_saved_notes);
                    // The empty text shows only when nothing at all is loaded, so an empty later
                    // page does not bring it back.
                    errorTV.setVisibility(feedArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loading = false;
                isRefresh = false;
                if (!isAdded()) return;
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
