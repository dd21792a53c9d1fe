/*
 * Shows the exhibitor and sponsor menu as a list inside a tab group, and sends each tapped row to
 * a child list, a user list, a downloaded PDF or a text page, depending on its type marker.
 * onCreate reads the welcome data and menu rows from the content database and sizes a header image
 * to the screen width. It builds the list rows with GetSearchResults, whose output must keep the
 * same order as info because the click handler reads info by list position. dialogBox is a
 * separate login flow. A matched member's details go into the releaseInfo preferences and their
 * personal agenda is copied into the checklist database. A chat registration task then listens for
 * incoming chat messages and stores them.
 */
package com.valtara.conference2017;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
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

public class right_L1 extends ListActivity {
	
	/**
	 * Menu rows from getMenu(12, 0). Each row is a string array that the click handler and
	 * GetSearchResults read by column index: 0 title, 1 page ID, 2 parent ID, 5 type marker, 12
	 * abstract ID, and so on. The field is static, so every instance shares it.
	 */
	private static String[][] info;
	private static String[] welcomeText;
	/**
	 * Plain-text copy of each row title, left null where the row's title is null.
	 */
	private static String[] mListContent;
	private ImageButton imBig;
	/**
	 * The releaseInfo preferences. eventID is read from them here, and dialogBox writes the
	 * logged-in member's details into them.
	 */
	SharedPreferences settings;
	private static String imInfo; 
	private static String[] agenda;
	DataBaseHelperContent dbCon;
	private Drawable d;
	String test;
	/**
	 * url and docName are set by the abstract branch of the click handler just before a download
	 * starts. downloadPDF4App reads both fields when it runs, so they must be assigned before
	 * execute.
	 */
	String url;
	String docName;
	File file;
	AsyncTask<String, String, String> download; // the last download started: they run one after another
	Integer onlineFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levelone);
		
        // This instance is used only for setup and is closed once the welcome text and menu rows
        // are read. The click handler opens its own instances.
        DataBaseHelperNEW db = new DataBaseHelperNEW(this, getString(R.string.dataPath));
        db.openDataBase();
        settings=getSharedPreferences("releaseInfo", 0);
		   
		// eventID falls back to 1 when the preference has never been written.
		welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1));

		info = db.getMenu(12, 0);
		  mListContent=new String[info.length];
		  for(int r=0;r<info.length;r++){
			  if(info[r][0]!=null){
		        mListContent[r] = Html.fromHtml(info[r][0]).toString();
			  }
		  }
        
		imInfo="11123icon512.png";
		db.close();
		// The drawable is loaded from the data directory path joined with the file name. The same
		// object is shown in both the small image and the enlarged overlay.
		d = BitmapDrawable.createFromPath(getString(R.string.dataPath) + imInfo);
		((TextView) findViewById(R.id.titleInfo)).setText("Exhibitor/Sponsors");
		((TextView) findViewById(R.id.infoText)).setText("This section contains information about the Exhibitors and Sponsors");
		final ImageButton img = (ImageButton) findViewById(R.id.infoImage);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A square size is chosen from the screen width. For example, a 720-pixel-wide display
		// fails the 1100 test, takes the 600 branch and gets 230 by 230. Anything narrower than
		// 480 gets 80.
		if(dm.widthPixels>=1100){
			img.getLayoutParams().height = 330;
			img.getLayoutParams().width = 330;
		}else if(dm.widthPixels>=600){
			img.getLayoutParams().height = 230;
			img.getLayoutParams().width = 230;
		}else if(dm.widthPixels>=480){
			img.getLayoutParams().height = 130;
			img.getLayoutParams().width = 130;
		}else{
			img.getLayoutParams().height = 80;
			img.getLayoutParams().width = 80;
		}
		img.setImageDrawable(d);
		imBig = (ImageButton) findViewById(R.id.sectionBig);
		imBig.setImageDrawable(d);
		// The enlarged copy starts hidden. Tapping the small image shows it, and tapping the
		// overlay hides it again.
		imBig.setVisibility(View.GONE);
		imBig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imBig.setVisibility(View.GONE);
			}
		});
		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				imBig.setImageDrawable(d);
				imBig.setVisibility(View.VISIBLE);
			}
		});
		
		
        ListView lv = (ListView) findViewById(android.R.id.list);
		ArrayList<listSearch> search = GetSearchResults();

        lv.setAdapter(new ListAdapter(this,search));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

					// Rows marked "parent" open the second list level inside the tab group. The
					// intent carries this row's page, parent and sponsor IDs, with column 3 as
					// type.
					if(info[position][5].equalsIgnoreCase("parent")){
						Intent previewMessage = new Intent(right_L1.this.getParent(), right_L2.class);
						previewMessage.putExtra("pageID", info[position][1]);
						previewMessage.putExtra("parentID", info[position][2]);
						previewMessage.putExtra("sponsorID", info[position][4]);
						previewMessage.putExtra("type", info[position][3]);

						((TabGroupActivity) right_L1.this.getParent()).startChildActivity("left_L2", previewMessage);
						// For parent IDs 15, 18 or 172, SponsorScreen is also started, with the
						// negated parent ID as pageID; for example, 18 gives -18.
						if(Integer.parseInt(info[position][2])==15||Integer.parseInt(info[position][2])==18||Integer.parseInt(info[position][2])==172){
							Intent mainIntent = new Intent(right_L1.this, SponsorScreen.class);
							mainIntent.putExtra("pageID", -Integer.parseInt(info[position][2]));
							right_L1.this.startActivity(mainIntent);
						}
					}else{
					// A "list-users" marker opens NavigationFull filtered by column 8. The title
					// is Speakers for 4, Sponsors for 6 and Exhibitors for any other value, with
					// search enabled and an empty query.
					if(info[position][5].contains("list-users")){
						Intent intent = new Intent(right_L1.this.getParent(), NavigationFull.class);
						intent.putExtra("parentID", info[position][8]);
						if(Integer.parseInt(info[position][8])==4){
							intent.putExtra("title", "Speakers");
						}else if(Integer.parseInt(info[position][8])==6){
							intent.putExtra("title", "Sponsors");
						}else{
							intent.putExtra("title", "Exhibitors");
						}
						intent.putExtra("backParent", "-2");
						intent.putExtra("search", 1);
						intent.putExtra("searchString", "");
						right_L1.this.startActivity(intent);
					}else if(info[position][5].contains("abstract")){
						DataBaseHelperNEW db = new DataBaseHelperNEW(right_L1.this.getParent(), getString(R.string.dataPath));
						db.openDataBase();
						url = db.getAbstractID(Integer.parseInt(info[position][12]),"")[0][2];
						db.close();
						String[]docArray = url.split("[/]");
						int lastItem=docArray.length-1;
						docName = docArray[lastItem];
						Log.d("URL", url);
						Log.d("docName", docName);
						
						file = new File(getString(R.string.dataPath) + docName);
		       			if (file.exists()){
						}else{
			            	download = new downloadPDF4App().execute();
    		    		}
    		    		// wait until the download has ended
    		    		if(!DownloadManager.waitFor(right_L1.this, download, file)){
    		    			return;
    		    		}
		    			
		    			// MuPDFActivity receives the local file path as the intent data, with
		    			// ACTION_VIEW as the action.
		    			Uri pdf = Uri.parse(getString(R.string.dataPath) + docName);
		    			
		    			Intent intent = new Intent(right_L1.this.getParent(), MuPDFActivity.class);
		    			intent.setAction(android.content.Intent.ACTION_VIEW);
		    		
		    			intent.setData(pdf);
		    		
		    			right_L1.this.startActivity(intent);
					}else{

						// Any other row opens pageLayout only when getPageText returns at least
						// one row with a non-null first cell. Otherwise a toast reports that
						// nothing more is available.
						DataBaseHelperNEW db = new DataBaseHelperNEW(right_L1.this.getParent(), getString(R.string.dataPath));
						db.openDataBase();
						String[][] text = db.getPageText(Integer.parseInt(info[position][1]));
						db.close();
						 if (text!=null&&text.length>=1&&text[0][0]!=null){
						Intent previewMessage = new Intent(right_L1.this.getParent(), pageLayout.class);
						previewMessage.putExtra("pageID", info[position][1]);
						previewMessage.putExtra("parentID", "0");
						previewMessage.putExtra("sponsorID", "0");
						previewMessage.putExtra("type", "0");

						((TabGroupActivity) right_L1.this.getParent()).startChildActivity("pageLayout", previewMessage);
						 }else{
							 Toast.makeText(right_L1.this.getParent(), "No further info available.", Toast.LENGTH_SHORT).show();
						 }
					}
					}
				}
		});

		ImageView bannerButton = (ImageView) findViewById(R.id.banner);
		// The banner stays hidden, so its finish handler only runs if something makes the banner
		// visible again.
		bannerButton.setVisibility(View.GONE);
		bannerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				right_L1.this.finish();
			}
		});
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				right_L1.this.finish();
			}
		});
}
	/**
	 * Builds one listSearch per menu row, including an empty one for a row with a null title, so
	 * list position r always matches info[r] in the click handler. Sort comes from column 3 parsed
	 * as an integer. The title is plain text with any literal "<br>" removed, the description
	 * comes from column 11, and the image and background come from columns 6 and 7.
	 */
	private ArrayList<listSearch> GetSearchResults(){
	    ArrayList<listSearch> results = new ArrayList<listSearch>();
		listSearch sr1 = new listSearch();

		 for(int r=0;r<info.length;r++){
			 if(info[r][0]!=null){
		sr1.setSort(Integer.parseInt(info[r][3]));
		sr1.setTitle(Html.fromHtml(info[r][0]).toString().replace("<br>", ""));
		sr1.setDescription(info[r][11].toString());
		sr1.setImage(info[r][6]);
		sr1.setBackground(info[r][7]);
			 }
		results.add(sr1);
		// A new object is needed for each row because the list keeps the added one by reference.
		sr1=new listSearch();
		 }
		return results;
		
	}
	/**
	 * Back is consumed on key down so the default handling never finishes this child activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Back is acted on at key release, where it is handed to the TabGroupActivity parent's
	 * onBackPressed. The parent therefore decides what going back means.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean b;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {		  
	      
	    	TabGroupActivity parentActivity = (TabGroupActivity) getParent();
            parentActivity.onBackPressed();
            b=true;
	    } else {
	      b=super.onKeyUp(keyCode, event);
	    }
	    return b;
	  }
	/**
	 * Builds the activation dialog with login and passcode fields. message is kept so that a
	 * failed attempt can reopen the same dialog.
	 */
	public void dialogBox(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Activation");
		alert.setIcon(R.drawable.icon);
		
		alert.setMessage(message);

		final EditText input = new EditText(this);
		input.setHint("Your login");
		input.setLines(1);
		final EditText pw = new EditText(this);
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
						// The lookup key is the login and the passcode, each trimmed and
						// lowercased, joined with no separator; for example, " User " and "AB1"
						// give "userab1".
						dbCon = new DataBaseHelperContent(right_L1.this, getString(R.string.dataPath));
						dbCon.openDataBase();
						String[] welcomeText = dbCon.getMemberID(input.getText().toString().toLowerCase().trim()+pw.getText().toString().toLowerCase().trim());
						dbCon.close();
					       // A null first cell means no member matched. On a match, cells 0 to 5,
					       // 7 and 8 are stored. chatIDLogin is the full chat ID cut at the first
					       // "@", so "user7@host" gives "user7".
					       if(welcomeText[0]!=null){
					    	   SharedPreferences.Editor prefEditor = settings.edit();
					    	   prefEditor.putString("userName", welcomeText[0]+" "+welcomeText[1]);
					    	   prefEditor.putString("firstname", welcomeText[0]);
					    	   prefEditor.putString("lastname", welcomeText[1]);
					    	   prefEditor.putString("userEmail", welcomeText[2]);
					    	   prefEditor.putString("userLogin", welcomeText[5]);
					    	   prefEditor.putString("bcToken", welcomeText[8]);
					    	   prefEditor.putString("chatIDComplete", welcomeText[4]);
					    	   prefEditor.putInt("bcID", Integer.parseInt(welcomeText[3]));
						       prefEditor.putString("chatIDLogin", welcomeText[4].split("@")[0]);
						       prefEditor.putString("memberID", "yes");
						       prefEditor.putString("chatAdd", "yes");
						       prefEditor.putInt("delegateID", Integer.parseInt(welcomeText[7]));
						       prefEditor.commit();
						       
						       // dbCon is reopened because it was closed after the lookup. Each
						       // agenda ID that is not yet in the checklist database is fetched
						       // from DataBaseHelper and inserted only when found, so existing
						       // entries are not duplicated.
						       dbCon.openDataBase();
								String[] result = dbCon.getPersonalAgenda(settings.getString("chatIDComplete", "no"));
								dbCon.close(); 
								
			    				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(right_L1.this, getString(R.string.dataPath));
								dbC.openDataBase();
			    				for(int r=0;r<result.length;r++){

		    		    			if(dbC.getAgenda(Integer.parseInt(result[r]))[0]==null){
		    						DataBaseHelper db = new DataBaseHelper(right_L1.this, getString(R.string.dataPath));
                                    db.openDataBase();
		    		    			agenda = db.getAgenda(Integer.parseInt(result[r]));
		    			        	if(agenda[0]!=null){
		    			        		dbC.insertAgenda(Integer.parseInt(agenda[0]), agenda[1], agenda[2], agenda[3], agenda[4], agenda[5]);
		    			        	}
		    			        	db.close();
		    		    			}
		    				        
			    				}
			    				 dbC.close();
						       // Registration runs as a background task and does not hold up the
						       // switch to insightApp.
						       registerChat();
						       
					    	   right_L1.this.startActivity(new Intent(right_L1.this, insightApp.class));
					       }else{
					    	   Toast.makeText(right_L1.this, "Your login has not been recognised. Please try again.", Toast.LENGTH_SHORT).show();
					    	   // With no match, a new dialog with the same message is shown, so
					    	   // the user can retry until they cancel.
					    	   dialogBox(message);
					       }
					}
					
        // Starts registerChatAsync with the chatRegister URL. The task reads the login details
        // from preferences, so they must be committed first.
        private void registerChat(){
    		final String url = getString(R.string.chatRegister);
    		new registerChatAsync().execute(url);
        }
					
					
	class registerChatAsync extends AsyncTask<String, String, String>{
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}	

		/**
		 * POSTs the stored userLogin, defaulting to "none", as the form field "email" and does not
		 * read the response. Only when a connection is detected does it initialize Smack and
		 * connect through CommonUtilities under chatIDLogin. Encoding and IO errors are printed,
		 * and the task returns null either way.
		 */
		protected String doInBackground(String...aurl) {
			SharedPreferences settings=getSharedPreferences("releaseInfo", 0);
			HttpClient hc = new DefaultHttpClient();
            HttpPost postMethod = new HttpPost(aurl[0]);
    		List<BasicNameValuePair > nameValuePairs = new ArrayList<BasicNameValuePair >(1);
    		nameValuePairs.add(new BasicNameValuePair("email", settings.getString("userLogin", "none")));
    		try {
    			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    			hc.execute(postMethod);
    			
		        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		        if (cd.isConnectingToInternet()) {
				  SmackAndroid.init(right_L1.this);
				  settings=getSharedPreferences("releaseInfo", 0);
			      CommonUtilities.setConnection(right_L1.this, settings.getString("chatIDLogin", "none"));
		        }
		        
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		} 
			
			return null;
		}
		/**
		 * Runs on the UI thread after the background step. It checks connectivity again and
		 * registers a listener for chat-type messages on CommonUtilities.connection. Each
		 * successful login adds one more listener.
		 */
		protected void onPostExecute(String result) {
			
	        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
	        if (cd.isConnectingToInternet()) {

			  PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
			  CommonUtilities.connection.addPacketListener(new PacketListener() {
				  public void processPacket(Packet packet) { 
				  Message message = (Message) packet;
				  // Messages without a body are ignored. The sender is reduced to its bare
				  // address, and the time is the current time unless a delay extension is present.
				  if (message.getBody() != null) {
					  
					  String fromName = StringUtils.parseBareAddress(message.getFrom());
					  String Body = message.getBody();
						
					    DelayInformation inf = null;

					    // If reading the extension fails, inf stays null and the current time is
					    // used.
					    try {
					        inf = (DelayInformation) 
					         packet.getExtension("x","jabber:x:delay");
					    } catch (Exception e) {}
						
						Format formatter;
						String s;
						formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
						s=formatter.format(Calendar.getInstance().getTime());
						// delayed message: use its original time stamp
						if (inf != null) {
							Date date = inf.getStamp();
						    s = formatter.format(date);
						}
						
						// Each message is written to both the history and offline-message tables
						// with the "notYou" marker, and then a notification is raised.
						DataBaseHelperChecklist db = new DataBaseHelperChecklist(right_L1.this, getString(R.string.dataPath));
						db.openDataBase();
						db.insertHistory(s, Body, fromName, "notYou");
						db.insertOfflineMessages(s, Body, fromName, "notYou");
						db.close();
						CommonUtilities.CreateNotificacion(right_L1.this);
						runOnUiThread(new Runnable() { // Smack's thread has no looper
							public void run() {
								Toast.makeText(right_L1.this,"You have new chat messages", Toast.LENGTH_SHORT).show();
							}
						});
					  }
				  }
				}, filter);
            }
		}
	}
				});

	
						// Help opens an email chooser with a fixed recipient, a subject built from
						// the app name and prefilled body text.
						alert.setNeutralButton("Help",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent email = new Intent(Intent.ACTION_SEND);
										email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@vendor.example"});
										email.putExtra(Intent.EXTRA_SUBJECT, "Login Help: "+getString(R.string.app_name));
										email.putExtra(Intent.EXTRA_TEXT, "Please confirm your login details here and we will get back to you as soon as possible:");
										email.setType("message/rfc822");
										right_L1.this.startActivity(Intent.createChooser(email, "Choose an Email client :"));

									}

								});
						
					// Cancel skips the login: it opens insightApp and finishes this activity.
					alert.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										right_L1.this.startActivity(new Intent(right_L1.this, insightApp.class));
										right_L1.this.finish();
									}
								});

						alert.show();
	}


	/**
	 * Fetches url into docName through DownloadManager. Any exception is printed and "success" is
	 * returned anyway, so the result does not show whether the file arrived.
	 */
	class downloadPDF4App extends AsyncTask<String, String, String> {
		  @Override
          protected String doInBackground(String... burl) {         
              
              try {
            	  DownloadManager dm = new DownloadManager();
            	  dm.DownloadFromUrl(url,docName);
             
              } catch (Exception e) {
                  e.printStackTrace();
              }
              return "success";
          }
	}
}
