package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/*
 * The Firms Activity displays buttons that lead to the delegates and the firm profiles by country.
 */
public class Firms extends Activity {

	private ImageButton backButton, delegatesButton, firmProfilesButton, guidelinesButton, journalButton;
	SharedPreferences settings;
	String identifier;
	String[][] info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firms); // sets the layout of the firms

		settings = getSharedPreferences("releaseInfo", 0);
		
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The logo goes to the home screen and closes this one so it is not left behind
				// it.
				Intent intent = new Intent(Firms.this, insightApp.class); 
				startActivity(intent);
				
				finish();
			}
		});

		// Button to access the delegates
		delegatesButton = (ImageButton) findViewById(R.id.abstractdoc);
		delegatesButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// keypad is reset to 0 and committed synchronously before the next screen starts,
				// so that screen sees the new value.
				SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("keypad", 0);
				prefEditor.commit();
				
				//sets the intent to bring up the delegates
				Intent intent = new Intent(Firms.this, NavigationFull.class);
				// parentID 4 with search 1 opens the delegates list with searching on.
				intent.putExtra("parentID", "4"); 
				intent.putExtra("backParent", "-1");
				intent.putExtra("title", "Delegates");
				
				//sets search flag to true
				intent.putExtra("search", 1);
				intent.putExtra("searchString", "");
				startActivity(intent);
				finish();

			}
		});
		
		// Button to access the firm profiles by country
		firmProfilesButton = (ImageButton) findViewById(R.id.presentation);
		firmProfilesButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("keypad", 0);
				prefEditor.commit();

				//sets the intent to bring up the firm profiles
				Intent intent = new Intent(Firms.this, NavigationFull.class);
				// parentID 5 with search 0 opens the firm profiles without searching.
				intent.putExtra("parentID",  "5");
				intent.putExtra("backParent", "-1");
				intent.putExtra("title", "Firm Profiles by Country");
				
				//sets search flag to false
				intent.putExtra("search", 0);
				intent.putExtra("searchString", "");
				startActivity(intent);
				finish();

			}
		});
		// Hidden button without an action
		guidelinesButton = (ImageButton) findViewById(R.id.guidelines);
		// Hidden, and its click does nothing.
		guidelinesButton.setVisibility(View.GONE);
		guidelinesButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});
		

		// Hidden button that opens the countdown
		journalButton = (ImageButton) findViewById(R.id.journal);
		// Hidden; if shown, it opens HolidayCountdown with orig "journal".
		journalButton.setVisibility(View.GONE);
		journalButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Firms.this, HolidayCountdown.class);
				intent.putExtra("orig", "journal");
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
	 * Back always opens insightApp and closes this screen, rather than returning to whatever
	 * started it.
	 */
	public void onBackPressed(){
		Intent intent = new Intent(this,insightApp.class);
		startActivity(intent);
		finish();
	}

}
