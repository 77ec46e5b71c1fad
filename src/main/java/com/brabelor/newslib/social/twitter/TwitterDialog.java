/*
 * Builds a title-less dialog around a JavaScript-enabled web view and loads the URL from the
 * constructor, so the page starts loading before show is called. The client watches each
 * navigation: a URL that starts with the bundle's callback URL goes to the listener and closes the
 * dialog, and any other URL is left to the web view.
 */
package com.brabelor.newslib.social.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabelor.newslib.social.SocialBundle;

/**
 * Shows Twitter's authorisation page in a web view. The callback URL the page redirects to goes
 * to the listener's onComplete, a page that fails to load to its onError.
 */
public class TwitterDialog extends Dialog {

	String strUrl;
	TwitterManager.TwitterDialogListener listener;
	SocialBundle socialBundle;
	WebView webView;

	public TwitterDialog(Activity activity, String url,
			TwitterManager.TwitterDialogListener listener, SocialBundle socialBundle) {
		super(activity);
		this.strUrl = url;
		this.listener = listener;
		this.socialBundle = socialBundle;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A prefix match, so the callback URL still matches with the query parameters the
				// page appends; returning true keeps the web view from loading it.
				if (url.startsWith(TwitterDialog.this.socialBundle.twitter_callback_url)) {
					TwitterDialog.this.listener.onComplete(url);
					dismiss();
					return true;
				}
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Dismissing after reporting ends the dialog on the first load failure, so the
				// user is not left on a broken page.
				TwitterDialog.this.listener.onError(description);
				dismiss();
			}
		});
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(strUrl);
	}
}
