/*
 * Local server endpoints (stand-in for the app's backend) that the app's start calls: the institute's
 * permissions and the user's chosen categories.
 */
package localserver;

import com.google.gson.JsonObject;

final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(LocalServer server) {
        server.register("app_permission_v1", StartEndpoints::appPermission);
        server.register("app_permission", StartEndpoints::appPermission);
        server.register("get_prefrences", StartEndpoints::preferences);
    }

    /** The institute named by app_id, with the modules it may use and its settings. */
    static JsonObject appPermission(LocalServer.Request request, ServerState state) {
        JsonObject institute = state.find("institutes", "id", request.get("app_id"));
        if (institute == null) {
            return ServerState.fail("No institute with id " + request.get("app_id"));
        }
        JsonObject data = new JsonObject();
        data.add("permission", state.data.get("permission"));
        data.add("configSettings", state.data.get("configSettings"));
        data.add("instituteData", institute);
        return ServerState.ok(data);
    }

    /** The ids of the sub-categories that the user chose, comma-separated (empty when none). */
    static JsonObject preferences(LocalServer.Request request, ServerState state) {
        JsonObject user = state.find("users", "id", request.get("user_id"));
        if (user == null) {
            return ServerState.fail("No user with id " + request.get("user_id"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("cat_id", user.has("cat_id") ? user.get("cat_id").getAsString() : "");
        return ServerState.ok(data);
    }
}
