/*
 * Holds the loaded interstitial, reward, native and native-banner ads and starts their loads.
 * loadAd dispatches by AdType. When AdShowUtils has its loading flag up and no kind is waiting
 * yet, it records the kind in waitingType. The reward and native loads, and the interstitial
 * results passed to onInterstitialLoaded and onAdLoadFailed, end in onLoadFinished, which answers
 * only the waiting kind by calling the matching show method in AdShowUtils. Native banners take
 * their own path, which always ends in AdShowUtils.retryNativeBanner. Each load result clears or
 * records the id's failure in AdIdUtils.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.zenmedor.common.CommonData;
import com.zenmedor.common.enums.AdType;
import com.zenmedor.iaasdk.utils.LogUtil;

import unnamed.AdEventReporter.AdEventType;
import unnamed.AdEventReporter.AdFormat;
import unnamed.AdEventReporter.AdSource;

/**
 * Loads the ads and keeps the loaded ones until they are shown. A load started for a request that
 * AdShowUtils stored answers that request when it ends; a preload only keeps the ad.
 */
public class AdShowManager {
    private static final String TAG = "AdShowManager";
    public static AdShowManager instance;

    /**
     * Set by onInterstitialLoaded and cleared by onInterstitialClosed.
     */
    public InterstitialAd interstitial;
    /**
     * The last loaded reward ad, with its id below; a later successful load replaces both, and a
     * failed one leaves them.
     */
    public RewardAd reward;
    public String rewardAdId;
    /**
     * True from the start of a reward load until its listener answers; it blocks a second load
     * meanwhile.
     */
    public boolean rewardLoading = false;
    public NativeAdLoader nativeLoader;
    /**
     * The ad from the last successful native load, cleared when a new native load starts.
     */
    public NativeAdModel nativeModel;
    public NativeAdLoader bannerLoader;
    /**
     * The ad from the last successful native-banner load, cleared when a new one starts.
     */
    public NativeBannerAd nativeBanner;
    /**
     * The kind of ad that AdShowUtils' stored request waits for; AdShowUtils lets one request wait
     * at a time.
     */
    public AdType waitingType;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdShowManager getInstance() {
        if (instance == null) {
            synchronized (AdShowManager.class) {
                if (instance == null) {
                    instance = new AdShowManager();
                }
            }
        }
        return instance;
    }

    /**
     * The current activity, which may be null; each load treats null like a missing id and ends at
     * once.
     */
    public Context getContext() {
        return CommonData.getActivity();
    }

    /**
     * AdShowUtils raises its loading flag just before it asks for the load that its stored request
     * waits for.
     */
    public void loadAd(AdType type, String placement) {
        // Only the first kind asked for while the flag is up is recorded. For example, with the
        // flag up, a NATIVE request followed by an INTER preload leaves waitingType at NATIVE.
        if (AdShowUtils.getInstance().loading && waitingType == null) {
            waitingType = type;
        }
        LogUtil.SDKLog(TAG, "loadAd " + type + " waiting=" + waitingType);
        switch (type) {
            case INTER:
                // Each interstitial load uses a new model, and nothing here keeps it.
                new InterstitialAdModel().loadAd();
                break;
            case REWARD:
                loadReward();
                break;
            case NATIVE:
                loadNative();
                break;
            // These types load nothing here, so a waitingType recorded for them is never cleared
            // by a load in this class.
            default:
                LogUtil.SDKLog(TAG, "no loader for " + type);
                break;
        }
    }

