/*
 * Sends a call-out status update to a server and applies the reply to a CallOutReport.
 * performOperation stores the HTTP response in buff, or sets wasOutOfMemory. handleOperationResult
 * must run afterwards: it decodes entities, parses the text into a CallOutUpdateResult and hands
 * any result not coded 500 to updateCallOutResultInDB. That method maps the returned status onto
 * the report and saves it through DatabaseHandler.
 */
package com.quadelix.apps.android.gcbase.QueuedTasks;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutUpdateResult;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.CallOutUpdateParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CallOutUpdateQueuedTask implements AsyncQueueableObject{

	protected String baseURL;
	protected String requestID;
	protected StringPairSet stringPairSet[];
	protected CallOutReport cor;
	
	/**
	 * When true, handleOperationResult skips all processing.
	 */
	protected boolean wasGarbageCollected = false;
	protected boolean wasOutOfMemory = false;
	protected StringBuffer buff = null;
	protected Context context;
	
	protected static final String TAG = "CallOutUpdateQueuedTask";
	
	public CallOutUpdateQueuedTask (Context context, String baseURL, String requestID, StringPairSet[] stringPairSet, CallOutReport cor) {
		this.context = context;
		this.cor =cor;
		this.baseURL = baseURL;
		this.requestID = requestID;
		this.stringPairSet = stringPairSet;
	}
	
	/**
	 * An Exception leaves buff null and is only logged; an OutOfMemoryError sets wasOutOfMemory,
	 * which makes handleOperationResult skip everything.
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

	public void handleOperationResult() {
		
		if ((wasOutOfMemory ==false) && (wasGarbageCollected == false)) {
			if (buff == null) {
	    		Log.d(TAG,"buff = null");
	    	} else {
		    	CallOutUpdateParser parser = new CallOutUpdateParser();
		    	
		    	String buffStr = buff.toString();
		    	buffStr = buffStr.replaceAll("&lt;", "<");
		    	buffStr = buffStr.replaceAll("&gt;", ">");
		    	// &amp; is decoded last so "&amp;gt;" ends as "&gt;", not ">".
		    	buffStr = buffStr.replaceAll("&amp;", "&");
		    	// Every CallOutStatus in the text becomes callOutStatus before parsing.
		    	buffStr = buffStr.replaceAll("CallOutStatus", "callOutStatus");
		    	Log.d(TAG,"handleOperationResult: buffStr = " + buffStr);
		    	writeToLogFile(TAG,buffStr);
		    	
		    	CallOutUpdateResult result = null;
		    	try {
		    		// A parse exception is printed and leaves result null, so nothing is stored.
		    		result = parser.parseContent(buffStr , "login_result");
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
		    	// server result codes: 200 success, 500 failure
		    	if (result != null && result.get_result() != 500) {
		    		updateCallOutResultInDB(result);
		    	}
	    	}
		}
	}

	/**
	 * With code 200 and a matching call-out ID: 1 sets inProgress and inProgressSentToServer, 2
	 * sets completedNotReported with sentToServer false, and 3 sets completedAndReported with
	 * sentToServer true. Any other value leaves the status alone. Example: code 200, status 2
	 * gives completedNotReported, not sent.
	 */
	private void updateCallOutResultInDB(CallOutUpdateResult result) {
		
		if (result != null) {
			if (result.get_result() == 200) {
				if (result.get_callOutID() ==cor.get_callOutID()) {
					switch (result.get_callOutStatus()) {
						case 1:
							cor.set_callOutStatus(CallOutStatus.inProgress);
							cor.set_inProgressSentToServer(true);
							break;
						case 2:
							cor.set_callOutStatus(CallOutStatus.completedNotReported);
							cor.set_sentToServer(false);
							break;
						case 3:
							cor.set_callOutStatus(CallOutStatus.completedAndReported);
							cor.set_sentToServer(true);
						// Case 3 falls through to here, which only breaks, so it ends as if it had
						// its own break.
						default:
							break;
					}
				}
			}
			// Saved for any non-null result, even when nothing above changed the report; no
			// reported flag is set here.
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
