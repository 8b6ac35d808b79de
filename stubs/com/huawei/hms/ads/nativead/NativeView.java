/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.HwAds;

public class NativeView extends FrameLayout {
    private NativeAd nativeAd;
    private View titleView;
    private View callToActionView;

    public NativeView(Context context) {
        super(context);
    }

    public void setNativeAd(final NativeAd ad) {
        this.nativeAd = ad;
        if (ad == null) {
            return;
        }
        HwAds.later(() -> {
            AdListener l = ad.getAdListener();
            if (l != null) {
                l.onAdImpression();
            }
        });
    }

    public void setTitleView(View v) {
        this.titleView = v;
    }

    public void setCallToActionView(View v) {
        this.callToActionView = v;
        if (v != null) {
            v.setOnClickListener(clicked -> {
                AdListener l = nativeAd != null ? nativeAd.getAdListener() : null;
                if (l != null) {
                    l.onAdClicked();
                }
            });
        }
    }

    public View getTitleView() {
        return titleView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }
}
