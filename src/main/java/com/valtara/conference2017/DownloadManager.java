package com.valtara.conference2017;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

// Downloads a file into the app's data folder, waiting until it is written.
public class DownloadManager {

	private static final String PATH = "data/data/com.valtara.conference2017/";

	public void DownloadFromUrl(String DownloadUrl, String fileName) {
		File dir = new File(PATH);
		// written beside the file, then put in its place, so that a reader never opens half a file
		File part = new File(dir, fileName + ".part");
		HttpURLConnection ucon = null;
		InputStream is = null;
		OutputStream fos = null;
		try {
			ucon = (HttpURLConnection) new URL(DownloadUrl).openConnection();
			// Any answer other than 200 writes nothing and leaves an earlier copy of the file
			// untouched.
			if (ucon.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.d("DownloadManager", "download of " + DownloadUrl + " answered " + ucon.getResponseCode());
				return;
			}
			// The folder is created only once the server has answered 200.
			dir.mkdirs();
			is = ucon.getInputStream();
			fos = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			// Closed and nulled before the rename, so the finally block does not delete the
			// finished file.
			fos.close();
			fos = null;
			part.renameTo(new File(dir, fileName));
		} catch (IOException e) {
			Log.d("DownloadManager", "Error: " + e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
					part.delete(); // half a file is no use
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				Log.d("DownloadManager", "Error: " + e);
			}
			if (ucon != null) {
				ucon.disconnect();
			}
		}
	}

	/** Waits on the UI thread until a screen's download has ended (null: none was started); says so when the file is still missing. */
	public static boolean waitFor(Context context, AsyncTask<?, ?, ?> download, File file) {
		try {
			if (download != null) {
				// A failed or cancelled download is only logged. Whether the file exists decides
				// the result.
				download.get();
			}
		} catch (Exception e) {
			Log.d("DownloadManager", "Error: " + e);
		}
		if (!file.exists()) {
			Toast.makeText(context, "The document could not be downloaded.", Toast.LENGTH_SHORT).show();
		}
		// Also true when an earlier download left the file in place.
		return file.exists();
	}

}
