/*
 * Builds the four DAOs that a caller uses for one unit of work. Each DAO gets its own copy of
 * DaoMaster's column configuration, with an identity cache of the chosen type. Each DAO is also
 * registered under its entity class, so the base session can route entity-level calls to the right
 * DAO. clear empties all four caches at once.
 */
package com.symezo.subjectone.database.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.symezo.subjectone.database.entity.ExamRecord;
import com.symezo.subjectone.database.entity.ExamResult;
import com.symezo.subjectone.database.entity.ExerciseRecord;
import com.symezo.subjectone.database.entity.MistakeCollection;

/**
 * Session of the record database (greenDAO 3, generated style).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig examResultDaoConfig;
    private final DaoConfig examRecordDaoConfig;
    private final DaoConfig exerciseRecordDaoConfig;
    private final DaoConfig mistakeCollectionDaoConfig;

    private final ExamResultDao examResultDao;
    private final ExamRecordDao examRecordDao;
    private final ExerciseRecordDao exerciseRecordDao;
    private final MistakeCollectionDao mistakeCollectionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity cache set up on the next line belongs to this
        // session alone; two sessions from the same DaoMaster never share cached objects. The map
        // must come from DaoMaster, which registers all four DAO classes; otherwise get returns
        // null here.
        examResultDaoConfig = daoConfigMap.get(ExamResultDao.class).clone();
        examResultDaoConfig.initIdentityScope(type);

        examRecordDaoConfig = daoConfigMap.get(ExamRecordDao.class).clone();
        examRecordDaoConfig.initIdentityScope(type);

        exerciseRecordDaoConfig = daoConfigMap.get(ExerciseRecordDao.class).clone();
        exerciseRecordDaoConfig.initIdentityScope(type);

        mistakeCollectionDaoConfig = daoConfigMap.get(MistakeCollectionDao.class).clone();
        mistakeCollectionDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // keeps the config it is handed.
        examResultDao = new ExamResultDao(examResultDaoConfig, this);
        examRecordDao = new ExamRecordDao(examRecordDaoConfig, this);
        exerciseRecordDao = new ExerciseRecordDao(exerciseRecordDaoConfig, this);
        mistakeCollectionDao = new MistakeCollectionDao(mistakeCollectionDaoConfig, this);

        registerDao(ExamResult.class, examResultDao);
        registerDao(ExamRecord.class, examRecordDao);
        registerDao(ExerciseRecord.class, exerciseRecordDao);
        registerDao(MistakeCollection.class, mistakeCollectionDao);
    }

    /**
     * Drops the cached objects, so later loads read the rows again instead of returning instances
     * kept from earlier queries.
     */
    public void clear() {
        examResultDaoConfig.clearIdentityScope();
        examRecordDaoConfig.clearIdentityScope();
        exerciseRecordDaoConfig.clearIdentityScope();
        mistakeCollectionDaoConfig.clearIdentityScope();
    }

    public ExamResultDao getExamResultDao() {
        return examResultDao;
    }

    public ExamRecordDao getExamRecordDao() {
        return examRecordDao;
    }

    public ExerciseRecordDao getExerciseRecordDao() {
        return exerciseRecordDao;
    }

    public MistakeCollectionDao getMistakeCollectionDao() {
        return mistakeCollectionDao;
    }
}
