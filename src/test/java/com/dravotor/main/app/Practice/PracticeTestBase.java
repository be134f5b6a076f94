package com.dravotor.main.app.Practice;

import android.content.Intent;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Feeds.Activity.FeedsActivity1;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.dravotor.main.app.Response.Registration.StreamResponse;
import com.dravotor.main.app.Response.Registration.SubStreamResponse;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** A logged-in user with the state an earlier session leaves (as SplashScreenTest.logIn), and the hub / course launchers. */
public abstract class PracticeTestBase extends AppTestBase {

    protected void logIn(String userId) {
        // A fresh app process: the process-wide flags start empty.
        Constants.ISCONCEPT = "";
        Constants.IS_PURCHASED = "";
        SharedPreference preferences = SharedPreference.getInstance();
        preferences.putBoolean("is_user_logged_in", true);
        preferences.putBoolean("is_user_reg_done", true);
        preferences.putBoolean("is_phone_verified", true);
        preferences.putString("app_id", "1");
        Gson gson = new Gson();
        preferences.setLoggedInUser(gson.fromJson(server.state().find("users", "id", userId), User.class));
        JsonObject master = new JsonObject();
        master.add("main_category", server.state().data.get("main_category"));
        master.add("main_sub_category", server.state().data.get("main_sub_category"));
        MasterRegistrationResponse registration = gson.fromJson(master, MasterRegistrationResponse.class);
        preferences.setMasterRegistrationData(registration);
        // What the splash screen stores from app_permission_v1.
        JsonObject permission = new JsonObject();
        permission.add("permission", server.state().data.get("permission"));
        permission.add("configSettings", server.state().data.get("configSettings"));
        permission.add("instituteData", server.state().find("institutes", "id", "1"));
        preferences.setAppPermissionHitData(gson.fromJson(permission, AppPermissionHitResponse.class));
        // What the hub's master hit (content) stores: the course types and the section divider.
        JsonObject hit = new JsonObject();
        hit.add("course_type_master", server.state().data.get("course_type_master"));
        hit.add("sectionDivider", server.state().data.get("sectionDivider"));
        preferences.setMasterHitData(gson.fromJson(hit, MasterFeedsHitResponse.class));
        // The splash screen's "category" record: the user's sub-streams grouped under their streams.
        LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> category = new LinkedHashMap<>();
        String chosen = "," + server.state().find("users", "id", userId).get("cat_id").getAsString() + ",";
        for (StreamResponse stream : registration.getMain_category()) {
            ArrayList<SubStreamResponse> subs = new ArrayList<>();
            for (SubStreamResponse sub : registration.getMain_sub_category()) {
                if (sub.getParent_id().equals(stream.getId()) && chosen.contains("," + sub.getId() + ",")) subs.add(sub);
            }
            if (!subs.isEmpty()) category.put(stream, subs);
        }
        Helper.getStorageInstance(RuntimeEnvironment.getApplication()).addRecordStore("category", category);
    }

    /** The hub as the PIN screen opens it, then one of its bottom cells (practiceLL, onlineclassceLL, notesLL). */
    protected void openSection(String cell) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedsActivity1.class).putExtra("frag_type", "Feeds");
        host.launch(intent);
        host.step(500);
        screen.click(cell);
        host.step(200);
    }

    /** The course screen as the catalogue's course card opens it (IBTPracticeRV1Adapter.openCourse). */
    protected CourseActivity openCourse(String courseId) {
        SharedPreference.getInstance().putBoolean("free_course", false);
        SharedPreference.getInstance().putString("id", courseId);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("frag_type", "single_study"));
        return (CourseActivity) host.top();
    }

    protected boolean waitForText(String text, long ms) {
        return host.runUntil(() -> screen.find(text) != null, ms);
    }

    protected static String s(JsonElement e) {
        return e.getAsString();
    }
}
