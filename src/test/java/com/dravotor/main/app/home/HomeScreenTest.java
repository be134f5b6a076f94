/*
 * Checks Home's landing list row by row, scrolling with showRow so that each row is bound before
 * its marker view or text is looked up. It then checks that the greeting's name opens
 * ProfileActivity for user 101. The second test shows that a revisit draws on the stored
 * master_feed_hit_response record: it removes the server's first banner between the two visits,
 * and the second openHub still finds the recommended video.
 */
package com.dravotor.main.app.home;

import android.content.Intent;

import com.dravotor.main.app.Feeds.Activity.ProfileActivity;
import com.dravotor.main.app.Utils.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends HomeTestBase {

    @Test
    public void homeShowsEverySectionAndTheGreetingOpensMyProfile() {
        logIn();
        openHub();
        assertNotNull(screen.find("Asha Verma"));
        assertNotNull(screen.find("Quiz of the Day"));
        assertNotNull(screen.find("Kinematics in 10 minutes"));
        showRow(3);
        assertNotNull(screen.find("ibt_frag_home_VP"));
        showRow(4);
        assertNotNull(screen.find("Engineering"));
        assertNotNull(screen.find("JEE Main"));
        showRow(5);
        assertNotNull(screen.find("JEE Physics Foundation"));
        showRow(6);
        assertNotNull(screen.find("JEE Main Mock Test Series"));
        showRow(7);
        assertNotNull(screen.find("fbIcon"));
        assertNotNull(screen.find("youtubeIcon"));

        // Scrolls back to row 0 so the greeting's nameTV is bound again before the tap.
        showRow(0);
        Intent profile = tap("nameTV");
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("101", profile.getStringExtra("user_id"));
    }

    @Test
    public void aSecondVisitOpensFromTheCache() {
        logIn();
        openHub();
        assertNotNull(Helper.getStorageInstance(RuntimeEnvironment.getApplication()).getRecordObject("master_feed_hit_response"));
        server.state().array("banner_list").remove(0);
        openHub();
        assertNotNull(screen.find("Kinematics in 10 minutes"));
    }
}
