/*
 * Shows a list of speaker or company entries for one menu, read from the local database and
 * grouped under "Peak" and "Core" header rows. onCreate reads parentID, title, search flag and
 * search string from the intent, builds side-index names, then calls setListAdapter.
 * setListAdapter gets its rows from GetSearchResults, which picks a query from searchFlag and
 * parentID. Tapping a row opens a detail page, and the search dialog restarts this screen with the
 * typed text. The PDF helpers download to the file and url fields in background tasks, and showPdf
 * opens the result in a PDF viewer.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself handles clicks on the side-index letter views that displayIndex creates.
 */
public class NavigationFullVendor extends ListActivity implements View.OnClickListener{
	
	 String title;
	 Integer parentID;
	 Integer onlineFlag;
	 String url;
	 String docName;
	 File file;
	 MySpeakerAdapter adapter;
	 Map<String, Integer> mapIndex;
	 ListView lv;
	 LinearLayout indexLayout;
	 private static String[] mListContent;
	 /**
	  * Static, so the latest query result is shared by every instance of this screen; each row is
	  * an array of column strings.
	  */
	 private static String[][] info;
	 AlertDialog dialog;
	 /**
	  * After setListAdapter runs, search and results refer to the same list object built by
	  * GetSearchResults.
	  */
	 ArrayList<SpeakerListingSearch> results;
	 ArrayList<SpeakerListingSearch> search;
	 private static String[][] checklist;
	 Integer searchFlag;
	 String searchString;
	 EditText input;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigationfull);
		
		ImageButton logoButton = (ImageButton)findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	//Go back to the main screen
		    	Intent intent = new Intent()
    			.setClass(NavigationFullVendor.this, insightApp.class);
				startActivity(intent);
				finish();
		    }
		});
		
		//Get Data from previous activity
		Bundle extras = getIntent().getExtras();
		// parentID must arrive as a numeric string: parseInt throws on null or non-digits, and the
		// search dialog sends it through String.valueOf to match.
		parentID = Integer.parseInt(extras.getString("parentID"));
	    title = extras.getString("title");
	    // getInt returns 0 when the extra is missing, so a plain launch counts as "not a search".
	    searchFlag = extras.getInt("search");
	    searchString = extras.getString("searchString");	    
	    
	    //Set Page Title
		TextView tv = (TextView)findViewById(R.id.titleInfo);
		tv.setText(title);	
		
		TextView tsub = (TextView)findViewById(R.id.subTitle);
		// parentID 4 is the speaker list here, so only it shows the ask-a-question hint; every
		// other list hides the subtitle.
		if(parentID == 4){
			tsub.setText("To ask a speaker a question please click on their profile");
		}else{
			tsub.setVisibility(View.GONE);
		}
		
		//Get Speaker Information for Page 	
		DataBaseHelperNEW db = new DataBaseHelperNEW(this,getString(R.string.dataPath));
		db.openDataBase();
	    // searchString is null unless this screen was started from the search dialog.
	    info = db.getSpeakerListing(parentID,searchString);
		db.close();
				
		//Create the array list of names for the side index(Called mListContent)
		mListContent = new String[info.length]; 
		for(int r = 0; r < info.length; r++){
			if(info[r][0]	!= null){
				if(parentID == 4){
					// Speaker names are built surname first: a row with column 1 "Ann" and column
					// 2 "Lee" gives "Lee, Ann". Rows with a null column 0 leave a null entry.
					mListContent[r] = info[r][2] + ", " + info[r][1];
				}else{
					mListContent[r] = info[r][4];
				}				
			}//end if
		}//end for
		
		//Set List Content
		lv = (ListView) findViewById(android.R.id.list);
		// lv must be assigned first, because setListAdapter calls lv.setAdapter.
		setListAdapter();
		
		//Get the side indexer objects
		indexLayout = (LinearLayout) findViewById(R.id.side_index);
		
		final ImageButton searchButton = (ImageButton)findViewById(R.id.searchButton);	
		// The search button shows only on screens opened with a non-zero search flag.
		if(searchFlag == 0){
			searchButton.setVisibility(View.GONE);
		}
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				AlertDialog.Builder alert = new AlertDialog.Builder(NavigationFullVendor.this);
				alert.setTitle("Search");	
				alert.setIcon(R.drawable.icon);
				if(parentID == 4){
					alert.setMessage("Search by speaker name:");
				}else{
					alert.setMessage("Search by name:");
				}
				
				// Kept in a field so the OK listener below can read the typed text after the
				// dialog closes.
				input = new EditText(NavigationFullVendor.this);
				alert.setView(input);
				
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					  // Search works by starting a fresh copy of this screen with search set to 1
					  // and finishing the current one, so Back does not return to the old list.
					  Intent intent = new Intent(NavigationFullVendor.this,NavigationFullVendor.class);	
					  	intent.putExtra("search", 1);
						intent.putExtra("title", title);
						intent.putExtra("parentID", String.valueOf(parentID));
						intent.putExtra("searchString", input.getText().toString());
						startActivity(intent);
						finish();
				  }
				});

				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton) {
				    // Canceled.
				  }
				});
				alert.show();	
			}
		});		
		
		//Back Button
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	onBackPressed();
		    }
		});
		
	}//end onCreate
	
	//GET INDEX LIST
	private void getIndexList(String[] names){
		// LinkedHashMap keeps letters in first-seen order and maps each to its first position,
		// e.g. ["Adams","Allen","Baker"] gives {A=0, B=2}. Every name must be non-null and
		// non-empty for substring(0, 1).
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			String index = name.substring(0, 1);
	 
			if (mapIndex.get(index) == null)
				mapIndex.put(index, i);
		}
	}
		
		
	//DISPLAY INDEX
	private void displayIndex() {
		
		// One inflated TextView is added per letter, in map order, each wired to this activity's
		// onClick.
		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		 
		for (String index : indexList) {
		TextView textView = (TextView) getLayoutInflater().inflate(
				R.layout.index, null);
		textView.setText(index);
		textView.setOnClickListener(this);
		indexLayout.addView(textView);
		}
	}

	@Override
	public void onClick(View view) {
		TextView selectedIndex = (TextView) view;
		// Jumps the list to the first row whose name starts with the tapped letter.
		lv.setSelection(mapIndex.get(selectedIndex.getText()));
	}
	
	public void onResume(Bundle savedInstanceState){
		setListAdapter();
	}
	
	public void setListAdapter(){
		// Re-runs the query on each call; a new adapter and click listener replace the old ones.
		search = GetSearchResults();
		adapter = new MySpeakerAdapter(this,search);			
		
		//Set List content
		lv.setAdapter(adapter);
		lv.setClickable(true);
		
		// When a List item is Clicked
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {			
				 Object o = lv.getItemAtPosition(position);
				 SpeakerListingSearch fullObject = (SpeakerListingSearch)o;
				 // Header rows carry contact ID -3001, so this negative check keeps them from
				 // opening a page.
				 if(fullObject.getContactID() < 0) return; // a header row
				 
			     Intent intent = null;
			     // Lists 4, 5 and 6 open the speaker page with the list's own parentID; others
			     // open the full page with the row's menu ID, which GetSearchResults also sets to
			     // parentID.
			     if(parentID == 4 || parentID == 5 || parentID == 6){
			    	 intent = new Intent(NavigationFullVendor.this,pageLayoutSpeaker.class);
			    	 intent.putExtra("parentID", parentID.toString());
			     }else{
			    	 intent = new Intent(NavigationFullVendor.this,pageLayoutFull.class);
			    	 intent.putExtra("parentID", fullObject.getMenuID().toString());
			     }
				 intent.putExtra("pageID", fullObject.getContactID().toString());
	    		 intent.putExtra("source", 1);
	    		 startActivity(intent);				
			}
		});	
	}
	
	
	private ArrayList<SpeakerListingSearch> GetSearchResults(){
		results = new ArrayList<SpeakerListingSearch>(); 
		 
		SpeakerListingSearch sr1 = new SpeakerListingSearch();
		DataBaseHelperNEW db = new DataBaseHelperNEW(this,getString(R.string.dataPath));
		db.openDataBase();
		
		int peakInt = 0;
		int coreInt = 0;
		
		// Without a search the whole info listing for parentID is used and searchString is
		// ignored; with one, lists 5 and 6 query companies and the rest query speakers.
		if(searchFlag == 0){
			checklist = db.getInfoListing(parentID);
		}else{
			if(parentID == 5 || parentID == 6){
				checklist = db.getCompanyListing(parentID,searchString);
			}else{
				checklist = db.getSpeakerListing(parentID,searchString);
			}
		}
		
			// A header is added just before the first row whose column 2 contains "Peak"
			// (case-sensitive) and before the first row that doesn't. For example, rows "Peak A",
			// "Peak B", "Other" give [Peak, A, B, Core, Other]. Each flag allows that header only
			// once.
			for(int r = 0; r < checklist.length; r++){
				if(checklist[r][2].contains("Peak")){
					if(peakInt == 0){
						sr1.setContactID(-3001);
					    sr1.setType(0);
					    sr1.setName("Peak");
					    sr1.setCompany("");
						sr1.setImage("");
						sr1.setPosition("");
						sr1.setPDF("");
						sr1.setMenuID(parentID);
						sr1.setAgendaID(0);  
						
						results.add(sr1);
						// A new object is needed after each add because the list holds references;
						// reusing sr1 would overwrite the row just added.
						sr1 = new SpeakerListingSearch();
						
						peakInt = 1;
					}
				}else{
					if(coreInt == 0){
						sr1.setContactID(-3001);
					    sr1.setType(0);
					    sr1.setName("Core");
					    sr1.setCompany("");
						sr1.setImage("");
						sr1.setPosition("");
						sr1.setPDF("");
						sr1.setMenuID(parentID);
						sr1.setAgendaID(0);  
						
						results.add(sr1);
						sr1 = new SpeakerListingSearch();
						
						coreInt = 1;
					}
				}			
				
				// Column 0 must parse as an integer. Column 4 is the name, 6 the image, 8 fills
				// both company and position, and 11 the PDF, so each row needs at least 12
				// columns.
				sr1.setContactID(Integer.parseInt(checklist[r][0]));
			    sr1.setType(0);
			    sr1.setName(checklist[r][4] );
			    sr1.setCompany(checklist[r][8]);
				sr1.setImage(checklist[r][6]);
				sr1.setPosition(checklist[r][8]);
				sr1.setPDF(checklist[r][11]);
				sr1.setMenuID(parentID);
				sr1.setAgendaID(0);  
				
				results.add(sr1);
				sr1 = new SpeakerListingSearch();
		
		}
		
		
		db.close();	 
		return results;
	}	

	
