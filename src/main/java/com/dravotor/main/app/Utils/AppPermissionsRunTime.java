package com.dravotor.main.app.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Run-time permissions. {@link #checkPermission} answers whether all the listed permissions are
 * granted; if not, it asks for the missing ones, and the answer arrives in the activity's
 * onRequestPermissionsResult with the given request code.
 */
public final class AppPermissionsRunTime {

    public enum MyPermissionConstants {
        PERMISSION_READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
        PERMISSION_WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        PERMISSION_CAMERA(Manifest.permission.CAMERA),
        PERMISSION_CALL_PHONE(Manifest.permission.CALL_PHONE);

        private final String permission;

        MyPermissionConstants(String permission) {
            this.permission = permission;
        }

        public String getPermission() {
            return permission;
        }
    }

    private AppPermissionsRunTime() {
    }

    /**
     * @return true when every permission is granted (nothing is asked); false when a request for
     * the missing ones was started
     */
    public static boolean checkPermission(Activity activity, ArrayList<MyPermissionConstants> permissions, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (MyPermissionConstants constant : permissions) {
                if (!isNeeded(constant)) {
                    continue;
                }
                if (ContextCompat.checkSelfPermission(activity, constant.getPermission()) != PackageManager.PERMISSION_GRANTED
                        && !missing.contains(constant.getPermission())) {
                    missing.add(constant.getPermission());
                }
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Shared storage permissions no longer apply on newer Android: the app's own files need none,
     * and the system never grants WRITE from Android 10 nor READ from Android 13.
     */
    private static boolean isNeeded(MyPermissionConstants constant) {
        switch (constant) {
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
            case PERMISSION_READ_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
            default:
                return true;
        }
    }
}
