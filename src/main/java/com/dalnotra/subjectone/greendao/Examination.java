/*
 * Data holder for one mock exam, read and written by ExaminationDao in column order. type, useTime
 * and score are primitives that default to 0 and are never null, while the other fields may be
 * null.
 */
package com.dalnotra.subjectone.greendao;

/**
 * Entity of table "app_examination". One mock exam: its questions, the correct and the user's answers (comma lists, "none" = unanswered), score and times.
 */
public class Examination implements java.io.Serializable {

    /**
     * Null until inserted, after which ExaminationDao sets it to the SQLite row id.
     */
    private Long id;
    private String driveType;
    private String tikuId;
    /**
     * An int, so it can never be null and defaults to 0. This matches the NOT NULL Type column.
     */
    private int type;
    /**
     * Stored as epoch milliseconds, or NULL when unset.
     */
    private java.util.Date startTime;
    /**
     * An int defaulting to 0. Its unit is not fixed by this class.
     */
    private int useTime;
    /**
     * Defaults to 0. Nothing here derives it from the answer strings.
     */
    private int score;
    /**
     * Kept as one string. Splitting and matching it against the answer lists is left to callers.
     */
    private String examIds;
    private String rightAnswers;
    private String userAnswers;

    public Examination() {
    }

    public Examination(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order that ExaminationDao.readEntity passes positionally,
     * so reordering either one breaks loading.
     */
    public Examination(Long id, String driveType, String tikuId, int type, java.util.Date startTime, int useTime, int score, String examIds, String rightAnswers, String userAnswers) {
        this.id = id;
        this.driveType = driveType;
        this.tikuId = tikuId;
        this.type = type;
        this.startTime = startTime;
        this.useTime = useTime;
        this.score = score;
        this.examIds = examIds;
        this.rightAnswers = rightAnswers;
        this.userAnswers = userAnswers;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getTikuId() {
        return tikuId;
    }

    public void setTikuId(String tikuId) {
        this.tikuId = tikuId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public java.util.Date getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getExamIds() {
        return examIds;
    }

    public void setExamIds(String examIds) {
        this.examIds = examIds;
    }

    public String getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(String rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public String getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(String userAnswers) {
        this.userAnswers = userAnswers;
    }
}
