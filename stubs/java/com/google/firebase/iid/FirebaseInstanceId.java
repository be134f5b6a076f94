/* Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID / messaging token, served but unable to run
 * here without Google Play services): the token is an id generated on the device, kept in the app's preferences once FirebaseApp is set up
 * (otherwise for the life of the process). No push messages can reach it. */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.local";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token != null) {
            return token;
        }
        FirebaseApp app = FirebaseApp.getInstance();
        SharedPreferences prefs = app == null ? null
                : app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            token = prefs.getString(KEY_TOKEN, null);
        }
        if (token == null) {
            token = "local-" + UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        return token;
    }
}
