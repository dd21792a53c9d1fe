/*
 * Lists chat contacts from the content database and lets the user start a chat with one of them.
 * onCreate reads the "search" and "searchResult" extras, GetSearchResults turns the matching
 * database rows into SpeakerListingSearch items, and MySpeakerAdapter shows them. Tapping a row
 * opens HelloBubblesActivity only when the device is online, the contact has activated chat and
 * the contact is not the user. Other buttons start a search, open offline messages, return home,
 * or post a chat removal request through removeChatAsync.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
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

public class SpeakerListing extends ListActivity {
	/**
	 * Rows from the last contact query, replaced on each GetSearchResults call; being static, it
	 * is shared by every instance of this activity.
	 */
	private static String[][] checklist = null;
	private ImageButton deleteButton, offlineButton, searchButton, doneButton;
	private DataBaseHelperContent db;
	EditText input;
	/**
	 * Activation state of the last tapped contact as returned by getLogged; only 1 allows a chat.
	 */
	Integer logged = 0;
	Integer num;
	String[] listContent;
	ListView myList;
	Boolean flag = false;
	String identifier, searchString;
	SharedPreferences settings;

	int searchFlag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakerlisting);

		((TextView) findViewById(R.id.HeadingLabel)).setText("Speaker List:");
		((TextView) findViewById(R.id.infoTextOne)).setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		// The activity needs both extras: "search" must be a numeric string, with 0 listing every
		// contact and any other number filtering by searchResult.
		searchFlag = Integer.parseInt(extras.getString("search"));
		searchString = extras.getString("searchResult");

		final ArrayList<SpeakerListingSearch> search = GetSearchResults();

		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new MySpeakerAdapter(this, search));
		lv1.setClickable(true);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				Object o = lv1.getItemAtPosition(position);
				SpeakerListingSearch fullObject = (SpeakerListingSearch) o;

				// check if logged in
				// Creating ConnectionDetector class instance
				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				// Check if Internet present
				if (cd.isConnectingToInternet()) {
					db = new DataBaseHelperContent(SpeakerListing.this,
							getString(R.string.dataPath));
					db.openDataBase();
					logged = db.getLogged(fullObject.getContactID());
					db.close();
					// The company property holds the contact's chat ID (row column 7). It is
					// compared case-insensitively with the user's stored chatIDComplete to block
					// chatting with oneself, then passed as the "link" extra.
					if (logged == 1) {
						settings = getSharedPreferences("releaseInfo", 0);
						if (fullObject.getCompany().equalsIgnoreCase(
								settings.getString("chatIDComplete", "none"))) {
							Toast.makeText(SpeakerListing.this,
									"You cannot chat with yourself.",
									Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(SpeakerListing.this,
									HelloBubblesActivity.class);
							intent.putExtra("link", fullObject.getCompany());
							startActivity(intent);
						}
					} else {
						Toast.makeText(
								SpeakerListing.this,
								"Your selected delegate has not yet activated this feature.",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							SpeakerListing.this,
							"No Internet Connectivity, this feature is only available when online.",
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		deleteButton = (ImageButton) findViewById(R.id.delete);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				removeChat();
			}
		});

		searchButton = (ImageButton) findViewById(R.id.search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						SpeakerListing.this);

				alert.setTitle("Search Delegates");
				alert.setIcon(R.drawable.icon);
				alert.setMessage("Search by delegate name or company:");

				// Set an EditText view to get user input
				input = new EditText(SpeakerListing.this);
				alert.setView(input);

				// A search relaunches ChatListing with search "1" and the typed text rather than
				// refreshing this list; Cancel just dismisses the dialog.
				alert.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent intent = new Intent(SpeakerListing.this,
										ChatListing.class);
								intent.putExtra("search", "1");
								intent.putExtra("searchResult", input.getText()
										.toString());
								startActivity(intent);
							}
						});

				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Canceled.
							}
						});
				alert.show();
			}
		});

		doneButton = (ImageButton) findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SpeakerListing.this, insightApp.class);
				startActivity(intent);
				finish();
			}
		});

		offlineButton = (ImageButton) findViewById(R.id.offlineButton);
		offlineButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SpeakerListing.this,
						OfflineMessagesActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Queries all contacts or those matching searchString, then maps each row by index: 0 contact
	 * ID (must be numeric), 1 and 2 joined with a space as the name, 4 position, 6 image, 7
	 * company. A row {"12","Ann","Lee",...} gives contact 12 named "Ann Lee"; an empty result
	 * gives an empty list.
	 */
	private ArrayList<SpeakerListingSearch> GetSearchResults() {
		ArrayList<SpeakerListingSearch> results = new ArrayList<SpeakerListingSearch>();
		SpeakerListingSearch sr1 = new SpeakerListingSearch();

		db = new DataBaseHelperContent(SpeakerListing.this,
				getString(R.string.dataPath));
		// open database
		db.openDataBase();

		if (searchFlag == 0) {
			checklist = db.getChatContacts();
		} else {
			checklist = db.getChatContacts(searchString);
		}
		db.close();

		for (int r = 0; r < checklist.length; r++) {
			sr1.setContactID(Integer.parseInt(checklist[r][0]));
			sr1.setName(checklist[r][1] + " " + checklist[r][2]);
			sr1.setCompany(checklist[r][7]);
			sr1.setImage(checklist[r][6]);
			sr1.setPosition(checklist[r][4]);
			results.add(sr1);
			// A new object is needed after each add; reusing sr1 would leave every list entry
			// pointing at the last row's values.
			sr1 = new SpeakerListingSearch();
		}
		return results;
	}

	/**
	 * Reads the delete URL from resources and runs the removal POST off the UI thread.
	 */
	private void removeChat() {
		String url = getString(R.string.chatDelete);

		new removeChatAsync().execute(url);
	}

	/**
	 * AsyncTask that sends the user's chat removal request to the server.
	 */
	class removeChatAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Posts one field, "email", holding the stored email (default "none"), and ignores the
		 * response; errors are only printed.
		 */
		@Override
		protected String doInBackground(String... aurl) {

			SharedPreferences settings = getSharedPreferences("releaseInfo", 0);

			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(aurl[0]);

			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
					1);

			nameValuePairs.add(new BasicNameValuePair("email", settings
					.getString("userEmail", "none")));

			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				hc.execute(postMethod);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * The confirmation toast appears after every run, whether or not the POST succeeded,
		 * because doInBackground reports no outcome.
		 */
		@Override
		protected void onPostExecute(String result) {

			Toast.makeText(SpeakerListing.this,
					"Your removal request has been submitted",
					Toast.LENGTH_SHORT).show();
		}
	}
}
