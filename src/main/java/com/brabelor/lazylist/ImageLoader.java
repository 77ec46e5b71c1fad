package com.brabelor.lazylist;

import android.content.Context;
import android.widget.ImageView;

import com.brabelor.newslib.helper.PicassoHelper;

/**
 * Shows the image of a URL in a view through PicassoHelper; with keepSize the image keeps its own
 * size instead of being scaled to the screen width.
 */
public class ImageLoader {

	Context context;
	boolean keepSize;

	public ImageLoader(Context context, boolean keepSize) {
		this.context = context;
		this.keepSize = keepSize;
	}

	public void DisplayImage(String url, ImageView imageView) {
		// A new PicassoHelper per call, so nothing is kept here between calls.
		new PicassoHelper(context, imageView, url).apply(keepSize);
	}
}
