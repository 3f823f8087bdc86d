/*
 * Declares the events a mock-test page pushes up to its host: option picks, scored multiple-choice
 * answers, taps on image, gif or video, and question text to read aloud. Every method except
 * speakText carries the page's AppExam.
 */
package com.dalnotra.subjectone.ui.listener;

import com.dalnotra.subjectone.bean.AppExam;

/**
 * What a mock-test page reports to the screen that hosts it.
 */
public interface PracticeCallback {

    /**
     * A judge or single-choice pick. letter is "A".."F"; for judge questions A is 正确 and B is 错误.
     */
    void onOptionClick(AppExam exam, String letter);

    /**
     * A submitted multiple-choice answer, after the adapter has scored it.
     */
    void onAnswer(int stateCount, int rightCount, int wrongCount, AppExam exam);

    void onImageClick(AppExam exam);

    void onGifClick(AppExam exam);

    void onVideoClick(AppExam exam);

    /**
     * The question text of the page, for reading aloud.
     */
    void speakText(String text);
}
