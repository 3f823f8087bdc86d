/*
 * Maps BaseExam to the app_exam_base table for greenDAO. The sixteen Properties ordinals, the
 * column list in createTable, the cursor offsets in both readEntity methods and the 1-based
 * positions in bindValues all follow one order, so property i is read at offset+i and bound at
 * position i+1. String columns may be NULL and are null-checked; numeric and boolean columns are
 * NOT NULL and are read directly. The key is the text id the entity already holds, so an insert
 * never changes it.
 */
package com.dalnotra.subjectone.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "app_exam_base".
 */
public class BaseExamDao extends AbstractDao<BaseExam, String> {

    public static final String TABLENAME = "app_exam_base";

    /**
     * Properties of entity BaseExam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the key, and its String type matches the TEXT PRIMARY
         * KEY column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Question = new Property(1, String.class, "question", false, "Question");
        public final static Property Answer = new Property(2, String.class, "answer", false, "Answer");
        public final static Property Type = new Property(3, Integer.class, "type", false, "Type");
        public final static Property MediaName = new Property(4, String.class, "mediaName", false, "MediaName");
        public final static Property Cover = new Property(5, String.class, "cover", false, "Cover");
        public final static Property Level = new Property(6, Integer.class, "level", false, "Level");
        public final static Property Source = new Property(7, String.class, "source", false, "Source");
        public final static Property Explanation = new Property(8, String.class, "explanation", false, "Explanation");
        public final static Property Title = new Property(9, String.class, "title", false, "Title");
        public final static Property Knowledge = new Property(10, Integer.class, "knowledge", false, "Knowledge");
        public final static Property Score = new Property(11, Integer.class, "score", false, "Score");
        public final static Property Sequence = new Property(12, Integer.class, "sequence", false, "Sequence");
        public final static Property Times = new Property(13, Integer.class, "times", false, "Times");
        /**
         * Float in Java but REAL in SQLite; values pass through bindDouble and come back through
         * getFloat, so reads keep only float precision.
         */
        public final static Property Rate = new Property(14, Float.class, "rate", false, "Rate");
        /**
         * SQLite has no boolean column type, so this property is stored as INTEGER 0 or 1.
         */
        public final static Property Favorite = new Property(15, Boolean.class, "favorite", false, "Favorite");
    }

    public BaseExamDao(DaoConfig config) {
        super(config);
    }

    public BaseExamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS, SQLite raises an error when the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_base\" (" + //
                "\"id\" TEXT PRIMARY KEY," + // 0: id
                "\"Question\" TEXT," + // 1: question
                "\"Answer\" TEXT," + // 2: answer
                "\"Type\" INTEGER NOT NULL," + // 3: type
                "\"MediaName\" TEXT," + // 4: mediaName
                "\"Cover\" TEXT," + // 5: cover
                "\"Level\" INTEGER NOT NULL," + // 6: level
                "\"Source\" TEXT," + // 7: source
                "\"Explanation\" TEXT," + // 8: explanation
                "\"Title\" TEXT," + // 9: title
                "\"Knowledge\" INTEGER NOT NULL," + // 10: knowledge
                "\"Score\" INTEGER NOT NULL," + // 11: score
                "\"Sequence\" INTEGER NOT NULL," + // 12: sequence
                "\"Times\" INTEGER NOT NULL," + // 13: times
                "\"Rate\" REAL NOT NULL," + // 14: rate
                "\"Favorite\" INTEGER NOT NULL);"); // 15: favorite
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_base\"";
        db.execSQL(sql);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The text key is read from offset+0, and a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BaseExam readEntity(Cursor cursor, int offset) {
        // Builds the entity with arguments in column order. favorite is decoded from the stored
        // short, so any non-zero value becomes true and 0 becomes false.
        BaseExam entity = new BaseExam( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answer
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mediaName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
            cursor.getInt(offset + 6), // level
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // source
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // explanation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
            cursor.getInt(offset + 10), // knowledge
            cursor.getInt(offset + 11), // score
            cursor.getInt(offset + 12), // sequence
            cursor.getInt(offset + 13), // times
            cursor.getFloat(offset + 14), // rate
            cursor.getShort(offset + 15) != 0 // favorite
        );
        return entity;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BaseExam entity) {
        // Clears the previous entity's bindings, so that the null strings skipped below end up
        // NULL rather than stale.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
        // type has a NOT NULL column, so it is always bound, even when it is 0.
        stmt.bindLong(4, entity.getType());
        String mediaName = entity.getMediaName();
        if (mediaName != null) {
            stmt.bindString(5, mediaName);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }
        stmt.bindLong(7, entity.getLevel());
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
        String explanation = entity.getExplanation();
        if (explanation != null) {
            stmt.bindString(9, explanation);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
        stmt.bindLong(11, entity.getKnowledge());
        stmt.bindLong(12, entity.getScore());
        stmt.bindLong(13, entity.getSequence());
        stmt.bindLong(14, entity.getTimes());
        // The float widens to double exactly; for example, 0.75f binds as 0.75.
        stmt.bindDouble(15, entity.getRate());
        // Encodes the boolean as 1 or 0, mirroring the != 0 test on read.
        stmt.bindLong(16, entity.getFavorite() ? 1L : 0L);
    }

    @Override
    public void readEntity(Cursor cursor, BaseExam entity, int offset) {
        // Updates an existing object in place, reading the same offsets as the constructing
        // readEntity, so holders of that reference see the refreshed values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setMediaName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLevel(cursor.getInt(offset + 6));
        entity.setSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExplanation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setKnowledge(cursor.getInt(offset + 10));
        entity.setScore(cursor.getInt(offset + 11));
        entity.setSequence(cursor.getInt(offset + 12));
        entity.setTimes(cursor.getInt(offset + 13));
        entity.setRate(cursor.getFloat(offset + 14));
        entity.setFavorite(cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(BaseExam entity, long rowId) {
        // The row id from SQLite is ignored: the key is the text id already on the entity,
        // returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(BaseExam entity) {
        // A null entity yields a null key instead of an exception.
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
