/*
 * Shows a loaded reward ad on the current activity and turns the ad library's status callbacks
 * into AdShowCallback calls, with SdkEntry.markAdShown on open and markAdClosed on close. The
 * config passed to setConfig only decides muting. The ad unit id is read from AdShowManager when
 * show is called, so every report for this show uses the reward id it held at that moment.
 */
package unnamed;

import android.app.Activity;

import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.zenmedor.common.CommonData;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.utils.LogUtil;

import unnamed.AdEventReporter.AdEventType;
import unnamed.AdEventReporter.AdFormat;
import unnamed.AdEventReporter.AdSource;

/**
 * Shows a loaded reward ad; the caller hears onShow when it opens and, when it closes, whether the
 * reward was earned.
 */
public class RewardShowHelper {
    public AdConfigHolder.AdConfig config;

    public void setConfig(AdConfigHolder.AdConfig config) {
        this.config = config;
    }

    public void show(RewardAd ad, final AdShowCallback callback, final String placement) {
        Activity activity = CommonData.getActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onError("activity is null");
            }
            return;
        }
        final String adUnitId = AdShowManager.getInstance().rewardAdId;
        // The reward sound follows the config in force ("rewardvoiceenable"); without one it is muted.
        ad.setMute(config == null || !config.rewardSoundOn);
        ad.show(activity, new RewardAdStatusListener() {
            // Belongs to this show's listener, so each show starts at false. Closing before
            // onRewarded arrives hands false to the caller.
            private boolean rewarded = false;

            @Override
            public void onRewardAdOpened() {
                SdkEntry.markAdShown();
                AdEventReporter.reportEvent(adUnitId, AdFormat.Reward, AdEventType.AD_SHOW, AdSource.Other, "99", placement);
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onRewarded(Reward reward) {
                LogUtil.SDKLog("RewardShowHelper", "rewarded " + reward.getName() + " x" + reward.getAmount());
                rewarded = true;
            }

            @Override
            public void onRewardAdClosed() {
                SdkEntry.markAdClosed();
                AdEventReporter.reportEvent(adUnitId, AdFormat.Reward, AdEventType.AD_CLOSE, AdSource.Other, "99", placement);
                if (callback != null) {
                    // The caller's only signal at close: true only if onRewarded came first.
                    callback.onReward(rewarded);
                }
            }

            @Override
            public void onRewardAdFailedToShow(int errorCode) {
                if (callback != null) {
                    callback.onError("reward show failed " + errorCode);
                }
            }
        });
    }
}
