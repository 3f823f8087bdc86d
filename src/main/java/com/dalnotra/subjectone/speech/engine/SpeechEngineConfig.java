/*
 * Immutable bundle of everything SpeechEngine's constructor needs; the engine reads each getter
 * once while setting up the synthesizer.
 */
package com.dalnotra.subjectone.speech.engine;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * Keys, mode, synthesizer parameters and listener for one SpeechEngine.
 */
public class SpeechEngineConfig {
    private final String appId;
    private final String apiKey;
    private final String secretKey;
    private final TtsMode ttsMode;
    /**
     * May be null, in which case SpeechEngine sets no extra parameters. The map is stored as
     * given, not copied.
     */
    private final Map<String, String> params;
    /**
     * Installed on the synthesizer before any key or parameter is set.
     */
    private final SpeechSynthesizerListener listener;

    public SpeechEngineConfig(String appId, String apiKey, String secretKey, TtsMode ttsMode,
                              Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }
}
