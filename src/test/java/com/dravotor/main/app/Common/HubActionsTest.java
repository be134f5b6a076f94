/*
 * Exercises the hub's toolbar and drawer actions: the post button and its kinds of post, mobile
 * verification, notifications and their badge, feed search, colour theme and night mode, the call
 * permission, the institute's outside links, a moderator's stream choice, the QR code and the
 * forced update dialog. Each test opens the hub for a seeded user through openHub and drives it by
 * tapping views by name through screen. It then checks the started activity's intent extras, the
 * stored preferences, the server state, or the intents kept in host.outside. Server data is edited
 * before openHub wherever the hub must read it at start, such as a blank mobile or a newer app
 * version.
 */
package com.dravotor.main.app.Common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.main.app.Batches.Activity.MyQRCodeActivity;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity;
import com.dravotor.main.app.Feeds.Activity.IBTPostIntro;
import com.dravotor.main.app.Feeds.Activity.PostActivity;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;
import com.dravotor.main.app.home.fragment.HomeFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HubActionsTest extends HubTestBase {

    /**
     * Taps the post button, picks one option of the sheet by its view name, waits for the
     * PostActivity that option starts and goes back, so the next call starts from the hub again.
     * The assertTrue on the click fails the test if the option is not on the sheet, and the
     * returned activity lets the caller read its intent.
     */
    private PostActivity post(String option) {
        screen.click("postFABIV");
        assertTrue(screen.click(option));
        PostActivity post = host.waitFor(PostActivity.class, 3000);
        host.back();
        return post;
    }

    @Test
    public void thePostButtonOffersEachKindOfPostAfterTheIntro() {
        BaseABNavActivity hub = openHub("101");
        screen.click("Feeds");

        // On the first post the button shows the intro screen instead of the sheet.
        screen.click("postFABIV");
        IBTPostIntro intro = host.waitFor(IBTPostIntro.class, 3000);
        // Three taps on the intro's query text are needed. After the step, the first_post flag is
        // set and the hub is on top with a dialog, which back then closes, so later post() calls
        // open the sheet directly.
        for (int tap = 0; tap < 3; tap++) {
            intro.findViewById(R.id.ibt_post_query_info_tv).performClick();
        }
        host.step(100);
        assertTrue(SharedPreference.getInstance().getBoolean("first_post"));
        assertTrue(host.top() == hub && host.dialog() != null);
        host.back();

        // Each option sends its own post_type: a query sends 4, an MCQ 1, info 5 and an exam
        // experience 3. The video upload option sends frag_type post_mentor and no post_type.
        assertEquals(4, post("bs_post_a_query_LL").getIntent().getIntExtra("post_type", 0));
        assertEquals(1, post("bs_share_mcq_LL").getIntent().getIntExtra("post_type", 0));
        assertEquals(5, post("bs_share_info_LL").getIntent().getIntExtra("post_type", 0));
        assertEquals(3, post("bs_share_exam_exp_LL").getIntent().getIntExtra("post_type", 0));
        assertEquals("post_mentor", post("bs_upload_videos_LL").getIntent().getStringExtra("frag_type"));
    }

    @Test
    public void aUserWithoutMobileNumberVerifiesItFirst() {
        // A mobile of a single space is treated as missing. The post button then starts
        // LoginCatActivity in mobileverification with type 1 instead of the post intro.
        server.state().find("users", "id", "101").addProperty("mobile", " ");
        openHub("101");
        screen.click("Feeds");

        screen.click("postFABIV");
        LoginCatActivity verification = host.waitFor(LoginCatActivity.class, 3000);
        assertEquals("mobileverification", verification.getIntent().getStringExtra("frag_type"));
        assertEquals(1, verification.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void theBellOpensTheNotificationsWhichClearTheBadge() {
        BaseABNavActivity hub = openHub("101");
        // The badge is already visible because openHub waits until notification_count is non-zero.
        assertEquals(View.VISIBLE, hub.notifyTV.getVisibility());

        screen.click("imageIV");
        PostActivity notifications = host.waitFor(PostActivity.class, 3000);
        assertEquals("notification", notifications.getIntent().getStringExtra("frag_type"));
        // Opening the list both loads the rows and resets the stored count to 0; it also marks
        // notification 3 as viewed on the server, so its view_status becomes "1".
        host.runUntil(() -> screen.find("Your doubt was answered") != null
                && SharedPreference.getInstance().getInt("notification_count") == 0, 3000);
        assertTrue(screen.find("New test series added: JEE Main Mock 1") != null);
        assertEquals("1", server.state().find("notifications", "id", "3").get("view_status").getAsString());

        host.back();
        assertTrue(host.top() == hub);
        // Back on the hub, the count of 0 hides the badge.
        assertEquals(View.GONE, hub.notifyTV.getVisibility());
    }

    @Test
    public void aSearchIsStoredForTheFeedAndClosingClearsIt() {
        BaseABNavActivity hub = openHub("101");
        screen.click("Feeds");

        // Opening search hides the toolbar title. Submitting a query stores it under
        // searched_query for the feed to use.
        screen.click("search_button");
        assertEquals(View.GONE, hub.toolbartitleTV.getVisibility());
        hub.searchView.setQuery("kinematics", true);
        host.step(50);
        assertEquals("kinematics", SharedPreference.getInstance().getString("searched_query"));

        // The query is emptied first because a SearchView close button only clears non-empty text;
        // with empty text the tap closes the search, which clears the stored query and brings the
        // title back.
        hub.searchView.setQuery("", false);
        screen.click("search_close_btn");
        assertEquals("", SharedPreference.getInstance().getString("searched_query"));
        assertEquals(View.VISIBLE, hub.toolbartitleTV.getVisibility());
    }

    @Test
    public void aNewColourThemeRestartsTheHubAndDarkModeToggles() {
        // Day mode is pinned first so the first mode tap below always goes to night.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        BaseABNavActivity hub = openHub("101");

        screen.click("changeThemeIV");
        // Submitting before a colour is picked keeps the dialog open.
        screen.click("btn_submit");
        assertTrue("nothing picked: the dialog stays", host.dialog() != null);
        RecyclerView colours = host.dialog().findViewById(R.id.themeRV);
        // The third row, index 2, is stored as THEME_3. Submitting then restarts the hub as a
        // FeedsActivity with frag_type Feeds and finishes the old one.
        colours.getChildAt(2).findViewById(R.id.rootLinearLL).performClick();
        screen.click("btn_submit");
        FeedsActivity restarted = host.waitFor(FeedsActivity.class, 3000);
        assertEquals("THEME_3", SharedPreference.getInstance().getString("app_theme"));
        assertEquals("Feeds", restarted.getIntent().getStringExtra("frag_type"));
        assertTrue(hub.isFinishing() || hub.isDestroyed());

        // Each mode tap flips the default night mode and recreates the screen. After the first
        // tap, mainColor resolves to its night value; the second tap goes back to day.
        screen.click("modeChangeIV");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("recreated in night colours", 0xFF121212, host.top().getResources().getColor(R.color.mainColor));
        screen.click("modeChangeIV");
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /** Answers the app's last permission request (the system's dialog) and returns that request. */
    private Object answerCallPermission(Activity hub, Object previous, int result) {
        // The check that the request differs from the previous one proves a new request was made.
        // The result array has one entry, matching the single CALL_PHONE permission asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(hub).getLastRequestedPermission();
        assertTrue("asked again", request != null && request != previous);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The answer goes through the activity's own callback, as the system would send it.
        hub.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        host.step(50);
        return request;
    }

    @Test
    public void callingAsksThePhonePermissionAndExplainsASecondRefusal() {
        BaseABNavActivity hub = openHub("101");

        screen.click("Open navigation drawer");
        host.step(300);
        screen.click("Call us");
        // The first refusal leads to a second request. The second refusal shows the denial
        // explanation, and no third request is made.
        Object first = answerCallPermission(hub, null, PackageManager.PERMISSION_DENIED);
        Object second = answerCallPermission(hub, first, PackageManager.PERMISSION_DENIED);
        assertTrue("not asked a third time", shadowOf(hub).getLastRequestedPermission() == second);
        assertTrue(screen.find(hub.getString(R.string.permission_denied_message)) != null);
        host.back();

        // Once the permission is granted to the application, Call us starts ACTION_CALL straight
        // away. That call intent is the last one in host.outside.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.click("Call us");
        Intent call = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void whatsAppAndInstagramOpenTheInstitutesLinks() {
        openHub("101");

        // Each link's intent is the last one recorded in host.outside. The chat link carries a
        // URL-encoded enquiry message.
        screen.click("whatsAppWebIV");
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=Hi%2C%20I%20want%20to%20enquire%20about%20the%20course.",
                host.outside.get(host.outside.size() - 1).getDataString());
        screen.click("instagramIV");
        assertEquals("https://instagram.example/dravotor", host.outside.get(host.outside.size() - 1).getDataString());
    }

    @Test
    public void theInstitutesLinksWithNoAppToOpenThemLeaveTheHubRunning() {
        BaseABNavActivity hub = openHub("101");
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException. Tapping both links must leave the hub on top and not
        // finishing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        screen.click("instagramIV");
        screen.click("whatsAppWebIV");
        assertTrue(host.top() == hub && !hub.isFinishing());
    }

    @Test
    public void aModeratorPicksAStreamAndHomeReloadsForIt() {
        // User 110 gets the stream button in the drawer, which the visibility check confirms. Home
        // is kept so the reload can be compared by identity.
        BaseABNavActivity hub = openHub("110");
        HomeFragment before = (HomeFragment) shown(hub);

        screen.click("Open navigation drawer");
        host.step(300);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.nav_buttonLL).getVisibility());
        screen.click("navStreamLL");
        host.runUntil(() -> screen.find("Engineering") != null, 3000);
        assertTrue(screen.click("Medical"));
        host.step(300);

        // Picking Medical stores stream id "2", shows the name in streamTV and swaps in a new
        // HomeFragment instance.
        assertEquals("2", SharedPreference.getInstance().getString("moderator_selected_stream"));
        assertEquals("Medical", hub.streamTV.getText().toString());
        assertTrue(shown(hub) instanceof HomeFragment && shown(hub) != before);
    }

    @Test
    public void myQrCodeEncodesMyUserId() throws Exception {
        openHub("101");

        screen.click("Open navigation drawer");
        host.step(300);
        screen.click("myQrCodebtn");
        MyQRCodeActivity qr = host.waitFor(MyQRCodeActivity.class, 3000);
        // The QR bitmap is read from the image view and copied into an ARGB pixel array. ZXing
        // then decodes it through HybridBinarizer, and the decoded text must be the user id 101.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.hubDetailIV)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("101", read);
        assertTrue(((TextView) qr.findViewById(R.id.hubDetailBodyTV)).getText().toString().contains("Asha Verma"));
    }

    @Test
    public void aNewerAppVersionOnTheServerForcesTheUpdateDialog() {
        // A server version of "2", above the installed one, shows a dialog on start that back does
        // not close.
        server.state().data.getAsJsonObject("app_version").addProperty("android", "2");
        openHub("101");

        Dialog update = host.dialog();
        assertTrue(update != null && update.isShowing());
        assertTrue(screen.find(RuntimeEnvironment.getApplication().getString(R.string.update_available_message)) != null);
        host.back();
        assertTrue("it can't be dismissed", update.isShowing());
    }

    @Test
    public void theUpdateButtonOpensTheStoreAndTheDialogStays() {
        server.state().data.getAsJsonObject("app_version").addProperty("android", "2");
        openHub("101");

        Dialog update = host.dialog();
        // The update button starts a market intent for this app's package, and the dialog stays
        // open.
        assertTrue(screen.click(RuntimeEnvironment.getApplication().getString(R.string.update_now)));
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
                host.outside.get(host.outside.size() - 1).getDataString());
        assertTrue("it stays until the app is updated", update.isShowing());
    }

    @Test
    public void theSameOrNoVersionShowsNoDialog() {
        // The default server data shows no dialog. The hub is then finished and reopened with the
        // version set to JSON null, which must also show no dialog and leave the hub running.
        openHub("101");
        assertNull(host.dialog());

        host.top().finish();
        host.step(10);
        server.state().data.getAsJsonObject("app_version").add("android", com.google.gson.JsonNull.INSTANCE);
        openHub("101");
        assertNull(host.dialog());
        assertFalse(host.top().isFinishing());
    }
}
