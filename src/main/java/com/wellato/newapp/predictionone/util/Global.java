package com.wellato.newapp.predictionone.util;

/**
 * Backend addresses, all on BASE_URL, and the prediction data that SplashActivity and
 * MainActivity fill and the fragments show.
 */
public class Global {
	/** The backend stand-in (stubs/backend.py) on this machine. */
	public static final String BASE_URL = "http://localhost:8765/";
	public static final String URL_PREDICTION = BASE_URL + "prediction";
	public static final String URL_NEWS = BASE_URL + "news";
	public static final String URL_NEWS_DETAILS = BASE_URL + "news_detail";

	/**
	 * Null until first assigned; static, so they outlive activities and are shared by every screen
	 * in the process.
	 */
	public static String team_a, team_a_image, team_b, team_b_image, match, stadium, time;
	public static String caption_1, caption_2, caption_3, whatsapp_number;
	public static String package_1, package_2, package_3, schedule;
}
