/* Stand-in for the GravityEngine analytics SDK (not served by any registry): keeps the application context. */
package cn.belnoro.android.router;

import android.content.Context;

import cn.belnoro.android.utils.GELog;

public class RouterCore {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        GELog.i("GravityEngine.RouterCore", "init");
    }
}
