/*
 * Checks the Live Classes tab of FeedsActivity. The @Before stores the user's streams in the
 * record store, and openLiveClasses launches the hub and switches to the tab. Tests read the list,
 * the toolbar title and cached data through the fragment in fragment_container. One test switches
 * stream and opens a live class in WebViewQualityNew with its live count and chat; the other
 * starts on a stream with no live classes.
 */
package com.dravotor.main.app.Courses;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Common.WebViewQualityNew;
import com.dravotor.main.app.Courses.Fragment.LiveClassesFragment;
import com.dravotor.main.app.Courses.Model.live_videos;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Live Classes tab of the hub, its stream switch, and a live class (WebViewQualityNew). */
public class LiveClassesTest extends PurchaseTestBase {

    /**
     * The hub activity, set by openLiveClasses and read by list and fragment.
     */
    private FeedsActivity hub;

    /** The user's streams, stored as SplashScreen stores them. */
    @Before
    public void loggedInWithStreams() {
        logIn("101");
        // Insertion order is kept, so streams keep the order of the main_category rows. Each
        // stream maps to the sub-categories whose parent_id equals its id.
        LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> category = new LinkedHashMap<>();
        Gson gson = new Gson();
        for (JsonElement stream : server.state().array("main_category")) {
            ArrayList<SubStreamResponse> subs = new ArrayList<>();
            for (JsonElement sub : server.state().array("main_sub_category")) {
                // JsonElement equality compares both value and JSON form, so a sub-category
                // matches only when its parent_id is stored exactly like the stream's id.
                if (sub.getAsJsonObject().get("parent_id").equals(stream.getAsJsonObject().get("id"))) {
                    subs.add(gson.fromJson(sub, SubStreamResponse.class));
                }
            }
            category.put(gson.fromJson(stream, StreamResponse.class), subs);
        }
        Helper.getStorageInstance(RuntimeEnvironment.getApplication()).addRecordStore("category", category);
    }

    private void openLiveClasses() {
        hub = (FeedsActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), FeedsActivity.class).putExtra("frag_type", "Feeds"));
        // Short steps let the hub finish starting before the tab is clicked, then let the tab's
        // fragment attach.
        host.step(100);
        hub.findViewById(R.id.liveClassesLL).performClick();
        host.step(100);
    }

    private RecyclerView list() {
        return hub.findViewById(R.id.liveClassesRV);
    }

    private LiveClassesFragment fragment() {
        return (LiveClassesFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void liveClassesOfMyStreamSwitchStreamAndWatchOneWithChat() {
        openLiveClasses();
        // The default Engineering stream has two live classes.
        assertTrue(host.runUntil(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 2, 10000));
        assertEquals("Engineering", ((TextView) hub.findViewById(R.id.toolbartitleTV)).getText().toString());
        assertNotNull(screen.find("Live: Newton's laws"));
        // The start line is formatted by Helper.getDate, so the expected text is built with it
        // too.
        assertNotNull(screen.find("Live Start On:- " + Helper.getDate(1767258000L)));

        // The stream menu of the toolbar title (a popup): "Medical".
        PopupMenu menu = new PopupMenu(hub, hub.findViewById(R.id.toolbartitleTV));
        // The popup is never shown; it only supplies a MenuItem titled Medical, which goes
        // straight to the fragment's click handler.
        MenuItem medical = menu.getMenu().add("Medical");
        fragment().onMenuItemClick(medical);
        // Switching reloads the list with Medical's single class and retitles the toolbar.
        assertTrue(host.runUntil(() -> list().getAdapter().getItemCount() == 1 && screen.find("Live: Cell biology") != null, 10000));
        assertEquals("Medical", ((TextView) hub.findViewById(R.id.toolbartitleTV)).getText().toString());

        assertTrue(screen.click("Live: Cell biology"));
        WebViewQualityNew player = host.waitFor(WebViewQualityNew.class, 5000);
        // The clicked row's model reaches the player as the data extra, and its video loads as a
        // YouTube embed URL.
        assertEquals("7003", ((live_videos) player.getIntent().getSerializableExtra("data")).getId());
        WebView web = player.findViewById(R.id.youTubeView);
        assertEquals("https://www.youtube.com/embed/cell-live-3", shadowOf(web).getLastLoadedUrl());
        assertNotNull(screen.find("Live: Cell biology"));
        // A live count of 1 is this viewer alone.
        assertTrue(host.runUntil(() -> screen.find("Live count:1") != null, 5000));

        // A sent message appears in the chat, and the input box is cleared.
        assertTrue(screen.type("et_message", "Is mitosis in the syllabus?"));
        assertTrue(screen.click("iv_send"));
        assertTrue(host.runUntil(() -> screen.find("Is mitosis in the syllabus?") != null, 5000));
        assertEquals("", ((TextView) screen.find("et_message")).getText().toString());
    }

    @Test
    public void aStreamWithoutLiveClassesShowsTheEmptyTextAndTheListIsCached() {
        // Removing the third live_videos row leaves the Medical stream with none, as the error
        // text then shows.
        server.state().array("live_videos").remove(2);
        // The stream picked earlier, stored as the stream menu stores it.
        SharedPreference.getInstance().putString("sub_title1", "Medical");
        // The stream title and the stream object are stored before launch, so the tab opens on
        // Medical instead of the default stream.
        Helper.getStorageInstance(RuntimeEnvironment.getApplication()).addRecordStore("exam_pref_title",
                new Gson().fromJson(server.state().array("main_category").get(1), StreamResponse.class));
        openLiveClasses();
        assertTrue(host.runUntil(() -> screen.find("errorTV") != null, 10000));
        assertEquals("Medical", ((TextView) hub.findViewById(R.id.toolbartitleTV)).getText().toString());
        // The empty answer is still cached under live_class_videos, as an empty list.
        assertEquals(0, ((ArrayList<?>) Helper.getStorageInstance(hub).getRecordObject("live_class_videos")).size());
    }
}
