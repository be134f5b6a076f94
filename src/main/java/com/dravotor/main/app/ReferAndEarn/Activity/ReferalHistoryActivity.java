/*
 * Loads one list of transaction rows and shows them with RewardPointsFragment.TransactionAdapter.
 * onCreate finds the views, gets the adapter from setUp and then calls loadList. loadList sends
 * the Call built by request and fills the shared rows list in place. setUp and request are
 * package-private hooks a subclass overrides to show another list through the same flow.
 */
package com.dravotor.main.app.ReferAndEarn.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.Feeds.Fragment.RewardPointsFragment;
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
 * The people who joined with the user's referral: the reward transactions of type "refer" (get_reward_transaction), each with the referred user's name, the coins earned and the time.
 */
public class ReferalHistoryActivity extends AppCompatActivity {

    TextView title, errorTV;
    ImageView back;
    RecyclerView listRV;
    Progress mProgress;
    /**
     * The adapter holds this same list, so it is cleared, refilled and notified rather than
     * replaced.
     */
    ArrayList<JSONObject> rows = new ArrayList<>();
    RewardPointsFragment.TransactionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_reward_list);
        Helper.enableScreenShot(this);
        mProgress = new Progress(this);
        title = findViewById(R.id.title);
        back = findViewById(R.id.ibt_toolbar_back);
        errorTV = findViewById(R.id.errorTV);
        listRV = findViewById(R.id.rewardListRV);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listRV.setLayoutManager(new LinearLayoutManager(this));
        // Must run after the views are found, because setUp writes title and errorTV; the adapter
        // exists before loadList, so a response only has to notify it.
        adapter = setUp();
        listRV.setAdapter(adapter);
        loadList();
    }

    private void loadList() {
        // When offline, nothing is requested, the list stays empty and the empty text keeps its
        // layout visibility.
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        mProgress.show();
        String userId = SharedPreference.getInstance().getLoggedInUser().getId();
        request(AppController.getRetrofitInstance().create(WebInterface.class), userId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                mProgress.dismiss();
                // A missing body only hides the dialog, leaving the rows and the empty text as
                // they were.
                if (response.body() == null) return;
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    rows.clear();
                    JSONArray data = json.optJSONArray("data");
                    // A true status without a data array, or a false status, leaves the rows empty
                    // and shows the empty text; only a false status also passes auth_code to
                    // GetApiData.
                    if (json.optBoolean("status") && data != null) {
                        for (int i = 0; i < data.length(); i++) rows.add(data.optJSONObject(i));
                    } else if (!json.optBoolean("status")) {
                        RetrofitResponse.GetApiData(ReferalHistoryActivity.this, json.optString("auth_code"));
                    }
                    // Notified after every parsed response, an empty one included, so rows from an
                    // earlier load do not linger.
                    adapter.notifyDataSetChanged();
                    errorTV.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    // Parse errors are only logged, and the empty text's visibility is not updated
                    // then.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mProgress.dismiss();
                Toast.makeText(ReferalHistoryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The title, the empty text, the row's keys and the request of this list; UnSettledAmountActivity shows another list the same way. */
    RewardPointsFragment.TransactionAdapter setUp() {
        title.setText(R.string.referral_history);
        errorTV.setText(R.string.no_referrals);
        return new RewardPointsFragment.TransactionAdapter(this, rows, "target_user_name", "reward_points", "creation_time");
    }

    /**
     * Builds the Call that loadList enqueues; this version asks for reward transactions of type
     * "refer" for the user.
     */
    Call<JsonObject> request(WebInterface api, String userId) {
        return api.API_GET_REWARD_TRANSACTION(userId, "", "refer", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog can still be showing if the screen closes during the request.
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }
}
