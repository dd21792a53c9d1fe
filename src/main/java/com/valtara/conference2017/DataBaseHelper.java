/*
 * Reads conference content from a prebuilt SQLite file and hands it to callers as plain String
 * arrays. The constructor records the folder that holds the file, openDataBase opens it read-only
 * into myDataBase, and each getter runs its query through that handle. That makes openDataBase a
 * required first call, and close releases the handle afterwards. Most getters size their result
 * array from the cursor's row count, copy chosen columns in cursor order, close the cursor and
 * return. Others fill a fixed-length array from the first or last matching row. Numeric columns
 * are turned into text, so callers parse them back.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Extends SQLiteOpenHelper, but its getters read through the separately opened myDataBase handle
 * rather than the helper's own database, which is why onCreate and onUpgrade can stay empty.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
 /**
  * Static, so all instances share one path; whichever constructor ran last decides which folder a
  * later openDataBase call on any instance reads from.
  */
 private static String DB_PATH;
 /**
  * Appended directly to DB_PATH with no separator added, so DB_PATH must end with a slash, e.g.
  * "/some/dir/" + "MHL_Content.sqlite".
  */
 private static String DB_NAME = "MHL_Content.sqlite";
 /**
  * Null until openDataBase succeeds; every getter calls rawQuery on it, so calling a getter first
  * throws a NullPointerException.
  */
 private SQLiteDatabase myDataBase;
 private final Context myContext;
 /**
  * Keeps the passed context and the folder that holds the database file.
  */
 public DataBaseHelper(Context context, String DBPath) {
  // Version 1 and a null cursor factory; because the file is opened read-only by path, no schema
  // is created or upgraded through this helper.
  super(context, DB_NAME, null, 1);
  this.myContext = context;
  // Overwrites the shared static path for every instance, not just this one.
  DB_PATH = DBPath; 

 }   
 
/**
  * Opens the database file at DB_PATH + DB_NAME read-only.
  * */

 public void openDataBase() throws SQLException{
  String myPath = DB_PATH + DB_NAME;
  // The two flags are separate bits, so adding them combines them as a bitwise OR would. The open
  // throws SQLiteException if the file is missing at myPath.
  myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS + SQLiteDatabase.OPEN_READONLY);
 }
 @Override
 public synchronized void close() {
  // Guards the case where close runs without openDataBase ever having been called.
  if(myDataBase != null)
   myDataBase.close();
  // Lets the base helper close any database it opened itself, after this class's own handle is
  // closed.
  super.close();
 }
 @Override
 public void onCreate(SQLiteDatabase db) {}
 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

 /// Gets list of all pdf's for specified briefcase page
public String[][] getBriefcase(Integer briefID) {
	 // The window ID is placed straight into the SQL text, so it must be a plain integer; rows
	 // come back in ascending sort order.
	 String MY_QUERY = "SELECT * FROM pdf WHERE windowID = " + briefID
				+ " ORDER BY sort" + " ASC;";
	 
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// One row per cursor row with four text slots. When no PDF matches, getCount is 0, moveToFirst
	// returns false and an empty array comes back.
	String[][] result = new String[mCursor.getCount()][4];
	int i = 0;
	
	  if (mCursor.moveToFirst()) { 
		  do {
				// Column lookups by name rely on the pdf table having title, description, link and
				// sort; getColumnIndex returns -1 for a missing name and the read then fails.
				result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("description"));
				result[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
				// Sort is read as an int and turned into text, so a NULL sort becomes "0" rather
				// than null.
				result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sort")));
				i++;
		  } while (mCursor.moveToNext()); 
		  } 
	  
	  
// The cursor is closed before returning so its window memory is released; the returned array holds
// copies of the strings and does not depend on the cursor.
if (mCursor != null && !mCursor.isClosed()) {
    mCursor.close();
}
	  return result;	
}


 
// Gets all map locations
public String[][] getMaps() {
	 // Reads every map row with no filter, ordered by its sort column.
	 String MY_QUERY = "SELECT * FROM map" +  " ORDER BY sort" +  " ASC;";
	 
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][4];
	int i = 0;
	
	  if (mCursor.moveToFirst()) { 
		  do {
				result[i][0] = mCursor.getString(mCursor.getColumnIndex("subtitle"));
				result[i][1] = mCursor.getString(mCursor.getColumnIndex("title"));
				// Slot 2 holds longitude and slot 3 latitude, the reverse of getCoordActivityAll;
				// a NULL coordinate reads as 0.0 and becomes "0.0".
				result[i][2] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("longi")));
				result[i][3] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("lat")));
				i++;
		  } while (mCursor.moveToNext()); 
		  } 
if (mCursor != null && !mCursor.isClosed()) {
    mCursor.close();
}
	  return result;	
}









//Gets list of all special offers
public String[][] getSpecialOffers(String specialOffer, Integer appID) {

	// Walks pages to their sections and then to each section's text, matching the page by title
	// and app. The title is bound through the placeholder while appID is concatenated. Text from
	// every section of the page is ordered together by sectionText.sort.
	String MY_QUERY = "SELECT a.pageID, b.title, c.text"
			+ " FROM pages a"
				+ " INNER JOIN pageSections b ON a.pageID = b.pageID"
				+ " JOIN sectionText c ON b.sectionID = c.sectionID" 
			+ " WHERE a.title= ?"
			+ " " 	+ "AND a.appID= " + appID + " ORDER BY c.sort" + " ASC";
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(specialOffer) });
	// Each row holds section title, text and page ID in that order; one page with three text rows
	// gives a 3x3 array.
	String[][] result = new String[mCursor.getCount()][3];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("text"));
			// pageID is read with getString, so it comes back as the stored text (or null) rather
			// than through an int conversion.
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("pageID"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}

//Gets titles of the child menu items under the passed parent
public String[][] getNotifications(Integer briefID) {

	// Selects child rows by parent ID and keeps only their titles, in sortOrder.
	String MY_QUERY = "SELECT * FROM menuItems"
			+ " WHERE parentMenuItemID = " + briefID
			
			+ " ORDER BY sortOrder" + " ASC;";
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// Each row is a one-element array, so callers index result[k][0].
	String[][] result = new String[mCursor.getCount()][1];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}





//Gets Main Menu page listing
public String[][] getMenu(Integer menuIndicator, Integer appID) {

	// Keeps top-level items only (parentMenuItemID 0) for the given menu and app, and drops any
	// whose title contains the phrase "not showing"; LIKE with % on both sides matches it anywhere
	// in the title.
	String MY_QUERY = "SELECT title, pageID, menuItemID, type, sponsorScreen, listingPhoto FROM menuItems "
			+ "WHERE menuID=" + menuIndicator + " AND parentMenuItemID "
			+ " = 0 AND appID= " + appID
			+ " AND title NOT LIKE '%not showing%'"
			+ " ORDER BY sortOrder" + " ASC;";
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// Seven slots per item: title, pageID, menuItemID, type, sponsorScreen, then listingPhoto
	// twice.
	String[][] result = new String[mCursor.getCount()][7];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][1] = Integer.toString(mCursor.getInt(mCursor
					.getColumnIndex("pageID")));
			result[i][2] = Integer.toString(mCursor.getInt(mCursor
					.getColumnIndex("menuItemID")));
			// type and sponsorScreen pass through getInt, so NULL values appear as "0".
			result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("type")));
			result[i][4] = Integer.toString(mCursor.getInt(mCursor
					.getColumnIndex("sponsorScreen")));
			result[i][5] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			// Slot 6 repeats the listingPhoto value already stored in slot 5.
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));

			i++;

		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets Exhibition Screen text; only the first row is filled in
