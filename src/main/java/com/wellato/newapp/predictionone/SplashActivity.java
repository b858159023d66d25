/*
 * Shows the splash layout for three seconds, then fetches the prediction endpoint. On a "Success"
 * response it copies the fields into Global and keeps the WhatsApp number in its own static
 * number, which MainActivity reads for its first label. Whether the request succeeds, fails or
 * cannot be parsed, it ends by opening MainActivity and finishing. At start it also requests the
 * Firebase messaging token and subscribes to the push topic.
 */
package com.wellato.newapp.predictionone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.manager.RequestManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wellato.newapp.predictionone.util.Global;

import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements Runnable, RequestManager.RequestListener {

	/**
	 * Set only in onSuccess and read by MainActivity.onCreate. It stays null until a successful
	 * response arrives.
	 */
	public static String number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Posting this Runnable to a view calls run() on the main thread after 3000 ms. onDestroy
		// removes it again.
		findViewById(R.id.textView1).postDelayed(this, 3000);
		FirebaseInstanceId.getInstance().getToken();
		FirebaseMessaging.getInstance().subscribeToTopic("cricket_prediction");
	}

	@Override
	protected void onDestroy() {
		// Removing the callback stops run() from starting a request after the activity has been
		// destroyed.
		findViewById(R.id.textView1).removeCallbacks(this);
		super.onDestroy();
	}

	@Override
	public void run() {
		RequestManager.getInstance().get(Global.URL_PREDICTION, this, 1);
	}

	@Override
	public void onRequest() {

	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
		try {
			JSONObject jsonPrediction = new JSONObject(response);
			if (jsonPrediction.optString("status").equals("Success")) {
				JSONObject jsonMain = jsonPrediction.getJSONObject("prediction_info");
				JSONObject jsonPredictionInner = jsonMain.getJSONObject("prediction");
				Global.team_a = jsonPredictionInner.getString("team_a");
				Global.team_a_image = jsonPredictionInner.getString("team_a_image");
				Global.team_b = jsonPredictionInner.getString("team_b");
				Global.team_b_image = jsonPredictionInner.getString("team_b_image");
				Global.match = jsonPredictionInner.getString("match");
				Global.stadium = jsonPredictionInner.getString("stadium");
				Global.time = jsonPredictionInner.getString("time");
				Global.caption_1 = jsonPredictionInner.getString("caption_1");
				Global.caption_2 = jsonPredictionInner.getString("caption_2");
				Global.caption_3 = jsonPredictionInner.getString("caption_3");
				// Stored here rather than in Global.whatsapp_number. The link's click handlers
				// read Global, which MainActivity fills on its own fetch.
				number = jsonMain.getString("whatsapp_number");
				JSONObject jsonPackageInner = jsonMain.getJSONObject("package");
				Global.package_1 = jsonPackageInner.getString("package_1");
				Global.package_2 = jsonPackageInner.getString("package_2");
				Global.package_3 = jsonPackageInner.getString("package_3");
				Global.schedule = jsonMain.getString("schedule");
			}
			// Reached for any parsed response, including a non-"Success" status, so the main
			// screen opens either way.
			finish();
			startActivity(new Intent(SplashActivity.this, MainActivity.class));
		} catch (Exception e) {
			// A missing key or malformed JSON lands here. Fields assigned before the failure keep
			// their new values.
			openMainActivity();
		}
	}

	@Override
	public void onError(String response, String url, int requestCode) {
		openMainActivity();
	}

	private void openMainActivity() {
		//called when the request fails or the response can't be parsed
		startActivity(new Intent(SplashActivity.this, MainActivity.class));
		finish();
	}

}
