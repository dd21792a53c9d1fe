/*
 * Displays one content page of the app from a local database: onCreate reads the page's text rows,
 * location metadata, agenda row and image names, closes the database, then picks either a gallery
 * layout or a text-only layout. Row 0 of the text result doubles as a settings record, and each
 * optional action button is shown or hidden by one of its columns. Inline markup in the page text
 * becomes bold or italic runs of several sizes in two stages: pieces are first rewritten as
 * token-wrapped strings, then setSpanBetweenTokens swaps each token pair for style spans scaled to
 * the screen width. Other buttons open related screens with intent extras, store the page id in
 * the releaseInfo preferences, add or remove the session in a personal schedule table, and can
 * hand the session to the device calendar. Every listener reads fields that onCreate fills before
 * the listener is set.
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
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Activity whose whole screen is assembled in onCreate; it expects extras pageID as a numeric
 * string and parentID and homeParent as ints, and its list buttons forward an int extra source
 * from the launching intent.
 */
public class pageLayoutProgram extends Activity {
	String title;
    DisplayMetrics dm;
    private ImageView imBig;
    Integer parentID;
    String pageInfo;
    Integer pageID;
    Integer homeParent;
    String docName;
    SharedPreferences settings;
    private Drawable d;
    private static final String TAG = "Touch";
    // Matrices for moving and zooming an image
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    // Touch states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;

    // Zoom state
    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;
	private ImageButton mapButton;
	private ImageButton backButton;
	private ImageButton callButton;
	private ImageButton agendaButton;
	private ImageButton agendaOnButton;
	private ImageButton pdfButton;
	private ImageButton kvButton;
	private ImageButton questionButton;
	private ImageButton feedbackButton;
	private ImageButton thumbButton;
	private ImageButton speakerButton;
	private ImageButton wwwButton;
	private ImageButton pdfButtonImage;
	private ImageButton kvButtonImage;
	private ImageButton questionButtonImage;
	private ImageButton feedbackImageButton;
	private ImageButton thumbImageButton;
	private ImageButton speakerButtonImage;
	private ImageButton wwwButtonImage;
	private Drawable d2,d3,d4,d5,d6;
	/**
	 * Static, so one array is shared by every instance of this activity; onCreate refills it with
	 * the text column of each row, and only its length is then read to bound the text-joining
	 * loop.
	 */
	private static String[] mListContent;
	/**
	 * Rows from getPageText, where row 0 also carries per-page settings: column 0 is text, 2 an
	 * image id, 3 the title, 6 the feedback link, and 4, 5, 8, 9, 10, 11 and 16 switch or link the
	 * optional buttons.
	 */
	private String[][] info;
	/**
	 * Static gallery file names, relative to path; reassigned only when row 0 has a non-empty
	 * image id.
	 */
	private static String[] images;
	/**
	 * Location metadata: indexes 0 and 1 are sent as lat and longi, 2 is a phone number, 4 and 12
	 * are map title and subtitle, and 5 to 11 are 0/1 category flags.
	 */
	private String[] metadata;
	/**
	 * Agenda row for the page, with a null first element when there is none: index 0 is an id, 1
	 * and 2 are end and start times, 3 the date, 5 the title, 6 and 7 floor-plan coordinates and 8
	 * the location text.
	 */
	private String[] agenda;
	/**
	 * Static names of full-page graphics, fetched with the negated image id; in the text-only
	 * layout a non-empty array replaces the text with one of these images.
	 */
	private static String[] graphicPage;
	private String path;
	/**
	 * Category string sent to the map screen; stays isNone unless a category flag selects another
	 * value.
	 */
	private String activity="isNone";
	private Integer activityID=0;
	/**
	 * Number of gallery images; any value above zero selects the gallery layout.
	 */
	private Integer flag = 0;
	/**
	 * Collects the page text with style markers rewritten as size tokens such as bb14bb, before
	 * any spans are applied.
	 */
	String newTextString="";
    /**
     * Counts of bold and italic pieces; each count sets how many span passes run later, and one
     * pass consumes the first remaining token pair of every size.
     */
    int boldCounter=0;
    int italicCounter=0;
    int fontCounter=0;
    /**
     * Set only on the floor-plan path when the location mentions exhibition; once set, the
     * add-to-schedule button is hidden at the end of onCreate.
     */
    boolean exhibitionflag=false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set ID
		Bundle extras = getIntent().getExtras();
		
		settings = getSharedPreferences("releaseInfo", 0);
		// pageID arrives as a string and is parsed, so a non-numeric value throws
		// NumberFormatException; parentID and homeParent are read as ints and become 0 when
		// missing.
		pageID = Integer.parseInt(extras.getString("pageID"));
		parentID = extras.getInt("parentID");
		homeParent = extras.getInt("homeParent");
		title = extras.getString("title");
		
		// The helper is opened, queried and closed before any view exists; only the returned
		// arrays are kept.
		DataBaseHelper db = new DataBaseHelper(this,getString(R.string.dataPath));
		db.openDataBase();
		agenda = db.getAgenda(pageID);
		
		String[][] result = db.getPageText(pageID);

		info = result;

		metadata = db.getMetaData(pageID);
// 5 bar
// 6 restaurant
// 7 activity
// 8 travel
// 9 entertainment
// 10 medical
// 11 shopping
// 12 info only/roomname
		if (metadata[5]!=null){
			// Flags 5 to 11 are scanned in order and a later 1 overwrites an earlier one, so with
			// flags 6 and 9 both set activityID ends at 9 and activity becomes isEntertainment.
			// Index 12 is outside the scan, and only metadata[5] is checked for null before all
			// seven are parsed.
			for (int i=5; i<12; i++){
				if (Integer.parseInt(metadata[i])==1){
					activityID = i;
				}
			}
		}
		
		// Maps the winning index to its category string; an activityID of 0, meaning no flag was
		// set, leaves activity as isNone.
		if (activityID==5){
			activity = "isBar";
		}
		
		if (activityID==6){
			activity = "isRestaurant";
		}
		
		if (activityID==7){
			activity = "isActivity";
		}
		
		if (activityID==8){
			activity = "isTravel";
		}
		
		if (activityID==9){
			activity = "isEntertainment";
		}
		
		if (activityID==10){
			activity = "isMedical";
		}
		
		if (activityID==11){
			activity = "isShop";
		}
		
		// Base directory prefixed to every image file name below.
		path = getString(R.string.dataPath);
		
		if (!result[0][2].equals("")) {
			// An empty image id skips both lookups, leaving flag at 0 so the text-only layout is
			// used.
			images = db.getPageImages(Integer.parseInt(result[0][2]));
			flag = images.length;
			
			//page image using neg value code
			graphicPage = db.getPageImages(-Integer.parseInt(result[0][2]));
		}
		
		db.close();

		// Copies only non-null text cells; a null cell leaves a null slot in the array.
		mListContent = new String[result.length];

		for (int i = 0; i < result.length; i++) {
			if (result[i][0] != null) {
				mListContent[i] = result[i][0];
			}

		}

