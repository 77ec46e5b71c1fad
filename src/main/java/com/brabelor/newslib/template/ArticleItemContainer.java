/*
 * Gson target holding a single article under the Item key, the one-item counterpart of
 * ArticleContainer's list.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

public class ArticleItemContainer {

  public ArticleItemContainer() {

  }

  @SerializedName("Item")
  ArticleCls article;

  public ArticleCls getArticle() {
    return article;
  }

  public void setArticle(ArticleCls article) {
    this.article = article;
  }
}
