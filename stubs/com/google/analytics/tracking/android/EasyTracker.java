/*
 * Stand-in for Google Analytics v3 (an analytics service, not served here): records and logs the
 * hits it is given and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	private static EasyTracker instance;
	final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private final Map<String, String> fields = new HashMap<String, String>();

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	/**
	 * The hit is only kept in memory and logged, whereas the library dispatches it to Google
	 * Analytics.
	 */
	public synchronized void send(Map<String, String> hit) {
		Map<String, String> recorded = new HashMap<String, String>(fields);
		recorded.putAll(hit);
		hits.add(recorded);
		Log.d("EasyTracker", "hit " + recorded);
	}

	public void activityStart(Activity activity) {
		Log.d("EasyTracker", "start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.d("EasyTracker", "stop " + activity.getClass().getSimpleName());
	}
}
