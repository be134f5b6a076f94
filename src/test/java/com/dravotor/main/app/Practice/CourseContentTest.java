/*
 * Exercises the course screen against the test server: its header and tiles, the
 * subject-topic-video tree, playing videos with and without a purchase, a raw tile, and sharing.
 * Tests seed purchases or tiles into server.state() before opening a course. They then move
 * through it by tapping visible text, waiting with a timeout for each level to load. Player checks
 * read the url, title or data extras of the WebViewActivity or WebViewQuality intent rather than
 * anything the player shows.
 */
package com.dravotor.main.app.Practice;

import android.content.Intent;
import android.widget.TextView;

import com.dravotor.main.app.Common.WebViewQuality;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.CustomViews.WebViewActivity;
import com.dravotor.main.app.Model.Video;
import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.dravotor.main.app.Utils.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A course's tiles and content tree, playing its videos, sharing and opening a share. */
public class CourseContentTest extends PracticeTestBase {

    /**
     * Opens a course and walks Videos, then the subject, then the topic, until the named video row
     * is shown. Each level loads asynchronously, so every tap first waits for its text, and the
     * test fails once a timeout passes.
     */
    private void openVideos(String courseId, String subject, String topic, String video) {
        openCourse(courseId);
        assertTrue(waitForText("Videos", 8000));
        screen.click("Videos");
        assertTrue(waitForText(subject, 5000));
        screen.click(subject);
        assertTrue(waitForText(topic, 5000));
        screen.click(topic);
        assertTrue(waitForText(video, 5000));
    }

    @Test
    public void courseShowsItsBasicsTilesAndTheTreeThreeLevelsDeep() {
        logIn("101");
        CourseActivity course = openCourse("301");
        assertTrue(waitForText("JEE Physics Foundation", 8000));
        // The tile name is the assertion message, so a failure names the missing tile.
        for (String tile : new String[]{"About", "Videos", "Tests", "Notes"}) {
            assertNotNull(tile, screen.find(tile));
        }
        // For this course, with no purchase, the buy button reads Add to My Courses.
        assertEquals("Add to My Courses", ((android.widget.TextView) screen.find("buyNowBtn")).getText().toString());
        screen.click("Videos");
        assertTrue(waitForText("Mechanics", 5000));
        // The subject row shows its video count.
        assertNotNull(screen.find("2 Video(s)"));
        screen.click("Mechanics");
        assertTrue(waitForText("Kinematics", 5000));
        screen.click("Kinematics");
        assertTrue(waitForText("Motion in a straight line", 5000));
        assertNotNull(screen.find("Projectile motion"));
        // Opening the topic stores its id under topic_id_new.
        assertEquals("4011", SharedPreference.getInstance().getString("topic_id_new"));
        // All of the browsing stays inside the same CourseActivity instance; no new screen is
        // pushed on top.
        assertTrue(course == host.top());
    }

    @Test
    public void videoLinkComesEncryptedWithItsTokenAndOpensThePlayer() {
        logIn("101");
        // A purchase record for user 101 and course 301 is added to the server before the course
        // opens, which is what lets the first video play.
        com.google.gson.JsonObject bought = new com.google.gson.JsonObject();
        bought.addProperty("user_id", "101");
        bought.addProperty("course_id", "301");
        server.state().array("purchases").add(bought);
        openVideos("301", "Mechanics", "Kinematics", "Motion in a straight line");
        screen.click("Motion in a straight line");
        WebViewActivity player = host.waitFor(WebViewActivity.class, 5000);
        // The url extra is the file's full address under the test server's base url.
        assertEquals(server.state().baseUrl + "/files/videos/kinematics-1.mp4", player.getIntent().getStringExtra("url"));
        assertEquals("Motion in a straight line", player.getIntent().getStringExtra("title"));
        // Back closes the player and returns to the video list, so the next row can be tapped.
        host.back();

        // A video that is no VOD streams its own address without asking for a link.
        screen.click("Projectile motion");
        player = host.waitFor(WebViewActivity.class, 5000);
        assertEquals(server.state().baseUrl + "/files/videos/projectile.mp4", player.getIntent().getStringExtra("url"));
    }

    @Test
    public void lockedVideoOfAnUnboughtCourseGoesToTheInvoiceAndItsFreePreviewPlays() {
        logIn("101");
        openVideos("302", "Electrodynamics", "Electrostatics", "Gauss's law");
        screen.click("Gauss's law");
        // A short step lets the toast appear before it is read.
        host.step(200);
        assertEquals("Please buy this course or add to my course", ShadowToast.getTextOfLatestToast());
        CourseActivity invoice = host.waitFor(CourseActivity.class, 5000);
        assertEquals("course_invoice", invoice.getIntent().getStringExtra("frag_type"));
        // No player was started for the locked video.
        assertTrue(host.activities().stream().noneMatch(a -> a instanceof WebViewActivity));
        // The order summary has all its answers (rewards, referral offer) before the user leaves it: none is
        // still on its way, and the ones that came are handled.
        host.runUntil(() -> screen.find("coinsTextTV") != null
                && ((TextView) screen.find("coinsTextTV")).getText().toString().startsWith("You currently have")
                && AppController.getHttpClient().dispatcher().runningCallsCount() == 0, 10000);
        host.step(100);
        // Closing the invoice returns to the same course's video list, where the free preview row
        // is still shown.
        host.top().finish();
        host.step(100);

        screen.click("Coulomb's law (free preview)");
        WebViewActivity player = host.waitFor(WebViewActivity.class, 5000);
        assertEquals(server.state().baseUrl + "/files/videos/coulomb-1.mp4", player.getIntent().getStringExtra("url"));
    }

    @Test
    public void rawTileOfAPaidCourseListsItsSubjects() {
        logIn("101");
        // A tile of type raw is appended to course 302's server record before it opens, so the
        // course shows it alongside its own tiles.
        com.google.gson.JsonObject tile = new com.google.gson.JsonObject();
        tile.addProperty("type", "raw");
        tile.addProperty("tile_name", "Syllabus");
        server.state().find("courses", "id", "302").getAsJsonArray("tiles").add(tile);
        openCourse("302");
        assertTrue(waitForText("Syllabus", 8000));
        screen.click("Syllabus");
        // The raw tile's list shows a count of 2 even though course 302 was never bought.
        assertTrue(waitForText("2 Contents", 5000));
    }

    @Test
    public void sharingACourseSendsItsLinkAndASharedVideoOpensInTheCourse() {
        logIn("101");
        openCourse("301");
        assertTrue(waitForText("JEE Physics Foundation", 8000));
        // the share control is tapped by what it shows
        assertTrue(screen.click("Share"));
        host.step(100);
        // The last intent sent outside the app is the chooser, and the actual share intent is
        // wrapped in its EXTRA_INTENT.
        Intent chooser = host.outside.get(host.outside.size() - 1);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("courseId=301"));

        // What the splash screen stores for a shared video link (?courseId=301&topicId=4011&videoId=4101).
        SharedPreference.getInstance().putString("topic_id", "4011");
        SharedPreference.getInstance().putString("video_id", "4101");
        SharedPreference.getInstance().putBoolean("is_share", true);
        openCourse("301");
        // With is_share set, opening the course goes straight to a WebViewQuality player whose
        // data extra is the shared video.
        WebViewQuality player = host.waitFor(WebViewQuality.class, 8000);
        assertEquals("4101", ((Video) player.getIntent().getSerializableExtra("data")).getId());
        // video_id is emptied once it has been used, so opening the course again does not replay
        // the share.
        assertEquals("", SharedPreference.getInstance().getString("video_id"));
    }
}
