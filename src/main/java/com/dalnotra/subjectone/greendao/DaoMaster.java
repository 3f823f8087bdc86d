/*
 * Entry point to the question store. createAllTables and dropAllTables run each DAO's DDL over the
 * seven tables, and OpenHelper runs the creation step when Android first builds the database file.
 * The constructor registers every DAO class so that newSession can build a DaoSession holding one
 * DAO per table. A caller opens a database through OpenHelper, wraps it in a DaoMaster, and then
 * asks it for sessions.
 */
package com.dalnotra.subjectone.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the question store (schema version 1): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to SQLiteOpenHelper. Raising it makes Android call onUpgrade for files created under
     * the older number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Runs one CREATE per table. With ifNotExists false, the first table that already exists
        // throws and the tables after it are not created.
        BaseExamDao.createTable(db, ifNotExists);
        AnswerRecordDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        ExamRecordDao.createTable(db, ifNotExists);
        NoteRecordDao.createTable(db, ifNotExists);
        ExaminationDao.createTable(db, ifNotExists);
        WrongCollectionDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Drops every table with all of its rows. With ifExists false, a missing table throws and
        // stops the remaining drops.
        BaseExamDao.dropTable(db, ifExists);
        AnswerRecordDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        ExamRecordDao.dropTable(db, ifExists);
        NoteRecordDao.dropTable(db, ifExists);
        ExaminationDao.dropTable(db, ifExists);
        WrongCollectionDao.dropTable(db, ifExists);
    }

    /**
     * Opens the store file and creates the tables on first use; schema 1 has no upgrade step.
     */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only when the file is new, so false is safe here and no table can
            // exist yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registerDaoClass puts a DaoConfig for that class into daoConfigMap, and
        // DaoSession's constructor looks every one up there. A DAO left out here makes that lookup
        // return null and the session constructor fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BaseExamDao.class);
        registerDaoClass(AnswerRecordDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(ExamRecordDao.class);
        registerDaoClass(NoteRecordDao.class);
        registerDaoClass(ExaminationDao.class);
        registerDaoClass(WrongCollectionDao.class);
    }

    public DaoSession newSession() {
        // The Session scope caches loaded entities by key. Loading the same id twice within one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
