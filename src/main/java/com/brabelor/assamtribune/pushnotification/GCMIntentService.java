/*
 * Handles the push-messaging lifecycle for the app: registration callbacks send the device token
 * to a push server, and incoming messages become system notifications. When a registration id
 * arrives, onRegistered stores it and, while online, sends it by a queued GET request along with
 * device, screen, version, account and tag details. That request goes out as a first-time
 * registration until three have succeeded, and again whenever more than a day has passed since the
 * last success; a separate thread also hands the id to ServerUtilities. onMessage reads the body,
 * image and deep-link extras and calls generateNotification, which records the message in the
 * notification database and posts a notification whose tap opens the splash activity and whose
 * Share action sends a broadcast. The static context field is shared by these paths and is set
 * only inside callbacks, so code that reads it relies on a callback having run first.
 */
package com.brabelor.assamtribune.pushnotification;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.widget.RemoteViews;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabelor.newslib.NewsApplication;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.news.ASplash;
import com.brabelor.newslib.helper.DatabaseHelper_Notification;
import com.brabelor.newslib.utilities.AppConstants;
import com.brabelor.newslib.utilities.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class GCMIntentService extends GCMBaseIntentService {
	/*
	 * When a message arrives, onMessage() posts a notification; tapping that
	 * notification opens the app.
	 */

	private static final String TAG = "GCMIntentService";
	/**
	 * Action of the broadcast sent by the notification's Share button; a receiver must listen for
	 * exactly this string.
	 */
	private static final String SHARE_ACTION = "android.intent.action.NET_SHARE_ACTION";
	/**
	 * Set only by initDatabase; generateNotification makes its own helper instead of using this
	 * one.
	 */
	static DatabaseHelper_Notification DBHelperObj;
	/**
	 * Built when the service instance is created, using whatever the static context holds at that
	 * moment; the registration thread calls SendDataToServer on it.
	 */
	private ServerUtilities serverutility = new ServerUtilities(context);
	Utilities utilities;
	/**
	 * Static and overwritten by onRegistered and onMessage with the latest callback context;
	 * initDatabase and the save thread read it.
	 */
	private static Context context;

	public GCMIntentService() {
		// The sender id passed to the base class decides which sender the device registers with.
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Needs context to have been set by a callback first; a failure is only printed and leaves
	 * DBHelperObj unchanged.
	 */
	public static void initDatabase() {
		try {
			DBHelperObj = new DatabaseHelper_Notification(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Created outside the try block so the catch block can reuse it for the retry.
		Utils mUtilities = new Utils(context);
		try {
			this.context = context;
			utilities = new Utilities(context);
			Log.i(TAG, "Device registered");
			CommonUtilities.displayMessage(context,
					getString(R.string.gcm_registered));
			// The id is read back from GCMRegistrar rather than taken from the registrationId
			// parameter, and the shared static UserRegistration.regId is what every later step
			// uses.
			UserRegistration.regId = GCMRegistrar.getRegistrationId(this);

			if(mUtilities.isOnline()){

				/******* Register until three successful first-time registrations *********/
				if (UserRegistration.regId != null && !UserRegistration.regId.equalsIgnoreCase("") && mUtilities.getFromPreferences("COUNT",0) < 3) {
					// COUNT rises only in the response listener, so a failed request leaves room
					// for another attempt on a later registration callback; requests sent before
					// earlier ones answer still see the old count.
					registerTokenFirstTime(UserRegistration.regId,context,mUtilities);
				}
				/******* Re-register once a day *********/
				long time = System.currentTimeMillis();
				// The 0L default makes a first run always send. 86,400,000 ms is 24 hours: saved
				// 1,000 and now 86,401,001 gives 86,400,001, so it sends. The time is saved only
				// when a response arrives, so a first-time request still in flight does not block
				// this one, and both can go out in the same call.
				long savedTime = mUtilities.getLongFromPreferences("TOKEN_REGISTRATION_TIME",0L);
				if((time-savedTime)>86400000L)
					registerToken(UserRegistration.regId,context,mUtilities);
			}
			// Runs whether or not the online branch ran; savePushNotificationDetails checks
			// connectivity again through the utilities field set above.
			savePushNotificationDetails();
			Log.v(TAG, "Registration id stored");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Any exception above, including from the screen or account lookups, leads to one
				// plain registerToken attempt with the same token; a second failure is only
				// printed.
				registerToken(UserRegistration.regId,context,mUtilities);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/****** Save token; counts successful first-time registrations ***********/
	public void registerTokenFirstTime(String strToken,final Context mContext, final Utils mUtilities) {

		// Uses the tags the user saved, or the full tag list resource when none are saved; they
		// are sent as one encoded query value.
		String strAllTags = mUtilities.getFromPreferences(AppConstants.SAVED_TAGS,
				getResources().getString(R.string.wine_tags_all));

		final long time = System.currentTimeMillis();
		// The token is stored locally before any network work, so it is kept even if the request
		// fails.
		mUtilities.saveInPreferences("REG_TOKEN",strToken);

		final String finalStrToken = strToken;
		RequestQueue queue = NewsApplication.getInstance().getRequestQueue();

		TelephonyManager telephonyManager = ((TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE));

		String strDeviceId = telephonyManager.getDeviceId();

		// Screen size comes from the splash activity's window, so this needs ASplash.activity to
		// be set.
		Display display = ASplash.activity.getWindowManager()
				.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSSZ");

		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateFormat = formatter.format(new Date());
		// With UTC the pattern ends in "SSS+0000", which is eight characters, so
		// "T10:15:30.123+0000" is cut to "T10:15:30." and then becomes "T10:15:30.000Z".
		dateFormat = dateFormat.substring(0, dateFormat.length()-8);
		dateFormat = dateFormat + "000Z";
		PackageInfo pInfo = null;

		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The version name string goes into AppVersionCode and the numeric version code into
		// AppVersion below.
		String version = pInfo.versionName;
		String versionName = String.valueOf(pInfo.versionCode);
		String strMailId = null;

		try {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			AccountManager accm = AccountManager.get(mContext);

			Account[] accounts = accm.getAccounts();
			// The last account whose name matches the email pattern wins; with no match, strMailId
			// stays null.
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					strMailId = account.name;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the email and tag values go through Uri.encode; the other values are inserted as
		// they are, and spaces are handled next.
		String SAVE_TAG_URL = "http://push.example:82/api/Wine/SetTokenUserData?Platform=Android&ProductCode="
				+ getString(R.string.application_product_code) + "&tokenCode=" + strToken
				+ "&bIsDevelopment=false&DeviseDetails=" + Build.VERSION.RELEASE
				+ "&DeviceId=" + strDeviceId
				+ "&OSVersion=" + Build.VERSION.RELEASE
				+ "&UserName=null&email=" + Uri.encode(strMailId)
				+ "&city=null&LastUsedwithin=" + dateFormat
				+ "&Model=" + Build.MODEL
				+ "&AppVersionCode=" + version
				+ "&Manufacturer=" + Build.MANUFACTURER
				+ "&Brand=" + Build.MANUFACTURER
				+ "&AppVersion=" + versionName
				+ "&ScreenWidth=" + width
				+ "&ScreenHeight=" + height
				+ "&Tags=" + Uri.encode(strAllTags);

		if (SAVE_TAG_URL != null && SAVE_TAG_URL.length() > 0) {
			// A model such as "Pixel 3" becomes "Pixel%203"; other characters are left as they
			// are.
			SAVE_TAG_URL = SAVE_TAG_URL.replace(" ", "%20");
			Log.d("Server_Url_FIRST_TIME", "SetTokenUserData request");
		}

		StringRequest stringRequest = new StringRequest(Request.Method.GET,SAVE_TAG_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						System.out.print("Success");
						Log.d("Respose_FIRST_TIME",response);

						// Preferences change only for a non-empty token; the response body is not
						// checked, so any successful reply counts.
						if(!finalStrToken.equals("")){
							mUtilities.saveLongInPreferences("TOKEN_REGISTRATION_TIME",time);
							mUtilities.saveInPreferences("FIRST_TIME",false);
							// Read then write: a count of 2 becomes 3, which stops further
							// first-time sends in onRegistered.
							mUtilities.saveInPreferences("COUNT",mUtilities.getFromPreferences("COUNT",0)+1);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.print("Failed");
			}
		});

		// Queued on the app-wide Volley queue; the method returns at once and the listeners run
		// later.
		queue.add(stringRequest);
	}

	/**
	 * Sends the same request as registerTokenFirstTime, but success only records the time and
	 * leaves COUNT and FIRST_TIME alone.
	 */
	public void registerToken(String strToken,final Context mContext,final Utils mUtilities) {

		String strAllTags = mUtilities.getFromPreferences(AppConstants.SAVED_TAGS,
				getResources().getString(R.string.wine_tags_all));

		final long time = System.currentTimeMillis();
		mUtilities.saveInPreferences("REG_TOKEN",strToken);

		final String finalStrToken = strToken;
		RequestQueue queue = NewsApplication.getInstance().getRequestQueue();

		TelephonyManager telephonyManager = ((TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE));

		String strDeviceId = telephonyManager.getDeviceId();

		Display display = ASplash.activity.getWindowManager()
				.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSSZ");

		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateFormat = formatter.format(new Date());
		dateFormat = dateFormat.substring(0, dateFormat.length()-8);
		dateFormat = dateFormat + "000Z";
		PackageInfo pInfo = null;

		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String version = pInfo.versionName;
		String versionName = String.valueOf(pInfo.versionCode);
		String strMailId = null;

		try {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			AccountManager accm = AccountManager.get(mContext);

			Account[] accounts = accm.getAccounts();
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					strMailId = account.name;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String SAVE_TAG_URL = "http://push.example:82/api/Wine/SetTokenUserData?Platform=Android&ProductCode="
				+ getString(R.string.application_product_code) + "&tokenCode=" + strToken
				+ "&bIsDevelopment=false&DeviseDetails=" + Build.VERSION.RELEASE
				+ "&DeviceId=" + strDeviceId
				+ "&OSVersion=" + Build.VERSION.RELEASE
				+ "&UserName=null&email=" + Uri.encode(strMailId)
				+ "&city=null&LastUsedwithin=" + dateFormat
				+ "&Model=" + Build.MODEL
				+ "&AppVersionCode=" + version
				+ "&Manufacturer=" + Build.MANUFACTURER
				+ "&Brand=" + Build.MANUFACTURER
				+ "&AppVersion=" + versionName
				+ "&ScreenWidth=" + width
				+ "&ScreenHeight=" + height
				+ "&Tags=" + Uri.encode(strAllTags);

		if (SAVE_TAG_URL != null && SAVE_TAG_URL.length() > 0) {
			SAVE_TAG_URL = SAVE_TAG_URL.replace(" ", "%20");
			Log.d("Server_Url", "SetTokenUserData request");
		}

		StringRequest stringRequest = new StringRequest(Request.Method.GET,SAVE_TAG_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						System.out.print("Success");
						Log.d("Respose",response);

						// This saved time is what the 24-hour check in onRegistered compares
						// against.
						if(!finalStrToken.equals(""))
							mUtilities.saveLongInPreferences("TOKEN_REGISTRATION_TIME",time);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.print("Failed");
			}
		});

		queue.add(stringRequest);
	}

	/**
	 * Needs the utilities field set by onRegistered. The ServerUtilities call runs on a new thread
	 * rather than the caller's, and UserRegistration_Local is set to true only when that call
	 * returns true; otherwise nothing is stored.
	 */
	public void savePushNotificationDetails(){
		if (utilities.isOnline()) {
			Thread threadsaveInServer = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (UserRegistration.regId != null
								&& !UserRegistration.regId.equals("")) {
							Boolean bflagSaved = serverutility
									.SendDataToServer(UserRegistration.regId);
							if (bflagSaved) {
								SharedPreferences selectPreferences = PreferenceManager
										.getDefaultSharedPreferences(context);
								SharedPreferences.Editor prefsEditor = selectPreferences
										.edit();
								prefsEditor
										.putBoolean(
												"UserRegistration_Local",
												true);
								// commit writes synchronously, which this background thread can
								// afford.
								prefsEditor
										.commit();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			threadsaveInServer.start();
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_unregistered));
		// Only logs here; no request is made to the push server.
		if (!GCMRegistrar.isRegisteredOnServer(context)) {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	/**
	 * This will be called when your server sends a message to GCM, and GCM
	 * delivers it to your app. If the message has a payload, its contents are
	 * available as extras in the intent.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		// Updates the shared static context so the static helpers see the latest one.
		this.context = context;
		String message = null;
		String Deeplinking = null;
		String image = null;


		// Assumes the intent carries an extras bundle; each extra is optional.
		if(intent.getExtras().containsKey("deeplinking")){
			Deeplinking = intent.getExtras().getString("deeplinking");
		}
		if(intent.getExtras().containsKey("image")){
			image = intent.getExtras().getString("image");
		}

		// A message without a body extra posts no notification.
		if (intent.getExtras().containsKey("body")) {
			message = intent.getExtras().getString("body");
			Log.i(TAG, "Received message " + message);
			if (Deeplinking != null) {

				// An empty or literal "null" deep link, in any case, is passed on as "", the same
				// value used when no deep link is present.
				if(Deeplinking.equalsIgnoreCase("") || Deeplinking.equalsIgnoreCase("null")) {
					generateNotification(context,message,"",image);
				}else{
					generateNotification(context,message,Deeplinking,image);
				}
			} else {
				generateNotification(context, message, "",image);
			}
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// total is the number of messages the server dropped, formatted into the resource string
		// and also posted as a plain notification.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, message, "",null);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities
				.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		Log.v(TAG, errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// The base class's boolean, which decides whether to retry, is returned unchanged.
		return super.onRecoverableError(context, errorId);
	}

	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message,
			String payload,String image) {
		Intent notificationIntent;
		int icon;

		if (Build.VERSION.SDK_INT >= 21) {
			icon = R.drawable.app_icon;
		} else {
			icon = R.drawable.app_icon;
		}

		long when = System.currentTimeMillis();

		// The cast keeps the low 32 bits of the millisecond time, so the id may be negative. The
		// same id keys the database row, both pending-intent request codes and notify, and two
		// messages in one millisecond share an id, so the later one replaces the earlier.
		int notification_id = (int) when;
		String str_notification_id = Integer.toString(notification_id);

		DatabaseHelper_Notification databaseHelper_Notification = new DatabaseHelper_Notification(
				context);
		// Stored before anything is built, so the message is in the database even if building the
		// notification fails.
		databaseHelper_Notification.insertNotification(message,
				notification_id);

		NotificationManagerCompat notificationManager =
				NotificationManagerCompat.from(context);

		notificationIntent = new Intent(context,
				ASplash.class);
		// With NEW_TASK, CLEAR_TASK replaces any existing task of the app with a fresh splash
		// activity.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);

		notificationIntent.putExtra("fromNotification", true);
		notificationIntent.putExtra("NotificationMessage", message);
		notificationIntent.putExtra("NOTIFICATION_PAYLOAD", payload);
		notificationIntent.putExtra("SharingType", "View");
		notificationIntent.putExtra("NotificationId",
				String.valueOf(notification_id));

		// A request code unique to each notification keeps FLAG_UPDATE_CURRENT from overwriting
		// the extras of another notification's intent.
		PendingIntent contentPendingIntent = PendingIntent.getActivity(
				context,
				notification_id,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// An implicit broadcast carrying the message, the id as a string and the payload; the
		// receiver must read these same bundle keys.
		Intent ShareReceive = new Intent();
		Bundle ShareBundle = new Bundle();
		ShareBundle.putString("assamtribune_2", message);
		ShareBundle.putString("assamtribune_22", str_notification_id);
		ShareBundle.putString("assamtribune_222", payload);
		ShareReceive.putExtras(ShareBundle);
		ShareReceive.setAction(SHARE_ACTION);
		PendingIntent sharePendingIntent = PendingIntent.getBroadcast(context, notification_id, ShareReceive, PendingIntent.FLAG_UPDATE_CURRENT);

		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.app_icon);


		NotificationCompat.Builder notification = new NotificationCompat.Builder(
				context);

		if(image != null && !image.equalsIgnoreCase("") && !image.equalsIgnoreCase("null")){

			// Downloads on the calling thread and blocks until it ends; the result is null if the
			// download or decode fails.
			Bitmap bitmapImage = getBitmapFromURL(image);

			RemoteViews contentView = new RemoteViews(context.getApplicationContext().getPackageName(),
					R.layout.custom_notification);
			contentView.setImageViewBitmap(R.id.notification_iv_image, bitmapImage);
			contentView.setTextViewText(R.id.notification_tv_message, message);

			if (Build.VERSION.SDK_INT >= 21) {

				notification.setSmallIcon(icon);
				// Accent color is set only on API 21 and above; the branches otherwise build the
				// same notification.
				notification.setColor(ContextCompat.getColor(context,R.color.red_topbar));
				notification.setLargeIcon(largeIcon).setContentTitle("The Assam Tribune")
						.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
						.setCustomBigContentView(contentView)
						.setContentText(message).setDefaults(Notification.DEFAULT_VIBRATE)
						.setContentIntent(contentPendingIntent)
						.addAction(0, "Share", sharePendingIntent)
						.setAutoCancel(true);
			} else {

				notification.setSmallIcon(icon);
				notification.setLargeIcon(largeIcon).setContentTitle("The Assam Tribune")
						.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
						.setCustomBigContentView(contentView)
						.setContentText(message).setDefaults(Notification.DEFAULT_VIBRATE)
						.setContentIntent(contentPendingIntent)
						.addAction(0, "Share", sharePendingIntent)
						.setAutoCancel(true);
			}
		}else {
			if (Build.VERSION.SDK_INT >= 21) {
				notification.setSmallIcon(icon);
				notification.setColor(ContextCompat.getColor(context,R.color.red_topbar));
				notification.setLargeIcon(largeIcon).setContentTitle("The Assam Tribune")
						.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
						.setContentText(message).setDefaults(Notification.DEFAULT_VIBRATE)
						.setContentIntent(contentPendingIntent)
						.addAction(0,"Share", sharePendingIntent)
						.setAutoCancel(true);
			} else {
				notification.setSmallIcon(icon);
				notification.setLargeIcon(largeIcon).setContentTitle("The Assam Tribune")
						.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
						.setContentText(message).setDefaults(Notification.DEFAULT_VIBRATE)
						.setContentIntent(contentPendingIntent)
						.addAction(0, "Share", sharePendingIntent)
						.setAutoCancel(true);
			}
		}

		// Replaces the vibrate-only defaults set in each branch, so every notification gets sound
		// and vibration.
		notification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

		Notification notificationNotify = notification.build();



		// Posting with an id already shown replaces that notification.
		notificationManager.notify(notification_id, notificationNotify);
	}

	/**
	 * Blocking fetch; returns null on an IOException or when the data cannot be decoded as an
	 * image.
	 */
	public static Bitmap getBitmapFromURL(String strURL) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(strURL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Fetches an image off the main thread, then posts the given builder under notification_id on
	 * the main thread, adding a big-picture style when the image decodes. The builder must be
	 * fully set up before execute, since only its style is changed here.
	 */
	static class GetBitmapFromUrl extends AsyncTask<Void, Void, Void> {

		Bitmap myBitmap;
		Context context;
		NotificationCompat.Builder builder;
		String message;
		String src;
		int notification_id;

		GetBitmapFromUrl(Context context, NotificationCompat.Builder builder,
											 String message,String strImageUrl, int notification_id){
			this.src = strImageUrl;
			this.context = context;
			this.builder = builder;
			this.notification_id = notification_id;
			this.message = message;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A null or empty source skips the download, and the notification is posted
				// without a picture.
				if(this.src != null && !this.src.equalsIgnoreCase("")) {
					URL url = new URL(this.src);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					myBitmap = BitmapFactory.decodeStream(input);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// A decoded image replaces any style the builder already had; otherwise the builder is
			// posted unchanged.
			if (myBitmap != null) {
				NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
				bigPicture.setSummaryText(message);
				builder.setStyle(bigPicture);
			}


			NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = builder.build();
			// Posts even if the download failed, replacing any notification already shown with the
			// same id.
			notificationManager.notify(notification_id, notification);
		}
	}

}
