/*
 * Reads a prebuilt SQLite file for an event app and turns its rows into plain string arrays for
 * the app's screens. The constructor records the directory, openDataBase opens the file at that
 * directory plus the fixed name, and every query method then uses that one handle, so openDataBase
 * must run before any query and close ends the handle. Each query method runs one SQL statement,
 * walks the cursor, copies columns or constants into fixed positions of a String[] or String[][]
 * and returns it, so callers read results by index. updateMenuItemsPageID is the one method that
 * writes; all the others only select.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper subclass whose onCreate and onUpgrade do nothing; queries go through a handle
 * opened straight from a file path rather than through the helper's own getReadableDatabase or
 * getWritableDatabase.
 */
public class DataBaseHelperNEW extends SQLiteOpenHelper{
 
	//Directory of the database file, set by the constructor.
	private static String DB_PATH;
 
	/**
	 * Joined onto DB_PATH by plain string concatenation in openDataBase, so the directory passed
	 * to the constructor must end with a path separator. The same name is also handed to the
	 * superclass.
	 */
	private static String DB_NAME = "database-download.sqlite";
 
	/**
	 * Assigned only in openDataBase and used by every query method; it is null until then, so a
	 * query called first throws NullPointerException.
	 */
	private SQLiteDatabase myDataBase; 
 
	/**
	 * Besides the superclass call, read only for the cmsurl string resource that is put in front
	 * of internalURL in the abstract queries.
	 */
	private final Context myContext;
 
	/**
	 * Constructor
	 * Keeps the context and the directory that holds the database file.
	 * @param context
	 * @param DBPath directory of the database file, put in front of the file name
	 */
	public DataBaseHelperNEW(Context context, String DBPath) 
	{
		// Version 1 with no cursor factory; because onCreate and onUpgrade are empty, the helper
		// itself never builds or migrates any table.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		// DB_PATH is static, so the most recent constructor call sets the directory for every
		// instance of the class, not only this one.
		DB_PATH=DBPath;
	}	
 
