/*
 * Like TagLayoutManager, a KnowledgeLayoutManager whose constructor only forwards host, context
 * and span count.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.content.Context;

class WordPicLayoutManager extends KnowledgeLayoutManager {
    WordPicLayoutManager(SpecialTestIndexActivity host, Context context, int spanCount) {
        super(host, context, spanCount);
    }
}
