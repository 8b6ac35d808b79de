/*
 * Shows one banner ad at a time in the FrameLayout that BannerManager gives for the current
 * activity. show first checks the service switch, the container and a banner id, and answers the
 * callback with onError when any of them is missing. Otherwise it removes the previous banner,
 * adds a new 320x50 BannerView at the gravity of the requested layout, and starts its load. The
 * listener reports every event under the caller's ref and answers the callback. reset detaches and
 * destroys the current banner.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.zenmedor.common.CommonData;
import com.zenmedor.common.enums.BannerLayout;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.utils.LogUtil;

import unnamed.AdEventReporter.AdEventType;
import unnamed.AdEventReporter.AdFormat;
import unnamed.AdEventReporter.AdSource;

/**
 * The banner route: one banner ad at a time on the banner layer, shown only while the timed ad
 * service is on.
 */
public abstract class AdRouter {
    private static final String TAG = "AdRouter";
    /**
     * Off until setServiceEnabled(true); while it is off, show only answers with an error.
     */
    public static boolean serviceEnabled = false;
    public static BannerView bannerView;

    /** Starts with the service off and no banner. */
    public static void init() {
        serviceEnabled = false;
        bannerView = null;
        LogUtil.SDKLog(TAG, "init");
    }

    public static void show(BannerLayout layout, final AdShowCallback callback, final String ref) {
        // The id is taken before the checks, so AdIdUtils is asked even when nothing is shown.
        final String adId = AdIdUtils.nextBannerId();
        Activity activity = CommonData.getActivity();
        FrameLayout container = BannerManager.init(activity);
        if (!serviceEnabled || container == null || TextUtils.isEmpty(adId)) {
            LogUtil.SDKLog(TAG, "banner not shown, service=" + serviceEnabled + " id=" + adId);
            if (callback != null) {
                callback.onError("banner not available");
            }
            return;
        }
        // Removes the earlier banner first, so only one stays on the banner layer.
        reset();
        final BannerView view = new BannerView(activity);
        view.setAdId(adId);
        view.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdIdUtils.clearFailedId(adId);
                AdEventReporter.reportEvent(adId, AdFormat.Banner, AdEventType.AD_LOADED, AdSource.Other, "99", ref);
                // A loaded banner is already in the container, so the load and the show are
                // reported together.
                AdEventReporter.reportEvent(adId, AdFormat.Banner, AdEventType.AD_SHOW, AdSource.Other, "99", ref);
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                AdIdUtils.recordLoadFailure(adId);
                AdEventReporter.reportEvent(adId, AdFormat.Banner, AdEventType.AD_LOAD_FAIL, AdSource.Other, String.valueOf(errorCode), ref);
                // If an older banner's failure arrives after a later show replaced it, the newer
                // banner in the field is left alone.
                if (bannerView == view) {
                    reset();
                }
                if (callback != null) {
                    callback.onError("banner load failed " + errorCode);
                }
            }

            @Override
            public void onAdClicked() {
                AdEventReporter.reportEvent(adId, AdFormat.Banner, AdEventType.AD_CLICK, AdSource.Other, "99", ref);
            }
        });
        // The 320x50 dp size is converted to pixels; at density 2.0 the view is 640 by 100 pixels.
        container.addView(view, new FrameLayout.LayoutParams(AdPositionMapper.dpToPx(activity, BannerAdSize.BANNER_SIZE_320_50.getWidth()),
                AdPositionMapper.dpToPx(activity, BannerAdSize.BANNER_SIZE_320_50.getHeight()), AdPositionMapper.gravityOf(layout)));
        // Stored before the load starts, so the failure check and a later reset both find it.
        bannerView = view;
        view.loadAd(new AdParam.Builder().build());
    }

    public static void reset() {
        if (bannerView == null) {
            return;
        }
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView.destroy();
        bannerView = null;
    }

    public static void setServiceEnabled(boolean enabled) {
        serviceEnabled = enabled;
    }

    /**
     * Goes through getNativeBanner, so a spent native banner counts as not showing.
     */
    public static boolean isNativeBannerShowing() {
        NativeBannerAd ad = AdShowManager.getInstance().getNativeBanner();
        return ad != null && ad.isShowing();
    }
}
