/*
 * Maps WrongCollection entities to rows of the app_exam_ctj SQLite table for greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads and refreshes rows. One
 * fixed column order, id through Status at positions 0 to 9, is shared by four places: the
 * Properties ordinals, the CREATE TABLE statement, the cursor offsets in both readEntity methods
 * and the 1-based statement indices in bindValues. Adding or moving a column means changing all
 * four together. A null field is stored as SQL NULL and read back as null, while a null id lets
 * SQLite assign the row id, which is then copied back into the entity after insert.
 */
package com.dalnotra.subjectone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "app_exam_ctj".
 */
public class WrongCollectionDao extends AbstractDao<WrongCollection, Long> {

    /**
     * Keep in step with the quoted table name in createTable and dropTable, which spell it out
     * literally.
     */
    public static final String TABLENAME = "app_exam_ctj";

    /**
     * Properties of entity WrongCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name,
         * and the ordinal must equal the column's cursor offset in readEntity. Only this id
         * property is marked as primary key.
         */
        public final static Property identifier = new Property(0, Long.class, "id", true, "id");
        public final static Property sqh = new Property(1, Integer.class, "SQH", false, "SQH");
        public final static Property driveType = new Property(2, String.class, "DriveType", false, "DriveType");
        public final static Property tikuId = new Property(3, String.class, "TikuID", false, "TikuID");
        public final static Property sortId = new Property(4, Integer.class, "SortID", false, "SortID");
        public final static Property baseId = new Property(5, String.class, "BaseID", false, "BaseID");
        /**
         * Declared as Date but kept in an INTEGER column as milliseconds since the epoch,
         * converted in bindValues and both readEntity methods.
         */
        public final static Property dateTime = new Property(6, java.util.Date.class, "DT", false, "DT");
        public final static Property errCount = new Property(7, Integer.class, "ErrCount", false, "ErrCount");
        public final static Property rightCount = new Property(8, Integer.class, "RightCount", false, "RightCount");
        public final static Property status = new Property(9, Integer.class, "Status", false, "Status");
    }


    /**
     * Both arguments go straight to AbstractDao, which takes the table metadata from DaoConfig.
     */
    public WrongCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "app_exam_ctj" (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_ctj\" (" + //
            "\"id\" INTEGER PRIMARY KEY ," + // 0: id
            "\"SQH\" INTEGER," + // 1: SQH
            "\"DriveType\" TEXT," + // 2: DriveType
            "\"TikuID\" TEXT," + // 3: TikuID
            "\"SortID\" INTEGER," + // 4: SortID
            "\"BaseID\" TEXT," + // 5: BaseID
            "\"DT\" INTEGER," + // 6: DT
            "\"ErrCount\" INTEGER," + // 7: ErrCount
            "\"RightCount\" INTEGER," + // 8: RightCount
            "\"Status\" INTEGER);"); // 9: Status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_ctj\"";
        db.execSQL(sql);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, nonzero when they follow
        // other columns in a joined query, and the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WrongCollection readEntity(Cursor cursor, int offset) {
        // Builds a new entity from ten consecutive columns starting at offset. Each isNull check
        // keeps SQL NULL as a Java null rather than the default value a typed getter would return.
        WrongCollection entity = new WrongCollection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // SQH
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DriveType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TikuID
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // SortID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // BaseID
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // DT
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ErrCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // RightCount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // Status
        );
        return entity;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WrongCollection entity) {
        // The statement is reused across entities, so clearing first makes every field skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so it is NULL, and SQLite picks the key on insert.
        // updateKeyAfterInsert then stores that key in the entity.
        if (id != null) {
            // Statement indices are 1-based, so each column binds at its ordinal plus one, for
            // example id at 0 binds at 1 and Status at 9 binds at 10.
            stmt.bindLong(1, id);
        }
        Integer sqh = entity.getSqh();
        if (sqh != null) {
            // Integer values widen to long for bindLong, and the INTEGER column holds them
            // unchanged.
            stmt.bindLong(2, sqh);
        }
        String driveType = entity.getDriveType();
        if (driveType != null) {
            stmt.bindString(3, driveType);
        }
        String tikuId = entity.getTikuId();
        if (tikuId != null) {
            stmt.bindString(4, tikuId);
        }
        Integer sortId = entity.getSortId();
        if (sortId != null) {
            stmt.bindLong(5, sortId);
        }
        String baseId = entity.getBaseId();
        if (baseId != null) {
            stmt.bindString(6, baseId);
        }
        java.util.Date dt = entity.getDt();
        if (dt != null) {
            // Bound as getTime(), milliseconds since the epoch, matching the INTEGER column and
            // the new Date(long) used when reading.
            stmt.bindLong(7, dt.getTime());
        }
        Integer errCount = entity.getErrCount();
        if (errCount != null) {
            stmt.bindLong(8, errCount);
        }
        Integer rightCount = entity.getRightCount();
        if (rightCount != null) {
            stmt.bindLong(9, rightCount);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
    }

    @Override
    public void readEntity(Cursor cursor, WrongCollection entity, int offset) {
        // Same column mapping as the constructor-based readEntity, but it overwrites every field
        // of an existing entity, setting fields to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSqh(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDriveType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTikuId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBaseId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDt(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setErrCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRightCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(WrongCollection entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WrongCollection entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao these entities may be updated in place.
        return true;
    }

}
