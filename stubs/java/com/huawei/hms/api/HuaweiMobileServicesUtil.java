package com.huawei.hms.api;

import android.app.Application;

/**
 * Stand-in for Huawei Mobile Services' utility (HMS Core can't be had here): it keeps the
 * application it is given.
 */
public class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
