package com.dravotor.main.app.home;

import android.widget.EditText;

import com.dravotor.main.app.home.activity.Home_Video_Detail_Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VideoDetailTest extends HomeTestBase {

    private Home_Video_Detail_Activity openRecommendedVideo() {
        logIn();
        openHub();
        assertTrue(screen.click("Kinematics in 10 minutes"));
        Home_Video_Detail_Activity detail = host.waitFor(Home_Video_Detail_Activity.class, 5000);
        host.runUntil(() -> screen.find("Very clear, thank you!") != null, 5000);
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
        host.runUntil(() -> screen.find("Can you cover projectiles next?") != null, 5000);
        assertNotNull(screen.find("Can you cover projectiles next?"));
        assertEquals("", ((EditText) screen.find("writecommentET")).getText().toString());
        assertEquals(2, server.state().array("video_comments").size());
        assertEquals("Asha Verma", server.state().find("video_comments", "id", "2").get("name").getAsString());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        openRecommendedVideo();
        assertTrue(screen.click("postcommentIBtn"));
        host.step(500);
        assertNotNull(((EditText) screen.find("writecommentET")).getError());
        assertEquals(1, server.state().array("video_comments").size());
    }

    @Test
    public void commentsPageByTenAsTheListScrolls() {
        for (int i = 0; i < 14; i++) {
            server.state().array("video_comments").add(server.state().find("video_comments", "id", "1").deepCopy());
            server.state().array("video_comments").get(i + 1).getAsJsonObject().addProperty("id", String.valueOf(i + 2));
        }
        Home_Video_Detail_Activity detail = openRecommendedVideo();
        androidx.recyclerview.widget.RecyclerView list = detail.findViewById(com.dravotor.main.app.R.id.recycler_view);
        host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 5000);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 10000);
        host.runUntil(() -> list.getAdapter().getItemCount() == 15, 5000);
        list.scrollBy(0, 10000);
        host.step(500);
        assertEquals(15, list.getAdapter().getItemCount());
    }
}