		// to put space in between bit of text
		String infoText = "";
		// Joins the text cells into one string: non-empty cells are joined by one newline, while
		// an empty cell adds a blank line and the next cell follows without another newline. For
		// cells A, empty, B, C the result is A\n\nB\nC.
		int afterBreak = 0;
		for (int i = 0; i < mListContent.length; i++) {
			if (result[i][0].length() < 1) {
				infoText = infoText + "\n\n";
				afterBreak = 1;
			} else {
				if (afterBreak == 1) {
					infoText = infoText + result[i][0];
					afterBreak = 0;
				} else {
					if (infoText == "") {
						infoText = result[i][0];
					} else {
						infoText = infoText + "\n" + result[i][0];
					}
				}
			}
		}

		// if there are images associated to page
		if (flag > 0) {
			// Gallery layout: the same optional buttons as the text-only layout plus six
			// thumbnails and an enlarged image view.
			setContentView(R.layout.pagelayoutfull);

			thumbButton = (ImageButton) findViewById(R.id.thumbButton);
			thumbImageButton = (ImageButton) findViewById(R.id.thumbButtonImage);
			
			feedbackButton  = (ImageButton) findViewById(R.id.feedbackButton);
			feedbackImageButton  = (ImageButton) findViewById(R.id.feedbackButtonImage);
			
			pdfButton = (ImageButton) findViewById(R.id.pdfButton);
			pdfButtonImage = (ImageButton) findViewById(R.id.pdfButtonImage);
			
			kvButton = (ImageButton) findViewById(R.id.kvButton);
			kvButtonImage = (ImageButton) findViewById(R.id.kvButtonImage);
			
			speakerButton = (ImageButton) findViewById(R.id.speakerButton);
			speakerButtonImage = (ImageButton) findViewById(R.id.speakerButtonImage);
			
			questionButton = (ImageButton) findViewById(R.id.questionButton);
			questionButtonImage = (ImageButton) findViewById(R.id.questionButtonImage);
			
			wwwButton = (ImageButton) findViewById(R.id.wwwButton);
			wwwButtonImage = (ImageButton) findViewById(R.id.wwwButtonImage);
			
        	// Each optional button below follows one rule: its ...Image companion is always
        	// hidden, and the button itself is hidden when its row-0 column says off (or parses to
        	// 0 for numeric columns) and otherwise gets a click listener. Column 11 holds a web
        	// link opened inside whatsOn.
        	if (info[0][11].equals("off")){ 
            	wwwButtonImage.setVisibility(View.GONE);
            	wwwButton.setVisibility(View.GONE);
        	}
        	else{
        		wwwButtonImage.setVisibility(View.GONE);
    			// www button
    			wwwButton  = (ImageButton) findViewById(R.id.wwwButton);

    			wwwButton.setOnClickListener(new View.OnClickListener() {

    				public void onClick(View v) {
    					
    					Intent intent = new Intent(pageLayoutProgram.this,whatsOn.class);
    			        intent.putExtra("id", "twitter");
    			        intent.putExtra("link", info[0][11]);
    			        startActivity(intent);
    				}

    			});
        	}
			
        	// Column 4 switches the button that opens postcardText for this page with edit no,
        	// origin Main and noteID 0.
        	if (info[0][4].equals("off")){ 
        		thumbImageButton.setVisibility(View.GONE);
        		thumbButton.setVisibility(View.GONE);
        	}
        	else{
        		thumbImageButton.setVisibility(View.GONE);
    			// thumb button
    			thumbButton.setOnClickListener(new View.OnClickListener() {

    				public void onClick(View v) {

    					Intent intent = new Intent(pageLayoutProgram.this,postcardText.class);
    			  		intent.putExtra("pageID", pageID.toString());
    			  		intent.putExtra("edit", "no");
    			  		intent.putExtra("origin", "Main");
    			  		intent.putExtra("noteID", "0");
    			  		startActivity(intent);
    				}

    			});
        	}

			
			// Column 16 is numeric; any non-zero value enables the booking link.
			if (Integer.parseInt(info[0][16])==0){ 
				pdfButtonImage.setVisibility(View.GONE);
				pdfButton.setVisibility(View.GONE);
			}
        	else{
        		pdfButtonImage.setVisibility(View.GONE);
        		// session booking button
            
            	pdfButton.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v){
                		Intent intent = new Intent(pageLayoutProgram.this,whatsOn.class);
        			    intent.putExtra("id", "twitter");
        			    // The link is built at click time from pageID and the stored bcToken
        			    // preference, which falls back to none when the preference is unset.
        			    intent.putExtra("link", "https://events.example/web/session/book/" + pageID + "?userAPIKey=" + settings.getString("bcToken", "none") + "&eventID=1");
        			    startActivity(intent);
            		}	
            	
            	});
        	}
			
        	// Column 8 switches a button whose link is fixed and does not depend on the page.
        	if (info[0][8].equals("off")){ 
        		
        		kvButtonImage.setVisibility(View.GONE);
        		kvButton.setVisibility(View.GONE);
        	}
        	else{
        		kvButtonImage.setVisibility(View.GONE);
        		// view button
            
            	kvButton.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v){
                		Intent intent = new Intent(pageLayoutProgram.this,whatsOn.class);
        			    intent.putExtra("id", "twitter");
        			    intent.putExtra("link", "https://events.example/feedback/view/2");
        			    startActivity(intent);
            		}	
            	
            	});
        	}

			// present button
        	if (info[0][10].equals("off")){ 
        		
        		speakerButtonImage.setVisibility(View.GONE);
        		speakerButton.setVisibility(View.GONE);
        	}
        	else{
            
        		speakerButtonImage.setVisibility(View.GONE);
              
            	
        		// In this layout column 10 is a document address wrapped in a document-viewer URL
        		// and opened with ACTION_VIEW as text/html, so the system chooses the handling
        		// app; the text-only layout opens column 10 in whatsOn instead.
        		speakerButton.setOnClickListener(new View.OnClickListener() {
        			public void onClick(View v){
        				String googleDocsUrl = "http://docs.google.com/viewer?url="+info[0][10];
        		  		     
        				Intent i = new Intent(Intent.ACTION_VIEW);          
        				i.setDataAndType(Uri.parse(googleDocsUrl), "text/html");
        				startActivity(i);
        			}	
        	
        		});
        	}
        	// Here column 9 is parsed as an integer with 0 meaning hidden, so it must be numeric;
        	// the text-only layout compares the same column with off. A click opens
        	// speakerquestion with a fixed prompt and qTo na.
        	if (Integer.parseInt(info[0][9])==0){ 
        		
        		questionButtonImage.setVisibility(View.GONE);
        		questionButton.setVisibility(View.GONE);
        	}
        	else{
        		questionButtonImage.setVisibility(View.GONE);
        			// question button
        	
            	questionButton.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v){
            			Intent intent = new Intent(pageLayoutProgram.this,speakerquestion.class);
        			      intent.putExtra("pageID", pageID.toString());
        			       intent.putExtra("qTo", "na");
        			       intent.putExtra("info", "If you have any particular question that you would like the speaker to answer during this session please let us know by filling in the form below:" +"\n\n");
        			       		startActivity(intent);
            		}	
            	
				});
        	}

			
			// Column 5 is parsed as an integer here, 0 hiding the button; a click opens the column
			// 6 link rather than column 5 itself.
			if (Integer.parseInt(info[0][5])==0){ 
				feedbackImageButton.setVisibility(View.GONE);
				feedbackButton.setVisibility(View.GONE);
			}
        	else{
        		feedbackImageButton.setVisibility(View.GONE);
            // feedback button
            
            	feedbackButton.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v){
                		Intent intent = new Intent(pageLayoutProgram.this,whatsOn.class);
        			    intent.putExtra("id", "twitter");
        			    intent.putExtra("link", info[0][6]);
        			    startActivity(intent);
            		}	
            	
            	});
        	}

					
			// The enlarged view starts hidden with the first image; tapping it hides it again, and
			// each thumbnail shows it with that thumbnail's drawable.
			imBig = (ImageButton) findViewById(R.id.sectionBig);
			
			Drawable imBigDraw = BitmapDrawable.createFromPath(path + images[0]);
			imBig.setImageDrawable(imBigDraw);

			imBig.setVisibility(View.GONE);

			imBig.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					imBig.setVisibility(View.GONE);
				}
			});

			// Screens at least 900 pixels wide get fixed 250 by 250 pixel thumbnails; narrower
			// screens keep the layout's own sizes.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			// image 1 in main image window
			ImageButton im1 = (ImageButton) findViewById(R.id.sectionIm_1);
			
			// All six thumbnails first get a drawable of images[0] and are hidden; those with a
			// matching image index are shown and re-imaged below, so at most six images appear and
			// further names are ignored.
			d = BitmapDrawable.createFromPath(path + images[0]);
			if (dm.widthPixels>=900) {
				im1.getLayoutParams().height =250;
				im1.getLayoutParams().width = 250;
			}
			im1.setImageDrawable(d);
			im1.setVisibility(View.GONE);

			ImageButton im2 = (ImageButton) findViewById(R.id.sectionIm_2);
			d = BitmapDrawable.createFromPath(path + images[0]);
			if (dm.widthPixels>=900) {
				im2.getLayoutParams().height =250;
				im2.getLayoutParams().width = 250;
			}
			im2.setImageDrawable(d);
			im2.setVisibility(View.GONE);

			ImageButton im3 = (ImageButton) findViewById(R.id.sectionIm_3);
			d = BitmapDrawable.createFromPath(path + images[0]);
			if (dm.widthPixels>=900) {
				im3.getLayoutParams().height =250;
				im3.getLayoutParams().width = 250;
			}
			im3.setImageDrawable(d);
			im3.setVisibility(View.GONE);

			ImageButton im4 = (ImageButton) findViewById(R.id.sectionIm_4);
			d = BitmapDrawable.createFromPath(path + images[0]);
			if (dm.widthPixels>=900) {
				im4.getLayoutParams().height =250;
				im4.getLayoutParams().width = 250;
			}
			im4.setImageDrawable(d);
			im4.setVisibility(View.GONE);

			ImageButton im5 = (ImageButton) findViewById(R.id.sectionIm_5);
			d = BitmapDrawable.createFromPath(path + images[0]);
			if (dm.widthPixels>=900) {
				im5.getLayoutParams().height =250;
				im5.getLayoutParams().width = 250;
			}
			im5.setImageDrawable(d);
			im5.setVisibility(View.GONE);

			ImageButton im6 = (ImageButton) findViewById(R.id.sectionIm_6);
			d = BitmapDrawable.createFromPath(path + images[0]);
			if (dm.widthPixels>=900) {
				im6.getLayoutParams().height =250;
				im6.getLayoutParams().width = 250;
			}
			im6.setImageDrawable(d);
			im6.setVisibility(View.GONE);

			// images.length equals flag, which is above zero here, so this block always runs; the
			// listener reads field d when clicked, which then holds the last images[0] drawable
			// assigned above.
			if (images.length >= 1) {

				im1.setVisibility(View.VISIBLE);

				im1.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						imBig.setImageDrawable(d);
						imBig.setVisibility(View.VISIBLE);
					}
				});
			}

			if (images.length >= 2) {

				im2.setVisibility(View.VISIBLE);

				// Thumbnail n uses images[n-1]; with four images, im1 to im4 are shown and im5 and
				// im6 stay hidden.
				d2 = BitmapDrawable.createFromPath(path + images[1]);

				im2.setImageDrawable(d2);

				im2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(d2);
						imBig.setVisibility(View.VISIBLE);
					}
				});
			}

			if (images.length >= 3) {

				im3.setVisibility(View.VISIBLE);

				d3 = BitmapDrawable.createFromPath(path + images[2]);

				im3.setImageDrawable(d3);

				im3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(d3);
						imBig.setVisibility(View.VISIBLE);
					}
				});
			}

			if (images.length >= 4) {

				im4.setVisibility(View.VISIBLE);

				d4 = BitmapDrawable.createFromPath(path + images[3]);

				im4.setImageDrawable(d4);

				im4.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(d4);
						imBig.setVisibility(View.VISIBLE);
					}
				});
			}

			if (images.length >= 5) {

				im5.setVisibility(View.VISIBLE);

				d5 = BitmapDrawable.createFromPath(path + images[4]);

				im5.setImageDrawable(d5);

				im5.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(d5);
						imBig.setVisibility(View.VISIBLE);
					}
				});
			}

			if (images.length >= 6) {

				im6.setVisibility(View.VISIBLE);

				d6 = BitmapDrawable.createFromPath(path + images[5]);

				im6.setImageDrawable(d6);

				im6.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imBig.setImageDrawable(d6);
						imBig.setVisibility(View.VISIBLE);
					}
				});
			}

			// Column 3 of row 0 is the page title.
			TextView ti = (TextView) findViewById(R.id.titleInfo);

			ti.setText(info[0][3]);

			TextView tv = (TextView) findViewById(R.id.pageInfo);

			// The text is cut at every literal <!*!> marker; Pattern.quote is needed because * is
			// a regex quantifier.
			String[] ar = infoText.split(Pattern.quote("<!*!>"));
			
			for (int i=0; i<ar.length; i++){
		    	
		    	// A piece is split on literal asterisks; more than three fields marks it as
		    	// styled, with field 2 holding style letters and field 3 a point size. For
		    	// p*q*b*14*!>Title the fields are p, q, b, 14 and !>Title.
		    	String[] newString = ar[i].split(Pattern.quote("*"));
		    	
		    	if (newString.length>3){
		    		//handle /n
		    		
		    		if (ar[i].contains("\n")){
				    	// For a styled piece spanning several lines, each empty line adds a blank
				    	// line to the output here, while each non-empty line overwrites ar[i], so
				    	// only the last non-empty line is styled.
				    	String[] breakString = ar[i].split(Pattern.quote("\n"));
				    	
				    	for (int j=0; j<breakString.length; j++){
				    		if (breakString[j].length()==0){
				    			newTextString=newTextString+"\n\n";
				    		}
				    		else{
				    			ar[i]=breakString[j];
				    		}
				    		
				    	}	
		    		}
		    		
		    		// b is tested before i, so a style field containing both letters renders bold.
		    		if (newString[2].contains("b")){

		    			String[] toUseString = ar[i].split(Pattern.quote("!>"));			    			
		    			String fontString="bb8bb";
		    			// Sizes round down to the nearest of 16, 14, 12 or 10, otherwise 8: a size
		    			// of 13 gives bb12bb and 9 gives bb8bb. Field 3 must be an integer or
		    			// parseInt throws.
		    			if (Integer.parseInt(newString[3])>=16){
		    				fontString="bb16bb";
		    			}
		    			else{
		    			
			    			if (Integer.parseInt(newString[3])>=14){
			    				fontString="bb14bb";
			    			}
			    			else{
			    				if (Integer.parseInt(newString[3])>=12){
				    				fontString="bb12bb";
				    			}
			    				
			    				else{
				    				if (Integer.parseInt(newString[3])>=10){
					    				fontString="bb10bb";
					    			}			
			    				}
		    				}
		    			}

		    			// The text after the first !> is wrapped in two identical tokens, e.g.
		    			// bb14bbTitlebb14bb, and the bold count rises by one; text after a second
		    			// !> in the same piece is not copied.
		    			newTextString=newTextString+fontString+toUseString[1]+fontString;
		    			boldCounter++;
		    			
		    		}
		    		else{
		    			
				    	// Italic uses the same size steps with ii tokens.
				    	if (newString[2].contains("i")){

				    		String[] toUseString = ar[i].split(Pattern.quote("!>"));			    			
				    		String fontString="ii8ii";
			    			if (Integer.parseInt(newString[3])>=16){
			    				fontString="ii16ii";
			    			}
			    			else{
				    			if (Integer.parseInt(newString[3])>=14){
				    				fontString="ii14ii";
				    			}
				    			else{
				    				if (Integer.parseInt(newString[3])>=12){
					    				fontString="ii12ii";
					    			}
				    				else{
					    				if (Integer.parseInt(newString[3])>=10){
						    				fontString="ii10ii";
						    			}			
				    				}
			    				}
			    			}

				    			newTextString=newTextString+fontString+toUseString[1]+fontString;
				    			italicCounter++;
				    			
		    			}
						
		    			else{
		    				// Pieces whose style field has neither letter, like pieces with three
		    				// or fewer fields, are appended unchanged without the marker the split
		    				// removed.
		    				newTextString=newTextString+ar[i];
		    				
		    			}
		    		}
		    	}
		    	else{
		    		newTextString=newTextString+ar[i];
		    	}
		    }
			// Token rewriting is finished; from here the string is turned into spans.
			CharSequence transformedText = newTextString;
			
			// Each pass calls setSpanBetweenTokens once per size, and each call styles and removes
			// only the first remaining pair of that token, so the pass count must reach the number
			// of pairs of any one size. With two bb16bb pieces, boldCounter is 2 and two passes
			// consume both pairs.
			for(int boldCount = 0; boldCount<boldCounter; boldCount++)
	        {
		    	DisplayMetrics metrics = new DisplayMetrics();
		    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    	// Sizes are in dip because of the true argument. From 1100 pixels wide a 16 token
		    	// shows at 24 dip, from 600 pixels at 18, and below that at 16; 14, 12, 10 and 8
		    	// map to 20, 18, 16, 14, then 16, 14, 12, 10, then 14, 12, 10, 8.
		    	if (metrics.widthPixels>=1100){
		    		transformedText = setSpanBetweenTokens(transformedText,"bb16bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(24, true));
		    		transformedText = setSpanBetweenTokens(transformedText,"bb14bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(20, true));
			    	transformedText = setSpanBetweenTokens(transformedText,"bb12bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(18, true));
			    	transformedText = setSpanBetweenTokens(transformedText,"bb10bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(16, true));
			    	transformedText = setSpanBetweenTokens(transformedText,"bb8bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(14, true));

		    	}
		    	else{
		    		if (metrics.widthPixels>=600){
		    			transformedText = setSpanBetweenTokens(transformedText,"bb16bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(18, true));
			    		transformedText = setSpanBetweenTokens(transformedText,"bb14bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(16, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"bb12bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(14, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"bb10bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(12, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"bb8bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(10, true));
		    		}
		    		else{

			    		transformedText = setSpanBetweenTokens(transformedText,"bb16bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(16, true));
			    		transformedText = setSpanBetweenTokens(transformedText,"bb14bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(14, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"bb12bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(12, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"bb10bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(10, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"bb8bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(8, true));
		    		}
		    	}
			}
			// Italic passes run after the bold ones on the already spanned text; removing tokens
			// shifts existing spans along with the text.
			for(int italicCount = 0; italicCount<italicCounter; italicCount++)
	        {
		    	DisplayMetrics metrics = new DisplayMetrics();
		    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    	if (metrics.widthPixels>=1100){
		    		transformedText = setSpanBetweenTokens(transformedText,"ii16ii",new StyleSpan(Typeface.ITALIC),new AbsoluteSizeSpan(24, true));
		    		transformedText = setSpanBetweenTokens(transformedText,"ii14ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(20, true));
			    	transformedText = setSpanBetweenTokens(transformedText,"ii12ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(18, true));
			    	transformedText = setSpanBetweenTokens(transformedText,"ii10ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(16, true));
			    	transformedText = setSpanBetweenTokens(transformedText,"ii8ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(14, true));

		    	}
		    	else{
		    		if (metrics.widthPixels>=600){
		    			transformedText = setSpanBetweenTokens(transformedText,"ii16ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(18, true));
			    		transformedText = setSpanBetweenTokens(transformedText,"ii14ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(16, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"ii12ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(14, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"ii10ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(12, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"ii8ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(10, true));
		    		}
		    		else{

			    		transformedText = setSpanBetweenTokens(transformedText,"ii16ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(16, true));
			    		transformedText = setSpanBetweenTokens(transformedText,"ii14ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(14, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"ii12ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(12, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"ii10ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(10, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"ii8ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(8, true));
		    		}
		    	}
			}  
			tv.setText(transformedText);
			
		} else {
			// no images so just text view

			setContentView(R.layout.pagetextlayoutfull);

			// Text-only layout: the same button wiring as the gallery layout, except that columns
			// 5 and 9 are compared with off rather than parsed and column 10 opens in whatsOn.
			thumbButton = (ImageButton) findViewById(R.id.thumbButton);
			thumbImageButton = (ImageButton) findViewById(R.id.thumbButtonImage);
			
			feedbackButton  = (ImageButton) findViewById(R.id.feedbackButton);
			feedbackImageButton  = (ImageButton) findViewById(R.id.feedbackButtonImage);
			
			pdfButton = (ImageButton) findViewById(R.id.pdfButton);
			pdfButtonImage = (ImageButton) findViewById(R.id.pdfButtonImage);
			
			kvButton = (ImageButton) findViewById(R.id.kvButton);
			kvButtonImage = (ImageButton) findViewById(R.id.kvButtonImage);
			
			speakerButton = (ImageButton) findViewById(R.id.speakerButton);
			speakerButtonImage = (ImageButton) findViewById(R.id.speakerButtonImage);
			
			questionButton = (ImageButton) findViewById(R.id.questionButton);
			questionButtonImage = (ImageButton) findViewById(R.id.questionButtonImage);
			
			wwwButton = (ImageButton) findViewById(R.id.wwwButton);
			wwwButtonImage = (ImageButton) findViewById(R.id.wwwButtonImage);
			
        	if (info[0][11].equals("off")){ 
            	wwwButtonImage.setVisibility(View.GONE);
            	wwwButton.setVisibility(View.GONE);
        	}
        	else{
        		wwwButtonImage.setVisibility(View.GONE);
    			    			
    			wwwButton  = (ImageButton) findViewById(R.id.wwwButton);

    			wwwButton.setOnClickListener(new View.OnClickListener() {

    				public void onClick(View v) {
    					
    					Intent intent = new Intent(pageLayoutProgram.this,whatsOn.class);
    			        intent.putExtra("id", "twitter");
    			        intent.putExtra("link", info[0][11]);
    			        startActivity(intent);
    				}

    			});
        	}
			
			if (info[0][4].equals("off")){ 
        		thumbImageButton.setVisibility(View.GONE);
        		thumbButton.setVisibility(View.GONE);
        	}
        	else{
        		thumbImageButton.setVisibility(View.GONE);
        	
				// post card button
				thumbButton  = (ImageButton) findViewById(R.id.thumbButton);

				thumbButton.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						Intent intent = new Intent(pageLayoutProgram.this,postcardText.class);
				  		intent.putExtra("pageID", pageID.toString());
				  		intent.putExtra("edit", "no");
				  		intent.putExtra("origin", "Main");
				  		intent.putExtra("noteID", "0");
				  		startActivity(intent);
					}

				});
        	}
			
			if (Integer.parseInt(info[0][16])==0){ 
				pdfButtonImage.setVisibility(View.GONE);
				pdfButton.setVisibility(View.GONE);
			}
        	else{
        		pdfButtonImage.setVisibility(View.GONE);
				// session booking button
            
            	pdfButton.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v){
                		Intent intent = new Intent(pageLayoutProgram.this,whatsOn.class);
        			    intent.putExtra("id", "twitter");
        			    intent.putExtra("link", "https://events.example/web/session/book/" + pageID + "?userAPIKey=" + settings.getString("bcToken", "none") + "&eventID=1");
        			    startActivity(intent);
            		}	
            	
            	});
        	}
			
        	if (info[0][8].equals("off")){ 
        		
        		kvButtonImage.setVisibility(View.GONE);
        		kvButton.setVisibility(View.GONE);
        	}
        	else{
        		kvButtonImage.setVisibility(View.GONE);
        		// view button
            
            	kvButton.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v){
                		Intent intent = new Intent(pageLayoutProgram.this,whatsOn.class);
        			    intent.putExtra("id", "twitter");
        			    intent.putExtra("link", "https://events.example/feedback/view/2");
        			    startActivity(intent);
            		}	
            	
            	});
        	}
			
			if (info[0][5].equals("off")){ 
        		
        		feedbackImageButton.setVisibility(View.GONE);
        		feedbackButton.setVisibility(View.GONE);
        	}
        	else{
        		feedbackImageButton.setVisibility(View.GONE);
				// feedback button
            
            	feedbackButton.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v){
                		Intent intent = new Intent(pageLayoutProgram.this,whatsOn.class);
        			    intent.putExtra("id", "twitter");
        			    intent.putExtra("link", info[0][6]);
        			    startActivity(intent);
            		}	
            	
            	});
        	}

			
        	if (info[0][10].equals("off")){ 
        		
        		speakerButtonImage.setVisibility(View.GONE);
        		speakerButton.setVisibility(View.GONE);
        	}
        	else{
            
        		speakerButtonImage.setVisibility(View.GONE);
            	// present button
            
            
        		speakerButton.setOnClickListener(new View.OnClickListener() {
        			public void onClick(View v){
        				Intent intent = new Intent(pageLayoutProgram.this,whatsOn.class);
        			    intent.putExtra("id", "twitter");
        			    intent.putExtra("link", info[0][10]);
        			    startActivity(intent);
        			}	
        	
        		});
        	}
        	if (info[0][9].equals("off")){ 
        		
        		questionButtonImage.setVisibility(View.GONE);
        		questionButton.setVisibility(View.GONE);
        	}
        	else{
        		questionButtonImage.setVisibility(View.GONE);
        			// question button
        	
            	questionButton.setOnClickListener(new View.OnClickListener() {
            		public void onClick(View v){
            			Intent intent = new Intent(pageLayoutProgram.this,speakerquestion.class);
        			      intent.putExtra("pageID", pageID.toString());
        			       intent.putExtra("qTo", "na");
        			       intent.putExtra("info", "If you have any particular question that you would like the speaker to answer during this session please let us know by filling in the form below:" +"\n\n");
        			       		startActivity(intent);
            		}	
            	
				});
        	}
				
			// The image view and its caption are shown only when a full-page graphic exists;
			// otherwise the text view is filled instead.
			ImageView imgView = (ImageView)findViewById(R.id.imagePageView);
						
				
			// An empty graphic list hides the image view and caption and renders the page text
			// with the same two-stage styling as the gallery layout.
			if (graphicPage.length<=0){
			    imgView.setVisibility(View.GONE);
				TextView txtView = (TextView) findViewById(R.id.txtView);
				txtView.setVisibility(View.GONE);
				
				TextView ti = (TextView) findViewById(R.id.titleInfo);
	
				ti.setText(info[0][3]);
	
				TextView tv = (TextView) findViewById(R.id.pageInfo);
	
				String[] ar = infoText.split(Pattern.quote("<!*!>"));
				// Text without any marker is used as is; with markers, pieces are handled as in
				// the gallery layout.
				if (ar.length>1){
				for (int i=0; i<ar.length; i++){
			    	
			    	String[] newString = ar[i].split(Pattern.quote("*"));
			    	
			    	if (newString.length>3){
			    		if (ar[i].contains("\n")){
					    	String[] breakString = ar[i].split(Pattern.quote("\n"));
					    	
					    	for (int j=0; j<breakString.length; j++){
					    		if (breakString[j].length()==0){
					    			// In this layout an empty line inside a styled piece adds one
					    			// newline rather than a blank line.
					    			newTextString=newTextString+"\n";
					    		}
					    		else{
					    			ar[i]=breakString[j];
					    		}
					    		
					    	}	
			    		}
			    		
			    		if (newString[2].contains("b")){

			    			String[] toUseString = ar[i].split(Pattern.quote("!>"));			    			
			    			String fontString="bb8bb";
			    			if (Integer.parseInt(newString[3])>=16){
			    				fontString="bb16bb";
			    			}
			    			else{
			    			
				    			if (Integer.parseInt(newString[3])>=14){
				    				fontString="bb14bb";
				    			}
				    			else{
				    				if (Integer.parseInt(newString[3])>=12){
					    				fontString="bb12bb";
					    			}
				    				
				    				else{
					    				if (Integer.parseInt(newString[3])>=10){
						    				fontString="bb10bb";
						    			}			
				    				}
			    				}
			    			}

			    			newTextString=newTextString+fontString+toUseString[1]+fontString;
			    			boldCounter++;
			    			
			    		}
			    		else{
			    			
					    	if (newString[2].contains("i")){

					    		String[] toUseString = ar[i].split(Pattern.quote("!>"));			    			
					    		String fontString="ii8ii";
				    			if (Integer.parseInt(newString[3])>=16){
				    				fontString="ii16ii";
				    			}
				    			else{
					    			if (Integer.parseInt(newString[3])>=14){
					    				fontString="ii14ii";
					    			}
					    			else{
					    				if (Integer.parseInt(newString[3])>=12){
						    				fontString="ii12ii";
						    			}
					    				else{
						    				if (Integer.parseInt(newString[3])>=10){
							    				fontString="ii10ii";
							    			}			
					    				}
				    				}
				    			}

					    			newTextString=newTextString+fontString+toUseString[1]+fontString;
					    			italicCounter++;
					    			
			    			}
							
			    			else{
			    				newTextString=newTextString+ar[i];
			    				
			    			}
			    		}
			    			
		    		}
		    		else{
		    			newTextString=newTextString+ar[i];
		    		}
			    }
				}
				else{
					
					// No marker was found, so the whole joined text is the output and both
					// counters stay 0, which skips every span pass.
					newTextString=ar[0];
				}
				CharSequence transformedText = newTextString;
		        
				for(int boldCount = 0; boldCount<boldCounter; boldCount++)
		        {
			    	DisplayMetrics metrics = new DisplayMetrics();
			    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
			    	if (metrics.widthPixels>=1100){
			    		transformedText = setSpanBetweenTokens(transformedText,"bb16bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(24, true));
			    		transformedText = setSpanBetweenTokens(transformedText,"bb14bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(20, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"bb12bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(18, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"bb10bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(16, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"bb8bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(14, true));

			    	}
			    	else{
			    		if (metrics.widthPixels>=600){
			    			transformedText = setSpanBetweenTokens(transformedText,"bb16bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(18, true));
				    		transformedText = setSpanBetweenTokens(transformedText,"bb14bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(16, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"bb12bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(14, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"bb10bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(12, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"bb8bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(10, true));
			    		}
			    		else{

				    		transformedText = setSpanBetweenTokens(transformedText,"bb16bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(16, true));
				    		transformedText = setSpanBetweenTokens(transformedText,"bb14bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(14, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"bb12bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(12, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"bb10bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(10, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"bb8bb",new StyleSpan(Typeface.BOLD),new AbsoluteSizeSpan(8, true));
			    		}
			    	}
				}
				for(int italicCount = 0; italicCount<italicCounter; italicCount++)
		        {
			    	DisplayMetrics metrics = new DisplayMetrics();
			    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
			    	if (metrics.widthPixels>=1100){
			    		transformedText = setSpanBetweenTokens(transformedText,"ii16ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(24, true));
			    		transformedText = setSpanBetweenTokens(transformedText,"ii14ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(20, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"ii12ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(18, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"ii10ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(16, true));
				    	transformedText = setSpanBetweenTokens(transformedText,"ii8ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(14, true));

			    	}
			    	else{
			    		if (metrics.widthPixels>=600){
			    			transformedText = setSpanBetweenTokens(transformedText,"ii16ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(18, true));
				    		transformedText = setSpanBetweenTokens(transformedText,"ii14ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(16, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"ii12ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(14, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"ii10ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(12, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"ii8ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(10, true));
			    		}
			    		else{

				    		transformedText = setSpanBetweenTokens(transformedText,"ii16ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(16, true));
				    		transformedText = setSpanBetweenTokens(transformedText,"ii14ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(14, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"ii12ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(12, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"ii10ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(10, true));
					    	transformedText = setSpanBetweenTokens(transformedText,"ii8ii",new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(8, true));
			    		}
			    	}
				}
				tv.setText(transformedText);
				
			}
			else{
				// With a full-page graphic the scrolling text is hidden and only the image is
				// shown.
				ScrollView scroll = (ScrollView)findViewById(R.id.ScrollView01);
				scroll.setVisibility(View.GONE);
				for (int y = 0; y<graphicPage.length; y++){
					// Only names containing @2x are loaded; when several match the last one wins,
					// and when none match the view gets no image.
					if (graphicPage[y].contains("@2x")){
						Drawable d = BitmapDrawable.createFromPath(path + graphicPage[y]);
						imgView.setImageDrawable(d);
					}
					
				}	 
			}
			
		}
		// The related ids are read after setContentView so the buttons they control can be looked
		// up; this connection is closed before any listener is set.
		DataBaseHelper db1 = new DataBaseHelper(this,getString(R.string.dataPath));
		db1.openDataBase();
		
		String[] speakerArray = db1.getSpeakerIDs(pageID);
		String[] sessionArray = db1.getSessionIDs(pageID);
		String[] abstractArray = db1.getAbstractIDs(pageID);
		db1.close();

		// speakers button

		ImageButton viewButton  = (ImageButton) findViewById(R.id.viewSpeakerButton);
		TextView speakerLbl = (TextView) findViewById(R.id.speakerInfo);

		ImageButton viewSessionButton  = (ImageButton) findViewById(R.id.viewSessionButton);
		TextView sessionLbl = (TextView) findViewById(R.id.sessionInfo);
		ImageButton viewAbstractButton  = (ImageButton) findViewById(R.id.viewAbstractButton);
		TextView abstractLbl = (TextView) findViewById(R.id.abstractInfo);
		
		// A list button and its label are shown only when the query returned at least one id and
		// the first one is non-null.
		if (speakerArray.length>0 && speakerArray[0]!=null){
			
			speakerLbl.setText("View speakers");
			
			viewButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					// Stores the page id as a string under pageID in releaseInfo before launching,
					// so it is available from preferences as well as from the int extra.
					SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
  					SharedPreferences.Editor prefEditor = settings.edit();		
	    			prefEditor.putString("pageID", pageID.toString());
	    			prefEditor.commit();
					
					Bundle extras = getIntent().getExtras();
			
					Intent intent = new Intent(pageLayoutProgram.this,AP_Keywords.class);

					intent.putExtra("pageID", pageID);
					intent.putExtra("parentID", 0);
					intent.putExtra("origin", 1);
					// source is copied from this activity's launch extras, and getInt gives 0 if
					// the launcher did not set it. origin 1 goes with the speaker button; the
					// session and document buttons send 2 and 3.
					intent.putExtra("source", extras.getInt("source"));
					startActivity(intent);

				}

			});
		}
		else{
			
			viewButton.setVisibility(View.GONE);
			speakerLbl.setVisibility(View.GONE);
			
		}

		// session/agenda button
		if (sessionArray.length>0 && sessionArray[0]!=null){
			
			sessionLbl.setText("View agenda");
			
			viewSessionButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
  					SharedPreferences.Editor prefEditor = settings.edit();		
	    			prefEditor.putString("pageID", pageID.toString());
	    			prefEditor.commit();
	    			
	    			Bundle extras = getIntent().getExtras();
					
					Intent intent = new Intent(pageLayoutProgram.this,AP_Keywords.class);

					intent.putExtra("pageID", pageID);
					intent.putExtra("parentID", 0);
					intent.putExtra("origin", 2);
					intent.putExtra("source", extras.getInt("source"));

					
					startActivity(intent);
				}

			});
		}
		else{

			viewSessionButton.setVisibility(View.GONE);
			sessionLbl.setVisibility(View.GONE);
			
		}

		// documents button
		if (abstractArray.length>0 && abstractArray[0]!=null){
			
			abstractLbl.setText("View documents");
			
			viewAbstractButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
  					SharedPreferences.Editor prefEditor = settings.edit();		
	    			prefEditor.putString("pageID", pageID.toString());
	    			prefEditor.commit();
	    			
	    			Bundle extras = getIntent().getExtras();
					
					Intent intent = new Intent(pageLayoutProgram.this,AP_Keywords.class);

					intent.putExtra("pageID", pageID);
					intent.putExtra("parentID", 0);
					intent.putExtra("origin", 3);
					intent.putExtra("source", extras.getInt("source"));
					
					
					startActivity(intent);
				}

			});
		}
		else{

			viewAbstractButton.setVisibility(View.GONE);
			abstractLbl.setVisibility(View.GONE);
			
		}


		mapButton = (ImageButton) findViewById(R.id.mapButton);
		callButton  = (ImageButton) findViewById(R.id.callButton);
		agendaButton  = (ImageButton) findViewById(R.id.agendaButton);
		agendaOnButton  = (ImageButton) findViewById(R.id.agendaOnButton);
		
		// programme button
		ImageButton programme  = (ImageButton) findViewById(R.id.programmeButton);
		// The programme and venue buttons of the shared layout are always hidden on this screen.
		programme.setVisibility(View.GONE);
		
		// venue button
		ImageButton venue  = (ImageButton) findViewById(R.id.venueButton);
		venue.setVisibility(View.GONE);
		agendaOnButton.setVisibility(View.GONE);

		// The checklist table records whether this page is already on the personal schedule; a
		// non-null first element means it is.
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this,getString(R.string.dataPath));
		dbC.openDataBase();

		// A saved entry hides the add button; agendaOnButton was hidden just above, so on this
		// path neither toggle is visible at start.
		if (dbC.getAgenda(pageID)[0]!=null){
			
			agendaButton.setVisibility(View.GONE);
			
		}
		else{
			
			agendaOnButton.setVisibility(View.GONE);
			
		}
		
		dbC.close();
		
		
		// A non-null agenda[0] marks a scheduled session: the call button is hidden, the map
		// button depends on the location text, and the schedule toggles are wired. Otherwise the
		// page is treated as a place with optional map and call buttons.
		if (agenda[0]!=null){
			callButton.setVisibility(View.GONE);
			//floor plan button
			
			if (agenda[8].contains("none")){
				mapButton.setVisibility(View.GONE);
			}
			else{
				
				// A location containing none hides the map. Otherwise the coordinate sum decides:
				// a negative sum such as -1 plus -1 falls back to the geographic map from
				// metadata, while zero or more, such as 120 plus 40, opens the floor plan. Both
				// values must be integers or parseInt throws.
				if (Integer.parseInt(agenda[6])+Integer.parseInt(agenda[7])<0){
				
					if (metadata[0]!=null){
						
						// The geographic map is offered only when a latitude is present and not
						// exactly zero; otherwise the button is hidden.
						if (Float.parseFloat(metadata[0])!=0){
	
							mapButton.setOnClickListener(new View.OnClickListener() {
	
								
					  			public void onClick(View v) {
									
						  		
					  				Intent intent = new Intent(pageLayoutProgram.this,mapPageLayout.class);
		
					  				String Title="";
					  				// Title and subtitle fall back to empty strings when their
					  				// metadata is empty.
					  				if (metadata[4].length()>0){
					  					Title=metadata[4];
					  				}
									String info="";
					  				if (metadata[12].length()>0){
					  					info=metadata[12];
					  				}
					  				intent.putExtra("lat", metadata[0]);
					  				intent.putExtra("longi",metadata[1]);
					        		intent.putExtra("mapTitle", Title);
					        		intent.putExtra("mapSubTitle", info);
					        		intent.putExtra("activity", activity);
					        		intent.putExtra("origin", "page");
					        		startActivity(intent);
								}
	
							});
						}
						else{
							mapButton.setVisibility(View.GONE);
						}
						
					}
					else{
						mapButton.setVisibility(View.GONE);
					}
					
				}
				else{
					
					// Noted before the listener is set so the add-to-schedule button can be hidden
					// at the end of onCreate.
					if (agenda[8].contains("exhibition")){
						exhibitionflag=true;
					}
					
					mapButton.setOnClickListener(new View.OnClickListener() {
		
						
			  			public void onClick(View v) {
								
				  		
			  				Intent intent = new Intent(pageLayoutProgram.this,floorplan.class);
			  				// The floor extra comes from the first matching word in the location,
			  				// checked in the order Ground, First, Second, Third; anything else,
			  				// exhibition included, gets the same default value. Matching is
			  				// case-sensitive.
			  				if (agenda[8].contains("Ground")){
			  					intent.putExtra("floor", "-998");
			  				}
			  				else{
			  					if (agenda[8].contains("First")){
			  						intent.putExtra("floor", "-997");
			  					}
			  					else{
			  						if (agenda[8].contains("Second")){
			  							intent.putExtra("floor", "-996");
			  						}
			  						else{
			  							if (agenda[8].contains("Third")){
			  								intent.putExtra("floor", "995");
			  							}
			  							else{
			  								if (agenda[8].contains("exhibition")){
			  									intent.putExtra("floor", "-999");
			  								}
			  								else{
			  									intent.putExtra("floor", "-999");
			  								}
			  								
			  							}
				  					}
			  					}
			  					
				  			}
			  				intent.putExtra("origin", "main");
			  				// Coordinates are sent as float extras named xvalue and yvalue.
			  				intent.putExtra("xvalue", Float.parseFloat(agenda[6]));
			  				intent.putExtra("yvalue",  Float.parseFloat(agenda[7]));  			
			  				startActivity(intent);
						}
		
					});
				}
				
			}

			// Adding to the schedule inserts the agenda row into the checklist table, swaps the
			// toggles, then asks whether to also create a device calendar event.
			agendaButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
			
					DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(pageLayoutProgram.this,getString(R.string.dataPath));
					dbC.openDataBase();
					agendaButton.setVisibility(View.GONE);
					agendaOnButton.setVisibility(View.VISIBLE);
					// agenda[0] must be an integer string; fields 1 to 5 are trimmed before
					// storing.
					dbC.insertAgenda(Integer.parseInt(agenda[0]), agenda[1].trim(), agenda[2].trim(), agenda[3].trim(), agenda[4].trim(), agenda[5].trim());
					dbC.close();

			        AlertDialog.Builder alert = new AlertDialog.Builder(pageLayoutProgram.this);

			        alert.setTitle("Personal Schedule");
			        alert.setIcon(R.drawable.icon);
			        alert.setMessage("This has been added to your personal schedule which you can view in the side button on the main screen. Do you also want to add it to the device calendar?");
			        alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			            	
			            	Date start=null, end=null;
			            	// Date and time are joined with a space and parsed as dd MMM yyyy
			            	// HH:mm in the UK locale, so month names must be English short forms;
			            	// the start uses agenda[2] and the end agenda[1], both on the date in
			            	// agenda[3].
			            	SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.UK);
							
							String dtStart = agenda[3].trim() + " " + agenda[2].trim();
							String edStart = agenda[3].trim() + " " + agenda[1].trim();
							
							// Parse errors are only printed; start and end then stay null.
							try {
								start = format.parse(dtStart);
								end = format.parse(edStart);
							} catch (Exception e) {
									e.printStackTrace();
							}
			            	    
			            	    // Hands a prefilled event to the app that handles calendar event
			            	    // editing, with begin and end times in epoch milliseconds and the
			            	    // session title.
			            	    Intent intent = new Intent(Intent.ACTION_EDIT);
			            	    intent.setType("vnd.android.cursor.item/event");
			            	    intent.putExtra("beginTime", start.getTime());
			            	    intent.putExtra("endTime", end.getTime());
			            	    intent.putExtra("title", agenda[5]);
			            	    intent.putExtra("description", R.string.app_name);
			            	    startActivity(intent);

			            }
			 
			        });
			 
			        // NO only closes the dialog; the schedule entry inserted above is kept.
			        alert.setNegativeButton("NO",new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			            }
			        });
			        
			        alert.show();
				}

			});
		
			agendaOnButton.setOnClickListener(new View.OnClickListener() {
			  		public void onClick(View v){
			  			
				  		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(pageLayoutProgram.this,getString(R.string.dataPath));
						dbC.openDataBase();
						
						// Removes the schedule entry by pageID and restores the add button.
						dbC.deleteAgenda(pageID);
						agendaButton.setVisibility(View.VISIBLE);
						agendaOnButton.setVisibility(View.GONE);
						dbC.close();
						Toast.makeText(pageLayoutProgram.this,"This entry has been removed from your personal schedule.", Toast.LENGTH_LONG).show();
			  		}
			  	
			});
		
		}
		else{

			// No agenda row: both schedule toggles are hidden and exhibitionflag stays false.
			agendaButton.setVisibility(View.GONE);		
			agendaOnButton.setVisibility(View.GONE);
			
			if (metadata[0]!=null){
				
				if (Float.parseFloat(metadata[0])!=0){

					mapButton.setOnClickListener(new View.OnClickListener() {

						
			  			public void onClick(View v) {
							
				  		
			  				Intent intent = new Intent(pageLayoutProgram.this,mapPageLayout.class);
			  				
			  				String Title="";
			  				if (metadata[4].length()>0){
			  					Title=metadata[4];
			  				}
							String info="";
			  				if (metadata[12].length()>0){
			  					info=metadata[12];
			  				}
			  				intent.putExtra("lat", metadata[0]);
			  				intent.putExtra("longi",metadata[1]);
			        		intent.putExtra("mapTitle", Title);
			        		intent.putExtra("mapSubTitle", info);
			        		intent.putExtra("activity", activity);
			        		intent.putExtra("origin", "page");
			        		startActivity(intent);
						}

					});
				}
				else{
					mapButton.setVisibility(View.GONE);
				}
				
			}
			else{
				mapButton.setVisibility(View.GONE);
			}
			
			// The call button needs a non-null, non-empty phone number.
			if (metadata[2]!=null){
				if (metadata[2].length()>0){
					
					callButton.setOnClickListener(new View.OnClickListener() {

			  			public void onClick(View v) {
			  		
							// Spaces are stripped before dialling, so 0 12 34 becomes tel:01234;
							// ACTION_CALL places the call directly and needs the CALL_PHONE
							// permission.
							startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + metadata[2].replace(" ", ""))));
							
						}

					});
					
				}
				else{
					callButton.setVisibility(View.GONE);
				}
			}
			else{
				callButton.setVisibility(View.GONE);
			}
			

		}
		
		// Applied last so it overrides the visibility set for the session above.
		if(exhibitionflag){
			agendaButton.setVisibility(View.GONE);
		}
	
		backButton  = (ImageButton) findViewById(R.id.backButton);
		// Back finishes this activity, returning to the screen that started it.
		backButton.setOnClickListener(new View.OnClickListener() {
  		public void onClick(View v){
			finish();
  		}	
  	
	});

	}
	
	/**
	 * Reports whether any Wi-Fi or mobile network is connected, by scanning every network the
	 * connectivity service lists and matching type names case-insensitively.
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
    
    private static final float MAX_ZOOM = 1f;     //Maximum zoom ratio in either dimension
    private static final float MIN_ZOOM = 1f;     //Minimum zoom ratio in either dimension

	/**
	 * Styles the text between the first two occurrences of token with every given style and
	 * removes both tokens. For Hi bb8bbWordbb8bb! with token bb8bb (length 5), start is 3 + 5 = 8
	 * and end is 12, so Word gets the spans and the result reads Hi Word!. Only one pair is
	 * handled per call.
	 */
	public static CharSequence setSpanBetweenTokens(CharSequence text, String token, CharacterStyle... cs)
	{
	    //Start and end refer to the points where the span will apply
	  int tokenLen = token.length();
	  // indexOf returns -1 when the token is absent, which makes start tokenLen - 1; the second
	  // search then finds nothing and the text comes back unchanged.
	  int start = text.toString().indexOf(token) + tokenLen;
	  int end = text.toString().indexOf(token, start);

	  if (start > -1 && end > -1)
	  {
	      //Copy the spannable string to a mutable spannable string
	      SpannableStringBuilder ssb = new SpannableStringBuilder(text);
	      // Spans are attached before the deletions so they move with the text as the tokens are
	      // removed.
	      for(CharacterStyle c : cs)
	          ssb.setSpan(c, start, end, 0);
	      //Delete the tokens before and after the span
	      ssb.delete(end, end+tokenLen);
	      // The trailing token was deleted first, so start still points just past the leading
	      // token when that token is removed.
	      ssb.delete(start-tokenLen, start);
	      text = ssb;
	  }

	  // Returns the new SpannableStringBuilder, or the original text when no pair was found.
	  return text;
	}
	
	/**
	 * Background task that downloads the column 6 link of the page into docName through the
	 * DownloadManager class of this package; it reads the outer activity's fields, so it needs a
	 * live instance.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... burl) {
			try {
			    DownloadManager dm = new DownloadManager();
			    dm.DownloadFromUrl(info[0][6], docName);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			
			// Any exception is printed and the task still returns success, so the result does not
			// show whether the download worked.
			return "success";
		}

		
	}
 

}
