package com.valtara.conference2017;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Same screen as specialOffers, but it reads the "Special Offers" section with 4 instead of 28. It
 * has no web button and hides the map and call buttons.
 */
public class specialOffers2 extends Activity {
	private ImageButton backButton;
	private ImageButton mapButton;
	private ImageButton callButton;
	private Drawable d;
	/**
	 * Static, so every instance shares info, mListContent and images, and each onCreate overwrites
	 * them.
	 */
	private static String[][] info;

	private ImageView imBig;	
	private static String[] mListContent;
	private static String[] images;
	private Integer pageID;
	   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    

	    //get all the possible info for a special offer
	    DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
	    db.openDataBase();
	    info = db.getSpecialOffers("Special Offers", 4);
	    // Needs at least one row, with a number in the first row's third column; otherwise this
	    // throws and the screen does not open. That first row's page id picks the images.
	    pageID=Integer.parseInt(info[0][2]);
	    //get the images using the page id
	    images=db.getPageImages(pageID);
	    
	    // All reads happen before close; afterwards only the returned arrays are used.
	    db.close();
	    
	    //Handle information for the major screen first
		mListContent = new String[info.length];
		// Copies non-null lines only. The loop below uses this array only for its length and reads
		// info directly.
		for(int r=0; r<info.length; r++){
			if(info[r][1] != null){
				mListContent[r] = info[r][1];   //put current line into list
			}
		}

        boolean afterBreak =false;
        String infoText = "";
		// Each text line goes after a newline. An empty or null line adds a blank line, and the
		// next text line then gets no newline of its own. Example: lines "A", "", "B", "C" give
		// "\nA\n\nB\nC", so the text starts with a newline unless the first line is empty.
		for(int i=0; i<mListContent.length; i++){
            //an empty line starts a new paragraph
            if(info[i][1] == null || info[i][1].length()<1){
                infoText += "\n\n";
                afterBreak = true;
            }else if(afterBreak == true){
                infoText += info[i][1];
                afterBreak = false;
            }else{
                infoText += "\n"+info[i][1];
            }
		}

	    
	    
	    // specialoffer is used when the page has images, specialtextoffer otherwise. Both layouts
	    // must provide titleInfo, pageInfo, mapButton, callButton and backButton.
	    if (images.length>0){
	    	//each image might be selected to open up into a larger vesion
	    	//of the photograph.
	        setContentView(R.layout.specialoffer);
	        imBig=(ImageButton) findViewById(R.id.sectionBig);
	        // The path is dataPath plus the file name with nothing between, so one of them must
	        // carry the separator.
	        Drawable imBigDraw = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[0]);
	    	imBig.setImageDrawable(imBigDraw);
	    	// Hidden until a thumbnail is tapped; tapping the large view hides it again.
	    	imBig.setVisibility(View.GONE);
	    	
