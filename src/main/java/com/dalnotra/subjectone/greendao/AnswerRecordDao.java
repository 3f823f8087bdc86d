/*
 * Maps AnswerRecord to the app_exam_tiku table for greenDAO. Properties fixes each field's ordinal
 * and column name, createTable builds columns in the same order, and readEntity and bindValues
 * convert rows and entities in that order. Reads use the cursor offset plus the ordinal, while
 * binds use 1-based positions, so ordinal i is bound at position i+1. The id is an INTEGER PRIMARY
 * KEY, so a row inserted with a null id gets SQLite's row id, which updateKeyAfterInsert copies
 * back.
 */
package com.dalnotra.subjectone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "app_exam_tiku".
 */
public class AnswerRecordDao extends AbstractDao<AnswerRecord, Long> {

    public static final String TABLENAME = "app_exam_tiku";

    /**
     * Properties of entity AnswerRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the offsets in
         * readEntity; reordering one without the others misreads every row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DriveType = new Property(1, String.class, "driveType", false, "DriveType");
        public final static Property TikuId = new Property(2, String.class, "tikuId", false, "TikuID");
        public final static Property BaseId = new Property(3, String.class, "baseId", false, "BaseID");
        public final static Property RecordId = new Property(4, Integer.class, "recordId", false, "RecordID");
        public final static Property SortId = new Property(5, Integer.class, "sortId", false, "SortID");
    }

    public AnswerRecordDao(DaoConfig config) {
        super(config);
    }

    public AnswerRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, SQLite ignores the statement when the table already exists
        // instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_tiku\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"DriveType\" TEXT," + // 1: driveType
                "\"TikuID\" TEXT," + // 2: tikuId
                "\"BaseID\" TEXT," + // 3: baseId
                "\"RecordID\" INTEGER NOT NULL," + // 4: recordId
                "\"SortID\" INTEGER NOT NULL);"); // 5: sortId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_tiku\"";
        db.execSQL(sql);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0, and a NULL id column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AnswerRecord readEntity(Cursor cursor, int offset) {
        // recordId and sortId are read without isNull checks because their columns are NOT NULL.
        AnswerRecord entity = new AnswerRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // driveType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tikuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // baseId
            cursor.getInt(offset + 4), // recordId
            cursor.getInt(offset + 5) // sortId
        );
        return entity;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AnswerRecord entity) {
        // The statement is reused across entities, and null fields below are skipped, so without
        // clearing they would keep the previous entity's values instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving position 1 unbound for a null id binds NULL, and SQLite then assigns a fresh row
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String driveType = entity.getDriveType();
        if (driveType != null) {
            stmt.bindString(2, driveType);
        }
        String tikuId = entity.getTikuId();
        if (tikuId != null) {
            stmt.bindString(3, tikuId);
        }
        String baseId = entity.getBaseId();
        if (baseId != null) {
            stmt.bindString(4, baseId);
        }
        // Ints widen to long for bindLong; position 5 carries ordinal 4, recordId.
        stmt.bindLong(5, entity.getRecordId());
        stmt.bindLong(6, entity.getSortId());
    }

    @Override
    public void readEntity(Cursor cursor, AnswerRecord entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDriveType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTikuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBaseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordId(cursor.getInt(offset + 4));
        entity.setSortId(cursor.getInt(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(AnswerRecord entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the key itself, so the entity receives its new
        // id here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AnswerRecord entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
