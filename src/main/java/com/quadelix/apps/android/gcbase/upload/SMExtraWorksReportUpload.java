/*
 * Uploads summer maintenance visit reports, including extra-works ones, as JSON posts. The table
 * to read and delete from is supplied by the caller. Two entry points load reports from the
 * database by status and upload them one at a time through uploadItem. One handles suspended,
 * bad-weather, completed, no-access and error reports, and the other handles in-progress reports.
 * A confirmed upload deletes the report row and its operation rows, and reports progress to the
 * MaintenanceReport. Everything goes through the activity when it was supplied, otherwise through
 * the service.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.util.Log;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.parser.GeneralResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.util.ArrayList;

public class SMExtraWorksReportUpload
{
	public static String TAG = "SMExtraWorksReportUpload";
	private static final String TABLE_SM_VISIT_REPORT_OPERATIONS = "SM_VR_Operations";
	private static final String KEY_VISIT_ID = "_visitID";
	/**
	 * Operation rows are keyed by visit report ID, and they are deleted with the report's visit ID
	 * as that key.
	 */
	private static final String KEY_VISIT_REPORT_ID = "_visitReportID";

	private BaseActivity context;
	private BaseService service;
	private MaintenanceReport reportTask;
	/**
	 * The batch currently being uploaded. uploadItem divides by its size to compute progress, so
	 * it must only be called while this field is set.
	 */
	private ArrayList<SMVisitsReport> items;
	/**
	 * Table name supplied by the caller. It is used both to load reports and to delete confirmed
	 * ones.
	 */
	private String _table;

	public SMExtraWorksReportUpload(BaseActivity acontext, MaintenanceReport taskReport, String table)
	{
		context = acontext;
		service = null;
		reportTask = taskReport;
		_table = table;
	}

	public SMExtraWorksReportUpload(BaseService aservice, MaintenanceReport taskReport, String table)
	{
		context = null;
		service = aservice;
		reportTask = taskReport;
		_table = table;
	}

	/**
	 * Posts the list of reports to the server
	 */
	public void uploadToServer(String baseURL, String requestID)
	{
		// Every returned report is already readyToSend, so no per-item filtering is needed here.
		items = getReportsListToUpload(_table);
		if (items != null && items.size() > 0)
		{
			int index = 1;
			for (SMVisitsReport item : items)
			{
				uploadItem(index, item, baseURL, requestID);
				index++;
			}
		}
		items = null;
		System.gc();
	}

	/**
	 * Posts the list of reports that is in progress to the server
	 */
	public void uploadInProgressReportsToServer(String baseURL, String requestID)
	{
		items = getInProgressReportsListToUpload(_table);
		if (items != null && items.size() > 0)
		{
			int index = 1;
			for (SMVisitsReport item : items)
			{
				// The prefix is added only once: "42" becomes "INP_42", while "INP_42" is left
				// unchanged. The changed ID is the one posted, compared and deleted.
				if(!(item._visitID.startsWith("INP_"))){
					item._visitID = "INP_" + item._visitID;
				}
				uploadItem(index, item, baseURL, requestID);
				index++;
			}
		}
		items = null;
		System.gc();
	}

	/**
	 * Always returns a list, possibly empty. An in-progress report is included only if it was
	 * already readyToSend, or if no extra-work record exists for its visit ID.
	 */
	private ArrayList<SMVisitsReport> getInProgressReportsListToUpload(String table){

		ArrayList<SMVisitsReport> reports1 = null;
		if (context != null)
		{
			reports1 = context.getSMVisitReportListFromDB(table, SMVisitStatus.inProgress);
		} else
		{
			reports1 = service.getSMVisitReportListFromDB(table, SMVisitStatus.inProgress);
		}

		ArrayList<SMVisitsReport> validatedReports = new ArrayList<SMVisitsReport>();

		if (reports1 != null)
		{
			Log.d(TAG, "Reports SMVisitStatus.InProgress = " + reports1.size());
			for (SMVisitsReport report : reports1)
			{

				// The else-if reaches the service only when the activity is null. When the
				// activity finds an extra-work record, the service is not asked, because service
				// is null in that mode.
				if (context != null && context.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				} else if (service != null && service.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				}
				if (report.is_readyToSend()) validatedReports.add(report);
			}
		}

		return validatedReports;
	}

	/**
	 * Gets the list of suspended, no access, error and completed reports that are readyToSend
	 * @param table Table name to get items from
	 * @return Array list of reports
	 */
	private ArrayList<SMVisitsReport> getReportsListToUpload(String table)
	{
		// Lists are appended in this status order, so uploads happen in that order too.
		ArrayList<SMVisitsReport> reports1 = null;
		ArrayList<SMVisitsReport> reports2 = null;
		ArrayList<SMVisitsReport> reports3 = null;
		ArrayList<SMVisitsReport> reports4 = null;
		ArrayList<SMVisitsReport> reports5 = null;
		if (context != null)
		{
			reports1 = context.getSMVisitReportListFromDB(table, SMVisitStatus.suspended);
			reports2 = context.getSMVisitReportListFromDB(table, SMVisitStatus.suspendedDueToBadWeather);
			reports3 = context.getSMVisitReportListFromDB(table, SMVisitStatus.completedNotReported);
			reports4 = context.getSMVisitReportListFromDB(table, SMVisitStatus.noAccess);
			reports5 = context.getSMVisitReportListFromDB(table, SMVisitStatus.error);
		} else
		{
			reports1 = service.getSMVisitReportListFromDB(table, SMVisitStatus.suspended);
			reports2 = service.getSMVisitReportListFromDB(table, SMVisitStatus.suspendedDueToBadWeather);
			reports3 = service.getSMVisitReportListFromDB(table, SMVisitStatus.completedNotReported);
			reports4 = service.getSMVisitReportListFromDB(table, SMVisitStatus.noAccess);
			reports5 = service.getSMVisitReportListFromDB(table, SMVisitStatus.error);
		}

		// Always non-null, so the caller's null check only guards against an empty list.
		ArrayList<SMVisitsReport> validatedReports = new ArrayList<SMVisitsReport>();
		if (reports1 != null)
		{
			Log.d(TAG, "Reports SMVisitStatus.suspended = " + reports1.size());
			for (SMVisitsReport report : reports1)
			{

				if (context != null && context.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				} else if (service != null && service.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				}
				if (report.is_readyToSend()) validatedReports.add(report);
			}
		}
		if (reports2 != null)
		{
			Log.d(TAG, "Reports SMVisitStatus.suspendedDueToBadWeather = " + reports2.size());
			for (SMVisitsReport report : reports2)
			{
				if (context != null && context.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				} else if (service != null && service.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				}
				if (report.is_readyToSend()) validatedReports.add(report);
			}
		}
		if (reports3 != null)
		{
			Log.d(TAG, "Reports SMVisitStatus.completedNotReported = " + reports3.size());
			for (SMVisitsReport report : reports3)
			{
				// Completed reports get no extra-work check. They rely only on the readyToSend
				// flag stored with them.
				if (report.is_readyToSend()) validatedReports.add(report);
			}
		}
		if (reports4 != null)
		{
			Log.d(TAG, "Reports SMVisitStatus.noAccess = " + reports4.size());
			for (SMVisitsReport report : reports4)
			{
				if (context != null && context.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				} else if (service != null && service.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				}
				if (report.is_readyToSend()) validatedReports.add(report);
			}
		}
		if (reports5 != null)
		{
			Log.d(TAG, "Reports SMVisitStatus.error = " + reports5.size());
			for (SMVisitsReport report : reports5)
			{
				if (context != null && context.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				} else if (service != null && service.getSMExtraWorkFromDB(report._visitID) == null)
				{
					report.set_readyToSend(true);
				}
				if (report.is_readyToSend()) validatedReports.add(report);
			}
		}
		Log.d(TAG, "Total Reports to upload is_readyToSend() = " + validatedReports.size());
		return validatedReports;
	}

	/**
	 * Posts the JSON of the reports in the list to the server.
	 * @param index Current index of item in loop to create progress bar
	 * @param item SMVisitsReport
	 * @param baseURL Base URL of the server
	 * @param requestID Request ID
	 */
	private void uploadItem(int index, SMVisitsReport item, String baseURL, String requestID)
	{

		// Stays null if the request throws, which leads to the no-response branch below.
		String strResult = null;
		GeneralReportResult result = null;

		try
		{
			Log.i(TAG, item.toString());
			// The request ID travels as the q query parameter, for example baseURL?q=requestID.
			// The body is the report's toString output.
			strResult = ServiceRequest.httpJsonPostRequest(baseURL + "?q=" + requestID, item.toString());

			Log.i(TAG, "strResult = " + strResult);
		} catch (Exception e)
		{
			Log.e(TAG, "Exception: " + e.toString());
		}
		if (strResult != null && !strResult.equals(""))
		{
			try
			{
				result = (new GeneralResultParser()).parseContent(strResult, "sm_extra_works_report_result");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			if (result != null)
			{
				// The report row is deleted first, then its operation rows. If either delete
				// throws, the upload is reported as "Result failed".
				if (result.get_visitID() != null && result.get_visitID().equals(item.get_visitID()) && result.get_result() == 200)
				{
					try
					{
						Log.d(TAG, "Result received removing Visit Report from Database: " + item._visitID);
						if (context != null)
						{
							context.deleteRowFromTable(_table, KEY_VISIT_ID, item._visitID);
						} else
						{
							service.deleteRowFromTable(_table, KEY_VISIT_ID, item._visitID);
						}
						Log.d(TAG, "Result received removing Visit Operations from Database: " + item._visitID);
						if (context != null)
						{
							context.deleteRowFromTable(TABLE_SM_VISIT_REPORT_OPERATIONS, KEY_VISIT_REPORT_ID, item._visitID);
						} else
						{
							service.deleteRowFromTable(TABLE_SM_VISIT_REPORT_OPERATIONS, KEY_VISIT_REPORT_ID, item._visitID);
						}
						// The success flag passed here is true only for a confirmed and removed
						// report. Rejected, unparsable or empty responses report false.
						reportTask.onExtraWorkActionReportUploadProgressUpdate(true, "",
								(int) (((float) index / (float) items.size()) * 100.0F));
					} catch (Exception e)
					{
						Log.e(TAG, "Error parsing result: " + e.getMessage());
						reportTask.onExtraWorkActionReportUploadProgressUpdate(false, "Result failed",
								(int) (((float) index / (float) items.size()) * 100.0F));
					}
				} else
				{
					Log.e(TAG, "Error uploading visit report: " + item.get_visitID());
					reportTask.onExtraWorkActionReportUploadProgressUpdate(false, "Error in result",
							(int) (((float) index / (float) items.size()) * 100.0F));
				}
			} else
			{
				Log.e(TAG, "No response from server");
				reportTask.onExtraWorkActionReportUploadProgressUpdate(false, "Server Error",
						(int) (((float) index / (float) items.size()) * 100.0F));
			}
		} else
		{
			// With no activity, an empty or missing reply produces no progress update and no error
			// message.
			if (context != null)
			{
				reportTask.onExtraWorkActionReportUploadProgressUpdate(false, "No response from server",
						(int) (((float) index / (float) items.size()) * 100.0F));
				context.onSMVisitsSiteListErrorReceived("SM Visit report: " + context.getString(R.string.server_error));
			}
		}
	}
}
