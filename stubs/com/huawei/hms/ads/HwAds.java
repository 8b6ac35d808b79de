/* Stand-in for Huawei's ad SDK (not served by any registry): a plain replacement so the app's ad code can run. */
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HwAds {
    private static boolean initialized;
    private static boolean loadsFail;

    public static void init(Context context) {
        initialized = true;
        Log.i("HwAdsStandIn", "init");
    }

    /** For tests: while set, every load fails. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** How the stand-in answers a load with that id: -1 when it succeeds, else the error code. */
    public static int loadError(String adId) {
        if (adId == null || adId.isEmpty()) {
            return AdParam.ErrorCode.INVALID_REQUEST;
        }
        return loadsFail ? AdParam.ErrorCode.NO_AD : -1;
    }

    /** Answers later on the main looper, as the network would. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A plain placeholder for an ad's creative: white text on a solid colour. */
    public static TextView placeholder(Context context, String text, int color, View.OnClickListener onClick) {
        TextView placeholder = new TextView(context);
        placeholder.setText(text);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(color);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(onClick);
        return placeholder;
    }

    /** The plain dialog standing for a full-screen ad: its text (a click on it is the ad's click) and a Close button. */
    public static void showAdDialog(Activity activity, String text, View.OnClickListener onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(activity);
        label.setText(text);
        label.setOnClickListener(onClick);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            onClose.run();
        });
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
    }
}
