/* Stand-in for Huawei analytics (not served by any registry): keeps the user profile it is told and logs it. */
package com.huawei.hms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class HiAnalyticsInstance {
    private final Map<String, Object> profiles = new HashMap<>();

    public void setUserProfile(String name, String value) {
        profiles.put(name, value);
        Log.i("HiAnalytics", "user profile " + name + "=" + value);
    }

    /**
     * Ignores preDefined; Huawei's returns predefined or custom profiles by it.
     */
    public Map<String, Object> getUserProfiles(boolean preDefined) {
        return new HashMap<>(profiles);
    }
}
