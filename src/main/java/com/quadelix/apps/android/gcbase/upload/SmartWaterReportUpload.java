/*
 * Uploads locally stored SmartWater visit reports to the maintenance web service one at a time,
 * deleting each local row once the server acknowledges it and reporting progress to a
 * MaintenanceReport. Either constructor sets exactly one of the activity or the service, and every
 * database call branches on which one is non-null. uploadToServer gathers reports in five statuses
 * into the items field, then hands each non-null entry to uploadItem with a 1-based counter.
 * uploadItem builds 24 name/value pairs, posts them, unescapes and parses the reply, and divides
 * by items.size() for its progress percentage, so it relies on items being set by uploadToServer.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SmartWaterReport;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.GeneralResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class SmartWaterReportUpload {

	public static String TAG = "SmartWaterReportUpload";

	/**
	 * Table whose row is deleted once the server confirms a report; the row is matched on KEY_ID
	 * against the report's id.
	 */
	private static final String TABLE_SMART_WATER_VISITS_REPORTS = "SmartWater_visit_reports";

	private static final String KEY_ID = "ID";

	/**
	 * Holds the current batch only while uploadToServer runs; uploadItem reads its size as the
	 * progress denominator, and it is cleared to null afterwards.
	 */
	private ArrayList<SmartWaterReport> items;

	private MaintenanceReport reportTask;

	/**
	 * Set by the activity constructor; when null, the service field is used for every database
	 * read and delete instead.
	 */
	private BaseActivity context;
    private BaseService service;

    public SmartWaterReportUpload(BaseActivity mycontext, MaintenanceReport task) {

        context = mycontext;
        service = null;
        reportTask = task;
    }

    public SmartWaterReportUpload(BaseService mycontext, MaintenanceReport task) {

        context = null;
        service = mycontext;
        reportTask = task;
    }

	/**
	 * Uploads each gathered report in sequence; a single failed item is reported through the
	 * callback and does not stop the rest.
	 */
	public void uploadToServer() {

		items = getInitialSmartWaterReportsListToUpload();

		if (items != null && items.size() > 0) {
			// The counter advances only for non-null entries, while the percentage denominator is
			// items.size() including nulls. With four non-null reports, the third one is passed 3
			// and gets 3 / 4.0 * 100 = 75.
			int i = 1;
			for (SmartWaterReport item : items) {
				if (item != null) {

					Log.d(TAG, "uploadItem " + item.get_visitID());
					uploadItem(i, item);
					i++;
				}
			}
		}

		items = null;
		System.gc();
	}

	/**
	 * Fetches reports with the statuses completedNotReported, error, suspended,
	 * suspendedDueToBadWeather and noAccess, in that order. The first non-null list becomes the
	 * result, and each later list is appended into it, so that first list is modified. Returns
	 * null when every query returns null.
	 */
	protected ArrayList<SmartWaterReport> getInitialSmartWaterReportsListToUpload() {
		ArrayList<SmartWaterReport> reportsList = null;

		ArrayList<SmartWaterReport> reportsList2 = null;

		ArrayList<SmartWaterReport> reportsList3 = null;

		ArrayList<SmartWaterReport> reportsList4 = null;

		ArrayList<SmartWaterReport> reportsList5 = null;

        if (context != null) {
            // get reports to upload that are marked as completed finished, not
            // reported

            reportsList = context.getSmartWaterVisitReportListFromDB(SMVisitStatus.completedNotReported);
            // get reported that are marked with error
            reportsList2 = context.getSmartWaterVisitReportListFromDB(SMVisitStatus.error);

            // get reported that are marked as suspended
            reportsList3 = context.getSmartWaterVisitReportListFromDB(SMVisitStatus.suspended);

            // get reported that are marked as suspended due to bad weather
            reportsList4 = context.getSmartWaterVisitReportListFromDB(SMVisitStatus.suspendedDueToBadWeather);

            // get reported that are marked as no access
            reportsList5 = context.getSmartWaterVisitReportListFromDB(SMVisitStatus.noAccess);
        } else
        {
            // get reports to upload that are marked as completed finished, not
            // reported
            reportsList = service.getSmartWaterVisitReportListFromDB(SMVisitStatus.completedNotReported);
            // get reported that are marked with error
            reportsList2 = service.getSmartWaterVisitReportListFromDB(SMVisitStatus.error);

            // get reported that are marked as suspended
            reportsList3 = service.getSmartWaterVisitReportListFromDB(SMVisitStatus.suspended);

            // get reported that are marked as suspended due to bad weather
            reportsList4 = service.getSmartWaterVisitReportListFromDB(SMVisitStatus.suspendedDueToBadWeather);

            // get reported that are marked as no access
            reportsList5 = service.getSmartWaterVisitReportListFromDB(SMVisitStatus.noAccess);
        }

		// This merge pattern repeats for each status list, so the final order follows the queries
		// above.
		if (reportsList2 != null) {
			if (reportsList == null)
				reportsList = reportsList2;
			else {
				for (SmartWaterReport item : reportsList2) {
					// append each item from this list
					reportsList.add(item);
				}
			}
		}

		if (reportsList3 != null) {
			if (reportsList == null)
				reportsList = reportsList3;
			else {
				for (SmartWaterReport item : reportsList3) {
					// append each item from this list
					reportsList.add(item);
				}
			}
		}

		if (reportsList4 != null) {
			if (reportsList == null)
				reportsList = reportsList4;
			else {
				for (SmartWaterReport item : reportsList4) {
					// append each item from this list
					reportsList.add(item);
				}
			}
		}

		if (reportsList5 != null) {
			if (reportsList == null)
				reportsList = reportsList5;
			else {
				for (SmartWaterReport item : reportsList5) {
					// append each item from this list
					reportsList.add(item);
				}
			}
		}

		// If every query returned null, reportsList.size() throws and the catch logs that there is
		// nothing to upload; the null is still returned.
		try {
			Log.d(TAG, "Total SmartWater Reports to upload = "+ reportsList.size());
		} catch (Exception ex) {
			Log.d(TAG, "No SmartWater Reports to upload ");
		}

		return reportsList;
	}

	/**
	 * totalProcessed is the 1-based position of this report, used only to compute the percentage
	 * sent with each progress callback.
	 */
	private void uploadItem(int totalProcessed, SmartWaterReport report) {

		// All 24 slots are filled before any setter runs, so a setter never hits a null slot,
		// including the no-access slots whose value comes from a catch.
		StringPairSet[] params = new StringPairSet[24];

		for (int i = 0; i < params.length; i++) {
			params[i] = new StringPairSet();
		}

		// initialize params; times are sent as seconds since the epoch
		params[0].setString1("token");
		params[0].setString2(report._token);
		params[1].setString1("id");
		params[1].setString2(report._id);
		params[2].setString1("visitId");
		params[2].setString2(report._visitID);
		params[3].setString1("status");
		params[3].setString2(report.get_status().toString());

		params[4].setString1("start_lat");
		params[4].setString2(Double.toString(report.get_start_lat()));
		// The key is sent as written here; the server-side name must match it exactly.
		params[5].setString1("_startlong");
		params[5].setString2(Double.toString(report.get_start_long()));
		params[6].setString1("start_gps_time");
		// getTime() / 1000 is long division, so milliseconds are truncated to whole seconds before
		// being widened to double. For example, 1,500,000,123,456 ms becomes 1500000123, which
		// Double.toString renders as 1.500000123E9.
		params[6].setString2(Double.toString(report.get_start_gps_time().getTime() / 1000));
		params[7].setString1("start_system_time");
		params[7].setString2(Double.toString(report.get_start_system_time().getTime() / 1000));
		params[8].setString1("end_lat");
		params[8].setString2(Double.toString(report.get_end_lat()));
		params[9].setString1("end_long");
		params[9].setString2(Double.toString(report.get_end_long()));
		params[10].setString1("end_gps_time");
		params[10].setString2(Double.toString(report.get_end_gps_time().getTime() / 1000));
		params[11].setString1("end_system_time");
		params[11].setString2(Double.toString(report.get_end_system_time().getTime() / 1000));
		params[12].setString1("notes");
		// Free-text fields are rewritten before sending: newlines become "_", "%" becomes
		// "percentage" and "&" becomes "and". For example, "50% & done" becomes "50percentage and
		// done". The same rewrite is applied to both signature fields.
		params[12].setString2(report._notes.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		params[13].setString1("signedByOver18");
		params[13].setString2(report._signatureOver18.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		params[14].setString1("signedBy");
		params[14].setString2(report._signatureName.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		params[15].setString1("readyToSend");
		params[15].setString2(Boolean.toString(report._readyToSend));

        // Options already loaded on the report are used as they are; the database is queried only
        // when the report carries none.
        ArrayList<Operation> operations = report._noAccessOptions;

		if (operations == null) {
            if(context != null) {
			    operations = context.getVisitReportNoAccessOptionsListFromDB(report);
            }
            else {
                operations = service.getVisitReportNoAccessOptionsListFromDB(report);
            }
		}

		// send the selected state of each no access option, "false" when missing
		try {
			// The name is set before get(0) is called, so when the list is null or too short the
			// catch can still give this key the value "false". Each of the eight slots maps list
			// index n to noAccessReason0(n+1).
			params[16].setString1("noAccessReason01");
			params[16].setString2(operations.get(0).getSelected().toString());
		} catch (Exception ex) {

			params[16].setString2("false");
		}

		try {
			params[17].setString1("noAccessReason02");
			params[17].setString2(operations.get(1).getSelected().toString());
		} catch (Exception ex) {

			params[17].setString2("false");
		}

		try {
			params[18].setString1("noAccessReason03");
			params[18].setString2(operations.get(2).getSelected().toString());
		} catch (Exception ex) {

			params[18].setString2("false");
		}

		try {
			params[19].setString1("noAccessReason04");
			params[19].setString2(operations.get(3).getSelected().toString());
		} catch (Exception ex) {

			params[19].setString2("false");
		}

		try {
			params[20].setString1("noAccessReason05");
			params[20].setString2(operations.get(4).getSelected().toString());
		} catch (Exception ex) {

			params[20].setString2("false");
		}

		try {
			params[21].setString1("noAccessReason06");
			params[21].setString2(operations.get(5).getSelected().toString());
		} catch (Exception ex) {

			params[21].setString2("false");
		}

		try {
			params[22].setString1("noAccessReason07");
			params[22].setString2(operations.get(6).getSelected().toString());
		} catch (Exception ex) {

			params[22].setString2("false");
		}

		try {
			params[23].setString1("noAccessReason08");
			params[23].setString2(operations.get(7).getSelected().toString());
		} catch (Exception ex) {

			params[23].setString2("false");
		}

		String url = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL;
		// Request id passed to ServiceRequest along with the shared maintenance base URL.
		String serviceRequestID = "smartwater_report_request";

		// declare the stringBuffer for the result
		StringBuffer buff = null;
		try {
			// do the httpRequest and get the result as a StringBuffer
			buff = ServiceRequest.httpRequest(url, serviceRequestID, params);

		} catch (SocketTimeoutException ste) {
			Log.e(TAG, "SocketTimeoutException: " + ste.toString());
		} catch (Exception ex) {
			Log.e(TAG, "Exception: " + ex.toString());
		}

		GeneralReportResult result = null;

		// Starting from the empty string means both a null response and an empty body fall into
		// the "No Response from Server" branch below.
		String parseBuff = "";

		// if the result is not null
		if (buff != null) {

			// replace the encoding charaters to readable charaters
			parseBuff = buff.toString().replaceAll("&lt;", "<");
			// replaceAll takes a regex, but these patterns contain no metacharacters, so they
			// match literally. The reply is unescaped so that the parser sees the markup as tags
			// rather than entities.
			parseBuff = parseBuff.replaceAll("&gt;", ">");

			Log.d(TAG, "parseBuff: " + parseBuff);
		}

		if (!parseBuff.equals("")) {

			try {
				GeneralResultParser parser = new GeneralResultParser();
				// The reply is parsed under the "sm_visit_report_result" tag. A parse exception
				// leaves result null, which is reported as "Server Error".
				result = parser.parseContent(parseBuff, "sm_visit_report_result");
			} catch(Exception ex) {
				ex.printStackTrace();
			}

			// Success needs a non-null returned ID equal to this report's id and a result code of
			// 200. Any other reply reports "Error in result" and leaves the local row in place.
			if (result != null) {

				// if the id matches with parameter id and result is OK ( 200 )
				if (result.get_ID() != null && result.get_ID().equals(report.get_id()) && result.get_result() == 200) {

					// remove from DB
					try {
						Log.d(TAG, "Result received removing SmartWater Report from Database: " + report.get_id());

                        // The row is deleted only after a confirmed reply, so a report whose reply
                        // is missing or rejected stays stored locally.
                        if(context != null) {
						    // do a full delete
						    context.deleteRowFromTable(TABLE_SMART_WATER_VISITS_REPORTS, KEY_ID, report.get_id());
                        }
                        else {
                            service.deleteRowFromTable(TABLE_SMART_WATER_VISITS_REPORTS, KEY_ID, report.get_id());
                        }
						// tell the report
						reportTask.onSmartWaterReportUploadProgressUpdate(true, "",
								(int) ((totalProcessed++ / (float) items.size()) * 100));
					} catch (Exception ex) {
						Log.e(TAG, "Error parsing result: " + ex.getMessage());
						ex.printStackTrace();
						// A failed delete is reported as "Result failed". The percentage matches
						// the success path, because totalProcessed++ there passes the value from
						// before the increment.
						reportTask.onSmartWaterReportUploadProgressUpdate(false, "Result failed",
								(int) ((totalProcessed / (float) items.size()) * 100));
					}
				} else {
					// has some sort of error in the result
					reportTask.onSmartWaterReportUploadProgressUpdate(false, "Error in result",
							(int) ((totalProcessed / (float) items.size()) * 100));
				}
			} else {
				// has some sort of error in the result
				reportTask.onSmartWaterReportUploadProgressUpdate(false, "Server Error",
						(int) ((totalProcessed / (float) items.size()) * 100));
			}
		} else {
			// has some sort of error in the service
			reportTask.onSmartWaterReportUploadProgressUpdate(false, "No Response from Server",
					(int) ((totalProcessed / (float) items.size()) * 100));
		}
	}
}
