package com.dalnotra.subjectone.module.license.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid of SpecialTestIndexActivity; the page scrolls as a whole, so the grid itself does not.
 */
class TagLayoutManager extends GridLayoutManager {
    TagLayoutManager(SpecialTestIndexActivity host, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
