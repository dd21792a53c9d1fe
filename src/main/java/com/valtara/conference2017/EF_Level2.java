/*
 * Lists the child entries of a parent node and routes each tap by the row's page ID. Rows live in
 * the static info table, where column 0 is the title and column 1 the page ID. GetSearchResults
 * turns each row into an EF_SessionSearch, so list positions match info indexes. A page ID of 0
 * pushes left_L3 into the hosting TabGroupActivity. Any other ID is looked up as a session and
 * opens EF_pageLayout, or shows a toast if there is none.
 */
package com.valtara.conference2017;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class EF_Level2 extends ListActivity {
	private static String[][] info;
	private static String[] mListContent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leveltwo);
		
		// The launching intent must carry parentID as a numeric string, because a missing extras
		// bundle or a non-numeric value makes this line throw.
		Integer parentID = Integer.parseInt(getIntent().getExtras().getString("parentID"));

		
	    
	    DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
		db.openDataBase();
	    info = db.getEFChildList(parentID);
	    db.close();
	    // Titles are copied in row order, and rows with a null title leave a null slot.
	    mListContent = new String[info.length];
		 for ( int r = 0; r < info.length; r++ ){
			 if(info[r][0] != null){
				 mListContent[r] = info[r][0];
			 }
		 }
		
		 ListView lv = (ListView) findViewById(android.R.id.list);
         
		 ArrayList<EF_SessionSearch> search = GetSearchResults();
		 lv.setAdapter(new EF_SessionAdapter(this, search));
		 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> parent, View view,
		                        int position, long id) {
				 //A page ID of 0 opens the level 3 list, otherwise the session page
				 if(Integer.parseInt(info[position][1]) == 0){
					 // The hosting parent must be a TabGroupActivity, because the intent and the
					 // cast both depend on it. Here sponsorID and parentID come from columns 4 and
					 // 2.
					 Intent previewMessage = new Intent(EF_Level2.this.getParent(), left_L3.class);
					 previewMessage.putExtra("pageID", info[position][1]);
					 previewMessage.putExtra("sponsorID", info[position][4]);
					 previewMessage.putExtra("parentID", info[position][2]);
					 
					    ((TabGroupActivity) EF_Level2.this.
					    
					    getParent()).startChildActivity("left_L3", previewMessage);
				 }else{
					//look up the session; show a message if there is none
					DataBaseHelper db = new DataBaseHelper(EF_Level2.this.getParent(), getString(R.string.dataPath));
					db.openDataBase();
					String text[][] = db.getSession(Integer.parseInt(info[position][1]));
					db.close();
					// A session counts as present only if at least one row exists and its first
					// column is non-null. If either check fails, the same toast is shown.
					if(text.length >= 1){
						if(text[0][0] != null){
							 Intent previewMessage = new Intent(EF_Level2.this.getParent(), EF_pageLayout.class);
							 previewMessage.putExtra("pageID", info[position][1]);
							 previewMessage.putExtra("sponsorID", "0");
							 // For session pages, parentID comes from column 5, not column 2 as it
							 // does for the level 3 list.
							 previewMessage.putExtra("parentID", info[position][5]);
							 previewMessage.putExtra("type", "0");
							 previewMessage.putExtra("back", "main");
							    TabGroupActivity parentActivity = (TabGroupActivity) EF_Level2.this.getParent();
						        parentActivity.startChildActivity(info[position][1], previewMessage);							    						    							 
						}else{
								Toast.makeText(EF_Level2.this.getParent(), "No further info available.", Toast.LENGTH_SHORT).show();
							}
					 }else{
						 Toast.makeText(EF_Level2.this.getParent(), "No further info available.", Toast.LENGTH_SHORT).show();
					 }
				 }
			 }
		});	
		 	ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
	     	backButton.setOnClickListener(new View.OnClickListener() {
		         public void onClick(View v) {
		             finish();
		         }
	     });
		
		
		
	}

	 private ArrayList<EF_SessionSearch> GetSearchResults(){

         ArrayList<EF_SessionSearch> results = new ArrayList<EF_SessionSearch>();


         EF_SessionSearch sr1 = new EF_SessionSearch();
         for ( int r = 0; r < info.length; r++ ){
        	 if(info[r][0] != null){
        		 sr1.setSort(Integer.parseInt(info[r][1]));
        		 sr1.setTitle(info[r][0]);
        		 // For example, columns 2, 3 and 4 of "A", "B" and "C" give "A - B", then "C" on a
        		 // new line.
        		 sr1.setDes(info[r][2]+" - "+info[r][3]+"\n"+info[r][4]);
        	 }
        	 // Every row is added even when its title is null, which leaves an entry with an empty
        	 // title and a null sort. This keeps adapter positions aligned with the info indexes
        	 // used by the click handler.
        	 results.add(sr1);
             sr1 = new EF_SessionSearch();
         }
         
         return results;
		 
		 
		 
 
	 }
	 
	 
}
