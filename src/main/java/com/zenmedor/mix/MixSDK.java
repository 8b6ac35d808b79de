package com.zenmedor.mix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.zenmedor.common.CommonData;
import com.zenmedor.common.enums.DefaultSence;
import com.zenmedor.iaasdk.R;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.callback.AdShowCallback;
import com.zenmedor.iaasdk.huawei.LoginSDK;
import com.zenmedor.iaasdk.utils.LogUtil;

import unnamed.AdConfigLoader;
import unnamed.AdShowUtils;
import unnamed.LoadingDialog;
import unnamed.SdkConfig;

/**
 * The app's only way into the ad SDK: start-up, privacy consent and sign-in, the activity's
 * lifecycle, and the ads the page asks for.
 */
public class MixSDK {
    private static final String TAG = "MixSDK";
    public static MixSDK instance;

    public static MixSDK getInstance() {
        if (instance == null) {
            instance = new MixSDK();
        }
        return instance;
    }

    /**
     * From Application.onCreate: the SDK's context and settings, then the cached remote values,
     * then the services that need the privacy agreement when it was already given.
     */
    public static void sdkInit(Application application) {
        CommonData.InitApplicationContext(application);
        CommonData.parseBuildConfig(application);
        CommonData.initWebViewDataDirectory(application);
        AdConfigLoader.loadLocalConfig();
        // Without the agreement, nothing starts here; the consent dialog's agree button starts the
        // SDK instead.
        SdkEntry.initIfPrivacyAgreed(application);
    }

    /**
     * From the activity's onCreate. Without the privacy agreement a consent dialog asks for it
     * first; with it the user is signed in at once.
     */
    public static void init(Activity activity, boolean switchUserEnabled) {
        // This runs first, so the sign-in and SDK calls below find this activity through
        // CommonData.
        CommonData.initActivity(activity);
        SdkConfig.toggleOrientation(activity);
        SdkEntry.init(activity, switchUserEnabled);
        if (CommonData.hasPrivacyAgree()) {
            login();
        } else {
            showConsentDialog(activity);
        }
    }

    /**
     * Cannot be cancelled: agreeing starts the SDK and signs in, the agreement button shows the
     * user agreement and asks again, refusing closes the game.
     */
    private static void showConsentDialog(final Activity activity) {
        String message = activity.getString(R.string.consent_message) + "\n\n" + CommonData.companyStr + "\n" + CommonData.companyCodeStr;
        new AlertDialog.Builder(activity)
                .setIcon(CommonData.startIcon)
                .setTitle(R.string.consent_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the SDK starts, so the next sdkInit finds the agreement.
                        CommonData.setPrivacyAgree(true);
                        SdkEntry.initSdk(activity.getApplicationContext());
                        login();
                    }
                })
                .setNeutralButton(R.string.consent_read_agreement, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button click closes the dialog, so it is shown again first and is
                        // still there when the agreement is closed.
                        showConsentDialog(activity);
                        SdkEntry.showAgreementDialog();
                    }
                })
                .setNegativeButton(R.string.consent_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this activity is finished.
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * The activity has already resumed when sign-in answers, so a successful sign-in resumes the
     * SDK's services itself.
     */
    private static void login() {
        SdkEntry.login(new LoginSDK.LoginResult() {
            @Override
            public void onSuccess(String openId) {
                LogUtil.SDKLog(TAG, "login success");
                SdkEntry.onAppResume();
            }

            @Override
            public void onFailed(String msg) {
                // A failed sign-in is only logged. The services are not resumed and nothing
                // retries.
                LogUtil.SDKLog(TAG, "login failed " + msg);
            }
        });
    }

    /**
     * The loading dialog stays until the reward ad shows or fails.
     */
    public void showReward(AdShowCallback callback) {
        // Without an activity the ad is still requested, just with no loading dialog.
        Activity activity = CommonData.getActivity();
        if (activity != null) {
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            // Stored where AdShowUtils can close it when the ad shows or fails.
            AdShowUtils.getInstance().loadingDialog = loadingDialog;
            loadingDialog.show();
        }
        SdkEntry.showRewardAd(callback, DefaultSence.REWARD);
    }

    public void showCustom(AdShowCallback callback) {
        SdkEntry.showPointAd(callback, true, DefaultSence.CUSTOM_POINT);
    }

    public void onResume(Activity activity) {
        // After recreation the activity may be a new instance, so CommonData is pointed at it
        // again.
        CommonData.initActivity(activity);
        SdkEntry.onAppResume();
    }

    public void onPause() {
        SdkEntry.onAppPause();
    }

    public void closeBannerAd() {
        SdkEntry.resetAdState();
    }
}
