/*
 * Fetches the news list each time the view is created and keeps two lists in step: newsIds here
 * and the headings inside the adapter, filled in the same order so a row's position finds its id.
 * The request goes out from onCreateView, the answer arrives through onSuccess, and taps are
 * resolved by onItemClick. Nothing is shown until a Success answer arrives.
 */
package com.wellato.newapp.predictionone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.manager.RequestManager;
import com.wellato.newapp.predictionone.NewsDetailActivity;
import com.wellato.newapp.predictionone.R;
import com.wellato.newapp.predictionone.util.Global;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the news headings from Global.URL_NEWS. A tap opens NewsDetailActivity with the item's
 * id as "news_ID".
 */
public class FragmentNews extends Fragment implements RequestManager.RequestListener, AdapterView.OnItemClickListener {

	/**
	 * The inflated layout's root, kept so onSuccess can set the adapter when the answer comes
	 * back.
	 */
	ListView newsListView;
	ArrayList<String> newsIds = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		newsListView = (ListView) inflater.inflate(R.layout.fragment_news, container, false);
		newsListView.setOnItemClickListener(this);
		// Request code 1 is passed back to the listener methods, but none of them reads it.
		RequestManager.getInstance().get(Global.URL_NEWS, this, 1);
		return newsListView;
	}

	@Override
	public void onRequest() {

	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
		try {
			JSONObject jsonMain = new JSONObject(response);
			// A missing status gives an empty string from optString, so it fails this check like
			// any other status and leaves the old list as it is.
			if (jsonMain.optString("status").equals("Success")) {
				JSONArray jsonNews = jsonMain.getJSONArray("news_list");
				ArrayList<String> headings = new ArrayList<>();
				// Cleared before refilling so a second answer replaces the ids rather than
				// appending after them, which would shift every position.
				newsIds.clear();
				for (int i = 0; i < jsonNews.length(); i++) {
					newsIds.add(jsonNews.getJSONObject(i).getString("news_id"));
					headings.add(jsonNews.getJSONObject(i).getString("heading"));
				}
				newsListView.setAdapter(new ArrayAdapter<>(newsListView.getContext(), android.R.layout.simple_list_item_1, headings));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(String response, String url, int requestCode) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
		// position indexes newsIds directly: tapping row 1 sends the second entry's news_id, for
		// example "2".
		intent.putExtra("news_ID", newsIds.get(position));
		startActivity(intent);
	}
}
