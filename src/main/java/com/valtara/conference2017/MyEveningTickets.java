/*
 * Lists the user's evening tickets read from the checklist database. Tapping an entry with a
 * positive page ID opens its event page; any other entry shows a toast instead. The done button
 * and the back key both start the main screen and finish this one, and the agenda button is
 * hidden.
 */
package com.valtara.conference2017;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyEveningTickets extends ListActivity {


	/**
	 * Static, so the last loaded table is shared by all instances until the next load replaces it.
	 */
	private static String[][] checklist;
	private DataBaseHelperChecklist db;
	private ImageButton doneButton;
	private ImageButton agButton;


	ListView myList;
	String[] listContent;
	Integer num;
	Boolean flag = false;
	
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.movingchecklistfirst);

		TextView tv0 = (TextView) findViewById(R.id.HeadingLabel);
		tv0.setText("Your Evening Tickets");

		TextView tv1 = (TextView) findViewById(R.id.infoTextOne);
		tv1.setText("These are your chosen evening tickets");
    	
    	ArrayList<SearchResults> searchResults = GetSearchResults();

        final ListView lv1 = (ListView) findViewById(android.R.id.list);
        lv1.setAdapter(new MyCustomBaseAdapter(this, searchResults));
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Object o = lv1.getItemAtPosition(position);
				SearchResults fullObject = (SearchResults) o;
				// Page IDs of 0 or less are treated as own appointments, which have no event page
				// to open.
				if (fullObject.getPageID()>0) {
					Intent intent = new Intent(MyEveningTickets.this, MyEventDisplay.class);
					intent.putExtra("pageID", fullObject.getPageID().toString());
					// Marks for the event page which screen opened it.
					intent.putExtra("back", "search");
					startActivity(intent);
				} else {
					Toast.makeText(MyEveningTickets.this, "There is no additional info for your own appointment available.", Toast.LENGTH_SHORT).show();
				}
				
	        }});

		doneButton = (ImageButton) findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// go back to the main screen
				onBackPressed();
			}
		});

		// the hidden view agenda button
		agButton = (ImageButton) findViewById(R.id.agButton);
		// Hidden, but its listener is still set and would open the own-appointment form if it were
		// shown.
		agButton.setVisibility(View.GONE);
		agButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Now for the view agenda button to create new appointment
				Intent intent = new Intent(MyEveningTickets.this, MyAgendaOwnAppointment.class);
				startActivity(intent);

			}
		});
	}
    
    /**
     * Starts the main screen and finishes this one rather than returning to the previous activity.
     */
    @Override
	public void onBackPressed() {
		// go back to the main screen
    	Intent intent = new Intent(this, insightApp.class);
    	startActivity(intent);
    	finish();
	}
        
     // builds the list entries from the evening tickets in the database
    private ArrayList<SearchResults> GetSearchResults(){
        
	        ArrayList<SearchResults> results = new ArrayList<SearchResults>();
	        SearchResults sr1 = new SearchResults();
	        
	     	// Opened here and kept in the db field; the rows are copied into SearchResults objects
	     	// below.
	     	db = new DataBaseHelperChecklist(this,getString(R.string.dataPath));
			db.openDataBase();

	        checklist = db.getEveningTickets();
	        
	        // Each row yields one entry. A row whose first column is null still adds an entry with
	        // none of its fields set.
	        for (int r = 0; r <  checklist.length; r++) {
	        	if(checklist[r][0]!=null){
	        		// Column order is page ID, end, start, date, weekday and title; the page ID
	        		// text must parse as an integer.
	        		sr1.setPageID(Integer.parseInt(checklist[r][0]));
	        		sr1.setEnd(checklist[r][1]);
	        		sr1.setStart(checklist[r][2]);
	        		sr1.setDate(checklist[r][3]);
	        		sr1.setWeekday(checklist[r][4]);
	        		sr1.setTitle(checklist[r][5]);
	        		// Every ticket entry gets level 2.
	        		sr1.setLevel(2);
	        	}
	        	results.add(sr1);

      
				// A fresh object is made after each add, so list entries never share one instance.
				sr1 = new SearchResults();
				
			}

        return results;
    }
   
	
} // end of the list activity
