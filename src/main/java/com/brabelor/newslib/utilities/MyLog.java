package com.brabelor.newslib.utilities;

import android.util.Log;

/**
 * Logging of the news library, written through android.util.Log.
 */
public class MyLog {

	/**
	 * Both levels always log; nothing here turns them off.
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
