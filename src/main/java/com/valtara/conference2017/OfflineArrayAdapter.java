package com.valtara.conference2017;

import android.content.Context;

// The offline inbox: a row per delegate with the time of the last message, drawn as DiscussArrayAdapter does.
public class OfflineArrayAdapter extends DiscussArrayAdapter {

	/**
	 * Adds no behaviour of its own; DiscussArrayAdapter does all the work.
	 */
	public OfflineArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

}
