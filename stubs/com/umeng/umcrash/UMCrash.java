/*
 * Stand-in for Umeng's crash reports (the served apm lacks IUMCrashCallbackWithType): keeps the
 * callback and, on an uncaught Java crash, logs the report with the label the callback gives,
 * then hands the crash on.
 */
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    private static IUMCrashCallbackWithType callback;

    public static synchronized void registerUMCrashCallback(IUMCrashCallbackWithType crashCallback) {
        if (callback == null) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    Log.e("UMCrash", "crash report [" + callback.onCallback(IUMCrashCallbackWithType.CrashType.CRASH_TYPE_JAVA) + "]", e);
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            });
        }
        callback = crashCallback;
    }
}
