package com.valtara.conference2017;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

// My custom base adapter for the EF sessions: title and description.
public class EF_SessionAdapter extends ItemViewAdapter<EF_SessionSearch> {

	public EF_SessionAdapter(Context context, ArrayList<EF_SessionSearch> results) {
		super(context, results);
	}

	@Override
	void bind(ViewHolder holder, EF_SessionSearch item) {
		// Session rows have no link line. getView makes it visible again for each recycled row
		// before bind runs.
		holder.txtLink.setVisibility(View.GONE);
		holder.txtTitle.setText(item.getTitle());
		holder.txtDes.setText(item.getDes());
	}

}
