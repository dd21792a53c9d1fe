/*
 * Lists the contacts saved in the local checklist database, adds new ones by scanning a QR code,
 * and posts all of them to a server. onCreate loads rows through GetSearchResults into the static
 * checklist array. The send dialog and sendContactsAsync later read that array, so the list must
 * be loaded before anything is sent. A scan comes back through onActivityResult, is split on "^"
 * into up to 14 fields and stored. The activity then restarts itself so the list is rebuilt from
 * the database. Tapping a row opens the business card screen for that contact's ID.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.zbar.android.scanner.ZBarConstants;
import com.dm.zbar.android.scanner.ZBarScannerActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import net.sourceforge.zbar.Symbol;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import qr.encoder.QRCodeEncoder;

public class ExhibitorListing extends ListActivity{
	
	private static final int ZBAR_QR_SCANNER_REQUEST = 1;
	/**
	 * Request code passed with the scanner intent; onActivityResult checks only resultCode, not
	 * this code.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 0;
	private ImageButton doneButton;
	EditText input;
	/**
	 * Rows from getExhibitors, one String array per contact, with the numeric contact ID in column
	 * 0. Static, filled in GetSearchResults and then read by the send button and the upload task.
	 */
	private static String[][] checklist;
	String[] listContent;
	ListView myList;
	SharedPreferences settings;
    /**
     * Fields of the most recent scan, sized to 14; slots with no matching field stay null.
     */
    String[] finalData;
    Integer num;
    private DataBaseHelperChecklist db;
    QRCodeEncoder qrCodeEncoder;
	private String LOG_TAG = "GenerateQRCode";
	String identifier;
	String imageName = null;
	DataBaseHelperChecklist dbC;
	String[] lastID;
	Boolean flag = false;
	
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitorlisting);
		TextView topic = (TextView)findViewById(R.id.HeadingLabel);
		topic.setText("Your saved leads:");
		TextView infoText = (TextView)findViewById(R.id.infoTextOne);
		infoText.setText("Please click on each item to view the details:");
        // Loading happens before the adapter is attached, and this same call fills checklist for
        // the send path.
        final ArrayList<BusinessCardListingSearch> search = GetSearchResults();
        ListView lv1 = (ListView) findViewById(android.R.id.list);
        lv1.setAdapter(new MyCustomBaseAdapter3(this, search));       
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {    
            // Items are the BusinessCardListingSearch objects built by GetSearchResults, so the
            // cast holds; only the contact ID is passed on to the detail screen.
            Object o = lv1.getItemAtPosition(position);
            BusinessCardListingSearch fullObject = (BusinessCardListingSearch)o;
          
            	Intent intent = new Intent(ExhibitorListing.this, ExhibitorBusinessCard.class);
            	intent.putExtra("contactID",fullObject.getContactID());
            	startActivity(intent);
            }
          });
        doneButton = (ImageButton)findViewById(R.id.backButton); 			
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {					
			   // Goes to insightApp and finishes, so this list is not left on the back stack.
			   Intent intent = new Intent(ExhibitorListing.this, insightApp.class);
			   startActivity(intent);
				finish();
			}
    	});
		ImageButton logoButton = (ImageButton)findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
				Intent intent = new Intent(ExhibitorListing.this, Info.class);
				startActivity(intent);
			}
    	});  
		ImageButton SendBT = (ImageButton)findViewById(R.id.send); 		
		SendBT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Test for connection
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		        if (cd.isConnectingToInternet()) {
		        	Boolean send = false;
		        	        	       
		        	// send ends up true exactly when checklist has at least one row, so an empty
		        	// database shows the toast instead of the email dialog.
		        	for (int i=0;i<checklist.length;i++){
		        		send = true;
		        	}	
		        	
		        	if (send){
			        	AlertDialog.Builder alert = new AlertDialog.Builder(ExhibitorListing.this); 
			    		alert.setTitle("Send Contacts"); 
			    		alert.setIcon(R.drawable.icon);
			    		alert.setMessage("Please enter the email you like to send your contacts to.");
			    	
			    	    // The EditText is kept in a field because sendContactsAsync reads the
			    	    // address from it after the dialog has closed.
			    	    input = new EditText(ExhibitorListing.this);
			    	    alert.setView(input);
			    		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
			    	    	      public void onClick(DialogInterface dialog, int whichButton) {   	    	    	    	  	    	    	  
			    	    		  	  // Only a "@" is checked: "a@b" is sent, while "ab" opens the
			    	    		  	  // error dialog and nothing is posted.
			    	    		  	  if (input.getText().toString().indexOf("@")!=-1){
			    	    		  		sendContacts();											
			    	    		  	  }else{						
			    								AlertDialog.Builder alert = new AlertDialog.Builder(ExhibitorListing.this); 
			    								alert.setTitle("Submission Error"); 
			    								alert.setIcon(R.drawable.icon);
			    								alert.setMessage("Please enter a valid email.");
			    								
			    								input = new EditText(ExhibitorListing.this);
			    								alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
			    							    	public void onClick(DialogInterface dialog, int whichButton) {}});
			    								alert.show();	
			    						}
			    	    	      }  
			    	    	});  
			    		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  
			    		  public void onClick(DialogInterface dialog, int whichButton) {}});
			    		 	
			    		alert.show();
		        	}else{
		        		Toast.makeText(ExhibitorListing.this, "Submission error - please scan contacts first.", Toast.LENGTH_SHORT).show();
		        	}   	    		  	
            	}else{
            		AlertDialog.Builder alert = new AlertDialog.Builder(ExhibitorListing.this); 
            		alert.setTitle("Submission Error"); 
            		alert.setIcon(R.drawable.icon);
            		alert.setMessage("You have no internet connection. Please try again later.");
            		
            		input = new EditText(ExhibitorListing.this);
            		alert.setView(input);
            		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
        		    	public void onClick(DialogInterface dialog, int whichButton) {}});
            		alert.show();
            	}
			}
    	});
		ImageButton qrReaderButton = (ImageButton)findViewById(R.id.qrreaderButton);
		qrReaderButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Check if rear facing camera available:
				if (isCameraAvailable()) {
					Intent intent = new Intent(ExhibitorListing.this, ZBarScannerActivity.class);
					// Restricts the scanner to QR codes; the scanned text arrives in
					// onActivityResult.
					int[] formats = {Symbol.QRCODE};
					intent.putExtra("SCAN_MODES", formats);
					startActivityForResult(intent, ZBAR_SCANNER_REQUEST);
				} else {
					Toast.makeText(ExhibitorListing.this, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
				}
			}
    	});	
		}

	private void sendContacts(){
		
		// The target URL comes from string resources; the POST runs off the main thread in
		// sendContactsAsync.
		String url = getString(R.string.exhibitorURL);
		new sendContactsAsync().execute(url);
	}

	public boolean isCameraAvailable() {
		return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled scan returns without touching the database or the screen.
		if (resultCode == RESULT_OK) {
			String tempresult = data.getStringExtra(ZBarConstants.SCAN_RESULT); //Get the result from the scan			
			// Delimiters are returned as tokens so that empty fields between them can be detected.
			StringTokenizer stToken = new StringTokenizer(tempresult, "^", true);
			String[] ss = new String[stToken.countTokens()];	
				
				finalData = new String[14];
				
				// Split on "^", keeping empty fields between consecutive delimiters
				boolean withinTokens = true;
		        int n = 0;
		        while (stToken.hasMoreTokens()) {
		          String token = stToken.nextToken();
		          if (token.equals("^")) {
		            // A "^" at the start or right after another "^" marks an empty field and
		            // yields ""; a "^" after a value only closes it and yields null, which is
		            // skipped. Example: "A^^B" gives tokens A, ^, ^, B and stores A, "", B.
		            token = withinTokens ? "" : null;
		            withinTokens = true;
		          } else {
		            withinTokens = false;
		          }
		          // Fields past the fourteenth are dropped, and a trailing "^" adds nothing.
		          if (token != null && n < finalData.length) {
		            finalData[n] = token;
		            n++;
		          }
		        }
		
			
			  dbC = new DataBaseHelperChecklist(this,getString(R.string.dataPath));
			  dbC.openDataBase();			  		  
			  // Arguments follow insertExhibitor's parameter order, not field order: slot 7 goes
			  // after slot 10, slot 11 after slot 12, and slot 13 is not passed. Fields missing
			  // from a short code are inserted as null.
			  dbC.insertExhibitor(finalData[0],finalData[1],finalData[2],finalData[3],finalData[4],finalData[5],finalData[6],finalData[8],finalData[9],finalData[10],finalData[7],finalData[12],finalData[11]);
			  lastID = dbC.getExhibitorID(); 
			  dbC.close();		
			  
						  
		    Toast.makeText(this, "The contact has been saved.", Toast.LENGTH_SHORT).show();			    
	        // Restarting this activity rebuilds the list and checklist from the database, so the
	        // new contact appears.
	        Intent intent = new Intent(ExhibitorListing.this, ExhibitorListing.class);
	        startActivity(intent);
			finish();
						
		}
	}
	

	private ArrayList<BusinessCardListingSearch> GetSearchResults(){
		ArrayList<BusinessCardListingSearch> results = new ArrayList<BusinessCardListingSearch>();
         
		BusinessCardListingSearch sr1 = new BusinessCardListingSearch();
		
		  // The database is open only for this one query; everything after it works on the
		  // returned array.
		  db = new DataBaseHelperChecklist(this,getString(R.string.dataPath));
		  db.openDataBase();			  
		  checklist = db.getExhibitors();		  
		  db.close();	
	       	     	  
     	for (int r=0;r<checklist.length;r++){     		
     		// Only rows with an ID are filled in; Integer.parseInt throws NumberFormatException if
     		// column 0 is not numeric.
     		if (checklist[r][0]!=null){
	     		sr1.setContactID(Integer.parseInt(checklist[r][0]));
	     		// Column 2 comes first: columns "Anna" and "Smith" in 1 and 2 show as "Smith,
	     		// Anna".
	     		sr1.setName(checklist[r][2]+", "+checklist[r][1]);     		
	     		sr1.setCompany(checklist[r][3]);
	     		sr1.setPosition(checklist[r][3]);     		
	     		}
     		results.add(sr1);
     		// A fresh object for each row keeps list entries from sharing state.
     		sr1 = new BusinessCardListingSearch();
     	}
     	return results;
     	
	 }

	class sendContactsAsync extends AsyncTask<String, String, String> {   	
		
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        
	    }
	
		@Override 
	    protected String doInBackground(String... aurl) {
			
			// Runs on a worker thread and reads checklist as it was last loaded in onCreate.
			HttpClient hc=new DefaultHttpClient(); 
			HttpPost postMethod=new HttpPost(aurl[0]);
						
			//Build together string for contacts			
			String notesConcat = "|";
			for (int i=0;i<checklist.length;i++){
				if (checklist[i][0] != null){
					String newItem = checklist[i][1]+"^"+checklist[i][2]+"^"+checklist[i][3]+"^"+checklist[i][9]+"^"+checklist[i][7]+"^"+checklist[i][6]+"^"+checklist[i][8]+"|";
					notesConcat = notesConcat + newItem;
				}	
			}			
				
			List<BasicNameValuePair> nameValuePairs=new ArrayList<BasicNameValuePair>(3);						
			// The address is read from the dialog's EditText at the moment the task runs.
			nameValuePairs.add(new BasicNameValuePair("email",input.getText().toString()));				
			nameValuePairs.add(new BasicNameValuePair("AppID","YOUR_APP_ID"));
			nameValuePairs.add(new BasicNameValuePair("contacts",notesConcat));															
		
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
						
				// hitting the url through execute method and hc is DefaultHttpClient              
				if (hc.execute(postMethod).getStatusLine().getStatusCode() != 200) return null; // the server did not take it
				return "success";
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}   
			// Reached when encoding or the request throws; onPostExecute reports this the same way
			// as a rejected status.
			return null; 
		}
		
		// This method works on the main thread and publishes the result	
	    @Override
	    protected void onPostExecute(String result) {
	    	// null covers both a non-200 reply and an exception; the user can retry with the send
	    	// button.
	    	if (result == null) {
	    		Toast.makeText(ExhibitorListing.this, "There was a problem submitting your contacts. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	Toast.makeText(ExhibitorListing.this, "Your Contacts have been successfully submitted.", Toast.LENGTH_SHORT).show();
	    }
	} 

}
