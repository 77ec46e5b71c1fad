/*
 * Single-method callback that receives an ArticleCls, a category id and iRunningIndicator.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.ArticleCls;

public interface  ParserListener  {

void onParsingArticleCompleted(ArticleCls articleCls,int catId,long iRunningIndicator);

}
