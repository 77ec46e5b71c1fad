package com.brabelor.assamtribune.data;

import com.google.gson.annotations.SerializedName;

/**
 * Deep-link payload of a push notification: the article to open and where it belongs.
 */
public class PayloadTemplate {

	/**
	 * A payload without "CategoryId" or "ApplinkId" leaves that field 0, not null.
	 */
	@SerializedName("CategoryId")
	int iCategoryId;

	@SerializedName("ApplinkId")
	long lApplinkId;

	@SerializedName("CategoryName")
	String strCategoryName;

	@SerializedName("ClientName")
	String strClientName;

	public int getCategoryId() {
		return iCategoryId;
	}

	public long getApplinkId() {
		return lApplinkId;
	}

	public String getCategoryName() {
		return strCategoryName;
	}

	public String getClientName() {
		return strClientName;
	}
}
