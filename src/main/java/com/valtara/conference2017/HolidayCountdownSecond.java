/*
 * An activity whose creation only runs the base Activity setup; it sets no layout and assigns
 * neither field.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

public class HolidayCountdownSecond extends Activity {

    private ImageButton backButton;
    private static String[] info;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




    }


}