	/**
	 * Must be called before any query method, since it is the only place the handle is set; a
	 * later call replaces the stored handle.
	 */
	public void openDataBase() throws SQLException{
		//Open the database
        String myPath = DB_PATH + DB_NAME;
    	// NO_LOCALIZED_COLLATORS skips the locale collator setup, so the file needs no
    	// android_metadata table; with neither OPEN_READONLY nor CREATE_IF_NECESSARY in the flags
    	// it opens read-write and throws if the file does not exist.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}
 
	/**
	 * Closes the handle opened by openDataBase first, then lets the superclass close anything it
	 * opened itself; the null check lets close run even when openDataBase never did.
	 */
	@Override
	public synchronized void close() 
	{ 
    	    if(myDataBase != null)
    		    myDataBase.close(); 
    	    super.close();
	}
	
	/**
	 * No tables are created here; every query below assumes its tables already exist in the opened
	 * file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}
 
	/**
	 * Also empty, so a change of version brings no migration.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
	/** GET THE WELCOME SCREEN INFO */
	public String[] getWelcomeInfo (Integer eventID)
	{
	    // The event id is concatenated into the SQL text inside quotes rather than bound as a
	    // parameter.
	    String MY_QUERY = "SELECT * FROM events WHERE eventID = '" + eventID + "';";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);		
	    // Always 14 slots, all left null when no event matches: 0 name, 1 and 2 both the
	    // description, 3 to 8 the social fields, 9 the feedback form URL, 10 the welcome message,
	    // 11 the website, 12 the activation message, 13 the holding URL.
	    String[] result = new String[14];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        // Every row writes the same 14 slots, so if several events shared the id the last row
	        // read would be the one returned.
	        do {		        	
				result[0] = mCursor.getString(mCursor.getColumnIndex("eventName"));
				result[1] = mCursor.getString(mCursor.getColumnIndex("eventDescription"));
				result[2] = mCursor.getString(mCursor.getColumnIndex("eventDescription"));
				result[3] = mCursor.getString(mCursor.getColumnIndex("eventTwitter"));
				result[4] = mCursor.getString(mCursor.getColumnIndex("eventTwitterMessage"));
		    	result[5] = mCursor.getString(mCursor.getColumnIndex("eventFacebook"));
		    	result[6] = mCursor.getString(mCursor.getColumnIndex("eventLinkedIn"));
		    	result[7] = mCursor.getString(mCursor.getColumnIndex("eventYouTube"));
		    	result[8] = mCursor.getString(mCursor.getColumnIndex("eventFlickr"));
		    	result[9] = mCursor.getString(mCursor.getColumnIndex("FeedbackFormURL"));	
				result[10] = mCursor.getString(mCursor.getColumnIndex("welcomeMessage"));	
				result[11] = mCursor.getString(mCursor.getColumnIndex("eventWebsite"));	
				result[12] = mCursor.getString(mCursor.getColumnIndex("ActivationMessage"));
				result[13] = mCursor.getString(mCursor.getColumnIndex("eventHoldingURL"));

				i++;

	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    
	    return result;    	    
	}
	
	
	/**  get the information for an agenda item*/
	public String[] getAgenda (Integer pageID)
	{
	    // Looks up a single page by id; the id is concatenated into the SQL.
	    String MY_QUERY = "SELECT * FROM pages WHERE pageID = "+pageID+" ;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    // 11 slots; with no matching page every slot stays null.
	    String[] result = new String[11];
		
	    //Only the first row is used
	    if(mCursor.moveToFirst()) {
				// Slot 0 is pageID as a decimal string; slots 2 and 3 both take sessionTimeFinish,
				// so sessionTimeStart lands only in slot 1.
				result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
				result[1] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart"));
				result[2] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
			    result[3] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));	
			    // Slots 4 and 6 to 10 are constants, not columns: 4 is always session, 8 is none
			    // and the rest are 0.
			    result[4] = "session";	
			    result[5] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));	
			    result[6] = "0";	
			    result[7] = "0";	
			    result[8] = "none";	
			    result[9] = "0";	
			    result[10] = "0";	
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    
	    return result;    	    
	}
	

	/**  get the menu items and pages under a parent, ordered by subtitle and title */
	public String[][] getFirmListing (Integer parentID)
	{
	    // The LEFT JOIN keeps menu items that have no page, their page columns coming back NULL.
	    // Rows sort by the page's subtitle and then its title; SQLite puts NULL first in ascending
	    // order, so plain menu entries come before pages.
	    String MY_QUERY = "SELECT * FROM menuItems a LEFT JOIN pages b ON a.pageID = b.pageID WHERE a.parentID = "+parentID+"  ORDER BY b.pageSubTitle, b.pageTitle ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
		
	    // One 16-slot row per cursor row; getCount sizes the array to the same rows the loop below
	    // visits, so i never runs past the end.
	    String[][] result = new String[mCursor.getCount()][16];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
	    		// contains rather than equals, so any menuItemType with page inside it takes the
	    		// page branch and everything else is treated as a menu entry; a NULL menuItemType
	    		// throws NullPointerException here.
	    		if (mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("page")) {
					// For pages, slot 0 and slot 7 both hold pageID; for menu entries slot 0 is
					// the literal 0 and slot 7 holds menuItemID, so slot 7 always carries an id
					// and slot 0 separates the two kinds.
					result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
					result[i][4] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));	
					result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
					result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageSubTitle")));
					result[i][14] = mCursor.getString(mCursor.getColumnIndex("pageType"));
					// Session pages get a time range line. substring(11,16) keeps characters 11 to
					// 15 of each timestamp, so values laid out as xxxx-xx-xx 09:30:00 and
					// xxxx-xx-xx 10:15:00 with subtitle Room A give 09:30 - 10:15 Room A. A
					// timestamp shorter than 16 characters throws StringIndexOutOfBoundsException.
					if (mCursor.getString(mCursor.getColumnIndex("pageType")).contains("session"))
						result[i][8] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11,16).trim()+" - "+mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
					else
						result[i][8] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
				}
	    		else {
					// Menu entries fill the same slots from menuItems columns, with slot 14 set to
					// the literal menu in place of a pageType.
					result[i][0] = "0";
					result[i][4] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));	
					result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
					result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("itemSubTitle")));
					result[i][14] = "menu";
			        result[i][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
	    		}
				// Slots 1 to 3 all take itemTitle whichever branch ran, and slot 6 is always off.
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
				result[i][2] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
				result[i][3] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
		        result[i][6] = "off";	
				result[i][9] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
				result[i][10] = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
				// abstractID, feedbackFormID and AppButtonID are read with getInt and stored as
				// decimal strings.
				result[i][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][12] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("feedbackFormID")));
				// This method keeps AppButtonID as a number string, while getInfoListing keeps the
				// raw text in the same slot.
				result[i][13] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("AppButtonID")));
		        // Slot 15 is a constant 0 here; getInfoListing puts menuItemID in it.
		        result[i][15] = "0";	
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    
	    return result;    	    
	}

	/**  get the information for the user logging in */
	public String[] getUserLoginInfo (Integer userID)
	{
	    // The inner joins drop any user without a role_user row or a usersToEvents row, leaving
	    // all 14 slots null. A user with several roles or events gives several rows, and only the
	    // first is copied.
	    String MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN usersToEvents c ON a.id = c.userID WHERE LOWER(a.id) = LOWER("+userID+");";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    String[] result = new String[14];
		
	    //Only the first row is used
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
				result[0] = mCursor.getString(mCursor.getColumnIndex("firstName"));
				result[1] = mCursor.getString(mCursor.getColumnIndex("lastName"));
				result[2] = mCursor.getString(mCursor.getColumnIndex("email"));
				result[3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
				// Slot 4 is a chat identifier made of attendee-, the numeric id and a fixed
				// domain; getUserInfo(String), getChatContact and getChatContacts build it the
				// same way, and getName parses it back into an id.
				result[4] = "attendee-"+Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")))+"@chat.example";
				// Slot 5 repeats the email from slot 2.
				result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
				result[6] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("registrationStatus")));
				result[7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
				result[8] = mCursor.getString(mCursor.getColumnIndex("userAPIKey"));
				result[9] = mCursor.getString(mCursor.getColumnIndex("company"));
				// Slot 10 is always the empty string.
				result[10] = "";						
				result[11] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));	
				result[12] = mCursor.getString(mCursor.getColumnIndex("workPhoneNumber"));	
				result[13] = mCursor.getString(mCursor.getColumnIndex("phoneNumber"));	

				i++;		
	    }
	    // Steps the cursor over any remaining rows without reading them; the returned array is
	    // already complete.
	    while (mCursor.moveToNext()) {}

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    
	    return result;    	    
	}
	
	/**  get the menu items and pages under a parent, in menu order */
	public String[][] getInfoListing (Integer parentID)
	{
	    // Same join and 16-slot layout as getFirmListing, but rows come in the menu's own
	    // itemOrder instead of by subtitle and title.
	    String MY_QUERY = "SELECT * FROM menuItems a LEFT JOIN pages b ON a.pageID = b.pageID WHERE a.parentID = "+parentID+"  ORDER BY a.itemOrder ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
		
	    String[][] result = new String[mCursor.getCount()][16];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
	    		if (mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("page")) {
					result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
					result[i][4] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));	
					result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
					result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageSubTitle")));
					result[i][14] = mCursor.getString(mCursor.getColumnIndex("pageType"));
					// Unlike getFirmListing, a session page whose AppButtonID contains sessionQA
					// keeps the plain subtitle instead of a time range. AppButtonID is read as
					// text only when pageType contains session, thanks to the short-circuit &&,
					// and a NULL value there throws NullPointerException.
					if (mCursor.getString(mCursor.getColumnIndex("pageType")).contains("session") && !mCursor.getString(mCursor.getColumnIndex("AppButtonID")).contains("sessionQA"))
						result[i][8] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11,16).trim()+" - "+mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
					else
						result[i][8] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
					
				}
	    		else {
					result[i][0] = "0";
					result[i][4] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));	
					result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
					result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("itemSubTitle")));
					result[i][14] = "menu";
			        result[i][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
	    		}
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
				result[i][2] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
				result[i][3] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
		        result[i][6] = "off";	
				result[i][9] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
				result[i][10] = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
				result[i][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][12] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("feedbackFormID")));
				// Slot 13 holds AppButtonID as stored text, so non-numeric values survive.
				result[i][13] = mCursor.getString(mCursor.getColumnIndex("AppButtonID"));
		        // Slot 15 holds menuItemID for both pages and menu entries.
		        result[i][15] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));	
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    
	    return result;    	    
	}
	

	
	/**  returns a listing of company that are part of the event */
	public String[][] getCompanyListing (Integer parentID,String search)
	{
	    // role_ID comes from parentID by concatenation; the search text is bound twice and wrapped
	    // in % on both sides, so it matches anywhere in company or companyDescription. An empty
	    // search matches every user of that role with a non-null company or description, and a
	    // null search becomes the text null through String.valueOf. UPPER makes the name sort
	    // ignore case.
	    String MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_ID WHERE b.role_ID = "+parentID+" AND ( a.company LIKE '%' || ? || '%' OR a.companyDescription LIKE '%' || ? || '%') ORDER BY UPPER(a.lastName), UPPER(a.firstName) ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(search), String.valueOf(search)});
		
	    // 16 slots per user; 0 to 8 come from the row and 9 to 15 are constants.
	    String[][] result = new String[mCursor.getCount()][16];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
				// Slots 0 and 7 both hold the user id, and slots 1 and 3 both hold firstName.
				result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
				result[i][2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
		        result[i][3] = mCursor.getString(mCursor.getColumnIndex("firstName"));	
		        result[i][4] = mCursor.getString(mCursor.getColumnIndex("company"));	
		        result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("firstName")));
				result[i][6] = mCursor.getString(mCursor.getColumnIndex("pictureThumbnailURL"));
		        result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));	
				result[i][8] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));	
		        // Slot 9 is the literal list-users, 10 is off and 11 to 15 are 0.
		        result[i][9] = "list-users";	
		        result[i][10] = "off";	
		        result[i][11] = "0";	
		        result[i][12] = "0";	
		        result[i][13] = "0";	
		        result[i][14] = "0";	
		        result[i][15] = "0";	
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    
	    return result;    	    
	}
	
	
	/**  get the listing of speakers */
	public String[][] getSpeakerListing (Integer parentID,String search)
	{
	    // Same shape and slot layout as getCompanyListing, but the bound search matches first or
	    // last name. firstName is sorted as stored, not upper-cased, so case can reorder people
	    // who share a surname.
	    String MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_ID WHERE b.role_ID = "+parentID+" AND ( a.firstName LIKE '%' || ? || '%' OR a.lastName LIKE '%' || ? || '%') ORDER BY UPPER(a.lastName), a.firstName ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(search), String.valueOf(search)});
		
	    String[][] result = new String[mCursor.getCount()][16];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
				result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
				result[i][2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
		        result[i][3] = mCursor.getString(mCursor.getColumnIndex("firstName"));	
		        result[i][4] = mCursor.getString(mCursor.getColumnIndex("company"));	
		        result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("firstName")));
				result[i][6] = mCursor.getString(mCursor.getColumnIndex("pictureThumbnailURL"));
		        result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));	
				result[i][8] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));	
		        result[i][9] = "list-users";	
		        result[i][10] = "off";	
		        result[i][11] = "0";	
		        result[i][12] = "0";	
		        result[i][13] = "0";	
		        result[i][14] = "0";	
		        result[i][15] = "0";	
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    
	    return result;    	    
	}
	
	/**  returns the URL of a feedback form */
	public String getFeedbackFormURL (Integer menuID)
	{
	    // Looks up feedbackForm by feedbackFormID, taking the value from menuID; returns the empty
	    // string when nothing matches, otherwise itemExternalLink from the first row.
	    String MY_QUERY = "SELECT * FROM feedbackForm WHERE feedbackFormID = "+menuID+";";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);   
		String result ="";
	    	
	    //Only the first row is used
	    if(mCursor.moveToFirst()) {
				result = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
	    }
	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    return result;    	    
	}
	/**  returns the ID of a feedback form */
	public String getFeedbackFormID (Integer menuID) 
	{
	    // Returns the menu item's feedbackFormID as a decimal string, which getFeedbackFormURL
	    // accepts as its id; the empty string means the menu item does not exist.
	    String MY_QUERY = "SELECT * FROM menuItems WHERE menuItemID = "+menuID+";";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);   
		String result ="";
	    	
	    //Only the first row is used
	    if(mCursor.moveToFirst()) {
	        	result = String.valueOf(mCursor.getInt(mCursor.getColumnIndex("feedbackFormID")));
	    }
	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }	
	
	    return result;    	    
	}
	/** get the URL for a menu page graphic*/
	public String getInfoImage (Integer appID)
	{
	    // Selects only iphone5GraphicURL for the given sponsorGraphicID.
	    String MY_QUERY = "SELECT iphone5GraphicURL FROM sponsorGraphics  WHERE sponsorGraphicID = "+appID+";";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    // Starts as an empty string, so a missing graphic yields empty rather than null.
	    String result = new String();
	    //Only the first row is used
	    if(mCursor.moveToFirst()) {
		    	result = mCursor.getString(mCursor.getColumnIndex("iphone5GraphicURL")); 	        	
	    }
	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    return result;    	    
	}	
	
	/** 	return the menu item url link */
	public String getMenuItemExternalURL (Integer menuID)
	{
	    // Returns itemExternalLink of the menu item, or the empty string when the id has no row.
	    String MY_QUERY = "SELECT * FROM menuItems WHERE menuItemID = "+menuID+";";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);   	    	
		String result ="";
	    //Only the first row is used
	    if(mCursor.moveToFirst()) {
				result = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
	    }
	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    return result;    	    
	}
	
	/** get the personal agenda details */
	public String[] getPersonalAgenda (Integer userID)
	{
	    // One pageID string per attendiesToPages row for the user; with no ORDER BY the order is
	    // whatever SQLite returns.
	    String MY_QUERY = "SELECT * FROM attendiesToPages WHERE userID = "+ userID +";";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);		
	    // Sized from getCount, so a user with nothing saved gets an empty array, not null.
	    String[] result = new String[mCursor.getCount()];
	    
	    int i = 0;
	    if(mCursor.moveToFirst()) {
	        do {
	        	result[i] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID"))); 
	        	i++;
	        } while (mCursor.moveToNext());
	    }	    
	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    return result;    	    
	}
		
	
	/**   Creates a listing of items that relate to a sub-menu */
	public String[][] getChildList (Integer menuIndicator)
	{
	    // Selects a.* plus five named page columns, so each name read below resolves to a single
	    // column; the LEFT JOIN keeps menu items without a page.
	    String MY_QUERY = "SELECT a.*, b.pageTitle, b.sessionTimeStart, b.sessionTimeFinish, b.pageSubTitle, b.pageType FROM menuItems a LEFT JOIN pages b ON a.pageID = b.pageID WHERE a.parentID="+menuIndicator+" ORDER BY a.itemOrder ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    
		
	    // 12 slots per child item, in itemOrder.
	    String[][] result = new String[mCursor.getCount()][12];
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
	    		// equalsIgnoreCase, so only a type that is exactly page, in any case, takes the
	    		// page branch, stricter than the contains test in the listing methods.
	    		if (mCursor.getString(mCursor.getColumnIndex("menuItemType")).equalsIgnoreCase("page")) {
					result[i][0] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));	
					// For pages, slots 5 and 6 take the session start and finish times unchanged,
					// with no substring cut.
					result[i][5] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart"));
					result[i][6] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
			        result[i][8] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
			        result[i][10] = mCursor.getString(mCursor.getColumnIndex("pageType"));
				}	
	    		else {
					// Non-page items put itemSubTitle in slots 5 and 8, leave slot 6 empty and set
					// slot 10 to parent, so slot 10 separates sub-menus from page types.
					result[i][0] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));	
					result[i][5] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
					result[i][6] = "";
			        result[i][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
			        result[i][10] = "parent";
	    		}
				// Slots 1 to 3 are pageID, menuItemID and the raw type for every row; slot 4 is
				// off and slot 7 is 0.
				result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
				result[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
				result[i][3] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
		        result[i][4] = "off";	
		        result[i][7] = "0";	
		        result[i][9] = mCursor.getString(mCursor.getColumnIndex("itemBG"));
				// An empty AppButtonID falls back to 0; a NULL one throws NullPointerException on
				// length().
				if (mCursor.getString(mCursor.getColumnIndex("AppButtonID")).length() > 0)
					result[i][11] = mCursor.getString(mCursor.getColumnIndex("AppButtonID"));
				else
					result[i][11] = "0";
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    return result;    	    
	}
	
	

	/**  get the info for the user login */
	public String[] getUserInfo (String inEmail)
	{
	    // Matches email case-insensitively with LOWER on both sides and binds it as a parameter;
	    // the joins and the 14-slot layout are the same as getUserLoginInfo, so lookup by email
	    // and by id give arrays read the same way.
	    String MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN usersToEvents c ON a.id = c.userID WHERE LOWER(a.email) = LOWER(?);";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(inEmail)});
	    String[] result = new String[14];
		
	    //Only the first row is used
	    int i = 0;
	    // Only the first row is copied; a user with several roles or events still gives one
	    // result.
	    if(mCursor.moveToFirst()) {
				result[0] = mCursor.getString(mCursor.getColumnIndex("firstName"));
				result[1] = mCursor.getString(mCursor.getColumnIndex("lastName"));
				result[2] = mCursor.getString(mCursor.getColumnIndex("email"));
				result[3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
				result[4] = "attendee-"+Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")))+"@chat.example";
				result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
				result[6] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("registrationStatus")));
				result[7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
				result[8] = mCursor.getString(mCursor.getColumnIndex("userAPIKey"));
				result[9] = mCursor.getString(mCursor.getColumnIndex("company"));
				result[10] = "";						
				result[11] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));	
				result[12] = mCursor.getString(mCursor.getColumnIndex("workPhoneNumber"));	
				result[13] = mCursor.getString(mCursor.getColumnIndex("phoneNumber"));	

				i++;
	    }
	    while (mCursor.moveToNext()) {}

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    
	    return result;    	    
	}
	

	/**
	 * Lists the visible children of one top-level item: b is the parent in a self-join and must
	 * have id menuIndicator and parentID 0 or NULL, and only children with showOnApp = 1 are kept,
	 * in itemOrder. A menuIndicator that is not top-level therefore returns an empty array.
	 */
	public String[][] getMenu (Integer menuIndicator,Integer exludeInd)
	{
	    String MY_QUERY = "SELECT a.*, c.pageTitle, c.pageSubTitle FROM menuItems a INNER JOIN menuItems b ON a.parentID = b.menuItemID LEFT JOIN pages c ON a.pageID = c.pageID WHERE (b.parentID  = 0 OR b.parentID is NULL) AND a.showOnApp = 1 AND b.menuItemID = "+menuIndicator+" ORDER BY a.itemOrder ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    
		
	    String[][] result = new String[mCursor.getCount()][13];
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
	    		// contains test on menuItemType: pages take title and subtitle from the joined
	    		// page, anything else from the item itself, while slots 1 and 2 are filled the
	    		// same way in both branches.
	    		if (mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("page")) {
					result[i][0] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));	
			        result[i][11] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
					result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
					result[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
				}
	    		else {
					result[i][0] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));	
			        result[i][11] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
					result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
					result[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
	    		}
				// Slots 3 and 4 are constant 0, slot 6 is off and slot 5 the raw type.
				result[i][3] = "0";
				result[i][4] = "0";
				result[i][5] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
		        result[i][6] = "off";	
		        result[i][7] = mCursor.getString(mCursor.getColumnIndex("itemBG"));
				// userType and itemImage are read with getInt and stored as decimal strings.
				result[i][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userType")));	
				result[i][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("itemImage")));	
				// An empty AppButtonID falls back to 0; a NULL one throws NullPointerException on
				// length().
				if (mCursor.getString(mCursor.getColumnIndex("AppButtonID")).length() > 0)
					result[i][10] = mCursor.getString(mCursor.getColumnIndex("AppButtonID"));
				else
					result[i][10] = "0";
		        result[i][12] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));	
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    return result;    	    
	}	
	/** get contact info for chat facility*/
	public String[] getChatContact (Integer contactID)
	{
	    String MY_QUERY = "SELECT * FROM users WHERE id = "+contactID+"; "+contactID+";";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    // 8 slots, all null if the id is unknown; slot 7 carries the chat identifier in the same
	    // form as the login lookups.
	    String[] result = new String[8];
		
		  //Loop through all Results
	    int i = 0;    
	    // Each row overwrites the same slots, so the last row read is the one returned.
	    if(mCursor.moveToFirst()) {
	        do {
	      	result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
	      	result[1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
	      	result[2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
	      	result[3] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
	      	result[4] = mCursor.getString(mCursor.getColumnIndex("company"));	 
	      	result[5] = mCursor.getString(mCursor.getColumnIndex("email"));	 
	      	result[6] = mCursor.getString(mCursor.getColumnIndex("pictureThumbnailURL"));	 
	      	result[7] = "attendee-"+Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")))+"@chat.example";	 
	         i++;
	        } while (mCursor.moveToNext());
	    }
	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	
	/** get local name of chat user if there */
	public String[] getName (String chatID)
	{
		// Parses a chat identifier like attendee-42@ followed by a domain: the part before @ is
		// split on - and its second piece is taken as the id, 42 here. An identifier without -
		// throws ArrayIndexOutOfBoundsException, and a null one throws NullPointerException.
		String arr[] = chatID.split("@"); 
		String idarr[] = arr[0].split("-"); 
		
	    String MY_QUERY = "SELECT * FROM users WHERE id = ?;";
	    // The parsed id is bound as a text parameter rather than concatenated.
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {idarr[1]});
	    // One slot: first and last name joined by a space, or null when no user has that id.
	    String[] result = new String[1];
		
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
	        	result[0] = mCursor.getString(mCursor.getColumnIndex("firstName"))+" "+ mCursor.getString(mCursor.getColumnIndex("lastName"));	 
	        	i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    return result;    	    
	}
	

	/** free text search of the abstracts of one type */
	public String[][] getFreeSearchAbstracts (String author,String orig)
	{
	    // The author text is bound four times, against author, title twice and content, each
	    // wrapped in % for a substring match; orig must equal abstractType exactly.
	    String MY_QUERY = "SELECT * FROM abstracts WHERE (abstractAuthor LIKE '%' || ? || '%' OR abstractTitle LIKE '%' || ? || '%' OR abstractTitle LIKE '%' || ? || '%' OR abstractContent LIKE '%' || ? || '%') AND abstractType = ? ORDER BY abstractPageOrder ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(author), String.valueOf(author), String.valueOf(author), String.valueOf(author), String.valueOf(orig)});
	    String[][] result = new String[mCursor.getCount()][10];
	    
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
				result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				// Slot 2 puts the cmsurl string resource in front of internalURL; a NULL
				// internalURL is appended as the text null.
				result[i][2] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
				// Slots 5 to 9 repeat title, id as stored text, author and title, and then add the
				// content.
				result[i][5] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][6] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
				result[i][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));

				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    return result;    	    	
	}
	
	
	/**
	 * Builds an 8-slot card for one user: id, full name, job title, company, picture URL, company
	 * description, aboutMe and email; all slots stay null when the id has no row.
	 */
	public String[] getBusinessCard (Integer contactID)
	{
	    String MY_QUERY = "SELECT * FROM users WHERE id = "+contactID+";";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    String[] result = new String[8];
		
		  //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
	      	result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
	      	result[1] = mCursor.getString(mCursor.getColumnIndex("firstName")) + " " + mCursor.getString(mCursor.getColumnIndex("lastName"));
	      	result[2] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
	      	result[3] = mCursor.getString(mCursor.getColumnIndex("company"));	 
	      	result[4] = mCursor.getString(mCursor.getColumnIndex("pictureThumbnailURL"));	 
	      	result[5] = mCursor.getString(mCursor.getColumnIndex("companyDescription"));	 
	      	result[6] = mCursor.getString(mCursor.getColumnIndex("aboutMe"));	 
	      	result[7] = mCursor.getString(mCursor.getColumnIndex("email"));	 
	         i++;
	        } while (mCursor.moveToNext());
	    }
	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}

	
	

	/** find contacts for the chat facility using free text search on name and company*/
	public String[][]  getChatContacts(String delegatename)
	{
	    // Keeps only users with ChatDisplay = 1 who also have a role and an event row; the search
	    // text is bound three times and matched case-insensitively anywhere in last name, first
	    // name or company. A user with several roles or events appears once per combination.
	    String MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN usersToEvents c ON c.userID = a.id WHERE a.ChatDisplay = 1 AND (upper(lastName) LIKE upper('%' || ? || '%') OR upper(firstName) LIKE upper('%' || ? || '%') OR UPPER(company) LIKE upper('%' || ? || '%')) ORDER BY a.lastName ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(delegatename), String.valueOf(delegatename), String.valueOf(delegatename)});
	    // 11 slots per contact; slot 7 is the chat identifier and slots 8 to 10 add registration
	    // status, role and userTags.
	    String[][] result = new String[mCursor.getCount()][11];
		  //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
	        	result[i][0]= Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
	        	result[i][1]= mCursor.getString(mCursor.getColumnIndex("firstName"));
	        	result[i][2]= mCursor.getString(mCursor.getColumnIndex("lastName"));
	        	result[i][3]= mCursor.getString(mCursor.getColumnIndex("jobTitle"));
	        	result[i][4]= mCursor.getString(mCursor.getColumnIndex("company")); 	
	        	result[i][5]= mCursor.getString(mCursor.getColumnIndex("email")); 
	        	result[i][6]= mCursor.getString(mCursor.getColumnIndex("pictureThumbnailURL"));	 
	        	result[i][7]= "attendee-"+Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")))+"@chat.example";	 
	        	result[i][8]= Integer.toString(mCursor.getInt(mCursor.getColumnIndex("registrationStatus")));	 
	        	result[i][9]= Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));	 
	        	result[i][10]= mCursor.getString(mCursor.getColumnIndex("userTags"));
		         i++;
	        } while (mCursor.moveToNext());
	    }
	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}

	/**
	 * Returns the user's registrationStatus, or 0 when the id has no row; if several rows matched,
	 * the last value read would win.
	 */
	public Integer getLogged (Integer bcID)
	{
		String MY_QUERY = "SELECT * FROM users WHERE id = "+bcID+";";	    
		Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
		Integer result = 0;
				
	    if(mCursor.moveToFirst()) {
	        do {
	        	result = mCursor.getInt(mCursor.getColumnIndex("registrationStatus"));
	         } while (mCursor.moveToNext());
	      }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	    	mCursor.close();
	    }
	    	    
		return result;

	}
	
	
	/**
	 * Returns a page linked to the abstract through abstractsToPages, or 0 when there is no link.
	 * DISTINCT removes repeated page ids, and when the abstract sits on several pages the last row
	 * read wins, in whatever order SQLite returns them.
	 */
	public int getAbstractPage (Integer abstractID) 
	{
	    String MY_QUERY = "SELECT DISTINCT pageID FROM abstracts a INNER JOIN abstractsToPages b ON a.abstractID = b.abstractID WHERE a.abstractID = "+abstractID+";";	    
		Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
		int result = 0;
		
		
	    //Loop through all Results
	    if(mCursor.moveToFirst()) {
	        do {
	        	result = mCursor.getInt(mCursor.getColumnIndex("pageID"));
	         } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }
	    
		return result;
		
	}
	
	
	/**  get the sponsor graphic URLs */
	public String[] getSponsorImages ()
	{
	    // Every sponsor graphic URL in table order, one per row; the array is empty when the table
	    // is.
	    String MY_QUERY = "SELECT iphone5GraphicURL FROM sponsorGraphics;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

	    String[] result = new String[mCursor.getCount()];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {

	        	result[i] = mCursor.getString(mCursor.getColumnIndex("iphone5GraphicURL"));
				i++;

	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	/**  get the main images of all pages */
	public String[] getPageImages ()
	{
	    // Main image URL of every page, including NULL entries for pages without one.
	    String MY_QUERY = "SELECT pageMainImgURL FROM pages;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

	    String[] result = new String[mCursor.getCount()];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
	        	result[i] = mCursor.getString(mCursor.getColumnIndex("pageMainImgURL"));
				i++;

	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	
	/**  get the thumbnail pictures of all users */
	public String[] getUserImages ()
	{
	    // Thumbnail URL of every user, sized from getCount so the array holds exactly one entry
	    // per user row.
	    String MY_QUERY = "SELECT pictureThumbnailURL FROM users;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

	    String[] result = new String[mCursor.getCount()];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {

	        	result[i] = mCursor.getString(mCursor.getColumnIndex("pictureThumbnailURL"));
				i++;

	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}		

	
	/**  get the images of all menu items */
	public String[] getItemImages ()
	{
	    // itemImage read as text here, whereas getMenu reads the same column with getInt.
	    String MY_QUERY = "SELECT itemImage FROM menuItems;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

	    String[] result = new String[mCursor.getCount()];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {

	        	result[i] = mCursor.getString(mCursor.getColumnIndex("itemImage"));
				i++;

	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	
	
	
	/**   get the content and settings of a page, null if there is none */
	public String[][] getPageText (Integer menuIndicator)
	{
	    // Filters on pageID, so usually one row comes back; sorting by sessionTimeStart orders the
	    // rows when more than one matches.
	    String MY_QUERY = "SELECT * FROM pages WHERE pageID="+menuIndicator+" ORDER by sessionTimeStart ASC";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

	    // Stays null when no page matches, so callers must check for null before indexing, unlike
	    // the listing methods that return an empty array.
	    String[][] result = null;
	    
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	    	
	    	// The array is created only after a row is found, with 20 slots per row.
	    	result = new String[mCursor.getCount()][20];
	    	
	        do {
	        	result[i][0] = mCursor.getString(mCursor.getColumnIndex("pageContent"));
	        	result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
	        	// Slots 2, 7 and 16 are constant 0; the enable flags come out as decimal strings
	        	// such as 1 or 0.
	        	result[i][2] = "0";	
	        	result[i][3] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));	 
	        	result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableNotes"))); 
	        	result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableFeedback")));	 
	        	result[i][6] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));	 
	        	result[i][7] = "0";	
	        	result[i][8]  = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableVoting")));
	        	result[i][9]  = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableQuestion")));	 
	        	// Slots 9 and 10 both take enableQuestion.
	        	result[i][10] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableQuestion"))); 	
	        	result[i][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("addWebsite")));
	        	result[i][12] = mCursor.getString(mCursor.getColumnIndex("addWebsiteURL"));
	        	result[i][13] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart"));
	        	result[i][14] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
	        	result[i][15] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
				result[i][16] = "0";
				result[i][17] = mCursor.getString(mCursor.getColumnIndex("pageType"));
				result[i][18] = mCursor.getString(mCursor.getColumnIndex("votingFormURL"));
	        	result[i][19] = mCursor.getString(mCursor.getColumnIndex("pageMainImgURL"));
		         i++;
	        } while (mCursor.moveToNext());
	        //Close dbCursor
		    if (mCursor != null && !mCursor.isClosed()) {
		        mCursor.close();
		    }
	    }

	    return result;    	    
	}

	/**  get info for a user*/
	public String[][] getUserInfo (Integer userID)
	{
	    // Joined with role_user, so a user holding several roles gives one row per role; the
	    // result is null when nothing matches.
	    String MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id WHERE id = "+userID;
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    String[][] result = null;
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
			result = new String[mCursor.getCount()][18];
	        do {

				// Role ids 4, 9 and 10 take aboutMe and the full name; any other role takes
				// companyDescription and the company name. Slot 1 is the id either way, and slot
				// 16 always holds the company.
				if (mCursor.getInt(mCursor.getColumnIndex("role_id")) == 4 || mCursor.getInt(mCursor.getColumnIndex("role_id")) == 9 || mCursor.getInt(mCursor.getColumnIndex("role_id")) == 10) {
					result[i][0] = mCursor.getString(mCursor.getColumnIndex("aboutMe"));
					result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
					result[i][3] = mCursor.getString(mCursor.getColumnIndex("firstName")) + " " + mCursor.getString(mCursor.getColumnIndex("lastName"));		        	
				}
				else {
					result[i][0] = mCursor.getString(mCursor.getColumnIndex("companyDescription"));
					result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
					result[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));		        	
				}
		    	result[i][2] = "0";
		    	result[i][4] = mCursor.getString(mCursor.getColumnIndex("phoneNumber"));
		    	result[i][5] = mCursor.getString(mCursor.getColumnIndex("website"));
				result[i][6] = mCursor.getString(mCursor.getColumnIndex("twitter"));
		    	result[i][7] = mCursor.getString(mCursor.getColumnIndex("facebook"));
		    	result[i][8] = mCursor.getString(mCursor.getColumnIndex("linkedIn"));
		    	result[i][9] = mCursor.getString(mCursor.getColumnIndex("tweetHandle"));	 
		    	result[i][10] = mCursor.getString(mCursor.getColumnIndex("pictureThumbnailURL"));
		    	result[i][11] = mCursor.getString(mCursor.getColumnIndex("workPhoneNumber"));
		    	result[i][12] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
		    	result[i][13] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
		    	// Coordinates go through Float.toString, so a stored 12.5 becomes 12.5 and a whole
		    	// number like 3 becomes 3.0.
		    	result[i][14] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("locationX")));
		    	result[i][15] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("locationY")));
		    	result[i][16] = mCursor.getString(mCursor.getColumnIndex("company"));
		    	result[i][17] = mCursor.getString(mCursor.getColumnIndex("email"));
		       i++;

	        } while (mCursor.moveToNext());
	        //Close dbCursor
		    if (mCursor != null && !mCursor.isClosed()) {
		        mCursor.close();
		    }
	    }

	    return result;    	    
	}
	
	/**  search results for posters */
	public String[][] getPoster (String searchString,String orig)
	{
	    // Both filters are exact matches bound as parameters: abstractType must equal orig and
	    // abstractSearchOne must equal searchString.
	    String MY_QUERY = "SELECT * FROM abstracts WHERE abstractType = ? AND abstractSearchOne = ? ORDER BY abstractSearchOne ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(orig), String.valueOf(searchString)});

	    String[][] result = new String[mCursor.getCount()][10];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
				// Title comes before author here, the reverse of getFreeSearchAbstracts; slots 2,
				// 5 and 6 all hold the full URL.
				result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][2] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
				result[i][5] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][6] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}

	/**  search results for keyword */
	public String[][] getKey (String searchString,String orig)
	{
	    // Same as getPoster, but it filters on abstractSearchTwo and orders by abstractPageOrder.
	    String MY_QUERY = "SELECT * FROM abstracts WHERE abstractType = ? AND abstractSearchTwo = ? ORDER BY abstractPageOrder ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(orig), String.valueOf(searchString)});

	    String[][] result = new String[mCursor.getCount()][10];
		
		    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
				result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][2] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
				result[i][5] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][6] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}

	/**  search results for all abstracts */
	public String[][] getAllAbstracts (String orig,String searchString)
	{
	    // Note the argument order, type first and search second, the reverse of getPoster and
	    // getKey; the title is matched as a substring.
	    String MY_QUERY = "SELECT * FROM abstracts WHERE abstractType = ? AND abstractTitle LIKE '%' || ? || '%' ORDER BY abstractPageOrder ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(orig), String.valueOf(searchString)});

	    String[][] result = new String[mCursor.getCount()][10];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {
				result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][2] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
				result[i][5] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][6] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}

	/*  get abstract info*/
	public String[][] getAbstractIDs (Integer pageID)
	{
	    // DISTINCT b.* collapses repeats when the link table lists an abstract more than once for
	    // the page; 3 slots: id, title and full URL.
	    String MY_QUERY = "SELECT DISTINCT b.* FROM abstractsToPages a INNER JOIN abstracts b ON a.abstractID = b.abstractID WHERE a.pageID = "+pageID+" ;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

	    String[][] result = new String[mCursor.getCount()][3];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {

				result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][2] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}

	/**  get abstract info */
	public String[][] getAbstractSpeakerIDs (Integer pageID)
	{
	    // The pageID argument is matched against abstractsToUsers.userID, giving the abstracts
	    // linked to that user in the same 3-slot form.
	    String MY_QUERY = "SELECT DISTINCT b.* FROM abstractsToUsers a INNER JOIN abstracts b ON a.abstractID = b.abstractID WHERE a.userID = "+pageID+" ;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

	    String[][] result = new String[mCursor.getCount()][3];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {

				result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][2] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}

	
	/** get keywords for the search function*/
	public String[] getKeywords (String orig)
	{
	    // The type filter is a substring match; SQLite LIKE ignores ASCII case by default, so the
	    // LOWER applied to the pattern changes nothing for ASCII text.
	    String MY_QUERY = "SELECT DISTINCT abstractSearchTwo FROM abstracts WHERE abstractType LIKE LOWER('%' || ? || '%') ORDER BY abstractSearchTwo ASC";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(orig)});

	    // One extra slot: index 0 holds the prompt label and values start at index 1, so 3
	    // keywords give an array of 4.
	    String[] result = new String[mCursor.getCount()+1];
	    result[0] = "Search by type";
	    
	    int i = 1;    
	    if(mCursor.moveToFirst()) {
	        do {
				result[i] = mCursor.getString(mCursor.getColumnIndex("abstractSearchTwo"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	

	/** get posters for the search function*/
	public String[] getPosters (String orig)
	{
	    // Same as getKeywords, but it lists the distinct abstractSearchOne values, the ones
	    // getPoster filters on.
	    String MY_QUERY = "SELECT DISTINCT abstractSearchOne FROM abstracts WHERE abstractType LIKE LOWER('%' || ? || '%') ORDER BY abstractSearchOne ASC";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(orig)});

	    String[] result = new String[mCursor.getCount()+1];
	    result[0] = "Search by type";
	    
	    int i = 1;    
	    if(mCursor.moveToFirst()) {
	        do {
				result[i] = mCursor.getString(mCursor.getColumnIndex("abstractSearchOne"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	
	/** get titles for the search function*/
	public String[] getTitle (String orig)
	{
		
	    // Distinct titles in page order, with the title prompt in slot 0 and titles from index 1.
	    String MY_QUERY = "SELECT DISTINCT abstractTitle FROM abstracts WHERE abstractType LIKE LOWER('%' || ? || '%') ORDER BY abstractPageOrder ASC";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(orig)});

	    String[] result = new String[mCursor.getCount()+1];
	    result[0] = "Search by title";
	    
	    int i = 1;    
	    if(mCursor.moveToFirst()) {
	        do {
				result[i] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	
	/** search results for an abstract title*/
	public String[][] getTitle (String author,String orig)
	{
	    // Takes abstracts whose title equals the first argument exactly and whose type contains
	    // orig; the layout matches getFreeSearchAbstracts.
	    String MY_QUERY = "SELECT * FROM abstracts WHERE abstractTitle = ? AND abstractType LIKE LOWER('%' || ? || '%')  ORDER BY abstractPageOrder ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(author), String.valueOf(orig)});

	    String[][] result = new String[mCursor.getCount()][10];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {

				result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][2] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
				result[i][5] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][6] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
				result[i][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}

	/** get authors for the search function*/
	public String[] getAuthors (String orig)
	{
	    // Distinct author names sorted alphabetically, with the author prompt in slot 0.
	    String MY_QUERY = "SELECT DISTINCT abstractAuthor FROM abstracts WHERE abstractType LIKE LOWER('%' || ? || '%') ORDER BY abstractAuthor ASC";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(orig)});

	    String[] result = new String[mCursor.getCount()+1];
	    result[0] = "Search by author";
	    
	    int i = 1;    
	    if(mCursor.moveToFirst()) {
	        do {
				result[i] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	
	/** search results for an abstract author*/
	public String[][] getAuthor (String author,String orig)
	{
	    // Sorted by abstractID; slot 5 holds the content here, where getTitle and
	    // getFreeSearchAbstracts put the title.
	    String MY_QUERY = "SELECT * FROM abstracts WHERE abstractAuthor = ? AND abstractType LIKE '%' || ? || '%' ORDER BY abstractID ASC;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(author), String.valueOf(orig)});

	    String[][] result = new String[mCursor.getCount()][10];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {

				result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][2] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
				result[i][5] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
				result[i][6] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
				result[i][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}

	
	/**  get session IDs */
	public String[][] getSessionIDs (Integer pageID)
	{
	    // The pageID argument is compared with the userID of speakersToPages, giving the sessions
	    // one speaker is linked to; null when there are none.
	    String MY_QUERY = "SELECT DISTINCT b.pageID, b.pageTitle FROM speakersToPages a INNER JOIN pages b ON a.pageID = b.pageID WHERE userID = "+pageID+" ;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

	    String[][] result = null;
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
			// Two slots per session: page id and title.
			result = new String[mCursor.getCount()][2];
	        do {
				result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	
	/**   get speaker IDs */
	public String[][] getSpeakerIDs (Integer pageID)
	{
	    // Speakers linked to one page, each shown as the lastName, a comma and space, then the
	    // firstName; null when the page has none.
	    String MY_QUERY = "SELECT DISTINCT a.userID, b.lastName, b.firstName FROM speakersToPages a INNER JOIN users b ON a.userID = b.id WHERE pageID = "+pageID+" ;";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

	    String[][] result = null;
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
			result = new String[mCursor.getCount()][2];
	        do {
				result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userID")));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("lastName"))+", "+mCursor.getString(mCursor.getColumnIndex("firstName"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	
	/**  get an abstract by ID if its title or author matches the search text */
	public String[][] getAbstractID (Integer abstractID,String searchString)
	{
	    // Returns at most the abstract with that id, and only when the search text occurs in its
	    // title or author; otherwise an empty array. An empty search matches whenever title or
	    // author is non-null.
	    String MY_QUERY = "SELECT * FROM abstracts WHERE abstractID = "+abstractID+" AND (abstractTitle LIKE '%' || ? || '%' OR abstractAuthor LIKE '%' || ? || '%');";
	    Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] {String.valueOf(searchString), String.valueOf(searchString)});

	    // 5 slots: title, author, full URL, id, and the author again.
	    String[][] result = new String[mCursor.getCount()][5];
		
	    //Loop through all Results
	    int i = 0;    
	    if(mCursor.moveToFirst()) {
	        do {

				result[i][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				result[i][2] = myContext.getString(R.string.cmsurl)+mCursor.getString(mCursor.getColumnIndex("internalURL"));
				result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
				result[i][4] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
				i++;
	        } while (mCursor.moveToNext());
	    }

	    //Close dbCursor
	    if (mCursor != null && !mCursor.isClosed()) {
	        mCursor.close();
	    }

	    return result;    	    
	}
	
	
	/** update the page associated with a menu item */
	public void updateMenuItemsPageID(Integer origID,Integer destID)
	{
	    // Repoints every menu item that used origID to destID in a single statement; execSQL
	    // reports no row count, and the write works because openDataBase opens the file
	    // read-write.
	    String MY_QUERY = "UPDATE menuItems SET pageID = "+destID+" WHERE pageID = "+origID+";";
	    myDataBase.execSQL(MY_QUERY);

	}
	
	
	
}
