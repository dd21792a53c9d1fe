package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/*
 * The fringe at a glance displays overviews of the agenda or the fringe events for each day
 */
public class FringeAtAGlance extends Activity {

	private ImageButton backButton, saturday, sunday, monday;
	SharedPreferences settings;
	String identifier;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fringeataglance); // sets the layout of the fringeataglance

		// The launching intent must carry a "glance" extra; without it, getExtras() or the
		// equals() calls below throw. Any value other than "fringe" opens the agenda versions.
		identifier = getIntent().getExtras().getString("glance");

		// Button to access the overview of saturday
		saturday = (ImageButton) findViewById(R.id.saturday);
		saturday.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// open up the zoomable overview of the fringe or agenda
				Intent intent = new Intent(FringeAtAGlance.this, zoomView.class);
				
				if(identifier.equals("fringe")){
					intent.putExtra("id", "saturday_fringe");
				}
				else{
					intent.putExtra("id", "saturday_agenda");
				}
				// There is no finish() here, so going back from the overview returns to this
				// screen.
				startActivity(intent);
			}
		});
		
		// Button to access the overview of sunday
		sunday = (ImageButton) findViewById(R.id.sunday);
		sunday.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// open up the zoomable overview of the fringe or agenda
				Intent intent = new Intent(FringeAtAGlance.this, zoomView.class);
				if(identifier.equals("fringe")){
					intent.putExtra("id", "sunday_fringe");
				}
				else{
					intent.putExtra("id", "sunday_agenda");
				}
				startActivity(intent);

			}
		});
		
		// Button to access the overview of monday
		monday = (ImageButton) findViewById(R.id.monday);
		monday.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// open up the zoomable overview of the fringe or agenda
				Intent intent = new Intent(FringeAtAGlance.this, zoomView.class);
				if(identifier.equals("fringe")){
					intent.putExtra("id", "monday_fringe");
				}
				else{
					intent.putExtra("id", "monday_agenda");
				}
				startActivity(intent);

			}
		});

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only closes this screen, returning to whatever opened it.
				finish();
			}
		});
	}

}
