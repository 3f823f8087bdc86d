package com.dalnotra.subjectone.bean;

/**
 * One entry of a special-practice filter (e.g. 判断题 under 按试题类型): specialId is the id that
 * selects its questions, type the number of questions it holds.
 */
public class ExerciseItem {
    private int specialId;
    private String title;
    private int type;

    public ExerciseItem(int specialId, String title, int type) {
        this.specialId = specialId;
        this.title = title;
        this.type = type;
    }

    public int getSpecialId() {
        return specialId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
