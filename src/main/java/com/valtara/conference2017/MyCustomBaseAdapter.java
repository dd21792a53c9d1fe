package com.valtara.conference2017;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

// My custom base adapter for My Agenda: the days (level 1), or a day's entries (level 2).
public class MyCustomBaseAdapter extends ItemViewAdapter<SearchResults> {

	public MyCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
		super(context, results);
	}

	@Override
	void bind(ViewHolder holder, SearchResults item) {
		// Only level 1 is drawn as a day, with the weekday above the date. Any other level is
		// drawn as an entry with its times and title.
		if (item.getLevel() == 1) {
			holder.txtLink.setText(item.getWeekday());
			holder.txtTitle.setText(item.getDate());
		} else {
			holder.txtLink.setText(item.getStart() + " - " + item.getEnd());
			holder.txtTitle.setText(item.getTitle());
		}
		holder.txtDes.setVisibility(View.GONE);
	}

}
