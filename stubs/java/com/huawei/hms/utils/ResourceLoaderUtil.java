package com.huawei.hms.utils;

import android.content.Context;

/**
 * Stand-in for Huawei Mobile Services' resource loader (HMS Core can't be had here): it keeps the
 * context it is given.
 */
public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context ctx) {
        context = ctx;
    }
}
