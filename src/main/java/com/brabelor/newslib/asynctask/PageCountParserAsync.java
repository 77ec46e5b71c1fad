package com.brabelor.newslib.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserHelper;
import com.brabelor.newslib.template.PageCountCls;

import java.util.ArrayList;

/**
 * Class to Parse Total page count from XML file
 * 
 *
 */
public class PageCountParserAsync extends AsyncTask<String, Void, Void> {
	int cat_id;
	ArrayList<PageCountCls> arrayListPageCountCls;

	Context context;
	NewsParsingProcess parsingProcess;
	Parser.ParserData parserData;

	/**
	 * Constructor of PageCountParserAsync class.
	 * 
	 * @param cat_id
	 *            category_id of the news articles.
	 * @param context
	 *            context of the calling activity.
	 * @param parsingProcess
	 *            process that calls this thread.
	 * @param parserData
	 *            enum that gives the type of parser data.
	 */
	public PageCountParserAsync(int cat_id, Context context,
			NewsParsingProcess parsingProcess, Parser.ParserData parserData) {
		super();
		this.cat_id = cat_id;

		this.context = context;
		this.parsingProcess = parsingProcess;
		this.parserData = parserData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected synchronized Void doInBackground(String... params) {
		ParserHelper parserHelper = new ParserHelper(context,
				parsingProcess);
		try {

			switch (parserData) {
			case ONLINE:
				arrayListPageCountCls = parserHelper.parseCategoryPageCount(
						params[0], cat_id);
				break;
			case OFFLINE:
				arrayListPageCountCls = parserHelper.parseCategoryPageCountOffline(
						params[0], cat_id);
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
		// Called on the UI thread even after a failure, so the listener must accept a null list.
		parsingProcess.OnParsingPageCountCompleted(arrayListPageCountCls);
	}

}
