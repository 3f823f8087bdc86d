/*
 * Produces and parses yyyy-MM-dd strings and counts calendar days between today and a date. A new
 * SimpleDateFormat is built on each call, so no formatter, which is not thread-safe, is shared.
 * daysUntil clears the time of day on both ends before subtracting, so only the calendar date
 * counts.
 */
package com.dalnotra.subjectone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，日期一律用 yyyy-MM-dd 格式保存。
 */
public class DateUtils {
    public static final String PATTERN = "yyyy-MM-dd";

    public static String getCurrentDate() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * Null when the text is not a yyyy-MM-dd date.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        // Non-lenient parsing rejects an out-of-range month or day instead of rolling it into the
        // next month.
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole calendar days from today to the date: 0 today, 1 tomorrow, negative once it has passed.
     */
    public static int daysUntil(Date date) {
        // Both sides use the default time zone. A target at 23:59 today and a current time of
        // 08:00 both become midnight, so the result is 0.
        Calendar today = startOfDay(new Date());
        Calendar target = startOfDay(date);
        long diff = target.getTimeInMillis() - today.getTimeInMillis();
        // round so that a daylight-saving hour does not cut a day off
        return (int) Math.round(diff / (24.0 * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
