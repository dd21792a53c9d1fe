/*
 * Lists one menu level from the "parentID" extra through ListAdapterLeft4. A "parent" row opens a
 * nested left_L5, and any other row opens pageLayout only when page text exists, otherwise a toast
 * appears. Each listSearch also gets a highlight image name derived from column 11, and it is
 * never given a type as in the other levels.
 */
package com.valtara.conference2017;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class left_L5 extends ListActivity {	
	private static String[] mListContent;
	private String[][] info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leveltwo);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry "parentID" as a decimal integer string, or parseInt
		// throws.
		Integer parentID=Integer.parseInt(extras.getString("parentID"));

		DataBaseHelperNEW myDbHelper = new DataBaseHelperNEW(left_L5.this, getString(R.string.dataPath));
		myDbHelper.openDataBase();
		info=myDbHelper.getChildList(parentID);	
		myDbHelper.close();

		mListContent = new String[info.length];
		for(int  r=0; r < info.length; r++) {
			if (info[r][0]!=null) {
				mListContent[r]=Html.fromHtml(info[r][0]).toString();
			}
		}

		final ListView lv = (ListView) findViewById(android.R.id.list);
		ArrayList<listSearch> search1 = GetSearchResults();

		// The entries built below, including their highlight image names, are shown through
		// ListAdapterLeft4.
		final ListAdapterLeft4 adapter = new ListAdapterLeft4(this, search1);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// info is indexed by list position, which holds because GetSearchResults adds one
				// entry per row.
				if(info[position][3].equalsIgnoreCase("parent")){
					// Reopens this class with column 2 as the new parentID, so deeper levels stack
					// as copies of this screen.
					Intent previewMessage = new Intent(left_L5.this.getParent(), left_L5.class);
					previewMessage.putExtra("pageID", info[position][1]);
					previewMessage.putExtra("sponsorID", info[position][4]);
					previewMessage.putExtra("parentID", info[position][2]);
					((TabGroupActivity)left_L5.this.getParent()).startChildActivity("left_L5", previewMessage);	
				}
				else{
					DataBaseHelperNEW myDbHelper = new DataBaseHelperNEW(left_L5.this.getParent(), getString(R.string.dataPath));
					myDbHelper.openDataBase();
					String[][] text = myDbHelper.getPageText(Integer.parseInt(info[position][1]));
					myDbHelper.close();
					boolean success=false;
					// Missing, empty or null-first-cell page text sends the tap to the toast
					// below.
					if(text==null||text.length<1){success=false;}
					else if(text[0][0]==null){success=false;}
					else{success=true;}

					if(success){
						Intent previewMessage = new Intent(left_L5.this.getParent(), pageLayout.class);
						previewMessage.putExtra("pageID", info[position][1]);
						previewMessage.putExtra("sponsorID", "0");
						previewMessage.putExtra("parentID", "0");
						previewMessage.putExtra("type", "0");
						((TabGroupActivity)left_L5.this.getParent()).startChildActivity("pageLayout", previewMessage);	
					}
					else{
						Toast.makeText(left_L5.this.getParent(), "No further info available.",Toast.LENGTH_SHORT).show();	
					}
				}
			}
		});


		ImageButton back = (ImageButton) findViewById(R.id.backButton);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v){
				left_L5.this.finish();
			}
		});		
	}

	private ArrayList<listSearch> GetSearchResults(){
		ArrayList<listSearch> results = new ArrayList<listSearch>(); 
		listSearch sr1 = new listSearch();

		for(int  r=0; r < info.length; r++) {
			if (info[r][0]!=null) {
				sr1.setSort(Integer.parseInt(info[r][7]));
				sr1.setTitle(info[r][0].replace("<br>", ""));
				// The highlight name is built from column 11, for example "3" becomes "type3.png".
				// A value of 0 or below stores "0", and non-numeric text makes parseInt throw.
				if(Integer.parseInt(info[r][11])>=1){sr1.setHighlightImage("type"+info[r][11]+".png");}
				else{sr1.setHighlightImage("0");}
				sr1.setImage(info[r][4]);
				sr1.setBackground(info[r][9]);
				if(info[r][3].equalsIgnoreCase("parent")){
					sr1.setDescription(Html.fromHtml(info[r][5]).toString());
				}
				else{
					// A start-end range is shown only when column 6 is longer than one character.
					// Characters 11-15 of each timestamp give the HH:MM part.
					if((info[r][6]!=null)&&(info[r][6].length()>1)){
						sr1.setDescription(info[r][5].substring(11, 16)+" - "+info[r][6].substring(11, 16)+" "+Html.fromHtml(info[r][8]).toString());
					}
					else{
						sr1.setDescription(Html.fromHtml(info[r][8]).toString());	
					}
				}
			}
			// Added even for null-title rows so that list positions match info indices.
			results.add(sr1);
			sr1= new listSearch();
		}
		return results;
	}
}
