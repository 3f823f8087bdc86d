/*
 * Maps ExamResult objects to rows of exam_result and back. The base DAO uses bindValues to fill
 * INSERT and UPDATE statements, readEntity to build objects from query cursors, and
 * updateKeyAfterInsert to give a new object its row id. All of them, along with Properties and the
 * CREATE TABLE text, keep the order id, quesitionids, cartype, subject, score, time, usetime.
 * Changing a column means editing every one of these in step.
 */
package com.symezo.subjectone.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.symezo.subjectone.database.entity.ExamResult;

/**
 * DAO for table "exam_result" (greenDAO 3, generated style).
 */
public class ExamResultDao extends AbstractDao<ExamResult, Long> {

    public static final String TABLENAME = "exam_result";

    /**
     * Properties of entity ExamResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are cursor positions relative to the entity's offset and also set bind
         * indexes, which are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Quesitionids = new Property(1, String.class, "quesitionids", false, "quesitionids");
        public final static Property Cartype = new Property(2, Integer.class, "cartype", false, "cartype");
        public final static Property Subject = new Property(3, Integer.class, "subject", false, "subject");
        public final static Property Score = new Property(4, Integer.class, "score", false, "score");
        public final static Property Time = new Property(5, Long.class, "time", false, "time");
        public final static Property Usetime = new Property(6, Long.class, "usetime", false, "usetime");
    }

    public ExamResultDao(DaoConfig config) {
        super(config);
    }

    public ExamResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column types follow the field types: String maps to TEXT, and Integer and Long both
        // map to INTEGER. SQLite stores both integer types as 64-bit values, so time and usetime
        // keep their full Long range.
        db.execSQL("CREATE TABLE " + constraint + "\"exam_result\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"quesitionids\" TEXT," + // 1: quesitionids
                "\"cartype\" INTEGER," + // 2: cartype
                "\"subject\" INTEGER," + // 3: subject
                "\"score\" INTEGER," + // 4: score
                "\"time\" INTEGER," + // 5: time
                "\"usetime\" INTEGER" + ");"); // 6: usetime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"exam_result\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamResult entity) {
        // Clearing is needed because the base DAO reuses prepared statements. Without it, a null
        // score would keep the score bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which SQLite reads as NULL, so _id is assigned
            // on insert.
            stmt.bindLong(1, id);
        }

        String quesitionids = entity.getQuesitionids();
        if (quesitionids != null) {
            // quesitionids is written exactly as held; nothing here splits or checks its content.
            stmt.bindString(2, quesitionids);
        }

        Integer cartype = entity.getCartype();
        if (cartype != null) {
            stmt.bindLong(3, cartype);
        }

        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(4, subject);
        }

        Integer score = entity.getScore();
        if (score != null) {
            // Integer score widens to long for bindLong and is read back with getInt, so any int
            // value makes the round trip unchanged.
            stmt.bindLong(5, score);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }

        Long usetime = entity.getUsetime();
        if (usetime != null) {
            stmt.bindLong(7, usetime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamResult entity) {
        // Mirrors the DatabaseStatement version with the same indexes; keep the two identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String quesitionids = entity.getQuesitionids();
        if (quesitionids != null) {
            stmt.bindString(2, quesitionids);
        }

        Integer cartype = entity.getCartype();
        if (cartype != null) {
            stmt.bindLong(3, cartype);
        }

        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(4, subject);
        }

        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(5, score);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }

        Long usetime = entity.getUsetime();
        if (usetime != null) {
            stmt.bindLong(7, usetime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamResult readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so offset 0 reads a plain query row, and
        // a larger offset reads this entity's columns further along a joined row. isNull is
        // checked first so NULL stays null instead of becoming 0.
        ExamResult entity = new ExamResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // quesitionids
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // cartype
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // score
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // usetime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamResult entity, int offset) {
        // Overwrites every field of an existing object in place, id included, using the same
        // column mapping as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuesitionids(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCartype(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setScore(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUsetime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExamResult entity, long rowId) {
        // rowId comes from the insert; for example, if the table's highest _id so far is 4, the
        // next insert gets 5, and the object now carries that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamResult entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamResult entity) {
        // A false result marks the object as never inserted; entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks ExamResult as mutable, so the base DAO may write the key and fields into it.
        return true;
    }

}
