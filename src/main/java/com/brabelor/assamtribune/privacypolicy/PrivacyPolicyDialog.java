/*
 * Shows a full-screen dialog that loads a policy page in a JavaScript-enabled web view, and
 * reports each show and hide to analytics. Each showPrivacyPolicyDialog call first hides any
 * earlier dialog, then builds a fresh one. The accept button hides the dialog and then calls the
 * OnAcceptClick given to the constructor. The back key steps back through the web view's history,
 * and the progress bar stays visible until a page finishes loading.
 */
package com.brabelor.assamtribune.privacypolicy;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.brabelor.assamtribune.R;
import com.brabelor.newslib.helper.AnalyticsHelper;
import com.brabelor.newslib.utilities.Utilities;

public class PrivacyPolicyDialog {

  public static final String PRIVACY_POLICY = "PRIVACY_POLICY";
  public static String PRIVACY_URL = "";

  public Context mContext;
  Activity activity;
  public Dialog privacyPolicyDialog;
  public Utilities mUtilities;
  public OnAcceptClick onAcceptClick;
  public ProgressDialog progressDialog;

  public PrivacyPolicyDialog(Context context, Activity activity,
      OnAcceptClick onAcceptClick) {

    mContext = context;
    this.activity = activity;
    this.onAcceptClick = onAcceptClick;
    mUtilities = new Utilities(mContext);
  }

  /**
   * Used to close dialog if showing
   */
  public void hidePrivayPolicyDialog() {

    if (privacyPolicyDialog != null && privacyPolicyDialog.isShowing()) {
      privacyPolicyDialog.dismiss();
    }
    // This close event is sent even when no dialog was showing, including the hide that runs at
    // the start of every show.
    AnalyticsHelper.getInstance(activity).TrackEvent(
        "Privacy Policy",
        "Privacy Policy Dialogue Close",
        "Privacy Policy Dialogue Hide",
        null);
  }

  /**
   * Used to show the Privacy Policy loaded from the given url in a web view
   */
  public void showPrivacyPolicyDialog(String strUrl) {

    View dialogView = null;
    Button btnAccept;
    final WebView wvPolicy;
    final ProgressBar progressBar;

    // Dismisses any earlier dialog so repeated calls do not stack dialogs; the field is then
    // replaced with a new instance.
    hidePrivayPolicyDialog();
    dialogView = View.inflate(mContext, R.layout.dialog_privacy_policy_google, null);
    privacyPolicyDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);

    privacyPolicyDialog.setContentView(dialogView);
    // The back key and outside touches cannot dismiss it, so it closes through the accept button
    // or a caller's hidePrivayPolicyDialog.
    privacyPolicyDialog.setCancelable(false);
    privacyPolicyDialog.setCanceledOnTouchOutside(false);

    progressBar = (ProgressBar) dialogView.findViewById(R.id.dialog_pb_wait);
    progressBar.setVisibility(View.VISIBLE);

    wvPolicy = (WebView) dialogView.findViewById(R.id.dialog_wv_privacy);
    btnAccept = (Button) dialogView.findViewById(R.id.dialog_btn_accept);

    wvPolicy.setWebViewClient(new WebViewClient() {
      /*
       * Keeps any link in the same webview
       */
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL was handled here, since the load was started
        // explicitly on the same view.
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onLoadResource(WebView view, String url) {
      }

      /*
       * Hides the progress bar once the page has finished loading
       */
      @Override
      public void onPageFinished(WebView view, String url) {
        // Runs for every finished page, so the bar stays hidden after the first load even when
        // links are followed.
        progressBar.setVisibility(View.GONE);
      }
    });

    wvPolicy.loadUrl(strUrl);
    btnAccept.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Hides first, so the callback runs with the dialog already dismissed and the close event
        // already tracked.
        hidePrivayPolicyDialog();
        onAcceptClick.onAcceptClicked();
      }
    });

    wvPolicy.getSettings().setJavaScriptEnabled(true);
    // Handle back key on dialog: if the web view has backward history,
    // go back in it, otherwise leave the event unconsumed
    privacyPolicyDialog.setOnKeyListener(new Dialog.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Returning false leaves the key to the dialog, and because it is not cancelable, back
        // then does nothing.
        boolean blnIsConsumed = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && wvPolicy.canGoBack()) {
          wvPolicy.goBack();
          blnIsConsumed = true;
        }
        return blnIsConsumed;
      }
    });

    privacyPolicyDialog.show();
    // The show event is tracked on every call, after the new dialog is displayed.
    AnalyticsHelper.getInstance(activity).TrackEvent(
        "Privacy Policy",
        "Privacy Policy Dialogue Show ",
        "Privacy Policy Dialogue Show",
        null);

    privacyPolicyDialog.show();
  }

  /**
   * Replaces any showing progress dialog with a new "Loading..." one, so only the latest is kept
   * in the field.
   */
  private void showProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    progressDialog = new ProgressDialog(mContext);
    progressDialog.setMessage("Loading...");
    progressDialog.show();
  }

  /**
   * The reference is cleared only when the dialog was showing; calling this while progressDialog
   * is null throws inside the try, and the exception is caught and printed.
   */
  private void hideProgressDialog() {
    try {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
        progressDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
