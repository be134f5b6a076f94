/*
 * Shows a two-column grid of daily dose menu entries for the user's stream, fetched once each time
 * the view is created, plus a link that swaps in the review of the day. The stream id is read from
 * the stored "main_cat_id", falls back to "moderator_selected_stream", and goes to both the
 * adapter and the request. The response refills menuArrayList in place, the same list the adapter
 * holds, so notifyDataSetChanged is enough to show new entries.
 */
package com.dravotor.main.app.DailyDose.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.DailyDose.Adapter.DailyDoseMenuAdapter;
import com.dravotor.main.app.Model.Courses.DailyDoseMenu;
import com.dravotor.main.app.R;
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
 * The daily dose tab: the daily dose menu of the selected stream (daily_dose_menu). An entry
 * opens its posts. Above it, the review of the day.
 */
public class DailyDoseFragment extends MainFragment {

    RecyclerView dailyDoseRV;
    TextView errorTV;
    /**
     * Shared with DailyDoseMenuAdapter by reference, so it must be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    ArrayList<DailyDoseMenu> menuArrayList = new ArrayList<>();

    public static DailyDoseFragment newInstance() {
        return new DailyDoseFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_dose, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dailyDoseRV = view.findViewById(R.id.dailyDoseRV);
        errorTV = view.findViewById(R.id.errorTV);
        // Two columns: entries flow left to right, two per row.
        dailyDoseRV.setLayoutManager(new GridLayoutManager(activity, 2));
        // The experts' review of the day opens over this tab in the hub, which takes it back on back.
        view.findViewById(R.id.reviewOfTheDayTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, ReviewOfTheDayFragment.newInstance()).addToBackStack(null).commit();
            }
        });
        String mainCat = SharedPreference.getInstance().getString("main_cat_id");
        // Example: a student with "main_cat_id" set uses that value. When it is null or "", the
        // moderator's selected stream is used instead. When both are empty, the empty value is
        // still sent.
        if (TextUtils.isEmpty(mainCat)) mainCat = SharedPreference.getInstance().getString("moderator_selected_stream");
        // Copied into a final local so the adapter and the anonymous callback can both capture it.
        final String main_cat = mainCat;
        final DailyDoseMenuAdapter adapter = new DailyDoseMenuAdapter(activity, menuArrayList, main_cat);
        dailyDoseRV.setAdapter(adapter);
        // Offline, the adapter is already attached with an empty list, and errorTV keeps its
        // layout visibility because no callback runs.
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        Call<JsonObject> call = AppController.getRetrofitInstance().create(WebInterface.class)
                .API_DAILY_DOSE(main_cat, SharedPreference.getInstance().getLoggedInUser().getId());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body, as Retrofit gives for a non-2xx reply, or a detached fragment stops
                // here, so nothing touches views that are gone.
                if (response.body() == null || !isAdded()) return;
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    // Cleared before parsing so a reload replaces the entries instead of appending
                    // to them.
                    menuArrayList.clear();
                    JSONArray data = json.optJSONArray("data");
                    // Three outcomes. When status is true and "data" is an array, the grid is
                    // filled. When status is false, auth_code goes to RetrofitResponse.GetApiData.
                    // When status is true but there is no array, the list stays empty and errorTV
                    // shows.
                    if (json.optBoolean("status") && data != null) {
                        Gson gson = new Gson();
                        for (int i = 0; i < data.length(); i++)
                            menuArrayList.add(gson.fromJson(data.opt(i).toString(), DailyDoseMenu.class));
                    } else if (!json.optBoolean("status")) {
                        RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                    }
                    adapter.notifyDataSetChanged();
                    errorTV.setVisibility(menuArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    // A parse error is only logged, and the adapter is not notified.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures show the throwable's message only while the fragment is still attached.
                if (isAdded()) Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
