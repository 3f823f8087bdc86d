/*
 * Reads the versionCode of the running package from PackageManager and turns a
 * NameNotFoundException into 0, so callers get a number instead of that exception.
 */
package com.dalnotra.subjectone.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AppUtils {

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
