package unnamed;

/**
 * Remote settings that ConfigManager writes straight from the parsed config, and the parts of the
 * slot in force that the ad models read.
 */
public abstract class RemoteConfig {
    public static boolean loadMode = false;
    public static boolean logEnable = false;
    public static boolean consentEnabled = true;

    // the app-open ad's switch ("openenable")
    public static boolean bannerEnabled = false;
    // the interstitial's sound ("interstitialvoiceenable")
    public static boolean soundOn = false;
    public static boolean splashEnabled = false;
    public static boolean debugMode = false;

    // the order of the timed ad types ("R", "I", "N") and of their ids; the id order may be null
    public static String[] adTypeOrder = new String[0];
    public static String[] adIdOrder;

    // an id is passed over for blacklistFailedTime minutes once it failed more than blacklistFailedNum times
    public static int blacklistFailedNum = 3;
    public static int blacklistFailedTime = 3;

    public static int maxNativeBannerRequest = -1;
    public static int maxNativeRequest = -1;
    public static int maxInterRequest = -1;
    public static int maxRewardRequest = -1;

    public static long lastShowTime;
    public static int showCount;
    public static int clickCount;
    public static long lastLoadTime;
    public static int loadCount;
    public static int failCount;
    public static String videoRange;
    public static String rewardRange;
    public static int maxDailyShow = -1;
    public static int maxDailyClick = -1;

    public static boolean interDisabled = false;
    public static boolean rewardDisabled = false;
    public static boolean backoffEnabled = false;
}
