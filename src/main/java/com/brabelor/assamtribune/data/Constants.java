package com.brabelor.assamtribune.data;

/**
 * Server addresses and application keys of The Assam Tribune.
 */
public class Constants {

	public static final int ApplicationId = 1;
	public static final String ApplicationProductCode = "ASSAMTRIBUNE";

	public static final String BaseUrl = "http://api.example:82/api/news/v1.2/";
	/**
	 * ApplicationId is joined in when the class loads, giving "getCategories?ApplicationId=1".
	 */
	public static final String CategoryUrl = BaseUrl + "getCategories?ApplicationId=" + ApplicationId;
	/**
	 * This URL and ArticleUrl end in "CategoryId=" and need the id appended.
	 */
	public static final String PageCountUrl = BaseUrl + "getPageCount?CategoryId=";
	public static final String ArticleUrl = BaseUrl + "getArticles?CategoryId=";
	public static final String VersionUrl = BaseUrl + "getVersion?ApplicationId=" + ApplicationId;

	public static final String App_Playstore_Link = "https://play.google.com/store/apps/details?id=com.brabelor.assamtribune";

	/**
	 * Tags saved as chosen when the user leaves Manage notifications with nothing selected.
	 */
	public static final String[] DefTagList = { "Top Headlines", "State" };
}
