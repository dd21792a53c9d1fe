/*
 * Shows one speaker's detail page, loaded by the "pageID" extra from the local database. It fills
 * in a title, an HTML body and a profile image, and shows each contact button only when its field
 * has a value. Below that, a list from GetSearchResults holds sessions and documents, each group
 * under a header row. Tapping a session opens another page. Tapping a document sets the shared
 * fields url, docName, file, fullObject and onlineFlag, starts the download tasks and opens an
 * options dialog. The read, email and external-viewer options wait on the task held in download
 * before they use the file.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Each instance shows one page, chosen by the string extra "pageID"; a missing or non-numeric
 * value makes onCreate throw when it is parsed.
 */
public class pageLayoutSpeaker extends Activity {
	private static final String TAG = "Touch";
	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	Bundle extras;
	String url;
	// Remember some things for zooming
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	SharedPreferences settings;
	DisplayMetrics dm;
	private ImageButton questionButton;
	private ImageButton linkedInButton;
	private ImageButton twitterButton;
	private ImageButton facebookButton;
	private ImageButton emailButton;
	private ImageButton phoneButton;
	private ImageButton backButton;
	private ImageButton webButton;
	/**
	 * Rows returned by getUserInfo; only row 0 is read, and each column index picks one field such
	 * as the title (3), body HTML (0) or email (17).
	 */
	private String[][] info;
	private static String[][] checklist;
	private static final float MIN_ZOOM = 1f;
	private static final float MAX_ZOOM = 1f;
	/**
	 * The list row tapped last; the dialog's option handlers read it after the row click has
	 * returned.
	 */
	AP_ListingSearch fullObject;
	String newTextString = "";
	int boldCounter = 0;
	int italicCounter = 0;
	int fontCounter = 0;
	// PDF downloader
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	/**
	 * Last path segment of the tapped document's link, used as the file name in both the external
	 * "pdf" folder and the dataPath folder.
	 */
	String docName;
	AlertDialog dialog;
	Integer parentID;
	Integer pageID;
	boolean exhibitionflag = false;
	String pageInfo;
	/**
	 * Offline state of the current document: 0 from getOnlineOffline means no record, and option 0
	 * of the dialog toggles it.
	 */
	Integer onlineFlag;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagetextlayoutspeaker);


		// Starts the page at the top; both calls request the same position.
		ScrollView mainScrollView =    ( ScrollView ) findViewById( R.id.ScrollView01 );
		mainScrollView.fullScroll( ScrollView.FOCUS_UP);
		mainScrollView.smoothScrollTo(0,0);

		emailButton = (ImageButton) findViewById(R.id.email);
		twitterButton = (ImageButton) findViewById(R.id.twitter);
		facebookButton = (ImageButton) findViewById(R.id.facebook);
		linkedInButton = (ImageButton) findViewById(R.id.linkedin);
		phoneButton = (ImageButton) findViewById(R.id.phone);
		webButton = (ImageButton) findViewById(R.id.web);
		questionButton = (ImageButton) findViewById(R.id.question);
		phoneButton.setVisibility(View.GONE);
		webButton.setVisibility(View.GONE);
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(pageLayoutSpeaker.this,
						insightApp.class);
				startActivity(intent);
				finish();
			}
		});
		// Both ids arrive as strings and are parsed here; the rows in this class that open this
		// activity pass them as strings for this reason.
		Bundle extras = getIntent().getExtras();
		settings = getSharedPreferences("releaseInfo", 0);
		pageID = Integer.parseInt(extras.getString("pageID"));
		parentID = Integer.parseInt(extras.getString("parentID"));
		DataBaseHelperNEW db = new DataBaseHelperNEW(this,
				getString(R.string.dataPath));
		db.openDataBase();
		info = db.getUserInfo(pageID);
		db.close();

		// The tweet text is column 9 with every "#" removed, so "#talk" gives "text=talk".
		if (info[0][9].length() > 0) {
			twitterButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					String url = "https://twitter.com/intent/tweet?text="
							+ info[0][9].replace("#", "");
					Uri uri = Uri.parse(url);
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			});
		} else {
			twitterButton.setVisibility(View.GONE);
		}
		// The Facebook and LinkedIn buttons both open whatsOn with id "twitter", differing only in
		// the link column passed (7 or 8).
		if (info[0][7].length() > 0) {
			facebookButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(pageLayoutSpeaker.this,
							whatsOn.class);
					intent.putExtra("id", "twitter");
					intent.putExtra("link", info[0][7]);
					startActivity(intent);
				}
			});
		} else {
			facebookButton.setVisibility(View.GONE);
		}
		// The email button is hidden when the address is empty or contains "fakeemail"; otherwise
		// a chooser lists the apps that accept message/rfc822.
		if (info[0][17].length() > 0 && !info[0][17].contains("fakeemail")) {
			emailButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent email = new Intent(Intent.ACTION_SEND);
					String[] recipients = new String[] { info[0][17] };
					email.putExtra(Intent.EXTRA_EMAIL, recipients);
					email.putExtra(Intent.EXTRA_SUBJECT, "");
					email.putExtra(Intent.EXTRA_TEXT, "");
					email.setType("message/rfc822");
					startActivity(Intent.createChooser(email,
							"Choose an Email client :"));

				}
			});
		} else {
			emailButton.setVisibility(View.GONE);
		}
		if (info[0][8].length() > 0) {
			linkedInButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(pageLayoutSpeaker.this,
							whatsOn.class);
					intent.putExtra("id", "twitter");
					intent.putExtra("link", info[0][8]);
					startActivity(intent);
				}
			});
		} else {
			linkedInButton.setVisibility(View.GONE);
		}
		questionButton.setVisibility(View.GONE);

		TextView ti = (TextView) findViewById(R.id.titleInfo);
		// The title is an h1, followed by an italic line of columns 12 and 16 joined by one space.
		ti.setText(Html.fromHtml("<h1>" + info[0][3] + "</h1><i>"
				+ info[0][12] + " " + info[0][16] + "</i>"));
		TextView tv = (TextView) findViewById(R.id.pageInfo);
		if (info[0][12].length() > 0 || info[0][16].length() > 0) {
			tv.setText(Html.fromHtml(info[0][0]));
		} else {
			tv.setText(Html.fromHtml(info[0][0]));
		}

		ImageButton imgB = (ImageButton) findViewById(R.id.profileImage);
		// Only a value containing "/" counts as an image path; the known folder prefixes are
		// stripped, so "/img/profiles/abc.jpg" loads dataPath + "abc.jpg".
		if (info[0][10].contains("/")) {
			String profileImage = info[0][10].replace("/img/profiles/", "");
			profileImage = profileImage.replace("/img/uploads/", "");
			profileImage = profileImage.replace("/uploads/", "");
			Drawable d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + profileImage);
			imgB.setImageDrawable(d);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The image is a square of 30% of the screen width, for example 324 by 324 pixels on a
			// screen 1080 pixels wide.
			imgB.getLayoutParams().height = (int) (dm.widthPixels * .3);
			imgB.getLayoutParams().width = (int) (dm.widthPixels * .3);
		} else {
			imgB.setVisibility(View.GONE);
		}
		
		final ArrayList<AP_ListingSearch> search = GetSearchResults();
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		AP_ListingSearchSpeakerAdapater adapter = new AP_ListingSearchSpeakerAdapater(
				pageLayoutSpeaker.this, search);
		lv1.setAdapter(adapter);
		// The list is hidden when neither sessions nor documents were found, which also removes
		// its header rows.
		if (search.isEmpty()) {
			lv1.setVisibility(View.GONE);
		}
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Object o = lv1.getItemAtPosition(position);
				fullObject = (AP_ListingSearch) o;
				// Origin 99 marks header rows built by GetSearchResults, so taps on headers do
				// nothing.
				if (fullObject.getOrigin() != 99) {
					if (fullObject.getOrigin() == 3) {
						SharedPreferences checklistSettings = getSharedPreferences("checklist",
								0);
						SharedPreferences.Editor prefEditor = checklistSettings
								.edit();
						// The chosen document's id is kept in the "checklist" preferences under
						// "optionID".
						prefEditor.putInt("optionID", fullObject.getSort());
						prefEditor.commit();
						url = fullObject.getLink();
						String[] documentName = url.split("[/]");
						int lastItem = documentName.length - 1;
						docName = documentName[lastItem];
						File folder = new File(Environment.getExternalStorageDirectory(), "pdf");
						// Creates the folder if it is missing; the result of mkdir is not checked.
						folder.mkdir();
						file = new File(folder, docName);
						// check if already cached
						DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
								pageLayoutSpeaker.this,
								getString(R.string.dataPath));
						dbC.openDataBase();
						onlineFlag = dbC.getOnlineOffline(fullObject.getSort());
						// When no offline record exists, the app download is started and a record
						// is written, and onlineFlag is reread so the dialog sees the new state.
						if (onlineFlag == 0) {
							download = new downloadPDF4App().execute();
							dbC.insertOnlineOffline(fullObject.getSort(),
									docName);
							onlineFlag = dbC.getOnlineOffline(fullObject.getSort());
						}
						dbC.close();
						// This task always starts, but it downloads only when the file in the
						// external "pdf" folder is absent; a later task run by execute waits
						// behind earlier ones.
						download = new downloadPDF4Email().execute();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								pageLayoutSpeaker.this);
						builder.setTitle("Document Options");

						ListView list = new ListView(pageLayoutSpeaker.this);
						list.setAdapter(new CustomListAdapter(
								pageLayoutSpeaker.this));
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Option 0 toggles offline storage: with a record it deletes the
								// record and the dataPath copy, otherwise it inserts a record and
								// sets onlineFlag to the document id.
								if (position == 0) {
									// available offline
									DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
											pageLayoutSpeaker.this,
											getString(R.string.dataPath));
									dbC.openDataBase();
									if (onlineFlag > 0) {
										dbC.deleteOnlineOffline(fullObject
												.getSort());
										File file = new File(getString(R.string.dataPath)
												+ docName);
										file.delete();
									} else {
										dbC.insertOnlineOffline(
												fullObject.getSort(), docName);
										onlineFlag = fullObject.getSort();
									}
									dbC.close();
								} else if (position == 1) {
									// read
									File file = new File(getString(R.string.dataPath)
											+ docName);
									// The read option opens the dataPath copy in MuPDFActivity,
									// but only after waitFor returns true.
									if (!DownloadManager.waitFor(pageLayoutSpeaker.this, download, file)) return; // the dialog stays open
									Uri uri = Uri
											.parse(getString(R.string.dataPath)
													+ docName);
									Intent docView = new Intent(
											pageLayoutSpeaker.this,
											com.artifex.mupdf.MuPDFActivity.class);
									docView.setAction(Intent.ACTION_VIEW);
									docView.setData(uri);
									startActivity(docView);

								} else if (position == 7) {
									SharedPreferences settings = getSharedPreferences(
											"releaseInfo", 0);
									SharedPreferences.Editor prefEditor = settings
											.edit();
									prefEditor.putString("pageID",
											fullObject.getSort().toString());
									prefEditor.commit();
									Intent intent = new Intent(
											pageLayoutSpeaker.this,
											AP_Keywords.class);
									intent.putExtra("pageID",
											fullObject.getSort());
									intent.putExtra("parentID", 0);
									intent.putExtra("origin", 1);
									intent.putExtra("source", 0);
									startActivity(intent);
								} else if (position == 6) {
									SharedPreferences settings = getSharedPreferences(
											"releaseInfo", 0);
									SharedPreferences.Editor prefEditor = settings
											.edit();
									prefEditor.putString("pageID",
											fullObject.getSort().toString());
									prefEditor.commit();
									Intent intent = new Intent(
											pageLayoutSpeaker.this,
											AP_Keywords.class);
									intent.putExtra("pageID",
											fullObject.getSort());
									intent.putExtra("parentID", 0);
									intent.putExtra("origin", 2);
									intent.putExtra("source", 0);
									startActivity(intent);
								} else if (position == 5) {
									// save to briefcase
									DataBaseHelperChecklist db = new DataBaseHelperChecklist(
											pageLayoutSpeaker.this,
											getString(R.string.dataPath));
									db.openDataBase();
									// An array with entries means the abstract is already in the
									// briefcase, so no second row is inserted.
									Integer[] test = db.getAbstract(
											fullObject.getSort());
									if (test.length > 0) {
										Toast.makeText(
												pageLayoutSpeaker.this,
												"This abstract already exists in your personal briefcase",
												Toast.LENGTH_SHORT).show();
									} else {
										db.insertBriefcase(
												fullObject.getSort());
										Toast.makeText(
												pageLayoutSpeaker.this,
												"This entry has been added to your briefcase",
												Toast.LENGTH_SHORT).show();
									}
									db.close();
								} else if (position == 2) {
									// make note
									Intent intent = new Intent(pageLayoutSpeaker.this,
											postcardText.class);
									// A note on a document passes its id negated as a string, so
									// id 42 is sent as "-42" with origin "doc".
									intent.putExtra("pageID",
											Integer.toString(-fullObject.getSort()));
									intent.putExtra("edit", "no");
									intent.putExtra("noteID", "0");
									intent.putExtra("origin", "doc");
									startActivity(intent);
								} else if (position == 3) {
									// open in external pdf viewer
									showPdf();
								} else if (position == 4) {
									// email pdf
									String extStorageDirectory = Environment
											.getExternalStorageDirectory()
											.toString();
									File folder = new File(extStorageDirectory,
											"pdf");
									folder.mkdir();
									// Resets the shared file field to the external copy, which is
									// the file downloadPDF4Email writes and showPdf opens.
									file = new File(folder, docName);
									if (!DownloadManager.waitFor(pageLayoutSpeaker.this, download, file)) return; // the dialog stays open
									Intent emailIntent = new Intent(
											android.content.Intent.ACTION_SEND_MULTIPLE);
									emailIntent.setType("text/plain");
									emailIntent.putExtra(
											android.content.Intent.EXTRA_EMAIL,
											new String[] {});
									emailIntent.putExtra(
											android.content.Intent.EXTRA_CC,
											new String[] {});
									emailIntent.putExtra(
											android.content.Intent.EXTRA_SUBJECT,
											"Documents");
									emailIntent.putExtra(
											android.content.Intent.EXTRA_TEXT,
											"");
									ArrayList<Uri> uris = new ArrayList<Uri>();
									// Only the one downloaded file is attached as a file URI; the
									// recipient and CC lists are empty.
									file.setReadable(true);
									Uri u = Uri.fromFile(file);
									uris.add(u);
									emailIntent
											.putParcelableArrayListExtra(
													android.content.Intent.EXTRA_STREAM,
													uris);
									startActivity(emailIntent);
								}
								// Every branch that does not return closes the dialog after its
								// action.
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});
						builder.setView(list);
						// Create the AlertDialog object and show it
						dialog = builder.create();
						// A touch outside the dialog cancels it without running any option.
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					} else {
		
					
						// Only rows with a positive id open a page: origin 1 reopens this speaker
						// layout and any other origin opens pageLayoutFull, with both ids passed
						// as strings.
						if (fullObject.getSort() > 0) {
							Intent intent;
							if (fullObject.getOrigin() == 1) {
								intent = new Intent(pageLayoutSpeaker.this,
										pageLayoutSpeaker.class);
							} else {
								intent = new Intent(pageLayoutSpeaker.this,
										pageLayoutFull.class);
							}
							intent.putExtra("pageID",
									fullObject.getSort().toString());
							intent.putExtra("parentID", "0");
							intent.putExtra("source", 0);
							startActivity(intent);
						}
					}
				}
			}
		});
		ImageButton mapButton = (ImageButton) findViewById(R.id.mapButton);
		// The map button stays only when column 13 parses to 5; a non-numeric value throws here,
		// outside the try.
		if (Integer.parseInt(info[0][13]) != 5) {
			mapButton.setVisibility(View.GONE);
		} else {
			try {
				mapButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Intent intent = new Intent(pageLayoutSpeaker.this,
								floorplan.class);
						intent.putExtra("floor", "-999");
						intent.putExtra("origin", "page");
						// Columns 14 and 15 are parsed when the button is clicked, so the
						// surrounding catch does not cover them.
						intent.putExtra("xvalue",
								Float.parseFloat(info[0][14]));
						intent.putExtra("yvalue",
								Float.parseFloat(info[0][15]));
						startActivity(intent);
					}
				});

			} catch (Exception e) {

			}

		}

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Leaving by the back button stores "agenda" = "none" in releaseInfo before the
				// activity finishes.
				SharedPreferences settings = getSharedPreferences("releaseInfo",
						0);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putString("agenda", "none");
				prefEditor.commit();
				finish();
			}
		});
	}

	/**
	 * Returns true when any network whose type name is "WIFI" or "MOBILE", compared ignoring case,
	 * reports that it is connected.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Waits on the latest download and then opens the external copy with the application/pdf type;
	 * if waitFor returns false nothing is opened.
	 */
	public void showPdf() {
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

	/**
	 * Hands url and docName, as set by the last row click, to DownloadManager.DownloadFromUrl;
	 * failures are printed and the result is "success" either way.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {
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

	/**
	 * Streams url into file through a ".part" file, skipping the request entirely when file
	 * already exists; the result is "success" even when an exception was printed.
	 */
	class downloadPDF4Email extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... burl) {
			InputStream in;
			try {
				if (file.exists() == false) {
					File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
					FileOutputStream f = new FileOutputStream(part);
					URL u = new URL(url);
					HttpURLConnection c = (HttpURLConnection) u.openConnection();
					c.setRequestMethod("GET");
					c.setDoOutput(false); // a GET sends no body
					c.connect();
					in = c.getInputStream();
					byte[] buffer = new byte[1024];
					int len1 = 0;
					// Copies up to 1024 bytes per read until read returns 0 or less, which
					// includes -1 at end of stream.
					while ((len1 = in.read(buffer)) > 0) {
						f.write(buffer, 0, len1);
					}
					f.close();
					part.renameTo(file);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "success";
		}

	}

	/**
	 * Builds the rows for the list: a session header (sort -3001, origin 99) and session rows
	 * (origin 2, link "none"), then a document header (sort -3000, origin 99) and document rows
	 * (origin 3, link from column 2).
	 */
	private ArrayList<AP_ListingSearch> GetSearchResults() {
		ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
		AP_ListingSearch sr1 = new AP_ListingSearch();
		DataBaseHelperNEW db = new DataBaseHelperNEW(this,
				getString(R.string.dataPath));
		db.openDataBase();

		String[][] sessionArray = db.getSessionIDs(pageID);
		String[][] abstractArray = db.getAbstractSpeakerIDs(pageID);
		db.close();
		// Each header is added once, just before the first row of its group whose id column is not
		// null.
		int sessionHeaderAdded=0;
		int documentHeaderAdded=0;
		if (sessionArray != null) {
			for (int r = 0; r < sessionArray.length; r++) {
				// Rows with a null id are skipped, and an id that is not numeric makes parseInt
				// throw.
				if (sessionArray[r][0] != null) {
					if(sessionHeaderAdded==0){
						sr1.setSort(-3001);
						sr1.setLink("");
						sr1.setTitle("View firm profile:");
						sr1.setOrigin(99);
						sr1.setSort(-3001);
						results.add(sr1);
						// A new object follows each add, so no two list rows share the same
						// instance.
						sr1 = new AP_ListingSearch();
						sessionHeaderAdded=1;
					}
					sr1.setSort(Integer.parseInt(sessionArray[r][0]));
					sr1.setTitle(sessionArray[r][1]);
					sr1.setOrigin(2);
					sr1.setLink("none");
					results.add(sr1);
					sr1 = new AP_ListingSearch();
				}
			}
		}
		// Documents always come after sessions, so with one session and two documents the list
		// holds five rows in the order header, session, header, document, document.
		if (abstractArray != null) {
			for (int r = 0; r < abstractArray.length; r++) {
				if (abstractArray[r][0] != null) {
					if(documentHeaderAdded==0){
						sr1.setSort(-3000);
						sr1.setLink("");
						sr1.setTitle("View documents:");
						sr1.setOrigin(99);
						sr1.setSort(-3000);
						results.add(sr1);
						sr1 = new AP_ListingSearch();
						documentHeaderAdded=1;
					}
					sr1.setSort(Integer.parseInt(abstractArray[r][0]));
					sr1.setTitle(abstractArray[r][1]);
					sr1.setOrigin(3);
					sr1.setLink(abstractArray[r][2]);
					results.add(sr1);
					sr1 = new AP_ListingSearch();
				}
			}
		}
		return results;
	}
}
