/*
 * Fills a vertical RecyclerView with the content of one course section, chosen by the type of the
 * Cards object passed to HitAPI. For the concept, practice, test, video, pdf and raw types it
 * sends a Retrofit request keyed by the logged-in user's id and the course id saved under "id" in
 * SharedPreference, parses the JSON reply with Gson and hands the result to one of the
 * InitTestAdapter overloads. The book type instead registers chat users in Firebase and shows the
 * course's own data through InitBookAdapter. Building a new adapter also writes the purchase state
 * to Constants.IS_PURCHASED and the "single_study" preference. If HitAPI arrives before the view
 * exists, the cards are held and replayed from onViewCreated.
 */
package com.dravotor.main.app.Practice.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Model.Courses.Cards;
import com.dravotor.main.app.Model.Courses.ExamPrepItem;
import com.dravotor.main.app.Model.Courses.Faculty;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Model.PostMCQ;
import com.dravotor.main.app.Practice.Fragment.SingleStudy;
import com.dravotor.main.app.Practice.Modal.ExamPrepAllData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.video.Model.chatPojo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutSingleStudyFragment extends MainFragment {

    /**
     * Used by the book and raw paths, and built from either the course model alone or a list of
     * ExamPrepAllData; the refreshing branches update it in place, so it must already exist when
     * refreshing is true.
     */
    private AboutSingleStudyAdapter singleStudyAdapter;
    /**
     * Used by the concept, practice, test, video and pdf paths; a new instance replaces the
     * RecyclerView adapter on every successful reply.
     */
    private AboutSingleStudyNewAdapter singleStudyNewAdapter;
    /**
     * Last ExamPrepItem parsed from a reply; it is overwritten by each successful item-based
     * request and read by InitBookAdapter when refreshing.
     */
    ExamPrepItem examPrepItem;
    RecyclerView studyCourseRV;
    SinglestudyModel singleStudy;
    Activity activity;
    /**
     * Holds only the most recently parsed element of the raw reply; the full result is in
     * examPrepAllDataArrayList.
     */
    ExamPrepAllData examPrepAllData;
    ArrayList<ExamPrepAllData> examPrepAllDataArrayList = new ArrayList<>();
    /**
     * When true, the list and book setups update the existing singleStudyAdapter instead of
     * building a new one, and skip the toolbar and purchase-state writes.
     */
    boolean refreshing=false;
    /**
     * Cards received by HitAPI before studyCourseRV was found; only the latest such call is kept,
     * since each one overwrites it.
     */
    Cards pendingCards;
    /**
     * The model travels as a Serializable argument under "single_study", so it is restored by
     * onCreate after the fragment is recreated by the system.
     */
    public static AboutSingleStudyFragment newInstance(SinglestudyModel singleStudy) {
        AboutSingleStudyFragment fragment = new AboutSingleStudyFragment();
        Bundle args = new Bundle();
        args.putSerializable("single_study", singleStudy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were set; every later path reads singleStudy without a
            // null check, so the fragment must be created through newInstance.
            singleStudy = (SinglestudyModel) getArguments().getSerializable("single_study");
        }
        // Initial host reference; HitAPI replaces it with the activity its caller passes.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_about_single_study, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        studyCourseRV = (RecyclerView) view.findViewById(R.id.studyCourseRV);
        // The layout manager is set here, before any adapter, so adapters attached later by the
        // reply handlers can lay out rows straight away.
        studyCourseRV.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Replays a request that arrived while the view did not exist, then clears it so a later
        // view recreation does not send it again.
        if (pendingCards != null) {
            HitAPI(activity, pendingCards);
            pendingCards = null;
        }

    }

    /**
     * Dispatches on the card type string; unknown types fall to the default branch and do nothing.
     * Each network branch returns at once and fills the list later in a Retrofit callback, while
     * the book branch works synchronously from singleStudy.
     */
    public void HitAPI(Activity activity, Cards cards) {
        this.activity = activity;
        if (studyCourseRV == null) {
            // The page is not made yet (the course answered before the pager's first layout).
            pendingCards = cards;
            return;
        }
        // Matching is exact and case-sensitive, so "Video" would fall into the default branch.
        switch (cards.getType()) {
            case "concept":
                API_GET_CONCEPT_DATA_FIRST();
                break;
            case "practice":
                API_GET_PRACTICE_DATA_FIRST();
                break;
            case "test":
                API_GET_TEST_DATA_FIRST();

                break;
            case "video":
                API_GET_VIDEO_DATA_FIRST();

                break;
            case "pdf":
                API_GET_PDF_DATA_FIRST();

                break;
            case "book":
                // Saves the whole faculty list first, before any Firebase write, so other screens
                // can read it even if a write fails.
                SharedPreference.getInstance().setFaculty(singleStudy.getFaculty());
                for(Faculty facultyy : singleStudy.getFaculty()){
                    // For each faculty entry that is incomplete, or whose space-free lowercased
                    // name plus the fixed mail suffix differs, ignoring case, from the logged-in
                    // user's name built the same way, the logged-in user is written again under
                    // the same node. Example: faculty name "Test User" becomes "testuser" plus the
                    // suffix; a logged-in user named "test user" gives the same string, so that
                    // entry triggers no user write.
                    if (!(facultyy.getName()!=null && facultyy.getId()!=null && facultyy.getEmail()!=null &&
                            !(facultyy.getName().isEmpty()) && !(facultyy.getId().isEmpty()) && !(facultyy.getEmail().isEmpty())
                            && (facultyy.getName().replace(" ","").trim().toLowerCase()+"@gmail.com").equalsIgnoreCase(SharedPreference.getInstance().getLoggedInUser().getName().replace(" ","").trim().toLowerCase()+"@gmail.com"))){
                            CREATE_SIGN_UP_LOGIN_METHOD("user");
                        }
                    // Only entries whose name, id and email are all non-null and non-empty are
                    // registered as faculty, because the id is used as the Firebase child key and
                    // the name builds the stored address.
                    if (facultyy.getName()!=null && facultyy.getId()!=null && facultyy.getEmail()!=null &&
                            !(facultyy.getName().isEmpty()) && !(facultyy.getId().isEmpty()) && !(facultyy.getEmail().isEmpty())){
                        CREATE_SIGN_UP_LOGIN_METHOD_FACULTY("faculty",facultyy);

                    }
                }
                // The adapter is built before notifyDataSetChanged, which relies on
                // singleStudyAdapter being non-null at that point.
                InitBookAdapter(singleStudy,"book");
                singleStudyAdapter.notifyDataSetChanged();

                Animation slide_to_right = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.item_slide_to_right);
                // Assumes the fragment in fragment_container is a SingleStudy whose mainRootRL
                // exists; any other fragment there makes the cast throw.
                SingleStudy fragment = (SingleStudy) getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container);
                // The root is revealed only on the book path here, with a slide-in animation,
                // because that path has no network wait.
                fragment.mainRootRL.setAnimation(slide_to_right);
                fragment.mainRootRL.setVisibility(View.VISIBLE);
                break;
            case "raw":
                API_GET_All_DATA_FIRST();
                break;
            default:
                break;
        }
    }
    /*
     *
     * Purpose:                 This method is used to create an user for chat using firebase with user details.
     * */
    public void CREATE_SIGN_UP_LOGIN_METHOD(String user_type) {
        // The write goes to user_new/<user id> with setValue, so any earlier record under that id
        // is replaced as a whole.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Calendar calendar = Calendar.getInstance();
        // The timestamp uses the device's default locale and a 12-hour clock with an AM/PM marker,
        // so its month and marker text vary with the device language.
        SimpleDateFormat mdformat = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
        String strDate = mdformat.format(calendar.getTime());
        // Only the "user" type, compared ignoring case, writes anything; other values leave the
        // method without effect.
        if (user_type.equalsIgnoreCase("user")) {
            // The stored address is the logged-in user's name with spaces removed, lowercased and
            // given the fixed mail suffix, the same form that the book branch compares against
            // faculty names.
            database.getReference().child("user_new").child(SharedPreference.getInstance().getLoggedInUser().getId()).setValue(new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(),
                    SharedPreference.getInstance().getLoggedInUser().getName(), SharedPreference.getInstance().getLoggedInUser().getName().replace(" ","").trim().toLowerCase()+"@gmail.com",
                    SharedPreference.getInstance().getLoggedInUser().getProfile_picture(),
                    user_type, strDate))
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            task.isSuccessful();
                        }
                    });
        }
    }
    /**
     * Writes the faculty record under user_new/<faculty id> with an empty picture and the given
     * type, with no check on user_type, so the caller must pass only complete entries.
     */
    public void CREATE_SIGN_UP_LOGIN_METHOD_FACULTY(String user_type,Faculty user) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
        String strDate = mdformat.format(calendar.getTime());

        {
            database.getReference().child("user_new").child(user.getId()).setValue(new chatPojo(user.getId(),user.getName(),user.getName().replace(" ","").trim().toLowerCase()+"@gmail.com",
                    "", user_type, strDate))
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            task.isSuccessful();
                        }
                    });

        }
    }


    private void API_GET_All_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Log.e("USER_ID", SharedPreference.getInstance().getLoggedInUser().getId()+"");
            Log.e("COURSE_ID", SharedPreference.getInstance().getString("id")+"");
            // The two trailing "1" arguments are passed as they stand to the raw-data endpoint.
            Call<JsonObject> call = webInterface.API_GET_ALL_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),"1","1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Retrofit gives a null body for non-2xx replies, so those end here with no
                    // message to the user.
                    if (response.body() != null) {
                        JsonObject jsonObject1 = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonObject1.toString());
                            Gson gson = new Gson();
                            Log.e("TAG_VERSION_NEW_API", jsonObject.toString());
                            // Only the string "true" in status counts as success; a missing status
                            // reads as an empty string and goes to the error branch.
                            if (jsonObject.optString("status").equals("true")) {
                                // A new list replaces the old one, so repeated loads do not pile
                                // up entries from earlier replies.
                                examPrepAllDataArrayList = new ArrayList<>();

                                JSONArray jsonArray=jsonObject.optJSONArray("data");
                                // A reply without a "data" array makes optJSONArray return null;
                                // the resulting exception is caught below and the list stays
                                // unchanged.
                                for (int i=0;i<jsonArray.length();i++){

                                    examPrepAllData = gson.fromJson(jsonObject.optJSONArray("data").get(i).toString(), ExamPrepAllData.class);
                                    examPrepAllDataArrayList.add(examPrepAllData);

                                }
                                // Uses the list overload, so the raw path shares
                                // singleStudyAdapter with the book path rather than the item-based
                                // adapter.
                                InitTestAdapter(singleStudy,examPrepAllDataArrayList,"raw");

                            } else {
                                // Passes the auth code on first, then shows the message; this
                                // request type is the one ErrorCallBack answers with a toast.
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                ErrorCallBack(jsonObject.getString("message"), "data_model/courses/exam/get_course_raw");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed call, such as a timeout, shows the throwable's own message.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, no request is sent and the list keeps whatever it showed before.
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    /*
     *
     * Purpose :         This method will be called if any issue occurs in API Response and this will show an error
     *                   view with particular image and message.
     *
     * */
    public void ErrorCallBack(String message, String request_Type) {
        // Only the relative course-raw path shows a toast; the full address case does nothing, and
        // other request types fall through to the message checks below.
        switch (request_Type) {
            case "https://admin.studyportal.example/data_model/courses/course/get_single_course_info_raw":
                break;
            case "data_model/courses/exam/get_course_raw":
                Helper.showToast(activity, message, 1);
                break;

        }
        // getResources needs the fragment to be attached, so a reply arriving after detachment
        // throws here.
        if (message.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {
            // The internet error text selects error layout variant 1 and "Something went wrong"
            // selects variant 2, both keyed by the same request type.
            Helper.showErrorLayoutForNoNav(request_Type, activity, 1, 1);
        }
        if (message.contains("Something went wrong")) {
            Helper.showErrorLayoutForNoNav(request_Type, activity, 1, 2);
        }
    }


    private void InitBookAdapter(SinglestudyModel single, String bookcase) {
        // The refreshing branch reuses examPrepItem from the last item-based reply rather than the
        // model passed in, and leaves the toolbar and purchase state as they were.
        if (refreshing){
            singleStudyAdapter.udateData(examPrepItem);
            AboutSingleStudyAdapter.contentType = bookcase;
            singleStudyAdapter.notifyDataSetChanged();
        }else {
            refreshing=false;
            ((CourseActivity) activity).setToolbarTitle(single.getBasic().getTitle());

            if (single.getBasic().getMrp().equals("0") || single.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                singleStudyAdapter = new AboutSingleStudyAdapter(activity, single);
            } else {
                singleStudyAdapter = new AboutSingleStudyAdapter(activity, single);

            }
            // contentType is static, so setting it changes the mode of every
            // AboutSingleStudyAdapter instance, not only this one.
            AboutSingleStudyAdapter.contentType = bookcase;
            studyCourseRV.setAdapter(singleStudyAdapter);
            // Purchase mapping: a free course, or any is_purchased value other than "0", gives
            // IS_PURCHASED "0" with single_study true; is_purchased equal to "0" gives
            // IS_PURCHASED "1" with single_study false. The same mapping is repeated in both
            // InitTestAdapter overloads, so a change must be made in all three places.
            if (SharedPreference.getInstance().getBoolean("free_course")) {
                Constants.IS_PURCHASED = "0";
                SharedPreference.getInstance().putBoolean("single_study", true);
            } else if (single.getBasic().getIs_purchased().equals("0")) {
                Constants.IS_PURCHASED = "1";
                SharedPreference.getInstance().putBoolean("single_study", false);
                if (single.getBasic().getIs_expired().equalsIgnoreCase("1"))
                ;
            } else {
                Constants.IS_PURCHASED = "0";
                SharedPreference.getInstance().putBoolean("single_study", true);

            }
        }

    }


    private void API_GET_PDF_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ postMCQ = PostMCQ.getInstance();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            // The pdf request sends the user id, the stored course id and a fixed "1".
            Call<JsonObject> call = webInterface.API_GET_PDF_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),"1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject jsonObject1 = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonObject1.toString());
                            Gson gson = new Gson();
                            Log.e("TAG_NOTES", jsonObject.toString());
                            Log.e("USER_ID", SharedPreference.getInstance().getLoggedInUser().getId()+"");
                            Log.e("ID", SharedPreference.getInstance().getString("id")+"");
                            if (jsonObject.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(jsonObject.optString("data"), ExamPrepItem.class);
                                // With Constants.ISCONCEPT empty the notes are listed in this
                                // page; otherwise the first entry opens directly in a new
                                // CourseActivity screen.
                                if (Constants.ISCONCEPT.isEmpty()) {
                                    InitTestAdapter(singleStudy, examPrepItem, "pdf");
                                }else{
                                    Intent intent = new Intent(activity, CourseActivity.class);
                                    intent.putExtra("examprep", examPrepItem);
                                    intent.putExtra("frag_type", "exampreplast");
                                    intent.putExtra("title", "Sample notes");
                                    intent.putExtra("content_type", "pdf");
                                    intent.putExtra("single_study", singleStudy);
                                    // Needs at least one list entry with at least one total; an
                                    // empty list throws, the catch below swallows it, and nothing
                                    // opens.
                                    intent.putExtra("test_type", (Serializable) examPrepItem.getList().get(0).getTotal().get(0));
                                    intent.putExtra("list", (Serializable) examPrepItem.getList().get(0));
                                    // The opened entry's id is saved as main_id before the screen
                                    // starts, so the new activity can read it from preferences.
                                    SharedPreference.getInstance().putString("main_id", examPrepItem.getList().get(0).getId());
                                    activity.startActivity(intent);
                                }
                            } else {
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                // This request type matches no case in ErrorCallBack's switch, so
                                // only the internet and "Something went wrong" messages produce
                                // visible output.
                                ErrorCallBack(jsonObject.getString("message"), "https://admin.studyportal.example/data_model/courses/exam/get_test_data");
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
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void API_GET_TEST_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ postMCQ = PostMCQ.getInstance();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = webInterface.API_GET_TEST_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),"1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject jsonObject1 = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonObject1.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", jsonObject.toString());
                            if (jsonObject.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(jsonObject.optString("data"), ExamPrepItem.class);
                                // The test reply goes to the item-based adapter with "test" as its
                                // request type.
                                InitTestAdapter(singleStudy, examPrepItem, "test");
                            } else {
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                ErrorCallBack(jsonObject.getString("message"), "https://admin.studyportal.example/data_model/courses/exam/get_test_data");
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
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds or updates singleStudyAdapter from a list of ExamPrepAllData; the content type is
     * written to the static field shared by all AboutSingleStudyAdapter instances.
     */
    private void InitTestAdapter(SinglestudyModel single, ArrayList<ExamPrepAllData> list,  String test) {
        if (refreshing){
            // Updating in place keeps the attached adapter and scroll state; it needs
            // singleStudyAdapter to have been built by an earlier non-refreshing call.
            singleStudyAdapter.udateAllData(list);
            AboutSingleStudyAdapter.contentType = test;
            singleStudyAdapter.notifyDataSetChanged();
        }else {
            refreshing=false;
            ((CourseActivity) activity).setToolbarTitle(single.getBasic().getTitle());

            // A new adapter is built from the fetched list whatever the MRP or the selling price is.
            if (single.getBasic().getMrp().equals("0") || single.getBasic().getCourse_sp().equalsIgnoreCase("0")) {
                singleStudyAdapter = new AboutSingleStudyAdapter(activity, single,list);
            } else {
                singleStudyAdapter = new AboutSingleStudyAdapter(activity, single,list);
            }
            AboutSingleStudyAdapter.contentType = test;

            studyCourseRV.setAdapter(singleStudyAdapter);
            // The purchase state is written only when a new adapter is built, never on the
            // refreshing branch.
            if (SharedPreference.getInstance().getBoolean("free_course")) {
                Constants.IS_PURCHASED = "0";
                SharedPreference.getInstance().putBoolean("single_study", true);
            } else if (single.getBasic().getIs_purchased().equalsIgnoreCase("0")) {
                Constants.IS_PURCHASED = "1";
                SharedPreference.getInstance().putBoolean("single_study", false);
            } else {
                Constants.IS_PURCHASED = "0";
                SharedPreference.getInstance().putBoolean("single_study", true);

            }
        }

    }

    /**
     * Always builds a new AboutSingleStudyNewAdapter, ignoring refreshing, and passes the content
     * type through the constructor rather than a static field, so singleStudyAdapter and its
     * contentType are left untouched.
     */
    private void InitTestAdapter(SinglestudyModel single, ExamPrepItem list, String request_type) {

        singleStudyNewAdapter = new AboutSingleStudyNewAdapter(activity, single, list,request_type);

        // Replacing the adapter drops the rows of whichever adapter was shown before, including a
        // book or raw list.
        studyCourseRV.setAdapter(singleStudyNewAdapter);
        // Writes the purchase state on every successful item-based reply, so the last reply to
        // arrive decides the stored values.
        if (SharedPreference.getInstance().getBoolean("free_course")) {
            Constants.IS_PURCHASED = "0";
            SharedPreference.getInstance().putBoolean("single_study", true);
        } else if (single.getBasic().getIs_purchased().equalsIgnoreCase("0")) {
            Constants.IS_PURCHASED = "1";
            SharedPreference.getInstance().putBoolean("single_study", false);
        } else {
            Constants.IS_PURCHASED = "0";
            SharedPreference.getInstance().putBoolean("single_study", true);

        }

    }

    private void API_GET_VIDEO_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ postMCQ = PostMCQ.getInstance();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            // The video request takes the same three arguments as the test and pdf requests.
            Call<JsonObject> call = webInterface.API_GET_VIDEO_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),"1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject jsonObject1 = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonObject1.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", jsonObject.toString());
                            if (jsonObject.optString("status").equals("true")) {
                                ArrayList<Cards> list = new ArrayList<>();
                                examPrepItem = gson.fromJson(jsonObject.optString("data"), ExamPrepItem.class);
                                // The video reply goes to the item-based adapter with "video" as
                                // its request type.
                                InitTestAdapter(singleStudy, examPrepItem, "video");
                            } else {
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                // The error type passed here matches no case in ErrorCallBack's
                                // switch, so only the message checks there can show anything.
                                ErrorCallBack(jsonObject.getString("message"), "https://admin.studyportal.example/data_model/courses/exam/get_video_data");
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
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    private void API_GET_CONCEPT_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ postMCQ = PostMCQ.getInstance();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            // The concept path calls the endpoint method named with the trailing 1; its reply has
            // the same status and data shape as the others.
            Call<JsonObject> call = webInterface.API_GET_CONCEPT_DATA_FIRST1(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),"1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject jsonObject1 = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonObject1.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", jsonObject.toString());
                            if (jsonObject.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(jsonObject.optString("data"), ExamPrepItem.class);
                                // The concept reply goes to the item-based adapter with "concept"
                                // as its request type.
                                InitTestAdapter(singleStudy, examPrepItem, "concept");
                            } else {
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                // Reuses the video request type for error handling, so a concept
                                // failure shows the same error layout as a video failure.
                                ErrorCallBack(jsonObject.getString("message"), "https://admin.studyportal.example/data_model/courses/exam/get_video_data");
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
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void API_GET_PRACTICE_DATA_FIRST() {
        if (Helper.isNetworkConnected(activity)) {
            PostMCQ postMCQ = PostMCQ.getInstance();
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            Call<JsonObject> call = webInterface.API_GET_PRACTICE_DATA_FIRST(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getString("id"),"1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject jsonObject1 = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonObject1.toString());
                            Gson gson = new Gson();
                            Log.e("TAG", jsonObject.toString());
                            if (jsonObject.optString("status").equals("true")) {
                                examPrepItem = gson.fromJson(jsonObject.optString("data"), ExamPrepItem.class);
                                // The practice reply goes to the item-based adapter with
                                // "practice" as its request type.
                                InitTestAdapter(singleStudy, examPrepItem, "practice");

                            } else {
                                // Unlike the other handlers, this one shows the error before
                                // passing the auth code on.
                                ErrorCallBack(jsonObject.getString("message"), "https://admin.studyportal.example/data_model/courses/exam/get_practice");
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // As in the other handlers, a network or parsing failure from Retrofit shows
                    // only the throwable's message.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

}
