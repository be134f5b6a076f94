/*
 * Runs one of three list screens in a single fragment, picked by the frag_type argument read in
 * onCreate. onViewCreated installs a TestAdapter over tests for scorecards, or a course adapter
 * over courses otherwise, and then calls getDatas(true). getDatas sends the request for frag_type,
 * and its callback appends to the matching list, refreshes the adapter and updates the empty text
 * through showState. Only All Courses pages: the scroll listener calls getDatas(false), which
 * sends last_course_id so the server continues after the last course received.
 */
package com.dravotor.main.app.Courses.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.Model.Courselist;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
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
 * A list screen chosen by frag_type:
 * "My Courses" the user's courses; "All Courses" every course, searched with the
 * "course_searched_query" preference and loaded page by page (last_course_id) while scrolling;
 * "My Scorecard" the tests the user has given, a tap opens the result.
 */
public class CommonFragForList extends MainFragment {

    /**
     * "My Scorecard", "All Courses" or anything else, which means the user's own courses; it is
     * compared by exact string in onViewCreated, the scroll listener, getDatas and the response
     * callback.
     */
    public String frag_type = "";
    /**
     * When true, All Courses requests send the query saved under course_searched_query; when false
     * they send an empty query.
     */
    public boolean isSearching = false;
    /**
     * Paging cursor: the id of the last course in courses after each response; empty before the
     * first page and after a refresh.
     */
    public String last_course_id = "";
    /**
     * previousTotalItemCount is the item count at which the last page request was made, so the
     * listener asks at most once for each list size.
     */
    public int firstVisibleItem = 0, previousTotalItemCount = 0, visibleItemCount = 0;
    /**
     * True from the moment a request is sent until its callback runs, which keeps the scroll
     * listener from asking again meanwhile.
     */
    boolean loading = false;

    RecyclerView recyclerView;
    TextView emptyTV;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;
    final ArrayList<Courselist> courses = new ArrayList<>();
    final ArrayList<Quiz_Basic_Info> tests = new ArrayList<>();

