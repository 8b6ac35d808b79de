package com.zenmedor.iaasdk.callback;

/**
 * The answer to one ad request: onShow when the ad is on screen, onReward with whether a reward
 * was earned, onError when nothing can be shown.
 */
public interface AdShowCallback {
    void onShow();

    void onReward(boolean has);

    /**
     * msg is plain text for logging, such as "banner not available".
     */
    void onError(String msg);
}
