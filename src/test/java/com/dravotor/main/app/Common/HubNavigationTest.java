/*
 * Checks the hub's sections: the starting Home screen with its labels, version name and badge, and
 * switching sections from the bottom cells, bubbles and drawer rows. Each switch is checked by the
 * fragment in the container, the toolbar title, and the text colour of the selected cell's label
 * compared with a cell that is not selected. One test removes the cached permission data to show
 * that the hub still opens on Home and stores that data again.
 */
package com.dravotor.main.app.Common;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotor.main.app.Batches.Fragment.BatchesRootFragment;
import com.dravotor.main.app.Batches.Fragment.TimeTableFragment;
import com.dravotor.main.app.Courses.Fragment.LiveClassesFragment;
import com.dravotor.main.app.DailyDose.Fragment.DailyDoseFragment;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Feeds.Fragment.FeedsFragment;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Practice.Fragment.IBTPracticeFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Study.Fragment.StudyFragment;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.fragment.HomeFragment;
import com.dravotor.main.app.video.Fragment.Videos;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HubNavigationTest extends HubTestBase {

    private String text(BaseABNavActivity hub, int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    /**
     * The label is the second child of the cell's layout; its text colour marks whether the cell
     * is selected.
     */
    private int labelColour(BaseABNavActivity hub, int cellId) {
        return ((TextView) ((LinearLayout) hub.findViewById(cellId)).getChildAt(1)).getCurrentTextColor();
    }

    @Test
    public void hubOpensOnHomeWithTheInstitutesLabelsVersionAndBadge() {
        // The institute's test_series value replaces that section's label on Home.
        server.state().find("institutes", "id", "1").addProperty("test_series", "Mock Tests");
        BaseABNavActivity hub = openHub("101");

        assertTrue(shown(hub) instanceof HomeFragment);
        assertEquals("Home", text(hub, R.id.toolbartitleTV));
        assertTrue(screen.find("Mock Tests") != null);
        assertTrue(screen.find("Daily Dose") != null);
        assertTrue(screen.find("home") != null);
        assertTrue(screen.find("live_classes") != null);
        assertEquals("Version- 1.0", text(hub, R.id.vNameTV));
        // The badge shows the notification count loaded at start, here 2.
        assertEquals("2", text(hub, R.id.notifyTV));
        // On Home the feedsLL cell is the selected one, so its label colour differs from
        // practiceLL's.
        assertNotEquals(labelColour(hub, R.id.practiceLL), labelColour(hub, R.id.feedsLL));
    }

    private void section(BaseABNavActivity hub, String click, Class<?> fragment, String title, int cell) {
        assertTrue(click, screen.click(click));
        host.step(300);
        assertTrue(click, fragment.isInstance(shown(hub)));
        assertEquals(title, text(hub, R.id.toolbartitleTV));
        int highlighted = labelColour(hub, cell);
        // The selected cell is compared with feedsLL, or with notesLL when feedsLL is itself the
        // selected cell. For example, Daily Dose compares savenotesLL with feedsLL.
        assertNotEquals(click, labelColour(hub, cell == R.id.feedsLL ? R.id.notesLL : R.id.feedsLL), highlighted);
    }

    @Test
    public void eachCellBubbleAndDrawerRowSwitchesTheSection() {
        BaseABNavActivity hub = openHub("101");

        // Cells are matched by the ids shown. Class Room, Test Series and Notes all show
        // IBTPracticeFragment, and Live Classes shows LiveClassesFragment; all four take the
        // stream name Engineering as their title.
        section(hub, "Feeds", FeedsFragment.class, "Feeds", R.id.doubtsLL);
        section(hub, "Class Room", IBTPracticeFragment.class, "Engineering", R.id.onlineclassceLL);
        section(hub, "Test Series", IBTPracticeFragment.class, "Engineering", R.id.practiceLL);
        section(hub, "Notes", IBTPracticeFragment.class, "Engineering", R.id.notesLL);
        section(hub, "Live Classes", LiveClassesFragment.class, "Engineering", R.id.liveClassesLL);
        section(hub, "Daily Dose", DailyDoseFragment.class, "Daily Dose", R.id.savenotesLL);
        section(hub, "Prepare", StudyFragment.class, "Prepare", R.id.coursesLL);
        section(hub, "Videos", Videos.class, "Videos", R.id.videosLL);
        section(hub, "Time Table", TimeTableFragment.class, "Time Table", R.id.timeTableLL);
        section(hub, "Home", HomeFragment.class, "Home", R.id.feedsLL);
        // The lower-case names reach the same sections as the labelled cells.
        section(hub, "class_room", IBTPracticeFragment.class, "Engineering", R.id.onlineclassceLL);
        section(hub, "home", HomeFragment.class, "Home", R.id.feedsLL);
        drawerRow(hub, "Batches");
        assertTrue(shown(hub) instanceof BatchesRootFragment);
        assertEquals(hub.getString(R.string.batch_list), text(hub, R.id.toolbartitleTV));
        drawerRow(hub, "Video");
        assertTrue(shown(hub) instanceof Videos);
        drawerRow(hub, "feed");
        assertTrue(shown(hub) instanceof FeedsFragment);

        // Explore starts ChooseCoursesActivity instead of switching a section.
        screen.click("Explore");
        assertTrue(host.waitFor(ChooseCoursesActivity.class, 3000) != null);
    }

    @Test
    public void hubOpensOnHomeWhenNoPermissionDataIsCached() {
        // Without cached permission data the hub still starts on Home and its sections still
        // switch. Afterwards the data is stored again.
        logIn("101");
        SharedPreference.getInstance().remove("app_permission_hit_data");
        launchHub();
        BaseABNavActivity hub = host.waitFor(FeedsActivity1.class, 5000);
        host.step(200);

        assertTrue(shown(hub) instanceof HomeFragment);
        assertEquals("Home", text(hub, R.id.toolbartitleTV));
        section(hub, "Daily Dose", DailyDoseFragment.class, "Daily Dose", R.id.savenotesLL);
        assertNotNull(SharedPreference.getInstance().getAppPermissionHitData());
    }
}
