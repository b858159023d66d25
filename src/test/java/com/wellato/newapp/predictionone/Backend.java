package com.wellato.newapp.predictionone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** The backend stand-in's data, and a bounded wait for its answers on the paused main looper. */
class Backend {

	static JSONObject info() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend.json")), "UTF-8")).getJSONObject("prediction_info");
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds of 100 ms, about ten seconds; each round runs the main-thread tasks
		// where answers are delivered.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
