/*
 * Sends one call-out action to a web service on a background AsyncTask and applies the reply to a
 * CallOutReport. The worker calls ServiceRequest.httpRequest; onPostExecute, on the main thread,
 * unescapes and parses the XML result, sets the report's action and reported flag, then saves the
 * report through the activity and hands it back. A static counter, shared by all instances, tracks
 * failures since the last success; this class never re-sends by itself.
 */
package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.CallOutAction;
import com.quadelix.apps.android.gcbase.object.CallOutActionResult;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.CallOutActionParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;

public class CallOutActionTask {
	public static final String TAG = "CallOutActionTask";

	GetTask contentTask;
	private BaseActivity context;
	String baseURL        = ""; 
	String requestID      = ""; 
	String baseTag;
	StringPairSet[] stringPairSet;
	CallOutReport cor;
	/**
	 * Static, so failures counted by one task carry over to the next; reset to 0 on a success or
	 * once the limit is passed.
	 */
	static int _retry = 0;

	
	public CallOutActionTask(BaseActivity context, String baseURL, String requestID, StringPairSet[] stringPairSet, CallOutReport cor) {
		this.context   = context;
		this.baseURL   = baseURL;   
		this.requestID = requestID; 
		this.stringPairSet = stringPairSet;
		this.cor       = cor;
				
	}

	public void startTask () {
		doRequest();
	}
	
	private void doRequest(){
		         
		contentTask = new GetTask();
		contentTask.execute();
	}	

	
	private class GetTask extends AsyncTask<String, Integer, StringBuffer>{
	
		@Override
		protected StringBuffer doInBackground(String... params) {
			StringBuffer buff = null;
			try {		
				buff = ServiceRequest.httpRequest(baseURL, requestID, stringPairSet);
			} catch (SocketTimeoutException e){
				//ignore, buff will be null and checked in onPostExecute
			} catch (Exception ex) {
				// For any other exception the null buffer also reaches onPostExecute and is
				// counted as a failed attempt.
				Log.w(TAG, "Error getting content: "+ex.toString());
			} 
			return buff;	
		}
		
		
		@Override
		protected void onPostExecute(StringBuffer buff) {
			if (buff != null)
				Log.d(TAG, "ServiceRequest: onPostExecute buff = "+buff);
			if (buff==null){ //request failed or timed out
				_retry++;
				// On the eleventh failure without a success the counter is cleared and the report
				// is marked reported with no action selected.
				if (_retry>10){
					_retry=0;
					try{
						cor.set_callOutAction(CallOutAction.not_selected);
						cor.set_actionReported(true);
					} catch(Exception ex){
						ex.printStackTrace();
					}
					Log.e(TAG, "Error uploading CallOutAction: "+cor.get_callOutID());
				}
				
			} else { //response received
				// The response carries escaped XML, so &lt; and &gt; are turned back into brackets
				// before parsing.
				String waitData = buff.toString(); 
				waitData = waitData.replaceAll("&lt;", "<");
				waitData = waitData.replaceAll("&gt;", ">");
		
				Log.d(TAG, "onPostExecute parse XML data: "+waitData);
				
				CallOutActionResult coar = null;
				// An empty reply changes neither the report nor the counter.
				if (!waitData.equals("")){
					try{
						coar = new CallOutActionParser().parseContent(waitData, "call_out_action_result");
					} catch(Exception ex){
						ex.printStackTrace();
						cor.set_callOutAction(CallOutAction.not_selected);
					}
					
					// Reset before checking the result, so any reply that is not a 200 with a
					// known action leaves the report not_selected and unreported.
					cor.set_callOutAction(CallOutAction.not_selected);
					cor.set_actionReported(false);
					if (coar!=null && coar.get_result()==200){ // action successfully reported
						// Action code 0 maps to accepted and 1 to rejected; any other code under a
						// 200 keeps not_selected and unreported yet still clears the counter.
						switch (coar.get_callOutAction()) {
						  case 0: // accepted
							  cor.set_callOutAction(CallOutAction.accepted);
							  cor.set_actionReported(true);
							  break;
						  case 1: // rejected
							  cor.set_callOutAction(CallOutAction.rejected);
							  cor.set_actionReported(true);
							  break;
						}
						_retry=0;
						
						
					} else{
						_retry++;
						if (_retry>10){
							_retry=0;
							try{
								cor.set_callOutAction(CallOutAction.not_selected);
								cor.set_actionReported(true);
							} catch(Exception ex){
								ex.printStackTrace();
							}
							Log.e(TAG, "Error uploading CallOutAction: "+cor.get_callOutID());
						}
					}
				}
				
				
			}
			
			context.updateCallOutReportInDB(cor);
			context.onCallOutActionResultReceived(cor);
		}

		
	}	
	

}