	        imBig.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view){
					imBig.setVisibility(View.GONE);
				}
			});
	    	
	    	
	        //set all the image views visibility to GONE
	        ImageButton im1=(ImageButton) findViewById(R.id.sectionIm_1);
	        // All six thumbnails first get images[0] and are hidden, so slots without an image of
	        // their own stay hidden.
	        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[0]);
	        im1.setImageDrawable(d);
	        im1.setVisibility(View.GONE);
	        ImageButton im2=(ImageButton) findViewById(R.id.sectionIm_2);
	        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[0]);
	        im2.setImageDrawable(d);
	        im2.setVisibility(View.GONE);
	        ImageButton im3=(ImageButton) findViewById(R.id.sectionIm_3);
	        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[0]);
	        im3.setImageDrawable(d);
	        im3.setVisibility(View.GONE);

	        ImageButton im4=(ImageButton) findViewById(R.id.sectionIm_4);
	        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[0]);
	        im4.setImageDrawable(d);
	        im4.setVisibility(View.GONE);
	        ImageButton im5=(ImageButton) findViewById(R.id.sectionIm_5);
	        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[0]);
	        im5.setImageDrawable(d);
	        im5.setVisibility(View.GONE);
	        ImageButton im6=(ImageButton) findViewById(R.id.sectionIm_6);
	        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[0]);
	        im6.setImageDrawable(d);
	        im6.setVisibility(View.GONE);
	        


	        
			// Always true inside this branch; im1 keeps the images[0] drawable set above. Images
			// past the sixth are never shown.
			if(images.length>=1){	        	
		        //show how many ever images really exist
		        im1.setVisibility(View.VISIBLE);
		        //force the image into a "click listner" to see a larger version
		        im1.setOnClickListener(new View.OnClickListener(){
    				public void onClick(View view){
    					// Reuses the thumbnail's drawable for the large view instead of decoding
    					// the file again.
    					imBig.setImageDrawable(((ImageButton) view).getDrawable());
    					imBig.setVisibility(View.VISIBLE);
    				}
    			});
			}
			if(images.length>=2){	        	
		        //show how many ever images really exist
		        im2.setVisibility(View.VISIBLE);
		        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[1]);
		        im2.setImageDrawable(d);
    			//force the image into a "click listner" to see a larger version
		        im2.setOnClickListener(new View.OnClickListener(){
    				public void onClick(View view){
    					imBig.setImageDrawable(((ImageButton) view).getDrawable());
   					imBig.setVisibility(View.VISIBLE);
    				}
    			});
			}
			if(images.length>=3){	        	
		        //show how many ever images really exist
		        im3.setVisibility(View.VISIBLE);
		        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[2]);
		        im3.setImageDrawable(d);  
    			//force the image into a "click listner" to see a larger version
		        im3.setOnClickListener(new View.OnClickListener(){
    				public void onClick(View view){
    					imBig.setImageDrawable(((ImageButton) view).getDrawable());
    					imBig.setVisibility(View.VISIBLE);
    				}
    			});
			}
			if(images.length>=4){	        	
		        //show how many ever images really exist
		        im4.setVisibility(View.VISIBLE);
		        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[3]);
		        im4.setImageDrawable(d);
    			//force the image into a "click listner" to see a larger version
		        im4.setOnClickListener(new View.OnClickListener(){
    				public void onClick(View view){
    					imBig.setImageDrawable(((ImageButton) view).getDrawable());
    					imBig.setVisibility(View.VISIBLE);
    				}
    			});
			}
			if(images.length>=5){	        	
		        //show how many ever images really exist
		        im5.setVisibility(View.VISIBLE);
		        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[4]);
		        im5.setImageDrawable(d);  
    			//force the image into a "click listner" to see a larger version
		        im5.setOnClickListener(new View.OnClickListener(){
    				public void onClick(View view){
    					imBig.setImageDrawable(((ImageButton) view).getDrawable());
    					imBig.setVisibility(View.VISIBLE);
    				}
    			});
			}
			if(images.length>=6){	        	
		        //show how many ever images really exist
		        im6.setVisibility(View.VISIBLE);
		        d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+images[5]);
		        im6.setImageDrawable(d);  
    			//force the image into a "click listner" to see a larger version
		        im6.setOnClickListener(new View.OnClickListener(){
    				public void onClick(View view){
    					imBig.setImageDrawable(((ImageButton) view).getDrawable());
    					imBig.setVisibility(View.VISIBLE);
    				}
    			});
			}
			
			
	        //add the title on top
	        TextView ti=(TextView) findViewById(R.id.titleInfo);
	        ti.setText(info[0][0]);
	        
	        //add the information to the screen
	        TextView tv=(TextView) findViewById(R.id.pageInfo);
	        tv.setText(infoText);

	    }else{
	    	//setup the text to be the information
        	setContentView(R.layout.specialtextoffer);

	        //add the title at the top and the information at the bottom
	        TextView ti=(TextView) findViewById(R.id.titleInfo);
	        ti.setText(info[0][0]);
	        TextView tv=(TextView) findViewById(R.id.pageInfo);
	        tv.setText(infoText);
	        
	        
	    }
	    

        
        /*button code*/
        
		mapButton=(ImageButton) findViewById(R.id.mapButton);
		callButton=(ImageButton) findViewById(R.id.callButton);

		//turn them off
		mapButton.setVisibility(View.GONE);
		callButton.setVisibility(View.GONE);
		
		backButton=(ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				//back button: go back
				finish();
			}
		});
		
        /*end of buttons*/

	}
	
	

}
