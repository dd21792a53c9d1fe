/*
 * Tests for the app's list screens, each filled from the downloaded data by the parentID it is
 * started with. @Before runs Host.start so the data is in place first. list builds the start
 * intent, and name reads a row's infoText. Rows are built through the adapter, so rows not yet
 * laid out can still be read. Tests cover menu levels and their nested levels, the lettered people
 * and exhibitor lists with their side index, and the star that adds sessions to the personal
 * agenda. The NavigationFullSpeaker and NavigationFullVendor variants are checked too.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AgainstCms {

	@Before
	public void startApp() {
		Host.start();
	}

	/**
	 * search is 0 for plain menu levels and 1 for the A to Z lists, which get letter headers and a
	 * side index. backParent "-1" marks a top level, whose back press goes home.
	 */
	static Intent list(Class<? extends Activity> screen, String parentID, String title, int search) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("parentID", parentID).putExtra("backParent", "-1")
				.putExtra("title", title).putExtra("search", search).putExtra("searchString", "");
	}

	static String name(Activity screen, int position) {
		return ((TextView) ListTap.row(screen, position).findViewById(R.id.infoText)).getText().toString();
	}

	@Test
	public void aMenuLevelOpensItsEntries() {
		Activity level = Host.launch(list(NavigationFull.class, "16", "Interactive Communication", 0));
		assertTrue(Host.text(level).contains("Interactive Communication"));
		// Under parent 16, row 0 is a nested level. Rows 1 to 4 are a page, two web links and a
		// PDF.
		assertEquals("Workshops", name(level, 0));

		Intent page = ListTap.tap(level, 1);
		assertEquals(pageLayoutFull.class.getName(), page.getComponent().getClassName());
		assertTrue(Host.text(Host.launch(page)).contains("The conference opens."));
		assertEquals("http://127.0.0.1:8089/live", ListTap.tap(level, 2).getStringExtra("link"));
		assertEquals("http://127.0.0.1:8089/feedback/view/3", ListTap.tap(level, 3).getStringExtra("link"));
		// A PDF row first writes guide501.pdf into the data folder, then starts the MuPDF viewer
		// by class name.
		Intent pdf = ListTap.tap(level, 4);
		assertEquals("com.artifex.mupdf.MuPDFActivity", pdf.getComponent().getClassName());
		assertTrue(new File(Host.DATA, "guide501.pdf").exists());

		// Levels nest as NavigationFull, then NavigationFull2, then NavigationFull3. A level found
		// inside the third opens another NavigationFull3.
		Intent sub = ListTap.tap(level, 0);
		assertEquals(NavigationFull2.class.getName(), sub.getComponent().getClassName());
		Activity level2 = Host.launch(sub);
		assertEquals("Simulation", name(level2, 0));
		Intent deeper = ListTap.tap(level2, 0);
		assertEquals(NavigationFull3.class.getName(), deeper.getComponent().getClassName());
		Activity level3 = Host.launch(deeper);
		assertEquals("Simulation lab", name(level3, 0));
		assertTrue(Host.text(Host.launch(ListTap.tap(level3, 0))).contains("Practise on the simulators."));
		Activity nested = Host.launch(ListTap.tap(level3, 1));
		assertTrue("a level in a level opens", nested instanceof NavigationFull3);

		// Back on a nested level starts its parent level again with parentID 161 rather than only
		// finishing.
		level3.findViewById(R.id.backButton).performClick();
		Intent up = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NavigationFull2.class.getName(), up.getComponent().getClassName());
		assertEquals("161", up.getStringExtra("parentID"));
		// On the top level, backParent "-1" sends the back press home.
		level.onBackPressed();
		assertEquals("backParent -1 goes home", insightApp.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void peopleAreListedUnderTheirLettersWithAnIndex() {
		Activity delegates = Host.launch(list(NavigationFull.class, "4", "Delegates", 1));
		// Letter headers sit between the people. Here A is at 0 and B at 2, the people at 1, 3 and
		// 5, and the C header at 4.
		assertEquals("A", name(delegates, 0));
		assertEquals("Adams, Carl", name(delegates, 1));
		assertEquals("B", name(delegates, 2));
		assertEquals("Berg, Anna", name(delegates, 3));
		assertEquals("Cole, Dana", name(delegates, 5));
		LinearLayout index = (LinearLayout) delegates.findViewById(R.id.side_index);
		assertEquals("C", ((TextView) index.getChildAt(2)).getText().toString());
		// Index entry 2 is "C", and clicking it selects position 4.
		index.getChildAt(2).performClick();
		assertEquals(4, ((ListView) delegates.findViewById(android.R.id.list)).getSelectedItemPosition());

		// A person row opens pageLayoutSpeaker with that person's ID as pageID, 12 for the
		// signed-in user.
		Intent profile = ListTap.tap(delegates, 3);
		assertEquals(pageLayoutSpeaker.class.getName(), profile.getComponent().getClassName());
		assertEquals("12", profile.getStringExtra("pageID"));
		assertTrue(Host.text(Host.launch(profile)).contains("Anna Berg"));

		Activity companies = Host.launch(list(NavigationFull.class, "5", "Exhibitors", 1));
		assertEquals("MedTech AB", name(companies, 1));
		((LinearLayout) companies.findViewById(R.id.side_index)).getChildAt(0).performClick();
		// In the exhibitor list, the first index entry selects position 1, the row just after the
		// header at 0.
		assertEquals("M passes the group's header", 1, ((ListView) companies.findViewById(android.R.id.list)).getSelectedItemPosition());
	}

	@Test
	public void theStarAddsASessionToMyAgendaAndTakesItOut() {
		Activity level = Host.launch(list(NavigationFull.class, "16", "Interactive Communication", 0));
		ListView shown = (ListView) level.findViewById(android.R.id.list);
		// Child 1 of the laid-out list is the session row for page 101.
		View session = shown.getChildAt(1);
		session.findViewById(R.id.agendaImg).performClick();
		// The star stores the session at once, before the calendar offer below is answered.
		assertEquals("101|Opening Keynote|18 May 2017|09:00|10:00\n",
				HomeTest.query("conferenceInfo.sqlite", "SELECT pageID, title, date, starttime, endtime FROM personalAgenda"));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Personal Agenda", shadowOf(offer).getTitle().toString());
		// Accepting the offer posts a calendar start. The main looper is idled so that it runs,
		// and its title extra is the session title.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("Opening Keynote", calendar.getStringExtra("title"));

		// Gives the main looper 200 ms before the row is read again, where the star now shows as
		// agendaImgOn.
		Host.idleUntil(() -> false, 200);
		shown.getChildAt(1).findViewById(R.id.agendaImgOn).performClick();
		assertEquals("", HomeTest.query("conferenceInfo.sqlite", "SELECT pageID FROM personalAgenda"));
		// Row 5 is built from the adapter, and its star is pressed. The title's apostrophe must
		// survive the insert unchanged.
		ListTap.row(level, 5).findViewById(R.id.agendaImg).performClick();
		assertEquals("a title keeps its apostrophe", "Nurses' Forum\n", HomeTest.query("conferenceInfo.sqlite", "SELECT title FROM personalAgenda"));
	}

	@Test
	public void speakerAndVendorListsOpenTheirRows() {
		// In the speaker variant a session row still opens pageLayoutFull with pageID 101, while a
		// person row opens the question form.
		Activity questions = Host.launch(list(NavigationFullSpeaker.class, "16", "Ask a speaker", 0));
		Intent session = ListTap.tap(questions, 1);
		assertEquals(pageLayoutFull.class.getName(), session.getComponent().getClassName());
		assertEquals("101", session.getStringExtra("pageID"));
		Activity speakers = Host.launch(list(NavigationFullSpeaker.class, "4", "Speakers", 1));
		assertEquals("Adams, Carl", name(speakers, 1));
		assertEquals(speakerquestion.class.getName(), ListTap.tap(speakers, 1).getComponent().getClassName());
		((LinearLayout) speakers.findViewById(R.id.side_index)).getChildAt(2).performClick();
		// The C index entry selects 4, past the A and B headers and people before it.
		assertEquals("C passes the headers before it", 4, ((ListView) speakers.findViewById(android.R.id.list)).getSelectedItemPosition());
		Activity vendors = Host.launch(list(NavigationFullVendor.class, "5", "Exhibitors", 1));
		assertEquals("Core", name(vendors, 0));
		assertEquals("MedTech AB", name(vendors, 1));
		assertEquals(pageLayoutSpeaker.class.getName(), ListTap.tap(vendors, 1).getComponent().getClassName());
		// A header row starts no screen, so the tap returns null.
		assertNull("a header opens nothing", ListTap.tap(vendors, 0));
	}
}
