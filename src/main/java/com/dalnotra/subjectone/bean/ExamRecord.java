/*
 * Summary of one mock exam with no setters, built by DataLoader.getExamRecords from a stored
 * Examination and keeping only its start time, time used and score.
 */
package com.dalnotra.subjectone.bean;

import java.util.Date;

/**
 * The result of one mock exam as the records page lists it.
 */
public class ExamRecord {
    private Date startTime;
    private int useTime;
    private int score;

    /**
     * Keeps the given Date object itself, not a copy.
     */
    public ExamRecord(Date startTime, int useTime, int score) {
        this.startTime = startTime;
        this.useTime = useTime;
        this.score = score;
    }

    /** when the exam started; it finds the exam again (DataLoader.findExamination) */
    public Date getStartTime() {
        return startTime;
    }

    /** seconds spent */
    public int getUseTime() {
        return useTime;
    }

    public int getScore() {
        return score;
    }
}
