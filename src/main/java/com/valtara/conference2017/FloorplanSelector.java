package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/*
 * The Floorplan selector menu has buttons that lead to a map within the venue or in the capital city.
 */
public class FloorplanSelector extends Activity {

	private ImageButton backButton, saturday, sunday, monday, tuesday;
	SharedPreferences settings;
	String identifier;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floorplanselector); // sets the layout of the floorplan selector

		settings = getSharedPreferences("releaseInfo", 0);
		
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FloorplanSelector.this, insightApp.class); 
				startActivity(intent);
				
				finish();
			}
		});

		// Button to access the location of the exhibition within the venue
		saturday = (ImageButton) findViewById(R.id.exhibition);
		saturday.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// open up a webview map for the exhibition within the venue that is offline
				Intent intent = new Intent(FloorplanSelector.this, offlineMap.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link", "file:///data/data/com.valtara.conference2017/exhibition.html");
				startActivity(intent);
				finish();

			}
		});
		
		// Button to access the map of the venue
		sunday = (ImageButton) findViewById(R.id.venue);
		sunday.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// open up an offline webview map of the venue
				Intent intent = new Intent(FloorplanSelector.this, offlineMap.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link", "file:///data/data/com.valtara.conference2017/venue.html");
				startActivity(intent);
				finish();

			}
		});
		// Button to access the relative location of the Venue to the City
		monday = (ImageButton) findViewById(R.id.rome);
		monday.setVisibility(View.GONE);
		monday.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				//sets the intent to bring up the map page
				Intent intent = new Intent(FloorplanSelector.this, mapPageAll.class);
				intent.putExtra("origin", "side");
				startActivity(intent);
				finish();

			

			}
		});
		// Hidden button that also opens the venue map
		tuesday = (ImageButton) findViewById(R.id.metro);
		tuesday.setVisibility(View.GONE);
		tuesday.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// open up an offline webview map of the venue
				Intent intent = new Intent(FloorplanSelector.this, offlineMap.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link", "file:///data/data/com.valtara.conference2017/venue.html");
				startActivity(intent);
				finish();

			}
		});
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	public void onBackPressed(){
		Intent intent = new Intent(this,insightApp.class);
		startActivity(intent);
		finish();
	}

}
