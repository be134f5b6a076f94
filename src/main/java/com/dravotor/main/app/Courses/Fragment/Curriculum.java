package com.dravotor.main.app.Courses.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dravotor.main.app.Courses.Adapter.CurriculumFileRecyclerAdapter;
import com.dravotor.main.app.Model.Courses.Curriculam;
import com.dravotor.main.app.Model.Courses.SingleCourseData;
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
 * Curriculum of a course: its sections, each with its files (CurriculumFileRecyclerAdapter).
 */
public class Curriculum extends MainFragment {

    RecyclerView recyclerView;
    TextView emptyTV;
    ProgressBar progressBar;
    String courseId;
    SingleCourseData singleCourseData;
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
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseId = getArguments().getString("course_id");
            singleCourseData = (SingleCourseData) getArguments().getSerializable("course_des");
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
        recyclerView.setAdapter(new CurriculumFileRecyclerAdapter(singleCourseData, activity, curriculamArrayList));
        loadCurriculum();
    }

    private void loadCurriculum() {
        if (!Helper.isNetworkConnected(activity)) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_FILE_LIST_CURRICULUM(SharedPreference.getInstance().getLoggedInUser().getId(), courseId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        curriculamArrayList.clear();
                        try {
                            if (response.body() != null) {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject.optString("status").equals("true")) {
                                    JSONArray data = jsonObject.optJSONArray("data");
                                    Gson gson = new Gson();
                                    for (int i = 0; data != null && i < data.length(); i++) {
                                        curriculamArrayList.add(gson.fromJson(data.get(i).toString(), Curriculam.class));
                                    }
                                } else {
                                    RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        emptyTV.setVisibility(curriculamArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        emptyTV.setText(R.string.no_data_found);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Called by the host's "Try again" button. */
    public void retryApis(String apiType) {
        if (recyclerView != null) loadCurriculum();
    }
}
