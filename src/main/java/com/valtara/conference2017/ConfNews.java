/*
 * Shows the conference news menu. Two of its image buttons open the briefcase screen with an "id"
 * extra of "daily" or "extra". The third opens the special offers screen with no extras, and the
 * back button finishes this activity.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class ConfNews extends Activity {
    private ImageButton backButton, daily, extra, notice;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	                
	        setContentView(R.layout.confnews);
	        
	     // The layout's saturday, sunday and monday button IDs are used here for the daily, extra
	     // and notice news buttons.
	     daily = (ImageButton) findViewById(R.id.saturday);
	     daily.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
	             	Intent myIntentSearch = new Intent(ConfNews.this, briefcase.class);
	             	// Only this id value differs between the first two buttons, so they open the
	             	// same screen with a different selector.
	             	myIntentSearch.putExtra("id", "daily");
	     			startActivity(myIntentSearch);
	             }
	     });
	     
	     extra = (ImageButton) findViewById(R.id.sunday);
	     extra.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
	            	 	Intent myIntentSearch = new Intent(ConfNews.this, briefcase.class);
	            	 	myIntentSearch.putExtra("id", "extra");
	     			startActivity(myIntentSearch);
	             }
	     });
	     
	     notice = (ImageButton) findViewById(R.id.monday);
	     notice.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
						Intent myIntentSearch = new Intent(ConfNews.this, specialOffers.class);
					startActivity(myIntentSearch);
	            	 
	             }
	     });
	     
	     backButton = (ImageButton) findViewById(R.id.backButton);
	     backButton.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	         	finish();
	         }
	     });
	     

	 }
	 
	 
}
