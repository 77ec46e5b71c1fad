/*
 * Outer Gson wrapper mapping the root key to an ArticleContainer. It is preset to an empty
 * container, so a response lacking root still yields an empty article list.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

public class ArticleRootContainer {

  @SerializedName("root")
  ArticleContainer articleContainer = new ArticleContainer();

  public ArticleContainer getArticleContainer() {
    return articleContainer;
  }

  public void setArticleContainer(ArticleContainer articleContainer) {
    this.articleContainer = articleContainer;
  }

}
