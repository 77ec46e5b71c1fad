/*
 * Lets the user pick notification tags from a list downloaded from a tag service, and stores each
 * choice as a boolean in default shared preferences keyed by tag name. onCreate wires the views
 * and starts ParseTagAsync, which parses the tag list into myTag_DataContainer on a worker thread.
 * Its onPostExecute copies the entries into alTag, fills hashMap_Tag from saved preferences and
 * hands both to a two-column grid adapter. The Done button, when online, writes the map to
 * preferences and builds a comma-separated tag string for MyTag_Helper. alTag and hashMap_Tag are
 * the state shared by the adapter, select-all and saving.
 */
package com.brabelor.assamtribune.news;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.adapter.TagRVListAdapter;
import com.brabelor.assamtribune.data.Constants;
import com.brabelor.assamtribune.data.MyTag_DataContainer;
import com.brabelor.assamtribune.data.MyTag_Entity;
import com.brabelor.assamtribune.helper.DeepLinkingTagParserHelper;
import com.brabelor.assamtribune.helper.MyTag_Helper;
import com.brabelor.newslib.helper.AnalyticsHelper;
import com.brabelor.newslib.utilities.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lets the user choose notification tags and saves the selection
 */

public class MyTagActivity extends ABase {
	private String TAG = "MyTagActivity";



	RecyclerView rclvwCategoryList;
	ImageView imgvwSelectAll;
	TextView txtvwHdrTitle;
	Button rplvwDone, rplvwCancel;
	LinearLayout linlayBottom;
	private RelativeLayout rellayBreakingnews;
	Utilities mUtilities;
	TagRVListAdapter tagRVListAdapter;
	/**
	 * The tags shown in the grid; filled only from the ParseTagAsync result.
	 */
	ArrayList<MyTag_Entity> alTag = new ArrayList<MyTag_Entity>();
	ImageView ximgvwmenubutton;
	String lang;
	/**
	 * Maps tag name to selected; given to each adapter and read when saving.
	 */
	HashMap<String, Boolean> hashMap_Tag = new HashMap<String, Boolean>();
	String strchoose5cat;
	boolean bisoptional_lang = true;
	DeepLinkingTagParserHelper downloadHelper;
	MyTag_DataContainer myTag_DataContainer;
	String Url = "";
	MyTag_Helper myTag_Helper;

	/**
	 * The tag list endpoint; doInBackground reads this field directly.
	 */
	String strTagUrl = "http://api.example:82/api/Wine/GetTags?Appname=Assam%20tribune";

