package com.huawei.hms.jos;

import android.content.Context;

/**
 * Stand-in for Huawei's game-service entry (HMS Core can't be had here).
 */
public class JosApps {
    public static JosAppsClient getJosAppsClient(Context context) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
