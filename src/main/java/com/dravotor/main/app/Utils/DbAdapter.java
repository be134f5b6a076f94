package com.dravotor.main.app.Utils;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * The app's local tables. Each table is kept in its own file under the app's files dir
 * ("tables/&lt;name&gt;"); the screens only need to empty a table (the cached "colorcode" table
 * is dropped when a new user signs in).
 */
public class DbAdapter {

    private static final String TAG = "DbAdapter";

    private static DbAdapter instance;

    private final Context appContext;
    private final File tablesDir;

    private DbAdapter(Context appContext) {
        this.appContext = appContext;
        tablesDir = new File(appContext.getFilesDir(), "tables");
    }

    public static synchronized DbAdapter getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DbAdapter(appContext);
        }
        return instance;
    }

    /**
     * Removes every row of the table.
     */
    public synchronized void deleteAll(String table) {
        File file = new File(tablesDir, table);
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "cannot empty table " + table);
        }
    }
}
