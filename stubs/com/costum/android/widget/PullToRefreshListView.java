/*
 * Stand-in for the pull-to-refresh list library (not served here): a ListView whose row 0 is the
 * refresh header; a tap on the header asks the OnRefreshListener for a refresh, and
 * onRefreshComplete ends it.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener onRefreshListener;
	private final TextView header;
	private boolean refreshing;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setPadding(0, 24, 0, 24);
		header.setGravity(android.view.Gravity.CENTER);
		header.setText("Tap to refresh");
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!refreshing && onRefreshListener != null) {
					refreshing = true;
					header.setText("Loading...");
					onRefreshListener.onRefresh();
				}
			}
		});
		addHeaderView(header, null, true);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("Tap to refresh");
	}
}
