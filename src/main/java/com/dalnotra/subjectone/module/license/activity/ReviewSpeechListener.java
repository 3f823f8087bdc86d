/*
 * Only onError does anything: it stops the host's exerciseController when one exists. The null
 * check covers an error that arrives before the controller is set, and all other speech events are
 * ignored.
 */
package com.dalnotra.subjectone.module.license.activity;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * Speech events of the review's reader. A failed utterance stops the reader.
 */
class ReviewSpeechListener implements SpeechSynthesizerListener {
    private final PracticeTestReviewActivity host;

    ReviewSpeechListener(PracticeTestReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onSpeechStart(String utteranceId) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        if (host.exerciseController != null) {
            host.exerciseController.stop();
        }
    }
}
