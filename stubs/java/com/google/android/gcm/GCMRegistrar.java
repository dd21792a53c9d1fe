// Stand-in for Google's GCM client library (com.google.android.gcm), which no registry serves.
// There is no Google push service here: register() reaches no server, and a registration id
// exists only once a GCM registration intent has been handed to the app (see GCMBaseIntentService).
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	static final String PREFS = "com.google.android.gcm";
	static final String REGISTRATION_ID = "regId";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}

	public static void register(Context context, String... senderIds) {
	}

	static void setRegistrationId(Context context, String regId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(REGISTRATION_ID, regId).commit();
	}
}
