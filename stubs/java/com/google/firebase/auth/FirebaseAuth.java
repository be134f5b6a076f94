/* Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not served here): the code only
 * obtains the instance; nobody signs in through it, so there is no signed-in user. */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
