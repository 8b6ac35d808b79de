/*
 * Loads an interstitial for the next unit id and listens to it. The listener sends its events to
 * AdEventReporter and AdTracker and passes each loaded ad to AdShowManager. AdShowManager later
 * hands that ad back through showAd. showAd sets video options, binds a fresh listener and shows
 * the ad. When the ad closes, the listener clears the field and tells AdShowManager. Load failures
 * all reach AdShowManager.onAdLoadFailed through onLoadFailed with the failing unit id. The causes
 * are a missing id, a missing context, or an SDK error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenmedor.common.CommonData;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.utils.LogUtil;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;

import unnamed.AdEventReporter.AdEventType;
import unnamed.AdEventReporter.AdFormat;
import unnamed.AdEventReporter.AdSource;

/**
 * Loads and shows one interstitial at a time; loadAd and showAd both overwrite the shared
 * interstitialAd field, while each listener keeps the ad and unit id it was bound with.
 */
public class InterstitialAdModel implements AdShowable {
          /**
           * Replaced by each loadAd and each successful-activity showAd, and set to null when an
           * ad closes.
           */
          public InterstitialAd interstitialAd;
          public String adUnitId;
          public AdShowCallback showCallback;
          /**
           * Set only by showAd, yet the listeners read it for load events too. A load after a show
           * therefore reports the last show's placement, and the value is null before any show.
           */
          public String placement;

          @Override
          public void showAd(Object ad, AdShowCallback callback, String placement) {
                    // The object must be an InterstitialAd, or the cast throws ClassCastException.
                    showAd((InterstitialAd) ad, callback, placement);
          }

          @Override
          public void loadAd() {
                    adUnitId = AdIdUtils.nextInterId();
                    if (TextUtils.isEmpty(adUnitId)) {
                              // The empty or null id itself is passed on, so the manager receives
                              // that value as the failed unit.
                              onLoadFailed("interID is null", adUnitId);
                              return;
                    }
                    Context context = AdShowManager.getInstance().getContext();
                    if (context == null) {
                              onLoadFailed("context is null", adUnitId);
                              return;
                    }
                    LogUtil.SDKLog("InterstitialModelAd", "load id =" + adUnitId);
                    // Each load builds a new ad object. An earlier ad stays reachable only through
                    // its own listener.
                    interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdId(adUnitId);
                    // Caps the ad request's timeout setting at 500.
                    AdParam adParam = new AdParam.Builder().setTMax(500).build();
                    // The listener must be built after the field is assigned, because its ad field
                    // copies interstitialAd when it is constructed.
                    interstitialAd.setAdListener(new InterstitialListener(adUnitId));
                    if (interstitialAd != null && !interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
                              interstitialAd.loadAd(adParam);
                    }
          }

