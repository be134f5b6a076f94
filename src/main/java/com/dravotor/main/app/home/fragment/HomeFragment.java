/*
 * Builds the home screen: a greeting and profile header, a banner slider, suggested videos,
 * popular courses, a daily-dose strip, a landing list and social links. onCreateView binds the
 * views through initView, which also starts the daily-dose request from the saved category and
 * acts on a pending course or test id. It then builds the landing list from two cached master
 * responses or, when either is missing, fetches the feeds response and, only after that succeeds,
 * the registration response. Fields such as main_cat, mainCatId, lang and the two master responses
 * carry state between requests, menus and dialogs. Item clicks from the list adapters replace the
 * host's fragment container with a practice list.
 */
package com.dravotor.main.app.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.CustomViews.SmoothLayoutManager;
import com.dravotor.main.app.DailyDose.Adapter.DailyDoseMenuAdapter;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Model.Banner;
import com.dravotor.main.app.Model.Course_Data;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Model.Courses.DailyDoseMenu;
import com.dravotor.main.app.Model.Courses.quiz.QuizModel;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Practice.Adapter.IBTPracticeRV2Adapter;
import com.dravotor.main.app.Practice.Fragment.IBTViewAllPractice;
import com.dravotor.main.app.Practice.Interface.OnItemClickListener;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Study.Adapter.BannerVPAdapter;
import com.dravotor.main.app.Study.Adapter.BannerVPAdapter1;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.NetworkCall;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.activity.SuggestedVideoViewAllActivity;
import com.dravotor.main.app.home.adapter.ChooseCourseSelectionAdapter;
import com.dravotor.main.app.home.adapter.HomeRVAdapter;
import com.dravotor.main.app.home.adapter.HomeRVAdapter1;
import com.dravotor.main.app.home.model.HomeData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own network callback, list item listener and popup menu listener. Nearly every
 * method reaches the host through a cast of activity to BaseABNavActivity, so the fragment must be
 * hosted by that activity or those casts throw.
 */
public class HomeFragment extends MainFragment implements NetworkCall.MyNetworkCallBack, OnItemClickListener, PopupMenu.OnMenuItemClickListener {


    /**
     * Each newInstance call increments this and nothing here resets it, so it counts home
     * fragments created since the class was loaded.
     */
    public static int count = 0;
    /**
     * Static, so every ViewPagerAdapter shares these two lists, and each adapter constructor swaps
     * both for new empty lists.
     */
    static List<Fragment> mFragmentList;
    static List<String> mFragmentTitleList;
     public String errorMessageforFeeds = "";
    Activity activity;
    ViewPagerAdapter adapter;
    TextView practiceNameTV;
    TextView practiceNameTV2;
    TextView viewAllTV;
    RecyclerView RV;
    LinearLayoutManager LM;
    LinearLayout ibt_single_item_LL;
    RelativeLayout ibt_single_item_RL;
    TextView practiceNameTVP;
    TextView practiceNameTV2P;
    TextView viewAllTVP;
    RecyclerView RVP;
    LinearLayoutManager LMP;
    LinearLayout ibt_single_item_LLP;
    RelativeLayout ibt_single_item_RLP;
    IBTPracticeRV2Adapter adapter2;
    RecyclerView recyclerView2;
    ArrayList<StreamResponse> mainCategoryNew;
    StreamResponse streamResponseNew;
    String main_cat;
    /**
     * Category id sent as master_id by the daily-dose-menu request in getAPIB; onMenuItemClick
     * sets it when a category is picked.
     */
    public String mainCatId;
    int bannerIndex = 0;
    LinearLayout layoutDots;
    RelativeLayout view_pagerRL;
    LinearLayout my_root_layoutLL;
    ViewPager ibt_frag_study_VP;
    TextView noDataTV;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout dailyDoseLL;
    ShimmerFrameLayout dailyDoseShimmerLayout;
    ShimmerFrameLayout recommendedShimmerLayout;
    ShimmerFrameLayout bannerShimmerLayout;
    /**
     * Assigned by the suggested-data case of SuccessCallBack; the daily-dose-menu case writes its
     * list into whatever object this holds.
     */
    HomeData homeData;
    ArrayList<Integer> numposition;
    private StreamResponse streamResponse;
    private ProgressBar loadingPB;
    private ArrayList<StreamResponse> mainCategory;
    private ViewPager ibt_frag_home_VP;
    private LinearLayout dotsLayout;
    private ImageView[] dots;
    /**
     * Keeps the dot row under the banner pager in step with the page reached by a swipe or by the
     * timer.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            ibt_frag_home_VP.getAdapter().getCount();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };
    private HomeRVAdapter adapter1;
    boolean isProgress;
    private ArrayList<Banner> bannereUrls;
    BannerVPAdapter bannerVPAdapter;
    private NetworkCall networkCall;
    private ArrayList<Course_Data> coursesDataArrayList;
    private int pendingIndex = 0;
    private int position;
    /**
     * Created by initSlider and cancelled in onDestroyView; MyTimer runs on its background thread.
     */
    private Timer timer;
    private TabLayout tabLayout;
    CardView bannerCV;
    View view;
    String subCat;
    String title;
    /**
     * Language code passed as the "id" extra to QuizWebView: 1 or 2 from the quiz's lang_id or the
     * language menu, and 0 when neither matched.
     */
    int lang;
    String id;
    String cat;
    ArrayList<DailyDoseMenu> dailyDoseMenuArrayListNew;


