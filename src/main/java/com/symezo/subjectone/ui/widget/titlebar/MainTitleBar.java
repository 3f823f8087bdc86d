/*
 * A home title bar made of three text views from its own layout. Callers set the title and the
 * left text, and attach click actions to the left and right texts. The right text has no setter,
 * so its label comes from the layout. The background colour is set after the XML attributes and
 * overrides any background they give.
 */
package com.symezo.subjectone.ui.widget.titlebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.subjectone.R;

/**
 * Home title bar: the city on the left, the title in the middle, "设置" on the right.
 */
public class MainTitleBar extends RelativeLayout {
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;

    public MainTitleBar(Context context) {
        this(context, null);
    }

    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.symezo_title_bg));
        LayoutInflater.from(context).inflate(R.layout.view_main_title_bar, this, true);
        tvLeft = findViewById(R.id.mtb_left);
        tvTitle = findViewById(R.id.mtb_title);
        tvRight = findViewById(R.id.mtb_right);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    /**
     * The left text, which shows the city, is the click target; passing null removes its click
     * action.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
