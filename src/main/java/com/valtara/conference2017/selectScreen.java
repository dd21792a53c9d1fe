/*
 * Lets the user sign in as a registered attendee by email or carry on as a guest. Both paths write
 * the "releaseInfo" preferences that other screens read for the user's email, name and colour, and
 * then open welcome.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class selectScreen extends Activity {
	
	SharedPreferences settings;
	DataBaseHelper db;
	
	EditText mEditText_email = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectscreen);
		
		db = new DataBaseHelper(this, getString(R.string.dataPath));
		
		mEditText_email = (EditText) findViewById(R.id.emailField);
	
	final ImageButton submitButton = (ImageButton) findViewById(R.id.submit);
	submitButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			db.openDataBase();	
			// The returned array holds colour at 0, name at 1 and email at 2, and a null email
			// marks an address that was not found.
			String[] info = db.getRegisteredUser(mEditText_email.getText().toString());	
			db.close();
            settings = getSharedPreferences("releaseInfo", 0);
	  		SharedPreferences.Editor prefEditor = settings.edit();
			
	  		if(info[2]!=null){
	  			prefEditor.putString("userEmail", info[2]);
	  	  		prefEditor.putString("userName", info[1]);
	  	  		prefEditor.putString("userColour", info[0]);
	  	  		// "yes" marks a registered user, and the register button below writes "no".
	  	  		prefEditor.putString("registeredUser", "yes");
	  	  		// commit writes synchronously, so the values are stored before welcome starts.
	  	  		prefEditor.commit();
	  	    	Intent intent = new Intent(selectScreen.this, welcome.class);
				// This screen is not finished, so back from welcome returns here.
				startActivity(intent);
	  		}else{
	  			Toast.makeText(selectScreen.this, "Please enter an already registered email address or use the register button below.", Toast.LENGTH_SHORT).show();
	  		}
		}		 
	});
	
	final ImageButton registerButton = (ImageButton) findViewById(R.id.register);
	registerButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			settings = getSharedPreferences("releaseInfo", 0);
	  		SharedPreferences.Editor prefEditor = settings.edit();
	  		
	  		// A guest gets fixed placeholder values in place of a database lookup.
	  		prefEditor.putString("userEmail", "info@eventapp.example");
	  		prefEditor.putString("userName", "guest");
	  		prefEditor.putString("userColour", "none");
	  		prefEditor.putString("registeredUser", "no");
	  		prefEditor.commit();
		
			Intent intent = new Intent(selectScreen.this, welcome.class);
			startActivity(intent);
		}		 
	});
}
}
