package com.valtara.conference2017;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Shows the certificate-of-attendance text, taken from the welcome text stored in the database.
 */
public class CPD extends Activity{
	
	
	 @Override
	public void onCreate(Bundle savedinstancestate){
		 
		 super.onCreate(savedinstancestate);
		 setContentView(R.layout.info);
		 
		 String[] welcomeText = null; //initialise the data display (for the text)
		 DataBaseHelper db = new DataBaseHelper(CPD.this, getString(R.string.dataPath));
		  
		 db.openDataBase();
		 welcomeText = db.getWelcomeText(); //get the text displayed
		 db.close();
		 
		 TextView title = (TextView) findViewById(R.id.title); //set the title of the panel
	     title.setText("Certificate of attendance");
	     
	     TextView text = (TextView) findViewById(R.id.text); //display the text that was pulled from the database
	     // getWelcomeText() must return at least 11 entries; index 10 is the certificate text.
	     text.setText(welcomeText[10]);
	     
	     final ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
	        backButton.setOnClickListener(new OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    // Finishing returns to whichever screen started this one.
	                    finish();
	                }
	        });
	        
	        ImageButton contactButton = (ImageButton) findViewById(R.id.contactButton);
	        contactButton.setVisibility(View.GONE); //hide the contact button
	 }
}
