package com.dravotor.main.app.Utils.OfflineData;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once per app run; it ends itself when the user swipes the app away from the recent
 * apps, so no stale instance of it is kept.
 */
public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }
}
