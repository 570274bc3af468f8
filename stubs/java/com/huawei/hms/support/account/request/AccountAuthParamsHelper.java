package com.huawei.hms.support.account.request;

/**
 * Stand-in for Huawei ID's sign-in parameter builder (Huawei ID can't be had here).
 */
public class AccountAuthParamsHelper {
    private boolean idToken;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        idToken = params.isIdToken();
    }

    public AccountAuthParamsHelper setIdToken() {
        idToken = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(idToken);
    }
}
