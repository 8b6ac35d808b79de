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
    public static final ConfigManager instance = new ConfigManager();
    public AdConfigHolder.AdConfig myConfig;
    public Map dayConfigs = new HashMap();

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Copies the config for the current day and time into AdConfig and RemoteConfig; when nothing is
     * parsed yet it only logs and leaves them unchanged.
     */
    public void applyRemoteConfig() {
        AdConfigHolder.AdConfig currentConfig = getCurrentConfig();
        if (currentConfig != null) {
            AdConfig.timerAdCooldown = currentConfig.bannerRange;
            AdConfig.adCooldown = currentConfig.interRange;
            RemoteConfig.bannerEnabled = currentConfig.bannerEnabled;
            AdConfig.nativeInterEnabled = currentConfig.rewardEnabled;
            AdConfig.gameTimeRange = currentConfig.cacheRange;
            AdConfig.timingNativeBannerEnabled = currentConfig.interEnabled;
            AdConfig.timingNativeBannerDelaySeconds = currentConfig.cacheTimeoutMinutes;
            AdConfig.bannerIntervalSeconds = currentConfig.splashRange;
            RemoteConfig.lastShowTime = currentConfig.lastShowTime;
            AdConfig.timerBannerId = currentConfig.retryLimit;
            RemoteConfig.showCount = currentConfig.showCount;
            RemoteConfig.clickCount = currentConfig.clickCount;
            AdConfig.bannerRatio = currentConfig.nativeRange;
            AdConfig.bannerRouteSwitch = currentConfig.nativeRange;
            RemoteConfig.debugMode = currentConfig.debugMode;
            RemoteConfig.lastLoadTime = currentConfig.lastLoadTime;
            RemoteConfig.loadCount = currentConfig.loadCount;
            RemoteConfig.failCount = currentConfig.failCount;
            RemoteConfig.videoRange = currentConfig.videoRange;
            RemoteConfig.rewardRange = currentConfig.rewardRange;
            RemoteConfig.maxDailyShow = currentConfig.maxDailyShow;
            RemoteConfig.maxDailyClick = currentConfig.maxDailyClick;
            RemoteConfig.soundOn = currentConfig.gdprFlag;
            RemoteConfig.splashEnabled = currentConfig.splashEnabled;
            RemoteConfig.adIdOrder = currentConfig.bannerIds;
            RemoteConfig.adTypeOrder = currentConfig.interIds;
            AdConfig.dialogTitles = currentConfig.rewardIds;
            AdConfig.dialogButtonTexts = currentConfig.nativeIds;
            AdConfig.closeButtonDelaySeconds = currentConfig.bannerIndex;
            AdConfig.dialogShowThreshold = currentConfig.nativeIndex;
            AdConfig.dialogAdTypes = currentConfig.splashIds;
            AdConfig.dialogSwitch = currentConfig.adWeight;
            AdConfig.pointEnabled = currentConfig.nativeEnabled;
            return;
        }
        LogUtil.SDKLog("ConfigManager", "myConfig is null");
    }

    /**
     * Returns null for a null or empty string or on any parse error. A failure part way through
     * can leave some RemoteConfig globals already overwritten.
     */
    public AdConfigHolder.AdConfig parseConfig(String str) {
        LogUtil.SDKLog("ConfigManager", "config =" + str);
        AdConfigHolder.AdConfig adConfig = null;
        if (str != null && str.length() > 0) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                adConfig = new AdConfigHolder.AdConfig();
                // These flags and the blacklist and request limits below go straight into
                // RemoteConfig (the two load switches into AdConfig) instead of into the returned
                // AdConfig.
                RemoteConfig.loadMode = jSONObject.optBoolean("loadmode", false);
                RemoteConfig.logEnable = jSONObject.optBoolean("logenable", false);
                adConfig.bannerRange = jSONObject.optString("timing_bcf");
                String optString = jSONObject.optString("point_timing_bcf");
                if (TextUtils.isEmpty(optString)) {
                    // Falls back to the timing_bcf just read from this JSON.
                    adConfig.interRange = adConfig.bannerRange;
                } else {
                    adConfig.interRange = optString;
                }
                adConfig.bannerEnabled = jSONObject.optBoolean("openenable", false);
                adConfig.rewardEnabled = jSONObject.optBoolean("nativeinterenable", false);
                adConfig.cacheRange = jSONObject.optString("nativeinteruserduration");
                adConfig.interEnabled = jSONObject.optBoolean("nativebannerenable", false);
                adConfig.cacheTimeoutMinutes = jSONObject.optLong("nativebannerbegin");
                adConfig.splashRange = jSONObject.optString("nativebannertrigger");
                // optInt is used here, but the time-slot parser below reads the same key with
                // optLong.
                adConfig.lastShowTime = jSONObject.optInt("nativebannerautoclose");
                adConfig.retryLimit = jSONObject.optInt("nativebannerpos");
                adConfig.showCount = jSONObject.optInt("nativebannerhight");
                adConfig.clickCount = jSONObject.optInt("nativebannerwidth");
                adConfig.nativeRange = jSONObject.optString("bannernativeratio");
                adConfig.debugMode = jSONObject.optBoolean("nativevoiceenable", false);
                adConfig.lastLoadTime = jSONObject.optLong("nativeclosedelay");
                adConfig.loadCount = jSONObject.optInt("nativeclosepos");
                adConfig.failCount = jSONObject.optInt("nativeclosescale");
                adConfig.videoRange = jSONObject.optString("nativeclosescaleratio");
                adConfig.rewardRange = jSONObject.optString("nativeautodownloadratio");
                adConfig.maxDailyShow = jSONObject.optInt("autodownmaxnum");
                adConfig.maxDailyClick = jSONObject.optInt("autodownmininterval");
                adConfig.gdprFlag = jSONObject.optBoolean("interstitialvoiceenable", false);
                adConfig.splashEnabled = jSONObject.optBoolean("rewardvoiceenable", false);
                JSONArray optJSONArray = jSONObject.optJSONArray("nativeinterratio");
                // A missing or empty array leaves bannerIds null, unlike the other arrays, which
                // start as empty arrays.
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    String[] strArr = new String[optJSONArray.length()];
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        strArr[i] = optJSONArray.getString(i);
                    }
                    adConfig.bannerIds = strArr;
                }
                // Preset to an empty array so a missing or empty "nativeintertime" gives zero
                // entries instead of null.
                adConfig.interIds = new String[0];
                JSONArray optJSONArray2 = jSONObject.optJSONArray("nativeintertime");
                if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                    String[] strArr2 = new String[optJSONArray2.length()];
                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                        strArr2[i2] = optJSONArray2.getString(i2);
                    }
                    adConfig.interIds = strArr2;
                }
                // When these keys are missing the blacklist values default to 3, the flags to true
                // and the request caps to -1.
                RemoteConfig.blacklistFailedNum = jSONObject.optInt("blacklistfailednum", 3);
                RemoteConfig.blacklistFailedTime = jSONObject.optInt("blacklistfailedtime", 3);
                RemoteConfig.consentEnabled = jSONObject.optBoolean("consentenable", true);
                adConfig.nativeEnabled = jSONObject.optBoolean("pointenalbe", true);
                AdConfig.rewardAdEnabled = jSONObject.optBoolean("rewardloadenable", true);
                AdConfig.customInterEnabled = jSONObject.optBoolean("customloadenable", true);
                RemoteConfig.maxNativeBannerRequest = jSONObject.optInt("maxnativebannerrequest", -1);
                RemoteConfig.maxNativeRequest = jSONObject.optInt("maxnativerequest", -1);
                RemoteConfig.maxInterRequest = jSONObject.optInt("maxinterrequest", -1);
                RemoteConfig.maxRewardRequest = jSONObject.optInt("maxrewardrequest", -1);
                LogUtil.SDKLog("ConfigManager", "RemoteConfig.blacklistFailedNum =" + RemoteConfig.blacklistFailedNum);
                LogUtil.SDKLog("ConfigManager", "RemoteConfig.blacklistFailedTime =" + RemoteConfig.blacklistFailedTime);
                adConfig.rewardIds = new String[0];
                JSONArray optJSONArray3 = jSONObject.optJSONArray("TimeAdText");
                if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                    String[] strArr3 = new String[optJSONArray3.length()];
                    for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                        strArr3[i3] = optJSONArray3.getString(i3);
                    }
                    adConfig.rewardIds = strArr3;
                }
                adConfig.nativeIds = new String[0];
                JSONArray optJSONArray4 = jSONObject.optJSONArray("TimeAdBtnText");
                if (optJSONArray4 != null && optJSONArray4.length() > 0) {
                    String[] strArr4 = new String[optJSONArray4.length()];
                    for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                        strArr4[i4] = optJSONArray4.getString(i4);
                    }
                    adConfig.nativeIds = strArr4;
                }
                adConfig.bannerIndex = jSONObject.optInt("TimeAdCloseDelay", 0);
                adConfig.nativeIndex = jSONObject.optInt("TimeAdMustShowTimes", 0);
                adConfig.splashIds = new String[0];
                JSONArray optJSONArray5 = jSONObject.optJSONArray("TimeAdTypes");
                if (optJSONArray5 != null && optJSONArray5.length() > 0) {
                    String[] strArr5 = new String[optJSONArray5.length()];
                    for (int i5 = 0; i5 < optJSONArray5.length(); i5++) {
                        strArr5[i5] = optJSONArray5.getString(i5);
                    }
                    adConfig.splashIds = strArr5;
                }
                adConfig.adWeight = jSONObject.optString("TimeAdRatio");
                // Stored before the weekday slots are parsed because parseTimeConfig fills missing
                // values from myConfig.
                this.myConfig = adConfig;
                // Weekday slots use java.time, available from API 26; on older devices only the
                // base config is kept.
                if (Build.VERSION.SDK_INT >= 26) {
                    parseDayConfigs(jSONObject);
                }
            } catch (Exception e) {
                LogUtil.SDKLog("ConfigManager", "getDefautConfig error" + e.getMessage());
            }
        }
        return adConfig;
    }

    // Values missing from the time slot's config fall back to the default config.
    public final AdConfigHolder.AdConfig parseTimeConfig(JSONObject jSONObject) {
        // Returns null when the JSON is null or no base config exists; a parse error can return a
        // partly filled object.
        AdConfigHolder.AdConfig adConfig2 = null;
        if (jSONObject != null) {
            AdConfigHolder.AdConfig adConfig = this.myConfig;
            if (adConfig == null) {
                return null;
            }
            try {
                adConfig2 = new AdConfigHolder.AdConfig();
                adConfig2.bannerRange = jSONObject.optString("timing_bcf", adConfig.bannerRange);
                // An explicit null default, so a missing or empty value falls back to the base
                // interRange.
                String optString = jSONObject.optString("point_timing_bcf", null);
                if (TextUtils.isEmpty(optString)) {
                    adConfig2.interRange = this.myConfig.interRange;
                } else {
                    adConfig2.interRange = optString;
                }
                adConfig2.bannerEnabled = jSONObject.optBoolean("openenable", this.myConfig.bannerEnabled);
                adConfig2.rewardEnabled = jSONObject.optBoolean("nativeinterenable", this.myConfig.rewardEnabled);
                adConfig2.cacheRange = jSONObject.optString("nativeinteruserduration", this.myConfig.cacheRange);
                adConfig2.interEnabled = jSONObject.optBoolean("nativebannerenable", this.myConfig.interEnabled);
                adConfig2.cacheTimeoutMinutes = jSONObject.optLong("nativebannerbegin", this.myConfig.cacheTimeoutMinutes);
                adConfig2.splashRange = jSONObject.optString("nativebannertrigger", this.myConfig.splashRange);
                adConfig2.lastShowTime = jSONObject.optLong("nativebannerautoclose", this.myConfig.lastShowTime);
                adConfig2.retryLimit = jSONObject.optInt("nativebannerpos", this.myConfig.retryLimit);
                adConfig2.showCount = jSONObject.optInt("nativebannerhight", this.myConfig.showCount);
                adConfig2.clickCount = jSONObject.optInt("nativebannerwidth", this.myConfig.clickCount);
                adConfig2.nativeRange = jSONObject.optString("bannernativeratio", this.myConfig.nativeRange);
                adConfig2.debugMode = jSONObject.optBoolean("nativevoiceenable", this.myConfig.debugMode);
                adConfig2.lastLoadTime = jSONObject.optLong("nativeclosedelay", this.myConfig.lastLoadTime);
                adConfig2.loadCount = jSONObject.optInt("nativeclosepos", this.myConfig.loadCount);
                adConfig2.failCount = jSONObject.optInt("nativeclosescale", this.myConfig.failCount);
                adConfig2.videoRange = jSONObject.optString("nativeclosescaleratio", this.myConfig.videoRange);
                adConfig2.rewardRange = jSONObject.optString("nativeautodownloadratio", this.myConfig.rewardRange);
                adConfig2.maxDailyShow = jSONObject.optInt("autodownmaxnum", this.myConfig.maxDailyShow);
                adConfig2.maxDailyClick = jSONObject.optInt("autodownmininterval", this.myConfig.maxDailyClick);
                adConfig2.gdprFlag = jSONObject.optBoolean("interstitialvoiceenable", this.myConfig.gdprFlag);
                adConfig2.splashEnabled = jSONObject.optBoolean("rewardvoiceenable", this.myConfig.splashEnabled);
                JSONArray optJSONArray = jSONObject.optJSONArray("nativeinterratio");
                // Each array fallback shares the base config's array object rather than copying
                // it.
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    String[] strArr = new String[optJSONArray.length()];
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        strArr[i] = optJSONArray.getString(i);
                    }
                    adConfig2.bannerIds = strArr;
                } else {
                    adConfig2.bannerIds = this.myConfig.bannerIds;
                }
                LogUtil.SDKLog("ConfigManager", "nativeinterratio" + Arrays.toString(adConfig2.bannerIds));
                JSONArray optJSONArray2 = jSONObject.optJSONArray("nativeintertime");
                if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                    String[] strArr2 = new String[optJSONArray2.length()];
                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                        strArr2[i2] = optJSONArray2.getString(i2);
                    }
                    adConfig2.interIds = strArr2;
                } else {
                    adConfig2.interIds = this.myConfig.interIds;
                }
                adConfig2.nativeEnabled = jSONObject.optBoolean("pointenalbe", this.myConfig.nativeEnabled);
                // The empty-array preset is always overwritten by one of the branches below.
                adConfig2.rewardIds = new String[0];
                JSONArray optJSONArray3 = jSONObject.optJSONArray("TimeAdText");
                if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                    String[] strArr3 = new String[optJSONArray3.length()];
                    for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                        strArr3[i3] = optJSONArray3.getString(i3);
                    }
                    adConfig2.rewardIds = strArr3;
                } else {
                    adConfig2.rewardIds = this.myConfig.rewardIds;
                }
                adConfig2.nativeIds = new String[0];
                JSONArray optJSONArray4 = jSONObject.optJSONArray("TimeAdBtnText");
                if (optJSONArray4 != null && optJSONArray4.length() > 0) {
                    String[] strArr4 = new String[optJSONArray4.length()];
                    for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                        strArr4[i4] = optJSONArray4.getString(i4);
                    }
                    adConfig2.nativeIds = strArr4;
                } else {
                    adConfig2.nativeIds = this.myConfig.nativeIds;
                }
                adConfig2.bannerIndex = jSONObject.optInt("TimeAdCloseDelay", this.myConfig.bannerIndex);
                adConfig2.nativeIndex = jSONObject.optInt("TimeAdMustShowTimes", this.myConfig.nativeIndex);
                adConfig2.splashIds = new String[0];
                JSONArray optJSONArray5 = jSONObject.optJSONArray("TimeAdTypes");
                if (optJSONArray5 != null && optJSONArray5.length() > 0) {
                    String[] strArr5 = new String[optJSONArray5.length()];
                    for (int i5 = 0; i5 < optJSONArray5.length(); i5++) {
                        strArr5[i5] = optJSONArray5.getString(i5);
                    }
                    adConfig2.splashIds = strArr5;
                } else {
                    adConfig2.splashIds = this.myConfig.splashIds;
                }
                // Unlike other fields, a missing "TimeAdRatio" gives an empty string, not the base
                // config's adWeight.
                adConfig2.adWeight = jSONObject.optString("TimeAdRatio");
                LogUtil.SDKLog("ConfigManager", "myconfig=" + jSONObject.toString());
            } catch (Exception e) {
                LogUtil.SDKLog("ConfigManager", "getTimeConfig error" + e.getMessage());
            }
            return adConfig2;
        }
        return null;
    }

    /**
     * Fills dayConfigs from "weeklyConfigs"; a bad entry is logged and skipped, and later entries
     * are still parsed.
     */
    public final void parseDayConfigs(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("weeklyConfigs");
        if (optJSONArray != null && optJSONArray.length() > 0) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                try {
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    // Must be an uppercase DayOfWeek name such as "MONDAY"; any other value throws
                    // inside valueOf and that day is dropped.
                    String optString = jSONObject2.optString("dayOfWeek");
                    LogUtil.SDKLog("ConfigManager", "dayOfWeek=" + optString);
                    JSONArray optJSONArray2 = jSONObject2.optJSONArray("timeConfigs");
                    if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                        ArrayList arrayList = new ArrayList();
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            JSONObject jSONObject3 = optJSONArray2.getJSONObject(i2);
                            String optString2 = jSONObject3.optString("startTime", null);
                            String optString3 = jSONObject3.optString("endTime", null);
                            LogUtil.SDKLog("ConfigManager", "startTime=" + optString2);
                            LogUtil.SDKLog("ConfigManager", "endTime=" + optString3);
                            // Slots missing either time are skipped rather than stored with null
                            // bounds.
                            if (!TextUtils.isEmpty(optString2) && !TextUtils.isEmpty(optString3)) {
                                // getJSONObject throws when "config" is absent, abandoning the
                                // rest of that day's slots.
                                AdConfigHolder.AdConfig timeConfig = parseTimeConfig(jSONObject3.getJSONObject("config"));
                                AdConfigHolder adConfigHolder = new AdConfigHolder();
                                if (Build.VERSION.SDK_INT >= 26) {
                                    // LocalTime.parse expects ISO form such as "09:30" or
                                    // "09:30:00"; a bad string drops the whole day.
                                    adConfigHolder.setStartTime(LocalTime.parse(optString2));
                                    adConfigHolder.setEndTime(LocalTime.parse(optString3));
                                }
                                adConfigHolder.setAdConfig(timeConfig);
                                arrayList.add(adConfigHolder);
                            }
                        }
                        if (Build.VERSION.SDK_INT >= 26) {
                            // A day listed twice keeps only its last list, because put replaces
                            // the earlier one.
                            this.dayConfigs.put(DayOfWeek.valueOf(optString), arrayList);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.SDKLog("ConfigManager", "getDayConfig error" + e.getMessage());
                }
            }
        }
    }

    /**
     * Picks the first slot of today whose range holds the current local time, else the base
     * config; before API 26 always the base config.
     */
    public AdConfigHolder.AdConfig getCurrentConfig() {
        if (Build.VERSION.SDK_INT < 26) {
            return this.myConfig;
        }
        ZonedDateTime now = ZonedDateTime.now();
        DayOfWeek dayOfWeek = now.getDayOfWeek();
        LocalTime localTime = now.toLocalTime();
        LogUtil.SDKLog("ConfigManager", "currentDay=" + dayOfWeek + ",currentTime=" + localTime);
        List list2 = (List) this.dayConfigs.get(dayOfWeek);
        // Slots are checked in JSON order, so when ranges overlap the earlier slot wins.
        if (list2 != null && list2.size() != 0) {
            for (AdConfigHolder adConfigHolder : (List<AdConfigHolder>) list2) {
                LogUtil.SDKLog("ConfigManager", "timeConfig.getStartTime() =" + adConfigHolder.getStartTime());
                LogUtil.SDKLog("ConfigManager", "timeConfig.getEndTime() =" + adConfigHolder.getEndTime());
                // The slot applies from its start time (inclusive) until its end time (exclusive).
                if ((localTime.isAfter(adConfigHolder.getStartTime()) || localTime.equals(adConfigHolder.getStartTime())) && localTime.isBefore(adConfigHolder.getEndTime())) {
                    // A slot whose end is not after its start never matches, so ranges spanning
                    // midnight must be split into two slots. This can return null when that slot's
                    // config failed to parse.
                    return adConfigHolder.getAdConfig();
                }
            }
            LogUtil.SDKLog("ConfigManager", "TimeConfig is null");
            return this.myConfig;
        }
        LogUtil.SDKLog("ConfigManager", "dayConfigs is null");
        return this.myConfig;
    }
}
