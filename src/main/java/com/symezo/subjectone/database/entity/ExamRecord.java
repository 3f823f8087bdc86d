/*
 * Holds one answer given during a mock exam as an exam_record row, linked through resultid to its
 * ExamResult. createInDb is left at its default, so greenDAO may create this table.
 */
package com.symezo.subjectone.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One answered question of a mock exam (resultid = the ExamResult id).
 */
@Entity(nameInDb = "exam_record")
public class ExamRecord {
    /**
     * With autoincrement, an id left null on insert is assigned by the database, and later ids
     * never reuse deleted ones.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A Long, the same type as ExamResult's id, so that id can be stored here unchanged.
     */
    private Long resultid;
    private Integer questionid;
    private Integer cartype;
    private Integer subject;
    private String answer;
    private Integer anserstate;

    public ExamRecord() {
    }

    /**
     * A full constructor in field order; pass null as id for a new row.
     */
    public ExamRecord(Long id, Long resultid, Integer questionid, Integer cartype, Integer subject, String answer, Integer anserstate) {
        this.id = id;
        this.resultid = resultid;
        this.questionid = questionid;
        this.cartype = cartype;
        this.subject = subject;
        this.answer = answer;
        this.anserstate = anserstate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getResultid() {
        return resultid;
    }

    public void setResultid(Long resultid) {
        this.resultid = resultid;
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
