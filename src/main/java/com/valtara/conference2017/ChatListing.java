/*
 * Reads the chat contacts from the content database, either all of them or those matching the
 * 'searchResult' extra, and copies each returned row into a ChatListingSearch for the list
 * adapter.
 */
package com.valtara.conference2017;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

// The chat directory: SpeakerListing's list of delegates, drawn by MyChatAdapter,
// which greys out the delegates who have not logged in to chat.
public class ChatListing extends SpeakerListing {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
		db.openDataBase();
		// The 'search' extra must be a numeric string, and 0 means no filter.
		String[][] checklist = Integer.parseInt(extras.getString("search")) == 0 ? db.getChatContacts()
				: db.getChatContacts(extras.getString("searchResult"));
		// The rows are copied into beans only after the database is closed, since the arrays are
		// already in memory.
		db.close();

		ArrayList<ChatListingSearch> results = new ArrayList<ChatListingSearch>();
		for (int r = 0; r < checklist.length; r++) {
			ChatListingSearch sr1 = new ChatListingSearch();
			// Column 0 is the contact id, columns 1 and 2 join into the name, 4 is the position, 6
			// the image, 7 the company and 8 the logged value as an integer.
			sr1.setContactID(Integer.parseInt(checklist[r][0]));
			sr1.setName(checklist[r][1] + " " + checklist[r][2]);
			sr1.setCompany(checklist[r][7]);
			sr1.setImage(checklist[r][6]);
			sr1.setPosition(checklist[r][4]);
			sr1.setLogged(Integer.parseInt(checklist[r][8]));
			results.add(sr1);
		}
		((ListView) findViewById(android.R.id.list)).setAdapter(new MyChatAdapter(this, results));
	}
}
