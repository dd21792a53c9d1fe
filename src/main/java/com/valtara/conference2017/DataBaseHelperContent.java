package com.valtara.conference2017;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Read access to the content.sqlite file. Each getter runs one SELECT and copies the rows into
 * String arrays. Callers pick fields by fixed index, so the slot order in each method is part of
 * its contract. Getters read columns with getString or getInt by name. A NULL text column comes
 * back as a null entry, and a NULL numeric column read through getInt comes back as "0". A column
 * name missing from the result makes getColumnIndex return -1, and the read then fails.
 */
public class DataBaseHelperContent extends SQLiteOpenHelper {

    //Directory that holds the database file.
    private static String DB_PATH;
    /**
     * Joined to DB_PATH in openDataBase and also passed to the superclass constructor.
     */
    private static String DB_NAME = "content.sqlite";

    /**
     * Null until openDataBase assigns it, and every query method dereferences it.
     */
    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Constructor
     * Keeps the context and the directory that holds the database file.
     */
    public DataBaseHelperContent(Context context, String DBPath) {

        // The name and version 1 go to SQLiteOpenHelper. openDataBase opens its own handle instead
        // of using the helper's open path.
        super(context,DB_NAME, null, 1);
        this.myContext = context;
        // DB_PATH is static, so this assignment replaces the path for every instance. openDataBase
        // on any instance uses the path passed to the most recent constructor.
        this.DB_PATH = DBPath;
    }

