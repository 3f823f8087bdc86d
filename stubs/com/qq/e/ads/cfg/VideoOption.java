// Stand-in for the Tencent GDT ad SDK (not served by any registry): never fills.
package com.qq.e.ads.cfg;

public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        /**
         * Setters ignore their arguments; the built option is empty.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
