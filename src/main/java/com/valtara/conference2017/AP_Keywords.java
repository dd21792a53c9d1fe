/*
 * Lists the speakers, sessions or documents linked to one page and acts on the entry the user
 * taps. The intent extra "origin" (1, 2 or any other value) chooses both the heading and the
 * database query in GetSearchResults. For non-document lists, tapping an entry with a positive id
 * opens a page screen. For origin 3, a tap stores the choice, derives a local file name from the
 * entry's link, starts background downloads and shows an options dialog. The dialog's actions read
 * state the tap handler sets (fullObject, docName, file, onlineFlag, download), so that handler
 * must run first.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AP_Keywords extends ListActivity {
	/**
	 * Rows from the last query: column 0 is a numeric id, column 1 a title and, for origin 3,
	 * column 2 a link. Because it is static, every instance of this activity shares it, and each
	 * GetSearchResults call overwrites it.
	 */
	private static String[][] checklist;
	private DataBaseHelperNEW db;
	private DataBaseHelperContent dbCon;
	AlertDialog dialog;
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	String[] listContent;
	ListView myList;
	Integer sourceID;
	Integer num;
	String searchString;
	String orig;
	Integer pageID;
	Bundle extras;
	Integer parentID;
	Integer onlineFlag;
	Boolean flag=false;
	String url;
	String identifier;
	String docName;
	AP_ListingSearch fullObject;
	private ImageButton doneButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.documents);
		
		TextView header = (TextView)findViewById(R.id.HeadingLabel);
		TextView infoText = (TextView)findViewById(R.id.infoTextOne);
        
		
		
		// The intent must carry extras, since every getInt below reads from this bundle. pageID
		// has to be set before GetSearchResults runs, because that method uses the field to pick
		// its rows.
		extras = getIntent().getExtras();
		pageID=extras.getInt("pageID");
		parentID=extras.getInt("parentID");
		sourceID=extras.getInt("source");
		if(extras.getInt("origin")==1){
			header.setText("Speakers:");
			infoText.setText("Please click on each name to view it.");
		}else if(extras.getInt("origin")==2){
			header.setText("Sessions:");
			infoText.setText("Please click on each title to view it.");
		}else {
			header.setText("Documents:");
			infoText.setText("Please click on each title to view it.");	
		}		
		
		ArrayList<AP_ListingSearch> search= GetSearchResults(); 
		
		final ListView lv1 = (ListView) findViewById(android.R.id.list); 
		lv1.setAdapter(new AP_ListingSearchAdapater(this,search));
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Object o = lv1.getItemAtPosition(position);
				// Kept as a field rather than a local because the dialog's listener reads it
				// later, after this handler has returned.
				fullObject = (AP_ListingSearch)o;


				if(extras.getInt("origin")==3){
					SharedPreferences checklistSettings = getSharedPreferences("checklist",0);
					SharedPreferences.Editor prefEditor = checklistSettings.edit();

					// Stores the tapped entry's id under optionID in the "checklist" preferences,
					// so it persists beyond this screen.
					prefEditor.putInt("optionID", fullObject.getSort()); 
					prefEditor.commit();

					url = fullObject.getLink(); 
					// The file name is the last path segment of the link; for example,
					// "docs/guide.pdf" yields "guide.pdf". A trailing slash is dropped by split,
					// so "docs/guide/" yields "guide".
					String[] documentName=url.split("[/]");
					int lastItem=documentName.length-1;
					docName=documentName[lastItem];
					// Downloads are written to a "pdf" folder on external storage. mkdir just
					// returns false when the folder already exists.
					File myDir = new File(Environment.getExternalStorageDirectory(), "pdf");
					myDir.mkdir();
					file = new File(myDir, docName);

					DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(AP_Keywords.this,getString(R.string.dataPath));
					dbC.openDataBase();
					// A value of 0 starts the extra app-copy download below. Option 0 of the
					// dialog treats a positive value as an existing online/offline record for this
					// entry.
					onlineFlag=dbC.getOnlineOffline(fullObject.getSort());					
					dbC.close();

					if(onlineFlag==0){
						download = new downloadPDF4App().execute();
					}
					// This task starts on every tap and is started last, so it is the one left in
					// download. showPdf and the e-mail option wait on it before using file.
					download = new downloadPDF4Email().execute();

					//Showing the document options dialogue

					AlertDialog.Builder builder = new AlertDialog.Builder(AP_Keywords.this);
					builder.setTitle("Document Options");
					ListView list = new ListView(AP_Keywords.this);
					// The handler below maps rows 0 to 7 to actions, so the rows CustomListAdapter
					// supplies must stay in that order.
					list.setAdapter(new CustomListAdapter(AP_Keywords.this));
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if (position==0){
								//delete or add onlineoffline
								DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(AP_Keywords.this,getString(R.string.dataPath));
								dbC.openDataBase();
								// Toggles the record. With a positive flag, the record and the
								// copy at dataPath plus docName are deleted. Otherwise a record is
								// inserted and onlineFlag takes the entry's id, so a second tap
								// deletes it.
								if(onlineFlag>0){
									dbC.deleteOnlineOffline(fullObject.getSort());
									File file = new File(getString(R.string.dataPath)+docName);
									file.delete();

								}else{
									dbC.insertOnlineOffline(fullObject.getSort(),docName);
									onlineFlag=fullObject.getSort();
								}
								dbC.close();			            	   
							}else if(position==1){
								//view pdf
								Uri pathPDF = Uri.parse(getString(R.string.dataPath)+docName);
								Intent intent=new Intent(AP_Keywords.this, MuPDFActivity.class);
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(pathPDF);
								startActivity(intent);			            	   
							}else if(position==7){
								//view speakers
								SharedPreferences settings = getSharedPreferences("releaseInfo",0);
								SharedPreferences.Editor prefEditor = settings.edit();
								prefEditor.putString("pageID", fullObject.getSort().toString()); 
								prefEditor.commit();								

								Intent intent=new Intent(AP_Keywords.this, AP_Keywords.class);
								intent.putExtra("pageID",fullObject.getSort());
								intent.putExtra("parentID", 0);
								intent.putExtra("sponsorID", 0);
								intent.putExtra("origin", 1);
								intent.putExtra("source", sourceID);
								startActivity(intent);	
								finish();
							}else if(position==6){
								//view sessions
								SharedPreferences settings = getSharedPreferences("releaseInfo",0);
								SharedPreferences.Editor prefEditor = settings.edit();
								prefEditor.putString("pageID", fullObject.getSort().toString()); 
								prefEditor.commit();								

								Intent intent=new Intent(AP_Keywords.this, AP_Keywords.class);
								intent.putExtra("pageID",fullObject.getSort());
								intent.putExtra("parentID", 0);
								intent.putExtra("origin", 2);
								intent.putExtra("source", sourceID);
								startActivity(intent);	
								finish();

							}else if(position==5) {
							    //save to briefcase
							    DataBaseHelperChecklist db=new DataBaseHelperChecklist(AP_Keywords.this,getString(R.string.dataPath));
							    db.openDataBase();
							    Integer[] test=db.getAbstract(fullObject.getSort());
							    if(test.length>0){
							        Toast.makeText(AP_Keywords.this, "This abstract already exists in your personal briefcase", Toast.LENGTH_SHORT).show();                               
							    }else{                               
							        db.insertBriefcase(fullObject.getSort());
							        Toast.makeText(AP_Keywords.this, "This entry has been added to your briefcase", Toast.LENGTH_SHORT).show();
							    }
							    db.close();
							}else if(position==2){
							    //add question
							    Intent intent=new Intent(AP_Keywords.this,postcardText.class);
							    // The id is passed negated as a string, so entry 42 is sent as
							    // "-42" with origin "doc".
							    intent.putExtra("pageID",Integer.toString(-fullObject.getSort()));
							    intent.putExtra("edit", "no");
							    intent.putExtra("noteID","0");
							    intent.putExtra("origin","doc");
							    startActivity(intent);
							}else if(position==3){
							    //view pdf from external storage
							  showPdf(); 
							}else if(position==4){
							    //email the document
							    String root = Environment.getExternalStorageDirectory().toString();
							    File myDir = new File(root, "pdf");   
							    myDir.mkdir();
							    // Rebuilt exactly as in the tap handler so that file points at the
							    // same download target.
							    file = new File(myDir, docName);
							    
							    // wait until the download has ended
							    if (!DownloadManager.waitFor(AP_Keywords.this, download, file)) return; // the dialog stays open
							    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
							    emailIntent.setType("text/plain");
							    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {});
							    emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] {});
							    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Documents");
							    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");     				    
							    ArrayList<Uri> uris = new ArrayList<Uri>();    				    

							    // The file is made readable to all so the receiving mail app can
							    // open the file URI.
							    file.setReadable(true);
							    Uri u = Uri.fromFile(file);
							    uris.add(u);    				         
							    emailIntent.putParcelableArrayListExtra( Intent.EXTRA_STREAM, uris);    				         
							    startActivity(emailIntent);
							}        			    			                        			    
							// Runs after every option except an e-mail that returned early. dialog
							// is the field assigned when the dialog was built below.
							if(dialog.isShowing()) dialog.dismiss();					
						}					
					});	    			    			    			    
					builder.setView(list);
					dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();

				}else{
					// The placeholder row has sort -1, so tapping it opens nothing.
					if(fullObject.getSort()>0){
					    
						Intent intent;
						// Speakers open in pageLayoutSpeaker; sessions and any other origin use
						// pageLayoutFull.
						if(extras.getInt("origin")==1){
						    intent=new Intent(AP_Keywords.this, pageLayoutSpeaker.class);    		
						}else{
						    intent=new Intent(AP_Keywords.this, pageLayoutFull.class);						    
						}
						intent.putExtra("pageID",fullObject.getSort().toString());
						intent.putExtra("parentID","0");
						intent.putExtra("source", extras.getInt("source"));
						startActivity(intent);				
					}   		
				}
			}			
		});				

		doneButton=(ImageButton) findViewById(R.id.doneButton);		
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				finish();}});			

		ImageButton logoButton=(ImageButton) findViewById(R.id.logo);		
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    Intent intent=new Intent(AP_Keywords.this,insightApp.class);
			    startActivity(intent);
			    finish();

			}});

		
		ImageButton briefcaseButton=(ImageButton) findViewById(R.id.briefcaseButton);
		briefcaseButton.setVisibility(View.GONE);

	}	 
	
	/**
	 * Opens the external-storage copy of docName with whichever app handles application/pdf. It
	 * depends on docName and download set by the tap handler, and opens nothing if waitFor returns
	 * false.
	 */
	public void showPdf()
	{
	    String root = Environment.getExternalStorageDirectory().toString();
	    File myDir = new File(root, "pdf");   
	    myDir.mkdir();
	    
	    file = new File(myDir, docName);
	    
	    

	    // wait until the download has ended
	    if(!DownloadManager.waitFor(this, download, file)){
	        return;
	    }



	    PackageManager packageManager = getPackageManager();
	    Intent testIntent = new Intent(Intent.ACTION_VIEW);
	    testIntent.setType("application/pdf");
	    packageManager.queryIntentActivities(testIntent,     PackageManager.MATCH_DEFAULT_ONLY);
	    Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_VIEW);
	    Uri uri = Uri.fromFile(file);
	    intent.setDataAndType(uri, "application/pdf");
	    startActivity(intent);
	}
	
	//this method generates a list of available options to be displayed	   
	private ArrayList<AP_ListingSearch>GetSearchResults(){

		ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
		// sr1 is replaced after each add, so every list row is a separate object.
		AP_ListingSearch sr1=new AP_ListingSearch();    	

		//open database and get the IDs linked to this page
		db=new DataBaseHelperNEW(AP_Keywords.this,getString(R.string.dataPath));
		db.openDataBase();


		//pick the query by origin and place the id's in the list

		Bundle extras=getIntent().getExtras();
		// Origin 1 loads speakers, 2 loads sessions, and any other value loads abstracts, matching
		// the headings set in onCreate.
		if(extras.getInt("origin")==1){
			checklist=db.getSpeakerIDs(pageID);
		}else if(extras.getInt("origin")==2){
			checklist=db.getSessionIDs(pageID);
		}else{
			checklist=db.getAbstractIDs(pageID);
		}


		db.close();


		if(checklist!=null){
			for(int r=0;r<checklist.length;r++){
				// A row whose id is null is still added, as an object with no fields set.
				if (checklist[r][0] !=null){
					sr1.setSort(Integer.parseInt(checklist[r][0]));
					sr1.setTitle(checklist[r][1]);
					// Only documents carry a link; other lists store "none" because their taps
					// never read it.
					sr1.setLink(extras.getInt("origin")==3 ? checklist[r][2] : "none");
				}
				results.add(sr1);			
				sr1=new AP_ListingSearch();
			}	    	    	    	    	    			
		}else{
			// When the query returns null, a single placeholder with sort -1 is shown in place of
			// results.
			sr1.setSort(-1);
			sr1.setTitle("No further information available");
			sr1.setLink("none");
			results.add(sr1);

			sr1=new AP_ListingSearch();			
		}

		return results;    	

	}
	/**
	 * Fetches url through DownloadManager under docName. It is started only when no online/offline
	 * record exists. Errors are printed and the result is "success" regardless.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... burl) {
			try {                 		    	
				DownloadManager dm=new DownloadManager();        	    		    	    
				dm.DownloadFromUrl(url, docName);	                   
			} catch (Exception e) {
				e.printStackTrace();
			}   	
			return "success";
		}                
	}	
	/**
	 * Fetches url into file with a plain HTTP GET. Any old copy is deleted first, and the bytes go
	 * to a .part sibling that is renamed over file only after the whole body has been read. Every
	 * exception is printed and ignored, and the returned value is "success" either way.
	 */
	class downloadPDF4Email extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... burl) {
			try {              	   	   		    
				if(file.exists()){           	   		       			    	    	    			    	    	   
					file.delete();
				}

				File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
				part.createNewFile();
				FileOutputStream f = new FileOutputStream(part);

				URL u = new URL(url);           	           
				HttpURLConnection c = (HttpURLConnection) u.openConnection();                   	           
				c.setRequestMethod("GET");           	           
				c.setDoOutput(false); // a GET sends no body           	           
				c.connect();                       	            
				InputStream in = c.getInputStream();                    	       	    	                
				byte[] buffer = new byte[1024];           	            
				int len1 = 0;                   	            
				// read returns -1 at the end of the stream, which ends the loop. Each pass writes
				// only the len1 bytes actually read, at most 1024.
				while ((len1 = in.read(buffer)) > 0) {                   	                
					f.write(buffer,0, len1);                    	            
				}                   	            	            


				f.close();                
				// If any earlier step threw, this rename never runs: the .part file is left behind
				// and file stays absent, since it was deleted above.
				part.renameTo(file);
			} catch (Exception e) {
				e.printStackTrace();
			}   	
			return "success";
		}                
	}				 
}
