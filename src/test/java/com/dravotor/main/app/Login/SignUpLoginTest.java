/*
 * Drives the sign-in screen through sign-up with a one-time code, e-mail login, and the privacy
 * and terms pages. After each step it checks both what the screen shows and what the test server
 * and SharedPreference hold. Each test starts from toSignIn, then taps and types into views found
 * by their id names. Steps that depend on a server answer are bounded by waits with timeouts.
 */
package com.dravotor.main.app.Login;

import android.view.View;

import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Login.Activity.SignInActivity;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Privacy policy and terms, sign-up, and e-mail login where LoginWithOTP opens them. */
public class SignUpLoginTest extends LoginTestBase {

    @Test
    public void signUpWithAnOtpCreatesTheAccount() {
        toSignIn();
        screen.click("tvSignUp");
        screen.type("signUpNameET", "Nina Das");
        screen.type("signUpEmailET", "nina@");
        screen.click("signUpSubmitBtn");
        // The malformed address is reported as an error on the e-mail field itself. The form stays
        // on screen, so the steps below retype into the same fields.
        assertEquals("Email is Not Valid.", error("signUpEmailET"));

        screen.type("signUpEmailET", "nina@example.com");
        screen.type("signUpMobileET", "9000000009");
        screen.type("signUpPasswordET", "nina1234");
        screen.click("signUpSubmitBtn");
        // The code field appears only once the form has been accepted. otpOf supplies the code for
        // the mobile number typed above, so the test never writes a code by hand.
        waitFor("otpET");
        screen.type("otpET", otpOf("9000000009"));
        screen.click("otpVerifyBtn");
        host.waitFor(ChooseCoursesActivity.class, 10000);
        // Two stores are checked: the server's user record for the new address holds the typed
        // password, and the locally stored logged-in user carries the typed name.
        assertEquals("nina1234", server.state().find("users", "email", "nina@example.com").get("password").getAsString());
        assertEquals("Nina Das", SharedPreference.getInstance().getLoggedInUser().getName());
    }

    @Test
    public void emailLoginChecksThePassword() {
        toSignIn();
        screen.click("ll_signin_gmail");
        screen.type("loginEmailET", "ravi@example.com");
        screen.type("loginPasswordET", "wrong");
        screen.click("loginSubmitBtn");
        // A wrong password is reported by a toast, not a field error, so the test polls the latest
        // toast for up to ten seconds.
        assertTrue(host.runUntil(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // Only the password is retyped; the e-mail typed earlier is still in its field.
        screen.type("loginPasswordET", "ravi1234");
        screen.click("loginSubmitBtn");
        host.waitFor(ChooseCoursesActivity.class, 10000);
        // 102 is the id the test server's data gives the account behind the address typed above.
        assertEquals("102", SharedPreference.getInstance().getLoggedInUser().getId());
    }

    @Test
    public void privacyPolicyAndTermsShowTheirTexts() {
        SignInActivity signIn = toSignIn();
        screen.click("tvSignUp");
        screen.click("signUpPrivacyTV");
        // The privacy and terms links load their string resources into the same web_view, and the
        // toolbar is visible while one of them is open.
        assertEquals(signIn.getString(R.string.privacy_policy_new), text("web_view"));
        assertEquals(View.VISIBLE, signIn.ll_toolbar.getVisibility());

        host.back();
        screen.click("signUpTermsTV");
        assertEquals(signIn.getString(R.string.terms_and_conditions_new), text("web_view"));
        host.back();
        // Backing out of the terms page hides the toolbar again, which checks that back restores
        // the sign-up screen's state.
        assertEquals(View.GONE, signIn.ll_toolbar.getVisibility());
    }
}
