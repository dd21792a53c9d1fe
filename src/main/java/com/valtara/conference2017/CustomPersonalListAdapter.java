package com.valtara.conference2017;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Supplies the six rows of the action popup for documents in the personal list and pairs icons
 * with labels by position. This popup offers removal and poster voting instead of offline storage
 * and adding. Row views are inflated from popup_content once and reused through a holder that
 * caches the image and text views. Row 0 takes its icon from the checklist database's
 * online/offline flag for the document whose ID is stored as optionID in the checklist
 * preferences.
 */
public class CustomPersonalListAdapter extends BaseAdapter {
	private LayoutInflater inflator;
	private Context mContext;
	class MainListHolder{
		private ImageView image;
		private TextView infoText;
	}
	

	
    /**
     * The row count comes from this array's length, so texts must stay at least as long. Index 0
     * is overridden by the flag-based icon.
     */
    final int images[] = {
    			R.drawable.offline,
    			R.drawable.ic_magnifying_glass,
    			R.drawable.popuppencil, 
    			R.drawable.popuppdf, 
    			R.drawable.popupemail, 
    			R.drawable.popupbriefcase};
    
    final String texts[]={
    	"Remove from My Documents",
    	"View",
        "Add a Note",
        "Show in PDF viewer",
        "View related documents",
        "Vote for Poster", 
    };

    
    public CustomPersonalListAdapter(Context context){
       mContext = context;
       inflator = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
    
    @Override
    public int getCount() {
          return images.length;
    }

    @Override
    public Object getItem(int arg0) {
          // The item returned is just the position, not row data.
          return arg0;
    }

    @Override
    public long getItemId(int position) {
          return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View v = convertView;
    	MainListHolder mHolder;
		if(convertView == null){
			mHolder = new MainListHolder();
			v = inflator.inflate(R.layout.popup_content, null);
			mHolder.image = (ImageView) v.findViewById(R.id.imageView1);
			mHolder.infoText = (TextView) v.findViewById(R.id.title);
			v.setTag(mHolder);
		}else{
			mHolder = (MainListHolder) v.getTag();			
		}
		//The first row shows whether the selected item is stored offline or online
		if(position == 0){
			// This runs a database query on every bind of row 0, with optionID defaulting to 0. A
			// positive flag selects the offline icon, and anything else selects the online icon.
			DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(mContext, "data/data/com.valtara.conference2017/");
			dbC.openDataBase();
			int onlineFlag = dbC.getOnlineOffline(mContext.getSharedPreferences("checklist", 0).getInt("optionID", 0));
			dbC.close();
			if (onlineFlag > 0){
				mHolder.image.setImageResource(R.drawable.offline);	
			}else{
				mHolder.image.setImageResource(R.drawable.online);	

			}
		}else{
			mHolder.image.setImageResource(images[position]);	
		}
		mHolder.infoText.setText(texts[position]);
		mHolder.image.setPadding(50, 5, 5, 5);
		
		return v;
	}

}
