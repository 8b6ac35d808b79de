package unnamed;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.zenmedor.iaasdk.utils.LogUtil;

/**
 * The ad settings in force: the ad ids from the manifest, the id lists and settings from the
 * remote configuration (ConfigManager copies the slot in force here), and plain defaults until
 * then.
 */
public abstract class AdConfig {
    // ad ids from the manifest's meta-data
    public static String openId;
    public static String bannerId;
    public static String insertId;
    public static String videoId;
    public static String nativeId;
    public static String nativeId2;

    // comma-separated remote id lists ("BthAdId"), each entry may be "id&ecpm"
    public static String openAdIds = "";
    public static String nativeAdIds = "";
    public static String interstitialAdIds = "";
    public static String rewardAdIds = "";
    public static String nativeBannerAdIds = "";
    public static String bannerAdIds = "";

    // cooldowns as "low-high" seconds; the low end is used
    public static String adCooldown = "30-60";
    /**
     * For example, "30-60" gives a 30-second cooldown.
     */
    public static String timerAdCooldown = "30-60";

    // the timed native/interstitial ads
    public static boolean nativeInterEnabled = false;
    public static String gameTimeRange = "1-60";
    public static String nativeInterIntervalSeconds = "30";
    public static boolean customInterEnabled = true;
    public static boolean rewardAdEnabled = true;
    public static boolean adLoadCheck = false;
    public static boolean rewardLoadCheck = false;
    public static boolean pointEnabled = true;

    // the timed banner
    public static boolean timingNativeBannerEnabled = false;
    public static long timingNativeBannerDelaySeconds = 5;
    public static String bannerIntervalSeconds = "30";
    public static int timerBannerId = 7;
    public static String bannerRatio = "0-100";
    public static String bannerRouteSwitch = "0-100";

    // the time dialog
    public static String[] dialogTitles = new String[0];
    /**
     * These are empty arrays rather than null until remote values arrive, so their lengths can be
     * read at any time.
     */
    public static String[] dialogButtonTexts = new String[0];
    public static String[] dialogAdTypes = new String[0];
    public static int closeButtonDelaySeconds = 0;
    public static int dialogShowThreshold = 0;
    public static String dialogSwitch = "0-100";

    /**
     * Fetches the remote values and applies them, then starts the timers; when the fetch fails
     * the timers start on the values already in force (the cached ones).
     */
    public static void refresh() {
        final AGConnectConfig config = AGConnectConfig.getInstance();
        config.fetch().addOnSuccessListener(new OnSuccessListener<ConfigValues>() {
            @Override
            public void onSuccess(ConfigValues values) {
                // The values are applied before AdConfigLoader reads the config, so it reads the
                // fetched values and not the previous ones.
                config.apply(values);
                AdConfigLoader.applyRemoteConfig(config);
                MixTimer.getInstance().start();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.SDKLog("AdConfig", "fetch failed " + e.getMessage());
                // Both outcomes start the timers, so they start on every refresh whether or not
                // the fetch works.
                MixTimer.getInstance().start();
            }
        });
    }
}
