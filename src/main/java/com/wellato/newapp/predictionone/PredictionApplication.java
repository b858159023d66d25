package com.wellato.newapp.predictionone;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up ImageLoader for the team flags, with a placeholder while a flag loads or when it has
 * no address.
 */
public class PredictionApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.flag_placeholder)
				.showImageForEmptyUri(R.drawable.flag_placeholder)
				.showImageOnFail(R.drawable.flag_placeholder)
				.build();
		// displayImage fails unless init ran first; Application.onCreate runs before any activity,
		// so the flags in FragmentPrediction find the loader set up.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}
}
