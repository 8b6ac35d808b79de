/*
 * Synchronized startup: keeps the given context in a static field, initializes RouterCore with it,
 * logs success and returns true.
 */
package cn.belnoro.android.router;

import android.content.Context;

import cn.belnoro.android.utils.GELog;

final class TRouter {
    private static Context appContext;

    protected synchronized static boolean init(Context context) {
        appContext = context;
        RouterCore.init(context);
        GELog.i("GravityEngine.TRouter", "TRouter init success!");
        return true;
    }
}
