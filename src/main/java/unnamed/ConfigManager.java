/*
 * Turns a JSON config string into ad settings and pushes the set that fits the current weekday and
 * time into the static fields of AdConfig and RemoteConfig. parseConfig builds the base config,
 * writes a few switches and limits straight to those globals, and stores the result in myConfig.
 * On API 26 and later it then calls parseDayConfigs, which builds each time slot through
 * parseTimeConfig with the base values as defaults. getCurrentConfig picks the first slot covering
 * the current local time, or else myConfig, and applyRemoteConfig copies that choice over, so
 * parseConfig must succeed before applyRemoteConfig changes anything.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.zenmedor.iaasdk.utils.LogUtil;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the parsed base config in myConfig plus per-weekday time slots in dayConfigs, and copies
 * whichever applies now into AdConfig and RemoteConfig.
 */
public class ConfigManager {
    /**
     * Created eagerly when the class loads; getInstance returns this same object, so all callers
     * share myConfig and dayConfigs.
     */
    public static final ConfigManager instance = new ConfigManager();
    /**
     * Null until parseConfig gets through a whole JSON object without an exception; it is both the
     * fallback config and the source of defaults for every time slot.
     */
    public AdConfigHolder.AdConfig myConfig;
    /**
     * A new parse only replaces the weekdays present in its weeklyConfigs, so days missing from a
     * later config keep the slots they got earlier.
     */
    public Map<DayOfWeek, List<AdConfigHolder>> dayConfigs = new HashMap<>();

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Copies the config for the current day and time into AdConfig and RemoteConfig; when nothing is
     * parsed yet it only logs and leaves them unchanged.
     */
    public void applyRemoteConfig() {
        // Below API 26 this is myConfig, otherwise a matching slot's config or myConfig; with no
        // base config stored it is null and the method only logs.
        AdConfigHolder.AdConfig currentConfig = getCurrentConfig();
        if (currentConfig != null) {
            // Both cooldowns are copied as strings; adCooldown already holds the timing_bcf value
            // when point_timing_bcf was absent or empty.
            AdConfig.timerAdCooldown = currentConfig.timerAdCooldown;
            AdConfig.adCooldown = currentConfig.adCooldown;
            RemoteConfig.openAdEnabled = currentConfig.openAdEnabled;
            AdConfig.nativeInterEnabled = currentConfig.nativeInterEnabled;
            AdConfig.gameTimeRange = currentConfig.gameTimeRange;
            AdConfig.timingNativeBannerEnabled = currentConfig.timingNativeBannerEnabled;
            AdConfig.timingNativeBannerDelaySeconds = currentConfig.timingNativeBannerDelaySeconds;
            AdConfig.bannerIntervalSeconds = currentConfig.bannerIntervalSeconds;
            RemoteConfig.nativeBannerAutoClose = currentConfig.nativeBannerAutoClose;
            AdConfig.timerBannerId = currentConfig.timerBannerId;
            RemoteConfig.nativeBannerHeight = currentConfig.nativeBannerHeight;
            RemoteConfig.nativeBannerWidth = currentConfig.nativeBannerWidth;
            AdConfig.bannerRatio = currentConfig.bannerRatio;
            AdConfig.bannerRouteSwitch = currentConfig.bannerRatio;
            RemoteConfig.nativeSoundOn = currentConfig.nativeSoundOn;
            RemoteConfig.nativeCloseDelay = currentConfig.nativeCloseDelay;
            RemoteConfig.nativeClosePos = currentConfig.nativeClosePos;
            RemoteConfig.nativeCloseScale = currentConfig.nativeCloseScale;
            RemoteConfig.nativeCloseScaleRatio = currentConfig.nativeCloseScaleRatio;
            RemoteConfig.nativeAutoDownloadRatio = currentConfig.nativeAutoDownloadRatio;
            RemoteConfig.autoDownloadMaxNum = currentConfig.autoDownloadMaxNum;
            RemoteConfig.autoDownloadMinInterval = currentConfig.autoDownloadMinInterval;
            RemoteConfig.soundOn = currentConfig.soundOn;
            RemoteConfig.rewardSoundOn = currentConfig.rewardSoundOn;
            // Arrays are assigned by reference, so RemoteConfig and AdConfig hold the chosen
            // config's array objects, which for a slot without its own array are the base
            // config's.
            RemoteConfig.adIdOrder = currentConfig.adIdOrder;
            RemoteConfig.adTypeOrder = currentConfig.adTypeOrder;
            AdConfig.dialogTitles = currentConfig.dialogTitles;
            AdConfig.dialogButtonTexts = currentConfig.dialogButtonTexts;
            AdConfig.closeButtonDelaySeconds = currentConfig.closeButtonDelaySeconds;
            AdConfig.dialogShowThreshold = currentConfig.dialogShowThreshold;
            AdConfig.dialogAdTypes = currentConfig.dialogAdTypes;
            AdConfig.dialogSwitch = currentConfig.dialogSwitch;
            AdConfig.pointEnabled = currentConfig.pointEnabled;
            return;
        }
        LogUtil.SDKLog("ConfigManager", "myConfig is null");
    }

