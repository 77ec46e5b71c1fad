/*
 * Keeps a static reference to itself from onCreate and creates the Volley queue lazily on first
 * use. getInstance returns null if it is called before the application's onCreate has run.
 */
package com.brabelor.newslib;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue that the library's requests share.
 */
public class NewsApplication extends Application {

	private static NewsApplication mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized NewsApplication getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// The tag lets a caller cancel its own requests later through the queue's cancelAll(tag).
		req.setTag(tag);
		getRequestQueue().add(req);
	}
}
