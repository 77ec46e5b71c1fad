/*
 * Routes one share request, chosen by a SocialNetworkType, to the matching channel: Android
 * intents for SMS, WhatsApp, email and the generic chooser, the Facebook ShareDialog, or a
 * TwitterManager created on first use. The constructor fixes the activity, type and SocialBundle,
 * and doSocialNetworking then dispatches through callMethod and may be called more than once. For
 * Twitter, a stored access token leads to ShowContinueDialog, whose buttons either go on to the
 * compose dialog or discard the token and restart authorization with a fresh manager; without a
 * token, authorization starts directly. Every channel takes its text from the bundle's
 * PostMessage.
 */
package com.brabelor.newslib.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.brabelor.newslib.social.twitter.TwitterManager;

import java.util.List;

public class SocialNetworkingManager {

    public static final String TAG = SocialNetworkingManager.class.getSimpleName();

    public enum SocialNetworkType {
        FACEBOOK, TWITTER, EMAIL, WHATSAPP, MESSAGE, GOOGLEPLUS, MORE
    }

    ;
    Activity activity;
    SocialNetworkType socialNetworkType;
    SocialBundle socialBundle;

    /**
     * Created on the first Twitter share and kept, so later Twitter shares from this instance
     * reuse the same manager; the different-user button replaces it with a new one.
     */
    TwitterManager twitterManager;
    /**
     * Initializing Social Networking Details here
     *
     * @param activity          Pass the current activity reference.
     * @param socialNetworkType Type of social networking to perform.
     * @param socialBundle      Content and credentials used for sharing.
     */
    public SocialNetworkingManager(Activity activity, SocialNetworkType socialNetworkType, SocialBundle socialBundle) {
        this.activity = activity;
        this.socialNetworkType = socialNetworkType;
        this.socialBundle = socialBundle;
    }

    /**
     * Performing Social Networking.
     */
    public void doSocialNetworking() {
        callMethod();
    }

    /**
     * Calling particular methods of Social Networking
     */
    private void callMethod() {
        // GOOGLEPLUS has no case, so that type makes doSocialNetworking do nothing; a null type
        // would throw NullPointerException at the switch.
        switch (socialNetworkType) {
            case FACEBOOK:
                doSocialNetworkingWithFacebook();
                break;
            case TWITTER:
                doSocialNetworkingWithTwitter();
                break;
            case EMAIL:
                doSocialNetworkingWithEmail();
                break;
            case WHATSAPP:
                doSocialNetworkingWithWhatsApp();
                break;
            case MESSAGE:
                doSocialNetworkingWithMessage();
                break;
            case MORE:
                doSocialNetworkingWithOthers();
                break;
        }
    }

    /**
     * Send message to through default message
     */
    private void doSocialNetworkingWithMessage() {

        String SMS_BODY = socialBundle.PostMessage;
        // ACTION_VIEW with the SMS/MMS directory type opens a messaging app, and the body goes in
        // the sms_body extra rather than EXTRA_TEXT.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", SMS_BODY);
        sendIntent.setType("vnd.android-dir/mms-sms");
        activity.startActivity(sendIntent);
    }

