/*
 * Gson target for the Category key's list; it has no initializer, so the list is null when the key
 * is missing.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryContainer {

  public CategoryContainer() {

  }

  @SerializedName("Category")
  ArrayList<CategoryCls> Categories;

  public ArrayList<CategoryCls> getCategories() {
    return Categories;
  }

  public void setCategories(ArrayList<CategoryCls> categories) {
    Categories = categories;
  }

}