public String[][] getInfoText(Integer menuIndicator, Integer appID) {

	// Pairs each section title with its text for one section ID; the appID parameter does not
	// enter the query.
	String MY_QUERY = "SELECT a.title, b.text FROM pageSections a"
			+ " INNER JOIN sectionText b ON a.sectionID = b.sectionID" 
			+ " WHERE a.sectionID = "
			+ menuIndicator + ";";
	int i = 0;
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// Sized to the full row count, but only row 0 is written, so with three matches rows 1 and 2
	// stay as {null, null}; with no match the array is empty.
	String[][] result = new String[mCursor.getCount()][2];
	
	if (mCursor.moveToFirst()) {
			
		result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
		result[i][1] = mCursor.getString(mCursor.getColumnIndex("text"));
		i++;

	}
	// skips the remaining rows
	while (mCursor.moveToNext());
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets all BackGround images
public String[] getBackgroundImages() {

	// Fixed section ID -2002; the result has one filename per matching image row, in whatever
	// order SQLite returns them.
	String MY_QUERY = "SELECT * FROM sectionImages WHERE sectionID  = -2002;";
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[] result = new String[mCursor.getCount()];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i] = mCursor.getString(mCursor.getColumnIndex("filename"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
	
}


//Gets first name and surname for the passed chat ID
public String[] getName(String chatID) {

	String MY_QUERY = "SELECT * FROM businesscard WHERE chatID = ?;";				
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(chatID) });
	
	// Fixed at two slots whatever the row count. Each matching row overwrites them, so with
	// duplicate chat IDs the last row wins. With no match both slots stay null.
	String[] result = new String[2];
	int i = 0;
	
	if (mCursor.moveToFirst()) {
		do {
			
			result[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
			result[1] = mCursor.getString(mCursor.getColumnIndex("surname"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}




//FREE SEARCH EXHIBITOR LIST - Get List
public String[][] getSearchResult(String search) {

	// Joins section text and menu items onto pageSections, keeps pages whose text or title
	// contains the search term and whose menu item sits under parent 18697. DISTINCT removes
	// repeats of the same title and page pair that come from several text rows.
	String MY_QUERY = "SELECT DISTINCT a.title, a.pageID FROM pageSections a "
			
			+ "INNER JOIN sectionText b INNER JOIN menuItems c " 
			+ " ON a.sectionID = b.sectionID "
			+ " AND a.pageID = c.pageID "
			+ " WHERE " + "(upper(b.text) LIKE upper(?)"
			+ " OR upper(a.title) LIKE upper(?))" + " AND c.parentMenuItemID = 18697 ORDER BY c.title ASC;";

	// The term is wrapped in % so it matches anywhere, e.g. "bio" becomes "%bio%"; any % or _
	// typed by the user also acts as a wildcard. The same pattern fills both placeholders.
	String pattern = "%" + search + "%";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { pattern, pattern });
	String[][] result = new String[mCursor.getCount()][4];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			// Slots 0, 1 and 3 all carry the title and slot 2 the page ID, so the row has the same
			// four-slot shape as other listing results.
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("pageID"));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("title"));
			i++;

		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets the reward card matching the passed answer and reward ID
public String[] getReward(String keyword, Integer rewardID) {

	// The answer text is bound while rewardID is concatenated as a number.
	String MY_QUERY = "SELECT * FROM RewardCard WHERE Answer"
			+ " = ? AND rewardID = " + rewardID + " ;";
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(keyword) });
	// Three slots: question, answer, reward ID. Every matching row overwrites them, leaving the
	// last row's values, or nulls if nothing matched.
	String[] result = new String[3];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			
			result[0] = mCursor.getString(mCursor.getColumnIndex("Question"));
			result[1] = mCursor.getString(mCursor.getColumnIndex("Answer"));
			result[2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("rewardID")));
			
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets all reward cards
public String[][] getRewards() {
	
	String MY_QUERY = "SELECT * FROM RewardCard ORDER BY rewardID ASC;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// Four slots per card; slots 1 and 2 both hold the Answer, and slot 3 the numeric reward ID as
	// text.
	String[][] result = new String[mCursor.getCount()][4];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("Question"));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("Answer"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("Answer"));
			result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("rewardID")));
			i++;

		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}



//Gets all sessions of the passed person
public String[][] getSessionsEF(Integer pageID) {

	// Links a person to sessions through EF_persons_sessions and returns every column of each
	// joined CMS_SESSIONS row.
	String MY_QUERY = "SELECT b.*, a.sessionID FROM EF_persons_sessions a"
			+ " INNER JOIN CMS_SESSIONS b ON a.sessionID = b.sessionID"
			+ " WHERE a.personID = " + pageID + " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][5];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			// Slot 1 is filled before slot 0; the order of assignment has no effect, each row ends
			// as name, ID, day, start, end.
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sessionID")));
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("sessionName"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("sessionDay"));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("sessionStart"));
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("sessionEnd"));
			
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets all events ordered by date
public String[][] getEvents() {

	// Sorting is on the stored eventdate value, so the order is text order unless the column holds
	// numbers.
	String MY_QUERY = "SELECT * FROM Events ORDER BY eventdate" + " ASC;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][6];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("event"));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("eventdate"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("eventlink"));
			result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("eventID")));
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("startdate"));
			// Reads the column named endate as it stands in the table; a missing column makes
			// getColumnIndex return -1.
			result[i][5] = mCursor.getString(mCursor.getColumnIndex("endate"));
			i++;

		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}



//Gets speakers under the passed parent whose title matches the search, ordered by surname
public String[][] getSpeakerSurnameListing(Integer parentID, String search) {

	// Filters on title containing the search text, then orders by surname and, among equal
	// surnames, by firstname.
	String MY_QUERY = "SELECT * FROM menuItems"
			+ " WHERE parentMenuItemID = " + parentID	+ " AND title LIKE ?"
			+ " ORDER BY surname, firstname" + " ASC;";
	// Wraps the search text in % for a contains match, e.g. "an" matches "Hanson" and "Ann".
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { "%" + search + "%" });
	// Nine slots per item, in the order pageID, surname, firstname, title, titleInfo, type,
	// listingPhoto, menuItemID, pdf.
	String[][] result = new String[mCursor.getCount()][9];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("firstname"));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("titleInfo"));
			result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("type")));
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
			result[i][8] = mCursor.getString(mCursor.getColumnIndex("pdf"));
			
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}



