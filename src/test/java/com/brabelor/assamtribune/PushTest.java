/*
 * Drives push flows through the launched app. It covers registering the GCM token and saved tags
 * with the server, storing and notifying a pushed message, opening its notification plainly or by
 * deep link, and firing its Share action. Each message goes through device.push, and the returned
 * Notification's content or action PendingIntent is then sent. open() skips the registration form
 * that appears first. Server calls are checked through Backend.registrations(), a list of field
 * maps.
 */
package com.brabelor.assamtribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.brabelor.assamtribune.news.ADetails;
import com.brabelor.assamtribune.news.AHome;
import com.brabelor.assamtribune.news.view.NotificationActivity;
import com.brabelor.assamtribune.pushnotification.UserRegistration;
import com.brabelor.newslib.helper.DatabaseHelper_Notification;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

import backend.Backend;

/**
 * Push registration, a pushed message and its notification, opening it (plain and
 * deep-linked) and its Share action.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * True when any recorded registration holds value under key; calling equals on value keeps a
	 * map without that key from failing, but value itself must not be null.
	 */
	static boolean registered(String key, String value) {
		for (Map<String, String> registration : Backend.registrations())
			if (value.equals(registration.get(key)))
				return true;
		return false;
	}

	@Test
	public void splashRegistersThePushTokenAndTheSavedTagsWithTheServer() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// Kolkata runs 5:30 ahead of UTC, so a timestamp written in local time but parsed as UTC
		// below would be 19800000 ms off, far outside the 300000 ms window. The finally block
		// restores the zone for later tests in the same JVM.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			registersOnceInUtcWithTheAccountEmail();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	void registersOnceInUtcWithTheAccountEmail() throws Exception {
		// The saved City preference is the tag expected in the registrations checked below.
		PreferenceManager.getDefaultSharedPreferences(Device.context()).edit().putBoolean("City", true).commit();
		// Gives the account manager a Google account whose name every registration carrying
		// LastUsedwithin must send as its email.
		shadowOf(AccountManager.get(Device.context())).addAccount(new Account("reader+news@example.com", "com.google"));
		Device device = new Device();
		// Registrations recorded before launch are skipped when counting below.
		int earlier = Backend.registrations().size();
		device.launchApp();
		device.waitFor("push id", () -> !GCMRegistrar.getRegistrationId(Device.context()).isEmpty());
		String regId = GCMRegistrar.getRegistrationId(Device.context());
		// Waits until the stored COUNT is exactly 1 and the local registration flag is set.
		device.waitFor("token registrations", () -> PreferenceManager.getDefaultSharedPreferences(Device.context())
				.getInt("COUNT", 0) == 1 && PreferenceManager.getDefaultSharedPreferences(Device.context())
				.getBoolean("UserRegistration_Local", false));
		boolean tagsWithToken = false;
		for (Map<String, String> registration : Backend.registrations())
			tagsWithToken |= regId.equals(registration.get("tokenCode")) && "City".equals(registration.get("Tags"));
		assertTrue(tagsWithToken);
		device.settle();
		int tagSyncs = 0;
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Only registrations made since launch are checked. The ones carrying LastUsedwithin must
		// each have the account email and a UTC time within five minutes of now, and exactly one
		// of them may carry City.
		for (Map<String, String> registration : Backend.registrations().subList(earlier, Backend.registrations().size()))
			if (registration.containsKey("LastUsedwithin")) {
				tagSyncs += "City".equals(registration.get("Tags")) ? 1 : 0;
				assertEquals("reader+news@example.com", registration.get("email"));
				long sent = utc.parse(registration.get("LastUsedwithin")).getTime();
				assertTrue(registration.get("LastUsedwithin"), Math.abs(System.currentTimeMillis() - sent) < 300000);
			}
		assertEquals(1, tagSyncs);
	}

	/** Sends the notification's intent and skips the registration form that comes up first. */
	static void open(Device device, android.app.PendingIntent intent) throws Exception {
		intent.send();
		device.waitFor("registration form", () -> device.top() instanceof UserRegistration);
		device.tap("Skip");
	}

	static Intent message(String body) {
		// Builds the payload a push carries; callers chain image or deeplinking extras onto it.
		return new Intent().putExtra("body", body);
	}

	@Test
	public void pushedMessageIsStoredAndNotifiedWithAShareAction() throws Exception {
		Device device = new Device();
		device.launchApp();
		Notification notification = device.push(message("Flood alert for Dhubri")
				.putExtra("image", "http://api.example:82/images/flood.png"));
		assertEquals("Flood alert for Dhubri", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Share", notification.actions[0].title);
		// Masking with DEFAULT_VIBRATE isolates that bit, so other defaults may be set as well.
		assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults & Notification.DEFAULT_VIBRATE);
		// A non-null bigContentView shows that the notification has an expanded layout.
		assertNotNull(notification.bigContentView);
		// The message must also be stored as the first unread notification.
		assertEquals("Flood alert for Dhubri", new DatabaseHelper_Notification(Device.context())
				.getAllUnreadNotifications().get(0).getStrNotificationText());
	}

	@Test
	public void openedNotificationShowsTheUnreadMessagesAndCloseMarksThemRead() throws Exception {
		Device device = new Device();
		device.home();
		// Two pushes leave two unread messages; the notification screen shows the latest and
		// counts it as [ 2/2 ].
		device.push(message("Budget session begins"));
		Notification notification = device.push(message("Rain warning for Guwahati"));
		open(device, notification.contentIntent);
		device.waitFor("notification screen", () -> device.top() instanceof NotificationActivity);
		assertTrue(device.texts().contains("Rain warning for Guwahati"));
		assertTrue(device.screen(), device.texts().contains("[ 2/2 ]"));
		// Closing returns to home and marks every stored message read, so none remain unread.
		device.tap("#dialogButtonOK");
		assertEquals(AHome.class, device.top().getClass());
		assertEquals(0, new DatabaseHelper_Notification(Device.context()).getAllUnreadNotifications().size());
	}

	@Test
	public void deepLinkedNotificationOpensItsArticle() throws Exception {
		Device device = new Device();
		device.home();
		Notification notification = device.push(message("Tea exports up").putExtra("deeplinking",
				"{\"CategoryId\":2,\"ApplinkId\":103,\"CategoryName\":\"Top Headlines\"}"));
		open(device, notification.contentIntent);
		device.waitFor("article", () -> device.top() instanceof ADetails);
		assertTrue(device.texts().contains("Tea exports reach a ten-year high"));
	}

	@Test
	public void shareActionOpensTheShareChooserWithTheMessage() throws Exception {
		Device device = new Device();
		device.home();
		Notification notification = device.push(message("Brahmaputra bridge opens"));
		// Sends the first action, the Share PendingIntent, instead of the content intent.
		open(device, notification.actions[0].actionIntent);
		// device.outside collects intents that leave the app; the last one must be a chooser
		// wrapping the share intent.
		device.waitFor("share chooser", () -> !device.outside.isEmpty());
		Intent chooser = device.outside.get(device.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Brahmaputra bridge opens.\nRead this news article"));
	}
}
