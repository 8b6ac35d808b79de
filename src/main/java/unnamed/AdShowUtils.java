/*
 * Coordinates showing interstitial, rewarded, native and native-banner ads through the
 * AdShowManager singleton. A show request with a loaded ad shows it at once; otherwise it saves
 * the callback and placement in this singleton, raises the loading flag and asks AdShowManager to
 * load, and showStoredInterstitial, showNative or showRewardAd later finish the request from the
 * saved state. Interstitial and native requests share one callback and placement, rewards have
 * their own, and all three share the one loading flag, so a pending load of any kind makes a new
 * request of another kind only save its callback and return.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.zenmedor.common.CommonData;
import com.zenmedor.common.enums.AdType;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.utils.LogUtil;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.reward.RewardAd;

public class AdShowUtils {

    public static AdShowUtils instance;
    public AdShowCallback callback;
    public String placement;
    public AdShowCallback rewardCallback;
    public String rewardPlacement;
    public LoadingDialog loadingDialog;
    public boolean loading = false;
    public AdShowCallback nativeCallback;

    public int nativeFormat;
    public int nativeWidth;
    public int nativeHeight;
    public int nativeMarginX;
    public int nativeMarginY;
    public int nativeCount;
    public int nativeFlags;

    public static AdShowUtils getInstance() {
        if (instance == null) {
            // Double-checked creation locks on AdShowManager.class, not on this class.
            synchronized (AdShowManager.class) {
                if (instance == null) {
                    instance = new AdShowUtils();
                }
            }
        }
        return instance;
    }


    public void showInterstitial(AdShowCallback callBack, String placement) {
        LogUtil.SDKLog("AdShowUtils", "showInterstitial " + SdkEntry.sdkReady);
        InterstitialAd ad = AdShowManager.getInstance().getInterstitial();
        if (ad != null && ad.isLoaded()) {
            new InterstitialAdModel().showAd(ad, callBack, placement);
        } else {
            if (RemoteConfig.interDisabled) {
                if (callBack != null)
                    callBack.onError("load error");
            } else {
                // The callback is saved before the loading check, so a repeat call during a load
                // replaces the one that showStoredInterstitial will report to.
                callback = callBack;
                this.placement = placement;
                if (loading) {
                    LogUtil.SDKLog("AdShowUtils", "showReward isLoading...");
                    return;
                }
                loading = true;
                AdShowManager.getInstance().loadAd(AdType.INTER, placement);
            }
        }
    }

    public void showNative() {
        // Uses the callback, placement and layout values saved by showNativeWithConfig; it is
        // gated by the interstitial switch, and the loading flag is cleared even when canShowAds
        // stops it, in which case the callback is not called.
        if (!RemoteConfig.interDisabled) {
            loading = false;
            if (!SdkEntry.canShowAds())
                return;
            if (AdShowManager.getInstance().getNativeLoader() != null) {
                NativeAdModel model = AdShowManager.getInstance().getNativeModel();
                if (model == null) {
                    if (callback != null)
                        callback.onError("load error");
                } else {
                    model.showNativeWithConfig(nativeFormat, nativeWidth, nativeHeight, nativeMarginX, nativeMarginY, nativeCount, nativeFlags, callback, placement);
                }
            } else {
                if (callback != null)
                    callback.onError("load error");
            }
        }
    }

    public void showNativeWithConfig(int format, int width, int height, int marginX, int marginY, int count, int flags, AdShowCallback callBack, String placement) {
        // A loader with no model reports an error without loading; only a missing loader starts a
        // load.
        if (AdShowManager.getInstance().getNativeLoader() != null) {
            NativeAdModel model = AdShowManager.getInstance().getNativeModel();
            if (model == null) {
                if (callBack != null)
                    callBack.onError("load error");
            } else {
                model.showNativeWithConfig(format, width, height, marginX, marginY, count, flags, callBack, placement);
            }
        } else {
            if (RemoteConfig.interDisabled) {
                if (callBack != null)
                    callBack.onError("load error");
            } else {
                callback = callBack;
                this.placement = placement;
                // The layout is kept so showNative can pass the same values later.
                this.nativeFormat = format;
                this.nativeWidth = width;
                this.nativeHeight = height;
                this.nativeMarginX = marginX;
                this.nativeMarginY = marginY;
                this.nativeCount = count;
                this.nativeFlags = flags;
                if (loading) {
                    LogUtil.SDKLog("AdShowUtils", "showReward isLoading...");
                    return;
                }
                loading = true;
                AdShowManager.getInstance().loadAd(AdType.NATIVE, placement);
            }
        }
    }

    public void showNativeBanner(int gravity, AdShowCallback callBack, String placement) {
        LogUtil.SDKLog("AdShowUtils", "showNativeBanner");
        // Saved before branching, so retryNativeBanner can report to this callback later; native
        // banners ignore the loading flag and may start a load on every call.
        nativeCallback = callBack;
        if (AdShowManager.getInstance().getBannerLoader() != null) {
            NativeBannerAd ad = AdShowManager.getInstance().getNativeBanner();
            if (ad == null) {
                AdShowManager.getInstance().loadNativeBanner(gravity, placement);
            } else {
                LogUtil.SDKLog("AdShowUtils", "showNativeBanner cache");
                ad.show(nativeCallback, gravity, placement);
            }
        } else {
            AdShowManager.getInstance().loadNativeBanner(gravity,placement);
        }
    }

    public void closeNativeBanner() {
        // Does nothing when no loader or cached banner exists.
        if (AdShowManager.getInstance().getBannerLoader() != null) {
            NativeBannerAd ad = AdShowManager.getInstance().getNativeBanner();
            if (ad != null) {
                ad.close();
            }
        }
    }

    public void showReward(AdShowCallback callBack, String placement) {
        RewardAd ad = AdShowManager.getInstance().getReward();
        if (ad != null && ad.isLoaded()) {
            RewardShowHelper showHelper = new RewardShowHelper();
            showHelper.setConfig(AdShowManager.getInstance().getAdConfig());
            showHelper.show(ad, callBack, placement);
        } else {
            if (RemoteConfig.rewardDisabled) {
                if (callBack != null)
                    callBack.onError("load error");
            } else {
                // Reward requests save into their own fields but still honor the shared loading
                // flag.
                rewardCallback = callBack;
                rewardPlacement = placement;
                if (loading) {
                    LogUtil.SDKLog("AdShowUtils", "showReward isLoading...");
                    return;
                }
                loading = true;

                // Reward loads pass a null placement; the placement is kept only in
                // rewardPlacement.
                AdShowManager.getInstance().loadAd(AdType.REWARD, null);
            }
        }
    }

    public boolean isInterstitialReady() {
        InterstitialAd ad = AdShowManager.getInstance().getInterstitial();
        return ad != null && ad.isLoaded();
    }

    public boolean isRewardReady() {
        RewardAd ad = AdShowManager.getInstance().getReward();
        return ad != null && ad.isLoaded();
    }

    public boolean isNativeReady() {
        // Unlike the other two checks, this one only needs a loader and a model, not a loaded
        // state.
        return AdShowManager.getInstance().getNativeLoader() != null && AdShowManager.getInstance().getNativeModel() != null;
    }


    public void showNotReadyToast() {
        Activity activity = CommonData.getActivity();
        // A destroyed or finishing activity gets no toast.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            Toast toast = Toast.makeText(activity, "Ad is not ready! Please try later!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void dismissLoading() {
        Activity activity = CommonData.getActivity();
        // When the activity is gone, the dialog reference is kept rather than cleared.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // Dropping the reference after dismissal means the same dialog is not dismissed
                // twice through this field.
                loadingDialog = null;
            }
        }
    }


    public void showStoredInterstitial() {
        if (!RemoteConfig.interDisabled) {
            // Cleared before the canShowAds check, so a blocked show still lets the next request
            // start a fresh load; the saved callback is not cleared and is reused by the next
            // call.
            loading = false;
            if (!SdkEntry.canShowAds())
                return;
            InterstitialAd ad = AdShowManager.getInstance().getInterstitial();
            if (ad != null && ad.isLoaded()) {
                InterstitialAdModel model = new InterstitialAdModel();
                model.showAd(ad, callback, placement);
            } else {
                if (callback != null)
                    callback.onError("load error");
            }

        }
    }

    public void showRewardAd() {
        if (!RemoteConfig.rewardDisabled) {
            loading = false;
            if (!SdkEntry.canShowAds())
                return;
            RewardAd ad = AdShowManager.getInstance().getReward();
            if (ad != null && ad.isLoaded()) {
                RewardShowHelper showHelper = new RewardShowHelper();
                showHelper.setConfig(AdShowManager.getInstance().getAdConfig());
                showHelper.show(ad, rewardCallback, rewardPlacement);
            } else {
                if (rewardCallback != null)
                    rewardCallback.onError("load error");
            }
            // Nulling the callback makes a second call silent; the early return on canShowAds
            // skips this, leaving the callback in place.
            rewardCallback = null;
        }
    }

    public void retryNativeBanner(int gravity, String placement) {
        // Shows only what is already cached and never loads; failures go to the callback saved by
        // showNativeBanner.
        if (AdShowManager.getInstance().getBannerLoader() != null) {
            NativeBannerAd ad = AdShowManager.getInstance().getNativeBanner();
            if (ad == null) {//广告数据加载异常
                LogUtil.SDKLog("AdShowUtils", "model is null");
                if (nativeCallback != null) {
                    nativeCallback.onError("load error");
                }
            } else {
                ad.show(nativeCallback, gravity, placement);
            }
        } else {
            if (nativeCallback != null) {
                nativeCallback.onError("load error");
            }
        }
    }
}
