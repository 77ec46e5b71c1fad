package com.brabelor.assamtribune.news;

import android.os.Bundle;
import android.view.View;

import com.brabelor.assamtribune.R;

/**
 * About Us: the app's about text under the shared header.
 */
public class AAboutUs extends ABase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first: ABase looks up xtxtvwHdrTitle in setContentView, so it is null before.
		setContentView(R.layout.aaboutus);
		xtxtvwHdrTitle.setText(getString(R.string.about_us));
		xtxtvwHdrTitle.setVisibility(View.VISIBLE);
	}
}
