/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

/**
 * Imitates a splash ad with a placeholder and its own Skip button, ignoring orientation and
 * AdParam; only Skip dismisses it, whereas the real splash fetches a served ad and dismisses
 * itself when its display time ends.
 */
public class SplashView extends FrameLayout {
    private static final String TAG = "HwAdsStandIn";

    private SplashAdDisplayListener displayListener;

    public SplashView(Context context) {
        super(context);
    }

    public static abstract class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    public void setAdDisplayListener(SplashAdDisplayListener l) {
        this.displayListener = l;
    }

    public void load(final String adId, int orientation, AdParam p, final SplashAdLoadListener l) {
        Log.i(TAG, "splash load: " + adId);
        final int error = HwAds.loadError(adId);
        HwAds.later(() -> {
            if (error >= 0) {
                Log.i(TAG, "splash load failed: " + error);
                if (l != null) {
                    l.onAdFailedToLoad(error);
                }
                return;
            }
            Log.i(TAG, "splash loaded: " + adId);
            removeAllViews();
            TextView placeholder = HwAds.placeholder(getContext(), "Splash ad (stand-in)", Color.parseColor("#2E7D32"), v -> {
                if (displayListener != null) {
                    displayListener.onAdClick();
                }
            });
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Button skip = new Button(getContext());
            skip.setText("Skip");
            skip.setOnClickListener(v -> {
                Log.i(TAG, "splash skipped: " + adId);
                if (l != null) {
                    l.onAdDismissed();
                }
            });
            addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            if (l != null) {
                l.onAdLoaded();
            }
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
        });
    }

    public void destroyView() {
        removeAllViews();
    }
}
