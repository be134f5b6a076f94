/*
 * Second step of every OTP flow. It shows the number the code went to, compares the typed code
 * with the otp it was given, and on a match dispatches by type to a login, a registration or a
 * mobile-number update. The otp, type and number come from the arguments in onCreate, and the
 * number falls back to the stored logged-in user. Login and registration share authCallback, which
 * on success passes the reply's data to the static onUserAuthenticated. That method stores the
 * token and user, sets the session flags and restarts the task at course selection. The mobile
 * update instead changes the stored user and then opens the feed or just finishes the activity.
 */
package com.dravotor.main.app.Login.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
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
 * Checks the OTP the server sent back (the server returns it, the check happens here), then
 * finishes the step the OTP was asked for. The int "type" says which:
 * 1 sign-up and 5 partner sign-up (register the user stored by SignUp / NimbusSignUp),
 * 9 login with OTP (LoginCatActivity "New_Login"),
 * 2 / 3 mobile verification (then open the hub / go back to it).
 */
public class otpverification extends MainFragment {

    /**
     * Values for type. onOtpVerified handles any int not listed here as a sign-up.
     */
    public static final int TYPE_SIGN_UP = 1;
    public static final int TYPE_VERIFY_MOBILE_THEN_HOME = 2;
    public static final int TYPE_VERIFY_MOBILE_THEN_BACK = 3;
    public static final int TYPE_PARTNER_SIGN_UP = 5;
    public static final int TYPE_LOGIN_WITH_OTP = 9;

    /**
     * Both start as "", which is what remains when the arguments carry no value for them.
     */
    String otp = "", mobile = "";
    int type;
    EditText otpET;
    TextView otpInfoTV;
    Button otpVerifyBtn;

