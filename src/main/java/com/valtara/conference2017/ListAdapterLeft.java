/*
 * Builds list rows from listSearch records, each showing a title, a description, up to two images
 * read from the app's data directory, and a background colour chosen by the record's type. The
 * record list is stored as passed; the count and item lookups read it directly, and each item's id
 * is its position. getView inflates a new row on every call, fills a ViewHolder with the row's
 * views and attaches it as the tag.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapterLeft extends BaseAdapter {
	
	private ArrayList<listSearch> searchArrayList;
	private Context ctxt;
	private LayoutInflater mInflater;
	
	public ListAdapterLeft(Context context, ArrayList<listSearch> results) {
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
	
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.listitemtview, null);
		ViewHolder holder = new ViewHolder();
		// llayout and ll both look up layout_h1, so they refer to the same view; the colouring
		// code below goes through llayout.
		holder.llayout = (LinearLayout) convertView.findViewById(R.id.layout_h1);
		holder.txtTitle = (TextView) convertView.findViewById(R.id.itemName);
		holder.txtDes = (TextView) convertView.findViewById(R.id.itemDes);
		holder.ll = (LinearLayout) convertView.findViewById(R.id.layout_h1);
		holder.infoImage = (ImageView) convertView.findViewById(R.id.infoImage);
		holder.highlightImage = (ImageView) convertView.findViewById(R.id.highlightImage);
		
		convertView.setTag(holder);
		
		holder.txtTitle.setText(searchArrayList.get(position).getTitle());
		
		holder.txtDes.setText(searchArrayList.get(position).getDescription());
		
		// Here an empty image string hides the info icon; a value such as "off" is treated as a
		// file name and passed to createFromPath.
		if(searchArrayList.get(position).getImage().length() == 0){
			holder.infoImage.setVisibility(View.GONE);
		}
		else{
			holder.infoImage.setImageDrawable(BitmapDrawable.createFromPath("data/data/" + ctxt.getPackageName() + "/" + searchArrayList.get(position).getImage()));
		}
		// Highlight names of fewer than two characters hide the highlight icon; "ab.png" would
		// load from data/data/<package>/ab.png.
		if(searchArrayList.get(position).getHighlightImage().length() < 2){
			holder.highlightImage.setVisibility(View.GONE);
		}
		else{
			holder.highlightImage.setImageDrawable(BitmapDrawable.createFromPath("data/data/" + ctxt.getPackageName() + "/" + searchArrayList.get(position).getHighlightImage()));
		}
		
		// row background colour by item type
		if(searchArrayList.get(position).getType() == 1){
			holder.llayout.setBackgroundColor(ctxt.getResources().getColor(R.color.type1));
		}
		else if(searchArrayList.get(position).getType() == 2){
			holder.llayout.setBackgroundColor(ctxt.getResources().getColor(R.color.type2));
			
		}
		else if(searchArrayList.get(position).getType() == 3){
			holder.llayout.setBackgroundColor(ctxt.getResources().getColor(R.color.type3));
			
		}
		else if(searchArrayList.get(position).getType() == 4){
			holder.llayout.setBackgroundColor(ctxt.getResources().getColor(R.color.type4));
			
		}
		else if(searchArrayList.get(position).getType() == 5){
			holder.llayout.setBackgroundColor(ctxt.getResources().getColor(R.color.type5));
			
		}
		else if(searchArrayList.get(position).getType() == 6){
			holder.llayout.setBackgroundColor(ctxt.getResources().getColor(R.color.type6));
			
		}
		else if(searchArrayList.get(position).getType() == 7){
			holder.llayout.setBackgroundColor(ctxt.getResources().getColor(R.color.type7));
			
		}
		else if(searchArrayList.get(position).getType() == 8){
			holder.llayout.setBackgroundColor(ctxt.getResources().getColor(R.color.type8));
			
		}
		else if(searchArrayList.get(position).getType() == 9){
			holder.llayout.setBackgroundColor(ctxt.getResources().getColor(R.color.type9));
			
		}
		// A type outside 1 to 9, such as 0, matches no branch and leaves the background the
		// inflated layout gives it.
		return convertView;
	}
	
	/**
	 * Row view references kept as the view's tag; getView fills a new one on each call.
	 */
	static class ViewHolder {
		TextView txtTitle;
		LinearLayout ll;
		LinearLayout llayout;
		ImageView infoImage;
		ImageView highlightImage;
		TextView txtDes;
	}
}
