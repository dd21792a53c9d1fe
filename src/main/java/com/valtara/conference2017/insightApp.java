/*
 * Main menu screen of the event app. onCreate fills a background slideshow from image names in the
 * content database, shows today's date, copies the saved user's chat ID into the "releaseInfo"
 * preferences, and wires menu buttons that open other screens; several of them also start
 * refreshDB to download fresh SQLite files in the background. dialogBox runs a login that checks
 * the local user table and a remote auth check, then saves the profile to preferences, copies the
 * user's agenda into the checklist database and connects chat. The chat tasks log in through
 * CommonUtilities and attach a listener that stores each incoming chat message and raises a
 * notification.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Activity that owns the menu buttons, the database helpers and the background tasks; almost every
 * piece of shared state lives in the "releaseInfo" preferences held in settings.
 */
public class insightApp extends Activity {
	// Set Default Delay, variables, button ids, etc. for entire app
	protected boolean _active = true;
	protected int _splashTime = 1500; // time to display the splash screen in ms

	// Variable to track event states...
	protected int _flag = 0;

	ProgressBar Progress;
	private EditText input, pw;
	String[] welcomeText;
	String[][] info;
	private ImageButton buttonOne;
	private ImageButton buttonTwo;
	private ImageButton buttonThree;
	private ImageButton buttonFour;
	private ImageButton buttonFive;
	private ImageButton buttonSix;
	private ImageButton buttonSeven;
	private ImageButton buttonEight;
	private ImageButton buttonNine;
	private ImageButton buttonTen;
	private ImageButton buttonEleven;

