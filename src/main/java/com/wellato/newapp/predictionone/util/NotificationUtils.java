/*
 * Posts the app's one notification for a push and clears notifications. The notification's tap
 * reopens MainActivity with the push content, on a channel that is created from Android O on.
 * Every call uses request code 0 and notification id 0, so a newer push replaces both the pending
 * extras and the notification shown.
 */
package com.wellato.newapp.predictionone.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.wellato.newapp.predictionone.MainActivity;
import com.wellato.newapp.predictionone.R;

public class NotificationUtils {
	/**
	 * Shared by the channel and the builder; a channel keeps existing on the device under its id
	 * once created.
	 */
	private static final String CHANNEL_ID = "cricket_prediction";

	/**
	 * A tap opens MainActivity with the push dialog's action and extras: onNewIntent shows it on
	 * an open main screen, onCreate on a new one.
	 */
	public static void showNotificationMessage(Context context, String title, String message) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction("cricket_push_dialog_alex_cric");
		intent.putExtra("push", true);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		// FLAG_UPDATE_CURRENT writes the new title and message into the existing PendingIntent;
		// without it a tap would still carry the first push's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists only refreshes its name, so this can run on
			// every push without any setup call beforehand.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		notificationManager.notify(0, new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build());
	}

	public static void clearNotifications(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted, not only the one from
		// showNotificationMessage.
		notificationManager.cancelAll();
	}
}
