/* Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served here):
 * an immutable copy of the data at one location of the in-memory tree. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    /** null, String, Long, Double, Boolean or a key-ordered Map of those. */
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    /** The direct children in key order (empty when this is a leaf or holds nothing). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /**
     * The data as an instance of valueType: a String/Long/Boolean/... for leaves, or a model object whose
     * fields are filled from the child keys of the same names. Null when nothing is stored here.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType == Object.class) {
            return valueType.cast(FirebaseDatabase.copy(value));
        }
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.toJson(value), valueType);
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
