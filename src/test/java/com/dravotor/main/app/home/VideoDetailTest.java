/*
 * Tests the video detail screen opened from Home's recommended video: the player, the description
 * and the comments, posting a comment, related videos, the cap on listed comments, and a post that
 * fails with an HTTP error. openRecommendedVideoUntil logs in, opens the hub, taps the video and
 * waits until a given text shows. Because the text is a parameter, a test that adds comments can
 * wait for the newest one instead of the default. Each test reads and edits the local server's
 * data through server.state(), which holds one video comment before any test adds more.
 */
package com.dravotor.main.app.home;

import android.widget.EditText;

import com.dravotor.main.app.home.activity.Home_Video_Detail_Activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VideoDetailTest extends HomeTestBase {

    private Home_Video_Detail_Activity openRecommendedVideo() {
        return openRecommendedVideoUntil("Very clear, thank you!");
    }

    private Home_Video_Detail_Activity openRecommendedVideoUntil(String shown) {
        logIn();
        openHub();
        assertTrue(screen.click("Kinematics in 10 minutes"));
        Home_Video_Detail_Activity detail = host.waitFor(Home_Video_Detail_Activity.class, 5000);
        host.runUntil(() -> screen.find(shown) != null, 5000);
        return detail;
    }

    @Test
    public void aRecommendedVideoPlaysWithItsCommentsAndTakesANewOne() {
        Home_Video_Detail_Activity detail = openRecommendedVideo();
        assertNotNull(screen.find("youtube_player_view"));
        assertNotNull(screen.find("Motion in one dimension: displacement, velocity and acceleration."));
        assertNotNull(screen.find("Very clear, thank you!"));

        assertTrue(screen.type("writecommentET", "Can you cover projectiles next?"));
        assertTrue(screen.click("postcommentIBtn"));
        EditText field = (EditText) screen.find("writecommentET");
        // The post is complete only when the field is empty and the new text is listed; polling
        // both keeps the asserts below from running before the server answers.
        host.runUntil(() -> field.length() == 0 && screen.find("Can you cover projectiles next?") != null, 5000);
        assertEquals("", field.getText().toString());
        assertNotNull(screen.find("Can you cover projectiles next?"));
        // The server started with one comment, so a successful post makes two; the new one gets id
        // "2" and the logged-in user's name.
        assertEquals(2, server.state().array("video_comments").size());
        assertEquals("Asha Verma", server.state().find("video_comments", "id", "2").get("name").getAsString());
    }

    @Test
    public void relatedVideosAreTheStreamsOtherVideosAndOpenOne() {
        Home_Video_Detail_Activity detail = openRecommendedVideo();
        assertTrue(screen.click("ibt_frag_watch_video_expand"));
        host.runUntil(() -> screen.find("Projectile motion") != null, 5000);
        androidx.recyclerview.widget.RecyclerView related = detail.findViewById(com.dravotor.main.app.R.id.ibt_frag_watch_RV);
        // The expanded list holds exactly one other video.
        assertEquals(1, related.getAdapter().getItemCount());

        assertTrue(screen.click("Projectile motion"));
        // The next screen can be another instance of the same activity class. The wait therefore
        // compares instances, because waitFor by type would return at once.
        host.runUntil(() -> host.top() != detail, 3000);
        assertEquals("503", ((com.dravotor.main.app.Model.Video) host.top().getIntent().getSerializableExtra("data")).getId());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        openRecommendedVideo();
        assertTrue(screen.click("postcommentIBtn"));
        host.step(500);
        // An empty post sets an error on the field and leaves the server's single comment as it
        // was.
        assertNotNull(((EditText) screen.find("writecommentET")).getError());
        assertEquals(1, server.state().array("video_comments").size());
    }

    @Test
    public void theNewestTenCommentsComeFirst() {
        // Adds 14 copies of comment 1 with ids 2 to 15, making 15 comments in all.
        for (int i = 2; i <= 15; i++) {
            com.google.gson.JsonObject comment = server.state().find("video_comments", "id", "1").deepCopy();
            comment.addProperty("id", String.valueOf(i));
            comment.addProperty("comment", "Comment " + i);
            server.state().array("video_comments").add(comment);
        }
        Home_Video_Detail_Activity detail = openRecommendedVideoUntil("Comment 15");
        androidx.recyclerview.widget.RecyclerView list = detail.findViewById(com.dravotor.main.app.R.id.recycler_view);
        // Ten of the fifteen are listed, Comment 15 among them, so the oldest five, Comment 5
        // included, are left out.
        assertEquals(10, list.getAdapter().getItemCount());
        assertNull(screen.find("Comment 5"));
    }

    @Test
    public void aCommentTheServerAnswersWithAnHttpErrorLeavesNoSpinner() throws IOException {
        openRecommendedVideo();
        // the backend answers the post with an HTTP error (no body)
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 tells HttpServer to send no body, so the app gets a 500 with nothing
            // to parse.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // Points dravotor.server at the failing server before the comment is posted.
            System.setProperty("dravotor.server", "http://127.0.0.1:" + failing.getAddress().getPort());
            assertTrue(screen.type("writecommentET", "Can you cover projectiles next?"));
            assertTrue(screen.click("postcommentIBtn"));
            // The spinner dialog must close even though the answer is an error.
            host.runUntil(() -> host.dialog() == null, 5000);
            assertNull(host.dialog());
        } finally {
            // Stops the server without delay, whether or not the asserts passed.
            failing.stop(0);
        }
    }
}
