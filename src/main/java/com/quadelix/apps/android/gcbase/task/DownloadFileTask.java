/*
 * Keeps the URL and file name given at construction, and each startTask call makes a new
 * background task that copies the reply body into the GC folder of external storage. The
 * background step yields only true or false; the main-thread step logs a failure, then calls the
 * activity either way, so the callback does not carry the outcome.
 */
package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a file off the main thread and saves it as
 * Environment.getExternalStorageDirectory()/GC/fileName, then calls
 * BaseActivity.onFileDownloaded on the main thread.
 */
public class DownloadFileTask {

	public static final String TAG = "DownloadFileTask";

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 30000;

	GetTask contentTask;
	String fileURL;
	String fileName;
	private BaseActivity context;

	public DownloadFileTask(BaseActivity ctx, String url, String name) {
		context = ctx;
		fileURL = url;
		fileName = name;
	}

	public void startTask () {
		doRequest();
	}

	private void doRequest () {
		contentTask = new GetTask();
		contentTask.execute();
	}

	private class GetTask extends AsyncTask<String, Integer, Boolean > {
		protected Boolean doInBackground(String... api) {
			// mkdirs gives no error when the folder exists or cannot be made; in the latter case
			// opening the file below throws and the download counts as failed.
			File folder = new File(Environment.getExternalStorageDirectory(), "GC");
			InputStream in = null;
			OutputStream out = null;
			try {
				folder.mkdirs();
				URLConnection conn = new URL(fileURL).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				in = conn.getInputStream();
				// The file is opened only after the connection has answered, so a failed
				// connection leaves any earlier copy untouched.
				out = new FileOutputStream(new File(folder, fileName));
				byte[] buffer = new byte[8192];
				int read;
				// read returns -1 at the end of the stream and only the bytes read are written: a
				// 20000-byte file goes out as 8192, 8192 and 3616.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				return true;
			} catch (Exception e) {
				Log.w(TAG, "Error downloading " + fileURL + ": " + e.toString());
				return false;
			} finally {
				closeQuietly(in);
				closeQuietly(out);
			}
		}

		protected void onPostExecute(Boolean result) {
			// This runs on the main thread. The activity is told in every case, since its callback
			// also hides the progress bar.
			if (!result) Log.w(TAG, "Download failed: " + fileURL);
			context.onFileDownloaded();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				Log.w(TAG, "Error closing stream: " + e.toString());
			}
		}
	}
}
