/*
 * Shows one course's detail screen: it fetches the course's basic data, fills the header, price
 * bar and one tab per tile, then loads the content list for the first tile's type into a
 * RecyclerView adapter. The usual order is: onCreate captures the host activity, onViewCreated
 * binds the views and checks storage permissions, then API_GET_BASIC_COURSE runs (at once or from
 * onSuccessPermission), which calls headerParameters and callForData, and callForData leads to one
 * of the InitTestAdapter or InitBookAdapter builders. State passes through the singleStudy model
 * and the refreshing flag. It also passes through SharedPreference keys such as "id", "topic_id",
 * "video_id", "pdf_id", "is_share", "single_study" and "is_payment_done", and through the static
 * Constants flags. The buy button either records a free enrollment or opens the invoice screen,
 * and onResume reacts to payment or refresh flags that other screens set.
 */
package com.dravotor.main.app.Practice.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dravotor.main.app.Common.BaseABNoNavActivity;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Common.WebViewQuality;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Courses.Activity.InvoiceActivity;
import com.dravotor.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Model.Courses.Cards;
import com.dravotor.main.app.Model.Courses.ExamPrepItem;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Model.PostMCQ;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Practice.Adapter.AboutSingleStudyFragment;
import com.dravotor.main.app.Practice.Adapter.IBTPracticeViewPagerAdapter;
import com.dravotor.main.app.Practice.Adapter.SingleStudyAdapter;
import com.dravotor.main.app.Practice.Adapter.SingleStudyForVideoAdapter;
import com.dravotor.main.app.Practice.Modal.ExamPrepAllData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.AppPermissionsRunTime;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click target for both content adapters through onTitleClicked and for the buy
 * button through onClick. Many methods dereference singleStudy, so they work only after the
 * basic-course response has arrived. The host activity is cast to both BaseABNoNavActivity and
 * CourseActivity, so it must be an instance of each.
 */
