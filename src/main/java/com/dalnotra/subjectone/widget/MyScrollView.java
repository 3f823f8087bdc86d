/*
 * A ScrollView subclass with no added behaviour. Its three constructors mirror the platform ones,
 * so it can be created in code or inflated from XML with or without a default style.
 */
package com.dalnotra.subjectone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of one mock-test page.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
