// Stand-in for the MuPDF viewer (a PDF renderer no registry serves). Started with ACTION_VIEW and a
// file Uri, it opens that file and shows its name, or says it cannot open it; it renders no page.
package com.artifex.mupdf;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		Uri uri = getIntent().getData();
		File file = new File(uri == null || uri.getPath() == null ? "" : uri.getPath());
		try {
			new FileInputStream(file).close();
			view.setText(file.getName());
		} catch (IOException e) {
			view.setText("Cannot open document " + file.getName());
		}
		setContentView(view);
	}
}
