/*
 * Checks the daily dose menu against the fake server state, using DoseTestBase's openHub and tap
 * helpers. The menu should list only the logged-in user's stream entries. Tapping an entry should
 * start DailyDose with extras that fit that entry's kind, and a stream with no entries should show
 * the error view.
 */
package com.dravotor.main.app.DailyDose;

import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.DailyDose.Activity.DailyDose;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DailyDoseMenuTest extends DoseTestBase {

    @Test
    public void hubCellListsTheStreamsDosesAndEachOpensItsKind() {
        openHub();
        tap("savenotesLL");
        // Waiting for the last title makes sure the list has rendered before texts() reads it.
        waitFor("Quiz of the Day");
        // only the entries of the user's stream (Engineering), not NEET's
        assertEquals(Arrays.asList("Video of the Day", "Article of the Day", "Quiz of the Day"), texts("itemTitleTV"));

        tap("Quiz of the Day");
        DailyDose quiz = host.waitFor(DailyDose.class, 5000);
        assertEquals("quiz", quiz.getIntent().getStringExtra("frag_type"));
        assertEquals("3", quiz.getIntent().getStringExtra("dose_id"));
        // The static Constants.DOSE_ID must hold the same id as the intent extra, so the test
        // checks both.
        assertEquals("3", Constants.DOSE_ID);
        assertEquals("Quiz of the Day", text("title"));
        waitFor("feedTextTV");
        assertEquals(Arrays.asList("Quiz: which quantity is a vector? Speed, mass, velocity, energy."), texts("feedTextTV"));

        // Going back returns to the menu, so the next tap uses the same list.
        host.back();
        tap("Video of the Day");
        DailyDose video = host.waitFor(DailyDose.class, 5000);
        // Each kind has its own extras: the video entry sends frag_type "Video" plus a child_type,
        // while the article entry sends "user_post_type_article" as frag_type.
        assertEquals("Video", video.getIntent().getStringExtra("frag_type"));
        assertEquals("user_post_type_video", video.getIntent().getStringExtra("child_type"));
        assertEquals("1", video.getIntent().getStringExtra("main_cat"));
        waitFor("Projectile motion, solved live.");
        assertEquals(1, texts("feedTextTV").size());
    }

    @Test
    public void homeStripOpensTheArticleDose() {
        openHub();
        tap("Article of the Day");
        DailyDose article = host.waitFor(DailyDose.class, 5000);
        assertEquals("user_post_type_article", article.getIntent().getStringExtra("frag_type"));
        assertEquals("2", article.getIntent().getStringExtra("dose_id"));
        waitFor("Why the sky is blue: Rayleigh scattering explained.");
    }

    @Test
    public void aStreamWithoutDosesShowsNoData() {
        // the user's stream (Engineering, id 1) has no daily dose entries
        for (int i = 0; i < 3; i++) {
            // Removing index 0 three times strips the first three menu entries, so the Engineering
            // stream is left with none.
            server.state().array("daily_dose_menu").remove(0);
        }
        openHub();
        tap("savenotesLL");
        waitFor("errorTV");
        assertTrue(texts("itemTitleTV").isEmpty());
        // The review entry still shows when the stream has no dose entries.
        assertNotNull(screen.find("reviewOfTheDayTV"));
    }
}
