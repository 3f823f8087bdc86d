/*
 * Static entry points for bundled content. Text and bitmaps from assets are read through library
 * helpers. copyRawFile streams a raw resource onto disk at a path the caller chooses.
 */
package com.symezo.subjectone.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalnotra.mylibrary.utils.AssetReader;
import com.dalnotra.subjectone.image.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads bundled assets and raw resources.
 */
public class AssetImageLoader {

    /** The asset's text (UTF-8), or "" when it cannot be read. */
    public static String readAsset(Context context, String fileName) {
        return AssetReader.readAsset(context, fileName);
    }

    /** The decoded asset image, or null when it is missing or not an image. */
    public static Bitmap loadBitmap(Context context, String fileName) {
        return ImageLoader.loadBitmap(context, fileName);
    }

    /**
     * Copies a raw resource to destPath, creating its folder and replacing any existing file.
     */
    public static void copyRawFile(Context context, String destPath, int rawResId) throws IOException {
        File dest = new File(destPath);
        File dir = dest.getParentFile();
        // If a missing folder cannot be made, the copy stops before any stream is opened. A path
        // with no parent folder skips this check.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // try-with-resources closes both streams even when a read or write throws, and the
        // IOException then reaches the caller. Passing false for append truncates an existing file
        // first, so a longer older file leaves no tail.
        try (InputStream in = context.getResources().openRawResource(rawResId);
             OutputStream out = new FileOutputStream(dest, false)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in chunks of up to 8192 bytes; for example, a 20000-byte resource takes
            // writes of 8192, 8192 and 3616 bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
