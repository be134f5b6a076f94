/*
 * Hosts the Curriculum fragment for course 301 inside CourseActivity and checks that the seeded
 * sections and items appear. It also checks that tapping the PDF item opens it in WebViewActivity.
 */
package com.dravotor.main.app.Courses;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Courses.Fragment.Curriculum;
import com.dravotor.main.app.CustomViews.WebViewActivity;
import com.dravotor.main.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A course's curriculum by section. No app line opens Curriculum: the test hosts it. */
public class CurriculumTest extends PurchaseTestBase {

    @Test
    public void curriculumListsEachSectionWithItsFilesAndOpensAFile() {
        logIn("101");
        FragmentActivity activity = (FragmentActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("frag_type", "My Courses"));
        // Curriculum replaces the activity's own fragment in fragment_container, for course 301
        // and with no second argument.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, Curriculum.newInstance("301", null)).commit();
        assertTrue(host.runUntil(() -> screen.find("Kinematics summary") != null, 10000));
        assertNotNull(screen.find("Kinematics Quiz 1"));
        assertNotNull(screen.find("Motion in a straight line"));

        assertTrue(screen.click("Kinematics summary"));
        WebViewActivity file = host.waitFor(WebViewActivity.class, 5000);
        // The file URL reaches the viewer with the {server} placeholder replaced by the server's
        // address.
        assertEquals(server.state().baseUrl + "/files/notes/kinematics-summary.pdf", file.getIntent().getStringExtra("url"));
    }
}
