package com.brabelor.newslib.flickr;

import android.content.Context;
import android.os.Environment;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.DownloadHelper;

import java.io.File;

/**
 * Helper class to call Album and Photos Asynctask classes.
 * 
 * 
 */

public class FlickrHelper {
	FlickrParsingProcess flickrProcess;
	Context context;

	/**
	 * Constructor of FlickrHelper class.
	 * 
	 * @param context
	 *            context of the calling activity.
	 * @param flickrProcess
	 *            process that calls this thread.
	 */
	public FlickrHelper(Context context, FlickrParsingProcess flickrProcess) {
		super();
		this.context = context;
		this.flickrProcess = flickrProcess;
	}

	/**
	 * Helper method for parsing the Albums JSON file using AlbumsParserAsync
	 * class.
	 * 
	 * @param strAlbumUrl
	 *            album JSON url to be parsed.
	 * @param parserData
	 *            enum that gives the type of parser data.
	 */
	public void parseAlbums(String strAlbumUrl, Parser.ParserData parserData) {

		// A new task is created per call, because an AsyncTask can only be executed once.
		AlbumsParserAsync albumsParserAsync = new AlbumsParserAsync(context,
				flickrProcess, parserData);
		albumsParserAsync.execute(strAlbumUrl);
	}

	/**
	 * Helper method for parsing the Photos JSON file using PhotosParserAsync
	 * class.
	 * 
	 * @param strPhotosUrl
	 *            photo album JSON url to be parsed.
	 * @param strAlbumID
	 *            album_id of the photos.
	 * @param parserData
	 *            enum that gives the type of parser data.
	 */
	public void parsePhotos(String strPhotosUrl, String strAlbumID,
			Parser.ParserData parserData) {
		PhotosParserAsync photosParserAsync = new PhotosParserAsync(context,
				flickrProcess, parserData);

		// The album id goes in as the second argument, after the URL.
		photosParserAsync.execute(strPhotosUrl, strAlbumID);
	}

	/**
	 * 
	 * @return boolean true if Local file exists else false.
	 */
	public boolean isAlbumsOffline() {
		// Must match the file name AlbumsParserAsync saves to, or the offline check and the cached
		// file will disagree.
		String filename = "Albums.json";
		DownloadHelper downloadHelper = new DownloadHelper(context);
		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + filename);
		return file.exists();
	}

	/**
	 * 
	 * @param strAlbumID
	 *            Album id to check offline availability
	 * @return boolean true if Local file exists else false.
	 */
	public boolean isPhotosOffline(String strAlbumID) {
		// The file name embeds the album id, so each album has its own cached file. A null id
		// gives "Photos_null.json".
		String filename = "Photos_" + strAlbumID + ".json";
		DownloadHelper downloadHelper = new DownloadHelper(context);
		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + filename);
		return file.exists();
	}
}
