/*
 * Local server endpoints (stand-in for the app's backend) of the feed and community: the fan wall
 * (posts paged by last_post_id, filtered by type, subject, tag, stream and search text), single posts,
 * new posts and MCQs, mentor requests, likes and comments, followers and following, reward points and cash-back claims, and feedback queries.
 * Seed data: localserver/feeds.json.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class FeedsEndpoints {

    static final int POST_PAGE = 20;
    static final int FOLLOW_PAGE = 10;
    static final int MIN_CLAIM = 1000;

    private FeedsEndpoints() {
    }

    static void register(LocalServer server) {
        server.state().load("feeds.json");
        server.register("get_fan_wall_for_user", FeedsEndpoints::fanWall);
        server.register("get_single_post_data_for_user", FeedsEndpoints::singlePost);
        server.register("add_post", (r, s) -> addPost(r, s, r.get("post_type"), r.get("text")));
        server.register("add_mcq", (r, s) -> addPost(r, s, "user_post_type_mcq", r.get("question")));
        server.register("set_mentor", FeedsEndpoints::setMentor);
        server.register("like_post", (r, s) -> like(r, s, true));
        server.register("dislike_post", (r, s) -> like(r, s, false));
        server.register("get_post_comment", FeedsEndpoints::comments);
        server.register("suggested_post", FeedsEndpoints::suggestedPosts);
        server.register("followers_list", (r, s) -> follows(r, s, "follow_user_id", "user_id"));
        server.register("following_list", (r, s) -> follows(r, s, "user_id", "follow_user_id"));
        server.register("get_user_rewards", FeedsEndpoints::rewards);
        server.register("get_reward_transaction", FeedsEndpoints::rewardTransactions);
        server.register("user_cash_claim_report", FeedsEndpoints::unsettledClaims);
        server.register("update_bank_detail", FeedsEndpoints::updateBankDetail);
        server.register("claim_cash_back", FeedsEndpoints::claimCashBack);
        server.register("submit_query", FeedsEndpoints::submitQuery);
    }

    // ---------------------------------------------------------------- posts

    /**
     * One page (newest first) of the posts after last_post_id. The query picks the kind: get_expert_post,
     * get_mentor_post, get_follower_post (owners that user_id follows), is_watcher (the posts of user_id,
     * seen by is_watcher), get_only_feed (a stream id, empty = all). subject_id ("3, 7"), tag_id and
     * search_text narrow it further. An empty first page is refused with "No Feeds found."; a later one
     * is an empty list.
     */
    static JsonObject fanWall(LocalServer.Request request, ServerState state) {
        String watcher = request.form.containsKey("is_watcher") ? request.get("is_watcher") : request.get("user_id");
        if (state.find("users", "id", watcher) == null) {
            return ServerState.fail("No user with id " + watcher);
        }
        Set<String> subjects = split(request.get("subject_id"));
        Set<String> followed = new HashSet<>();
        for (JsonElement e : state.array("follows")) {
            if (str(e.getAsJsonObject(), "user_id").equals(request.get("user_id"))) {
                followed.add(str(e.getAsJsonObject(), "follow_user_id"));
            }
        }
        String search = request.get("search_text").toLowerCase(Locale.ROOT);
        JsonArray page = new JsonArray();
        for (JsonObject post : newestFirst(state.array("posts"), request.get("last_post_id"))) {
            JsonObject owner = state.find("users", "id", str(post, "user_id"));
            if (owner == null
                    || request.form.containsKey("is_watcher") && !str(post, "user_id").equals(request.get("user_id"))
                    || "1".equals(request.get("get_expert_post")) && !"1".equals(str(owner, "is_expert"))
                    || "1".equals(request.get("get_mentor_post")) && !"1".equals(str(owner, "is_mentor"))
                    || "1".equals(request.get("get_follower_post")) && !followed.contains(str(owner, "id"))
                    || !request.get("get_only_feed").isEmpty() && post.has("stream_id") && !request.get("get_only_feed").equals(str(post, "stream_id"))
                    || !subjects.isEmpty() && !subjects.contains(str(post, "subject_id"))
                    || !request.get("tag_id").isEmpty() && !request.get("tag_id").equals(str(post, "tag_id"))
                    || !request.get("post_searching").isEmpty() && !request.get("post_searching").equals(str(post, "post_type"))
                    || !request.get("dose_id").isEmpty() && !request.get("dose_id").equals(str(post, "dose_id"))
                    || !search.isEmpty() && !(str(post, "text") + " " + str(owner, "name")).toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            page.add(postView(post, watcher, state));
            if (page.size() == POST_PAGE) {
                break;
            }
        }
        if (page.size() == 0 && request.get("last_post_id").isEmpty()) {
            return ServerState.fail("No Feeds found.");
        }
        return ServerState.ok(page);
    }

    static JsonObject singlePost(LocalServer.Request request, ServerState state) {
        JsonObject post = state.find("posts", "id", request.get("post_id"));
        if (post == null) {
            return ServerState.fail("This post is no longer available.");
        }
        return ServerState.ok(postView(post, request.get("user_id"), state));
    }

    /** Stores a post of the user from the fields sent, newest of all, with its type and text. */
    static JsonObject addPost(LocalServer.Request request, ServerState state, String type, String text) {
        if (state.find("users", "id", request.get("user_id")) == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        JsonObject post = new JsonObject();
        request.form.forEach(post::addProperty);
        post.addProperty("id", state.nextId("posts"));
        post.addProperty("post_type", type);
        post.addProperty("text", text.trim());
        post.addProperty("creation_time", String.valueOf(System.currentTimeMillis()));
        state.array("posts").add(post);
        JsonObject answer = ServerState.ok(postView(post, request.get("user_id"), state));
        answer.addProperty("message", "Your post is shared.");
        return answer;
    }

    /** Stores the user's request to become a mentor. */
    static JsonObject setMentor(LocalServer.Request request, ServerState state) {
        if (state.find("users", "id", request.get("user_id")) == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        JsonObject mentorRequest = new JsonObject();
        mentorRequest.addProperty("id", state.nextId("mentor_requests"));
        mentorRequest.addProperty("user_id", request.get("user_id"));
        mentorRequest.addProperty("creation_time", String.valueOf(System.currentTimeMillis()));
        state.array("mentor_requests").add(mentorRequest);
        JsonObject answer = ServerState.ok(mentorRequest);
        answer.addProperty("message", "Your request to become a mentor is sent.");
        return answer;
    }

    /** Posts whose text shares a word (3+ letters) with string_to_match, newest first. */
    static JsonObject suggestedPosts(LocalServer.Request request, ServerState state) {
        List<String> words = new ArrayList<>();
        for (String word : request.get("string_to_match").toLowerCase(Locale.ROOT).split("\\W+")) {
            if (word.length() >= 3) {
                words.add(word);
            }
        }
        JsonArray found = new JsonArray();
        for (JsonObject post : newestFirst(state.array("posts"), "")) {
            String text = str(post, "text").toLowerCase(Locale.ROOT);
            if (words.stream().anyMatch(text::contains) && found.size() < POST_PAGE) {
                found.add(postView(post, request.get("user_id"), state));
            }
        }
        return found.size() == 0 ? ServerState.fail("No matching posts.") : ServerState.ok(found);
    }

    static JsonObject like(LocalServer.Request request, ServerState state, boolean like) {
        if (state.find("posts", "id", request.get("post_id")) == null) {
            return ServerState.fail("This post is no longer available.");
        }
        JsonArray likes = state.array("post_likes");
        for (int i = likes.size() - 1; i >= 0; i--) {
            JsonObject l = likes.get(i).getAsJsonObject();
            if (str(l, "post_id").equals(request.get("post_id")) && str(l, "user_id").equals(request.get("user_id"))) {
                likes.remove(i);
            }
        }
        if (like) {
            JsonObject l = new JsonObject();
            l.addProperty("post_id", request.get("post_id"));
            l.addProperty("user_id", request.get("user_id"));
            likes.add(l);
        }
        return ServerState.ok(new JsonObject());
    }

    /** The comments of post_id after last_comment_id (oldest first), each with the commenter's name. */
    static JsonObject comments(LocalServer.Request request, ServerState state) {
        JsonArray out = new JsonArray();
        long after = request.get("last_comment_id").isEmpty() ? 0 : Long.parseLong(request.get("last_comment_id"));
        for (JsonElement e : state.array("post_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "post_id").equals(request.get("post_id")) && Long.parseLong(str(c, "id")) > after) {
                JsonObject row = c.deepCopy();
                JsonObject user = state.find("users", "id", str(c, "user_id"));
                row.addProperty("name", user == null ? "" : str(user, "name"));
                row.addProperty("time", str(c, "creation_time"));
                out.add(row);
            }
        }
        return ServerState.ok(out);
    }

    private static JsonObject postView(JsonObject post, String watcher, ServerState state) {
        JsonObject view = post.deepCopy();
        JsonObject owner = state.find("users", "id", str(post, "user_id"));
        JsonObject info = new JsonObject();
        info.addProperty("id", str(post, "user_id"));
        info.addProperty("name", owner == null ? "" : str(owner, "name"));
        info.addProperty("profile_picture", owner == null ? "" : str(owner, "profile_picture"));
        view.add("post_owner_info", info);
        view.addProperty("creation_time", String.valueOf(time(post)));
        int likes = 0;
        boolean liked = false;
        for (JsonElement e : state.array("post_likes")) {
            if (str(e.getAsJsonObject(), "post_id").equals(str(post, "id"))) {
                likes++;
                liked |= str(e.getAsJsonObject(), "user_id").equals(watcher);
            }
        }
        int comments = 0;
        for (JsonElement e : state.array("post_comments")) {
            comments += str(e.getAsJsonObject(), "post_id").equals(str(post, "id")) ? 1 : 0;
        }
        view.addProperty("likes", String.valueOf(likes));
        view.addProperty("comments", String.valueOf(comments));
        view.addProperty("is_liked", liked ? "1" : "0");
        return view;
    }

    // ---------------------------------------------------------------- follows

    /**
     * One page (newest first, after last_follow_id) of the follow rows whose `match` field is user_id;
     * viewable_user is the user named by the row's `other` field, with the counts.
     */
    static JsonObject follows(LocalServer.Request request, ServerState state, String match, String other) {
        if (state.find("users", "id", request.get("user_id")) == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        JsonArray page = new JsonArray();
        for (JsonObject row : newestFirst(state.array("follows"), request.get("last_follow_id"))) {
            if (str(row, match).equals(request.get("user_id")) && page.size() < FOLLOW_PAGE) {
                JsonObject user = state.find("users", "id", str(row, other));
                JsonObject entry = new JsonObject();
                entry.addProperty("id", str(row, "id"));
                entry.addProperty("user_id", str(row, other));
                entry.add("viewable_user", user == null ? JsonNull.INSTANCE : withCounts(user, state));
                page.add(entry);
            }
        }
        return ServerState.ok(page);
    }

    private static JsonObject withCounts(JsonObject user, ServerState state) {
        JsonObject copy = user.deepCopy();
        int followers = 0, following = 0, posts = 0;
        for (JsonElement e : state.array("follows")) {
            followers += str(e.getAsJsonObject(), "follow_user_id").equals(str(user, "id")) ? 1 : 0;
            following += str(e.getAsJsonObject(), "user_id").equals(str(user, "id")) ? 1 : 0;
        }
        for (JsonElement e : state.array("posts")) {
            posts += str(e.getAsJsonObject(), "user_id").equals(str(user, "id")) ? 1 : 0;
        }
        copy.addProperty("followers_count", String.valueOf(followers));
        copy.addProperty("following_count", String.valueOf(following));
        copy.addProperty("post_count", String.valueOf(posts));
        return copy;
    }

    // ---------------------------------------------------------------- rewards

    /**
     * The user's points (the sum of their reward transactions), the referral points, the cash balance
     * (cash earned less every claim), the unsettled amount (pending claims, null when none) and the bank
     * details (null when none saved).
     */
    static JsonObject rewards(LocalServer.Request request, ServerState state) {
        String userId = request.get("user_id");
        if (state.find("users", "id", userId) == null) {
            return ServerState.fail("No user with id " + userId);
        }
        JsonObject reward = state.find("rewards", "user_id", userId);
        long earned = 0;
        for (JsonElement e : state.array("reward_transactions")) {
            if (str(e.getAsJsonObject(), "user_id").equals(userId)) {
                earned += Long.parseLong(str(e.getAsJsonObject(), "reward_points"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("reward_points", reward == null ? "0" : str(reward, "reward_points"));
        data.addProperty("conversion_rate", reward == null ? "0" : str(reward, "conversion_rate"));
        data.addProperty("refer_points", reward == null ? "0" : str(reward, "refer_points"));
        data.addProperty("total_earned_point", String.valueOf(earned));
        long pending = claimed(state, userId, true);
        data.addProperty("unsataled_amount", pending == 0 ? null : String.valueOf(pending));
        JsonObject cash = new JsonObject();
        cash.addProperty("current_cash_bal", String.valueOf(balance(state, userId)));
        data.add("cashBack", cash);
        JsonObject bank = state.find("bank_details", "user_id", userId);
        data.add("bank_detail", bank == null ? JsonNull.INSTANCE : bank);
        return ServerState.ok(data);
    }

    /** The user's reward transactions after last_id (newest first), of reward_type when one is given. */
    static JsonObject rewardTransactions(LocalServer.Request request, ServerState state) {
        JsonArray page = new JsonArray();
        for (JsonObject t : newestFirst(state.array("reward_transactions"), request.get("last_id"))) {
            if (str(t, "user_id").equals(request.get("user_id")) && page.size() < POST_PAGE
                    && (request.get("reward_type").isEmpty() || request.get("reward_type").equals(str(t, "reward_type")))
                    && (request.get("target_user_name").isEmpty() || str(t, "target_user_name").contains(request.get("target_user_name")))) {
                page.add(t);
            }
        }
        return ServerState.ok(page);
    }

    static JsonObject unsettledClaims(LocalServer.Request request, ServerState state) {
        JsonArray out = new JsonArray();
        for (JsonObject c : newestFirst(state.array("cash_claims"), "")) {
            if (str(c, "user_id").equals(request.get("user_id")) && "Pending".equals(str(c, "status"))) {
                out.add(c);
            }
        }
        return ServerState.ok(out);
    }

    static JsonObject updateBankDetail(LocalServer.Request request, ServerState state) {
        List<String> keys = Arrays.asList("name", "mobile", "bank_name", "ifsc_code", "branch_name", "acc_no");
        for (String key : keys) {
            if (request.get(key).trim().isEmpty()) {
                return ServerState.fail("Please fill in " + key.replace('_', ' ') + ".");
            }
        }
        JsonObject bank = state.find("bank_details", "user_id", request.get("user_id"));
        if (bank == null) {
            bank = new JsonObject();
            bank.addProperty("user_id", request.get("user_id"));
            state.array("bank_details").add(bank);
        }
        for (String key : keys) {
            bank.addProperty(key, request.get(key).trim());
        }
        return ServerState.ok(bank);
    }

    /** A claim of at least 1000 and at most the balance becomes a pending (unsettled) claim. */
    static JsonObject claimCashBack(LocalServer.Request request, ServerState state) {
        String userId = request.get("user_id");
        long amount;
        try {
            amount = Long.parseLong(request.get("amount").trim());
        } catch (NumberFormatException e) {
            return ServerState.fail("Enter a whole amount.");
        }
        if (amount < MIN_CLAIM || amount > balance(state, userId)) {
            return ServerState.fail("You can claim from " + MIN_CLAIM + " up to your balance of " + balance(state, userId) + ".");
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("id", state.nextId("cash_claims"));
        claim.addProperty("user_id", userId);
        claim.addProperty("amount", String.valueOf(amount));
        claim.addProperty("status", "Pending");
        claim.addProperty("creation_time", String.valueOf(System.currentTimeMillis()));
        state.array("cash_claims").add(claim);
        JsonObject answer = ServerState.ok(claim);
        answer.addProperty("message", "Your claim of " + amount + " is sent for settlement.");
        return answer;
    }

    private static long balance(ServerState state, String userId) {
        JsonObject reward = state.find("rewards", "user_id", userId);
        return (reward == null ? 0 : Long.parseLong(str(reward, "cash_earned"))) - claimed(state, userId, false);
    }

    private static long claimed(ServerState state, String userId, boolean pendingOnly) {
        long sum = 0;
        for (JsonElement e : state.array("cash_claims")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "user_id").equals(userId) && (!pendingOnly || "Pending".equals(str(c, "status")))) {
                sum += Long.parseLong(str(c, "amount"));
            }
        }
        return sum;
    }

    // ---------------------------------------------------------------- help

    /** Stores a feedback query; title and description are required, file (an uploaded image URL) is not. */
    static JsonObject submitQuery(LocalServer.Request request, ServerState state) {
        if (state.find("users", "id", request.get("user_id")) == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        if (request.get("title").trim().isEmpty() || request.get("description").trim().isEmpty()) {
            return ServerState.fail("Please enter a title and a description.");
        }
        JsonObject query = new JsonObject();
        query.addProperty("id", state.nextId("help_queries"));
        for (String key : Arrays.asList("user_id", "title", "description", "category", "file")) {
            query.addProperty(key, request.get(key));
        }
        query.addProperty("creation_time", String.valueOf(System.currentTimeMillis()));
        state.array("help_queries").add(query);
        JsonObject answer = ServerState.ok(query);
        answer.addProperty("message", "Thank you! Your query has been submitted.");
        return answer;
    }

    // ---------------------------------------------------------------- borrowed (hub's list)

    // ---------------------------------------------------------------- helpers

    /** The rows of the array with a numeric id below `before` (all when empty), highest id first. */
    /** The rows newest first (by creation time, then id) that come after the row with id before ("" = all). */
    private static List<JsonObject> newestFirst(JsonArray array, String before) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> time(b) != time(a) ? Long.compare(time(b), time(a))
                : Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id"))));
        if (before == null || before.isEmpty()) {
            return rows;
        }
        for (int i = 0; i < rows.size(); i++) {
            if (str(rows.get(i), "id").equals(before)) {
                return rows.subList(i + 1, rows.size());
            }
        }
        return new ArrayList<>();
    }

    /** A row's creation time; seeded rows may give it as hours before now (hours_ago). */
    private static long time(JsonObject row) {
        if (row.has("creation_time")) {
            return Long.parseLong(str(row, "creation_time"));
        }
        long hours = row.has("hours_ago") ? row.get("hours_ago").getAsLong() : 0;
        return System.currentTimeMillis() / 60_000L * 60_000L - hours * 3600_000L;
    }

    private static Set<String> split(String ids) {
        Set<String> set = new HashSet<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                set.add(id.trim());
            }
        }
        return set;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
