/*
 * Lazily opens and caches two greenDAO sessions in static fields. The record database is writable
 * and built through DaoMaster.OpenHelper, while the question file is opened read-only and wrapped
 * by QuestionDaoMaster. All three methods are synchronized on the class, so a reset cannot
 * interleave with a lazy open. After resetSessions, the next getter reopens its file.
 */
package com.symezo.subjectone.examdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.symezo.subjectone.database.gen.DaoMaster;
import com.symezo.subjectone.database.gen.DaoSession;
import com.symezo.subjectone.database.question.QuestionDaoMaster;
import com.symezo.subjectone.database.question.QuestionDaoSession;

/**
 * Holds one greenDAO session per database: the user's records (created on first use) and the
 * question bank copied from R.raw.km1_exam_questions (opened as it is, read-only).
 */
public class DaoSessionProvider {
    public static final String QUESTION_DB_NAME = "km1_exam_questions.db";
    public static final String RECORD_DB_NAME = "km1_exam_records.db";

    private static DaoMaster.OpenHelper recordHelper;
    private static DaoSession recordSession;
    private static SQLiteDatabase questionDb;
    private static QuestionDaoSession questionSession;

    public static synchronized DaoSession getRecordSession(Context context) {
        if (recordSession == null) {
            // The application context is used so that the cached helper does not hold on to the
            // calling activity.
            recordHelper = new DaoMaster.OpenHelper(context.getApplicationContext(), RECORD_DB_NAME);
            recordSession = new DaoMaster(recordHelper.getWritableDb()).newSession();
        }
        return recordSession;
    }

    /**
     * Opens the copied question file; throws SQLiteException when it is missing or unreadable.
     */
    public static synchronized QuestionDaoSession getQuestionSession(Context context) {
        if (questionSession == null) {
            String path = context.getDatabasePath(QUESTION_DB_NAME).getPath();
            // The question file must already exist at the app's database path.
            // NO_LOCALIZED_COLLATORS skips Android's locale setup, which would try to write an
            // android_metadata table that a read-only connection cannot create.
            questionDb = SQLiteDatabase.openDatabase(path, null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            questionSession = new QuestionDaoMaster(questionDb).newSession();
        }
        return questionSession;
    }

    /**
     * Closes both databases; the next get…Session opens the files again.
     */
    public static synchronized void resetSessions() {
        // Each handle is closed before its field is cleared, and the session is cleared as well.
        // The next getter therefore sees null and reopens the file, instead of returning a session
        // over a closed database.
        if (questionDb != null) {
            questionDb.close();
        }
        questionDb = null;
        questionSession = null;
        if (recordHelper != null) {
            recordHelper.close();
        }
        recordHelper = null;
        recordSession = null;
    }
}
