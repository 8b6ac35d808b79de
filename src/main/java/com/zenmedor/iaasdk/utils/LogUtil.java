package com.zenmedor.iaasdk.utils;

import android.util.Log;

/**
 * The SDK's log lines: SDK state, ad requests and ad statistics.
 */
public class LogUtil {
    public static void SDKLog(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Ad events log at debug level, and the other two kinds log at info.
     */
    public static void AdLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void AdCountLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
