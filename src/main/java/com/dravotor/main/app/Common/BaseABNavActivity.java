/*
 * Provides an abstract navigation shell around one fragment container, with a toolbar, a search
 * field, a locked drawer list and a bottom tab panel; subclasses supply the first screen through
 * getFragment and extra view setup through InitViews, both called near the end of onCreate. Tab
 * taps, the side bubbles and several drawer rows reach onClick, which passes each tab's string tag
 * to CustomNavigationClick to choose a fragment, a toolbar title and a highlighted tab. The
 * mutable fragment field and SharedPreference keys such as searched_query, subtitle,
 * feedpreference and moderator_selected_stream carry state between navigation, search, refresh and
 * back handling. onResume refreshes the profile header, badge and drawer rows from cached or
 * fetched server data.
 */
package com.dravotor.main.app.Common;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Batches.Activity.MyQRCodeActivity;
import com.dravotor.main.app.Batches.Fragment.BatchesRootFragment;
import com.dravotor.main.app.Batches.Fragment.TimeTableFragment;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Courses.Fragment.CommonFragForList;
import com.dravotor.main.app.Courses.Fragment.LiveClassesFragment;
import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.CustomViews.WebViewActivity;
import com.dravotor.main.app.DailyDose.Fragment.CurrentAffairFragment;
import com.dravotor.main.app.DailyDose.Fragment.DailyDoseFragment;
import com.dravotor.main.app.DailyDose.Fragment.QuizesFragment;
import com.dravotor.main.app.DailyDose.Fragment.ReviewOfTheDayFragment;
import com.dravotor.main.app.Enquiry.Activity.EnquiryMainActivity;
import com.dravotor.main.app.Feeds.Activity.ContactUsActivity;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity;
import com.dravotor.main.app.Feeds.Activity.Help;
import com.dravotor.main.app.Feeds.Activity.HelpActivity;
import com.dravotor.main.app.Feeds.Activity.IBTPostIntro;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.Feeds.Activity.ShareEarn;
import com.dravotor.main.app.Feeds.Adapter.MyListAdapter;
import com.dravotor.main.app.Feeds.Fragment.AppSettingsFragment;
import com.dravotor.main.app.Feeds.Fragment.FeedsFragment;
import com.dravotor.main.app.Feeds.Fragment.HelpSupportFragment;
import com.dravotor.main.app.Feeds.Fragment.RewardPointsFragment;
import com.dravotor.main.app.Feeds.Fragment.SavedNotesFragment;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Login.Activity.SplashScreen;
import com.dravotor.main.app.Model.Course_Data;
import com.dravotor.main.app.Model.THEME;
import com.dravotor.main.app.Model.Tags;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Model.Videotable;
import com.dravotor.main.app.Practice.Fragment.IBTPracticeFragment;
import com.dravotor.main.app.Practice.Fragment.IBTPracticeFragmentNew;
import com.dravotor.main.app.Practice.Fragment.IBTPracticeTestDetails;
import com.dravotor.main.app.Practice.Fragment.IBTViewAllPractice;
import com.dravotor.main.app.Practice.Fragment.PracticeSearchFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Study.Fragment.ConceptsFragment;
import com.dravotor.main.app.Study.Fragment.StudyDetailFragment;
import com.dravotor.main.app.Study.Fragment.StudyFragment;
import com.dravotor.main.app.Study.Fragment.StudyVideosFragment;
import com.dravotor.main.app.TaskWall.Activity.TaskHomeActivity;
import com.dravotor.main.app.Utils.AppPermissionsRunTime;
import com.dravotor.main.app.Utils.EduSquadzApplication;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.CheckConnection;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.OfflineData.OnClearFromRecentService;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.fragment.HomeFragment;
import com.dravotor.main.app.video.Fragment.VideoFragment;
import com.dravotor.main.app.video.Fragment.Videos;

import de.hdodenhof.circleimageview.CircleImageView;

import devjdelasen.com.sidebubbles.SideBubbles;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so every bound tab and header control routes through onClick,
 * and OnRefreshListener so onRefresh can serve as a refresh listener; the search submit handler
 * also calls onRefresh directly for the feed.
 */
