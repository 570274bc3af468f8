package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Stand-in for Huawei ID's sign-in service (Huawei ID can't be had here): silent sign-in refuses,
 * the sign-in screen's result parses as refused (AccountAuthManager), sign-out completes.
 */
public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    public Task<AuthAccount> silentSignIn() {
        return AccountAuthManager.refused();
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("idToken", params.isIdToken());
    }

    public Task<Void> signOut() {
        return Task.succeeded(null);
    }
}
