/*
 * Uploads power works reports, fetched from the activity, as JSON posts one at a time. The
 * activity must be non-null, since it is used without a check for the fetch, the delete and error
 * reporting. A reply that parses with a matching visit ID and result code 200 deletes that row
 * from the given table. Every other outcome shows a server error through the activity.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.util.Log;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;
import com.quadelix.apps.android.gcbase.object.PowerWorksReport;
import com.quadelix.apps.android.gcbase.parser.GeneralResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.util.ArrayList;

public class SMPowerWorksReportUpload
{
	public static String TAG = "SMPowerWorksReportUpload";
	
	/**
	 * Key column for deletion. It is matched against the report's visit ID.
	 */
	private static final String KEY_ID = "ID";

	private BaseActivity context;
	/**
	 * Holds the batch only while uploadToServer runs.
	 */
	private ArrayList<PowerWorksReport> items;
	private String _table;

	public SMPowerWorksReportUpload(BaseActivity acontext, String table)
	{
		context = acontext;
		_table = table;
	}

	// Posts the list of reports to the server
	public void uploadToServer(String baseURL, String requestID)
	{
		items = getReportsListToUpload();
		if (items != null)
		{
		    if (items.size() > 0)
			{
		        for (PowerWorksReport item : items)
		        {
		            uploadItem(item, baseURL, requestID);
		        }
			}
		}
		items = null;
		System.gc();
	}

	private ArrayList<PowerWorksReport> getReportsListToUpload()
	{
	    // Calls the activity directly, so an instance built with a null activity fails here.
	    return context.getSMPowerWorksReportsToUpload();
	}

	private void uploadItem(PowerWorksReport item, String baseURL, String requestID)
	{

		String strResult = null;
		GeneralReportResult result = null;

		try
		{
			Log.i(TAG, item.toString());
			// No separator is added: the requestID is appended straight to baseURL.
			strResult = ServiceRequest.httpJsonPostRequest(baseURL + requestID, item.toString());
		} catch (Exception e)
		{
			Log.e(TAG, "Exception: " + e.toString());
		}
		if (strResult != null && !strResult.equals(""))
		{
			try
			{
				result = (new GeneralResultParser()).parseContent(strResult, "sm_visit_report_result");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			if (result != null)
			{
				// Only a matching visit ID with result code 200 counts as success. A mismatch, a
				// null parse or an empty reply reaches the error at the end.
				if (result.get_visitID() != null && result.get_visitID().equals(item.get_visitID()) && result.get_result() == 200)
				{
					try
					{
						Log.d(TAG, "Result received removing Visit Report from Database: " + item._visitID);
						context.deleteRowFromTable(_table, KEY_ID, item._visitID);
						Log.d(TAG, "Result received removing Visit Operations from Database: " + item._visitID);
						// Returning here is the only way to skip the error message below, even if
						// the delete threw.
						return;
					} catch (Exception e)
					{
						Log.e(TAG, "Error parsing result: " + e.getMessage());
					}
				} else
				{
					Log.e(TAG, "Error uploading visit report: " + item.get_visitID());
				}
			} else
			{
				Log.e(TAG, "No response from server");
			}
		}
		// Reached on every failure path, once per failed report.
		context.onSMVisitsSiteListErrorReceived("SM Visit report: " + context.getString(R.string.server_error));
	}
}
