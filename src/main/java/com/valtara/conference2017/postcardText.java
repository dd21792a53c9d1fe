/*
 * Writes a note for a page: when "edit" is yes, it loads the note with "noteID" and saves changes
 * over it, otherwise it inserts a new note linked to "pageID". After saving it opens the notes
 * list when "origin" is Notes, or else just finishes.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

public class postcardText extends Activity {
	EditText 					mEditText_message;
	String 						edit, origin;
	public Integer 				noteID, pageID;
		
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcardtext);
		
		mEditText_message 	= (EditText) findViewById(R.id.message);
		edit = null;
		origin = null;
		
		Bundle extras = getIntent().getExtras();
		// Both ids arrive as decimal strings and are parsed even when only one is used, so each
		// must be present and numeric.
		pageID = Integer.parseInt(extras.getString("pageID"));
		edit = extras.getString("edit");
		origin = extras.getString("origin");
		noteID = Integer.parseInt(extras.getString("noteID"));
		
		// when editing, show the existing note text
		if(edit.equalsIgnoreCase("yes"))
		{
			DataBaseHelperChecklist db = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
			db.openDataBase();
			
			// The note text is the third column of the first row returned for noteID.
			mEditText_message.setText(db.getNote(noteID)[0][2]);
			
			db.close();
		}
		
    	ImageButton backButton	= (ImageButton) findViewById(R.id.backButton);
    	backButton.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				finish();
			}
		});
    	
    	ImageButton sendButton	= (ImageButton) findViewById(R.id.sendbutton);
    	sendButton.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				DataBaseHelperChecklist db = new DataBaseHelperChecklist(postcardText.this, getString(R.string.dataPath));
				db.openDataBase();
				
				String noteMessage = mEditText_message.getText().toString();
				
				if(edit.equalsIgnoreCase("yes"))
				{
					db.updateNote(noteMessage, noteID);
				}
				else
				{
					db.insertNotes(noteMessage, pageID);
				}
				
				db.close();
				// For Notes the list is started without finishing this screen; for any other
				// origin, finishing returns to whatever started it.
				if(origin.equalsIgnoreCase("Notes"))
				{
					Intent intent = new Intent(postcardText.this, notes.class);
					startActivity(intent);
				}
				else
				{
					finish();
				}
			}
		});
	}
}
