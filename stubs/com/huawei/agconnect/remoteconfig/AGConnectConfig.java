/*
 * Stand-in for Huawei's remote configuration, a server: a small working replacement. Its
 * "console" holds the values that fetch answers with; a test or the start driver sets them
 * through setConsoleValue. fetch answers later on the main looper, and fails while the console
 * is set unreachable.
 */
package com.huawei.agconnect.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;

import java.util.HashMap;
import java.util.Map;

public class AGConnectConfig {
    private static final String TAG = "AGConnectConfig";
    private static AGConnectConfig instance;
    private static final Map<String, String> console = new HashMap<>();
    private static boolean consoleReachable = true;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, String> applied = new HashMap<>();

    public static synchronized AGConnectConfig getInstance() {
        if (instance == null) {
            instance = new AGConnectConfig();
        }
        return instance;
    }

    /** The console of the stand-in's server. */
    public static void setConsoleValue(String key, String value) {
        console.put(key, value);
    }

    public static void setConsoleReachable(boolean reachable) {
        consoleReachable = reachable;
    }

    public void applyDefault(Map<String, Object> values) {
        defaults.putAll(values);
    }

    public Task<ConfigValues> fetch() {
        final TaskCompletionSource<ConfigValues> source = new TaskCompletionSource<>();
        final boolean reachable = consoleReachable;
        final ConfigValues values = new ConfigValues(console);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reachable) {
                    Log.i(TAG, "fetch " + values.values.keySet());
                    source.setResult(values);
                } else {
                    Log.i(TAG, "fetch failed: console unreachable");
                    source.setException(new ApiException(1, "console unreachable"));
                }
            }
        });
        return source.getTask();
    }

    public void apply(ConfigValues values) {
        applied.clear();
        applied.putAll(values.values);
    }

    public String getValueAsString(String key) {
        if (applied.containsKey(key)) {
            return applied.get(key);
        }
        Object value = defaults.get(key);
        return value == null ? "" : value.toString();
    }
}
