/*
 * Drives the app through Device against the stub Backend, whose recorded registrations the tests
 * read as maps keyed by request parameters such as UserName and Tags. The first three tests reach
 * the registration form through the splash screen and the privacy dialog. The last two start from
 * the home screen and open Manage notifications from the slide menu. Assertions check both the
 * default shared preferences the app writes and what the backend received.
 */
package com.brabelor.assamtribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brabelor.assamtribune.news.AHome;
import com.brabelor.assamtribune.news.MyTagActivity;
import com.brabelor.assamtribune.pushnotification.UserRegistration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * The registration form and the choice of notification tags.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(Device.context());
	}

	static Map<String, String> lastRegistration() {
		List<Map<String, String>> all = Backend.registrations();
		// The newest registration is last in the list; if nothing was recorded, the index -1
		// throws.
		return all.get(all.size() - 1);
	}

	Device registrationForm() throws Exception {
		Device device = new Device();
		device.launchApp();
		// The dialog appears only after the splash screen's version task finishes, hence the wait
		// before tapping Accept.
		device.waitFor("privacy policy", () -> device.find("Accept") != null);
		device.tap("Accept");
		return device;
	}

	@Test
	public void registrationSendsNameEmailAndCityWithThePushIdAndIsRemembered() throws Exception {
		Device device = registrationForm();
		device.type("#xpushedtName", "Anita Das");
		device.type("#xpushedtlocation", "Jorhat");
		device.type("#xpushedtEmaiId", "anita@example.com");
		device.tap("Send me news updates by e-mail");
		device.tap("Register");
		device.waitFor("home", () -> device.top() instanceof AHome);
		assertTrue(preferences().getBoolean("UserRegistration", false));
		boolean sent = false;
		// Any recorded registration carrying all three values passes, not only the last one.
		for (Map<String, String> registration : Backend.registrations())
			sent |= "Anita Das".equals(registration.get("UserName")) && "anita@example.com".equals(registration.get("email"))
					&& "Jorhat".equals(registration.get("city"));
		assertTrue(sent);
	}

	@Test
	public void registrationNeedsAValidEmailAndTheCheckbox() throws Exception {
		Device device = registrationForm();
		device.tap("Register");
		// With an empty e-mail, validation stops at the field error before the checkbox is
		// checked.
		assertEquals("Please enter your Email ID.", ((EditText) device.find("#xpushedtEmaiId")).getError().toString());
		device.type("#xpushedtEmaiId", "anita@example.com");
		device.tap("Register");
		// A valid address with the checkbox still unticked is refused with a toast instead of a
		// field error.
		assertTrue(device.texts().contains("-- toast: Please select the checkbox"));
		device.type("#xpushedtEmaiId", "anita@");
		// This tap ticks the box, so the refusal that follows comes from the malformed address
		// "anita@" alone.
		device.tap("Send me news updates by e-mail");
		device.tap("Register");
		assertEquals("Please enter your Email ID.", ((EditText) device.find("#xpushedtEmaiId")).getError().toString());
		assertEquals(UserRegistration.class, device.top().getClass());
		// An address with a longer top-level domain is accepted, and the form moves on to home.
		device.type("#xpushedtEmaiId", "anita@assam.online");
		device.tap("Register");
		device.waitFor("home", () -> device.top() instanceof AHome);
	}

	@Test
	public void facebookLoginIsRequestedAndItsProfileFillsTheForm() throws Exception {
		Device device = registrationForm();
		device.tap("Fetch details from Facebook");
		// Facebook's login screen is outside the app's package, so Device records it in outside
		// instead of pushing it on the stack.
		assertEquals("com.facebook.FacebookActivity", device.outside.get(device.outside.size() - 1).getComponent().getClassName());
		// Facebook's answer to the profile request, as its SDK hands it to the form
		((UserRegistration) device.top()).onCompleted(new JSONObject(
				"{\"name\":\"Anita Das\",\"email\":\"anita@example.com\",\"location\":{\"name\":\"Jorhat\"}}"), null);
		assertEquals("Anita Das", ((EditText) device.find("#xpushedtName")).getText().toString());
		assertEquals("Jorhat", ((EditText) device.find("#xpushedtlocation")).getText().toString());
		assertEquals("anita@example.com", ((EditText) device.find("#xpushedtEmaiId")).getText().toString());
		// Filling the form from the profile also ticks the consent checkbox.
		assertTrue(((CheckBox) device.find("#xpushCheckBox")).isChecked());
	}

	Device manageNotifications() throws Exception {
		Device device = new Device();
		device.home();
		device.tap("#ximgvwmenubutton");
		device.tap("Manage notifications");
		assertEquals(MyTagActivity.class, device.top().getClass());
		// The tag list arrives asynchronously, so the test waits for the City row before tapping.
		device.waitFor("tags", () -> device.find("City") != null);
		return device;
	}

	@Test
	public void doneSavesTheChosenTagsAndRegistersThem() throws Exception {
		Device device = manageNotifications();
		device.tap("City");
		device.tap("Sports");
		device.tap("Done");
		assertEquals(AHome.class, device.top().getClass());
		assertTrue(preferences().getBoolean("City", false));
		assertTrue(preferences().getBoolean("Sports", false));
		// The tags are sent as one comma-joined value; the wait is needed because the registration
		// request completes after Done has already closed the screen.
		device.waitFor("tag registration", () -> "City,Sports".equals(lastRegistration().get("Tags")));
	}

	@Test
	public void doneWithNoTagChosenSavesTheDefaultTags() throws Exception {
		Device device = manageNotifications();
		device.tap("Done");
		assertTrue(preferences().getBoolean("Top Headlines", false));
		assertTrue(preferences().getBoolean("State", false));
		// The defaults are stored under their display names, "Top Headlines" among them, but the
		// registration expects "TopHeadlines", without the space.
		device.waitFor("tag registration", () -> "TopHeadlines,State".equals(lastRegistration().get("Tags")));
	}
}
