/*
 * Runs one database query chosen by the "id" extra with the "info" extra as its term, and lists
 * the matches. GetSearchResults maps each result row to a briefcaseSearch whose sort holds the
 * page id. A tap looks up that page and opens MyAgendaDisplay with the page id and, when it can be
 * derived, the session day. The done button leaves either to insightApp or to the first tab of
 * tabView, depending on the "orig" extra.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class search extends ListActivity {

	ListView myList;
	private ImageButton doneButton;
	private DataBaseHelper db;
	/**
	 * Result rows of the last query: column 1 is the description, column 2 the page id and column
	 * 3 the title. Column 0 is only checked for null.
	 */
	private static String[][] checklist;
	String listContent[];
	String identifier;
	Integer num;
	briefcaseSearch fullObject;
	String orig;
	Boolean flag= false;
	String searchString;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.search);
		
		Bundle extras = getIntent().getExtras(); 
	    identifier = extras.getString("id");
	    orig = extras.getString("orig");
	    searchString = extras.getString("info");
	    // GetSearchResults reads identifier and searchString, so both must be assigned before this
	    // call.
	    final ArrayList<briefcaseSearch> search1 = GetSearchResults();
	    final ListView lv1 = (ListView) findViewById(android.R.id.list);
	    TextView headTitle = (TextView) findViewById(R.id.HeadingLabel);
		headTitle.setText("Your Search Results:");
		TextView info = (TextView) findViewById(R.id.infoTextOne);
		info.setText("Please click on each item to view it:");
		
	    lv1.setAdapter(new MyCustomBaseAdapter2(this, search1));
	    lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) // start of click
			{
				Object o = lv1.getItemAtPosition(position);
    			// The tapped item's sort is the page id parsed from column 2, and it drives both
    			// lookups below.
    			fullObject = (briefcaseSearch)o;
    			
    			DataBaseHelper db = new DataBaseHelper(search.this.getParent(), search.this.getString(R.string.dataPath));
        		db.openDataBase();
        		String[][] text = db.getPageText(fullObject.getSort());
	        	db.close();
        		// If text[0][0] is null, the page has no text and only a toast is shown.
        		if(text[0][0] != null){
        			Intent intent = new Intent(search.this, MyAgendaDisplay.class);
        			intent.putExtra("pageID", fullObject.getSort().toString());
					intent.putExtra("back", "search");
					// the day of the session, as My Agenda names its days, for MyAgendaDisplay's way back
					DataBaseHelperNEW dbNEW = new DataBaseHelperNEW(search.this, getString(R.string.dataPath));
					dbNEW.openDataBase();
					String[][] page = dbNEW.getPageText(fullObject.getSort());
					dbNEW.close();
					try {
						// Reformats column 14 of the page row from yyyy-MM-dd HH:mm:ss to "dd MMMM
						// yyyy" with English month names, so a time on the fifth of June becomes
						// "05 June" followed by the year. If parsing fails, the "date" extra is
						// simply left out.
						intent.putExtra("date", new SimpleDateFormat("dd MMMM yyyy", Locale.UK).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).parse(page[0][14])));
					} catch (Exception e) {
						// a page without a session time has no day
					}
        			startActivity(intent);
        		}else{
    				Toast.makeText(search.this.getParent(), "No further info available.", Toast.LENGTH_SHORT).show();
    			}
        	
			}
	    });
	    final ImageButton agButton = (ImageButton) findViewById(R.id.agButton);
	    	agButton.setVisibility(View.GONE);
	    	
	    	doneButton = (ImageButton) findViewById(R.id.doneButton);
	    	doneButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// orig must be non-null. "side" returns to insightApp and any other value
					// reopens tabView on tab "0", and both paths close this screen.
					if(orig.equalsIgnoreCase("side")){
						Intent intent = new Intent(search.this, insightApp.class);
						startActivity(intent);
						finish();
					}else{
						Intent intent = new Intent(search.this, tabView.class);
						intent.putExtra("tabID", "0");
						startActivity(intent);
						finish();
					}
				}
			});

}

private ArrayList<briefcaseSearch> GetSearchResults(){ 

	ArrayList<briefcaseSearch> results = new ArrayList<briefcaseSearch>();   	
	
	
	
	briefcaseSearch sr1 = new briefcaseSearch(); 
	
	db = new DataBaseHelper(this, getString(R.string.dataPath));
	db.openDataBase();
	// "title", "dayOne" and "dayTwo" all use getTitle, and any identifier not listed falls back to
	// every abstract, ignoring searchString.
	if (identifier.equals("author")){
		checklist = db.getAuthor(searchString);
	} else if (identifier.equals("title")){
		checklist = db.getTitle(searchString);
	}else if (identifier.equals("dayOne")){
		checklist = db.getTitle(searchString);
	}else if (identifier.equals("SearchProgramme")){
		checklist = db.getSearchResult(searchString);
	}else if (identifier.equals("dayTwo")){
		checklist = db.getTitle(searchString);
	}else if (identifier.equals("key")){
		checklist = db.getKey(searchString);
	}else if (identifier.equals("freeAuthor")){
		checklist = db.getFreeSearchAbstracts(searchString);
	}else{
		checklist = db.getAllAbstracts();
	}
	db.close();
	// Every row adds an entry, and one with a null first column adds an empty object, so positions
	// match checklist rows.
	for (int r = 0; r < checklist.length; r++){
		if(checklist[r][0]!=null){
		// Column 2 must be numeric, or parseInt throws NumberFormatException.
		sr1.setSort(Integer.parseInt(checklist[r][2]));    		
		sr1.setLink(checklist[r][2]);    		
		sr1.setDes(checklist[r][1]);
		sr1.setTitle(checklist[r][3]);
		sr1.setAdd(1);
	}
		results.add(sr1);
		sr1 = new briefcaseSearch(); 
	}
	return results;
    }
	

}
