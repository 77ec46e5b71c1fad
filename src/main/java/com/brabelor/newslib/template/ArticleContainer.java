/*
 * Gson target for a list of articles under the Item key, with the XML namespace attribute kept as
 * a string under its @ key. The list starts empty, so a response with no Item key leaves an empty
 * list rather than null.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleContainer {

  public ArticleContainer() {

  }

  @SerializedName("@xmlns:xsi")
  String xml_ns;

  @SerializedName("Item")
  ArrayList<ArticleCls> alArticleCls = new ArrayList<ArticleCls>();

  public String getXml_ns() {
    return xml_ns;
  }

  public void setXml_ns(String xml_ns) {
    this.xml_ns = xml_ns;
  }

  public ArrayList<ArticleCls> getAlArticleCls() {
    return alArticleCls;
  }

  public void setAlArticleCls(ArrayList<ArticleCls> alArticleCls) {
    this.alArticleCls = alArticleCls;
  }

}
