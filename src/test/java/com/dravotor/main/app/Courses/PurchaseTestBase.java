/*
 * Seeds the local server with the rows these course tests rely on, adding each row only when none
 * with its key exists, so data already present is kept. JUnit 4 runs a superclass @Before before a
 * subclass's own, so the rows are in place before subclass setup and tests run. course looks up a
 * course row in server state. logIn also stores the permission record.
 */
package com.dravotor.main.app.Courses;

import com.dravotor.main.app.AppTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;

import localserver.ServerState;

/** A logged-in user, and the rows of other areas these tests read (practice's courses, feeds' rewards) when missing. */
public abstract class PurchaseTestBase extends AppTestBase {

    @Before
    public void otherAreasRows() {
        // Course 301 is free (price 0) and has faculty 901. Course 302 costs 1999 against an MRP
        // of 2999.
        row("courses", "{\"id\":\"301\",\"title\":\"JEE Physics Foundation\",\"main_cat\":\"1\",\"course_attribute\":\"Live,Recorded\","
                + "\"image_icon\":\"{server}/img/i301.png\",\"course_sp\":\"0\",\"mrp\":\"0\",\"validity\":\"365\",\"share_cash\":\"0\","
                + "\"faculty\":[{\"id\":\"901\",\"name\":\"Ravi Kumar\",\"email\":\"ravi@example.com\"}]}");
        row("courses", "{\"id\":\"302\",\"title\":\"JEE Physics Advanced\",\"main_cat\":\"1\",\"course_attribute\":\"Live,Tests\","
                + "\"image_icon\":\"{server}/img/i302.png\",\"course_sp\":\"1999\",\"mrp\":\"2999\",\"validity\":\"365\",\"share_cash\":\"0\"}");
        // Each triple holds a top-level section id, the id of its child Kinematics section, and
        // the content type both share. Items 4101, 4201 and 4301 hang off the child sections,
        // giving course 301 one video, one test and one PDF.
        String[][] sections = {{"4001", "4011", "video"}, {"4002", "4021", "test"}, {"4003", "4031", "pdf"}};
        for (String[] section : sections) {
            row("course_content", "{\"id\":\"" + section[0] + "\",\"course_id\":\"301\",\"type\":\"" + section[2]
                    + "\",\"parent_id\":\"\",\"title\":\"Mechanics\"}");
            row("course_content", "{\"id\":\"" + section[1] + "\",\"course_id\":\"301\",\"type\":\"" + section[2]
                    + "\",\"parent_id\":\"" + section[0] + "\",\"title\":\"Kinematics\"}");
        }
        row("course_content", "{\"id\":\"4101\",\"course_id\":\"301\",\"type\":\"video\",\"parent_id\":\"4011\",\"title\":\"Motion in a straight line\","
                + "\"description\":\"Displacement.\",\"thumbnail_url\":\"{server}/img/v4101.png\",\"file_url\":\"kinematics-1\",\"is_free\":\"1\"}");
        row("course_content", "{\"id\":\"4201\",\"course_id\":\"301\",\"type\":\"test\",\"parent_id\":\"4021\",\"test_series_name\":\"Kinematics Quiz 1\","
                + "\"total_questions\":\"2\",\"total_marks\":\"8\",\"time_in_mins\":\"10\",\"marks_per_question\":\"4\",\"negative_marking\":\"1\","
                + "\"no_of_subjects\":\"1\",\"lang_id\":\"1\",\"is_free\":\"1\"}");
        row("course_content", "{\"id\":\"4301\",\"course_id\":\"301\",\"type\":\"pdf\",\"parent_id\":\"4031\",\"title\":\"Kinematics summary\","
                + "\"description\":\"Two-page summary.\",\"thumbnail_url\":\"\",\"file_url\":\"{server}/files/notes/kinematics-summary.pdf\","
                + "\"file_type\":\"1\",\"is_free\":\"1\"}");
        // The PDF item's file URL is served from this path, with a minimal PDF body.
        server.state().files.putIfAbsent("/files/notes/kinematics-summary.pdf", "%PDF-1.4\n%%EOF\n".getBytes());
        // 120 points at conversion rate 10, which the invoice turns into a 12 rupee discount.
        row("rewards", "{\"user_id\":\"101\",\"reward_points\":\"120\",\"conversion_rate\":\"10\"}");
    }

    private void row(String key, String json) {
        JsonObject row = JsonParser.parseString(json).getAsJsonObject();
        // Rewards rows are keyed by user_id, all others by id; a row whose key is already present
        // is skipped, not replaced.
        String idKey = key.equals("rewards") ? "user_id" : "id";
        if (server.state().find(key, idKey, row.get(idKey).getAsString()) == null) {
            server.state().array(key).add(row);
        }
    }

    /** A logged-in user as an earlier session leaves it, with the institute's permissions. */
    @Override
    protected void logIn(String userId) {
        super.logIn(userId);
        storePermissionHit();
    }

    protected JsonObject course(String id) {
        return server.state().find("courses", "id", id);
    }
}
