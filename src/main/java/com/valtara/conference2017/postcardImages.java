/*
 * Shows one speaker's profile: the "pageID" extra selects a row from the content database, whose
 * fields fill the name, header line, description and profile picture, and the logo button closes
 * the screen. The database is opened, read once and closed before any view is filled.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class postcardImages extends Activity {
	/**
	 * Static, so one array is shared by every instance of this activity and replaced on each
	 * onCreate.
	 */
	private static String[] checklist;
	int pageID;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcardimages);
		
		//LOAD SPEAKER DETAILS BASED ON PAGE ID
		Bundle extras 	= getIntent().getExtras();
		// The extra arrives as a decimal string, not an int; a missing or non-numeric value makes
		// this line throw.
		pageID 			= Integer.parseInt(extras.getString("pageID"));
		
		DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
		db.openDataBase();
		
		checklist = db.getSpeaker(pageID);
		
		db.close();
		
		TextView info 	= (TextView) findViewById(R.id.speakerName);
		TextView header	= (TextView) findViewById(R.id.jobTitle);
		TextView des 	= (TextView) findViewById(R.id.DescriptionInfo);
		
		info.setText(checklist[1]);
		des.setText(checklist[4]);
		// Joins fields 2 and 3 with a comma and space, so "Manager" and "Sales" show as "Manager,
		// Sales".
		header.setText(checklist[2] +", " + checklist[3]);

		// Field 6 is a file name appended directly to the dataPath string with no separator added.
		Drawable d = BitmapDrawable.createFromPath(this.getString(R.string.dataPath) + checklist[6]);		                            
		ImageButton imgB = (ImageButton) findViewById(R.id.profilepic);
		imgB.setImageDrawable(d);
		
		ImageButton logoButton	= (ImageButton) findViewById(R.id.logo);
    	logoButton.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
}