public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked, SingleStudyForVideoAdapter.onButtonClicked, View.OnClickListener {

    /**
     * The same value is passed to checkPermission and compared in onRequestPermissionsResult.
     * Changing it in one place only would send the result to super instead of handling it here.
     */
    public final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    /**
     * Bound in onViewCreated and set INVISIBLE right after binding.
     */
    public RelativeLayout mainRootRL;
    /**
     * Replaced on every headerParameters call. The page-change listener reads this field, so it
     * always uses the newest adapter.
     */
    public IBTPracticeViewPagerAdapter pagerAdapter;
    public int types;
    /**
     * Counts permission results that contained at least one denial. Once it reaches 2, the request
     * is not repeated.
     */
    public int multiplePermissionCounter = 0;
    /*The myPermissionConstantsArrayList is list which would have
     * all Permission name which is needed to check of particular screen
     */
    public ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList = new ArrayList<>();
    RecyclerView studyCourseRV;
    Button buyNowBtn;
    TextView priceTV, mrpCutTV;
    RelativeLayout buttonLow;
    /**
     * Holds the last element parsed in API_GET_All_DATA_FIRST. Each parsed element is also
     * appended to examPrepAllDataArrayList.
     */
    ExamPrepAllData examPrepAllData;
    /**
     * Holds the "raw" content list. API_GET_All_DATA_FIRST replaces it with a new list on every
     * successful response, and onResume clears it before a forced reload.
     */
    ArrayList<ExamPrepAllData> examPrepAllDataArrayList = new ArrayList<>();
    /**
     * False while the first adapter is built. onTitleClicked sets it true, and no shown path sets
     * it back to false, so every load after the first tab switch updates the existing
     * singleStudyAdapter instead of creating one.
     */
    boolean refreshing = false;
    LinearLayoutManager linearLayoutManager;
    SingleStudyAdapter singleStudyAdapter;
    SingleStudyForVideoAdapter singleStudyForVideoAdapter;
    ArrayList<Cards> cardsArrayList = new ArrayList<>();
    Courselist courselist;
    LinearLayout coursePanelLL, courseInvoiceLL, aboutPanelLL;
    TabLayout aboutTabLayout;
    ViewPager aboutViewPager;
    TextView courseTitle, leftTextTV, rightTextTV;
    ImageView courseIV, courseImageIconIV;
    Activity activity;
    FragmentManager fragmentManager;
    /**
     * The last ExamPrepItem parsed by the test, video, concept, practice or pdf fetch.
     * InitBookAdapter's refresh path reuses whatever is stored here.
     */
    ExamPrepItem examPrepItem;
    /**
     * Title list that runs parallel to mFragmentList. Index i in both lists belongs to tile i.
     * headerParameters clears and refills both together.
     */
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Null until API_GET_BASIC_COURSE succeeds. It is sent to other screens as the "single_study"
     * extra.
     */
    SinglestudyModel singleStudy;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public SingleStudy() {
    }

    /**
     * Takes no arguments. The course to show comes from the "id" preference, not from a bundle.
     */
    public static SingleStudy newInstance() {
        return new SingleStudy();
    }

    /**
     * Handles only REQUEST_CODE_PERMISSION_MULTIPLE. Any other request code goes to super
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {
            // Despite its name, this flag becomes true when at least one result is not
            // PERMISSION_GRANTED.
            boolean isGranted = false;
            // The loop breaks at the first denial, so one callback raises the counter by one at
            // most, however many permissions were refused.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                    multiplePermissionCounter++;
                    break;
                }
            }
            if (isGranted) {
                // Example: the first denial makes the counter 1, so the request is shown again. A
                // second denial makes it 2, so the settings dialog appears and nothing loads.
                if (multiplePermissionCounter >= 2) {
                    /*
                     * This function will not re ask the permission
                     * After denied permission by selecting the select check box
                     */
                    Helper.aDialogOnPermissionDenied(activity);
                    return;
                }
                // Asks again using the list that onViewCreated stored on the host activity. The
                // fragment's own myPermissionConstantsArrayList is not used here.
                AppPermissionsRunTime.checkPermission(activity, ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
            } else {
                // Reached when every result is granted, and also when grantResults is empty,
                // because the loop then never runs.
                onSuccessPermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Repeats the same four steps as the immediate-grant path in onViewCreated. Keep all three
     * copies in step when one of them changes.
     */
    public void onSuccessPermission() {
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        studyCourseRV.setLayoutManager(linearLayoutManager);
        // Drops the "single_study" preference before the fetch. The adapter builders write it
        // again once the purchase state is known.
        SharedPreference.getInstance().remove("single_study");
        API_GET_BASIC_COURSE();
        // The buy button gets its listener only on these load paths, so it stays inert when
        // permission is never granted.
        buyNowBtn.setOnClickListener(this);
    }

    /**
     * Binds every view before the permission check, because the load path that may run right away
     * uses studyCourseRV and buyNowBtn.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainRootRL = view.findViewById(R.id.mainRootRL);
        studyCourseRV = (RecyclerView) view.findViewById(R.id.studyCourseRV);
        mainRootRL.setVisibility(View.INVISIBLE);
        buyNowBtn = view.findViewById(R.id.buyNowBtn);
        buttonLow = view.findViewById(R.id.buttonLow);
        mrpCutTV = view.findViewById(R.id.mrpCutTV);
        priceTV = view.findViewById(R.id.priceTV);
        coursePanelLL = view.findViewById(R.id.coursePanelLL);
        courseInvoiceLL = view.findViewById(R.id.courseInvoiceLL);
        aboutPanelLL = view.findViewById(R.id.aboutPanelLL);
        // The views with ids videosCount and testCount are filled with the model's l_text and
        // r_text in headerParameters.
        leftTextTV = view.findViewById(R.id.videosCount);
        rightTextTV = view.findViewById(R.id.testCount);
        courseTitle = view.findViewById(R.id.courseTitle);
        courseIV = view.findViewById(R.id.courseImageIcon);
        courseImageIconIV = view.findViewById(R.id.courseImageIconIV);
        aboutTabLayout = view.findViewById(R.id.aboutTabLayout);
        aboutViewPager = view.findViewById(R.id.view_pager_videos_parent);
        ((BaseABNoNavActivity) activity).shareCourseIV.setVisibility(View.VISIBLE);
        ((BaseABNoNavActivity) activity).shareCourseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Helper.generate(SharedPreference.getInstance().getString("id"), activity, singleStudy.getBasic().getTitle(), singleStudy.getBasic().getTitle(), singleStudy.getBasic().getDesc_header_image());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Read again here, as in onCreate. The pager adapter built in headerParameters uses this
        // activity-level manager.
        fragmentManager = getActivity().getSupportFragmentManager();

        try {
            // Runtime permission checks exist only from API 23 (M). Older devices skip the check
            // and load at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*
            * Checking the multiple permission in one screen
            * see the "checkPermission" function for single permission handling
            * Note : You can pass multiple pressmission in array list
            **/
                ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList = new ArrayList<>();
                ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
                ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
                // When checkPermission returns true, the load starts now. Otherwise it waits for
                // onRequestPermissionsResult and onSuccessPermission.
                if (AppPermissionsRunTime.checkPermission(activity, ((BaseABNoNavActivity) activity).myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
                    linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    studyCourseRV.setLayoutManager(linearLayoutManager);
                    SharedPreference.getInstance().remove("single_study");
                    API_GET_BASIC_COURSE();
                    buyNowBtn.setOnClickListener(this);
                }

            } else {
                linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                studyCourseRV.setLayoutManager(linearLayoutManager);
                SharedPreference.getInstance().remove("single_study");
                API_GET_BASIC_COURSE();
                buyNowBtn.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the host activity once. Every callback and dialog below uses this field, not
        // getActivity().
        activity = getActivity();
        getArguments();
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it. The views are bound later, in onViewCreated.
        return inflater.inflate(R.layout.fragment_single_study, container, false);
    }

    /**
     * Fetches the course's basic data for the logged-in user and the course id stored under "id",
     * then drives the rest of the screen. It also handles shared-link requests for a video or pdf,
     * and it may show the roll number dialog.
     */
    private void API_GET_BASIC_COURSE() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ.getInstance();
            Log.e("USER_ID", SharedPreference.getInstance().getLoggedInUser().getId() + "");
            Log.e("ID", SharedPreference.getInstance().getString("id") + "");
            // Arguments are the user id, the course id from the "id" preference and
            // Constants.ISCONCEPT. The callback runs on the main thread, so it can update views
            // directly.
            AppController.getRetrofitInstance().create(WebInterface.class).API_GET_BASIC_COURSE(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), Constants.ISCONCEPT).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    // A null body, as on an HTTP error status, is ignored silently. No toast and
                    // no error layout are shown.
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            // Converts the Gson tree to org.json so optString can be used.
                            // optString returns an empty string for a missing key, so a missing
                            // status goes to the error branch.
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            // Clears the one-time course-id keys once any response body arrives,
                            // whatever the status.
                            if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("url_notification_course_id"))) {
                                SharedPreference.getInstance().putString("url_notification_course_id", "");
                            }
                            if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("courseId"))) {
                                SharedPreference.getInstance().putString("courseId", "");
                            }
                            if (object.optString("status").equals("true")) {
                                singleStudy = gson.fromJson(object.optString("data"), SinglestudyModel.class);


                                // The shared-video path needs topic_id and video_id to be
                                // non-empty and is_share to be true. It can run together with the
                                // pdf path when both ids are set.
                                if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("topic_id")) && !TextUtils.isEmpty(SharedPreference.getInstance().getString("video_id"))&&SharedPreference.getInstance().getBoolean("is_share")){
                                    API_GET_VIDEO_DATA_FIRST(SharedPreference.getInstance().getString("topic_id"), SharedPreference.getInstance().getString("video_id"));
                                }
                                if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("topic_id")) && !TextUtils.isEmpty(SharedPreference.getInstance().getString("pdf_id"))&&SharedPreference.getInstance().getBoolean("is_share")){
                                    // A shared pdf opens only if the course is purchased ("1") or
                                    // its selling price is "0". Otherwise the user is sent to the
                                    // course invoice screen.
                                    if (singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("1") || singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                                        API_GET_PDF_DATA_FIRST(SharedPreference.getInstance().getString("topic_id"),SharedPreference.getInstance().getString("pdf_id"));
                                    } else {
                                        Intent intent = new Intent(activity, CourseActivity.class);
                                        intent.putExtra("frag_type", "course_invoice");
                                        intent.putExtra("single_study", singleStudy);
                                        startActivity(intent);
                                    }
                                }
                                // A non-zero roll_no_required value opens the roll number dialog
                                // and is passed along as the campaign id.
                                if (singleStudy.getBasic().getRoll_no_required() != 0) {
                                    sendRollNoPopup(singleStudy.getBasic().getRoll_no_required());
                                }
                                // Both calls read singleStudy, so they must follow the assignment
                                // above. headerParameters builds the tabs and callForData loads
                                // the list and the price.
                                headerParameters();
                                callForData();
                            } else {
                                // On a false status the auth code goes to RetrofitResponse first.
                                // The message then goes to ErrorCallBack, and this URL matches no
                                // case of its switch.
                                RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                ErrorCallBack(object.getString("message"), "https://lms.example/data_model/courses/exam/get_basic_data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    // Transport failures show only the throwable's message. No retry is scheduled.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Without a connection nothing is fetched, so the screen stays empty.
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens one shared video. It fetches the topic's item list and acts on each item whose id
     * matches video_id. A progress indicator stays visible until the callback runs.
     */
    private void API_GET_VIDEO_DATA_FIRST(String topicId, String video_id) {
        if (Helper.isConnected(activity)) {
            showProgress();
            Log.e("TOPIC_ID",topicId+"");
            Log.e("VIDEO_ID",video_id+"");
            // Passes the literal "3" and the topic id, which differs from the no-argument
            // API_GET_VIDEO_DATA_FIRST.
            AppController.getRetrofitInstance().create(WebInterface.class).API_GET_VIDEO_DATA_FIRST1(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "3",topicId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    // Hidden before the body is checked, so a null body also clears the progress
                    // indicator.
                    hideProgress();
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            Log.e("VIDEO_NOTIFICATION", object.toString() + "");
                            if (object.optString("status").equals("true")) {
                                JSONObject videoObject = object.getJSONObject("data");
                                ArrayList<Video> videoArrayList = new ArrayList<>();
                                // If "list" is missing, optJSONArray returns null, and the
                                // resulting exception is caught below and only logged.
                                for (int i = 0; i < videoObject.optJSONArray("list").length(); i++) {
                                    videoArrayList.add(gson.fromJson(videoObject.optJSONArray("list").get(i).toString(), Video.class));
                                }

                                for (int i = 0; i< videoArrayList.size(); i++) {
                                    // The id comparison ignores case, and the loop does not stop
                                    // at the first match, so every matching item opens a screen.
                                    if (videoArrayList.get(i).getId().equalsIgnoreCase(video_id)) {
                                        // Playback is allowed if any one of three holds: the
                                        // course is purchased, its price is "0", or the item's
                                        // is_locked is "0". Example: an unpurchased paid course
                                        // with is_locked "0" still plays.
                                        if (singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("1") || singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0") || videoArrayList.get(i).getIs_locked().equalsIgnoreCase("0")) {
                                            // Clearing video_id stops the gate in
                                            // API_GET_BASIC_COURSE from reopening this video on
                                            // the next basic-course response. The invoice branch
                                            // leaves the id in place.
                                            SharedPreference.getInstance().putString("video_id","");
                                            Intent intent = new Intent(activity, WebViewQuality.class);
                                            intent.putExtra("data", (Serializable) videoArrayList.get(i));
                                            activity.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(activity, CourseActivity.class);
                                            intent.putExtra("frag_type", "course_invoice");
                                            intent.putExtra("single_study", singleStudy);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            } else {
                                // Unlike the other fetches, a false status here does not call
                                // RetrofitResponse.GetApiData.
                                ErrorCallBack(object.optString("message"), "https://lms.example/data_model/courses/exam/get_video_data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    hideProgress();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.internet_error_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the coupon dialog layout, relabelled for entering a roll number. The int parameter
     * carries the model's roll_no_required value and is forwarded unchanged as the campaign id.
     */
    private void sendRollNoPopup(int campaignId) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myLayout = layoutInflater.inflate(R.layout.dialog_coupon, null, false);
        Dialog couponDialog = new Dialog(getActivity());
        // A transparent window background lets the layout's own shape show. This is set before
        // setContentView and show.
        couponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes the dialog without sending anything.
        couponDialog.setCanceledOnTouchOutside(true);
        couponDialog.setContentView(myLayout);
        couponDialog.show();
        EditText couponCodeET = myLayout.findViewById(R.id.writeCouponET);
        Button submitBtn = myLayout.findViewById(R.id.btn_submit);
        Button cancelBtn = myLayout.findViewById(R.id.btn_cancel);
        couponCodeET.setPadding(10, 0, 0, 30);
        // Looks up the same id as couponCodeET, so the hint set here appears on the field whose
        // text is submitted.
        EditText rollNoET = myLayout.findViewById(R.id.writeCouponET);
        TextView profileNameTV = myLayout.findViewById(R.id.profileName);
        rollNoET.setHint(getString(R.string.enter_roll_no));
        profileNameTV.setText(getString(R.string.update_roll_no_));
        submitBtn.setTag(R.id.questions, couponDialog);
        submitBtn.setTag(R.id.optionsAns, myLayout);
        cancelBtn.setTag(couponDialog);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and leaves the dialog open. Non-empty input closes the
                // dialog before the request is sent.
                if (!TextUtils.isEmpty(couponCodeET.getText().toString())) {
                    couponDialog.dismiss();
                    API_SEND_ROLL_NO_POST(campaignId, couponCodeET.getText().toString());
                } else {
                    Helper.showToast(getActivity(), "Enter roll no.", Toast.LENGTH_LONG);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });
    }

    /**
     * Posts the roll number for the user and campaign. Success only shows the server's message,
     * and no screen state changes.
     */
    private void API_SEND_ROLL_NO_POST(int campaignId, String rollNo) {
        if (Helper.isNetworkConnected(activity)) {
            AppController.getRetrofitInstance().create(WebInterface.class).API_SEND_ROLL_NO_POST(SharedPreference.getInstance().getLoggedInUser().getId(), rollNo, campaignId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", object.toString());
                            if (object.optString("status").equals("true")) {
                                Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                ErrorCallBack(object.getString("message"), "https://lms.example/data_model/courses/exam/get_test_data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens one shared pdf. It fetches the topic's items and starts the pdf viewer with the file
     * URL of each item whose id matches pdf_id. Its only caller has already checked access, so no
     * lock check is done here.
     */
    private void API_GET_PDF_DATA_FIRST(String topicId,String pdf_id) {
        if (Helper.isNetworkConnected(activity)) {
            showProgress();
            // Sends "3", the topic id and Constants.ISCONCEPT, which differs from the no-argument
            // overload.
            AppController.getRetrofitInstance().create(WebInterface.class).API_GET_PDF_DATA_FIRST1(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "3", topicId,Constants.ISCONCEPT).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    hideProgress();

                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", object + "");
                            if (object.optString("status").equals("true")) {
                                JSONObject videoObject = object.getJSONObject("data");
                                ArrayList<Video> videoArrayList = new ArrayList<>();
                                for (int i = 0; i < videoObject.optJSONArray("list").length(); i++) {
                                    videoArrayList.add(gson.fromJson(videoObject.optJSONArray("list").get(i).toString(), Video.class));
                                }
                                for (int i = 0; i< videoArrayList.size(); i++) {
                                    if (videoArrayList.get(i).getId().equalsIgnoreCase(pdf_id)) {
                                        // Clears pdf_id so the next basic-course response does not
                                        // reopen the same document.
                                        SharedPreference.getInstance().putString("pdf_id","");
                                        Intent intent = new Intent(activity, WebViewPDFActivity.class);
                                        intent.putExtra("url", videoArrayList.get(i).getFile_url());
                                        activity.startActivity(intent);
                                    }
                                }
                            } else {
                                RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                ErrorCallBack(object.getString("message"), "https://lms.example/data_model/courses/exam/get_video_data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    hideProgress();
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the course's pdf content for the list view. It is reached from callForData when the
     * first tile is "pdf", and from onTitleClicked.
     */
    private void API_GET_PDF_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ.getInstance();
            AppController.getRetrofitInstance().create(WebInterface.class).API_GET_PDF_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            Log.e("TAG_NOTES", object.toString());
                            Log.e("USER_ID", SharedPreference.getInstance().getLoggedInUser().getId() + "");
                            Log.e("ID", SharedPreference.getInstance().getString("id") + "");
                            if (object.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(object.optString("data"), ExamPrepItem.class);
                                // With an empty ISCONCEPT the pdf list is shown in this fragment.
                                // Otherwise the first list entry opens directly in CourseActivity
                                // as "Sample notes".
                                if (Constants.ISCONCEPT.isEmpty()) {
                                    InitTestAdapter(singleStudy, examPrepItem, "pdf");
                                } else {
                                    Intent intent = new Intent(activity, CourseActivity.class);
                                    intent.putExtra("examprep", examPrepItem);
                                    intent.putExtra("frag_type", "exampreplast");
                                    intent.putExtra("title", "Sample notes");
                                    intent.putExtra("content_type", "pdf");
                                    intent.putExtra("single_study", singleStudy);
                                    // Reads element 0 of both the list and its totals. If either
                                    // is empty, an IndexOutOfBoundsException is thrown inside the
                                    // try and only logged, and no screen opens.
                                    intent.putExtra("test_type", examPrepItem.getList().get(0).getTotal().get(0));
                                    intent.putExtra("list", examPrepItem.getList().get(0));
                                    // Stores the first entry's id under "main_id" for the screen
                                    // being opened.
                                    SharedPreference.getInstance().putString("main_id", examPrepItem.getList().get(0).getId());
                                    activity.startActivity(intent);
                                }
                            } else {
                                RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                ErrorCallBack(object.getString("message"), "https://lms.example/data_model/courses/exam/get_test_data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the course's test content and passes it to InitTestAdapter as "test". It is reached
     * from callForData or from the "test" title click.
     */
    private void API_GET_TEST_DATA_FIRST() {

        if (Helper.isNetworkConnected(activity)) {
            PostMCQ.getInstance();
            AppController.getRetrofitInstance().create(WebInterface.class).API_GET_TEST_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", object.toString());
                            if (object.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(object.optString("data"), ExamPrepItem.class);
                                InitTestAdapter(singleStudy, examPrepItem, "test");
                            } else {
                                RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                ErrorCallBack(object.getString("message"), "https://lms.example/data_model/courses/exam/get_test_data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the course's video content and passes it to InitTestAdapter as "video". The
     * cardsArrayList created inside the callback hides the field of the same name.
     */
    private void API_GET_VIDEO_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ.getInstance();
            AppController.getRetrofitInstance().create(WebInterface.class).API_GET_VIDEO_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", object.toString());
                            if (object.optString("status").equals("true")) {
                                ArrayList<Cards> cardsArrayList = new ArrayList<>();
                                examPrepItem = gson.fromJson(object.optString("data"), ExamPrepItem.class);
                                InitTestAdapter(singleStudy, examPrepItem, "video");
                            } else {
                                RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                ErrorCallBack(object.getString("message"), "https://lms.example/data_model/courses/exam/get_video_data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the concept content through API_GET_CONCEPT_DATA_FIRST1 and passes it to
     * InitTestAdapter as "concept". It is reached when the first tile type is "SubTopic" or from
     * the "concept" title click.
     */
    private void API_GET_CONCEPT_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ.getInstance();
            AppController.getRetrofitInstance().create(WebInterface.class).API_GET_CONCEPT_DATA_FIRST1(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", object.toString());
                            if (object.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(object.optString("data"), ExamPrepItem.class);
                                InitTestAdapter(singleStudy, examPrepItem, "concept");
                            } else {
                                RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                ErrorCallBack(object.getString("message"), "https://lms.example/data_model/courses/exam/get_video_data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the practice content and passes it to InitTestAdapter as "practice".
     */
    private void API_GET_PRACTICE_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ.getInstance();
            AppController.getRetrofitInstance().create(WebInterface.class).API_GET_PRACTICE_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", object.toString());
                            if (object.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(object.optString("data"), ExamPrepItem.class);
                                InitTestAdapter(singleStudy, examPrepItem, "practice");
                            } else {
                                // Here ErrorCallBack runs before RetrofitResponse.GetApiData, the
                                // reverse of the other fetches.
                                ErrorCallBack(object.getString("message"), "https://lms.example/data_model/courses/exam/get_practice");
                                RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Records a free enrollment for the course stored under "id", passing the literal arguments
     * "0" and "". It is called from onClick when the buy button shows the add-to-my-courses label.
     */
    private void API_MAKE_FREE_COURSE_TRANSACTION() {
        if (Helper.isNetworkConnected(activity)) {
            AppController.getRetrofitInstance().create(WebInterface.class).API_MAKE_FREE_COURSE_TRANSACTION(SharedPreference.getInstance().getLoggedInUser().getId(), "0", SharedPreference.getInstance().getString("id"), "")
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                            Gson gson = new Gson();
                            if (response.body() != null) {
                                JsonObject data = response.body();
                                try {
                                    JSONObject object = new JSONObject(data.toString());
                                    if (object.optString("status").equals("true")) {
                                        // Hides the buy bar at once, in case the activity remains
                                        // visible until finish completes.
                                        buttonLow.setVisibility(View.GONE);
                                        // This flag is read and reset by onResume, which then
                                        // hides the buy bar and sets "single_study" to true.
                                        SharedPreference.getInstance().putBoolean("is_payment_done", true);
                                        Intent intent = new Intent(activity, CourseActivity.class);
                                        intent.putExtra("frag_type", "My Courses");

                                        activity.startActivity(intent);
                                        // Finishes the host activity after starting My Courses, so
                                        // Back does not return to this course screen.
                                        activity.finish();
                                    } else {
                                        RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                        ErrorCallBack(object.getString("message"), "https://lms.example/data_model/courses/Course/free_course_transaction");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs every time the fragment resumes. A payment-done flag has priority, and a page refresh
     * runs only when no payment is pending.
     */
    @Override
    public void onResume() {
        // The flag is reset right after it is handled, so the effect happens only once per
        // payment.
        if (SharedPreference.getInstance().getBoolean("is_payment_done")) {
            buttonLow.setVisibility(View.GONE);
            SharedPreference.getInstance().putBoolean("single_study", true);
            SharedPreference.getInstance().putBoolean("is_payment_done", false);
        } else {
            // REFRESHPAGE is a string compared with "true". It is set to "false" before the fetch,
            // so one request from another screen causes exactly one reload.
            if (Constants.REFRESHPAGE.equals("true")) {
                examPrepAllDataArrayList.clear();
                examPrepAllDataArrayList = new ArrayList<>();
                Constants.REFRESHPAGE = "false";
                API_GET_All_DATA_FIRST();
            }
        }
        // super.onResume is called after this fragment's own checks.
        super.onResume();
    }

    /**
     * Shows feedback for a failed request, chosen by the exact URL string passed in and by the
     * text of the message.
     */
    public void ErrorCallBack(String msg, String url) {
        // Only exact strings match. The relative "get_course_raw" path, which
        // API_GET_All_DATA_FIRST passes, shows a toast. The first case does nothing, and every
        // other URL falls through.
        switch (url) {
            case "https://lms.example/data_model/courses/course/get_single_course_info_raw":
                break;
            case "data_model/courses/exam/get_course_raw":
                Helper.showToast(activity, msg, Toast.LENGTH_LONG);
                break;
        }
        // These two checks run after the switch and do not depend on each other. They compare
        // against the localized internet-error string and the literal "Something went wrong".
        if (msg.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {
            Helper.showErrorLayoutForNoNav(url, activity, 1, 1);
        }
        if (msg.contains("Something went wrong")) {
            Helper.showErrorLayoutForNoNav(url, activity, 1, 2);
        }
    }

    /**
     * Chooses the content fetch from the first tile's type and fills the price bar. singleStudy
     * and its basic section must be set before this runs.
     */
    public void callForData() {
        if (singleStudy.getTiles() != null) {
            if (singleStudy.getTiles().size() != 0) {
                // Only tile 0 decides, and the comparison ignores case. A type matching none of
                // the branches starts no fetch, but the price section below still runs.
                if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("Test")) {
                    API_GET_TEST_DATA_FIRST();
                } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("Video")) {
                    API_GET_VIDEO_DATA_FIRST();
                } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("Practice")) {
                    API_GET_PRACTICE_DATA_FIRST();
                } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("SubTopic")) {
                    API_GET_CONCEPT_DATA_FIRST();
                } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("pdf")) {
                    API_GET_PDF_DATA_FIRST();
                } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("Book")) {
                    // Book content needs no request, so the adapter is built directly from the
                    // model.
                    InitBookAdapter(singleStudy, "book");
                } else if (singleStudy.getTiles().get(0).getType().equalsIgnoreCase("raw")) {
                    API_GET_All_DATA_FIRST();
                }
            }
        }
        // A selling price of "0" hides both price views. Any other value shows a price.
        if (!singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
            // This is a plain string comparison, so "500" and "500.00" count as different, and the
            // strike-through branch is used.
            if (singleStudy.getBasic().getCourse_sp().equalsIgnoreCase(singleStudy.getBasic().getMrp())) {
                mrpCutTV.setVisibility(View.GONE);
                priceTV.setText(activity.getResources().getString(R.string.rs) + singleStudy.getBasic().getMrp() + "/-");
            } else {
                priceTV.setText(activity.getResources().getString(R.string.rs) + singleStudy.getBasic().getCourse_sp() + "/-");
                // The text is set as SPANNABLE so that getText below can be cast to Spannable and
                // marked.
                mrpCutTV.setText(String.format("%s %s %s", activity.getResources().getString(R.string.rs), singleStudy.getBasic().getMrp(), "/-"), TextView.BufferType.SPANNABLE);
                StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                Spannable spannable = (Spannable) mrpCutTV.getText();
                mrpCutTV.setVisibility(View.VISIBLE);
                // The span starts at index 2, just after the currency string and a space. Example:
                // if the rs string is one character c and the MRP is "999", the text is "c 999 /-"
                // and the span from 2 to 5 covers exactly 999.
                spannable.setSpan(STRIKE_THROUGH_SPAN, 2, singleStudy.getBasic().getMrp().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // For a free course both price views are hidden.
            mrpCutTV.setVisibility(View.GONE);
            priceTV.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a page holding the whole course model and labels it with the name of tile i. It must be
     * called with i below the tile count.
     */
    private void addFragment(int i) {
        mFragmentList.add(AboutSingleStudyFragment.newInstance(singleStudy));
        mFragmentTitleList.add(singleStudy.getTiles().get(i).getTile_name());
    }

    /**
     * Fills the title, summary texts and the two images, then rebuilds the tab pager with one page
     * per tile and starts loading the first page.
     */
    private void headerParameters() {
        courseTitle.setText(singleStudy.getBasic().getTitle());
        if (singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("1")) {
            courseInvoiceLL.setVisibility(View.GONE);
        } else {
            courseInvoiceLL.setVisibility(View.GONE);
        }
        // Each summary line is prefixed with the arrow_symbol string and a space.
        leftTextTV.setText(activity.getResources().getString(R.string.arrow_symbol) + " " + singleStudy.getBasic().getL_text());
        rightTextTV.setText(activity.getResources().getString(R.string.arrow_symbol) + " " + singleStudy.getBasic().getR_text());
        // An empty image URL shows the placeholder without a request. On a failed load, the
        // callback also falls back to the placeholder.
        if (!TextUtils.isEmpty(singleStudy.getBasic().getDesc_header_image())) {
            Ion.with(activity)
                    .load(singleStudy.getBasic().getDesc_header_image())
                    .withBitmap()
                    .placeholder(R.mipmap.thumbnail_placeholder)
                    .error(R.mipmap.thumbnail_placeholder)
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e == null && result != null) {
                                courseIV.setImageBitmap(result);
                            } else {
                                courseIV.setImageResource(R.mipmap.thumbnail_placeholder);
                            }
                        }
                    });
        } else {
            courseIV.setImageResource(R.mipmap.thumbnail_placeholder);
        }
        if (!TextUtils.isEmpty(singleStudy.getBasic().getImage_icon())) {
            Ion.with(activity)
                    .load(singleStudy.getBasic().getImage_icon())
                    .withBitmap()
                    .placeholder(R.mipmap.thumbnail_placeholder)
                    .error(R.mipmap.thumbnail_placeholder)
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e == null && result != null) {
                                courseImageIconIV.setImageBitmap(result);
                            } else {
                                courseImageIconIV.setImageResource(R.mipmap.thumbnail_placeholder);
                            }
                        }
                    });
        } else {
            courseImageIconIV.setImageResource(R.mipmap.thumbnail_placeholder);
        }
        // Both panels are emptied each time the header is rebuilt.
        coursePanelLL.removeAllViews();
        aboutPanelLL.removeAllViews();
        courseInvoiceLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, InvoiceActivity.class);
                activity.startActivity(intent);
            }
        });
        // A null tile list counts as zero tiles, so the loop is skipped and the "No Data Found."
        // toast is shown.
        int tileCount = singleStudy.getTiles() == null ? 0 : singleStudy.getTiles().size();
        // Clearing before refilling keeps the two lists parallel and stops pages from being
        // duplicated when the header is rebuilt.
        mFragmentList.clear();
        mFragmentTitleList.clear();
        for (int i = 0; i < tileCount; i++) {
            addFragment(i);
        }
        aboutViewPager.setCurrentItem(0);
        // The tile count passed here equals the size of both lists.
        pagerAdapter = new IBTPracticeViewPagerAdapter(fragmentManager, activity, mFragmentList, mFragmentTitleList, tileCount);
        aboutViewPager.setAdapter(pagerAdapter);
        // load the data of the first tab right away
        if (tileCount > 0) {
            ((AboutSingleStudyFragment) pagerAdapter.getItem(aboutViewPager.getCurrentItem())).HitAPI(activity, singleStudy.getTiles().get(aboutViewPager.getCurrentItem()));
        } else {
            // Shown when the course has no tiles. The pager is still given an empty adapter.
            Toast.makeText(activity, "No Data Found.", Toast.LENGTH_LONG).show();
        }
        // This listener is added after the first page was loaded explicitly, so page 0 is not
        // waiting on it. It loads each newly selected page by passing that tile to HitAPI.
        aboutViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                aboutViewPager.setCurrentItem(position);
                // The instanceof check keeps the cast below from failing if the adapter ever
                // returns a page of another type.
                if (pagerAdapter.getItem(position) instanceof AboutSingleStudyFragment) {
                    if (aboutViewPager.getCurrentItem() == position) {
                        ((AboutSingleStudyFragment) pagerAdapter.getItem(position)).HitAPI(activity, singleStudy.getTiles().get(position));
                    }
                }
            }
        });
        // Builds the tabs from the adapter's titles, which come from mFragmentTitleList, and links
        // tab taps to page changes.
        aboutTabLayout.setupWithViewPager(aboutViewPager);
        aboutTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Sets the pager to the tapped tab's position, then logs the tab text.
                aboutViewPager.setCurrentItem(tab.getPosition());
                Log.e("TAB_SELECTED", tab.getText() + "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Attaches the book adapter or refreshes it, then sets the buy bar and the purchase flags. The
     * refresh branch needs singleStudyAdapter to exist already and reuses whatever examPrepItem
     * holds.
     */
    private void InitBookAdapter(final SinglestudyModel singleStudy, String content_type) {
        if (refreshing) {
            singleStudyAdapter.udateData(examPrepItem);
            singleStudyAdapter.contentType = content_type;
            singleStudyAdapter.notifyDataSetChanged();
        } else {
            refreshing = false;
            ((CourseActivity) activity).setToolbarTitle(singleStudy.getBasic().getTitle());
            // An MRP of "0" or a selling price of "0" changes the button label. onClick compares
            // this label to decide between a free enrollment and the invoice screen.
            if (singleStudy.getBasic().getMrp().equals("0") || singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                buyNowBtn.setText(getString(R.string.add_my_courses));
            }
            // The book constructor takes the fragment manager, unlike the test-content
            // constructors.
            singleStudyAdapter = new SingleStudyAdapter(fragmentManager, activity, singleStudy, this);
            singleStudyAdapter.contentType = content_type;
            studyCourseRV.setAdapter(singleStudyAdapter);
            studyCourseRV.setVisibility(View.GONE);
            // The "free_course" preference overrides the model's purchase state: the bar is hidden
            // and "single_study" is set true.
            if (SharedPreference.getInstance().getBoolean("free_course")) {
                Constants.IS_PURCHASED = "0";
                buttonLow.setVisibility(View.GONE);
                SharedPreference.getInstance().putBoolean("single_study", true);
            } else {
                // Constants.IS_PURCHASED is set to "1" when is_purchased is "0", and to "0"
                // otherwise. "single_study" takes the opposite sense, false when the bar is shown.
                if (singleStudy.getBasic().getIs_purchased().equals("0")) {
                    Constants.IS_PURCHASED = "1";
                    buttonLow.setVisibility(View.VISIBLE);
                    SharedPreference.getInstance().putBoolean("single_study", false);
                    // An unpurchased course with is_expired "1" opens the blocking refer dialog.
                    // Only this book path checks expiry.
                    if (singleStudy.getBasic().getIs_expired().equalsIgnoreCase("1")) {
                        onReferCourse();
                    }
                } else {
                    Constants.IS_PURCHASED = "0";
                    buttonLow.setVisibility(View.GONE);
                    SharedPreference.getInstance().putBoolean("single_study", true);
                }
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, with one OK button that closes the whole host
     * activity.
     */
    private void onReferCourse() {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getLayoutInflater();
        View myLayout = layoutInflater.inflate(R.layout.dialog_refer_course, null, false);
        final Dialog couponDialog = new Dialog(activity);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps and Back are both disabled, so OK is the only way to leave the dialog.
        couponDialog.setCanceledOnTouchOutside(false);
        couponDialog.setCancelable(false);
        couponDialog.setContentView(myLayout);
        couponDialog.show();
        TextView referCourseTV = myLayout.findViewById(R.id.referCourseTV);
        Button okBtn = myLayout.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity first and then dismisses the dialog, which belongs to that
                // activity.
                activity.finish();
                couponDialog.dismiss();
            }
        });
    }

    /**
     * Builds or refreshes the adapter from the "raw" list of ExamPrepAllData. Apart from the data
     * type, the purchase-state rules match the other builders.
     */
    private void InitTestAdapter(final SinglestudyModel singleStudy, ArrayList<ExamPrepAllData> examPrepAllDataArrayList, String type) {
        if (refreshing) {
            singleStudyAdapter.udateAllData(examPrepAllDataArrayList);
            singleStudyAdapter.contentType = type;
            singleStudyAdapter.notifyDataSetChanged();
        } else {
            refreshing = false;
            ((CourseActivity) activity).setToolbarTitle(singleStudy.getBasic().getTitle());
            if (singleStudy.getBasic().getMrp().equals("0") || singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                buyNowBtn.setText(getString(R.string.add_my_courses));
            }
            // This constructor takes the whole raw list instead of one ExamPrepItem.
            singleStudyAdapter = new SingleStudyAdapter(activity, singleStudy, examPrepAllDataArrayList, this);
            singleStudyAdapter.contentType = type;
            studyCourseRV.setAdapter(singleStudyAdapter);
            studyCourseRV.setVisibility(View.GONE);
            // The free_course preference overrides the model here too. When it is false,
            // is_purchased "0" shows the buy bar and sets IS_PURCHASED to "1".
            if (SharedPreference.getInstance().getBoolean("free_course")) {
                Constants.IS_PURCHASED = "0";
                buttonLow.setVisibility(View.GONE);
                SharedPreference.getInstance().putBoolean("single_study", true);
            } else {
                if (singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("0")) {
                    Constants.IS_PURCHASED = "1";
                    buttonLow.setVisibility(View.VISIBLE);
                    SharedPreference.getInstance().putBoolean("single_study", false);
                } else {
                    Constants.IS_PURCHASED = "0";
                    buttonLow.setVisibility(View.GONE);
                    SharedPreference.getInstance().putBoolean("single_study", true);
                }
            }
        }
    }

    /**
     * Builds or refreshes the adapter from one ExamPrepItem for the test, video, concept, practice
     * or pdf type. It follows the same purchase rules as the other two builders.
     */
    private void InitTestAdapter(final SinglestudyModel singleStudy, ExamPrepItem examPrepItem, String currType) {
        if (refreshing) {
            singleStudyAdapter.udateData(examPrepItem);
            singleStudyAdapter.contentType = currType;
            singleStudyAdapter.notifyDataSetChanged();
        } else {
            refreshing = false;
            ((CourseActivity) activity).setToolbarTitle(singleStudy.getBasic().getTitle());
            if (singleStudy.getBasic().getMrp().equals("0") || singleStudy.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                buyNowBtn.setText(getString(R.string.add_my_courses));
            }
            // The type string is set on the adapter right after construction, before it is
            // attached to the RecyclerView.
            singleStudyAdapter = new SingleStudyAdapter(activity, singleStudy, examPrepItem, this);
            singleStudyAdapter.contentType = currType;
            studyCourseRV.setAdapter(singleStudyAdapter);
            studyCourseRV.setVisibility(View.GONE);
            // This purchase-state block matches the other builders line for line, so a change to
            // the rules must be made in all three.
            if (SharedPreference.getInstance().getBoolean("free_course")) {
                Constants.IS_PURCHASED = "0";
                buttonLow.setVisibility(View.GONE);
                SharedPreference.getInstance().putBoolean("single_study", true);
            } else {
                if (singleStudy.getBasic().getIs_purchased().equalsIgnoreCase("0")) {
                    Constants.IS_PURCHASED = "1";
                    buttonLow.setVisibility(View.VISIBLE);
                    SharedPreference.getInstance().putBoolean("single_study", false);
                } else {
                    Constants.IS_PURCHASED = "0";
                    buttonLow.setVisibility(View.GONE);
                    SharedPreference.getInstance().putBoolean("single_study", true);
                }
            }
        }
    }

    /**
     * Called by the adapters to switch content type. It sets refreshing before each fetch so the
     * response updates the current adapter. "All Courses" only logs, and any unknown title,
     * including "book", does nothing.
     */
    @Override
    public void onTitleClicked(String title) {
        switch (title) {
            case "All Courses":
                Log.e("ALLCOURSE", "");
                break;
            case "test":
                refreshing = true;
                API_GET_TEST_DATA_FIRST();
                break;
            case "video":
                refreshing = true;
                API_GET_VIDEO_DATA_FIRST();
                break;
            case "concept":
                refreshing = true;
                API_GET_CONCEPT_DATA_FIRST();
                break;
            case "practice":
                refreshing = true;
                API_GET_PRACTICE_DATA_FIRST();
                break;
            case "pdf":
                refreshing = true;
                API_GET_PDF_DATA_FIRST();
                break;
            case "raw":
                refreshing = true;
                API_GET_All_DATA_FIRST();
                break;
        }
    }

    /**
     * Fetches the course's full "raw" content list, parses each array element into
     * ExamPrepAllData, and passes the list to InitTestAdapter. It is called from callForData,
     * onTitleClicked and onResume.
     */
    private void API_GET_All_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface apiService = AppController.getRetrofitInstance().create(WebInterface.class);
            Log.e("USER_ID", SharedPreference.getInstance().getLoggedInUser().getId() + "");
            Log.e("COURSE_ID", SharedPreference.getInstance().getString("id") + "");
            // The two literal "1" arguments are sent exactly as written.
            apiService.API_GET_ALL_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"), "1", "1").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject data = response.body();

                        try {
                            JSONObject object = new JSONObject(data.toString());
                            Gson gson = new Gson();
                            Log.e("TAG_VERSION_NEW_API", object.toString());
                            if (object.optString("status").equals("true")) {
                                // A fresh list replaces the field, so elements from an earlier
                                // response are not kept.
                                examPrepAllDataArrayList = new ArrayList<>();
                                JSONArray allBranch = object.optJSONArray("data");
                                // A missing "data" array gives a null here. The loop then throws,
                                // and the exception is caught and only logged.
                                for (int i = 0; i < allBranch.length(); i++) {
                                    // Reads the same array again at each index, so the result is
                                    // the same as reading allBranch.get(i).
                                    examPrepAllData = gson.fromJson(object.optJSONArray("data").get(i).toString(), ExamPrepAllData.class);
                                    examPrepAllDataArrayList.add(examPrepAllData);
                                }
                                InitTestAdapter(singleStudy, examPrepAllDataArrayList, "raw");
                            } else {
                                RetrofitResponse.GetApiData(activity, object.optString("auth_code"));
                                // This relative path matches the toast case in ErrorCallBack, so
                                // the server message is shown to the user.
                                ErrorCallBack(object.getString("message"), "data_model/courses/exam/get_course_raw");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the buy button is handled. Other views that use this listener are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buyNowBtn) {
            // The label set by the adapter builders decides the action: the add-to-my-courses
            // label records a free enrollment, and any other label opens the invoice.
            if (buyNowBtn.getText().equals(getString(R.string.add_my_courses))) {
                API_MAKE_FREE_COURSE_TRANSACTION();
            } else {
                // With a null or empty tile list, a tap on a paid course does nothing.
                if (singleStudy.getTiles() != null) {
                    if (singleStudy.getTiles().size() != 0) {
                        Intent intent = new Intent(activity, CourseActivity.class);
                        intent.putExtra("frag_type", "course_invoice");
                        intent.putExtra("single_study", singleStudy);
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
