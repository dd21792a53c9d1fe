/*
 * Adapter for AP_ListingSearch entries whose rows show the title and the numeric id; it keeps the
 * list it is given by reference and reports each position as its item id.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AP_ListingSearchSpeakerAdapater extends BaseAdapter {
	private ArrayList<AP_ListingSearch> searchArrayList;
	private LayoutInflater mInflater;

	public AP_ListingSearchSpeakerAdapater(Context context, ArrayList<AP_ListingSearch> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// An id at or below -3000 chooses the highlight layout (-3001 does, -2500 does not). Each
		// call inflates afresh and ignores convertView; the ViewHolder is set as a tag but never
		// read back here.
		if (searchArrayList.get(position).getSort()<=-3000) convertView = mInflater.inflate(R.layout.ap_listinghighlight,null);
		else convertView = mInflater.inflate(R.layout.ap_listing, null);
		holder = new ViewHolder();
		holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
		holder.txtID = (TextView) convertView.findViewById(R.id.ID);
		convertView.setTag(holder);
		
		holder.txtTitle.setText(searchArrayList.get(position).getTitle());
		holder.txtID.setText(searchArrayList.get(position).getSort().toString());
		return convertView;
	}

	static class ViewHolder {
		TextView txtTitle;
		TextView txtID;
	
	}
}
