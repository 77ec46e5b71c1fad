/*
 * Persists a Twitter access token and user name in a private SharedPreferences file and rebuilds
 * them for later sessions. storeAccessToken writes all three values in one commit,
 * resetAccessToken clears them, and the getters read them back. The editor field is reassigned on
 * each write, so the two write methods share it but keep nothing in it between calls.
 */
package com.brabelor.newslib.social.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

public class TwitterSession {
	private static final String TWEET_AUTH_KEY = "auth_key";
	private static final String TWEET_AUTH_SECRET_KEY = "auth_secret_key";
	private static final String TWEET_USER_NAME = "user_name";
	private static final String SHARED = "GaneshPref";
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor editor;

	public TwitterSession(Context context) {
		sharedPref = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
	}

	/**
	 * Save Tokens
	 * 
	 * @param accessToken
	 */
	public void storeAccessToken(AccessToken accessToken, String username) {
		editor = sharedPref.edit();
		editor.putString(TWEET_AUTH_KEY, accessToken.getToken());
		editor.putString(TWEET_AUTH_SECRET_KEY, accessToken.getTokenSecret());
		editor.putString(TWEET_USER_NAME, username);
		editor.commit();
	}

	/**
	 * Reset Access Tokens
	 */
	public void resetAccessToken() {
		// Putting null removes the key, so afterwards the string getters fall back to "" and
		// getAccessToken returns null.
		editor = sharedPref.edit();
		editor.putString(TWEET_AUTH_KEY, null);
		editor.putString(TWEET_AUTH_SECRET_KEY, null);
		editor.putString(TWEET_USER_NAME, null);
		editor.commit();
	}

	public String getUsername() {
		return sharedPref.getString(TWEET_USER_NAME, "");
	}

	public String getAuthKey() {
		return sharedPref.getString(TWEET_AUTH_KEY, "");
	}

	public String getAuthSecret() {
		return sharedPref.getString(TWEET_AUTH_SECRET_KEY, "");
	}

	public AccessToken getAccessToken() {
		String token = sharedPref.getString(TWEET_AUTH_KEY, null);
		String tokenSecret = sharedPref.getString(TWEET_AUTH_SECRET_KEY, null);
		// A token is built only when both halves are stored; a lone key or a lone secret yields
		// null.
		if (token != null && tokenSecret != null)
			return new AccessToken(token, tokenSecret);
		else
			return null;
	}

}
