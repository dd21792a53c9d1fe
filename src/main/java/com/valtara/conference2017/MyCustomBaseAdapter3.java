package com.valtara.conference2017;

import android.content.Context;

import java.util.ArrayList;

// My custom base adapter for the saved business cards and exhibitor leads.
public class MyCustomBaseAdapter3 extends ItemViewAdapter<BusinessCardListingSearch> {

	public MyCustomBaseAdapter3(Context context, ArrayList<BusinessCardListingSearch> results) {
		super(context, results);
	}

	@Override
	void bind(ViewHolder holder, BusinessCardListingSearch item) {
		// The name goes on the link line, the company as the title and the position as the
		// description.
		holder.txtLink.setText(item.getName());
		holder.txtTitle.setText(item.getCompany());
		holder.txtDes.setText(item.getPosition());
	}

}
