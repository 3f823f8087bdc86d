/*
 * Maps ExerciseRecord objects to rows of exercise_record and back. It has eight columns, in the
 * order id, questionid, cartype, subject, chapterid, classid, answer, anserstate. Properties, the
 * CREATE TABLE text, both bindValues methods and both readEntity methods rely on that order. The
 * base DAO binds entities into prepared statements, reads cursor rows back through readEntity, and
 * sets the key through updateKeyAfterInsert after an insert.
 */
package com.symezo.subjectone.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.symezo.subjectone.database.entity.ExerciseRecord;

/**
 * DAO for table "exercise_record" (greenDAO 3, generated style).
 */
public class ExerciseRecordDao extends AbstractDao<ExerciseRecord, Long> {

    public static final String TABLENAME = "exercise_record";

    /**
     * Properties of entity ExerciseRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position: chapterid is 4, so it is read at offset + 4 and
         * bound at index 5. Id is the key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Questionid = new Property(1, Integer.class, "questionid", false, "questionid");
        public final static Property Cartype = new Property(2, Integer.class, "cartype", false, "cartype");
        public final static Property Subject = new Property(3, Integer.class, "subject", false, "subject");
        public final static Property Chapterid = new Property(4, Integer.class, "chapterid", false, "chapterid");
        /**
         * classid is a String held in a TEXT column, unlike the Integer id columns around it, so
         * it is bound with bindString and read with getString.
         */
        public final static Property Classid = new Property(5, String.class, "classid", false, "classid");
        public final static Property Answer = new Property(6, String.class, "answer", false, "answer");
        public final static Property Anserstate = new Property(7, Integer.class, "anserstate", false, "anserstate");
    }

    public ExerciseRecordDao(DaoConfig config) {
        super(config);
    }

    public ExerciseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every non-key column is nullable, and _id is the AUTOINCREMENT row id, so binding it as
        // NULL lets SQLite choose a value that was never used before, even after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"exercise_record\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"questionid\" INTEGER," + // 1: questionid
                "\"cartype\" INTEGER," + // 2: cartype
                "\"subject\" INTEGER," + // 3: subject
                "\"chapterid\" INTEGER," + // 4: chapterid
                "\"classid\" TEXT," + // 5: classid
                "\"answer\" TEXT," + // 6: answer
                "\"anserstate\" INTEGER" + ");"); // 7: anserstate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"exercise_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExerciseRecord entity) {
        // Resets all eight parameters to NULL before binding, because the statement may still hold
        // the previous entity's values; each null field skipped below therefore ends up NULL in
        // the row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Binding id makes an UPDATE or insert-or-replace target that row; leaving it null on
            // insert lets SQLite assign a new row id.
            stmt.bindLong(1, id);
        }

        Integer questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindLong(2, questionid);
        }

        Integer cartype = entity.getCartype();
        if (cartype != null) {
            stmt.bindLong(3, cartype);
        }

        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(4, subject);
        }

        Integer chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindLong(5, chapterid);
        }

        String classid = entity.getClassid();
        if (classid != null) {
            // With two TEXT columns next to each other, indexes are easy to swap: classid binds at
            // 6 and answer at 7, matching ordinals 5 and 6.
            stmt.bindString(6, classid);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }

        Integer anserstate = entity.getAnserstate();
        if (anserstate != null) {
            // anserstate is the last column, ordinal 7, so it binds at 8; the statement has
            // exactly eight parameters.
            stmt.bindLong(8, anserstate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExerciseRecord entity) {
        // Same mapping as the DatabaseStatement version, for the platform SQLiteStatement; a
        // change to one must be copied to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindLong(2, questionid);
        }

        Integer cartype = entity.getCartype();
        if (cartype != null) {
            stmt.bindLong(3, cartype);
        }

        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(4, subject);
        }

        Integer chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindLong(5, chapterid);
        }

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(6, classid);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }

        Integer anserstate = entity.getAnserstate();
        if (anserstate != null) {
            stmt.bindLong(8, anserstate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the entity's first column, so it is read at offset + 0; a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExerciseRecord readEntity(Cursor cursor, int offset) {
        // Reads the eight columns starting at offset. A NULL column becomes a null field, so a row
        // stored without an answer comes back with answer null rather than an empty string.
        ExerciseRecord entity = new ExerciseRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // questionid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // cartype
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // chapterid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // classid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // answer
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // anserstate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExerciseRecord entity, int offset) {
        // Fills an existing object in place, replacing every field including id with the values
        // from the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCartype(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setChapterid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setClassid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnserstate(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExerciseRecord entity, long rowId) {
        // Stores the row id SQLite returned; for example, after three inserts into a new table the
        // third object holds 3, and later updates use that id to find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExerciseRecord entity) {
        // Returns null for a null entity as well as for an object that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExerciseRecord entity) {
        // Reads entity without a null check, so callers must pass a non-null object.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks ExerciseRecord as mutable, which the key write after insert and the in-place
        // readEntity depend on.
        return true;
    }

}
