/* Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database, not served here):
 * called on the main Looper with the data of a location when listening starts and after each change. */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
