/*
 * Stores one finished mock exam as an exam_result row. ExamRecord rows point back at its
 * autoincrement id through resultid.
 */
package com.symezo.subjectone.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One finished mock exam: its paper (question ids joined by ';'), score, finish time and time used.
 */
@Entity(nameInDb = "exam_result")
public class ExamResult {
    /**
     * The key that ExamRecord.resultid refers to; it is known only once the row has been inserted.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Splitting 12;34;56 on ';' yields the ids 12, 34 and 56.
     */
    private String quesitionids;
    private Integer cartype;
    private Integer subject;
    private Integer score;
    private Long time;
    private Long usetime;

    public ExamResult() {
    }

    /**
     * A full constructor in field order; a null id lets the database assign one on insert.
     */
    public ExamResult(Long id, String quesitionids, Integer cartype, Integer subject, Integer score, Long time, Long usetime) {
        this.id = id;
        this.quesitionids = quesitionids;
        this.cartype = cartype;
        this.subject = subject;
        this.score = score;
        this.time = time;
        this.usetime = usetime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuesitionids() {
        return quesitionids;
    }

    public void setQuesitionids(String quesitionids) {
        this.quesitionids = quesitionids;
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

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getUsetime() {
        return usetime;
    }

    public void setUsetime(Long usetime) {
        this.usetime = usetime;
    }
}
