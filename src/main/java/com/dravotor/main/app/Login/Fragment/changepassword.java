/*
 * Runs a two-step password reset, carrying state between the steps in the otp and mobile fields.
 * The first button checks for a ten-character number and requests a code. A successful reply
 * stores the returned otp and that number and reveals the second-step layout. Submit then needs
 * the entered code to match the stored otp and a new password of at least six characters, and
 * sends the update with the remembered number. Both calls share parse, and each callback dismisses
 * the progress dialog before reading the reply.
 */
package com.dravotor.main.app.Login.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.R;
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

/**
 * Password reset: an OTP is sent to the account's mobile number (send_otp_for_change_password),
 * then the OTP and the new password are sent to update_password_via_otp. Goes back on success.
 */
public class changepassword extends MainFragment {

    EditText changePasswordMobileET, changePasswordOtpET, changePasswordNewET;
    Button changePasswordSendOtpBtn, changePasswordSubmitBtn;
    LinearLayout changePasswordStepTwoLL;
    /**
     * Both stay empty until the first call succeeds. Before that, submit matches only an empty
     * entry, and the update is then stopped by the empty mobile check.
     */
    String otp = "", mobile = "";

    public changepassword() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        changePasswordMobileET = view.findViewById(R.id.changePasswordMobileET);
        changePasswordOtpET = view.findViewById(R.id.changePasswordOtpET);
        changePasswordNewET = view.findViewById(R.id.changePasswordNewET);
        changePasswordSendOtpBtn = view.findViewById(R.id.changePasswordSendOtpBtn);
        changePasswordSubmitBtn = view.findViewById(R.id.changePasswordSubmitBtn);
        changePasswordStepTwoLL = view.findViewById(R.id.changePasswordStepTwoLL);

        changePasswordSendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new request replaces the stored otp and number only if it succeeds; a failed
                // one keeps the earlier pair.
                String number = changePasswordMobileET.getText().toString().trim();
                if (number.length() != 10) {
                    changePasswordMobileET.setError("Mobile Number is Not Valid.");
                    changePasswordMobileET.requestFocus();
                } else {
                    Helper.hideKeyboard(activity);
                    API_CHANGE_PASSWORD_OTP(number);
                }
            }
        });
        changePasswordSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredOtp = changePasswordOtpET.getText().toString().trim();
                String password = changePasswordNewET.getText().toString().trim();
                // Compared ignoring case, so a stored "ab12" accepts "AB12". The entered value is
                // what gets sent.
                if (!enteredOtp.equalsIgnoreCase(otp)) {
                    Toast.makeText(activity, "Wrong OTP", Toast.LENGTH_LONG).show();
                } else if (password.length() < 6) {
                    changePasswordNewET.setError("Use at least 6 characters.");
                    changePasswordNewET.requestFocus();
                } else {
                    Helper.hideKeyboard(activity);
                    API_UPDATE_PASSWORD_WITH_OTP(enteredOtp, password);
                }
            }
        });
    }

    @Override
    public void showProgress() {
        if (mProgress != null) mProgress.show();
    }

    @Override
    public void hideProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    /**
     * Returns null for an empty body or invalid JSON so callers can end quietly. Otherwise it
     * re-parses the Gson tree into org.json for the opt lookups.
     */
    private JSONObject parse(Response<JsonObject> response) {
        if (response.body() == null) return null;
        try {
            return new JSONObject(response.body().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void API_CHANGE_PASSWORD_OTP(final String number) {
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        showProgress();
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_CHANGE_PASSWORD_OTP("+91", SharedPreference.getInstance().getString("app_id"), number)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        hideProgress();
                        JSONObject json = parse(response);
                        if (json == null) return;
                        // A true status with no data object is treated as a failure and goes to
                        // the error branch.
                        if (json.optString("status").equals("true") && json.optJSONObject("data") != null) {
                            otp = json.optJSONObject("data").optString("otp");
                            // The number comes from this request, not from the field, so editing
                            // the field afterwards does not change which account the update
                            // targets.
                            mobile = number;
                            changePasswordStepTwoLL.setVisibility(View.VISIBLE);
                            changePasswordOtpET.requestFocus();
                        } else {
                            RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            ErrorCall(json.optString("message"), "");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void API_UPDATE_PASSWORD_WITH_OTP(String enteredOtp, String password) {
        // An empty mobile means no code was ever issued. That case shows the same message as
        // having no connection.
        if (!Helper.isNetworkConnected(activity) || TextUtils.isEmpty(mobile)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        showProgress();
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_UPDATE_PASSWORD_WITH_OTP("+91", SharedPreference.getInstance().getString("app_id"), enteredOtp, mobile, password)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        hideProgress();
                        JSONObject json = parse(response);
                        if (json == null) return;
                        if (json.optString("status").equals("true")) {
                            Toast.makeText(activity, "Password changed. Please sign in.", Toast.LENGTH_LONG).show();
                            // Back pops this screen and returns to the screen that pushed it with
                            // a back-stack entry.
                            if (getActivity() != null) getActivity().onBackPressed();
                        } else {
                            RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            ErrorCall(json.optString("message"), "");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
