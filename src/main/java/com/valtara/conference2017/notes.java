/*
 * Shows the user's saved notes as a sectioned list and lets them edit, delete, add or email them.
 * GetSearchResults loads every note into the static checklist array and builds the rows, placing a
 * header row before the first note of each kind: conference page, document or general. Tapping a
 * note row offers Edit or Delete, and Delete restarts this activity so the list is rebuilt. The
 * Send button asks for an email address and posts all notes in one form request through
 * sendNotesAsync, which reads the same checklist array and the input field.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

// ================================================ //
//                                                  //
//          Notes Page Activity                   //
//                                                  //
// ================================================ //

public class notes extends ListActivity {
	
	/**
	 * Note rows from DataBaseHelperChecklist.getNotes(): column 0 is the page ID (positive for a
	 * conference page, negative for a document), column 1 the note ID and column 2 the note text.
	 * GetSearchResults fills it, and the Send handler and sendNotesAsync read it.
	 */
	private static String[][] checklist;
	private DataBaseHelperChecklist db;
	
	Integer num;
	/**
	 * Kept in a field because the Edit and Delete dialog callbacks run after onItemClick has
	 * returned.
	 */
	Integer checklistID;					// Checklist ID of the selected note
	
	private ImageButton noteButton;
	private ImageButton doneButton;
	private ImageButton submitButton;
	
	TextView HeadingLabel;
	TextView HeadingInfo;
	
	String notes_2;
	String email;
	
	/**
	 * The EditText in the email dialog. sendNotesAsync reads its text on the background thread, so
	 * it must still hold the dialog's EditText when sendNotes is called.
	 */
	EditText input;
	boolean send;
	
	Boolean flag = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notechecklistfirst);
		
		// Setup heading labels
		this.HeadingLabel = (TextView) findViewById(R.id.HeadingLabel);
		HeadingLabel.setText("My Notes");
		this.HeadingInfo = (TextView) findViewById(R.id.infoTextOne);
		HeadingInfo.setText("Notes can be added from within the programme section in the app or whilst viewing an abstract. Once added they will appear in this section. Using the button below you can also write and save a general note. You also have the option to email your notes by pressing the Send button.");
		
		// Building the list here also loads checklist, which the Send button depends on later.
		final ArrayList<NotesSearchResults> notesSearchResults = GetSearchResults();
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new NotesCustomBaseAdapter(this, notesSearchResults));
		lv1.setOnItemClickListener(new OnItemClickListener()
		{
		@Override
		public void onItemClick(AdapterView<?> a, View v,int position, long id)
		{
			final Object o = lv1.getItemAtPosition(position);
			NotesSearchResults fullObject = (NotesSearchResults)o;	
			checklistID = fullObject.getChecklistID();
			
			// Header rows carry page IDs -3000, -3001 and -3002, so this test filters them out and
			// tapping a header does nothing.
			if (fullObject.getPageID() > -3000 ) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(notes.this);
				builder.setMessage( "You can either choose edit or delete it." );
				builder.setTitle( "Notes Options" );
	    		builder.setIcon(R.drawable.icon);
	    		builder.setPositiveButton( "Edit",
	    				new DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog,int whichButton) {
	    						
	    						// Opens the note editor on this note, passing its ID as a string
	    						// with edit set to "yes".
	    						Intent intent = new Intent(notes.this, postcardText.class);
	    						intent.putExtra("pageID", "0");
	    			    		intent.putExtra("edit", "yes");
	    			    		intent.putExtra("origin", "Notes");
	    			    		intent.putExtra("noteID", checklistID.toString());
	    			    		startActivity(intent);
	    			    		        						
						}
	    				});
	    		builder.setNeutralButton( "Delete",
	    				new DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog,int whichButton) {
								
	    						// Deletes the note, then starts a new notes activity so the list
	    						// is rebuilt from the database.
	    						DataBaseHelperChecklist db = new DataBaseHelperChecklist(notes.this, getString(R.string.dataPath) );  
	    						db.openDataBase();
								db.deleteNotes(checklistID);
								db.close();
								
								Intent intent = new Intent(notes.this, notes.class);
								startActivity(intent);
	    						
						}
	    				});
	    		builder.setNegativeButton( "Cancel",
	    				new DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog,int whichButton) {
	    						}
	    					});
	    		builder.show();
	    	
			}
		}
		});
		
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(notes.this, insightApp.class);
				startActivity(intent);
				finish();
			}
		});
		
		// Go back when the done button is pressed
		doneButton = (ImageButton) findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// When the note button is pressed, open the editor for a new general note
		noteButton = (ImageButton) findViewById(R.id.noteButton);
		noteButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(notes.this, postcardText.class);
				intent.putExtra("pageID", "0");
				intent.putExtra("edit", "no");
				intent.putExtra("noteID", "0");
	    		intent.putExtra("origin", "Notes");
				startActivity(intent);
			}
		});
		
		submitButton = (ImageButton) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				
				// If there is a connection
				if (cd.isConnectingToInternet() ) {
					
					// The loop sets send to true for any row, so send is true exactly when
					// checklist has at least one row; with none the toast below is shown.
					send = false;
					// Check whether there are any notes
					for (int i = 0; i < checklist.length; i++) {
							send = true;
					}

					// Check if the user has entered information
					if( send ) {
				    	AlertDialog.Builder alert = new AlertDialog.Builder(notes.this);
				    	alert.setTitle("Send Notes");
				    	alert.setIcon(R.drawable.icon);
			    		alert.setMessage("Please enter the email you like to send your notes to.");
			    		
			    		// Set an EditText view to get user input 
			    		input = new EditText(notes.this);
			    		alert.setView(input);
			    		
			    		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int whichButton) {
						    	
						    	// The only check is that the text contains "@": "a@b" is sent,
						    	// while "name" shows the error dialog.
						    	if (input.getText().toString().indexOf("@") != -1 ){
						    		sendNotes();
						    	} else {
						    			
					    			AlertDialog.Builder alert = new AlertDialog.Builder(notes.this);
							    	alert.setTitle("Submission Error");
							    	alert.setIcon(R.drawable.icon);
						    		alert.setMessage("Please enter a valid email.");
						    		
						    		input = new EditText(notes.this);
						    		
						    		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									    public void onClick(DialogInterface dialog, int whichButton) {
									    }});
						    		alert.show();
						    	}
						  }});
			    		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int whichButton) {
							    }});
			    		alert.show();
					} else {
	            		Toast.makeText(notes.this, "Submission error - please enter notes first.", Toast.LENGTH_SHORT).show();
					}
				} else {
		        	AlertDialog.Builder alert = new AlertDialog.Builder(notes.this);
			    	alert.setTitle("Submission Error");
			    	alert.setIcon(R.drawable.icon);
		    		alert.setMessage("You have no internet connection. Please try again later.");
		    		
		    		input = new EditText(notes.this);
		    		alert.setView(input);
		    		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int whichButton) {
					    }});
		    		alert.show();
				}
			}
		});
		
	}
	
	/**
	 * Posts every note to the notes URL passed as the first argument. doInBackground returns
	 * "success" only for an HTTP 200 reply, and null for any other status or an exception, and
	 * onPostExecute turns that into a success or failure toast.
	 */
	class sendNotesAsync extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {
			
			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(aurl[0]);
			
			// The string starts with "|" and each note adds "text^pageID|". For example, "Hello"
			// on page 12 and "Bye" on page -4 give "|Hello^12|Bye^-4|". Rows with a null page ID
			// are skipped.
			String notesConcat = "|";
			String newItem;
			
			// Join the notes as "text^pageID|"
			for( int i = 0; i < checklist.length; i++){
				if( checklist[i][0] != null ) {
					newItem = checklist[i][2]+"^"+checklist[i][0]+"|";
					notesConcat += newItem;
				}
			}
			
			// The capacity of 1 is only the initial size; three pairs are added.
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("Email", input.getText().toString()));		
			nameValuePairs.add(new BasicNameValuePair("AppID", "25"));
			nameValuePairs.add(new BasicNameValuePair("Notes", notesConcat));
			
			try {
				// Sends the three pairs as a form-encoded body.
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			    if (hc.execute(postMethod).getStatusLine().getStatusCode() != 200) return null; // the server did not take it
			    return "success";
			   
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached only after one of the exceptions above, so the user sees the failure toast.
			return null;
			}
		
		@Override
		protected void onPostExecute(String result) {
			
			// Print a toast to user to let them know their submission was successful
			if (result == null) {
				Toast.makeText(notes.this, "There was a problem submitting your notes. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(notes.this, "Your Notes have been successfully submitted.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Runs the upload off the UI thread with the address from the notesURL string resource.
	 */
	private void sendNotes() {
		// URL used to send the notes to the server
    	String url = getString(R.string.notesURL);

    	// Send data to the server via Async Task
    	new sendNotesAsync().execute(url);
	}
	
	/**
	 * Each note becomes a row, and the first note of each kind is preceded by a header row: "Notes
	 * on Conference" (-3000), "Notes on Documents" (-3001) or "General Notes" (-3002). A header is
	 * added the first time its flag is 0, and the flag is then set to 1. Kinds with no notes get
	 * their header appended after the loop, so a user with only general notes sees General, their
	 * notes, then the Documents and Conference headers.
	 */
	private ArrayList<NotesSearchResults> GetSearchResults() {
		ArrayList<NotesSearchResults> results = new ArrayList<NotesSearchResults>();
		NotesSearchResults sr1 = new NotesSearchResults();
		
		int AbsID = 0;
		int DocID = 0;
		int ConfID = 0;
		db = new DataBaseHelperChecklist(this, getString(R.string.dataPath) );  
		db.openDataBase();
	    
		// Replaces the static array, so later sends use this fresh copy.
		checklist = db.getNotes();
		for( int r = 0; r < checklist.length; r++ ) {
			if( checklist[r][0] != null && Integer.parseInt(checklist[r][0]) > 0 ) {
				if( ConfID == 0 ) {
					sr1.setPageID(-3000);
					sr1.setChecklistSession("");
					sr1.setChecklist("Notes on Conference");
					sr1.setChecklistID(-3000);
				    results.add(sr1);
				    sr1 = new NotesSearchResults();
					ConfID = 1;
				}
				sr1.setPageID( Integer.parseInt(checklist[r][0]) );
				
				// This local helper shadows the db field and is used only to look up the
				// conference page title.
				DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath) );  
				db.openDataBase();
				
				sr1.setChecklistSession(db.getPageTitle( Integer.parseInt(checklist[r][0]) )); 
				sr1.setChecklist(checklist[r][2]);
				sr1.setChecklistID( Integer.parseInt(checklist[r][1]) );
				
				db.close();
				
			    results.add(sr1);
			    sr1 = new NotesSearchResults();
			} else if( checklist[r][0] != null && Integer.parseInt(checklist[r][0]) < 0 ) {
				if( DocID == 0 ) {
					sr1.setPageID(-3001);
					sr1.setChecklistSession("");
					sr1.setChecklist("Notes on Documents");
					sr1.setChecklistID(-3001);
				    results.add(sr1);
				    sr1 = new NotesSearchResults();
					DocID = 1;
				}
				sr1.setPageID( Integer.parseInt(checklist[r][0]) );
								
				DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath) );  
				db.openDataBase();
				
				// Only the first element of the abstract result is shown as the session line.
				String [] resultAbstract = db.getAbstractTitle( Integer.parseInt(checklist[r][0]) );
				sr1.setChecklistSession(resultAbstract[0]); 
				sr1.setChecklist(checklist[r][2]);
				sr1.setChecklistID( Integer.parseInt(checklist[r][1]) );
				
				db.close();
				
			    results.add(sr1);
			    sr1 = new NotesSearchResults();
			} else {
				// Rows whose page ID is neither positive nor negative land here as general notes.
				if( AbsID == 0 ) {
					sr1.setPageID(-3002);
					sr1.setChecklistSession("");
					sr1.setChecklist("General Notes");
					sr1.setChecklistID(-3002);
				    results.add(sr1);
				    sr1 = new NotesSearchResults();
					AbsID = 1;
				}
				sr1.setPageID( Integer.parseInt(checklist[r][0]) );
				sr1.setChecklistSession("General Notes"); 
				sr1.setChecklist(checklist[r][2]);
				sr1.setChecklistID( Integer.parseInt(checklist[r][1]) );
				
				db.close();
				
			    results.add(sr1);
			    sr1 = new NotesSearchResults();
			}
		}
		// Empty categories are appended in the order General, Documents, Conference, after all the
		// note rows.
		if( AbsID == 0 ) {
			sr1.setPageID(-3002);
			sr1.setChecklistSession("");
			sr1.setChecklist("General Notes");
			sr1.setChecklistID(-3002);
		    results.add(sr1);
		    sr1 = new NotesSearchResults();
		}
		if( DocID == 0 ) {
			sr1.setPageID(-3001);
			sr1.setChecklistSession("");
			sr1.setChecklist("Notes on Documents");
			sr1.setChecklistID(-3001);
		    results.add(sr1);
		    sr1 = new NotesSearchResults();
		}
		if( ConfID == 0 ) {
			sr1.setPageID(-3000);
			sr1.setChecklistSession("");
			sr1.setChecklist("Notes on Conference");
			sr1.setChecklistID(-3000);
		    results.add(sr1);
		    sr1 = new NotesSearchResults();
		}
		
		return results;
	}
	
	@Override
	public void onBackPressed() {
        // Back always starts the main menu activity and finishes this one, rather than returning
        // to the previous screen.
        Intent intent = new Intent(this, insightApp.class);
	    startActivity(intent);
	    finish();
	}

}
