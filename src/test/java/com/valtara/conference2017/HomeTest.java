/*
 * Tests and shared helpers for activation and the home screen. activate follows Host.start to the
 * welcome screen, answers its Activation dialog through login, and returns the intent of the
 * screen that opens next. The tests then check what activation stored in the "releaseInfo"
 * preferences and the SQLite tables, read through query, and what the test server recorded through
 * cms. opensIntent and opens click a view and catch the screen it starts. Other test classes reuse
 * these helpers, so they change together.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AgainstCms {

	/**
	 * These are the private preferences in which the app keeps the user's identity and the
	 * "registered" flag.
	 */
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
	}

	/** Types a login into welcome's Activation dialog and presses Login. */
	static void login(String email, String password) {
		// Works only while the Activation dialog is the latest one shown. The title check stops
		// the test early if another dialog is on top. Child 0 of the dialog's view takes the
		// e-mail and child 1 the password.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Activation", shadowOf(dialog).getTitle().toString());
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(email);
		((EditText) fields.getChildAt(1)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Opens the database under Host.DATA read-only. It writes each row as its columns joined by
	 * "|" and ended by "\n", so rows (1, 12) give "1|12\n". A table with no rows gives "", and a
	 * NULL column is appended as the text "null".
	 */
	static String query(String db, String sql) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(new File(Host.DATA, db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = d.rawQuery(sql, null);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				sb.append(i > 0 ? "|" : "").append(c.getString(i));
			}
			sb.append('\n');
		}
		// The cursor is closed before its database. Neither is left open for the next query on the
		// same file.
		c.close();
		d.close();
		return sb.toString();
	}

	/** A first start and an activation of the sample user: the home screen's intent. */
	static Intent activate() {
		// On a first run with no user, Host.start ends at the welcome screen.
		Activity welcome = Host.launch(Host.start());
		assertTrue(Host.text(welcome).contains("Welcome to the conference - we are loading your data."));
		assertEquals("Please activate the app with the email and password of your registration.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The e-mail is typed with capitals and a trailing space. Activation must still accept it,
		// and the stored card holds it in lower case.
		login("Anna.Berg@mail.example ", "secret12");
		// Waits up to 10 s for the screen that activation starts, which should be home.
		return Host.nextStarted(10000);
	}

	@Test
	public void activationStoresTheUserAndOpensHome() {
		Intent home = activate();
		assertEquals(insightApp.class.getName(), home.getComponent().getClassName());

		SharedPreferences s = settings();
		assertEquals("Anna Berg", s.getString("userName", null));
		// The user's ID is kept as the int bcID, which also fills the conference table's bcID
		// below.
		assertEquals(12, s.getInt("bcID", 0));
		assertEquals("key-anna-12", s.getString("bcToken", null));
		assertEquals("attendee-12", s.getString("chatIDLogin", null));
		assertEquals("yes", s.getString("registered", null));
		assertEquals("1|12\n", query("conferenceInfo.sqlite", "SELECT appID, bcID FROM conference"));
		// The card string is the user's fields separated by '^'. Fields the registration leaves
		// blank stay as empty fields, so carets sit side by side.
		assertEquals("Anna^Berg^Nordic Health^Cardiologist^^anna.berg@mail.example^+46 8 5550100^^^^^+46 70 1234567^NA\n",
				query("conferenceInfo.sqlite", "SELECT qrcodeString FROM personalBC"));
		assertEquals("101|Opening Keynote|18 May 2017|09:00|10:00\n120|Nurses' Forum|18 May 2017|14:00|15:00\n",
				query("conferenceInfo.sqlite", "SELECT pageID, title, date, starttime, endtime FROM personalAgenda"));
		// The registration report is sent in the background, so it is polled. cms.userUpdates
		// holds entries of the form "id field value".
		assertTrue("the CMS hears of the registration", Host.idleUntil(() -> cms.userUpdates.contains("12 registrationStatus 1"), 10000));
	}

	@Test
	public void aWrongPasswordIsNotRecognised() {
		Host.launch(Host.start());
		// The first dialog is kept so that a new one can be told apart by identity once the
		// refused login reopens Activation.
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		login("anna.berg@mail.example", "wrong");
		assertTrue("the Activation dialog opens again", Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first, 10000));
		assertEquals("Your login has not been recognised. Please try again.", ShadowToast.getTextOfLatestToast());
		// With "no" as the default, the check passes whether the key is absent or was written as
		// "no".
		assertEquals("no", settings().getString("registered", "no"));
	}

	@Test
	public void anActivatedUserIsWelcomedBackAndSentHome() {
		Host.launch(activate());
		// Once registered, the start path goes straight to home.
		assertEquals("a registered start goes home", insightApp.class.getName(), Host.start().getComponent().getClassName());
		Activity welcome = Host.launch(new Intent(RuntimeEnvironment.getApplication(), welcome.class));
		assertTrue(Host.text(welcome).contains("Welcome Anna Berg to Conference 2017"));
		// The welcome screen, opened directly, greets the user and then moves on to home by
		// itself, so up to 6 s is allowed.
		assertEquals(insightApp.class.getName(), Host.nextStarted(6000).getComponent().getClassName());
	}

	/** Clicks a view: the screen it starts. */
	static Intent opensIntent(Activity from, int button) {
		// Drains every start already queued, because getNextStartedActivity removes what it
		// returns. The intent after the click is then this click's, or null if the click started
		// nothing.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		from.findViewById(button).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Clicks a view and checks the screen it starts, which must then open with the extras it is given. */
	static Activity opens(Activity from, int button, Class<? extends Activity> target) {
		// The target's extras come from the clicked screen, so launching this exact intent opens
		// the target as the app would.
		Intent next = opensIntent(from, button);
		assertEquals(target.getName(), next.getComponent().getClassName());
		return Host.launch(next);
	}

	@Test
	public void homeShowsTheDateAndSlideshowAndOpensEachMenu() {
		Activity home = Host.launch(activate());
		// The home screen shows today's date as dd/MM/yy.
		assertTrue(Host.text(home).contains(new SimpleDateFormat("dd/MM/yy").format(new Date())));
		// The slideshow view holds the app's own Animation drawable.
		assertTrue(((ImageView) home.findViewById(R.id.splash_anim_view)).getDrawable() instanceof Animation);

		opens(home, R.id.slideButtonOne, MyAgendaListing.class);
		opens(home, R.id.slideButtonTwo, AbstractSelection.class);
		opens(home, R.id.slideButtonThree, SocialMedia.class);
		opens(home, R.id.slideButtonFour, network.class);
		opens(home, R.id.slideButtonFive, AtAGlance.class);
		opens(home, R.id.slideButtonSix, NavigationFull.class);
		opens(home, R.id.slideButtonSeven, Firms.class);
		// Slide buttons six and eight both open the NavigationFull list.
		opens(home, R.id.slideButtonEight, NavigationFull.class);
		opens(home, R.id.leftMenuButton, tabView.class);
		opens(home, R.id.rightMenuButton, pageLayoutFull.class);
		Activity info = opens(home, R.id.infoButton, Info.class);
		assertTrue(Host.text(info).contains("Conference 2017\nThe annual conference"));
		// The Info screen's database refresh is seen as more than four recorded "GET /db/"
		// requests within 10 s.
		assertTrue("refreshDB fetches the databases again",
				Host.idleUntil(() -> cms.requests.stream().filter(r -> r.startsWith("GET /db/")).count() > 4, 10000));
	}

	@Test
	public void menuScreensOpenTheirTargets() {
		Activity home = Host.launch(activate());
		Activity guests = opens(home, R.id.slideButtonTwo, AbstractSelection.class);
		// Each of the three guest buttons opens the NavigationFull list.
		for (int b : new int[] { R.id.listing, R.id.programme, R.id.speaker }) {
			opens(guests, b, NavigationFull.class);
		}
		Activity firms = opens(home, R.id.slideButtonSeven, Firms.class);
		opens(firms, R.id.abstractdoc, NavigationFull.class);
		opens(firms, R.id.presentation, NavigationFull.class);
		opens(firms, R.id.journal, HolidayCountdown.class);
		Activity network = opens(home, R.id.slideButtonFour, network.class);
		opens(network, R.id.chat, ChatListing.class);
		opens(network, R.id.comment, BusinessCardDetails.class);
		Activity social = opens(home, R.id.slideButtonThree, SocialMedia.class);
		Activity link = opens(social, R.id.precourse, whatsOn.class);
		// whatsOn loads its link into the WebView. Here that is the precourse page of the local
		// test server.
		assertEquals("http://127.0.0.1:8089/precourse", shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());
		opens(social, R.id.coursesimulationworkshop, NavigationFull.class);
		opens(social, R.id.courcebasictraining, pageLayoutFull.class);
		Activity glance = opens(home, R.id.slideButtonFive, AtAGlance.class);
		assertEquals("http://127.0.0.1:8089/abstracts", opens(glance, R.id.abstractdoc, whatsOn.class).getIntent().getStringExtra("link"));
		assertEquals("http://127.0.0.1:8089/presentations", opens(glance, R.id.presentation, whatsOn.class).getIntent().getStringExtra("link"));

		// These screens are not reached from home in this test, so they are launched by intent to
		// check each one's first button or text.
		Activity days = Host.launch(new Intent(home, FringeAtAGlance.class).putExtra("glance", "fringe"));
		opens(days, R.id.saturday, zoomView.class);
		Activity presentations = Host.launch(new Intent(home, presentations.class));
		opens(presentations, R.id.saturday, NavigationFull.class);
		Activity news = Host.launch(new Intent(home, ConfNews.class));
		opens(news, R.id.monday, specialOffers.class);
		Activity events = Host.launch(new Intent(home, EventSelector.class));
		// The event selector's logo leads back to home.
		opens(events, R.id.logo, insightApp.class);
		Activity select = Host.launch(new Intent(home, selectScreen.class));
		opens(select, R.id.register, welcome.class);
		Activity placeholder = Host.launch(new Intent(home, placeholder.class).putExtra("info", "Coming soon"));
		assertTrue(Host.text(placeholder).contains("Coming soon"));
		Activity cpd = Host.launch(new Intent(home, CPD.class));
		assertTrue(Host.text(cpd).contains("Certificate of attendance"));
	}
}
