package com.dalnotra.subjectone.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：assets 里的图片同步解码；display 的地址（file:// 或 assets 路径）在后台线程解码，完成后在主线程显示。
 */
public class ImageLoader {
    /**
     * Shared by every display call: at most two images decode at once, and further requests wait
     * in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 加载结果回调（主线程）
     */
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    /**
     * Decodes an image under assets/, or null when it is missing or not an image.
     */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        // try-with-resources closes the asset stream whether decoding succeeds or throws. Any
        // exception, such as a missing asset, is turned into null.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows an image under assets/ in the view; a missing image leaves the view as it is.
     */
    public static void load(Context context, String assetPath, ImageView imageView) {
        Bitmap bitmap = loadBitmap(context, assetPath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Short form with no placeholder, no error image and no callback: the view keeps whatever it
     * shows until a decoded bitmap arrives.
     */
    public static void display(Context context, String uri, ImageView imageView) {
        display(context, uri, imageView, 0, 0, null, null);
    }

    /**
     * Shows defaultDrawable (or else placeholderRes) at once, then the image at uri. When the image
     * cannot be loaded, errorRes is shown if it is not 0, otherwise the default stays.
     */
    public static void display(Context context, final String uri, final ImageView imageView, int placeholderRes,
                               final int errorRes, Drawable defaultDrawable, final LoadCallback callback) {
        if (defaultDrawable != null) {
            imageView.setImageDrawable(defaultDrawable);
        } else if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        // The background task captures only the application context, not the passed-in one. The
        // view and callback are still held until the posted result runs.
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(appContext, uri);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode with errorRes 0 leaves the default or placeholder in
                        // place, yet onFailed still fires.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            if (callback != null) callback.onLoaded(bitmap);
                        } else {
                            if (errorRes != 0) imageView.setImageResource(errorRes);
                            if (callback != null) callback.onFailed();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(Context context, String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        if (uri.startsWith("file://")) {
            return BitmapFactory.decodeFile(uri.substring("file://".length()));
        }
        return loadBitmap(context, uri);
    }
}
