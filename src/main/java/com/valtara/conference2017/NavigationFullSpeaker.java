/*
 * Shows a scrollable list of speakers, companies or other entries for the menu given by the
 * parentID extra, read from the local database, and sends a tapped row to a question form, a PDF,
 * another menu, a web page or a detail page. onCreate reads the intent extras and loads the names
 * for the alphabet side index. setListAdapter then builds the rows through GetSearchResults and
 * wires a click handler that reads the same checklist array by list position. For parentID 4 the
 * rows include letter header rows, and the side index offsets its positions to match. PDFs are
 * fetched on a background AsyncTask and opened only after DownloadManager.waitFor returns true.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NavigationFullSpeaker extends ListActivity implements View.OnClickListener {

	/**
	 * Static, so shared by every instance of this activity; onCreate replaces mListContent and
	 * info, and GetSearchResults replaces checklist.
	 */
	private static String[] mListContent;
	private static String[][] info;
	/**
	 * Raw rows behind the list; the click handler indexes it by list position, so it must stay in
	 * step with the adapter's rows.
	 */
	private static String[][] checklist;
	String title;
	Integer parentID, onlineFlag;
	Integer searchFlag;
	String searchString;
	EditText input;
	AlertDialog dialog;
	LinearLayout indexLayout;
	ListView lv;
	ArrayList<SpeakerListingSearch> results;
	ArrayList<SpeakerListingSearch> search;
	MySpeakerAdapter adapter;
	/**
	 * Maps each first letter to the list position where its entries start, kept in first-seen
	 * order by the LinkedHashMap.
	 */
	Map<String, Integer> mapIndex;
	String url;
	String docName;
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigationfull);

		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);

		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent().setClass(
						NavigationFullSpeaker.this, insightApp.class);
				startActivity(intent);
				NavigationFullSpeaker.this.finish();
			}
		});

		Bundle extras = getIntent().getExtras();
		// parentID arrives as a string extra and is parsed, so a missing or non-numeric value
		// throws here; search is read with getInt, which gives 0 when absent and selects the full
		// listing in GetSearchResults.
		this.parentID = Integer.parseInt(extras.getString("parentID"));
		this.title = extras.getString("title");
		this.searchFlag = extras.getInt("search");
		this.searchString = extras.getString("searchString");

		TextView tv = (TextView) findViewById(R.id.titleInfo);
		tv.setText(title);

		TextView tsub = (TextView) findViewById(R.id.subTitle);
		if (parentID == 4) {
			tsub.setText("To ask a speaker a question please click on their profile");
		} else {
			tsub.setVisibility(View.GONE);
		}

		DataBaseHelperNEW db = new DataBaseHelperNEW(this,
				getString(R.string.dataPath));
		db.openDataBase();

		// info only feeds the index letters: column 2 for parentID 4, column 4 otherwise; a row
		// whose first column is null leaves a null slot in mListContent.
		info = db.getSpeakerListing(parentID, searchString);
		db.close();
		mListContent = new String[info.length];

		for (int r = 0; r < info.length; r++) {
			if (info[r][0] != null) {
				if (parentID == 4) {
					mListContent[r] = info[r][2];
				} else {
					mListContent[r] = info[r][4];
				}
			}
		}

		// lv must be assigned before setListAdapter runs, since that method sets the adapter on
		// it.
		lv = (ListView) findViewById(android.R.id.list);
		// try assign the adapter to Listview

		setListAdapter();

		indexLayout = (LinearLayout) findViewById(R.id.side_index);

		// getIndexList must run before displayIndex, which reads mapIndex; only menus 4, 5 and 6
		// show the index.
		getIndexList(mListContent);

		if (parentID == 4 || parentID == 5 || parentID == 6) {
			displayIndex();
		} else {
			indexLayout.setVisibility(View.GONE);
		}

		ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
		// The search button is hidden, but its handler stays wired: OK restarts this activity with
		// search set to 1 and the typed text as searchString, then finishes this one; Cancel does
		// nothing.
		searchButton.setVisibility(View.GONE);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog.Builder alert = new AlertDialog.Builder(
						NavigationFullSpeaker.this);

				alert.setTitle("Search");
				alert.setIcon(R.drawable.icon);
				if (parentID == 4) {
					alert.setMessage("Search by speaker name:");
				} else {
					alert.setMessage("Search by name:");
				}
				// Set an EditText view to get user input
				input = new EditText(NavigationFullSpeaker.this);
				alert.setView(input);

				alert.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								Intent intent = new Intent(
										NavigationFullSpeaker.this,
										NavigationFullSpeaker.class);
								intent.putExtra("search", 1);
								intent.putExtra("title", title);
								intent.putExtra("parentID", String
										.valueOf(parentID));
								intent.putExtra("searchString",
										input.getText().toString());
								startActivity(intent);
								NavigationFullSpeaker.this.finish();
							}
						});

				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});

				alert.show();
			}
		});

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Stores, for each first character, the position of its first name. For parentID 4 the value
	 * adds mapIndex.size(), the number of letters seen so far, to step over the header rows
	 * GetSearchResults inserts: for Adams, Allen, Brown, A maps to 0 and B to 2 + 1 = 3, the B
	 * header's row. This holds only while names lists the same rows in the same order as the list.
	 */
	private void getIndexList(String[] names) {
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			// Each name must be non-null and non-empty for substring(0, 1) to succeed.
			String index = name.substring(0, 1);

			if (mapIndex.get(index) == null)
				mapIndex.put(index, parentID == 4 ? i + mapIndex.size() : i);
		}
	}

	/**
	 * Adds one tappable letter view per mapIndex key, in first-seen order, each handled by this
	 * activity's onClick.
	 */
	private void displayIndex() {
		LinearLayout indexLayout = (LinearLayout) findViewById(R.id.side_index);

		TextView textView;
		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		for (String index : indexList) {
			textView = (TextView) getLayoutInflater()
					.inflate(R.layout.index, null);
			textView.setText(index);
			textView.setOnClickListener(this);
			indexLayout.addView(textView);
		}
	}

	@Override
	public void onClick(View view) {
		TextView selectedIndex = (TextView) view;
		// Scrolls the list to the row stored for the tapped letter's text.
		lv.setSelection(mapIndex.get(selectedIndex.getText()));
	}

	public void onResume(Bundle savedInstanceState) {

		setListAdapter();
	}

	public void setListAdapter() {

		// GetSearchResults also refreshes checklist, which the click handler below reads, so the
		// rows and checklist come from the same query.
		search = GetSearchResults();
		adapter = new MySpeakerAdapter(this, search);
		lv.setAdapter(adapter);
		lv.setClickable(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Object o = lv.getItemAtPosition(position);
				SpeakerListingSearch fullObject = (SpeakerListingSearch) o;

				// Header rows carry contact ID -1, so taps on them do nothing.
				if (fullObject.getContactID() > 0) {
					if (parentID == 4) {
						Intent pageInfo = new Intent(
								NavigationFullSpeaker.this,
								speakerquestion.class);
						// The question page's ID is the contact ID plus 2000, e.g. contact 15
						// gives "2015".
						pageInfo.putExtra("pageID",
								String.valueOf(fullObject.getContactID() + 2000));
						pageInfo.putExtra("qTo", "na");
						pageInfo.putExtra(
								"info",
								"If you have any particular question that you would like the speaker to answer please let us know by filling in the form below:\n\n");
						startActivity(pageInfo);
					} else if (checklist[position][9].contains("abstract")) {
						DataBaseHelperNEW db = new DataBaseHelperNEW(
								NavigationFullSpeaker.this,
								getString(R.string.dataPath));
						db.openDataBase();

						// Column 2 of the first abstract row is the PDF URL; its last path segment
						// names the local copy under dataPath.
						url = db.getAbstractID(
								Integer.parseInt(fullObject.getPDF()), "")[0][2];

						db.close();
						String[] documentName = url.split("[/]");
						int lastItem = documentName.length - 1;
						docName = documentName[lastItem];

						Log.d("URL", url);
						Log.d("docName", docName);

						file = new File(getString(R.string.dataPath) + docName);

						// A download starts only when no local copy exists; the viewer opens only
						// when DownloadManager.waitFor returns true, otherwise the tap has no
						// further effect.
						if (!file.exists()) {
							download = new downloadPDF4App().execute();
						}
						if (!DownloadManager.waitFor(NavigationFullSpeaker.this, download, file)) {
							return;
						}
						Uri uri = Uri.parse(getString(R.string.dataPath)
								+ docName);
						Intent intent = new Intent(
								NavigationFullSpeaker.this, MuPDFActivity.class);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						startActivity(intent);
					} else if (checklist[position][9].contains("parent")) {
						// Opens the submenu with the row's contact and menu IDs, passes on
						// backParent, the search state and the title, and finishes this activity.
						Intent previewMessage = new Intent(
								NavigationFullSpeaker.this, NavigationFull2.class);
						previewMessage.putExtra("pageID", fullObject
								.getContactID().toString());
						previewMessage
								.putExtra("parentID", fullObject.getMenuID()
										.toString());
						previewMessage.putExtra("backParent", String.valueOf(parentID));
						previewMessage.putExtra("search", searchFlag);
						previewMessage.putExtra("searchString", searchString);
						previewMessage.putExtra("title", title);
						startActivity(previewMessage);
						NavigationFullSpeaker.this.finish();

					} else if (checklist[position][9]
							.contains("internal-feedback")) {

						DataBaseHelperNEW db = new DataBaseHelperNEW(
								NavigationFullSpeaker.this,
								getString(R.string.dataPath));
						db.openDataBase();
						/*
						 * Feedback urls look like: xxxx/view/25, Where 25 is
						 * the menuid
						 */
						Intent previewMessage = new Intent(
								NavigationFullSpeaker.this, whatsOn.class);
						// Column 12 supplies the feedback ID appended to the CMS URL.
						previewMessage.putExtra("link",
								getString(R.string.cmsurl) + "/feedback/view/"
										+ checklist[position][12]);
						db.close();
						previewMessage.putExtra("id", "twitter");
						startActivity(previewMessage);

					} else if (checklist[position][9].contains("external")) {

						Intent previewMessage = new Intent(
								NavigationFullSpeaker.this, whatsOn.class);
						// Column 10 holds the external address; unlike the feedback branch, this
						// one also finishes the activity.
						previewMessage.putExtra("link", checklist[position][10]);
						previewMessage.putExtra("id", "twitter");
						startActivity(previewMessage);
						NavigationFullSpeaker.this.finish();

					} else {
						Intent previewMessage;
						// Speaker and company menus keep this screen's parentID; other menus pass
						// the row's own menu ID.
						if (parentID == 4 || parentID == 5 || parentID == 6) {
							previewMessage = new Intent(
									NavigationFullSpeaker.this,
									pageLayoutSpeaker.class);
							previewMessage.putExtra("parentID",
									parentID.toString());
						} else {
							previewMessage = new Intent(
									NavigationFullSpeaker.this,
									pageLayoutFull.class);
							previewMessage.putExtra("parentID", fullObject
									.getMenuID().toString());

						}

						previewMessage.putExtra("pageID", fullObject
								.getContactID().toString());
						previewMessage.putExtra("source", 1);
						startActivity(previewMessage);

					}
				}

			}
		});

	}

	/**
	 * Builds one SpeakerListingSearch per checklist row. Without a search it loads getInfoListing;
	 * with one, menus 5 and 6 query companies and the rest query speakers by searchString.
	 */
	private ArrayList<SpeakerListingSearch> GetSearchResults() {
		results = new ArrayList<SpeakerListingSearch>();

		SpeakerListingSearch sr1 = new SpeakerListingSearch();

		DataBaseHelperNEW db = new DataBaseHelperNEW(this,
				getString(R.string.dataPath));
		db.openDataBase();

		if (searchFlag == 0) {
			checklist = db.getInfoListing(parentID);
		} else {
			if (parentID == 5 || parentID == 6) {
				checklist = db.getCompanyListing(parentID, searchString);

			} else {
				checklist = db.getSpeakerListing(parentID, searchString);
			}
		}
		String tmp = "";
		for (int r = 0; r < checklist.length; r++) {

			// Insert a letter header row whenever the surname initial changes
			if (parentID == 4) {
				// tmp starts empty, so the first row always gets a header; later rows get one when
				// the initial changes, compared without regard to case, and the header's -1
				// contact ID and "off" fields set it apart from real entries.
				if (!tmp.equalsIgnoreCase(checklist[r][2].substring(0, 1))) {
					tmp = checklist[r][2].substring(0, 1);
					sr1.setContactID(-1);
					sr1.setType(0);
					sr1.setName(checklist[r][2].substring(0, 1));
					sr1.setCompany("");
					sr1.setImage("off");
					sr1.setPosition("off");
					sr1.setAgendaID(0);
					sr1.setMenuID(0);
					sr1.setPDF("off");
					results.add(sr1);
					sr1 = new SpeakerListingSearch();
				}
			}

			// Columns 0 and 7 must parse as integers, or a NumberFormatException ends the build.
			sr1.setContactID(Integer.parseInt(checklist[r][0]));
			sr1.setType(0);
			// For parentID 4 the name is column 2, a comma, then column 1, with column 4 as
			// company; other menus use column 4 as the name and column 8 as the company.
			if (parentID == 4) {
				sr1.setName(checklist[r][2] + ", " + checklist[r][1]);
				sr1.setCompany(checklist[r][4]);
			} else {
				sr1.setName(checklist[r][4]);
				sr1.setCompany(checklist[r][8]);
			}
			sr1.setImage(checklist[r][6]);

			sr1.setPosition(checklist[r][8]);
			sr1.setPDF(checklist[r][11]);

			sr1.setMenuID(Integer.parseInt(checklist[r][7]));
			if (parentID == 4 || parentID == 5 || parentID == 6) {
				// Menus 4, 5 and 6 overwrite the row's menu ID with parentID, so the click handler
				// sees the listing's menu rather than column 7.
				sr1.setMenuID(parentID);
			}
			sr1.setAgendaID(0);
			results.add(sr1);
			// A fresh object after each add keeps rows distinct; reusing sr1 would make every
			// entry the same object, showing the last row.
			sr1 = new SpeakerListingSearch();
		}
		db.close();

		return results;
	}

	public void showPdf() {

		// Hands the file to an external PDF viewer through ACTION_VIEW, and only once waitFor
		// returns true.
		if (!DownloadManager.waitFor(this, download, file)) {
			return;
		}

		PackageManager packageManager = getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		packageManager.queryIntentActivities(testIntent,
				PackageManager.MATCH_DEFAULT_ONLY);

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "application/pdf");
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back always returns to insightApp and finishes this activity instead of popping the back
		// stack.
		Intent intent = new Intent(NavigationFullSpeaker.this, insightApp.class);
		startActivity(intent);
		NavigationFullSpeaker.this.finish();
	}

	/**
	 * Delegates to DownloadManager.DownloadFromUrl, reading the url and docName fields when the
	 * task runs rather than when it is created; it returns "success" even after an exception, so
	 * its result says nothing about whether the file arrived.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {

		// Start Background thread to download file

		@Override
		protected String doInBackground(String... burl) {

			try {
				DownloadManager dm = new DownloadManager();
				dm.DownloadFromUrl(url, docName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "success";
		}
	}

	class downloadPDF4Email extends AsyncTask<String, String, String> {

		// Start Background thread to download file
		@Override
		protected String doInBackground(String... burl) {

			try {
				// Skips the transfer when the file already exists; bytes go to a .part file first,
				// so the final name appears only after the whole stream has been copied and
				// renamed into place.
				if (!file.exists()) {
					File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
					FileOutputStream f = new FileOutputStream(part); // new file to write to
					URL u = new URL(url); // what we're reading
					HttpURLConnection c = (HttpURLConnection) u.openConnection();
					c.setRequestMethod("GET");
					c.setDoOutput(false); // a GET sends no body
					c.connect();
					InputStream in = c.getInputStream();
					final int BUFFER_SIZE = 1024;
					byte[] buffer = new byte[BUFFER_SIZE];
					int len1 = 0;
					// read returns -1 at the end of the stream, which ends the loop.
					while ((len1 = in.read(buffer)) > 0) {
						f.write(buffer, 0, len1);
					}
					f.close(); // close write (otherwise file is 0kb)
					part.renameTo(file);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return "success";
		}

	}

}
