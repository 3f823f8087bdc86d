/*
 * Wraps one greenDAO session behind a lazily created singleton. init opens the database and, only
 * while the question table is empty, fills it from the JSON asset in one transaction. The question
 * table holds each question once, while answer-place rows give it a number and a chapter in every
 * car type's bank. Answers, the wrong book and mock exams are further tables keyed by the same car
 * and subject keys that every query filters on. Special topics are not stored; each call works
 * them out by testing every question of the bank.
 */
package com.dalnotra.subjectone.data;

import android.content.Context;
import android.text.TextUtils;

import com.dalnotra.mylibrary.BaseApplication;
import com.dalnotra.subjectone.bean.AppBase;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.bean.ExerciseItem;
import com.dalnotra.subjectone.bean.SpecialItem;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.greendao.AnswerRecord;
import com.dalnotra.subjectone.greendao.AnswerRecordDao;
import com.dalnotra.subjectone.greendao.BaseExam;
import com.dalnotra.subjectone.greendao.Chapter;
import com.dalnotra.subjectone.greendao.ChapterDao;
import com.dalnotra.subjectone.greendao.DaoMaster;
import com.dalnotra.subjectone.greendao.DaoSession;
import com.dalnotra.subjectone.greendao.ExamRecord;
import com.dalnotra.subjectone.greendao.ExamRecordDao;
import com.dalnotra.subjectone.greendao.Examination;
import com.dalnotra.subjectone.greendao.ExaminationDao;
import com.dalnotra.subjectone.greendao.NoteRecord;
import com.dalnotra.subjectone.greendao.NoteRecordDao;
import com.dalnotra.subjectone.greendao.WrongCollection;
import com.dalnotra.subjectone.greendao.WrongCollectionDao;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.type.SubjectType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The question store of the program (greenDAO 2, database "subjectone.db"). On first start it
 * copies the question bank of assets/data/question_bank.json into the store; afterwards it keeps
 * the user's answers, the wrong book and the mock exams there.
 * <p>
 * A bank is one car type and subject (rows keyed by {@link CarType#key} and
 * {@link SubjectType#key}). Special-practice ids: 101-105 difficulty (one to five stars), 2xx
 * knowledge point, 301-303 question type (true/false, single, multiple), 401-403 content
 * (text, picture, video), 501-506 answer (正确, 错误, A, B, C, D), 601 done, 602 not done; a
 * group is addressed by its hundred (100 … 600).
 */
public class DataLoader {

    private static final String DB_NAME = "subjectone.db";
    private static final String BANK_ASSET = "data/question_bank.json";

    /**
     * Parallel to SPECIAL_TITLES: row i is group (i+1)×100, and each id must sit at the same index
     * as its title, so a new topic goes into both rows at the same place; getSpecialItems lists
     * only the ids found here.
     */
    private static final int[][] SPECIAL_IDS = {
            {101, 102, 103, 104, 105},
            {201, 202, 203, 205, 206, 207, 208, 209, 210, 211, 212, 213},
            {301, 302, 303},
            {401, 402, 403},
            {501, 502, 503, 504, 505, 506},
            {601, 602}};
    private static final String[][] SPECIAL_TITLES = {
            {"简单题", "较易题", "一般题", "较难题", "困难题"},
            {"驾驶证和机动车管理", "通行规定与速度", "违法行为及处罚", "交通信号灯", "交通标志", "交通标线",
                    "交警手势", "驾驶操作常识", "文明驾驶与让行", "恶劣条件驾驶", "紧急避险", "事故救护与危化品"},
            {"判断题", "单选题", "多选题"},
            {"文字题", "图片题", "动画题"},
            {"答案为正确", "答案为错误", "答案为A", "答案为B", "答案为C", "答案为D"},
            {"已做题", "未做题"}};

    /**
     * Set only by init; getInstance creates it on first use through the application instance.
     */
    private static DataLoader instance;

    private final DaoSession session;

    private DataLoader(DaoSession session) {
        this.session = session;
    }

    /**
     * Opens the store on the running application (MyApplication calls it from initLibraries).
     */
    public static void init() {
        init(BaseApplication.getInstance());
    }

    /**
     * Opens the store and, while it holds no question yet, loads the question bank asset into it.
     */
    public static synchronized void init(Context context) {
        // A dataDir set before this call is kept; only an empty one is replaced by the app's files
        // directory with a trailing slash.
        if (TextUtils.isEmpty(AppConfig.dataDir)) {
            AppConfig.dataDir = context.getFilesDir().getAbsolutePath() + "/";
        }
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME, null);
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        // Every call replaces the singleton with a new session, so DataLoader objects fetched
        // earlier keep using the old one.
        instance = new DataLoader(session);
        // The bank is loaded only while the question table is empty; a failed load leaves it
        // empty, so the next init tries again.
        if (session.getBaseExamDao().count() == 0) {
            instance.loadBank(context);
        }
    }

    public static DataLoader getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private void loadBank(final Context context) {
        final JsonObject bank;
        try (Reader reader = new InputStreamReader(context.getAssets().open(BANK_ASSET), "UTF-8")) {
            // The whole asset is parsed into memory before any insert, so a parse failure changes
            // nothing in the database.
            bank = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            // Any read or parse error becomes an unchecked exception, which also propagates out of
            // init.
            throw new IllegalStateException("题库读取失败: " + BANK_ASSET, e);
        }
        // All inserts share one transaction: if anything throws, runInTx rolls everything back, so
        // the bank is never half loaded.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                JsonArray cars = bank.getAsJsonArray("cars");
                // Each chapter is inserted once per car key in "cars", so every car type gets its
                // own chapter rows.
                for (JsonElement element : bank.getAsJsonArray("chapters")) {
                    JsonObject chapter = element.getAsJsonObject();
                    for (JsonElement car : cars) {
                        session.getChapterDao().insert(new Chapter(null, car.getAsString(),
                                chapter.get("subject").getAsString(), chapter.get("id").getAsInt(),
                                chapter.get("title").getAsString()));
                    }
                }
                int sequence = 0;
                // One counter per subject, indexed by ordinal: record ids count from 1 separately
                // within each subject, so the first subject-four question gets 1 even after many
                // subject-one questions, while sequence runs across the whole file.
                int[] recordIds = new int[SubjectType.values().length];
                for (JsonElement element : bank.getAsJsonArray("questions")) {
                    JsonObject q = element.getAsJsonObject();
                    String id = q.get("id").getAsString();
                    String subject = q.get("subject").getAsString();
                    // Any subject key other than subject four's is treated as subject one.
                    SubjectType subjectType = subject.equals(SubjectType.FOUR.key) ? SubjectType.FOUR : SubjectType.ONE;
                    int recordId = ++recordIds[subjectType.ordinal()];
                    session.getBaseExamDao().insert(new BaseExam(id, q.get("question").getAsString(),
                            q.get("answer").getAsString(), q.get("type").getAsInt(), q.get("media").getAsString(),
                            null, q.get("level").getAsInt(), null, q.get("explanation").getAsString(), null,
                            q.get("knowledge").getAsInt(), subjectType == SubjectType.FOUR ? 2 : 1, ++sequence, 0,
                            q.get("rate").getAsFloat(), false));
                    // The same record id and chapter value go into one row per car, so a question
                    // has the same number in every car type's bank.
                    for (JsonElement car : cars) {
                        session.getAnswerRecordDao().insert(new AnswerRecord(null, car.getAsString(), subject, id,
                                recordId, q.get("chapter").getAsInt()));
                    }
                    // The practice pages show a question's first note record as its explanation.
                    session.getNoteRecordDao().insert(new NoteRecord(null, id, q.get("explanation").getAsString(), new Date()));
                }
            }
        });
    }

    /* ---------------- one question ---------------- */

    /**
     * The question's place in the bank of this car type and subject; null when the bank lacks it.
     */
    public AnswerRecord queryAnswer(CarType car, SubjectType subject, String examId) {
        // limit(1).unique() gives the first matching row or null, and never fails because of
        // several matches.
        return session.getAnswerRecordDao().queryBuilder().where(
                AnswerRecordDao.Properties.DriveType.eq(car.key),
                AnswerRecordDao.Properties.TikuId.eq(subject.key),
                AnswerRecordDao.Properties.BaseId.eq(examId)).limit(1).unique();
    }

    public BaseExam queryExam(String examId) {
        return session.getBaseExamDao().load(examId);
    }

    /**
     * The user's last answer to this question in this bank, or null.
     */
    public ExamRecord queryRecord(CarType car, SubjectType subject, String examId) {
        // Keyed like queryAnswer; because saveAnswer keeps one row per question, this is the
        // latest answer.
        return session.getExamRecordDao().queryBuilder().where(
                ExamRecordDao.Properties.DriveType.eq(car.key),
                ExamRecordDao.Properties.TikuId.eq(subject.key),
                ExamRecordDao.Properties.BaseId.eq(examId)).limit(1).unique();
    }

    /**
     * Oldest first by id; loadBank stores the explanation as each question's first note.
     */
    public List<NoteRecord> queryNotes(String examId) {
        return session.getNoteRecordDao().queryBuilder()
                .where(NoteRecordDao.Properties.BaseId.eq(examId))
                .orderAsc(NoteRecordDao.Properties.Id).list();
    }

    /**
     * A question missing from the store counts as not a favourite.
     */
    public boolean queryFavorite(AppExam exam) {
        BaseExam baseExam = queryExam(exam.getId());
        return baseExam != null && baseExam.getFavorite();
    }

    /**
     * Records the user's answer (the exam's note) against the correct one in the exam's bank,
     * counts the question as done once more, and keeps the wrong book: a wrong answer puts the
     * question in it (or back in it), a right answer of a question in it counts as a right try.
     */
    public void saveAnswer(AppExam exam) {
        String car = exam.getCarType();
        String subject = exam.getSubjectKey();
        // TextUtils.equals handles null, so two null answers also count as right; the answers
        // compare as whole strings, so "DB" against "BD" is wrong.
        boolean right = TextUtils.equals(exam.getAnswer(), exam.getNote());
        Date now = new Date();

        ExamRecord record = session.getExamRecordDao().queryBuilder().where(
                ExamRecordDao.Properties.DriveType.eq(car),
                ExamRecordDao.Properties.TikuId.eq(subject),
                ExamRecordDao.Properties.BaseId.eq(exam.getId())).limit(1).unique();
        // At most one answer row per question and bank: an existing row is overwritten with the
        // latest answer and time instead of a new one being added.
        if (record == null) {
            record = new ExamRecord(null, car, subject, exam.getId(), exam.getAnswer(), exam.getNote(), now);
        } else {
            record.setAnswer(exam.getAnswer());
            record.setUserAnswer(exam.getNote());
            record.setDt(now);
        }
        session.getExamRecordDao().insertOrReplace(record);

        BaseExam baseExam = queryExam(exam.getId());
        if (baseExam != null) {
            // times is shared by all banks, since the question row is not split by car type.
            baseExam.setTimes(baseExam.getTimes() + 1);
            session.getBaseExamDao().update(baseExam);
        }

        WrongCollection wrong = queryWrong(car, subject, exam.getId());
        if (!right) {
            // A new entry takes its sortId from the question's answer-place row (0 when that row
            // is missing) and the current AppConfig.sqh.
            if (wrong == null) {
                AnswerRecord place = session.getAnswerRecordDao().queryBuilder().where(
                        AnswerRecordDao.Properties.DriveType.eq(car),
                        AnswerRecordDao.Properties.TikuId.eq(subject),
                        AnswerRecordDao.Properties.BaseId.eq(exam.getId())).limit(1).unique();
                wrong = new WrongCollection(null, AppConfig.sqh, car, subject,
                        place == null ? 0 : place.getSortId(), exam.getId(), now, 0, 0, 1);
            }
            // errCount rises on every wrong answer, and status 1 puts the question back in the
            // book even after deleteWrong set it to 0.
            wrong.setErrCount(wrong.getErrCount() + 1);
            wrong.setStatus(1);
            wrong.setDt(now);
            session.getWrongCollectionDao().insertOrReplace(wrong);
        } else if (wrong != null) {
            wrong.setRightCount(wrong.getRightCount() + 1);
            session.getWrongCollectionDao().update(wrong);
        }
    }

    /**
     * Takes the question out of the wrong book of its bank; its tallies stay.
     */
    public void deleteWrong(AppExam exam) {
        WrongCollection wrong = queryWrong(exam.getCarType(), exam.getSubjectKey(), exam.getId());
        if (wrong != null) {
            // Status 0 hides the entry from wrongIds, which lists status 1 only; the counters stay
            // for a later wrong answer.
            wrong.setStatus(0);
            session.getWrongCollectionDao().update(wrong);
        }
    }

    /**
     * Finds the entry whatever its status, so a removed question's counters are found again.
     */
    private WrongCollection queryWrong(String car, String subject, String examId) {
        return session.getWrongCollectionDao().queryBuilder().where(
                WrongCollectionDao.Properties.driveType.eq(car),
                WrongCollectionDao.Properties.tikuId.eq(subject),
                WrongCollectionDao.Properties.baseId.eq(examId)).limit(1).unique();
    }

    /* ---------------- a bank ---------------- */

    /**
     * The question ids of the bank in their order.
     */
    private List<AnswerRecord> places(CarType car, SubjectType subject) {
        // Ordered by RecordId, the per-subject numbering given at load time, so lists built from
        // this keep bank order.
        return session.getAnswerRecordDao().queryBuilder().where(
                AnswerRecordDao.Properties.DriveType.eq(car.key),
                AnswerRecordDao.Properties.TikuId.eq(subject.key))
                .orderAsc(AnswerRecordDao.Properties.RecordId).list();
    }

    public int getTotalCount(CarType car, SubjectType subject) {
        return (int) session.getAnswerRecordDao().queryBuilder().where(
                AnswerRecordDao.Properties.DriveType.eq(car.key),
                AnswerRecordDao.Properties.TikuId.eq(subject.key)).count();
    }

    /**
     * Every answer the user has given in this bank (one per question, the last).
     */
    public List<ExamRecord> getExamRecords(CarType car, SubjectType subject) {
        return session.getExamRecordDao().queryBuilder().where(
                ExamRecordDao.Properties.DriveType.eq(car.key),
                ExamRecordDao.Properties.TikuId.eq(subject.key)).list();
    }

    /**
     * How many questions of this bank have been answered.
     */
    public long getDoneCount(CarType car, SubjectType subject) {
        // Because saveAnswer keeps one row per question, this counts questions, not answers.
        return session.getExamRecordDao().queryBuilder().where(
                ExamRecordDao.Properties.DriveType.eq(car.key),
                ExamRecordDao.Properties.TikuId.eq(subject.key)).count();
    }

    /**
     * Forgets every answer given in this bank (the wrong book stays).
     */
    public void clearAnswers(CarType car, SubjectType subject) {
        session.getExamRecordDao().queryBuilder().where(
                ExamRecordDao.Properties.DriveType.eq(car.key),
                ExamRecordDao.Properties.TikuId.eq(subject.key))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete leaves loaded entities in the session's cache; clearing it stops later
        // loads from returning the deleted rows.
        session.clear();
    }

    /**
     * Ids of the questions with an answer row in this bank, used by the 6xx topics and by the
     * mock-exam ordering.
     */
    private Set<String> doneIds(CarType car, SubjectType subject) {
        Set<String> done = new HashSet<>();
        for (ExamRecord record : getExamRecords(car, subject)) {
            done.add(record.getBaseId());
        }
        return done;
    }

    private static boolean isSpecial(int specialId, BaseExam exam, Set<String> done) {
        // The hundreds digit picks the group and the rest the value: 104 tests level 4, and 302
        // tests type 2 (single choice).
        switch (specialId / 100) {
            case 1:
                return exam.getLevel() == specialId - 100;
            case 2:
                return exam.getKnowledge() == specialId;
            case 3:
                return exam.getType() == specialId - 300;
            case 4:
                // A picture or video path makes a question match 402 or 403; every other 4xx id
                // matches questions with an empty media name.
                if (specialId == 402) return exam.getImagePath() != null;
                if (specialId == 403) return exam.getVideoPath() != null;
                return TextUtils.isEmpty(exam.getMediaName());
            case 5:
                // 503 to 506 map to letters by offset: 503 gives 'A', 505 gives 'C' and 506 gives
                // 'D'.
                String answer = specialId == 501 ? "正确" : specialId == 502 ? "错误" : String.valueOf((char) ('A' + specialId - 503));
                return answer.equals(exam.getAnswer());
            case 6:
                // 601 matches answered questions and 602 unanswered ones, by comparing membership
                // with whether the id is 601.
                return done.contains(exam.getId()) == (specialId == 601);
            default:
                // Ids outside groups 1 to 6 match nothing.
                return false;
        }
    }

    /**
     * The ids, in bank order, of the questions of this bank under one special id (e.g. 302).
     */
    private List<String> specialIds(CarType car, SubjectType subject, int specialId, Set<String> done) {
        List<String> ids = new ArrayList<>();
        for (AnswerRecord place : places(car, subject)) {
            // Loads each question of the bank one at a time, so every call costs time in
            // proportion to the bank size.
            BaseExam exam = queryExam(place.getBaseId());
            if (exam != null && isSpecial(specialId, exam, done)) {
                ids.add(exam.getId());
            }
        }
        return ids;
    }

    /**
     * The topics of one special group (100 … 600) with their question counts in this bank, in
     * id order. A topic id (e.g. 302) gives just that topic.
     */
    public List<SpecialItem> getSpecialItems(CarType car, SubjectType subject, int typeId) {
        List<SpecialItem> items = new ArrayList<>();
        Set<String> done = doneIds(car, subject);
        // typeId 300 gives group 2 and, because 300 % 100 is 0, all three question-type topics;
        // 302 gives only 单选题; 0 or 700 gives an empty list.
        int group = typeId / 100 - 1;
        if (group < 0 || group >= SPECIAL_IDS.length) {
            return items;
        }
        for (int i = 0; i < SPECIAL_IDS[group].length; i++) {
            int id = SPECIAL_IDS[group][i];
            if (typeId % 100 == 0 || typeId == id) {
                // Each topic runs specialIds in full, so a group of n topics scans the bank n
                // times.
                items.add(new SpecialItem(id, SPECIAL_TITLES[group][i], specialIds(car, subject, id, done).size()));
            }
        }
        return items;
    }

    /**
     * The same topics as getSpecialItems, as the filter list shows them.
     */
    public List<ExerciseItem> getExercises(CarType car, SubjectType subject, int code) {
        List<ExerciseItem> items = new ArrayList<>();
        for (SpecialItem item : getSpecialItems(car, subject, code)) {
            items.add(new ExerciseItem(item.getId(), item.getTitle(), item.getQuestionCount()));
        }
        return items;
    }

    /**
     * The chapters of this bank with their question counts.
     */
    public List<SpecialItem> getChapters(CarType car, SubjectType subject) {
        return chapterItems(car, subject, null);
    }

    /**
     * The chapters of this bank with the number of their questions in the wrong book.
     */
    public List<SpecialItem> getWrongChapters(CarType car, SubjectType subject) {
        // The wrong-book set limits the count; chapters with no wrong questions still appear with
        // 0.
        return chapterItems(car, subject, new HashSet<>(wrongIds(car, subject)));
    }

    private List<SpecialItem> chapterItems(CarType car, SubjectType subject, Set<String> only) {
        List<SpecialItem> items = new ArrayList<>();
        List<Chapter> chapters = session.getChapterDao().queryBuilder().where(
                ChapterDao.Properties.DriveType.eq(car.key),
                ChapterDao.Properties.TikuId.eq(subject.key))
                .orderAsc(ChapterDao.Properties.SortId).list();
        List<AnswerRecord> places = places(car, subject);
        for (Chapter chapter : chapters) {
            int count = 0;
            for (AnswerRecord place : places) {
                // A place belongs to a chapter when their sortId values are equal; when only is
                // null, every place counts.
                if (place.getSortId() == chapter.getSortId() && (only == null || only.contains(place.getBaseId()))) {
                    count++;
                }
            }
            items.add(new SpecialItem(chapter.getSortId(), chapter.getTitle(), count));
        }
        return items;
    }

    private List<String> wrongIds(CarType car, SubjectType subject) {
        List<String> ids = new ArrayList<>();
        for (WrongCollection wrong : session.getWrongCollectionDao().queryBuilder().where(
                WrongCollectionDao.Properties.driveType.eq(car.key),
                WrongCollectionDao.Properties.tikuId.eq(subject.key),
                WrongCollectionDao.Properties.status.eq(1))
                .orderAsc(WrongCollectionDao.Properties.dateTime).list()) {
            ids.add(wrong.getBaseId());
        }
        return ids;
    }

    /**
     * The question ids of one exercise: ORDER the bank in order, RANDOM shuffled, CHAPTER the
     * chapter numbered id, SPECIAL the topic id, WRONG the wrong book (id 0) or its part in
     * chapter id, STRENGTHEN the questions last answered wrong.
     */
    public List<String> getExamIds(CarType car, SubjectType subject, ExerciseType type, int id) {
        List<String> ids = new ArrayList<>();
        switch (type) {
            case SPECIAL:
                // The done set is built fresh, so 601 and 602 reflect the answers up to this call.
                return specialIds(car, subject, id, doneIds(car, subject));
            case WRONG:
                Set<String> wrong = new HashSet<>(wrongIds(car, subject));
                for (AnswerRecord place : places(car, subject)) {
                    // id 0 means the whole book; otherwise only the questions whose sortId equals
                    // id, so id 3 gives the wrong questions of chapter 3.
                    if (wrong.contains(place.getBaseId()) && (id == 0 || place.getSortId() == id)) {
                        ids.add(place.getBaseId());
                    }
                }
                return ids;
            case STRENGTHEN:
                // Questions whose stored correct answer differs from the last user answer; the
                // query sets no order, so the list comes in the database's order.
                for (ExamRecord record : getExamRecords(car, subject)) {
                    if (!TextUtils.equals(record.getAnswer(), record.getUserAnswer())) {
                        ids.add(record.getBaseId());
                    }
                }
                return ids;
            default:
                for (AnswerRecord place : places(car, subject)) {
                    // Any type other than CHAPTER takes every question, CHAPTER only those whose
                    // sortId equals id; RANDOM is then shuffled.
                    if (type != ExerciseType.CHAPTER || place.getSortId() == id) {
                        ids.add(place.getBaseId());
                    }
                }
                if (type == ExerciseType.RANDOM) {
                    Collections.shuffle(ids);
                }
                return ids;
        }
    }

    /* ---------------- mock exams ---------------- */

    /**
     * A mock-exam paper of this bank: true/false questions first, then single and multiple
     * choice, each part shuffled; at most 100 questions of 1 point (科目一) or 50 of 2 points
     * (科目四 or motorcycle). name = question id, size = its number in the bank, type = its points.
     * With priorUndo the questions not yet answered in practice come first in each part.
     */
    public List<AppBase> getExamPaper(CarType car, SubjectType subject, boolean priorUndo) {
        // A subject-four or motorcycle bank gives 50 questions at 2 points, any other 100 at 1
        // point, so a full paper is always worth 100.
        int max = subject == SubjectType.FOUR || car == CarType.MOTOR ? 50 : 100;
        int points = 100 / max;
        // Without priorUndo the set is empty, so the sort below changes nothing and the shuffle
        // alone decides the order.
        final Set<String> done = priorUndo ? doneIds(car, subject) : new HashSet<String>();
        List<AppBase> paper = new ArrayList<>();
        List<AnswerRecord> all = places(car, subject);
        for (int type = 1; type <= 3; type++) {
            List<AnswerRecord> part = new ArrayList<>();
            for (AnswerRecord place : all) {
                BaseExam exam = queryExam(place.getBaseId());
                if (exam != null && exam.getType() == type) {
                    part.add(place);
                }
            }
            // Shuffle, then sort: Collections.sort is stable, so unanswered questions (false) move
            // ahead of answered ones while each half keeps its random order.
            Collections.shuffle(part);
            Collections.sort(part, new Comparator<AnswerRecord>() {
                @Override
                public int compare(AnswerRecord a, AnswerRecord b) {
                    return Boolean.compare(done.contains(a.getBaseId()), done.contains(b.getBaseId()));
                }
            });
            // each type keeps its share of the bank, so a large bank still gives a mixed paper
            int quota = paper.size() + (type == 3 ? max : Math.round((float) max * part.size() / all.size()));
            // With 1000 questions, 400 of them true/false and 500 single choice, and max 100: the
            // quota is round(100×400/1000) = 40 after the first part and 40+50 = 90 after the
            // second, and the multiple-choice part fills up to 100. A part smaller than its quota
            // leaves the gap for the last part only, and a last part that is too small gives a
            // paper shorter than max.
            for (AnswerRecord place : part) {
                if (paper.size() < Math.min(max, quota)) {
                    // The second argument is the 1-based position on the paper, the third the
                    // question's number in the bank.
                    paper.add(new AppBase(place.getBaseId(), String.valueOf(paper.size() + 1),
                            String.valueOf(place.getRecordId()), "", points));
                }
            }
        }
        return paper;
    }

    /**
     * Stores a finished mock exam under this car type and subject.
     */
    public void saveExamination(CarType car, SubjectType subject, Examination examination) {
        // The car and subject keys are written onto the passed object before storing, so the
        // caller's instance changes too.
        examination.setDriveType(car.key);
        examination.setTikuId(subject.key);
        // insertOrReplace replaces a row with the same key, so saving the same examination again
        // updates it instead of adding a copy.
        session.getExaminationDao().insertOrReplace(examination);
    }

    /**
     * The mock exam of this bank that started at this time, or null.
     */
    public Examination findExamination(CarType car, SubjectType subject, Date start) {
        // The start time must match exactly; that is how a records-page entry leads back to its
        // full exam.
        return session.getExaminationDao().queryBuilder().where(
                ExaminationDao.Properties.DriveType.eq(car.key),
                ExaminationDao.Properties.TikuId.eq(subject.key),
                ExaminationDao.Properties.StartTime.eq(start)).limit(1).unique();
    }

    /**
     * The results of the mock exams of this kind in this bank, newest first.
     */
    public List<com.dalnotra.subjectone.bean.ExamRecord> getExamRecords(CarType car, SubjectType subject, int type) {
        List<com.dalnotra.subjectone.bean.ExamRecord> records = new ArrayList<>();
        for (Examination examination : session.getExaminationDao().queryBuilder().where(
                ExaminationDao.Properties.DriveType.eq(car.key),
                ExaminationDao.Properties.TikuId.eq(subject.key),
                ExaminationDao.Properties.Type.eq(type))
                .orderDesc(ExaminationDao.Properties.StartTime).list()) {
            // Only the start time, time used and score are kept; the start time is the key that
            // findExamination uses to return the full exam.
            records.add(new com.dalnotra.subjectone.bean.ExamRecord(examination.getStartTime(),
                    examination.getUseTime(), examination.getScore()));
        }
        return records;
    }

    /**
     * Deletes the mock exams of this kind in this bank.
     */
    public void clearExaminations(CarType car, SubjectType subject, int type) {
        session.getExaminationDao().queryBuilder().where(
                ExaminationDao.Properties.DriveType.eq(car.key),
                ExaminationDao.Properties.TikuId.eq(subject.key),
                ExaminationDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Cleared for the same reason as in clearAnswers.
        session.clear();
    }
}
