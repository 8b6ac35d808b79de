/* Stand-in for Huawei's account sign-in (a sign-in service): the kind of sign-in asked for. */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
