/*
 * Loads news data (categories, articles, galleries, videos and per-category page counts) as JSON,
 * either fetched from a URL or read from a cache file on external storage, and turns it into lists
 * with Gson. Each data kind has two methods. The offline method only reads the cache file. The
 * online method, when the device reports a connection, downloads the JSON, parses it, writes it to
 * the cache file and then returns the list reread from that file. The cache file name is built
 * from the kind plus the app or category id and page, so both methods of one kind share one file.
 * Categories and articles are sorted with their comparators; galleries, videos and page counts
 * keep the JSON order.
 */
package com.brabelor.newslib.helper;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.newslib.template.ArticleCls;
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
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps no parsed data between calls; each method builds its own Gson and list, so the only shared
 * state is the helpers and listener set in the constructor.
 */
public class ParserHelper {

    Context context;

    /**
     * Supplies the cache directory and the stream-to-string conversion used by each parse method,
     * plus the stream conversion and cache write used by the online ones.
     */
    private DownloadHelper downloadHelper;

    /**
     * Only isOnline is used, to choose between the download branch and the cache-only branch of
     * the online methods.
     */
    Utilities mUtilities;

    /**
     * Receives OnErrorOccured through postError; it must be set before any error is posted, since
     * the runnable calls it without a check.
     */
    NewsParsingProcess parsingProcess;

    /**
     * The helpers are created once here and reused by every parse call made on this instance.
     */
    public ParserHelper(Context context, NewsParsingProcess parsingProcess) {
        this.context = context;

        downloadHelper = new DownloadHelper(context);

        mUtilities = new Utilities(context);

        this.parsingProcess = parsingProcess;

    }

