/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "HwAdsStandIn";

    private final Context context;
    private String adId;
    private AdListener listener;
    private VideoConfiguration videoConfiguration;
    private boolean loaded;
    private boolean loading;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String id) {
        this.adId = id;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdListener(AdListener l) {
        this.listener = l;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdParam p) {
        Log.i(TAG, "interstitial load: " + adId);
        // Success depends only on the ad id and the HwAds failure switch, unlike the SDK, which
        // asks the ad network.
        final int error = HwAds.loadError(adId);
        loading = true;
        HwAds.later(() -> {
            loading = false;
            if (error < 0) {
                loaded = true;
                Log.i(TAG, "interstitial loaded: " + adId);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                Log.i(TAG, "interstitial load failed: " + error);
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    public BiddingInfo getBiddingInfo() {
        return null;
    }

    public void setVideoConfiguration(VideoConfiguration c) {
        this.videoConfiguration = c;
    }

    public void show(Activity activity) {
        if (!loaded) {
            Log.i(TAG, "interstitial show ignored: not loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "interstitial show: " + adId);
        String text = "Interstitial ad (stand-in)\n" + adId;
        if (videoConfiguration != null) {
            text += videoConfiguration.isStartMuted() ? "\nstarts muted" : "\nstarts with sound";
        }
        // A plain dialog stands for the ad here, where the SDK shows its own full-screen ad.
        HwAds.showAdDialog(activity, text, v -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdLeave();
            }
        }, () -> {
            Log.i(TAG, "interstitial closed: " + adId);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdImpression();
        }
    }
}
