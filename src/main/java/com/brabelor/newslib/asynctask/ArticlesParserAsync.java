/*
 * Runs one news parse off the UI thread and hands the result to the NewsParsingProcess callback on
 * the UI thread. The constructor fixes the source (online or offline) and the content kind
 * (articles, gallery or videos). doInBackground uses those two values to pick one of six
 * ParserHelper methods and stores its list in the matching field. onPostExecute then reads only
 * the field that matches newsData. Errors are caught and passed to postError, and the completion
 * callback still fires with whatever the field holds.
 */
package com.brabelor.newslib.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserHelper;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.VideoCls;

import java.util.ArrayList;

/**
 * Class to Parse Articles
 * 
 */
public class ArticlesParserAsync extends AsyncTask<String, Void, Void> {
	/**
	 * Each run fills only one of the three result lists, chosen by newsData. The other two stay
	 * null.
	 */
	ArrayList<ArticleCls> arrayListArticleCls;
	Context context;
	int cat_id;
	NewsParsingProcess parsingProcess;
	int pageNum;
	Parser.NewsData newsData;
	Parser.ParserData parserData;
	ArrayList<VideoCls> videoList;
	ArrayList<GalleryCls> galleryList;

	/**
	 * Constructor of ArticlesParserAsync class.
	 * 
	 * @param cat_id
	 *            category_id of the news articles.
	 * @param pageNum
	 *            page number.
	 * @param context
	 *            context of the calling activity.
	 * @param parsingProcess
	 *            process that calls this thread.
	 * @param newsData
	 *            enum that decides the type of news data.
	 * @param parserData
	 *            enum that gives the type of parser data.
	 */
	public ArticlesParserAsync(int cat_id, int pageNum, Context context,
			NewsParsingProcess parsingProcess, Parser.NewsData newsData,
			Parser.ParserData parserData) {
		super();
		this.cat_id = cat_id;
		this.pageNum=pageNum;
		this.context = context;
		this.parsingProcess = parsingProcess;
		this.newsData = newsData;
		this.parserData = parserData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected synchronized Void doInBackground(String... params) {
		// The helper gets the same callback object that onPostExecute calls later.
		ParserHelper parserHelper = new ParserHelper(context,
				parsingProcess);
		try {
			// The source string is params[0]. If execute is called with no arguments, reading it
			// throws inside the try and lands in the catch below.
			switch (parserData) {
			case ONLINE:
				switch (newsData) {
				case ARTICLES:
					arrayListArticleCls = parserHelper.parseArticles(params[0], cat_id, pageNum);
					break;
				case GALLERY:
					galleryList = parserHelper.parseGallery(params[0], cat_id, pageNum);
					break;
				case VIDEOS:
					videoList = parserHelper.parseVideos(params[0], cat_id, pageNum);
					break;
				default:
					break;
				}

				break;
			case OFFLINE:
				switch (newsData) {
				case ARTICLES:
					arrayListArticleCls = parserHelper.parseArticlesOffline(params[0],
							cat_id, pageNum);
					break;
				case GALLERY:
					galleryList = parserHelper.parseGalleryOffline(params[0], cat_id, pageNum);
					break;
				case VIDEOS:
					videoList = parserHelper.parseVideosOffline(params[0], cat_id, pageNum);
					break;
				default:
					break;
				}

				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			parserHelper.postError(e.getMessage());
		}

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Delivery depends only on newsData, so online and offline runs report the same way, with
		// the matching NewsData value attached.
		switch (newsData) {
		case ARTICLES:
			parsingProcess.OnParsingArticlesCompleted(arrayListArticleCls,
					cat_id, pageNum, Parser.NewsData.ARTICLES);
			break;
		case GALLERY:
			parsingProcess
					.OnParsingArticlesCompleted(galleryList, cat_id, pageNum, Parser.NewsData.GALLERY);
			break;

		case VIDEOS:
			parsingProcess
					.OnParsingArticlesCompleted(videoList, cat_id, pageNum, Parser.NewsData.VIDEOS);
			break;

		default:
			break;
		}

	}

}
