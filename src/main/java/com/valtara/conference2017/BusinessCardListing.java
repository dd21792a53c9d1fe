/*
 * Lists every saved contact and opens the chosen one in BusinessCard. onCreate sets the headings,
 * builds the entries with GetSearchResults and hands them to MyCustomBaseAdapter3. A tap passes
 * the entry's contact id as the "contactID" extra. The done button starts BusinessCardDetails and
 * finishes this screen, and agButton is hidden.
 */
package com.valtara.conference2017;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class BusinessCardListing extends ListActivity{
	
	ListView myList;
	Integer num; 
	Boolean flag = false;
	private ImageButton doneButton;
	/**
	 * Static, so it is shared by every instance; each GetSearchResults call replaces it.
	 */
	private static String[][] checklist;
    String[] listContent;
	private DataBaseHelperChecklist db;
	
	String identifier;
	
	@Override
	public void onCreate(Bundle savedinstancestate){
	 
	 super.onCreate(savedinstancestate);
	 setContentView(R.layout.movingchecklistfirst);
	 
	 TextView info = (TextView) findViewById(R.id.HeadingLabel);
	 info.setText("Your saved contacts:");
	 TextView altinfo = (TextView) findViewById(R.id.infoTextOne);
	 altinfo.setText("Please click on each item to view the details:");
	 ArrayList<BusinessCardListingSearch> search  = GetSearchResults();
     final ListView lv1 = (ListView) findViewById(android.R.id.list);
     lv1.setAdapter(new MyCustomBaseAdapter3(this, search));
     
     lv1.setOnItemClickListener(new OnItemClickListener() {
    	    @Override
    	    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		// The item is cast to BusinessCardListingSearch, the type GetSearchResults puts
        		// into the adapter's list.
        		Object o = lv1.getItemAtPosition(position);
        		BusinessCardListingSearch fullObject = (BusinessCardListingSearch)o;
    			Intent intent = new Intent(BusinessCardListing.this, BusinessCard.class);
    			intent.putExtra("contactID", fullObject.getContactID());
    			startActivity(intent);
    	    }
    });
        
     
         doneButton = (ImageButton) findViewById(R.id.doneButton);
         doneButton.setOnClickListener(new OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(BusinessCardListing.this, BusinessCardDetails.class);
                     startActivity(intent);
                     finish();
                 }
          });
         
         ImageButton agButton = (ImageButton) findViewById(R.id.agButton);
         agButton.setVisibility(View.GONE);
	 
        
	 }
	
	/**
	 * Opens the helper, reads all contact rows as a two-dimensional array and closes it before
	 * building one entry per row.
	 */
	private ArrayList<BusinessCardListingSearch> GetSearchResults(){
        ArrayList<BusinessCardListingSearch> results = new ArrayList<BusinessCardListingSearch>();
        
        
        BusinessCardListingSearch sr1 = new BusinessCardListingSearch();
        db = new DataBaseHelperChecklist(BusinessCardListing.this, getString(R.string.dataPath));
        db.openDataBase();
        checklist = db.getContacts();
        db.close();

            // Each row adds one entry; a row whose first column is null adds an entry with no
            // fields set.
            for(int r=0; r<checklist.length; r++){
                if(checklist[r][0] != null){
                    // Column 0 must be a decimal integer, or parseInt throws
                    // NumberFormatException. For the row {"7","Ann","Lee","Acme","CTO"} the entry
                    // gets id 7, name "Lee, Ann", company "Acme", and position "CTO" with "Acme"
                    // on the line below.
                    sr1.setContactID(Integer.parseInt(checklist[r][0]));
                	sr1.setName(checklist[r][2]+", "+checklist[r][1]);
                	sr1.setCompany(checklist[r][3]);
                	sr1.setPosition(checklist[r][4]+"\n"+checklist[r][3]);
                }
                results.add(sr1);
                // A new object is created after each add, so no two entries share the same
                // instance.
                sr1 = new BusinessCardListingSearch();
            }

        return results;
    }
}
