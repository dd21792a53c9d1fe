/*
 * Shows the sponsor layout for three seconds without loading any image into it. It then always
 * opens the welcome screen and finishes, whatever the registration state.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

public class SponsorScreenFinish  extends Activity {

	/**
	 * Splash delay in milliseconds: 3000 is three seconds.
	 */
	final int SPLASH_DISPLAY_LENGHT = 3000;
	protected boolean _active = true;
	protected int _dbDownloadTime = 3000;
	TouchImageView imgView;
	Bundle extras;
	String pageInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsor);
        
             
        imgView = (TouchImageView)findViewById(R.id.floorplanImage);
	    	  
        // The runnable runs on the main thread after the delay. finish() afterwards means Back
        // does not return to the splash.
        new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {

				new waitingTime().execute();
		        Intent mainIntent = new Intent(SponsorScreenFinish.this, welcome.class);
		    	    
		    	 startActivity(mainIntent);
		    	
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
		    	finish();
		    }
		  }
		  };
		  return null;
		}
	}
}
