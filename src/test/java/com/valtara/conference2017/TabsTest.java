/*
 * Walks the tabbed programme and exhibitor trees that the home screen's left menu button opens,
 * with the RealTabs shadows running the embedded screens. Each tab's current activity is an
 * ActivityGroup whose LocalActivityManager shows one child screen at a time. shown reads that
 * child, so tap clicks a row of the shown screen and returns whatever the group shows afterwards.
 * row builds a row view from the adapter and reads its itemName text, so lists are read without
 * any layout pass. Rows that open a standalone activity rather than a child are checked through
 * the application's queue of started intents.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AgainstCms {

	/** The programme tabs as the home screen's left menu button opens them. */
	static TabActivity openTabs() {
		Host.start();
		// insightApp is the home screen that holds the left menu button.
		Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), insightApp.class));
		return (TabActivity) HomeTest.opens(home, R.id.leftMenuButton, tabView.class);
	}

	/** The screen a tab group shows. */
	static Activity shown(Activity group) {
		// The cast requires the group to be an ActivityGroup.
		return ((ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
	}

	static String row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// A null convertView makes the adapter build a fresh row for the position.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.itemName)).getText().toString();
	}

	/** Taps a row of a screen's list; the screen now shown by the tab group. */
	static Activity tap(Activity group, Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// When the row opens no child screen, shown still returns the screen that was there
		// before.
		return shown(group);
	}

	@Test
	public void theProgrammeTreeOpensLevelByLevelAndBack() {
		TabActivity tabs = openTabs();
		// Tab 0 is current on opening, so this is the left group.
		Activity group = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(group instanceof leftMenuTab);
		Activity l1 = shown(group);
		assertTrue(l1 instanceof left_L1);
		assertEquals("Thursday 18 May", row(l1, 0));
		ListView list = (ListView) l1.findViewById(android.R.id.list);
		// The day header of row 0 takes the colour resource type3 as its background.
		View day = list.getAdapter().getView(0, null, list).findViewById(R.id.layout_h1);
		assertEquals(l1.getResources().getColor(R.color.type3), ((ColorDrawable) day.getBackground()).getColor());

		Activity l2 = tap(group, l1, 0);
		assertTrue(l2 instanceof left_L2);
		assertEquals("Morning", row(l2, 0));
		Activity l3 = tap(group, l2, 0);
		assertTrue(l3 instanceof left_L3);
		Activity l4 = tap(group, l3, 0);
		assertTrue(l4 instanceof left_L4);
		assertEquals("Keynotes", row(l4, 0));
		// A Keynotes row opens another left_L4 one level deeper, not a new screen class.
		Activity deeper = tap(group, l4, 0);
		assertTrue(deeper instanceof left_L4);
		assertEquals("the same screen one level deeper", "Opening Keynote", row(deeper, 0));
		Activity page = tap(group, deeper, 0);
		assertTrue(page instanceof pageLayout);
		assertTrue(Host.text(page).contains("Opening Keynote"));
		assertTrue(Host.text(page).contains("The conference opens."));

		// Back returns the group to the very same instance it showed before, so the earlier level
		// keeps its rows and handles its own taps.
		page.findViewById(R.id.backButton).performClick();
		assertEquals(deeper, shown(group));
		deeper.findViewById(R.id.backButton).performClick();
		assertEquals(l4, shown(group));
		assertEquals("the level before keeps its own rows", "Keynotes", row(l4, 0));
		Activity again = tap(group, l4, 0);
		assertTrue("a tap acts on the level's own rows", again instanceof left_L4);
		again.findViewById(R.id.backButton).performClick();
		l4.findViewById(R.id.backButton).performClick();
		l3.findViewById(R.id.backButton).performClick();
		assertEquals(l2, shown(group));
		// Row 2 of the second level has no further content. It only shows a toast and leaves l2
		// shown.
		tap(group, l2, 2);
		assertEquals("No further info available.", ShadowToast.getTextOfLatestToast());
		l2.findViewById(R.id.backButton).performClick();
		assertEquals(l1, shown(group));
		// Back on the first level finishes the whole tab activity rather than a child.
		l1.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue("back from the first level leaves the tabs", tabs.isFinishing());
	}

	@Test
	public void peopleAndDocumentRowsOpenTheirScreens() {
		TabActivity tabs = openTabs();
		Activity group = tabs.getLocalActivityManager().getCurrentActivity();
		Activity l1 = shown(group);
		// Row 1 of the first level starts NavigationFull as a standalone activity with parentID
		// "10", outside the tab group.
		tap(group, l1, 1);
		Intent people = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NavigationFull.class.getName(), people.getComponent().getClassName());
		assertEquals("10", people.getStringExtra("parentID"));
		assertTrue(Host.text(Host.launch(people)).contains("Rossi, Marco"));

		// A document row writes guide501.pdf to Host.DATA before starting the MuPDF viewer.
		tap(group, l1, 2);
		assertTrue(new File(Host.DATA, "guide501.pdf").exists());
		Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.artifex.mupdf.MuPDFActivity", pdf.getComponent().getClassName());
		// The viewer's text is the file name plus a "Conference 2017" line, which is removed
		// before comparing.
		assertEquals("guide501.pdf\n", Host.text(Host.launch(pdf)).replace("Conference 2017\n", ""));
	}

	@Test
	public void theExhibitorTreeIsTheSecondTab() {
		TabActivity tabs = openTabs();
		TabGroupActivity left = (TabGroupActivity) tabs.getLocalActivityManager().getCurrentActivity();
		// A page is opened in the left group before the tab switch, so the checks at the end show
		// it is left intact by the right tab's pages.
		left.startChildActivity("pageLayout", new Intent(left, pageLayout.class).putExtra("pageID", "101"));
		Activity keynote = shown(left);
		// After the switch to tab 1, the tab activity's manager reports the right group as
		// current.
		tabs.getTabHost().setCurrentTab(1);
		Activity group = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(group instanceof rightMenuTab);
		Activity r1 = shown(group);
		assertTrue(r1 instanceof right_L1);
		assertEquals("Exhibition Hall", row(r1, 0));
		Activity r2 = tap(group, r1, 0);
		assertTrue(r2 instanceof right_L2);
		Activity page = tap(group, r2, 0);
		assertTrue(Host.text(page).contains("The congress centre is next to the station."));
		assertEquals("a page in the other tab keeps its own link", "http://127.0.0.1:8089/keynote", PagesTest.link(keynote, R.id.wwwButton));
		PagesTest.emails(keynote, 3);
	}

	@Test
	public void efListsOpenSessionAndSpeakerPages() {
		TabActivity tabs = openTabs();
		TabGroupActivity group = (TabGroupActivity) tabs.getLocalActivityManager().getCurrentActivity();
		// The child is started straight into the group with the String parentID "7".
		group.startChildActivity("EF_Level2", new Intent(group, EF_Level2.class).putExtra("parentID", "7"));
		Activity sessions = shown(group);
		ListView list = (ListView) sessions.findViewById(android.R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Heart Failure Update", ((TextView) row.findViewById(R.id.title)).getText().toString());
		// The description puts the time range and the room on separate lines.
		assertEquals("11:00 - 12:30\nHall B", ((TextView) row.findViewById(R.id.description)).getText().toString());
		Activity session = tap(group, sessions, 0);
		assertTrue(session instanceof EF_pageLayout);
		assertTrue(Host.text(session).contains("11:00-12:30: Hall B\n\nNew guidelines in heart failure."));
		HomeTest.opens(session, R.id.thumbButton, postcardText.class);
		HomeTest.opens(session, R.id.kvButton, KeypadVoting.class);
		HomeTest.opens(session, R.id.feedbackButton, Feedback.class);
		HomeTest.opens(session, R.id.questionButton, speakerquestion.class);
		// The map button starts floorplan with a floor extra.
		Intent plan = HomeTest.opensIntent(session, R.id.mapButton);
		assertEquals(floorplan.class.getName(), plan.getComponent().getClassName());
		assertEquals("-996", plan.getStringExtra("floor"));
		session.findViewById(R.id.agendaButton).performClick();
		assertEquals("701|Heart Failure Update\n", HomeTest.query("conferenceInfo.sqlite", "SELECT pageID, title FROM personalAgenda"));
		// The pdf button fetches guide501.pdf first and only then starts the MuPDF viewer.
		session.findViewById(R.id.pdfButton).performClick();
		assertTrue("the viewer opens once the document is there", new File(Host.DATA, "guide501.pdf").exists());
		assertEquals("com.artifex.mupdf.MuPDFActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		group.startChildActivity("EF_Speaker2", new Intent(group, EF_Speaker2.class).putExtra("parentID", "7"));
		Activity speakers = shown(group);
		assertEquals("Marco Rossi", row(speakers, 0));
		// The adapter builds this row with a null parent, and the picture view of a speaker
		// without one is GONE.
		assertEquals("a row without a picture shows none", View.GONE, ((ListView) speakers.findViewById(android.R.id.list)).getAdapter()
				.getView(0, null, null).findViewById(R.id.infoImage).getVisibility());
		Activity speaker = tap(group, speakers, 0);
		assertTrue(speaker instanceof EF_pageLayoutSpeaker);
		assertTrue(Host.text(speaker).contains("Prof. Marco Rossi"));
	}
}
