/*
 * Checks each share button on the notification screen, which @Before opens with a fixed message
 * before every test. Twitter is driven through its sign-in page, a posted status, a refused
 * duplicate and the 140-character limit. The other buttons are judged by the intent they send out
 * of the app, read from device.outside, or by the toast they show.
 */
package com.brabelor.assamtribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brabelor.assamtribune.news.view.NotificationActivity;
import com.brabelor.newslib.social.twitter.TwitterDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * Sharing a notification from the notification screen on Twitter, Facebook, by e-mail,
 * WhatsApp and through More.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	Device device;

	@Before
	public void openNotificationScreen() throws Exception {
		device = new Device();
		device.launch(new Intent(Device.context(), NotificationActivity.class)
				.putExtra("NotificationMessage", "Kaziranga reopens for visitors"));
	}

	@Test
	public void twitterSignsInThenPostsTheStatusAndRefusesTheSameStatusAgain() throws Exception {
		device.tap("#ximgvwTw");
		device.waitFor("Twitter sign-in page", () -> device.topDialog() instanceof TwitterDialog);
		// Completes the sign-in page shown in the Twitter dialog, after which the tweet dialog
		// offers the message followed by a read-more line.
		device.openWebPage();
		device.waitFor("tweet dialog", () -> device.find("Tweet") != null);
		assertTrue(device.screen(), device.screen().contains("Kaziranga reopens for visitors. Read this news article"));
		device.tap("Tweet");
		device.waitFor("status", () -> "Status updated on twitter.".equals(ShadowToast.getTextOfLatestToast()));
		// Posting the same status a second time must be refused with the duplicate toast.
		device.tap("#ximgvwTw");
		device.tap("Continue");
		device.tap("Tweet");
		device.waitFor("duplicate", () -> "Whoops! You already tweeted that... ".equals(ShadowToast.getTextOfLatestToast()));
		device.tap("#ximgvwTw");
		device.tap("Continue");
		EditText message = (EditText) Device.findType(device.topDialog().getWindow().getDecorView(), EditText.class);
		// new char[141] holds 141 '\0' characters, so replace yields 141 'a's, one past the limit;
		// the warning must appear and Tweet must be disabled.
		message.setText(new String(new char[141]).replace('\0', 'a'));
		assertTrue(device.texts().contains("Message limit is 140 character."));
		assertFalse(device.find("Tweet").isEnabled());
	}

	@Test
	public void facebookEmailWhatsappAndMoreHandTheMessageToOtherApps() {
		device.tap("#ximgvwFacebook");
		// Each intent is read as the last entry of device.outside right after the tap; Facebook
		// must get a feed action whose description begins with the message.
		Intent facebook = device.outside.get(device.outside.size() - 1);
		assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
		android.os.Bundle feed = facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
		assertEquals("feed", feed.getString("action"));
		assertTrue(feed.getBundle("params").getString("description").startsWith("Kaziranga reopens for visitors."));
		device.tap("#ximgvwWh");
		// No WhatsApp app is installed on the test device, so the tap only shows a toast.
		assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());
		device.tap("#ximgvwMail");
		Intent email = device.outside.get(device.outside.size() - 1);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// The message/rfc822 type narrows the send to e-mail apps.
		assertEquals("message/rfc822", email.getType());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Kaziranga reopens for visitors."));
		device.tap("More");
		Intent chooser = device.outside.get(device.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
	}
}
