/*
 * Declares a single callback that takes a string id and an integer type, for listeners of
 * slide-menu clicks.
 */
package com.brabelor.assamtribune.helper;

public interface MenuClickListener {
	public void onSlideMenuClicked(String iStrNewsId,int iMessageType);

}
