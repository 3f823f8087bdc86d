/*
 * Maps rows of the exam_questions table to ExamQuestions objects and back, for greenDAO. Each
 * entry in Properties carries an ordinal, and both directions rely on it: bindValues writes a
 * field to bind index ordinal + 1, and readEntity reads it from cursor column offset + ordinal.
 * Because of this, the property list, the two bindValues methods and the two readEntity methods
 * must all keep the same column order. The table has no primary key, so the key type is Void and
 * every key method returns null or false. QuestionDaoMaster registers this class, and
 * QuestionDaoSession builds the one instance that its callers use.
 */
package com.symezo.subjectone.database.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.symezo.subjectone.database.entity.ExamQuestions;

/**
 * DAO for table "exam_questions" (greenDAO 3, generated style). The table comes with the bundled file; it is never created or dropped here.
 */
public class ExamQuestionsDao extends AbstractDao<ExamQuestions, Void> {

    /**
     * greenDAO's DaoConfig reads this static field by reflection when the master registers the
     * class, so its name and its presence both matter.
     */
    public static final String TABLENAME = "exam_questions";

    /**
     * Properties of entity ExamQuestions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 13 set the column order in every statement greenDAO builds for this
         * table. The false argument marks none of the columns as a primary key, which is why the
         * key type is Void.
         */
        public final static Property Questionid = new Property(0, Integer.class, "questionid", false, "questionid");
        public final static Property Question = new Property(1, String.class, "question", false, "question");
        public final static Property Optiona = new Property(2, String.class, "optiona", false, "optiona");
        public final static Property Optionb = new Property(3, String.class, "optionb", false, "optionb");
        public final static Property Optionc = new Property(4, String.class, "optionc", false, "optionc");
        public final static Property Optiond = new Property(5, String.class, "optiond", false, "optiond");
        public final static Property Image = new Property(6, String.class, "image", false, "image");
        public final static Property Type = new Property(7, Integer.class, "type", false, "type");
        public final static Property Answer = new Property(8, String.class, "answer", false, "answer");
        public final static Property Chapterid = new Property(9, Integer.class, "chapterid", false, "chapterid");
        /**
         * Unlike the other id columns, this one is held as a String and is therefore bound with
         * bindString rather than bindLong.
         */
        public final static Property Classid = new Property(10, String.class, "classid", false, "classid");
        public final static Property Cartype = new Property(11, Integer.class, "cartype", false, "cartype");
        public final static Property Subject = new Property(12, Integer.class, "subject", false, "subject");
        public final static Property Analysis = new Property(13, String.class, "analysis", false, "analysis");
    }

    /**
     * Builds a DAO from the config alone, with no session attached.
     */
    public ExamQuestionsDao(DaoConfig config) {
        super(config);
    }

    /**
     * QuestionDaoSession uses this constructor, passing its own cloned config and itself as the
     * session.
     */
    public ExamQuestionsDao(DaoConfig config, QuestionDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamQuestions entity) {
        // The statement is reused across entities, so the bindings are cleared first. Any field
        // skipped below because it is null then stays bound as SQL NULL instead of keeping the
        // value bound for the previous entity.
        stmt.clearBindings();

        Integer questionid = entity.getQuestionid();
        if (questionid != null) {
            // Index 1 is ordinal 0 plus one; the Integer is unboxed and widened to long for
            // bindLong.
            stmt.bindLong(1, questionid);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        String optiona = entity.getOptiona();
        if (optiona != null) {
            stmt.bindString(3, optiona);
        }

        String optionb = entity.getOptionb();
        if (optionb != null) {
            stmt.bindString(4, optionb);
        }

        String optionc = entity.getOptionc();
        if (optionc != null) {
            stmt.bindString(5, optionc);
        }

        String optiond = entity.getOptiond();
        if (optiond != null) {
            stmt.bindString(6, optiond);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }

        Integer chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindLong(10, chapterid);
        }

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(11, classid);
        }

        Integer cartype = entity.getCartype();
        if (cartype != null) {
            stmt.bindLong(12, cartype);
        }

        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(13, subject);
        }

        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(14, analysis);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamQuestions entity) {
        // Does the same binding for a raw Android SQLiteStatement. Any change to a column has to
        // be made in both overloads.
        stmt.clearBindings();

        Integer questionid = entity.getQuestionid();
        if (questionid != null) {
            stmt.bindLong(1, questionid);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }

        String optiona = entity.getOptiona();
        if (optiona != null) {
            stmt.bindString(3, optiona);
        }

        String optionb = entity.getOptionb();
        if (optionb != null) {
            stmt.bindString(4, optionb);
        }

        String optionc = entity.getOptionc();
        if (optionc != null) {
            stmt.bindString(5, optionc);
        }

        String optiond = entity.getOptiond();
        if (optiond != null) {
            stmt.bindString(6, optiond);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }

        Integer chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindLong(10, chapterid);
        }

        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(11, classid);
        }

        Integer cartype = entity.getCartype();
        if (cartype != null) {
            stmt.bindLong(12, cartype);
        }

        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(13, subject);
        }

        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(14, analysis);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, there is never a key to read, whatever the offset.
        return null;
    }

    @Override
    public ExamQuestions readEntity(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor, which is 0 for a plain
        // query. The isNull checks keep SQL NULL as Java null, because getInt would otherwise
        // return 0. For example, with offset 0 and a NULL chapterid, column 9 yields null, not 0.
        ExamQuestions entity = new ExamQuestions( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // questionid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // optiona
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // optionb
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // optionc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // optiond
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // answer
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // chapterid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // classid
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // cartype
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // subject
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // analysis
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamQuestions entity, int offset) {
        // Fills an existing entity with the same column-to-field mapping as the constructor call
        // above, overwriting every field, including with null.
        entity.setQuestionid(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOptiona(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOptionb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOptionc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOptiond(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAnswer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapterid(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setClassid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCartype(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSubject(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setAnalysis(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Void updateKeyAfterInsert(ExamQuestions entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ExamQuestions entity) {
        // Gives every entity a null key, since the table has none.
        return null;
    }

    @Override
    public boolean hasKey(ExamQuestions entity) {
        // no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
