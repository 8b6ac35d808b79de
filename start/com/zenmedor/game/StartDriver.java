/*
 * Runs as one Robolectric test that builds MainActivity, checks whether the WebView client serves
 * the page it last loaded, then replays the steps file named by the steps.file system property;
 * with that property unset, only the initial state is printed. After startup and after each step
 * it drains the main looper and calls report, which prints only what is new since the previous
 * call: gameCallback lines from the bth_main log, a new toast, a showing AlertDialog and the
 * visible texts of every window. Windows come by reflection from WindowManagerGlobal, and press
 * searches them from the topmost down.
 */
package com.zenmedor.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs MyApplication and MainActivity under Robolectric and plays the web page's part,
 * one step from the steps file at a time, printing after each what the app did. Steps: a bridge
 * URL (ad://, tip://, iap://); press:LABEL (a button, or a view whose description is LABEL);
 * back; wait:SECONDS; home:SECONDS (the activity goes to the background for that long, then comes
 * back); console:KEY=VALUE (what the remote-config stand-in's console holds).
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    /**
     * Count of gameCallback log lines already printed; report prints only the ones after it, which
     * works because nothing here clears the log.
     */
    private int jsSeen = 0;
    /**
     * The toast text last printed, compared by identity in report so that a toast is printed once
     * and not again after every step.
     */
    private CharSequence toastSeen;
    private boolean finishingSaid;

    @Test
    public void run() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String page = shadowOf(webView).getLastLoadedUrl();
        // Asking the app's own client to intercept the page URL shows whether the app serves the
        // page itself; a null response prints as not served.
        WebResourceResponse response = client.shouldInterceptRequest(webView, page);
        say("page " + page + " -> " + (response == null ? "not served" : response.getMimeType() + ", " + response.getData().available() + " bytes from assets"));
        idle();
        report();
        String file = System.getProperty("steps.file");
        List<String> steps = file == null ? new ArrayList<>() : Files.readAllLines(Paths.get(file));
        for (String step : steps) {
            if (step.trim().isEmpty()) {
                continue;
            }
            say("step " + step);
            // This test comes first, so any step containing "://", even one starting with
            // console:, goes to the client as if the page had navigated to it.
            if (step.contains("://")) {
                say("handled=" + client.shouldOverrideUrlLoading(webView, step));
            } else if (step.startsWith("press:")) {
                press(step.substring(6));
            } else if (step.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("wait:")) {
                // Advances the main looper's clock by whole seconds and runs every task due within
                // them; a value such as 1.5 throws and ends the run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5).trim())));
            } else if (step.startsWith("home:")) {
                // Pause and stop put the activity in the background while the clock moves on.
                controller.pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5).trim())));
                // restart() starts the activity again too, as onRestart is followed by onStart
                controller.restart().resume();
            } else if (step.startsWith("console:") && step.contains("=")) {
                // The key runs from after "console:" to the first '=' and the value is the rest,
                // so "console:a=b=c" sets a to "b=c"; the app sees the new value only on a later
                // fetch, which copies the console when it is called.
                int eq = step.indexOf('=');
                AGConnectConfig.setConsoleValue(step.substring(8, eq), step.substring(eq + 1));
            } else {
                say("unknown step");
            }
            idle();
            report();
            if (activity.isFinishing() && !finishingSaid) {
                say("finishing");
                finishingSaid = true;
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void say(String line) {
        System.out.println(">> " + line.replace("\n", " / "));
    }

    private void report() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("bth_main");
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : logs) {
            // Only lines that start with the page callback's name and an opening parenthesis count
            // as calls into the page.
            if (item.msg.startsWith(Config.gameCallback + "(")) {
                calls.add(item.msg);
            }
        }
        for (String call : calls.subList(jsSeen, calls.size())) {
            say("js " + call);
        }
        jsSeen = calls.size();
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.getLatestToast() != null && toast != toastSeen) {
            say("toast " + toast);
            toastSeen = toast;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            AlertDialog alert = (AlertDialog) dialog;
            List<CharSequence> buttons = new ArrayList<>();
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                if (alert.getButton(which) != null && alert.getButton(which).getVisibility() == View.VISIBLE) {
                    buttons.add(alert.getButton(which).getText());
                }
            }
            say("dialog title=" + shadowOf(alert).getTitle() + " | message=" + shadowOf(alert).getMessage() + " | buttons=" + buttons);
        }
        for (View root : windows()) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            if (!texts.isEmpty()) {
                say("window " + root.getClass().getSimpleName() + " " + texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // The private mViews lists the root view of each added window in the order the windows
        // were added, so the last one is topmost; it is copied so that later window changes don't
        // alter the list being looped over.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            texts.add("page " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The topmost window first; a view that only listens for touches gets a tap. */
    private void press(String label) throws Exception {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), label);
            if (view != null) {
                // A clickable view runs its click listener; any other view, such as one that only
                // handles touches, gets a down and up pair at its own origin with the same
                // timestamp.
                if (view.isClickable()) {
                    view.performClick();
                } else {
                    long now = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
                }
                return;
            }
        }
        say("nothing to press: " + label);
    }

    private static View find(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        if ((view instanceof TextView && label.contentEquals(((TextView) view).getText()))
                || label.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so among siblings the one added later, which is
            // drawn over the others, wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
