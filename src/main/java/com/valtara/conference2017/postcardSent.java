/*
 * Uploads a postcard in the background. The picture named by "selectedImage" is decoded,
 * re-encoded as PNG or JPEG by its extension, Base64-encoded and posted as a form with the text
 * extras to the postcardURL address. On HTTP 200 it opens ChatListing and finishes; a non-200
 * status or network error returns "failed", which onPostExecute reports with a toast before
 * finishing.
 */
package com.valtara.conference2017;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class postcardSent extends Activity
{
	private String 				name, job, company, bio, category;
	Bitmap bm;
	Integer amended;
	String imageName;
	
   	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcardsent);
		Bundle extras	= getIntent().getExtras();
		amended			= extras.getInt("amended");
		imageName 		= extras.getString("selectedImage");
		
		name 		= extras.getString("name");
  		job 		= extras.getString("job");
  		company	= extras.getString("company");
  		bio 		= extras.getString("bio");
  		category 	= extras.getString("type");
		
  		new BitmapCreate().execute();
	}
  	/**
  	 * The raw AsyncTask runs doInBackground off the UI thread and onPostExecute on it; the result
  	 * is either null or the string "failed".
  	 */
  	private class BitmapCreate extends AsyncTask 
  	{
  		@Override
  		protected Object doInBackground(Object... params)
		{ 
  			//CONVERT BITMAP TO BYTE ARRAY
  			String separated[]				= imageName.split("/");
			int mid 						= separated[separated.length-1].lastIndexOf(".");
			String ext						= separated[separated.length-1].substring(mid+1, separated[separated.length-1].length());
			
			// With amended 1, imageName is a full path decoded with inSampleSize 3 to lower
			// resolution and memory; otherwise it is relative to dataPath and decoded at full
			// size.
			if(amended == 1)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize 		= 3;
				bm 							= BitmapFactory.decodeFile(imageName, options);
			}
			else
			{
				bm 								= BitmapFactory.decodeFile(getString(R.string.dataPath) + imageName);
			}
		
			ByteArrayOutputStream baos 		= new ByteArrayOutputStream();
			
			if(ext.equalsIgnoreCase("png"))
			{
				bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			}
			else if(ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg"))
			{
				// Quality 100 is the highest JPEG setting; the PNG call ignores the value because
				// PNG is lossless.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			}
			else
			{
				// Any other extension skips the upload and goes to ChatListing without extras;
				// returning null means onPostExecute shows no toast.
				Intent intent = new Intent(postcardSent.this, ChatListing.class);
				startActivity(intent);
				finish();
				return null;
			}
			byte[] b 							= baos.toByteArray();
			
			//ENCODE USING BASE 64
			String encodedImage 				= Base64.encodeBytes(b);
	
			HttpClient hc 						= new DefaultHttpClient();
			HttpPost postMethod 				= new HttpPost(getString(R.string.postcardURL));	
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(7);
			
			nameValuePairs.add(new BasicNameValuePair("Name", 	name));
  			nameValuePairs.add(new BasicNameValuePair("JobTitle", job));
  			nameValuePairs.add(new BasicNameValuePair("Company", company));
  			nameValuePairs.add(new BasicNameValuePair("Bio", 	bio));
  			nameValuePairs.add(new BasicNameValuePair("type", 	category));
  			// The email field is a fixed value, not taken from the extras.
  			nameValuePairs.add(new BasicNameValuePair("Email", 	"postcards@mail.example"));
		
  			nameValuePairs.add(new BasicNameValuePair("photo", 	encodedImage));
				
			try 
			{
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Only the status code is checked; any code other than 200 counts as failure.
				if (hc.execute(postMethod).getStatusLine().getStatusCode() != 200) return "failed"; // the server did not take it
				
				Intent intent = new Intent(postcardSent.this, ChatListing.class);
				intent.putExtra("search", "0");
				intent.putExtra("searchResult", "");
				startActivity(intent);
				finish();
			} 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			} 
			catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				return "failed";
			} 
			catch (IOException e)
			{e.printStackTrace(); return "failed";}
			
			return null;
	 	}

		@Override
		protected void onPostExecute(Object result)
		{
			if (result != null)
			{
				Toast.makeText(postcardSent.this, "There was a problem sending your postcard. Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
