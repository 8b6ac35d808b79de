/* Stand-in for the GravityEngine analytics SDK (not served by any registry): the settings it starts with. */
package cn.belnoro.android;

import android.content.Context;

public class GEConfig {
    public enum ModeEnum { NORMAL, DEBUG }

    final Context context;
    final String accessToken;
    ModeEnum mode = ModeEnum.NORMAL;
    boolean multiProcess;

    private GEConfig(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig(context, accessToken);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public void setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }
}
