/*
 * Lists speakers, sessions or documents for one page, chosen by the "origin" extra, using rows
 * read from the local databases, and reacts to taps. For documents (origin 3), a tap records the
 * row, starts background downloads of its PDF from the row's link, and opens a dialog of actions.
 * Those actions are: toggle offline storage, view in the bundled reader, open AP_Keywords, add to
 * the briefcase, open postcardText, open in an external PDF app, or email the file. Rows from
 * other origins open pageLayoutFull instead. The tap sets the fields url, docName, file, download
 * and onlineFlag before the dialog and the download tasks read them, so every action uses the last
 * tapped row.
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

public class AP_KeywordsPage extends ListActivity {
	String[] listContent;
	private DataBaseHelper db;
	private DataBaseHelperContent dbCon;
	AP_ListingSearch fullObject;
	ListView myList;
	/**
	 * Read from the "pageID" extra in onCreate before GetSearchResults uses it to choose the rows.
	 */
	Integer pageID;
	Integer parentID;
	/**
	 * Result of the checklist database lookup for the tapped row; a value above zero is treated as
	 * stored offline, and dialog option 0 flips it.
	 */
	Integer onlineFlag;
	String identifier;
	private ImageButton doneButton;
	/**
	 * Rows loaded by GetSearchResults: column 0 is the title, column 1 the numeric id and column 3
	 * the link for documents. It is static, so all instances share it and each load replaces it.
	 */
	private static String[][] checklist;
	Bundle extras;
	AlertDialog dialog;
	String url;
	String docName;
	String orig;
	Integer num;
	Boolean flag=false;
	/**
	 * Target in the external "pdf" folder for the tapped document; it must be set before
	 * downloadPDF4Email runs, because that task reads it in the background.
	 */
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	String searchString;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.documents);
		TextView header = (TextView) findViewById(R.id.HeadingLabel);
		TextView infoText = (TextView) findViewById(R.id.infoTextOne);	
		extras = getIntent().getExtras();
		pageID=extras.getInt("pageID");
		parentID=extras.getInt("parentID");
		// Origins 1 and 2 choose the speaker and session headings, and any other value gets the
		// document heading, though only origin 3 opens the options dialog on a tap.
		if (extras.getInt("origin")==1) {
			header.setText("Speakers:");
			infoText.setText("Please click on each name to view it.");
		} 
		else if (extras.getInt("origin")==2) {
			header.setText("Sessions:");
			infoText.setText("Please click on each title to view it.");
		} 
		else {
			header.setText("Documents:");
			infoText.setText("Please click on each title to view it.");
		} 
		// pageID must already be set here, because the query uses it.
		ArrayList<AP_ListingSearch> search_results = GetSearchResults();
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new AP_ListingSearchAdapater(this, search_results));
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				Object o = lv1.getItemAtPosition(i);
				fullObject = (AP_ListingSearch)o;
				if (extras.getInt("origin")==3) {
					SharedPreferences checklistSettings = getSharedPreferences("checklist",0);
					SharedPreferences.Editor prefEditor = checklistSettings.edit();
					// Stores the tapped row's id under "optionID" in the "checklist" preferences.
					prefEditor.putInt("optionID",fullObject.getSort());
					prefEditor.commit();
					url=fullObject.getLink();
					// The file name is the last path segment of the link; for example,
					// "files/a.pdf" splits into {"files","a.pdf"} and gives "a.pdf".
					String[] documentName = url.split("[/]");
					int lastItem = (documentName.length)-1;
					docName = documentName[lastItem];
					File myDir = new File(Environment.getExternalStorageDirectory(), "pdf"); // the email download writes here
					myDir.mkdir();
					file = new File(myDir, docName);
					DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(AP_KeywordsPage.this,getString(R.string.dataPath));
					dbC.openDataBase();
					onlineFlag=dbC.getOnlineOffline(fullObject.getSort());
					dbC.close();
					// When the row is not stored offline, the app-side download starts first;
					// download then holds the email download, and the later actions wait on that
					// one.
					if (onlineFlag==0) {
							
						download = new downloadPDF4App().execute();
					}
					download = new downloadPDF4Email().execute();
		
					
					AlertDialog.Builder builder = new AlertDialog.Builder(AP_KeywordsPage.this);
					builder.setTitle("Document Options");	
					final ListView list = new ListView(AP_KeywordsPage.this);
					list.setAdapter(new CustomListAdapter(AP_KeywordsPage.this));
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> a, View view, int position, long id) {
							
							if (position==0) {
								
								DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(AP_KeywordsPage.this,getString(R.string.dataPath));
								dbC.openDataBase();
								// Toggles offline storage: a stored entry loses its record and its
								// copy under the data path; otherwise it gets a record, and
								// onlineFlag takes the row's id so that a second tap undoes it.
								if (onlineFlag>0) {
									dbC.deleteOnlineOffline(fullObject.getSort());
									File file = new File(getString(R.string.dataPath)+docName);
									file.delete();
								}
								else {
									dbC.insertOnlineOffline(fullObject.getSort(), docName);
									onlineFlag=fullObject.getSort();
								}
								dbC.close();
							}				
							else if(position==1) {
				      			// Opens the copy under the data path in the bundled reader, not
				      			// the one in the external "pdf" folder.
				      			Uri uri = Uri.parse(getString(R.string.dataPath)+docName);
				      			Intent intent = new Intent(AP_KeywordsPage.this,MuPDFActivity.class);
					            intent.setAction(Intent.ACTION_VIEW);
					            intent.setData(uri);
					            startActivity(intent);	
							}					
							else if(position==2) {
								SharedPreferences settings = getSharedPreferences("releaseInfo",0);
								SharedPreferences.Editor prefEditor = settings.edit();
								// Both the "releaseInfo" preference (as a string) and the extra
								// (as an int) carry the tapped id; positions 2 and 3 differ only
								// in the origin they pass.
								prefEditor.putString("pageID",fullObject.getSort().toString());
								prefEditor.commit();
								Intent intent = new Intent(AP_KeywordsPage.this,AP_Keywords.class);
								intent.putExtra("pageID",fullObject.getSort());
								intent.putExtra("parentID",0);
								intent.putExtra("origin",1);
								startActivity(intent);														
							}
							else if(position==3) {
								SharedPreferences settings = getSharedPreferences("releaseInfo",0);
								SharedPreferences.Editor prefEditor = settings.edit();
								prefEditor.putString("pageID",fullObject.getSort().toString());
								prefEditor.commit();
								Intent intent = new Intent(AP_KeywordsPage.this,AP_Keywords.class);
								intent.putExtra("pageID",fullObject.getSort());
								intent.putExtra("parentID",0);
								intent.putExtra("origin",2);
								startActivity(intent);
							}
							else if(position==4) {
								DataBaseHelperChecklist db = new DataBaseHelperChecklist(AP_KeywordsPage.this,getString(R.string.dataPath));
								db.openDataBase();
								// A non-empty result means the entry is already saved, so nothing
								// is inserted twice.
								Integer test[]=db.getAbstract(fullObject.getSort());
								if (test.length>0) {
									Toast.makeText(AP_KeywordsPage.this,"This abstract already exists in your personal briefcase",Toast.LENGTH_SHORT).show();
								}
								else {
									db.insertBriefcase(fullObject.getSort());
									Toast.makeText(AP_KeywordsPage.this,"This entry has been added to your briefcase",Toast.LENGTH_SHORT).show();
								}
								db.close();
						    }
							else if(position==5) {
								Intent intent = new Intent(AP_KeywordsPage.this,postcardText.class);
								// The id is sent negated as a string; for example, id 42 becomes
								// "-42".
								intent.putExtra("pageID",Integer.toString(-(fullObject.getSort())));
								intent.putExtra("edit","no");
								intent.putExtra("noteID","0");
								intent.putExtra("origin","doc");
								startActivity(intent);
							}
							else if(position==6) {
								showPdf();
							}
							else if(position==7) {
								String root = Environment.getExternalStorageDirectory().toString();
								File myDir = new File(root,"pdf");
								myDir.mkdir();
								file = new File (myDir, docName);
								// Waits on the email download for this file; on false, the
								// listener returns before the dismiss below.
								if (!DownloadManager.waitFor(AP_KeywordsPage.this, download, file)) return; // the dialog stays open
								Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						        emailIntent.setType("text/plain");
						        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{});
						        emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{});
						        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Documents");
						        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
						        ArrayList<Uri> uris = new ArrayList<Uri>();
						        file.setReadable(true);
						        Uri u = Uri.fromFile(file);
		                        uris.add(u);
						        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);	
						        startActivity(emailIntent);
							}
							// Every handled choice reaches this except the early return in option
							// 7, so the dialog closes once the action has started.
							if (dialog.isShowing()) {
								dialog.dismiss(); 
							}
						}
					});        
					builder.setView(list);
					dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
					
				}
				else {
					// Non-document rows open the page for the row's id, passed as a string.
					Intent intent = new Intent(AP_KeywordsPage.this,pageLayoutFull.class);
					intent.putExtra("pageID",fullObject.getSort().toString());
					intent.putExtra("parentID","0");
					intent.putExtra("source",1);
					startActivity(intent);
				}
			}
		});
		
		doneButton = (ImageButton) findViewById (R.id.doneButton);
		doneButton.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();							
			}
		});
		ImageButton briefcaseButton = (ImageButton) findViewById (R.id.briefcaseButton);
		briefcaseButton.setVisibility(View.GONE);
}
	
	
	/**
	 * Opens the file in whichever app handles PDFs, but only when DownloadManager.waitFor returns
	 * true for the current download and file.
	 */
	public void showPdf() {
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root,"pdf");
		myDir.mkdir();
		file = new File (myDir, docName);
		if (!DownloadManager.waitFor(this, download, file)) {
			return;
		}
		
      	PackageManager pm = getPackageManager(); 
      	Intent test = new Intent(Intent.ACTION_VIEW); 
      	test.setType("application/pdf"); 
      	pm.queryIntentActivities(test, PackageManager.MATCH_DEFAULT_ONLY); 

      	Intent intent = new Intent();
      	intent.setAction(Intent.ACTION_VIEW);
      	Uri uri = Uri.fromFile(file);
      	intent.setDataAndType(uri, "application/pdf");
      	startActivity(intent);   
      	
	}
	

	
	/**
	 * Opens both databases, loads the rows for pageID according to origin, closes both, and maps
	 * each row into a listing. Integer.parseInt throws on a non-numeric id column.
	 */
	private ArrayList<AP_ListingSearch> GetSearchResults(){
		ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
		AP_ListingSearch sr1 = new AP_ListingSearch();
		db = new DataBaseHelper(this,getString(R.string.dataPath));
		db.openDataBase();
		dbCon = new DataBaseHelperContent(this,getString(R.string.dataPath));
		dbCon.openDataBase();
		Bundle extras = getIntent().getExtras();
		if (extras.getInt("origin")==1) {
			checklist=db.getSpeakersPage(pageID);
		}
		else if (extras.getInt("origin")==2) {
			checklist=db.getSessionsPage(pageID);
		}
	    else {
			checklist=dbCon.getAbstractIDs(pageID);
		}
		db.close();
		dbCon.close();

		 
		for(int r=0;r<checklist.length;r++){
			if (checklist[r][0]!=null) {
	 	        sr1.setSort(Integer.parseInt(checklist[r][1]));
	 	        sr1.setTitle(checklist[r][0]);
				// Only documents carry a real link; all other rows get "none".
				if (extras.getInt("origin")==3)
					sr1.setLink(checklist[r][3]);
				else
					sr1.setLink("none");
				}
			results.add(sr1);
			// A fresh listing is made after each add, so no two entries share one object.
			sr1 = new AP_ListingSearch();
		}
		return results;
    }
    
    
   /**
    * Background download for the app copy; DownloadManager.DownloadFromUrl gets the url and
    * docName fields as they stand when the task runs, and any exception is only printed.
    */
   class downloadPDF4App extends AsyncTask<String, String, String> { 
		    protected String doInBackground(String... aurl) {  
		        try {
		    		DownloadManager dm = new DownloadManager();
		    		dm.DownloadFromUrl(url,docName);
		    		} catch (Exception e) {
		    		e.printStackTrace();
		        }
		               return "success";  
		    }   
		}
    
   
   /**
    * Background download to the file field: it removes any old copy, streams the link into a
    * ".part" file and renames that over the target at the end, so a partly written download never
    * carries the final name.
    */
   class downloadPDF4Email extends AsyncTask<String, String, String> { 
	    protected String doInBackground(String... aurl) {  
	        try {
	        	if (file.exists()) file.delete();
	            File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
	            part.createNewFile();
	            FileOutputStream fos = new FileOutputStream(part);
	            URL u = new URL(url);
	            HttpURLConnection c = (HttpURLConnection) u.openConnection();
	            c.setRequestMethod("GET");
	            c.setDoOutput(false); // a GET sends no body
	            c.connect();
	            InputStream in = c.getInputStream();
	            final int BUFFER_SIZE = 1024;
	          
	            byte[] buffer = new byte[BUFFER_SIZE];
	            int len1 = 0;
	            // Copies in 1024-byte chunks until read reports the end of the stream with -1.
	            while ((len1 = in.read(buffer)) > 0) { 
	                fos.write(buffer,0, len1);
	            }
	            fos.close();
	            part.renameTo(file);
	            } catch (Exception e) {
	    		e.printStackTrace();
	        }
	               return "success";  
	    }   
	}
	



	
}
