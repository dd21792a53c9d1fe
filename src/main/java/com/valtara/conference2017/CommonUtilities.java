package com.valtara.conference2017;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jivesoftware.smack.AndroidConnectionConfiguration;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * Holds the one XMPP connection, its configuration and a listener as static state shared by the
 * whole app. Each setConnection call replaces them.
 */
public final class CommonUtilities {
	static final String SENDER_ID = "YOUR_SENDER_ID"; // Place here your Google project id
	static Connection connection = null;
	static MyPacketListener listener = null;
	static AndroidConnectionConfiguration cc = null;
    static Tracker mTracker;

	
    /**
     * Connects, logs in as UserID and registers a chat listener that stores each incoming message
     * and alerts the user. An XMPPException is only printed, and connection then keeps the
     * instance that failed.
     */
    public static void setConnection(final Context context, String UserID){
    	//connect to the XMPP chat server on host + port number
    	try {
			//Basic setup
			cc = new AndroidConnectionConfiguration("xmpp.example", 5222);
			cc.setDebuggerEnabled(false);
			
			    connection = new XMPPConnection(cc);
				//connect to the server through connection instance
			    connection.connect();
				connection.login(UserID,"YOUR_XMPP_PASSWORD");
				//Specify we want to accept only chat messages
				PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
				//Add listener so we know when we receive a message
				connection.addPacketListener(new PacketListener() {
					public void processPacket(Packet packet) {
						// The cast holds because the chat MessageTypeFilter passed with this
						// listener only delivers Message packets.
						Message message = (Message) packet;
						//discard messages whose body is null
						if (message.getBody() != null) {
						String fromName = StringUtils.parseBareAddress(message.getFrom());
						String Body = message.getBody();
						//use the delay stamp of offline messages, otherwise the current time
							DelayInformation inf = null;
							// The legacy "jabber:x:delay" stamp is tried first. Any exception
							// counts as no stamp, so the receive time is used.
							try {
								inf = (DelayInformation) packet.getExtension("x","jabber:x:delay");
								if (inf == null) inf = (DelayInformation) packet.getExtension("delay", "urn:xmpp:delay"); // the stamp's current form
							} catch (Exception e) {
								inf = null;
							}
							// Both the stamp and the fallback time use this pattern: day, short
							// month name, year, 24-hour time.
							Format formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
							String s = formatter.format(Calendar.getInstance().getTime());
							if(inf != null){
								Date date = inf.getStamp();
								s = formatter.format(date);
							}
							DataBaseHelperChecklist db = new DataBaseHelperChecklist(context, context.getString(R.string.dataPath));
							db.openDataBase();
							// Each received message goes into both history and offline messages,
							// tagged "notYou" to mark it as received rather than sent.
							db.insertHistory(s, Body, fromName, "notYou");
							db.insertOfflineMessages(s, Body, fromName, "notYou");
							db.close();
							CreateNotificacion(context);
					        // The Runnable and the listener both hold context, so it is kept for
					        // as long as the connection lives.
					        new Handler(Looper.getMainLooper()).post(new Runnable() { // Smack's thread has no looper
					        	public void run() {
					        		Toast.makeText(context, "You have new chat messages", Toast.LENGTH_SHORT).show();
					        	}
					        });
						}
					}
				}, filter);
				
		} catch (XMPPException e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * This only creates the listener. It is not added to the connection here.
     */
    public static void setMyPacketListener(final Context context){
    	listener = new MyPacketListener(context);
    }
    public static void removeMyPaketListener(final Context context){
    	// connection is null until setConnection has run, so calling this earlier throws
    	// NullPointerException.
    	connection.removePacketListener((PacketListener) listener);
    }
    
    /**
     * Posts a status bar notification whose action opens OfflineMessagesActivity. Each call uses a
     * new id, so earlier notifications stay visible.
     */
    public static void CreateNotificacion(final Context pContexto){
    		Intent notificationIntent = new Intent(pContexto, OfflineMessagesActivity.class);

    		// Request code 0 and flags 0 make every notification share the same PendingIntent.
    		PendingIntent resultIntent = PendingIntent.getActivity(pContexto, 0, notificationIntent, 0);
        	//code that creates a status bar indication when a chat message is received
        	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(pContexto)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle(pContexto.getResources().getString(R.string.app_name) + " Chat Message")
            .setContentText("Chat Message")
            .setStyle(new NotificationCompat.BigTextStyle()
                    .bigText("Click here to view messages."))
            .addAction(R.drawable.nexticon,"Open App", resultIntent);
            
        	//retrieve the value of the next push ID, so we never have repeats.  Notifications are incremented using a hidden prefs file.
        	SharedPreferences settings = pContexto.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        	SharedPreferences.Editor prefEditor = settings.edit();
        	//Get the current value
        	//Increment it
        	int id = settings.getInt("pushID", 0) + 1;
        	//Store the new value
        	prefEditor.putInt("pushID", id);
        	// commit writes synchronously, so the read below already sees the new id. For example,
        	// a stored 4 makes this notification id 5.
        	prefEditor.commit();
        
        	//triggers the notification  
            NotificationManager mNotificationManager =
                    (NotificationManager) pContexto.getSystemService(Context.NOTIFICATION_SERVICE);
            // mId allows you to update the notification later on.
            mNotificationManager.notify(settings.getInt("pushID", 0), mBuilder.build());
    	}
    
}
