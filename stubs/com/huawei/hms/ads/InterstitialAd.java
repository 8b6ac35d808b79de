/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        final int error;
        if (adId == null || adId.isEmpty()) {
            error = AdParam.ErrorCode.INVALID_REQUEST;
        } else if (HwAds.loadsFail()) {
            error = AdParam.ErrorCode.NO_AD;
        } else {
            error = -1;
        }
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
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
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(activity);
        label.setText(text);
        label.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdLeave();
            }
        });
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            Log.i(TAG, "interstitial closed: " + adId);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdImpression();
        }
    }
}