    /**
     * Two-argument factory for flows that pass no number; onCreate then takes the number from the
     * stored user.
     */
    public static otpverification newInstance(String otp, int type) {
        otpverification fragment = new otpverification();
        Bundle args = new Bundle();
        args.putString("otp", otp);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the number to the bundle the two-argument factory has just set, so getArguments() is
     * not null here.
     */
    public static otpverification newInstance(String otp, int type, String mobile) {
        otpverification fragment = newInstance(otp, type);
        fragment.getArguments().putString("mobile", mobile);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            otp = getArguments().getString("otp", "");
            type = getArguments().getInt("type");
            mobile = getArguments().getString("mobile", "");
        }
        // Makes sure otp is never null, so the trim in the click handler cannot throw.
        if (otp == null) otp = "";
        // When the arguments carry no number, the stored user's mobile is used, as happens with
        // the two-argument factory.
        if (TextUtils.isEmpty(mobile) && SharedPreference.getInstance().getLoggedInUser() != null
                && SharedPreference.getInstance().getLoggedInUser().getMobile() != null) {
            mobile = SharedPreference.getInstance().getLoggedInUser().getMobile();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        otpET = view.findViewById(R.id.otpET);
        otpInfoTV = view.findViewById(R.id.otpInfoTV);
        otpVerifyBtn = view.findViewById(R.id.otpVerifyBtn);
        // The info line names the number only when one is known; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(mobile)) {
            otpInfoTV.setText(getString(R.string.enter_otp_sent) + " (" + mobile + ")");
        }
        otpVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entered = otpET.getText().toString().trim();
                if (TextUtils.isEmpty(entered)) {
                    otpET.setError("This is Required.");
                    otpET.requestFocus();
                } else if (!entered.equalsIgnoreCase(otp.trim())) {
                    Toast.makeText(activity, "Wrong OTP", Toast.LENGTH_LONG).show();
                } else {
                    Helper.hideKeyboard(activity);
                    onOtpVerified();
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
     * Runs after a successful match. The partner sign-up case, the plain sign-up case and any
     * unknown value all go to registerUser, which itself chooses the endpoint by type.
     */
    private void onOtpVerified() {
        switch (type) {
            case TYPE_LOGIN_WITH_OTP:
                loginWithMobile();
                break;
            case TYPE_VERIFY_MOBILE_THEN_HOME:
            case TYPE_VERIFY_MOBILE_THEN_BACK:
                updateMobileNumber();
                break;
            case TYPE_PARTNER_SIGN_UP:
            case TYPE_SIGN_UP:
            default:
                registerUser();
                break;
        }
    }

    /**
     * Builds a new WebInterface from the shared Retrofit instance on every call.
     */
    private WebInterface api() {
        return AppController.getRetrofitInstance().create(WebInterface.class);
    }

    /**
     * Returns the token stored under "firebase_token_id", or "" when none is saved, so the request
     * never carries null.
     */
    private String deviceToken() {
        String token = SharedPreference.getInstance().getString("firebase_token_id");
        return token == null ? "" : token;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Logs in the owner of the verified mobile number.
     */
    private void loginWithMobile() {
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        showProgress();
        // Arguments are positional and follow WebInterface's parameter order. They are: the
        // verified number; the fixed strings "0", "0", "", "1"; the device token; Build's
        // manufacturer, model and OS release; ""; the stored app_id; and the inviter code, or ""
        // if there is none. Reordering them changes what the server receives.
        api().API_USER_LOGIN_AUTHENTICATION_NEW(mobile, "0", "0", "", "1", deviceToken(),
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, "",
                SharedPreference.getInstance().getString("app_id"),
                orEmpty(SharedPreference.getInstance().getString("invitedBy")))
                .enqueue(authCallback(true));
    }

    /**
     * Registers the user that SignUp / NimbusSignUp stored before the OTP was sent.
     */
    private void registerUser() {
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        // Reads the pending user that the sign-up screen stored in the logged-in slot. If none is
        // stored, the flow stops with the generic error before any progress is shown.
        User user = SharedPreference.getInstance().getLoggedInUser();
        if (user == null) {
            Toast.makeText(activity, R.string.exception_api_error_message, Toast.LENGTH_LONG).show();
            return;
        }
        showProgress();
        String appId = SharedPreference.getInstance().getString("app_id");
        String referCode = orEmpty(SharedPreference.getInstance().getString("invitedBy"));
        Call<JsonObject> call;
        // Partner sign-up calls API_REGISTER_USER1 and sends the stored user_tokken. Every other
        // type calls API_REGISTER_USER with "" in that position. All other fields are the same,
        // with nulls turned into "" by orEmpty.
        if (type == TYPE_PARTNER_SIGN_UP) {
            call = api().API_REGISTER_USER1(orEmpty(user.getName()), orEmpty(user.getEmail()), orEmpty(user.getPassword()),
                    orEmpty(user.getMobile()), orEmpty(user.getC_code()), orEmpty(user.getIs_social()), orEmpty(user.getSocial_type()),
                    orEmpty(user.getSocial_tokken()), orEmpty(user.getDevice_type()), orEmpty(user.getDevice_tokken()),
                    orEmpty(user.getUser_tokken()), appId, referCode);
        } else {
            call = api().API_REGISTER_USER(orEmpty(user.getName()), orEmpty(user.getEmail()), orEmpty(user.getPassword()),
                    orEmpty(user.getMobile()), orEmpty(user.getC_code()), orEmpty(user.getIs_social()), orEmpty(user.getSocial_type()),
                    orEmpty(user.getSocial_tokken()), orEmpty(user.getDevice_type()), orEmpty(user.getDevice_tokken()),
                    "", appId, referCode);
        }
        // Both login and registration pass true, so a finished OTP flow also marks the phone as
        // verified.
        call.enqueue(authCallback(true));
    }

    /**
     * Shared reply handler for login and registration. Each path first hides the dialog and then
     * shows a message: a null body or unparsable JSON gives the generic error, and a non-"true"
     * status goes through GetApiData and ErrorCall. A transport failure shows the throwable's
     * message.
     */
    private Callback<JsonObject> authCallback(final boolean phoneVerified) {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgress();
                if (response.body() == null) {
                    Toast.makeText(activity, R.string.exception_api_error_message, Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(response.body().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, R.string.exception_api_error_message, Toast.LENGTH_LONG).show();
                    return;
                }
                if (json.optString("status").equals("true")) {
                    // optJSONObject gives null when "data" is missing or is not an object.
                    // onUserAuthenticated accepts that and still marks the session as logged in.
                    onUserAuthenticated(activity, json.optJSONObject("data"), phoneVerified);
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
        };
    }

    /**
     * Stores the signed-in user (the "data" of a login / registration reply, with its "jwt") and
     * opens the course selection, clearing the sign-in screens behind it.
     */
    public static void onUserAuthenticated(Activity activity, JSONObject data, boolean phoneVerified) {
        if (data != null) {
            // The jwt is overwritten only when the reply carries a non-empty one; otherwise the
            // stored token is kept.
            if (!TextUtils.isEmpty(data.optString("jwt"))) {
                SharedPreference.getInstance().putString("jwt", data.optString("jwt"));
            }
            // Gson maps the whole data object onto User by field name. The stored user is replaced
            // only when the parsed one has an id, so data without an id keeps the user already
            // stored, such as the pending sign-up user.
            User user = new Gson().fromJson(data.toString(), User.class);
            if (user != null && !TextUtils.isEmpty(user.getId())) {
                SharedPreference.getInstance().ClearLoggedInUser();
                SharedPreference.getInstance().setLoggedInUser(user);
            }
        }
        // These session flags are set whether or not the reply had data.
        SharedPreference.getInstance().putBoolean("is_user_logged_in", true);
        SharedPreference.getInstance().putBoolean("is_user_reg_done", true);
        SharedPreference.getInstance().putBoolean("is_notification_blocked", false);
        // This only ever sets the flag to true; false leaves any earlier value in place.
        if (phoneVerified) {
            SharedPreference.getInstance().putBoolean("is_phone_verified", true);
        }
        Intent intent = new Intent(activity, ChooseCoursesActivity.class);
        intent.putExtra("frag_type", "course_selection");
        // CLEAR_TASK together with NEW_TASK starts course selection as the only activity of a new
        // task. finishAffinity then closes this activity and those below it with the same
        // affinity, so back cannot return to the sign-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    /**
     * Saves the verified number on the account, then returns to the hub.
     */
    private void updateMobileNumber() {
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        final User user = SharedPreference.getInstance().getLoggedInUser();
        showProgress();
        // Sends the fixed "+91" code, as the OTP request in mobileverification does, with the
        // number this fragment holds.
        api().API_UPDATE_MOBILE_NUMBER(user.getId(), "+91", mobile).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgress();
                if (response.body() == null) return;
                JSONObject json;
                try {
                    json = new JSONObject(response.body().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (json.optString("status").equals("true")) {
                    // The stored user is changed only after the server confirms, so a failed
                    // update keeps the old number on the device.
                    user.setMobile(mobile);
                    SharedPreference.getInstance().setLoggedInUser(user);
                    SharedPreference.getInstance().putBoolean("is_phone_verified", true);
                    Toast.makeText(activity, "Mobile number verified", Toast.LENGTH_SHORT).show();
                    // THEN_HOME starts the feed in a fresh task. In both cases the hosting
                    // activity is finished, so THEN_BACK returns to the activity below it.
                    if (type == TYPE_VERIFY_MOBILE_THEN_HOME) {
                        Intent intent = new Intent(activity, FeedsActivity1.class);
                        intent.putExtra("frag_type", "Feeds");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    activity.finish();
                } else {
                    // Same error handling as the other replies: the auth_code goes to GetApiData,
                    // then the server message is shown.
                    RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                    ErrorCall(json.optString("message"), "");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures show the throwable's message, and the stored user stays
                // unchanged.
                hideProgress();
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
