/*
 * Local server endpoints (stand-in for the app's backend) of the practice area: the course catalogue of
 * each section (landing page, view all, search), a course's basic data and its content tree three levels
 * deep (subjects, topics, items: videos, tests, notes), the encrypted video link, the test series info,
 * the web quiz page (take, resume, result), the roll number and, for free courses, the enrolment.
 * Seed data: localserver/practice.json; notes files are served from /files/notes/.
 */
package localserver;

import com.dravotor.main.app.Utils.AES;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class PracticeEndpoints {

    private static final String[] ITEM_ONLY = {"course_id", "type", "parent_id", "is_free", "link", "questions", "test_type"};

    private PracticeEndpoints() {
    }

    static void register(LocalServer server) {
        server.state().load("practice.json");
        for (JsonElement element : server.state().array("course_content")) {
            String url = string(element.getAsJsonObject(), "file_url");
            if (url.startsWith("{server}/files/notes/")) {
                server.state().files.put(url.substring("{server}".length()), pdf(string(element.getAsJsonObject(), "title")));
            }
        }
        server.register("get_landing_page_data_exam", PracticeEndpoints::landing);
        server.register("get_all_category_data_exam", PracticeEndpoints::category);
        server.register("search_course_exam", PracticeEndpoints::search);
        server.register("get_basic_data", PracticeEndpoints::basic);
        for (String type : new String[]{"video", "test", "pdf"}) {
            server.register("get_" + type + "_data", (request, state) -> content(type, request, state));
        }
        server.register("get_concept", (request, state) -> content("concept", request, state));
        server.register("get_practice", (request, state) -> content("practice", request, state));
        server.register("get_course_raw", PracticeEndpoints::raw);
        server.register("get_course_raw_cotent", PracticeEndpoints::rawContent);
        server.register("on_request_create_video_link", PracticeEndpoints::videoLink);
        server.register("get_test_series_with_id", PracticeEndpoints::testSeries);
        server.register("web_quiz", PracticeEndpoints::webQuiz);
        server.register("submit_roll_no", PracticeEndpoints::rollNo);
    }

    // ------------------------------------------------------------------ catalogue

    /** The categories of a stream that hold courses of the course type, each with its courses. */
    static JsonObject landing(LocalServer.Request request, ServerState state) {
        JsonArray data = new JsonArray();
        for (JsonElement element : state.array("course_categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray courses = courses(state, request.get("course_type"), request.get("main_cat"), string(category, "id"));
            if (courses.size() > 0) {
                JsonObject block = new JsonObject();
                block.add("category_info", category);
                block.add("course_list", courses);
                data.add(block);
            }
        }
        return ServerState.ok(data);
    }

    /** Every course of a category ("view all"); course_type may be a comma list. */
    static JsonObject category(LocalServer.Request request, ServerState state) {
        JsonArray courses = new JsonArray();
        for (String type : request.get("course_type").split(",")) {
            courses.addAll(courses(state, type.trim(), request.get("main_cat"), request.get("sub_cat")));
        }
        return courses.size() == 0 ? ServerState.fail("No courses in this category") : ServerState.ok(courses);
    }

    /** Courses whose title has the text, ten at a time after last_course_id (when it is one of them). */
    static JsonObject search(LocalServer.Request request, ServerState state) {
        String text = request.get("search_content").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            return ServerState.fail("Type something to search");
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : state.array("courses")) {
            if (string(element.getAsJsonObject(), "title").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(card(element.getAsJsonObject()));
            }
        }
        int start = 0;
        for (int i = 0; i < found.size(); i++) {
            if (string(found.get(i).getAsJsonObject(), "id").equals(request.get("last_course_id"))) {
                start = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < found.size() && page.size() < 10; i++) {
            page.add(found.get(i));
        }
        return page.size() == 0 ? ServerState.fail("No course found for \"" + request.get("search_content").trim() + "\"")
                : ServerState.ok(page);
    }

    private static JsonArray courses(ServerState state, String type, String mainCat, String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : state.array("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (string(course, "course_type").equals(type) && string(course, "main_cat").equals(mainCat)
                    && string(course, "category_id").equals(categoryId)) {
                list.add(card(course));
            }
        }
        return list;
    }

    private static JsonObject card(JsonObject course) {
        JsonObject card = new JsonObject();
        for (String key : new String[]{"id", "title", "course_attribute", "desc_header_image", "course_sp", "mrp", "validity"}) {
            card.add(key, course.get(key));
        }
        return card;
    }

    // ------------------------------------------------------------------ one course

    /** The course's basics for the user (bought, roll number still asked), its tiles and faculty. */
    static JsonObject basic(LocalServer.Request request, ServerState state) {
        JsonObject course = state.find("courses", "id", request.get("id"));
        if (course == null) {
            return ServerState.fail("Course not found");
        }
        JsonObject basic = new JsonObject();
        for (String key : new String[]{"id", "title", "description", "course_attribute", "desc_header_image", "image_icon",
                "course_sp", "mrp", "validity", "share_cash", "l_text", "r_text", "is_expired"}) {
            basic.add(key, course.get(key));
        }
        String userId = request.get("user_id");
        basic.addProperty("is_purchased", purchased(state, userId, request.get("id")) ? "1" : "0");
        int campaign = course.get("roll_no_required").getAsInt();
        basic.addProperty("roll_no_required", campaign != 0 && rollNoOf(state, userId, campaign) == null ? campaign : 0);
        JsonObject data = new JsonObject();
        data.add("basic", basic);
        data.add("tiles", course.get("tiles"));
        data.add("faculty", course.get("faculty"));
        return ServerState.ok(data);
    }

    static boolean purchased(ServerState state, String userId, String courseId) {
        for (JsonElement element : state.array("purchases")) {
            JsonObject row = element.getAsJsonObject();
            if (string(row, "user_id").equals(userId) && string(row, "course_id").equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One level of a tile's tree. layer 1: the subjects; layer 2: the topics of subject_id / main_id (and of
     * similar_subject_id when is_similar is 1); layer 3: the items of topic_id / sub_id (also of
     * similar_topic_id), or, for a subject id (notes section), the items of all its topics.
     */
    static JsonObject content(String type, LocalServer.Request request, ServerState state) {
        String courseId = request.get("id");
        if (state.find("courses", "id", courseId) == null) {
            return ServerState.fail("Course not found");
        }
        String layer = request.get("layer");
        JsonArray list = new JsonArray();
        if (layer.equals("1")) {
            for (JsonObject node : children(state, courseId, type, "")) {
                list.add(row(state, node, type));
            }
        } else if (layer.equals("2")) {
            for (String parent : parents(request, "subject_id", "main_id", "similar_subject_id")) {
                for (JsonObject node : children(state, courseId, type, parent)) {
                    list.add(row(state, node, type));
                }
            }
        } else if (layer.equals("3")) {
            for (String parent : parents(request, "topic_id", "sub_id", "similar_topic_id")) {
                String testType = string(state.find("course_content", "id", parent), "test_type");
                if (!request.get("test_type").isEmpty() && !testType.isEmpty() && !testType.equals(request.get("test_type"))) {
                    continue;
                }
                for (JsonObject node : children(state, courseId, type, parent)) {
                    if (isLeaf(node)) {
                        list.add(item(state, node, request.get("user_id")));
                    } else {
                        for (JsonObject item : children(state, courseId, type, string(node, "id"))) {
                            list.add(item(state, item, request.get("user_id")));
                        }
                    }
                }
            }
        } else {
            return ServerState.fail("Unknown layer " + layer);
        }
        JsonObject data = new JsonObject();
        data.addProperty("layer", layer);
        data.add("list", list);
        return ServerState.ok(data);
    }

    private static String[] parents(LocalServer.Request request, String first, String second, String similar) {
        String id = request.get(first).isEmpty() ? request.get(second) : request.get(first);
        return request.get("is_similar").equals("1") && !request.get(similar).isEmpty()
                ? new String[]{id, request.get(similar)} : new String[]{id};
    }

    private static java.util.List<JsonObject> children(ServerState state, String courseId, String type, String parent) {
        java.util.List<JsonObject> nodes = new java.util.ArrayList<>();
        for (JsonElement element : state.array("course_content")) {
            JsonObject node = element.getAsJsonObject();
            if (string(node, "course_id").equals(courseId) && string(node, "type").equals(type)
                    && string(node, "parent_id").equals(parent)) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** A subject or topic row with its counts ("total"): tests by test type, other items by kind. */
    private static JsonObject row(ServerState state, JsonObject node, String type) {
        JsonObject row = new JsonObject();
        row.add("id", node.get("id"));
        row.add("title", node.get("title"));
        row.addProperty("is_live", "0");
        row.addProperty("image_icon", "");
        row.addProperty("c_code", "");
        row.add("main_id", node.get("parent_id"));
        JsonArray total = new JsonArray();
        java.util.List<JsonObject> topics = node.has("test_type") || !type.equals("test")
                ? java.util.Collections.singletonList(node) : children(state, string(node, "course_id"), type, string(node, "id"));
        for (JsonObject topic : topics) {
            String id = type.equals("test") ? string(topic, "test_type") : type;
            int count = leaves(state, topic, type);
            JsonObject entry = null;
            for (JsonElement e : total) {
                if (string(e.getAsJsonObject(), "id").equals(id)) entry = e.getAsJsonObject();
            }
            if (entry == null) {
                JsonObject testType = state.find("test_types", "id", id);
                entry = new JsonObject();
                entry.addProperty("id", id);
                entry.addProperty("text", testType != null ? string(testType, "text")
                        : type.equals("video") ? "Video(s)" : type.equals("pdf") ? "Note(s)" : type);
                entry.addProperty("count", "0");
                total.add(entry);
            }
            entry.addProperty("count", String.valueOf(Integer.parseInt(string(entry, "count")) + count));
        }
        row.add("total", total);
        return row;
    }

    private static int leaves(ServerState state, JsonObject node, String type) {
        java.util.List<JsonObject> kids = children(state, string(node, "course_id"), type, string(node, "id"));
        int count = 0;
        for (JsonObject kid : kids) {
            count += isLeaf(kid) ? 1 : leaves(state, kid, type);
        }
        return count;
    }

    private static boolean isLeaf(JsonObject node) {
        return node.has("file_url") || node.has("test_series_name");
    }

    /** A video, note or test as the app reads it: locked unless free, a test's state for the user. */
    private static JsonObject item(ServerState state, JsonObject node, String userId) {
        JsonObject item = node.deepCopy();
        for (String key : ITEM_ONLY) {
            item.remove(key);
        }
        item.addProperty("is_locked", string(node, "is_free").equals("1") ? "0" : "1");
        if (node.has("test_series_name")) {
            JsonObject attempt = attempt(state, userId, string(node, "id"));
            item.addProperty("state", attempt == null ? "" : string(attempt, "state"));
        }
        return item;
    }

    /** The "raw" tile: each subject of the course with its topics and their item counts. */
    static JsonObject raw(LocalServer.Request request, ServerState state) {
        String courseId = request.get("course_id");
        if (state.find("courses", "id", courseId) == null) {
            return ServerState.fail("Course not found");
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : state.array("course_content")) {
            JsonObject subject = element.getAsJsonObject();
            if (!string(subject, "course_id").equals(courseId) || !string(subject, "parent_id").isEmpty()) continue;
            JsonObject entry = new JsonObject();
            entry.add("id", subject.get("id"));
            entry.add("name", subject.get("title"));
            entry.addProperty("image", "");
            JsonArray topics = new JsonArray();
            for (JsonObject topic : children(state, courseId, string(subject, "type"), string(subject, "id"))) {
                JsonObject t = new JsonObject();
                t.add("id", topic.get("id"));
                t.add("name", topic.get("title"));
                t.addProperty("total_content", String.valueOf(leaves(state, topic, string(subject, "type"))));
                topics.add(t);
            }
            entry.add("topics", topics);
            data.add(entry);
        }
        return ServerState.ok(data);
    }

    /** The items of one topic of the "raw" tile. */
    static JsonObject rawContent(LocalServer.Request request, ServerState state) {
        JsonObject topic = state.find("course_content", "id", request.get("topic_id"));
        if (topic == null) {
            return ServerState.fail("Topic not found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject node : children(state, request.get("course_id"), string(topic, "type"), string(topic, "id"))) {
            list.add(item(state, node, request.get("user_id")));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ServerState.ok(data);
    }

    // ------------------------------------------------------------------ media, tests

    /** The playable link of the video named by its file_url or token, encrypted with the video's token. */
    static JsonObject videoLink(LocalServer.Request request, ServerState state) {
        String name = request.get("name");
        for (JsonElement element : state.array("course_content")) {
            JsonObject video = element.getAsJsonObject();
            if (video.has("token") && !name.isEmpty() && (name.equals(string(video, "file_url")) || name.equals(string(video, "token")))) {
                String token = string(video, "token");
                // A video without its own link (no VOD) streams from its file address.
                String link = string(video, video.has("link") ? "link" : "file_url").replace("{server}", state.baseUrl);
                JsonObject data = new JsonObject();
                data.addProperty("link", AES.encrypt(link, AES.generatekey(token), AES.generateVector(token)));
                return ServerState.ok(data);
            }
        }
        return ServerState.fail("Video not found");
    }

    /** The pre-start information of a test series. */
    static JsonObject testSeries(LocalServer.Request request, ServerState state) {
        JsonObject test = state.find("course_content", "id", request.get("test_series_id"));
        if (test == null || !test.has("test_series_name")) {
            return ServerState.fail("Test series not found");
        }
        JsonObject data = new JsonObject();
        data.add("basic_info", item(state, test, request.get("user_id")));
        return ServerState.ok(data);
    }

    private static JsonObject attempt(ServerState state, String userId, String testId) {
        for (JsonElement element : state.array("test_attempts")) {
            JsonObject row = element.getAsJsonObject();
            if (string(row, "user_id").equals(userId) && string(row, "test_id").equals(testId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The web quiz page. Opening it to take the test marks the test started (state 0, resumable); action=submit
     * with the answers (a0, a1, ...) scores it (state 1); result_view=1 shows the score once submitted.
     */
    static JsonElement webQuiz(LocalServer.Request request, ServerState state) {
        JsonObject test = state.find("course_content", "id", request.get("test_series_id"));
        String userId = request.get("user_id");
        if (test == null || !test.has("questions") || state.find("users", "id", userId) == null) {
            return page("Test not available", "<p>This test can't be opened.</p>");
        }
        JsonObject attempt = attempt(state, userId, string(test, "id"));
        if (attempt == null) {
            attempt = new JsonObject();
            attempt.addProperty("user_id", userId);
            attempt.addProperty("test_id", string(test, "id"));
            attempt.addProperty("state", "");
            state.array("test_attempts").add(attempt);
        }
        String title = string(test, "test_series_name");
        JsonArray questions = test.getAsJsonArray("questions");
        if (request.get("result_view").equals("1")) {
            if (!string(attempt, "state").equals("1")) {
                return page(title, "<p>No result yet: the test has not been submitted.</p>");
            }
            return page(title, "<h2>Result</h2><p id=\"score\">Score: " + string(attempt, "score") + " / "
                    + string(test, "total_marks") + "</p><p>Correct: " + string(attempt, "correct") + ", wrong: "
                    + string(attempt, "wrong") + "</p>");
        }
        if (request.get("action").equals("submit")) {
            int correct = 0, wrong = 0;
            for (int i = 0; i < questions.size(); i++) {
                String answer = request.get("a" + i);
                if (answer.isEmpty()) continue;
                if (answer.equals(string(questions.get(i).getAsJsonObject(), "answer"))) correct++; else wrong++;
            }
            int score = correct * Integer.parseInt(string(test, "marks_per_question")) - wrong * Integer.parseInt(string(test, "negative_marking"));
            attempt.addProperty("state", "1");
            attempt.addProperty("score", String.valueOf(score));
            attempt.addProperty("correct", String.valueOf(correct));
            attempt.addProperty("wrong", String.valueOf(wrong));
            return page(title, "<p>Submitted. Score: " + score + "</p>");
        }
        boolean resumed = string(attempt, "state").equals("0");
        attempt.addProperty("state", "0");
        StringBuilder form = new StringBuilder(resumed ? "<p>Resumed.</p>" : "<p>Started.</p>");
        form.append("<form method=\"get\"><input type=\"hidden\" name=\"action\" value=\"submit\">");
        for (String key : new String[]{"user_id", "test_series_id", "lang"}) {
            form.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(escape(request.get(key))).append("\">");
        }
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            form.append("<p>").append(i + 1).append(". ").append(escape(string(q, "q"))).append("</p>");
            JsonArray options = q.getAsJsonArray("options");
            for (int o = 0; o < options.size(); o++) {
                form.append("<label><input type=\"radio\" name=\"a").append(i).append("\" value=\"").append(o).append("\">")
                        .append(escape(options.get(o).getAsString())).append("</label><br>");
            }
        }
        return page(title, form.append("<button type=\"submit\">Submit test</button></form>").toString());
    }

    static JsonPrimitive page(String title, String body) {
        return new JsonPrimitive("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ enrolment

    /** Stores the roll number of the user for the campaign (a course's roll_no_required). */
    static JsonObject rollNo(LocalServer.Request request, ServerState state) {
        String rollNo = request.get("roll_no").trim();
        int campaign;
        try {
            campaign = Integer.parseInt(request.get("campaign_id"));
        } catch (NumberFormatException e) {
            return ServerState.fail("Unknown campaign");
        }
        if (state.find("users", "id", request.get("user_id")) == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        if (rollNo.isEmpty()) {
            return ServerState.fail("Enter roll no.");
        }
        boolean known = false;
        for (JsonElement element : state.array("courses")) {
            known |= element.getAsJsonObject().get("roll_no_required").getAsInt() == campaign && campaign != 0;
        }
        if (!known) {
            return ServerState.fail("Unknown campaign");
        }
        JsonObject row = rollNoOf(state, request.get("user_id"), campaign);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("user_id", request.get("user_id"));
            row.addProperty("campaign_id", String.valueOf(campaign));
            state.array("roll_numbers").add(row);
        }
        row.addProperty("roll_no", rollNo);
        JsonObject answer = ServerState.ok(row);
        answer.addProperty("message", "Roll number " + rollNo + " saved");
        return answer;
    }

    private static JsonObject rollNoOf(ServerState state, String userId, int campaign) {
        for (JsonElement element : state.array("roll_numbers")) {
            JsonObject row = element.getAsJsonObject();
            if (string(row, "user_id").equals(userId) && string(row, "campaign_id").equals(String.valueOf(campaign))) {
                return row;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /** A small PDF file with one page that names the note. */
    static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 40 760 Td (" + title.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
