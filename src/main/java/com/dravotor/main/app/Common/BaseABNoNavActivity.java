/*
 * Abstract base activity that inflates a shared toolbar-and-container layout, binds its views into
 * public fields, and shows one fragment in fragment_container, which subclasses supply through
 * getFragment(). onCreate applies the theme and binds the views, then calls InitSearchView and
 * initViews before it reads addBackButton and getFragment, so subclasses can use the bound fields
 * in those hooks. The supplied fragment is placed in onResume or onResumeFragments only while the
 * container is empty. Payment results, retries, activity results, permission results and back
 * presses look up whatever fragment is in the container at that moment and dispatch to it by type.
 * attachBaseContext picks the locale from a stored language preference before any of this runs.
 */
package com.dravotor.main.app.Common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.dravotor.main.app.Courses.Fragment.CommonFragForList;
import com.dravotor.main.app.Courses.Fragment.CourseInvoice;
import com.dravotor.main.app.Courses.Fragment.CourseReviews;
import com.dravotor.main.app.Courses.Fragment.Curriculum;
import com.dravotor.main.app.Courses.Fragment.InstructorFragment;
import com.dravotor.main.app.Courses.Fragment.Quiz;
import com.dravotor.main.app.Courses.Fragment.QuizResultScreen;
import com.dravotor.main.app.Courses.Fragment.QuizSolutions;
import com.dravotor.main.app.Courses.Fragment.SingleCourse;
import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.Feeds.Fragment.CommonFragment;
import com.dravotor.main.app.Feeds.Fragment.CourseInterestedInFragment;
import com.dravotor.main.app.Feeds.Fragment.NewPostFragment;
import com.dravotor.main.app.Feeds.Fragment.RegistrationFragment;
import com.dravotor.main.app.Feeds.Fragment.specializationFragment;
import com.dravotor.main.app.Feeds.Fragment.subStreamFragment;
import com.dravotor.main.app.Login.Activity.SplashScreen;
import com.dravotor.main.app.Login.Fragment.changepassword;
import com.dravotor.main.app.Login.Fragment.mobileverification;
import com.dravotor.main.app.Login.Fragment.otpverification;
import com.dravotor.main.app.Practice.Fragment.ExamPrepLayer2;
import com.dravotor.main.app.Practice.Fragment.SingleStudy;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.AppPermissionsRunTime;
import com.dravotor.main.app.Utils.EduSquadzApplication;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.OfflineData.OnClearFromRecentService;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

/**
 * Implements PaymentResultWithDataListener so that Razorpay checkout results delivered to this
 * activity can be passed on to the CourseInvoice fragment shown in the container.
 */
public abstract class BaseABNoNavActivity extends AppCompatActivity implements PaymentResultWithDataListener {

    //variable for permission request
    public final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    public ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;

    //common code
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public DrawerLayout drawer;
    /**
     * Fragment built by getFragment() in onCreate; it is attached only when the container is
     * empty, so a fragment already present there takes precedence.
     */
    public Fragment mFragment;
    /**
     * Key of the API call to repeat, passed to the hosted fragment's retryApis; this class never
     * assigns it, and retryApiButton does nothing while it is null or empty.
     */
    public String apiType;
    public Progress mProgress;

