package com.dravotor.main.app.Practice;

import android.content.Intent;

import com.dravotor.main.app.AppTestBase;
import com.dravotor.main.app.Common.Constants;
import com.dravotor.main.app.Courses.Activity.CourseActivity;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Utils.SharedPreference;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** A logged-in user with the state an earlier session leaves (AppTestBase.logIn), and the hub / course launchers. */
public abstract class PracticeTestBase extends AppTestBase {

    @Override
    protected void logIn(String userId) {
        // A fresh app process: the process-wide flags start empty.
        Constants.ISCONCEPT = "";
        Constants.IS_PURCHASED = "";
        super.logIn(userId);
        SharedPreference preferences = SharedPreference.getInstance();
        preferences.putBoolean("is_phone_verified", true);
        preferences.putString("app_id", "1");
        storePermissionHit();
        // What the hub's master hit (content) stores: the course types and the section divider.
        JsonObject hit = new JsonObject();
        hit.add("course_type_master", server.state().data.get("course_type_master"));
        hit.add("sectionDivider", server.state().data.get("sectionDivider"));
        preferences.setMasterHitData(new Gson().fromJson(hit, MasterFeedsHitResponse.class));
        storeCategories(userId);
    }

    /** The hub as the PIN screen opens it, then one of its bottom cells (practiceLL, onlineclassceLL, notesLL). */
    protected void openSection(String cell) {
        launchHub();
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
