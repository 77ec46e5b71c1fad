/*
 * Loads the Flickr album list JSON named by params[0], turns each photoset entry into an AlbumCls,
 * and reports to FlickrParsingProcess on the UI thread. In ONLINE mode it downloads only when
 * Utilities reports the device online, parses the response, and saves it as Albums.json through
 * DownloadHelper. If that did not complete, it parses the saved file instead. In OFFLINE mode it
 * reads only the saved file. Failures end up in strError, which is reported before the album list.
 */
package com.brabelor.newslib.flickr;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.utilities.AppConstants;
import com.brabelor.newslib.utilities.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to Parse Albums from JSON files.
 * 
 */
public class AlbumsParserAsync extends AsyncTask<String, Void, Void> {
	String strAlbumUrl;
	/**
	 * The constructor starts this as an empty list, so onPostExecute passes an empty list, not
	 * null, when nothing parses.
	 */
	ArrayList<AlbumCls> albumList;

	Context context;
	FlickrParsingProcess flickrProcess;
	Utilities mUtilities;
	DownloadHelper downloadHelper;
	Parser.ParserData parserData;
	// An error met in the background, reported on the UI thread before the list
	String strError;

	public AlbumsParserAsync(Context context, FlickrParsingProcess flickrProcess,
			Parser.ParserData parserData) {
		super();
		this.context = context;
		mUtilities = new Utilities(context);
		downloadHelper = new DownloadHelper(context);
		this.flickrProcess = flickrProcess;
		albumList = new ArrayList<AlbumCls>();
		this.parserData = parserData;

	}

	@Override
	protected Void doInBackground(String... params) {
		strAlbumUrl = params[0];
		String filename = "Albums.json";
		// This is set only after the download has been both parsed and saved, and it is what keeps
		// the fallback from running.
		boolean isLocalDone = false;

		Exception errorException = new Exception("parseAlbums Exception");
		if (parserData == Parser.ParserData.ONLINE) {
			try {
				// When the device is offline nothing is thrown, but isLocalDone stays false, so
				// the finally block reads the saved file.
				if (mUtilities.isOnline()) {

					URL url = new URL(strAlbumUrl);
					URLConnection conn = null;
					conn = url.openConnection();

					// This sets a process-wide system property, not a per-connection option.
					System.setProperty("http.keepAlive", "false");
					conn.connect();

					InputStream stream = conn.getInputStream();

					String strResponse = downloadHelper
							.convertStreamToString(stream);

					// The response is saved as Albums.json once it parses, so later OFFLINE runs
					// and the fallback can read it.
					albumList = getAlbumListFromStringResponse(strResponse);
					downloadHelper.CopyXmlFileFromServer(filename,
							downloadHelper.getStreamFromString(strResponse));
					isLocalDone = true;
				}
			} catch (Exception e) {
				errorException = e;
				e.printStackTrace();
			} finally {
				// Fall back to the locally stored copy when the download did not succeed
				if (errorException != null) {
					if (!isLocalDone) {
						try {
							// The path is the external storage root, the helper's directory string
							// and the file name joined with nothing added between them. The
							// directory string must therefore carry its own separators.
							File file = new File(
									Environment.getExternalStorageDirectory()
											+ downloadHelper.getStrDirectory()
											+ filename);
							if (file.exists()) {
								InputStream stream = new FileInputStream(file);
								String strResponse = downloadHelper
										.convertStreamToString(stream);
								downloadHelper
										.CopyXmlFileFromServer(filename,
												downloadHelper
														.getStreamFromString(strResponse));
								albumList = getAlbumListFromStringResponse(strResponse);
							} else {
								// A missing file is only reported. albumList keeps its earlier
								// value, which is empty unless the online parse had already
								// succeeded.
								strError = "parseAlbums : "
										+ AppConstants.FileNotFound;
							}
						} catch (Exception e) {
							e.printStackTrace();
							strError = "parseAlbums : "
									+ e.getMessage();
						}
					}
				}
			}
		} else if (parserData == Parser.ParserData.OFFLINE) {
			try {
				File file = new File(Environment.getExternalStorageDirectory()
						+ downloadHelper.getStrDirectory() + filename);
				if (file.exists()) {
					InputStream stream = new FileInputStream(file);
					String strResponse = downloadHelper
							.convertStreamToString(stream);
					downloadHelper.CopyXmlFileFromServer(filename,
							downloadHelper.getStreamFromString(strResponse));
					albumList = getAlbumListFromStringResponse(strResponse);
				} else {
					strError = "parseAlbumsOFFLINE : "
							+ AppConstants.FileNotFound;
				}
			} catch (Exception e) {
				e.printStackTrace();
				strError = "parseAlbumsOFFLINE : "
						+ e.getMessage();
			}
		}

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The error is sent first and the list second, so on failure a listener receives both
		// calls.
		if (strError != null)
			flickrProcess.OnErrorOccured(strError);
		flickrProcess.OnParsingAlbumsCompleted(albumList);
	}

	private ArrayList<AlbumCls> getAlbumListFromStringResponse(
			String strResponse) throws JSONException {
		ArrayList<AlbumCls> albumList = new ArrayList<AlbumCls>();
		// This drops everything before the first '{' and after the last '}', which removes wrapper
		// text such as a JSONP callback name. A response with no '{' makes indexOf return -1, and
		// substring then throws.
		String string = strResponse.substring(strResponse.indexOf("{"));
		string = string.substring(0, string.lastIndexOf("}") + 1);
		String string2 = string.substring(Math.max(0, string.length() - 10));

		try {
			JSONObject jsonObject = new JSONObject(string);
			// The method expects photosets.photoset to be an array. A missing key throws a
			// JSONException, which is rethrown to the caller's catch.
			jsonObject = jsonObject.getJSONObject("photosets");
			JSONArray jsonArray = jsonObject.getJSONArray("photoset");
			for (int i = 0; i < jsonArray.length(); i++) {
				AlbumCls albumCls = new AlbumCls();
				albumCls.strTitle = jsonArray.getJSONObject(i)
						.getJSONObject("title").getString("_content");
				albumCls.strAlbumID = jsonArray.getJSONObject(i).getString("id");
				albumCls.strThumbURL = "http://farm"
						+ jsonArray.getJSONObject(i).getString("farm")
						+ ".static.flickr.com/"
						+ jsonArray.getJSONObject(i).getString("server") + "/"
						+ jsonArray.getJSONObject(i).getString("primary") + "_"
						+ jsonArray.getJSONObject(i).getString("secret")
						+ "_s.jpg";

				albumList.add(albumCls);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}

		return albumList;
	}
}
