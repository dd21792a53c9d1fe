/*
 * Shows a list screen of speakers, firms, sessions or abstracts read from the local database,
 * chosen by the parentID, search and searchString extras of the starting intent. onCreate loads
 * display labels into info and mListContent, then setListAdapter loads checklist through
 * GetSearchResults and turns each row into a SpeakerListingSearch, with header rows (contact ID
 * -1) added before each new group for some parents. Header rows exist only in the adapter, so list
 * positions and checklist rows are mapped into each other by counting headers. A tap opens another
 * screen picked by the row's menu type and menu ID; abstracts are first downloaded as PDFs and
 * opened in MuPDFActivity. onBackPressed routes back by parentID and backParentID.
 */
package com.valtara.conference2017;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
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

public class NavigationFull extends ListActivity implements OnClickListener {
	/**
	 * Database rows behind the list, without header rows; the click handler reads columns 10 and
	 * 12 from it by checklist row, not list position.
	 */
	private static String[][] checklist;
	MySpeakerAdapter adapter;
	ArrayList<SpeakerListingSearch> results;
	ListView lv;
	/**
	 * Index label to the list position the side index jumps to; LinkedHashMap keeps labels in
	 * first-seen order, which is the order displayIndex draws them.
	 */
	Map<String, Integer> mapIndex;
	LinearLayout indexLayout;
	/**
	 * Set by the abstract click branch and read later by the download tasks and showPdf.
	 */
	String url, docName;
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	AlertDialog dialog;
	/**
	 * 0 for a plain listing, 1 for a search listing; read with getInt, so a missing extra gives 0.
	 */
	Integer searchFlag;
	String searchString;
	ArrayList<SpeakerListingSearch> search;
	EditText input;
	Integer onlineFlag;
	/**
	 * Rows loaded in onCreate only to build mListContent.
	 */
	private static String[][] info;
	/**
	 * One label per row of info, used as the side index source; an entry stays null when that
	 * row's first column is null.
	 */
	private static String[] mListContent;

