/*
 * Renders an HTML string into a TextView with Html.fromHtml. An ImageGetter loads each img source
 * through ImageLoader and sizes it to at most maxImageWidth pixels, keeping the aspect ratio.
 */
package com.dalnotra.subjectone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.dalnotra.subjectone.image.ImageLoader;

/**
 * Shows HTML text in a TextView; &lt;img&gt; sources are read from the assets and scaled down to
 * fit maxImageWidth.
 */
public class HtmlUtils {

    public static void setHtmlText(final Context context, TextView textView, String html, final int maxImageWidth) {
        // Null text clears the view instead of passing null to Html.fromHtml.
        if (html == null) {
            textView.setText("");
            return;
        }
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Bitmap bitmap = ImageLoader.loadBitmap(context, source);
                if (bitmap == null) {
                    return null;
                }
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // A limit of 0 or less turns scaling off, and narrower images keep their size. For
                // example, an 800x600 bitmap with 400 allowed becomes 400 wide and 600*400/800 =
                // 300 high; the integer division rounds down.
                if (maxImageWidth > 0 && width > maxImageWidth) {
                    height = height * maxImageWidth / width;
                    width = maxImageWidth;
                }
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        }, null));
    }
}
