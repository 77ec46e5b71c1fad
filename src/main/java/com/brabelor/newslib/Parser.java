/*
 * Starts parsing tasks for categories, articles and page counts, handing each one the Context and
 * the shared NewsParsingProcess. It also decides whether cached JSON files on external storage are
 * fresh enough to use. Each freshness check builds a file name from the ids and places it under
 * the external storage root plus DownloadHelper's directory. It then compares the file's
 * modification time with now: article and page-count files must be under five whole minutes old,
 * and category files under three whole hours.
 */
package com.brabelor.newslib;

import android.content.Context;
import android.os.Environment;

import com.brabelor.newslib.asynctask.ArticlesParserAsync;
import com.brabelor.newslib.asynctask.CategoryParserAsync;
import com.brabelor.newslib.asynctask.PageCountParserAsync;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.helper.NewsParsingProcess;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Class to load offline file
 */
public class Parser {
    Context context;

    private NewsParsingProcess parsingProcess;

    /**
     * Freshness limit in minutes for article and page-count caches; category caches use iHours
     * instead.
     */
    final int iMinutes = 5;
    final int iHours = 3;

    /**
     * Within this class the int values are never read; only the constant itself is passed to the
     * tasks.
     */
    public enum ParserData {
        ONLINE(0),
        OFFLINE(1);
        private final int value;

