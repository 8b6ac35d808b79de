package com.zenmedor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.huawei.hms.ads.HwAds;
import com.zenmedor.common.CommonData;
import com.zenmedor.iaasdk.view.LegalDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import unnamed.AdShowManager;
import unnamed.GravityEngineHelper;
import unnamed.LoadingDialog;

/** The page's bridge and the consent, through MainActivity as Robolectric starts it. */
public class BridgeTest extends ShellTestBase {
    /**
     * Id lists handed to console as JSON: one reward, one native and one interstitial unit.
     */
    private static final String IDS = "{\"rewardlist\":\"reward1\",\"nativelist\":\"native1\",\"interstitiallist\":\"inter1\"}";

    @Test
    public void agreeingStartsTheSdkAndSignsIn() {
        // The consent text must contain CommonData.companyCodeStr. Pressing "agree" (同意) must
        // store consent, create the GravityEngineHelper instance, sign in and allow ads.
        start(false);
        AlertDialog consent = (AlertDialog) dialog();
        assertTrue(shadowOf(consent).getMessage().toString().contains(CommonData.companyCodeStr));
        press("同意");
        assertTrue(CommonData.hasPrivacyAgree());
        assertTrue(GravityEngineHelper.sdkInstance != null);
        assertTrue(com.zenmedor.iaasdk.huawei.LoginSDK.getLoginSDK().isLogin());
        assertTrue(com.zenmedor.iaasdk.SdkEntry.canShowAds());

        // Once consent is stored, a new MainActivity must show no consent dialog and keep running.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(dialog() instanceof AlertDialog);
        assertFalse(again.isFinishing());
    }

    @Test
    public void theAgreementIsShownAndConsentAskedAgain() {
        start(false);
        // "User agreement" (用户协议) opens a LegalDialog on the bundled asset page, while the consent
        // AlertDialog stays the only one of its kind showing.
        press("用户协议");
        LegalDialog legal = (LegalDialog) dialog();
        assertEquals("file:///android_asset/sdk_agreement.html", shadowOf(legal.webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()).count() == 1);
    }

