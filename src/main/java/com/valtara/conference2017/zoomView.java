package com.valtara.conference2017;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

// A day's overview picture (dataPath + id + ".png"), which the user pans and zooms.
public class zoomView extends Activity {

	TouchImageView imgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sponsor);

		String id = getIntent().getExtras().getString("id");
		imgView = (TouchImageView) findViewById(R.id.floorplanImage);
		// A missing or unreadable file gives a null drawable and an empty view. The id extra must
		// be present.
		imgView.setImageDrawable(BitmapDrawable.createFromPath(getString(R.string.dataPath) + id + ".png"));
	}
}