    public TextView toolbarNext;
    public TextView shareCourseIV;
    public TextView toolbarTitleTV;
    public ImageView dropDownIV;
    public TextView tv_notification;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView attemptedIV;
    public ImageView notAttemptedIV;
    public RecyclerView controllerRV;
    public ImageView quizNavigatorIV;
    public RelativeLayout mFragmentLayout;
    public LinearLayout errorLayout;
    public Button tryAgainBtn;
    public LinearLayout cardToolbar;
    public NavigationView navigationView2;
    /**
     * When this equals "notification" in any case and the container holds a SingleCourse, back
     * goes to the feeds screen instead of finishing.
     */
    public String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the views inflated from the layout pick it
        // up.
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.quiz_question_control);
        Helper.enableScreenShot(this);
        mProgress = new Progress(this);
        mFragmentLayout = (RelativeLayout) findViewById(R.id.fragment_container);
        errorLayout = findViewById(R.id.errorLL);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.main_toolbar);
        dropDownIV = findViewById(R.id.downarrowIV);
        shareCourseIV = findViewById(R.id.shareCourseIV);
        toolbarTitleTV = findViewById(R.id.toolbarTitleTV);
        toolbarNext = findViewById(R.id.ibt_toolbar_next);
        tryAgainBtn = findViewById(R.id.tryAgainBtn);
        cardToolbar = findViewById(R.id.cardToolBar);
        quizNavigatorIV = findViewById(R.id.quizNavigatorIV);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView2 = (NavigationView) findViewById(R.id.nav_view2);
        controllerRV = findViewById(R.id.controllerRV);
        attemptedIV = findViewById(R.id.attemptedIV);
        notAttemptedIV = findViewById(R.id.notattemptedIV);
        tv_notification = findViewById(R.id.tv_notification);
        // Locked closed so the drawer cannot be opened by swiping.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        setSupportActionBar(toolbar);
        Helper.logUser(this);

        // SplashScreen.intent is a shared static field, so OnClearFromRecentService is started
        // only by whichever screen first finds the field null in the process.
        if (SplashScreen.intent == null) {
            SplashScreen.intent = new Intent(EduSquadzApplication.getAppContext(), OnClearFromRecentService.class);
            if (SplashScreen.intent != null)
                startService(SplashScreen.intent);
        }

        // Both hooks run after every view field above is bound and the toolbar is set as the
        // action bar, so overrides can use those fields safely.
        InitSearchView();

        initViews();
        if (getSupportActionBar() != null) {
            // addBackButton() controls both whether the up arrow shows and whether the home icon
            // shows.
            getSupportActionBar().setDisplayHomeAsUpEnabled(addBackButton());
            getSupportActionBar().setDisplayShowHomeEnabled(addBackButton());
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        }
        // The null check covers the case where no navigation icon is set, which would otherwise
        // fail on setTint.
        if (toolbar.getNavigationIcon() != null)
            toolbar.getNavigationIcon().setTint(getResources().getColor(R.color.textColorNew));
        // The toolbar arrow, the android.R.id.home menu item and the device back button all end up
        // in onCustomBackPress, so back handling lives in one place.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomBackPress();
            }
        });
        // Only created here; it is placed in the container later, in onResume.
        mFragment = getFragment();

        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryApiButton();
            }
        });
        quizNavigatorIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    public void setToolbarTitle(String title) {
        toolbarTitleTV.setText(title);
    }

    /**
     * Reused by several methods as scratch fields; retryApiButton reads fragmentManager without
     * assigning it, so it relies on onResume having set it first.
     */
    FragmentManager fragmentManager;
    Fragment fragment;

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves any fragment the container already holds in place. mFragment from getFragment()
        // is used only when the container is empty, such as on first launch.
        fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null && mFragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, mFragment)
                    .addToBackStack(mFragment.getClass().getSimpleName())
                    .commit();
            // Runs the commit at once, so the fragment is in the container before onResume returns
            // instead of at some later frame.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // Same check as onResume, plus isAdded(), so the same fragment instance is never added a
        // second time if one callback already attached it.
        if (fragment == null && mFragment != null && !mFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, mFragment)
                    .addToBackStack(mFragment.getClass().getSimpleName())
                    .commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Payment Result Interface
     *
     * @param razorpayPaymentID
     * @param paymentData
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        // Looks up the fragment in the container when the result arrives; if the container is
        // empty, the lookup returns null and nothing is forwarded.
        CourseInvoice courseInvoice = ((CourseInvoice) getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        if (courseInvoice != null) {
            courseInvoice.onPaymentSuccess(razorpayPaymentID, paymentData);
        }
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // The error code, description and payment data are passed to the invoice fragment
        // unchanged.
        CourseInvoice courseInvoice = ((CourseInvoice) getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        if (courseInvoice != null) {
            courseInvoice.onPaymentError(i, s, paymentData);
        }
    }

    /**
     * Read twice in onCreate, after initViews, to decide whether the toolbar shows an up arrow.
     */
    protected abstract boolean addBackButton();

    @Override
    public void onBackPressed() {
        onCustomBackPress();
    }

    /**
     * Empty hook that runs in onCreate before initViews; subclasses override it to set up search.
     */
    public void InitSearchView() {
    }

    /**
     * for handling action bar item click
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled; the method returns true for every item, so all selections
        // count as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onCustomBackPress();
                break;
        }
        return true;
    }

    /**
     * Handle device back button
     */
    public void onCustomBackPress() {
        fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        // There are three outcomes. A SingleCourse opened from a notification goes to feeds;
        // subStream, specialization and course-interest steps pop the back stack to the previous
        // step; anything else, including an empty container, finishes the activity. For example,
        // type "Notification" with SingleCourse opens feeds, while type "" with SingleCourse
        // finishes.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("notification") && fragment instanceof SingleCourse) {
            Helper.GoToFeedsActivity(this);
        } else if (fragment instanceof subStreamFragment || fragment instanceof specializationFragment || fragment instanceof CourseInterestedInFragment) {
            getSupportFragmentManager().popBackStack();
        } else if (fragment instanceof RegistrationFragment ||
                fragment instanceof NewPostFragment ||
                fragment instanceof CommonFragment ||
                fragment instanceof mobileverification ||
                fragment instanceof changepassword ||
                fragment instanceof otpverification ||
                fragment instanceof CommonFragForList ||
                fragment instanceof SingleCourse) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Resets the paging state of the list fragment and reloads its data
     *
     * @param question_list
     * @param isSearching
     */
    public void RefreshFragmentList(Fragment question_list, boolean isSearching) {
        // Any other fragment type is ignored. Clearing last_course_id and zeroing the scroll
        // counters resets the list's paging, so getDatas(true) loads the list again from the first
        // page.
        if (question_list instanceof CommonFragForList) {
            ((CommonFragForList) question_list).isSearching = isSearching;
            ((CommonFragForList) question_list).last_course_id = "";
            ((CommonFragForList) question_list).firstVisibleItem = 0;
            ((CommonFragForList) question_list).previousTotalItemCount = 0;
            ((CommonFragForList) question_list).visibleItemCount = 0;
            ((CommonFragForList) question_list).getDatas(true);
        }
    }

    /**
     * Initialize views after binding
     */
    protected abstract void initViews();

    /**
     * inflates the fragment
     */
    protected abstract Fragment getFragment();

    /**
     * status 1 hides the container and shows the error layout, and any other status does the
     * reverse. connectedistate 1 sets the no-internet image and text, 2 sets the API-error image
     * and text, and other values leave them as they are. For example, (1, 1) shows the no-internet
     * screen, while (0, 0) just brings the container back.
     */
    public void replaceErrorLayout(int status, int connectedistate) {
        if (connectedistate == 1) {
            ImageView errorIV = findViewById(R.id.errorImageIV);
            errorIV.setImageResource(R.mipmap.no_internet);
            ((TextView) BaseABNoNavActivity.this.findViewById(R.id.errorMessageTV)).setText(getResources().getString(R.string.internet_error_message));
        } else if (connectedistate == 2) {
            ImageView errorIV = findViewById(R.id.errorImageIV);
            errorIV.setImageResource(R.mipmap.something_went_wrong);
            ((TextView) BaseABNoNavActivity.this.findViewById(R.id.errorMessageTV)).setText(getResources().getString(R.string.exception_api_error_message));
        }

        mFragmentLayout.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes apiType to retryApis on the fragment currently in the container; fragment types not
     * listed below get no call.
     */
    public void retryApiButton() {
        if (!TextUtils.isEmpty(apiType)) {
            fragment = fragmentManager.findFragmentById(R.id.fragment_container);
            if (fragment instanceof CommonFragment)
                ((CommonFragment) fragment).retryApis(apiType);
            else if (fragment instanceof NewPostFragment)
                ((NewPostFragment) fragment).retryApis(apiType);
            else if (fragment instanceof CourseInterestedInFragment)
                ((CourseInterestedInFragment) fragment).retryApis(apiType);
            else if (fragment instanceof RegistrationFragment)
                ((RegistrationFragment) fragment).retryApis(apiType);
            else if (fragment instanceof subStreamFragment)
                ((subStreamFragment) fragment).retryApis(apiType);
            else if (fragment instanceof CommonFragForList)
                ((CommonFragForList) fragment).retryApis(apiType);
            else if (fragment instanceof CourseInvoice)
                ((CourseInvoice) fragment).retryApis(apiType);
            else if (fragment instanceof CourseReviews)
                ((CourseReviews) fragment).retryApis(apiType);
            else if (fragment instanceof Curriculum)
                ((Curriculum) fragment).retryApis(apiType);
            else if (fragment instanceof InstructorFragment)
                ((InstructorFragment) fragment).retryApis(apiType);
            else if (fragment instanceof Quiz)
                ((Quiz) fragment).retryApis(apiType);
            else if (fragment instanceof QuizResultScreen)
                ((QuizResultScreen) fragment).retryApis(apiType);
            else if (fragment instanceof QuizSolutions)
                ((QuizSolutions) fragment).retryApis(apiType);
            else if (fragment instanceof SingleCourse)
                ((SingleCourse) fragment).retryApis(apiType);
        }
    }

    public void showProgress() {
        if (mProgress != null)
            mProgress.show();
    }

    public void hideProgress() {
        // Dismisses only when the dialog is showing, so calling this twice, or before
        // showProgress, is harmless.
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        // Results are dispatched through super and also passed to the fragment in the container,
        // if any; the activity does not handle them itself.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        FragmentManager manager = getSupportFragmentManager();
        Fragment questionsFragment = manager.findFragmentById(R.id.fragment_container);
        if (questionsFragment != null)
            questionsFragment.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * On API 21 and above, lets the window draw the system bar backgrounds and turns off the
     * translucent status bar.
     */
    protected void changeStatusBarColor(String color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * Stored language 2 selects "hi" and any other value selects "en". The wrapper is applied only
     * above API 25, so on older devices the device locale stays in effect. This runs before
     * onCreate, so resources resolve in the chosen language from the start.
     */
    @Override
     protected void attachBaseContext(Context newBase) {
        String language = "";
        if (SharedPreference.getInstance().getInt("language") == 2) {
            language = "hi";
        } else {
            language = "en";
        }
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, language));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Permission results are forwarded only to ExamPrepLayer2 and SingleStudy fragments before
        // the activity's own super handling runs.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ExamPrepLayer2) {
            getSupportFragmentManager().findFragmentById(R.id.fragment_container).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SingleStudy) {
            getSupportFragmentManager().findFragmentById(R.id.fragment_container).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
