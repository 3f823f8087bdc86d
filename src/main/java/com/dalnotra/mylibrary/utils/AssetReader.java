/*
 * Static helpers over the app's AssetManager: one checks that an asset opens, the other copies the
 * whole asset into memory in 4 KB chunks and decodes it as UTF-8.
 */
package com.dalnotra.mylibrary.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 目录读取工具
 */
public class AssetReader {

    /**
     * True when the asset file can be opened.
     */
    public static boolean exists(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The whole asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Missing and empty assets both give ""; call exists() first when the two must be told
            // apart.
            return "";
        }
    }
}