          public void showAd(InterstitialAd ad, AdShowCallback callback, String placement) {

                    LogUtil.SDKLog("InterstitialModelAd", "show ");
                    Activity activity = CommonData.getActivity();
                    if (activity == null) {
                              // Without an activity, the callback gets an error and the stored ad,
                              // callback and placement stay unchanged.
                              callback.onError("activity is null");
                              return;
                    }
                    // The ad, callback and placement are stored before the loaded check, so they
                    // stay stored even when the ad is not ready.
                    interstitialAd = ad;
                    this.showCallback = callback;
                    this.placement = placement;
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                              // 配置视频播放器。
                              VideoConfiguration.Builder videoBuilder = new VideoConfiguration.Builder();
                              videoBuilder.setAutoPlayNetwork(1);
                              // The remote sound flag decides the starting mute state: sound on
                              // means the ad starts unmuted.
                              if (RemoteConfig.soundOn) {
                                        videoBuilder.setStartMuted(false);
                              } else {
                                        videoBuilder.setStartMuted(true);
                              }
                              interstitialAd.setVideoConfiguration(videoBuilder.build());
                              // A new listener is bound to the ad being shown, with the unit id
                              // read from that ad. Its close and open events then refer to this ad
                              // and not to the last one loaded.
                              interstitialAd.setAdListener(new InterstitialListener(interstitialAd.getAdId()));
                              LogUtil.SDKLog("InterstitialModelAd", "LoadInterstitialImpl1 mInterstitialAd isLoaded:" + interstitialAd.isLoaded() + ";isLoading:" + interstitialAd.isLoading());
                              interstitialAd.show(activity);
                    } else {
                              callback.onError("ad is null!");
                    }

          }

          /**
           * The id is a parameter and not the field, so a late failure reports the id of its own
           * load even after a newer load has replaced adUnitId.
           */
          public void onLoadFailed(String msg, String adUnitId) {
                    LogUtil.SDKLog("InterstitialModelAd", "loadFailed msg:" + msg);
                    // Reports the failure with the id of the load that failed.
                    AdShowManager.getInstance().onAdLoadFailed(adUnitId);
          }

          /**
           * Inner class: it reads and clears the outer interstitialAd, placement and showCallback
           * fields, and keeps the ad that was in the field when it was created.
           */
          public class InterstitialListener extends AdListener {
                    public String adUnitId;
                    /**
                     * Captured when the listener is created, so later changes to the outer field
                     * do not affect it.
                     */
                    public InterstitialAd ad = interstitialAd;

                    public InterstitialListener(String adUnitId) {
                              this.adUnitId = adUnitId;
                    }


                    @Override
                    public void onAdClicked() {
                              LogUtil.SDKLog("InterstitialModelAd", "LoadInterstitialImpl onAdClicked");
                              AdEventReporter.reportEvent(adUnitId, AdFormat.Inter, AdEventType.AD_CLICK, AdSource.Other, "99", placement);
                    }

                    @Override
                    public void onAdClosed() {
                              LogUtil.SDKLog("InterstitialModelAd", "LoadInterstitialImpl onAdClosed");
                              // Clears only the outer field. This listener keeps its own reference
                              // in ad.
                              interstitialAd = null;
                              AdTracker.trackEvent(adUnitId, AdFormat.Inter, AdEventType.AD_CLOSE, AdSource.Other, "99");
                              SdkEntry.markAdClosed();
                              AdShowManager.getInstance().onInterstitialClosed();
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                              // The manager is told about the failure before the event is
                              // reported. The numeric error code is sent as a string in place of
                              // the fixed "99" used by the other events.
                              onLoadFailed("onAdFailed  =" + errorCode, adUnitId);
                              AdEventReporter.reportEvent(adUnitId, AdFormat.Inter, AdEventType.AD_LOAD_FAIL, AdSource.Other, String.valueOf(errorCode), placement);
                    }

                    @Override
                    public void onAdImpression() {
                              LogUtil.SDKLog("InterstitialModelAd", "LoadInterstitialImpl onAdImpression");
                    }

                    @Override
                    public void onAdLeave() {
                              LogUtil.SDKLog("InterstitialModelAd", "LoadInterstitialImpl onAdLeave");
                    }

                    @Override
                    public void onAdLoaded() {
                              // Reads the listener's own ad, which a close or a later load does not
                              // replace.
                              if (ad.isLoaded()) {
                                        BiddingInfo info = ad.getBiddingInfo();
                                        if (info != null) {
                                                  LogUtil.SDKLog("InterstitialModelAd", "AdxServer Return BiddingInfo, price is " + info.getPrice() + ", cur is " + info.getCur() + ", nurl is " + info.getNurl() + ", lur is " + info.getLurl());
                                        } else {
                                                  LogUtil.SDKLog("InterstitialModelAd", "AdxServer Return BiddingInfo is null. ");
                                        }
                              }
                              AdEventReporter.reportEvent(adUnitId, AdFormat.Inter, AdEventType.AD_LOADED, AdSource.Other, "99", placement);
                              LogUtil.SDKLog("InterstitialModelAd", "LoadInterstitialImpl onAdLoaded");
                              // Hands the listener's own ad to the manager, which is expected to
                              // pass it back to showAd.
                              AdShowManager.getInstance().onInterstitialLoaded(ad, adUnitId);
                    }

                    @Override
                    public void onAdOpened() {
                              LogUtil.SDKLog("InterstitialModelAd", "LoadInterstitialImpl onAdOpened");
                              // Null until showAd has stored a callback on this model.
                              if (showCallback != null) {
                                        showCallback.onShow();
                              }
                              // Marks the ad as shown before reporting the show event with the
                              // current placement.
                              SdkEntry.markAdShown();
                              AdEventReporter.reportEvent(adUnitId, AdFormat.Inter, AdEventType.AD_SHOW, AdSource.Other, "99", placement);
                    }
          }
}
