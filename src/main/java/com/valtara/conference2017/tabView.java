/*
 * Hosts two menu tabs, backed by leftMenuTab and rightMenuTab, and opens on the index given by the
 * "tabID" string extra. The first tab's height is set from the screen width. A "^"-separated scan
 * result returned to this activity is split into finalData.
 */
package com.valtara.conference2017;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;

import java.util.StringTokenizer;

public class tabView extends TabActivity 
{		
	Integer tabID = 0;
	String[] finalData;
	
	public void onCreate(Bundle savedInstanceState) 
	{	   
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.menutabs);
	    
	    // The extra must hold a numeric string: 0 selects the left tab and 1 the right one. A
	    // missing extras bundle or a non-numeric value throws during onCreate.
	    tabID = Integer.parseInt(this.getIntent().getExtras().getString("tabID"));
	    
		TabHost tabHost = getTabHost(); 
		
	       ImageButton home = (ImageButton) findViewById(R.id.logo);
		   
	       home.setOnClickListener(new View.OnClickListener() {
	       
	    	   public void onClick(View v) {
	    		   // Perform action on click
		          Intent intent = new Intent().setClass(tabView.this, insightApp.class);
		           startActivity(intent);
		       }
	   	 	});
		   
		  
	   	 Intent intent = new Intent().setClass(this, leftMenuTab.class);  

	   	  TabHost.TabSpec spec = tabHost.newTabSpec("left").setIndicator("", null); 
	   	  
	   	  spec.setContent(intent);
	   	  
	   	 tabHost.addTab(spec);

	      intent = new Intent().setClass(this, rightMenuTab.class);  
	   	  
	      spec = tabHost.newTabSpec("right").setIndicator("", null).setContent(intent); 
	      tabHost.addTab(spec);
	  
	      DisplayMetrics dm = new DisplayMetrics();  getWindowManager().getDefaultDisplay().getMetrics(dm);  
	      
	         // Widths are raw pixels and only tab 0 is adjusted. Example: 1080 → height 160 with
	         // the big image, 720 → 120 big, 480 → 90, 320 → 50.
	         if(dm.widthPixels >= 1000)
	         {
	        	 tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 160;
	  	         tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.bottomleftbuttonhlbig);
	         } 
	         else if(dm.widthPixels >= 600)
	         {
	        	 tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 120;
	  	         tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.bottomleftbuttonhlbig);
	         } 
	         else if(dm.widthPixels >= 450)
	         {
	        	 tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 90;
	  	         tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.bottomleftbuttonhl);
	         } 
	         else
	         {
	        	 tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
	  	         tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.bottomleftbuttonhl);
	         }
	         
			 tabHost.setCurrentTab(tabID);		
	}
	
	protected boolean isRouteDisplayed() {
		
		return false;
	}
	
	/**
	 * The scanned text arrives in the SCAN_RESULT extra; results other than RESULT_OK are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		   	
	   if (resultCode == RESULT_OK) {
		   
	    String contents = intent.getStringExtra("SCAN_RESULT");

	    StringTokenizer stToken;
	    
	    String delims = "^";
	    
	    // Passing true returns the "^" delimiters as tokens, which is what lets consecutive
	    // delimiters be seen as empty fields.
	    stToken = new StringTokenizer(contents, delims, true);
	    
	    String[] results = new String[stToken.countTokens()];

		finalData = new String[13];

	    boolean lastWasDelimiter = true;
	    
		int count = 0;
		
		// A delimiter directly following another delimiter (or at the start) stands for an empty field
		while (stToken.hasMoreTokens()) 
		{	
		   String nextToken = stToken.nextToken();
		   
		   // Example: "A^^B" gives the tokens A, ^, ^, B. The first ^ only separates and is
		   // dropped, while the second follows a ^ and is stored as "". The result is finalData A,
		   // "", B. A leading ^ gives an empty first field, but a trailing one adds nothing.
		   if(nextToken.equals("^"))
		   {
			   if(lastWasDelimiter)
			   {
				   nextToken = "";
			   }
			   else
			   {
				   nextToken = null;
			   }
			   lastWasDelimiter = true;
		   }
		   else
		   {
			   lastWasDelimiter = false;
		   } 
		   
		   if(nextToken != null)
		   {
			   finalData[count] = nextToken;
			   count++;
		   }
		}
	   }	
	  
	 }
	
	
}
