/*
 * Plays the part of Android's system for the app under Robolectric: launches the launcher activity and each
 * activity that the app starts, finishes those that the app finishes (handing results back), answers
 * permission requests, plays the web engine for pages of the local server, and runs the main looper. Used by
 * the start (Start) and by the tests.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    private final Application application = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> launchIntents = new ArrayList<>();
    /** Intents that no activity of the app answers (a browser, a dialer, a share sheet, ...). */
    public final List<Intent> outside = new ArrayList<>();
    private final Map<WebView, Object> pageLoaded = new WeakHashMap<>();
    private final Map<WebView, String> pages = new WeakHashMap<>();
    private final Set<Object> answeredPermissions = Collections.newSetFromMap(new IdentityHashMap<>());

    {
        // The phone's clock shows the real time (Robolectric's starts near 0, so relative times would be decades).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Launches the activity that the manifest names MAIN / LAUNCHER, as the phone's home screen does. */
    public Activity launchLauncher(Intent intent) {
        Intent main = intent == null ? new Intent(Intent.ACTION_MAIN) : intent;
        main.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName()), 0);
        main.setClassName(application, found.get(0).activityInfo.name);
        if (main.getAction() == null) {
            main.setAction(Intent.ACTION_MAIN);
        }
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launch(main);
    }

    /** Builds and shows the activity that the intent names, pausing the one below it. */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A new task clears the old one; clearing the top closes the activity of that type and all above it.
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean cleared = false;
        for (ActivityController<? extends Activity> open : stack) {
            cleared |= (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && type.isInstance(open.get());
            if (clearTask || cleared) {
                open.get().finish();
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        launchIntents.add(intent);
        controller.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        return controller.get();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            list.add(controller.get());
        }
        return list;
    }

    /** The dialog that shows on top of the screen, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper for the given span of the app's clock, then launches and finishes activities. */
    public void step(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (top() != null && top().getWindow() != null) {
            computeScroll(top().getWindow().getDecorView());
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    if (TaskActivityShadow.finishedAffinity.remove(activity)) {
                        for (int below = 0; below < i; below++) {
                            stack.get(below).get().finish();
                        }
                    }
                    finish(i);
                    changed = true;
                }
            }
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null) {
                changed = true;
                if (next.getComponent() == null) {
                    List<ResolveInfo> own = application.getPackageManager().queryIntentActivities(next, 0);
                    if (own.isEmpty() || !own.get(0).activityInfo.packageName.equals(application.getPackageName())) {
                        outside.add(next);
                        continue;
                    }
                    next.setClassName(application, own.get(0).activityInfo.name);
                }
                launch(next);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * What drawing a frame does besides the pixels (Robolectric draws no frames): views that move on while
     * they are drawn (a drawer sliding open, a scroller settling) compute their next position.
     */
    private void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof WebView) {
            // The web engine's part: a page of the local server is fetched (none is drawn), a video address plays
            // (unfetched), and the page's client hears that what it loads is loaded.
            WebView web = (WebView) view;
            ShadowWebView shadow = shadowOf(web);
            Object loaded = shadow.getLastLoadedUrl() != null ? shadow.getLastLoadedUrl() : shadow.getLastLoadDataWithBaseURL();
            if (loaded != null && loaded != pageLoaded.put(web, loaded)) {
                pages.put(web, fetch(shadow.getLastLoadedUrl()));
                if (web.getWebViewClient() != null) {
                    web.getWebViewClient().onPageFinished(web, String.valueOf(web.getUrl()));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i));
            }
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Intent launchIntent = launchIntents.remove(index);
        Activity activity = controller.get();
        boolean wasTop = index == stack.size();
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (index > 0) {
            Activity caller = stack.get(index - 1).get();
            try {
                shadowOf(caller).receiveResult(launchIntent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            } catch (RuntimeException notForResult) {
                // The caller did not start it for a result.
            }
        }
        if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /**
     * Runs the app in real time (network answers arrive on other threads) until the condition holds or the
     * time runs out; returns whether it holds.
     */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = SystemClock.uptimeMillis() + timeoutMillis;
        long realEnd = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (SystemClock.uptimeMillis() > end && System.currentTimeMillis() > realEnd) {
                return false;
            }
            step(20);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return condition.getAsBoolean();
            }
        }
        return true;
    }

    /** Waits for the first activity of the given type to be on top. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> type, long timeoutMillis) {
        runUntil(() -> type.isInstance(top()), timeoutMillis);
        return type.isInstance(top()) ? (T) top() : null;
    }

    /** The text of the page a web view shows, where it comes from the local server, or the video it plays; else null. */
    public String page(WebView web) {
        return pages.get(web);
    }

    private static String fetch(String url) {
        if (url != null && url.matches("[^?#]*\\.(m3u8|mp4)([?#].*)?")) {
            // a video address plays in the engine: it is not fetched as a page
            return "(video) " + url;
        }
        String server = System.getProperty("dravotor.server");
        if (url == null || server == null || !url.startsWith(server)) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return e.toString();
        }
    }

    /** The permission request of the activity on top that nobody has answered yet, or null. */
    public ShadowActivity.PermissionsRequest pendingPermission() {
        ShadowActivity.PermissionsRequest request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return request == null || answeredPermissions.contains(request) ? null : request;
    }

    /** Answers the pending permission request as the phone's permission dialog would; false if none is pending. */
    public boolean answerPermission(boolean grant) {
        ShadowActivity.PermissionsRequest request = pendingPermission();
        if (request == null) {
            return false;
        }
        answeredPermissions.add(request);
        if (grant) {
            shadowOf(application).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(application).denyPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The answer comes back as the result of the system's permission screen, as on a phone.
        Intent asked = null;
        for (Intent sent : outside) {
            asked = "android.content.pm.action.REQUEST_PERMISSIONS".equals(sent.getAction()) ? sent : asked;
        }
        shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        step(10);
        return true;
    }

    /** Presses the phone's back key on the dialog or the activity on top. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        step(10);
    }
}
