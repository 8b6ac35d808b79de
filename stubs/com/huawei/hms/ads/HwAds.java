/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {
    private static boolean initialized;
    private static boolean loadsFail;

    public static void init(Context context) {
        initialized = true;
        Log.i("HwAdsStandIn", "init");
    }

    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    public static boolean loadsFail() {
        return loadsFail;
    }
}
