package com.dravotor.main.app.Login;

import android.widget.TextView;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Login.Activity.SignInActivity;

import static org.junit.Assert.assertNotNull;

/** Steps that the login tests share: the way from the start to the sign-in screen. */
abstract class LoginTestBase extends AppTestBase {

    /** From the start: intro, English, on to LoginWithOTP. */
    SignInActivity toSignIn() {
        host.launchLauncher(null);
        host.waitFor(LoginCatActivity.class, 10000);
        screen.click("introStartBtn");
        screen.click("englishRL");
        screen.click("continue_btn");
        return host.waitFor(SignInActivity.class, 5000);
    }

    String text(String id) {
        assertNotNull("no " + id, screen.find(id));
        return ((TextView) screen.find(id)).getText().toString();
    }

    String error(String id) {
        CharSequence error = ((TextView) screen.find(id)).getError();
        return error == null ? null : error.toString();
    }

    String otpOf(String mobile) {
        return server.state().find("otps", "mobile", mobile).get("otp").getAsString();
    }
}
