/*
 * Uploads locally stored maintenance visit reports to a server, one HTTP request per report, and
 * deletes a report and its operation rows from the local database once the server confirms it.
 * uploadToServer gathers the candidate reports through either a BaseActivity or a BaseService,
 * whichever the constructor received, then passes each to uploadItem with a 1-based position.
 * uploadItem flattens the report into 96 name/value pairs, sends them with
 * ServiceRequest.httpRequest, parses the reply with GeneralResultParser and reports the outcome
 * and a progress percentage to the MaintenanceReport callback. uploadItem reads the shared items
 * field to compute that percentage, so it only works while uploadToServer has the field set.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.GeneralResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class SMVisitReportUpload
{
	public static String TAG = "SMVisitReportUpload";
	/**
	 * Operations table cleared after a confirmed upload; its rows are matched by
	 * KEY_VISIT_REPORT_ID against the report's visit ID.
	 */
	private static final String TABLE_SM_VISIT_REPORT_OPERATIONS = "SM_VR_Operations";
	/**
	 * Exactly one of context and service is non-null, set by the chosen constructor; every data
	 * access uses context when it is set and falls back to service otherwise, so the constructor
	 * argument must not be null.
	 */
	private BaseActivity context;
	private BaseService service;
	private static final String KEY_VISIT_ID = "_visitID";
	private static final String KEY_VISIT_REPORT_ID = "_visitReportID";
	/**
	 * Holds the batch for the current uploadToServer run; uploadItem divides by its size for
	 * progress, and it is set back to null when the run ends.
	 */
	private ArrayList<SMVisitsReport> items;
	/**
	 * Receives one progress callback per uploaded report with a success flag, a message and a
	 * percentage.
	 */
	private MaintenanceReport reportTask;
	/**
	 * Table the reports are read from and the same table their rows are deleted from after a
	 * confirmed upload.
	 */
	private String _table;
	
	/**
	 * Activity variant: database calls go through the activity and service stays null.
	 */
	public SMVisitReportUpload(BaseActivity context, MaintenanceReport visitsReportActivity, String table)
	{
		this.context = context;
		this.service = null;
		this.reportTask = visitsReportActivity;
		this._table = table;
	}
	
	/**
	 * Service variant for background use: database calls go through the service and context stays
	 * null.
	 */
	public SMVisitReportUpload(BaseService context, MaintenanceReport visitsReportActivity, String table)
	{
		this.context = null;
		this.service = context;
		this.reportTask = visitsReportActivity;
		this._table = table;
	}
	
	/**
	 * Runs one pass over every pending report; server and request are passed unchanged to
	 * ServiceRequest.httpRequest for each report. Failures are not retried within the pass; their
	 * rows stay in the database, so a later pass picks them up again.
	 */
	public void uploadToServer(String server, String request)
	{
		Log.i(TAG, "uploadToServer");
		// Starts at 1 and only advances for non-null reports, so with 4 reports the callbacks get
		// 25, 50, 75 and 100 percent.
		int i=1;
		
		// The list must be stored in the field before any uploadItem call because progress is
		// computed from items.size().
		items = getReportsListToUpload(_table);
		
		if (items!=null && items.size()>0)
		{
			Log.i(TAG,"uploadToServer items = "+items.size());
			
			for (SMVisitsReport item : items)
			{
				if (item != null)
				{
					Log.d(TAG,"uploadItem "+item.get_visitID());
					uploadItem(i, item, server, request);
					i++;
				}
			}
		}

		// Releases the batch; uploadItem would fail on items.size() if it were called after this
		// point.
		items = null;
		// Only a hint to the VM to collect the released reports; nothing depends on it running.
		System.gc();
	}
	
	/**
	 * Reads reports for five statuses in a fixed order (suspended, suspended for bad weather,
	 * completed but not reported, no access, error), and the returned list keeps that order. For
	 * every status except completedNotReported, a report whose visit no longer exists in the
	 * database is forced ready to send. Completed reports are only included if already flagged
	 * ready. Reports that stay not ready are left for a later pass. The flag is set on the
	 * in-memory object only.
	 */
	private ArrayList<SMVisitsReport> getReportsListToUpload(String table)
	{
		ArrayList<SMVisitsReport> reportListSuspended =  null;
		ArrayList<SMVisitsReport> reportListSuspendedDueToBadWeather =  null;
		ArrayList<SMVisitsReport> reportListCompleted =  null;
		ArrayList<SMVisitsReport> reportListNoAccess =  null;
		ArrayList<SMVisitsReport> reportListError =  null;
		
		// Picks the same data source as the rest of the class: the activity if one was supplied,
		// otherwise the service.
		if (context!=null)
		{
		   reportListSuspended = context.getSMVisitReportListFromDB(table,SMVisitStatus.suspended);
		   reportListSuspendedDueToBadWeather  = context.getSMVisitReportListFromDB(table,SMVisitStatus.suspendedDueToBadWeather);
		   reportListCompleted = context.getSMVisitReportListFromDB(table,SMVisitStatus.completedNotReported);
		   reportListNoAccess = context.getSMVisitReportListFromDB(table,SMVisitStatus.noAccess);
		   reportListError = context.getSMVisitReportListFromDB(table,SMVisitStatus.error);
		}
		else
		{
	       reportListSuspended = service.getSMVisitReportListFromDB(table,SMVisitStatus.suspended);
	       reportListSuspendedDueToBadWeather  = service.getSMVisitReportListFromDB(table,SMVisitStatus.suspendedDueToBadWeather);
	       reportListCompleted = service.getSMVisitReportListFromDB(table,SMVisitStatus.completedNotReported);
	       reportListNoAccess = service.getSMVisitReportListFromDB(table,SMVisitStatus.noAccess);
	       reportListError = service.getSMVisitReportListFromDB(table,SMVisitStatus.error);
		}
	
		// Always returned, never null; it is empty when no status list has a ready report.
		ArrayList<SMVisitsReport> allReportsList = new ArrayList<SMVisitsReport>();
		if (reportListSuspended!=null)
		{
	      Log.d(TAG,"Reports SMVisitStatus.suspended = "+reportListSuspended.size());
		  for(SMVisitsReport report: reportListSuspended)
		  {
			  // The service check is only reached when context is null or the visit was found;
			  // because one of the two is always null, at most one lookup actually runs per
			  // report.
			  if ( context!=null && (context.getSMVisitFromDB(report._visitID)==null))
					  report.set_readyToSend(true);
			  else
			  if ( service!=null && (service.getSMVisitFromDB(report._visitID)==null))
					  report.set_readyToSend(true);
			
			  // A report already flagged ready is included even if its visit still exists.
			  if (report.is_readyToSend()==true)
					allReportsList.add(report);
		  }
		}
		if (reportListSuspendedDueToBadWeather!=null)
		{
	      Log.d(TAG,"Reports SMVisitStatus.suspendedDueToBadWeather = "+reportListSuspendedDueToBadWeather.size());
		  for(SMVisitsReport report: reportListSuspendedDueToBadWeather)
		  {
				 if ( context!=null && (context.getSMVisitFromDB(report._visitID)==null))
					  report.set_readyToSend(true);
				 else
				 if ( service!=null && (service.getSMVisitFromDB(report._visitID)==null))
					  report.set_readyToSend(true);
				
				 if (report.is_readyToSend()==true)
					allReportsList.add(report);
		  }
		}
		if (reportListCompleted!=null)
		{
	      Log.d(TAG,"Reports SMVisitStatus.completedNotReported = "+reportListCompleted.size());
		  // No visit lookup here: a completed report goes out only if it was already marked ready.
		  for(SMVisitsReport report: reportListCompleted)
		  {
			 if (report.is_readyToSend()==true)
					allReportsList.add(report);
		  }
		}
		if (reportListNoAccess!=null)
		{
	      Log.d(TAG,"Reports SMVisitStatus.noAccess = "+reportListNoAccess.size());
		  for(SMVisitsReport report: reportListNoAccess)
		  {
				 if ( context!=null && (context.getSMVisitFromDB(report._visitID)==null))
					  report.set_readyToSend(true);
				 else
				 if ( service!=null && (service.getSMVisitFromDB(report._visitID)==null))
					  report.set_readyToSend(true);
			  
			 if (report.is_readyToSend()==true)
					allReportsList.add(report);
		  }
		}
		if (reportListError!=null)
		{
	      Log.d(TAG,"Reports SMVisitStatus.error = "+reportListError.size());
		  for(SMVisitsReport report: reportListError)
		  {
				 if ( context!=null && (context.getSMVisitFromDB(report._visitID)==null))
					  report.set_readyToSend(true);
				 else
				 if ( service!=null && (service.getSMVisitFromDB(report._visitID)==null))
					  report.set_readyToSend(true);	
				 
			  if (report.is_readyToSend()==true)
					allReportsList.add(report);
		  }
		}
		// The count logged here is the denominator for every progress percentage in this pass.
		Log.d(TAG,"Total Reports to upload is_readyToSend() = "+allReportsList.size());
		
		return allReportsList;
	}
	
	/**
	 * Sends one report and reacts to the reply. Slot layout of the array: 0-11 header and text,
	 * 12-29 the eighteen pest flags, 30-38 counts and site fields, 39-54 sixteen no-access
	 * reasons, 55-70 operations 0-15, 71-78 assessment and spraying text, 79-85 operations 16-22,
	 * 86-95 ten notification flags. index is the report's 1-based position used only for the
	 * progress value.
	 */
	private void uploadItem(int index, SMVisitsReport report, String server, String request)
	{
		StringPairSet []list;

		// The size must match the highest slot used (95); a new field needs a larger array and its
		// own index. Pre-filling every slot means slots that are never assigned are still sent as
		// freshly constructed pairs.
		list = new StringPairSet[96];
		for (int i=0;i<list.length;i++)
			list[i] = new StringPairSet();
	
		list[0].setString1("token");
		list[0].setString2(report._token);
		
		list[1].setString1("visitId");
		list[1].setString2(report._visitID);

		list[2].setString1("status");
		list[2].setString2(report.get_status().toString());
		
		list[3].setString1("start_lat");
		list[3].setString2(Double.toString(report.get_start_lat()));
		
		list[4].setString1("_startlong");
		list[4].setString2(Double.toString(report.get_start_long()));
		
		list[5].setString1("start_gps_time");
		// The division happens before the cast, so with an integral millisecond value the fraction
		// is dropped: 1500 ms becomes 1 and is sent as "1.0". The same pattern applies to the
		// other three times.
		list[5].setString2(Double.toString((double)(report.get_start_gps_time().getTime()/1000)));
		
		list[6].setString1("start_system_time");
		list[6].setString2(Double.toString((double)(report.get_start_system_time().getTime()/1000)));

		list[7].setString1("end_lat");
		list[7].setString2(Double.toString(report.get_end_lat()));
		
		list[8].setString1("end_long");
		list[8].setString2(Double.toString(report.get_end_long()));
		
		list[9].setString1("end_gps_time");
		list[9].setString2(Double.toString((double)(report.get_end_gps_time().getTime()/1000)));
		
		list[10].setString1("end_system_time");
		list[10].setString2(Double.toString((double)(report.get_end_system_time().getTime()/1000)));
		
		list[11].setString1("notes");
		// Notes get newlines turned into "_" and "%" into "percentage" (for example "a%\nb"
		// becomes "apercentage_b"), but unlike the later text fields "&" is kept. There is no try
		// block here, so _notes must be non-null or the exception leaves uploadItem before
		// anything is sent.
		String correctedNotes = report._notes.replace("\n", "_");
		correctedNotes = correctedNotes.replace("%", "percentage");
		// Caps the notes at 127 characters; shorter text passes through unchanged.
		if (correctedNotes.length()>127) correctedNotes = correctedNotes.substring(0,127);
		list[11].setString2(correctedNotes);
		
		// Pest flags 01-18 fill slots 12-29; from the tenth flag on, the parameter name keeps the
		// extra zero ("pest010" carries is_pest10), and these names must match what the server
		// expects.
		list[12].setString1("pest01");
		list[12].setString2(Boolean.toString(report.is_pest01()));
		
		list[13].setString1("pest02");
		list[13].setString2(Boolean.toString(report.is_pest02()));
		
		list[14].setString1("pest03");
		list[14].setString2(Boolean.toString(report.is_pest03()));
		
		list[15].setString1("pest04");
		list[15].setString2(Boolean.toString(report.is_pest04()));
		
		list[16].setString1("pest05");
		list[16].setString2(Boolean.toString(report.is_pest05()));
		
		list[17].setString1("pest06");
		list[17].setString2(Boolean.toString(report.is_pest06()));
		
		list[18].setString1("pest07");
		list[18].setString2(Boolean.toString(report.is_pest07()));
		
		list[19].setString1("pest08");
		list[19].setString2(Boolean.toString(report.is_pest08()));
		
		list[20].setString1("pest09");
		list[20].setString2(Boolean.toString(report.is_pest09()));
		
		list[21].setString1("pest010");
		list[21].setString2(Boolean.toString(report.is_pest10()));
		
		list[22].setString1("pest011");
		list[22].setString2(Boolean.toString(report.is_pest11()));
		
		list[23].setString1("pest012");
		list[23].setString2(Boolean.toString(report.is_pest12()));
		
		list[24].setString1("pest013");
		list[24].setString2(Boolean.toString(report.is_pest13()));
		
		list[25].setString1("pest014");
		list[25].setString2(Boolean.toString(report.is_pest14()));
		
		list[26].setString1("pest015");
		list[26].setString2(Boolean.toString(report.is_pest15()));
		
		list[27].setString1("pest016");
		list[27].setString2(Boolean.toString(report.is_pest16()));
		
		list[28].setString1("pest017");
		list[28].setString2(Boolean.toString(report.is_pest17()));
		
		list[29].setString1("pest018");
		list[29].setString2(Boolean.toString(report.is_pest18()));
		
		
		list[30].setString1("pestVolume");
		// Any failure converting the count sends "0" instead; blackBags below has no such
		// fallback.
		try
		{
		  list[30].setString2(Integer.toString(report._pestVolume));
		}
		catch (Exception e)
		{
		  list[30].setString2("0");
		}
		
		list[31].setString1("greenBags");
		try
		{
		  list[31].setString2(Integer.toString(report._greenBags));
		}
		catch (Exception e)
		{
		  list[31].setString2("0");
		}
		
		list[32].setString1("blackBags");
		list[32].setString2(Integer.toString(report._blackBags));
		
		list[33].setString1("accidents");
		try
		{
		  list[33].setString2(Boolean.toString(report.is_accidents()));
		}
		catch (Exception e)
		{
		  list[33].setString2("false");
		}
		// Runs outside the try block, so is_accidents() is called a second time here without a
		// fallback.
		Log.d(TAG,"report.is_accidents() = "+Boolean.toString(report.is_accidents()));
		
		list[34].setString1("accidentsDetails");
		try
		{
			// Text fields from here on share one cleanup: newline to "_", "%" to "percentage" and
			// "&" to "and", reusing correctedNotes. A null field throws inside the try and the
			// slot is sent as an empty string.
			correctedNotes = report._accidentsDetails.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[34].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[34].setString2("");
		}

		list[35].setString1("readyToSend");
		try
		{
		  list[35].setString2(Boolean.toString(report._readyToSend));
		}
		catch (Exception e)
		{
		  // The fallback for readyToSend is "true", unlike the other flags, which fall back to
		  // "false".
		  list[35].setString2("true");
		}
		
		list[36].setString1("siteUnManned");
		try
		{
		  list[36].setString2(Boolean.toString(report._siteUnManned));
		}
		catch (Exception e)
		{
		  list[36].setString2("false");
		}
		
		list[37].setString1("siteManagerName");
		try
		{
			correctedNotes = report._siteManagerName.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[37].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[37].setString2("");
		}
		
		list[38].setString1("siteManagerComments");
		try
		{
			correctedNotes = report._siteManagerComments.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[38].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[38].setString2("");
		}
		
		// Both lists come from the report object when it already holds them and are otherwise
		// loaded from the database for that report; either may still be null after this.
		ArrayList<Operation> noAccessList = report._noAccessOptions;
		if (noAccessList==null)
		{
			if (context!=null)
			  noAccessList = context.getVisitReportNoAccessOptionsListFromDB(report);
			else
			  noAccessList = service.getVisitReportNoAccessOptionsListFromDB(report);
		}
		
		ArrayList<Operation> operationList = report._operationsList;
		if (operationList==null)
		{
			if (context!=null)
				operationList = context.getVisitReportOperationsListFromDB(report);
			else
			    operationList = service.getVisitReportOperationsListFromDB(report);
		}
		
		// Slots 39-54 carry list positions 0-15 by position, not by ID. A missing position or a
		// null selection throws and is sent as "false", so a list of 3 options sends real values
		// for reasons 01-03 and "false" for 04-16. When the list is null, all sixteen slots stay
		// as constructed.
		if (noAccessList!=null)
		{
			list[39].setString1("noAccessReason01");
				try
				{
				  list[39].setString2(noAccessList.get(0).getSelected().toString());
				}
				catch (Exception e)
				{
				  list[39].setString2("false");
				}
				
			list[40].setString1("noAccessReason02");
				try
				{
					list[40].setString2(noAccessList.get(1).getSelected().toString());
				}
				catch (Exception e)
				{
					list[40].setString2("false");
				}
		
				list[41].setString1("noAccessReason03");
				try
				{
					list[41].setString2(noAccessList.get(2).getSelected().toString());
				}
				catch (Exception e)
				{
					list[41].setString2("false");
				}
				
				list[42].setString1("noAccessReason04");
				try
				{
					list[42].setString2(noAccessList.get(3).getSelected().toString());
				}
				catch (Exception e)
				{
					list[42].setString2("false");
				}
				
				list[43].setString1("noAccessReason05");
				try
				{
					list[43].setString2(noAccessList.get(4).getSelected().toString());
				}
				catch (Exception e)
				{
					list[43].setString2("false");
				}
				  
				list[44].setString1("noAccessReason06"); 
				try
				{
					list[44].setString2(noAccessList.get(5).getSelected().toString());
				}
				catch (Exception e)
				{
					list[44].setString2("false");
				}
				  
				list[45].setString1("noAccessReason07");
				try
				{
					list[45].setString2(noAccessList.get(6).getSelected().toString());
				}
				catch (Exception e)
				{
					list[45].setString2("false");
				}
				
				list[46].setString1("noAccessReason08");
				try
				{
					list[46].setString2(noAccessList.get(7).getSelected().toString());
				}
				catch (Exception e)
				{
					list[46].setString2("false");
				}				  
				  
				list[47].setString1("noAccessReason09");
				try
				{
					list[47].setString2(noAccessList.get(8).getSelected().toString());
				}
				catch (Exception e)
				{
					list[47].setString2("false");
				}
			
				list[48].setString1("noAccessReason10");
				try
				{
					list[48].setString2(noAccessList.get(9).getSelected().toString());
				}
				catch (Exception e)
				{
					list[48].setString2("false");
				}
			
				list[49].setString1("noAccessReason11");
				try
				{
					list[49].setString2(noAccessList.get(10).getSelected().toString());
				}
				catch (Exception e)
				{
					list[49].setString2("false");
				}
		
				list[50].setString1("noAccessReason12");
				try
				{
					list[50].setString2(noAccessList.get(11).getSelected().toString());
				}
				catch (Exception e)
				{
					list[50].setString2("false");
				}
			
				list[51].setString1("noAccessReason13");
				try
				{
					list[51].setString2(noAccessList.get(12).getSelected().toString());
				}
				catch (Exception e)
				{
					list[51].setString2("false");
				}
				
				list[52].setString1("noAccessReason14");

				try
				{
					list[52].setString2(noAccessList.get(13).getSelected().toString());
				}
				catch (Exception e)
				{
					list[52].setString2("false");
				}
			
				list[53].setString1("noAccessReason15");
				try
				{
					list[53].setString2(noAccessList.get(14).getSelected().toString());
				}
				catch (Exception e)
				{
					list[53].setString2("false");
				}
			
				list[54].setString1("noAccessReason16");
				try
				{
					list[54].setString2(noAccessList.get(15).getSelected().toString());
				}
				catch (Exception e)
				{
					list[54].setString2("false");
				}
		}
		

			// Operation slots take their parameter name from getOperationID() instead of a fixed
			// string. Any exception (null list, position past the end, null selection) sets both
			// name and value to null. A null element skips the if, so the slot keeps its
			// constructed values. With a null operationList every operation slot ends up null.
			try
			{
			  if (operationList.get(0)!=null)
			  {
				list[55].setString1(operationList.get(0).getOperationID());
  			    list[55].setString2(operationList.get(0).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[55].setString1(null);
			  list[55].setString2(null);
			}

			try
			{
			  if (operationList.get(1)!=null)
			  {
				list[56].setString1(operationList.get(1).getOperationID());
    		    list[56].setString2(operationList.get(1).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[56].setString1(null);
			  list[56].setString2(null);
			}
		
			try
			{
			  if (operationList.get(2)!=null)
			  {
				list[57].setString1(operationList.get(2).getOperationID());
    		    list[57].setString2(operationList.get(2).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[57].setString1(null);
			  list[57].setString2(null);
			}
			try
			{
			  if (operationList.get(3)!=null)
			  {
				list[58].setString1(operationList.get(3).getOperationID());
    		    list[58].setString2(operationList.get(3).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[58].setString1(null);
			  list[58].setString2(null);
			}
			try
			{
			  if (operationList.get(4)!=null)
			  {
				list[59].setString1(operationList.get(4).getOperationID());
    		    list[59].setString2(operationList.get(4).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[59].setString1(null);
			  list[59].setString2(null);
			}
			try
			{
			  if (operationList.get(5)!=null)
			  {
				list[60].setString1(operationList.get(5).getOperationID());
    		    list[60].setString2(operationList.get(5).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[60].setString1(null);
			  list[60].setString2(null);
			}
			try
			{
			  if (operationList.get(6)!=null)
			  {
				list[61].setString1(operationList.get(6).getOperationID());
    		    list[61].setString2(operationList.get(6).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[61].setString1(null);
			  list[61].setString2(null);
			}
			try
			{
			  if (operationList.get(7)!=null)
			  {
				list[62].setString1(operationList.get(7).getOperationID());
    		    list[62].setString2(operationList.get(7).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[62].setString1(null);
			  list[62].setString2(null);
			}
			try
			{
			  if (operationList.get(8)!=null)
			  {
				list[63].setString1(operationList.get(8).getOperationID());
    		    list[63].setString2(operationList.get(8).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[63].setString1(null);
			  list[63].setString2(null);
			}
			try
			{
			  if (operationList.get(9)!=null)
			  {
				list[64].setString1(operationList.get(9).getOperationID());
    		    list[64].setString2(operationList.get(9).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[64].setString1(null);
			  list[64].setString2(null);
			}
		
			try
			{
			  if (operationList.get(10)!=null)
			  {
				list[65].setString1(operationList.get(10).getOperationID());
    		    list[65].setString2(operationList.get(10).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[65].setString1(null);
			  list[65].setString2(null);
			}
			try
			{
			  if (operationList.get(11)!=null)
			  {
				list[66].setString1(operationList.get(11).getOperationID());
    		    list[66].setString2(operationList.get(11).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[66].setString1(null);
			  list[66].setString2(null);
			}
		
			try
			{
			  if (operationList.get(12)!=null)
			  {
				list[67].setString1(operationList.get(12).getOperationID());
    		    list[67].setString2(operationList.get(12).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[67].setString1(null);
			  list[67].setString2(null);
			}
			try
			{
			  if (operationList.get(13)!=null)
			  {
				list[68].setString1(operationList.get(13).getOperationID());
    		    list[68].setString2(operationList.get(13).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[68].setString1(null);
			  list[68].setString2(null);
			}
		        
			try
			{
			  if (operationList.get(14)!=null)
			  {
				list[69].setString1(operationList.get(14).getOperationID());
      		    list[69].setString2(operationList.get(14).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[69].setString1(null);
			  list[69].setString2(null);
			}
			try
			{
			  if (operationList.get(15)!=null)
			  {
				list[70].setString1(operationList.get(15).getOperationID());
    		    list[70].setString2(operationList.get(15).getSelected().toString());
			  }
			}
			catch (Exception e)
			{
			  list[70].setString1(null);
			  list[70].setString2(null);
			}
		
		// The parameter name is sent as "requiresassessment" and must stay in that exact spelling
		// for the server.
		list[71].setString1("requiresassessment");
		try
		{
		  list[71].setString2(Boolean.toString(report.is_assesmentRequired()));
		}
		catch (Exception e)
		{
		  list[71].setString2("false");
		}
		
		list[72].setString1("assessmentDetails");
		try
		{
			correctedNotes = report._assesmentDetails.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[72].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[72].setString2("");
		}
		
		// Slots 73-78 use the same cleanup and empty-string fallback; the water-level parameter is
		// filled from _pestWaterVolume.
		list[73].setString1("pestWaterLevel");
		try
		{
			correctedNotes = report._pestWaterVolume.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[73].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[73].setString2("");
		}
		
		list[74].setString1("pestMethodOfApplication");
		try
		{
			correctedNotes = report._pestMethodOfApplication.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[74].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[74].setString2("");
		}
		
		list[75].setString1("pestWindSpeed");
		try
		{
			correctedNotes = report._pestWindSpeed.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[75].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[75].setString2("");
		}
		
		list[76].setString1("pestLocationOnsite");
		try
		{
			correctedNotes = report._pestLocationOfSite.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[76].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[76].setString2("");
		}
		
		list[77].setString1("pestGroundConditions");
		try
		{
			correctedNotes = report._pestGroundConditions.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[77].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[77].setString2("");
		}
		
		list[78].setString1("didNotSprayReason");
		try
		{
			correctedNotes = report._didNotSprayReason.replace("\n", "_");
			correctedNotes = correctedNotes.replace("%", "percentage");
			correctedNotes = correctedNotes.replace("&", "and");
		  list[78].setString2(correctedNotes);
		}
		catch (Exception e)
		{
		  list[78].setString2("");
		}
		
		// Operations 16-22 go to slots 79-85, after the text fields, so list positions and slot
		// numbers are not contiguous across the two operation blocks.
		try
		{
		  if (operationList.get(16)!=null)
		  {
			list[79].setString1(operationList.get(16).getOperationID());
			    list[79].setString2(operationList.get(16).getSelected().toString());
		  }
		}
		catch (Exception e)
		{
		  list[79].setString1(null);
		  list[79].setString2(null);
		}
		try
		{
		  if (operationList.get(17)!=null)
		  {
			list[80].setString1(operationList.get(17).getOperationID());
			    list[80].setString2(operationList.get(17).getSelected().toString());
		  }
		}
		catch (Exception e)
		{
		  list[80].setString1(null);
		  list[80].setString2(null);
		}
		try
		{
		  if (operationList.get(18)!=null)
		  {
			list[81].setString1(operationList.get(18).getOperationID());
			    list[81].setString2(operationList.get(18).getSelected().toString());
		  }
		}
		catch (Exception e)
		{
		  list[81].setString1(null);
		  list[81].setString2(null);
		}
		        
		try
		{
		  if (operationList.get(19)!=null)
		  {
			list[82].setString1(operationList.get(19).getOperationID());
			    list[82].setString2(operationList.get(19).getSelected().toString());
		  }
		}
		catch (Exception e)
		{
		  list[82].setString1(null);
		  list[82].setString2(null);
		}
		try
		{
		  if (operationList.get(20)!=null)
		  {
			list[83].setString1(operationList.get(20).getOperationID());
    		    list[83].setString2(operationList.get(20).getSelected().toString());
		  }
		}
		catch (Exception e)
		{
		  list[83].setString1(null);
		  list[83].setString2(null);
		}
		
		try
		{
		  if (operationList.get(21)!=null)
		  {
			list[84].setString1(operationList.get(21).getOperationID());
            list[84].setString2(operationList.get(21).getSelected().toString());
		  }
		}
		catch (Exception e)
		{
		  list[84].setString1(null);
		  list[84].setString2(null);
		}
		try
		{
		  if (operationList.get(22)!=null)
		  {
			list[85].setString1(operationList.get(22).getOperationID());
			    list[85].setString2(operationList.get(22).getSelected().toString());
		  }
		}
		catch (Exception e)
		{
		  list[85].setString1(null);
		  list[85].setString2(null);
		}
		
		// Notification flags 01-10 fill the last ten slots, 86-95, each falling back to "false".
		list[86].setString1("NotificationType01"); 
		  try
		  {
		    list[86].setString2(Boolean.toString(report._notificationType01));
		  }
		  catch (Exception e)
		  {
		    list[86].setString2("false");
		  }
		
		  list[87].setString1("NotificationType02");
		  try
		  {
		    list[87].setString2(Boolean.toString(report._notificationType02));
		  }
		  catch (Exception e)
		  {
		    list[87].setString2("false");
		  }
		  
		  list[88].setString1("NotificationType03");
		  try
		  {
		    list[88].setString2(Boolean.toString(report._notificationType03));
		  }
		  catch (Exception e)
		  {
		    list[88].setString2("false");
		  }
		  
		  list[89].setString1("NotificationType04");
		  try
		  {
		    list[89].setString2(Boolean.toString(report._notificationType04));
		  }
		  catch (Exception e)
		  {
		    list[89].setString2("false");
		  }
		  
		  list[90].setString1("NotificationType05");
		  try
		  {
		    list[90].setString2(Boolean.toString(report._notificationType05));
		  }
		  catch (Exception e)
		  {
		    list[90].setString2("false");
		  }

		  list[91].setString1("NotificationType06");
		  try
		  {
		    list[91].setString2(Boolean.toString(report._notificationType06));
		  }
		  catch (Exception e)
		  {
		    list[91].setString2("false");
		  }
		  
		  list[92].setString1("NotificationType07");
		  try
		  {
		    list[92].setString2(Boolean.toString(report._notificationType07));
		  }
		  catch (Exception e)
		  {
		    list[92].setString2("false");
		  }
		  
		  list[93].setString1("NotificationType08");
		  try
		  {
		    list[93].setString2(Boolean.toString(report._notificationType08));
		  }
		  catch (Exception e)
		  {
		    list[93].setString2("false");
		  }
		  
		  list[94].setString1("NotificationType09");
		  try
		  {
		    list[94].setString2(Boolean.toString(report._notificationType09));
		  }
		  catch (Exception e)
		  {
		    list[94].setString2("false");
		  }
		  
		  
		  list[95].setString1("NotificationType10");
		  try
		  {
		    list[95].setString2(Boolean.toString(report._notificationType10));
		  }
		  catch (Exception e)
		  {
		    list[95].setString2("false");
		  }
		  
		  
        
		// Stays null when the request throws; exceptions are only logged and never rethrown, so
		// one failed report does not stop the pass.
		StringBuffer buff = null;
		
		Log.i(TAG,"uploadItem baseURL+requestID = "+server+request);
		
		try
		{
		  buff = ServiceRequest.httpRequest(server, request, list);
		}
		catch (SocketTimeoutException ste)
		{
		   Log.e(TAG,"SocketTimeoutException: "+ste.toString());
		}
		catch (Exception e)
		{
		   Log.e(TAG,"Exception: "+e.toString());
		}
		
		GeneralReportResult result = null;
		String buffStr = "";
		 
		if (buff!=null)
		{
		   // Turns escaped "&lt;" and "&gt;" back into angle brackets so the parser sees markup;
		   // these patterns contain no regex metacharacters, so replaceAll treats them literally.
		   buffStr = buff.toString().replaceAll("&lt;","<").replaceAll("&gt;",">");
		   Log.i(TAG,"uploadItem buffStr = "+buffStr);
		}

		// An empty string means the request failed or returned nothing; in that case a "No
		// response from server" callback is sent only when an activity was supplied, and a
		// service-based upload gets no callback for this report.
		if (!buffStr.equals(""))
		{
		  try
		  {
			GeneralResultParser srp = new GeneralResultParser();
			// A parse failure only prints the stack trace and leaves result null, which is then
			// reported as "Server Error".
			result = srp.parseContent(buffStr,"sm_visit_report_result");
        	Log.i(TAG,"GeneralResultParser: result = "+result);
		  }
		  catch (Exception e)
		  {
		    e.printStackTrace();
		  }

		  if (result!=null)
		  {
		 		// Success needs the server to echo this report's visit ID and return 200; anything
		 		// else reports "Error in result" and keeps the rows, so the report is sent again
		 		// in a later pass.
		 		if (result.get_visitID()!=null && result.get_visitID().equals(report.get_visitID()) && result.get_result()==200)
		 		{
		 			try
		 			{
		            // Successfully received result from server for Visit Report and its Operations
		 				//  Remove Visit Report and its Operations from Database
		 				Log.d(TAG,"Result received removing Visit Report from Database: "+report._visitID);
		 				
		 				// The report row is deleted before its operations; if the first delete
		 				// throws, the operations stay in place and the catch reports "Result
		 				// failed".
		 				if (context!=null)
					       context.deleteRowFromTable(_table, KEY_VISIT_ID,report._visitID);
		 				else
					       service.deleteRowFromTable(_table, KEY_VISIT_ID,report._visitID);
		 				
						Log.d(TAG,"Result received removing Visit Operations from Database: "+report._visitID);
						
						if (context!=null)
					       context.deleteRowFromTable(TABLE_SM_VISIT_REPORT_OPERATIONS, KEY_VISIT_REPORT_ID,report._visitID);
						else
					       service.deleteRowFromTable(TABLE_SM_VISIT_REPORT_OPERATIONS, KEY_VISIT_REPORT_ID,report._visitID);
			            // Progress is computed in float and truncated by the int cast: index 1 of
			            // 3 gives 33.33 and is sent as 33, and index 3 of 3 gives 100.
			            reportTask.onSMVisitReportUploadProgressUpdate(true, "", (int) ((float)index / this.items.size() * 100.0F));
		 			}
		 			catch(Exception e)
		 			{
		 				Log.e(TAG,"Error parsing result: "+e.getMessage());
					    reportTask.onSMVisitReportUploadProgressUpdate(false, "Result failed", (int) ((float)index / this.items.size() * 100.0F));
		 			}   		
		 		}
		 		else
		 		{
				    reportTask.onSMVisitReportUploadProgressUpdate(false, "Error in result", (int) ((float)index / this.items.size() * 100.0F));
		 		}
		   }
		   else 
		   {
	           reportTask.onSMVisitReportUploadProgressUpdate(false, "Server Error", (int) ((float)index / this.items.size() * 100.0F));
		   }
		}
		else
		if (context!=null)
		   reportTask.onSMVisitReportUploadProgressUpdate(false, "No response from server", (int) ((float)index / this.items.size() * 100.0F));
	}
	
};
