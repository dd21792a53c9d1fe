/*
 * Lists reward items from the content database, marking each as done or not from what the
 * checklist database holds. Tapping an unfinished item asks for a keyword, checks it against that
 * item's sort value, records the match and relaunches the screen to show the tick. Submit collects
 * every stored reward ID into a "^"-joined string, asks for an email, saves it to the
 * "releaseInfo" preferences and starts sendRewardAsync. That task reads the email back from
 * preferences and the rewardString field, posts both as a form, and reports the result in a toast.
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

public class Reward extends ListActivity
{

	private DataBaseHelperContent db;
	/**
	 * Rows from getRewards: column 0 is the title, 1 the text shown once done, 2 the link, 3 the
	 * numeric sort value.
	 */
	private static String[][] checklist;
	String[] listContent;
	private ImageButton doneButton;
	private ImageButton submitButton;  
	Intent mainIntent;
	String rewardString;
	ListView myList; 
	SharedPreferences settings;
	Boolean send;
	DataBaseHelperContent dbCon;
	String[] rewardList;
	/**
	 * rewardString is built by the submit click and read later by the background task, so it must
	 * be set before sendReward runs.
	 */
	Integer num;
	EditText memberID = null;
	EditText input = null;
	TextView welcome = null;
	Integer rewardID = 0;
	Boolean flag = false;

  @Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reward);
    
    TextView header = (TextView) findViewById(R.id.HeadingLabel);
    TextView infoText;
    
    infoText = (TextView) findViewById(R.id.infoTextOne);
    
    DataBaseHelperContent db = new DataBaseHelperContent(Reward.this, getString(R.string.dataPath));
	db.openDataBase();
	String[] result = db.getRewardInfo();
	db.close();
	
	header.setText(result[0]);
	infoText.setText(result[1]);

    ArrayList<RewardSearch> search = GetSearchResults();
    final ListView lv1 = (ListView) findViewById(android.R.id.list);
    lv1.setAdapter(new MyCustomBaseAdapter4(this, search));
    
    lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	
    	public void onItemClick(AdapterView<?> a, View v, int position, long id) { 
    		Object o = lv1.getItemAtPosition(position);
    		RewardSearch fullObject = (RewardSearch)o;
    		
    		// The sort value identifies which reward the entered keyword is checked against.
    		final Integer i = fullObject.getSort();
    		Integer complete = fullObject.getCompleted();
    		
    		// Completed is 0 for items with no stored reward ID, set by GetSearchResults; finished
    		// items only show a toast.
    		if(complete==0){
				
				AlertDialog.Builder alert = new AlertDialog.Builder(Reward.this);

	    		alert.setTitle("Enter the Keyword");
	    		alert.setIcon(R.drawable.icon);
	    		alert.setMessage("Please enter exhibitor keyword:");
	    		
	    		// Set an EditText view to get user input 
	    		final EditText input = new EditText(Reward.this);
	    		alert.setView(input);

	    		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    		 DataBaseHelperContent db = new DataBaseHelperContent(Reward.this, getString(R.string.dataPath));
	    	     db.openDataBase();
	    	     // The entered text is lowercased before lookup, so "ABC" and "abc" are looked up
	    	     // the same way.
	    	     String[] result = db.getReward(input.getText().toString().toLowerCase(), i);
	    	     db.close();
	    	     
	    	     // A null first element means no reward matched the keyword for this item.
	    	     if(result[0] != null){
	    	    	 DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(Reward.this, getString(R.string.dataPath));
		      		dbC.openDataBase();
		      		// result[2] is parsed as the ID to record; NumberFormatException is thrown if
		      		// it is not numeric.
		      		dbC.insertReward(Integer.parseInt(result[2]));
		      		dbC.close();
					// Relaunching this screen reruns GetSearchResults, so the item now shows as
					// ticked.
					Intent intent = new Intent(Reward.this, Reward.class);
		  			startActivity(intent);
		        	   
	    	     } else {
	    	    	 AlertDialog.Builder alert = new AlertDialog.Builder(Reward.this);

	    	 		alert.setTitle("Enter Keyword");
	    	 		alert.setIcon(R.drawable.icon);
	    	 		alert.setMessage("The keyword was not recognised, please try again.");

	    	 		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    	 		public void onClick(DialogInterface dialog, int whichButton) {
	    	 		}
	    	 		});
	    	 		
	    	 		alert.show();
	    	     }
	    		}
	    		});
	    		

	    		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    		  //The whichButton param is ignored.
	    		}
	    		});
	    		
	    		alert.show();
			} else {
				Toast.makeText(Reward.this, "The answer is already registered.", Toast.LENGTH_SHORT).show();
			}
    	}
    	
    });
    
	doneButton = (ImageButton) findViewById(R.id.doneButton);
    doneButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			onBackPressed();
		}
	});
    
    submitButton = (ImageButton) findViewById(R.id.submitButton);
	submitButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(Reward.this, getString(R.string.dataPath));
            dbC.openDataBase();
			// Reward IDs are read before the connectivity check, although they are used only when
			// online.
			rewardList = dbC.getRewardIDs();
	        dbC.close();	
			if(cd.isConnectingToInternet()){
				final SharedPreferences settings = getSharedPreferences("releaseInfo", 0);
				// Submission goes ahead only if "memberID" is not "yes"; the default "no" means
				// the key is absent, and when it is "yes" the click does nothing.
				if(!settings.getString("memberID","no").equals("yes")){
					send = false;
					rewardString = "";
					// Each ID is prefixed with "^": IDs {"3","7"} give "^3^7"; with no IDs the
					// loop never runs, send stays false and the error toast is shown.
					for(int i=0;i<rewardList.length;i++){
						rewardString = rewardString + "^" + rewardList[i];
						send = true;
					}
					if(send){

						AlertDialog.Builder alert = new AlertDialog.Builder(Reward.this);

						alert.setTitle("Activation");
						alert.setIcon(R.drawable.icon);
						alert.setMessage("Please enter your email so we can contact you after the draw.");

						// Set an EditText view to get user input 
						input = new EditText(Reward.this);
						alert.setView(input);

						alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
							// Save the entered email
		        			SharedPreferences.Editor prefEditor = settings.edit();
		        			// The email must be committed before sendReward, since the background
		        			// task reads it back from preferences and not from the dialog.
		        			prefEditor.putString("userEmail", input.getText().toString());
							prefEditor.commit();
							
							sendReward();
						}
						});

						alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
						});

						alert.show();
					}else{
						Toast.makeText(Reward.this, "Submission error - please enter one answer first.", Toast.LENGTH_SHORT).show();
					}
				}
        	}else{
				AlertDialog.Builder alert = new AlertDialog.Builder(Reward.this);

	    		alert.setTitle("Submission Error");
	    		alert.setIcon(R.drawable.icon);
	    		alert.setMessage("You have no internet connection. Please try again later.");

	    		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    		}
	    		});
				
	    		alert.show();
				}
			
		}
	});
  }
  
  private void sendReward(){
		String url = getString(R.string.rewardURL);		
		
		// execute runs doInBackground off the main thread, then onPostExecute on the main thread
		// with its return value.
		new sendRewardAsync().execute(url);
		
  } 
  
  class sendRewardAsync extends AsyncTask<String, String, String> {
		 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {
	    	SharedPreferences settings = getSharedPreferences("releaseInfo", 0);	
			
			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(aurl[0]);

	        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
	        // "no" is sent as the email if none was ever saved.
	        nameValuePairs.add(new BasicNameValuePair("Email", settings.getString("userEmail", "no")));
	        nameValuePairs.add(new BasicNameValuePair("Reward", rewardString));
	        
	        try
			{
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				if (hc.execute(postMethod).getStatusLine().getStatusCode() != 200) return null; // the server did not take it
				return "success";
			}
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Reached only after an exception is caught, so onPostExecute shows the failure toast.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
    		if (result == null) {
    			Toast.makeText(Reward.this, "There was a problem submitting your answers. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
    			return;
    		}
    		Toast.makeText(Reward.this, "Your answers have been successfully submitted.", Toast.LENGTH_SHORT).show();
    	}
	}
  
  /**
   * Builds one RewardSearch per database row; a row counts as done when getRewardID returns a
   * non-zero ID for its sort value, which picks the tick image and the description text.
   */
  private ArrayList<RewardSearch> GetSearchResults(){
		
		  ArrayList<RewardSearch> results = new ArrayList<RewardSearch>();
	      RewardSearch sr1 = new RewardSearch();
	      
	      db = new DataBaseHelperContent(Reward.this, getString(R.string.dataPath));
	      db.openDataBase();
	      checklist = db.getRewards();
	      db.close();
	      
	      for (int r = 0; r < checklist.length; r++) {
            	
            	// Rows with a null title are still added below, but as an empty RewardSearch with
            	// no fields set.
            	if(checklist[r][0] != null) {

		            sr1.setSort(Integer.parseInt(checklist[r][3]));
		            sr1.setLink(checklist[r][2]);
		            sr1.setTitle(checklist[r][0]);
		            
		            DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(Reward.this, getString(R.string.dataPath));
    				dbC.openDataBase();
    				// 0 means no reward has been recorded for this sort value.
    				rewardID = dbC.getRewardID(Integer.parseInt(checklist[r][3]));
    				dbC.close();

		            if(rewardID == 0) {
		            	sr1.setDes("");
		            	sr1.setImage(R.drawable.greenblank);
		            	sr1.setCompleted(0);
		            } else {
		            	sr1.setDes(checklist[r][1]);
		            	sr1.setImage(R.drawable.greentick);
		            	sr1.setCompleted(1);	
		            }
            	}
	            results.add(sr1);
        		// A fresh object is needed for each row because the list keeps references; reusing
        		// one would make every entry show the last row.
        		sr1 = new RewardSearch();
	      }	      
	      return results;	      
	}

	@Override
    public void onBackPressed(){
		// Back always opens insightApp and finishes this screen, instead of returning to the
		// previous screen.
		Intent intent = new Intent(Reward.this,insightApp.class);
		startActivity(intent);
		finish();
    }
}