    /** A reward load already on its way answers for this one too. */
    private void loadReward() {
        // The waiting request is answered when the earlier load ends, because onLoadFinished
        // checks only the type.
        if (rewardLoading) {
            return;
        }
        final String adId = AdIdUtils.nextRewardId();
        Context context = getContext();
        if (TextUtils.isEmpty(adId) || context == null) {
            LogUtil.SDKLog(TAG, "reward id or context missing");
            // A missing id or activity still ends the request, so a waiting reward request gets
            // its showRewardAd call instead of waiting on.
            onLoadFinished(AdType.REWARD);
            return;
        }
        // Set only once a load really starts, so the early return above does not block later
        // loads.
        rewardLoading = true;
        final RewardAd ad = new RewardAd(context, adId);
        ad.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                rewardLoading = false;
                // The ad is stored before onLoadFinished, so showRewardAd finds it.
                reward = ad;
                rewardAdId = adId;
                AdIdUtils.clearFailedId(adId);
                AdEventReporter.reportEvent(adId, AdFormat.Reward, AdEventType.AD_LOADED, AdSource.Other, "99", null);
                onLoadFinished(AdType.REWARD);
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                rewardLoading = false;
                AdIdUtils.recordLoadFailure(adId);
                AdEventReporter.reportEvent(adId, AdFormat.Reward, AdEventType.AD_LOAD_FAIL, AdSource.Other, String.valueOf(errorCode), null);
                // A failure also answers the waiting request; showRewardAd then sees whatever
                // reward ad is still stored from an earlier load, or none.
                onLoadFinished(AdType.REWARD);
            }
        });
    }

    /**
     * The loader stays while its ad is loading or loaded; a failed load drops it, so the next
     * request loads again.
     */
    private void loadNative() {
        // A load in flight is not started twice; its end answers the waiting request.
        if (nativeLoader != null && nativeLoader.isLoading()) {
            return;
        }
        // The old ad is dropped before the new load, so a null nativeModel means none is ready.
        nativeModel = null;
        final String adId = AdIdUtils.nextNativeId();
        Context context = getContext();
        if (TextUtils.isEmpty(adId) || context == null) {
            nativeLoader = null;
            onLoadFinished(AdType.NATIVE);
            return;
        }
        nativeLoader = new NativeAdLoader.Builder(context, adId)
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Stored before onLoadFinished, so showNative finds the new ad.
                        nativeModel = new NativeAdModel(nativeAd, adId);
                        AdIdUtils.clearFailedId(adId);
                        AdEventReporter.reportEvent(adId, AdFormat.Native, AdEventType.AD_LOADED, AdSource.Other, "99", null);
                        onLoadFinished(AdType.NATIVE);
                    }
                })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        nativeLoader = null;
                        AdIdUtils.recordLoadFailure(adId);
                        AdEventReporter.reportEvent(adId, AdFormat.Native, AdEventType.AD_LOAD_FAIL, AdSource.Other, String.valueOf(errorCode), null);
                        onLoadFinished(AdType.NATIVE);
                    }

                    @Override
                    public void onAdClicked() {
                        AdEventReporter.reportEvent(adId, AdFormat.Native, AdEventType.AD_CLICK, AdSource.Other, "99", null);
                    }
                })
                .build();
        nativeLoader.loadAd(new AdParam.Builder().build());
    }

    /**
     * Always asked for by AdShowUtils.showNativeBanner, so its end always answers through
     * retryNativeBanner.
     */
    public void loadNativeBanner(final int position, final String placement) {
        if (bannerLoader != null && bannerLoader.isLoading()) {
            return;
        }
        // Dropped before loading, so getNativeBanner answers null until the new ad arrives.
        nativeBanner = null;
        final String adId = AdIdUtils.nextNativeId();
        Context context = getContext();
        if (TextUtils.isEmpty(adId) || context == null) {
            bannerLoader = null;
            // Even with no id or activity, the request goes back to retryNativeBanner with the
            // same position and placement.
            AdShowUtils.getInstance().retryNativeBanner(position, placement);
            return;
        }
        bannerLoader = new NativeAdLoader.Builder(context, adId)
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeBanner = new NativeBannerAd(nativeAd, adId);
                        AdIdUtils.clearFailedId(adId);
                        AdEventReporter.reportEvent(adId, AdFormat.NativeBanner, AdEventType.AD_LOADED, AdSource.Other, "99", placement);
                        // Position and placement are carried through the listener, so
                        // retryNativeBanner gets the values it was first asked with.
                        AdShowUtils.getInstance().retryNativeBanner(position, placement);
                    }
                })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        bannerLoader = null;
                        AdIdUtils.recordLoadFailure(adId);
                        AdEventReporter.reportEvent(adId, AdFormat.NativeBanner, AdEventType.AD_LOAD_FAIL, AdSource.Other, String.valueOf(errorCode), placement);
                        AdShowUtils.getInstance().retryNativeBanner(position, placement);
                    }

                    @Override
                    public void onAdClicked() {
                        AdEventReporter.reportEvent(adId, AdFormat.NativeBanner, AdEventType.AD_CLICK, AdSource.Other, "99", placement);
                    }
                })
                .build();
        bannerLoader.loadAd(new AdParam.Builder().build());
    }

    /** Answers the stored request when it waits for this kind. */
    private void onLoadFinished(AdType type) {
        // Example: while waitingType is NATIVE, a finished reward load changes nothing; the native
        // load's end clears it and calls showNative.
        if (waitingType != type) {
            return;
        }
        // Cleared before the show call, so a load that the show starts can record a new waiting
        // kind.
        waitingType = null;
        if (AdType.INTER.equals(type)) {
            AdShowUtils.getInstance().showStoredInterstitial();
        } else if (AdType.NATIVE.equals(type)) {
            AdShowUtils.getInstance().showNative();
        } else if (AdType.REWARD.equals(type)) {
            AdShowUtils.getInstance().showRewardAd();
        }
    }

    /** Preloads the custom interstitial and the native ad when none is at hand. */
    public void startCustomInter() {
        // An interstitial that exists but has not loaded counts as absent and is loaded again.
        if (interstitial == null || !interstitial.isLoaded()) {
            loadAd(AdType.INTER, null);
        }
        if (nativeModel == null) {
            loadAd(AdType.NATIVE, null);
        }
    }

    public void onInterstitialLoaded(InterstitialAd ad, String adUnitId) {
        interstitial = ad;
        AdIdUtils.clearFailedId(adUnitId);
        onLoadFinished(AdType.INTER);
    }

    /** The shown ad is spent; with custom interstitials on, the next one is preloaded. */
    public void onInterstitialClosed() {
        // Cleared before the reload, so getInterstitial returns null until the next
        // onInterstitialLoaded.
        interstitial = null;
        if (AdConfig.customInterEnabled) {
            loadAd(AdType.INTER, null);
        }
    }

    /**
     * Records the failed id and answers a waiting interstitial request; any interstitial already
     * stored is kept.
     */
    public void onAdLoadFailed(String adUnitId) {
        AdIdUtils.recordLoadFailure(adUnitId);
        onLoadFinished(AdType.INTER);
    }

    public InterstitialAd getInterstitial() {
        return interstitial;
    }

    public RewardAd getReward() {
        return reward;
    }

    public NativeAdLoader getNativeLoader() {
        return nativeLoader;
    }

    public NativeAdModel getNativeModel() {
        return nativeModel;
    }

    public NativeAdLoader getBannerLoader() {
        return bannerLoader;
    }

    /** A native banner that was shown and closed is spent. */
    public NativeBannerAd getNativeBanner() {
        return nativeBanner == null || nativeBanner.spent ? null : nativeBanner;
    }

    public AdConfigHolder.AdConfig getAdConfig() {
        // The configuration slot that ConfigManager holds as current.
        return ConfigManager.getInstance().getCurrentConfig();
    }
}
