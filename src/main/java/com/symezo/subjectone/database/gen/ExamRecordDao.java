/*
 * Maps ExamRecord objects to rows of exam_record and back. Properties, the CREATE TABLE text,
 * bindValues and readEntity all share one column order: id, resultid, questionid, cartype,
 * subject, answer, anserstate. The base DAO prepares INSERT and UPDATE statements, fills them
 * through bindValues, and turns query cursors back into objects through readEntity. After an
 * insert it hands the new row id to updateKeyAfterInsert.
 */
package com.symezo.subjectone.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.symezo.subjectone.database.entity.ExamRecord;

/**
 * DAO for table "exam_record" (greenDAO 3, generated style).
 */
public class ExamRecordDao extends AbstractDao<ExamRecord, Long> {

    public static final String TABLENAME = "exam_record";

    /**
     * Properties of entity ExamRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, meaning the column's position in the row. It must
         * match the CREATE TABLE order and the cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Resultid = new Property(1, Long.class, "resultid", false, "resultid");
        public final static Property Questionid = new Property(2, Integer.class, "questionid", false, "questionid");
        public final static Property Cartype = new Property(3, Integer.class, "cartype", false, "cartype");
        public final static Property Subject = new Property(4, Integer.class, "subject", false, "subject");
        public final static Property Answer = new Property(5, String.class, "answer", false, "answer");
        public final static Property Anserstate = new Property(6, Integer.class, "anserstate", false, "anserstate");
    }

    public ExamRecordDao(DaoConfig config) {
        super(config);
    }

    public ExamRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it is the SQLite row id, is assigned when
        // bound as NULL, and is never reused after a delete. No column is NOT NULL, so every field
        // may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"exam_record\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"resultid\" INTEGER," + // 1: resultid
                "\"questionid\" INTEGER," + // 2: questionid
                "\"cartype\" INTEGER," + // 3: cartype
                "\"subject\" INTEGER," + // 4: subject
                "\"answer\" TEXT," + // 5: answer
                "\"anserstate\" INTEGER" + ");"); // 6: anserstate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"exam_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamRecord entity) {
        // Statements are reused from one entity to the next. Clearing first resets every parameter
        // to NULL, so a field skipped below because it is null is stored as NULL, not as the
        // previous entity's value. For example, after a record with answer "B", a record with a
        // null answer leaves parameter 6 NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The parameter index is the ordinal plus one: id binds at 1 and anserstate at 7. A
            // null id leaves _id NULL, so an insert gets a new row id.
            stmt.bindLong(1, id);
        }

        Long resultid = entity.getResultid();
        if (resultid != null) {
            stmt.bindLong(2, resultid);
        }

        Integer questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindLong(3, questionid);
        }

        Integer cartype = entity.getCartype();
        if (cartype != null) {
            stmt.bindLong(4, cartype);
        }

        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(5, subject);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }

        Integer anserstate = entity.getAnserstate();
        if (anserstate != null) {
            stmt.bindLong(7, anserstate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamRecord entity) {
        // Same binding as the method above, for the platform SQLiteStatement. Both must change
        // together, or rows written through one would differ from rows written through the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long resultid = entity.getResultid();
        if (resultid != null) {
            stmt.bindLong(2, resultid);
        }

        Integer questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindLong(3, questionid);
        }

        Integer cartype = entity.getCartype();
        if (cartype != null) {
            stmt.bindLong(4, cartype);
        }

        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(5, subject);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }

        Integer anserstate = entity.getAnserstate();
        if (anserstate != null) {
            stmt.bindLong(7, anserstate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column n is read at
        // offset + n. A NULL column gives a null field rather than 0 or an empty string.
        ExamRecord entity = new ExamRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // resultid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // questionid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cartype
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // subject
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // answer
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // anserstate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResultid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setQuestionid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCartype(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSubject(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnserstate(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExamRecord entity, long rowId) {
        // rowId is the value SQLite gave _id; the first insert into a new table gets 1. Storing it
        // here lets a later update or delete find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamRecord entity) {
        // Unlike getKey, this reads from entity directly, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks ExamRecord as mutable, which the id write in updateKeyAfterInsert and the
        // in-place readEntity rely on.
        return true;
    }

}
