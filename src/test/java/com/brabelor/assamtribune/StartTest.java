/*
 * Walks the first launch through to the home screen. It waits for the privacy policy, accepts it
 * and skips registration. It then checks that the home list merges three sections in a fixed order
 * and that an article row's image loads as a 64-pixel-wide bitmap.
 */
package com.brabelor.assamtribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.brabelor.assamtribune.news.AHome;
import com.brabelor.assamtribune.pushnotification.UserRegistration;
import com.brabelor.newslib.template.ArticleCls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashAsksForPrivacyPolicyThenOpensHomeWithMergedList() throws Exception {
		Device device = new Device();
		device.launchApp();
		device.waitFor("privacy policy", () -> device.find("Accept") != null);
		device.tap("Accept");
		assertEquals(UserRegistration.class, device.top().getClass());
		device.tap("Skip");
		assertEquals(AHome.class, device.top().getClass());
		ListView list = (ListView) device.find("#xlstvwPullNews");
		device.waitFor("home list", () -> list.getCount() > 1);
		Set<String> sections = new LinkedHashSet<>();
		// Starts at 1, so item 0 is neither cast to ArticleCls nor counted; the insertion-ordered
		// set keeps each section once, in first-seen order.
		for (int i = 1; i < list.getCount(); i++)
			sections.add(((ArticleCls) list.getItemAtPosition(i)).getStrHomescreencategory());
		assertEquals(16, list.getCount());
		assertEquals("[Top Headlines, State, City]", sections.toString());
		assertTrue(device.texts().contains("Tea exports reach a ten-year high"));
		// Child 1 is the first article row; the wait ends once its image has been decoded into a
		// bitmap.
		ImageView image = (ImageView) list.getChildAt(1).findViewById(R.id.ximgvwlistitem);
		device.waitFor("article image", () -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
