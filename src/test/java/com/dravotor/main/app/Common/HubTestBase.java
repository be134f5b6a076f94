package com.dravotor.main.app.Common;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/** Opens the hub as the PIN screen does, for a user left logged in by an earlier session. */
public abstract class HubTestBase extends AppTestBase {

    /** What the splash and login leave behind for a logged-in user of institute 1. */
    protected void logIn(String userId) {
        SharedPreference preferences = SharedPreference.getInstance();
        preferences.putBoolean("is_user_logged_in", true);
        preferences.putBoolean("is_user_reg_done", true);
        preferences.putBoolean("is_phone_verified", true);
        preferences.putString("app_id", "1");
        preferences.putString("app_theme", "THEME_11");
        preferences.setLoggedInUser(new Gson().fromJson(server.state().find("users", "id", userId), User.class));
        JsonObject master = new JsonObject();
        master.add("main_category", server.state().data.get("main_category"));
        master.add("main_sub_category", server.state().data.get("main_sub_category"));
        MasterRegistrationResponse registration = new Gson().fromJson(master, MasterRegistrationResponse.class);
        preferences.setMasterRegistrationData(registration);
        // The user's chosen sub-streams under their streams, as the splash stores them.
        List<String> chosen = Arrays.asList(server.state().find("users", "id", userId).get("cat_id").getAsString().split(","));
        LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> category = new LinkedHashMap<>();
        for (StreamResponse stream : registration.getMain_category()) {
            ArrayList<SubStreamResponse> subs = new ArrayList<>();
            for (SubStreamResponse sub : registration.getMain_sub_category()) {
                if (sub.getParent_id().equals(stream.getId()) && chosen.contains(sub.getId())) {
                    subs.add(sub);
                }
            }
            if (!subs.isEmpty()) {
                category.put(stream, subs);
            }
        }
        Helper.getStorageInstance(RuntimeEnvironment.getApplication()).addRecordStore("category", category);
        JsonObject permission = new JsonObject();
        permission.add("permission", server.state().data.get("permission"));
        permission.add("configSettings", server.state().data.get("configSettings"));
        permission.add("instituteData", server.state().find("institutes", "id", "1"));
        preferences.setAppPermissionHitData(new Gson().fromJson(
                permission.toString().replace("{server}", server.state().baseUrl), AppPermissionHitResponse.class));
    }

    /** Logs the user in and opens the hub with the PIN screen's intent; waits for the badge call. */
    protected BaseABNavActivity openHub(String userId) {
        logIn(userId);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), FeedsActivity1.class).putExtra("frag_type", "Feeds"));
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