    public static CommonFragForList newInstance(String fragType) {
        CommonFragForList fragment = new CommonFragForList();
        Bundle args = new Bundle();
        args.putString("frag_type", fragType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) frag_type = getArguments().getString("frag_type", "");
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
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if ("My Scorecard".equals(frag_type)) {
            recyclerView.setAdapter(new TestAdapter());
        } else {
            recyclerView.setAdapter(new IBTPracticeRV1Adapter.CourseAdapter(activity, courses, true));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only All Courses pages, and only on downward scrolls; a dy of zero or less
                // covers upward scrolls and layout passes with no movement.
                if (!"All Courses".equals(frag_type) || dy <= 0) return;
                visibleItemCount = layoutManager.getChildCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Example: with 20 items, the first visible at 15 and 4 on screen, 15 + 4 = 19
                // reaches 20 - 2 = 18, so the next page is requested and previousTotalItemCount
                // becomes 20. No further request fires until the list grows past 20, so a page
                // that adds nothing ends paging until a refresh.
                if (!loading && totalItemCount > previousTotalItemCount
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
                    previousTotalItemCount = totalItemCount;
                    getDatas(false);
                }
            }
        });
        getDatas(true);
    }

    /** Loads the list; refresh clears it first (and restarts paging). */
    public void getDatas(boolean refresh) {
        if (recyclerView == null) return;
        // A refresh empties both lists and resets the cursor and the scroll count before the
        // network check, so an offline refresh leaves an empty list with the internet message.
        if (refresh) {
            courses.clear();
            tests.clear();
            last_course_id = "";
            previousTotalItemCount = 0;
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (!Helper.isNetworkConnected(activity)) {
            showState(getString(R.string.internet_error_message));
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        String userId = SharedPreference.getInstance().getLoggedInUser().getId();
        WebInterface webInterface = AppController.getRetrofitInstance().create(WebInterface.class);
        Call<JsonObject> call;
        if ("My Scorecard".equals(frag_type)) {
            call = webInterface.API_GET_USER_GIVEN_TESTSERIES(userId);
        } else if ("All Courses".equals(frag_type)) {
            // A stored query of null is sent as an empty string.
            String query = isSearching ? SharedPreference.getInstance().getString("course_searched_query") : "";
            call = webInterface.API_SEARCH_COURSE(userId, query == null ? "" : query, last_course_id);
        } else {
            call = webInterface.API_GET_MY_COURSE_DATA(userId);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Cleared before the isAdded check so the flag does not stay set when the fragment
                // has been detached.
                loading = false;
                if (!isAdded()) return;
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // Only a status of exactly "true" is parsed; any other status passes
                        // auth_code to RetrofitResponse.GetApiData and adds nothing.
                        if (jsonObject.optString("status").equals("true")) {
                            JSONArray data = jsonObject.optJSONArray("data");
                            Gson gson = new Gson();
                            // Each element is turned back into a string and mapped by Gson to the
                            // type this screen lists; a missing data array adds nothing.
                            for (int i = 0; data != null && i < data.length(); i++) {
                                if ("My Scorecard".equals(frag_type)) {
                                    tests.add(gson.fromJson(data.get(i).toString(), Quiz_Basic_Info.class));
                                } else {
                                    courses.add(gson.fromJson(data.get(i).toString(), Courselist.class));
                                }
                            }
                            // The cursor moves to the id of the last course now held, so the next
                            // page starts after it; scorecard results never change it.
                            if (!courses.isEmpty()) last_course_id = courses.get(courses.size() - 1).getId();
                        } else {
                            RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also runs after a parse error, so the progress bar is hidden and the empty text
                // updated on every response that reaches here.
                recyclerView.getAdapter().notifyDataSetChanged();
                showState(getString(R.string.no_data_found));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loading = false;
                if (!isAdded()) return;
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                showState(getString(R.string.exception_api_error_message));
            }
        });
    }

    /**
     * The message is set either way but shows only when the adapter has no rows. Example: a failed
     * page load while 20 courses are shown keeps the list and hides the message.
     */
    private void showState(String emptyMessage) {
        progressBar.setVisibility(View.GONE);
        boolean empty = recyclerView.getAdapter().getItemCount() == 0;
        emptyTV.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyTV.setText(emptyMessage);
    }

    /** Called by the host's "Try again" button. */
    public void retryApis(String apiType) {
        // Each retry is a full refresh: both lists are cleared and paging restarts from the first
        // page.
        getDatas(true);
    }

    /**
     * Scorecard rows built from the fragment's tests list; as an inner class it uses the
     * fragment's activity, getString and startActivity.
     */
    class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestHolder> {
        @NonNull
        @Override
        public TestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TestHolder(LayoutInflater.from(activity).inflate(R.layout.single_item_scorecard, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TestHolder holder, int position) {
            final Quiz_Basic_Info test = tests.get(position);
            holder.testNameTV.setText(test.getTest_series_name());
            // Fills the questions_marks_time string with the question count, total marks and
            // minutes, in that order.
            holder.testInfoTV.setText(getString(R.string.questions_marks_time, test.getTotal_questions(), test.getTotal_marks(), test.getTime_in_mins()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens QuizWebView on this test's result, passing its result date and, under
                    // quiz_status, its id, along with fixed result-view extras.
                    Intent intent = new Intent(activity, QuizWebView.class);
                    intent.putExtra("quiz_result_date", test.getResult_date());
                    intent.putExtra("quiz_status", test.getId());
                    intent.putExtra("status", false);
                    intent.putExtra("result_view", "1");
                    intent.putExtra("id", (Integer) 0);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tests.size();
        }

        class TestHolder extends RecyclerView.ViewHolder {
            TextView testNameTV, testInfoTV;

            TestHolder(@NonNull View itemView) {
                super(itemView);
                testNameTV = itemView.findViewById(R.id.scoreTestNameTV);
                testInfoTV = itemView.findViewById(R.id.scoreTestInfoTV);
            }
        }
    }
}
