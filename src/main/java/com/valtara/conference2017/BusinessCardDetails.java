/*
 * Lets the user edit their own card details, store them together with a QR code of those details,
 * and scan other people's QR codes into saved contacts. onCreate loads the personal record, draws
 * its stored QR text if there is one and fills the visible inputs. The save button checks the
 * email, builds a caret-separated string, updates or inserts the personal record and redraws the
 * code. The scan button launches the ZBar scanner, and onActivityResult splits the scanned string
 * back into thirteen fields and inserts them as a new contact.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.StringTokenizer;

import net.sourceforge.zbar.Symbol;

import qr.encoder.QRCodeEncoder;

public class BusinessCardDetails extends Activity{
	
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
	
	TextView _positionLabel = null;
	TextView _departmentLabel = null;
	TextView _webLabel= null;
	TextView _twitterLabel= null;
	TextView _facebookLabel= null;
	TextView _aboutLabel = null;
	TextView _linkedinLabel = null;
    int check=0;
    private String LOG_TAG = "GenerateQRCode";
    String imageName = null;
    
    /**
     * Request code passed when the scanner is started; onActivityResult does not check it, so any
     * successful result is parsed as a card.
     */
    private static final int ZBAR_SCANNER_REQUEST = 0;
    private static final int ZBAR_QR_SCANNER_REQUEST = 1;
    ImageButton loginBackButton;
    ImageButton loginSendButton;
	ImageButton contactsButton;
	ImageButton qrReaderButton;
    SharedPreferences settings;
    /**
     * Receives what getContactID returns after a scanned contact is inserted.
     */
    String[] lastID;
    DataBaseHelperChecklist dbC;
	/**
	 * Thirteen slots filled by onActivityResult from a scanned string; slots the string does not
	 * reach stay null.
	 */
	String[] finalData;
	/**
	 * Personal record read in onCreate; slot 0 decides on save whether to update or insert, and
	 * slot 13 holds the stored QR text.
	 */
	String[] personalInfo;
	/**
	 * Encoder used by the update branch of the save button; onCreate and the insert branch use
	 * locals of the same name.
	 */
	QRCodeEncoder qrCodeEncoder;

	
	 @Override
	public void onCreate(Bundle savedinstancestate){
	
		 super.onCreate(savedinstancestate);
		 setContentView(R.layout.loginscreen);
		 
		 dbC = new DataBaseHelperChecklist(BusinessCardDetails.this, getString(R.string.dataPath));
		 dbC.openDataBase();
         // The helper is closed right after reading, so each later database step opens its own
         // helper.
         personalInfo = dbC.getPersonalInfo();
         dbC.close();
         
         // A code is drawn at start only when QR text was saved before; otherwise the image view
         // keeps what the layout gives it.
         if(personalInfo[13]!=null){
        	 // Size 190 is the default, and wider screens replace it: 900 pixels or more gives
        	 // 600, and 600 to 899 gives 400. A 720-pixel-wide display therefore gets 400, while a
        	 // 480-pixel one keeps 190.
        	 QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(personalInfo[13],
     				null,
     				"TEXT_TYPE",
     				BarcodeFormat.QR_CODE.toString(),
     				190);
        	 DisplayMetrics dm = new DisplayMetrics();
             getWindowManager().getDefaultDisplay().getMetrics(dm);
             if(dm.widthPixels>=900){
             	qrCodeEncoder = new QRCodeEncoder(personalInfo[13],
          				null,
          				"TEXT_TYPE",
          				BarcodeFormat.QR_CODE.toString(),
          				600);
             } else if(dm.widthPixels>=600){
             	qrCodeEncoder = new QRCodeEncoder(personalInfo[13],
          				null,
          				"TEXT_TYPE",
          				BarcodeFormat.QR_CODE.toString(),
          				400);
             }
     		try {
     			Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
     			ImageView myImage = (ImageView) findViewById(R.id.QRCode);
     			myImage.setImageBitmap(bitmap);

     		} catch (WriterException e) {
     			// An encoding failure only prints the stack trace, and the image is left
     			// unchanged.
     			e.printStackTrace();
     		}
         }
        
        
        
        _positionLabel = (TextView) findViewById(R.id.PositionLabel);
    	_departmentLabel = (TextView) findViewById(R.id.departmentLabel);
    	// The department, web, social and about labels and inputs are hidden; only name, company,
    	// position, email, phone and mobile are edited on this screen.
    	_departmentLabel.setVisibility(View.GONE);
    	_webLabel = (TextView) findViewById(R.id.WebLabel);
        _webLabel.setVisibility(View.GONE);
        _twitterLabel = (TextView) findViewById(R.id.TwitterLabel);
        _twitterLabel.setVisibility(View.GONE);
        _facebookLabel = (TextView) findViewById(R.id.FacebookLabel);
        _facebookLabel.setVisibility(View.GONE);
        _aboutLabel = (TextView) findViewById(R.id.AboutLabel);
        _aboutLabel.setVisibility(View.GONE);
        _linkedinLabel = (TextView) findViewById(R.id.LinkedInLabel);
        _linkedinLabel.setVisibility(View.GONE);
        
        
        mEditText_firstname = (EditText) findViewById(R.id.Firstname);
        // Slots 0 to 3 and 5 to 7 of the personal record feed the visible inputs, in the order the
        // save button writes them back.
        mEditText_firstname.setText(personalInfo[0]);
        mEditText_surname = (EditText) findViewById(R.id.surname);
        mEditText_surname.setText(personalInfo[1]);
        mEditText_company = (EditText) findViewById(R.id.company);
        mEditText_company.setText(personalInfo[2]);
        mEditText_position = (EditText) findViewById(R.id.position);
        mEditText_position.setText(personalInfo[3]);
        mEditText_department = (EditText) findViewById(R.id.department);
        mEditText_department.setVisibility(View.GONE);
        mEditText_email = (EditText) findViewById(R.id.email);
        mEditText_email.setText(personalInfo[5]);
        mEditText_phone = (EditText) findViewById(R.id.phone);
        mEditText_phone.setText(personalInfo[6]);
        mEditText_mobile = (EditText) findViewById(R.id.mobile);
        mEditText_mobile.setText(personalInfo[7]);
        mEditText_web = (EditText) findViewById(R.id.web);
        mEditText_web.setVisibility(View.GONE);
        mEditText_twitter = (EditText) findViewById(R.id.twitter);
        mEditText_twitter.setVisibility(View.GONE);
        mEditText_facebook = (EditText) findViewById(R.id.facebook);
        mEditText_facebook.setVisibility(View.GONE);
        mEditText_linkedin = (EditText) findViewById(R.id.linkedin);
        mEditText_linkedin.setVisibility(View.GONE);
        mEditText_about = (EditText) findViewById(R.id.about);
        mEditText_about.setVisibility(View.GONE);
        
		
      loginBackButton = (ImageButton) findViewById(R.id.backButton);
      loginBackButton.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
            	// Goes through the overridden onBackPressed, so this button and the system back
            	// key behave alike.
            	onBackPressed();   
              }
       });
      
      loginSendButton = (ImageButton) findViewById(R.id.saveQRbutton);
      loginSendButton.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
            	dbC = new DataBaseHelperChecklist(BusinessCardDetails.this, getString(R.string.dataPath));
         		dbC.openDataBase();
            	// The only check is that the email contains an "@"; otherwise a toast is shown and
            	// nothing is written.
            	if(mEditText_email.getText().toString().contains("@")){
            		String qrString = (mEditText_firstname.getText().toString()+
                			"^"+mEditText_surname.getText().toString()+
                			"^"+mEditText_company.getText().toString()+
                			"^"+mEditText_position.getText().toString()+
                			"^^"+mEditText_email.getText().toString()+
                			"^"+mEditText_phone.getText().toString()+
                			"^^^^^"+mEditText_mobile.getText().toString()+
                			"^NA");
            		// A non-null first name in the record loaded by onCreate means a personal row
            		// already exists, so it is updated; otherwise a new row is inserted.
            		if(personalInfo[0] != null){
             			// The update writes a single space for the hidden department, web, social
             			// and about columns and passes the new QR string last.
             			dbC.updatePersonalDetails(mEditText_firstname.getText().toString(), mEditText_surname.getText().toString(), mEditText_company.getText().toString(), mEditText_position.getText().toString(), " ", mEditText_email.getText().toString(), mEditText_phone.getText().toString(), mEditText_mobile.getText().toString(), " ", " ", " ", " ", " ", qrString);
            			Toast.makeText(BusinessCardDetails.this, "Your personal details and the QR code have been updated.", Toast.LENGTH_SHORT).show();
            			DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // Same size rule as onCreate (600 at 900 pixels or wider, 400 from 600,
                        // otherwise 190), applied here to the freshly built string.
                        if(dm.widthPixels>=900){
			            	qrCodeEncoder = new QRCodeEncoder(qrString,
			        				null,
			        				"TEXT_TYPE",
			        				BarcodeFormat.QR_CODE.toString(),
			        				600);
			             } else if(dm.widthPixels>=600){
			            	qrCodeEncoder = new QRCodeEncoder(qrString,
			        				null,
			        				"TEXT_TYPE",
			        				BarcodeFormat.QR_CODE.toString(),
			        				400);
			             } else {
            			qrCodeEncoder = new QRCodeEncoder(qrString,
          				null,
          				"TEXT_TYPE",
          				BarcodeFormat.QR_CODE.toString(),
          				190);
			             }
			            		try {
			            			Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
			            			ImageView myImage = (ImageView) findViewById(R.id.QRCode);
			            			myImage.setImageBitmap(bitmap);

			            		} catch (WriterException e) {
			            			e.printStackTrace();
			            		}
             		} else {
             			// Unlike the update, the insert passes the text of the hidden inputs,
             			// which onCreate never sets.
             			dbC.insertPersonalDetails(mEditText_firstname.getText().toString(), mEditText_surname.getText().toString(), mEditText_company.getText().toString(), mEditText_position.getText().toString(), mEditText_department.getText().toString(), mEditText_email.getText().toString(), mEditText_phone.getText().toString(), mEditText_mobile.getText().toString(), mEditText_web.getText().toString(), mEditText_twitter.getText().toString(), mEditText_facebook.getText().toString(), mEditText_linkedin.getText().toString(), mEditText_about.getText().toString(), qrString);
             			Toast.makeText(BusinessCardDetails.this, "Your personal details have been saved and the QR code generated.", Toast.LENGTH_SHORT).show();
             			DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // This local encoder shadows the field only in this branch; sizes follow
                        // the same width rule.
                        QRCodeEncoder qrCodeEncoder;
                        if(dm.widthPixels>=900){
			            	qrCodeEncoder = new QRCodeEncoder(qrString,
			        				null,
			        				"TEXT_TYPE",
			        				BarcodeFormat.QR_CODE.toString(),
			        				600);
			             } else if(dm.widthPixels>=600){
			            	qrCodeEncoder = new QRCodeEncoder(qrString,
			        				null,
			        				"TEXT_TYPE",
			        				BarcodeFormat.QR_CODE.toString(),
			        				400);
			             } else {
            			qrCodeEncoder = new QRCodeEncoder(qrString,
          				null,
          				"TEXT_TYPE",
          				BarcodeFormat.QR_CODE.toString(),
          				190);
			             }
            			try {
            				Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            				ImageView myImage = (ImageView) findViewById(R.id.QRCode);
            				myImage.setImageBitmap(bitmap);

            			} catch (WriterException e) {
            				e.printStackTrace();
            			}
             		}  
            		// Closes the helper opened at the top of this handler once the record and the
            		// code are written.
            		dbC.close();
            	} else {
            		Toast.makeText(BusinessCardDetails.this, "Please enter a valid email.", Toast.LENGTH_SHORT).show();
            	}
              }
       });
      
      contactsButton = (ImageButton) findViewById(R.id.viewcontactsButton);
      contactsButton.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
            	  Intent intent = new Intent(BusinessCardDetails.this, BusinessCardListing.class);
            	  startActivity(intent);
              }
       });
      
      
      qrReaderButton = (ImageButton) findViewById(R.id.qrreaderButton);
      qrReaderButton.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
            	  // The scanner is opened only when the device reports a camera; otherwise a toast
            	  // is shown.
            	  if(isCameraAvailable()) {
				         Intent intent = new Intent(BusinessCardDetails.this, ZBarScannerActivity.class);
				         // Restricts ZBar to QR symbols, so other barcode types are not returned.
				         intent.putExtra("SCAN_MODES", new int[]{Symbol.QRCODE});
				         startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
				      } else {
				         Toast.makeText(BusinessCardDetails.this, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
				      }
              }
       });
      
	 }
	 
		//for checking camera functionality
		public boolean isCameraAvailable() {
		  // FEATURE_CAMERA denotes a back-facing camera, which matches the toast text shown when
		  // it is absent.
		  PackageManager pm = getPackageManager();
		  return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		}

		@Override
	     public void onBackPressed() {
			// Starts the network activity and finishes this one, so this screen is removed from
			// the back stack.
			Intent intent = new Intent(this, network.class);
			startActivity(intent);
			finish();
	     }
		
		 @Override
		 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			  // Cancelled or failed scans are ignored; only a RESULT_OK result is parsed and
			  // saved.
			  if (resultCode == Activity.RESULT_OK) {
			      String result = data.getStringExtra("SCAN_RESULT");
			      // Delimiters are returned as tokens, so an empty field between two consecutive
			      // carets can be detected.
			      StringTokenizer stToken = new StringTokenizer(result, "^", true);
			      finalData = new String[13];
		            int i=0;
		            // Starts true, so a leading caret yields an empty first field.
		            boolean lastDelim=true;
		            while(stToken.hasMoreTokens()) {
		                String token=stToken.nextToken();
		                // Tokens after the 13th field are skipped, and a shorter string leaves the
		                // remaining slots null.
		                if(i<13){
		                    // A caret right after another caret, or at the start, becomes an empty
		                    // field; a caret after a value becomes null and is dropped. Tracing
		                    // "A^B^^C": A goes to slot 0, the first caret is dropped, B goes to
		                    // slot 1, the next caret is dropped, the following caret stores "" in
		                    // slot 2, and C goes to slot 3.
		                    if (token.equals("^")){
		                        if (lastDelim)
		                            token="";
		                        else
		                            token=null;
		                        lastDelim=true;
		                    } else {
		                        lastDelim=false;
		                    }
		                    if (token!=null)
		                        finalData[i++]=token;
		                }
		            } 
		            
		             dbC = new DataBaseHelperChecklist(BusinessCardDetails.this, getString(R.string.dataPath));
 	                dbC.openDataBase();
			      // Slot 11, where the save button puts the mobile number, is passed as the eighth
			      // argument and slot 7 as the twelfth; all other slots keep their position.
			      dbC.insertContact(finalData[0], finalData[1], finalData[2], finalData[3], finalData[4], finalData[5], finalData[6], finalData[11], finalData[8], finalData[9], finalData[10], finalData[7], finalData[12]);
			      lastID = dbC.getContactID();
			      dbC.close();
			      Toast.makeText(BusinessCardDetails.this, "The contact has been saved.", Toast.LENGTH_SHORT).show();
			  }
			}
}
