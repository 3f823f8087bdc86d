/*
 * Gives access to the ExamQuestionsDao of one question-database session. The constructor takes the
 * master's shared config for that DAO, clones it, and gives the clone its own identity scope. It
 * then builds the DAO on the clone and registers it under ExamQuestions, so the session's generic
 * entity methods route to it. clear() empties only that per-session scope.
 */
package com.symezo.subjectone.database.question;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.symezo.subjectone.database.entity.ExamQuestions;

/**
 * Session of the bundled question database (greenDAO 3, generated style).
 */
public class QuestionDaoSession extends AbstractDaoSession {

    private final DaoConfig examQuestionsDaoConfig;
    private final ExamQuestionsDao examQuestionsDao;

    public QuestionDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set up next belongs to this session
        // alone and does not touch the master's map or other sessions.
        examQuestionsDaoConfig = daoConfigMap.get(ExamQuestionsDao.class).clone();
        examQuestionsDaoConfig.initIdentityScope(type);

        examQuestionsDao = new ExamQuestionsDao(examQuestionsDaoConfig, this);

        // This registration is what lets the base session's generic entity methods find the DAO
        // for ExamQuestions.
        registerDao(ExamQuestions.class, examQuestionsDao);
    }

    public void clear() {
        examQuestionsDaoConfig.clearIdentityScope();
    }

    public ExamQuestionsDao getExamQuestionsDao() {
        return examQuestionsDao;
    }
}
