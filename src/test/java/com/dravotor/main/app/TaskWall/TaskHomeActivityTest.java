/*
 * Checks the task wall reached from the hub's drawer: its toolbar title, that the user image moves
 * during three seconds of the app's clock yet stays inside its parent, and that the toolbar's back
 * button finishes the wall and leaves the hub on top. The xhdpi qualifier fixes the screen
 * density, so the pixel distances the animation uses fall on a known layout size.
 */
package com.dravotor.main.app.TaskWall;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dravotor.main.app.Feeds.FeedsTestBase;
import com.dravotor.main.app.R;
import com.dravotor.main.app.TaskWall.Activity.TaskHomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TaskHomeActivityTest extends FeedsTestBase {

    @Test
    @Config(qualifiers = "xhdpi") // the start's phone: the moves are in pixels
    public void taskWallOpensFromTheDrawerAnimatesAndCloses() {
        logIn("101");
        Activity hub = launchHub();
        host.step(300);
        drawerRow(hub, "task_wall");
        TaskHomeActivity wall = host.waitFor(TaskHomeActivity.class, 5000);
        assertEquals("Task Wall", ((TextView) wall.findViewById(R.id.toolbartitleTV)).getText().toString());
        // Three seconds of looper time let the moves run.
        host.step(3000);
        View user = wall.findViewById(R.id.userIV);
        assertNotEquals(0f, user.getTranslationX() + user.getTranslationY(), 0.001f);
        // where the moves take it, it stays within the wall
        View area = (View) user.getParent();
        // The layout edge plus the translation gives where the image is drawn, and on both axes it
        // must stay within the parent's size.
        assertTrue(user.getLeft() + user.getTranslationX() >= 0 && user.getRight() + user.getTranslationX() <= area.getWidth());
        assertTrue(user.getTop() + user.getTranslationY() >= 0 && user.getBottom() + user.getTranslationY() <= area.getHeight());

        screen.click("toolbarBackBtn");
        assertTrue(wall.isFinishing() || wall.isDestroyed());
        assertEquals(hub, host.top());
    }
}
