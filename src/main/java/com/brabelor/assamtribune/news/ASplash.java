/*
 * Starts a tag sync and a background fetch of the version file on create. When the fetch ends, the
 * privacy URL from the answer replaces the default, and the stored acceptance flag decides between
 * going straight to AHome and showing the policy dialog, whose accept callback stores the flag and
 * goes on. openHome forwards the launch extras, such as a notification's payload, and puts the
 * registration form over AHome while the UserRegistration preference is not true.
 */
package com.brabelor.assamtribune.news;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.data.Constants;
import com.brabelor.assamtribune.helper.DataParserHelper;
import com.brabelor.assamtribune.helper.MyTag_Helper;
import com.brabelor.assamtribune.privacypolicy.OnAcceptClick;
import com.brabelor.assamtribune.privacypolicy.PrivacyPolicyDialog;
import com.brabelor.assamtribune.pushnotification.UserRegistration;
import com.brabelor.assamtribune.template.VersionContainer;

/**
 * Launcher: syncs the push tags, reads the version file for the privacy policy, asks for the
 * policy until it is accepted, then opens AHome with the notification extras it was started with.
 */
public class ASplash extends Activity implements OnAcceptClick {

	/**
	 * The push service measures the screen through this activity.
	 */
	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asplash);
		activity = this;
		new MyTag_Helper(this, this).SaveUserDataFromSplash();
		new VersionTask().execute();
	}

	class VersionTask extends AsyncTask<Void, Void, VersionContainer> {
		@Override
		protected VersionContainer doInBackground(Void... params) {
			try {
				// Any network or parsing failure yields null, and onPostExecute then keeps
				// whatever PRIVACY_URL already held.
				return new DataParserHelper(ASplash.this).parseVersion(Constants.VersionUrl);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(VersionContainer version) {
			if (version != null && version.getStrPrivacyUrl() != null)
				PrivacyPolicyDialog.PRIVACY_URL = version.getStrPrivacyUrl();
			// The flag defaults to false, so on a first launch the dialog is always shown.
			if (getPreferences().getBoolean(PrivacyPolicyDialog.PRIVACY_POLICY, false))
				openHome();
			else
				new PrivacyPolicyDialog(ASplash.this, ASplash.this, ASplash.this)
						.showPrivacyPolicyDialog(PrivacyPolicyDialog.PRIVACY_URL);
		}
	}

	@Override
	public void onAcceptClicked() {
		// commit writes synchronously, so the flag is on disk before this screen goes away.
		getPreferences().edit().putBoolean(PrivacyPolicyDialog.PRIVACY_POLICY, true).commit();
		openHome();
	}

	private void openHome() {
		Intent home = new Intent(this, AHome.class);
		if (getIntent().getExtras() != null)
			home.putExtras(getIntent().getExtras());
		startActivity(home);
		// The registration form is started after AHome, so it sits on top of it, and finishing the
		// form returns to home.
		if (!getPreferences().getBoolean("UserRegistration", false))
			startActivity(new Intent(this, UserRegistration.class));
		finish();
	}

	private SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}
}
