/*
 * Static wrapper around GravityEngineSDK that starts it, registers the user and reports ad show,
 * click and load events. init must run first, since it creates the single SDK instance that the
 * other methods check. Until then those methods return without doing anything, and initialize only
 * logs. init also turns on automatic tracking. initialize registers with the channel id and the
 * tracker's server url. login records the open id, which initialize puts in its log line. Each ad
 * report converts the ad format into a source name through adSourceName.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.belnoro.android.GEConfig;
import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.InitializeCallback;
import cn.belnoro.android.LogoutCallback;

import com.zenmedor.iaasdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdEventReporter.AdFormat;

/**
 * 引力引擎工具类
 */
public abstract class GravityEngineHelper {

          /**
           * Set only by init. Every other method checks it for null before using it.
           */
          public static GravityEngineSDK sdkInstance;
          /**
           * Stored by login only for a non-empty id, and read only in initialize's log message.
           */
          public static String openId;

          public static void logout() {
                    if (sdkInstance != null) {
                              // The finish callback is empty, so the outcome of logout is not
                              // observed.
                              sdkInstance.logout(new LogoutCallback() {
                                        @Override
                                        public void onFinish() {

                                        }
                              });
                    }
          }

          public static void initialize() {
                    if (sdkInstance != null) {
                              LogUtil.SDKLog("GravityEngineHelper", "initialize openid = " + openId);

                              // The same server url is passed for both url arguments. The result
                              // is only logged, and nothing is retried on failure.
                              sdkInstance.initialize(SdkConfig.channelId, AdTracker.getServerUrl(), AdTracker.getServerUrl(), "huawei", new InitializeCallback() {
                                        @Override
                                        public void onFailed(String s, JSONObject jsonObject) {
                                                  LogUtil.SDKLog("GravityEngineHelper", "initialize failed " + s);
                                        }

                                        @Override
                                        public void onSuccess(JSONObject jsonObject, JSONObject jsonObject1) {
                                                  LogUtil.SDKLog("GravityEngineHelper", "initialize success");
                                        }
                              }, true);
                    } else {
                              LogUtil.SDKLog("GravityEngineHelper", "initialize mInstance is null");
                    }
          }

          public static void init(Context context, boolean isDebug) {
                    // A second call returns at once, even if it passes a different debug flag.
                    if (sdkInstance == null) {
                              GEConfig config = GEConfig.getInstance(context, SdkConfig.channelId);
                              if (isDebug) {
                                        // 是否输出日志
                                        config.setMode(GEConfig.ModeEnum.DEBUG);
                              }
                              // Multi-process mode is turned on before setupAndStart, because the
                              // config is read when the SDK starts.
                              config.setMultiProcess(true);
                              sdkInstance = GravityEngineSDK.setupAndStart(config);
                              // Runs after sdkInstance is assigned, because enableAutoTrack calls
                              // methods on it.
                              enableAutoTrack();
                    }

          }

          /**
           * Turns on automatic tracking of install, end, crash, screen view and click events. It
           * relies on sdkInstance already being set by init.
           */
          public static void enableAutoTrack() {
                    List<GravityEngineSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
                    eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
                    eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_END);
                    eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
                    eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN);
                    eventTypeList.add(GravityEngineSDK.AutoTrackEventType.APP_CLICK);

                    // selfJson is attached to the automatically tracked events, while jsonObject
                    // becomes the super properties. Both use the same key with different values.
                    JSONObject selfJson = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    try {
                              selfJson.put("key1", "self value1");
                              jsonObject.put("key1", "super value1");
                              // Super properties are set before auto tracking is enabled. Any JSON
                              // or SDK exception is printed and swallowed, so init still
                              // completes.
                              sdkInstance.setSuperProperties(jsonObject);
                              sdkInstance.enableAutoTrack(eventTypeList, selfJson);
                    } catch (Exception e) {
                              e.printStackTrace();
                    }
          }

          public static void login(String openid) {
                    // A null or empty id is ignored, and openId keeps its previous value.
                    if (sdkInstance == null || TextUtils.isEmpty(openid)) {
                              return;
                    }
                    openId = openid;
                    // 登录
                    sdkInstance.login(openid);
          }

          public static void trackAdShow(AdFormat adFormat, String adUnitId) {
                    if (sdkInstance == null) {
                              return;
                    }

                    // 广告展现上报
                    sdkInstance.trackAdShowEvent("self", adUnitId, "ad_source_id", adSourceName(adFormat), "huawei", 1.0f);
          }

          public static void trackAdClick(AdFormat adFormat, String adUnitId) {
                    if (sdkInstance == null) {
                              return;
                    }

                    // 广告点击上报
                    sdkInstance.trackAdClickEvent("self", adUnitId, "ad_source_id", adSourceName(adFormat), "huawei", 1.0f);
          }

          public static void trackAdLoad(AdFormat adFormat, String adUnitId) {
                    if (sdkInstance == null) {
                              return;
                    }

                    // 广告加载上报
                    sdkInstance.trackAdLoadEvent("self", adUnitId, "ad_source_id", adSourceName(adFormat), "huawei");
          }


          //广告源名称
          public static String adSourceName(AdFormat adFormat) {
                    // An empty string is returned for any format that the switch does not name.
                    String adSource = "";

                    // Switching on a null adFormat throws NullPointerException, so callers must
                    // pass a format.
                    switch (adFormat) {
                              case Splash:
                                        adSource = "splash";
                                        break;
                              case Banner:
                                        adSource = "banner";
                                        break;
                              // All four native variants are reported under one "native" source
                              // name.
                              case Native:
                              case NativeTransparent:
                              case NativeSplash:
                              case NativeBanner:
                                        adSource = "native";
                                        break;
                              case Inter:
                                        adSource = "interstitial";
                                        break;
                              case Reward:
                                        adSource = "reward";
                                        break;
                    }

                    return adSource;
          }
}
