/*
 * Supplies list rows built from a list of listSearch records, which is kept as passed rather than
 * copied. getCount and getItem read that list directly, and getItemId returns the position itself.
 * getView inflates a row, shows the record's title and loads up to two images from files under
 * data/data/<package name>/.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

	private ArrayList<listSearch> searchArrayList;
	private LayoutInflater mInflater;
	private Context ctxt;

	public ListAdapter(Context context, ArrayList<listSearch> results) {
		searchArrayList = results;
		ctxt = context;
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

	/**
	 * Each call inflates a fresh row and overwrites convertView, so the holder set as the tag is
	 * rebuilt every time.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.listitemtview, null);
		ViewHolder holder = new ViewHolder();
		holder.txtTitle = (TextView) convertView.findViewById(R.id.itemName);
		holder.infoImage = (ImageView) convertView.findViewById(R.id.infoImage);
		holder.highlightImage = (ImageView) convertView.findViewById(R.id.highlightImage);

		convertView.setTag(holder);

		holder.txtTitle.setText(searchArrayList.get(position).getTitle());

		// An image value of "off" hides the info icon; any other value is treated as a file name,
		// e.g. "x.png" loads data/data/<package>/x.png.
		if(searchArrayList.get(position).getImage().equals("off")){
			holder.infoImage.setVisibility(View.GONE);
		}
		else{
			holder.infoImage.setImageDrawable(BitmapDrawable.createFromPath("data/data/" + ctxt.getPackageName() + "/" + searchArrayList.get(position).getImage()));
		}
		// Highlight values shorter than two characters, such as "" or "1", hide the highlight
		// icon.
		if(searchArrayList.get(position).getHighlightImage().length() < 2){
			holder.highlightImage.setVisibility(View.GONE);
		}
		else{
			holder.highlightImage.setImageDrawable(BitmapDrawable.createFromPath("data/data/" + ctxt.getPackageName() + "/" + searchArrayList.get(position).getHighlightImage()));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView txtTitle;
		ImageView infoImage;
		ImageView highlightImage;
	}
}
