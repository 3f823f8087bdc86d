/*
 * Maps MistakeCollection objects to rows of mistake_collection and back. Six columns keep the
 * order id, questionid, cartype, subject, chapterid, mc across Properties, the table definition,
 * binding and reading. The base DAO fills insert and update statements through bindValues, builds
 * or refreshes objects from cursors through readEntity, and writes the new row id into an object
 * through updateKeyAfterInsert.
 */
package com.symezo.subjectone.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.symezo.subjectone.database.entity.MistakeCollection;

/**
 * DAO for table "mistake_collection" (greenDAO 3, generated style).
 */
public class MistakeCollectionDao extends AbstractDao<MistakeCollection, Long> {

    public static final String TABLENAME = "mistake_collection";

    /**
     * Properties of entity MistakeCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 5 fix both the cursor offsets and the bind indexes, which are ordinal
         * plus one. Queries that filter on a column use these Property objects for the column
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Questionid = new Property(1, Integer.class, "questionid", false, "questionid");
        public final static Property Cartype = new Property(2, Integer.class, "cartype", false, "cartype");
        public final static Property Subject = new Property(3, Integer.class, "subject", false, "subject");
        public final static Property Chapterid = new Property(4, Integer.class, "chapterid", false, "chapterid");
        public final static Property Mc = new Property(5, Integer.class, "mc", false, "mc");
    }

    public MistakeCollectionDao(DaoConfig config) {
        super(config);
    }

    public MistakeCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No uniqueness rule exists beyond _id, so the same questionid, cartype, subject and mc
        // may appear in several rows unless callers check first.
        db.execSQL("CREATE TABLE " + constraint + "\"mistake_collection\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"questionid\" INTEGER," + // 1: questionid
                "\"cartype\" INTEGER," + // 2: cartype
                "\"subject\" INTEGER," + // 3: subject
                "\"chapterid\" INTEGER," + // 4: chapterid
                "\"mc\" INTEGER" + ");"); // 5: mc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mistake_collection\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MistakeCollection entity) {
        // The prepared statement is reused, so it is cleared first; any field skipped below for
        // being null is then stored as NULL, not as a value left from the last entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, which makes SQLite assign the next row id on insert.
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

        Integer mc = entity.getMc();
        if (mc != null) {
            // mc is the last of six parameters, ordinal 5 bound at 6; an Integer value is widened
            // to long for bindLong.
            stmt.bindLong(6, mc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MistakeCollection entity) {
        // Repeats the binding above for the platform SQLiteStatement, with identical indexes.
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

        Integer mc = entity.getMc();
        if (mc != null) {
            stmt.bindLong(6, mc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MistakeCollection readEntity(Cursor cursor, int offset) {
        // Reads six columns from offset onward. A NULL column gives a null field, so a row
        // inserted with mc unset comes back with mc null, not 0.
        MistakeCollection entity = new MistakeCollection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // questionid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // cartype
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // chapterid
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // mc
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MistakeCollection entity, int offset) {
        // Refreshes an existing object in place, overwriting every field with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCartype(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setChapterid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMc(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MistakeCollection entity, long rowId) {
        // Stores the row id from the insert; if the highest _id used so far is 9, the new object
        // gets 10, even when rows were deleted in between.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MistakeCollection entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MistakeCollection entity) {
        // A null id means the object has not been inserted; entity itself must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks MistakeCollection as mutable, so its id can be set after insert and its
        // fields can be refreshed in place.
        return true;
    }

}
