/*
 * Shows a social-media menu screen whose buttons open feeds, hidden course pages or the home
 * screen, and provides a login dialog that activates chat for a conference member. onCreate loads
 * the "releaseInfo" preferences into the settings field, which the login handler later fills with
 * the member's profile. A successful login copies the member's personal agenda into the checklist
 * database, starts registerChatAsync and moves on to ChatListing. registerChatAsync posts the
 * login to the chat-register URL and connects on a background thread. Its onPostExecute then
 * attaches a listener that stores each incoming chat message and raises a notification.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DelayInformation;

public class SocialMedia extends Activity {
	private ImageButton backButton;
	private ImageButton coursePostButton, basicTrainingButton, simulationWorkshopButton, precourseButton;
	EditText memberID = null;
	EditText input = null;
	EditText pw = null;
	TextView welcome = null;
	/**
	 * Preferences file "releaseInfo", opened in onCreate; the Login handler in dialogBox writes
	 * the member profile through this field, so dialogBox needs onCreate to have run first.
	 */
	SharedPreferences settings;
	/**
	 * Row returned by DataBaseHelper.getAgenda, overwritten on each pass of the agenda-copy loop;
	 * index 0 is the agenda ID and indexes 1 to 5 go to insertAgenda in that order.
	 */
	String[] agenda;
	DataBaseHelper db;
	/**
	 * Content database helper used by the Login handler; the same instance is opened, closed and
	 * opened again, first for the member lookup and then for the personal-agenda lookup.
	 */
	DataBaseHelperContent dbCon;
	Intent mainIntent;


	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socialmedia);
		// Mode 0 is MODE_PRIVATE, and the same name is used everywhere below, so all handlers
		// share one preferences file.
		settings = getSharedPreferences("releaseInfo", 0);

		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SocialMedia.this, insightApp.class);
				startActivity(intent);
				finish();
			}
		});

		precourseButton = (ImageButton) findViewById(R.id.precourse);
		precourseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The database is opened on each click and closed only after startActivity,
				// because the link extra is read from it while the intent is built.
				DataBaseHelperNEW db = new DataBaseHelperNEW(
						SocialMedia.this, getString(R.string.dataPath));
				db.openDataBase();

				SharedPreferences settings = getSharedPreferences("releaseInfo",
						0);
				SharedPreferences.Editor prefEditor = settings.edit();
				// The "tweet" flag (1 here, 0 for the course-post button) and the menu item (7
				// here, 8 there) are the only differences between the two whatsOn launches; both
				// carry id "twitter".
				prefEditor.putInt("tweet", 1);
				prefEditor.commit();

				Intent intent = new Intent(SocialMedia.this, whatsOn.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link",
						db.getMenuItemExternalURL(7));

				startActivity(intent);
				db.close();
			}
		});

		coursePostButton = (ImageButton) findViewById(R.id.coursepost);
		coursePostButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DataBaseHelperNEW db = new DataBaseHelperNEW(
						SocialMedia.this, getString(R.string.dataPath));
				db.openDataBase();

				SharedPreferences settings = getSharedPreferences("releaseInfo",
						0);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("tweet", 0);
				prefEditor.commit();

				Intent intent = new Intent(SocialMedia.this, whatsOn.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link",
						db.getMenuItemExternalURL(8));

				startActivity(intent);
				db.close();
			}
		});

		basicTrainingButton = (ImageButton) findViewById(R.id.courcebasictraining);
		// Both course buttons are set to GONE here, so their listeners fire only once something
		// makes them visible again.
		basicTrainingButton.setVisibility(View.GONE);
		basicTrainingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SocialMedia.this, pageLayoutFull.class);
				intent.putExtra("parentID", "0");
				intent.putExtra("pageID", "42");
				intent.putExtra("source", 1);
				startActivity(intent);
			}
		});

		simulationWorkshopButton = (ImageButton) findViewById(R.id.coursesimulationworkshop);
		simulationWorkshopButton.setVisibility(View.GONE);
		simulationWorkshopButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SharedPreferences settings = getSharedPreferences("releaseInfo",
						0);
				SharedPreferences.Editor prefEditor = settings.edit();
				// Resets "keypad" to 0 before NavigationFull opens parent 181 with search off and
				// an empty search string; this screen then finishes, so going back does not return
				// to it.
				prefEditor.putInt("keypad", 0);
				prefEditor.commit();

				Intent intent = new Intent(SocialMedia.this,
						NavigationFull.class);
				intent.putExtra("parentID", "181");
				intent.putExtra("backParent", "-1");
				intent.putExtra("title", "Simulation Workshop Assessment");
				intent.putExtra("search", 0);
				intent.putExtra("searchString", "");
				startActivity(intent);
				finish();
			}
		});

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent previewMessage = new Intent(SocialMedia.this,
						insightApp.class);
				startActivity(previewMessage);
				finish();
			}
		});
	}

	public void dialogBox(final String message) {
		// Builds and shows the activation dialog with the login and passcode fields stacked
		// vertically; message is the prompt text and is passed along again when a failed login
		// reopens the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Activation");
		alert.setIcon(R.drawable.icon);
		alert.setMessage(message);

		// The views are kept in the input and pw fields so the Login handler can read them when
		// pressed; each call replaces them with fresh views.
		input = new EditText(this);
		input.setHint("Your login");
		input.setLines(1);

		pw = new EditText(this);
		pw.setHint("Your passcode");
		pw.setLines(1);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(input);
		ll.addView(pw);

		alert.setView(ll);

		alert.setPositiveButton("Login",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dbCon = new DataBaseHelperContent(SocialMedia.this,
								getString(R.string.dataPath));
						dbCon.openDataBase();
						// The lookup key is the trimmed, lower-cased login followed directly by
						// the trimmed, lower-cased passcode with no separator, so login "
						// Jo.Smith" with passcode "AB12" looks up "jo.smithab12".
						String[] welcomeText = dbCon.getMemberID(input
								.getText().toString().toLowerCase().trim()
								+ pw.getText().toString().toLowerCase().trim());
						dbCon.close();

						// A null first name means no member matched. On a match the row is read by
						// index: 0 first name, 1 last name, 2 email, 3 bcID, 4 full chat ID, 5
						// login, 7 delegate ID, 8 token. Indexes 3 and 7 must be numeric strings
						// or parseInt throws.
						if (welcomeText[0] != null) {
							SharedPreferences.Editor prefEditor = settings
									.edit();
							prefEditor.putString("userName", welcomeText[0]
									+ " " + welcomeText[1]);
							prefEditor.putString("firstname", welcomeText[0]);
							prefEditor.putString("lastname", welcomeText[1]);
							prefEditor.putString("userEmail", welcomeText[2]);
							prefEditor.putString("userLogin", welcomeText[5]);
							prefEditor.putString("bcToken", welcomeText[8]);
							prefEditor.putString("chatIDComplete",
									welcomeText[4]);
							prefEditor.putInt("bcID",
									Integer.parseInt(welcomeText[3]));
							// Keeps only the part before the first "@", so a chat ID of the form
							// name@server stores name; an ID with no "@" is stored whole.
							prefEditor.putString("chatIDLogin",
									welcomeText[4].split("@")[0]);
							prefEditor.putString("memberID", "yes");
							prefEditor.putString("chatAdd", "yes");
							prefEditor.putInt("delegateID",
									Integer.parseInt(welcomeText[7]));
							// Committed before the agenda lookup below, which reads chatIDComplete
							// back from these same preferences.
							prefEditor.commit();

							dbCon.openDataBase();
							String[] result = dbCon.getPersonalAgenda(settings
									.getString("chatIDComplete", "no"));
							dbCon.close();

							DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
									SocialMedia.this, getString(R.string.dataPath));
							dbC.openDataBase();

							// Copies each agenda ID from the personal agenda into the checklist
							// database and skips IDs the checklist already holds, so repeated
							// logins add no duplicates. An ID missing from the main database is
							// skipped too, and each result entry must be a numeric string.
							for (int r = 0; r < result.length; r++) {
								if (dbC.getAgenda(Integer.parseInt(result[r]))[0] == null) {
									DataBaseHelper db = new DataBaseHelper(
											SocialMedia.this, getString(R.string.dataPath));
									db.openDataBase();
									agenda = db.getAgenda(Integer
											.parseInt(result[r]));
									if (agenda[0] != null) {
										dbC.insertAgenda(Integer
												.parseInt(agenda[0]),
												agenda[1], agenda[2],
												agenda[3], agenda[4],
												agenda[5]);
									}
									db.close();
								}
							}

							dbC.close();
							// execute async call
							registerChat();

							// Chat registration carries on in the background while ChatListing
							// opens with no search filter and this activity finishes.
							Intent intent = new Intent(SocialMedia.this,
									ChatListing.class);
							intent.putExtra("search", "0");
							intent.putExtra("searchResult", "none");
							startActivity(intent);
							finish();
						} else {
							// Clears the old login text, then dialogBox builds a new dialog with
							// fresh, empty login and passcode fields and the same prompt.
							input.setText("");
							Toast.makeText(
									SocialMedia.this,
									"Your login has not been recognised. Please try again.",
									Toast.LENGTH_SHORT).show();
							dialogBox(message);
						}
					}

					// Reads the register URL from resources and hands it to registerChatAsync, so
					// the POST runs off the UI thread.
					private void registerChat() {
						String url = getString(R.string.chatRegister);

						new registerChatAsync().execute(url);
					}

					/**
					 * AsyncTask that registers the user for chat on the server
					 * and connects to the chat service.
					 */
					class registerChatAsync extends AsyncTask<String, String, String> {

						@Override
						protected void onPreExecute() {
							super.onPreExecute();
						}

						/**
						 * Posts one form field, "email", holding the stored login rather than the
						 * stored email, and ignores the response. The chat connection step sits in
						 * the same try block after the POST, so an IOException from the POST skips
						 * it. Both exception types are only printed, and the result is always
						 * null.
						 */
						@Override
						protected String doInBackground(String... aurl) {

							SharedPreferences settings = getSharedPreferences(
									"releaseInfo", 0);

							HttpClient hc = new DefaultHttpClient();
							HttpPost postMethod = new HttpPost(aurl[0]);

							List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
									1);

							nameValuePairs.add(new BasicNameValuePair("email",
									settings.getString("userLogin", "none")));

							try {
								postMethod
										.setEntity(new UrlEncodedFormEntity(
												nameValuePairs));

								hc.execute(postMethod);

								// connect for chat
								ConnectionDetector cd = new ConnectionDetector(
										getApplicationContext());
								// Check if Internet present
								if (cd.isConnectingToInternet()) {
									// initialize the broadcast receiver
									SmackAndroid.init(SocialMedia.this);

									// Preferences are read again, and the chatIDLogin value saved
									// at login is passed with this activity to
									// CommonUtilities.setConnection.
									settings = getSharedPreferences(
											"releaseInfo", 0);
									CommonUtilities.setConnection(
											SocialMedia.this,
											settings.getString("chatIDLogin",
													"none"));
								}

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							return null;
						}

						/**
						 * Runs on the UI thread after the background step. When online it
						 * registers a listener on CommonUtilities.connection that receives only
						 * chat-type messages; the connection is expected to have been set by
						 * setConnection in doInBackground.
						 */
						@Override
						protected void onPostExecute(String result) {
							ConnectionDetector cd = new ConnectionDetector(
									getApplicationContext());
							// Check if Internet present
							if (cd.isConnectingToInternet()) {

								// add filter only for messages
								PacketFilter filter = new MessageTypeFilter(
										Message.Type.chat);

								// Add packet listener to receive incoming
								// messages
								CommonUtilities.connection
										.addPacketListener(
												new PacketListener() {

													public void processPacket(
															Packet packet) {
														Message message = (Message) packet;

														// Messages without a body are ignored. The sender is
														// reduced to its bare address, dropping any resource
														// part after the slash.
														if (message.getBody() != null) {
															String fromName = StringUtils
																	.parseBareAddress(message
																			.getFrom());
															String Body = message
																	.getBody();
															DelayInformation inf = null;

															// A delayed-delivery extension, if present, supplies
															// the original send time; if reading it throws, the
															// failure is ignored and inf stays null.
															try {
																inf = (DelayInformation) packet
																		.getExtension(
																				"x",
																				"jabber:x:delay");
															} catch (Exception e) {

															}
															// Timestamps use day-month-year with 24-hour time.
															// The current time is the fallback, and a delay
															// stamp replaces it, so late-delivered messages keep
															// their sent time.
															Format formatter = new SimpleDateFormat(
																	"dd-MM-yyyy HH:mm");
															String s = formatter
																	.format(Calendar
																			.getInstance()
																			.getTime());

															if (inf != null) {

																Date date = inf
																		.getStamp();
																s = formatter
																		.format(date);
															}
															// Each message is written to both the history table
															// and the offline-messages table, with the same
															// timestamp, body, sender and "notYou" tag, before
															// the notification is raised.
															DataBaseHelperChecklist db = new DataBaseHelperChecklist(
																	SocialMedia.this, getString(R.string.dataPath));
															db.openDataBase();
															db.insertHistory(s,
																	Body,
																	fromName,
																	"notYou");

															db.insertOfflineMessages(
																	s,
																	Body,
																	fromName,
																	"notYou");
															db.close();

															CommonUtilities
																	.CreateNotificacion(SocialMedia.this);
															runOnUiThread(new Runnable() { // Smack's thread has no looper
																public void run() {
																	Toast.makeText(
																			SocialMedia.this,
																			"You have new chat messages",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															});

														}
													}
												}, filter);
							}
						}
					}
				});

		// Opens a chooser limited to email apps by the message/rfc822 type, with a subject built
		// from the app name and a prompt for the user's login details.
		alert.setNeutralButton("Help", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent email = new Intent(android.content.Intent.ACTION_SEND);
				email.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[]{"support@helpdesk.example"});
				email.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Login Help: " + getString(R.string.app_name));
				email.putExtra(android.content.Intent.EXTRA_TEXT,
						"Please confirm your login details here and we will get back to you as soon as possible:");
				email.setType("message/rfc822");
				startActivity(Intent.createChooser(email,
						"Choose an Email client :"));
			}
		});

		// Cancel leaves activation: the home screen opens and this activity finishes.
		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						startActivity(new Intent(SocialMedia.this,
								insightApp.class));
						finish();
					}
				});
		alert.show();
	}
}
