/*
 * Records one practised question as an exercise_record row. It keeps the question's chapterid and
 * classid beside its id, so a query on this table alone can filter by chapter or class.
 */
package com.symezo.subjectone.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One practised question (anserstate: 1 right, 0 wrong).
 */
@Entity(nameInDb = "exercise_record")
public class ExerciseRecord {
    /**
     * An autoincrement key: leave it null for a new row, and the database assigns one that is
     * never reused.
     */
    @Id(autoincrement = true)
    private Long id;
    private Integer questionid;
    private Integer cartype;
    private Integer subject;
    private Integer chapterid;
    private String classid;
    private String answer;
    /**
     * Boxed, so besides 1 and 0 a row can hold null, which unboxing to int turns into a
     * NullPointerException.
     */
    private Integer anserstate;

    public ExerciseRecord() {
    }

    /**
     * A full constructor in field order; keep the parameters in step with the fields when adding a
     * column.
     */
    public ExerciseRecord(Long id, Integer questionid, Integer cartype, Integer subject, Integer chapterid, String classid, String answer, Integer anserstate) {
        this.id = id;
        this.questionid = questionid;
        this.cartype = cartype;
        this.subject = subject;
        this.chapterid = chapterid;
        this.classid = classid;
        this.answer = answer;
        this.anserstate = anserstate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getQuestionid() {
        return questionid;
    }

    public void setQuestionid(Integer questionid) {
        this.questionid = questionid;
    }

    public Integer getCartype() {
        return cartype;
    }

    public void setCartype(Integer cartype) {
        this.cartype = cartype;
    }

    public Integer getSubject() {
        return subject;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public Integer getChapterid() {
        return chapterid;
    }

    public void setChapterid(Integer chapterid) {
        this.chapterid = chapterid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getAnserstate() {
        return anserstate;
    }

    public void setAnserstate(Integer anserstate) {
        this.anserstate = anserstate;
    }
}
