/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads;

public class AdParam {
    private final int tMax;

    private AdParam(int tMax) {
        this.tMax = tMax;
    }

    public static class Builder {
        private int tMax;

        public Builder setTMax(int tMax) {
            this.tMax = tMax;
            return this;
        }

        public AdParam build() {
            return new AdParam(tMax);
        }
    }

    public static final class ErrorCode {
        public static final int INNER = 0;
        public static final int INVALID_REQUEST = 1;
        public static final int NETWORK_ERROR = 2;
        public static final int NO_AD = 3;

        private ErrorCode() {
        }
    }
}
