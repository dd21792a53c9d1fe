package com.valtara.conference2017;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cms.CmsServer;

/** The start command (see README): a first run of the app against the CMS stand-in, printing each screen it reaches. Not part of the test run. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		Host.clearData();
		CmsServer cms = new CmsServer(new File("stubs/cms/sample")).start();
		try {
			Intent next = new Intent().setClassName("com.valtara.conference2017", splashscreen.class.getName());
			// At most 10 screens are walked, and the walk stops when no next screen starts within
			// 8000.
			for (int screens = 0; next != null && screens < 10; screens++) {
				Activity activity = Host.launch(next);
				System.out.println("== " + activity.getClass().getSimpleName() + "\n" + Host.text(activity));
				next = Host.nextStarted(8000);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// A showing dialog ends the walk, because the app then waits for a tap.
				if (dialog != null && dialog.isShowing()) {
					System.out.println("== dialog: " + org.robolectric.Shadows.shadowOf(dialog).getTitle() + "\n"
							+ org.robolectric.Shadows.shadowOf(dialog).getMessage());
					break;
				}
			}
		} finally {
			// The server is stopped even when a screen throws.
			cms.stop();
		}
	}
}
