/*
 * Shows one stored exhibitor contact and lets the user edit, save or delete it. On creation it
 * loads the record whose ID arrives in the "contactID" extra and fills the name, company, email,
 * phone, mobile and about fields. Position and department are filled but hidden, and the web and
 * social fields stay hidden and empty. Two buttons save the edits after a simple email check,
 * delete removes the record and returns to ExhibitorListing, and touching outside a field hides
 * the keyboard. onActivityResult splits a "^"-separated scan result into thirteen values and
 * inserts them as a new exhibitor.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.StringTokenizer;

import qr.encoder.QRCodeEncoder;

public class ExhibitorBusinessCard extends Activity {

	EditText mEditText_firstname = null;
	EditText mEditText_surname = null;
	EditText mEditText_email = null;
	EditText mEditText_company = null;
	EditText mEditText_position = null;
	EditText mEditText_department = null;
	EditText mEditText_phone = null;
	EditText mEditText_mobile = null;
	EditText mEditText_web = null;
	EditText mEditText_twitter = null;
	EditText mEditText_facebook = null;
	EditText mEditText_linkedin = null;
	EditText mEditText_about = null;
	
	TextView  _positionLabel = null;
	TextView  _departmentLabel = null;
	TextView  _webLabel = null;
	TextView  _twitterLabel = null;
	TextView  _facebookLabel =  null;
	TextView  _aboutLabel = null;
	TextView  _linkedinLabel = null;
	
	ImageButton loginBackButton;
	ImageButton registerButton;
	ImageButton loginSendButton;
	ImageButton deleteButton;
	ImageButton contactsButton;

	EditText input;
	
	SharedPreferences settings;   

	String[] finalData;
	String[] personalInfo;
	String[] lastID;
	
	/**
	 * Record ID taken from the launching intent; the edit and delete actions all use it.
	 */
	Integer contactID;
    
	int check = 0;
	
	QRCodeEncoder qrCodeEncoder;
	private String LOG_TAG = "GenerateQRCode";
	private static final int ZBAR_SCANNER_REQUEST = 0;
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	
	String imageName = null;
	
	/**
	 * The helper is recreated and reopened for each database action, and each action closes it
	 * when done.
	 */
	DataBaseHelperChecklist dbC;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.exhibitordetails);

	   // The launching intent must carry extras; a missing "contactID" key yields 0.
	   contactID = getIntent().getExtras().getInt("contactID");
	   
	   dbC = new DataBaseHelperChecklist(ExhibitorBusinessCard.this, getString(R.string.dataPath));
	   dbC.openDataBase();
	   // Indices read later: 0 first name, 1 surname, 2 company, 3 position, 4 department, 5
	   // email, 6 phone, 7 mobile, 12 about. Indices 8 to 11 are not shown.
	   personalInfo = dbC.getExhibitorContact(contactID);
	   dbC.close();
	   
	   // Labels for the hidden fields are hidden too; the about label stays visible.
	   _positionLabel = (TextView)findViewById(R.id.PositionLabel);_positionLabel.setVisibility(View.GONE); 	   
	   _departmentLabel = (TextView)findViewById(R.id.departmentLabel);_departmentLabel.setVisibility(View.GONE);
	   _webLabel = (TextView)findViewById(R.id.WebLabel);_webLabel.setVisibility(View.GONE);
	   _twitterLabel = (TextView)findViewById(R.id.TwitterLabel);_twitterLabel.setVisibility(View.GONE);
	   _facebookLabel = (TextView)findViewById(R.id.FacebookLabel);_facebookLabel.setVisibility(View.GONE);
	   
	   _aboutLabel = (TextView)findViewById(R.id.AboutLabel);
	   _linkedinLabel = (TextView)findViewById(R.id.LinkedInLabel);_linkedinLabel.setVisibility(View.GONE);
	   
	   mEditText_firstname = (EditText)findViewById(R.id.Firstname);mEditText_firstname.setText(personalInfo[0]);
	   mEditText_surname = (EditText)findViewById(R.id.surname);mEditText_surname.setText(personalInfo[1]);
	   mEditText_company = (EditText)findViewById(R.id.company);mEditText_company.setText(personalInfo[2]);

	   // Position and department keep their loaded text while hidden.
	   mEditText_position = (EditText)findViewById(R.id.position);mEditText_position.setText(personalInfo[3]); mEditText_position.setVisibility(View.GONE);
	   mEditText_department = (EditText)findViewById(R.id.department);mEditText_department.setText(personalInfo[4]); mEditText_department.setVisibility(View.GONE);
	   
	   mEditText_email = (EditText)findViewById(R.id.email);mEditText_email.setText(personalInfo[5]);
	   mEditText_phone = (EditText)findViewById(R.id.phone);mEditText_phone.setText(personalInfo[6]);
	   mEditText_mobile = (EditText)findViewById(R.id.mobile);mEditText_mobile.setText(personalInfo[7]);

	   // These fields are neither filled nor shown.
	   mEditText_web = (EditText)findViewById(R.id.web); mEditText_web.setVisibility(View.GONE);
	   mEditText_twitter = (EditText)findViewById(R.id.twitter); mEditText_twitter.setVisibility(View.GONE);
	   mEditText_facebook = (EditText)findViewById(R.id.facebook); mEditText_facebook.setVisibility(View.GONE);
	   mEditText_linkedin = (EditText)findViewById(R.id.linkedin); mEditText_linkedin.setVisibility(View.GONE);
	   
	   mEditText_about = (EditText)findViewById(R.id.about);mEditText_about.setText(personalInfo[12]);
	   
	   loginBackButton = (ImageButton)findViewById(R.id.backButton);
	   loginBackButton.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			Intent intent = new Intent(ExhibitorBusinessCard.this, ExhibitorListing.class);
			startActivity(intent);
			ExhibitorBusinessCard.this.finish();
		}    		  
	   });
	   
	   deleteButton = (ImageButton)findViewById(R.id.deleteButton);
	   deleteButton.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			
			dbC = new DataBaseHelperChecklist(ExhibitorBusinessCard.this, getString(R.string.dataPath));
			dbC.openDataBase();
			// Removes the record by ID, then returns to the listing and closes this screen so the
			// deleted card cannot be reopened with Back.
			dbC.deleteExhibtor(contactID);
			dbC.close();
			
			Intent intent = new Intent(ExhibitorBusinessCard.this, ExhibitorListing.class);
			startActivity(intent);
			ExhibitorBusinessCard.this.finish();
		}     		  
	   });
	   
	   ImageButton logoButton = (ImageButton)findViewById(R.id.logo);
	   logoButton.setOnClickListener(new View.OnClickListener()
	   {
		public void onClick(View v)
		{
			// Info is opened without finishing, so Back returns to this card.
			Intent intent = new Intent(ExhibitorBusinessCard.this, Info.class);
			startActivity(intent);
		}
	   });
	   
	   ImageButton saveButton = (ImageButton)findViewById(R.id.save);
	   saveButton.setOnClickListener(new View.OnClickListener()
	   {
		public void onClick(View v)
		{
			dbC = new DataBaseHelperChecklist(ExhibitorBusinessCard.this, getString(R.string.dataPath));
		    dbC.openDataBase();

			// If email is invalid, display message and do not allow to save
			if (mEditText_email.getText().toString().contains("@")){
			
			String finalDataQR = mEditText_firstname.getText().toString() + 
					"^" + mEditText_surname.getText().toString() +
					"^" + mEditText_company.getText().toString() +
					"^" + mEditText_department.getText().toString() +
					"^" + "" + 
					"^" + mEditText_email.getText().toString() +
					"^" + mEditText_phone.getText().toString() +
					"^" + mEditText_mobile.getText().toString() +
					"^" + "" +
					"^" + "" +
					"^" + "" +
					"^" + mEditText_about.getText().toString() +
					"^" + "NA";
			
					// The update runs only when the loaded record had a first name. The fields not
					// editable here are passed as fixed empty or single-space strings, so they are
					// overwritten on every save.
					if (personalInfo[0] != null){				
						dbC.updateExhibitor(contactID, mEditText_firstname.getText().toString(), mEditText_surname.getText().toString(), 
								mEditText_company.getText().toString(), "", "", mEditText_email.getText().toString(), mEditText_phone.getText().toString(), 
								mEditText_mobile.getText().toString(), " ", " ", " ", "", mEditText_about.getText().toString(), "");
					
					Toast.makeText(ExhibitorBusinessCard.this, "The details have been updated.",   Toast.LENGTH_SHORT).show();
					}
			
			dbC.close(); 
			} else {
				Toast.makeText(ExhibitorBusinessCard.this, "Please enter a valid email.",   Toast.LENGTH_SHORT).show();	
			}
		}
	   });
	   
	   // Only allow to save the details if an email is present
	   loginSendButton = (ImageButton)findViewById(R.id.saveQRbutton);
	   loginSendButton.setOnClickListener(new View.OnClickListener()
	   {
		public void onClick(View v)
		{
			dbC = new DataBaseHelperChecklist(ExhibitorBusinessCard.this, getString(R.string.dataPath));
		    dbC.openDataBase();
		
			// Same check and update as the save button, so either button stores the edits.
			if (mEditText_email.getText().toString().contains("@")){
				
				String finalDataQR = mEditText_firstname.getText().toString() + 
						"^" + mEditText_surname.getText().toString() +
						"^" + mEditText_company.getText().toString() +
						"^" + mEditText_department.getText().toString() +
						"^" + "" + 
						"^" + mEditText_email.getText().toString() +
						"^" + mEditText_phone.getText().toString() +
						"^" + mEditText_mobile.getText().toString() +
						"^" + "" +
						"^" + "" +
						"^" + "" +
						"^" + mEditText_about.getText().toString() +
						"^" + "NA";
				
				
						if (personalInfo[0] != null){						
							dbC.updateExhibitor(contactID, mEditText_firstname.getText().toString(), mEditText_surname.getText().toString(), 
									mEditText_company.getText().toString(), "", "", mEditText_email.getText().toString(), mEditText_phone.getText().toString(), 
									mEditText_mobile.getText().toString(), " ", " ", " ", "", mEditText_about.getText().toString(), "");

						Toast.makeText(ExhibitorBusinessCard.this, "The details have been updated.",   Toast.LENGTH_SHORT).show();
						}
			dbC.close();
			}
			else {
				Toast.makeText(ExhibitorBusinessCard.this, "Please enter a valid email.",   Toast.LENGTH_SHORT).show();	
			} 
		}
	   });
	   
    }
    
	   /**
	    * Touches that no child view consumes hide the soft keyboard; returning true marks the
	    * event as handled.
	    */
	   @Override
	    public boolean onTouchEvent(MotionEvent event) {
		    InputMethodManager imm = (InputMethodManager)getSystemService(
		      Context.INPUT_METHOD_SERVICE);
		    View focused = getCurrentFocus();
		    if (focused != null) {
		    	imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		    }
		    return true;
		}
	
    	public boolean isCameraAvailable() {
 	     PackageManager pm = getPackageManager();
 	     // True only when the device reports a camera feature.
 	     return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	    } 
        
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        	// Any request code is accepted; only a successful result is parsed, and its
        	// "SCAN_RESULT" extra is read.
        	if (resultCode == RESULT_OK) { 
        		String result = intent.getStringExtra("SCAN_RESULT");
            	// With returnDelims true, each "^" arrives as its own token. That lets the loop
            	// tell empty fields apart from separators.
            	StringTokenizer stToken = new StringTokenizer(result, "^", true);
            	String[] ss = new String[stToken.countTokens()];
            	finalData = new String[13];
            	int index = 0;
            	// Starts true so a leading "^" records an empty first field.
            	boolean wasDelimiter = true;
            	while (stToken.hasMoreTokens()) {     
            		// Get the token
            		String token = stToken.nextToken();
            	    if (token.equals("^")) {
            	    	// A "^" that follows another "^" records an empty value, while a "^" after
            	    	// a value is only a separator. "A^^B" yields "A", "", "B"; a trailing
            	    	// empty field is not recorded.
            	    	if(wasDelimiter){
            	            token = "";
            	    	}
            	        else {
            	            token = null;
            	        }
            	        wasDelimiter = true;
            	    }
            	    else {
            	        wasDelimiter = false;
            	    }
            	    if (token != null) {
            	    	// Values fill finalData from index 0; slots past the last value stay null,
            	    	// and more than thirteen values would overrun the array.
            	    	finalData[index] = token;
            	        index++;
            	    }
            	}
            	
            // Add the contact in database
            	dbC = new DataBaseHelperChecklist(ExhibitorBusinessCard.this, getString(R.string.dataPath));
			   	dbC.openDataBase();
			   	// All thirteen slots are passed in order, nulls included, as one new exhibitor
			   	// row.
			   	dbC.insertExhibitor(finalData[0], finalData[1], finalData[2],finalData[3], finalData[4], finalData[5], finalData[6], finalData[7], finalData[8], finalData[9], finalData[10], finalData[11], finalData[12]);
			   	// The ID of the newly inserted exhibitor is fetched right after the insert, before
			   	// the database is closed.
			   	lastID = dbC.getExhibitorID();
			   	dbC.close();
			   	
        	   Toast.makeText(ExhibitorBusinessCard.this, "The contact has been saved.",   Toast.LENGTH_SHORT).show();
           }	
        } 
}
