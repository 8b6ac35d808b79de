/*
 * Shows a splash ad over the current activity each time the app comes back from the background.
 * The constructor registers this object for the application's activity lifecycle callbacks.
 * onActivityStarted and onActivityStopped count the started activities, and a stop that brings the
 * count to zero marks the app as in the background, so the next start calls showAdIfEnabled. At
 * most one SplashView is attached at a time; both the load-failure path and the dismissal path go
 * through remove, which frees the slot for the next return. Every ad event is reported to
 * AdEventReporter under the placement "splash".
 */
package com.zenmedor.iaasdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.utils.LogUtil;

import unnamed.AdEventReporter;
import unnamed.AdEventReporter.AdEventType;
import unnamed.AdEventReporter.AdFormat;
import unnamed.AdEventReporter.AdSource;
import unnamed.AdIdUtils;
import unnamed.RemoteConfig;
import unnamed.SdkConfig;

/**
 * The app-open ad: when the game comes back from the background and the remote "openenable"
 * switch is on, a splash ad covers the activity until it is dismissed.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    /**
     * Number of activities between their start and stop callbacks; zero after a stop means no
     * activity of the app is visible.
     */
    public int startedActivities = 0;
    /**
     * Starts false, so starts before any stop show nothing. It is set when the count reaches zero
     * and cleared by the next start, so only the first start after that tries an ad.
     */
    public boolean inBackground = false;
    /**
     * The attached splash ad, or null; while it is non-null, showAdIfEnabled adds no second ad.
     */
    public SplashView splashView;

    public AppOpenManager(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: one activity stops (count 1 to 0, inBackground becomes true) and starts again
        // (count 0 to 1), and the ad is shown on that activity.
        startedActivities++;
        if (inBackground) {
            inBackground = false;
            showAdIfEnabled(activity);
        }
    }

    /** Made after the first start, the count may miss it: it does not go below nothing. */
    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities = Math.max(0, startedActivities - 1);
        if (startedActivities == 0) {
            inBackground = true;
        }
    }

    public void showAdIfEnabled(Activity activity) {
        // Also refuses while a splash is attached, so quick successive returns do not stack ads.
        if (!RemoteConfig.openAdEnabled || splashView != null) {
            LogUtil.SDKLog(TAG, "no app-open ad, openenable=" + RemoteConfig.openAdEnabled);
            return;
        }
        final String adId = AdIdUtils.nextSplashId();
        if (TextUtils.isEmpty(adId)) {
            LogUtil.SDKLog(TAG, "splash id is empty");
            return;
        }
        final SplashView view = new SplashView(activity);
        // Stored before the load starts, so a return during loading already finds the slot taken.
        splashView = view;
        view.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                SdkEntry.markAdShown();
                AdEventReporter.reportEvent(adId, AdFormat.Splash, AdEventType.AD_SHOW, AdSource.Other, "99", "splash");
            }

            @Override
            public void onAdClick() {
                AdEventReporter.reportEvent(adId, AdFormat.Splash, AdEventType.AD_CLICK, AdSource.Other, "99", "splash");
            }
        });
        // Full-size on top of the activity's content, so it covers the game while the ad loads and
        // shows.
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The ad's orientation comes from the SDK setting, not from the activity's current
        // orientation.
        int orientation = SdkConfig.isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        view.load(adId, orientation, new AdParam.Builder().build(), new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // A load clears this id's failure record in AdIdUtils; a failure records one.
                AdIdUtils.clearFailedId(adId);
                AdEventReporter.reportEvent(adId, AdFormat.Splash, AdEventType.AD_LOADED, AdSource.Other, "99", "splash");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdIdUtils.recordLoadFailure(adId);
                AdEventReporter.reportEvent(adId, AdFormat.Splash, AdEventType.AD_LOAD_FAIL, AdSource.Other, String.valueOf(errorCode), "splash");
                // A failed load removes the view and frees the slot, so the next return can try
                // again.
                remove(view);
            }

            @Override
            public void onAdDismissed() {
                SdkEntry.markAdClosed();
                AdEventReporter.reportEvent(adId, AdFormat.Splash, AdEventType.AD_CLOSE, AdSource.Other, "99", "splash");
                remove(view);
            }
        });
    }

    /**
     * Detaches the view only if it still has a parent, releases it, and clears the field that
     * blocks new ads.
     */
    private void remove(SplashView view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.destroyView();
        splashView = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
