/*
 * Checks an email and password locally, posts them to the login endpoint, and on success passes
 * the reply's data to otpverification.onUserAuthenticated, which decides what follows. The form
 * checks run in a fixed order and stop at the first failure, focusing that field. Each of the
 * three links pushes its screen over this one through openNext, so Back returns here. The network
 * callback dismisses the progress dialog first, then branches on the status string in the parsed
 * body.
 */
package com.dravotor.main.app.Login.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
 * Sign in with email and password (SignInActivity "signin", or the email row of LoginWithOTP).
 * Links to the password reset (changepassword), to SignUp and to the partner ID login (NimbusSignUp 1).
 */
public class Login extends MainFragment {

    EditText loginEmailET, loginPasswordET;
    TextView loginForgotPasswordTV, loginSignUpTV;
    Button loginSubmitBtn;

    public Login() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginEmailET = view.findViewById(R.id.loginEmailET);
        loginPasswordET = view.findViewById(R.id.loginPasswordET);
        loginForgotPasswordTV = view.findViewById(R.id.loginForgotPasswordTV);
        loginSignUpTV = view.findViewById(R.id.loginSignUpTV);
        loginSubmitBtn = view.findViewById(R.id.loginSubmitBtn);

        loginForgotPasswordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNext(new changepassword());
            }
        });
        loginSignUpTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNext(new SignUp());
            }
        });
        view.findViewById(R.id.loginPartnerTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Argument 1 marks entry from the login screen; SignUp opens the same screen with
                // 2.
                openNext(NimbusSignUp.newInstance(1));
            }
        });
        loginSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so a password typed with leading or trailing spaces is
                // sent without them.
                String email = loginEmailET.getText().toString().trim();
                String password = loginPasswordET.getText().toString().trim();
                // The checks run as email empty, email format, password empty. For example, "a@b"
                // fails the format check, because Patterns.EMAIL_ADDRESS needs a dotted domain,
                // and the password is never examined.
                if (TextUtils.isEmpty(email)) {
                    loginEmailET.setError("This is Required.");
                    loginEmailET.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    loginEmailET.setError("Email is Not Valid.");
                    loginEmailET.requestFocus();
                } else if (TextUtils.isEmpty(password)) {
                    loginPasswordET.setError("This is Required.");
                    loginPasswordET.requestFocus();
                } else {
                    Helper.hideKeyboard(activity);
                    API_USER_LOGIN_AUTHENTICATION(email, password);
                }
            }
        });
    }

    /**
     * Replaces whatever container holds this fragment (getId()) and adds a back-stack entry. Only
     * the enter and exit animations are given, so the pop runs without animation.
     */
    private void openNext(androidx.fragment.app.Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.animation_enter_from_right, R.anim.animation_leave_to_right)
                .replace(getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void showProgress() {
        // mProgress is inherited and may be null, in which case both methods do nothing.
        // hideProgress dismisses only a dialog that is showing.
        if (mProgress != null) mProgress.show();
    }

    @Override
    public void hideProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    private void API_USER_LOGIN_AUTHENTICATION(String email, String password) {
        // With no connection nothing is sent and no progress dialog appears.
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // A missing device token or referral code is sent as an empty string instead of null.
        String deviceToken = SharedPreference.getInstance().getString("firebase_token_id");
        String referCode = SharedPreference.getInstance().getString("invitedBy");
        showProgress();
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_USER_LOGIN_AUTHENTICATION(email, password, "0", "0", "", "1",
                        deviceToken == null ? "" : deviceToken, referCode == null ? "" : referCode)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed first so every path below, including the early returns, leaves
                        // no dialog open.
                        hideProgress();
                        // Retrofit leaves the body null for non-2xx replies, so those show the
                        // generic API error.
                        if (response.body() == null) {
                            Toast.makeText(activity, R.string.exception_api_error_message, Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONObject json;
                        try {
                            // The Gson tree is parsed again into org.json, so the opt lookups
                            // below return defaults instead of throwing on missing keys.
                            json = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, R.string.exception_api_error_message, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // optString turns a JSON boolean true into the string "true", so both a
                        // boolean and a string status pass.
                        if (json.optString("status").equals("true")) {
                            // optJSONObject gives null when "data" is missing, and that null is
                            // passed on unchanged.
                            otpverification.onUserAuthenticated(activity, json.optJSONObject("data"), false);
                        } else {
                            // The auth_code goes to RetrofitResponse before the server's message
                            // is shown through ErrorCall.
                            RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                            ErrorCall(json.optString("message"), "");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideProgress();
                        // Transport failures, such as timeouts, show the throwable's own message.
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
