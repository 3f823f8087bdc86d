/*
 * Builds, for one database, a private DaoConfig copy and a DAO for each of the seven tables. It
 * registers each DAO under its entity class so the base session's generic calls reach the right
 * table. The configs come from the map that DaoMaster fills. Each is cloned and given its own
 * identity scope of the requested type, so sessions never share cached entities. clear empties
 * those caches without touching the database.
 */
package com.dalnotra.subjectone.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity of the question store, all on one database and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept after construction so that clear can reach each DAO's identity scope.
     */
    private final DaoConfig baseExamDaoConfig;
    private final DaoConfig answerRecordDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig examRecordDaoConfig;
    private final DaoConfig noteRecordDaoConfig;
    private final DaoConfig examinationDaoConfig;
    private final DaoConfig wrongCollectionDaoConfig;

    private final BaseExamDao baseExamDao;
    private final AnswerRecordDao answerRecordDao;
    private final ChapterDao chapterDao;
    private final ExamRecordDao examRecordDao;
    private final NoteRecordDao noteRecordDao;
    private final ExaminationDao examinationDao;
    private final WrongCollectionDao wrongCollectionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the config in DaoMaster's map untouched, so two
        // sessions get separate caches. get returns null for a DAO class DaoMaster did not
        // register, and clone then throws.
        baseExamDaoConfig = daoConfigMap.get(BaseExamDao.class).clone();
        baseExamDaoConfig.initIdentityScope(type);
        answerRecordDaoConfig = daoConfigMap.get(AnswerRecordDao.class).clone();
        answerRecordDaoConfig.initIdentityScope(type);
        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);
        examRecordDaoConfig = daoConfigMap.get(ExamRecordDao.class).clone();
        examRecordDaoConfig.initIdentityScope(type);
        noteRecordDaoConfig = daoConfigMap.get(NoteRecordDao.class).clone();
        noteRecordDaoConfig.initIdentityScope(type);
        examinationDaoConfig = daoConfigMap.get(ExaminationDao.class).clone();
        examinationDaoConfig.initIdentityScope(type);
        wrongCollectionDaoConfig = daoConfigMap.get(WrongCollectionDao.class).clone();
        wrongCollectionDaoConfig.initIdentityScope(type);

        // Each DAO takes its config here, so the configs must already have their identity scopes.
        baseExamDao = new BaseExamDao(baseExamDaoConfig, this);
        answerRecordDao = new AnswerRecordDao(answerRecordDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        examRecordDao = new ExamRecordDao(examRecordDaoConfig, this);
        noteRecordDao = new NoteRecordDao(noteRecordDaoConfig, this);
        examinationDao = new ExaminationDao(examinationDaoConfig, this);
        wrongCollectionDao = new WrongCollectionDao(wrongCollectionDaoConfig, this);

        // Mapping entity class to DAO lets inherited generic calls such as insert(entity) pick the
        // table from the object's class.
        registerDao(BaseExam.class, baseExamDao);
        registerDao(AnswerRecord.class, answerRecordDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(ExamRecord.class, examRecordDao);
        registerDao(NoteRecord.class, noteRecordDao);
        registerDao(Examination.class, examinationDao);
        registerDao(WrongCollection.class, wrongCollectionDao);
    }

    public void clear() {
        // Only the caches are emptied and the rows stay. After clear, loading an id reads the row
        // again and returns a new instance instead of the cached one.
        baseExamDaoConfig.getIdentityScope().clear();
        answerRecordDaoConfig.getIdentityScope().clear();
        chapterDaoConfig.getIdentityScope().clear();
        examRecordDaoConfig.getIdentityScope().clear();
        noteRecordDaoConfig.getIdentityScope().clear();
        examinationDaoConfig.getIdentityScope().clear();
        wrongCollectionDaoConfig.getIdentityScope().clear();
    }

    public BaseExamDao getBaseExamDao() {
        return baseExamDao;
    }

    public AnswerRecordDao getAnswerRecordDao() {
        return answerRecordDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public ExamRecordDao getExamRecordDao() {
        return examRecordDao;
    }

    public NoteRecordDao getNoteRecordDao() {
        return noteRecordDao;
    }

    public ExaminationDao getExaminationDao() {
        return examinationDao;
    }

    public WrongCollectionDao getWrongCollectionDao() {
        return wrongCollectionDao;
    }
}
