/*
 * Hosts the main screen: a drawer whose header radio group swaps one of five sections into the
 * frame, and a WhatsApp link. The screen fetches the prediction endpoint on resume, on refresh, on
 * restart and when a push dialog's OK is pressed. onSuccess copies the parsed JSON into Global's
 * static fields and writes them into any matching views currently on screen. isLoading is set in
 * onRequest and cleared in onSuccess or onError, and it skips new fetches while one is
 * outstanding. Push messages arrive as the launch intent's action, as local broadcasts while
 * resumed, or through onNewIntent, and each shows an AlertDialog.
 */
package com.wellato.newapp.predictionone;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.manager.RequestManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wellato.newapp.predictionone.fragment.FragmentDisclaimer;
import com.wellato.newapp.predictionone.fragment.FragmentNews;
import com.wellato.newapp.predictionone.fragment.FragmentPackage;
import com.wellato.newapp.predictionone.fragment.FragmentPrediction;
import com.wellato.newapp.predictionone.fragment.FragmentSchedule;
import com.wellato.newapp.predictionone.util.Global;
import com.wellato.newapp.predictionone.util.NotificationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener, RadioGroup.OnCheckedChangeListener, RequestManager.RequestListener, View.OnClickListener {
	private Handler mHandler;
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	/**
	 * Static, so the selected section outlives this instance. onRestart resets it to 0 without
	 * reloading, so it can disagree with the section on screen.
	 */
	private static int navItemIndex;

	/**
	 * Fragment tag passed to every replace(). It is assigned only in initControls, to
	 * TAG_PREDICTION, so whichever section is loaded carries that tag.
	 */
	private static String CURRENT_TAG;
	private static final String TAG_PREDICTION = "fragment_prediction";
	private static final String TAG_SCHEDULE = "fragment_schedule";
	private static final String TAG_PACKAGE = "fragment_package";
	private static final String TAG_NEWS = "fragment_news";
	private static final String TAG_UPCOMING_MATCHES = "fragment_upcomingMatches";
	private static final String TAG_DISCLAIMER = "fragment_disclaimer";

	RadioGroup radioGroup_menu;
	TextView whatsApptextView;
	/**
	 * True from onRequest until onSuccess or onError. onResume, the refresh item and onRestart
	 * check it so that a second request is not started while one is in flight.
	 */
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		whatsApptextView = findViewById(R.id.text_whatsapp);
		// The view's tag holds the label prefix, and the number is the one SplashActivity stored.
		// onSuccess later rewrites this text with Global.whatsapp_number.
		whatsApptextView.setText(whatsApptextView.getTag().toString() + SplashActivity.number);
		whatsApptextView.setOnClickListener(this);
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		initControls();
		// Must run after initControls, which creates mHandler and sets navItemIndex to 0, so the
		// first screen is always the prediction section.
		loadHomeFragment();

		Intent i = getIntent();
		// A launch intent with this action carries a push title and message. They are shown in a
		// dialog with black text, wrapped in a font tag and parsed by Html.fromHtml.
		if (i.getAction() != null) {
			if (i.getAction().equals("cricket_push_dialog_alex_cric")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String title = i.getStringExtra("title");
				String msg = i.getStringExtra("message");
				builder.setTitle(Html.fromHtml("<font color='#000000'>" + title + "</font>"));
				builder.setMessage(Html.fromHtml("<font color='#000000'>" + msg + "</font>"));

				builder.setPositiveButton(
						"OK",
						null);
				builder.show();
			}
		}

		// Built here but registered only between onResume and onPause, so broadcast dialogs appear
		// only while this screen is in the foreground.
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// The registration event subscribes to the same messaging topic that
				// SplashActivity subscribes to at start.
				if (intent.getAction().equals("registrationComplete")) {
					FirebaseMessaging.getInstance().subscribeToTopic("cricket_prediction");
				} else if (intent.getAction().equals("pushNotification")) {
					String title = intent.getStringExtra("title");
					String msg = intent.getStringExtra("message");
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setTitle(Html.fromHtml("<font color='#000000'>" + title + "</font>"));
					builder.setMessage(Html.fromHtml("<font color='#000000'>" + msg + "</font>"));

					builder.setPositiveButton(
							"OK",
							null);
					builder.show();
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One receiver is registered under two filters. The single unregisterReceiver call in
		// onPause removes it for both actions.
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
				new IntentFilter("registrationComplete"));
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
				new IntentFilter("pushNotification"));
		NotificationUtils.clearNotifications(getApplicationContext());
		// Request code 1 marks the prediction fetch. Because of the isLoading check, onRestart
		// followed by onResume does not send two requests when the first has already called
		// onRequest.
		if (!isLoading) {
			RequestManager.getInstance().get(Global.URL_PREDICTION, this, 1);
		}
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void initControls() {
		// Resets the selection to the prediction section. It must run before loadHomeFragment,
		// because the mHandler that loadHomeFragment posts to is created here.
		CURRENT_TAG = TAG_PREDICTION;
		navItemIndex = 0;
		mHandler = new Handler();
		NavigationView navigationView = findViewById(R.id.nav_view);
		// The section selector is a radio group inside the navigation header view.
		// onCheckedChanged therefore drives section changes, not the drawer menu items.
		radioGroup_menu = navigationView.getHeaderView(0).findViewById(R.id.slide_menu_radio_group);
		radioGroup_menu.setOnCheckedChangeListener(this);
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.refresh) {
			if (!isLoading) {
				RequestManager.getInstance().get(Global.URL_PREDICTION, this, 1);
			}
			// Refresh also returns to the prediction section, checking its radio button. When
			// already there, check() does nothing, so only the data request runs.
			radioGroup_menu.check(R.id.radio_prediction);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// Drawer menu items only close the drawer and do not change the section.
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	public void loadHomeFragment() {
		// Posting defers the transaction to a later pass of the main loop, after the current
		// callback returns. commitAllowingStateLoss lets the commit go ahead even if the activity
		// state has already been saved.
		Runnable mPendingRunnable = new Runnable() {
			@Override
			public void run() {
				Fragment fragment = getHomeFragment();
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
						android.R.anim.fade_out);
				fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
				fragmentTransaction.commitAllowingStateLoss();
			}
		};
		mHandler.post(mPendingRunnable);
	}

	/**
	 * Maps navItemIndex to a new fragment and sets the toolbar title. For example, index 3 gives
	 * the news title and a FragmentNews. Any value outside 0 to 4 returns a FragmentPrediction
	 * without changing the title.
	 */
	private Fragment getHomeFragment() {
		switch (navItemIndex) {
			case 0:
				setTitle(getString(R.string.home_title_pridiction));
				return new FragmentPrediction();

			case 1:
				setTitle(getString(R.string.home_title_schedule));
				return new FragmentSchedule();

			case 2:
				setTitle(getString(R.string.home_title_package));
				return new FragmentPackage();

			case 3:
				setTitle(getString(R.string.home_title_news));
				return new FragmentNews();

			case 4:
				setTitle(getString(R.string.home_title_disclaimer));
				return new FragmentDisclaimer();
			default:
				return new FragmentPrediction();
		}
	}

	/**
	 * Each known radio id sets navItemIndex and reloads the frame. Any other id, such as -1 when
	 * the group is cleared, only closes the drawers.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawers();
		if (checkedId == R.id.radio_prediction) {
			navItemIndex = 0;
			loadHomeFragment();
		} else if (checkedId == R.id.radio_schedule) {
			navItemIndex = 1;
			loadHomeFragment();
		} else if (checkedId == R.id.radio_package) {
			navItemIndex = 2;
			loadHomeFragment();
		} else if (checkedId == R.id.radio_news) {
			navItemIndex = 3;
			loadHomeFragment();
		} else if (checkedId == R.id.radio_disclaimer) {
			navItemIndex = 4;
			loadHomeFragment();
		}
	}

	@Override
	public void onRequest() {
		isLoading = true;
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
		// Cleared before parsing, so a malformed response cannot leave the flag stuck and block
		// later fetches.
		isLoading = false;
		try {
			JSONObject jsonPrediction = new JSONObject(response);
			// Only a "Success" status updates anything. getString and getJSONObject throw on a
			// missing key, and the empty catch below absorbs it. Fields assigned before the
			// missing key keep their new values while later ones keep their old ones: with no
			// "package" object, the WhatsApp number is updated but package_1 to package_3 are not.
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
				Global.whatsapp_number = jsonMain.getString("whatsapp_number");
				JSONObject jsonPackageInner = jsonMain.getJSONObject("package");
				Global.package_1 = jsonPackageInner.getString("package_1");
				Global.package_2 = jsonPackageInner.getString("package_2");
				Global.package_3 = jsonPackageInner.getString("package_3");
				Global.schedule = jsonMain.getString("schedule");

				// findViewById searches the whole activity, including the views of whichever
				// fragment is attached. Each null check lets this code update only the views that
				// the current section actually shows.
				if (findViewById(R.id.teams_a_textView) != null) {
					((TextView) findViewById(R.id.teams_a_textView)).setText(Global.team_a);
				}
				if (findViewById(R.id.teams_b_textView) != null) {
					((TextView) findViewById(R.id.teams_b_textView)).setText(Global.team_b);
				}
				if (findViewById(R.id.match_detail_text_view) != null) {
					((TextView) findViewById(R.id.match_detail_text_view)).setText(Global.time + "\n" + Global.stadium);
				}
				if (findViewById(R.id.prediction_status_text_view_0) != null) {
					((TextView) findViewById(R.id.prediction_status_text_view_0)).setText(Global.caption_1);
				}
				if (findViewById(R.id.prediction_status_text_view_1) != null) {
					((TextView) findViewById(R.id.prediction_status_text_view_1)).setText(Global.caption_2);
				}
				if (findViewById(R.id.prediction_status_text_view_2) != null) {
					((TextView) findViewById(R.id.prediction_status_text_view_2)).setText(Global.caption_3);
				}
				if (findViewById(R.id.text_whatsapp) != null) {
					TextView textView = findViewById(R.id.text_whatsapp);
					textView.setText(textView.getTag().toString() + Global.whatsapp_number);
				}
				if (findViewById(R.id.text_package1) != null) {
					((TextView) findViewById(R.id.text_package1)).setText(Global.package_1);
				}
				if (findViewById(R.id.text_package2) != null) {
					((TextView) findViewById(R.id.text_package2)).setText(Global.package_2);
				}
				if (findViewById(R.id.text_package3) != null) {
					((TextView) findViewById(R.id.text_package3)).setText(Global.package_3);
				}
				// ImageLoader fetches the flag image from the URL in the response and sets it on
				// the view.
				if (findViewById(R.id.team_flag_1) != null) {
					ImageView imageView = findViewById(R.id.team_flag_1);
					ImageLoader.getInstance().displayImage(Global.team_a_image, imageView);
				}
				if (findViewById(R.id.team_flag_2) != null) {
					ImageView imageView = findViewById(R.id.team_flag_2);
					ImageLoader.getInstance().displayImage(Global.team_b_image, imageView);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(String response, String url, int requestCode) {
		// Only releases the loading guard. The screen and Global keep the values from the last
		// successful response.
		isLoading = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Shown only when the intent's "push" extra is true. Title and message are set as plain
		// text here, without the Html wrapping used in onCreate.
		if (intent.getBooleanExtra("push", false)) {
			String title = intent.getStringExtra("title");
			String message = intent.getStringExtra("message");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setTitle(title);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Pressing OK refetches the prediction without checking isLoading.
					RequestManager.getInstance().get(Global.URL_PREDICTION, MainActivity.this, 1);
				}
			});
			builder.show();
		}
	}

	@Override
	protected void onRestart() {
		// Resets the stored section to prediction before the restart, then refetches unless a
		// request is outstanding.
		navItemIndex = 0;
		super.onRestart();
		if (!isLoading) {
			RequestManager.getInstance().get(Global.URL_PREDICTION, MainActivity.this, 1);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_whatsapp) {
			String number = Global.whatsapp_number;
			if (number.length() >= 10) {
				number = number.substring(number.length() - 10);
				if (number.matches("\\d+")) {//it is digits only
					try {
						String url = "whatsapp://send?phone=+91" + number;
						Uri uri = Uri.parse(url);
						Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
						// If no app handles the whatsapp: scheme, startActivity throws
						// ActivityNotFoundException, and the catch turns it into a toast.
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
