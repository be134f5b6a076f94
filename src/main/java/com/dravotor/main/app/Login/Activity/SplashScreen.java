/*
 * Launch screen that applies the stored theme and language, starts a background service, then
 * fetches the app's permission data from the server and routes the user onward. Control runs from
 * onCreate into API_GET_APP_PERMISSION, which either calls gotoNextAcivity for signed-out users or
 * API_GET_PREFERENCES for users who are logged in and registered. API_GET_PREFERENCES then leads
 * either to the delayed hand-off or straight to course selection. The nextActivity field must be
 * set before the delayed runnable reads it, and most state is shared through the SharedPreference
 * singleton. Alongside this, CheckDeepLinking copies ids from an incoming dynamic link into
 * preferences for later screens.
 */
package com.dravotor.main.app.Login.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.CustomContextWrapper;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.EduSquadzApplication;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.RetrofitResponse;
import com.dravotor.main.app.Utils.Network.retrofit.WebInterface;
import com.dravotor.main.app.Utils.OfflineData.OnClearFromRecentService;
import com.dravotor.main.app.Utils.SharedPreference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash activity. It shows a zoom-in logo and finishes itself once it has started the next
 * screen, or when the platform check fails.
 */
public class SplashScreen extends AppCompatActivity {


    ImageView splash_logoIV;
    TextView tagLineTV;

    /**
     * Delay in milliseconds that gotoNextAcivity waits before starting the next screen.
     */
    private static final int SPLASH_TIME_OUT = 2000;
    /**
     * Target screen read by the delayed runnable in gotoNextAcivity. onCreate sets it for
     * signed-out users, and API_GET_PREFERENCES sets it to FeedsActivity before the hand-off.
     */
    Class nextActivity;
    /**
     * Mirrors the login decision made in onCreate, but API_GET_APP_PERMISSION branches on its own
     * parameter of the same name, not on this field.
     */
    boolean is_login = false;
    public static Intent intent;

