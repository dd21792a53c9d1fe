package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class AtAGlance extends Activity {
	
	private ImageButton sunday;
	private ImageButton monday;
	private ImageButton tuesday;
	private ImageButton saturday;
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
		
		saturday = (ImageButton) findViewById(R.id.abstractdoc);
    	saturday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				DataBaseHelperNEW db = new DataBaseHelperNEW(AtAGlance.this, getString(R.string.dataPath));
	        	db.openDataBase();
	        	Intent previewMessage = new Intent(AtAGlance.this, whatsOn.class);
				previewMessage.putExtra("link", db.getMenuItemExternalURL(Integer.valueOf(18)));
				db.close();
				previewMessage.putExtra("id", "twitter");
			    startActivity(previewMessage);
				db.close();
			}
		});
		
		sunday = (ImageButton) findViewById(R.id.presentation);
    	sunday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				DataBaseHelperNEW db = new DataBaseHelperNEW(AtAGlance.this, getString(R.string.dataPath));
	        	db.openDataBase();
	        	Intent previewMessage = new Intent(AtAGlance.this, whatsOn.class);
				previewMessage.putExtra("link", db.getMenuItemExternalURL(Integer.valueOf(19)));
				db.close();
				previewMessage.putExtra("id", "twitter");
			    startActivity(previewMessage);
			    db.close();
			}
		});
		
		monday = (ImageButton) findViewById(R.id.guidelines);
		monday.setVisibility(View.GONE);
    	monday.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    	
			    	Intent intent = new Intent(AtAGlance.this,HolidayCountdown.class);
			    	intent.putExtra("orig", "brochure");
				    startActivity(intent);
					finish();
				}
			});
		
		tuesday = (ImageButton) findViewById(R.id.journal);
		tuesday.setVisibility(View.GONE);
		tuesday.setOnClickListener(new View.OnClickListener() {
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
	
	@Override
    public void onBackPressed(){
    	Intent intent = new Intent(this,insightApp.class);
		startActivity(intent);
		finish();
    }
	
}
