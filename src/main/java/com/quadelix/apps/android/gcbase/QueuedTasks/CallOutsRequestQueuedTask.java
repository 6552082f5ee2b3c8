package com.quadelix.apps.android.gcbase.QueuedTasks;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.CallOut;
import com.quadelix.apps.android.gcbase.object.CallOutAction;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutsResult;
import com.quadelix.apps.android.gcbase.object.ServiceArea;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.CallOutsParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Queued task for getting CallOut data from a URL when doing network IO off 
 * thread.
 */
public class CallOutsRequestQueuedTask implements AsyncQueueableObject {
	
	protected static final String TAG = "CallOutsRequestQueuedTask";
	
	protected Context context;
	protected String baseURL;
	protected String requestID;
	protected StringPairSet[] stringPairSet;
	protected String token;
	
	
	protected boolean wasGarbageCollected = false;
	protected boolean wasOutOfMemory = false;
		
	protected StringBuffer buff = null;
	
	//holder for the CallOut Result object
	private CallOutsResult callOutsResult = null;

	//ArrayList of Grit CallOut objects from the query result
	private static ArrayList<CallOut> _gritCallOutsList = null;

	//ArrayList of Snow CallOut objects from the query result
	private static ArrayList<CallOut> _snowCallOutsList = null;

	/**
	 * Constructor.
	 * @param context Android context
	 * @param baseURL base URL of the service
	 * @param requestID ID of the service request
	 * @param stringPairSet request parameters
	 * @param token user token
	 */
	public CallOutsRequestQueuedTask(Context context, String baseURL, 
									String requestID, StringPairSet[] stringPairSet,
									String token) {
		this.context = context;
		this.baseURL =  baseURL;
		this.requestID =  requestID;
		this.stringPairSet =  stringPairSet;
		this.token = token;
		
	}
	
	@Override
	public void performOperation() {
		Log.d(TAG, "performOperation()");
		try {
			// download CallOut content from a URL
			buff = ServiceRequest.httpRequest( baseURL,  requestID, stringPairSet);

		} catch (Exception e) {
			Log.i(TAG, "Error getting content: " + e.toString());
			
		} catch (OutOfMemoryError e) {
			Log.i(TAG, "Out of memory while getting drawable");
			wasOutOfMemory = true;
		}
	}

