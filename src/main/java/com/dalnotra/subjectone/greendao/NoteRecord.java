/*
 * Data holder for one note, read and written by NoteRecordDao in column order.
 */
package com.dalnotra.subjectone.greendao;

/**
 * Entity of table "app_exam_note". A note (answer tip) on one question.
 */
public class NoteRecord implements java.io.Serializable {

    /**
     * Null until the first insert, when NoteRecordDao sets it to the SQLite row id.
     */
    private Long id;
    /**
     * Text, stored in the BaseID column.
     */
    private String baseId;
    private String content;
    /**
     * Saved as epoch milliseconds in DT. Null is kept as null.
     */
    private java.util.Date dt;

    public NoteRecord() {
    }

    public NoteRecord(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches NoteRecordDao.readEntity's positional reads.
     */
    public NoteRecord(Long id, String baseId, String content, java.util.Date dt) {
        this.id = id;
        this.baseId = baseId;
        this.content = content;
        this.dt = dt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getDt() {
        return dt;
    }

    public void setDt(java.util.Date dt) {
        this.dt = dt;
    }
}
