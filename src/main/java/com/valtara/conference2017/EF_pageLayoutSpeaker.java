/*
 * Looks up the speaker row for the 'pageID' extra in the content database and fills the speaker
 * layout from it. Column 11 goes before the name built from columns 2 and 3, columns 12 and 14
 * become the HTML body, and column 15 names the picture file under dataPath. The layout's other
 * controls are hidden, and back finishes the screen.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

// One EF speaker's page (MHL_Content EF_Persons): name, job title, biography and picture.
public class EF_pageLayoutSpeaker extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagetextlayoutspeaker);

		// pageID arrives as a string extra and must parse as an integer.
		Integer pageID = Integer.parseInt(getIntent().getExtras().getString("pageID"));
		DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
		db.openDataBase();
		// Only the first row is read, so the lookup is expected to return at least one row.
		String[][] speaker = db.getSpeakerCMS(pageID);
		db.close();

		((TextView) findViewById(R.id.titleInfo)).setText(speaker[0][11] + " " + speaker[0][2] + " " + speaker[0][3]);
		((TextView) findViewById(R.id.pageInfo)).setText(Html.fromHtml(speaker[0][12] + "<br/><br/>" + speaker[0][14]));
		ImageButton profileImage = (ImageButton) findViewById(R.id.profileImage);
		profileImage.setImageDrawable(BitmapDrawable.createFromPath(getString(R.string.dataPath) + speaker[0][15]));

		// These views have no content on this page, so GONE takes them out of the layout rather
		// than leaving empty space.
		int[] unused = { R.id.email, R.id.twitter, R.id.facebook, R.id.linkedin, R.id.phone, R.id.web, R.id.question,
				R.id.logo, R.id.mapButton, android.R.id.list };
		for (int id : unused) {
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
