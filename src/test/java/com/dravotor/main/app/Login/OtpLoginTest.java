/*
 * Follows a user from launch to the hub by mobile number and OTP. The number is checked, an OTP is
 * issued and verified, courses are picked, and a PIN typed twice opens the hub. The second test
 * covers refused numbers, a wrong OTP, and a new number that is created as a user.
 */
package com.dravotor.main.app.Login;

import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** From the program's start to the hub by mobile number and OTP. */
public class OtpLoginTest extends LoginTestBase {

    @Test
    public void otpLoginFromTheStartReachesTheHub() {
        toSignIn();
        screen.type("mobileET", "9000000001");
        screen.click("loginBtn");
        waitFor("otpET");
        // The OTP step is shown by the top activity with frag_type New_Login.
        assertEquals("New_Login", host.top().getIntent().getStringExtra("frag_type"));

        // The OTP is read from the server's otps entry for the number, so the test needs no fixed
        // code.
        screen.type("otpET", otpOf("9000000001"));
        screen.click("otpVerifyBtn");
        host.waitFor(ChooseCoursesActivity.class, 10000);
        // Number 9000000001 logs in as user 101.
        assertEquals("101", SharedPreference.getInstance().getLoggedInUser().getId());

        waitFor("Engineering");
        screen.click("Engineering");
        screen.click("JEE Main");
        screen.click("btn_done");
        screen.click("chooseCoursesSaveBtn");
        LoginCatActivity pin = host.waitFor(LoginCatActivity.class, 10000);
        assertEquals("pin_login_fragment", pin.getIntent().getStringExtra("frag_type"));
        // Choosing JEE Main alone stores cat_id "11" on the user.
        assertEquals("11", server.state().find("users", "id", "101").get("cat_id").getAsString());

        // The first entry sets the new PIN and the second confirms it; a match stores it and opens
        // the hub.
        screen.type("hiddenPasscode", "1234");
        screen.type("hiddenPasscode", "1234");
        FeedsActivity1 hub = host.waitFor(FeedsActivity1.class, 10000);
        assertEquals("Feeds", hub.getIntent().getStringExtra("frag_type"));
        assertEquals("1234", SharedPreference.getInstance().getString("passcode"));
    }

    @Test
    public void badNumbersAndAWrongOtpAreRefusedAndANewNumberBecomesAUser() {
        toSignIn();
        screen.click("loginBtn");
        // An empty number is required and a 5-digit one is not valid; neither request creates an
        // otps entry.
        assertEquals("This is Required.", error("mobileET"));
        screen.type("mobileET", "90000");
        screen.click("loginBtn");
        assertEquals("Mobile Number is Not Valid.", error("mobileET"));
        assertEquals(0, server.state().array("otps").size());

        screen.type("mobileET", "9111111111");
        screen.click("loginBtn");
        waitFor("otpET");
        // A wrong OTP only shows a toast and leaves the OTP screen on top.
        screen.type("otpET", "0000");
        screen.click("otpVerifyBtn");
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginCatActivity);

        screen.type("otpET", otpOf("9111111111"));
        screen.click("otpVerifyBtn");
        host.waitFor(ChooseCoursesActivity.class, 10000);
        // The user created for the new number becomes the logged-in user, and its otps entry is
        // removed once used.
        JsonObject created = server.state().find("users", "mobile", "9111111111");
        assertEquals(created.get("id").getAsString(), SharedPreference.getInstance().getLoggedInUser().getId());
        assertNull(server.state().find("otps", "mobile", "9111111111"));
    }
}
