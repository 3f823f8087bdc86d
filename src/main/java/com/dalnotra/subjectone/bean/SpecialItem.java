/*
 * Read-only value that DataLoader returns for topics and chapters alike; for a chapter the id is
 * the chapter's sortId, and in the wrong-book chapter list the count covers only wrong-book
 * questions.
 */
package com.dalnotra.subjectone.bean;

/**
 * One special-practice topic or chapter: the id that selects its questions, its title and how
 * many questions it holds.
 */
public class SpecialItem {
    private int id;
    private String title;
    private int questionCount;

    public SpecialItem(int id, String title, int questionCount) {
        this.id = id;
        this.title = title;
        this.questionCount = questionCount;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
