/*
 * Read-only row for the filter list; DataLoader.getExercises makes one by copying a SpecialItem's
 * id, title and count field for field.
 */
package com.dalnotra.subjectone.bean;

/**
 * One entry of a special-practice filter (e.g. 判断题 under 按试题类型): specialId is the id that
 * selects its questions, questionCount the number of questions it holds.
 */
public class ExerciseItem {
    private int specialId;
    private String title;
    private int questionCount;

    /**
     * Nothing checks the values; a count of 0 means the topic has no questions in the bank.
     */
    public ExerciseItem(int specialId, String title, int questionCount) {
        this.specialId = specialId;
        this.title = title;
        this.questionCount = questionCount;
    }

    public int getSpecialId() {
        return specialId;
    }

    public String getTitle() {
        return title;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