	@Override
	public void handleOperationResult() {
		Log.d(TAG, "handleOperationResult()");
		// The results aren't usable if memory ran out or a garbage collection
		// happened during the request.
		if ((wasOutOfMemory == false) && (wasGarbageCollected == false)) {
			if (buff == null) {
				Log.d(TAG, "buff = null");
			} else {
				try {

					// &amp; is unescaped last so that doubly escaped text comes out escaped once:
					// "&amp;lt;" passes the first two steps unchanged and ends as "&lt;", not "<".
					// None of the three patterns holds a regex metacharacter, so replaceAll
					// matches them literally.
					String buffStr = buff.toString().replaceAll("&lt;", "<");
					buffStr = buffStr.replaceAll("&gt;", ">");
					buffStr = buffStr.replaceAll("&amp;", "&");

					writeToLogFile("CallOutsRequestQueuedTask", buffStr);

					// An empty response skips parsing and leaves the database untouched.
					if(!buffStr.equals("")){
						CallOutsParser parser = new CallOutsParser(context, token);
						callOutsResult = parser.parseContent(buffStr, "grittingCallOuts_result");

						// A result code of 500 leaves the database and both static lists as they
						// were.
						if(callOutsResult != null && callOutsResult.get_result() != 500){
							
							// The lists are static, so they are shared by every instance and
							// replaced on each accepted response.
							_gritCallOutsList = callOutsResult.get_gritCallOuts();

							_snowCallOutsList = callOutsResult.get_snowCallOuts();
							
							// Delete all acknowledged and not started CallOuts from database
							removeAllCallOutsFromDatabase(CallOutStatus.acknowledged, token);
							// This runs before the loops below. Call outs it deletes are then not
							// found there, so they are inserted again from the response along with
							// their service areas. Call outs in any other status keep their rows
							// and are only updated.
							removeAllCallOutsFromDatabase(CallOutStatus.notStarted, token);
							
							
							// read data into database
							CallOut co;
							CallOutReport cor;
							
							if(_gritCallOutsList != null){
								for(int i = 0; i < _gritCallOutsList.size(); i++){
									co  = _gritCallOutsList.get(i);

									// Null also comes back when the lookup throws, so a failed
									// lookup leads to an insert attempt. Service areas are written
									// only for call outs inserted here.
									if(getCallOutFromDB(co.get_callOutID()) == null){
										// write it to database
										insertCallOutToDB(co);
									
										// write the service areas to database
										for(int j = 0; j < co.get_site().get_siteServiceAreas().size(); j++){

											ServiceArea sa = co.get_site().get_siteServiceAreas().get(j);

											// Each area is checked one by one, so a repeated ID in
											// the site list is stored once. If the lookup throws,
											// an empty ServiceArea comes back rather than null,
											// and the area is not added.
											ServiceArea saFromDB = getServiceAreaFromDB(sa.get_serviceAreaID(), co.get_callOutID());

											if(saFromDB == null){
												addServiceAreaToDB(co.get_callOutID(), sa);
											}

										}
									}
									
									// check for call out report and add it if not there
									cor = getCallOutReportFromDB(co.get_callOutID());
									
									// A stored report's status overrides the status sent by the
									// server.
									if(cor != null){
										// set the status on the call out
										co.set_callOutStatus(cor.get_callOutStatus());

										_gritCallOutsList.set(i, co);

										updateCallOutReportInDB(cor);

									} else {
										// A new report starts as notStarted with no action
										// selected. Its start times are Date(0), the epoch, and
										// its start position is 0.0, 0.0.
										CallOutReport cor1 = new CallOutReport();
										cor1.set_callOutID(co.get_callOutID());
										cor1.set_callOutStatus(CallOutStatus.notStarted);
										cor1.set_callOutType(co.get_callOutType());
										cor1.set_callOutSubType(co.get_callOutSubType());
										cor1.set_callOutAction(CallOutAction.not_selected);
										cor1.set_start_system_time(new Date(0));
										cor1.set_start_gps_time(new Date(0));
										cor1.set_start_lat(0.0);
										cor1.set_start_long(0.0);
										
										insertCallOutReportToDB(cor1);
									}

									// update the call out in database
									updateCallOutInDB(co);
								}

							} // end check for grit call outs not null


							// Same steps as the grit loop above; a change to one usually belongs
							// in both.
							if(_snowCallOutsList != null){
								for(int i = 0; i < _snowCallOutsList.size(); i++){
									co  = _snowCallOutsList.get(i);

									if(getCallOutFromDB(co.get_callOutID()) == null){
										// write it to database
										insertCallOutToDB(co);

										// write the service areas to database
										for(int j = 0; j < co.get_site().get_siteServiceAreas().size(); j++){

											ServiceArea sa = co.get_site().get_siteServiceAreas().get(j);

											ServiceArea saFromDB = getServiceAreaFromDB(sa.get_serviceAreaID(), co.get_callOutID());

											if(saFromDB == null){
												addServiceAreaToDB(co.get_callOutID(), sa);
											}

										}
									}
									
									// check for call out report and add it if not there
									cor = getCallOutReportFromDB(co.get_callOutID());
									
									if(cor != null){
										// set the status on the call out
										co.set_callOutStatus(cor.get_callOutStatus());

										_snowCallOutsList.set(i, co);

										updateCallOutReportInDB(cor);

									} else {
										CallOutReport cor1 = new CallOutReport();
										cor1.set_callOutID(co.get_callOutID());
										cor1.set_callOutStatus(CallOutStatus.notStarted);
										cor1.set_callOutType(co.get_callOutType());
										cor1.set_callOutSubType(co.get_callOutSubType());
										cor1.set_callOutAction(CallOutAction.not_selected);
										cor1.set_start_system_time(new Date(0));
										cor1.set_start_gps_time(new Date(0));
										cor1.set_start_lat(0.0);
										cor1.set_start_long(0.0);
										
										insertCallOutReportToDB(cor1);
									}

									// update the call out in database
									updateCallOutInDB(co);
								}
							} // end check for snow call outs not null
							

						}
					}

				} catch (Exception e) {
					// Any exception ends processing here. Rows already written by the steps above
					// stay written.
					e.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * Writes sBody to sFileName under GC/photos on external storage, creating the folders if
	 * needed and replacing any existing file. An IOException is only printed.
	 */
	public static void writeFile(String sFileName, String sBody) {
		try {
			File root = new File(
					Environment.getExternalStorageDirectory(), "/GC/photos/");
			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile = new File(root, sFileName);
			FileWriter writer = new FileWriter(gpxfile);
			writer.append(sBody);
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void insertCallOutToDB(CallOut co){
		Log.d(TAG, "Calling insertCallOutToDB");
		
		DatabaseHandler db = null;

		try{
			db = DatabaseHandler.getInstance(context);

			db.insertCallOut(co);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			System.err.println("Caught  IOException: " + e.getMessage());
		}
	}
	
	/**
	 * Returns null when the call out is not found or the lookup throws. If the site is missing,
	 * the inner catch swallows the error and the call out is returned without service areas.
	 */
	public CallOut getCallOutFromDB(String calloutID){
		CallOut co = null;

		DatabaseHandler db = null;

		try{
			db = DatabaseHandler.getInstance(context);

			//get the call out
			co = db.getCallOut(calloutID);

			//get the site services
			try{
				Site site = co.get_site();

				site.set_siteServiceAreas(getServiceAreasFromDB(co.get_callOutID()));

				co.set_site(site);
			} catch(Exception nullEx){
				nullEx.printStackTrace();
			}

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("Caught  IOException: " + e.getMessage());
		}

		return co;

	}
	
	public void updateCallOutInDB(CallOut co){
		Log.d(TAG, "Calling updateCallOutInDB");
		
		DatabaseHandler db = null;

		try{
			db = DatabaseHandler.getInstance(context);

			db.updateCallOut(co);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("Caught  IOException: " + e.getMessage());
		}
	}
	
	public void  updateCallOutReportInDB(CallOutReport cor){
		Log.d(TAG, "Calling updateCallOutReportInDB");
		
		DatabaseHandler db = null;
		
		try{
			db = DatabaseHandler.getInstance(context);
			
			//update the call out report
			db.updateCallOutReport(cor);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("Caught  IOException: " + e.getMessage());
		}
	}
	
	public CallOutReport getCallOutReportFromDB(String calloutID){
		CallOutReport cor = null;

		DatabaseHandler db = null;
		
		try{
			db = DatabaseHandler.getInstance(context);
			
			//get the call out report
			cor = db.getCallOutReport(calloutID);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("Caught  IOException: " + e.getMessage());
		}
		
		return cor;

	}
	
	public void insertCallOutReportToDB(CallOutReport cor){
		Log.d(TAG, "Calling insertCallOutReportToDB");
		
		DatabaseHandler db = null;

		try{
			db = DatabaseHandler.getInstance(context);

			db.insertCallOutReport(cor);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("Caught  IOException: " + e.getMessage());
		}
	}
	
	public void removeAllCallOutsFromDatabase(CallOutStatus status, String token){
		Log.d(TAG, "Calling removeAllCallOutsFromDatabase");
		
		DatabaseHandler db = null;
		
		try{
			db = DatabaseHandler.getInstance(context);
			
			//delete the call outs with this status
			db.deleteAllCallOuts(status, token);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			Log.e(TAG, "Calling removeAllCallOutsFromDatabase - FAILED!!!");
			System.err.println("removeAllCallOutsFromDatabase Caught  IOException: " + e.getMessage());
		}
	}
	
	public void removeAllCallOutReportsFromDatabase(CallOutStatus status){
		Log.d(TAG, "Calling removeAllCallOutReportsFromDatabase");
		
		DatabaseHandler db = null;
		
		try{
			db = DatabaseHandler.getInstance(context);
			
			//delete the call out reports with this status
			db.deleteAllCallOutReports(status);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			Log.e(TAG, "Calling removeAllCallOutReportsFromDatabase - FAILED!!!");
			System.err.println("removeAllCallOutReportsFromDatabase Caught  IOException: " + e.getMessage());
		}
	}
	
	/**
	 * Returns an empty ServiceArea, not null, when the lookup throws.
	 */
	public ServiceArea getServiceAreaFromDB(int serviceAreaID, String callOutID){
		
		ServiceArea area = new ServiceArea();

		DatabaseHandler db = null;

		try{
			db = DatabaseHandler.getInstance(context);

			//get the service area
			area = db.getServiceArea(serviceAreaID, callOutID);

			Log.d(TAG, "getServiceAreaFromDB - Success");

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("getServiceAreaFromDB Caught  IOException: " + e.getMessage());
		}

		return area;
	}
	
	/**
	 * Returns an empty list when the lookup throws.
	 */
	public ArrayList<ServiceArea> getServiceAreasFromDB(String callOutID){
		
		ArrayList<ServiceArea> areas = new ArrayList<ServiceArea>();
		
		DatabaseHandler db = null;
		
		try{
			db = DatabaseHandler.getInstance(context);
			
			//get the service areas of the call out
			areas = db.getServiceAreas(callOutID);

			Log.d(TAG, "getServiceAreasFromDB: items: " + areas.size() );
			
			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("getServiceAreasFromDB Caught  IOException: " + e.getMessage());
		}
		
		return areas;
	}
	
	/**
	 * Returns -1 when the insert throws; otherwise it returns what insertServiceArea returns.
	 */
	public long addServiceAreaToDB(String callOutID, ServiceArea area){
		long result = -1;
		
		DatabaseHandler db = null;
		
		try{
			db = DatabaseHandler.getInstance(context);
			
			//insert the service area
			result = db.insertServiceArea(callOutID, area);

			if (db != null) {
				db.close();
			}

		} catch (Exception e) {
			if (db != null) {
				db.close();
			}

			System.err.println("addServiceAreaToDB Caught  IOException: " + e.getMessage());
		}
		
		return result;
	}
	

	private static void writeToLogFile(String activityTag, String data){
	}


	/**
	 * A null root means GC/photos on external storage. Every line read gets a trailing '\n', and a
	 * missing or unreadable file yields "".
	 */
	private static String readFile(File root, String fileName){
		if(root == null)
			root = new File(Environment.getExternalStorageDirectory(), "/GC/photos/");
		File file = new File(root, fileName);
		StringBuilder text = new StringBuilder();

		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	/**
	 * A null root means GC/photos on external storage.
	 */
	private static void writeFile(File root, String sFileName, String sBody) {
		try {
			if(root == null)
				root = new File(
						Environment.getExternalStorageDirectory(), "/GC/photos/");
			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile = new File(root, sFileName);
			FileWriter writer = new FileWriter(gpxfile);
			writer.append(sBody);
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
