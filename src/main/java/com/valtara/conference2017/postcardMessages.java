/*
 * Collects the text for a postcard. Name, job title and message are prefilled from the stored
 * profile whose id is saved under "bcID" in the "releaseInfo" preferences. On send, the edited
 * text, plus the image and "amended" flag this screen received, go to postcardSent. Back, by
 * button or system key, opens ChatListing instead of returning to the previous screen.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

public class postcardMessages extends Activity {
	EditText 					mEditText_message, mEditText_name, mEditText_jobtitle, mEditText_company;
	Spinner						category;
	String 						edit, imageToTake;
	public Integer 				amended;
	SharedPreferences settings;
	private String[]			info;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcardmessages);
		
		mEditText_message 	= (EditText) 	findViewById(R.id.message);
		edit 				= null;
		mEditText_name 		= (EditText)	findViewById(R.id.name);
		mEditText_jobtitle 	= (EditText)	findViewById(R.id.jobtitle);
		imageToTake 		= null;
		info				= null;
		
		//READ IN PROFILE INFO
		settings 	= getSharedPreferences("releaseInfo", 0);
		
		DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
		db.openDataBase();
		
		// With no saved "bcID" the lookup uses id 0; the returned array needs at least four
		// non-null entries, since each is read below.
		info = db.getProfile(settings.getInt("bcID", 0));
		
		db.close();
		
		//READ IN THE INCOMMING INFORMATION
		Bundle extras	= getIntent().getExtras();
		// getInt gives 0 when the key is missing; postcardSent decodes the image as a direct path
		// only when this is 1, and otherwise looks it up under dataPath.
		amended 		= extras.getInt("amended");
		imageToTake 	= extras.getString("selectedImage");
		
    	// Empty profile fields leave the layout's default text in place; a non-empty first field
    	// writes fields 0 and 1 joined by a space.
    	if(info[0].length() > 0)
    	{
    		mEditText_name.setText(info[0] + " " + info[1]);
    	}
    	if(info[2].length() > 0)
    	{
    		mEditText_jobtitle.setText(info[2]);
    	}
    	if(info[3].length() > 0)
    	{
    		mEditText_message.setText(info[3]);
    	}
		
    	ImageButton backButton	= (ImageButton) findViewById(R.id.backButton);
    	backButton.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
    	
    	ImageButton sendButton	= (ImageButton) findViewById(R.id.sendbutton);
    	sendButton.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				Intent intent = new Intent(postcardMessages.this, postcardSent.class);
				
				intent.putExtra("name", mEditText_name.getText().toString());
  				intent.putExtra("job", mEditText_jobtitle.getText().toString());
  				intent.putExtra("bio", mEditText_message.getText().toString());
  				// The category sent to postcardSent is always an empty string.
  				intent.putExtra("type", "");
  				intent.putExtra("amended", amended);
				
				intent.putExtra("selectedImage", imageToTake);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() 
	{
		Intent intent = new Intent(this, ChatListing.class);
		intent.putExtra("search", "0");
		intent.putExtra("searchResult", "");
		startActivity(intent);
		finish();
		return;
	}
}
