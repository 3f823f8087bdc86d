/*
 * Mutable answer-sheet entry; ExerciseGridAdapter reads its status to choose each cell's colours.
 */
package com.dalnotra.subjectone.module.license.model;

/**
 * One cell of the answer sheet: the question id and its state (1 right, -1 wrong, 0 not answered).
 */
public class AnswerItem {
    private String examId;
    /**
     * A new item has status 0, the unanswered state.
     */
    private int status;

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