public abstract class BaseABNavActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public int feedsRvPos;

    public String apiType;

    public FloatingActionButton PostFAB;

    public SearchView searchView;

    /**
     * Filled in onCreate from the cached permission data's DISCUSSION list; CustomNavigationClick
     * reads its first entry to title the home tab as feeds or home, and an empty list gives home.
     */
    public ArrayList<String> appPermissionArrayList = new ArrayList<>();

    /**
     * Per-category video cache used by setData and getData; CustomNavigationClick replaces it with
     * an empty list whenever the Videos tab opens, and getData reloads it from offline storage
     * when it is empty and there is no connection.
     */
    public ArrayList<Videotable> videotableArrayList = new ArrayList<>();

    public DrawerLayout drawer;

    /**
     * Current content fragment, set by navigation or looked up from fragment_container; the
     * search, back and refresh handlers reassign it from the container before use, while
     * NewPostPopUp and onActivityResult act on whatever value it holds.
     */
    public Fragment fragment;

    /**
     * Logged-in user snapshot, read in onCreate and read again in every onResume so changes saved
     * while away show on return.
     */
    public User user;

    public Toolbar toolbar;

    BottomSheetDialog filter_bottom_sheet;

    public CircleImageView filter_circle;

    //for showcasing-------------------------
    public RelativeLayout showcaseLL;

    public RelativeLayout upperRLL;

    public RelativeLayout lowerRLL;

    public TextView titleShowcaseLowerTV;

    public TextView titleShowcaseUpperTV;

    public TextView descriptionShowcaselowerTV;

    public TextView descriptionShowcaseUpperTV;

    public ImageView imageViewLower;

    public ImageView imageViewUpper;
    //-----------------------------------------

    public TextView toolbartitleTV, toolbarsubtitleTV;

    /**
     * Bottom-panel tabs; onCreate gives each a string tag that CustomNavigationClick and
     * ChangeTabColor switch on, and each tab is expected to hold an ImageView at child 0 and a
     * TextView at child 1.
     */
    public LinearLayout exploreLL, liveClassesLL, doubtsLL, assignmentLL, onlineclasscell, videosLL, practiceLL, profileLL, batchesLL;

    LinearLayout feedsLL, notesLL, savednotesLL, coursesLL;

    public TextView notifyTV, profileName, emailIDTV;

    public TextView enquiryTV;

    public ImageView profileImage, profileImageText, instagramIV;

    public ImageView quizNavigatorIV;

    public LinearLayout bottomPanelRL;

    public ImageView postFABIV;

    public ImageView notificationiconIV;

    ImageView modeChangeIV;

    public ImageView changeThemeIV;

    ImageView taskWallIV;

    RelativeLayout RL1P;

    public ImageView whatsappWebIV;

    public ImageView downarrowIV;

    public TextView streamTV;

    public RelativeLayout imageRL;

    public RelativeLayout titleRL;

    public ArrayList<Course_Data> coursesDataArrayList = new ArrayList<>();

    /**
     * Read by onCustomBackPress while a Videos fragment is shown: true lets back pop the back
     * stack before the exit prompt is used.
     */
    public boolean isSuggestedVideo = false;

    /**
     * Post-type bottom sheet created by NewPostPopUp; BSclick dismisses it after a row tap, so it
     * must be assigned before the sheet's rows can be clicked.
     */
    BottomSheetDialog dialog = null;

    Tags tg = null;

    /**
     * Time in milliseconds of the last back press on a top-level screen; it starts at 0, so the
     * first press only shows the exit prompt.
     */
    long backPressed;

    int showcaseCounter = 0;

    LinearLayout errorLayout;

    Button tryAgainBtn;

    /**
     * Category chosen by InitStreamList; its name is shown in streamTV.
     */
    private StreamResponse stream;

    public TextView specialityTV, damsidTV;

    public Button myQrCodebtn, dentalbtn;

    /**
     * Support fragment manager, assigned in onCreate and again in the search close and back
     * handlers; onResume, onRefresh and replaceErrorLayout read it, so they depend on onCreate
     * having run first.
     */
    private FragmentManager fragmentManager;

    LinearLayout navheaderLL, nav_buttonLL, navStreamLL;

    ListView navigationListView;

    public TextView versionnameTV;

    RelativeLayout enquiryRL;

    Progress mProgress;

    RelativeLayout mFragmentLayout;

    ImageView gotoProfileIV;

    SideBubbles sideBubbles;

    /**
     * Cached permission and configuration data read once in onCreate; phoneCall and the social
     * icons read its institute and config settings, while onResume uses its own fresh copy for the
     * drawer rows.
     */
    AppPermissionHitResponse appPermissionHitResponse;

    //--------------Navigation Drawer

    MasterRegistrationResponse masterRegistrationResponse;

    /**
     * User tags from Helper.getTagsForUser, rebuilt after a stream change, a profile change or a
     * master-data fetch; getNavData falls back to fetching master data when this list is empty.
     */
    public ArrayList<Tags> tagsArrayList;

    /**
     * Drawer toggle kept with its indicator disabled so the custom menu icon set on the toolbar
     * stays in place; hideBackbtn disables it again.
     */
    ActionBarDrawerToggle toggle;
    private LinearLayout timeTableLL;
    /**
     * Drawer rows rebuilt by setNavigationItems; cleared before each rebuild so repeated resumes
     * do not duplicate rows.
     */
    List<HomeNavItem> navItems=new ArrayList<>();
    ArrayList<String> expandableListTitle;
    /**
     * Set when the stream selector is tapped before categories are loaded, so the fetch reply
     * opens the popup once and then clears the flag.
     */
    boolean isMenuClicked=false;
    MyListAdapter listAdapter;
    /**
     * Stored feed preference label, used as the second half of the toolbar subtitle.
     */
    String feedpref;
    /**
     * Latest version code parsed from the version reply and compared with the installed code to
     * decide on the update dialog.
     */
    int aCode=0;

    // bottom sheet
    View.OnClickListener BSclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each sheet row maps to a post type number passed unchanged to
            // Helper.GoToPostActivity for the post_frag screen.
            switch (view.getId()) {
                case R.id.bs_post_a_query_LL:
                    Helper.GoToPostActivity(BaseABNavActivity.this, null, "post_frag", 4);
                    break;
                case R.id.bs_share_mcq_LL:
                    Helper.GoToPostActivity(BaseABNavActivity.this, null, "post_frag", 1);
                    break;
                case R.id.bs_share_info_LL:
                    Helper.GoToPostActivity(BaseABNavActivity.this, null, "post_frag", 5);
                    break;
                case R.id.bs_share_exam_exp_LL:
                    Helper.GoToPostActivity(BaseABNavActivity.this, null, "post_frag", 3);
                    break;
                case R.id.bs_upload_videos_LL:
                    // Video upload depends on mentor status: is_mentor equal to 1 opens the upload
                    // post type, any other value opens the post_mentor screen instead.
                    if (SharedPreference.getInstance().getLoggedInUser().getIs_mentor().equals("1")) {
                        Helper.GoToPostActivity(BaseABNavActivity.this, null, "post_frag", 2);
                    } else {
                        Helper.GoToPostActivity(BaseABNavActivity.this, null, "post_mentor");
                    }
                    break;
            }
            // Runs after every click, including ids not listed above, so the sheet closes after
            // any row tap.
            dialog.dismiss();
        }
    };

    /**
     * Picks the moderator's stream by scanning main categories: with a stored stream id, an entry
     * whose id equals the user's registration master id is chosen, otherwise one equal to the
     * stored id; each match is saved through setModeratorSelectedStream, so the last match stays
     * stored and shown.
     */
    public void InitStreamList() {
        // Read once before the loop, so ids stored by setModeratorSelectedStream inside the loop
        // do not change later comparisons.
        String selectedStreamId = SharedPreference.getInstance().getString("moderator_selected_stream");
        // The selector row is shown before any match is searched for, so it stays visible even
        // when no category matches.
        nav_buttonLL.setVisibility(View.VISIBLE);
        for (int i = 0; i < masterRegistrationResponse.getMain_category().size(); i++) {
            if (!TextUtils.isEmpty(selectedStreamId) && !TextUtils.isEmpty(user.getUser_registration_info().getMaster_id())
                    && user.getUser_registration_info().getMaster_id().equals(masterRegistrationResponse.getMain_category().get(i).getId())) {
                stream = masterRegistrationResponse.getMain_category().get(i);
                setModeratorSelectedStream(stream);
            } else if (selectedStreamId.equals(masterRegistrationResponse.getMain_category().get(i).getId())) {
                stream = masterRegistrationResponse.getMain_category().get(i);
                setModeratorSelectedStream(stream);
            }
        }
        // stream is a field, so without a match in this pass the previously chosen name, if any,
        // is shown again.
        if (stream != null)
            streamTV.setText(stream.getText_name());

    }

    private String countryCode;

    private String mobileNumber;

    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;

    /**
     * Request code that identifies the phone-call permission answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTIPLE = 321;

    /**
     * Counts denials across requests and is not reset in this class, so once two denials are
     * counted each later denial goes straight to the denial dialog.
     */
    private int multiplePermissionCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        // Applies the stored app_theme before setContentView, because a theme only affects views
        // inflated after it is set; changeThemeDialog writes this key before relaunching a screen.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_main);

        Helper.enableScreenShot(this);
        // Progress dialog owned by this activity and dismissed in onDestroy if still showing.
        mProgress = new Progress(this);
        sideBubbles=findViewById(R.id.sideBubbles);
        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
        Log.e("PERMISSION_GRANDED",""+(appPermissionHitResponse != null ? appPermissionHitResponse.getPermission().getDISCUSSION() : null));
        // DISCUSSION permissions are copied only when the cached data, its permission block and
        // the list all exist; without cached data the list stays empty and the home title falls
        // back to home.
        if (appPermissionHitResponse != null && appPermissionHitResponse.getPermission() != null && appPermissionHitResponse.getPermission().getDISCUSSION() != null) {
            appPermissionArrayList.addAll(appPermissionHitResponse.getPermission().getDISCUSSION());
        }
        Helper.logUser(this);

        toolbar = findViewById(R.id.feeds_toolbar);

        // SplashScreen.intent is a static holder, so the cleanup service is started once while it
        // stays set, and the exit paths in onCustomBackPress stop it through the same intent.
        if (SplashScreen.intent == null) {
            SplashScreen.intent = new Intent(EduSquadzApplication.getAppContext(), OnClearFromRecentService.class);
            if (SplashScreen.intent != null)
                startService(SplashScreen.intent);
        }

        // The header listeners read user.getId() at click time, so the reload in onResume is what
        // they use.
        user = SharedPreference.getInstance().getLoggedInUser();
        drawer = findViewById(R.id.drawer_layout);

        // Locking closed stops swipe gestures from opening the drawer; the navigation icon below
        // still opens it in code.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the indicator disabled the toggle draws no icon of its own, leaving room for the
        // custom menu icon set next.
        toggle.setDrawerIndicatorEnabled(false);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        toolbar.setNavigationIcon(R.drawable.ic_nav_menu);
        toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.textColorNew));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Hides the soft keyboard whenever the drawer opens, so an active search field
                // does not leave the keyboard over the drawer.
                Helper.HideKeyboard(BaseABNavActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Error panel views; replaceErrorLayout fills the image and message inside this panel.
        errorLayout = (LinearLayout) findViewById(R.id.errorLL);
        tryAgainBtn = (Button) findViewById(R.id.tryAgainBtn);
        PostFAB = (FloatingActionButton) findViewById(R.id.postFAB);
        postFABIV = (ImageView) findViewById(R.id.postFABIV);
        filter_circle = findViewById(R.id.filter_circle);
        bottomPanelRL = (LinearLayout) findViewById(R.id.RL1);
        notificationiconIV = findViewById(R.id.imageIV);
        changeThemeIV = findViewById(R.id.changeThemeIV);
        instagramIV = (ImageView) findViewById(R.id.instagramIV);
        imageRL = findViewById(R.id.imageRL);
        whatsappWebIV = findViewById(R.id.whatsAppWebIV);
        downarrowIV = findViewById(R.id.downarrowIV);
        streamTV = findViewById(R.id.streamTV);
        profileName = (TextView) findViewById(R.id.profileName);
        emailIDTV = findViewById(R.id.emailIDTV);
        toolbarsubtitleTV = findViewById(R.id.toolbarsubtitleTV);
        specialityTV = findViewById(R.id.specialityTV);
        damsidTV = findViewById(R.id.damsidTV);
        myQrCodebtn = findViewById(R.id.myQrCodebtn);
        dentalbtn = findViewById(R.id.dentalbtn);
        versionnameTV = findViewById(R.id.vNameTV);
        doubtsLL = findViewById(R.id.doubtsLL);
        batchesLL = findViewById(R.id.batchesLL);
        timeTableLL = findViewById(R.id.timeTableLL);

        // The search listeners touch toolbartitleTV, PostFAB, postFABIV, bottomPanelRL and
        // filter_circle only when fired, so binding some of them after this call works as long as
        // onCreate completes before the user interacts.
        InitSearchView();


        showcaseLL = findViewById(R.id.showcaseLL);
        upperRLL = findViewById(R.id.upperRLL);

        lowerRLL = findViewById(R.id.lowerRLL);
        titleShowcaseLowerTV = findViewById(R.id.titleShowcaseLowerTV);
        titleShowcaseUpperTV = findViewById(R.id.titleShowcaseUpperTV);
        descriptionShowcaselowerTV = findViewById(R.id.descriptionShowcaseLowerTV);
        descriptionShowcaseUpperTV = findViewById(R.id.descriptionShowcaseUpperTV);
        imageViewLower = findViewById(R.id.imageViewLower);
        imageViewUpper = findViewById(R.id.imageViewUpper);

        toolbartitleTV = findViewById(R.id.toolbartitleTV);
        notifyTV = findViewById(R.id.notifyTV);
        profileLL = findViewById(R.id.profileLL);
        notesLL = findViewById(R.id.notesLL);
        navStreamLL = findViewById(R.id.navStreamLL);
        modeChangeIV = findViewById(R.id.modeChangeIV);
        taskWallIV = findViewById(R.id.taskWallIV);

        RL1P = (RelativeLayout) findViewById(R.id.RL1P);
        // The night_mode_new flag only changes the mode icon tint here; the panel background is
        // set to mainColor either way.
        if (SharedPreference.getInstance().getBoolean("night_mode_new")){
            modeChangeIV.setColorFilter(getResources().getColor(R.color.white));
            RL1P.setBackgroundColor(getResources().getColor(R.color.mainColor));
        }else{
            modeChangeIV.setColorFilter(getResources().getColor(R.color.textColorNew));
            RL1P.setBackgroundColor(getResources().getColor(R.color.mainColor));

        }

        feedsLL = (LinearLayout) findViewById(R.id.feedsLL);
        exploreLL = (LinearLayout) findViewById(R.id.exploreLL);
        liveClassesLL = (LinearLayout) findViewById(R.id.liveClassesLL);
        doubtsLL = (LinearLayout) findViewById(R.id.doubtsLL);
        assignmentLL = (LinearLayout) findViewById(R.id.assignmentLL);
        practiceLL = (LinearLayout) findViewById(R.id.practiceLL);
        onlineclasscell = (LinearLayout) findViewById(R.id.onlineclassceLL);
        savednotesLL = (LinearLayout) findViewById(R.id.savenotesLL);
        videosLL = (LinearLayout) findViewById(R.id.videosLL);
        coursesLL = (LinearLayout) findViewById(R.id.coursesLL);
        profileImage = (ImageView) findViewById(R.id.profileImage);
        profileImageText = (ImageView) findViewById(R.id.profileImageText);

        navigationListView=findViewById(R.id.navLV);

        navheaderLL = findViewById(R.id.nav_headerLL);
        gotoProfileIV = findViewById(R.id.gotoProfileIV);
        nav_buttonLL = findViewById(R.id.nav_buttonLL);
        titleRL = findViewById(R.id.titleRL);
        // Every tab shares this activity as listener; onClick sends them to CustomNavigationClick
        // by their tags.
        feedsLL.setOnClickListener(this);
        exploreLL.setOnClickListener(this);
        liveClassesLL.setOnClickListener(this);
        doubtsLL.setOnClickListener(this);
        assignmentLL.setOnClickListener(this);
        notesLL.setOnClickListener(this);
        onlineclasscell.setOnClickListener(this);
        savednotesLL.setOnClickListener(this);
        coursesLL.setOnClickListener(this);
        videosLL.setOnClickListener(this);
        practiceLL.setOnClickListener(this);
        profileLL.setOnClickListener(this);
        myQrCodebtn.setOnClickListener(this);
        dentalbtn.setOnClickListener(this);
        navStreamLL.setOnClickListener(this);
        modeChangeIV.setOnClickListener(this);
        taskWallIV.setOnClickListener(this);
        batchesLL.setOnClickListener(this);
        timeTableLL.setOnClickListener(this);
        notificationiconIV.setOnClickListener(this);

        changeThemeIV.setOnClickListener(this);
        whatsappWebIV.setOnClickListener(this);
        instagramIV.setOnClickListener(this);

        notificationiconIV.setVisibility(View.VISIBLE);
        // The social icons appear only when the first config entry has a non-empty link or number;
        // get(0) expects the cached data to hold at least one config entry.
        if(appPermissionHitResponse != null && !appPermissionHitResponse.getConfigSettings().get(0).getInstagramLink().isEmpty()){
            instagramIV.setVisibility(View.VISIBLE);
        }
        if(appPermissionHitResponse != null && !appPermissionHitResponse.getConfigSettings().get(0).getWhatsapp_no().isEmpty()){
            whatsappWebIV.setVisibility(View.VISIBLE);
        }


        showcaseLL.setOnClickListener(this);

        // Tags are the keys CustomNavigationClick and ChangeTabColor compare, and several differ
        // from the tab names: feedsLL leads to HomeFragment, savednotesLL to DailyDoseFragment,
        // practiceLL to the test series and coursesLL to StudyFragment.
        feedsLL.setTag("Specialities");
        exploreLL.setTag("explore");
        liveClassesLL.setTag("live_classes_menu");
        doubtsLL.setTag("doubts");
        assignmentLL.setTag("assignment_menu");
        savednotesLL.setTag("Saved Notes");
        videosLL.setTag("Videos");
        coursesLL.setTag("study");
        practiceLL.setTag("Courses");
        onlineclasscell.setTag("Online_class");
        notesLL.setTag("notes");
        // Replaces the doubts tag set above, so tapping doubtsLL sends Doubts, which opens
        // FeedsFragment.
        doubtsLL.setTag("Doubts");
        batchesLL.setTag(getResources().getString(R.string.batches));
        timeTableLL.setTag("Timetable");

        // Assigned before the first commit below; onResume, onRefresh and replaceErrorLayout reuse
        // this manager.
        fragmentManager = getSupportFragmentManager();
        mFragmentLayout = (RelativeLayout) findViewById(R.id.fragment_container);
        enquiryRL = (RelativeLayout) findViewById(R.id.enquiryRL);
        enquiryRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the institute contact number after the call permission check on Android
                // 6.0 and later.
                checkPhoneCallPermission();
            }
        });

        gotoProfileIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the profile waits 200 ms so the drawer can start closing first; the
                // close below runs at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Helper.GoToProfileActivity(BaseABNavActivity.this, user.getId(), true);
                    }
                }, 200L);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });
        navheaderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Helper.GoToProfileActivity(BaseABNavActivity.this, user.getId(), true);
                    }
                }, 200L);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        // Subclass hook runs after all shared views and listeners are bound, so implementations
        // can use any of the fields above; getFragment is called right after it.
        InitViews();

        // The subclass chooses the first screen; a null return commits nothing and leaves the
        // container empty.
        fragment = getFragment();
        PostFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewPostPopUp();
            }
        });
        postFABIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewPostPopUp();
            }
        });
        // Resolves the theme's appTintColor, falling back to white, to highlight the starting tab;
        // ChangeTabColor repeats the same lookup.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.appTintColor, typedValue, true);
        int color = obtainStyledAttributes(typedValue.data, new int[]{R.attr.appTintColor}).getColor(0, Color.WHITE);
        // Feeds and Home starts go on the back stack under feeds, other starting fragments without
        // an entry; for Home the tab is highlighted by hand because ChangeTabColor is not called
        // on this path.
        if (fragment != null) {
            if (fragment instanceof FeedsFragment) {
                postFABIV.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack("feeds").commit();
            } else if (fragment instanceof HomeFragment) {
                postFABIV.setVisibility(View.GONE);
                ((ImageView)feedsLL.getChildAt(0)).setImageResource(R.drawable.home_fill_new);
                ((ImageView)feedsLL.getChildAt(0)).setColorFilter(color);
                ((TextView)feedsLL.getChildAt(1)).setTextColor(color);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack("feeds").commit();
            } else
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }

        navigationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // Row actions run 200 ms later while the drawer starts closing; the close below
                // runs at once.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are matched by heading text, which must equal the literal headings
                        // added in setNavigationItems; several rows reuse tab clicks, so feed
                        // opens the Doubts tab (FeedsFragment) and Daily Dose the Saved Notes tab
                        // (DailyDoseFragment).
                        String selectedFromList = String.valueOf(parent.getItemAtPosition(position));
                        if (selectedFromList.equals("Home")) {
                            feedsLL.performClick();
                        } else if (selectedFromList.equals("feed")) {
                            doubtsLL.performClick();
                        } else if (selectedFromList.equals("Daily Dose")) {
                            savednotesLL.performClick();
                        } else if (selectedFromList.equals(getResources().getString(R.string.batches))) {
                            batchesLL.performClick();
                        }else if (selectedFromList.equals("Profile")) {
                            profileLL.performClick();
                        }
                        else if (selectedFromList.equals("Study")) {
                        }
                        else if(selectedFromList.equals("Video")){
                            videosLL.performClick();
                        }else if (selectedFromList.equals("Course Management")) {
                        }
                        else if (selectedFromList.equals("Rate")) {
                            Helper.rateapp(BaseABNavActivity.this);
                        } else if (selectedFromList.equals("Policy")) {
                            Intent intent = new Intent(BaseABNavActivity.this, CourseActivity.class);
                            intent.putExtra("frag_type", "privacy_policy");
                            intent.putExtra("http://emedicoz.com/production_dams/privacy_policy.php", "index.php/home/privacy_policy");
                            startActivity(intent);
                        } else if (selectedFromList.equals(getResources().getString(R.string.referEarn))) {
                            startActivity(new Intent(BaseABNavActivity.this, ShareEarn.class));
                        } else if (selectedFromList.equals(getString(R.string.appSettings))) {
                            CustomNavigationClick("App Settings");
                        } else if (selectedFromList.equals("App download")) {
                        } else if (selectedFromList.equals(getResources().getString(R.string.contact_us))) {
                            startActivity(new Intent(BaseABNavActivity.this, ContactUsActivity.class));
                        } else if (selectedFromList.equalsIgnoreCase("My Courses")) {
                            Intent intent = new Intent(BaseABNavActivity.this, CourseActivity.class);
                            intent.putExtra("frag_type", "My Courses");
                            startActivity(intent);
                        } else if (selectedFromList.equalsIgnoreCase("task_wall")) {
                            Intent intent = new Intent(BaseABNavActivity.this, TaskHomeActivity.class);
                            startActivity(intent);

                        } else if (selectedFromList.equals(getResources().getString(R.string.about_us))) {
                            startActivity(new Intent(BaseABNavActivity.this, WebViewActivity.class).putExtra("url", "https://app.learnportal.example/index.php/home/aboutus"));
                        } else if (selectedFromList.equals("Help and support")) {
                            startActivity(new Intent(BaseABNavActivity.this, HelpActivity.class));
                        } else if (selectedFromList.equals(getResources().getString(R.string.feedback))) {
                            startActivity(new Intent(BaseABNavActivity.this, Help.class));
                        }else if(selectedFromList.equals("Enquiry")){
                            startActivity(new Intent(BaseABNavActivity.this,EnquiryMainActivity.class));
                        } else if (selectedFromList.equals(getResources().getString(R.string.logout))) {
                            // Logout asks for confirmation first; sign-out happens only from the
                            // dialog's submit button.
                            getLogoutDialog(BaseABNavActivity.this, getString(R.string.logout_title), getString(R.string.logout_confirmation_message));
                        }
                    }
                }, 200L);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });



        // A stored subtitle JSON is parsed into a tag and shown as tag / preference, or tag / the
        // all-feeds string without a preference; with no subtitle the preference alone is shown,
        // and with neither the all-feeds string is stored as the preference and shown. Example:
        // tag Cardiology and preference Trending give Cardiology / Trending.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("subtitle"))) {
            try {
                String mytags = SharedPreference.getInstance().getString("subtitle");
                feedpref = SharedPreference.getInstance().getString("feedpreference");
                JSONObject jsonObject = new JSONObject(mytags);
                tg = new Gson().fromJson(jsonObject.toString(), Tags.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (tg != null && !TextUtils.isEmpty(feedpref)) {
                toolbarsubtitleTV.setText(String.format("%s / %s", tg.getText(), feedpref));
                toolbarsubtitleTV.setVisibility(View.VISIBLE);
            } else
            if (tg != null) {
                toolbarsubtitleTV.setText(String.format("%s / %s", tg.getText(),getString(R.string.all_feed)));
            }
        } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference"))) {
            toolbarsubtitleTV.setVisibility(View.VISIBLE);
            toolbarsubtitleTV.setText(String.format("%s", SharedPreference.getInstance().getString("feedpreference")));
        }else{
            SharedPreference.getInstance().putString("feedpreference",getString(R.string.all_feed));
            toolbarsubtitleTV.setVisibility(View.VISIBLE);
            toolbarsubtitleTV.setText(getString(R.string.all_feed));

        }
        // Non-moderators lose the stream selector; for moderators masterRegistrationResponse is
        // still null at this point, so categories are fetched from the server. An empty
        // is_moderate matches neither branch and leaves the selector as the layout set it.
        if (!TextUtils.isEmpty(user.getIs_moderate()) && !user.getIs_moderate().equalsIgnoreCase("1")) {
            nav_buttonLL.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(user.getIs_moderate()) && user.getIs_moderate().equalsIgnoreCase("1")) {
            if (masterRegistrationResponse == null || masterRegistrationResponse.getMain_category().size() <= 0) {
                API_GET_MASTER_REGISTRATION_HIT_Call();
            } else {
                InitStreamList();
            }
        }

        // The tag list is built before getNavData, which fetches master data only when this list
        // is empty and no master response is cached.
        tagsArrayList = new ArrayList<>();
        tagsArrayList.addAll(Helper.getTagsForUser());
        getNavData();


        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Version row shows a bold label followed by the installed version name.
        versionnameTV.setText(Html.fromHtml("<b>Version- </b>" + Helper.getVersionName(this)));
        // The badge count is fetched on creation; onResume separately shows the stored count,
        // which this reply updates.
        API_GET_NOTIFICATION_COUNT();

        // Server-provided labels replace the tab texts when non-empty; child 1 of each tab is
        // expected to be its TextView.
        if(appPermissionHitResponse != null && !TextUtils.isEmpty(appPermissionHitResponse.getInstituteData().getHome()) && appPermissionHitResponse.getInstituteData().getHome()!=null){

            ((TextView) feedsLL.getChildAt(1)).setText(appPermissionHitResponse.getInstituteData().getHome()+"");
            Log.e("HOME",""+appPermissionHitResponse.getInstituteData().getHome());
        }
        if(appPermissionHitResponse != null && !TextUtils.isEmpty(appPermissionHitResponse.getInstituteData().getDaily_gyan()) && appPermissionHitResponse.getInstituteData().getDaily_gyan()!=null){

            ((TextView) savednotesLL.getChildAt(1)).setText(appPermissionHitResponse.getInstituteData().getDaily_gyan()+"");
            Log.e("Daily Gyan",""+appPermissionHitResponse.getInstituteData().getDaily_gyan());

        }
        if(appPermissionHitResponse != null && !TextUtils.isEmpty(appPermissionHitResponse.getInstituteData().getPrepare()) && appPermissionHitResponse.getInstituteData().getPrepare()!=null){

            ((TextView) coursesLL.getChildAt(1)).setText(appPermissionHitResponse.getInstituteData().getPrepare()+"");
            Log.e("Prepare",""+appPermissionHitResponse.getInstituteData().getPrepare());
        }
        if(appPermissionHitResponse != null && !TextUtils.isEmpty(appPermissionHitResponse.getInstituteData().getTest_series()) && appPermissionHitResponse.getInstituteData().getTest_series()!=null){

            ((TextView) practiceLL.getChildAt(1)).setText(appPermissionHitResponse.getInstituteData().getTest_series()+"");
            Log.e("Test Series",""+appPermissionHitResponse.getInstituteData().getTest_series());
        }
        if(appPermissionHitResponse != null && !TextUtils.isEmpty(appPermissionHitResponse.getInstituteData().getClass_room()) && appPermissionHitResponse.getInstituteData().getClass_room()!=null){

            ((TextView) onlineclasscell.getChildAt(1)).setText(appPermissionHitResponse.getInstituteData().getClass_room()+"");
            Log.e("Class Room",""+appPermissionHitResponse.getInstituteData().getClass_room());
        }
        if(appPermissionHitResponse != null && !TextUtils.isEmpty(appPermissionHitResponse.getInstituteData().getNotes()) && appPermissionHitResponse.getInstituteData().getNotes()!=null){

            ((TextView) notesLL.getChildAt(1)).setText(appPermissionHitResponse.getInstituteData().getNotes()+"");
            Log.e("Notes",""+appPermissionHitResponse.getInstituteData().getNotes());
        }

        // Side bubbles give quick access to four tabs; each key only triggers the matching tab's
        // click, so the behaviour stays in CustomNavigationClick.
        sideBubbles.addItem("home",R.drawable.home_fill_new,ContextCompat.getColor(this,R.color.colorTheme11));
        sideBubbles.addItem("class_room",R.drawable.class_room_fill_new,ContextCompat.getColor(this,R.color.colorTheme11));
        sideBubbles.addItem("explore",R.drawable.explore_fill_new,ContextCompat.getColor(this,R.color.colorTheme11));
        sideBubbles.addItem("live_classes",R.drawable.live_class_fill_new,ContextCompat.getColor(this,R.color.colorTheme11));

        sideBubbles.setClickItemListener(new SideBubbles.OnClickItemListener() {
            @Override
            public void onClickItem(String key) {
                if(key.equalsIgnoreCase("home")){
                    feedsLL.performClick();
                }else if(key.equalsIgnoreCase("class_room")){
                    onlineclasscell.performClick();
                }else if(key.equalsIgnoreCase("explore")){
                    exploreLL.performClick();
                }else if(key.equalsIgnoreCase("live_classes")){
                    liveClassesLL.performClick();
                }
            }
        });
    }

    private void checkPhoneCallPermission() {

        // Runtime permission is asked from Android 6.0 on; older versions grant it at install, so
        // the call starts at once. Otherwise, when checkPermission reports false, the call waits
        // for onRequestPermissionsResult, which matches the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            myPermissionConstantsArrayList = new ArrayList<>();
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_CALL_PHONE);
            if (AppPermissionsRunTime.checkPermission(this, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
                phoneCall();
            }
        } else {
            phoneCall();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {
            // The first non-granted result counts one denial and stops the scan. Example: a first
            // denial raises the counter to 1 and asks again; a second denial reaches 2 and shows
            // the denial dialog instead.
            boolean allPermissionsGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    multiplePermissionCounter++;
                    break;
                }
            }
            if (!allPermissionsGranted) {
                if (multiplePermissionCounter >= 2) {
                    Helper.aDialogOnPermissionDenied(this);
                } else {
                    AppPermissionsRunTime.checkPermission(this, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
                }
            } else {
                phoneCall();
            }
        } else {
            // Results for other request codes are left to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void phoneCall() {
        // ACTION_CALL dials the institute contact straight away rather than opening the dialer,
        // which is why the CALL_PHONE check precedes it; it reads the cached permission data
        // field.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:"+appPermissionHitResponse.getInstituteData().getContact()));
        startActivity(callIntent);
    }

    /**
     * Fetches permission and configuration data, caches it, then builds the drawer from the copy
     * read back, so the drawer reflects what was stored. A false status shows the message and
     * passes auth_code to RetrofitResponse.GetApiData. Called from onResume only when no cached
     * data exists.
     */
    private void API_GET_APP_PERMISSION() {
        if (Helper.isNetworkConnected(BaseABNavActivity.this)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> jsonObjectCall1 = webInterface.API_GET_APP_PERMISSION(getString(R.string.EDUSQUAD_ID));
            jsonObjectCall1.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject gsonObject = response.body();
                        JSONObject jsonRootObject = null;
                        try {
                            // Gson's tree is reparsed into org.json so optString and optJSONObject
                            // can read the reply.
                            jsonRootObject = new JSONObject(gsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Status arrives as text and is compared with the string true.
                        String statusx = jsonRootObject.optString("status");
                        if (statusx.equals("true")) {
                            AppPermissionHitResponse appPermissionHitResponse = gson.fromJson(jsonRootObject.optJSONObject("data").toString(), AppPermissionHitResponse.class);
                            SharedPreference.getInstance().setAppPermissionHitData(appPermissionHitResponse);
                            AppPermissionHitResponse appPermissionHitResponsereponse = SharedPreference.getInstance().getAppPermissionHitData();
                            if (appPermissionHitResponsereponse != null) {
                                setNavigationItems(appPermissionHitResponsereponse);
                            }
                        } else {
                            String message = jsonRootObject.optString("message");
                            // ErrorCall switches on the endpoint string; this one matches no case,
                            // so it just shows the message.
                            ErrorCall(message, "https://admin.learnportal.example/data_model/version/version/get_version");
                            RetrofitResponse.GetApiData(BaseABNavActivity.this, jsonRootObject.optString("auth_code"));
                        }
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(BaseABNavActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Subclasses return the first content fragment; called once in onCreate, right after
     * InitViews.
     */
    protected abstract Fragment getFragment();

    /**
     * Subclass hook for extra view setup, run in onCreate after the shared views and listeners are
     * bound and before getFragment.
     */
    protected abstract void InitViews();

    /**
     * Wires the toolbar search field: opening it hides the title and post buttons, closing
     * restores them and clears the stored query, and submitting stores the query under a key
     * chosen by the fragment in the container.
     */
    public void InitSearchView() {
        searchView = (SearchView) findViewById(R.id.searchSV);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Rereads the container so the checks below test the fragment actually shown.
                fragmentManager = getSupportFragmentManager();
                fragment = fragmentManager.findFragmentById(R.id.fragment_container);
                toolbartitleTV.setVisibility(View.VISIBLE);
                // Only a VideoFragment gets its floating button back; postFABIV stays hidden after
                // any close.
                if (fragment instanceof VideoFragment) {
                    PostFAB.setVisibility(View.VISIBLE);
                }
                postFABIV.setVisibility(View.GONE);
                bottomPanelRL.setVisibility(View.VISIBLE);
                // Course lists use their own key, so closing search on one screen does not clear
                // the other screen's stored query.
                if (fragment instanceof CommonFragForList)
                    SharedPreference.getInstance().putString("course_searched_query", "");
                else
                    SharedPreference.getInstance().putString("searched_query", "");
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbartitleTV.setVisibility(View.GONE);
                searchView.setFocusable(true);
                PostFAB.setVisibility(View.GONE);
                postFABIV.setVisibility(View.GONE);
                bottomPanelRL.setVisibility(View.VISIBLE);
                filter_circle.setVisibility(View.GONE);
            }
        });

        // Clears the background of the androidx search plate view, which otherwise draws the
        // field's default background.
        searchView.findViewById(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                // The query is stored before the fragment-specific actions, so it is saved before
                // the course search or feed refresh below starts.
                if (fragment instanceof CommonFragForList)
                    SharedPreference.getInstance().putString("course_searched_query", query);
                else
                    SharedPreference.getInstance().putString("searched_query", query);
                if (fragment instanceof IBTPracticeFragment)
                    ((IBTPracticeFragment) fragment).SearchCourse(query);
                Helper.closeKeyboard(BaseABNavActivity.this);
                // the feed reloads from its first page with the query
                if (fragment instanceof FeedsFragment) onRefresh();
                // Returning false lets SearchView run its default submit action, which with the
                // searchable info set below sends the query as a search intent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Links the field to this activity's searchable configuration declared in the manifest.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    }

    private void NewPostPopUp() {
        // On a VideoFragment the floating button opens its filter menu instead of the post sheet.
        // Users without a mobile number are sent to verification and never see the sheet;
        // otherwise the sheet is shown and, until first_post is set, the post intro screen opens
        // over it.
        if (fragment instanceof VideoFragment) {
            ((VideoFragment) fragment).openFilterMenu();
        } else {
            dialog = new BottomSheetDialog(BaseABNavActivity.this);
            if (TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getMobile().trim())) {
                Helper.GoToMobileVerificationActivity(BaseABNavActivity.this, "mobileverification", 1);
            } else {
                dialog.setContentView(R.layout.feed_bottom_sheet);
                LinearLayout postQueryLL = (LinearLayout) dialog.findViewById(R.id.bs_post_a_query_LL);
                LinearLayout mcqLL = (LinearLayout) dialog.findViewById(R.id.bs_share_mcq_LL);
                LinearLayout infoLL = (LinearLayout) dialog.findViewById(R.id.bs_share_info_LL);
                LinearLayout examExpLL = (LinearLayout) dialog.findViewById(R.id.bs_share_exam_exp_LL);
                LinearLayout uploadVideosLL = (LinearLayout) dialog.findViewById(R.id.bs_upload_videos_LL);

                postQueryLL.setOnClickListener(BSclick);
                mcqLL.setOnClickListener(BSclick);
                infoLL.setOnClickListener(BSclick);
                examExpLL.setOnClickListener(BSclick);
                uploadVideosLL.setOnClickListener(BSclick);

                dialog.show();
                if(!SharedPreference.getInstance().getBoolean("first_post")){
                    startActivity(new Intent(getApplicationContext(), IBTPostIntro.class));
                }
            }

        }
    }

    public void hideBackbtn() {
        // Turns the toggle indicator off again so the custom menu icon stays; onCustomBackPress
        // calls it when leaving detail screens.
        toggle.setDrawerIndicatorEnabled(false);
    }

    public void ShowBackbtn() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    public void CustomNavigationClick(String fragmentTag) {
        // Central tab switch: resets the post buttons and filter, picks a fragment, title and
        // search visibility for the tag, highlights the tab when a title was set, then replaces
        // the container.
        PostFAB.setVisibility(View.GONE);
        postFABIV.setVisibility(View.GONE);
        PostFAB.setImageResource(R.drawable.ic_edit);
        bottomPanelRL.setVisibility(View.VISIBLE);
        filter_circle.setVisibility(View.GONE);




        // An empty title marks tags that open an activity or dialog; for them the tab highlight
        // and toolbar title below stay unchanged.
        String title = "";
        if (fragmentTag.equals("Specialities")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            postFABIV.setVisibility(View.VISIBLE);
            PostFAB.setVisibility(View.VISIBLE);


            // For two app_id values, users who are neither expert nor mentor lose the post buttons
            // on the home screen.
            if((SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("55") || SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("79"))
                    && !SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1") && !SharedPreference.getInstance().getLoggedInUser().getIs_mentor().equalsIgnoreCase("1") ){
                PostFAB.setVisibility(View.GONE);
                postFABIV.setVisibility(View.GONE);
            }


            // The first DISCUSSION permission decides the title: Feeds gives the feeds string,
            // anything else or an empty list gives home.
            if (appPermissionArrayList.size() != 0) {
                title = appPermissionArrayList.get(0).equals("Feeds") ? getString(R.string.feeds) : getString(R.string.home);
            }else{
                title = getString(R.string.home);
            }
            fragment = HomeFragment.newInstance();
            // HomeFragment gets no image post button even though it was shown above; PostFAB keeps
            // the visibility chosen by the app_id check.
            postFABIV.setVisibility(View.GONE);
            // Same subtitle rules as onCreate, except that a tag without a preference shows the
            // tag text alone.
            if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("subtitle"))) {
                try {
                    String mytags = SharedPreference.getInstance().getString("subtitle");
                    feedpref = SharedPreference.getInstance().getString("feedpreference");
                    JSONObject jsonObject = new JSONObject(mytags);
                    Log.e("","" + jsonObject.toString());
                    tg = new Gson().fromJson(jsonObject.toString(), Tags.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (tg != null && !TextUtils.isEmpty(feedpref)) {
                    toolbarsubtitleTV.setText(String.format("%s / %s", tg.getText(), feedpref));
                } else{

                    if (tg != null) {
                        toolbarsubtitleTV.setText(String.format("%s", tg.getText()));
                    }
                }
                // Unlike onCreate, the subtitle is made visible whenever a stored subtitle exists,
                // even if no tag was parsed.
                toolbarsubtitleTV.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference"))) {
                toolbarsubtitleTV.setVisibility(View.VISIBLE);
                toolbarsubtitleTV.setText(String.format("%s", SharedPreference.getInstance().getString("feedpreference")));
            }

        } else if (fragmentTag.equals("Online_class")) {
            title = getString(R.string.classroom);
            bottomPanelRL.setVisibility(View.VISIBLE);
            // Classroom, live classes, study and test series hide the search field; notes and
            // Doubts show it again.
            searchView.setVisibility(View.GONE);
            // IBTPracticeFragment serves three tabs, told apart by the number passed: 1 here, 3
            // for notes and 2 for test series.
            fragment = IBTPracticeFragment.newInstance(1);
        } else if (fragmentTag.equals("feed")) {
            title = "feed";
            bottomPanelRL.setVisibility(View.VISIBLE);
            toolbartitleTV.setVisibility(View.VISIBLE);

            fragment = FeedsFragment.newInstance();

        } else if (fragmentTag.equals("explore")) {
            // Explore opens another activity and sets no title, so the tab highlight is not
            // changed.
            startActivity(new Intent(BaseABNavActivity.this, ChooseCoursesActivity.class));
        } else if (fragmentTag.equals("live_classes_menu")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            fragment =LiveClassesFragment.newInstance();
            title = "Live Classes";
        } else if (fragmentTag.equals("doubts")) {
        } else if (fragmentTag.equals("assignment_menu")) {
        } else if (fragmentTag.equals("Saved Notes")) {
            title = getString(R.string.dailyDose);
            bottomPanelRL.setVisibility(View.VISIBLE);
            fragment = DailyDoseFragment.newInstance();
        } else if (fragmentTag.equals("notes")) {
            title = getString(R.string.notes_string);
            bottomPanelRL.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            fragment = IBTPracticeFragment.newInstance(3);
        } else if (fragmentTag.equals("study")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            title = getString(R.string.prepare);
            fragment = StudyFragment.newInstance();
        } else if (fragmentTag.equals("Courses") || fragmentTag.equals("All Courses")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            title = getString(R.string.testseries);
            fragment = IBTPracticeFragment.newInstance(2);
        } else if (fragmentTag.equals("My Scorecard")) {
            Intent intent = new Intent(BaseABNavActivity.this, CourseActivity.class);
            intent.putExtra("frag_type", "My Scorecard");
            startActivity(intent);
        } else if (fragmentTag.equals("Reward Points")) {
            title = getString(R.string.rewardsCoin);
            fragment = RewardPointsFragment.newInstance();
        } else if (fragmentTag.equals(getResources().getString(R.string.feedback))) {
            title = getString(R.string.feedback);
            bottomPanelRL.setVisibility(View.VISIBLE);
            fragment = HelpSupportFragment.newInstance();
        } else if (fragmentTag.equals("Videos")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            title = getString(R.string.video);
            fragment = Videos.newInstance("main_cat");
            // Opening Videos starts with an empty video cache, which setData then fills again
            // category by category.
            videotableArrayList = new ArrayList<>();
            isSuggestedVideo = isSuggestedVideo;

        } else if (fragmentTag.equals(getResources().getString(R.string.batches))) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            toolbartitleTV.setVisibility(View.VISIBLE);
            title = getString(R.string.batch_list);
            fragment = BatchesRootFragment.newInstance();
        }else if (fragmentTag.equals("Timetable")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            toolbartitleTV.setVisibility(View.VISIBLE);
            title = getString(R.string.timetable);
            fragment = TimeTableFragment.newInstance();
        } else if (fragmentTag.equals("Rate Us")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            Helper.rateapp(BaseABNavActivity.this);
        } else if (fragmentTag.equals("App Settings")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            title = getString(R.string.appSettings);
            fragment = AppSettingsFragment.newInstance();
        } else if (fragmentTag.equals("Terms And Condition")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            Helper.GoToWebViewActivity(BaseABNavActivity.this, "http://medportal.example/production/terms_and_conditions.php");
        } else if (fragmentTag.equals("Doubts")) {
            title = getString(R.string.feeds);
            fragment = FeedsFragment.newInstance();
            // Unlike Specialities, the feed keeps the image post button visible.
            postFABIV.setVisibility(View.VISIBLE);
            // Home hides the search; the feed reads the searched query, so it shows it again.
            searchView.setVisibility(View.VISIBLE);
        } else if (fragmentTag.equals("Privacy Policy")) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            Helper.GoToWebViewActivity(BaseABNavActivity.this, "http://medportal.example/production/privacy_policy.php");
        } else if (fragmentTag.equals(getResources().getString(R.string.logout))) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            // The stored subtitle is cleared before the confirmation dialog, so it stays empty
            // even if the user cancels.
            if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("subtitle"))) {
                SharedPreference.getInstance().putString("subtitle", "");
            }
            getLogoutDialog(BaseABNavActivity.this, getString(R.string.logout_title), getString(R.string.logout_confirmation_message));
        }


        if (!title.equals("")) {
            ChangeTabColor(fragmentTag);
            toolbartitleTV.setText(title);
        }

        // Feeds and Home go on the back stack under the name Feeds, other screens unnamed; a
        // stored offline_feeds record tells a FeedsFragment it is not a fresh instance.
        if (fragment != null) {
            if (fragment instanceof FeedsFragment) {
                ArrayList result = (ArrayList) Helper.getStorageInstance(BaseABNavActivity.this).getRecordObject("offline_feeds");
                if (result != null)
                    ((FeedsFragment) fragment).isFeedNewInstance(false);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack("Feeds").commit();
            } else if (fragment instanceof HomeFragment) {
                ArrayList result = (ArrayList) Helper.getStorageInstance(BaseABNavActivity.this).getRecordObject("offline_feeds");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack("Feeds").commit();
            } else
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing progress dialog keeps it from outliving this activity's
        // window.
        if (mProgress.isShowing()) mProgress.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the app version on every resume, so the update dialog can reappear each time the
        // screen returns while the installed build is older.
        API_GET_APP_VERSION();
        androidx.fragment.app.Fragment nxtFrag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (nxtFrag instanceof HomeFragment) {
        } else if (nxtFrag instanceof IBTPracticeFragment) {
        }

        // Reloaded so profile changes saved while away appear in the header.
        user = SharedPreference.getInstance().getLoggedInUser();
        user.setName(Helper.CapitalizeText(user.getName()));
        // franchise_id stored here is read by API_GET_MASTER_REGISTRATION_HIT_Call when it asks
        // for categories.
        SharedPreference.getInstance().putString("franchise_id", user.getFranchise_id());
        TextUtils.isEmpty(SharedPreference.getInstance().getString("profile_picture"));
        // Remote pictures load asynchronously through Ion and fall back to the default picture
        // when no bitmap arrives; without a picture URL a TextDrawable from the name and id is
        // shown, or the default picture if none is produced.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())) {
            profileImage.setVisibility(View.VISIBLE);
            profileImageText.setVisibility(View.GONE);
            Ion.with(this).load(user.getProfile_picture()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    if (result != null)
                        profileImage.setImageBitmap(result);
                    else
                        profileImage.setImageResource(R.mipmap.default_pic);
                }
            });
        } else {
            TextDrawable drawable = Helper.GetDrawable(SharedPreference.getInstance().getLoggedInUser().getName(), this, SharedPreference.getInstance().getLoggedInUser().getId());
            if (drawable != null) {
                profileImage.setVisibility(View.GONE);
                profileImageText.setVisibility(View.VISIBLE);
                profileImageText.setImageDrawable(drawable);
            } else {
                profileImage.setVisibility(View.VISIBLE);
                profileImageText.setVisibility(View.GONE);
                profileImage.setImageResource(R.mipmap.default_pic);
            }
        }

        // Rebuilds the user tags and nav data when the profile-changed flag is set.
        if (SharedPreference.getInstance().getBoolean("is_profile_changed")) {
            tagsArrayList.clear();
            tagsArrayList.addAll(Helper.getTagsForUser());
            getNavData();
        }

        profileName.setText(user.getName());
        emailIDTV.setText("Your Profile");

        if (!TextUtils.isEmpty(user.getDams_tokken())) {
            damsidTV.setVisibility(View.VISIBLE);
        } else {
            damsidTV.setVisibility(View.GONE);
        }

        if (user.getUser_registration_info() != null &&
                !TextUtils.isEmpty(user.getUser_registration_info().getMaster_id_level_two_name())) {
            specialityTV.setText(user.getUser_registration_info().getMaster_id_level_two_name());
        }
        // Shows the token after a bold label, or the label alone when the token is empty, in which
        // case the row is hidden above.
        damsidTV.setText(Html.fromHtml("<b>Dams Id:</b> " + (TextUtils.isEmpty(user.getDams_tokken()) ? "" : user.getDams_tokken())));

        // Refreshes the first feed row once after a profile picture change, then clears the flag
        // so later resumes skip it.
        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof FeedsFragment) {

            if (SharedPreference.getInstance().getBoolean("is_profile_pic")) {
                ((FeedsFragment) fragmentManager.findFragmentById(R.id.fragment_container)).feedRVAdapter.notifyItemChanged(0);
                SharedPreference.getInstance().putBoolean("is_profile_pic", false);
            }
        }

        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof FeedsFragment) {
            // When the feed adapter's position is 0, the feed list is reloaded on resume.
            if (((FeedsFragment) fragmentManager.findFragmentById(R.id.fragment_container)).feedRVAdapter.position == 0) {
                ((FeedsFragment) fragmentManager.findFragmentById(R.id.fragment_container)).RefreshFeedList(true);
            }
        }

        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof IBTPracticeFragment) {
            fragmentManager.findFragmentById(R.id.fragment_container).onResume();
        }
        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof CommonFragForList) {
            if (((CommonFragForList) fragmentManager.findFragmentById(R.id.fragment_container)).frag_type.equals("All Courses")) {
                bottomPanelRL.setVisibility(View.VISIBLE);
            }
        }

        // A fresh read that shadows the field, so data fetched after onCreate is used; without
        // cached data the fetch builds the drawer when it returns.
        AppPermissionHitResponse appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
        if(appPermissionHitResponse!=null){
            setNavigationItems(appPermissionHitResponse);
        }else{
            API_GET_APP_PERMISSION();
        }

        // Shows the stored count, which API_GET_NOTIFICATION_COUNT updates; a count of 0 or less
        // hides the badge.
        if (SharedPreference.getInstance().getInt("notification_count") > 0) {
            notifyTV.setVisibility(View.VISIBLE);
            notifyTV.setText(String.valueOf(SharedPreference.getInstance().getInt("notification_count")));
        } else
            notifyTV.setVisibility(View.GONE);

    }

    private void setNavigationItems(AppPermissionHitResponse appPermissionHitResponse) {

        // Rebuilds the drawer list in a fixed order from the permission data, with Home and feed
        // first and Logout last. A non-null LIVECLASS list reveals the classroom tab, which this
        // method never hides again.
        List<String> liveCLASSPermission = appPermissionHitResponse.getPermission().getLIVECLASS();
        if(liveCLASSPermission!=null){
            onlineclasscell.setVisibility(View.VISIBLE);
        }

        if(navItems!=null)
            navItems.clear();

        HomeNavItem homeNavItem= new HomeNavItem(R.drawable.ic_home_selected,"Home");
        navItems.add(homeNavItem);

        HomeNavItem homeNavItemFeed= new HomeNavItem(R.drawable.feeds_icon,"feed");
        navItems.add(homeNavItemFeed);

        // Batches appear only when the BATCHMANAGEMENT list exists and contains the exact text
        // Batch Management.
        if(appPermissionHitResponse.getPermission().getBATCHMANAGEMENT()!=null && appPermissionHitResponse.getPermission().getBATCHMANAGEMENT()
                .contains("Batch Management")){
            HomeNavItem homeNavItemCourse= new HomeNavItem(R.drawable.batches,getResources().getString(R.string.batches));
            navItems.add(homeNavItemCourse);
        }


        HomeNavItem referAndEarn= new HomeNavItem(R.drawable.refer_and_earn,getResources().getString(R.string.referEarn));
        navItems.add(referAndEarn);


        HomeNavItem myCourses= new HomeNavItem(R.drawable.my_courses_new,"My Courses");
        navItems.add(myCourses);

        HomeNavItem contactUs= new HomeNavItem(R.drawable.contact_us,getResources().getString(R.string.contact_us));
        navItems.add(contactUs);

        // rows for the handler branches of the task wall, the FAQ and the feedback form
        navItems.add(new HomeNavItem(R.drawable.assignment_new_icon_2, "task_wall"));
        navItems.add(new HomeNavItem(R.drawable.about_info, "Help and support"));
        navItems.add(new HomeNavItem(R.drawable.contact_us, getResources().getString(R.string.feedback)));

        HomeNavItem aboutUs= new HomeNavItem(R.drawable.about_info,getResources().getString(R.string.about_us));
        navItems.add(aboutUs);

        // Rows whose handler exists in the drawer's item listener.
        navItems.add(new HomeNavItem(R.drawable.my_profile_default, "Profile"));
        navItems.add(new HomeNavItem(R.drawable.dailygyan_outline_new, "Daily Dose"));
        navItems.add(new HomeNavItem(R.drawable.video_default, "Video"));
        navItems.add(new HomeNavItem(R.drawable.contact_us, "Enquiry"));
        navItems.add(new HomeNavItem(R.drawable.checked_png_new, "Rate"));
        navItems.add(new HomeNavItem(R.drawable.about_info, "Policy"));
        navItems.add(new HomeNavItem(R.drawable.checked_png_new, getString(R.string.appSettings)));

        HomeNavItem logoutItem= new HomeNavItem(R.drawable.logout_main,getResources().getString(R.string.logout));
        navItems.add(logoutItem);

        // Headings are passed alongside the items; the drawer click handler in onCreate compares
        // these same strings, so a renamed heading needs a matching change there.
        ArrayList<String> arrayList = new ArrayList<>();
        for(int i=0; i<navItems.size(); i++){
            arrayList.add(navItems.get(i).getHeading());
        }


        HomeNavItemAdapter adapter = new HomeNavItemAdapter(this, navItems,arrayList);
        navigationListView.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press; otherwise onCustomBackPress decides between
        // popping, returning home or exiting.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            onCustomBackPress();
        }
    }

    //-------------------------Show Showcase------------------------------

    private void InitShowcase(int count) {
        // Steps 1 to 4 fill the lower panel, 5 and 6 switch to the upper panel and hide the lower
        // title and description, and 7 hides the overlay and stores is_showcase as false; any
        // other count just shows the overlay as it is.
        showcaseLL.setVisibility(View.VISIBLE);
        switch (count) {
            case 1:
                imageViewLower.setImageResource(R.mipmap.feeds_showcase);
                titleShowcaseLowerTV.setText(getString(R.string.community_feeds));
                descriptionShowcaselowerTV.setText(getString(R.string.feeds_descr));
                break;
            case 2:
                imageViewLower.setImageResource(R.mipmap.daily_dose_showcase);
                titleShowcaseLowerTV.setText(getString(R.string.dailyDose));
                descriptionShowcaselowerTV.setText(getString(R.string.dailydose_descr));
                break;
            case 3:
                imageViewLower.setImageResource(R.mipmap.study_showcase);
                titleShowcaseLowerTV.setText(getString(R.string.study));
                descriptionShowcaselowerTV.setText(getString(R.string.study_descr));
                break;
            case 4:
                imageViewLower.setImageResource(R.mipmap.exam_prep_showcase);
                titleShowcaseLowerTV.setText(getString(R.string.examprep));
                descriptionShowcaselowerTV.setText(getString(R.string.examprep_descr));
                break;
            case 5:
                upperRLL.setVisibility(View.VISIBLE);
                titleShowcaseLowerTV.setVisibility(View.GONE);
                descriptionShowcaselowerTV.setVisibility(View.GONE);
                imageViewUpper.setImageResource(R.mipmap.post_showcase);
                titleShowcaseUpperTV.setText(getString(R.string.create_posts));
                descriptionShowcaseUpperTV.setText(getString(R.string.createpost_descr));
                break;
            case 6:
                upperRLL.setVisibility(View.VISIBLE);
                titleShowcaseLowerTV.setVisibility(View.GONE);
                descriptionShowcaselowerTV.setVisibility(View.GONE);
                imageViewUpper.setImageResource(R.mipmap.all_showcase);
                titleShowcaseUpperTV.setText(getString(R.string.askexam_selectfeeds));
                descriptionShowcaseUpperTV.setText(getString(R.string.askexam_descr));
                break;
            case 7:
                showcaseLL.setVisibility(View.GONE);
                SharedPreference.getInstance().putBoolean("is_showcase", false);
                break;
        }
    }
