/*
 * Starts MainActivity with consent given and checks what sign-in turns on. The AccountAuthManager
 * switches choose between three cases: a silent sign-in, a sign-in screen answered through the
 * activity's result, and a refused sign-in.
 */
package com.zenmedor.iaasdk.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.zenmedor.game.ShellTestBase;
import com.zenmedor.iaasdk.SdkEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdTracker;
import unnamed.GravityEngineHelper;

/** Sign-in, through MainActivity as Robolectric starts it. */
public class LoginTest extends ShellTestBase {

    @Test
    public void silentSignInStartsTheServices() {
        start(true);
        assertTrue(LoginSDK.getLoginSDK().isLogin());
        // A silent sign-in hands an openId beginning with openid- to GravityEngineHelper, which
        // logs login followed by that id.
        assertTrue(GravityEngineHelper.openId.startsWith("openid-"));
        assertTrue(ShadowLog.getLogsForTag("GravityEngine").stream().anyMatch(l -> l.msg.equals("login " + GravityEngineHelper.openId)));
        assertTrue(SdkEntry.canShowAds());
        // Five seconds of clock time count as five seconds of game time and bring up the float
        // menu.
        wait(5);
        assertEquals(5, AdTracker.getGameTimeSeconds());
        assertTrue(SdkEntry.getInstance().popupWindow.isShowing());
    }

    @Test
    public void theSignInScreenAnswersThroughTheActivity() {
        AccountAuthManager.requireSignInScreen(true);
        start(true);
        assertFalse(LoginSDK.getLoginSDK().isLogin());
        // When a sign-in screen is required, start leaves the user signed out, and the activity
        // has launched an ACTION_SIGN_IN intent for a result.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AccountAuthService.ACTION_SIGN_IN, screen.intent.getAction());
        // Feeding RESULT_OK back to the activity completes the sign-in.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(LoginSDK.getLoginSDK().isLogin());
        assertTrue(SdkEntry.canShowAds());
    }

    @Test
    public void aRefusedSignInShowsNoAds() {
        // When sign-in is refused, even a RESULT_OK result leaves the user signed out, and no ads
        // may show.
        AccountAuthManager.refuseSignIn(true);
        start(true);
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertFalse(LoginSDK.getLoginSDK().isLogin());
        assertFalse(SdkEntry.canShowAds());
    }
}