//Gets speakers under the passed parent, ordered by surname
public String[][] getSpeakerSurnameListing(Integer parentID) {

	// Same columns and surname ordering as the searching overload, without the title filter.
	String MY_QUERY = "SELECT * FROM menuItems"
			+ " WHERE parentMenuItemID = " + parentID	
			+ " ORDER BY surname, firstname" + " ASC;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][9];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("firstname"));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("titleInfo"));
			result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("type")));
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
			result[i][8] = mCursor.getString(mCursor.getColumnIndex("pdf"));
			
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets items under the passed parent whose title matches the search, in sort order
public String[][] getSpeakerListing(Integer parentID, String search) {

	// Orders by sortOrder first; items with equal sortOrder fall back to title order.
	String MY_QUERY = "SELECT * FROM menuItems"
			+ " WHERE parentMenuItemID = " + parentID	+ " AND title LIKE ?"
			+ " ORDER BY sortOrder, title" + " ASC;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { "%" + search + "%" });
	String[][] result = new String[mCursor.getCount()][9];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("title"));
			// Slots 1 to 3 all hold the title here, where the surname listing puts surname,
			// firstname and title.
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("titleInfo"));
			result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("type")));
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
			result[i][8] = mCursor.getString(mCursor.getColumnIndex("pdf"));
			
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}



//Gets items under the passed parent, in sort order
public String[][] getSpeakerListing(Integer parentID) {

	// Same result shape as the searching overload, listing every child of the parent.
	String MY_QUERY = "SELECT * FROM menuItems"
			+ " WHERE parentMenuItemID = " + parentID	
			+ " ORDER BY sortOrder, title" + " ASC;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][9];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("titleInfo"));
			result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("type")));
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
			result[i][8] = mCursor.getString(mCursor.getColumnIndex("pdf"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


/**
 * Lists every person in EF_Persons sorted by last then first name; the menuIndicator argument is
 * not part of the query.
 */
public String[][] getEFSpeakerChildList(Integer menuIndicator) {

	String MY_QUERY = "SELECT * FROM EF_Persons ORDER BY lastname, firstname" + " ASC;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][6];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			// Builds "first last" with one space; a NULL name part is concatenated as the text
			// "null".
			result[i][0] =  mCursor.getString(mCursor.getColumnIndex("firstName"))+" "+mCursor.getString(mCursor.getColumnIndex("lastName"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("personID")));
			// Slots 1 and 5 both carry the person ID; slot 3 and slot 4 both carry the title.
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("personID")));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


/**
 * Sessions under one parent ID, ordered by their Start column.
 */
public String[][] getEFChildList(Integer menuIndicator) {
	
	String MY_QUERY = "SELECT * FROM CMS_SESSIONS WHERE CMS_ParentID =" + menuIndicator + " ORDER BY Start ASC;";
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][6];
	int i = 0;
	
	  if (mCursor.moveToFirst()) { 
		  do {

			// Each row ends as Session name, sessionID, Start, End, Location, parentMenuID; slots
			// 1 and 5 are assigned out of index order.
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("Session"));
			
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("Start"));
			
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("End"));
			
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("Location"));
			
			result[i][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("parentMenuID")));
			
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sessionID")));
			
			i++;
		  } while (mCursor.moveToNext()); 
		  } 
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
return result;
}
/**
 * Looks up one business card by its numeric bcID and returns eight slots.
 */
public String[] getChatContact(Integer contactID) {

	String MY_QUERY = "SELECT * FROM businesscard WHERE bcID = " + contactID + ";";
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	int i = 0;
	
	// Fixed size of eight; if several rows share the bcID the last one's values remain, and if
	// none match every slot is null.
	String[] result = new String[8];
	
	if (mCursor.moveToFirst()) {
		do {
			result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
			result[1] = mCursor.getString(mCursor.getColumnIndex("firstname"));
			result[2] = mCursor.getString(mCursor.getColumnIndex("surname"));
			result[3] = mCursor.getString(mCursor.getColumnIndex("Country"));
			result[4] = mCursor.getString(mCursor.getColumnIndex("Category"));
			result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
			result[6] = mCursor.getString(mCursor.getColumnIndex("image"));
			result[7] = mCursor.getString(mCursor.getColumnIndex("chatID"));

			i++;

		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}

//Gets all displayed chat business-card contacts
public String[][] getChatContacts() {

	// Only cards with ChatDisplay equal to 0 are listed, sorted by surname.
	String MY_QUERY = "SELECT * FROM businesscard WHERE ChatDisplay = 0" + " ORDER BY" + " surname ASC;"; 
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][10];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("firstname"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("Country"));
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("Category"));
			result[i][5] = mCursor.getString(mCursor.getColumnIndex("email"));
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("image"));
			result[i][7] = mCursor.getString(mCursor.getColumnIndex("chatID"));
			// logged and delegateID pass through getInt, so NULL becomes "0".
			result[i][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("logged")));
			result[i][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("delegateID")));

			i++;

		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}

//Gets displayed chat contacts whose surname, first name or category matches the search
public String[][] getChatContacts(String delegatename) {

	// The same contains pattern is bound to all three placeholders, so a card matches when its
	// surname, Category or firstname contains the text.
	String MY_QUERY = "SELECT * FROM businesscard WHERE (surname LIKE ?"
			+ " OR Category LIKE ? OR "
			+ "firstname LIKE ? ) AND ChatDisplay = 0"
			+ " ORDER BY" + " surname ASC;"; 
	String pattern = "%" + delegatename + "%";
	// Three copies of the pattern, one per placeholder, in the order surname, Category, firstname.
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { pattern, pattern, pattern });
	String[][] result = new String[mCursor.getCount()][10];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("firstname"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("Country"));
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("Category"));
			result[i][5] = mCursor.getString(mCursor.getColumnIndex("email"));
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("image"));
			result[i][7] = mCursor.getString(mCursor.getColumnIndex("chatID"));
			result[i][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("logged")));
			result[i][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("delegateID")));
			
			i++;

		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets logged status for individual ID passed down
public Integer getLogged(Integer bcID) {
	
	// The ID is concatenated as a number into the SQL text.
	String MY_QUERY = "SELECT * FROM businesscard WHERE bcID = " + bcID + ";";
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// Starts at 0, so an unknown bcID returns 0, the same value as a logged column holding 0 or
	// NULL.
	Integer result = 0;

	if (mCursor.moveToFirst()) {
		do {
			// Each row overwrites the result; with duplicate IDs the last row's value is returned.
			result = mCursor.getInt(mCursor.getColumnIndex("logged"));
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}



//Gets all apps in db
public String[][] getApps() {

	// Every row of apps, in table order.
	String MY_QUERY = "SELECT * FROM apps;";
	
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][4];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("appName"));
			result[i][1] = mCursor.getString(mCursor.getColumnIndex("twitter"));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("survey"));
			// appID is read with getString, so it keeps its stored form rather than passing
			// through an int conversion.
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("appID"));
			i++;

		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}




