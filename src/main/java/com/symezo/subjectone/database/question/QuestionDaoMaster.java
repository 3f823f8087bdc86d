/*
 * Opens greenDAO access to the question database. It registers ExamQuestionsDao's config once, and
 * each newSession hands those configs to a new QuestionDaoSession. A plain SQLiteDatabase is first
 * wrapped in a StandardDatabase so that both constructors end in the same super call. The default
 * session uses IdentityScopeType.None, so entities are not cached between reads.
 */
package com.symezo.subjectone.database.question;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the bundled question database (greenDAO 3, generated style). The file arrives with its
 * table, so this master creates and drops nothing and has no open helper.
 */
public class QuestionDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public QuestionDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public QuestionDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // This registration builds the DaoConfig that every session copies. Without it, the map
        // lookup in QuestionDaoSession would find nothing.
        registerDaoClass(ExamQuestionsDao.class);
    }

    public QuestionDaoSession newSession() {
        return new QuestionDaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    public QuestionDaoSession newSession(IdentityScopeType type) {
        return new QuestionDaoSession(db, type, daoConfigMap);
    }
}
