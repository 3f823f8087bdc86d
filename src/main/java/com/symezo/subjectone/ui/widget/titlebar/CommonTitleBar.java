/*
 * A title bar that inflates its own layout into itself and paints the shared title colour. It
 * turns the back arrow into a press of the host's back key, so each screen's own onBackPressed
 * handling and closing animation apply.
 */
package com.symezo.subjectone.ui.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.R;

/**
 * Title bar of the inner screens: a back arrow that acts as the back key, and the title.
 */
public class CommonTitleBar extends RelativeLayout {
    private final TextView tvTitle;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super has applied the XML attributes, so this colour replaces any background
        // given in a layout.
        setBackgroundColor(ContextCompat.getColor(context, R.color.symezo_title_bg));
        LayoutInflater.from(context).inflate(R.layout.view_common_title_bar, this, true);
        tvTitle = findViewById(R.id.ctb_title);
        findViewById(R.id.ctb_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the view's context is the activity itself; with a wrapped context
                // the arrow does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
