package com.brabelor.assamtribune.news.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.data.Constants;
import com.brabelor.assamtribune.news.ABase;
import com.brabelor.newslib.helper.AnalyticsHelper;
import com.brabelor.newslib.helper.DatabaseHelper_Notification;
import com.brabelor.newslib.social.SocialBundle;
import com.brabelor.newslib.social.SocialNetworkingManager;
import com.brabelor.newslib.social.SocialNetworkingManager.SocialNetworkType;
import com.brabelor.newslib.template.NotificationCls;
import com.brabelor.newslib.utilities.AppConstants;
import com.brabelor.newslib.utilities.Utilities;

import java.util.ArrayList;

/**
 * Popup that pages through the unread notifications stored by DatabaseHelper_Notification and
 * shares the one on screen. All unread notifications are marked read together when the popup is
 * closed.
 */
public class NotificationActivity extends Activity {
    private Utilities mUtilities;
    private DatabaseHelper_Notification databaseHelper_notification;
    private ArrayList<NotificationCls> arrNotification;
    private String strNotificationmsg = "";
    private SocialBundle socialBundle;
    private SocialNetworkingManager socialNetworkingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_popup_dialog);

        mUtilities = new Utilities(this);
        databaseHelper_notification = new DatabaseHelper_Notification(this);
        arrNotification = databaseHelper_notification.getAllUnreadNotifications();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strNotificationmsg = extras.getString("NotificationMessage");
        }
        // Without a non-empty message extra the layout is shown but no listeners, pager or counter
        // are set up, so the close button does nothing and only back closes the screen.
        if (strNotificationmsg != null && !strNotificationmsg.equals("")) {
            arrNotification = databaseHelper_notification.getAllUnreadNotifications();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            AnalyticsHelper.getInstance(NotificationActivity.this)
                    .TrackEvent("Notification Activity", "Push Notification",
                            "Push Notification Opened", null);
            ImageView dialogButton = (ImageView) findViewById(R.id.dialogButtonOK);
            final TextView txtnotificationcounter = (TextView) findViewById(R.id.xtxtnotificationcounter);
            dialogButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks every unread notification as read, not just the one on screen, before
                    // closing.
                    databaseHelper_notification.markAllNotificationAsRead();
                    finish();
                }
            });

            final ImageView imgvwFb = (ImageView) findViewById(R.id.ximgvwFacebook);
            final ImageView imgvwTw = (ImageView) findViewById(R.id.ximgvwTw);
            final ImageView imgvwMail = (ImageView) findViewById(R.id.ximgvwMail);
            final ImageView imgvwWh = (ImageView) findViewById(R.id.ximgvwWh);
            final Button moreButton = (Button) findViewById(R.id.xbtnShareMore);
            moreButton.setTypeface(ABase.typeface, Typeface.NORMAL);
            TextView txtvwTitle = (TextView) findViewById(R.id.xtxtvwTitle);
            txtvwTitle.setTypeface(ABase.typeface, Typeface.NORMAL);
            txtnotificationcounter.setTypeface(ABase.typeface, Typeface.NORMAL);
            imgvwFb.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The share action is attempted only when online, but the analytics event
                    // below is tracked whether or not the share went ahead.
                    if (mUtilities.isOnline()) {
                        socialBundle = getSocialBundle(strNotificationmsg);
                        socialNetworkingManager = new SocialNetworkingManager(
                                NotificationActivity.this, SocialNetworkType.FACEBOOK, socialBundle);
                        socialNetworkingManager.doSocialNetworking();
                    } else {
                        mUtilities.showToast(AppConstants.NetworkErrorMessage, NotificationActivity.this);
                    }
                    AnalyticsHelper.getInstance(NotificationActivity.this).TrackEvent(
                            "Notification Activity", "Notification News Article Sharing",
                            "Facebook Sharing Clicked", null);
                }
            });

            imgvwTw.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mUtilities.isOnline()) {
                        socialBundle = getSocialBundle(strNotificationmsg);
                        socialNetworkingManager = new SocialNetworkingManager(
                                NotificationActivity.this, SocialNetworkType.TWITTER, socialBundle);
                        socialNetworkingManager.doSocialNetworking();
                    } else {
                        mUtilities.showToast(AppConstants.NetworkErrorMessage, NotificationActivity.this);
                    }
                    AnalyticsHelper.getInstance(NotificationActivity.this).TrackEvent(
                            "Notification Activity", "Notification News Article Sharing",
                            "Twitter Sharing Clicked", null);
                }
            });

            imgvwMail.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mUtilities.isOnline()) {
                        socialBundle = getSocialBundle(strNotificationmsg);
                        socialNetworkingManager = new SocialNetworkingManager(
                                NotificationActivity.this, SocialNetworkType.EMAIL, socialBundle);
                        socialNetworkingManager.doSocialNetworking();
                    } else {
                        mUtilities.showToast(AppConstants.NetworkErrorMessage, NotificationActivity.this);
                    }
                    AnalyticsHelper.getInstance(NotificationActivity.this).TrackEvent(
                            "Notification Activity", "Notification News Article Sharing",
                            "Email Sharing Clicked", null);
                }
            });

            imgvwWh.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mUtilities.isOnline()) {
                        socialBundle = getSocialBundle(strNotificationmsg);
                        socialNetworkingManager = new SocialNetworkingManager(
                                NotificationActivity.this, SocialNetworkType.WHATSAPP, socialBundle);
                        socialNetworkingManager.doSocialNetworking();
                    } else {
                        mUtilities.showToast(AppConstants.NetworkErrorMessage, NotificationActivity.this);
                    }
                    AnalyticsHelper.getInstance(NotificationActivity.this).TrackEvent(
                            "Notification Activity", "Notification News Article Sharing",
                            "Whatsapp Sharing Clicked", null);
                }
            });

            moreButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mUtilities.isOnline()) {
                        socialBundle = getSocialBundle(strNotificationmsg);
                        socialNetworkingManager = new SocialNetworkingManager(
                                NotificationActivity.this, SocialNetworkType.MORE, socialBundle);
                        socialNetworkingManager.doSocialNetworking();
                    } else {
                        mUtilities.showToast(AppConstants.NetworkErrorMessage, NotificationActivity.this);
                    }
                    // This event uses the "News Article Sharing" action, unlike the "Notification
                    // News Article Sharing" action used by the other share buttons.
                    AnalyticsHelper.getInstance(NotificationActivity.this).TrackEvent(
                            "Notification Activity", "News Article Sharing",
                            "More Sharing Clicked", null);
                }
            });

            ViewPager pagerNotification = (ViewPager) findViewById(R.id.xnotificationpager);
            pagerNotification.setOnPageChangeListener(new OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The share buttons read strNotificationmsg, so updating it on every page
                    // change makes sharing use the text of the page on screen rather than the one
                    // that opened the activity.
                    strNotificationmsg = arrNotification.get(position).getStrNotificationText();
                    // The counter is one-based: position 2 of 5 items shows "[ 3/5 ]".
                    txtnotificationcounter.setText("[ " + (position + 1) + "/"
                            + arrNotification.size() + " ]");
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // Picks the page whose text matches the incoming message, ignoring case. With
            // duplicate texts the last match wins, and with no match the pager opens on page 0.
            int index = 0;
            // The search runs over the activity's list, while the pager shows the adapter's own
            // list loaded separately. The index is only right while both reads return the same
            // rows in the same order.
            for (int i = 0; i < arrNotification.size(); i++) {
                if (strNotificationmsg
                        .equalsIgnoreCase(arrNotification.get(i).getStrNotificationText()))
                    index = i;
            }
            NotificationPagerAdapter adapter = new NotificationPagerAdapter();
            pagerNotification.setAdapter(adapter);
            // setCurrentItem runs after the listener is attached. If it stays on page 0,
            // onPageSelected may not fire, so the counter is also set directly below.
            pagerNotification.setCurrentItem(index);
            // With an empty list this shows "[ 1/0 ]", because index keeps its default of 0.
            txtnotificationcounter.setText("[ " + (index + 1) + "/" + arrNotification.size() + " ]");
        }

    }

    /**
     * Returns social media content parameters to enable social networking
     * 
     * @return {@code SocialBundle} object
     */
    protected SocialBundle getSocialBundle(String message) {
        socialBundle = new SocialBundle();
        socialBundle.app_name = getString(R.string.app_name);
        socialBundle.caption = socialBundle.app_name;
        socialBundle.plink = null;
        String strBitlyLink = Constants.App_Playstore_Link;
        // A message of "Flood alert" becomes "Flood alert.\nRead this news article on '<app name>'
        // app on Google Play Store \n" followed by the link. A null message is written as the text
        // "null".
        socialBundle.PostMessage = message + ".\nRead this news article on " + "'" + socialBundle.app_name
                + "'"
                + " app on Google Play Store \n" + strBitlyLink;
        socialBundle.ulink = strBitlyLink;
        socialBundle.res_drawable_twitter_icon = R.drawable.twitter_header;
        socialBundle.twitter_callback_url = AppConstants.twitter_callback_url;
        socialBundle.twitter_consumer_key = AppConstants.twitter_consumer_key;
        socialBundle.twitter_secret_key = AppConstants.twitter_secret_key;

        return socialBundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Closing with back has the same effect as the close button: all unread notifications are
        // marked read.
        databaseHelper_notification.markAllNotificationAsRead();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.getInstance(this).TrackScreen("Notification");
        // Tracking is started in onStart and stopped in onStop under the same "Notification
        // Activity" name, so the two calls stay paired across the visible lifetime.
        AnalyticsHelper.getInstance(NotificationActivity.this).onStart("UA-00000000-0",
                "Notification Activity");
        // The Facebook SDK is initialised each time the activity becomes visible, before any
        // Facebook share can be tapped.
        FacebookSdk.sdkInitialize(this);
    }

    @Override
    protected void onStop() {
        AnalyticsHelper.getInstance(NotificationActivity.this).onStop("Notification Activity");
        super.onStop();
    }

    /**
     * Pager adapter over its own copy of the unread notifications, read once when the adapter is
     * created.
     */
    private class NotificationPagerAdapter extends PagerAdapter {
        ArrayList<NotificationCls> arrNotification;

        /**
         * A notification stored after this point will not appear until a new adapter is made.
         */
        public NotificationPagerAdapter() {
            arrNotification = databaseHelper_notification.getAllUnreadNotifications();
        }

        @Override
        public int getCount() {
            return arrNotification.size();
        }

        /**
         * Inflates the page for the given position and adds it to the pager.
         * 
         * @param collection The pager in which the page will be shown.
         * @param position The page position to be instantiated.
         * @return The inflated page view, or {@code null} if inflating failed.
         */
        @Override
        public Object instantiateItem(View collection, int position) {
            // On any failure the exception is only printed and null is returned. Then no page view
            // is added for that position.
            View v = null;
            try {
                LayoutInflater inflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.notification_popup_dialog_item, null);
                TextView textView = (TextView) v.findViewById(R.id.xtxtvwMsg);
                textView.setText(arrNotification.get(position).getStrNotificationText());
                textView.setTypeface(ABase.typeface, Typeface.BOLD);
                ((ViewPager) collection).addView(v, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return v;
        }

        /**
         * Removes the page view from the pager.
         * 
         * @param container The pager from which the page will be removed.
         * @param position The page position to be removed.
         * @param object The view that was returned by {@link #instantiateItem(android.view.View,
         *            int)}.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }
    }

}