    /**
     * Parses str and returns a new base config. A null or empty str returns null and changes
     * nothing. If the text is not a JSON object it logs and returns null; if a later step throws,
     * it returns the partly filled object without storing it in myConfig, while globals written
     * before the failure keep their new values.
     */
    public AdConfigHolder.AdConfig parseConfig(String str) {
        LogUtil.SDKLog("ConfigManager", "config =" + str);
        AdConfigHolder.AdConfig adConfig = null;
        if (str != null && str.length() > 0) {
            try {
                // Throws JSONException for text that is not a JSON object, which the catch below
                // turns into a log line and a null result.
                JSONObject json = new JSONObject(str);
                adConfig = new AdConfigHolder.AdConfig();
                // These flags and the blacklist and request limits below go straight into
                // RemoteConfig (the two load switches into AdConfig) instead of into the returned
                // AdConfig.
                RemoteConfig.loadMode = json.optBoolean("loadmode", false);
                RemoteConfig.logEnable = json.optBoolean("logenable", false);
                // optString without a default yields an empty string when the key is missing.
                adConfig.timerAdCooldown = json.optString("timing_bcf");
                // Example: timing_bcf "60" with no point_timing_bcf gives both timerAdCooldown and
                // adCooldown the value "60".
                String pointTiming = json.optString("point_timing_bcf");
                if (TextUtils.isEmpty(pointTiming)) {
                    // Falls back to the timing_bcf just read from this JSON.
                    adConfig.adCooldown = adConfig.timerAdCooldown;
                } else {
                    adConfig.adCooldown = pointTiming;
                }
                adConfig.openAdEnabled = json.optBoolean("openenable", false);
                adConfig.nativeInterEnabled = json.optBoolean("nativeinterenable", false);
                adConfig.gameTimeRange = json.optString("nativeinteruserduration");
                adConfig.timingNativeBannerEnabled = json.optBoolean("nativebannerenable", false);
                // optLong and optInt without a default give 0 for a missing key, so absent banner,
                // close and auto-download settings become 0.
                adConfig.timingNativeBannerDelaySeconds = json.optLong("nativebannerbegin");
                adConfig.bannerIntervalSeconds = json.optString("nativebannertrigger");
                adConfig.nativeBannerAutoClose = json.optInt("nativebannerautoclose");
                adConfig.timerBannerId = json.optInt("nativebannerpos");
                adConfig.nativeBannerHeight = json.optInt("nativebannerhight");
                adConfig.nativeBannerWidth = json.optInt("nativebannerwidth");
                adConfig.bannerRatio = json.optString("bannernativeratio");
                adConfig.nativeSoundOn = json.optBoolean("nativevoiceenable", false);
                adConfig.nativeCloseDelay = json.optLong("nativeclosedelay");
                adConfig.nativeClosePos = json.optInt("nativeclosepos");
                adConfig.nativeCloseScale = json.optInt("nativeclosescale");
                adConfig.nativeCloseScaleRatio = json.optString("nativeclosescaleratio");
                adConfig.nativeAutoDownloadRatio = json.optString("nativeautodownloadratio");
                adConfig.autoDownloadMaxNum = json.optInt("autodownmaxnum");
                adConfig.autoDownloadMinInterval = json.optInt("autodownmininterval");
                adConfig.soundOn = json.optBoolean("interstitialvoiceenable", false);
                adConfig.rewardSoundOn = json.optBoolean("rewardvoiceenable", false);
                JSONArray adIdOrderArray = json.optJSONArray("nativeinterratio");
                // A missing or empty array leaves adIdOrder at its empty default; the arrays below
                // are preset to empty ones here.
                if (adIdOrderArray != null && adIdOrderArray.length() > 0) {
                    String[] values = new String[adIdOrderArray.length()];
                    for (int i = 0; i < adIdOrderArray.length(); i++) {
                        values[i] = adIdOrderArray.getString(i);
                    }
                    adConfig.adIdOrder = values;
                }
                adConfig.adTypeOrder = new String[0];
                JSONArray adTypeOrderArray = json.optJSONArray("nativeintertime");
                if (adTypeOrderArray != null && adTypeOrderArray.length() > 0) {
                    String[] values = new String[adTypeOrderArray.length()];
                    for (int i = 0; i < adTypeOrderArray.length(); i++) {
                        values[i] = adTypeOrderArray.getString(i);
                    }
                    adConfig.adTypeOrder = values;
                }
                // Missing blacklist keys default to 3 for both the failure count and the time
                // value; the request caps below default to -1.
                RemoteConfig.blacklistFailedNum = json.optInt("blacklistfailednum", 3);
                RemoteConfig.blacklistFailedTime = json.optInt("blacklistfailedtime", 3);
                // consentenable, pointenalbe and the two load switches default to true when
                // absent, unlike the other flags in this method, which default to false.
                RemoteConfig.consentEnabled = json.optBoolean("consentenable", true);
                adConfig.pointEnabled = json.optBoolean("pointenalbe", true);
                AdConfig.rewardAdEnabled = json.optBoolean("rewardloadenable", true);
                AdConfig.customInterEnabled = json.optBoolean("customloadenable", true);
                RemoteConfig.maxNativeBannerRequest = json.optInt("maxnativebannerrequest", -1);
                RemoteConfig.maxNativeRequest = json.optInt("maxnativerequest", -1);
                RemoteConfig.maxInterRequest = json.optInt("maxinterrequest", -1);
                RemoteConfig.maxRewardRequest = json.optInt("maxrewardrequest", -1);
                LogUtil.SDKLog("ConfigManager", "RemoteConfig.blacklistFailedNum =" + RemoteConfig.blacklistFailedNum);
                LogUtil.SDKLog("ConfigManager", "RemoteConfig.blacklistFailedTime =" + RemoteConfig.blacklistFailedTime);
                // Each dialog array starts empty and is replaced only by a non-empty JSON array
                // under the same key.
                adConfig.dialogTitles = new String[0];
                JSONArray titleArray = json.optJSONArray("TimeAdText");
                if (titleArray != null && titleArray.length() > 0) {
                    String[] values = new String[titleArray.length()];
                    for (int i = 0; i < titleArray.length(); i++) {
                        values[i] = titleArray.getString(i);
                    }
                    adConfig.dialogTitles = values;
                }
                adConfig.dialogButtonTexts = new String[0];
                JSONArray buttonTextArray = json.optJSONArray("TimeAdBtnText");
                if (buttonTextArray != null && buttonTextArray.length() > 0) {
                    String[] values = new String[buttonTextArray.length()];
                    for (int i = 0; i < buttonTextArray.length(); i++) {
                        values[i] = buttonTextArray.getString(i);
                    }
                    adConfig.dialogButtonTexts = values;
                }
                // The close delay and the required show count default to 0 when absent.
                adConfig.closeButtonDelaySeconds = json.optInt("TimeAdCloseDelay", 0);
                adConfig.dialogShowThreshold = json.optInt("TimeAdMustShowTimes", 0);
                adConfig.dialogAdTypes = new String[0];
                JSONArray adTypeArray = json.optJSONArray("TimeAdTypes");
                if (adTypeArray != null && adTypeArray.length() > 0) {
                    String[] values = new String[adTypeArray.length()];
                    for (int i = 0; i < adTypeArray.length(); i++) {
                        values[i] = adTypeArray.getString(i);
                    }
                    adConfig.dialogAdTypes = values;
                }
                // A missing TimeAdRatio leaves dialogSwitch as an empty string.
                adConfig.dialogSwitch = json.optString("TimeAdRatio");
                // Stored before parseDayConfigs runs, because parseTimeConfig reads myConfig for
                // every default and returns null while it is unset.
                this.myConfig = adConfig;
                // Below API 26 no weekly slots are read, and getCurrentConfig returns myConfig
                // there anyway.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    parseDayConfigs(json);
                }
            } catch (Exception e) {
                // Catches every exception from the steps above, so parsing stops at the failing
                // step without rethrowing.
                LogUtil.SDKLog("ConfigManager", "getDefautConfig error" + e.getMessage());
            }
        }
        return adConfig;
    }

    // Values missing from the time slot's config fall back to the default config.
    public final AdConfigHolder.AdConfig parseTimeConfig(JSONObject json) {
        // Returns null for a null JSON object or when no base config exists; otherwise a new
        // object, partly filled if a step throws, since the catch falls through to the return.
        AdConfigHolder.AdConfig timeConfig = null;
        if (json != null) {
            if (this.myConfig == null) {
                return null;
            }
            try {
                timeConfig = new AdConfigHolder.AdConfig();
                // The opt calls with a second argument take the base value only when the key is
                // absent, so a key that is present overrides it, even with an empty string or
                // zero.
                timeConfig.timerAdCooldown = json.optString("timing_bcf", this.myConfig.timerAdCooldown);
                // An explicit null default, so a missing or empty value falls back to the base
                // adCooldown.
                String pointTiming = json.optString("point_timing_bcf", null);
                // Unlike timing_bcf above, an empty point_timing_bcf also falls back to the base
                // value.
                if (TextUtils.isEmpty(pointTiming)) {
                    timeConfig.adCooldown = this.myConfig.adCooldown;
                } else {
                    timeConfig.adCooldown = pointTiming;
                }
                timeConfig.openAdEnabled = json.optBoolean("openenable", this.myConfig.openAdEnabled);
                timeConfig.nativeInterEnabled = json.optBoolean("nativeinterenable", this.myConfig.nativeInterEnabled);
                timeConfig.gameTimeRange = json.optString("nativeinteruserduration", this.myConfig.gameTimeRange);
                timeConfig.timingNativeBannerEnabled = json.optBoolean("nativebannerenable", this.myConfig.timingNativeBannerEnabled);
                timeConfig.timingNativeBannerDelaySeconds = json.optLong("nativebannerbegin", this.myConfig.timingNativeBannerDelaySeconds);
                timeConfig.bannerIntervalSeconds = json.optString("nativebannertrigger", this.myConfig.bannerIntervalSeconds);
                timeConfig.nativeBannerAutoClose = json.optLong("nativebannerautoclose", this.myConfig.nativeBannerAutoClose);
                timeConfig.timerBannerId = json.optInt("nativebannerpos", this.myConfig.timerBannerId);
                timeConfig.nativeBannerHeight = json.optInt("nativebannerhight", this.myConfig.nativeBannerHeight);
                timeConfig.nativeBannerWidth = json.optInt("nativebannerwidth", this.myConfig.nativeBannerWidth);
                timeConfig.bannerRatio = json.optString("bannernativeratio", this.myConfig.bannerRatio);
                timeConfig.nativeSoundOn = json.optBoolean("nativevoiceenable", this.myConfig.nativeSoundOn);
                timeConfig.nativeCloseDelay = json.optLong("nativeclosedelay", this.myConfig.nativeCloseDelay);
                timeConfig.nativeClosePos = json.optInt("nativeclosepos", this.myConfig.nativeClosePos);
                timeConfig.nativeCloseScale = json.optInt("nativeclosescale", this.myConfig.nativeCloseScale);
                timeConfig.nativeCloseScaleRatio = json.optString("nativeclosescaleratio", this.myConfig.nativeCloseScaleRatio);
                timeConfig.nativeAutoDownloadRatio = json.optString("nativeautodownloadratio", this.myConfig.nativeAutoDownloadRatio);
                timeConfig.autoDownloadMaxNum = json.optInt("autodownmaxnum", this.myConfig.autoDownloadMaxNum);
                timeConfig.autoDownloadMinInterval = json.optInt("autodownmininterval", this.myConfig.autoDownloadMinInterval);
                timeConfig.soundOn = json.optBoolean("interstitialvoiceenable", this.myConfig.soundOn);
                timeConfig.rewardSoundOn = json.optBoolean("rewardvoiceenable", this.myConfig.rewardSoundOn);
                JSONArray adIdOrderArray = json.optJSONArray("nativeinterratio");
                // A non-empty array replaces the base order; a missing or empty one makes the slot
                // share the base config's array object, so changing that array's elements affects
                // both configs.
                if (adIdOrderArray != null && adIdOrderArray.length() > 0) {
                    String[] values = new String[adIdOrderArray.length()];
                    for (int i = 0; i < adIdOrderArray.length(); i++) {
                        values[i] = adIdOrderArray.getString(i);
                    }
                    timeConfig.adIdOrder = values;
                } else {
                    timeConfig.adIdOrder = this.myConfig.adIdOrder;
                }
                LogUtil.SDKLog("ConfigManager", "nativeinterratio" + Arrays.toString(timeConfig.adIdOrder));
                JSONArray adTypeOrderArray = json.optJSONArray("nativeintertime");
                if (adTypeOrderArray != null && adTypeOrderArray.length() > 0) {
                    String[] values = new String[adTypeOrderArray.length()];
                    for (int i = 0; i < adTypeOrderArray.length(); i++) {
                        values[i] = adTypeOrderArray.getString(i);
                    }
                    timeConfig.adTypeOrder = values;
                } else {
                    timeConfig.adTypeOrder = this.myConfig.adTypeOrder;
                }
                timeConfig.pointEnabled = json.optBoolean("pointenalbe", this.myConfig.pointEnabled);
                timeConfig.dialogTitles = new String[0];
                JSONArray titleArray = json.optJSONArray("TimeAdText");
                // The dialog arrays follow the same rule as the orders above: a non-empty array
                // replaces the base value, otherwise the base array is shared.
                if (titleArray != null && titleArray.length() > 0) {
                    String[] values = new String[titleArray.length()];
                    for (int i = 0; i < titleArray.length(); i++) {
                        values[i] = titleArray.getString(i);
                    }
                    timeConfig.dialogTitles = values;
                } else {
                    timeConfig.dialogTitles = this.myConfig.dialogTitles;
                }
                timeConfig.dialogButtonTexts = new String[0];
                JSONArray buttonTextArray = json.optJSONArray("TimeAdBtnText");
                if (buttonTextArray != null && buttonTextArray.length() > 0) {
                    String[] values = new String[buttonTextArray.length()];
                    for (int i = 0; i < buttonTextArray.length(); i++) {
                        values[i] = buttonTextArray.getString(i);
                    }
                    timeConfig.dialogButtonTexts = values;
                } else {
                    timeConfig.dialogButtonTexts = this.myConfig.dialogButtonTexts;
                }
                timeConfig.closeButtonDelaySeconds = json.optInt("TimeAdCloseDelay", this.myConfig.closeButtonDelaySeconds);
                timeConfig.dialogShowThreshold = json.optInt("TimeAdMustShowTimes", this.myConfig.dialogShowThreshold);
                timeConfig.dialogAdTypes = new String[0];
                JSONArray adTypeArray = json.optJSONArray("TimeAdTypes");
                if (adTypeArray != null && adTypeArray.length() > 0) {
                    String[] values = new String[adTypeArray.length()];
                    for (int i = 0; i < adTypeArray.length(); i++) {
                        values[i] = adTypeArray.getString(i);
                    }
                    timeConfig.dialogAdTypes = values;
                } else {
                    timeConfig.dialogAdTypes = this.myConfig.dialogAdTypes;
                }
                // Unlike other fields, a missing "TimeAdRatio" gives an empty string, not the base
                // config's dialogSwitch.
                timeConfig.dialogSwitch = json.optString("TimeAdRatio");
                // Logs the slot's raw JSON rather than the parsed result.
                LogUtil.SDKLog("ConfigManager", "myconfig=" + json.toString());
            } catch (Exception e) {
                LogUtil.SDKLog("ConfigManager", "getTimeConfig error" + e.getMessage());
            }
            return timeConfig;
        }
        return null;
    }

    /**
     * Reads weeklyConfigs, an array of objects such as
     * {"dayOfWeek":"MONDAY","timeConfigs":[{"startTime":"09:00","endTime":"12:00","config":{...}}]},
     * into dayConfigs. Each day entry is parsed inside its own try, so one bad entry is logged and
     * skipped while the others still load; a missing or empty weeklyConfigs leaves dayConfigs
     * unchanged.
     */
    public final void parseDayConfigs(JSONObject json) {
        JSONArray weeklyConfigs = json.optJSONArray("weeklyConfigs");
        if (weeklyConfigs != null && weeklyConfigs.length() > 0) {
            for (int i = 0; i < weeklyConfigs.length(); i++) {
                try {
                    JSONObject dayJson = weeklyConfigs.getJSONObject(i);
                    // The name must match a DayOfWeek constant exactly, such as "MONDAY"; "Monday"
                    // or a missing name makes valueOf throw at the put below, dropping this day.
                    String dayOfWeek = dayJson.optString("dayOfWeek");
                    LogUtil.SDKLog("ConfigManager", "dayOfWeek=" + dayOfWeek);
                    JSONArray timeConfigs = dayJson.optJSONArray("timeConfigs");
                    // A day whose timeConfigs is missing or empty is never put, so any slots it
                    // had from an earlier parse stay in place.
                    if (timeConfigs != null && timeConfigs.length() > 0) {
                        List<AdConfigHolder> slots = new ArrayList<>();
                        for (int j = 0; j < timeConfigs.length(); j++) {
                            JSONObject slotJson = timeConfigs.getJSONObject(j);
                            String startTime = slotJson.optString("startTime", null);
                            String endTime = slotJson.optString("endTime", null);
                            LogUtil.SDKLog("ConfigManager", "startTime=" + startTime);
                            LogUtil.SDKLog("ConfigManager", "endTime=" + endTime);
                            // A slot missing either time is skipped, and the rest of the day still
                            // loads.
                            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                // getJSONObject throws when the slot has no config object, and
                                // LocalTime.parse throws on text outside ISO forms like "09:00" or
                                // "09:00:30"; either way the catch below discards the whole day's
                                // slot list.
                                AdConfigHolder.AdConfig timeConfig = parseTimeConfig(slotJson.getJSONObject("config"));
                                AdConfigHolder adConfigHolder = new AdConfigHolder();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    adConfigHolder.setStartTime(LocalTime.parse(startTime));
                                    adConfigHolder.setEndTime(LocalTime.parse(endTime));
                                }
                                adConfigHolder.setAdConfig(timeConfig);
                                // Slots keep their JSON order, which decides the winner when slots
                                // overlap in getCurrentConfig.
                                slots.add(adConfigHolder);
                            }
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Replaces any earlier list for this weekday, so a later valid entry
                            // for the same day wins; the list is empty when every slot was
                            // skipped, and getCurrentConfig then falls back to myConfig.
                            this.dayConfigs.put(DayOfWeek.valueOf(dayOfWeek), slots);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.SDKLog("ConfigManager", "getDayConfig error" + e.getMessage());
                }
            }
        }
    }

    /**
     * Chooses the config for the current moment: the first of today's slots whose window contains
     * the current time, otherwise myConfig, which may still be null.
     */
    public AdConfigHolder.AdConfig getCurrentConfig() {
        // java.time needs API 26, so older devices always get the base config.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return this.myConfig;
        }
        // Uses the device's default time zone, so slot times are read as local wall-clock times.
        ZonedDateTime now = ZonedDateTime.now();
        DayOfWeek dayOfWeek = now.getDayOfWeek();
        LocalTime localTime = now.toLocalTime();
        LogUtil.SDKLog("ConfigManager", "currentDay=" + dayOfWeek + ",currentTime=" + localTime);
        List<AdConfigHolder> slots = this.dayConfigs.get(dayOfWeek);
        if (slots != null && slots.size() != 0) {
            // Slots are checked in stored order and the first match is returned, so with
            // 09:00–12:00 listed before 10:00–11:00 the time 10:30 uses the first slot.
            for (AdConfigHolder adConfigHolder : slots) {
                LogUtil.SDKLog("ConfigManager", "timeConfig.getStartTime() =" + adConfigHolder.getStartTime());
                LogUtil.SDKLog("ConfigManager", "timeConfig.getEndTime() =" + adConfigHolder.getEndTime());
                // The slot applies from its start time (inclusive) until its end time (exclusive).
                if ((localTime.isAfter(adConfigHolder.getStartTime()) || localTime.equals(adConfigHolder.getStartTime())) && localTime.isBefore(adConfigHolder.getEndTime())) {
                    // At exactly 12:00 a 09:00–12:00 slot no longer applies but a 12:00–15:00 slot
                    // does; a slot whose end is not after its start, such as 22:00–02:00, never
                    // matches.
                    return adConfigHolder.getAdConfig();
                }
            }
            // Today has slots, but none of them covers the current time.
            LogUtil.SDKLog("ConfigManager", "TimeConfig is null");
            return this.myConfig;
        }
        // No slots for today, which is every day when weekly configs were never parsed.
        LogUtil.SDKLog("ConfigManager", "dayConfigs is null");
        return this.myConfig;
    }
}
