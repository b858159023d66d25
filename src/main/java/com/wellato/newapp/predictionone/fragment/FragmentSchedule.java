/*
 * Shows Global.schedule in a layout whose root is a single TextView, read once when the view is
 * created; a null schedule shows as empty.
 */
package com.wellato.newapp.predictionone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellato.newapp.predictionone.R;
import com.wellato.newapp.predictionone.util.Global;

public class FragmentSchedule extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast holds only while fragment_schedule's root is a TextView; wrapping it in another
		// view would throw ClassCastException here.
		TextView scheduleTextView = (TextView) inflater.inflate(R.layout.fragment_schedule, container, false);
		scheduleTextView.setText(Global.schedule);
		return scheduleTextView;
	}
}
