// Stand-in for the ZBar Android scanner library (a camera device no registry serves).
package com.dm.zbar.android.scanner;

public interface ZBarConstants {
	String SCAN_MODES = "SCAN_MODES";
	String SCAN_RESULT = "SCAN_RESULT";
}
