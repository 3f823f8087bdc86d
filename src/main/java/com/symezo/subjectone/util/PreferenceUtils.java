/*
 * Static getters and setters over one private preferences file shared by every screen. A value
 * written by one screen is read by the others under the same key. The no-default getters fall back
 * to 0 or an empty string.
 */
package com.symezo.subjectone.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The symezo settings file. Missing keys answer the given default (0, "" or false without one).
 */
public class PreferenceUtils {
    private static final String FILE_NAME = "symezo_settings";

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so the preferences hold no activity; any context given
        // reaches the same file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // therefore sees the new value, but a process killed just after may lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    /**
     * This overload lets callers choose a value other than 0 for a key that was never written.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
