package com.wellato.newapp.predictionone;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.wellato.newapp.predictionone.util.NotificationUtils;

/**
 * Hands a push message to an open main screen as the local broadcast "pushNotification", or posts
 * it as a notification when no receiver takes it. A new token is announced as "registrationComplete".
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		String title = remoteMessage.getData().get("title");
		String message = remoteMessage.getData().get("message");
		Intent pushNotification = new Intent("pushNotification");
		pushNotification.putExtra("title", title);
		pushNotification.putExtra("message", message);
		// sendBroadcast returns false when no registered receiver matches "pushNotification", so a
		// notification is posted only when no main screen is listening.
		if (!LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)) {
			NotificationUtils.showNotificationMessage(this, title, message);
		}
	}

	@Override
	public void onNewToken(String token) {
		// The token itself is not passed on; receivers get only the action.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
	}
}
