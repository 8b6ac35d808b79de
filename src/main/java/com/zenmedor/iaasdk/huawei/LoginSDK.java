/*
 * Signs the player in to a Huawei account for games and reports the result to one stored
 * LoginResult. Login tries a silent sign-in with the activity from CommonData. When that fails, it
 * opens the sign-in screen with REQUEST_SIGN_IN, whose answer the activity must pass to
 * onActivityResult. Both paths end in onSignedIn or onSignInFailed, which set the login flag
 * before calling back. onPause and onResume hide and show the game services' floating button.
 */
package com.zenmedor.iaasdk.huawei;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.zenmedor.common.CommonData;
import com.zenmedor.iaasdk.utils.LogUtil;

import unnamed.GravityEngineHelper;

/**
 * Huawei account sign-in: a silent sign-in first, the sign-in screen when the user must sign in.
 */
public class LoginSDK {
    private static final String TAG = "LoginSDK";
    /**
     * onActivityResult answers only results carrying this request code.
     */
    public static final int REQUEST_SIGN_IN = 8888;
    /**
     * Created on the first call to getLoginSDK.
     */
    public static LoginSDK loginSDK;

    public boolean login = false;
    /**
     * Only the callback from the latest Login call is kept and answered.
     */
    public LoginResult loginResult;

    public interface LoginResult {
        void onSuccess(String openId);

        void onFailed(String msg);
    }

    public static LoginSDK getLoginSDK() {
        if (loginSDK == null) {
            loginSDK = new LoginSDK();
        }
        return loginSDK;
    }

    public void Login(LoginResult result) {
        // Stored before the activity check, so even the missing-activity failure reaches this
        // callback.
        loginResult = result;
        final Activity activity = CommonData.getActivity();
        if (activity == null) {
            onSignInFailed("activity is null");
            return;
        }
        final AccountAuthService service = AccountAuthManager.getService(activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        service.silentSignIn().addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount account) {
                onSignedIn(account);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.SDKLog(TAG, "silent sign-in failed " + e.getMessage() + ", opening the sign-in screen");
                // The screen's result comes back through the activity, which must forward it to
                // onActivityResult here.
                activity.startActivityForResult(service.getSignInIntent(), REQUEST_SIGN_IN);
            }
        });
    }

    /**
     * The sign-in screen's answer; other requests are not for this class.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SIGN_IN) {
            return;
        }
        // A cancelled or failed sign-in gives an unsuccessful task, which goes to onSignInFailed.
        Task<AuthAccount> task = AccountAuthManager.parseAuthResultFromIntent(data);
        if (task.isSuccessful()) {
            onSignedIn(task.getResult());
        } else {
            onSignInFailed("sign-in failed " + task.getException());
        }
    }

    private void onSignedIn(AuthAccount account) {
        LogUtil.SDKLog(TAG, "signed in, openId=" + account.getOpenId());
        // The flag is set and the openId goes to the analytics helper, login before initialize,
        // before the caller hears of success.
        setLogin(true);
        GravityEngineHelper.login(account.getOpenId());
        GravityEngineHelper.initialize();
        if (loginResult != null) {
            loginResult.onSuccess(account.getOpenId());
        }
    }

    private void onSignInFailed(String msg) {
        LogUtil.SDKLog(TAG, msg);
        setLogin(false);
        if (loginResult != null) {
            loginResult.onFailed(msg);
        }
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }

    /** Huawei's game services hide their floating button while the game is paused. */
    public void onPause() {
        Activity activity = CommonData.getActivity();
        if (activity != null) {
            Games.getBuoyClient(activity).hideFloatWindow();
        }
    }

    public void onResume() {
        Activity activity = CommonData.getActivity();
        if (activity != null) {
            Games.getBuoyClient(activity).showFloatWindow();
        }
    }
}
