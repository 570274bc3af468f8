package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

/**
 * Stand-in for Huawei's update-check callback (the app market can't be had here).
 */
public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int code);

    void onUpdateStoreError(int code);
}
