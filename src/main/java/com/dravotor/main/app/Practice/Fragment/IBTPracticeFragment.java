/*
 * Shows a practice screen whose tabs are course types chosen for the section given by the "index"
 * argument, each tab backed by an IBTPracticeChildFragment, with a toolbar title that lets the
 * user switch the selected stream. The stored "category" map of streams to sub-streams is read
 * into mainCategory and subCategory, and the chosen stream's id is kept in mainCatId. reloadTabs
 * and reloadPreferences pass that id to child pages together with each tab's course type id.
 * Choosing the preferences item sets is_preferences, so the next onResume fetches preferences from
 * the server, rebuilds and stores the map, and reselects a stream. SearchCourse queries the server
 * and opens the results in PracticeSearchFragment, paging by the id of the last result.
 */
package com.dravotor.main.app.Practice.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Model.People;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Practice.Adapter.IBTPracticeViewPagerAdapter;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for the stream popup's clicks itself; a click and a pending "position_selected" title
 * are both applied by matching the title against stream names.
 */
public class IBTPracticeFragment extends MainFragment  implements PopupMenu.OnMenuItemClickListener {
    TabLayout tabLayout;
    public ViewPager viewPager;
    Activity activity;
    public IBTPracticeViewPagerAdapter pagerAdapter;
    private final String title = "";
    /**
     * Section selector read from the arguments; 1, 2 and 3 pick which id list of the section
     * divider becomes the tabs, and any other value yields no tabs.
     */
    private int index;
    /**
     * Streams in the iteration order of the stored map; popup items and the fallback first stream
     * come from this list.
     */
    private ArrayList<StreamResponse> mainCategory;
    /**
     * Every sub-stream of every stored stream flattened into one list; examSubCatList is filtered
     * from it by parent id.
     */
    public ArrayList<SubStreamResponse> subCategory;
    /**
     * Course types shown as tabs, kept at the same positions as mFragmentList and
     * mFragmentTitleList, so tab i's course type id is at index i here.
     */
    public ArrayList<People> coursesDataArrayList;
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    LinkedHashMap<String, ArrayList<Video>> practiceTabsData;
    /**
     * The whole course type master list, which initView filters into coursesDataArrayList.
     */
    public ArrayList<People> coursesDataArrayList1;
    public StreamResponse streamResponse;
    /**
     * Id of the selected stream; it is sent to child pages along with a course type id.
     */
    public String mainCatId;
    /**
     * Set when the user opens course preferences from the popup, so the following onResume
     * refetches preferences and then clears it.
     */
    boolean is_preferences = false;
    public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> SelectedPrefs;
    public PopupMenu popupMenu;
    /**
     * Query of the last search; a different query resets last_course_id so paging restarts.
     */
    private String searchContent;
    /**
     * Id of the last course in the previous search result, sent back with the same query.
     */
    private String last_course_id = "";
    /**
     * Sub-streams of the stream last chosen from the popup, refilled on each choice.
     */
    public ArrayList<SubStreamResponse> examSubCatList;

    /**
     * Puts the section index into the arguments, so it is read back by getBundleData and survives
     * the fragment being recreated by the system.
     */
    public static IBTPracticeFragment newInstance(int index) {
        Bundle args = new Bundle();
        IBTPracticeFragment fragment = new IBTPracticeFragment();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps below run in a fixed order: activity must be set before getMainCategory casts
        // it and uses its storage, and the lists must exist before getMainCategory and initView
        // fill them.
        View view = inflater.inflate(R.layout.ibt_fragment_practice, null);
        activity = getActivity();
        getBundleData();
        mainCategory = new ArrayList<>();
        subCategory = new ArrayList<>();
        coursesDataArrayList = new ArrayList<>();
        coursesDataArrayList1 = new ArrayList<>();
        getMainCategory();
        initView(view);
        return view;
    }

