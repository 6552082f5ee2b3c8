/*
 * Uploads stored reed bed visit reports to the summer maintenance service, one form-style HTTP
 * request per report. uploadToServer loads the reports with status completedNotReported or error
 * from the local database, then posts each non-null one through uploadItem. A report's row is
 * deleted only when the server's parsed reply carries the same visit ID and result code 200. Each
 * upload, whatever its outcome, sends the MaintenanceReport a success flag, a message and a
 * percentage. Exactly one of the activity and the service is non-null, and that one is used for
 * every database read and delete.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;
import com.quadelix.apps.android.gcbase.object.SMReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.GeneralResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class ReedBedReportUpload
{
	public static String TAG = "ReedBedReportUpload";
	
	/**
	 * The table and key column used to delete a row once the server confirms the upload.
	 */
	private static final String TABLE_SM_REED_BED_VISITS_REPORTS = "SM_reed_bed_visits_reports";
	private static final String KEY_VISIT_ID = "_visitID";

	/**
	 * Set by the activity constructor; when it is null, every database call goes through service
	 * instead.
	 */
	private BaseActivity context;
	private BaseService service;
	private MaintenanceReport reportTask;
	/**
	 * The batch loaded by uploadToServer. uploadItem divides by its size to compute progress, so
	 * uploadItem must only run while this field is set.
	 */
	private ArrayList<SMReedBedReport> items;

	public ReedBedReportUpload(BaseActivity acontext, MaintenanceReport taskReport)
	{
		context = acontext;
		service = null;
		reportTask = taskReport;
	}

	public ReedBedReportUpload(BaseService aservice, MaintenanceReport taskReport)
	{
		context = null;
		service = aservice;
		reportTask = taskReport;
	}

	/**
	 * Posts the list of reports to the server
	 */
	public void uploadToServer()
	{
		// Rows that fail to upload are not deleted, so a later run fetches them again if their
		// status has not changed.
		items = getInitialReportsListToUpload();
		if (items != null && items.size() > 0)
		{
			// The counter is 1-based and advances only for non-null entries, so each report's
			// progress share counts itself as done.
			int index = 1;
			for (SMReedBedReport item : items)
			{
				if (item != null)
				{
					Log.d(TAG, "uploadItem " + item.get_visitID());
					uploadItem(index, item);
					index++;
				}
			}
		}
		// Clears the batch so the reports can be garbage collected before the explicit collection
		// request.
		items = null;
		System.gc();
	}

	/**
	 * Returns completedNotReported reports followed by error reports. It returns null only when
	 * both database reads return null.
	 */
	protected ArrayList<SMReedBedReport> getInitialReportsListToUpload()
	{
		ArrayList<SMReedBedReport> reeds1 = null;
		ArrayList<SMReedBedReport> reeds2 = null;
		if (context != null)
		{
			reeds1 = context.getSMReedBedVisitReportListFromDB(SMVisitStatus.completedNotReported);
			reeds2 = context.getSMReedBedVisitReportListFromDB(SMVisitStatus.error);
		} else
		{
			reeds1 = service.getSMReedBedVisitReportListFromDB(SMVisitStatus.completedNotReported);
			reeds2 = service.getSMReedBedVisitReportListFromDB(SMVisitStatus.error);
		}

		// Appends the error list to the first list. If the first list is null, the error list is
		// reused as the result.
		if (reeds2 != null)
		{
			if (reeds1 == null)
			{
				reeds1 = reeds2;
			}else
			{
				for (SMReedBedReport report : reeds2)
				{
					reeds1.add(report);
				}
			}
		}
		// When the list is null, size() throws and the catch logs that nothing is to be uploaded
		// instead.
		try
		{
			Log.d(TAG, "Total ReedBed Reports to upload = " + reeds1.size());
		} catch (Exception e)
		{
			Log.d(TAG, "No ReedBed Reports to upload ");
		}
		return reeds1;
	}

	/**
	 * Builds the 15 form fields, posts them, and parses the reply under the sm_visit_report_result
	 * element. The outcome is reported to reportTask as a success flag, a message and a progress
	 * percentage.
	 */
	private void uploadItem(int index, SMReedBedReport item)
	{
		StringPairSet postData[] = new StringPairSet[15];
		for (int i = 0; i < postData.length; i++)
		{
			postData[i] = new StringPairSet();
		}
		
		postData[0].setString1("token");
		postData[0].setString2(item._token);
		postData[1].setString1("visitId");
		postData[1].setString2(item._visitID);
		postData[2].setString1("status");
		postData[2].setString2(item.get_status().toString());
		postData[3].setString1("start_lat");
		postData[3].setString2(Double.toString(item.get_start_lat()));
		postData[4].setString1("_startlong");
		postData[4].setString2(Double.toString(item.get_start_long()));
		postData[5].setString1("start_gps_time");
		// getTime() is in milliseconds, and integer division truncates it to whole seconds before
		// the double conversion: 1234567 becomes 1234 and is sent as "1234.0".
		postData[5].setString2(Double.toString(item.get_start_gps_time().getTime() / 1000));
		postData[6].setString1("start_system_time");
		postData[6].setString2(Double.toString(item.get_start_system_time().getTime() / 1000));
		postData[7].setString1("end_lat");
		postData[7].setString2(Double.toString(item.get_end_lat()));
		postData[8].setString1("end_long");
		postData[8].setString2(Double.toString(item.get_end_long()));
		postData[9].setString1("end_gps_time");
		postData[9].setString2(Double.toString(item.get_end_gps_time().getTime() / 1000));
		postData[10].setString1("end_system_time");
		postData[10].setString2(Double.toString(item.get_end_system_time().getTime() / 1000));
		postData[11].setString1("comments");
		// Newlines become underscores, and % and & are spelled out. For example, "a&b 5%\nx" is
		// sent as "aandb 5percentage_x".
		postData[11].setString2(item._comments.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		postData[12].setString1("recommendations");
		postData[12].setString2(item._recommendations.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		postData[13].setString1("readyToSend");
		postData[13].setString2(Boolean.toString(item._readyToSend));
		// If reading the square metre total throws, the value falls back to "0".
		try
		{
		    postData[14].setString1("metreSquared");
		    postData[14].setString2(Integer.toString(item._totalSqM));
		} catch (Exception pe)
		{
		    postData[14].setString2("0");
		}
		
		StringBuffer buff = null;
		String baseURL = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL;
		String requestID = "sm_reedbed_report_request";
		// A failed request is only logged. buff stays null, which leads to the "No response from
		// Server" outcome below.
		try
		{
			buff = ServiceRequest.httpRequest(baseURL, requestID, postData);
		} catch (SocketTimeoutException ste)
		{
			Log.e(TAG, "SocketTimeoutException: " + ste.toString());
		} catch (Exception e)
		{
			Log.e(TAG, "Exception: " + e.toString());
		}

		GeneralReportResult result = null;
		String parseBuff = "";
		if (buff != null)
		{
			String temp = buff.toString();
			// Turns escaped angle brackets back into real ones so the parser receives markup
			// rather than entity text.
			parseBuff = temp.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
			Log.d(TAG, "parseBuff: " + parseBuff);
		}
        
        if (!parseBuff.equals(""))
        {
			try
			{
				result = (new GeneralResultParser()).parseContent(parseBuff, "sm_visit_report_result");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			if (result != null)
			{
				// Deletes only on a confirmed match of visit ID and result code 200. Any other
				// parsed result is reported as "Error in result".
				if (result.get_visitID() != null && result.get_visitID().equals(item.get_visitID()) && result.get_result() == 200)
				{
					try
					{
						Log.d(TAG, "Result received removing ReedBed Visit Report from Database: " + item._visitID);
						if (context != null)
						{
							context.deleteRowFromTable(TABLE_SM_REED_BED_VISITS_REPORTS, KEY_VISIT_ID, item._visitID);
						} else
						{
							service.deleteRowFromTable(TABLE_SM_REED_BED_VISITS_REPORTS, KEY_VISIT_ID, item._visitID);
						}
						// Progress is index over batch size: the 2nd of 4 reports reports
						// (2/4)*100 = 50.
						reportTask.onReedBedReportUploadProgressUpdate(true, "",(int)(((float) index / (float) items.size()) * 100.0F));
					} catch (Exception e)
					{
						Log.e(TAG, "Error parsing result: " + e.getMessage());
						e.printStackTrace();
						reportTask.onReedBedReportUploadProgressUpdate(false, "Result failed",(int)(((float) index / (float) items.size()) * 100.0F));
					}
				} else
				{
					reportTask.onReedBedReportUploadProgressUpdate(false, "Error in result",(int)(((float) index / (float) items.size()) * 100.0F));
				}
			} else
			{
				reportTask.onReedBedReportUploadProgressUpdate(false, "Server Error",(int)(((float) index / (float) items.size()) * 100.0F));
			}
		} else
		{
			reportTask.onReedBedReportUploadProgressUpdate(false, "No response from Server",(int)(((float) index / (float) items.size()) * 100.0F));
		}
	}
}
