/*
 * The state of the local server that stands in for the app's backend: a JSON tree seeded from
 * localserver/seed.json (institute, categories, users, ...), changed by the calls that store
 * something, so that later calls return what earlier ones stored.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ServerState {

    public final JsonObject data;
    public final Map<String, byte[]> files = new HashMap<>();
    public String baseUrl = "";

    public ServerState() {
        data = read("seed.json");
    }

    private static JsonObject read(String name) {
        try (InputStream in = ServerState.class.getResourceAsStream("/localserver/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("localserver/" + name + " can't be read", e);
        }
    }

    /** Adds an area's seed data file (in localserver/) to the state: its arrays are appended, other keys set. */
    public void load(String name) {
        for (Map.Entry<String, JsonElement> entry : read(name).entrySet()) {
            if (entry.getValue().isJsonArray() && data.has(entry.getKey())) {
                array(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
            } else {
                data.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The answer of a call that worked. */
    public static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "true");
        answer.addProperty("message", "Success");
        answer.add("data", payload);
        return answer;
    }

    /** The answer of a call that was refused, with the message that the app shows. */
    public static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "false");
        answer.addProperty("message", message);
        answer.addProperty("auth_code", "");
        return answer;
    }

    public JsonArray array(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The object of the array under key whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement element : array(key)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** A new id for the array under key: one more than the largest there. */
    public String nextId(String key) {
        long max = 0;
        for (JsonElement element : array(key)) {
            JsonElement id = element.getAsJsonObject().get("id");
            if (id != null) {
                max = Math.max(max, Long.parseLong(id.getAsString()));
            }
        }
        return String.valueOf(max + 1);
    }

    /** The bytes served at path: an uploaded file, or the placeholder image for any /img/ path. */
    public byte[] file(String path) {
        if (files.containsKey(path)) {
            return files.get(path);
        }
        if (path.startsWith("/img/")) {
            try (InputStream in = ServerState.class.getResourceAsStream("/localserver/placeholder.png")) {
                return in.readAllBytes();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }
}
