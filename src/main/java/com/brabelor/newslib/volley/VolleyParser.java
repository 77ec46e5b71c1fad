/*
 * Routes news parsing requests to a new VolleyParserHelper on each call, picking the online or
 * offline helper method from ParserData and the content kind from NewsData, and passes any thrown
 * exception's message to the shared NewsParsingProcess. It also decides whether a cached JSON file
 * on external storage is still fresh, using the file's last-modified time. Category files stay
 * fresh for under three whole hours. Article, gallery, video and page-count files stay fresh for
 * only a few minutes. Both the parse methods and the freshness checks depend on the Context given
 * at construction.
 */
package com.brabelor.newslib.volley;

import android.content.Context;
import android.os.Environment;

import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserListener;
import com.brabelor.newslib.volley.helper.VolleyParserHelper;

import java.io.File;
import java.util.Date;

public class VolleyParser {
    /**
     * Used to build each VolleyParserHelper and each DownloadHelper, which supplies the cache
     * directory.
     */
    Context context;
    /**
     * Shared by every helper this class creates, and also receives the error message when a parse
     * method catches an exception.
     */
    private NewsParsingProcess parsingProcess;

    /**
     * Freshness limit in whole minutes for page and page-count cache files, compared against the
     * truncated minute difference.
     */
    final int iMinutes = 5;
    /**
     * Freshness limit in whole hours for the category cache file.
     */
    final int iHours = 3;

    public VolleyParser(Context context, NewsParsingProcess parsingProcess) {
        this.context = context;
        this.parsingProcess = parsingProcess;
    }

