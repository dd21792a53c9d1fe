package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/*
 * The feedback slide is a survey of questions that are answered on a rating scale with a seekbar.
 * The user can type in answer for free form answers as well.
 * Each users answers to this feedback survey are stored in a local database.
 */
public class FeedbackSlide extends Activity {

	public String pageID;
	boolean send;
	/**
	 * Static so the background send task reads the same rows the submit click just loaded. The
	 * task must not start before this is filled.
	 */
	private static String[][] checklist; // all saved answers of the user, read from the local database before submitting
	public String[][] feedback; // Feedback questions and answers
	/**
	 * Overwritten for each question while the layout is built, and again inside each listener, so
	 * it only ever holds the last row read.
	 */
	public String[][] feedbackSaved; // the users saved answer to a question, read from the local database
	int seekWidth, seekHeight;
	String feedbackString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbackslide); // sets the layout of the feedslide
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width bands pick the seek bar size in pixels. For example, a 720 px wide screen falls in
		// the second band and gets 400 x 90.
		if (dm.widthPixels >= 1100) {
			seekWidth = 500; // width of the seek bar
			seekHeight = 90; // height of the seekbar
		} else if (dm.widthPixels >= 600) { //screen resolution between 600 and 1100 pixels
			seekWidth = 400;
			seekHeight = 90;
		} else if (dm.widthPixels >= 480) { //screen resolution between 480 and 600 pixels
			seekWidth = 300;
			seekHeight = 50;
		} else { //screen resolution below 480
			seekWidth = 150;
			seekHeight = 40;
		}

		// Back Button brings user back to previous screen
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		// a button that sends the users answers to the online database
		ImageButton submitButton = (ImageButton) findViewById(R.id.sendbutton);
		submitButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//checks whether the device has an internet connection
				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				if (cd.isConnectingToInternet()) { //if the device has an internet connection

					send = false;

					// Get the Saved feedback values from the local database
					DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(FeedbackSlide.this, getString(R.string.dataPath));
					dbCheck.openDataBase();
					
					// Read fresh on every tap so the upload holds every answer saved so far,
					// including edits made after the screen opened.
					checklist = dbCheck.getAllFeedbackSlide();

					dbCheck.close();

					//Check to see if at least one question has an answer, if so allow submit
					for (int i = 0; i < checklist.length; i++) {
						send = true;
					}

					//Check if the user has already sent there feedback on this slide and makes sure they dont do it again
					if (send) {
						DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(FeedbackSlide.this, getString(R.string.dataPath));
						dbC.openDataBase();
						// Row -1 marks the feedback as submitted. It is written only after the
						// server replies 200, so a failed upload leaves this at 0 and the user can
						// try again.
						int submitFlag = dbC.getRewardID(-1);
						dbC.close();

						if (submitFlag == 0) { // 0 means the feedback has not been submitted
							sendFeedback();
						} else {
							Toast.makeText(
									FeedbackSlide.this,
									"We already received your feedback, this feedback was not submitted.",
									Toast.LENGTH_SHORT).show();
						}

					}
					//Toast displays on the screen when the user forgets to type down his feedback before submitting
					else {
						Toast.makeText(FeedbackSlide.this,
								"Please fill in the feedback first.",
								Toast.LENGTH_SHORT).show();
					}

				}
				//Alertbox appears when the user does not have an internet connection
				else {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							FeedbackSlide.this);

					alert.setTitle("Submission Error");
					alert.setIcon(R.drawable.icon);
					alert.setMessage("You have no internet connection. Please try again later.");
					// The listener does nothing; pressing OK just closes the dialog.
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							});
					alert.show();
				}

			}
		});

		// Get Feedback questions and info from Database
		DataBaseHelperContent db = new DataBaseHelperContent(this, getString(R.string.dataPath));
		db.openDataBase();

		// In each row, field 0 is the question text and field 1 is 0 for a rating or anything else
		// for free text. Field 2 is the feedback ID and field 4 the view ID of the answer field.
		feedback = db.getFeedbackSlide(); // Feedback slides questions and description

		db.close();

		LinearLayout ll = (LinearLayout) findViewById(R.id.LL); //the container that holds the questions and answer fields
		ll.setGravity(Gravity.CENTER);

		for (int row = 0; row < feedback.length; row++) {
			// Final copy so the listeners below keep this row's index rather than the loop
			// variable.
			final int rowCopy = row;

			//Get the users answers to the feedback questions if they exist from the local database
			DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(this, getString(R.string.dataPath));
			dbCheck.openDataBase();
			// The saved answer for this question, if any; only row 0 is ever used.
			feedbackSaved = dbCheck.getFeedbackSlide(Integer .parseInt(feedback[row][2])); // field 2 is the feedback ID
			dbCheck.close();

			TextView valueTV = new TextView(this); // for the feedback question
			valueTV.setText(feedback[row][0]); // the feedback question on the slide
			valueTV.setPadding(10, 10, 10, 10);
			valueTV.setTextColor(getResources().getColor(R.color.altfont));
			valueTV.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			ll.addView(valueTV);

			if (Integer.parseInt(feedback[row][1]) == 0) { //Feedback question without text response, it means we use the seekbar for numeric feedback value of the question

				SeekBar seekBar = new SeekBar(this);
				seekBar.setTag(Integer.parseInt(feedback[row][4])); //Set the tag of the seekbar to the id of its answer field
				// Progress runs 0 to 5, and both 0 and 1 are labelled Strongly Disagree below.
				seekBar.setMax(5); //max value of the seek bar: 5
				seekBar.setProgress(1); //initial value of seek bar: 1
				// Saved field 1 holds the rating and field 2 the label shown under the bar.
				if (feedbackSaved.length > 0)
					seekBar.setProgress(Integer.parseInt(feedbackSaved[0][1]));
				seekBar.setVisibility(View.VISIBLE);
				LayoutParams lp = new LayoutParams(seekWidth, seekHeight);
				seekBar.setLayoutParams(lp);

				//Links the seekbar value with the feedback value
				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					// Saves only when the finger lifts, not on every step of the drag, so there is
					// one database write per gesture.
					public void onStopTrackingTouch(SeekBar bar) {
						String result;

						//Get the answer field that shows the string value of the seekbar, its id is field 4
						TextView tv = (TextView) findViewById(Integer.parseInt(feedback[rowCopy][4]));

						// The label view is found by the field 4 ID given to answerTV below. It is
						// already added by the time the user can touch the bar.
						if (bar.getProgress() <= 1) { // Assign Labels to the ratings
							result = "Strongly Disagree";
						} else if (bar.getProgress() == 2) {
							result = "Disagree";
						} else if (bar.getProgress() == 3) {
							result = "Neutral";
						} else if (bar.getProgress() == 4) {
							result = "Agree";
						} else {
							result = "Strongly Agree";
						}
						tv.setText(result);

						// Save results to database if it already existed, replace, otherwise add result
						DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(FeedbackSlide.this, getString(R.string.dataPath));
						dbCheck.openDataBase();

						// Update when a row for this ID exists and insert otherwise, so each
						// question keeps a single saved row.
						feedbackSaved = dbCheck.getFeedbackSlide(Integer.parseInt(feedback[rowCopy][2])); // field 2 is id
						if (feedbackSaved.length > 0)
							dbCheck.updateFeedbackSlide(Integer .parseInt(feedback[rowCopy][2]), result,
									bar.getProgress());
						else
							dbCheck.insertFeedbackSlide(Integer .parseInt(feedback[rowCopy][2]), result,
									bar.getProgress());

						dbCheck.close();
					}

					public void onStartTrackingTouch(SeekBar bar) {
					}

					public void onProgressChanged(SeekBar bar,
							int progress, boolean fromUser) {
					}
				});
				ll.addView(seekBar);

				TextView answerTV = new TextView(this); //TextView that will display the string value of the seek bar
				// Must equal the seek bar tag and the ID the listener looks up, so field 4 values
				// must be unique on this screen.
				answerTV.setId(Integer.parseInt(feedback[row][4])); //sets the id of the TextView to the field
				if (feedbackSaved.length > 0)
					answerTV.setText(feedbackSaved[0][2]);
				answerTV.setPadding(10, 10, 10, 10);
				answerTV.setTextColor(getResources().getColor(R.color.mainfont));
				answerTV.setBackgroundColor(getResources().getColor( R.color.altfont));
				answerTV.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				answerTV.setGravity(Gravity.CENTER);
				ll.addView(answerTV);
			}

			//Feedback Question with free text response
			else { 
				EditText comment = new EditText(this);
				comment.setId(Integer.parseInt(feedback[row][4]));
				comment.setPadding(20, 5, 20, 5); 
				comment.setSingleLine(false);
				// Multi-line entry: Enter inserts a new line instead of triggering an editor
				// action.
				comment.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
				comment.setRawInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				comment.setMaxLines(5);
				comment.setMinLines(3);
				
				if (feedbackSaved.length > 0)
					comment.setText(feedbackSaved[0][2]);
				comment.setBackgroundColor(getResources().getColor( R.color.altfont));
				comment.setTextColor(getResources().getColor(R.color.mainfont));
				comment.setHorizontalScrollBarEnabled(false);
				comment.setTextColor(getResources().getColor(R.color.mainfont));
				comment.setBackgroundColor(getResources().getColor( R.color.altfont));
				comment.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence c, int start,int before, int count) {
					}

					public void beforeTextChanged(CharSequence c, int start,int count, int after) {
					}

					// Runs after every keystroke, so the text is saved as it is typed and no
					// separate save step exists. The rating column is stored as 0.
					public void afterTextChanged(Editable c) {
						// Save results to database if it already existed, replace, otherwise add result
						DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(FeedbackSlide.this, getString(R.string.dataPath));
						dbCheck.openDataBase();

						feedbackSaved = dbCheck
								.getFeedbackSlide(Integer
										.parseInt(feedback[rowCopy][2])); // field 2 is id
						if (feedbackSaved.length > 0)
							dbCheck.updateFeedbackSlide(Integer .parseInt(feedback[rowCopy][2]),
									comment.getText().toString(), 0);
						else
							dbCheck.insertFeedbackSlide(Integer .parseInt(feedback[rowCopy][2]),
									comment.getText().toString(), 0);
						
						dbCheck.close();
					}
				});
 
				ll.addView(comment);
			}
		}
	}

	/*
	 * Method that sends the results to the online database
	 */
	private void sendFeedback() { 
		String url = getString(R.string.feedbackslideURL);
		// The post runs on a background thread, and onPostExecute reports the outcome on the UI
		// thread.
		new sendFeedbackAsync().execute(url);
	}

	class sendFeedbackAsync extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... aurl) {
			
			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(aurl[0]);

			// Starts with "|" and appends checklist[i][2] + "^" + checklist[i][0] + "|" per row.
			// For example, two rows give "|b^a|d^c|". Rows with a null field 0 are skipped, and no
			// rows leaves just "|".
			String notesConcat = "|";
			for (int i = 0; i < checklist.length; i++) {

				if (checklist[i][0] != null) {
					String newItem = checklist[i][2] + "^" + checklist[i][0] + "|";
					notesConcat += newItem;

				}
			}

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
			
			nameValuePairs.add(new BasicNameValuePair("Email", "feedback@mail.example"));
			nameValuePairs.add(new BasicNameValuePair("AppID", "YOUR_APP_ID"));
			nameValuePairs.add(new BasicNameValuePair("answers", notesConcat));

			try {
		
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Any status but 200 counts as failure and leaves the submitted marker unset.
				if (hc.execute(postMethod).getStatusLine().getStatusCode() != 200) return null; // the server did not take it
				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(FeedbackSlide.this, getString(R.string.dataPath));
				dbC.openDataBase();
				// Records the submission that the submit click checks through getRewardID(-1).
				dbC.insertReward(-1);
				dbC.close();
				return "success";

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			}
			// Reached only after an exception. Returning null makes onPostExecute show the failure
			// message.
			return null;
		}

		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(FeedbackSlide.this, "There was a problem submitting your feedback. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(FeedbackSlide.this, "Your Feedback has been successfully submitted.", Toast.LENGTH_SHORT).show();
		}
	}

}
