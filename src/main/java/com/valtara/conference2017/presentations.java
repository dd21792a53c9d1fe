/*
 * A menu whose buttons open other screens: R.id.saturday opens NavigationFull, R.id.facebook opens
 * HolidayCountdown and closes this menu, R.id.linkedin and R.id.youtube each open a PDF from
 * dataPath in the MuPDF viewer, and the back button closes the menu. Only the HolidayCountdown
 * button finishes the menu, so returning from the other screens comes back here.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.artifex.mupdf.MuPDFActivity;

public class presentations extends Activity 
{
	private ImageButton 	twitterButton, facebookButton, liButton, youButton, backButton;
	SharedPreferences 		settings;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentations);
        
        twitterButton = (ImageButton) this.findViewById(R.id.saturday);
        twitterButton.setOnClickListener(new View.OnClickListener() 
        { 
         public void onClick(View v) 
         {
        	Intent intent = new Intent(presentations.this, NavigationFull.class);
        	// Both extras are String values rather than ints.
        	intent.putExtra("parentID", "5051");
        	intent.putExtra("backParent", "-1");
        	startActivity(intent);
         } 
       }); 
        
        facebookButton = (ImageButton) this.findViewById(R.id.facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() 
        { 
         public void onClick(View v) 
         {
           
        	Intent intent = new Intent(presentations.this, HolidayCountdown.class);
  	    	intent.putExtra("id", "key");
  	    	intent.putExtra("orig", "Presentations");
  	    	intent.putExtra("info", "Presentations");	
        	
        	startActivity(intent);
        	// Finishing here means going back from the countdown screen skips this menu.
        	finish();
         } 
       });
        
        liButton = (ImageButton) this.findViewById(R.id.linkedin);
        liButton.setOnClickListener(new View.OnClickListener() 
        { 
         public void onClick(View v) 
         {
        	// The PDF path is dataPath followed directly by the file name, parsed as a Uri and
        	// delivered as ACTION_VIEW intent data for MuPDFActivity to open.
        	Uri uri = Uri.parse( getString(R.string.dataPath) + "Quaterly.pdf" );
        	Intent intent = new Intent(presentations.this, MuPDFActivity.class);
	        intent.setAction(Intent.ACTION_VIEW);
	        intent.setData(uri);
	    	startActivity(intent);
         } 
        });
        
        youButton = (ImageButton) this.findViewById(R.id.youtube);
        youButton.setOnClickListener(new View.OnClickListener() 
        { 
         public void onClick(View v) 
         {
        	// Same as the other PDF button, with a different file under dataPath.
        	Uri uri = Uri.parse( getString(R.string.dataPath) + "JoiningPaper.pdf" );
        	Intent intent = new Intent(presentations.this, MuPDFActivity.class);
	        intent.setAction(Intent.ACTION_VIEW);
	        intent.setData(uri);
	    	startActivity(intent);
         } 
        });
        
        backButton	= (ImageButton) findViewById(R.id.backButton);
    	backButton.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				finish();
			}
		});
   } 
}
