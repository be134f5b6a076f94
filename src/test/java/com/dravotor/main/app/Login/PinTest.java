/*
 * Covers the PIN screen LoginCatActivity shows to a logged-in user. A wrong PIN is refused and
 * cleared, the right one opens the hub, and forgotten PIN signs the user out. Setting a new PIN
 * needs two matching entries, and when the phone is not yet marked verified, mobile verification
 * by OTP comes before the hub.
 */
package com.dravotor.main.app.Login;

import android.widget.TextView;

import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Login.Activity.SplashScreen;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Setting the PIN, unlocking with it, forgetting it; an unverified number is verified first. */
public class PinTest extends LoginTestBase {

    /** The start of a logged-in user with chosen courses: the splash opens the PIN screen. */
    private LoginCatActivity startWithPin(String passcode) {
        // A stored passcode and a verified phone make the launch go straight to unlocking, not to
        // PIN setup or verification.
        logIn("101");
        SharedPreference.getInstance().putString("passcode", passcode);
        SharedPreference.getInstance().putBoolean("is_phone_verified", true);
        host.launchLauncher(null);
        LoginCatActivity pin = host.waitFor(LoginCatActivity.class, 10000);
        // hiddenPasscode is the hidden field that takes the typed digits.
        waitFor("hiddenPasscode");
        return pin;
    }

    @Test
    public void aWrongPinShakesAndClearsTheRightOneOpensTheHub() {
        startWithPin("1234");
        // Typing four digits completes an attempt with no submit tap.
        screen.type("hiddenPasscode", "9999");
        assertEquals("Enter Valid PIN", text("passcodeTV"));
        // After a miss the hidden field and the fourth digit box are empty, and the prompt turns
        // naturalRed.
        assertEquals("", text("hiddenPasscode"));
        assertEquals("", text("passcode4"));
        assertEquals(host.top().getResources().getColor(R.color.naturalRed),
                ((TextView) screen.find("passcodeTV")).getCurrentTextColor());

        screen.type("hiddenPasscode", "1234");
        FeedsActivity1 hub = host.waitFor(FeedsActivity1.class, 10000);
        assertEquals("Feeds", hub.getIntent().getStringExtra("frag_type"));
    }

    @Test
    public void forgotPinSignsOut() {
        startWithPin("1234");
        screen.click("forgotPinTV");
        // Forgot PIN goes back through SplashScreen, which then opens the intro.
        assertTrue(host.runUntil(() -> host.top() instanceof SplashScreen, 5000));
        LoginCatActivity intro = host.waitFor(LoginCatActivity.class, 10000);
        assertEquals("intro", intro.getIntent().getStringExtra("frag_type"));
        // Sign-out clears the logged-in flag and leaves the passcode as an empty string.
        assertFalse(SharedPreference.getInstance().getBoolean("is_user_logged_in"));
        assertEquals("", SharedPreference.getInstance().getString("passcode"));
    }

    @Test
    public void mismatchStartsOverThenAnUnverifiedNumberIsVerifiedBeforeTheHub() {
        // No passcode is put here, so the screen starts by asking for a new PIN.
        logIn("101");
        host.launchLauncher(null);
        host.waitFor(LoginCatActivity.class, 10000);
        waitFor("hiddenPasscode");
        assertEquals("Enter a New PIN of 4 digits", text("passcodeTV"));
        screen.type("hiddenPasscode", "1234");
        assertEquals("Re-Enter Your PIN", text("passcodeTV"));
        screen.type("hiddenPasscode", "4321");
        // A mismatched confirmation starts over at the first prompt and stores nothing.
        assertEquals("4 digit PIN Do not MATCH", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter a New PIN of 4 digits", text("passcodeTV"));
        assertEquals("", SharedPreference.getInstance().getString("passcode"));

        screen.type("hiddenPasscode", "1234");
        screen.type("hiddenPasscode", "1234");
        waitFor("verifyMobileSendBtn");
        assertEquals("mobileverification", host.top().getIntent().getStringExtra("frag_type"));
        // No hub activity exists yet, so verification comes first even though the PIN is already
        // stored.
        for (android.app.Activity shown : host.activities()) {
            assertFalse(shown instanceof FeedsActivity1);
        }
        assertEquals("1234", SharedPreference.getInstance().getString("passcode"));

        screen.click("verifyMobileSendBtn");
        waitFor("otpET");
        // The OTP for 9000000001, user 101's number, completes verification, marks the phone
        // verified and opens the hub.
        screen.type("otpET", otpOf("9000000001"));
        screen.click("otpVerifyBtn");
        FeedsActivity1 hub = host.waitFor(FeedsActivity1.class, 10000);
        assertEquals("Feeds", hub.getIntent().getStringExtra("frag_type"));
        assertTrue(SharedPreference.getInstance().getBoolean("is_phone_verified"));
    }
}
