/*
 * Data holder for one answer record, read and written field by field by ExamRecordDao in column
 * order.
 */
package com.dalnotra.subjectone.greendao;

/**
 * Entity of table "app_exam_record". The user's last answer to one question of one bank, with the correct answer.
 */
public class ExamRecord implements java.io.Serializable {

    /**
     * Null until the first insert, when ExamRecordDao sets it to the SQLite row id. A null id is
     * what lets SQLite choose the key.
     */
    private Long id;
    private String driveType;
    private String tikuId;
    /**
     * Held as text, like tikuId, and stored in the BaseID column.
     */
    private String baseId;
    /**
     * answer and userAnswer are free strings. Nothing here compares them or checks their format.
     */
    private String answer;
    private String userAnswer;
    /**
     * Persisted as milliseconds in the DT column. A null date stays null through a save and a
     * load.
     */
    private java.util.Date dt;

    public ExamRecord() {
    }

    public ExamRecord(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the table's column order, which ExamRecordDao.readEntity relies on
     * when it passes cursor values positionally.
     */
    public ExamRecord(Long id, String driveType, String tikuId, String baseId, String answer, String userAnswer, java.util.Date dt) {
        this.id = id;
        this.driveType = driveType;
        this.tikuId = tikuId;
        this.baseId = baseId;
        this.answer = answer;
        this.userAnswer = userAnswer;
        this.dt = dt;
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

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public java.util.Date getDt() {
        return dt;
    }

    public void setDt(java.util.Date dt) {
        this.dt = dt;
    }
}
