/*
 * Shows one agenda session page from the local database: its title, HTML body, action buttons
 * turned on by flag columns of the page row, and a list of linked speakers and documents built by
 * GetSearchResults. Tapping a document row sets the shared fields url, docName, file, onlineFlag
 * and fullObject, starts background downloads, and then opens an options dialog whose handlers
 * read those same fields and wait on the last task started. Other rows open a speaker page or
 * another instance of this screen. The back and agenda buttons both return to MyAgendaListing for
 * the launch date; the agenda button first deletes this page from the agenda table.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class MyAgendaDisplay extends Activity {

	private static final String TAG = "Touch";
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	private ImageButton thumbButton;
	private ImageButton feedbackButton;
	private ImageButton kvButton;
	private ImageButton questionButton;
	private ImageButton wwwButton;
	/**
	 * Launch extras, kept so the click handlers can read "date" and "source" long after onCreate
	 * returns.
	 */
	Bundle extras;
	Integer pageID, sponsorID, parentID;
	String pageInfo;
	/**
	 * Rows returned by getPageText for the current page. Row 0 carries the body in column 0, the
	 * title in column 3, and the button flags and links in columns 4, 5, 6, 8, 9, 11 and 12. It is
	 * static, so it is shared by every instance of this screen.
	 */
	private static String[][] info;
	private static String[] mListContent;
	private static String[][] checklist;
	private ImageButton mapButton;
	private ImageButton callButton;
	private static final float MIN_ZOOM = 1f, MAX_ZOOM = 1f;
	private ImageButton agendaButton;
	private ImageButton backButton;
	String searchString;
	/**
	 * The list row tapped last; the dialog handlers read its sort value as the document id.
	 */
	AP_ListingSearch fullObject;
	/**
	 * Offline state of the tapped document, as read from getOnlineOffline. 0 means no record;
	 * option 0 of the dialog toggles on it.
	 */
	Integer onlineFlag;
	String url;
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	AlertDialog dialog;
	/**
	 * Last '/'-separated segment of url, used as the file name both in the data path and in the
	 * external pdf folder.
	 */
	String docName;
	SharedPreferences settings;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);

		extras = getIntent().getExtras();
		// pageID must arrive as a numeric string extra, which is why this screen relaunches itself
		// with toString(). A missing or non-numeric value throws NumberFormatException.
		pageID = Integer.parseInt(extras.getString("pageID"));
		sponsorID = 0;
		parentID = 0;

		DataBaseHelperNEW db = new DataBaseHelperNEW(this,
				getString(R.string.dataPath));
		db.openDataBase();
		// info must have at least one row, because row 0 is indexed unconditionally below.
		info = db.getPageText(pageID);
		db.close();

		// Copies column 0 of each row; rows whose column 0 is null stay null in mListContent.
		mListContent = new String[info.length];
		for (int r = 0; r < info.length; r++) {
			if (info[r][0] != null) {
				mListContent[r] = info[r][0];
			}
		}

		setContentView(R.layout.agendatextlayout);

		// code to ensure that the scroll in the layout starts at its top
		ScrollView mainScrollView = (ScrollView) findViewById(R.id.ScrollView01);
		mainScrollView.fullScroll(ScrollView.FOCUS_UP);
		mainScrollView.smoothScrollTo(0, 0);

		thumbButton = (ImageButton) findViewById(R.id.thumbButton);
		feedbackButton = (ImageButton) findViewById(R.id.feedbackButton);
		kvButton = (ImageButton) findViewById(R.id.kvButton);
		questionButton = (ImageButton) findViewById(R.id.questionButton);
		wwwButton = (ImageButton) findViewById(R.id.wwwButton);

		// twitter link
		if (Integer.parseInt(info[0][11]) == 0) {
			// Column 11 is 0, so the button is hidden. Every flag below follows the same rule: it
			// is parsed as an integer, 0 hides the button and any other value wires it up, and a
			// non-numeric value throws.
			wwwButton.setVisibility(View.GONE);
		} else {

			wwwButton = (ImageButton) findViewById(R.id.wwwButton);
			wwwButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MyAgendaDisplay.this,
							whatsOn.class);
					intent.putExtra("id", "twitter");
					// The link is read from the static info array when the button is clicked, not
					// when the listener is set.
					intent.putExtra("link", info[0][12]);
					startActivity(intent);
				}
			});
		}

		// e-postcard
		if (Integer.parseInt(info[0][4]) == 0) {
			thumbButton.setVisibility(View.GONE);
		} else {
			thumbButton = (ImageButton) findViewById(R.id.thumbButton);

			thumbButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MyAgendaDisplay.this,
							postcardText.class);
					// Sends the positive page id as a string with edit "no" and noteID "0". The
					// document option in the dialog sends a negated id instead.
					intent.putExtra("pageID", pageID.toString());
					intent.putExtra("edit", "no");
					intent.putExtra("origin", "Main");
					intent.putExtra("noteID", "0");
					startActivity(intent);
				}
			});
		}

		// keypadlink
		if (Integer.parseInt(info[0][8]) == 0) {
			kvButton.setVisibility(View.GONE);
		} else {
			kvButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MyAgendaDisplay.this,
							KeypadVoting.class);
					intent.putExtra("pageID", pageID.toString());
					startActivity(intent);
				}
			});
		}

		// feedback (twitter) link
		if (Integer.parseInt(info[0][5]) == 0) {
			feedbackButton.setVisibility(View.GONE);
		} else {
			feedbackButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MyAgendaDisplay.this,
							whatsOn.class);
					intent.putExtra("id", "twitter");
					// Appends the page id as a query parameter, so a base of "form.php" on page 42
					// becomes "form.php?pageID=42".
					intent.putExtra("link",
							info[0][6] + "?pageID=" + pageID.toString());
					startActivity(intent);
				}
			});
		}

		// question to speaker
		if (Integer.parseInt(info[0][9]) == 0) {
			questionButton.setVisibility(View.GONE);
		} else {
			questionButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MyAgendaDisplay.this,
							speakerquestion.class);
					intent.putExtra("pageID", pageID.toString());
					intent.putExtra("qTo", "na");
					intent.putExtra(
							"info",
							"If you have any particular question that you would like the speaker to answer during this session please let us know by filling in the form below:\n\n");
					startActivity(intent);
				}
			});
		}

		TextView ti = (TextView) findViewById(R.id.titleInfo);
		ti.setText(info[0][3]);
		TextView tv = (TextView) findViewById(R.id.pageInfo);
		// The body is parsed as HTML, so markup stored in the database is shown as formatting, not
		// as raw tags.
		tv.setText(Html.fromHtml(info[0][0]));

		ArrayList<AP_ListingSearch> search_results = GetSearchResults();

		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new AP_ListingSearchAdapater(this, search_results));

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object o = lv1.getItemAtPosition(position);
				fullObject = (AP_ListingSearch) o;
				// Origin 99 marks the header rows added by GetSearchResults; taps on them do
				// nothing.
				if (fullObject.getOrigin() != 99) {

					if (fullObject.getOrigin() == 3) {

						// Remembers the tapped document id as "optionID" in the "checklist"
						// preferences. commit writes it synchronously.
						SharedPreferences settings = getSharedPreferences(
								"checklist", MODE_PRIVATE);
						SharedPreferences.Editor prefEditor = settings.edit();
						prefEditor.putInt("optionID", fullObject.getSort());
						prefEditor.commit();

						url = fullObject.getLink();

						// Takes the last path segment. ".../docs/a.pdf" gives "a.pdf"; because
						// split drops trailing empty strings, "a/b/" gives "b". A link without '/'
						// is used whole.
						String[] documentName = url.split("[/]");
						int lastItem = documentName.length - 1;
						docName = documentName[lastItem];

						String root = Environment.getExternalStorageDirectory()
								.toString();
						File myDir = new File(root, "pdf");
						// mkdir creates only the last level and its result is not checked; an
						// existing folder just returns false.
						myDir.mkdir();
						file = new File(myDir, docName);

						DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
								getParent(), getString(R.string.dataPath));
						dbC.openDataBase();
						onlineFlag = dbC.getOnlineOffline(fullObject.getSort());

						// With no offline record yet, the app copy is downloaded and a record is
						// inserted. The flag is re-read so it reflects the new row.
						if (onlineFlag == 0) {
							download = new downloadPDF4App().execute();
							dbC.insertOnlineOffline(fullObject.getSort(),
									docName);
							onlineFlag = dbC.getOnlineOffline(fullObject
									.getSort());
						}
						dbC.close();

						// Runs on every document tap, even when an offline copy exists. It is
						// assigned last, so download always refers to this task when the dialog
						// waits.
						download = new downloadPDF4Email().execute();

						AlertDialog.Builder builder = new AlertDialog.Builder(
								MyAgendaDisplay.this);
						builder.setTitle("Document Options");
						// The handler below gives each position 0 to 7 its own action, so it
						// relies on the row order that CustomListAdapter shows.
						final ListView list = new ListView(MyAgendaDisplay.this);
						list.setAdapter(new CustomListAdapter(
								MyAgendaDisplay.this));
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if (position == 0) {

									DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
											MyAgendaDisplay.this,
											getString(R.string.dataPath));
									dbC.openDataBase();

									// A positive flag means a record exists, so the record and the
									// data-path copy are removed. Otherwise a record is inserted
									// and the flag is set to the document id, so it is non-zero
									// from then on.
									if (onlineFlag > 0) {
										dbC.deleteOnlineOffline(fullObject
												.getSort());
										// The path is plain concatenation, so dataPath must end
										// with a separator for the name to land inside it.
										String path = getString(R.string.dataPath)
												+ docName;
										File file = new File(path);
										file.delete();
									} else {
										dbC.insertOnlineOffline(
												fullObject.getSort(), docName);
										onlineFlag = fullObject.getSort();
									}
									dbC.close();
								} else if (position == 1) {
									try {
										String path = getString(R.string.dataPath)
												+ docName;
										File file = new File(path);

										// With no local copy, the document is shown only when a
										// connection exists and the download has finished. Any
										// exception in this branch is swallowed, and the dialog is
										// still dismissed afterwards.
										if (!file.exists()) {

											ConnectionDetector cd = new ConnectionDetector(
													getApplicationContext());
											if (cd.isConnectingToInternet()) {
												if (!DownloadManager.waitFor(MyAgendaDisplay.this, download, file)) return; // the dialog stays open
												// Parsing a bare file path this way gives a URI with
												// no scheme, which MuPDFActivity receives as its
												// data.
												Uri uri = Uri
														.parse(getString(R.string.dataPath)
																+ docName);
												Intent intent = new Intent(
														MyAgendaDisplay.this,
														MuPDFActivity.class);
												intent.setAction(Intent.ACTION_VIEW);
												intent.setData(uri);
												startActivity(intent);
											} else {
												Toast.makeText(
														MyAgendaDisplay.this,
														"Your internet connection is not strong enough to view this documents.",
														Toast.LENGTH_SHORT)
														.show();
											}

										} else {
											Uri uri = Uri
													.parse(getString(R.string.dataPath)
															+ docName);
											Intent intent = new Intent(
													MyAgendaDisplay.this,
													MuPDFActivity.class);
											intent.setAction(Intent.ACTION_VIEW);
											intent.setData(uri);
											startActivity(intent);
										}

									} catch (Exception e) {
									}

								} else if (position == 7) {

									SharedPreferences settings = getSharedPreferences(
											"releaseInfo", MODE_PRIVATE);

									SharedPreferences.Editor prefEditor = settings
											.edit();
									// Stores the document id as a string under "pageID" in
									// releaseInfo before switching to AP_Keywords with origin 1.
									// This screen then finishes.
									prefEditor.putString("pageID", fullObject
											.getSort().toString()); // saving
																	// current
																	// id
									prefEditor.commit();

									Intent intent = new Intent(
											MyAgendaDisplay.this,
											AP_Keywords.class);
									intent.putExtra("pageID",
											fullObject.getSort());
									intent.putExtra("parentID", 0);
									intent.putExtra("sponsorID", 0);

									intent.putExtra("origin", 1);
									intent.putExtra("source", 0);
									startActivity(intent);
									finish();
								} else if (position == 6) {
									SharedPreferences settings = getSharedPreferences(
											"releaseInfo", MODE_PRIVATE);

									SharedPreferences.Editor prefEditor = settings
											.edit();
									prefEditor.putString("pageID", fullObject
											.getSort().toString()); // saving
																	// current
																	// id
									prefEditor.commit();

									Intent intent = new Intent(
											MyAgendaDisplay.this,
											AP_Keywords.class);
									intent.putExtra("pageID",
											fullObject.getSort());
									intent.putExtra("parentID", 0);

									// Same as position 7, but with origin 2 and no sponsorID
									// extra.
									intent.putExtra("origin", 2);
									intent.putExtra("source", 0);
									startActivity(intent);
									finish();
								} else if (position == 5) {
									DataBaseHelperChecklist db = new DataBaseHelperChecklist(
											MyAgendaDisplay.this,
											getString(R.string.dataPath));
									db.openDataBase();
									// A non-empty result means the document is already in the
									// briefcase, so nothing is inserted twice.
									Integer test[] = db.getAbstract(fullObject
											.getSort());
									if (test.length > 0) {
										Toast.makeText(
												MyAgendaDisplay.this,
												"This abstract already exists in your personal briefcase",
												Toast.LENGTH_SHORT).show();
									} else {
										db.insertBriefcase(fullObject.getSort());
										Toast.makeText(
												MyAgendaDisplay.this,
												"This entry has been added to your briefcase",
												Toast.LENGTH_SHORT).show();
									}
									db.close();
								} else if (position == 2) {
									Intent intent = new Intent(
											MyAgendaDisplay.this,
											postcardText.class);

									// The id is negated, so document 57 is sent as "-57". It goes
									// with origin "doc".
									intent.putExtra(
											"pageID",
											Integer.toString(-fullObject
													.getSort()));
									intent.putExtra("edit", "no");
									intent.putExtra("noteID", "0");
									intent.putExtra("origin", "doc");
									startActivity(intent);
								} else if (position == 3) {
									showPdf();

								} else if (position == 4) {
									// Rebuilds the same external path that was set when the row
									// was tapped, then waits for the email download to write it.
									String root = Environment
											.getExternalStorageDirectory()
											.toString();
									File myDir = new File(root, "pdf");
									myDir.mkdir();
									file = new File(myDir, docName);
									if (!DownloadManager.waitFor(MyAgendaDisplay.this, download, file)) return; // the dialog stays open
									// A send intent with empty To and CC lists, the subject
									// "Documents", an empty body, and the external file as its
									// single stream attachment.
									Intent emailIntent = new Intent(
											Intent.ACTION_SEND_MULTIPLE);

									emailIntent.setType("text/plain");
									emailIntent
											.putExtra(
													android.content.Intent.EXTRA_EMAIL,
													new String[] {});
									emailIntent
											.putExtra(
													android.content.Intent.EXTRA_CC,
													new String[] {});
									emailIntent
											.putExtra(
													android.content.Intent.EXTRA_SUBJECT,
													"Documents");
									emailIntent
											.putExtra(
													android.content.Intent.EXTRA_TEXT,
													"");
									ArrayList<Uri> uris = new ArrayList<Uri>();
									file.setReadable(true);
									Uri u = Uri.fromFile(file);
									uris.add(u);
									emailIntent.putParcelableArrayListExtra(
											Intent.EXTRA_STREAM, uris);
									startActivity(emailIntent);
								}

								// Reached after every handled position, including the swallowed
								// errors of position 1. Only the early returns after waitFor leave
								// the dialog open.
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});
						builder.setView(list);
						dialog = builder.create();
						// Tapping outside only closes the dialog; downloads already started keep
						// running.
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					} else {
						// Rows with a sort value of 0 or less are ignored. Origin 1 opens the
						// speaker page; any other origin opens this screen again for that page id.
						// getInt gives 0 when "source" is absent.
						if (fullObject.getSort() > 0) {
							Intent intent;
							if (fullObject.getOrigin() == 1) {
								intent = new Intent(MyAgendaDisplay.this,
										pageLayoutSpeaker.class);
							} else {
								intent = new Intent(MyAgendaDisplay.this,
										MyAgendaDisplay.class);
							}
							intent.putExtra("pageID",
									fullObject.getSort().toString());
							intent.putExtra("parentID", "0");
							intent.putExtra("source", extras.getInt("source"));
							startActivity(intent);

						}
					}
				}
			}
		});

		mapButton = (ImageButton) findViewById(R.id.mapButton);
		mapButton.setVisibility(View.GONE);

		callButton = (ImageButton) findViewById(R.id.callButton);
		callButton.setVisibility(View.GONE);

		agendaButton = (ImageButton) findViewById(R.id.agendaButton);
		agendaButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(
						MyAgendaDisplay.this, getString(R.string.dataPath));
				dbC.openDataBase();
				// Removes the current page from the agenda before going back to the listing for
				// the same date.
				dbC.deleteAgenda(pageID);
				dbC.close();

				Intent intent = new Intent(MyAgendaDisplay.this,
						MyAgendaListing.class);
				// Level 2 and the launch date are forwarded; getString yields null if "date" was
				// never passed.
				intent.putExtra("level", 2);
				intent.putExtra("date", extras.getString("date"));
				startActivity(intent);
				finish();
			}
		});

		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SharedPreferences settings = getSharedPreferences("releaseInfo",
						MODE_PRIVATE);

				SharedPreferences.Editor prefEditor = settings.edit();
				// Resets the "agenda" preference to "none" before returning to the listing.
				prefEditor.putString("agenda", "none");
				prefEditor.commit();

				Intent intent = new Intent(MyAgendaDisplay.this,
						MyAgendaListing.class);
				intent.putExtra("level", 2);
				intent.putExtra("date", extras.getString("date"));

				startActivity(intent);
				finish();
			}
		});

		if (sponsorID == 1) {
			Intent intent = new Intent(this, SponsorScreenFinish.class);
			intent.putExtra("pageID", pageID);
			startActivity(intent);
		}

	}

	/**
	 * Walks every network reported by getAllNetworkInfo. It returns true as soon as one of type
	 * WIFI or MOBILE (compared case-insensitively) is connected. Other network types do not count.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
	 * Fetches url into the app copy named docName through DownloadManager. Both fields are read
	 * when the task runs, not when it is created. Errors are printed and swallowed, and the result
	 * is "success" in every case.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... aurl) {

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
	 * Downloads url into the external file. An existing file is deleted first, and the body is
	 * streamed into a ".part" sibling that is renamed onto file only after the whole body is read.
	 * If an exception occurs, file stays absent and the .part file remains.
	 */
	class downloadPDF4Email extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... aurl) {

			try {
				if (file.exists()) {
					file.delete();
				}
				File part = new File(file.getPath() + ".part"); // written beside the file, then put in its place
				part.createNewFile();
				FileOutputStream f = new FileOutputStream(part);
				URL u;
				u = new URL(url);
				// An HTTP error status makes getInputStream throw an IOException, which ends in
				// the catch below.
				HttpURLConnection c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.setDoOutput(false); // a GET sends no body
				c.connect();
				InputStream in = c.getInputStream();

				byte[] buffer = new byte[1024];

				int len1 = 0;
				// read blocks until at least one byte or end of stream, so the loop stops only
				// when it returns -1.
				while ((len1 = in.read(buffer)) > 0) {
					f.write(buffer, 0, len1);
				}

				f.close();
				part.renameTo(file);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "success";

		}

	}

	/**
	 * Waits for the current download to produce file and returns silently if waitFor reports
	 * false. It then hands file to whichever app handles application/pdf; with no such app,
	 * startActivity throws ActivityNotFoundException.
	 */
	public void showPdf() {

		if (!DownloadManager.waitFor(this, download, file)) {
			return;
		}

		PackageManager packageManager = getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		packageManager.queryIntentActivities(
				testIntent, PackageManager.MATCH_DEFAULT_ONLY);

		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "application/pdf");
		startActivity(intent);
	}

	String newTextString = "";
	int boldCounter = 0;
	int italicCounter = 0;
	int fontCounter = 0;
	boolean exhibitionflag = false;

	/**
	 * Builds the rows for the list: a "View speakers:" header with origin 99, then one origin-1
	 * row per speaker, then a "View documents:" header and one origin-3 row per document. Rows
	 * whose id column is null are skipped, and a header appears only before its first kept row.
	 * For speakers {"12","A"}, {null,…}, {"15","B"}, the result is: header, 12, 15.
	 */
	private ArrayList<AP_ListingSearch> GetSearchResults() {
		ArrayList<AP_ListingSearch> search_results = new ArrayList<AP_ListingSearch>();
		AP_ListingSearch sr1 = new AP_ListingSearch();

		DataBaseHelperNEW db1 = new DataBaseHelperNEW(this,
				getString(R.string.dataPath));
		db1.openDataBase();

		String[][] speakerArray = db1.getSpeakerIDs(pageID);
		String[][] abstractArray = db1.getAbstractIDs(pageID);

		db1.close();

		// Set to 1 once a header is added, so each section gets at most one header.
		int speakerHeaderAdded = 0;
		int documentHeaderAdded = 0;

		int r;

		if (speakerArray != null) {
			for (r = 0; r < speakerArray.length; r++) {
				if (speakerArray[r][0] != null) {
					if (speakerHeaderAdded == 0) {
						sr1.setSort(-3001);
						sr1.setLink("");
						sr1.setTitle("View speakers:");
						sr1.setOrigin(99);
						sr1.setSort(-3001);
						search_results.add(sr1);
						// A fresh object follows every add, because the list holds references;
						// reusing sr1 would overwrite rows already added.
						sr1 = new AP_ListingSearch();
						speakerHeaderAdded = 1;
					}
					// The id column must be numeric, or parseInt throws.
					sr1.setSort(Integer.parseInt(speakerArray[r][0]));
					sr1.setTitle(speakerArray[r][1]);
					sr1.setOrigin(1);
					sr1.setLink("none");
					search_results.add(sr1);
					sr1 = new AP_ListingSearch();

				}
			}

		}

		if (abstractArray != null) {
			for (r = 0; r < abstractArray.length; r++) {

				if (abstractArray[r][0] != null) {
					if (documentHeaderAdded == 0) {
						sr1.setSort(-3000);
						sr1.setLink("");
						sr1.setTitle("View documents:");
						sr1.setOrigin(99);
						sr1.setSort(-3000);
						search_results.add(sr1);
						sr1 = new AP_ListingSearch();
						documentHeaderAdded = 1;
					}
					sr1.setSort(Integer.parseInt(abstractArray[r][0]));
					sr1.setTitle(abstractArray[r][1]);
					sr1.setOrigin(3);
					// Column 2 is the document URL that the tap handler splits into docName and
					// downloads.
					sr1.setLink(abstractArray[r][2]);
					search_results.add(sr1);
					sr1 = new AP_ListingSearch();
				}
			}
		}

		return search_results;

	}

}
