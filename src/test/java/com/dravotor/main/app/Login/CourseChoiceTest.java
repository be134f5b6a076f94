/*
 * Walks through course choice: a stream from the server, the Select All toggle over its
 * sub-courses, and saving. Saving stores the chosen ids on the user and opens the PIN screen, and
 * a fresh launch afterwards opens the PIN screen again.
 */
package com.dravotor.main.app.Login;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Streams from the server, sub-courses picked per stream, saved on the server for the next start. */
public class CourseChoiceTest extends LoginTestBase {

    /**
     * Counts the ticked sub_cat_cb boxes over the stream's rows; with both Engineering rows ticked
     * it returns 2.
     */
    private int checked() {
        ViewGroup rows = (ViewGroup) screen.find("ibt_frag_choose_sub_exam_LL");
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            count += ((CheckBox) rows.getChildAt(i).findViewById(com.dravotor.main.app.R.id.sub_cat_cb)).isChecked() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void selectAllUnselectAllThenSavingLeadsToThePinOnTheNextStart() {
        // An empty cat_id leaves the user with no chosen courses, so the launcher leads to course
        // choice.
        server.state().find("users", "id", "101").addProperty("cat_id", "");
        logIn("101");
        host.launchLauncher(null);
        host.waitFor(ChooseCoursesActivity.class, 10000);
        waitFor("Engineering");
        screen.click("Engineering");
        screen.click("select_all_exams");
        assertEquals(2, checked());
        // The toggle's label follows its state: Unselect All while all are ticked, Select All
        // after clearing.
        assertEquals("Unselect All", text("select_all_exams"));
        screen.click("select_all_exams");
        assertEquals(0, checked());
        assertEquals("Select All", text("select_all_exams"));
        screen.click("select_all_exams");
        screen.click("btn_done");
        // text2 joins the chosen names with a comma and a space.
        assertEquals("JEE Main, JEE Advanced", text("text2"));

        screen.click("chooseCoursesSaveBtn");
        LoginCatActivity pin = host.waitFor(LoginCatActivity.class, 10000);
        assertEquals("pin_login_fragment", pin.getIntent().getStringExtra("frag_type"));
        // Both sub-course ids are stored on the user, comma-joined as "11,12".
        assertEquals("11,12", server.state().find("users", "id", "101").get("cat_id").getAsString());

        host.launchLauncher(null);
        // Waits for a new LoginCatActivity instance on top, not the one opened by the save.
        host.runUntil(() -> host.top() instanceof LoginCatActivity && host.top() != pin, 10000);
        assertEquals("pin_login_fragment", host.top().getIntent().getStringExtra("frag_type"));
    }
}
