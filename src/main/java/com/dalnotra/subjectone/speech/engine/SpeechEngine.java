/*
 * Wrapper that configures the synthesizer and runs initTts inside its constructor, then reports
 * the outcome once to the handler. speak works only after a successful init and before release.
 * release drops the synthesizer, after which all three methods do nothing.
 */
package com.dalnotra.subjectone.speech.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * Text-to-speech over the Baidu synthesizer. The synthesizer is set up once from the config;
 * init results go to the handler as messages (what = INIT_SUCCESS / INIT_FAILED).
 */
public class SpeechEngine implements PracticeCallback {
    public static final int INIT_SUCCESS = 2;
    public static final int INIT_FAILED = 3;

    private SpeechSynthesizer synthesizer;
    private final Handler mainHandler;
    /**
     * True only when initTts returned 0; release clears it.
     */
    private boolean ready;

    public SpeechEngine(Context context, SpeechEngineConfig config, Handler mainHandler) {
        this.mainHandler = mainHandler;
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context.getApplicationContext());
        synthesizer.setSpeechSynthesizerListener(config.getListener());
        synthesizer.setAppId(config.getAppId());
        synthesizer.setApiKey(config.getApiKey(), config.getSecretKey());
        if (config.getParams() != null) {
            // Parameters are applied before initTts so that init starts with them; a null map is
            // skipped.
            for (Map.Entry<String, String> e : config.getParams().entrySet()) {
                synthesizer.setParam(e.getKey(), e.getValue());
            }
        }
        int result = synthesizer.initTts(config.getTtsMode());
        ready = result == 0;
        // Queued during construction; with a null handler no message is sent.
        sendMessage(ready ? INIT_SUCCESS : INIT_FAILED);
    }

    private void sendMessage(int what) {
        if (mainHandler != null) {
            mainHandler.sendMessage(Message.obtain(mainHandler, what));
        }
    }

    @Override
    public void speak(String text) {
        if (ready && synthesizer != null) {
            // Stops any current speech first, so each call starts fresh with the new text.
            synthesizer.stop();
            synthesizer.speak(text);
        }
    }

    @Override
    public void stop() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    @Override
    public void release() {
        if (synthesizer != null) {
            synthesizer.release();
            synthesizer = null;
        }
        ready = false;
    }
}
