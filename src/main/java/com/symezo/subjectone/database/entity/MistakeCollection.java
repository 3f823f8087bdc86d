/*
 * Holds one row of the mistake_collection table as a mutable bean. MistakeCollectionDao builds it
 * from a cursor row through the six-argument constructor or the setters, and writes it back
 * through the getters. Every field is a nullable wrapper, so each can carry a NULL column value
 * unchanged.
 */
package com.symezo.subjectone.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A question in the wrong-answer book or the collection, told apart by mc.
 */
@Entity(nameInDb = "mistake_collection")
public class MistakeCollection {
    /**
     * Stays null until the row is inserted. The DAO then stores the SQLite row id here, so a null
     * id marks an object that has not been saved yet.
     */
    @Id(autoincrement = true)
    private Long id;
    private Integer questionid;
    private Integer cartype;
    private Integer subject;
    private Integer chapterid;
    private Integer mc;

    /**
     * Lets the object be created empty and filled later through the setters.
     */
    public MistakeCollection() {
    }

    public MistakeCollection(Long id, Integer questionid, Integer cartype, Integer subject, Integer chapterid, Integer mc) {
        this.id = id;
        this.questionid = questionid;
        this.cartype = cartype;
        this.subject = subject;
        this.chapterid = chapterid;
        this.mc = mc;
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

    public Integer getMc() {
        return mc;
    }

    public void setMc(Integer mc) {
        this.mc = mc;
    }
}
