package com.valtara.conference2017;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

// My custom base adapter for the notes: header rows, and each note under its session title.
public class NotesCustomBaseAdapter extends ItemViewAdapter<NotesSearchResults> {

	public NotesCustomBaseAdapter(Context context, ArrayList<NotesSearchResults> results) {
		super(context, results);
	}

	@Override
	void bind(ViewHolder holder, NotesSearchResults item) {
		// An empty session marks a header row, whose text goes on the link line.
		// getChecklistSession must not return null.
		if (item.getChecklistSession().length() == 0) {
			holder.txtLink.setText(item.getChecklist());
			holder.txtTitle.setVisibility(View.GONE);
		} else {
			holder.txtLink.setText(item.getChecklistSession());
			holder.txtTitle.setText(item.getChecklist());
		}
		holder.txtDes.setVisibility(View.GONE);
	}

}
