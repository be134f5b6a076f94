/* Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not served here):
 * one in-memory JSON-like tree shared by the whole process. Writes change the tree at once and every value
 * listener whose data changed is called on the main Looper, as the real client does after a local write. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Gson turns model objects into JSON trees and back (fields named like the stored keys). */
    static final Gson GSON = new Gson();

    /**
     * Children are ordered by key like the real database: keys that are 32-bit integers first, in numeric
     * order, then all other keys in string order (push() keys therefore sort by creation time).
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIntKey(a), ib = asIntKey(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    /** The whole tree: null (empty), or a TreeMap of String to String/Long/Double/Boolean/TreeMap. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    /**
     * The real getInstance() uses the default FirebaseApp and throws IllegalStateException when
     * that app has not been initialized, but this stub needs no FirebaseApp and always returns its
     * single shared tree.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /**
     * Real Firebase rejects paths containing '.', '#', '$', '[' or ']' with a DatabaseException,
     * but this stub checks no characters. It only splits on '/' and drops empty segments, so
     * "a//b/" reaches the same node as "a/b".
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // ---------------------------------------------------------------- tree access (package-private)

    /** A deep copy of the value at path (null when nothing is stored there). */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Sets the value (already converted with toTree) at path; null removes it. Listeners are told. */
    synchronized void write(List<String> path, Object treeValue) {
        root = setAt(root, path, 0, treeValue);
        dispatchChanges();
    }

    /** Sets several relative paths below base in one step, then tells the listeners once. */
    synchronized void update(List<String> base, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            List<String> path = new ArrayList<>(base);
            path.addAll(split(e.getKey()));
            root = setAt(root, path, 0, toTree(e.getValue()));
        }
        dispatchChanges();
    }

    synchronized void addRegistration(Query query, ValueEventListener listener) {
        Registration r = new Registration(query, listener);
        registrations.add(r);
        r.last = query.compute();
        post(r, r.last);
    }

    synchronized void removeRegistration(Query query, ValueEventListener listener) {
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration r = it.next();
            if (r.listener == listener && r.query.sameSpec(query)) {
                r.active = false;
                it.remove();
            }
        }
    }

    private void dispatchChanges() {
        for (Registration r : new ArrayList<>(registrations)) {
            Object now = r.query.compute();
            if (!Objects.equals(now, r.last)) {
                r.last = now;
                post(r, now);
            }
        }
    }

    private void post(final Registration r, final Object value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (r.active) {
                    r.listener.onDataChange(new DataSnapshot(r.query.ref(), copy(value)));
                }
            }
        });
    }

    private static Object setAt(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
        String key = path.get(i);
        Object child = setAt(map.get(key), path, i + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    static Object copy(Object node) {
        if (node instanceof Map) {
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                out.put((String) e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        return node;
    }

    // ---------------------------------------------------------------- paths and keys

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        if (path == null) return out;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) out.add(part);
        }
        return out;
    }

    private static Integer asIntKey(String key) {
        if (key.isEmpty() || key.length() > 11) return null;
        if (!key.matches("0|-?[1-9][0-9]*")) return null;
        long v = Long.parseLong(key);
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) return null;
        return (int) v;
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static final int[] lastRandChars = new int[12];

    /** 8 characters of the time in milliseconds, then 12 random characters (incremented within one ms). */
    static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameMillisecond = now <= lastPushTime;
        if (sameMillisecond) now = lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        long t = now;
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (t % 64));
            t /= 64;
        }
        if (!sameMillisecond) {
            for (int i = 0; i < 12; i++) lastRandChars[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandChars[i] == 63) {
                lastRandChars[i] = 0;
                i--;
            }
            if (i >= 0) lastRandChars[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandChars[i]);
        return new String(id);
    }

    // ---------------------------------------------------------------- object <-> tree conversion

    /** Converts what a caller passes to setValue/updateChildren into tree form (null when nothing to store). */
    static Object toTree(Object o) {
        if (o == null) return null;
        if (o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return String.valueOf(o);
        if (o instanceof Enum) return ((Enum<?>) o).name();
        if (o instanceof Map) {
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                Object v = toTree(e.getValue());
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out.isEmpty() ? null : out;
        }
        // Real Firebase refuses Java arrays with a DatabaseException and asks for Lists instead,
        // but this stub stores an array like a list, each non-null element under its index key
        // "0", "1" and so on.
        if (o instanceof Collection || o.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            if (o instanceof Collection) items.addAll((Collection<?>) o);
            else for (int i = 0; i < Array.getLength(o); i++) items.add(Array.get(o, i));
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < items.size(); i++) {
                Object v = toTree(items.get(i));
                if (v != null) out.put(String.valueOf(i), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (o instanceof JsonElement) return fromJson((JsonElement) o);
        // Real Firebase maps model objects through public getters and public fields, but Gson here
        // reads every non-transient field, private ones included, and ignores getters, so the
        // stored keys can differ from the real client's.
        return fromJson(GSON.toJsonTree(o));
    }

    private static Object fromJson(JsonElement el) {
        if (el == null || el.isJsonNull()) return null;
        if (el.isJsonPrimitive()) {
            JsonPrimitive p = el.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            String n = p.getAsNumber().toString();
            try {
                return Long.parseLong(n);
            } catch (NumberFormatException e) {
                return Double.parseDouble(n);
            }
        }
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        if (el.isJsonArray()) {
            JsonArray a = el.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                Object v = fromJson(a.get(i));
                if (v != null) out.put(String.valueOf(i), v);
            }
        } else {
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                Object v = fromJson(e.getValue());
                if (v != null) out.put(e.getKey(), v);
            }
        }
        return out.isEmpty() ? null : out;
    }

    /** Tree value to JSON; a map whose keys are mostly the indexes 0..n is read back as an array. */
    static JsonElement toJson(Object node) {
        if (node == null) return JsonNull.INSTANCE;
        if (node instanceof String) return new JsonPrimitive((String) node);
        if (node instanceof Boolean) return new JsonPrimitive((Boolean) node);
        if (node instanceof Number) return new JsonPrimitive((Number) node);
        Map<?, ?> map = (Map<?, ?>) node;
        int maxIndex = -1;
        boolean allIndexes = true;
        for (Object k : map.keySet()) {
            Integer i = asIntKey((String) k);
            if (i == null || i < 0) {
                allIndexes = false;
                break;
            }
            maxIndex = Math.max(maxIndex, i);
        }
        if (allIndexes && maxIndex < 2 * map.size()) {
            JsonArray a = new JsonArray();
            for (int i = 0; i <= maxIndex; i++) a.add(toJson(map.get(String.valueOf(i))));
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<?, ?> e : map.entrySet()) o.add((String) e.getKey(), toJson(e.getValue()));
        return o;
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
