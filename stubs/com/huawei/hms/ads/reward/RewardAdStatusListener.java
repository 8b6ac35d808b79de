/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdClosed() {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public static final class ErrorCode {
        public static final int INTERNAL = 0;
        public static final int REUSED = 1;
        public static final int NOT_LOADED = 2;
        public static final int BACKGROUND = 3;

        private ErrorCode() {
        }
    }
}
