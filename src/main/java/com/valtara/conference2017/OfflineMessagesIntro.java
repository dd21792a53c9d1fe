/*
 * Shows one list row per contact found among the offline messages read through
 * DataBaseHelperChecklist, and opens a Chat/Delete/Cancel dialog when a row is tapped. onCreate
 * builds the adapter first and then calls addItems, which fills it; each row resolves its contact
 * name through DataBaseHelperContent. A tap stores the row's ID in the shared deleteID field and
 * looks up the chat ID before the dialog is shown, so the dialog buttons act on the row last
 * tapped. Chat opens HelloBubblesActivity with the chat ID as the "link" extra only when online
 * and not the user's own ID; Delete removes the message and relaunches this screen so the list is
 * rebuilt.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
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

public class OfflineMessagesIntro extends Activity{
	private TextView infoText1;
	private ListView lv;
	private ImageButton sendButton;
	private EditText editText1;
	private ImageButton backButton;
	private DiscussArrayAdapter adapter;
	/**
	 * Rows from getOfflineMessages: column 0 is a numeric ID, column 1 the last message text,
	 * column 3 the value passed to getName.
	 */
	private static String[][] chatList;
	private static String[] nameList;
	/**
	 * Set on each row tap and read later by the Delete button and by dialogClickListener, so it
	 * always refers to the row tapped most recently.
	 */
	private Integer deleteID;
	String chatIDExtra;
	Chat chat;
	SharedPreferences settings;
	
	// On confirmation, deletes the chat history and reopens the chat
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(OfflineMessagesIntro.this, getString(R.string.dataPath));
					dbC.openDataBase();
					dbC.deleteHistory(deleteID);
					dbC.close();
					Intent intent = new Intent(OfflineMessagesIntro.this, HelloBubblesActivity.class);
					intent.putExtra("link", chatIDExtra);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.offline_messages);
      
      infoText1 = (TextView) findViewById(R.id.info);
      
      infoText1.setText("You received chat messages from the following contacts, select each name to start a chat or view history");
      
      lv = (ListView) findViewById(R.id.listView1);

  	  // The adapter must exist before addItems runs, because addItems adds rows to it directly.
  	  adapter = new DiscussArrayAdapter(getApplicationContext(), R.layout.listitem_discuss);
  	  lv.setAdapter(adapter);
  	  
  	  lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        	  // The tapped row's ID comes from the ID parsed out of column 0 when addItems built
        	  // the row.
        	  deleteID = adapter.getItem(position).ID;
        	  DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(OfflineMessagesIntro.this, getString(R.string.dataPath));
    	      dbC.openDataBase();
    	      // Final so that the Chat button's listener, which runs later, can still read it.
    	      final String ChatID = dbC.getChatID(deleteID);
    	      dbC.close();
    	      
    	      AlertDialog.Builder builder = new AlertDialog.Builder(OfflineMessagesIntro.this);
    	        builder.setTitle("Chat Choices");
    	        builder.setIcon(R.drawable.icon);
    	        builder.setMessage("Please choose from the following options");
    	        builder.setPositiveButton("Chat", new DialogInterface.OnClickListener() {
    	        	public void onClick(DialogInterface dialog, int id) {
    	        		
    	        		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						// Chatting needs a live connection; offline, only a toast is shown and no
						// activity is started.
						if(cd.isConnectingToInternet()) {
							
							settings = getSharedPreferences("releaseInfo", 0);
							// The comparison ignores case; if "chatIDComplete" was never saved,
							// the default "none" is compared instead, so any other chat ID goes
							// through.
							if(ChatID.equalsIgnoreCase(settings.getString("chatIDComplete", "none"))){
									
									Toast.makeText(OfflineMessagesIntro.this, "You cannot chat with yourself.", Toast.LENGTH_SHORT).show();
							}
							else{
	    			        Intent intent = new Intent(OfflineMessagesIntro.this, HelloBubblesActivity.class);
	    			        intent.putExtra("link", ChatID);
	    			    	startActivity(intent);
							}
						}
						else {
				        	Toast.makeText(OfflineMessagesIntro.this, "No Internet Connectivity, this feature is only available when online.", Toast.LENGTH_SHORT).show();
				        }
	        	    }
    	        });
    	        builder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
    	        	public void onClick(DialogInterface dialog, int id) {
    	        		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(OfflineMessagesIntro.this, getString(R.string.dataPath));
    	    	        dbC.openDataBase();
    	    	        dbC.deleteOfflineMessage(deleteID);
    	    	        dbC.close();
    	        		// Relaunching this activity rebuilds the list from the database, so the
    	        		// deleted row no longer appears.
    	        		Intent intent = new Intent(OfflineMessagesIntro.this, OfflineMessagesIntro.class);
    			    	startActivity(intent);
    	        	}
    	        });
    	        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	        	public void onClick(DialogInterface dialog, int id) {
    	        		dialog.cancel();
    	        	}
    	        });
    	        builder.show();
          }
      });
  	  
      editText1 = (EditText) findViewById(R.id.editText1);
      // The text field is hidden here, and the send button serves only to reload this screen.
      editText1.setVisibility(View.GONE);
      sendButton = (ImageButton) findViewById(R.id.send);
      sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Starting a fresh copy and finishing this one refreshes the list without leaving
				// a second copy on the back stack.
				Intent intent = new Intent(OfflineMessagesIntro.this,OfflineMessagesIntro.class);
				startActivity(intent);
				finish();
			}
		});
      
    
  			// Runs after the click listeners are attached and after the adapter has been set on
  			// the list view.
  			addItems();
  			
  		backButton = (ImageButton) findViewById(R.id.backButton);
  		backButton.setOnClickListener(new View.OnClickListener() {
  			

				@Override
				public void onClick(View arg0) {
					onBackPressed();
				} 
			});
    }
	
	private void addItems() {
		
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(OfflineMessagesIntro.this, getString(R.string.dataPath));
        dbC.openDataBase();
        chatList = dbC.getOfflineMessages();
        dbC.close();
        
        String tmp = "";
        
        for(int i=0;i<chatList.length;i++){
		
			DataBaseHelperContent db = new DataBaseHelperContent(OfflineMessagesIntro.this, getString(R.string.dataPath));
			db.openDataBase();
		    // Only the first element of the returned array is used, as the contact name.
		    nameList = db.getName(chatList[i][3]); 
		    db.close();
			
		    // A row is added only when its name differs, ignoring case, from the previous row's
		    // name, so only adjacent duplicates collapse: names A, A, B, A give rows A, B, A.
		    if(!tmp.equalsIgnoreCase(nameList[0])){
		    	tmp = nameList[0];
		    	// Integer.parseInt throws NumberFormatException if column 0 is not a whole number.
		    	adapter.add(new OneComment(false, nameList[0], "Last Message: "+chatList[i][1], Integer.parseInt(chatList[i][0])));
		    }
        }
	}
	
	@Override
    public void onBackPressed(){
		Intent intent = new Intent(OfflineMessagesIntro.this,ChatListing.class);
		// Opens ChatListing with search set to "0" and an empty searchResult, then finishes this
		// screen.
		intent.putExtra("search", "0");
        intent.putExtra("searchResult","");
		startActivity(intent);
		finish();
    }
}
