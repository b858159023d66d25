/*
 * Shows the fixed disclaimer layout; it reads no data, sends no request and keeps no state.
 */
package com.wellato.newapp.predictionone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellato.newapp.predictionone.R;

public class FragmentDisclaimer extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Attaching stays false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_disclaimer, container, false);
	}
}
