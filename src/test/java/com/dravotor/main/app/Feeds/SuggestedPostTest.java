/*
 * Checks that typing in the new-post form shows earlier posts that match the text in a suggestion
 * panel, and that text matching nothing clears them.
 */
package com.dravotor.main.app.Feeds;

import androidx.fragment.app.Fragment;

import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.Feeds.Fragment.NewPostFragment;
import com.dravotor.main.app.Feeds.Fragment.SuggestedPost;
import com.dravotor.main.app.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SuggestedPostTest extends FeedsTestBase {

    @Test
    public void writingAQueryShowsThePostsThatAskTheLikeOfIt() {
        logIn("101");
        openFeed();
        screen.click("letsTalkTV");
        PostActivity post = host.waitFor(PostActivity.class, 5000);
        // Gives the post screen 200 ms before typing starts.
        host.step(200);

        screen.type("postTextET", "lens formula");
        host.runUntil(() -> screen.find("How do you remember the signs in the lens formula?") != null, 5000);
        assertNotNull(screen.find("Dr. Rohan Mehta"));
        // The suggestion panel is a child fragment inside suggestedPostFL of NewPostFragment, so
        // it is looked up through the form's child manager, not the activity's.
        NewPostFragment form = (NewPostFragment) post.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment shown = form.getChildFragmentManager().findFragmentById(R.id.suggestedPostFL);
        assertTrue(shown instanceof SuggestedPost);

        // Words that match no post must remove the earlier suggestion from the screen.
        screen.type("postTextET", "zzzz qqqq");
        host.runUntil(() -> screen.find("How do you remember the signs in the lens formula?") == null, 5000);
        assertNull(screen.find("How do you remember the signs in the lens formula?"));
    }
}
