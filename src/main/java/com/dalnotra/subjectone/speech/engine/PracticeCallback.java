/*
 * Contract implemented by SpeechEngine: speak, stop and release.
 */
package com.dalnotra.subjectone.speech.engine;

/**
 * Reads question texts aloud for the exercise pages.
 */
public interface PracticeCallback {
    void speak(String text);

    void stop();

    void release();
}
