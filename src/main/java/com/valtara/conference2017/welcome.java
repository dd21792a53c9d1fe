/*
 * Shows the conference welcome screen and uses the local checklist database to decide whether the
 * member already has access to the current event. With access, it greets them by their stored name
 * and, after a delay, saves the "opening" flag in the "releaseInfo" preferences and moves to
 * insightApp. Without access, it opens a login dialog whose Login button sends the entered login
 * and passcode to the CMS auth-check endpoint on a background task. A response containing
 * "userAPIKey" is unpacked into preferences and local tables, then the chat registration task runs
 * and insightApp starts. Any other result shows a toast and reopens the dialog. The "releaseInfo"
 * preferences link these steps: chat registration reads the bcID, bcToken and chatIDLogin values
 * that the login step writes.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.jivesoftware.smack.SmackAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class welcome extends Activity {
	DataBaseHelperNEW db;
	protected boolean _active = true;
	/**
	 * Milliseconds: the Handler delay in onCreate and the wait limit in DownloadFilesTask, so 4000
	 * means four seconds.
	 */
	protected int _dbDownloadTime = 4000; // Time to be on the welcome screen

	/**
	 * Holds the "releaseInfo" preferences; registerChatAsync reassigns it to the same file before
	 * connecting to chat.
	 */
	SharedPreferences settings;

	EditText memberID = null;
	EditText input = null;
	EditText pw = null;
	TextView welcome = null;
	ImageButton submitButton = null;
	ImageButton noregButton = null;
	String welcomeMessage = null;
	JSONObject loginData = null;
	/**
	 * Rows from getPageText for one agenda session; overwritten on each pass of the agenda loop in
	 * onPostExecute.
	 */
	private static String[][] info;
	DataBaseHelperContent dbCon;

	private static String[] agenda;
	Intent mainIntent;

	// creates the welcome screen; members not yet enabled on the app are asked
	// to log in
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.welcome);

		// Mode 0 is MODE_PRIVATE; every read and write in this class uses this one "releaseInfo"
		// file.
		settings = getSharedPreferences("releaseInfo", 0);

		db = new DataBaseHelperNEW(this, this.getString(R.string.dataPath));
		dbCon = new DataBaseHelperContent(this, this.getString(R.string.dataPath));
		db.openDataBase();
		// eventID falls back to 1 when unset; only indexes 0, 10 and 12 of this row are used
		// below.
		String[] welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1));
		db.close();

		welcome = (TextView) findViewById(R.id.welcomeDefault);
		memberID = (EditText) findViewById(R.id.membershipID);
		submitButton = (ImageButton) findViewById(R.id.submitbutton);
		noregButton = (ImageButton) findViewById(R.id.noregbutton);
		DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(this, this.getString(R.string.dataPath));
		dbCheck.openDataBase();
		// A positive value sends the member straight on; the login path later calls
		// insertConference with the eventID and bcID for this check.
		Integer access = dbCheck.getConference(settings.getInt("eventID", 1));
		dbCheck.close();
		if (access > 0) {
			memberID.setVisibility(View.GONE); // makes the fields invisible at first
			submitButton.setVisibility(View.GONE);
			noregButton.setVisibility(View.GONE);
			String both;
			// "off" in the first field gives a plain-text greeting; otherwise the name and
			// welcomeText[10] are wrapped in an h2 heading, which Html.fromHtml renders.
			if (welcomeText[0].equals("off")) {
				both = "Welcome" + settings.getString("userName", "none");
			} else {
				both = "<h2>Welcome " + settings.getString("userName", "none") + welcomeText[10] + "</h2>";
			}
			welcome.setText(Html.fromHtml(both));
			// Runs on the main thread after _dbDownloadTime; commit writes the flag synchronously
			// before insightApp starts, and finish drops this screen from the back stack.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					new DownloadFilesTask().execute();
					SharedPreferences settings = welcome.this.getSharedPreferences("releaseInfo", 0);
					Editor prefEdit = settings.edit();
					prefEdit.putString("opening", "yes");
					prefEdit.commit();
					startActivity(new Intent(welcome.this, insightApp.class));
					welcome.this.finish();
				}

			}, _dbDownloadTime);
		} else {
			// All three inline controls stay hidden, so login happens only through the dialog.
			submitButton.setVisibility(View.GONE);
			noregButton.setVisibility(View.GONE);
			memberID.setVisibility(View.GONE);
			welcome.setText("Welcome to the conference - we are loading your data.");
			// Kept in a field so a failed login can reopen the dialog with the same message.
			welcomeMessage = welcomeText[12];
			dialogBox(welcomeMessage);
		}

	}

	/**
	 * Each call creates new input and pw fields and replaces the previous ones, so checkAuthAsync
	 * always reads what was typed into the latest dialog.
	 */
	public void dialogBox(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Activation");
		alert.setIcon(R.drawable.icon);
		alert.setMessage(message);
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
		// AlertDialog buttons dismiss the dialog on click, so the dialog closes before the auth
		// request runs.
		alert.setPositiveButton("Login", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				checkAuth();
			}
		});
		// Fills in a support email draft, and the chooser lets the user pick a mail app; the
		// message/rfc822 type limits the choices to email clients.
		alert.setNeutralButton("Help", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent email = new Intent(Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@helpdesk.example" });
				email.putExtra(Intent.EXTRA_SUBJECT, "Login Help: " + getString(R.string.app_name));
				email.putExtra(Intent.EXTRA_TEXT, "Please confirm your login details here and we will get back to you as soon as possible:");
				email.setType("message/rfc822");
				startActivity(Intent.createChooser(email, "Choose an Email client :"));
			}
		});
		// Only dismisses the dialog, which leaves the user on the welcome text with no visible
		// controls.
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert.show();
	}

	// updates the user's registration status and connects to chat
	private void registerChat() {
		String url = getString(R.string.chatRegister);
		new registerChatAsync().execute(url);
	}

	// authorises a user on the service
	private void checkAuth() {
		String url = getString(R.string.cmsurl);
		new checkAuthAsync().execute(url);
	}

	private class DownloadFilesTask extends AsyncTask<Object, Void, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			Thread timerThread = new Thread() {
				public void run() {
					try {
						int waited = 0;
						// Counts only the sleeps taken while _active is true, so the default 4000
						// ms takes 40 passes of 100 ms; the finally block runs whether the wait
						// ends normally or is interrupted.
						while (_active && (waited < _dbDownloadTime)) {
							sleep(100);
							if (_active) {
								waited += 100;
							}
						}
					} catch (InterruptedException e) {
						// do nothing
					} finally {
						SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
						Editor prefEdit = settings.edit();
						prefEdit.putString("opening", "yes");
						prefEdit.commit();
						startActivity(new Intent(welcome.this, insightApp.class));
						welcome.this.finish();
					}

				}
			};
			return null;
		}
	}

	// marks the user as registered on the cms service and sets up the chat
	// connection
	class registerChatAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... aurl) {
			try {
				// Built as cmsurl/device/user/update/{bcID}/{bcToken}/registrationStatus/1.
				// checkAuthAsync.onPostExecute commits both values before calling registerChat; if
				// they are missing, the defaults are 0 and "none".
				String url = getString(R.string.cmsurl) + "/device/user/update/" + settings.getInt("bcID",0) + "/" + settings.getString("bcToken", "none") + "/registrationStatus/1";
				DataLoader dl = new DataLoader();
				HttpResponse response = dl.secureLoadData(url);
				// Reads the whole body line by line and rejoins it with the platform line
				// separator; here the body is only logged.
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				StringBuffer sb = new StringBuffer("");
				String line = "";
				String NL = System.getProperty("line.separator");
				while ((line = in.readLine()) != null) {
					sb.append(line).append(NL);
				}

				in.close();
				String result = sb.toString();
				Log.v("My Response :: ", result);

				// connects the user to conference chat feature
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				// Check if Internet present
				if (cd.isConnectingToInternet()) {
					// Smack is initialised before CommonUtilities.setConnection. The login passed
					// is chatIDLogin, the part of the chat ID before "@".
					SmackAndroid.init(welcome.this);
					settings = getSharedPreferences("releaseInfo", 0);
					CommonUtilities.setConnection(welcome.this, settings.getString("chatIDLogin", "none"));
				}

			} catch (UnsupportedEncodingException e) {
				// Each failure is only printed; the task returns null and the user is not told.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	// handles authorising and registering a user into the system, should
	// contact cms service
	class checkAuthAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... aurl) {
			SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
			String url = getString(R.string.cmsurl) + "/device/api/auth-check/?eventAPIKey=" + getString(R.string.EventAPIKey) + "&email=" + Uri.encode(input.getText().toString().trim().toLowerCase()) + "&password="
					+ Uri.encode(pw.getText().toString().trim());
			try {
				DataLoader dl = new DataLoader();
				HttpResponse response = dl.secureLoadData(url);
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				StringBuffer sb = new StringBuffer("");
				String line = "";
				String NL = System.getProperty("line.separator");
				while ((line = in.readLine()) != null) {
					sb.append(line).append(NL);
				}

				in.close();
				String result = sb.toString();
				// the response carries the user's API key, so only its size is logged
				Log.v("My Response :: ", "received " + result.length() + " characters");

				// Passes the full body to onPostExecute; every caught failure falls through to
				// return null.
				return result;

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String resultString) {
			String[] welcomeText = null;
			// Success is judged only by the substring "userAPIKey"; a null result from a failed
			// request takes the else branch.
			if (resultString != null && resultString.contains("userAPIKey")) {

				db = new DataBaseHelperNEW(welcome.this, welcome.this.getString(R.string.dataPath));
				db.openDataBase();
				try {
					loginData = new JSONObject(resultString);
					// welcomeText is indexed by position. 0 and 1 are the first and last names, 2
					// the email, 4 the full chat ID, 5 the login and 7 the delegate id; 9, 11, 12
					// and 13 feed the personal details.
					welcomeText = db.getUserLoginInfo(Integer.parseInt(loginData.getString("userID")));
					db.close();

					// store these preferences
					Editor prefEdit = settings.edit();
					prefEdit.putString("userName", welcomeText[0] + " " + welcomeText[1]);
					prefEdit.putString("firstname", welcomeText[0]);
					prefEdit.putString("lastname", welcomeText[1]);
					prefEdit.putString("userEmail", welcomeText[2]);
					prefEdit.putString("userLogin", welcomeText[5]);
					prefEdit.putString("bcToken", loginData.getString("userAPIKey"));
					prefEdit.putString("chatIDComplete", welcomeText[4]);
					prefEdit.putString("userType", welcomeText[10]);
					prefEdit.putInt("bcID", Integer.parseInt(loginData.getString("userID")));
					// A chat ID such as "name@host" is stored as "name".
					prefEdit.putString("chatIDLogin", welcomeText[4].split("@")[0]);
					prefEdit.putString("memberID", "yes");
					prefEdit.putString("chatAdd", "yes");
					prefEdit.putString("registered", "yes");
					prefEdit.putInt("delegateID", Integer.parseInt(welcomeText[7]));
					// commit writes synchronously, so the settings.getInt("bcID") reads below see
					// the new user id.
					prefEdit.commit();

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// Reopens the field db, which was closed inside the try; it is closed again after
				// the agenda loop.
				db.openDataBase();
				String[] result = db.getPersonalAgenda(settings.getInt("bcID", 0));
				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(welcome.this, welcome.this.getString(R.string.dataPath));
				dbC.openDataBase();
				dbC.insertConference(settings.getInt("eventID", 0), settings.getInt("bcID", 0));
				// Caret-separated record in which runs of "^" keep empty positions; it is stored
				// with the personal details.
				String qrString = welcomeText[0] + "^" + welcomeText[1] + "^" + welcomeText[9] + "^" + welcomeText[11] + "^^" + welcomeText[2] + "^" + welcomeText[12] + "^^^^^" + welcomeText[13] + "^" + "NA";
				String emailString = "";
				// Emails containing "fakeemail" are stored as an empty string, although qrString
				// above still carries welcomeText[2].
				if (!welcomeText[2].contains("fakeemail")) {
					emailString = welcomeText[2];
				}
				dbC.insertPersonalDetails(welcomeText[0], welcomeText[1], welcomeText[9], welcomeText[11], "", emailString, welcomeText[12], welcomeText[13], "", "", "", "", "", qrString);
				// Each entry of result is a session id string parsed to int; each pass opens its
				// own DataBaseHelperNEW, which shadows the field db.
				for (int r = 0; r < result.length; r++) {
					DataBaseHelperNEW db = new DataBaseHelperNEW(welcome.this, welcome.this.getString(R.string.dataPath));
					db.openDataBase();
					info = db.getPageText(Integer.parseInt(result[r]));
					db.close();
					String dateString = "";
					String inputPattern = "yyyy-MM-dd HH:mm:ss";
					String outputPattern = "dd MMMM yyyy";
					// Locale.UK fixes the month names that "dd MMMM yyyy" writes, whatever the
					// device language.
					SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
					SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);

					try {
						// When info[0][14] cannot be parsed, the catch leaves dateString empty and
						// the session is still inserted.
						Date date = inputFormat.parse(info[0][14]);
						dateString = outputFormat.format(date);
					} catch (Exception e) {
						// dateString stays empty when the start time can't be parsed
					}
					// Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" value give the time, e.g.
					// "09:30" from "… 09:30:00"; sessions with no first row are skipped.
					if (info[0] != null) {
						dbC.insertAgenda(Integer.parseInt(result[r]), info[0][14].substring(11, 16).trim(), info[0][13].substring(11, 16).trim(),
								dateString, "session", info[0][3], info[0][15].trim());

					}

				}
				dbC.close();
				db.close();

				// sets up chat ability
				registerChat();

				SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
				Editor prefEdit = settings.edit();
				prefEdit.putString("opening", "yes");
				prefEdit.commit();
				startActivity(new Intent(welcome.this, insightApp.class));
			} else {
				// Clears the hidden field, then reopens the dialog with new empty inputs and the
				// saved welcomeMessage.
				memberID.setText("");
				Toast.makeText(welcome.this, "Your login has not been recognised. Please try again.", Toast.LENGTH_SHORT).show();
				dialogBox(welcomeMessage);
			}

		}

	}

}
