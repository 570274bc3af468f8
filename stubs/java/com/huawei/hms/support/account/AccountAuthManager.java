package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for Huawei ID's sign-in entry (Huawei ID can't be had here): every sign-in refuses
 * with status SIGN_IN_REFUSED.
 */
public class AccountAuthManager {
    public static final int SIGN_IN_REFUSED = 2001;

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService(params);
    }

    /**
     * Ignores the intent and always fails, unlike Huawei ID, which parses the sign-in result in
     * it.
     */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return refused();
    }

    public static Task<AuthAccount> refused() {
        return Task.failed(new ApiException(new Status(SIGN_IN_REFUSED, "sign-in refused: no Huawei ID service here")));
    }
}
