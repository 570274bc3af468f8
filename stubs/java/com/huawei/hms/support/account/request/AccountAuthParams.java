package com.huawei.hms.support.account.request;

/**
 * Stand-in for Huawei ID's sign-in parameters (Huawei ID can't be had here): whether an ID token
 * is asked for.
 */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams(false);

    private final boolean idToken;

    AccountAuthParams(boolean idToken) {
        this.idToken = idToken;
    }

    public boolean isIdToken() {
        return idToken;
    }
}
