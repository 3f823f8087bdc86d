/*
 * Works out which start-up permissions are still missing and asks for just those.
 * missingPermissions builds the wanted list and keeps only the entries not yet granted.
 * needRequestPermissions lets the caller choose whether storage counts, but requestPermissions
 * always includes storage.
 */
package com.symezo.subjectone.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the app asks for at start: phone state, and storage when asked to.
 */
public class PermissionHelper {

    private static List<String> missingPermissions(Activity activity, boolean withStorage) {
        List<String> wanted = new ArrayList<>();
        wanted.add(Manifest.permission.READ_PHONE_STATE);
        if (withStorage) {
            wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /** True when one of the permissions is not granted yet. */
    public static boolean needRequestPermissions(Activity activity, boolean withStorage) {
        return !missingPermissions(activity, withStorage).isEmpty();
    }

    /** Asks for the permissions not granted yet; the answer comes to onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, int requestCode) {
        // When nothing is missing, no request is made and onRequestPermissionsResult is never
        // called, so the caller has to go on by itself.
        List<String> missing = missingPermissions(activity, true);
        if (missing.isEmpty()) {
            return;
        }
        // Only missing permissions are asked for: if phone state is granted and storage is not,
        // the array holds just WRITE_EXTERNAL_STORAGE.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }
}
