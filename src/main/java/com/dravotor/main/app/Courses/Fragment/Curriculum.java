/*
 * Reuses CourseReviews' list loading for a course's curriculum by overriding its hooks. The
 * request fetches the course's file list. Gson maps each data element to a Curriculam, which is
 * kept in curriculamArrayList and shown by CurriculumFileRecyclerAdapter.
 */
package com.dravotor.main.app.Courses.Fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Courses.Adapter.CurriculumFileRecyclerAdapter;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.Model.Courses.SingleCourseData;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Curriculum of a course: its sections, each with its files (CurriculumFileRecyclerAdapter).
 */
public class Curriculum extends CourseReviews {

    SingleCourseData singleCourseData;
    /**
     * Created along with the object, so it already exists when the base class's onViewCreated
     * calls adapter() and when the response clears and fills rows().
     */
    final ArrayList<Curriculam> curriculamArrayList = new ArrayList<>();

    public static Curriculum newInstance(String courseId, SingleCourseData singleCourseData) {
        Curriculum fragment = new Curriculum();
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        args.putSerializable("course_des", singleCourseData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate reads course_id first; the serialized course data from newInstance is
        // then read for the adapter.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) singleCourseData = (SingleCourseData) getArguments().getSerializable("course_des");
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new CurriculumFileRecyclerAdapter(singleCourseData, activity, curriculamArrayList);
    }

    @Override
    Call<JsonObject> request(WebInterface api, String userId) {
        return api.API_GET_FILE_LIST_CURRICULUM(userId, courseId);
    }

    @Override
    ArrayList<?> rows() {
        return curriculamArrayList;
    }

    @Override
    void add(JSONArray data, int i) throws Exception {
        // One Gson instance per element; a malformed element throws and ends the loop in the base
        // callback.
        curriculamArrayList.add(new Gson().fromJson(data.get(i).toString(), Curriculam.class));
    }

    @Override
    int emptyText() {
        return R.string.no_data_found;
    }
}
