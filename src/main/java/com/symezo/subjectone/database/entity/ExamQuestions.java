/*
 * Maps one row of the exam_questions table to a plain bean with a getter and setter per column.
 * createInDb = false tells greenDAO's generated code not to create or drop this table, so the
 * table must already exist before the first query. All numeric columns are boxed Integer, so a
 * NULL column stays null, and unboxing such a getter's result into an int throws
 * NullPointerException.
 */
package com.symezo.subjectone.database.entity;

import org.greenrobot.greendao.annotation.Entity;

/**
 * A question of the bundled bank (read-only; table made by res/raw/km1_exam_questions).
 */
@Entity(nameInDb = "exam_questions", createInDb = false)
public class ExamQuestions {
    private Integer questionid;
    private String question;
    private String optiona;
    private String optionb;
    private String optionc;
    private String optiond;
    private String image;
    private Integer type;
    private String answer;
    /**
     * chapterid is numeric while classid is a String, so comparing two classid values needs
     * equals, not ==.
     */
    private Integer chapterid;
    private String classid;
    private Integer cartype;
    private Integer subject;
    private String analysis;

    public ExamQuestions() {
    }

    /**
     * The parameters follow field declaration order. A new column must be added at the matching
     * place in both, or positional calls will bind values to the wrong fields.
     */
    public ExamQuestions(Integer questionid, String question, String optiona, String optionb, String optionc, String optiond, String image, Integer type, String answer, Integer chapterid, String classid, Integer cartype, Integer subject, String analysis) {
        this.questionid = questionid;
        this.question = question;
        this.optiona = optiona;
        this.optionb = optionb;
        this.optionc = optionc;
        this.optiond = optiond;
        this.image = image;
        this.type = type;
        this.answer = answer;
        this.chapterid = chapterid;
        this.classid = classid;
        this.cartype = cartype;
        this.subject = subject;
        this.analysis = analysis;
    }

    public Integer getQuestionid() {
        return questionid;
    }

    public void setQuestionid(Integer questionid) {
        this.questionid = questionid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptiona() {
        return optiona;
    }

    public void setOptiona(String optiona) {
        this.optiona = optiona;
    }

    public String getOptionb() {
        return optionb;
    }

    public void setOptionb(String optionb) {
        this.optionb = optionb;
    }

    public String getOptionc() {
        return optionc;
    }

    public void setOptionc(String optionc) {
        this.optionc = optionc;
    }

    public String getOptiond() {
        return optiond;
    }

    public void setOptiond(String optiond) {
        this.optiond = optiond;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getChapterid() {
        return chapterid;
    }

    public void setChapterid(Integer chapterid) {
        this.chapterid = chapterid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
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

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }
}
