/*
 * Shows a sponsor splash image for three seconds, then opens the main screen or the welcome
 * screen. onCreate picks one of two sponsor images from the local database, alternating on each
 * launch through a counter in the "releaseInfo" preferences, and loads the image file from the
 * data path. A task posted with a delay on the main thread then reads the "registered" preference
 * from the same settings object, starts the next activity and finishes this one.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

public class SponsorScreen  extends Activity {

	/**
	 * Delay in milliseconds before the delayed task leaves the splash.
	 */
	final int SPLASH_DISPLAY_LENGHT = 3000;
	protected boolean _active = true;
	protected int _dbDownloadTime = 3000;
	TouchImageView imgView;
	SharedPreferences settings;
	Bundle extras;
	String pageInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsor);
        
        extras=getIntent().getExtras();  	  
   	 
   	 	DataBaseHelperNEW db = new DataBaseHelperNEW(SponsorScreen.this, getString(R.string.dataPath));
   	 	db.openDataBase();

        
        imgView = (TouchImageView)findViewById(R.id.floorplanImage);
        	
		settings = getSharedPreferences("releaseInfo", 0);
		// The counter makes the images alternate 1, 2, 1, 2. From the default 0, Mod is 0, image 1
		// is shown and 1 is stored. On the next launch 1 % 2 = 1, so image 2 is shown and 2 is
		// stored. Then 2 % 2 = 0 again.
		int Mod = settings.getInt("modulo", 0);
		Mod = Mod % 2;
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt("modulo", Mod + 1);
		prefEditor.commit();
      
	        try{
	        	// The stored path is cut down to a file name by stripping the known folder
	        	// prefixes, so "/img/uploads/a.png" becomes "a.png" and is read from the data
	        	// path. Any exception here is swallowed, no image is set, and the database is
	        	// still closed below.
	        	Drawable d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + db.getInfoImage(Mod + 1).replace("/img/pages/", "").replace("/img/uploads/", "").replace("/uploads/", ""));
	    	    imgView.setImageDrawable(d);
	    	  
	        }
	        catch (Exception e) {
			}
	    	
	        db.close();

        		
        new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {

				new waitingTime().execute();
	    		 // Only "yes" goes to the main screen; any other value, including the default
	    		 // "no", goes to welcome.
	    		 if(settings.getString("registered", "no").equals("yes"))
		        		{
		        			Intent mainIntent = new Intent(SponsorScreen.this, insightApp.class);
		     	    	    startActivity(mainIntent);
		        		}
		        		else
		        		{
		        			Intent mainIntent = new Intent(SponsorScreen.this, welcome.class);
			     	    	startActivity(mainIntent);
		        		}
                // Finishing keeps the splash out of the back stack.
                finish();
			}
        }, SPLASH_DISPLAY_LENGHT);
    }


private class waitingTime extends AsyncTask
{
	
protected Object doInBackground(Object... params) {
	Thread splashTread = new Thread() {
		  @Override
		  public void run() {
		    try {
		      int waited = 0;
		      while(_active && (waited < _dbDownloadTime)) {
		        sleep(100);
		        if(_active) {
		          waited += 100;
		        }
      
		      }
		    } catch(InterruptedException e) {
		      // do nothing
		    } finally {
		    	
		    
		        		if(settings.getString("registered", "no").equals("yes"))
		        		{
		        			Intent mainIntent = new Intent(SponsorScreen.this, insightApp.class);
		     	    	    startActivity(mainIntent);
		        		}
		        		else
		        		{
		        			Intent mainIntent = new Intent(SponsorScreen.this, welcome.class);
			     	    	startActivity(mainIntent);
		        		}
		    	finish();
		    }
		  }
		  };
		  return null;
		}
	}
}
