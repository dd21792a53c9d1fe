/*
 * Sends a question about one page to the event's question API. onCreate fills the name from the
 * "userName" preference, and it takes pageID and the heading text from the extras. The send button
 * checks that a question was typed, then starts sendQuestionAsync. That task builds a GET request
 * from the form fields and preferences, reads the reply and sets submitted. onPostExecute then
 * shows the outcome and closes the screen on success.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class speakerquestion extends Activity {
	
	
	SharedPreferences settings;
	EditText mEditText_comp = null;
	EditText mEditText_question = null;
	EditText mEditText_name = null;
	EditText mEditText_to = null;
	
	
	TextView NameLabel = null;
	TextView MessageLabel = null;
	TextView EmailLabel = null;
	
	Bundle extras;
	String pageID = null;
	
	/**
	 * Set only in the background task once a reply is read, and read in onPostExecute to choose
	 * the message.
	 */
	Boolean submitted = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakerquestion);
		
		settings = getSharedPreferences("releaseInfo", 0);
		
		mEditText_comp = (EditText) findViewById(R.id.comp);
		
		mEditText_name = (EditText) findViewById(R.id.name);
		// "off" is the fallback when no name was stored by selectScreen.
		mEditText_name.setText(settings.getString("userName", "off"));
		
		mEditText_to = (EditText) findViewById(R.id.qTo);
		mEditText_to.setVisibility(View.GONE);
		
		mEditText_question = (EditText) findViewById(R.id.message);
		
		extras = getIntent().getExtras();
    	pageID = extras.getString("pageID");
    	
    	TextView EmailLabel = (TextView) findViewById(R.id.SubHeader);
    	EmailLabel.setText(extras.getString("info"));
    	

	
	final ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
    backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    
    
    final ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
	
	logoButton.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    	Intent intent = new Intent(speakerquestion.this, insightApp.class);
			startActivity(intent);
			finish();		
	    	}				 
		});
	final ImageButton sendButton = (ImageButton) findViewById(R.id.sendbutton);
    
    sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Only the question must be non-empty, and the other fields may be blank.
            	if(mEditText_question.length()>0){sendQuestion();}else{Toast.makeText(speakerquestion.this, "Please enter a question and the person you ask it to.", Toast.LENGTH_SHORT).show();}
            
            }
        });
	}
	
	 private void sendQuestion() {
         
	        String url = getString(R.string.questionURL);
	        // execute runs doInBackground off the UI thread and then onPostExecute on it, so the
	        // toast and finish happen on the UI thread.
	        new sendQuestionAsync().execute(url);
	 }
	 
	 class sendQuestionAsync extends AsyncTask<String, String, String> {
	     @Override
	     protected void onPreExecute() {
	    	super.onPreExecute();
	     }
	     @Override
	     protected String doInBackground(String... aurl) {
	    	 // Making HTTP request 
	    	 DefaultHttpClient httpclient = new DefaultHttpClient();
	    	 // The question, company and name are typed by the user, so Uri.encode escapes spaces
	    	 // and ampersands that would otherwise split the query. The user id falls back to 0
	    	 // when no "bcID" is stored.
	    	 HttpGet httpget = new HttpGet(getString(R.string.cmsurl) + "/device/api/question-api?eventApiKey=" + getString(R.string.EventAPIKey) + "&pageID=" + pageID +"&questionText="  + Uri.encode(mEditText_question.getText().toString()) + "&userCompany=" + Uri.encode(mEditText_comp.getText().toString())+ "&userName=" + Uri.encode(mEditText_name.getText().toString())+ "&userEmail=" + settings.getString("userEmail", "off") +"&userIP=0&userID=" + settings.getInt("bcID", 0));
			 try {
				 	HttpResponse response = httpclient.execute(httpget);
	    	 		BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
	    	 		StringBuffer sb = new StringBuffer("");
	    	 		String line = "";
	    	 		String NL = System.getProperty("line.separator");
	    	 		// Reads the reply line by line into one string, which is only logged.
	    	 		while ((line = in.readLine()) != null) {
	    	 			sb.append(line + NL);
	    	 		}
	    	 		in.close();
				 	String result = sb.toString();
				 	
				 	Log.v("My Response :: ",result);
				 	// Any reply that could be read counts as success, whatever its status code.
				 	submitted = true;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

	    	 return null;
	     }
	     protected void onPostExecute(String result) {
	    
	    	 if(submitted){
		    	 Toast.makeText(speakerquestion.this, "Your question has been submitted.", Toast.LENGTH_SHORT).show();
		         finish();
	    	 }else{
	    		 Toast.makeText(speakerquestion.this, "There was a problem submitting your question. Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
	    	 }
	     }
	}
}
