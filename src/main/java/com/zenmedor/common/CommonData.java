/*
 * Static holder for SDK-wide state: the application context, a weak reference to the current
 * Activity, the privacy-consent flag kept in PrefsHelper, and display strings that MyApplication
 * sets at startup. parseBuildConfig copies manifest meta-data into SdkConfig and AdConfig.
 * initWebViewDataDirectory gives WebView a per-process data directory suffix on Android P and
 * later. InitApplicationContext must run before getContext, which throws otherwise, and
 * initActivity must run before getActivity can return an Activity.
 */
package com.zenmedor.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.zenmedor.iaasdk.utils.LogUtil;

import java.lang.ref.WeakReference;

import unnamed.AdConfig;
import unnamed.PrefsHelper;
import unnamed.SdkConfig;

public class CommonData {

    private static final String PRIVACY_HAS_AGREE = "privacy_has_agree";//隐私协议是否已同意
    public static String companyStr = "";
    public static String companyCodeStr = "";
    public static int startIcon = 0;

    private static final String TAG = "CommonData";
    private static Context context;
    /**
     * Weak, so this holder does not keep a finished Activity alive; getActivity returns null once
     * it has been collected.
     */
    private static WeakReference<Activity> mActivityWeakReference;


    public static void InitApplicationContext(Context mContext) {
        context = mContext;
    }

    public static Activity getActivity() {
        Activity activity = null;
        if (mActivityWeakReference != null) {
            activity = mActivityWeakReference.get();
        }
        if (activity == null) {
            LogUtil.SDKLog(TAG, "activity not init or Recovered");
        }
        return activity;
    }

    public static Context getContext() {
        if (context == null) {
            LogUtil.SDKLog(TAG, "context not init.....");
            // Fails fast instead of returning null, so callers need no null check but must make
            // sure InitApplicationContext ran first.
            throw new RuntimeException("context not init.....");
        }
        return context;
    }

    public static boolean isDebug() {
        return false;
    }

    /**
     * Defaults to false when the flag has never been stored.
     */
    public static boolean hasPrivacyAgree() {
        return PrefsHelper.getInstance().getBoolean(PRIVACY_HAS_AGREE, false);
    }

    public static void setPrivacyAgree(boolean bAgree) {
        PrefsHelper.getInstance().putBoolean(PRIVACY_HAS_AGREE, bAgree);
    }

    public static void initActivity(Activity ac) {
        // Replaces any earlier reference; call again whenever a new Activity takes over.
        mActivityWeakReference = new WeakReference<>(ac);
    }


    /**
     * From Android P, WebView data directories cannot be shared across processes, so non-main
     * processes get a suffix named after the process. A process whose name cannot be found gets
     * no suffix.
     */
    public static void initWebViewDataDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (processName != null && !context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public static void parseBuildConfig(Context context) {
        //通过代码获取meta-data值
        try {
            // If the manifest has no meta-data, appInfo.metaData is null, and the outer catch logs
            // the error and skips every remaining field.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            SdkConfig.channel = appInfo.metaData.getString("channel");

            try {
                // Read with get().toString() so that a numeric manifest value also works. Single
                // quotes are stripped, so '123' becomes 123. A missing key throws, and only this
                // field is skipped.
                SdkConfig.packageCode = appInfo.metaData.get("AD_APPID").toString().replaceAll("'","");
            } catch (Exception e) {
                LogUtil.SDKLog(TAG, "get APP ID Exception");
            }
            LogUtil.SDKLog(TAG, "appid=" + SdkConfig.packageCode);


            SdkConfig.appKey = appInfo.metaData.getString("AD_KEY");
            // getBoolean returns false when the key is absent.
            SdkConfig.isPortrait = appInfo.metaData.getBoolean("screenOrientation");

            SdkConfig.channelId = appInfo.metaData.getString("ACCESS_TOKEN");
            // Logs only whether the token is present, never its value.
            LogUtil.SDKLog(TAG, "ACCESS_TOKEN " + (SdkConfig.channelId != null ? "set" : "missing"));
            SdkConfig.gameId = appInfo.metaData.getString("UMID");

            AdConfig.openId = appInfo.metaData.getString("AD_OPENID");
            AdConfig.bannerId = appInfo.metaData.getString("AD_BANNERID");
            AdConfig.insertId = appInfo.metaData.getString("AD_INSERTID");
            AdConfig.videoId = appInfo.metaData.getString("AD_VIDEOID");
            AdConfig.nativeId = appInfo.metaData.getString("AD_NATIVEID");
            AdConfig.nativeId2 = appInfo.metaData.getString("AD_NATIVEID");
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    private static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans the running processes for the one whose pid matches this process. If none
            // matches, or any call throws, the result is null.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
