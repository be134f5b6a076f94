/*
 * Launches the app through its splash screen against the test server and checks where it routes
 * and what it stores in SharedPreference. Before launching, the server state is edited to steer
 * each branch: an institute whose platform list lacks Android, a logged-in user with or without
 * stored categories, and a launch intent that carries a share link. Each test then waits for the
 * next activity and reads its intent extras or the stored preferences.
 */
package com.dravotor.main.app.Login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Login.Activity.SplashScreen;
import com.dravotor.main.app.Utils.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashScreenTest extends AppTestBase {

    @Test
    public void freshInstallStoresTheInstituteAndOpensTheIntro() {
        // A null intent launches the app as from the home screen. The splash is on top at once and
        // hands over to the intro asynchronously.
        host.launchLauncher(null);
        assertTrue(host.top() instanceof SplashScreen);
        LoginCatActivity intro = host.waitFor(LoginCatActivity.class, 10000);

        assertEquals("intro", intro.getIntent().getStringExtra("frag_type"));
        SharedPreference preferences = SharedPreference.getInstance();
        assertEquals("THEME_11", preferences.getString("app_theme"));
        assertEquals("1", preferences.getString("app_id"));
        assertEquals("2", preferences.getString("lang_count"));
        // The stored logo address must point at the local test server, and afterwards only the
        // intro remains, so the splash has finished itself.
        assertTrue(preferences.getString("app_logo").startsWith("http://127.0.0.1:"));
        assertEquals(1, host.activities().size());
    }

    @Test
    public void instituteWithoutAndroidPlatformClosesTheApp() {
        // The institute record is edited before launch, so the splash reads a platform list that,
        // per the toast asserted below, does not grant Android.
        server.state().find("institutes", "id", "1").addProperty("platform", "2, 3");
        Activity splash = host.launchLauncher(null);

        // The wait's result is not asserted here. The splash's own state and the toast are checked
        // next instead.
        host.runUntil(() -> host.top() == null, 10000);
        assertTrue(splash.isFinishing() || splash.isDestroyed());
        assertEquals("You don't have android platform permission.", ShadowToast.getTextOfLatestToast());
        assertNull(host.top());
    }

    @Test
    public void loggedInUserWithPreferencesGoesToThePin() {
        logIn("101");
        host.launchLauncher(null);
        LoginCatActivity pin = host.waitFor(LoginCatActivity.class, 10000);

        assertEquals("pin_login_fragment", pin.getIntent().getStringExtra("frag_type"));
        // The default of -1 makes a missing type extra fail rather than pass as 0.
        assertEquals(0, pin.getIntent().getIntExtra("type", -1));
    }

    @Test
    public void loggedInUserWithoutPreferencesChoosesCourses() {
        // Clearing cat_id on the server's user record sends the launch to course selection instead
        // of the pin screen.
        server.state().find("users", "id", "101").addProperty("cat_id", "");
        logIn("101");
        host.launchLauncher(null);
        ChooseCoursesActivity courses = host.waitFor(ChooseCoursesActivity.class, 10000);

        assertEquals("course_selection", courses.getIntent().getStringExtra("frag_type"));
        assertEquals("EMPTY_STREAM", courses.getIntent().getStringExtra("EMPTY_STREAM"));
    }

    /** A shared link given to the launcher is kept for the screens that open it later. */
    @Test
    public void sharedLinkIsStoredForLaterScreens() {
        // Each query parameter becomes a preference. topicId and videoId are stored under the
        // renamed keys topic_id and video_id.
        host.launchLauncher(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/share?courseId=5&testId=7&postId=3&topicId=9&videoId=4&pdfId=0")));
        host.waitFor(LoginCatActivity.class, 10000);

        SharedPreference preferences = SharedPreference.getInstance();
        assertEquals("5", preferences.getString("courseId"));
        assertEquals("7", preferences.getString("testId"));
        assertEquals("3", preferences.getString("postId"));
        assertEquals("9", preferences.getString("topic_id"));
        assertEquals("4", preferences.getString("video_id"));
        assertTrue(preferences.getBoolean("is_share"));
        // pdfId=0 is expected to be stored as an empty string, not "0".
        assertEquals("", preferences.getString("pdf_id"));
    }
}
