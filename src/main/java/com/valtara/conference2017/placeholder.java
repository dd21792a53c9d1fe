/*
 * Shows a welcome screen whose text comes from the "info" extra of the starting intent. The
 * membership ID field and submit button are hidden, so the no-registration button is the only
 * control left, and pressing it finishes the activity.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class placeholder extends Activity {
	EditText 					memberID, input, pw;
	TextView 					welcome;
	ImageButton 				submitButton, noregButton;
		    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        setContentView(R.layout.welcome);
        memberID 				= null;
        input 					= null;
        pw						= null;
        welcome 				= null;
        submitButton 			= null;
        noregButton				= null;
        
        //GET INFORMATION ABOUT ID STUFF
        welcome 		= (TextView) 	findViewById(R.id.welcomeDefault);
        // The starting intent must carry extras; with none, extras is null and the next line
        // throws.
        Bundle extras 	= getIntent().getExtras();
        String info 	= extras.getString("info");
        welcome.setText(info);
        
        memberID 		= (EditText) 	findViewById(R.id.membershipID);
        submitButton 	= (ImageButton) findViewById(R.id.submitbutton);
        
        
        // GONE removes both views from the layout so they take no space, unlike INVISIBLE which
        // would leave a blank gap.
        memberID.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        
        noregButton = (ImageButton) findViewById(R.id.noregbutton);
        noregButton.setOnClickListener(new View.OnClickListener() 
        {
 			public void onClick(View v) 
 			{
 				finish();
 			}
 		});
 		  
    }
}
