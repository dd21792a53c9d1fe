/*
 * Shows a web page or PDF passed in the launching intent's "id" and "link" extras in a full-screen
 * WebView. An "id" of "pdf" wraps the link in the Google Docs viewer, and any other id loads the
 * link directly. Links starting with "http" stay inside this WebView. The venue, exhibition and
 * floor buttons are hidden but still wired, and Back always goes to the floor plan selector.
 */
package com.valtara.conference2017;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

// ================================================ //
//                                                  //
//          Offline Map Page Activity               //
//                                                  //
// ================================================ //


public class offlineMap extends Activity {
	
	private WebView webview;
	ProgressDialog dialog;
	private ImageButton backButton;
	private ImageButton first;
	private ImageButton second;
	private ImageButton exhibition;

	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setup content view
		setContentView(R.layout.offlinemap);
		
		// Setup web view and turn on Java Script support
		webview = (WebView) findViewById(R.id.webview);
		// JavaScript, DOM storage and wide-viewport overview mode let interactive map pages run
		// and fit the screen with zoom controls.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		
		// Return to the main menu when the Logo button is pressed
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					Intent intent = new Intent(offlineMap.this, insightApp.class);
					startActivity(intent);
					finish();
				}
		});
		
		// Enable universal access when running on JELLY BEAN or later
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webview.getSettings().setAllowUniversalAccessFromFileURLs(true);
			webview.getSettings().setAllowFileAccessFromFileURLs(true);
		}
		
		// The launching intent must supply both "id" and "link"; extras is used with no null
		// check.
		Bundle extras = getIntent().getExtras();

		// Check if the intent is requesting a PDF document
		if (extras.getString("id").equals("pdf")) {
			webview.loadUrl("https://docs.google.com/gview?embedded=true&url="+extras.getString("link"));
		} else {
			webview.loadUrl(extras.getString("link"));
		}

		// Returning true after calling loadUrl keeps http and https navigation inside this WebView
		// instead of passing it to another app; other schemes get the default handling.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http")) {
					view.loadUrl(url);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		// Return to the last page when back button is pressed
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// Launch Venue Info
		ImageButton moreButton = (ImageButton) findViewById(R.id.infoButton);
		// Hidden, so it cannot be tapped in this layout. Its handler resets the "keypad"
		// preference to 0 and opens the navigation list for parent 77.
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("keypad", 0);
				prefEditor.commit();
				Intent intent = new Intent(offlineMap.this, NavigationFull.class);
				intent.putExtra("parentID", "77");
				intent.putExtra("title", "Venue Information");
				intent.putExtra("search", 0);
				intent.putExtra("searchString", "");
				startActivity(intent);
				finish();
			}
		});
		
		// View the exhibition map
		exhibition = (ImageButton) findViewById(R.id.exhibition);
		exhibition.setVisibility(View.GONE);
		exhibition.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Relaunches this activity on a local HTML file with id "twitter", so it takes the
				// direct-load branch rather than the PDF viewer.
				Intent intent = new Intent(offlineMap.this, offlineMap.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link", "file:///data/data/com.valtara.conference2017/exhibition.html");
				startActivity(intent);
				finish();
			}
		});
		
   		// Setup map Activity
		first = (ImageButton) findViewById(R.id.firstfloor);
		first.setVisibility(View.GONE);
		first.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Both floor buttons start the same map screen with origin "main".
				Intent intent = new Intent(offlineMap.this, mapPageAll.class);
				intent.putExtra("origin", "main");
				startActivity(intent);
				finish();
			}
		});
		
   		// Setup map Activity
		second = (ImageButton) findViewById(R.id.secondfloor);
		second.setVisibility(View.GONE);
		second.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(offlineMap.this, mapPageAll.class);
				intent.putExtra("origin", "main");
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
	    // Back always goes to the floor plan selector and finishes this activity, whatever screen
	    // opened it.
	    Intent intent = new Intent(this, FloorplanSelector.class);
	    startActivity(intent);
	    finish();
	}

	/**
	 * Returns true when any network reported by ConnectivityManager with type name "WIFI" or
	 * "MOBILE" (case-insensitive) is connected. Other network types are ignored, so a connection
	 * over any other type still gives false.
	 */
	private boolean haveNetworkConnection() {
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;

	    ConnectivityManager cm = (ConnectivityManager) this.getSystemService( Context.CONNECTIVITY_SERVICE );
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    for (NetworkInfo ni: netInfo) {
	        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	            if (ni.isConnected())
	                haveConnectedWifi = true;
	        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (ni.isConnected())
	                haveConnectedMobile = true;
	    }
	    return haveConnectedWifi || haveConnectedMobile;
	}
}
