/*
 * Receives push messages through the GCM base service, which calls back here on registration,
 * unregistration, incoming messages and errors. The constructor passes the superclass the sender
 * ID it registers under. Registration and error callbacks only log; each message becomes a
 * status-bar notification whose action opens insightApp.
 */
package com.valtara.conference2017;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/*
 * GCM Intent service is used to retrieve Push Notifications from the Google Cloud Messaging Server
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "===GCMIntentService===";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "unregistered = " + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		//Intent goes to insightApp Activity
		Intent notificationIntent = new Intent(this, insightApp.class);
		
		// The pending intent is attached only as the "Open App" action and no content intent is
		// set, so tapping the notification body itself launches nothing.
		PendingIntent resultIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		
		//Build the message format and get the message from the intent
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
			    .setSmallIcon(R.drawable.icon)
			    .setContentTitle("IAPA RIO 2016 Notification")
			    .setContentText(intent.getStringExtra("message"))
			    .setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("message")))
			    .addAction(R.drawable.nexticon, "Open App", resultIntent);
		
		
		NotificationManager mNotificationManager =
			    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The fixed id 1000 makes each new message replace the previous notification instead of
		// stacking.
		mNotificationManager.notify(1000, mBuilder.build());
		
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);

	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// Leaves the decision whether to retry to the superclass.
		return super.onRecoverableError(context, errorId);
	}

}
