/*
 * Uploads queued extra-works action reports one at a time on a background thread and deletes each
 * acknowledged report from two local tables. Each report carries an accepted flag, an ETA and a
 * reason. Every constructor sets exactly one owner, context or service, and the other is null. Row
 * deletion goes through whichever owner is set, but error and completion callbacks reach only an
 * activity. onPostExecute clears items, so calling uploadToServer again on the same object sends
 * nothing.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAction;
import com.quadelix.apps.android.gcbase.object.ExtraWorksActionResult;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.SMExtraWorksActionParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class ExtraWorksActionReport {

	protected static final String TABLE_EXTRA_WORKS = "SM_ExtraWorks_visits";

	public static String TAG = "ExtraWorksActionReport";
	
    private static final String KEY_ID = "ID";

	protected static final String TABLE_EXTRA_WORKS_ACTION = "ExtraWorks_action";

	/**
	 * Null when built without items or with a null argument. The upload loop then skips everything
	 * and still reports success.
	 */
	private ArrayList<ExtraWorkAction> items;
	private BaseActivity context;
	private BaseService service;
	
	public static final String KEY_WORK_ORDER_NUMBER = "workOrderNumber";

	String token;
	
	public ExtraWorksActionReport(BaseActivity ctx, String t) {
		Log.d(TAG, "ExtraWorksActionReport 1");
		context = ctx;	
		service = null;
		token = t;
		items = null;
	}

	public ExtraWorksActionReport(BaseService svc, String t) {
		Log.d(TAG, "ExtraWorksActionReport 2");
		context = null;	
		service = svc;
		token = t;
		items = null;
	}

	/**
	 * A single item is wrapped in a one-element list. A null item leaves items null.
	 */
	public ExtraWorksActionReport(BaseActivity ctx, String t, ExtraWorkAction item) {
		Log.d(TAG, "ExtraWorksActionReport 3");
		context = ctx;	
		service = null;
		token = t;

		if (item != null) {
			items = new ArrayList<ExtraWorkAction>();
			items.add(item);
		}
	}

	public ExtraWorksActionReport(BaseService svc, String t, ExtraWorkAction item) {
		Log.d(TAG, "ExtraWorksActionReport 4");
		context = null;	
		service = svc;
		token = t;

		if (item != null) {
			items = new ArrayList<ExtraWorkAction>();
			items.add(item);
		}
	}

	/**
	 * The caller's list is held directly, not copied, so changes the caller makes before the
	 * background loop runs are seen by it.
	 */
	public ExtraWorksActionReport(BaseActivity ctx, String t, ArrayList<ExtraWorkAction> aWItems) {
		Log.d(TAG, "ExtraWorksActionReport 5");
		context = ctx;	
		service = null;
		token = t;

		if (aWItems != null) {
			items = aWItems;
		}
	}

	public ExtraWorksActionReport(BaseService svc, String t, ArrayList<ExtraWorkAction> aWItems) {
		Log.d(TAG, "ExtraWorksActionReport 6");
		context = null;	
		service = svc;
		token = t;

		if (aWItems != null) {
			items = aWItems;
		}
	}

	public void uploadToServer () {
		Log.d(TAG, "uploadToServer");
		UploadAllTask task = new UploadAllTask();
		task.execute();
	}
	
	private class UploadAllTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Starts false and becomes true once the loop finishes without an exception. Per-item
		 * failures are caught inside uploadItem, so they do not make it false.
		 */
		Boolean result = false;
		
		protected Boolean doInBackground(String... api) {
        	try {
        		if (items != null && items.size() > 0) {
        			// Counts only non-null items, starting at 1, and feeds the progress
        			// percentage.
        			int index = 1;
        			for (ExtraWorkAction item : items) {
        				if (item != null) {
        	        		Log.d(TAG, "uploadItem " + item._wipn);
        					uploadItem(index, item);
        					index++;
        				}
            		}
        		}
        		this.result = true;
        	} catch (Exception e) {
    			Log.w(TAG, "Error getting content: " + e.toString());
        	}
    		return this.result;
    	} 

    	private void uploadItem(int index, ExtraWorkAction item) {

    		Log.d(TAG, "uploadItem");

    		// Six name/value pairs are sent: token, WIP number, work ID, the accepted flag as
    		// "true" or "false", ETA and reason.
    		StringPairSet[] stringPairSet = new StringPairSet[6];
        	for (int i = 0; i < stringPairSet.length; i++) {
        		stringPairSet[i] = new StringPairSet();
        	}
            
        	stringPairSet[0].setString1("token");
            stringPairSet[0].setString2(token);
            stringPairSet[1].setString1(BaseConstants.API_WIP_NUMBER);
            stringPairSet[1].setString2(item._wipn);
            stringPairSet[2].setString1(BaseConstants.API_WORK_ID);
            stringPairSet[2].setString2(item._workID);
            stringPairSet[3].setString1(BaseConstants.API_REPORT_ACCEPTED);
            stringPairSet[3].setString2(Boolean.toString(item._action));
            stringPairSet[4].setString1(BaseConstants.API_REPORT_ETA);
            stringPairSet[4].setString2(item._ETA);
            stringPairSet[5].setString1(BaseConstants.API_REPORT_REASON);
            stringPairSet[5].setString2(item._reason);

        	String baseURL = BaseConstants.CONTENT_EXTRA_WORKS_MAINTENANCE_SERVICE_BASE_URL;
        	String requestID = "sm_extra_works_accept_request";

        	StringBuffer buff = null;
    		try {
            	buff = ServiceRequest.httpRequest(baseURL, requestID, stringPairSet);
    		} catch (SocketTimeoutException ste) {
    			Log.e(TAG, "SocketTimeoutException: " + ste.toString());
    		} catch (Exception e) {
    			Log.e(TAG, "Exception: " + e.toString());
    		}
    		
    		ExtraWorksActionResult result = null;
    		String buffStr = "";
    		if (buff != null) {
    			buffStr = buff.toString();
    			// The response carries escaped angle brackets, and unescaping them gives the
    			// parser markup it can read. These patterns hold no regex metacharacters, so
    			// replaceAll acts as a plain replace.
    			buffStr = buffStr.replaceAll("&lt;", "<");
    			buffStr = buffStr.replaceAll("&gt;", ">");
        		Log.d(TAG, "parseBuff: " + buffStr);
    		} 

    		if (!buffStr.equals("")) {
    			// Parse results and remove item from database
    			try {
    	        	result = new SMExtraWorksActionParser().parseContent(buffStr, "sm_extra_works_list_result");
    			} catch (Exception e) {
    				e.printStackTrace();
    			}

        		// Local rows are deleted only when the code is 200 and the returned work ID
        		// matches this item. In every other case the report stays in the database.
        		if (result != null && result.get_result() == 200) {
        			if (result._workID.equals(item._workID)) {
        				// Remove from the database
        		        try {
        		        	Log.d(TAG, "Result received removing ExtraWorkAction Report from Database: " + item._workID);
        		    		if (context != null) {
        		    			Log.d(TAG, "deleteRowFromTable");
        		    			// Both rows are keyed by the same work ID: the action row by ID
        		    			// and the visit row by work order number.
        		    			context.deleteRowFromTable(TABLE_EXTRA_WORKS_ACTION, KEY_ID, item._workID);
        		    			context.deleteRowFromTable(TABLE_EXTRA_WORKS, KEY_WORK_ORDER_NUMBER, item._workID);
		    				} else {
		    					service.deleteRowFromTable(TABLE_EXTRA_WORKS_ACTION, KEY_ID, item._workID);
		    					service.deleteRowFromTable(TABLE_EXTRA_WORKS, KEY_WORK_ORDER_NUMBER, item._workID);
		    				}

		    				// For example, the 2nd of 4 items gives (2 / 4) * 100 = 50. A null
		    				// entry in the list makes the size larger than the count of uploaded
		    				// items.
		    				publishProgress((int) (((float)index / (float)items.size()) * 100f));
    					} catch (Exception e) {
        		        	Log.e(TAG, "Error parsing result: " + e.getMessage());
        				}
        			}
        		} else {
   		        	Log.e(TAG, "Error uploading ExtraWorkAction report: " + item._workID);
        		}
    		} else if (context != null) {
    			Log.e(TAG, "No response from server");
        		// Handle error...
    			context.onSMExtraWorkActionErrorReceived("ExtraWorkAction report: " + context.getString(R.string.server_error));
    		}
    	}

    	protected void onProgressUpdate(Integer... progress) {
        	if (context != null) {
        	}
    	}

    	protected void onPostExecute(Boolean result) { 

    		// Items is dropped before the completion callback, so the same object cannot re-send
    		// reports.
    		items = null;
    		System.gc();
    		
        	if (context != null) {
        		// True here means only that the loop ran to its end, even if some items failed to
        		// upload.
        		context.onUploadAllExtraWorkActionReportsCompleted(result);
        	}
    	}
	}

}
