/*
 * Lists the quiz posts of one daily dose entry in a vertical list, using the dose id given at
 * creation. newInstance stores the id in the arguments, and onViewCreated reads it back, attaches
 * a CurrentAffairAdapter over the quizzes list and makes one feeds request with it. The response
 * clears and refills that same list, then errorTV shows only when the list ended up empty.
 */
package com.dravotor.main.app.DailyDose.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.DailyDose.Adapter.CurrentAffairAdapter;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The quiz posts of one daily dose entry ("dose_id").
 */
public class QuizesFragment extends MainFragment {

    RecyclerView doseRV;
    TextView errorTV;
    /**
     * The adapter holds this list by reference, and the callback refills it in place.
     */
    ArrayList<PostResponse> quizzes = new ArrayList<>();

    /**
     * The id travels in the arguments Bundle, which the system keeps when it recreates the
     * fragment through the no-argument constructor.
     */
    public static QuizesFragment newInstance(String doseId) {
        QuizesFragment fragment = new QuizesFragment();
        Bundle args = new Bundle();
        args.putString("dose_id", doseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_dose_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing key both give "", so the request never receives a null
        // dose id.
        String doseId = getArguments() != null && getArguments().getString("dose_id") != null ? getArguments().getString("dose_id") : "";
        doseRV = view.findViewById(R.id.doseRV);
        errorTV = view.findViewById(R.id.errorTV);
        doseRV.setLayoutManager(new LinearLayoutManager(activity));
        // The string "quiz" is passed to the adapter as it stands; the list object is shared with
        // the callback.
        final CurrentAffairAdapter adapter = new CurrentAffairAdapter(activity, quizzes, "quiz");
        doseRV.setAdapter(adapter);
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_FEEDS_FOR_USER_POSTSEARCHING_POSTQUIZ(doseId, "", SharedPreference.getInstance().getLoggedInUser().getId(), "", "", "", "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body or a detached fragment ends the callback before any view is touched.
                if (response.body() == null || !isAdded()) return;
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // Clearing first means a repeated load replaces the quizzes rather than
                    // doubling them.
                    quizzes.clear();
                    JSONArray data = json.optJSONArray("data");
                    // When status is true with a "data" array, the list is filled. When status is
                    // false, auth_code is checked. When status is true without an array, the list
                    // stays empty.
                    if (json.optBoolean("status") && data != null) {
                        Gson gson = new Gson();
                        for (int i = 0; i < data.length(); i++)
                            quizzes.add(gson.fromJson(data.optJSONObject(i).toString(), PostResponse.class));
                    } else if (!json.optBoolean("status")) {
                        RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                    }
                    adapter.notifyDataSetChanged();
                    // Example: status true with an empty array leaves zero quizzes, so errorTV
                    // becomes visible.
                    errorTV.setVisibility(quizzes.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    // Parse errors are only logged; the list view is left without a refresh.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded()) Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
