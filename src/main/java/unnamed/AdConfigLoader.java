/*
 * Loads ad unit ids and an ad config string, from remote config or from the copies cached in
 * PrefsHelper, and pushes them into AdConfig and ConfigManager. The remote path stores each value
 * under "ad_id_key" and "ad_remote_config_key" before applying it. The local path reads those same
 * keys back, so a later start can reuse the last fetched values without a new fetch.
 */
package unnamed;

import android.text.TextUtils;

import com.zenmedor.iaasdk.utils.LogUtil;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;

import org.json.JSONObject;

public abstract class AdConfigLoader {

    public static void applyRemoteConfig(final AGConnectConfig config) {
        LogUtil.SDKLog("AGConnectConfigUtil", "remote config");
        readRemoteConfig(config);
    }

    public static void loadLocalConfig() {
        LogUtil.SDKLog("AGConnectConfigUtil", "getLocal config");
        // 数据缓存逻辑，先从本地获取广告id 和其他配置信息

        parseAdIdList(PrefsHelper.getInstance().getString("ad_id_key"));
        applyConfigString(PrefsHelper.getInstance().getString("ad_remote_config_key"));

    }

    public static void applyConfigString(String config) {
        LogUtil.SDKLog("AGConnectConfigUtil", "str =" + config);

        // If decryption gives null or an empty string, the raw string is parsed as it is, so both
        // encrypted and plain config values reach parseConfig.
        String decrypted = ConfigDecryptor.decrypt(config);
        if (!TextUtils.isEmpty(decrypted)) {
            config = decrypted;
        }
        ConfigManager.getInstance().parseConfig(config);
    }


    public static void readRemoteConfig(final AGConnectConfig config) {

        String adIds = config.getValueAsString("BthAdId");
        PrefsHelper.getInstance().putString("ad_id_key", adIds);
        parseAdIdList(adIds);


        String cfgString = config.getValueAsString("BthConfig");
        PrefsHelper.getInstance().putString("ad_remote_config_key", cfgString);
        applyConfigString(cfgString);

    }


    public static void parseAdIdList(String adids) {
        LogUtil.SDKLog("AGConnectConfigUtil", "adids =" + adids);
        if (adids != null && adids.length() > 0) {
            try {

                // Malformed JSON is swallowed by the catch and leaves every AdConfig id field as
                // it was; a missing key sets its field to the empty string, because optString
                // returns "" then.
                JSONObject jsonObject = new JSONObject(adids);
                AdConfig.openAdIds = jsonObject.optString("openlist");
                AdConfig.nativeAdIds = jsonObject.optString("nativelist");
                AdConfig.interstitialAdIds = jsonObject.optString("interstitiallist");
                AdConfig.rewardAdIds = jsonObject.optString("rewardlist");
                AdConfig.nativeBannerAdIds = jsonObject.optString("nativebannerlist");
                AdConfig.bannerAdIds = jsonObject.optString("bannerlist");
            } catch (Exception ignored) {
            }
        }
        LogUtil.SDKLog("AGConnectConfigUtil", "RemoteConfig.AD_NativeBanner_ID =" + AdConfig.nativeBannerAdIds);

    }


}
