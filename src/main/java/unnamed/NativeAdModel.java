/*
 * Builds a full-screen layer for one loaded native ad on top of the current activity, and takes it
 * down again. showNativeWithConfig adds the layer and then, in order, asks AdShowManager to load
 * the next native ad, marks an ad shown on SdkEntry, reports the show and tells the caller. close
 * removes the layer, destroys the ad, marks the ad closed and reports the close. buildView is
 * shared with NativeBannerAd, which lays the same title and button out in a row.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.zenmedor.common.CommonData;
import com.zenmedor.common.enums.AdType;
import com.zenmedor.iaasdk.R;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.utils.LogUtil;

import unnamed.AdEventReporter.AdEventType;
import unnamed.AdEventReporter.AdFormat;
import unnamed.AdEventReporter.AdSource;

/**
 * One loaded native ad, shown once as an interstitial over the game: the ad at a NativeLayout
 * cell on a dim layer, with a close button.
 */
public class NativeAdModel {
    public final NativeAd nativeAd;
    public final String adUnitId;
    /**
     * Non-null only while the layer is on screen; close uses it to tell whether there is anything
     * to remove.
     */
    public FrameLayout overlay;

    public NativeAdModel(NativeAd nativeAd, String adUnitId) {
        this.nativeAd = nativeAd;
        this.adUnitId = adUnitId;
    }

    /**
     * Width and height are pixels, 0 for the ad's own size; the margins move it off the cell's
     * edges. Showing spends the ad, so the next one starts loading at once.
     */
    public void showNativeWithConfig(int position, int width, int height, int marginX, int marginY, int count, int flags, final AdShowCallback callback, final String placement) {
        // Without an activity nothing is built, loaded or reported; the caller gets only onError.
        Activity activity = CommonData.getActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onError("activity is null");
            }
            return;
        }
        LogUtil.SDKLog("NativeAdModel", "show id=" + adUnitId + " position=" + position + " count=" + count + " flags=" + flags);
        overlay = new FrameLayout(activity);
        // An alpha of 0x99 is about 60% black. Making the layer clickable lets it take touches on
        // the dim area, so they never reach the game below.
        overlay.setBackgroundColor(0x99000000);
        overlay.setClickable(true);
        NativeView adView = buildView(activity, nativeAd, LinearLayout.VERTICAL);
        ImageView close = new ImageView(activity);
        close.setImageResource(R.drawable.bt_002);
        // The close button is 32 dp turned into pixels and pinned to the ad view's top-right
        // corner.
        int closeSize = AdPositionMapper.dpToPx(activity, 32);
        adView.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Any value that is not positive falls back: width 0 and height 500 give a view 300 dp
        // wide and 500 px tall. The gravity comes from the position cell.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                width > 0 ? width : AdPositionMapper.dpToPx(activity, 300),
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT,
                AdPositionMapper.gravityOf(position));
        // Each margin is set on both opposite edges, so marginX 20 keeps the view 20 px from
        // whichever side its gravity pins it to.
        lp.setMargins(marginX, marginY, marginX, marginY);
        overlay.addView(adView, lp);
        activity.addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The next load is asked for with the same placement before the show is reported.
        AdShowManager.getInstance().loadAd(AdType.NATIVE, placement);
        // Paired with markAdClosed in close; a layer that is never closed leaves the SDK marked as
        // showing an ad.
        SdkEntry.markAdShown();
        AdEventReporter.reportEvent(adUnitId, AdFormat.Native, AdEventType.AD_SHOW, AdSource.Other, "99", placement);
        if (callback != null) {
            callback.onShow();
        }
    }

    /**
     * Does nothing when no layer is up, so a second call adds no extra close report. Otherwise the
     * layer comes off screen before its ad is destroyed.
     */
    public void close() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        nativeAd.destroy();
        SdkEntry.markAdClosed();
        // The close report carries no placement.
        AdEventReporter.reportEvent(adUnitId, AdFormat.Native, AdEventType.AD_CLOSE, AdSource.Other, "99", null);
    }

    /** The ad's title and call-to-action in a NativeView, dark text on white. */
    static NativeView buildView(Activity activity, NativeAd nativeAd, int orientation) {
        NativeView adView = new NativeView(activity);
        adView.setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(orientation);
        content.setGravity(Gravity.CENTER);
        int padding = AdPositionMapper.dpToPx(activity, 12);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText(nativeAd.getTitle());
        title.setTextColor(Color.BLACK);
        content.addView(title);
        Button action = new Button(activity);
        action.setText(nativeAd.getCallToAction());
        content.addView(action);
        adView.addView(content);
        adView.setTitleView(title);
        adView.setCallToActionView(action);
        // The ad is bound last, once the title and call-to-action views are registered on the
        // NativeView.
        adView.setNativeAd(nativeAd);
        return adView;
    }
}
