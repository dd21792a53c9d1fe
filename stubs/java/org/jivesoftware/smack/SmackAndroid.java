// Replacement for asmack's SmackAndroid, which Smack 3.2.1 lacks: Smack 3.2.1 needs no Android
// set-up (smackx loads its providers by itself), so init only hands back the one instance.
package org.jivesoftware.smack;

import android.content.Context;

public final class SmackAndroid {

	private static SmackAndroid instance;

	private SmackAndroid() {
	}

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			instance = new SmackAndroid();
		}
		return instance;
	}
}
