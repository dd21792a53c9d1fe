/*
 * Tests the document finder, the document options dialog, the personal briefcase, notes and
 * programme search. Each test starts from Host.start and checks the screens together with
 * conferenceInfo.sqlite and the forms the CMS stub receives. finder opens HolidayCountdown in
 * abstract mode, where the spinners, the free-text field and the list-all button each start a
 * listing. pick, row and option drive those listings and their options dialogs. Options are chosen
 * by index, and the same index can mean different actions on different screens: 5 adds a document
 * to the briefcase from the full listing but casts a vote from inside the briefcase.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends AgainstCms {

	@Before
	public void startApp() {
		Host.start();
	}

	static Activity finder() {
		// Launched with orig set to abstract, this screen offers the document searches used below.
		// A fresh one is opened for each search, because each pick starts a new screen.
		return Host.launch(new Intent(RuntimeEnvironment.getApplication(), HolidayCountdown.class).putExtra("orig", "abstract"));
	}

	/** Picks a spinner's entry as the user does, after the automatic first selection. */
	static Intent pick(Activity finder, int spinner, int position) {
		Spinner s = (Spinner) finder.findViewById(spinner);
		// Android reports position 0 once when a spinner is first laid out. Replaying that call
		// first makes the second call count as the user's pick.
		s.getOnItemSelectedListener().onItemSelected(s, null, 0, 0);
		s.getOnItemSelectedListener().onItemSelected(s, null, position, position);
		// The chosen entry starts the result listing, which is returned from the application's
		// queue of started activities rather than launched here.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String row(Activity list, int position) {
		android.view.View row = ListTap.row(list, position);
		// Joins the title and the description with " / " so that one string checks both.
		return ((TextView) row.findViewById(R.id.title)).getText() + " / " + ((TextView) row.findViewById(R.id.description)).getText();
	}

	static void option(ListView options, int option) {
		// The row is built from the adapter and passed with its index as both position and id.
		options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
		// Idling the main looper runs the work the click posted, such as dialogs and started
		// screens, before the caller checks anything.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void theFinderOpensTheMatchingDocuments() {
		Activity finder = finder();
		Spinner authors = (Spinner) finder.findViewById(R.id.spinnerAuthor);
		assertEquals("Berg", authors.getAdapter().getItem(1));
		Activity byAuthor = Host.launch(pick(finder, R.id.spinnerAuthor, 3));
		assertEquals("Heart failure trial results / Rossi", row(byAuthor, 0));

		Activity byTitle = Host.launch(pick(finder(), R.id.spinnerTitle, 2));
		// A title pick gives exactly one document.
		assertEquals(1, ((ListView) byTitle.findViewById(android.R.id.list)).getAdapter().getCount());
		assertEquals("Heart failure trial results / Rossi", row(byTitle, 0));

		Activity text = finder();
		((EditText) text.findViewById(R.id.message)).setText("valve");
		Activity found = Host.launch(HomeTest.opensIntent(text, R.id.viewButton));
		assertEquals("Registry of valves / Berg", row(found, 0));
		Activity all = Host.launch(HomeTest.opensIntent(finder(), R.id.mapButton));
		assertEquals("Congress guide / Organisers", row(all, 0));
		// The list-all button shows all three documents, with the guide first.
		assertEquals(3, ((ListView) all.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void aDocumentOpensWithItsOptionsOrAsText() {
		Activity all = Host.launch(HomeTest.opensIntent(finder(), R.id.mapButton));
		ListTap.tap(all, 1);
		// The options dialog uses a custom ListView, which is read from the dialog shadow's view.
		ListView options = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Option 1 downloads the PDF into Host.DATA and then starts a viewer for it.
		option(options, 1);
		assertTrue(new File(Host.DATA, "trial502.pdf").exists());
		Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(Host.text(Host.launch(pdf)).contains("trial502.pdf"));
		option(options, 0);
		// Option 0 leaves no row in onlineOffline.
		assertEquals("", HomeTest.query("conferenceInfo.sqlite", "SELECT pdf FROM onlineOffline"));
		option(options, 2);
		// Option 2 opens the document's page under its id with a minus sign, the same form the
		// notes test uses for document notes.
		assertEquals("-502", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("pageID"));
		option(options, 5);
		// Option 5 puts the document's id into the briefcase table.
		assertEquals("502\n", HomeTest.query("conferenceInfo.sqlite", "SELECT abstractID FROM briefcase"));

		// Row 2 opens as text in abstractOfflineView, with its title and body carried in the
		// content extra.
		Intent page = ListTap.tap(all, 2);
		assertEquals(abstractOfflineView.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("content").contains("The valve registry has 900 patients."));
		assertTrue(page.getStringExtra("content").contains("Registry of valves"));
		Host.launch(page);
	}

	@Test
	public void thePersonalBriefcaseRemovesSendsAndVotes() {
		Activity all = Host.launch(HomeTest.opensIntent(finder(), R.id.mapButton));
		// Option 5 on rows 0 and 1 adds both documents to the briefcase.
		for (int doc : new int[] { 0, 1 }) {
			ListTap.tap(all, doc);
			option((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), 5);
		}
		Activity briefcase = Host.launch(new Intent(all, briefcasePersonal.class).putExtra("id", "briefcase").putExtra("orig", "abstract").putExtra("info", ""));
		assertEquals("Congress guide / Organisers", row(briefcase, 0));
		assertEquals("Heart failure trial results / Rossi", row(briefcase, 1));

		briefcase.findViewById(R.id.sendButton).performClick();
		AlertDialog email = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(email).getView()).setText("anna.berg@mail.example");
		AgendaTest.pressOk(email);
		Host.idleUntil(() -> cms.form("/device/briefcase") != null, 10000);
		Map<String, String> sent = cms.form("/device/briefcase");
		// The ids are sent pipe-separated, with a pipe at each end.
		assertEquals("every document is sent", "|501|502|", sent.get("BriefcaseIDs"));

		ListTap.tap(briefcase, 1);
		ListView options = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Inside the briefcase, position 5 is the vote option rather than add-to-briefcase.
		assertEquals("Vote for Poster", ((TextView) options.getAdapter().getView(5, null, options).findViewById(R.id.title)).getText().toString());
		option(options, 5);
		// The vote needs a confirming OK before it is posted.
		AgendaTest.pressOk(ShadowAlertDialog.getLatestAlertDialog());
		Host.idleUntil(() -> cms.form("/device/vote") != null, 10000);
		assertEquals("502", cms.form("/device/vote").get("pageID"));

		ListTap.tap(briefcase, 0);
		option((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), 0);
		// Option 0 on row 0 removed the first document, leaving only the second.
		assertEquals("502\n", HomeTest.query("conferenceInfo.sqlite", "SELECT abstractID FROM briefcase"));
	}

	@Test
	public void notesAreWrittenListedEditedDeletedAndSent() {
		Intent write = new Intent(RuntimeEnvironment.getApplication(), postcardText.class).putExtra("edit", "no").putExtra("noteID", "0");
		// Each note is a pageID, an origin and a text: a session note with a positive id, a
		// document note with the document id negated, and a general note with id 0.
		for (String[] note : new String[][] { { "302", "Main", "Try the lab's simulator" }, { "-501", "doc", "Read the guide" }, { "0", "Notes", "Book the taxi" } }) {
			Activity text = Host.launch(new Intent(write).putExtra("pageID", note[0]).putExtra("origin", note[1]));
			((EditText) text.findViewById(R.id.message)).setText(note[2]);
			text.findViewById(R.id.sendbutton).performClick();
		}
		// Only the session note has a positive pageID.
		assertEquals("302|Try the lab's simulator\n", HomeTest.query("conferenceInfo.sqlite", "SELECT pageID, notes FROM notes WHERE pageID > 0"));
		// The last send starts the notes list, which is taken from the queue of started activities
		// and launched.
		Activity notes = Host.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		String list = "";
		// The list has six rows mixing headings and notes. Their order is not asserted, only that
		// each heading and each note appears somewhere.
		for (int i = 0; i < 6; i++) {
			android.view.View row = ListTap.row(notes, i);
			list += ((TextView) row.findViewById(R.id.link)).getText() + "|" + ((TextView) row.findViewById(R.id.title)).getText() + "\n";
		}
		assertTrue(list, list.contains("Notes on Conference|"));
		assertTrue(list, list.contains("Simulation lab|Try the lab's simulator"));
		assertTrue(list, list.contains("Notes on Documents|"));
		assertTrue(list, list.contains("Congress guide|Read the guide"));
		assertTrue(list, list.contains("General Notes|"));

		notes.findViewById(R.id.submitButton).performClick();
		AlertDialog email = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(email).getView()).setText("anna.berg@mail.example");
		AgendaTest.pressOk(email);
		assertTrue(FormsTest.toast("Your Notes have been successfully submitted."));
		// Notes are posted as records of the form text^pageID followed by a pipe.
		assertTrue(cms.form("/device/notes").get("Notes").contains("Try the lab's simulator^302|"));

		int lab = 0;
		// The row of the note to edit is found by its title, since its position depends on the
		// list order.
		while (!((TextView) ListTap.row(notes, lab).findViewById(R.id.title)).getText().toString().equals("Try the lab's simulator")) {
			lab++;
		}
		ListTap.tap(notes, lab);
		assertEquals("Notes Options", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// OK in the Notes Options dialog opens the editor with the note's text filled in.
		AgendaTest.pressOk(ShadowAlertDialog.getLatestAlertDialog());
		Activity edit = Host.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		EditText message = (EditText) edit.findViewById(R.id.message);
		assertEquals("Try the lab's simulator", message.getText().toString());
		message.setText("Try the simulator twice");
		edit.findViewById(R.id.sendbutton).performClick();
		// The edit replaces the text in the same row instead of adding a new one.
		assertEquals("302|Try the simulator twice\n", HomeTest.query("conferenceInfo.sqlite", "SELECT pageID, notes FROM notes WHERE pageID > 0"));
		ListTap.tap(notes, lab);
		// The neutral button deletes the note, and idling lets the delete run before the query.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("", HomeTest.query("conferenceInfo.sqlite", "SELECT notes FROM notes WHERE pageID > 0"));
	}

	@Test
	public void searchListsResultsAndOpensTheSession() {
		// Programme search, with the search text passed in the info extra.
		Activity results = Host.launch(new Intent(RuntimeEnvironment.getApplication(), search.class).putExtra("id", "SearchProgramme").putExtra("orig", "side").putExtra("info", "simulators"));
		assertEquals("Simulation lab", ((TextView) ListTap.row(results, 0).findViewById(R.id.title)).getText().toString());
		Intent session = ListTap.tap(results, 0);
		assertEquals(MyAgendaDisplay.class.getName(), session.getComponent().getClassName());
		// The opened session carries its day in the date extra.
		assertEquals("its way back is the session's day", "19 May 2017", session.getStringExtra("date"));
		assertTrue(Host.text(Host.launch(session)).contains("Practise on the simulators."));
	}
}
