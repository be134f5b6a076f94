package com.dravotor.main.app;

import android.app.Activity;
import android.content.Intent;

import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import localserver.LocalServer;
import start.AppHost;
import start.Screen;

/** Each test runs the app as the start does: the local server on 127.0.0.1, and the host that plays Android. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected LocalServer server;
    protected AppHost host;
    protected Screen screen;

    @Before
    public void startServer() throws IOException {
        server = new LocalServer();
        System.setProperty("dravotor.server", server.start(0));
        host = new AppHost();
        screen = new Screen(host);
    }

    /** Closes the screens a test leaves open, so that nothing of it (a night-mode change, a late answer) reaches the next. */
    @After
    public void stopServer() {
        for (Activity activity : host.activities()) {
            activity.finish();
        }
        host.step(10);
        server.stop();
        System.clearProperty("dravotor.server");
    }

    /** What an earlier session leaves behind for a logged-in user: the flags, the user, the master registration data. */
    protected void logIn(String userId) {
        SharedPreference preferences = SharedPreference.getInstance();
        preferences.putBoolean("is_user_logged_in", true);
        preferences.putBoolean("is_user_reg_done", true);
        preferences.setLoggedInUser(new Gson().fromJson(server.state().find("users", "id", userId), User.class));
        preferences.setMasterRegistrationData(registration());
    }

    /** The streams and sub-streams as the master registration hit gives them. */
    protected MasterRegistrationResponse registration() {
        JsonObject master = new JsonObject();
        master.add("main_category", server.state().data.get("main_category"));
        master.add("main_sub_category", server.state().data.get("main_sub_category"));
        return new Gson().fromJson(master, MasterRegistrationResponse.class);
    }

    /** What the splash screen stores from app_permission_v1 for institute 1. */
    protected void storePermissionHit() {
        JsonObject permission = new JsonObject();
        permission.add("permission", server.state().data.get("permission"));
        permission.add("configSettings", server.state().data.get("configSettings"));
        permission.add("instituteData", server.state().find("institutes", "id", "1"));
        SharedPreference.getInstance().setAppPermissionHitData(new Gson().fromJson(
                permission.toString().replace("{server}", server.state().baseUrl), AppPermissionHitResponse.class));
    }

    /** The splash screen's "category" record: the user's chosen sub-streams grouped under their streams. */
    protected void storeCategories(String userId) {
        MasterRegistrationResponse registration = registration();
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
    }

    /** The hub as the PIN unlock opens it (PinLoginFragment). */
    protected Activity launchHub() {
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), FeedsActivity1.class).putExtra("frag_type", "Feeds"));
    }

    /** Waits for a view with this id or text. */
    protected void waitFor(String idOrText) {
        if (!host.runUntil(() -> screen.find(idOrText) != null, 10000)) {
            throw new AssertionError("not shown: " + idOrText + "\n" + screen.describe());
        }
    }
}
