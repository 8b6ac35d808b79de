/*
 * Holds static app settings and forces an activity's orientation to match isPortrait.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.zenmedor.iaasdk.utils.LogUtil;

public abstract class SdkConfig {

    public static String gameId;
    public static String channel = "Huawei";
    public static String channelId;
    public static boolean isPortrait = false;
    public static String packageCode = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";

    public static void toggleOrientation(Activity activity) {
        LogUtil.SDKLog("Config","Config.isPortrait= " + isPortrait);
        // A request is made only from the opposite orientation: with isPortrait false, a portrait
        // activity is asked for landscape, while an already landscape or undefined one is left
        // alone.
        if(isPortrait){
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }else {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
