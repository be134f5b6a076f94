/*
 * Checks that each drawer row opens its screen: most rows start an activity, App Settings swaps a
 * fragment into the hub, Rate sends a store intent, and Logout asks for confirmation. Rows are
 * tapped through drawerRow from HubTestBase, and each started screen is closed with back so the
 * next row starts from the hub. The profile is reached from both the drawer header and its row,
 * and the logout tests check the login preferences before and after signing out.
 */
package com.dravotor.main.app.Common;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Courses.Fragment.CommonFragForList;
import com.dravotor.main.app.CustomViews.WebViewActivity;
import com.dravotor.main.app.Enquiry.Activity.EnquiryMainActivity;
import com.dravotor.main.app.Feeds.Activity.ContactUsActivity;
import com.dravotor.main.app.Feeds.Activity.Help;
import com.dravotor.main.app.Feeds.Activity.HelpActivity;
import com.dravotor.main.app.Feeds.Activity.ProfileActivity;
import com.dravotor.main.app.Feeds.Activity.ShareEarn;
import com.dravotor.main.app.Feeds.Fragment.AppSettingsFragment;
import com.dravotor.main.app.Login.Activity.SplashScreen;
import com.dravotor.main.app.R;
import com.dravotor.main.app.TaskWall.Activity.TaskHomeActivity;
import com.dravotor.main.app.Utils.SharedPreference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HubDrawerTest extends HubTestBase {

    /**
     * Taps the row, waits for an activity of the given type and fails with the row's name if none
     * appears. It also checks that the drawer closed behind the opened screen, then returns that
     * screen for further checks.
     */
    private <T extends Activity> T opens(BaseABNavActivity hub, String row, Class<T> type) {
        drawerRow(hub, row);
        T opened = host.waitFor(type, 3000);
        assertTrue(row, opened != null);
        assertFalse(hub.drawer.isDrawerOpen(android.view.Gravity.LEFT));
        return opened;
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        BaseABNavActivity hub = openHub("101");

        opens(hub, "Refer & Earn", ShareEarn.class);
        host.back();
        // My Courses starts CourseActivity with its frag_type, which puts CommonFragForList in the
        // container.
        CourseActivity courses = opens(hub, "My Courses", CourseActivity.class);
        assertEquals("My Courses", courses.getIntent().getStringExtra("frag_type"));
        assertTrue(courses.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CommonFragForList);
        host.back();
        opens(hub, "Contact Us", ContactUsActivity.class);
        host.back();
        assertEquals("https://app.learnportal.example/index.php/home/aboutus",
                opens(hub, "About Us", WebViewActivity.class).getIntent().getStringExtra("url"));
        host.back();
        opens(hub, "Task_Wall", TaskHomeActivity.class);
        host.back();
        opens(hub, "Help and support", HelpActivity.class);
        host.back();
        opens(hub, "Feedback", Help.class);
        host.back();
        opens(hub, "Enquiry", EnquiryMainActivity.class);
        // The Enquiry screen loads its body from the server, so the test waits for the expected
        // text before checking the view.
        host.runUntil(() -> ((TextView) host.top().findViewById(R.id.hubDetailBodyTV)).getText().toString().contains("Sneha Iyer"), 3000);
        assertTrue(screen.find("hubDetailBodyTV") != null);
        host.back();
        // Policy reuses CourseActivity with frag_type privacy_policy. The view with id web_view
        // holds the privacy_policy_new string as text.
        Activity policy = opens(hub, "Policy", CourseActivity.class);
        assertEquals("privacy_policy", policy.getIntent().getStringExtra("frag_type"));
        assertEquals(hub.getString(R.string.privacy_policy_new), ((TextView) policy.findViewById(R.id.web_view)).getText().toString());
        host.back();
        // Rate opens no in-app screen. It records a market intent for the app's package, and the
        // hub stays on top.
        drawerRow(hub, "Rate");
        assertEquals("market://details?id=com.dravotor.main.app", host.outside.get(host.outside.size() - 1).getDataString());
        assertTrue(host.top() == hub);
    }

    @Test
    public void appSettingsRowOpensTheSettingsAndSwitchesTheLanguage() {
        BaseABNavActivity hub = openHub("101");

        // App Settings replaces the hub's fragment instead of starting an activity, and the
        // toolbar shows its title.
        drawerRow(hub, "App Settings");
        assertTrue(shown(hub) instanceof AppSettingsFragment);
        assertEquals("App Settings", ((TextView) hub.findViewById(R.id.toolbartitleTV)).getText().toString());
        // Choosing Hindi stores language 2 and app_lang "hi".
        screen.click("settingsHindiRB");
        host.step(300);
        assertEquals(2, SharedPreference.getInstance().getInt("language"));
        assertEquals("hi", SharedPreference.getInstance().getString("app_lang"));
    }

    @Test
    public void profileOpensFromTheDrawerHeaderAndItsRow() {
        BaseABNavActivity hub = openHub("101");

        screen.click("Open navigation drawer");
        host.step(300);
        // The drawer header opens ProfileActivity with the logged-in user's id as user_id.
        screen.click("nav_headerLL");
        ProfileActivity profile = host.waitFor(ProfileActivity.class, 3000);
        assertEquals("101", profile.getIntent().getStringExtra("user_id"));
        assertNotNull(screen.find("Asha Verma"));
        host.back();
        opens(hub, "Profile", ProfileActivity.class);
    }

    @Test
    public void logoutAsksFirstThenSignsOutToTheStart() {
        BaseABNavActivity hub = openHub("101");

        // Cancelling the confirmation closes the dialog and keeps the user logged in.
        drawerRow(hub, "Logout");
        assertTrue(screen.find(hub.getString(R.string.logout_confirmation_message)) != null);
        screen.click("btn_cancel");
        assertNull(host.dialog());
        assertTrue(SharedPreference.getInstance().getBoolean("is_user_logged_in"));

        drawerRow(hub, "Logout");
        screen.click("btn_submit");
        // Confirming clears the login flag and the stored user and finishes the hub. The
        // SplashScreen check accepts either a result from waitFor or a SplashScreen already among
        // the host's activities.
        assertTrue(host.waitFor(SplashScreen.class, 3000) != null || host.activities().stream().anyMatch(a -> a instanceof SplashScreen));
        assertFalse(SharedPreference.getInstance().getBoolean("is_user_logged_in"));
        assertNull(SharedPreference.getInstance().getLoggedInUser());
        assertTrue(hub.isFinishing() || hub.isDestroyed());
    }
}
