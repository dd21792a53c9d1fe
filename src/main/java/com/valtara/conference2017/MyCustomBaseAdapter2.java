/*
 * Adapter that feeds briefcase entries into a list and recycles row views. A row layout is
 * inflated and its child views are cached in a ViewHolder tag only when no recycled view is
 * offered; otherwise the cached holder is reused, and each call fills the row from the entry at
 * that position.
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

public class MyCustomBaseAdapter2 extends BaseAdapter {
    
	private Context mCtxt;
	/*
    *	This is My custom base adapter for the briefcase file listing.
     */
	
	private ArrayList<briefcaseSearch> searchArrayList;
    
    private LayoutInflater mInflater;
    
    /**
     * Cached child views of one row, kept as the row's tag so findViewById runs once per inflated
     * row.
     */
    static class ViewHolder {
        TextView txtLink;
        TextView txtTitle;
        TextView txtDes;
        TextView txtID;
        TextView txtAdd;
        ImageView reddot;
    }

    public MyCustomBaseAdapter2(Context context, ArrayList<briefcaseSearch> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
        mCtxt = context;
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    /**
     * The position doubles as the row ID, so IDs are not stable if the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row still shows its old content, so every field is set again below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.briefcaseitemview, null);
            holder = new ViewHolder();
            holder.txtLink = (TextView) convertView.findViewById(R.id.link);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
            holder.txtDes = (TextView) convertView.findViewById(R.id.description);
            holder.txtID = (TextView) convertView.findViewById(R.id.ID); 
            holder.txtAdd = (TextView) convertView.findViewById(R.id.Add);
            holder.reddot = (ImageView) convertView.findViewById(R.id.reddot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.txtLink.setText(searchArrayList.get(position).getLink());
        holder.txtTitle.setText(searchArrayList.get(position).getTitle());
        holder.txtDes.setText(searchArrayList.get(position).getDes());
        // getSort() and getAdd() must not return null, since toString() is called on both.
        holder.txtID.setText(searchArrayList.get(position).getSort().toString());
        // The red dot is hidden on every row, recycled or new.
        holder.reddot.setVisibility(View.GONE);
        holder.txtAdd.setText(searchArrayList.get(position).getAdd().toString());

        return convertView;
    }

    
}