//----------------------------------------------

    public void onCustomBackPress() {
        // Back behaviour depends on the container's fragment: detail screens pop the back stack,
        // list screens return home through CustomNavigationClick, top-level tabs need a second
        // press within 3000 ms to exit, and any other fragment finishes this activity.
        fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        if (fragment instanceof StudyDetailFragment || fragment instanceof ConceptsFragment || fragment instanceof StudyVideosFragment
                || fragment instanceof QuizesFragment || fragment instanceof IBTViewAllPractice || fragment instanceof IBTPracticeTestDetails
                || fragment instanceof CurrentAffairFragment || fragment instanceof ReviewOfTheDayFragment || fragment instanceof PracticeSearchFragment) {
            // These four detail screens also restore the menu icon, toolbar title and bottom panel
            // before popping, with a listener that reopens the drawer.
            if (fragment instanceof ConceptsFragment || fragment instanceof StudyVideosFragment || fragment instanceof ReviewOfTheDayFragment || fragment instanceof IBTViewAllPractice) {
                hideBackbtn();
                toolbartitleTV.setVisibility(View.VISIBLE);
                bottomPanelRL.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.ic_nav_menu);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawer.openDrawer(Gravity.LEFT);
                    }
                });
            }
            // The superclass back handling pops the fragment back stack entry of the detail
            // screen.
            super.onBackPressed();
        } else if (fragment instanceof SavedNotesFragment || fragment instanceof CommonFragForList || fragment instanceof HelpSupportFragment || fragment instanceof RewardPointsFragment) {
            // List screens go back to the home tab instead of popping the stack.
            toolbartitleTV.setText(getString(R.string.app_name));
            ChangeTabColor("Specialities");
            CustomNavigationClick("Specialities");
        } else if (fragment instanceof HomeFragment || fragment instanceof FeedsFragment || fragment instanceof LiveClassesFragment || fragment instanceof IBTPracticeFragmentNew || fragment instanceof VideoFragment ||
                fragment instanceof StudyFragment || fragment instanceof IBTPracticeFragment || fragment instanceof DailyDoseFragment ||fragment instanceof BatchesRootFragment || fragment instanceof TimeTableFragment) {
            // Example: a press at 10000 ms stores that time and shows the prompt; another at 12500
            // ms passes 10000 + 3000 > 12500, so finishAffinity closes the task's activities and
            // the cleanup service is stopped. A press at 13500 ms instead restarts the window.
            if (backPressed + 3000L > System.currentTimeMillis()) {
                finishAffinity();
                if (SplashScreen.intent != null) {
                    stopService(SplashScreen.intent);
                }
            } else {
                backPressed = System.currentTimeMillis();
                Helper.showSnackBar(drawer, getString(R.string.press_again_to_exit));
            }
        }else if (fragment instanceof VideoFragment) {
            if (backPressed + 3000L > System.currentTimeMillis()) {
                finishAffinity();
                if (SplashScreen.intent != null) {
                    stopService(SplashScreen.intent);
                }
            } else {
                backPressed = System.currentTimeMillis();
                Helper.showSnackBar(drawer, getString(R.string.press_again_to_exit));
            }
        } else if (fragment instanceof Videos) {
            Log.e("TAG", "onCustomBackPress: " + isSuggestedVideo);
            if (isSuggestedVideo) {
                // Pops one entry and marks the home tab active; the exit prompt is used once the
                // stack is empty.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();

                    ChangeTabColor("Specialities");
                    if (TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference"))) {

                    }
                } else if (backPressed + 3000L > System.currentTimeMillis()) {
                    finishAffinity();
                    if (SplashScreen.intent != null) {
                        stopService(SplashScreen.intent);
                    }
                } else {
                    backPressed = System.currentTimeMillis();
                    Helper.showSnackBar(drawer, getString(R.string.press_again_to_exit));
                }
            } else {
                if (backPressed + 3000L > System.currentTimeMillis()) {
                    finishAffinity();
                    if (SplashScreen.intent != null) {
                        stopService(SplashScreen.intent);
                    }
                } else {
                    backPressed = System.currentTimeMillis();
                    Helper.showSnackBar(drawer, getString(R.string.press_again_to_exit));
                }
            }
        } else {
            // Screens not listed above finish this activity.
            finish();

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to HelpSupportFragment and Videos only, using the fragment field
        // rather than a container lookup.
        if (fragment instanceof HelpSupportFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else if (fragment instanceof Videos) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.modeChangeIV:
                // Toggles between the two explicit AppCompat night modes; any other default, such
                // as following the system, switches to no-night. AppCompat recreates started
                // activities to apply the change.
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                break;
            case R.id.changeThemeIV:
                changeThemeDialog();
                break;
            case R.id.profileLL:
            {
                // Profile opens the user's profile screen by id instead of switching a fragment.
                Helper.GoToProfileActivity(BaseABNavActivity.this, user.getId(), true);
            }
            break;
            case R.id.feedsLL:
            case R.id.exploreLL:
            case R.id.liveClassesLL:
            case R.id.doubtsLL:
            case R.id.assignmentLL:
            case R.id.practiceLL:
            case R.id.onlineclassceLL:
            case R.id.savenotesLL:
            case R.id.coursesLL:
            case R.id.notesLL:
            case R.id.videosLL:
            case R.id.batchesLL:
            case R.id.timeTableLL:
                // The tag set on the tab in onCreate selects the screen.
                CustomNavigationClick((String) view.getTag());
                break;
            case R.id.imageIV:
                // Notifications open inside PostActivity with frag_type notification.
                startActivity(new Intent(BaseABNavActivity.this, PostActivity.class).putExtra("frag_type", "notification"));
                break;
            case R.id.myQrCodebtn:
            {
                startActivity(new Intent(this,MyQRCodeActivity.class));
                if (drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
            }
            break;
            case R.id.instagramIV:
            {
                // Opens the configured social link with ACTION_VIEW; if no app can handle it, the
                // thrown exception is caught and logged.
                Uri uri = Uri.parse(appPermissionHitResponse.getConfigSettings().get(0).getInstagramLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
            case R.id.whatsAppWebIV:
                {
                    // Builds a messaging link from a fixed digit prefix, the configured number and
                    // a URL-encoded greeting; a failure to start a viewer is caught like the link
                    // above.
                    String url = "https://api.whatsapp.com/send?phone=" + "91" +appPermissionHitResponse.getConfigSettings().get(0).getWhatsapp_no()+ "&text=" +"Hi%2C%20I%20want%20to%20enquire%20about%20the%20course.";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.navStreamLL: {
                // Without loaded categories the selector fetches them first and sets isMenuClicked
                // so the reply opens the popup.
                if (masterRegistrationResponse == null || masterRegistrationResponse.getMain_category() == null || masterRegistrationResponse.getMain_category().size() <= 0) {
                    isMenuClicked=true;
                    API_GET_MASTER_REGISTRATION_HIT_Call();
                } else {
                    showPopMenuForStream(navStreamLL);
                }
            }
            break;
        }

    }

//---------Change Theme----------------
    private void changeThemeDialog() {
        // Shows a three-column grid of themes; the selection lives in a one-element array because
        // the anonymous listener can only capture effectively final locals.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_change_theme, null, false);
        final Dialog changeThemeDialog = new Dialog(this);
        changeThemeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        changeThemeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog; the close icon, cancel and a submit with a
        // selection do.
        changeThemeDialog.setCanceledOnTouchOutside(false);
        changeThemeDialog.setContentView(view);
        final String[] currentTheme = {""};
        CardView rootThemeLayout = (CardView) view.findViewById(R.id.rootThemeLayout);
        ImageView closeIV = (ImageView) view.findViewById(R.id.closeIV);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        RecyclerView themeRV = (RecyclerView) view.findViewById(R.id.themeRV);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        themeRV.setLayoutManager(new GridLayoutManager(this, 3));
        themeRV.setAdapter(new ThemeChangeAdapter(this, new ThemeChangeAdapter.SetThemeListener() {
            @Override
            public void setTheme(String theme) {
                currentTheme[0] = theme;
            }
        }));

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeThemeDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeThemeDialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit with no selection does nothing and keeps the dialog open. A selection is
                // matched ignoring case against the theme strings and the resource string is
                // stored as app_theme, so screens created afterwards read the new value.
                if (!TextUtils.isEmpty(currentTheme[0])) {
                    changeThemeDialog.dismiss();
                    if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_1))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_1));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_2))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_2));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_3))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_3));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_4))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_4));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_5))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_5));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_6))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_6));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_7))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_7));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_8))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_8));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_9))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_9));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_10))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_10));
                    }else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_11))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_11));
                    }else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_12))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_12));
                    } else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_13))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_13));
                    }else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_14))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_14));
                    }  else if (currentTheme[0].equalsIgnoreCase(getResources().getString(R.string.THEME_15))) {
                        SharedPreference.getInstance().putString("app_theme", getResources().getString(R.string.THEME_15));
                    }

                    // Starts FeedsActivity and drops the current task even when no theme string
                    // matched, in which case app_theme keeps its old value.
                    Intent intent = new Intent(BaseABNavActivity.this, FeedsActivity.class);
                    intent.putExtra("frag_type", "Feeds");
                    startActivity(intent);
                    finishAffinity();
                }
            }
        });
        rootThemeLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_down_to_up));

        changeThemeDialog.show();
    }

