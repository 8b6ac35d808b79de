/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads;

public class VideoConfiguration {
    private final int autoPlayNetwork;
    private final boolean startMuted;

    private VideoConfiguration(int autoPlayNetwork, boolean startMuted) {
        this.autoPlayNetwork = autoPlayNetwork;
        this.startMuted = startMuted;
    }

    public boolean isStartMuted() {
        return startMuted;
    }

    public int getAutoPlayNetwork() {
        return autoPlayNetwork;
    }

    public static class Builder {
        private int autoPlayNetwork;
        private boolean startMuted = true;

        public Builder setAutoPlayNetwork(int v) {
            this.autoPlayNetwork = v;
            return this;
        }

        public Builder setStartMuted(boolean muted) {
            this.startMuted = muted;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(autoPlayNetwork, startMuted);
        }
    }
}
