/* Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not served here):
 * the in-memory tree has no server, rules or network, so no listener is ever cancelled with one. */
package com.google.firebase.database;

public class DatabaseError {

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
