/*
 * Stores favourite news articles and their images in two SQLite tables, linked by the article id
 * kept in the NewsID column of both. Reads rebuild article objects row by row and attach an image
 * container only when at least one image row exists for that id. Writes and deletes first act on
 * the article table and then on the image table, and each boolean result folds in the image step's
 * outcome. Every public method opens a connection with getReadableDatabase or getWritableDatabase,
 * and most close it before returning, so calls into one another happen one after the other, never
 * inside an open connection.
 */
package com.brabelor.newslib.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ImageCls;
import com.brabelor.newslib.template.ImageContainer;

import java.util.ArrayList;

public class DatabaseHelper_Favourites extends SQLiteOpenHelper {
	public String TAG = "DatabaseHelper_Favourites:";

	static final String DATABASE_NAME = "Favourites";
	/**
	 * Raising this number makes onUpgrade drop both tables, so every stored favourite is lost on
	 * that upgrade.
	 */
	static final int DATABASE_VERSION = 3;

	final String NEWS_TABLE_NAME = "FavouriteNews";
	final String IMAGES_TABLE_NAME = "FavouriteImages";

	/**
	 * RowID is the integer primary key in both tables, while NewsID is a plain column that ties
	 * image rows to their article row.
	 */
	final String _RowID = "RowID";

	final String _NewsID = "NewsID";
	final String _NewsCategory = "NewsCategory";
	final String _NewsTitle = "NewsTitle";
	final String _NewsContent = "NewsContent";
	final String _NewsDescription = "NewsDescription";
	final String _NewsDate = "NewsDate";
	final String _NewsAuthor = "NewsAuthor";
	final String _NewsCreator = "NewsCreator";
	final String _NewsLink = "NewsLink";
	final String _NewsImageUrl = "NewsImageUrl";

	/**
	 * Columns of the image table; ReferenceId together with NewsID picks the row that updateImages
	 * changes.
	 */
	final String _ReferenceId = "ReferenceId";
	final String _ColumnName = "ColumnName";
	final String _ImageURL = "ImageURL";

	private final Context context;

