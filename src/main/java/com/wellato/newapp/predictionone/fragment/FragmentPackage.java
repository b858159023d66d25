/*
 * Copies the three package texts from Global into their labels each time the view is created; a
 * field that is still null, as before any fetch, shows as an empty label.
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

public class FragmentPackage extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_package, container, false);
		((TextView) view.findViewById(R.id.text_package1)).setText(Global.package_1);
		((TextView) view.findViewById(R.id.text_package2)).setText(Global.package_2);
		((TextView) view.findViewById(R.id.text_package3)).setText(Global.package_3);
		return view;
	}
}
