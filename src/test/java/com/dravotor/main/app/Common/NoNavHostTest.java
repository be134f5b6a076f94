/*
 * Checks the screens that host one fragment without the hub's navigation. The frag_type extra
 * picks the fragment, and the Up button finishes the screen. An unknown frag_type finishes the
 * screen with a toast, and a started payment reports its error to the invoice. Screens are started
 * directly with an intent after a login, not through the hub.
 */
package com.dravotor.main.app.Common;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Courses.Fragment.CommonFragForList;
import com.dravotor.main.app.Courses.Fragment.CourseInvoice;
import com.dravotor.main.app.DailyDose.Fragment.DailyDoseFragment;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.Feeds.Fragment.NewPostFragment;
import com.dravotor.main.app.Model.Courses.SinglestudyModel;
import com.dravotor.main.app.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoNavHostTest extends HubTestBase {

    /**
     * Logs user 101 in, then starts the given activity with only frag_type set and casts it to
     * BaseABNoNavActivity.
     */
    private BaseABNoNavActivity open(Class<? extends Activity> type, String fragType) {
        logIn("101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("frag_type", fragType);
        BaseABNoNavActivity screen = (BaseABNoNavActivity) host.launch(intent);
        host.step(300);
        return screen;
    }

    /**
     * For each frag_type, the container must hold the expected fragment and the action bar must
     * show home-as-up. Tapping Up, found by its content description, finishes the screen.
     */
    private void opensWithBack(Class<? extends Activity> type, String fragType, Class<? extends Fragment> fragment) {
        BaseABNoNavActivity screen = open(type, fragType);
        assertTrue(fragType, fragment.isInstance(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // this.screen is needed because the local variable screen hides the inherited field.
        assertTrue(this.screen.click(screen.getString(R.string.abc_action_bar_up_description)));
        host.step(50);
        assertTrue(fragType, screen.isFinishing() || screen.isDestroyed());
    }

    @Test
    public void eachFragTypeOpensItsScreenWithABackButton() {
        opensWithBack(CourseActivity.class, "My Courses", CommonFragForList.class);
        opensWithBack(CourseActivity.class, "My Scorecard", CommonFragForList.class);
        opensWithBack(CourseActivity.class, "daily_dose_home", DailyDoseFragment.class);
        opensWithBack(CourseActivity.class, "privacy_policy", CommonWebViewFragment.class);
        opensWithBack(PostActivity.class, "notification", PostActivity.NotificationsFragment.class);
        opensWithBack(PostActivity.class, "comment", PostActivity.CommentsFragment.class);
        opensWithBack(PostActivity.class, "post_frag", NewPostFragment.class);
        opensWithBack(PostActivity.class, "post_mentor", NewPostFragment.class);
    }

    @Test
    public void anUnknownFragTypeIsRefused() {
        // An unknown frag_type finishes the screen and shows the API error message as a toast.
        BaseABNoNavActivity screen = open(CourseActivity.class, "no_such_screen");
        assertTrue(screen.isFinishing() || screen.isDestroyed());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exception_api_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaymentResultReachesTheInvoice() {
        logIn("101");
        // A minimal course with only the basic block is parsed into SinglestudyModel and passed as
        // the single_study extra for the invoice.
        SinglestudyModel course = new Gson().fromJson("{\"basic\":{\"id\":\"5\",\"title\":\"JEE Physics\",\"mrp\":\"1000\","
                + "\"course_sp\":\"500\",\"validity\":\"365\",\"share_cash\":\"0\",\"course_attribute\":\"Video course\",\"image_icon\":\"\",\"is_purchased\":\"0\"}}", SinglestudyModel.class);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class)
                .putExtra("frag_type", "course_invoice").putExtra("single_study", course));
        host.step(300);
        CourseInvoice invoice = (CourseInvoice) ((CourseActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Starting the payment directly fails on the test device. The toast's text begins with
        // onPaymentError and ends with the not-available message, so the error reached the
        // invoice.
        invoice.API_CREATE_RAZOR_PAY();
        host.step(100);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onPaymentError"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Payment is not available on this device"));
    }
}
