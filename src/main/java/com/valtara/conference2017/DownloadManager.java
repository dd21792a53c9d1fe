package com.valtara.conference2017;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.util.Log;

// Downloads a file into the app's data folder, waiting until it is written.
public class DownloadManager {

	private static final String PATH = "data/data/com.valtara.conference2017/";

	public void DownloadFromUrl(String DownloadUrl, String fileName) {
		try {
			HttpURLConnection ucon = (HttpURLConnection) new URL(DownloadUrl).openConnection();
			if (ucon.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.d("DownloadManager", "download of " + DownloadUrl + " answered " + ucon.getResponseCode());
				ucon.disconnect();
				return;
			}
			File dir = new File(PATH);
			dir.mkdirs();
			// written beside the file, then put in its place, so that a reader never opens half a file
			File part = new File(dir, fileName + ".part");
			InputStream is = ucon.getInputStream();
			OutputStream fos = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.close();
			is.close();
			part.renameTo(new File(dir, fileName));
		} catch (IOException e) {
			Log.d("DownloadManager", "Error: " + e);
		}
	}

}
