/*
 * Checks how back moves through the hub. The drawer closes first, then Home needs a second press
 * within three seconds to exit, and a pushed detail screen pops while a section opened without the
 * back stack returns to Home.
 */
package com.dravotor.main.app.Common;

import android.view.Gravity;

import com.dravotor.main.app.Feeds.Fragment.RewardPointsFragment;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Study.Fragment.StudyDetailFragment;
import com.dravotor.main.app.Study.Fragment.StudyFragment;
import com.dravotor.main.app.home.fragment.HomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HubBackTest extends HubTestBase {

    @Test
    public void backClosesTheDrawerFirstThenASecondBackWithinThreeSecondsExits() throws InterruptedException {
        BaseABNavActivity hub = openHub("101");

        screen.click("Open navigation drawer");
        host.step(400);
        host.step(10);
        assertTrue(hub.drawer.isDrawerOpen(Gravity.LEFT));
        host.back();
        host.step(400);
        assertFalse(hub.drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(shown(hub) instanceof HomeFragment);

        // The first back on Home shows the press-again toast and keeps the hub. After the wait, a
        // press only restarts the window, and the press right after it finishes the hub.
        host.back();
        assertTrue(screen.find(hub.getString(R.string.press_again_to_exit)) != null);
        assertFalse(hub.isFinishing());
        Thread.sleep(3100); // the window is measured on the wall clock
        host.back();
        assertFalse("too late: the press only starts the window again", hub.isFinishing());
        host.back();
        assertTrue(hub.isFinishing() || hub.isDestroyed());
    }

    @Test
    public void aDetailScreenPopsAndAListGoesBackToHome() {
        BaseABNavActivity hub = openHub("101");

        screen.click("Prepare");
        host.step(300);
        // The detail is added with addToBackStack, so back pops it and returns to StudyFragment.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                StudyDetailFragment.newInstance("1", "Physics")).addToBackStack(null).commit();
        host.step(300);
        host.back();
        host.step(300);
        assertTrue(shown(hub) instanceof StudyFragment);

        // Reward Points is opened as a section, not pushed on the stack. Back therefore returns to
        // Home with the title "Home" instead of exiting.
        hub.CustomNavigationClick("Reward Points");
        host.step(300);
        assertTrue(shown(hub) instanceof RewardPointsFragment);
        host.back();
        host.step(300);
        assertTrue(shown(hub) instanceof HomeFragment);
        assertEquals("Home", hub.toolbartitleTV.getText().toString());
        assertFalse(hub.isFinishing());
    }
}
