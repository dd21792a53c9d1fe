/*
 * Shows the detail screen for one conference entry. onCreate reads the entry id, sponsor flag and
 * back origin from the launching intent, loads the session rows and agenda row from the database,
 * and builds the whole screen in one pass. Columns of the first session row decide which action
 * buttons stay visible, and each visible button gets a listener that starts another activity,
 * passing the page id. Inline style markup in the session text is rewritten into paired marker
 * tokens, which setSpanBetweenTokens then turns into bold or italic size spans scaled to the
 * screen width. The static info and agenda arrays are shared with the click listeners and the
 * download task, which read them when they run.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class EF_pageLayout extends Activity{

	private static String images[];
	/**
	 * Session rows for the current page, indexed [row][column]. Being static, it holds whatever
	 * the most recent onCreate loaded, and the click listeners and the download task read it only
	 * when they run.
	 */
	private static String info[][];
	private static String graphicPage[];
	private static String metadata[];
	private ImageButton thumbButton;
	private ImageButton thumbImageButton;
	private ImageButton feedbackButton;
	private ImageButton feedbackImageButton;
	private ImageButton pdfButton;
	private ImageButton pdfButtonImage;
	private ImageButton kvButton;
	private ImageButton kvButtonImage;
	private ImageButton speakerButton;
	private ImageButton speakerButtonImage;
	private ImageButton questionButton;
	private ImageButton questionButtonImage;
	private ImageButton mapButton;
	private ImageButton callButton;
	private ImageButton agendaButton;
	private ImageButton backButton;
	Integer pageID;
	String pageInfo;
	/**
	 * Agenda row for the current page. Index 0 is null when there is no row, 6 and 7 are map
	 * coordinates, 8 is a type string and 10 selects a floor.
	 */
	private static String[] agenda;
	String docName;
	private String path;
	Integer sponsorID;
	String main;
	SharedPreferences settings;

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;

	int mode = NONE;

	// Remember some things for zooming
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;

	private static final String TAG = "Touch";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The same "releaseInfo" preferences file is written by the speaker, session, document and
		// back listeners below.
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);

		Bundle extras = getIntent().getExtras(); 

		// Both ids arrive as String extras and are parsed here, so a missing or non-numeric extra
		// stops onCreate at this point.
		pageID = Integer.parseInt(extras.getString("pageID"));
		sponsorID = Integer.parseInt(extras.getString("sponsorID"));
		// Origin marker compared later, case-insensitively, with "agenda" to decide whether the
		// add-to-schedule button is shown.
		main = extras.getString("back");
		
		DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
		db.openDataBase();
		agenda = db.getAgenda(pageID);
		info = db.getSession(pageID);
		mListContent = new String[info.length];
		// Builds one list line per session row. Rows whose column 0 is null leave their slot null.
		for (int r = 0; r < info.length; r++) {
			if (info[r][0] != null) {
				// Example: a row with start "09:00", end "10:00", location "Room A" and column 0
				// "Keynote" becomes "09:00-10:00: Room A\n\nKeynote".
				mListContent[r] = info[r][11] + "-" + info[r][12] + ": " + info[r][13] + "\n\n" + info[r][0];
			}
		}
		// Only the first row is rendered on this screen, in the same format as the list lines
		// above.
		String infoText = info[0][11] + "-" + info[0][12] + ": " + info[0][13] + "\n\n" + info[0][0];

		setContentView(R.layout.pagetextlayout);

		thumbButton = (ImageButton) findViewById(R.id.thumbButton);
		thumbImageButton = (ImageButton) findViewById(R.id.thumbButtonImage);
		feedbackButton = (ImageButton) findViewById(R.id.feedbackButton);
		feedbackImageButton = (ImageButton) findViewById(R.id.feedbackButtonImage);
		pdfButton = (ImageButton) findViewById(R.id.pdfButton);
		pdfButtonImage = (ImageButton) findViewById(R.id.pdfButtonImage);
		kvButton = (ImageButton) findViewById(R.id.kvButton);
		kvButtonImage = (ImageButton) findViewById(R.id.kvButtonImage);
		speakerButton = (ImageButton) findViewById(R.id.speakerButton);
		speakerButtonImage = (ImageButton) findViewById(R.id.speakerButtonImage);
		questionButton = (ImageButton) findViewById(R.id.questionButton);
		questionButtonImage = (ImageButton) findViewById(R.id.questionButtonImage);

		// Each optional feature follows one pattern: the "Image" twin button is always hidden, and
		// the main button is hidden too when its column holds the off value; otherwise it gets a
		// launch listener.
		if (info[0][4].equals("off")) {
			thumbImageButton.setVisibility(View.GONE);
			thumbButton.setVisibility(View.GONE);
		}
		else {

			thumbImageButton.setVisibility(View.GONE);

			thumbButton = (ImageButton) findViewById(R.id.thumbButton);

			thumbButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens the postcard or note screen read-only for this page, with note id "0"
					// and origin "Main".
					Intent intent = new Intent(EF_pageLayout.this, postcardText.class);
					intent.putExtra("pageID", pageID.toString());
					intent.putExtra("edit", "no");
					intent.putExtra("origin", "Main");
					intent.putExtra("noteID", "0");
					startActivity(intent);
				}

			});

		}

		if (info[0][6].equals("none")) {
			pdfButtonImage.setVisibility(View.GONE);
			pdfButton.setVisibility(View.GONE);
		}
		else {
			pdfButtonImage.setVisibility(View.GONE);

			pdfButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The local file name is the last "/" segment of the URL in column 6, so a URL
					// ending ".../a/b.pdf" is saved as "b.pdf" under the data path.
					String[] documentName = info[0][6].split("[/]");
					int x = documentName.length - 1;
					docName = documentName[x];
					// docName has to be set before execute, because the background task reads the
					// field rather than a parameter.
					AsyncTask<String, String, String> download = new downloadPDF4App().execute(); // it reads docName

					// wait until the download has ended
					if (!DownloadManager.waitFor(EF_pageLayout.this, download, new File(getString(R.string.dataPath) + docName)))
						return;
					// The viewer gets the downloaded local copy, not the remote URL, through an
					// ACTION_VIEW intent.
					Uri uri = Uri.parse(getString(R.string.dataPath) + docName);
					Intent intent = new Intent(EF_pageLayout.this,MuPDFActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}
			});
		}

		if (info[0][8].equals("off")) {
			kvButtonImage.setVisibility(View.GONE);
			kvButton.setVisibility(View.GONE);
		}
		else {
			kvButtonImage.setVisibility(View.GONE);

			kvButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(EF_pageLayout.this, KeypadVoting.class);
					intent.putExtra("pageID", pageID.toString());
					startActivity(intent);
				}

			});
		}

		if (info[0][5].equals("off")) {
			feedbackImageButton.setVisibility(View.GONE);
			feedbackButton.setVisibility(View.GONE);
		}
		else {
			feedbackImageButton.setVisibility(View.GONE);

			feedbackButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(EF_pageLayout.this, Feedback.class);
					intent.putExtra("pageID", pageID.toString());
					startActivity(intent);
				}

			});
		}

		// Column 10 is both the on/off flag and, when not "off", the link handed to the whatsOn
		// screen.
		if (info[0][10].equals("off")) {
			speakerButtonImage.setVisibility(View.GONE);
			speakerButton.setVisibility(View.GONE);
		}
		else {
			speakerButtonImage.setVisibility(View.GONE);

			speakerButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(EF_pageLayout.this, whatsOn.class);
					intent.putExtra("id", "twitter");
					intent.putExtra("link", info[0][10]);
					startActivity(intent);

				}

			});
		}

		if (info[0][9].equals("off")) {
			questionButtonImage.setVisibility(View.GONE);
			questionButton.setVisibility(View.GONE);
		}
		else {
			questionButtonImage.setVisibility(View.GONE);

			questionButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(EF_pageLayout.this, speakerquestion.class);
					intent.putExtra("pageID", pageID.toString());
					startActivity(intent);
				}

			});
		}

		TextView txtView = (TextView) findViewById(R.id.txtView);
		txtView.setVisibility(View.GONE);
		TextView ti = (TextView)findViewById(R.id.titleInfo);
		ti.setText(info[0][3]);

		TextView tv = (TextView) findViewById(R.id.pageInfo);
		// Pattern.quote is needed because "*" and "!" would otherwise be read as regex syntax.
		// With no "<!*!>" delimiter the split gives one piece and the text is used as is.
		String[] ar = infoText.split(Pattern.quote("<!*!>"));
		if(ar.length > 1){
			for(int counter = 0; counter < ar.length; counter++){
				// A piece that splits on "*" into more than three fields is styled: field 2 holds
				// the style letter and field 3 a numeric size.
				String[] newString = ar[counter].split(Pattern.quote("*"));
				if(newString.length > 3){
					// For a styled piece with line breaks, each empty line adds a newline to the
					// output, and the piece is replaced by its last non-empty line before the
					// styled text is taken from it.
					if(ar[counter].contains("\n")){
						String[] breakString = ar[counter].split(Pattern.quote("\n"));
						for(int breaker = 0; breaker < breakString.length; breaker++){
							if(breakString[breaker].length() == 0){
								newTextString = newTextString + "\n";
							}
							else{
								ar[counter] = breakString[breaker];
							}
						}
					}
					if(newString[2].contains("b")){
						// The styled text is whatever follows the first "!>" in the piece.
						String[] toUseString = ar[counter].split(Pattern.quote("!>"));
						String fontString;
			            // Sizes fall into five buckets by lower bound. For example, 15 gives
			            // "bb14bb", 9 gives "bb8bb" and 20 gives "bb16bb".
			            if(Integer.parseInt(newString[3])>=16){
			            	fontString = "bb16bb";
			            }
			            else if(Integer.parseInt(newString[3])>=14){
			            	fontString = "bb14bb";
			            }
			            else if(Integer.parseInt(newString[3])>=12){
			            	fontString = "bb12bb";
			            }
			            else if(Integer.parseInt(newString[3])>=10){
			            	fontString = "bb10bb";
			            }
			            else {
			            	fontString = "bb8bb";
			            }
						// The text is wrapped in a pair of identical tokens, which
						// setSpanBetweenTokens later finds and strips. boldCounter counts the
						// pairs so that enough span passes run.
						newTextString = newTextString+fontString+toUseString[1]+fontString;
						boldCounter++;
					}
					else if(newString[2].contains("i")){
						String[] toUseString = ar[counter].split(Pattern.quote("!>"));
						String fontString;
			            if(Integer.parseInt(newString[3])>=16){
			            	fontString = "ii16ii";
			            }
			            else if(Integer.parseInt(newString[3])>=14){
			            	fontString = "ii14ii";
			            }
			            else if(Integer.parseInt(newString[3])>=12){
			            	fontString = "ii12ii";
			            }
			            else if(Integer.parseInt(newString[3])>=10){
			            	fontString = "ii10ii";
			            }
			            else {
			            	fontString = "ii8ii";
			            }
						newTextString = newTextString+fontString+toUseString[1]+fontString;
						italicCounter++;
					}
					else {
						newTextString = newTextString + ar[counter];						
					}
				}
				else{
					newTextString = newTextString + ar[counter];					
				}
			}
		}
		else{
			newTextString = ar[0];
		}
		// Each setSpanBetweenTokens call consumes only the first pair of one token, so the loop
		// runs once per bold segment and tries all five sizes on each pass.
		CharSequence text = newTextString;
		DisplayMetrics dm = new DisplayMetrics();
		for(int counter=0; counter<boldCounter; counter++){
			getWindowManager().getDefaultDisplay().getMetrics(dm);
	        
			// Sizes are in dip and scale with pixel width: at 1100 px or wider each bucket doubles
			// (16 becomes 32), from 600 px each adds 2 (16 becomes 18), and below that the bucket
			// value is used directly.
			if(dm.widthPixels>=1100){
				text = setSpanBetweenTokens(text,"bb16bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(32,true));
				text = setSpanBetweenTokens(text,"bb14bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(28,true));
				text = setSpanBetweenTokens(text,"bb12bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(24,true));
				text = setSpanBetweenTokens(text,"bb10bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(20,true));
				text = setSpanBetweenTokens(text,"bb8bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(16,true));
			}
			else if(dm.widthPixels>=600){
				text = setSpanBetweenTokens(text,"bb16bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(18,true));
				text = setSpanBetweenTokens(text,"bb14bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(16,true));
				text = setSpanBetweenTokens(text,"bb12bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(14,true));
				text = setSpanBetweenTokens(text,"bb10bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(12,true));
				text = setSpanBetweenTokens(text,"bb8bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(10,true));
			}
			else{
				text = setSpanBetweenTokens(text,"bb16bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(16,true));
				text = setSpanBetweenTokens(text,"bb14bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(14,true));
				text = setSpanBetweenTokens(text,"bb12bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(12,true));
				text = setSpanBetweenTokens(text,"bb10bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(10,true));
				text = setSpanBetweenTokens(text,"bb8bb",new StyleSpan(android.graphics.Typeface.BOLD),new AbsoluteSizeSpan(8,true));
			}
		}
		// Same pass structure as the bold loop, applied to the italic tokens and counted by
		// italicCounter.
		for(int counter=0; counter<italicCounter; counter++){
			getWindowManager().getDefaultDisplay().getMetrics(dm);
	        
			if(dm.widthPixels>=1100){
				text = setSpanBetweenTokens(text,"ii16ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(32,true));
				text = setSpanBetweenTokens(text,"ii14ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(28,true));
				text = setSpanBetweenTokens(text,"ii12ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(24,true));
				text = setSpanBetweenTokens(text,"ii10ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(20,true));
				text = setSpanBetweenTokens(text,"ii8ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(16,true));
			}
			else if(dm.widthPixels>=600){
				text = setSpanBetweenTokens(text,"ii16ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(18,true));
				text = setSpanBetweenTokens(text,"ii14ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(16,true));
				text = setSpanBetweenTokens(text,"ii12ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(14,true));
				text = setSpanBetweenTokens(text,"ii10ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(12,true));
				text = setSpanBetweenTokens(text,"ii8ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(10,true));
			}
			else{
				text = setSpanBetweenTokens(text,"ii16ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(16,true));
				text = setSpanBetweenTokens(text,"ii14ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(14,true));
				text = setSpanBetweenTokens(text,"ii12ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(12,true));
				text = setSpanBetweenTokens(text,"ii10ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(10,true));
				text = setSpanBetweenTokens(text,"ii8ii",new StyleSpan(android.graphics.Typeface.ITALIC),new AbsoluteSizeSpan(8,true));
			}
		}
		tv.setText(text);
		
		final DataBaseHelper db1 = new DataBaseHelper(this, getString(R.string.dataPath));
		db1.openDataBase();
		// Each of the three id arrays only controls whether its button and label are shown. A list
		// that is empty, or whose first element is null, hides both.
		String[] speakerArray = db1.getSpeakerIDs(pageID);
		String [] sessionArray = db1.getSessionIDs(pageID);
		String [] abstractArray = db1.getAbstractIDs(pageID);
		db1.close();
		final ImageButton viewButton = (ImageButton) findViewById(R.id.viewSpeakerButton);
		final TextView speakerLbl = (TextView) findViewById(R.id.speakerInfo);
		final ImageButton viewSessionButton = (ImageButton) findViewById(R.id.viewSessionButton);
		final TextView sessionLbl = (TextView) findViewById(R.id.sessionInfo);
		final ImageButton viewAbstractButton = (ImageButton) findViewById(R.id.viewAbstractButton);
		final TextView abstractLbl = (TextView) findViewById(R.id.abstractInfo);
		if(speakerArray.length > 0 && speakerArray[0] != null)
		{
			speakerLbl.setText("Speakers");
			viewButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					// The page id is also stored in preferences before the keyword screen starts,
					// so that screen can read it from there as well as from the extras.
					SharedPreferences settings = getSharedPreferences("releaseInfo",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putString("pageID", pageID.toString());
					prefEditor.commit();
					
					Intent direct_speaker = new Intent(EF_pageLayout.this, AP_Keywords.class);
					// Here pageID goes in as an Integer extra, while the other launches on this
					// screen pass it as a String. origin 1, 2 or 3 selects speakers, sessions or
					// documents.
					direct_speaker.putExtra("pageID", pageID);
					direct_speaker.putExtra("parentID", 0);
					direct_speaker.putExtra("origin", 1);
					direct_speaker.putExtra("source", 1);
					startActivity(direct_speaker);
				}
			});
		}
		else{
			viewButton.setVisibility(View.GONE);
			speakerLbl.setVisibility(View.GONE);
		}
		
		if(sessionArray.length > 0 && sessionArray[0] != null)
		{
			sessionLbl.setText("View all sessions");
			viewSessionButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					SharedPreferences settings = getSharedPreferences("releaseInfo",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putString("pageID", pageID.toString());
					prefEditor.commit();
					
					Intent direct_session = new Intent(EF_pageLayout.this, AP_Keywords.class);
					direct_session.putExtra("pageID", pageID);
					direct_session.putExtra("parentID", 0);
					direct_session.putExtra("origin", 2);
					direct_session.putExtra("source", 1);
					startActivity(direct_session);
				}
			});
		}
		else{
			viewSessionButton.setVisibility(View.GONE);
			sessionLbl.setVisibility(View.GONE);
		}
		
		if(abstractArray.length > 0 && abstractArray[0] != null)
		{
			abstractLbl.setText("View all documents");
			viewAbstractButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					SharedPreferences settings = getSharedPreferences("releaseInfo",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putString("pageID", pageID.toString());
					prefEditor.commit();
					
					Intent direct_abstract = new Intent(EF_pageLayout.this, AP_Keywords.class);
					direct_abstract.putExtra("pageID", pageID);
					direct_abstract.putExtra("parentID", 0);
					direct_abstract.putExtra("origin", 3);
					direct_abstract.putExtra("source", 1);
					startActivity(direct_abstract);
				}
			});
		}
		else{
			viewAbstractButton.setVisibility(View.GONE);
			abstractLbl.setVisibility(View.GONE);
		}

		mapButton = (ImageButton) findViewById(R.id.mapButton);
		// The map button is hidden when there is no agenda row or its type contains "none". It
		// gets a listener only when the two coordinates sum to zero or more; otherwise it stays
		// visible with no listener.
		if(agenda[0]==null){
			mapButton.setVisibility(View.GONE);
		}
		else if(agenda[8].contains("none")){
			mapButton.setVisibility(View.GONE);
		}
		else if(Integer.parseInt(agenda[6])+Integer.parseInt(agenda[7])>=0){
			if(agenda[8].contains("exhibition")){
				exhibitionflag=true;
			}
			mapButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent intent = new Intent(EF_pageLayout.this, floorplan.class);
					// Floor codes 1 to 4 map to fixed "floor" strings. Any other value sends no
					// floor extra, only the origin and coordinates.
					if (Integer.parseInt(agenda[10])==1){
						intent.putExtra("floor", "-996");
					}
					else if (Integer.parseInt(agenda[10])==2){
						intent.putExtra("floor", "-997");
					}
					else if (Integer.parseInt(agenda[10])==3){
						intent.putExtra("floor", "-998");
					}
					else if (Integer.parseInt(agenda[10])==4){
						intent.putExtra("floor", "-995");
					}

					intent.putExtra("origin", "page");
					intent.putExtra("xvalue", Float.parseFloat(agenda[6]));
					intent.putExtra("yvalue", Float.parseFloat(agenda[7]));
					startActivity(intent);

				}
			});		
		}

		callButton = (ImageButton) findViewById(R.id.callButton);
		callButton.setVisibility(View.GONE);

		agendaButton = (ImageButton) findViewById(R.id.agendaButton);

		// Coming from the agenda screen hides the add-to-schedule button, although its listener is
		// still attached below.
		if(main.equalsIgnoreCase("agenda")){
			agendaButton.setVisibility(View.GONE);
		}

		agendaButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(EF_pageLayout.this, getString(R.string.dataPath));
				dbC.openDataBase();
				// The personal schedule lives in a separate checklist database. A non-null first
				// field means the page is already scheduled, so nothing is inserted twice.
				String[] privateAgenda = dbC.getAgenda(pageID);
				if (privateAgenda[0]!=null){
					Toast.makeText(EF_pageLayout.this, "This entry already exists in your personal schedule.", Toast.LENGTH_SHORT).show();
				}
				else {
					dbC.insertAgenda(Integer.parseInt(info[0][1]), info[0][12], info[0][11], info[0][2], info[0][14], info[0][3], info[0][13]);
					// The dialog is built on the parent activity's context rather than this one.
					AlertDialog.Builder alert = new AlertDialog.Builder(EF_pageLayout.this.getParent());
					alert.setTitle ("Personal Schedule");
					alert.setIcon(R.drawable.icon);
					alert.setMessage("This has been added to your personal schedule which you can view in the side button on the main screen. Do you also want to add it to the device calendar?");
					alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Date start = null;
							Date end = null;
							// Date column 2 and the start and end times are joined and parsed as
							// day, abbreviated English month, year and 24-hour time. Locale.UK
							// fixes the month names whatever the device language.
							SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.UK);
							String dtStart = info[0][2] + " " + info[0][11];
							String edStart = info[0][2] + " " + info[0][12];
							try{
								start = format.parse(dtStart);
								end = format.parse(edStart);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Calendar cal = Calendar.getInstance();
							// Sends a generic event-editing intent to the calendar app with begin
							// and end in epoch milliseconds, the session text as title and the app
							// name as description.
							Intent calEvent = new Intent(Intent.ACTION_EDIT);
							calEvent.setType("vnd.android.cursor.item/event");
							calEvent.putExtra("beginTime", start.getTime());
							calEvent.putExtra("endTime", end.getTime());
							calEvent.putExtra("title", info[0][0]);
							calEvent.putExtra("description", getString(R.string.app_name));

							startActivity(calEvent);
						}
					});
					alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							/* User clicked NO.  Do nothing. */
						}
					});
					alert.show();
				}
				// The checklist database is closed on both paths, after the dialog is shown but
				// before any answer, since the insert has already happened.
				dbC.close();
			}
		});

		backButton = (ImageButton) findViewById(R.id.backButton);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SharedPreferences settings = getSharedPreferences("releaseInfo",
						MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				// Clears the stored agenda marker before closing, so the screen that reopens does
				// not act on a stale value.
				prefEditor.putString("agenda", "none");
				prefEditor.commit();
				
				EF_pageLayout.this.finish();
			}
		});

		// A sponsor flag of 1 starts the sponsor screen right away, on top of the screen just
		// built.
		if (sponsorID == 1) {

			Intent intent = new Intent(EF_pageLayout.this, SponsorScreenFinish.class);
			intent.putExtra("pageID", pageID);
			startActivity(intent);

		}
	}

	/**
	 * Downloads the PDF named by column 6 of the first row to docName. The parameters are ignored,
	 * and the result is always "success" because exceptions are only printed.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {
		/**
		 * Downloading file in background thread
		 */
		@Override
		protected String doInBackground(String... burl) {

			try {

				DownloadManager dm = new DownloadManager();
				String link = info[0][6];
				dm.DownloadFromUrl(link, docName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "success";

		}
	}

	/**
	 * List lines built in onCreate, one per session row, with null where a row's column 0 is null.
	 */
	private static String[] mListContent;

	/**
	 * Returns true when any reported network of type WIFI or MOBILE is connected.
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
    
    /**
     * These counters are instance fields, set while the markup is parsed, and they fix how many
     * span passes run. newTextString starts empty and collects the rewritten text.
     */
    int boldCounter = 0;
    int italicCounter = 0;
    int fontCounter = 0;
    boolean exhibitionflag = false;
    String newTextString = "";
    private static final float MIN_ZOOM = 1f,MAX_ZOOM = 1f;
    
    /**
     * Applies every given style to the text between the first two occurrences of token, then
     * deletes both tokens, and returns the text unchanged when no closing token is found.
     */
    public static CharSequence setSpanBetweenTokens(CharSequence text, String token, CharacterStyle... cs)
    {
        int tokenLen = token.length();
        // Start and end refer to the points where the span will apply
        int start = text.toString().indexOf(token) + tokenLen;
        int end = text.toString().indexOf(token, start);
        if (start > -1 && end > -1)
        {
            // Copy the spannable string to a mutable spannable string
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            for (CharacterStyle c : cs)
                ssb.setSpan(c, start, end, 0);
            // Delete the tokens before and after the span
            ssb.delete(end, end + tokenLen);
            ssb.delete(start - tokenLen, start);
            text = ssb;
        }
        return text;
    }
}
