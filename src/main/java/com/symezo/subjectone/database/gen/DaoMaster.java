/*
 * Binds the four record tables to one SQLite database. The static helpers create or drop every
 * table in one call. The constructor registers each DAO class so the base class can build its
 * column configuration. newSession hands that configuration map to a DaoSession. OpenHelper opens
 * the file and builds the tables when the file is new; a DaoMaster is then made from the opened
 * database, and sessions come from it.
 */
package com.symezo.subjectone.database.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the record database (greenDAO 3, generated style): exam results, exam records,
 * exercise records and the mistake/collection book.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Used by both the base class and OpenHelper, so the version recorded in the database file and
     * the one these DAOs expect are always the same number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ExamResultDao.createTable(db, ifNotExists);
        ExamRecordDao.createTable(db, ifNotExists);
        ExerciseRecordDao.createTable(db, ifNotExists);
        MistakeCollectionDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ExamResultDao.dropTable(db, ifExists);
        ExamRecordDao.dropTable(db, ifExists);
        ExerciseRecordDao.dropTable(db, ifExists);
        MistakeCollectionDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ExamResultDao.class);
        registerDaoClass(ExamRecordDao.class);
        registerDaoClass(ExerciseRecordDao.class);
        registerDaoClass(MistakeCollectionDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches one object per key, so loading the same row twice in this session
        // returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a database that has no tables yet, so plain CREATE TABLE
            // without IF NOT EXISTS is enough here.
            createAllTables(db, false);
        }
    }
}
