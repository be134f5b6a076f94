/*
 * Lets the user enter an id and, depending on the int passed to newInstance, either signs up or
 * logs in with it. For sign-up (type 2), signupByNimbus posts the id through signinWithNimbus,
 * strips the quotes from the returned fields, saves a provisional User in SharedPreference and
 * swaps in otpverification with the returned otp. For login (type 1), loginUsingNimbusId builds
 * and saves a User carrying the device token, then calls API_NIMBUS_USER_LOGIN_AUTHENTICATION. On
 * success that call saves the jwt, sets isAPISignUp and chains to API_USER_PROFILE_WITH_TOKEN,
 * which stores the full profile and opens ChooseCoursesActivity. Any other type leaves the submit
 * button without effect.
 */
package com.dravotor.main.app.Login.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.MainFragment;
import com.dravotor.main.app.CustomViews.Progress;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Login.Activity.SignInActivity;
import com.dravotor.main.app.Login.Pojo.NimbusLogin;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.DbAdapter;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.NimbusRetrofitApi;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.SharedPreference;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NimbusSignUp#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NimbusSignUp extends MainFragment implements View.OnClickListener {
    EditText nimbusIdET;
    Button btnSubmit;
    /**
     * During sign-up both hold the trimmed text of nimbusIdET, and user_tokken is the value sent
     * to the server.
     */
    String nimbusId, user_tokken;
    NimbusRetrofitApi mService;
    Progress progressBar;

    /**
     * deviceId is kept across calls once found: it is read first from the "firebase_token_id"
     * preference, with the live Firebase instance token as the fallback.
     */
    String deviceId, otp;
    Activity activity;
    private static final String ARG_PARAM2 = "type";
    /**
     * Picks the submit action in onClick: 2 runs sign-up and 1 runs login. It stays 0 when the
     * fragment was built without arguments.
     */
    int type;

    /**
     * Filled by loginUsingNimbusId and read field by field when
     * API_NIMBUS_USER_LOGIN_AUTHENTICATION builds its request, so the builder must run before that
     * call.
     */
    User user;

    /**
     * Fixed values sent with the login request. This class never reassigns socialType, so the
     * "1"/"2" test in the login error branch is false and every failure message reaches ErrorCall.
     */
    String socialType = "social_type";
    String socialToken = "not available";
    /**
     * Set to true only after login authentication succeeds. API_USER_PROFILE_WITH_TOKEN reads it
     * to decide whether to clear the stored user first and whether to set "is_showcase".
     */
    boolean isAPISignUp;

    public NimbusSignUp() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param2 Parameter 2.
     * @return A new instance of fragment NimbusSignUp.
     */
    public static NimbusSignUp newInstance(int param2) {
        // The int is stored under the "type" key so it survives fragment recreation; onCreate
        // reads it back into type.
        NimbusSignUp fragment = new NimbusSignUp();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Only the sign-up request uses this service; the login and profile calls build their own
        // WebInterface from AppController.
        mService = Helper.getApiV2();

        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM2);
        }
        // One dialog is made per onCreate and reused by sign-up, while the login path uses
        // showProgress and hideProgress instead.
        progressBar = new Progress(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_nimbus_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setStatusBarColor needs API 21, and it has no effect unless
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark4));
        }
        ((SignInActivity)getActivity()).ll_toolbar.setVisibility(View.GONE);
        nimbusIdET = view.findViewById(R.id.et_nimbus_id);
        btnSubmit = view.findViewById(R.id.submit);
        // The fragment is the listener, and onClick dispatches by view id.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.submit:
                if (type == 2) {
                    signupByNimbus();
                } else if(type == 1){
                    // Login gets the trimmed text as an argument, while sign-up reads the field
                    // itself through Helper.GetText.
                    loginUsingNimbusId(nimbusIdET.getText().toString().trim());
                }
                break;
        }
    }

    private void signupByNimbus() {

        // Not cancelable, so the user cannot dismiss the dialog while the request is in flight;
        // each callback branch dismisses it.
        progressBar.setCancelable(false);
        nimbusId = Helper.GetText(nimbusIdET);

        // On empty input Helper.DataNotValid flags the field and no request is sent.
        if (TextUtils.isEmpty(nimbusId)) {
            Helper.DataNotValid(nimbusIdET);
        }
        else {
            user_tokken = nimbusIdET.getText().toString().trim();

            progressBar.show();

            // The request body holds the typed id as "user_tokken" and the fixed flag "is_nimbus"
            // = "1".
            HashMap<String, String> params = new HashMap<>();
            params.put("user_tokken", user_tokken);
            params.put("is_nimbus", "1");

            mService.signinWithNimbus(params)
                    .enqueue(new Callback<NimbusLogin>() {
                        @Override
                        public void onResponse(Call<NimbusLogin> call, Response<NimbusLogin> response) {
                            // Retrofit leaves body() null for non-2xx replies, so server errors
                            // fall to the "No data found" toast.
                            if (response.body()!=null) {
                                progressBar.dismiss();

                                // otp is passed on exactly as toString returns it, and only the
                                // other six values get their quotes stripped below.
                                String otp = response.body().getData().getOtp().toString();
                                String emailSt = response.body().getData().getEmail().toString().trim();
                                String sname = response.body().getData().getSname().toString().trim();
                                String contact = response.body().getData().getContact().toString();
                                String course = response.body().getData().getCourse().toString();
                                String sku = response.body().getData().getSku().toString();
                                String enrollment = response.body().getData().getEnrollmentno().toString();

                                // Strip the surrounding quotes of the JSON values
                                sname=sname.substring(1,sname.length()-1);
                                // Each value needs at least two characters. A raw value of
                                // "\"ABC\"" becomes ABC, and an empty JSON string "\"\"" becomes
                                // "".
                                emailSt=emailSt.substring(1,emailSt.length()-1);
                                contact=contact.substring(1,contact.length()-1);
                                sku=sku.substring(1,sku.length()-1);
                                course=course.substring(1,course.length()-1);
                                String enrollmentno=enrollment.substring(1,enrollment.length()-1);

                                // Debug log of the six values joined without separators.
                                Log.d("AAAA",sname+emailSt+contact+sku+course+enrollmentno);

                                // An empty sku after stripping, for example raw "\"\"" giving
                                // substring(1,1) = "", rejects the id, and no OTP screen opens.
                                if(sku.equalsIgnoreCase("")){
                                    Toast.makeText(getActivity(), "Not a valid Id", Toast.LENGTH_LONG).show();
                                }
                                else{
                                    redirectToOtpVerificationFragment(otp,emailSt,sname,contact,course,sku,enrollmentno);
                                }
                            } else {
                                progressBar.dismiss();
                                Toast.makeText(getActivity(), "No data found for this ID", Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<NimbusLogin> call, Throwable t) {
                            // Network or parsing failure: the dialog closes and the throwable's
                            // message is shown.
                            progressBar.dismiss();
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    private void loginUsingNimbusId(String nimbusId) {
        // A new User is stored in the field so the authentication call can read it.
        user = User.newInstance();
        // The lookup runs only when deviceId is null, so an empty cached value is kept here.
        // redirectToOtpVerificationFragment tests with isEmpty instead.
        if (deviceId == null) {
            deviceId = SharedPreference.getInstance().getString("firebase_token_id");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = FirebaseInstanceId.getInstance().getToken();
            }
        }
        user.setUser_tokken(nimbusId);
        // Fixed values: is_social "0" and device_type "1", sent as they are.
        user.setIs_social("0");
        user.setSocial_type(socialType);
        user.setSocial_tokken(socialToken);
        user.setDevice_type("1");
        user.setDevice_tokken(deviceId);

        // Saved before the request, so this partial user stays in preferences if authentication
        // fails. On success the profile call replaces it.
        SharedPreference.getInstance().setLoggedInUser(user);
        API_NIMBUS_USER_LOGIN_AUTHENTICATION();
    }

    private void redirectToOtpVerificationFragment(String otp,String email,String name,String mobile,String course,String sku,String enrollmentNo) {
        // The stored Firebase token is preferred; the live instance token is used only when the
        // stored one is empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SharedPreference.getInstance().getString("firebase_token_id");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = FirebaseInstanceId.getInstance().getToken();
            }
        }
        User user = User.newInstance();
        user.setEmail(email);
        user.setPassword("12345678");
        user.setName(name);
        user.setMobile(mobile);
        user.setIs_nimbus("1");
        // The sku from the server, not the typed id, becomes user_tokken. The country code is
        // fixed to "+91".
        user.setUser_tokken(sku);
        user.setC_code("+91");
        user.setIs_social("0");
        user.setSocial_type("NO");
        user.setSocial_tokken(socialToken);
        user.setDevice_type("1");
        user.setDevice_tokken(deviceId);

        // This provisional user is what preferences hold when otpverification opens.
        SharedPreference.getInstance().setLoggedInUser(user);



        // Replaces the content of fourFragmentLayout and adds the change to the back stack, so
        // Back returns here. The otp and TYPE_PARTNER_SIGN_UP are passed on.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fourFragmentLayout, otpverification.newInstance(otp, otpverification.TYPE_PARTNER_SIGN_UP)).addToBackStack(null).commit();
    }


    // API_USER_PROFILE_WITH_TOKEN
    //---------------------------------------------------------------------------------------------------------------
    private void API_USER_PROFILE_WITH_TOKEN() {
        // When offline, no request is made: the progress indicator is hidden and a retry toast is
        // shown.
        if (Helper.isNetworkConnected(getActivity())) {
            showProgress();
            AppController.getRetrofitInstance().create(WebInterface.class)
                    .API_USER_PROFILE_WITH_TOKEN()
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The progress indicator is hidden on every response, before any
                            // parsing.
                            hideProgress();
                            JSONObject json = null;
                            Gson gson = new Gson();

                            if (response.body() != null) {
                                JsonObject responseJson = response.body();
                                try {
                                    // The Gson JsonObject is re-parsed into an org.json JSONObject
                                    // so that optString and optJSONObject can be used below.
                                    json = new JSONObject(responseJson.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SharedPreference.getInstance().putBoolean("is_notification_blocked", false);

                                Gson gsonUser = new Gson();

                                // optString turns a boolean true into "true", so a boolean or a
                                // string status both match.
                                if (json.optString("status").equals("true")) {
                                    SharedPreference.getInstance().putBoolean("is_user_reg_done", true);
                                    SharedPreference.getInstance().putBoolean("is_notification_blocked", false);


                                    JSONObject Data = json.optJSONObject("data");
                                    SharedPreference.getInstance().putBoolean("is_user_logged_in", true);

                                    // Gson maps the "data" object onto User by field name.
                                    User user = gson.fromJson(Data.toString(), User.class);
                                    // When isAPISignUp is false, the stored user is cleared before
                                    // the new one is saved; when true, it is simply overwritten.
                                    if(isAPISignUp) SharedPreference.getInstance().setLoggedInUser(user);
                                    else {
                                        SharedPreference.getInstance().ClearLoggedInUser();
                                        SharedPreference.getInstance().setLoggedInUser(user);
                                    }
                                    SharedPreference.getInstance().putBoolean("is_user_reg_done", true);

                                    // "is_showcase" is set only on the non-API path.
                                    if(!isAPISignUp) SharedPreference.getInstance().putBoolean("is_showcase", true);

                                    Intent intent = new Intent(activity, ChooseCoursesActivity.class);
                                    intent.putExtra("frag_type", "course_selection");
                                    // The host activity is finished, so Back from course selection
                                    // does not return to this screen.
                                    activity.finish();
                                    startActivity(intent);
                                } else {

                                    // On failure, auth_code goes to RetrofitResponse.GetApiData
                                    // and the server message goes to ErrorCall together with the
                                    // profile endpoint address.
                                    RetrofitResponse.GetApiData(activity, json.optString("auth_code"));
                                    ErrorCall(json.optString("message"), "https://admin.lms.example/data_model/user/user_profile/user_profile_with_token");
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            hideProgress();
                            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            hideProgress();
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }


    // API_NIMBUS_USER_LOGIN_AUTHENTICATION
    //---------------------------------------------------------------------------------------------------------------
    private void API_NIMBUS_USER_LOGIN_AUTHENTICATION() {
        if (Helper.isNetworkConnected(getActivity())) {
            showProgress();
            // The six User values are passed by position, so their order must match the
            // WebInterface method's parameters.
            AppController.getRetrofitInstance().create(WebInterface.class)
                    .API_NIMBUS_USER_LOGIN_AUTHENTICATION(
                            user.getUser_tokken(), user.getIs_social(), user.getSocial_type(), user.getSocial_tokken(), user.getDevice_type(), user.getDevice_tokken()
                    )
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            hideProgress();
                            JSONObject json = null;
                            Gson gson = new Gson();

                            if (response.body() != null) {

                                JsonObject responseJson = response.body();
                                try {
                                    json = new JSONObject(responseJson.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SharedPreference.getInstance().putBoolean("is_notification_blocked", false);

                                Gson gsonUser = new Gson();

                                if (json.optString("status").equals("true")) {
                                    SharedPreference.getInstance().putBoolean("is_notification_blocked", false);

                                    // The "colorcode" table is emptied before the new session is
                                    // stored.
                                    DbAdapter.getInstance(activity).deleteAll("colorcode");
                                    JSONObject Data = json.optJSONObject("data");
                                    SharedPreference.getInstance().putBoolean("is_user_logged_in", true);
                                    // The jwt is written before the chained profile call starts.
                                    SharedPreference.getInstance().putString("jwt", Data.optString("jwt"));
                                    // Set before the chained call, so the profile step overwrites
                                    // the stored user without clearing it and skips "is_showcase".
                                    isAPISignUp = true;
                                    API_USER_PROFILE_WITH_TOKEN();
                                } else {
                                    RetrofitResponse.GetApiData(activity, json.optString("auth_code"));

                                    SharedPreference.getInstance().putBoolean("is_notification_blocked", false);

                                    // Failed authentication for social logins is not reported
                                    if (!(json.optString("message").contains("User authentication failed") && (socialType.equals("2") || socialType.equals("1")))) {
                                        // The message is reported together with the partner login
                                        // endpoint address.
                                        ErrorCall(json.optString("message"), "http://www.partner.example/portal/index.php/data_model/user/Registration/partner_login");
                                    }

                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            hideProgress();
                            // A transport failure shows the throwable's message, and nothing is
                            // written to preferences.
                            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
        } else {
            hideProgress();
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
        }
    }
}
