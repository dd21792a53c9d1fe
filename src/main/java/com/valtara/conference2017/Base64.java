package com.valtara.conference2017;

// Base64 text of a byte array, on one line.
public class Base64 {

	/**
	 * NO_WRAP puts no line breaks in the output, however long it is.
	 */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

}
