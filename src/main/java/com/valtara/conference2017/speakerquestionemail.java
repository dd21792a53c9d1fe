/*
 * Collects a question from the user, posts it as a URL-encoded form to an address read from string
 * resources, and reports the outcome. onCreate fills the name field from the "releaseInfo"
 * preferences, hides the company and recipient fields, and reads pageID, the subheader text and
 * the recipient from the launching intent's extras. The send button starts the background task
 * only when the question field is non-empty. The task sets the shared submitted flag if the POST
 * returns without throwing, and onPostExecute reads that flag on the UI thread to choose the
 * message.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class speakerquestionemail extends Activity {
	EditText mEditText_comp = null;	
	EditText mEditText_question = null;
	EditText mEditText_name = null;
	EditText mEditText_to = null;
	TextView NameLabel = null;
	TextView MessageLabel = null;
	TextView EmailLabel = null;
	String pageID = null;
	/**
	 * Written by doInBackground on the worker thread and read by onPostExecute; the shown code
	 * only ever sets it to true.
	 */
	Boolean submitted =false;
	
	SharedPreferences settings;
	
	Bundle extras;

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.speakerquestion);

		settings = getSharedPreferences("releaseInfo", 0);

		
		final ImageButton backButton;
		final ImageButton sendButton;		
		final ImageButton logoButton;
		

		mEditText_comp = (EditText) findViewById(R.id.comp);
		mEditText_comp.setVisibility(View.GONE);
		mEditText_name = (EditText) findViewById(R.id.name);
		// Falls back to the literal "off" when no userName has been stored.
		mEditText_name.setText(settings.getString("userName", "off"));
		mEditText_to = (EditText) findViewById(R.id.qTo);
		mEditText_to.setVisibility(View.GONE);
		
		mEditText_question = (EditText) findViewById(R.id.message);

		extras = getIntent().getExtras();
		// Requires the launching intent to carry extras, since getExtras returns null otherwise;
		// qTo is read from the same bundle later when the POST is built.
		pageID=extras.getString("pageID");
		TextView EmailLabel = (TextView)findViewById(R.id.SubHeader);
		EmailLabel.setText(extras.getString("info"));
			
		backButton=(ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				finish();
			}
		});

		logoButton=(ImageButton) findViewById(R.id.logo);
		logoButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				   // Opens insightApp and finishes this screen so it is not left on the back
				   // stack.
				   Intent intent = new Intent(speakerquestionemail.this, insightApp.class);
				   startActivity(intent);
				   finish();
			}
		});

		
		
		sendButton=(ImageButton) findViewById(R.id.sendbutton);
		sendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				//check to make sure they have at least written something
				if(mEditText_question.length()>0){
					sendQuestion();
				}else{
					Toast.makeText( speakerquestionemail.this, 
							"Please enter a question and the person you ask it to.", 
							Toast.LENGTH_SHORT ).show();
				}
				
			}
		});
		
	}
	
	private void sendQuestion() {

    	//send data using httppost
    	String url = getString(R.string.questionURL);
    	// The URL is the task's single argument and arrives as aurl[0].
    	new sendQuestionAsync().execute(url);

	}
	class sendQuestionAsync extends AsyncTask<String, String, String> {
	 @Override
	 protected void onPreExecute() {
		super.onPreExecute();
	 }
	 @Override
	  protected String doInBackground(String... aurl) {
		  //Now we do the actual request/POST
	    HttpClient hc 				= new DefaultHttpClient();
	    HttpPost postMethod 		= new HttpPost(aurl[0]);
	    List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(5);
	    
	    nameValuePairs.add(new BasicNameValuePair("name",mEditText_name.getText().toString()));
	    nameValuePairs.add(new BasicNameValuePair("company","na"));
	    nameValuePairs.add( new BasicNameValuePair("question",mEditText_question.getText().toString() ));
	    // The recipient comes from the intent extras, not from the hidden mEditText_to field.
	    nameValuePairs.add( new BasicNameValuePair("questionTo",extras.getString("qTo") ));
	    nameValuePairs.add( new BasicNameValuePair("pageID",pageID ));
	    
	    try {
	    	//make a Post entity
	    	postMethod.setEntity( new UrlEncodedFormEntity(nameValuePairs) );
	    	// Any response counts as success here because its status code is not inspected; only
	    	// an exception leaves submitted false.
	    	hc.execute(postMethod);
	    	submitted=true;

	    }
	    catch (UnsupportedEncodingException e) {
	      // log exception
	      e.printStackTrace();
	    } catch (IOException e) {
	      // log exception
	      e.printStackTrace();
	    }
	    // The result is unused, since onPostExecute relies on submitted instead.
	    return null;
	  }
		  /* 
		   *  "onPostExecute(Result)" Updating the UI must be done on the
		   *  main thread via this method.
		   */
		  @Override
		  protected void onPostExecute(String result) {
			  
			if(submitted){
				  Toast.makeText( speakerquestionemail.this, 
							"Your question has been submitted.", 
							Toast.LENGTH_SHORT ).show();
			  // Closes only on success, so after a failure the typed question stays on screen for
			  // another try.
			  finish();
			}else{
				Toast.makeText( speakerquestionemail.this, 
						"There was a problem submitting your question. Please check your internet connection and try again.", 
						Toast.LENGTH_SHORT ).show();
				
			}
		  }
	}
	
}
