package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Measures the download speed: fetches the given URL off the main thread, times it from the
 * request to the last byte and hands the speed in KB/Sec (bytes / 1024 per second) to
 * BaseActivity.onDownloadSpeedResultReceived on the main thread. A failed or empty download
 * reports 0 KB/Sec.
 */
public class DownloadSpeedTask {

	public static final String TAG = "DownloadSpeedTask";

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 30000;

	GetTask contentTask;
	String downloadURL;
	private BaseActivity context;

	public DownloadSpeedTask(BaseActivity ctx, String url) {
		context = ctx;
		downloadURL = url;
	}

	public void startTask () {
		doRequest();
	}

	private void doRequest () {
		contentTask = new GetTask();
		contentTask.execute();
	}

	private class GetTask extends AsyncTask<String, Integer, Float > {
		protected Float doInBackground(String... api) {
			float speed = 0;
			InputStream in = null;
			try {
				long start = System.nanoTime();
				URLConnection conn = new URL(downloadURL).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				// Nothing is cached, so the bytes really cross the network.
				conn.setUseCaches(false);
				in = conn.getInputStream();
				byte[] buffer = new byte[8192];
				long total = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					total += read;
				}
				// At least one nanosecond, so a very fast download does not divide by zero.
				long elapsed = Math.max(System.nanoTime() - start, 1L);
				double seconds = elapsed / 1E9;
				speed = (float) ((total / 1024.0) / seconds);
				Log.d(TAG, total + " bytes in " + seconds + " s");
			} catch (Exception e) {
				Log.w(TAG, "Error measuring download speed: " + e.toString());
				speed = 0;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						Log.w(TAG, "Error closing stream: " + e.toString());
					}
				}
			}
			return speed;
		}

		protected void onPostExecute(Float speed) {
			// This runs on the main thread.
			context.onDownloadSpeedResultReceived(speed);
		}
	}
}
