/*
 * Binds chat-style comments to listitem_discuss rows and places each message left or right
 * according to the comment's left flag. Comments are kept in a private list that add also forwards
 * to ArrayAdapter. getCount and getItem read only that private list, so items added through other
 * ArrayAdapter methods are not counted here.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DiscussArrayAdapter extends ArrayAdapter<OneComment> {

	private TextView commentText;
	private TextView deleteID;
	private TextView infoText;
	/**
	 * This is the backing store for getCount and getItem, and only add(OneComment) fills it.
	 */
	private List<OneComment> comments = new ArrayList<OneComment>();
	private RelativeLayout wrapper;
	private RelativeLayout textAlign;
	
	

	
	@Override
	public void add(OneComment object) {
		comments.add(object);
		super.add(object);
	}
	

	public DiscussArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	public int getCount() {
		return this.comments.size();
	}

	public OneComment getItem(int index) {
		return this.comments.get(index);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) 
					this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.listitem_discuss, parent, false);
		}
		// No holder is cached, so the views are looked up again on every bind. These fields are
		// overwritten per row and hold only the views of the last bound row.
		wrapper = (RelativeLayout) row.findViewById(R.id.wrapper);
		textAlign = (RelativeLayout) row.findViewById(R.id.textAlign);
		OneComment comment = getItem(position);
		commentText = (TextView) row.findViewById(R.id.comment);
		commentText.setText(comment.comment);
		
		infoText = (TextView) row.findViewById(R.id.info);
		infoText.setText(comment.info);
		
		//Get ID of the comment, so we can delete it if need be
		deleteID = (TextView) row.findViewById(R.id.ID);
		// The ID is stored as decimal text in a view, so reading it back needs a parse to int.
		deleteID.setText(Integer.toString(comment.ID));
		
		// Left comments get an orange bubble aligned left, and all others get an aqua bubble
		// aligned right.
		commentText.setBackgroundResource(comment.left ? R.drawable.orange : R.drawable.aqua);

		textAlign.setGravity(comment.left ? Gravity.LEFT : Gravity.RIGHT);
		infoText.setGravity(comment.left ? Gravity.LEFT : Gravity.RIGHT);

		
		return row;
	} 
	
	/**
	 * Decodes the whole array. BitmapFactory returns null when the bytes are not a decodable
	 * image, and a null array throws.
	 */
	public Bitmap decodeToBitmap(byte[] decodedByte) {
		  return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	 }
}
