/*
 * Runs the Twitter side of sharing with twitter4j: OAuth login through a web dialog, persistence
 * of the token via TwitterSession, and a compose dialog that posts a status. authorize fetches a
 * request token on a background thread and, through mHandler, opens TwitterDialog on the
 * authorization URL; the value that dialog passes to onComplete goes to processToken, which
 * extracts the verifier, exchanges it for an access token, stores it with the screen name and then
 * shows the compose dialog. postToTwitter sends the edited text on another thread and reports
 * through TweetHandler. Network calls run on worker threads while dialogs and toasts come from the
 * two Handlers, and mRequestToken must be set by authorize before processToken runs.
 */
package com.brabelor.newslib.social.twitter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabelor.newslib.social.SocialBundle;

import java.util.Properties;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.conf.PropertyConfiguration;

public class TwitterManager {

	public Status status;
	/**
	 * Filled by processToken from verifyCredentials; its screen name is stored alongside the
	 * access token.
	 */
	public User user;
	/**
	 * Filled by isAccessTokenAvailable or processToken, and checked by resetAccessToken to decide
	 * whether there is anything to clear.
	 */
	private AccessToken mAccessToken;
	/**
	 * Set by authorize's worker thread and consumed by processToken for the access-token exchange.
	 */
	private RequestToken mRequestToken;

	private ProgressDialog mProgressDialog;
	private TwitterSession mTwitterSession;
	Twitter mTwitter;

	ConfigurationBuilder conf_Builder = null;
	/**
	 * Set only by setTwitterCredential and read only by updateStatus when mTwitter is null.
	 */
	Configuration configuration = null;
	/**
	 * Message stored by setTweetData and used to prefill the compose dialog after a successful
	 * login.
	 */
	String TweetMessage;
	
	SocialBundle socialBundle;
	Activity activity;
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that constructs this manager; worker threads send their results here to touch dialogs and
	 * toasts. what 1 is an error whose arg1 picks the text, what 2 is a connection failure, and
	 * what 0 continues: arg1 1 opens the login dialog on the URL in msg.obj, any other arg1 shows
	 * the connected toast and the compose dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Closes the progress dialog shown by authorize or processToken before acting on the
			// result.
			mProgressDialog.dismiss();