	@TargetApi(12)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_choices_screen);
		mUtilities = new Utilities(this);

		Bundle extras = getIntent().getExtras();

		myTag_Helper = new MyTag_Helper(this, this);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(MyTagActivity.this);
		downloadHelper = new DeepLinkingTagParserHelper(this);

		// Views must be bound before the task starts, because onPostExecute sets the adapter on
		// rclvwCategoryList.
		initViews();

		SetTagsAll();

	}

	private void SetTagsAll() {

		ParseTagAsync parseTagAsync = new ParseTagAsync();
		parseTagAsync.execute(strTagUrl);

	}

	/**
	 * Initializing all the layout elements
	 */

	private void initViews() {

		imgvwSelectAll = (ImageView) findViewById(R.id.ximgvwUserReg);
		imgvwSelectAll.setImageResource(R.drawable.red_selection_tick_hdpi);
		imgvwSelectAll.setVisibility(View.VISIBLE);
		xtxtvwHdrTitle = (TextView) findViewById(R.id.xtxtvwHdrTitle);
		xtxtvwHdrTitle.setText(getString(R.string.manage_notifications));

		rclvwCategoryList = (RecyclerView) findViewById(R.id.xrclvwCategoryList);
		rplvwDone = (Button) findViewById(R.id.xrplvwDone);
		rplvwCancel = (Button) findViewById(R.id.xrplvwCancel);
		linlayBottom = (LinearLayout) findViewById(R.id.xlinlayBottom);

		ximgvwmenubutton = (ImageView) findViewById(R.id.ximgvwmenubutton);
		ximgvwmenubutton.setImageResource(R.drawable.prearw);
		ximgvwmenubutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Shows the tags in two columns.
		GridLayoutManager layoutManager_Gride=new GridLayoutManager(this,2);
		rclvwCategoryList.setLayoutManager(layoutManager_Gride);
		rclvwCategoryList.setHasFixedSize(true);

		rclvwCategoryList.setHasFixedSize(true);
		imgvwSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAllCategories();
			}
		});

		rplvwDone.setShadowLayer(2, 2, 2, Color.GRAY);
		rplvwCancel.setShadowLayer(2, 2, 2, Color.GRAY);

		rplvwDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If Internet is available, save the selected tags and
				// register them
				if (mUtilities.isOnline()) {
					// Saving first matters: the loop below reads the selections back from
					// preferences. For example, if "Top News" and "Sports" are selected, the loop
					// builds "TopNews,Sports,".
					saveCategories();

					saveInPreferences("MY_TAG", true);
					saveInPreferences("HOME_TAG_CHANGED", true);

					String name = "";
					String strAlTags = "";

					for (int i = 0; i < alTag.size(); i++) {

						name = alTag.get(i).getTags();

						if (getFromPreferences(name)) {
							hashMap_Tag.put(name, true);
							name = name.replace(" ", "");
							strAlTags = strAlTags + name + ",";
						} else {

							hashMap_Tag.put(name, false);
						}
					}
					try {
						// Drops the trailing comma, so "TopNews,Sports," becomes "TopNews,Sports".
						// If no loaded tag is set in preferences, the string is still the
						// untouched literal and "AssamTribune_All" is sent instead.
						if (strAlTags != null && strAlTags != "") {
							strAlTags = strAlTags.substring(0,
									strAlTags.length() - 1);

						} else {
							strAlTags = "AssamTribune_All";
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// The first three arguments are the literal text "null", not null references.
					myTag_Helper.SaveUserRegistration_TAG_Details("null",
							"null", "null", strAlTags);

					finish();

				} else {

					// When offline, the screen closes without saving anything.
					finish();

				}

			}
		});

		rplvwCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close the screen when cancel button is clicked
				finish();

			}
		});

		imgvwSelectAll.setVisibility(View.VISIBLE);

	}

	// Save default categories in preferences file
	protected void saveDefaultCategories() {
		for (String name : Constants.DefTagList) {
			saveInPreferences(name, true);
		}
		saveInPreferences("MY_TAG", true);
	}

	@Override
	public void onBackPressed() {

		finish();
	}

	/**
	 * Each call opens its own editor and commits one key synchronously.
	 */
	public void saveInPreferences(String name, boolean isEnabled) {
		SharedPreferences selectPreferences = PreferenceManager
				.getDefaultSharedPreferences(MyTagActivity.this);
		SharedPreferences.Editor prefsEditor = selectPreferences.edit();

		prefsEditor.putBoolean(name, isEnabled);
		prefsEditor.commit();
	}

	/**
	 * A key that was never saved reads as false, so a tag starts unselected until it is saved.
	 */
	public boolean getFromPreferences(String name) {
		return PreferenceManager.getDefaultSharedPreferences(
				MyTagActivity.this).getBoolean(name, false);
	}

	/**
	 * Marks every loaded tag as selected and rebuilds the adapter so the grid shows them ticked.
	 * Nothing reaches preferences until Done.
	 */
	private void selectAllCategories() {
		mUtilities.showProgressDialog();

		for (int i = 0; i < alTag.size(); i++) {
			String name = alTag.get(i).getTags();

			hashMap_Tag.put(name, true);
		}

		tagRVListAdapter = new TagRVListAdapter(MyTagActivity.this, alTag,
				hashMap_Tag);
		rclvwCategoryList.setAdapter(tagRVListAdapter);
		mUtilities.hideProgressDialog();
	}

	/**
	 * Writes each loaded tag's map value to preferences; a tag missing from the map is saved as
	 * false. It also counts the selected tags so an empty selection can fall back to the defaults.
	 */
	private void saveCategories() {
		String name;
		int count = 0;

		for (int i = 0; i < alTag.size(); i++) {
			name = alTag.get(i).getTags();

			if (hashMap_Tag.containsKey(name))
				saveInPreferences(name, hashMap_Tag.get(name));
			else
				saveInPreferences(name, false);

			if (hashMap_Tag.get(name))
				count++;

		}

		// If user selects no category, then reset the category values to
		// default
		if (count == 0)
			saveDefaultCategories();

	}

	/**
	 * Overwrites the map entry of each tag in alTag with its saved value; entries for names not in
	 * alTag are left as they are.
	 */
	private HashMap<String, Boolean> getCategories() {
		String name;

		for (int i = 0; i < alTag.size(); i++) {
			name = alTag.get(i).getTags();

			if (getFromPreferences(name))
				hashMap_Tag.put(name, true);
			else
				hashMap_Tag.put(name, false);
		}

		return hashMap_Tag;
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		AnalyticsHelper.getInstance(this).TrackScreen("My Tag");
		AnalyticsHelper.getInstance(this).onStart(
				"UA-00000000-0", "My Tag Screen");

	}

	@Override
	protected void onStop() {
		
		AnalyticsHelper.getInstance(this).onStop("My Tag Screen");
		super.onStop();

	}
	/**
	 * Builds a fresh adapter over the current list and map instead of updating the existing one.
	 */
	public void SetAdapter(){
		
		tagRVListAdapter = new TagRVListAdapter(MyTagActivity.this, alTag,
				hashMap_Tag);
		
		rclvwCategoryList.setAdapter(tagRVListAdapter);

		
	}
	
	
	class ParseTagAsync extends AsyncTask<String, Void, Void> {

		public ParseTagAsync() {

		}

		// Shows the progress dialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mUtilities.showProgressDialog();

		}

		// After reading the tags, load the saved selections and show them
		@Override
		protected void onPostExecute(Void feed) {
			super.onPostExecute(feed);

			// Every branch calls getCategories and SetAdapter, so the grid is built even without
			// data, showing whatever alTag already holds (empty on the first load).
			if (myTag_DataContainer != null) {
				if (myTag_DataContainer.getTag_Entities() != null
						&& myTag_DataContainer.getTag_Entities().size() > 0 ) {
				

		
					// addAll appends to alTag; in the shown flow the task runs once, from
					// onCreate.
					alTag.addAll(myTag_DataContainer.getTag_Entities());
					getCategories();
					SetAdapter();

					
					

				} else {

					Toast.makeText(MyTagActivity.this, "Data Not Available",
							Toast.LENGTH_SHORT).show();
					getCategories();
					SetAdapter();
					
				}

			} else {
				

				Toast.makeText(MyTagActivity.this, "Data Not Available",
						Toast.LENGTH_SHORT).show();
				getCategories();
				SetAdapter();
			}

			// Removes the progress dialog
			mUtilities.hideProgressDialog();

		}

		// Downloads and parses the tag list
		@Override
		protected Void doInBackground(String... params) {

			// When offline, the container keeps its earlier value (null on the first run), so
			// onPostExecute shows "Data Not Available". If parseTag throws, the field keeps the
			// empty container created just before.
			if (mUtilities.isOnline()) {

				try {

					myTag_DataContainer = new MyTag_DataContainer();
					myTag_DataContainer = downloadHelper
							.parseTag(strTagUrl);
					
					

				} catch (Exception e) {
					e.printStackTrace();
				}
			} 

			return null;
		}

		

	}
	
	/**
	 * Downloads the response for the Url field on a worker thread and closes the activity when it
	 * completes.
	 */
	private class DownloadResponseTask extends AsyncTask<String, Void, String> {
		DeepLinkingTagParserHelper downloader = new DeepLinkingTagParserHelper(
				MyTagActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {

			String s = urls[0];
			String url = Url;

			String jsonstring = downloader.getNewsResponse(url, true);

			return jsonstring;
		}

		@Override
		protected void onPostExecute(String jsonString) {

			super.onPostExecute(jsonString);

			try {

				if (jsonString != null) {
					if (jsonString.contains("Success")) {

					}

				}
			} catch (Exception ex) {
			}


			// The screen closes whatever the response contained, including when it is null.
			finish();
		}
		

}}
