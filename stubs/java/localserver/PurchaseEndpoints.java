/*
 * Local server endpoints (stand-in for the app's backend) of buying a course, live classes and a video's study
 * material: coupons, the referral offer, course transactions (paid and free), the user's courses, live videos,
 * the notes and tests related to a video, and a course's curriculum. Seed data: localserver/purchase.json.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PurchaseEndpoints {

    private PurchaseEndpoints() {
    }

    static void register(LocalServer server) {
        server.state().load("purchase.json");
        server.register("apply_coupon_code", PurchaseEndpoints::applyCoupon);
        server.register("is_refer_offer_available", PurchaseEndpoints::referOffer);
        server.register("initialize_course_transaction", PurchaseEndpoints::initialize);
        server.register("complete_course_transaction", PurchaseEndpoints::complete);
        server.register("free_course_transaction", PurchaseEndpoints::freeCourse);
        server.register("get_list_of_my_courses", PurchaseEndpoints::myCourses);
        server.register("get_live_videos", PurchaseEndpoints::liveVideos);
        server.register("get_video_study_access", PurchaseEndpoints::studyAccess);
        server.register("get_all_file_info", PurchaseEndpoints::curriculum);
    }

    // ---------------------------------------------------------------- prices

    /** The coupon's discount (type 1: rupees; else percent) for the course, or -1 when the code can't be used. */
    private static int couponDiscount(ServerState state, String code, JsonObject course, int price) {
        JsonObject coupon = state.find("coupons", "code", code.trim().toUpperCase());
        if (coupon == null || !str(coupon, "active").equals("1")
                || !(str(coupon, "course_id").isEmpty() || str(coupon, "course_id").equals(str(course, "id")))) {
            return -1;
        }
        int value = Integer.parseInt(str(coupon, "coupon_value"));
        return str(coupon, "coupon_type").equals("1") ? Math.min(value, price) : price * value / 100;
    }

    /** The referral offer: the course gives share cash, the user was referred and has bought no course yet. */
    private static boolean referralOffered(ServerState state, String userId, JsonObject course) {
        return !str(course, "share_cash").isEmpty() && !str(course, "share_cash").equals("0")
                && state.find("referrals", "user_id", userId) != null && state.find("purchases", "user_id", userId) == null;
    }

    /**
     * The least the user can pay for the course with the coupon and points sent (and the referral offer), or an
     * error message. A percent coupon is reckoned on the full price, its largest possible discount.
     */
    private static Object lowestPrice(ServerState state, LocalServer.Request request, JsonObject course) {
        String userId = request.get("user_id");
        if (state.find("users", "id", userId) == null) {
            return "No user with id " + userId;
        }
        if (purchased(state, userId, str(course, "id"))) {
            return "You have already bought this course";
        }
        int price = Integer.parseInt(str(course, "course_sp"));
        int lowest = price;
        if (referralOffered(state, userId, course)) {
            lowest -= Integer.parseInt(str(course, "share_cash"));
        }
        if (!request.get("coupon_applied").isEmpty()) {
            int discount = couponDiscount(state, request.get("coupon_applied"), course, price);
            if (discount < 0) {
                return "Invalid coupon code";
            }
            lowest -= discount;
        }
        int points = request.get("points_used").isEmpty() ? 0 : Integer.parseInt(request.get("points_used"));
        if (points > 0) {
            JsonObject reward = state.find("rewards", "user_id", userId);
            int have = reward == null ? 0 : Integer.parseInt(str(reward, "reward_points"));
            int rate = reward == null ? 0 : Integer.parseInt(str(reward, "conversion_rate"));
            if (points > have || rate <= 0) {
                return "You do not have enough points";
            }
            lowest -= points / rate;
        }
        return Math.max(lowest, 0);
    }

    // ---------------------------------------------------------------- endpoints

    /** A coupon's type and value for the course, when the code is known, active and valid for it. */
    static JsonObject applyCoupon(LocalServer.Request request, ServerState state) {
        JsonObject course = state.find("courses", "id", request.get("course_id"));
        if (course == null) {
            return ServerState.fail("Course not found");
        }
        if (request.get("coupon_code").trim().isEmpty() || couponDiscount(state, request.get("coupon_code"), course, 0) < 0) {
            return ServerState.fail("Invalid coupon code");
        }
        JsonObject coupon = state.find("coupons", "code", request.get("coupon_code").trim().toUpperCase());
        JsonObject data = new JsonObject();
        data.add("coupon_value", coupon.get("coupon_value"));
        data.add("coupon_type", coupon.get("coupon_type"));
        return ServerState.ok(data);
    }

    /** status true when the referral discount (the course's share cash) applies to this user and course. */
    static JsonObject referOffer(LocalServer.Request request, ServerState state) {
        JsonObject course = state.find("courses", "id", request.get("course_id"));
        if (course == null) {
            return ServerState.fail("Course not found");
        }
        if (!referralOffered(state, request.get("user_id"), course)) {
            return ServerState.fail("No referral offer for this course");
        }
        JsonObject answer = ServerState.ok(new JsonObject());
        answer.addProperty("status", true);
        return answer;
    }

    /** Records a pending payment of course_price (checked against the price, coupon, points and referral). */
    static JsonObject initialize(LocalServer.Request request, ServerState state) {
        JsonObject course = state.find("courses", "id", request.get("course_id"));
        if (course == null) {
            return ServerState.fail("Course not found");
        }
        Object lowest = lowestPrice(state, request, course);
        if (lowest instanceof String) {
            return ServerState.fail((String) lowest);
        }
        int amount;
        try {
            amount = Integer.parseInt(request.get("course_price"));
        } catch (NumberFormatException e) {
            return ServerState.fail("Invalid amount");
        }
        if (amount <= 0 || amount < (Integer) lowest || amount > Integer.parseInt(str(course, "course_sp"))) {
            return ServerState.fail("The amount does not match the course price");
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", state.nextId("course_transactions"));
        transaction.addProperty("pre_transaction_id", "TXN" + (100000 + Integer.parseInt(transaction.get("id").getAsString())));
        transaction.addProperty("user_id", request.get("user_id"));
        transaction.addProperty("course_id", str(course, "id"));
        transaction.addProperty("amount", String.valueOf(amount));
        transaction.addProperty("points_used", request.get("points_used"));
        transaction.addProperty("coupon_applied", request.get("coupon_applied"));
        transaction.addProperty("status", "initiated");
        state.array("course_transactions").add(transaction);
        JsonObject data = new JsonObject();
        data.add("pre_transaction_id", transaction.get("pre_transaction_id"));
        return ServerState.ok(data);
    }

    /** Marks the user's pending transaction paid with the payment id and adds the course to the user's courses. */
    static JsonObject complete(LocalServer.Request request, ServerState state) {
        JsonObject transaction = state.find("course_transactions", "pre_transaction_id", request.get("pre_transaction_id"));
        if (transaction == null || !str(transaction, "user_id").equals(request.get("user_id"))
                || !str(transaction, "course_id").equals(request.get("course_id"))) {
            return ServerState.fail("Transaction not found");
        }
        if (!str(transaction, "status").equals("initiated")) {
            return ServerState.fail("This transaction is already closed");
        }
        if (request.get("post_transaction_id").trim().isEmpty()) {
            return ServerState.fail("Payment not received");
        }
        transaction.addProperty("status", "paid");
        transaction.addProperty("post_transaction_id", request.get("post_transaction_id"));
        addPurchase(state, request.get("user_id"), request.get("course_id"), str(transaction, "amount"));
        JsonObject answer = ServerState.ok(new JsonObject());
        answer.addProperty("message", "Payment successful: the course is added to My Courses");
        return answer;
    }

    /** Enrols the user when the course costs nothing after the coupon, points and referral offer. */
    static JsonObject freeCourse(LocalServer.Request request, ServerState state) {
        JsonObject course = state.find("courses", "id", request.get("course_id"));
        if (course == null) {
            return ServerState.fail("Course not found");
        }
        Object lowest = purchased(state, request.get("user_id"), str(course, "id")) ? 0 : lowestPrice(state, request, course);
        if (lowest instanceof String) {
            return ServerState.fail((String) lowest);
        }
        if ((Integer) lowest > 0) {
            return ServerState.fail("This course is not free");
        }
        addPurchase(state, request.get("user_id"), str(course, "id"), "0");
        JsonObject answer = ServerState.ok(new JsonObject());
        answer.addProperty("message", "Course added to My Courses");
        return answer;
    }

    /** The courses the user bought or enrolled in, newest first. */
    static JsonObject myCourses(LocalServer.Request request, ServerState state) {
        JsonArray list = new JsonArray();
        for (JsonElement element : state.array("purchases")) {
            JsonObject row = element.getAsJsonObject();
            JsonObject course = state.find("courses", "id", str(row, "course_id"));
            if (str(row, "user_id").equals(request.get("user_id")) && course != null) {
                list.add(card(course));
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return newestFirst.size() == 0 ? ServerState.fail("You have no course yet") : ServerState.ok(newestFirst);
    }

    /** The live videos of the stream main_cat (all streams when empty), grouped by course, earliest first. */
    static JsonObject liveVideos(LocalServer.Request request, ServerState state) {
        if (state.find("users", "id", request.get("user_id")) == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        JsonArray courseList = new JsonArray();
        JsonObject byCourse = new JsonObject();
        java.util.List<JsonObject> videos = new java.util.ArrayList<>();
        for (JsonElement element : state.array("live_videos")) {
            JsonObject video = element.getAsJsonObject();
            if (request.get("main_cat").isEmpty() || str(video, "main_cat").equals(request.get("main_cat"))) {
                videos.add(video);
            }
        }
        videos.sort((a, b) -> Long.compare(Long.parseLong(str(a, "start_date")), Long.parseLong(str(b, "start_date"))));
        for (JsonObject video : videos) {
            String courseId = str(video, "course_id");
            if (!byCourse.has(courseId)) {
                JsonObject course = state.find("courses", "id", courseId);
                JsonObject entry = course == null ? new JsonObject() : card(course);
                entry.addProperty("id", courseId);
                entry.add("live_videos", new JsonArray());
                byCourse.add(courseId, entry);
                courseList.add(entry);
            }
            JsonObject item = video.deepCopy();
            item.remove("main_cat");
            byCourse.getAsJsonObject(courseId).getAsJsonArray("live_videos").add(item);
        }
        JsonArray data = new JsonArray();
        if (courseList.size() > 0) {
            JsonObject group = new JsonObject();
            group.add("course_list", courseList);
            data.add(group);
        }
        return ServerState.ok(data);
    }

    /**
     * The notes (type notes) or tests (type test) related to a video, from the course content: locked unless
     * free or the course is bought; a test with the user's state (null new, 0 started, 1 submitted).
     */
    static JsonObject studyAccess(LocalServer.Request request, ServerState state) {
        String type = request.get("type");
        if (!type.equals("notes") && !type.equals("test")) {
            return ServerState.fail("Unknown type " + type);
        }
        JsonObject access = state.find("video_study_access", "video_id", request.get("video_id"));
        JsonArray data = new JsonArray();
        if (access != null && access.has(type)) {
            for (JsonElement id : access.getAsJsonArray(type)) {
                JsonObject node = state.find("course_content", "id", id.getAsString());
                if (node == null) {
                    continue;
                }
                JsonObject item = node.deepCopy();
                item.remove("questions");
                boolean open = str(node, "is_free").equals("1") || purchased(state, request.get("user_id"), str(node, "course_id"));
                item.addProperty("is_locked", open ? "0" : "1");
                if (type.equals("notes")) {
                    item.addProperty("video_type", "1");
                    if (!item.has("thumbnail_url")) item.addProperty("thumbnail_url", "");
                } else {
                    JsonObject attempt = null;
                    for (JsonElement a : state.array("test_attempts")) {
                        JsonObject row = a.getAsJsonObject();
                        if (str(row, "user_id").equals(request.get("user_id")) && str(row, "test_id").equals(str(node, "id"))) {
                            attempt = row;
                        }
                    }
                    if (attempt != null && !str(attempt, "state").isEmpty()) item.add("state", attempt.get("state"));
                }
                data.add(item);
            }
        }
        return data.size() == 0 ? ServerState.fail("No " + type + " for this video") : ServerState.ok(data);
    }

    /** A course's curriculum: each section (top-level content) with the files below it. */
    static JsonObject curriculum(LocalServer.Request request, ServerState state) {
        String courseId = request.get("course_id");
        if (state.find("courses", "id", courseId) == null) {
            return ServerState.fail("Course not found");
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : state.array("course_content")) {
            JsonObject section = element.getAsJsonObject();
            if (str(section, "course_id").equals(courseId) && str(section, "parent_id").isEmpty()) {
                JsonArray files = new JsonArray();
                collectFiles(state, courseId, str(section, "id"), files);
                JsonObject entry = new JsonObject();
                entry.add("title", section.get("title"));
                entry.add("file_meta", files);
                data.add(entry);
            }
        }
        return ServerState.ok(data);
    }

    private static void collectFiles(ServerState state, String courseId, String parentId, JsonArray into) {
        for (JsonElement element : state.array("course_content")) {
            JsonObject node = element.getAsJsonObject();
            if (!str(node, "course_id").equals(courseId) || !str(node, "parent_id").equals(parentId)) {
                continue;
            }
            if (node.has("file_url") || node.has("test_series_name")) {
                JsonObject file = new JsonObject();
                file.addProperty("title", node.has("title") ? str(node, "title") : str(node, "test_series_name"));
                file.addProperty("thumbnail_url", str(node, "thumbnail_url"));
                file.addProperty("file_url", str(node, "file_url"));
                into.add(file);
            } else {
                collectFiles(state, courseId, str(node, "id"), into);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static boolean purchased(ServerState state, String userId, String courseId) {
        for (JsonElement element : state.array("purchases")) {
            JsonObject row = element.getAsJsonObject();
            if (str(row, "user_id").equals(userId) && str(row, "course_id").equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    private static void addPurchase(ServerState state, String userId, String courseId, String amount) {
        if (purchased(state, userId, courseId)) {
            return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", state.nextId("purchases"));
        row.addProperty("user_id", userId);
        row.addProperty("course_id", courseId);
        row.addProperty("amount", amount);
        state.array("purchases").add(row);
    }

    private static JsonObject card(JsonObject course) {
        JsonObject card = new JsonObject();
        for (String key : new String[]{"id", "title", "course_attribute", "desc_header_image", "course_sp", "mrp", "validity"}) {
            if (course.has(key)) card.add(key, course.get(key));
        }
        return card;
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
