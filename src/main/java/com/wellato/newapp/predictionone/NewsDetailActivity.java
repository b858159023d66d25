/*
 * Shows one news article. initControls reads news_ID from the launching intent and posts it to the
 * news-details URL as a JSON body {"news_id": id}. onSuccess then fills the heading and renders
 * the article HTML in a transparent WebView. The WhatsApp link follows the same last-ten-digits
 * rule as MainActivity, using Global.whatsapp_number.
 */
package com.wellato.newapp.predictionone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.manager.RequestManager;
import com.wellato.newapp.predictionone.util.Global;

import java.util.Map;

import org.json.JSONObject;

public class NewsDetailActivity extends AppCompatActivity implements RequestManager.RequestListener, View.OnClickListener {

	TextView headingTextView, whatsAppTextView;
	WebView contentWebView;
	/**
	 * Static, so it holds the id of the most recently opened article across instances.
	 */
	static String news_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.green_shape));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initControls();
	}

	public void initControls() {
		headingTextView = findViewById(R.id.news_heading_textview);
		contentWebView = findViewById(R.id.news_detail_textview);
		whatsAppTextView =  findViewById(R.id.text_whatsapp);

		contentWebView.setBackgroundColor(Color.TRANSPARENT);
		contentWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		// The view's tag supplies the label prefix, and the number is whatever the last prediction
		// fetch stored in Global.
		whatsAppTextView.setText( whatsAppTextView.getTag().toString()+Global.whatsapp_number);
		whatsAppTextView.setOnClickListener(this);
		news_ID = getIntent().getStringExtra("news_ID");

				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("news_id", news_ID);
					// Request code 1. If building the JSON throws, the empty catch skips the
					// request, and the screen keeps its layout defaults.
					RequestManager.getInstance().post(Global.URL_NEWS_DETAILS, jsonObject.toString(), this, 1);
				} catch (Exception e) {

				}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequest() {

	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
		try {

			JSONObject jsonMain = new JSONObject(response);
			// Any other status leaves the heading and the WebView unchanged.
			if (jsonMain.optString("status").equals("Success")) {
				JSONObject jsonObject = jsonMain.getJSONObject("news_detail");
				headingTextView.setText(jsonObject.getString("heading"));
				String htmlString = jsonObject.getString("content");
				// Scales headings down two levels and makes images fit the width. The plain-text
				// patterns match both opening and closing tags, so "<h1>Title</h1>" becomes
				// "<h3>Title</h3>", and every "<img" gains an inline max-width:100% style.
				htmlString = htmlString.replaceAll("<h1","<h3").replaceAll("<h2","<h4").replaceAll("h1>","h3>").replaceAll("h2>","h4>").replaceAll("<img",
						"<img style=\"max-width:100%;height:auto;\"  ");

				// Wraps the content in a body with white, justified text, which shows against the
				// transparent WebView background set in initControls.
				contentWebView.loadDataWithBaseURL(null, String.format("<html><body style='text-align:justify;color:white; '>%s</body></html>",
						htmlString), "text/html", "utf-8", null);
			}
		} catch (Exception e) {
			// Parse failures are absorbed here, leaving whatever the views already showed.
			e.toString();
		}
	}

	/**
	 * A failed request changes nothing on screen.
	 */
	@Override
	public void onError(String response, String url, int requestCode) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_whatsapp) {
			String number = Global.whatsapp_number;
			// Same rule as MainActivity: the last ten characters must all be digits, and they are
			// dialled with +91.
			if (number.length() >= 10) {
				number = number.substring(number.length() - 10);
				if (number.matches("\\d+")) {//it is digits only
					try {
						String url = "whatsapp://send?phone=+91" + number;
						Uri uri = Uri.parse(url);
						Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(sendIntent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(this, "WhatsApp not installed.", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		}
	}
}
