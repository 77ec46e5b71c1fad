package com.brabelor.newslib.flickr;

import java.util.ArrayList;

/**
 * Callback contract for the Flickr parsers. The completion methods run on the UI thread.
 * OnErrorOccured may run on either the worker thread or the UI thread.
 */
public interface FlickrParsingProcess {
	/**
	 * 
	 * @param albumCls
	 *            ArrayList of albums retrieved by parsing the Albums JSON file.
	 */
	void OnParsingAlbumsCompleted(ArrayList<AlbumCls> albumCls);

	/**
	 * 
	 * @param photoCls
	 *            ArrayList of photos retrieved by parsing the Photos JSON file.
	 */
	void OnParsingPhotosCompleted(ArrayList<PhotoCls> photoCls);

	/**
	 * 
	 * @param strError
	 *            Error string returned from parsing thread.
	 */
	void OnErrorOccured(String strError);
}
