/*
 * Reads the build's channel from manifest meta-data and decides two daily red dots from dates kept
 * in SpUtils. Each dot compares today's yyyy-MM-dd string from DateUtils with a stored date. The
 * dot shows until that exact string is stored, so a mark made today hides it until the local date
 * changes.
 */
package com.dalnotra.subjectone.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.subjectone.utils.DateUtils;

/**
 * 渠道号与侧边栏入口红点。红点每天出现一次：点过入口后记下当天日期，当天不再显示。
 */
public class ChannelUtils {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String KEY_CRASH_CLICK_DATE = "crash_click_date";
    private static final String KEY_RED_PACKET_DATE = "red_packet_date";

    /**
     * The UMENG_CHANNEL meta-data of the application, or "" when it is not set.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                // metaData.get returns an Object, and String.valueOf keeps a channel that the
                // manifest parsed as a number, which Bundle.getString would not return as text.
                return String.valueOf(metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to ""
        }
        return "";
    }

    /**
     * 支付宝红包今天还没领过
     */
    public static boolean isRedPacketAvailable(Context context) {
        // Today's string is the receiver, so a missing stored value still compares without a
        // NullPointerException and counts as not yet taken.
        return !DateUtils.getCurrentDate().equals(SpUtils.getString(context, KEY_RED_PACKET_DATE));
    }

    /**
     * Stores today's date, which makes isRedPacketAvailable, and with it isRedDotVisible, false
     * for the rest of the day.
     */
    public static void markRedPacketShown(Context context) {
        SpUtils.putString(context, KEY_RED_PACKET_DATE, DateUtils.getCurrentDate());
    }

    /**
     * 红包入口的红点
     */
    public static boolean isRedDotVisible(Context context) {
        return isRedPacketAvailable(context);
    }

    /**
     * 办卡赚现金入口的红点：今天还没点过（点击时记下 crash_click_date）
     */
    public static boolean isCrashRedDotVisible(Context context) {
        return !DateUtils.getCurrentDate().equals(SpUtils.getString(context, KEY_CRASH_CLICK_DATE));
    }

    /**
     * 两个入口都在时，任一入口有红点就显示
     */
    public static boolean shouldShowBothBadges(Context context) {
        // True if either dot is due: if the packet was shown earlier today but crash_click_date is
        // not today, the result is still true.
        return isRedDotVisible(context) || isCrashRedDotVisible(context);
    }
}
