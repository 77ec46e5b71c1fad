/*
 * Serializable carrier of the text, links, Twitter credentials, callback URL and icon resource
 * that the sharing manager and Twitter manager read from.
 */
package com.brabelor.newslib.social;

import java.io.Serializable;

public class SocialBundle implements Serializable {

	public String PostMessage;
	public String ulink;
	public String plink;
	public String app_name;
	public String caption;

	public String twitter_consumer_key = "YOUR_TWITTER_CONSUMER_KEY";
	public String twitter_secret_key = "YOUR_TWITTER_CONSUMER_SECRET";
	public String twitter_callback_url = "http://www.google.com";

	public int res_drawable_twitter_icon;

}
