/*
 * Drives MainActivity under Robolectric and compares its screens with the same JSON the test
 * backend serves, read through Backend.info. Each test starts from openMain, which waits until
 * isLoading drops. Main-looper work runs only where a test calls idle or waitFor, so section
 * switches, clicks and answers take effect at those points.
 */
package com.wellato.newapp.predictionone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellato.newapp.predictionone.util.Global;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity main;
	JSONObject info;

	@Before
	public void openMain() throws Exception {
		// Cleared so the first test can pass only if MainActivity's own request fills these fields
		// again.
		Global.team_a = null;
		Global.caption_3 = null;
		main = Robolectric.setupActivity(MainActivity.class);
		info = Backend.info();
		Backend.waitFor(() -> !main.isLoading);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * check fires the radio group's listener; idle then runs whatever the switch posted, so
	 * findViewById sees the new section.
	 */
	private void showSection(int radioId) {
		((RadioGroup) main.findViewById(R.id.slide_menu_radio_group)).check(radioId);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOnPredictionFilledByItsOwnRequest() throws Exception {
		JSONObject prediction = info.getJSONObject("prediction");
		assertEquals("Prediction", main.getTitle().toString());
		assertEquals(prediction.getString("team_a"), text(R.id.teams_a_textView));
		assertEquals(prediction.getString("team_b"), text(R.id.teams_b_textView));
		// Time and stadium share one label, joined by a newline, as FragmentPrediction builds it.
		assertEquals(prediction.getString("time") + "\n" + prediction.getString("stadium"), text(R.id.match_detail_text_view));
		assertEquals(prediction.getString("caption_3"), text(R.id.prediction_status_text_view_2));
		assertEquals("WhatsApp: " + info.getString("whatsapp_number"), text(R.id.text_whatsapp));
		ImageView flag = main.findViewById(R.id.team_flag_2);
		// Flags load in the background, so this waits until team B's ImageView holds a bitmap
		// whose top-left pixel is 0xFFFFC107.
		Backend.waitFor(() -> flag.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) flag.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFFFC107);
	}

	@Test
	public void drawerSectionsShowTheirContentAndTitle() throws Exception {
		showSection(R.id.radio_schedule);
		assertEquals("Schedule", main.getTitle().toString());
		assertEquals(info.getString("schedule"), text(R.id.text_schedule));
		showSection(R.id.radio_package);
		assertEquals("Package", main.getTitle().toString());
		assertEquals(info.getJSONObject("package").getString("package_2"), text(R.id.text_package2));
		showSection(R.id.radio_news);
		assertEquals("News", main.getTitle().toString());
		showSection(R.id.radio_disclaimer);
		assertEquals("Disclaimer", main.getTitle().toString());
		// The disclaimer's root is the first child of the frame container.
		TextView disclaimer = (TextView) ((ViewGroup) main.findViewById(R.id.frame)).getChildAt(0);
		assertEquals(main.getString(R.string.disclaimer), disclaimer.getText().toString());
		// Returning to Prediction is expected to show the team names that the opening request
		// stored.
		showSection(R.id.radio_prediction);
		assertEquals("Prediction", main.getTitle().toString());
		assertEquals(info.getJSONObject("prediction").getString("team_a"), text(R.id.teams_a_textView));
	}

	@Test
	public void refreshRequestsAgainAndReturnsToPrediction() {
		showSection(R.id.radio_package);
		shadowOf(main).clickMenuItem(R.id.refresh);
		// isLoading is already true right after the menu click, before the looper runs the
		// request.
		assertTrue(main.isLoading);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Prediction", main.getTitle().toString());
		assertTrue(main.findViewById(R.id.teams_a_textView) != null);
	}

	@Test
	public void whatsAppLabelOpensChatWithLastTenDigits() {
		// Digits here are 9198765432109876543210; the expected link keeps +91 and only the last
		// ten, 9876543210.
		Global.whatsapp_number = "+91 98765-43210 ext 9876543210";
		main.findViewById(R.id.text_whatsapp).performClick();
		assertEquals("whatsapp://send?phone=+919876543210", shadowOf(main).getNextStartedActivity().getDataString());
		// With this set, startActivity throws when no activity matches, as on a device without
		// WhatsApp, and the test expects a toast.
		shadowOf(main.getApplication()).checkActivities(true);
		main.findViewById(R.id.text_whatsapp).performClick();
		assertEquals("WhatsApp not installed.", ShadowToast.getTextOfLatestToast());
		Global.whatsapp_number = "987654321";
		main.findViewById(R.id.text_whatsapp).performClick();
		Global.whatsapp_number = "98765 43210";
		main.findViewById(R.id.text_whatsapp).performClick();
		// A count of one means neither the nine-digit nor the spaced ten-digit number produced the
		// toast that the earlier click did.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void newsListsHeadingsAndOpensDetail() throws Exception {
		showSection(R.id.radio_news);
		ListView list = main.findViewById(R.id.news_list_view);
		Backend.waitFor(() -> list.getAdapter() != null);
		// Row 1 is the second news item; its id is expected to be "2".
		assertEquals("Rain likely in Mumbai", list.getAdapter().getItem(1));
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("news_ID"));
	}

	@Test
	public void backClosesOpenDrawerBeforeLeaving() {
		DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
		drawer.openDrawer(GravityCompat.START, false);
		main.onBackPressed();
		// The closing slide advances on each frame: let its time pass, then draw one frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// computeScroll moves the drawer to the end of its slide; without it isDrawerOpen would
		// still report open.
		drawer.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		// The first back press only closes the drawer, and the second one finishes the activity.
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
