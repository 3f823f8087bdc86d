/*
 * Plain serializable holder for one chapter row, pairing a sortId and a title with the driveType
 * and tikuId of its bank; it has no behaviour beyond getters and setters.
 */
package com.dalnotra.subjectone.greendao;

/**
 * Entity of table "app_exam_chapter". A chapter of the bank of one car type and subject.
 */
public class Chapter implements java.io.Serializable {

    /**
     * Boxed Long, so a chapter can exist without an id until one is assigned.
     */
    private Long id;
    private String driveType;
    private String tikuId;
    /**
     * Primitive int, so a chapter that was never given a sortId reports 0, not null.
     */
    private int sortId;
    private String title;

    public Chapter() {
    }

    public Chapter(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the field order, with the id first and the title last.
     */
    public Chapter(Long id, String driveType, String tikuId, int sortId, String title) {
        this.id = id;
        this.driveType = driveType;
        this.tikuId = tikuId;
        this.sortId = sortId;
        this.title = title;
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

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
