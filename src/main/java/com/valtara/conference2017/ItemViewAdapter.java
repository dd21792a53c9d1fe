/*
 * Supplies ListView rows from a list of items. It inflates briefcaseitemview only when no recycled
 * row is offered and caches the row's views in a ViewHolder kept as the row's tag. getView puts
 * each row back to a default state and then calls the subclass's bind, so a subclass sets only
 * what its item needs.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/*
*	A list of rows drawn in briefcaseitemview, as MyCustomBaseAdapter2 draws the briefcase:
*	each adapter fills a row's link, title, description and picture from its item.
*/
public abstract class ItemViewAdapter<T> extends BaseAdapter {

	/**
	 * Held by reference, so changes a caller makes to the list show after the list view next asks
	 * for rows.
	 */
	private ArrayList<T> searchArrayList;

	private LayoutInflater mInflater;

	static class ViewHolder {
		TextView txtLink;
		TextView txtTitle;
		TextView txtDes;
		ImageView reddot;
	}

	public ItemViewAdapter(Context context, ArrayList<T> results) {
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
		// The position doubles as the id, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.briefcaseitemview, null);
			holder = new ViewHolder();
			holder.txtLink = (TextView) convertView.findViewById(R.id.link);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			holder.txtDes = (TextView) convertView.findViewById(R.id.description);
			holder.reddot = (ImageView) convertView.findViewById(R.id.reddot);
			// These two views are hidden only when the row is first made, since getView never
			// shows them again.
			convertView.findViewById(R.id.ID).setVisibility(View.GONE);
			convertView.findViewById(R.id.Add).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still carry the views a previous item hid or showed. Resetting them
		// before bind means that, for example, the agenda day row hiding its description cannot
		// leave the next entry's description hidden.
		holder.txtLink.setVisibility(View.VISIBLE);
		holder.txtTitle.setVisibility(View.VISIBLE);
		holder.txtDes.setVisibility(View.VISIBLE);
		holder.reddot.setVisibility(View.GONE);
		bind(holder, searchArrayList.get(position));
		return convertView;
	}

	/** Fills a row from its item. */
	abstract void bind(ViewHolder holder, T item);

}
