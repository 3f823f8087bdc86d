// Stand-in for the Baidu TTS SDK (not served by any registry): no audio; reports start/finish to its listener.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
