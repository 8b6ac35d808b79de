/*
 * Keeps the SDK's running counters. Play time and the first-start time are stored through
 * PrefsHelper, so they outlast the process, while the per-ad statistics sit only in the static map
 * and are lost with it. init keeps the context and logs the current totals; because getUserDays
 * writes the first-start time when it is missing, that log also fixes it on a first run.
 * trackEvent finds or creates the AdStatistics for an id, refreshes its format and source, counts
 * the event and logs the result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenmedor.common.CommonData;
import com.zenmedor.iaasdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Play time, user days and per-ad statistics, kept in the SDK's preferences.
 */
public abstract class AdTracker {
    private static final String TAG = "AdTracker";
    private static final String KEY_GAME_TIME = "game_time_seconds";
    private static final String KEY_FIRST_START = "first_start_time";
    /**
     * Keyed by ad unit id. This class only ever adds entries, on the first event for an id, and
     * does no synchronisation around the map.
     */
    public static final Map<String, AdStatistics> statistics = new HashMap<>();
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
        LogUtil.SDKLog(TAG, "init, user days=" + getUserDays() + ", game time=" + getGameTimeSeconds() + "s");
    }

    /** Adds the seconds played since the last heartbeat to the stored play time. */
    public static void reportHeartbeat(long seconds) {
        // Read, add, write back: 3600 stored seconds plus a 30-second heartbeat store 3630.
        long total = getGameTimeSeconds() + seconds;
        PrefsHelper.getInstance().putLong(KEY_GAME_TIME, total);
        LogUtil.SDKLog(TAG, "heartbeat +" + seconds + "s, game time=" + total + "s");
    }

    public static long getGameTimeSeconds() {
        return PrefsHelper.getInstance().getLong(KEY_GAME_TIME);
    }

    /** Whole days since the first start, which is stored the first time it is asked for. */
    public static int getUserDays() {
        long now = System.currentTimeMillis();
        long firstStart = PrefsHelper.getInstance().getLong(KEY_FIRST_START);
        // A stored 0 counts as never written, so the current time is saved and the answer for that
        // call is 0 days.
        if (firstStart == 0) {
            firstStart = now;
            PrefsHelper.getInstance().putLong(KEY_FIRST_START, firstStart);
        }
        // toDays truncates, so 47 hours since the first start gives 1 day. A clock set back before
        // the first start gives a negative count.
        return (int) TimeUnit.MILLISECONDS.toDays(now - firstStart);
    }

    public static String getChannel() {
        return SdkConfig.channel;
    }

    /** The tracking server's address, from the manifest's TRACK_SERVER_URL meta-data. */
    public static String getServerUrl() {
        try {
            Context appContext = CommonData.getContext();
            ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws inside the try and ends in the catch, which
            // returns null; a bundle without the key gives null from getString.
            return appInfo.metaData.getString("TRACK_SERVER_URL");
        } catch (Exception e) {
            LogUtil.SDKLog(TAG, "no TRACK_SERVER_URL");
            return null;
        }
    }

    public static String formatAdInfo(AdData.AdInfo info) {
        if (info == null) {
            // The label reads "ad type: unknown"; the line below joins type, source and placement
            // as labelled pairs.
            return "广告类型：未知";
        }
        return "广告类型：" + info.format + ",广告来源：" + info.source + ",广告位：" + info.placement;
    }

    /** Counts the event on the ad id's statistics and logs them. */
    public static void trackEvent(String adUnitId, AdEventReporter.AdFormat adFormat, AdEventReporter.AdEventType eventType, AdEventReporter.AdSource adSource, String value) {
        AdStatistics stats = statistics.get(adUnitId);
        if (stats == null) {
            stats = new AdStatistics();
            stats.adId = adUnitId;
            stats.adInfo = AdData.infoOf(adUnitId);
            statistics.put(adUnitId, stats);
        }
        // Each event overwrites format and source, so the stored info always shows the latest call
        // for this id.
        stats.adInfo.format = adFormat;
        stats.adInfo.source = adSource;
        switch (eventType) {
            case AD_LOADED:
                stats.recordLoadSuccess();
                break;
            case AD_LOAD_FAIL:
                stats.recordLoadFail();
                break;
            case AD_SHOW:
                stats.recordShow();
                break;
            case AD_CLICK:
                stats.recordClick();
                break;
            // Other event types, closes among them, change no counter but still log the
            // statistics.
            default:
                break;
        }
        stats.logStats();
    }
}
