/*
 * Collects a mobile number, checks that it is exactly ten characters after trimming, and asks the
 * server for an OTP through Retrofit. On a "true" status it starts LoginCatActivity with the OTP,
 * the number and type extras. onCreate stores the host activity and builds the progress dialog
 * before onCreateView runs initViews, which needs both. Two links swap this fragment for SignUp or
 * Login inside fourFragmentLayout and push the change onto the back stack. The app logo comes from
 * permission data cached in SharedPreference.
 */
package com.dravotor.main.app.Login.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginWithOTP extends Fragment {

    /**
     * Host activity captured in onCreate, used as the context for Glide, toasts, keyboard hiding
     * and starting the next activity.
     */
    Activity activity;

    LinearLayout mainLayoutLL,ll_signin_gmail;
    TextView tvSignUp;
    EditText mobileET;
    Button loginBtn;
    ImageView appIcon;
    Progress mprogress;

    public LoginWithOTP() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_login_with_otp, container, false);
        // Safe to rely on activity and mprogress here because the fragment lifecycle runs onCreate
        // before onCreateView.
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        mprogress = new Progress(activity);
    }

    public void showProgress() {
        if (mprogress != null) {
            mprogress.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing, so the no-network branch can call it when the
     * dialog was never shown.
     */
    public void hideProgress() {
        if (mprogress != null && mprogress.isShowing())
            mprogress.dismiss();
    }
    private void initViews(View view) {
        mobileET = (EditText) view.findViewById(R.id.mobileET);
        loginBtn = (Button) view.findViewById(R.id.loginBtn);
        appIcon = (ImageView) view.findViewById(R.id.appIcon);
        ll_signin_gmail = (LinearLayout) view.findViewById(R.id.ll_signin_gmail);

        mainLayoutLL = (LinearLayout) view.findViewById(R.id.mainLayoutLL);
        // Children of the main layout slide in from the right as the screen appears.
        mainLayoutLL.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity.getApplicationContext(), R.anim.layout_slide_right));
        tvSignUp = (TextView) view.findViewById(R.id.tvSignUp);


        AppPermissionHitResponse appPermissionHitData = SharedPreference.getInstance().getAppPermissionHitData();
        // Glide loads the institute logo URL asynchronously into appIcon.
        Glide.with(activity).load(appPermissionHitData.getInstituteData().getAppLogo()).into(appIcon);


        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the content of fourFragmentLayout with SignUp and adds the transaction
                // to the back stack, so Back returns to this screen.
                getActivity().getSupportFragmentManager().beginTransaction().
                        setCustomAnimations(R.anim.animation_enter_from_right, R.anim.animation_leave_to_right)
                        .replace(R.id.fourFragmentLayout, new SignUp())
                        .addToBackStack(null)
                        .commit();
            }
        });

        ll_signin_gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().getSupportFragmentManager().beginTransaction().
                        setCustomAnimations(R.anim.animation_enter_from_right, R.anim.animation_leave_to_right)
                        .replace(R.id.fourFragmentLayout, new Login())
                        .addToBackStack(null)
                        .commit();
            }
        });

        // Hides the keyboard once the trimmed text reaches 10 characters, for example on typing
        // the tenth digit; it fires on every change, so an edit that keeps the length at 10 hides
        // it again.
        mobileET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mobileET.getText().toString().trim().length() == 10) {
                    Helper.hideKeyboard(activity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays 0 only when the input passes both checks; empty text gets the "required"
                // error, and any other length but 10, such as "98765", gets the "not valid" error
                // and sends no request.
                int invalidEntry = 0;
                if(mobileET.getText().toString().trim().length() == 0) {
                    invalidEntry = 1;
                    mobileET.setError("This is Required.");
                    mobileET.requestFocus();
                } else if(mobileET.getText().toString().trim().length() != 10) {
                    invalidEntry = 1;
                    mobileET.setError("Mobile Number is Not Valid.");
                    mobileET.requestFocus();
                }

                if (invalidEntry == 0) {
                    API_GET_OTP_NEW(mobileET.getText().toString().trim());
                }
            }
        });
    }

    private void API_GET_OTP_NEW(String mobile) {
        if (Helper.isNetworkConnected(getActivity())) {
            showProgress();
            WebInterface apiServiceFAQ = AppController.getRetrofitInstance().create(WebInterface.class);
            // Sends the stored app_id together with the trimmed ten-character number.
            Call<JsonObject> call = apiServiceFAQ.API_CHANGE_PASSWORD_OTP(SharedPreference.getInstance().getString("app_id"),mobile);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Dismisses the dialog before parsing, so it closes whatever the outcome; a
                    // null body leaves the screen without any message.
                    hideProgress();
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JSONObject jsonRootObject = null;

                        try {
                            // Converts the Gson JsonObject to org.json through its string form so
                            // the opt accessors can read fields that may be absent.
                            jsonRootObject = new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Compares status as a string, so a boolean true in the JSON also matches
                        // because optString renders it as "true".
                        if (jsonRootObject.optString("status").equals("true")) {

                            // The OTP is read from the nested data object and passed to
                            // LoginCatActivity as an extra along with the number and the two type
                            // extras.
                            String otp = jsonRootObject.optJSONObject("data").optString("otp");
                            Intent mIntent = new Intent(activity, LoginCatActivity.class);
                            mIntent.putExtra("otp", otp);
                            mIntent.putExtra("mobile", mobile);
                            mIntent.putExtra("frag_type", "New_Login");
                            mIntent.putExtra("type", otpverification.TYPE_LOGIN_WITH_OTP);
                            activity.startActivity(mIntent);

                        } else {
                            // Any status other than "true" shows the server's message.
                            Toast.makeText(activity, jsonRootObject.optString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                    // Covers network or conversion failures and shows the throwable's message.
                    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // No connection: no request is made and the user is asked to retry with internet.
            hideProgress();
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }
}
