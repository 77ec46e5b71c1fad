/*
 * Plain holder for a notification text and an integer id, exposed through getters and setters
 * without validation.
 */
package com.brabelor.assamtribune.helper;

public class Notification {
	String strNotificationText;
	int strNotificationTextId;

	public String getStrNotificationText() {
		return strNotificationText;
	}

	public void setStrNotificationText(String strNotificationText) {
		this.strNotificationText = strNotificationText;
	}

	public int getstrNotificationTextId() {
		return strNotificationTextId;
	}

	public void setstrNotificationTextId(int strNotificationId) {
		this.strNotificationTextId = strNotificationId;
	}

}
