/*
 * Reads Global once, when the view is created, so the screen shows whatever the last fetch stored.
 * Team names and captions go into TextViews, where a null field shows as empty, while time and
 * stadium are joined on two lines. ImageLoader fetches both flag images in the background after
 * the view is returned.
 */
package com.wellato.newapp.predictionone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellato.newapp.predictionone.R;
import com.wellato.newapp.predictionone.util.Global;

/**
 * Shows the prediction from Global in the views that MainActivity.onSuccess updates too.
 */
public class FragmentPrediction extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prediction, container, false);
		((TextView) view.findViewById(R.id.teams_a_textView)).setText(Global.team_a);
		((TextView) view.findViewById(R.id.teams_b_textView)).setText(Global.team_b);
		((TextView) view.findViewById(R.id.match_detail_text_view)).setText(Global.time + "\n" + Global.stadium);
		((TextView) view.findViewById(R.id.prediction_status_text_view_0)).setText(Global.caption_1);
		((TextView) view.findViewById(R.id.prediction_status_text_view_1)).setText(Global.caption_2);
		((TextView) view.findViewById(R.id.prediction_status_text_view_2)).setText(Global.caption_3);
		// ImageLoader must already be initialised, which PredictionApplication.onCreate does; a
		// null or empty address, a failed load and the time while loading all show the placeholder
		// set there.
		ImageLoader.getInstance().displayImage(Global.team_a_image, (ImageView) view.findViewById(R.id.team_flag_1));
		ImageLoader.getInstance().displayImage(Global.team_b_image, (ImageView) view.findViewById(R.id.team_flag_2));
		return view;
	}
}
