/*
 * Shows one saved contact as a business card and lets the user delete it. onCreate reads the
 * contactID extra, loads that contact's fields from the checklist database as a string array, and
 * copies chosen slots of that array into labels. The web, social and about labels are filled but
 * hidden. The back and delete buttons both start BusinessCardListing; delete first removes the row
 * for the same contactID.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class BusinessCard extends Activity{
	
	TextView mTextView_name = null;
	TextView mTextView_company = null;
	TextView mTextView_positionLabel = null;
	TextView mTextView_email = null;
	TextView mTextView_phoneLabel = null;
	TextView mTextView_mobileLabel = null;
	TextView mTextView_webLabel= null;
	TextView mTextView_twitter= null;
	TextView mTextView_facebook= null;
	TextView mTextView_linkedin= null;
	TextView mTextView_aboutLabel = null;

    /**
     * Static, so one array is shared by every instance of this class; each onCreate replaces it
     * with the contact being shown.
     */
    private static String[] contactDetails;
    /**
     * Set once in onCreate from the launching intent and reused by the delete handler, so both act
     * on the same contact.
     */
    int contactID;
    private DataBaseHelperChecklist db;

	
	 @Override
	public void onCreate(Bundle savedinstancestate){
		 
		 super.onCreate(savedinstancestate);
		 setContentView(R.layout.businesscard);
	
		 // Requires the intent to carry extras with a "contactID" int, as BusinessCardListing puts
		 // them; with no extras at all getExtras() returns null and this line throws, while a
		 // missing key with other extras present yields 0.
		 contactID = getIntent().getExtras().getInt("contactID");
		 
		 // The helper is opened, read once and closed before any view is filled, so the labels
		 // show a snapshot taken when the activity was created.
		 db = new DataBaseHelperChecklist(BusinessCard.this, getString(R.string.dataPath));
         db.openDataBase();
         contactDetails = db.getContacts(contactID);
         db.close();
		 
         mTextView_name = (TextView) findViewById(R.id.NameLabel);
         // Slots 0 and 1 are joined with one space, so {"Ann","Lee",...} shows "Ann Lee".
         mTextView_name.setText(contactDetails[0]+" "+contactDetails[1]);
         
         mTextView_company = (TextView) findViewById(R.id.CompanyLabel);
         mTextView_company.setText(contactDetails[2]);
         
         mTextView_positionLabel = (TextView) findViewById(R.id.PositionLabel);
         mTextView_positionLabel.setText(contactDetails[3]);
         
        mTextView_email = (TextView) findViewById(R.id.EmailLabel);
        // Slot 4 is not shown; the remaining labels use slots 5 to 12, each with a fixed prefix.
        mTextView_email.setText("Email: "+contactDetails[5]);
        
        mTextView_phoneLabel = (TextView) findViewById(R.id.PhoneLabel);
        mTextView_phoneLabel.setText("Phone: "+contactDetails[6]);
        
        mTextView_mobileLabel = (TextView) findViewById(R.id.MobileLabel);
        mTextView_mobileLabel.setText("Mobile: "+contactDetails[7]);
        
        mTextView_webLabel = (TextView) findViewById(R.id.WebLabel);
        mTextView_webLabel.setText("Web: "+contactDetails[8]);
        // This label and the twitter, facebook, linkedin and about labels below get their text but
        // are set GONE, so they take no space on screen.
        mTextView_webLabel.setVisibility(View.GONE);
        
        mTextView_twitter = (TextView) findViewById(R.id.TwitterLabel);
        mTextView_twitter.setText("Twitter: http://twitter.com/"+contactDetails[9]);
        mTextView_twitter.setVisibility(View.GONE);
        
        mTextView_facebook = (TextView) findViewById(R.id.FacebookLabel);
        mTextView_facebook.setText("Facebook: http://facebook.com/"+contactDetails[10]);
        mTextView_facebook.setVisibility(View.GONE);
         
        mTextView_linkedin = (TextView) findViewById(R.id.LinkedInLabel);
        mTextView_linkedin.setText("LinkedIn: http://linkedin.com/in/"+contactDetails[11]);
        mTextView_linkedin.setVisibility(View.GONE);
        
        mTextView_aboutLabel = (TextView) findViewById(R.id.AboutLabel);
        mTextView_aboutLabel.setText("About: \n\n "+contactDetails[12]);
        mTextView_aboutLabel.setVisibility(View.GONE);
        
	        
	        final ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
	        backButton.setOnClickListener(new OnClickListener() {
	                @Override
	                public void onClick(View v) {  
	                    Intent intent = new Intent(BusinessCard.this, BusinessCardListing.class);
                        startActivity(intent);
	                }
                });
	        
	         
	        final ImageButton deleteButton = (ImageButton) findViewById(R.id.deleteButton);
	        deleteButton.setOnClickListener(new OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	// Opens a new helper rather than reusing the one closed in onCreate,
	                	// deletes by the stored contactID, then closes it before navigating.
	                	db = new DataBaseHelperChecklist(BusinessCard.this, getString(R.string.dataPath));
	                    db.openDataBase();
	                    db.deleteContacts(contactID);
	                    db.close();
	                    Toast.makeText(BusinessCard.this, "The contact has been deleted.", Toast.LENGTH_SHORT).show();
	                    // The new BusinessCardListing rereads all contacts in its onCreate, so the
	                    // deleted one is no longer listed.
	                    Intent intent = new Intent(BusinessCard.this, BusinessCardListing.class);
	                    startActivity(intent);     
	                }
	         });
	        
	        
	     }
}
