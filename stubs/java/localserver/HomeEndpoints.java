/*
 * Local server endpoints (stand-in for the app's backend) of the home area: the suggested and latest
 * YouTube videos, a single video, its related videos, and video comments (list, add). Seed data:
 * localserver/home.json.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeEndpoints {

    /** Comments returned per page of get_video_comment. */
    static final int COMMENT_PAGE = 10;

    private HomeEndpoints() {
    }

    static void register(LocalServer server) {
        server.state().load("home.json");
        server.register("get_suggested_data", HomeEndpoints::suggestedData);
        server.register("get_single_video_data", HomeEndpoints::singleVideo);
        server.register("get_videos_for_tag_list", HomeEndpoints::videosForTag);
        server.register("get_video_comment", HomeEndpoints::comments);
        server.register("add_comment", HomeEndpoints::addComment);
    }

    private static JsonObject user(LocalServer.Request request, ServerState state) {
        return state.find("users", "id", request.get("user_id"));
    }

    /** The latest YouTube videos (HomeData.youtubeVedios). */
    static JsonObject suggestedData(LocalServer.Request request, ServerState state) {
        if (user(request, state) == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        JsonObject data = new JsonObject();
        data.add("youtubeVedios", state.array("youtube_videos"));
        return ServerState.ok(data);
    }

    /** One suggested video. */
    static JsonObject singleVideo(LocalServer.Request request, ServerState state) {
        JsonObject video = state.find("suggested_videos", "id", request.get("video_id"));
        return video == null ? ServerState.fail("No video with id " + request.get("video_id")) : ServerState.ok(video);
    }

    /** The other suggested videos of the main category (related videos of related_video_id). */
    static JsonObject videosForTag(LocalServer.Request request, ServerState state) {
        JsonArray videos = new JsonArray();
        for (JsonElement element : state.array("suggested_videos")) {
            JsonObject video = element.getAsJsonObject();
            String mainCat = request.get("main_cat_id");
            if (!video.get("id").getAsString().equals(request.get("related_video_id"))
                    && (mainCat.isEmpty() || mainCat.equals(text(video, "main_cat")))) {
                videos.add(video);
            }
        }
        return ServerState.ok(videos);
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    /** Comments of a video under parent_id ("0" = top level), newest first. */
    private static JsonArray commentsOf(ServerState state, String videoId, String parentId) {
        JsonArray found = new JsonArray();
        JsonArray all = state.array("video_comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject comment = all.get(i).getAsJsonObject();
            if (text(comment, "video_id").equals(videoId) && text(comment, "parent_id").equals(parentId)) {
                found.add(comment);
            }
        }
        return found;
    }

    /** A page of comments, newest first: the first page without last_comment_id, then the ones after it. */
    static JsonObject comments(LocalServer.Request request, ServerState state) {
        if (state.find("suggested_videos", "id", request.get("video_id")) == null) {
            return ServerState.fail("No video with id " + request.get("video_id"));
        }
        String parentId = request.get("parent_id").isEmpty() ? "0" : request.get("parent_id");
        JsonArray all = commentsOf(state, request.get("video_id"), parentId);
        String after = request.get("last_comment_id");
        JsonArray page = new JsonArray();
        boolean started = after.isEmpty();
        for (JsonElement element : all) {
            if (started && page.size() < COMMENT_PAGE) {
                page.add(element);
            }
            started |= text(element.getAsJsonObject(), "id").equals(after);
        }
        return ServerState.ok(page);
    }

    /** Stores a comment (or a reply under parent_id) by the user on the video, or on the post when post_id is sent. */
    static JsonObject addComment(LocalServer.Request request, ServerState state) {
        JsonObject user = user(request, state);
        if (user == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        String of = request.form.containsKey("post_id") ? "post" : "video";
        if (state.find(of.equals("post") ? "posts" : "suggested_videos", "id", request.get(of + "_id")) == null) {
            return ServerState.fail("No " + of + " with id " + request.get(of + "_id"));
        }
        if (request.get("comment").trim().isEmpty()) {
            return ServerState.fail("Please write a comment.");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", state.nextId(of + "_comments"));
        comment.addProperty(of + "_id", request.get(of + "_id"));
        comment.addProperty("parent_id", request.get("parent_id").isEmpty() ? "0" : request.get("parent_id"));
        comment.addProperty("user_id", request.get("user_id"));
        comment.addProperty("name", text(user, "name"));
        comment.addProperty("profile_picture", text(user, "profile_picture"));
        comment.addProperty("comment", request.get("comment").trim());
        comment.addProperty("creation_time", String.valueOf(System.currentTimeMillis()));
        state.array(of + "_comments").add(comment);
        return ServerState.ok(comment);
    }
}