//Gets the personal agenda entry IDs of the passed user
public String[] getPersonalAgenda(Integer inID) {

	// The ID is wrapped in single quotes, so it is compared as the text form of the number, e.g.
	// 42 becomes '42'.
	String MY_QUERY = "SELECT * FROM personalAgenda WHERE userID = '" + inID + "';";					
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	
	// One agendaID per matching row; an unknown user gives an empty array.
	String[] result = new String[mCursor.getCount()];
	int i = 0;
	
	if (mCursor.moveToFirst()) {
		do {
			
			result[i] = mCursor.getString(mCursor.getColumnIndex("agendaID")); 
		
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}




//Gets the welcome texts and links from the first app row
public String[] getWelcomeText() {

	// Reads all apps rows but uses only the first.
	String MY_QUERY = "SELECT * FROM apps;";					
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	
	// Fourteen slots; if the apps table is empty they all stay null.
	String[] result = new String[14];
	
	if (mCursor.moveToFirst()) {
			
		result[0] = mCursor.getString(mCursor.getColumnIndex("welcome"));
		result[1] = mCursor.getString(mCursor.getColumnIndex("twitter"));
		result[2] = mCursor.getString(mCursor.getColumnIndex("facebook"));
		result[3] = mCursor.getString(mCursor.getColumnIndex("linkedIn"));
		result[4] = mCursor.getString(mCursor.getColumnIndex("survey"));
		result[5] = mCursor.getString(mCursor.getColumnIndex("activationMessage"));
		result[6] = mCursor.getString(mCursor.getColumnIndex("welcomeNR"));
		result[7] = mCursor.getString(mCursor.getColumnIndex("exhibitionMap"));
		result[8] = mCursor.getString(mCursor.getColumnIndex("greetingNR"));
		result[9] = mCursor.getString(mCursor.getColumnIndex("greeting"));
		// Slot 10 repeats the survey value already in slot 4.
		result[10] = mCursor.getString(mCursor.getColumnIndex("survey"));
		result[11] = mCursor.getString(mCursor.getColumnIndex("tweet"));
		result[12] = mCursor.getString(mCursor.getColumnIndex("chatHeader"));
		result[13] = mCursor.getString(mCursor.getColumnIndex("rewardHeader"));
					
	}
	// skips the remaining rows
	while (mCursor.moveToNext());
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets the business card ID for the passed email
public String[] getID(String inEmail) {

	// Selects only bcID for rows whose email equals the bound argument.
	String MY_QUERY = "SELECT bcID FROM businesscard WHERE email = ?;";					
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(inEmail) });
	
	// One slot holding the first matching bcID as text, or null if the email is unknown.
	String[] result = new String[1];
	int i = 0;
	
	if (mCursor.moveToFirst()) {
			
		result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));

		i++;
	}
	// skips the remaining rows
	while (mCursor.moveToNext());
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets the member details for the passed login
public String[] getMemberID(String inEmail) {

	// Matches on the login column, although the parameter is named inEmail.
	String MY_QUERY = "SELECT * FROM businesscard WHERE login = ?;";					
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(inEmail) });
	
	// Ten slots from the first matching card; all null when the login is not found.
	String[] result = new String[10];
	int i = 0;
	
	if (mCursor.moveToFirst()) {
			
		result[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
		result[1] = mCursor.getString(mCursor.getColumnIndex("surname"));
		result[2] = mCursor.getString(mCursor.getColumnIndex("email"));
		// bcID and delegateID pass through getInt, so a NULL becomes "0"; the other slots keep
		// NULL as null.
		result[3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
		result[4] = mCursor.getString(mCursor.getColumnIndex("chatID"));
		result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
		// logged is read with getString, so it keeps its stored text form rather than the int
		// conversion used in getChatContacts.
		result[6] = mCursor.getString(mCursor.getColumnIndex("logged"));
		result[7] = mCursor.getString(mCursor.getColumnIndex("comment"));
		result[8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("delegateID"))); 
		// Slot 5 repeats the email already in slot 2.
		result[9] = mCursor.getString(mCursor.getColumnIndex("token"));
		i++;
	}
	// skips the remaining rows
	while (mCursor.moveToNext());
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}

//Gets the registered user for the passed email
	public String[] getRegisteredUser(String userEmail) {

	// Exact, case-sensitive match on email through the bound argument.
	String MY_QUERY = "SELECT * FROM registeredUser WHERE email = ?;";					
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(userEmail) });
	
	// Three slots: color, name, email from the first match only, or all null.
	String[] result = new String[3];
	
	if (mCursor.moveToFirst()) {
			
		result[0] = mCursor.getString(mCursor.getColumnIndex("color"));
		result[1] = mCursor.getString(mCursor.getColumnIndex("name"));
		result[2] = mCursor.getString(mCursor.getColumnIndex("email"));
			
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}