			if (msg.what == 1) {
				java.lang.String ErrorMessage = "";
				// For example, a failed exchange in processToken sends what 1 with arg1 2 and so
				// shows the access-token error.
				if (msg.arg1 == 1) {
					ErrorMessage = "Error getting request token";
				} else if (msg.arg1 == 2) {
					ErrorMessage = "Error getting access token";
				} else {
					ErrorMessage = "Error in uploading image";
				}

				Toast.makeText(activity, "" + ErrorMessage, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 2) {
				Toast.makeText(activity,
						"Unable to connect, Please try later", Toast.LENGTH_SHORT).show();
			} else {
				if (msg.arg1 == 1) {
					showLoginDialog((String) msg.obj);
				} else {
					showUserConnectStatusAndShowDialog();
				}
			}

		}
	};

	/**
	 * Result codes from postToTwitter: 0 is success, 2 is a 403 from Twitter reported as a
	 * duplicate, and anything else is a failure.
	 */
	private Handler TweetHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String ErrorMessage = "";
			if (msg.what == 0) {
				ErrorMessage = "Status updated on twitter.";
			} else if (msg.what == 2) {
				ErrorMessage = "Whoops! You already tweeted that... ";
			} else {
				ErrorMessage = "Post to Twitter failed";
			}
			Toast.makeText(activity, ErrorMessage, Toast.LENGTH_SHORT)
			.show();
			
		}
	};

	/**
	 * Builds a default twitter4j client with the bundle's consumer key and secret; the single
	 * progress dialog created here is reused by authorize and processToken.
	 */
	public TwitterManager(Activity activity, SocialBundle socialBundle) {
		this.activity = activity;
		this.socialBundle = socialBundle;
		TwitterFactory factory = new TwitterFactory();
		mTwitter = factory.getInstance();
		mTwitter.setOAuthConsumer(socialBundle.twitter_consumer_key,
				socialBundle.twitter_secret_key);
		this.mTwitterSession = new TwitterSession(activity);
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setTweetData(String Message){
		TweetMessage = Message;
	}
	
	/**
	 * Reloads the saved token into mAccessToken on every call, recreating the session first if
	 * resetAccessToken dropped it.
	 */
	public boolean isAccessTokenAvailable() {
		if (mTwitterSession == null) {
			mTwitterSession = new TwitterSession(activity);
		}
		mAccessToken = mTwitterSession.getAccessToken();
		if (mAccessToken != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does nothing unless this instance loaded or obtained a token; otherwise clears the saved
	 * token and drops the session, request token and access token.
	 */
	public void resetAccessToken() {
		if (mAccessToken != null) {
			mTwitterSession.resetAccessToken();
			mTwitterSession = null;
			mRequestToken = null;
			mAccessToken = null;
		}
	}

	public String getTwitterUserName() {

		return mTwitterSession.getUsername();

	}

	/**
	 * Fetching the request token is a network call, so it runs on a new thread; success sends what
	 * 0 with the authentication URL plus force_login=true, and any exception sends what 2, both
	 * with arg1 1.
	 */
	public void authorize() {
		mProgressDialog.setMessage("Connecting to twitter...");
		mProgressDialog.show();

		new Thread() {
			@Override
			public void run() {
				String authUrl = "";
				int what = 1;
				try {
					mRequestToken = mTwitter.getOAuthRequestToken(socialBundle.twitter_callback_url);
					authUrl = mRequestToken.getAuthenticationURL()
							+ "&force_login=true";
					what = 0;
				} catch (TwitterException e) {
					what = 2;
					e.printStackTrace();
				} catch (Exception e) {
					what = 2;
					e.printStackTrace();
				}
				mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0, authUrl));
			}
		}.start();
	}

	/*
	 * Method to show login dialog for user authentication.
	 */
	private void showLoginDialog(String url) {

		// onComplete hands the dialog's value to processToken, which treats it as the callback
		// URL; onError only shows a toast.
		final TwitterDialogListener listener = new TwitterDialogListener() {
			@Override
			public void onComplete(String value) {
				processToken(value);
			}

			@Override
			public void onError(String value) {
				Toast.makeText(activity,
						"Failed opening authorization page", Toast.LENGTH_SHORT)
						.show();
			}
		};

		new TwitterDialog(activity, url, listener, socialBundle)
				.show();
	}

	public interface TwitterDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	/**
	 * The verifier is parsed on the calling thread, then the exchange and verifyCredentials run on
	 * a worker. Success sends what 0 with arg1 2, leading to the connected toast and compose
	 * dialog; any exception sends what 1 with arg1 2, the access-token error. An empty verifier is
	 * still passed to the exchange.
	 */
	public void processToken(String pin) {
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.show();
		final String verifier = getVerifier(pin);
		new Thread() {
			@Override
			public void run() {

				int what = 1;

				try {
					mAccessToken = mTwitter.getOAuthAccessToken(mRequestToken,
							verifier);

					user = mTwitter.verifyCredentials();
					mTwitterSession.storeAccessToken(mAccessToken,
							user.getScreenName());
					if (mAccessToken != null) {
						mTwitterSession.storeAccessToken(mAccessToken,
								user.getScreenName());
					}
					what = 0;

				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(mHandler.obtainMessage(what, 2, 0));
			}
		}.start();
	}

	/**
	 * Returns an empty string for null input or a URL that does not start with
	 * twitter_callback_url. Otherwise it takes the text after the first question mark, splits it
	 * on ampersands and looks only at the first two parameters; for example the callback followed
	 * by ?oauth_token=t&oauth_verifier=v yields v. Fewer than two parameters, or a parameter with
	 * nothing after its equals sign, raises an index exception that is caught and leaves the empty
	 * result.
	 */
	private String getVerifier(String url) {
		String oauthVerifier = "";

		if (null == url || !url.startsWith(socialBundle.twitter_callback_url)) {
			return oauthVerifier;
		} else {
			try {
				String[] urlParameters = url.split("\\?")[1].split("&");
				String part1 = urlParameters[0];
				String part2 = urlParameters[1];

				if (part1.startsWith("oauth_token")) {
					String oauthToken = urlParameters[0].split("=")[1];
				} else if (part2.startsWith("oauth_token")) {
					String oauthToken = urlParameters[1].split("=")[1];
				}

				if (part1.startsWith("oauth_verifier")) {
					oauthVerifier = urlParameters[0].split("=")[1];
				} else if (part2.startsWith("oauth_verifier")) {
					oauthVerifier = urlParameters[1].split("=")[1];
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return oauthVerifier;
	}

	/*
	 * Builds a configuration from the session's access token and the app credentials.
	 */
	public Configuration setTwitterCredential(TwitterSession ts) {
		Properties props = new Properties();
		props.put("oauth.accessToken", ts.getAccessToken().getToken());
		props.put("oauth.accessTokenSecret", ts.getAccessToken()
				.getTokenSecret());
		props.put("oauth.consumerKey", socialBundle.twitter_consumer_key);
		props.put("oauth.consumerSecret", socialBundle.twitter_secret_key);
		configuration = new PropertyConfiguration(props);
		return configuration;
	}

	/*
	 * Method to post any message on twitter
	 */
	public void updateStatus(String status) throws Exception {
		// The configuration-based client is built only when mTwitter is null, which then depends
		// on setTwitterCredential having set configuration.
		if (mTwitter == null)
			mTwitter = new TwitterFactory(configuration).getInstance();
		try {
			mTwitter.updateStatus(status);
		} catch (TwitterException e) {
			// Rethrown so postToTwitter can read the HTTP status code from the exception.
			throw e;
		}
	}

	/**
	 * Reached through mHandler after a successful token exchange; an empty stored name is shown as
	 * No Name, then the compose dialog opens with the message from setTweetData.
	 */
	protected void showUserConnectStatusAndShowDialog() {
		String username = getTwitterUserName();

		if(username.equals(""))
		{
			username = "No Name";	
		}
		
		Toast.makeText(activity,
				"Connected to twitter as "+username, Toast.LENGTH_SHORT)
		.show();		
		
		
		ShowPostMesageDialog(TweetMessage);
	}
	
	/**
	 * Builds the compose dialog in code: an icon and welcome row, a Message label, an EditText
	 * prefilled with PostMessage, and a row holding a remaining-character counter and the Tweet
	 * button. Focus goes to the button and the soft keyboard starts hidden.
	 */
	public void ShowPostMesageDialog(String PostMessage){

		AlertDialog.Builder PostMessageOnTwitterDialogBuilder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams mp_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams mw_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams mp_wc_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		root.setLayoutParams(mp_params);
		PostMessageOnTwitterDialogBuilder.setView(root);
		PostMessageOnTwitterDialogBuilder.setCancelable(true);	        
		final AlertDialog PostMessageOnTwitterDialog = PostMessageOnTwitterDialogBuilder.create();

		TextView txt_UserName = new TextView(activity);
		if (getTwitterUserName() != null) {
			txt_UserName.setText("Welcome : "
					+ getTwitterUserName());
		} else {
			txt_UserName.setText("Welcome : ");
		}
		txt_UserName.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 25));
		txt_UserName.setMaxLines(2);
		txt_UserName.setEllipsize(TextUtils.TruncateAt.END);
		txt_UserName.setGravity(Gravity.CENTER);
		txt_UserName.setTextColor(-1);
		txt_UserName.setTextSize(20);

		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setLayoutParams(mp_wc_params);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);

		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(socialBundle.res_drawable_twitter_icon);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 75));
		// With weightSum 100, the icon's weight 75 and the name's weight 25 split the row between
		// them.
		linearLayout.setWeightSum(100);
		linearLayout.addView(imageView);
		linearLayout.addView(txt_UserName);
		root.addView(linearLayout);

		TextView txtvw_message = new TextView(activity);   
		txtvw_message.setLayoutParams(mp_wc_params);
		txtvw_message.setText("Message :");
		txtvw_message.setTextColor(-1);
		txtvw_message.setTextSize(20);
		txtvw_message.setPadding(0, 15, 0, 0);
		root.addView(txtvw_message);

		final TextView txtCharacterCount = new TextView(activity); 
		// Zero width with weight 50 each lets the counter and the Tweet button share the second
		// row equally.
		txtCharacterCount.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 50));
		txtCharacterCount.setGravity(Gravity.CENTER);
		txtCharacterCount.setText("0");
		txtCharacterCount.setTextSize(20);

		final Button btn_tweet = new Button(activity);
		btn_tweet.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 50));
		btn_tweet.setText("Tweet");
		btn_tweet.setTextSize(20);
		LinearLayout linearLayout2 = new LinearLayout(activity);
		linearLayout2.setLayoutParams(mp_wc_params);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setWeightSum(100);
		linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout2.addView(txtCharacterCount);
		linearLayout2.addView(btn_tweet);

		final EditText EdtMessage = new EditText(activity);                
		LinearLayout.LayoutParams EdtMessageLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		EdtMessage.setLayoutParams(EdtMessageLayoutParam);
		EdtMessage.setText(PostMessage);
		EdtMessage.setMaxLines(4);
		EdtMessage.setTextSize(20);
		EdtMessage.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Remaining characters are 140 minus the current length: 100 characters shows 40,
				// while 150 characters gives -10, which replaces the count with the limit notice
				// and disables Tweet. An empty field also disables the button, so it is enabled
				// only for lengths from 1 to 140.
				int Icount = 140 - EdtMessage.getText().toString().length();
				if(Icount < 0 )
				{
					txtCharacterCount.setText("Message limit is 140 character.");
					btn_tweet.setEnabled(false);

				}else{
					txtCharacterCount.setText(Icount + "");
				}
				if(EdtMessage.getText().toString().length() == 0)
				{
					btn_tweet.setEnabled(false);
				}else if(Icount >= 0){
					btn_tweet.setEnabled(true);						
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btn_tweet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only text passes the watcher but is rejected here by trim; the
				// untrimmed text is posted and the dialog closes without waiting for the result.
				if(EdtMessage.getText().toString().trim().length() != 0)
				{						
					postToTwitter(EdtMessage.getText().toString());
					PostMessageOnTwitterDialog.dismiss();
				}else{

					Toast.makeText(activity, "blank message can not be tweet....", Toast.LENGTH_SHORT).show();
				}

			}
		});

		root.addView(EdtMessage);
		root.addView(linearLayout2);
		btn_tweet.requestFocus();
		PostMessageOnTwitterDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		PostMessageOnTwitterDialog.show();
	}

	/**
	 * Replaces mTwitter with a client authenticated by the session's stored token, then opens the
	 * compose dialog; any setup failure ends in a toast.
	 */
	public void postMessage(String message) {	
		try {
			// For posting message

			TwitterFactory twitterFactory = new TwitterFactory();
			mTwitter = twitterFactory.getInstance();
			mTwitter.setOAuthConsumer(socialBundle.twitter_consumer_key,socialBundle.twitter_secret_key);
			mTwitter.setOAuthAccessToken(mTwitterSession.getAccessToken());
			ShowPostMesageDialog(message);
		} catch (Exception e) {
			Toast.makeText(activity,
					"Unable to connect, Please try later" , Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * The post runs on a new thread; a TwitterException with status 403 maps to 2, shown as
	 * already tweeted, any other failure maps to 1, and success stays 0.
	 */
	public void postToTwitter(final String message) {


		new Thread(){

			@Override
			public void run() {
				int what = 0;
				try	{
					updateStatus(message);
				} catch(TwitterException ee) {
					if(ee != null)
					{
						if(ee.getStatusCode() == 403)
						{
							what = 2;
						}else{
							what = 1;
						}	
					}	                    	
				} catch(Exception e) {
					what = 1;
				}
				// TweetHandler receives the result code and shows the matching toast on its own
				// thread.
				TweetHandler.sendMessage(mHandler.obtainMessage(what));	
			}			
		}.start();
	}
}
