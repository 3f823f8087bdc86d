/*
 * Maps NoteRecord objects to the app_exam_note table for greenDAO's AbstractDao. bindValues writes
 * a note into the insert statement, readEntity and readKey rebuild it from a cursor, and
 * updateKeyAfterInsert gives back the row id SQLite assigns. All four columns but the key are
 * nullable, and the Date is converted to and from epoch milliseconds. Properties, createTable,
 * bindValues and readEntity share one column order and must change together.
 */
package com.dalnotra.subjectone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "app_exam_note".
 */
public class NoteRecordDao extends AbstractDao<NoteRecord, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "app_exam_note";

    /**
     * Properties of entity NoteRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are cursor positions from the row offset. The last argument is the SQL
         * column name, for example Content for content.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property BaseId = new Property(1, String.class, "baseId", false, "BaseID");
        public final static Property Content = new Property(2, String.class, "content", false, "Content");
        public final static Property Dt = new Property(3, java.util.Date.class, "dt", false, "DT");
    }

    public NoteRecordDao(DaoConfig config) {
        super(config);
    }

    public NoteRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DT is INTEGER because it holds milliseconds. No column other than id is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_note\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BaseID\" TEXT," + // 1: baseId
                "\"Content\" TEXT," + // 2: content
                "\"DT\" INTEGER);"); // 3: dt
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_note\"";
        db.execSQL(sql);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoteRecord readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull so NULL stays null. A stored DT of 2000 becomes new
        // Date(2000).
        NoteRecord entity = new NoteRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // baseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // dt
        );
        return entity;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoteRecord entity) {
        // The statement is reused. Clearing it makes every null field below NULL instead of the
        // last note's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based. An unbound null id lets SQLite assign the row id.
            stmt.bindLong(1, id);
        }
        String baseId = entity.getBaseId();
        if (baseId != null) {
            stmt.bindString(2, baseId);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        java.util.Date dt = entity.getDt();
        if (dt != null) {
            // getTime milliseconds are the value readEntity passes back to new Date.
            stmt.bindLong(4, dt.getTime());
        }
    }

    @Override
    public void readEntity(Cursor cursor, NoteRecord entity, int offset) {
        // Refreshes an existing instance with the same mapping as the two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBaseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected Long updateKeyAfterInsert(NoteRecord entity, long rowId) {
        // Example: a note inserted with a null id that lands in row 4 afterwards reports getId()
        // == 4.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteRecord entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True means NoteRecord has setters, so the base DAO may set keys and refresh values on
        // existing instances.
        return true;
    }

}
