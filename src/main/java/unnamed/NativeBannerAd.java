/*
 * Puts one native ad into the shared banner layer from BannerManager and takes it out again. show
 * may be called more than once; each call replaces the previous view. close ends the ad for good.
 * isShowing and spent let callers tell a banner on screen from one that has been closed.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.zenmedor.common.CommonData;
import com.zenmedor.iaasdk.callback.AdShowCallback;

import unnamed.AdEventReporter.AdEventType;
import unnamed.AdEventReporter.AdFormat;
import unnamed.AdEventReporter.AdSource;

/**
 * One loaded native ad shown as a banner at a NativeBannerLayout cell of the banner layer. Once
 * shown and closed it is spent.
 */
public class NativeBannerAd {
    public final NativeAd nativeAd;
    public final String adUnitId;
    public NativeView bannerView;
    /**
     * Set only by close; show does not check it.
     */
    public boolean spent = false;

    public NativeBannerAd(NativeAd nativeAd, String adUnitId) {
        this.nativeAd = nativeAd;
        this.adUnitId = adUnitId;
    }

    public void show(AdShowCallback callback, int position, String placement) {
        Activity activity = CommonData.getActivity();
        FrameLayout container = BannerManager.init(activity);
        if (container == null) {
            if (callback != null) {
                callback.onError("activity is null");
            }
            return;
        }
        // On a repeat show the old view is taken out first, so the ad is never on screen twice;
        // the ad itself is reused, not destroyed.
        if (bannerView != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = NativeAdModel.buildView(activity, nativeAd, LinearLayout.HORIZONTAL);
        // Fixed width of 320 dp with wrap-content height; the position picks the gravity within
        // the full-screen layer.
        container.addView(bannerView, new FrameLayout.LayoutParams(AdPositionMapper.dpToPx(activity, 320),
                ViewGroup.LayoutParams.WRAP_CONTENT, AdPositionMapper.gravityOf(position)));
        AdEventReporter.reportEvent(adUnitId, AdFormat.NativeBanner, AdEventType.AD_SHOW, AdSource.Other, "99", placement);
        if (callback != null) {
            callback.onShow();
        }
    }

    public boolean isShowing() {
        return bannerView != null;
    }

    /** Closing a banner that is not on screen does nothing. */
    public void close() {
        if (bannerView == null) {
            return;
        }
        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        bannerView = null;
        // Marked spent before the ad is destroyed. The close report that follows carries no
        // placement.
        spent = true;
        nativeAd.destroy();
        AdEventReporter.reportEvent(adUnitId, AdFormat.NativeBanner, AdEventType.AD_CLOSE, AdSource.Other, "99", null);
    }
}
