package com.dravotor.main.app.TaskWall;

import android.app.Activity;
import android.widget.TextView;

import com.dravotor.main.app.Feeds.FeedsTestBase;
import com.dravotor.main.app.R;
import com.dravotor.main.app.TaskWall.Activity.TaskHomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TaskHomeActivityTest extends FeedsTestBase {

    @Test
    public void taskWallOpensFromTheDrawerAnimatesAndCloses() {
        logIn("101");
        Activity hub = launchHub();
        host.step(300);
        drawerRow(hub, "task_wall");
        TaskHomeActivity wall = host.waitFor(TaskHomeActivity.class, 5000);
        assertEquals("Task Wall", ((TextView) wall.findViewById(R.id.toolbartitleTV)).getText().toString());
        host.step(3000);
        assertNotEquals(0f, wall.findViewById(R.id.userIV).getTranslationX() + wall.findViewById(R.id.userIV).getTranslationY(), 0.001f);

        screen.click("toolbarBackBtn");
        assertTrue(wall.isFinishing() || wall.isDestroyed());
        assertEquals(hub, host.top());
    }
}
