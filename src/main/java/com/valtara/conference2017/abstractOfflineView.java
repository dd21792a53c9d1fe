package com.valtara.conference2017;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;

// Shows a document that is not a PDF: its HTML content, with its link as the page's address.
public class abstractOfflineView extends Activity {

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatson);

		Bundle extras = getIntent().getExtras();

		webview = (WebView) findViewById(R.id.webview);
		// The link serves as the base URL, so relative links and images in the content resolve
		// against it.
		webview.loadDataWithBaseURL(extras.getString("link"), extras.getString("content"), "text/html", "utf-8", null);

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