	public DatabaseHelper_Favourites(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// NewsID carries no UNIQUE constraint, so one article per id holds only because addNews
		// checks getNews before it inserts; IF NOT EXISTS lets onUpgrade call this method again
		// after its drops.
		String CREATE_TABLE_NEWS = "CREATE TABLE IF NOT EXISTS " + NEWS_TABLE_NAME + "(" + _RowID + " INTEGER PRIMARY KEY," + _NewsID
				+ " VARCHAR," + _NewsCategory + " VARCHAR," + _NewsTitle + " VARCHAR," + _NewsDescription + " VARCHAR,"
				+ _NewsContent + " VARCHAR," + _NewsDate + " VARCHAR," + _NewsAuthor + " VARCHAR," + _NewsCreator + " VARCHAR,"
				+ _NewsLink + " VARCHAR," + _NewsImageUrl + " VARCHAR" + ")";
		db.execSQL(CREATE_TABLE_NEWS);

		String CREATE_TABLE_IMAGES = "CREATE TABLE IF NOT EXISTS " + IMAGES_TABLE_NAME + "(" + _RowID + " INTEGER PRIMARY KEY,"
				+ _NewsID + " VARCHAR," + _ReferenceId + " VARCHAR," + _ColumnName + " VARCHAR," + _ImageURL + " VARCHAR" + ")";
		db.execSQL(CREATE_TABLE_IMAGES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables are dropped and then recreated empty, with no copying of existing rows.
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + NEWS_TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE_NAME);
			onCreate(db);
		}
	}

	/**
	 * Returns the article whose NewsID matches, or null when no row matches; if several rows share
	 * the id, only the first one the cursor returns is used.
	 */
	public ArticleCls getNews(String strAppLinkID) {
		ArticleCls news = null;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(NEWS_TABLE_NAME, new String[] { _NewsID, _NewsCategory, _NewsTitle, _NewsDescription,
				_NewsContent, _NewsDate, _NewsAuthor, _NewsCreator, _NewsLink, _NewsImageUrl }, _NewsID + "=?", new String[] { String
				.valueOf(strAppLinkID) }, null, null, null, null);
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			news = new ArticleCls();
			news.setStrAppLinkID(cursor.getString(cursor.getColumnIndex(_NewsID)));
			news.setStrCategory(cursor.getString(cursor.getColumnIndex(_NewsCategory)));
			news.setStrTitle(cursor.getString(cursor.getColumnIndex(_NewsTitle)));
			news.setStrDescription(cursor.getString(cursor.getColumnIndex(_NewsDescription)));
			news.setStrContent(cursor.getString(cursor.getColumnIndex(_NewsContent)));
			news.setStrPubDate(cursor.getString(cursor.getColumnIndex(_NewsDate)));
			news.setStrAuthor(cursor.getString(cursor.getColumnIndex(_NewsAuthor)));
			news.setStrCreator(cursor.getString(cursor.getColumnIndex(_NewsCreator)));
			news.setStrLink(cursor.getString(cursor.getColumnIndex(_NewsLink)));
			news.setStrImg(cursor.getString(cursor.getColumnIndex(_NewsImageUrl)));
			// The image rows are read on the same connection before it is closed, and the
			// container is set only when this query finds at least one row.
			String selectQueryImages = "SELECT  * FROM " + IMAGES_TABLE_NAME + " WHERE " + _NewsID + "=?";
			Cursor curDataImage = db.rawQuery(selectQueryImages, new String[] { String.valueOf(strAppLinkID) });
			if (curDataImage.moveToFirst()) {
				ArrayList<ImageCls> alImageCls = new ArrayList<ImageCls>();
				ImageContainer container = new ImageContainer();
				do {
					ImageCls imgObj = new ImageCls();
					imgObj.setStrReferenceId(curDataImage.getString(curDataImage.getColumnIndex(_ReferenceId)));
					imgObj.setStrColumnName(curDataImage.getString(curDataImage.getColumnIndex(_ColumnName)));
					imgObj.setStrImageURL(curDataImage.getString(curDataImage.getColumnIndex(_ImageURL)));
					alImageCls.add(imgObj);
				} while (curDataImage.moveToNext());

				container.setAlCustomImages(alImageCls);
				news.setImageContainer(container);
			}
			curDataImage.close();
			db.close();
		} else {
			db.close();

		}
		if (cursor != null)
			cursor.close();

		return news;
	}

	/**
	 * Inserts the article when its id is not stored yet and otherwise updates it. The article must
	 * carry an image container holding a list, because that list is read on both paths.
	 */
	public boolean addNews(ArticleCls news) {
		boolean blResult = false;

		long result = -1;
		// getNews opens and closes its own connection, so it must finish before the writable
		// connection below is opened.
		ArticleCls tmp = getNews(news.getStrAppLinkID());
		if (tmp != null) {
			blResult = updateNews(news);
		} else {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(_NewsID, news.getStrAppLinkID());
			values.put(_NewsCategory, news.getStrCategory());
			values.put(_NewsTitle, news.getStrTitle());
			values.put(_NewsDescription, news.getStrDescription());
			values.put(_NewsContent, news.getStrContent());
			values.put(_NewsDate, news.getStrPubDate());
			values.put(_NewsAuthor, news.getStrAuthor());
			values.put(_NewsCreator, news.getStrCreator());
			values.put(_NewsLink, news.getStrLink());
			values.put(_NewsImageUrl, news.getStrImg());

			// insert returns the new row id, or -1 on failure, which is the value the result check
			// below tests.
			result = db.insert(NEWS_TABLE_NAME, null, values);

			db.close(); // Closing database connection

			// A failed image step turns the result to -1, so the method reports false even though
			// the article row was inserted.
			if (!addImages(news.getStrAppLinkID(), news.getImageContainer().getAlCustomImages()))
				result = -1;

			blResult = (result == -1) ? false : true;
		}

		return blResult;
	}

	/**
	 * Returns null rather than an empty list when no image rows exist, and addImages uses that
	 * null to choose insert over update.
	 */
	private ArrayList<ImageCls> getImages(String strAppLinkID) {
		ArrayList<ImageCls> alImageCls = null;

		String selectQueryImages = "SELECT  * FROM " + IMAGES_TABLE_NAME + " WHERE " + _NewsID + "=?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor curDataImage = db.rawQuery(selectQueryImages, new String[] { String.valueOf(strAppLinkID) });
		if (curDataImage.moveToFirst()) {
			alImageCls = new ArrayList<ImageCls>();
			do {
				ImageCls imgObj = new ImageCls();
				imgObj.setStrReferenceId(curDataImage.getString(curDataImage.getColumnIndex(_ReferenceId)));
				imgObj.setStrColumnName(curDataImage.getString(curDataImage.getColumnIndex(_ColumnName)));
				imgObj.setStrImageURL(curDataImage.getString(curDataImage.getColumnIndex(_ImageURL)));
				alImageCls.add(imgObj);
			} while (curDataImage.moveToNext());

			db.close(); // Closing database connection
		} else {
			db.close(); // Closing database connection
		}
		curDataImage.close();

		return alImageCls;
	}

	private boolean addImages(String strAppLinkID, ArrayList<ImageCls> alCustomImages) {
		boolean blResult = false;

		long result = -1;
		// If any image row already exists for this id, every image in the list goes through
		// updateImages instead of being inserted.
		ArrayList<ImageCls> tmp = getImages(strAppLinkID);
		if (tmp != null) {
			blResult = updateImages(strAppLinkID, alCustomImages);
		} else {
			// An empty list runs no insert, so result stays -1 and the method returns false; a new
			// article with no images therefore makes addNews return false.
			for (ImageCls image : alCustomImages) {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(_NewsID, strAppLinkID);
				values.put(_ReferenceId, image.getStrReferenceId());
				values.put(_ColumnName, image.getStrColumnName());
				values.put(_ImageURL, image.getStrImageURL());

				// result is overwritten on each pass, so only the last image's insert decides the
				// return value.
				result = db.insert(IMAGES_TABLE_NAME, null, values);

				db.close(); // Closing database connection
			}

			blResult = (result == -1) ? false : true;
		}

		return blResult;
	}

	/**
	 * Rewrites every article column for the matching NewsID and then updates its images. The
	 * result is true only when at least one article row changed and the image update also
	 * succeeded.
	 */
	public boolean updateNews(ArticleCls news) {
		boolean blResult = false;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(_NewsID, news.getStrAppLinkID());
		values.put(_NewsCategory, news.getStrCategory());
		values.put(_NewsTitle, news.getStrTitle());
		values.put(_NewsDescription, news.getStrDescription());
		values.put(_NewsContent, news.getStrContent());
		values.put(_NewsDate, news.getStrPubDate());
		values.put(_NewsAuthor, news.getStrAuthor());
		values.put(_NewsCreator, news.getStrCreator());
		values.put(_NewsLink, news.getStrLink());
		values.put(_NewsImageUrl, news.getStrImg());

		// update returns the number of rows changed, which is 0 when no stored row has this id.
		int result = db.update(NEWS_TABLE_NAME, values, _NewsID + " = ?", new String[] { String.valueOf(news.getStrAppLinkID()) });

		db.close(); // Closing database connection

		if (!updateImages(news.getStrAppLinkID(), news.getImageContainer().getAlCustomImages()))
			result = -1;

		blResult = (result <= 0) ? false : true;

		return blResult;
	}

	/**
	 * Updates each image row that matches both NewsID and ReferenceId; an image whose ReferenceId
	 * matches no row changes nothing and is not inserted.
	 */
	private boolean updateImages(String strAppLinkID, ArrayList<ImageCls> alCustomImages) {
		boolean blResult = false;

		int result = -1;
		for (ImageCls image : alCustomImages) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(_NewsID, strAppLinkID);
			values.put(_ReferenceId, image.getStrReferenceId());
			values.put(_ColumnName, image.getStrColumnName());
			values.put(_ImageURL, image.getStrImageURL());

			result = db.update(IMAGES_TABLE_NAME, values, _NewsID + " = ? AND " + _ReferenceId + " = ?", new String[] {
					String.valueOf(strAppLinkID), String.valueOf(image.getStrReferenceId()) });

			db.close(); // Closing database connection

		}

		// Only the last update count counts: with images A (matched) and B (unmatched), the final
		// result is 0 and the method returns false, and an empty list leaves -1, which also gives
		// false.
		blResult = (result <= 0) ? false : true;

		return blResult;
	}

	/**
	 * Works in two passes: it first reads every article row and closes that connection, then
	 * reopens one and loads the image rows for each article in turn.
	 */
	public ArrayList<ArticleCls> getAllNews() {
		ArrayList<ArticleCls> newsList = new ArrayList<ArticleCls>();
		String selectQueryNews = "SELECT  * FROM " + NEWS_TABLE_NAME;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursorNews = db.rawQuery(selectQueryNews, null);
		if (cursorNews.moveToFirst()) {
			do {
				ArticleCls news = new ArticleCls();
				news.setStrAppLinkID(cursorNews.getString(cursorNews.getColumnIndex(_NewsID)));
				news.setStrCategory(cursorNews.getString(cursorNews.getColumnIndex(_NewsCategory)));
				news.setStrTitle(cursorNews.getString(cursorNews.getColumnIndex(_NewsTitle)));
				news.setStrDescription(cursorNews.getString(cursorNews.getColumnIndex(_NewsDescription)));
				news.setStrContent(cursorNews.getString(cursorNews.getColumnIndex(_NewsContent)));
				news.setStrPubDate(cursorNews.getString(cursorNews.getColumnIndex(_NewsDate)));
				news.setStrAuthor(cursorNews.getString(cursorNews.getColumnIndex(_NewsAuthor)));
				news.setStrCreator(cursorNews.getString(cursorNews.getColumnIndex(_NewsCreator)));
				news.setStrLink(cursorNews.getString(cursorNews.getColumnIndex(_NewsLink)));
				news.setStrImg(cursorNews.getString(cursorNews.getColumnIndex(_NewsImageUrl)));
				newsList.add(news);
			} while (cursorNews.moveToNext());
		}
		cursorNews.close();
		db.close();

		// A new connection is needed because the one used for the article pass was closed just
		// above.
		db = this.getReadableDatabase();
		ArrayList<ArticleCls> newsList1 = new ArrayList<ArticleCls>();
		for (ArticleCls news : newsList) {
			String selectQueryImages = "SELECT  * FROM " + IMAGES_TABLE_NAME + " WHERE " + _NewsID + "=?";
			Cursor curDataImage = db.rawQuery(selectQueryImages, new String[] { String.valueOf(news.getStrAppLinkID()) });
			if (curDataImage.moveToFirst()) {
				ArrayList<ImageCls> alImageCls = new ArrayList<ImageCls>();
				ImageContainer container = new ImageContainer();
				do {
					ImageCls imgObj = new ImageCls();
					imgObj.setStrReferenceId(curDataImage.getString(curDataImage.getColumnIndex(_ReferenceId)));
					imgObj.setStrColumnName(curDataImage.getString(curDataImage.getColumnIndex(_ColumnName)));
					imgObj.setStrImageURL(curDataImage.getString(curDataImage.getColumnIndex(_ImageURL)));
					alImageCls.add(imgObj);
				} while (curDataImage.moveToNext());

				container.setAlCustomImages(alImageCls);
				news.setImageContainer(container);

			}
			curDataImage.close();

			newsList1.add(news);
		}

		// The connection is closed only when it is not inside a transaction.
		if (!db.inTransaction())
			db.close();

		return newsList1;
	}

	/**
	 * Returns the articles whose category equals the argument, running the image query for each
	 * article while the article cursor is still open on the same connection.
	 */
	public ArrayList<ArticleCls> getAllNews(String strCategory) {
		ArrayList<ArticleCls> newsList = new ArrayList<ArticleCls>();

		String selectQueryNews = "SELECT  * FROM " + NEWS_TABLE_NAME + " WHERE " + _NewsCategory + " = ?";

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursorNews = db.rawQuery(selectQueryNews, new String[] { String.valueOf(strCategory) });
		if (cursorNews.moveToFirst()) {
			do {
				ArticleCls news = new ArticleCls();
				news.setStrAppLinkID(cursorNews.getString(cursorNews.getColumnIndex(_NewsID)));
				news.setStrCategory(cursorNews.getString(cursorNews.getColumnIndex(_NewsCategory)));
				news.setStrTitle(cursorNews.getString(cursorNews.getColumnIndex(_NewsTitle)));
				news.setStrDescription(cursorNews.getString(cursorNews.getColumnIndex(_NewsDescription)));
				news.setStrContent(cursorNews.getString(cursorNews.getColumnIndex(_NewsContent)));
				news.setStrPubDate(cursorNews.getString(cursorNews.getColumnIndex(_NewsDate)));
				news.setStrAuthor(cursorNews.getString(cursorNews.getColumnIndex(_NewsAuthor)));
				news.setStrCreator(cursorNews.getString(cursorNews.getColumnIndex(_NewsCreator)));
				news.setStrLink(cursorNews.getString(cursorNews.getColumnIndex(_NewsLink)));
				news.setStrImg(cursorNews.getString(cursorNews.getColumnIndex(_NewsImageUrl)));

				String selectQueryImages = "SELECT  * FROM " + IMAGES_TABLE_NAME + " WHERE " + _NewsID + "=?";
				Cursor curDataImage = db.rawQuery(selectQueryImages, new String[] { String.valueOf(news.getStrAppLinkID()) });
				if (curDataImage.moveToFirst()) {
					ArrayList<ImageCls> alImageCls = new ArrayList<ImageCls>();
					ImageContainer container = new ImageContainer();
					do {
						ImageCls imgObj = new ImageCls();
						imgObj.setStrReferenceId(curDataImage.getString(curDataImage.getColumnIndex(_ReferenceId)));
						imgObj.setStrColumnName(curDataImage.getString(curDataImage.getColumnIndex(_ColumnName)));
						imgObj.setStrImageURL(curDataImage.getString(curDataImage.getColumnIndex(_ImageURL)));
						alImageCls.add(imgObj);
					} while (curDataImage.moveToNext());

					container.setAlCustomImages(alImageCls);
					news.setImageContainer(container);
				}
				curDataImage.close();
				newsList.add(news);

			} while (cursorNews.moveToNext());
		}
		cursorNews.close();

		return newsList;
	}

	/**
	 * Deletes the article rows and then the image rows for this id, and returns true only when
	 * both deletes removed at least one row.
	 */
	public boolean deleteNews(String strAppLinkID) {
		boolean blnResult = false;

		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete(NEWS_TABLE_NAME, _NewsID + " = ?", new String[] { String.valueOf(strAppLinkID) });
		db.close(); // Closing database connection

		// An article stored with no image rows deletes fine, but deleteImages returns false,
		// result becomes 0, and the call reports false.
		if (!deleteImages(strAppLinkID))
			result = 0;

		blnResult = (result <= 0) ? false : true;

		return blnResult;
	}

	/**
	 * Same steps as the id overload, using the id taken from the given article.
	 */
	public boolean deleteNews(ArticleCls news) {
		boolean blnResult = false;

		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete(NEWS_TABLE_NAME, _NewsID + " = ?", new String[] { String.valueOf(news.getStrAppLinkID()) });
		db.close(); // Closing database connection

		if (!deleteImages(news.getStrAppLinkID()))
			result = 0;

		blnResult = (result <= 0) ? false : true;

		return blnResult;
	}

	private boolean deleteImages(String strAppLinkID) {
		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete(IMAGES_TABLE_NAME, _NewsID + " = ?", new String[] { String.valueOf(strAppLinkID) });
		db.close(); // Closing database connection

		return (result > 0) ? true : false;
	}

	public boolean deleteAllNews() {
		boolean blnResult = false;

		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row, and delete returns how many were removed.
		int result = db.delete(NEWS_TABLE_NAME, null, new String[] {});
		db.close(); // Closing database connection

		if (!deleteAllImages())
			result = 0;

		// True only when both tables had rows: two stored articles with no images give false,
		// because deleteAllImages removed 0 rows.
		blnResult = (result > 0) ? true : false;

		return blnResult;
	}

	private boolean deleteAllImages() {
		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete(IMAGES_TABLE_NAME, null, new String[] {});
		db.close(); // Closing database connection

		return (result > 0) ? true : false;
	}
}
