package com.brabelor.newslib.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserHelper;
import com.brabelor.newslib.template.CategoryCls;

import java.util.ArrayList;

/**
 * Class to Parse Categories from XML file
 * 
 */
public class CategoryParserAsync extends AsyncTask<String, Void, Void> {

	int app_id;
	ArrayList<CategoryCls> arrayListCategoryCls;

	Context context;
	NewsParsingProcess parsingProcess;
	Parser.ParserData parserData;

	/**
	 * Constructor of CategoryParserAsync class.
	 * 
	 * @param app_id
	 *            app_id of application.
	 * @param context
	 *            context of the calling activity.
	 * @param parsingProcess
	 *            process that calls this thread.
	 * @param parserData
	 *            enum that gives the type of parser data.
	 */
	public CategoryParserAsync(int app_id, Context context,
			NewsParsingProcess parsingProcess, Parser.ParserData parserData) {
		super();
		this.app_id = app_id;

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
				arrayListCategoryCls = parserHelper.parseCategories(params[0],
						app_id);
				break;
			case OFFLINE:
				arrayListCategoryCls = parserHelper.parseCategoriesOffline(
						params[0], app_id);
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
		parsingProcess.OnParsingCategoryCompleted(arrayListCategoryCls);
	}

}
