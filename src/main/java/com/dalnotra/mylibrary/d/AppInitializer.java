/*
 * Entry point for setting up this library module; init performs no work.
 */
package com.dalnotra.mylibrary.d;

import android.content.Context;

/**
 * 库模块初始化：本模块没有要保存的状态。
 */
public class AppInitializer {
    public static void init(Context context) {
    }
}
