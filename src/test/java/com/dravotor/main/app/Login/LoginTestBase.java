package com.dravotor.main.app.Login;

import android.widget.TextView;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Login.Activity.LoginCatActivity;
import com.dravotor.main.app.Login.Activity.SignInActivity;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps that the login tests share: the way from the start to the sign-in screen, a logged-in state. */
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

    /** Waits for a view with this id or text. */
    void await(String idOrText) {
        assertTrue("no " + idOrText, host.runUntil(() -> screen.find(idOrText) != null, 10000));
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

    /** What an earlier session leaves behind for a logged-in user. */
    void logIn(String userId) {
        SharedPreference preferences = SharedPreference.getInstance();
        preferences.putBoolean("is_user_logged_in", true);
        preferences.putBoolean("is_user_reg_done", true);
        JsonObject user = server.state().find("users", "id", userId);
        preferences.setLoggedInUser(new Gson().fromJson(user, User.class));
        JsonObject master = new JsonObject();
        master.add("main_category", server.state().data.get("main_category"));
        master.add("main_sub_category", server.state().data.get("main_sub_category"));
        preferences.setMasterRegistrationData(new Gson().fromJson(master, MasterRegistrationResponse.class));
    }
}
