/* Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served here): a view of a
 * path in the in-memory tree of FirebaseDatabase, optionally limited to its last children by key. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    /** 0: all children; otherwise only the last limitLast children (in key order). */
    final int limitLast;

    Query(FirebaseDatabase database, List<String> path, int limitLast) {
        this.database = database;
        this.path = path;
        this.limitLast = limitLast;
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(database, path, limit);
    }

    /** Calls listener.onDataChange on the main Looper now and after every change of this query's data. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addRegistration(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeRegistration(this, listener);
    }

    DatabaseReference ref() {
        return new DatabaseReference(database, path);
    }

    boolean sameSpec(Query other) {
        return path.equals(other.path) && limitLast == other.limitLast;
    }

    /** The current value of this query (a private copy). */
    Object compute() {
        Object value = database.read(path);
        if (limitLast > 0 && value instanceof Map) {
            Map<?, ?> all = (Map<?, ?>) value;
            List<Map.Entry<?, ?>> entries = new ArrayList<Map.Entry<?, ?>>(all.entrySet());
            TreeMap<String, Object> last = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
            for (int i = Math.max(0, entries.size() - limitLast); i < entries.size(); i++) {
                last.put((String) entries.get(i).getKey(), entries.get(i).getValue());
            }
            return last;
        }
        return value;
    }
}
