/*
 * A KnowledgeLayoutManager with no changes of its own; the constructor passes host, context and
 * span count straight up.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Context;

class TagLayoutManager extends KnowledgeLayoutManager {
    TagLayoutManager(SpecialTestIndexActivity host, Context context, int spanCount) {
        super(host, context, spanCount);
    }
}
