/*
 * Shows a weather table with one row per entry. onCreate sets up the layout and header, then
 * starts loadWeatherDetails, which asks ClsHtmlParser for EntWeather entries on a worker thread.
 * Back on the UI thread, it inflates a row for each entry into linlayTable. A non-cancelable
 * progress dialog covers the screen from before the fetch until the rows are added. Picking a
 * different slide-menu category hands it back to the caller with result code 4 and closes the
 * screen.
 */
package com.brabelor.assamtribune.news;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.helper.ClsHtmlParser;
import com.brabelor.assamtribune.helper.EntWeather;
import com.brabelor.newslib.helper.AnalyticsHelper;

import java.util.ArrayList;

public class ADetailHtmlScreen extends ABase{

	
	
	/**
	 * Holds the activity itself; used for resource strings and the empty-result toast.
	 */
	Context cntxt;
	ClsHtmlParser clsHtmlParser;
	ArrayList<EntWeather> entWeathr;
	LinearLayout linlayTable;
	LayoutInflater inflate;
	View view;
	/**
	 * These row views are reassigned for every entry in onPostExecute, so after the loop they
	 * point at the last row added.
	 */
	TextView txtvwState,txtvwMax,txtvwMin;
		
		@SuppressLint("InflateParams") 

		@Override
		public void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			try {
				
			// The layout must be set before any findViewById call and before the inherited header
			// view is used, or those lookups return null.
			setContentView(R.layout.detail_temperature);
			
			
			
			cntxt=this;
			
			
			// xtxtvwHdrTitle is inherited from ABase and is expected to be bound once the layout
			// above is set.
			xtxtvwHdrTitle.setText(cntxt.getString(R.string.Weather));
			xtxtvwHdrTitle.setVisibility(View.VISIBLE);
			
			
			inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			
			linlayTable=(LinearLayout)findViewById(R.id.xlinlayTable);
			// The parser is created before the task starts because doInBackground reads this field
			// from the worker thread.
			clsHtmlParser=new ClsHtmlParser();

		}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		
			// The task is started in its own try block, so it still runs if the setup above threw.
			try{
		loadWeatherDetails task=new loadWeatherDetails();
		
		task.execute();
}catch(Exception e){
	e.printStackTrace();
}

		}
		
		
		 @Override
			public void onStart() {
				
				super.onStart();
				AnalyticsHelper.getInstance(this).onStart("UA-00000000-0","Weather Activity");

				
			}
		@Override
		public void onBackPressed() {
			finish();
		}
		
		 @Override
		    public void onStop() {
		       
		        super.onStop();
		        AnalyticsHelper.getInstance(this).onStop("Weather Activity");

		    }

		/**
		 * A category equal to the Weather string (case-insensitive) just calls Slide(null). Any
		 * other category goes back in the "category" extra with result code 4 and the screen
		 * closes.
		 */
		@Override
		public void onSlideMenuClicked(String Category, int position) {
			
			if(!Category.equalsIgnoreCase(getString(R.string.Weather))) {
				
				Intent data = new Intent();
				data.putExtra("category", Category);
				setResult(4, data);
				finish();	
			}else
			Slide(null);			
			
		}
		
		class loadWeatherDetails extends AsyncTask<Object, Void, ArrayList<EntWeather>>{
			private ProgressDialog progressDialogr;

			@Override
			protected void onPreExecute() {
				try {
				super.onPreExecute();
				try{
				// The dialog cannot be closed by touch or back; it is only dismissed at the end of
				// onPostExecute.
				progressDialogr = new ProgressDialog(
						ADetailHtmlScreen.this);
				progressDialogr.setCanceledOnTouchOutside(false);
				progressDialogr.setCancelable(false);
				progressDialogr.setTitle(getString(R.string.app_name));
				progressDialogr.setMessage("Please wait..");
				progressDialogr.show();
				}catch(Exception e){
					e.printStackTrace();
				}
			} catch (Exception Ex) {
					Ex.printStackTrace();
				}

			}
			
			@Override
			protected ArrayList<EntWeather> doInBackground(Object... params) {
				
				
				// Runs off the UI thread; the returned list is passed to onPostExecute.
				return clsHtmlParser.getWeatherDetails();
			}
			@Override
			protected void onPostExecute(ArrayList<EntWeather> result) {
				
				super.onPostExecute(result);
			
			// An empty list shows a toast and adds no rows, but the dialog is still dismissed
			// below.
			if(result.size()==0){
				Toast.makeText(cntxt, "No data found", Toast.LENGTH_SHORT).show();
                              }
			else{
			
				for(int i=0;i<result.size();i++){
					
					// The row is inflated with no parent, and addView below attaches it to the
					// table in list order.
					view=inflate.inflate(R.layout.table_row_item,null);
					txtvwState = (TextView)view.findViewById(R.id.xtxtvwState);
					txtvwMax=(TextView)view.findViewById(R.id.xtxtvwMax);
					txtvwMin = (TextView)view.findViewById(R.id.xtxtvwMin);
					// The "" + prefix turns a null getter result into the text "null" rather than
					// passing null to setText.
					txtvwState.setText(""+result.get(i).getStrCity());
					txtvwMax.setText(""+result.get(i).getStrMax());
					txtvwMin.setText(""+result.get(i).getStrMin());
					linlayTable.addView(view);
					
				}
	
				
			
		}
			
			  // Reached on both the empty and the filled branch, so the dialog closes either way.
			  if(progressDialogr != null && progressDialogr.isShowing()){
				  progressDialogr.dismiss();
				  }
			
		}
			
		}
		
	
	}
