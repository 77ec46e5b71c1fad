/*
 * Sorts articles newest first by their parsed publication dates.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.utilities.Utilities;

import java.util.Comparator;
import java.util.Date;

public class ArticleClsComparator implements Comparator<ArticleCls>
{
	@Override
	public int compare(ArticleCls lhs, ArticleCls rhs)
	{
		Date pubDate1=Utilities.getDate(lhs.getStrPubDate());
		Date pubDate2=Utilities.getDate(rhs.getStrPubDate());
		// Descending order: a later lhs date returns -1, so that article sorts first, and equal
		// times give 0.
		if(pubDate1.getTime()>pubDate2.getTime())
		{
			return -1;
		}
		else if(pubDate1.getTime()<pubDate2.getTime())
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
}
