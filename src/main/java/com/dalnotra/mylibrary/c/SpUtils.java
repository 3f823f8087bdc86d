/*
 * Thin static wrappers that read and write typed values in one private SharedPreferences file;
 * every call looks the file up again from the given context, so callers keep no state.
 */
package com.dalnotra.mylibrary.c;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，所有键都存在同一个文件里。
 */
public class SpUtils {
    private static final String FILE_NAME = "subjectone_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives "".
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
