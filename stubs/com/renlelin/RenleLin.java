/*
 * Stand-in for the RenleLin sliding layer library (not served here): a layer over the screen that
 * shows its content, the slide menu, when opened and hides it when closed. It starts closed.
 */
package com.renlelin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RenleLin extends FrameLayout {

	public RenleLin(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
	}

	public boolean isOpened() {
		return getVisibility() == VISIBLE;
	}

	public void openLayer(boolean smoothAnimation) {
		setVisibility(VISIBLE);
		bringToFront();
	}

	public void closeLayer(boolean smoothAnimation) {
		setVisibility(GONE);
	}
}
