/*
 * Runs one HTTP request off the main thread and hands the raw response to the calling activity.
 * The constructor stores the URL, request ID and parameter pairs. startTask builds an AsyncTask
 * whose background step calls ServiceRequest.httpRequest. Its onPostExecute then runs on the UI
 * thread and passes the buffer to the BaseActivity callback that matches the request ID.
 */
package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;

public class SiteListTask {

	public static final String TAG = "SiteListTask";

	GeTask contentTask;
	String baseURL;
	String baseTag;
	String requestID;
	private BaseActivity context;
	
	StringPairSet[] stringPairSet;
	
	public SiteListTask(BaseActivity ctx, String url, String request, StringPairSet[] ss) {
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
		contentTask = new GeTask();
		// A new task is built on every call because an AsyncTask instance may be executed only
		// once, so calling startTask twice sends two requests.
		contentTask.execute();
	}

	private class GeTask extends AsyncTask<String, Integer, StringBuffer > {
		protected StringBuffer doInBackground(String... api) {
    		StringBuffer buff = null;
    		try {
            	// A timeout is swallowed without logging and other exceptions are only logged. In
            	// both cases buff stays null, and null is still delivered to the callback.
            	buff = ServiceRequest.httpRequest(baseURL, requestID, stringPairSet);
    		} catch (SocketTimeoutException ste) {
    		} catch (Exception e) {
    			Log.w(TAG, "Error getting content: " + e.toString());
    		}
    		return buff;
    	}

    	protected void onPostExecute(StringBuffer buff) { 
    		if (buff != null) Log.d(TAG, "ServiceRequest: onPostExecute buff = " + buff);
        	// The request ID alone picks the callback. An ID not in this chain gets no callback
        	// and the response is dropped, and a null requestID throws NullPointerException here
        	// on the UI thread.
        	if (requestID.equals("config_request")) {
    			context.onConfigResultReceived(buff);
        	}
        	else if (requestID.equals("login_request")) {
    			context.onLoginResultReceived(buff);
        	}
        	else if (requestID.equals("site_list_request")) {
    			context.onSiteListResultReceived(buff);
        	}
        	else if (requestID.equals("site_list_pole_request")) {
    			context.onPolesSiteListResultReceived(buff);
        	}
        	else if (requestID.equals("sm_visit_list_request")) {
    			context.onSMVisitsSiteListResultReceived(buff);
        	}
        	else if (requestID.equals("sm_extra_works_list_request")) {
    			context.onSMExtraWorksListResultReceived(buff);
        	}
        	else if (requestID.equals("smartwater_visit_list_request")) {
    			context.onSmartWaterVisitsSiteListResultReceived(buff);
        	}
    	}
	}
}
