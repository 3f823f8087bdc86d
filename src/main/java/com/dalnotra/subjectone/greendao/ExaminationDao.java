/*
 * Maps Examination objects to the app_examination table for greenDAO's AbstractDao. bindValues
 * copies an entity into the insert statement, readEntity and readKey rebuild it from a cursor, and
 * updateKeyAfterInsert gives the SQLite row id back to the entity. Three int columns are declared
 * NOT NULL, and they are always bound and read without null checks. The nullable text and date
 * columns are skipped or mapped to null. All four places address the ten columns by the same
 * positions, so a new column must be added to each of them in the same slot.
 */
package com.dalnotra.subjectone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "app_examination".
 */
public class ExaminationDao extends AbstractDao<Examination, Long> {

    /**
     * Must equal the quoted name used by createTable and dropTable.
     */
    public static final String TABLENAME = "app_examination";

    /**
     * Properties of entity Examination.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are the column positions read at offset plus ordinal. The last argument
         * is the SQL name, for example ExamIDs for examIds.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DriveType = new Property(1, String.class, "driveType", false, "DriveType");
        public final static Property TikuId = new Property(2, String.class, "tikuId", false, "TikuID");
        /**
         * Declared as Integer for querying even though the entity field is a primitive int.
         */
        public final static Property Type = new Property(3, Integer.class, "type", false, "Type");
        public final static Property StartTime = new Property(4, java.util.Date.class, "startTime", false, "StartTime");
        public final static Property UseTime = new Property(5, Integer.class, "useTime", false, "UseTime");
        public final static Property Score = new Property(6, Integer.class, "score", false, "Score");
        public final static Property ExamIds = new Property(7, String.class, "examIds", false, "ExamIDs");
        public final static Property RightAnswers = new Property(8, String.class, "rightAnswers", false, "RightAnswers");
        public final static Property UserAnswers = new Property(9, String.class, "userAnswers", false, "UserAnswers");
    }

    public ExaminationDao(DaoConfig config) {
        super(config);
    }

    public ExaminationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Type, UseTime and Score are NOT NULL because their entity fields are ints and always
        // have a value. StartTime is INTEGER because it holds milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"app_examination\" (" + //
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"DriveType\" TEXT," + // 1: driveType
                "\"TikuID\" TEXT," + // 2: tikuId
                "\"Type\" INTEGER NOT NULL," + // 3: type
                "\"StartTime\" INTEGER," + // 4: startTime
                "\"UseTime\" INTEGER NOT NULL," + // 5: useTime
                "\"Score\" INTEGER NOT NULL," + // 6: score
                "\"ExamIDs\" TEXT," + // 7: examIds
                "\"RightAnswers\" TEXT," + // 8: rightAnswers
                "\"UserAnswers\" TEXT);"); // 9: userAnswers
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_examination\"";
        db.execSQL(sql);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the row's first column. The offset shifts every position when this table's
        // columns do not start at zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Examination readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so a NULL cell becomes null. The three NOT NULL ints
        // use getInt directly. A stored StartTime of 60000 becomes new Date(60000).
        Examination entity = new Examination( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // driveType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tikuId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // startTime
            cursor.getInt(offset + 5), // useTime
            cursor.getInt(offset + 6), // score
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // examIds
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rightAnswers
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // userAnswers
        );
        return entity;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Examination entity) {
        // The statement is reused across inserts. Clearing first makes every skipped field NULL
        // instead of the previous exam's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one past the ordinals. An unbound null id lets SQLite pick
            // the next row id.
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
        // Always bound, so an exam saved without setType stores 0.
        stmt.bindLong(4, entity.getType());
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Saved as getTime() milliseconds, which readEntity turns back into an equal Date.
            stmt.bindLong(5, startTime.getTime());
        }
        // useTime and score are always bound and store 0 when never set.
        stmt.bindLong(6, entity.getUseTime());
        stmt.bindLong(7, entity.getScore());
        String examIds = entity.getExamIds();
        if (examIds != null) {
            stmt.bindString(8, examIds);
        }
        String rightAnswers = entity.getRightAnswers();
        if (rightAnswers != null) {
            stmt.bindString(9, rightAnswers);
        }
        String userAnswers = entity.getUserAnswers();
        if (userAnswers != null) {
            // Index 10 is the last column. Its position must match ordinal 9 in Properties and
            // readEntity.
            stmt.bindString(10, userAnswers);
        }
    }

    @Override
    public void readEntity(Cursor cursor, Examination entity, int offset) {
        // Refreshes an existing instance with the same mapping as the two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDriveType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTikuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setUseTime(cursor.getInt(offset + 5));
        entity.setScore(cursor.getInt(offset + 6));
        entity.setExamIds(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRightAnswers(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserAnswers(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(Examination entity, long rowId) {
        // Example: an exam inserted with a null id that lands in row 3 then reports getId() == 3,
        // so later updates hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Examination entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True means Examination has setters, so the base DAO may write keys and reloaded values
        // into existing instances.
        return true;
    }

}
