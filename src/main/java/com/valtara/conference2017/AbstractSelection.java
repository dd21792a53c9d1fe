/*
 * A menu screen whose buttons open the guest list, the guest programme or the speakers in
 * NavigationFull, or return to insightApp; it also holds a login dialog and two download tasks.
 * The dialog looks up the entered login and passcode and saves the matched member to the
 * "releaseInfo" preferences. It then copies that member's personal agenda into the checklist
 * database and starts an AsyncTask that registers for chat and listens for incoming chat messages.
 * The preferences are shared state: the chat task reads values the dialog has just committed, so
 * the commit must come first. The download tasks read the url, docName and file fields, which must
 * be set before either task runs.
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
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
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

public class AbstractSelection extends Activity {
	
	/**
	 * Content database helper, created fresh on every Login press and opened and closed around
	 * each lookup in that handler.
	 */
	DataBaseHelperContent dbCon;
	private ImageButton listingButton;
	private ImageButton backButton;
	private ImageButton programmeButton;
	/**
	 * Set in onCreate and written by the Login handler, so dialogBox must only be shown after
	 * onCreate has run.
	 */
	SharedPreferences settings;
    String[] welcomeText;
    String[] agenda;
    DataBaseHelper db;
    /**
     * docName is the name passed to DownloadManager by downloadPDF4App.
     */
    String identifier, docName;
    /**
     * Destination that downloadPDF4Email checks for and writes.
     */
    File file;
    /**
     * Source address read by both download tasks.
     */
    String url;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abstractselection);
		
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
    	logoButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
			
			    	Intent intent = new Intent().setClass(AbstractSelection.this, insightApp.class);
					startActivity(intent);
					finish();
				}
			});
    	
    	listingButton = (ImageButton) findViewById(R.id.listing);
        listingButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
	    			
	    			SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
	    			SharedPreferences.Editor prefEditor = settings.edit();
	    			// Resets keypad to 0 before every listing opens; commit writes synchronously,
	    			// so the value is stored before the next screen starts.
	    			prefEditor.putInt("keypad", 0);
	    	        prefEditor.commit();
	    			
	    			// parentID picks the listing (9 here, 14 for the programme, 10 for speakers);
	    			// search is 1 here and for speakers, and 0 for the programme.
	    			Intent intent = new Intent(AbstractSelection.this,NavigationFull.class);
	    		    intent.putExtra("backParent", "-1");
	    		    intent.putExtra("parentID", "9");
	    	    	intent.putExtra("title", "Guest List");
	    	    	intent.putExtra("search", 1);
                	intent.putExtra("searchString", "");
	    		    startActivity(intent);
	    	    	// Finishing drops this screen from the back stack, so leaving the listing does
	    	    	// not come back here.
	    	    	finish();
    		}
    	});
        
        programmeButton = (ImageButton) findViewById(R.id.programme);
    	programmeButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
	    			
	    			SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
	    			SharedPreferences.Editor prefEditor = settings.edit();
	    			prefEditor.putInt("keypad", 0);
	    	        prefEditor.commit();
	    			
	    			Intent intent = new Intent(AbstractSelection.this,NavigationFull.class);
	    		    intent.putExtra("backParent", "-1");
	    		    intent.putExtra("parentID", "14");
	    	    	intent.putExtra("title", "Guest Programme");
	    	    	intent.putExtra("search", 0);
                	intent.putExtra("searchString", "");
	    		    startActivity(intent);
	    	    	finish();
    		}
    	});
    	
    	ImageButton speaker = (ImageButton) findViewById(R.id.speaker);
    	speaker.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
	    			
	    			SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
	    			SharedPreferences.Editor prefEditor = settings.edit();
	    			prefEditor.putInt("keypad", 0);
	    	        prefEditor.commit();
	    			
	    			Intent intent = new Intent(AbstractSelection.this,NavigationFull.class);
	    		    intent.putExtra("backParent", "-1");
	    		    intent.putExtra("parentID", "10");
	    	    	intent.putExtra("title", "Speakers");
	    	    	intent.putExtra("search", 1);
                	intent.putExtra("searchString", "");
	    		    startActivity(intent);
	    	    	finish();
    		}
    	});
    	
	    backButton = (ImageButton) findViewById(R.id.backButton);
	    backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
			    	// Routes through onBackPressed so this button and the hardware Back key behave
			    	// the same.
			    	onBackPressed();
				}
			});
	}
	
	/**
	 * Back starts insightApp and finishes this screen, rather than only popping the stack.
	 */
	@Override
    public void onBackPressed(){
    	
    	Intent intent = new Intent(this,insightApp.class);
		startActivity(intent);
		finish();
    	
    }
	
	/**
	 * Builds and shows a dialog with login and passcode fields; message is its text, and the same
	 * message is reused when the dialog reopens after a failed login.
	 */
	public void dialogBox(final String message) {
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);

	    alert.setTitle("Activation");
	    alert.setIcon(R.drawable.icon);
	    alert.setMessage(message);
	    
	    final EditText input = new EditText(this);
	    input.setHint("Your login");input.setLines(1); 
	    final EditText pw = new EditText(this);
	    pw.setHint("Your passcode");pw.setLines(1);
	    LinearLayout ll = new LinearLayout(this);
	    ll.setOrientation(LinearLayout.VERTICAL);
	    ll.addView(input);
	    ll.addView(pw);
	    alert.setView(ll);

	    alert.setPositiveButton("Login", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            
	            dbCon = new DataBaseHelperContent(AbstractSelection.this, getString(R.string.dataPath));
	            dbCon.openDataBase();
	            // Both inputs are lowercased, trimmed and joined into one lookup key with no
	            // separator, so " Ann " and "X1" give "annx1".
	            String[] welcomeText = dbCon.getMemberID(input.getText().toString().toLowerCase().trim() + pw.getText().toString().toLowerCase().trim());
	            dbCon.close();
                
                // A null first element means no member matched; on a match, indices 0 to 5, 7 and
                // 8 are read, and [3] and [7] must be numeric or parseInt throws out of the click
                // handler.
                if(!(welcomeText[0]==null)){
                	
                	SharedPreferences.Editor prefEditor = settings.edit();
            		prefEditor.putString("userName", welcomeText[0] + " " + welcomeText[1]);
                	prefEditor.putString("firstname", welcomeText[0]);
					prefEditor.putString("lastname", welcomeText[1]);
            		prefEditor.putString("userEmail", welcomeText[2]);
            		prefEditor.putString("userLogin", welcomeText[5]);
					prefEditor.putString("bcToken", welcomeText[8]);
	        		prefEditor.putString("chatIDComplete", welcomeText[4]);
	        		prefEditor.putInt("bcID", Integer.parseInt(welcomeText[3]));
	        		// Keeps only the part before the first @, so "abc@xyz" stores "abc"; an ID
	        		// without @ is stored whole.
	        		prefEditor.putString("chatIDLogin", welcomeText[4].split("@")[0]);
	        		prefEditor.putString("memberID", "yes");
	        		prefEditor.putString("chatAdd", "yes");
					prefEditor.putInt("delegateID", Integer.parseInt(welcomeText[7]));
	        		// Must commit before the agenda lookup and registerChat, because both read
	        		// these values back from preferences.
	        		prefEditor.commit();
	        		
	        		dbCon.openDataBase();
	        		// "no" is the fallback key if chatIDComplete was not stored.
	        		String[] result = dbCon.getPersonalAgenda(settings.getString("chatIDComplete", "no"));
		        	dbCon.close();
		        	
		        	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(AbstractSelection.this, getString(R.string.dataPath));
					dbC.openDataBase();
					// Copies an agenda id into the checklist database only when the checklist
					// lacks it and the main database has it, so a repeated login adds no
					// duplicates.
					for(int r=0;r<result.length;r++){
						if(dbC.getAgenda(Integer.parseInt(result[r]))[0]==null){
							DataBaseHelper db = new DataBaseHelper(AbstractSelection.this, getString(R.string.dataPath));
							db.openDataBase();
							agenda = db.getAgenda(Integer.parseInt(result[r]));
							if(agenda[0]!=null){
								dbC.insertAgenda(Integer.parseInt(agenda[0]), agenda[1], agenda[2], agenda[3], agenda[4], agenda[5]);
							}
							db.close();
						}
					}
					dbC.close();
					
					// Runs in the background; the home screen below starts without waiting for
					// chat registration.
					registerChat();
					
                	startActivity(new Intent(AbstractSelection.this, insightApp.class));
                	
                }else{
	                Toast.makeText(AbstractSelection.this, "Your login has not been recognised. Please try again.", Toast.LENGTH_SHORT).show();
	            	// Reopens the dialog so the user can retry; Cancel is the way out of the loop.
	            	dialogBox(message);
                }

	        }
	        private void registerChat(){
        		String url = AbstractSelection.this.getString(R.string.chatRegister);
    			new registerChatAsync().execute(url);
    		}
    		// doInBackground posts the registration and opens the chat connection off the UI
    		// thread; onPostExecute then adds the message listener on the UI thread, after that
    		// setup has run.
    		class registerChatAsync extends AsyncTask<String, String, String> {
    			@Override
    			protected void onPreExecute() {
    				super.onPreExecute();
    			}
    			@Override
    			protected String doInBackground(String... aurl) {
    				
    				SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
    				
    				HttpClient hc=new DefaultHttpClient();
    				HttpPost postMethod=new HttpPost(aurl[0]);

    				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
    				// Sends the stored userLogin under the form name "email", or "none" if no
    				// login was saved.
    				nameValuePairs.add(new BasicNameValuePair("email",settings.getString("userLogin", "none"))); 

    				try {
    					postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    					// The response is not read; only an exception from this request skips the
    					// chat setup below.
    					hc.execute(postMethod);
    					
    					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        				
        				// Smack is initialised and the connection set only when a network is
        				// available.
        				if (cd.isConnectingToInternet()){
        					SmackAndroid.init(AbstractSelection.this);
        					
        					settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
        					CommonUtilities.setConnection(AbstractSelection.this, settings.getString("chatIDLogin", "none"));
        					
        				}
    				} catch (UnsupportedEncodingException e) {
        				e.printStackTrace();
        			} catch (IOException e) {
        				e.printStackTrace();
    				}
    				// The result is not used; onPostExecute checks connectivity again on its own.
    				return null;
    			}
    			@Override
    			protected void onPostExecute(String result) {

    				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
    				
    				if (cd.isConnectingToInternet()){
    					
    					// Only packets of chat message type reach the listener.
    					PacketFilter filter = new MessageTypeFilter(Message.Type.chat);

    					// Store incoming chat messages and notify the user
    					CommonUtilities.connection.addPacketListener(new PacketListener() {
    		    			@Override
    		    			public void processPacket(Packet packet) {

    		    				Message message = (Message) packet;
    		    				// Messages without a body are ignored, so nothing is stored and no
    		    				// notification is raised for them.
    		    				if (message.getBody() != null) {
    		    					// The bare address drops the resource part after the slash, so
    		    					// messages from any device of one sender share one name.
    		    					String fromName = StringUtils.parseBareAddress(message.getFrom());
    		    					
    		    					String Body  = message.getBody();
    		    					
    		    					DelayInformation inf = null;
    								try {
    									// A delayed-delivery extension, when present, carries the
    									// original send time; if the lookup throws, inf stays null
    									// and the current time is kept.
    									inf = (DelayInformation)packet.getExtension("x", "jabber:x:delay");
    					    		} catch (Exception e) {
    					    		}
    					    		
    					    		// Day-month-year hours:minutes pattern used for both the
    					    		// current time and the delayed stamp.
    					    		Format formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm"); 
    					    		
    					    		String s = formatter.format(Calendar.getInstance().getTime());
    					    		
    					    		if (inf != null) {
    									Date date = inf.getStamp();
    									s = formatter.format(date);
    	       	            		}
    					    		
    					    		DataBaseHelperChecklist db = new DataBaseHelperChecklist(AbstractSelection.this, getString(R.string.dataPath));
    								db.openDataBase();
    								// Each message goes into both the history and the offline
    								// message records, with "notYou" as the sender marker.
    								db.insertHistory(s, Body, fromName, "notYou");
    								db.insertOfflineMessages(s, Body, fromName, "notYou");
    								db.close();
    								
    								CommonUtilities.CreateNotificacion(AbstractSelection.this);
    								runOnUiThread(new Runnable() { // Smack's thread has no looper
    									public void run() {
    										Toast.makeText(AbstractSelection.this, "You have new chat messages", Toast.LENGTH_SHORT).show();
    									}
    								});
    		    					
    		    				}
    		    			}
    		    		}, filter);
    				}
    			}
    		}
	    });
	    alert.setNeutralButton("Help", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {

	        	// Opens a chooser for an email prefilled with a support recipient, a subject
	        	// naming the app and a prompt; the message/rfc822 type limits the choice to email
	        	// apps.
	        	Intent email = new Intent(Intent.ACTION_SEND);
	        	email.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@conference-app.example"});
	    		email.putExtra(Intent.EXTRA_SUBJECT, "Login Help: " + AbstractSelection.this.getString(R.string.app_name));
	    		email.putExtra(Intent.EXTRA_TEXT, "Please confirm your login details here and we will get back to you as soon as possible:");
	    		email.setType("message/rfc822");
	    		startActivity(Intent.createChooser(email, "Choose an Email client :"));
	    	
            }
	    });
	    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
            	// Cancel leaves for the home screen and finishes this one.
            	startActivity(new Intent(AbstractSelection.this, insightApp.class));
            	finish();
	        }
	    });

	    alert.show();
	}
	
	/**
	 * Passes the url and docName fields to DownloadManager rather than its parameters, so set both
	 * before execute; any exception is printed and "success" is still returned.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {
		@Override
    	protected String doInBackground(String... burl) {
			
			try{
				DownloadManager dm =new DownloadManager();
    			dm.DownloadFromUrl(url, docName);
            } catch (Exception e) {
                e.printStackTrace();
            }
			return "success";
		}
    }
	
	/**
	 * Downloads url into file only when file does not already exist; the result is "success"
	 * whether or not an exception was caught.
	 */
	class downloadPDF4Email extends AsyncTask<String, String, String> {
		@Override
    	protected String doInBackground(String... burl) {
			
			try  {
				    if (!file.exists()) {

				        File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
				        FileOutputStream fileOut = new FileOutputStream(part);

				        URL pageUrl = new URL(url);
				        HttpURLConnection connection = (HttpURLConnection) pageUrl.openConnection();
				        connection.setRequestMethod("GET");
				        connection.setDoOutput(false); // a GET sends no body
				        connection.connect(); // open connection
				        
				        InputStream input = connection.getInputStream();
			             
    		             byte[] buffer = new byte[1024];
    		             int length = 0;
    		             // Copies in 1 KB chunks until read returns -1 at end of stream; a
    		             // 2500-byte body is written as 1024 + 1024 + 452 bytes.
    		             while ((length = input.read(buffer)) > 0) {
    		                 fileOut.write(buffer, 0, length);
    		             }
    		             fileOut.close();
    		             // The rename happens only after the whole body is written, so the
    		             // exists() check above is false while a download is still partial.
    		             part.renameTo(file);
				    }

				} catch (Exception e) {
					e.printStackTrace();
				}
			return "success";
		}
    }
	
}
