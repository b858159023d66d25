package com.wellato.newapp.predictionone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): does the host's part only. It creates SplashActivity, lets its delay and
 * request pass, follows it to MainActivity and prints that screen's title and texts. Its name
 * keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// The splash request goes out after 3 seconds of looper time; idleFor passes that delay
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Backend.waitFor(splash::isFinishing);
		// Built from the intent the splash started, so MainActivity gets the same extras as on a
		// device.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> !main.isLoading);
		System.out.println(main.getTitle());
		print(main.findViewById(R.id.frame));
		print(main.findViewById(R.id.text_whatsapp));
	}

	/**
	 * Depth-first, so texts print in layout order; views that are neither kind are skipped.
	 */
	private void print(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
