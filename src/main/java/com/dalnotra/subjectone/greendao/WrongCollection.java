/*
 * Plain serializable holder for one row: every column is a boxed type, so any of them, including
 * the id, can be null until it is set, and the class itself does no checking or computing. The
 * no-argument and id-only constructors leave every other field null.
 */
package com.dalnotra.subjectone.greendao;

/**
 * Entity of table "app_exam_ctj". A question in the wrong book (status 1) or taken out of it (status 0), with its tallies.
 */
public class WrongCollection implements java.io.Serializable {

    private Long id;
    private Integer sqh;
    private String driveType;
    private String tikuId;
    private Integer sortId;
    private String baseId;
    private java.util.Date dt;
    /**
     * The tallies are Integer, so unboxing one into int arithmetic throws NullPointerException
     * while it is still null; set them before counting.
     */
    private Integer errCount;
    private Integer rightCount;
    /**
     * Only 1 and 0 are given a meaning by the class comment, but the setter accepts any value, or
     * null.
     */
    private Integer status;

    public WrongCollection() {
    }

    public WrongCollection(Long id) {
        this.id = id;
    }

    /**
     * Arguments map one-to-one onto the fields in declaration order. Neighbouring parameters share
     * types (driveType and tikuId are both String), so swapped arguments still compile silently.
     */
    public WrongCollection(Long id, Integer sqh, String driveType, String tikuId, Integer sortId, String baseId, java.util.Date dt, Integer errCount, Integer rightCount, Integer status) {
        this.id = id;
        this.sqh = sqh;
        this.driveType = driveType;
        this.tikuId = tikuId;
        this.sortId = sortId;
        this.baseId = baseId;
        this.dt = dt;
        this.errCount = errCount;
        this.rightCount = rightCount;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSqh() {
        return sqh;
    }

    public void setSqh(Integer sqh) {
        this.sqh = sqh;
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

    public Integer getSortId() {
        return sortId;
    }

    public void setSortId(Integer sortId) {
        this.sortId = sortId;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public java.util.Date getDt() {
        return dt;
    }

    public void setDt(java.util.Date dt) {
        this.dt = dt;
    }

    public Integer getErrCount() {
        return errCount;
    }

    public void setErrCount(Integer errCount) {
        this.errCount = errCount;
    }

    public Integer getRightCount() {
        return rightCount;
    }

    public void setRightCount(Integer rightCount) {
        this.rightCount = rightCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
