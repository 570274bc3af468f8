/*
 * A BroadcastReceiver whose onReceive has an empty body, so any broadcast delivered to it has no
 * effect.
 */
package com.alritra.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
