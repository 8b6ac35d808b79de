/*
 * Shows a full-screen dialog over the current activity: a dimmed backdrop, a centred
 * title-and-button card, and a close image, all inside one container added to the activity's
 * content. init must run before the static accessors, which dereference instance without a null
 * check. showDialog hops to the UI thread, and showDialogImpl builds the views and counts the
 * show. closeDialog tears the container down, so the next show inflates a new one.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmedor.common.CommonData;
import com.zenmedor.iaasdk.R;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.utils.LogUtil;
import com.zenmedor.iaasdk.view.ZenmedorRelativeLayout;

/**
 * 定时广告对话框
 */
public class TimeDialogAdUtil {
    public static TimeDialogAdUtil instance;
    public ZenmedorRelativeLayout adContainer;
    /**
     * Set when a dialog is built and cleared by closeDialog; showTimes only ever increases.
     */
    public boolean isShowing = false;
    //弹出次数
    public int showTimes = 0;

    public static void init() {
        instance = new TimeDialogAdUtil();
    }

    public static boolean isDialogShowing() {
        return instance.isShowing;
    }

    public static int getShowTimes() {
        LogUtil.SDKLog("TimeDialogAdUtil", "getShowTimes=" + instance.showTimes);
        return instance.showTimes;
    }

    public static void showTimeDialog(final AdShowCallback closeCallback) {

        if (instance == null) {
            return;
        }
        instance.showDialog(closeCallback);
    }


    /**
     * A callback is required here when there is no activity, because onError is called on it
     * without a null check.
     */
    public final void showDialog(final AdShowCallback closeCallback) {

        LogUtil.SDKLog("TimeDialogAdUtil", "showDialog");
        Activity activity = CommonData.getActivity();


        if (activity == null) {
            closeCallback.onError("activity is null");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialogImpl(closeCallback);
            }
        });

    }

    public void showDialogImpl(final AdShowCallback closeCallback) {

        LogUtil.SDKLog("TimeDialogAdUtil", "ShowDialogImpl");
        final Activity activity = CommonData.getActivity();
        if (activity == null) {
            if (closeCallback != null) {
                closeCallback.onError("activity is null");
            }
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(activity);

        // The container is created once and reused while it stays attached; closeDialog nulls it,
        // so after each close it is inflated and added again.
        if (adContainer == null) {
            adContainer = (ZenmedorRelativeLayout) inflater.inflate(R.layout.native_layout, null);
            activity.addContentView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            adContainer.bringToFront();
        }


        //根据布局获取方式处理
        View adView = inflater.inflate(R.layout.time_dialog_ad_layout, null);

        if (adView == null) {
            closeDialog();
            closeCallback.onError("mNativeAd is null");
            return;
        }


        TextView tv_btn = adView.findViewById(R.id.dialog_ad_btn);
        TextView tv_title = adView.findViewById(R.id.ad_title);
        // Title and button text share one index, so they are replaced only when both arrays are
        // non-empty and the same length; otherwise the layout's own texts stay.
        if (AdConfig.dialogTitles != null && AdConfig.dialogTitles.length > 0
                && AdConfig.dialogButtonTexts != null && AdConfig.dialogButtonTexts.length > 0
                && AdConfig.dialogButtonTexts.length == AdConfig.dialogTitles.length
        ) {
            int i = ConfigCheck.pickIndex(AdConfig.dialogTitles.length);
            tv_btn.setText(AdConfig.dialogButtonTexts[i]);
            tv_title.setText(AdConfig.dialogTitles[i]);
        }

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeCallback != null) {
                    closeCallback.onShow();
                }
                closeDialog();
            }
        });



        // Clearing first drops any previous card. Adding the dim view before the card and the
        // close image keeps it underneath both.
        adContainer.removeAllViews();
        View view = new View(activity);
        view.setBackgroundColor(Color.BLACK);
        view.setAlpha(0.6f);
        adContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        // 获取屏幕的宽度和高度
        int screenWidth = size.x;
        int screenHeight = size.y;
        int adWidth;
        // Landscape uses three fifths of the real screen width, and portrait uses the width minus
        // 100 px: 2400x1080 gives 1440, and 1080x2400 gives 980.
        if (screenHeight < screenWidth) {
            //横屏，按比例适配
            adWidth = 3 * screenWidth / 5;
        } else {
            adWidth = screenWidth - 100;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(adView, layoutParams);

        addCloseButton(adView, closeCallback);

        isShowing = true;
        showTimes++;
    }


    /**
     * Until closeButtonDelaySeconds have passed, the close image acts like the main button,
     * calling onShow and then closing. After that it switches to closeClickListener. A delay of 3
     * switches after 3000 ms, and 0 or less uses closeClickListener at once.
     */
    public final void addCloseButton(View adView, final AdShowCallback closeCallback) {
        Activity activity = CommonData.getActivity();
        final ImageView closeImage = new ImageView(activity);
        closeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The image is 32 dp square, converted by AdPositionMapper.dpToPx, and aligned to the
        // card's top-right corner through the card's view id.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AdPositionMapper.dpToPx(activity, 32), AdPositionMapper.dpToPx(activity, 32));
        lp.addRule(RelativeLayout.ALIGN_TOP, adView.getId());
        lp.addRule(RelativeLayout.ALIGN_RIGHT, adView.getId());

        closeImage.setImageResource(R.drawable.bt_002);

        if (AdConfig.closeButtonDelaySeconds > 0) {
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeCallback != null) {
                        closeCallback.onShow();
                    }
                    closeDialog();
                }
            });
            // The switch runs on the Handler of the current thread, which is the UI thread when
            // this is reached through showDialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeImage.setOnClickListener(closeClickListener);
                }
            }, AdConfig.closeButtonDelaySeconds * 1000L);
        } else {
            closeImage.setOnClickListener(closeClickListener);
        }
        if (adContainer != null) {
            adContainer.addView(closeImage, lp);
        }

    }

    /**
     * Closes without reporting onShow to the caller and lifts the ad suspension through
     * SdkEntry.setAdsSuspended(false).
     */
    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDialog();
            SdkEntry.setAdsSuspended(false);
        }
    };


    /**
     * isShowing drops at once while the views are removed later on the UI thread; with no activity
     * the method returns early and the flag stays set. Nulling adContainer makes the next
     * showDialogImpl inflate and attach a fresh container.
     */
    public void closeDialog() {
        LogUtil.SDKLog("TimeDialogAdUtil", "closeDailog");
        Activity activity = CommonData.getActivity();
        if (activity == null) {
            return;
        }
        isShowing = false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    adContainer = null;
                }

            }
        });
    }
}