    /**
     * Logs a Base64 digest of each signing certificate of a fixed package, using the given
     * MessageDigest algorithm name. If that package is not installed, NameNotFoundException is
     * caught and only logged, so startup continues either way.
     */
    private void getKeyHash(String algorithm) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.npcreationonlineclasses.main.app",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest per signature keeps one certificate's bytes from mixing into the
                // next hash.
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(signature.toByteArray());
                Log.e("KeyHash  -->>>>>>>>>>>>", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getKeyHash("SHA");
        // Defaults the theme key to THEME_11 when it is missing or empty, so setThemeDynamic below
        // always receives a non-empty name.
        if(SharedPreference.getInstance().getString("app_theme")==null|| TextUtils.isEmpty(SharedPreference.getInstance().getString("app_theme"))) {
            SharedPreference.getInstance().putString("app_theme", "THEME_11");
        }
        // The theme is applied before setContentView further down, because themes set after the
        // layout is inflated do not affect it.
        SetThemeDynamic.setThemeDynamic(SplashScreen.this, SharedPreference.getInstance().getString("app_theme"));
        // Seeds the app id from a string resource. API_GET_APP_PERMISSION later overwrites it with
        // the institute id the server returns.
        SharedPreference.getInstance().putString("app_id", getString(R.string.EDUSQUAD_ID));
        // Fullscreen immersive flags hide the status and navigation bars, and the LAYOUT flags let
        // the layout extend under them.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // Language mode 1 falls back to English and mode 2 to Hindi when app_lang is unset. Any
        // other value, including an unset 0, leaves the locale chosen in attachBaseContext.
        int lang_type = SharedPreference.getInstance().getInt("language");
        if (lang_type == 1) {
            Helper.changeLang(SharedPreference.getInstance().getString("app_lang", "en"), this);
        } else if (lang_type == 2) {
            Helper.changeLang(SharedPreference.getInstance().getString("app_lang", "hi"), this);
        }
        setContentView(R.layout.activity_splashscreen);

        // Firebase is initialised here, before CheckDeepLinking uses FirebaseDynamicLinks at the
        // end of onCreate.
        FirebaseApp.initializeApp(this);
        // A second launcher instance started on top of an existing task just closes itself
        if (!isTaskRoot()) {
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        initViews();

        // Kept in a static field and started each time the splash gets past the task-root check.
        intent = new Intent(EduSquadzApplication.getAppContext(), OnClearFromRecentService.class);
        startService(intent);
        // Advances a rotating counter kept as a string, cycling 0, 1, 2, 3 and back to 0. For
        // example, "2" becomes "3" and "3" becomes "0". An empty value starts the cycle at "0",
        // and any other stored value must parse as an int.
        if(TextUtils.isEmpty(SharedPreference.getInstance().getString("theme"))){
            SharedPreference.getInstance().putString("theme","0");
        } else {
            if(SharedPreference.getInstance().getString("theme").equals("3")){
                SharedPreference.getInstance().putString("theme","0");
            } else {
                int themeVal = Integer.parseInt(SharedPreference.getInstance().getString("theme"));
                themeVal +=1;
                SharedPreference.getInstance().putString("theme",String.valueOf(themeVal));
            }

        }



        // Only users who are both logged in and fully registered go on to fetch their preferences.
        // Everyone else is sent to LoginCatActivity, which must be assigned before
        // API_GET_APP_PERMISSION can reach gotoNextAcivity.
        if (SharedPreference.getInstance().getBoolean("is_user_logged_in") && SharedPreference.getInstance().getBoolean("is_user_reg_done")) {
            is_login = true;
            API_GET_APP_PERMISSION(true);
        } else {
            nextActivity = LoginCatActivity.class;
            is_login = false;
            API_GET_APP_PERMISSION(false);
        }


        Helper.logUser(SplashScreen.this);
        // Only a positive stored version code is compared. If it is lower than the installed one,
        // for example 40 against 42 after an upgrade, the saved moderator stream is cleared.
        int versionCode = SharedPreference.getInstance().getInt("version_code");
        if(versionCode<=0){
        }else{
            if(versionCode<Helper.getVersionCode(this)){
                SharedPreference.getInstance().remove("moderator_selected_stream");
            }
        }


        // The link lookup is asynchronous and is not ordered against the permission request
        // already started above.
        CheckDeepLinking();
        Helper.generateKeyHash(this);


    }

    /**
     * Fetches the user's saved category ids and rebuilds the study-category map from the
     * registration master data cached in preferences. If any id matches, it clears dependent
     * caches, stores the map and hands off through gotoNextAcivity. Otherwise it opens course
     * selection with an EMPTY_STREAM marker. A network failure or missing connection only shows a
     * toast, and the splash stays open.
     */
    private void API_GET_PREFERENCES() {

        if (Helper.isConnected(this)) {
            AppController.getRetrofitInstance().create(WebInterface.class)
                    .API_GET_PREFERENCES(SharedPreference.getInstance().getLoggedInUser().getId()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        JsonObject responseObj = null;
                        responseObj = response.body();
                        JSONObject responseObject = null;
                        try {
                            responseObject = new JSONObject(responseObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A status other than "true" hands the auth_code to
                        // RetrofitResponse.GetApiData, which handles server-side rejections.
                        if (responseObject.optString("status").equals("true")) {
                            Log.e("STRING_PREFERENCE", responseObj.toString());
                            JSONObject dataObj = responseObject.optJSONObject("data");
                            // cat_id is a comma-separated list of sub-stream ids such as "5,9". An
                            // empty value goes straight to course selection in the else branch
                            // below.
                            String data = dataObj.optString("cat_id");
                            if (data != null && !data.isEmpty()) {
                                if (data != null && !TextUtils.isEmpty(data)) {

                                    List<String> prefereceList = new ArrayList<String>();
                                    List<String> subStrings = new ArrayList<String>();
                                    ArrayList<StreamResponse> streamData = new ArrayList<>();
                                    LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> studyCategoryMap = new LinkedHashMap<>();
                                    ArrayList<SubStreamResponse> substream = new ArrayList();
                                    ArrayList<SubStreamResponse> temp = new ArrayList();
                                    MasterRegistrationResponse masterData = SharedPreference.getInstance().getRegistrationResponse();
                                    ArrayList<SubStreamResponse> mainsubcategory = masterData.getMain_sub_category();
                                    streamData = masterData.getMain_category();

                                    if (data != null && !TextUtils.isEmpty(data)) {
                                        // The split does not trim spaces, so an id written as " 9"
                                        // would not match a stored id of "9". Each matching master
                                        // sub stream is added once for every time its id appears
                                        // in the list.
                                        List<String> preferenceList1 = Arrays.asList(data.split(","));
                                        for (String type : preferenceList1) {
                                            for (SubStreamResponse response1 : mainsubcategory) {
                                                if (response1.getId().equals(type)) {
                                                    substream.add(response1);
                                                }
                                            }
                                        }
                                        // Group the selected sub streams under their parent stream
                                        for (StreamResponse stream : streamData) {
                                            // A new list for each stream, so the map keeps one
                                            // separate value list per stream.
                                            temp = new ArrayList();
                                            for (SubStreamResponse response1 : substream) {
                                                // Parent ids are compared ignoring case. For
                                                // example, sub streams 5 and 9 with parent "2" end
                                                // up grouped under stream "2".
                                                if (response1.getParent_id().equalsIgnoreCase(stream.getId())) {
                                                    temp.add(response1);
                                                }
                                                Log.e("PARENT_ID", response1.getText_name() + "");
                                            }
                                            if (temp.size() > 0) {
                                                // temp only holds sub streams whose parent id
                                                // matches this stream, so this check passes whenever
                                                // temp is non-empty. Streams with no matches are
                                                // left out of the map.
                                                if (stream.getId().equalsIgnoreCase(temp.get(0).getParent_id())) {
                                                    // LinkedHashMap keeps the streams in master-data
                                                    // order, which is the order in which they are stored
                                                    // under "category".
                                                    studyCategoryMap.put(stream, temp);
                                                }
                                            }
                                        }
                                        // Both must hold matches to refresh the cache and go to the
                                        // feed: the map holds the matches of every stream.
                                        if (substream.size() > 0 && !studyCategoryMap.isEmpty()) {
                                            // Cached study and daily-dose records are deleted, and
                                            // the subtitle and feed-preference keys removed,
                                            // before the new category map is stored, so screens
                                            // rebuild from the updated selection.
                                            Helper.getStorageInstance(SplashScreen.this).deleteRecord("study");
                                            Helper.getStorageInstance(SplashScreen.this).deleteRecord("study_title");
                                            Helper.getStorageInstance(SplashScreen.this).deleteRecord("daily_dose_home");
                                            Helper.getStorageInstance(SplashScreen.this).deleteRecord("daily_dose_title");
                                            SharedPreference.getInstance().remove("subtitle");
                                            SharedPreference.getInstance().remove("feedpreference");
                                            Helper.getStorageInstance(SplashScreen.this).addRecordStore("category", studyCategoryMap);

                                            // FeedsActivity is not opened directly:
                                            // gotoNextAcivity maps it to the PIN login screen.
                                            nextActivity = FeedsActivity.class;
                                            gotoNextAcivity();
                                        } else {
                                            Intent i = new Intent(SplashScreen.this, ChooseCoursesActivity.class);
                                            i.putExtra("frag_type", "course_selection");
                                            i.putExtra("EMPTY_STREAM", "EMPTY_STREAM");
                                            // finish is called before startActivity. Both only
                                            // queue work, so the course screen still opens.
                                            finish();
                                            startActivity(i);
                                        }
                                    }


                                }

                            } else {

                                Intent i = new Intent(SplashScreen.this, ChooseCoursesActivity.class);
                                i.putExtra("frag_type", "course_selection");
                                i.putExtra("EMPTY_STREAM", "EMPTY_STREAM");
                                finish();
                                startActivity(i);

                            }
                        } else {
                            RetrofitResponse.GetApiData(SplashScreen.this, responseObject.optString("auth_code"));
                        }
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a request failure the error message is shown and no navigation happens.
                    Toast.makeText(SplashScreen.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Binds the splash views and starts the zoom-in animation on the logo. tagLineTV is looked up
     * here but not changed.
     */
    public void initViews() {

        tagLineTV = (TextView) findViewById(R.id.tagLineTV);
        splash_logoIV = (ImageView) findViewById(R.id.splash_logo);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        splash_logoIV.startAnimation(myAnim);


    }


    /**
     * Loads the app's permission data for the app id from the string resource and caches it in
     * preferences. It then refuses to continue unless the returned platform list includes android.
     * The parameter decides the next step: signed-out users go to the delayed hand-off, and
     * logged-in users fetch their preferences. With no network it skips the request and takes that
     * same next step at once.
     */
    private void API_GET_APP_PERMISSION(boolean is_login) {
        if (Helper.isNetworkConnected(this)) {
            AppController.getRetrofitInstance().create(WebInterface.class)
                    .API_GET_APP_PERMISSION1(getString(R.string.EDUSQUAD_ID)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Gson gson = new Gson();
                    if (response.body() != null) {
                        JsonObject responseObj = null;
                        responseObj = response.body();
                        JSONObject responseObject = null;
                        try {
                            responseObject = new JSONObject(responseObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (responseObject.optString("status").equals("true")) {
                            JSONObject dataObj = responseObject.optJSONObject("data");
                            // The data object is parsed with Gson and saved. It is read back on
                            // the next use, so later fields come from the stored copy.
                            AppPermissionHitResponse appPermissionHitData = gson.fromJson(dataObj.toString(), AppPermissionHitResponse.class);
                            SharedPreference.getInstance().setAppPermissionHitData(appPermissionHitData);
                            // Sets NORMAL_MODE only if the theme key is still empty at this point.
                            if(SharedPreference.getInstance().getString("app_theme")==null|| TextUtils.isEmpty(SharedPreference.getInstance().getString("app_theme"))){
                                SharedPreference.getInstance().putString("app_theme", "NORMAL_MODE");
                            }
                            AppPermissionHitResponse appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                            SharedPreference.getInstance().putString("app_id", appPermissionHitResponse.getInstituteData().getId());
                            SharedPreference.getInstance().putString("app_logo", appPermissionHitResponse.getInstituteData().getAppLogo());
                            SharedPreference.getInstance().putString("lang_count", appPermissionHitResponse.getInstituteData().getLanguage());
                            // The regex splits on commas and absorbs any spaces around them, so
                            // "1, 2" gives ["1", "2"].
                            List<String> platform = Arrays.asList(appPermissionHitResponse.getInstituteData().getPlatform().split("\\s*,\\s*"));
                            // Platform "1" is android
                            if (platform != null && !platform.contains("1")) {
                                Toast.makeText(SplashScreen.this, "You don't have android platform permission.", Toast.LENGTH_LONG).show();
                                // The activity finishes without opening another screen, which
                                // closes the app at launch.
                                finish();
                            } else {

                                if (!is_login) {
                                    gotoNextAcivity();
                                } else {
                                    API_GET_PREFERENCES();
                                }

                            }
                        } else {
                            RetrofitResponse.GetApiData(SplashScreen.this, responseObject.optString("auth_code"));
                        }
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(SplashScreen.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            if (!is_login) {
                gotoNextAcivity();
            } else {
                API_GET_PREFERENCES();
            }
        }

    }

    /**
     * Posts the hand-off to the current thread's looper after SPLASH_TIME_OUT. When it runs, it
     * builds an Intent for nextActivity and then adjusts it. FeedsActivity is replaced by
     * LoginCatActivity showing the PIN login with type 0. LoginCatActivity gets the intro
     * fragment, and PostActivity gets follow_the_expert_first. ChooseCoursesActivity opens course
     * selection only if the phone is verified; otherwise it redirects to mobile verification. The
     * splash finishes in every case.
     */
    private void gotoNextAcivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // nextActivity is read when the runnable fires, not when it is posted, so any
                // assignment made before the delay ends takes effect.
                Class nextActivity1 = nextActivity;
                Intent i = new Intent(SplashScreen.this, nextActivity1);
                if (nextActivity.equals(FeedsActivity.class)) {
                    i = new Intent(SplashScreen.this, LoginCatActivity.class);
                    i.putExtra("frag_type", "pin_login_fragment");
                    i.putExtra("type", 0);
                }
                if (nextActivity.equals(PostActivity.class)) {
                    i.putExtra("frag_type", "follow_the_expert_first");
                }

                if(nextActivity.equals(LoginCatActivity.class)){
                    i.putExtra("frag_type", "intro");
                }

                if (nextActivity.equals(ChooseCoursesActivity.class)) {
                    if (!SharedPreference.getInstance().getBoolean("is_phone_verified")) {
                        Helper.GoToMobileVerificationActivity(SplashScreen.this, "mobileverification", 0);
                        finish();
                        // Returns early so the course-selection intent is never started after the
                        // verification screen.
                        return;
                    }
                    i.putExtra("frag_type", "course_selection");

                }

                startActivity(i);
                finish();

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Resolves a pending Firebase dynamic link from the launch intent. For each recognised query
     * key it stores the value in preferences, under the same name or a renamed key such as
     * topic_id, video_id or pdf_id. getBooleanQueryParameter with a false default returns false
     * when a key is absent or its value is "false" or "0". That means an id equal to "0" is not
     * stored. The blocks are independent, so one link can set several keys.
     */
    public void CheckDeepLinking(){
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        // The success callback may receive null when the launch did not come from
                        // a dynamic link. The null checks make that case a no-op.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        if (deepLink != null) {
                            if(deepLink.getBooleanQueryParameter("invitedBy",false)){
                                String referrerUid = deepLink.getQueryParameter("invitedBy");
                                SharedPreference.getInstance().putString("invitedBy",referrerUid);
                                Log.e("Splash Log", "referrerUid " + referrerUid);
                            } if(deepLink.getBooleanQueryParameter("postId",false)){
                                String referrerPost = deepLink.getQueryParameter("postId");
                                SharedPreference.getInstance().putString("postId",referrerPost);
                                Log.e("Splash Log", "referrerUid " + referrerPost);
                            }
                            if (deepLink.getBooleanQueryParameter("courseId", false)) {
                                String referrerCourseId = deepLink.getQueryParameter("courseId");
                                SharedPreference.getInstance().putString("courseId", referrerCourseId);
                                Log.e("splash Log", "referrerCourseId " + referrerCourseId);
                            }  if (deepLink.getBooleanQueryParameter("testId", false)) {
                                String referrerTest = deepLink.getQueryParameter("testId");
                                SharedPreference.getInstance().putString("testId", referrerTest);
                                Log.e("splash Log", "TESTID_REFFERED " + referrerTest);
                            }   if (deepLink.getBooleanQueryParameter("topicId", false)) {
                                String referrerTopicId = deepLink.getQueryParameter("topicId");
                                SharedPreference.getInstance().putString("topic_id",referrerTopicId);
                                Log.e("splash Log", "referrerTopicId " + referrerTopicId);
                            }
                            if (deepLink.getBooleanQueryParameter("videoId", false)) {

                                String referrerVideoId = deepLink.getQueryParameter("videoId");
                                SharedPreference.getInstance().putString("video_id", referrerVideoId);
                                // Video and PDF links also set is_share, which the postId,
                                // courseId, testId, topicId and invitedBy branches do not.
                                SharedPreference.getInstance().putBoolean("is_share",true);
                                Log.e("splash Log", "referrerVideoId " + referrerVideoId);
                            }
                            if (deepLink.getBooleanQueryParameter("pdfId", false)) {
                                String referrerPdfId = deepLink.getQueryParameter("pdfId");
                                SharedPreference.getInstance().putString("pdf_id", referrerPdfId);
                                SharedPreference.getInstance().putBoolean("is_share",true);
                                Log.e("splash Log", "referrerPdfId " + referrerPdfId);
                            }

                        }

                    }
                });
    }

    /**
     * Runs before onCreate and picks Hindi only for language mode 2. Every other value, including
     * unset, uses English.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String language = "";
        int lang_count = SharedPreference.getInstance().getInt("language");
        if (lang_count == 2)
            language = "hi";
        else language = "en";
        // On API levels above 25 the base context is wrapped with the chosen locale. Older levels
        // keep the plain context and rely on Helper.changeLang in onCreate.
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, language));
        }else {
            super.attachBaseContext(newBase);
        }
    }

}