    RecyclerView selectStreamRV;
    /**
     * Saved category choice read from storage key "category" in getMainCategory; each main stream
     * maps to its chosen sub streams, and the insertion order decides which category counts as
     * first.
     */
    public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> SelectedPrefs;
    CircleImageView profilepicIV;
    TextView nameTV, titleFrontTV;
    public ArrayList<SubStreamResponse> subCategory;
    public ArrayList<SubStreamResponse> subCategoryNew;
    /**
     * Sub streams whose parent is the category picked in onMenuItemClick; cleared and rebuilt on
     * every pick.
     */
    public ArrayList<SubStreamResponse> examSubCatList;
    RecyclerView dailyDoseRV;
    TextView dailyDoseViewAll;
    LinearLayout topBarLL;
    /**
     * Shared by API_DAILY_DOSE and the daily-dose case of SuccessCallBack; both clear and refill
     * this list in place rather than replacing it.
     */
    ArrayList<DailyDoseMenu> dailyDoseMenuArrayList;
    RelativeLayout rateUsRL;
    ImageView fbIcon, linkedinIcon, twitterIcon, youtubeIcon, instagramIcon;
    private MasterFeedsHitResponse masterFeedsHitResponse;
    private MasterRegistrationResponse masterRegistrationResponse;
    RelativeLayout mainParentLL;
    TextView appNameTV;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty, so no state reaches the fragment through it.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        Log.d("response@@", " HomeFragment newInstance");
        ++count;
        return fragment;
    }


    public static void refresh() {
        Log.d("responsee", ":refresh");
    }

    /**
     * Runs on every return to the front, including after the back stack pops back from the
     * practice list, so the host's post buttons are hidden again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
        ((BaseABNavActivity) activity).postFABIV.setVisibility(View.GONE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("response@@", " HomeFragment onCreate");
        getArguments();
    }


    /**
     * Maps an action string to a prepared Ion multipart request; the same strings are the case
     * labels in SuccessCallBack, so a new action needs a case in both. Any other action returns
     * null. Timeouts are 12 seconds for the landing and suggested-data requests and 10 seconds for
     * the daily-dose menu.
     */
    @Override
    public Builders.Any.B getAPIB(String action) {
        Builders.Any.B ion;
        switch (action) {
            case "https://api.example/data_model/courses/course/get_landing_page_data_exam":
                // Sends the user id plus the id and cat fields as course_type and main_cat.
                ion = (Builders.Any.B) Ion.with(this).load("https://api.example/data_model/courses/course/get_landing_page_data_exam")
                        .setTimeout(12 * 1000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("course_type", id)
                        .setMultipartParameter("main_cat", cat);
                break;
            case "https://api.example/data_model/fanwall/master_hit/get_suggested_data":
                ion = (Builders.Any.B) Ion.with(this).load("https://api.example/data_model/fanwall/master_hit/get_suggested_data")
                        .setTimeout(12 * 1000).setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId());
                break;
            case "https://api.example/data_model/fanwall/master_hit/daily_dose_menu":

                // The daily-dose menu puts mainCatId in the query string as master_id rather than
                // in a multipart part; with mainCatId "7" the address ends in "?master_id=7".
                ion = (Builders.Any.B) Ion.with(activity)
                        .load(String.format("%s?%s=%s", "https://api.example/data_model/fanwall/master_hit/daily_dose_menu", "master_id", mainCatId))
                        .setTimeout(10 * 1000)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId());
                break;
            default:
                ion = null;
                break;
        }
        return ion;
    }

    /**
     * With at least one banner it shows the pager, marks dot 0, attaches the adapter and page
     * listener, and starts auto-advance, first after 4000 ms and then every 6000 ms. With an empty
     * list the banner card stays hidden and its shimmer keeps running as a placeholder.
     */
    private void initSlider(List<Banner> imageUrls) {
        if (imageUrls.size() > 0) {
            // addBottomDots and MyTimer read the banner count from masterFeedsHitResponse, not
            // from imageUrls, so that field must already hold the response whose banners are
            // shown; API_GET_MASTER_HIT assigns it before calling here.
            addBottomDots(0);
            view_pagerRL.setVisibility(View.VISIBLE);
            my_root_layoutLL.setVisibility(View.VISIBLE);
            BannerVPAdapter1 bannerVPAdapter = new BannerVPAdapter1(activity, imageUrls, true);
            ibt_frag_home_VP.setAdapter(bannerVPAdapter);

            ibt_frag_home_VP.addOnPageChangeListener(viewPagerPageChangeListener);
            // Each call makes a new Timer and stores it in timer; onDestroyView cancels the one
            // stored there.
            timer = new Timer();
            timer.scheduleAtFixedRate(new MyTimer(), 4000, 6000);
            // From here on every page change, by timer or by swipe, takes the 3000 ms of
            // ViewPagerScroller.
            changePagerScroller();
            bannerShimmerLayout.setVisibility(View.GONE);
            bannerShimmerLayout.stopShimmer();
            bannerCV.setVisibility(View.VISIBLE);
        } else {
            view_pagerRL.setVisibility(View.GONE);
            my_root_layoutLL.setVisibility(View.GONE);
            bannerShimmerLayout.setVisibility(View.VISIBLE);
            bannerShimmerLayout.startShimmer();
            bannerCV.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the Timer's background thread, so each step is posted to the UI thread, where the
     * ViewPager has to be changed.
     */
    class MyTimer extends TimerTask {
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // bannerIndex follows the page on screen and is reset at the wrap below.
                    // With 3 banners the pager goes 0, 1, 2, then back to 0.
                    if (ibt_frag_home_VP.getCurrentItem() < masterFeedsHitResponse.getBanner_list().size() - 1) {
                        bannerIndex = ibt_frag_home_VP.getCurrentItem() + 1;
                        ibt_frag_home_VP.setCurrentItem(bannerIndex, true);
                    } else if (ibt_frag_home_VP.getCurrentItem() == masterFeedsHitResponse.getBanner_list().size() - 1) {
                        ibt_frag_home_VP.setCurrentItem(0, true);
                        bannerIndex = 0;
                    } else if (ibt_frag_home_VP.getCurrentItem() == 2) {
                        ibt_frag_home_VP.setCurrentItem(3, true);
                    } else if (ibt_frag_home_VP.getCurrentItem() == 3) {
                        ibt_frag_home_VP.setCurrentItem(0, true);
                    }
                }
            });

        }
    }

    // Replaces the pager's private scroller so that banner transitions run slower
    private void changePagerScroller() {
        // getDeclaredField looks up the private field by name on ViewPager; if it is absent or
        // cannot be written, the exception is printed and the pager keeps its default scroll
        // speed.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            // Needed because mScroller is private; without it set throws and the default scroller
            // stays.
            mScroller.setAccessible(true);
            ViewPagerScroller mScrollerNew = new ViewPagerScroller(ibt_frag_home_VP.getContext());
            mScroller.set(ibt_frag_home_VP, mScrollerNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dot row from scratch on each call: it removes the old dots, adds one unselected
     * dot per banner, then marks currentPage as selected. With 3 banners and page 1 the row reads
     * unselected, selected, unselected. With zero or one banner the row stays empty and dots keeps
     * its earlier array.
     */
    private void addBottomDots(int currentPage) {
        dotsLayout.removeAllViews();
        if (masterFeedsHitResponse.getBanner_list().size() > 1) {
            dots = new ImageView[masterFeedsHitResponse.getBanner_list().size()];
        } else {
            return;
        }

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(activity);
            dots[i].setImageResource(R.drawable.nonselecteditem_dot);

            // setPadding takes pixels, not dp, so the gap between dots changes with screen
            // density.
            dots[i].setPadding(5, 5, 5, 0);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setImageResource(R.drawable.selecteditem_dot);
    }


    /**
     * Parses a reply for the action it was built for in getAPIB. Each case acts only when status
     * is the string "true"; for the suggested-data and daily-dose-menu actions any other status
     * leaves every field as it was.
     */
    @Override
    public void SuccessCallBack(JSONObject object, String action) throws JSONException {
        Gson gson = new Gson();

        switch (action) {
            case "https://api.example/data_model/courses/course/get_landing_page_data_exam":
                if (object.optString("status").equals("true")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    // A new list on each landing reply, so courses from an earlier reply are not
                    // kept.
                    coursesDataArrayList = new ArrayList<>();
                    isProgress = false;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Course_Data course_data = gson.fromJson(jsonArray.get(i).toString(), Course_Data.class);
                        coursesDataArrayList.add(course_data);
                    }
                } else {
                    // Hides the main parent layout and hands the message to ErrorCallBack, whose
                    // body here is empty.
                    mainParentLL.setVisibility(View.GONE);
                    ErrorCallBack(object.optString("message"), action);
                }

                break;
            case "https://api.example/data_model/fanwall/master_hit/daily_dose_menu":
                if (object.optString("status").equals("true")) {
                    JSONArray dataArray = object.optJSONArray("data");
                    // Cleared in place so every holder of this list reference sees only the new
                    // items.
                    if (dailyDoseMenuArrayList.size() > 0) {
                        dailyDoseMenuArrayList.clear();
                    }
                    for (int i = 0; i < dataArray.length(); i++) {
                        DailyDoseMenu menu = gson.fromJson(dataArray.opt(i).toString(), DailyDoseMenu.class);
                        dailyDoseMenuArrayList.add(menu);
                    }

                    // "daily_dose_title" is read back by getMainCategory on the next view
                    // creation, where it decides which category the daily dose starts with.
                    Helper.getStorageInstance(activity).addRecordStore("daily_dose_home", dailyDoseMenuArrayList);
                    Helper.getStorageInstance(activity).addRecordStore("daily_dose_title", streamResponse);
                    // Stores mainCatId, the category chosen in onMenuItemClick, not main_cat from
                    // getMainCategory.
                    SharedPreference.getInstance().putString("main_cat_id", mainCatId);

                    // homeData is assigned only by the suggested-data case below, so that reply
                    // must have been handled before this one.
                    homeData.setDailyDoseMenuArrayList(dailyDoseMenuArrayList);
                }
                break;
            case "https://api.example/data_model/fanwall/master_hit/get_suggested_data":
                if (object.optString("status").equals("true")) {
                    // Replaces homeData with a new object, so a daily-dose list set on the
                    // previous object does not carry over.
                    homeData = gson.fromJson(String.valueOf(object.getJSONObject("data")), HomeData.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the practice list for a tapped item: hides the host's search view, notification icon,
     * count text and bottom panel, then replaces the fragment container. The transaction joins the
     * back stack as "study_detail", so back returns here and onResume runs. setDataP's view-all
     * calls this with "1", the section divider's course type ids as name, and null course data.
     */
    @Override
    public void onItemClick(String v, String name, Course_Data course_data) {
        subCat = v;
        if (((BaseABNavActivity) activity).searchView.getVisibility() == View.VISIBLE) {
            ((BaseABNavActivity) activity).searchView.setVisibility(View.GONE);
        }
        if (((BaseABNavActivity) activity).notificationiconIV.getVisibility() == View.VISIBLE) {
            ((BaseABNavActivity) activity).notificationiconIV.setVisibility(View.GONE);
        }
        if (((BaseABNavActivity) activity).notifyTV.getVisibility() == View.VISIBLE) {
            ((BaseABNavActivity) activity).notifyTV.setVisibility(View.GONE);
        }
        if (((BaseABNavActivity) activity).bottomPanelRL.getVisibility() == View.VISIBLE)
            ((BaseABNavActivity) activity).bottomPanelRL.setVisibility(View.GONE);
        ((BaseABNavActivity) activity).getSupportFragmentManager().beginTransaction()
                .addToBackStack("study_detail")
                .replace(R.id.fragment_container, IBTViewAllPractice.newInstance(id, cat, subCat, course_data, 1, name)).commit();

    }

    /**
     * Same steps as the overload above, but IBTViewAllPractice gets an empty name.
     */
    @Override
    public void onItemClick(String v, Course_Data course_data) {

        subCat = v;
        if (((BaseABNavActivity) activity).searchView.getVisibility() == View.VISIBLE) {
            ((BaseABNavActivity) activity).searchView.setVisibility(View.GONE);
        }
        if (((BaseABNavActivity) activity).notificationiconIV.getVisibility() == View.VISIBLE) {
            ((BaseABNavActivity) activity).notificationiconIV.setVisibility(View.GONE);
        }
        if (((BaseABNavActivity) activity).notifyTV.getVisibility() == View.VISIBLE) {
            ((BaseABNavActivity) activity).notifyTV.setVisibility(View.GONE);
        }
        if (((BaseABNavActivity) activity).bottomPanelRL.getVisibility() == View.VISIBLE)
            ((BaseABNavActivity) activity).bottomPanelRL.setVisibility(View.GONE);

        ((BaseABNavActivity) activity).getSupportFragmentManager().beginTransaction()
                .addToBackStack("study_detail")
                .replace(R.id.fragment_container, IBTViewAllPractice.newInstance(id, cat, subCat, course_data, 1, "")).commit();
    }

    /**
     * Order matters: initView must bind every view before InitLandingPageAdapter or a network
     * callback touches them. The network is skipped only when both master records are cached; if
     * either is missing, both are fetched again in sequence.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, null);
        activity = getActivity();
        networkCall = new NetworkCall(this, activity);
        getBundleData();
        initView(view);
        if (Helper.getStorageInstance(activity).getRecordObject
                ("master_feed_hit_response") != null && Helper.getStorageInstance(activity).getRecordObject("master_registration_hit_response") != null) {
            masterFeedsHitResponse = (MasterFeedsHitResponse) Helper.getStorageInstance(activity).getRecordObject("master_feed_hit_response");
            this.masterRegistrationResponse = (MasterRegistrationResponse) Helper.getStorageInstance(activity).getRecordObject("master_registration_hit_response");
            // The cached path builds only the landing list; banners, suggested videos and popular
            // courses are filled only by a fresh master hit, so those sections stay as initView
            // left them.
            InitLandingPageAdapter(masterFeedsHitResponse, masterRegistrationResponse);
        } else {
            API_GET_MASTER_HIT();
        }
        // These lists come from the stored registration response and are what onMenuItemClick
        // searches by name and parent id.
        mainCategory = SharedPreference.getInstance().getRegistrationResponse().getMain_category();
        subCategory = SharedPreference.getInstance().getRegistrationResponse().getMain_sub_category();
        ((BaseABNavActivity) activity).downarrowIV.setVisibility(View.GONE);
        ((BaseABNavActivity) activity).toolbarsubtitleTV.setVisibility(View.GONE);
        ((BaseABNavActivity) activity).toolbartitleTV.setVisibility(View.VISIBLE);
        ((BaseABNavActivity) activity).toolbartitleTV.setText(activity.getResources().getString(R.string.home));
        ((BaseABNavActivity) activity).searchView.setVisibility(View.GONE);
        ((BaseABNavActivity) activity).notificationiconIV.setVisibility(View.VISIBLE);
        ((BaseABNavActivity) activity).PostFAB.setVisibility(View.GONE);
        ((BaseABNavActivity) activity).postFABIV.setVisibility(View.GONE);

        return view;
    }

    /**
     * Fetches the feeds data for the user id and app id through Retrofit, whose Android callbacks
     * run on the main thread, so views are updated directly. On status "true" it saves the
     * response in preferences and storage, fills banners, suggested videos and popular courses,
     * then starts the registration request. A null body does nothing, and a transport failure
     * shows the throwable's message in a toast.
     */
    private void API_GET_MASTER_HIT() {
        if (Helper.isNetworkConnected(getActivity())) {

            WebInterface service = AppController.getRetrofitInstance().create(WebInterface.class);

            Call<JsonObject> call = service.API_GET_MASTER_HIT(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("app_id"));

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.body() != null) {
                        JsonObject res = response.body();
                        hideProgress();
                        try {
                            JSONObject object = new JSONObject(res.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", object.toString());
                            if (object.optString("status").equals("true")) {


                                masterFeedsHitResponse = gson.fromJson((object.optJSONObject("data")).toString(), MasterFeedsHitResponse.class);
                                SharedPreference.getInstance().setMasterHitData(masterFeedsHitResponse);

                                Helper.getStorageInstance(activity).addRecordStore("master_feed_hit_response", masterFeedsHitResponse);
                                initSlider(masterFeedsHitResponse.getBanner_list());
                                setData(masterFeedsHitResponse.getSuggested_videos());
                                setDataP(masterFeedsHitResponse.getPopular_course());
                                // Chained here, not started in parallel, because
                                // InitLandingPageAdapter in its callback needs
                                // masterFeedsHitResponse already set.
                                API_GET_MASTER_REGISTRATION_HIT();
                            } else {
                                // Removes the cached copy so the next view creation fetches again
                                // instead of reusing it.
                                Helper.getStorageInstance(activity).deleteRecord("master_feed_hit_response");
                                ErrorCall(object.optString("message"), "https://api.example/data_model/fanwall/master_hit/content");
                                // The auth_code from the reply is handed to
                                // RetrofitResponse.GetApiData.
                                RetrofitResponse.GetApiData(getActivity(), object.optString("auth_code"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });


        } else {
            Toast.makeText(getActivity(), R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the category structure for the stored app id and franchise id; once parsed it fills
     * the stream selection list and then the landing list.
     */
    private void API_GET_MASTER_REGISTRATION_HIT() {
        if (Helper.isNetworkConnected(getActivity())) {
            WebInterface service1 = AppController.getRetrofitInstance().create(WebInterface.class);

            Call<JsonObject> call1 = service1.API_GET_MASTER_REGISTRATION_HIT(SharedPreference.getInstance().getString("app_id"), SharedPreference.getInstance().getString("franchise_id"));

            call1.enqueue(new Callback<JsonObject>() {
                              @Override
                              public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                  if (response.body() != null) {
                                      JsonObject res = response.body();
                                      JSONObject object = null;
                                      try {
                                          object = new JSONObject(res.toString());
                                          Log.e("response", object.toString());
                                      } catch (JSONException e) {
                                          e.printStackTrace();
                                      }
                                      if (object.optString("status").equals("true")) {
                                          JSONArray dataArray = object.optJSONArray("data");
                                          Gson gson = new Gson();

                                          masterRegistrationResponse = gson.fromJson(
                                                  (object.optJSONObject("data")).toString(),
                                                  MasterRegistrationResponse.class);
                                          if (masterRegistrationResponse != null) {
                                              SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);
                                              SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);

                                              // The stream selection list is laid out vertically
                                              // and gets the whole registration response.
                                              selectStreamRV.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));

                                              ChooseCourseSelectionAdapter selectionAdapter = new ChooseCourseSelectionAdapter(activity, masterRegistrationResponse);
                                              selectStreamRV.setAdapter(selectionAdapter);

                                              // Both responses are set by now, so the landing list
                                              // can be built. The registration record is cached
                                              // only after this, so both cache keys exist only
                                              // when a full fetch has reached this point.
                                              InitLandingPageAdapter(masterFeedsHitResponse, masterRegistrationResponse);
                                              Helper.getStorageInstance(activity).addRecordStore("master_registration_hit_response", masterRegistrationResponse);
                                          } else {
                                              // A reply that parses to null removes the cached
                                              // record and passes the message to the empty
                                              // ErrorCallBack.
                                              Helper.getStorageInstance(activity).deleteRecord("master_registration_hit_response");
                                              ErrorCallBack(object.optString("message"), "https://api.example/data_model/user/registration/get_all_category_db");
                                          }

                                      } else {
                                          // On a status other than "true" only GetApiData runs
                                          // with the auth_code; no cached record is removed here.
                                          RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                      }
                                  }
                              }

                              @Override
                              public void onFailure(Call<JsonObject> call1, Throwable t) {
                                  Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

                              }
                          }
            );
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the category popup: the preferences item opens ChooseCoursesActivity, and any other
     * title is matched against each main category's text_name. On a match the toolbar subtitle
     * changes, examSubCatList is rebuilt, and mainCatId and streamResponse point at that category.
     * The loop does not stop at a match, so with duplicate names the last one wins.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle().equals(getResources().getString(R.string.my_preferences))) {
            startActivity(new Intent(activity, ChooseCoursesActivity.class));
        } else {
            if (!mainCategory.isEmpty()) {
                for (int i = 0; i < mainCategory.size(); i++) {
                    if (item.getTitle().equals(mainCategory.get(i).getText_name())) {
                        ((BaseABNavActivity) activity).toolbarsubtitleTV.setText(item.getTitle().toString());
                        if (!examSubCatList.isEmpty()) {
                            examSubCatList.clear();
                        }
                        // Keeps only sub streams whose parent_id equals the picked category's id;
                        // picking the category with id "4" keeps those whose parent_id is "4".
                        for (SubStreamResponse subStreamResponse : subCategory) {
                            if (subStreamResponse.getParent_id().equals(mainCategory.get(i).getId())) {
                                examSubCatList.add(subStreamResponse);
                            }
                        }
                        mainCatId = mainCategory.get(i).getId();
                        streamResponse = mainCategory.get(i);
                    }
                }
            }
        }
        // The title is kept in every case, then the item goes on to onOptionsItemSelected.
        title = item.getTitle().toString();
        return super.onOptionsItemSelected(item);
    }

    private void getBundleData() {
        getArguments();
    }

    /**
     * Binds the views and fills the header with a greeting by hour, the user's name and profile
     * picture. It then resolves the saved category, starts the daily-dose request, sets up the
     * social icons and finally acts on a course or test id waiting in preferences.
     */
    private void initView(View view) {
        profilepicIV = view.findViewById(R.id.profilepicIV);
        nameTV = view.findViewById(R.id.nameTV);
        titleFrontTV = view.findViewById(R.id.titleFrontTV);
        topBarLL = view.findViewById(R.id.topBarLL);
        dailyDoseViewAll = view.findViewById(R.id.dailyDoseViewAll);
        noDataTV = (TextView) view.findViewById(R.id.noDataTV);
        dailyDoseRV = view.findViewById(R.id.dailyDoseRV);
        dailyDoseLL = (LinearLayout) view.findViewById(R.id.dailyDoseLL);
        dailyDoseShimmerLayout = view.findViewById(R.id.dailyDoseShimmerLayout);
        dailyDoseShimmerLayout.setVisibility(View.VISIBLE);
        // Shimmers serve as placeholders until data arrives; initSlider and setData stop the
        // banner and recommended ones, and initDailyDoseAdapter stops this one.
        dailyDoseShimmerLayout.startShimmer();

        practiceNameTV = (TextView) view.findViewById(R.id.practiceNameTV);
        practiceNameTV2 = (TextView) view.findViewById(R.id.practiceNameTV2);
        viewAllTV = (TextView) view.findViewById(R.id.viewAllTV);
        RV = (RecyclerView) view.findViewById(R.id.ibt_practice_single_RV);
        ibt_single_item_LL = (LinearLayout) view.findViewById(R.id.ibt_single_item_LL);
        ibt_single_item_RL = (RelativeLayout) view.findViewById(R.id.ibt_single_item_RL);
        recommendedShimmerLayout = view.findViewById(R.id.recommendedShimmerLayout);
        recommendedShimmerLayout.setVisibility(View.VISIBLE);
        recommendedShimmerLayout.startShimmer();

        layoutDots = (LinearLayout) view.findViewById(R.id.layoutDots);
        view_pagerRL = (RelativeLayout) view.findViewById(R.id.view_pagerRL);
        my_root_layoutLL = (LinearLayout) view.findViewById(R.id.my_root_layoutLL);
        ibt_frag_home_VP = (ViewPager) view.findViewById(R.id.ibt_frag_home_VP);
        dotsLayout = (LinearLayout) view.findViewById(R.id.layoutDots);
        bannerCV = (CardView) view.findViewById(R.id.bannerCV);
        bannerShimmerLayout = view.findViewById(R.id.bannerShimmerLayout);
        bannerShimmerLayout.setVisibility(View.VISIBLE);
        bannerShimmerLayout.startShimmer();

        practiceNameTVP = (TextView) view.findViewById(R.id.practiceNameTVP);
        practiceNameTV2P = (TextView) view.findViewById(R.id.practiceNameTV2P);
        viewAllTVP = (TextView) view.findViewById(R.id.viewAllTVP);
        RVP = (RecyclerView) view.findViewById(R.id.ibt_practice_single_RVP);
        ibt_single_item_LLP = (LinearLayout) view.findViewById(R.id.ibt_single_item_LLP);
        ibt_single_item_RLP = (RelativeLayout) view.findViewById(R.id.ibt_single_item_RLP);
        practiceNameTV2P.setVisibility(View.GONE);
        selectStreamRV = (RecyclerView) view.findViewById(R.id.selectStreamRV);
        rateUsRL = (RelativeLayout) view.findViewById(R.id.rateUsRL);
        fbIcon = (ImageView) view.findViewById(R.id.fbIcon);
        linkedinIcon = (ImageView) view.findViewById(R.id.linkedinIcon);
        twitterIcon = (ImageView) view.findViewById(R.id.twitterIcon);
        youtubeIcon = (ImageView) view.findViewById(R.id.youtubeIcon);
        instagramIcon = (ImageView) view.findViewById(R.id.instagramIcon);
        appNameTV = view.findViewById(R.id.appNameTV);
        Calendar timeNow = Calendar.getInstance();
        int timeOfDay = timeNow.get(Calendar.HOUR_OF_DAY);

        // Hour buckets are 0 to 11 morning, 12 to 15 afternoon, 16 to 20 evening and 21 to 23
        // night; at 15:59 the hour is 15 and reads afternoon, at 16:00 evening.
        if (timeOfDay >= 0 && timeOfDay < 12) {
            titleFrontTV.setText(R.string.gud_morning);
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            titleFrontTV.setText(R.string.gud_afternoon);
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            titleFrontTV.setText(R.string.gud_evening);
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            titleFrontTV.setText(R.string.gud_night);
        }
        nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

        // The picture loads through Ion off the main flow; a failed load that yields a null
        // bitmap, or an empty url, shows the default drawable.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())) {
            Ion.with(activity)
                    .load(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (result != null) {
                                profilepicIV.setImageBitmap(result);
                            } else {
                                profilepicIV.setImageResource(R.drawable.boy);
                            }
                        }
                    });
        } else {
            profilepicIV.setImageResource(R.drawable.boy);
        }

        // Tapping the header opens the logged-in user's own profile.
        topBarLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.GoToProfileActivity(activity, SharedPreference.getInstance().getLoggedInUser().getId(), true);
            }
        });

        // These collections must exist before getMainCategory, which appends into mainCategoryNew
        // and subCategoryNew.
        dailyDoseMenuArrayListNew = new ArrayList<>();
        mainCategoryNew = new ArrayList<>();
        subCategoryNew = new ArrayList<>();
        SelectedPrefs = new LinkedHashMap<>();
        dailyDoseRV.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false));

        // getMainCategory sets main_cat, which API_DAILY_DOSE sends; with no saved category
        // main_cat stays null.
        getMainCategory();
        // The list this request fills is created further down this method; that is in time because
        // the Retrofit callback is posted to the main thread and so runs only after initView
        // returns.
        API_DAILY_DOSE();
        dailyDoseViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "View all" opens CourseActivity in its daily-dose mode.
                Intent intent = new Intent(activity, CourseActivity.class);
                intent.putExtra("frag_type", "daily_dose_home");
                activity.startActivity(intent);
            }
        });
        appNameTV.setText(activity.getResources().getString(R.string.app_name).toUpperCase());
        // Each social icon is made visible only when the stored app permission data exists and
        // that icon's url is neither "#" nor empty.
        if (SharedPreference.getInstance().getAppPermissionHitData() != null && !SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getFbUrl().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getFbUrl())) {
            fbIcon.setVisibility(View.VISIBLE);
        }
        if (SharedPreference.getInstance().getAppPermissionHitData() != null && !SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getInstagramURL().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getInstagramURL())) {
            instagramIcon.setVisibility(View.VISIBLE);
        }
        if (SharedPreference.getInstance().getAppPermissionHitData() != null && !SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getTwitterURL().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getTwitterURL())) {
            twitterIcon.setVisibility(View.VISIBLE);
        }
        if (SharedPreference.getInstance().getAppPermissionHitData() != null && !SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getLinkdinURL().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getLinkdinURL())) {
            linkedinIcon.setVisibility(View.VISIBLE);
        }
        if (SharedPreference.getInstance().getAppPermissionHitData() != null && !SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getYoutubeURL().equalsIgnoreCase("#") && !TextUtils.isEmpty(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getYoutubeURL())) {
            youtubeIcon.setVisibility(View.VISIBLE);
        }
        // Each icon hands its own url from the stored institute data to the app's web view
        // activity.
        fbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getFbUrl());
            }
        });
        linkedinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getLinkdinURL());
            }
        });
        twitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getTwitterURL());
            }
        });
        youtubeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getYoutubeURL());
            }
        });
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWebView(SharedPreference.getInstance().getAppPermissionHitData().getInstituteData().getInstagramURL());
            }
        });
        dailyDoseMenuArrayList = new ArrayList<>();
        examSubCatList = new ArrayList<>();

        ibt_frag_study_VP = (ViewPager) view.findViewById(R.id.ibt_frag_study_VP);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.fragment_practice_child_RV2);
        mainParentLL = view.findViewById(R.id.mainParentLL);
        // The landing list scrolls through SmoothLayoutManager with its smooth speed set to 200.
        recyclerView2.setLayoutManager(new SmoothLayoutManager(activity, OrientationHelper.VERTICAL, false).setSpeedOfSmooth(200));
        // A saved courseId takes priority over a saved testId, so only one of them is acted on per
        // view creation; the courseId is copied to the "id" key before CourseActivity opens in
        // single-study mode.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("courseId"))) {
            Intent intent = new Intent(activity, CourseActivity.class);
            intent.putExtra("frag_type", "single_study");
            SharedPreference.getInstance().putString("id", SharedPreference.getInstance().getString("courseId"));
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("testId"))) {
            // showPopUp clears testId, so the dialog for a saved test appears once.
            API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getString("testId"));
        }

    }

    public void gotoWebView(String url) {
        Helper.GoToWebViewActivity(activity, url);
    }

    /**
     * Fills the popular-course row from the master feed; a null or empty list hides both
     * containers of the section.
     */
    public void setDataP(ArrayList<Courselist> object) {
        if (object != null && object.size() > 0) {
            practiceNameTVP.setText(activity.getResources().getString(R.string.popularcourse));
            // The (activity, 1, list) constructor takes courses; setData uses (2, activity, list)
            // for videos.
            HomeRVAdapter1 adapter = new HomeRVAdapter1(activity, 1, object);
            LMP = new LinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false);
            RVP.setLayoutManager(LMP);
            RVP.setAdapter(adapter);
            viewAllTVP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick("1", masterFeedsHitResponse.getSectionDivider().getCourseTypeIds(), null);
                }
            });
        } else {
            ibt_single_item_LLP.setVisibility(View.GONE);
            ibt_single_item_RLP.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the suggested-video row and stops its shimmer; with no videos both containers are
     * hidden and the shimmer keeps running.
     */
    public void setData(List<Video> object) {
        if (object != null && object.size() > 0) {
            practiceNameTV.setText(activity.getResources().getString(R.string.recommanded_learning));
            practiceNameTV2.setText(activity.getResources().getString(R.string.all_the_content_handpicked_for_you));
            practiceNameTV2.setVisibility(View.GONE);
            HomeRVAdapter1 adapter = new HomeRVAdapter1(2, activity, object);
            LM = new LinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false);
            RV.setLayoutManager(LM);
            RV.setAdapter(adapter);
            viewAllTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SuggestedVideoViewAllActivity.class);
                    activity.startActivity(intent);
                }
            });
            recommendedShimmerLayout.setVisibility(View.GONE);
            recommendedShimmerLayout.stopShimmer();
        } else {
            ibt_single_item_LL.setVisibility(View.GONE);
            ibt_single_item_RL.setVisibility(View.GONE);
            recommendedShimmerLayout.setVisibility(View.VISIBLE);
            recommendedShimmerLayout.startShimmer();
        }
    }

    /**
     * Picks the category daily dose starts with from the saved "category" map. With a saved
     * subtitle, the stored "daily_dose_title" stream wins, then the category named like the
     * subtitle; with no subtitle the first key is used. Example: keys A (id 5) and B (id 7),
     * subtitle "B", stored title A; the loop sets main_cat to 7, then the step at the end resets
     * it to 5 and the subtitle to "A". The chosen name is always written back as the subtitle.
     */
    private void getMainCategory() {
        // With no saved map, or an empty one, nothing below runs and main_cat stays null.
        SelectedPrefs = (LinkedHashMap) Helper.getStorageInstance(activity).getRecordObject("category");

        if (SelectedPrefs != null && !SelectedPrefs.keySet().isEmpty()) {
            for (StreamResponse key : SelectedPrefs.keySet()) {
                mainCategoryNew.add(key);
                subCategoryNew.addAll(SelectedPrefs.get(key));
            }

            if (!SharedPreference.getInstance().getString("subtitle").isEmpty()) {
                streamResponseNew = ((StreamResponse) Helper.getStorageInstance(activity).getRecordObject("daily_dose_title"));
                if (streamResponseNew != null) {
                    main_cat = streamResponseNew.getId();
                }
                for (int i = 0; i < mainCategoryNew.size(); i++) {
                    if (SharedPreference.getInstance().getString("subtitle").equals(mainCategoryNew.get(i).getText_name())) {
                        main_cat = mainCategoryNew.get(i).getId();
                        if (streamResponseNew == null) {
                            streamResponseNew = mainCategoryNew.get(i);
                        }
                        break;
                    }
                }
            } else {
                // LinkedHashMap keeps insertion order, so this is the first category saved.
                main_cat = mainCategoryNew.get(0).getId();
                streamResponseNew = mainCategoryNew.get(0);
            }
            // The stream chosen above overrides main_cat from the loop; only when none was found
            // does the first key decide.
            if (streamResponseNew != null) {
                SharedPreference.getInstance().putString("subtitle", String.format("%s", streamResponseNew.getText_name()));
                main_cat = streamResponseNew.getId();
            } else {
                SharedPreference.getInstance().putString("subtitle", String.format("%s", mainCategoryNew.get(0).getText_name()));
                main_cat = mainCategoryNew.get(0).getId();
            }
        }
    }

    /**
     * Requests the daily-dose menu for main_cat and the user, refills dailyDoseMenuArrayList and
     * shows it; a status other than "true" hides the whole section. Any exception while parsing is
     * printed and leaves the views as they were, and being offline shows a toast instead.
     */
    private void API_DAILY_DOSE() {
        if (Helper.isConnected(activity)) {
            WebInterface service = AppController.getRetrofitInstance().create(WebInterface.class);

            Call<JsonObject> call = service.API_DAILY_DOSE(main_cat, SharedPreference.getInstance().getLoggedInUser().getId());

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.body() != null) {
                        JsonObject res = response.body();
                        try {
                            JSONObject object = new JSONObject(res.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", object.toString());
                            if (object.optString("status").equals("true")) {

                                JSONArray dataArray = object.optJSONArray("data");
                                if (dailyDoseMenuArrayList.size() > 0) {
                                    dailyDoseMenuArrayList.clear();
                                }
                                for (int i = 0; i < dataArray.length(); i++) {
                                    DailyDoseMenu menu = gson.fromJson(dataArray.opt(i).toString(), DailyDoseMenu.class);
                                    dailyDoseMenuArrayList.add(menu);
                                }

                                initDailyDoseAdapter();

                            } else {
                                dailyDoseLL.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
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
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_error_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With items it stores main_cat as "main_cat_id", attaches a new adapter and shows the strip
     * with its shimmer stopped; with none it hides the list and section and shows the no-data
     * text, and the shimmer is not stopped.
     */
    private void initDailyDoseAdapter() {
        if (dailyDoseMenuArrayList.size() > 0) {
            SharedPreference.getInstance().putString("main_cat_id", main_cat);
            DailyDoseMenuAdapter adapter = new DailyDoseMenuAdapter(activity, dailyDoseMenuArrayList, main_cat);
            dailyDoseRV.setAdapter(adapter);
            dailyDoseRV.setVisibility(View.VISIBLE);
            noDataTV.setVisibility(View.GONE);
            dailyDoseLL.setVisibility(View.VISIBLE);
            dailyDoseShimmerLayout.setVisibility(View.GONE);
            dailyDoseShimmerLayout.stopShimmer();
        } else {
            dailyDoseRV.setVisibility(View.GONE);
            noDataTV.setVisibility(View.VISIBLE);
            dailyDoseLL.setVisibility(View.GONE);
        }
    }


    /**
     * Loads a quiz by id and shows its info dialog. When Constants.STATE is "one" it also opens
     * QuizWebView at once with the same extras the dialog's start button sends.
     */
    public void API_GET_COMPLETE_INFO_TEST_SERIES(String quizId) {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface service = AppController.getRetrofitInstance().create(WebInterface.class);

            Call<JsonObject> call = service.API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject res = response.body();
                        try {
                            JSONObject object = new JSONObject(res.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", object.toString());
                            if (object.optString("status").equals("true")) {
                                final QuizModel quiz = gson.fromJson((object.getJSONObject("data")).toString(), QuizModel.class);
                                showPopUp(quiz);
                                if (Constants.STATE.equals("one")) {
                                    Intent intent1 = new Intent(activity, QuizWebView.class);
                                    intent1.putExtra("quiz_result_date", quiz.getBasic_info().getResult_date());
                                    intent1.putExtra("quiz_status", quiz.getBasic_info().getId());
                                    intent1.putExtra("status", false);
                                    // String.valueOf of an int is never empty, so the extra is
                                    // always lang, as the popup shown just above set it.
                                    intent1.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                                    activity.startActivity(intent1);
                                }

                            } else {
                                ErrorCallBack(object.optString("message"), "https://api.example/data_model/courses/test_series/get_test_series_with_id");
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

    private void showPopUp(final QuizModel quiz) {
        // Clearing testId first means a test id left in preferences opens its dialog only once.
        SharedPreference.getInstance().putString("testId", "");
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.popup_basicinfo_quiz, null, false);
        // A full-screen, untitled dialog that closes on an outside tap; its fields are filled from
        // the quiz's basic info below.
        final Dialog quizBasicInfoDialog = new Dialog(activity, R.style.MyDialogTheme);
        quizBasicInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quizBasicInfoDialog.setCanceledOnTouchOutside(true);
        quizBasicInfoDialog.setContentView(dialogView);
        quizBasicInfoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        quizBasicInfoDialog.show();
        final Quiz_Basic_Info basic_info = quiz.getBasic_info();
        RelativeLayout basicInfoDialogLL = (RelativeLayout) dialogView.findViewById(R.id.basicInfoDialogLL);
        TextView quizTitleTV = (TextView) dialogView.findViewById(R.id.quizTitleTV);
        ImageView quizImageIV = (ImageView) dialogView.findViewById(R.id.quizImageIV);
        TextView marksCorrectValueTV = (TextView) dialogView.findViewById(R.id.marksCorrectValueTV);
        TextView marksWrongValueTV = (TextView) dialogView.findViewById(R.id.marksWrongValueTV);
        TextView marksTextValueTV = (TextView) dialogView.findViewById(R.id.marksTextValueTV);
        TextView numQuesValueTV = (TextView) dialogView.findViewById(R.id.numQuesValueTV);
        TextView sectionValueTV = (TextView) dialogView.findViewById(R.id.sectionValueTV);
        final TextView languageSpinnerTV = (TextView) dialogView.findViewById(R.id.languageSpinnerTV);
        TextView quizTimeValueTV = (TextView) dialogView.findViewById(R.id.quizTimeValueTV);
        TextView remarksTV = (TextView) dialogView.findViewById(R.id.remarksTV);
        Button startQuizBtn = (Button) dialogView.findViewById(R.id.startQuizBtn);
        // The remarks text shows only when the re_attempt preference is set.
        if (SharedPreference.getInstance().getBoolean("re_attempt")) {
            remarksTV.setVisibility(View.VISIBLE);
        }
        languageSpinnerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenuForLangauge(languageSpinnerTV, quiz);
            }
        });
        // Only the first code in the comma-separated lang_id sets the label; "2,1" shows the
        // second array entry. This sets both the label and lang, which is 0 otherwise.
        lang = 0;
        if (quiz.getBasic_info().getLang_id().split(",")[0].equals("1")) {
            languageSpinnerTV.setText(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
            lang = 1;
        } else if (quiz.getBasic_info().getLang_id().split(",")[0].equals("2")) {
            languageSpinnerTV.setText(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
            lang = 2;
        }
        quizTitleTV.setText(basic_info.getTest_series_name());
        marksCorrectValueTV.setText(basic_info.getMarks_per_question());
        marksWrongValueTV.setText(basic_info.getNegative_marking());
        numQuesValueTV.setText(basic_info.getTotal_questions());
        marksTextValueTV.setText(basic_info.getTotal_marks());
        quizTimeValueTV.setText(basic_info.getTime_in_mins());
        sectionValueTV.setText(basic_info.getNo_of_subjects());
        startQuizBtn.setTag(quiz);
        // Starts the quiz with the lang value current at tap time, so a pick from the language
        // menu made after the dialog opened is used, then closes the dialog.
        startQuizBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = null;
                intent = new Intent(activity, QuizWebView.class);
                intent.putExtra("quiz_result_date", quiz.getBasic_info().getResult_date());
                intent.putExtra("quiz_status", quiz.getBasic_info().getId());
                intent.putExtra("status", false);
                intent.putExtra("id", !TextUtils.isEmpty(String.valueOf(lang)) ? lang : "");
                activity.startActivity(intent);
                quizBasicInfoDialog.dismiss();
            }
        });
    }

    /**
     * Adds one menu item per code in the comma-separated lang_id: "1" adds the first entry of the
     * language array, "2" the second, and other codes add nothing. For "1,2" the menu has two
     * items in that order.
     */
    public void showPopMenuForLangauge(View v, final QuizModel quiz) {
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(activity, v);
        popup.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ((TextView) v).setText(item.getTitle().toString());
                // lang is set by comparing the picked title with the hindi and english strings, so
                // it changes only when the array entries match those strings; otherwise only the
                // label changes.
                if (item.getTitle().toString().equals(activity.getString(R.string.hindi))) {
                    lang = 2;
                } else if (item.getTitle().toString().equals(activity.getString(R.string.english))) {
                    lang = 1;
                }

                Log.e("Language", String.valueOf(lang));

                return false;
            }
        });
        for (int i = 0; i < quiz.getBasic_info().getLang_id().split(",").length; i++) {
            if (quiz.getBasic_info().getLang_id().split(",")[i].equals("1")) {
                popup.getMenu().add(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[0]);
            } else if (quiz.getBasic_info().getLang_id().split(",")[i].equals("2")) {
                popup.getMenu().add(activity.getResources().getStringArray(R.array.dialog_choose_language_array)[1]);
            }
        }
        popup.show();
    }

    /**
     * Has an empty body, so every error path that calls it shows no message and leaves the views
     * as the caller set them.
     */
    @Override
    public void ErrorCallBack(String message, String action) {
    }

    /**
     * Hides the main parent layout, then builds the landing list from both master responses with
     * this fragment as the item listener, which routes taps to the onItemClick methods above, and
     * attaches the down-to-up animation.
     */
    private void InitLandingPageAdapter(MasterFeedsHitResponse masterFeedsHitResponse, MasterRegistrationResponse masterRegistrationResponse) {
        mainParentLL.setVisibility(View.GONE);
        HomeRVAdapter homeRVAdapter = new HomeRVAdapter(activity, masterFeedsHitResponse, masterRegistrationResponse, this);
        adapter1 = homeRVAdapter;
        recyclerView2.setAdapter(homeRVAdapter);

        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.item_down_to_up);
        recyclerView2.setAnimation(animation);
    }

    /**
     * Keeps the created view in the view field; swipeRefreshLayout is looked up in the whole
     * activity window, not only in this fragment's layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        Log.d("response@@", "HomeFragment onViewCreated");
        swipeRefreshLayout = getActivity().findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Cancels the banner timer so MyTimer stops posting page changes once the view is gone;
     * clearing the field lets a later initSlider start a new one.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }


    public void showProgress(boolean visible) {
        if (visible) {
            loadingPB.setVisibility(View.VISIBLE);
        } else {
            loadingPB.setVisibility(View.GONE);
        }
    }

    private void initializeViews(View v) {
        numposition = new ArrayList<>();
        numposition.add(0);
        numposition.add(1);
        numposition.add(2);
        numposition.add(3);
        numposition.add(4);

    }

    /**
     * Ignores the duration ViewPager asks for and scrolls over a fixed 3000 ms in both startScroll
     * forms.
     */
    public class ViewPagerScroller extends Scroller {
        private final int mScrollDuration = 3000;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }

    /**
     * Serves pages and titles by index from the static lists; addFragment appends to both so their
     * indexes stay paired, and constructing any adapter empties both lists for all adapters.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
            mFragmentList = new ArrayList<>();
            mFragmentTitleList = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
