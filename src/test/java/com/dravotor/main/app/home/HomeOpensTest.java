/*
 * Checks what each Home section opens for user 101 after HomeTestBase.logIn and openHub. Where a
 * test uses tap, the intent it returns is taken off Robolectric's started-activity queue before
 * AppHost.step can see it. That screen is therefore never launched and Home stays on top, so those
 * tests check the intent's target, its extras and the preferences the tap wrote. Tests that use
 * screen.click instead let the host launch the screen and wait for it. The last three tests store
 * courseId or testId before the hub starts, as a stored link would.
 */
package com.dravotor.main.app.home;

import android.content.Intent;

import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.CustomViews.QuizWebView;
import com.dravotor.main.app.DailyDose.Activity.DailyDose;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Practice.Fragment.IBTPracticeFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.activity.Home_Video_Detail_Activity;
import com.dravotor.main.app.home.activity.LatestYoutubeViewAllActivity;
import com.dravotor.main.app.home.activity.SuggestedVideoViewAllActivity;
import com.dravotor.main.app.video.Activity.Video_Detail_IBT;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What Home's sections open. */
public class HomeOpensTest extends HomeTestBase {

    @Test
    public void allSuggestedVideosEachOpenTheVideo() {
        logIn();
        openHub();
        assertTrue(screen.click("viewAllTV"));
        host.waitFor(SuggestedVideoViewAllActivity.class, 5000);
        // The result of this wait is not asserted; tap waits again and throws if the title never
        // appears.
        host.runUntil(() -> screen.find("Cell structure") != null, 5000);
        Intent video = tap("Cell structure");
        assertEquals(Home_Video_Detail_Activity.class.getName(), video.getComponent().getClassName());
        // The Video object travels as the serializable "data" extra.
        assertEquals("502", ((Video) video.getSerializableExtra("data")).getId());
    }

    @Test
    public void allLatestYoutubeVideosEachOpenTheVideo() {
        logIn();
        openHub();
        showRow(7);
        assertTrue(screen.click("latestYoutubeTV"));
        host.waitFor(LatestYoutubeViewAllActivity.class, 5000);
        host.runUntil(() -> screen.find("Kinematics in 10 minutes") != null, 5000);
        assertTrue(screen.click("Kinematics in 10 minutes"));
        Video_Detail_IBT player = host.waitFor(Video_Detail_IBT.class, 5000);
        // The player receives "501" under the "url" extra and then shows the video's description.
        assertEquals("501", player.getIntent().getStringExtra("url"));
        host.runUntil(() -> screen.find("Motion in one dimension: displacement, velocity and acceleration.") != null, 5000);
        assertNotNull(screen.find("Motion in one dimension: displacement, velocity and acceleration."));
    }

    @Test
    public void aDailyDoseItemOpensItsScreen() {
        logIn();
        openHub();
        Intent dose = tap("Quiz of the Day");
        assertEquals(DailyDose.class.getName(), dose.getComponent().getClassName());
        assertEquals("3", dose.getStringExtra("dose_id"));
        assertEquals("Quiz of the Day", dose.getStringExtra("title"));
        // Opening the dose also stores main_cat_id "1", the stream that logIn chose.
        assertEquals("1", SharedPreference.getInstance().getString("main_cat_id"));
    }

    @Test
    public void anExamStreamOpensItsClassroom() {
        logIn();
        openHub();
        showRow(4);
        assertTrue(screen.click("Engineering"));
        host.step(500);
        // The classroom applies the chosen stream once: it stores it as the exam preference and consumes the choice.
        assertEquals("1", ((com.dravotor.main.app.Response.Registration.StreamResponse) com.dravotor.main.app.Utils.Helper
                .getStorageInstance(org.robolectric.RuntimeEnvironment.getApplication()).getRecordObject("exam_pref_title")).getId());
        // position_selected is left empty, and the hub's container switches to the practice
        // fragment.
        assertEquals("", SharedPreference.getInstance().getString("position_selected"));
        assertTrue(((AppCompatActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof IBTPracticeFragment);
    }

    @Test
    public void aPopularCourseAndAPopularTestSeriesOpenTheCourseScreen() {
        logIn();
        openHub();
        showRow(5);
        Intent course = tap("JEE Physics Foundation");
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("single_study", course.getStringExtra("frag_type"));
        // Home stays on top, so the same screen can scroll on to row 6; the card has written the
        // course id "301" to the shared "id" key.
        assertEquals("301", SharedPreference.getInstance().getString("id"));
        showRow(6);
        // The flag is set to true beforehand so the next steps show which tap writes it: the
        // series card leaves it unchanged, and viewBtn turns it to false.
        SharedPreference.getInstance().putBoolean("free_course", true);
        tap("JEE Main Mock Test Series");
        assertEquals("304", SharedPreference.getInstance().getString("id"));
        assertTrue(SharedPreference.getInstance().getBoolean("free_course"));
        tap("viewBtn");
        assertEquals(false, SharedPreference.getInstance().getBoolean("free_course"));
    }

    @Test
    public void aStoredCourseLinkContinuesToTheCourse() {
        logIn();
        SharedPreference.getInstance().putString("courseId", "301");
        launchHub();
        // As it opens, the hub starts the course screen by itself, and the stored courseId "301"
        // reappears under "id".
        Intent course = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("single_study", course.getStringExtra("frag_type"));
        assertEquals("301", SharedPreference.getInstance().getString("id"));
    }

    @Test
    public void aStoredTestLinkShowsTheTestAndStartsIt() {
        logIn();
        SharedPreference.getInstance().putString("testId", "4701");
        launchHub();
        host.runUntil(() -> screen.find("JEE Main Mock 1") != null, 10000);
        // The stored id brings up a dialog with the test's name and the value "180". Once the
        // dialog shows, testId is cleared to "", so the link acts only once.
        assertNotNull(host.dialog());
        assertNotNull(screen.find("180"));
        assertEquals("", SharedPreference.getInstance().getString("testId"));
        // startQuizBtn opens the quiz web view and passes the test id as the quiz_status extra.
        Intent quiz = tap("startQuizBtn");
        assertEquals(QuizWebView.class.getName(), quiz.getComponent().getClassName());
        assertEquals("4701", quiz.getStringExtra("quiz_status"));
    }

    @Test
    public void anUnknownTestLinkShowsNothingAndIsKept() {
        logIn();
        SharedPreference.getInstance().putString("testId", "999");
        openHub();
        // A full second of app time gives any lookup room to finish. With an unknown id no dialog
        // appears, and testId stays "999".
        host.step(1000);
        assertNull(host.dialog());
        assertEquals("999", SharedPreference.getInstance().getString("testId"));
    }
}
