/*
 * Stand-in for the GravityEngine analytics SDK (not served by any registry): keeps what it is
 * told (user, properties, ad events) and logs it; it sends nothing anywhere.
 */
package cn.belnoro.android;

import cn.belnoro.android.router.RouterCore;
import cn.belnoro.android.utils.GELog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GravityEngineSDK {
    private static final String TAG = "GravityEngine";

    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH, APP_VIEW_SCREEN, APP_CLICK }

    private final GEConfig config;
    private final List<String> events = new ArrayList<>();
    private String userId;
    private JSONObject superProperties = new JSONObject();

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        RouterCore.init(config.context);
        GELog.i(TAG, "start mode=" + config.mode + " multiProcess=" + config.multiProcess);
        return new GravityEngineSDK(config);
    }

    public void initialize(String accessToken, String clientId, String name, String channel, InitializeCallback callback, boolean enableAsyncInit) {
        GELog.i(TAG, "initialize client=" + clientId + " channel=" + channel + " user=" + userId);
        callback.onSuccess(new JSONObject(), new JSONObject());
    }

    public void login(String id) {
        userId = id;
        GELog.i(TAG, "login " + id);
    }

    public void logout(LogoutCallback callback) {
        GELog.i(TAG, "logout " + userId);
        userId = null;
        callback.onFinish();
    }

    public void setSuperProperties(JSONObject properties) {
        superProperties = properties;
        GELog.i(TAG, "super properties " + properties);
    }

    public void enableAutoTrack(List<AutoTrackEventType> types, JSONObject properties) {
        GELog.i(TAG, "auto track " + types + " " + properties);
    }

    public void trackAdLoadEvent(String adUnionType, String adPlacementId, String adSourceId, String adType, String adnType) {
        track("ad_load", adPlacementId, adType);
    }

    public void trackAdShowEvent(String adUnionType, String adPlacementId, String adSourceId, String adType, String adnType, float ecpm) {
        track("ad_show", adPlacementId, adType);
    }

    public void trackAdClickEvent(String adUnionType, String adPlacementId, String adSourceId, String adType, String adnType, float ecpm) {
        track("ad_click", adPlacementId, adType);
    }

    /** The ad events kept so far, each as "event:adType:placementId". */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }

    /**
     * Keeps only the event, ad type and placement id and sends nothing, unlike the SDK, which
     * reports ad events to its service; the union type, source id, network type and eCPM passed to
     * the track methods are dropped.
     */
    private void track(String event, String adPlacementId, String adType) {
        String entry = event + ":" + adType + ":" + adPlacementId;
        events.add(entry);
        GELog.i(TAG, entry);
    }
}
