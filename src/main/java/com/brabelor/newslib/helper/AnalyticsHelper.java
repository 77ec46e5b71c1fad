/*
 * Wraps Google Analytics EasyTracker in one shared instance that logs start and stop events and
 * screen views for the Activity last passed to getInstance.
 */
package com.brabelor.newslib.helper;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;

public class AnalyticsHelper
{
	Activity activity;
	Context context;
	static AnalyticsHelper analyticsHelper;
	String strGoogle_Analytics_ID;
  
	/**
	 * Reuses the one instance and points it at the new activity, so tracking always uses the
	 * latest caller.
	 */
	public static AnalyticsHelper getInstance(Activity activity)
	{
		if(analyticsHelper!=null)
		{
			analyticsHelper.activity=activity;
			analyticsHelper.context=activity;
			return analyticsHelper;
		}
		else
		{
			analyticsHelper=new AnalyticsHelper(activity);
			return analyticsHelper;
		}
	}
	
	private AnalyticsHelper(Activity activity) 
	{
		this.context=activity;
		this.activity=activity;
	}
	public void TrackEvent(String sCategory,String sAction,String sLabel, Long lValue)
	{
		// Only getInstance can build an instance, and it sets this field, so the check passes for
		// any helper obtained that way.
		if(analyticsHelper!=null)
		{
		    EasyTracker easyTracker = EasyTracker.getInstance(analyticsHelper.context);
		    easyTracker.send(MapBuilder.createEvent(sCategory, sAction, sLabel, lValue).build());
		}
	}
	public void TrackScreen(String strScreenName)
	{
	    EasyTracker easyTracker = EasyTracker.getInstance(activity);
		// The screen name gets the prefix Screen_, so for example Home is sent as Screen_Home.
		easyTracker.set("&cd", "Screen_"+strScreenName);
		easyTracker.send(MapBuilder.createAppView().build());
	}
	/**
	 * Pairs with onStop. It stores the ID, starts activity tracking and gets a tracker for the ID,
	 * then logs a start event with screenName as the category.
	 */
	public void onStart(String strGoogle_Analytics_ID,String screenName) 
	{
	    analyticsHelper.strGoogle_Analytics_ID=strGoogle_Analytics_ID;
	    EasyTracker.getInstance(analyticsHelper.context).activityStart(analyticsHelper.activity);
	    GoogleAnalytics.getInstance(analyticsHelper.context).getTracker(strGoogle_Analytics_ID);
	    TrackEvent(screenName, screenName+" Screen Started", screenName+" Screen Viewed", null);
	}
	public void onStop(String screenName) 
	{
	    TrackEvent(screenName, screenName+" Screen Stopped", screenName+" Screen Closed", null);
		EasyTracker.getInstance(analyticsHelper.context).activityStop(analyticsHelper.activity);
	}
}
