// Stand-in for the ZBar Android scanner library (a camera device no registry serves).
// There is no camera here: it finishes cancelled. A test plays the camera's part by handing
// the calling screen a result with ZBarConstants.SCAN_RESULT.
package com.dm.zbar.android.scanner;

import android.app.Activity;
import android.os.Bundle;

public class ZBarScannerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
