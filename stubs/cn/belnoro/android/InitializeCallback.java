/* Stand-in for the GravityEngine analytics SDK (not served by any registry). */
package cn.belnoro.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String message, JSONObject data);

    void onSuccess(JSONObject response, JSONObject data);
}
