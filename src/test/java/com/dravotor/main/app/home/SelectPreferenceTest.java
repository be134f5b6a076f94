/*
 * Tests editing exam preferences from Home's row 4. openPreferences opens the screen through
 * editPreferencesTV and expects a dialog on arrival, with JEE Main already checked as logIn stored
 * it. Sub-streams are picked, each group is closed with btn_done, and course_selection_btn_next
 * saves. After a save, the server user's cat_id holds a comma-joined id list, the stored category
 * map holds one key per stream, and Home shows the chosen sub-streams joined by commas. With a
 * single stream, the first next offers skip before saving. Unchecking everything is refused with
 * select_cat_warn, keeps the screen open and leaves the server's cat_id unchanged.
 */
package com.dravotor.main.app.home;

import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.home.activity.SelectPreferenceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SelectPreferenceTest extends HomeTestBase {

    private SelectPreferenceActivity openPreferences() {
        logIn();
        openHub();
        showRow(4);
        assertTrue(screen.click("editPreferencesTV"));
        SelectPreferenceActivity preferences = host.waitFor(SelectPreferenceActivity.class, 5000);
        assertNotNull(host.dialog());
        return preferences;
    }

    @Test
    public void editedPreferencesAreSavedAndHomeShowsThem() {
        openPreferences();
        assertTrue(((android.widget.CheckBox) screen.find("JEE Main")).isChecked());
        assertTrue(screen.click("JEE Advanced"));
        assertTrue(screen.click("btn_done"));
        assertTrue(screen.click("Medical"));
        assertTrue(screen.click("NEET"));
        assertTrue(screen.click("btn_done"));
        assertTrue(screen.click("course_selection_btn_next"));
        // Saving finishes the screen, so the wait ends once another activity is on top.
        host.runUntil(() -> !(host.top() instanceof SelectPreferenceActivity), 5000);

        assertEquals("11,12,21", server.state().find("users", "id", "101").get("cat_id").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.saveExam), ShadowToast.getTextOfLatestToast());
        LinkedHashMap<StreamResponse, ?> stored = (LinkedHashMap<StreamResponse, ?>)
                Helper.getStorageInstance(RuntimeEnvironment.getApplication()).getRecordObject("category");
        // Two keys: the stream logIn chose and Medical, added here for NEET.
        assertEquals(2, stored.size());
        openHub();
        showRow(4);
        assertNotNull(screen.find("JEE Main, JEE Advanced"));
        assertNotNull(screen.find("NEET"));
    }

    @Test
    public void withOneStreamTheFirstNextAsksForMore() {
        openPreferences();
        assertTrue(screen.click("btn_done"));
        assertTrue(screen.click("course_selection_btn_next"));
        assertNotNull(screen.find("skip"));
        assertTrue(screen.click("skip"));
        assertTrue(screen.click("course_selection_btn_next"));
        host.runUntil(() -> !(host.top() instanceof SelectPreferenceActivity), 5000);
        // After skip, the save sends only the one sub-stream that was already chosen.
        assertEquals("11", server.state().find("users", "id", "101").get("cat_id").getAsString());
    }

    @Test
    public void nothingChosenIsRefused() {
        openPreferences();
        assertTrue(screen.click("JEE Main"));
        assertTrue(screen.click("btn_done"));
        assertTrue(screen.click("course_selection_btn_next"));
        host.step(500);
        assertTrue(host.top() instanceof SelectPreferenceActivity);
        assertNotNull(screen.find(RuntimeEnvironment.getApplication().getString(R.string.select_cat_warn)));
        // The refused save leaves the server's list as it was.
        assertEquals("11,12", server.state().find("users", "id", "101").get("cat_id").getAsString());
    }
}
