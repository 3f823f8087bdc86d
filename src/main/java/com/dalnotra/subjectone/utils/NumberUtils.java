/*
 * Formats statistic percentages with a new DecimalFormat on each call, so no formatter instance is
 * shared between callers.
 */
package com.dalnotra.subjectone.utils;

import java.text.DecimalFormat;

/**
 * Number formatting for the statistics screens.
 */
public class NumberUtils {

    /**
     * A percentage with at most one decimal: 70.0 gives "70", 88.57 gives "88.6".
     */
    public static String formatPercent(double percent) {
        return new DecimalFormat("0.#").format(percent);
    }
}
