/*
 * Maps ExamRecord objects to the app_exam_record table for greenDAO's AbstractDao, which calls
 * these hooks. bindValues writes an entity into the insert statement, readEntity and readKey
 * rebuild it from a cursor, and updateKeyAfterInsert copies the row id SQLite assigns back onto
 * the entity. Every column except the key is nullable, and the Date field is converted to and from
 * epoch milliseconds on each path. Properties, createTable, bindValues and readEntity address
 * columns by the same positions and must change together.
 */
package com.dalnotra.subjectone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "app_exam_record".
 */
public class ExamRecordDao extends AbstractDao<ExamRecord, Long> {

    /**
     * Must equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "app_exam_record";

    /**
     * Properties of entity ExamRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are cursor positions relative to the row offset. The last argument is
         * the SQL column name, for example BaseID for baseId and DT for dt.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DriveType = new Property(1, String.class, "driveType", false, "DriveType");
        public final static Property TikuId = new Property(2, String.class, "tikuId", false, "TikuID");
        public final static Property BaseId = new Property(3, String.class, "baseId", false, "BaseID");
        public final static Property Answer = new Property(4, String.class, "answer", false, "Answer");
        public final static Property UserAnswer = new Property(5, String.class, "userAnswer", false, "UserAnswer");
        public final static Property Dt = new Property(6, java.util.Date.class, "dt", false, "DT");
    }

    public ExamRecordDao(DaoConfig config) {
        super(config);
    }

    public ExamRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DT is INTEGER because dates are stored as milliseconds. No column other than id carries
        // NOT NULL, so any field may be saved as null.
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"DriveType\" TEXT," + // 1: driveType
                "\"TikuID\" TEXT," + // 2: tikuId
                "\"BaseID\" TEXT," + // 3: baseId
                "\"Answer\" TEXT," + // 4: answer
                "\"UserAnswer\" TEXT," + // 5: userAnswer
                "\"DT\" INTEGER);"); // 6: dt
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_record\"";
        db.execSQL(sql);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the row's first column, so a joined cursor passes the offset where this
        // table's columns start.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamRecord readEntity(Cursor cursor, int offset) {
        // isNull is checked on every column so NULL cells become Java nulls. For dt, a stored 1500
        // turns back into new Date(1500), the same instant that was saved.
        ExamRecord entity = new ExamRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // driveType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tikuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // baseId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userAnswer
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // dt
        );
        return entity;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExamRecord entity) {
        // The statement is reused across inserts. Clearing it makes each field skipped below NULL
        // rather than the previous record's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one past the ordinals. Leaving id unbound when it is null
            // lets SQLite assign the next row id.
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
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(6, userAnswer);
        }
        java.util.Date dt = entity.getDt();
        if (dt != null) {
            // getTime gives milliseconds since the epoch, the same number readEntity hands back to
            // new Date.
            stmt.bindLong(7, dt.getTime());
        }
    }

    @Override
    public void readEntity(Cursor cursor, ExamRecord entity, int offset) {
        // Refills an existing instance with the same mapping as the two-argument readEntity, so a
        // cached object can be refreshed without being replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDriveType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTikuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBaseId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected Long updateKeyAfterInsert(ExamRecord entity, long rowId) {
        // Example: a record inserted with a null id that lands in row 12 reports getId() == 12
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamRecord entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True means ExamRecord has setters, so the base DAO may set keys and refresh values on
        // existing instances.
        return true;
    }

}
