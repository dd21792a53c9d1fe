/*
 * Shows the event-selection screen and runs the member login that unlocks chat. On creation it
 * reads the welcome info and the event list from the local database, and it wires the logo and
 * back buttons to return to insightApp. dialogBox looks the member up by login and passcode,
 * stores the matched fields in the "releaseInfo" preferences, and copies any missing personal
 * agenda items into the checklist database. It then starts chat registration in the background and
 * opens ChatListing. The preferences must be committed before that task runs, because the task
 * reads the stored login and chat ID from them.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DelayInformation;

public class EventSelector extends Activity{
	
	EditText memberID = null;
	/**
	 * Login and passcode fields are recreated on each dialogBox call; the Login handler reads
	 * whichever pair was created last.
	 */
	EditText input = null;
	EditText pw = null;
	
	TextView welcome = null;
	
    private ImageButton tuesday;
    private ImageButton thursday;
    private ImageButton monday;
    private ImageButton sunday;
    private ImageButton saturday;
    
    private ImageButton backButton;
    
    DataBaseHelper db;
    DataBaseHelperContent dbCon;
    /**
     * Holds the most recently fetched agenda row from the main database while missing items are
     * copied.
     */
    String [] agenda;
    
    SharedPreferences settings;   
    Intent mainIntent;
    
    /**
     * Event rows returned by the content database when the screen opens.
     */
    String [][]checklist;
    
	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.socialmedia);
	        
	     // Use the preferences
	    	settings = getSharedPreferences("releaseInfo", MODE_PRIVATE); 
	    	
	     // Get the welcome text from database
	    	DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
	     	db.openDataBase();
	     	// When no event ID has been stored yet, event 1 is used.
	     	db.getWelcomeInfo(settings.getInt("eventID", 1));
	     	db.close(); 
	    	
	     // Query events from database
	     	DataBaseHelperContent dbCon = new DataBaseHelperContent(EventSelector.this, getString(R.string.dataPath));
	     	dbCon.openDataBase();
	     	checklist = dbCon.getEvents();
	     	dbCon.close(); 

	     	ImageButton logoButton = (ImageButton)findViewById(R.id.logo);
	        logoButton.setOnClickListener(new View.OnClickListener()
	        {
				public void onClick(View v)
				{
					Intent intent = new Intent(EventSelector.this, insightApp.class);
					startActivity(intent);
					EventSelector.this.finish();	
				}
			});
	        
	        backButton = (ImageButton)findViewById(R.id.backButton);
	        backButton.setOnClickListener(new View.OnClickListener()
	        {
				public void onClick(View v)
				{
					//=============Back button=================================
					Intent previewMessage = new Intent(EventSelector.this, insightApp.class);
					startActivity(previewMessage);
					EventSelector.this.finish();
				}			
			});
	}

    public void dialogBox(final String message){
		   	AlertDialog.Builder alert = new AlertDialog.Builder(this);

		   	alert.setTitle("Activation");
		   	alert.setIcon(R.drawable.icon);
		   	
		   	alert.setMessage(message);

		   	// Login field
		   	input = new EditText(this);
		   	input.setHint("Your login");
		   	input.setLines( 1 );
		   	
		   	// Passcode field
		   	pw = new EditText(this);
		   	pw.setHint("Your passcode");
		   	pw.setLines( 1 );

		   	// Create a linear layout programmatically
		   	LinearLayout ll = new LinearLayout(this);
		   	ll.setOrientation(LinearLayout.VERTICAL);
		   	ll.addView(input);
		   	ll.addView(pw);
		   	alert.setView(ll);
		   	
		   	alert.setPositiveButton("Login",new DialogInterface.OnClickListener()
		    {
				public void onClick(DialogInterface dialog, int whichButton) 
				{ 	
					dbCon = new DataBaseHelperContent(EventSelector.this, getString(R.string.dataPath));
					dbCon.openDataBase();
					// The lookup key is the login followed directly by the passcode, each
					// lowercased and trimmed, with no separator; " Ann " and "X1" give "annx1".
					String [] welcomeText = dbCon.getMemberID(input.getText().toString().toLowerCase().trim()+pw.getText().toString().toLowerCase().trim());
		   			dbCon.close(); 

		   			// A null first element means no member matched. The indices are read as 0
		   			// first name, 1 last name, 2 email, 3 numeric bcID, 4 full chat ID, 5 login, 7
		   			// numeric delegate ID and 8 token; a non-numeric value at 3 or 7 makes
		   			// parseInt throw.
		   			if (welcomeText[0] != null){
		   				SharedPreferences.Editor prefEditor = settings.edit();					
						prefEditor.putString("userName", welcomeText[0] + " " + welcomeText[1]);
						prefEditor.putString("firstname", welcomeText[0]);
						prefEditor.putString("lastname", welcomeText[1]);
						prefEditor.putString("userEmail", welcomeText[2]);
						prefEditor.putString("userLogin", welcomeText[5]);
						prefEditor.putString("bcToken", welcomeText[8]);
						prefEditor.putString("chatIDComplete", welcomeText[4]);
						prefEditor.putInt("bcID", Integer.parseInt(welcomeText[3]));
						// Keeps only the part before the first "@", so "jane@host" becomes "jane";
						// an ID without "@" is stored whole.
						prefEditor.putString("chatIDLogin", welcomeText[4].split("@")[0]);
						prefEditor.putString("memberID", "yes");
						prefEditor.putString("chatAdd", "yes");
						prefEditor.putInt("delegateID", Integer.parseInt(welcomeText[7]));
						// commit writes synchronously, so the next line and the background task
						// can already read chatIDComplete and userLogin.
						prefEditor.commit();
						
						dbCon.openDataBase();
	                    String [] result = dbCon.getPersonalAgenda(settings.getString("chatIDComplete", "no"));	         
	                    dbCon.close(); 
	                    
	                    DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(EventSelector.this, getString(R.string.dataPath));
		                dbC.openDataBase();
	                    
	                    // Each agenda ID is copied only when the checklist database has no row for
	                    // it, so items copied on an earlier login are not inserted twice.
	                    for (int r=0; r<result.length;r++){	 
	                    	String [] agendaCompare = dbC.getAgenda(Integer.parseInt(result[r]));
	                        
	                         if (agendaCompare[0] == null){                        	 
	                        	 DataBaseHelper db = new DataBaseHelper(EventSelector.this, getString(R.string.dataPath));
	                        	 db.openDataBase();
	                        	 agenda = db.getAgenda(Integer.parseInt(result[r]));                        	 
	   		                     if(agenda[0] != null){
		     		               dbC.insertAgenda(Integer.parseInt(agenda[0]), agenda[1], agenda[2],agenda[3],agenda[4],agenda[5]);   
		     		              }
		     		               db.close();
	                         }
	                    }
	                    
	                    dbC.close();
	                    
	                 // Register for chat
	                    registerChat();
						
						Intent intent = new Intent (EventSelector.this, ChatListing.class);	
			        	intent.putExtra("search", "0");
			        	intent.putExtra("searchResult", "none");
			        	startActivity(intent);
			        	EventSelector.this.finish();  
		   			} else {
		   				// Only the login field is cleared; the dialog is then rebuilt with the
		   				// same message, which gives the user another attempt.
		   				input.setText("");
		   				
		   	    		Toast.makeText(EventSelector.this, "Your login has not been recognised. Please try again.",   Toast.LENGTH_SHORT).show();		   			
		   				dialogBox(message);	
		   			} 
				}    		  
				
				// Reads the registration URL from resources and hands it to a background task, so
				// the network call stays off the UI thread.
				private void registerChat(){
					
					String url = getString(R.string.chatRegister);
					new registerChatAsync().execute(url);
				}
				
				class registerChatAsync extends AsyncTask<String, String, String> {
					
					@Override
					protected void onPreExecute() {
						super.onPreExecute();

					}
					
					@Override
					protected String doInBackground(String... aurl) {
						
						// The preferences are read again on the worker thread; by now they already
						// hold the values committed above.
						SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);								
						HttpClient hc = new DefaultHttpClient();	
						HttpPost postMethod = new HttpPost(aurl[0]);
										
						List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);									
	                    nameValuePairs.add(new BasicNameValuePair("email", settings.getString("userLogin", "none")));
	                            
	                    try{
							postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
							
							// The POST sends the stored login under the key "email". Its response
							// is not read, and the connectivity check below runs after the POST.
							hc.execute(postMethod);					
											
							ConnectionDetector cd = new ConnectionDetector(getApplicationContext());						
							if(cd.isConnectingToInternet()){
								
								// Initialize the library before issuing any calls to the API
					        	SmackAndroid.init(EventSelector.this);
						
								// Get the connection
								settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
								// The chat connection is opened with the part of the chat ID
								// before "@".
								CommonUtilities.setConnection(EventSelector.this, settings.getString("chatIDLogin", "none"));
							}
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}					

					// The result is always null; onPostExecute does not use it.
					return null;	
					}

					/**
					 * Runs on the UI thread after the background work. When the device is online,
					 * it registers a listener on the shared connection that accepts only chat-type
					 * messages.
					 */
					protected void onPostExecute(String result) {
						
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());   
						if(cd.isConnectingToInternet()){	   
					        PacketFilter filter = new MessageTypeFilter(Message.Type.chat);

					        // register listener for packets
					        CommonUtilities.connection.addPacketListener(new PacketListener() {
								@Override
								public void processPacket(Packet packet) {
						            Message message = (Message) packet;

						            // Messages without a body are skipped.
						            if (message.getBody() != null) {
						            	// The bare address drops any resource part, so
						            	// "jane@host/phone" is stored as "jane@host".
						            	String fromName = StringUtils.parseBareAddress(message.getFrom());
						            	String Body = message.getBody();

										// Get the date from the message								
										DelayInformation inf = null;

										try {
											// Any exception while reading the delay extension is
											// ignored, which leaves inf null.
											inf = (DelayInformation) packet.getExtension( "x", "jabber:x:delay" );
										} catch (Exception e3) {
										}							
										
										// The time starts as the current time and is replaced by
										// the delay stamp when the message carries one. Both use
										// the day-month-year hours:minutes pattern.
										Format formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
										String s = formatter.format(Calendar.getInstance().getTime());
										if (inf != null){
											Date date = inf.getStamp();
											s = formatter.format(date);
										}
										
										DataBaseHelperChecklist db = new DataBaseHelperChecklist(EventSelector.this, getString(R.string.dataPath));
							        	db.openDataBase();						            
							        	// The same message is written to both the history and
							        	// offline tables, and "notYou" marks it as received rather
							        	// than sent.
							        	db.insertHistory(s, Body, fromName, "notYou");									        	
							        	db.insertOfflineMessages(s, Body, fromName, "notYou");
										db.close();
										
										CommonUtilities.CreateNotificacion(EventSelector.this);

										runOnUiThread(new Runnable() { // Smack's thread has no looper
											public void run() {
												Toast.makeText(EventSelector.this, "You have new chat messages",   Toast.LENGTH_SHORT).show();
											}
										});									
									}
								}
			        		}, filter);
			        	} 
					}	
				}			        
		   	});
		   	
	   	   	// The Help button opens an email chooser with a fixed recipient, subject and body; the
	   	   	// "message/rfc822" type limits the choice to email apps.
	   	   	alert.setNeutralButton("Help",new DialogInterface.OnClickListener()
	    	{
	    		public void onClick(DialogInterface dialog, int whichButton) 
	    		{ 	    			
	    			Intent email = new Intent(Intent.ACTION_SEND);
	    	        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
	    	        email.putExtra(Intent.EXTRA_SUBJECT, "Login Help: " + getString(R.string.app_name));			      		 
	    	        email.putExtra(Intent.EXTRA_TEXT, "Please confirm your login details here and we will get back to you as soon as possible:");
	    	        email.setType("message/rfc822");
	
	    	        startActivity(Intent.createChooser(email, "Choose an Email client :"));			      	
	    		}    		  
		   	});
		   	
		   	
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		   	{
		     // Cancel goes back to insightApp and closes this screen, so the user never stays here
		     // without logging in.
		     public void onClick(DialogInterface dialog, int whichButton) 
		     {
		    	 Intent mainIntent = new Intent(EventSelector.this, insightApp.class);	

		    	 startActivity(mainIntent);
		    	 EventSelector.this.finish();
		     }  
		   });	

		   alert.show();	
	}	

}