    /**
     * The parsers run on a worker thread, so an error is handed to the listener on the UI thread,
     * where its callbacks run.
     */
    public void postError(final String errorMsg) {
        // A new Handler on the main Looper is made per call, and the post is asynchronous, so the
        // parse method normally returns its list before the listener sees the error.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                parsingProcess.OnErrorOccured(errorMsg);
            }
        });
    }

    /**
     * Parses the cached categories json file and returns the sorted list of
     * categories
     * 
     * @throws Exception
     */
    public ArrayList<CategoryCls> parseCategoriesOffline(
            String strCategoryURL, int app_id) throws Exception {

        // Stays empty when the cache file is missing, and that empty list is what the caller
        // receives alongside the posted error.
        ArrayList<CategoryCls> arrayListCategoryCls = new ArrayList<CategoryCls>();

        // For app_id 7 this names "Categories_7.json", the same file that parseCategories writes.
        String filename = "Categories_" + app_id + ".json";
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates in the JSON are read with this pattern, e.g. "3/7/15 02:30 PM"; hh is the 12-hour
        // clock, so the AM/PM marker is what tells morning from afternoon.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        // The path is plain string concatenation with no separator added, so any slashes between
        // the storage root, the directory and the file name must come from getStrDirectory.
        File xml = new File(Environment.getExternalStorageDirectory()
                + downloadHelper.getStrDirectory() + filename);
        if (xml.exists()) {
            // The whole cached JSON is turned into one String before Gson reads it.
            InputStream inputStream_xml = new FileInputStream(xml);
            String strResponse = downloadHelper
                    .convertStreamToString(inputStream_xml);
            // Parse or read errors on this cache-only path are not caught, so they reach the
            // caller through the throws clause instead of the listener.
            CategoryContainer container = gson.fromJson(strResponse,
                    CategoryContainer.class);
            arrayListCategoryCls = container.getCategories();

            // Sorts in place, so the caller gets the list in CategoryClsComparator order.
            Collections.sort(arrayListCategoryCls, new CategoryClsComparator());
        } else {
            // Only a missing file is reported to the listener here.
            postError("parseCategoriesOffline : "
                    + AppConstants.FileNotFound);
        }
        return arrayListCategoryCls;
    }

    /**
     * Downloads and caches the categories json when online, then returns the
     * sorted categories read from the cached file
     * 
     * @throws Exception
     */
    public ArrayList<CategoryCls> parseCategories(String strCategoryURL,
            int app_id) throws Exception {

        // Returned empty when neither the download nor the cache read fills it.
        ArrayList<CategoryCls> arrayListCategoryCls = new ArrayList<CategoryCls>();

        String filename = "Categories_" + app_id + ".json";
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        Exception ex = new Exception("parseCategories Exception");

        // Chooses between downloading first and reading only the cache; the cache-only branch
        // behaves like parseCategoriesOffline.
        if (mUtilities.isOnline() == true) {
            try {
                // Connect to server for data
                URL url = new URL(strCategoryURL);
                URLConnection conexion = url.openConnection();
                // Sets a JVM-wide property, so it also affects HTTP connections opened anywhere
                // else in the process after this point.
                System.setProperty("http.keepAlive", "false");
                conexion.connect();

                // Connection and HTTP failures throw here and jump to the catch, skipping the
                // parse and the cache write.
                InputStream inputStream_json = conexion.getInputStream();
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_json);

                CategoryContainer container = gson.fromJson(strResponse,
                        CategoryContainer.class);
                // This list is what the method returns only if the finally block later finds no
                // file or fails to read it.
                arrayListCategoryCls = container.getCategories();

                Collections.sort(arrayListCategoryCls,
                        new CategoryClsComparator());

                // The response is cached only once it has parsed, so malformed JSON leaves the
                // previous cache for the reread in finally.
                downloadHelper.CopyXmlFileFromServer(filename,
                        downloadHelper.getStreamFromString(strResponse));
            } catch (Exception e) {
                // A failed download or parse is only printed; when an older cache file exists the
                // finally block returns it, and no error reaches the listener.
                e.printStackTrace();
            } finally {
                // Runs whether the download succeeded or not, and rereads the file just written or
                // the earlier cache.
                try {
                    File xml = new File(Environment
                            .getExternalStorageDirectory()
                            + downloadHelper.getStrDirectory() + filename);
                    if (xml.exists()) {
                        InputStream inputStream_xml = new FileInputStream(xml);
                        String strResponse = downloadHelper
                                .convertStreamToString(inputStream_xml);
                        CategoryContainer container = gson.fromJson(
                                strResponse, CategoryContainer.class);
                        arrayListCategoryCls = container.getCategories();

                        Collections.sort(arrayListCategoryCls,
                                new CategoryClsComparator());
                        // Returning from finally ends the method here, so the code after the try
                        // is reached only when this block finds no file or fails.
                        return arrayListCategoryCls;
                    } else {
                        // Reached when nothing is on disk; if the download parsed but left no
                        // file, the network list is still returned below, otherwise the empty one.
                        postError("parseCategories : "
                                + AppConstants.FileNotFound);
                    }
                } catch (Exception e) {
                    // The read error is posted and then swallowed, so the method still returns
                    // normally with the list it already holds.
                    e.printStackTrace();
                    postError("parseCategories : "
                            + e.getMessage());
                }
            }

        } else {
            // Cache-only branch; unlike the online branch, exceptions from reading or parsing here
            // are not caught and go to the caller.
            File xml = new File(Environment.getExternalStorageDirectory()
                    + downloadHelper.getStrDirectory() + filename);
            if (xml.exists()) {
                InputStream inputStream_xml = new FileInputStream(xml);
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_xml);
                CategoryContainer container = gson.fromJson(strResponse,
                        CategoryContainer.class);
                arrayListCategoryCls = container.getCategories();

                Collections.sort(arrayListCategoryCls,
                        new CategoryClsComparator());
            } else {
                postError("parseCategories : "
                        + AppConstants.FileNotFound);
            }
        }

        // Reached offline, or online when the finally block found no usable file; any list
        // reaching here has already been sorted or is empty.
        Collections.sort(arrayListCategoryCls, new CategoryClsComparator());

        return arrayListCategoryCls;
    }

    /**
     * Parses the cached gallery json file of the given category page and
     * returns its gallery items
     * 
     * @param cat_id
     * @param pageNum
     */
    public ArrayList<GalleryCls> parseGalleryOffline(String strArticlesURL,
            int cat_id, int pageNum) throws Exception {

        // Stays empty when the cache file is missing.
        ArrayList<GalleryCls> galleryList = new ArrayList<GalleryCls>();
        // For cat_id 12 and pageNum 3 this is "Gallery_cat_id_12_pg_3.json", so each page of each
        // category has its own cache file.
        String filename = "Gallery_cat_id_" + cat_id + "_pg_" + pageNum
                + ".json";
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        File xml = new File(Environment.getExternalStorageDirectory()
                + downloadHelper.getStrDirectory() + filename);
        if (xml.exists()) {
            InputStream inputStream_xml = new FileInputStream(xml);
            String strResponse = downloadHelper
                    .convertStreamToString(inputStream_xml);
            GalleryRootContainer container = gson.fromJson(strResponse,
                    GalleryRootContainer.class);
            // The list sits inside the gallery container of the root object and is returned in
            // JSON order, with no sort.
            galleryList = container.getGalleryContainer().getAlGalleryCls();
        } else {
            postError("parseArticlesOffline : "
                    + AppConstants.FileNotFound);
        }
        return galleryList;
    }

    /**
     * Downloads and caches the gallery json of the given category page when
     * online, then returns the gallery items read from the cached file
     * 
     * @param cat_id
     * @param pageNum
     */
    public ArrayList<GalleryCls> parseGallery(String strArticlesURL,
            int cat_id, int pageNum) throws Exception {

        // Returned empty when neither the download nor the cache read fills it.
        ArrayList<GalleryCls> galleryList = new ArrayList<GalleryCls>();

        // Same name as in parseGalleryOffline, so a page cached here can later be read offline.
        String filename = "Gallery_cat_id_" + cat_id + "_pg_" + pageNum
                + ".json";

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        Exception ex = new Exception("parseArticles Exception");

        if (mUtilities.isOnline() == true) {
            try {
                // Connect to server for data
                URL url = new URL(strArticlesURL);
                // The URL is used as given, while cat_id and pageNum only pick the cache file; the
                // caller must pass a URL for that same category and page, or the file will hold
                // another page's data.
                URLConnection conexion = url.openConnection();
                // JVM-wide setting, affecting later HTTP connections throughout the process.
                System.setProperty("http.keepAlive", "false");
                conexion.connect();

                InputStream inputStream_json = conexion.getInputStream();
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_json);

                GalleryRootContainer container = gson.fromJson(strResponse,
                        GalleryRootContainer.class);
                galleryList = container.getGalleryContainer()
                        .getAlGalleryCls();

                // Written only after the response has parsed, so invalid JSON leaves the earlier
                // cache file in place.
                downloadHelper.CopyXmlFileFromServer(filename,
                        downloadHelper.getStreamFromString(strResponse));
            } catch (Exception e) {
                // Only printed; if an older file exists the finally block serves it without
                // telling the listener.
                e.printStackTrace();
            } finally {
                try {
                    File xml = new File(Environment
                            .getExternalStorageDirectory()
                            + downloadHelper.getStrDirectory() + filename);
                    if (xml.exists()) {
                        InputStream inputStream_xml = new FileInputStream(xml);
                        String strResponse = downloadHelper
                                .convertStreamToString(inputStream_xml);
                        GalleryRootContainer container = gson.fromJson(
                                strResponse, GalleryRootContainer.class);
                        galleryList = container.getGalleryContainer()
                                .getAlGalleryCls();
                        // This return from finally replaces the downloaded list with the file's
                        // contents.
                        return galleryList;
                    } else {
                        // Reached with no file on disk; the method then returns whatever the
                        // download produced, or an empty list.
                        postError("parseArticles : "
                                + AppConstants.FileNotFound);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After posting, the method still returns normally with the list it already
                    // holds.
                    postError("parseArticles : "
                            + e.getMessage());
                }
            }

        } else {
            // Taken when isOnline reports no connection; exceptions from this read reach the
            // caller.
            File xml = new File(Environment.getExternalStorageDirectory()
                    + downloadHelper.getStrDirectory() + filename);
            if (xml.exists()) {
                InputStream inputStream_xml = new FileInputStream(xml);
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_xml);
                GalleryRootContainer container = gson.fromJson(strResponse,
                        GalleryRootContainer.class);
                galleryList = container.getGalleryContainer().getAlGalleryCls();
            } else {
                postError("parseArticles : "
                        + AppConstants.FileNotFound);
            }
        }
        // Galleries are never sorted, so the order is the one in the JSON.
        return galleryList;
    }

    /**
     * Parses the cached videos json file of the given category page and
     * returns its videos
     * 
     * @param cat_id
     * @param pageNum
     */
    public ArrayList<VideoCls> parseVideosOffline(String strArticlesURL,
            int cat_id, int pageNum) throws Exception {

        // Stays empty when no cache file exists.
        ArrayList<VideoCls> videoList = new ArrayList<VideoCls>();
        // For cat_id 4 and pageNum 1 this is "Videos_cat_id_4_pg_1.json".
        String filename = "Videos_cat_id_" + cat_id + "_pg_" + pageNum
                + ".json";
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        File xml = new File(Environment.getExternalStorageDirectory()
                + downloadHelper.getStrDirectory() + filename);
        if (xml.exists()) {
            InputStream inputStream_xml = new FileInputStream(xml);
            String strResponse = downloadHelper
                    .convertStreamToString(inputStream_xml);
            VideoRootContainer container = gson.fromJson(strResponse,
                    VideoRootContainer.class);
            // The videos come from the video container inside the root object, in JSON order.
            videoList = container.getVideoContainer().getAlVideoCls();
        } else {
            postError("parseArticlesOffline : "
                    + AppConstants.FileNotFound);
        }
        return videoList;
    }

    /**
     * Downloads and caches the videos json of the given category page when
     * online, then returns the videos read from the cached file
     * 
     * @param cat_id
     * @param pageNum
     */
    public ArrayList<VideoCls> parseVideos(String strArticlesURL, int cat_id,
            int pageNum) throws Exception {

        // Returned empty when neither the download nor the cache read fills it.
        ArrayList<VideoCls> videoList = new ArrayList<VideoCls>();

        // Shares its file name with parseVideosOffline, which reads what this method caches.
        String filename = "Videos_cat_id_" + cat_id + "_pg_" + pageNum
                + ".json";

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        Exception ex = new Exception("parseArticles Exception");

        if (mUtilities.isOnline() == true) {
            try {
                // Connect to server for data
                URL url = new URL(strArticlesURL);
                // As with galleries, the URL must belong to the cat_id and pageNum given, since
                // only those choose the cache file.
                URLConnection conexion = url.openConnection();
                System.setProperty("http.keepAlive", "false");
                conexion.connect();

                InputStream inputStream_json = conexion.getInputStream();
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_json);

                VideoRootContainer container = gson.fromJson(strResponse,
                        VideoRootContainer.class);
                videoList = container.getVideoContainer().getAlVideoCls();

                // Cached only after a successful parse, so a bad response keeps the older file.
                downloadHelper.CopyXmlFileFromServer(filename,
                        downloadHelper.getStreamFromString(strResponse));
            } catch (Exception e) {
                // Swallowed after printing; the finally block then falls back to any cached copy.
                e.printStackTrace();
            } finally {
                try {
                    File xml = new File(Environment
                            .getExternalStorageDirectory()
                            + downloadHelper.getStrDirectory() + filename);
                    if (xml.exists()) {
                        InputStream inputStream_xml = new FileInputStream(xml);
                        String strResponse = downloadHelper
                                .convertStreamToString(inputStream_xml);
                        VideoRootContainer container = gson.fromJson(
                                strResponse, VideoRootContainer.class);
                        videoList = container.getVideoContainer()
                                .getAlVideoCls();
                        // Returning here from finally makes the file's contents, not the
                        // downloaded list, the result.
                        return videoList;
                    } else {
                        postError("parseArticles : "
                                + AppConstants.FileNotFound);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted and swallowed; the method goes on to return the list it already
                    // holds.
                    postError("parseArticles : "
                            + e.getMessage());
                }
            }

        } else {
            // Offline branch, where read and parse exceptions propagate to the caller.
            File xml = new File(Environment.getExternalStorageDirectory()
                    + downloadHelper.getStrDirectory() + filename);
            if (xml.exists()) {
                InputStream inputStream_xml = new FileInputStream(xml);
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_xml);
                VideoRootContainer container = gson.fromJson(strResponse,
                        VideoRootContainer.class);
                videoList = container.getVideoContainer().getAlVideoCls();
            } else {
                postError("parseArticles : "
                        + AppConstants.FileNotFound);
            }
        }
        // No sort is applied to videos, so the JSON order is kept.
        return videoList;
    }

    /**
     * Parses the cached articles json file of the given category page and
     * returns its articles sorted
     * 
     * @param cat_id
     * @param pageNum
     */
    public ArrayList<ArticleCls> parseArticlesOffline(String strArticlesURL,
            int cat_id, int pageNum) throws Exception {

        // Stays empty when the cache file is missing.
        ArrayList<ArticleCls> alArticleCls = new ArrayList<ArticleCls>();
        // For cat_id 3 and pageNum 2 this is "Articles_cat_id_3_pg_2.json".
        String filename = "Articles_cat_id_" + cat_id + "_pg_" + pageNum
                + ".json";
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        File xml = new File(Environment.getExternalStorageDirectory()
                + downloadHelper.getStrDirectory() + filename);
        if (xml.exists()) {
            InputStream inputStream_xml = new FileInputStream(xml);
            String strResponse = downloadHelper
                    .convertStreamToString(inputStream_xml);
            ArticleRootContainer container = gson.fromJson(strResponse,
                    ArticleRootContainer.class);
            alArticleCls = container.getArticleContainer().getAlArticleCls();

            // Sorted in place with ArticleClsComparator, giving the same order as the online
            // method.
            Collections.sort(alArticleCls, new ArticleClsComparator());
        } else {
            postError("parseArticlesOffline : "
                    + AppConstants.FileNotFound);
        }
        return alArticleCls;
    }

    /**
     * Downloads and caches the articles json of the given category page when
     * online, then returns the sorted articles read from the cached file
     * 
     * @param cat_id
     * @param pageNum
     */
    public ArrayList<ArticleCls> parseArticles(String strArticlesURL,
            int cat_id, int pageNum) throws Exception {

        // Returned empty when neither the download nor the cache read fills it.
        ArrayList<ArticleCls> alArticleCls = new ArrayList<ArticleCls>();

        String filename = "Articles_cat_id_" + cat_id + "_pg_" + pageNum
                + ".json";

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        Exception ex = new Exception("parseArticles Exception");

        if (mUtilities.isOnline() == true) {
            try {
                // Connect to server for data
                URL url = new URL(strArticlesURL);
                // The URL must match cat_id and pageNum, because only those two values name the
                // cache file.
                URLConnection conexion = url.openConnection();
                System.setProperty("http.keepAlive", "false");
                conexion.connect();

                InputStream inputStream_json = conexion.getInputStream();
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_json);

                ArticleRootContainer container = gson.fromJson(strResponse,
                        ArticleRootContainer.class);
                alArticleCls = container.getArticleContainer().getAlArticleCls();

                // The sort changes only this list; the cache write below stores the raw response,
                // so the file keeps the server's order.
                Collections.sort(alArticleCls, new ArticleClsComparator());

                // Written only after the response has parsed, so invalid JSON leaves the earlier
                // file in place.
                downloadHelper.CopyXmlFileFromServer(filename,
                        downloadHelper.getStreamFromString(strResponse));
            } catch (Exception e) {
                // Only printed; a stale cache file, if present, is then returned with no error
                // posted.
                e.printStackTrace();
            } finally {
                try {
                    File xml = new File(Environment
                            .getExternalStorageDirectory()
                            + downloadHelper.getStrDirectory() + filename);
                    if (xml.exists()) {
                        InputStream inputStream_xml = new FileInputStream(xml);
                        String strResponse = downloadHelper
                                .convertStreamToString(inputStream_xml);
                        ArticleRootContainer container = gson.fromJson(
                                strResponse, ArticleRootContainer.class);
                        alArticleCls = container.getArticleContainer()
                                .getAlArticleCls();

                        // The file holds the server's order, so the reread list has to be sorted
                        // again.
                        Collections.sort(alArticleCls,
                                new ArticleClsComparator());
                        // This return from finally overrides the downloaded list with the file's
                        // contents.
                        return alArticleCls;
                    } else {
                        postError("parseArticles : "
                                + AppConstants.FileNotFound);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted and swallowed; the method still returns normally.
                    postError("parseArticles : "
                            + e.getMessage());
                }
            }

        } else {
            // Taken when isOnline reports no connection; exceptions here are not caught.
            File xml = new File(Environment.getExternalStorageDirectory()
                    + downloadHelper.getStrDirectory() + filename);
            if (xml.exists()) {
                InputStream inputStream_xml = new FileInputStream(xml);
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_xml);
                ArticleRootContainer container = gson.fromJson(strResponse,
                        ArticleRootContainer.class);
                alArticleCls = container.getArticleContainer().getAlArticleCls();

                Collections.sort(alArticleCls, new ArticleClsComparator());
            } else {
                postError("parseArticles : "
                        + AppConstants.FileNotFound);
            }
        }

        // Reached offline or when the finally block found no usable file; lists reaching here are
        // already sorted or empty.
        Collections.sort(alArticleCls, new ArticleClsComparator());
        return alArticleCls;
    }

    /**
     * Parses the cached page count json file of the given category and
     * returns its page counts
     * 
     * @param cat_id
     */
    public ArrayList<PageCountCls> parseCategoryPageCountOffline(
            String strPageCountURL, int cat_id) throws Exception {

        // Stays empty when the cache file is missing.
        ArrayList<PageCountCls> alPageCountCls = new ArrayList<PageCountCls>();

        // For cat_id 5 this is "PageCount_5.json": one file per category, not per page.
        String filename = "PageCount_" + cat_id + ".json";

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        File xml = new File(Environment.getExternalStorageDirectory()
                + downloadHelper.getStrDirectory() + filename);
        if (xml.exists()) {
            InputStream inputStream_xml = new FileInputStream(xml);
            String strResponse = downloadHelper
                    .convertStreamToString(inputStream_xml);
            PageCountContainer container = gson.fromJson(strResponse,
                    PageCountContainer.class);
            // The list hangs directly off the root container, without the extra level used for
            // articles, galleries and videos, and keeps JSON order.
            alPageCountCls = container.getAlCountCls();
        } else {
            // Only a missing file is posted; read and parse errors are thrown to the caller.
            postError("parseCategoryPageCountOffline : "
                    + AppConstants.FileNotFound);;
        }
        return alPageCountCls;
    }

    /**
     * Downloads and caches the page count json of the given category when
     * online, then returns the page counts read from the cached file
     * 
     * @param cat_id
     */
    public ArrayList<PageCountCls> parseCategoryPageCount(
            String strPageCountURL, int cat_id) throws Exception {

        // Returned empty when neither the download nor the cache read fills it.
        ArrayList<PageCountCls> alPageCountCls = new ArrayList<PageCountCls>();

        // Same file as parseCategoryPageCountOffline, so counts cached here are readable offline.
        String filename = "PageCount_" + cat_id + ".json";

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        Exception ex = new Exception("parseCategoryPageCount Exception");

        if (mUtilities.isOnline() == true) {
            try {
                // Connect to server for data
                URL url = new URL(strPageCountURL);
                // The URL must be the page count of cat_id, since only cat_id names the cache
                // file.
                URLConnection conexion = url.openConnection();
                // JVM-wide setting that also applies to later HTTP connections in the process.
                System.setProperty("http.keepAlive", "false");
                conexion.connect();

                InputStream inputStream_json = conexion.getInputStream();
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_json);

                PageCountContainer container = gson.fromJson(strResponse,
                        PageCountContainer.class);
                alPageCountCls = container.getAlCountCls();

                // Cached only once the response has parsed.
                downloadHelper.CopyXmlFileFromServer(filename,
                        downloadHelper.getStreamFromString(strResponse));
            } catch (Exception e) {
                // Only printed; any older cache file is then served without telling the listener.
                e.printStackTrace();
            } finally {
                try {
                    File xml = new File(Environment
                            .getExternalStorageDirectory()
                            + downloadHelper.getStrDirectory() + filename);
                    if (xml.exists()) {
                        InputStream inputStream_xml = new FileInputStream(xml);
                        String strResponse = downloadHelper
                                .convertStreamToString(inputStream_xml);
                        PageCountContainer container = gson.fromJson(
                                strResponse, PageCountContainer.class);
                        alPageCountCls = container.getAlCountCls();
                        // This return from finally makes the file's contents the result.
                        return alPageCountCls;
                    } else {
                        postError("parseCategoryPageCount"
                                + " : " + AppConstants.FileNotFound);;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted and swallowed, so the method returns the list it already holds.
                    postError("parseCategoryPageCount"
                            + " : " + e.getMessage());
                }
            }

        } else {
            // Cache-only branch, where exceptions propagate to the caller.
            File xml = new File(Environment.getExternalStorageDirectory()
                    + downloadHelper.getStrDirectory() + filename);
            if (xml.exists()) {
                InputStream inputStream_xml = new FileInputStream(xml);
                String strResponse = downloadHelper
                        .convertStreamToString(inputStream_xml);
                PageCountContainer container = gson.fromJson(strResponse,
                        PageCountContainer.class);
                alPageCountCls = container.getAlCountCls();
            } else {
                postError("parseCategoryPageCount" + " : "
                        + AppConstants.FileNotFound);;
            }
        }
        // Reached offline or when the finally block found no usable file, returning the network
        // list or an empty one.
        return alPageCountCls;
    }

}
