/*
 * Shared static values: preference and intent key names, request tags, AdMob and Flickr
 * identifiers, user-facing error messages and Twitter settings. Final members are fixed keys.
 * Non-final members are plain mutable statics that any code can reassign at run time, and every
 * reader sees the latest value.
 */
package com.brabelor.newslib.utilities;

public class AppConstants {

	public static final String FIRST_TIME = "FIRST_TIME";
	public static final String COUNT = "COUNT";
	public static final String NOTIFICATION_PAYLOAD = "NOTIFICATION_PAYLOAD";
	
	public static final String tag_string_req = "string_req";
	public static final String tag_json_obj = "jobj_req";
	public static final String tag_json_arry = "jarray_req";

	public static final String ADMOB_APP_ID_TAG = "ADMOB_APP_ID_TAG";
	public static final String ADMOB_BANNER_TAG = "ADMOB_BANNER_TAG";
	public static final String ADMOB_INTERSTITIALS_TAG = "ADMOB_INTERSTITIALS_TAG";
	public static final String ADMOB_NATIVE_ID_TAG = "ADMOB_NATIVE_ID_TAG";
	
	/**
	 * These start null and stay null until assigned at run time, so any reader must handle null.
	 */
	public static String ADMOB_BANNER_AD_ID = null;
	public static String ADMOB_INTERSTITIAL_AD_ID = null;
	public static String ADMOB_NATIVE_AD_ID = null;
	public static String ADMOB_APP_ID = null;
	/**
	 * Held as the text "false" rather than a boolean, so checks on it compare strings.
	 */
	public static String NATIVE_ADVANCE_REQUIRED = "false";
	
	/**
	 * No initializer, so both are null until something assigns them.
	 */
	public static String flickr_api_key;
	public static String flickr_user_id;

	public static final int NOTIFICATION_COUNT = 3;

	public static final String NOTIFICATION_MESSAGE = "NotificationMessage";

	/**
	 * Utilities.showNetworkErrorToast reads this field on each call, so reassigning it changes
	 * that toast's text.
	 */
	public static String NetworkErrorMessage = "Internet connection is not available";
	public static String ServerErrorMessage = "Server is not responding. Please try later.";
	public static String DataNotAvailable = "Data not available";
	public static String UnknownErrorOccurred = "Unknown Error Occurred";
	public static String FeedNotAvailable = "Unable to load the data. Try again later.";
	public static String FileNotFound = "Local File not found. Please try later.";

	public static final String TOKEN_REGISTRATION_TIME = "TOKEN_REGISTRATION_TIME";
	
	public static String twitter_consumer_key = "YOUR_TWITTER_CONSUMER_KEY";
	public static String twitter_secret_key = "YOUR_TWITTER_SECRET_KEY";
	public static String twitter_callback_url = "http://www.google.com";
	
	public static  String SAVED_TAGS = "SAVED_TAGS";
	
	public static String TIME = "TIME";
	
}
