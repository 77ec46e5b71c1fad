package com.brabelor.assamtribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.PageCountCls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Job 15: the news library's gallery pages on a JSON document from any URL, cached and then read
 * from the cache while it is fresh.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	ArrayList<?> delivered;

	@Test
	public void galleryPageIsParsedCachedAndReadOfflineWhileFresh() throws Exception {
		Device device = new Device();
		File document = File.createTempFile("gallery", ".json");
		Files.write(document.toPath(), ("{\"root\":{\"Gallery\":[{\"applinkid\":\"7\",\"title\":\"Bihu in pictures\","
				+ "\"pubDate\":\"2026-12-10T10:00:00\"}]}}").getBytes("UTF-8"));
		NewsParsingProcess process = new NewsParsingProcess() {
			public void OnErrorOccured(String errorMsg) {
			}

			public void OnParsingCategoryCompleted(ArrayList<CategoryCls> categories) {
			}

			public void OnParsingPageCountCompleted(ArrayList<PageCountCls> count) {
			}

			public void OnParsingArticlesCompleted(ArrayList<?> list, int catId, int page, Parser.NewsData type) {
				delivered = list;
			}
		};
		Parser parser = new Parser(Device.context(), process);
		assertFalse(parser.isArticleOffline(9, 1, Parser.NewsData.GALLERY));
		parser.parseArticle(document.toURI().toString(), 9, 1, Parser.NewsData.GALLERY, Parser.ParserData.ONLINE);
		device.waitFor("gallery", () -> delivered != null);
		assertEquals("Bihu in pictures", ((GalleryCls) delivered.get(0)).getStrTitle());

		assertTrue(parser.isArticleOffline(9, 1, Parser.NewsData.GALLERY));
		document.delete();
		delivered = null;
		parser.parseArticle(document.toURI().toString(), 9, 1, Parser.NewsData.GALLERY, Parser.ParserData.OFFLINE);
		device.waitFor("cached gallery", () -> delivered != null);
		assertEquals("Bihu in pictures", ((GalleryCls) delivered.get(0)).getStrTitle());
	}
}
