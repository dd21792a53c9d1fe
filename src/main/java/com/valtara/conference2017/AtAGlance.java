/*
 * A menu screen whose two visible buttons read an external URL for menu item 18 or 19 from the
 * DataBaseHelperNEW database and open it in whatsOn. The logo, the back button and the hardware
 * Back key all return to insightApp and finish this screen. Two more buttons are hidden on
 * creation but keep listeners that would open HolidayCountdown with an "orig" extra of "brochure"
 * or "journal".
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class AtAGlance extends Activity {
	
	private ImageButton presentationButton;
	private ImageButton guidelinesButton;
	private ImageButton journalButton;
	private ImageButton abstractButton;
	private ImageButton backButton;
	String identifier;
	String[][] info;
	SharedPreferences settings;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ataglance);
		
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
    	logoButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
			    	
			    	Intent intent = new Intent(AtAGlance.this,insightApp.class);
				    startActivity(intent);
					finish();
				}
			});
		
		abstractButton = (ImageButton) findViewById(R.id.abstractdoc);
    	abstractButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Opens the database, reads the URL for item 18 and closes it before starting
				// whatsOn; both link buttons send "twitter" as the id extra.
				DataBaseHelperNEW db = new DataBaseHelperNEW(AtAGlance.this, getString(R.string.dataPath));
	        	db.openDataBase();
	        	Intent previewMessage = new Intent(AtAGlance.this, whatsOn.class);
				previewMessage.putExtra("link", db.getMenuItemExternalURL(18));
				db.close();
				previewMessage.putExtra("id", "twitter");
			    startActivity(previewMessage);
				db.close();
			}
		});
		
		presentationButton = (ImageButton) findViewById(R.id.presentation);
    	presentationButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				DataBaseHelperNEW db = new DataBaseHelperNEW(AtAGlance.this, getString(R.string.dataPath));
	        	db.openDataBase();
	        	Intent previewMessage = new Intent(AtAGlance.this, whatsOn.class);
				// Same flow as the abstract button, but for menu item 19.
				previewMessage.putExtra("link", db.getMenuItemExternalURL(19));
				db.close();
				previewMessage.putExtra("id", "twitter");
			    startActivity(previewMessage);
			    db.close();
			}
		});
		
		guidelinesButton = (ImageButton) findViewById(R.id.guidelines);
		// GONE makes the button take no space and receive no taps, so this listener stays idle
		// until the visibility is changed.
		guidelinesButton.setVisibility(View.GONE);
    	guidelinesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    	
			    	Intent intent = new Intent(AtAGlance.this,HolidayCountdown.class);
			    	// The orig extra is what tells this button's launch ("brochure") apart from
			    	// the journal button's ("journal") on the same target screen.
			    	intent.putExtra("orig", "brochure");
				    startActivity(intent);
					finish();
				}
			});
		
		journalButton = (ImageButton) findViewById(R.id.journal);
		journalButton.setVisibility(View.GONE);
		journalButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    	
			    	Intent intent = new Intent(AtAGlance.this,HolidayCountdown.class);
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
	 * Back starts insightApp and finishes, matching the logo button, so this screen is not left on
	 * the back stack.
	 */
	@Override
    public void onBackPressed(){
    	Intent intent = new Intent(this,insightApp.class);
		startActivity(intent);
		finish();
    }
	
}
