/*
 * Static helpers for testing, parsing and formatting strings. The string tests and toInt accept
 * null and malformed text without throwing.
 */
package com.dalnotra.subjectone.util;

import java.text.DecimalFormat;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Text that is not a whole number (null, "", "abc", "1.5") gives 0.
     */
    public static int toInt(String str) {
        if (isBlank(str)) {
            return 0;
        }
        try {
            // The text is trimmed first, so " 42 " gives 42. A value past int range such as
            // "3000000000" throws NumberFormatException and so also gives 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }

    /**
     * At most two decimals, trailing zeros dropped: 2.5f gives "2.5", 1000f gives "1000".
     */
    public static String formatFloat(float value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * The times a question has been done, as shown under its answer: 3 gives "3次".
     */
    public static String formatTimes(int times) {
        return times + "次";
    }
}
