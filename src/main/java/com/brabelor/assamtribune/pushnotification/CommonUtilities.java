package com.brabelor.assamtribune.pushnotification;

import android.content.Context;
import android.content.Intent;

/**
 * Helpers of the push service.
 */
public final class CommonUtilities {

	static final String DISPLAY_MESSAGE_ACTION = "com.brabelor.assamtribune.DISPLAY_MESSAGE";
	static final String EXTRA_MESSAGE = "message";

	/**
	 * Broadcasts a push status message to any screen that listens for it.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		// Every receiver registered for this action gets the text under "message"; with none
		// registered it is dropped.
		context.sendBroadcast(intent);
	}
}
