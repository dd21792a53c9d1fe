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

	private ImageButton backButton, exhibitionButton, venueButton, romeButton, metroButton;
	SharedPreferences settings;
	String identifier;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floorplanselector); // sets the layout of the floorplan selector

		// Read here but not used by the buttons below.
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
		exhibitionButton = (ImageButton) findViewById(R.id.exhibition);
		exhibitionButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// open up a webview map for the exhibition within the venue that is offline
				Intent intent = new Intent(FloorplanSelector.this, offlineMap.class);
				// Every map button passes id "twitter" and a file in the app's private data
				// directory. That HTML file must already exist there.
				intent.putExtra("id", "twitter");
				intent.putExtra("link", "file:///data/data/com.valtara.conference2017/exhibition.html");
				startActivity(intent);
				// Closes the selector, so back from the map does not return here.
				finish();

			}
		});
		
		// Button to access the map of the venue
		venueButton = (ImageButton) findViewById(R.id.venue);
		venueButton.setOnClickListener(new View.OnClickListener() {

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
		romeButton = (ImageButton) findViewById(R.id.rome);
		// Hidden; if shown, it opens mapPageAll with origin "side".
		romeButton.setVisibility(View.GONE);
		romeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				//sets the intent to bring up the map page
				Intent intent = new Intent(FloorplanSelector.this, mapPageAll.class);
				intent.putExtra("origin", "side");
				startActivity(intent);
				finish();

			

			}
		});
		// Hidden button that also opens the venue map
		metroButton = (ImageButton) findViewById(R.id.metro);
		// Hidden, and it opens the same venue.html as venueButton.
		metroButton.setVisibility(View.GONE);
		metroButton.setOnClickListener(new View.OnClickListener() {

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
	
	/**
	 * Back always opens insightApp and closes this screen instead of returning to the previous
	 * one.
	 */
	public void onBackPressed(){
		Intent intent = new Intent(this,insightApp.class);
		startActivity(intent);
		finish();
	}

}
