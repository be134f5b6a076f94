package com.dravotor.main.app.Feeds.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Batches.Activity.AnnounceDetailActivity;
import com.dravotor.main.app.Batches.Activity.AssignmentDetailActivity;
import com.dravotor.main.app.Batches.Model.AnnounceData;
import com.dravotor.main.app.Batches.Model.AssignmentListModel;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.Feeds.Adapter.FeedRVAdapter;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Model.OwnerInfo;
import com.dravotor.main.app.Model.Tags;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.AppPermissionsRunTime;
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

public class FeedsFragment extends MainFragment implements PopupMenu.OnMenuItemClickListener, SubjectFilterFragment.DialogListener, ChapterFilterFragment.DialogListener {
    /**
     * Tag used by the profile-picture log line in getFirstFeedData.
     */
    private static final String TAG = FeedsFragment.class.getSimpleName();
    /**
     * Transaction and dialog used by filterSubjectDialog to show the subject filter.
     */
    FragmentTransaction ft;
    DialogFragment dialogFragment;
    public RecyclerView feedRV;
    /**
     * Created in initFeedAdapter or setOfflineFeedAdapter; onStop reads its position and later
     * pages call notifyDataSetChanged on it, so it must exist before either runs.
     */
    public FeedRVAdapter feedRVAdapter;
    /**
     * last_post_id is the paging cursor: empty means the next request is a first page, otherwise
     * it is the id of the last real post shown. tag_id is read from the stored "subtitle" JSON and
     * sent with every master-hit and feed request.
     */
    public String last_post_id, tag_id = "", acdData;
    /**
     * Subject chosen in the subject filter dialog, sent with each feed request; empty until a
     * subject is picked.
     */
    String subjectId = "";
    /**
     * Starts as the cached copy from SharedPreference and is replaced by each successful master
     * hit; initFeedAdapter only shows the fresh or offline list while it is non-null.
     */
    MasterFeedsHitResponse masterFeedsHitResponse;
    /**
     * Filled only by API_GET_MASTER_REGISTRATION_HIT and then stored in SharedPreference.
     */
    MasterRegistrationResponse masterRegistrationResponse;
    /**
     * Items bound to the adapter: real posts plus placeholder cards with id "00". First-page loads
     * replace the list, while later pages append in place so the adapter already holding it sees
     * the new rows after notifyDataSetChanged.
     */
    public ArrayList<PostResponse> feedArrayList;
    /**
     * Next insertion index for each placeholder card, paired by index with feedType; every
     * insertion moves its slot on by Threshold so the same card repeats further down.
     */
    ArrayList<Integer> numposition;
    /**
     * Card type for each slot in numposition; the two lists must stay the same length and order.
     */
    ArrayList<String> feedType;
    private BottomSheetDialog dialog;
    /**
     * Tag parsed from the stored "subtitle" JSON when a feed type is picked; if parsing fails it
     * keeps its previous value.
     */
    Tags tg = null;
    /**
     * isalreadyconnected is 1 while a scroll-triggered page request is in flight and 0 once it may
     * fire again. urlkeywords records which filtered endpoint the last feed request used (0 for
     * all or search, 1 expert, 2 mentor, 3 following) so ErrorCallBack can choose the empty-feed
     * message; the plain-endpoint branch leaves it unchanged.
     */
    int isalreadyconnected = 0, urlkeywords = 0;
    /**
     * All three are re-read from SharedPreference at the start of each feed request, so these
     * values reflect the most recent request.
     */
    String feedPreference = "All", searchedQuery, moderator_selected_stream;
    /**
     * Spacing between repeats of one placeholder card; initializeViews sets it to 30 before any
     * request reads it.
     */
    int Threshold = 20;
    String id;
    /**
     * activity and activityy both point at the host copied in onCreate; much of the class casts
     * activity to BaseABNavActivity, so the host must be that type.
     */
    Activity activity;
    public Activity activityy;
    /**
     * Created at the end of onViewCreated, after initializeViews has already started requests,
     * which is why showProgress and hideProgress check it for null.
     */
    Progress mProgress;
    /**
     * Layout manager queried by the scroll listener for visible, total and first-visible counts.
     */
    LinearLayoutManager LM;

    /**
     * Scroll paging state: previousTotalItemCount is the item count seen when the last page
     * arrived, and the other three are refreshed on each scroll event.
     */
    public int previousTotalItemCount, visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * True while waiting for the item count to grow after a page request; it starts true so the
     * first count above 10 is just recorded rather than triggering a load.
     */
    private boolean loading = true;
    /**
     * How many items before the end a page load starts; each non-empty page resets it to page
     * length minus 10, so a page of 25 posts gives 15.
     */
    private int visibleThreshold = 5;
    TextView errorTV;
    /**
     * Message from the last failed feed response; initFeedAdapter reads it to decide whether to
     * show the error layout.
     */
    public String errorMessageforFeeds;
    /**
     * Endpoint string last passed to ErrorCallBack, reused when showing the error layout.
     */
    public String apiType;
    /**
     * True by default; when set false before the view is built, initializeViews scrolls back to
     * the saved position instead of loading the feed.
     */
    private boolean isNewInstance = true;
    /**
     * Placeholder animation shown while a feed request runs and stopped by initFeedAdapter or a
     * failed response.
     */
    ShimmerFrameLayout shimmerLayout;

    public FeedsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with no arguments; all setup happens in onCreate and onViewCreated.
     */
    public static FeedsFragment newInstance() {

        FeedsFragment fragment = new FeedsFragment();


        return fragment;
    }

