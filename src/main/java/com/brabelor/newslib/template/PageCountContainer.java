/*
 * Gson target for the Item list of page counts; having no initializer, the list stays null when
 * the key is absent.
 */
package com.brabelor.newslib.template;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PageCountContainer {

	public PageCountContainer() {

	}

	@SerializedName("Item")
	ArrayList<PageCountCls> alCountCls;

	public ArrayList<PageCountCls> getAlCountCls() {
		return alCountCls;
	}

	public void setAlCountCls(ArrayList<PageCountCls> alCountCls) {
		this.alCountCls = alCountCls;
	}

}
