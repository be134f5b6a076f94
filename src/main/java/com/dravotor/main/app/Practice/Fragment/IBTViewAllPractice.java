/*
 * Lists courses in one column, taking them either from the category object in the arguments or
 * from a network request when that object has none. newInstance packs six values into the
 * arguments bundle, onCreate unpacks them into fields, and onViewCreated picks the source. Both
 * paths fill the shared courses list and end in showCourses. showCourses hides the progress bar
 * and shows either the list or the empty text, so the bar is visible only while a request is in
 * flight.
 */
package com.dravotor.main.app.Practice.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Model.Course_Data;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Practice.Adapter.IBTPracticeRV1Adapter;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "View all" of a category: every course of the category, one per row; a row opens the course.
 * The courses come with the category (Course_Data) when it has any; otherwise they are requested
 * with get_all_category_data_exam for course type id (or, from home, the type-id list in name),
 * stream cat and category subCat. from is 0 when opened from the practice tabs, 1 from home.
 */
public class IBTViewAllPractice extends MainFragment {

    RecyclerView recyclerView;
    TextView emptyTV;
    ProgressBar progressBar;
    /**
     * Filled from the arguments in onCreate; they stay null when the fragment has no arguments.
     */
    String id, cat, subCat, name;
    /**
     * Stays 0 when there are no arguments, the same value as the practice-tabs case.
     */
    int from;
    Course_Data courseData;
    /**
     * One list is shared by both paths and by the adapter. Each fill clears it first, so a
     * repeated onViewCreated, after the view is rebuilt while the fragment's fields survive, does
     * not append duplicates.
     */
    final ArrayList<Courselist> courses = new ArrayList<>();

    /**
     * The keys written here must match the ones read back in onCreate, "sub_cat" and "course_data"
     * included.
     */
    public static IBTViewAllPractice newInstance(String id, String cat, String subCat, Course_Data courseData, int from, String name) {
        IBTViewAllPractice fragment = new IBTViewAllPractice();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("cat", cat);
        args.putString("sub_cat", subCat);
        args.putSerializable("course_data", courseData);
        args.putInt("from", from);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: the strings and courseData are null and
        // from is 0.
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
            cat = args.getString("cat");
            subCat = args.getString("sub_cat");
            courseData = (Course_Data) args.getSerializable("course_data");
            from = args.getInt("from");
            name = args.getString("name");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_common, container, false);
        recyclerView = view.findViewById(R.id.commonListRV);
        emptyTV = view.findViewById(R.id.commonEmptyTV);
        progressBar = view.findViewById(R.id.commonListPB);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The passed category is used only when its course list is non-empty. A null or empty list
        // falls through to the request, so a category handed in with zero courses still triggers a
        // fetch.
        if (courseData != null && courseData.getCourse_list() != null && !courseData.getCourse_list().isEmpty()) {
            courses.clear();
            courses.addAll(courseData.getCourse_list());
            showCourses();
        } else {
            API_GET_ALL_CATEGORY_DATA_EXAM();
        }
    }

    /**
     * Every load attempt ends here, whether it succeeds or fails, so this is the single place the
     * progress bar is hidden. A new adapter is built on each call instead of notifying an earlier
     * one.
     */
    private void showCourses() {
        progressBar.setVisibility(View.GONE);
        if (courses.isEmpty()) {
            emptyTV.setVisibility(View.VISIBLE);
            emptyTV.setText(R.string.no_data_found);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyTV.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(new IBTPracticeRV1Adapter.CourseAdapter(activity, courses, true));
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
    }

    private void API_GET_ALL_CATEGORY_DATA_EXAM() {
        // When offline, no request is made, and showCourses shows whatever the list already holds,
        // which is the empty text on a first load.
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            showCourses();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // name wins whenever it is non-empty. For example, name "12" with id "7" sends "12", while
        // name null or empty with id "7" sends "7".
        String courseType = !TextUtils.isEmpty(name) ? name : id;
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_ALL_CATEGORY_DATA_EXAM(SharedPreference.getInstance().getLoggedInUser().getId(), courseType, cat, subCat);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The response can arrive after the fragment has been detached; returning here
                // keeps the callback away from views and a context it no longer has.
                if (!isAdded()) return;
                // Cleared before parsing, so a response without a true status leaves the list
                // empty rather than stale, and showCourses then shows the empty text.
                courses.clear();
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // optString also turns a JSON boolean true into "true", so both true and
                        // "true" pass; a missing status gives an empty string and takes the else
                        // branch.
                        if (jsonObject.optString("status").equals("true")) {
                            JSONArray data = jsonObject.optJSONArray("data");
                            Gson gson = new Gson();
                            for (int i = 0; data != null && i < data.length(); i++) {
                                // An entry is either a category with its course_list or a course.
                                Course_Data category = gson.fromJson(data.get(i).toString(), Course_Data.class);
                                // An entry whose parsed course list is null is taken as a single
                                // course and parsed a second time as Courselist. For example, an
                                // entry with course_list [a, b] adds two courses, and a plain
                                // course entry adds one.
                                if (category != null && category.getCourse_list() != null) {
                                    courses.addAll(category.getCourse_list());
                                } else {
                                    Courselist course = gson.fromJson(data.get(i).toString(), Courselist.class);
                                    if (course != null) courses.add(course);
                                }
                            }
                        } else {
                            // On a non-true status, auth_code goes to RetrofitResponse.GetApiData
                            // and no course is added, so the empty text follows.
                            RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged. Courses added before the failing entry stay in
                    // the list and are shown.
                    e.printStackTrace();
                }
                showCourses();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                // The error text is toasted. The list was not cleared on this path, so showCourses
                // shows what it held before the request.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                showCourses();
            }
        });
    }
}
