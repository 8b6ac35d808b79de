/* Stand-in for Umeng's crash reports (the served apm lacks this interface): labels a crash by its type. */
package com.umeng.umcrash;

public interface IUMCrashCallbackWithType {
    enum CrashType {
        CRASH_TYPE_NATIVE, CRASH_TYPE_JAVA, CRASH_TYPE_ANR, CRASH_TYPE_CUSTOM_LOG, CRASH_TYPE_BLOCK
    }

    String onCallback(CrashType type);
}
