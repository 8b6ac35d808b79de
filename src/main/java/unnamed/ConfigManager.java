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
                adConfig.timerAdCooldown = jSONObject.optString("timing_bcf");
                String optString = jSONObject.optString("point_timing_bcf");
                if (TextUtils.isEmpty(optString)) {
                    // Falls back to the timing_bcf just read from this JSON.
                    adConfig.adCooldown = adConfig.timerAdCooldown;
                } else {
                    adConfig.adCooldown = optString;
                }
                adConfig.openAdEnabled = jSONObject.optBoolean("openenable", false);
                adConfig.nativeInterEnabled = jSONObject.optBoolean("nativeinterenable", false);
                adConfig.gameTimeRange = jSONObject.optString("nativeinteruserduration");
                adConfig.timingNativeBannerEnabled = jSONObject.optBoolean("nativebannerenable", false);
                adConfig.timingNativeBannerDelaySeconds = jSONObject.optLong("nativebannerbegin");
                adConfig.bannerIntervalSeconds = jSONObject.optString("nativebannertrigger");
                // optInt is used here, but the time-slot parser below reads the same key with
                // optLong.
                adConfig.nativeBannerAutoClose = jSONObject.optInt("nativebannerautoclose");
                adConfig.timerBannerId = jSONObject.optInt("nativebannerpos");
                adConfig.nativeBannerHeight = jSONObject.optInt("nativebannerhight");
                adConfig.nativeBannerWidth = jSONObject.optInt("nativebannerwidth");
                adConfig.bannerRatio = jSONObject.optString("bannernativeratio");
                adConfig.nativeSoundOn = jSONObject.optBoolean("nativevoiceenable", false);
                adConfig.nativeCloseDelay = jSONObject.optLong("nativeclosedelay");
                adConfig.nativeClosePos = jSONObject.optInt("nativeclosepos");
                adConfig.nativeCloseScale = jSONObject.optInt("nativeclosescale");
                adConfig.nativeCloseScaleRatio = jSONObject.optString("nativeclosescaleratio");
                adConfig.nativeAutoDownloadRatio = jSONObject.optString("nativeautodownloadratio");
                adConfig.autoDownloadMaxNum = jSONObject.optInt("autodownmaxnum");
                adConfig.autoDownloadMinInterval = jSONObject.optInt("autodownmininterval");
                adConfig.soundOn = jSONObject.optBoolean("interstitialvoiceenable", false);
                adConfig.rewardSoundOn = jSONObject.optBoolean("rewardvoiceenable", false);
                JSONArray optJSONArray = jSONObject.optJSONArray("nativeinterratio");
                // A missing or empty array leaves adIdOrder at its empty default; the arrays below
                // are preset to empty ones here.
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    String[] strArr = new String[optJSONArray.length()];
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        strArr[i] = optJSONArray.getString(i);
                    }
                    adConfig.adIdOrder = strArr;
                }
                // Preset to an empty array so a missing or empty "nativeintertime" gives zero
                // entries instead of null.
                adConfig.adTypeOrder = new String[0];
                JSONArray optJSONArray2 = jSONObject.optJSONArray("nativeintertime");
                if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                    String[] strArr2 = new String[optJSONArray2.length()];
                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                        strArr2[i2] = optJSONArray2.getString(i2);
                    }
                    adConfig.adTypeOrder = strArr2;
                }
                // When these keys are missing the blacklist values default to 3, the flags to true
                // and the request caps to -1.
                RemoteConfig.blacklistFailedNum = jSONObject.optInt("blacklistfailednum", 3);
                RemoteConfig.blacklistFailedTime = jSONObject.optInt("blacklistfailedtime", 3);
                RemoteConfig.consentEnabled = jSONObject.optBoolean("consentenable", true);
                adConfig.pointEnabled = jSONObject.optBoolean("pointenalbe", true);
                AdConfig.rewardAdEnabled = jSONObject.optBoolean("rewardloadenable", true);
                AdConfig.customInterEnabled = jSONObject.optBoolean("customloadenable", true);
                RemoteConfig.maxNativeBannerRequest = jSONObject.optInt("maxnativebannerrequest", -1);
                RemoteConfig.maxNativeRequest = jSONObject.optInt("maxnativerequest", -1);
                RemoteConfig.maxInterRequest = jSONObject.optInt("maxinterrequest", -1);
                RemoteConfig.maxRewardRequest = jSONObject.optInt("maxrewardrequest", -1);
                LogUtil.SDKLog("ConfigManager", "RemoteConfig.blacklistFailedNum =" + RemoteConfig.blacklistFailedNum);
                LogUtil.SDKLog("ConfigManager", "RemoteConfig.blacklistFailedTime =" + RemoteConfig.blacklistFailedTime);
                adConfig.dialogTitles = new String[0];
                JSONArray optJSONArray3 = jSONObject.optJSONArray("TimeAdText");
                if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                    String[] strArr3 = new String[optJSONArray3.length()];
                    for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                        strArr3[i3] = optJSONArray3.getString(i3);
                    }
                    adConfig.dialogTitles = strArr3;
                }
                adConfig.dialogButtonTexts = new String[0];
                JSONArray optJSONArray4 = jSONObject.optJSONArray("TimeAdBtnText");
                if (optJSONArray4 != null && optJSONArray4.length() > 0) {
                    String[] strArr4 = new String[optJSONArray4.length()];
                    for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                        strArr4[i4] = optJSONArray4.getString(i4);
                    }
                    adConfig.dialogButtonTexts = strArr4;
                }
                adConfig.closeButtonDelaySeconds = jSONObject.optInt("TimeAdCloseDelay", 0);
                adConfig.dialogShowThreshold = jSONObject.optInt("TimeAdMustShowTimes", 0);
                adConfig.dialogAdTypes = new String[0];
                JSONArray optJSONArray5 = jSONObject.optJSONArray("TimeAdTypes");
                if (optJSONArray5 != null && optJSONArray5.length() > 0) {
                    String[] strArr5 = new String[optJSONArray5.length()];
                    for (int i5 = 0; i5 < optJSONArray5.length(); i5++) {
                        strArr5[i5] = optJSONArray5.getString(i5);
                    }
                    adConfig.dialogAdTypes = strArr5;
                }
                adConfig.dialogSwitch = jSONObject.optString("TimeAdRatio");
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
                adConfig2.timerAdCooldown = jSONObject.optString("timing_bcf", adConfig.timerAdCooldown);
                // An explicit null default, so a missing or empty value falls back to the base
                // adCooldown.
                String optString = jSONObject.optString("point_timing_bcf", null);
                if (TextUtils.isEmpty(optString)) {
                    adConfig2.adCooldown = this.myConfig.adCooldown;
                } else {
                    adConfig2.adCooldown = optString;
                }
                adConfig2.openAdEnabled = jSONObject.optBoolean("openenable", this.myConfig.openAdEnabled);
                adConfig2.nativeInterEnabled = jSONObject.optBoolean("nativeinterenable", this.myConfig.nativeInterEnabled);
                adConfig2.gameTimeRange = jSONObject.optString("nativeinteruserduration", this.myConfig.gameTimeRange);
                adConfig2.timingNativeBannerEnabled = jSONObject.optBoolean("nativebannerenable", this.myConfig.timingNativeBannerEnabled);
                adConfig2.timingNativeBannerDelaySeconds = jSONObject.optLong("nativebannerbegin", this.myConfig.timingNativeBannerDelaySeconds);
                adConfig2.bannerIntervalSeconds = jSONObject.optString("nativebannertrigger", this.myConfig.bannerIntervalSeconds);
                adConfig2.nativeBannerAutoClose = jSONObject.optLong("nativebannerautoclose", this.myConfig.nativeBannerAutoClose);
                adConfig2.timerBannerId = jSONObject.optInt("nativebannerpos", this.myConfig.timerBannerId);
                adConfig2.nativeBannerHeight = jSONObject.optInt("nativebannerhight", this.myConfig.nativeBannerHeight);
                adConfig2.nativeBannerWidth = jSONObject.optInt("nativebannerwidth", this.myConfig.nativeBannerWidth);
                adConfig2.bannerRatio = jSONObject.optString("bannernativeratio", this.myConfig.bannerRatio);
                adConfig2.nativeSoundOn = jSONObject.optBoolean("nativevoiceenable", this.myConfig.nativeSoundOn);
                adConfig2.nativeCloseDelay = jSONObject.optLong("nativeclosedelay", this.myConfig.nativeCloseDelay);
                adConfig2.nativeClosePos = jSONObject.optInt("nativeclosepos", this.myConfig.nativeClosePos);
                adConfig2.nativeCloseScale = jSONObject.optInt("nativeclosescale", this.myConfig.nativeCloseScale);
                adConfig2.nativeCloseScaleRatio = jSONObject.optString("nativeclosescaleratio", this.myConfig.nativeCloseScaleRatio);
                adConfig2.nativeAutoDownloadRatio = jSONObject.optString("nativeautodownloadratio", this.myConfig.nativeAutoDownloadRatio);
                adConfig2.autoDownloadMaxNum = jSONObject.optInt("autodownmaxnum", this.myConfig.autoDownloadMaxNum);
                adConfig2.autoDownloadMinInterval = jSONObject.optInt("autodownmininterval", this.myConfig.autoDownloadMinInterval);
                adConfig2.soundOn = jSONObject.optBoolean("interstitialvoiceenable", this.myConfig.soundOn);
                adConfig2.rewardSoundOn = jSONObject.optBoolean("rewardvoiceenable", this.myConfig.rewardSoundOn);
                JSONArray optJSONArray = jSONObject.optJSONArray("nativeinterratio");
                // Each array fallback shares the base config's array object rather than copying
                // it.
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    String[] strArr = new String[optJSONArray.length()];
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        strArr[i] = optJSONArray.getString(i);
                    }
                    adConfig2.adIdOrder = strArr;
                } else {
                    adConfig2.adIdOrder = this.myConfig.adIdOrder;
                }
                LogUtil.SDKLog("ConfigManager", "nativeinterratio" + Arrays.toString(adConfig2.adIdOrder));
                JSONArray optJSONArray2 = jSONObject.optJSONArray("nativeintertime");
                if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                    String[] strArr2 = new String[optJSONArray2.length()];
                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                        strArr2[i2] = optJSONArray2.getString(i2);
                    }
                    adConfig2.adTypeOrder = strArr2;
                } else {
                    adConfig2.adTypeOrder = this.myConfig.adTypeOrder;
                }
                adConfig2.pointEnabled = jSONObject.optBoolean("pointenalbe", this.myConfig.pointEnabled);
                // The empty-array preset is always overwritten by one of the branches below.
                adConfig2.dialogTitles = new String[0];
                JSONArray optJSONArray3 = jSONObject.optJSONArray("TimeAdText");
                if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                    String[] strArr3 = new String[optJSONArray3.length()];
                    for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                        strArr3[i3] = optJSONArray3.getString(i3);
                    }
                    adConfig2.dialogTitles = strArr3;
                } else {
                    adConfig2.dialogTitles = this.myConfig.dialogTitles;
                }
                adConfig2.dialogButtonTexts = new String[0];
                JSONArray optJSONArray4 = jSONObject.optJSONArray("TimeAdBtnText");
                if (optJSONArray4 != null && optJSONArray4.length() > 0) {
                    String[] strArr4 = new String[optJSONArray4.length()];
                    for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                        strArr4[i4] = optJSONArray4.getString(i4);
                    }
                    adConfig2.dialogButtonTexts = strArr4;
                } else {
                    adConfig2.dialogButtonTexts = this.myConfig.dialogButtonTexts;
                }
                adConfig2.closeButtonDelaySeconds = jSONObject.optInt("TimeAdCloseDelay", this.myConfig.closeButtonDelaySeconds);
                adConfig2.dialogShowThreshold = jSONObject.optInt("TimeAdMustShowTimes", this.myConfig.dialogShowThreshold);
                adConfig2.dialogAdTypes = new String[0];
                JSONArray optJSONArray5 = jSONObject.optJSONArray("TimeAdTypes");
                if (optJSONArray5 != null && optJSONArray5.length() > 0) {
                    String[] strArr5 = new String[optJSONArray5.length()];
                    for (int i5 = 0; i5 < optJSONArray5.length(); i5++) {
                        strArr5[i5] = optJSONArray5.getString(i5);
                    }
                    adConfig2.dialogAdTypes = strArr5;
                } else {
                    adConfig2.dialogAdTypes = this.myConfig.dialogAdTypes;
                }
                // Unlike other fields, a missing "TimeAdRatio" gives an empty string, not the base
                // config's dialogSwitch.
                adConfig2.dialogSwitch = jSONObject.optString("TimeAdRatio");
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
