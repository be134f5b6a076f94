/*
 * Local server endpoints (stand-in for the app's backend) of login and onboarding: OTPs for a mobile
 * number, login by mobile (a new number gets a new user) or by e-mail and password, sign-up, password
 * reset, mobile change, the categories and the user's chosen ones, and the partner ("Nimbus") IDs.
 * An OTP is kept in the state ("otps") until the call it was asked for uses it; the server prints
 * "OTP for <mobile>: <otp>" on its standard output, which plays the phone's SMS here.
 * A login gives a token ("sessions"), which user_profile_with_token reads from the "jwt" header.
 */
package localserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class LoginEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    static void register(LocalServer server) {
        server.state().load("login.json");
        server.register("send_otp_for_change_password", LoginEndpoints::otpForLogin);
        server.register("send_otp", LoginEndpoints::otpForSignUp);
        server.register("send_otp_for_mobile_change", LoginEndpoints::otpForMobileChange);
        server.register("login_authentication", LoginEndpoints::login);
        server.register("registration", LoginEndpoints::signUp);
        server.register("update_password_via_otp", LoginEndpoints::updatePassword);
        server.register("update_mobile_number", LoginEndpoints::updateMobile);
        server.register("get_all_category_db", LoginEndpoints::categories);
        server.register("update_user_prefrences", LoginEndpoints::savePreferences);
        server.register("partner_login", LoginEndpoints::partnerLogin);
        server.register("user_profile_with_token", LoginEndpoints::profile);
        server.register("signin_with_nimbus", LoginEndpoints::partnerLookUp);
    }

    /** A new OTP for the number, kept until used (a later one replaces it). */
    static String issueOtp(ServerState state, String mobile) {
        JsonObject entry = state.find("otps", "mobile", mobile);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("mobile", mobile);
            state.array("otps").add(entry);
        }
        String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        entry.addProperty("otp", otp);
        System.out.println("OTP for " + mobile + ": " + otp);
        return otp;
    }

    /** Whether an OTP was issued for the number (and the given one, if any, is it); it is used up. */
    private static boolean useOtp(ServerState state, String mobile, String otp) {
        JsonObject entry = state.find("otps", "mobile", mobile);
        if (entry == null || !otp.isEmpty() && !otp.equals(entry.get("otp").getAsString())) {
            return false;
        }
        state.array("otps").remove(entry);
        return true;
    }

    private static boolean validMobile(String mobile) {
        return mobile.matches("\\d{10}");
    }

    private static JsonObject otpAnswer(ServerState state, String mobile) {
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("otp", issueOtp(state, mobile));
        return ServerState.ok(data);
    }

    /** OTP for logging in by mobile; with c_code (password reset) the number must have an account. */
    static JsonObject otpForLogin(LocalServer.Request request, ServerState state) {
        String mobile = request.get("mobile");
        if (!validMobile(mobile)) {
            return ServerState.fail("Mobile Number is Not Valid.");
        }
        if (!request.get("c_code").isEmpty() && state.find("users", "mobile", mobile) == null) {
            return ServerState.fail("No account with this mobile number.");
        }
        return otpAnswer(state, mobile);
    }

    /** OTP for a new account: the number and the e-mail must be free. */
    static JsonObject otpForSignUp(LocalServer.Request request, ServerState state) {
        String mobile = request.get("mobile");
        if (!validMobile(mobile)) {
            return ServerState.fail("Mobile Number is Not Valid.");
        }
        if (state.find("users", "mobile", mobile) != null) {
            return ServerState.fail("This mobile number is already registered.");
        }
        if (state.find("users", "email", request.get("email")) != null) {
            return ServerState.fail("This email is already registered.");
        }
        return otpAnswer(state, mobile);
    }

    /** OTP for moving the user's account to another number, which must be free. */
    static JsonObject otpForMobileChange(LocalServer.Request request, ServerState state) {
        String mobile = request.get("mobile");
        JsonObject owner = state.find("users", "mobile", mobile);
        if (!validMobile(mobile)) {
            return ServerState.fail("Mobile Number is Not Valid.");
        }
        if (owner != null && !owner.get("id").getAsString().equals(request.get("user_id"))) {
            return ServerState.fail("This mobile number is already registered.");
        }
        return otpAnswer(state, mobile);
    }

    /** The user as the app gets it, with a new session token "jwt". */
    static JsonObject session(ServerState state, JsonObject user) {
        String jwt = UUID.randomUUID().toString();
        JsonObject entry = new JsonObject();
        entry.addProperty("jwt", jwt);
        entry.addProperty("user_id", user.get("id").getAsString());
        state.array("sessions").add(entry);
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.addProperty("jwt", jwt);
        return ServerState.ok(answer);
    }

    private static JsonObject newUser(ServerState state, LocalServer.Request request) {
        JsonObject user = new JsonObject();
        user.addProperty("id", state.nextId("users"));
        for (String key : new String[]{"name", "email", "password", "mobile", "user_tokken"}) {
            user.addProperty(key, request.get(key));
        }
        user.addProperty("c_code", request.get("c_code").isEmpty() ? "+91" : request.get("c_code"));
        user.addProperty("is_nimbus", request.get("user_tokken").isEmpty() ? "0" : "1");
        user.addProperty("profile_picture", "");
        user.addProperty("is_expert", "0");
        user.addProperty("is_mentor", "0");
        user.addProperty("cat_id", "");
        state.array("users").add(user);
        return user;
    }

    /** Login by mobile (after its OTP; a new number becomes a new user) or by e-mail and password. */
    static JsonObject login(LocalServer.Request request, ServerState state) {
        String mobile = request.get("mobile");
        if (!mobile.isEmpty()) {
            if (!useOtp(state, mobile, "")) {
                return ServerState.fail("Please verify your mobile number with an OTP first.");
            }
            JsonObject user = state.find("users", "mobile", mobile);
            return session(state, user != null ? user : newUser(state, request));
        }
        JsonObject user = state.find("users", "email", request.get("email").trim());
        if (user == null || !user.has("password") || request.get("password").isEmpty()
                || !user.get("password").getAsString().equals(request.get("password"))) {
            return ServerState.fail("Invalid email or password.");
        }
        return session(state, user);
    }

    /** A new account, after the OTP sent to its number (send_otp / signin_with_nimbus). */
    static JsonObject signUp(LocalServer.Request request, ServerState state) {
        String mobile = request.get("mobile");
        if (state.find("users", "mobile", mobile) != null || state.find("users", "email", request.get("email")) != null) {
            return ServerState.fail("This account is already registered.");
        }
        if (!useOtp(state, mobile, "")) {
            return ServerState.fail("Please verify your mobile number with an OTP first.");
        }
        return session(state, newUser(state, request));
    }

    static JsonObject updatePassword(LocalServer.Request request, ServerState state) {
        JsonObject user = state.find("users", "mobile", request.get("mobile"));
        if (user == null || request.get("otp").isEmpty() || !useOtp(state, request.get("mobile"), request.get("otp"))) {
            return ServerState.fail("Wrong OTP");
        }
        user.addProperty("password", request.get("password"));
        return ServerState.ok(new JsonObject());
    }

    static JsonObject updateMobile(LocalServer.Request request, ServerState state) {
        JsonObject user = state.find("users", "id", request.get("user_id"));
        if (user == null || !useOtp(state, request.get("mobile"), "")) {
            return ServerState.fail("Please verify your mobile number with an OTP first.");
        }
        user.addProperty("mobile", request.get("mobile"));
        return ServerState.ok(user.deepCopy());
    }

    /** The streams and their sub-courses. */
    static JsonObject categories(LocalServer.Request request, ServerState state) {
        JsonObject data = new JsonObject();
        data.add("main_category", state.array("main_category"));
        data.add("main_sub_category", state.array("main_sub_category"));
        return ServerState.ok(data);
    }

    /** Stores the chosen sub-course ids (comma-separated) on the user; get_prefrences returns them. */
    static JsonObject savePreferences(LocalServer.Request request, ServerState state) {
        JsonObject user = state.find("users", "id", request.get("user_id"));
        if (user == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        for (String id : request.get("prefrences").split(",")) {
            if (state.find("main_sub_category", "id", id.trim()) == null) {
                return ServerState.fail("No course with id " + id);
            }
        }
        user.addProperty("cat_id", request.get("prefrences"));
        JsonObject data = new JsonObject();
        data.addProperty("cat_id", request.get("prefrences"));
        return ServerState.ok(data);
    }

    /** Login with a partner ID (the user_tokken of a partner account): a session token. */
    static JsonObject partnerLogin(LocalServer.Request request, ServerState state) {
        String id = request.get("user_tokken").trim();
        JsonObject user = id.isEmpty() ? null : state.find("users", "user_tokken", id);
        if (user == null) {
            return ServerState.fail(state.find("partners", "sku", id) != null
                    ? "Please sign up with your partner ID first." : "User authentication failed: no account with this partner ID.");
        }
        return session(state, user);
    }

    /** The user of the session named by the "jwt" header. */
    static JsonObject profile(LocalServer.Request request, ServerState state) {
        String jwt = request.headers.getOrDefault("jwt", "");
        JsonObject entry = jwt.isEmpty() ? null : state.find("sessions", "jwt", jwt);
        JsonObject user = entry == null ? null : state.find("users", "id", entry.get("user_id").getAsString());
        if (user == null) {
            return ServerState.fail("Your session has expired. Please log in again.");
        }
        JsonObject data = user.deepCopy();
        data.remove("password");
        return ServerState.ok(data);
    }

    /** The partner's student record and an OTP (a number) sent to its contact; an unknown ID gives an empty sku. */
    static JsonObject partnerLookUp(LocalServer.Request request, ServerState state) {
        JsonObject partner = state.find("partners", "sku", request.get("user_tokken").trim());
        JsonObject data = new JsonObject();
        for (String key : new String[]{"email", "sname", "contact", "course", "sku", "enrollmentno"}) {
            data.addProperty(key, partner == null ? "" : partner.get(key).getAsString());
        }
        data.addProperty("otp", partner == null ? 0 : Integer.parseInt(issueOtp(state, partner.get("contact").getAsString())));
        return ServerState.ok(data);
    }
}
