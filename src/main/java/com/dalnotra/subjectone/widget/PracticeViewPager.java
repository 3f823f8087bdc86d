/*
 * A ViewPager subclass with no added behaviour, offering the constructor used in code and the one
 * used for XML inflation.
 */
package com.dalnotra.subjectone.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The question pager of the exercise screens.
 */
public class PracticeViewPager extends ViewPager {

    public PracticeViewPager(Context context) {
        super(context);
    }

    public PracticeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
