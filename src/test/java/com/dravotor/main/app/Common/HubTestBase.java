package com.dravotor.main.app.Common;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

import org.junit.After;

/** Opens the hub as the PIN screen does, for a user left logged in by an earlier session. */
public abstract class HubTestBase extends AppTestBase {

    /** What the splash and login leave behind for a logged-in user of institute 1. */
    @Override
    protected void logIn(String userId) {
        super.logIn(userId);
        SharedPreference preferences = SharedPreference.getInstance();
        preferences.putBoolean("is_phone_verified", true);
        preferences.putString("app_id", "1");
        preferences.putString("app_theme", "THEME_11");
        storeCategories(userId);
        storePermissionHit();
    }

    /** Logs the user in and opens the hub with the PIN screen's intent; waits for the badge call. */
    protected BaseABNavActivity openHub(String userId) {
        logIn(userId);
        launchHub();
        BaseABNavActivity hub = host.waitFor(FeedsActivity1.class, 5000);
        host.runUntil(() -> SharedPreference.getInstance().getInt("notification_count") != 0, 3000);
        host.step(200);
        return hub;
    }

    protected Fragment shown(BaseABNavActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the drawer with the toolbar's menu icon and taps the row with the heading (scrolled to). */
    protected void drawerRow(BaseABNavActivity hub, String heading) {
        screen.click("Open navigation drawer");
        host.step(300);
        host.step(10);
        if (!screen.click(heading)) {
            throw new AssertionError("No drawer row " + heading);
        }
        host.step(400);
    }

    /** Closes the screens left open (a night-mode change would recreate them in a later test) and restores day mode. */
    @After
    public void closeScreens() {
        for (Activity activity : host.activities()) {
            activity.finish();
        }
        host.step(10);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
