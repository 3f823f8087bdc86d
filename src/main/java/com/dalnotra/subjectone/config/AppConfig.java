/*
 * Mutable static fields shared by the whole process, without synchronization, that other classes
 * read and write directly: the chosen bank, file paths, screen size, rendering flags and online
 * switches. DataLoader.init replaces dataDir only while it is still empty, so a value set earlier
 * wins.
 */
package com.dalnotra.subjectone.config;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.SubjectType;

/**
 * Process-wide settings of the app. MyApplication fills the paths and the car type, the splash
 * fills the online switches, MenuFragment/BaseActivity change the car type and subject.
 */
public class AppConfig {

    /**
     * carType and subjectType start from these, so code that reads them before any choice is made
     * gets the car, subject-one bank.
     */
    public static final CarType DEFAULT_CAR_TYPE = CarType.CAR;
    public static final SubjectType DEFAULT_SUBJECT_TYPE = SubjectType.ONE;

    /* current bank */
    public static CarType carType = DEFAULT_CAR_TYPE;
    public static SubjectType subjectType = DEFAULT_SUBJECT_TYPE;
    /** bank (province) number and the one used before it */
    public static int sqh = 0;
    public static int lastSqh = 0;
    /** "<sqh>_<car key>_<subject key>_exercise", built by BaseActivity */
    public static String exerciseKey = "";

    /* paths, set by MyApplication and DataLoader.init */
    public static String imageCacheDir = "";
    public static String cacheDir = "";
    /** writable data directory (ends with "/"); question pictures not in the assets are in its "images/" */
    public static String dataDir = "";
    /** asset folder of the question pictures */
    public static String imageDir = "images/";
    public static String packageName = "";
    public static String deviceId = "";

    /* screen */
    public static int screenWidth;
    public static int screenHeight;

    static {
        // Read once when the class loads, from the system resources, so the values do not follow
        // later rotation or resizing.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /* question rendering */
    /** false: explanations are plain text; true: they are HTML */
    public static boolean htmlMode = false;
    /** true: notes are shown through RichTextUtils */
    public static boolean RICH_TEXT_ENABLED = false;
    /** shown while a picture loads */
    public static int placeholderRes = R.drawable.ic_launcher;

    /* online switches (splash); a value of 1 or more closes the entry */
    public static boolean isAdShow = false;
    /**
     * Both booleans start false, so their entries stay hidden until the splash sets them.
     */
    public static boolean isIntegralShow = false;
    public static int integralFlag = 0;
    public static int videoClose = 0;
    public static int h5Close = 0;
    /** the drawer's alipay red-packet entry (online "al_close") */
    public static int alipayClose = 0;
    /** the drawer's cash-reward entry (online "crash_close") */
    public static int crashClose = 0;
    public static int adCounter = 0;

    /** kind of exam whose records the records page lists (1: mock exam) */
    public static int examRecordType = 1;
}
