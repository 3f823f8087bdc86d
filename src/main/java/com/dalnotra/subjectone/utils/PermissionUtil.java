/*
 * Checks and requests the two runtime permissions listed in PERMISSIONS. The check collects those
 * not yet granted, and the request asks only for that list.
 */
package com.dalnotra.subjectone.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：读取设备状态和写外部存储。
 */
public class PermissionUtil {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Keeps the order of PERMISSIONS; an empty list means both are granted.
     */
    private static List<String> missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static boolean hasMissingPermissions(Activity activity) {
        return !missingPermissions(activity).isEmpty();
    }

    /**
     * Asks only for the permissions not yet granted; the answer arrives in the activity's
     * onRequestPermissionsResult with this request code.
     */
    public static void requestPermissions(Activity activity, int requestCode) {
        List<String> missing = missingPermissions(activity);
        // When nothing is missing, no request is made, so onRequestPermissionsResult is not called
        // and the caller must not wait for it.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
