package com.huawei.hms.iap;

import android.content.Context;

/**
 * Stand-in for Huawei in-app purchase's entry (HMS Core can't be had here); see IapClient.
 */
public class Iap {
    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