    public void parseCategory(String strURL, int app_id,
                              Parser.ParserData parserData) {
        VolleyParserHelper volleyParserHelper = new VolleyParserHelper(context,
                parsingProcess);
        // A null parserData makes the switch throw a NullPointerException, which is caught and
        // reported like any other failure.
        try {
            switch (parserData) {
                case ONLINE:
                    volleyParserHelper.parseCategories(strURL, app_id);
                    break;
                case OFFLINE:
                    volleyParserHelper.parseCategoriesOffline(strURL, app_id);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The message may be null for exceptions thrown without one, so the listener can
            // receive null.
            this.parsingProcess.OnErrorOccured(e.getMessage());
        }
    }

    public void parseArticle(String strURL, int cat_id, int pageNum,
                             Parser.NewsData newsData, Parser.ParserData parserData) {

        VolleyParserHelper volleyParserHelper = new VolleyParserHelper(context,
                parsingProcess);

        try {
            switch (parserData) {
                case ONLINE:
                    // An inner switch picks the content kind; the outer case breaks after it so
                    // ONLINE never falls into OFFLINE.
                    switch (newsData) {
                        case ARTICLES:
                            volleyParserHelper.parseArticles(strURL, cat_id,
                                    pageNum);
                            break;
                        case GALLERY:
                            volleyParserHelper.parseGallery(strURL, cat_id,
                                    pageNum);
                            break;
                        case VIDEOS:
                            volleyParserHelper.parseVideos(strURL, cat_id,
                                    pageNum);
                            break;
                    }
                    break;
                case OFFLINE:
                    switch (newsData) {
                        case ARTICLES:
                            volleyParserHelper.parseArticlesOffline(strURL,
                                    cat_id, pageNum);
                            break;
                        case GALLERY:
                            volleyParserHelper.parseGalleryOffline(strURL,
                                    cat_id, pageNum);
                            break;
                        case VIDEOS:
                            volleyParserHelper.parseVideosOffline(strURL,
                                    cat_id, pageNum);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.parsingProcess.OnErrorOccured(e.getMessage());
        }
    }

    public void parseArticle(String strURL, int cat_id, long article_id,
                             ParserListener parserListener) {
        VolleyParserHelper volleyParserHelper = new VolleyParserHelper(context,
                parsingProcess);
        // Unlike the other parse methods, this call has no try block, so exceptions reach the
        // caller instead of parsingProcess.
        volleyParserHelper.parseArticle(strURL, cat_id, article_id,
                parserListener);

    }

    public void parseArticlesWithCount(String strURL, int cat_id, int pageNum,
                                       Parser.NewsData newsData, Parser.ParserData parserData) {
        VolleyParserHelper volleyParserHelper = new VolleyParserHelper(context,
                parsingProcess);
        try {
            switch (parserData) {
                case ONLINE:
                    switch (newsData) {
                        case ARTICLES:
                            volleyParserHelper.parseArticlesWithCount(strURL,
                                    cat_id, pageNum);
                            break;
                        case GALLERY:
                            volleyParserHelper.parseGalleryWithCount(strURL,
                                    cat_id, pageNum);
                            break;
                        case VIDEOS:
                            volleyParserHelper.parseVideosWithCount(strURL,
                                    cat_id, pageNum);
                            break;
                    }
                    break;
                case OFFLINE:
                    switch (newsData) {
                        case ARTICLES:
                            volleyParserHelper
                                    .parseArticlesWithCountOffline(strURL,
                                            cat_id, pageNum);
                            break;
                        case GALLERY:
                            volleyParserHelper.parseGalleryWithCountOffline(
                                    strURL, cat_id, pageNum);
                            break;
                        case VIDEOS:
                            volleyParserHelper
                                    .parseVideosWithCountOffline(strURL,
                                            cat_id, pageNum);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.parsingProcess.OnErrorOccured(e.getMessage());
        }
    }

    public void parseCategoryPageCount(String strURL, int cat_id,
                                       Parser.ParserData parserData) {
        VolleyParserHelper volleyParserHelper = new VolleyParserHelper(context,
                parsingProcess);
        try {
            switch (parserData) {
                case ONLINE:
                    volleyParserHelper.parseCategoryPageCount(strURL, cat_id);
                    break;
                case OFFLINE:
                    volleyParserHelper
                            .parseCategoryPageCountOffline(strURL, cat_id);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.parsingProcess.OnErrorOccured(e.getMessage());
        }
    }

    public boolean isArticlesWithCountOffline(int cat_id, int pageNum,
                                              Parser.NewsData newsData) {
        // Defaults to the articles name and is overwritten by the switch. The prefix per content
        // kind must match the name the offline helper methods read, or the check looks at the
        // wrong file.
        String filename = "ArticlesWithCount_cat_id_" + cat_id + "_pg_"
                + pageNum + ".json";

        switch (newsData) {
            case ARTICLES:
                filename = "ArticlesWithCount_cat_id_" + cat_id + "_pg_"
                        + pageNum + ".json";
                break;
            case GALLERY:
                filename = "GalleryWithCount_cat_id_" + cat_id + "_pg_"
                        + pageNum + ".json";
                break;
            case VIDEOS:
                filename = "VideosWithCount_cat_id_" + cat_id + "_pg_" + pageNum
                        + ".json";
                break;
        }
        DownloadHelper downloadHelper = new DownloadHelper(context);
        // The path is joined by plain string concatenation, so any separators between the storage
        // root, the directory and the file name must come from getStrDirectory.
        File file = new File(Environment.getExternalStorageDirectory()
                + downloadHelper.getStrDirectory() + filename);
        // File.lastModified returns 0 for a missing file, so the age becomes decades and the
        // method returns false before exists is checked.
        Date fileDate = new Date(file.lastModified());

        Date currentdate = new Date();
        currentdate.getTime();

        // Truncated minutes: a file 4 min 59 s old gives 299000/60000 = 4, which is under 5 and
        // counts as fresh, while 5 min 0 s gives 5 and counts as stale.
        if (getDateDiffInMinutes(fileDate, currentdate) >= iMinutes) {
            return false;
        } else {
            // Reached only for recent files, so a fresh file must still exist to count as cached.
            return file.exists();
        }
    }

    public boolean isArticleOffline(int cat_id, int pageNum,
                                    Parser.NewsData newsData) {
        String filename = "Articles_cat_id_" + cat_id + "_pg_" + pageNum
                + ".json";

        // A null newsData throws here, and nothing catches it in this method.
        switch (newsData) {
            case ARTICLES:
                filename = "Articles_cat_id_" + cat_id + "_pg_" + pageNum
                        + ".json";
                break;
            case GALLERY:
                filename = "Gallery_cat_id_" + cat_id + "_pg_" + pageNum
                        + ".json";
                break;
            case VIDEOS:
                filename = "Videos_cat_id_" + cat_id + "_pg_" + pageNum
                        + ".json";
                break;
        }
        DownloadHelper downloadHelper = new DownloadHelper(context);
        File file = new File(Environment.getExternalStorageDirectory()
                + downloadHelper.getStrDirectory() + filename);
        Date fileDate = new Date(file.lastModified());

        Date currentdate = new Date();
        currentdate.getTime();
        // Same five-minute rule as the with-count check, applied to the plain page file names.
        if (getDateDiffInMinutes(fileDate, currentdate) >= iMinutes) {
            return false;
        } else {
            return file.exists();
        }
    }

    public boolean isCategoryOffline(int app_id) {
        // Category caches are keyed by app id only, with no page number.
        String filename = "Categories" + "_" + app_id + ".json";
        DownloadHelper downloadHelper = new DownloadHelper(context);
        File file = new File(Environment.getExternalStorageDirectory()
                + downloadHelper.getStrDirectory() + filename);
        Date fileDate = new Date(file.lastModified());

        Date currentdate = new Date();
        currentdate.getTime();

        // Whole hours: 2 h 59 min gives 2 and counts as fresh, while 3 h 0 min gives 3 and counts
        // as stale.
        if (getDateDiffInHours(fileDate, currentdate) >= iHours) {
            return false;
        } else {
            return file.exists();
        }
    }

    /**
     * Get a diff between two dates
     *
     * @param startDate the oldest date
     * @param endDate   the newest date
     * @return the diff value, in hours
     */
    public long getDateDiffInHours(Date startDate, Date endDate) {
        // If endDate is earlier than startDate the difference is negative. Integer division then
        // truncates toward zero, so a file dated in the future reads as 0 or less and counts as
        // fresh.
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;

        long elapsedHours = different / hoursInMilli;
        return elapsedHours;
    }

    public long getDateDiffInMinutes(Date startDate, Date endDate) {
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;

        // Long division drops the remainder, so 119999 ms yields 1 minute.
        long elapsedMinutes = different / minutesInMilli;

        return elapsedMinutes;
    }

    /**
     * Prints both dates and the raw millisecond gap, then each unit computed on its own from that
     * gap, not as a remainder. For example, 90061000 ms prints 1 day, 25 hours, 1501 minutes,
     * 90061 seconds. The method returns the total hours.
     */
    private long printDifference1(Date startDate, Date endDate) {
        // milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;

        long elapsedHours = different / hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
        return elapsedHours;

    }


    public boolean calulateTimeDifference(File file, String strFilename) {
        long currenttime = System.currentTimeMillis();
        long filetime = file.lastModified();

        // The division is done on longs, with the int 60000 widened, before the result is stored
        // as a double. The minutes are therefore already whole: 86399999 ms gives 1439.0.
        double diff = (currenttime - filetime) / (1000 * 60);

        // True once the file is at least 1440 minutes, one day, old. A missing file has
        // lastModified 0 and so always returns true.
        if (diff >= (1 * 24 * 60)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPageCountOffline(int cat_id) {
        String filename = "PageCount" + "_" + cat_id + ".json";
        DownloadHelper downloadHelper = new DownloadHelper(context);
        File file = new File(Environment.getExternalStorageDirectory()
                + downloadHelper.getStrDirectory() + filename);
        Date fileDate = new Date(file.lastModified());
        Date currentdate = new Date();
        currentdate.getTime();

        // Uses strictly greater, so a page-count file exactly 5 truncated minutes old is still
        // fresh. The other page checks treat that same age as stale.
        if (getDateDiffInMinutes(fileDate, currentdate) > iMinutes) {
            return false;
        } else {
            return file.exists();
        }
    }
}
