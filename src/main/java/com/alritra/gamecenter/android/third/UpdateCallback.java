/*
 * Handles the results of an app update check. When a result carries upgrade information, it shows
 * the update dialog over the most recently registered activity. The other callbacks only log their
 * status codes.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.alritra.gamesdk.util.SDKLog;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 华为升级控制弹窗
 */
public class UpdateCallback implements CheckUpdateCallBack {
    /**
     * Static, so each new UpdateCallback replaces the activity used by every instance. It is held
     * weakly, so a finished activity is not kept in memory.
     */
    private static WeakReference<Activity> weakMainActivity;
    /**
     * Fallback for missing status and failcause extras, so a logged 10000 can mean the extra was
     * absent.
     */
    private final int DEFAULT_VALUE = 10000;
    /**
     * Passed as false to showUpdateDialog, so the shown dialog does not force the update.
     */
    private final boolean FORCE_UPDATE = false;

    UpdateCallback(Activity activity){
        weakMainActivity = new WeakReference<>(activity);

    }
    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            // 获取升级状态码
            int status = intent.getIntExtra("status", DEFAULT_VALUE);
            int rtnCode = intent.getIntExtra("failcause", DEFAULT_VALUE);
            String rtnMessage = intent.getStringExtra("failreason");
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            // The activity may already have been collected; then no dialog is shown and only the
            // status line is logged.
            Activity activity = weakMainActivity != null ? weakMainActivity.get() : null;
            // instanceof also rejects a null extra, so the dialog appears only when real upgrade
            // information arrived.
            if (info instanceof ApkUpgradeInfo && activity != null) {
                JosApps.getAppUpdateClient(activity)
                        .showUpdateDialog(activity, (ApkUpgradeInfo) info, FORCE_UPDATE);
                SDKLog.i("checkUpdatePop success");
            }
            // Logged for every non-null intent, whether or not a dialog was shown.
            SDKLog.e("onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        SDKLog.e("onMarketInstallInfo status: " + (intent != null ? intent.toString() : "intent == null"));
    }

    @Override
    public void onMarketStoreError(int code) {
        SDKLog.e("onMarketStoreError status: " + code);
    }

    @Override
    public void onUpdateStoreError(int code) {
        SDKLog.e("onUpdateStoreError status: " + code);
    }
}
