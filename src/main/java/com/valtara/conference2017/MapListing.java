/*
 * Lists map locations read from the content database. Tapping a row either opens a feed screen or
 * opens a directions screen for that location. GetSearchResults fills the static checklist table
 * and builds one MapListingSearch per row. The click handler then reads both the adapter item and
 * checklist at the same position, so list order must match the table order.
 */
package com.valtara.conference2017;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MapListing extends ListActivity {
    /**
     * Raw rows from getMapItems, kept static so the click listener can read columns not copied
     * into MapListingSearch, namely 1, 2 and 10.
     */
    private static String[][] checklist;
    String identifier;
    SharedPreferences settings;
    private ImageButton doneButton;
    String[] listContent;
	MapListingSearch fullObject;
    ListView myList;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speakerlisting);

        TextView HeadingLabel = (TextView) findViewById(R.id.HeadingLabel);
        HeadingLabel.setText("Get directions to:");

        final TextView infoText = (TextView) findViewById(R.id.infoLabel);
        // The info label receives text but stays hidden.
        infoText.setVisibility(View.GONE);
        infoText.setText("Please find here the listing of important locations. Select an item to view the route information.");

        // load the map items
        ArrayList<MapListingSearch> search = GetSearchResults();
        final ListView lv1 = (ListView) findViewById(android.R.id.list);
        lv1.setAdapter(new MyMapAdapter(this, search));
        lv1.setClickable(true);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Object o = lv1.getItemAtPosition(position);

                fullObject = (MapListingSearch) o;

                // Column 11, stored as PDF, decides the target and must be numeric, or parseInt
                // throws. A value of "0" resets the "tweet" preference in "releaseInfo" and opens
                // whatsOn with column 10 as the link. Any other number opens directions with the
                // title, the subtitle and the coordinates.
                if (Integer.parseInt(fullObject.getPDF())==0) {
                    SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
                    final SharedPreferences.Editor prefEditor = settings.edit();
                    prefEditor.putInt("tweet", 0);
                    prefEditor.commit();

                    Intent intent = new Intent(MapListing.this,
                            whatsOn.class);
                    intent.putExtra("id", "twitter");
                    intent.putExtra("link", checklist[position][10]);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MapListing.this,
                            mapPageDisplayDirectons.class);
                    intent.putExtra("origin","main");
                    intent.putExtra("title", checklist[position][1]);
                    intent.putExtra("subtitle", checklist[position][2]);
                    // The coordinates travel in the Image and Position fields, which hold columns
                    // 3 and 4.
                    intent.putExtra("lat", fullObject.getImage());
                    intent.putExtra("long", fullObject.getPosition());
                    intent.putExtra("mode", 2);
                    startActivity(intent);
                    // Only the directions branch finishes this screen, so back from the feed
                    // screen returns to the list.
                    MapListing.this.finish();
                }
            }
        });

        doneButton = (ImageButton) findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MapListing.this.onBackPressed();

            }
        });


    }

    @Override
    public void onBackPressed() {
        finish();

    }

    /**
     * The database is closed before the loop, so the rows are only read from the in-memory array.
     * A fresh MapListingSearch is created after each add, so every list entry is a distinct
     * object.
     */
    private ArrayList<MapListingSearch> GetSearchResults() {
        ArrayList<MapListingSearch> results = new ArrayList<MapListingSearch>();
        MapListingSearch sr1 = new MapListingSearch();

        //HERE WE GET THE INFO FROM THE DATABASE
        DataBaseHelperContent db = new DataBaseHelperContent(this,this.getString(R.string.dataPath));
        db.openDataBase();

        checklist = db.getMapItems();
        db.close();

        for (int r=0; r < checklist.length;r++){
            sr1.setContactID(Integer.parseInt(checklist[r][0]));
            // The displayed name comes from column 9, and the company from column 2.
            sr1.setName(checklist[r][9]);
            sr1.setCompany(checklist[r][2]);
            sr1.setImage(checklist[r][3]);
            sr1.setPosition(checklist[r][4]);
            sr1.setPDF(checklist[r][11]);
            results.add(sr1);
            sr1 = new MapListingSearch();
        }


        return results;
    }

}
