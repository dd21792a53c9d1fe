/*
 * Tests the app's chat against a real local XMPP server. Before each test the app's static
 * connection is cleared, a fresh ChatServer is started and the partner account attendee-20 logs
 * in; after each test everything is stopped. Each test first calls activated, which runs
 * activation and waits until the app itself is authenticated as attendee-12. From there the tests
 * cover the chat directory, the conversation screen and its stored history, the inbox screens, and
 * the opt-out, postcard and push paths that post to the CMS stub or raise notifications.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.jivesoftware.smack.util.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AgainstCms {

	static final String ANNA = "attendee-12@chat.example";
	/**
	 * The partner's bare chat ID, matching the account that startChat registers.
	 */
	static final String MARCO = "attendee-20@chat.example";

	ChatServer chat;

	@Before
	public void startChat() throws Exception {
		// A connection left over from an earlier test would let activated pass without a new
		// login.
		CommonUtilities.connection = null;
		chat = new ChatServer().start();
		chat.partner("attendee-20");
	}

	@After
	public void stopChat() throws Exception {
		chat.stop();
	}

	/** Activation, and the chat connection it opens. */
	void activated() {
		Host.launch(HomeTest.activate());
		// Login finishes asynchronously, so the test waits up to fifteen seconds for the shared
		// connection to become authenticated.
		assertTrue("activation logs in to chat", Host.idleUntil(() -> CommonUtilities.connection != null && CommonUtilities.connection.isAuthenticated(), 15000));
		// parseBareAddress drops the resource part of the full address before the comparison.
		assertEquals("the delegate is the chat ID the directory lists", ANNA, StringUtils.parseBareAddress(CommonUtilities.connection.getUser()));
	}

	static Intent directory(String search, String text) {
		// The extras choose the listing mode and its search text. The tests use "0" with no text
		// for the whole directory and "1" with a name fragment for a filtered list.
		return new Intent(RuntimeEnvironment.getApplication(), ChatListing.class).putExtra("search", search).putExtra("searchResult", text);
	}

	static String history(String sql) {
		return HomeTest.query("conferenceInfo.sqlite", sql);
	}

	@Test
	public void delegatesChatThroughTheDirectory() {
		activated();
		Activity directory = Host.launch(directory("0", ""));
		assertEquals("Anna Berg", ((TextView) ListTap.row(directory, 0).findViewById(R.id.infoText)).getText().toString());
		// Row 0 is the activated delegate, row 2 a delegate without chat, and row 1 the partner;
		// only the partner's row yields an intent to open.
		ListTap.tap(directory, 0);
		assertEquals("You cannot chat with yourself.", ShadowToast.getTextOfLatestToast());
		ListTap.tap(directory, 2);
		assertEquals("Your selected delegate has not yet activated this feature.", ShadowToast.getTextOfLatestToast());
		Intent open = ListTap.tap(directory, 1);
		assertEquals(MARCO, open.getStringExtra("link"));
		Activity found = Host.launch(directory("1", "Ross"));
		assertEquals(1, ((ListView) found.findViewById(android.R.id.list)).getAdapter().getCount());

		Activity talk = Host.launch(open);
		assertTrue(Host.text(talk).contains("Marco Rossi"));
		talk.findViewById(R.id.send).performClick();
		assertEquals("You need to add a message before sending.", ShadowToast.getTextOfLatestToast());
		// The condition is never true, so this always waits the full second before the real
		// message is typed.
		Host.idleUntil(() -> false, 1000);
		((EditText) talk.findViewById(R.id.editText1)).setText("Slides at http://127.0.0.1:8089/slides, Marco's too");
		talk.findViewById(R.id.send).performClick();
		// Delivery is checked on the partner's side, through the list its listener fills.
		assertTrue(Host.idleUntil(() -> !chat.received.isEmpty(), 10000));
		assertEquals("Slides at http://127.0.0.1:8089/slides, Marco's too", chat.received.get(0).getBody());

		chat.send(ANNA, "Thanks/see you at 11");
		// Incoming messages are stored in history with fromUser 'notYou'; the wait ends as soon as
		// any such row exists.
		assertTrue(Host.idleUntil(() -> history("SELECT message FROM history WHERE fromUser = 'notYou'").length() > 0, 10000));
		// A further 3.5 seconds gives any repeated delivery time to land before the rows are
		// counted.
		Host.idleUntil(() -> false, 3500);
		// One row holding the full text shows that the message was neither duplicated nor split at
		// the slash.
		assertEquals("each message is kept once, whole", "Thanks/see you at 11\n", history("SELECT message FROM history WHERE fromUser = 'notYou'"));
		assertEquals("Thanks/see you at 11\n", history("SELECT message FROM offlineMessage WHERE fromUser = 'notYou'"));
		// The delegate's own message is stored with fromUser 'You'.
		assertEquals("Slides at http://127.0.0.1:8089/slides, Marco's too|You\n", history("SELECT message, fromUser FROM history WHERE fromUser = 'You'"));
		ListView bubbles = (ListView) talk.findViewById(R.id.listView1);
		// The conversation shows two entries: the sent message and the answer.
		assertEquals("the answer shows in the conversation", 2, bubbles.getAdapter().getCount());

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = shadowOf(nm).getAllNotifications().get(0);
		// The first action of the first notification must open the offline-message inbox.
		Intent inbox = shadowOf(note.actions[0].actionIntent).getSavedIntent();
		assertEquals(OfflineMessagesActivity.class.getName(), inbox.getComponent().getClassName());
	}

	static long timers() {
		// java.util.Timer names its thread Timer-N by default, so this counts the live timer
		// threads.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void theChatScreenBeforeItsChatIsSetUpAndAfterItCloses() {
		activated();
		// The baseline is taken after activation, so the comparison only sees threads started by
		// the chat screen.
		long timers = timers();
		// A paused executor keeps the screen's AsyncTasks queued. Its chat is therefore never set
		// up, and send finds no connection.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		ActivityController<HelloBubblesActivity> talk = Robolectric.buildActivity(HelloBubblesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HelloBubblesActivity.class).putExtra("link", MARCO)).setup();
		((EditText) talk.get().findViewById(R.id.editText1)).setText("Hello");
		talk.get().findViewById(R.id.send).performClick();
		assertEquals("You do not have a connection", ShadowToast.getTextOfLatestToast());
		// Even without a connection, the screen starts exactly one timer for its list refresh.
		assertEquals(timers + 1, timers());
		talk.pause().stop().destroy();
		// After destroy, that timer thread must end within three seconds, bringing the count back
		// to the baseline.
		assertTrue("the list refresh ends with the screen", Host.idleUntil(() -> timers() == timers, 3000));
	}

	@Test
	public void theInboxListsEachPartner() {
		activated();
		chat.send(ANNA, "Lunch?");
		// The partner's message lands in offlineMessage, and the inbox is opened only once it has.
		assertTrue(Host.idleUntil(() -> history("SELECT message FROM offlineMessage").length() > 0, 10000));
		Activity inbox = Host.launch(new Intent(RuntimeEnvironment.getApplication(), OfflineMessagesActivity.class));
		ListView partners = (ListView) inbox.findViewById(R.id.listView1);
		assertEquals(1, partners.getAdapter().getCount());
		android.view.View row = partners.getAdapter().getView(0, null, partners);
		assertEquals("Marco Rossi", ((TextView) row.findViewById(R.id.comment)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.info)).getText().toString().startsWith("Last Message: "));
		// Clicking a row must start the conversation with the partner, with the partner's chat ID
		// as the link extra.
		partners.performItemClick(row, 0, 0);
		assertEquals(MARCO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("link"));

		Activity intro = Host.launch(new Intent(RuntimeEnvironment.getApplication(), OfflineMessagesIntro.class));
		ListView list = (ListView) intro.findViewById(R.id.listView1);
		// The intro screen's first row opens a "Chat Choices" dialog, and its OK button leads to
		// the same conversation.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Chat Choices", shadowOf(choices).getTitle().toString());
		AgendaTest.pressOk(choices);
		assertEquals(MARCO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("link"));
	}

	@Test
	public void optOutPostcardAndPush() {
		activated();
		Activity speakers = Host.launch(new Intent(RuntimeEnvironment.getApplication(), SpeakerListing.class).putExtra("search", "0").putExtra("searchResult", ""));
		// The delete button on the speaker listing posts the delegate's email to the chat-delete
		// form.
		speakers.findViewById(R.id.delete).performClick();
		Host.idleUntil(() -> cms.form("/device/chat/delete") != null, 10000);
		assertEquals("anna.berg@mail.example", cms.form("/device/chat/delete").get("email"));

		// amended set to 0 plus an image name open the postcard with the delegate's name and job
		// title already filled in.
		Activity postcard = Host.launch(new Intent(speakers, postcardMessages.class).putExtra("amended", 0).putExtra("selectedImage", "anna.png"));
		assertEquals("Anna Berg", ((EditText) postcard.findViewById(R.id.name)).getText().toString());
		assertEquals("Cardiologist", ((EditText) postcard.findViewById(R.id.jobtitle)).getText().toString());
		// The send button starts another screen, which is launched here before the test waits for
		// the postcard form.
		Host.launch(HomeTest.opensIntent(postcard, R.id.sendbutton));
		Host.idleUntil(() -> cms.form("/device/postcard") != null, 10000);
		Map<String, String> card = cms.form("/device/postcard");
		assertEquals("Anna Berg", card.get("Name"));
		assertEquals("Anna works on heart failure.", card.get("Bio"));
		// The photo is sent Base64-encoded; a non-empty decode shows that an image was attached.
		assertTrue(java.util.Base64.getDecoder().decode(card.get("photo")).length > 0);
		// pageID 20 opens the partner's speaker page, which shows the name and affiliation.
		Activity speaker = Host.launch(new Intent(speakers, postcardImages.class).putExtra("pageID", "20"));
		assertTrue(Host.text(speaker).contains("Marco Rossi"));
		assertTrue(Host.text(speaker).contains("Professor of Cardiology, Milan Heart Institute"));

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "The keynote starts in 10 minutes.");
		// The push arrives as a C2DM RECEIVE intent with its text in the message extra, and
		// startCommand runs the service on it.
		Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification uses id 1000 and may appear after a delay, so the test waits up to five
		// seconds for it.
		assertTrue(Host.idleUntil(() -> shadowOf(nm).getNotification(1000) != null, 5000));
		Notification note = shadowOf(nm).getNotification(1000);
		assertEquals("The keynote starts in 10 minutes.", shadowOf(note).getContentText().toString());
		assertNotNull(note.actions);
		// The notification's first action must open insightApp.
		assertEquals(insightApp.class.getName(), shadowOf(note.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
	}
}
