/*
 * Local server endpoints (stand-in for the app's backend) that the hub calls: the master data of the
 * home screen (master_hit/content), the app version, the notifications and their counter, the batches
 * with their announcements and assignments, and the institute's enquiries. Seeded from hub.json.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class HubEndpoints {

    private HubEndpoints() {
    }

    static void register(LocalServer server) {
        server.state().load("hub.json");
        server.register("content", HubEndpoints::masterHit);
        server.register("get_version", (request, state) -> ServerState.ok(state.data.get("app_version")));
        server.register("all_notification_counter", HubEndpoints::notificationCounter);
        server.register("get_user_activities", HubEndpoints::notifications);
        server.register("set_all_read", HubEndpoints::allRead);
        server.register("student_all_batch", HubEndpoints::batches);
        server.register("announcements_list", HubEndpoints::announcements);
        server.register("assignment_list", HubEndpoints::assignments);
        server.register("get_enquiry_list", HubEndpoints::enquiries);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The rows of the array under key whose field equals value. */
    private static JsonArray where(ServerState state, String key, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : state.array(key)) {
            if (text(element.getAsJsonObject(), field).equals(value)) {
                rows.add(element);
            }
        }
        return rows;
    }

    /**
     * The master data of the user's institute: subjects, course types and their sections, banners,
     * the suggested videos and the courses (practice's "courses"), split into course and test courses
     * by their course type. With get_expert_post=1 (the expert feed) the same data is answered.
     */
    static JsonObject masterHit(LocalServer.Request request, ServerState state) {
        if (state.find("users", "id", request.get("user_id")) == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        JsonObject divider = state.data.getAsJsonObject("sectionDivider");
        List<String> testTypes = Arrays.asList(text(divider, "testTypeIds").split(","));
        JsonArray courses = new JsonArray();
        JsonArray testCourses = new JsonArray();
        for (JsonElement element : state.array("courses")) {
            JsonObject course = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "course_attribute", "desc_header_image", "course_sp", "mrp", "validity"}) {
                row.addProperty(key, text(course, key));
            }
            (testTypes.contains(text(course, "course_type")) ? testCourses : courses).add(row);
        }
        JsonObject data = new JsonObject();
        data.add("course_subject_master", state.array("course_subject_master"));
        data.add("course_type_master", state.array("course_type_master"));
        data.add("sectionDivider", divider);
        data.add("banner_list", state.array("banner_list"));
        data.add("suggested_videos", state.array("suggested_videos"));
        data.add("popular_course", courses);
        data.add("popular_test_courses", testCourses);
        return ServerState.ok(data);
    }

    /** How many of the user's notifications are not read yet. */
    static JsonObject notificationCounter(LocalServer.Request request, ServerState state) {
        if (state.find("users", "id", request.get("user_id")) == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        int unread = 0;
        for (JsonElement element : where(state, "notifications", "user_id", request.get("user_id"))) {
            if (!text(element.getAsJsonObject(), "view_status").equals("1")) {
                unread++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("counter", String.valueOf(unread));
        return ServerState.ok(data);
    }

    /** The user's notifications, newest first; after last_activity_id only the older ones. */
    static JsonObject notifications(LocalServer.Request request, ServerState state) {
        String last = request.get("last_activity_id");
        JsonArray rows = new JsonArray();
        JsonArray mine = where(state, "notifications", "user_id", request.get("user_id"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject row = mine.get(i).getAsJsonObject();
            if (last.isEmpty() || Long.parseLong(text(row, "id")) < Long.parseLong(last)) {
                rows.add(row);
            }
        }
        return rows.size() == 0 ? ServerState.fail("No notification found") : ServerState.ok(rows);
    }

    /** Marks all the user's notifications read. */
    static JsonObject allRead(LocalServer.Request request, ServerState state) {
        for (JsonElement element : where(state, "notifications", "user_id", request.get("user_id"))) {
            element.getAsJsonObject().addProperty("view_status", "1");
        }
        return ServerState.ok(new JsonObject());
    }

    /** The batches whose students include the mobile number. */
    static JsonObject batches(LocalServer.Request request, ServerState state) {
        String mobile = request.get("mobile");
        JsonArray rows = new JsonArray();
        for (JsonElement element : state.array("batches")) {
            JsonObject batch = element.getAsJsonObject().deepCopy();
            if (!mobile.isEmpty() && batch.getAsJsonArray("students").toString().contains("\"" + mobile + "\"")) {
                batch.remove("students");
                rows.add(batch);
            }
        }
        return rows.size() == 0 ? ServerState.fail("No batch found") : ServerState.ok(rows);
    }

    /** The announcements of the batch, under "announcements_list" as the app reads them. */
    static JsonObject announcements(LocalServer.Request request, ServerState state) {
        JsonArray rows = where(state, "announcements", "batch_id", request.get("batch_id"));
        if (rows.size() == 0) {
            return ServerState.fail("No announcement found");
        }
        JsonObject answer = ServerState.ok(new JsonObject());
        answer.remove("data");
        answer.add("announcements_list", rows);
        return answer;
    }

    /** The assignments of the batch in the institute. */
    static JsonObject assignments(LocalServer.Request request, ServerState state) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : where(state, "assignments", "batch_id", request.get("batch_id"))) {
            if (text(element.getAsJsonObject(), "app_id").equals(request.get("app_id"))) {
                rows.add(element);
            }
        }
        return rows.size() == 0 ? ServerState.fail("No assignment found") : ServerState.ok(rows);
    }

    /** The enquiries of the institute. */
    static JsonObject enquiries(LocalServer.Request request, ServerState state) {
        JsonArray rows = where(state, "enquiries", "app_id", request.get("app_id"));
        return rows.size() == 0 ? ServerState.fail("No enquiry found") : ServerState.ok(rows);
    }
}
