/*
 * Shows the 'title' extra and the 'des' extra rendered as HTML. The contact button passes the 'id'
 * and 'link' extras on to whatsOn, and back finishes the screen.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

// One event: its title and description; the contact button opens its link.
public class EventInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);

		// Final so that the click listener can read the same extras when it runs later.
		final Bundle extras = getIntent().getExtras();

		((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
		((TextView) findViewById(R.id.text)).setText(Html.fromHtml(extras.getString("des")));

		ImageButton contactButton = (ImageButton) findViewById(R.id.contactButton);
		contactButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// whatsOn loads only a non-empty link, so an event without one opens a blank page.
				Intent intent = new Intent(EventInfo.this, whatsOn.class);
				intent.putExtra("id", extras.getString("id"));
				intent.putExtra("link", extras.getString("link"));
				startActivity(intent);
			}
		});

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
