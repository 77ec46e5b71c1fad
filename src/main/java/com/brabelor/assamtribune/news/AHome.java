/*
 * Runs the app's main news screen: it loads the category list, then articles page by page through
 * Parser, and shows them in a pull-to-refresh list or a separate favourites list. Loading is
 * driven by newsChangeHandler messages 3, 2 and 1 (categories, page count, articles), and the
 * parser calls back into OnParsingCategoryCompleted, OnParsingPageCountCompleted and
 * OnParsingArticlesCompleted, which update pageCount and alArticleCls and may queue further
 * messages. When strCategory equals the first category's name the screen is in home mode, which
 * joins up to five articles from each of the categories at indices 1 to 3 instead of paging. The
 * drawer, child activity results and launching notifications each change strCategory and
 * category_id before asking for a reload.
 */
package com.brabelor.assamtribune.news;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.adapter.NewsListAdapter;
import com.brabelor.assamtribune.adapter.TopNewsAdapter;
import com.brabelor.assamtribune.data.Constants;
import com.brabelor.assamtribune.data.PayloadTemplate;
import com.brabelor.assamtribune.helper.MyTag_Helper;
import com.brabelor.assamtribune.news.view.NotificationActivity;
import com.brabelor.assamtribune.pushnotification.ANotificationReceiver;
import com.brabelor.newslib.Parser;
import com.brabelor.newslib.helper.AnalyticsHelper;
import com.brabelor.newslib.helper.DatabaseHelper_Favourites;
import com.brabelor.newslib.helper.DatabaseHelper_Notification;
import com.brabelor.newslib.helper.ParserListener;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.PageCountCls;
import com.brabelor.newslib.utilities.AppConstants;
import com.brabelor.newslib.utilities.Utilities;
import com.brabelor.newslib.volley.VolleyParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class AHome extends ABase implements AdapterView.OnItemClickListener {
	/**
	 * Name of the category on screen; comparing it with the first category's name is how every
	 * path here tells home mode from a single category.
	 */
	public static String strCategory = "";
	public static String strPrevCategory = "";
	@SuppressWarnings("unused")
	PullAndLoadListView lstvwNews;
	@SuppressWarnings("unused")
	private DatabaseHelper_Notification DBHelperObj_notification;
	private static final String CANCEL_ACTION = "android.intent.action.CANCLE_ACTION";
	private static final String SHARE_ACTION = "android.intent.action.SHARE_ACTION";
	private static final String VIEW_ACTION = "android.intent.action.VIEW_ACTION";
	
	private Utilities mUtilities;
	ImageView imgvwleftswipe;
	ImageView imgvwrightswipe;
	private ListView lstvwFavNews;
	Bundle params;
	MyTag_Helper myTag_Helper;
	ViewPager pagerNotification;
	TopNewsAdapter topNewsAdapter;
	TextView txtnotificationcounter;
	public static ArrayList<ArticleCls> alNewsList;
	static ArrayList<ArticleCls> alArticleCls;
	
	NewsListAdapter mNewsListAdapter;
	private String strSharingType;
	String strNotificationmsg = "";
	
	String strUrl;
	static ArrayList<ArticleCls> Home_Temp_alArticleCls = new ArrayList<ArticleCls>();
	
	/**
	 * Set true in onResume and false in onPause, so it tracks whether this screen is in the
	 * foreground.
	 */
	public static boolean bshowAds = true;
	/**
	 * Counts drawer clicks modulo three; see onSlideMenuClicked.
	 */
	static int admobCount=0;
	public static Timer timer;
	
	public static boolean bIsDeepLinkingNotification = false;
	
	protected int iPosition = 0;
	/**
	 * Rows removed from the front of alArticleCls by the last load-more trim; ensureVisible
	 * consumes it once and resets it to zero.
	 */
	private int iTrimmed = 0;
	/**
	 * bRefresh and bLoadMore mark which list gesture started the current request, so the article
	 * callback knows to stop the matching spinner.
	 */
	private boolean bRefresh = false;
	private boolean bLoadMore = false;
	private int category_id = 1;
	public int pageNum = 1;
	/**
	 * Upper bound for load-more paging; it stays 10 until a page-count response replaces it.
	 */
	public int pageCount = 10;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ahome);
		
				// Takes a SHA digest of each signing certificate of this package, Base64-encodes
				// it and writes it to the log.
				GetKeyHash();
		timer=new Timer();
		mUtilities=new Utilities(AHome.this);
		// The message is only queued here; since onCreate runs on the main thread that owns the
		// handler, category loading starts after onCreate returns, by which point setupView has
		// already wired the lists.
		newsChangeHandler.sendEmptyMessage(3);
		mUtilities.showProgressDialog();
		
		setupView();
		showNotificationDialog();
		startAdsTimer();
	}
	
	/**
	 * Removing any pending adsRunnable before posting keeps only one scheduled run, 60000 ms (one
	 * minute) from now, however often this is called.
	 */
	private void startAdsTimer()
	{
		if(adsRunnable!=null)
			adsHandler.removeCallbacks(adsRunnable);
		adsHandler.postDelayed(adsRunnable, 60000);
	}
	
	/**
	 * Returns true only when a running process whose name equals this package has foreground
	 * importance; a null process list from the system gives false.
	 */
	private boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		final String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
	
	
	
	private void setupView() {
		
			lstvwNews=(PullAndLoadListView) findViewById(R.id.xlstvwPullNews);
			lstvwFavNews=(ListView) findViewById(R.id.xlstvwFavNews);
			imgvwleftswipe = (ImageView) findViewById(R.id.ximgvwleftswipe);
			imgvwrightswipe = (ImageView) findViewById(R.id.ximgvwrightswipe);
				
		
			
			
	
		lstvwNews.setOnItemClickListener(this);
		
		// Pull-to-refresh works only for a single category: in home mode the spinner is closed at
		// once, because home content is built from several categories, not from one paged feed.
		lstvwNews.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
		{
			public void onRefresh() {
					try {
						if (!strCategory.equalsIgnoreCase(alNewsCategories.get(0)
								.getStrCategoryName())) {
							bRefresh = true;
							pageNum = 1;
							newsChangeHandler.sendEmptyMessage(1);
							// The request is already queued when the network check fails; the
							// toast only tells the user, and Parser decides offline or online on
							// its own.
							if (!mUtilities.isOnline()) {
								showNetworkErrorToast();
							}
						} else {
							lstvwNews.onRefreshComplete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		
		
		
		lstvwNews.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener()
		{

			public void onLoadMore() {
				try
				{
					if (!strCategory.equalsIgnoreCase(alNewsCategories.get(0)
							.getStrCategoryName())) {
						
						bLoadMore = true;
						// Saved so ensureVisible can scroll back near the same row once the next
						// page has been appended.
						iPosition = lstvwNews.getFirstVisiblePosition();
						// pageNum never goes past pageCount, the value set by
						// OnParsingPageCountCompleted. When the next page would go over it, the
						// step is undone, no request is sent and the load-more footer is stopped.
						if (pageNum >= 1) {
							pageNum++;
							if (pageNum <= pageCount) {
								newsChangeHandler.sendEmptyMessage(1);
							} else {
								pageNum--;
								lstvwNews.onLoadMoreComplete();
								bLoadMore = false;
							}
						} else {
							// A pageNum below 1 is treated as corrupt and reset to the first page
							// without loading anything.
							pageNum = 1;
							lstvwNews.onRefreshComplete();
							bLoadMore = false;
						}
					} else {
						lstvwNews.onLoadMoreComplete();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
				
				
			}
			
		});
		
		lstvwFavNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try {
					// False here because the favourites list is a plain ListView, so its positions
					// need no shift, unlike the pull list in onItemClick.
					AHome.this.showDetails(position, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 1: load articles, 2: load page count, 3: load categories
	private Handler newsChangeHandler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Home mode asks for the category at index parsedCount, not category_id, so each
				// reply advances the home collection in OnParsingArticlesCompleted.
				if (strCategory.equalsIgnoreCase(alNewsCategories
						.get(0).getStrCategoryName())) {
					String articlesURL = Constants.ArticleUrl
							+ alNewsCategories.get(parsedCount).getiCategoryId()
							+ "&pageno=" + pageNum;
					
					Parser parser = new Parser(AHome.this, AHome.this);
					// The offline check is for the same parsedCount category as the request.
					if (parser.isArticleOffline(alNewsCategories.get(parsedCount).getiCategoryId(), pageNum,
							Parser.NewsData.ARTICLES))
						parserData = Parser.ParserData.OFFLINE;
					else
						parserData = Parser.ParserData.ONLINE;
					parser.parseArticle(articlesURL, alNewsCategories
							.get(parsedCount).getiCategoryId(), pageNum,Parser.NewsData.ARTICLES,parserData);
					if (pageNum == 1) {
					}
				} else {
					// Single-category mode pages through category_id with the current pageNum.
					String articlesURL = Constants.ArticleUrl
							+ category_id + "&pageno=" + pageNum;
					Parser parser = new Parser(AHome.this, AHome.this);
					if (parser.isArticleOffline(category_id, pageNum,
							Parser.NewsData.ARTICLES))
						parserData = Parser.ParserData.OFFLINE;
					else
						parserData = Parser.ParserData.ONLINE;
					parser.parseArticle(articlesURL, category_id, pageNum,Parser.NewsData.ARTICLES,parserData);
					if (pageNum == 1) {
					}
				}
				break;
			case 2:
				// Fetches the page count for category_id; OnParsingPageCountCompleted stores it in
				// pageCount.
				String pageCountURL = Constants.PageCountUrl
						+ category_id;
				Parser parser2 = new Parser(AHome.this, AHome.this);
				
				if (parser2.isPageCountOffline(category_id))
					parserData = Parser.ParserData.OFFLINE;
				else
					parserData = Parser.ParserData.ONLINE;
				parser2.parseCategoryPageCount(pageCountURL,category_id,parserData);
				
				break;
			case 3:
				Parser parser3 = new Parser(AHome.this, AHome.this);
				
				// Each case first asks Parser whether a stored copy exists and passes OFFLINE or
				// ONLINE accordingly, so the same parse call serves both sources.
				if (parser3.isCategoryOffline(Constants.ApplicationId))
					parserData = Parser.ParserData.OFFLINE;
				else
					parserData = Parser.ParserData.ONLINE;
				parser3.parseCategory(Constants.CategoryUrl, Constants.ApplicationId,parserData);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Only logs; nothing else reads the hashes. Any failure, including a missing package or
	 * digest, is logged and swallowed.
	 */
	private void GetKeyHash()
	{
		 try {
		        PackageInfo info = getPackageManager().getPackageInfo(
		                getPackageName(), PackageManager.GET_SIGNATURES);
		        for (Signature signature : info.signatures) {
		            MessageDigest md = MessageDigest.getInstance("SHA");
		            md.update(signature.toByteArray());
		           String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
		            Log.e("hash key", keyHash);
		            System.out.println("hash key" + keyHash);
		        }
		    } catch (PackageManager.NameNotFoundException e) {
		    	Log.e("name not found", e.toString());
		    } catch (NoSuchAlgorithmException e) {
		    	Log.e("no such an algorithm", e.toString());
		    } catch (Exception e) {
		    Log.e("exception", e.toString());
		    }
		
	}
	
	/**
	 * Receiver registered in showNotificationDialog for the cancel, share and view actions and
	 * released in onDestroy.
	 */
	ANotificationReceiver nm;

	/**
	 * This registers a receiver for the three notification actions each time it runs; onDestroy
	 * unregisters it. It then reacts to the extras the launching notification put in the intent.
	 */
	private void showNotificationDialog() {
		try
		{
			IntentFilter inf = new IntentFilter();
			nm = new ANotificationReceiver();
			inf.addAction(CANCEL_ACTION);
			inf.addAction(SHARE_ACTION);
			inf.addAction(VIEW_ACTION);
			registerReceiver(nm, inf);
			Bundle b1 = getIntent().getExtras();
			if (b1 != null) {
				strNotificationmsg = b1.getString("NotificationMessage");
				strSharingType = b1.getString("SharingType");
			}	
			// A Cancel sharing type skips both share and hub, but the notification is still
			// dismissed below. Any type other than Share, including View, opens the hub.
			if (strNotificationmsg != null && !strNotificationmsg.equals("")) {
				if (strSharingType != null
						&& !strSharingType.equalsIgnoreCase("Cancel")) {
					if (strSharingType.equalsIgnoreCase("Share")) {
						createShareIntent(strNotificationmsg);
					} else if (strSharingType.equalsIgnoreCase("View")) {
						showNotificationHub();
					} else {
						showNotificationHub();

					}
				}
				String strNotificationId = b1.getString("NotificationId");
				// Integer.parseInt throws on a null or non-numeric id; the outer catch absorbs
				// that and the notification is simply left in place. An id of 0 means nothing to
				// cancel.
				int inotiid = Integer.parseInt(strNotificationId);
				if (inotiid != 0) {
					String ns = Context.NOTIFICATION_SERVICE;
					NotificationManager nMgr = (NotificationManager) getSystemService(ns);
					nMgr.cancel(inotiid);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
		
	}
	
	
	/**
	 * Builds a plain-text ACTION_SEND whose body is the message, then a line naming the app and
	 * its store link, and lets the user pick the target app from a chooser.
	 */
	protected void createShareIntent(String strMessage) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
				.getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, strMessage
				+ ".\nRead this news article on '"
				+ getResources().getString(R.string.app_name)
				+ "' app on Google Play Store-\n "
				+ Constants.App_Playstore_Link + " ");
		sharingIntent.putExtra(Intent.EXTRA_TITLE, getResources()
				.getString(R.string.app_name));
		sharingIntent.setType("text/plain");
		startActivity(Intent.createChooser(sharingIntent, "Share via..."));
	}
	
	
	private void showNotificationHub() {
		try
		{
			Intent intent = getIntent();
			if (intent.hasExtra("NotificationMessage")) {
				String strPayload = null;
				// Three outcomes: no payload opens NotificationActivity for a result; an empty or
				// literal "null" payload opens it without a result; any other payload is read as a
				// deep link to one article.
				if (intent.hasExtra("NOTIFICATION_PAYLOAD")) {
					strPayload = intent.getExtras().getString("NOTIFICATION_PAYLOAD");
				}
				String strNotificationMessage = intent.getExtras().getString("NotificationMessage");
				if (strNotificationMessage != null
						&& !strNotificationMessage.equals("") && strPayload == null) {

					Intent intent1 = new Intent(this, NotificationActivity.class);
					intent1.putExtra("NotificationMessage",
							strNotificationMessage);

					startActivityForResult(intent1, 6);
				}
				
				if (strPayload != null) {
					if (!strPayload.equalsIgnoreCase("")&& !strPayload.equalsIgnoreCase("null")) {
			
							try {
								GsonBuilder gsonBuilder = new GsonBuilder();
								// The date format must match how the payload writes its dates, or
								// Gson throws JsonSyntaxException, which is caught below and the
								// deep link is dropped.
								gsonBuilder.setDateFormat("M/d/yy hh:mm a");
								Gson gson = gsonBuilder.create();
								final PayloadTemplate deepLink = gson.fromJson(
										strPayload, PayloadTemplate.class);
								VolleyParser volleyParser=new VolleyParser(AHome.this, null);
										
										strUrl="http://api.example:82/api/news/v1.2/getArticle?CategoryId="+deepLink.getCategoryId()+"&ArticleId="+deepLink.getApplinkId();
										// The article is fetched on its own by category and
										// applink id; the listener handles only successful
										// completion, so a null article opens nothing.
										volleyParser.parseArticle(strUrl, deepLink.getCategoryId(), deepLink.getApplinkId(),new ParserListener() 
										{
									
												public void onParsingArticleCompleted(ArticleCls article,int iCategoryId, long iArticleId) {
													if(article!=null)
													{
														 try {
															// The single article is wrapped in a list because
															// the details screen takes a list plus a position.
															ArrayList<ArticleCls> alArticles=new ArrayList<ArticleCls>();
															alArticles.add(article);
															bIsDeepLinkingNotification = true;
															showDetails(alArticles, deepLink.getCategoryName(), deepLink.getClientName(), deepLink.getCategoryId());
														 } catch (Exception e1) {
															 e1.printStackTrace();
														}
					 										
													}
			
												}
													
														
										});
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							}
					}
					else
					{
						Intent intent1 = new Intent(this,
								NotificationActivity.class);
						intent1.putExtra("NotificationMessage",
								strNotificationMessage);
						startActivity(intent1);
					}
			
			
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
	}
	
	/**
	 * bDecrease shifts the position down by one before passing it to ADetails: a click at position
	 * 3 in the pull list opens index 2. ADetails gets only the index and category name, so it must
	 * resolve them against the same article data.
	 */
	public void showDetails(int position, boolean bDecrease) {
		int i = position;
		if (bDecrease)
			i = i - 1;
		Intent intent = new Intent(AHome.this, ADetails.class);
		intent.putExtra("position", i);
		intent.putExtra("category", strCategory);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(intent, 1);
	}
	/**
	 * Deep-link variant: it passes the article list itself, so ArticleCls must be Parcelable, and
	 * always opens index 0 under request code 7.
	 */
	public void showDetails(ArrayList<ArticleCls> alArticles, String catName, String clientName, int catID) {
		int i=0;
		Intent intent = new Intent(AHome.this, ADetails.class);
		bIsDeepLinkingNotification = true;
		intent.putExtra("position", i);
		intent.putExtra("iCategoryID", catID);
		intent.putExtra("category", catName);
	    intent.putParcelableArrayListExtra("Arraylist", alArticles);
	    
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(intent, 7);
	}
	
	private void showNetworkErrorToast() {
		// Toasts and dialogs must be touched on the UI thread, so both are posted there whichever
		// thread called this.
		runOnUiThread(new Runnable(){
			public void run() {
				mUtilities.showToast(AppConstants.NetworkErrorMessage, AHome.this);
				mUtilities.hideProgressDialog();
			}
		});
	}
	
	
	@Override
	public void OnParsingCategoryCompleted(ArrayList<CategoryCls> list) {
		super.OnParsingCategoryCompleted(list);
		try
		{
			// The page-count request is queued before the current category is chosen below.
			newsChangeHandler.sendEmptyMessage(2);
		}
		catch (Exception e) {
		}
		
		if(list != null){
			try {
				// Picking the first category makes strCategory match alNewsCategories' first name,
				// so the article request queued next takes the home branch. An empty list throws
				// here and is caught, leaving no articles requested.
				strCategory = list.get(0).getStrCategoryName();
				category_id = list.get(0).getiCategoryId();
				newsChangeHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	  @Override
	  public  void OnParsingPageCountCompleted(ArrayList<PageCountCls> List) {
		  
		  super.OnParsingPageCountCompleted(List);
		  
		    if (List != null) {
		    	try {
		    		// Only the first entry is read; an empty list throws, is caught and pageCount
		    		// keeps its old value.
		    		pageCount = List.get(0).getiPageCount();
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		  
		
	  }
	
	
	
	
	
	public void ensureVisible(ListView listView, int pos) {
		
		// The position is pulled back by the rows the front trimming removed once the list
		// reached MAX_LIST_SIZE. A saved position of 50 with 10 rows trimmed becomes 40.
		if(iTrimmed>0)
		{
			
			pos -= iTrimmed;
			iTrimmed = 0;
		}
		// Out-of-range or negative positions, also after the trim shift, leave the scroll
		// untouched.
		if ((listView == null) || (pos < 0) || (pos >= listView.getCount()))
			return;
		
		
		
		
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();

		// Example: first 10, last 15 gives visible 5; a pos of 20 is past last, so the selection
		// becomes 20 + 1 - 5 + 1 = 17.
		int visible = last - first;

		if (pos < first) {
			// scroll up
			listView.setSelection(pos + 1);
		} else if (pos >= last) {
			// scroll down
			listView.setSelection(pos + 1 - visible + 1);
		}
	}
	
	/**
	 * Favourites are read straight from the database here; other categories expect alArticleCls to
	 * be filled already by the article callback.
	 */
	private void setnewscategory(String category) {
		try
		{
			if(category.equalsIgnoreCase(getString(R.string.favourites)))
			{
				DatabaseHelper_Favourites databaseHelper_Favourites=new DatabaseHelper_Favourites(AHome.this);
				alArticleCls=databaseHelper_Favourites.getAllNews();
				try
				{
					for(int i=0;i<alArticleCls.size();i++)
						alArticleCls.get(i).setStrHomescreencategory("null");
					
				}
				catch(Exception e)
				{	
					e.printStackTrace();
				}
			}
			else
				newsChangeHandler.sendEmptyMessage(0);
				
		
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The adapter is rebuilt around whatever alArticleCls holds when the runnable
					// runs, and it chooses which of the two lists is visible.
					mNewsListAdapter = new NewsListAdapter(AHome.this, alArticleCls, null);
					Locale.getDefault();
					xtxtvwHdrTitle.setText(strCategory);
					
					
					if(category.equalsIgnoreCase(getString(R.string.favourites)))
					{
						hidepager();
						lstvwFavNews.setAdapter(mNewsListAdapter);
						lstvwFavNews.setVisibility(View.VISIBLE);
						lstvwNews.setVisibility(View.GONE);
						
						
						// Favourites has no pull-to-refresh of its own, so any pending pull
						// spinner is closed and the flag cleared here.
						lstvwNews.onRefreshComplete();
						bRefresh = false;
					}
					else
					{
						lstvwNews.setAdapter(mNewsListAdapter);
						lstvwNews.setVisibility(View.VISIBLE);
						lstvwFavNews.setVisibility(View.GONE);
					}
					
					if(alArticleCls.size()==0)
					{
						mUtilities.showToast("There are no news in this section", AHome.this);

					}
				}
			});
			// Runs right after posting the runnable, so the dialog may close before the list is
			// actually drawn.
			mUtilities.hideProgressDialog();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			
	}
	

	private void hidepager() {
		try
		{
			imgvwrightswipe.setVisibility(View.GONE);
			imgvwleftswipe.setVisibility(View.GONE);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
	}

	public void HideSlide(){
		if(renleLin.isOpened()){
			renleLin.closeLayer(true);
		}
	}
	
	
	@Override
	public void onSlideMenuClicked(String category, int position) {
		
		try
		{
			// Cycles 1, 2, 0: the third click wraps it back to 0.
			admobCount++;
			if(admobCount==3)
				admobCount=0;
			
			HideSlide();
			
			// Any drawer choice restarts paging from the first page.
			pageNum = 1;
			if(category.equalsIgnoreCase(getString(R.string.Weather))){
				Intent intent = new Intent(AHome.this, ADetailHtmlScreen.class);
				startActivityForResult(intent, 1);
			}
			else if (category.equalsIgnoreCase(getString(R.string.favourites))) {
				strCategory=getString(R.string.favourites);
				DatabaseHelper_Favourites databaseHelper_Favourites=new DatabaseHelper_Favourites(AHome.this);
				alArticleCls=databaseHelper_Favourites.getAllNews();
				try
				{
					for(int i=0;i<alArticleCls.size();i++)
						alArticleCls.get(i).setStrHomescreencategory("null");
					
				}
				catch(Exception e)
				{	
					e.printStackTrace();
				}
				
				setnewscategory(strCategory);
				
				
				xtxtvwHdrTitle.setVisibility(View.VISIBLE);
				Locale.getDefault();
			} else if(category.equalsIgnoreCase(getString(R.string.about_us))){
				Intent intent = new Intent(AHome.this, AAboutUs.class);
				startActivityForResult(intent, 1);
			} else if(category.equalsIgnoreCase(getString(R.string.manage_notifications))){
				Intent intent = new Intent(AHome.this, MyTagActivity.class);
				startActivityForResult(intent, 1);
			} else {
				
				strCategory = category;
				
				// Case-insensitive name match; the last match wins, and with no match category_id
				// keeps its previous value.
				for (CategoryCls categoryCls : alNewsCategories) {
					if (categoryCls.getStrCategoryName().equalsIgnoreCase(category))
						category_id = categoryCls.getiCategoryId();
				}
				if(category_id!=-1){
					// Page count is queued before the first article page so that later load-more
					// calls check against the new category's count.
					newsChangeHandler.sendEmptyMessage(2);
					newsChangeHandler.sendEmptyMessage(1);
					mUtilities.showProgressDialog();
				}
				
			}
			
			AnalyticsHelper.getInstance(this).TrackEvent("Home Activity", "Slider Menu", "Slider Menu Clicked - "+category, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Does nothing unless favourites is the current category; otherwise it reloads favourites from
	 * the database and shows them in place of the pull list. It touches views directly, so it must
	 * be called on the UI thread.
	 */
	public void refreshFavListView() {
		
		if(strCategory.equalsIgnoreCase(getString(R.string.favourites)))
		{
			DatabaseHelper_Favourites databaseHelper_Favourites=new DatabaseHelper_Favourites(AHome.this);
			alArticleCls=databaseHelper_Favourites.getAllNews();
			try
			{
				for(int i=0;i<alArticleCls.size();i++)
					alArticleCls.get(i).setStrHomescreencategory("null");
				
			}
			catch(Exception e)
			{	
				e.printStackTrace();
			}
			NewsListAdapter adapter = new NewsListAdapter(AHome.this, alArticleCls, null);
			lstvwFavNews.setAdapter(adapter);
			lstvwFavNews.setVisibility(View.VISIBLE);
			lstvwNews.setVisibility(View.GONE);
			xtxtvwHdrTitle.setVisibility(View.VISIBLE);
		}

		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code the child returned, not on the request code: 1 switches to
		// the named category and reloads, 2 reloads favourites, 3 only updates the name and the
		// drawer, 4 replays a drawer click, 5 opens About Us and 6 closes this screen.
		if (resultCode == 1) {
			String Category;

			Category = data.getStringExtra("category");
			strCategory = Category;
			for (CategoryCls categoryCls : alNewsCategories) {
				if (categoryCls.getStrCategoryName().equalsIgnoreCase(Category))
					category_id = categoryCls.getiCategoryId();
			}
			categorylistAdapter.notifyDataSetChanged();
			newsChangeHandler.sendEmptyMessage(1);
		} else if (resultCode == 2) {
			strCategory = data.getExtras().getString("category");
			refreshFavListView();
		} else if(resultCode == 3) {
			String Category;
			Category = data.getStringExtra("category");
			strCategory = Category;
			categorylistAdapter.notifyDataSetChanged();
		} else if(resultCode == 4) {
			strCategory = data.getExtras().getString("category");
			onSlideMenuClicked(strCategory, 0);
		} else if(resultCode == 5) {
			onSlideMenuClicked(getString(R.string.about_us),0);
		} else if(resultCode == 6) {
			onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		bshowAds=true;
		if (topNewsAdapter != null) {
			topNewsAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	protected void onPause() {
		
		bshowAds = false;
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the registration made in showNotificationDialog; the timer created in onCreate is
		// stopped too.
		unregisterReceiver(nm);
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3)
	{
		// Passes true so the position is shifted down by one before opening details.
		showDetails(position, true);
		AnalyticsHelper.getInstance(this).TrackEvent("Home Activity", "News Article", "News Article Clicked", null);
	}
	
	

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onStop below, so analytics sees this screen's visible span.
		AnalyticsHelper.getInstance(this).onStart("UA-00000000-0", "Home Activity");
	}

	@Override
	public void onStop() {
		super.onStop();
		AnalyticsHelper.getInstance(this).onStop("Home Activity");
	}
	
	/**
	 * Index into alNewsCategories of the category whose first page home mode is waiting for; it
	 * runs 1, 2, 3 and then resets to 1.
	 */
	int parsedCount = 1;
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void OnParsingArticlesCompleted(ArrayList<?> tempList,
			int categoryID, int pageNum, Parser.NewsData newsData) {
		
		super.OnParsingArticlesCompleted(tempList, categoryID, pageNum, newsData);
		
		ArrayList<ArticleCls> list = (ArrayList<ArticleCls>) tempList;
		// pageNum is the page the reply belongs to, which shadows the field; this.pageNum is what
		// the screen currently wants.
		if (pageNum == 1) 
		{
				
					if(list != null){
						if(list.size() > 0)
						{
							
							if (strCategory.equalsIgnoreCase(alNewsCategories.get(0).getStrCategoryName()))
								{
								lstvwNews.onRefreshComplete();
							
								// Home collects the first five articles of each category
								ArrayList<ArticleCls> teplist = new ArrayList<ArticleCls>();
								int i;
								
								for (i = 0; i < 5; i++)
								{
									
									try 
									{
										// A list shorter than five throws at get(i); the catch
										// sets i to 5, which ends the loop. With 3 articles,
										// indices 0 to 2 are kept.
										list.get(i).setStrHomescreencategory(alNewsCategories.get(parsedCount).getStrCategoryName());
										teplist.add(list.get(i));
									} 
									catch (Exception e) 
									{
										e.printStackTrace();
										i=5;
									}
								}
								Home_Temp_alArticleCls.addAll(teplist);
								
								
								// After the third category's reply, the gathered articles (up to
								// 15) become the screen's list and the buffer is replaced, so a
								// later home load starts empty.
								if (parsedCount == 3) 
								{
									
									alArticleCls = Home_Temp_alArticleCls;
									
									Home_Temp_alArticleCls = new ArrayList<ArticleCls>();
									setnewscategory(strCategory);
									
									xtxtvwHdrTitle.setVisibility(View.GONE);
									
									
									
									Locale.getDefault();
									
									parsedCount = 1;
								} 
								else 
								{
									parsedCount++;
									Locale.getDefault();
									// Requests the next category's first page, which comes back
									// here and repeats until parsedCount reaches 3.
									newsChangeHandler.sendEmptyMessage(1);
								}
							} else {
								
								
								lstvwNews.onRefreshComplete();
								
								int i = 0;
								try {
									for (i = 0; i < list.size(); i++)
										
											
										list.get(i).setStrHomescreencategory(
												strCategory);
									
								} catch (Exception e) {
									e.printStackTrace();
								}
								// A first page for a single category replaces the whole list
								// rather than appending to it.
								alArticleCls = list;
								xtxtvwHdrTitle.setVisibility(View.VISIBLE);
								setnewscategory(strCategory);
								
								xtxtvwHdrTitle.setVisibility(View.GONE);
								
								
								
								Locale.getDefault();
							}
						}
						else
						{
							
							mUtilities.hideProgressDialog();
							Toast.makeText(contextbase, "Unable to load the feed. Try again later", Toast.LENGTH_SHORT).show();
							
							xtxtvwHdrTitle.setText(strCategory);
							
							
							if(alArticleCls!=null)
							{
								alArticleCls.clear();
							}
							// An empty reply leaves an empty adapter on a hidden list, so no stale
							// rows from the previous category show.
							alArticleCls  = new ArrayList<ArticleCls>();
							mNewsListAdapter = new NewsListAdapter(AHome.this, alArticleCls, null);
							lstvwNews.setAdapter(mNewsListAdapter);
							lstvwNews.setVisibility(View.INVISIBLE);
						}
						
					} else {
						mUtilities.hideProgressDialog();
						Toast.makeText(contextbase, "Unable to load the feed. Try again later.", Toast.LENGTH_SHORT).show();
						
					}
					
				
		} else if (this.pageNum == pageNum) {
			
			{
				if (bLoadMore && list != null)
				{
					int i = 0;
					try 
					{
						for (i = 0; i < list.size(); i++)
							list.get(i).setStrHomescreencategory(
									strCategory);
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					
						// Keeps memory bounded: at 60 or more rows, as many rows as the new page
						// holds are dropped from the front first. Example: 60 rows and a page of
						// 10 leaves 50, back to 60 after appending, with iTrimmed 10.
						if(alArticleCls.size()>=MAX_LIST_SIZE)
						{
							for (i = 0; i < list.size(); i++)
							{
								alArticleCls.remove(0);
							}
							iTrimmed = list.size();
						}
						for (ArticleCls articleCls : list)
						{
							
							 i = alArticleCls.indexOf(articleCls);
							if (i != -1) {
							}
							alArticleCls.add(articleCls);
						}	
					
					mNewsListAdapter.notifyDataSetChanged();
				}
				if (bRefresh ) 
				{
					if(alArticleCls.size()>=MAX_LIST_SIZE)
					{
						for (int i = 0; i < list.size(); i++){
							alArticleCls.remove(list.size());
						}
					}
					for (ArticleCls articleCls : alArticleCls) 
					{
						int i = list.indexOf(articleCls);
						if (i != -1) {

						}
						list.add(articleCls);
					}
					// The refreshed page comes first and the rows already shown follow it, and
					// that merged list becomes the screen's list.
					alArticleCls = list;

				}
				
			}
		} 
		else 
		{
			// A reply for a page other than the one now wanted is dropped, so late replies after
			// the user moved on cannot mix into the list.
			Toast.makeText(contextbase, "New data is already loaded", Toast.LENGTH_SHORT).show();
		}

		if (bLoadMore) {

			lstvwNews.onLoadMoreComplete();
			bLoadMore = false;
			
			// Uses the position saved in onLoadMore, adjusted by any front trim, to keep the user
			// near where they were.
			ensureVisible(lstvwNews, iPosition);

		}
		if (bRefresh) {
			lstvwNews.onRefreshComplete();
			bRefresh = false;
		}
	}
	
	/**
	 * Cap on rows kept in alArticleCls before load-more starts trimming from the front.
	 */
	final int MAX_LIST_SIZE=60;
}
