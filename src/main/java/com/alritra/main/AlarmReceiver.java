/*
 * Turns a broadcast with the action "notification_alarm_action" into a status-bar notification
 * showing its "content" extra. Tapping the notification sends a broadcast to NotificationReceiver
 * carrying the same "key", and the key is then removed from NotificationCenter's map.
 */
package com.alritra.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alritra.gomoku.huawei.R;

public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = AlarmReceiver.class.getSimpleName();
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("notification_alarm_action".equals(intent.getAction())) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String content = intent.getStringExtra("content");
			String key = intent.getStringExtra("key");
			Log.e(TAG, "receive alarm with key" + key + " content: " + content);
			Intent resultIntent = new Intent(context, NotificationReceiver.class);
			resultIntent.setAction("notification_notification_action");
			resultIntent.putExtra("key", key);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent,
			// so its "key" extra is overwritten by the latest alarm's key.
			PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			Notification.Builder builder = new Notification.Builder(context)
					.setSmallIcon(R.drawable.icon)
					.setContentTitle("示例棋牌")
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentText(content).setContentIntent(resultPendingIntent);
			// On Android 8 and later a notification needs an existing channel; recreating it under
			// the same id on each alarm keeps a single channel.
			NotificationChannel channel = new NotificationChannel("001", "my_channel", NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableLights(false);
			channel.setShowBadge(false);
			manager.createNotificationChannel(channel);
			builder.setChannelId("001");
			// The fixed id 1 makes each new alarm replace the previous notification instead of
			// adding another.
			manager.notify(1, builder.getNotification());
			NotificationCenter.getInstance().removeFromMap(key);
		}
	}	
	
}
