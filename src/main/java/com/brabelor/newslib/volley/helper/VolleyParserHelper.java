/*
 * Fetches news categories, pages of articles, galleries and videos, per-category page counts and
 * single articles as JSON over Volley, turns the text into model objects with Gson, and hands them
 * on through NewsParsingProcess callbacks or, for one article, a ParserListener. Each online
 * method first asks mUtilities.isOnline(). If the device is online, it queues a GET request on the
 * application's queue and, once a response parses, writes its text to a per-item file under
 * external storage before delivering it. When the device is offline, or a response fails to parse,
 * that file is read back and parsed the same way, and the methods whose names end in Offline read
 * only the file. Every method returns void, so results arrive only through the callbacks, and the
 * listeners share the bisOnline field to choose between the fresh response and the file.
 */
package com.brabelor.newslib.volley.helper;

import android.content.Context;
import android.os.Environment;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.brabelor.newslib.NewsApplication;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.helper.ArticleClsComparator;
import com.brabelor.newslib.helper.CategoryClsComparator;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserListener;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ArticleItemRootContainer;
import com.brabelor.newslib.template.ArticleRootContainer;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.CategoryContainer;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.GalleryRootContainer;
import com.brabelor.newslib.template.PageCountCls;
import com.brabelor.newslib.template.PageCountContainer;
import com.brabelor.newslib.template.VideoCls;
import com.brabelor.newslib.template.VideoRootContainer;
import com.brabelor.newslib.utilities.AppConstants;
import com.brabelor.newslib.utilities.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * One instance serves many calls: several category, article and page-count methods and their
 * listeners write the same list fields and bisOnline, while the gallery and video methods keep
 * their lists in locals.
 */
public class VolleyParserHelper
{
	/**
	 * Stored from the constructor, which builds downloadHelper and mUtilities from the same
	 * context.
	 */
	Context context;
	/**
	 * Supplies the cache directory through getStrDirectory(), reads cache files into strings, and
	 * turns response text into a stream for CopyXmlFileFromServer to store.
	 */
	private DownloadHelper downloadHelper;
	/**
	 * Receives every result and error except those of parseArticle, which reports to the
	 * ParserListener it is given.
	 */
	NewsParsingProcess parsingProcess;
	/**
	 * Holds the last category list parsed; each parse replaces the list instead of adding to it.
	 */
	ArrayList<CategoryCls> arrayListCategoryCls;
	/**
	 * Holds the last article list set by parseArticles or parseArticlesWithCount; their error
	 * listeners and cache-miss paths deliver this field as it stands, so they can hand on an
	 * earlier page's list or the empty list made in the constructor.
	 */
	ArrayList<ArticleCls> alArticleCls;
	/**
	 * Set by parseCategoryPageCount; parseCategoryPageCountOffline declares a local of the same
	 * name, so it leaves this field untouched.
	 */
	ArrayList<PageCountCls> alPageCountCls;

	/**
	 * Its isOnline() result, taken once per call, decides between queueing a request and reading
	 * the cache file.
	 */
	Utilities mUtilities;

	/**
	 * Set to true after a response or cache file has been parsed and delivered; each Volley
	 * listener clears it first and reads it in its finally block to decide whether to fall back
	 * to the cached file.
	 */
	boolean bisOnline=false;


	/**
	 * Starts each list field empty, so a field delivered before any parse gives the receiver an
	 * empty list rather than null.
	 */
	public VolleyParserHelper(Context context,NewsParsingProcess parsingProcess)
	{
		this.context = context;
		downloadHelper = new DownloadHelper(context);
		mUtilities=new Utilities(context);
		this.parsingProcess = parsingProcess;
		arrayListCategoryCls= new ArrayList<CategoryCls>();
		alArticleCls = new ArrayList<ArticleCls>();
		alPageCountCls = new ArrayList<PageCountCls>();
	}

	/**
	 * Reads Categories_<app_id>.json from the cache directory, sorts it and delivers it; for
	 * app_id 12 the file is Categories_12.json. Any exception inside the try, malformed JSON
	 * included, reaches the receiver as the file-not-found error text instead of being thrown.
	 */
	public void parseCategoriesOffline(String strCategoryURL,final int app_id) throws Exception
	{
		
		// Cleared first, so a failed read leaves the field empty instead of holding an older list.
		arrayListCategoryCls= new ArrayList<CategoryCls>();
		try {
			// The same name parseCategories passes to CopyXmlFileFromServer and reads its fallback
			// from.
			final String filename = "Categories_" + app_id + ".json";
			GsonBuilder gsonBuilder = new GsonBuilder();
			// Gson reads and writes Date fields with this pattern, a 12-hour time with an AM/PM
			// marker, for example 3/5/21 02:30 PM.
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			Gson gson = gsonBuilder.create();

			// The path is plain concatenation of the storage root, getStrDirectory() and the file
			// name; no separator is added between the parts here.
			File file = new File(Environment
					.getExternalStorageDirectory()
					+ downloadHelper.getStrDirectory() + filename);
			// A missing file produces an error callback and no category list.
			if (file.exists()) {
				InputStream stream = new FileInputStream(file);
				String strResponse = downloadHelper
						.convertStreamToString(stream);
				CategoryContainer container = gson.fromJson(strResponse,
						CategoryContainer.class);
				arrayListCategoryCls = container.getCategories();
				// Sorted with CategoryClsComparator before delivery, so the receiver gets the
				// comparator's order whatever order the JSON had.
				Collections.sort(arrayListCategoryCls,
						new CategoryClsComparator());

				parsingProcess
						.OnParsingCategoryCompleted(arrayListCategoryCls);

				// Has no effect on the online listeners, which clear the flag before they read it.
				bisOnline = true;

			} else {
				parsingProcess.OnErrorOccured("parseCategoriesOffline : "
						+ AppConstants.FileNotFound);
			}
		} catch (Exception e) {
			// Reached for malformed JSON or a throwing callback as well as for I/O failures, and
			// reported with the same text as a missing file.
			parsingProcess.OnErrorOccured("parseCategoriesOffline : "
					+ AppConstants.FileNotFound);
			e.printStackTrace();
		}
		
		
	}

