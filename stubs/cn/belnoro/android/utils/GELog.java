/* Stand-in for the GravityEngine analytics SDK (not served by any registry): its log. */
package cn.belnoro.android.utils;

import android.util.Log;

public class GELog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
