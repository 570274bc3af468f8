package com.huawei.hms.jos.games;

import android.app.Activity;

/**
 * Stand-in for Huawei's float window (HMS Core can't be had here): prints what it would show or
 * hide.
 */
public class BuoyClient {
    private final Activity activity;

    BuoyClient(Activity activity) {
        this.activity = activity;
    }

    public void showFloatWindow() {
        System.out.println("HMS float window shown on " + activity.getClass().getName());
    }

    public void hideFloatWindow() {
        System.out.println("HMS float window hidden on " + activity.getClass().getName());
    }
}
