/*
 * Shows a floor plan image chosen by the "floor" intent extra. When the screen was opened from the
 * main menu, it adds buttons that reopen this same screen on another floor. The "main" origin also
 * decides whether back returns to insightApp or just closes the screen.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class floorplan extends Activity{
	
	private ImageButton ground;
	private ImageButton first;
	private ImageButton second;
	private ImageButton exhibition;
	private ImageButton backButton;
	TouchImageView imgView;
	String pageInfo;
	Bundle extras;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorplan);
        
        DataBaseHelperContent db = new DataBaseHelperContent(floorplan.this, getString(R.string.dataPath));
        db.openDataBase();
        
        imgView = (TouchImageView) findViewById(R.id.floorplanImage);
        
        extras = getIntent().getExtras();
        // The floor number comes from a string extra that defaults to "-999". getInfoImage returns
        // a file name, which is appended to the dataPath directory before the image is decoded.
        Drawable d = BitmapDrawable.createFromPath(getString(R.string.dataPath)+db.getInfoImage(Integer.parseInt(extras.getString("floor", "-999")),1));
		imgView.setImageDrawable(d);
		
        db.close();
        
		
		exhibition = (ImageButton)findViewById(R.id.exhibition);
		if(extras.getString("origin").equalsIgnoreCase("main")){
			exhibition.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens a new copy of this activity on floor -999 without finishing the
					// current one, so back returns here.
					Intent intent = new Intent(floorplan.this, floorplan.class);
					intent.putExtra("floor", "-999");
					intent.putExtra("origin", "main");
					floorplan.this.startActivity(intent);
					
				}
			});
		}else{
			exhibition.setVisibility(View.GONE);
		}
		
		ground = (ImageButton)findViewById(R.id.groundfloor);
		ground.setVisibility(View.GONE);
		
		
		first = (ImageButton)findViewById(R.id.firstfloor);
		if(extras.getString("origin").equalsIgnoreCase("main")){
			first.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(floorplan.this, floorplan.class);
					intent.putExtra("floor", "-998");
					intent.putExtra("origin", "main");
					floorplan.this.startActivity(intent);
					// Unlike the exhibition button, this one finishes the current copy and
					// replaces it with floor -998.
					floorplan.this.finish();
				}
			});
		}else{
			first.setVisibility(View.GONE);
		}
		
		second = (ImageButton)findViewById(R.id.secondfloor);
		second.setVisibility(View.GONE);
		
		backButton = (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// From the main menu, back restarts insightApp. From anywhere else it simply
				// closes and returns to the caller.
				if(extras.getString("origin").equalsIgnoreCase("main")){
					Intent intent = new Intent(floorplan.this, insightApp.class);
					floorplan.this.startActivity(intent);
					floorplan.this.finish();
					
				}else{
					floorplan.this.finish();
				}
			}
		});
	}

}
