/*
 * Callback run after the privacy policy dialog's accept button closes it.
 */
package com.brabelor.assamtribune.privacypolicy;

public interface OnAcceptClick {

  void onAcceptClicked();
}