//Gets the speakers of the passed abstract
public String[][] getSpeakersAbstract(Integer pageID) {

	// Joins each speaker ID linked to the abstract with the pageSections row whose pageID equals
	// that speaker ID, giving the speaker's title.
	String MY_QUERY = "SELECT b.title, a.speakerID"
			+ " FROM SpeakerAbstract a" 
			+ " INNER JOIN pageSections b ON a.speakerID = b.pageID"
			+ " WHERE a.abstractID = " + pageID + " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][2];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			// Each row holds the title in slot 0 and the speaker ID in slot 1.
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("speakerID")));
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets the page titles linked to the passed speaker
public String[][] getSpeakersPage(Integer pageID) {

	// Joins on the linked page ID, so titles are of the speaker's pages; slot 1 in every row holds
	// the same speakerID, the one passed in.
	String MY_QUERY = "SELECT b.title, a.speakerID"
			+ " FROM SpeakerPages a" 
			+ " INNER JOIN pageSections b ON a.pageID = b.pageID"
			+ " WHERE a.speakerID = " + pageID + " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][2];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("speakerID")));
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets the speakers of the passed page
public String[][] getSpeakers(Integer pageID) {

	// Matches links by page and joins on speakerID, so each row gives a speaker's page title and
	// that speaker's ID.
	String MY_QUERY = "SELECT b.title, a.speakerID"
			+ " FROM SpeakerPages a" 
			+ " INNER JOIN pageSections b ON a.speakerID = b.pageID"
			+ " WHERE a.pageID = " + pageID + " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][2];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("speakerID")));
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}




//Gets the abstract IDs listed for the passed page
public String[] getAbstractIDs(Integer pageID) {

	// Every abstractListing row for the page.
	String MY_QUERY = "SELECT * FROM abstractListing WHERE pageID = "
			+ pageID
			+ " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[] result = new String[mCursor.getCount()];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			// abstractID is read as an int, so a NULL appears as "0".
			result[i] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
			i++;

		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}






//Gets the session pages that list the passed abstract
public String[][] getSessionsAbstract(Integer pageID) {

	// Finds each page listing the abstract and returns that page's title and ID.
	String MY_QUERY = "SELECT b.title, a.pageID"
			+ " FROM abstractListing a"
			+ " INNER JOIN pageSections b ON a.pageID = b.pageID"
			+ " WHERE a.abstractID = " + pageID + " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][2];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}



//Gets the session pages of the passed speaker
public String[][] getSessions(Integer pageID) {

	// Same join as getSpeakersPage, but slot 1 holds each page's own ID instead of the speaker ID.
	String MY_QUERY = "SELECT b.title, a.pageID"
			+ " FROM SpeakerPages a" 
			+ " INNER JOIN pageSections b ON a.pageID = b.pageID"
			+ " WHERE a.speakerID = " + pageID + " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][2];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}




//Gets the speaker page titles linked to the passed page
public String[][] getSessionsPage(Integer pageID) {

	// Joins on speakerID, so titles are speakers'; slot 1 in every row holds the page ID that was
	// passed in.
	String MY_QUERY = "SELECT b.title, a.pageID"
			+ " FROM SpeakerPages a" 
			+ " INNER JOIN pageSections b ON a.speakerID = b.pageID"
			+ " WHERE a.pageID = " + pageID + " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][2];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}




//Gets the first speaker ID linked to the passed page
public String[] getSpeakerIDs(Integer pageID) {

	// Selects every link row for the page, but only the first is used.
	String MY_QUERY = "SELECT * FROM SpeakerPages WHERE pageID = "
			+ pageID
			+ " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// One slot; null when the page has no linked speaker.
	String[] result = new String[1];

	if (mCursor.moveToFirst()) {
		result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("speakerID")));
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets Session details for passed down ID
public String[][] getSession(Integer menuIndicator) {

	// The session ID is concatenated as a number.
	String MY_QUERY = "SELECT * FROM CMS_SESSIONS WHERE sessionID ="
			+ menuIndicator + " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result;
	int i = 0;

	if (mCursor.moveToFirst()) {
		
		// The array is created only after a row is found so that the else branch can build its own
		// one-row result instead.
		result = new String[mCursor.getCount()][15];
		do {
			// Fifteen slots per session row: summary, ID, day, name, notes, feedback and abstract
			// links, abstractID, KeypadVoting, Question, www, start, end, locationName, Weekday.
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("sessionSummary"));
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sessionID")));
			result[i][2] = mCursor.getString(mCursor.getColumnIndex("sessionDay"));
			
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("sessionName"));
		
			result[i][4] = mCursor.getString(mCursor.getColumnIndex("notes"));
			
			result[i][5] = mCursor.getString(mCursor.getColumnIndex("feedbackLink"));
			
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("abstractLink"));
			
			result[i][7] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
			
			result[i][8] = mCursor.getString(mCursor.getColumnIndex("KeypadVoting"));
			
			result[i][9] = mCursor.getString(mCursor.getColumnIndex("Question"));
			
			result[i][10] = mCursor.getString(mCursor.getColumnIndex("www"));
			
			result[i][11] = mCursor.getString(mCursor.getColumnIndex("sessionStart"));
			result[i][12] = mCursor.getString(mCursor.getColumnIndex("sessionEnd"));
			
			result[i][13] = mCursor.getString(mCursor.getColumnIndex("locationName"));
			
			result[i][14] = mCursor.getString(mCursor.getColumnIndex("Weekday"));
			
			i++;
		} while (mCursor.moveToNext());
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
	} else {
		// no session found: fall back to a placeholder built from the page
		String FALLBACK_QUERY = "SELECT * FROM pageSections a INNER JOIN sectionText b ON a.sectionID = b.sectionID WHERE a.pageID="
			+ menuIndicator + " ORDER BY b.sort ASC";
		
		
		// Looks for the page with the same ID as the requested session, reading its first section
		// row in text sort order.
		Cursor mCursor2 = myDataBase.rawQuery(FALLBACK_QUERY, null);
		// Always one row; if the page lookup also finds nothing, all fifteen slots stay null.
		result = new String[1][15];
		if (mCursor2.moveToFirst()) {
			
			// The summary slot gets placeholder text, and slot 2 holds the sectionID where a real
			// session has its day.
			result[0][0] = "coming soon";
		
			result[0][1] = Integer.toString(mCursor2.getInt(mCursor2
					.getColumnIndex("pageID")));
			result[0][2] = Integer.toString(mCursor2.getInt(mCursor2
					.getColumnIndex("sectionID")));
			result[0][3] = mCursor2.getString(mCursor2.getColumnIndex("title"));

			// i is still 0 here, so these writes fill row 0; "off", "none" and "0" stand in for
			// the missing session settings. Slots 11 to 14 are left null.
			result[i][4] = "off";

			result[i][5] = "off";

			result[i][6] = "none";

			result[i][7] = "0";

			result[i][8] = "off";

			result[i][9] = "off";

			result[i][10] = "off";

		}
		if (mCursor2 != null && !mCursor2.isClosed()) {
			mCursor2.close();
		}

	}
	return result;
}



//Gets speaker details for the passed person ID
public String[][] getSpeakerCMS(Integer personID) {

	// DISTINCT drops fully identical rows; the row count still sizes the array.
	String MY_QUERY = "SELECT DISTINCT * FROM EF_Persons WHERE personID = " + personID + ";";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// Seventeen slots per row, but only row 0 is written; a missing person gives a zero-length
	// array and more than one distinct row leaves the later rows null.
	String[][] result = new String[mCursor.getCount()][17];

	if (mCursor.moveToFirst()) {
		// personID passes through getInt, so a NULL reads "0"; the other slots keep NULL as null.
		result[0][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("personID")));
		result[0][1] = mCursor.getString(mCursor.getColumnIndex("email"));
		result[0][2] = mCursor.getString(mCursor.getColumnIndex("firstName"));
		
		result[0][3] = mCursor.getString(mCursor.getColumnIndex("lastName"));
	
		result[0][4] = mCursor.getString(mCursor.getColumnIndex("notes"));
		
		result[0][5] = mCursor.getString(mCursor.getColumnIndex("feedbackLink"));
		
		result[0][6] = mCursor.getString(mCursor.getColumnIndex("abstractLink"));
		
		result[0][7] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
		
		result[0][8] = mCursor.getString(mCursor.getColumnIndex("KeypadVoting"));
		
		result[0][9] = mCursor.getString(mCursor.getColumnIndex("Question"));
		
		result[0][10] = mCursor.getString(mCursor.getColumnIndex("appointment"));
		
		result[0][11] = mCursor.getString(mCursor.getColumnIndex("title"));
		
		result[0][12] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
		
		result[0][13] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
		result[0][14] = mCursor.getString(mCursor.getColumnIndex("bio"));
		
		result[0][15] = mCursor.getString(mCursor.getColumnIndex("image"));
		result[0][16] = mCursor.getString(mCursor.getColumnIndex("featured"));
		
	} 
	
	// skips the remaining rows
	while (mCursor.moveToNext());
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


//Gets the first page ID linked to the passed speaker
public String[] getSessionIDs(Integer pageID) {

	// Reads links by speaker; only the first row's pageID is kept.
	String MY_QUERY = "SELECT * FROM SpeakerPages WHERE speakerID = "
			+ pageID
			+ " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// One slot; null if the speaker has no linked page.
	String[] result = new String[1];

	if (mCursor.moveToFirst()) {
		result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}

//Gets the agenda entry for the passed page
public String[] getAgenda(Integer pageID) {

	// Reads the agenda row for a page; with several rows only the first is used.
	String MY_QUERY = "SELECT * FROM agenda WHERE pageID = "
			+ pageID
			+ " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// Eleven slots; when no agenda row exists they all stay null.
	String[] result = new String[11];
	

	if (mCursor.moveToFirst()) {
			result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[1] = mCursor.getString(mCursor.getColumnIndex("endtime"));
			
			result[2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
			
			result[3] = mCursor.getString(mCursor.getColumnIndex("date"));
		
			result[4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
			
			result[5] = mCursor.getString(mCursor.getColumnIndex("title"));
			
			// xvalue and yvalue pass through getInt, so NULL coordinates read as "0".
			result[6] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("xvalue")));
			
			result[7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("yvalue")));
			
			result[8] = mCursor.getString(mCursor.getColumnIndex("floorplan"));
			
			result[9] = mCursor.getString(mCursor.getColumnIndex("ThumbCount"));
			
			result[10] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("exhibition")));
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


/**
 * Children of a menu item sorted by surname, then firstname.
 */
public String[][] getSpeakerChildList(Integer menuIndicator) {

	String MY_QUERY = "SELECT * FROM menuItems WHERE parentMenuItemID="
			+ menuIndicator + " ORDER BY surname, firstname" + " ASC;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][8];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			// Formats the label as "surname, firstname"; a NULL part is concatenated as "null".
			result[i][0] =  mCursor.getString(mCursor.getColumnIndex("surname"))+", "+mCursor.getString(mCursor.getColumnIndex("firstname"));
			
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			
			result[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
			
			// Slots 3, 5 and 6 all hold listingPhoto; slot 4 holds sponsorScreen and slot 7 type.
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			
			result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sponsorScreen")));
			
			result[i][5] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			
			result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("type")));
			
			
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}


	/**
	 * Children of a menu item ordered by sortOrder, then title.
	 */
	public String[][] getChildList(Integer menuIndicator) {

	String MY_QUERY = "SELECT * FROM menuItems WHERE parentMenuItemID=" + menuIndicator + " ORDER BY sortOrder, title" + " ASC;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result = new String[mCursor.getCount()][9];
	int i = 0;

	if (mCursor.moveToFirst()) {
		do {
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sponsorScreen")));
			// Slots 5 and 6 repeat listingPhoto from slot 3; slot 8 adds the pdf column.
			result[i][5] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			result[i][6] = mCursor.getString(mCursor.getColumnIndex("listingPhoto"));
			result[i][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("type")));
			result[i][8] = mCursor.getString(mCursor.getColumnIndex("pdf"));
			i++;
		} while (mCursor.moveToNext());
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}








