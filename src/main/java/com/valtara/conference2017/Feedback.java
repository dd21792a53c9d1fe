/*
 * Collects a session rating and free text and posts them, once per session as tracked in the local
 * database. pageID comes from the launching intent and keys both the upload's title field and the
 * reward record. The radio handler sets firstResult and first. The send button requires first,
 * checks getRewardID for this page, and starts sendFeedbackAsync only when the result is 0. The
 * task posts five form fields, records a reward after a 200 reply, and the screen then closes.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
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

public class Feedback extends Activity{
	
	public String pageID;
	public String firstResult = "0";
	/**
	 * Sent as secondAnswer and thirdAnswer; nothing in this class changes them from "99".
	 */
	public String secondResult = "99";
	public String thirdResult = "99";
	/**
	 * Set by the radio handler; the send button shows an error dialog instead of posting while
	 * this is false.
	 */
	public Boolean first = false;
	public Boolean second = false;
	public Boolean third = false;
	public String message = "none";
	public EditText feedbackField = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);	
		
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so the launching screen must
		// supply pageID. It must also parse as an int for the database calls below.
		pageID = extras.getString("pageID");
		feedbackField = (EditText)findViewById(R.id.questionFour);
			
		ImageButton backButton = (ImageButton)findViewById(R.id.backButton); 			
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {					
			   finish();
			}
    	});
		
		ImageButton sendButton = (ImageButton)findViewById(R.id.sendbutton); 
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Test if questions have been answered			
				if (first == true){
					//check if they have already submitted:
   				  DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(Feedback.this,getString(R.string.dataPath));
   				  dbC.openDataBase();			  
    			  // A result of 0 is treated as not yet submitted; any other value blocks a second
    			  // submission for this page.
    			  int submitFlag = dbC.getRewardID(Integer.parseInt(pageID));      
    			  dbC.close();
   				  
   				  if (submitFlag == 0){   							
   					  sendFeedback();
   				  }else{   						  		
   						  Toast.makeText(Feedback.this, "You have already submitted feedback for this session.", Toast.LENGTH_SHORT).show();   						   						  
   				  }	
				}else{					
					AlertDialog.Builder alert = new AlertDialog.Builder(Feedback.this); 
					alert.setTitle("Submission Error"); 
					alert.setIcon(R.drawable.icon);
					alert.setMessage("Please ensure you have answered all multiple choice questions.");
					alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {  
		    		  public void onClick(DialogInterface dialog, int whichButton) {}});
		    		 	
		    		alert.show();
				}								
			}
    	});       			
	}	
	
	private void sendFeedback(){
		String url = getString(R.string.feedbackURL);	
		new sendFeedbackAsync().execute(url);
	}

	
	/**
	 * Maps radioOne, radioTwo and radioThree to "1", "2" and "3". first becomes true for any of
	 * the three IDs even if the view is not checked, while firstResult changes only when it is
	 * checked.
	 */
	public void onRadioButtonOneClicked(View view) {
		// Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();
	   	  
	    // Check which radio button was clicked
	    int id = view.getId();
	    if (id == R.id.radioOne) {
	            if (checked){
	            	 firstResult = "1";
	            }
	            	first = true;
	    } else if (id == R.id.radioTwo) {
	            if (checked){
	            	firstResult = "2";
	            }           	
	            first = true;
	    } else if (id == R.id.radioThree) {
	            if (checked){
	            	firstResult = "3";
	            }          	
	            first = true;
	    }
	    }
		
	class sendFeedbackAsync extends AsyncTask<String, String, String> {   	
		
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        
	    }
	
		@Override 
	    protected String doInBackground(String... aurl) {
			
			HttpClient hc=new DefaultHttpClient(); 
			HttpPost postMethod=new HttpPost(aurl[0]);	
				
			List<BasicNameValuePair> nameValuePairs=new ArrayList<BasicNameValuePair>(5);						
			// Five form fields: three answers, pageID as the title, and the free text read from
			// the EditText on this worker thread.
			nameValuePairs.add(new BasicNameValuePair("firstAnswer",firstResult));				
			nameValuePairs.add(new BasicNameValuePair("secondAnswer",secondResult));
			nameValuePairs.add(new BasicNameValuePair("thirdAnswer",thirdResult));
			nameValuePairs.add(new BasicNameValuePair("title",pageID));
			nameValuePairs.add(new BasicNameValuePair("freeText",feedbackField.getText().toString()));
		
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
						
				// hitting the url through execute method and hc is DefaultHttpClient              
				if (hc.execute(postMethod).getStatusLine().getStatusCode() != 200) return null; // the server did not take it
				
				//insert Reward
				DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(Feedback.this,getString(R.string.dataPath));
  			  	// The reward is stored only after a 200 reply, so a failed post leaves the session
  			  	// open for another attempt.
  			  	dbC.openDataBase();			  		  
  			  	dbC.insertReward(Integer.parseInt(pageID));      
  			  	dbC.close();				
  			  	return "success";
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}   
			return null; 
		}
		
		// This method works on the main thread and publishes the result	
	    @Override
	    protected void onPostExecute(String result) {
	    	// null covers a non-200 status or an exception; the screen stays open for a retry,
	    	// while success finishes it.
	    	if (result == null) {
	    		Toast.makeText(Feedback.this, "There was a problem submitting your feedback. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	Toast.makeText(Feedback.this, "Your feedback has been successfully submitted.", Toast.LENGTH_SHORT).show();	
	    	finish();
	    }
	}
	

}
