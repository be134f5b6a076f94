/* Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not served here):
 * a path in the in-memory tree of FirebaseDatabase; writes apply at once and notify listeners on the main Looper. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, Collections.unmodifiableList(new ArrayList<>(path)), 0);
    }

    /** A reference to a relative path below this one ("a/b" goes two levels down). */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> p = new ArrayList<>(path);
        p.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, p);
    }

    /** A new child location with a unique key that sorts after all keys pushed before it. */
    public DatabaseReference push() {
        return child(FirebaseDatabase.nextPushId());
    }

    /**
     * Stores value here, replacing what was there. Strings, numbers, booleans, maps, lists and model objects
     * (their fields become child keys) are accepted; null removes the location.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, FirebaseDatabase.toTree(value));
        return Tasks.forResult(null);
    }

    /** Sets each given child (keys may be relative paths) and leaves the other children as they are. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        database.update(path, update);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        database.write(path, null);
        return Tasks.forResult(null);
    }
}
