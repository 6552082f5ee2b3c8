/*
 * Sends one call-out update to the server and applies the reply to a CallOutReport held by the
 * task. performOperation stores the raw HTTP reply in buff, and handleOperationResult, which has
 * to run afterwards, unescapes and parses it into a CallOutUpdateResult. Unless parsing fails or
 * the code is 500, updateCallOutResultInDB maps the returned status number onto the report's
 * status and sent flags when the code is 200 and the call-out id matches. The report is then saved
 * through the shared DatabaseHandler. The report object given to the constructor is the one
 * modified through its setters.
 */
package com.quadelix.apps.android.gcbase.QueuedTasks;

import android.content.Context;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutUpdateResult;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.CallOutUpdateParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

public class UpdateQueuedTask  implements AsyncQueueableObject  {
	protected static final String TAG = "UpdateQueuedTask";
	protected Context context;
	protected CallOutReport cor;
	protected String baseURL;
	protected String requestID; 
	protected StringPairSet[] stringPairSet;
	protected boolean wasGarbageCollected  = false;
	protected boolean wasOutOfMemory    = false;
	protected StringBuffer buff             = null;
	public UpdateQueuedTask(Context context, String baseURL, String requestID, StringPairSet[] stringPairSet, CallOutReport cor)
	{
		super();
		this.context = context;
		this.cor = cor;
		this.baseURL = baseURL;
		this.requestID = requestID; 
		this.stringPairSet = stringPairSet;
	}
	/**
	 * An OutOfMemoryError sets wasOutOfMemory so that handleOperationResult skips the reply. Other
	 * exceptions are only logged and leave buff null for a fresh task.
	 */
	@Override
	public void performOperation()
	{
		try 
		{
			buff =  ServiceRequest.httpRequest(baseURL, requestID, stringPairSet);
		}
		catch (Exception e) 
		{
			Log.i(TAG, "Error getting content: " + e.toString());
		} 
		catch (OutOfMemoryError e)
		{
			Log.i(TAG, "Out of memory while getting drawable");
			wasOutOfMemory = true;
		}
	}
	@Override
	public void handleOperationResult()
	{
		   if(!wasOutOfMemory && !wasGarbageCollected) 
           { 
			   if(buff == null)
			   {
				   Log.d(TAG, "buff = null");
			   }
			   else
			   {
				   
				   CallOutUpdateParser callOutUpdateParser = new CallOutUpdateParser();
				   // &amp; goes last so escaped entities are decoded only once. Every
				   // "CallOutStatus", including any inside values, becomes "callOutStatus" before
				   // parsing.
				   String json_str = buff.toString()
                           .replaceAll("&lt;", "<")
                           .replaceAll("&gt;", ">")
                           .replaceAll("&amp;", "&")
                           .replaceAll("CallOutStatus", "callOutStatus");
				   Log.d(TAG, "handleOperationResult: buffStr = " + json_str);
				   CallOutUpdateResult callOutUpdateResult = null;
				   try {
                       callOutUpdateResult = callOutUpdateParser.parseContent(json_str,"login_result");
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
				   // Only a code of 500 stops here. Any other non-null result, for example 404,
				   // still reaches updateCallOutResultInDB, which then saves the report with no
				   // changes.
				   if(callOutUpdateResult != null && callOutUpdateResult.get_result() != 500)
				   {
					   updateCallOutResultInDB(callOutUpdateResult);	
				   }
				
			   }
           } 
	}
	/**
	 * Status changes apply only for code 200 together with a call-out id equal to the report's.
	 * Otherwise the report is still written back to the database as it stands.
	 */
	private void updateCallOutResultInDB(CallOutUpdateResult callOutUpdateResult)
	{
		if(callOutUpdateResult != null)
        {
            if(callOutUpdateResult.get_result() == 200)
            {
                // Make sure it's the correct Callout
                if(callOutUpdateResult.get_callOutID() == cor.get_callOutID())
                {
                    CallOutStatus callOutStatus;
                    // Codes 1 to 3 select the three statuses below. Any other code, such as 0 or
                    // 4, leaves both the status and the sent flags as they were before the save.
                    switch (callOutUpdateResult.get_callOutStatus())
                    {
                        case 1:
                            callOutStatus = CallOutStatus.inProgress;
                            cor.set_callOutStatus(callOutStatus);
                            // Flag in progress sent to server to be true
                            cor.set_inProgressSentToServer(true);
                            break;
                        case 2:
                            callOutStatus = CallOutStatus.completedNotReported;
                            cor.set_callOutStatus(callOutStatus);
                            // Flag sentToServer to be false
                            cor.set_sentToServer(false);
                            break;
                        case 3:
                            callOutStatus = CallOutStatus.completedAndReported;
                            cor.set_callOutStatus(callOutStatus);
                            // Flag sentToServer to be true
                            cor.set_sentToServer(true);
                            break;
                    }
                }
            }

            // Update call out report in Database
            updateCallOutReportInDB(cor);
        }
	}
	/**
	 * Saves the report through the shared handler and closes it on both paths. Failures are only
	 * printed, so the caller cannot tell whether the write happened.
	 */
	public void updateCallOutReportInDB(CallOutReport cor)
	{
		DatabaseHandler db = null;
		try 
		{
            db = DatabaseHandler.getInstance(context);
            db.updateCallOutReport(cor);  
            if (db != null) 
            {
            	db.close();	
            }
        } 
		catch (Exception e) 
		{
			if (db != null) 
            {
            	db.close();	
            }
			System.err.println("Caught  IOException: " +  e.getMessage()); 
		}
	}
}
