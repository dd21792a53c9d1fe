package com.valtara.conference2017;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

// My custom base adapter for the reward card: each question, its answer once solved, and its tick.
public class MyCustomBaseAdapter4 extends ItemViewAdapter<RewardSearch> {

	public MyCustomBaseAdapter4(Context context, ArrayList<RewardSearch> results) {
		super(context, results);
	}

	@Override
	void bind(ViewHolder holder, RewardSearch item) {
		holder.txtLink.setVisibility(View.GONE);
		holder.txtTitle.setText(item.getTitle());
		holder.txtDes.setText(item.getDes());
		// The image is a drawable resource id. When it is null, the tick stays hidden because
		// getView already hid it.
		if (item.getImage() != null) {
			holder.reddot.setImageResource(item.getImage());
			holder.reddot.setVisibility(View.VISIBLE);
		}
	}

}
