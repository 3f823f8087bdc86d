package com.dalnotra.subjectone.speech;

import com.baidu.tts.client.TtsMode;

/**
 * Speech settings shared by the exercise screens.
 */
public class SpeechConstants {
    /**
     * Online synthesis with offline fallback.
     */
    public static final TtsMode MODE = TtsMode.MIX;
}
