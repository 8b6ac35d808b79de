/*
 * Static game settings that MyApplication overwrites from manifest meta-data at startup: the
 * JavaScript callback function name used by MainActivity, the company strings, the channel and the
 * orientation. The defaults here stay if that read fails. checkScreenOrientation requests the
 * configured orientation only when the current one is the opposite, so an activity that is already
 * oriented correctly is left untouched.
 */
package com.zenmedor.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class Config {
    public static String gameCallback = "Callback";
    public static String companyStr = "";
    public static String companyCode = "";
    public static boolean isPortrait = true;
    public static String channel  ="Huawei";

    public static void checkScreenOrientation(Activity ac) {
        // 获取屏幕方向
        int orientation = ac.getResources().getConfiguration().orientation;

        // 判断当前设备是竖屏还是横屏
        if (isPortrait) {
            // 配置要求竖屏
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // 设置为竖屏模式
                ac.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else { // Config.isPortrait==false时
            // 配置要求横屏
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 设置为横屏模式
                ac.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
