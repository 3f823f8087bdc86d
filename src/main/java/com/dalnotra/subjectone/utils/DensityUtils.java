/*
 * Converts dp and sp to whole pixels using the display metrics of the context's resources.
 */
package com.dalnotra.subjectone.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸单位换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 is 5.0, which casts to 5.
        return (int) (applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (applyDimension(context, TypedValue.COMPLEX_UNIT_SP, sp) + 0.5f);
    }

    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
