/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.Log;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

/**
 * Makes no ad request, unlike the real loader: after HwAds.later it hands the listener a
 * fixed-text NativeAd or reports the HwAds.loadError code, ignoring the builder's Context and the
 * AdParam.
 */
public class NativeAdLoader {
    private static final String TAG = "HwAdsStandIn";

    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;
    private boolean loading;

    private NativeAdLoader(String adId, NativeAd.NativeAdLoadedListener loadedListener, AdListener adListener) {
        this.adId = adId;
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener l) {
            this.loadedListener = l;
            return this;
        }

        public Builder setAdListener(AdListener l) {
            this.adListener = l;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(adId, loadedListener, adListener);
        }
    }

    public void loadAd(AdParam p) {
        Log.i(TAG, "native load: " + adId);
        final int error = HwAds.loadError(adId);
        loading = true;
        HwAds.later(() -> {
            loading = false;
            if (error < 0) {
                Log.i(TAG, "native loaded: " + adId);
                if (loadedListener != null) {
                    loadedListener.onNativeAdLoaded(new NativeAd(adListener));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else {
                Log.i(TAG, "native load failed: " + error);
                if (adListener != null) {
                    adListener.onAdFailed(error);
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }
}
