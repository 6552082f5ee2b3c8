package com.quadelix.apps.android.gcbase.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.quadelix.apps.android.gcbase.object.Gender;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.Operative;
import com.quadelix.apps.android.gcbase.object.PowerWorksReport;
import com.quadelix.apps.android.gcbase.object.Role;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.object.SmartWaterBottle;
import com.quadelix.apps.android.gcbase.object.SmartWaterReport;
import com.quadelix.apps.android.gcbase.object.TMVisitsReport;
import com.quadelix.apps.android.gcbase.object.UpdateFlag;
import java.util.ArrayList;
import java.util.Date;

/**
 * Data access for visit reports, their operatives, operations, no-access options and SmartWater
 * bottles. The list getters return null, not an empty list, when nothing matches, so callers must
 * check for null.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// ************* QUERIES SECTION - DELETES, INSERTS *********************
	// ***********************************************************************
	public int deleteVisitReportOperatives(String visitID) {
		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete("SM_VR_Operatives", "_visitReportID=?", new String[]{String.valueOf(visitID)});
		Log.d("DatabaseHandler", "deleteVisitReportOperatives result = " + Integer.toString(result));
		return result;
	}

	public int deleteVisitReportOperations(String visitID) {
		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete("SM_VR_Operations", "_visitReportID=?", new String[]{String.valueOf(visitID)});
		Log.d("DatabaseHandler", "deleteVisitReportOperations result = " + Integer.toString(result));
		return result;
	}

	//********** SMARTWATER functions

	public ArrayList<SmartWaterBottle> getSmartWaterBottles(String visitID) {
		String selectQuery = "SELECT  * FROM SmartWater_bottles WHERE ID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitID)});
		ArrayList<SmartWaterBottle> list = null;
		if (cursor.moveToFirst()) {
			list = getBottlesListFromCursor(cursor);
		}
		cursor.close();
		return list;
	}

	// ****** SM.. VR operatives and operations
	public ArrayList<Operative> getVisitReportOperatives() {
		//Get all visit report operatives from DB
		String selectQuery = "SELECT  * FROM SM_VR_Operatives";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportOperatives

	public ArrayList<Operative> getVisitReportOperatives(TMVisitsReport vr) {
		//Get all operatives of the visit report from DB
		String selectQuery = "SELECT  * FROM SM_VR_Operatives WHERE _visitReportID = ?"
				+ " ORDER BY _operativeID"
				+ " DESC ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportOperatives

	public ArrayList<Operative> getVisitReportsPerOperative(String operativeID) {
		//Get visit reports per operative from DB
		String selectQuery = "SELECT  * FROM SM_VR_Operatives WHERE _operativeID = ?"
				+ " ORDER BY _operativeID"
				+ " DESC ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(operativeID)});
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportsPerOperative

	//Get visit report entries from DB based on operative ID
	public ArrayList<Operative> getVisitReportOperative(String operativeID) {
		String selectQuery = "SELECT  * FROM SM_VR_Operatives WHERE _operativeID = ?"
				+ " ORDER BY _operativeID"
				+ " DESC ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(operativeID)});
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportOperative


	public ArrayList<Operative> getVisitReportOperatives(String visitReportID) {
		//Get all operatives from DB
		String selectQuery = "SELECT  * FROM SM_VR_Operatives" +
				" WHERE _visitReportID" +
				" LIKE ?" +
				" ORDER BY _startTime" +
				" DESC ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitReportID)});
		ArrayList<Operative> operative_list = null;
		if (cursor.moveToFirst()) {
			operative_list = getVisitReportOperativesList(cursor);
		}
		cursor.close();
		return operative_list;
	}    // getVisitReportOperatives

	protected ArrayList<Operative> getVisitReportOperativesList(Cursor cursor) {
		ArrayList<Operative> list = null;
		// This moves back to the first row, so a caller can pass a cursor at any position. A
		// cursor with no rows gives null.
		if (cursor.moveToFirst()) {
			list = new ArrayList<Operative>();
			do {
				// For each saved operative (SM or TM, we have the details saved in table SM_VR_Operatives
				// get all the details for specific operative and create operative object based on this
				Operative operative = new Operative();
				// Reads by column position. Index 0 is the row ID, then visit report ID, operative
				// ID, start, end, hours and extra-work flag. Changing the table's column order
				// breaks this mapping.
				operative.setSmvrID(Integer.parseInt(cursor.getString(0)));
				operative.set_visitID(cursor.getString(1));
				operative.setOperativeID(cursor.getString(2));
				// Times are stored as whole seconds and widened back to milliseconds here, so
				// 1700000000 becomes 1700000000000 ms. A null or non-numeric cell throws out of
				// the whole method, because only the lookup and the extra-work flag below are
				// guarded.
				operative.set_start_time(new Date(Long.parseLong(cursor.getString(3)) * 1000));
				operative.set_end_time(new Date(Long.parseLong(cursor.getString(4)) * 1000));
				operative.setHours(Float.parseFloat(cursor.getString(5)));
				// Only an exception triggers the placeholder details. If getOperative returns
				// null, the name, role and other details stay unset.
				try {
					Operative oper = getOperative(operative.getOperativeID());
					if (oper != null) {
						operative.setFirstName(oper.getFirstName());
						operative.setLastName(oper.getLastName());
						operative.setMobile(oper.getMobile());
						operative.setImageID(oper.getImageID());
						operative.setImageURL(oper.getImageURL());
						operative.setGender(oper.getGender());
						operative.setRole(oper.getRole());
						operative.setUpdateFlag(oper.getUpdateFlag());
					}
				} catch (Exception e) {
					// Lookup failed: fill in placeholder details
					Log.e("DatabaseHandler", "No operative found with this OperativeID" + operative.getOperativeID());
					operative.setFirstName("First name");
					operative.setLastName("Last name");
					operative.setMobile("Mobile");
					operative.setImageID("ImageID");
					operative.setImageURL("ImageURL");
					operative.setGender(Gender.M);
					operative.setRole(Role.Operative);
					operative.setUpdateFlag(UpdateFlag.NoChange);
				}
				try {
					// The flag is stored as the text "true" or "false". parseBoolean gives false
					// for null or any other text without throwing, so the catch only matters when
					// the cursor has no seventh column.
					operative.set_isExtraWork(Boolean.parseBoolean(cursor.getString(6)));
				} catch (Exception e) {
					operative.set_isExtraWork(false);
				}

				// Adding created operative to list
				list.add(operative);
			} while (cursor.moveToNext());
		}
		return list;
	}

	public int deleteAllVisitReportOperatives(String visitID) {
		// Get writable database as we want to write data
		SQLiteDatabase db = this.getWritableDatabase();
		// This has the same effect as deleteVisitReportOperatives but does not log the result.
		int result = db.delete("SM_VR_Operatives", "_visitReportID = ?", new String[]{String.valueOf(visitID)});
		return result;
	}

	public void insertVisitReportOperatives(String visitID, ArrayList<Operative> operatives) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Each insert is separate, with no surrounding transaction. A failed insert is only logged
		// as -1 and the loop carries on.
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			ContentValues values = getVisitReportOperativesContentValues(visitID, operative);
			long result = db.insert("SM_VR_Operatives", null, values);
			Log.d("DatabaseHandler", " insertVisitReportOperatives result = " + result);
		}
	}

	public int deleteAllVisitReportOperatives() {
		// Get writable database as we want to write data
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row in the table. The returned count is the number of
		// rows removed.
		int result = db.delete("SM_VR_Operatives", null, null);
		return result;
	}

	public void insertSmartWaterBottle(String visitID, SmartWaterBottle bottle) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getSmartWaterBottlesContentValues(visitID, bottle);
		long result = db.insert("SmartWater_bottles", null, values);
		Log.d("DatabaseHandler", " insertSmartWaterBottle result = " + result);
	}

	public void insertVisitReportOperatives(String visitID, ArrayList<Operative> operatives, Boolean is_extra_work) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			ContentValues values = getVisitReportOperativesContentValues(visitID, operative, is_extra_work);
			long result = db.insert("SM_VR_Operatives", null, values);
			Log.d("DatabaseHandler", " insertVisitReportOperatives result = " + result);
		}
	}

	public void insertVisitReportOperatives(TMVisitsReport vr, ArrayList<Operative> operatives) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			ContentValues values = getVisitReportOperativesContentValues(vr, operative);
			long result = db.insert("SM_VR_Operatives", null, values);
			Log.d("DatabaseHandler", " insertVisitReportOperatives result = " + result);
		}
	}

	public void updateSmartWaterBottles(String visitID, ArrayList<SmartWaterBottle> bottles) {
		for (int i = 0; i < bottles.size(); i++) {
			SmartWaterBottle bottle = bottles.get(i);
			updateSmartWaterBottle(visitID, bottle);
		}
	}

	public void updateVisitReportOperatives(String visitID, ArrayList<Operative> operatives) {
		// Passing false means this overload always resets the stored extra-work flag to "false".
		updateVisitReportOperatives(visitID, operatives, false);
	}

	public void updateVisitReportOperatives(String visitID, ArrayList<Operative> operatives, Boolean is_extra_work) {
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			updateVisitReportOperative(visitID, operative, is_extra_work);
		}
	}    // updateVisitReportOperatives

	public void updateVisitReportOperatives(TMVisitsReport vr, ArrayList<Operative> operatives) {
		for (int i = 0; i < operatives.size(); i++) {
			Operative operative = operatives.get(i);
			updateVisitReportOperative(vr, operative);
		}
	}    // updateVisitReportOperatives

	public void updateSmartWaterBottle(String visitID, SmartWaterBottle bottle) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getSmartWaterBottlesContentValues(visitID, bottle);
		int result = db.update("SmartWater_bottles",
				values,
				"_visitID = ? AND "
						+ "ID = ?",
				new String[]{String.valueOf(visitID), String.valueOf(bottle.get_id())});
		Log.d("DatabaseHandler", " updateSmartWaterBottle result = " + result);
	}

	public void updateVisitReportOperative(String visitID, Operative operative) {
		// Also resets the extra-work flag to "false" for the updated row.
		updateVisitReportOperative(visitID, operative, false);
	}

	public void updateVisitReportOperative(String visitID, Operative operative, Boolean is_extra_work) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getVisitReportOperativesContentValues(visitID, operative, is_extra_work);
		// Matches on the row ID from getSmvrID. An operative not yet read from this table would
		// not match, and update returns 0.
		int result = db.update("SM_VR_Operatives",
				values,
				"_visitReportID = ? AND "
						+ "ID = ?",
				new String[]{String.valueOf(visitID), String.valueOf(operative.getSmvrID())});
		Log.d("DatabaseHandler", " updateVisitReportOperative result = " + result);
	}

	//Update SM Operative based on SM Visit ID and TM Operative ID, not on ID !
	public void updateTMVisitReportOperative(String visitID, Operative operative) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Uses the two-argument builder, so every matched row has _isExtraWork overwritten with
		// "false".
		ContentValues values = getVisitReportOperativesContentValues(visitID, operative);
		// Matches on operative ID instead of row ID, so every row for this operative in this visit
		// gets the same times and hours.
		int result = db.update("SM_VR_Operatives",
				values,
				"_visitReportID = ? AND "
						+ "_operativeID = ?",
				new String[]{String.valueOf(visitID), String.valueOf(operative.getOperativeID())});
		Log.d("DatabaseHandler", " updateTMVisitReportOperative result = " + result);
	}

	public void updateVisitReportOperative(TMVisitsReport vr, Operative operative) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getVisitReportOperativesContentValues(vr, operative);
		int result = db.update("SM_VR_Operatives",
				values,
				"_visitReportID = ? AND "
						+ "ID = ?",
				new String[]{String.valueOf(vr._visitID), String.valueOf(operative.getSmvrID())});
		Log.d("DatabaseHandler", " updateVisitReportOperative result = " + result);
	}

	protected ContentValues getOperationsContentValues(Operation operation) {
		ContentValues values = new ContentValues();
		values.put("ID", operation.getOperationID());
		values.put("_details1", operation.getOperationDetails1());
		values.put("_details2", operation.getOperationDetails2());
		values.put("_details3", operation.getOperationDetails3());
		// The special flag is stored as 1 or 0.
		if (operation.getSpecialDetails()) {
			values.put("_special", 1);
		} else {
			values.put("_special", 0);
		}
		values.put("_imageID", operation.getImageID());
		return values;
	}

	protected ContentValues getSmartWaterBottlesContentValues(String visitID, SmartWaterBottle item) {
		ContentValues values = new ContentValues();
		values.put("ID", item.get_id());
		values.put("_visitID", item.get_visitId());
		values.put("bottleID", item.get_id());
		values.put("barcode_type", item.get_barcodeType());
		values.put("barcode_code", item.get_barcodeCode());
		// Booleans are stored as 1 or 0 integers, unlike _isExtraWork, which is stored as text.
		if (item.is_verified()) {
			values.put("verified", 1);
		} else {
			values.put("verified", 0);
		}
		values.put("ammount_used", item.get_ammountUsed());
		values.put("_notes", item.get_notes());
		// Switching on a null status throws a NullPointerException before any code is stored.
		switch (item._status) {
			case notStarted:
				values.put("_status", 0);
				break;
			case inProgress:
				values.put("_status", 1);
				break;
			case suspended:
				values.put("_status", 2);
				break;
			case completedNotReported:
				values.put("_status", 3);
				break;
			case completedAndReported:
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
			case completedAwaitingDetails:
				values.put("_status", 8);
				break;
			// Any status without a code above, such as a new enum value, is saved as 99.
			default:
				// error case
				values.put("_status", 99);
		}
		values.put("bottle_size", item.get_bottleSize());
		return values;
	}

	protected ContentValues getVisitReportOperativesContentValues(String visitID, Operative operative, Boolean is_extra_work) {
		ContentValues values = getVisitReportOperativesWithOrWithouExtraWorkContentValues(visitID, operative);
		// The flag is written as text so that Boolean.parseBoolean can read it back.
		values.put("_isExtraWork", Boolean.toString(is_extra_work));
		return values;
	}

	protected ContentValues getVisitReportOperativesContentValues(String visitID, Operative operative) {
		ContentValues values = getVisitReportOperativesWithOrWithouExtraWorkContentValues(visitID, operative);
		values.put("_isExtraWork", Boolean.toString(false));
		return values;
	}

	protected ContentValues getVisitReportOperativesWithOrWithouExtraWorkContentValues(String visitID, Operative operative) {
		ContentValues values = new ContentValues();
		values.put("_visitReportID", visitID);
		values.put("_operativeID", operative.getOperativeID());

		try {
			// Dividing by 1000 stores whole seconds and drops the milliseconds, so 1700000000999
			// ms is saved as 1700000000. A null start time throws here and is saved as 0, which
			// reads back as the epoch.
			values.put("_startTime", operative.get_start_time().getTime() / 1000);
		} catch (Exception exception) {
			values.put("_startTime", 0L);
			exception.printStackTrace();
		}

		try {
			values.put("_endTime", operative.get_end_time().getTime() / 1000);
		} catch (Exception exception) {
			values.put("_endTime", 0L);
			exception.printStackTrace();
		}

		try {
			// The float hours value is widened to a double for storage, so 7.5 stays 7.5.
			values.put("_hours", Double.valueOf(operative.getHours()));
		} catch (Exception exception) {
			values.put("_hours", 0f);
			exception.printStackTrace();
		}

		return values;
	}

	/**
	 * Unlike the String overloads, this one never sets _isExtraWork. An update through it leaves
	 * the stored flag as it was, and an insert relies on the column default.
	 */
	protected ContentValues getVisitReportOperativesContentValues(TMVisitsReport vr, Operative operative) {
		ContentValues values = new ContentValues();
		values.put("_visitReportID", vr._visitID);
		values.put("_operativeID", operative.getOperativeID());

		try {
			values.put("_startTime", operative.get_start_time().getTime() / 1000);
		} catch (Exception exception) {
			values.put("_startTime", 0);
		}

		try {
			values.put("_endTime", operative.get_end_time().getTime() / 1000);
		} catch (Exception exception) {
			values.put("_endTime", 0);
		}

		try {
			values.put("_hours", Double.valueOf(operative.getHours()));
		} catch (Exception exception) {
			values.put("_hours", 0);
		}

		return values;
	}

	public int deleteAllVisitReportOperations() {
		// Get writable database as we want to write data
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes all operations for every visit report, not just one.
		int result = db.delete("SM_VR_Operations", null, null);
		return result;
	}

	// ****** SmartWater visit report
	public SmartWaterReport getSmartWaterVisitReport(String ID) {
		String selectQuery = "SELECT  * FROM SmartWater_visit_reports WHERE _visitID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ID)});
		ArrayList<SmartWaterReport> list = null;
		SmartWaterReport visit = null;
		if (cursor.moveToFirst()) {
			list = getSmartWaterVisitReportsList(cursor);
			// Only the first matching report is returned. With no match the result is null.
			visit = list.get(0);
		}
		cursor.close();
		return visit;
	}

	public SMVisitsReport getSMVisitReport(String ID) {
		return getSMVisitReportFromTable("SM_visits_reports", ID);
	}

	public SMVisitsReport getExtraWorksVisitReport(String ID) {
		return getSMVisitReportFromTable("SM_ExtraWorks_Reports", ID);
	}

	public ArrayList<Operation> getVisitReportOperations(SMVisitsReport vr) {
		//Get all operations from SM operations table for a specific visit report
		String selectQuery = "SELECT  * FROM SM_VR_Operations WHERE _visitReportID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
		ArrayList<Operation> operations_list = null;
		if (cursor.moveToFirst()) {
			operations_list = getVisitReportOperationsList(cursor);
		}
		cursor.close();
		return operations_list;
	}    // getVisitReportOperations

    public ArrayList<Operation> getVisitReportOperations(SmartWaterReport vr) {
        String selectQuery = "SELECT  * FROM SM_VR_Operations WHERE _visitReportID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
        ArrayList<Operation> operations_list = null;
        if (cursor.moveToFirst()) {
            operations_list = getVisitReportOperationsList(cursor);
        }
        cursor.close();
        return operations_list;
    }    // getVisitReportOperations

	public ArrayList<Operation> getVisitReportNoAccessOptions(SMVisitsReport vr) {
		//Get all operations from SM NoAccess table for a specific visit report
		String selectQuery = "SELECT  * FROM SM_VR_NoAccessOptions WHERE _visitReportID = ?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
		ArrayList<Operation> operations_list = null;
		if (cursor.moveToFirst()) {
			// The no-access options share the operations layout and are read with the same
			// builder.
			operations_list = getVisitReportOperationsList(cursor);
		}
		cursor.close();
		return operations_list;
	}    // getVisitReportNoAccessOptions

    public ArrayList<Operation> getVisitReportNoAccessOptions(SmartWaterReport vr) {
        String selectQuery = "SELECT  * FROM SM_VR_NoAccessOptions WHERE _visitReportID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vr._visitID)});
        ArrayList<Operation> operations_list = null;
        if (cursor.moveToFirst()) {
            operations_list = getVisitReportOperationsList(cursor);
        }
        cursor.close();
        return operations_list;
    }    // getVisitReportNoAccessOptions

	protected ArrayList<Operation> getVisitReportOperationsList(Cursor cursor) {
		ArrayList<Operation> list = null;
		if (cursor.moveToFirst()) {
			list = new ArrayList<Operation>();
			do {
				// For each saved operation
				// get all the details for specific operation and create operation object based on this
                Operation operation = new Operation();
				// Column 1 holds the operation ID and column 2 holds _selected, so any table read
				// through this method needs that layout.
				operation.setOperationID(cursor.getString(1));
				// Only the value 1 counts as selected, and any other number reads as not selected.
				// A null or non-numeric cell throws NumberFormatException.
				int selected = Integer.parseInt(cursor.getString(2));
				if (selected == 1) {
					operation.setSelected(true);
				} else {
					operation.setSelected(false);
				}
				// If no operation details are found, the operation keeps only its ID and selected
				// flag.
				Operation op_details = getOperation(operation.getOperationID());
				if (op_details != null) {
					operation.setOperationDetails1(op_details.getOperationDetails1());
					operation.setOperationDetails2(op_details.getOperationDetails2());
					operation.setOperationDetails3(op_details.getOperationDetails3());
					operation.setSpecialDetails(op_details.getSpecialDetails());
					operation.setImageID(op_details.getImageID());
				}

				// Adding created operation to list
				list.add(operation);
			} while (cursor.moveToNext());
		}
		return list;
	}   // getVisitReportOperationsList

	public boolean insertVisitReportOperations(String visit_id, ArrayList<Operation> operations) {
		boolean success = true;
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < operations.size(); i++) {
			Operation operation = operations.get(i);
			ContentValues values = getVisitReportOperationsContentValues(visit_id, operation);
			// Once one insert fails, the short-circuit skips every remaining insert, so the rest
			// of the list is never written. The method returns false, and rows inserted before the
			// failure stay in the table.
			if (success && (db.insert("SM_VR_Operations", null, values) != -1)) {
				success = true;
			} else {
				success = false;
			}
			Log.d("DatabaseHandler", " insertVisitReportOperations result = " + success);
		}
		return success;
	}

	public boolean insertVisitReportNoAccessOptions(String visit_id, ArrayList<Operation> operations) {
		boolean success = true;
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < operations.size(); i++) {
			Operation operation = operations.get(i);
			ContentValues values = getVisitReportOperationsContentValues(visit_id, operation);
			// Same rule as the operations insert: after the first -1 from insert, no further rows
			// are attempted.
			if (success && (db.insert("SM_VR_NoAccessOptions", null, values) != -1)) {
				success = true;
			} else {
				success = false;
			}
			Log.d("DatabaseHandler", " insertVisitReportNoAccessOptions result = " + success);
		}
		return success;
	}

	private void updateVisitReportOperations(SMVisitsReport vr, ArrayList<Operation> operations) {
		for (int i = 0; i < operations.size(); i++) {
			Operation operation = operations.get(i);
			updateVisitReportOperation(vr, operation);
		}
	}    // updateVisitReportOperations

	private void updateVisitReportOperation(SMVisitsReport vr, Operation operation) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getVisitReportOperationsContentValues(vr._visitID, operation);
		// The ID column holds the operation ID, so this expects at most one row per operation in
		// each visit report.
		int result = db.update("SM_VR_Operations",
				values,
				"_visitReportID = ? AND "
						+ "ID = ?",
				new String[]{String.valueOf(vr._visitID), String.valueOf(operation.getOperationID())});
		Log.d("DatabaseHandler", " updateVisitReportOperation result = " + Long.toString(result));
	}    // updateVisitReportOperation

	// Builds the values for each operation only; nothing is written to the database
	public void updatePowerWorksReportOperations(PowerWorksReport vr, ArrayList<Operation> operations) {
		for (int i = 0; i < operations.size(); i++) {
			Operation operation = operations.get(i);
			ContentValues values = getVisitReportOperationsContentValues(vr._visitID, operation);
		}
	}    // updatePowerWorksReportOperations

	protected ContentValues getVisitReportOperationsContentValues(String visitID, Operation operation) {
		ContentValues values = new ContentValues();
		values.put("_visitReportID", visitID);
		// ID here is the operation ID, not a generated row ID.
		values.put("ID", operation.getOperationID());
		if (operation.getSelected()) {
			values.put("_selected", 1);
		} else {
			values.put("_selected", 0);
		}
		return values;
	}    // getVisitReportOperationsContentValues

    protected ContentValues getVisitReportOperationsContentValues(SmartWaterReport vr, Operation operation) {
        ContentValues values = new ContentValues();
        values.put("_visitReportID", vr._visitID);
        values.put("ID", operation.getOperationID());
        if (operation.getSelected()) {
            values.put("_selected", 1);
        } else {
            values.put("_selected", 0);
        }
        return values;
    }    // getVisitReportOperationsContentValues
}   // end class DatabaseHandler extends SQLiteOpenHelper