    /**
     * Must run before any get method, because they all read myDataBase and it stays null until
     * this assigns it. A file that cannot be opened raises SQLiteException, a subclass of the
     * declared SQLException.
     */
    public void openDataBase() throws SQLException {

        //Open the database read-only
        String myPath = DB_PATH + DB_NAME;
        // The path is plain concatenation, so DBPath must end with a separator. "/data/x/" gives
        // "/data/x/content.sqlite", while "/data/x" gives "/data/xcontent.sqlite". OPEN_READONLY
        // limits every method here to reads. NO_LOCALIZED_COLLATORS lets the file open without the
        // android_metadata locale table.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    }

    /**
     * Closes the handle from openDataBase first, then the helper's own. myDataBase keeps its
     * reference, so openDataBase has to run again before any query after this.
     */
    @Override
    public synchronized void close() {

        if(myDataBase != null)
            myDataBase.close();

        super.close();

    }

    /**
     * Left empty: queries run on the file opened in openDataBase, so no schema is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty: the version passed to super stays at 1, and no migration runs here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Rows of pdf for one windowID, ordered by sort, as [title, description, link, sort]. briefID
     * is concatenated into the SQL. A null becomes "windowID = null", which matches no rows and
     * yields an empty array.
     */
    public String[][] getBriefcase(Integer briefID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM pdf WHERE windowID = " + briefID + " ORDER BY sort ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][4];
        // The array already has getCount() rows, so i stays in bounds while the cursor is walked
        // once. An empty result skips the loop and returns a zero-length array.
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("description"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
                // sort is read as an int and turned into text, so a NULL sort becomes "0".
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sort")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Each row gives [Question, AnswerType, feedbackID, textTag, sliderTag], ordered by sort. All
     * fields but Question are int columns rendered as text.
     */
    public String[][] getFeedbackSlide() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM FeedbackSlide ORDER BY sort ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][5];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("Question"));
                // A NULL in any of these int columns reads as 0, so "0" cannot be told apart from
                // a stored zero.
                myString[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("AnswerType")));
                myString[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("feedbackID")));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("textTag")));
                myString[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sliderTag")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Two-entry result holding [R_Header, R_Info].
     */
    public String[] getRewardInfo(){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT *  FROM rewardInfo;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [2];
        // Every row overwrites the same two slots, so with several rows the last one returned
        // wins. With no rows both stay null.
        if(mCursor.moveToFirst()){
            do{
                myString[0] = mCursor.getString(mCursor.getColumnIndex("R_Header"));
                myString[1] = mCursor.getString(mCursor.getColumnIndex("R_Info"));
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Number of abstracts whose metaOne is 'Presentations'.
     */
    public int getDocCount(){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT *  FROM abstracts WHERE metaOne = 'Presentations';";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: take the number of rows returned by the query
        int allCount = 0;
        // getCount is read only after moveToFirst succeeds. An empty result leaves allCount at 0,
        // the same value getCount would give.
        if(mCursor.moveToFirst()){
            allCount = mCursor.getCount();
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return allCount;
    }

    public String[] getExhibitionImage(Integer pageID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT filename FROM sectionImages WHERE imageID=" + pageID + " AND sectionID = 2; );";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [mCursor.getCount()];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("filename"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Sections of the page titled specialOffer in app appID, as [section title, text, pageID],
     * ordered by sectionText.sort. There is one row per sectionText row, so a section with several
     * texts repeats its title.
     */
    public String[][] getSpecialOffers(String specialOffer, Integer appID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT a.pageID, b.title, c.text FROM pages a INNER JOIN pageSections b ON a.pageID = b.pageID " +
                "JOIN sectionText c ON b.sectionID = c.sectionID WHERE a.title= ? AND a.appID= "+ appID +" ORDER BY c.sort ASC";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(specialOffer)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][3];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                // "title" here is b.title, the only title column in the select list. The page's
                // own title is not selected.
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("text"));
                // pageID is read with getString, so it comes back as stored text rather than
                // through Integer.toString(getInt).
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("pageID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Map rows with Flag = 1, highest sort first, as twelve fields.
     */
    public String[][] getMapItems() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM map WHERE Flag = 1 ORDER BY sort DESC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][12];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sort")));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("subtitle"));
                // lat and longi are kept as stored text here. getMaps reads the same columns as
                // doubles and in the opposite order.
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("lat"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("longi"));
                // Slots 5 to 8 are not read from the table. Every row gets "off", "off", "" and
                // "0" here, whatever the table holds.
                myString[i][5] = "off";
                myString[i][6] = "off";
                myString[i][7] = "";
                myString[i][8] = "0";
                myString[i][9] = mCursor.getString(mCursor.getColumnIndex("Description"));
                myString[i][10] = mCursor.getString(mCursor.getColumnIndex("link"));
                // Given the WHERE clause, this is "1" for every row.
                myString[i][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("Flag")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * pageIDs from eveningTickets whose bcID equals chatID, one entry per row. Returns an empty
     * array when nothing matches.
     */
    public String[] getEveningTickets(Integer chatID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM eveningTickets WHERE bcID = " + chatID + ";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [mCursor.getCount()];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * [firstname, surname, Category, bio] of the first businesscard row with this bcID. All four
     * stay null when none matches.
     */
    public String[] getProfile(Integer bcID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM businesscard WHERE bcID = "+bcID+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [4];
        if(mCursor.moveToFirst()){
            myString[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
            myString[1] = mCursor.getString(mCursor.getColumnIndex("surname"));
            myString[2] = mCursor.getString(mCursor.getColumnIndex("Category"));
            myString[3] = mCursor.getString(mCursor.getColumnIndex("bio"));
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * image of every businesscard row with this bcID. Returns an empty array when none matches.
     */
    public String[] getProfileImage(Integer bcID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT image FROM businesscard WHERE bcID = "+bcID+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [mCursor.getCount()];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("image"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Eight fields of the businesscard row with bcID = contactID. The name is joined into slot 1,
     * unlike getChatContact, which keeps firstname and surname apart.
     */
    public String[] getBusinessCard(Integer contactID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM businesscard WHERE bcID = " + contactID + ";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [8];
        // Each row overwrites the same eight slots, so the last matching row wins. With none,
        // every slot stays null.
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
                // Java concatenation writes a NULL part as the text "null". A card with a NULL
                // surname therefore gives "<firstname> null".
                myString[1] = mCursor.getString(mCursor.getColumnIndex("firstname")) +" "+mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[2] = mCursor.getString(mCursor.getColumnIndex("Country"));
                myString[3] = mCursor.getString(mCursor.getColumnIndex("Category"));
                myString[4] = mCursor.getString(mCursor.getColumnIndex("image"));
                myString[5] = mCursor.getString(mCursor.getColumnIndex("comment"));
                myString[6] = mCursor.getString(mCursor.getColumnIndex("bio"));
                myString[7] = mCursor.getString(mCursor.getColumnIndex("email"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * All map rows by ascending sort, as [subtitle, title, longi, lat].
     */
    public String[][] getMaps() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM map ORDER BY sort ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][4];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("subtitle"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("title"));
                // Longitude comes before latitude here, the reverse of getMapItems. A NULL
                // coordinate reads as 0.0 and gives "0.0".
                myString[i][2] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("longi")));
                myString[i][3] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("lat")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * pageIDs from personalAgenda rows whose businesscard has this chatID.
     */
    public String[] getPersonalAgenda(String chatID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM personalAgenda a INNER JOIN businesscard b ON a.bcID = b.bcID WHERE b.chatID = ?;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(chatID)});
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [mCursor.getCount()];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * [Question, Answer, rewardID] of a RewardCard whose Answer equals keyword exactly and whose
     * rewardID matches. rewardID is concatenated into the SQL text.
     */
    public String[] getReward(String keyword, Integer rewardID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM RewardCard WHERE Answer = ? AND rewardID = "+rewardID+" ;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(keyword)});
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [3];
        // The last matching row wins. No match leaves all three slots null.
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[0] = mCursor.getString(mCursor.getColumnIndex("Question"));
                myString[1] = mCursor.getString(mCursor.getColumnIndex("Answer"));
                myString[2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("rewardID")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Top-level items (parentMenuItemID = 0) of menu menuIndicator for app appID, as [title,
     * pageID, menuItemID] by sortOrder. The menuItemID in slot 2 is the value getChildList takes
     * to list that item's children.
     */
    public String[][] getMenu(Integer menuIndicator, Integer appID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT title, pageID, menuItemID FROM menuItems WHERE menuID=" + menuIndicator + " AND parentMenuItemID  = 0 AND appID= "+appID+" ORDER BY sortOrder ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][3];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                myString[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Title and text of section menuIndicator, taken from pageSections joined with sectionText.
     */
    public String[][] getInfoText(Integer menuIndicator, Integer appID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT a.title, b.text FROM pageSections a INNER JOIN sectionText b ON a.sectionID = b.sectionID WHERE a.sectionID = "+menuIndicator+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill its first row with the result of the query
        String myString[][]= new String [mCursor.getCount()][2];
        int i;
        // The array has getCount() rows, but only row 0 gets values. Any further rows stay null.
        if(mCursor.moveToFirst()){
            i = 0;
            myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
            myString[i][1] = mCursor.getString(mCursor.getColumnIndex("text"));
            i++;
        }
        while (mCursor.moveToNext()){
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * [firstname, surname] for this chatID. The last matching row wins, and no match leaves both
     * null.
     */
    public String[] getName(String chatID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM businesscard WHERE chatID = ?;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(chatID)});
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [2];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
                myString[1] = mCursor.getString(mCursor.getColumnIndex("surname"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Abstracts listed on the page whose id is passed as abstractID, matched against
     * abstractListing.pageID. Each row is [title, abstractID, surname, content, Add,
     * posterNumber].
     */
    public String[][] getAbstractIDs(Integer abstractID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts a INNER JOIN abstractListing b ON a.abstractID = b.abstractID WHERE b.pageID = "+abstractID+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][6];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("content"));
                // Add and posterNumber come back as stored text here. The abstract search methods
                // further down read Add through getInt instead.
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("Add"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Same six-field layout as getAbstractIDs, but for the abstracts linked through
     * SpeakerAbstract to the speaker passed as abstractID.
     */
    public String[][] getAbstractIDsPage(Integer abstractID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts a INNER JOIN SpeakerAbstract b ON a.abstractID = b.abstractID WHERE b.speakerID = "+abstractID+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][6];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("content"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("Add"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * One-entry array holding the title of the abstract whose id is the negated argument. The
     * entry stays null when no row matches.
     */
    public String[] getAbstractTitle(Integer abstractID) {
        // 1st part: create a string with the query
        int IDToTake = -abstractID;
        // The id is negated before the lookup: 12 looks up abstractID -12, and -12 looks up 12. A
        // null argument fails on unboxing here, and Integer.MIN_VALUE negates to itself.
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractID = "+IDToTake+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [1];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("title"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * [title, surname, content, abstractID, posterNumber] for the given id. Here abstractID sits
     * in slot 3, whereas getAbstractIDs puts it in slot 1.
     */
    public String[][] getAbstractID(Integer abstractID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractID = "+abstractID+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][5];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("content"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * Same layout as getAbstractID(Integer), keeping the row only if searchString occurs in its
     * title or surname.
     */
    public String[][] getAbstractID(Integer abstractID, String searchString) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractID = "+abstractID+" AND (title LIKE '%' || ? || '%' OR surname LIKE '%' || ? || '%');";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(searchString), String.valueOf(searchString)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][5];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("content"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * All events by eventID as eleven fields.
     */
    public String[][] getEvents() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM Events ORDER BY eventID ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][11];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("event"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("eventdate"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("eventlink"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("eventID")));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("startdate"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("endate"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("description"));
                myString[i][7] = mCursor.getString(mCursor.getColumnIndex("eventEnd"));
                myString[i][8] = mCursor.getString(mCursor.getColumnIndex("message"));
                // Slot 9 reads startdate again, so it always equals slot 4.
                myString[i][9] = mCursor.getString(mCursor.getColumnIndex("startdate"));
                myString[i][10] = mCursor.getString(mCursor.getColumnIndex("thumb"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    //abstracts
    public String getPDF(String pdftype){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT link FROM abstracts WHERE type = ? ORDER BY title ASC";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(pdftype)});
        // 3rd part: fill a string with the result of the query
        String dummyString = "";
        // Each row overwrites the result, so this returns the link of the last row in title order.
        // With no rows it returns "", and a NULL link gives null.
        if(mCursor.moveToFirst()){
            do{
                dummyString = mCursor.getString(mCursor.getColumnIndex("link"));
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return dummyString;
    }

    /**
     * Titles whose metaOne is 'one', alphabetical, after a "Day One" label.
     */
    public String[] getDayOne(){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT DISTINCT title FROM abstracts WHERE metaOne = 'one' ORDER BY title ASC";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String dummyString[]= new String [mCursor.getCount()+1];
        // Slot 0 holds the label, which is why the array is one longer than the row count. Three
        // titles give length 4, and no titles give just the label.
        dummyString[0] = "Day One";
        int i = 1;
        if(mCursor.moveToFirst()){
            do{
                dummyString[i] = mCursor.getString(mCursor.getColumnIndex("title"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return dummyString;
    }

    /**
     * Same as getDayOne for metaOne 'two', labelled "Day Two".
     */
    public String[] getDayTwo(){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT DISTINCT title FROM abstracts WHERE metaOne = 'two' ORDER BY title ASC";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String dummyString[]= new String [mCursor.getCount()+1];
        dummyString[0] = "Day Two";
        int i = 1;
        if(mCursor.moveToFirst()){
            do{
                dummyString[i] = mCursor.getString(mCursor.getColumnIndex("title"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return dummyString;
    }

    /**
     * [Name, Comment, Time] for all comments, ordered by Time descending as SQLite compares the
     * stored values.
     */
    public String[][] getComment(){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM Comment ORDER BY Time DESC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][3];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("Name"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("Comment"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("Time"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Eight fields of the card with bcID = contactID, skipping delegateID 3. A NULL delegateID
     * also fails "<> 3", so such cards are skipped too. The last matching row wins, and no match
     * leaves every slot null.
     */
    public String[] getChatContact(Integer contactID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM businesscard WHERE bcID = " + contactID + " AND delegateID <> 3;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [8];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
                myString[1] = mCursor.getString(mCursor.getColumnIndex("firstname"));
                myString[2] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[3] = mCursor.getString(mCursor.getColumnIndex("Country"));
                myString[4] = mCursor.getString(mCursor.getColumnIndex("Category"));
                myString[5] = mCursor.getString(mCursor.getColumnIndex("email"));
                myString[6] = mCursor.getString(mCursor.getColumnIndex("image"));
                myString[7] = mCursor.getString(mCursor.getColumnIndex("chatID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Nineteen Exhibitors fields for exID = contactID, in the order listed below. The last
     * matching row wins, and no match leaves all of them null.
     */
    public String[] getExhibitor(Integer contactID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM Exhibitors WHERE exID = " + contactID + ";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [19];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("exID")));
                myString[1] = mCursor.getString(mCursor.getColumnIndex("company"));
                myString[2] = mCursor.getString(mCursor.getColumnIndex("location"));
                myString[3] = mCursor.getString(mCursor.getColumnIndex("description"));
                myString[4] = mCursor.getString(mCursor.getColumnIndex("category"));
                myString[5] = mCursor.getString(mCursor.getColumnIndex("website"));
                myString[6] = mCursor.getString(mCursor.getColumnIndex("address"));
                myString[7] = mCursor.getString(mCursor.getColumnIndex("address2"));
                myString[8] = mCursor.getString(mCursor.getColumnIndex("city"));
                myString[9] = mCursor.getString(mCursor.getColumnIndex("state"));
                myString[10] = mCursor.getString(mCursor.getColumnIndex("zipcode"));
                myString[11] = mCursor.getString(mCursor.getColumnIndex("country"));
                myString[12] = mCursor.getString(mCursor.getColumnIndex("phonework"));
                myString[13] = mCursor.getString(mCursor.getColumnIndex("phonemobile"));
                myString[14] = mCursor.getString(mCursor.getColumnIndex("email"));
                myString[15] = mCursor.getString(mCursor.getColumnIndex("twitter"));
                myString[16] = mCursor.getString(mCursor.getColumnIndex("facebook"));
                myString[17] = mCursor.getString(mCursor.getColumnIndex("linkedin"));
                myString[18] = mCursor.getString(mCursor.getColumnIndex("logo"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Exhibitors whose company contains delegatename, as [exID, company, location, location,
     * location, logo, logo, exID as text]. Both placeholders take the same value.
     */
    public String[][] getExhibitor(String delegatename) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM Exhibitors WHERE company LIKE '%' || ? || '%' OR company LIKE '%' || ? || '%'";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(delegatename), String.valueOf(delegatename)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][8];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("exID")));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("company"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("location"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("location"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("location"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("logo"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("logo"));
                myString[i][7] = mCursor.getString(mCursor.getColumnIndex("exID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * All exhibitors by exID. Slot 2 holds category, not location, unlike getExhibitor(String),
     * though both arrays are eight wide.
     */
    public String[][] getExhibitors() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM Exhibitors ORDER BY exID ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][8];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("exID")));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("company"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("category"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("location"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("location"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("location"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("logo"));
                myString[i][7] = mCursor.getString(mCursor.getColumnIndex("exID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Eight fields of speaker contactID, with bio in slots 4 and 5 and filename in slot 6.
     * getSpeakers(String) and getSpeakers(Integer) instead put bio only in slot 4 and filename in
     * slots 5 and 6.
     */
    public String[] getSpeaker(Integer contactID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM Speaker WHERE speakerID = " + contactID + ";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [8];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("speakerID")));
                myString[1] = mCursor.getString(mCursor.getColumnIndex("speaker"));
                myString[2] = mCursor.getString(mCursor.getColumnIndex("position"));
                myString[3] = mCursor.getString(mCursor.getColumnIndex("company"));
                myString[4] = mCursor.getString(mCursor.getColumnIndex("bio"));
                myString[5] = mCursor.getString(mCursor.getColumnIndex("bio"));
                myString[6] = mCursor.getString(mCursor.getColumnIndex("filename"));
                myString[7] = mCursor.getString(mCursor.getColumnIndex("speakerID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Speakers whose speaker or company column contains delegatename, ignoring ASCII case. Each
     * row is [speakerID, speaker, position, company, bio, filename, filename, speakerID as text].
     */
    public String[][] getSpeakers(String delegatename) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM Speaker WHERE speaker LIKE '%' || ? || '%' OR company LIKE '%' || ? || '%'";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(delegatename), String.valueOf(delegatename)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][8];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("speakerID")));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("speaker"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("position"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("bio"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("filename"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("filename"));
                myString[i][7] = mCursor.getString(mCursor.getColumnIndex("speakerID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Speakers linked through SpeakerAgenda.ID to the agenda item pageID, in the same layout as
     * getSpeakers(String).
     */
    public String[][] getSpeakers(Integer pageID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM SpeakerAgenda a INNER JOIN  Speaker b ON a.SpeakerID = b.speakerID WHERE a.ID = " + pageID + ";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][8];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("speakerID")));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("speaker"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("position"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("bio"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("filename"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("filename"));
                myString[i][7] = mCursor.getString(mCursor.getColumnIndex("speakerID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Cards with ChatDisplay = 0, by surname, as ten fields. logged and type are ints rendered as
     * text, and read "0" when NULL.
     */
    public String[][] getChatContacts() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM businesscard WHERE ChatDisplay = 0 ORDER BY surname ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][10];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("firstname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("Country"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("Category"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("email"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("image"));
                myString[i][7] = mCursor.getString(mCursor.getColumnIndex("chatID"));
                myString[i][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("logged")));
                myString[i][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("type")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * All speakers by name, in the same layout as getSpeaker (bio in slots 4 and 5, filename in
     * slot 6), not the layout of the other getSpeakers overloads.
     */
    public String[][] getSpeakers() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM Speaker ORDER BY speaker ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][8];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("speakerID")));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("speaker"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("position"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("bio"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("bio"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("filename"));
                myString[i][7] = mCursor.getString(mCursor.getColumnIndex("speakerID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Same filter and layout as getChatContacts(), narrowed to cards whose surname, Category or
     * firstname contains delegatename.
     */
    public String[][] getChatContacts(String delegatename) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM businesscard WHERE (surname LIKE '%' || ? || '%' OR Category LIKE '%' || ? || '%' OR firstname LIKE '%' || ? || '%' ) AND ChatDisplay = 0  ORDER BY surname ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(delegatename), String.valueOf(delegatename), String.valueOf(delegatename)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][10];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("firstname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("Country"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("Category"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("email"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("image"));
                myString[i][7] = mCursor.getString(mCursor.getColumnIndex("chatID"));
                myString[i][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("logged")));
                myString[i][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("type")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * releaseNumber of the last row returned from release. Returns 0 when the table is empty.
     */
    public Integer getRelease() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM release;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: take the one value needed from the query
        Integer release = 0;
        if(mCursor.moveToFirst()){
            do{
                release = mCursor.getInt(mCursor.getColumnIndex("releaseNumber"));
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return release;
    }

    /**
     * logged for the card with this bcID. Returns 0 both when no card matches and when logged is
     * NULL.
     */
    public Integer getLogged(Integer bcID){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM businesscard WHERE bcID = " +bcID+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: take the one value needed from the query
        Integer loggedValue = 0;
        if(mCursor.moveToFirst()){
            do{
                loggedValue = mCursor.getInt(mCursor.getColumnIndex("logged"));
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return loggedValue;
    }
	
    /**
     * [appName, twitter, facebook, appID] for every app, with appID read back as stored text.
     */
    public String[][] getApps() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM apps;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][4];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("appName"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("twitter"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("facebook"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("appID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * agendaIDs of rows whose userID equals inID. inID is written into a quoted SQL string
     * literal, so a null argument becomes the text 'null'.
     */
    public String[] getPersonalAgenda(Integer inID){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM personalAgenda WHERE userID = '" + inID + "';";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string with the results of the query
        String myString[]= new String [mCursor.getCount()];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("agendaID"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Six fields from the first apps row only: welcome, twitter, facebook, survey, then facebook
     * and welcome again in slots 4 and 5. An empty table leaves all six null.
     */
    public String[] getWelcomeText() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM apps;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array with the values of the first row of the query
        String myString[]= new String [6];
        if(mCursor.moveToFirst()){
            myString[0] = mCursor.getString(mCursor.getColumnIndex("welcome"));
            myString[1] = mCursor.getString(mCursor.getColumnIndex("twitter"));
            myString[2] = mCursor.getString(mCursor.getColumnIndex("facebook"));
            myString[3] = mCursor.getString(mCursor.getColumnIndex("survey"));
            myString[4] = mCursor.getString(mCursor.getColumnIndex("facebook"));
            myString[5] = mCursor.getString(mCursor.getColumnIndex("welcome"));
        }
        while (mCursor.moveToNext()){
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * One-entry array with the bcID of the first card whose email equals inEmail. The entry stays
     * null when none matches.
     */
    public String[] getID(String inEmail){
        String MY_QUERY = "SELECT bcID FROM businesscard WHERE email = ?;";
        int i=0;
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(inEmail)});
        // 3rd part: fill in the string with the one value needed from the query
        String[] myString = new String[1];
        if(mCursor.moveToFirst()){
            myString[i] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
        }
        while (mCursor.moveToNext()){
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * Nine fields of the first card whose login, not email, equals inEmail. All nine stay null
     * when none matches.
     */
    public String[] getMemberID(String inEmail){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM businesscard WHERE login = ?;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(inEmail)});
        // 3rd part: fill in the string array with the values of the first row of the query
        String[] myString = new String[9];
        int i=0;
        if(mCursor.moveToFirst()){
            myString[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
            myString[1] = mCursor.getString(mCursor.getColumnIndex("surname"));
            myString[2] = mCursor.getString(mCursor.getColumnIndex("email"));
            // bcID, logged and delegateID are rendered through getInt, so NULL gives "0". token
            // and chatID stay as stored text.
            myString[3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("bcID")));
            myString[4] = mCursor.getString(mCursor.getColumnIndex("chatID"));
            myString[5] = mCursor.getString(mCursor.getColumnIndex("login"));
            myString[6] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("logged")));
            myString[7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("delegateID")));
            myString[8] = mCursor.getString(mCursor.getColumnIndex("token"));
            i++;
        }
        while (mCursor.moveToNext()){
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Rows of morpheus for this email as seven fields. DISTINCT drops rows that are identical in
     * every column.
     */
    public String[][] getMorpheus(String email) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT DISTINCT * FROM morpheus WHERE email = ? ;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(email)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][7];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("endtime"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("starttime"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("weekday"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("ID")));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("description"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("date"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * [color, name, email] of the first registeredUser row with this email, all null when none
     * matches.
     */
    public String[] getRegisteredUser(String userEmail) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM registeredUser WHERE email = ?;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(userEmail)});
        // 3rd part: create a string with the results of the query
        String myString[]= new String [3];
        if(mCursor.moveToFirst()){
            myString[0] = mCursor.getString(mCursor.getColumnIndex("color"));
            myString[1] = mCursor.getString(mCursor.getColumnIndex("name"));
            myString[2] = mCursor.getString(mCursor.getColumnIndex("email"));
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Ten fields of the first agenda row for pageID. xvalue and yvalue are ints and read "0" when
     * NULL, while ThumbCount is read as text.
     */
    public String[] getAgenda(Integer pageID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM agenda WHERE pageID = "+ pageID +" ;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string with the results of the query
        String myString[]= new String [10];
        if(mCursor.moveToFirst()){
            myString[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
            myString[1] = mCursor.getString(mCursor.getColumnIndex("endtime"));
            myString[2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
            myString[3] = mCursor.getString(mCursor.getColumnIndex("date"));
            myString[4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
            myString[5] = mCursor.getString(mCursor.getColumnIndex("title"));
            myString[6] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("xvalue")));
            myString[7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("yvalue")));
            myString[8] = mCursor.getString(mCursor.getColumnIndex("floorplan"));
            myString[9] = mCursor.getString(mCursor.getColumnIndex("ThumbCount"));
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * Children of menu item menuIndicator, in the same [title, pageID, menuItemID] layout and
     * sortOrder as getMenu. Passing 0 lists the top-level items of every menu and app together.
     */
    public String[][] getChildList(Integer menuIndicator){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT title, pageID, menuItemID FROM menuItems WHERE parentMenuItemID=" + menuIndicator +" ORDER BY sortOrder ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the results of the query
        String myString[][]= new String [mCursor.getCount()][3];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                myString[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Map points from pageMeta where the column named by activity equals 1, e.g. activity "isBar".
     * activity is pasted in as a column name, not bound, so it must name a pageMeta column or the
     * query fails.
     */
    public String[][] getCoordActivityAll(String activity) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT lat, long, mapTitle, mapSubTitle  FROM pageMeta WHERE "+ activity +"=1;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][4];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                // Coordinates are read as doubles here, and a NULL gives "0.0".
                myString[i][0] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("lat")));
                myString[i][1] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("long")));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("mapTitle"));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("mapSubTitle"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Thirteen fields of the first pageMeta row for pageID. The is* flags come back as stored
     * text.
     */
    public String[] getMetaData(Integer menuIndicator){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM pageMeta b WHERE pageID="+menuIndicator+" ;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string with the results of the query
        String myString[]= new String [13];
        if(mCursor.moveToFirst()){
            // lat and long go through getFloat, so the text keeps about seven significant digits.
            // That is fewer than the getDouble reads in getCoordActivityAll.
            myString[0] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("lat")));
            myString[1] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("long")));
            myString[2] = mCursor.getString(mCursor.getColumnIndex("phone"));
            myString[3] = mCursor.getString(mCursor.getColumnIndex("email"));
            myString[4] = mCursor.getString(mCursor.getColumnIndex("mapTitle"));
            myString[5] = mCursor.getString(mCursor.getColumnIndex("isBar"));
            myString[6] = mCursor.getString(mCursor.getColumnIndex("isRestaurant"));
            myString[7] = mCursor.getString(mCursor.getColumnIndex("isActivity"));
            myString[8] = mCursor.getString(mCursor.getColumnIndex("isTravel"));
            myString[9] = mCursor.getString(mCursor.getColumnIndex("isEntertainment"));
            myString[10] = mCursor.getString(mCursor.getColumnIndex("isMedical"));
            myString[11] = mCursor.getString(mCursor.getColumnIndex("isShop"));
            myString[12] = mCursor.getString(mCursor.getColumnIndex("mapSubTitle"));
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * Sections of page menuIndicator joined with their text, ordered by sectionText.sort, as ten
     * fields per row. An empty page returns a one-row, five-field fallback instead.
     */
    public String[][] getPageText(Integer menuIndicator) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT a.sectionID, a.title, a.notes,a.feedbackLink, a.abstractLink, a.abstractID, a.KeypadVoting, a.Question, b.text, a.pageID" +
                " , b.sort FROM pageSections a INNER JOIN sectionText b ON a.sectionID = b.sectionID WHERE pageID="+menuIndicator+" ORDER BY b.sort ASC";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String[][] myString;
        if(mCursor.moveToFirst()){
            int i= 0;
            // The array is built only once a row exists. The ten-wide layout is therefore never
            // returned empty, and callers must check the width to tell it from the fallback below.
            myString = new String [mCursor.getCount()][10];
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("text"));
                // pageID and sectionID are ints rendered as text. abstractID, by contrast, is read
                // back as stored text.
                myString[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                myString[i][2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sectionID")));
                myString[i][3] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][4] = mCursor.getString(mCursor.getColumnIndex("notes"));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("feedbackLink"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("abstractLink"));
                myString[i][7] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
                myString[i][8] = mCursor.getString(mCursor.getColumnIndex("KeypadVoting"));
                myString[i][9] = mCursor.getString(mCursor.getColumnIndex("Question"));
                i++;
            }while (mCursor.moveToNext());
            // stop the cursor action
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
        else
        {
            // if we have no text yet this sets the situation to the coming soon message
            myString = new String [1][5];
            // A null menuIndicator gets this far, because "pageID=null" matches no rows above.
            // Unboxing it here then throws NullPointerException.
            String[] args = {Integer.toString(menuIndicator)};
            Cursor mCursor2 = myDataBase.rawQuery("SELECT a.title, a.pageID FROM pages a WHERE a.pageID = ? ",args);
            // If the page is missing from pages too, the single row stays all null.
            if(mCursor2.moveToFirst()){
                int i = 0;

                myString[i][0] = "coming soon";
                myString[i][1] = "";
                myString[i][2] = "";
                myString[i][3] = mCursor2.getString(mCursor2.getColumnIndex("title"));
                myString[i][4] = "none";
            }
            // stop the cursor action
            if (mCursor2 != null && !mCursor2.isClosed()) {
                mCursor2.close();
            }
        }
        return myString;
    }

    /**
     * Abstracts with exactly this surname and metaOne = orig, as seven fields. Add goes through
     * getInt, so a NULL reads "0".
     */
    public String[][] getAuthor(String author, String orig) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts WHERE surname = ? AND metaOne = ? ORDER BY surname ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(author), String.valueOf(orig)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][7];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("content"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("Add")));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Distinct poster numbers for metaOne = orig, after a label in slot 0, so the length is the
     * row count plus one.
     */
    public String[] getPosterNumber(String orig){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT DISTINCT posterNumber FROM abstracts WHERE metaOne = ? ORDER BY title ASC";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(orig)});
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [mCursor.getCount()+1];
        myString[0] = "Search by poster number";
        int i=1;
        if(mCursor.moveToFirst()){
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * Distinct titles for metaOne = orig, after the "Search By Title" label in slot 0.
     */
    public String[] getTitle(String orig) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT DISTINCT title FROM abstracts WHERE metaOne = ? ORDER BY title ASC";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(orig)});
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [mCursor.getCount()+1];
        myString[0] = "Search By Title";
        int i=1;
        if(mCursor.moveToFirst()){
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("title"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Distinct surnames for metaOne = orig, after the "Search By Lead Author" label in slot 0.
     */
    public String[] getAuthors(String orig) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT DISTINCT surname FROM abstracts WHERE metaOne = ? ORDER BY surname ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(orig)});
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [mCursor.getCount()+1];
        myString[0] = "Search By Lead Author";
        int i=1;
        if(mCursor.moveToFirst()){
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("surname"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Agenda rows with question = 1, by ID, each as "title (date - starttime)" after a label in
     * slot 0. For example, title "Keynote", date "Mon" and starttime "09:00" give "Keynote (Mon -
     * 09:00)".
     */
    public String[] getSessions() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT DISTINCT * FROM agenda WHERE question = 1 ORDER BY ID ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [mCursor.getCount()+1];
        myString[0] = "Select a Session";
        int i=1;
        if(mCursor.moveToFirst()){
            do{
                // += writes a NULL column into the label as the text "null".
                String tempString = mCursor.getString(mCursor.getColumnIndex("title"));
                tempString += " (";
                tempString += mCursor.getString(mCursor.getColumnIndex("date"));
                tempString += " - ";
                tempString += mCursor.getString(mCursor.getColumnIndex("starttime"));
                tempString += ")";
                myString[i] = tempString;
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Distinct metaKey values ordered by sort, then metaKey, after the "Search By Category" label
     * in slot 0.
     */
    public String[] getKeywords(String orig) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT DISTINCT metaKey FROM abstractMeta ORDER BY sort, metaKey ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [mCursor.getCount()+1];
        myString[0] = "Search By Category";
        int i=1;
        if(mCursor.moveToFirst()){
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("metaKey"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Abstracts whose title equals the first argument exactly and whose metaOne = orig, in the
     * same seven-field layout as getAuthor.
     */
    public String[][] getTitle(String author, String orig) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts WHERE title = ? AND metaOne = ? ORDER BY title ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(author), String.valueOf(orig)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][7];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("content"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("Add")));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Abstracts whose metaTwo contains the first argument within metaOne = orig, in the same
     * seven-field layout as getAuthor.
     */
    public String[][] getKey(String author, String orig) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts WHERE " + " metaTwo LIKE '%' || ? || '%' AND metaOne = ? ORDER BY title ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(author), String.valueOf(orig)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][7];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("content"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("Add")));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Abstracts of metaOne = orig whose surname or title contains the first argument. That
     * argument fills both LIKE placeholders and orig fills the third. The result is six fields,
     * with link in slot 2 where the other search methods have content, and no posterNumber.
     */
    public String[][] getFreeSearchAbstracts(String author, String orig) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts WHERE " + " (surname LIKE '%' || ? || '%' OR title LIKE '%' || ? || '%' ) AND metaOne = ?" +
                " ORDER BY title ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(author), String.valueOf(author), String.valueOf(orig)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][6];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("link"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("Add")));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Abstracts of metaOne = orig whose title contains searchString. The bind array follows
     * placeholder order, so orig comes first.
     */
    public String[][] getAllAbstracts(String orig , String searchString) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts WHERE metaOne = ? AND title LIKE '%' || ? || '%'" +
                " ORDER BY title ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(orig), String.valueOf(searchString)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][7];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("content"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("Add")));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Every abstract of metaOne = orig, by title, in the same seven-field layout.
     */
    public String[][] getAllAbstracts(String orig) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM abstracts WHERE metaOne = ?  ORDER BY title ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(orig)});
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][7];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("title"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("surname"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("content"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                myString[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("Add")));
                myString[i][5] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));
                myString[i][6] = mCursor.getString(mCursor.getColumnIndex("posterNumber"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Like getReward(keyword, rewardID) without the rewardID filter. When several cards share the
     * answer, the last one returned wins.
     */
    public String[] getReward(String keyword) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM RewardCard WHERE Answer = ?;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[]{String.valueOf(keyword)});
        // 3rd part: create a string array and fill it with the result of the query
        String myString[]= new String [3];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[0] = mCursor.getString(mCursor.getColumnIndex("Question"));
                myString[1] = mCursor.getString(mCursor.getColumnIndex("Answer"));
                myString[2] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("rewardID")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * All reward cards by rewardID as [Question, Answer, Answer, rewardID], so slots 1 and 2 hold
     * the same value.
     */
    public String[][] getRewards() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM RewardCard ORDER BY rewardID ASC;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string matrix and fill it with the result of the query
        String myString[][]= new String [mCursor.getCount()][4];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i][0] = mCursor.getString(mCursor.getColumnIndex("Question"));
                myString[i][1] = mCursor.getString(mCursor.getColumnIndex("Answer"));
                myString[i][2] = mCursor.getString(mCursor.getColumnIndex("Answer"));
                myString[i][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("rewardID")));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * Filenames of sectionImages rows with android = 1, with no ORDER BY.
     */
    public String[] getImages(){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT filename FROM sectionImages WHERE android = 1;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string with the results of the query
        String myString[]= new String [mCursor.getCount()];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("filename"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * votingURL from the first row for pageID. Returns "" when none exists and null when the
     * column is NULL.
     */
    public String getVoting(Integer pageID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT votingURL FROM voting  WHERE pageID = "+pageID+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: fill a string with the result of the query
        String tempString = new String();
        if(mCursor.moveToFirst()){
            tempString = mCursor.getString(mCursor.getColumnIndex("votingURL"));
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return tempString;
    }

    /**
     * Filename for the image matching both sectionID and imageID. Returns "" when none exists.
     */
    public String getInfoImage(Integer imageID, Integer sectionID) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT filename FROM sectionImages  WHERE sectionID = "+ sectionID +" AND imageID = " +imageID+";";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: fill a string with the result of the query
        String tempString = new String();
        if(mCursor.moveToFirst()){
            tempString = mCursor.getString(mCursor.getColumnIndex("filename"));
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return tempString;
    }

    /**
     * appName of the first apps row. Returns "" when the table is empty.
     */
    public String getGreeting() {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT appName FROM apps;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: fill a string with the result of the query
        String tempString = new String();
        if(mCursor.moveToFirst()){
            tempString = mCursor.getString(mCursor.getColumnIndex("appName"));
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return tempString;
    }

    /**
     * Filenames stored under the fixed sectionID -1.
     */
    public String[] getPostcardImages(){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT filename FROM sectionImages WHERE sectionID=-1";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string with the results of the query
        String myString[]= new String [mCursor.getCount()];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("filename"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }
	
    /**
     * Title of a pageSections row for this page. There is no ORDER BY, so when the page has
     * several sections SQLite decides which title comes back. Returns "" when none exists.
     */
    public String getPageTitle(Integer menuIndicator) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT title FROM pageSections WHERE pageID=" + menuIndicator;
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: fill a string with the result of the query
        String myString = "";
        if(mCursor.moveToFirst()){
            myString = mCursor.getString(mCursor.getColumnIndex("title"));
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Filenames whose sectionID equals menuIndicator, which is compared with sectionID, not
     * pageID.
     */
    public String[] getPageImages(Integer menuIndicator) {
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT filename FROM sectionImages WHERE sectionID=" + menuIndicator;
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: fill a string array with the query results
        String myString[] = new String[mCursor.getCount()];
        int i = 0;
        if(mCursor.moveToFirst()){
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("filename"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    /**
     * Filenames stored under the fixed sectionID -2002.
     */
    public String[] getBackgroundImages(){
        // 1st part: create a string with the query
        String MY_QUERY = "SELECT * FROM sectionImages WHERE sectionID  = -2002;";
        // 2nd part: store the execution of the query in a Cursor = pointer
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY,null);
        // 3rd part: create a string with the results of the query
        String myString[]= new String [mCursor.getCount()];
        if(mCursor.moveToFirst()){
            int i = 0;
            do{
                myString[i] = mCursor.getString(mCursor.getColumnIndex("filename"));
                i++;
            }while (mCursor.moveToNext());
        }
        // stop the cursor action
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return myString;
    }

    public static void main(String[] args) {
    }

}
