/*
 * Static helpers that keep no state of their own and read only the city_name preference. They
 * cover screen sizes and density conversions, app version and channel from library utilities, the
 * bank names used by the bank screens, and status-bar colouring.
 */
package com.symezo.subjectone.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.util.AppUtils;
import com.dalnotra.subjectone.util.ChannelUtils;

/**
 * Screen sizes, app facts (version, channel, city) and small view helpers.
 */
public class ViewUtils {

    public static int getVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }

    /** The UMENG_CHANNEL meta-data of the manifest, lower-case; "" when none is set. */
    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context).toLowerCase();
    }

    /** True when the chosen city (pref city_name) is Shanghai, whose bank has chapters 107 and 108. */
    public static boolean isShanghai(Context context) {
        // Uses contains rather than equals, so a stored name with a suffix, such as 上海市, still
        // matches.
        return PreferenceUtils.getString(context, "city_name").contains("上海");
    }

    /** Name of a question bank: 0 小车, 1 货车, 2 客车, 3 摩托车. */
    public static String getVehicleTypeName(int vehicleType) {
        // Any code outside 1 to 3, such as -1 or 7, falls through to 小车, the same as 0.
        switch (vehicleType) {
            case 1:
                return "货车";
            case 2:
                return "客车";
            case 3:
                return "摩托车";
            default:
                return "小车";
        }
    }

    public static int getScreenWidth(Context context) {
        // These sizes come from the app's display metrics, which leave out system bars such as a
        // navigation bar; the real variants below include them.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Divides pixels by density: 1080 px at density 2.75 gives about 392.7 dp.
        return metrics.widthPixels / metrics.density;
    }

    private static DisplayMetrics realMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full panel size, including the bars.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** Width of the whole display in px, system bars included. */
    public static int getRealScreenWidth(Activity activity) {
        return realMetrics(activity).widthPixels;
    }

    /** Height of the whole display in px, system bars included. */
    public static int getRealScreenHeight(Activity activity) {
        return realMetrics(activity).heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // Uses the same rounding: 100 px at density 2.75 is about 36.36, which gives 36 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dpFloat(Context context, int px) {
        // Does no rounding, for callers that need the fraction.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Detaches view from its parent so that it can be added to another container. */
    public static void removeFromParent(View view) {
        // A view that still has a parent cannot be added to another container, so it is removed
        // from its parent first. A null view, or one without a ViewGroup parent, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Colours the status bar with the title-bar colour; call before setContentView. */
    public static void initStatusBar(Activity activity) {
        // setStatusBarColor exists only from API 21, so older systems keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This flag lets the window draw the bar background; without it the colour does not
            // show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.symezo_title_bg));
        }
    }
}
