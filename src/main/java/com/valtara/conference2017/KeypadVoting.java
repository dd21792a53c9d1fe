/*
 * Shows one poll page: the title comes from the local database for the pageID passed in the
 * intent, and four buttons offer answers A to D. A tap stores its letter in result and, if the
 * datestamp saved in the releaseInfo preferences is more than a minute old, sendVote starts a
 * background task. That task posts category, pageID and appID as a form to the voteURL resource,
 * saves a new datestamp and returns "success" only on HTTP 200. onPostExecute then shows a success
 * or failure toast on the UI thread.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class KeypadVoting extends Activity {
	SimpleDateFormat s;
	/**
	 * Letter of the last tapped button; the background task reads it when building the post, so
	 * each handler sets it before calling sendVote.
	 */
	public String result;
	public String pageID;
	private ImageButton A, B, C, D;
	/**
	 * Holds the datestamp that gates voting; the click handlers read it and the background task
	 * writes it.
	 */
	SharedPreferences settings;
	public TextView title = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypadvoting);
		// The launching intent must carry a pageID extra holding a decimal integer, because it is
		// parsed with Integer.parseInt for the title lookup.
		pageID = getIntent().getExtras().getString("pageID");

		s = new SimpleDateFormat("ddMMyyyyhhmmss");

		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

		// The database is opened only long enough to read the page title and is closed straight
		// after.
		DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
		db.openDataBase();
		title = (TextView)findViewById(R.id.title);

		title.setText(db.getPageTitle(Integer.parseInt(pageID)));

		db.close();
		A = (ImageButton)this.findViewById(R.id.AButton);
		A.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				// With no stored stamp the default 0 makes the elapsed value the whole current
				// time, so a first vote passes; a stamp 30000 ms old leaves 30000, not above
				// 60000, so the toast appears instead.
				result = "A";
				// only one vote per minute is accepted
				if((System.currentTimeMillis() - settings.getLong("datestamp", 0)) > 60000){
				sendVote();
				}
				else{
					Toast.makeText(KeypadVoting.this, "Your vote has already been submitted.", Toast.LENGTH_SHORT).show();
				}

			}
		});
		B = (ImageButton)this.findViewById(R.id.BButton);
		// B, C and D follow the same flow as A, differing only in the letter stored.
		B.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				result = "B";
				if((System.currentTimeMillis() - settings.getLong("datestamp", 0)) > 60000){
				sendVote();
				}
				else{
					Toast.makeText(KeypadVoting.this, "Your vote has already been submitted.", Toast.LENGTH_SHORT).show();
				}

			}
		});
		C = (ImageButton)this.findViewById(R.id.CButton);
		C.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				result = "C";
				if((System.currentTimeMillis() - settings.getLong("datestamp", 0)) > 60000){
				sendVote();
				}
				else{
					Toast.makeText(KeypadVoting.this, "Your vote has already been submitted.", Toast.LENGTH_SHORT).show();
				}

			}


		});
		D = (ImageButton)this.findViewById(R.id.DButton);
		D.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				result = "D";
				if((System.currentTimeMillis() - settings.getLong("datestamp", 0)) > 60000){
				sendVote();
				}
				else{
					Toast.makeText(KeypadVoting.this, "Your vote has already been submitted.", Toast.LENGTH_SHORT).show();
				}
			}

		});
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each vote builds a new task because an AsyncTask instance can be executed only once.
	 */
	private void sendVote() {
		String url = getString(R.string.voteURL);
		new sendVoteAsync().execute(url);
	}

	class sendVoteAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {
			HttpClient hc = new DefaultHttpClient();
			HttpPost postMethod = new HttpPost(aurl[0]);
			// Capacity 3 matches the three form fields added below.
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
					3); 
			nameValuePairs.add(new BasicNameValuePair("category", result));
			nameValuePairs.add(new BasicNameValuePair("pageID", pageID));
			nameValuePairs.add(new BasicNameValuePair("appID", "31"));
			// The stamp is saved before the request goes out, so a failed or rejected post still
			// starts the one-minute wait.
			SharedPreferences.Editor prefEditor = settings.edit();
		     prefEditor.putLong( "datestamp", System.currentTimeMillis());
		     prefEditor.commit();
			try {
				// The pairs become a form body such as category=A&pageID=12&appID=31.
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				if (hc.execute(postMethod).getStatusLine().getStatusCode() != 200) return null; // the server did not take it
				return "success";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Reached after either caught exception; null tells onPostExecute to show the failure
			// toast.
			return null;
		}

		/**
		 * The parameter shadows the result field: it is the task's return value, "success" or
		 * null, not the chosen letter.
		 */
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(KeypadVoting.this, "There was a problem submitting your vote. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(KeypadVoting.this, "Your vote has been successfully submitted.", Toast.LENGTH_SHORT).show();
			
		}

		

	}
}
