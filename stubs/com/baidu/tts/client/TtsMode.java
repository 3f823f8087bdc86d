// Stand-in for the Baidu TTS SDK (not served by any registry): no audio; reports start/finish to its listener.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
