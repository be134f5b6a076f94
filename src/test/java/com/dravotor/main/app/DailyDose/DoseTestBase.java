package com.dravotor.main.app.DailyDose;

import android.content.Intent;
import android.widget.TextView;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Opens the hub as a logged-in user does: the start (which stores the user's streams), then the hub after the PIN. */
public abstract class DoseTestBase extends AppTestBase {

    /** The daily dose expert's (user 301) posts only: the feed's posts are left out. */
    @org.junit.Before
    public void dosePostsOnly() {
        server.state().array("posts").asList().removeIf(post -> !"301".equals(post.getAsJsonObject().get("user_id").getAsString()));
    }

    protected FeedsActivity1 openHub() {
        SharedPreference preferences = SharedPreference.getInstance();
        preferences.putBoolean("is_user_logged_in", true);
        preferences.putBoolean("is_user_reg_done", true);
        preferences.setLoggedInUser(new Gson().fromJson(server.state().find("users", "id", "101"), User.class));
        JsonObject master = new JsonObject();
        master.add("main_category", server.state().data.get("main_category"));
        master.add("main_sub_category", server.state().data.get("main_sub_category"));
        preferences.setMasterRegistrationData(new Gson().fromJson(master, MasterRegistrationResponse.class));
        host.launchLauncher(null);
        host.waitFor(LoginCatActivity.class, 10000);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), FeedsActivity1.class).putExtra("frag_type", "Feeds"));
        FeedsActivity1 hub = host.waitFor(FeedsActivity1.class, 5000);
        // Home has loaded the stream's daily dose (it keeps the stream the other daily dose screens read)
        host.runUntil(() -> !preferences.getString("main_cat_id").isEmpty(), 10000);
        return hub;
    }

    /** Taps the view with this id or text once it shows, then lets the app answer. */
    protected void tap(String idOrText) {
        assertTrue("not shown: " + idOrText, host.runUntil(() -> screen.find(idOrText) != null, 8000));
        assertTrue(screen.click(idOrText));
        host.step(300);
    }

    protected void waitFor(String idOrText) {
        assertTrue("not shown: " + idOrText + "\n" + screen.describe(), host.runUntil(() -> screen.find(idOrText) != null, 8000));
    }

    /** The texts of the shown views with this id, top to bottom. */
    protected List<String> texts(String id) {
        List<String> texts = new ArrayList<>();
        for (String line : screen.describe().split("\n")) {
            String prefix = "  [" + id + "] ";
            if (line.startsWith(prefix)) {
                texts.add(line.substring(prefix.length()));
            }
        }
        return texts;
    }

    protected String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }
}
