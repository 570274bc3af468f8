/*
 * Schedules, reschedules and cancels one-shot alarms through AlarmManager, one per caller-chosen
 * string key, each carrying that key and a message to AlarmReceiver. getInstance lazily creates
 * one shared object, and setContext has to run before any scheduling or cancelling method because
 * each of them uses mContext. mNotifications keeps the PendingIntent last scheduled for a key so
 * it can be cancelled or rescheduled later, and mRequestCodes keeps a stable request code for the
 * same key.
 */
package com.alritra.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NotificationCenter {
    private static final String TAG = NotificationCenter.class.getSimpleName();

    /**
     * Next request code to hand out; it only ever increases, even after keys are removed or both
     * maps are cleared.
     */
    private int unique_code = 1;
    private HashMap<String, PendingIntent> mNotifications = new HashMap<String, PendingIntent>();
    private HashMap<String, Integer> mRequestCodes = new HashMap<String, Integer>();
    private Context mContext = null;

    private static NotificationCenter instance = null;
    public static NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }
    private NotificationCenter() {
    }
    public void setContext(Context context) {
        mContext = context;
    }

    public void removeFromMap(String key) {
        mNotifications.remove(key);
        mRequestCodes.remove(key);
    }
    /**
     * Gives each key one code and reuses it on later calls, so pushing the same key again yields a
     * matching PendingIntent that FLAG_UPDATE_CURRENT refreshes with the new message. Example:
     * push a gives 1, push b gives 2, push a again gives 1; after removeFromMap(a), the next push
     * of a gets 3.
     */
    private int getRequestCode(String key) {
        Integer ret = mRequestCodes.get(key);
        if (ret == null) {
            ret = unique_code;
            mRequestCodes.put(key, ret);
            unique_code++;
        }
        return ret;
    }

    public static final String NOTIFICATION_ALARM_ACTION = "notification_alarm_action";
    public static final String NOTIFICATION_NOTIFICATION_ACTION = "notification_notification_action";

    /**
     * delay is in seconds, as in resetLocalNotification. AlarmReceiver shows the message
     * when the alarm fires.
     */
    public void pushLocalNotification(String key, String message, double delay) {
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.setAction(NOTIFICATION_ALARM_ACTION);
        intent.putExtra("key", key);
        intent.putExtra("content", message);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, getRequestCode(key), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // The double is cast to int, truncating toward zero: a delay of 2.9 schedules the alarm 2
        // seconds ahead.
        c.add(Calendar.SECOND, (int)delay);
        // set replaces any alarm already registered for the same PendingIntent, so pushing a key
        // again moves its single alarm instead of adding a second one.
        am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
        mNotifications.put(key, pi);
    }

    public void cancelLocalNotification(String key) {
        Log.e(TAG, "cancel local notification with key " + key);
        PendingIntent pi = mNotifications.get(key);
        if (pi != null) {
            AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.cancel(pi);
                // The key leaves both maps only after a cancel has been issued; if no AlarmManager
                // comes back, the entry stays.
                removeFromMap(key);
            }
        } else {
            Log.e(TAG, "error, not found notification with key " + key);
        }
    }

    public void cancelAllLocalNotifications() {
        Log.d(TAG, "cancelAllLocalNotifications");
        Iterator<Map.Entry<String, PendingIntent>> i = mNotifications.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, PendingIntent> entry = i.next();
            PendingIntent pi = entry.getValue();
            if (pi != null) {
                AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
                if (am != null) {
                    am.cancel(pi);
                }
            }
        }
        // The maps are cleared after the loop instead of removing entries through the map inside
        // it, which would throw ConcurrentModificationException.
        mNotifications.clear();
        mRequestCodes.clear();
    }

    public void resetLocalNotification(String key, double delay) {
        Log.e(TAG, "reset local notification with key " + key);
        // Reuses the stored PendingIntent, so only the trigger time changes and the message stays
        // the one from the last push; a key never pushed or already cancelled is only logged.
        PendingIntent pi = mNotifications.get(key);
        if (pi != null) {
            AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c.add(Calendar.SECOND, (int)delay);
            am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
        } else {
            Log.e(TAG, "error, not found notification with key " + key);
        }
    }
}
