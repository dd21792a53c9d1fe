/*
 * Shows the children of one parent ID as the second menu level in a tab group, and opens either a
 * deeper list or a text page for the tapped row. onCreate reads the parentID extra, loads the
 * child rows and builds one list row per child, so list position matches the info index used by
 * the click handler.
 */
package com.valtara.conference2017;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class right_L2 extends ListActivity {
	
	private static String[] mListContent;
	/**
	 * Child rows read by column index: 0 title, 1 page ID, 2 parent ID, 3 type marker, 4 sponsor
	 * ID and image, 5 and 6 start and end values, 7 sort, 8 text, 9 background, 10 kind.
	 */
	private String[][] info;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leveltwo);

		Bundle extras = getIntent().getExtras();
		// parentID arrives as a string and must parse as an integer.
		Integer parentID = Integer.parseInt(extras.getString("parentID"));

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
        db.openDataBase();		    
		info = db.getChildList(parentID);
		db.close();
		
		  mListContent=new String[info.length];
		  for(int r=0;r<info.length;r++){
		if(info[r][0]!=null){
		        mListContent[r] = Html.fromHtml(info[r][0]).toString();
			  }
		  }
		
		ListView lv = (ListView) findViewById(android.R.id.list);
	    ArrayList<listSearch> search = GetSearchResults();
	

	    lv.setAdapter(new ListAdapterLeft2(this,search));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

					// Rows marked "parent" open the third level with this row's page, sponsor and
					// parent IDs.
					if(info[position][3].equalsIgnoreCase("parent")){
						
						Intent previewMessage = new Intent(right_L2.this.getParent(), right_L3.class);
						
						previewMessage.putExtra("pageID", info[position][1]);
						previewMessage.putExtra("sponsorID", info[position][4]);
						previewMessage.putExtra("parentID", info[position][2]);
						
						((TabGroupActivity) right_L2.this.getParent()).startChildActivity("right_L3", previewMessage);
					}else{
						
						// Other rows open pageLayout only when the page has text in the first cell
						// of its first row; otherwise a toast is shown.
						DataBaseHelperNEW db = new DataBaseHelperNEW(right_L2.this.getParent(), getString(R.string.dataPath));
				        db.openDataBase();
						String[][] text = db.getPageText(Integer.parseInt(info[position][1]));
				        db.close();
						 if (text!=null&&text.length>=1&&text[0][0]!=null){
						Intent previewMessage = new Intent(right_L2.this.getParent(), pageLayout.class);
						previewMessage.putExtra("pageID", info[position][1]);
						previewMessage.putExtra("sponsorID", "0");
						previewMessage.putExtra("parentID", "0");
						previewMessage.putExtra("type", "0");
						
						((TabGroupActivity) right_L2.this.getParent()).startChildActivity("pageLayout", previewMessage);
						 }else{
							 Toast.makeText(right_L2.this.getParent(), "No further info available.", Toast.LENGTH_SHORT).show();
						 }
					}

			}

		});
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				right_L2.this.finish();
			}
		});
		
}

	// builds the list rows from the child entries
	private ArrayList<listSearch> GetSearchResults(){
	    // One listSearch is made per child, including an empty one for a row with a null title, so
	    // positions stay aligned. Sort comes from column 7 parsed as an integer.
	    ArrayList<listSearch> results = new ArrayList<listSearch>();
		listSearch sr1 = new listSearch();

		 for(int r=0;r<info.length;r++){
			 if(info[r][0]!=null){
		sr1.setSort(Integer.parseInt(info[r][7]));
		sr1.setTitle(Html.fromHtml(info[r][0]).toString());
		sr1.setImage(info[r][4]);
		sr1.setBackground(info[r][9]);
		// Parent rows use column 5 as HTML text. "session" rows prefix characters 11 to 15 of
		// columns 5 and 6; for example, values holding 09:30 and 10:15 there give "09:30 - 10:15 "
		// followed by column 8. Other rows use column 8 alone.
		if(info[r][3].equalsIgnoreCase("parent")){
			sr1.setDescription(Html.fromHtml(info[r][5]).toString());
		
		}else{
			if(info[r][10].contains("session")){
		sr1.setDescription(info[r][5].substring(11, 16)+" - "+info[r][6].substring(11, 16)+" "+Html.fromHtml(info[r][8]).toString());
			
			}else{
				sr1.setDescription(Html.fromHtml(info[r][8]).toString());
			
			}
		}
			 }
		results.add(sr1);
		// A new object is needed for each row because the list keeps the added one by reference.
		sr1=new listSearch();
		 }
		return results;
		
	}
}
