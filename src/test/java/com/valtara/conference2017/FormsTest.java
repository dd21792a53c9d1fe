/*
 * Tests that drive the app's input screens under Robolectric: the speaker question and e-mail
 * forms, keypad voting, session feedback, the slider survey and the reward card. Each test types
 * into the form, clicks send, then checks toasts, dialogs, the local SQLite tables (through
 * HomeTest.query) and the fields the test server received, which cms.form returns by path. Sends
 * run in the background, so results are polled with Host.idleUntil through arrived and toast.
 * Checks made right after a click are read at once with no polling.
 */
package com.valtara.conference2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AgainstCms {

	/**
	 * Polls for up to 10000 ms until the server holds a form for path, then returns it. The result
	 * can still be null if nothing was posted in that time.
	 */
	Map<String, String> arrived(String path) {
		Host.idleUntil(() -> cms.form(path) != null, 10000);
		return cms.form(path);
	}

	/**
	 * Compares on every poll, so this is true once the latest toast has exactly this text. It is
	 * false after 10000 ms otherwise. text.equals tolerates a null latest toast.
	 */
	static boolean toast(String text) {
		return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void aQuestionReachesTheSpeakerWithTheUser() {
		// Activation supplies the signed-in user's name, e-mail and ID, which the form prefills in
		// R.id.name and posts as userName, userEmail and userID.
		Host.launch(HomeTest.activate());
		Intent ask = new Intent(RuntimeEnvironment.getApplication(), speakerquestion.class).putExtra("pageID", "101").putExtra("qTo", "na")
				.putExtra("info", "Ask the speaker:");
		Activity question = Host.launch(ask);
		assertTrue(Host.text(question).contains("Ask the speaker:"));
		assertEquals("Anna Berg", ((EditText) question.findViewById(R.id.name)).getText().toString());
		// Company and message are still empty here, so send is refused with a toast. The test
		// reads that toast directly, without polling.
		question.findViewById(R.id.sendbutton).performClick();
		assertEquals("Please enter a question and the person you ask it to.", ShadowToast.getTextOfLatestToast());
		((EditText) question.findViewById(R.id.comp)).setText("Nordic Health");
		((EditText) question.findViewById(R.id.message)).setText("Which dose?");
		question.findViewById(R.id.sendbutton).performClick();
		// The accepted send completes in the background, so its toast is polled.
		assertTrue(toast("Your question has been submitted."));
		// The form is read without arrived because the success toast is expected only after the
		// post has reached the server.
		Map<String, String> q = cms.form("/device/api/question-api");
		assertEquals("101", q.get("pageID"));
		assertEquals("Which dose?", q.get("questionText"));
		assertEquals("Nordic Health", q.get("userCompany"));
		assertEquals("Anna Berg", q.get("userName"));
		assertEquals("anna.berg@mail.example", q.get("userEmail"));
		assertEquals("12", q.get("userID"));

		// The same extras go to speakerquestionemail instead. setClass takes the open question
		// screen as its context.
		Activity email = Host.launch(new Intent(ask).setClass(question, speakerquestionemail.class));
		((EditText) email.findViewById(R.id.message)).setText("And the side effects?");
		email.findViewById(R.id.sendbutton).performClick();
		// This screen posts to another path, with the text under question and the page under
		// pageID.
		Map<String, String> posted = arrived("/device/question");
		assertEquals("And the side effects?", posted.get("question"));
		assertEquals("101", posted.get("pageID"));
	}

	@Test
	public void keypadVotingSendsOneVoteAMinute() {
		Host.start();
		// pageID 302 picks the session whose title the voting screen shows.
		Activity voting = Host.launch(new Intent(RuntimeEnvironment.getApplication(), KeypadVoting.class).putExtra("pageID", "302"));
		assertTrue(Host.text(voting).contains("Simulation lab"));
		voting.findViewById(R.id.BButton).performClick();
		Map<String, String> vote = arrived("/device/vote");
		assertEquals("B", vote.get("category"));
		assertEquals("302", vote.get("pageID"));
		// A second vote right after the first is refused with a toast, read without polling.
		voting.findViewById(R.id.CButton).performClick();
		assertEquals("Your vote has already been submitted.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sessionFeedbackIsSentOnceWithARating() throws Exception {
		Host.start();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), Feedback.class).putExtra("pageID", "101");
		Activity feedback = Host.launch(open);
		// Sending with no rating chosen opens a "Submission Error" alert rather than a toast.
		feedback.findViewById(R.id.sendbutton).performClick();
		assertEquals("Submission Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		feedback.findViewById(R.id.radioTwo).performClick();
		((EditText) feedback.findViewById(R.id.questionFour)).setText("More coffee");
		// With the server stopped the send fails. The form must stay open for another try, and no
		// rewardCardLog row may be written, so the query below gives "" (no rows).
		cms.stop();
		feedback.findViewById(R.id.sendbutton).performClick();
		assertTrue(toast("There was a problem submitting your feedback. Please check your internet connection and try again."));
		assertFalse("the form stays open to send again", feedback.isFinishing());
		assertEquals("", HomeTest.query("conferenceInfo.sqlite", "SELECT rewardID FROM rewardCardLog"));
		cms.start();
		// The server is running again, and the same open screen sends again.
		feedback.findViewById(R.id.sendbutton).performClick();
		Map<String, String> sent = arrived("/device/feedback");
		// The second radio button is sent as firstAnswer "2". The session's pageID travels under
		// title.
		assertEquals("2", sent.get("firstAnswer"));
		assertEquals("More coffee", sent.get("freeText"));
		assertEquals("101", sent.get("title"));
		assertTrue(toast("Your feedback has been successfully submitted."));
		// A successful send logs the session's pageID in rewardCardLog, one row "101\n".
		assertEquals("101\n", HomeTest.query("conferenceInfo.sqlite", "SELECT rewardID FROM rewardCardLog"));

		// A fresh screen for the same session refuses a second send, even with a new rating
		// chosen.
		Activity again = Host.launch(open);
		again.findViewById(R.id.radioOne).performClick();
		again.findViewById(R.id.sendbutton).performClick();
		assertEquals("You have already submitted feedback for this session.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSurveyKeepsEachAnswerAndSendsThemAll() {
		Host.start();
		Activity survey = Host.launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackSlide.class));
		LinearLayout questions = (LinearLayout) survey.findViewById(R.id.LL);
		// Child 1 of the question layout is the first question's SeekBar.
		SeekBar slider = (SeekBar) questions.getChildAt(1);
		slider.setProgress(4);
		// setProgress does not deliver the stop-tracking callback that ends a real drag, so it is
		// called by hand to make the screen store the value.
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		// Slider value 4 is shown as "Agree" in the view with ID 7101.
		assertEquals("Agree", ((TextView) survey.findViewById(7101)).getText().toString());
		((EditText) survey.findViewById(7102)).setText("Longer breaks");
		// Both answers are already stored, one row per feedbackID. The typed text is saved with
		// sliderValue 0, with no further step after setText.
		assertEquals("1|Agree|4\n2|Longer breaks|0\n",
				HomeTest.query("conferenceInfo.sqlite", "SELECT feedbackID, answer, sliderValue FROM feedbackSlide ORDER BY feedbackID"));
		survey.findViewById(R.id.sendbutton).performClick();
		// Answers are joined as answer^feedbackID between bars. Two answers give "|Agree^1|Longer
		// breaks^2|".
		assertEquals("|Agree^1|Longer breaks^2|", arrived("/device/feedbackslide").get("answers"));
	}

	@Test
	public void theRewardCardTakesKeywordsAndSubmitsTheAnswers() {
		Host.start();
		Activity card = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Reward.class));
		assertEquals("Which monitor does MedTech AB show?", ListTap.title(card, 0));
		// Tapping a question opens a dialog whose view is the keyword EditText.
		ListTap.tap(card, 0);
		AlertDialog keyword = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(keyword).getView()).setText("Pulse");
		AgendaTest.pressOk(keyword);
		// "Pulse" is accepted despite its capital and logs rewardID 1. The card then starts itself
		// again, and the test launches that restarted screen.
		assertEquals("1\n", HomeTest.query("conferenceInfo.sqlite", "SELECT rewardID FROM rewardCardLog"));
		Activity updated = Host.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The matched row now shows the keyword in lower case.
		assertEquals("pulse", ((TextView) ListTap.row(updated, 0).findViewById(R.id.description)).getText().toString());

		ListTap.tap(updated, 1);
		AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(wrong).getView()).setText("piston");
		AgendaTest.pressOk(wrong);
		// An unknown keyword brings up a new dialog with this message instead of logging a row.
		assertEquals("The keyword was not recognised, please try again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Nothing reaches the server before submit.
		assertNull(cms.form("/device/reward"));
		// Submit first asks for an e-mail. With only reward 1 logged, the posted Reward field is
		// "^1".
		updated.findViewById(R.id.submitButton).performClick();
		AlertDialog email = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(email).getView()).setText("anna.berg@mail.example");
		AgendaTest.pressOk(email);
		Map<String, String> sent = arrived("/device/reward");
		assertEquals("^1", sent.get("Reward"));
		assertEquals("anna.berg@mail.example", sent.get("Email"));
	}
}
