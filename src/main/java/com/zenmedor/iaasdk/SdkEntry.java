/*
 * Central static entry point that ties one activity to login, analytics, crash reporting, ad
 * display and a draggable floating menu. init creates the single instance and starts session
 * tracking and ad routing, while initIfPrivacyAgreed leads to initSdk, which sets up analytics,
 * Huawei ads, Umeng and an app-open manager. onAppPause and onAppResume flip the shared resumed
 * flag and stop or restart the heartbeat and Umeng session, and a logged-in resume also shows the
 * floating menu. The ad entry points funnel into showAdByType, which picks the next type from
 * AdQueueManager. Cooldown checks compare the static show and close timestamps that markAdShown
 * and markAdClosed record.
 */
package com.zenmedor.iaasdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenmedor.common.CommonData;
import com.zenmedor.common.enums.AdType;
import com.zenmedor.iaasdk.ad.AppOpenManager;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.huawei.LoginSDK;
import com.zenmedor.iaasdk.utils.LogUtil;
import com.zenmedor.iaasdk.view.LegalDialog;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.IUMCrashCallbackWithType;
import com.umeng.umcrash.UMCrash;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdConfig;
import unnamed.AdPositionMapper;
import unnamed.AdQueueManager;
import unnamed.AdRouter;
import unnamed.AdShowUtils;
import unnamed.AdTracker;
import unnamed.ConfigCheck;
import unnamed.GravityEngineHelper;
import unnamed.HuaweiAdServiceConnection;
import unnamed.MixTimer;
import unnamed.SessionTracker;
import unnamed.TimeDialogAdUtil;

/**
 * Holds one instance in the static instance field; everything else is static state shared by all
 * callers, so the class is effectively a singleton bound to the first activity passed to init.
 */
public class SdkEntry {
    /**
     * Null until init runs; onAppPause and onAppResume return early while it is null, and the
     * legal dialogs call a method on it, so they need init first.
     */
    public static SdkEntry instance = null;

    /**
     * Set to true together with instance in init; nothing in this class sets it back to false.
     */
    public static boolean initialized = false;
    /**
     * Becomes true only in resumeSdkServices and false in onAppPause; canShowAds combines it with
     * adsSuspended.
     */
    public static boolean resumed = false;
    public static boolean sdkReady = false;
    /**
     * Epoch milliseconds of the last ad show; 0 means no show yet, which makes the cooldown checks
     * skip the show-time test.
     */
    public static long lastShowAdTime = 0;
    /**
     * Epoch milliseconds of the last ad close; 0 skips the one-second after-close test in both
     * cooldown checks.
     */
    public static long lastCloseAdTime = 0;

    public Activity activity;
    public PopupWindow popupWindow;
    /**
     * new Handler() binds to the Looper of the thread that builds the instance, so init must run
     * on a thread with a Looper, normally the UI thread; all delayed menu and heartbeat tasks run
     * there.
     */
    public Handler handler = new Handler();
    public static String userChannel;
    public static  long launchTime;

    /**
     * Written by every onAppPause, even before init, and not read anywhere in this class.
     */
    public static long lastPauseTime = 0;
    /**
     * Changed only through setAdsSuspended; while true, canShowAds returns false.
     */
    public static boolean adsSuspended = false;

