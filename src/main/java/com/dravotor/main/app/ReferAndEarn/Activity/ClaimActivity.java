/*
 * The screen reads the balance, the unsettled amount and optional bank details from the intent,
 * fills the form and wires the claim button. A tap runs isValid and, if it passes, sends two
 * requests in a fixed order: the bank details are saved first, and only a true status there starts
 * the claim of the amount. One progress dialog spans both requests. It is dismissed where the
 * chain ends, whether on success, a false status or a network failure, and again in onDestroy if
 * it is still showing.
 */
package com.dravotor.main.app.ReferAndEarn.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.io.Serializable;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Claims the cash-back balance. The bank details ("new_bank_details", when the user saved them
 * before) fill the form; the amount must be at least 1000 and at most "CURRENT_CASH_BALANCE".
 * Claim saves the bank details (update_bank_detail) and then asks for the amount
 * (claim_cash_back).
 */
public class ClaimActivity extends AppCompatActivity {

    /**
     * Inclusive lower bound of the claim amount; it is also put into the range error message.
     */
    static final int MIN_CLAIM = 1000;

    TextView title, balanceTV, unsettledTV;
    ImageView back;
    EditText nameET, mobileET, bankNameET, ifscET, branchET, accNoET, amountET;
    Button claimBtn;
    Progress mProgress;
    /**
     * The whole-number part of the balance extra, used by isValid as the inclusive upper bound.
     */
    int balance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_claim);
        Helper.enableScreenShot(this);
        mProgress = new Progress(this);
        title = findViewById(R.id.title);
        back = findViewById(R.id.ibt_toolbar_back);
        balanceTV = findViewById(R.id.balanceTV);
        unsettledTV = findViewById(R.id.unsettledTV);
        nameET = findViewById(R.id.nameET);
        mobileET = findViewById(R.id.mobileET);
        bankNameET = findViewById(R.id.bankNameET);
        ifscET = findViewById(R.id.ifscET);
        branchET = findViewById(R.id.branchET);
        accNoET = findViewById(R.id.accNoET);
        amountET = findViewById(R.id.amountET);
        claimBtn = findViewById(R.id.claimBtn);
        title.setText(R.string.claim_cash);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String current = getIntent().getStringExtra("CURRENT_CASH_BALANCE");
        try {
            // The decimal part is cut off, so "2500.75" gives 2500. A missing extra makes
            // parseDouble throw, as does non-numeric text, and both leave 0; then every amount
            // fails, since none can be at least 1000 and at most 0.
            balance = (int) Double.parseDouble(current);
        } catch (Exception e) {
            balance = 0;
        }
        // The label shows the extra as received, so "2500.75" keeps its decimals here while the
        // check uses 2500; a null extra shows "0".
        balanceTV.setText(getString(R.string.current_balance, getString(R.string.rs_symbol), current == null ? "0" : current));
        String unsettled = getIntent().getStringExtra("UNSETTLED_AMOUNT");
        unsettledTV.setText(getString(R.string.unsettled_amount_value, getString(R.string.rs_symbol), unsettled == null ? "0" : unsettled));
        // When this extra is absent, fillBankDetails returns at once and the form starts empty.
        fillBankDetails(getIntent().getSerializableExtra("new_bank_details"));

        claimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) API_UPDATE_STUDENT_ACCOUNT();
            }
        });
    }

    /**
     * Converts whatever object was passed into a Gson JSON tree, so any object whose fields or map
     * keys carry these names fills the form. A value that does not become a JSON object, such as a
     * plain string, fills nothing.
     */
    private void fillBankDetails(Serializable bankDetail) {
        if (bankDetail == null) return;
        JsonElement tree = new Gson().toJsonTree(bankDetail);
        if (!tree.isJsonObject()) return;
        JsonObject details = tree.getAsJsonObject();
        setIfPresent(nameET, details, "name");
        setIfPresent(mobileET, details, "mobile");
        setIfPresent(bankNameET, details, "bank_name");
        setIfPresent(ifscET, details, "ifsc_code");
        setIfPresent(branchET, details, "branch_name");
        setIfPresent(accNoET, details, "acc_no");
    }

    /**
     * An absent key or a JSON null leaves the field as it is. Any other value is set as text, so a
     * number 12345 becomes "12345".
     */
    private void setIfPresent(EditText editText, JsonObject details, String key) {
        if (details.has(key) && !details.get(key).isJsonNull()) {
            editText.setText(details.get(key).getAsString());
        }
    }

    /**
     * Fields are checked in form order and only the first empty one is marked, so the user sees
     * one error at a time. The amount must then parse as an integer, so "1500.5" gets
     * invalid_amount. With a balance of 2500, the amounts 999 and 2501 fail the range while 1000
     * and 2500 pass.
     */
    private boolean isValid() {
        EditText[] fields = {nameET, mobileET, bankNameET, ifscET, branchET, accNoET, amountET};
        for (EditText field : fields) {
            if (TextUtils.isEmpty(Helper.GetText(field))) {
                Helper.DataNotValid(field);
                return false;
            }
        }
        int amount;
        try {
            amount = Integer.parseInt(Helper.GetText(amountET));
        } catch (NumberFormatException e) {
            amountET.setError(getString(R.string.invalid_amount));
            return false;
        }
        if (amount < MIN_CLAIM || amount > balance) {
            amountET.setError(getString(R.string.claim_amount_range, MIN_CLAIM, balance));
            return false;
        }
        return true;
    }

    /**
     * Saves the form's bank details for the logged-in user. The offline check exists only here;
     * the claim request that follows has none of its own.
     */
    private void API_UPDATE_STUDENT_ACCOUNT() {
        if (!Helper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // Shown here and kept up through the second request. The else branch and the failure
        // callback below dismiss it because the chain stops there.
        mProgress.show();
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_UPDATE_STUDENT_ACCOUNT(SharedPreference.getInstance().getLoggedInUser().getId(), Helper.GetText(nameET),
                        Helper.GetText(mobileET), Helper.GetText(bankNameET), Helper.GetText(ifscET), Helper.GetText(branchET), Helper.GetText(accNoET))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JSONObject json = toJson(response);
                        // optBoolean accepts true and the text "true". A missing or unparseable
                        // body, or any other status, stops the chain before the amount is claimed.
                        if (json != null && json.optBoolean("status")) {
                            API_CLAIM_AMOUNT();
                        } else {
                            mProgress.dismiss();
                            showFailure(json);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        mProgress.dismiss();
                        Toast.makeText(ClaimActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reads the amount field when this runs, after the first response, not when the button was
     * tapped.
     */
    private void API_CLAIM_AMOUNT() {
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_CLAIM_AMOUNT(SharedPreference.getInstance().getLoggedInUser().getId(), Helper.GetText(amountET))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed first because this response ends the chain either way.
                        mProgress.dismiss();
                        JSONObject json = toJson(response);
                        if (json != null && json.optBoolean("status")) {
                            Toast.makeText(ClaimActivity.this, json.optString("message"), Toast.LENGTH_LONG).show();
                            // The screen closes only on a true status, with the server's message
                            // shown as the toast.
                            finish();
                        } else {
                            showFailure(json);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        mProgress.dismiss();
                        Toast.makeText(ClaimActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns null when Retrofit gives no body, as it does for non-success HTTP codes, or when
     * org.json cannot parse the text.
     */
    private JSONObject toJson(Response<JsonObject> response) {
        if (response.body() == null) return null;
        try {
            return new JSONObject(response.body().toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null object shows nothing, so a missing body ends the chain with only the dialog
     * dismissed.
     */
    private void showFailure(JSONObject json) {
        if (json == null) return;
        RetrofitResponse.GetApiData(this, json.optString("auth_code"));
        Toast.makeText(this, json.optString("message"), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog can still be up if the screen closes during a request; dismissing it here
        // keeps it from outliving the window.
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }
}
