/*
 * Handles a broadcast. When its action is the share action, it copies three string extras into new
 * extras under different keys and starts the splash activity in a new task, with flags that bring
 * an existing instance forward. For any action it then broadcasts a request to close system
 * dialogs, such as the notification shade.
 */
package com.brabelor.assamtribune.pushnotification;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brabelor.assamtribune.news.ASplash;

public class ANotificationReceiver extends BroadcastReceiver {

  private Bundle bundle;

  private BroadcastReceiver reciver;
  /**
   * Matched against the incoming action, so only intents carrying exactly this string start the
   * splash screen.
   */
  private static final String SHARE_ACTION = "android.intent.action.NET_SHARE_ACTION";

  @Override
  @TargetApi(11)
  public void onReceive(Context context, Intent intent) {

    String actionName = intent.getAction();
    ClipboardManager clipboard = (ClipboardManager) context
        .getSystemService(ASplash.CLIPBOARD_SERVICE);
    // getExtras returns null when the intent has no extras, and the share branch reads from it, so
    // share intents must carry extras.
    Bundle additionalMessage = intent.getExtras();

    Intent splash_intent = new Intent(context, ASplash.class);

    if (SHARE_ACTION.equals(actionName)) {

      splash_intent.putExtra("NotificationMessage",
          additionalMessage.getString("assamtribune_2"));
      splash_intent
          .putExtra("NotificationId", additionalMessage.getString("assamtribune_22"));
      splash_intent.putExtra(
          "NOTIFICATION_PAYLOAD",
          additionalMessage.getString("assamtribune_222"));
      // Tags this launch with the fixed SharingType value "Share".
      splash_intent.putExtra("SharingType", "Share");
      splash_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
          | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      context.startActivity(splash_intent);
    }

    // Sent after the branch, whatever the action was.
    Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    context.sendBroadcast(it);

  }

}
