/*
 * Maps Chapter objects to rows of the app_exam_chapter table through hooks that greenDAO's
 * AbstractDao calls. createTable and dropTable manage the schema. bindValues fills the insert
 * statement from an entity, readEntity and readKey build objects back from cursor rows, and
 * updateKeyAfterInsert gives the new SQLite row id back to the entity. Properties, createTable,
 * bindValues and readEntity all address columns by position, so their column order must stay
 * identical.
 */
package com.dalnotra.subjectone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "app_exam_chapter".
 */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "app_exam_chapter";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that readEntity reads at offset plus ordinal.
         * The last argument is the SQL column name, which differs from the field name, for example
         * DriveType for driveType and TikuID for tikuId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DriveType = new Property(1, String.class, "driveType", false, "DriveType");
        public final static Property TikuId = new Property(2, String.class, "tikuId", false, "TikuID");
        public final static Property SortId = new Property(3, Integer.class, "sortId", false, "SortID");
        public final static Property Title = new Property(4, String.class, "title", false, "Title");
    }

    public ChapterDao(DaoConfig config) {
        super(config);
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true a repeat call does nothing; with false the statement throws if the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_chapter\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"DriveType\" TEXT," + // 1: driveType
                "\"TikuID\" TEXT," + // 2: tikuId
                "\"SortID\" INTEGER NOT NULL," + // 3: sortId
                "\"Title\" TEXT);"); // 4: title
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_chapter\"";
        db.execSQL(sql);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this row start at any column of a wider cursor; the key is always its
        // first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so that a NULL cell becomes a Java null.
        // SortID is read directly because the schema declares it NOT NULL.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // driveType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tikuId
            cursor.getInt(offset + 3), // sortId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // title
        );
        return entity;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Chapter entity) {
        // The statement is reused for each insert. Clearing it first makes every field skipped
        // below NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one past the cursor ordinal. A null id leaves the INTEGER
            // PRIMARY KEY unbound, so SQLite assigns the next row id.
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
        // Always bound, which matches the NOT NULL SortID column.
        stmt.bindLong(4, entity.getSortId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the two-argument
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDriveType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTikuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortId(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // Example: inserting a Chapter with a null id that SQLite stores as row 7 leaves getId()
        // returning 7, so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapter entity) {
        // A null entity yields a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base DAO that Chapter has setters, so keys and reloaded values
        // may be written into existing instances.
        return true;
    }

}
