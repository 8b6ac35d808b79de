/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

/**
 * Imitates a banner slot with no ad request: after HwAds.later, loadAd fills the view with a
 * clickable placeholder or reports the error from HwAds.loadError, and the set size is never used,
 * unlike the real banner, which fetches and sizes a served ad.
 */
public class BannerView extends FrameLayout {
    private static final String TAG = "HwAdsStandIn";

    private String adId;
    private BannerAdSize adSize;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.adSize = size;
    }

    public void setAdListener(AdListener l) {
        this.listener = l;
    }

    public void loadAd(AdParam p) {
        Log.i(TAG, "banner load: " + adId);
        final int error = HwAds.loadError(adId);
        HwAds.later(() -> {
            if (error < 0) {
                Log.i(TAG, "banner loaded: " + adId);
                removeAllViews();
                TextView placeholder = HwAds.placeholder(getContext(), "Banner ad (stand-in)", Color.parseColor("#1565C0"), v -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                Log.i(TAG, "banner load failed: " + error);
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