//--------------------------------

    public static class ThemeChangeAdapter extends RecyclerView.Adapter<ThemeChangeAdapter.ViewHolder> {
        /**
         * Nested adapter for the theme grid: colors holds fifteen theme entries in resource order
         * and selectCheck a parallel list of 0 or 1 flags, so no row is checked before the first
         * tap and exactly one after it.
         */
        ArrayList<THEME> colors = new ArrayList<>();
        ArrayList<Integer> selectCheck = new ArrayList<>();
        Activity activity;
        int selectedPosition = 0;
        SetThemeListener setThemeListener;

        /**
         * Builds the fifteen entries and one unchecked flag per entry, keeping both lists the same
         * length for onBindViewHolder.
         */
        public ThemeChangeAdapter(Activity activity, SetThemeListener setThemeListener) {
            this.activity = activity;
            this.setThemeListener = setThemeListener;
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme1), activity.getResources().getString(R.string.THEME_1)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme2), activity.getResources().getString(R.string.THEME_2)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme3), activity.getResources().getString(R.string.THEME_3)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme4), activity.getResources().getString(R.string.THEME_4)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme5), activity.getResources().getString(R.string.THEME_5)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme6), activity.getResources().getString(R.string.THEME_6)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme7), activity.getResources().getString(R.string.THEME_7)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme8), activity.getResources().getString(R.string.THEME_8)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme9), activity.getResources().getString(R.string.THEME_9)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme10), activity.getResources().getString(R.string.THEME_10)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme11), activity.getResources().getString(R.string.THEME_11)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme12), activity.getResources().getString(R.string.THEME_12)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme13), activity.getResources().getString(R.string.THEME_13)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme14), activity.getResources().getString(R.string.THEME_14)));
            colors.add(new THEME(activity.getResources().getColor(R.color.colorTheme15), activity.getResources().getString(R.string.THEME_15)));
            for (int i = 0; i < colors.size(); i++) {
                selectCheck.add(0);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.single_item_theme, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Each row paints its card with the theme color and checks its box from the flag at
            // the same position.
            final THEME currentItem = colors.get(position);
            holder.themeCV.setCardBackgroundColor(currentItem.getColor());
            holder.themeCB.setChecked(selectCheck.get(position) == 1 ? true : false);
            holder.rootLinearLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap sets only this position's flag, reports the theme name to the dialog
                    // and redraws all rows so the previous check clears.
                    for (int i = 0; i < selectCheck.size(); i++) {
                        if (i == position) {
                            selectCheck.set(i, 1);
                        } else {
                            selectCheck.set(i, 0);
                        }
                    }
                    setThemeListener.setTheme(currentItem.getName());
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        /**
         * Callback through which the adapter reports the chosen theme name to changeThemeDialog.
         */
        public interface SetThemeListener {
            void setTheme(String themeName);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CardView themeCV;
            CheckBox themeCB;
            LinearLayout rootLinearLL;

            public ViewHolder(View itemView) {
                super(itemView);
                themeCV = (CardView) itemView.findViewById(R.id.themeCV);
                themeCB = (CheckBox) itemView.findViewById(R.id.themeCB);
                rootLinearLL = (LinearLayout) itemView.findViewById(R.id.rootLinearLL);
                // The checkbox ignores touches so taps reach the row listener, which owns the
                // selection state.
                themeCB.setClickable(false);
            }
        }
    }

    /**
     * Empty here; getNavData passes the current tags to this hook, which a subclass can override
     * to display them.
     */
    public void InitTagsAdapter(ArrayList<Tags> listPopTags) {

    }

    private void API_GET_MASTER_REGISTRATION_HIT_Call() {
        // Fetches stream categories for the stored app_id and franchise_id, bracketed by the
        // showProgress and hideProgress hooks. A non-empty reply is cached, applied through
        // InitStreamList and, if the selector was tapped first, opened as a popup; an empty list
        // goes to ErrorCall, which retries on the generic failure message.
        if (Helper.isNetworkConnected(this)) {
            showProgress();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> jsonObjectCall1 = webInterface.API_GET_MASTER_REGISTRATION_HIT(SharedPreference.getInstance().getString("app_id"), SharedPreference.getInstance().getString("franchise_id"));
            jsonObjectCall1.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    hideProgress();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject gsonObject = response.body();
                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(gsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String statusx = jsonRootObject.optString("status");
                        if (statusx.equals("true")) {
                            // Replaces any earlier categories with the parsed reply before the
                            // size check runs.
                            masterRegistrationResponse = new Gson().fromJson(jsonRootObject.optJSONObject("data").toString(), MasterRegistrationResponse.class);
                             if (masterRegistrationResponse != null && masterRegistrationResponse.getMain_category().size() > 0) {
                                SharedPreference.getInstance().setMasterRegistrationData(masterRegistrationResponse);
                                InitStreamList();
                                 if (isMenuClicked) {
                                     isMenuClicked = false;
                                     showPopMenuForStream(navStreamLL);
                                 }
                            } else {
                                ErrorCall(jsonRootObject.optString("message"), "https://admin.learnportal.example/data_model/user/registration/get_all_category_db");
                            }
                        } else {
                            RetrofitResponse.GetApiData(BaseABNavActivity.this, jsonRootObject.optString("auth_code"));
                        }

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(BaseABNavActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            hideProgress();
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Empty hooks around the category request; a subclass can override them to show a loader.
     */
    public void hideProgress() {
    }

    public void showProgress() {
    }

    private void API_GET_APP_VERSION() {
        // Compares the server's android version code with the installed one and shows the update
        // dialog when the installed code is lower. Example: installed 40 and server 42 give the
        // dialog, server 40 does not. A JSON null arrives from optString as the text null and is
        // skipped.
        if (Helper.isNetworkConnected(BaseABNavActivity.this)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> jsonObjectCall1 = webInterface.API_GET_APP_VERSION();
            jsonObjectCall1.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject gsonObject = response.body();
                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(gsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String statusx = jsonRootObject.optString("status");
                        if (statusx.equals("true")) {
                            JSONObject jsonObject = jsonRootObject.optJSONObject("data");
                            String androidVersion = jsonObject.optString("android");
                            if (!androidVersion.equals("null")) {
                                aCode = Integer.parseInt(androidVersion);
                                if (Helper.getVersionCode(BaseABNavActivity.this) < aCode) {
                                    Helper.getVersionUpdateDialog(BaseABNavActivity.this);
                                }
                            }
                        } else {
                            String message = jsonRootObject.optString("message");
                            ErrorCall(message, "https://admin.learnportal.example/data_model/version/version/get_version");
                            RetrofitResponse.GetApiData(BaseABNavActivity.this, jsonRootObject.optString("auth_code"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(BaseABNavActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void API_GET_MASTER_HIT() {
        // Fetches master feed data for the user and app, caches it with setMasterHitData and
        // rebuilds tagsArrayList from Helper.getTagsForUser; InitTagsAdapter is not called again
        // from here.
        if (Helper.isNetworkConnected(BaseABNavActivity.this)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> jsonObjectCall1 = webInterface.API_GET_MASTER_HIT(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("app_id"));
            jsonObjectCall1.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject gsonObject = response.body();
                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(gsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String statusx = jsonRootObject.optString("status");
                        if (statusx.equals("true")) {
                                Log.e("MASTER_HIT_RESPONSE_HIT",""+String.valueOf(response.body()));
                                MasterFeedsHitResponse masterFeedsHitResponse = gson.fromJson(jsonRootObject.optJSONObject("data").toString(), MasterFeedsHitResponse.class);
                            SharedPreference.getInstance().setMasterHitData(masterFeedsHitResponse);
                            tagsArrayList = new ArrayList<>();
                            tagsArrayList.addAll(Helper.getTagsForUser());
                        } else {
                            String message = jsonRootObject.optString("message");
                            ErrorCall(message, "https://admin.learnportal.example/data_model/fanwall/master_hit/content");
                            RetrofitResponse.GetApiData(BaseABNavActivity.this, jsonRootObject.optString("auth_code"));
                        }

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(BaseABNavActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void API_GET_NOTIFICATION_COUNT() {
        // Stores the counter from the reply and shows the badge when it is above 0; a zero reply
        // leaves the badge as it was until onResume reads the stored value.
        if (Helper.isNetworkConnected(this)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> jsonObjectCall = webInterface.API_GET_NOTIFICATION_COUNT(SharedPreference.getInstance().getLoggedInUser().getId());
            jsonObjectCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject gsonObject = response.body();
                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(gsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String statusx = jsonRootObject.optString("status");
                        if (statusx.equals("true")) {
                            JSONObject jsonObject = jsonRootObject.optJSONObject("data");
                            // Stored so onResume can show the badge later without a new request.
                            SharedPreference.getInstance().putInt("notification_count", Integer.parseInt(jsonObject.optString("counter")));
                            if (Integer.parseInt(jsonObject.optString("counter")) > 0) {
                                notifyTV.setVisibility(View.VISIBLE);
                                notifyTV.setText(jsonObject.optString("counter"));
                            }
                        } else {
                            RetrofitResponse.GetApiData(BaseABNavActivity.this, jsonRootObject.optString("auth_code"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(BaseABNavActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles a server failure reply by its endpoint. Only the category endpoint gets special
     * handling, and the message toast is shown once for every endpoint.
     */
    private void ErrorCall(String message, String url) {
        // the category request is retried when the server reports a generic failure
        switch (url) {
            case "https://admin.learnportal.example/data_model/user/registration/get_all_category_db":
                if (message.equalsIgnoreCase("Something went wrong")) {
                    API_GET_MASTER_REGISTRATION_HIT_Call();
                } else {
                    Toast.makeText(BaseABNavActivity.this, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
        Toast.makeText(BaseABNavActivity.this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Lists every category by name; a chosen title is matched back by name, and each matching
     * category becomes the selected stream, clears the stored subtitle and returns to home, so
     * duplicate names apply every match in turn. Returning false reports the click as not
     * consumed.
     */
    public void showPopMenuForStream(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                streamTV.setText(item.getTitle().toString());
                for (StreamResponse streamResponse : masterRegistrationResponse.getMain_category()) {
                    if (streamResponse.getText_name().equals(item.getTitle().toString())) {
                        setModeratorSelectedStream(streamResponse);
                        SharedPreference.getInstance().putString("subtitle", "");
                        CustomNavigationClick("Specialities");
                    }
                }
                return false;
            }
        });
        // Items are added after the listener is set; their titles are the only link back to the
        // categories.
        for (StreamResponse streamResponse : masterRegistrationResponse.getMain_category()) {
            popupMenu.getMenu().add(streamResponse.getText_name());
        }
        popupMenu.show();
    }


    /**
     * Confirmation dialog built from dialog_logout: submit dismisses it and calls
     * Helper.SignOutUser, cancel only dismisses. The activity argument supplies the inflater and
     * dialog context, while sign-out is run with this activity.
     */
    public void getLogoutDialog(final Activity activity, String title, String message) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLogoutDialog = inflater.inflate(R.layout.dialog_logout, null, false);
        final Dialog logoutDialog = new Dialog(activity);
        logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutDialog.setCanceledOnTouchOutside(false);
        logoutDialog.setContentView(viewLogoutDialog);
        RelativeLayout rootLayout = (RelativeLayout) viewLogoutDialog.findViewById(R.id.dialogLogoutRL);
        Button btn_submit = (Button) viewLogoutDialog.findViewById(R.id.btn_submit);
        Button btn_cancel = (Button) viewLogoutDialog.findViewById(R.id.btn_cancel);
        rootLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_down_to_up));
        rootLayout.setVisibility(View.VISIBLE);
        logoutDialog.show();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
                Helper.SignOutUser(BaseABNavActivity.this);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
    }

    public void setModeratorSelectedStream(StreamResponse streamResponse) {
        // Stores the stream id as moderator_selected_stream, which InitStreamList reads back, then
        // rebuilds the tags and calls getNavData after the id is stored.
        SharedPreference.getInstance().putString("moderator_selected_stream", streamResponse.getId());
        tagsArrayList = new ArrayList<>();
        tagsArrayList.addAll(Helper.getTagsForUser());
        getNavData();
    }


    /**
     * Resets every tab to its outline drawable and the default panel text color, then highlights
     * the tab for the tag with the theme's appTintColor. Batches and profile icons reset to
     * dullBlack, Videos and Timetable switch to an active drawable without a tint, and an unknown
     * tag leaves every tab unhighlighted.
     */
    public void ChangeTabColor(String fragmentTag) {

        ((ImageView)feedsLL.getChildAt(0)).setImageResource(R.drawable.home_fill_new);
        ((ImageView)feedsLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)feedsLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)exploreLL.getChildAt(0)).setImageResource(R.drawable.explore_fill_new);
        ((ImageView)exploreLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)exploreLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)liveClassesLL.getChildAt(0)).setImageResource(R.drawable.live_class_fill_new);
        ((ImageView)liveClassesLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)liveClassesLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)doubtsLL.getChildAt(0)).setImageResource(R.drawable.doubt_new_icon);
        ((ImageView)doubtsLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)doubtsLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)assignmentLL.getChildAt(0)).setImageResource(R.drawable.assignment_new_icon_2);
        ((ImageView)assignmentLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)assignmentLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)videosLL.getChildAt(0)).setImageResource(R.drawable.video_default);
        ((ImageView)videosLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)videosLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)practiceLL.getChildAt(0)).setImageResource(R.drawable.testseries_outline_new);
        ((ImageView)practiceLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)practiceLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)onlineclasscell.getChildAt(0)).setImageResource(R.drawable.class_room_fill_new);
        ((ImageView)onlineclasscell.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)onlineclasscell.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)batchesLL.getChildAt(0)).setImageResource(R.drawable.ic_batch_unselected);
        ((ImageView)batchesLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.dullBlack));
        ((TextView)batchesLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)profileLL.getChildAt(0)).setImageResource(R.drawable.my_profile_default);
        ((ImageView)profileLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.dullBlack));
        ((TextView)profileLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)timeTableLL.getChildAt(0)).setImageResource(R.drawable.timetable_default);
        ((ImageView)timeTableLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)timeTableLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)notesLL.getChildAt(0)).setImageResource(R.drawable.notes_outline_new);
        ((ImageView)notesLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)notesLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)savednotesLL.getChildAt(0)).setImageResource(R.drawable.dailygyan_outline_new);
        ((ImageView)savednotesLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)savednotesLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        ((ImageView)coursesLL.getChildAt(0)).setImageResource(R.drawable.prepare_outline_new);
        ((ImageView)coursesLL.getChildAt(0)).setColorFilter(getResources().getColor(R.color.bottom_panel_text));
        ((TextView)coursesLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.bottom_panel_text));

        // Same lookup as onCreate: appTintColor from the current theme, white when unresolved.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.appTintColor, typedValue, true);
        int color = obtainStyledAttributes(typedValue.data, new int[]{R.attr.appTintColor}).getColor(0, Color.WHITE);

        // Both doubts and Doubts light the doubts tab; the tab itself sends Doubts.
        if (fragmentTag.equals("notes")) {
            ((ImageView)notesLL.getChildAt(0)).setImageResource(R.drawable.notes_fill_new);
            ((ImageView)notesLL.getChildAt(0)).setColorFilter(color);
            ((TextView)notesLL.getChildAt(1)).setTextColor(color);
        }  else if (fragmentTag.equals("Online_class")) {
            ((ImageView)onlineclasscell.getChildAt(0)).setImageResource(R.drawable.class_room_fill_new);
            ((ImageView)onlineclasscell.getChildAt(0)).setColorFilter(color);
            ((TextView)onlineclasscell.getChildAt(1)).setTextColor(color);
        }  else if (fragmentTag.equals("Specialities")) {
            ((ImageView)feedsLL.getChildAt(0)).setImageResource(R.drawable.home_fill_new);
            ((ImageView)feedsLL.getChildAt(0)).setColorFilter(color);
            ((TextView)feedsLL.getChildAt(1)).setTextColor(color);


        } else if (fragmentTag.equals("explore")) {
            ((ImageView)exploreLL.getChildAt(0)).setImageResource(R.drawable.explore_fill_new);
            ((ImageView)exploreLL.getChildAt(0)).setColorFilter(color);
            ((TextView)exploreLL.getChildAt(1)).setTextColor(color);

        } else if (fragmentTag.equals("live_classes_menu")) {
            ((ImageView)liveClassesLL.getChildAt(0)).setImageResource(R.drawable.live_class_fill_new);
            ((ImageView)liveClassesLL.getChildAt(0)).setColorFilter(color);
            ((TextView)liveClassesLL.getChildAt(1)).setTextColor(color);

        } else if (fragmentTag.equals("doubts") || fragmentTag.equalsIgnoreCase("Doubts")) {
            ((ImageView)doubtsLL.getChildAt(0)).setImageResource(R.drawable.doubt_new_icon);
            ((ImageView)doubtsLL.getChildAt(0)).setColorFilter(color);
            ((TextView)doubtsLL.getChildAt(1)).setTextColor(color);




        } else if (fragmentTag.equals("assignment_menu")) {
            ((ImageView)assignmentLL.getChildAt(0)).setImageResource(R.drawable.assignment_new_icon_2);
            ((ImageView)assignmentLL.getChildAt(0)).setColorFilter(color);
            ((TextView)assignmentLL.getChildAt(1)).setTextColor(color);

        } else if (fragmentTag.equals("Saved Notes")) {
            ((ImageView)savednotesLL.getChildAt(0)).setImageResource(R.drawable.dailygyan_fill_new);
            ((ImageView)savednotesLL.getChildAt(0)).setColorFilter(color);
            ((TextView)savednotesLL.getChildAt(1)).setTextColor(color);

        } else if (fragmentTag.equals("study")) {
            ((ImageView)coursesLL.getChildAt(0)).setImageResource(R.drawable.prepare_fill_new);
            ((ImageView)coursesLL.getChildAt(0)).setColorFilter(color);
            ((TextView)coursesLL.getChildAt(1)).setTextColor(color);

        } else if (fragmentTag.equals("Videos")) {
            ((ImageView)videosLL.getChildAt(0)).setImageResource(R.drawable.video_active);
            ((TextView)videosLL.getChildAt(1)).setTextColor(color);

        } else if (fragmentTag.equals("Courses") || fragmentTag.equals("All Courses")) {
            ((ImageView)practiceLL.getChildAt(0)).setImageResource(R.drawable.testseries_fill_new);
            ((ImageView)practiceLL.getChildAt(0)).setColorFilter(color);
            ((TextView)practiceLL.getChildAt(1)).setTextColor(color);

        }else if (fragmentTag.equals(getResources().getString(R.string.batches))) {
            ((ImageView)batchesLL.getChildAt(0)).setImageResource(R.drawable.ic_batch_selected);
            ((ImageView)batchesLL.getChildAt(0)).setColorFilter(color);
            ((TextView)batchesLL.getChildAt(1)).setTextColor(color);

        } else if (fragmentTag.equals("Profile")) {
            ((ImageView)profileLL.getChildAt(0)).setImageResource(R.drawable.my_profile_default);
            ((ImageView)profileLL.getChildAt(0)).setColorFilter(color);
            ((TextView)profileLL.getChildAt(1)).setTextColor(color);

        } else if (fragmentTag.equals("Timetable")) {
            ((ImageView)timeTableLL.getChildAt(0)).setImageResource(R.drawable.timetable_active);
            ((TextView)timeTableLL.getChildAt(1)).setTextColor(color);

        }
    }

    @Override
    public void onRefresh() {
        // Rereads the container and restarts paging for a feed or saved-notes list: isRefresh on,
        // last_post_id empty and the scroll counters at 0 before RefreshFeedList(true). Offline,
        // only isRefresh is turned off and the list stays as it is.
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment instanceof FeedsFragment) {
            if (CheckConnection.isConnection(this)) {
                ((FeedsFragment) fragment).isRefresh = true;
                ((FeedsFragment) fragment).last_post_id = "";
                ((FeedsFragment) fragment).firstVisibleItem = 0;
                ((FeedsFragment) fragment).previousTotalItemCount = 0;
                ((FeedsFragment) fragment).visibleItemCount = 0;
                ((FeedsFragment) fragment).RefreshFeedList(true);
            } else {
                ((FeedsFragment) fragment).isRefresh = false;
            }
        } else if (fragment instanceof SavedNotesFragment) {
            if (CheckConnection.isConnection(this)) {
                ((SavedNotesFragment) fragment).isRefresh = true;
                ((SavedNotesFragment) fragment).last_post_id = "";
                ((SavedNotesFragment) fragment).firstVisibleItem = 0;
                ((SavedNotesFragment) fragment).previousTotalItemCount = 0;
                ((SavedNotesFragment) fragment).visibleItemCount = 0;
                ((SavedNotesFragment) fragment).RefreshFeedList(true);
            } else {
                ((SavedNotesFragment) fragment).isRefresh = false;
            }
        }
    }

    /*FOR VIDEO FRAGMENT*/

    public void setData(ArrayList<Video> aVideoArrayList, String id) {
        // Upserts the videos for a category id: existing entries get the new list and Data
        // Updated, a new id gets Data Inserted, or No Data Found for an empty list. The whole list
        // is then written to offline storage under offline_videotag_data, which getData reads back
        // when offline.
        boolean isExist = false;
        for (Videotable videotable : videotableArrayList) {
            if (videotable.id.equals(id)) {
                videotable.videos = aVideoArrayList;
                videotable.message = "Data Updated";
                isExist = true;
            }
        }
        if (!isExist) {
            Videotable videotable = new Videotable();
            videotable.id = id;
            // An empty list is still stored with No Data Found, so later lookups find the entry.
            if (aVideoArrayList.size() == 0) {
                videotable.message = "No Data Found";
            } else videotable.message = "Data Inserted";
            videotable.videos = aVideoArrayList;
            videotableArrayList.add(videotable);
        }
        // Persists after every call, so storage mirrors the in-memory cache.
        Helper.getStorageInstance(BaseABNavActivity.this).addRecordStore("offline_videotag_data", videotableArrayList);
    }

    public String getData(String id) {
        // Looks up a category id in memory first; storage is read only when the memory list is
        // empty and the device is offline. Found entries return as Gson JSON, and a miss returns
        // an entry carrying only the message No Record Found.
        if (videotableArrayList != null && videotableArrayList.size() > 0) {
            for (Videotable videotable : videotableArrayList) {
                if (videotable.id.equals(id)) {
                    return new Gson().toJson(videotable);
                }
            }
        } else {
            if (!Helper.isConnected(this)) {
                videotableArrayList = (ArrayList<Videotable>) Helper.getStorageInstance(BaseABNavActivity.this).getRecordObject("offline_videotag_data");
                if (videotableArrayList != null) {
                    for (Videotable videotable : videotableArrayList) {
                        if (videotable.id.equals(id)) {
                            return new Gson().toJson(videotable);
                        }
                    }
                }
            }
        }
        Videotable videotable = new Videotable();
        videotable.message = "No Record Found";
        return new Gson().toJson(videotable);
    }

    public void replaceErrorLayout(int aByInternetOrJsonError, int aErrorType) {
        // Type 1 shows the no-internet image and text. Type 2 shows the search error when
        // searched_query is stored, else casts the container to FeedsFragment and picks a message
        // by its errorMessageforFeeds, so that path expects a feed to be shown. Other types change
        // nothing.
        if (aErrorType == 1) {
            ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.mipmap.no_internet);
            ((TextView) findViewById(R.id.errorMessageTV)).setText(getResources().getString(R.string.internet_error_message));
        } else if (aErrorType == 2) {
            if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("searched_query"))) {
                ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.drawable.ic_search_black_24dp);
                ((TextView) findViewById(R.id.errorMessageTV)).setText(getResources().getString(R.string.searched_query_error));
            } else if (((FeedsFragment) fragmentManager.findFragmentById(R.id.fragment_container)).errorMessageforFeeds.equals("No Feeds found.")) {
                ((TextView) findViewById(R.id.errorMessageTV)).setText("No Feeds found.");
                ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.mipmap.something_went_wrong);

            } else if (((FeedsFragment) fragmentManager.findFragmentById(R.id.fragment_container)).errorMessageforFeeds.equals(getString(R.string.expertFollowingerror))) {
                ((TextView) findViewById(R.id.errorMessageTV)).setText(getString(R.string.expertFollowingerror));

                ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.mipmap.user_add);
            } else {
                ((TextView) findViewById(R.id.errorMessageTV)).setText(getResources().getString(R.string.exception_api_error_message));
                ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.mipmap.something_went_wrong);
            }
        }
    }

    public void getNavData() {
        // Copies the current tags for InitTagsAdapter; with no tags and no cached master data it
        // starts API_GET_MASTER_HIT, whose reply rebuilds tagsArrayList. It also refreshes
        // expandableListTitle from Helper.gettitleList.
        ArrayList<Tags> listPopTags = new ArrayList<>();

        if (tagsArrayList != null && tagsArrayList.size() > 0) {
            listPopTags.addAll(tagsArrayList);
        } else {
            if (SharedPreference.getInstance().getMasterHitResponse() == null)
                API_GET_MASTER_HIT();
        }
        expandableListTitle = Helper.gettitleList(this);

        InitTagsAdapter(listPopTags);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the chosen language covers all resources: stored language 2
        // gives hi, anything else en. Android 8.0 and later get the wrapped context; older
        // versions keep the base context.
        String languageToLoad = SharedPreference.getInstance().getInt("language")==2?"hi":"en";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            super.attachBaseContext(CustomContextWrapper.wrap(base, languageToLoad));
        } else {
            super.attachBaseContext(base);
        }
    }
}
