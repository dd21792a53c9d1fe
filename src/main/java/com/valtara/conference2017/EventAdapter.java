package com.valtara.conference2017;

import android.content.Context;

import java.util.ArrayList;

// My custom base adapter for the events: title, times and description.
public class EventAdapter extends ItemViewAdapter<eventSearch> {

	public EventAdapter(Context context, ArrayList<eventSearch> results) {
		super(context, results);
	}

	@Override
	void bind(ViewHolder holder, eventSearch item) {
		// The link line shows the time span, for example "10:00 - 11:30" from a date of "10:00"
		// and an end of "11:30".
		holder.txtLink.setText(item.getDate() + " - " + item.getEnd());
		holder.txtTitle.setText(item.getTitle());
		holder.txtDes.setText(item.getDes());
	}

}
