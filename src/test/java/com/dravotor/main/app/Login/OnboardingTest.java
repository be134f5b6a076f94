/*
 * Checks the two choices on the intro screens. Continuing without a language or an account type
 * shows a prompt and stays on LoginCatActivity. A choice opens SignInActivity in the matching mode
 * and stores the choice in preferences.
 */
package com.dravotor.main.app.Login;

import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Login.Activity.SignInActivity;
import com.dravotor.main.app.Utils.SharedPreference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The language and the account type, each refused until one is chosen. */
public class OnboardingTest extends LoginTestBase {

    @Test
    public void languageIsAskedForThenStoredAndApplied() {
        host.launchLauncher(null);
        host.waitFor(LoginCatActivity.class, 10000);
        screen.click("introStartBtn");
        // Continue without a language picked keeps the intro on top with a prompt.
        screen.click("continue_btn");
        assertNotNull(screen.find("Please choose a language"));
        assertTrue(host.top() instanceof LoginCatActivity);

        screen.click("hindiRL");
        screen.click("continue_btn");
        SignInActivity signIn = host.waitFor(SignInActivity.class, 5000);
        assertEquals("LOGIN_WITH_OTP", signIn.getIntent().getStringExtra("type"));
        // Hindi is stored as language 2 and app_lang "hi", and the sign-in screen's configuration
        // uses the hi locale.
        assertEquals(2, SharedPreference.getInstance().getInt("language"));
        assertEquals("hi", SharedPreference.getInstance().getString("app_lang"));
        assertEquals("hi", signIn.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotNull(screen.find("mobileET"));
        // Only the sign-in activity is left, so back does not return to the intro.
        assertEquals(1, host.activities().size());
    }

    @Test
    public void accountTypeIsAskedForThenOpensTheEmailSignIn() {
        host.launchLauncher(null);
        host.waitFor(LoginCatActivity.class, 10000);
        // The sign-in link leads to the account type choice instead of the language.
        screen.click("introSignInTV");
        screen.click("continue_btn");
        assertNotNull(screen.find("Please choose a account type"));

        screen.click("teacherRL");
        screen.click("continue_btn");
        SignInActivity signIn = host.waitFor(SignInActivity.class, 5000);
        // Teacher opens the email sign-in with social_type "2" and stores login_type 1.
        assertEquals("signin", signIn.getIntent().getStringExtra("type"));
        assertEquals("2", signIn.getIntent().getStringExtra("social_type"));
        assertEquals(1, SharedPreference.getInstance().getInt("login_type"));
        assertNotNull(screen.find("loginEmailET"));
    }
}
