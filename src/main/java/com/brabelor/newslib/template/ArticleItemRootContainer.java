/*
 * Outer Gson wrapper for a response whose root key holds one ArticleItemContainer. The field
 * starts non-null, so a response without root still gives an empty container.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

public class ArticleItemRootContainer {
  
  @SerializedName("root")
  ArticleItemContainer articleItemContainer = new ArticleItemContainer();

  public ArticleItemContainer getArticleItemContainer() {
    return articleItemContainer;
  }

  public void setArticleItemContainer(ArticleItemContainer articleItemContainer) {
    this.articleItemContainer = articleItemContainer;
  }
  
}
