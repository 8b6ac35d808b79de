/*
 * The single reporting point for ad events. Each call logs the event, records the placement
 * against the ad id when one is given, and passes the event to AdTracker. Loads, shows and clicks
 * also go to GravityEngineHelper.
 */
package unnamed;

import com.zenmedor.iaasdk.utils.LogUtil;

/**
 * Where every ad model reports its events: the per-ad statistics (AdTracker) and the analytics
 * SDK (GravityEngineHelper).
 */
public abstract class AdEventReporter {
    public enum AdFormat {
        Splash, Banner, Native, NativeTransparent, NativeSplash, NativeBanner, Inter, Reward
    }

    public enum AdEventType {
        AD_LOADED, AD_LOAD_FAIL, AD_SHOW, AD_CLICK, AD_CLOSE
    }

    public enum AdSource {
        Huawei, Other
    }

    public static void reportEvent(String adUnitId, AdFormat adFormat, AdEventType eventType, AdSource adSource, String value, String placement) {
        LogUtil.AdLog("AdEventReporter", eventType + " " + adFormat + " id=" + adUnitId + " placement=" + placement + " value=" + value);
        // A null placement, as the loads in AdShowManager send, leaves the placement recorded
        // earlier for this id unchanged.
        if (placement != null) {
            AdData.infoOf(adUnitId).placement = placement;
        }
        AdTracker.trackEvent(adUnitId, adFormat, eventType, adSource, value);
        switch (eventType) {
            case AD_LOADED:
                GravityEngineHelper.trackAdLoad(adFormat, adUnitId);
                break;
            case AD_SHOW:
                GravityEngineHelper.trackAdShow(adFormat, adUnitId);
                break;
            case AD_CLICK:
                GravityEngineHelper.trackAdClick(adFormat, adUnitId);
                break;
            // Load failures and closes reach AdTracker only.
            default:
                break;
        }
    }
}
