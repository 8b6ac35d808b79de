/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

/**
 * Shows a dialog instead of a served video, and mute only changes its text; closing the dialog
 * grants a fixed reward named reward of amount 1, whereas the real SDK takes the reward from the
 * ad's settings.
 */
public class RewardAd {
    private static final String TAG = "HwAdsStandIn";

    private final Context context;
    private final String adId;
    private boolean loaded;
    private boolean mute;

    public RewardAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadAd(AdParam p, final RewardAdLoadListener l) {
        Log.i(TAG, "reward load: " + adId);
        final int error = HwAds.loadError(adId);
        HwAds.later(() -> {
            if (error < 0) {
                loaded = true;
                Log.i(TAG, "reward loaded: " + adId);
                if (l != null) {
                    l.onRewardedLoaded();
                }
            } else {
                Log.i(TAG, "reward load failed: " + error);
                if (l != null) {
                    l.onRewardAdFailedToLoad(error);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void show(Activity activity, final RewardAdStatusListener l) {
        if (!loaded) {
            Log.i(TAG, "reward show failed: not loaded");
            if (l != null) {
                l.onRewardAdFailedToShow(RewardAdStatusListener.ErrorCode.NOT_LOADED);
            }
            return;
        }
        loaded = false;
        Log.i(TAG, "reward show: " + adId);
        HwAds.showAdDialog(activity, "Rewarded ad (stand-in)\n" + adId + "\n" + (mute ? "muted" : "with sound"), null, () -> {
            Log.i(TAG, "reward closed: " + adId);
            if (l != null) {
                l.onRewarded(new Reward() {
                    @Override
                    public String getName() {
                        return "reward";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
                l.onRewardAdClosed();
            }
        });
        if (l != null) {
            l.onRewardAdOpened();
        }
    }
}
