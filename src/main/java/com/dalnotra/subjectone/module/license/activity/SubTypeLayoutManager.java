/*
 * Passes the host, context and span count unchanged to KnowledgeLayoutManager and adds no
 * behaviour, so SpecialTestIndexActivity gets that layout as its own type.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Context;

class SubTypeLayoutManager extends KnowledgeLayoutManager {
    SubTypeLayoutManager(SpecialTestIndexActivity host, Context context, int spanCount) {
        super(host, context, spanCount);
    }
}
