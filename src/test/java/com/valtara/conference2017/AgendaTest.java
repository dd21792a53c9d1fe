/*
 * Drives the agenda, evening ticket and event screens under Robolectric against the sample CMS
 * content. Each test starts from the fresh data folder that AgainstCms prepares. Tests check what
 * the lists show, what the taps start, and what lands in conferenceInfo.sqlite. Helpers open My
 * Agenda at a level, read a row's link and title text, and add an own appointment by working its
 * pickers the way a user would.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest extends AgainstCms {

	@Before
	public void startApp() {
		Host.start();
	}

	/**
	 * Clicks the dialog's positive button, then idles the main looper so that work the click
	 * posted runs before the next assertion.
	 */
	static void pressOk(android.app.Dialog dialog) {
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** My Agenda at a level, as insightApp and MyAgendaListing open it. */
	static Activity agenda(int level, String date) {
		return Host.launch(new Intent(RuntimeEnvironment.getApplication(), MyAgendaListing.class).putExtra("level", level).putExtra("date", date));
	}

	/**
	 * Joins a row's link and title text with a space. For example, a level 1 day row gives weekday
	 * then date: "Thursday 18 May 2017".
	 */
	static String row(Activity list, int position) {
		android.view.View row = ListTap.row(list, position);
		return ((TextView) row.findViewById(R.id.link)).getText() + " " + ((TextView) row.findViewById(R.id.title)).getText();
	}

	/** Adds an own appointment through MyAgendaOwnAppointment's pickers and send button. */
	static Activity ownAppointment(String title) {
		Activity own = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MyAgendaOwnAppointment.class));
		// btn1, btn2 and btn3 open the date, start time and end time pickers, and each value is
		// confirmed with OK. updateDate takes a zero-based month, so 4 gives 18 May 2017.
		own.findViewById(R.id.btn1).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2017, 4, 18);
		pressOk(ShadowDialog.getLatestDialog());
		own.findViewById(R.id.btn2).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(10, 30);
		pressOk(ShadowDialog.getLatestDialog());
		own.findViewById(R.id.btn3).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(11, 15);
		pressOk(ShadowDialog.getLatestDialog());
		((EditText) own.findViewById(R.id.TitleInput)).setText(title);
		// Sending saves the appointment and leaves a "Personal Schedule" dialog open, which
		// callers may confirm or ignore.
		own.findViewById(R.id.sendbutton).performClick();
		return own;
	}

	@Test
	public void myAgendaListsDaysAndTheirEntries() {
		// Adding session 101 from its page puts a session on the same day as the own appointment
		// added next.
		Activity page = Host.launch(PagesTest.page(pageLayoutFull.class, "101"));
		page.findViewById(R.id.agendaButton).performClick();
		ownAppointment("Meet the editors");

		Activity days = agenda(1, null);
		// Both entries fall on 18 May, so the level 1 list has a single row.
		assertEquals("a session and an own appointment of one day make one day", 1, ((android.widget.ListView) days.findViewById(android.R.id.list)).getAdapter().getCount());
		assertEquals("Thursday 18 May 2017", row(days, 0));
		// Tapping a day gives a level 2 intent for that day's entries.
		Intent day = ListTap.tap(days, 0);
		assertEquals(2, day.getIntExtra("level", 0));
		Activity entries = Host.launch(day);
		// The 09:00 session comes before the 10:30 own appointment.
		assertEquals("09:00 - 10:00 Opening Keynote", row(entries, 0));
		assertEquals("10:30 - 11:15 Meet the editors", row(entries, 1));

		Intent session = ListTap.tap(entries, 0);
		assertEquals(MyAgendaDisplay.class.getName(), session.getComponent().getClassName());
		Activity display = Host.launch(session);
		assertTrue(Host.text(display).contains("The conference opens."));
		PagesTest.emails(display, 3);
		// Tapping an own appointment opens a "My Appointment" delete dialog instead of a display.
		// Confirming it leaves only session 101 in personalAgenda.
		ListTap.tap(entries, 1);
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("My Appointment", shadowOf(delete).getTitle().toString());
		pressOk(delete);
		assertEquals("101\n", HomeTest.query("conferenceInfo.sqlite", "SELECT pageID FROM personalAgenda"));
	}

	@Test
	public void theAgendaButtonRemovesTheSessionAndReturnsToTheDay() {
		Activity page = Host.launch(PagesTest.page(pageLayoutFull.class, "101"));
		page.findViewById(R.id.agendaButton).performClick();
		// Opens the display directly for session 101 with pageID, parentID, source and date
		// extras.
		Activity display = Host.launch(new Intent(page, MyAgendaDisplay.class).putExtra("pageID", "101").putExtra("parentID", "0").putExtra("source", 0).putExtra("date", "18 May 2017"));
		// The feedback link carries the session's pageID as a query parameter.
		assertEquals("http://127.0.0.1:8089/feedback/view/1?pageID=101",
				HomeTest.opens(display, R.id.feedbackButton, whatsOn.class).getIntent().getStringExtra("link"));
		// The agenda button removes the session and returns to the list, carrying the date back so
		// the level 2 list can reopen for that day.
		Intent back = HomeTest.opensIntent(display, R.id.agendaButton);
		assertEquals(MyAgendaListing.class.getName(), back.getComponent().getClassName());
		assertEquals("18 May 2017", back.getStringExtra("date"));
		// An empty query result means personalAgenda has no rows left.
		assertEquals("", HomeTest.query("conferenceInfo.sqlite", "SELECT pageID FROM personalAgenda"));
	}

	@Test
	public void ownAppointmentsTakeTheNextNegativeIdAndOfferTheCalendar() {
		// Confirming the calendar offer starts an activity whose title extra is the appointment's
		// title.
		ownAppointment("Meet the editors");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Personal Schedule", shadowOf(offer).getTitle().toString());
		pressOk(offer);
		assertEquals("Meet the editors", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("title"));
		ownAppointment("Poster session");
		// Own appointments count down from -1, so the first gets -1 and the second -2. The picked
		// 10:30 to 11:15 slot on Thursday 18 May is stored as text.
		assertEquals("-1|Meet the editors|18 May 2017|Thursday|10:30|11:15\n-2|Poster session|18 May 2017|Thursday|10:30|11:15\n",
				HomeTest.query("conferenceInfo.sqlite", "SELECT pageID, title, date, weekday, starttime, endtime FROM personalAgenda ORDER BY pageID DESC"));

		// With only the date confirmed and no times picked, accepting the calendar offer shows a
		// toast instead of opening a calendar.
		Activity undated = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MyAgendaOwnAppointment.class));
		undated.findViewById(R.id.btn1).performClick();
		pressOk(ShadowDialog.getLatestDialog());
		undated.findViewById(R.id.sendbutton).performClick();
		pressOk(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("without its times it goes to no calendar", "The date and times of this appointment could not be read.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eveningTicketsOpenTheirEvent() {
		Activity tickets = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MyEveningTickets.class));
		// The ticket row shows the event's times and title in the same form as an agenda entry.
		assertEquals("19:30 - 23:00 Congress Dinner", row(tickets, 0));
		Activity event = Host.launch(ListTap.tap(tickets, 0));
		assertTrue(event instanceof MyEventDisplay);
		assertTrue(Host.text(event).contains("Dinner at the castle."));
		// Event page 110's feedback link differs from session 101's in both its path and its
		// pageID.
		assertEquals("http://127.0.0.1:8089/feedback/view/9?pageID=110",
				HomeTest.opens(event, R.id.feedbackButton, whatsOn.class).getIntent().getStringExtra("link"));
	}

	@Test
	public void eventsOpenTheirInfoTheirLinkOrTheCalendar() {
		Activity events = Host.launch(new Intent(RuntimeEnvironment.getApplication(), events.class));
		// Event rows show the start and end dates, then the title.
		assertEquals("18/05/2017 - 18/05/2017 Welcome Reception", row(events, 0));
		// Confirming the first event's dialog starts EventInfo with its description.
		ListTap.tap(events, 0);
		pressOk(ShadowAlertDialog.getLatestAlertDialog());
		Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EventInfo.class.getName(), info.getComponent().getClassName());
		assertTrue(Host.text(Host.launch(info)).contains("The mayor welcomes the delegates."));
		// Confirming the second event's dialog starts an activity carrying its link.
		ListTap.tap(events, 1);
		pressOk(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("http://127.0.0.1:8089/run", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("link"));
		// The third event's dialog is titled "Save Event" instead.
		ListTap.tap(events, 2);
		assertEquals("Save Event", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
