/*
 * Stand-in for Google Analytics v3 (an analytics service, not served here): hands out the one
 * tracker, which records hits and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics(context);
	}

	/**
	 * Every tracking id shares this one tracker, and the last id set wins; the library keeps a
	 * tracker per id.
	 */
	public EasyTracker getTracker(String trackingId) {
		EasyTracker tracker = EasyTracker.getInstance(context);
		tracker.set("&tid", trackingId);
		return tracker;
	}
}
