/*
 * Sends one quick-check report request to the server and, on a success reply, removes the matching
 * local quick-check rows. performOperation runs the HTTP request and keeps the raw reply in buff.
 * handleOperationResult must come after it: it unescapes the reply, parses it and, for result 200,
 * deletes from the QuickChecks and QuickChecksReports tables. An out-of-memory failure during the
 * request sets a flag that makes the result step do nothing. Other failures leave buff null, so
 * only a log line is written.
 */
package com.quadelix.apps.android.gcbase.QueuedTasks;

import android.content.Context;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.QCReportResult;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.QCReportResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

public class QCReportQueuedTask  implements AsyncQueueableObject  {
	protected static final String TAG = "QCReportQueuedTask";
	private static final String TABLE_QUICK_CHECK_ITEMS = "QuickChecks";
	private static final String KEY_QC_ITEM_ID = "_itemID";
	private static final String KEY_SITE_ID = "_siteID";
	private static final String TABLE_SITE_QC_REPORTS = "QuickChecksReports";
	protected Context context;
	protected String baseURL;
	protected String requestID; 
	protected StringPairSet[] stringPairSet;
	protected boolean wasGarbageCollected  = false;
	protected boolean wasOutOfMemory    = false;
	protected StringBuffer buff             = null;
	public QCReportQueuedTask(Context context, String baseURL, String requestID, StringPairSet[] stringPairSet)
	{
		super();
		this.context = context;
		this.baseURL = baseURL;
		this.requestID = requestID; 
		this.stringPairSet = stringPairSet;
	}
	/**
	 * Any exception leaves buff as it was, which is null for a fresh task. OutOfMemoryError needs
	 * its own catch because it is an Error, not an Exception.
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
				   
				   QCReportResultParser qcReportResultParser = new QCReportResultParser();
				   
				   // &amp; is replaced last, so "&amp;lt;" turns into "&lt;" and not "<".
				   String json_str    = buff.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
				   Log.d(TAG, "handleOperationResult: buffStr = " + json_str);
				   QCReportResult qcReportResult = null;
				   try
				   {
					   qcReportResult = qcReportResultParser.parseContent(json_str,"login_result");
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
				   // A null result (the parse threw) or any code other than 200 leaves the local
				   // rows in both tables.
				   if(qcReportResult != null)
				   {
					   if(qcReportResult.get_result() == 200)
					   {
						   // Remove the report from the database
						   String sqlwhere = KEY_QC_ITEM_ID + " = " + qcReportResult.get_qcID() + " AND " + KEY_SITE_ID + " = " + qcReportResult.get_siteID();
						   // With qcID 7 and siteID 3 the clause is "_itemID = 7 AND _siteID = 3",
						   // which removes that item's row. The next call then removes the report
						   // rows whose _siteID is 3.
						   deleteRowFromTable(TABLE_QUICK_CHECK_ITEMS, sqlwhere);
						   deleteRowFromTable(TABLE_SITE_QC_REPORTS, KEY_SITE_ID + " = " + qcReportResult.get_siteID());
					   }
				   }
			   }
           } 
	}
	/**
	 * Passes key_row_id to deleteRow as a raw where clause, so it must already be a complete
	 * condition such as "_siteID = 3". Errors are printed, and the handler is closed on both
	 * paths.
	 */
	public void deleteRowFromTable(String table, String key_row_id)
	{
		DatabaseHandler db = null;
		try 
		{
            db = DatabaseHandler.getInstance(context);
            db.deleteRow(table, key_row_id); 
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
			System.err.println("deleteRowFromTable Caught  IOException: " +  e.getMessage()); 
		}
	}

}
