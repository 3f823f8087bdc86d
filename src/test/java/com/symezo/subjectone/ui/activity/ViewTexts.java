/*
 * Walks a view tree depth first, in child order, and appends each TextView's text followed by a
 * newline. A test can then search all labels under a view with one contains call.
 */
package com.symezo.subjectone.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Joins the texts of every TextView under a view (test helper). */
final class ViewTexts {
    private ViewTexts() {
    }

    static String of(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Subclasses such as Button count as text views too.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
