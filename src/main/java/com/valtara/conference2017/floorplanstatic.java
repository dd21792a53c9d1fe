/*
 * Shows one floor image and drops a pin on it for each positive page id in the user's saved
 * agenda, at coordinates stored with that page in the content database. Tapping a pin reads the
 * page's text from a third database and offers to open the full page. The content database stays
 * open across the pin loop because it supplies the coordinates. The checklist and page-text
 * databases are each opened and closed around a single read.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class floorplanstatic extends Activity{
	
	private ImageButton ground;
	private ImageButton first;
	private ImageButton second;
	private ImageButton exhibition;
	private ImageButton backButton;
	private ImageButton viewButton;
	private TextView tv;
	
	ImageView imgView;
	String pageInfo;
	Bundle extras;
	
	Bitmap dMap;
	Bitmap dBit;
	Drawable d;
	
	double w = 0;
    double h = 0;
	
	int x=0,y=0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorplanstatic);
        
        DataBaseHelperContent db = new DataBaseHelperContent(floorplanstatic.this, getString(R.string.dataPath));
        db.openDataBase();
        
        imgView = (ImageView) findViewById(R.id.floorplanImage);
        
        extras = getIntent().getExtras();
		// The first name from getPageImages is the image file, relative to dataPath.
		String[] graphicPage = db.getPageImages(Integer.parseInt(extras.getString("floor")));
        
        dMap = BitmapFactory.decodeFile(getString(R.string.dataPath)+graphicPage[0]);
        imgView.setImageBitmap(dMap);
        
        final DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(floorplanstatic.this, getString(R.string.dataPath));
    	dbC.openDataBase();
    	final String[][] checklist = dbC.getAgenda();
    	dbC.close();
        
    	for(int r=0;r<checklist.length;r++){
    		// Column 0 holds a page id. A null, zero or negative id gets no pin.
    		if(checklist[r][0]!=null && Integer.parseInt(checklist[r][0])>0){
				// Columns 6 and 7 of the page's agenda row are used as the left and top margins in
				// pixels inside pinContainer. Values of 120 and 80 put the pin's top-left corner
				// 120 px right and 80 px down.
				final int posX = Integer.parseInt(db.getAgenda(Integer.parseInt(checklist[r][0]))[6]);
				final int posY = Integer.parseInt(db.getAgenda(Integer.parseInt(checklist[r][0]))[7]);
				
				Button myButton = new Button(this);
				myButton.setBackgroundResource(R.drawable.pin);
		        
				RelativeLayout rl = (RelativeLayout)findViewById(R.id.pinContainer);
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
		                RelativeLayout.LayoutParams.WRAP_CONTENT, 
		                RelativeLayout.LayoutParams.WRAP_CONTENT);
		        params.setMargins(posX, posY, 0, 0);
		        myButton.setLayoutParams(params);
		        // The page id rides on the tag, so the click listener can read it back later.
		        myButton.setTag(Integer.parseInt(checklist[r][0]));
		        myButton.setOnClickListener(getPinClickListener(myButton));
		        rl.addView(myButton);
			}
		}
    	// Closed only now, after the last getAgenda lookup in the loop.
    	db.close();
        
		
		exhibition = (ImageButton)findViewById(R.id.exhibition);
		exhibition.setVisibility(View.GONE);
		
		ground = (ImageButton)findViewById(R.id.groundfloor);
		ground.setVisibility(View.GONE);
		
		
		first = (ImageButton)findViewById(R.id.firstfloor);
		first.setVisibility(View.GONE);
		
		second = (ImageButton)findViewById(R.id.secondfloor);
		second.setVisibility(View.GONE);
		
		viewButton = (ImageButton)findViewById(R.id.viewButton);
		viewButton.setVisibility(View.GONE);
		
		tv = (TextView)findViewById(R.id.titleInfo);
		tv.setVisibility(View.GONE);
		
		backButton = (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				floorplanstatic.this.finish();
			}
		});
	}
	
	/**
	 * Builds each pin's listener around that button. On click, it reads the tag back as the page
	 * id, shows row 0 column 3 of that page's text as the dialog message, and offers to open
	 * pageLayoutFull for the page.
	 */
	View.OnClickListener getPinClickListener(final Button button) {
        return new View.OnClickListener() {
            public void onClick(View v) {

        		DataBaseHelperNEW db = new DataBaseHelperNEW(floorplanstatic.this, getString(R.string.dataPath));
            	db.openDataBase();
            	final String[][] info = db.getPageText(Integer.parseInt(button.getTag().toString()));
            	db.close();
            	
            	AlertDialog.Builder alert = new AlertDialog.Builder(floorplanstatic.this);
				  alert.setTitle("Personal Agenda"); 
				  alert.setIcon(R.drawable.icon);
				  alert.setMessage(info[0][3]);
					
				  alert.setPositiveButton("View Details", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton) {
					  Intent intent = new Intent(floorplanstatic.this, pageLayoutFull.class);
						intent.putExtra("pageID", button.getTag().toString());
						// parentID goes as the string "0", but source goes as the int 0, so each
						// must be read with the matching type.
						intent.putExtra("parentID", "0");
						intent.putExtra("source", 0);
						floorplanstatic.this.startActivity(intent);
				  }
				  });

				  alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton) {
				    // Canceled.
				  }
				  });

				  alert.show();
            }
         };
    }
	
	/**
	 * Draws dBit over a fresh copy of dMap at offset x, y and returns the copy, leaving dMap
	 * unchanged.
	 */
	private Bitmap ProcessingBitmap(){
	      Bitmap bm1 = dMap;
	      Bitmap bm2 = dBit;
	      Bitmap.Config config = bm1.getConfig();
	      // getConfig can return null, so ARGB_8888 is the fallback format.
	      if(config == null){
	        config = Bitmap.Config.ARGB_8888;
	      }
	      Bitmap newBitmap = Bitmap.createBitmap(bm1.getWidth(), bm1.getHeight(), config);
	      Canvas newCanvas = new Canvas(newBitmap);

	      newCanvas.drawBitmap(bm1, 0, 0, null);
	      newCanvas.drawBitmap(bm2, x, y, null);

	      
	    
	    return newBitmap;
	  }
	
	
}
