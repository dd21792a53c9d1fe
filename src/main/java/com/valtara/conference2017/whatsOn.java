/*
 * Loads the 'link' extra into a WebView with JavaScript and built-in zoom turned on. A missing or
 * empty link leaves the view blank, and back finishes the screen.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

// Shows the web page of the link it is given.
public class whatsOn extends Activity {

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatson);

		String link = getIntent().getStringExtra("link");

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		// A plain WebViewClient keeps links the user follows inside this view instead of handing
		// them to a browser.
		webview.setWebViewClient(new WebViewClient());
		if (link != null && link.length() > 0) {
			webview.loadUrl(link);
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
