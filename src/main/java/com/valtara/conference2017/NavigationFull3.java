/*
 * Shows the child entries of one parent and opens a document, link, nested list, voting screen or
 * page for the entry tapped. Two database reads feed it. info, from getChildList, drives the click
 * handler. checklist, from getSpeakerListing, builds the items shown in the list. Both are indexed
 * by the same position, so the two queries must return rows in matching order. A row whose column
 * 8 is not "off" is treated as a document URL. The PDF download uses the url, docName and file
 * fields just as NavigationFull2 does, and the back button rebuilds NavigationFull2 from the
 * parents this screen was given.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class NavigationFull3 extends ListActivity
	{	
		/**
		 * Static and shared by every instance, so opening a nested NavigationFull3 replaces these
		 * arrays.
		 */
		private static String[][] info, checklist;
		private static String[] mListContent;
		 
		Integer onlineFlag, parentID, backParent, homeParent;
		String title, url, docName;
		
		File file;
		AsyncTask<String, String, String> download; // the last download started: they run one after another
		AlertDialog dialog;

		@Override
		public void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);	
				setContentView(R.layout.navigationfull);		        
		        
		        Bundle extras = this.getIntent().getExtras();         
		        // Unlike NavigationFull2, homeParent comes from its own extra. A missing or
		        // non-numeric extra makes Integer.parseInt throw.
		        parentID = Integer.parseInt(extras.getString("parentID"));
		        backParent = Integer.parseInt(extras.getString("backParent"));
		        homeParent = Integer.parseInt(extras.getString("homeParent"));
		        title = extras.getString("title");
		       
		        TextView tv = (TextView) findViewById(R.id.titleInfo);
				tv.setText(title);
				
				TextView tsub = (TextView) findViewById(R.id.subTitle);
				tsub.setVisibility(View.GONE);
				
		        DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));					
				db.openDataBase();				
				info = db.getChildList(parentID);
				db.close();	
								
				LinearLayout indexLayout = (LinearLayout) findViewById(R.id.side_index);
				indexLayout.setVisibility(View.GONE);

		        // Labels hold column 0 of each info row, and rows with a null column 0 leave a
		        // null label.
		        mListContent = new String[info.length];
		        for (int r = 0; r < info.length; r++)
		        	{
		        		if (info[r][0] != null)
		        			mListContent[r] = info[r][0];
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
								// Column 1 of the info row must be numeric; a negative value makes
								// the tap do nothing.
								if (Integer.parseInt(info[position][1]) >= 0)
									{
										// Any value other than "off" (case ignored) is taken as a
										// document URL.
										if (!info[position][8].equalsIgnoreCase("off"))
											{				
												url = info[position][8];
												
												// The file name is the last "/" segment, so
												// "a/b/c.pdf" gives "c.pdf".
												String[] document = url.split("[/]");
												int sizeString = document.length - 1;
												docName = document[sizeString];		
												
												file = new File(getString(R.string.dataPath) + docName);				
						
												if (file.exists())
													{
													//DO Nothing
													}
												else
													{
														download = new downloadPDF4App().execute(); // download the file in the background
													}						
												
												// A false result from waitFor ends the tap without
												// opening MuPDFActivity.
												if (!DownloadManager.waitFor(NavigationFull3.this, download, file)) //wait for the file to load
													return;
											
												Uri uri = Uri.parse(getString(R.string.dataPath) + docName);	
												 Intent intent = new Intent(NavigationFull3.this, MuPDFActivity.class);	
												 intent.setAction(Intent.ACTION_VIEW); 	
												 intent.setData(uri); 	
												 startActivity(intent); 
											}
										else
											{
												// The length check keeps rows with ten or fewer
												// columns from being indexed at 9 and 10.
												if (checklist[position].length > 10 && checklist[position][9].contains("external"))
													{
														Intent previewMessage = new Intent (NavigationFull3.this, whatsOn.class);
														previewMessage.putExtra("link", checklist[position][10]);
														previewMessage.putExtra("id", "twitter");
														startActivity(previewMessage);	
													}
												else if (Integer.parseInt(info[position][1]) == 0)
													{	
														Intent previewMessage = new Intent (NavigationFull3.this, NavigationFull3.class);
														previewMessage.putExtra("pageID", info[position][1]);
														previewMessage.putExtra("parentID", info[position][2]);
														previewMessage.putExtra("backParent", String.valueOf(parentID));
														previewMessage.putExtra("homeParent", String.valueOf(homeParent));
														previewMessage.putExtra("search", "");
														previewMessage.putExtra("searchString", "");
														previewMessage.putExtra("title", title);
														startActivity(previewMessage);
														NavigationFull3.this.finish();
													}
												else
													{
															// Mode 0 is a private preferences file. Only a
															// stored "keypad" value of 1 sends the tap to
															// KeypadVoting, and a missing value counts as 0.
															SharedPreferences preferences = getSharedPreferences("releaseInfo", 0);
															int recentFlag = preferences.getInt("keypad", 0);
															
															if (recentFlag == 1)
																{
																	Intent previewMessage = new Intent (NavigationFull3.this, KeypadVoting.class);
																	previewMessage.putExtra("pageID", info[position][1]);							
																	startActivity(previewMessage);	
																}
															else
																{																	
																	DataBaseHelper db = new DataBaseHelper(NavigationFull3.this.getParent(), getString(R.string.dataPath));					
																	db.openDataBase();				
																	// The page text is looked up by the row's column 1
																	// ID; an empty result, or a first cell that is null,
																	// leads to the toast.
																	String[][] pageText = db.getPageText(Integer.parseInt(info[position][1]));
																	db.close();		
																	
																	if (pageText.length > 0 && pageText[0][0] != null)
																		{
															
																			Intent previewMessage = new Intent(NavigationFull3.this, pageLayoutFull.class);
																			previewMessage.putExtra("pageID", info[position][1]);
																			previewMessage.putExtra("parentID", info[position][2]);
																			previewMessage.putExtra("source", 1);
																			previewMessage.putExtra("search", 0);
																			previewMessage.putExtra("searchString", "");
																			previewMessage.putExtra("title", title);
																			startActivity(previewMessage);						
																		}
																	else
																		{
																			Toast.makeText(NavigationFull3.this, "No further info available.", Toast.LENGTH_SHORT).show();
																		}
																}
													}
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
								// Back sends this screen's backParent as NavigationFull2's parent
								// and homeParent as its backParent. This undoes the values
								// NavigationFull2 passed when it opened this screen.
								Intent intent = new Intent(NavigationFull3.this, NavigationFull2.class);
								intent.putExtra("pageID", 0);
								intent.putExtra("parentID", String.valueOf(backParent));
								intent.putExtra("backParent", String.valueOf(homeParent));
								intent.putExtra("homeParent", "-1");
								intent.putExtra("title", title);
								intent.putExtra("search", "");
								intent.putExtra("searchString", "");
								startActivity(intent);
								NavigationFull3.this.finish();
							}
			         });	
					
			}
				
		/**
		 * One item per checklist row, in row order. Column 5 must be numeric, with no check for an
		 * empty value, and column 7 sets both company and menu ID.
		 */
		private ArrayList<SpeakerListingSearch> GetSearchResults()
			{
				ArrayList<SpeakerListingSearch> results = new ArrayList<SpeakerListingSearch>(); 
		        SpeakerListingSearch sr1 = new SpeakerListingSearch();	

		        DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));					
				db.openDataBase();				
				checklist = db.getSpeakerListing(parentID);

				for (int r = 0; r < checklist.length; r++)
					{
						sr1 = new SpeakerListingSearch();
						
						sr1.setContactID(Integer.parseInt(checklist[r][0]));
						
						sr1.setType(Integer.parseInt(checklist[r][5]));
										
						sr1.setName(checklist[r][1]);
						sr1.setCompany(checklist[r][7]);
						
						sr1.setImage(checklist[r][6]);
						sr1.setPosition(checklist[r][4]);	
						
						sr1.setPDF(checklist[r][8]);
						sr1.setMenuID(Integer.parseInt(checklist[r][7]));
						
						// Runs one agenda query per row while the database stays open.
						String[] findChild = db.getAgenda(Integer.parseInt(checklist[r][0]));
						
						// Agenda ID is 1 when the first agenda cell for this contact is non-null,
						// and 0 otherwise.
						if (findChild[0] != null)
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
		
		/**
		 * Spins until file exists, then asks the system to view it as application/pdf through a
		 * file Uri.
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
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(file);
				intent.setDataAndType(uri, "application/pdf");
				startActivity(intent);
			}
		
		/**
		 * Downloads through DownloadManager using the url and docName fields set by the click
		 * handler; errors are printed and "success" is returned regardless.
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
		 * Streams url into a ".part" file only when file is missing; read returning 0 or -1 ends
		 * the copy.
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
