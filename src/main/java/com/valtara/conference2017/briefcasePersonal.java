/*
 * Shows the user's briefcase as a tappable list and lets them open, annotate, vote on or email its
 * documents. GetSearchResults builds the rows, one per briefcase id, by looking each one up in the
 * abstract database. A tap sets the shared fields fullObject, url, docName and file, and starts
 * background downloads. It then opens an options dialog whose handlers, the download tasks and the
 * vote task all read those fields later, so they act on the most recent tap. The send button posts
 * an email address and every briefcase id to the briefcase URL.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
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

public class briefcasePersonal extends ListActivity {

	

	/**
	 * Reassigned for each briefcase entry in GetSearchResults, so after the build it refers to the
	 * helper used for the last entry.
	 */
	private DataBaseHelperNEW db;

	/**
	 * The options dialog of the latest tap; the item handler dismisses it after acting, except on
	 * the early return while a download is pending.
	 */
	AlertDialog dialog;
	/**
	 * searchString comes from the "info" extra and filters each getAbstractID lookup; identifier
	 * picks the back-navigation target; orig is only forwarded.
	 */
	String searchString, orig, identifier;
	/**
	 * EditText of the most recently shown search or send dialog; sendBriefcaseAsync reads the
	 * email address from it on its background thread.
	 */
	EditText input;
	private ImageButton doneButton;
	String[] listContent;
	/**
	 * Static, so it is shared by every instance of this screen; it holds the rows of the last
	 * getAbstractID lookup, and the send button uses it to decide whether there is anything to
	 * send.
	 */
	private static  String[][] checklist;	
	/**
	 * url and docName are set on each tap, docName being the last path segment of url; abstractID
	 * is set just before a vote is confirmed.
	 */
	String url, abstractID, docName, BriefcaseIDs;
	boolean send;
	/**
	 * onlineFlag holds getOnlineOffline for the tapped document; 0 triggers the app download.
	 */
	Integer onlineFlag, num;
	/**
	 * Target under the external "pdf" folder; the email download writes it and showPdf opens it.
	 */
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	/**
	 * The row of the latest tap; later dialog handlers and the vote result read it instead of
	 * capturing their own copy.
	 */
	briefcaseSearch fullObject;
	ListView myList;
	/**
	 * submitted is set only by the vote task when the POST completes without an exception.
	 */
	Boolean flag = false, submitted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.documentspersonal);

		Bundle extras = getIntent().getExtras(); 
		// The caller must supply the "id", "orig" and "info" extras; the search dialog's relaunch
		// supplies all three.
		identifier = extras.getString("id");
		orig = extras.getString("orig");
		searchString = extras.getString("info");

		//labels
		TextView header = (TextView) findViewById(R.id.HeadingLabel); 
		TextView infoText = (TextView) findViewById(R.id.infoTextOne); 
		header.setText("Your Briefcase:");
		infoText.setText("Please click on each item to view it. You can email the list by pressing the submit button below. ");

		//build search result list
		ArrayList<briefcaseSearch> search = GetSearchResults();

		//adapter
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter( new MyCustomBaseAdapter2(this, search) );

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {	    
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				Object o = lv1.getItemAtPosition(i);

				fullObject = (briefcaseSearch)o; 
				SharedPreferences checklistSettings = getSharedPreferences("checklist", Activity.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = checklistSettings.edit();
				// Saves the tapped document's sort id under "optionID" in the private "checklist"
				// preferences.
				prefEditor.putInt("optionID", fullObject.getSort());
				prefEditor.commit();

				//get url
				url = fullObject.getLink();

				//get document name
				String[] documentName = url.split("[/]");
				// Example: a link "a/b/talk.pdf" splits into three parts, so lastItem is 2 and
				// docName is "talk.pdf".
				int lastItem = documentName.length - 1;
				docName = documentName[lastItem];

				//create pdf
				String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
				File folder = new File(extStorageDirectory, "pdf");
				// mkdir only returns false when the folder already exists, and that result is
				// ignored, so later taps reuse the folder.
				folder.mkdir();
				file = new File(folder, docName);

				//download pdf
				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(briefcasePersonal.this, getString(R.string.dataPath));
				dbC.openDataBase();
				onlineFlag = dbC.getOnlineOffline(fullObject.getSort());

				// Only a flag of 0 starts the app download; recording docName right away means a
				// later tap on the same document skips it.
				if (onlineFlag == 0) {
					download = new downloadPDF4App().execute(); //download it onto the phone

					dbC.insertOnlineOffline(fullObject.getSort(), docName);
					onlineFlag = dbC.getOnlineOffline(fullObject.getSort());

				} 

				dbC.close();

				//download for email purposes
				download = new downloadPDF4Email().execute();

				//dialog options
				if (fullObject.getAdd() == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(briefcasePersonal.this);
					builder.setTitle("Document Options");
					ListView list = new ListView(briefcasePersonal.this);
					list.setAdapter(new CustomPersonalListAdapter(briefcasePersonal.this));

					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							// Position 0 removes the document from the briefcase and then moves to
							// the notes screen.
							if (position==0) {
								//remove from briefcase
								DataBaseHelperChecklist db = new DataBaseHelperChecklist(briefcasePersonal.this, getString(R.string.dataPath));
								db.openDataBase();
								db.deleteBriefcase(fullObject.getSort());
								db.close();

								//open notes
								Intent intent = new Intent(briefcasePersonal.this,notes.class);
								startActivity(intent); 

							} else if (position==1) {
								//view pdf
								try {
									// This local file is the app-copy path under dataPath and
									// hides the external-storage field of the same name.
									File file = new File(getString(R.string.dataPath) + docName);
									if (! file.exists()) {
										//check internet
										ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
										boolean status = cd.isConnectingToInternet();

										if (status) {
											// The wait uses the email download task but checks the
											// app-copy path; a false result returns before the
											// dialog is dismissed.
											if (!DownloadManager.waitFor(briefcasePersonal.this, download, file)) return; // the dialog stays open
											Uri uri = Uri.parse(getString(R.string.dataPath)+docName);
											Intent intent = new Intent(briefcasePersonal.this, MuPDFActivity.class);
											intent.setAction(Intent.ACTION_VIEW);
											intent.setData(uri);
											startActivity(intent);
										} else {
											Toast.makeText(briefcasePersonal.this, "Your internet connection is not strong enough to view this documents.", Toast.LENGTH_SHORT).show();
										}
									} else {
										Uri uri = Uri.parse(getString(R.string.dataPath)+docName);
										Intent intent = new Intent(briefcasePersonal.this, MuPDFActivity.class);
										intent.setAction(Intent.ACTION_VIEW);
										intent.setData(uri);
										startActivity(intent);             
									}
								} catch (Exception e) {

								}
							} else if (position==2) {
								//edit notes
								Intent intent = new Intent(briefcasePersonal.this,postcardText.class);
								// The document's sort id is sent negated, so sort 42 is passed as
								// "-42".
								intent.putExtra("pageID", Integer.toString(- fullObject.getSort()));
								intent.putExtra("edit", "no");
								intent.putExtra("noteID", "0");
								intent.putExtra("origin", "doc");  
								startActivity(intent);
							} else if (position==3) {
								//open in an external pdf viewer
								showPdf();

							} else if (position==4) {
								DataBaseHelperNEW db = new DataBaseHelperNEW(briefcasePersonal.this, getString(R.string.dataPath));
								db.openDataBase();

								Intent intent = new Intent(briefcasePersonal.this,pageLayoutFull.class);
								intent.putExtra("parentID", "0");
								// The page to show is looked up from the document's sort id; the
								// database is closed only after the activity has been started.
								intent.putExtra("pageID", String.valueOf(db.getAbstractPage(fullObject.getSort())));
								intent.putExtra("source", 1);
								startActivity(intent);

								//close database
								db.close();

							} else if (position==5) {
								// Stored in a field because sendVoteAsync reads it when it runs,
								// after the confirmation.
								abstractID = fullObject.getSort().toString();
								//submit
								AlertDialog.Builder alert = new AlertDialog.Builder(briefcasePersonal.this);  
								alert.setTitle("Vote for Poster");
								alert.setIcon(R.drawable.icon);
								alert.setMessage("You have only one vote. Are you sure you want to vote for this poster?.");

								alert.setPositiveButton("Vote", new DialogInterface.OnClickListener() 
								{  
									public void onClick(DialogInterface dialog, int whichButton)  
									{  
										sendVote();

									}  
								});  

								alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
								{  
									public void onClick(DialogInterface dialog, int whichButton)  
									{  
										//Cancelled
									}  
								});  

								alert.show();

							} else if (position==6) {
								//add to briefcase
								DataBaseHelperChecklist db = new DataBaseHelperChecklist(briefcasePersonal.this, getString(R.string.dataPath));
								db.openDataBase();

								Integer test[] = db.getAbstract(fullObject.getSort());
								// A non-empty result from getAbstract means the id is already in
								// the briefcase, so nothing is inserted again.
								if (test.length > 0) {
									Toast.makeText(briefcasePersonal.this, "This abstract already exists in your personal briefcase", Toast.LENGTH_SHORT).show();
								} else {
									db.insertBriefcase(fullObject.getSort());
									Toast.makeText(briefcasePersonal.this, "This entry has been added to your briefcase", Toast.LENGTH_SHORT).show();
								}

								db.close();
							}
							// Runs after every branch except the early return, so the dialog
							// closes once an option has been handled.
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}});
					builder.setView(list);
					dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				} else {
					//view local copy
					Uri uri = Uri.parse(getString(R.string.dataPath)+docName);
					Intent intent = new Intent(briefcasePersonal.this, MuPDFActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);  

				}
			}  
		});

		//create buttons
		ImageButton briefcaseButton = (ImageButton) findViewById(R.id.searchButton); //this is the button with the image
		// The search button is hidden, but its listener stays attached.
		briefcaseButton.setVisibility(View.GONE);
		briefcaseButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(briefcasePersonal.this);  

				alert.setTitle("Search Briefcase");
				alert.setIcon(R.drawable.icon);
				alert.setMessage("Search by author or title:");

				// Set an EditText view to get user input 
				input = new EditText(briefcasePersonal.this);
				alert.setView(input);

				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				{  
					public void onClick(DialogInterface dialog, int whichButton)  
					{  
						//reload screen
						Intent intent = new Intent(briefcasePersonal.this,briefcasePersonal.class);  
						intent.putExtra("id", "briefcase");
						intent.putExtra("orig", "all");
						intent.putExtra("info", input.getText().toString());
						startActivity(intent);
					}  
				});  

				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
				{  
					public void onClick(DialogInterface dialog, int whichButton)  
					{  
						// Do nothing.  
					}  
				});  

				alert.show();


			}
		});
		//create the button
		doneButton = (ImageButton) findViewById(R.id.doneButton); //this is the button with the image
		doneButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				onBackPressed ();
			}
		});

		ImageButton sendButton = (ImageButton) findViewById(R.id.sendButton); //this is the button with the image
		sendButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				//check internet is available 
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				boolean status = cd.isConnectingToInternet();

				if (status) {
					send=false;
					// The loop body only runs when checklist is non-null and has rows, so send
					// ends up true exactly then.
					for (int i=0; checklist != null && i < checklist.length; i++) {
						send = true;
					}

					if (send) {
						AlertDialog.Builder alert = new AlertDialog.Builder(briefcasePersonal.this);  

						alert.setTitle("Send Briefcase");
						alert.setIcon(R.drawable.icon);
						alert.setMessage("Please enter the email you like to send your selected documents to.");

						// Set an EditText view to get user input 
						input = new EditText(briefcasePersonal.this);
						alert.setView(input);

						alert.setPositiveButton("Send", new DialogInterface.OnClickListener() 
						{  
							public void onClick(DialogInterface dialog, int whichButton)  
							{  
								String value = input.getText().toString();
								int ir = value.indexOf("@");
								// The only check is for an '@': "a@b" is sent, while "ab" brings
								// up the error dialog.
								if (ir != -1 ) {
									sendBriefcase();
								}
								else {
									//email error
									AlertDialog.Builder alert = new AlertDialog.Builder(briefcasePersonal.this);  

									alert.setTitle("Submission Error");
									alert.setIcon(R.drawable.icon);
									alert.setMessage("Please enter a valid email.");

									input = new EditText(briefcasePersonal.this);

									alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
									{  
										public void onClick(DialogInterface dialog, int whichButton)  
										{  

											//back to the page
										}  
									});  

									alert.show();
								}
							}  

						});  

						alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
						{  
							public void onClick(DialogInterface dialog, int whichButton)  
							{  
								//canceled
							}  
						});  

						alert.show();

					} else {
						Toast.makeText(briefcasePersonal.this, "Submission error - please select documents first.", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(briefcasePersonal.this, "No internet connection detected. Please try again later.", Toast.LENGTH_SHORT).show();
				}
			}
		});   
	} 


	/**
	 * Waits for the last download started and the external file, then asks the system for any
	 * activity that views PDFs.
	 */
	public void showPdf() {
		//wait until the download has ended
		if (!DownloadManager.waitFor(this, download, file))
			return;

		PackageManager packageManager = getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);  	
		Uri uri = Uri.fromFile(file);  
		intent.setDataAndType(uri, "application/pdf");  
		startActivity(intent);
	}

	/**
	 * Fills the app copy through DownloadManager using the url and docName fields as they are when
	 * the task runs, not when it was created.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... burl) {

			try
			{

				DownloadManager dm = new DownloadManager();
				dm.DownloadFromUrl(url, docName);

			}catch(Exception e){
				e.printStackTrace();
			}
			// Returns "success" even when the download threw; the exception is only printed.
			return "success";
		}
	}


	/**
	 * Downloads the PDF to the external file with a plain GET, copying 1 KB at a time.
	 */
	class downloadPDF4Email extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... burl) {

			try
			{
				// An existing file is kept, so repeated taps on a document download it only once.
				if (! file.exists()) {
					File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
					FileOutputStream f = new FileOutputStream(part);
					HttpURLConnection c = null;
					try {
						URL u = new URL(url);

						c = (HttpURLConnection) u.openConnection();
						c.setRequestMethod("GET");
						c.setDoOutput(false); // a GET sends no body
						c.connect();

						InputStream in = c.getInputStream();

						byte[] buffer = new byte[1024];
						int len1 = 0;
						// read returns -1 at the end of the stream, which ends the loop.
						while ((len1 = in.read(buffer)) > 0) {
							f.write(buffer,0, len1);
						}
					} finally {
						f.close(); // also when the download fails
						if (c != null) c.disconnect();
					}
					// If anything above throws, the rename is skipped and file still does not
					// exist, so the next tap downloads it again.
					part.renameTo(file);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return "success";
		}
	}


	private void sendBriefcase() {

		String url = getString(R.string.briefcaseURL);
		// The POST runs on a background task; this method returns at once.
		new sendBriefcaseAsync().execute(url);

	}


	class sendBriefcaseAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... aurl) {
			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(aurl[0]);


			//build id list
			String notesConcat = "|";
			DataBaseHelperChecklist dbIDs = new DataBaseHelperChecklist(briefcasePersonal.this, getString(R.string.dataPath));
			dbIDs.openDataBase();
			Integer[] ids = dbIDs.getBriefcase(); // every document of the briefcase, not only the last one looked up
			dbIDs.close();
			for (int i=0; i < ids.length; i++)
			{
				// Null ids are skipped and never reach the server.
				if (ids[i] != null) {
					String newItem = ids[i].toString() + "|";
					notesConcat = notesConcat + newItem;
				}
			}

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
			// The form holds two fields: the email typed into the send dialog and the
			// bar-separated id list.
			nameValuePairs.add(new BasicNameValuePair("Email", input.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("BriefcaseIDs", notesConcat ));

			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				hc.execute(postMethod);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}   
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			//submitted
			Toast.makeText(briefcasePersonal.this, "Your documents have been successfully submitted.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds one row per briefcase id; rows whose lookup matched get title, description, link and
	 * sort from columns 0 to 3 and add set to 1.
	 */
	private ArrayList<briefcaseSearch> GetSearchResults(){
		ArrayList<briefcaseSearch> results = new ArrayList<briefcaseSearch>();

		briefcaseSearch sr1 = new briefcaseSearch();

		final DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(briefcasePersonal.this, getString(R.string.dataPath));
		dbCheck.openDataBase();
		Integer[] abstractIDs = dbCheck.getBriefcase();
		dbCheck.close();

		for (int k=0; k < abstractIDs.length; k++) {
			//get titles + authors and abstract IDs
			db = new DataBaseHelperNEW(briefcasePersonal.this, getString(R.string.dataPath));
			db.openDataBase();

			// The lookup is filtered by searchString; a first cell of null means this id did not
			// match and the row keeps its defaults.
			checklist = db.getAbstractID(abstractIDs[k], searchString);		

			db.close();

			if (checklist[0][0] != null)
			{
				sr1.setSort(Integer.parseInt(checklist[0][3]));
				sr1.setLink(checklist[0][2]);
				sr1.setDes(checklist[0][1]);

				//set title
				sr1.setTitle(checklist[0][0]);

				sr1.setAdd(1);
			}
			results.add(sr1);
			// A new object is made after each add, so no two list entries share a row.
			sr1 = new briefcaseSearch();
		}

		return results;
	}
	/**
	 * Posts the stored abstractID as "pageID" to the vote URL, and reports the outcome through the
	 * submitted flag.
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
			nameValuePairs.add(new BasicNameValuePair("pageID", abstractID));


			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				hc.execute(postMethod);
				// Only reached when execute returns without throwing, so any network failure
				// leaves submitted false.
				submitted = true;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}   
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			//submitted

			if (submitted) {
				Toast.makeText(briefcasePersonal.this, "Submission successful.", Toast.LENGTH_LONG).show();

				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(briefcasePersonal.this, getString(R.string.dataPath));
				dbC.openDataBase();

				// On success, records the document of the latest tap with insertOnlineOffline, as
				// the download path does.
				dbC.insertOnlineOffline(fullObject.getSort(), docName);

				dbC.close();
			} else 
				Toast.makeText(briefcasePersonal.this, "There was a problem submitting your vote. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
		}
	}

	private void sendVote() {

		String url = getString(R.string.voteURL);
		new sendVoteAsync().execute(url);

	}


	/**
	 * Goes to insightApp when identifier contains "main", otherwise to HolidayCountdown, passing
	 * "all", an empty search and orig, and finishes this screen in both cases.
	 */
	public void onBackPressed () {

		if (identifier.contains("main")) {
			Intent intent = new Intent(briefcasePersonal.this,insightApp.class);
			intent.putExtra("id", "all");
			intent.putExtra("info", "");
			intent.putExtra("orig",orig);
			startActivity(intent);

			finish();
		} else {
			Intent intent = new Intent(briefcasePersonal.this,HolidayCountdown.class);
			intent.putExtra("id", "all");
			intent.putExtra("info", "");
			intent.putExtra("orig",orig);
			startActivity(intent);

			finish();
		}

	}

}
