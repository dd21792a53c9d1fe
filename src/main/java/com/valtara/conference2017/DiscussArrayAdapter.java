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

	private TextView countryName;
	private TextView deleteID;
	private TextView infoName;
	private List<OneComment> countries = new ArrayList<OneComment>();
	private RelativeLayout wrapper;
	private RelativeLayout textAlign;
	
	

	
	@Override
	public void add(OneComment object) {
		countries.add(object);
		super.add(object);
	}
	

	public DiscussArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	public int getCount() {
		return this.countries.size();
	}

	public OneComment getItem(int index) {
		return this.countries.get(index);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) 
					this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.listitem_discuss, parent, false);
		}
		wrapper = (RelativeLayout) row.findViewById(R.id.wrapper);
		textAlign = (RelativeLayout) row.findViewById(R.id.textAlign);
		OneComment coment = getItem(position);
		countryName = (TextView) row.findViewById(R.id.comment);
		countryName.setText(coment.comment);
		
		infoName = (TextView) row.findViewById(R.id.info);
		infoName.setText(coment.info);
		
		//Get ID of the comment, so we can delete it if need be
		deleteID = (TextView) row.findViewById(R.id.ID);
		deleteID.setText(Integer.toString(coment.ID));
		
		countryName.setBackgroundResource(coment.left ? R.drawable.orange : R.drawable.aqua);

		textAlign.setGravity(coment.left ? Gravity.LEFT : Gravity.RIGHT);
		infoName.setGravity(coment.left ? Gravity.LEFT : Gravity.RIGHT);

		
		return row;
	} 
	
	public Bitmap decodeToBitmap(byte[] decodedByte) {
		  return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	 }
}