    /**
     * Reports a heartbeat of 5 and schedules itself again 5 seconds later. Removing pending copies
     * before posting keeps at most one copy queued. resumeSdkServices starts the loop and
     * pauseSdkServices stops it.
     */
    public Runnable heartbeatTask = new Runnable() {
        public void run() {
            AdTracker.reportHeartbeat(5L);
            handler.removeCallbacks(heartbeatTask);
            handler.postDelayed(heartbeatTask, 5 * 1000);
        }
    };
    /**
     * Posted by showFloatMenu with a 5-second delay. It does nothing if the popup was never built,
     * and any exception from showAtLocation is ignored, so the menu simply stays hidden.
     */
    public Runnable showFloatMenuTask = new Runnable() {
        @Override
        public void run() {
            if (popupWindow == null) {
                return;
            }
            try {
                popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.LEFT, 0, 0);
            } catch (Exception e) {
            }
        }
    };
    /**
     * Registers a default for the remote config key "adsdk" before any fetched values exist, so
     * reads of that key have a value from construction on.
     */
    public SdkEntry(Activity activity) {
        this.activity = activity;
        AGConnectConfig config = AGConnectConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("adsdk", "");
        config.applyDefault(defaults);
    }

    /**
     * SessionTracker.getInstance() runs before the consent check, so the tracker exists even
     * without consent; the SDK setup in initSdk runs only after consent. Nothing here records that
     * initSdk already ran, so each consenting call runs it again.
     */
    public static void initIfPrivacyAgreed(Context context){
        SessionTracker.getInstance();
        if (CommonData.hasPrivacyAgree()){
            initSdk(context);
        }
    }

    /**
     * Clears the login flag and the analytics user, then reuses onAppPause so the session,
     * heartbeat, Umeng page tracking and LoginSDK pause run as on a normal pause.
     */
    static public void logout(){
        LoginSDK.getLoginSDK().setLogin(false);
        GravityEngineHelper.logout();
        onAppPause();
    }

    static public boolean isResumed(){
        return resumed;
    }

    static public SdkEntry getInstance() {
        return instance;
    }
    /**
     * Only the first call has any effect; later calls return at once, so the first activity stays
     * bound. instance and initialized are set before the session tracker and the ad router and
     * dialog helpers start.
     */
    static public void init(Activity activity, boolean switchUserEnabled) {
        if (instance != null) {
            return;
        }

        instance = new SdkEntry(activity);
        initialized = true;

        SessionTracker.getInstance().start();
        LogUtil.SDKLog("ZenmedorSDK", "Initialize!");

        AdRouter.init();
        TimeDialogAdUtil.init();
    }
    /**
     * Sets up third-party services in a fixed order: Huawei analytics profile, Huawei ads init,
     * the Huawei ad service binding, the Gravity helper, AdTracker, then Umeng with its crash
     * callback, and finally an AppOpenManager that is built but not stored here. Huawei calls use
     * the context argument; the others use CommonData.getContext().
     */
    static public void initSdk(Context context){
        HiAnalyticsInstance analytics = HiAnalytics.getInstance(context);
        userChannel = AdTracker.getChannel();
        // The string concatenation turns the user-day count into a string, the type user profile
        // values take; the value is then read back only for the log line.
        analytics.setUserProfile("USER_DAYS", AdTracker.getUserDays() + "");
        String userDays = (String) analytics.getUserProfiles(false).get("USER_DAYS");
        LogUtil.SDKLog("ZenmedorSDK", "USER_DAYS=" + userDays);

        HwAds.init(context);

        bindHuaweiAdService(context);

        LogUtil.SDKLog("ZenmedorSDK", "InitializeEvent!");


        LogUtil.SDKLog("ZenmedorSDK", "init UM");
        GravityEngineHelper.init(CommonData.getContext(), CommonData.isDebug());

        AdTracker.init(CommonData.getContext());

        UMConfigure.init(CommonData.getContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // For each crash type the callback returns a short label, and any type not listed returns
        // null.
        UMCrash.registerUMCrashCallback(new IUMCrashCallbackWithType() {
            @Override
            public String onCallback(CrashType type) {
                switch (type) {
                    case CRASH_TYPE_NATIVE:
                        return "Native Crash";
                    case CRASH_TYPE_JAVA:
                        return "JAVA Crash";
                    case CRASH_TYPE_ANR:
                        return "ANR ";
                    case CRASH_TYPE_CUSTOM_LOG:
                        return "Custom ";
                    case CRASH_TYPE_BLOCK:
                        return "Block";
                }
                return null;
            }
        });

        new AppOpenManager(context);
    }

    /**
     * Clears the current banner state first. With bannerRouteSwitch on, the id is mapped to a
     * position and sent straight to AdRouter with a callback that ignores every event. Otherwise a
     * native banner is tried first, and AdRouter is used only from its onError, with a null
     * callback.
     */
    static public void showAdById(int id, String ref){
        resetAdState();
        if (ConfigCheck.isEnabled(AdConfig.bannerRouteSwitch)) {
            AdRouter.show(AdPositionMapper.map(id), new AdShowCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onReward(boolean has) {

                }
            },ref);
        } else {
            AdShowUtils.getInstance().showNativeBanner(id, new AdShowCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onError(String msg) {
                    // Fallback path: the same mapped position and ref go to AdRouter, with no
                    // callback, only after the native banner reports an error.
                    AdRouter.show(AdPositionMapper.map(id), null,ref);
                }

                @Override
                public void onReward(boolean has) {

                }
            },ref);
        }
    }

    /**
     * Despite its name this shows through showNativeWithConfig with fixed arguments, and
     * showAdByType uses it for the NATIVE queue type. When checkCD is set and the cooldown is
     * still running, the callback gets onError with an empty message and nothing is shown.
     */
    static public void showInterstitial(AdShowCallback callback, boolean checkCD, String ref){
        if (checkCD && !isAdCooldownOver()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        AdShowUtils.getInstance().showNativeWithConfig(4, 0, 0, 0, 0, 0, 0, callback,ref);
    }
    /**
     * Shows a reward ad with no cooldown or queue check; an empty ref becomes "reward". The
     * wrapper dismisses the loading indicator on show or error, and also shows the not-ready toast
     * on error, before it forwards to the caller's callback. A null callback is allowed.
     */
    static public void showRewardAd(AdShowCallback callback, String ref){
            if (TextUtils.isEmpty(ref)) {
                ref = "reward";
            }

            AdShowUtils.getInstance().showReward(new AdShowCallback() {
                                                     @Override
                                                     public void onReward(boolean reward) {
                                                         if (callback != null) {
                                                             callback.onReward(reward);
                                                         }
                                                     }

                                                     @Override
                                                     public void onError(String msg) {
                                                         AdShowUtils.getInstance().dismissLoading();
                                                         AdShowUtils.getInstance().showNotReadyToast();
                                                         if (callback != null) {
                                                             callback.onError(msg);
                                                         }
                                                     }

                                                     @Override
                                                     public void onShow() {
                                                         AdShowUtils.getInstance().dismissLoading();
                                                         if (callback != null) {
                                                             callback.onShow();
                                                         }
                                                     }
                                                 }
                    , ref);
    }

    /**
     * Thin alias: passes all three arguments to showAdByType unchanged.
     */
    static public void showAd(AdShowCallback callback,boolean checkCD, String ref){
        showAdByType(callback,checkCD,ref);
    }

    /**
     * Empty ref becomes "custom_point". The pointEnabled switch is checked before the cooldown.
     * After both pass, showAdByType gets checkCD false so the cooldown already checked here is not
     * tested again.
     */
    static public void showPointAd(AdShowCallback callback, boolean checkCD,String ref){
        if (TextUtils.isEmpty(ref)) {
            ref = "custom_point";
        }

        if (!AdConfig.pointEnabled) {
            LogUtil.SDKLog("ZenmedorSDK", "point enable false");
            if (callback != null) {
                callback.onError("point enable false");
            }
            return;
        }

        if (checkCD && !isAdCooldownOver()) {
            if (callback != null) {
                callback.onError("ADS CD is not ready!");
            }
            return;
        }

        showAdByType(callback,false,ref);
    }
    /**
     * Timer ads use the separate timerAdCooldown. The next queued type is looked at before
     * showing. If that type is not loaded and its load check flag is on, the queue's current type
     * is cleared and the caller gets onError. Reward uses rewardLoadCheck; interstitial and every
     * other type use adLoadCheck.
     */
    static public void showTimerAd(AdShowCallback callback, boolean checkCD,String ref){
        if (TextUtils.isEmpty(ref)) {
            ref = "custom_timer";
        }

        if (checkCD && !isTimerCooldownOver()) {
            if (callback != null) {
                callback.onError("ADS CD is not ready!");
            }
            return;
        }

        AdType adType = AdQueueManager.getInstance().nextAdType();
        LogUtil.SDKLog("ZenmedorSDK", "show AdType =" + adType);
        if (AdType.REWARD.equals(adType)){
            if (!AdShowUtils.getInstance().isRewardReady() && AdConfig.rewardLoadCheck){
                AdQueueManager.getInstance().clearCurrentType();
                if (callback != null) {
                    callback.onError("reward not loaded");
                }
                return;
            }
        }else if(AdType.INTER.equals(adType)){
            if (AdConfig.adLoadCheck && !AdShowUtils.getInstance().isInterstitialReady()){
                AdQueueManager.getInstance().clearCurrentType();
                if (callback != null) {
                    callback.onError("interstitial not loaded");
                }
                return;
            }
        }else {
            if (AdConfig.adLoadCheck && !AdShowUtils.getInstance().isNativeReady()){
                AdQueueManager.getInstance().clearCurrentType();
                if (callback != null) {
                    callback.onError("native not loaded");
                }
                return;
            }
        }

        // If a time dialog is already on screen the call ends here without calling the callback,
        // so the caller gets neither onShow nor onError.
        if (TimeDialogAdUtil.isDialogShowing()){
            return;
        }
        // When the type is enabled for the dialog, the ad waits for the dialog's onShow, which
        // then calls showAd with checkCD false. Otherwise the ad is shown at once, also with no
        // further cooldown check.
        if (isAdTypeEnabled(adType)){
            // ref was reassigned above, so it is not effectively final and cannot be captured by
            // the anonymous class; this copy can.
            final String adRef = ref;
            TimeDialogAdUtil.showTimeDialog(new AdShowCallback() {
                @Override
                public void onShow() {
                    LogUtil.SDKLog("ZenmedorSDK","clicked to show ad");
                    showAd(callback,false,adRef);
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onReward(boolean has) {

                }
            });

        }else{
            showAdByType(callback,false,ref);
        }
    }

    /**
     * Takes the next type from AdQueueManager and dispatches it. REWARD goes to showReward and
     * clears the queue's current type on show or error, and it ignores checkCD. INTER goes to
     * showAdAfterCheck and NATIVE to showInterstitial, and both clear only on show. For a null or
     * unlisted type no branch runs and the callback is never called.
     */
    static public void showAdByType(AdShowCallback callback, boolean checkCD, String ref) {
        AdType adType = AdQueueManager.getInstance().nextAdType();
        LogUtil.SDKLog("ZenmedorSDK", "show AdType =" + adType);
        if (AdType.REWARD.equals(adType)) {

            AdShowCallback cb = new AdShowCallback() {
                @Override
                public void onShow() {
                    AdQueueManager.getInstance().clearCurrentType();
                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onError(String msg) {
                    AdQueueManager.getInstance().clearCurrentType();
                    if (callback != null) {
                        callback.onError(msg);
                    }
                }

                @Override
                public void onReward(boolean has) {
                    if (callback != null) {
                        callback.onReward(has);
                    }
                }
            };
            AdShowUtils.getInstance().showReward(cb,ref);
        }else if(AdType.INTER.equals(adType)) {
            showAdAfterCheck(new AdShowCallback() {
                @Override
                public void onShow() {
                    AdQueueManager.getInstance().clearCurrentType();
                    if (callback != null) {
                        callback.onShow();
                    }
                }

                @Override
                public void onError(String msg) {
                    if (callback != null) {
                        callback.onError(msg);
                    }
                }

                @Override
                public void onReward(boolean has) {

                }
            },checkCD,ref);
        }else if(AdType.NATIVE.equals(adType)) {
            showInterstitial(new AdShowCallback() {
                                 @Override
                                 public void onShow() {
                                     AdQueueManager.getInstance().clearCurrentType();
                                     if (callback != null) {
                                         callback.onShow();
                                     }
                                 }

                                 @Override
                                 public void onError(String msg) {
                                     if (callback != null) {
                                         callback.onError(msg);
                                     }
                                 }

                                 @Override
                                 public void onReward(boolean has) {

                                 }
                             },
                    checkCD,ref);
        }
    }
    /**
     * Besides setting the flag read by canShowAds, it stops the native interstitial timer on
     * suspend and starts it again on unsuspend.
     */
    static public void setAdsSuspended(boolean hidden) {
        adsSuspended = hidden;
        if (hidden) {
            MixTimer.getInstance().stopNativeInter();
        } else {
            MixTimer.getInstance().startNativeInter();
        }
    }
    /**
     * Same cooldown gate as showInterstitial but with a message, then the actual interstitial
     * call. The third argument goes through as showInterstitial's second argument; showAdByType
     * passes its ref there.
     */
    public static void showAdAfterCheck(AdShowCallback callback, boolean checkCD,String adUnitId){
        if (checkCD && !isAdCooldownOver()) {
            if (callback != null) {
                callback.onError("ADS CD is not ready!");
            }
            return;
        }
        AdShowUtils.getInstance().showInterstitial(callback, adUnitId);
    }

    /**
     * Forwards activity results to LoginSDK so it can finish a login flow started from this
     * activity.
     */
    public static void onActivityResult(int requestCode, int resultCode,
                                       Intent data) {
        LoginSDK.getLoginSDK().onActivityResult(requestCode,resultCode,data);
    }
    /**
     * Starts a manual login; the outcome reaches the caller only through the given LoginResult.
     */
    public static void login(LoginSDK.LoginResult result){
        LogUtil.AdLog("ZenmedorSDK","手动登录");
        LoginSDK.getLoginSDK().Login(result);
    }

    /**
     * resumed and lastPauseTime are updated before the init checks, so they change even before
     * init. After init, services are paused before LoginSDK is told.
     */
    static public void onAppPause() {
        resumed = false;
        lastPauseTime = System.currentTimeMillis();

        if (!initialized) {
            LogUtil.SDKLog("ZenmedorSDK", "OnPause not initialized");
            return;
        }

        if (instance == null) {
            return;
        }

        instance.pauseSdkServices();

        LoginSDK.getLoginSDK().onPause();
    }
    /**
     * The session tracker starts before any check. Without init, an instance or a logged-in user,
     * the method returns early, so resumed stays false and no heartbeat or floating menu starts
     * until a logged-in resume.
     */
    static public void onAppResume() {
        SessionTracker.getInstance().start();

        if (!initialized) {
            LogUtil.SDKLog("ZenmedorSDK", "OnResume not initialized");
            return;
        }
        if (instance == null) {
            return;
        }
        if(!LoginSDK.getLoginSDK().isLogin()){
            return;
        }
        LoginSDK.getLoginSDK().onResume();

        instance.resumeSdkServices();
        instance.showFloatMenu();
    }

    /**
     * Uses whatever activity CommonData holds and posts the dialog to its UI thread, because the
     * dialog must be built on that thread.
     */
    static public void showAgreementDialog() {
        final Activity act = CommonData.getActivity();
        if (act == null) {
            return;
        }
        LogUtil.SDKLog("ZenmedorSDK", "开始弹窗用户协议...");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLegalDialog(SdkEntry.getInstance(), "agreement");
            }
        });

    }
    /**
     * Same path as the agreement dialog; the "privacy" type makes showLegalPage load the privacy
     * page instead.
     */
    static public void showPrivacyDialog() {
        final Activity act = CommonData.getActivity();
        if (act == null) {
            return;
        }
        LogUtil.SDKLog("ZenmedorSDK", "开始弹出隐私政策...");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLegalDialog(SdkEntry.getInstance(), "privacy");
            }
        });

    }

    /**
     * Sets the start time for the show cooldown that both cooldown checks test against.
     */
    public static void markAdShown() {
        lastShowAdTime = new Date().getTime();
        LogUtil.SDKLog("ZenmedorSDK", "SetLastShowAds:" + lastShowAdTime);
    }

    /**
     * Sets the start time for the one-second after-close block in both cooldown checks.
     */
    public static void markAdClosed() {
        lastCloseAdTime = new Date().getTime();
        LogUtil.SDKLog("ZenmedorSDK", "SetLastCloseAds:" + lastCloseAdTime);
    }

    /**
     * The cooldown defaults to 30 seconds. A config of "N" or "N-M" takes N, any other split keeps
     * 30, and a parse error is logged and also keeps 30. Example: "45-90" gives 45, so an ad shown
     * 40 s ago fails because show time plus 45000 ms is later than now. Any close within the last
     * 1000 ms also fails.
     */
    public static boolean isTimerCooldownOver() {
        int cd = 30;
        try {
            String[] array = AdConfig.timerAdCooldown.split("-");
            if (array.length == 1) {
                cd = Integer.valueOf(array[0]);
            } else if (array.length == 2) {
                cd = Integer.valueOf(array[0]);
            }
        } catch (Exception e) {
            LogUtil.SDKLog("ZenmedorSDK", "config error");
        }
        if (lastShowAdTime > 0 && lastShowAdTime + cd * 1000 > new Date().getTime()) {
            LogUtil.SDKLog("ZenmedorSDK", "ADS CD is not ready!");
            return false;
        }
        if (lastCloseAdTime > 0) {
            if (new Date().getTime() - lastCloseAdTime < 1000) {
                LogUtil.SDKLog("ZenmedorSDK", "ADS CD show in 1s !");
                return false;
            }
        }
        return true;
    }
    /**
     * Same rules as isTimerCooldownOver but reads adCooldown. Example: "20" with the last show 25
     * s ago passes the show test, and it still returns false if an ad closed less than one second
     * ago.
     */
    public static boolean isAdCooldownOver() {
        int cd = 30;
        try {
            String[] array = AdConfig.adCooldown.split("-");
            if (array.length == 1) {
                cd = Integer.valueOf(array[0]);
            } else if (array.length == 2) {
                cd = Integer.valueOf(array[0]);
            }
        } catch (Exception e) {
            LogUtil.SDKLog("ZenmedorSDK", "config error");
        }
        if (lastShowAdTime > 0 && lastShowAdTime + cd * 1000 > new Date().getTime()) {
            LogUtil.SDKLog("ZenmedorSDK", "ADS CD is not ready!");
            return false;
        }
        if (lastCloseAdTime > 0) {
            if (new Date().getTime() - lastCloseAdTime < 1000) {
                LogUtil.SDKLog("ZenmedorSDK", "ADS CD show in 1s !");
                return false;
            }
        }
        return true;
    }
    /**
     * Resets routing state and closes any native banner; showAdById runs this before each new
     * banner.
     */
    public static void resetAdState() {
        AdRouter.reset();
        AdShowUtils.getInstance().closeNativeBanner();
    }
    /**
     * Static bridge so the UI-thread runnables can reach the instance method; a null sdkEntry
     * fails here.
     */
    public static void showLegalDialog(SdkEntry sdkEntry, String type) {
        sdkEntry.showLegalPage(type);
    }
    /**
     * Returns early while a popup is showing; otherwise it builds a new menu each time and
     * replaces the stored popupWindow. The popup only appears when showFloatMenuTask runs 5
     * seconds after this call. The icon and the expanded menu layout switch visibility, so only
     * one of them is visible at a time.
     */
    public final void showFloatMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the view becomes the content of a PopupWindow rather
        // than part of the activity layout.
        View menuView = inflater.inflate(R.layout.sdk_float_menu, null);
        final ImageView imageView = menuView.findViewById(R.id.sdk_menu_more);
        final View menuLayout = menuView.findViewById(R.id.sdk_menu_view);
        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.SDKLog("ZenmedorSDK", "imageView onTouch " + event.getAction());
                menuView.onTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        // Logout asks for confirmation first. On confirm it logs out, pauses SDK services through
        // onAppPause, closes the menu and finishes the activity.
        Button logout = menuView.findViewById(R.id.sdk_huawei_logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the menu back to the icon before the confirmation dialog opens, so it
                // is not left expanded.
                imageView.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("确定注销并清除所有数据吗？")
                        .setPositiveButton("确认注销", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                logout();

                                popupWindow.dismiss();
                                activity.finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
        // Opens the privacy page and collapses the menu back to the icon.
        Button privacy = menuView.findViewById(R.id.sdk_huawei_privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPrivacyDialog();

                imageView.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
            }
        });

        // Wraps the content size; the transparent background keeps only the inflated layout
        // visible.
        popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Drag moves the menu; on release it snaps to the nearer screen edge, and a tap opens the menu for 5 seconds
        imageView.setOnTouchListener(new View.OnTouchListener() {
            private int popupX;
            private int popupY;
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // popupX and popupY start at 0, so the first press takes the content
                        // view's own left and top as the base position; later presses take the
                        // popup's left edge on screen.
                        if (popupX == 0 && popupY == 0) {
                            popupX = popupWindow.getContentView().getLeft();
                            popupY = popupWindow.getContentView().getTop();
                        } else {
                            int[] location = new int[2];
                            popupWindow.getContentView().getLocationOnScreen(location);
                            popupX = location[0];
                        }
                        downX = event.getRawX();
                        downY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The offset is measured from the press point in raw screen coordinates.
                        // Width and height of -1 in update keep the popup's current size.
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        popupWindow.update(popupX + dx, popupY + dy, -1, -1, true);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // On release the popup snaps to the left edge (x 0) or the right edge (x
                        // maxWidth) based on horizontal drag distance. Example: screen 1080 and
                        // menu 120 give maxWidth 960 and a half of 480. A drag of +500 snaps
                        // right, +200 snaps left, -500 snaps left and -200 snaps right. A zero
                        // horizontal drag does not snap.
                        int y = (int) (event.getRawY() - downY);
                        int x = (int) (event.getRawX() - downX);
                        int[] contentViewLocation = new int[2];
                        popupWindow.getContentView().getLocationOnScreen(contentViewLocation);

                        DisplayMetrics metrics = new DisplayMetrics();
                        // getRealMetrics exists only from API 17; on older devices metrics keeps
                        // its default zero width.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                        }
                        int screenWidth = metrics.widthPixels;
                        LogUtil.SDKLog("ZenmedorSDK", "screenWidth = " + screenWidth);
                        LogUtil.SDKLog("ZenmedorSDK", "popupWindow.getWidth = " + popupWindow.getContentView().getMeasuredWidth());
                        int maxWidth = screenWidth - popupWindow.getContentView().getMeasuredWidth();
                        LogUtil.SDKLog("ZenmedorSDK", "maxWidth = " + maxWidth + ",x=" + x);

                        if (x > 0) {
                            if (x > maxWidth / 2) {
                                popupWindow.update(maxWidth, popupY + y, -1, -1, true);
                            }else {
                                popupWindow.update(0, popupY + y, -1, -1, true);
                            }
                        }else if (x < 0) {
                            if (Math.abs(x) > maxWidth / 2) {
                                popupWindow.update(0, popupY + y, -1, -1, true);
                            }else {
                                popupWindow.update(maxWidth, popupY + y, -1, -1, true);
                            }
                        }
                        // A move under 10 px on both axes counts as a tap. It opens the menu,
                        // schedules the collapse after 5000 ms and puts the popup back at the base
                        // position taken on press.
                        if (Math.abs(x) < 10 && Math.abs(y) < 10) {
                            imageView.setVisibility(View.GONE);
                            menuLayout.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setVisibility(View.VISIBLE);
                                    menuLayout.setVisibility(View.GONE);
                                }
                            }, 5000);
                            popupWindow.update(popupX, popupY, -1, -1, true);
                        }
                        // popupY keeps the vertical drag so the next drag starts from the new
                        // height. popupX is read again from the screen on the next press.
                        popupY += y;

                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        handler.postDelayed(showFloatMenuTask, 5 * 1000);
    }
    /**
     * Loads one of two bundled asset pages: "privacy" picks the privacy page and any other type
     * the agreement. The dialog is not cancelable, so only its exit button closes it.
     */
    public final void showLegalPage(String type) {
        final Activity act = CommonData.getActivity();
        if (act == null) {
            return;
        }
        final LegalDialog legalDialog = new LegalDialog(act);
        legalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        legalDialog.setButton(act.getString(R.string.dialog_exit), new LegalDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                legalDialog.dismiss();
            }
        });
        if ("privacy".equals(type)) {
            legalDialog.loadUrl("file:///android_asset/sdk_privacy.html");
        } else {
            legalDialog.loadUrl("file:///android_asset/sdk_agreement.html");
        }

        Window window = legalDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.sdk_native_bg);
        legalDialog.setCancelable(false);
        legalDialog.show();
    }
    /**
     * Stops the session tracker and the heartbeat loop first. The Umeng pause runs only when
     * CommonData still has an activity.
     */
    public final void pauseSdkServices() {
        LogUtil.SDKLog("ZenmedorSDK", "onPause");
        SessionTracker.getInstance().stop();
        handler.removeCallbacks(heartbeatTask);

        Activity act = CommonData.getActivity();
        if (act == null) {
            return;
        }
        MobclickAgent.onPause(act);
    }

    /**
     * Sets resumed, restarts the heartbeat with its first beat 5 s later, tells Umeng the activity
     * resumed and refreshes ad config. Removing before posting keeps repeated resumes from
     * stacking heartbeat loops.
     */
    public final void resumeSdkServices() {
        resumed = true;
        LogUtil.SDKLog("ZenmedorSDK", "onResume");
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 5 * 1000);
        MobclickAgent.onResume(CommonData.getActivity());

        AdConfig.refresh();
    }
    /**
     * Ads are allowed only after a logged-in resume and while not suspended.
     */
    public static boolean canShowAds() {
        return resumed && !adsSuspended;
    }
    /**
     * Maps INTER, REWARD and NATIVE to "I", "R" and "N" and looks the letter up in dialogAdTypes;
     * a null or empty list returns false. Below the show threshold, list membership alone decides;
     * at or above it, dialogSwitch must also be on. Example: types {"I"}, threshold 3 and 1 show
     * so far make INTER true whatever the switch; at 3 shows INTER needs the switch.
     */
    public static boolean isAdTypeEnabled(AdType type) {
        if (AdConfig.dialogAdTypes == null || AdConfig.dialogAdTypes.length == 0) {
            return false;
        }

        String flag = "";
        switch (type) {
            case INTER:
                flag = "I";
                break;
            case REWARD:
                flag = "R";
                break;
            case NATIVE:
                flag = "N";
                break;
        }
        if (AdConfig.dialogShowThreshold > TimeDialogAdUtil.getShowTimes()) {
            return Arrays.asList(AdConfig.dialogAdTypes).contains(flag);
        }
        return Arrays.asList(AdConfig.dialogAdTypes).contains(flag) && ConfigCheck.isEnabled(AdConfig.dialogSwitch);
    }

    /**
     * Binds by action, with the package set to com.huawei.hwid so only that app's service can
     * match. BIND_AUTO_CREATE starts the service if needed. The result is bindService's return
     * value, false when no matching service can be bound.
     */
    public static boolean bindHuaweiAdService(Context context) {
        HuaweiAdServiceConnection connection = new HuaweiAdServiceConnection(context);
        Intent service = new Intent("com.huawei.hms.ads.EXSPLASH_SERVICE");
        service.setPackage("com.huawei.hwid");
        return context.bindService(service, connection, Context.BIND_AUTO_CREATE);
    }
}
