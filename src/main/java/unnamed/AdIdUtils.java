/*
 * Hands out the next ad id per format by asking ConfigCheck.pickId for the entry at that format's
 * static index, then advancing the index so calls rotate through the list. Failure counts and
 * retry times are shared static maps: recordLoadFailure writes both, clearFailedId drops counts,
 * and retryTimes goes into every pickId call except the splash one. Interstitial ids, and reward
 * and native ids in release builds, may end in an ampersand and an ecpm, which is stripped off.
 */
package unnamed;

import android.text.TextUtils;

import com.zenmedor.common.CommonData;
import com.zenmedor.iaasdk.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Each ad type keeps its own rotating index; debug builds draw from TestAdIds and release builds
 * from the remote lists in AdConfig.
 */
public abstract class AdIdUtils {
    public static int interIndex;
    public static int bannerIndex;
    public static int rewardIndex;
    public static int nativeIndex;
    public static int splashIndex;
    public static Map<String, Integer> failCounts = new HashMap<>();
    public static Map<String, Long> retryTimes = new HashMap<>();

    public static String nextSplashId() {
        String adId;
        if (CommonData.isDebug()) {
            // Splash uses the two-argument pickId, so retryTimes is not passed in.
            adId = ConfigCheck.pickId(TestAdIds.splashIds,splashIndex);
        } else {
            adId = ConfigCheck.pickId(AdConfig.openAdIds,splashIndex);
        }
        splashIndex++;
        return adId;
    }


    public static String nextBannerId() {
        String adId;
        if (CommonData.isDebug()) {
            adId = ConfigCheck.pickId(TestAdIds.bannerIds,bannerIndex,AdIdUtils.retryTimes);
        } else {
            adId = ConfigCheck.pickId(AdConfig.bannerAdIds,bannerIndex,AdIdUtils.retryTimes);
        }
        bannerIndex++;
        return adId;
    }

    public static String nextInterId() {
        String adId;
        if (CommonData.isDebug()) {
            adId = ConfigCheck.pickId(TestAdIds.interIds,interIndex,AdIdUtils.retryTimes);
        } else {
            adId = ConfigCheck.pickId(AdConfig.interstitialAdIds,interIndex,AdIdUtils.retryTimes);
        }
        // An empty pick returns null without advancing interIndex, so the next call retries the
        // same slot.
        if (adId == null || adId.length() == 0) {
            LogUtil.SDKLog("AdIdUtils", "LoadInterstitialImpl id is Empty!");
            return null;
        }
        // an id may carry its ecpm as "id&ecpm"
        if (adId.contains("&")) {
            // split drops trailing empty strings, so "abc&" gives one part and ends as null, while
            // "abc&1.5" gives "abc"; the ecpm is only checked, never kept.
            String[] split = adId.split("&");
            if (split.length == 2) {
                adId = split[0];
                try {
                    Float.parseFloat(split[1]);
                } catch (Exception e) {
                    LogUtil.SDKLog("AdIdUtils", "ecpm config error :" + split[1]);
                }
            } else {
                adId = null;
            }
        }
        interIndex++;
        return adId;
    }

    public static String nextRewardId() {
        String adId;
        if (CommonData.isDebug()) {
            // Debug reward ids come back as picked, without ecpm stripping.
            adId = ConfigCheck.pickId(TestAdIds.rewardIds,rewardIndex,AdIdUtils.retryTimes);
            rewardIndex++;
        } else {
            // With no reward list, reward requests take native ids, which advances nativeIndex and
            // leaves rewardIndex as it is.
            if (!TextUtils.isEmpty(AdConfig.rewardAdIds)) {
                adId = ConfigCheck.pickId(AdConfig.rewardAdIds,rewardIndex,AdIdUtils.retryTimes);
                rewardIndex++;
            } else {
                adId = nextNativeId();
            }

            if (adId.contains("&")) {
                String[] split = adId.split("&");
                if (split.length == 2) {
                    adId = split[0];
                    try {
                        Float.parseFloat(split[1]);
                    } catch (Exception e) {
                        LogUtil.SDKLog("AdIdUtils", "ecpm config error :" + split[1]);
                    }
                } else {
                    // Here a malformed id becomes an empty string, not null as for interstitials.
                    adId = "";
                }
            }
        }
        return adId;
    }

    public static String nextNativeId() {
        String adId;
        if (CommonData.isDebug()) {
            adId = ConfigCheck.pickId(TestAdIds.nativeIds,nativeIndex,AdIdUtils.retryTimes);
        } else {
            adId = ConfigCheck.pickId(AdConfig.nativeAdIds,nativeIndex,AdIdUtils.retryTimes);

            if (adId.contains("&")) {
                String[] split = adId.split("&");
                if (split.length == 2) {
                    adId = split[0];
                    try {
                        Float.parseFloat(split[1]);
                    } catch (Exception e) {
                        LogUtil.SDKLog("AdIdUtils", "ecpm config error :" + split[1]);
                    }
                } else {
                    adId = "";
                }
            }
        }
        // Advances in both builds, even when a malformed id came back empty.
        nativeIndex++;
        return adId;
    }


    /**
     * Only the count goes; a retry time already stored for the id stays in retryTimes.
     */
    public static void clearFailedId(String adId) {
        if (failCounts.containsKey(adId)) {
            failCounts.remove(adId);
        }
    }

    /**
     * Counts failures per id; once the stored count exceeds blacklistFailedNum, each further failure
     * pushes the id's retry time blacklistFailedTime minutes ahead of now. With a limit of 3, the fifth
     * failure is the first to set it.
     */
    public static void recordLoadFailure(String adId) {

        // Null or empty ids never enter either map.
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        Integer times;
        if (failCounts.containsKey(adId)) {
            times = failCounts.get(adId);
            if (times > RemoteConfig.blacklistFailedNum) {//设置最多失败次数
                // The time is in epoch milliseconds: a blacklistFailedTime of 10 puts it 600,000
                // ms past now.
                retryTimes.put(adId, new Date().getTime() + RemoteConfig.blacklistFailedTime * 60 *1000);
                LogUtil.SDKLog("AdIdUtils", "adId =" + adId + ",loadFailed Times = " + times);
            }
            failCounts.put(adId, times + 1);
        } else {
            // The first failure stores 1, so the threshold is only checked from the second failure
            // on.
            times = 1;
            failCounts.put(adId, times);
        }

    }
}