////PDF FUNCTIONS
	
	public void showPdf(){
	//Check to see if file exists: no download of this screen is running
	if(!DownloadManager.waitFor(this, null, file)){
		// Leaves without opening anything when DownloadManager.waitFor reports the file is not
		// ready.
		return;
	}
	
	//File found
    PackageManager packageManager = getPackageManager();
    Intent testIntent = new Intent(Intent.ACTION_VIEW);
    testIntent.setType("application/pdf");
    
     packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
     Intent intent1 = new Intent();
     intent1.setAction(android.content.Intent.ACTION_VIEW);
     // The viewer is given a file Uri for the file field with the PDF MIME type.
     Uri uri = Uri.fromFile(file);
     intent1.setDataAndType(uri, "application/pdf");
     startActivity(intent1);
     
    }
	
	// download the pdf for App
	class downloadPDF4App extends AsyncTask<String, String, String> {   
		@Override
		protected String doInBackground(String... burl) {    
		  try {
			   //Download file from server
			DownloadManager dm = new DownloadManager();
			// Reads the url and docName fields, not the task's arguments, so both must be set
			// before execute.
			dm.DownloadFromUrl(url,docName);
		  } 
		  catch (Exception e) { e.printStackTrace(); }
		  
		  // Exceptions are printed and swallowed; the return value is "success" in every case.
		  return "success";
		}
	}//end downloadPDF	
	
	  // download the pdf for Email
		class downloadPDF4Email extends AsyncTask<String, String, String> {   
			@Override
			protected String doInBackground(String... burl) {    
			  try {
			   //Get file
				if(!file.exists()){//If the file doesn't exist
					 // Writing to a ".part" file and renaming afterwards keeps an interrupted
					 // download from leaving a partial file at the final path, which the exists
					 // check would then accept.
					 File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
					 FileOutputStream f = new FileOutputStream(part);
					 URL u = new URL(url);
					 HttpURLConnection c = (HttpURLConnection) u.openConnection();
					 c.setRequestMethod("GET");
					 c.setDoOutput(false); // a GET sends no body
					 c.connect();
			 
					 InputStream in = c.getInputStream();
			 
					 final byte[] buffer = new byte[1024];
			   
				   int len1 = 0;
				   // Copies in 1 KB chunks until read returns -1 at end of stream.
				   while ((len1 = in.read(buffer,0, buffer.length)) > 0 ) {
				    f.write(buffer, 0, len1);
				   }
			   
				   f.close();	
				   part.renameTo(file);
				}
			  } 
			  catch (Exception e) { e.printStackTrace(); }
			  
			  return "success";
			}//end do in background
			
		}//end async task
	
	@Override
	public void onBackPressed(){
		// Back always returns to the main screen and finishes this one, rather than popping to the
		// previous screen.
		Intent intent = new Intent(NavigationFullVendor.this,insightApp.class);
     	startActivity(intent);
     	finish();
	}
	
}//end activity
