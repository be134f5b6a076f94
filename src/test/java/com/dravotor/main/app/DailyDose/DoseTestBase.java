package com.dravotor.main.app.DailyDose;

import android.widget.TextView;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Utils.SharedPreference;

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
        logIn("101");
        host.launchLauncher(null);
        host.waitFor(LoginCatActivity.class, 10000);
        launchHub();
        FeedsActivity1 hub = host.waitFor(FeedsActivity1.class, 5000);
        // Home has loaded the stream's daily dose (it keeps the stream the other daily dose screens read)
        host.runUntil(() -> !SharedPreference.getInstance().getString("main_cat_id").isEmpty(), 10000);
        return hub;
    }

    /** Taps the view with this id or text once it shows, then lets the app answer. */
    protected void tap(String idOrText) {
        waitFor(idOrText);
        assertTrue(screen.click(idOrText));
        host.step(300);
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
