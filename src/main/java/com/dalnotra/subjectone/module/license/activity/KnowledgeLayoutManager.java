/*
 * Returning false from canScrollVertically stops the grid from scrolling on its own, so vertical
 * drags move the enclosing page. The host argument is taken but not kept.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grids of SpecialTestIndexActivity (the other three managers extend this one); the page scrolls as a whole, so the grid itself does not.
 */
class KnowledgeLayoutManager extends GridLayoutManager {
    KnowledgeLayoutManager(SpecialTestIndexActivity host, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
