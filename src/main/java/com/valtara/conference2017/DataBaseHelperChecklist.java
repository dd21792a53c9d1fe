/*
 * Reads and writes the app's local SQLite file, which holds feedback answers, notes, read
 * abstracts, reward ids, votes, evening tickets, one personal business card, contacts, exhibitors,
 * chat history, offline messages, a briefcase of abstracts and a personal agenda. The constructor
 * records the folder path. openDataBase must then open the file into myDataBase before any other
 * method runs, and close releases it. Each getter builds SQL against that one handle, walks the
 * Cursor into plain String or Integer arrays, and closes the Cursor before returning. Integer
 * arguments are joined into the SQL text, while String arguments are passed as bind parameters.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Array;

/**
 * Extends SQLiteOpenHelper, but every read and write goes through the separately opened myDataBase
 * rather than through a database opened by the helper.
 */
public class DataBaseHelperChecklist extends SQLiteOpenHelper {

	/**
	 * The file name given to SQLiteOpenHelper and also appended to DB_PATH by openDataBase.
	 */
	private static String DB_NAME = "conferenceInfo.sqlite";
	/**
	 * Static, so every instance shares it, and the path passed to the most recent constructor is
	 * the one openDataBase uses. It is joined to DB_NAME with no separator added, so the value
	 * must already end with one.
	 */
	private static String DB_PATH;

	/**
	 * The handle used by every query and update method. It stays null until openDataBase runs, so
	 * calling any of them first ends in a NullPointerException.
	 */
	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Passes version 1 to SQLiteOpenHelper and stores DBPATH in the shared static path. It opens
	 * nothing, so openDataBase has to be called next.
	 */
	public DataBaseHelperChecklist(Context context, String DBPATH) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		
		DB_PATH = DBPATH;
	}	

	/**
	 * Opens the file at DB_PATH + DB_NAME directly instead of through the helper, so onCreate and
	 * onUpgrade are not involved. The flags include neither OPEN_READONLY nor CREATE_IF_NECESSARY,
	 * so the file is opened read-write and must already exist with its tables.
	 * NO_LOCALIZED_COLLATORS skips setting up the locale collator.
	 */
	public void openDataBase() throws SQLException {
		
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);	
	}

	/**
	 * Closes the directly opened handle first, then lets SQLiteOpenHelper close any database it
	 * opened itself. The null check covers close being called before openDataBase.
	 */
	@Override
	public synchronized void close() {

    	    if(myDataBase != null)
    		    myDataBase.close();

    	    super.close();

	}

	/**
	 * Creates no tables; the schema has to come with the existing file that openDataBase opens.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Empty; the constructor fixes the version at 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	
	/******PLENARY FEEDBACK STARTS HERE******/
	public void updateFeedbackSlide(Integer screenID, String userAnswer, Integer sliderAnswer)	
	{
    	// Only the answer text is bound. sliderAnswer and screenID are joined into the text, so a
    	// null Integer becomes the word null. For example, a null screenID gives WHERE feedbackID
    	// = null, which matches no row. When no row has the id, the statement still succeeds and
    	// changes nothing; rows are added only by insertFeedbackSlide.
    	String MY_QUERY ="UPDATE  feedbackSlide SET answer = ?, sliderValue = " + sliderAnswer + 
    	" WHERE feedbackID = " + screenID + ";";
    	
    	myDataBase.execSQL(MY_QUERY, new Object[] { userAnswer });
	}
	
   /**
    * Adds a new feedbackSlide row. Whether a second row with the same feedbackID is accepted
    * depends on the table's constraints; getFeedbackSlide returns every such row.
    */
   public void insertFeedbackSlide(Integer screenID, String userAnswer, Integer sliderAnswer)
    {   	
    	// Example: screenID 3 and sliderAnswer 7 give VALUES (3, ?, 7), with userAnswer bound to
    	// the placeholder.
    	String  MY_QUERY = "INSERT INTO feedbackSlide ( feedbackID, answer, sliderValue) VALUES (" +
    			screenID + ", ?, " + sliderAnswer + ");";
        	
    	myDataBase.execSQL(MY_QUERY, new Object[] { userAnswer });
    	      
    }   
	
	/**
	 * Works as a lookup of whether a pageID is in Thumbs. The result always has one slot. It stays
	 * null when no row matches; otherwise it holds the pageID as text, which equals inPageID. For
	 * example, getThumb(12) gives {"12"} after insertThumb(12).
	 */
	public String [] getThumb(Integer inPageID)
    {		
    	String  MY_QUERY = "SELECT * FROM Thumbs WHERE pageID = " + inPageID + " ;";

    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	String [] var = new String [1];
    	int i = 0;
    	
    	
    	if (mCursor.moveToFirst()) {
    		do {        		
    			// Every matching row writes the same slot, so the value from the last row read is
    			// the one returned.
    			var[0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("pageID"))));;      					
    			i++;
    		} while (mCursor.moveToNext());	
    		
    	}
    
       	// The Cursor is closed before returning so its window is released; every getter in the
       	// class ends this way.
       	if (mCursor != null && !mCursor.isClosed()) {
    		mCursor.close();
    	}

    	return var;
    	
    }
    
    
	/**
	 * Returns one entry per note in pageID order, each as [pageID, ID, notes]. getNote puts ID
	 * first, as [ID, pageID, notes], so index 0 and 1 mean different things in the two results.
	 */
	public String [][] getNotes()
    {
    	String  MY_QUERY = "SELECT " +            
    			"* FROM notes " +            
    			"ORDER BY pageID ASC;";
    	
    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	// The array is sized from getCount before the walk, so each row fills index i. An empty
    	// table gives a zero-length array rather than null.
    	String [][] var = new String[mCursor.getCount()][3];
    	int i = 0;
    	
    	
    	if (mCursor.moveToFirst()) {
    		do {   
    			
    			// getColumnIndex looks each column up by name. A name that is not in the result
    			// gives -1, so these names must match the table's columns.
    			var[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
    			var[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("ID")));
    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("notes"));
    			i++;
    		} while (mCursor.moveToNext());		
    	}
       	if (mCursor != null && !mCursor.isClosed()) {
    		mCursor.close();
    	}
    	
       	
    	return var;
    }
	
	/**
	 * Looks a note up by its ID column; the ORDER BY only matters if several rows share that ID.
	 * Returns a zero-length array when no note matches.
	 */
	public String [][] getNote(Integer noteID)
    {		
    	String  MY_QUERY = "SELECT * FROM notes WHERE ID = " + noteID + " ORDER BY pageID ASC;";
    	
    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	String [][] var = new String[mCursor.getCount()][3];
    	int i = 0;
    	
    	
    	if (mCursor.moveToFirst()) {
    		do {   
    			
    			var[i][0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("ID"))));
    			var[i][1] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("pageID"))));
    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("notes"));
    			i++;
    		} while (mCursor.moveToNext());		
    	}
       	if (mCursor != null && !mCursor.isClosed()) {
    		mCursor.close();
    	}

       	return var;
    	
    }

	/**
	 * Counts the rows of abstractsRead by fetching them all. getCount is read only after
	 * moveToFirst succeeds, so an empty table yields 0.
	 */
	public int getDocCount()
    {		
    	String  MY_QUERY = "SELECT " +            
    			"* "+            
    			"FROM abstractsRead;";
    	
    	
    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	int var = 0;
    	
    	
    	if (mCursor.moveToFirst()) {
    		var = mCursor.getCount();
    	}
       	if (mCursor != null && !mCursor.isClosed()) {
    		mCursor.close();
    	}

       	return var;
    	
    }
	
	/**
	 * An existence test: returns 1 if rewardCardLog has at least one row with this rewardID, and 0
	 * otherwise. The number of matching rows does not change the result.
	 */
	public Integer getReward(Integer inRewardID)
    {		
    	String  MY_QUERY = "SELECT * FROM rewardCardLog WHERE rewardID =  " + inRewardID + "; ";
    	
    	
    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	Integer var = 0;
    	
    	if (mCursor.moveToFirst()) {
    		do {
    		var = 1;
    		}
    		while (mCursor.moveToNext());
    	}
       	if (mCursor != null && !mCursor.isClosed()) {
    		mCursor.close();
    	}

       	return var;
    	
    }
	
	
	
	/**
	 * The same 1-or-0 test as getReward, against abstractsRead, so it reports whether
	 * insertReadDoc has stored that abstract.
	 */
	public Integer getReadAbstract(Integer inAbstractID)
    {		
    	String  MY_QUERY = "SELECT * FROM abstractsRead WHERE abstractID =  " + inAbstractID + "; ";
    	
    	
    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	Integer var = 0;
    	
    	if (mCursor.moveToFirst()) {
    		do {
    		var = 1;
    		}
    		while (mCursor.moveToNext());
    	}
       	if (mCursor != null && !mCursor.isClosed()) {
    		mCursor.close();
    	}

       	return var;
    	
    }
