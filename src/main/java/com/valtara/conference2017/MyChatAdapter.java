package com.valtara.conference2017;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyChatAdapter extends BaseAdapter {
    /*
    *	This is the my custom base adapter for the chat listing to adapt the view of the numerous chat listings
    * shown.
    *
     */

    private ArrayList<ChatListingSearch> searchArrayList;
    private LayoutInflater mInflater;
    private Context context;

    // This is our view holder class which holds our views
    static class ViewHolder {
        TextView txtLink;
        TextView txtTitle;
        TextView txtDes;
        TextView txtID;
        ImageView image;
    }

    public MyChatAdapter(Context context, ArrayList<ChatListingSearch> results) {
        // The list is kept by reference. updateResults swaps in a new list and redraws the view.
        searchArrayList = results;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    public long getItemId(int position) {
        // The row position is used as the id, not the contact ID.
        return position;
    }

    // replaces the chat listing results
    public void updateResults(ArrayList<ChatListingSearch> results) {
        searchArrayList = results;

        //Let the adapter know to update the view
        notifyDataSetChanged();
    }
    
    /**
     * A fresh row is inflated on every call and convertView is ignored. The layout depends on the
     * sign of the contact ID, so a recycled row could have the wrong layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View LIST;
        // Negative contact IDs get the highlight layout.
        if(searchArrayList.get(position).getContactID()<0){
            LIST = mInflater.inflate(R.layout.chatitemviewhighlight, null);
        }else{
            LIST = mInflater.inflate(R.layout.chatitemview, null);
        }

        holder = new ViewHolder();

        holder.txtLink = (TextView) LIST.findViewById(R.id.link);
        holder.txtTitle = (TextView) LIST.findViewById(R.id.infoText);
        holder.txtDes = (TextView) LIST.findViewById(R.id.infoDescription);
        holder.image = (ImageView) LIST.findViewById(R.id.profileImage);

        if(searchArrayList.get(position).getContactID()<0){
            // highlighted entries show neither image nor description
            holder.image.setVisibility(View.GONE);
            holder.txtDes.setVisibility(View.GONE);
        }

        holder.txtID = (TextView) LIST.findViewById(R.id.ID);

        LIST.setTag(holder);

        holder.txtLink.setText(searchArrayList.get(position).getCompany());

        holder.txtTitle.setText(searchArrayList.get(position).getName());
        holder.txtDes.setText(searchArrayList.get(position).getPosition());

        // A logged value of 0 greys out the name and position.
        if(searchArrayList.get(position).getLogged()==0){
            holder.txtTitle.setTextColor(Color.parseColor("#999999"));
            holder.txtDes.setTextColor(Color.parseColor("#999999"));
        }

        // NOW WE NEED TO CHECK IF USER HAS UPLOADED PROFILE IMAGE

        // this strips the upload folders from the image path
        String imgUrl = searchArrayList.get(position).getImage().replace("/img/profiles/", "").replace("/img/uploads/", "").replace("/uploads/", "");

        // and here it is now added!
        if(imgUrl.length()>3){ // has actual image!
            // we now set the image
            holder.image.setImageDrawable(BitmapDrawable.createFromPath("data/data/com.valtara.conference2017/"+imgUrl));
        }else{
            // The image name comes from stripping the upload folders from the path, e.g.
            // "/img/profiles/ab12.jpg" gives "ab12.jpg". A name of three characters or fewer falls
            // back to the default picture.
            holder.image.setImageDrawable(BitmapDrawable.createFromPath("data/data/com.valtara.conference2017/testPerson.png"));
        }

        // The hidden ID field carries the contact ID of the row.
        holder.txtID.setText(searchArrayList.get(position).getContactID().toString());

        return LIST;
    }
}
