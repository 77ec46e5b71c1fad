/*
 * Keeps received notifications in one SQLite table, each row holding a notification id, its text
 * and a read flag. Inserts create unread rows, the mark methods set the flag to 1, and the read
 * methods turn rows into notification objects. Every method opens its own connection, and most
 * close it before returning.
 */
package com.brabelor.newslib.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.newslib.template.NotificationCls;

import java.util.ArrayList;

public class DatabaseHelper_Notification extends SQLiteOpenHelper {
	public String TAG = "DatabaseHelper:";

	/**
	 * Raising this number makes onUpgrade drop and recreate the table, which discards all stored
	 * notifications.
	 */
	static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "Notifications"; // Database Name

	final String _TableName = "Notifications";

	final String _RowID = "RowID";
	final String _NotificationID = "NotificationID";
	final String _NotificationText = "NotificationText";
	final String _NotificationRead = "NotificationRead";

	private final Context cntxtDBContext;

	public DatabaseHelper_Notification(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		cntxtDBContext = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// RowID is the primary key, while NotificationID defaults to 0 and is not unique, so
		// several rows can share one notification id; the read flag defaults to 0, meaning unread.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + _TableName + "(" + _RowID + " INTEGER PRIMARY KEY," + _NotificationID
				+ " INTEGER NOT NULL  DEFAULT (0)," + _NotificationText + " TEXT," + _NotificationRead + "  BOOL NOT NULL DEFAULT (0)"
				+ ")";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		if (newVersion > oldVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + _TableName);

			// Create tables again
			onCreate(db);
		}
	}

	/***
	 * All CRUD(Create, Read, Update, Delete) Operations
	 ***/

	// Getting All Notifications
	public ArrayList<NotificationCls> getAllNotifications() {
		ArrayList<NotificationCls> alNotifications = new ArrayList<NotificationCls>();
		SQLiteDatabase db = null;
		Cursor curData = null;
		try {
			db = getReadableDatabase();
			String strSelectQuery = "SELECT * FROM " + _TableName;
			curData = db.rawQuery(strSelectQuery, null);
			// The count check is needed because the do-while reads the first row before testing,
			// which would fail on an empty cursor.
			if (curData.getCount() > 0) {
				curData.moveToFirst();
				do {
					NotificationCls noti = new NotificationCls();
					noti.setStrNotificationText(curData.getString(curData.getColumnIndex(_NotificationText)));
					noti.setiNotificationiID(curData.getLong(curData.getColumnIndex(_NotificationID)));
					noti.setbNotificationRead((curData.getInt(curData.getColumnIndex(_NotificationRead)) == 0) ? false : true);
					alNotifications.add(noti);
				} while (curData.moveToNext());
			}
		} catch (SQLException e) {
			// On an exception the rows collected so far are still returned, so the caller may
			// receive a partial or empty list.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curData != null)
				curData.close();
			if (db != null)
				db.close();
		}
		return alNotifications;
	}

	// Adding new Notification
	public boolean insertNotification(String Msg, long id) {
		// Returns true when the row was inserted; the read flag is not set here, so the column
		// default leaves the new notification unread.
		boolean blnResult = false;
		SQLiteDatabase db = null;
		long ire = -1;
		try {
			// Inserting Row
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(_NotificationID, id);
			values.put(_NotificationText, Msg);
			ire = db.insert(_TableName, null, values);
			db.close();
		} catch (SQLException e) {
			ire = -1;
			e.printStackTrace();
		} catch (Exception e) {
			ire = -1;
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		blnResult = ire == -1 ? false : true;
		return blnResult;
	}

	// Delete Notification
	private boolean deleteNotification(int iNotificationiID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The integer id is written into the where clause as a literal instead of passed as a
		// bound argument.
		int result = db.delete(_TableName, _NotificationID + " = " + iNotificationiID, new String[] {});
		db.close(); // Closing database connection
		return (result > 0) ? true : false;
	}

	public boolean deleteAllNotifications() {
		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete(_TableName, null, new String[] {});
		db.close(); // Closing database connection
		// Returns false when the table was already empty, since no rows were deleted.
		return (result > 0) ? true : false;
	}

	// Getting Notifications Count
	public int getNotificationsCount() {
		// The count comes from the cursor over every row, not from a COUNT query.
		String countQuery = "SELECT  * FROM " + _TableName;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

	/**
	 * Sets the read flag on every row sharing this notification id and returns true when at least
	 * one row changed.
	 */
	public boolean markNotificationAsRead(long iNotificationiID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(_NotificationRead, 1);
		int result = db.update(_TableName, values, _NotificationID + " = ?", new String[] { String.valueOf(iNotificationiID) });
		db.close(); // Closing database connection
		return (result > 0) ? true : false;
	}

	public boolean markAllNotificationAsRead() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(_NotificationRead, 1);
		int result = db.update(_TableName, values, null, new String[] {});
		db.close(); // Closing database connection
		return (result > 0) ? true : false;
	}

	// Getting All Unread Notifications
	public ArrayList<NotificationCls> getAllUnreadNotifications() {
		ArrayList<NotificationCls> alNotifications = new ArrayList<NotificationCls>();
		SQLiteDatabase db = null;
		Cursor curData = null;
		try {
			db = getReadableDatabase();
			// Only rows whose read flag is 0 are selected, and the flag is not copied onto the
			// returned objects.
			String strSelectQuery = "SELECT * FROM " + _TableName + " WHERE " + _NotificationRead + "=0";
			curData = db.rawQuery(strSelectQuery, null);
			if (curData.getCount() > 0) {
				curData.moveToFirst();
				do {
					NotificationCls noti = new NotificationCls();
					noti.setStrNotificationText(curData.getString(curData.getColumnIndex(_NotificationText)));
					noti.setiNotificationiID(curData.getLong(curData.getColumnIndex(_NotificationID)));
					alNotifications.add(noti);
				} while (curData.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curData != null)
				curData.close();
			if (db != null)
				db.close();
		}
		return alNotifications;
	}
}
