/*
 * Collects new account details, checks them field by field, and asks the OTP endpoint to send a
 * code; the account is not created here. Arguments read in onCreate prefill name, email and
 * mobile, and a non-empty SKU switches the flow to a partner account. When the server accepts, the
 * filled User is stored in SharedPreference and otpverification is pushed, with a type saying
 * whether to finish a normal or a partner sign-up. Links and the OTP screen replace this
 * fragment's own container with a back-stack entry, so Back returns to the form.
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
import com.dravotor.main.app.Common.CommonWebViewFragment;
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
 * New account: name, email, mobile and password. Optional arguments EMAIL, SNAME, CONTACT, COURSE,
 * SKU, ENROLL (a verified partner record) prefill the form; with a SKU the account is a partner
 * account. Links show the terms, the privacy policy and the partner ID sign-up (NimbusSignUp 2).
 * Submit asks the server for an OTP and opens otpverification, which registers.
 */
public class SignUp extends MainFragment {

    EditText signUpNameET, signUpEmailET, signUpMobileET, signUpPasswordET;
    TextView signUpTermsTV;
    Button signUpSubmitBtn;
    /**
     * Each starts empty, so missing arguments leave the fields blank and keep the flow
     * non-partner.
     */
    String email = "", sname = "", contact = "", course = "", sku = "", enroll = "";

    public SignUp() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle the empty defaults stay. The getString defaults cover keys
        // missing from a bundle that does exist.
        if (getArguments() != null) {
            email = getArguments().getString("EMAIL", "");
            sname = getArguments().getString("SNAME", "");
            contact = getArguments().getString("CONTACT", "");
            course = getArguments().getString("COURSE", "");
            sku = getArguments().getString("SKU", "");
            enroll = getArguments().getString("ENROLL", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        signUpNameET = view.findViewById(R.id.signUpNameET);
        signUpEmailET = view.findViewById(R.id.signUpEmailET);
        signUpMobileET = view.findViewById(R.id.signUpMobileET);
        signUpPasswordET = view.findViewById(R.id.signUpPasswordET);
        signUpTermsTV = view.findViewById(R.id.signUpTermsTV);
        signUpSubmitBtn = view.findViewById(R.id.signUpSubmitBtn);

        signUpNameET.setText(sname);
        signUpEmailET.setText(email);
        signUpMobileET.setText(contact);

        signUpTermsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty first argument and the localized title. SignInActivity shows its
                // toolbar while this page is on top.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(getId(), CommonWebViewFragment.newInstance("", getString(R.string.terms_and_conditions)))
                        .addToBackStack(null)
                        .commit();
            }
        });
        view.findViewById(R.id.signUpPrivacyTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(getId(), CommonWebViewFragment.newInstance("", getString(R.string.privacy_policy)))
                        .addToBackStack(null)
                        .commit();
            }
        });
        view.findViewById(R.id.signUpPartnerTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Argument 2 marks entry from sign-up; Login opens the same screen with 1.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(getId(), NimbusSignUp.newInstance(2))
                        .addToBackStack(null)
                        .commit();
            }
        });
        signUpSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    Helper.hideKeyboard(activity);
                    sendOtp();
                }
            }
        });
    }

    /**
     * Returns at the first failing field, so only one error shows at a time and focus lands on it.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(signUpNameET.getText().toString().trim())) {
            signUpNameET.setError("This is Required.");
            signUpNameET.requestFocus();
            return false;
        }
        String mail = signUpEmailET.getText().toString().trim();
        // An empty email and a malformed one get the same message.
        if (TextUtils.isEmpty(mail) || !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            signUpEmailET.setError("Email is Not Valid.");
            signUpEmailET.requestFocus();
            return false;
        }
        // Exactly ten characters after trimming. For example, twelve digits with a leading 91
        // fail, because +91 is added separately when sending.
        if (signUpMobileET.getText().toString().trim().length() != 10) {
            signUpMobileET.setError("Mobile Number is Not Valid.");
            signUpMobileET.requestFocus();
            return false;
        }
        // Counted after trimming. For example, "abc12 " trims to five characters and fails.
        if (signUpPasswordET.getText().toString().trim().length() < 6) {
            signUpPasswordET.setError("Use at least 6 characters.");
            signUpPasswordET.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void showProgress() {
        if (mProgress != null) mProgress.show();
    }

    @Override
    public void hideProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    private void sendOtp() {
        if (!Helper.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        String deviceToken = SharedPreference.getInstance().getString("firebase_token_id");
        // Filled from the trimmed fields plus fixed non-social values. It is final so the async
        // callback can store it.
        final User user = User.newInstance();
        user.setName(signUpNameET.getText().toString().trim());
        user.setEmail(signUpEmailET.getText().toString().trim());
        user.setMobile(signUpMobileET.getText().toString().trim());
        user.setPassword(signUpPasswordET.getText().toString().trim());
        user.setC_code("+91");
        user.setIs_social("0");
        user.setSocial_type("NO");
        user.setSocial_tokken("not available");
        user.setDevice_type("1");
        user.setDevice_tokken(deviceToken == null ? "" : deviceToken);
        // A SKU from the arguments marks a partner sign-up. It is kept in user_tokken and also
        // picks the OTP screen's type below.
        final boolean partner = !TextUtils.isEmpty(sku);
        if (partner) {
            user.setIs_nimbus("1");
            user.setUser_tokken(sku);
        }

        showProgress();
        // Only contact and identity fields go to API_OTP. The partner flag and SKU are not sent
        // here; they stay only in the User object.
        AppController.getRetrofitInstance().create(WebInterface.class)
                .API_OTP(user.getEmail(), user.getMobile(), "+91", user.getName(),
                        signUpPasswordET.getText().toString().trim(),
                        user.getIs_social(), user.getSocial_type(), user.getSocial_tokken(), user.getDevice_type(),
                        user.getDevice_tokken(), SharedPreference.getInstance().getString("app_id"))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        hideProgress();
                        // A null or unparseable body ends the call silently, with only the
                        // progress dialog dismissed.
                        if (response.body() == null) return;
                        JSONObject json;
                        try {
                            json = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        if (json.optString("status").equals("true")) {
                            // The details wait in the stored user until the OTP is verified.
                            SharedPreference.getInstance().setLoggedInUser(user);
                            // If the reply has no data object, an empty OTP is passed to the next
                            // screen.
                            String otp = json.optJSONObject("data") != null ? json.optJSONObject("data").optString("otp") : "";
                            // The fragment may have been detached while the request was running.
                            // With no activity there is no fragment manager to push onto.
                            if (getActivity() == null) return;
                            // Pushed with a back-stack entry, so Back from verification returns to
                            // this filled form.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(getId(), otpverification.newInstance(otp,
                                            partner ? otpverification.TYPE_PARTNER_SIGN_UP : otpverification.TYPE_SIGN_UP,
                                            user.getMobile()))
                                    .addToBackStack(null)
                                    .commit();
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
