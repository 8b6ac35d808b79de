package unnamed;

/**
 * Remote settings that ConfigManager writes straight from the parsed config, and the parts of the
 * slot in force that the ad models read.
 */
public abstract class RemoteConfig {
    /**
     * These defaults hold until ConfigManager writes the parsed values.
     */
    public static boolean loadMode = false;
    public static boolean logEnable = false;
    public static boolean consentEnabled = true;

    // the app-open ad's switch ("openenable")
    public static boolean openAdEnabled = false;
    // the interstitial's sound ("interstitialvoiceenable")
    public static boolean soundOn = false;
    public static boolean rewardSoundOn = false;
    public static boolean nativeSoundOn = false;

    // the order of the timed ad types ("R", "I", "N") and of their ids; the id order may be null
    public static String[] adTypeOrder = new String[0];
    public static String[] adIdOrder;

    // an id is passed over for blacklistFailedTime minutes once it failed more than blacklistFailedNum times
    public static int blacklistFailedNum = 3;
    public static int blacklistFailedTime = 3;

    /**
     * Request caps stay -1 until the config gives a value.
     */
    public static int maxNativeBannerRequest = -1;
    public static int maxNativeRequest = -1;
    public static int maxInterRequest = -1;
    public static int maxRewardRequest = -1;

    /**
     * Java's 0 and null until the config sets them.
     */
    public static long nativeBannerAutoClose;
    public static int nativeBannerHeight;
    public static int nativeBannerWidth;
    public static long nativeCloseDelay;
    public static int nativeClosePos;
    public static int nativeCloseScale;
    public static String nativeCloseScaleRatio;
    public static String nativeAutoDownloadRatio;
    /**
     * -1 until the config gives a value.
     */
    public static int autoDownloadMaxNum = -1;
    public static int autoDownloadMinInterval = -1;

    public static boolean interDisabled = false;
    public static boolean rewardDisabled = false;
    public static boolean backoffEnabled = false;
}
