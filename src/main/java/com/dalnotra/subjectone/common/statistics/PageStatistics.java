/*
 * Keeps one page name in a static field between a start and its end, so pairs must not overlap: a
 * second start replaces the name and the first page's end is never reported.
 */
package com.dalnotra.subjectone.common.statistics;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计：记下当前页面名，开始和结束成对上报。
 */
public class PageStatistics {
    private static String currentPage;

    public static void onPageStart(Activity activity) {
        currentPage = activity.getClass().getSimpleName();
        MobclickAgent.onPageStart(currentPage);
    }

    /**
     * Does nothing when no page was started.
     */
    public static void onPageEnd() {
        if (currentPage != null) {
            MobclickAgent.onPageEnd(currentPage);
            currentPage = null;
        }
    }
}
