/*
 * Checks SplashActivity's timed start and its fallbacks. The first test shows that nothing starts
 * before 3 seconds of looper time, then that the answer lands in SplashActivity.number and Global
 * before MainActivity is started. The second calls the listener methods directly to show that an
 * error and an unreadable answer both still lead to MainActivity.
 */
package com.wellato.newapp.predictionone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellato.newapp.predictionone.util.Global;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void fetchesPredictionAfterDelayThenOpensMain() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// 2900 ms and then 100 ms bracket the delay: nothing has started at 2.9 s, and the request
		// goes out by 3.0 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Backend.waitFor(splash::isFinishing);
		JSONObject info = Backend.info();
		assertEquals(info.getString("whatsapp_number"), SplashActivity.number);
		assertEquals(info.getJSONObject("prediction").getString("team_b"), Global.team_b);
		assertEquals(info.getJSONObject("package").getString("package_3"), Global.package_3);
		assertEquals(info.getString("schedule"), Global.schedule);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void opensMainWhenRequestFailsOrAnswerIsUnreadable() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Called directly, with no network involved; the arguments mirror what a failed request
		// would pass.
		splash.onError(null, Global.URL_PREDICTION, 1);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// "<html>" is not JSON, so parsing fails, and MainActivity is still expected to start.
		splash.onSuccess("<html>", null, Global.URL_PREDICTION, 1);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
