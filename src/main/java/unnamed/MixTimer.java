/*
 * Drives two repeating ad schedules on one shared Handler: a timed native banner refresh and a
 * timed native interstitial gated by how long the game has been played. start applies the remote
 * config and sets up the banner view before both schedules begin. Each schedule reposts its own
 * Runnable and reads its switches, intervals and time window from AdConfig. Both check
 * SdkEntry.canShowAds before rescheduling.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.zenmedor.common.CommonData;
import com.zenmedor.common.enums.AdType;
import com.zenmedor.common.enums.DefaultSence;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.utils.LogUtil;
import com.zenmedor.mix.MixSDK;

public class MixTimer {

    public static MixTimer instance;

    /**
     * Each construction replaces this static handler with one bound to the constructing thread's
     * Looper, so the first getInstance call must come from a thread that has one.
     */
    public static Handler handler;
    //定时原生banner广告
    public boolean isTimingNativeBanner = false;
    /**
     * Counts consecutive banner ticks on which ads could not be shown; any tick where they can
     * resets it to 0.
     */
    public int bannerTickCount = 0;

    public static MixTimer getInstance() {
        if (instance == null) {
            instance = new MixTimer();
        }

        return instance;
    }


    public MixTimer() {
        handler = new Handler();

    }

    /**
     * Acts as a toggle against AdConfig.timingNativeBannerEnabled. It starts the first tick after
     * timingNativeBannerDelaySeconds when enabled and idle, and cancels it when running but now
     * disabled. It only logs when the two already agree.
     */
    public void startTimingNativeBanner() {
        if (!isTimingNativeBanner && AdConfig.timingNativeBannerEnabled) {
            LogUtil.SDKLog("MixTimer", "Runnable startTimingNativeBanner start");
            isTimingNativeBanner = true;
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, AdConfig.timingNativeBannerDelaySeconds * 1000L);
        } else if (isTimingNativeBanner && !AdConfig.timingNativeBannerEnabled) {
            LogUtil.SDKLog("MixTimer", "Runnable startTimingNativeBanner stop");
            isTimingNativeBanner = false;
            handler.removeCallbacks(bannerRunnable);
        } else {
            LogUtil.SDKLog("MixTimer", "startTimingNativeBanner error ");
        }
    }

    /**
     * Returns the seconds left until the window in gameTimeRange opens, or -1 if the range is not
     * two parts or the window has opened. With "5-10" and 120 s played, the result is 300 - 120 =
     * 180.
     */
    public long getInterWaitSeconds() {
        String[] split = AdConfig.gameTimeRange.split("-");
        if (split.length != 2) {
            return -1;
        }
        long time = AdTracker.getGameTimeSeconds(); // 当前时间
        long windowStart = Long.valueOf(split[0]) * 60;
        long windowEnd = Long.valueOf(split[1]) * 60;
        if (time >= windowStart || time > windowEnd) {
            return -1;
        }
        return windowStart - time;
    }

    public void start() {
        ConfigManager.getInstance().applyRemoteConfig();
        BannerManager.init(CommonData.getActivity());

        startTimingNativeBanner();

        startNativeInter();

    }


    /**
     * Turns the router service on before any check, then schedules the first timed interstitial.
     * Inside the window it fires after nativeInterIntervalSeconds (30 as fallback), before the
     * window it fires at the window start, and after the window it is not scheduled.
     */
    public void startNativeInter() {
        //设置开启服务
        AdRouter.setServiceEnabled(true);
        if (!SdkEntry.canShowAds() || !AdConfig.nativeInterEnabled) {
            LogUtil.SDKLog("MixTimer", "startNativeInter failed");

        } else if (isGameTimeEnoughForNativeInter()) {
            long time = ConfigCheck.parseLongOrDefault(AdConfig.nativeInterIntervalSeconds, 30);
            LogUtil.SDKLog("MixTimer", "startNativeInter time=" + time);
            handler.removeCallbacks(nativeInterRunnable);
            handler.postDelayed(nativeInterRunnable, time * 1000);

        } else {

            long interDelaySeconds = getInterWaitSeconds();

            if (interDelaySeconds > 0) {
                LogUtil.SDKLog("MixTimer", "startNativeInter time=" + interDelaySeconds);
                handler.removeCallbacks(nativeInterRunnable);
                handler.postDelayed(nativeInterRunnable, interDelaySeconds * 1000);
            }
        }
        //启动自定义插屏广告
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdConfig.customInterEnabled) {
                    AdShowManager.getInstance().startCustomInter();
                }

                //启动激励视频广告
                if (AdConfig.rewardAdEnabled) {
                    AdShowManager.getInstance().loadAd(AdType.REWARD, null);
                }
            }
        }, 2000);

    }

    /**
     * Only the error callback reposts this. It reposts nothing when ads cannot be shown, reposts
     * after 5 s when custom interstitials are on, and otherwise uses AdQueueManager's retry delay.
     */
    public Runnable nativeInterRunnable = new Runnable() {
        @Override
        public void run() {
            SdkEntry.showTimerAd(new AdShowCallback() {
                @Override
                public void onError(String msg) {
                    //开启下一次广告
                    if (!SdkEntry.canShowAds()) {
                        return;
                    }
                    if (AdConfig.customInterEnabled) {
                        handler.postDelayed(nativeInterRunnable, 5000);
                        return;
                    }
                    handler.postDelayed(nativeInterRunnable, AdQueueManager.getInstance().getRetryDelay());
                }

                @Override
                public void onReward(boolean isSuccess) {


                }

                @Override
                public void onShow() {
                }
            }, true, DefaultSence.CUSTOM_TIMER);


        }
    };

    public void stopAll() {
        stopNativeInter();
    }


    /**
     * Cancels only the pending interstitial and switches the router service off; the banner
     * schedule keeps running until removeNativeBanner.
     */
    public void stopNativeInter() {
        LogUtil.SDKLog("MixTimer", "stopNativeInter");
        handler.removeCallbacks(nativeInterRunnable);
        AdRouter.setServiceEnabled(false);
    }

    public void removeNativeBanner() {
        LogUtil.SDKLog("MixTimer", "removeNativeBannerAD");
        handler.removeCallbacks(bannerRunnable);
        isTimingNativeBanner = false;
    }

    /**
     * 检查游戏时长，是否适合定时插屏广告
     */
    public boolean isGameTimeEnoughForNativeInter() {
        String[] split = AdConfig.gameTimeRange.split("-");
        if (split.length != 2) {
            return false;
        }
        long windowStart, time;
        time = AdTracker.getGameTimeSeconds(); // 当前时间
        windowStart = Long.valueOf(split[0]) * 60;
        long windowEnd = Long.valueOf(split[1]) * 60;

        LogUtil.SDKLog("MixTimer", "IsGameTimeEnoughForTimingShowNativeInter a:" + time + ",b:" + windowStart + ",c" + windowEnd);
        // Both bounds are inclusive seconds after multiplying the minutes by 60, so "3-20" accepts
        // 180 through 1200 s.
        if (time >= windowStart && time <= windowEnd) {
            return true;
        }
        return false;

    }


    /**
     * 原生banner刷新轮询
     */
    public Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.SDKLog("MixTimer", "Runnable TimingNativeBanenr");
            if (!SdkEntry.canShowAds()) {
                ++bannerTickCount;
            } else {
                bannerTickCount = 0;
                // Under a "100-0" ratio, a native banner already on screen is kept and only the
                // next tick is scheduled, skipping the close and reshow below.
                if ("100-0".equals(AdConfig.bannerRatio) && AdRouter.isNativeBannerShowing()) {
                    handler.removeCallbacks(bannerRunnable);
                    handler.postDelayed(bannerRunnable, ConfigCheck.parseLongOrDefault(AdConfig.bannerIntervalSeconds, 30) * 1000L);
                    return;
                }
                MixSDK.getInstance().closeBannerAd();
                Activity activity = CommonData.getActivity();
                // Without an activity this tick shows nothing, and the next tick is scheduled below.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //show banner
                            SdkEntry.showAdById(AdConfig.timerBannerId, DefaultSence.BANNER_TIMER);


                        }
                    });
                }
            }
            // Two ticks in a row without permission to show end the schedule: the first sets the
            // count to 1 and reposts, and the second sets it to 2 and calls removeNativeBanner.
            if (bannerTickCount > 1) {
                removeNativeBanner();
            } else {
                handler.removeCallbacks(bannerRunnable);
                handler.postDelayed(bannerRunnable, ConfigCheck.parseLongOrDefault(AdConfig.bannerIntervalSeconds, 30) * 1000L);
            }
        }
    };

    public static Handler getHandler() {
        return handler;
    }
}
