/*
 * Shows one category's videos and fetches more pages as the user scrolls down. loadVideos first
 * asks the host's table for a stored list and calls refresh only when none is found.
 * API_GET_VIDEOS appends each page to the list shared with the adapter and writes the whole list
 * back to the table under catId. The loading flag allows only one request at a time. lastVideoId
 * is the paging cursor and lastPage stops further requests. onResume reloads from the first page
 * when the like or view flag is set.
 */
package com.dravotor.main.app.video.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Model.Videotable;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Adapter.SeeAllVideosAdpater;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Videos tab: the videos of the user's main category (pref "main_cat_id"), loaded from
 * Video_channel/get_videos_for_tag_list page by page (cursor last_video_id). Each loaded list is
 * kept in the host BaseABNavActivity's video table, which also serves it offline.
 */
public class Videos extends MainFragment {

    private static final String ARG_TYPE = "type";

    /**
     * Either "main_cat" or a category id, as passed to newInstance.
     */
    String type;
    String catId;
    RecyclerView videosRV;
    TextView noDataTV;
    ProgressBar videosPB;
    ArrayList<Video> videoArrayList = new ArrayList<>();
    SeeAllVideosAdpater adapter;
    LinearLayoutManager layoutManager;
    /**
     * Empty asks for the first page. Before each later page it holds the id of the last video
     * loaded.
     */
    String lastVideoId = "";
    /**
     * True from the moment a request is sent until its callback runs, which blocks overlapping
     * page requests from the scroll listener.
     */
    boolean loading = false;
    /**
     * Set when a page adds no videos, when the status is not "true", or when stored data is shown
     * offline. Only refresh clears it.
     */
    boolean lastPage = false;

    public Videos() {
        // Required empty public constructor
    }

    public static Videos newInstance(String type) {
        Videos fragment = new Videos();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        // Stores the host in the inherited activity field, which the adapter, the table lookup and
        // the network calls use.
        activity = getActivity();
        videosRV = view.findViewById(R.id.videosRV);
        noDataTV = view.findViewById(R.id.noDataTV);
        videosPB = view.findViewById(R.id.videosPB);

        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        videosRV.setLayoutManager(layoutManager);
        // The adapter shares videoArrayList, so the page loads below only need to notify it.
        adapter = new SeeAllVideosAdpater(activity, videoArrayList);
        videosRV.setAdapter(adapter);
        videosRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Near the end of a non-empty list the next page is asked for, once at a time.
                if (dy > 0 && !loading && !lastPage && videoArrayList.size() > 0
                        && layoutManager.findLastVisibleItemPosition() >= videoArrayList.size() - 2) {
                    lastVideoId = videoArrayList.get(videoArrayList.size() - 1).getId();
                    API_GET_VIDEOS(false);
                }
            }
        });

        // Must run before loadVideos, because both the table key and the request use catId.
        catId = getCategoryId();
        loadVideos();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A like or a view counted on the detail screen changes the list, so it is reloaded once.
        if (VideoFragmentViewPager.IS_LIKE_UPDATE || VideoFragmentViewPager.IS_VIEW_UPDATE) {
            VideoFragmentViewPager.IS_LIKE_UPDATE = false;
            VideoFragmentViewPager.IS_VIEW_UPDATE = false;
            refresh();
        }
    }

    /**
     * "main_cat" lists the main category saved by the home screen. Any other type is used as the
     * category id itself.
     */
    private String getCategoryId() {
        // A missing or empty type is treated like "main_cat".
        if (TextUtils.isEmpty(type) || type.equals("main_cat")) {
            return SharedPreference.getInstance().getString("main_cat_id");
        }
        return type;
    }

    /**
     * Reloads the first page from the server.
     */
    public void refresh() {
        // Resetting the cursor and lastPage makes API_GET_VIDEOS request page one, and the list is
        // replaced only after a successful answer.
        lastVideoId = "";
        lastPage = false;
        API_GET_VIDEOS(true);
    }

    /**
     * The host's table answers first (in memory, or stored data while offline); otherwise the first
     * page is requested.
     */
    private void loadVideos() {
        if (activity instanceof BaseABNavActivity) {
            String json = ((BaseABNavActivity) activity).getData(catId);
            // Gson returns null for a null string, and the checks also reject a table without
            // videos or an id. Either case falls through to refresh.
            Videotable videotable = new Gson().fromJson(json, Videotable.class);
            if (videotable != null && videotable.videos != null && videotable.id != null) {
                videoArrayList.clear();
                videoArrayList.addAll(videotable.videos);
                showList();
                // Offline, the stored list is final, so paging is switched off.
                if (!Helper.isNetworkConnected(activity)) {
                    lastPage = true;
                }
                return;
            }
        }
        refresh();
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        if (videoArrayList.isEmpty()) {
            videosRV.setVisibility(View.GONE);
            noDataTV.setVisibility(View.VISIBLE);
        } else {
            videosRV.setVisibility(View.VISIBLE);
            noDataTV.setVisibility(View.GONE);
        }
    }

    private void API_GET_VIDEOS(final boolean firstPage) {
        // Without a connection no request is sent and loading is left unchanged. The current rows,
        // or the empty message, are shown.
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            showList();
            return;
        }
        loading = true;
        // The progress bar only appears for first-page loads. Later pages load without it.
        if (firstPage) videosPB.setVisibility(View.VISIBLE);
        WebInterface service = AppController.getRetrofitInstance().create(WebInterface.class);
        // The user id, the cursor and catId vary between calls. The other arguments are always the
        // same fixed strings.
        Call<JsonObject> call = service.API_GET_SINGLE_CAT_VIDEO_DATA1(SharedPreference.getInstance().getLoggedInUser().getId(),
                "0", lastVideoId, "", "", "", catId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Cleared before the isAdded check, so a late answer cannot leave paging blocked.
                loading = false;
                // Once the fragment is detached, its views are not touched.
                if (!isAdded()) return;
                videosPB.setVisibility(View.GONE);
                if (response.body() == null) {
                    showList();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    if (object.optString("status").equals("true")) {
                        // Old rows are cleared only once a "true" status arrives, so a failed
                        // reload keeps what was shown.
                        if (firstPage) videoArrayList.clear();
                        JSONArray dataArray = object.optJSONArray("data");
                        Gson gson = new Gson();
                        int added = 0;
                        if (dataArray != null) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                videoArrayList.add(gson.fromJson(dataArray.getJSONObject(i).toString(), Video.class));
                                added++;
                            }
                        }
                        // An empty or missing data array marks the end of the list.
                        if (added == 0) lastPage = true;
                        if (activity instanceof BaseABNavActivity) {
                            ((BaseABNavActivity) activity).setData(videoArrayList, catId);
                        }
                    } else {
                        // A status other than "true" stops paging, empties a first-page reload,
                        // and hands the answer's auth_code to RetrofitResponse.GetApiData.
                        if (firstPage) videoArrayList.clear();
                        lastPage = true;
                        RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                    }
                } catch (JSONException e) {
                    // On a parse error the list is left as it was and is still shown below.
                    e.printStackTrace();
                }
                showList();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure also clears loading, hides the spinner and shows the failure
                // message in a toast.
                loading = false;
                if (!isAdded()) return;
                videosPB.setVisibility(View.GONE);
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                showList();
            }
        });
    }
}
