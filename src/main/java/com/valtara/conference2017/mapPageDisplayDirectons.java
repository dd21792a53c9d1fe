/*
 * Puts a single marker at the 'lat' and 'long' extras, labelled with the 'title' and 'subtitle'
 * extras, and jumps the camera there at zoom level 15. The layout's other views are hidden, and
 * back finishes the screen.
 */
package com.valtara.conference2017;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

// A map place: the map centred on it, with its title and subtitle on the marker.
public class mapPageDisplayDirectons extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mappagelayout);

		Bundle extras = getIntent().getExtras();
		// Both coordinates arrive as strings and must parse as doubles. A missing or non-numeric
		// extra throws before the map is touched.
		LatLng place = new LatLng(Double.parseDouble(extras.getString("lat")), Double.parseDouble(extras.getString("long")));

		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		GoogleMap map = fm.getMap();
		map.addMarker(new MarkerOptions().position(place).title(extras.getString("title")).snippet(extras.getString("subtitle")));
		// moveCamera jumps straight to the marker without animating.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));

		// mappagelayout also holds a web view, floor buttons and a more button, and GONE takes
		// them out of the layout so they use no space.
		int[] hidden = { R.id.webview, R.id.exhibition, R.id.firstfloor, R.id.secondfloor, R.id.moreButton };
		for (int id : hidden) {
			findViewById(id).setVisibility(View.GONE);
		}

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
