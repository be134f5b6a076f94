/*
 * Reports whether the device has a connected network by asking the ConnectivityManager for its
 * active network, treating a missing manager or missing network as offline.
 */
package com.dravotor.main.app.Utils.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network availability check.
 */
public final class CheckConnection {

    private CheckConnection() {
    }

    /**
     * @return true when the device has a connected network
     */
    public static boolean isConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the manager gives null, which returns false here instead of
        // throwing.
        return info != null && info.isConnected();
    }
}
