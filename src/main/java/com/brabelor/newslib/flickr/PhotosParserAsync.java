/*
 * Loads a Flickr photoset's photo list in the background and hands it to a FlickrParsingProcess on
 * the UI thread. In ONLINE mode with a network, it downloads JSON from the first param, parses it,
 * then caches the raw text in a file named after the album ID given as the second param. If the
 * download, parse or cache write fails, or the device is offline, it reads that cache file
 * instead. OFFLINE mode reads only the cache. Errors are kept in strError and reported before the
 * list, which stays empty when nothing was parsed.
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

public class PhotosParserAsync extends AsyncTask<String,String,Void>
{
	Context context;
	ArrayList<PhotoCls> photosList;
	Utilities mUtilities;
	DownloadHelper downloadHelper;
	FlickrParsingProcess flickrProcess;
	Parser.ParserData parserData;
	String strPhotosUrl;
	String strAlbumID;
	// An error met in the background, reported on the UI thread before the list
	String strError;
	
	/**
	 * photosList starts empty, so the listener still gets a list, an empty one, when every source
	 * fails.
	 */
	public PhotosParserAsync(Context mcontext,FlickrParsingProcess flickrProcess,Parser.ParserData mParserData) 
	{
		this.context=mcontext;
		mUtilities=new Utilities(context);
	    downloadHelper=new DownloadHelper(context);
	    this.flickrProcess=flickrProcess;
		this.photosList=new ArrayList<PhotoCls>();
		this.parserData=mParserData;
	}
	@Override
	protected Void doInBackground(String... params) 
	{
		// Expects two params, the photoset JSON URL and then the album ID; passing only one throws
		// ArrayIndexOutOfBoundsException.
		strPhotosUrl = params[0];
		strAlbumID = params[1];
		boolean isLocalDone=false;
		String strResponse = null;
		// For example, album ID abc gives Photos_abc.json, and the same name is used to write and
		// read the cache.
		String filename="Photos_"+strAlbumID+".json";
		new Exception("parsePhotos Exception");
		if(parserData==Parser.ParserData.ONLINE)
		{
			if(mUtilities.isOnline())
			{
				URLConnection conn;
				try 
		        {
		    		URL url = new URL(strPhotosUrl);
		    		conn = url.openConnection();
		    		// This is a JVM-wide system property, so it is not limited to this connection.
		    		System.setProperty("http.keepAlive", "false");
		    		conn.connect();    		
		    		InputStream inputStream = conn.getInputStream();			
		    		strResponse = downloadHelper.convertStreamToString(inputStream);
		    		// Parsing comes before caching, so a response that throws JSONException is
		    		// never written to the cache, and isLocalDone stays false.
		    		photosList = getPhotosListFromStringResponse(strResponse);
		    		// The stream was consumed into strResponse, so a fresh stream is built from
		    		// the string before it is written to the cache file once it has parsed.
		    		inputStream = downloadHelper.getStreamFromString(strResponse);
		    		downloadHelper.CopyXmlFileFromServer(filename, inputStream);
		    		// Set only after both the parse and the cache write succeeded, which skips the
		    		// fallback in finally.
		    		isLocalDone=true;
		        }
		        catch(Exception ex)
		        {
		            ex.printStackTrace();
		        }
				finally
				{
					// download failed: fall back to the locally stored copy
					if(!isLocalDone)
					{
						try
						{
							// The path joins the external storage root, DownloadHelper's directory
							// and the filename with no added separators, so any separator must
							// come from getStrDirectory.
							File file = new File(Environment.getExternalStorageDirectory()
									+downloadHelper.getStrDirectory()
									+filename);
							if(file.exists())
							{
								InputStream inputStream = new FileInputStream(file);
					    		    strResponse = downloadHelper.convertStreamToString(inputStream);
					    		    inputStream = downloadHelper.getStreamFromString(strResponse);
					    		    downloadHelper.CopyXmlFileFromServer(filename, inputStream);
					    		    photosList = getPhotosListFromStringResponse(strResponse);
							}
							else
							{
								// A list already parsed from the download, when only the cache
								// write failed, is kept and delivered along with this error.
								strError = "parsePhotos : "+AppConstants.FileNotFound;
							}
						}
						catch(Exception e1)
						{
							e1.printStackTrace();
							strError = "parsePhotos : "+e1.getMessage();
						}
					}
				}
			}
			else
			{
				// This is ONLINE mode without a network, so the cache is read directly in the same
				// way as the fallback above.
				if(!isLocalDone)
				{
					try
					{
						File file = new File(Environment.getExternalStorageDirectory()
								+downloadHelper.getStrDirectory()
								+filename);
						if(file.exists())
						{
							InputStream inputStream = new FileInputStream(file);
				    		    strResponse = downloadHelper.convertStreamToString(inputStream);
				    		    inputStream = downloadHelper.getStreamFromString(strResponse);
				    		    downloadHelper.CopyXmlFileFromServer(filename, inputStream);
				    		    photosList = getPhotosListFromStringResponse(strResponse);
						}
						else
						{
							strError = "parsePhotos : "+AppConstants.FileNotFound;
						}
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
						strError = "parsePhotos : "+e1.getMessage();
					}
				}
			}
		}
		else if(parserData==Parser.ParserData.OFFLINE)
		{
			try
			{
				File file = new File(Environment.getExternalStorageDirectory()
						+downloadHelper.getStrDirectory()
						+filename);
				if(file.exists())
				{
					InputStream inputStream = new FileInputStream(file);
		    		    strResponse = downloadHelper.convertStreamToString(inputStream);
		    		    inputStream = downloadHelper.getStreamFromString(strResponse);
		    		    downloadHelper.CopyXmlFileFromServer(filename, inputStream);
		    		    photosList = getPhotosListFromStringResponse(strResponse);
				}
				else
				{
					strError = "parsePhotosOFFLINE : "+AppConstants.FileNotFound;
				}
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
				strError = "parsePhotosOFFLINE : "+e1.getMessage();
			}
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) 
	{
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground, after any error is reported.
		if (strError != null)
			flickrProcess.OnErrorOccured(strError);
		// The list is delivered even when an error was reported, so the listener must handle an
		// empty list.
		flickrProcess.OnParsingPhotosCompleted(photosList);
	}
	/**
	 * Malformed input throws, so the caller falls back to the cached copy and reports the error.
	 */
	private ArrayList<PhotoCls> getPhotosListFromStringResponse(String strResponse) throws JSONException
	{
		ArrayList<PhotoCls> photosList=new ArrayList<PhotoCls>();
		String string = strResponse;
		// keep only the text between the outermost braces
		string = string.substring(string.indexOf("{"));
		string = string.substring(0, string.lastIndexOf("}") + 1 );
		int lenght=string.length();
		String string2=string.substring(Math.max(0, lenght - 10));
		JSONObject jsonObject;
		try 
		{
			jsonObject = new JSONObject(string);
			JSONObject photoset=jsonObject.getJSONObject("photoset");
			// Every photo is tagged with the photoset's own id from the JSON, not the album ID
			// passed to the task.
			String albmid=photoset.getString("id");
			JSONArray photoArray=photoset.getJSONArray("photo");
			for(int j=0;j<photoArray.length();j++)
			{
				PhotoCls photoCls=new PhotoCls();
				JSONObject photoJsonObject=photoArray.getJSONObject(j);
				String strtitle=photoJsonObject.getString("title");
				photoCls.strTitle=strtitle;
				String strUrl="http://farm"
						+photoJsonObject.getString("farm")
						+".staticflickr.com"
						+"/"
						+photoJsonObject.getString("server")
						+"/"
						+photoJsonObject.getString("id")
						+"_"
						+photoJsonObject.getString("secret")
						+".jpg";
				photoCls.strPhotoUrl=strUrl;
				photoCls.setStrAlbumID(albmid);
				photosList.add(photoCls);
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			// The exception is rethrown after logging, so no partial list ever reaches the caller.
			throw e;
		}
		return photosList;
	}
}
