package com.brabelor.assamtribune.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.adapter.MenuListAdapter;
import com.brabelor.assamtribune.helper.MenuClickListener;
import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.PageCountCls;
import com.brabelor.newslib.utilities.MyLog;

import java.util.ArrayList;

/**
 * Base of the app's screens: puts each screen's layout under the shared header and beside the
 * slide menu, which lists the server categories followed by the app's own items.
 */
public abstract class ABase extends Activity implements NewsParsingProcess, MenuClickListener {

	public static Typeface typeface;
	/**
	 * Shared by every screen, so a menu opened on a child screen lists what AHome loaded.
	 */
	public static ArrayList<CategoryCls> alNewsCategories = new ArrayList<CategoryCls>();

	protected Parser.ParserData parserData = Parser.ParserData.ONLINE;
	protected Context contextbase;
	protected TextView xtxtvwHdrTitle;
	protected com.renlelin.RenleLin renleLin;
	protected MenuListAdapter categorylistAdapter;

	/**
	 * The app has no ad SDK, so the ads callback that AHome schedules shows nothing.
	 */
	protected Handler adsHandler = new Handler();
	protected Runnable adsRunnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contextbase = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The screen's own layout goes inside the shared frame, and the header and menu views are
		// looked up only afterwards. Every use of them needs setContentView to have run.
		super.setContentView(R.layout.abase);
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.xfrmlayContent));
		xtxtvwHdrTitle = (TextView) findViewById(R.id.xtxtvwHdrTitle);
		renleLin = (com.renlelin.RenleLin) findViewById(R.id.xrenleLin);
		findViewById(R.id.ximgvwmenubutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Slide(v);
			}
		});
		// Each screen gets its own adapter over the shared static list. A load notifies only the
		// adapter of the screen that ran it.
		categorylistAdapter = new MenuListAdapter(alNewsCategories, this, getLayoutInflater());
		categorylistAdapter.setMenuClickListener(this);
		((ListView) findViewById(R.id.xlstvwMenu)).setAdapter(categorylistAdapter);
	}

	/**
	 * Opens the slide menu when it is closed and closes it when it is open.
	 */
	public void Slide(View view) {
		// renleLin is null until setContentView has run.
		if (renleLin.isOpened())
			renleLin.closeLayer(true);
		else
			renleLin.openLayer(true);
	}

	/**
	 * A child screen hands the picked menu item back to AHome with result code 4.
	 */
	@Override
	public void onSlideMenuClicked(String category, int position) {
		Intent data = new Intent();
		data.putExtra("category", category);
		setResult(4, data);
		finish();
	}

	@Override
	public void OnErrorOccured(String errorMsg) {
		MyLog.w("ABase", "" + errorMsg);
	}

	@Override
	public void OnParsingCategoryCompleted(ArrayList<CategoryCls> categories) {
		// A failed load keeps the previous menu instead of emptying it.
		if (categories == null)
			return;
		// Cleared first so a repeated load does not duplicate rows. The four app items always
		// follow the server categories, so their positions shift with the category count.
		alNewsCategories.clear();
		alNewsCategories.addAll(categories);
		for (int name : new int[] { R.string.Weather, R.string.favourites,
				R.string.manage_notifications, R.string.about_us }) {
			// App items carry only a name; every other field keeps its default.
			CategoryCls item = new CategoryCls();
			item.setStrCategoryName(getString(name));
			alNewsCategories.add(item);
		}
		categorylistAdapter.notifyDataSetChanged();
	}

	/**
	 * Page counts and articles are ignored here.
	 */
	@Override
	public void OnParsingPageCountCompleted(ArrayList<PageCountCls> count) {
	}

	@Override
	public void OnParsingArticlesCompleted(ArrayList<?> newArticles, int curCatID,
			int currentPageNo, Parser.NewsData newsType) {
	}
}