    @Test
    public void aProcessWhoseNameIsNotFoundKeepsTheSharedWebViewDirectory() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // With no running processes the current process name can't be found; the test passes if
        // the call completes without throwing.
        shadowOf(manager).setProcesses(Collections.emptyList());
        CommonData.initWebViewDataDirectory(RuntimeEnvironment.getApplication());
    }

    @Test
    public void refusingFinishes() {
        start(false);
        // "Disagree" (不同意) must finish the activity and leave consent unset.
        press("不同意");
        assertTrue(activity.isFinishing());
        assertFalse(CommonData.hasPrivacyAgree());
    }

    @Test
    public void rewardAnswersAfterTheAdIsWatched() {
        console("", IDS);
        start(true);
        WebView webView = activity.findViewById(R.id.webView);
        // Calls the WebViewClient as a page navigation would; "ok|fail" names the success and the
        // failure JS function.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ad://RewardedVideo/show?callback=ok|fail");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        idle();
        // A LoadingDialog is shown while the ad loads. Once the looper runs, the second-to-last
        // dialog shown must be dismissed.
        assertFalse(ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2).isShowing());
        // Closing the reward ad must give exactly one success call, with argument 1.
        press("Close");
        assertEquals(Collections.singletonList("Callback('ok',[1]);"), jsCalls());
    }

    @Test
    public void rewardFailsWhenTheAdCannotLoad() {
        console("", IDS);
        start(true);
        HwAds.setLoadsFail(true);
        // With loads failing, "ok|fail" calls fail with 0, the bare "ok" adds no call, and the
        // toast says the ad is not ready.
        bridge("ad://RewardedVideo/show?callback=ok|fail");
        bridge("ad://RewardedVideo/show?callback=ok");
        assertEquals(Collections.singletonList("Callback('fail',[0]);"), jsCalls());
        assertEquals("Ad is not ready! Please try later!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callbacksWithThreePartsCallNothing() {
        console("", IDS);
        start(true);
        // Three names separated by "|" must produce no JS call, even after the ad is closed.
        bridge("ad://RewardedVideo/show?callback=a|b|c");
        press("Close");
        assertEquals(Collections.emptyList(), jsCalls());
    }

    @Test
    public void nativeAnswersAtOnce() {
        // The timed order ["N"] is set; a native show answers "n" with 1 straight away and leaves
        // a native loader behind.
        console("{\"nativeintertime\":[\"N\"]}", IDS);
        start(true);
        bridge("ad://Native/show?callback=n");
        assertEquals(Collections.singletonList("Callback('n',[1]);"), jsCalls());
        assertTrue(AdShowManager.getInstance().getNativeLoader() != null);
    }

    @Test
    public void bannerShowsAtTheCellAndHides() {
        console("{\"bannernativeratio\":\"100-0\"}", IDS);
        start(true);
        // pos=7 must put the native banner on screen; "hidden" must clear it so getNativeBanner
        // returns null.
        bridge("ad://Banner/show?pos=7");
        assertTrue(AdShowManager.getInstance().getNativeBanner().isShowing());
        bridge("ad://Banner/hidden");
        assertNull(AdShowManager.getInstance().getNativeBanner());
    }

    @Test
    public void languageToastAlertAndExit() {
        start(true);
        // chooseLanguage answers "en". The iap URL is handled (true) without a callback, and the
        // alert's cancel button answers "cancel", so exactly these two calls appear, in this
        // order.
        bridge("ad://chooseLanguage?callback=lang");
        bridge("tip://toast?msg=hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertTrue(bridge("iap://buy?id=1"));
        bridge("tip://alert?title=T&Message=M&callback=cb&button_ok=OK&button_cancel=No");
        AlertDialog alert = (AlertDialog) dialog();
        assertEquals("M", shadowOf(alert).getMessage().toString());
        press("No");
        assertEquals(Arrays.asList("Callback('lang',['en']);", "Callback('cb',['cancel']);"), jsCalls());

        // The back key must open the exit prompt: title "Notice" (提示), message "Are you sure you
        // want to exit the game?", buttons OK (确定) and Cancel (取消).
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) dialog();
        assertEquals("提示", shadowOf(exit).getTitle().toString());
        assertEquals("确定要退出游戏吗？", shadowOf(exit).getMessage().toString());
        assertEquals("确定", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void pageIsServedFromAssets() throws Exception {
        start(true);
        WebView webView = activity.findViewById(R.id.webView);
        WebResourceResponse response = shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, "http://127.0.0.1/game_export/index.html");
        assertEquals("text/html", response.getMimeType());
        assertTrue(new String(response.getData().readAllBytes(), "UTF-8").contains("function Callback"));
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "http://127.0.0.1/game_export/missing.js"));
    }

    @Test
    public void parseParamsSkipsPairsWithoutOneEquals() {
        start(true);
        // "k" has no "=" and "x=a=b" has two, so both are dropped; values are URL-decoded, turning
        // %20 into a space.
        Map<String, String> params = activity.parseParams("a=1&k&x=a=b&b=x%20y");
        assertEquals(2, params.size());
        assertEquals("1", params.get("a"));
        assertEquals("x y", params.get("b"));
    }

    @Test
    public void contentTypeBySuffix() throws Exception {
        // contentType is private static, so it is reached by reflection and invoked with a null
        // receiver.
        Method contentType = MainActivity.class.getDeclaredMethod("contentType", String.class);
        contentType.setAccessible(true);
        assertEquals("text/css", contentType.invoke(null, "a/b.css"));
        // favicon.ico maps to image/png, and a data URL naming image/jpeg maps to image/jpeg.
        assertEquals("image/png", contentType.invoke(null, "favicon.ico"));
        assertEquals("application/javascript", contentType.invoke(null, "main.js"));
        assertEquals("image/jpeg", contentType.invoke(null, "data:image/jpeg;base64,xx"));
        assertEquals("text/html", contentType.invoke(null, "game_export/index.html"));
    }
}
