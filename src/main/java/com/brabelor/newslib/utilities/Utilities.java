/*
 * Wraps a Context to provide screen helpers (centred short toasts and one tracked progress
 * dialog), a connectivity check, typed get/save pairs over the default SharedPreferences, and date
 * parsing and formatting. It also shares images by stamping a caption on a bitmap, saving it as a
 * JPEG on external storage and opening a share chooser. Apart from the context, pgdialog is the
 * only state. A show call creates a dialog only while that field is null, and hideProgressDialog
 * clears it, so each show must be paired with a hide before another dialog can appear.
 */
package com.brabelor.newslib.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Utilities {
	Context context;
	/**
	 * Null means no dialog is tracked; otherwise it holds the last dialog created and not yet
	 * hidden, even if the user has already cancelled it.
	 */
	private ProgressDialog pgdialog;

	public Utilities(Context context) {
		this.context = context;
	}

	/**
	 * Checks whether the internet connection available or not.
	 * 
	 * @return Online / Offline status of mobile
	 */
	public boolean isOnline() {

		// Starts as offline and turns true only when all three checks pass; any exception is
		// printed and also reports offline.
		boolean result = false;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The null check comes first because getActiveNetworkInfo returns null when no network
			// is active, and the later calls would then throw.
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void showToast(String message, Context context) {
		try {
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(String message) {
		try {
			Toast toast2 = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast2.setGravity(Gravity.CENTER, 0, 0);
			toast2.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showProgressDialog() {
		try {
			// When a dialog is already tracked, the call does nothing, so repeated calls never
			// stack a second dialog.
			if (pgdialog != null) {
				if (!pgdialog.isShowing()) {
				}
			} else {
				// Indeterminate dialog with no title. Touching outside does not close it, but the
				// back button does, and a dialog closed that way stays in pgdialog until
				// hideProgressDialog runs.
				pgdialog = ProgressDialog.show(context, "", "Please wait...",
						true);
				pgdialog.setCanceledOnTouchOutside(false);
				pgdialog.setCancelable(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void showProgressDialog(String message,boolean bCancelable) {
		try {
			if (pgdialog != null) {
				if (!pgdialog.isShowing()) {
				}
			} else {
				// Same as above, except the caller picks the message and whether back may cancel
				// it.
				pgdialog = ProgressDialog.show(context, "", message,
						true);
				pgdialog.setCanceledOnTouchOutside(false);
				pgdialog.setCancelable(bCancelable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideProgressDialog() {
		try {
			if (pgdialog != null) {
				pgdialog.dismiss();
				pgdialog.cancel();
			}
			// Clearing the field is what lets the next show call create a fresh dialog.
			pgdialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toast appears for no internet access
	 */
	public void showNetworkErrorToast() {
		try {
			Toast toast = Toast.makeText(context,
					AppConstants.NetworkErrorMessage, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String formatDate(String strDate) {
		try {

			// Every capital T becomes a space, so input ending in T10:15:00 fits "yyyy-MM-dd
			// HH:mm:ss". The result uses "EEE, d MMMM hh:mm a" in the default locale, giving 10:15
			// AM in an English locale. On a parse failure the input comes back with its T
			// replaced. A null input throws, because only ParseException is caught.
			strDate = strDate.replace("T", " ");
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(strDate);

			Calendar calendar = new GregorianCalendar(Locale.US);
			calendar.setTime(date);
			calendar.add(Calendar.HOUR_OF_DAY, 5);
			calendar.add(Calendar.MINUTE, 30);
			strDate = new SimpleDateFormat("EEE, d MMMM hh:mm a")
					.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}

	public static String formatDate(String strDate, String strFormat) {
		try {

			strDate = strDate.replace("T", " ");
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(strDate);

			// The parsed time moves forward 5 hours 30 minutes before it is formatted with the
			// caller's pattern. For example, 10:15:00 becomes "15:45" for "HH:mm", and 20:00:00
			// becomes 01:30 on the next day because the calendar rolls the date.
			Calendar calendar = new GregorianCalendar(Locale.US);
			calendar.setTime(date);
			calendar.add(Calendar.HOUR_OF_DAY, 5);
			calendar.add(Calendar.MINUTE, 30);
			date = calendar.getTime();
			// An invalid strFormat makes SimpleDateFormat throw IllegalArgumentException, which is
			// not caught here.
			strDate = new SimpleDateFormat(strFormat).format(date);
			calendar.getDisplayName(Calendar.MONTH,
					Calendar.LONG, Locale.US);
			MyLog.d("Utilities", "strDate = " + strDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}

	public static Date getDate(String strDate) {
		// Returns null when the text does not match "yyyy-MM-dd HH:mm:ss" after the T replacement.
		Date date = null;
		try {

			strDate = strDate.replace("T", " ");
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);

			new SimpleDateFormat("EEE, d MMMM hh:mm a")
					.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date getDate(String strDate, String strFormat) {
		Date date = null;
		try {

			// The replacement runs before parsing, so strFormat must expect a space where the
			// input had a T; any other capital T in the text is replaced too.
			strDate = strDate.replace("T", " ");
			date = new SimpleDateFormat(strFormat).parse(strDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * The getter and saver overloads are chosen by the type of the default or value. Reading a key
	 * as a different type from the one saved makes SharedPreferences throw ClassCastException.
	 */
	public boolean getFromPreferences(String name, boolean bDefault) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return selectPreferences.getBoolean(name, bDefault);
	}

	public void saveInPreferences(String name, boolean isEnabled) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = selectPreferences.edit();
		prefsEditor.putBoolean(name, isEnabled);
		// commit writes synchronously on the calling thread, and its success result is ignored.
		prefsEditor.commit();
	}

	public int getFromPreferences(String name, int iDefault) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return selectPreferences.getInt(name, iDefault);
	}

	public void saveInPreferences(String name, int iData) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = selectPreferences.edit();
		prefsEditor.putInt(name, iData);
		prefsEditor.commit();
	}

	public long getFromPreferences(String name, long lDefault) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return selectPreferences.getLong(name, lDefault);
	}

	public void saveInPreferences(String name, long lData) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = selectPreferences.edit();
		prefsEditor.putLong(name, lData);
		prefsEditor.commit();
	}

	public float getFromPreferences(String name, float fDefault) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return selectPreferences.getFloat(name, fDefault);
	}

	public void saveInPreferences(String name, float fData) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = selectPreferences.edit();
		prefsEditor.putFloat(name, fData);
		prefsEditor.commit();
	}

	public String getFromPreferences(String name, String strDefault) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return selectPreferences.getString(name, strDefault);
	}

	public void saveInPreferences(String name, String strData) {

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = selectPreferences.edit();
		prefsEditor.putString(name, strData);
		prefsEditor.commit();
	}

	public void shareImage(Bitmap image) {
		// The same caption, built from the app's label, goes into the subject, the text and onto
		// the image.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_SUBJECT,
				"Image is shared via - "
						+ context
								.getString(context.getApplicationInfo().labelRes)
						+ " App");
		share.putExtra(Intent.EXTRA_TEXT,
				"Image is shared via - "
						+ context
								.getString(context.getApplicationInfo().labelRes)
						+ " App");
		share.setType("image/jpeg");
		Bitmap widthMarkedBitmap = drawTextToBitmap(context, image,
				"Image is shared via - "
						+ context
								.getString(context.getApplicationInfo().labelRes)
						+ " App");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		widthMarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// The file is named after the app label and sits at the external storage root, so each
		// share overwrites the previous image. createNewFile returns false for an existing file,
		// but the stream still truncates and rewrites it.
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator
				+ context.getString(context.getApplicationInfo().labelRes)
				+ ".jpg");
		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// No image was written, so there is nothing to share.
			return;
		}
		// The stream URI is built from the same path as the file written above, with a file:
		// scheme.
		share.putExtra(
				Intent.EXTRA_STREAM,
				Uri.parse("file:/" + File.separator
						+ Environment.getExternalStorageDirectory()
						+ File.separator
						+ context.getString(context.getApplicationInfo().labelRes)
						+ ".jpg"));
		context.startActivity(Intent.createChooser(share,
				"Share Image via..."));

	}

	/**
	 * Draws gText in red with a white shadow, centred on a copy of bitmap, and returns that copy;
	 * gContext only supplies the display density.
	 */
	public Bitmap drawTextToBitmap(Context gContext, Bitmap bitmap, String gText) {
		Resources resources = gContext.getResources();
		// Text size is 14 scaled by density, so a density of 2.0 gives 28 px.
		float scale = resources.getDisplayMetrics().density;
		Bitmap.Config bitmapConfig = bitmap.getConfig();
		// set default bitmap config if none
		if (bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		// resource bitmaps are imutable,
		// so we need to convert it to mutable one
		bitmap = bitmap.copy(bitmapConfig, true);

		Canvas canvas = new Canvas(bitmap);
		// new antialised Paint
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// text color
		paint.setColor(Color.RED);
		// text size in pixels
		paint.setTextSize((int) (14 * scale));
		// text shadow
		paint.setShadowLayer(2f, 0f, 2f, Color.WHITE);

		// draw text to the Canvas center
		Rect bounds = new Rect();
		paint.getTextBounds(gText, 0, gText.length(), bounds);
		// x centres the text width, and y is the baseline that centres its height. For example, a
		// 400×300 bitmap with 200×20 text bounds gives x = 100 and y = 160. Text wider than the
		// bitmap gets a negative x and is cut off at both edges.
		int x = (bitmap.getWidth() - bounds.width()) / 2;
		int y = (bitmap.getHeight() + bounds.height()) / 2;

		canvas.drawText(gText, x, y, paint);

		return bitmap;
	}
}