/**
 * Looks a vote up by abstractID and returns [abstractID, metaTwo, surname, title], or a
 * zero-length array when there is none. getVotes(String) differs here: it always returns four
 * slots.
 */
public String [] getVotes(Integer inVoteID)
    {		
    	String  MY_QUERY = "SELECT * FROM Voting WHERE abstractID = " + inVoteID + "; ";
    	
    	
    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	// four fields are filled in whenever a row is found
    	String [] var = new String [mCursor.getCount() > 0 ? 4 : 0];
    	
    	if (mCursor.moveToFirst()) {
    		do {
  			
  			
  			// With several matching rows, each pass overwrites the same four slots, so the last
  			// row's values remain.
  			var[0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("abstractID"))));
    		var[1] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));;
    		var[2] = mCursor.getString(mCursor.getColumnIndex("surname"));
    		var[3] = mCursor.getString(mCursor.getColumnIndex("title"));

    			}
    		while (mCursor.moveToNext());
    	}
       	if (mCursor != null && !mCursor.isClosed()) {
    		mCursor.close();
    	}

       	return var;
    	
    }
	
	
	 /**
	  * Returns every stored feedback answer in feedbackID order as [feedbackID, sliderValue,
	  * answer]. getFeedbackSlide uses the same row shape for a single id.
	  */
	 public String [][] getAllFeedbackSlide()
	    {		
	    	String  MY_QUERY = "SELECT * FROM feedbackSlide ORDER BY " +            
	    			"feedbackID ASC;";
	    	
	    	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [][] var = new String [mCursor.getCount()][3];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i][0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("feedbackID"))));
	    			// sliderValue is read with getInt and turned back into text; a stored 7
	    			// becomes "7".
	    			var[i][1] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("sliderValue"))));
	    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("answer"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	
	/**EVENING TICKETS**/
	
    public String [][] getEveningTickets()
    {
    	// ASC is attached only to starttime, and date sorts by SQLite's default ascending order.
    	// Rows therefore come out by date, then by start time within each date.
    	String  MY_QUERY = "SELECT " +            
    			"* " +            
    			"FROM eveningTickets " +            
    			"ORDER by date, starttime ASC;";
    	
    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	// Each row is [pageID, endtime, starttime, date, weekday, title]. endtime comes before
    	// starttime, the same layout the agenda getters use.
    	String [][] var = new String [mCursor.getCount()][6];
    	int i = 0;
    	
    	
    	if (mCursor.moveToFirst()) {
    		do {   
    			
    			var[i][0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("pageID"))));
    			var[i][1] = mCursor.getString(mCursor.getColumnIndex("endtime"));;
    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
    			var[i][3] = mCursor.getString(mCursor.getColumnIndex("date"));
    			var[i][4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
    			var[i][5] = mCursor.getString(mCursor.getColumnIndex("title"));
    			i++;
    		} while (mCursor.moveToNext());		
    		
    	}
       	if (mCursor != null && !mCursor.isClosed()) {
    		mCursor.close();
    	}

       	return var;
    	
    }
	
	/**
	 * Reads only the first matching row into six slots in the getEveningTickets layout. With no
	 * match, all six slots stay null; the array is never empty.
	 */
	public String [] getEveningTicket(Integer pID)
    {
    	String  MY_QUERY = "SELECT " +            
    			"* " +            
    			"FROM eveningTickets " +
    			"WHERE pageID = " + pID + " " +
    			"ORDER BY date, starttime ASC ;";
    	
    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
    	String [] var = new String [6];
    	
    	if (mCursor.moveToFirst()) {
    			var[0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("pageID"))));
    			var[1] = mCursor.getString(mCursor.getColumnIndex("endtime"));;
    			var[2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
    			var[3] = mCursor.getString(mCursor.getColumnIndex("date"));
    			var[4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
    			var[5] = mCursor.getString(mCursor.getColumnIndex("title"));
    	}
       	if (mCursor != null && !mCursor.isClosed()) {
    		mCursor.close();
    	}

       	return var;
    	
    }
	
	 /**
	  * pageID is joined into the text and the five strings are bound in column order. appID is
	  * always written as the constant 51.
	  */
	 public void insertEveningTicket(Integer pageID, String endtime, String starttime, String date, String weekday, String title )
	    {
	    	String  MY_QUERY = "INSERT INTO eveningTickets (pageID, endtime, starttime, date, weekday, title, appID) " +
	    			"VALUES (" + pageID + " , ? , ? , ? , ? , ?, " + 51 + " ); ";
	    	
	    	myDataBase.execSQL(MY_QUERY, new Object[] { endtime, starttime, date, weekday, title });
	    }
	  
	  
	  /**
	   * Returns every row for one feedbackID in the getAllFeedbackSlide layout; no match gives a
	   * zero-length array. Because the ORDER BY is on the filtered column, duplicate rows keep the
	   * order SQLite returns them in.
	   */
	  public String [][] getFeedbackSlide(Integer feedbackID)
	    {		
	    	String  MY_QUERY = "SELECT * FROM feedbackSlide " +
	    			"WHERE feedbackID = " + feedbackID + " " +
	    			"ORDER BY feedbackID ASC;";
			   	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [][] var = new String [mCursor.getCount()][3];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i][0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("feedbackID"))));
	    			var[i][1] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("sliderValue"))));
	    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("answer"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	  
	  /**
	   * Both ids are joined into the SQL with no placeholders, so a null argument is written as
	   * SQL NULL.
	   */
	  public void insertConference(Integer inAppID, Integer inBCID )
	    {   	
	    	String  MY_QUERY = "INSERT INTO conference (appID, bcID) VALUES (" +
	    			inAppID + " , " + inBCID + "); ";
	    	
	    	myDataBase.execSQL(MY_QUERY);
	    }
	  
	  /**
	   * Returns the appID of the first matching row, which equals inAppID, or 0 when there is
	   * none. For example, getConference(4) gives 4 after insertConference(4, x) and 0 before it.
	   * A stored appID of 0 looks the same as a missing one.
	   */
	  public Integer getConference(Integer inAppID)
	    {		
	    	String  NEW_MY_QUERY = "SELECT * FROM conference WHERE appID = " + inAppID + " ;";
	    	
	    	Cursor mCursor = myDataBase.rawQuery(NEW_MY_QUERY, null);
	    	Integer var = 0;
	    	
	    	// getCount is checked before moveToFirst, so the column is never read from an empty
	    	// result.
	    	if (mCursor.getCount() > 0) {
	        	mCursor.moveToFirst();    
	        	var = mCursor.getInt(mCursor.getColumnIndex("appID"));    		

	    			}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	 
		  
		  /**
		   * Finds votes by metaTwo through a bound parameter. The array always has four slots, all
		   * null when nothing matches. With several matches, rows are walked in rising abstractID
		   * order, so the values of the highest abstractID remain.
		   */
		  public String [] getVotes(String theTitle)
		    {		
		    	String  MY_QUERY = "SELECT * FROM Voting WHERE metaTwo = ? ORDER BY abstractID ASC; ";
		    	
		    	
		    	// String.valueOf turns a null theTitle into the text "null", which is then matched
		    	// literally against metaTwo.
		    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(theTitle) });
		    	String [] var = new String [4];
		    	
		    	
		    	if (mCursor.moveToFirst()) {
		    		do {
		  			
		  			
		        	var[0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("abstractID"))));
		        	var[1] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));;
		        	var[2] = mCursor.getString(mCursor.getColumnIndex("surname"));
		        	var[3] = mCursor.getString(mCursor.getColumnIndex("title"));

		    			}
		    		while (mCursor.moveToNext());
		    	}
		       	if (mCursor != null && !mCursor.isClosed()) {
		    		mCursor.close();
		    	}

		       	return var;
		    	
		    }
		  
		  /**
		   * Lists every logged rewardID as text in ascending order. A rewardID stored twice
		   * appears twice.
		   */
		  public String [] getRewardIDs()
		    {		
		    	String  MY_QUERY = "SELECT * FROM rewardCardLog ORDER BY rewardID ASC; ";
		    	
		    	
		    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
		    	String [] var = new String [mCursor.getCount()];
		    	int i = 0;
		    	
		    	if (mCursor.moveToFirst()) {
		    		do {
		        	var[i] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("rewardID"))));
		        	i++;
		    			}
		    		while (mCursor.moveToNext());
		    	}
		       	if (mCursor != null && !mCursor.isClosed()) {
		    		mCursor.close();
		    	}

		       	return var;
		    	
		    }
		  
		  /**
		   * Removes every Voting row with that abstractID, so getVotes(Integer) for it afterwards
		   * returns a zero-length array.
		   */
		  public void deleteVotes(Integer voteID)
		    {   	
		    	String MY_QUERY = "DELETE FROM Voting " +
		    			"WHERE abstractID =  " + voteID + "; ";
		    	
		    	myDataBase.execSQL(MY_QUERY);
		    }
		  
		  /**
		   * The three strings are bound to the placeholders in column order; the abstractID is
		   * joined into the text.
		   */
		  public void insertVotes(String metaTwo, String surname, String title, Integer inAbstractID)
		    {   	
		    	String  MY_QUERY = "INSERT INTO Voting ( metaTwo, surname, title, abstractID) " +
		    			"VALUES (?, ?, ?, " + inAbstractID + "); ";
		    	
		    	myDataBase.execSQL(MY_QUERY, new Object[] { metaTwo, surname, title });
		    }
		  
		  /**
		   * Adds a note without setting pageID, so that column takes the table's default. The
		   * two-argument overload sets it.
		   */
		  public void insertNotes(String inNote)
		    {   	
		    	String  MY_QUERY = "INSERT INTO notes ( notes) " +
		    			"VALUES (?); ";
		    	
		    	myDataBase.execSQL(MY_QUERY, new Object[] { inNote });
		    }
		  
		  /**
		   * Marks an abstract as read; getReadAbstract and getDocCount read this table. Unless the
		   * table forbids duplicates, repeated calls add repeated rows, and getDocCount counts
		   * each one.
		   */
		  public void insertReadDoc(Integer inAbstractID)
		    {   	
		    	String  MY_QUERY = "INSERT INTO abstractsRead ( abstractID) " +
		    			"VALUES (" + inAbstractID + "); ";
		    	
		    	myDataBase.execSQL(MY_QUERY);
		    }
		  
		  /**
		   * Records a pageID with its pdf text. getOnlineOffline checks for the pageID and
		   * deleteOnlineOffline removes it.
		   */
		  public void insertOnlineOffline(Integer inID, String pdf)
		    {   	
		    	String  MY_QUERY = "INSERT INTO onlineOffline ( pageID, pdf) " +
		    			"VALUES (" + inID + ", ?); ";
		    	
		    	myDataBase.execSQL(MY_QUERY, new Object[] { pdf });
		    }
		  
		  /**
		   * Removes every onlineOffline row for that pageID, after which getOnlineOffline returns
		   * 0 for it.
		   */
		  public void deleteOnlineOffline(Integer outInID)
		    {   	
		    	String MY_QUERY = "DELETE FROM onlineOffline " +
		    			"WHERE pageID =  " + outInID + "; ";
		    	
		    	myDataBase.execSQL(MY_QUERY);
		    }
		  
		  /**
		   * Same lookup pattern as getConference: returns the pageID when a row exists and 0 when
		   * none does.
		   */
		  public Integer getOnlineOffline(Integer pageID)
		    {		
		    	String  NEW_MY_QUERY = "SELECT * FROM onlineOffline WHERE pageID = " + pageID + " ;";
		    	
		    	Cursor mCursor = myDataBase.rawQuery(NEW_MY_QUERY, null);
		    	Integer var = 0;
		    	
		    	if (mCursor.getCount() > 0) {
		        	mCursor.moveToFirst();    
		        	var = mCursor.getInt(mCursor.getColumnIndex("pageID"));    		

		    			}
		       	if (mCursor != null && !mCursor.isClosed()) {
		    		mCursor.close();
		    	}

		       	return var;
		    	
		    }
		  
		    /**
		     * Removes the exhibitor whose contactID equals the argument, despite the parameter's
		     * name. updateExhibitor runs the same delete before reinserting.
		     */
		    public void deleteExhibtor(Integer pageID)
		    {   	
		    	String MY_QUERY = "DELETE FROM exhibitors " +
		    			" WHERE contactID = " + pageID ;
		    	
		    	myDataBase.execSQL(MY_QUERY);
		    }

		    /**
		     * Removes the contacts row whose contactID equals the argument.
		     */
		    public void deleteContacts(Integer pageID)
		    {   	
		    	String MY_QUERY = "DELETE FROM contacts " +
		    			" WHERE contactID = " + pageID ;
		    	
		    	myDataBase.execSQL(MY_QUERY);
		    }

		    /**
		     * Adds pageID to Thumbs; getThumb then finds it.
		     */
		    public void insertThumb(Integer pageID)
			    {   	
			    	String  MY_QUERY = "INSERT INTO Thumbs (pageID) " +
			    			"VALUES (" + pageID + "); ";
			    	
			    	myDataBase.execSQL(MY_QUERY);
			    }
		    
		    /**
		     * Stores one chat message, binding chatID to the user column and contactID to
		     * fromUser, then returns the largest deleteID in history. That value is the new
		     * message's id when deleteID rises with each insert, and it is the id deleteHistory
		     * expects.
		     */
		    public Integer insertHistory(String datetime, String message, String chatID, String contactID )
			    {   	
			    	String  MY_QUERY = "INSERT INTO history (time, message, user, fromUser)  " +
			    			"VALUES (?, ?, ?, ?); ";
			    	
			    	myDataBase.execSQL(MY_QUERY, new Object[] { datetime, message, chatID, contactID });
			    	
			    	Integer theMAX = 0;
					// The aggregate always yields exactly one row. SQLite names its column after
					// the expression text MAX(deleteID), which is the name looked up below.
					String  NEW_MY_QUERY = "SELECT MAX(deleteID) FROM history ;";
			    	
			    	Cursor mCursor = myDataBase.rawQuery(NEW_MY_QUERY, null);
			    	
			    	
			 
			    	if (mCursor.getCount() > 0) {
			        	mCursor.moveToFirst();    
			        	theMAX = mCursor.getInt(mCursor.getColumnIndex("MAX(deleteID)"));    		

			    			}
			       	if (mCursor != null && !mCursor.isClosed()) {
			    		mCursor.close();
			    	}

			       	return theMAX;
			    }
		    
		    /**
		     * Adds a note tied to pageID: the text is bound and pageID is joined into the SQL.
		     * getNotes sorts by this pageID.
		     */
		    public void insertNotes(String theTitle, Integer pageID)
			    {   	
			    	String  MY_QUERY = "INSERT INTO notes ( notes, pageID) " +
			    			"VALUES (?, " + pageID + "); ";
			    	
			    	myDataBase.execSQL(MY_QUERY, new Object[] { theTitle });
			    }

			    /**
			     * Same column mapping as insertHistory (chatID to user, fromUserID to fromUser),
			     * but it returns nothing, so the new deleteID has to be read back through
			     * getOfflineMessages.
			     */
			    public void insertOfflineMessages(String datetime, String message, String chatID, String fromUserID )
			    {   	
			    	String  MY_QUERY = "INSERT INTO offlineMessage (time, message, user, fromUser)  " +
			    			"VALUES (?, ?, ?, ?); ";
			    	
			    	myDataBase.execSQL(MY_QUERY, new Object[] { datetime, message, chatID, fromUserID });
			    }
			    
			    
			    /**
			     * Unlike the other inserts, the id is wrapped in quotes, so SQLite receives a text
			     * literal such as '5' and stores it according to the rewardID column's declared
			     * affinity. A null argument becomes the text 'null'.
			     */
			    public void insertReward(Integer inReward)
			    {   	
			    	String  MY_QUERY = "INSERT INTO rewardCardLog ( rewardID) " +
			    			"VALUES ('" + inReward + "'); ";
			    	
			    	myDataBase.execSQL(MY_QUERY);
			    }

			    /**
			     * Returns rewardID when it is logged and 0 otherwise, as getConference does;
			     * getReward answers the same question with 1 or 0.
			     */
			    public Integer getRewardID(Integer rewardID)
			    {		
			    	String  NEW_MY_QUERY = "SELECT rewardID FROM rewardCardLog WHERE rewardID = " + rewardID + " ;";
			    	
			    	Cursor mCursor = myDataBase.rawQuery(NEW_MY_QUERY, null);
			    	Integer var = 0;
			    	
			    	if (mCursor.getCount() > 0) {
			        	mCursor.moveToFirst();    
			        	var = mCursor.getInt(mCursor.getColumnIndex("rewardID"));    		

			    			}
			       	if (mCursor != null && !mCursor.isClosed()) {
			    		mCursor.close();
			    	}

			       	return var;
			    	
			    }
			    /**
			     * Returns the user of the offline message with this deleteID, or an empty string
			     * when no row matches, so callers test for "" rather than null.
			     */
			    public String getChatID(Integer inDelete)
			    {		
			    	String  NEW_MY_QUERY = "SELECT user FROM offlineMessage WHERE deleteID = " + inDelete + " ;";
			    	
			    	Cursor mCursor = myDataBase.rawQuery(NEW_MY_QUERY, null);
			    	String var = "";
			    	
			    	if (mCursor.getCount() > 0) {
			        	mCursor.moveToFirst();    
			        	var = mCursor.getString(mCursor.getColumnIndex("user"));    		

			    			}
			       	if (mCursor != null && !mCursor.isClosed()) {
			    		mCursor.close();
			    	}

			       	return var;
			    	
			    }
		    
	    /**
	     * Deletes by the note's ID column, the same ID that getNote and updateNote use; the
	     * parameter name does not refer to the pageID column.
	     */
	    public void deleteNotes(Integer pageID)
		    {   	
		    	String MY_QUERY = "DELETE FROM notes " +
		    			" WHERE ID = " + pageID ;
		    	
		    	myDataBase.execSQL(MY_QUERY);
		}
	    
	    /**
	     * Deletes the single history row whose deleteID matches, as returned by insertHistory or
	     * listed first in each getHistory row.
	     */
	    public void deleteHistory(Integer pageID)
		    {   	
		    	String MY_QUERY = "DELETE FROM history WHERE deleteID = " + pageID ;
		    	
		    	myDataBase.execSQL(MY_QUERY);
		}
	    
	    /**
	     * Removes one offline message by deleteID, the first field of each getOfflineMessages row.
	     */
	    public void deleteOfflineMessage(Integer pageID)
		    {   	
		    	String MY_QUERY = "DELETE FROM offlineMessage " +
		    			"WHERE deleteID = " + pageID ;
		    	
		    	myDataBase.execSQL(MY_QUERY);
		}
	    
	  /**
	   * Returns all history rows for one user as [time, message, user, fromUser, deleteID]. There
	   * is no ORDER BY, so the order is whatever SQLite yields. getHistory puts deleteID first and
	   * sorts newest first, so its indexes differ from this method's.
	   */
	  public String [][] getChatInfo(String chatInfoUser)
		    {
		    	String  MY_QUERY = "SELECT * FROM history WHERE user = ?;";
		    	
		    	// A null chatInfoUser becomes the text "null" through String.valueOf and is
		    	// matched literally.
		    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(chatInfoUser) });
		    	String [][] var = new String[mCursor.getCount()][5];
		    	int i = 0;
		    	
		    	
		    	
		    	if (mCursor.moveToFirst()) {
		    		do {   
		    			
		    			var[i][0] = mCursor.getString(mCursor.getColumnIndex("time"));
		    			var[i][1] = mCursor.getString(mCursor.getColumnIndex("message"));
		    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("user"));
		    			var[i][3] = mCursor.getString(mCursor.getColumnIndex("fromUser"));
		    			var[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("deleteID")));
		    			i++;
		    		} while (mCursor.moveToNext());			
		    	}
		       	if (mCursor != null && !mCursor.isClosed()) {
		    		mCursor.close();
		    	}
		    	
			       	return var;
		    
		    }
	    
	    /**
	     * Removes every briefcase row for that abstract, so getAbstract returns a zero-length
	     * array for it.
	     */
	    public void deleteBriefcase(Integer inID)
		    {   	
		    	String MY_QUERY = "DELETE FROM briefcase WHERE abstractID = " + inID ;
		    	
		    	myDataBase.execSQL(MY_QUERY);
		    }
	    
	    /**
	     * Adds an abstract to the briefcase; getBriefcase lists it and getAbstract finds it.
	     */
	    public void insertBriefcase(Integer inID)
		    {   	
			   	String MY_QUERY = "INSERT INTO briefcase ( abstractID) " +
	    			"VALUES (" + inID + "); ";
			   
			   	myDataBase.execSQL(MY_QUERY);
		    	
		    }
	    
	   /**
	    * Works as a membership test. The array holds one entry, equal to inAbstractID, per
	    * matching briefcase row, so its length is 0 when the abstract is absent. If the table
	    * accepts duplicates, adding the same abstract twice gives length 2.
	    */
	   public Integer [] getAbstract(Integer inAbstractID)
	    {		
	    	String  MY_QUERY = "SELECT * FROM briefcase " +
	    			"WHERE abstractID = " + inAbstractID + ";";
			   	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	Integer [] var = new Integer [mCursor.getCount()];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i] = mCursor.getInt(mCursor.getColumnIndex("abstractID"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /**
	     * Returns every abstractID in the briefcase. With no ORDER BY, the order follows SQLite's
	     * scan.
	     */
	    public Integer [] getBriefcase()
	    {		
	    	String  MY_QUERY = "SELECT * FROM briefcase;";
			   	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	Integer [] var = new Integer [mCursor.getCount()];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i] = mCursor.getInt(mCursor.getColumnIndex("abstractID"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /******************PERSONAL DETAILS************************/
	    public String [] getPersonalInfo()
	    {		
	    	// Reads the business card into 14 slots: 0 firstname, 1 surname, 2 company, 3
	    	// position, 4 department, 5 email, 6 phone, 7 mobile, 8 web, 9 twitter, 10 facebook,
	    	// 11 linkedin, 12 description, 13 qrcodeString. All slots stay null when the table is
	    	// empty. If several rows exist, the last one read wins.
	    	String  MY_QUERY = "SELECT * FROM personalBC ;"; 
			   	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [] var = new String [14];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			var[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
	    			var[1]= mCursor.getString(mCursor.getColumnIndex("surname"));
	    			var[2] = mCursor.getString(mCursor.getColumnIndex("company"));
	    			var[3] = mCursor.getString(mCursor.getColumnIndex("position"));
	    			var[4] = mCursor.getString(mCursor.getColumnIndex("department"));
	    			var[5] = mCursor.getString(mCursor.getColumnIndex("email"));
	    			var[6] = mCursor.getString(mCursor.getColumnIndex("phone"));
	    			var[7] = mCursor.getString(mCursor.getColumnIndex("mobile"));
	    			var[8]= mCursor.getString(mCursor.getColumnIndex("web"));
					var[9] = mCursor.getString(mCursor.getColumnIndex("twitter"));
					var[10] = mCursor.getString(mCursor.getColumnIndex("facebook"));
					var[11] = mCursor.getString(mCursor.getColumnIndex("linkedin"));
					var[12] = mCursor.getString(mCursor.getColumnIndex("description"));
					var[13] = mCursor.getString(mCursor.getColumnIndex("qrcodeString"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /**
	     * Returns one contact in the first 13 slots of the getPersonalInfo layout, without
	     * qrcodeString. All 13 slots stay null when no contact has that id.
	     */
	    public String [] getContacts(Integer inContactID)
	    {		
	    	String  MY_QUERY = "SELECT * FROM contacts " +
	    			"WHERE contactID = " + inContactID + ";";
			   	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [] var = new String [13];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			var[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
	    			var[1] = mCursor.getString(mCursor.getColumnIndex("surname"));
	    			var[2] = mCursor.getString(mCursor.getColumnIndex("company"));
	    			var[3]= mCursor.getString(mCursor.getColumnIndex("position"));
	    			var[4] = mCursor.getString(mCursor.getColumnIndex("department"));
	    			var[5] = mCursor.getString(mCursor.getColumnIndex("email"));
	    			var[6] = mCursor.getString(mCursor.getColumnIndex("phone"));
	    			var[7] = mCursor.getString(mCursor.getColumnIndex("mobile"));
	    			var[8]= mCursor.getString(mCursor.getColumnIndex("web"));
	    			var[9] = mCursor.getString(mCursor.getColumnIndex("twitter"));
	    			var[10] = mCursor.getString(mCursor.getColumnIndex("facebook"));
	    			var[11] = mCursor.getString(mCursor.getColumnIndex("linkedin"));
	    			var[12] = mCursor.getString(mCursor.getColumnIndex("description"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	    	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /**
	     * Same 13-slot layout as getContacts(Integer), read from the exhibitors table by
	     * contactID.
	     */
	    public String [] getExhibitorContact(Integer inExhibitorID)
	    {		
	    	String  MY_QUERY = "SELECT * FROM exhibitors " +
	    			"WHERE contactID = " + inExhibitorID + ";";
			   	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [] var = new String [13];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			var[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
	    			var[1]= mCursor.getString(mCursor.getColumnIndex("surname"));
	    			var[2] = mCursor.getString(mCursor.getColumnIndex("company"));
	    			var[3] = mCursor.getString(mCursor.getColumnIndex("position"));
	    			var[4] = mCursor.getString(mCursor.getColumnIndex("department"));
	    			var[5] = mCursor.getString(mCursor.getColumnIndex("email"));
	    			var[6] = mCursor.getString(mCursor.getColumnIndex("phone"));
	    			var[7] = mCursor.getString(mCursor.getColumnIndex("mobile"));
	    			var[8]= mCursor.getString(mCursor.getColumnIndex("web"));
	    			var[9] = mCursor.getString(mCursor.getColumnIndex("twitter"));
	    			var[10] = mCursor.getString(mCursor.getColumnIndex("facebook"));
	    			var[11] = mCursor.getString(mCursor.getColumnIndex("linkedin"));
	    			var[12] = mCursor.getString(mCursor.getColumnIndex("description"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	    	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    //distinct agenda dates
	    public String [][] getLevelOneAgenda()
	    {
	    	// DISTINCT leaves one row per date. Each date comes back as a one-element inner array,
	    	// read as var[i][0], in the exact text that getAgenda(String) matches on.
	    	String  MY_QUERY = "SELECT DISTINCT date FROM personalAgenda ORDER by date ASC;";
	    	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [][] var = new String[mCursor.getCount()][1];
	    	int i = 0;
	    	
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i][0] = mCursor.getString(mCursor.getColumnIndex("date"));
	    			
	    			i++;
	    		} while (mCursor.moveToNext());			
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}
	    	
		       	return var;
	    
	    }
	    
	    /**
	     * Returns the agenda entries for one date, bound as a parameter and sorted by start time,
	     * in the layout [pageID, endtime, starttime, date, weekday, title]. The date must match
	     * the stored text exactly.
	     */
	    public String [][] getAgenda(String theDate)
	    {
	    	String  MY_QUERY = "SELECT " +            
	    			"* " +            
	    			"FROM personalAgenda " +
	    			"WHERE date = ? " +
	    			"ORDER by date, starttime ASC;";
	    	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(theDate) });
	    	String [][] var = new String [mCursor.getCount()][6];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i][0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("pageID"))));
	    			var[i][1] = mCursor.getString(mCursor.getColumnIndex("endtime"));;
	    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
	    			var[i][3] = mCursor.getString(mCursor.getColumnIndex("date"));
	    			var[i][4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
	    			var[i][5] = mCursor.getString(mCursor.getColumnIndex("title"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /**
	     * Returns the whole personal agenda in the same six-field layout, ordered by date and then
	     * by start time.
	     */
	    public String [][] getAgenda()
	    {
	    	String  MY_QUERY = "SELECT " +            
	    			"* " +            
	    			"FROM personalAgenda " +            
	    			"ORDER by date, starttime ASC;";
	    	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [][] var = new String [mCursor.getCount()][6];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i][0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("pageID"))));
	    			var[i][1] = mCursor.getString(mCursor.getColumnIndex("endtime"));;
	    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
	    			var[i][3] = mCursor.getString(mCursor.getColumnIndex("date"));
	    			var[i][4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
	    			var[i][5] = mCursor.getString(mCursor.getColumnIndex("title"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /**
	     * Each row is [contactID, firstname, surname, company, position, department, mobile,
	     * phone, description, email]. Mobile comes before phone and email is last, which differs
	     * from the 13-slot single-exhibitor layout.
	     */
	    public String [][] getExhibitors()
	    {
	    	// ASC is attached only to firstname, and surname sorts by the default ascending order,
	    	// so the list runs by surname, then by first name.
	    	String  MY_QUERY = "SELECT " +            
	    			"* " +            
	    			"FROM exhibitors " +            
	    			"ORDER BY surname, firstname ASC;";
	    	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [][] var = new String [mCursor.getCount()][10];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i][0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("contactID"))));
	    			var[i][1] = mCursor.getString(mCursor.getColumnIndex("firstname"));;
	    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
	    			var[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));
	    			var[i][4] = mCursor.getString(mCursor.getColumnIndex("position"));
	    			var[i][5] = mCursor.getString(mCursor.getColumnIndex("department"));
	    			var[i][6] = mCursor.getString(mCursor.getColumnIndex("mobile"));;
	    			var[i][7] = mCursor.getString(mCursor.getColumnIndex("phone"));
	    			var[i][8] = mCursor.getString(mCursor.getColumnIndex("description"));
	    			var[i][9] = mCursor.getString(mCursor.getColumnIndex("email"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /**
	     * Returns the contact list as [contactID, firstname, surname, company, position,
	     * department] per row, sorted by surname and then first name. The full record comes from
	     * getContacts(Integer).
	     */
	    public String [][] getContacts()
	    {
	    	String  MY_QUERY = "SELECT " +            
	    			"* " +            
	    			"FROM contacts " +            
	    			"ORDER BY surname, firstname ASC;";
	    	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [][] var = new String [mCursor.getCount()][6];
	    	int i = 0;
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i][0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("contactID"))));
	    			var[i][1] = mCursor.getString(mCursor.getColumnIndex("firstname"));;
	    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
	    			var[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));
	    			var[i][4] = mCursor.getString(mCursor.getColumnIndex("position"));
	    			var[i][5] = mCursor.getString(mCursor.getColumnIndex("department"));
	    			i++;
	    		} while (mCursor.moveToNext());		
	    		
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /**
	     * Returns one user's messages newest first by deleteID, each as [deleteID, time, message,
	     * user, fromUser].
	     */
	    public String [][] getHistory(String chatID)
	    {
	    	String  MY_QUERY = "SELECT * FROM history WHERE user = ? ORDER BY deleteID DESC;";
	    	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(chatID) });
	    	String [][] var = new String[mCursor.getCount()][5];
	    	int i = 0;
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("deleteID")));
	    			var[i][1] = mCursor.getString(mCursor.getColumnIndex("time"));
	    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("message"));
	    			var[i][3] = mCursor.getString(mCursor.getColumnIndex("user"));
	    			var[i][4] = mCursor.getString(mCursor.getColumnIndex("fromUser"));
	    			i++;
	    		} while (mCursor.moveToNext());			
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}
	    	
		       	return var;
	    
	    }
	    
	    /**
	     * Returns every queued offline message, highest deleteID first, in the getHistory layout.
	     */
	    public String [][] getOfflineMessages()
	    {
	    	String  MY_QUERY = "SELECT * FROM offlineMessage ORDER BY deleteID desc;";
	    	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [][] var = new String[mCursor.getCount()][5];
	    	int i = 0;
	    	
	    	
	    	
	    	if (mCursor.moveToFirst()) {
	    		do {   
	    			
	    			var[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("deleteID")));
	    			var[i][1] = mCursor.getString(mCursor.getColumnIndex("time"));
	    			var[i][2] = mCursor.getString(mCursor.getColumnIndex("message"));
	    			var[i][3] = mCursor.getString(mCursor.getColumnIndex("user"));
	    			var[i][4] = mCursor.getString(mCursor.getColumnIndex("fromUser"));
	    			i++;
	    		} while (mCursor.moveToNext());			
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

		       	return var;
	    
	    }
	    
	    /**
	     * Sorting descending and reading only the first row gives the largest contactID as a
	     * one-element array; it holds null when the table is empty. Right after insertExhibitor
	     * this is the new row's id, provided contactID grows with each insert.
	     */
	    public String [] getExhibitorID()
	    {		
	    	String  MY_QUERY = "SELECT contactID FROM exhibitors ORDER BY contactID DESC;";
			   	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [] var = new String [1];
	    	
	    	if (mCursor.moveToFirst()) {
	    			var[0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("contactID"))));
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /**
	     * pageID is joined into the SQL and the six strings are bound in column order. The
	     * overload without email leaves that column to its default.
	     */
	    public void insertAgenda(Integer pageID, String endtime, String starttime, String date, String weekday, String title, String email)
	    {
	    	String  MY_QUERY = "INSERT INTO personalAgenda (pageID, endtime, starttime, date, weekday, title, email) " +
	    			"VALUES (" + pageID + " , ? , ? , ? , ? , ? , ?); ";

	    	myDataBase.execSQL(MY_QUERY, new Object[] { endtime, starttime, date, weekday, title, email });
	    }
	    
	    /**
	     * Same as getExhibitorID but for contacts: a one-element array with the largest contactID,
	     * or null inside it when the table is empty.
	     */
	    public String [] getContactID()
	    {		
	    	String  MY_QUERY = "SELECT contactID FROM contacts ORDER BY contactID DESC;";
			   	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [] var = new String [1];
	    	
	    	if (mCursor.moveToFirst()) {
	    			var[0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("contactID"))));
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    /**
	     * Reads the first agenda entry with this pageID into six slots in the getAgenda layout.
	     * All slots stay null when the page is not on the agenda, so var[0] == null shows absence.
	     */
	    public String [] getAgenda(Integer pID)
	    {
	    	String  MY_QUERY = "SELECT * FROM personalAgenda WHERE pageID = " + pID + " ORDER BY date, starttime ASC ;";
	    	
	    	Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
	    	String [] var = new String [6];
	    	
	    	if (mCursor.moveToFirst()) {
	    			var[0] = Integer.toString((mCursor.getInt(mCursor.getColumnIndex("pageID"))));
	    			var[1] = mCursor.getString(mCursor.getColumnIndex("endtime"));;
	    			var[2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
	    			var[3] = mCursor.getString(mCursor.getColumnIndex("date"));
	    			var[4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
	    			var[5] = mCursor.getString(mCursor.getColumnIndex("title"));
	    	}
	       	if (mCursor != null && !mCursor.isClosed()) {
	    		mCursor.close();
	    	}

	       	return var;
	    	
	    }
	    
	    
	    /**
	     * The bind array follows the column list, not the parameter list. theDepart goes to
	     * department before thePosition, and theMobile moves to the mobile column near the end.
	     * The column list, the placeholders and the array each have 14 entries and must change
	     * together.
	     */
	    public void insertPersonalDetails(String theFirst, String theLast, String theCompany, String thePosition, 
	    		String theDepart, String theEmail, String thePhone, String theMobile, String theWeb, String theTWitter, String theFacebook, String theLinkedin, String theDescription, String qrcodeString )
	    {   	
	    	String MY_INSERT = "INSERT INTO personalBC (firstname, surname, company, department, position, email, phone, web, twitter, facebook, linkedin, description, mobile, qrcodeString) " +
	    			"VALUES (? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ?  ); ";
	    	
	    	myDataBase.execSQL(MY_INSERT, new Object[] { theFirst, theLast, theCompany, theDepart, thePosition,
	    			theEmail, thePhone, theWeb, theTWitter, theFacebook, theLinkedin, theDescription, theMobile, qrcodeString });
	    	
	    }
	    
	    
	    /**
	     * Binds 13 values in column order and writes an empty-string literal into notes. contactID
	     * is not set here; getExhibitorID reads the resulting id back.
	     */
	    public void insertExhibitor(String theFirst, String theLast, String theCompany, String thePosition, 
	    		String theDepart, String theEmail, String thePhone, String theWeb, String theTWitter, String theFacebook, String theLinkedin, String theDescription, String theMobile )
	    {   	
	    	String MY_INSERT = "INSERT INTO exhibitors (firstname, surname, company, department, position, email, phone, web, twitter, facebook, linkedin, description, mobile, notes) " +
	    			"VALUES (? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ''  ); ";
	    	
	    	myDataBase.execSQL(MY_INSERT, new Object[] { theFirst, theLast, theCompany, theDepart, thePosition,
	    			theEmail, thePhone, theWeb, theTWitter, theFacebook, theLinkedin, theDescription, theMobile });
	    	
	    }
	    
	    
	    
	    /**
	     * Here position comes before department in both the column list and the bind array, unlike
	     * the exhibitor and personal-card inserts. notes is set to an empty string.
	     */
	    public void insertContact(String theFirst, String theLast, String theCompany, String thePosition, 
	    		String theDepart, String theEmail, String thePhone, String theMobile, String theWeb, String theTWitter, String theFacebook, String theLinkedin, String theDescription)
	    {   	
	    	String MY_INSERT = "INSERT INTO contacts (firstname, surname, company, position, department, email, phone, web, twitter, facebook, linkedin, description, mobile, notes) " +
	    			"VALUES (? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ''  ); ";
	    	
	    	myDataBase.execSQL(MY_INSERT, new Object[] { theFirst, theLast, theCompany, thePosition, theDepart,
	    			theEmail, thePhone, theWeb, theTWitter, theFacebook, theLinkedin, theDescription, theMobile });
	    	
	    }
	    
	    /**
	     * Replaces an exhibitor by deleting it and then inserting a row with the same contactID.
	     * The 15th bound value, qrcodeString, goes into the notes column. This method runs the two
	     * statements one after the other, without a transaction.
	     */
	    public void updateExhibitor(Integer inContactID, String theFirst, String theLast, String theCompany, String thePosition, 
	    		String theDepart, String theEmail, String thePhone, String theMobile, String theWeb, String theTWitter, String theFacebook, String theLinkedin, String theDescription, String qrcodeString )
	    {   	
	    	
	    	String MY_QUERY = "DELETE FROM exhibitors WHERE contactID = " + inContactID + ";";
	    	
	    	myDataBase.execSQL(MY_QUERY);
	    	
	    	String MY_INSERT = "INSERT INTO exhibitors (contactID, firstname, surname, company, department, position, email, phone, web, twitter, facebook, linkedin, description, mobile, notes) " +
	    			"VALUES (? , ? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ?  ); "; // the lead keeps its id
	    	
	    	myDataBase.execSQL(MY_INSERT, new Object[] { inContactID, theFirst, theLast, theCompany, theDepart, thePosition,
	    			theEmail, thePhone, theWeb, theTWitter, theFacebook, theLinkedin, theDescription, theMobile, qrcodeString });
	    	
	    }
	    
	    /**
	     * Uses the same column list and binding order as insertPersonalDetails, so getPersonalInfo
	     * afterwards reads exactly this card.
	     */
	    public void updatePersonalDetails(String theFirst, String theLast, String theCompany, String thePosition, 
	    		String theDepart, String theEmail, String thePhone, String theMobile, String theWeb, String theTWitter, String theFacebook, String theLinkedin, String theDescription, String qrcodeString )
	    {   	
	    	
	    	myDataBase.execSQL("DELETE FROM personalBC");//deletes all because only one set of personal details
	    	
	    	String MY_INSERT = "INSERT INTO personalBC (firstname, surname, company, department, position, email, phone, web, twitter, facebook, linkedin, description, mobile, qrcodeString) " +
	    			"VALUES (? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ?  ); ";
	    	
	    	myDataBase.execSQL(MY_INSERT, new Object[] { theFirst, theLast, theCompany, theDepart, thePosition,
	    			theEmail, thePhone, theWeb, theTWitter, theFacebook, theLinkedin, theDescription, theMobile, qrcodeString });
	    	
	    }
	    
	    
	    /**
	     * Replaces the text of the note whose ID is inputID and leaves its pageID unchanged. An id
	     * with no matching row changes nothing.
	     */
	    public void updateNote(String theTitle, Integer inputID)
	    {   	
	    	String  MY_QUERY = "UPDATE notes SET " +
	    			"notes = ? " +
	    			"WHERE ID = " + inputID + ";";
	    	
	    	myDataBase.execSQL(MY_QUERY, new Object[] { theTitle });
	    }
	    
	    
	    /**
	     * The six-column form of insertAgenda: pageID is joined into the text and the five strings
	     * are bound, leaving email to the column's default.
	     */
	    public void insertAgenda(Integer pageID, String endtime, String starttime, String date, String weekday, String title)
	    {
	    	String  MY_QUERY = "INSERT INTO personalAgenda (pageID, endtime, starttime, date, weekday, title) " +
	    			"VALUES (" + pageID + " , ? , ? , ? , ? , ? ); ";

	    	myDataBase.execSQL(MY_QUERY, new Object[] { endtime, starttime, date, weekday, title });
	    }
	    
	    /**
	     * Removes every agenda row for that pageID; getAgenda(Integer) then returns six null slots
	     * for it.
	     */
	    public void deleteAgenda(Integer pageID)
	    {   	
	    	String MY_QUERY = "DELETE FROM personalAgenda " +
	    			"WHERE pageID = " + pageID;
	    	
	    	myDataBase.execSQL(MY_QUERY);
	    }
	    
	    /**
	     * Only rows with a positive pageID are removed. A row whose pageID is 0, negative or NULL
	     * is kept, because NULL > 0 is not true in SQL.
	     */
	    public void deleteAllAgenda()
	    {   	
	    	String MY_QUERY = "DELETE FROM personalAgenda " +
	    			"WHERE pageID > 0" ;
	    	
	    	myDataBase.execSQL(MY_QUERY);
	    }

}