	/**
	 * Shared user database helper; onCreate and the login callback both reassign it and open and
	 * close it around each query.
	 */
	private DataBaseHelperNEW db;
	DataBaseHelperChecklist dbConf;
	DataBaseHelperContent dbCon;
	/**
	 * Preferences named "releaseInfo"; the login flow writes the user's profile here and the chat
	 * tasks later read chatIDLogin, bcID and bcToken back from them.
	 */
	SharedPreferences settings;
	AlertDialog dialog;
	File file;
	File newFile;
	int docCount, docConfCount;
	AnimationDrawable splashAnimation;
	String[] animationNames;
	String url, docName;
	String test;
	String[][] notifications;
	/**
	 * Static handler that MyThread posts MyRunnable to after a short delay.
	 */
	private static Handler handler;
	private Thread downloadThread;
	Integer onlineFlag;
	String[] agenda;
	DownloadManager dm;
	TranslateAnimation moveLefttoRight;
	TranslateAnimation moveOut;
	/**
	 * Reset to false after most menu navigations.
	 */
	Boolean moveFlag = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.insight);

		Progress = (ProgressBar) findViewById(R.id.ProgressBar);
		// The progress bar starts hidden.
		Progress.setVisibility(ProgressBar.GONE);

		// Mode 0 is private mode, the same store later opened by name with MODE_PRIVATE.
		settings = getSharedPreferences("releaseInfo", 0);

		// The content database is opened only long enough to read the background image names and
		// is closed before any image is loaded.
		dbCon = new DataBaseHelperContent(this, getString(R.string.dataPath));
		dbCon.openDataBase();
		animationNames = dbCon.getBackgroundImages();
		dbCon.close();

		// Set Up Buttons

		buttonOne = (ImageButton) findViewById(R.id.slideButtonOne);
		buttonTwo = (ImageButton) findViewById(R.id.slideButtonTwo);
		buttonThree = (ImageButton) findViewById(R.id.slideButtonThree);
		buttonFour = (ImageButton) findViewById(R.id.slideButtonFour);
		buttonFive = (ImageButton) findViewById(R.id.slideButtonFive);
		buttonSix = (ImageButton) findViewById(R.id.slideButtonSix);
		buttonSeven = (ImageButton) findViewById(R.id.slideButtonSeven);
		buttonEight = (ImageButton) findViewById(R.id.slideButtonEight);
		buttonNine = (ImageButton) findViewById(R.id.slideButtonNine);
		buttonTen = (ImageButton) findViewById(R.id.slideButtonTen);
		buttonEleven = (ImageButton) findViewById(R.id.slideButtonEleven);

		TextView dateInfo = (TextView) findViewById(R.id.dateInfo);
		
		Calendar c = Calendar.getInstance();
		// Two-digit day, month and year separated by slashes; the device's current date is shown
		// as, for example, 05/03/17.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
		String formattedDate = df.format(c.getTime());
		dateInfo.setText(formattedDate);
		
		moveFlag = false;

		ImageView imgView = (ImageView) findViewById(R.id.splash_anim_view);

		// The slideshow is built only when the content database lists at least one image; a null
		// name leaves a null slot in the drawable array.
		if (animationNames.length > 0) {
			// Any exception while loading or starting the slideshow is swallowed, so the rest of
			// the menu still sets up.
			try {
				// Build the background slideshow from the stored images
				Drawable[] animationDrawable = new Drawable[animationNames.length];
				for (int i = 0; i < animationNames.length; i++) {
					if (animationNames[i] != null) {
						animationDrawable[i] = BitmapDrawable
								.createFromPath(getString(R.string.dataPath)
										+ animationNames[i]);
					}
				}

				Animation animation = new Animation(animationDrawable);

				imgView.setImageDrawable(animation);
				animation.startTransition(1000, 7000);

			} catch (Exception e) {
			}

		}

		// Extract welcome message details from database.
		db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
		db.openDataBase();
		// Welcome details are read for the stored eventID, defaulting to event 1 when none has
		// been saved.
		welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1));
		// Pull user login details
		String[] userInfo = db.getUserInfo(settings.getString("userEmail",
				"na"));
		// A non-null first field is taken to mean a matching user record exists.
		if (userInfo[0] != null) {
			// If details found update preferences
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putString("chatIDComplete", userInfo[4]);
			// Only the part before "@" is kept as the chat login, so "alice@host" becomes "alice".
			String[] chatID = userInfo[4].split("@");
			prefEditor.putString("chatIDLogin", chatID[0]);
			prefEditor.commit();
		}
		db.close();

		// Buttons to navigate around app...

		buttonOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The refresh task is started before this activity finishes; it is an inner
				// AsyncTask and keeps downloading after the menu closes.
				new refreshDB().execute();   			
						
				Intent intent = new Intent(insightApp.this,
						MyAgendaListing.class);
				intent.putExtra("level", 1);
				startActivity(intent);
				// finish() takes the menu off the back stack, so back from the agenda screen does
				// not return here.
				finish();
				moveFlag = false;	

			}

		});

		buttonTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set interface type to slider
				SharedPreferences settings = getSharedPreferences(
						"releaseInfo", MODE_PRIVATE);
				// keypad 0 selects the slider interface for the next screen.
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("keypad", 0);
				prefEditor.commit();

				Intent intent = new Intent(insightApp.this,
						AbstractSelection.class);
				startActivity(intent);
				finish();

			}

		});

		buttonThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(insightApp.this, SocialMedia.class);
				startActivity(intent);
				finish();
				moveFlag = false;
			}
		});

		buttonFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(insightApp.this, network.class);
				startActivity(intent);
				finish();
				new refreshDB().execute();
				moveFlag = false;
			}

		});

		buttonFive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataBaseHelperNEW db = new DataBaseHelperNEW(insightApp.this,
						getString(R.string.dataPath));
				db.openDataBase();

				// Unlike most menu buttons this one does not finish the menu, so back returns
				// here.
				Intent previewMessage = new Intent(insightApp.this,
						AtAGlance.class);
				startActivity(previewMessage);
				db.close();  
				
				new refreshDB().execute();
				
				moveFlag = false;
			}

		});

		buttonSix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set interface type to slider
				SharedPreferences settings = getSharedPreferences(
						"releaseInfo", MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("keypad", 0);
				prefEditor.commit();

				// Opens the navigation tree at parent "16" with no back parent (-1) and search
				// turned off (0).
				Intent intent = new Intent(insightApp.this,
						NavigationFull.class);
				intent.putExtra("parentID", "16");
				intent.putExtra("backParent", "-1");
				intent.putExtra("title", "Interactive Communication");
				intent.putExtra("search", 0);
				intent.putExtra("searchString", "");
				startActivity(intent);
				finish();
				moveFlag = false;
			}

		});

		buttonSeven.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set interface type to slider
				SharedPreferences settings = getSharedPreferences(
						"releaseInfo", MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("keypad", 0);
				prefEditor.commit();
				// Sets the slider interface before showing the firms list, then closes the menu.
				Intent intent = new Intent(insightApp.this, Firms.class);

				startActivity(intent);
				finish();
				moveFlag = false;
			}

		});

		buttonEight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(
						"releaseInfo", MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("keypad", 0);
				prefEditor.commit();

				Intent intent = new Intent(insightApp.this,
						NavigationFull.class);

				// Same navigation screen as button six, rooted at parent "1".
				intent.putExtra("parentID", "1");
				intent.putExtra("backParent", "-1");
				intent.putExtra("title",
						"Welcome, Hotel and Practical Information");
				intent.putExtra("search", 0);
				intent.putExtra("searchString", "");
				startActivity(intent);
				finish();
				moveFlag = false;
			}

		});

		// Buttons nine to eleven are hidden, but their listeners are still attached.
		buttonNine.setVisibility(View.GONE);
		buttonNine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(insightApp.this,
						FloorplanSelector.class);

				startActivity(intent);
				finish();
				moveFlag = false;
			}

		});

		buttonTen.setVisibility(View.GONE);
		buttonTen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(insightApp.this,
						HolidayCountdown.class);
				// The "orig" extra tells the countdown screen it was opened from here.
				intent.putExtra("orig", "abstract");
				startActivity(intent);
				finish();
				moveFlag = false;
			}
		});

		buttonEleven.setVisibility(View.GONE);
		buttonEleven.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set interface type to slider
				SharedPreferences settings = getSharedPreferences(
						"releaseInfo", MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("keypad", 0);
				prefEditor.commit();
				// Opens the navigation tree at parent "5" with search turned on (1).
				Intent intent = new Intent(insightApp.this,NavigationFull.class);
				intent.putExtra("parentID", "5");
				intent.putExtra("backParent", "-1");
				intent.putExtra("title", "Exhibition");
				intent.putExtra("search", 1);
				intent.putExtra("searchString", "");
				startActivity(intent);
				finish();
				moveFlag = false;
			}

		});

		// Setup Main menu button panels...

		ImageButton buttonLeft = (ImageButton) findViewById(R.id.leftMenuButton);
		buttonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The side menu buttons open their screens on top of the menu without finishing
				// it.
				Intent intent = new Intent(insightApp.this, tabView.class);
				intent.putExtra("tabID", "0");
				startActivity(intent);
			}
		});
		ImageButton buttonRight = (ImageButton) findViewById(R.id.rightMenuButton);
		buttonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(insightApp.this,
						pageLayoutFull.class);
				intent.putExtra("parentID", "0");
				// Opens a single page, ID "15", under parent "0" with source 1.
				intent.putExtra("pageID", "15");
				intent.putExtra("source", 1);
				startActivity(intent);
			}
		});

		// Scale Info button to the screen width
		ImageButton logoButton = (ImageButton) findViewById(R.id.infoButton);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Scales the info banner to full screen width and keeps its aspect ratio: on a 1080 px
		// wide screen, a drawable 540 px wide and 200 px tall gives a factor of 2.0 and a height
		// of 400.
		float heightFactor = (float) dm.widthPixels
				/ logoButton.getDrawable().getIntrinsicWidth();
		logoButton.getLayoutParams().width = dm.widthPixels;
		logoButton.getLayoutParams().height = (int) ((logoButton.getDrawable()
				.getIntrinsicHeight()) * heightFactor);
		logoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(insightApp.this, Info.class);
				startActivity(intent);

			}
		});

		// Web Button

		ImageButton webButton = (ImageButton) findViewById(R.id.webButton);
		// The web, Facebook and Twitter buttons are hidden; if shown, each refreshes the databases
		// and opens the feed screen with a link taken from the welcome record.
		webButton.setVisibility(ImageButton.GONE);
		webButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new refreshDB().execute();

				SharedPreferences settings = getSharedPreferences(
						"releaseInfo", MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				// tweet is set to 1 for the web link and to 0 for the Facebook and Twitter links;
				// the feed screen reads it from preferences.
				prefEditor.putInt("tweet", 1);
				prefEditor.commit();

				Intent intent = new Intent(insightApp.this, whatsOn.class);
				intent.putExtra("id", "twitter");
				// welcomeText indexes 3, 5 and 6 supply the links for these three buttons.
				intent.putExtra("link", welcomeText[3]);
				startActivity(intent);
			}
		});

		// Facebook Button

		ImageButton facebookButton = (ImageButton) findViewById(R.id.facebookButton);
		facebookButton.setVisibility(ImageButton.GONE);
		facebookButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new refreshDB().execute();

				SharedPreferences settings = getSharedPreferences(
						"releaseInfo", MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("tweet", 0);
				prefEditor.commit();
				Intent intent = new Intent(insightApp.this, whatsOn.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link", welcomeText[5]);
				startActivity(intent);
			}
		});

		// Twitter Button

		ImageButton twitterButton = (ImageButton) findViewById(R.id.twitterButton);
		twitterButton.setVisibility(ImageButton.GONE);
		twitterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new refreshDB().execute();
				SharedPreferences settings = getSharedPreferences(
						"releaseInfo", MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("tweet", 0);
				prefEditor.commit();
				Intent intent = new Intent(insightApp.this, whatsOn.class);
				intent.putExtra("id", "twitter");
				intent.putExtra("link", welcomeText[6]);
				startActivity(intent);
			}
		});

	}

	/**
	 * Returns no XML.
	 */
	public static String getXML() {

		return null;

	}

	// XML convert
	public Document XMLfromString(String xml) {

		// Parses an XML string into a DOM document and returns null if building the parser,
		// parsing or reading fails; each failure is printed, not thrown.
		Document doc = null;

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// External general and parameter entities are switched off; a parser that lacks these
		// features throws, and parsing then goes ahead with only entity expansion turned off.
		try {
			// Keep external entities out of the parse
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// Parser does not support these features
		}
		dbf.setExpandEntityReferences(false);
		try {

			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);

		} catch (ParserConfigurationException e) {
			System.out.println("XML parse error: " + e.getMessage());
		} catch (SAXException e) {
			System.out.println("Wrong XML file structure: " + e.getMessage());
		} catch (IOException e) {
			System.out.println("I/O exeption: " + e.getMessage());
		}

		return doc;

	}

	/**
	 * Passes the registration URL as the task parameter, but the chat connection itself uses
	 * chatIDLogin from preferences.
	 */
	private void connectChat() {
		String url = getString(R.string.registerURL);
		new sendDeviceTokenAsync().execute(url);
	}

	private void checkNotNull(Object reference, String name) {
	}

	// Dialog Box
	public void dialogBox(final String message) {

		// Builds an activation dialog with login and passcode fields and three buttons: Login
		// validates, Help opens an email chooser, and Cancel shows the same dialog again.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Activation");
		alert.setIcon(R.drawable.icon);
		alert.setMessage(message);

		// Set an EditText view to get user input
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

						db = new DataBaseHelperNEW(insightApp.this,
								getString(R.string.dataPath));
						db.openDataBase();
						// The local lookup uses the trimmed, lower-cased login; this local array
						// hides the welcomeText field inside the callback.
						String[] welcomeText = db.getUserInfo(input.getText()
								.toString().toLowerCase().trim());
						db.close();

						// the passcode is checked by the CMS, as welcome's login does
						String auth = null;
						try {
							// get() waits for the background request, so the callback resumes only
							// once the auth check returns; any failure, in the request or in
							// waiting for it, leaves auth null.
							auth = new AsyncTask<String, Void, String>() {
								protected String doInBackground(String... url) {
									try {
										return EntityUtils.toString(new DataLoader().secureLoadData(url[0]).getEntity());
									} catch (Exception e) {
										return null;
									}
								}
							}.execute(getString(R.string.cmsurl) + "/device/api/auth-check/?eventAPIKey=" + getString(R.string.EventAPIKey)
									+ "&email=" + Uri.encode(input.getText().toString().trim().toLowerCase())
									+ "&password=" + Uri.encode(pw.getText().toString().trim())).get();
						} catch (Exception e) {
						}

						// Login needs all three: a local user record, a response from the server,
						// and that response containing "userAPIKey".
						if (welcomeText[0] != null && auth != null && auth.contains("userAPIKey")) {
							SharedPreferences.Editor prefEditor = settings
									.edit();
							// Fields taken from the user row: 0 and 1 are the name parts, 2 the
							// email, 3 bcID, 4 the full chat ID, 5 the login, 7 delegateID, 8
							// bcToken, 9 the value stored third in the personal details, 10 the
							// user type.
							prefEditor.putString("userName", welcomeText[0]
									+ " " + welcomeText[1]);
							prefEditor.putString("firstname", welcomeText[0]);
							prefEditor.putString("lastname", welcomeText[1]);
							prefEditor.putString("userEmail", welcomeText[2]);
							prefEditor.putString("userLogin", welcomeText[5]);
							prefEditor.putString("bcToken", welcomeText[8]);
							prefEditor.putString("chatIDComplete",
									welcomeText[4]);
							prefEditor.putString("userType", welcomeText[10]);
							// bcID and delegateID are parsed as integers; a non-numeric field
							// throws from this callback.
							prefEditor.putInt("bcID",
									Integer.parseInt(welcomeText[3]));
							// Chat login id
							String[] chatID = welcomeText[4].split("@");
							prefEditor.putString("chatIDLogin", chatID[0]);
							prefEditor.putString("memberID", "yes");
							prefEditor.putString("chatAdd", "yes");
							prefEditor.putInt("delegateID",
									Integer.parseInt(welcomeText[7]));
							prefEditor.commit();

							// Reopens the same helper that was closed above and reads the user's
							// agenda entries by the bcID just saved.
							db.openDataBase();
							String[] result = db.getPersonalAgenda(settings
									.getInt("bcID", 0));
							db.close();

							DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(insightApp.this,
									getString(R.string.dataPath));
							dbC.openDataBase();

							// Each agenda ID already present in the checklist database is skipped,
							// so repeated logins do not copy an entry twice.
							for (int i = 0; i < result.length; i++) {
								String[] agenda = dbC.getAgenda(Integer
										.parseInt(result[i]));

								if (agenda[0] == null) {
									// Retrieve agenda info from db to place on
									// checklist.

									DataBaseHelperNEW db = new DataBaseHelperNEW(insightApp.this,
											getString(R.string.dataPath));
									db.openDataBase();

									info = db.getPageText(Integer
											.parseInt(result[i]));
									db.close();

									// Generate Readable day information

									String date = "";
									// Turns the stored yyyy-MM-dd HH:mm:ss timestamp into a
									// day-month-year label with a short month name; if parsing
									// fails the label stays empty.
									String inputPattern = "yyyy-MM-dd HH:mm:ss";
									String outputPattern = "dd MMM yyyy";
									SimpleDateFormat inputFormat = new SimpleDateFormat(
											inputPattern, Locale.UK);
									SimpleDateFormat outputFormat = new SimpleDateFormat(
											outputPattern, Locale.UK);

									try {
										Date date1 = inputFormat
												.parse(info[0][14]);
										date = outputFormat.format(date1);

									} catch (Exception e) {

									}

									if (info[0] != null) {
										// Characters 11 to 15 of a timestamp in that pattern are
										// its HH:mm part, e.g. 09:30; times come from fields 14
										// and 13, then the date label, the type "session", and
										// fields 3 and 15.
										dbC.insertAgenda(Integer
												.parseInt(result[i]),
												info[0][14].substring(11, 16)
														.trim(), info[0][13]
														.substring(11, 16)
														.trim(), date,
												"session", info[0][3],
												info[0][15].trim());
									}

								}

							}

							// Insert into personal details table too.

							String qrString = welcomeText[0] + "^"
									+ welcomeText[1] + "^" + welcomeText[9]
									+ "^^^" + welcomeText[2] + "^^^^^^^"
									+ "NA";

							dbC.insertPersonalDetails(welcomeText[0],
									welcomeText[1], welcomeText[9], "", "",
									welcomeText[2], "", "", "", "", "", "", "",
									qrString);
							dbC.close();
							// Chat registration runs in the background, and then a fresh copy of
							// this activity is started so that onCreate rereads the saved login;
							// this copy is not finished.
							registerChat();
							Intent intent = new Intent(insightApp.this,
									insightApp.class);
							startActivity(intent);

						} else {
							Toast.makeText(
									insightApp.this,
									"Your login has not been recognised. Please try again.",
									Toast.LENGTH_SHORT).show();
							// A failed login shows a toast and opens the dialog again with the
							// same message.
							dialogBox(message);
						}

					}

					// The URL passed here is not read by the task, which builds its own URLs from
					// the CMS base.
					private void registerChat() {
						String url = getString(R.string.chatRegister);
						new registerChatAsync().execute(url);
					}

					class registerChatAsync extends AsyncTask<String, String, String> {

						@Override
						protected void onPreExecute() {
							super.onPreExecute();
						}

						@Override
						protected String doInBackground(String... aurl) {

							// Makes two GET calls to the CMS user update path, built from bcID and
							// bcToken (defaults 0 and "none"): one sets chatDisplay to 1 and one
							// sets registrationStatus to 1; both responses are only logged.
							try {

								DefaultHttpClient httpclient = new DefaultHttpClient();

								String url = getString(R.string.cmsurl);
								url = url + "/device/user/update/";
								url = url + settings.getInt("bcID", 0) + "/"
										+ settings.getString("bcToken", "none");
								url = url + "/chatDisplay/1";
								HttpGet httpget = new HttpGet(url);
								HttpResponse response = httpclient
										.execute(httpget);

								BufferedReader in = new BufferedReader(
										new InputStreamReader(response
												.getEntity().getContent()));

								String line;
								StringBuffer sb = new StringBuffer("");
								// Each line read is joined back together with the platform line
								// separator.
								String NL = System
										.getProperty("line.separator");
								while ((line = in.readLine()) != null) {
									sb.append(line + NL);
								}
								in.close();

								String result = sb.toString();
								Log.v("My Response :: ", result);

								httpclient = new DefaultHttpClient();
								url = getString(R.string.cmsurl);
								url = url + "/device/user/update/";
								url = url + settings.getInt("bcID", 0) + "/"
										+ settings.getString("bcToken", "none");
								url = url + "/registrationStatus/1";
								httpget = new HttpGet(url);
								response = httpclient.execute(httpget);

								in = new BufferedReader(new InputStreamReader(
										response.getEntity().getContent()));

								sb = new StringBuffer("");
								NL = System.getProperty("line.separator");
								while ((line = in.readLine()) != null) {
									sb.append(line + NL);
								}
								in.close();

								result = sb.toString();
								Log.v("My Response :: ", result);

								ConnectionDetector cd = new ConnectionDetector(
										getApplicationContext());
								// Chat is connected only when ConnectionDetector reports a
								// connection; the chat ID is reread from a fresh preferences
								// handle.
								if (cd.isConnectingToInternet()) {
									SmackAndroid.init(insightApp.this);
									settings = getSharedPreferences(
											"releaseInfo", MODE_PRIVATE);
									CommonUtilities.setConnection(
											insightApp.this,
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

						@Override
						protected void onPostExecute(String result) {
							// Runs on the UI thread after the background connect; the listener is
							// attached to the shared CommonUtilities connection, and only messages
							// of chat type reach it.
							ConnectionDetector cd = new ConnectionDetector(
									getApplicationContext());
							if (cd.isConnectingToInternet()) {

								PacketFilter filter = new MessageTypeFilter(
										org.jivesoftware.smack.packet.Message.Type.chat);
								CommonUtilities.connection.addPacketListener(
										new PacketListener() {
											@Override
											public void processPacket(
													Packet packet) {
												// The filter admits only Message packets, so the
												// cast holds; messages without a body are ignored.
												Message message = (Message) packet;
												if (message.getBody() != null) {

													String fromName = StringUtils
															.parseBareAddress(message
																	.getFrom());

													String Body = message
															.getBody();

													// A delay extension carries the original send time
													// of a message delivered late; without it the
													// current time is used.
													DelayInformation inf = null;
													try {
														inf = (DelayInformation) packet
																.getExtension(
																		"x",
																		"jabber:x:delay");
													} catch (Exception e) {
													}

													// Timestamps are stored as dd-MM-yyyy HH:mm.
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

													// Place message in
													// historical recall
													// database.
													DataBaseHelperChecklist db = new DataBaseHelperChecklist(
															insightApp.this,
															getString(R.string.dataPath));
													db.openDataBase();
													// Each incoming message goes into both the history
													// and the offline message tables, marked "notYou" as
													// received from someone else.
													db.insertHistory(s, Body,
															fromName, "notYou");

													db.insertOfflineMessages(s,
															Body, fromName,
															"notYou");
													db.close();
													CommonUtilities
															.CreateNotificacion(insightApp.this);
													runOnUiThread(new Runnable() { // Smack's thread has no looper
														public void run() {
															Toast.makeText(insightApp.this, "You have new chat messages", Toast.LENGTH_SHORT).show();
														}
													});
												}
											}
										}, filter);

							}

						}

					}

				});

		// Help leaves the login dialog and offers an email draft with a login-help subject, using
		// the rfc822 type so that mail apps are offered.
		alert.setNeutralButton("Help", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				Intent email = new Intent(android.content.Intent.ACTION_SEND);

				email.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "support@helpdesk.example" });

				email.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Login Help: " + getString(R.string.app_name));

				email.putExtra(android.content.Intent.EXTRA_TEXT,
						"Please confirm your login details here and we will get back to you as soon as possible:");

				email.setType("message/rfc822");

				startActivity(Intent.createChooser(email,
						"Choose an Email client :"));

			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Cancel does not exit the login: a new copy of the dialog is shown with
						// the same message.
						dialogBox(message);

					}
				});

		alert.show();

	}

	// Handle onBackPress from device
	@Override
	public void onBackPressed() {
		// Back closes the menu activity directly.
		finish();
	}
	
	
	/**
	 * Downloads content.sqlite, then reads the image list from it and fetches image files into the
	 * data path.
	 */
	private class DownloadFilesTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
        	DownloadManager dm = new DownloadManager();

			dm.DownloadFromUrl(getString(R.string.contentURL),
					"content.sqlite");
			dbCon.openDataBase();
			String[] info = dbCon.getImages();
			dbCon.close();

			for (int i = 0; i < info.length; i++) {

				File file = new File(getString(R.string.dataPath) + info[i]);

				// Agenda and plan images are always fetched fresh
				if (info[i].contains("agenda") || info[i].contains("plan")) {
					if (file.exists())
						file.delete();
					String url1 = getString(R.string.imageURL) + info[i];
					dm.DownloadFromUrl(url1, info[i]);

				}

				// Any other file is downloaded only when it is missing, and names containing "pdf"
				// are skipped.
				if (!file.exists() && !info[i].contains("pdf")) {
					String url1 = getString(R.string.imageURL) + info[i];
					dm.DownloadFromUrl(url1, info[i]);
				}
			}

       return null;
        }
}
	
	private class MyRunnable implements Runnable {

		@Override
		public void run() {

			// Get Screen Resolution

			DisplayMetrics dm1 = new DisplayMetrics();

			getWindowManager().getDefaultDisplay().getMetrics(dm1);

			// Integer division truncates before scaling: a 450 px button gives 450/100 = 4, times
			// 75 = 300 px; the menu then slides left by that amount.
			int holder = buttonOne.getDrawable().getBounds().width();
			// Get width of menu buttons and trim so menu slides off screen
			int slideWidth = ((holder / 100) * 75);

			holder = -slideWidth;

			moveLefttoRight = new TranslateAnimation(0f, holder, 0f, 0f);
			moveLefttoRight.setDuration(1000);

			// fillAfter keeps the buttons at the shifted position once the 1000 ms slide ends.
			moveLefttoRight.setFillAfter(true);

			// A zero-distance translation over the same duration.
			moveOut = new TranslateAnimation(0f, 0f, 0f, 0f);
			moveOut.setDuration(1000);

			moveOut.setFillAfter(true);

			// Buttons one to ten share one animation object, so they move together; button eleven
			// is not moved.
			buttonOne.startAnimation(moveLefttoRight);
			buttonTwo.startAnimation(moveLefttoRight);
			buttonThree.startAnimation(moveLefttoRight);
			buttonFour.startAnimation(moveLefttoRight);
			buttonFive.startAnimation(moveLefttoRight);
			buttonSix.startAnimation(moveLefttoRight);
			buttonSeven.startAnimation(moveLefttoRight);
			buttonEight.startAnimation(moveLefttoRight);
			buttonNine.startAnimation(moveLefttoRight);
			buttonTen.startAnimation(moveLefttoRight);

		}
	}

	private class MyThread extends Thread {
		public void run() {
			try {
				try {
					// Waits half a second before posting the slide to the handler; an interrupt is
					// only logged and the post still happens.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				handler.post(new MyRunnable());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Start Animation
	class Starter implements Runnable {
		public void run() {
			// Starts splashAnimation on whatever thread runs this.
			splashAnimation.start();
		}
	}

	class downloadPDF4App extends AsyncTask<String, String, String> {

		protected String doInBackground(String... burl) {

			try {
				DownloadManager dm = new DownloadManager();
				// Downloads from the activity's url and docName fields rather than the task
				// parameters, and reports "success" even when the download throws.
				dm.DownloadFromUrl(url, docName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "success";
		}
	}
	
	  private class refreshDB extends AsyncTask<String, String, String> {
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }
	 
	        @Override
	        protected String doInBackground(String... params) {
	            // The result stays "error" when offline or when any of the three downloads throws,
	            // since "success" is set only after the last one finishes.
	            String msg = "error"; 
	            try {
	            	
	            	ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
	        		if (cd.isConnectingToInternet()) {
	        			DownloadManager dm = new DownloadManager();
	        			
	        			// The three databases are fetched one after another in this order; the
	        			// result is not used afterward.
	        			dm.DownloadFromUrl(getString(R.string.databaseURL), "MHL_Content.sqlite");
	        			dm.DownloadFromUrl(getString(R.string.contentURL), "content.sqlite");
	        			dm.DownloadFromUrl(getString(R.string.newDatabaseURL), "database-download.sqlite");
	        			
	        			msg = "success";
	        		
	        		} else {
	        			msg = "error";
	        		}
	            } catch (Exception e) { 
	            	 
	            }
	            
	            return msg;
	        } 

	        @Override
	        protected void onPostExecute(String result) {
	        } 
	    }
	  
	  /**
	   * Connects to chat in the background for an already saved login, then attaches the same chat
	   * message listener as the login flow.
	   */
	  class sendDeviceTokenAsync extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... aurl) {

				try {

					ConnectionDetector cd = new ConnectionDetector(
							getApplicationContext());
					if (cd.isConnectingToInternet()) {
						// SmackAndroid must be initialised before CommonUtilities opens the
						// connection with the stored chat login ID.
						SmackAndroid.init(insightApp.this);
						settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
						CommonUtilities.setConnection(insightApp.this,
								settings.getString("chatIDLogin", "none"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;

			}

			@Override
			protected void onPostExecute(String result) {

				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				if (cd.isConnectingToInternet()) {

					PacketFilter filter = new MessageTypeFilter(
							org.jivesoftware.smack.packet.Message.Type.chat);
					// Attached on the UI thread after the connect step, using the shared
					// connection that CommonUtilities holds.
					CommonUtilities.connection.addPacketListener(
							new PacketListener() {
								@Override
								public void processPacket(Packet packet) {
									Message message = (Message) packet;
									if (message.getBody() != null) {

										String fromName = StringUtils
												.parseBareAddress(message
														.getFrom());

										String Body = message.getBody();

										DelayInformation inf = null;
										try {
											// Reads the delay extension to get the original send
											// time of a message that was stored on the server.
											inf = (DelayInformation) packet.getExtension("x", "jabber:x:delay");
										} catch (Exception e) {
										}

										Format formatter = new SimpleDateFormat(
												"dd-MM-yyyy HH:mm");
										String s = formatter.format(Calendar
												.getInstance().getTime());

										if (inf != null) {
											Date date = inf.getStamp();
											s = formatter.format(date);
										}
										// Place message in historical recall
										// database.
										DataBaseHelperChecklist db = new DataBaseHelperChecklist(insightApp.this, getString(R.string.dataPath));
										db.openDataBase();
										// Stores the message as history and as an offline message,
										// both marked as received from someone else.
										db.insertHistory(s, Body, fromName, "notYou");
										db.insertOfflineMessages(s, Body, fromName, "notYou");
										db.close();
										CommonUtilities.CreateNotificacion(insightApp.this);
										// The listener runs on Smack's thread, so the toast is
										// posted to the UI thread.
										runOnUiThread(new Runnable() { // Smack's thread has no looper
											public void run() {
												Toast.makeText(insightApp.this, "You have new chat messages", Toast.LENGTH_SHORT).show();
											}
										});
									}
								}
							}, filter);

				}

			}

		}
}
