/*
 * Tests the review-of-the-day screen that is reached from the dose menu. openReview taps its
 * entry, waits for letsTalkTV and reads the ReviewOfTheDayFragment out of the hub's fragment
 * container. addPost seeds text posts into the server state, and it must run before openHub so the
 * first load sees them. The tests cover the live stream header, the experts-only list, paging on
 * scroll, a page retried after being missed offline, the cached list offline, and a pending shared
 * postId that opens PostActivity. Connectivity is switched by setting the shadowed
 * ConnectivityManager's active network to null and back.
 */
package com.dravotor.main.app.DailyDose;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.DailyDose.Fragment.ReviewOfTheDayFragment;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReviewOfTheDayTest extends DoseTestBase {

    private ReviewOfTheDayFragment openReview() {
        tap("reviewOfTheDayTV");
        waitFor("letsTalkTV");
        // The review replaces the hub's fragment rather than starting an activity, so it is found
        // in the hub's fragment manager.
        return (ReviewOfTheDayFragment) ((FeedsActivity1) host.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * hoursAgo sets the post's age, which decides its place in the newest-first order; 0 makes it
     * the newest.
     */
    private void addPost(String id, String userId, int hoursAgo, String text) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("user_id", userId);
        post.addProperty("post_type", "user_post_type_text");
        post.addProperty("hours_ago", hoursAgo);
        post.addProperty("text", text);
        server.state().array("posts").add(post);
    }

    @Test
    public void reviewShowsTheLiveStreamAndTheExpertsPosts() {
        // User 101 is the logged-in learner, so this post is newer than any other but must still
        // be left out of the list.
        addPost("601", "101", 0, "A learner's newest question");
        openHub();
        tap("savenotesLL");
        openReview();

        assertEquals("Dr. Meera Rao is live now", text("liveStreamerNameTV"));
        assertEquals("Asha Verma, what do you want to ask or share?", text("letsTalkTV"));
        // the newest post is the learner's, but only experts' posts are listed
        assertEquals("Newton's laws in five minutes: inertia, force and reaction.", texts("feedTextTV").get(0));
        assertEquals("Dr. Meera Rao", texts("feedOwnerNameTV").get(0));
    }

    @Test
    public void withoutALiveStreamTheListStartsWithTheExpertsPosts() {
        // With stream 1 no longer live, the list has no live header row.
        server.state().find("live_streams", "id", "1").addProperty("is_live", "0");
        openHub();
        tap("savenotesLL");
        openReview();
        waitFor("feedTextTV");
        // The header view is absent, not just empty.
        assertNull(screen.find("liveStreamerNameTV"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Ages of 10 to 34 hours place these expert posts behind the seeded ones, so together they
        // fill more than one page.
        for (int i = 0; i < 25; i++) {
            addPost(String.valueOf(700 + i), "301", 10 + i, "Expert note " + i);
        }
        openHub();
        tap("savenotesLL");
        ReviewOfTheDayFragment review = openReview();
        RecyclerView list = (RecyclerView) screen.find("feedRV");
        // firstPage is the adapter's row count after the first load, and the later checks compare
        // against it.
        int firstPage = list.getAdapter().getItemCount();

        // Scrolling to the last row makes the fragment request the next page.
        list.scrollToPosition(firstPage - 1);
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() > firstPage, 8000));
        // newest first: five seeded posts, then 700..714 make the first page; the 11 older ones follow
        assertEquals("714", review.last_post_id);
        assertTrue(list.getAdapter().getItemCount() >= firstPage + 11);
        // The oldest seeded post arrives only on the second page, so it shows once the new end is
        // reached.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("Ohm's law and where it fails.");
    }

    @Test
    public void aNextPageMissedOfflineLoadsOnceOnlineAgain() {
        for (int i = 0; i < 25; i++) {
            addPost(String.valueOf(700 + i), "301", 10 + i, "Expert note " + i);
        }
        openHub();
        tap("savenotesLL");
        openReview();
        RecyclerView list = (RecyclerView) screen.find("feedRV");
        int firstPage = list.getAdapter().getItemCount();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here so it can be restored after the offline part.
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        list.scrollToPosition(firstPage - 1);
        // A full second offline adds no rows, so the page request is not made without a network.
        host.step(1000);
        assertEquals(firstPage, list.getAdapter().getItemCount());

        shadowOf(manager).setActiveNetworkInfo(network);
        // Moving five rows up first turns the second jump to the end into a real scroll again, so
        // the end-of-list check runs once more now that the network is back.
        list.scrollToPosition(firstPage - 6);
        host.step(300);
        list.scrollToPosition(firstPage - 1);
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() > firstPage, 8000));
    }

    @Test
    public void offlineTheCachedListIsShown() {
        openHub();
        tap("savenotesLL");
        openReview();
        // Leaving the review makes the reopen below a fresh load, this time offline.
        host.back();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        tap("reviewOfTheDayTV");
        waitFor("Newton's laws in five minutes: inertia, force and reaction.");
        // The offline list comes from the earlier online visit's cache, and that cache includes
        // the live header; a toast asks the user to retry with a connection.
        assertNotNull(screen.find("liveStreamerNameTV"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Retry_with_Internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingSharedPostOpensThatPost() {
        openHub();
        // The postId is set after the hub opens and before the review does, so opening the review
        // goes straight to that post's comment screen.
        SharedPreference.getInstance().putString("postId", "505");
        tap("savenotesLL");
        tap("reviewOfTheDayTV");

        PostActivity post = host.waitFor(PostActivity.class, 5000);
        assertEquals("comment", post.getIntent().getStringExtra("frag_type"));
        assertEquals("505", post.getIntent().getStringExtra("post_id"));
    }
}
