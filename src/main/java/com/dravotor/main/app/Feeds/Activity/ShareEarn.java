/*
 * Shows the signed-in user's referral reward balances and lets them claim cash, open referral
 * history or unsettled amounts, and share the app. Balances come from a Retrofit request issued in
 * onCreate and again on every onResume. A successful response fills the shared rewardPoints field
 * and the balance views. The claim-cash and share listeners read that field and do nothing while
 * it is still null. The coin claim never reads it and always shows an info popup.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.Model.MyRewardPoints;
import com.dravotor.main.app.R;
import com.dravotor.main.app.ReferAndEarn.Activity.ClaimActivity;
import com.dravotor.main.app.ReferAndEarn.Activity.ReferalHistoryActivity;
import com.dravotor.main.app.ReferAndEarn.Activity.UnSettledAmountActivity;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareEarn extends AppCompatActivity
{
    TextView claimTextView1, claimTextView2;
    ImageView back;
    LinearLayout shareEarnLL;
    Button referalHistoryBtn;
    TextView unsettledAmountBtn;
    TextView tvcash, tvcoin;
    TextView referEarnTV;
    TextView unsettledAmountTV;
    RelativeLayout walletRL;
    TextView toolbarTitle, rewardCoins;
    /**
     * Holds the last successfully parsed reward response and stays null until one arrives. Each
     * later response replaces it, so listeners always act on the latest balances.
     */
    MyRewardPoints rewardPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored theme name is applied before setContentView so the layout inflated next is
        // built under that theme.
        String themeName = SharedPreference.getInstance().getString("app_theme");
        SetThemeDynamic.setThemeDynamic(this, themeName);
        setContentView(R.layout.activity_share_earn);
        Helper.enableScreenShot(ShareEarn.this);
        this.referEarnTV = (TextView) findViewById(R.id.referEarnTV);
        this.referalHistoryBtn = (Button) findViewById(R.id.referalHistoryBtn);
        this.shareEarnLL = (LinearLayout) findViewById(R.id.shareEarnLL);
        this.unsettledAmountBtn = (TextView) findViewById(R.id.unsettledAmountBtn);
        this.unsettledAmountTV = (TextView) findViewById(R.id.unsettledAmountTV);
        this.claimTextView1 = (TextView) findViewById(R.id.claimTV1);
        this.claimTextView2 = (TextView) findViewById(R.id.claimTV2);
        this.tvcash = (TextView) findViewById(R.id.tvcash);
        this.tvcoin = (TextView) findViewById(R.id.tvcoin);
        this.toolbarTitle = (TextView) findViewById(R.id.title);
        this.rewardCoins = (TextView) findViewById(R.id.rewardCoins);
        this.back = (ImageView) findViewById(R.id.ibt_toolbar_back);
        this.walletRL = (RelativeLayout) findViewById(R.id.walletRL);
        this.walletRL.setVisibility(View.VISIBLE); // TO SHOW WALLET VIEW
        this.referalHistoryBtn.setVisibility(View.VISIBLE);
        this.unsettledAmountBtn.setVisibility(View.VISIBLE);
        // Android calls onResume right after onCreate, so a first launch sends this request twice;
        // whichever response lands last sets the views.
        API_GET_REWARD_POINTS();
        this.claimTextView1.setOnClickListener(new ClaimCashClickListener());
        this.claimTextView2.setOnClickListener(new ClaimCoinClickListener());
        this.referalHistoryBtn.setOnClickListener(new ReferalHistoryClickListener());
        this.unsettledAmountBtn.setOnClickListener(new UnsettledAmountClickListener());
        this.toolbarTitle.setText(getString(R.string.referEarn));
        this.back.setOnClickListener(new BackClickListener());
        this.referEarnTV.setOnClickListener(new ShareAppClickListener());
        // The animation is attached before the layout is made visible, so it plays the down-to-up
        // entry as the layout appears.
        this.shareEarnLL.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_down_to_up));
        this.shareEarnLL.setVisibility(View.VISIBLE);

    }

    /**
     * Opens the claim screen only when the current cash balance reaches the threshold, passing the
     * balance details it needs as extras.
     */
    class ClaimCashClickListener implements View.OnClickListener {
        ClaimCashClickListener() {
        }

        public void onClick(View view) {

            // A tap before the first successful response does nothing, because there is no
            // balance to check yet.
            if (ShareEarn.this.rewardPoints == null) {
                return;
            }

            // Claiming needs a cash balance of at least 1000, otherwise an info popup is shown
            if (Integer.parseInt(ShareEarn.this.rewardPoints.getCashBack().getCurrent_cash_bal()) >= 1000) {
                Intent intent = new Intent(ShareEarn.this, ClaimActivity.class);
                // Bank details and the unsettled amount are added only when the response carried
                // them; the current cash balance is always passed.
                if (ShareEarn.this.rewardPoints.getBank_detail() != null) {
                    intent.putExtra("new_bank_details", ShareEarn.this.rewardPoints.getBank_detail());
                }

                if (ShareEarn.this.rewardPoints.getUnsataled_amount() != null) {
                    intent.putExtra("UNSETTLED_AMOUNT", ShareEarn.this.rewardPoints.getUnsataled_amount());
                }

                intent.putExtra("CURRENT_CASH_BALANCE", ShareEarn.this.rewardPoints.getCashBack().getCurrent_cash_bal());
                ShareEarn.this.startActivity(intent);
            } else {
                // For example, a balance string of "999" parses below 1000 and lands here, showing
                // the cash image popup (callbackFor 1).
                ShareEarn.this.withImageView(1);
            }

        }
    }

    /**
     * Coin claims do not check any balance and always show the coin image popup (callbackFor 2).
     */
    class ClaimCoinClickListener implements View.OnClickListener {
        ClaimCoinClickListener() {
        }

        public void onClick(View view) {
            ShareEarn.this.withImageView(2);
        }
    }

    class ReferalHistoryClickListener implements View.OnClickListener {
        ReferalHistoryClickListener() {
        }

        public void onClick(View view) {
            Intent intent = new Intent(ShareEarn.this, ReferalHistoryActivity.class);

            ShareEarn.this.startActivity(intent);
        }
    }

    class UnsettledAmountClickListener implements View.OnClickListener {
        UnsettledAmountClickListener() {
        }

        public void onClick(View view) {
            Intent intent = new Intent(ShareEarn.this, UnSettledAmountActivity.class);
            ShareEarn.this.startActivity(intent);
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View view) {
            ShareEarn.this.finish();
        }
    }

    class ShareAppClickListener implements View.OnClickListener {
        ShareAppClickListener() {
        }

        public void onClick(View view) {
            // Sharing waits for reward data because the whole model is handed to Helper.shareApp;
            // taps before the first successful response are ignored.
            if (ShareEarn.this.rewardPoints != null) {
                Helper.shareApp(ShareEarn.this, ShareEarn.this.rewardPoints);
            }
        }
    }

    /**
     * Builds a fresh dialog on each call: 1 selects the cash image and any other value the coin
     * image. No buttons are set, so the default cancelable dialog closes on back or an outside
     * touch.
     */
    public void withImageView(int callbackFor) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_with_imageview, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        if (callbackFor == 1) {
            imageView.setImageResource(R.drawable.popupcash);
        } else {
            imageView.setImageResource(R.drawable.popupcoin);
        }
        builder.setView(view);
        builder.show();
    }

    public void ErrorCallBack(String message, String apiName) {}

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here refreshes the balances when the user returns, for example after leaving
        // the claim screen.
        API_GET_REWARD_POINTS();
    }

    private void API_GET_REWARD_POINTS() {
        if (Helper.isNetworkConnected(this)) {
            // The request is keyed by the stored logged-in user's id. Retrofit on Android delivers
            // these callbacks on the main thread, which lets the handlers below update views
            // directly.
            AppController.getRetrofitInstance().create(WebInterface.class).API_GET_REWARD_POINTS(SharedPreference.getInstance().getLoggedInUser().getId()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JSONObject jsonObject = null;
                        JsonObject obj = response.body();
                        try {
                            // The Gson tree is re-serialized into an org.json object so the opt*
                            // lookups below return defaults instead of throwing on missing keys.
                            jsonObject = new JSONObject(obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // optString turns both a boolean true and the string "true" into "true",
                        // so either form passes. Any other status, such as "false", goes to the
                        // error path and forwards the response's auth_code to
                        // RetrofitResponse.GetApiData.
                        if (!jsonObject.optString("status").equals("true")) {
                            ErrorCallBack(jsonObject.optString("message"), "https://admin.example/data_model/user/user_reward/get_user_rewards");
                            RetrofitResponse.GetApiData(ShareEarn.this, jsonObject.optString("auth_code"));
                        } else if (jsonObject.optBoolean("status")) {
                                // The data object is mapped onto MyRewardPoints and stored in the
                                // field, which the claim-cash and share listeners then read.
                                rewardPoints = new Gson().fromJson((jsonObject.optJSONObject("data").toString()), MyRewardPoints.class);
                                // The refer points fill the placeholder of the both_of_you_will
                                // string resource.
                                rewardCoins.setText(getResources().getString(R.string.both_of_you_will, rewardPoints.getRefer_points()));
                                tvcoin.setText(rewardPoints.getTotal_earned_point());
                                tvcash.setText(getString(R.string.rs_symbol) + " " + rewardPoints.getCashBack().getCurrent_cash_bal());
                                // A missing unsettled amount is shown as the currency symbol
                                // followed by "0".
                                unsettledAmountTV.setText(getString(R.string.rs_symbol) + " " + (rewardPoints.getUnsataled_amount() != null ? rewardPoints.getUnsataled_amount() : "0"));
                            }


                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed call only shows the throwable's message, so rewardPoints and the
                    // views keep their previous values.
                    Toast.makeText(ShareEarn.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
           // Returning here keeps the offline toast below from showing when a request was sent.
           return;
        }
        // With no network no request is made; the long toast is the only feedback, and the
        // previous balances stay on screen.
        Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
    }
}
