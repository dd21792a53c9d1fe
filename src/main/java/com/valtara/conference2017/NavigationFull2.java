/*
 * Lists the entries under one menu parent, read from the local database, and sends each tap to a
 * screen chosen from that entry's row. onCreate reads the parent from the intent extras.
 * GetSearchResults then turns each row of the static checklist into a SpeakerListingSearch for
 * MySpeakerAdapter. The click handler reads checklist at the tapped position, so list items and
 * checklist rows must stay in the same order. A PDF abstract is opened in MuPDFActivity, and it is
 * first fetched in the background when it is not already stored under the data path. Before any
 * download starts, url, docName and file must be set, because downloadPDF4App reads those fields
 * from its worker thread.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class NavigationFull2 extends ListActivity
	{	
		private static String[] mListContent;	
		/**
		 * Static, so every instance shares these arrays and the last onCreate to run overwrites
		 * them; checklist row r becomes list item r.
		 */
		private static String[][] info, checklist;
		Integer onlineFlag, parentID, backParent, homeParent;	  
		String title, url, docName;
		ArrayList<SpeakerListingSearch> results;
		AlertDialog dialog;
		File file;
		AsyncTask<String, String, String> download; // the last download started: they run one after another

		@Override
		public void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);	
				setContentView(R.layout.navigationfull);	
				
				Bundle extras = this.getIntent().getExtras();         
		        // parentID and homeParent both come from the "parentID" extra. Integer.parseInt
		        // throws NumberFormatException when that extra is missing or not numeric.
		        parentID = Integer.parseInt(extras.getString("parentID"));
		        homeParent = Integer.parseInt(extras.getString("parentID"));
		        backParent = Integer.parseInt(extras.getString("backParent"));
		        title = extras.getString("title");
		       
		        TextView tv = (TextView) findViewById(R.id.titleInfo);
				tv.setText(title);
				
				TextView tsub = (TextView) findViewById(R.id.subTitle);
				tsub.setVisibility(View.GONE);
				
		        DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));					
				db.openDataBase();				
				info = db.getSpeakerListing(parentID, "");
				db.close();	
								
				LinearLayout indexLayout = (LinearLayout) findViewById(R.id.side_index);
				indexLayout.setVisibility(View.GONE);				
				
		        // One label per info row; a row whose column 0 is null keeps a null label.
		        mListContent = new String[info.length];
		        for (int r = 0; r < info.length; r++)
		        	{
		        		if (info[r][0] != null)
		        			{
		        				// For parent 4 the label joins column 2 and column 1, so columns
		        				// "A" and "B" give "B, A".
		        				if (parentID == 4)
		        					mListContent[r] = info[r][2] + ", " + info[r][1];		        					
		        				else
		        					mListContent[r] = info[r][4];	
		        			}
		        	}		        
		        
		        ArrayList<SpeakerListingSearch> search_results = GetSearchResults();             
				final ListView lv1 = (ListView) findViewById(android.R.id.list);
				lv1.setAdapter(new MySpeakerAdapter(this, search_results)); 
				lv1.setClickable(true);					
				lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
							{	
								Object o = lv1.getItemAtPosition(position);
								SpeakerListingSearch fullObject = (SpeakerListingSearch) o;
								// Items with a negative contact ID ignore the tap.
								if (fullObject.getContactID() >= 0)
									{
										// Column 9 of the checklist row decides the branch, and
										// the checks run in order: "abstract", then column 15,
										// then "parent", "internal-feedback" and "external".
										if (checklist[position][9].contains("abstract"))
											{
												DataBaseHelperNEW db = new DataBaseHelperNEW(NavigationFull2.this, getString(R.string.dataPath));					
												db.openDataBase();				
												// The item's PDF field must parse as an integer
												// abstract ID; column 2 of the first returned row is
												// the document URL.
												url = db.getAbstractID(Integer.parseInt(fullObject.getPDF()), "")[0][2];
												db.close();
																								
												// The last path segment becomes the file name, so
												// "a/b/c.pdf" splits into three parts and index 2
												// gives "c.pdf"; split drops trailing empty strings,
												// so a trailing slash is ignored.
												String[] document = url.split("[/]");
												int sizeString = document.length - 1;
												docName = document[sizeString];	
												
												Log.d("URL", url);	
												Log.d("docName", docName);
													
												// The data path string is joined directly to the
												// name, so the path needs its own trailing
												// separator.
												file = new File(getString(R.string.dataPath) + docName);
												
												if (file.exists())
													{
													//DO Nothing
													}
												else
													{
														download = new downloadPDF4App().execute(); // download the file in the background
													}
												
												// When waitFor returns false the handler returns
												// here and no viewer opens.
												if (!DownloadManager.waitFor(NavigationFull2.this, download, file)) //wait for the file to load
													return;
												 
												Uri uri = Uri.parse(getString(R.string.dataPath) + docName);	
												 Intent intent = new Intent(NavigationFull2.this, MuPDFActivity.class);	
												 intent.setAction(Intent.ACTION_VIEW); 	
												 intent.setData(uri); 	
												 startActivity(intent); 												 
											}
										else if (Integer.parseInt(checklist[position][15]) == 232)
											{
												Intent previewMessage = new Intent (NavigationFull2.this, mapPageAll.class);
												previewMessage.putExtra("origin", "side");
												startActivity(previewMessage);	
											}
										else if(checklist[position][9].contains("parent"))
											{
												Intent previewMessage = new Intent (NavigationFull2.this, NavigationFull3.class);
												// The row's contact ID and menu ID become the child
												// screen's page and parent.
												previewMessage.putExtra("pageID", fullObject.getContactID().toString());
												previewMessage.putExtra("parentID", fullObject.getMenuID().toString());
												// This screen's parent goes out as backParent and
												// its backParent as homeParent; the back button in
												// NavigationFull3 sends them back as parentID and
												// backParent, which rebuilds this screen.
												previewMessage.putExtra("backParent", String.valueOf(parentID));
												previewMessage.putExtra("homeParent", String.valueOf(backParent));
												previewMessage.putExtra("search", "");
												previewMessage.putExtra("searchString", "");
												previewMessage.putExtra("title", title);
												startActivity(previewMessage);
												// Finished rather than left on the stack, because
												// back navigation starts fresh activities with
												// explicit extras.
												NavigationFull2.this.finish();	
											}							
										else if (checklist[position][9].contains("internal-feedback"))
											{
												DataBaseHelperNEW db = new DataBaseHelperNEW(NavigationFull2.this, getString(R.string.dataPath));					
												db.openDataBase();
												
												Intent previewMessage = new Intent (NavigationFull2.this, whatsOn.class);
												// Column 12 is appended to the CMS address, so a
												// value of "17" yields cmsurl + "/feedback/view/17".
												String feedbacklink = getString(R.string.cmsurl) + "/feedback/view/" + checklist[position][12];
												previewMessage.putExtra("link", feedbacklink);
												
												db.close();
											
												previewMessage.putExtra("id", "twitter");
												startActivity(previewMessage);	
											}
										else if (checklist[position][9].contains("external"))
											{
												Intent previewMessage = new Intent (NavigationFull2.this, whatsOn.class);
												previewMessage.putExtra("link", checklist[position][10]);
												previewMessage.putExtra("id", "twitter");
												startActivity(previewMessage);	
											}
										else
											{												
											    Intent intent;
											    
												// Parents 4, 5 and 6 open the speaker layout with
												// the list's own parent; other parents open the full
												// page layout with the row's menu ID.
												if (parentID == 4 || parentID == 5 || parentID == 6)
													{
														intent = new Intent (NavigationFull2.this, pageLayoutSpeaker.class);
														intent.putExtra("parentID", parentID.toString());
													}
												else
													{
														intent = new Intent (NavigationFull2.this, pageLayoutFull.class);
														intent.putExtra("parentID", fullObject.getMenuID().toString());
													}
											    
												intent.putExtra("pageID", fullObject.getContactID().toString());
												// "source" is an int extra, unlike the string extras
												// used elsewhere.
												intent.putExtra("source", 1);
												startActivity(intent);
											}
									}
							}		
					});						
				
				ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
				searchButton.setVisibility(View.GONE);
				
				ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
				backButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
							{
								onBackPressed();             
							}
			         });					
			}
		
		/**
		 * Builds one list item per checklist row, in row order, and keeps the list in the results
		 * field as well as returning it.
		 */
		private ArrayList<SpeakerListingSearch> GetSearchResults()
			{
				results = new ArrayList<SpeakerListingSearch>(); 
		        SpeakerListingSearch sr1 = new SpeakerListingSearch();	

		        DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));					
				db.openDataBase();				
				checklist = db.getInfoListing(parentID);
				for (int r = 0; r < checklist.length; r++)
					{
						sr1 = new SpeakerListingSearch();
						
						sr1.setContactID(Integer.parseInt(checklist[r][0]));
						
						sr1.setType(0);
						// Type stays 0 when column 13 is empty, so only a non-empty value is
						// parsed.
						if (checklist[r][13].length() > 0)
							{
								sr1.setType(Integer.parseInt(checklist[r][13]));
							}
						
						// Name and company columns depend on the parent. Outside parent 4, column
						// 8 fills both company and position.
						if (parentID == 4)
							{
								sr1.setName(checklist[r][2] + ", " + checklist[r][1]);
								sr1.setCompany(checklist[r][4]);
							}
						else
							{
								sr1.setName(checklist[r][4]);
								sr1.setCompany(checklist[r][8]);
							}											
						
						sr1.setImage(checklist[r][6]);
						sr1.setPosition(checklist[r][8]);	
						
						sr1.setPDF(checklist[r][11]);
						// Column 7 must be numeric even for parents 4–6, where the next step
						// replaces it with parentID.
						sr1.setMenuID(Integer.parseInt(checklist[r][7]));	
						
						if (parentID == 4 || parentID == 5 || parentID == 6)
							sr1.setMenuID(parentID);
						
						// Agenda ID is 1 only when column 14 contains "session".
						if (checklist[r][14].contains("session"))
							{
								sr1.setAgendaID(1);
							}
						else
							{
								sr1.setAgendaID(0);
							}
						
						results.add(sr1);	
					}	
				
				db.close();
				
				return results;		
			}
		
		@Override
		public void onBackPressed()
		    {
			   	// Back always opens NavigationFull with this screen's backParent as its parent and
			   	// resets its back and home parents to "-1".
			   	Intent intent = new Intent(this, NavigationFull.class);
			   	// pageID and search go out as ints here, while parentID and the other ids go out
			   	// as strings.
			   	intent.putExtra("pageID", 0);
			   	intent.putExtra("parentID", String.valueOf(backParent));
			   	intent.putExtra("backParent", "-1");
			   	intent.putExtra("homeParent", "-1");
			   	intent.putExtra("title", title);
			   	intent.putExtra("search", 0);
			   	intent.putExtra("searchString", "");
			   	startActivity(intent);
			   	NavigationFull2.this.finish();           		   		
		    }
		
		/**
		 * Loops on file.exists() until it returns true, then hands a file Uri typed
		 * application/pdf to any activity that handles ACTION_VIEW.
		 */
		public void showPdf()
			{       
				int x = 0;
				do
					{
						if(file.exists()){
							x = 1;
						}
			
					}while(x == 0);
		
				PackageManager packageManager = getPackageManager();
				Intent testIntent = new Intent(Intent.ACTION_VIEW);       
				testIntent.setType("application/pdf");
				packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
				Intent intent2 = new Intent();
				intent2.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(file);
				intent2.setDataAndType(uri, "application/pdf");    
				startActivity(intent2);
			}
		
		/**
		 * Runs DownloadManager.DownloadFromUrl with the url and docName fields. A failure only
		 * prints its stack trace, and the task returns "success" either way.
		 */
		class downloadPDF4App extends AsyncTask <String, String, String>
			{
				@Override
				protected String doInBackground(String... burl) 
					{
						try 
							{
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
		
		/**
		 * Fetches url with a plain GET straight into the local file, and does nothing when file
		 * already exists.
		 */
		class downloadPDF4Email extends AsyncTask <String, String, String>
			{
				@Override
				protected String doInBackground(String... burl) 
					{
						try 
							{
								if (!file.exists())					
									{
										File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
										FileOutputStream f = new FileOutputStream(part);
										URL u = new URL(url);
									    HttpURLConnection c = (HttpURLConnection) u.openConnection();
									    c.setRequestMethod("GET");
									    c.setDoOutput(false); // a GET sends no body
									    c.connect();
									    InputStream in = c.getInputStream();
									    
									    byte[] buffer = new byte[1024];
									    int len1 = 0;
									    // Copies in 1024-byte chunks until read returns 0 or -1 at
									    // the end of the stream.
									    while ( (len1 = in.read(buffer)) > 0 )
									    	{
									        	f.write(buffer,0, len1);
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
