/*
 * Shows the welcome text for the current event. The event id is read from the "releaseInfo"
 * preferences key "eventID", defaulting to 1, and used for a database lookup. Element 0 of the
 * result is shown as the title and element 2 as HTML body text. The back button and the system
 * back key both just finish, and the contact button is hidden.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class Info extends Activity {
    /**
     * Called when the activity is first created.
     */
    
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        SharedPreferences settings;
        settings = getSharedPreferences("releaseInfo", 0);

        //Load the welcome text for the current event from the database.
        DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
        db.openDataBase();
        // The result must have at least three elements; index 1 is not used here.
        String[] welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1));
        db.close();

        TextView titleView = (TextView)findViewById(R.id.title);
        titleView.setText(welcomeText[0]);

        TextView textView = (TextView)findViewById(R.id.text);
        // Html.fromHtml turns the stored markup into styled text instead of showing the raw tags.
        textView.setText(Html.fromHtml (welcomeText[2]));

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageButton contactButton = (ImageButton) findViewById(R.id.contactButton);
        contactButton.setVisibility(View.GONE);


    }

    @Override
    public void onBackPressed() {

        // Finishing without calling super returns to whichever screen lies beneath this one.
        finish();
    }

}
