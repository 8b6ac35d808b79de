/*
 * Boots MainActivity through Robolectric and gives subclasses the steps a page and a user would
 * take. start builds the activity and, if asked, answers the consent dialog. bridge hands URLs to
 * the WebView's client, press and find click views by their text, and jsCalls reads the page
 * callbacks back from the captured log. idle and wait run queued main-thread work, either now or
 * after moving the clock, and each helper that clicks or bridges idles afterwards so assertions
 * see finished work. resetStatics undoes the shared static state after every test.
 */
package com.zenmedor.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.support.account.AccountAuthManager;
import com.zenmedor.common.CommonData;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.huawei.LoginSDK;
import com.zenmedor.mix.MixSDK;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigLoader;
import unnamed.AdData;
import unnamed.AdIdUtils;
import unnamed.AdQueueManager;
import unnamed.AdRouter;
import unnamed.AdShowManager;
import unnamed.AdShowUtils;
import unnamed.AdTracker;
import unnamed.BannerManager;
import unnamed.ConfigManager;
import unnamed.GravityEngineHelper;
import unnamed.MixTimer;
import unnamed.PrefsHelper;
import unnamed.SessionTracker;
import unnamed.TimeDialogAdUtil;

/**
 * Starts the app as Android would under Robolectric and plays the page's part. The app keeps its
 * state in statics, which outlive a test in Robolectric's sandbox: they are put back after each
 * test, before the next test's application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    /**
     * Set by start; they stay null in tests that never call it, so any helper that uses activity
     * needs start first.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** Starts MainActivity; with agree, the consent dialog is answered and sign-in completes. */
    protected MainActivity start(boolean agree) {
        // setup takes the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs what startup posted to the main looper, so the consent dialog is on screen before
        // it is pressed.
        idle();
        if (agree) {
            press("同意");
        }
        return activity;
    }

    /**
     * Runs every main-looper task that is due at the current clock time, without moving the clock.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by that many seconds and runs each task that comes due
     * on the way, so timers posted with delays fire as they would in real time.
     */
    protected static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Hands the URL to the page's WebViewClient as a navigation from the page would be. */
    protected boolean bridge(String url) {
        WebView webView = activity.findViewById(R.id.webView);
        // The result is what the client returns: true when the app took the URL itself.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        idle();
        return handled;
    }

    /** The JavaScript calls the app made into the page, in order. */
    protected static List<String> jsCalls() {
        List<String> calls = new ArrayList<>();
        // Calls are read back from messages captured under the tag bth_main. Only messages
        // starting with Config.gameCallback and an opening parenthesis count, such as the
        // Callback('n',[1]); that AdShowTest expects.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("bth_main")) {
            if (item.msg.startsWith(Config.gameCallback + "(")) {
                calls.add(item.msg);
            }
        }
        return calls;
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only while it shows; a dismissed one gives null, which tests
        // use to assert that nothing is on screen.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Presses the button with that text in the dialog on screen. */
    protected static void press(String label) {
        Dialog dialog = dialog();
        // Alert dialog buttons are looked up by role, positive then negative then neutral, and
        // matched on their exact text; other dialogs are searched through their whole view tree.
        if (dialog instanceof AlertDialog) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                TextView button = ((AlertDialog) dialog).getButton(which);
                if (button != null && label.contentEquals(button.getText())) {
                    button.performClick();
                    idle();
                    return;
                }
            }
        } else if (dialog != null) {
            View view = find(dialog.getWindow().getDecorView(), label);
            if (view != null) {
                view.performClick();
                idle();
                return;
            }
        }
        // Reached when no dialog is showing or no view matches the label, so the test fails at the
        // press.
        throw new AssertionError("no button " + label);
    }

    /**
     * Depth-first search that returns the first TextView, buttons included, whose text equals the
     * given text exactly, or null.
     */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the console of the remote configuration holds. */
    protected static void console(String bthConfig, String bthAdId) {
        // Tests call it before start so that the configuration the app reads at launch carries
        // these values.
        AGConnectConfig.setConsoleValue("BthConfig", bthConfig);
        AGConnectConfig.setConsoleValue("BthAdId", bthAdId);
    }

    @After
    public void resetStatics() {
        // Empty console values, a reachable console, loads that succeed, and sign-in with no
        // screen and no refusal are the starting conditions each test assumes.
        console("", "");
        AGConnectConfig.setConsoleReachable(true);
        HwAds.setLoadsFail(false);
        AccountAuthManager.requireSignInScreen(false);
        AccountAuthManager.refuseSignIn(false);
        // Nulling the singletons makes the next getInstance build a fresh one for the new
        // application.
        SdkEntry.instance = null;
        SdkEntry.initialized = false;
        SdkEntry.resumed = false;
        SdkEntry.sdkReady = false;
        SdkEntry.lastShowAdTime = 0;
        SdkEntry.lastCloseAdTime = 0;
        SdkEntry.adsSuspended = false;
        MixSDK.instance = null;
        LoginSDK.loginSDK = null;
        MixTimer.instance = null;
        AdShowUtils.instance = null;
        AdShowManager.instance = null;
        AdQueueManager.instance = null;
        TimeDialogAdUtil.instance = null;
        SessionTracker.instance = null;
        GravityEngineHelper.sdkInstance = null;
        AdRouter.init();
        BannerManager.container = null;
        AdTracker.statistics.clear();
        AdData.infos.clear();
        AdIdUtils.failCounts.clear();
        AdIdUtils.retryTimes.clear();
        // The index counters go back to zero so that id lists are read from their first entry
        // again.
        AdIdUtils.interIndex = AdIdUtils.bannerIndex = AdIdUtils.rewardIndex = AdIdUtils.nativeIndex = AdIdUtils.splashIndex = 0;
        // An empty configuration is parsed and applied so that readers fed by applyRemoteConfig
        // take what an empty configuration gives; only then are the parsed and per-day configs
        // dropped.
        ConfigManager.getInstance().parseConfig("{}");
        ConfigManager.getInstance().applyRemoteConfig();
        ConfigManager.getInstance().myConfig = null;
        ConfigManager.getInstance().dayConfigs.clear();
        AdConfigLoader.parseAdIdList("{}");
        // Drops the reference to this test's activity.
        CommonData.initActivity(null);
        PrefsHelper.instance = null;
    }
}
