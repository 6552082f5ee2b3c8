package com.quadelix.apps.android.gcbase.upload;

import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SmartWaterBottle;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.GeneralResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * Uploads locally stored SmartWater bottle reports, sending one request per report. Each row is
 * deleted from the local table only after the server confirms it. Exactly one of context and
 * service is non-null, chosen by the constructor, and every database call branches on context.
 */
public class SmartWaterBottleReportUpload {

    public static String TAG = "SmartWaterBottleReportUpload";

	private static final String TABLE_SMART_BOTTLES = "SmartWater_bottles";

	private static final String KEY_BOTTLE_ID = "bottleID";
	
	private ArrayList<SmartWaterBottle> items;
	
	private MaintenanceReport reportTask;
	
	private BaseActivity context;
	private BaseService service;
	
	public SmartWaterBottleReportUpload(BaseActivity mycontext, MaintenanceReport task) {

		context = mycontext;
        service = null;
        reportTask = task;
    }

    public SmartWaterBottleReportUpload(BaseService mycontext, MaintenanceReport task) {

        context = null;
        service = mycontext;
        reportTask = task;
    }

	public void uploadToServer() {
		
		// uploadItem divides by items.size() for its progress percentage. So items must be
		// assigned before the loop, and uploadItem is only valid while this method runs.
		items = getInitialReportsListToUpload();
    	
    	if(items != null && items.size() > 0) {
	    	// The position is 1-based and skips null entries, while the divisor still counts them.
	    	// With 4 items, the third upload reports 75.
	    	int i = 1;
	    	for (SmartWaterBottle item : items) {
	    		if (item != null) {

                    Log.d(TAG, "uploadItem "+ item.get_id());
	    			uploadItem(i, item);
	    			i++;
	    		}
	        }
    	}
    	
    	items = null;
    	System.gc();
	}

	/**
	 * Returns completedNotReported reports followed by error reports, or null when both queries
	 * return null. Error reports are appended into the first list rather than into a new one.
	 */
	protected ArrayList<SmartWaterBottle> getInitialReportsListToUpload() {
		ArrayList<SmartWaterBottle> reportsList = null;
		
		ArrayList<SmartWaterBottle> reportsList2 = null;
		
		if(context != null) {
			
			// get reports to upload that are marked as completed finished, not reported
			reportsList = context.getSmartWaterBottleReportListFromDB(SMVisitStatus.completedNotReported);
			// get reported that are marked with error
			reportsList2 =context.getSmartWaterBottleReportListFromDB(SMVisitStatus.error);
			
		}
		else {
			
			// get reports to upload that are marked as completed finished, not reported
			reportsList = service.getSmartWaterBottleReportListFromDB(SMVisitStatus.completedNotReported);
			// get reported that are marked with error
			reportsList2 = service.getSmartWaterBottleReportListFromDB(SMVisitStatus.error);	
		}
		
		if(reportsList2 != null)
		{
			if(reportsList == null)
				reportsList = reportsList2;
			else
			{			
				for (SmartWaterBottle item : reportsList2) {
		            // append each item from the second list
					reportsList.add(item);
		        }
			}
		}
		
		// reportsList can still be null here. The catch turns that NullPointerException into the
		// "no reports" log line.
		try{
			Log.d(TAG, "Total SmartWater Bottle Reports to upload = "+ reportsList.size());
		}catch(Exception e) {
			Log.d(TAG, "No SmartWater Bottle Reports to upload ");
		}
		
		return reportsList;
	}
	
