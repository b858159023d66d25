/*
 * Stand-in for the volley manager library, which no registry serves. It hands each request on to
 * Volley and answers the listener on the main thread.
 */
package com.android.volley.manager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.Charset;
import java.util.Map;

public class RequestManager {

	public interface RequestListener {
		void onRequest();

		void onSuccess(String response, Map<String, String> headers, String url, int requestCode);

		void onError(String response, String url, int requestCode);
	}

	private static RequestManager instance;
	private final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

	private RequestManager() {
		queue.start();
	}

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public void get(String url, RequestListener listener, int requestCode) {
		send(Request.Method.GET, url, null, listener, requestCode);
	}

	/** Sends body as JSON. */
	public void post(String url, String body, RequestListener listener, int requestCode) {
		send(Request.Method.POST, url, body, listener, requestCode);
	}

	private void send(int method, final String url, String body, final RequestListener listener, final int requestCode) {
		listener.onRequest();
		queue.add(new JsonRequest<NetworkResponse>(method, url, body, new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
				listener.onSuccess(new String(response.data, Charset.forName(charset)), response.headers, url, requestCode);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error.networkResponse == null ? String.valueOf(error) : new String(error.networkResponse.data), url, requestCode);
			}
		}) {
			@Override
			protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
				return Response.success(response, null);
			}
		});
	}
}
