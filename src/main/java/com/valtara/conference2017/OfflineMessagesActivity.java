/*
 * Lists contacts who sent chat messages, read from the checklist database with names looked up in
 * the main database. Tapping a contact resolves the chat ID stored for that message. When online
 * and the ID is not the user's own, it opens the chat screen. The send button reloads this screen,
 * and Back goes to the chat listing. The confirm-dialog listener deletes history for deleteID and
 * opens a chat for chatIDExtra.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.jivesoftware.smack.Chat;

public class OfflineMessagesActivity  extends Activity {
	private OfflineArrayAdapter adapter;
	private TextView infoText1;
	private ImageButton sendButton;
	private EditText editText1;
	private ImageButton backButton;
	private ListView lv;
	Chat chat;
	String chatIDExtra;
	private static String[][] chatList;
	private static String[] nameList;
	private Integer deleteID;
	SharedPreferences settings;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_messages);
		
		infoText1 = (TextView) findViewById(R.id.info);
		infoText1.setText("You received chat messages from the following contacts, select each name to start a chat or view history");
		
		ImageButton logoButton = (ImageButton)findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	//Go back to the main screen
		    	Intent intent = new Intent(OfflineMessagesActivity.this, insightApp.class);				
				startActivity(intent);
				finish();
		    }
		});
						
		lv = (ListView) findViewById(R.id.listView1);
		// The adapter is built with the application context and starts empty; addItems fills it
		// once onCreate has set everything up.
		adapter = new OfflineArrayAdapter(getApplicationContext(), R.layout.listitem_discuss);
		lv.setAdapter(adapter);		
		
		// When a List item is Clicked
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
						
						//Get message ID
						deleteID = adapter.getItem(position).ID;
						
						//Get the chat.ID
						 DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(OfflineMessagesActivity.this, getString(R.string.dataPath));
							dbC.openDataBase();
							String ChatID =  dbC.getChatID(deleteID);
						dbC.close();
						
						//Check and see if the user is online
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						
						// Chat needs a connection, so offline taps only show a toast.
						if(cd.isConnectingToInternet()){
							//Get the user's own chat ID
						     settings = getSharedPreferences("releaseInfo", 0);
							// Compared case-insensitively with the user's own chat ID from the
							// "releaseInfo" preferences, which falls back to "none" when nothing
							// is stored.
							if(ChatID.equalsIgnoreCase(settings.getString("chatIDComplete","none"))){//It is the user, so only a message is shown
								Toast.makeText(OfflineMessagesActivity.this, "You cannot chat with yourself.", Toast.LENGTH_SHORT).show();
							}else{
								Intent intent = new Intent(OfflineMessagesActivity.this, HelloBubblesActivity.class);
								intent.putExtra("link", ChatID);
					   		 	startActivity(intent);
					   		 	// Finishing here means Back from the chat does not return to this
					   		 	// list.
					   		 	finish();
							}			
						}else{
							Toast.makeText(OfflineMessagesActivity.this, "No Internet Connectivity, this feature is only available when online.", Toast.LENGTH_SHORT).show();
						}				
					}
				});			
			
		//Get the text field
		editText1 = (EditText)findViewById(R.id.editText1);
		// The text field is hidden, and the send button only restarts this activity to reload the
		// list.
		editText1.setVisibility(View.GONE);
		
		//Send Button
		sendButton = (ImageButton) findViewById(R.id.send);
			sendButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Intent intent = new Intent(OfflineMessagesActivity.this, OfflineMessagesActivity.class);				
				startActivity(intent);
				finish();  
		    }
		});	
		
		addItems();
		
		//Back Button
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	onBackPressed();
		    }
		});
					
	}//end on create

	
	private void addItems() {
		//Get the offline messages
		 DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
			dbC.openDataBase();
			// Each row gives the message ID in column 0, the last message text in column 1, and
			// the key for the name lookup in column 3.
			chatList =  dbC.getOfflineMessages();
		dbC.close();
		
		//get speaker name information
		String tmp = "";
		for(int i = 0; i < chatList.length; i++){
			// The name database is opened and closed once per message row.
			DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
			db.openDataBase();
				nameList = db.getName(chatList[i][3]);
			db.close();
			// Only a name equal to the one just before it (ignoring case) is skipped, so names A,
			// A, B, A produce rows A, B, A.
			if(!tmp.equalsIgnoreCase(nameList[0])){
				tmp= nameList[0];
				// The ID parsed from column 0 is stored on each row, and the click handler reads
				// it back as deleteID.
				adapter.add(new OneComment(false,nameList[0],"Last Message: " + chatList[i][1] , Integer.parseInt(chatList[i][0])));
			}
		}
	}	
	
	
@Override
public void onBackPressed(){
	Intent intent = new Intent(OfflineMessagesActivity.this,ChatListing.class);
	// ChatListing receives search as the string "0" with an empty result, so it opens its normal,
	// unsearched view.
	intent.putExtra("search", "0");
	intent.putExtra("searchResult", "");
	startActivity(intent);
	finish();
}

	//CONFIRM DIALOG
		 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // Yes deletes the history first and then opens the chat; No leaves everything
		        // unchanged.
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            //Yes button clicked
		        	//Delete conversation history
		        	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(OfflineMessagesActivity.this, getString(R.string.dataPath));
					dbC.openDataBase();
					dbC.deleteHistory(deleteID);
					dbC.close();
					//Start the chat activity
		    		Intent intent = new Intent(OfflineMessagesActivity.this, HelloBubblesActivity.class);
		    		intent.putExtra("link", chatIDExtra);
		   		 	startActivity(intent);
		   		 	finish();
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            break;
		        }
		    }
		};
}
