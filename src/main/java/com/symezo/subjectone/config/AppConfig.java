package com.symezo.subjectone.config;

/**
 * Process-wide settings of the symezo screens: the chosen question bank (car type) and subject,
 * the database-upgrade flag and the ad rotation counters.
 */
public class AppConfig {
    /** Question bank / car type: 0 小车, 1 货车, 2 客车, 3 摩托车. */
    public static int vehicleType = 0;
    /** Exam subject: 1 = 科目一. */
    public static int subjectId = 1;
    /** Set when a question database older than 1020 was replaced; the home screen then remaps chapters. */
    public static boolean legacyDbReplaced = false;
    /** Splash ad rotation counter (mirrored in pref init_ad_type). */
    public static int initAdType = 0;
    /** Dialog / second banner ad rotation counter. */
    public static int adCounter = 0;
    /** Home banner ad rotation counter. */
    public static int rotationCounter = 0;
}
