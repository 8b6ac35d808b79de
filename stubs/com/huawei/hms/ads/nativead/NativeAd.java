/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads.nativead;

import android.util.Log;
import com.huawei.hms.ads.AdListener;

public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private AdListener adListener;

    NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    AdListener getAdListener() {
        return adListener;
    }

    public String getTitle() {
        return "Native ad (stand-in)";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdSource() {
        return "stand-in";
    }

    public void destroy() {
        Log.i("HwAdsStandIn", "native ad destroyed");
        adListener = null;
    }
}
