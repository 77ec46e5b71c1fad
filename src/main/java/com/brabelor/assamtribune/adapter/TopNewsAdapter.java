package com.brabelor.assamtribune.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter type of the top news strip; AHome only declares it and refreshes it when one is set.
 */
public abstract class TopNewsAdapter extends BaseAdapter {
}