//Gets all activites or selected activity for Map
	public String[][] getCoordActivityAll(String activity) {

		// The argument is placed into the SQL as a column name, e.g. "isBar" gives WHERE isBar=1,
		// so it must name an existing pageMeta column.
		String MY_QUERY = "SELECT lat, long, mapTitle, mapSubTitle  FROM pageMeta WHERE " + activity + "=1;";
			
			Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
		String[][] result = new String[mCursor.getCount()][4];
			int i = 0;

		if (mCursor.moveToFirst()) {
			do {
				// Slot 0 is latitude and slot 1 longitude; NULL coordinates read as 0.0.
				result[i][0] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("lat")));
				result[i][1] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("long")));
				result[i][2] = mCursor.getString(mCursor.getColumnIndex("mapTitle"));
				result[i][3] = mCursor.getString(mCursor.getColumnIndex("mapSubTitle"));
				i++;
			} while (mCursor.moveToNext());
		}
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
			return result;
	}


		//Gets map and contact metadata for the passed page
public String[] getMetaData(Integer menuIndicator) {

	// The page ID is concatenated into the query; only the first pageMeta row is used.
	String MY_QUERY = "SELECT * FROM pageMeta b WHERE pageID="
			+ menuIndicator + " ;";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	// Thirteen slots; they stay null when the page has no metadata.
	String[] result = new String[13];
	

	if (mCursor.moveToFirst()) {
			// Read through getFloat, so coordinates keep only about seven significant digits
			// before becoming text.
			result[0] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("lat")));
			result[1] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("long")));
			result[2] = mCursor.getString(mCursor.getColumnIndex("phone"));
			result[3] = mCursor.getString(mCursor.getColumnIndex("email"));
			result[4] = mCursor.getString(mCursor.getColumnIndex("mapTitle"));
			result[5] = mCursor.getString(mCursor.getColumnIndex("isBar"));
			result[6] = mCursor.getString(mCursor.getColumnIndex("isRestaurant"));
			result[7] = mCursor.getString(mCursor.getColumnIndex("isActivity"));
			result[8] = mCursor.getString(mCursor.getColumnIndex("isTravel"));
			result[9] = mCursor.getString(mCursor.getColumnIndex("isEntertainment"));
			result[10] = mCursor.getString(mCursor.getColumnIndex("isMedical"));
			result[11] = mCursor.getString(mCursor.getColumnIndex("isShop"));
			result[12] = mCursor.getString(mCursor.getColumnIndex("mapSubTitle"));
	}
	if (mCursor != null && !mCursor.isClosed()) {
		mCursor.close();
	}
	return result;
}

		//Gets page text sections for the passed page
