package com.dravotor.main.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravotor.main.app.Batches.Model.AssignmentListModel;
import com.dravotor.main.app.Model.Courses.Faculty;
import com.dravotor.main.app.Model.User;
import com.dravotor.main.app.Practice.Modal.UnitData;
import com.dravotor.main.app.Response.AppPermissionHitResponse;
import com.dravotor.main.app.Response.MasterFeedsHitResponse;
import com.dravotor.main.app.Response.MasterRegistrationResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's preferences: one Android SharedPreferences file, reached through the singleton
 * {@link #getInstance()}. It works from the application context, so it can be used before any
 * activity exists (attachBaseContext reads the language from here).
 * <p>
 * Plain values keep their types. Objects (the logged-in user, cached server answers) are stored
 * as Gson JSON, and every getter parses a fresh copy: changing a returned object changes nothing
 * stored until the matching setter is called.
 * <p>
 * getString never returns null: a missing key gives "" (callers call equals/isEmpty on it).
 */
public class SharedPreference {

    private static final String PREFS_NAME = "app_preferences";

    private static final String KEY_LOGGED_IN_USER = "logged_in_user";
    private static final String KEY_APP_PERMISSION_DATA = "app_permission_hit_data";
    private static final String KEY_MASTER_HIT_DATA = "master_hit_data";
    private static final String KEY_MASTER_REGISTRATION_DATA = "master_registration_data";
    private static final String KEY_FACULTY = "faculty_list";
    private static final String KEY_ASSIGNMENT_DETAIL = "assignment_detail_data";
    private static final String KEY_UNIT_DATA = "unit_data";

    private static SharedPreference instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharedPreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The instance for the running application (a new application, as in tests, gets a new one).
     */
    public static synchronized SharedPreference getInstance() {
        Context appContext = EduSquadzApplication.getAppContext();
        if (instance == null || instance.context != appContext) {
            instance = new SharedPreference(appContext);
        }
        return instance;
    }

    // ---------- plain values ----------

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        String value = preferences.getString(key, defaultValue);
        return value == null ? "" : value;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Removes every key except the given ones (used by sign-out, which keeps the language).
     */
    void clearAllExcept(String... keepKeys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            boolean keep = false;
            for (String keepKey : keepKeys) {
                if (keepKey.equals(key)) {
                    keep = true;
                    break;
                }
            }
            if (!keep) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    // ---------- logged-in user ----------

    /**
     * @return the stored user, or null when nobody is logged in
     */
    public User getLoggedInUser() {
        return readObject(KEY_LOGGED_IN_USER, User.class);
    }

    public void setLoggedInUser(User user) {
        writeObject(KEY_LOGGED_IN_USER, user);
    }

    public void ClearLoggedInUser() {
        remove(KEY_LOGGED_IN_USER);
    }

    // ---------- cached server data ----------

    public AppPermissionHitResponse getAppPermissionHitData() {
        return readObject(KEY_APP_PERMISSION_DATA, AppPermissionHitResponse.class);
    }

    public void setAppPermissionHitData(AppPermissionHitResponse appPermissionHitResponse) {
        writeObject(KEY_APP_PERMISSION_DATA, appPermissionHitResponse);
    }

    /**
     * Reads what {@link #setMasterHitData(MasterFeedsHitResponse)} stored.
     */
    public MasterFeedsHitResponse getMasterHitResponse() {
        return readObject(KEY_MASTER_HIT_DATA, MasterFeedsHitResponse.class);
    }

    public void setMasterHitData(MasterFeedsHitResponse masterFeedsHitResponse) {
        writeObject(KEY_MASTER_HIT_DATA, masterFeedsHitResponse);
    }

    /**
     * Reads what {@link #setMasterRegistrationData(MasterRegistrationResponse)} stored.
     */
    public MasterRegistrationResponse getRegistrationResponse() {
        return readObject(KEY_MASTER_REGISTRATION_DATA, MasterRegistrationResponse.class);
    }

    public void setMasterRegistrationData(MasterRegistrationResponse masterRegistrationResponse) {
        writeObject(KEY_MASTER_REGISTRATION_DATA, masterRegistrationResponse);
    }

    /**
     * The faculty of the course last opened, for the doubt chat of its videos.
     */
    public ArrayList<Faculty> getFaculty() {
        String json = getString(KEY_FACULTY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, new TypeToken<ArrayList<Faculty>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void setFaculty(ArrayList<Faculty> faculty) {
        writeObject(KEY_FACULTY, faculty);
    }

    /**
     * The assignment the assignment detail screen shows.
     */
    public AssignmentListModel getAssignmentDetailData() {
        return readObject(KEY_ASSIGNMENT_DETAIL, AssignmentListModel.class);
    }

    public void setAssignmentDetailData(AssignmentListModel assignmentListModel) {
        writeObject(KEY_ASSIGNMENT_DETAIL, assignmentListModel);
    }

    public UnitData getUnitData() {
        return readObject(KEY_UNIT_DATA, UnitData.class);
    }

    // ---------- JSON helpers ----------

    private <T> T readObject(String key, Class<T> type) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void writeObject(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            putString(key, gson.toJson(value));
        }
    }
}
