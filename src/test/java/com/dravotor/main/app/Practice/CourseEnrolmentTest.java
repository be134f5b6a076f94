/*
 * Checks how the course screen handles enrolment: adding a free course, sending a paid one to the
 * invoice, the roll-number dialog, and an expired course. Each test opens a course by id after
 * logIn. It asserts both on the screen flow and on the server's purchases and roll_numbers
 * records.
 */
package com.dravotor.main.app.Practice;

import android.widget.EditText;

import com.dravotor.main.app.Courses.Activity.CourseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Enrolling in a free course, buying a paid one, the roll number and the expired course. */
public class CourseEnrolmentTest extends PracticeTestBase {

    @Test
    public void freeCourseIsAddedToMyCoursesAndAPaidOneGoesToTheInvoice() {
        logIn("101");
        openCourse("301");
        assertTrue(waitForText("Add to My Courses", 8000));
        // For the free course, the button records a purchase on the server and routes to My
        // Courses. The top activity's frag_type is polled because the route lands asynchronously.
        screen.click("buyNowBtn");
        CourseActivity myCourses = host.waitFor(CourseActivity.class, 5000);
        assertTrue(host.runUntil(() -> "My Courses".equals(host.top().getIntent().getStringExtra("frag_type")), 5000));
        assertNotNull(server.state().find("purchases", "course_id", "301"));

        openCourse("302");
        assertTrue(waitForText("Buy Now", 8000));
        // The paid course shows its price on screen, and its button reads Buy Now.
        assertNotNull(screen.find("₹1999/-"));
        screen.click("buyNowBtn");
        assertTrue(host.runUntil(() -> "course_invoice".equals(host.top().getIntent().getStringExtra("frag_type")), 5000));
        // The paid course reaches the invoice without any purchase being recorded for it.
        assertNull(server.state().find("purchases", "course_id", "302"));
    }

    @Test
    public void rollNumberIsAskedUntilSubmittedAndAnEmptyOneIsRefused() {
        logIn("101");
        openCourse("304");
        assertTrue(host.runUntil(() -> screen.find("writeCouponET") != null, 8000));
        // Submitting with the field empty shows a toast and leaves the dialog open.
        screen.click("btn_submit");
        assertEquals("Enter roll no.", ShadowToast.getTextOfLatestToast());
        assertNotNull(host.dialog());

        screen.type("writeCouponET", "JEE-4471");
        screen.click("btn_submit");
        assertTrue(host.runUntil(() -> "Roll number JEE-4471 saved".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The submitted roll number is stored on the server under user 101.
        assertEquals("JEE-4471", server.state().find("roll_numbers", "user_id", "101").get("roll_no").getAsString());

        host.top().finish();
        host.step(50);
        openCourse("304");
        assertTrue(waitForText("JEE Main Mock Test Series", 8000));
        // The half-second step gives a dialog time to appear. None does, because the roll number
        // is now on the server.
        host.step(500);
        assertNull(host.dialog());
    }

    @Test
    public void expiredCourseIsBlockedUntilOkClosesIt() {
        logIn("101");
        CourseActivity course = openCourse("303");
        assertTrue(host.runUntil(() -> screen.find("okBtn") != null, 8000));
        // Back does not dismiss the expired-course dialog; only its OK button closes the course.
        host.back();
        assertNotNull(host.dialog());
        screen.click("okBtn");
        host.step(100);
        assertTrue(course.isFinishing() || course.isDestroyed());
    }
}
