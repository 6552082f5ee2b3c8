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
			File folder = new File(Environment.getExternalStorageDirectory(), "GC");
			File target = new File(folder, fileName);
			// The download goes to a temporary file first, so a failed download leaves an earlier
			// copy of the file as it was.
			File part = new File(folder, fileName + ".part");
			InputStream in = null;
			OutputStream out = null;
			try {
				if (!folder.exists() && !folder.mkdirs()) {
					Log.w(TAG, "Cannot create folder " + folder.getAbsolutePath());
					return false;
				}
				URLConnection conn = new URL(fileURL).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				in = conn.getInputStream();
				out = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				int read;
				long total = 0;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					total += read;
				}
				out.close();
				out = null;
				if (target.exists() && !target.delete()) {
					Log.w(TAG, "Cannot replace " + target.getAbsolutePath());
					return false;
				}
				if (!part.renameTo(target)) {
					Log.w(TAG, "Cannot rename " + part.getAbsolutePath());
					return false;
				}
				Log.d(TAG, "Downloaded " + total + " bytes to " + target.getAbsolutePath());
				return true;
			} catch (Exception e) {
				Log.w(TAG, "Error downloading " + fileURL + ": " + e.toString());
				return false;
			} finally {
				closeQuietly(in);
				closeQuietly(out);
				if (part.exists() && !part.delete()) {
					Log.w(TAG, "Cannot delete " + part.getAbsolutePath());
				}
			}
		}

		protected void onPostExecute(Boolean result) {
			// This runs on the main thread. The activity is told in every case, since its callback
			// also hides the progress bar; after a failure it opens whatever copy of the file an
			// earlier download left, and the viewer reports a missing file.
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
