package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;

/**
 * Sends the login request (login_request) off the main thread and hands the response, or null
 * when there is none, to BaseActivity.onLoginResultReceived on the main thread.
 */
public class LoginTask {

	public static final String TAG = "LoginTask";

	GetTask contentTask;
	String baseURL;
	String requestID;
	private BaseActivity context;

	StringPairSet[] stringPairSet;

	public LoginTask(BaseActivity ctx, String url, String request, StringPairSet[] ss) {
		context = ctx;
		baseURL = url;
		requestID = request;
		stringPairSet = ss;
	}

	public void startTask () {
		doRequest();
	}

	private void doRequest () {
		// Do a get
		contentTask = new GetTask();
		contentTask.execute();
	}

	private class GetTask extends AsyncTask<String, Integer, StringBuffer > {
		protected StringBuffer doInBackground(String... api) {
			StringBuffer buff = null;
			try {
				// Any exception leaves buff null. A timeout is logged as such, other failures as
				// warnings.
				buff = ServiceRequest.httpRequest(baseURL, requestID, stringPairSet);
			} catch (SocketTimeoutException ste) {
				Log.w(TAG, "Timeout getting content: " + ste.toString());
			} catch (Exception e) {
				Log.w(TAG, "Error getting content: " + e.toString());
			}
			return buff;
		}

		protected void onPostExecute(StringBuffer buff) {
			if (buff != null) Log.d(TAG, "onPostExecute buff = " + buff);
			// This runs on the main thread. The callback gets buff even when it is null, which
			// the activity treats as "no response".
			context.onLoginResultReceived(buff);
		}
	}
}
