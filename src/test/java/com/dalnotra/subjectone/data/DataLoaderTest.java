package com.dalnotra.subjectone.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnotra.subjectone.bean.AppBase;
import com.dalnotra.subjectone.bean.AppExam;
import com.dalnotra.subjectone.bean.SpecialItem;
import com.dalnotra.subjectone.greendao.ExamRecord;
import com.dalnotra.subjectone.greendao.Examination;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.type.ExerciseType;
import com.dalnotra.subjectone.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
    private static final CarType CAR = CarType.CAR;
    private static final SubjectType ONE = SubjectType.ONE;

    private AppExam answer(String examId, String note) {
        DataLoader loader = DataLoader.getInstance();
        AppExam exam = new AppExam(loader.queryAnswer(CAR, ONE, examId), loader.queryExam(examId));
        exam.setNote(note);
        loader.saveAnswer(exam);
        return exam;
    }

    @Test
    public void answerIsSavedAndTheWrongBookFollows() {
        DataLoader loader = DataLoader.getInstance();
        AppExam exam = answer("110002", "B");
        ExamRecord record = loader.queryRecord(CAR, ONE, "110002");
        assertEquals("C", record.getAnswer());
        assertEquals("B", record.getUserAnswer());
        assertEquals(Arrays.asList("110002"), loader.getExamIds(CAR, ONE, ExerciseType.WRONG, 0));
        assertEquals(1, loader.getWrongChapters(CAR, ONE).get(0).getQuestionCount());

        answer("110002", "C");
        assertEquals("C", loader.queryRecord(CAR, ONE, "110002").getUserAnswer());
        assertEquals(1, loader.getExamIds(CAR, ONE, ExerciseType.WRONG, 0).size());
        assertEquals(1, loader.getDoneCount(CAR, ONE));

        loader.deleteWrong(exam);
        assertTrue(loader.getExamIds(CAR, ONE, ExerciseType.WRONG, 0).isEmpty());
        assertNull(loader.queryRecord(CAR, SubjectType.FOUR, "110002"));
    }

    @Test
    public void countsPerTypeChapterAndSpecial() {
        DataLoader loader = DataLoader.getInstance();
        assertEquals(105, loader.getTotalCount(CAR, ONE));
        List<SpecialItem> types = loader.getSpecialItems(CAR, ONE, 300);
        assertEquals(49, types.get(0).getQuestionCount());
        assertEquals(56, types.get(1).getQuestionCount());
        assertEquals(0, types.get(2).getQuestionCount());
        assertEquals(13, loader.getSpecialItems(CAR, SubjectType.FOUR, 303).get(0).getQuestionCount());
        assertEquals(1, loader.getSpecialItems(CAR, ONE, 400).get(1).getQuestionCount());

        List<SpecialItem> chapters = loader.getChapters(CAR, ONE);
        assertEquals(4, chapters.size());
        assertEquals(40, chapters.get(0).getQuestionCount());
        assertEquals(chapters.get(1).getQuestionCount(), loader.getExamIds(CAR, ONE, ExerciseType.CHAPTER, 2).size());

        answer("110001", "错误");
        assertEquals(1, loader.getExercises(CAR, ONE, 600).get(0).getType());
        assertEquals(104, loader.getExercises(CAR, ONE, 600).get(1).getType());
        assertEquals(Arrays.asList("110001"), loader.getExamIds(CAR, ONE, ExerciseType.STRENGTHEN, 0));
    }

    @Test
    public void examinationIsFoundByStartTime() {
        DataLoader loader = DataLoader.getInstance();
        List<AppBase> paper = loader.getExamPaper(CAR, SubjectType.FOUR, false);
        assertEquals(50, paper.size());
        assertEquals(1, loader.queryExam(paper.get(0).getName()).getType());
        assertEquals(2, paper.get(0).getType());

        Date start = new Date(1700000000000L);
        loader.saveExamination(CAR, SubjectType.FOUR, new Examination(null, null, null, 1, start, 600, 92,
                "410001,410002", "AB,D", "AB,none"));
        Examination found = loader.findExamination(CAR, SubjectType.FOUR, new Date(start.getTime()));
        assertEquals("AB,none", found.getUserAnswers());
        assertNull(loader.findExamination(CAR, ONE, start));
        assertEquals(92, loader.getExamRecords(CAR, SubjectType.FOUR, 1).get(0).getScore());
        assertTrue(loader.getExamRecords(CAR, ONE, 1).isEmpty());
    }
}
