/*
 * Mirrors the binding state of the ad service into the global SdkEntry.sdkReady flag: true when
 * the system reports the connection, false when it drops.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.utils.LogUtil;

/**
 * The connection to Huawei's ad service; the SDK is ready while it is connected.
 */
public class HuaweiAdServiceConnection implements ServiceConnection {
    public final Context context;

    public HuaweiAdServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        SdkEntry.sdkReady = true;
        LogUtil.SDKLog("HuaweiAdService", "connected " + name);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The system calls this when the service's process goes away but keeps the binding, so a
        // later onServiceConnected sets the flag again.
        SdkEntry.sdkReady = false;
        LogUtil.SDKLog("HuaweiAdService", "disconnected " + name);
    }
}
