package com.dalnotra.mylibrary.d;

import android.content.Context;

/**
 * 库模块初始化：保存应用 Context。
 */
public class AppInitializer {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
