/*
 * Shows the event list from the content database. Tapping an event offers to view it or to send
 * its dates to the phone calendar. onCreate fills the list through GetSearchResults, and the item
 * listener copies the tapped row into the activity's fields, where the dialog buttons later read
 * it. Whether the row's link is "off" decides which of two dialogs appears. The logo, done and
 * back actions all restart insightApp and finish this activity.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class events extends ListActivity {
	
	private DataBaseHelperContent db;
	Boolean flag = false;
    String[] listContent;
	String orig;
	String eventtitle;
	String eventdate;
	String eventend;
	String eventdes;
	String eventlongdes;
	String searchString;
	ListView myList;
	Integer num;
	String link;
	String identifier;
	private ImageButton doneButton;
	/**
	 * Raw rows from getEvents. GetSearchResults reads their columns by index.
	 */
	private static String[][] checklist;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movingchecklistfirst);
				
		final TextView header = (TextView) findViewById(R.id.HeadingLabel);
        final TextView infoText = (TextView) findViewById(R.id.infoTextOne);
        header.setText("Events:");
        infoText.setText("Click on an event to either view it (requires an internet connection) or save it to your phone calendar.");
		
		ArrayList<eventSearch> search = GetSearchResults();
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new EventAdapter(this, search));

		
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				  Object o = lv1.getItemAtPosition(position);
				  eventSearch fullObject = (eventSearch)o;
				  // These fields are shared with the dialog callbacks below, so each button acts
				  // on whichever item was tapped last.
				  link = fullObject.getLink();
				  eventdate = fullObject.getDate();
				  eventend = fullObject.getEnd();
				  eventtitle = fullObject.getTitle();
				  eventdes = fullObject.getDes();
				  eventlongdes = fullObject.getLongDes();
				  
				  // A link of "off" means there is nothing to view, so only the save dialog is
				  // offered. Any other value gets the three-button dialog.
				  if(fullObject.getLink().equalsIgnoreCase("off")){
					  AlertDialog.Builder alert = new AlertDialog.Builder(events.this);
					  alert.setTitle("Save Event"); 
					  alert.setIcon(R.drawable.icon);
					  alert.setMessage("This event will be saved to your personal phone calendar");
						
					  alert.setPositiveButton("Add", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
						
						  Date beginTime = null;
						  Date end = null;
						  Calendar c = Calendar.getInstance(); 
						  // The pattern reads day, then month, then four-digit year. Text in any
						  // other layout throws ParseException and shows the toast instead of
						  // opening the calendar.
						  SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy",Locale.UK);
							try {
								beginTime = df.parse(eventdate);
								end = df.parse(eventend);
							} catch (ParseException e) {
								e.printStackTrace();
								Toast.makeText(events.this, "The dates of this event could not be read.", Toast.LENGTH_SHORT).show();
								// Returning here keeps a null beginTime or end from reaching
								// getTime below.
								return;
							}
							
						  // ACTION_EDIT with the calendar event MIME type opens the calendar's
						  // event editor already filled in. The times are epoch milliseconds at
						  // midnight, and allDay marks a whole-day entry.
						  Intent calIntent = new Intent(Intent.ACTION_EDIT);
						  calIntent.setType("vnd.android.cursor.item/event");
						  calIntent.putExtra("beginTime", beginTime.getTime());
						  calIntent.putExtra("endTime", end.getTime());
						  calIntent.putExtra("allDay", true);
						  calIntent.putExtra("title", eventtitle);
						  calIntent.putExtra("description", eventdes);
						  
						  startActivity(calIntent);
					  }
					  });

					  alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
					    // Canceled.
					  }
					  });

					  alert.show();
				  }else{
					  
					  AlertDialog.Builder alert = new AlertDialog.Builder(events.this);
					  alert.setTitle("Event Options"); 
					  alert.setIcon(R.drawable.icon);
					  alert.setMessage("You can either view this event online or save the dates to your personal phone calendar");
						
					  alert.setPositiveButton("View", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
						  // A des of "off" sends the link to whatsOn. Otherwise EventInfo also
						  // receives the title and the long description.
						  if(eventdes.equalsIgnoreCase("off")){
							  Intent intent = new Intent(events.this, whatsOn.class);
							  intent.putExtra("id", "facebook");
							  intent.putExtra("link", link);
							  startActivity(intent);							  
						  }else{
							  Intent intent = new Intent(events.this, EventInfo.class);
							  intent.putExtra("id", "facebook");
							  intent.putExtra("link", link);
							  intent.putExtra("title", eventtitle);
							  intent.putExtra("des", eventlongdes);
							  startActivity(intent);							  
						  }
					  }
					  });
					  
					  // Same date parsing and calendar hand-off as the Add button of the save-only
					  // dialog.
					  alert.setNeutralButton("Add", new DialogInterface.OnClickListener() {
						  public void onClick(DialogInterface dialog, int whichButton) {
						  Date beginTime = null;
						  Date end = null;
						  Calendar c = Calendar.getInstance(); 
						  SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy",Locale.UK);
							try {
								beginTime = df.parse(eventdate);
								end = df.parse(eventend);
							} catch (ParseException e) {
								e.printStackTrace();
								Toast.makeText(events.this, "The dates of this event could not be read.", Toast.LENGTH_SHORT).show();
								return;
							}
							
						  Intent calIntent = new Intent(Intent.ACTION_EDIT);
						  calIntent.setType("vnd.android.cursor.item/event");
						  calIntent.putExtra("beginTime", beginTime.getTime());
						  calIntent.putExtra("endTime", end.getTime());
						  calIntent.putExtra("allDay", true);
						  calIntent.putExtra("title", eventtitle);
						  calIntent.putExtra("description", eventdes);
						  
						  startActivity(calIntent);
						  }
						  });

					  alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
					  }
					  });

					  alert.show();
				  }
			  }
			});
		
		

		// The logo returns to insightApp and finishes this screen.
		final ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(events.this, insightApp.class);
				startActivity(intent);
				events.this.finish();
			}
		});
		
		doneButton =  (ImageButton) findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		final ImageButton agButton =  (ImageButton) findViewById(R.id.agButton);
		agButton.setVisibility(View.GONE);
			
	}
	
	
	/**
	 * Opens the content database, copies getEvents into checklist and closes it. It then wraps
	 * each row in an eventSearch, in the order getEvents returned them: column 0 title, 1 start
	 * date, 2 link, 3 sort key, 6 short description, 7 end date, 8 long description.
	 */
	private ArrayList<eventSearch> GetSearchResults(){
		
		
	     ArrayList<eventSearch> results = new ArrayList<eventSearch>();
	     
	     eventSearch sr1 = new eventSearch();
	     db = new DataBaseHelperContent(events.this, getString(R.string.dataPath));
		 try {
		    	
		 		db.openDataBase();
		 		checklist = db.getEvents();
		 		db.close();                  
		 } catch (Exception sqle) {
		   	throw sqle;
		 }

		for (int r=0;r<checklist.length;r++){
			// A row with a null title still adds an entry, with none of its fields set, so list
			// positions match checklist rows one to one.
			if(checklist[r][0]!=null){
				// parseInt throws NumberFormatException if column 3 is not a whole number, which
				// ends onCreate.
				sr1.setSort(Integer.parseInt(checklist[r][3]));
				sr1.setLink(checklist[r][2]);
				sr1.setDate(checklist[r][1]);
				sr1.setEnd(checklist[r][7]);
				sr1.setDes(checklist[r][6]);
				sr1.setLongDes(checklist[r][8]);
				sr1.setTitle(checklist[r][0]);

			}
		    results.add(sr1);
		    // A fresh object each pass, because the list now holds the previous one.
		    sr1 = new eventSearch();
		}
		return results;
	}
	
	/**
	 * Back goes to insightApp explicitly rather than to the screen underneath, then finishes this
	 * one.
	 */
	@Override
	public void onBackPressed() {
		
		
			
			Intent intent = new Intent(events.this, insightApp.class);
			startActivity(intent);
			events.this.finish();
		
	}
	
	
	
}
