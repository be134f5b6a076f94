/*
 * Fetches the leaf items of one row or topic and lists them. onCreate resolves the row id and the
 * test type from the arguments. onViewCreated starts one request chosen by content type, and the
 * Retrofit callback parses the reply into Quiz_Basic_Info or Video objects for
 * ExamPrepLayer3Adapter. Every failure path ends in showEmpty, which swaps the list for a message.
 * The course id comes from the "id" preference, not from the arguments, so that preference must be
 * set before this screen loads.
 */
package com.dravotor.main.app.Practice.Fragment;

import android.content.pm.PackageManager;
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
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Model.Courses.Lists;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.Model.Courses.Total;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Practice.Adapter.ExamPrepLayer3Adapter;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last level of a course tile opened as its own screen (CourseActivity "exampreplast"): the tests,
 * videos or notes of one row (extra "list", or "topic_id"), fetched for the course in the "id"
 * preference and shown with ExamPrepLayer3Adapter.
 * content_type "test" lists tests of test type "test_type" (a Total, or its id), "pdf" lists
 * notes, "raw" lists the contents of a topic of the raw course tree, anything else lists videos.
 */
public class ExamPrepLayer2 extends MainFragment {

    RecyclerView recyclerView;
    TextView emptyTV;
    ProgressBar progressBar;
    Lists list;
    /**
     * These defaults remain only when the fragment has no arguments at all.
     */
    String contentType = "", topicId = "", testType = "";
    SinglestudyModel singleStudy;

    /**
     * testType is Serializable so callers may pass either a Total or its id string; onCreate
     * accepts both.
     */
    public static ExamPrepLayer2 newInstance(Lists list, String topicId, String contentType, Serializable testType, SinglestudyModel singleStudy) {
        ExamPrepLayer2 fragment = new ExamPrepLayer2();
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        args.putString("topic_id", topicId);
        args.putString("content_type", contentType);
        args.putSerializable("test_type", testType);
        args.putSerializable("single_study", singleStudy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            list = (Lists) args.getSerializable("list");
            contentType = args.getString("content_type", "");
            singleStudy = (SinglestudyModel) args.getSerializable("single_study");
            // A passed row wins: its id is used and the topic_id argument is ignored.
            topicId = list != null ? list.getId() : args.getString("topic_id", "");
            // Resolved in order: a Total gives its id, a String is used as is, and anything else
            // falls back to the row's first Total. For example, a row with totals of ids "7" and
            // "9" and no test_type yields "7". With nothing usable, testType stays "".
            Serializable type = args.getSerializable("test_type");
            if (type instanceof Total) {
                testType = ((Total) type).getId();
            } else if (type instanceof String) {
                testType = (String) type;
            } else if (list != null && list.getTotal() != null && !list.getTotal().isEmpty()) {
                testType = list.getTotal().get(0).getId();
            }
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
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted storage permission lets the rows retry their downloads.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Rebinds every row with the same data; no new request is made.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void loadData() {
        // When offline, the error is shown in the empty view and no request is sent.
        if (!Helper.isNetworkConnected(activity)) {
            showEmpty(getString(R.string.internet_error_message));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        emptyTV.setVisibility(View.GONE);
        // User and course ids are read from preferences on each load, not from the arguments.
        String userId = SharedPreference.getInstance().getLoggedInUser().getId();
        String courseId = SharedPreference.getInstance().getString("id");
        WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
        Call<JsonObject> call;
        // Content types are compared ignoring case, so "PDF" and "pdf" behave the same. Any
        // unknown or empty type falls through to the video request.
        if ("test".equalsIgnoreCase(contentType)) {
            call = webInterface.API_GET_TEST_DATA_FIRST(userId, courseId, "3", topicId, topicId, testType);
        } else if ("pdf".equalsIgnoreCase(contentType)) {
            call = webInterface.API_GET_PDF_DATA_FIRST1(userId, courseId, "3", topicId, Constants.ISCONCEPT);
        } else if ("raw".equalsIgnoreCase(contentType)) {
            call = webInterface.API_GET_ALL_DATA_CONTENT(userId, courseId, topicId, "1");
        } else {
            // Only the video path stores the topic id under "topic_id_new", and it does so before
            // the request is sent.
            SharedPreference.getInstance().putString("topic_id_new", topicId);
            call = webInterface.API_GET_VIDEO_DATA_FIRST1(userId, courseId, "3", topicId);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the fragment has left its activity. getString would
                // then throw, so the callback stops here.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for error HTTP codes, which is shown as an API error.
                if (response.body() == null) {
                    showEmpty(getString(R.string.exception_api_error_message));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // Any status other than the string "true", a missing one included, counts as
                    // failure.
                    if (!jsonObject.optString("status").equals("true")) {
                        RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                        // optString uses the fallback only when the key is absent. An empty
                        // message is then replaced by showEmpty's own fallback.
                        showEmpty(jsonObject.optString("message", getString(R.string.no_data_found)));
                        return;
                    }
                    // The leaf items come as data.list[], or directly as data[].
                    JSONArray items = jsonObject.optJSONArray("data");
                    // optJSONArray returns null when data is an object rather than an array, which
                    // leads to this second lookup.
                    if (items == null && jsonObject.optJSONObject("data") != null) {
                        items = jsonObject.optJSONObject("data").optJSONArray("list");
                    }
                    if (items == null || items.length() == 0) {
                        showEmpty(getString(R.string.no_data_found));
                        return;
                    }
                    Gson gson = new Gson();
                    ExamPrepLayer3Adapter adapter;
                    // Parsing follows the same content type as the request. Test replies become
                    // Quiz_Basic_Info, and all others, raw included, become Video.
                    if ("test".equalsIgnoreCase(contentType)) {
                        ArrayList<Quiz_Basic_Info> tests = new ArrayList<>();
                        for (int i = 0; i < items.length(); i++) {
                            // Each element is turned back into JSON text and parsed on its own.
                            // One malformed element throws and sends the whole reply to the catch,
                            // so no partial list is shown.
                            tests.add(gson.fromJson(items.get(i).toString(), Quiz_Basic_Info.class));
                        }
                        adapter = new ExamPrepLayer3Adapter(activity, true, tests, "test", singleStudy);
                    } else {
                        ArrayList<Video> videos = new ArrayList<>();
                        for (int i = 0; i < items.length(); i++) {
                            videos.add(gson.fromJson(items.get(i).toString(), Video.class));
                        }
                        // Raw and video replies both reach the adapter as "video"; only pdf keeps
                        // its own mode.
                        adapter = new ExamPrepLayer3Adapter(activity, videos, "pdf".equalsIgnoreCase(contentType) ? "pdf" : "video", singleStudy);
                    }
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_slide_right));
                    recyclerView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showEmpty(getString(R.string.exception_api_error_message));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                showEmpty(getString(R.string.exception_api_error_message));
                // The throwable's message is toasted in addition to the empty-view text.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showEmpty(String message) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyTV.setVisibility(View.VISIBLE);
        // A null or empty message falls back to no_data_found.
        emptyTV.setText(TextUtils.isEmpty(message) ? getString(R.string.no_data_found) : message);
    }
}
