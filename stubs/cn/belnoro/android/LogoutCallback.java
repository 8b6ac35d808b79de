/* Stand-in for the GravityEngine analytics SDK (not served by any registry). */
package cn.belnoro.android;

public interface LogoutCallback {
    void onFinish();
}
