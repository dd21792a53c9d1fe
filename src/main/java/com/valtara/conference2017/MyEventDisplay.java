/*
 * Shows one agenda page loaded from the local database: its title, its HTML text, a row of action
 * buttons whose visibility comes from flag columns of the page row, and a list of linked speakers
 * and documents built by GetSearchResults. Tapping a document stores it in the fields fullObject,
 * url, docName, file and onlineFlag, queues background PDF downloads and opens an options dialog.
 * The dialog handlers, showPdf and both download tasks read those fields when they run, so a
 * document tap must come before any of them. Pressing Back always goes to MyEveningTickets and
 * closes this screen.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MyEventDisplay extends Activity {
	Integer pageID, sponsorID, parentID;
	SharedPreferences settings;	
	Bundle extras;
	private ImageButton thumbButton, callButton, mapButton, feedbackButton, questionButton, kvButton, wwwButton, backButton, agendaButton;
	/**
	 * Static, so every instance of this screen shares it and a later onCreate replaces it. Row 0
	 * of info supplies the page text (column 0), the title (3) and the button flags and links (4,
	 * 5, 6, 8, 9, 11, 12).
	 */
	private static String[][] info, checklist;
	private static String[] mListContent;
	/**
	 * url and docName are set by a document tap and are read later by the download tasks and the
	 * dialog rows, not copied at tap time.
	 */
	String newTextString = "", url, docName, searchString, pageInfo;
	int boldCounter = 0, italicCounter = 0, fontCounter = 0;
	boolean exhibitionflag = false;
	private static final String TAG = "Touch";
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	private static final float MIN_ZOOM = 1f,MAX_ZOOM = 1f;
	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
                
        settings = getSharedPreferences("releaseInfo",0);  // getting reference to prefs
        
    	extras = getIntent().getExtras();
    	// pageID arrives as a String extra; parseInt throws if it is absent or not a number.
    	pageID = Integer.parseInt(extras.getString("pageID")); 
    	sponsorID = 0; 
    	parentID = 0; 
    	    			
    	DataBaseHelperNEW db = new DataBaseHelperNEW(this,getString(R.string.dataPath));
		db.openDataBase();	
		info = db.getPageText(pageID);
		db.close();
					
		// Rows whose column 0 is null leave a null slot here rather than being skipped, so indices
		// match info.
		mListContent= new String[info.length];
		
		// copy the page text into the list content
		for (int i=0;i<info.length;i++) {
			if (info[i][0] != null) {
				mListContent[i] = info[i][0];				
			}						
		}
		
		setContentView(R.layout.agendatextlayout);
		ScrollView mainScrollView = (ScrollView)findViewById(R.id.ScrollView01);
		// Scrolls to the top so a reused layout does not open part way down the page.
		mainScrollView.fullScroll(ScrollView.FOCUS_UP);
		mainScrollView.smoothScrollTo(0, 0);	
		
		thumbButton = (ImageButton)findViewById(R.id.thumbButton);
		feedbackButton = (ImageButton)findViewById(R.id.feedbackButton);
		kvButton = (ImageButton)findViewById(R.id.kvButton);
		questionButton = (ImageButton)findViewById(R.id.questionButton);
		wwwButton = (ImageButton)findViewById(R.id.wwwButton);
						
		// Each button below follows the same rule: a flag column that parses to 0 hides the
		// button, and any other number wires its click; a null or non-numeric flag makes parseInt
		// throw.
		if (Integer.parseInt(info[0][11]) == 0) {
			wwwButton.setVisibility(View.GONE);
		} else {
			wwwButton = (ImageButton)findViewById(R.id.wwwButton);
		    wwwButton.setOnClickListener(new OnClickListener() {
		        public void onClick(final View v) {  	
		        				        
		            Intent intent = new Intent(MyEventDisplay.this,whatsOn.class);
			 		
		            intent.putExtra("id","twitter"); 
		            intent.putExtra("link",info[0][12]);
		            MyEventDisplay.this.startActivity(intent);
		        }
		    });
		}
					
		if (Integer.parseInt(info[0][4]) == 0) {
			thumbButton.setVisibility(View.GONE);
		} else {
			thumbButton = (ImageButton)findViewById(R.id.thumbButton);
		    thumbButton.setOnClickListener(new OnClickListener() {
		        public void onClick(final View v) {  	
		            Intent intent = new Intent(MyEventDisplay.this,postcardText.class);
			 		
		            intent.putExtra("pageID",pageID.toString());
		            intent.putExtra("edit","no");
		            intent.putExtra("origin","Main");
		            intent.putExtra("noteID","0");
		            MyEventDisplay.this.startActivity(intent);
		        }
		    });
		}
		
		if (Integer.parseInt(info[0][8]) == 0) {
			kvButton.setVisibility(View.GONE);
		} else {
			kvButton.setOnClickListener(new OnClickListener() {
		        public void onClick(final View v) {
		            Intent intent = new Intent(MyEventDisplay.this,KeypadVoting.class);			 		
		            intent.putExtra("pageID",pageID.toString());
		            MyEventDisplay.this.startActivity(intent);
		        }
		    });
		}			
		
		if (Integer.parseInt(info[0][5]) == 0) {
			feedbackButton.setVisibility(View.GONE);
		} else {
			feedbackButton.setOnClickListener(new OnClickListener() {
		        public void onClick(final View v) {  	
		        				        
		            Intent intent = new Intent(MyEventDisplay.this,whatsOn.class);			 		
		            intent.putExtra("id","twitter"); 
		            // The page id is appended as a query parameter, e.g. pageID 42 gives
		            // info[0][6] + "?pageID=42".
		            intent.putExtra("link",info[0][6]+"?pageID="+pageID.toString());
		            MyEventDisplay.this.startActivity(intent);
		        }
		    });
		}
		
		if (Integer.parseInt(info[0][9]) == 0) {
			questionButton.setVisibility(View.GONE);
		} else {
			questionButton.setOnClickListener(new OnClickListener() {
		        public void onClick(final View v) {  	
		        				        
		            Intent intent = new Intent(MyEventDisplay.this,speakerquestion.class);			 		
		            intent.putExtra("pageID",pageID.toString());
		            intent.putExtra("qTo","na");
		            
		            // The text passed in "info" is the lead-in shown above the question form.
		            intent.putExtra("info","If you have any particular question that you would like the speaker to answer during this session please let us know by filling in the form below:\n\n");
		            MyEventDisplay.this.startActivity(intent);
		        }
		    });
		}
				
		TextView ti = (TextView)findViewById(R.id.titleInfo);
		ti.setText(info[0][3]);
		
		TextView tv = (TextView)findViewById(R.id.pageInfo);
		// The page text is stored as HTML, so it is rendered with Html.fromHtml rather than shown
		// raw.
		tv.setText(Html.fromHtml(info[0][0]));
	
		ArrayList<AP_ListingSearch> search = GetSearchResults();						
		
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new AP_ListingSearchAdapater(this, search));
		
		lv1.setOnItemClickListener(new OnItemClickListener() {		
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	 Object o = lv1.getItemAtPosition(position);
            	 fullObject = (AP_ListingSearch)o; 
            	 
            	 // Origin 99 marks the section headers from GetSearchResults, so tapping a header
            	 // does nothing.
            	 if (fullObject.getOrigin() != 99) {
            		 if (fullObject.getOrigin() == 3) { // document
            			 	
           				    SharedPreferences checklistSettings = getSharedPreferences("checklist",0);
			   		        SharedPreferences.Editor prefEditor = checklistSettings.edit();
			   		        // The chosen document's sort id is saved under "optionID" in the
			   		        // "checklist" preferences before anything else runs.
			   		        prefEditor.putInt("optionID",fullObject.getSort());	 		    	                 	
					 		prefEditor.commit();
					 		
            				url = fullObject.getLink();
		            		final String[] documentName = url.split("[/]");
		            		int lastItem = documentName.length - 1;
		            		docName = documentName[lastItem];
		            		File folder = new File(Environment.getExternalStorageDirectory(), "pdf");
		            		// mkdir returns false when the folder already exists; the result is
		            		// ignored either way.
		            		folder.mkdir();
		            		file = new File(folder, docName);
		            		
		            		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(MyEventDisplay.this,getString(R.string.dataPath));
		      				dbC.openDataBase();
		      				// A value of 0 is handled as "no offline record" by row 0 of the
		      				// dialog below, which inserts a record in that case and deletes one
		      				// otherwise.
		      				onlineFlag = dbC.getOnlineOffline(fullObject.getSort());
		      				dbC.close();
		      				
		      			    // The app download is queued only when no offline record exists; the
		      			    // email download is queued every time, so download ends up holding the
		      			    // email task, and waiting on it also covers the app task queued before
		      			    // it.
		      			    if (onlineFlag == 0) {
					   			download = new downloadPDF4App().execute();			    				
					   		}
		      			    
		      			    
		      			  download = new downloadPDF4Email().execute();
		      			    		      				
		                   	final AlertDialog.Builder builder = new AlertDialog.Builder(MyEventDisplay.this);	
		      			    builder.setTitle("Document Options");
		      			    	
		      			    final ListView list = new ListView(MyEventDisplay.this);
		      			    CustomListAdapter adapter = new CustomListAdapter(MyEventDisplay.this);
		      			    
		      			    list.setAdapter(adapter);
		      			    list.setOnItemClickListener(new OnItemClickListener() {    			    	    		
		      			    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		      			    		
		      			    		// position is the row index of the list CustomListAdapter
		      			    		// builds, and each index maps to one action below.
		      			    		if (position == 0) {
		      		   	       				
		      					    	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(MyEventDisplay.this,getString(R.string.dataPath));
		      			    			dbC.openDataBase();
		      	 		   				// Row 0 toggles the offline record: with a record it
		      	 		   				// deletes the record and the file under dataPath; without
		      	 		   				// one it inserts a record and sets onlineFlag to the sort
		      	 		   				// id so the in-memory flag matches the database.
		      	 		   				if (onlineFlag> 0) {
		      							    dbC.deleteOnlineOffline(fullObject.getSort());
		      	 		   					File file = new File(getString(R.string.dataPath)+docName);
		      	 		   					file.delete();
		      	 		   				} else {
		      	 		   				    dbC.insertOnlineOffline(fullObject.getSort(),docName);
		      	 		   				    onlineFlag = fullObject.getSort();
		      	 		   				}		      	 		   					     	   						      	 		   				
		      		   					dbC.close();
		      					    	
			   	       				} else if (position == 1) {
			   	       					
			   	       				 // Opens the copy under dataPath in the bundled MuPDF viewer,
			   	       				 // whereas row 3 opens the copy in the external pdf folder
			   	       				 // with any installed PDF viewer.
			   	       				 Uri uri = Uri.parse(getString(R.string.dataPath)+docName);			   	       				 
								     Intent intent = new Intent(MyEventDisplay.this, MuPDFActivity.class);
			   	       				 intent.setAction(Intent.ACTION_VIEW);
			   	       				 intent.setData(uri);
			   	       				 startActivity(intent);			   	       				
			   	       				 
			   	       			} else if (position == 7) {
			   	       					   	       					
			   	       				
			   	       				SharedPreferences settings = getSharedPreferences("releaseInfo",0);
			   	       				SharedPreferences.Editor prefEditor = settings.edit();
			   	       				
			   	       				// The sort id is written to the "pageID" preference before
			   	       				// AP_Keywords starts, and finish removes this screen so Back
			   	       				// does not return here.
			   	       				prefEditor.putString("pageID", fullObject.getSort().toString());
			   	       				prefEditor.commit();  // write it all!
			   	       				
			   	       				
			   					    Intent intent = new Intent(MyEventDisplay.this,AP_Keywords.class); 
			   					    intent.putExtra("pageID",fullObject.getSort()); 
			   					    intent.putExtra("parentID",0); 
			   					    intent.putExtra("sponsorID",0); 
			   					    intent.putExtra("origin",1); 
			   					    intent.putExtra("source",0); 
									startActivity(intent);	
									
									finish();
									
      		   					} else if (position == 6) {
			   	       					   	       					
			   	       				
			   	       				SharedPreferences settings = getSharedPreferences("releaseInfo",0);
			   	       				SharedPreferences.Editor prefEditor = settings.edit();
			   	       				
			   	       				prefEditor.putString("pageID", fullObject.getSort().toString());
			   	       				prefEditor.commit();  // write it all!
			   	       				
			   	       				
			   					    Intent intent = new Intent(MyEventDisplay.this,AP_Keywords.class); 
			   					    intent.putExtra("pageID",fullObject.getSort()); 
			   					    intent.putExtra("parentID",0); 
			   					    // Same as row 7 except origin is 2 and no sponsorID extra is
			   					    // sent.
			   					    intent.putExtra("origin",2); 
			   					    intent.putExtra("source",0);			   					    		   					    	
									startActivity(intent);	
									finish();
		      			    		} else if (position == 5) {
		       					 			       					    
			   	       					DataBaseHelperChecklist db = new DataBaseHelperChecklist(MyEventDisplay.this,getString(R.string.dataPath));
			   	       					db.openDataBase();
			   	       					Integer[] test = db.getAbstract(fullObject.getSort());    	  
			   	       					// A non-empty result means the abstract is already in the
			   	       					// briefcase, so the insert is skipped and no duplicate row
			   	       					// is added.
			   	       					if (test.length > 0) {
			   	       						Toast.makeText(MyEventDisplay.this, "This abstract already exists in your personal briefcase", Toast.LENGTH_SHORT).show();
			   	       					} else {			   	       					    
			   	       						
			   	       						db.insertBriefcase(fullObject.getSort());
			   	       						Toast.makeText(MyEventDisplay.this, "This entry has been added to your briefcase", Toast.LENGTH_SHORT).show();
			   	       					}
			   	       					
			   	       					db.close();
			   	       				} else if (position == 2) {
       					 			       					    
			   	       					Intent intent = new Intent(MyEventDisplay.this,postcardText.class);
						 		        // The sort id is negated so a note on a document is keyed
						 		        // apart from a note on a page, e.g. sort 17 is sent as
						 		        // "-17".
						 		        intent.putExtra("pageID",Integer.toString(-fullObject.getSort()));
						 		        intent.putExtra("edit","no");
						 		        intent.putExtra("noteID","0");
						 		        intent.putExtra("origin","doc");		
						 		        startActivity(intent);
			   	       				} else if (position == 3) {
			   	       					showPdf();
			   	       				} else if (position == 4) {			   	       					
			   	       					String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			   	       					File folder = new File(extStorageDirectory, "pdf");
			   	       					folder.mkdir();
			   	       					file = new File(folder, docName);
			   	       					// Returning here skips the dismiss at the end of the
			   	       					// handler, so the user can choose the row again once the
			   	       					// download finishes.
			   	       					if (!DownloadManager.waitFor(MyEventDisplay.this, download, file)) return; // the dialog stays open
			   	       					Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

			   	       					   //set the type
			   	       					   emailIntent.setType("text/plain");

			   	       					   emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
			   	       					            //Intent.EXTRA_EMAIL: mail address with an array type of email
			   	       					   emailIntent.putExtra(Intent.EXTRA_CC, new String[]{});
			   	       					   emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Documents");

			   	       					   emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			   	       					
			   	       					ArrayList<Uri> uris = new ArrayList<Uri>();
			   	       					// The file is made readable and shared as a file URI so
			   	       					// the receiving mail app can attach it.
			   	       					file.setReadable(true);
			   	       					Uri u = Uri.fromFile(file);
		   	       				        uris.add(u);
		   	       				     			   	       					
			   	       					emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			   	       					
			   	       					startActivity(emailIntent);
			   	       				} 
			                            
			   	       			    // Every handled row ends here except the early return in row
			   	       			    // 4; rows 6 and 7 reach this after finish has been called.
			   	       			    if (dialog.isShowing()) {
		      				           dialog.dismiss();
		      					     }
			   	       		     	  
		      			    	}});
		      			 	
		      			 	    builder.setView(list);
		      			 	    // The dialog is kept in a field so the row listener above can
		      			 	    // dismiss it; it is assigned before show, so it is set by the time
		      			 	    // any row is clicked.
		      			 	    dialog = builder.create();
		      			 	    dialog.setCanceledOnTouchOutside(true);
		      			 	    dialog.show();		      			 
            		 } else {
            			 // Only positive sort ids open a page; origin 1 opens the speaker layout
            			 // and any other origin opens the agenda display.
            			 if (fullObject.getSort() >0) {
            				 Intent intent;
            				 if (fullObject.getOrigin() == 1) {
		                 		intent = new Intent(MyEventDisplay.this,pageLayoutSpeaker.class);		                    	
		                 	} else {
		                 		intent = new Intent(MyEventDisplay.this,MyAgendaDisplay.class);		                    	
		                 	}		           
		        					intent.putExtra("pageID",fullObject.getSort().toString());
		        					intent.putExtra("parentID","0");
		        					// Bundle.getInt returns 0 when there is no "source" entry, so
		        					// the next screen then receives 0.
		        					intent.putExtra("source",extras.getInt("source"));
		        					startActivity(intent);	
		        					
            			 }
            		 }	
            	 }
            
            }
          }); 		


		mapButton = (ImageButton)findViewById(R.id.mapButton);
		// The map, call and agenda buttons are hidden on this screen regardless of page data.
		mapButton.setVisibility(View.GONE);

		callButton = (ImageButton)findViewById(R.id.callButton);
		callButton.setVisibility(View.GONE);
		
		agendaButton = (ImageButton)findViewById(R.id.agendaButton);
		agendaButton.setVisibility(View.GONE);
		
		settings = getSharedPreferences("releaseInfo",0);		
        // Removes this page from the agenda table, then opens the agenda listing at level 2 for
        // the date this screen was started with and closes this screen.
        agendaButton.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {	
            			
            	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(MyEventDisplay.this,getString(R.string.dataPath));
			    dbC.openDataBase();
				dbC.deleteAgenda(pageID);
				dbC.close();
				
				Intent intent = new Intent(MyEventDisplay.this,MyAgendaListing.class);
				intent.putExtra("level",2); 
			    intent.putExtra("date",extras.getString("date")); 
				startActivity(intent);	
				finish();      			            	
            }
      });
		
		backButton =  (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
		    public void onClick(final View v) {	
		    	onBackPressed();
		    }
		});

		// Opens the sponsor finish screen on top of this one when sponsorID equals 1.
		if (sponsorID == 1) {
			Intent intent = new Intent(this,SponsorScreenFinish.class);		    
			intent.putExtra("pageID",pageID);			
			startActivity(intent);
		}
    }
	
	
	   @Override
	   public void onBackPressed() {
		   
		    // super.onBackPressed is not called; instead the "agenda" preference is reset to
		    // "none" and the user is sent to MyEveningTickets, with finish closing this screen.
		    SharedPreferences settings = getSharedPreferences("releaseInfo",0);
		    SharedPreferences.Editor prefEditor = settings.edit();
		    
		    prefEditor.putString("agenda","none"); 
		    prefEditor.commit();  // write it all!
		   
		    
		   Intent intent = new Intent(MyEventDisplay.this,MyEveningTickets.class);
		   startActivity(intent);		
		   finish();
	   }
	   
	/**
	 * Returns true when at least one network of type WIFI or MOBILE reports itself connected; any
	 * other network type is ignored.
	 */
	private boolean haveNetworkConnection() {
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;

	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    for (NetworkInfo ni : netInfo) {
	        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	            if (ni.isConnected())
	                haveConnectedWifi = true;
	        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (ni.isConnected())
	                haveConnectedMobile = true;
	    }
	    return haveConnectedWifi || haveConnectedMobile;
	}	

	public void showPdf()
	{	
		// Uses the download and file set by the last document tap; when waitFor returns false
		// nothing is opened.
		if (!DownloadManager.waitFor(this, download, file)) {
			return;
		}
		
		PackageManager packageManager = getPackageManager();
	    Intent testIntent = new Intent(Intent.ACTION_VIEW);
	    testIntent.setType("application/pdf");
	    packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);

	    Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_VIEW);
	    // The PDF is opened by file URI with an explicit PDF MIME type, so the system picks any
	    // viewer registered for that type.
	    Uri uri = Uri.fromFile(file);
	    intent.setDataAndType(uri, "application/pdf");    
	    MyEventDisplay.this.startActivity(intent);		    
	}
   
	/**
	 * Downloads url into docName through DownloadManager; both fields are read when the task runs,
	 * not when it was queued.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {

	    @Override
	    protected String doInBackground(String... burl) {
	        try {
	        	DownloadManager dm = new DownloadManager();
				dm.DownloadFromUrl(url,docName);	            	
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // Returns "success" even after an exception, so the result never reports a failed
	        // download.
	        return "success";
	    }
	}
	   
   
   
	/**
	 * Builds the list rows: a "View speakers:" header (sort -3001) before the first speaker and a
	 * "View documents:" header (sort -3000) before the first document, both with origin 99. For
	 * example two speakers and one document give five rows: header, speaker, speaker, header,
	 * document. Rows with a null id are skipped, and a null or empty array adds neither rows nor
	 * header.
	 */
	private ArrayList<AP_ListingSearch> GetSearchResults(){
	     ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();			 
	     AP_ListingSearch sr1 = new AP_ListingSearch();

   		DataBaseHelperNEW db1 = new DataBaseHelperNEW(this,getString(R.string.dataPath));
   		db1.openDataBase();					
   		String[][] speakerArray = db1.getSpeakerIDs(pageID);
   		String[][] abstractArray = db1.getAbstractIDs(pageID);
   		db1.close();
   	
   		int speakerHeaderAdded = 0;
   		int documentHeaderAdded = 0;
   			
    	 if (speakerArray != null) { 	 
    		 
   		 	for (int i = 0; i < speakerArray.length; i++) {				
    		 					 
    			if (speakerArray[i][0] != null) {
    				
    				// The header flag makes the header appear once, just before the first speaker
    				// with a non-null id.
    				if (speakerHeaderAdded == 0) {
    					//Create a new AP_ListingSearch header object
    					 sr1.setSort(-3001);
    					 sr1.setLink("");
    					 sr1.setTitle("View speakers:");
    					 sr1.setOrigin(99);
	    				 sr1.setSort (-3001);
	       					 
    					 //add the new AP_ListingSearch object to the results
	       				 results.add(sr1);
	       				 
    					//Create a new AP_ListingSearch object
	       				 sr1 = new AP_ListingSearch();
	    				 speakerHeaderAdded = 1;	   					
    				}
    				
    				// Speaker rows use origin 1 and link "none"; the id column must parse as an
    				// integer or parseInt throws.
    				sr1.setSort(Integer.parseInt(speakerArray[i][0]));   					
    				sr1.setTitle(speakerArray[i][1]);		    				   					
    				sr1.setOrigin(1);
    				sr1.setLink("none");
		      			
					 results.add(sr1);	 
					 
    					//Create a new AP_ListingSearch object
    					sr1 = new AP_ListingSearch();
    			}  
    		}    					
    	}    	 
    	 
    if (abstractArray != null) {
   			
   		 	for (int i = 0; i < abstractArray.length; i++) {				
   					 
   				if (abstractArray[i][0] != null) {
   					
   					if (documentHeaderAdded == 0) {
   						//Create a new AP_ListingSearch header object
   						sr1.setSort(-3000);
   						sr1.setLink("");
   						sr1.setTitle("View documents:");
   						sr1.setOrigin(99);
   						sr1.setSort(-3000);   					 
   					
   						 //add the new AP_ListingSearch object to the results
   						results.add(sr1);					
   						// After each add a fresh object is made, because the list holds references
   						// and reusing sr1 would overwrite rows already added.
   						sr1 = new AP_ListingSearch(); //Create a new AP_ListingSearch object
   						documentHeaderAdded = 1;	   					
   					}
       					
   					sr1.setSort(Integer.parseInt(abstractArray[i][0]));   					
   					sr1.setTitle(abstractArray[i][1]);		    				   					
   					sr1.setOrigin(3);
   					// Document rows use origin 3, which routes a tap to the document dialog, and
   					// carry their download URL in column 2.
   					sr1.setLink(abstractArray[i][2]);		      			
   						
   					results.add(sr1);	 	
   					sr1 = new AP_ListingSearch(); //Create a new AP_ListingSearch object
   				}  
   			}    					
   		}
    return results;
	}
    
	class downloadPDF4Email extends AsyncTask<String, String, String> {

	    @Override
	    protected String doInBackground(String... burl) {
	        try {
	        	
	        	// Any earlier copy is removed first, so the final name only reappears once a new
	        	// download completes.
	        	if (file.exists()) {
	        		file.delete();
	        	}
	        	File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
	        	// The partial file is created empty before the stream is opened on it.
	        	part.createNewFile();
	        	
	        	FileOutputStream out=new FileOutputStream(part);
	        	URL Url = new URL(url);
	        	
	        	HttpURLConnection conexion=(HttpURLConnection) Url.openConnection();
	        	conexion.setRequestMethod("GET");
	        	conexion.setDoOutput(false); // a GET sends no body
	        	conexion.connect(); 

	        	InputStream stream = conexion.getInputStream();
	        	
	            byte[] buffer=new byte[1024];
	        	int leidos;	        	
	        	
			    while(true)	{
			        leidos = stream.read(buffer);
			    	// read returns -1 at end of stream, which ends the copy; the buffer is copied
			    	// 1024 bytes at a time.
			    	if(leidos<=0)
			    	   break;
			  	
			    	out.write(buffer, 0, leidos);
			    }

			   out.close();	            	
			   // Renaming only after the stream is closed means the name in file never refers to a
			   // half-written download; if an exception occurs before this line, the old copy
			   // stays deleted and only the .part file remains.
			   part.renameTo(file);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return "success";
	    }
	}
	
	  AlertDialog dialog;

	  /**
	   * Offline state of the tapped document as read from the checklist database; row 0 of the
	   * dialog updates it.
	   */
	  Integer onlineFlag; 
	  /**
	   * The list row last tapped; the dialog handlers read it when a row is chosen, not when the
	   * dialog opens.
	   */
	  AP_ListingSearch fullObject;
	
}
