/*
 * Tests FeedsFragment inside the hub, using FeedsTestBase's openFeed and launchHub against the
 * fake server state. It covers first load and paging, the offline cache, pull-to-refresh and
 * search, the filter menu and subject dialog, pending links stored in preferences, publishing a
 * query, commenting, the first-post intro and the owner picture. feed() reads the fragment from
 * fragment_container on each call, because a tap such as doubtsLL may put a new one there. posts()
 * counts only the rows of feedArrayList whose id is not "00", which keeps the post counts apart
 * from the list's other rows.
 */
package com.dravotor.main.app.Feeds;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravotor.main.app.Batches.Activity.AnnounceDetailActivity;
import com.dravotor.main.app.Batches.Activity.AssignmentDetailActivity;
import com.dravotor.main.app.Batches.Model.AnnounceData;
import com.dravotor.main.app.Feeds.Activity.IBTPostIntro;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.Feeds.Activity.ProfileImageOpenActivity;
import com.dravotor.main.app.Feeds.Fragment.FeedsFragment;
import com.dravotor.main.app.Feeds.Fragment.SubjectFilterFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.PostResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FeedsFragmentTest extends FeedsTestBase {

    private FeedsFragment feed(Activity hub) {
        // The fragment is looked up fresh each time, so checks always read the one currently
        // shown.
        return (FeedsFragment) ((FragmentActivity) hub).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static List<PostResponse> posts(FeedsFragment feed) {
        List<PostResponse> posts = new ArrayList<>();
        for (PostResponse row : feed.feedArrayList) {
            // Rows with id "00" are skipped, so the counts below cover posts only.
            if (!"00".equals(row.getId())) {
                posts.add(row);
            }
        }
        return posts;
    }

    private void choose(String menuTitle) throws Exception {
        // Tapping titleRL opens the filter popup, and clickPopupItem picks an item by its title;
        // the assertion fails if no such item is found.
        screen.click("titleRL");
        assertTrue(clickPopupItem(menuTitle));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedPagesWithCardsAndIsCachedForTheNextVisit() {
        logIn("101");
        Activity hub = openFeed();
        FeedsFragment feed = feed(hub);

        // Card rows are interleaved with the posts: lets_talk first, expert_people second and a
        // banner at index 5.
        assertEquals("user_post_type_lets_talk", feed.feedArrayList.get(0).getPost_type());
        assertEquals("user_post_type_expert_people", feed.feedArrayList.get(1).getPost_type());
        assertEquals("user_post_type_banner", feed.feedArrayList.get(5).getPost_type());
        List<PostResponse> page = posts(feed);
        // The first page holds 20 posts, newest first, starting with id 24.
        assertEquals(20, page.size());
        assertEquals("24", page.get(0).getId());
        assertEquals("Priya Nair", page.get(0).getPost_owner_info().getName());
        assertEquals("2", page.get(0).getLikes());

        // firstPage counts every row, cards included, so it can be compared with the cache's size.
        int firstPage = feed.feedArrayList.size();
        feed.feedRV.scrollToPosition(feed.feedArrayList.size() - 1);
        // Scrolling to the end loads the last four posts: 24 posts in all, with id 1 at the
        // bottom.
        host.runUntil(() -> posts(feed).size() == 24, 10000);
        assertEquals("1", posts(feed).get(23).getId());
        ArrayList<PostResponse> cached = (ArrayList<PostResponse>) Helper.getStorageInstance(hub).getRecordObject("offline_feeds");
        // The offline_feeds record holds the first page's rows only, not the page added by
        // scrolling.
        assertEquals(firstPage, cached.size());

        // the next visit shows the stored first page, without asking the server again
        server.state().data.add("posts", new com.google.gson.JsonArray());
        screen.click("doubtsLL");
        assertEquals("24", posts(feed(hub)).get(0).getId());
        assertTrue(posts(feed(hub)).size() >= 20);
    }

    @Test
    public void pullToRefreshReloadsAndSearchFilters() throws Exception {
        logIn("101");
        Activity hub = openFeed();
        // Post 25 is added after the first load, so it can appear only through the refresh.
        server.state().array("posts").add(JsonParser.parseString(
                "{\"id\":\"25\",\"user_id\":\"103\",\"subject_id\":\"1\",\"post_type\":\"user_post_type_info\",\"text\":\"Lens maker formula, solved\",\"creation_time\":\"1765000000000\"}"));

        SwipeRefreshLayout pull = hub.findViewById(R.id.feedSRL);
        // SwipeRefreshLayout has no public way to fire its listener, so mListener is read by
        // reflection and onRefresh is called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The reload still shows 20 posts but with 25 on top, so the page size stays fixed and the
        // oldest post drops off.
        host.runUntil(() -> posts(feed(hub)).size() == 20 && "25".equals(posts(feed(hub)).get(0).getId()), 10000);
        assertEquals("25", posts(feed(hub)).get(0).getId());

        ((SearchView) hub.findViewById(R.id.searchSV)).setQuery("lens", true);
        host.runUntil(() -> posts(feed(hub)).size() == 5, 10000);
        for (PostResponse post : posts(feed(hub))) {
            assertTrue(post.getText().toLowerCase().contains("lens"));
        }
        // The search results carry exactly one row besides the posts.
        assertEquals(posts(feed(hub)).size() + 1, feed(hub).feedArrayList.size());
    }

    @Test
    public void noPostsShowsNoFeedsFound() {
        server.state().array("posts").remove(0);
        // The loop empties the posts array so that the feed gets no posts at all.
        while (server.state().array("posts").size() > 0) {
            server.state().array("posts").remove(0);
        }
        logIn("101");
        Activity hub = openFeed();

        TextView error = hub.findViewById(R.id.errorTV);
        assertEquals("No Feeds found.", error.getText().toString());
        // The same message shows in both errorTV and errorMessageTV.
        assertEquals("No Feeds found.", ((TextView) screen.find("errorMessageTV")).getText().toString());
    }

    @Test
    public void filterMenuChoosesTheKindOfPostsAndTheSubjectDialogNarrowsThem() throws Exception {
        logIn("101");
        Activity hub = openFeed();

        choose("Expert Feed");
        // Expert Feed narrows the feed to user 201's eight posts and stores the choice under
        // feedpreference.
        host.runUntil(() -> posts(feed(hub)).size() == 8, 10000);
        for (PostResponse post : posts(feed(hub))) {
            assertEquals("201", post.getPost_owner_info().getId());
        }
        assertEquals("Expert Feed", SharedPreference.getInstance().getString("feedpreference"));

        choose("Filter by subject");
        // The subject filter opens as a dialog fragment with the tag "dialog".
        assertTrue(((FragmentActivity) hub).getSupportFragmentManager().findFragmentByTag("dialog") instanceof SubjectFilterFragment);
        screen.click("Chemistry");
        screen.click("btnDone");
        // With the expert filter still active, picking Chemistry leaves four posts, all of them
        // 201's and starting with "Hybridisation".
        host.runUntil(() -> posts(feed(hub)).size() == 4, 10000);
        for (PostResponse post : posts(feed(hub))) {
            assertEquals("201", post.getPost_owner_info().getId());
            assertTrue(post.getText().startsWith("Hybridisation"));
        }

        choose("My Following");
        // My Following shows only the posts of the followed owners, 201 and 202.
        host.runUntil(() -> posts(feed(hub)).size() == 8, 10000);
        for (PostResponse post : posts(feed(hub))) {
            assertTrue(post.getPost_owner_info().getId().equals("201") || post.getPost_owner_info().getId().equals("202"));
        }
    }

    @Test
    public void pendingPostAnnouncementAndAssignmentOpenWhenTheFeedStarts() {
        logIn("101");
        SharedPreference preferences = SharedPreference.getInstance();
        // A postId stored before the feed starts makes the feed open that post's comment screen at
        // once.
        preferences.putString("postId", "24");
        Activity hub = openFeed();
        PostActivity post = host.waitFor(PostActivity.class, 5000);
        assertEquals("comment", post.getIntent().getStringExtra("frag_type"));
        assertEquals("24", post.getIntent().getStringExtra("post_id"));
        host.runUntil(() -> screen.find("Start with the exam experience posts of toppers.") != null, 5000);
        // The postId is cleared once it has been used, so the next start does not reopen the post.
        assertEquals("", preferences.getString("postId"));
        host.back();

        JsonObject announcement = new JsonObject();
        announcement.addProperty("id", "3");
        announcement.addProperty("batch_id", "7");
        server.state().array("announcements").add(announcement);
        // The announcement is opened only when batch_id, is_announcement and announcement_id all
        // point to it, and tapping doubtsLL restarts the feed, which checks them.
        preferences.putString("batch_id", "7");
        preferences.putString("is_announcement", "1");
        preferences.putString("announcement_id", "3");
        screen.click("doubtsLL");
        AnnounceDetailActivity detail = host.waitFor(AnnounceDetailActivity.class, 5000);
        assertEquals("3", ((AnnounceData) detail.getIntent().getSerializableExtra("data")).getId());
        // announcement_id is cleared after use, like postId.
        assertEquals("", preferences.getString("announcement_id"));
        host.back();

        announcement.addProperty("app_id", preferences.getString("app_id")); // the hub answers the assignments of the institute
        server.state().array("assignments").add(announcement);
        preferences.putString("is_assignment", "1");
        preferences.putString("assignment_id", "3");
        screen.click("doubtsLL");
        assertNotNull(host.waitFor(AssignmentDetailActivity.class, 5000));
        // The opened assignment is stored in preferences, where getAssignmentDetailData reads it
        // back.
        assertEquals("3", preferences.getAssignmentDetailData().getId());
        host.back();

        // with nothing pending the feed loads again
        screen.click("doubtsLL");
        // With nothing pending the hub stays on top and its feed loads posts.
        host.step(500);
        assertEquals(hub, host.top());
        assertFalse(posts(feed(hub)).isEmpty());
    }

    @Test
    public void aPublishedQueryStandsAtTheTopOfTheFeed() {
        logIn("101");
        Activity hub = openFeed();
        screen.click("postFABIV");
        screen.click("Post a query");
        host.waitFor(PostActivity.class, 5000);
        screen.type("postTextET", "Which book explains rotational motion best?");
        screen.click("submitPostBtn");

        // The wait ends once the top post belongs to user 101, the author of the query.
        host.runUntil(() -> !posts(feed(hub)).isEmpty() && posts(feed(hub)).get(0).getPost_owner_info().getId().equals("101"), 10000);
        assertEquals(hub, host.top());
        assertEquals("Which book explains rotational motion best?", posts(feed(hub)).get(0).getText());
        assertEquals("Asha Verma", posts(feed(hub)).get(0).getPost_owner_info().getName());
        // The toast confirms the post was shared.
        assertEquals("Your post is shared.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQueryPublishedAfterPagingStandsAtTheTopOfTheFeed() {
        logIn("101");
        Activity hub = openFeed();
        // The list is paged to all 24 posts first, so the new query must go on top of an already
        // extended list.
        feed(hub).feedRV.scrollToPosition(feed(hub).feedArrayList.size() - 1);
        host.runUntil(() -> posts(feed(hub)).size() == 24, 10000);

        screen.click("postFABIV");
        screen.click("Post a query");
        host.waitFor(PostActivity.class, 5000);
        screen.type("postTextET", "Which book explains rotational motion best?");
        screen.click("submitPostBtn");

        host.runUntil(() -> hub == host.top() && feed(hub).feedRV.getAdapter().getItemCount() > 1
                && "Which book explains rotational motion best?".equals(posts(feed(hub)).isEmpty() ? null : posts(feed(hub)).get(0).getText()), 10000);
        assertEquals("Which book explains rotational motion best?", posts(feed(hub)).get(0).getText());
        // Adapter and list must agree in size after the insert, so no stale rows are left behind.
        assertEquals(feed(hub).feedArrayList.size(), feed(hub).feedRV.getAdapter().getItemCount());
    }

    @Test
    public void allFeedsAfterTheExpertFeedSaysNoFeedsFound() throws Exception {
        logIn("101");
        Activity hub = openFeed();
        choose("Expert Feed");
        host.runUntil(() -> posts(feed(hub)).size() == 8, 10000);

        // The server's posts are emptied after the expert feed has loaded, so All Feeds gets an
        // empty answer.
        server.state().data.add("posts", new com.google.gson.JsonArray());
        choose("All Feeds");
        // errorMessageforFeeds is the text the fragment shows in errorTV.
        host.runUntil(() -> "No Feeds found.".equals(feed(hub).errorMessageforFeeds), 10000);
        assertEquals("No Feeds found.", ((TextView) hub.findViewById(R.id.errorTV)).getText().toString());
    }

    @Test
    public void theSubjectFilterOpenedBeforeTheFeedHasLoadedClosesWithoutACrash() throws Exception {
        logIn("101");
        Activity hub;
        // Everything in this block runs before the hub's and feed's first answers arrive, so the
        // subject dialog opens and closes with no feed data yet.
        synchronized (server.state()) { // the first answers of the hub and the feed are still on their way
            hub = launchHub();
            host.step(500);
            screen.click("doubtsLL");
            host.step(100);
            choose("Filter by subject");
            assertTrue(((FragmentActivity) hub).getSupportFragmentManager().findFragmentByTag("dialog") instanceof SubjectFilterFragment);
            // Selecting all subjects and pressing Done closes the dialog while the load is still
            // pending.
            screen.click("ch_select_all");
            screen.click("btnDone");
            host.step(100);
        }
        // The dialog has gone and the feed then fills, so the early close did not stop the load.
        assertNull(((FragmentActivity) hub).getSupportFragmentManager().findFragmentByTag("dialog"));
        host.runUntil(() -> !posts(feed(hub)).isEmpty(), 10000);
        assertFalse(posts(feed(hub)).isEmpty());
    }

    @Test
    public void aCommentOnAPostIsListedAndCounted() {
        logIn("101");
        openFeed();
        screen.click("feedCommentTV");
        host.waitFor(PostActivity.class, 5000);
        // The post starts with one comment.
        waitFor("1 Comments");
        screen.type("commentET", "Which topper's post helped you most?");
        screen.click("sendCommentBtn");
        // The new comment shows in the rewardTitleTV view addressed as #2.
        waitFor("rewardTitleTV#2");
        assertEquals("Which topper's post helped you most?", ((TextView) screen.find("rewardTitleTV#2")).getText().toString());

        host.back();
        screen.click("feedCommentTV");
        // Back on the feed, the post's count has risen to two.
        waitFor("2 Comments");
    }

    @Test
    public void firstPostShowsTheIntroOnce() {
        logIn("101");
        // first_post set to false makes the post button open the intro instead of the post menu.
        SharedPreference.getInstance().putBoolean("first_post", false);
        openFeed();
        screen.click("postFABIV");
        IBTPostIntro intro = host.waitFor(IBTPostIntro.class, 5000);
        for (int tap = 0; tap < 3; tap++) {
            screen.click("ibt_post_query_info_tv");
        }
        host.step(100);
        // Three taps on the info text close the intro, which sets first_post to true so it will
        // not show again.
        assertTrue(intro.isFinishing() || intro.isDestroyed());
        assertTrue(SharedPreference.getInstance().getBoolean("first_post"));
    }

    @Test
    public void ownerPictureOpensFullScreen() {
        logIn("101");
        openFeed();
        screen.click("feedOwnerIV");
        ProfileImageOpenActivity picture = host.waitFor(ProfileImageOpenActivity.class, 5000);
        // The tapped owner's picture path is passed in the profile_image extra.
        assertTrue(picture.getIntent().getStringExtra("profile_image").endsWith("/img/priya.png"));
        // The image loads asynchronously, so the test waits for a drawable before checking it.
        host.runUntil(() -> ((android.widget.ImageView) picture.findViewById(R.id.imageFile)).getDrawable() != null, 5000);
        assertNotNull(((android.widget.ImageView) picture.findViewById(R.id.imageFile)).getDrawable());
        screen.click("toolbarBackBtn");
        // The back button in the toolbar closes the picture screen.
        assertNull(host.top() instanceof ProfileImageOpenActivity ? host.top() : null);
    }
}
