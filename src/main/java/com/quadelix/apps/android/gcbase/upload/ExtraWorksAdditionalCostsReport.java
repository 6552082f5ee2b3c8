/*
 * Uploads queued extra-works additional-cost reports one at a time on a background thread and
 * deletes each acknowledged report from two local tables. Each report carries materials, waste and
 * other costs, each as text plus an amount. Every constructor sets exactly one owner, context or
 * service. Row deletion goes through whichever owner is set, while error, progress and completion
 * callbacks reach only an activity. onPostExecute clears items after the completion callback, so a
 * second uploadToServer on the same object sends nothing.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAdditionalCosts;
import com.quadelix.apps.android.gcbase.object.ExtraWorksActionResult;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.SMExtraWorksActionParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class ExtraWorksAdditionalCostsReport {

	protected static final String TABLE_EXTRA_WORKS = "SM_ExtraWorks_visits";
	
	public static String TAG = "ExtraWorksAdditionalCostsReport";
	
    private static final String KEY_ID = "ID";

	protected static final String TABLE_EXTRA_WORKS_ADDITIONAL_COSTS = "ExtraWorks_costs";

	/**
	 * Null when built without items or with a null argument. The loop then uploads nothing and the
	 * completion result is still true.
	 */
	private ArrayList<ExtraWorkAdditionalCosts> items;
	private BaseActivity context;
	private BaseService service;

	String token;
	
	public ExtraWorksAdditionalCostsReport(BaseActivity ctx, String t) {
		context = ctx;	
		service = null;
		token = t;
		items = null;
	}

	public ExtraWorksAdditionalCostsReport(BaseService svc, String t) {
		context = null;	
		service = svc;
		token = t;
		items = null;
	}

	/**
	 * A single item is wrapped in a one-element list. A null item leaves items null.
	 */
	public ExtraWorksAdditionalCostsReport(BaseActivity ctx, String t, ExtraWorkAdditionalCosts item) {
		context = ctx;	
		service = null;
		token = t;

		if (item != null) {
			items = new ArrayList<ExtraWorkAdditionalCosts>();
			items.add(item);
		}
	}

	public ExtraWorksAdditionalCostsReport(BaseService svc, String t, ExtraWorkAdditionalCosts item) {
		context = null;	
		service = svc;
		token = t;

		if (item != null) {
			items = new ArrayList<ExtraWorkAdditionalCosts>();
			items.add(item);
		}
	}

	/**
	 * The caller's list is held directly, not copied.
	 */
	public ExtraWorksAdditionalCostsReport(BaseActivity ctx, String t, ArrayList<ExtraWorkAdditionalCosts> aWItems) {
		context = ctx;	
		service = null;
		token = t;

		if (aWItems != null) {
			items = aWItems;
		}
	}

	public ExtraWorksAdditionalCostsReport(BaseService svc, String t, ArrayList<ExtraWorkAdditionalCosts> aWItems) {
		context = null;	
		service = svc;
		token = t;

		if (aWItems != null) {
			items = aWItems;
		}
	}

	public void uploadToServer () {
		UploadAllTask task = new UploadAllTask();
		task.execute();
	}
	
	private class UploadAllTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Becomes true once the loop finishes without an exception. Failures inside uploadItem are
		 * caught there and do not make it false.
		 */
		Boolean result = false;
		
		protected Boolean doInBackground(String... api) {
        	try {
        		if (items != null && items.size() > 0) {
        			// Counts only non-null items, starting at 1, for the progress percentage.
        			int index = 1;
        			for (ExtraWorkAdditionalCosts item : items) {
        				if (item != null) {
        	        		Log.d(TAG, "uploadItem " + item._id);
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

    	private void uploadItem(int index, ExtraWorkAdditionalCosts item) {

    		// Eight name/value pairs are sent: the token, the report ID, then three text and cost
    		// pairs. Each cost is turned into a string with String.valueOf.
    		StringPairSet[] stringPairSet = new StringPairSet[8];
        	for (int i = 0; i < stringPairSet.length; i++) {
        		stringPairSet[i] = new StringPairSet();
        	}
            
        	stringPairSet[0].setString1("token");
            stringPairSet[0].setString2(token);
            stringPairSet[1].setString1("id");
            stringPairSet[1].setString2(item._id);
            stringPairSet[2].setString1("materials");
            stringPairSet[2].setString2(item._materialsText);
            stringPairSet[3].setString1("materialsCost");
            stringPairSet[3].setString2(String.valueOf(item._materialsCost));
            stringPairSet[4].setString1("waste");
            stringPairSet[4].setString2(item._wasteText);
            stringPairSet[5].setString1("wasteCost");
            stringPairSet[5].setString2(String.valueOf(item._wasteCost));
            stringPairSet[6].setString1("others");
            stringPairSet[6].setString2(item._othersText);
            stringPairSet[7].setString1("othersCost");
            stringPairSet[7].setString2(String.valueOf(item._othersCost));
            

        	String baseURL = BaseConstants.CONTENT_EXTRA_WORKS_MAINTENANCE_SERVICE_BASE_URL;
        	String requestID = "sm_extra_works_costs_request";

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
    			// Escaped angle brackets in the response are restored so the parser receives
    			// markup. The patterns hold no regex metacharacters.
    			buffStr = buffStr.replaceAll("&lt;", "<");
    			buffStr = buffStr.replaceAll("&gt;", ">");
        		Log.d(TAG, "parseBuff: " + buffStr);
    		} 

    		if (!buffStr.equals("")) {
    			// Parse results and remove item from database
    			try {
    	        	// The same action parser is used as for action reports, but it is pointed at
    	        	// the costs result element.
    	        	result = new SMExtraWorksActionParser().parseContent(buffStr, "sm_extra_works_costs_result");
    			} catch (Exception e) {
    				e.printStackTrace();
    			}

        		// Rows are deleted only when the code is 200 and the returned work ID equals this
        		// report's ID. Otherwise the report stays in the database.
        		if (result != null && result.get_result() == 200) {
        			if (result._workID.equals(item._id)) {
        				// Remove from the database
        		        try {
        		        	Log.d(TAG, "Result received removing ExtraWorkAdditionalCosts Report from Database: " + item._id);
        					if (context != null) {
        						// The costs row is removed through the four-argument
        						// deleteRowFromTable overload and the visit row through the
        						// three-argument one. Both use the ID column and the report's ID.
        						context.deleteRowFromTable(TABLE_EXTRA_WORKS_ADDITIONAL_COSTS, KEY_ID, item._id, false);			
        						context.deleteRowFromTable(TABLE_EXTRA_WORKS, KEY_ID, item._id);
    		    			} else {
    		    				service.deleteRowFromTable(TABLE_EXTRA_WORKS_ADDITIONAL_COSTS, KEY_ID, item._id, false);
    		    				service.deleteRowFromTable(TABLE_EXTRA_WORKS, KEY_ID, item._id);
    		    			}

		    				// For example, the 3rd of 4 items gives (3 / 4) * 100 = 75. Progress
		    				// is published only for items that were deleted, so failed items leave
		    				// gaps.
		    				publishProgress((int) (((float)index / (float)items.size()) * 100f));
    					} catch (Exception e) {
        		        	Log.e(TAG, "Error parsing result: " + e.getMessage());
        				}
        			}
        		} else {
   		        	Log.e(TAG, "Error uploading ExtraWorkAdditionalCosts report: " + item._id);
        		}
    		} else if (context != null) {
    			Log.e(TAG, "No response from server");
        		// Handle error...
    			context.onSMExtraWorkAdditionalCostsErrorReceived("ExtraWorkAdditionalCosts report: " + context.getString(R.string.server_error));
    		}
    	}

    	protected void onProgressUpdate(Integer... progress) {
        	if (context != null) {
        		// Forwards the percentage published by uploadItem to the activity on the UI
        		// thread.
        		context.onExtraWorkAdditionalCostsReportUploadProgressUpdate(progress[0]);
        	}
    	}

    	protected void onPostExecute(Boolean result) { 
        	if (context != null) {
        		// True means only that the loop reached its end, not that every report was
        		// accepted.
        		context.onUploadAllExtraWorkAdditionalCostsReportsCompleted(result);
        	}

    		// Items is cleared after the callback, so the activity sees the list still set during
    		// its completion handler.
    		items = null;
    		System.gc();
    	}
	}
}
