package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

// ================================================ //
//                                                  //
//          Network Page Activity                   //
//                                                  //
// ================================================ //

public class network extends Activity {
	
	String[] welcomeText;							// Holds welcome text from database
	private ImageButton chatButton;
	SharedPreferences settings;
	private ImageButton bcButton;
	private ImageButton backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setting content view
		setContentView(R.layout.network);
		
		// Get the release settings
		settings = getSharedPreferences("releaseInfo", 0);
		
		// Open database and get welcome info
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath) );  
		// Opened just for this one query and closed straight after, so no handle outlives
		// onCreate.
		db.openDataBase(); 
		// The event ID comes from the "releaseInfo" preferences and is 1 when the key has never
		// been written.
		welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1)); 
		db.close();
		
		// When the chat button is clicked
		chatButton = (ImageButton) findViewById(R.id.chat);
		chatButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(network.this, ChatListing.class);
				intent.putExtra("search", "0");
				intent.putExtra("searchResult", "");
				startActivity(intent);
				// finish() drops this page from the back stack, so Back from the chat listing does
				// not return here.
				finish();
			}
		});
		
		// When the business card button is clicked
		bcButton = (ImageButton) findViewById(R.id.comment);
		bcButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent previewMessage = new Intent(network.this, BusinessCardDetails.class);
				startActivity(previewMessage);
				finish();
				}
		});
		
		// When the twitter button is clicked
		ImageButton twitterButton = (ImageButton) findViewById(R.id.twitter);
		// Hidden, so this listener takes effect only if the button is shown again.
		twitterButton.setVisibility(View.GONE);
		twitterButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				DataBaseHelperNEW db = new DataBaseHelperNEW(getParent(), getString(R.string.dataPath) );  
				db.openDataBase();
				SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
				SharedPreferences.Editor prefEditor = settings.edit();
				// commit() writes synchronously, so "tweet" is already 0 when the next page
				// starts.
				prefEditor.putInt("tweet", 0);
				prefEditor.commit();

				// Setup the intent to start page section
				Intent intent = new Intent(network.this, whatsOn.class);
				intent.putExtra("id", "twitter");
				// The link is read while the database is open; close comes only after this lookup.
				intent.putExtra("link", db.getMenuItemExternalURL( 15 ));
				startActivity(intent);
				db.close();
			}
		});
		
		// When the facebook button is clicked
		ImageButton facebookButton = (ImageButton) findViewById(R.id.facebook);
		facebookButton.setVisibility(View.GONE);
		facebookButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Open database
				DataBaseHelperNEW db = new DataBaseHelperNEW(getParent(), getString(R.string.dataPath) );  
				db.openDataBase();
				
				SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("tweet", 0);
				prefEditor.commit();

				// Setup the intent to start page section
				Intent intent = new Intent(network.this, whatsOn.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link", db.getMenuItemExternalURL( 16 ));
				startActivity(intent);
				db.close();
			}
		});
		
		// When the linkedin button is clicked
		ImageButton linkedInButton = (ImageButton) findViewById(R.id.linkedin);
		linkedInButton.setVisibility(View.GONE);
		linkedInButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Open database
				DataBaseHelperNEW db = new DataBaseHelperNEW(getParent(), getString(R.string.dataPath) );  
				db.openDataBase();
				
				SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("tweet", 0);
				prefEditor.commit();

				// Setup the intent to start page section
				Intent intent = new Intent(network.this, whatsOn.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link", db.getMenuItemExternalURL( 17 ));
				startActivity(intent);
				db.close();
			}
		});
		
		// Return to the main menu when the Logo button is pressed
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(network.this, insightApp.class);
				startActivity(intent);
				finish();
			}
		});
		
		// Go back when the back button is pressed
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Routed through onBackPressed so the on-screen and hardware back buttons behave
				// the same.
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
        // Back always opens the main menu and finishes this page instead of returning to whatever
        // started it.
        Intent intent = new Intent(this, insightApp.class);
	    startActivity(intent);
	    finish();
	}

}
