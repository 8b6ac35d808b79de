/*
 * Stand-in for Huawei's account sign-in, a sign-in service: a plain replacement. Silent sign-in
 * succeeds with the account the stand-in keeps, unless a test's own call says that the user must
 * sign in on the sign-in screen (requireSignInScreen) or that sign-in is refused (refuseSignIn).
 * The sign-in screen's answer is read back by parseAuthResultFromIntent.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.UUID;

public class AccountAuthManager {
    /** Status code of a silent sign-in that needs the user on the sign-in screen. */
    public static final int SIGN_IN_REQUIRED = 2002;
    /** Status code of a refused sign-in. */
    public static final int SIGN_IN_REFUSED = 2001;

    static final AuthAccount ACCOUNT = new AuthAccount("openid-" + UUID.randomUUID(), "Player");
    static boolean screenRequired;
    static boolean refused;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static void requireSignInScreen(boolean required) {
        screenRequired = required;
    }

    public static void refuseSignIn(boolean refuse) {
        refused = refuse;
    }

    /** The sign-in screen's answer: the account, unless the user backed out or sign-in is refused. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        if (data == null || refused) {
            source.setException(new ApiException(SIGN_IN_REFUSED, "sign-in refused"));
        } else {
            source.setResult(ACCOUNT);
        }
        return source.getTask();
    }

    /** What the stand-in's service answers a silent sign-in with. */
    public static Task<AuthAccount> silentSignIn() {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        if (refused) {
            source.setException(new ApiException(SIGN_IN_REFUSED, "sign-in refused"));
        } else if (screenRequired) {
            source.setException(new ApiException(SIGN_IN_REQUIRED, "sign in on the sign-in screen"));
        } else {
            source.setResult(ACCOUNT);
        }
        return source.getTask();
    }
}
