/*
 * Sends a call-out action report to a server and records the reply on a CallOutReport.
 * performOperation runs the HTTP request and keeps the raw response in buff, or sets
 * wasOutOfMemory. handleOperationResult, called afterwards, decodes entities in that text, parses
 * it into a CallOutActionResult and passes it to updateCallOutResultInDB. That method maps the
 * returned action onto the report, marks it reported and saves it through DatabaseHandler.
 */
package com.quadelix.apps.android.gcbase.QueuedTasks;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.CallOutAction;
import com.quadelix.apps.android.gcbase.object.CallOutActionResult;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.CallOutActionParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CallOutActionReportQueuedTask implements AsyncQueueableObject{

	protected String baseURL;
	protected String requestID;
	protected StringPairSet stringPairSet[];
	protected CallOutReport cor;
	
	/**
	 * When true, handleOperationResult skips all processing.
	 */
	protected boolean wasGarbageCollected = false;
	protected boolean wasOutOfMemory = false;
	/**
	 * Raw response from performOperation; it stays null if the request threw an Exception.
	 */
	protected StringBuffer buff = null;
	protected Context context;
	
	protected static final String TAG = "CallOutActionReportQueuedTask";
	
	public CallOutActionReportQueuedTask (Context context, String baseURL, String requestID, StringPairSet[] stringPairSet, CallOutReport cor) {
		this.context = context;
		this.cor =cor;
		this.baseURL = baseURL;
		this.requestID = requestID;
		this.stringPairSet = stringPairSet;
	}
	
	/**
	 * Must run before handleOperationResult, which reads buff and wasOutOfMemory. An Exception
	 * leaves buff null and is only logged; an OutOfMemoryError also sets wasOutOfMemory, so the
	 * result step is skipped.
	 */
	public void performOperation() {
		try {
			buff = ServiceRequest.httpRequest(baseURL, requestID, stringPairSet);
		} catch (Exception e) {
			Log.i(TAG, "Error getting content: " + e.toString());
		} catch (OutOfMemoryError ex) {
			Log.i(TAG, "Out of memory while getting drawable");
			wasOutOfMemory = true;
		}
	}

	/**
	 * Does nothing if memory ran out or buff is null. A parse failure or a 500 result code is only
	 * logged and leaves the report unchanged.
	 */
	public void handleOperationResult() {
		
		if ((wasOutOfMemory ==false) && (wasGarbageCollected == false)) {
			if (buff == null) {
	    		Log.d(TAG, "buff = null");
	    	} else {
		    	CallOutActionParser parser = new CallOutActionParser();
		    	
		    	String buffStr = buff.toString();
		    	buffStr = buffStr.replaceAll("&lt;", "<");
		    	buffStr = buffStr.replaceAll("&gt;",  ">");
		    	// &amp; is decoded last so "&amp;lt;" ends as "&lt;", not "<".
		    	buffStr = buffStr.replaceAll("&amp;", "&");
		    	// Every CallOutStatus in the text becomes callOutStatus before the parser sees it.
		    	buffStr = buffStr.replaceAll("CallOutStatus", "callOutStatus");
		    	Log.d(TAG,"handleOperationResult: buffStr = " + buffStr);
		    	writeToLogFile(TAG,buffStr);
		    	
		    	CallOutActionResult result = null;
		    	try {
		    		Log.d(TAG,"Calling parser for result");
		    		// Any exception from the parser leaves result null.
		    		result = parser.parseContent(buffStr, "login_result");
		    	} catch (Exception e) {
		    		Log.e(TAG,"error parsing result" );
		    		e.printStackTrace();
		    	}
		    	if (result == null) {
		    		Log.e(TAG,"error parsing result = null" );
		    	}
		    	else {
		    		// server result codes: 200 success, 500 failure
		    		if (result.get_result() == 500) {
		    			Log.e(TAG,"error parsing result = error" );
		    		}
		    		else {	
		    			Log.d(TAG, "error parsing result OK");
		    			updateCallOutResultInDB(result);
		    		}
		    	}
	    	}
		}
	}

	/**
	 * The action changes only when the code is 200 and the call-out IDs match: 0 sets accepted, 1
	 * sets rejected, and any other value leaves it as is. Example: code 200, matching ID, action 1
	 * gives rejected.
	 */
	private void updateCallOutResultInDB(CallOutActionResult result) {
		
		Log.d(TAG,"updateCallOutResultInDB");
		if (result != null) {
			Log.d(TAG,"updateCallOutResultInDB result = " + Integer.toString(result.get_callOutAction()));
			if (result.get_result() == 200) {
				if (result.get_callOutID() == cor.get_callOutID()) {
					switch (result.get_callOutAction()) {
						case 0:
							cor.set_callOutAction(CallOutAction.accepted);
							break;
						case 1:
							cor.set_callOutAction(CallOutAction.rejected);
							break;
						}
				}
			}
			// Runs for any non-null result that reaches here, including codes other than 200, so
			// the report is marked reported even when its action was not changed.
			cor.set_actionReported(true);
			updateCallOutReportInDB(cor);
		}
	}
	
	/**
	 * Gets the DatabaseHandler instance, writes the report and closes the handler, closing it too
	 * if the update throws; errors are printed, not rethrown.
	 */
	public void updateCallOutReportInDB(CallOutReport cor) {
		
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(context);
			db.updateCallOutReport(cor);
			if (db != null) {
				db.close();
			}	
		} catch (Exception e) {
			if (db != null) {
				db.close();
			}
			System.err.println("Caught  IOException: " + e.getMessage());
		}
	}
	
	private static void writeToLogFile(String activityTag, String data) {
	}
	/**
	 * Appends '\n' after every line, including the last; on IOException it returns whatever was
	 * read before the failure.
	 */
	private static String readFile(File root, String fileName) {
	    
		if (root == null) {
    		root = new File( Environment.getExternalStorageDirectory(), "/GC/photos/" );
    	}
		File logFile = new File(root, fileName);
    	StringBuilder text = new StringBuilder();
    	try {
    	    BufferedReader br = new BufferedReader(new FileReader(logFile));
    	    String line;
    	    while ((line = br.readLine()) != null) {
    	        text.append(line);
    	        text.append('\n');
    	    }
    	    br.close();
    	}
    	catch (IOException e) {
    	    e.printStackTrace();
    	} 
    	return text.toString();
	}
	
	/**
	 * Creates the folder if it is missing, then overwrites the named file with sBody; an
	 * IOException is printed and swallowed.
	 */
	private static void writeFile (File root, String sFileName, String sBody) {
		   try {
		      
		       if (root == null) {
		    		root = new File( Environment.getExternalStorageDirectory(), "/GC/photos/" );
		    	}	
		       if (!root.exists()) {
		          root.mkdirs();
		       }
		       File gpxfile = new File(root, sFileName);
		       FileWriter writer = new FileWriter(gpxfile);
		       writer.append(sBody);	         
		       writer.flush();
		       writer.close();
		   } catch (IOException e) {
		       e.printStackTrace();
		   } 
		}	
}
