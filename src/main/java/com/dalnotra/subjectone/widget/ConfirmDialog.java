/*
 * Builds a dialog without a title bar from dialog_confirm and fills in the title and message. It
 * adds one equally wide text button per label to a row and wires each button to the listener at
 * the same index. setStyle recolours those buttons by reading them back from the same layout, so
 * it must run after construction.
 */
package com.dalnotra.subjectone.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.R;

/**
 * 提示对话框：标题、内容和一排按钮，第 i 个按钮点击时调用第 i 个监听（由监听自己关闭对话框）。
 */
public class ConfirmDialog extends Dialog {
    private final LinearLayout buttonLayout;

    public ConfirmDialog(Context context, View.OnClickListener[] listeners, String[] buttons,
                         String title, String message) {
        this(context, listeners, buttons, title, message, true);
    }

    public ConfirmDialog(Context context, View.OnClickListener[] listeners, String[] buttons,
                         String title, String message, boolean cancelable) {
        super(context);
        // Must come before setContentView, because Android refuses window features once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        buttonLayout = (LinearLayout) findViewById(R.id.ly_dialog_buttons);
        for (int i = 0; i < buttons.length; i++) {
            TextView button = new TextView(context);
            button.setText(buttons[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            // The padding is in raw pixels, while setTextSize(16) is in sp.
            button.setPadding(0, 24, 0, 24);
            // Listeners are optional: a null array, or one shorter than buttons, leaves the extra
            // buttons without a click handler.
            if (listeners != null && i < listeners.length) {
                button.setOnClickListener(listeners[i]);
            }
            // Width 0 with weight 1 splits the row evenly, so three buttons each take a third of
            // it whatever their text length.
            buttonLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Style 1 marks the last button as the main action (header colour); 0 keeps all buttons plain.
     */
    public void setStyle(int style) {
        int count = buttonLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView button = (TextView) buttonLayout.getChildAt(i);
            // With two buttons and style 1, index 1 gets header_bg and index 0 gets dialog_text.
            // Any style other than 1 acts like 0.
            boolean main = style == 1 && i == count - 1;
            button.setTextColor(ContextCompat.getColor(getContext(), main ? R.color.header_bg : R.color.dialog_text));
        }
    }
}
