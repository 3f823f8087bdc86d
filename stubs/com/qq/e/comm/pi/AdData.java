// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