        private ParserData(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Selects the file name prefix in the offline checks and is passed on to ArticlesParserAsync.
     */
    public enum NewsData {
        ARTICLES(0),
        GALLERY(1),
        VIDEOS(2);

        private final int value;

        private NewsData(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public Parser(Context context, NewsParsingProcess parsingProcess) {
        this.context = context;
        this.parsingProcess = parsingProcess;
    }


    /**
     * Load the offline file of category and Execute class of Parsing
     *
     * @param strURL
     * @param app_id
     */
    public void parseCategory(String strURL, int app_id, ParserData parserData) {
        // Hands parsingProcess to the task; this method returns nothing, so any parsed result has
        // to come through the task.
        CategoryParserAsync categoryParserAsync = new CategoryParserAsync(app_id, context, parsingProcess, parserData);
        categoryParserAsync.execute(strURL);
    }


    /**
     * Load the offline file and Execute class of Parsing
     *
     * @param strURL
     * @param cat_id
     * @param pageNum
     */
    public void parseArticle(String strURL, int cat_id, int pageNum, NewsData newsData, ParserData parserData) {

        ArticlesParserAsync articlesParserAsync = new ArticlesParserAsync(cat_id, pageNum, context, parsingProcess, newsData, parserData);
        articlesParserAsync.execute(strURL);
    }

    /**
     * @param strURL
     * @param cat_id
     * @param parserData
     */
    public void parseCategoryPageCount(String strURL, int cat_id, ParserData parserData) {
        PageCountParserAsync pageCountParserAsync = new PageCountParserAsync(cat_id, context, parsingProcess, parserData);
        pageCountParserAsync.execute(strURL);
    }

    /**
     * Check the offline file of Article With Count
     *
     * @param cat_id
     * @param pageNum
     * @param newsData
     * @return
     */
    public boolean isArticlesWithCountOffline(int cat_id, int pageNum, NewsData newsData) {

        // The initial name matches ARTICLES and the switch only swaps the prefix; for example
        // GALLERY, category 4, page 2 gives GalleryWithCount_cat_id_4_pg_2.json.
        String filename = "ArticlesWithCount" + "_cat_id_" + cat_id + "_pg_" + pageNum + ".json";
        switch (newsData) {
            case ARTICLES:
                filename = "ArticlesWithCount" + "_cat_id_" + cat_id + "_pg_" + pageNum + ".json";
                break;
            case GALLERY:
                filename = "GalleryWithCount" + "_cat_id_" + cat_id + "_pg_" + pageNum + ".json";
                break;
            case VIDEOS:
                filename = "VideosWithCount" + "_cat_id_" + cat_id + "_pg_" + pageNum + ".json";
                break;
            default:
                break;
        }

        DownloadHelper downloadHelper = new DownloadHelper(context);
        // The path is built by plain string concatenation, so getStrDirectory needs to supply the
        // separators between the storage root, its directory and the file name.
        File f = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
        // For a missing file lastModified is 0, so the age is decades and the method returns false
        // before exists is ever checked.
        Date d1 = new Date(f.lastModified());
        Date d2 = new Date();
        d2.getTime();
        long lDiff = getDateDiffInMinutes(d1, d2);
        // Minutes are truncated, so a file 4 min 59 s old counts as 4 and is fresh, while one 5
        // minutes old or more is stale.
        if (lDiff >= iMinutes) {
            return false;
        } else {
            return f.exists();
        }
    }

    /**
     * Check the offline file of Article
     *
     * @param cat_id
     * @param pageNum
     * @param newsData
     * @return
     */
    public boolean isArticleOffline(int cat_id, int pageNum, NewsData newsData) {
        // Same naming and freshness rule as the WithCount check but without the WithCount suffix;
        // for example VIDEOS, category 1, page 0 gives Videos_cat_id_1_pg_0.json.
        String filename = "Articles" + "_cat_id_" + cat_id + "_pg_" + pageNum + ".json";
        switch (newsData) {
            case ARTICLES:
                filename = "Articles" + "_cat_id_" + cat_id + "_pg_" + pageNum + ".json";
                break;
            case GALLERY:
                filename = "Gallery" + "_cat_id_" + cat_id + "_pg_" + pageNum + ".json";
                break;
            case VIDEOS:
                filename = "Videos" + "_cat_id_" + cat_id + "_pg_" + pageNum + ".json";
                break;
            default:
                break;
        }

        DownloadHelper downloadHelper = new DownloadHelper(context);
        File f = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
        Date d1 = new Date(f.lastModified());
        Date d2 = new Date();
        d2.getTime();
        long lDiff = getDateDiffInMinutes(d1, d2);
        if (lDiff >= iMinutes) {
            return false;
        } else {
            return f.exists();
        }
    }

    /**
     * Check the offline file of Category
     *
     * @param app_id */
    public boolean isCategoryOffline(int app_id) {
        // For example app 7 gives Categories_7.json.
        String filename = "Categories" + "_" + app_id + ".json";

        DownloadHelper downloadHelper = new DownloadHelper(context);
        File f = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
        Date d1 = new Date(f.lastModified());
        Date d2 = new Date();
        d2.getTime();
        long lDiff = getDateDiffInHours(d1, d2);
        // Hours are truncated: a file 2 h 59 min old gives 2 and is fresh, and 3 hours or more is
        // stale.
        if (lDiff >= iHours) {
            return false;
        } else {
            return f.exists();
        }

    }

    /**
     * Date Diffrence furmula in hours
     * @param date1
     * @param date2
     * @return
     */
    public long getDateDiffInHours(Date date1, Date date2) {
        // A modification time later than now gives a negative or zero result, which every check
        // here treats as fresh.
        long diffInMillisec = date2.getTime() - date1.getTime();

        long diffInHours = TimeUnit.MILLISECONDS.toHours(diffInMillisec);
        return diffInHours;
    }

    /**
     * Date Diffrence furmula in minutes
     * @param date1
     * @param date2
     * @return
     */
    public long getDateDiffInMinutes(Date date1, Date date2) {
        long diffInMillisec = date2.getTime() - date1.getTime();

        long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillisec);
        return diffInMinutes;
    }

    /**
     * @param startDate
     * @param endDate
     * @return
     */
    private long printDifference1(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each figure is the whole difference in that unit: 90,000,000 ms prints 1 day, 25 hours,
        // 1500 minutes, 90000 seconds.
        long elapsedDays = different / daysInMilli;

        long elapsedHours = different / hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);

        // Returns total elapsed hours, the same value getDateDiffInHours would give.
        return elapsedHours;

    }

    /**
     * @param f
     * @param strFilename
     * @return
     */
    public boolean calulateTimeDifference(File f, String strFilename) {

        boolean bBackgroundDownload = false;
        long currenttime = System.currentTimeMillis();
        long filetime = f.lastModified();
        // Integer division happens before the widening to double, so timediff holds whole minutes;
        // 1440 minutes is one day.
        double timediff = (currenttime - filetime) / (1000 * 60);

        // true once the file is at least a day old
        if (timediff >= 1440
                ) {
            bBackgroundDownload = true;
        } else {
            bBackgroundDownload = false;
        }

        return bBackgroundDownload;
    }

    /**
     * Check the offline file of Page Count
     *
     * @param cat_id */
    public boolean isPageCountOffline(int cat_id) {
        // For example category 3 gives PageCount_3.json.
        String filename = "PageCount" + "_" + cat_id + ".json";

        DownloadHelper downloadHelper = new DownloadHelper(context);
        File f = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDirectory() + filename);
        Date d1 = new Date(f.lastModified());
        Date d2 = new Date();
        d2.getTime();
        long lDiff = getDateDiffInMinutes(d1, d2);
        // Uses > rather than >=, so unlike the article checks a file exactly 5 whole minutes old
        // is still fresh and becomes stale at 6.
        if (lDiff > iMinutes) {
            return false;
        } else {
            return f.exists();
        }

    }
}