	private void uploadItem(int totalProcessed, SmartWaterBottle report) {
		
		// Each slot is created before it is filled, so no entry in the array is null.
		StringPairSet[] params = new StringPairSet[8];
		
		for(int i= 0; i<params.length; i++)
		{
			params[i] = new StringPairSet();
		}
			
		// initialize params
/*	id - String
	visitId - String
	barcodeType - String
	barcodeCode - String
	verified - String
	amountUsed  - String
	notes - String ( optional )
	bottleSize - String ( optional )*/
		params[0].setString1("id");
		params[0].setString2(report.get_id());
		params[1].setString1("visitId");
		params[1].setString2(report.get_visitId());
		params[2].setString1("barcodeType");
		// The fallbacks below apply only when a getter throws. A null from get_barcodeType,
		// get_notes or get_bottleSize is passed on as is; only barcodeCode is null-checked.
		try {
			params[2].setString2(report.get_barcodeType());
		}catch(Exception ex)
		{
			params[2].setString2("");
		}
		
		params[3].setString1("barcodeCode");
		try {
			if(report.get_barcodeCode() != null) {
				params[3].setString2(report.get_barcodeCode());
			}
			else {
				params[3].setString2("");
			}
				
		}catch(Exception ex)
		{
			params[3].setString2("");
		}

		params[4].setString1("verified");
		params[4].setString2(Boolean.toString(report.is_verified()));

		params[5].setString1("amountUsed");
		params[5].setString2(Integer.toString(report.get_ammountUsed()));
		
		params[6].setString1("notes");
		try {
			params[6].setString2(report.get_notes());
		}catch(Exception ex)
		{
			// does not have notes
			params[6].setString2("");
		}
		
		params[7].setString1("bottleSize");
		try {
			params[7].setString2(report.get_bottleSize());
		}catch(Exception ex)
		{
			// does not have bottle size
			params[7].setString2("N/A");
		}

		String url = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL; 
		String serviceRequestID = "smartwater_bottle_report_request";

		// declare the stringBuffer for the result		
		StringBuffer buff = null;
		try {
			// do the httpRequest and get the result as a StringBuffer
			buff = ServiceRequest.httpRequest(url, serviceRequestID, params);

		}catch (SocketTimeoutException ste) {
			Log.e(TAG, "SocketTimeoutException: " + ste.toString());
		}catch (Exception ex) {
			Log.e(TAG, "Exception: " + ex.toString());
		}
		
		GeneralReportResult result = null;

		String parseBuff = ""; 
		
		// if the result is not null
		if (buff != null) {

			// replace the encoding charaters to readable charaters
			parseBuff = buff.toString().replaceAll("&lt;", "<");
			// Entity-escaped angle brackets are restored so the parser sees real tags.
			parseBuff = parseBuff.replaceAll("&gt;", ">");

			Log.d(TAG, "parseBuff: " + parseBuff);
		}
		
		// A failed request and an empty body both end in the "No Response from Server" branch.
		if(!parseBuff.equals("")) {

			try {
				GeneralResultParser parser = new GeneralResultParser();
				result = parser.parseContent(parseBuff, "sm_visit_report_result");
			} catch(Exception ex) {
				ex.printStackTrace();
			}

			// Only a reply whose ID matches this report and whose result is 200 removes the row.
			// Any other outcome leaves it in the table, so a later run can fetch it again while
			// its status is still one of those queried.
			if (result != null) {
				
				// if the id matches with parameter id and result is OK ( 200 )
				if(result.get_ID() != null && result.get_ID().equals(report.get_id()) && result.get_result() == 200) {
					
					// remove from DB
					try
					{
						// A failure in the delete or in the success callback is reported as
						// "Result failed". The post-increment passes the current value, so success
						// reports the same percentage as the failure branches.
						Log.d(TAG, "Result received removing SmartWater Bottle Report from Database: "+ report.get_id());
						if(context != null) {
							//	do a full delete
							context.deleteRowFromTable(TABLE_SMART_BOTTLES, KEY_BOTTLE_ID, report.get_id());
						}
						else {
							service.deleteRowFromTable(TABLE_SMART_BOTTLES, KEY_BOTTLE_ID, report.get_id());
						}
						// tell the report
						reportTask.onSmartWaterBottleReportUploadProgressUpdate(true, "", (int) ((totalProcessed++ / (float) items.size()) * 100));
					}catch(Exception e) {
						Log.e(TAG, "Error parsing result: " +e.getMessage());
						e.printStackTrace();
						reportTask.onSmartWaterBottleReportUploadProgressUpdate(false, "Result failed", (int) ((totalProcessed / (float) items.size()) * 100));
					}
				}
				else {
					// has some sort of error in the result
					reportTask.onSmartWaterBottleReportUploadProgressUpdate(false, "Error in result", (int) ((totalProcessed / (float) items.size()) * 100));
				}
			}
			else {
				// has some sort of error in the result
				reportTask.onSmartWaterBottleReportUploadProgressUpdate(false, "Server Error", (int) ((totalProcessed / (float) items.size()) * 100));
			}
		}
		else {
			// has some sort of error in the service
			reportTask.onSmartWaterBottleReportUploadProgressUpdate(false, "No Response from Server", (int) ((totalProcessed / (float) items.size()) * 100));
		}		
	}
	
}
