/*
 * Lets the user browse abstracts or presentations: the "orig" extra picks which, and "abstract"
 * (any case) shows the "Abstracts" heading, anything else "Presentations". onCreate loads author,
 * title, keyword and poster lists from the database into four spinners. Choosing an entry opens
 * briefcase with an id naming the filter, the same orig, and the chosen text as "info". Each
 * spinner's first selection callback only sets that spinner's flag, so only later choices
 * navigate. Buttons open the full list, a free-text author search or the personal briefcase. Back
 * always returns to insightApp.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class HolidayCountdown extends Activity {

    private ImageButton backButton;
    private ImageButton viewAllButton;
    private ImageButton viewAuthorButton;
    /**
     * Static arrays, refilled from the database in each onCreate and copied into the spinner
     * adapters.
     */
    private static String[] authors;
    private static String[] title;
    private static String[] keywords;
    private static String[] posters;
    Spinner spinnerAuthor;
    Spinner spinnerTitle;
    Spinner spinnerKey;
    Spinner spinnerPoster;
    EditText mSearchAuthor;
    String orig;

    Integer num;

    /**
     * Each flag stays false until its spinner's first onItemSelected call. That call is absorbed,
     * so the automatic selection made when the spinner is set up does not leave the screen.
     */
    Boolean authorflag = false;
    Boolean titleflag = false;
    Boolean keyflag = false;
    Boolean posterflag = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.holidaycountdown);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //the orig determines what list you show
        Bundle extras = getIntent().getExtras();
        // Forwarded unchanged to every screen launched from here.
        orig = extras.getString("orig");
        TextView header = (TextView) findViewById(R.id.HeadingLabel);
        if (orig.equalsIgnoreCase("abstract")) {
            header.setText("Abstracts");
        } else {
            header.setText("Presentations");
        }
        //set up the free search
        mSearchAuthor = (EditText) findViewById(R.id.message);
        // Together with the always-hidden soft input mode, this keeps the keyboard closed until
        // the user taps the field.
        mSearchAuthor.clearFocus();


        //grab the information from the database.
        DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
        db.openDataBase();
        authors = db.getAuthors(orig);
        title = db.getTitle(orig);
        keywords = db.getKeywords(orig);
        posters = db.getPosters(orig);
        db.close();


        spinnerAuthor = (Spinner) findViewById(R.id.spinnerAuthor);
        // Copies the database result into a list backing the adapter.
        ArrayList<String> spinnerArrayAuthors = new ArrayList<>(Arrays.asList(authors));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(HolidayCountdown.this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayAuthors);
        // The open dropdown uses a multiline row, so long entries wrap; the closed spinner uses
        // the platform dropdown item layout.
        adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        spinnerAuthor.setAdapter(adapter);
        spinnerAuthor.setOnItemSelectedListener(new AuthorOnItemSelectedListener());

        spinnerTitle = (Spinner) findViewById(R.id.spinnerTitle);
        ArrayList<String> spinnerArray = new ArrayList<>(Arrays.asList(title));
        ArrayAdapter<String> adapterTitle = new ArrayAdapter<>(HolidayCountdown.this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        adapterTitle.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        spinnerTitle.setAdapter(adapterTitle);
        spinnerTitle.setOnItemSelectedListener(new TitleOnItemSelectedListener());

        spinnerKey = (Spinner) findViewById(R.id.spinnerKey);
        // The keyword spinner is hidden but still filled and given a listener, so showing it again
        // needs no other change.
        spinnerKey.setVisibility(View.GONE);
        ArrayList<String> spinnerArrayKey = new ArrayList<>(Arrays.asList(keywords));
        ArrayAdapter<String> adapterKey = new ArrayAdapter<>(HolidayCountdown.this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayKey);
        adapterKey.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        spinnerKey.setAdapter(adapterKey);
        spinnerKey.setOnItemSelectedListener(new KeyOnItemSelectedListener());

        spinnerPoster = (Spinner) findViewById(R.id.spinnerPoster);
        ArrayList<String> spinnerArrayPoster = new ArrayList<>(Arrays.asList(posters));
        ArrayAdapter<String> adapterPoster = new ArrayAdapter<>(HolidayCountdown.this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayPoster);
        adapterPoster.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        spinnerPoster.setAdapter(adapterPoster);
        spinnerPoster.setOnItemSelectedListener(new PosterOnItemSelectedListener());

        // Every spinner starts on its first entry; the first callback this produces is consumed by
        // that spinner's flag.
        spinnerKey.setSelection(0);
        spinnerAuthor.setSelection(0);
        spinnerTitle.setSelection(0);
        spinnerPoster.setSelection(0);

        //what the different buttons do:
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the same route as the system back key.
                onBackPressed();
            }
        });

        viewAllButton = (ImageButton) findViewById(R.id.mapButton);
        viewAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
                // id "all" with empty info asks briefcase for the whole list of the current orig.
                intent.putExtra("id", "all");
                intent.putExtra("info", "");
                intent.putExtra("orig", orig);
                startActivity(intent);
                finish();
            }
        });

        viewAuthorButton = (ImageButton) findViewById(R.id.viewButton);
        viewAuthorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
                // Passes whatever was typed, which may be empty, as the search text under id
                // "freeAuthor".
                intent.putExtra("id", "freeAuthor");
                intent.putExtra("orig", orig);
                intent.putExtra("info", mSearchAuthor.getText().toString());
                startActivity(intent);
                finish();
            }
        });

        ImageButton briefcaseButton = (ImageButton) findViewById(R.id.briefcaseButton);
        briefcaseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the user's own saved items rather than the search results.
                Intent intent = new Intent(HolidayCountdown.this, briefcasePersonal.class);
                intent.putExtra("id", "briefcase");
                intent.putExtra("orig", orig);
                intent.putExtra("info", "");
                startActivity(intent);
                finish();
            }
        });

        //voting button is hidden
        ImageButton votingButton = (ImageButton) findViewById(R.id.votingButton);
        // Hidden, but the listener is still attached.
        votingButton.setVisibility(View.GONE);
        votingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(HolidayCountdown.this, Reward.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Always starts insightApp and closes this screen, instead of returning to whatever was
        // shown before.
        Intent intent = new Intent(this, insightApp.class);
        startActivity(intent);
        finish();
    }

    //Author spinner
    public class AuthorOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // The first call only arms the flag; later calls send the displayed text at pos to
            // briefcase under id "author".
            if (authorflag) {
                Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
                intent.putExtra("id", "author");
                intent.putExtra("orig", orig);
                intent.putExtra("info", parent.getItemAtPosition(pos).toString());
                startActivity(intent);
                finish();
            } else authorflag = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * Same pattern as the author listener, using id "key" and keyflag.
     */
    public class KeyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            if (keyflag) {
                Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
                intent.putExtra("id", "key");
                intent.putExtra("orig", orig);
                intent.putExtra("info", parent.getItemAtPosition(pos).toString());
                startActivity(intent);

                finish();
            } else keyflag = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Same pattern, using id "poster" and posterflag.
     */
    public class PosterOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            if (posterflag) {
                Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
                intent.putExtra("id", "poster");
                intent.putExtra("orig", orig);
                intent.putExtra("info", parent.getItemAtPosition(pos).toString());
                startActivity(intent);
                finish();
            } else posterflag = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * Same pattern, using id "title" and titleflag.
     */
    public class TitleOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            if (titleflag) {
                Intent intent = new Intent(HolidayCountdown.this, briefcase.class);
                intent.putExtra("id", "title");
                intent.putExtra("orig", orig);
                intent.putExtra("info", parent.getItemAtPosition(pos).toString());
                startActivity(intent);
                finish();
            } else titleflag = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }


}
