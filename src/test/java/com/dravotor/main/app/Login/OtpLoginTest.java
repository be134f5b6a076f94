package com.dravotor.main.app.Login;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Login.Activity.ChooseCoursesActivity;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Login.Activity.SignInActivity;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4 (and the way through jobs 2, 5, 6): from the program's start to the hub by mobile number and OTP. */
public class OtpLoginTest extends AppTestBase {

    @Test
    public void otpLoginFromTheStartReachesTheHub() {
        host.launchLauncher(null);
        host.waitFor(LoginCatActivity.class, 10000);
        screen.click("introStartBtn");
        screen.click("englishRL");
        screen.click("continue_btn");
        host.waitFor(SignInActivity.class, 5000);
        screen.type("mobileET", "9000000001");
        screen.click("loginBtn");
        assertTrue(host.runUntil(() -> screen.find("otpET") != null, 10000));
        assertEquals("New_Login", host.top().getIntent().getStringExtra("frag_type"));

        JsonObject issued = server.state().find("otps", "mobile", "9000000001");
        screen.type("otpET", issued.get("otp").getAsString());
        screen.click("otpVerifyBtn");
        host.waitFor(ChooseCoursesActivity.class, 10000);
        assertEquals("101", SharedPreference.getInstance().getLoggedInUser().getId());

        assertTrue(host.runUntil(() -> screen.find("Engineering") != null, 10000));
        screen.click("Engineering");
        screen.click("JEE Main");
        screen.click("btn_done");
        screen.click("chooseCoursesSaveBtn");
        LoginCatActivity pin = host.waitFor(LoginCatActivity.class, 10000);
        assertEquals("pin_login_fragment", pin.getIntent().getStringExtra("frag_type"));
        assertEquals("11", server.state().find("users", "id", "101").get("cat_id").getAsString());

        screen.type("hiddenPasscode", "1234");
        screen.type("hiddenPasscode", "1234");
        FeedsActivity1 hub = host.waitFor(FeedsActivity1.class, 10000);
        assertEquals("Feeds", hub.getIntent().getStringExtra("frag_type"));
        assertEquals("1234", SharedPreference.getInstance().getString("passcode"));
    }
}
