/*
 * Shows one page or session read from the local database by the pageID passed in the intent: a
 * title, a text block, an optional profile image and action buttons that flags in the page row
 * show or hide. Below that, a list built by GetSearchResults links the page's speakers and
 * documents. Tapping a speaker or page row opens another page activity. Tapping a document row
 * starts background downloads and opens a dialog of document options: offline toggle, in-app
 * viewer, notes, external viewer, email and briefcase. The agenda button saves the session to a
 * personal schedule and can pass it on to the device calendar. The fields url, docName, file,
 * download, fullObject and onlineFlag are set when a document row is tapped, and the dialog,
 * showPdf and both download tasks read them afterwards, so none of those may run before a tap.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class pageLayoutFull extends Activity {
	String url;
	String docName;
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	Bundle extras;
	String pageInfo;
	private static final float MAX_ZOOM = 1f;
	private static final float MIN_ZOOM = 1f;
	private static final String TAG = "Touch";
	private ImageButton thumbButton;
	private ImageButton feedbackButton;
	private ImageButton kvButton;
	private ImageButton wwwButton;
	private ImageButton questionButton;
	private ImageButton mapButton;
	private ImageButton callButton;
	private ImageButton agendaButton;
	private ImageButton backButton;
	AlertDialog dialog; 
	private static String[] mListContent;
	/**
	 * Row data from getPageText. Only row 0 is read, and its columns are used as 0 body, 3 title,
	 * 4/5/8/9/11 button flags, 6/12/18 links, 13 start, 14 end, 15 subtitle, 17 type and 19 image
	 * path.
	 */
	private String[][] info;
	private static String[][] checklist;
	Integer pageID;
	Integer sponsorID;
	Integer parentID;
	/**
	 * The last tapped list row, which the document dialog's handlers read when an option is
	 * chosen.
	 */
	AP_ListingSearch fullObject;
	String searchString;
	/**
	 * Offline record for the tapped document as returned by getOnlineOffline. 0 means no record,
	 * and any value above 0 is treated as recorded by the dialog's first option.
	 */
	Integer onlineFlag;
	SharedPreferences settings;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int mode = NONE;
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	String newTextString="";
	int boldCounter=0;
	int italicCounter=0;
	int fontCounter=0;
	boolean exhibitionflag=false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		extras = getIntent().getExtras();
		// Both ids arrive as string extras and are parsed, so a missing or non-numeric extra
		// throws NumberFormatException before any view is set.
		pageID = Integer.parseInt(extras.getString("pageID"));
		sponsorID=0; //Flag to signal sponsor screen 
		parentID =Integer.parseInt(extras.getString("parentID"));
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, this.getString(R.string.dataPath));
		db.openDataBase();
		// Later code reads info[0] without a length check, so the page must yield at least one
		// row.
		info=db.getPageText(pageID);
		db.close();
		// Copies column 0 of every row; rows whose column 0 is null leave a null slot.
		mListContent = new String[info.length];
		for(int r=0;r<info.length;r++){	
			if(info[r][0]!=null){
				mListContent[r]=info[r][0];}
		}
		setContentView(R.layout.pagetextlayout);
		ScrollView mainScrollView = (ScrollView) findViewById(R.id.ScrollView01);
		mainScrollView.fullScroll(ScrollView.FOCUS_UP);
		mainScrollView.smoothScrollTo(0, 0);
		thumbButton=(ImageButton)findViewById(R.id.thumbButton);
		feedbackButton= (ImageButton)findViewById(R.id.feedbackButton);
		kvButton=(ImageButton)findViewById(R.id.kvButton);
		questionButton=(ImageButton)findViewById(R.id.questionButton);
		wwwButton=(ImageButton)findViewById(R.id.wwwButton);
		ImageButton pdfButton=(ImageButton)findViewById(R.id.pdfButton);
		pdfButton.setVisibility(View.GONE);
		ImageButton scanButton=(ImageButton)findViewById(R.id.scanButton);
		scanButton.setVisibility(View.GONE);
		
		// Each flag column holds a numeric string: "0" hides the button and any other number gives
		// it a click handler.
		if (Integer.parseInt(info[0][11])==0){
			wwwButton.setVisibility(View.GONE);
		}
		else{
			wwwButton = (ImageButton) findViewById(R.id.wwwButton);
			wwwButton.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(pageLayoutFull.this, whatsOn.class);
					intent.putExtra("id", "twitter");
					intent.putExtra("link",info[0][12]);
					startActivity(intent);

				}
			});
		}
		if (Integer.parseInt(info[0][4])==0){
			thumbButton.setVisibility(View.GONE);
		}
		else{
			thumbButton = (ImageButton) findViewById(R.id.thumbButton);
			thumbButton.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(pageLayoutFull.this, postcardText.class);
					intent.putExtra("pageID", pageID.toString());
					intent.putExtra("edit","no");
					intent.putExtra("origin", "Main");
					intent.putExtra("noteID","0");
					startActivity(intent);

				}
			});
		}
		if (Integer.parseInt(info[0][8])==0){
			kvButton.setVisibility(View.GONE);
		}
		else{
			kvButton.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(pageLayoutFull.this, whatsOn.class);
					intent.putExtra("id", "twitter");
					intent.putExtra("link",info[0][18]);
					startActivity(intent);

				}
			});
		}
		if (Integer.parseInt(info[0][5])==0){
			feedbackButton.setVisibility(View.GONE);
		}
		else{
			feedbackButton.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(pageLayoutFull.this, whatsOn.class);
					intent.putExtra("id", "twitter");
					// The page id is appended as a query parameter. For page 42 the link becomes
					// column 6 followed by ?pageID=42.
					intent.putExtra("link", info[0][6]+"?pageID="+pageID.toString());
					startActivity(intent);

				}
			});
		}
		if (Integer.parseInt(info[0][9])==0){
			questionButton.setVisibility(View.GONE);
		}
		else{
			questionButton.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(pageLayoutFull.this, speakerquestion.class);
					intent.putExtra("pageID", pageID.toString());
					intent.putExtra("qTo", "na");
					intent.putExtra("info", "If you have any particular question that you would like the speaker to answer during this session please let us know by filling in the form below:"+"\n\n");
					startActivity(intent);

				}
			});
		}
		TextView ti= (TextView)findViewById(R.id.titleInfo);
		ti.setText(info[0][3]);
		TextView tv=(TextView)findViewById(R.id.pageInfo);
		// Only rows whose type column contains "session" get a time line. substring(11, 16) takes
		// the HH:mm part of a yyyy-MM-dd HH:mm:ss value, so "…13:45:00" yields "13:45", and both
		// time columns must be at least 16 characters long.
		if (info[0][17].contains("session")){
			String dateString ="";
			String inputPattern = "yyyy-MM-dd HH:mm:ss";
			String outputPattern = "dd MMM yyyy";
			SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
			SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);
			try {
			    Date date = inputFormat.parse(info[0][13]);
			    dateString = outputFormat.format(date);
			} catch (ParseException e1) {
			    e1.printStackTrace();
			} catch (java.text.ParseException e1) {
				e1.printStackTrace();
			}
			tv.setText(dateString+" "+info[0][13].substring(11, 16)+" - "+info[0][14].substring(11, 16)+" "+Html.fromHtml(info[0][15]).toString()+"\n\n"+Html.fromHtml(info[0][0]));}
		else{
			tv.setText(Html.fromHtml(info[0][15]).toString()+"\n\n"+Html.fromHtml(info[0][0]));
		}
		ImageButton imgB=(ImageButton)findViewById(R.id.profileImage);
		// Any path containing "/" counts as an image. Known folder prefixes are stripped to leave
		// a bare file name under dataPath, so "/img/uploads/a.jpg" becomes "a.jpg".
		if (info[0][19].contains("/")){
			String profileImage = info[0][19].replace("/img/pages/", "");
			profileImage = profileImage.replace("/img/uploads/", "");
			profileImage = profileImage.replace("/uploads/", "");
			Drawable d = BitmapDrawable.createFromPath(this.getString(R.string.dataPath)+profileImage);
			imgB.setImageDrawable(d);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm); 
			// A square sized at 30% of screen width, so a 1080 px wide screen gives 324 by 324.
			imgB.getLayoutParams().height = (int)(dm.widthPixels *.30); 
			imgB.getLayoutParams().width = (int)(dm.widthPixels *.30);
		}
		else{
			imgB.setVisibility(View.GONE);
		}
		//Delegate and document listing
		ArrayList<AP_ListingSearch> search = GetSearchResults();
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new AP_ListingSearchAdapater(this, search));
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Object o = lv1.getItemAtPosition(position);
				fullObject=(AP_ListingSearch)o;
				// Origin 99 marks the header rows, which ignore taps.
				if (fullObject.getOrigin()!=99){
					if(fullObject.getOrigin()==3){
						// Remembers the tapped document's id in the "checklist" preferences.
						SharedPreferences checklistSettings = getSharedPreferences("checklist", MODE_PRIVATE);
						SharedPreferences.Editor prefEditor = checklistSettings.edit();
						prefEditor.putInt("optionID", fullObject.getSort());
						prefEditor.commit();
						url=fullObject.getLink();
						// The document name is the last path segment of the link, so a link ending
						// in /docs/guide.pdf gives guide.pdf.
						String[] documentName = url.split("[/]");
						int lastItem = documentName.length-1;
						docName = documentName[lastItem];
						String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
						File folder = new File(extStorageDirectory, "pdf");
						// mkdir's result is ignored, so an existing folder is fine.
						folder.mkdir();
						file = new File(folder, docName);
						DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(pageLayoutFull.this, pageLayoutFull.this.getString(R.string.dataPath));
						dbC.openDataBase();
						onlineFlag = dbC.getOnlineOffline(fullObject.getSort());
						// With no offline record, the in-app download starts and a record is
						// written at once, then re-read so onlineFlag reflects it.
						if(onlineFlag==0){
							download = new downloadPDF4App().execute();
							dbC.insertOnlineOffline(fullObject.getSort(), docName);
							onlineFlag = dbC.getOnlineOffline(fullObject.getSort());}
						dbC.close();
						// This always starts. It fetches into the external pdf folder only when
						// the file is missing, and because it is assigned last, the download field
						// refers to this task when the options below wait.
						download = new downloadPDF4Email().execute();
						AlertDialog.Builder builder = new  AlertDialog.Builder(pageLayoutFull.this);
						builder.setTitle("Document Options");
						ListView list = new ListView(pageLayoutFull.this);
						list.setAdapter(new CustomListAdapter(pageLayoutFull.this));
						list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
							public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
								// Position 0 toggles offline storage. An existing record is
								// deleted along with the dataPath copy; otherwise a record is
								// inserted and onlineFlag takes the document id.
								if (position==0){
									DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(pageLayoutFull.this, pageLayoutFull.this.getString(R.string.dataPath));
									dbC.openDataBase();
									if (onlineFlag>0){
										dbC.deleteOnlineOffline(fullObject.getSort());
										File file = new File(pageLayoutFull.this.getString(R.string.dataPath)+docName);
										file.delete();
									}									
									else{
										dbC.insertOnlineOffline(fullObject.getSort(), docName);
										onlineFlag=fullObject.getSort();
									}
									dbC.close();
								} 
								else if(position==1){
									// Opens the dataPath copy in MuPDFActivity, but only once
									// waitFor returns true.
									File file = new File(pageLayoutFull.this.getString(R.string.dataPath)+docName);
									// wait until the downloads have ended
									if (!DownloadManager.waitFor(pageLayoutFull.this, download, file)) return; // the dialog stays open
									// A plain path parsed as a Uri has no scheme, and the viewer
									// receives it in that form.
									Uri uri = Uri.parse(pageLayoutFull.this.getString(R.string.dataPath)+docName);
									Intent intent = new Intent(pageLayoutFull.this, MuPDFActivity.class);
									intent.setAction(Intent.ACTION_VIEW);
								    intent.setData(uri);
								    startActivity(intent);
								}
								else if (position==2){
									Intent intent = new Intent(pageLayoutFull.this, postcardText.class);
									// The document id is passed negated, so 57 becomes "-57",
									// along with origin "doc".
									intent.putExtra("pageID", Integer.toString(-fullObject.getSort()));
									intent.putExtra("edit","no");
									intent.putExtra("noteID","0");
									intent.putExtra("origin", "doc");
									startActivity(intent);
								}								
								else if (position==3){
									// showPdf works on the field file, which was set to the
									// external pdf folder copy when the row was tapped.
									showPdf();
								}
								else if(position==4){
									String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
									File folder = new File(extStorageDirectory, "pdf");
									folder.mkdir();
									// Recomputes the same external file that the email download
									// writes to.
									file = new File(folder, docName);
									if (!DownloadManager.waitFor(pageLayoutFull.this, download, file)) return; // the dialog stays open
									Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
									emailIntent.setType("text/plain");
									emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
									emailIntent.putExtra(Intent.EXTRA_CC, new String[0]);
									emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Documents");
									emailIntent.putExtra(Intent.EXTRA_TEXT, "");

									// Create the URI from the media
									ArrayList<Uri> uris = new ArrayList<Uri>();
									// Made world-readable so the receiving mail app can open it
									// through the file Uri.
									file.setReadable(true);
									Uri u = Uri.fromFile(file);
									uris.add(u);
									emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
									startActivity(emailIntent);
								}
								else if(position==5){
									DataBaseHelperChecklist db = new DataBaseHelperChecklist(pageLayoutFull.this, pageLayoutFull.this.getString(R.string.dataPath));
							    	db.openDataBase();
							    	// A non-empty result means the document is already in the
							    	// briefcase, so nothing is inserted a second time.
							    	Integer[] test=db.getAbstract(fullObject.getSort());
									if(test.length>0){						    		
										Toast.makeText(pageLayoutFull.this, "This abstract already exists in your personal briefcase", Toast.LENGTH_SHORT).show();
									}
									else{
										db.insertBriefcase(fullObject.getSort());
										Toast.makeText(pageLayoutFull.this, "This entry has been added to your briefcase", Toast.LENGTH_SHORT).show();
									}
									db.close();
								}
								// Every option closes the dialog except the two early returns from
								// waitFor.
								if (dialog.isShowing()){
									dialog.dismiss();}
							}});
						builder.setView(list);
						dialog = builder.create();
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					}
					else{
						// Only rows with a positive id open a page: origin 1 opens the speaker
						// layout, and any other origin opens this activity again with parentID
						// "0".
						if (fullObject.getSort()>0){
							Intent intent;
							if (fullObject.getOrigin()==1){
								intent = new Intent(pageLayoutFull.this, pageLayoutSpeaker.class);}
							else{
								intent = new Intent(pageLayoutFull.this, pageLayoutFull.class);}
							intent.putExtra("pageID", fullObject.getSort().toString());
							intent.putExtra("parentID","0");
							// getInt returns 0 when no int extra "source" exists.
							intent.putExtra("source", extras.getInt("source"));
							startActivity(intent);}
					}}
			}});
		mapButton= (ImageButton)findViewById(R.id.mapButton);
		mapButton.setVisibility(View.GONE);
		callButton= (ImageButton)findViewById(R.id.callButton);
		callButton.setVisibility(View.GONE);
		agendaButton=(ImageButton)findViewById(R.id.agendaButton);
		// Plain pages get no agenda button; every other type keeps it.
		if (info[0][17].contains("page"))
			agendaButton.setVisibility(View.GONE);
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		agendaButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(pageLayoutFull.this, pageLayoutFull.this.getString(R.string.dataPath));
				dbC.openDataBase();
				// A non-null first entry means the page is already in the personal schedule.
				if (dbC.getAgenda(pageID)[0]!=null)
					Toast.makeText(pageLayoutFull.this, "This entry already exists in your personal schedule.", Toast.LENGTH_SHORT).show();
				else{
					String dateString ="";
					String inputPattern = "yyyy-MM-dd HH:mm:ss";
					// The long form gives the full month name. The date here comes from the end
					// column, 14.
					String outputPattern = "dd MMMM yyyy";
					SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
					SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);
					try {
						Date date = inputFormat.parse(info[0][14]);
						dateString = outputFormat.format(date);
					} catch (ParseException e1) {
						e1.printStackTrace();
					} catch (java.text.ParseException e1) {
						e1.printStackTrace();
					}	
					// End time (column 14) is passed before start time (column 13), both as
					// trimmed HH:mm, followed by the date, "session", the title and the subtitle.
					dbC.insertAgenda(pageID, info[0][14].substring(11, 16).trim(), info[0][13].substring(11, 16).trim(),dateString,"session", info[0][3],info[0][15].trim());
					AlertDialog.Builder alert = new AlertDialog.Builder(pageLayoutFull.this);
					alert.setTitle("Personal Schedule");
					alert.setIcon(R.drawable.icon);
					alert.setMessage("This has been added to your personal schedule which you can view in the side button on the main screen. Do you also want to add it to the device calendar?");
					alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Date start = null;
							Date end = null;
							// The full timestamps are parsed again so the calendar intent gets
							// epoch milliseconds for its begin and end.
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
							String dtStart = info[0][13].trim();
							String edStart = info[0][14].trim();
							try {
								start = format.parse(dtStart);
								end = format.parse(edStart);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(Intent.ACTION_EDIT);
							// ACTION_EDIT with the event item type opens the calendar's event
							// editor prefilled with these extras.
							intent.setType("vnd.android.cursor.item/event");
							
							intent.putExtra("beginTime", start.getTime());
							intent.putExtra("endTime", end.getTime());
							intent.putExtra("title", info[0][3]);
							intent.putExtra("description", getString(R.string.app_name));
							
							startActivity(intent);
						}});
					alert.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}});
					alert.show();
				}
				dbC.close();
			}
		});
		backButton=(ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// Resets the "agenda" preference to "none" before leaving the page.
				SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putString("agenda", "none");
				prefEditor.commit();
				finish();
			}
		});
		if (sponsorID==1){
			Intent intent = new Intent(this, SponsorScreenFinish.class);
			intent.putExtra("pageID", pageID);
			startActivity(intent);
		}}

	/**
	 * Returns true when any network of type WIFI or MOBILE reports itself connected, and false
	 * when neither does.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")){
				if (ni.isConnected()){
					haveConnectedWifi = true;}}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Waits for the last download through DownloadManager.waitFor and returns if it yields false.
	 * Otherwise it hands the external file to any app that views application/pdf.
	 */
	public void showPdf() {
		if (!DownloadManager.waitFor(this, download, file)) {
			return;
		}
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
	 * Builds the rows in a fixed order: a "View delegates:" header (sort -3001), the speakers
	 * (origin 1, link "none"), a "View documents:" header (sort -3000), then the documents (origin
	 * 3, with their link). For example, two speakers and one document give five rows.
	 */
	private ArrayList<AP_ListingSearch> GetSearchResults(){
		ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
		AP_ListingSearch sr1 = new AP_ListingSearch();
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, this.getString(R.string.dataPath));
		db.openDataBase();
		String[][] speakerArray = db.getSpeakerIDs(pageID);
		String[][] abstractArray = db.getAbstractIDs(pageID);
		db.close();
		// Each header is added just once, before the first non-null row of its group, and a group
		// with no rows gets no header.
		int speakerHeaderAdded=0;
		int documentHeaderAdded=0;
		if (speakerArray!=null){
			for (int r=0;r<speakerArray.length;r++){ 
				//add a "View delegates:" header before the first speaker
				if(speakerArray[r][0]!=null){
					if(speakerHeaderAdded==0){
						sr1.setSort(-3001);
						sr1.setLink("");
						sr1.setTitle("View delegates:");
						sr1.setOrigin(99);
						sr1.setSort(-3001);
						results.add(sr1);
						// A fresh object after each add keeps the list entries from sharing one
						// instance.
						sr1 = new AP_ListingSearch();
						speakerHeaderAdded=1;}
					sr1.setSort(Integer.parseInt(speakerArray[r][0]));
					sr1.setTitle(speakerArray[r][1]);
					sr1.setOrigin(1);
					sr1.setLink("none");
					results.add(sr1);
					sr1 = new AP_ListingSearch();}
			}}
		// With no document rows only the speaker part is returned.
		if (abstractArray == null||abstractArray.length<=0){
			return results;}
		else {
			for (int r=0;r<abstractArray.length;r++) { 
				if(abstractArray[r][0]!=null){
					if(documentHeaderAdded==0){
						sr1.setSort(-3000);
						sr1.setLink("");
						sr1.setTitle("View documents:");
						sr1.setOrigin(99);
						sr1.setSort(-3000);
						results.add(sr1);
						sr1 = new AP_ListingSearch();
						documentHeaderAdded=1;}
					sr1.setSort(Integer.parseInt(abstractArray[r][0]));
					sr1.setTitle(abstractArray[r][1]);
					sr1.setOrigin(3);
					sr1.setLink(abstractArray[r][2]);
					results.add(sr1);
					sr1 = new AP_ListingSearch();}
			}
		}
		return results;
	}	

	/**
	 * Background fetch through DownloadManager.DownloadFromUrl, using the url and docName fields
	 * as they stand when the task runs. Exceptions are printed, and "success" is returned either
	 * way.
	 */
	class downloadPDF4App extends AsyncTask <String,String,String>{

		@Override
		protected String doInBackground(String... burl) {
			try {
				DownloadManager dm = new DownloadManager();
				dm.DownloadFromUrl(url, docName);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return "success";
		}	    	
	}

	/**
	 * Fetches url into the field file when that file does not yet exist. Exceptions are printed,
	 * and "success" is returned either way.
	 */
	class downloadPDF4Email extends AsyncTask <String,String,String>{

		@Override
		protected String doInBackground(String... burl) {
			try {
				if (file.exists()==false){
					// The bytes go to a .part file first. If the stream fails midway the target
					// never appears, so the next run tries again.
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
					// Copies in chunks of 1024 bytes until read returns -1 at the end of the
					// stream.
					while ((len1 = in.read(buffer)) > 0) {
						f.write(buffer, 0, len1);
					}f.close();
					part.renameTo(file);
				}	
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return "success";
		}	    	
	}

}
