/*
 * Serializable holder for one question and the state of the user's answer; the fields are
 * protected so subclasses can set them directly, and several setters are named differently from
 * the field they write.
 */
package com.dalnotra.subjectone.bean;

import com.dalnotra.subjectone.type.AnswerStatus;

import java.io.Serializable;

/**
 * The fields every question carries: id, text, correct answer, type (1 true/false, 2 single
 * choice, 3 multiple choice), media, explanation and the state of the user's answer.
 */
public class BaseQuestion implements Serializable {
    protected String id;
    protected String question;
    protected String answer;
    protected String mediaName;
    protected String cover;
    protected int questionType;
    protected int level;
    protected String source;
    protected String explanation;
    protected String title;
    protected String subjectKey;
    protected int recordId;
    /**
     * Starts at NONE, so a new question reads as unanswered until setStatus is called.
     */
    protected AnswerStatus status = AnswerStatus.NONE;

    public String getId() {
        return id;
    }

    /**
     * Writes the id field that getId returns.
     */
    public void setExamId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * The correct answer: 正确/错误 for type 1, else the option letters in A→F order ("BD").
     */
    public String getAnswer() {
        return answer;
    }

    public void setRightAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Returns questionType, one of the three codes listed on the class.
     */
    public int getType() {
        return questionType;
    }

    /**
     * Stores into mediaName, which has no getter here.
     */
    public void setMediaPath(String mediaPath) {
        this.mediaName = mediaPath;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getSubjectKey() {
        return subjectKey;
    }

    public AnswerStatus getStatus() {
        return status;
    }

    public void setStatus(AnswerStatus status) {
        this.status = status;
    }
}
