/*
 * Covers the practice catalogue: course-type tabs and view all, switching stream from the title
 * menu, reloading after My preferences, and course search. shown() returns the fragment in the top
 * BaseABNavActivity's fragment_container, so tests identify the current screen by that fragment's
 * class. Server users' cat_id and course fields are edited to set which streams and courses a
 * section sees. The title menu is driven by calling onMenuItemClick directly with the popup's
 * items.
 */
package com.dravotor.main.app.Practice;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.dravotor.main.app.Common.BaseABNavActivity;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Practice.Fragment.IBTPracticeFragment;
import com.dravotor.main.app.Practice.Fragment.IBTViewAllPractice;
import com.dravotor.main.app.Practice.Fragment.PracticeSearchFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A section's catalogue and "view all", the stream switch and preferences, the course search. */
public class PracticeCatalogueTest extends PracticeTestBase {

    private Fragment shown() {
        // Casts the top activity to BaseABNavActivity, so any other activity on top throws.
        // Returns null when the container holds nothing.
        return ((BaseABNavActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void classRoomListsCategoriesOfEachCourseTypeAndViewAllOpensTheCategory() {
        logIn("101");
        openSection("onlineclassceLL");
        assertTrue(waitForText("JEE Physics Foundation", 10000));
        // Tabs are the course types of the section, in the divider's order.
        assertNotNull(screen.find("Live Courses"));
        assertNotNull(screen.find("Recorded Courses"));
        // No Mock Tests tab appears in this section.
        assertNull(screen.find("Mock Tests"));
        assertNotNull(screen.find("JEE Physics Advanced"));

        screen.click("viewAllTV");
        // The wait's result is not asserted. If the view-all screen never shows, the text wait on
        // the next line fails instead.
        host.runUntil(() -> shown() instanceof IBTViewAllPractice, 5000);
        assertTrue(waitForText("JEE Physics Advanced", 5000));
        assertNull(screen.find("Calculus Sprint"));

        screen.click("JEE Physics Advanced");
        CourseActivity course = host.waitFor(CourseActivity.class, 5000);
        assertEquals("single_study", course.getIntent().getStringExtra("frag_type"));
        // Opening the course stores its id under the plain id key.
        assertEquals("302", SharedPreference.getInstance().getString("id"));
    }

    @Test
    public void testSeriesTabOfAStreamWithoutCoursesSaysNoData() {
        logIn("101");
        // Changing course 304's main_cat takes it out of what this section's test-series tab
        // lists.
        server.state().find("courses", "id", "304").addProperty("main_cat", "2");
        openSection("practiceLL");
        assertTrue(host.runUntil(() -> "No Data Found.".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertNotNull(screen.find("Mock Tests"));
        assertNull(screen.find("JEE Main Mock Test Series"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void titleSwitchesTheStreamAndMyPreferencesReloadsTheChosenOnes() {
        // Giving user 101 two stream ids before logIn makes the title menu offer a second stream
        // at index 1.
        server.state().find("users", "id", "101").addProperty("cat_id", "11,21");
        logIn("101");
        openSection("onlineclassceLL");
        assertTrue(waitForText("JEE Physics Foundation", 10000));
        assertTrue(waitForText("Calculus Sprint", 5000));
        IBTPracticeFragment practice = (IBTPracticeFragment) shown();

        screen.click("titleRL");
        MenuItem medical = practice.popupMenu.getMenu().getItem(1);
        assertEquals("Medical", medical.getTitle().toString());
        // onMenuItemClick is called directly with the popup's second item rather than tapping the
        // shown popup.
        practice.onMenuItemClick(medical);
        assertTrue(waitForText("NEET Biology Complete", 8000));
        assertNull(screen.find("JEE Physics Foundation"));
        // The neighbouring tab (Recorded Courses) that the pager keeps reloads for the stream too.
        assertTrue(host.runUntil(() -> screen.find("Calculus Sprint") == null, 5000));
        // The chosen stream is kept in storage under exam_pref_title.
        assertEquals("Medical", ((StreamResponse) Helper.getStorageInstance(host.top()).getRecordObject("exam_pref_title")).getText_name());

        // "My preferences" opens the course choice; coming back reloads what the user saved there.
        practice.onMenuItemClick(practice.popupMenu.getMenu().getItem(2));
        host.waitFor(ChooseCoursesActivity.class, 5000);
        // Before returning, the server user is left with only the second stream id, as if it had
        // been saved there.
        server.state().find("users", "id", "101").addProperty("cat_id", "21");
        host.top().finish();
        // Finishing the choice returns to the catalogue, which reloads category until it holds a
        // single entry.
        host.runUntil(() -> ((LinkedHashMap<StreamResponse, ?>) Helper.getStorageInstance(host.top())
                .getRecordObject("category")).size() == 1, 8000);
        LinkedHashMap<StreamResponse, ?> category = (LinkedHashMap<StreamResponse, ?>) Helper.getStorageInstance(host.top()).getRecordObject("category");
        assertEquals("Medical", category.keySet().iterator().next().getText_name());
    }

    @Test
    public void preferencesSavedInCourseChoiceShowTheirStreamOnReturn() {
        server.state().find("users", "id", "101").addProperty("cat_id", "11,21");
        logIn("101");
        openSection("onlineclassceLL");
        assertTrue(waitForText("JEE Physics Foundation", 10000));
        IBTPracticeFragment practice = (IBTPracticeFragment) shown();

        screen.click("titleRL");
        practice.onMenuItemClick(practice.popupMenu.getMenu().getItem(2));
        host.waitFor(ChooseCoursesActivity.class, 5000);
        server.state().find("users", "id", "101").addProperty("cat_id", "21");
        host.top().finish();
        assertTrue(waitForText("NEET Biology Complete", 8000));
        assertNull(screen.find("JEE Physics Foundation"));
        // The toolbar title also follows the one remaining stream.
        assertEquals("Medical", ((BaseABNavActivity) host.top()).toolbartitleTV.getText().toString());
    }

    @Test
    public void searchFindsCoursesByTitleAndSaysWhenNothingMatches() {
        logIn("101");
        openSection("notesLL");
        SearchView search = ((BaseABNavActivity) host.top()).searchView;
        // The notes section shows the activity's search view.
        assertTrue(search.isShown());

        // setQuery with submit set to true runs the query as if it had been typed and submitted.
        search.setQuery("zoology", true);
        assertTrue(host.runUntil(() -> "No course found for \"zoology\"".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // A query with no match stays on the catalogue.
        assertTrue(shown() instanceof IBTPracticeFragment);

        search.setQuery("physics", true);
        host.runUntil(() -> shown() instanceof PracticeSearchFragment, 8000);
        assertTrue(waitForText("JEE Physics Foundation", 5000));
        assertNotNull(screen.find("JEE Physics Advanced"));
        assertNull(screen.find("Calculus Sprint"));

        // Back leaves the results for the catalogue, not the app.
        host.back();
        assertTrue(host.runUntil(() -> shown() instanceof IBTPracticeFragment, 5000));

        // Each new query starts from the first page, so physics after another query finds its courses again.
        search.setQuery("xyz", true);
        assertTrue(host.runUntil(() -> "No course found for \"xyz\"".equals(ShadowToast.getTextOfLatestToast()), 8000));
        search.setQuery("physics", true);
        assertTrue(host.runUntil(() -> shown() instanceof PracticeSearchFragment, 8000));
        assertTrue(waitForText("JEE Physics Foundation", 5000));
    }
}
