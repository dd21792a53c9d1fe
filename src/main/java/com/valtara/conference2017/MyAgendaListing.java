/*
 * Shows the user's agenda at two levels, picked by the "level" extra. Level 1 lists days, and
 * level 2 lists the sessions saved for one day, given by the "date" extra. Tapping a day
 * relaunches this activity at level 2. Back from level 2 relaunches level 1, and back from level 1
 * returns to insightApp. At level 2, a negative page id marks an appointment the user entered,
 * which can be deleted. Other ids are sessions whose details come from the content database.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyAgendaListing extends ListActivity {
    /**
     * Rows from the checklist database, kept static and replaced on each load.
     */
    private static String[][] checklist;
    private ImageButton doneButton, agButton;
    String[] listContent;
	SearchResults fullObject;
    ListView myList;
    Boolean flag=false;
    Integer num;
    /**
     * The day shown at level 2. It is passed to getAgenda and sent on to the detail screen.
     */
    String dateString;
    int level;
    private DataBaseHelperChecklist db;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movingchecklistfirst);

        // The intent must carry extras, or the bundle is null and getInt throws. A missing "level"
        // reads as 0, which builds the day list but goes back to level 1.
        Bundle bundle = getIntent().getExtras();
        level = bundle.getInt("level");

        TextView HeadingLabel = (TextView) findViewById(R.id.HeadingLabel);
        HeadingLabel.setText("My Agenda");

        TextView infoText = (TextView) findViewById(R.id.infoTextOne);
        infoText.setText("Select the day:");

        if (level==2) {
            dateString =bundle.getString("date");
            infoText.setText("These are your selected sessions for "+dateString+": ");
        }

        ArrayList<SearchResults> searchResults = GetSearchResults();

        final ListView lv1 = (ListView) findViewById(android.R.id.list);
        lv1.setAdapter(new MyCustomBaseAdapter(this, searchResults));

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Object o = lv1.getItemAtPosition(position);

                fullObject = (SearchResults) o;

                if (level==2) {
                    // Positive ids open the session detail screen.
                    if (fullObject.getPageID()>0){
                        Intent intent = new Intent(MyAgendaListing.this,
                                MyAgendaDisplay.class);
                        intent.putExtra("pageID", fullObject.getPageID().toString());
                        intent.putExtra("parentID", "0");
                        intent.putExtra("source", 0);
                        intent.putExtra("date",dateString);
                        startActivity(intent);
                    } else {
                        //is own appointment
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                MyAgendaListing.this);
                        builder.setMessage("There is no additional info for your own appointment available. Do you want to remove it?");
                        builder.setTitle("My Appointment");
                        builder.setIcon(R.drawable.icon);
                        builder.setPositiveButton("Delete",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int whichButton) {
                                        DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(MyAgendaListing.this,MyAgendaListing.this.getString(R.string.dataPath));
                                        dbC.openDataBase();
                                        // The appointment is deleted by its negative id. A new
                                        // level-2 instance for the same date then rebuilds the
                                        // list, while this instance stays beneath it.
                                        dbC.deleteAgenda(fullObject.getPageID());
                                        dbC.close();
                                        Intent intent = new Intent(MyAgendaListing.this,MyAgendaListing.class);
                                        intent.putExtra("level", 2);
                                        intent.putExtra("date", fullObject.getDate());
                                        startActivity(intent);
                                    }
                                });

                        builder.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int whichButton) {
                                        //NOTHING
                                    }
                                });
                        builder.show();

                    }

                } else {
                    //This needs to open level2
                    Intent intent = new Intent(MyAgendaListing.this,MyAgendaListing.class);
                    intent.putExtra("level", 2);
                    intent.putExtra("date", fullObject.getDate());
                    startActivity(intent);
                }

            }
        });

        ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logo goes home and closes this screen.
                Intent intent =new Intent(MyAgendaListing.this,insightApp.class);

                startActivity(intent);
                finish();
            }
        });

        /* go back */
        doneButton = (ImageButton) findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyAgendaListing.this.onBackPressed();

            }
        });

        /* go to own appointment entry */
        agButton = (ImageButton) findViewById(R.id.agButton);
        agButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the form for adding an appointment and closes this list.
                Intent intent =new Intent(MyAgendaListing.this,MyAgendaOwnAppointment.class);

                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Both databases are opened first and closed only after the loop. Which query runs depends on
     * level.
     */
    private ArrayList<SearchResults> GetSearchResults() {
        ArrayList<SearchResults> results = new ArrayList<SearchResults>();
        SearchResults sr1 = new SearchResults();

        //HERE WE GET THE INFO FROM THE DATABASE
        db = new DataBaseHelperChecklist(
                this,this.getString(R.string.dataPath));
        db.openDataBase();
        DataBaseHelperNEW dbNEW = new DataBaseHelperNEW(
                this,this.getString(R.string.dataPath));
        dbNEW.openDataBase();

        if (level==2) {


            checklist = db.getAgenda(dateString);

            for (int r=0; r < checklist.length;r++){
                // At level 2 a row with a null id still adds an empty SearchResults, because the
                // add sits outside this check.
                if (checklist[r][0]!=null) {
                    // Own appointments carry end, start, date, weekday and title in columns 1 to
                    // 5, trimmed.
                    if (Integer.parseInt(checklist[r][0])<0) {
                        sr1.setPageID(Integer.parseInt(checklist[r][0]));
                        sr1.setEnd(checklist[r][1].trim());
                        sr1.setStart(checklist[r][2].trim());
                        sr1.setDate(checklist[r][3].trim());
                        sr1.setWeekday(checklist[r][4].trim());
                        sr1.setTitle(checklist[r][5].trim());
                        sr1.setLevel(2);
                    } else {

                        // Ids of 0 or above are looked up with getPageText. Columns 13 and 14 are
                        // start and end timestamps in "yyyy-MM-dd HH:mm:ss" form, and
                        // substring(11,16) keeps "HH:mm", so a time of 09:30:00 yields "09:30".
                        // Shorter strings throw.
                        String[][] agendaDetails=dbNEW.getPageText(Integer.parseInt(checklist[r][0]));
                        sr1.setPageID(Integer.parseInt(checklist[r][0]));
                        sr1.setEnd(agendaDetails[0][14].substring(11,16).trim());
                        sr1.setStart(agendaDetails[0][13].substring(11,16).trim());
                        // This local shadows the field. It is formatted from the end timestamp as
                        // "dd MMM yyyy" and stays "" if parsing fails.
                        String dateString="";
                        String inputPattern = "yyyy-MM-dd HH:mm:ss";
                        String outputPattern = "dd MMM yyyy";
                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern,Locale.UK);

                        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern,Locale.UK);

                        try {
                            Date date = inputFormat.parse(agendaDetails[0][14]);
                            dateString = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }

                        sr1.setLevel(2);
                        sr1.setDate(dateString);
                        // The weekday field holds the label "session" for these rows.
                        sr1.setWeekday("session");
                        sr1.setTitle(agendaDetails[0][3]);
                    }
                }
                results.add(sr1);
                sr1 = new SearchResults();
            }

        } else {

            // Level 1 lists distinct days from column 0. Null and empty rows are skipped without
            // adding an entry.
            checklist = db.getLevelOneAgenda();

            for (int r=0; r < checklist.length;r++){
                if (checklist[r][0]!=null) {
                    if (checklist[r][0].length()>0) {

                        // The id 99 is a fixed value for day rows, and clicks at level 1 never
                        // read it.
                        sr1.setPageID(99);
                        sr1.setEnd("");
                        sr1.setStart("");
                        sr1.setDate(checklist[r][0]);
                        sr1.setWeekday("");
                        sr1.setLevel(1);
                        String inputPattern = "dd MMMM yyyy";
                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern,Locale.UK);

                        SimpleDateFormat outputFormat;
                        try {
                            // The weekday name uses the device's default locale, while parsing
                            // uses the UK locale. If parsing fails, the weekday stays "".
                            outputFormat = new SimpleDateFormat("EEEE");
                            Date date = inputFormat.parse(checklist[r][0]);
                            sr1.setWeekday(outputFormat.format(date));
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }
                        sr1.setTitle("");
                        results.add(sr1);
                        sr1 = new SearchResults();
                    }
                }
            }

        }
        // These closes are skipped if any parse or substring in the loops throws.
        db.close();
        dbNEW.close();
        return results;
    }

    @Override
    public void onBackPressed() {
        // Level 1 goes home. Any other level, including a missing one read as 0, goes back to the
        // day list. Both paths finish this instance.
        if (level==1) {
            Intent intent = new Intent(MyAgendaListing.this,insightApp.class);

            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(MyAgendaListing.this,MyAgendaListing.class);
            intent.putExtra("level", 1);

            startActivity(intent);
            finish();
        }
    }

}
