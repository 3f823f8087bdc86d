/*
 * Tests the exam data manager against the bundled question bank in a Robolectric application. It
 * covers question counts and lists per car type, subject, mode and city, random exam papers, and
 * saved exam results, exercise records, mistakes and collections. Every test starts from a manager
 * built by fresh(), which drops the provider's sessions and the singleton so the bank is checked
 * again. The city preference set by shanghai() adds chapters 107 and 108 to the bank, which raises
 * the car type 0 count from 24 to 32.
 */
package com.symezo.subjectone.examdb;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.database.entity.ExamQuestions;
import com.symezo.subjectone.database.entity.ExamRecord;
import com.symezo.subjectone.database.entity.ExamResult;
import com.symezo.subjectone.database.entity.ExerciseRecord;
import com.symezo.subjectone.database.entity.MistakeCollection;
import com.symezo.subjectone.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The bundled bank holds 2 questions per car type, chapter and type (1 for type 1 of chapters 133/134). */
@RunWith(RobolectricTestRunner.class)
public class ExamDataManagerTest {
    private Context context;
    private ExamDataManager dm;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Every test gets its own manager, so no bank check or cached state from an earlier test
        // carries over.
        dm = fresh();
    }

    @After
    public void tearDown() {
        // Drops the cached sessions after each test so the next test does not reuse them.
        DaoSessionProvider.resetSessions();
    }

    private static ExamDataManager fresh() throws Exception {
        // Sessions are dropped before the singleton is cleared, so the new manager opens the bank
        // itself instead of reusing what the old one held.
        DaoSessionProvider.resetSessions();
        // Clearing the private static instance field by reflection makes getInstance build a new
        // manager, and the bank test relies on that build running the bank check again.
        Field f = ExamDataManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return ExamDataManager.getInstance();
    }

    /**
     * Collects ids in list order, so assertions on the result also check the order the manager
     * returned.
     */
    private List<Integer> ids(List<ExamQuestions> list) {
        List<Integer> ids = new ArrayList<>();
        for (ExamQuestions q : list) ids.add(q.getQuestionid());
        return ids;
    }

    /**
     * Stores the full city name that the city-aware counts read, while countQuestionsWithCity
     * takes the short name directly and gives the same 32.
     */
    private void shanghai() {
        PreferenceUtils.putString(context, "city_name", "上海市");
    }

    @Test
    public void countsPerCarTypeModeAndCity() {
        // Without a city only chapters 101 to 106 count: 6 chapters times 2 types times 2
        // questions gives 24, and one chapter such as 102 gives 4.
        assertEquals(24, dm.countQuestions(0, 1, "sequential", 0));
        // Car type 1 has chapters 101 to 106 and 111, so 7 times 4 gives 28 in any mode.
        assertEquals(28, dm.countQuestions(1, 1, "random", 0));
        assertEquals(14, dm.countQuestions(3, 1, "sequential", 0));
        assertEquals(4, dm.countQuestions(0, 1, "chapter", 102));
        // Special classes are counted by class id rather than by chapter, here with an empty
        // filter string as the last argument.
        assertEquals(12, dm.countQuestionsFiltered(0, 1, "special", 0, 1015, ""));
        assertEquals(2, dm.countQuestionsFiltered(0, 1, "special", 0, 1018, ""));
        assertEquals(4, dm.countQuestionsFiltered(0, 1, "special", 0, 1004, ""));
        // Adding chapters 107 and 108 gives 8 times 4, or 32.
        assertEquals(32, dm.countQuestionsWithCity(0, 1, "sequential", 0, "上海"));
        shanghai();
        assertEquals(32, dm.countQuestions(0, 1, "sequential", 0));
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106, 107, 108), dm.getChapterIds(0, 1));
    }

    @Test
    public void everyModeAnswersFromTheBank() {
        // Chapter and class arguments are -1, and the id list is null, where a mode does not use
        // them.
        List<ExamQuestions> seq = dm.getQuestionsByMode(0, 1, "sequential", -1, -1, null);
        assertEquals(24, seq.size());
        // Sequential order starts with chapter 101, whose first question is a true/false item.
        assertEquals(101, (int) seq.get(0).getChapterid());
        assertEquals("正确", seq.get(0).getOptiona());
        assertEquals(24, dm.getQuestionsByMode(0, 1, "random", -1, -1, null).size());
        assertEquals(4, dm.getQuestionsByMode(0, 1, "chapter", 103, -1, null).size());
        assertEquals(4, dm.getQuestionsByMode(2, 1, "chapter", 121, -1, null).size());
        assertEquals(12, dm.getQuestionsByMode(0, 1, "special", -1, 1016, null).size());
        // Car type 3 has one question in class 1001, so the list holds only question 45.
        assertEquals(Arrays.asList(45), ids(dm.getQuestionsByMode(3, 1, "special", -1, 1001, null)));
        List<Integer> picked = Arrays.asList(5, 9);
        // Mistake mode returns exactly the given ids, in the given order.
        assertEquals(picked, ids(dm.getQuestionsByMode(0, 1, "mistake", -1, -1, picked)));
        // Collection mode also filters the given ids by chapter, and only question 5 lies in
        // chapter 102.
        assertEquals(Arrays.asList(5), ids(dm.getQuestionsByMode(0, 1, "collection", 102, -1, picked)));
        // Undo mode gives the bank minus the given ids: 24 minus 2 is 22.
        assertEquals(22, dm.getQuestionsByMode(0, 1, "undo", -1, -1, picked).size());
        assertEquals(6, dm.getQuestionsByMode(1, 1, "simplify", -1, -1, picked).size());
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106, 111), dm.getChapterIds(1, 1));
        // Ids are looked up in request order. The repeated 9 and the unknown 999 are dropped,
        // leaving 9 then 5.
        assertEquals(Arrays.asList(9, 5), ids(dm.getQuestionsByIds(0, 1, Arrays.asList(9, 5, 9, 999))));
    }

    @Test
    public void papersFollowTheQuotasAndSkipRecentQuestions() {
        // car 0: min(quota, 2) per part: 101 2+2, 102 2+2, 103 2+2, 104 2+1, 105 2+2, 106 1+1
        List<ExamQuestions> paper = dm.getRandomExamQuestions(0, 1);
        // Summing the quotas listed above gives 4+4+4+3+4+2 = 21.
        assertEquals(21, paper.size());
        // Type 0 questions come first and type 1 questions last, so the first and last items show
        // that ordering.
        assertEquals(0, (int) paper.get(0).getType());
        assertEquals(1, (int) paper.get(20).getType());
        assertEquals(24, dm.getRandomExamQuestions(1, 1).size());
        assertEquals(23, dm.getPracticeQuestions(2, 1).size());
        assertEquals(13, dm.getRandomExamQuestions(3, 1).size());
        // questions 15 and 16 (chapter 104, type 1) were in a recent paper: that part is empty now
        dm.saveExamResult(new ExamResult(null, "15;16", 0, 1, 90, 1000L, 600L));
        List<Integer> ids = ids(dm.getRandomExamQuestions(0, 1));
        // The chapter 104 type 1 part has a quota of 1 and only questions 15 and 16, so excluding
        // both loses one question: 21 minus 1 is 20.
        assertEquals(20, ids.size());
        assertFalse(ids.contains(15) || ids.contains(16));
        shanghai();
        assertEquals(25, dm.getPracticeQuestions(0, 1).size());
    }

    @Test
    public void examResultsAndRecordsAreSavedAndReadBack() {
        // saveExamResult returns the new row id, and each exam record carries that id as its link
        // to the result.
        long first = dm.saveExamResult(new ExamResult(null, "1;2", 0, 1, 80, 1000L, 600L));
        long second = dm.saveExamResult(new ExamResult(null, "3;4", 0, 1, 95, 2000L, 500L));
        dm.saveExamRecords(Arrays.asList(new ExamRecord(null, second, 3, 0, 1, "A", 1),
                new ExamRecord(null, second, 4, 0, 1, "C", 0), new ExamRecord(null, first, 1, 0, 1, "A", 1)));
        List<ExamResult> recent = dm.getRecentExamResults(0, 1);
        assertEquals(2, recent.size());
        // The result saved second, with score 95, is listed first.
        assertEquals(95, (int) recent.get(0).getScore());
        assertEquals(2, dm.getExamRecordsByResult(0, 1, second).size());
        // State 0 marks a wrong answer, so only question 4, answered C, is returned.
        List<ExamRecord> wrong = dm.getExamRecordsByResultAndState(0, 1, second, 0);
        assertEquals(1, wrong.size());
        assertEquals(4, (int) wrong.get(0).getQuestionid());
        // Both deletions take only the car type and subject, so they clear every result and record
        // for that pair.
        dm.deleteExamRecords(0, 1);
        dm.deleteExamResults(0, 1);
        assertTrue(dm.getRecentExamResults(0, 1).isEmpty());
        assertTrue(dm.getExamRecordsByResult(0, 1, first).isEmpty());
    }

    @Test
    public void exerciseRecordsCountWithoutShanghaiChapters() {
        dm.saveExerciseRecord(new ExerciseRecord(null, 9, 0, 1, 103, "1004", "A", 1));
        dm.saveExerciseRecord(new ExerciseRecord(null, 5, 0, 1, 102, "1001", "B", 0));
        dm.saveExerciseRecord(new ExerciseRecord(null, 25, 0, 1, 107, null, "A", 1));
        // The chapter 107 record is left out of the count while no city is set, so 3 records count
        // as 2.
        assertEquals(2, dm.countExerciseRecords(0, 1));
        // Question ids come from all records, in ascending order, whatever the city.
        assertEquals(Arrays.asList(5, 9, 25), dm.getExerciseQuestionIds(0, 1));
        assertEquals(2, dm.getExerciseRecords(0, 1, "sequential", -1).size());
        assertEquals(9, (int) dm.getExerciseRecords(0, 1, "chapter", 103).get(0).getQuestionid());
        // Deleting by special class 1001 removes question 5, whose record carries the class string
        // 1001.
        dm.deleteExerciseRecords(0, 1, "special", -1, 1001);
        assertEquals(Arrays.asList(9, 25), dm.getExerciseQuestionIds(0, 1));
        dm.deleteExerciseRecords(0, 1, "chapter", 103, -1);
        assertEquals(Arrays.asList(25), dm.getExerciseQuestionIds(0, 1));
        shanghai();
        // With the Shanghai city set, the remaining chapter 107 record now counts.
        assertEquals(1, dm.countExerciseRecords(0, 1));
    }

    @Test
    public void mistakesAndCollectionsAreKeptApartByMode() {
        dm.saveMistakeIfAbsent(new MistakeCollection(null, 9, 0, 1, 103, 0));
        // The second identical save is ignored, so question 9 is stored only once.
        dm.saveMistakeIfAbsent(new MistakeCollection(null, 9, 0, 1, 103, 0));
        dm.saveMistakeIfAbsent(new MistakeCollection(null, 5, 0, 1, 102, 0));
        dm.saveMistakeIfAbsent(new MistakeCollection(null, 27, 0, 1, 107, 0));
        // Question 5 saved with kind 1 is a separate entry from its kind 0 mistake.
        dm.saveMistakeIfAbsent(new MistakeCollection(null, 5, 0, 1, 102, 1));
        // Without a city the count skips the chapter 107 entry, leaving 9 and 5, while the id list
        // below still includes 27.
        assertEquals(2, dm.countMistakes(0, 1, -1, 0, -1));
        // Filtering by chapter 103 and question 9 matches that one entry.
        assertEquals(1, dm.countMistakes(0, 1, 103, 0, 9));
        assertEquals(Arrays.asList(5, 9, 27), dm.getMistakeQuestionIds(0, 1, -1, 0));
        assertEquals(Arrays.asList(5), dm.getMistakeQuestionIds(0, 1, -1, 1));
        // A question id removes only that question, and -1 then clears every kind 0 entry while
        // leaving the kind 1 entry.
        dm.deleteMistakes(0, 1, 9, 0);
        assertEquals(Arrays.asList(5, 27), dm.getMistakeQuestionIds(0, 1, -1, 0));
        dm.deleteMistakes(0, 1, -1, 0);
        assertTrue(dm.getMistakeQuestionIds(0, 1, -1, 0).isEmpty());
        assertEquals(1, dm.countMistakes(0, 1, -1, 1, -1));
    }

    @Test
    public void remapTakesChaptersFromTheBank() {
        // Chapter 999 is not a bank chapter: question 9 lies in chapter 103, and question 4242 is
        // not in the bank at all.
        dm.saveExerciseRecord(new ExerciseRecord(null, 9, 0, 1, 999, null, "A", 1));
        dm.saveExerciseRecord(new ExerciseRecord(null, 4242, 0, 1, 101, null, "A", 1));
        dm.saveMistakeIfAbsent(new MistakeCollection(null, 33, 1, 1, 0, 0));
        // remapChapterIds takes each stored question's chapter from the bank, so 999 becomes 103,
        // question 4242 gets null, and car type 1 question 33 gets 111.
        dm.remapChapterIds();
        shanghai();
        List<ExerciseRecord> records = dm.getExerciseRecords(0, 1, "special", -1);
        assertEquals(103, (int) records.get(0).getChapterid());
        assertNull(records.get(1).getChapterid());
        assertEquals(1, dm.countMistakes(1, 1, 111, 0, 33));
    }

    @Test
    public void bankIsCopiedOnceAndRebuiltWhenOldOrBroken() throws Exception {
        // The manager built in setUp has already copied the bank to the app's database path and
        // stored its version.
        File file = context.getDatabasePath(DaoSessionProvider.QUESTION_DB_NAME);
        assertTrue(file.exists());
        assertEquals(1025, PreferenceUtils.getInt(context, "db_version"));
        // A current bank does not set the remap flag.
        assertFalse(AppConfig.legacyDbReplaced);
        // an old bank (version 1019 or below) is replaced and flagged for the chapter remap
        PreferenceUtils.putInt(context, "db_version", 1019);
        // Overwriting the file makes it unreadable, so the next manager must replace it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("broken".getBytes());
        }
        dm = fresh();
        assertTrue(AppConfig.legacyDbReplaced);
        assertEquals(24, dm.countQuestions(0, 1, "sequential", 0));
        // The flag is static and would leak into later tests, so it is cleared here.
        AppConfig.legacyDbReplaced = false;
        // a bank that cannot be read counts -1 until reinitDatabase copies it again
        DaoSessionProvider.resetSessions();
        assertTrue(file.delete());
        assertEquals(-1, dm.countQuestions(0, 1, "sequential", 0));
        dm.reinitDatabase();
        // After the new copy, the same count returns the full 24.
        assertEquals(24, dm.countQuestions(0, 1, "sequential", 0));
    }
}