    /**
     * Leaves index at its default of zero when no arguments were set, which produces no tabs in
     * initView.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            index = bundle.getInt("index");
        }
    }

    /**
     * Builds the tabs from the cached master response; any exception here, including a failed cast
     * of the activity, is only printed and can leave the tabs partly built.
     */
    private void initView(View view) {
        try {
            tabLayout = view.findViewById(R.id.tab_layout_practice);
            viewPager = view.findViewById(R.id.view_pager_videos_parent);
            examSubCatList = new ArrayList<>();
            ((BaseABNavActivity) activity).toolbar.setTitle("Practice");
            ((BaseABNavActivity) activity).toolbar.setVisibility(View.VISIBLE);
            if (((BaseABNavActivity) activity).notificationiconIV.getVisibility() == View.GONE){
                ((BaseABNavActivity) activity).notificationiconIV.setVisibility(View.VISIBLE);
            }
            // Keeps the empty list made in onCreateView when the master response has no course
            // types, so the loops below simply add nothing.
            if (SharedPreference.getInstance().getMasterHitResponse().getCourse_type_master() != null){
                coursesDataArrayList1 = SharedPreference.getInstance().getMasterHitResponse().getCourse_type_master();
            }
            // Course type ids shown as tabs depend on the section this fragment was opened for
            String[] ids = {};
            if (index == 1){
                if (SharedPreference.getInstance().getMasterHitResponse().getSectionDivider() != null){
                    // Constants.ISCONCEPT is written here as a shared global, so it holds whatever
                    // value the last built section set.
                    Constants.ISCONCEPT = "";
                    ids =  SharedPreference.getInstance().getMasterHitResponse().getSectionDivider().getCourseTypeIds().split(",");
                }
            }else if (index == 2) {
                if (SharedPreference.getInstance().getMasterHitResponse().getSectionDivider() != null){
                    Constants.ISCONCEPT = "";
                    ids =  SharedPreference.getInstance().getMasterHitResponse().getSectionDivider().getTestTypeIds().split(",");
                }
            }else if (index == 3) {
                if (SharedPreference.getInstance().getMasterHitResponse().getSectionDivider() != null){
                    Constants.ISCONCEPT = "2";
                    ids =  SharedPreference.getInstance().getMasterHitResponse().getSectionDivider().getNotes_type_ids().split(",");
                }
            }
            // The outer loop runs over the section's ids, so tab order follows that id list rather
            // than the master list; for ids "7,3" the course with id 7 becomes the first tab, and
            // an id listed twice yields two tabs.
            for (int k = 0; k < ids.length; k++) {
                for (int l = 0; l < coursesDataArrayList1.size(); l++) {
                    if (coursesDataArrayList1.get(l).getId().equals(ids[k])){
                        coursesDataArrayList.add(coursesDataArrayList1.get(l));
                    }
                }
            }
            for (int i = 0; i < coursesDataArrayList.size(); i++) {
                addFragment(i);
            }
            viewPager.setCurrentItem(0);
            // The adapter gets the same fragment and title lists that addFragment filled, plus the
            // tab count.
            pagerAdapter = new IBTPracticeViewPagerAdapter(getChildFragmentManager(), activity, mFragmentList, mFragmentTitleList, coursesDataArrayList.size());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Moves the pager to the tapped tab's position; the other two callbacks do
                    // nothing.
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the index field; here it is the tab position, passed to the child page
     * and used to look up the tab's title.
     */
    private void addFragment(int index) {
        mFragmentList.add(IBTPracticeChildFragment.newInstance(index));
        mFragmentTitleList.add(coursesDataArrayList.get(index).getName());
    }
    /**
     * Reloads every tab whose page is made for the chosen stream, so that the pager's kept
     * neighbours do not show the old stream; a page made later reads mainCatId itself.
     */
    private void reloadTabs() {
        for (int i = 0; i < mFragmentList.size(); i++) {
            // Pages whose view is null have not been created yet and are skipped.
            if (mFragmentList.get(i).getView() != null) {
                ((IBTPracticeChildFragment) mFragmentList.get(i)).HitAPI(mainCatId, coursesDataArrayList.get(i).getId(), false, activity, true);
            }
        }
    }
    /**
     * Picks the selected stream from the stored preferences and writes its name to the toolbar and
     * to "sub_title1". The stored map must hold at least one stream, because the fallbacks read
     * mainCategory.get(0).
     */
    private void getMainCategory() {
        SelectedPrefs = (LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>>) Helper.getStorageInstance(getActivity()).getRecordObject("category");
        for (StreamResponse streamResponse : SelectedPrefs.keySet()) {
            mainCategory.add(streamResponse);
            // Keeps all sub-streams of every stream, so later filtering by parent id can find
            // those of any stream.
            subCategory.addAll(SelectedPrefs.get(streamResponse));
        }
        // Only logs each stream and its sub-streams; it changes no state.
        for (StreamResponse key : SelectedPrefs.keySet()) {
            ArrayList<SubStreamResponse> subStreamResponse = SelectedPrefs.get(key);
            Log.e("MY_SELECTED_EXAM_2", "" + key.getText());
            for (int j = 0; j < subStreamResponse.size(); j++) {
                Log.e("", "" + subStreamResponse.get(j).getText());
            }
        }
        // A saved title means a stream was chosen before. A stored "exam_pref_title" record wins
        // over a title match, because the final id is taken from streamResponse further down. For
        // example, with streams [A, B], title "B" and record A, the loop sets mainCatId to B's id,
        // but the end resets it to A's id and rewrites "sub_title1" as A's name.
        if (!SharedPreference.getInstance().getString("sub_title1").isEmpty()){
            streamResponse = (StreamResponse) Helper.getStorageInstance(activity).getRecordObject("exam_pref_title");
            if (streamResponse != null) {
                mainCatId = streamResponse.getId();
            }
            for (int i = 0; i < mainCategory.size(); i++) {
                if (SharedPreference.getInstance().getString("sub_title1").equals(mainCategory.get(i).getText_name())) {
                    mainCatId = mainCategory.get(i).getId();
                    if (streamResponse == null) {
                        streamResponse = mainCategory.get(i);
                    }
                    break;
                }
            }
        }else {
            streamResponse = mainCategory.get(0);
        }
        // Falls back to the first stream when neither the record nor a title match gave an id.
        if (TextUtils.isEmpty(mainCatId)){
            mainCatId = mainCategory.get(0).getId();
            streamResponse = mainCategory.get(0);
        }
        // The id is taken from streamResponse again so that mainCatId, the toolbar title and
        // "sub_title1" all name the same stream.
        if (streamResponse != null){
            ((BaseABNavActivity) activity).toolbartitleTV.setText(streamResponse.getText_name());
            SharedPreference.getInstance().putString("sub_title1", String.format("%s", streamResponse.getText_name()));
            mainCatId = streamResponse.getId();
        }else {
            ((BaseABNavActivity) activity).toolbartitleTV.setText(mainCategory.get(0).getText_name());
            SharedPreference.getInstance().putString("sub_title1", String.format("%s", mainCategory.get(0).getText_name()));
            mainCatId = mainCategory.get(0).getId();
        }
    }
    /**
     * Fetches the user's chosen sub-category ids, regroups them under their parent streams, and
     * replaces the stored "category" map. With no network connection it only shows a toast.
     */
    private void API_GET_PREFERENCES() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            webInterface.API_GET_PREFERENCES(SharedPreference.getInstance().getLoggedInUser().getId()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject jsonElement = response.body();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The status field is compared as the string "true".
                        if (jsonObject.optString("status").equals("true")) {
                            Log.e("String Preferences", jsonElement.toString());
                            // optString gives an empty string, not null, when cat_id is absent, so
                            // a user with no saved ids takes the course selection branch below.
                            String categoryid = jsonObject.optJSONObject("data").optString("cat_id");
                            if (categoryid != null && !categoryid.isEmpty()) {
                                ArrayList<StreamResponse> main_category = new ArrayList<>();
                                ArrayList<SubStreamResponse> sub_categoryChild = new ArrayList<>();
                                LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> SelectedPrefs = new LinkedHashMap<>();
                                ArrayList<SubStreamResponse> subpreference = new ArrayList<>();
                                MasterRegistrationResponse registrationResponse = SharedPreference.getInstance().getRegistrationResponse();
                                ArrayList<SubStreamResponse> allsub_category = registrationResponse.getMain_sub_category();
                                if (categoryid != null && !TextUtils.isEmpty(categoryid)) {
                                    // For "12,40" the sub-categories with ids 12 and 40 are
                                    // collected in that order from the registration master list;
                                    // ids not in that list are dropped.
                                    String CATEGORY_ID[] = categoryid.split(",");
                                    for (String Id : CATEGORY_ID) {
                                        for (SubStreamResponse subStreamResponse : allsub_category) {
                                            if (subStreamResponse.getId().equals(Id)) {
                                                subpreference.add(subStreamResponse);
                                            }
                                        }
                                    }
                                    // Groups the chosen sub-categories by parent id, compared
                                    // without case, and adds a stream only if it has at least one
                                    // chosen child, so the map keeps the master order of streams.
                                    for (StreamResponse text : registrationResponse.getMain_category()) {
                                        sub_categoryChild = new ArrayList<>();
                                        for (SubStreamResponse subStreamResponse : subpreference) {
                                            if (subStreamResponse.getParent_id().equalsIgnoreCase(text.getId()))
                                                sub_categoryChild.add(subStreamResponse);
                                        }
                                        if (sub_categoryChild.size() > 0 && text.getId().equalsIgnoreCase(sub_categoryChild.get(0).getParent_id())) {
                                            SelectedPrefs.put(text, sub_categoryChild);
                                        }
                                    }

                                    // Cached records and preference keys built for the old
                                    // preferences are removed before the new map is stored, so
                                    // screens that use them rebuild from the new choice.
                                    Helper.getStorageInstance(getActivity()).deleteRecord("study");
                                    Helper.getStorageInstance(getActivity()).deleteRecord("study_title");
                                    Helper.getStorageInstance(getActivity()).deleteRecord("daily_dose_home");
                                    Helper.getStorageInstance(getActivity()).deleteRecord("daily_dose_title");
                                    SharedPreference.getInstance().remove("subtitle");
                                    SharedPreference.getInstance().remove("feedpreference");

                                    Helper.getStorageInstance(getActivity()).addRecordStore("category", SelectedPrefs);
                                    reloadPreferences();
                                }
                            }else {
                                // With no saved preferences the current activity is finished and
                                // the user is sent to course selection.
                                Intent intent = new Intent(getActivity(), ChooseCoursesActivity.class);
                                intent.putExtra("frag_type","course_selection");
                                activity.finish();
                                startActivity(intent);
                            }
                        } else {
                            // A false status shows the message and passes the auth code to
                            // RetrofitResponse.GetApiData.
                            ErrorCall(jsonObject.optString("message"), "https://admin.coursehub.example/data_model/user/registration/get_prefrences");
                            RetrofitResponse.GetApiData(getActivity(), jsonObject.optString("auth_code"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network or parse failure only shows the throwable's message.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs after onCreateView, so the stream lists and the pager adapter already exist here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mainCategory.isEmpty()) {
            ((BaseABNavActivity) activity).downarrowIV.setVisibility(View.VISIBLE);
            // The title comes from "sub_title1" when it is set, otherwise from the first stream.
            if (SharedPreference.getInstance().getString("sub_title1").isEmpty()){
                ((BaseABNavActivity) activity).toolbartitleTV.setText(mainCategory.get(0).getText_name());
            }else {
                ((BaseABNavActivity) activity).toolbartitleTV.setText(SharedPreference.getInstance().getString("sub_title1"));
            }
            ((BaseABNavActivity) activity).titleRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is rebuilt on every tap from the current mainCategory, so it
                    // reflects streams reloaded after a preferences change; its last item opens
                    // the preferences screen.
                    popupMenu = new PopupMenu(activity, ((BaseABNavActivity) activity).toolbartitleTV, Gravity.LEFT);
                    for (int i = 0; i < mainCategory.size(); i++) {
                        popupMenu.getMenu().add(mainCategory.get(i).getText_name());
                    }
                    popupMenu.getMenu().add(getResources().getString(R.string.my_preferences));
                    popupMenu.setOnMenuItemClickListener(IBTPracticeFragment.this);
                    popupMenu.show();
                }
            });
        }
        // A title left in "position_selected" is applied as if it were picked from the popup;
        // onDefaultMenuItemClicked then clears it.
        if (SharedPreference.getInstance().getString("position_selected") != null && !TextUtils.isEmpty(SharedPreference.getInstance().getString("position_selected"))){
            onDefaultMenuItemClicked(SharedPreference.getInstance().getString("position_selected"));
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Applies a stream chosen by title, in the same way as onMenuItemClick, and then clears
     * "position_selected". The loop does not stop at the first match, so when two streams share a
     * name the last one is selected.
     */
    private void onDefaultMenuItemClicked(String title) {
        try {
            if (!title.equals(getResources().getString(R.string.my_preferences))) {
                if (!mainCategory.isEmpty()) {
                    for (int i = 0; i < mainCategory.size(); i++) {
                        if (title.equals(mainCategory.get(i).getText_name())) {
                            ((BaseABNavActivity) activity).toolbartitleTV.setText(title);
                            if (!examSubCatList.isEmpty()) {
                                examSubCatList.clear();
                            }
                            for (SubStreamResponse subStreamResponse : subCategory) {
                                // Collects the sub-streams whose parent id equals the chosen
                                // stream's id.
                                if (subStreamResponse.getParent_id().equals(mainCategory.get(i).getId())) {
                                    examSubCatList.add(subStreamResponse);
                                }
                            }
                            mainCatId = mainCategory.get(i).getId();
                            streamResponse = mainCategory.get(i);
                            reloadTabs();
                            // Stores the chosen stream, so getMainCategory prefers it the next
                            // time the fragment is built.
                            Helper.getStorageInstance(activity).addRecordStore("exam_pref_title", streamResponse);
                        }
                    }
                }
            } else {
                // Setting the flag makes the next onResume refetch preferences once the
                // preferences screen returns.
                is_preferences = true;
                startActivity(new Intent(activity, ChooseCoursesActivity.class));
            }
            // Clearing happens inside the try, so it is skipped if an earlier step throws.
            SharedPreference.getInstance().putString("position_selected", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs a course search. The id of the last result from the previous search is sent as
     * last_course_id when the query is the same; another query starts from the first page.
     */
    public void SearchCourse(String query) {
        if (!query.equals(searchContent)) last_course_id = "";
        searchContent = query;
        API_SEARCH_COURSE_EXAM();
    }

    /**
     * Sends the user id, the query and last_course_id to the search endpoint. A non-empty result
     * replaces the fragment container with PracticeSearchFragment on the back stack under
     * "course_searched_query".
     */
    private void API_SEARCH_COURSE_EXAM() {
        if (Helper.isNetworkConnected(activity)) {
            WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
            webInterface.API_SEARCH_COURSE_EXAM(SharedPreference.getInstance().getLoggedInUser().getId(), searchContent, last_course_id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject jsonElement = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonElement.toString());
                            Gson gson = new Gson();

                            Log.e("TAG", jsonObject.toString());
                            if (jsonObject.optString("status").equals("true")) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    ArrayList<Courselist> arrayList = new ArrayList<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        // Each array element is parsed into a Courselist through
                                        // its JSON text.
                                        arrayList.add(new Gson().fromJson(data.get(i).toString(), Courselist.class));
                                    }
                                    // For example, results ending with a course of id 57 make the
                                    // next search with the same query send 57.
                                    last_course_id = arrayList.get(arrayList.size() - 1).getId();
                                    ((BaseABNavActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, PracticeSearchFragment.newInstance(arrayList)).addToBackStack("course_searched_query").commit();
                                } else {
                                    // An empty result shows the server's message; getString throws
                                    // when "message" is missing, and that exception is caught and
                                    // printed below.
                                    ErrorCallBack(jsonObject.getString("message"), "https://admin.coursehub.example/data_model/courses/Course/search_course_exam");
                                }
                            } else {
                                RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                ErrorCallBack(jsonObject.getString("message"), "https://admin.coursehub.example/data_model/courses/Course/search_course_exam");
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
     * Shows the message as a short toast.
     */
    public void ErrorCallBack(String message, String Tag) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        try {
            // Mirrors onDefaultMenuItemClicked but matches on the menu item's title and does not
            // touch "position_selected".
            if (!menuItem.getTitle().equals(getResources().getString(R.string.my_preferences))) {
                if (!mainCategory.isEmpty()) {
                    for (int i = 0; i < mainCategory.size(); i++) {
                        if (menuItem.getTitle().equals(mainCategory.get(i).getText_name())) {
                            ((BaseABNavActivity) activity).toolbartitleTV.setText(menuItem.getTitle().toString());
                            if (!examSubCatList.isEmpty()) {
                                examSubCatList.clear();
                            }
                            for (SubStreamResponse subStreamResponse : subCategory) {
                                if (subStreamResponse.getParent_id().equals(mainCategory.get(i).getId())) {
                                    examSubCatList.add(subStreamResponse);
                                }
                            }
                            // Selecting a stream updates mainCatId first, so reloadTabs sends the
                            // new id to every created page.
                            mainCatId = mainCategory.get(i).getId();
                            streamResponse = mainCategory.get(i);
                            reloadTabs();
                            Helper.getStorageInstance(activity).addRecordStore("exam_pref_title", streamResponse);
                        }
                    }
                }
            } else {
                is_preferences = true;
                startActivity(new Intent(activity, ChooseCoursesActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value comes from the inherited options handler, not from whether a stream
        // matched.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseABNavActivity) activity).toolbar.setTitle("Study");
        ((BaseABNavActivity) activity).toolbar.setVisibility(View.VISIBLE);
        // Both the local flag and the stored "is_pref" flag trigger a refetch; both are cleared
        // right after the request is queued, before the response arrives.
        if (is_preferences || SharedPreference.getInstance().getBoolean("is_pref")) {
            API_GET_PREFERENCES();
            SharedPreference.getInstance().putBoolean("is_pref", false);
            is_preferences = false;
        }
    }

    /**
     * Runs once the fetched preferences are stored under "category".
     */
    private void reloadPreferences() {
        // Clearing the selection, the lists and "exam_pref_title" makes getMainCategory choose
        // again, by a "sub_title1" match or else the first stream of the new map.
        mainCatId = "";
        streamResponse = null;
        if (mainCategory.size() > 0) {
            mainCategory.clear();
        }
        subCategory.clear();
        Helper.getStorageInstance(activity).deleteRecord("exam_pref_title");
        getMainCategory();
        // Only the page at the current pager position is reloaded, with the new stream id and that
        // tab's course type id; the tab list itself is not rebuilt.
        if(pagerAdapter.getItem(viewPager.getCurrentItem()) != null){
            ((IBTPracticeChildFragment)pagerAdapter.getItem(viewPager.getCurrentItem())).HitAPI(mainCatId,coursesDataArrayList.get(viewPager.getCurrentItem()).getId(),false,  activity, true);
        }
    }
}
