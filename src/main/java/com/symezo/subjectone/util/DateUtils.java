/*
 * Turns a text date into epoch milliseconds, read with the given pattern in the default time zone.
 */
package com.symezo.subjectone.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * Local time of date read with pattern, in milliseconds; an unreadable date gives 0.
     */
    public static long parseToMillis(String date, String pattern) {
        try {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // Parsing stops where the pattern ends, so trailing text is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
