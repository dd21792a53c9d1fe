/*
 * Lists conference abstracts or presentations from the local database and opens each one as a PDF
 * or an offline HTML page. onCreate reads the "id", "orig" and "info" extras, and GetSearchResults
 * runs the matching query into the static checklist table, turning each row into one list entry.
 * Tapping an entry stores its sort value in the "checklist" preferences. A PDF link starts
 * background downloads and then either opens MuPDF directly or shows an options dialog. Other
 * links open an HTML page built from the checklist row at the tapped position. The click handler,
 * the dialog actions, showPdf and the download tasks share state through the fields url, docName,
 * file, onlineFlag and download.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class briefcase extends ListActivity {
	
	/**
	 * Query rows kept after loading so the click handler can build an offline page by list
	 * position. Columns 0 and 1 hold title and description, in an order that depends on the query.
	 * Column 2 holds the link, 3 the numeric sort value, 5 the meta text, and 7 to 9 the parts of
	 * the offline page.
	 */
	private static String[][] checklist;
	private DataBaseHelperNEW db;
	AlertDialog dialog;
	private ImageButton doneButton;
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	EditText input;
	String orig;
	String url;
	String docName;
	/**
	 * Offline record for the tapped item, as read from the checklist database; 0 means there is no
	 * record.
	 */
	Integer onlineFlag;
	String searchString;
	String identifier;
	String abstractID;
	String[] listContent;
	Integer num;
	Boolean flag = false;
	/**
	 * Set by sendVoteAsync when the POST completes and read in its onPostExecute.
	 */
	Boolean submitted = false;
	ListView myList;
	briefcaseSearch fullObject;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.documents);
	  
	  Bundle extras = getIntent().getExtras();
	  identifier = extras.getString("id");
	  orig = extras.getString("orig");
	  searchString = extras.getString("info");
	  
	  TextView header = (TextView) findViewById(R.id.HeadingLabel);
	  TextView infoText = (TextView) findViewById(R.id.infoTextOne);
	  
	  // "Events" only changes the heading texts; the query is still chosen by identifier in
	  // GetSearchResults.
	  if(identifier.equals("Events"))
	  {
		 header.setText("Events:"); 
		 infoText.setText("Please find here a listing of upcoming events:");
	  }
	  else
	  {
	   if(orig.equalsIgnoreCase("abstract"))
	   {
	       header.setText("Presentation abstracts");
	   }
	   else
	   {
	       header.setText("Speaker presentations");
	   }
	    
	   infoText.setVisibility(View.GONE);
	   infoText.setText("Please click on each item to view it. You need to be online to view these documents");
	  }
	  
	  // GetSearchResults needs identifier, orig and searchString, which are set above.
	  ArrayList<briefcaseSearch> search = GetSearchResults();
	
	            final ListView lv1 = (ListView) findViewById(android.R.id.list);
	            lv1.setAdapter(new MyCustomBaseAdapter2(this, search));
	            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
	                    Object o = lv1.getItemAtPosition(position);
	                    
	                    // fullObject is a field, so the dialog listener created later acts on the
	                    // last item tapped.
	                    fullObject = (briefcaseSearch)o;
	                    
	                    SharedPreferences checklistSettings = briefcase.this.getSharedPreferences("checklist", 0);
						SharedPreferences.Editor prefEditor = checklistSettings.edit();
						prefEditor.putInt("optionID", fullObject.getSort());
						prefEditor.commit();

						url = fullObject.getLink();

						if(url.contains(".pdf"))
						{
	             				
	             				// docName is the last path segment of the link, so
	             				// ".../files/talk.pdf" gives "talk.pdf".
	             				String [] documentName = url.split("[/]");
	             				int lastItem = documentName.length - 1;
	             				docName = documentName[lastItem];
	             				
	             				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(briefcase.this, getString(R.string.dataPath));
	                    		dbC.openDataBase();
	                    		onlineFlag = dbC.getOnlineOffline(fullObject.getSort());
	                    		
	                    		// With no offline record yet, the app copy is downloaded and a
	                    		// record is inserted. onlineFlag is then read again so the dialog
	                    		// sees the new state.
	                    		if(onlineFlag == 0)
	                    		{
	                    			download = new downloadPDF4App().execute();
	                    			dbC.insertOnlineOffline(fullObject.getSort(), docName);
	                    			onlineFlag = dbC.getOnlineOffline(fullObject.getSort());
	                    		}
	                    		dbC.close();
	              	        	file = new File(new File(Environment.getExternalStorageDirectory().toString(), "pdf"), docName); // showPdf opens it
	              	        	// The external-storage copy is started on every tap; the task
	              	        	// skips the network when the file already exists. download now
	              	        	// refers to this task, which is what showPdf and option 1 wait on.
	              	        	download = new downloadPDF4Email().execute();
	              	        	
	              	        	// GetSearchResults sets add to 1 for every row whose first column
	              	        	// is not null, so those entries show the options dialog.
	              	        	if(fullObject.getAdd() == 1)
								{
									AlertDialog.Builder builder = new AlertDialog.Builder(
											briefcase.this);
			                		builder.setTitle("Document Options");
			                		  
			                		ListView list = new ListView(briefcase.this);
			                		
			                		list.setAdapter(new CustomListAdapter(
			                				briefcase.this));

			                		  
			                		  list
			                				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			                					@Override
			                					public void onItemClick(
			                							AdapterView<?> arg0,
			                							View arg1, int position,
			                							long arg3) {
			                						// Option 0 toggles the offline copy. With a record
			                						// present, it removes the record and deletes the
			                						// data-path file; otherwise it inserts a record and
			                						// stores the sort value as the flag.
			                						if (position == 0) {
			                							DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(briefcase.this, getString(R.string.dataPath));
			                					  	  	dbC.openDataBase();
			                					  		if(onlineFlag > 0)
			                							{
			                					  			dbC.deleteOnlineOffline(fullObject.getSort());
			                					  			File file = new File(getString(R.string.dataPath) + docName);
			                					  			file.delete();
			                							}
			                							else
			                							{
			              	                			dbC.insertOnlineOffline(fullObject.getSort(), docName);
			              	                			onlineFlag = fullObject.getSort();
			                							}
			              	                		dbC.close();
			                						} else if (position == 1) {
			                							try {
					                							File file = new File(getString(R.string.dataPath) + docName);
			              		    	                		// A data-path copy opens at once. Otherwise the code
			              		    	                		// checks the connection and DownloadManager.waitFor
			              		    	                		// must return true before MuPDF is started with the
			              		    	                		// same path. Any exception here is swallowed and the
			              		    	                		// dialog is dismissed below.
			              		    	                		if (!file.exists())
			              		    	                		{
			              		    	                			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			              		        	   		                
			              		        	   		                 if(cd.isConnectingToInternet())
			              		        	   		                {
			              		    	                			// wait for the background download to end
			              		    	                			if (!DownloadManager.waitFor(briefcase.this, download, file)) return; // the dialog stays open
			              		    	                			Uri uri = Uri.parse(getString(R.string.dataPath) + docName);
			              		    	                	    	Intent intent = new Intent(briefcase.this, MuPDFActivity.class);
			              		    	                	    	intent.setAction(Intent.ACTION_VIEW);
			              		    	                	    	intent.setData(uri);
			              		    	                	    	startActivity(intent);
			              		        	   		                }
			              		        	   		                else
			              		        	   		                {
			              		        	   		                	Toast.makeText(briefcase.this, "Your internet connection is not strong enough to view this documents.", Toast.LENGTH_SHORT).show();
			              		        	   		                }
			              		    	                		}
			              		    	                		else
			              		    	                		{
				              		    	                	Uri uri = Uri.parse(getString(R.string.dataPath) + docName);
				      	                	    	            Intent intent = new Intent(briefcase.this, MuPDFActivity.class);
				      	                	    	            intent.setAction(Intent.ACTION_VIEW);
				      	                	    	            intent.setData(uri);
				      	                	    	            startActivity(intent);
			              		    	                		}
			              		    	                	}
			              		    	                	catch(Exception e)
			              		    	                	{
			              		    	                		
			              		    	                	}
			                							} else if (position == 2) {
			                						
			                								Intent mainIntent = new Intent(briefcase.this, postcardText.class);	
			                								// The note screen receives the sort value negated as
			                								// text, so sort 42 gives pageID "-42", with "doc" as
			                								// the origin and note id "0".
			                								mainIntent.putExtra("pageID", Integer.toString(-fullObject.getSort()));
			            		     						mainIntent.putExtra("edit", "no");
			            		     						mainIntent.putExtra("noteID", "0");
			            		     						mainIntent.putExtra("origin", "doc");
			            		     						startActivity(mainIntent);
			            		     						
			                							} else if (position == 3) {
			                								
			                								showPdf();
			                								
			                							} else if (position == 4) {
								                			SharedPreferences settings = getSharedPreferences("releaseInfo", 0);

								                			DataBaseHelperNEW db = new DataBaseHelperNEW(briefcase.this, getString(R.string.dataPath));
								         				        db.openDataBase();
								         				        
								         				        // Only abstracts mapped to a page above 0 open the
								         				        // full page view; otherwise nothing opens and the
								         				        // dialog just closes.
								         				        if(db.getAbstractPage(fullObject.getSort()) > 0)
								         				        {
						     	                        		Intent mainIntent = new Intent(briefcase.this, pageLayoutFull.class);	
						     	                        		
						     	                        		mainIntent.putExtra("parentID", "0");
						     	                        		mainIntent.putExtra("pageID", String.valueOf(db.getAbstractPage(fullObject.getSort())));
						     	                        		mainIntent.putExtra("source", 1);
						     	                                startActivity(mainIntent);
								         				        }
								         				        
								         				        db.close();
								         				        
			                							} else if (position == 5) {
			                								
			                								DataBaseHelperChecklist db = new DataBaseHelperChecklist(briefcase.this, getString(R.string.dataPath));
			                								db.openDataBase();
							                    			
			                								// A non-empty result means the abstract is already
			                								// in the personal documents, so no duplicate is
			                								// inserted.
			                								Integer [] test = db.getAbstract(fullObject.getSort());
		                								
			                								if(test.length > 0)
			                								{
			                									Toast.makeText(briefcase.this, "This abstract already exists in your personal documents", Toast.LENGTH_SHORT).show();
			                								}
			                								else
			                								{
			                									db.insertBriefcase(fullObject.getSort());
			                									Toast.makeText(briefcase.this, "This entry has been added to your documents", Toast.LENGTH_SHORT).show();
			                								}
			                								db.close();
			                							} 
			                							// Reached after every option except the early return
			                							// in option 1.
			                							if (dialog.isShowing()) {
			                			        			dialog.dismiss();
			                			        		}
			                						}
			                					});

			                		  
			                		  builder.setView(list);

			                		  dialog = builder.create();
			                		  // A tap outside the dialog cancels it without running any
			                		  // option.
			                		  dialog.setCanceledOnTouchOutside(true);
			                		  
			                		  dialog.show();

								}
								else
								{
									// Without the options dialog, the PDF opens in MuPDF from the
									// data path without waiting on any download.
									Uri uri = Uri.parse(getString(R.string.dataPath) + docName);
            	    	            Intent intent = new Intent(briefcase.this, MuPDFActivity.class);
            	    	            intent.setAction(Intent.ACTION_VIEW);
            	    	            intent.setData(uri);
            	    	            startActivity(intent);
								}
					}
					else
					{
						SharedPreferences settingsurl = getSharedPreferences("releaseInfo", 0);
						SharedPreferences.Editor prefEditorurl = settingsurl.edit();
						// The "tweet" setting is reset to 0 before the offline view opens.
						prefEditorurl.putInt("tweet", 0);
						prefEditorurl.commit();
						
						Intent mainIntent = new Intent(briefcase.this, abstractOfflineView.class);	
						// The page indexes checklist by the tapped position: column 8 becomes the
						// heading, column 7 the italic line, and column 9 the body.
						mainIntent.putExtra("content", "<html><head></head><body><h3>" + checklist[position][8] + "</h3></br><i>" + checklist[position][7] + "</i></br></br>" + checklist[position][9] + "</body></html>");
		     			mainIntent.putExtra("link", url);
		     			startActivity(mainIntent);	
			        }
	                }
	            });
	            
		doneButton = (ImageButton) findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener ()
		{
			public void onClick(View v)
			{
				Intent mainIntent = new Intent(briefcase.this, HolidayCountdown.class);
				mainIntent.putExtra("orig", orig);
		  	    startActivity(mainIntent);
		  	    finish();
			}
		});
		
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener ()
		{
			public void onClick(View v)
			{
				Intent mainIntent = new Intent(briefcase.this, insightApp.class);
		        startActivity(mainIntent);
		        finish();
			}
		});
		
		ImageButton briefcaseButton = (ImageButton) findViewById(R.id.briefcaseButton);
		// The button is hidden, so its listener runs only if the button is made visible again.
		briefcaseButton.setVisibility(View.GONE);
		briefcaseButton.setOnClickListener(new View.OnClickListener ()
		{
			public void onClick(View v)
			{
				Intent mainIntent = new Intent(briefcase.this, briefcasePersonal.class);
				mainIntent.putExtra("id", "briefcase");
				mainIntent.putExtra("orig", orig);
				mainIntent.putExtra("info", "");
		    	startActivity(mainIntent);
			}
		});
		
	}

		
	    private void sendVote()
	    {
	    	String url = getString(R.string.voteURL);
	    	new sendVoteAsync().execute(url);
	    }
	 
	    /**
	     * Posts the abstractID field as the form field "pageID" to the given URL. submitted
	     * becomes true when the request completes without an IOException, whatever status the
	     * server returns.
	     */
	    class sendVoteAsync extends AsyncTask<String, String, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
	
			}
	
	
			@Override
			protected String doInBackground(String... aurl) {
	        
				
				HttpClient hc = new DefaultHttpClient();
		        HttpPost postMethod = new HttpPost(aurl[0]); 
		        
		        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1); 
		        
		    	nameValuePairs.add(new BasicNameValuePair("pageID",abstractID));

	            try {
	                postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	
	                hc.execute(postMethod);
	                
	                submitted = true;
	                
	            } catch (UnsupportedEncodingException e) {
	                // writing error to Log
	                e.printStackTrace();
	            } catch (IOException e) {
	                // writing exception to log
	                e.printStackTrace();
	            }
	    		
			
				return null;
			}
	
			@Override
			protected void onPostExecute(String result) {

				// On success, a toast confirms the vote and an offline record is written for the
				// last tapped item. Otherwise the user is asked to check the connection.
				if(submitted){
	                Toast.makeText(briefcase.this, "Submission successful.", Toast.LENGTH_LONG).show();
	                DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(briefcase.this, getString(R.string.dataPath));
	      	  	  	dbC.openDataBase();
	      	  		dbC.insertOnlineOffline(fullObject.getSort(), docName);
	      	  		dbC.close();
	            } 
	            else{
	            	Toast.makeText(briefcase.this, "There was a problem submitting your vote. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
	            }
			}
	    }
	
    
    /**
     * Opens file in a PDF viewer chosen by the system through ACTION_VIEW. With no offline record,
     * it first points file at the external storage folder pdf/docName and passes the current
     * download to DownloadManager.waitFor. A false result returns without opening anything.
     */
    public void showPdf() 
    {
    	
    	if (onlineFlag == 0)
    	{
	    	String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	    	File folder = new File(extStorageDirectory, "pdf");
	    	folder.mkdir();
	    	file = new File(folder, docName);
	    	if (!DownloadManager.waitFor(this, download, file))
	    		return;
    	}
	    
    	PackageManager packageManager = getPackageManager();
	    Intent testIntent = new Intent(Intent.ACTION_VIEW);
	    testIntent.setType("application/pdf");
	    List list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        
	    Intent intent1 = new Intent();
	    intent1.setAction(android.content.Intent.ACTION_VIEW);
	    Uri uri = Uri.fromFile(file);
	    intent1.setDataAndType(uri, "application/pdf");
	    startActivity(intent1);
    }
    
    private ArrayList<briefcaseSearch> GetSearchResults()
 	{
 		ArrayList<briefcaseSearch> results = new ArrayList<briefcaseSearch>();
	    	
			briefcaseSearch sr1 = new briefcaseSearch();
			
			db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
	        db.openDataBase();
			
	        DataBaseHelperChecklist dbConf = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
	        dbConf.openDataBase();

			

			  // identifier selects the query. Any other value, including "Events", falls through
			  // to all abstracts, with orig passed first.
			  if(identifier.equals("author"))
			  {
			  	checklist = db.getAuthor(searchString, orig);
		   	  }
			  else if(identifier.equals("title"))
			  {
			  	checklist = db.getTitle(searchString, orig);
			  }
			  else if(identifier.equals("key"))
			  {
			  	checklist = db.getKey(searchString, orig);
			  }
			  else if(identifier.equals("poster"))
			  {
			  	checklist = db.getPoster(searchString, orig);
			  }
			  else if(identifier.equals("freeAuthor"))
			  {
				  checklist = db.getFreeSearchAbstracts(searchString, orig);
			  }
			  else
			  {
				 checklist = db.getAllAbstracts(orig, searchString);
			  }
		   	  db.close();
		  	  
		       // Each row yields exactly one list entry, even when column 0 is null; such an entry
		       // keeps its default fields. This keeps list positions equal to checklist rows for
		       // the offline page.
		       for(int r = 0; r < checklist.length; r++)
		    	{
		    		if(!(checklist[r][0] == null))
		    		{
		    			// Column 3 must hold an integer string, because it becomes the sort value
		    			// used for every database action.
		    			sr1.setSort(Integer.parseInt(checklist[r][3]));
		    			sr1.setLink(checklist[r][2]);
		    			sr1.setMeta(checklist[r][5]);
		    			boolean authorFirst = identifier.equals("author") || identifier.equals("title") || identifier.equals("freeAuthor"); // these queries give the author first
		    			sr1.setDes(checklist[r][authorFirst ? 0 : 1]);
		    			sr1.setTitle(checklist[r][authorFirst ? 1 : 0]);
		    			sr1.setAdd(1);
		    		}
			    	
			    	results.add(sr1);
			    	sr1 = new briefcaseSearch();
		    	
		    	}

		    dbConf.close();
	    	
		    return results;
 	}
    
    @Override
    public void onBackPressed()
    {
    	// Back, like the search button, returns to HolidayCountdown with the same orig and
    	// finishes this screen.
    	Intent mainIntent = new Intent(briefcase.this, HolidayCountdown.class);
    	mainIntent.putExtra("orig", orig);
  	    startActivity(mainIntent);
  	    finish();
   }
    
   
   class downloadPDF4App extends AsyncTask <String, String, String>
   {
   	
    @Override
   protected String doInBackground(String ... burl)
    {
            try
            {
            	// The task reads the url and docName fields when it runs, not when it is started.
            	// A failure is only printed, and "success" is returned either way.
            	DownloadManager dm = new DownloadManager();
            	dm.DownloadFromUrl(url, docName);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return "success";
   }
   }
   
    class downloadPDF4Email extends AsyncTask <String, String, String>
    {
    	
     @Override
     protected String doInBackground(String ... burl)
     {
             try
             {
            	 String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
             	 File folder = new File(extStorageDirectory, "pdf");
             	 folder.mkdir();
                 file = new File(folder, docName);
                    
                 // An existing file is reused, so a document is fetched once per storage. A failed
                 // transfer leaves only the .part file, which is overwritten on the next try.
                 if (!file.exists()) 
                 {
			        File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
			        FileOutputStream f = new FileOutputStream(part);
			        
			        URL u = new URL(url);
			        HttpURLConnection c =(HttpURLConnection) u.openConnection();
			        c.setRequestMethod("GET");
			        c.setDoOutput(false); // a GET sends no body
			        c.connect();
			
			        InputStream in = c.getInputStream();
			        
			        byte[] buffer = new byte[1024];
		            int len1 = 0;
		            // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
		            // stream.
		            while ((len1 = in.read(buffer)) > 0) {
		                f.write(buffer, 0, len1);
		            }
		            f.close();
		            part.renameTo(file);
		            	           	            
                 }
             }
             catch (Exception e)
             {
                 e.printStackTrace();
             }
             return "success";
     	}
    }

}
