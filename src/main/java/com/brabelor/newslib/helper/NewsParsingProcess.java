package com.brabelor.newslib.helper;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.PageCountCls;

import java.util.ArrayList;

/**
 * Interface that defines callback methods of News parsing process
 * 
 */
public interface NewsParsingProcess {

	/**
	 * Invoked when error occurred during parsing
	 * 
	 * @param errorMsg
	 *            , error message
	 */
	public void OnErrorOccured(String errorMsg);

	/**
	 * Invoked when parsing category process is completed
	 * 
	 * @param categories
	 *            ArrayList of {@link CategoryCls}
	 */
	public void OnParsingCategoryCompleted(ArrayList<CategoryCls> categories);

	/**
	 * Invoked when parsing page count process is completed
	 * 
	 * @param count
	 */
	public void OnParsingPageCountCompleted(ArrayList<PageCountCls> count);

	/**
	 * Invoked when parsing articles process is completed
	 * 
	 * @param newArticles
	 *            ArrayList of {@link ArticleCls} or {@link CategoryArticle} or
	 *            {@link SearchCls}
	 * @param curCatID
	 * @param currentPageNo
	 * @param newsType
	 */
	public void OnParsingArticlesCompleted(ArrayList<?> newArticles, int curCatID, int currentPageNo, Parser.NewsData newsType);

}
