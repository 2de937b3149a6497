/*
 * Base for the deck adapters: keeps the context for inflating cards and uses each position as its
 * item id.
 */
package com.sellalin.jmsenduserapp.digitalticketing.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

abstract class SwipeStackAdapter extends BaseAdapter {

	protected final Context context;

	SwipeStackAdapter(final Context context) {
		this.context = context;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}
}
