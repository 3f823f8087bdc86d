/*
 * While a finger is down or moving, the parent is told not to intercept; on up or cancel the ban
 * is lifted, so the outer scroll view handles the next gesture again.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the enclosing scroll view from taking the gesture while the classification list is
 * touched, so the list scrolls by itself.
 */
class ClassificationTouchListener implements View.OnTouchListener {
    private final SpecialTestIndexActivity host;

    ClassificationTouchListener(SpecialTestIndexActivity host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            int action = event.getActionMasked();
            v.getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        // Returning false leaves the event to the list's own handling, so scrolling and item
        // clicks still work.
        return false;
    }
}