    /**
     * Message message through Whatsapp
     */
    private void doSocialNetworkingWithWhatsApp() {
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        String text = "";
        if (socialBundle.PostMessage != null) {
            text = socialBundle.PostMessage;
        }
        // setPackage restricts the intent to WhatsApp, so the chooser can offer only that app; the
        // installed check below keeps the intent from being started when nothing can handle it,
        // showing a toast instead.
        waIntent.setPackage("com.whatsapp");
        if (waIntent != null) {
            if (isPackageExisted("com.whatsapp")) {

                waIntent.putExtra(Intent.EXTRA_TEXT, socialBundle.PostMessage);
                activity.startActivity(Intent.createChooser(waIntent, "Share via..."));
            } else {
                Toast.makeText(activity, "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Method to to check it package is already exists or not form name.
     * @param targetPackage Package name to check currently installed on device.
     * @return true if exists otherwise false.
     */
    public boolean isPackageExisted(String targetPackage) {

        // Scans the installed applications and stops at the first one whose package name equals
        // targetPackage; an empty list or no match returns false.
        PackageManager pm = activity.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        boolean isExist = false;

        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Method to share message to other registered application.
     */
    private void doSocialNetworkingWithOthers() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // Subject carries app_name and title carries caption, while the chooser lets the user pick
        // any app that accepts a text/plain send.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, socialBundle.app_name);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, (socialBundle.PostMessage));
        sharingIntent.putExtra(Intent.EXTRA_TITLE, socialBundle.caption);
        sharingIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sharingIntent, "Share via..."));

    }

    /// Facebook Specific Code
    /**
     * Method to do social networking with facebook
     */
    private void doSocialNetworkingWithFacebook() {

        // When the dialog cannot show link content the method returns without any feedback. Each
        // bundle field is applied only when it is non-null, so missing values leave the builder's
        // defaults; ulink becomes the shared URL and plink the image URL.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();

            if (socialBundle.app_name != null) {
                builder.setContentTitle(socialBundle.app_name);
            }
            if (socialBundle.PostMessage != null) {
                builder.setContentDescription(socialBundle.PostMessage);
            }
            if (socialBundle.ulink != null) {
                builder.setContentUrl(Uri.parse(socialBundle.ulink));
            }
            if (socialBundle.plink != null) {
                builder.setImageUrl(Uri.parse(socialBundle.plink));
            }
            ShareLinkContent linkContent = builder.build();
            ShareDialog.show(activity, linkContent);
        }
    }

    /// Twitter Specific Code

    /**
     * Method to do social networking with twitter
     */
    private void doSocialNetworkingWithTwitter() {
        String text = "";

        if (socialBundle.PostMessage != null) {
            text = socialBundle.PostMessage;
        }
        // Reuses the manager kept from an earlier Twitter share, so its session and tokens survive
        // between calls.
        if (twitterManager == null) {
            twitterManager = new TwitterManager(activity, socialBundle);
        }
        // The manager keeps the message so the compose dialog it opens after a successful login
        // can prefill it.
        twitterManager.setTweetData(socialBundle.PostMessage);
        // isAccessTokenAvailable loads any saved token from the session; passing ID 1 makes the
        // continue dialog's buttons act on this Twitter manager.
        if (twitterManager.isAccessTokenAvailable()) {
            ShowContinueDialog(twitterManager.getTwitterUserName(), 1);
        } else {
            twitterManager.authorize();
        }
    }

    /**
     * * Method to do social networking with email
     */
    private void doSocialNetworkingWithEmail() {
        String email = "";
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The recipient list holds one empty address, so the user supplies the recipient;
            // message/rfc822 steers the intent toward apps that handle email.
            String[] aEmailList = {email};
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, socialBundle.app_name);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, socialBundle.PostMessage);
            activity.startActivity(emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Email is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds, in code, a cancelable dialog with the icon, a welcome line for User, and Continue,
     * Sign in as different user and Cancel buttons. ID selects what the buttons act on: with 1
     * they drive twitterManager, which must then be non-null as doSocialNetworkingWithTwitter
     * ensures; with any other value every button only dismisses.
     */
    public void ShowContinueDialog(String User, final int ID) {
        AlertDialog.Builder DialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams fp_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        root.setLayoutParams(fp_params);
        DialogBuilder.setView(root);
        DialogBuilder.setCancelable(true);
        // The dialog is created before its children exist; this works because the root passed to
        // setView is the same layout object populated below.
        final AlertDialog PostMessageOnFacebookDialog = DialogBuilder.create();

        TextView userName = new TextView(activity);
        if (User != null) {
            userName.setText("Welcome : " + User);
        }
        // Weight 25 against the icon's 75 gives the name roughly a quarter of the row.
        userName.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 25));
        userName.setGravity(Gravity.CENTER);
        userName.setTextColor(-1);
        userName.setMaxLines(2);
        userName.setEllipsize(TextUtils.TruncateAt.END);
        userName.setTextSize(16f);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 75));
        imageView.setImageResource(socialBundle.res_drawable_twitter_icon);
        linearLayout.addView(imageView);
        linearLayout.addView(userName);
        root.addView(linearLayout);

        Button btn_continue = new Button(activity);
        btn_continue.setText("Continue");
        btn_continue.setTextSize(16);
        root.addView(btn_continue);

        Button btn_different_user = new Button(activity);
        btn_different_user.setText("Sign in as different user");
        btn_different_user.setTextSize(16);
        root.addView(btn_different_user);

        Button btn_cancel = new Button(activity);
        btn_cancel.setText("Cancel");
        btn_cancel.setTextSize(16);
        root.addView(btn_cancel);

        btn_continue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Each button dismisses first, so this dialog is gone before Twitter work opens
                // its own dialogs.
                PostMessageOnFacebookDialog.dismiss();
                if (ID == 1) {
                    // postMessage rebuilds the client with the session's stored token and opens
                    // the compose dialog, where the actual tweet is sent.
                    twitterManager.postMessage(socialBundle.PostMessage);
                } else if (ID == 2) {
                }
            }
        });

        btn_different_user.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                PostMessageOnFacebookDialog.dismiss();
                if (ID == 1) {
                    // Clears the stored token through the old manager, then builds a fresh manager
                    // with the same message and starts a new login.
                    twitterManager.resetAccessToken();
                    twitterManager = null;
                    twitterManager = new TwitterManager(activity, socialBundle);
                    twitterManager.setTweetData(socialBundle.PostMessage);
                    twitterManager.authorize();
                } else if (ID == 2) {
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                PostMessageOnFacebookDialog.dismiss();
            }
        });
        PostMessageOnFacebookDialog.show();
    }

}
