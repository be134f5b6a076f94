/*
 * Loads one test series by id, fills a details card from its basic info, and lets the user start
 * the test. The start button is disabled in onViewCreated and enabled only after a successful load
 * sets basicInfo; the click handler reads that same field. Offline starts, failed, empty or
 * unparsable replies leave the button disabled and show a toast instead.
 */
package com.dravotor.main.app.Practice.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.Model.Courses.quiz.QuizModel;
import com.dravotor.main.app.Model.Courses.quiz.Quiz_Basic_Info;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details of one test series (questions, marks, negative marking, time) with a button that starts
 * the test in QuizWebView.
 */
public class IBTPracticeTestDetails extends MainFragment {

    TextView testNameTV, testQuestionsTV, testMarksTV, testNegativeTV, testTimeTV;
    Button startTestBtn;
    ProgressBar progressBar;
    /**
     * Read from the arguments in onCreate. A missing key leaves it null, and it is sent to the
     * request as is.
     */
    String testSeriesId;
    /**
     * Set only by a successful load; it is null until then.
     */
    Quiz_Basic_Info basicInfo;

    /**
     * The id travels in the argument Bundle, so it survives recreation of the fragment.
     */
    public static IBTPracticeTestDetails newInstance(String testSeriesId) {
        IBTPracticeTestDetails fragment = new IBTPracticeTestDetails();
        Bundle args = new Bundle();
        args.putString("test_series_id", testSeriesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) testSeriesId = getArguments().getString("test_series_id");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_details, container, false);
        testNameTV = view.findViewById(R.id.testNameTV);
        testQuestionsTV = view.findViewById(R.id.testQuestionsTV);
        testMarksTV = view.findViewById(R.id.testMarksTV);
        testNegativeTV = view.findViewById(R.id.testNegativeTV);
        testTimeTV = view.findViewById(R.id.testTimeTV);
        startTestBtn = view.findViewById(R.id.startTestBtn);
        progressBar = view.findViewById(R.id.testDetailsPB);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Disabled first, so no tap can start a test before the details arrive.
        startTestBtn.setEnabled(false);
        startTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns silently while no details have been loaded.
                if (basicInfo == null) return;
                Intent intent = new Intent(activity, QuizWebView.class);
                // QuizWebView receives the result date, the series id under "quiz_status", a false
                // "status" and an "id" of 0.
                intent.putExtra("quiz_result_date", basicInfo.getResult_date());
                intent.putExtra("quiz_status", basicInfo.getId());
                intent.putExtra("status", false);
                // The cast makes Java choose the Serializable overload of putExtra over the int
                // one, so the value is stored as an Integer object.
                intent.putExtra("id", (Integer) 0);
                startActivity(intent);
            }
        });
        // One request per view creation, so a new view for this fragment loads again.
        loadDetails();
    }

    private void loadDetails() {
        // Offline: a toast is shown, the bar is hidden, and the button stays disabled. Nothing
        // retries here.
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_COMPLETE_INFO_TEST_SERIES(SharedPreference.getInstance().getLoggedInUser().getId(), testSeriesId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply may come after the fragment has detached, when getString and the views
                // can no longer be used.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                try {
                    // Retrofit gives a null body for error HTTP codes.
                    if (response.body() == null) {
                        Toast.makeText(activity, "Unable to load test details", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.optString("status").equals("true")) {
                        // getJSONObject throws when data is missing or is not an object, and a
                        // null basic_info fails on the next lines. Both cases land in the catch
                        // and leave the button disabled.
                        QuizModel quiz = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                        basicInfo = quiz.getBasic_info();
                        testNameTV.setText(basicInfo.getTest_series_name());
                        // Each value goes through a format string resource, so its wording and
                        // units come from the resources.
                        testQuestionsTV.setText(getString(R.string.questions_count, basicInfo.getTotal_questions()));
                        testMarksTV.setText(getString(R.string.marks_count, basicInfo.getTotal_marks()));
                        testNegativeTV.setText(getString(R.string.negative_marking_value, basicInfo.getNegative_marking()));
                        testTimeTV.setText(getString(R.string.time_in_mins, basicInfo.getTime_in_mins()));
                        // Enabled only as the last step, after every field has been filled from a
                        // good reply.
                        startTestBtn.setEnabled(true);
                    } else {
                        // On a failure status, the auth_code goes to RetrofitResponse.GetApiData
                        // and the server message is toasted; the button stays disabled.
                        RetrofitResponse.GetApiData(activity, jsonObject.optString("auth_code"));
                        Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to load test details", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // A network failure leaves the button disabled, and the throwable's message is the
                // only feedback.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
