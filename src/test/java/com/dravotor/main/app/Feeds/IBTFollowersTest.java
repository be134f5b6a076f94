/*
 * Checks the list screen that pages through a user's followers, the users they follow, and an
 * owner's posts, counting rows in its RecyclerView. The lists open from a profile's rows or from
 * an owner's name in the feed. A first page holds 10 rows and the list grows to 13 once scrolled
 * to its end.
 */
package com.dravotor.main.app.Feeds;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Feeds.Activity.IBTFollowers;
import com.dravotor.main.app.Feeds.Activity.ProfileActivity;
import com.dravotor.main.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IBTFollowersTest extends FeedsTestBase {

    /** The list as the user's profile opens it, from its row. */
    private IBTFollowers open(String row, String userId) {
        // The profile is launched directly with the viewed user's id, not reached through the hub.
        host.launch(intent(ProfileActivity.class).putExtra("user_id", userId));
        screen.click(row);
        IBTFollowers list = host.waitFor(IBTFollowers.class, 3000);
        // Waits for the first page, since count stays 0 until rows are bound.
        host.runUntil(() -> count(list) > 0, 3000);
        return list;
    }

    private static int count(IBTFollowers list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.ibt_followers_RV)).getAdapter();
        // A missing adapter counts as 0 rather than throwing, so the wait loops can poll before
        // the list is set up.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void scrollToEnd(IBTFollowers list, int expected) {
        RecyclerView rv = list.findViewById(R.id.ibt_followers_RV);
        // Scrolls to the last loaded row; with 10 rows that is position 9, and the test then waits
        // for the next page to arrive.
        rv.scrollToPosition(count(list) - 1);
        // Stops waiting as soon as the count equals expected, for example 13 after a page of 10
        // and 3 more.
        host.runUntil(() -> count(list) == expected, 5000);
    }

    @Test
    public void followersPageAsTheListScrolls() {
        logIn("101");
        IBTFollowers list = open("Followers", "201");
        assertEquals("Followers", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(10, count(list));
        scrollToEnd(list, 13);
        assertEquals(13, count(list));
    }

    @Test
    public void followingPagesAndAnEmptyListSaysSo() {
        logIn("101");
        // Adds 11 follows from user 201, so Following spans more than one page: i = 0 gives id 50
        // following 205, i = 10 gives id 60 following 215.
        for (int i = 0; i < 11; i++) {
            server.state().array("follows").add(com.google.gson.JsonParser.parseString(
                    "{\"id\":\"" + (50 + i) + "\",\"user_id\":\"201\",\"follow_user_id\":\"" + (205 + i) + "\"}"));
        }
        IBTFollowers following = open("Following", "201");
        assertEquals(10, count(following));
        scrollToEnd(following, 13);
        // Back returns to the profile before another user's profile is launched.
        host.back();

        // User 203 follows no one, so the list shows its empty message in errorTV instead of rows.
        IBTFollowers none = open("Following", "203");
        host.runUntil(() -> screen.find("Not following anyone yet.") != null, 5000);
        assertEquals("Not following anyone yet.", ((TextView) none.findViewById(R.id.errorTV)).getText().toString());
    }

    @Test
    public void aUsersPostsOpenFromTheirNameInTheFeed() {
        logIn("101");
        // In the feed, tapping the owner's name opens the same screen titled My Activity, with 8
        // posts.
        openFeed();
        screen.click("feedOwnerNameTV");
        IBTFollowers posts = host.waitFor(IBTFollowers.class, 5000);
        host.runUntil(() -> count(posts) > 0, 5000);
        assertEquals("My Activity", ((TextView) posts.findViewById(R.id.title)).getText().toString());
        assertEquals(8, count(posts));
        assertTrue(screen.find("Priya Nair") != null);
    }
}
