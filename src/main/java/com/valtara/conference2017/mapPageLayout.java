/*
 * Shows either a PDF or a map location in a WebView, but only when a Wi-Fi or mobile network is
 * connected. If the "id" extra is "pdf", the "link" extra is loaded through the Google Docs
 * viewer; otherwise a Google Maps place URL is built from the "lat" and "longi" extras. Offline, a
 * dialog that cannot be cancelled tells the user to try later, and its OK button finishes the
 * screen. All other toolbar buttons except back are hidden.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

public class mapPageLayout extends FragmentActivity{
	private ImageButton backButton;
	private ImageButton viewAll;
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mappagelayout);

		Bundle extras = getIntent().getExtras();

		webview = (WebView) findViewById(R.id.webview);

		// JavaScript and DOM storage are enabled because both pages are loaded as full web apps
		// rather than static documents.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		if (haveNetworkConnection()==true) {
			// The "link" extra is appended unencoded after "url=", so it goes into the viewer's
			// query string as given.
			if("pdf".equals(extras.getString("id"))){
				webview.loadUrl("https://docs.google.com/gview?embedded=true&url="+extras.getString("link"));
			}
			else{
				webview.loadUrl("https://www.google.co.uk/maps/place/" + extras.getString("lat") + "," + extras.getString("longi"));		
			}
			// Returning true after view.loadUrl keeps http and https links inside this WebView
			// rather than handing them to another app. Other schemes fall back to the default
			// handling.
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean handled = true;
					if (url.startsWith("http")) {
						view.loadUrl(url);
					} 
					else{
						handled = super.shouldOverrideUrlLoading(view, url);
					}
					return handled;
				}
			});
		}
		else{
			// setCancelable(false) means the only way out is OK, which finishes the activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("You need to be connected to the internet to view these pages.")
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.setTitle("Please try again later");
			alert.show();
		}

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageButton more =  (ImageButton) findViewById(R.id.moreButton);
		more.setVisibility(View.GONE);

		ImageButton exhibition = (ImageButton) findViewById(R.id.exhibition);
		exhibition.setVisibility(View.GONE);
		// "origin" must be present, or equalsIgnoreCase throws. With "main" a listener is attached
		// that opens offlineMap on a local exhibition.html, but the button is GONE in both
		// branches.
		if(extras.getString("origin").equalsIgnoreCase("main")){
			exhibition.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					Intent intent = new Intent(mapPageLayout.this, offlineMap.class);
					intent.putExtra("id", "twitter");
					intent.putExtra("link","file:///data/data/com.valtara.conference2017/exhibition.html");
					startActivity(intent);
				}
			});
		}
		else{
			exhibition.setVisibility(View.GONE);
		}

		ImageButton first = (ImageButton) findViewById(R.id.firstfloor);
		first.setVisibility(View.GONE);
		ImageButton second = (ImageButton) findViewById(R.id.secondfloor);
		second.setVisibility(View.GONE);
	}

	/**
	 * Returns true if any network the ConnectivityManager reports, of type WIFI or MOBILE, is
	 * connected. Other types such as Ethernet are ignored.
	 */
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
}
