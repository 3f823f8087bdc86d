/*
 * Reads the device's ANDROID_ID from the system secure settings, turning a missing value into an
 * empty string.
 */
package com.dalnotra.mylibrary.d;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

    /**
     * The ANDROID_ID of the device, or "" when the system has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
