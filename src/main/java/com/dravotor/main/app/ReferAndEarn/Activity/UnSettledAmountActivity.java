/*
 * Reuses the whole load-and-show flow of ReferalHistoryActivity and changes only its two hooks.
 * setUp gives another title, empty text and row keys, and request calls API_LIST_UNSETTLED_AMOUNT
 * with the user id alone.
 */
package com.dravotor.main.app.ReferAndEarn.Activity;

import com.google.gson.JsonObject;
import com.dravotor.main.app.Feeds.Fragment.RewardPointsFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;

import retrofit2.Call;

/**
 * The cash-back claims that are not settled yet (user_cash_claim_report): status, amount and time of each claim.
 */
public class UnSettledAmountActivity extends ReferalHistoryActivity {

    @Override
    RewardPointsFragment.TransactionAdapter setUp() {
        title.setText(R.string.unsettled_amount);
        errorTV.setText(R.string.no_unsettled_claims);
        // Each row is shown by its "status", "amount" and "creation_time" values.
        return new RewardPointsFragment.TransactionAdapter(this, rows, "status", "amount", "creation_time");
    }

    @Override
    Call<JsonObject> request(WebInterface api, String userId) {
        return api.API_LIST_UNSETTLED_AMOUNT(userId);
    }
}
