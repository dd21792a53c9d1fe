/*
 * Starts left_L1 inside this tab group as its first child, registered under "LeftActivity".
 */
package com.valtara.conference2017;

import android.content.Intent;
import android.os.Bundle;

public class leftMenuTab extends TabGroupActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startChildActivity("LeftActivity", new Intent(this, left_L1.class));
    }
    
}
