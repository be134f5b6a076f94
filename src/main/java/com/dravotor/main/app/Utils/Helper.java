package com.dravotor.main.app.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Common.BaseABNoNavActivity;
import com.dravotor.main.app.CustomViews.WebViewActivity;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.Feeds.Activity.ProfileActivity;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Login.Activity.SplashScreen;
import com.dravotor.main.app.Model.MyRewardPoints;
import com.dravotor.main.app.Model.Tags;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Network.API;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.Network.retrofit.NimbusRetrofitApi;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: network checks, messages, keyboard, navigation to the
 * common screens, sharing, language, version and sign-out, plus the persistent object store
 * returned by {@link #getStorageInstance(Context)}.
 */
public final class Helper {

    private static final String TAG = "Helper";

    /**
     * YouTube watch, short, embed and live links; group 1 is the 11-character video id.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|live/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11})(?:[?&#/].*)?$");

    private Helper() {
    }

    // ---------------------------------------------------------------- network

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same check as {@link #isNetworkConnected(Context)}.
     */
    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * The Retrofit service of the partner (Nimbus) sign-in, on its own base URL.
     */
    public static NimbusRetrofitApi getApiV2() {
        return AppController.buildRetrofit(API.NIMBUS_SIGNIN_API).create(NimbusRetrofitApi.class);
    }

    // ---------------------------------------------------------------- messages

    public static void showToast(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    public static void showSnackBar(View view, String message) {
        if (view == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Error panel of a BaseABNavActivity host. status 1 shows the panel instead of the content,
     * any other value shows the content again. errorType 1 = no internet, 2 = answer/API error.
     * apiType is kept on the host so its "Try again" button can repeat that request.
     */
    public static void showErrorLayoutForNav(String apiType, Activity activity, int status, int errorType) {
        if (!(activity instanceof BaseABNavActivity) || activity.isFinishing()) {
            return;
        }
        BaseABNavActivity host = (BaseABNavActivity) activity;
        host.apiType = apiType;
        View errorLayout = activity.findViewById(R.id.errorLL);
        View content = activity.findViewById(R.id.fragment_container);
        if (errorLayout != null) {
            errorLayout.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        }
        if (content != null) {
            content.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        }
        if (status == 1) {
            try {
                host.replaceErrorLayout(status, errorType);
            } catch (ClassCastException e) {
                // the host words a type-2 error for a FeedsFragment only; another fragment keeps
                // the panel's current text
                Log.w(TAG, "error text not set for this screen", e);
            }
        }
    }

    /**
     * Error panel of a BaseABNoNavActivity host: status 1 shows it, other values hide it;
     * connectedState 1 = no internet, 2 = API error. apiType is kept for its retry button.
     */
    public static void showErrorLayoutForNoNav(String apiType, Activity activity, int status, int connectedState) {
        if (!(activity instanceof BaseABNoNavActivity) || activity.isFinishing()) {
            return;
        }
        BaseABNoNavActivity host = (BaseABNoNavActivity) activity;
        host.apiType = apiType;
        host.replaceErrorLayout(status, connectedState);
    }

    /**
     * Shown when a permission was refused again: explains and offers the app's settings page.
     */
    public static void aDialogOnPermissionDenied(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_required)
                .setMessage(R.string.permission_denied_message)
                .setCancelable(true)
                .setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // ---------------------------------------------------------------- text and input

    /**
     * @return the field's text without surrounding blanks
     */
    public static String GetText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Marks a field that must be filled in and focuses it.
     *
     * @return false: the form is not valid
     */
    public static boolean DataNotValid(EditText editText) {
        editText.setError(editText.getContext().getString(R.string.field_required));
        editText.requestFocus();
        return false;
    }

    /**
     * Makes the keyboard start sentences with a capital letter in this field.
     */
    public static void CaptializeFirstLetter(EditText editText) {
        editText.setInputType(editText.getInputType() | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    }

    /**
     * "john doe" becomes "John Doe". Null stays null.
     */
    public static String CapitalizeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            builder.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * Turns the first occurrence of linkText inside the TextView's text into a clickable link.
     */
    public static void makeLinks(TextView textView, String linkText, ClickableSpan clickableSpan) {
        CharSequence text = textView.getText();
        int start = text.toString().indexOf(linkText);
        if (start < 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(clickableSpan, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Epoch seconds as "dd-MM-yyyy HH:mm".
     */
    public static String getDate(long timeInSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInSeconds * 1000);
        return new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Round letter icon for a name without picture: the first letter on a colour picked from the
     * id, so one user always gets the same colour.
     *
     * @return null when the name is empty
     */
    public static TextDrawable GetDrawable(String name, Context context, String id) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            return null;
        }
        String letter = name.trim().substring(0, 1).toUpperCase(Locale.getDefault());
        int colorIndex = Math.abs((id == null ? name : id).hashCode() % Const.color.length);
        return TextDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .endConfig()
                .buildRound(letter, Const.color[colorIndex]);
    }

    // ---------------------------------------------------------------- keyboard

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same as {@link #hideKeyboard(Activity)}.
     */
    public static void HideKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Same as {@link #hideKeyboard(Activity)}.
     */
    public static void closeKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    // ---------------------------------------------------------------- screen, language, version

    /**
     * Allows screenshots and screen recording of this activity (clears FLAG_SECURE).
     */
    public static void enableScreenShot(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Applies a language ("en", "hi") to the context's resources and to the default locale.
     */
    public static void changeLang(String lang, Context context) {
        if (TextUtils.isEmpty(lang)) {
            return;
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Writes the logged-in user to the log, so crash and debug logs show whose session it was.
     */
    public static void logUser(Activity activity) {
        User user = SharedPreference.getInstance().getLoggedInUser();
        if (user != null) {
            Log.i(TAG, activity.getClass().getSimpleName() + ": user id=" + user.getId() + " name=" + user.getName());
        }
    }

    /**
     * Logs the Base64 SHA-1 of the app's signing certificates (the key hash that social sign-in
     * consoles ask for).
     */
    @SuppressWarnings("deprecation")
    public static void generateKeyHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return;
            }
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            Log.w(TAG, "key hash not available", e);
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return (int) PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Tells the user that a newer version is required. The dialog cannot be dismissed; its
     * button opens the app's store page.
     */
    public static void getVersionUpdateDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_available_title)
                .setMessage(R.string.update_available_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(activity);
            }
        });
    }

    /**
     * Opens the app's page in the store so the user can rate it.
     */
    public static void rateapp(Activity activity) {
        openStorePage(activity);
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl(packageName))));
            } catch (ActivityNotFoundException noBrowser) {
                Toast.makeText(activity, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static String storeUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    // ---------------------------------------------------------------- sign out

    /**
     * Ends the session: clears the preferences (the chosen language stays) and the stored
     * records, then restarts the app at the splash screen with a fresh task.
     */
    public static void SignOutUser(Activity activity) {
        SharedPreference.getInstance().clearAllExcept("language", "app_lang");
        getStorageInstance(activity).deleteAll();
        Intent intent = new Intent(activity, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    // ---------------------------------------------------------------- navigation

    /**
     * Opens the post screen. fragType "post_frag" with postType 1 MCQ, 2 video, 3 exam experience,
     * 4 query, 5 info; "post_mentor" asks a mentor. A post given here is edited.
     */
    public static void GoToPostActivity(Activity activity, PostResponse post, String fragType, int postType) {
        Intent intent = new Intent(activity, PostActivity.class);
        intent.putExtra("frag_type", fragType);
        intent.putExtra("post_type", postType);
        if (post != null) {
            intent.putExtra("post", post);
        }
        activity.startActivity(intent);
    }

    public static void GoToPostActivity(Activity activity, PostResponse post, String fragType) {
        Intent intent = new Intent(activity, PostActivity.class);
        intent.putExtra("frag_type", fragType);
        if (post != null) {
            intent.putExtra("post", post);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens a user's profile activity (their posts, followers and following).
     * isOwnProfile tells that the user is the one logged in; the screen loads the same way.
     */
    public static void GoToProfileActivity(Activity activity, String userId, boolean isOwnProfile) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    /**
     * Opens mobile-number verification (fragType "mobileverification"); type tells where it was
     * asked from (0 login, 1 before posting).
     */
    public static void GoToMobileVerificationActivity(Activity activity, String fragType, int type) {
        Intent intent = new Intent(activity, LoginCatActivity.class);
        intent.putExtra("frag_type", fragType);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens the main hub on the feeds and closes the current screen.
     */
    public static void GoToFeedsActivity(Activity activity) {
        Intent intent = new Intent(activity, FeedsActivity.class);
        intent.putExtra("frag_type", "Feeds");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the main hub on the videos tab and closes the current screen.
     */
    public static void GoToVideoFragment(Activity activity) {
        Intent intent = new Intent(activity, FeedsActivity.class);
        intent.putExtra("frag_type", "Videos");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens a web page.
     */
    public static void GoToWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        startFrom(context, intent);
    }

    /**
     * Shows an HTML text (a note's description) with its title.
     */
    public static void GoToWebViewActivity(Context context, String title, String description) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        startFrom(context, intent);
    }

    private static void startFrom(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Plays a video stream from its URL (type "stream").
     */
    public static void GoToVideoActivity(Activity activity, String url, String type) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, R.string.video_url_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Plays a live stream from its URL; the video's title is shown with it.
     */
    public static void GoToLiveVideoActivity(Activity activity, String url, Video video, String type) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, R.string.video_url_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        if (video != null) {
            intent.putExtra("title", video.getTitle());
        }
        activity.startActivity(intent);
    }

    // ---------------------------------------------------------------- YouTube

    /**
     * @return null when the URL is a valid YouTube video link, otherwise the reason it is not
     */
    public static String youtubevalidation(String url) {
        if (TextUtils.isEmpty(url)) {
            return "empty url";
        }
        return YOUTUBE_ID.matcher(url.trim()).matches() ? null : "not a YouTube video url";
    }

    /**
     * @return the 11-character id of a YouTube link, or "" when the URL has none
     */
    public static String extractYTId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Matcher matcher = YOUTUBE_ID.matcher(url.trim());
        return matcher.matches() ? matcher.group(1) : "";
    }

    // ---------------------------------------------------------------- sharing

    /**
     * Shares a course. The link carries courseId, which the splash screen reads when the link
     * opens the app.
     */
    public static void generate(String courseId, Activity activity, String title, String description, String imageUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        share(activity, title, shareText(activity, title, description, params));
    }

    public static void shareTestSeries(String testId, Activity activity, String name, String imageUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("testId", testId);
        share(activity, name, shareText(activity, name, null, params));
    }

    public static void shareVideo(String videoId, String courseId, String topicId, Activity activity, String title, String thumbnailUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("courseId", courseId);
        params.put("topicId", topicId);
        share(activity, title, shareText(activity, title, null, params));
    }

    public static void sharePDF(String courseId, String topicId, String pdfId, Activity activity, String title, String thumbnailUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("topicId", topicId);
        params.put("pdfId", pdfId);
        share(activity, title, shareText(activity, title, null, params));
    }

    /**
     * Invites a friend: the link carries the user's id as invitedBy, and the text names the
     * points both get.
     */
    public static void shareApp(Activity activity, MyRewardPoints rewardPoints) {
        Map<String, String> params = new HashMap<>();
        User user = SharedPreference.getInstance().getLoggedInUser();
        if (user != null) {
            params.put("invitedBy", user.getId());
        }
        String points = rewardPoints != null && !TextUtils.isEmpty(rewardPoints.getRefer_points())
                ? rewardPoints.getRefer_points() : "0";
        String text = activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), points);
        share(activity, activity.getString(R.string.app_name), shareText(activity, text, null, params));
    }

    private static String shareText(Activity activity, String title, String description, Map<String, String> params) {
        Uri.Builder link = Uri.parse(storeUrl(activity.getPackageName())).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!TextUtils.isEmpty(param.getValue())) {
                link.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append("\n");
        }
        if (!TextUtils.isEmpty(description) && !description.equals(title)) {
            text.append(description).append("\n");
        }
        return text.append(link.build().toString()).toString();
    }

    private static void share(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    // ---------------------------------------------------------------- nav data

    /**
     * The tags (sub-streams) of the user: for a moderator who picked a stream, that stream's
     * sub-streams; otherwise the sub-streams of the user's saved preferences (record "category").
     */
    public static ArrayList<Tags> getTagsForUser() {
        ArrayList<Tags> tags = new ArrayList<>();
        String stream = SharedPreference.getInstance().getString("moderator_selected_stream");
        MasterRegistrationResponse registration = SharedPreference.getInstance().getRegistrationResponse();
        if (!TextUtils.isEmpty(stream) && registration != null && registration.getMain_sub_category() != null) {
            for (SubStreamResponse subStream : registration.getMain_sub_category()) {
                if (stream.equals(subStream.getParent_id())) {
                    tags.add(toTag(subStream));
                }
            }
            return tags;
        }
        Object preferences = getStorageInstance(EduSquadzApplication.getAppContext()).getRecordObject("category");
        if (preferences instanceof Map) {
            for (Object subStreams : ((Map<?, ?>) preferences).values()) {
                if (subStreams instanceof List) {
                    for (Object subStream : (List<?>) subStreams) {
                        if (subStream instanceof SubStreamResponse) {
                            tags.add(toTag((SubStreamResponse) subStream));
                        }
                    }
                }
            }
        }
        return tags;
    }

    private static Tags toTag(SubStreamResponse subStream) {
        JsonObject json = new JsonObject();
        json.addProperty("id", subStream.getId());
        json.addProperty("text", TextUtils.isEmpty(subStream.getText_name()) ? subStream.getText() : subStream.getText_name());
        return new Gson().fromJson(json, Tags.class);
    }

    /**
     * The headings of the navigation drawer, in the order the hub lists them (batches only when
     * the institute has batch management).
     */
    public static ArrayList<String> gettitleList(Context context) {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("Home");
        titles.add("feed");
        AppPermissionHitResponse permissions = SharedPreference.getInstance().getAppPermissionHitData();
        if (permissions != null && permissions.getPermission() != null
                && permissions.getPermission().getBATCHMANAGEMENT() != null
                && permissions.getPermission().getBATCHMANAGEMENT().contains("Batch Management")) {
            titles.add(context.getString(R.string.batches));
        }
        titles.add(context.getString(R.string.referEarn));
        titles.add("My Courses");
        titles.add(context.getString(R.string.contact_us));
        titles.add(context.getString(R.string.about_us));
        titles.add(context.getString(R.string.logout));
        return titles;
    }

    // ---------------------------------------------------------------- record store

    public static RecordStore getStorageInstance(Context context) {
        return RecordStore.get(context);
    }

    /**
     * A persistent key → object store for cached screen data (feeds, preferences, master data).
     * Each record is Java-serialised to its own file under the app's files dir, so it survives a
     * restart; a value that is not Serializable is kept for this run only.
     */
    public static final class RecordStore {

        private static RecordStore instance;

        private final Context appContext;
        private final File directory;
        private final Map<String, Object> memory = new HashMap<>();

        private RecordStore(Context appContext) {
            this.appContext = appContext;
            directory = new File(appContext.getFilesDir(), "records");
            if (!directory.exists() && !directory.mkdirs()) {
                Log.w(TAG, "cannot create " + directory);
            }
        }

        static synchronized RecordStore get(Context context) {
            Context appContext = context != null ? context.getApplicationContext() : EduSquadzApplication.getAppContext();
            if (instance == null || instance.appContext != appContext) {
                instance = new RecordStore(appContext);
            }
            return instance;
        }

        /**
         * @return the stored object, or null when there is none
         */
        public synchronized Object getRecordObject(String key) {
            if (memory.containsKey(key)) {
                return memory.get(key);
            }
            File file = fileFor(key);
            if (!file.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // each read is a copy of what was written, as from a real store
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                Log.w(TAG, "record " + key + " unreadable, dropped", e);
                file.delete();
                return null;
            }
        }

        /**
         * Stores (or replaces) a record; a null value removes it.
         */
        public synchronized void addRecordStore(String key, Object value) {
            if (value == null) {
                deleteRecord(key);
                return;
            }
            memory.remove(key);
            File file = fileFor(key);
            if (!(value instanceof Serializable)) {
                memory.put(key, value);
                file.delete();
                return;
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(value);
            } catch (IOException e) {
                Log.w(TAG, "record " + key + " kept in memory only", e);
                memory.put(key, value);
                file.delete();
            }
        }

        public synchronized void deleteRecord(String key) {
            memory.remove(key);
            fileFor(key).delete();
        }

        synchronized void deleteAll() {
            memory.clear();
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

        private File fileFor(String key) {
            return new File(directory, key.replaceAll("[^A-Za-z0-9_.-]", "_"));
        }
    }
}
