package com.huawei.hms.jos.games;

import android.app.Activity;

/**
 * Stand-in for Huawei's float window (HMS Core can't be had here): keeps the activity it is shown
 * on, none once hidden, and prints what it would show or hide.
 */
public class BuoyClient {
    private static Activity shownOn;

    private final Activity activity;

    BuoyClient(Activity activity) {
        this.activity = activity;
    }

    public void showFloatWindow() {
        shownOn = activity;
        System.out.println("HMS float window shown on " + activity.getClass().getName());
    }

    public void hideFloatWindow() {
        shownOn = null;
        System.out.println("HMS float window hidden on " + activity.getClass().getName());
    }

    public static Activity getShownOn() {
        return shownOn;
    }
}
