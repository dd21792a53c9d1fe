/*
 * Feeds an AdapterView with rows built from a list of MapListingSearch entries. getCount, getItem
 * and getItemId read that list by position, and getView inflates one row per call. updateResults
 * swaps in a new list and triggers a redraw, so the list reference is the only state the methods
 * share. Each row shows the name and company text, and the image and both agenda buttons are
 * hidden.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyMapAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes the caller makes to this list appear after the
	 * next notifyDataSetChanged.
	 */
	private ArrayList<MapListingSearch> searchArrayList;
	DataBaseHelperChecklist db;
	DataBaseHelper dbM;

	private LayoutInflater mInflater;
	private Context context;

	public MyMapAdapter(Context context, ArrayList<MapListingSearch> results) {
		searchArrayList = results;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return searchArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id matches the same entry only while the list
		// order stays unchanged.
		return position;
	}

	public void updateResults(ArrayList<MapListingSearch> results) {
		searchArrayList = results;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A negative contact id selects the highlighted layout, and zero or positive ids use the
		// plain one. Each call inflates a fresh row, so the convertView passed in is not reused.
		if (searchArrayList.get(position).getContactID() < 0) {
			convertView = mInflater.inflate(R.layout.speakeritemhighlightview,
					null);

		} else {
			convertView = mInflater.inflate(R.layout.speakeritemview, null);

		}
		// The holder is stored as the view's tag but is not read back here, since every row is
		// rebuilt.
		ViewHolder holder = new ViewHolder();

		holder.llayout = (LinearLayout) convertView
				.findViewById(R.id.linearLayoutNav);

		holder.txtLink = (TextView) convertView.findViewById(R.id.link);
		holder.txtTitle = (TextView) convertView.findViewById(R.id.infoText);
		holder.image = (ImageView) convertView.findViewById(R.id.profileImage);
		holder.agendaImg = (ImageButton) convertView
				.findViewById(R.id.agendaImg);
		holder.agendaImgOn = (ImageButton) convertView
				.findViewById(R.id.agendaImgOn);
		holder.txtDes = (TextView) convertView
				.findViewById(R.id.infoDescription);
		holder.txtID = (TextView) convertView.findViewById(R.id.ID);

		convertView.setTag(holder);

		holder.txtLink.setText(searchArrayList.get(position).getCompany());
		holder.txtTitle.setText(searchArrayList.get(position).getName());
		// The company is written to both the link field and the description field.
		holder.txtDes.setText(searchArrayList.get(position).getCompany());

		holder.agendaImg.setVisibility(View.GONE);
		holder.agendaImgOn.setVisibility(View.GONE);
		holder.image.setVisibility(View.GONE);

		// getContactID returns an object, so toString is called on it to store the id as text in
		// the row.
		holder.txtID.setText(searchArrayList.get(position).getContactID()
				.toString());

		return convertView;

	}

	static class ViewHolder {

		LinearLayout llayout;
		TextView txtDes;
		TextView txtID;
		TextView txtLink;
		TextView txtTitle;
		ImageView image;
		ImageButton agendaImg;
		ImageButton agendaImgOn;

	}

}
