/*
 * Uploads every locally stored single reed bed report in turn, deleting each one from its table
 * only when the server confirms it, and reports per-item progress to the MaintenanceReport task.
 * It runs from either an activity or a service, whichever constructor was used, and that object
 * supplies both the report list and the row deletion. uploadToServer loads the list into items,
 * calls uploadItem for each non-null report and then clears the list. uploadItem uses items for
 * its percentage, so it must run while that list is set.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;
import com.quadelix.apps.android.gcbase.object.SMSingleReedBedReport;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.GeneralResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class SingleReedBedReportUpload {
	/**
	 * Table and key column passed to deleteRowFromTable when a report's upload is confirmed.
	 */
	private static final String TABLE_SM_SINGLE_REED_BED_VISITS_REPORTS = "SM_single_reed_beds_reports";
	private static final String KEY_ID = "ID";
	public static String TAG = "SingleReedBedReportUpload";
	private BaseActivity context;
	private BaseService service;
	private MaintenanceReport reportTask;		
	/**
	 * Holds the list only while uploadToServer runs; uploadItem divides by its size for each
	 * progress value.
	 */
	private ArrayList<SMSingleReedBedReport> items;

	/**
	 * Exactly one of context and service is non-null after either constructor, and every branch
	 * below checks context first.
	 */
	public SingleReedBedReportUpload(BaseActivity context, MaintenanceReport reportTask) {
		this.context = context;
		this.service = null;
		this.reportTask = reportTask;
	}
	public SingleReedBedReportUpload(BaseService service, MaintenanceReport reportTask) {
		this.context = null;
		this.service = service;
		this.reportTask = reportTask;
	}

	public void uploadToServer() {
		this.items = getInitialReportsListToUpload();//get the data from the database
		if(this.items != null && this.items.size() > 0){
			// The index starts at 1 and advances only for non-null reports, so four reports give
			// progress 25, 50, 75 and 100.
			int index = 1;
			for (SMSingleReedBedReport item : this.items) {
				if (item != null) {
					Log.d(TAG, "uploadItem " + item.get_visitID());					
					uploadItem(index++, item);
				}
			}
		}			
		this.items = null;
		System.gc();
	}

	protected ArrayList<SMSingleReedBedReport> getInitialReportsListToUpload() {
		// Get items from the database.
		ArrayList<SMSingleReedBedReport> reports;
		if(this.context != null)
			reports = this.context.getSMSingleReedBedVisitReportListFromDB();
		else
			reports = this.service.getSMSingleReedBedVisitReportListFromDB();
		// A null list makes size() throw, which is caught here and logged as nothing to upload;
		// the null is still returned, and uploadToServer skips it.
		try{
			Log.d(TAG, "Total Single ReedBed Reports to upload = " + reports.size());
		}catch(Exception e){
			Log.d(TAG, "No Single ReedBed Reports to upload");
		}
		return reports;
	}

	
	private void uploadItem(int index, SMSingleReedBedReport report) {
		// The array slots start as null, so every pair is created before the fields are filled.
		StringPairSet[] stringPairSet = new StringPairSet[31];

		for (int i = 0; i < stringPairSet.length; i++) {
			stringPairSet[i] = new StringPairSet();
		}

		stringPairSet[0].setString1("token");
		stringPairSet[0].setString2(report._token);		
		stringPairSet[1].setString1("visitId");
		stringPairSet[1].setString2(report._visitID);
		stringPairSet[2].setString1("id"); 
		stringPairSet[2].setString2(report._id);
		stringPairSet[3].setString1("reedBedNumber");
		// The bed number is sent one higher than stored, so 0 goes out as "1".
		stringPairSet[3].setString2(Integer.toString(report._bedNumber+1));			
		stringPairSet[4].setString1("reedBedDone");
		stringPairSet[4].setString2(Boolean.toString(report._reedBedDone));		
		stringPairSet[5].setString1("notDoneReason");
		// Free text is rewritten before sending: "50% & wet\nbed" becomes "50percentage and
		// wet_bed". Calling replace on a null field throws, and the unguarded fields here have no
		// catch, so the exception leaves uploadItem.
		stringPairSet[5].setString2(report._notDoneReason.replace("\n", "_").replace("%", "percentage").replace("&", "and"));		
		stringPairSet[6].setString1("drainability");
		stringPairSet[6].setString2(Integer.toString(report._drainability));			
		stringPairSet[7].setString1("inletSludge");
		stringPairSet[7].setString2(report._inletSludge.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		stringPairSet[8].setString1("middleSludge");
		stringPairSet[8].setString2(report._middleSludge.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		stringPairSet[9].setString1("outletSludge");
		stringPairSet[9].setString2(report._outletSludge.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		stringPairSet[10].setString1("waterLevel");
		stringPairSet[10].setString2(report._waterLevel.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		stringPairSet[11].setString1("weedGrowth");
		stringPairSet[11].setString2(report._weedGrowth.replace("\n", "_").replace("%", "percentage").replace("&", "and"));			
		stringPairSet[12].setString1("comments");
		stringPairSet[12].setString2(report._comments.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		stringPairSet[13].setString1("bedVisualScore");
		stringPairSet[13].setString2(report._bedVisualScore.replace("\n", "_").replace("%", "percentage").replace("&", "and"));			
		stringPairSet[14].setString1("evenDistribution");
		stringPairSet[14].setString2(Boolean.toString(report._evenDistribution));			
		stringPairSet[15].setString1("pipeworkIssues");
		stringPairSet[15].setString2(Boolean.toString(report._pipeworkIssues));			
		stringPairSet[16].setString1("visibleOverflow");
		stringPairSet[16].setString2(Boolean.toString(report._visibleOverflow));			
		stringPairSet[17].setString1("removedWeeds");
		stringPairSet[17].setString2(Integer.toString(report._removedWeeds));			
		stringPairSet[18].setString1("disposedOffsite");
		stringPairSet[18].setString2(Integer.toString(report._disposedWeedsOffSite));
		stringPairSet[19].setString1("removedBrokenWeeds");
		stringPairSet[19].setString2(Integer.toString(report._removedBrokenWeeds));				
		stringPairSet[20].setString1("checkedSludgeBuildup");
		stringPairSet[20].setString2(Integer.toString(report._checkedSludgeBuildUp));				
		stringPairSet[21].setString1("cleanedLevelControlPipework");
		stringPairSet[21].setString2(Integer.toString(report._cleanedLevelControlPipework));				
		stringPairSet[22].setString1("roddedColleectionPipework");
		stringPairSet[22].setString2(Integer.toString(report._roddedCollectionPipework));				
		stringPairSet[23].setString1("roddedDistributionPipework");
		stringPairSet[23].setString2(Integer.toString(report._roddedDistributionPipework));				
		stringPairSet[24].setString1("cleanedDistributionTrough");
		stringPairSet[24].setString2(Integer.toString(report._cleanedDistributionTrough));				
		stringPairSet[25].setString1("clearFootpathOfWeeds");
		stringPairSet[25].setString2(Integer.toString(report._clearFootpathOfReeds));
		stringPairSet[26].setString1("otherIssues");
		stringPairSet[26].setString2(report._otherIssues.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		stringPairSet[27].setString1("conductivityTesting");
		stringPairSet[27].setString2(Integer.toString(report._conductivityTesting));
		// The last three fields are guarded: if replace throws, reedBedType and recommendations
		// are sent as "" and waterOnTop as "0". The key is still set, because setString1 runs
		// before the failing call.
		try
		{
			stringPairSet[28].setString1("reedBedType");
			stringPairSet[28].setString2(report._reedBedType.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		}
		catch(Exception e)
		{
			stringPairSet[28].setString2("");
		}
		try
		{
			stringPairSet[29].setString1("waterOnTop");
			stringPairSet[29].setString2(report._waterOnTop.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		}
		catch(Exception e)
		{
			stringPairSet[29].setString2("0");
		}
		try
		{
			stringPairSet[30].setString1("recommendations");
			stringPairSet[30].setString2(report._recommendations.replace("\n", "_").replace("%", "percentage").replace("&", "and"));
		}
		catch(Exception e)
		{
			stringPairSet[30].setString2("");
		}

		String baseURL = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL;
		String requestID = "sm_single_reedbed_report_requestv2";
		StringBuffer buff = null;

		// Any failure is only logged, so buff stays null and the request ends in the "No Response
		// from Server" branch below.
		try {
			buff = ServiceRequest.httpRequest(baseURL, requestID, stringPairSet);
		} 
		catch (SocketTimeoutException ste) {
			Log.e(TAG, "SocketTimeoutException: " + ste.toString());
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.toString());
		}		
		GeneralResultParser parser;
		GeneralReportResult result = null;
		String buffStr = "";
		if (buff != null) {
			buffStr = buff.toString();
			// Only "&lt;" and "&gt;" are decoded here before parsing.
			buffStr = buffStr.replaceAll("&lt;", "<");
			buffStr = buffStr.replaceAll("&gt;", ">");
			Log.d(TAG, "parseBuff: " + buffStr);
		}		
		// The empty-string check covers both a null buffer and an empty reply.
		if(!buffStr.equals("")) {
			parser = new GeneralResultParser();
			try
			{
				// A parse exception leaves result null, which is reported as "Server Error".
				result = parser.parseContent(buffStr, "sm_visit_report_result");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}			
			if(result != null)
			{		
				// The row is deleted only when the reply has a visit ID, echoes this report's ID
				// and has result 200. In every other case the row stays in the table, so the next
				// uploadToServer run reads it again.
				if (result.get_visitID() != null && result.get_ID() != null && 
						result.get_ID().equals(report.get_id())&& result.get_result() == 200)
				{
					try
					{
						Log.d(TAG, "Result received removing Single ReedBed Visit Report from Database: " + report._id);
						// The delete runs before the success update; if it throws, the report is
						// counted as failed with "Result failed".
						if(this.context != null)
							this.context.deleteRowFromTable(TABLE_SM_SINGLE_REED_BED_VISITS_REPORTS, KEY_ID, report._id);
						else
							this.service.deleteRowFromTable(TABLE_SM_SINGLE_REED_BED_VISITS_REPORTS, KEY_ID, report._id);
						// Progress is index over the list size as a float, times 100 and cut to an
						// int, so report 1 of 3 gives 33.
						this.reportTask.onSingleReedBedReportUploadProgressUpdate(true, "", (int) (((float) index / items.size() ) * 100));
					}
					catch (Exception e)
					{
						Log.e(TAG, "Error parsing result: " + e.getMessage());
						e.printStackTrace();	
						this.reportTask.onSingleReedBedReportUploadProgressUpdate(false, "Result failed", (int) (((float) index / items.size() ) * 100));
					}
				}
				else
				{
					Log.e(TAG, "Error uploading Single ReedBed report: " +report.get_visitID());
					this.reportTask.onSingleReedBedReportUploadProgressUpdate(false, "Error in result Result", (int) (((float) index / items.size() ) * 100));
				}
			}
			else
			{
				//couldnt get result from the server
				this.reportTask.onSingleReedBedReportUploadProgressUpdate(false, "Server Error", (int) (((float) index / items.size() ) * 100));
			}
		}
		else
		{
			//no response from the server
			this.reportTask.onSingleReedBedReportUploadProgressUpdate(false, "No Response from Server", (int) (((float) index / items.size() ) * 100));
		}
	}
}
