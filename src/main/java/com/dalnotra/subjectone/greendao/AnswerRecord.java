/*
 * Plain serializable record of a question's place in one bank, stored by AnswerRecordDao. Its id
 * stays null until the DAO inserts the row and writes back the row id.
 */
package com.dalnotra.subjectone.greendao;

/**
 * Entity of table "app_exam_tiku". A question's place in the bank of one car type and subject: recordId is its number there, sortId its chapter.
 */
public class AnswerRecord implements java.io.Serializable {

    private Long id;
    private String driveType;
    private String tikuId;
    private String baseId;
    /**
     * Primitive int, so an unset record defaults to 0 and the NOT NULL RecordID column always
     * receives a value.
     */
    private int recordId;
    private int sortId;

    public AnswerRecord() {
    }

    /**
     * Key-only constructor; every other field keeps its default, null for strings and 0 for ints.
     */
    public AnswerRecord(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that AnswerRecordDao.readEntity reads, id first and
     * sortId last.
     */
    public AnswerRecord(Long id, String driveType, String tikuId, String baseId, int recordId, int sortId) {
        this.id = id;
        this.driveType = driveType;
        this.tikuId = tikuId;
        this.baseId = baseId;
        this.recordId = recordId;
        this.sortId = sortId;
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

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
