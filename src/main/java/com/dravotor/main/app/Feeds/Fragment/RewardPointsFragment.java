/*
 * Shows the user's reward coin total and a paged list of reward transactions, loaded by two
 * independent requests started in onViewCreated. Transactions are kept as raw JSON objects in one
 * list shared with TransactionAdapter; each page is appended to it and the adapter is then
 * refreshed. The scroll listener asks for the next page when the last visible row is within three
 * rows of the end, sending the id of the last row held. loading stops requests from overlapping,
 * and lastPage stops paging after an empty or rejected page.
 */
package com.dravotor.main.app.Feeds.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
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
import com.dravotor.main.app.Model.MyRewardPoints;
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
 * The user's reward coins: the total from get_user_rewards and the list of reward transactions
 * (get_reward_transaction), paged by the id of the last transaction shown.
 */
public class RewardPointsFragment extends MainFragment {

    TextView totalPointsTV, errorTV;
    RecyclerView rewardRV;
    LinearLayoutManager LM;
    TransactionAdapter adapter;
    /**
     * Shared with the adapter by reference, so appending here and calling notifyDataSetChanged is
     * enough to show new rows.
     */
    ArrayList<JSONObject> transactions = new ArrayList<>();
    /**
     * Empty for the first page; after that it holds the id of the last row loaded and is sent as
     * the paging cursor.
     */
    String last_id = "";
    /**
     * loading is true while a page request is in flight; lastPage becomes true once a page returns
     * no rows or a false status, and nothing here sets it back.
     */
    boolean loading = false, lastPage = false;

    public static RewardPointsFragment newInstance() {
        return new RewardPointsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward_points, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        totalPointsTV = view.findViewById(R.id.totalPointsTV);
        errorTV = view.findViewById(R.id.errorTV);
        rewardRV = view.findViewById(R.id.rewardRV);
        LM = new LinearLayoutManager(activity);
        rewardRV.setLayoutManager(LM);
        // The adapter reads reward_type as the title, reward_points as the amount and
        // creation_time as the time of each row.
        adapter = new TransactionAdapter(activity, transactions, "reward_type", "reward_points", "creation_time");
        rewardRV.setAdapter(adapter);
        rewardRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // For example, with 20 rows, reaching position 17 or later starts a load; the
                // empty check keeps scrolling from sending a second first-page request before any
                // rows arrive.
                if (!loading && !lastPage && LM.findLastVisibleItemPosition() >= transactions.size() - 3 && !transactions.isEmpty()) {
                    last_id = transactions.get(transactions.size() - 1).optString("id");
                    API_GET_REWARD_TRANSACTION();
                }
            }
        });
        // The two requests are independent, so the total and the list can arrive in either order.
        API_GET_REWARD_POINTS();
        API_GET_REWARD_TRANSACTION();
    }

    private void API_GET_REWARD_POINTS() {
        if (!Helper.isNetworkConnected(activity)) {
            // Offline, only a toast is shown, and the total is not requested again from here.
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_REWARD_POINTS(SharedPreference.getInstance().getLoggedInUser().getId())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null || !isAdded()) return;
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            if (json.optBoolean("status") && json.optJSONObject("data") != null) {
                                MyRewardPoints points = new Gson().fromJson(json.optJSONObject("data").toString(), MyRewardPoints.class);
                                String total = points.getTotal_earned_point();
                                // An empty total is shown as 0 through the total_coins format
                                // string.
                                totalPointsTV.setText(getString(R.string.total_coins, TextUtils.isEmpty(total) ? "0" : total));
                            } else {
                                RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (isAdded()) Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void API_GET_REWARD_TRANSACTION() {
        // When offline this returns before loading is set, so a later scroll can try again.
        if (!Helper.isNetworkConnected(activity)) return;
        loading = true;
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_GET_REWARD_TRANSACTION(SharedPreference.getInstance().getLoggedInUser().getId(), last_id)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Cleared before any early return, so a dropped reply does not block
                        // paging.
                        loading = false;
                        if (response.body() == null || !isAdded()) return;
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            JSONArray data = json.optJSONArray("data");
                            // A page with rows is appended; an empty page or a false status ends
                            // paging, and only a false status is passed to GetApiData.
                            if (json.optBoolean("status") && data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) transactions.add(data.optJSONObject(i));
                            } else {
                                lastPage = true;
                                if (!json.optBoolean("status"))
                                    RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            }
                            adapter.notifyDataSetChanged();
                            // The error text shows only when no rows exist at all, not when a
                            // later page comes back empty.
                            errorTV.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failed page only clears loading, so the next scroll asks again with
                        // the same last id.
                        loading = false;
                        if (isAdded()) Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Rows of a JSON list (reward transactions, referrals, cash claims): a title, an amount and a
     * time, each read from the key given. A time of epoch milliseconds is shown as relative text.
     */
    public static class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Holder> {
        Context context;
        ArrayList<JSONObject> rows;
        /**
         * Keys looked up in each row, so one adapter serves any list whose rows carry these three
         * fields.
         */
        String titleKey, amountKey, timeKey;

        public TransactionAdapter(Context context, ArrayList<JSONObject> rows, String titleKey, String amountKey, String timeKey) {
            this.context = context;
            // Kept by reference: the caller owns the list and must notify the adapter after
            // changing it.
            this.rows = rows;
            this.titleKey = titleKey;
            this.amountKey = amountKey;
            this.timeKey = timeKey;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.single_reward_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            JSONObject row = rows.get(position);
            // Underscores in the title become spaces; a missing key gives an empty title.
            holder.titleTV.setText(row.optString(titleKey).replace('_', ' '));
            holder.amountTV.setText(row.optString(amountKey));
            String time = row.optString(timeKey);
            try {
                // A numeric time is read as epoch milliseconds and shown relative to now; a value
                // that does not parse, including an empty one, is shown as the raw text.
                holder.timeTV.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(time)));
            } catch (Exception e) {
                holder.timeTV.setText(time);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        /**
         * Finds the three text views once per inflated row, so binding does no lookups.
         */
        static class Holder extends RecyclerView.ViewHolder {
            TextView titleTV, amountTV, timeTV;

            Holder(@NonNull View itemView) {
                super(itemView);
                titleTV = itemView.findViewById(R.id.rewardTitleTV);
                amountTV = itemView.findViewById(R.id.rewardAmountTV);
                timeTV = itemView.findViewById(R.id.rewardTimeTV);
            }
        }
    }
}
