/*
 * Checks the three routes a push takes: as a dialog on a resumed main screen, as a notification on
 * a paused one whose tap brings the dialog, and as a notification that starts main fresh. push
 * builds the service and hands it a message directly, then idles the main looper so receivers and
 * dialogs run. Notifications are read from the shadow NotificationManager, and a tap is imitated
 * with the intent saved in the notification's PendingIntent.
 */
package com.wellato.newapp.predictionone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/** As in a new process: main screens left open by earlier tests receive nothing. */
	@Before
	public void dropReceivers() throws Exception {
		// mInstance is the support library's private singleton field; nulling it makes the next
		// getInstance build a manager with no receivers registered.
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private void push() {
		Map<String, String> data = new HashMap<>();
		data.put("title", "Toss");
		data.put("message", "India won the toss");
		// sendBroadcast returns false when no receiver matches, and only then does the service
		// post a notification.
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private Intent tapNotification() {
		// The Intent saved in the first notification's PendingIntent, which is what a tap would
		// start.
		return shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
	}

	private AlertDialog shownDialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("India won the toss", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		return dialog;
	}

	@Test
	public void messageToMainInFrontShowsDialogAndNoNotification() {
		Robolectric.setupActivity(MainActivity.class);
		push();
		assertEquals("Toss", ((TextView) shownDialog().findViewById(R.id.alertTitle)).getText().toString());
		// No notification means sendBroadcast found a receiver on the resumed main screen.
		assertEquals(0, notifications().size());
	}

	@Test
	public void messageToPausedMainPostsNotificationWhoseIntentShowsDialogThatRefetches() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Backend.waitFor(() -> !controller.get().isLoading);
		// The paused screen is expected to receive nothing, so the push falls back to a
		// notification.
		controller.pause();
		push();
		// Hands the tap's intent to the existing activity through onNewIntent, as a tap with main
		// already open would.
		controller.newIntent(tapNotification());
		shadowOf(Looper.getMainLooper()).idle();
		shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click goes through the dialog's handler: run tasks until a request is in flight,
		// before its answer can come.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!controller.get().isLoading && !looper.isIdle()) {
			looper.runOneTask();
		}
		// The test fails here if the looper ran empty without any task setting isLoading.
		assertTrue(controller.get().isLoading);
	}

	@Test
	public void coldStartFromNotificationShowsDialogAndResumeClearsNotifications() {
		push();
		// No main screen existed when the push came, so it became a notification; its intent now
		// starts main, whose onCreate is expected to show the dialog.
		Robolectric.buildActivity(MainActivity.class, tapNotification()).setup();
		shownDialog();
		// Zero after setup means resuming main cleared the notification that push posted.
		assertEquals(0, notifications().size());
	}
}
