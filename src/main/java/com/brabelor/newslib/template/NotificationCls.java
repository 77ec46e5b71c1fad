/*
 * Plain holder for one notification's id, text and read flag, with no Gson or parcel mapping.
 * Instances start unread because the flag is initialised to false until setbNotificationRead
 * changes it.
 */
package com.brabelor.newslib.template;

public class NotificationCls {

  long iNotificationiID;
  String strNotificationText;
  boolean bNotificationRead = false;

  public String getStrNotificationText() {
    return strNotificationText;
  }

  public void setStrNotificationText(String strNotificationText) {
    this.strNotificationText = strNotificationText;
  }

  public long getiNotificationiID() {
    return iNotificationiID;
  }

  public void setiNotificationiID(long iNotificationiID) {
    this.iNotificationiID = iNotificationiID;
  }

  public boolean isbNotificationRead() {
    return bNotificationRead;
  }

  public void setbNotificationRead(boolean bNotificationRead) {
    this.bNotificationRead = bNotificationRead;
  }

}
