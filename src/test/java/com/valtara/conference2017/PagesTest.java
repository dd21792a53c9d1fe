/*
 * Exercises the app's detail screens (session pages, speaker profiles, programme, Q&A and offer
 * pages) against the cms server inherited from AgainstCms, checking what each screen shows and
 * where its buttons lead. Tests launch screens from an Intent built by page. link follows a button
 * to a whatsOn screen and returns its link extra. option taps a document row and picks an entry of
 * the Document Options dialog. Outcomes are read from the next started intent, toasts, dialogs,
 * files under Host.DATA and SQL queries on conferenceInfo.sqlite. Each getNextStartedActivity call
 * consumes one queued intent, so every check must follow the action that started it.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AgainstCms {

	@Before
	public void startApp() {
		// The app is started before every test, and the test waits until keynote.png appears under
		// Host.DATA, with a limit of 10000. Tests therefore begin with the page content already
		// fetched.
		Host.start();
		Host.idleUntil(() -> new File(Host.DATA, "keynote.png").exists(), 10000);
	}

	/**
	 * pageID is passed as a String, and parentID as the String "0". A screen that reads parentID
	 * as an int gets it overridden by the caller, as the programme test does with
	 * putExtra("parentID", 0).
	 */
	static Intent page(Class<? extends Activity> screen, String pageID) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("pageID", pageID).putExtra("parentID", "0").putExtra("source", 1);
	}

	/**
	 * HomeTest.opens clicks the button and expects a whatsOn screen. The URL under test is that
	 * screen's link extra.
	 */
	static String link(Activity page, int button) {
		return HomeTest.opens(page, button, whatsOn.class).getIntent().getStringExtra("link");
	}

	/** Taps a document row and then a row of the Document Options dialog. */
	static void option(Activity page, int documentRow, int option) {
		ListTap.tap(page, documentRow);
		// Only the latest dialog is fetched. The title check that follows ensures it is the one
		// the row tap opened, not an earlier dialog still on record.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Document Options", shadowOf(dialog).getTitle().toString());
		ListView options = (ListView) shadowOf(dialog).getView();
		// The row view comes straight from the adapter, and option is used as both position and
		// id. This reaches the same click handler a real tap on that row would.
		options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
		// Running the main looper's pending work lets toasts, downloads handed back to the UI
		// thread and started activities settle before the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPageShowsItsTextAndEnabledButtons() {
		Activity page = Host.launch(page(pageLayoutFull.class, "101"));
		// Page 15 has no notes and is used only for the hidden-button check at the end.
		Activity plain = Host.launch(page(pageLayoutFull.class, "15"));
		String text = Host.text(page);
		assertTrue(text.contains("Opening Keynote"));
		assertTrue(text.contains("09:00"));
		assertTrue(text.contains("Main Hall"));
		assertTrue(text.contains("The conference opens."));
		assertNotNull(((ImageView) page.findViewById(R.id.profileImage)).getDrawable());

		HomeTest.opens(page, R.id.thumbButton, postcardText.class);
		HomeTest.opens(page, R.id.questionButton, speakerquestion.class);
		assertEquals("http://127.0.0.1:8089/vote/101", link(page, R.id.kvButton));
		assertEquals("http://127.0.0.1:8089/feedback/view/1?pageID=101", link(page, R.id.feedbackButton));
		assertEquals("http://127.0.0.1:8089/keynote", link(page, R.id.wwwButton));
		// The agenda button stores the page in personalAgenda as one row, pageID and title. It
		// also shows a Personal Schedule dialog.
		page.findViewById(R.id.agendaButton).performClick();
		assertEquals("101|Opening Keynote\n", HomeTest.query("conferenceInfo.sqlite", "SELECT pageID, title FROM personalAgenda"));
		assertEquals("Personal Schedule", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		assertEquals("a page without notes hides the button", View.GONE, plain.findViewById(R.id.thumbButton).getVisibility());
	}

	@Test
	public void aPageListsItsSpeakersAndDocuments() {
		Activity page = Host.launch(page(pageLayoutFull.class, "101"));
		assertEquals("Rossi, Marco", ListTap.title(page, 1));
		Intent speaker = ListTap.tap(page, 1);
		assertEquals(pageLayoutSpeaker.class.getName(), speaker.getComponent().getClassName());
		assertEquals("20", speaker.getStringExtra("pageID"));

		// AP_Keywords takes pageID and parentID as ints, unlike page(). origin 1 lists the page's
		// speakers and origin 3 lists its documents.
		Activity speakers = Host.launch(new Intent(page, AP_Keywords.class).putExtra("pageID", 101).putExtra("parentID", 0).putExtra("origin", 1).putExtra("source", 1));
		assertEquals("Rossi, Marco", ListTap.title(speakers, 0));
		assertEquals(pageLayoutSpeaker.class.getName(), ListTap.tap(speakers, 0).getComponent().getClassName());
		Activity documents = Host.launch(new Intent(page, AP_Keywords.class).putExtra("pageID", 101).putExtra("parentID", 0).putExtra("origin", 3).putExtra("source", 1));
		assertEquals("Congress guide", ListTap.title(documents, 0));
		// Option 1 keeps the document offline and opens it in the MuPDF viewer. Launching that
		// intent shows the file name as the viewer's text.
		option(documents, 0, 1);
		Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.artifex.mupdf.MuPDFActivity", pdf.getComponent().getClassName());
		assertTrue(Host.text(Host.launch(pdf)).contains("guide501.pdf"));
		emails(documents, 0);
	}

	@Test
	public void aProfileShowsThePersonAndOpensTheirLinks() {
		Activity profile = Host.launch(page(pageLayoutSpeaker.class, "20"));
		String text = Host.text(profile);
		assertTrue(text.contains("Marco Rossi"));
		assertTrue(text.contains("Marco leads the heart failure programme."));
		assertEquals("http://127.0.0.1:8089/marco/linkedin", link(profile, R.id.linkedin));
		// The email button starts an ACTION_CHOOSER intent rather than a mail app directly.
		profile.findViewById(R.id.email).performClick();
		Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, email.getAction());
		assertEquals("Opening Keynote", ListTap.title(profile, 1));
		// Row 3 of the profile is a document. Option 3 hands it to an external viewer as
		// application/pdf, from a path ending in /pdf/trial502.pdf.
		option(profile, 3, 3);
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/pdf", viewer.getType());
		assertTrue(viewer.getData().getPath().endsWith("/pdf/trial502.pdf"));
		emails(profile, 3);
	}

	/** Row 4 of the Document Options emails the document. */
	static void emails(Activity page, int documentRow) {
		option(page, documentRow, 4);
		Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
		assertEquals("Documents", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void documentOptionsKeepTheDocumentOfflineNoteAndBriefcase() throws Exception {
		Activity page = Host.launch(page(pageLayoutFull.class, "101"));
		// Keeping a document offline does three things: it writes guide501.pdf to Host.DATA,
		// records 501|guide501.pdf in onlineOffline and starts the MuPDF viewer.
		option(page, 3, 1);
		assertTrue("tapping a document keeps it offline", new File(Host.DATA, "guide501.pdf").exists());
		assertEquals("501|guide501.pdf\n", HomeTest.query("conferenceInfo.sqlite", "SELECT pageID, pdf FROM onlineOffline"));
		assertEquals("com.artifex.mupdf.MuPDFActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Option 0 undoes the offline copy. It empties onlineOffline and deletes the file.
		option(page, 3, 0);
		assertEquals("", HomeTest.query("conferenceInfo.sqlite", "SELECT pageID FROM onlineOffline"));
		assertFalse(new File(Host.DATA, "guide501.pdf").exists());

		// Option 2 opens a note whose pageID is the document id negated, so document 501 gives
		// "-501".
		option(page, 3, 2);
		Intent note = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(postcardText.class.getName(), note.getComponent().getClassName());
		assertEquals("-501", note.getStringExtra("pageID"));
		// Adding the same document to the briefcase twice gives two different toasts, but the
		// briefcase still holds the single row 501.
		option(page, 3, 5);
		assertEquals("This entry has been added to your briefcase", ShadowToast.getTextOfLatestToast());
		option(page, 3, 5);
		assertEquals("This abstract already exists in your personal briefcase", ShadowToast.getTextOfLatestToast());
		assertEquals("501\n", HomeTest.query("conferenceInfo.sqlite", "SELECT abstractID FROM briefcase"));
		emails(page, 3);

		// Deleting the external-storage copy and stopping the server leaves option 4 nothing to
		// attach. The email is therefore replaced by a toast and no intent is started.
		new File(Environment.getExternalStorageDirectory(), "pdf/guide501.pdf").delete();
		cms.stop();
		option(page, 3, 4);
		assertEquals("The document could not be downloaded.", ShadowToast.getTextOfLatestToast());
		assertNull("no empty document is mailed", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		cms.start();
	}

	@Test
	public void programmeQaAndOfferPagesShowTheirPage() {
		// parentID is overridden with the int 0 for pageLayoutProgram.
		Activity program = Host.launch(page(pageLayoutProgram.class, "302").putExtra("parentID", 0));
		assertTrue(Host.text(program).contains("Practise on the simulators."));
		// Page 303 has no text, so the screen shows a "coming soon" message instead.
		assertTrue("a page without text", Host.text(Host.launch(page(pageLayoutProgram.class, "303").putExtra("parentID", 0))).contains("coming soon"));
		// The map button of page 302, pressed after page 303 was launched, still carries 302's map
		// title, "Simulation lab".
		assertEquals("the first page's map after another page opened", "Simulation lab", HomeTest.opensIntent(program, R.id.mapButton).getStringExtra("mapTitle"));
		Activity qa = Host.launch(page(pageLayoutQA.class, "101"));
		assertTrue(Host.text(qa).contains("The conference opens."));
		// On the Q&A layout the question button leads to speakerquestionemail, not the
		// speakerquestion screen of the full page.
		HomeTest.opens(qa, R.id.questionButton, speakerquestionemail.class);
		emails(qa, 3);
		String offers = Host.text(Host.launch(new Intent(qa, specialOffers.class)));
		assertTrue(offers.contains("Delegate offers"));
		assertTrue(offers.contains("10% off at the congress bookshop."));
		assertTrue(Host.text(Host.launch(new Intent(qa, specialOffers2.class))).contains("Free museum entry with your badge."));
	}
}