	/**
	 * When online, queues the request and returns at once; the listener later parses, sorts,
	 * caches and delivers the response, or falls back to the cache file when it does not parse.
	 * When offline, it reads that file right away outside any try, so read and parse failures are
	 * thrown to the caller.
	 */
	public void parseCategories(String strCategoryURL,final int app_id) throws Exception
	{
		/** Call Volley API to fetch JSON data */
		final String filename = "Categories_" + app_id + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		// Final so the anonymous listeners below can use it after this method has returned.
		final Gson gson = gsonBuilder.create();

		Exception ex = new Exception("parseCategories Exception");
		// Checked once here; a connection lost after queueing shows up in the error listener, not
		// in this branch.
		if (mUtilities.isOnline()) {
			try {

				// JsonObjectRequest turns the body into a JSONObject before onResponse runs, so a
				// body that is not a JSON object goes to the error listener rather than to the
				// Gson fallback below.
				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
						strCategoryURL, null,
						new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						// Cleared at the start of every response so the finally block judges only
						// this response, not what an earlier call left.
						bisOnline = false;
						try {
							// The cached text is this re-serialised JSONObject, not the raw bytes
							// the server sent.
							final String strResponse = response
									.toString();

							/** Create a de-serialized Category Object */
							CategoryContainer container = gson
									.fromJson(strResponse,
											CategoryContainer.class);
							arrayListCategoryCls = container
									.getCategories();
							// Sorts the parsed list only; the text written to the cache stays in
							// server order, so each later read of the file sorts again.
							Collections
							.sort(arrayListCategoryCls,
									new CategoryClsComparator());

							// The answer is cached only once it has parsed, so one that does not parse leaves
							// the previous cache for the fallback below.
							downloadHelper
							.CopyXmlFileFromServer(
									filename,
									downloadHelper
									.getStreamFromString(strResponse));
							/** Call News Parsing Interface */
							parsingProcess
							.OnParsingCategoryCompleted(arrayListCategoryCls);
							
							// Set only after caching and delivery have both returned, so the
							// finally block skips the fallback only for a fully handled response.
							bisOnline = true;
						} catch (JsonSyntaxException e) {
							// Only a JsonSyntaxException is caught; any other exception from
							// parsing, sorting or caching still runs the finally block and then
							// leaves onResponse.
							e.printStackTrace();
						} finally{
							try {
								// False here means this response was not delivered, so the cached
								// answer is offered in its place.
								if(!bisOnline)
								{
					
								File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
				                // After a parse error this file holds an earlier response, since
				                // caching comes only after parsing.
				                if(file.exists())
				                {
				                 InputStream stream = new FileInputStream(file);
				                 String strResponse = downloadHelper.convertStreamToString(stream);
				    
				    
				                /** Create a de-serialized Category Object */
				                CategoryContainer container = gson.fromJson(strResponse,CategoryContainer.class);
				                arrayListCategoryCls=container.getCategories();
				                Collections.sort(arrayListCategoryCls, new CategoryClsComparator());

				                    /** Call News Parsing Interface */
				                 parsingProcess.OnParsingCategoryCompleted(arrayListCategoryCls);
				                }
				                else
				                {
				                 // Neither the response nor a cached copy could be used, so the
				                 // receiver gets an error instead of a list.
				                 parsingProcess.OnErrorOccured("parseCategories : " + AppConstants.FileNotFound);
				                }
				   }
								
							} catch (Exception e) {
								// Any failure reading or parsing the cached file reaches the
								// receiver as an error carrying the exception message.
								e.printStackTrace();
								parsingProcess
								.OnErrorOccured("parseCategories : "+e.getMessage());
							}
						} 
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							// Network and HTTP failures report the VolleyError message directly
							// and do not try the cache file, unlike a parse failure in onResponse.
							parsingProcess.OnErrorOccured(error.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				/** Call Add Custom Request to Queue */
				NewsApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
			} catch (Exception e) {
				// A failure while building or queueing the request is only printed; the receiver
				// gets no callback for this call.
				e.printStackTrace();
			}}
			else
			{

				// Offline path: same file name and path as the online fallback, but with no try
				// around it, so a read or Gson failure is thrown to the caller through the throws
				// Exception clause.
				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
				if(file.exists())
				{
					InputStream stream = new FileInputStream(file);
					
					String strResponse = downloadHelper.convertStreamToString(stream);
					/** Create a de-serialized Category Object */
					CategoryContainer container = gson.fromJson(strResponse,CategoryContainer.class);
					arrayListCategoryCls=container.getCategories();
					Collections.sort(arrayListCategoryCls, new CategoryClsComparator());
					

					/** Call News Parsing Interface */
					parsingProcess.OnParsingCategoryCompleted(arrayListCategoryCls);
				}
				else
				{
					// Offline with no cached file, the caller gets the error callback and no list.
					parsingProcess.OnErrorOccured("parseCategories : " + AppConstants.FileNotFound);
				}
			}
		}

	/**
	 * Reads Gallery_cat_id_<cat_id>_pg_<pageNum>.json (for cat_id 4 and page 1,
	 * Gallery_cat_id_4_pg_1.json) and delivers its list unsorted. A missing file delivers an empty
	 * list instead of an error, and read or parse failures are thrown, since nothing here catches
	 * them.
	 */
	public void parseGalleryOffline(String strArticlesURL, int cat_id, int pageNum) throws Exception
	{
		// Stays empty when no file exists, which is what the else branch delivers.
		ArrayList<GalleryCls> galleryList=new ArrayList<GalleryCls>();
		final String filename = "Gallery_cat_id_" + cat_id + "_pg_" + pageNum  + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		

		File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
        if(file.exists())
        {
         InputStream stream = new FileInputStream(file);
         String strResponse = downloadHelper.convertStreamToString(stream);
         GalleryRootContainer container = gson.fromJson(strResponse,GalleryRootContainer.class);
         // The list sits one level down, inside the gallery container of the root object.
         galleryList= container.getGalleryContainer().getAlGalleryCls();
            
         
         
     	
         // NewsData.GALLERY tells the receiver which kind of items the list holds, since articles,
         // galleries and videos all arrive through OnParsingArticlesCompleted.
         parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
        }
        else
        {
         parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
        }
	}
	
	/**
	 * A single call can deliver twice: the outer finally delivers the cached file as soon as the
	 * request is queued, and the response listener then delivers the parsed response, or the
	 * cached file when the response does not parse.
	 */
	public void parseGallery(String strArticlesURL, final int cat_id, final int pageNum) throws Exception
	{
		// One name serves the response cache, the listener's fallback, the outer finally and the
		// offline branch.
		final String filename = "Gallery_cat_id_" + cat_id + "_pg_" + pageNum  + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		

		if (mUtilities.isOnline()) {
			try {

				/** Call Volley API to fetch JSON data */

				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
						strArticlesURL, null,
						new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Cleared at the start of each response so the fallback below depends on
						// this response only.
						bisOnline = false;
						try {

							final String strResponse = response
									.toString();
							final ArrayList<GalleryCls> galleryList;

							/** Create a de-serialized Gallery Object */
							GalleryRootContainer container = gson
									.fromJson(strResponse,
											GalleryRootContainer.class);
							// The gallery list is not sorted on any path, unlike categories and
							// articles.
							galleryList = container.getGalleryContainer().getAlGalleryCls();

							// The answer is cached only once it has parsed, so one that does not parse leaves
							// the previous cache for the fallback below.
							downloadHelper.CopyXmlFileFromServer(filename,
									downloadHelper
									.getStreamFromString(strResponse));
							/** Call News Parsing Interface */
							parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
							// Set after both the write and the delivery, so a failure in either
							// leaves it false and the fallback runs.
							bisOnline = true;
							
							
						} catch (JsonSyntaxException e) {
							// Only JSON syntax errors are caught here; other exceptions run the
							// finally fallback and then leave onResponse.
							e.printStackTrace();
						} finally{
							// Read the cached file only when the response above was not delivered.
							if(!bisOnline)
							try {
								/** Read the cached file of this page */
								File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
								if(file.exists())
								{
									InputStream stream = new FileInputStream(file);
									String strResponse = downloadHelper.convertStreamToString(stream);
									/** Create a de-serialized Gallery Object */
									ArrayList<GalleryCls> galleryList = gson.fromJson(strResponse, GalleryRootContainer.class).getGalleryContainer().getAlGalleryCls();
									

									/** Call News Parsing Interface */
									parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
								}
								else
								{
									// No usable response and no cache file: the receiver still
									// gets a callback, with an empty list.
									parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								// A cache file that cannot be read or parsed also ends in an empty
								// list rather than an error callback.
								parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
							}
						} 
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							// A network or HTTP failure delivers an empty list without reading the
							// cache, in addition to whatever the outer finally delivered when the
							// request was queued.
							parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				/** Call Add Custom Request to Queue */
				NewsApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
			} catch (Exception e) {
				e.printStackTrace();
				// When building or queueing fails, the receiver gets an empty list here, and then
				// the outer finally delivers the cache file as well.
				parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
			} finally {
				// Runs whether queueing succeeded or not, so the receiver gets the cached page, or
				// an empty list, without waiting for the network.
				try {
					/** Deliver the cached file right away */
					File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
					if(file.exists())
					{
						InputStream stream = new FileInputStream(file);
						String strResponse = downloadHelper.convertStreamToString(stream);
						/** Create a de-serialized Gallery Object */
						ArrayList<GalleryCls> galleryList = gson.fromJson(strResponse, GalleryRootContainer.class).getGalleryContainer().getAlGalleryCls();

						/** Call News Parsing Interface */
						parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
					}
					else
					{
						// Without a cache file this early delivery is an empty list; the response
						// listener may follow with real items.
						parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
					}
				} catch (Exception e) {
					e.printStackTrace();
					parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
				}
			}
		}else
		{
			// Offline path: no try here, so read or parse errors are thrown to the caller; a
			// missing file gives an empty list.
			File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
			if(file.exists())
			{
				InputStream stream = new FileInputStream(file);

				String strResponse = downloadHelper.convertStreamToString(stream);
				/** Create a de-serialized Gallery Object */
				ArrayList<GalleryCls> galleryList = gson.fromJson(strResponse, GalleryRootContainer.class).getGalleryContainer().getAlGalleryCls();


				/** Call News Parsing Interface */
				parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
			}
			else
			{
				parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
			}
		}
	}
	
	/**
	 * Reads Videos_cat_id_<cat_id>_pg_<pageNum>.json (for cat_id 2 and page 3,
	 * Videos_cat_id_2_pg_3.json) and delivers its list unsorted with NewsData.VIDEOS. A missing
	 * file gives an empty list; read and parse failures are thrown to the caller.
	 */
	public void parseVideosOffline(String strArticlesURL, int cat_id, int pageNum) throws Exception
	{
		ArrayList<VideoCls> videoList=new ArrayList<VideoCls>();
		final String filename = "Videos_cat_id_" + cat_id + "_pg_" + pageNum  + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();

		File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
        if(file.exists())
        {
         InputStream stream = new FileInputStream(file);
         String strResponse = downloadHelper.convertStreamToString(stream);
         VideoRootContainer container = gson.fromJson(strResponse,VideoRootContainer.class);
         videoList= container.getVideoContainer().getAlVideoCls();
            
         
         
     	
         parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
        }
        else
        {
         parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
        }
	}

	/**
	 * Works like parseGallery, for videos: the outer finally delivers the cached page as soon as
	 * the request is queued, and the response listener delivers again, either the parsed response
	 * or the cache file. The offline branch differs: there a missing file gives an error callback
	 * instead of an empty list.
	 */
	public void parseVideos(String strArticlesURL, final int cat_id, final int pageNum) throws Exception
	{
		final String filename = "Videos_cat_id_" + cat_id + "_pg_" + pageNum
				+ ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();

		if (mUtilities.isOnline()) {
			try {

				/** Call Volley API to fetch JSON data */

				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
						strArticlesURL, null,
						new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Cleared first so the finally block below reflects only this response.
						bisOnline = false;
						try {
							final String strResponse = response.toString();
							final ArrayList<VideoCls> videoList;

							/** Create a de-serialized Video Object */
							VideoRootContainer container = gson.fromJson(strResponse,VideoRootContainer.class);
							// Videos are not sorted before delivery or caching.
							videoList = container.getVideoContainer().getAlVideoCls();

							// The answer is cached only once it has parsed, so one that does not parse leaves
							// the previous cache for the fallback below.
							downloadHelper.CopyXmlFileFromServer(filename, downloadHelper.getStreamFromString(strResponse));
							parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
							// Reached only after the copy and the delivery both returned;
							// otherwise the finally block reads the cache file.
							bisOnline = true;
						} catch (JsonSyntaxException e) {
							// Only JSON syntax errors are caught; other exceptions still run the
							// fallback and then leave onResponse.
							e.printStackTrace();
						} finally{
							// Read the cached file only when the response above was not delivered.
							if(!bisOnline)
							try {
								File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
								if(file.exists())
								{
									InputStream stream = new FileInputStream(file);
									String strResponse = downloadHelper.convertStreamToString(stream);
									/** Create a de-serialized Video Object */
									ArrayList<VideoCls> videoList = gson.fromJson(strResponse, VideoRootContainer.class).getVideoContainer().getAlVideoCls();
									
									/** Call News Parsing Interface */
									parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
								}
								else
								{
									// No response delivered and no cache file, so the receiver
									// gets an empty list.
									parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A cache file that fails to read or parse also ends in an empty
								// list.
								parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							// An HTTP or network failure delivers an empty list; the cached page,
							// if any, reached the receiver from the outer finally.
							parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
						} catch (Exception e) {
							e.printStackTrace();
							// If delivering the empty list throws, it is delivered once more here;
							// a second throw leaves the listener.
							parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
						}
					}
				});

				/** Call Add Custom Request to Queue */
				NewsApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
			} catch (Exception e) {
				e.printStackTrace();
				// Queueing failed: an empty list now, then the outer finally below delivers the
				// cached page too.
				parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
			} finally {
				// Runs right after queueing or after the catch above, giving the receiver the
				// cached page before any response arrives.
				try {
					/** Deliver the cached file right away */
					File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
					if(file.exists())
					{
						InputStream stream = new FileInputStream(file);
						String strResponse = downloadHelper.convertStreamToString(stream);
						/** Create a de-serialized Video Object */
						ArrayList<VideoCls> videoList = gson.fromJson(strResponse, VideoRootContainer.class).getVideoContainer().getAlVideoCls();

						/** Call News Parsing Interface */
						parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
					}
					else
					{
						parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A cache read or parse failure in this early delivery gives an empty list.
					parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
				}
			}
		}else
		{
			// Offline branch with no try: read and Gson errors go to the caller.
			File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
			if(file.exists())
			{
				InputStream stream = new FileInputStream(file);

				String strResponse = downloadHelper.convertStreamToString(stream);
				/** Create a de-serialized Video Object */
				ArrayList<VideoCls> videoList = gson.fromJson(strResponse, VideoRootContainer.class).getVideoContainer().getAlVideoCls();

				/** Call News Parsing Interface */
				parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
			}
			else
			{
				// Unlike parseGallery, an offline call with no cached file reports an error rather
				// than an empty list.
				parsingProcess.OnErrorOccured("parseVideos : " + AppConstants.FileNotFound);
			}
		}		
	}

	/**
	 * Reads Articles_cat_id_<cat_id>_pg_<pageNum>.json from the cache, sorts it with
	 * ArticleClsComparator and delivers it with NewsData.ARTICLES. Each outcome ends in a
	 * delivery: a missing file or any exception delivers the local list as it stands instead of an
	 * error callback.
	 */
	public void parseArticlesOffline(String strArticlesURL,int cat_id, int pageNum) throws Exception
	{
		// A local, so this method leaves the shared alArticleCls field as it is.
		ArrayList<ArticleCls> alArticleCls= new ArrayList<ArticleCls>();
		try {
			// For cat_id 3 and page 2 this is Articles_cat_id_3_pg_2.json, the name parseArticles
			// caches under.
			final String filename = "Articles_cat_id_" + cat_id + "_pg_" + pageNum
					+ ".json";
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			Gson gson = gsonBuilder.create();

			File file = new File(Environment.getExternalStorageDirectory()
					+ downloadHelper.getStrDirectory() + filename);
			if (file.exists()) {
				InputStream stream = new FileInputStream(file);
				String strResponse = downloadHelper.convertStreamToString(stream);
				ArticleRootContainer container = gson.fromJson(strResponse,
						ArticleRootContainer.class);
				alArticleCls = container.getArticleContainer()
						.getAlArticleCls();

				// The file holds the text as the server sent it, so it is sorted here on every
				// read.
				Collections.sort(alArticleCls, new ArticleClsComparator());

				parsingProcess.OnParsingArticlesCompleted(alArticleCls, cat_id,
						pageNum, NewsData.ARTICLES);

				// Has no effect on the online listeners, which clear the flag before reading it.
				bisOnline = true;
			} else {
				// A missing file delivers the empty list, not an error.
				parsingProcess.OnParsingArticlesCompleted(alArticleCls, cat_id,
						pageNum, NewsData.ARTICLES);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The list delivered here is empty if reading or parsing failed, or the parsed list if
			// a later step such as the sort or the callback threw, in which case the receiver gets
			// that list a second time.
			parsingProcess.OnParsingArticlesCompleted(alArticleCls, cat_id,
					pageNum, NewsData.ARTICLES);
		}
	}

	/**
	 * Same flow as parseCategories, for one page of articles: the response is parsed into the
	 * shared alArticleCls field, sorted, cached and delivered, and the cache file stands in when
	 * the response does not parse. Cache misses and network errors deliver the field as it stands
	 * rather than an empty list, while an offline call with no file reports an error.
	 */
	public void parseArticles(String strArticlesURL,final int cat_id, final int pageNum) throws Exception
	{		
		final String filename = "Articles_cat_id_" + cat_id + "_pg_" + pageNum + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();


		Exception ex=new Exception("parseArticles Exception");
		if (mUtilities.isOnline()) {
			try {

				/** Call Volley API to fetch JSON data */

				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
						strArticlesURL, null,
						new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Cleared at the start of each response so only this response decides the
						// fallback.
						bisOnline = false;
						try {

							final String strResponse = response
									.toString();


							/** Create a de-serialized Article Object */
							ArticleRootContainer container = gson
									.fromJson(strResponse,
											ArticleRootContainer.class);
							// Written straight into the shared field, so the error and cache-miss
							// paths of later calls on this instance see this list.
							alArticleCls = container.getArticleContainer()
									.getAlArticleCls();

							Collections.sort(alArticleCls,
									new ArticleClsComparator());
							// The answer is cached only once it has parsed, so one that does not parse leaves
							// the previous cache for the fallback below.
							downloadHelper.CopyXmlFileFromServer(filename,
									downloadHelper
									.getStreamFromString(strResponse));
							/** Call News Parsing Interface */
							parsingProcess
							.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);

							// Set once the copy and the delivery are done; until then the finally
							// block treats the response as unused.
							bisOnline = true;

						} catch (JsonSyntaxException e) {
							// Only JSON syntax errors are caught; other exceptions still reach the
							// fallback before leaving onResponse.
							e.printStackTrace();
						} finally{
							try {
								if(!bisOnline)
								{
								File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
								if(file.exists())
								{
									InputStream stream = new FileInputStream(file);
									String strResponse = downloadHelper.convertStreamToString(stream);
									/** Create a de-serialized Article Object */
									alArticleCls = gson.fromJson(strResponse, ArticleRootContainer.class).getArticleContainer().getAlArticleCls();
									// The cached text is stored unsorted, so the fallback sorts it
									// again.
									Collections.sort(alArticleCls, new ArticleClsComparator());

									/** Call News Parsing Interface */
									parsingProcess.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
								}
								else
								{
									// With no cache file the field is delivered as it stands; if
									// fromJson threw before the assignment above, that is the list
									// from the previous article call on this instance, or the
									// constructor's empty list.
									parsingProcess.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
								}
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A failing cache read also delivers the field as it stands, here
								// possibly the list just read from the file if only the sort or
								// the callback threw.
								parsingProcess.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
							}
						} 
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							// A network or HTTP failure delivers the field unchanged, with no
							// cache read: after an earlier call has parsed page 1, a failed
							// request for page 2 hands over page 1's list under pageNum 2.
							parsingProcess
							.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				/** Call Add Custom Request to Queue */
				NewsApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
			} catch (Exception e) {
				// A failure building or queueing the request is only printed; no callback follows
				// for this call.
				e.printStackTrace();
			}}
			else
			{


				// Offline branch, with no try: read and Gson errors are thrown to the caller.
				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
				if(file.exists())
				{
					InputStream stream = new FileInputStream(file);
					String strResponse = downloadHelper.convertStreamToString(stream);
					/** Create a de-serialized Article Object */
					alArticleCls = gson.fromJson(strResponse, ArticleRootContainer.class).getArticleContainer().getAlArticleCls();
					Collections.sort(alArticleCls, new ArticleClsComparator());

					/** Call News Parsing Interface */
					parsingProcess.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
				}
				else
				{
					// Offline with no cached file: an error callback, not a list.
					parsingProcess.OnErrorOccured("parseArticles : " + AppConstants.FileNotFound);
				}
			}
		}
	
	/**
	 * Reads PageCount_<cat_id>.json (for cat_id 9, PageCount_9.json) and delivers the page-count
	 * list unsorted; a missing file reports an error, and read or parse failures are thrown. Its
	 * list is a local, so the alPageCountCls field is not changed.
	 */
	public void parseCategoryPageCountOffline(String strPageCountURL, int cat_id) throws Exception
	{
		ArrayList<PageCountCls> alPageCountCls=new ArrayList<PageCountCls>();

		// The same name parseCategoryPageCount caches under and reads back from.
		final String filename = "PageCount_"+cat_id+".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();

		
		File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
		if(file.exists())
		{
			InputStream stream;
			stream = new FileInputStream(file);

			String strResponse = downloadHelper.convertStreamToString(stream);
			/** Create a de-serialized PageCount Object */
			alPageCountCls = gson.fromJson(strResponse, PageCountContainer.class).getAlCountCls();

			/** Call News Parsing Interface */
			parsingProcess.OnParsingPageCountCompleted(alPageCountCls);

		}
		else
		{
			parsingProcess.OnErrorOccured("parseCategoryPageCountOffline : " + AppConstants.FileNotFound);
		}

	
	}
	
	/**
	 * Unlike the other online methods, the response listener never delivers the list it parses: it
	 * only caches the text, and its finally block always reads the cache file and delivers what
	 * that holds. A response that parses is therefore delivered from the copy just written, and
	 * one that fails to parse delivers the earlier copy or, when there is none, an error.
	 */
	public void parseCategoryPageCount(String strPageCountURL, final int cat_id) throws Exception
	{	
		final String filename = "PageCount_"+cat_id+".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();


		Exception ex = new Exception("parseCategoryPageCount Exception");
		// The same isOnline check as the other methods picks between the request and an immediate
		// cache read.
		if (mUtilities.isOnline()) {
			try {

				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
						strPageCountURL, null,
						new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {


						// No bisOnline reset here: this listener never consults the flag.
						try {
							final String strResponse = response.toString();


							/** Create a de-serialized PageCount Object */
							PageCountContainer container = gson.fromJson(strResponse,PageCountContainer.class);
							// Assigned from the response, then overwritten in the finally block by
							// the list read back from the file.
							alPageCountCls = container.getAlCountCls();
							// The answer is cached only once it has parsed, so one that does not parse leaves
							// the previous cache for the fallback below.
							downloadHelper.CopyXmlFileFromServer(filename,
									downloadHelper
									.getStreamFromString(strResponse));

						} catch (JsonSyntaxException e) {
							// A syntax error skips the copy, so the finally block finds only an
							// earlier file, if any.
							e.printStackTrace();
						} finally{
							try {
								// Runs after every response, parsed or not; delivery always comes
								// from this file.
								File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
								if(file.exists())
								{
									InputStream stream = new FileInputStream(file);
									String strResponse = downloadHelper.convertStreamToString(stream);
									/** Create a de-serialized PageCount Object */
									alPageCountCls = gson.fromJson(strResponse, PageCountContainer.class).getAlCountCls();
									
									/** Call News Parsing Interface */
									parsingProcess.OnParsingPageCountCompleted(alPageCountCls);
								}
								else
								{
									// No file at all after the response: an error instead of a
									// list.
									parsingProcess.OnErrorOccured("parseCategoryPageCount : " + AppConstants.FileNotFound);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A cache file that cannot be read or parsed reports its exception
								// message.
								parsingProcess.OnErrorOccured("parseCategoryPageCount : "+e.getMessage());
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							// Network and HTTP failures report the VolleyError message and skip
							// the cache file.
							parsingProcess.OnErrorOccured(error.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				/** Call Add Custom Request to Queue */
				NewsApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
			} catch (Exception e) {
				// A failure building or queueing the request is only printed; the receiver hears
				// nothing.
				e.printStackTrace();
			}}
			else
			{


				// Offline branch, outside any try: read and Gson failures reach the caller.
				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
				if(file.exists())
				{
					InputStream stream = new FileInputStream(file);
					String strResponse = downloadHelper.convertStreamToString(stream);
					/** Create a de-serialized PageCount Object */
					alPageCountCls = gson.fromJson(strResponse, PageCountContainer.class).getAlCountCls();


					/** Call News Parsing Interface */
					parsingProcess.OnParsingPageCountCompleted(alPageCountCls);
				}
				else
				{
					// Offline with no cached file reports an error rather than an empty list.
					parsingProcess.OnErrorOccured("parseCategoryPageCount : " + AppConstants.FileNotFound);
				}
			}
	
}
	
	/**
	 * Same flow as parseArticles, but cached under ArticlesWithCount_ names, e.g.
	 * ArticlesWithCount_cat_id_2_pg_5.json for cat_id 2 and page 5, so its pages never share a
	 * file with parseArticles. It writes the same alArticleCls field, and its cache-miss and error
	 * paths deliver that field as it stands. Only FileNotFoundException is declared, but Gson
	 * exceptions from the offline branch are unchecked and still reach the caller.
	 */
	public void parseArticlesWithCount(String strArticlesURL, final int cat_id, final int pageNum) throws FileNotFoundException 
	{
		final String filename = "ArticlesWithCount_cat_id_" + cat_id + "_pg_" + pageNum  + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();

		Exception ex=new Exception("parseArticles Exception");
		if (mUtilities.isOnline()) {
			try {

				/** Call Volley API to fetch JSON data */

				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
						strArticlesURL, null,
						new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Cleared first so the fallback decision rests on this response alone.
						bisOnline = false;
						try {

							final String strResponse = response
									.toString();


							/** Create a de-serialized Article Object */
							ArticleRootContainer container = gson
									.fromJson(strResponse,
											ArticleRootContainer.class);
							// Shares the field with parseArticles, so a call to either method
							// changes what the other's error paths deliver.
							alArticleCls = container.getArticleContainer()
									.getAlArticleCls();

							Collections.sort(alArticleCls,
									new ArticleClsComparator());
							// The answer is cached only once it has parsed, so one that does not parse leaves
							// the previous cache for the fallback below.
							downloadHelper.CopyXmlFileFromServer(filename,
									downloadHelper
									.getStreamFromString(strResponse));
							/** Call News Parsing Interface */
							parsingProcess
							.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);

							// Set only after the copy and the delivery, so any failure before it
							// sends the finally block to the cache file.
							bisOnline = true;

						} catch (JsonSyntaxException e) {
							// Only JSON syntax errors are caught; other exceptions still reach the
							// fallback before leaving onResponse.
							e.printStackTrace();
						} finally{
							try {
								if(!bisOnline)
								{
								File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
								if(file.exists())
								{
									InputStream stream = new FileInputStream(file);
									String strResponse = downloadHelper.convertStreamToString(stream);
									/** Create a de-serialized Article Object */
									alArticleCls = gson.fromJson(strResponse, ArticleRootContainer.class).getArticleContainer().getAlArticleCls();
									// Re-sorted because the cache file keeps the server's order.
									Collections.sort(alArticleCls, new ArticleClsComparator());

									/** Call News Parsing Interface */
									parsingProcess.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
								}
								else
								{
									// No cache file: the field is delivered as it stands, possibly
									// an earlier page's list.
									parsingProcess.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
								}
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A failing cache read delivers the field as it stands.
								parsingProcess.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
							}
						} 
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							// Network and HTTP failures deliver the field unchanged, without
							// reading the cache.
							parsingProcess
							.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				/** Call Add Custom Request to Queue */
				NewsApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
			} catch (Exception e) {
				// A failure building or queueing the request is only printed; no callback follows.
				e.printStackTrace();
			}}
			else
			{


				// Offline branch: same path as the fallback, with read and Gson errors going to
				// the caller.
				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
				if(file.exists())
				{
					InputStream stream = new FileInputStream(file);
					String strResponse = downloadHelper.convertStreamToString(stream);
					/** Create a de-serialized Article Object */
					alArticleCls = gson.fromJson(strResponse, ArticleRootContainer.class).getArticleContainer().getAlArticleCls();
					Collections.sort(alArticleCls, new ArticleClsComparator());

					/** Call News Parsing Interface */
					parsingProcess.OnParsingArticlesCompleted(alArticleCls,cat_id,pageNum,NewsData.ARTICLES);
				}
				else
				{
					// The error text names parseArticles, the same text that method uses.
					parsingProcess.OnErrorOccured("parseArticles : " + AppConstants.FileNotFound);
				}
			}
	}
	
	/**
	 * Same flow as parseGallery, including the early delivery of the cached page from the outer
	 * finally, but cached under GalleryWithCount_ names such as
	 * GalleryWithCount_cat_id_4_pg_1.json, separate from parseGallery's files. Only
	 * FileNotFoundException is declared; unchecked Gson errors from the offline branch still reach
	 * the caller.
	 */
	public void parseGalleryWithCount(String strArticlesURL, final int cat_id, final int pageNum) throws FileNotFoundException 
	{
		final String filename = "GalleryWithCount_cat_id_" + cat_id + "_pg_" + pageNum  + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		

		if (mUtilities.isOnline()) {
			try {

				/** Call Volley API to fetch JSON data */

				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
						strArticlesURL, null,
						new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Cleared first so the finally block reflects only this response.
						bisOnline = false;
						try {

							final String strResponse = response
									.toString();
							final ArrayList<GalleryCls> galleryList;

							/** Create a de-serialized Gallery Object */
							GalleryRootContainer container = gson
									.fromJson(strResponse,
											GalleryRootContainer.class);
							galleryList = container.getGalleryContainer().getAlGalleryCls();

							// The answer is cached only once it has parsed, so one that does not parse leaves
							// the previous cache for the fallback below.
							downloadHelper.CopyXmlFileFromServer(filename,
									downloadHelper
									.getStreamFromString(strResponse));
							/** Call News Parsing Interface */
							parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
							// Reached only after both the copy and the delivery; otherwise the
							// fallback below runs.
							bisOnline = true;
							
							
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} finally{
							// Read the cached file only when the response above was not delivered.
							if(!bisOnline)
							try {
								/** Read the cached file of this page */
								File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
								if(file.exists())
								{
									InputStream stream = new FileInputStream(file);
									String strResponse = downloadHelper.convertStreamToString(stream);
									/** Create a de-serialized Gallery Object */
									ArrayList<GalleryCls> galleryList = gson.fromJson(strResponse, GalleryRootContainer.class).getGalleryContainer().getAlGalleryCls();
									

									/** Call News Parsing Interface */
									parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
								}
								else
								{
									// No response delivered and no cache file: an empty list, not
									// an error.
									parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
							}
						} 
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							// A network or HTTP failure delivers an empty list; any cached page
							// was already handed over by the outer finally.
							parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				/** Call Add Custom Request to Queue */
				NewsApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
			} catch (Exception e) {
				e.printStackTrace();
				// Queueing failed: an empty list now, then the outer finally delivers the cached
				// page as well.
				parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
			} finally {
				// Delivers the cached page as soon as the request is queued, before any response.
				try {
					/** Deliver the cached file right away */
					File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
					if(file.exists())
					{
						InputStream stream = new FileInputStream(file);
						String strResponse = downloadHelper.convertStreamToString(stream);
						/** Create a de-serialized Gallery Object */
						ArrayList<GalleryCls> galleryList = gson.fromJson(strResponse, GalleryRootContainer.class).getGalleryContainer().getAlGalleryCls();

						/** Call News Parsing Interface */
						parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
					}
					else
					{
						parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
					}
				} catch (Exception e) {
					e.printStackTrace();
					parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
				}
			}
		}else
		{
			// Offline branch with no try: a missing file gives an empty list, read and Gson errors
			// go to the caller.
			File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
			if(file.exists())
			{
				InputStream stream = new FileInputStream(file);

				String strResponse = downloadHelper.convertStreamToString(stream);
				/** Create a de-serialized Gallery Object */
				ArrayList<GalleryCls> galleryList = gson.fromJson(strResponse, GalleryRootContainer.class).getGalleryContainer().getAlGalleryCls();


				/** Call News Parsing Interface */
				parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
			}
			else
			{
				parsingProcess.OnParsingArticlesCompleted(new ArrayList<GalleryCls>(),cat_id,pageNum,NewsData.GALLERY);
			}
		}
	}

	/**
	 * Same flow as parseVideos, including the early cached delivery from the outer finally and the
	 * error callback when offline with no file, but cached under VideosWithCount_ names, e.g.
	 * VideosWithCount_cat_id_2_pg_3.json for cat_id 2 and page 3.
	 */
	public void parseVideosWithCount(String strArticlesURL, final int cat_id, final int pageNum) throws FileNotFoundException 
			{
				final String filename = "VideosWithCount_cat_id_" + cat_id + "_pg_" + pageNum
						+ ".json";
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setDateFormat("M/d/yy hh:mm a");
				final Gson gson = gsonBuilder.create();

				if (mUtilities.isOnline()) {
					try {

						/** Call Volley API to fetch JSON data */

						JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
								strArticlesURL, null,
								new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								// Cleared first so the fallback below depends on this response
								// only.
								bisOnline = false;
								try {
									final String strResponse = response.toString();
									final ArrayList<VideoCls> videoList;

									/** Create a de-serialized Video Object */
									VideoRootContainer container = gson.fromJson(strResponse,VideoRootContainer.class);
									videoList = container.getVideoContainer().getAlVideoCls();

									// The answer is cached only once it has parsed, so one that does not parse leaves
									// the previous cache for the fallback below.
									downloadHelper.CopyXmlFileFromServer(filename, downloadHelper.getStreamFromString(strResponse));
									parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
									// Set only once the copy and the delivery have both returned.
									bisOnline = true;
								} catch (JsonSyntaxException e) {
									// Only JSON syntax errors are caught; other exceptions still
									// run the fallback, then leave onResponse.
									e.printStackTrace();
								} finally{
									// Read the cached file only when the response above was not delivered.
									if(!bisOnline)
									try {
										/** Read the cached file of this page */
										File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
										if(file.exists())
										{
											InputStream stream = new FileInputStream(file);
											String strResponse = downloadHelper.convertStreamToString(stream);
											/** Create a de-serialized Video Object */
											ArrayList<VideoCls> videoList = gson.fromJson(strResponse, VideoRootContainer.class).getVideoContainer().getAlVideoCls();
											
											/** Call News Parsing Interface */
											parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
										}
										else
										{
											// No usable response and no cache file: the receiver
											// gets an empty list.
											parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
										}
									} catch (Exception e) {
										e.printStackTrace();
										parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
									}
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								try {
									// A network or HTTP failure delivers an empty list; the outer
									// finally has delivered any cached page.
									parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
								} catch (Exception e) {
									e.printStackTrace();
									// If delivering the empty list throws, it is delivered again;
									// a second throw leaves the listener.
									parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
								}
							}
						});

						/** Call Add Custom Request to Queue */
						NewsApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
					} catch (Exception e) {
						e.printStackTrace();
						// Queueing failed: an empty list now, then the outer finally delivers the
						// cached page too.
						parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
					} finally {
						// Runs right after queueing, giving the receiver the cached page before
						// the network answers.
						try {
							/** Deliver the cached file right away */
							File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
							if(file.exists())
							{
								InputStream stream = new FileInputStream(file);
								String strResponse = downloadHelper.convertStreamToString(stream);
								/** Create a de-serialized Video Object */
								ArrayList<VideoCls> videoList = gson.fromJson(strResponse, VideoRootContainer.class).getVideoContainer().getAlVideoCls();

								/** Call News Parsing Interface */
								parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
							}
							else
							{
								parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
							}
						} catch (Exception e) {
							e.printStackTrace();
							parsingProcess.OnParsingArticlesCompleted(new ArrayList<VideoCls>(),cat_id,pageNum,NewsData.VIDEOS);
						}
					}
				}else
				{
					// Offline branch with no try: read and Gson errors go to the caller.
					File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
					if(file.exists())
					{
						InputStream stream = new FileInputStream(file);

						String strResponse = downloadHelper.convertStreamToString(stream);
						/** Create a de-serialized Video Object */
						ArrayList<VideoCls> videoList = gson.fromJson(strResponse, VideoRootContainer.class).getVideoContainer().getAlVideoCls();

						/** Call News Parsing Interface */
						parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
					}
					else
					{
						// The error text names parseVideos, the same text that method uses.
						parsingProcess.OnErrorOccured("parseVideos : " + AppConstants.FileNotFound);
					}
				}			

			}
	
	/**
	 * Reads ArticlesWithCount_cat_id_<cat_id>_pg_<pageNum>.json, sorts it and delivers it with
	 * NewsData.ARTICLES. Unlike parseArticlesOffline it has no try, so read and parse failures are
	 * thrown; a missing file delivers an empty list.
	 */
	public void parseArticlesWithCountOffline(String strURL,int cat_id, int pageNum) throws FileNotFoundException 
	{
		// A local list; the shared alArticleCls field is not touched.
		ArrayList<ArticleCls> alArticleCls= new ArrayList<ArticleCls>();
		
		final String filename = "ArticlesWithCount_cat_id_" + cat_id + "_pg_" + pageNum
				+ ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();

		File file = new File(Environment.getExternalStorageDirectory()
				+ downloadHelper.getStrDirectory() + filename);
		if (file.exists()) {
			InputStream stream = new FileInputStream(file);
			String strResponse = downloadHelper.convertStreamToString(stream);
			ArticleRootContainer container = gson.fromJson(strResponse,
					ArticleRootContainer.class);
			alArticleCls = container.getArticleContainer()
					.getAlArticleCls();

			// The cached text keeps the server's order, so it is sorted on every read.
			Collections.sort(alArticleCls, new ArticleClsComparator());

			parsingProcess.OnParsingArticlesCompleted(alArticleCls, cat_id,
					pageNum, NewsData.ARTICLES);

			// Has no effect on the online listeners, which clear the flag first.
			bisOnline = true;
		} else {
			// A missing file delivers the empty list rather than an error.
			parsingProcess.OnParsingArticlesCompleted(alArticleCls, cat_id,
					pageNum, NewsData.ARTICLES);
		}
	}

	/**
	 * Reads GalleryWithCount_cat_id_<cat_id>_pg_<pageNum>.json and delivers its list unsorted; a
	 * missing file gives an empty list, and read or parse failures are thrown.
	 */
	public void parseGalleryWithCountOffline(String strURL,int cat_id, int pageNum) throws FileNotFoundException 
	{
		ArrayList<GalleryCls> galleryList= new ArrayList<GalleryCls>();
		final String filename = "GalleryWithCount_cat_id_" + cat_id + "_pg_" + pageNum  + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();
		
		File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
        if(file.exists())
        {
         InputStream stream = new FileInputStream(file);
         String strResponse = downloadHelper.convertStreamToString(stream);
         GalleryRootContainer container = gson.fromJson(strResponse,GalleryRootContainer.class);
         galleryList= container.getGalleryContainer().getAlGalleryCls();
            
         
         
     	
         parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
        }
        else
        {
         parsingProcess.OnParsingArticlesCompleted(galleryList,cat_id,pageNum,NewsData.GALLERY);
        }
	}
	
	/**
	 * Reads VideosWithCount_cat_id_<cat_id>_pg_<pageNum>.json and delivers it with
	 * NewsData.VIDEOS; a missing file gives an empty list, and read or parse failures are thrown.
	 */
	public void parseVideosWithCountOffline(String strURL, int cat_id, int pageNum) throws FileNotFoundException {
		ArrayList<VideoCls> videoList=new ArrayList<VideoCls>();
		final String filename = "VideosWithCount_cat_id_" + cat_id + "_pg_" + pageNum  + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();

		File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
        if(file.exists())
        {
         InputStream stream = new FileInputStream(file);
         String strResponse = downloadHelper.convertStreamToString(stream);
         VideoRootContainer container = gson.fromJson(strResponse,VideoRootContainer.class);
         videoList= container.getVideoContainer().getAlVideoCls();
            
         
         
     	
         parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
        }
        else
        {
         parsingProcess.OnParsingArticlesCompleted(videoList,cat_id,pageNum,NewsData.VIDEOS);
        }
	}
	
	/**
	 * Fetches one article and reports to the given ParserListener rather than to parsingProcess.
	 * Failures deliver null in place of the article instead of an error callback. The cache file
	 * name carries both ids, e.g. Article_cat_id_3_article_id_1024.json for cat_id 3 and
	 * article_id 1024.
	 */
	public void parseArticle(String strURL,final int cat_id, final long article_id, final ParserListener parserListener) 
	{
		// article_id is a long, so ids beyond the int range still give distinct file names.
		final String filename = "Article_cat_id_" + cat_id + "_article_id_" + article_id + ".json";
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		final Gson gson = gsonBuilder.create();

		Exception ex=new Exception("parseArticles Exception");
		if (mUtilities.isOnline()) {
			try {

				/** Call Volley API to fetch JSON data */

				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
						strURL, null,
						new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Cleared first so only this response decides whether the cached copy is
						// read.
						bisOnline = false;
						try {

							final String strResponse = response
									.toString();


							/** Create a de-serialized Article Object */
							ArticleItemRootContainer container = gson
									.fromJson(strResponse,
											ArticleItemRootContainer.class);
							// The article sits inside the item container of the root object; no
							// list is built.
							ArticleCls article = container.getArticleItemContainer()
									.getArticle();

							Collections.sort(alArticleCls,
									new ArticleClsComparator());
							// The answer is cached only once it has parsed, so one that does not parse leaves
							// the previous cache for the fallback below.
							downloadHelper.CopyXmlFileFromServer(filename,
									downloadHelper
									.getStreamFromString(strResponse));
							/** Call News Parsing Interface */
							parserListener.onParsingArticleCompleted(article,cat_id,article_id);

							// Set after the copy and the delivery; any earlier failure leaves it
							// false for the fallback.
							bisOnline = true;

						} catch (Exception e) {
							// Unlike the list methods, this catches every exception, so any
							// failure in parsing or caching falls through to the cache file.
							e.printStackTrace();
						} finally{
							try {
								if(!bisOnline)
								{
									// The same path the response was cached to.
									File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
									if(file.exists())
									{
										InputStream stream = new FileInputStream(file);
										String strResponse = downloadHelper.convertStreamToString(stream);
										/** Create a de-serialized Article Object */
										ArticleCls article = gson.fromJson(strResponse, ArticleItemRootContainer.class).getArticleItemContainer().getArticle();
										Collections.sort(alArticleCls, new ArticleClsComparator());

										/** Call News Parsing Interface */
										parserListener.onParsingArticleCompleted(article,cat_id,article_id);
									}
									else
									{
										// No usable response and no cached copy: the listener gets
										// null for the article.
										parserListener.onParsingArticleCompleted(null,cat_id,article_id);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A cached copy that cannot be read or parsed also yields null.
								parserListener.onParsingArticleCompleted(null,cat_id,article_id);
							}
						} 
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP failure delivers null straight away, without trying
						// the cached copy.
						parserListener.onParsingArticleCompleted(null,cat_id,article_id);
					}
				});

				/** Call Add Custom Request to Queue */
				NewsApplication.getInstance().addToRequestQueue(jsonObjReq, "jobj_req");
			} catch (Exception e) {
				e.printStackTrace();
				// Building or queueing failed: the listener gets null now instead of waiting for a
				// response.
				parserListener.onParsingArticleCompleted(null,cat_id,article_id);
			}}
		else
		{
			try {

				// Offline reads use the same path as the online fallback, and every failure
				// delivers null instead of throwing.
				File file = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
				if(file.exists())
				{
					InputStream stream = new FileInputStream(file);
					String strResponse = downloadHelper.convertStreamToString(stream);
					/** Create a de-serialized Article Object */
					ArticleCls article = gson.fromJson(strResponse, ArticleItemRootContainer.class).getArticleItemContainer().getArticle();
					Collections.sort(alArticleCls, new ArticleClsComparator());

					/** Call News Parsing Interface */
					parserListener.onParsingArticleCompleted(article,cat_id,article_id);
				}
				else
				{
					// Offline with no cached copy: null, not an error callback.
					parserListener.onParsingArticleCompleted(null,cat_id,article_id);
				}
			}catch (Exception e) {
				e.printStackTrace();
				parserListener.onParsingArticleCompleted(null,cat_id,article_id);
			}
		}
	}

}
