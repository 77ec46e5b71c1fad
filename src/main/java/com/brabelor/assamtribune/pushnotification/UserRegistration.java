/*
 * Registration screen that collects a name, city and e-mail, optionally filled from a Facebook
 * profile, and sends them with the GCM registration id to a server before it closes. Clicks go
 * through onClick. Register validates the form, copies the fields into the static str_ strings,
 * shows a progress dialog, runs SaveInServer on a worker thread, and then runs nextActivity on the
 * UI thread. Skip starts the same upload but closes at once. The Facebook login result reaches
 * onCompleted through onActivityResult and the CallbackManager. The static context, dialog and
 * fields are shared with the static helpers and refer to the most recently created screen.
 */
package com.brabelor.assamtribune.pushnotification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gcm.GCMRegistrar;
import com.brabelor.assamtribune.R;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserRegistration extends Activity implements View.OnClickListener,
		GraphRequest.GraphJSONObjectCallback
{
	EditText Message;
	Spinner spinner;
	Button btnRegistration, btnSkip, btn_logout;
	public static byte MessageType;
	public static String Type;
	/**
	 * Set in onCreate; showProgressDialog builds its dialog on it, so the dialog helpers work only
	 * after onCreate has run.
	 */
	static Context context;
	static EditText EdtName, EdtCity, EdtEmail, EdtAge, EdtCountry, EdtSex;
	String strFirstName, strLocation, strEmail;
	CheckBox chkEmail_AppUpdates,chk_Upload_image_Facebook;

	TextView txtvwFacebookDetails;
	Activity activity;
	static ProgressDialog progressDialog;
	public static int Network_Type;
	/**
	 * Copied from the form on the Register path only, just before the upload thread starts; each
	 * holds a single space until then.
	 */
	static String str_name = " ", str_email_id = " ", str_city = " ";
	public boolean isconnected;
	private SharedPreferences mPrefs;
	Button post_message;
	/**
	 * Stays empty until GCMIntentService.onRegistered sets it or SaveInServer reads the stored id.
	 * SaveInServer sends nothing for an empty id; onRegistered sends the details once it arrives.
	 */
	public static String regId = "";
	ServerUtilities serverUtilities;
	public static String CurrentTrackNameForSharing;
	/**
	 * Written before each upload starts; nextActivity reads it to decide whether to show success
	 * and record the registration.
	 */
	public static boolean buttonSkipClick = false;
	/**
	 * Read by the worker thread right after SaveInServer returns; nothing in this class sets it
	 * back to false.
	 */
	boolean bcomplete=false;
	public String TAG = "UserInformation";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushnotification_loginform);

		// Stored in statics so the static dialog helpers can reach this screen.
		context = this;
		activity = this;
		serverUtilities=new ServerUtilities(context);

		txtvwFacebookDetails = (TextView) findViewById(R.id.xtxtvwFacebookDetails);

		EdtName = (EditText) findViewById(R.id.xpushedtName);
		EdtCity = (EditText) findViewById(R.id.xpushedtlocation);
		EdtEmail = (EditText) findViewById(R.id.xpushedtEmaiId);

		btnRegistration = (Button) findViewById(R.id.xpushbtnRegister);
		chkEmail_AppUpdates = (CheckBox) findViewById(R.id.xpushCheckBox);

		btnSkip = (Button) findViewById(R.id.xpushbtnSkip);
		btnSkip.setOnClickListener(this);

		btnRegistration.setOnClickListener(this);
		txtvwFacebookDetails.setOnClickListener(this);

	}

	public void setUserInfoFromFacebook(String name, String city, String email) {
		
		EdtName.setText(name);
		EdtCity.setText(city);
		EdtEmail.setText(email);
		chkEmail_AppUpdates.setChecked(true);
		
		
	}

	@Override
	public void onClick(View view)
	{
		if (view == btnRegistration)
		{
			
			buttonSkipClick = false;
			TrackEvent("User Registration Screen ", "Button Clicked",
					"Registration Submit", null);
			// Checks run in order: empty e-mail, then the consent checkbox, then the pattern, then
			// connectivity; the first failure stops there.
			String strEmailId = EdtEmail.getText().toString();
			if (strEmailId.equals("")) {
				EdtEmail.setError("Please enter your Email ID.");
				EdtEmail.requestFocus();
			} else {
				if (chkEmail_AppUpdates.isChecked()) {
					if (isEmailValid(strEmailId)) {
						if (CheckInternet(getApplicationContext())) {
							str_name = EdtName.getText().toString();
							str_email_id = EdtEmail.getText().toString();
							str_city = EdtCity.getText().toString();
							// The dialog is dismissed in nextActivity, which this thread runs only
							// once SaveInServer has completed.
							showProgressDialog(""+getString(R.string.app_name),"Saving Data");
							Thread threadsaveInServer=new Thread(new Runnable()
							{
								@Override
								public void run() 
								{
									try {
										SaveInServer();
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									if(bcomplete)
									{
										// nextActivity touches views, toasts and the dialog, so it
										// is posted back to the UI thread.
										runOnUiThread(new Runnable() 
										{
											
											@Override
											public void run()
											{
												 nextActivity();
												
											}
										});
									}
								}
							});
							threadsaveInServer.start();

						} else {
							// Without a connection the screen closes without saving anything.
							Toast.makeText(this,
									"Please check your Internet Connection",
									Toast.LENGTH_SHORT).show();
							start_NextActivity();

						}
					} else {
						EdtEmail.setError("Please enter your Email ID.");
						EdtEmail.requestFocus();
					}
				} else {
					Toast.makeText(this, "Please select the checkbox",
							Toast.LENGTH_SHORT).show();

				}
			}

		}
		else if (view == btnSkip)
		{
			TrackEvent("User Registration Screen ", "Button Clicked",
					"Registration Skip", null);
			buttonSkipClick = true;
			if (CheckInternet(getApplicationContext())) 
			{
				// The upload runs in the background while nextActivity closes the screen at once;
				// with buttonSkipClick true, nothing is written to preferences.
				Thread threadsaveInServer=new Thread(new Runnable()
				{
					@Override
					public void run() 
					{
						try {
							SaveInServer();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				threadsaveInServer.start();
				nextActivity();
			}
			else
			{
				start_NextActivity();
			}
		}
		else if (view == txtvwFacebookDetails)
		{
			if (CheckInternet(getApplicationContext())) {
				doSocialNetworkinWithFacebook();
			} else {
				Toast.makeText(this,
						"Please check your Internet Connection",
						Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Reads the stored GCM id only when none is cached. With no id yet, the server call is skipped
	 * but bcomplete is still set, so the screen closes as after a save.
	 */
	void SaveInServer() 
	{
		
		// bcomplete is set unless SendDataToServer throws; an exception leaves it false.
		if(regId==null || regId.equals(""))
			regId = GCMRegistrar.getRegistrationId(context);
		if(regId!=null && !regId.equals(""))
		{
			serverUtilities.SendDataToServer(regId);
		}
		bcomplete=true;
		
	}

	
	/**
	 * Hides the dialog. On the Register path it shows success and makes sure the UserRegistration
	 * flag in the default preferences is true before finishing. On Skip it only closes.
	 */
	void nextActivity()
	{
		hideProgressDialog();

		if (!buttonSkipClick) {
			
			Toast.makeText(this, "Saved successfully...", Toast.LENGTH_SHORT)
			.show();
			 
			selectPreferences = PreferenceManager
			.getDefaultSharedPreferences(this);

			boolean registered = selectPreferences.getBoolean("UserRegistration",
					false);

			if (registered) {
				finish();
			} else {
				selectPreferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor prefsEditor = selectPreferences.edit();
				prefsEditor.putBoolean("UserRegistration", true);
				prefsEditor.commit();
				finish();
			}

		}
		
		start_NextActivity();
		
	}
	
	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * A connected Wi-Fi network gives true. Otherwise the result follows the mobile network: false
	 * when it is absent or not connected. Other network types are not consulted.
	 */
	public static boolean CheckInternet(Context cntx) {
		boolean connected = true;
		ConnectivityManager connec = (ConnectivityManager) cntx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Wifi
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Mobile
		NetworkInfo mobile = connec
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifi != null && wifi.isConnected()) {
			connected = true;

		} else if (mobile == null || !mobile.isConnected()) {
			connected = false;

		} else if (mobile.isConnected()) {
			connected = true;

		}

		return connected;

	}

	/**
	 * Any previous dialog is dismissed first, so only one is tracked in the static field.
	 */
	public static void showProgressDialog(String title, String Message) {

		hideProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setMessage(Message);
		progressDialog.show();
	}

	public static void hideProgressDialog() {

		if (progressDialog != null) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}

	}

	SharedPreferences selectPreferences;

	

	public void start_NextActivity()
	{
		finish();
	}

  /**
   * Registration is asynchronous, so the id read again at the end may still be empty and is filled
   * in later by the registration callback.
   */
  public void doPushNotifiacationProcess(Context context)
  {
		 
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);
			
			regId = GCMRegistrar.getRegistrationId(context);
			// An id that is already stored skips the register call.
			if (regId.equals(""))
			{
				try
				{
					GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			try
			{
				regId = GCMRegistrar.getRegistrationId(context);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			

		
		
	}

  /**
   * Also records the network's name in Type, and its type constant in Network_Type only when
   * connected. If any call throws, the previous isconnected value is returned unchanged.
   */
  public boolean isInternetConnected() {
		 
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr.getActiveNetworkInfo() == null) {
				isconnected = false;
				Type = "Unavailable";

			} else {
				if (conMgr.getActiveNetworkInfo().isConnected()) {
					isconnected = true;
					Type = conMgr.getActiveNetworkInfo().getTypeName();
					Network_Type = conMgr.getActiveNetworkInfo().getType();

				} else {
					isconnected = false;
					Type = "Unknown Internet Error";

				}
			}
		} catch (Exception ey) {
			if (ey != null) {
				ey.printStackTrace();
			}

		}
		return isconnected;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// callbackManager is created only when a Facebook login starts, so results before that are
		// not forwarded.
		if (callbackManager != null)
			callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	/*Social networking*/
	CallbackManager callbackManager;

	/**
	 * Logs in with Facebook; its result comes back through onActivityResult, and the profile
	 * request that follows fills the form in onCompleted.
	 */
	private void doSocialNetworkinWithFacebook() 
	{
		// The SDK is initialized before the CallbackManager and LoginManager are used.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), UserRegistration.this);
				Bundle parameters = new Bundle();
				// Asks only for the three profile fields that onCompleted reads.
				parameters.putString("fields", "name,email,location");
				request.setParameters(parameters);
				request.executeAsync();
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {
				Toast.makeText(UserRegistration.this, "Unable to connect to Facebook", Toast.LENGTH_SHORT).show();
			}
		});
		// The email and user_location permissions are requested because without them the profile
		// response leaves out those fields.
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_location"));
	}

	/**
	 * The Facebook profile: its name, e-mail and the name of its location fill the form.
	 */
	@Override
	public void onCompleted(JSONObject user, GraphResponse response) {
		if (user != null) {
			JSONObject location = user.optJSONObject("location");
			// optString yields an empty string for a missing name or e-mail, and a missing
			// location leaves the city empty.
			setUserInfoFromFacebook(user.optString("name"),
					location != null ? location.optString("name") : "", user.optString("email"));
		}
	}
	/**
	 * value may be null, in which case the event carries no numeric value.
	 */
	public void TrackEvent(String category, String action, String label,
			Long value)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent(category, action, label, value)
				.build());

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so EasyTracker sees when this screen becomes visible
		// and when it stops.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	
	

}
