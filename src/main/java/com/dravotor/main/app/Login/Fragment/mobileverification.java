/*
 * Collects a ten-digit mobile number, pre-filled from the stored logged-in user, and asks the
 * server to send an OTP to it. The send button checks the input and then calls
 * API_OTP_FOR_MOBILE_CHANGE. That method checks connectivity, shows the progress dialog and
 * enqueues the request. When the reply's status is "true", this fragment is replaced by
 * otpverification. It hands over the returned otp, the typed number and a target type chosen from
 * its own "type" argument. The replacement goes on the back stack, so pressing back returns here,
 * while a failed reply shows the server message or the throwable's message.
 */
package com.dravotor.main.app.Login.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Model.User;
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
 * Asks the logged-in user for a mobile number and sends it an OTP (otpverification then saves it
 * and sets "is_phone_verified"). "type" 0: reached on the way into the app, the hub opens after;
 * 1: reached from inside the hub (posting needs a number), it goes back after.
 */
public class mobileverification extends MainFragment {

    /**
     * Mode read from the arguments. Only the value 1 changes behaviour: it maps to
     * TYPE_VERIFY_MOBILE_THEN_BACK, and any other value maps to TYPE_VERIFY_MOBILE_THEN_HOME. It
     * stays 0 when the fragment has no arguments.
     */
    int type;
    EditText verifyMobileET;
    Button verifyMobileSendBtn;

    /**
     * Keeps the mode in the arguments bundle, so onCreate can read it back, also when the system
     * recreates the fragment.
     */
    public static mobileverification newInstance(int type) {
        mobileverification fragment = new mobileverification();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        verifyMobileET = view.findViewById(R.id.verifyMobileET);
        verifyMobileSendBtn = view.findViewById(R.id.verifyMobileSendBtn);
        // Pre-fills the trimmed stored number, so a user who already has one can send right away.
        // A missing user or an empty number leaves the field blank.
        User user = SharedPreference.getInstance().getLoggedInUser();
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            verifyMobileET.setText(user.getMobile().trim());
        }
        verifyMobileSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = verifyMobileET.getText().toString().trim();
                // The check is by length only. Empty input gives "This is Required.", and any
                // other length than 10 after trimming gives the invalid message. For example,
                // "98765 43210" has 11 characters and is rejected, while any 10 characters pass.
                if (mobile.length() == 0) {
                    verifyMobileET.setError("This is Required.");
                    verifyMobileET.requestFocus();
                } else if (mobile.length() != 10) {
                    verifyMobileET.setError("Mobile Number is Not Valid.");
                    verifyMobileET.requestFocus();
                } else {
                    Helper.hideKeyboard(activity);
                    API_OTP_FOR_MOBILE_CHANGE(mobile);
                }
            }
        });
    }

    /**
     * Both progress helpers accept a null mProgress. hideProgress dismisses only a dialog that is
     * showing, so calling it twice does nothing more.
     */
    @Override
    public void showProgress() {
        if (mProgress != null) mProgress.show();
    }

    @Override
    public void hideProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    /**
     * When offline it returns with a toast before showing any progress. The user id comes from the
     * stored logged-in user, and the country code is the fixed "+91".
     */
    private void API_OTP_FOR_MOBILE_CHANGE(final String mobile) {
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        showProgress();
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_OTP_FOR_MOBILE_CHANGE(SharedPreference.getInstance().getLoggedInUser().getId(), mobile, "+91")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        hideProgress();
                        // A null body ends the call quietly after the dialog is hidden; the user
                        // sees no message.
                        if (response.body() == null) return;
                        JSONObject json;
                        try {
                            // The Gson JsonObject is turned into an org.json JSONObject through
                            // its string form. This allows the opt* getters, which return "" or
                            // null instead of throwing on missing keys.
                            json = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Status is compared as text. A JSON boolean true also gives "true" from
                        // optString; any other value takes the error branch.
                        if (json.optString("status").equals("true")) {
                            // A reply without a "data" object gives an empty otp. otpverification
                            // then answers "Wrong OTP" for every non-empty entry.
                            String otp = json.optJSONObject("data") != null ? json.optJSONObject("data").optString("otp") : "";
                            // The reply can arrive after the fragment has left its activity. With
                            // no activity there is no fragment manager to navigate with, so the
                            // result is dropped.
                            if (getActivity() == null) return;
                            // Replaces this fragment inside its own container (getId()) and adds
                            // the step to the back stack, so back from the OTP screen lands here.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(getId(), otpverification.newInstance(otp,
                                            type == 1 ? otpverification.TYPE_VERIFY_MOBILE_THEN_BACK : otpverification.TYPE_VERIFY_MOBILE_THEN_HOME,
                                            mobile))
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            // Hands the reply's auth_code to RetrofitResponse.GetApiData first,
                            // then shows the server's message through ErrorCall.
                            RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            ErrorCall(json.optString("message"), "");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideProgress();
                        // Transport failures, such as no connection or a timeout, show the
                        // throwable's own message.
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
