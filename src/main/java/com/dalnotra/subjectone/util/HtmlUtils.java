package com.dalnotra.subjectone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.dalnotra.subjectone.image.ImageLoader;

/**
 * HTML 文本显示：&lt;img src=...&gt; 按 assets 里的路径读取，按给定宽度等比缩放。
 */
public class HtmlUtils {

    /**
     * A maxWidth of 0 or less keeps each picture at its own size.
     */
    public static void setHtmlText(final Context context, TextView textView, String html, final int maxWidth) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Bitmap bitmap = ImageLoader.loadBitmap(context, source);
                if (bitmap == null) {
                    return null;
                }
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (maxWidth > 0 && width > 0) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        };
        textView.setText(Html.fromHtml(html, imageGetter, null));
    }
}
