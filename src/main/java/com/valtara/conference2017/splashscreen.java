/*
 * Shows a splash screen and, when the network is up, prepares the app's local data before opening
 * SponsorScreen. onCreate registers the device with GCM, starts sendDeviceTokenAsync to post the
 * id to the CMS, and one second later runs getXML. getXML starts DownloadFilesTask, which replaces
 * the local SQLite files when the server release number changes. On success, its onPostExecute
 * opens SponsorScreen and starts downloadImages, which fetches the files named in those databases.
 * The "releaseInfo" preferences in settings hold the release number, the "registered" flag, the
 * checklist marker and the event ids. These preferences are read by every step and written by
 * DownloadFilesTask.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jivesoftware.smack.SmackAndroid;

public class splashscreen extends Activity{

	ProgressBar Progress;
	SharedPreferences checklistSettings;
	
    /**
     * Log Tag
     */


    private String TAG = "** pushAndroidActivity **";

	protected boolean _active = true;
	DataBaseHelperNEW dbNEW;
    DataBaseHelperContent dbCon;
    Intent mainIntent;
    SharedPreferences settings;
    String xml = "error";
    protected int _splashTime = 2; 
    protected int _dbDownloadTime = 1000; 
    Integer releaseNo;
    /**
     * GCM registration id set in onCreate and read by sendDeviceTokenAsync; it stays null if GCM
     * setup throws before getRegistrationId returns.
     */
    String regId;
    
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.main);

        checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");

        // Mode 0 is MODE_PRIVATE; every later read and write of settings goes to this one
        // preferences file.
        settings = getSharedPreferences("releaseInfo", 0);
        Progress = (ProgressBar)findViewById(R.id.ProgressBar);

        // There are three outcomes. If online, the app registers and downloads data. If offline
        // and already registered, it continues with the data on the device. Otherwise it shows a
        // dialog that can only close the activity.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // Check if Internet present
        if (cd.isConnectingToInternet()) {

            // Any exception from GCM setup is caught and ignored, so the token post and data
            // download below still run.
            try{
                GCMRegistrar.checkDevice(this);
                GCMRegistrar.checkManifest(this);

                regId = GCMRegistrar.getRegistrationId(this);

                Log.i(TAG, "registration id =====  "+ regId);

                // An empty id means no stored registration. register() works asynchronously and
                // its result is not seen here, so regId stays empty for the rest of this launch.
                if (regId.equals("")) {
                    GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
                } else {
                    Log.v(TAG, "Already registered");
                }
            } catch (Exception e) {

            }

            // Runs in the background without being awaited, so the token post and the delayed data
            // download proceed independently.
            sendDeviceToken();

            // The Handler is created on the main thread, so getXML runs there after the delay and
            // can show a dialog directly.
            new Handler().postDelayed(new Runnable(){ public void run(){
                getXML();

            }}, 1000L);

        } else if (settings.getString("registered", "no").equals("yes")) {

            // No download happens on this path; SponsorScreen works from whatever files an earlier
            // online run left on the device.
            startActivity(new Intent(splashscreen.this,
                    SponsorScreen.class));

        } else { // not activated: the data of an earlier run can't be used without an activation, which needs the network
            // With setCancelable(false) the back key cannot dismiss the dialog; OK is the only way
            // out and it finishes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Internet Connection available,the App will close. Please try again later.")
            .setCancelable(false)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.setTitle("Internet Error");
            alert.show();
        }

        
}
    
    /**
     * registerURL is handed to the task as its argument, but doInBackground builds its own URL
     * from cmsurl and never reads urls.
     */
    private void sendDeviceToken()
    {
        String url = getString(R.string.registerURL);
        new sendDeviceTokenAsync().execute(url);
    }

    private void checkNotNull(Object reference, String name) {
    }

    /**
     * Connectivity is checked again because it may have changed during the one-second delay. A
     * checklist marker of 20 is written only after a first full download, so an offline device
     * with that marker gets no dialog here.
     */
    public void getXML()
    {
    	Progress = (ProgressBar)findViewById(R.id.ProgressBar);
        Progress.setVisibility(View.VISIBLE);
    	
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // get Internet status
        // Check if Internet present
        if (cd.isConnectingToInternet()) {
        	
	        	new DownloadFilesTask().execute();
         } else if(settings.getInt("checklist", 0) != 20)
         {
        	 Progress = (ProgressBar)findViewById(R.id.ProgressBar);
             Progress.setVisibility(View.GONE);
             
	         AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		builder.setMessage("No Internet Connection available,the App will close. Please try again later.")
	    		.setCancelable(false)
	    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				finish();
	    			}
	    		});
	    		AlertDialog alert = builder.create();
	    		alert.setTitle("Internet Error");
	    		alert.show();
         }
    }

    
    /**
     * Returns "success" or "error" from the background thread; onPostExecute turns that into
     * either the next screen or a dialog that closes the app.
     */
    private class DownloadFilesTask extends AsyncTask<String, String, String> {
        protected String doInBackground(String... urls) 
        {
            String errorResult = "error";
            try{
            	releaseNo = 0;
            	
            	DataLoader dl = new DataLoader();
    			
                String url = getString(R.string.cmsurl)+"/device/api/release";
                
                HttpResponse response = dl.secureLoadData(url);
                
                BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                String NL = System.getProperty("line.separator");
                while ((line = in.readLine()) != null) {
                    sb.append(line + NL);
                }
                in.close();
                String result = sb.toString();
                // On Android the line separator is "\n", so a body of "42\n" becomes "42" for
                // parseInt. Any body that is not a plain integer throws NumberFormatException,
                // which the catch turns into "error".
                result = result.replace("\n", "");
                Log.d("My Response :: ", result);
            	releaseNo = Integer.parseInt(result);
                
            	// releaseVersion defaults to 0 when never saved. Example: stored 3, server 4 →
            	// download and store 4. Stored 4, server 4 → return "success" with no file
            	// downloads. A server value of 0 always triggers the downloads.
            	if(releaseNo != settings.getInt("releaseVersion", 0) || releaseNo == 0){
                	 
            		 DownloadManager dm = new DownloadManager();
            		 // The files are fetched one after another on this background thread; if one
            		 // call throws, the rest are skipped and the catch returns "error".
            		 dm.DownloadFromUrl(getString(R.string.databaseURL), "MHL_Content.sqlite"); 
            		 dm.DownloadFromUrl(getString(R.string.contentURL), "content.sqlite"); 
                	 dm.DownloadFromUrl(getString(R.string.newDatabaseURL), "database-download.sqlite");
                	 
                	 SharedPreferences.Editor prefEditor;
                	 
                	 checklistSettings = getSharedPreferences("checklist", 0);
                	 
                	 // releaseVersion is committed only after the three downloads return, so an
                	 // exception in them keeps the old number and the next launch tries again.
                	 prefEditor = settings.edit();
                     prefEditor.putInt("releaseVersion", releaseNo);
                     prefEditor.putInt("first", 1);
                     prefEditor.commit(); 
                     
                     // The first successful download seeds the agenda, app and event ids and the
                     // event API key, and fetches conferenceInfo.sqlite. Once the marker is 20,
                     // later release updates skip this block.
                     if(settings.getInt("checklist", 0) != 20){
                    	 
                    	 prefEditor = settings.edit();
                         prefEditor.putInt("checklist", 20);
                         prefEditor.putInt("agendaID", -1);
                         prefEditor.putInt("appID", 1);
                         prefEditor.putInt("eventID", 1);
                         prefEditor.putString("eventAPIKey", getString(R.string.EventAPIKey));
                         prefEditor.commit(); 
                     	 dm.DownloadFromUrl(getString(R.string.checklistURL), "conferenceInfo.sqlite");
                     }
                }

                return "success";
            }
            catch(Exception e){
                return errorResult;
            }
        }
  
        /**
         * Runs on the UI thread. downloadImages is started only from here because it reads the
         * image names out of the database files DownloadFilesTask has just written.
         */
        protected void onPostExecute(String result) {
        	if(result == "success"){
	            Progress.setVisibility(View.GONE);
	            
	        	if(settings.getString("registered", "no").equals("yes"))
	            {
	                startActivity(new Intent(splashscreen.this,
	                        SponsorScreen.class));
	            }
	            else
	            {
	                startActivity(new Intent(splashscreen.this,
	                        SponsorScreen.class));
	            }
	        	
	        	ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

	        	// Check if Internet present
	        	if (cd.isConnectingToInternet()) {
		        	
		        	new downloadImages().execute();
		         } 
	        	
        	} else {
        		// Reached for any failure in the release fetch or the database downloads; OK
        		// finishes the activity.
        		AlertDialog.Builder builder = new AlertDialog.Builder(
    					splashscreen.this);
    			builder.setMessage("There was a fault downloading the data. Please re-try.")
    					.setCancelable(false)
    					.setPositiveButton("OK",
    							new DialogInterface.OnClickListener() {
    								public void onClick(DialogInterface dialog,
    										int id) {
    									finish();
    								}
    							});
    			AlertDialog alert = builder.create();
    			alert.setTitle("Data Downlaod Error");
    			alert.show();
        	}	
        }
    }
    
    /**
     * Downloads into dataPath each file named in the content and main databases, skipping names
     * already on disk. Its returned string is only "success" or "error", with any exception ending
     * the task.
     */
    class downloadImages extends AsyncTask<String, String, String> 
    {
    	protected String doInBackground(String... urls) 
        {
            String errorResult = "error";
            try{
            	 DownloadManager dm = new DownloadManager();

                 File file;
                 
                 dbCon = new DataBaseHelperContent(splashscreen.this, getString(R.string.dataPath));

                 dbCon.openDataBase();

                 String[] info = dbCon.getImages();

                 // The content database is closed before any network work; only the returned name
                 // array is used afterwards.
                 dbCon.close();

                 String imageName = "";

                 for(int i=0; i < info.length; i++)
                 {
                	 file = new File(getString(R.string.dataPath) + info[i]);
                	 
                	 // The match is by substring, so a name such as "agenda_day1.png" also
                	 // qualifies. Such files are deleted and fetched again. The check below then
                	 // finds the new file and skips it, unless no file was written, in which case
                	 // one more attempt is made.
                	 if(info[i].contains("agenda") || info[i].contains("plan") || info[i].contains("xml") || info[i].contains("css") || info[i].contains("html"))
                	 {
                		 if(file.exists())
                		 {
                			file.delete();
                		 }
                		 
                		  imageName = getString(R.string.imageURL) + info[i];
                		  dm.DownloadFromUrl(imageName, info[i]);  
                	 } 
                	 
                	 if(!file.exists())
                	 {
                		 imageName = getString(R.string.imageURL) + info[i];
               		  	 dm.DownloadFromUrl(imageName, info[i]);  
                	 }  
                 }
         		
                 // Server paths from the main database have known folder prefixes stripped to form
                 // the local name, while the full path is appended to cmsurl for the download.
                 // Example: "/img/uploads/logo.png" is fetched from cmsurl +
                 // "/img/uploads/logo.png" and saved as "logo.png".
                 dbNEW = new DataBaseHelperNEW(splashscreen.this, getString(R.string.dataPath));

                 dbNEW.openDataBase();  

                 info = dbNEW.getSponsorImages();

                 for(int i=0; i < info.length; i++)
                 {
                	 // replace removes every occurrence, not only a leading one. "/img/uploads/"
                	 // must go before "/uploads/"; in the other order "/img/uploads/x.png" would
                	 // become "/imgx.png".
                	 String save = info[i].replace("/img/pages/", "");
                	 save = save.replace("/img/uploads/", "");
                	 save = save.replace("/uploads/", "");
                	 file = new File(getString(R.string.dataPath) + save);
                             		
                     if(!file.exists())
                     {
                    	 imageName = getString(R.string.cmsurl) + info[i];
               		  	 dm.DownloadFromUrl(imageName, save);
                     }
                 }

                 info = dbNEW.getUserImages();
                 
                 for(int i=0; i < info.length; i++)
                 {
                	 String save = info[i].replace("/img/profiles/", "");
                	 save = save.replace("/img/uploads/", "");
                	 save = save.replace("/uploads/", "");
                	 file = new File(getString(R.string.dataPath) + save);
                             		
                     if(!file.exists())
                     {
                    	 imageName = getString(R.string.cmsurl) + info[i];
               		  	 dm.DownloadFromUrl(imageName, save);
                     }
                 }
                 
                 info = dbNEW.getPageImages();

                 for(int i=0; i < info.length; i++)
                 {
                     String newpath = info[i].replace("/img/pages/", "");
                     newpath = newpath.replace("/img/uploads/", "");
                     newpath = newpath.replace("/uploads/", "");

                     file = new File(getString(R.string.dataPath) + newpath);
                             		
                     if(!file.exists())
                     {
                    	 imageName = getString(R.string.cmsurl) + info[i];
               		  	 dm.DownloadFromUrl(imageName, newpath);
                     }
                 }

                 // The item list is read before closing the database; the loop below works only on
                 // the returned array.
                 info = dbNEW.getItemImages();
                 
                 dbNEW.close();

                 for(int i=0; i < info.length; i++)
                 {
                	 String save = info[i].replace("/img/menus/", "");
                	 save = save.replace("/img/uploads/", "");
                	 save = save.replace("/uploads/", "");

                     file = new File(getString(R.string.dataPath) + save);
                             			
                     if(!file.exists())
                     {
                    	 imageName = getString(R.string.cmsurl) + info[i];
               		  	 dm.DownloadFromUrl(imageName, save);
                     }
                 }
                 
                return "success";
	        }
	        catch(Exception e){
	            return errorResult;
	        }
        }
    }

    class sendDeviceTokenAsync extends AsyncTask<String, String, String> 
    {
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}
    	/**
    	 * Registers the device token with the CMS and, for registered users, opens the chat connection.
    	 * */
    	protected String doInBackground(String... urls) 
    	{
    		try
    		{
                DefaultHttpClient httpclient = new DefaultHttpClient();
                // The path carries the app API key, regId, "ANDROID" and the stored bcID (0 when
                // unset). An empty regId leaves an empty path segment. A null regId makes toString
                // throw, and the catch below ends the task with no request sent.
                HttpGet httpget = new HttpGet(splashscreen.this.getString(R.string.cmsurl)+"/device/post/"+splashscreen.this.getString(R.string.AppAPIKey)+"/"+regId.toString()+"/ANDROID/"+settings.getInt("bcID", 0));
                HttpResponse response = httpclient.execute(httpget);

                // Get the response
                BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                String NL = System.getProperty("line.separator");
                while ((line = in.readLine()) != null) 
                {
                    sb.append(line + NL);
                }
                in.close();
                String result = sb.toString();
                Log.v("My Response :: ", result);

                // Only a user whose registered flag is "yes" gets a chat connection. Connectivity
                // is checked again because this runs after a network round trip.
                if(settings.getString("registered", "no").equals("yes"))
                {
                	
                	ConnectionDetector cd = new ConnectionDetector(splashscreen.this.getApplicationContext());

                    // get Internet status
                    // Check if Internet present
                    if (cd.isConnectingToInternet()) 
                    {
                    	// A failure in SmackAndroid.init is only logged; setConnection still runs
                    	// with the stored chatIDLogin, or "none" when it is absent.
                    	try {
                 	        SmackAndroid.init(splashscreen.this);
                 	    } catch (Exception e) {
                 	    	
                 	        e.printStackTrace();
                 	    }

                 		CommonUtilities.setConnection(splashscreen.this, settings.getString("chatIDLogin", "none"));
                    }
                }
    		}catch(Exception ex){
    			ex.printStackTrace();
    		}
    		// Always returns null, whether or not the request succeeded.
    		return null;  		
    	}
    	 
    	protected void onPostExecute(String result) {
    	
    	}
    }
}
