/* Stand-in for Huawei's game services (not served by any registry): the floating button, shown or hidden. */
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {
    private boolean shown;

    public void showFloatWindow() {
        shown = true;
        Log.i("BuoyClient", "float window shown");
    }

    public void hideFloatWindow() {
        shown = false;
        Log.i("BuoyClient", "float window hidden");
    }

    public boolean isShown() {
        return shown;
    }
}
