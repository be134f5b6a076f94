/*
 * Builds a practice screen: a tab strip over a ViewPager with one child page per course type whose
 * id is in the section list picked by the "index" argument. A main category id, mainCatId, is
 * chosen from the stored "category" map and the "sub_title1" preference. The current child page is
 * reloaded through HitAPI with mainCatId and that page's course type id whenever the page or
 * category changes. Clicking the toolbar title opens a popup of categories plus a preferences
 * entry. Returning from preferences refetches them from the server and rebuilds the category
 * lists, and course search pages through results with a cursor.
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
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IBTPracticeFragmentNew extends MainFragment implements PopupMenu.OnMenuItemClickListener {

    public ViewPager viewPager;
    public PopupMenu popupMenu;
    Activity activity;
    public IBTPracticeViewPagerAdapter pagerAdapter;
    private final String title = "";
    public StreamResponse streamResponse;
    /**
     * Main category id currently shown; it is the first argument to every HitAPI call on a child
     * page.
     */
    public String mainCatId;
    /**
     * Main category mapped to its chosen sub categories, read from the stored "category" record;
     * being a LinkedHashMap, its keys come back in stored order, so mainCategory.get(0) is the
     * first stored category.
     */
    public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> SelectedPrefs;
    private ArrayList<StreamResponse> mainCategory;
    /**
     * All sub categories of every stored main category, flattened; getMainCategory only appends,
     * so callers clear it before calling again.
     */
    public ArrayList<SubStreamResponse> subCategory;
    /**
     * Sub categories of the category last picked in the popup, rebuilt on each pick.
     */
    public ArrayList<SubStreamResponse> examSubCatList;
    /**
     * Course types that become tabs, in tab order; position i here matches mFragmentList and
     * mFragmentTitleList, and each HitAPI call uses the id at the pager's position.
     */
    public ArrayList<People> coursesDataArrayList;
    /**
     * Full course type list from the master response, filtered into coursesDataArrayList.
     */
    public ArrayList<People> coursesDataArrayList1;
    LinkedHashMap<String, ArrayList<Video>> practiceTabsData;
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Set when the preferences screen is opened, so the next onResume refetches preferences.
     */
    boolean is_preferences = false;
    TabLayout tabLayout;
    /**
     * Section selector read from the arguments; 1, 2 and 3 pick an id list, and any other value (0
     * when no arguments) yields no tabs.
     */
    private int index;
    /**
     * Search cursor: id of the last course in the previous result page, or empty to start over.
     */
    private String last_course_id = "";
    private String searchContent;

    /**
     * Stores index in the argument bundle, which getBundleData reads back in onCreateView.
     */
    public static IBTPracticeFragmentNew newInstance(int index) {
        Bundle args = new Bundle();
        IBTPracticeFragmentNew fragment = new IBTPracticeFragmentNew();
        args.putInt("index", index);
        fragment.setArguments(args);


        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ibt_fragment_practice, null);
        activity = getActivity();
        // Must run before initView, since index decides which course types become tabs.
        getBundleData();
        mainCategory = new ArrayList<>();
        subCategory = new ArrayList<>();
        coursesDataArrayList = new ArrayList<>();
        coursesDataArrayList1 = new ArrayList<>();
        // Runs before initView so mainCatId is set when the first page is loaded; it also writes
        // the toolbar title, which needs activity assigned above.
        getMainCategory();
        initView(view);
        return view;

    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
        }
    }

    private void initView(View view) {
        try {

            tabLayout = view.findViewById(R.id.tab_layout_practice);
            viewPager = view.findViewById(R.id.view_pager_videos_parent);
            examSubCatList = new ArrayList<>();
            //set title
            ((BaseABNavActivity) activity).toolbar.setTitle("Practice");
            ((BaseABNavActivity) activity).toolbar.setVisibility(View.VISIBLE);
            if (((BaseABNavActivity) activity).notificationiconIV.getVisibility() == View.GONE) {
                ((BaseABNavActivity) activity).notificationiconIV.setVisibility(View.VISIBLE);
            }
            // Keeps the empty list when the master response has no course type list, which leaves
            // no tabs.
            if (SharedPreference.getInstance().getMasterHitResponse().getCourse_type_master() != null) {
                coursesDataArrayList1 = SharedPreference.getInstance().getMasterHitResponse().getCourse_type_master();
            }


            // Stays empty when index is not 1, 2 or 3 or the section divider is missing; then no
            // tabs are built and "No Data Found." is shown.
            String[] testTypeId = {};
            if (index == 1) {
                if (SharedPreference.getInstance().getMasterHitResponse().getSectionDivider() != null) {
                    // A global flag set per section before the child pages are created: empty for
                    // sections 1 and 2, "2" for section 3.
                    Constants.ISCONCEPT = "";
                    testTypeId = SharedPreference.getInstance().getMasterHitResponse().getSectionDivider().getCourseTypeIds().split(",");
                }

            } else if (index == 2) {
                if (SharedPreference.getInstance().getMasterHitResponse().getSectionDivider() != null) {
                    Constants.ISCONCEPT = "";
                    testTypeId = SharedPreference.getInstance().getMasterHitResponse().getSectionDivider().getTestTypeIds().split(",");
                }
            } else if (index == 3) {
                if (SharedPreference.getInstance().getMasterHitResponse().getSectionDivider() != null) {
                    Constants.ISCONCEPT = "2";
                    testTypeId = SharedPreference.getInstance().getMasterHitResponse().getSectionDivider().getNotes_type_ids().split(",");
                }
            }

            // Outer loop over the id list, so tab order follows the list, not the master order:
            // ids "5,2" with master ids [2,5,7] give tabs 5 then 2. Matching is exact string
            // equality, so with "5, 2" the piece " 2" matches nothing, and a repeated id gives a
            // repeated tab.
            for (int i = 0; i < testTypeId.length; i++) {
                for (int c = 0; c < coursesDataArrayList1.size(); c++) {
                    if (coursesDataArrayList1.get(c).getId().equals(testTypeId[i])) {
                        coursesDataArrayList.add(coursesDataArrayList1.get(c));
                    }
                }
            }


            // Creates one child page per course type; the position passed in also picks the tab
            // title.
            for (int i = 0; i < coursesDataArrayList.size(); i++) {
                addFragment(i);
            }

            viewPager.setCurrentItem(0);

            pagerAdapter =
                    new IBTPracticeViewPagerAdapter(getChildFragmentManager(), activity, mFragmentList, mFragmentTitleList, coursesDataArrayList.size());
            viewPager.setAdapter(pagerAdapter);
            // The first page is loaded here with true as the third argument, because ViewPager
            // does not call onPageSelected for the page shown when the adapter is set; later loads
            // pass false.
            if (coursesDataArrayList.size() > 0) {
                ((IBTPracticeChildFragmentNew) pagerAdapter.getItem(viewPager.getCurrentItem())).HitAPI(mainCatId, coursesDataArrayList.get(viewPager.getCurrentItem()).getId(), true, activity);
            } else {
                Toast.makeText(activity, "No Data Found.", Toast.LENGTH_LONG).show();
            }


            // Each newly selected page is asked to load data for the current mainCatId and that
            // page's course type id.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position)

                {
                    viewPager.setCurrentItem(position);

                    // Guards the cast: only child pages of the practice type are asked to load.
                    if (pagerAdapter.getItem(position) instanceof IBTPracticeChildFragmentNew && viewPager.getCurrentItem() == position) {

                        Log.e("mainCatid & maindId", mainCatId + "&&" + coursesDataArrayList.get(position).getId());
                        ((IBTPracticeChildFragmentNew) pagerAdapter.getItem(position)).HitAPI(mainCatId, coursesDataArrayList.get(position).getId(), false, activity);
                    }
                }

            });
            // Tab labels come from the adapter's page titles, which are the course names from
            // addFragment.
            tabLayout.setupWithViewPager(viewPager);

            // Moves the pager to the tapped tab, which in turn fires onPageSelected above.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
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
            // Any failure during setup is only logged; the view is still returned, possibly
            // without tabs or adapter.
            e.printStackTrace();
        }
    }


    /**
     * Appends to the page list and title list in step, so position Postion in both matches
     * coursesDataArrayList.get(Postion).
     */
    private void addFragment(int Postion) {
        IBTPracticeChildFragmentNew fragment = IBTPracticeChildFragmentNew.newInstance(Postion);
        mFragmentList.add(fragment);
        mFragmentTitleList.add(coursesDataArrayList.get(Postion).getName());
    }

    /**
     * Fills mainCategory and subCategory from the stored map, then picks mainCatId and
     * streamResponse and writes the toolbar title and "sub_title1". It appends to both lists, and
     * get(0) below needs at least one stored category.
     */
    private void getMainCategory() {
        SelectedPrefs = (LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>>) Helper.getStorageInstance(getActivity()).getRecordObject("category");
        Set<StreamResponse> keys = SelectedPrefs.keySet();
        for (StreamResponse key : keys) {
            mainCategory.add(key);
            subCategory.addAll(SelectedPrefs.get(key));
        }
        // This second pass over the keys only logs category and sub category names.
        Set<StreamResponse> mainKeys = SelectedPrefs.keySet();

        for (StreamResponse mainKey : mainKeys) {
            ArrayList<SubStreamResponse> preferredSubCategory = SelectedPrefs.get(mainKey);
            Log.e("MY_SELECTED_EXAM_2", "" + mainKey.getText());


            for (int j = 0; j < preferredSubCategory.size(); j++) {
                Log.e("", "" + preferredSubCategory.get(j).getText());

            }
        }
        // With a saved title, streamResponse starts as the stored "exam_pref_title" record, and
        // the title is matched against category names; without one, the first category is used.
        if (!SharedPreference.getInstance().getString("sub_title1").isEmpty()) {


            streamResponse = (StreamResponse) Helper.getStorageInstance(activity).getRecordObject("exam_pref_title");
            if (streamResponse != null)
                mainCatId = streamResponse.getId();
            for (int i = 0; i < mainCategory.size(); i++) {
                if (SharedPreference.getInstance().getString("sub_title1").equals(mainCategory.get(i).getText_name())) {
                    mainCatId = mainCategory.get(i).getId();

                    break;
                }
            }
        } else
            streamResponse = mainCategory.get(0);

        // Neither a stored record nor a name match gave an id, so the first category is taken.
        if (TextUtils.isEmpty(mainCatId)) {
            mainCatId = mainCategory.get(0).getId();
            streamResponse = mainCategory.get(0);
        }

        // The final id and title come from streamResponse when it is set, else from the first
        // category. Example: categories A (id 1) and B (id 2), "sub_title1" is "B" and no
        // "exam_pref_title" is stored: the match sets mainCatId to 2, streamResponse stays null,
        // and this branch's else leaves mainCatId 1 and title A.
        if (streamResponse != null) {
            ((BaseABNavActivity) activity).toolbartitleTV.setText(streamResponse.getText_name());
            // Saves the shown name so the next call and onViewCreated read the same title.
            SharedPreference.getInstance().putString("sub_title1", String.format("%s", streamResponse.getText_name()));
            mainCatId = streamResponse.getId();
        } else {
            ((BaseABNavActivity) activity).toolbartitleTV.setText(mainCategory.get(0).getText_name());
            SharedPreference.getInstance().putString("sub_title1", String.format("%s", mainCategory.get(0).getText_name()));
            mainCatId = mainCategory.get(0).getId();
        }
    }

    /**
     * Fetches the user's chosen sub category ids, rebuilds the category map from the registration
     * master lists, stores it as "category" and reloads the current page. An empty selection sends
     * the user to course selection instead.
     */
    private void API_GET_PREFERENCES() {
        if (Helper.isNetworkConnected(activity)) {
            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_GET_PREFERENCES(SharedPreference.getInstance().getLoggedInUser().getId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject jsonObj = response.body();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(jsonObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The server's status is compared as the string "true".
                        if (json.optString("status").equals("true")) {

                            Log.e("String Preferences", jsonObj.toString());
                            JSONObject obj = json.optJSONObject("data");
                            String catsIds = obj.optString("cat_id");
                            // No selected ids: opens course selection in "course_selection" mode
                            // and finishes the host activity.
                            if ((catsIds == null) || catsIds.isEmpty()) {
                                Intent intent = new Intent(getActivity(), ChooseCoursesActivity.class);
                                intent.putExtra("frag_type", "course_selection");
                                activity.finish();
                                startActivity(intent);
                            } else {
                                ArrayList<StreamResponse> categories = new ArrayList<>();
                                ArrayList<SubStreamResponse> subCategories = new ArrayList<>();
                                LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> SelectedPrefs = new LinkedHashMap<>();

                                ArrayList<SubStreamResponse> selectedSubCatList = new ArrayList<>();

                                MasterRegistrationResponse masterRegistrationResponse = SharedPreference.getInstance().getRegistrationResponse();
                                ArrayList<SubStreamResponse> subStreamResponses = masterRegistrationResponse.getMain_sub_category();
                                if (catsIds != null && !TextUtils.isEmpty(catsIds)) {
                                    String catIdList[] = catsIds.split(",");

                                    // Keeps only registration sub categories whose id is in the
                                    // comma list, in list order.
                                    for (int i = 0; i < catIdList.length; i++) {
                                        for (SubStreamResponse sub : subStreamResponses) {
                                            if (sub.getId().equals(catIdList[i])) {

                                                selectedSubCatList.add(sub);
                                            }
                                        }
                                    }


                                    // Walks main categories in master order and keeps those with
                                    // at least one selected child. Example: ids "11,12", with 11
                                    // under category 1 and 12 under category 3, gives {1: [11], 3:
                                    // [12]}.
                                    for (StreamResponse item : masterRegistrationResponse.getMain_category()) {
                                        ArrayList<SubStreamResponse> tempSubCategories = new ArrayList<>();
                                        for (SubStreamResponse subItem : selectedSubCatList) {
                                            if (subItem.getParent_id().equalsIgnoreCase(item.getId())) {
                                                tempSubCategories.add(subItem);
                                            }
                                        }
                                        if (tempSubCategories.size() > 0) {
                                            if (item.getId().equalsIgnoreCase(tempSubCategories.get(0).getParent_id())) {
                                                SelectedPrefs.put(item, tempSubCategories);
                                            }
                                        }
                                    }
                                    // These stored records and preference keys are removed before
                                    // the new category map is saved.
                                    Helper.getStorageInstance(getActivity()).deleteRecord("study");
                                    Helper.getStorageInstance(getActivity()).deleteRecord("study_title");
                                    Helper.getStorageInstance(getActivity()).deleteRecord("daily_dose_home");
                                    Helper.getStorageInstance(getActivity()).deleteRecord("daily_dose_title");
                                    SharedPreference.getInstance().remove("subtitle");
                                    SharedPreference.getInstance().remove("feedpreference");
                                    Helper.getStorageInstance(getActivity()).addRecordStore("category", SelectedPrefs);
                                    // The lists are reset and rebuilt only when at least one
                                    // category survived; then the current page reloads with the
                                    // new mainCatId.
                                    if (!SelectedPrefs.isEmpty()) {
                                        mainCategory.clear();
                                        subCategory.clear();
                                        getMainCategory();
                                        if (pagerAdapter.getItem(viewPager.getCurrentItem()) != null)
                                            ((IBTPracticeChildFragmentNew) pagerAdapter.getItem(viewPager.getCurrentItem())).HitAPI(mainCatId, coursesDataArrayList.get(viewPager.getCurrentItem()).getId(), false, activity);
                                    }
                                }

                            }


                        } else {
                            // Non-true status: shows the server message and passes the returned
                            // auth_code to RetrofitResponse.GetApiData.
                            ErrorCall(json.optString("message"), "https://admin.learning.example/data_model/user/registration/get_prefrences");
                            RetrofitResponse.GetApiData(getActivity(), json.optString("auth_code"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network failure only shows the error text; nothing is rebuilt.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs after onCreateView, so mainCategory is already filled. A title click builds a fresh
     * popup from the current categories, with the preferences entry last, and routes picks to
     * onMenuItemClick.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mainCategory.isEmpty()) {
            ((BaseABNavActivity) activity).downarrowIV.setVisibility(View.VISIBLE);
            if (SharedPreference.getInstance().getString("sub_title1").isEmpty()) {
                ((BaseABNavActivity) activity).toolbartitleTV.setText(mainCategory.get(0).getText_name());
            } else {
                ((BaseABNavActivity) activity).toolbartitleTV.setText(SharedPreference.getInstance().getString("sub_title1"));
            }

            ((BaseABNavActivity) activity).titleRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMenu = new PopupMenu(activity, ((BaseABNavActivity) activity).toolbartitleTV, Gravity.LEFT);

                    for (int i = 0; i < mainCategory.size(); i++) {
                        popupMenu.getMenu().add(mainCategory.get(i).getText_name());
                    }
                    popupMenu.getMenu().add(getResources().getString(R.string.my_preferences));
                    popupMenu.setOnMenuItemClickListener(IBTPracticeFragmentNew.this);

                    popupMenu.show();
                }
            });

        }

        // A title saved under "position_selected" is applied as if it had been picked in the
        // popup; that method then clears the key.
        if (SharedPreference.getInstance().getString("position_selected") != null &&
                !TextUtils.isEmpty(SharedPreference.getInstance().getString("position_selected"))) {
            onDefaultMenuItemClicked(SharedPreference.getInstance().getString("position_selected"));
        }
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a category by display name, the same way as a popup pick. If two categories share
     * the name, each match reloads and the last one wins. The preferences title opens course
     * selection instead, and "position_selected" is cleared either way.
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
                            for (SubStreamResponse item : subCategory) {
                                // Collects the sub categories whose parent id is the matched
                                // category's id.
                                if (item.getParent_id().equals(mainCategory.get(i).getId())) {
                                    examSubCatList.add(item);
                                }
                            }
                            mainCatId = mainCategory.get(i).getId();
                            streamResponse = mainCategory.get(i);
                            ((IBTPracticeChildFragmentNew) pagerAdapter.getItem(viewPager.getCurrentItem())).HitAPI(mainCatId, coursesDataArrayList.get(viewPager.getCurrentItem()).getId(), false, activity);
                            // Stored so getMainCategory starts from this category next time.
                            Helper.getStorageInstance(activity).addRecordStore("exam_pref_title", streamResponse);

                        }
                    }
                }
            } else {
                // Tells onResume to refetch preferences on return from the preferences screen.
                is_preferences = true;
                Intent intent = new Intent(activity, ChooseCoursesActivity.class);
                startActivity(intent);
            }
            SharedPreference.getInstance().putString("position_selected", "");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A new query resets the cursor; repeating the same query keeps last_course_id, so the request
     * asks for results after the last one shown. TextUtils.equals also treats two nulls as equal.
     */
    public void SearchCourse(String searchContent) {
        if (!TextUtils.equals(searchContent, this.searchContent)) {
            last_course_id = "";
        }
        this.searchContent = searchContent;
        API_SEARCH_COURSE_EXAM();
    }

    /**
     * The search sends last_course_id as a cursor. It is kept across calls with the same query and
     * cleared when the query changes.
     */
    private void API_SEARCH_COURSE_EXAM() {

        if (Helper.isNetworkConnected(activity)) {
            Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class).API_SEARCH_COURSE_EXAM(SharedPreference.getInstance().getLoggedInUser().getId(), searchContent, last_course_id);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject jsonObj = response.body();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(jsonObj.toString());

                            Gson gson = new Gson();
                            Log.e("TAG", json.toString());
                            if (json.optString("status").equals("true")) {
                                JSONArray array = json.optJSONArray("data");

                                if (array != null && array.length() > 0) {

                                    // A local list, separate from the field of the same name that
                                    // drives the tabs.
                                    ArrayList<Courselist> coursesDataArrayList = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        coursesDataArrayList.add(new Gson().fromJson(array.get(i).toString(), Courselist.class));

                                    }

                                    // The next call with the same query continues after this
                                    // page's last course.
                                    last_course_id = coursesDataArrayList.get(coursesDataArrayList.size() - 1).getId();
                                    ((BaseABNavActivity) activity).getSupportFragmentManager().beginTransaction().
                                            replace(R.id.fragment_container, PracticeSearchFragment.newInstance(coursesDataArrayList)).addToBackStack("course_searched_query").commit();
                                } else {
                                    // An empty result shows the server message and leaves the
                                    // cursor unchanged.
                                    ErrorCallBack(json.getString("message"), "https://admin.learning.example/data_model/courses/Course/search_course_exam");
                                }

                            } else {
                                // Passes the returned auth_code to RetrofitResponse.GetApiData,
                                // then shows the server message.
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                ErrorCallBack(json.getString("message"), "https://admin.learning.example/data_model/courses/Course/search_course_exam");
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

    /*
     * Error call back*/
    public void ErrorCallBack(String message, String url) {

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a popup pick by its title text, as onDefaultMenuItemClicked does. Its return value
     * is whatever the base onOptionsItemSelected returns for the item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {


        try {
            if (!item.getTitle().equals(getResources().getString(R.string.my_preferences))) {
                if (!mainCategory.isEmpty()) {

                    for (int i = 0; i < mainCategory.size(); i++) {
                        if (item.getTitle().equals(mainCategory.get(i).getText_name())) {
                            ((BaseABNavActivity) activity).toolbartitleTV.setText(item.getTitle().toString());

                            if (!examSubCatList.isEmpty()) {
                                examSubCatList.clear();
                            }
                            for (SubStreamResponse subitem : subCategory) {
                                if (subitem.getParent_id().equals(mainCategory.get(i).getId())) {
                                    examSubCatList.add(subitem);
                                }
                            }
                            mainCatId = mainCategory.get(i).getId();
                            streamResponse = mainCategory.get(i);
                            ((IBTPracticeChildFragmentNew) pagerAdapter.getItem(viewPager.getCurrentItem())).HitAPI(mainCatId, coursesDataArrayList.get(viewPager.getCurrentItem()).getId(), false, activity);
                            Helper.getStorageInstance(activity).addRecordStore("exam_pref_title", streamResponse);

                        }
                    }
                }
            } else {
                is_preferences = true;
                Intent intent = new Intent(activity, ChooseCoursesActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar title is set to "Study" here, while initView sets "Practice".
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseABNavActivity) activity).toolbar.setTitle("Study");
        ((BaseABNavActivity) activity).toolbar.setVisibility(View.VISIBLE);
        // The fetch is asynchronous, so the lines below rebuild at once from the category map
        // already stored; the fetch's response rebuilds again when it arrives.
        if (is_preferences || SharedPreference.getInstance().getBoolean("is_pref")) {
            API_GET_PREFERENCES();
            // Cleared so later resumes do not refetch until preferences are opened again.
            SharedPreference.getInstance().putBoolean("is_pref", false);
            mainCatId = "";
            streamResponse = null;

            is_preferences = false;
            if (mainCategory.size() > 0)
                mainCategory.clear();
            subCategory.clear();
            // Removing the stored selection lets getMainCategory fall back to the saved title or
            // the first category.
            Helper.getStorageInstance(activity).deleteRecord("exam_pref_title");
            getMainCategory();
            if (pagerAdapter.getItem(viewPager.getCurrentItem()) != null)
                ((IBTPracticeChildFragmentNew) pagerAdapter.getItem(viewPager.getCurrentItem())).HitAPI(mainCatId, coursesDataArrayList.get(viewPager.getCurrentItem()).getId(), false, activity);

        }

    }
}
