/*
 * Wraps both touch entry points of ViewPager in a catch. That way the pager keeps working after a
 * bad multi-touch sequence from a zoomable child, and the failing event is simply reported as not
 * handled.
 */
package com.symezo.subjectone.ui.widget.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pictures: a pinch inside a page can end with a pointer index the pager
 * no longer knows, which ViewPager answers with IllegalArgumentException; such events are dropped.
 */
public class CommonViewPager extends ViewPager {

    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept, so the child page keeps the
            // gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as unconsumed, and the dropped event does not move
            // the page.
            return false;
        }
    }
}
