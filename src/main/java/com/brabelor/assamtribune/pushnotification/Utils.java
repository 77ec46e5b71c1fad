/*
 * Wraps a Context to check connectivity and to read and write single int, long, String and boolean
 * values in the app's default SharedPreferences, keyed by name. Every save uses commit, so the
 * write finishes before the method returns. Only the String getter and setter check the context
 * for null. In that case the getter returns an empty string rather than the default, and the
 * setter does nothing. The other methods need a non-null context.
 */
package com.brabelor.assamtribune.pushnotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class Utils
{
	Context context;

	public Utils(Context context)
	{
		this.context = context;

	}
	
	/**
	 * True only when an active network exists and reports itself both available and connected; no
	 * network, or any exception, gives false.
	 */
	public boolean isOnline() 
	{
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork=conMgr.getActiveNetworkInfo(); 
			if(activeNetwork !=null)
			{
				if(activeNetwork.isAvailable() && activeNetwork.isConnected())
				{
					return true;
				}
			}
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return false;

	}

	/**
	 * Each overload reads with the type of its default, so a key stored under another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public int getFromPreferences(String name, int iDefault)
	{
		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return selectPreferences.getInt(name, iDefault);
	}

	public void saveInPreferences(String name, int iData)
	{
		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		SharedPreferences.Editor prefsEditor = selectPreferences.edit();

		prefsEditor.putInt(name, iData);
		prefsEditor.commit();
	}

	public long getLongFromPreferences(String name, long fDefault)
	{
		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return selectPreferences.getLong(name, fDefault);
	}

	public void saveLongInPreferences(String name, long iData)
	{
		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		SharedPreferences.Editor prefsEditor = selectPreferences.edit();

		prefsEditor.putLong(name, iData);
		prefsEditor.commit();
	}

	public String getFromPreferences(String name, String strDefault)
	{
		String value = "";
		if (context != null)
		{
			SharedPreferences selectPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			value = selectPreferences.getString(name, strDefault);
		}
		return value;

	}

	public void saveInPreferences(String name, String strData)
	{
		if (context != null)
		{

			SharedPreferences selectPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);

			SharedPreferences.Editor prefsEditor = selectPreferences.edit();

			prefsEditor.putString(name, strData);

			prefsEditor.commit();
		}
	}

	public boolean getFromPreferences(String name, boolean bDefault)
	{
		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return selectPreferences.getBoolean(name, bDefault);

	}

	public void saveInPreferences(String name, boolean isEnabled)
	{

		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		SharedPreferences.Editor prefsEditor = selectPreferences.edit();

		prefsEditor.putBoolean(name, isEnabled);
		prefsEditor.commit();

	}

}
