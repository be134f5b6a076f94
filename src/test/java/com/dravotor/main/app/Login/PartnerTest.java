/*
 * Covers login and sign-up by partner ID. An unknown ID is refused with a toast, and a known one
 * logs in, gets a token and the user's profile, then reaches course selection. Sign-up with a
 * partner ID goes through an OTP check and creates a user with that partner's name and mobile.
 */
package com.dravotor.main.app.Login;

import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Logging in and signing up with a partner ID. */
public class PartnerTest extends LoginTestBase {

    @Test
    public void partnerIdLoginGetsATokenThenTheProfileThenCourseSelection() {
        toSignIn();
        // The partner login link sits behind the social sign-in area.
        screen.click("ll_signin_gmail");
        screen.click("loginPartnerTV");
        waitFor("et_nimbus_id");
        screen.type("et_nimbus_id", "NIM0000");
        screen.click("submit");
        // runUntil returns whether the condition came true; String.valueOf turns a missing toast
        // into "null", so startsWith cannot throw before a toast shows.
        assertTrue(host.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("User authentication failed"), 10000));

        screen.type("et_nimbus_id", "NIM1001");
        screen.click("submit");
        ChooseCoursesActivity courses = host.waitFor(ChooseCoursesActivity.class, 10000);
        assertEquals("course_selection", courses.getIntent().getStringExtra("frag_type"));
        assertEquals("103", SharedPreference.getInstance().getLoggedInUser().getId());
        assertEquals("Meera Shah", SharedPreference.getInstance().getLoggedInUser().getName());
        // The jwt kept in preferences must match a session the server issued.
        assertNotNull(server.state().find("sessions", "jwt", SharedPreference.getInstance().getString("jwt")));
    }

    @Test
    public void partnerSignUpChecksTheOtpThenRegisters() {
        toSignIn();
        screen.click("tvSignUp");
        screen.click("signUpPartnerTV");
        waitFor("et_nimbus_id");
        screen.type("et_nimbus_id", "NIM9999");
        screen.click("submit");
        // An ID the partner lookup does not know is refused before any OTP is sent.
        assertTrue(host.runUntil(() -> "Not a valid Id".equals(ShadowToast.getTextOfLatestToast()), 10000));

        screen.type("et_nimbus_id", "NIM2002");
        screen.click("submit");
        waitFor("otpET");
        // A wrong OTP shows a toast and does not register the user.
        screen.type("otpET", "0000");
        screen.click("otpVerifyBtn");
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());

        // The OTP goes to mobile 9000000005, tied to NIM2002, not to a number the user typed.
        screen.type("otpET", otpOf("9000000005"));
        screen.click("otpVerifyBtn");
        host.waitFor(ChooseCoursesActivity.class, 10000);
        // The new user is found by the partner ID stored in user_tokken.
        JsonObject user = server.state().find("users", "user_tokken", "NIM2002");
        assertEquals("Kabir Rao", user.get("name").getAsString());
        assertEquals("9000000005", user.get("mobile").getAsString());
        assertEquals(user.get("id").getAsString(), SharedPreference.getInstance().getLoggedInUser().getId());
    }
}
