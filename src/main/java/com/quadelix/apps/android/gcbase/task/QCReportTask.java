/*
 * Sends one stored QC report to the server in the background. On a matching 200 reply, it deletes
 * the report and its quick-check items from the local database. The caller supplies the request ID
 * and form pairs; GetTask sends them through ServiceRequest. onPostExecute cleans and parses the
 * reply, then either deletes the report, counts a failed attempt or gives up. A static counter
 * shared by every instance tracks failures, and after more than ten the report is saved with its
 * sent flag set.
 */
package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.QCReportResult;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.QCReportResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;

public class QCReportTask 
{
	public static final String TAG = "QCReportTask";
	

	
	String baseURL;
	GetTask contentTask;
	String requestID;
	StringPairSet[] stringPairSet;
	private final BaseActivity context;
	String baseTag;
	SiteQCReport siteQCReport;

	/**
	 * This counter is static, so failures of any report add to the same count. It resets to 0
	 * after a matching success or after giving up.
	 */
	static int _retry=0;
    private static final String KEY_ID = "ID";
    private static final String KEY_SITE_ID = "_siteID";
	private static final String TABLE_SITE_QC_REPORTS = "QuickChecksReports";
	private static final String TABLE_QUICK_CHECK_ITEMS = "QuickChecks";

	
    public QCReportTask( 
    		BaseActivity context, 
    		String baseURL, 
    		String requestID,
    		StringPairSet[] stringPairSet,
    		SiteQCReport siteQCReport )
    {
     	this.context = context;
     	this.baseURL = baseURL;
     	this.requestID = requestID;
     	this.stringPairSet = stringPairSet;
     	this.siteQCReport = siteQCReport;
    }

   
    public void startTask() { doRequest(); }

    
    private void doRequest()
    {
	   		contentTask = new GetTask();
	   		contentTask.execute();
    }
    
    // Uses AsyncTask to send the http request away from the main UI thread.
    // returns String buffer or null.
    // progress is not supported.
    private class GetTask extends AsyncTask<String, Integer, StringBuffer> 
    {
   		@Override
   		protected StringBuffer doInBackground(String... params) 
   		{
   	    	// A timeout is caught without logging. Both a timeout and any other failure leave buff
   	    	// null, which onPostExecute counts as a failed attempt.
   	    	StringBuffer buff = null;
   			try 
   			{
   	   			buff = ServiceRequest.httpRequest(
   	   				baseURL, 
   	   				requestID, stringPairSet);
   			}catch(SocketTimeoutException e) {
   				
   			}catch (Exception e) {
   				Log.w(TAG, "Error getting content: "+e.toString());
   			}

   			return buff;
   		}
   		
   		@Override
   		protected void onPostExecute(StringBuffer buff) 
   		{
   			if( buff != null )
   			{
   				Log.d(TAG, "onPostExecute buff = " + buff );
		    	String buffStr = buff.toString().replaceAll("&lt;", "<");
		    	buffStr = buffStr.replaceAll("&gt;", ">");
		    	// Renames every CallOutStatus to callOutStatus so the parser sees the lower-case
		    	// tag.
		    	buffStr = buffStr.replaceAll("CallOutStatus", "callOutStatus");
		    	Log.d(TAG, "onPostExecute parse XML data: " + buffStr);
		    	QCReportResultParser parser = null;
		    	QCReportResult result = null;
				// An empty reply skips all handling below, so it neither deletes the report nor
				// counts a retry.
				if( !buffStr.equals("") )
				{
					try {
						parser = new QCReportResultParser();
						result = parser.parseContent(buffStr, "qc_result");
					}catch (Exception e) {
						e.printStackTrace();
					}
					 if( result != null && result.get_result() == 200 )
					 {
							 Boolean delete = false;
							// The server must echo this report's ID as a string. A 200 reply for a
							// different ID changes nothing, not even the retry count.
							if( result.get_qcID().equals( Integer.toString( siteQCReport.get_ID() ) ) )
							{
								delete = true;
							}
							if( delete )
							{
								// delete this from DB
								context.deleteRowFromTable( TABLE_SITE_QC_REPORTS, KEY_ID, siteQCReport.get_ID() );
				   				// Quick-check items are removed by the report's site ID, not by
				   				// the report ID.
				   				context.deleteRowFromTable( TABLE_QUICK_CHECK_ITEMS, KEY_SITE_ID, siteQCReport.get_siteID() );
								_retry = 0;
							}
					 }
					 else
					 {
							_retry++; 
							// For example, with _retry at 10 this failure makes it 11, which is
							// over 10. The count then goes back to 0 and the report is saved with
							// sentToServer set.
							if( _retry > 10 )
							{
								_retry = 0;
					    		siteQCReport.set_sentToServer(true);
								try {
									context.updateSiteQCReportinDB(siteQCReport);
								} catch (Exception e) {
									e.printStackTrace();
								}
								Log.e(TAG, "Error uploading siteQCReport: " + siteQCReport.get_siteID() );

							}
					 }
			    }
			}
			else
			{
				_retry++; 
				if( _retry > 10 )
				{
					_retry = 0;
		    		siteQCReport.set_sentToServer(true);
					try {
						context.updateSiteQCReportinDB(siteQCReport);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e(TAG, "Error uploading siteQCReport: " + siteQCReport.get_siteID() );

				}
			}
			
				// Called after success, failure and empty replies alike.
				context.onQCCalloutReportResultReceived( siteQCReport );
   		}

   	}

}
