/*
 * Drives the SDK's own screens after start(true). The float menu is reached through the popup
 * window that SdkEntry holds. The legal, logout and loading dialogs are reached through
 * ShellTestBase's dialog helpers, and the time dialog through the container in TimeDialogAdUtil.
 * Timing comes from wait, which moves the looper clock so the menu's and the dialog's delays pass.
 */
package com.zenmedor.iaasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenmedor.game.ShellTestBase;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.huawei.LoginSDK;
import com.zenmedor.iaasdk.view.LegalDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingDialog;
import unnamed.TimeDialogAdUtil;

/** The SDK's screens: float menu, legal page, logout, time dialog, loading dialog. */
public class SdkScreensTest extends ShellTestBase {

    /**
     * Only valid once SdkEntry has an instance, that is, after start.
     */
    private View menu() {
        return SdkEntry.getInstance().popupWindow.getContentView();
    }

    /**
     * Sends a down event and an up event at the view's corner at the current uptime. This runs the
     * view's touch handling, not just its click listener as performClick would.
     */
    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    @Test
    public void floatMenuAppearsAndFolds() {
        start(true);
        // The float menu is not on screen right after sign-in; it shows after 5 s of clock time.
        assertFalse(SdkEntry.getInstance().popupWindow.isShowing());
        wait(5);
        assertTrue(SdkEntry.getInstance().popupWindow.isShowing());
        View more = menu().findViewById(R.id.sdk_menu_more);
        View items = menu().findViewById(R.id.sdk_menu_view);
        // Tapping more unfolds the items and hides more; a further 5 s folds them again.
        tap(more);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        wait(5);
        assertEquals(View.GONE, items.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void privacyOpensTheLegalPage() {
        start(true);
        wait(5);
        menu().findViewById(R.id.sdk_huawei_privacy).performClick();
        idle();
        LegalDialog legal = (LegalDialog) dialog();
        // The privacy entry loads the bundled asset page into the LegalDialog's WebView, and its
        // 退出 button dismisses the dialog.
        assertEquals("file:///android_asset/sdk_privacy.html", shadowOf(legal.webView).getLastLoadedUrl());
        press("退出");
        assertFalse(legal.isShowing());
    }

    @Test
    public void logoutAsksThenSignsOutAndFinishes() {
        start(true);
        wait(5);
        menu().findViewById(R.id.sdk_huawei_logout).performClick();
        idle();
        // Logout first asks for confirmation; only pressing 确认注销 signs out, stops ads and finishes
        // the activity.
        assertEquals("确定注销并清除所有数据吗？", shadowOf((AlertDialog) dialog()).getMessage().toString());
        assertTrue(LoginSDK.getLoginSDK().isLogin());
        press("确认注销");
        assertFalse(LoginSDK.getLoginSDK().isLogin());
        assertFalse(SdkEntry.canShowAds());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeDialogShowsTheTextsAndRunsTheAd() {
        // Both the dialog types and the timed types are I, with one text and one button text;
        // after 30 s of play the dialog is up.
        console("{\"nativeintertime\":[\"I\"],\"TimeAdTypes\":[\"I\"],\"TimeAdText\":[\"T1\"],\"TimeAdBtnText\":[\"B1\"],"
                + "\"TimeAdMustShowTimes\":1,\"nativeinterenable\":true,\"nativeinteruserduration\":\"0-60\"}",
                "{\"interstitiallist\":\"inter1\"}");
        start(true);
        wait(30);
        assertTrue(TimeDialogAdUtil.isDialogShowing());
        View root = TimeDialogAdUtil.instance.adContainer;
        assertNotNull(find(root, "T1"));
        // Pressing the button text B1 counts one show, closes the time dialog and puts up the
        // interstitial, which is found by its Close text.
        find(root, "B1").performClick();
        idle();
        assertEquals(1, TimeDialogAdUtil.getShowTimes());
        assertFalse(TimeDialogAdUtil.isDialogShowing());
        assertNotNull(find(dialog().getWindow().getDecorView(), "Close"));
    }

    @Test
    public void closeButtonWaitsBeforeItOnlyCloses() {
        // With a 3 s close delay, a close pressed at once still leads to one onShow; after the 3 s
        // have passed, a close only closes.
        console("{\"TimeAdCloseDelay\":3}", "");
        start(true);
        final List<String> calls = new ArrayList<>();
        AdShowCallback callback = new AdShowCallback() {
            public void onShow() {
                calls.add("show");
            }

            public void onReward(boolean has) {
            }

            public void onError(String msg) {
            }
        };
        TimeDialogAdUtil.showTimeDialog(callback);
        idle();
        closeButton().performClick();
        idle();
        assertEquals(1, calls.size());
        TimeDialogAdUtil.showTimeDialog(callback);
        idle();
        wait(3);
        // The second close, pressed after the delay with ads suspended, adds no onShow, hides the
        // dialog and leaves adsSuspended false.
        SdkEntry.setAdsSuspended(true);
        closeButton().performClick();
        idle();
        assertEquals(1, calls.size());
        assertFalse(TimeDialogAdUtil.isDialogShowing());
        assertFalse(SdkEntry.adsSuspended);
    }

    /**
     * Takes the container's last child, so this depends on the close button being added after the
     * dialog's other views.
     */
    private View closeButton() {
        android.view.ViewGroup container = TimeDialogAdUtil.instance.adContainer;
        return container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void loadingDialogShowsItsDefaultText() {
        start(true);
        // Built directly on the activity rather than through the app, to check that the layout
        // shows the dialog_loading string by default.
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        TextView text = loading.findViewById(R.id.tv);
        assertEquals(activity.getString(R.string.dialog_loading), text.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() == loading);
    }
}
