/*
 * Plots every venue row from DataBaseHelperContent.getMaps on a Google map fragment, then centres
 * on the last row's position and zooms out. Each row gives latitude from column 3, longitude from
 * column 2, the marker title from column 1 and the snippet from column 0. The "origin" extra
 * ("main" or "side") decides which listeners the exhibition, floor and more buttons get, but each
 * of these is set GONE, so the back button is the only visible control. The back button and the
 * system back key both finish the screen.
 */
package com.valtara.conference2017;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.artifex.mupdf.MuPDFActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class mapPageAll extends FragmentActivity{
	private ImageButton backButton;
	private ImageButton exhibition;
	private ImageButton first;
	private ImageButton second;
	WebView webview;
	Bundle extras;
	private GoogleMap map;
	String[] welcomeText;
	String[][] maps;
	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mappagelayout);

		// Kept in a field because the more button's listener reads "origin" from it later.
		extras = getIntent().getExtras();

		settings = getSharedPreferences("releaseInfo", 0);

		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		GoogleMap map =fm.getMap();

		DataBaseHelperContent myDbHelper = new DataBaseHelperContent(mapPageAll.this, getString(R.string.dataPath)); 
		myDbHelper.openDataBase();
		maps=myDbHelper.getMaps();
		myDbHelper.close();
		LatLng latLng = null;

		for(int r=0; r<maps.length; r++){
			// Columns 2 and 3 must parse as doubles, or parseDouble throws. Note the LatLng
			// argument order: column 3 comes first as latitude.
			latLng = new LatLng(Double.parseDouble(maps[r][3]),Double.parseDouble(maps[r][2]));
			map.addMarker(new MarkerOptions().position(latLng).title(maps[r][1]).snippet(maps[r][0]));
		}

		// latLng still holds the last row's position, so the camera starts on that marker at zoom
		// 15. With no rows it is still null here.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		// The camera then animates over 2000 ms from zoom 15 out to zoom 10, with no completion
		// callback.
		map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);

		exhibition = (ImageButton) findViewById(R.id.exhibition);
		exhibition.setVisibility(View.GONE);
		// The intent must carry "origin", since equalsIgnoreCase is called on it directly.
		if(extras.getString("origin").equalsIgnoreCase("main")){
			exhibition.setVisibility(View.GONE);	
			exhibition.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					// The venue plan path is the configured data path plus "venueplan.pdf", handed
					// to MuPDFActivity as ACTION_VIEW data.
					String fileName = getString(R.string.dataPath)+"venueplan.pdf";
					Uri myUri = Uri.parse(fileName);
					Intent intent = new Intent(mapPageAll.this, MuPDFActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(myUri);
					startActivity(intent);
				}
			});
		}else{
			exhibition.setVisibility(View.GONE);
		}

		first = (ImageButton) findViewById(R.id.firstfloor);
		first.setVisibility(View.GONE);
		// With origin "side" the first-floor button opens MapListing; the button stays hidden
		// either way.
		if(extras.getString("origin").equalsIgnoreCase("side")){	
			first.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent intent = new Intent(mapPageAll.this, MapListing.class);
					startActivity(intent);
				}
			});
		}else{
			first.setVisibility(View.GONE);
		}

		second = (ImageButton) findViewById(R.id.secondfloor);
		second.setVisibility(View.GONE);
		if(extras.getString("origin").equalsIgnoreCase("side")){	
			second.setOnClickListener(new OnClickListener(){
				public void onClick(View v){}
			});
		}else{
			second.setVisibility(View.GONE);
		}

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ImageButton more =  (ImageButton) findViewById(R.id.moreButton);
		more.setVisibility(View.GONE);
		// When origin is "main", this opens NavigationFull on parentID "77" with an empty,
		// disabled search. Any other origin just closes this screen.
		more.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				if(extras.getString("origin").equalsIgnoreCase("main")){
					Intent intent = new Intent(mapPageAll.this, NavigationFull.class);
					intent.putExtra("parentID", "77");
					intent.putExtra("title", "Venue Information");
					intent.putExtra("search", 0);
					intent.putExtra("searchString", "");
					startActivity(intent);
				}
				else{
					finish();
				}
			}
		});
	}

	private boolean haveNetworkConnection(){
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();

		for (NetworkInfo ni : netInfo ) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")){if (ni.isConnected()){haveConnectedWifi = true;}}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE")){if (ni.isConnected()){haveConnectedMobile = true;}}
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
