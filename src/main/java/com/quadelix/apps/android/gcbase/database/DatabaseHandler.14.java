package com.quadelix.apps.android.gcbase.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.google.gson.Gson;
import com.quadelix.apps.android.gcbase.object.Contract;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAction;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAdditionalCosts;
import com.quadelix.apps.android.gcbase.object.OpCode;
import com.quadelix.apps.android.gcbase.object.Operative;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.TMVisitsOffSiteReport;
import com.quadelix.apps.android.gcbase.object.TMVisitsReport;
import com.quadelix.apps.android.gcbase.object.TaskBriefingSheetData;
import com.quadelix.apps.android.gcbase.object.UpdateFlag;
import com.quadelix.apps.android.gcbase.survey.object.GCSurvey;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the app's SQLite tables. The numeric status and flag codes used in the switches
 * must agree between the code that writes a row and the code that reads it back.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Columns are read by position 0 to 24, so the cursor's column order is part of this contract
	 * and a reordered table breaks it without any error from the query. Returns null, not an empty
	 * list, when the cursor has no rows.
	 */
	protected ArrayList<TMVisitsReport> getTMVisitReportsList(Cursor cursor){
		 ArrayList<TMVisitsReport> items = null;
		 if(cursor.moveToFirst()){
			 items = new ArrayList<TMVisitsReport>();
			 do {
				 TMVisitsReport  item = new TMVisitsReport();
				 item.set_visitID( cursor.getString(0));
				 item.set_token( cursor.getString(1));
				 // Numeric columns come back as text and are parsed, so a NULL or non-numeric
				 // value in any of them throws and aborts the whole list.
				 int status = Integer.parseInt( cursor.getString(2));
				 // Codes 0 to 8 must stay in step with the writer's switch in
				 // getTMVisitReportContentValues; any other stored value, including the 99 written
				 // for unmapped statuses, reads back as error.
				 switch(status){
				 	case 0:
				 		item.set_status(SMVisitStatus.notStarted);
				 		 break;
				 	case 1:
				 		item.set_status(SMVisitStatus.inProgress);
				 		 break;
				 	case 2:
				 		item.set_status(SMVisitStatus.suspended);
				 		break;
				 	case 3:
				 		item.set_status(SMVisitStatus.completedNotReported);
				 		break;
				 	case 4:
				 		item.set_status(SMVisitStatus.completedAndReported);
				 		break;
				 	case 5:
				 		item.set_status(SMVisitStatus.suspendedDueToBadWeather);
				 		break;
				 	case 6:
				 		item.set_status(SMVisitStatus.OnSiteSent);
				 		break;
				 	case 7:
				 		item.set_status(SMVisitStatus.noAccess);
				 		break;	
				 	case 8:
				 		item.set_status(SMVisitStatus.completedAwaitingDetails);
				 		break;
				 	default:
				 		item.set_status(SMVisitStatus.error);
				 		break;
			 	}
				double start_lat = Double.parseDouble(cursor.getString(3));
				item.set_start_lat(start_lat);
				double start_long = Double.parseDouble(cursor.getString(4));
				item.set_start_long(start_long);
				long state_gps_time_ts = Long.parseLong(cursor.getString(5));
				// Stored as whole seconds; multiplying by 1000L turns them back into milliseconds,
				// e.g. 1700000000 becomes 1700000000000.
				Date start_gps_time = new Date(1000L*state_gps_time_ts);
				item.set_start_gps_time(start_gps_time);
				long start_system_time_ts = Long.parseLong(cursor.getString(6));
				Date start_system_time = new Date(1000L*start_system_time_ts);
				item.set_start_system_time(start_system_time);
				item.set_contractID( cursor.getString(7));
				item.set_direction(Integer.parseInt( cursor.getString(8)));
				item.set_ELR( cursor.getString(9));
				item.set_milageStart( cursor.getString(10));
				item.set_milageEnd( cursor.getString(11));
				item.set_notes( cursor.getString(12));
				item.set_value00( cursor.getString(13));
				item.set_value01( cursor.getString(14));
				item.set_value02( cursor.getString(15));
				item.set_value03( cursor.getString(16));
				item.set_value04( cursor.getString(17));
				item.set_value05( cursor.getString(18));
				item.set_value06( cursor.getString(19));
				item.set_value07( cursor.getString(20));
				item.set_value08( cursor.getString(21));
				item.set_value09( cursor.getString(22));
				// Only 1 means ready; 0 or any other number reads as false.
				if(Integer.parseInt( cursor.getString(23)) == 1){
					item._readyToSend = true;
				}
				else{
					item._readyToSend = false;
				}
				try{
					item._COSS = cursor.getString(24);
				}
				catch(NumberFormatException e){
					item._COSS = "";
				}
				
				// Runs a further lookup for each row while this cursor is still open, after every
				// other field of the item has been set.
				item.set_operativesList(this.getVisitReportOperatives(item));
				items.add(item);
				
			
			 } while(cursor.moveToNext());
		 }
		 return items;
	}
	
	protected ArrayList<TMVisitsOffSiteReport> getTMVisitOffSiteReportsList(Cursor cursor){
		ArrayList<TMVisitsOffSiteReport> items = null;
		if( cursor.moveToFirst()){
			items = new ArrayList<TMVisitsOffSiteReport>();
			do{
				TMVisitsOffSiteReport item = new TMVisitsOffSiteReport();
				item.set_visitID( cursor.getString(0));
				item.set_token( cursor.getString(1));
				// Seconds back to milliseconds, the inverse of the division in
				// getTMVisitOffSiteReportContentValues.
				long end_system_time_ts = Long.parseLong(cursor.getString(2));
				item.set_end_system_time(new Date(end_system_time_ts * 1000L));
				items.add(item);
			}while( cursor.moveToNext());
		}
		return items;
	}
	
	public void insertTMVisitReports(ArrayList<TMVisitsReport> list){
		SQLiteDatabase db = this.getWritableDatabase();
		// Each row is inserted on its own, without a transaction, so a failure part way leaves the
		// earlier rows stored. Failure shows up only as a result of -1 in the log.
		for(int i=0; i < list.size(); i++){
			TMVisitsReport report = list.get(i);
			ContentValues values = this.getTMVisitReportContentValues(report);
			long result = db.insert("TM_visits_reports", null, values);
			
			Log.d("DatabaseHandler", " insertTMVisitRepors result = " + result);
		}
	}
	public void insertTMVisitOffSiteReports( ArrayList<TMVisitsOffSiteReport> list){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0; i < list.size(); i++){
			TMVisitsOffSiteReport report = list.get(i);
			ContentValues values = this.getTMVisitOffSiteReportContentValues(report);
			long result = db.insert("TM_visits_off_site_reports", null, values);
			Log.d("DatabaseHandler", " insertTMVisitOffSiteReports result = " + result);
		}
	}
	public void updateTMVisitReports( ArrayList<TMVisitsReport> list){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0; i< list.size(); i++){
			TMVisitsReport item = list.get(i);
			ContentValues values = this.getTMVisitReportContentValues(item);
			// The row is matched by _visitID; zero affected rows (no match) is only logged and
			// never turned into an insert.
			int result = db.update("TM_visits_reports", values, "_visitID = ?", new String[]{ String.valueOf(item._visitID)});
			Log.d("DatabaseHandler", " updateTMVisitRepors result = " + result);
			
			// A null list leaves the visit's stored operatives as they are; an empty list is still
			// passed on.
			if(item._operativesList != null){
				this.updateVisitReportOperatives(item, item._operativesList);
			}
		}
	}
	
	/**
	 * Unlike updateTMVisitReports, this rewrites only the report row and never touches its
	 * operatives. No matching _visitID means nothing is written, which is only logged.
	 */
	public void updateTMVisitReport(TMVisitsReport report){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getTMVisitReportContentValues( report);
		int result = db.update("TM_visits_reports", values, "_visitID = ?", new String[]{ String.valueOf(report._visitID)});
		Log.d("DatabaseHandler", " updateTMVisitsList result = " + result);
		
	}
	
	protected ContentValues getTMVisitReportContentValues( TMVisitsReport item){
		ContentValues values = new ContentValues();
		values.put("_visitID", item._visitID);
		values.put("_token", item._token);
		// Must mirror the reader's switch in getTMVisitReportsList. A null _status throws
		// NullPointerException here, since switching on a null enum fails.
		switch (item._status){
			case notStarted:
				values.put("_status", 0);
     		 break;
     	case inProgress :
     		values.put("_status", 1);
     		break;
		case suspended : 
			values.put("_status", 2);
    		break;
		case completedNotReported: 
			values.put("_status", 3);
    		break;
		case completedAndReported : 
			values.put("_status", 4);
    		break;
		case suspendedDueToBadWeather: 
			values.put("_status", 5);
    		break;
		case OnSiteSent: 
			values.put("_status", 6);
    		break;
		case noAccess: 
			values.put("_status", 7);
    		break;
		case completedAwaitingDetails : 
			values.put("_status", 8);
    		break;
		default:
			values.put("_status", 99);
    		break;
		}
		
		values.put("_start_lat", item._start_lat);
		values.put("_start_long", item._start_long);
		// Dividing by 1000 drops the milliseconds, so 1700000000789 ms is stored as 1700000000 and
		// reads back 789 ms earlier. Both dates must be non-null or getTime throws.
		long state_gps_time_ts = item._start_gps_time.getTime() / 1000L;
		values.put("_start_gps_time", state_gps_time_ts);
		long start_system_time_ts = item._start_system_time.getTime() / 1000L;
		values.put("_start_system_time", start_system_time_ts);
		// The contract ID goes into the column named _contractName; the reader fills _contractID
		// from column index 7, not by name.
		values.put("_contractName", item._contractID);
		values.put("_direction", item._direction);
		values.put("_ELR", item._ELR);
		
		values.put("_milageStart", item._milageStart);
		values.put("_milageEnd", item._milageEnd );
		values.put("_notes", item._notes);
		values.put("_value00", item._value00);
		values.put("_value01", item._value01);
		values.put("_value02", item._value02);
		values.put("_value03", item._value03);
		values.put("_value04", item._value04);
		values.put("_value05", item._value05);
		values.put("_value06", item._value06);
		values.put("_value07", item._value07);
		values.put("_value08", item._value08);
		values.put("_value09", item._value09);
		if(item.is_readyToSend() == true){
			values.put("readyToSend" , 1);
		}
		else{
			values.put("readyToSend", 0);
		}
		
		values.put("_COSS", item._COSS);
		
		return values;
		
	}
	
	protected ContentValues getTMVisitOffSiteReportContentValues( TMVisitsOffSiteReport report){
		ContentValues values = new ContentValues();
		values.put("_visitID", report._visitID);
		values.put("_token", report._token);
		// Truncates to whole seconds; a null _end_system_time throws.
		long end_system_time = report._end_system_time.getTime() / 1000L;
		values.put("_end_system_time", end_system_time);
		return values;
	}
	
	public int deleteAllTMVisitReports(){
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every row in the table.
		int result = db.delete( "TM_visits_reports", null, null );
		return result;
	}
	
	

		 
	/**
	 * Returns null when no row matches; if several share the ID, only the first is kept. A null
	 * operativeID is bound as the text "null" by String.valueOf.
	 */
	public Operative getOperative(String operativeID){
		 String selectQuery = "SELECT  * FROM Operatives WHERE ID = ?";
		 SQLiteDatabase db = this.getWritableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(operativeID)});
		 Operative op = null;
		 if (cursor.moveToFirst())
			 op = this.getOperativesList(cursor).get(0);
		 
		 cursor.close();
		 return op;
	}
	  
	/**
	 * Getting All Operatives
	 * returns  list
	 * */
	public ArrayList<Operative> getOperatives() {
		// Like the other getters here, returns null rather than an empty list when nothing
		// matches.
		ArrayList<Operative> items = null;
		String selectQuery = "SELECT  * FROM Operatives";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getOperativesList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<Contract> getContracts(){
		ArrayList<Contract> items = null;
		String selectQuery = "SELECT  * FROM Contracts";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getContractsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<TaskBriefingSheetData> getTBSReports(){
		String selectQuery = "SELECT  * FROM TBSReports";
		ArrayList<TaskBriefingSheetData> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = getTBSReportsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<TaskBriefingSheetData> getTBSReport(String refId){
		String selectQuery = "SELECT  * FROM TBSReports WHERE ID = ?";
		ArrayList<TaskBriefingSheetData> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(refId)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = getTBSReportsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<ExtraWorkAction> getExtraWorksActions(){
		ArrayList<ExtraWorkAction> items = null;
		String selectQuery = "SELECT  * FROM ExtraWorks_action";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getExtraWorksActionsList(cursor);
		cursor.close();
		return items;
	}
	
	public ExtraWorkAction getExtraWorksAction(String id){
		ArrayList<ExtraWorkAction> items = null;
		ExtraWorkAction item = null;
		String selectQuery = "SELECT  * FROM ExtraWorks_action WHERE ID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(id)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getExtraWorksActionsList(cursor);
		cursor.close();
		// Only the first matching action is returned; null when none match.
		if(items != null){
			item = items.get(0);
		}
		return item;
	}
	
	public int deleteExtraWorksActionResult(String workId){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = "ID = ?";
		int result = db.delete( "ExtraWorks_action", whereClause, new String[]{ String.valueOf(workId)} );
		return result;
	}
	
	public int deleteExtraWorks(String wipn, String workId){
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = "workOrderNumber = ? AND WIPN = ?";
		// Bind order follows the where clause, not the parameter list: workId fills
		// workOrderNumber and wipn fills WIPN, so a caller passing them the other way round
		// deletes a different set of rows or none.
		int result = db.delete( "SM_ExtraWorks_visits", whereClause, new String[]{ String.valueOf(workId), String.valueOf(wipn)} );
		return result;
	}
	
	public ArrayList<GCSurvey> getSurveys(){
		ArrayList<GCSurvey> items = null;
		String selectQuery = "SELECT  * FROM Surveys";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getSurveyList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<GCSurvey> getSurveys(String type){
		String selectQuery = "SELECT  * FROM Surveys WHERE type = ?";
		ArrayList<GCSurvey> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(type)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getSurveyList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<GCSurvey> getSurvey(String id){
		String selectQuery = "SELECT  * FROM Surveys WHERE ID = ?";
		ArrayList<GCSurvey> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(id)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getSurveyList(cursor);
		cursor.close();
		return items;
	}
	
	public void insertTBSReport(TaskBriefingSheetData report){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getTBSReportContentValues(report);
		long result = db.insert("TBSReports", null, values);
		
		Log.d("DatabaseHandler", " insertTMVisitRepors result = " + result);
	}
	
	public void updateTBSReport(TaskBriefingSheetData report){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getTBSReportContentValues( report);
		int result = db.update( "TBSReports", values, "ID = ?", new String[]{ String.valueOf(report._TBSRefId)});
		Log.d("DatabaseHandler", " updateTMVisitsList result = " + result);
	}
	
	public void updateTBSReport(TaskBriefingSheetData report, String refId){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getTBSReportContentValues( report);
		// Matches the row by refId but writes the ID column from report._TBSRefId, so this can
		// move a stored report to a new ID; when both are equal it behaves like the
		// single-argument update.
		int result = db.update( "TBSReports", values, "ID = ?", new String[]{ String.valueOf(refId)});
		Log.d("DatabaseHandler", " updateTMVisitsList result = " + result);
	}
	
	protected ContentValues getTBSReportContentValues(TaskBriefingSheetData item){
		ContentValues values = new ContentValues();
		values.put("ID", item._TBSRefId);
		// The whole report is stored as its toString() text, keyed by ID.
		values.put("report", item.toString());
		return values;
	}
	
	public void insertExtraWorksAction(ExtraWorkAction item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getExtraWorksActionContentValues( item);
		long result = db.insert( "ExtraWorks_action", null, values);
		Log.d("DatabaseHandler", " insertExtraWorksAction result = " + result);
	}
	
	public void updateExtraWorksAction(ExtraWorkAction item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getExtraWorksActionContentValues( item);
		int result = db.update( "ExtraWorks_action", values, "ID = ?", new String[]{ String.valueOf(item._workID)});
		Log.d("DatabaseHandler", " updateExtraWorksAction result = " + result);
	}
	
	public void insertSurvey(GCSurvey item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getSurveyContentValues( item);
		long result = db.insert( "Surveys", null, values);
		Log.d("DatabaseHandler", " insertSurvey result = " + result);
	}
	
	public void updateSurvey(GCSurvey item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getSurveyContentValues( item);
		int result = db.update( "Surveys", values, "ID = ?", new String[]{ String.valueOf(item._id)});
		Log.d("DatabaseHandler", " updateSurvey result = " + result);
	}
	
	protected ContentValues getExtraWorksActionContentValues(ExtraWorkAction item){
		ContentValues values = new ContentValues();
		values.put( "ID", item._workID);
		values.put( "jsonString", item.toString());
		return values;
	}
	
	public ArrayList<ExtraWorkAdditionalCosts> getExtraWorksAdditionalCosts(){
		String selectQuery = "SELECT  * FROM ExtraWorks_costs";
		ArrayList<ExtraWorkAdditionalCosts> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = getExtraWorksAdditionalCostsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<ExtraWorkAdditionalCosts> getExtraWorksAdditionalCosts(String id){
		String selectQuery = "SELECT  * FROM ExtraWorks_costs WHERE ID = ?";
		ArrayList<ExtraWorkAdditionalCosts> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(id)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = getExtraWorksAdditionalCostsList(cursor);
		cursor.close();
		return items;
	}
	
	/**
	 * Column 1 is parsed as JSON, so the text stored from toString() by
	 * getExtraWorksAdditionalCostsContentValues must be readable by Gson. Rows with null or empty
	 * text are skipped, so the result can be an empty list rather than null.
	 */
	protected ArrayList<ExtraWorkAdditionalCosts> getExtraWorksAdditionalCostsList(Cursor cursor){
		ArrayList<ExtraWorkAdditionalCosts> items = null;
		if(cursor.moveToFirst()){
			items = new ArrayList<ExtraWorkAdditionalCosts>();
			do{
				String data = cursor.getString(1);
				Gson gson = new Gson();
				if( data != null && !data.equals("")){
					ExtraWorkAdditionalCosts item = gson.fromJson( data, ExtraWorkAdditionalCosts.class);
					items.add( item);
				}
			} while(cursor.moveToNext());
		}
		return items;
	}
	
	public void insertExtraWorksAdditionalCosts(ExtraWorkAdditionalCosts item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getExtraWorksAdditionalCostsContentValues( item);
		long result = db.insert( "ExtraWorks_costs", null, values);
		Log.d("DatabaseHandler", " insertExtraWorksAdditionalCosts result = " + result);
	}
	
	public void updateExtraWorksAdditionalCosts(ExtraWorkAdditionalCosts item){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = this.getExtraWorksAdditionalCostsContentValues( item);
		int result = db.update( "ExtraWorks_costs", values, "ID = ?", new String[]{ String.valueOf(item._id)});
		Log.d("DatabaseHandler", " updateExtraWorksAdditionalCosts result = " + result);
	}
	
	protected ContentValues getExtraWorksAdditionalCostsContentValues( ExtraWorkAdditionalCosts item){
		ContentValues values = new ContentValues();
		values.put( "ID", item._id);
		// Whatever toString() returns is what getExtraWorksAdditionalCostsList later hands to
		// Gson, so it must stay valid JSON for this class.
		values.put( "jsonString", item.toString());
		return values;
	}
	
	protected ContentValues getSurveyContentValues(GCSurvey item){
		ContentValues values = new ContentValues();
		values.put( "ID", item._id);
		values.put( "type", item._type);
		values.put( "survey", item.toString());
		return values;
	}
	
	public ArrayList<Contract> getContracts(String contractID){
		String selectQuery = "SELECT  * FROM Contracts WHERE contractID = ?";
		ArrayList<Contract> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(contractID)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getContractsList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<OpCode> getOpCodes(String contractID){
		String selectQuery = "SELECT  * FROM OpCodes WHERE contractID = ?";
		ArrayList<OpCode> items = null;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(contractID)});
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
			items = this.getOpCodesList(cursor);
		cursor.close();
		return items;
	}
	
	public ArrayList<Operative> getOperatives(ArrayList<UpdateFlag> updateFlags){
		ArrayList<Operative> items = null;
		// A null or empty flag list returns null without touching the database. A repeated flag
		// just repeats the same term.
		if( updateFlags != null && updateFlags.size() > 0){
			String selectQuery = "SELECT  * FROM Operatives WHERE ";
			for( UpdateFlag item : updateFlags){
				switch( item){
				 	case NoChange:
				 		selectQuery += "_updateFlag = 0 OR ";
				 		break;
				 	case Updated:
				 		selectQuery += "_updateFlag = 1 OR ";
				 		break;
				 	case New:
				 		selectQuery += "_updateFlag = 2 OR ";
				 		break;
				 	case Delete:
				 		selectQuery += "_updateFlag = 3 OR ";
				 		break;
				 	default:
				 		break;
				}
			}
			// drop the trailing " OR "
			selectQuery = selectQuery.substring( 0, selectQuery.length() - 4);
			SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.rawQuery(selectQuery, null);
		    if (cursor.moveToFirst())
		    	items = this.getOperativesList( cursor);
		    cursor.close();
		}
		return items;
	}
	  
	public ArrayList<Operative> getOperatives(UpdateFlag updateFlag) {
		String selectQuery = "SELECT  * FROM Operatives";
		// A null flag throws NullPointerException; a flag without a case leaves the query
		// unfiltered and returns every operative.
		switch( updateFlag){
			 	case NoChange:
			 		selectQuery += " WHERE _updateFlag = 0";
			 		break;
			 	case Updated:
			 		selectQuery += " WHERE _updateFlag = 1";
			 		break;
			 	case New:
			 		selectQuery += " WHERE _updateFlag = 2";
			 		break;
			 	case Delete:
			 		selectQuery += " WHERE _updateFlag = 3";
			 		break;
			 	case BothNewAndUpdated:
			 		// "<> 0" matches every stored flag except NoChange, so Delete (3) and error
			 		// (99) rows come back as well, not only New and Updated.
			 		selectQuery += " WHERE _updateFlag <> 0";
			 		break;
			 	case error:
			 		selectQuery += " WHERE _updateFlag = 99";
			 		break;
			 	default:
			 		break;
		}
		 SQLiteDatabase db = this.getWritableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 ArrayList<Operative> items = null;
		 // looping through all rows and adding to list
		 if (cursor.moveToFirst())
			 items =  this.getOperativesList(cursor);
			 
		 cursor.close();
		 return items;
	}
}
