package com.dravotor.main.app.Feeds;

import android.app.Activity;
import android.content.Intent;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Utils.SharedPreference;

import org.robolectric.RuntimeEnvironment;

/** A logged-in user (as an earlier session leaves it) reaching the screens of the feed the way the app opens them. */
public abstract class FeedsTestBase extends AppTestBase {

    /** The feed's own posts only: the daily dose's expert (user 301) posts are left out. */
    @org.junit.Before
    public void feedPostsOnly() {
        server.state().array("posts").asList().removeIf(post -> "301".equals(post.getAsJsonObject().get("user_id").getAsString()));
    }

    /** The stored state of a logged-in user; the splash then fetches the institute and asks for the PIN. */
    @Override
    protected void logIn(String userId) {
        super.logIn(userId);
        SharedPreference.getInstance().putBoolean("first_post", true);
        host.launchLauncher(null);
        host.waitFor(LoginCatActivity.class, 10000);
    }

    /** The hub as the PIN unlock opens it (PinLoginFragment), then its feed cell. */
    protected Activity openFeed() {
        Activity hub = launchHub();
        host.step(500);
        screen.click("doubtsLL");
        host.runUntil(() -> screen.find("feedOwnerNameTV") != null || screen.find("No Feeds found.") != null, 10000);
        return hub;
    }

    /** Opens the hub's drawer and taps its row with the heading (the row's action runs 200 ms later). */
    protected void drawerRow(Activity hub, String heading) {
        ((androidx.drawerlayout.widget.DrawerLayout) hub.findViewById(com.dravotor.main.app.R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START, false);
        host.step(100);
        // the list scrolls: the row is tapped by its place in the list
        android.widget.ListView rows = hub.findViewById(com.dravotor.main.app.R.id.navLV);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (heading.equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(null, i, i);
            }
        }
        host.step(500);
    }

    /** Taps the row of the shown popup menu (a window of its own) that carries the title. */
    @SuppressWarnings("unchecked")
    protected boolean clickPopupItem(String title) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (android.view.View root : new java.util.ArrayList<>((java.util.List<android.view.View>) views.get(instance))) {
            android.widget.ListView list = find(root);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.performItemClick(null, i, list.getAdapter().getItemId(i));
                    host.step(50);
                    return true;
                }
            }
        }
        return false;
    }

    private static android.widget.ListView find(android.view.View view) {
        if (view instanceof android.widget.ListView && view.isShown()) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
