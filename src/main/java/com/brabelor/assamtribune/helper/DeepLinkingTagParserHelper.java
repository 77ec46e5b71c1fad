/*
 * Fetches a tag list over HTTP and maps its JSON onto MyTag_DataContainer with Gson, and
 * separately returns raw response text from a URL. Both paths read the whole body with
 * convertStreamToString. parseTag turns any failure into a null result. getNewsResponseFromServer
 * prints the error and returns null.
 */
package com.brabelor.assamtribune.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.assamtribune.data.MyTag_DataContainer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Scanner;

import org.apache.http.conn.ConnectTimeoutException;

public class DeepLinkingTagParserHelper {
	
	Context context;

	public DeepLinkingTagParserHelper(Context context){
		this.context=context;
	}
	
	public MyTag_DataContainer parseTag(String strArticlesURL) throws Exception {
		MyTag_DataContainer mTagDataContainer=new MyTag_DataContainer();
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();
		// Gson reads date fields with this month/day/two-digit-year, 12-hour clock pattern.
		new Exception("parseArticles Exception");

		try {
			URL url = new URL(strArticlesURL);

			URLConnection conn = url.openConnection();
			System.setProperty("http.keepAlive", "false");

			conn.connect();

			InputStream stream = conn.getInputStream();
			String strResponse = convertStreamToString(stream);
			stream.close();
			mTagDataContainer = gson.fromJson(strResponse,MyTag_DataContainer.class);
		} catch (Exception e) {
			// A null return here is what MyTag_Helper treats as a failed download.
			e.printStackTrace();
			mTagDataContainer=null;
		}

		return mTagDataContainer;

	}
	
	
	
	public String getNewsResponse(String url, boolean bSaveFile) {
		String strUrlWithoutSpeacialCharcters = url.replaceAll("[^A-Za-z0-9]",
				"");
		String response = null;
		response = getNewsResponseFromServer(url);
			
		return response;
	}
	
	
	
	/**
	 * Only a 30-second read timeout is set. The connection is disconnected in finally whether or
	 * not reading succeeded. Unknown hosts, timeouts and other IOExceptions all leave the response
	 * null.
	 */
	String getNewsResponseFromServer(String urls) {
		HttpURLConnection urlConnection = null;
		String response = null;
		try {

			URL url = new URL(urls);
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setReadTimeout(30000);

			InputStream in = new BufferedInputStream(
					urlConnection.getInputStream());
			response = convertStreamToString(in);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null)

				urlConnection.disconnect();
		}

		return response;
	}
	
	/**
	 * The \A delimiter matches only at the start of input, so one next() returns the whole stream
	 * decoded as UTF-8. An empty stream yields "".
	 */
	static String convertStreamToString(java.io.InputStream is) {
	    java.util.Scanner s = new java.util.Scanner(is, "UTF-8").useDelimiter("\\A");
	    return s.hasNext() ? s.next() : "";
	}

}
