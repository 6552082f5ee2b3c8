package com.quadelix.apps.android.gcbase.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.PoleSiteSurveyReport;
import com.quadelix.apps.android.gcbase.object.SMExtraWork;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads and writes the survey, visit and extra-work tables. List getters return null, not an empty
 * list, when the token matches no rows, so callers must check for null.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Returns null when no report rows carry this token.
	 */
	public ArrayList<PoleSiteSurveyReport> getPoleSiteSurveyListReport(String token){
		ArrayList<PoleSiteSurveyReport> reportList = null;

		String selectQuery = "SELECT  * FROM Poles_sites_reports" 
				+ " WHERE _token = ?";
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			reportList = getPoleSiteSurveyList(cursor);
		}
		cursor.close();
		return reportList;
	}//..end method  


	/**
	 * Columns are read by position from a SELECT *, so the table's column order must match these
	 * indexes. Column 15 is never read here; dangerSign comes from column 16.
	 */
	protected ArrayList<PoleSiteSurveyReport>  getPoleSiteSurveyList(Cursor cursor){
		ArrayList<PoleSiteSurveyReport> reportSurveyList = null;

		if (cursor.moveToFirst()) {
			reportSurveyList = new ArrayList<PoleSiteSurveyReport>();
			do {
				PoleSiteSurveyReport item = new PoleSiteSurveyReport();
				item.set_id(cursor.getString(0));

				// Status codes must match the write switches below: 0, 1, 2, 3 and 9. Any other
				// number, including the 99 written for unmapped statuses, reads back as error.
				int nStatus = Integer.parseInt(cursor.getString(1));
				switch (nStatus) 
				{
				case 0:
					item.set_status(CallOutStatus.notStarted);
					break;
				case 1:
					item.set_status(CallOutStatus.inProgress);
					break;
				case 2:
					item.set_status(CallOutStatus.completedNotReported);
					break;
				case 3:
					item.set_status(CallOutStatus.completedAndReported);
					break;
				case 9:
					item.set_status(CallOutStatus.acknowledged);
					break;
				default:
					item.set_status(CallOutStatus.error);
				}//..end case

				item.set_siteId(cursor.getString(2));
				item.set_start_lat(Double.parseDouble((cursor.getString(3))));
				item.set_start_long(Double.parseDouble((cursor.getString(4))));
				// Times are stored as whole seconds and widened back to milliseconds here. For
				// example, 1500 ms is stored as 1 and read back as 1000 ms.
				item.set_start_gps_time( new Date(Long.parseLong((cursor.getString(5)))*1000));
				item.set_start_system_time( new Date(Long.parseLong((cursor.getString(6)))*1000));
				item.set_end_lat(Double.parseDouble((cursor.getString(7))));
				item.set_end_long(Double.parseDouble((cursor.getString(8))));
				item.set_end_gps_time( new Date(Long.parseLong((cursor.getString(9)))*1000));
				item.set_end_system_time( new Date(Long.parseLong((cursor.getString(10)))*1000));
				item.set_infestationRate(Integer.parseInt(cursor.getString(11)));
				item.set_notes(cursor.getString(12));
				item.set_operatives(cursor.getString(13));
				item.set_newOperatives(cursor.getString(14));		

				// A non-numeric value in the danger sign column falls back to 0 instead of
				// aborting the whole list.
				try {
					item.set_dangerSign(Integer.parseInt(cursor.getString(16)));
				}catch (NumberFormatException ex){
					item.set_dangerSign(0);;
				}//..end try

				reportSurveyList.add(item);
			} while (cursor.moveToNext());
		}//..end if

		return reportSurveyList;
	}//..end method  


	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert.
	 */
	public long insertPoleSiteSurveyReport(String token, PoleSiteSurveyReport poleSiteSurvey){
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		values.put("ID", poleSiteSurvey.get_id());
		values.put("_siteID", poleSiteSurvey.get_siteId());
		// The status mapping must stay in step with the read switch in getPoleSiteSurveyList and
		// the one in the update method.
		int nStatus = 99;

		switch(poleSiteSurvey.get_status()){
		case notStarted:
			nStatus = 0;
			break;
		case inProgress:
			nStatus = 1;
			break;
		case completedNotReported:
			nStatus = 2;
			break;
		case completedAndReported:
			nStatus = 3;
			break;
		case acknowledged:
			nStatus = 9;
			break;
		default:
			nStatus = 99;
			break;
		}//..end switch

		values.put("_callOutStatus", nStatus);
		values.put("_start_lat", poleSiteSurvey.get_start_lat());
		values.put("_start_long", poleSiteSurvey.get_start_long());
		// Integer division drops the milliseconds. All four dates must be non-null, or getTime
		// throws before anything is inserted.
		values.put("_start_gps_time", poleSiteSurvey.get_start_gps_time().getTime()/1000);
		values.put("_start_system_time", poleSiteSurvey.get_start_system_time().getTime()/1000);
		values.put("_end_lat", poleSiteSurvey.get_end_lat());
		values.put("_end_long", poleSiteSurvey.get_end_long());
		values.put("_end_gps_time", poleSiteSurvey.get_end_gps_time().getTime()/1000);
		values.put("_end_system_time", poleSiteSurvey.get_end_system_time().getTime()/1000);
		values.put("_infestationRate", poleSiteSurvey.get_infestationRate());
		values.put("_operativesNotes", poleSiteSurvey.get_notes());
		values.put("_operativesList", poleSiteSurvey.get_operatives());
		values.put("_newOperativesList", poleSiteSurvey.get_newOperatives());
		values.put("_token", token);
		try{
			values.put("_dangerSign", poleSiteSurvey.get_dangerSign());
		}catch(Exception ex){
			values.put("_dangerSign",0);
		}//..end try

		long result = db.insert("Poles_sites_reports", null, values);
		Log.d("DatabaseHandler", " insertPoleSiteSurveyReport result = " + result);
		return result;
	}//..end method  


	public int updatePoleSiteSurveyReport(PoleSiteSurveyReport poleSiteSurvey) {
		// The literal "no_token" is written into the _token column, so a row updated through this
		// overload stops matching lookups by its real token and is only found again under
		// "no_token".
		return updatePoleSiteSurveyReport("no_token", poleSiteSurvey);
	}//..end method  


	/**
	 * Rows are matched by ID. Returns the number of rows changed, which is 0 when no row has that
	 * ID.
	 */
	public int updatePoleSiteSurveyReport(String token, PoleSiteSurveyReport poleSiteSurvey) {
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues();
		values.put("ID", poleSiteSurvey.get_id());
		values.put("_siteID", poleSiteSurvey.get_siteId());
		values.put("_start_lat", poleSiteSurvey.get_start_lat());
		values.put("_start_long", poleSiteSurvey.get_start_long());
		values.put("_start_gps_time", poleSiteSurvey.get_start_gps_time().getTime()/1000);
		values.put("_start_system_time", poleSiteSurvey.get_start_system_time().getTime()/1000);
		values.put("_end_lat", poleSiteSurvey.get_end_lat());
		values.put("_end_long", poleSiteSurvey.get_end_long());
		values.put("_end_gps_time", poleSiteSurvey.get_end_gps_time().getTime()/1000);
		values.put("_end_system_time", poleSiteSurvey.get_end_system_time().getTime()/1000);

		switch(poleSiteSurvey.get_status()){
		case notStarted:
			values.put("_callOutStatus", 0);
			break;
		case inProgress:
			values.put("_callOutStatus", 1);
			break;
		case completedNotReported:
			values.put("_callOutStatus", 2);
			break;
		case completedAndReported:
			values.put("_callOutStatus", 3);
			break;
		case acknowledged:
			values.put("_callOutStatus", 9);
			break;
		default:
			values.put("_callOutStatus", 99);
			break;
		}//..end switch

		values.put("_infestationRate", poleSiteSurvey.get_infestationRate());
		values.put("_operativesNotes", poleSiteSurvey.get_notes());
		values.put("_operativesList", poleSiteSurvey.get_operatives());
		values.put("_newOperativesList", poleSiteSurvey.get_newOperatives());
		values.put("_token", token);

		try{
			values.put("_dangerSign", poleSiteSurvey.get_dangerSign());
		}catch(Exception ex){
			values.put("_dangerSign",0);
		}//..end try

		// updating row
		int result = db.update("Poles_sites_reports", values,
				"ID" 
				+ " = ?",
				new String[] { String.valueOf(poleSiteSurvey.get_id()) });
		Log.d("DatabaseHandler", " updatePoleSiteSurveyReport result = " + result);
		return result;
	}//..end method  

	public ArrayList<SMVisit> getSmartWaterVisits(String token){
		ArrayList<SMVisit> items = null;
		String selectQuery = "SELECT  * FROM SmartWater_visits" 
				+ " WHERE _token = ?";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMVisit>();
			do {
				SMVisit item = getVisitDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	/**
	 * COUNT(*) always yields one row, so the count is 0 when nothing matches.
	 */
	public int getSmartWaterVisitsItems(String token){
		int itemNumber = 0;
		String selectQuery = "SELECT  COUNT (*) FROM SmartWater_visits" 
				+ " WHERE _token = ?";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			itemNumber = cursor.getInt(0);
		}//..end if
		cursor.close();
		return itemNumber;
	}//..end method  

	public int getOperativeItems(){
		int itemNumber = 0;
		String selectQuery = "SELECT  COUNT (*) FROM Operatives";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			itemNumber = cursor.getInt(0);
		}//..end if
		cursor.close();
		return itemNumber;
	}//..end method  


	public ArrayList<SMVisit> getSMVisits(String token){
		return getSMVisitsFromTable("SM_visits", token);
	}//..end method  


	/**
	 * A table name cannot be bound as a parameter, so table is placed into the SQL text; only
	 * token is bound.
	 */
	public ArrayList<SMVisit> getSMVisitsFromTable(String table, String token){
		ArrayList<SMVisit> items = null;
		String selectQuery = "SELECT  * FROM " + table 
				+ " WHERE _token = ?";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMVisit>();
			do {
				SMVisit item = getVisitDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  

	/**
	 * isReedBed is unboxed, so a null Boolean throws. True selects rows with a non-zero reedBeds
	 * value, false selects rows where it is 0, and together they cover every row with a numeric
	 * reedBeds.
	 */
	public ArrayList<SMVisit> getSMVisits(String token, Boolean isReedBed){
		ArrayList<SMVisit> items = null;
		String selectQuery = "SELECT  * FROM SM_visits" 
				+ " WHERE _token = ?";

		if(isReedBed){
			selectQuery += " AND reedBeds<> 0" ;
		}else{
			selectQuery += " AND reedBeds= 0" ;	
		}//..end if

		Log.d("DatabaseHandler", "getSMVisits: " + selectQuery);
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMVisit>();
			do {
				SMVisit item = getVisitDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	public int getSMVisitItems (String token, Boolean isReedBed){
		String selectQuery = "SELECT  COUNT (*) FROM SM_visits" 
				+ " WHERE _token = ?";
		if(isReedBed){
			selectQuery += " AND reedBeds<> 0" ;
		}else{
			selectQuery += " AND reedBeds= 0" ;	
		}//..end if
		Log.d("DatabaseHandler", "getSMVisits: " + selectQuery);
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
		}//..end if
		int itemNumber = cursor.getInt(0);
		cursor.close();
		return itemNumber;
	}//..end method  


	public ArrayList<SMExtraWork> getSMExtraWorks(String token){
		ArrayList<SMExtraWork> items = null;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMExtraWork>(); ;
			do {
				SMExtraWork item = getExtraWorkDetailsFromCursor(cursor);
				// An item is kept only when getExtraWorksAdditionalCosts returns null for its id.
				// If every row is filtered out, the result is an empty list rather than null.
				if(getExtraWorksAdditionalCosts(item.get_id()) == null){
					items.add(item);
				}
				//..end if
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	/**
	 * Only works with completed = 0 are returned, nearest site first. isAccepted splits them by
	 * WIP_Accepted being non-zero or zero. A null isAccepted throws on unboxing.
	 */
	public ArrayList<SMExtraWork> getSMExtraWorks(String token, Boolean isAccepted){
		ArrayList<SMExtraWork> items = null;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";
		selectQuery += " AND completed =  0" ;

		if (isAccepted){
			selectQuery += " AND WIP_Accepted <> 0" ;
		}else{
			selectQuery += " AND WIP_Accepted = 0" ;
		}//..end if
		selectQuery += " ORDER BY _siteDistance ASC ";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMExtraWork>(); ;
			do {
				SMExtraWork item = getExtraWorkDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	/**
	 * Only completedAwaitingDetails adds a filter, keeping completed = 1 rows. Any other status,
	 * including null, returns every work for the token.
	 */
	public ArrayList<SMExtraWork> getSMExtraWorks(String token, SMVisitStatus status){
		ArrayList<SMExtraWork> items = null;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";

		if (status == SMVisitStatus.completedAwaitingDetails){
			selectQuery += " AND completed =  1" ;
		}//..end if
		selectQuery += " ORDER BY _siteDistance ASC ";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMExtraWork>(); ;
			do {
				SMExtraWork item = getExtraWorkDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();
		return items;
	}//..end method  


	public int getSMExtraWorksItems(String token){
		String selectQuery = "SELECT  COUNT (*) FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";
		return getSMExtraWorksItemsByQuery(selectQuery, new String[] { String.valueOf(token) });
	}//..end method  

	/**
	 * The same filters as the list overload are used, so this count matches that list's size.
	 */
	public int getSMExtraWorksItems(String token, Boolean isAccepted){
		String selectQuery = "SELECT  COUNT (*) FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";

		selectQuery += " AND completed =  0" ;
		if (isAccepted){
			selectQuery += " AND WIP_Accepted <> 0" ;
		}else{
			selectQuery += " AND WIP_Accepted = 0" ;
		}//..end if
		selectQuery += " ORDER BY _siteDistance ASC ";
		return getSMExtraWorksItemsByQuery(selectQuery, new String[] { String.valueOf(token) });
	}//..end method  

	/**
	 * Counts incomplete works whose ETA falls before date. date must be non-null because it is
	 * formatted before the loop.
	 */
	@SuppressLint("SimpleDateFormat")
	public int getSMExtraWorksItems(String token, Boolean isAccepted, Date date){
		int counter = 0;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";

		selectQuery += " AND completed =  0" ;
		if (isAccepted){
			selectQuery += " AND WIP_Accepted <> 0" ;
		}else{
			selectQuery += " AND WIP_Accepted = 0" ;
		}//..end if
		ArrayList<SMExtraWork> items = null;
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(token) });

		if (cursor.moveToFirst()) {
			items = new ArrayList<SMExtraWork>(); ;
			do {
				SMExtraWork item = getExtraWorkDetailsFromCursor(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}//..end if
		cursor.close();

		// Parsing "yyyy-MM-dd" gives midnight local time. An ETA on the same calendar day as date
		// therefore counts whenever date is later than that midnight.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");   
		Date dateETA;

		if(items!= null){
			Log.d("DatabaseHandler", "now = " + format1.format(date));
			for(SMExtraWork item : items){
				try {
					// An ETA that does not parse is logged and skipped, so it is never counted.
					dateETA = format1.parse(item.get_eta());
					Log.d("DatabaseHandler", "get_eta = " + item.get_eta());
					Log.d("DatabaseHandler", "date = " + date);
					// This is a strict before: an ETA exactly equal to date is not counted.
					if(dateETA.before(date)){
						counter++;
					}//..end if
				} catch (ParseException e1) {
					e1.printStackTrace();
				}//..end try
			}//..end for
		}//..end if
		return counter;
	}//..end method  


	/**
	 * The same status rule as the list overload applies: only completedAwaitingDetails narrows the
	 * count.
	 */
	public int getSMExtraWorksItems(String token, SMVisitStatus status){
		String selectQuery = "SELECT  COUNT (*) FROM SM_ExtraWorks_visits" 
				+ " WHERE _token = ?";

		if (status == SMVisitStatus.completedAwaitingDetails){
			selectQuery += " AND completed =  1" ;
		}//..end if

		selectQuery += " ORDER BY _siteDistance ASC ";
		return getSMExtraWorksItemsByQuery(selectQuery, new String[] { String.valueOf(token) });
	}//..end method  


	private int getSMExtraWorksItemsByQuery(String selectQuery){
		return getSMExtraWorksItemsByQuery(selectQuery, null);
	}//..end method  


	// Runs a COUNT query with bound arguments and returns the first column of the first row
	private int getSMExtraWorksItemsByQuery(String selectQuery, String[] selectionArgs){
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		int itemNumber = 0;

		if (cursor.moveToFirst()) {
			itemNumber = cursor.getInt(0);
		}//..end if
		cursor.close();
		return itemNumber;
	}//..end method  


	public SMVisit getSMVisit(String id){
		return getSMVisitFromTable("SM_visits", id);
	}//..end method  


	/**
	 * When more than one row shares the visit id, only the first row returned is used. The result
	 * is null when there is no match.
	 */
	public SMVisit getSMVisitFromTable(String table, String id){
		SMVisit item = null;
		String selectQuery = "SELECT  * FROM " + table 
				+ " WHERE _visitID = ?";
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			item = getVisitDetailsFromCursor(cursor);
		}//..end if
		cursor.close();
		return item;
	}//..end method  


	public SMVisit getSmartWaterVisit(String id){
		SMVisit item = null;
		String selectQuery = "SELECT  * FROM SmartWater_visits" 
				+ " WHERE _visitID = ?";

		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		if (cursor.moveToFirst()) {
			item = getVisitDetailsFromCursor(cursor);
		}//..end if
		cursor.close();
		return item;
	}//..end method  

	/**
	 * Returns null when no extra work has this ID.
	 */
	public SMExtraWork getSMExtraWork(String id){
		SMExtraWork item = null;
		String selectQuery = "SELECT  * FROM SM_ExtraWorks_visits" 
				+ " WHERE ID = ?";
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		if (cursor.moveToFirst()) {
			item = getExtraWorkDetailsFromCursor(cursor);
		}//..end if
		cursor.close();
		return item;
	}//..end method  


	/**
	 * Fields are read by column position, so the visit tables must keep this column order. The
	 * numeric columns in 0–24 throw if they hold non-numeric text.
	 */
	protected SMVisit getVisitDetailsFromCursor(Cursor cursor){
		SMVisit item = new  SMVisit();
		item.set_id(cursor.getString(0));
		item.set_siteID(cursor.getString(1));
		item.set_siteName(cursor.getString(2));
		item.set_clientID(Integer.parseInt(cursor.getString(3)));
		item.set_clientName(cursor.getString(4));
		item.set_siteLat(Double.parseDouble((cursor.getString(5))));
		item.set_siteLong(Double.parseDouble((cursor.getString(6))));
		item.set_siteComments(cursor.getString(7));
		item.set_addressLine1(cursor.getString(8));
		item.set_addressLine2(cursor.getString(9));
		item.set_addressLine3(cursor.getString(10));
		item.set_addressLine4(cursor.getString(11));
		item.set_addressLine5(cursor.getString(12));
		item.set_postcode(cursor.getString(13));
		item.set_siteDistance(Double.parseDouble((cursor.getString(14))));
		item.set_lastVisitDate(cursor.getString(15));
		item.set_contractID(Integer.parseInt(cursor.getString(16)));
		item.set_visitNumber(Integer.parseInt(cursor.getString(17)));
		item.set_visitDate(cursor.getString(18));
		item.set_contractsManagerName(cursor.getString(19));
		item.set_contractsManagerEmail(cursor.getString(20));
		item.set_contractsManagerMobile(cursor.getString(21));
		item.set_keyAccountManagerName(cursor.getString(22));
		item.set_keyAccountManagerEmail(cursor.getString(23));
		item.set_keyAccountManagerMobile(cursor.getString(24));

		// Columns 25 onward sit inside one try. If any of them fails to parse, the fields after it
		// keep their defaults and the partly filled item is still returned.
		try{
			item.set_siteInstructions(cursor.getString(25));
			item.set_clientInstructions(cursor.getString(26));
			item.set_token(cursor.getString(27));
			item.set_workOrderNumber(cursor.getString(28));
			item.set_typeOfWorks(cursor.getString(29));
			item.set_jobDescription(cursor.getString(30));
			item.set_valueToTeam(cursor.getString(31));
			item.set_requiredDate(cursor.getString(32));
			item.set_accepted(cursor.getString(33));
			item.set_plannedDate(cursor.getString(34));	
			item.set_reedBeds(Integer.parseInt(cursor.getString(35)));	
			item.set_reedBedsReported(Integer.parseInt(cursor.getString(36)));	

			int nPesticide = Integer.parseInt(cursor.getString(37));
			// Only exactly 1 means true; 0 and any other number mean false.
			if(nPesticide == 1){
				item.set_pesticideReportRequired(true);
			}else{
				item.set_pesticideReportRequired(false);	
			}//..end if

			int nPrompt = Integer.parseInt(cursor.getString(38));
			if(nPrompt == 1){
				item.set_promptSiteInstructions(true);
			}else{
				item.set_promptSiteInstructions(false);
			}//..end if	

			// A failure reading column 39 is caught here so it leaves workID empty without
			// skipping the fields already set above.
			try{
				item.set_workID(cursor.getString(39));
			}catch(Exception e){
				item.set_workID("");
			}//..end try	

		}catch(Exception ex){
			Log.e("DatabaseHandler", "New fields added (ReedBed)");
		}//..end try


		return item;
	}//..end method  
}//..end class