	String title;
	/**
	 * -1 sends the back action home, -2 just finishes, any other value reopens this screen for
	 * that parent.
	 */
	Integer parentID, backParentID;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigationfull);

		ImageButton ib = (ImageButton) findViewById(R.id.logo);

		ib.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent().setClass(
						NavigationFull.this, insightApp.class);
				startActivity(intent);
				finish();

			}
		});

		Bundle extras = getIntent().getExtras();
		// parentID and backParent arrive as strings and are parsed here, so both extras must hold
		// numeric text.
		parentID = Integer.parseInt(extras.getString("parentID"));

		backParentID = Integer.parseInt(extras.getString("backParent"));

		title = extras.getString("title");

		searchFlag = extras.getInt("search");

		searchString = extras.getString("searchString");

		TextView tv = (TextView) findViewById(R.id.titleInfo);
		tv.setText(title);

		TextView st = (TextView) findViewById(R.id.subTitle);
		st.setVisibility(View.GONE);

		DataBaseHelperNEW myDbHelper = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		myDbHelper.openDataBase();

		if (searchFlag == 0) {
			if (parentID == 12) {
				info = myDbHelper.getFirmListing(parentID);
			} else {
				info = myDbHelper.getInfoListing(parentID);
			}
		} else {
			if (parentID == 5 || parentID == 6) {
				info = myDbHelper.getCompanyListing(parentID, searchString);
			} else {
				info = myDbHelper.getSpeakerListing(parentID, searchString);

			}
		}
		myDbHelper.close();

		// Search listings for 4, 9 and 10 are labelled "surname, first name" (columns 2 and 1),
		// parent 12 uses column 8 and the rest column 4.
		mListContent = new String[info.length];

		for (int r = 0; r < info.length; r++) {

			if (info[r][0] != null) {

				if ((parentID == 4 || parentID == 9 || parentID == 10)
						&& searchFlag == 1)
					mListContent[r] = info[r][2] + ", " + info[r][1];
				else {

					if (parentID == 12)
						mListContent[r] = info[r][8];
					else
						mListContent[r] = info[r][4];
				}

			}
		}

		lv = (ListView) findViewById(android.R.id.list);

		// Must run before getIndexList, which reads the search list this call fills.
		setListAdapter();

		indexLayout = (LinearLayout) findViewById(R.id.side_index);

		// Only search listings get a visible letter index; parent 12 builds a per-firm index but
		// then hides it.
		if ((parentID == 5 || parentID == 6 || parentID == 4 || parentID == 9 || parentID == 10)
				&& searchFlag == 1) {
			getIndexList(mListContent);
			displayIndex();
		} else if (parentID == 12) {
			getIndexFirmList(mListContent);
			displayIndex();
			indexLayout.setVisibility(View.GONE);
		} else {
			indexLayout.setVisibility(View.GONE);
		}

		ImageButton ib2 = (ImageButton) findViewById(R.id.searchButton);
		ib2.setVisibility(View.GONE);

		ib2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						NavigationFull.this);

				alert.setTitle("Search");
				alert.setIcon(R.drawable.icon);
				if (parentID == 4) {
					alert.setMessage("Search by delegate name:");
				} else {
					alert.setMessage("Search by name:");
				}
				input = new EditText(NavigationFull.this);

				alert.setView(input);

				// Restarts this screen with search set to 1 and the typed text, then finishes this
				// one.
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
						intent.putExtra("search", 1);
						intent.putExtra("title", title);
						intent.putExtra("parentID", String.valueOf(parentID));
						intent.putExtra("searchString", input.getText().toString());
						startActivity(intent);
						finish();
					}

				});

				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
				});

				alert.show();
			}

		});

		ImageButton ib1 = (ImageButton) findViewById(R.id.backButton);

		ib1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				onBackPressed();
			}
		});
	}

	@SuppressLint("DefaultLocale")
	private void getIndexList(String[] names) {
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			String index = name.substring(0, 1);

			if (mapIndex.get(index) == null) {
				int row = i; // the list row of names[i]: header rows come before it
				// Each header at or before row pushes the name one place down. Example: search
				// [hA, A1, A2, hB, B1] and i=2: h=0 gives row 3, h=3 gives row 4, so B maps to
				// B1's position 4.
				for (int h = 0; h <= row; h++) if (search.get(h).getContactID() < 0) row++;
				// For parents 4 and 9 each earlier letter has one header, so i + mapIndex.size()
				// is the position of this letter's own header. Example: names A1, A2, B1 give A to
				// 0 and B to 2+1=3, the B header.
				mapIndex.put(index, (parentID == 4 || parentID == 9) ? i + mapIndex.size() : row);
			}
		}
	}

	private void getIndexFirmList(String[] names) {
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			String index = name;

			// Keys are whole names here; the first occurrence wins and no header offset is added.
			if (mapIndex.get(index) == null)
				mapIndex.put(index, i);
		}
	}

	@SuppressLint("InflateParams")
	private void displayIndex() {

		TextView textView;
		// One tappable TextView per key, each routed to this activity's onClick.
		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		for (String index : indexList) {
			textView = (TextView) getLayoutInflater().inflate(
					R.layout.index, null);
			textView.setTextColor(getResources().getColor(R.color.mainfont));
			textView.setText(index);
			textView.setOnClickListener(this);
			indexLayout.addView(textView);
		}
	}

	public void onClick(View view) {
		TextView selectedIndex = (TextView) view;
		// Scrolls so the mapped row sits at the top.
		lv.setSelection(mapIndex.get(selectedIndex.getText()));
	}

	public void onResume(Bundle savedInstanceState) {

		setListAdapter();
	}

	public void setListAdapter() {
		// Replaces search and results on every call; checklist is reloaded with them.
		search = GetSearchResults();
		adapter = new MySpeakerAdapter(this, search);
		lv.setAdapter(adapter);
		lv.setClickable(true);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object o = lv.getItemAtPosition(position);

				SpeakerListingSearch fullObject = (SpeakerListingSearch) o;
				int row = position; // the row of checklist: header rows are not in it
				// Example: position 4 in [hA, A1, A2, hB, B1] passes headers at 0 and 3, so row
				// becomes 2, the checklist row of B1.
				for (int h = 0; h < position; h++) if (((SpeakerListingSearch) lv.getItemAtPosition(h)).getContactID() < 0) row--;

				// Header rows have contact ID -1 and do nothing when tapped.
				if (fullObject.getContactID() >= 0) {
					if (fullObject.getMenuType().contains(
							"abstract")) {
						DataBaseHelperNEW myDbHelper = new DataBaseHelperNEW(
								NavigationFull.this,
								getString(R.string.dataPath));
						myDbHelper.openDataBase();

						// The row's PDF column holds the abstract ID; column 2 of the first result
						// is the document URL, whose last path segment becomes the local file
						// name.
						url = myDbHelper.getAbstractID(Integer.parseInt(fullObject.getPDF()), "")[0][2];
						myDbHelper.close();

						String[] docNames = url.split("[/]");
						int endDoc = docNames.length - 1;
						docName = docNames[endDoc];

						Log.d("URL", url);
						Log.d("docName", docName);

						file = new File(getString(R.string.dataPath)
								+ docName);

						// A download starts only when the file is missing; otherwise download
						// keeps whatever task it last held, which may be null.
						if (!file.exists())
							download = new downloadPDF4App().execute();

						// wait until the download has ended
						if (!DownloadManager.waitFor(NavigationFull.this, download, file))
							return;

						// The viewer gets the bare local path as its data URI, with no file
						// scheme.
						Uri path = Uri.parse(getString(R.string.dataPath)
								+ docName);
						Intent intents = new Intent(NavigationFull.this, MuPDFActivity.class);
						intents.setAction(Intent.ACTION_VIEW);
						intents.setData(path);
						startActivity(intents);

					}

					else if (fullObject.getMenuID() == 35) {
						// Tested after the abstract case and before the parent case, so menu ID 35
						// wins over a "parent" menu type.
						Intent nextScreen = new Intent(NavigationFull.this,
								speakerquestion.class);
						nextScreen.putExtra("pageID",
								String.valueOf(fullObject.getContactID()));
						nextScreen.putExtra("qTo", "na");
						nextScreen
								.putExtra("info",
										"If you have any particular question that you would like the speaker to answer during this session please let us know by filling in the form below:\n\n");
						startActivity(nextScreen);
					} else if (fullObject.getMenuType().contains("parent")) {
						// Opens the child level, passing this screen's parent as backParent and
						// its search state, and closes this screen.
						Intent previewMessage = new Intent(
								NavigationFull.this,
								NavigationFull2.class);
						previewMessage.putExtra("pageID",
								fullObject.getContactID().toString());
						previewMessage.putExtra("parentID",
								fullObject.getMenuID().toString());
						previewMessage.putExtra("backParent",
								String.valueOf(parentID));
						previewMessage.putExtra("search", searchFlag);
						previewMessage.putExtra("searchString", searchString);
						previewMessage.putExtra("title", title);
						startActivity(previewMessage);
						finish();
					} else if (fullObject.getMenuType().contains(
							"internal-feedback")) {
						DataBaseHelperNEW myDbHelper = new DataBaseHelperNEW(
								NavigationFull.this,
								getString(R.string.dataPath));
						myDbHelper.openDataBase();

						Intent previewMessage = new Intent(
								NavigationFull.this,
								whatsOn.class);
						// The feedback ID comes from column 12 of the checklist row found above,
						// not from the list position.
						String feedbacklink = getString(R.string.cmsurl) + "/feedback/view/"
								+ checklist[row][12];
						previewMessage.putExtra("link", feedbacklink);
						myDbHelper.close();
						previewMessage.putExtra("id", "twitter");
						startActivity(previewMessage);
					} else if (fullObject.getMenuType().contains("external")) {
						Intent previewMessage = new Intent(
								NavigationFull.this,
								whatsOn.class);
						// Column 10 of the checklist row holds the external link.
						previewMessage.putExtra("link",
								checklist[row][10]);
						previewMessage.putExtra("id", "twitter");
						startActivity(previewMessage);
					} else {

						Intent nextScreen;

						// Search listings open the speaker page with this screen's parent; other
						// listings open the full page with the row's own menu ID.
						if ((parentID == 4 || parentID == 9 || parentID == 10
								|| parentID == 5 || parentID == 6)
								&& searchFlag == 1) {
							nextScreen = new Intent(NavigationFull.this,
									pageLayoutSpeaker.class);
							nextScreen.putExtra("parentID",
									parentID.toString());
						} else {
							nextScreen = new Intent(NavigationFull.this,
									pageLayoutFull.class);
							nextScreen.putExtra("parentID",
									fullObject.getMenuID().toString());
						}

						nextScreen.putExtra("pageID",
								fullObject.getContactID().toString());
						nextScreen.putExtra("source", 1);
						startActivity(nextScreen);
					}
				}
			}

		});
	}

	private ArrayList<SpeakerListingSearch> GetSearchResults() {

		results = new ArrayList<SpeakerListingSearch>();
		SpeakerListingSearch sr1 = new SpeakerListingSearch();
		DataBaseHelperNEW myDbHelper = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		myDbHelper.openDataBase();

		// Same query choice as onCreate, except that the firm listing is used for parent 5 here.
		if (searchFlag == 0) {
			if (parentID == 5) {
				checklist = myDbHelper.getFirmListing(parentID);
			} else {
				checklist = myDbHelper.getInfoListing(parentID);
			}
		} else {
			if (parentID == 5 || parentID == 6) {
				checklist = myDbHelper.getCompanyListing(parentID,
						searchString);
			} else {
				checklist = myDbHelper.getSpeakerListing(parentID,
						searchString);

			}
		}

		int r = 0;
		// Starts empty, so the first row always gets a header unless its group value is empty.
		String tmp = "";

		for (r = 0; r < checklist.length; r++) {
			// Parents 4 and 9 get headers only when searching, one each time the first letter of
			// column 2 changes, compared case-insensitively; rows must be sorted on that column
			// for one header per letter.
			if (parentID == 4 || parentID == 9) {
				if (searchFlag == 1) {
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
						sr1.setMenuType("off");
						results.add(sr1);
						// A new object is made after each add, so no two list entries share one.
						sr1 = new SpeakerListingSearch();
					}
				}
			} else if (parentID == 5) {
				// Parent 5 gets a header whenever column 8 changes. Example: column 8 values X, X,
				// Y give headers before rows 0 and 2.
				if (!tmp.equalsIgnoreCase(checklist[r][8])) {
					tmp = checklist[r][8];
					sr1.setContactID(-1);
					sr1.setType(0);
					sr1.setName(checklist[r][8]);
					sr1.setCompany("");
					sr1.setImage("off");
					sr1.setPosition("off");
					sr1.setAgendaID(0);
					sr1.setMenuID(0);
					sr1.setPDF("off");
					sr1.setMenuType("off");
					results.add(sr1);
					sr1 = new SpeakerListingSearch();
				}
			}
			// Columns up to 14 are read below, so each row needs at least 15 columns.
			sr1.setContactID(Integer.parseInt(checklist[r][0]));
			sr1.setType(0);

			// Column 13 sets the type only when non-empty and free of "sessionQA"; otherwise the
			// type stays 0.
			if (checklist[r][13].length() > 0) {
				if (!checklist[r][13].contains("sessionQA"))
					sr1.setType(Integer.parseInt(checklist[r][13]));
			}

			if ((parentID == 4 || parentID == 9 || parentID == 10)
					&& searchFlag == 1) {
				sr1.setName(checklist[r][2] + ", " + checklist[r][1]);
				sr1.setCompany(checklist[r][4]);
				sr1.setPosition(checklist[r][4]);

			} else {
				// Abstract rows show the title looked up by the abstract ID in column 11, with
				// column 8 as position.
				if (checklist[r][9].contains("abstract")) {

					sr1.setName(myDbHelper.getAbstractID(Integer.parseInt(checklist[r][11]), "")[0][0]);
					sr1.setCompany("");
					sr1.setPosition(checklist[r][8]);
				} else {

					if (parentID == 5) {
						sr1.setName(checklist[r][4]);
						sr1.setCompany("");
						sr1.setPosition("");
					} else {
						sr1.setName(checklist[r][4]);
						sr1.setCompany(checklist[r][8]);
						sr1.setPosition(checklist[r][8]);
					}
				}
			}
			sr1.setImage(checklist[r][6]);
			sr1.setPDF(checklist[r][11]);
			sr1.setMenuID(Integer.parseInt(checklist[r][7]));

			// Company searches give every entry this screen's parent as menu ID, overriding column
			// 7.
			if ((parentID == 5 || parentID == 6) && searchFlag == 1)
				sr1.setMenuID(parentID);

			// Agenda ID is 1 for session rows unless column 13 marks them as session Q&A.
			if (checklist[r][14].contains("session")) {
				sr1.setAgendaID(1);
				if (checklist[r][13].contains("sessionQA"))
					sr1.setAgendaID(0);
			} else {
				sr1.setAgendaID(0);
			}

			sr1.setMenuType(checklist[r][9]);

			results.add(sr1);
			sr1 = new SpeakerListingSearch();

		}
		myDbHelper.close();

		return results;
	}

	public void showPdf() {

		// wait until the download has ended
		if (!DownloadManager.waitFor(this, download, file))
			return;

		// Blocks through DownloadManager.waitFor until the download ends; a false result stops
		// here.
		PackageManager packageManager = getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		packageManager.queryIntentActivities(
				testIntent, PackageManager.MATCH_DEFAULT_ONLY);

		// Opens the file with any app that handles the PDF MIME type.
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "application/pdf");
		startActivity(intent);

	}

	@Override
	public void onBackPressed() {
		// Parents are checked before backParentID: 9 and 10 in search mode, and 14, go to
		// AbstractSelection; 4 and 5 go to Firms in either mode.
		if ((parentID == 9 || parentID == 10) && searchFlag == 1) {
			Intent intent = new Intent(NavigationFull.this, AbstractSelection.class);
			startActivity(intent);
			finish();
		} else if (parentID == 14) {
			Intent intent = new Intent(NavigationFull.this, AbstractSelection.class);
			startActivity(intent);
			finish();
		} else if (parentID == 4 || parentID == 5) {
			Intent intent = new Intent(NavigationFull.this, Firms.class);
			startActivity(intent);
			finish();
		} else {
			if (backParentID == -1) {
				Intent intent = new Intent(NavigationFull.this, insightApp.class);
				startActivity(intent);
				finish();
			} else if (backParentID == -2) {
				finish();
			} else {
				Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
				intent.putExtra("pageID", 0);
				intent.putExtra("parentID", String.valueOf(backParentID));
				// The reopened screen gets backParent -1, so its own back action goes home.
				intent.putExtra("backParent", "-1");
				intent.putExtra("homeParent", "-1");
				intent.putExtra("title", title);
				intent.putExtra("search", 0);
				intent.putExtra("searchString", "");
				startActivity(intent);
				finish();
			}
		}

	}

	/**
	 * Downloads url into docName through DownloadManager, reading both fields when it runs rather
	 * than when it was started.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... burl) {

			DownloadManager dm;
			try {
				dm = new DownloadManager();
				dm.DownloadFromUrl(url, docName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns "success" even when the download threw, so callers must check the file
			// itself.
			return "success";
		}

	}

	/**
	 * Downloads url straight to file over HTTP GET, doing nothing when the file already exists.
	 */
	class downloadPDF4Email extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... burl) {

			try {
				if (!file.exists()) {
					File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
					FileOutputStream f = new FileOutputStream(part);
					URL u = new URL(url);
					HttpURLConnection c = (HttpURLConnection) u.openConnection();
					c.setRequestMethod("GET");
					c.setDoOutput(false); // a GET sends no body
					c.connect();
					InputStream in = c.getInputStream();

					byte[] buffer = new byte[1024];
					int len1 = 0;
					// read returns -1 at end of stream, which ends the copy; each pass writes only
					// the bytes read.
					while ((len1 = in.read(buffer)) > 0) {
						f.write(buffer, 0, len1);
					}
					f.close();
					// The target name appears only after the whole body is written, so a later
					// exists() check does not see a partly copied file.
					part.renameTo(file);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "success";
		}

	}
}
