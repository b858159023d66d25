/*
 * Opens NewsDetailActivity with an id the backend does not know and with id 1, and checks that
 * only the known id fills the heading and loads HTML into the WebView. It then checks the WhatsApp
 * label's link and that the home button finishes the activity.
 */
package com.wellato.newapp.predictionone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellato.newapp.predictionone.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

	/**
	 * Puts news_ID in the starting intent, as FragmentNews does, and runs the activity through
	 * setup to the resumed state.
	 */
	private NewsDetailActivity open(String newsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("news_ID", newsId);
		return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
	}

	@Test
	public void showsPostedNewsOnlyForKnownIdAndGoesBack() throws Exception {
		// Set here so the link checked below is known: +91 followed by these ten digits.
		Global.whatsapp_number = "+91 9876543210";
		NewsDetailActivity unknown = open("99");
		NewsDetailActivity news = open("1");
		TextView heading = news.findViewById(R.id.news_heading_textview);
		// The wait idles the main looper for both requests, so id 99's views are checked only
		// after its answer could have come.
		Backend.waitFor(() -> heading.length() > 0);
		assertEquals("India name squad for the ODIs", heading.getText().toString());
		// Holds the data of the last loadDataWithBaseURL call; null, as for id 99, means nothing
		// was ever loaded.
		String html = shadowOf((WebView) news.findViewById(R.id.news_detail_textview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h3>Squad</h3><p>India keep 100% of"));
		assertEquals("", ((TextView) unknown.findViewById(R.id.news_heading_textview)).getText().toString());
		assertNull(shadowOf((WebView) unknown.findViewById(R.id.news_detail_textview)).getLastLoadDataWithBaseURL());

		news.findViewById(R.id.text_whatsapp).performClick();
		assertEquals("whatsapp://send?phone=+919876543210", shadowOf(news).getNextStartedActivity().getDataString());
		shadowOf(news).clickMenuItem(android.R.id.home);
		assertTrue(news.isFinishing());
	}
}