public String[][] getPageText(Integer menuIndicator) {

	// Joins the page's sections to their text rows, ordering every text row by sectionText.sort.
	String MY_QUERY = "SELECT * FROM pageSections a INNER JOIN sectionText b ON a.sectionID = b.sectionID WHERE pageID="
			+ menuIndicator + " ORDER BY b.sort ASC";
	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	String[][] result;
	int i = 0;

	if (mCursor.moveToFirst()) {
		// Seventeen slots per row; slots 12 to 15 are never written and stay null.
		result = new String[mCursor.getCount()][17];

		do {
			result[i][0] = mCursor.getString(mCursor.getColumnIndex("text"));
			result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
			result[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sectionID")));
			
			result[i][3] = mCursor.getString(mCursor.getColumnIndex("title"));


			result[i][4] = mCursor.getString(mCursor.getColumnIndex("notes"));

			result[i][5] = mCursor.getString(mCursor.getColumnIndex("feedbackLink"));

			result[i][6] = mCursor.getString(mCursor.getColumnIndex("abstractLink"));

			result[i][7] = mCursor.getString(mCursor.getColumnIndex("abstractID"));

			result[i][8] = mCursor.getString(mCursor.getColumnIndex("KeypadVoting"));

			result[i][9] = mCursor.getString(mCursor.getColumnIndex("Question"));

			result[i][10] = mCursor.getString(mCursor.getColumnIndex("tweet"));

			result[i][11] = mCursor.getString(mCursor.getColumnIndex("www"));
			result[i][16] = "0"; // no session booking, as in the other databases' pages
			i++;

		} while (mCursor.moveToNext());
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
	} else {
		// no text found: fall back to a placeholder built from the page
		String FALLBACK_QUERY = "SELECT * FROM pageSections a WHERE a.pageID="
			+ menuIndicator; // the page's sections, which have no text
		
		
		// Looks for any section of the page without requiring text rows, so a page with no text
		// still yields a title.
		Cursor mCursor2 = myDataBase.rawQuery(FALLBACK_QUERY, null);
		// Always one row; if the page has no sections either, all slots stay null.
		result = new String[1][17];
		if (mCursor2.moveToFirst()) {
			
			// Slot 0 holds placeholder text in place of section text.
			result[0][0] = "coming soon";
		
			result[0][1] = Integer.toString(mCursor2.getInt(mCursor2
					.getColumnIndex("pageID")));
			result[0][2] = Integer.toString(mCursor2.getInt(mCursor2
					.getColumnIndex("sectionID")));
			result[0][3] = mCursor2.getString(mCursor2.getColumnIndex("title"));

			// i is still 0, so these fill row 0; slots 4 to 11 get "off", "none" or "0" and slot
			// 16 matches the main branch's "0".
			result[i][4] = "off";

			result[i][5] = "off";

			result[i][6] = "none";

			result[i][7] = "0";

			result[i][8] = "off";

			result[i][9] = "off";

			result[i][10] = "off";

			result[i][11] = "off";
			result[i][16] = "0";

		}
		if (mCursor2 != null && !mCursor2.isClosed()) {
			mCursor2.close();
		}

	}
	return result;
}
		/**
		 * Abstracts whose firstname equals the argument exactly, as title, surname, link and ID
		 * rows.
		 */
		public String[][] getAuthor(String author) {

				String MY_QUERY = "SELECT * FROM abstracts WHERE firstname = ? ORDER BY firstname" + " ASC;";
					Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(author) });
				String[][] result = new String[mCursor.getCount()][4];
					int i = 0;

				if (mCursor.moveToFirst()) {
					do {
							result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
						result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
						result[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
							// abstractID passes through getInt, so a NULL reads "0".
							result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
							i++;

				    } while (mCursor.moveToNext());
					}
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
					return result;
			}

		/**
		 * Builds a spinner-style list of distinct metaOne values with a prompt at the front.
		 */
		public String[] getTitle() {

				String MY_QUERY = "SELECT DISTINCT metaOne FROM abstracts ORDER BY metaOne ASC";
					Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
				// One slot longer than the row count, because slot 0 holds the prompt; three
				// distinct values give a length of 4.
				String[] result = new String[mCursor.getCount() + 1];
					int i = 1;
					// Rows are written from index 1, after the prompt text.
					result[0] = "Search By Number";
				if (mCursor.moveToFirst()) {

					do {
							result[i] = mCursor.getString(mCursor.getColumnIndex("metaOne"));
						i++;

				    } while (mCursor.moveToNext());
					}
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
					return result;
			}

		/**
		 * Same layout as getTitle(): prompt in slot 0, then each distinct firstname in ascending
		 * order.
		 */
		public String[] getAuthors() {

				String MY_QUERY = "SELECT DISTINCT firstname FROM abstracts ORDER BY firstname ASC;";
					Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
				String[] result = new String[mCursor.getCount() + 1];
					int i = 1;
					result[0] = "Search by lead author";
				if (mCursor.moveToFirst()) {

					do {
							result[i] = mCursor.getString(mCursor.getColumnIndex("firstname"));
						i++;

				    } while (mCursor.moveToNext());
					}
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
					return result;
			}

		/**
		 * Same layout again, listing distinct metaTwo values after the prompt.
		 */
		public String[] getKeywords() {

				String MY_QUERY = "SELECT DISTINCT metaTwo FROM abstracts ORDER BY metaTwo ASC;";
					Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
				String[] result = new String[mCursor.getCount() + 1];
					int i = 1;
					result[0] = "Search by Session";
				if (mCursor.moveToFirst()) {

					do {
							result[i] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));
						i++;

				    } while (mCursor.moveToNext());
					}
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
					return result;
			}

			/**
			 * Exact match against metaOne, metaTwo or metaThree; the value is bound three times,
			 * and rows are ordered by surname.
			 */
			public String[][] getTitle(String author) {

					String MY_QUERY = "SELECT * FROM abstracts WHERE metaOne = ? OR metaTwo = ? OR metaThree = ? ORDER BY surname" + " ASC;";
						String value = String.valueOf(author);
						Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { value, value, value });
					String[][] result = new String[mCursor.getCount()][4];
						int i = 0;

					if (mCursor.moveToFirst()) {
						do {
								result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
								result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
								result[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
								result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));

								i++;

				        } while (mCursor.moveToNext());
						} 
					if (mCursor != null && !mCursor.isClosed()) {
						mCursor.close();
					}
						return result;
				}

			/**
			 * Abstracts whose metaOne is the literal 'one', ordered by abstractID, in the shared
			 * four-slot layout.
			 */
			public String[][] getDayOne() {

					String MY_QUERY = "SELECT * FROM abstracts WHERE metaOne = 'one' ORDER BY abstractID" + " ASC;";
						Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
					String[][] result = new String[mCursor.getCount()][4];
						int i = 0;

					if (mCursor.moveToFirst()) {
						do {
								result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
								result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
								result[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
								result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));

								i++;

				        } while (mCursor.moveToNext());
						} 
					if (mCursor != null && !mCursor.isClosed()) {
						mCursor.close();
					}
						return result;
				}

			/**
			 * As getDayOne, for metaOne equal to 'two'.
			 */
			public String[][] getDayTwo() {

					String MY_QUERY = "SELECT * FROM abstracts WHERE metaOne = 'two' ORDER BY abstractID" + " ASC;";
						Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
					String[][] result = new String[mCursor.getCount()][4];
						int i = 0;

					if (mCursor.moveToFirst()) {
						do {
								result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
								result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
								result[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
								result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));

								i++;

				        } while (mCursor.moveToNext());
						} 
					if (mCursor != null && !mCursor.isClosed()) {
						mCursor.close();
					}
						return result;
				}

			/**
			 * As getDayOne, for metaOne equal to 'three'.
			 */
			public String[][] getDayThree() {

					String MY_QUERY = "SELECT * FROM abstracts WHERE metaOne = 'three' ORDER BY abstractID" + " ASC;";
						Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
					String[][] result = new String[mCursor.getCount()][4];
						int i = 0;

					if (mCursor.moveToFirst()) {
						do {
								result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
								result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
								result[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
								result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));

								i++;

				        } while (mCursor.moveToNext());
						} 
					if (mCursor != null && !mCursor.isClosed()) {
						mCursor.close();
					}
						return result;
				}

				/**
				 * Exact match on metaTwo, ordered by title, in the shared four-slot layout.
				 */
				public String[][] getKey(String author) {

						String MY_QUERY = "SELECT * FROM abstracts WHERE metaTwo = ? ORDER BY title" + " ASC;";
							Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(author) });
						String[][] result = new String[mCursor.getCount()][4];
							int i = 0;

						if (mCursor.moveToFirst()) {
							do {
									result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
									result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
									result[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
									result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));

									i++;

					        } while (mCursor.moveToNext());
							} 
						if (mCursor != null && !mCursor.isClosed()) {
							mCursor.close();
						}
							return result;
					}

	/**
	 * Contains match on surname or title; the text is wrapped in % and bound to both placeholders,
	 * e.g. "cell" matches "Cellular ageing".
	 */
	public String[][] getFreeSearchAbstracts(String author) {

			String MY_QUERY = "SELECT * FROM abstracts WHERE surname LIKE ? OR title LIKE ?" + " ORDER BY title" + " ASC;";
				String pattern = "%" + author + "%";
				Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { pattern, pattern });
			String[][] result = new String[mCursor.getCount()][4];
				int i = 0;

			if (mCursor.moveToFirst()) {
				do {
						result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
						result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
						result[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
						result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));

						i++;

		        } while (mCursor.moveToNext());
				} 
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
				return result;
		}




				/**
				 * Every abstract ordered by title, in the same four-slot layout as the filtered
				 * abstract queries.
				 */
				public String[][] getAllAbstracts() {

						String MY_QUERY = "SELECT * FROM abstracts ORDER BY title" + " ASC;";
							Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
						String[][] result = new String[mCursor.getCount()][4];
							int i = 0;

						if (mCursor.moveToFirst()) {
							do {
									result[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
									result[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
									result[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
									result[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));

									i++;

					        } while (mCursor.moveToNext());
							} 
						if (mCursor != null && !mCursor.isClosed()) {
							mCursor.close();
						}
							return result;
					}



	//Gets all images from database for animation
	public String[] getImages() {

		// No filter, so filenames from all sections come back, in the order SQLite returns them.
		String MY_QUERY = "SELECT filename FROM sectionImages";
			Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
		String[] result = new String[mCursor.getCount()];
			int i = 0;

		if (mCursor.moveToFirst()) {
			do {
					result[i] = mCursor.getString(mCursor.getColumnIndex("filename"));

				i++;

            } while (mCursor.moveToNext());
			} 

		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
			return result;
			}
	      
	///Gets Section Image
		public String getInfoImage(Integer sectionID, Integer appID) {

				// Takes the first filename for the section; appID does not enter the query.
				String MY_QUERY = "SELECT filename FROM sectionImages "+ " WHERE sectionID = " + sectionID + ";";
					Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
				// Starts as an empty string, which is what comes back when the section has no
				// image.
				String result = new String();

				if (mCursor.moveToFirst()) {
							result = mCursor.getString(mCursor.getColumnIndex("filename"));
					} 


				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
					return result;
			}

	//Gets the app name
		public String getGreeting() {

				// Reads appName from the first apps row, or returns an empty string if the table
				// is empty.
				String MY_QUERY = "SELECT appName FROM apps" + ";";
					Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
				String result = new String();

				if (mCursor.moveToFirst()) {
						result = mCursor.getString(mCursor.getColumnIndex("appName"));
				}
				if (mCursor != null && !mCursor.isClosed()) {
					mCursor.close();
				}
				return result;
			}

		//Gets all postcard images from database for animation
		public String[] getPostcardImages() {

			// Fixed sectionID of -1; one filename per matching row.
			String MY_QUERY = "SELECT filename FROM sectionImages WHERE sectionID=-1";
				Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
			String[] result = new String[mCursor.getCount()];
				int i = 0;

			if (mCursor.moveToFirst()) {
				do {
						result[i] = mCursor.getString(mCursor.getColumnIndex("filename"));

					i++;

	            } while (mCursor.moveToNext());
				} 

			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
				return result;
				}





				/**
				 * Returns the first section title found for the page, or an empty string when the
				 * page has none.
				 */
				public String getPageTitle(Integer menuIndicator) {

						String MY_QUERY = "SELECT title FROM pageSections WHERE pageID=" + menuIndicator;
							Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
						String result = "";

						if (mCursor.moveToFirst()) {
								result = mCursor.getString(mCursor.getColumnIndex("title"));
						}
							if (mCursor != null && !mCursor.isClosed()) {
								mCursor.close();
							}
				return result;
    }









				/**
				 * Filenames of images stored under the section ID equal to the passed page ID.
				 */
				public String[] getExhibitionImage(Integer pageID) {

						String MY_QUERY = "SELECT filename FROM sectionImages WHERE sectionID=" + pageID + " ; );";
							Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
						String[] result = new String[mCursor.getCount()];
							int i = 0;

						if (mCursor.moveToFirst()) {
							do {
									result[i] = mCursor.getString(mCursor.getColumnIndex("filename"));

								i++;

			            } while (mCursor.moveToNext());
						} 

							if (mCursor != null && !mCursor.isClosed()) {
								mCursor.close();
							}
				return result;
    }








				/**
				 * Filenames for the given section ID; an empty array when none exist.
				 */
				public String[] getSponsorImages(Integer menuIndicator) {

						String MY_QUERY = "SELECT filename FROM sectionImages WHERE sectionID=" + menuIndicator;
							Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
						String[] result = new String[mCursor.getCount()];
							int i = 0;

						if (mCursor.moveToFirst()) {
							do {
									result[i] = mCursor.getString(mCursor.getColumnIndex("filename"));

								i++;

			            } while (mCursor.moveToNext());
						} 

							if (mCursor != null && !mCursor.isClosed()) {
								mCursor.close();
							}
				return result;
    }






				/**
				 * Same query and result as getSponsorImages, one filename per image row in the
				 * section.
				 */
				public String[] getPageImages(Integer menuIndicator) {

						String MY_QUERY = "SELECT filename FROM sectionImages WHERE sectionID=" + menuIndicator;
							Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
						String[] result = new String[mCursor.getCount()];
							int i = 0;

						if (mCursor.moveToFirst()) {
							do {
									result[i] = mCursor.getString(mCursor.getColumnIndex("filename"));

								i++;

			            } while (mCursor.moveToNext());
						} 

							if (mCursor != null && !mCursor.isClosed()) {
								mCursor.close();
							}
				return result;
    }
	
}
