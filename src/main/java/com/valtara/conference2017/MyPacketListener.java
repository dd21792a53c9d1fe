/*
 * Constructing it takes a Context and performs no work with it.
 */
package com.valtara.conference2017;

import android.content.Context;

public class MyPacketListener {

	public MyPacketListener(Context context) {
	}
}
