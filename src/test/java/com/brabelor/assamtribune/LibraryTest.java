/*
 * Exercises the news library's parsers under Robolectric, with one shared listener recording what
 * each parse delivers. The Parser test reads a gallery from a temporary file URL. It then shows
 * that the cached copy wins over a cut-off answer and that an offline read works after the file is
 * gone. It also shows that a page never cached reports an error on the main thread. The Volley
 * tests serve answers from a local HTTP server, and one test round-trips an article through a
 * Parcel.
 */
package com.brabelor.assamtribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Parcel;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.PageCountCls;
import com.brabelor.newslib.volley.VolleyParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The news library's gallery pages on a JSON document from any URL, cached and then read
 * from the cache while it is fresh; through Volley, a page ends on the items it was served.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/**
	 * Holds the last list handed to the listener; tests set it to null before a parse and wait for
	 * it to become non-null again. JUnit builds a new instance for each test, so these fields
	 * start fresh every time.
	 */
	ArrayList<?> delivered;
	int deliveries;
	/**
	 * Boxed so that null means no error has been reported yet; once set, it records whether the
	 * error callback ran on the main looper.
	 */
	Boolean errorOnMainThread;

	final NewsParsingProcess process = new NewsParsingProcess() {
		public void OnErrorOccured(String errorMsg) {
			errorOnMainThread = Looper.myLooper() == Looper.getMainLooper();
		}

		public void OnParsingCategoryCompleted(ArrayList<CategoryCls> categories) {
		}

		public void OnParsingPageCountCompleted(ArrayList<PageCountCls> count) {
		}

		// Every article delivery lands here, whatever its category, page or type; deliveries
		// counts them so a test can tell how many lists arrived for one parse.
		public void OnParsingArticlesCompleted(ArrayList<?> list, int catId, int page, Parser.NewsData type) {
			delivered = list;
			deliveries++;
		}
	};

	@Test
	public void galleryPageIsParsedCachedAndReadOfflineWhileFresh() throws Exception {
		Device device = new Device();
		File document = File.createTempFile("gallery", ".json");
		Files.write(document.toPath(), ("{\"root\":{\"Gallery\":[{\"applinkid\":\"7\",\"title\":\"Bihu in pictures\","
				+ "\"pubDate\":\"2026-12-10T10:00:00\"}]}}").getBytes("UTF-8"));
		Parser parser = new Parser(Device.context(), process);
		// Nothing is cached yet for category 9, page 1, so the gallery starts out not offline.
		assertFalse(parser.isArticleOffline(9, 1, Parser.NewsData.GALLERY));
		parser.parseArticle(document.toURI().toString(), 9, 1, Parser.NewsData.GALLERY, Parser.ParserData.ONLINE);
		device.waitFor("gallery", () -> delivered != null);
		assertEquals("Bihu in pictures", ((GalleryCls) delivered.get(0)).getStrTitle());

		// The first parse stored the page, so the same category and page now report as available
		// offline.
		assertTrue(parser.isArticleOffline(9, 1, Parser.NewsData.GALLERY));
		// Truncates the document to an unclosed array, so the next online answer cannot be parsed
		// and the title can only come from the cache.
		Files.write(document.toPath(), "{\"root\":{\"Gallery\":[".getBytes("UTF-8"));
		// Cleared so the wait below sees this parse's delivery, not the previous one.
		delivered = null;
		parser.parseArticle(document.toURI().toString(), 9, 1, Parser.NewsData.GALLERY, Parser.ParserData.ONLINE);
		device.waitFor("gallery after a cut-off answer", () -> delivered != null);
		assertEquals("Bihu in pictures", ((GalleryCls) delivered.get(0)).getStrTitle());
		document.delete();
		delivered = null;
		// With the file deleted, this offline read can only succeed from what the first parse
		// stored.
		parser.parseArticle(document.toURI().toString(), 9, 1, Parser.NewsData.GALLERY, Parser.ParserData.OFFLINE);
		device.waitFor("cached gallery", () -> delivered != null);
		assertEquals("Bihu in pictures", ((GalleryCls) delivered.get(0)).getStrTitle());

		// Category 10 was never parsed, so the offline read has nothing cached and must end in the
		// error callback.
		parser.parseArticle(document.toURI().toString(), 10, 1, Parser.NewsData.GALLERY, Parser.ParserData.OFFLINE);
		device.waitFor("error for a page never cached", () -> errorOnMainThread != null);
		// The error must have been delivered on the main looper, not on a worker thread.
		assertTrue(errorOnMainThread);
	}

	@Test
	public void volleyArticleFallsBackToItsCacheWhenAnAnswerDoesNotParse() throws Exception {
		Device device = new Device();
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] answers = { "{\"root\":{\"Item\":{\"applinkid\":\"5\",\"title\":\"Kaziranga reopens\"}}}", "{\"root\":[]}" };
		// Held in an array so the handler lambda can advance it: the first request gets the full
		// item, the second an answer whose root has no Item.
		int[] served = { 0 };
		server.createContext("/", exchange -> {
			byte[] answer = answers[served[0]++].getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		List<ArticleCls> articles = new ArrayList<>();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/article";
		new VolleyParser(Device.context(), process).parseArticle(url, 2, 5L, (article, cat, id) -> articles.add(article));
		device.waitFor("article", () -> articles.size() == 1);
		// Uses the same URL and numbers as the first call; the server now returns the answer that
		// does not parse, so a second article can only come from what the first call stored.
		new VolleyParser(Device.context(), process).parseArticle(url, 2, 5L, (article, cat, id) -> articles.add(article));
		device.waitFor("cached article", () -> articles.size() == 2);
		server.stop(0);
		assertEquals("Kaziranga reopens", articles.get(1).getStrTitle());
	}

	@Test
	public void articleKeepsItsCaptionAndHomeSectionThroughAParcel() {
		ArticleCls article = new ArticleCls();
		article.setStrCaption("Rhinos at dawn");
		article.setStrHomescreencategory("State");
		Parcel parcel = Parcel.obtain();
		article.writeToParcel(parcel, 0);
		// Rewinds to the start; without it, createFromParcel would read past the written data
		// instead of the caption and section.
		parcel.setDataPosition(0);
		ArticleCls copy = (ArticleCls) ArticleCls.CREATOR.createFromParcel(parcel);
		assertEquals("Rhinos at dawn", copy.getStrCaption());
		assertEquals("State", copy.getStrHomescreencategory());
	}

	@Test
	public void volleyGalleryPageEndsOnTheServedItems() throws Exception {
		Device device = new Device();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] page = ("{\"root\":{\"Gallery\":[{\"applinkid\":\"7\",\"title\":\"Bihu in pictures\"},"
				+ "{\"applinkid\":\"8\",\"title\":\"Majuli by boat\"}]}}").getBytes("UTF-8");
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		new VolleyParser(Device.context(), process).parseArticle("http://127.0.0.1:" + server.getAddress().getPort()
				+ "/gallery", 21, 1, Parser.NewsData.GALLERY, Parser.ParserData.ONLINE);
		// As its label says, the wait expects one delivery for the cached file and one for the
		// response. The asserts then require exactly two, with the last list holding both served
		// items in order.
		device.waitFor("the cached file and the response", () -> deliveries >= 2);
		server.stop(0);
		assertEquals(2, deliveries);
		assertEquals(2, delivered.size());
		assertEquals("Majuli by boat", ((GalleryCls) delivered.get(1)).getStrTitle());
	}
}
