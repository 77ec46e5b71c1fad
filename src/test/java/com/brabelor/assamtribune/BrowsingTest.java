/*
 * Each test starts from a fresh home screen reached through Device.home, then drives the slide
 * menu and checks what the stub backend's data produces: row counts, texts, the favourites
 * database, log output and toasts.
 */
package com.brabelor.assamtribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brabelor.assamtribune.news.AAboutUs;
import com.brabelor.assamtribune.news.ADetailHtmlScreen;
import com.brabelor.assamtribune.news.ADetails;
import com.brabelor.assamtribune.news.AHome;
import com.brabelor.newslib.helper.DatabaseHelper_Favourites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The slide menu's categories with refresh and paging, an article and its favourite
 * toggle, the favourites list, the weather table and About Us.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

	Device device;

	@Before
	public void openHome() throws Exception {
		device = new Device();
		device.home();
	}

	/**
	 * The menu button is tapped first so the item's text is visible; Device.tap only finds views
	 * that are shown.
	 */
	void menu(String item) {
		device.tap("#ximgvwmenubutton");
		device.tap(item);
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp") // a page longer than the screen
	public void categoryPagesLoadMoreUpToPageCountAndRefreshReloadsFirstPage() {
		menu("Top Headlines"); // three pages, where Home has two
		// The row count goes from 6 to 11 to 13 as pages 2 and 3 arrive, and the fourth scroll
		// adds nothing because the page count for this category is three.
		device.waitFor("page 1", () -> device.rows("#xlstvwPullNews") == 6);
		assertTrue(device.texts().contains("Tea exports reach a ten-year high"));
		device.scrollToEnd("#xlstvwPullNews");
		device.waitFor("page 2", () -> device.rows("#xlstvwPullNews") == 11);
		device.scrollToEnd("#xlstvwPullNews");
		device.waitFor("page 3", () -> device.rows("#xlstvwPullNews") == 13);
		device.scrollToEnd("#xlstvwPullNews");
		assertEquals(13, device.rows("#xlstvwPullNews"));
		device.scrollToTop("#xlstvwPullNews");
		// The refresh row is visible only at the top of the list, hence the scroll back before
		// tapping it.
		device.tap("Tap to refresh");
		device.waitFor("page 1 again", () -> device.rows("#xlstvwPullNews") == 6);
	}

	@Test
	public void categoryTheServerHasNoArticlesForSaysTheFeedCannotBeLoaded() throws Exception {
		// The copy marks the entries of category 6 as category 0, and the system property points
		// Backend at it; the finally block clears the property so later tests read the stock file.
		File data = File.createTempFile("backend-data", ".json");
		Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")), "UTF-8")
				.replace("\"category\": 6", "\"category\": 0").getBytes("UTF-8"));
		System.setProperty("backend.data", data.getPath());
		try {
			menu("Other Headlines");
			device.waitFor("error", () -> "Unable to load the feed. Try again later".equals(ShadowToast.getTextOfLatestToast()));
			// On a failed load the list is made invisible rather than gone.
			assertEquals(View.INVISIBLE, device.find("#xlstvwPullNews").getVisibility());
		} finally {
			System.clearProperty("backend.data");
		}
	}

	@Test
	public void articleOpensAndItsToggleKeepsItInFavourites() {
		device.tap("Tea exports reach a ten-year high");
		assertEquals(ADetails.class, device.top().getClass());
		assertTrue(device.texts().contains("Tea exports reach a ten-year high. The Assam Tribune's correspondent reports the details from the spot."));
		device.tap("#ximgvwFavourite");
		// One tap writes exactly one favourite row.
		assertEquals(1, new DatabaseHelper_Favourites(Device.context()).getAllNews().size());
		device.back();
		menu("Favourites");
		assertTrue(device.texts().contains("Tea exports reach a ten-year high"));
		device.tap("Tea exports reach a ten-year high");
		device.tap("#ximgvwFavourite");
		// Back from an article opened under Favourites returns result 2, so AHome reloads that
		// list, which is now empty.
		device.back();
		assertEquals(AHome.class, device.top().getClass());
		assertEquals(0, device.rows("#xlstvwFavNews"));
	}

	@Test
	public void weatherShowsTheTableRowsAndHandsAMenuPickBack() {
		menu("Weather");
		assertEquals(ADetailHtmlScreen.class, device.top().getClass());
		device.waitFor("weather rows", () -> device.texts().contains("Guwahati"));
		assertTrue(device.texts().contains("Dibrugarh"));
		boolean counted = false;
		// The screen view is checked through log lines under the EasyTracker tag.
		for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("EasyTracker"))
			counted |= hit.msg.contains("Weather Activity Screen Started");
		assertTrue(counted);
		// A menu pick on the weather screen is handed back to AHome, which then loads the Sports
		// category.
		menu("Sports");
		assertEquals(AHome.class, device.top().getClass());
		device.waitFor("Sports page", () -> device.texts().contains("Assam wins Ranji opener"));
	}

	@Test
	public void aboutUsOpensFromTheMenuAndBackReturnsHome() {
		menu("About Us");
		assertEquals(AAboutUs.class, device.top().getClass());
		// screen() gathers every visible text of the top screen, so a phrase inside the about text
		// is enough to find it.
		assertTrue(device.screen().contains("brings the news of Assam"));
		device.back();
		assertEquals(AHome.class, device.top().getClass());
	}
}