    /**
     * Copies the host from MainFragment's activity field into this class's own fields, which every
     * later method uses for context and host views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityy = this.activity = super.activity;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Constants.REFRESHPAGE is a shared string flag; when another screen sets it to "true",
        // the feed restarts from its first page on return and the flag is cleared so the next
        // resume does not reload again.
        if (Constants.REFRESHPAGE.equals("true")) {
            feedArrayList = new ArrayList<>();
            last_post_id = "";
            previousTotalItemCount = 0;
            // With the cursor emptied this goes to the master hit, or to the user refresh if the
            // stored version code is older than the app's.
            RefreshFeedList(false);
            Constants.REFRESHPAGE = "false";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_feeds, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initializeViews runs before mProgress exists, so progress calls made while it starts
        // requests are skipped by the null check in showProgress.
        super.onViewCreated(view, savedInstanceState);
        ((BaseABNavActivity) activity).filter_circle.setVisibility(View.GONE);
        shimmerLayout = view.findViewById(R.id.feedShimmerLayout);
        // pull to refresh goes to the hub's onRefresh, which reloads the feed from its first page
        final SwipeRefreshLayout feedSRL = view.findViewById(R.id.feedSRL);
        feedSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is dismissed at once; the shimmer placeholder and progress
                // dialog show the reload instead.
                feedSRL.setRefreshing(false);
                ((BaseABNavActivity) activity).onRefresh();
            }
        });
        // getView returns the view inflated in onCreateView, so the views found here belong to
        // this fragment's layout.
        initializeViews(getView());
        ((BaseABNavActivity) activity).isSuggestedVideo = false;
        ((BaseABNavActivity) activity).toolbartitleTV.setText(getString(R.string.feeds));
        ((BaseABNavActivity) activity).toolbartitleTV.setVisibility(View.VISIBLE);
        ((BaseABNavActivity) activity).toolbarsubtitleTV.setVisibility(View.GONE);

        mProgress = new Progress(activity);
    }


    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;
    private final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    private int multiplePermissionCounter = 0;

    /**
     * Runtime permission checks exist only from API 23, so older devices skip the request and rely
     * on install-time grants.
     */
    public void checkStoragePermission() {

        if (Build.VERSION.SDK_INT >= 23) {

            myPermissionConstantsArrayList = new ArrayList<>();
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);

            AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
        }
    }

    /**
     * Counts denied rounds: the first denial asks again, and from the second onward the denial
     * dialog is shown. For example, denied once gives a counter of 1 and a new request; denied
     * again gives 2 and the dialog. The counter is not reset when permissions are later granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {

            boolean flag = false;
            // The loop stops at the first denied permission, so one round adds at most 1 to the
            // counter however many permissions were refused.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    multiplePermissionCounter++;
                    flag = true;
                    break;
                }
            }
            if (flag) {
                if (multiplePermissionCounter >= 2) {
                    Helper.aDialogOnPermissionDenied(activity);
                } else {
                    AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
                }
            }
        } else {
            // Results for other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Saves the adapter's position in the host so a later view built with isNewInstance false can
     * scroll back to it in initializeViews.
     */
    @Override
    public void onStop() {
        ((BaseABNavActivity) activity).feedsRvPos = feedRVAdapter.position;
        super.onStop();
    }

    /**
     * On a first page (cursor empty) picks between showing and caching the fresh list, falling
     * back to the cached offline list, showing the error layout, or binding whatever the list
     * holds; on later pages the rows were already appended to the bound list, so only a notify is
     * needed.
     */
    public void initFeedAdapter() {
        // The shimmer is stopped before any branch, so it ends even when the error layout is
        // chosen.
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(last_post_id)) {
// 1 is for let's talk layout (Hii post)
            if (feedArrayList.size() > 1 && masterFeedsHitResponse != null) {
                // More than one item means at least one item beyond the single let's-talk card;
                // the list is then cached under "offline_feeds" for the offline fallback below.
                errorTV.setVisibility(View.GONE);
                feedRV.setVisibility(View.VISIBLE);
                Helper.getStorageInstance(activity).addRecordStore("offline_feeds", feedArrayList);
                feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
                feedRV.setAdapter(feedRVAdapter);
            } else if (Helper.getStorageInstance(activity).getRecordObject("offline_feeds") != null && masterFeedsHitResponse != null) {
                errorTV.setVisibility(View.GONE);
                feedRV.setVisibility(View.VISIBLE);
                setOfflineFeedAdapter();
            } else if (!TextUtils.isEmpty(errorMessageforFeeds) && (errorMessageforFeeds.contains("Something went wrong") || errorMessageforFeeds.contains("No Feeds found."))) {

                Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
            } else if (!TextUtils.isEmpty(searchedQuery)) {
                Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
            } else {
                // Fallback binds the current list, even if empty; on first view creation the list
                // is empty and the message and query fields are still null, so this or the offline
                // branch runs and an adapter exists before onStop can read it.
                feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
                feedRV.setAdapter(feedRVAdapter);

            }

        } else {
            feedRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches registration categories for the stored app_id and franchise_id and stores the parsed
     * response in SharedPreference; it shows the progress dialog while waiting.
     */
    private void API_GET_MASTER_REGISTRATION_HIT() {
        if (Helper.isNetworkConnected(activity)) {

            showProgress();


            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_MASTER_REGISTRATION_HIT(SharedPreference.getInstance().getString("app_id"), SharedPreference.getInstance().getString("franchise_id"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    Gson gson = new Gson();

                    try {
                        if (response.body() != null) {
                            JsonObject data = response.body();

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://backend.example/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }
                            // A missing "data" object throws JSONException, which lands in the
                            // catch below and only prints the trace, so nothing is stored and no
                            // error is shown.
                            masterRegistrationResponse = gson.fromJson(json.getJSONObject("data").toString(), MasterRegistrationResponse.class);
                            if (masterRegistrationResponse != null) {
                                SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);
                            } else {
                                ErrorCallBack(json.getString("message"), "https://backend.example/data_model/user/registration/get_all_category_db");
                            }


                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();

                    // Network failures show the throwable's message as a toast; nothing else is
                    // retried.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            hideProgress();

            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Loads a live stream for the logged-in user and then the first feed page either way. On
     * success the list restarts with a livestream card, getFirstFeedData puts the let's-talk card
     * in front of it, and the first slot moves to 2 so the expert card follows both. Without a
     * stream the first slot goes back to 1 and the list is reset only when the cursor is empty.
     */
    private void API_GET_LIVE_STREAM() {
        if (Helper.isNetworkConnected(activity)) {

            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_LIVE_STREAM(SharedPreference.getInstance().getLoggedInUser().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        if (response.body() != null) {
                            JsonObject data = response.body();

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://backend.example/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }

                            if (json.optBoolean("status")) {
                                feedArrayList = new ArrayList<>();

                                JSONObject jsonObject = json.optJSONObject("data");
                                // The livestream card carries the stream's HLS link and owner
                                // details and uses id "00" so the scroll listener never takes it
                                // as the cursor.
                                PostResponse postResponse = new PostResponse();
                                OwnerInfo info = new OwnerInfo();

                                postResponse.setPost_type("user_post_type_livestream");
                                postResponse.setHlslink(jsonObject.optString("hls"));
                                postResponse.setId("00");
                                info.setId(jsonObject.optString("id"));
                                info.setName(jsonObject.optString("name"));
                                info.setProfile_picture(jsonObject.optString("profile_picture"));
                                postResponse.setPost_owner_info(info);
                                feedArrayList.add(postResponse);
                                // After getFirstFeedData runs the list is [let's-talk,
                                // livestream], so slot 2 is the first free index after them.
                                numposition.set(0, 2);
                                getFirstFeedData();   // to add post layout
                                API_GET_FEEDS_FOR_USER(false);
                            } else {
                                // RetrofitResponse handles the returned auth_code before the feed
                                // is loaded without a stream.
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                numposition.set(0, 1);


                                // A non-empty cursor keeps the current list so its rows are not
                                // lost while the first-slot position is reset.
                                if (TextUtils.isEmpty(last_post_id)) {
                                    feedArrayList = new ArrayList<>();
                                }
                                getFirstFeedData();   // to add post layout
                                API_GET_FEEDS_FOR_USER(false);


                            }
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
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

    // GET MASTER HIT API

    private void API_GET_MASTER_HIT() {
        // First-page entry point from RefreshFeedList: fetches the master data for the user,
        // tag_id and app_id, caches it for the next launch, resets the list and the first slot,
        // adds the let's-talk card and loads the first feed page.
        if (Helper.isNetworkConnected(activity)) {

            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_MASTER_HIT(SharedPreference.getInstance().getLoggedInUser().getId(), tag_id, SharedPreference.getInstance().getString("app_id"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();

                    try {
                        if (response.body() != null) {
                            JsonObject data = response.body();

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://backend.example/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }
                            // optString turns a boolean true into "true", so this matches the same
                            // responses as optBoolean above when status is a boolean.
                            if (json.optString("status").equals("true")) {

                                masterFeedsHitResponse = gson.fromJson(json.optJSONObject("data").toString(), MasterFeedsHitResponse.class);
                                // The stored copy is what initializeViews reads into
                                // masterFeedsHitResponse on the next view creation, letting
                                // initFeedAdapter show cached rows before the network answers.
                                SharedPreference.getInstance().setMasterHitData(masterFeedsHitResponse);
                                // Slot 0 holds the expert card; 1 places it right after the
                                // let's-talk card that getFirstFeedData adds at index 0.
                                numposition.set(0, 1);
                                if (TextUtils.isEmpty(last_post_id)) {
                                    feedArrayList = new ArrayList<>();
                                }
                                getFirstFeedData();  // to add post layout
                                API_GET_FEEDS_FOR_USER(false);

                            } else {
                                // A failed master hit is reported under the feed endpoint string,
                                // so ErrorCallBack applies the feed empty and error rules, and the
                                // auth code is then handled by RetrofitResponse.
                                ErrorCallBack(json.optString("message"), "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user");
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            }

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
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
     * Reloads the logged-in user by id, stores it, and records the app's current version code
     * before calling RefreshFeedList again. Because the stored code now equals the app's, the
     * version check in RefreshFeedList passes on that call and the feed load goes on instead of
     * fetching the user again.
     */
    private void API_GET_USER() {
        if (Helper.isNetworkConnected(activity)) {

            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_USER("https://backend.example/data_model/user/Registration/get_active_user/" + SharedPreference.getInstance().getLoggedInUser().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();

                    try {
                        if (response.body() != null) {
                            JsonObject data = response.body();

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://backend.example/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }
                            if (json.optString("status").equals("true")) {

                                JSONObject jsonObject = json.getJSONObject("data");

                                User user = gson.fromJson(jsonObject.toString(), User.class);
                                SharedPreference.getInstance().setLoggedInUser(user);
                                // Writing the version code here is what ends the user-refresh
                                // branch of RefreshFeedList; without it every refresh would fetch
                                // the user again.
                                SharedPreference.getInstance().putInt("version_code", Helper.getVersionCode(activity));
                                RefreshFeedList(true);
                            } else {
                                // Failures go through ErrorCallBack's feed branch, which shows the
                                // error layout or rebuilds the adapter for a first page.
                                ErrorCallBack(json.optString("message"), "https://backend.example/data_model/user/Registration/get_active_user/");
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            }

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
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
     * Fetches the unread notification counter for the logged-in user and stores it as
     * "notification_count" in SharedPreference.
     */
    private void API_GET_NOTIFICATION_COUNT() {
        if (Helper.isNetworkConnected(activity)) {

            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_NOTIFICATION_COUNT(SharedPreference.getInstance().getLoggedInUser().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        if (response.body() != null) {
                            JsonObject data = response.body();

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optBoolean("status")) {
                                Helper.showErrorLayoutForNav("https://backend.example/data_model/user/registration/get_all_category_db", activity, 0, 0);
                            }

                            if (json.optString("status").equals("true")) {
                                JSONObject jsonObject = json.optJSONObject("data");

                                // The counter arrives as a string in "data" and is parsed to an
                                // int before storing.
                                SharedPreference.getInstance().putInt("notification_count", Integer.parseInt(jsonObject.optString("counter")));
                                Integer.parseInt(jsonObject.optString("counter"));
                            } else {

                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));

                            }
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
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
     * Next-page request, used by RefreshFeedList when the cursor is set. It matches the boolean
     * overload but also shows the progress dialog, logs its parameters, and on a null body, a
     * network failure or no connection sets isalreadyconnected to 0 and loading to false so
     * scrolling can request again.
     */
    private void API_GET_FEEDS_FOR_USER() {
        if (Helper.isNetworkConnected(activity)) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            showProgress();
            Call<JsonObject> call;
            // Search query, feed preference and stream are re-read for each request so a menu
            // change or new search applies to the next page; an empty preference means the
            // all-feed string.
            searchedQuery = SharedPreference.getInstance().getString("searched_query");
            feedPreference = TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference")) ? activity.getResources().getString(R.string.all_feed) : SharedPreference.getInstance().getString("feedpreference");
            moderator_selected_stream = SharedPreference.getInstance().getString("moderator_selected_stream");
            String URL;
            // Picks the endpoint by preference, compared ignoring case against the string
            // resources: the all feed or any search uses the stream parameter and keyword 0, then
            // expert 1, mentor 2, following 3. For example, a stored preference equal to the
            // mentor-post string sends the mentor query and sets urlkeywords to 2.
            if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.all_feed)) || !TextUtils.isEmpty(searchedQuery)) {
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_only_feed=" + moderator_selected_stream;
                urlkeywords = 0;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mme_expert_feed))) {
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_expert_post=1";
                urlkeywords = 1;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mentor_post))) {
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_mentor_post=1";
                urlkeywords = 2;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.my_following))) {
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_follower_post=1";
                urlkeywords = 3;
            } else {
                // Any other preference uses the plain endpoint and leaves urlkeywords at its
                // previous value.
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user";
            }

            // The cursor, tag, subject and search query all go with the request, so changing any
            // of them without clearing the cursor continues paging under the new filter.
            call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_FEEDS_FOR_USER(URL, SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("app_id"), last_post_id, tag_id, subjectId, searchedQuery);

            Log.e("URL", "" + URL);
            Log.e("USER_ID", "" + SharedPreference.getInstance().getLoggedInUser().getId());

            Log.e("APP_ID", "" + SharedPreference.getInstance().getString("app_id"));

            Log.e("LAST_POST_ID", "" + last_post_id);

            Log.e("TAG_ID", "" + tag_id);

            Log.e("SUBJECT_ID", "" + subjectId);

            Log.e("SEARCHED_QUERY", "" + searchedQuery);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();


                    Gson gson = new Gson();

                    try {
                        if (response.body() != null) {
                            JsonObject data = response.body();
                            Log.e("JSON_RESPONSE", "" + (response.body()));

                            JSONObject json = new JSONObject(data.toString());
                            if (json.optBoolean("status")) {
                                Helper.showErrorLayoutForNav(null, activity, 0, 0);
                            }
                            // Any parsed body lets the scroll listener send another request,
                            // whatever the status turns out to be.
                            isalreadyconnected = 0;


                            if (json.optBoolean("status")) {

                                JSONArray array = json.optJSONArray("data");
                                if (array.length() > 0) {
                                    // The threshold follows page size: 20 posts give 10, so the
                                    // next page is requested once the first visible item is within
                                    // about 10 items of the end.
                                    visibleThreshold = array.length() - 10;
                                    for (int i = 0; i < array.length(); i++) {
                                        // Posts are appended after existing rows, including cards
                                        // inserted for earlier pages.
                                        feedArrayList.add(gson.fromJson(array.optJSONObject(i).toString(), PostResponse.class));
                                    }
                                }
                                /*
                                 * The extra layout types are only inserted into the feed when no search query is active.
                                 * */
                                if (TextUtils.isEmpty(searchedQuery)) {
                                    // This branch runs only while the list is shorter than
                                    // Threshold, so size / Threshold is 0 and the outer loop makes
                                    // exactly one pass; both branches thus try each slot once per
                                    // response.
                                    if (Threshold > feedArrayList.size()) {
                                        for (int j = feedArrayList.size() / Threshold; j >= 0; j--) {
                                            for (int k = 0; k < numposition.size(); k++) {
                                                // A card goes in only when its slot index is inside
                                                // the current list and a non-empty type exists for
                                                // it; each insert grows the list, so later slots see
                                                // a larger size. Example with the let's-talk card
                                                // and 20 posts (size 21): slots 1, 5, 9, 12 and 22
                                                // insert, the size reaches 26, and slot 27 is
                                                // skipped until a later page makes the list long
                                                // enough.
                                                if (numposition.get(k) < feedArrayList.size() && feedType.size() > k && !feedType.get(k).isEmpty()) {
                                                    // An unknown type inserts nothing, yet the slot
                                                    // below still moves on by Threshold.
                                                    switch (feedType.get(k)) {
                                                        case "user_post_type_expert_people":
                                                            feedArrayList.add((numposition.get(k)), getMeetTheExpertType());

                                                            break;
                                                        case "user_post_type_banner":

                                                            feedArrayList.add((numposition.get(k)), getBannerType());

                                                            break;
                                                        case "user_post_type_suggested_videos":
                                                            feedArrayList.add((numposition.get(k)), getSuggestedVideoType());

                                                            break;
                                                        case "user_post_type_people":


                                                            feedArrayList.add((numposition.get(k)), getPeopleYouMayKnowType());

                                                            break;
                                                        case "user_post_type_suggested_courses":
                                                            feedArrayList.add((numposition.get(k)), getSuggestedCourseType());

                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    // Moving the slot on by Threshold (30) places the
                                                    // next copy of this card 30 positions later once a
                                                    // later page makes the list that long, and keeps the
                                                    // card from being inserted again at the same index.
                                                    numposition.set(k, numposition.get(k) + Threshold);

                                                }
                                            }
                                        }
                                    } else {
                                        // Same single pass over the slots, used once the list has
                                        // reached Threshold items.
                                        for (int j = 0; j < numposition.size(); j++) {
                                            if (numposition.get(j) < feedArrayList.size() && feedType.size() > j && !feedType.get(j).isEmpty()) {
                                                switch (feedType.get(j)) {
                                                    case "user_post_type_expert_people":
                                                        feedArrayList.add((numposition.get(j)), getMeetTheExpertType());

                                                        break;
                                                    case "user_post_type_banner":

                                                        feedArrayList.add((numposition.get(j)), getBannerType());

                                                        break;
                                                    case "user_post_type_suggested_videos":
                                                        feedArrayList.add((numposition.get(j)), getSuggestedVideoType());

                                                        break;
                                                    case "user_post_type_people":

                                                        feedArrayList.add((numposition.get(j)), getPeopleYouMayKnowType());

                                                        break;
                                                    case "user_post_type_suggested_courses":
                                                        feedArrayList.add((numposition.get(j)), getSuggestedCourseType());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                numposition.set(j, numposition.get(j) + Threshold);
                                            }
                                        }
                                    }
                                }


                                // Hands the updated list to initFeedAdapter, which builds a new
                                // adapter when the cursor is empty and otherwise notifies the
                                // bound one.
                                initFeedAdapter();


                            } else {

                                // A false status stops the placeholder animation and shows the
                                // empty-feed text before ErrorCallBack decides on any further
                                // layout.
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                errorTV.setVisibility(View.VISIBLE);
                                errorTV.setText("No Feeds found.");
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                // The offline cache is dropped only when the server says there are
                                // no feeds, so other errors keep the cached list for the fallback
                                // in initFeedAdapter.
                                if (json.optString("message").equalsIgnoreCase("No Feeds found.")) {
                                    Helper.getStorageInstance(activity).deleteRecord("offline_feeds");
                                }
                                ErrorCallBack(json.optString("message"), "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user");


                            }
                        } else {
                            // A null body still reopens both paging flags so the scroll listener
                            // can try again.
                            isalreadyconnected = 0;
                            loading = false;
                        }
                    } catch (Exception e) {

                        // The broad catch also covers a missing "data" array, whose length call
                        // throws a NullPointerException; only the trace is printed and the shimmer
                        // keeps running.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();

                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    isalreadyconnected = 0;
                    loading = false;
                }
            });
        } else {
            hideProgress();
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            isalreadyconnected = 0;
            loading = false;
        }
    }

    /**
     * First-page request, called after the master hit or live stream and by refreshAPIDATA; it
     * builds the same request and applies the same append and card logic as the no-argument
     * version, but shows no progress dialog and its failure paths only show a toast.
     */
    private void API_GET_FEEDS_FOR_USER(boolean isFirstTime) {
        if (Helper.isNetworkConnected(activity)) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            searchedQuery = SharedPreference.getInstance().getString("searched_query");
            // An empty stored preference falls back to the all-feed string, which selects the
            // stream endpoint below.
            feedPreference = TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference")) ? activity.getResources().getString(R.string.all_feed) : SharedPreference.getInstance().getString("feedpreference");
            moderator_selected_stream = SharedPreference.getInstance().getString("moderator_selected_stream");
            String URL;
            // Same endpoint choice as the next-page request, including leaving urlkeywords
            // unchanged on the plain endpoint.
            if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.all_feed)) || !TextUtils.isEmpty(searchedQuery)) {
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_only_feed=" + moderator_selected_stream;
                urlkeywords = 0;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mme_expert_feed))) {
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_expert_post=1";
                urlkeywords = 1;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mentor_post))) {
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_mentor_post=1";
                urlkeywords = 2;
            } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.my_following))) {
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_follower_post=1";
                urlkeywords = 3;
            } else {
                URL = "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user";
            }

            Call<JsonObject> call;
            call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_FEEDS_FOR_USER(URL, SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("app_id"), last_post_id, tag_id, subjectId, searchedQuery);
            Log.e("", "API_GET_FEEDS_FOR_USER " + URL + SharedPreference.getInstance().getLoggedInUser().getId() + SharedPreference.getInstance().getString("app_id") + last_post_id + tag_id + subjectId + searchedQuery);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            JsonObject data = response.body();
                            JSONObject json = new JSONObject(data.toString());
                            if (json.optBoolean("status")) {
                                Helper.showErrorLayoutForNav(null, activity, 0, 0);

                            }
                            // Reopens the scroll listener for the next page once any body arrives.
                            isalreadyconnected = 0;


                            if (json.optBoolean("status")) {

                                JSONArray array = json.optJSONArray("data");
                                if (array.length() > 0) {
                                    // Page size minus 10 again sets how early the next page is
                                    // requested.
                                    visibleThreshold = array.length() - 10;
                                    for (int i = 0; i < array.length(); i++) {
                                        feedArrayList.add(gson.fromJson(array.optJSONObject(i).toString(), PostResponse.class));
                                    }
                                }

                                /*
                                 * The extra layout types are only inserted into the feed when no search query is active.
                                 * */
                                if (TextUtils.isEmpty(searchedQuery)) {
                                    // As in the next-page request, this branch makes exactly one
                                    // pass over the slots because the list is shorter than
                                    // Threshold here.
                                    if (Threshold > feedArrayList.size()) {
                                        for (int j = feedArrayList.size() / Threshold; j >= 0; j--) {
                                            for (int k = 0; k < numposition.size(); k++) {
                                                // Inserts only slots that already fall inside the
                                                // list; a slot past the end waits for a later,
                                                // longer page.
                                                if (numposition.get(k) < feedArrayList.size() && feedType.size() > k && !feedType.get(k).isEmpty()) {
                                                    // Without a default case, an unknown type inserts
                                                    // nothing, but the slot still advances below.
                                                    switch (feedType.get(k)) {
                                                        case "user_post_type_expert_people":
                                                            feedArrayList.add((numposition.get(k)), getMeetTheExpertType());
                                                            break;
                                                        case "user_post_type_banner":
                                                            feedArrayList.add((numposition.get(k)), getBannerType());

                                                            break;
                                                        case "user_post_type_suggested_videos":
                                                            feedArrayList.add((numposition.get(k)), getSuggestedVideoType());

                                                            break;
                                                        case "user_post_type_people":
                                                            feedArrayList.add((numposition.get(k)), getPeopleYouMayKnowType());
                                                            break;
                                                        case "user_post_type_suggested_courses":
                                                            feedArrayList.add((numposition.get(k)), getSuggestedCourseType());
                                                            break;
                                                    }
                                                    // Each used slot moves on by Threshold so the card
                                                    // repeats later in the feed.
                                                    numposition.set(k, numposition.get(k) + Threshold);
                                                }
                                            }
                                        }
                                    } else {
                                        // Same single pass over the slots once the list has at
                                        // least Threshold items.
                                        for (int j = 0; j < numposition.size(); j++) {
                                            if (numposition.get(j) < feedArrayList.size() && feedType.size() > j && !feedType.get(j).isEmpty()) {
                                                switch (feedType.get(j)) {
                                                    case "user_post_type_expert_people":
                                                        feedArrayList.add((numposition.get(j)), getMeetTheExpertType());
                                                        break;
                                                    case "user_post_type_banner":
                                                        feedArrayList.add((numposition.get(j)), getBannerType());
                                                        break;
                                                    case "user_post_type_suggested_videos":
                                                        feedArrayList.add((numposition.get(j)), getSuggestedVideoType());
                                                        break;
                                                    case "user_post_type_people":
                                                        feedArrayList.add((numposition.get(j)), getPeopleYouMayKnowType());
                                                        break;
                                                    case "user_post_type_suggested_courses":
                                                        feedArrayList.add((numposition.get(j)), getSuggestedCourseType());
                                                        break;
                                                }

                                                numposition.set(j, numposition.get(j) + Threshold);
                                            }
                                        }
                                    }
                                }


                                // With an empty cursor this binds a new adapter; when the cursor
                                // is set it only notifies the existing one.
                                initFeedAdapter();


                            } else {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                                errorTV.setVisibility(View.VISIBLE);
                                errorTV.setText("No Feeds found.");
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                // Only the server's no-feeds message clears the offline cache;
                                // other failures keep it for the fallback.
                                if (json.optString("message").equalsIgnoreCase("No Feeds found.")) {
                                    Helper.getStorageInstance(activity).deleteRecord("offline_feeds");
                                }
                                ErrorCallBack(json.optString("message"), "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Placeholder row for the expert-people card; like every card factory below it uses id "00",
     * which the scroll listener skips when choosing the next cursor.
     */
    public PostResponse getMeetTheExpertType() {
        PostResponse cardRow = new PostResponse();
        cardRow.setId("00");
        cardRow.setPost_type("user_post_type_expert_people");
        return cardRow;
    }

    /**
     * Placeholder row for the suggested-videos card.
     */
    public PostResponse getSuggestedVideoType() {
        PostResponse cardRow = new PostResponse();
        cardRow.setId("00");
        cardRow.setPost_type("user_post_type_suggested_videos");
        return cardRow;
    }

    /**
     * Placeholder row for the suggested-courses card.
     */
    public PostResponse getSuggestedCourseType() {
        PostResponse cardRow = new PostResponse();
        cardRow.setId("00");
        cardRow.setPost_type("user_post_type_suggested_courses");
        return cardRow;
    }

    /**
     * Placeholder row for the people card.
     */
    public PostResponse getPeopleYouMayKnowType() {
        PostResponse cardRow = new PostResponse();
        cardRow.setId("00");
        cardRow.setPost_type("user_post_type_people");
        return cardRow;
    }

    /**
     * Placeholder row for the banner card.
     */
    public PostResponse getBannerType() {
        PostResponse cardRow = new PostResponse();
        cardRow.setId("00");
        cardRow.setPost_type("user_post_type_banner");
        return cardRow;
    }

    /**
     * Routes a failure by endpoint string. Feed-type endpoints show the error layout for a
     * first-page search, set the no-feeds message for a first page, or store the message and rerun
     * initFeedAdapter; later pages only reopen isalreadyconnected. The master-hit content endpoint
     * starts the live-stream load, and any other endpoint shows the error layout for the internet
     * or something-went-wrong messages and ignores the rest.
     */
    public void ErrorCallBack(String errorMessageforFeeds, String API_TYPE) {
        apiType = API_TYPE;
        switch (apiType) {
            case "https://backend.example/data_model/fanwall/fan_wall/get_fan_wall_for_user":
            case "https://backend.example/data_model/fanwall/live_stream/top_video_stream":
            case "https://backend.example/data_model/user/Registration/get_active_user/":
                // A search whose first page fails shows the error layout rather than an empty
                // list.
                if (!TextUtils.isEmpty(searchedQuery) && TextUtils.isEmpty(last_post_id)) {

                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                } else if (errorMessageforFeeds.equals("No Feeds found.") && TextUtils.isEmpty(last_post_id)) {
                    // For the expert, mentor and following filters the generic no-feeds message is
                    // replaced by the expertFollowingerror string, shown in errorTV while the list
                    // is hidden.
                    if (urlkeywords == 1 || urlkeywords == 2 || urlkeywords == 3) {
                        this.errorMessageforFeeds = getString(R.string.expertFollowingerror);
                        errorTV.setVisibility(View.VISIBLE);
                        feedRV.setVisibility(View.GONE);
                        errorTV.setText(R.string.expertFollowingerror);
                        Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                    } else {
                        this.errorMessageforFeeds = errorMessageforFeeds;
                    }
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                } else if (TextUtils.isEmpty(last_post_id))

                {
                    // Other first-page failures store the message and rebuild the list, so
                    // initFeedAdapter can show cached rows or the error layout.
                    this.errorMessageforFeeds = errorMessageforFeeds;
                    initFeedAdapter();
                }
                // Reopens scroll paging for every feed-type endpoint, even when nothing else was
                // done.
                isalreadyconnected = 0;
                break;
            case "https://backend.example/data_model/fanwall/master_hit/content": {
                // Clears isRefresh before the live stream and first page are loaded.
                isRefresh = false;
                API_GET_LIVE_STREAM();
                break;
            }
            default:
                // getResources needs the fragment to be attached, so this branch depends on the
                // callback arriving while the fragment is still on screen.
                if (errorMessageforFeeds.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 1);
                } else if (errorMessageforFeeds.contains(getResources().getString(R.string.something_went_wrong))) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                }
                break;

        }
    }


    /**
     * Requests the first page directly, skipping the master hit, when the cursor is empty, and
     * always reloads the user, whose response ends in RefreshFeedList.
     */
    public void refreshAPIDATA() {

        if (TextUtils.isEmpty(last_post_id)) {
            API_GET_FEEDS_FOR_USER(false);
        }
        API_GET_USER();
    }

    /**
     * Set true when a feed type is chosen from the menu and false before the live-stream load in
     * ErrorCallBack.
     */
    public boolean isRefresh;

    /**
     * Chooses the next network call. A stored version code of 0 (never saved) skips the user
     * refresh; a stored 41 with the app at 42 fetches the user, which saves 42 and calls back
     * here. Otherwise an empty cursor starts from the master hit and a set cursor fetches the next
     * page.
     */
    public void RefreshFeedList(boolean isFirstTime) {
        int version_code = SharedPreference.getInstance().getInt("version_code");

        if (version_code > 0 && (version_code < Helper.getVersionCode(activity))) {

            API_GET_USER();
        } else {
            if (TextUtils.isEmpty(last_post_id)) {
                API_GET_MASTER_HIT();
            } else {
                API_GET_FEEDS_FOR_USER();
            }

        }

    }


    /**
     * Adds the let's-talk card, built from the logged-in user's id, name and picture, at index 0
     * only when the list has at most one item, that is a fresh list or one holding just the
     * livestream card, so repeated calls do not stack it.
     */
    public void getFirstFeedData() {
        if (feedArrayList.size() <= 1) {
            PostResponse postResponse = new PostResponse();
            OwnerInfo info = new OwnerInfo();
            info.setId(SharedPreference.getInstance().getLoggedInUser().getId());
            info.setName(SharedPreference.getInstance().getLoggedInUser().getName());
            info.setProfile_picture(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
            Log.e(TAG, "Profile_picture: " + SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
            postResponse.setPost_owner_info(info);
            postResponse.setPost_type("user_post_type_lets_talk");
            postResponse.setId("00");
            feedArrayList.add(0, postResponse);
        }
    }


    /**
     * Handles popup picks: a feed type updates the toolbar subtitle, stores the preference and
     * restarts paging from the first page, while "my preferences" opens the course chooser. The
     * subject-filter item has its own listener that returns true, so it does not reach here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Titles are matched against feedTypeArray, so a title found in neither that array nor the
        // preferences item does nothing.
        if (!item.getTitle().equals(getResources().getString(R.string.my_preferences))) {
            for (int c = 0; c < getResources().getStringArray(R.array.feedTypeArray).length; c++) {
                if (item.getTitle().equals(getResources().getStringArray(R.array.feedTypeArray)[c])) {
                    // With a stored tag, the subtitle reads "tag / type", for example "Physics /
                    // All"; without one it shows just the type.
                    if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("subtitle"))) {
                        try {
                            String post_owner_info = SharedPreference.getInstance().getString("subtitle");

                            JSONObject jsonObject = new JSONObject(post_owner_info);
                            Gson gson = new Gson();
                            tg = gson.fromJson(jsonObject.toString(), Tags.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (tg != null) {
                            ((BaseABNavActivity) activity).toolbarsubtitleTV.setText(String.format("%s / %s", tg.getText(), item.getTitle()));


                        }
                    } else {
                        ((BaseABNavActivity) activity).toolbarsubtitleTV.setText(String.format("%s", item.getTitle()));
                    }
                    Log.e("item", item.getTitle().toString() + c);
                    feedPreference = item.getTitle().toString();
                    SharedPreference.getInstance().putString("feedpreference", feedPreference);
                    // Clearing the cursor and scroll counters makes the reload a first page and
                    // lets the scroll listener treat the next item count as new.
                    isRefresh = true;
                    last_post_id = "";
                    firstVisibleItem = 0;
                    previousTotalItemCount = 0;
                    visibleItemCount = 0;
                    RefreshFeedList(true);
                }
            }
        } else {
            startActivity(new Intent(activity, ChooseCoursesActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns the text names of the sub-streams whose parent id equals parent_id, in list order;
     * the result is empty when none match.
     */
    private ArrayList<String> getSubCategoryString(ArrayList<SubStreamResponse> streamResponseArrayList, String parent_id) {
        ArrayList<String> ss = new ArrayList<>();
        for (SubStreamResponse subStreamResponse : streamResponseArrayList) {
            if (subStreamResponse.getParent_id().equals(parent_id)) {
                ss.add(subStreamResponse.getText_name());
            }
        }
        return ss;
    }

    /**
     * Resets the list and the card slots, wires the title popup and scroll paging, binds an
     * initial adapter, then either follows a pending deep link, scrolls back to a saved position,
     * or starts the first load.
     */
    private void initializeViews(View view) {

        feedArrayList = new ArrayList<>();
        // Sets the card spacing before any request runs, replacing the field's starting value of
        // 20.
        Threshold = 30;
        numposition = new ArrayList<>();
        // Slots pair with the types below by index: 1 expert, 5 banner, 9 people, 12 banner, 22
        // suggested videos, 27 suggested courses.
        numposition.add(1);
        numposition.add(5);
        numposition.add(9);
        numposition.add(12);
        numposition.add(22);
        numposition.add(27);
        feedType = new ArrayList<>();
        feedType.add("user_post_type_expert_people");
        feedType.add("user_post_type_banner");
        feedType.add("user_post_type_people");
        feedType.add("user_post_type_banner");
        feedType.add("user_post_type_suggested_videos");
        feedType.add("user_post_type_suggested_courses");
        ((BaseABNavActivity) activity).downarrowIV.setVisibility(View.VISIBLE);
        ((BaseABNavActivity) activity).titleRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on each tap: the feed types, then the subject filter, then
                // the preferences entry.
                PopupMenu popup = new PopupMenu(activity, ((BaseABNavActivity) activity).toolbartitleTV, Gravity.LEFT);
                for (String feedType : getResources().getStringArray(R.array.feedTypeArray)) {
                    popup.getMenu().add(feedType);
                }
                // This item's own listener opens the subject dialog and returns true, which
                // consumes the click before the fragment-wide listener sees it.
                popup.getMenu().add(R.string.filter_by_subject).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        filterSubjectDialog();
                        return true;
                    }
                });
                popup.getMenu().add(getResources().getString(R.string.my_preferences));
                popup.setOnMenuItemClickListener(FeedsFragment.this);
                popup.show();
            }
        });

        // The cached master hit lets initFeedAdapter show the list or offline branches before the
        // network answers.
        masterFeedsHitResponse = SharedPreference.getInstance().getMasterHitResponse();


        // An empty cursor makes the first load a first page.
        last_post_id = "";
        if (activity instanceof BaseABNavActivity) {
            // tag_id comes from the stored "subtitle" JSON; if it fails to parse, tag_id keeps its
            // previous value, which is "" on a new instance.
            if (!SharedPreference.getInstance().getString("subtitle").equals("")) {
                try {
                    String post_owner_info = SharedPreference.getInstance().getString("subtitle");

                    JSONObject jsonObject = new JSONObject(post_owner_info);
                    Gson gson = new Gson();
                    tag_id = gson.fromJson(jsonObject.toString(), Tags.class).getId();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
        errorTV = view.findViewById(R.id.errorTV);
        feedRV = view.findViewById(R.id.feedRV);
        LM = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        feedRV.setLayoutManager(LM);
        // Binds an adapter straight away so onStop and later notifies have one to use.
        initFeedAdapter();




        feedRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = LM.getChildCount();
                totalItemCount = LM.getItemCount();
                firstVisibleItem = LM.findFirstVisibleItemPosition();
                // Paging is considered only once the list shows more than 10 items.
                if (totalItemCount > 10) {
                    if (loading) {
                        // A count above the last recorded one means the requested page has
                        // arrived: for example 26 items after a previous 0 sets loading false and
                        // records 26.
                        if (totalItemCount > previousTotalItemCount) {
                            loading = false;
                            previousTotalItemCount = totalItemCount;
                        }
                    }
                    // Fires when the unseen items below the screen are within visibleThreshold.
                    // With 26 items, 6 visible and threshold 10, it triggers once the first
                    // visible item reaches 10, since 26 - 6 = 20 <= 10 + 10.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // End reached: take the id of the last real post (placeholder items use id "00") for the next page.
                        for (int i = 0; i < totalItemCount; i++) {
                            // The bounds check guards against the adapter reporting more items
                            // than the list holds.
                            if (feedArrayList.size() > 0 && feedArrayList.size() > ((totalItemCount - 1) - i)) {
                                if (!feedArrayList.get((totalItemCount - 1) - i).getId().equals("00")) {
                                    last_post_id = feedArrayList.get((totalItemCount - 1) - i).getId();
                                    // Setting i to totalItemCount ends the loop at the first real
                                    // post found from the end.
                                    i = totalItemCount;
                                }
                            }
                        }

                        // isalreadyconnected blocks a second request until a response resets it.
                        // ErrorCallBack also resets it for the feed types, and a failed, empty or
                        // offline page request reopens both it and loading.
                        // The next trigger waits until the item count grows past
                        // previousTotalItemCount, which means the requested page has arrived.
                        loading = true;
                        if (isalreadyconnected == 0) {
                            isalreadyconnected = 1;
                            RefreshFeedList(false);
                        }
                    }
                }
            }


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The post buttons hide while the user drags and return when scrolling stops; the
                // settling state leaves them as they are.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)//Scrolling started.
                {

                    ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
                    ((BaseABNavActivity) activity).postFABIV.setVisibility(View.GONE);

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {//Scroll stopped.

                    ((BaseABNavActivity) activity).PostFAB.setVisibility(View.VISIBLE);
                    ((BaseABNavActivity) activity).postFABIV.setVisibility(View.VISIBLE);


                }


                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Pending links stored in SharedPreference are handled in order: post id, then course id,
        // then announcement, then assignment. While one of them is pending, the feed is neither
        // loaded nor scrolled here.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("postId"))) {
            Intent intent = new Intent(activity, PostActivity.class);
            intent.putExtra("frag_type", "comment");
            intent.putExtra("post_id", SharedPreference.getInstance().getString("postId"));
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("url_notification_course_id"))) {
            // The course screen reads the course id from the "id" key, so it is copied there
            // before starting.
            SharedPreference.getInstance().putString("id", SharedPreference.getInstance().getString("url_notification_course_id"));

            Intent intent = new Intent(activity, CourseActivity.class);
            intent.putExtra("frag_type", "single_study");
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("is_announcement"))) {
            ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
            // The announcement and assignment flags are cleared before their requests, so each
            // opens at most once.
            SharedPreference.getInstance().putString("is_announcement", "");
            callAnnounceDataApi();

        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("is_assignment"))) {
            ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
            SharedPreference.getInstance().putString("is_assignment", "");
            API_GET_ASSIGNMENT_LIST();
        } else {
            // A reused view scrolls back to the position saved in onStop instead of requesting the
            // feed again.
            if (!isNewInstance) {
                feedRV.scrollToPosition(((BaseABNavActivity) activity).feedsRvPos);
            } else {
                RefreshFeedList(true);
            }
        }


    }

    /**
     * Loads the batch's assignments and opens the detail screen for the one whose id equals the
     * stored assignment_id, after clearing both pending ids and storing that assignment in
     * SharedPreference.
     */
    private void API_GET_ASSIGNMENT_LIST() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            // Resets the stored date filter before the list is fetched.
            SharedPreference.getInstance().putBoolean("dateFilterApplied", false);


            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_ASSIGNMENT_LIST(SharedPreference.getInstance().getString("batch_id"), SharedPreference.getInstance().getString("app_id"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    Gson gson = new Gson();

                    try {
                        if (response.body() != null) {
                            JsonObject data = response.body();

                            JSONObject json = new JSONObject(data.toString());

                            if (json.optString("status").equals("true")) {
                                JSONArray jsonArray = json.getJSONArray("data");

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        AssignmentListModel listModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), AssignmentListModel.class);
                                        // Once the ids are cleared, the remaining entries can
                                        // match only if their id is empty.
                                        if (SharedPreference.getInstance().getString("assignment_id").equals(listModel.getId())) {
                                            SharedPreference.getInstance().putString("assignment_id", "");
                                            SharedPreference.getInstance().putString("announcement_id", "");
                                            SharedPreference.getInstance().setAssignmentDetailData(listModel);

                                            Intent intent = new Intent(activity, AssignmentDetailActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }


                            } else {
                                // The endpoint string matches none of the feed cases, so
                                // ErrorCallBack's default branch decides whether to show the error
                                // layout.
                                ErrorCallBack(json.optString("message"), "https://backend.example/data_model/doubt_plan/get_plans");
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            }
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();

                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {

            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the batch's announcements and opens the detail screen for the one whose id equals the
     * stored announcement_id, passing it as the "data" extra and clearing both pending ids.
     */
    private void callAnnounceDataApi() {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            SharedPreference.getInstance().putBoolean("dateFilterApplied", false);
            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_ANNOUNCEMENTS(SharedPreference.getInstance().getString("batch_id"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    Gson gson = new Gson();

                    try {
                        if (response.body() != null) {
                            JsonObject data = response.body();
                            Log.e("Announcement Data", response.body().toString());
                            JSONObject json = new JSONObject(data.toString());
                            if (json.optString("status").equals("true")) {
                                // Announcements are read from "announcements_list" rather than
                                // "data"; a missing array throws JSONException, which is caught
                                // below.
                                JSONArray jsonArray = json.getJSONArray("announcements_list");

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        AnnounceData listModel = gson.fromJson(jsonArray.getJSONObject(i).toString(), AnnounceData.class);
                                        if (SharedPreference.getInstance().getString("announcement_id").equals(listModel.getId())) {
                                            SharedPreference.getInstance().putString("announcement_id", "");
                                            SharedPreference.getInstance().putString("assignment_id", "");

                                            Intent intent = new Intent(activity, AnnounceDetailActivity.class);
                                            intent.putExtra("data", listModel);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }


                            } else {
                                // Routed to ErrorCallBack's default branch, like the assignment
                                // request.
                                ErrorCallBack(json.optString("message"), "https://backend.example/data_model/doubt_plan/get_plans");
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            }
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {

            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The null check covers requests started by initializeViews before onViewCreated creates
     * mProgress.
     */
    @Override
    public void showProgress() {
        if (mProgress != null) {
            mProgress.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    @Override
    public void hideProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * Replaces the live list with the cached one before binding, so later pages append to the
     * cached rows; the cast assumes the record holds the ArrayList stored by initFeedAdapter.
     */
    private void setOfflineFeedAdapter() {
        feedArrayList = (ArrayList<PostResponse>)
                Helper.getStorageInstance(activity).
                        getRecordObject("offline_feeds");
        feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
        feedRV.setAdapter(feedRVAdapter);
    }

    /**
     * Must be set before the view is built, because initializeViews reads it there to choose
     * between scrolling back and loading.
     */
    public void isFeedNewInstance(boolean isInstance) {
        this.isNewInstance = isInstance;
    }

    /**
     * Removes any fragment already tagged "dialog", adds the transaction to the back stack, and
     * shows the subject filter with notAlertDialog set; this fragment is set as its target so the
     * chosen subject returns through onFinishEditDialog.
     */
    public void filterSubjectDialog() {

        dialogFragment = new SubjectFilterFragment();
        Bundle bundle = new Bundle();

        bundle.putBoolean("notAlertDialog", true);

        dialogFragment.setArguments(bundle);
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialogFragment.show(ft, "dialog");
        dialogFragment.setTargetFragment(this, 0);
    }

    /**
     * The returned text is used as the subject id; the cursor and recorded count are cleared so
     * the filtered feed reloads from its first page.
     */
    @Override
    public void onFinishEditDialog(String inputText) {

        this.subjectId = inputText;
        last_post_id = "";
        previousTotalItemCount = 0;
        RefreshFeedList(true);


    }

    @Override
    public void onFinishChapterDialog(String inputText) {
    }
}
