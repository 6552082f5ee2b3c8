package com.quadelix.apps.android.gcbase.database;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.quadelix.apps.android.gcbase.object.SMReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMSingleReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.object.SmartWaterBottle;
import com.quadelix.apps.android.gcbase.object.SmartWaterReport;
import java.util.ArrayList;
import java.util.Date;

/**
 * SQLite helper for visit reports, bottles and reed bed reports. Every list reader here returns
 * null rather than an empty list when no row matches, so callers must null-check. Status is stored
 * as the codes 0 to 8, and the readers and the status queries must keep the same code for each
 * SMVisitStatus.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Builds one bottle per cursor row, starting from the first row whatever the cursor's current
	 * position. A row that fails to parse is still added, holding only the fields set before the
	 * failure.
	 */
	protected ArrayList<SmartWaterBottle> getBottlesListFromCursor(
			Cursor cursor) {
		Log.d("DatabaseHandler", "getBottlesListFromCursor");
		ArrayList<SmartWaterBottle> items = null;

		if (cursor.moveToFirst()) {
			items = new ArrayList<SmartWaterBottle>();

			do {
				SmartWaterBottle item = new SmartWaterBottle();

				try {
					item.set_id(cursor.getString(0));
					item.set_visitId(cursor.getString(1));
					item.set_id(cursor.getString(2));
					item.set_barcodeCode(cursor.getString(3));
					item.set_barcodeCode(cursor.getString(4));
					
					// Only the stored value 1 counts as verified; any other number gives false. A
					// null or non-numeric value throws and ends parsing of this row.
					if (Integer.parseInt(cursor.getString(5)) == 1) {
						item.set_verified(true);
					} else {
						item.set_verified(false);
					}
					
					item.set_ammountUsed(Integer.parseInt(cursor.getString(6)));
					item.set_notes(cursor.getString(7));

					// Codes 0 to 8 map one to one onto SMVisitStatus; any other stored number,
					// including 99, becomes error.
					switch (Integer.parseInt(cursor.getString(8))) {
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
					
					// Guarded on its own so that a failure reading column 9 leaves an empty bottle
					// size and keeps the row, instead of dropping into the outer catch.
					try {
						item.set_bottleSize(cursor.getString(9));
					} catch (Exception e) {
						item.set_bottleSize("");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				// Added even after a caught exception, so the list size always equals the cursor
				// row count.
				items.add(item);

			} while (cursor.moveToNext());
		}

		return items;
	}

	/**
	 * Builds one SmartWater report per row and loads its bottles, operatives and no-access options
	 * with further queries while this cursor is still open. Any parse failure skips the rest of
	 * that row, including those child lookups, but the report is still added.
	 */
	protected ArrayList<SmartWaterReport> getSmartWaterVisitReportsList(
			Cursor cursor) {
		ArrayList<SmartWaterReport> reports = null;

		if (cursor.moveToFirst()) {
			reports = new ArrayList<SmartWaterReport>();

			do {
				SmartWaterReport report = new SmartWaterReport();

				try {
					report.set_id(cursor.getString(0));
					report.set_visitID(cursor.getString(1));

					switch (Integer.parseInt(cursor.getString(2))) {
					case 0:
						report.set_status(SMVisitStatus.notStarted);
						break;
					case 1:
						report.set_status(SMVisitStatus.inProgress);
						break;
					case 2:
						report.set_status(SMVisitStatus.suspended);
						break;
					case 3:
						report.set_status(SMVisitStatus.completedNotReported);
						break;
					case 4:
						report.set_status(SMVisitStatus.completedAndReported);
						break;
					case 5:
						report.set_status(SMVisitStatus.suspendedDueToBadWeather);
						break;
					case 6:
						report.set_status(SMVisitStatus.OnSiteSent);
						break;
					case 7:
						report.set_status(SMVisitStatus.noAccess);
						break;
                    case 8:
                        report.set_status(SMVisitStatus.completedAwaitingDetails);
                        break;

                    default:
						report.set_status(SMVisitStatus.error);
						break;
					}

					// A null or non-numeric coordinate throws here and leaves every later field of
					// this report unset.
					report.set_start_lat(Double.parseDouble(cursor.getString(3)));
					report.set_start_long(Double.parseDouble(cursor
							.getString(4)));

					// times are stored in seconds
					 report.set_start_gps_time(new Date(Long
					 .parseLong( cursor.getString(5)) * 1000L));

					 // Seconds become milliseconds for Date; the L suffix keeps the product in
					 // long. For example, 1,500,000,000 s gives 1,500,000,000,000 ms, which would
					 // overflow int.
					 report.set_start_system_time(new Date(Long
					 .parseLong( cursor.getString(6)) * 1000L));

					report.set_end_lat(Double.parseDouble(cursor.getString(7)));
					report.set_end_long(Double.parseDouble(cursor.getString(8)));

					 report.set_end_gps_time(new
					 Date( Long.parseLong(cursor.getString(9)) * 1000L));

					 report.set_end_system_time(new
					 Date( Long.parseLong(cursor.getString(10)) * 1000L));

					report.set_notes(cursor.getString(11));

					// Only 1 is true for this flag and for ready-to-send below; any other number
					// is false.
					if (Integer.parseInt(cursor.getString(12)) == 1) {
						report._siteUnManned = true;
					} else {
						report._siteUnManned = false;
					}

					if (Integer.parseInt(cursor.getString(13)) == 1) {
						report._readyToSend = true;
					} else {
						report._readyToSend = false;
					}

					report.set_token(cursor.getString(14));
					report.set_signatureOver18(cursor.getString(15));
					report.set_signatureName(cursor.getString(16));
					report._photosTaken = Integer.parseInt(cursor.getString(17));
					
					// Needs _visitID, which was set from column 1, because the bottle query
					// filters on it. Keep this after that assignment.
					report.set_bottles( getBottles(report));
					
					report.set_operativesList(getVisitReportOperatives( report._visitID ));
	                report._noAccessOptions = getVisitReportNoAccessOptions( report ); 
				} catch (Exception e) {
					e.printStackTrace();
				}

				reports.add(report);

			} while (cursor.moveToNext());
		}

		return reports;
	}

    // Getting the bottles of a SmartWater report
    public ArrayList<SmartWaterBottle> getBottles(SmartWaterReport report) {
        // The visit ID is bound as a parameter, not concatenated into the SQL.
        String selectQuery = "SELECT  * FROM SmartWater_bottles WHERE _visitID = ?";

        ArrayList<SmartWaterBottle> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(report._visitID) });

        // The helper moves to the first row again itself, so this check only decides between null
        // and a list.
        if (cursor.moveToFirst()) {
            items = getBottlesListFromCursor(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting the first Reed Bed report of a VisitID
    public SMReedBedReport getSMReedBedVisitReport(String visitId) {
        SMReedBedReport report = null;

        String selectQuery = "SELECT  * FROM SM_reed_bed_visits_reports WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(visitId) });

        if (cursor.moveToFirst()) {
            report = getSMReedBedVisitReportsList(cursor).get(0);

        }

        cursor.close();

        return report;
    }

    // Getting All Reed Bed reports Relative to a VisitID
    public ArrayList<SMReedBedReport> getSMReedBedVisitReports(String visitId) {
        String selectQuery = "SELECT  * FROM SM_reed_bed_visits_reports WHERE _visitID = ?";

        ArrayList<SMReedBedReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(visitId) });

        if (cursor.moveToFirst()) {
            items = getSMReedBedVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting All Reed Bed reports with a given status
    public ArrayList<SMReedBedReport> getSMReedBedVisitReports(SMVisitStatus status) {
        // Reverse of the readers' code mapping. A status with no code gets 99, which no reader
        // maps to a known status.
        int nStatus;
        switch (status) {
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case suspended:
                nStatus = 2;
                break;
            case completedNotReported:
                nStatus = 3;
                break;
            case completedAndReported:
                nStatus = 4;
                break;
            case suspendedDueToBadWeather:
                nStatus = 5;
                break;
            case OnSiteSent:
                nStatus = 6;
                break;
            case noAccess:
                nStatus = 7;
                break;
            case completedAwaitingDetails:
                nStatus = 8;
                break;

            default:
                nStatus = 99;
                break;
        }

        // nStatus only ever comes from the switch above, so the concatenated text is always
        // digits.
        String selectQuery = "SELECT  * FROM SM_reed_bed_visits_reports WHERE _status = '"
                + Integer.toString(nStatus) + "'";

        ArrayList<SMReedBedReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            items = getSMReedBedVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting All SmartWater reports with a given status
    public ArrayList<SmartWaterReport> getSmartWaterVisitReports(SMVisitStatus status) {
        // Same code table as the reed bed status query; keep the two in step.
        int nStatus ;
        switch (status) {
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case suspended:
                nStatus = 2;
                break;
            case completedNotReported:
                nStatus = 3;
                break;
            case completedAndReported:
                nStatus = 4;
                break;
            case suspendedDueToBadWeather:
                nStatus = 5;
                break;
            case OnSiteSent:
                nStatus = 6;
                break;
            case noAccess:
                nStatus = 7;
                break;
            case completedAwaitingDetails:
                nStatus = 8;
                break;

            default:
                nStatus = 99;
                break;
        }

        String selectQuery = "SELECT  * FROM SmartWater_visit_reports WHERE _status = '"
                + Integer.toString(nStatus) + "'";

        ArrayList<SmartWaterReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            items = getSmartWaterVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting All single Reed Bed reports
    public ArrayList<SMSingleReedBedReport> getSMSingleReedBedVisitReports() {
        String selectQuery = "SELECT  * FROM SM_single_reed_beds_reports";

        ArrayList<SMSingleReedBedReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            items = getSMSingleReedBedVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    // Getting All Reed Bed reports Relative to a token, VisitID and status
    public ArrayList<SMReedBedReport> getSMReedBedVisitReports(String token,
                                                               String visitId,
                                                               SMVisitStatus status) {
        int nStatus ;
        switch (status) {
            case notStarted:
                nStatus = 0;
                break;
            case inProgress:
                nStatus = 1;
                break;
            case suspended:
                nStatus = 2;
                break;
            case completedNotReported:
                nStatus = 3;
                break;
            case completedAndReported:
                nStatus = 4;
                break;
            case suspendedDueToBadWeather:
                nStatus = 5;
                break;
            case OnSiteSent:
                nStatus = 6;
                break;
            case noAccess:
                nStatus = 7;
                break;
            case completedAwaitingDetails:
                nStatus = 8;
                break;

            default:
                nStatus = 99;
                break;
        }

        // Token and visit ID are bound as parameters, while the status code is concatenated as in
        // the other status queries.
        String selectQuery = "SELECT  * FROM SM_reed_bed_visits_reports"
                + " WHERE _token = ?" + " AND "
                + "_visitID = ?" + " AND "
                + "_status = '" + Integer.toString(nStatus)+ "'";

        ArrayList<SMReedBedReport> items = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,
                new String[] { String.valueOf(token), String.valueOf(visitId) });

        if (cursor.moveToFirst()) {
            items = getSMReedBedVisitReportsList(cursor);
        }

        cursor.close();

        return items;
    }

    /**
     * Column order here differs from the SmartWater table: the visit ID is at index 0 and the
     * token at 1. Only NumberFormatException is caught, so any other exception leaves this method.
     */
    protected ArrayList<SMReedBedReport> getSMReedBedVisitReportsList(
            Cursor cursor) {
        ArrayList<SMReedBedReport> reports = null;

        if (cursor.moveToFirst()) {
            reports = new ArrayList<SMReedBedReport>();

            do {
                SMReedBedReport report = new SMReedBedReport();

                try {
                    // KEY_VISIT_ID,
                    report.set_visitID(cursor.getString(0));

                    // KEY_TOKEN,
                    report.set_token(cursor.getString(1));

                    // KEY_RED_BED_NO_OF_BEDS,
                    report.set_noOfBeds(Integer.parseInt(cursor.getString(2)));

                    // KEY_RED_BED_NO_OF_BEDS_DONE,
                    report.set_noOfBedsDone(Integer.parseInt(cursor.getString(3)));

                    //KEY_STATUS,
                    switch (Integer.parseInt(cursor.getString(4))) {
                        // Same code table as the SmartWater reader.
                        case 0:
                            report.set_status(SMVisitStatus.notStarted);
                            break;
                        case 1:
                            report.set_status(SMVisitStatus.inProgress);
                            break;
                        case 2:
                            report.set_status(SMVisitStatus.suspended);
                            break;
                        case 3:
                            report.set_status(SMVisitStatus.completedNotReported);
                            break;
                        case 4:
                            report.set_status(SMVisitStatus.completedAndReported);
                            break;
                        case 5:
                            report.set_status(SMVisitStatus.suspendedDueToBadWeather);
                            break;
                        case 6:
                            report.set_status(SMVisitStatus.OnSiteSent);
                            break;
                        case 7:
                            report.set_status(SMVisitStatus.noAccess);
                            break;
                        case 8:
                            report.set_status(SMVisitStatus.completedAwaitingDetails);
                            break;

                        default:
                            report.set_status(SMVisitStatus.error);
                            break;
                    }

                    // KEY_START_GPS_LAT,
                    report.set_start_lat(Double.parseDouble(cursor.getString(5)));

                    // KEY_START_GPS_LONG,
                    report.set_start_long(Double.parseDouble(cursor.getString(6)));

                    // KEY_START_GPS_TIME,
                     report.set_start_gps_time(new Date( Long.parseLong(cursor.getString(7)) * 1000L));

                    // KEY_START_SYS_TIME,
                     report.set_start_system_time(new Date( Long.parseLong(cursor.getString(8)) * 1000L));

                    // KEY_END_GPS_LAT,
                    report.set_end_lat(Double.parseDouble(cursor.getString(9)));

                    // KEY_END_GPS_LONG,
                    report.set_end_long(Double.parseDouble(cursor.getString(10)));

                    // KEY_END_GPS_TIME,
                     report.set_end_gps_time(new Date( Long.parseLong(cursor.getString(11)) * 1000L));

                    // KEY_END_SYS_TIME,
                     report.set_end_system_time(new Date( Long.parseLong(cursor.getString(12)) * 1000L));

                    // KEY_REED_BED_RECOMMENTATIONS,
                    report.set_recommendations(cursor.getString(13));

                    // KEY_REED_BED_COMMENTS,
                    report.set_comments(cursor.getString(14));

                    // KEY_REPOR_READY_TO_SEND,
                    if (Integer.parseInt(cursor.getString(15)) == 1) {
                        report.set_readyToSend(true);
                    } else {
                        report.set_readyToSend(false);
                    }

                    // A failure reading or parsing column 16 stores 0 instead of abandoning the
                    // row.
                    try {
                        report.set_totalSqM(Integer.parseInt(cursor.getString(16)));
                    } catch (Exception e) {
                        report.set_totalSqM(0);
                    }

                    // Runs only if every earlier parse succeeded, so a report with a bad number
                    // has no operatives list set.
                    report.set_operativesList(getVisitReportOperatives(report
                            .get_visitID()));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Added even when parsing stopped early.
                reports.add(report);

            } while (cursor.moveToNext());
        }

        return reports;
    }
	// Inserting SmartWater reports
    public void insertSmartWaterReports(ArrayList<SmartWaterReport> reports) {

		// Each insert commits on its own, so a failure partway through leaves the earlier rows
		// stored. SQLiteDatabase.insert returns -1 on failure, and that result is only logged.
		SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {

            SmartWaterReport report = reports.get(i);
            ContentValues values = getSmartWaterReportContentValues(report);

            // Inserting Row
            long result = db.insert("SmartWater_visit_reports", null, values);

            Log.d("DatabaseHandler", " insertSmartWaterReports result = " + result);
        }
	}

    // Inserting SM visit reports
    public void insertSMVisitReports( ArrayList<SMVisitsReport> reports) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {

            SMVisitsReport report = reports.get(i);
            ContentValues values = getSMVisitReportContentValues(report);

            // Inserting Row
            long result = db.insert("SM_visits_reports", null, values);

            Log.d("DatabaseHandler", " insertSMVisitRepors result = " + result);
        }
    }

    // Inserting Extra Works reports
    public void insertExtraWorksVisitReports(ArrayList<SMVisitsReport> reports) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {
            SMVisitsReport report = reports.get(i);

            ContentValues values = getSMVisitReportContentValues(report);

            // Inserting Row
            long result = db.insert("SM_ExtraWorks_Reports", null, values);

            Log.d("DatabaseHandler", " insertExtraWorksVisitReports result = " + result);

        }
    }
    // Inserting Reed Bed reports
    public void insertSMReedBedReports( ArrayList<SMReedBedReport> reports) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {
            SMReedBedReport report = reports.get(i);

            ContentValues values = getSMReedBedVisitReportContentValues(report);
            // Inserting Row
            long result = db.insert("SM_reed_bed_visits_reports", null, values);

            Log.d("DatabaseHandler", " insertSMReedBedReport result = " + result);
        }
    }

    /**
     * Same per-row insert and logging pattern as the other insert methods; a failed row is
     * reported only in the log.
     */
    public void insertSMSingleReedBedReports( ArrayList<SMSingleReedBedReport> reports) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {
            SMSingleReedBedReport report = reports.get(i);

            ContentValues values = getSMSingleReedBedVisitReportContentValues(report);

            // Inserting Row
            long result = db.insert("SM_single_reed_beds_reports", null, values);

            Log.d("DatabaseHandler", " insertSMSingleReedBedReports result = " + result);

        }
    }

    /**
     * Keyed on the ID column, unlike the other report updates, which match on _visitID. The result
     * is the number of rows changed; 0 means no row had that ID.
     */
    public void updateSMSingleReedBedReports( ArrayList<SMSingleReedBedReport> reports) {

        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < reports.size(); i++) {
            SMSingleReedBedReport report = reports.get(i);

            ContentValues values = getSMSingleReedBedVisitReportContentValues(report);

            // updating row
            int result = db.update("SM_single_reed_beds_reports", values, "ID = ?",
                    new String[] { String.valueOf(report.get_id()) });

            Log.d("DatabaseHandler", " updateSMSingleReedBedReports result = " + result);

        }
    }


	// Updating SmartWater reports with their bottles and operatives
    public void updateSmartWaterReports( ArrayList<SmartWaterReport> reports ) {
        // Updates every row that shares the report's visit ID. A result of 0 means no row matched,
        // and nothing is inserted in that case.
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0; i<reports.size(); i++) {
            SmartWaterReport report = reports.get(i);
            ContentValues values = getSmartWaterReportContentValues( report );

            // updating row
            int result = db.update("SmartWater_visit_reports", values, "_visitID = ?",
                    new String[] { String.valueOf(report._visitID) });

            Log.d("DatabaseHandler", " updateSmartWaterReports result = " + result );

            // Each bottle is inserted or updated according to whether a lookup by its id finds it.
            // Bottles stored for the visit but absent from the list are left as they are.
            if (report._bottles != null && report._bottles.size() > 0) {
                for (SmartWaterBottle bottle : report._bottles ) {
                    if (getSmartWaterBottles(bottle.get_id()) == null) {
                        insertSmartWaterBottle(report._visitID, bottle);
                    } else {
                        updateSmartWaterBottle(report._visitID, bottle);
                    }
                }
            }

            // A null list leaves the stored operatives untouched; a non-null list, even an empty
            // one, is passed on to update them.
            if ( report._operativesList != null) {

                updateVisitReportOperatives(report._visitID, report._operativesList);

            }

        }
    }

    // Updating SM visit reports; returns false if storing the operations failed
	public boolean updateSMVisitReports( ArrayList<SMVisitsReport> reports ) {
        // Stays true only while every operations insert has succeeded. The return value reflects
        // only the operations inserts, not the row updates.
        boolean madeshit = true;

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values;

        for (int i=0; i<reports.size(); i++) {
            SMVisitsReport report = reports.get(i);
            values = getSMVisitReportContentValues(report);

            // updating row
            db.update("SM_visits_reports", values, "_visitID = ?",
                    new String[] { String.valueOf(report._visitID) });
            // Logs the running flag, not the number of rows updated.
            Log.d("DatabaseHandler", " updateSMVisitRepors result = " + madeshit );

            if ( report._operationsList != null) {
                // Stored operations are deleted before the new list is inserted, so a failed
                // insert can leave this visit with fewer operations than before.
                deleteVisitReportOperations(report._visitID);

                if(madeshit && insertVisitReportOperations(report._visitID, report._operationsList)) {
                    madeshit = true;
                } else {
                    madeshit = false;
                }
            }

            if ( report._operativesList != null) {
                updateVisitReportOperatives(report._visitID, report._operativesList);
            }
        }

        return madeshit;
	}
    // Updating Extra Works reports
    public void updateExtraWorksVisitReports(ArrayList<SMVisitsReport> reports) {

        // Writes to the Extra Works table but reuses the SM visit report column mapping.
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0; i<reports.size(); i++) {
            SMVisitsReport report = reports.get(i);

            ContentValues values = getSMVisitReportContentValues(report);

            // updating Row
            int result = db.update("SM_ExtraWorks_Reports", values, "_visitID = ?",
                    new String[] { String.valueOf(report._visitID) });

            Log.d("DatabaseHandler", " updateSMVisitRepors result = " + result );

            if ( report._operationsList != null) {
                // Passes the whole report rather than just its visit ID.
                updateVisitReportOperations(report, report._operationsList);
            }

            if ( report._operativesList != null ) {
                updateVisitReportOperatives(report._visitID, report._operativesList, true);
            }

        }
    }
    // Updating SM visits
    public void updateSMVisits(ArrayList<SMVisit> items) {
        // The visit's get_id() is matched against the _visitID column, and its token is passed
        // into the content values.
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0; i<items.size(); i++) {
            SMVisit item = items.get(i);
            ContentValues values = getSMVisitContentValues(item.get_token(), item);

            // updating row
            int result = db.update("SM_visits", values, "_visitID = ?",
                    new String[] { String.valueOf(item.get_id()) });

            Log.d("DatabaseHandler", " updateSMVisits result = " + result);

        }
    }

    // Updating single SM visit report
    public void updateSMVisitReport( SMVisitsReport report) {

		// Same update as one pass of updateSMVisitReports, but operations and operatives are not
		// touched.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values =  getSMVisitReportContentValues( report );

		// updating row
		int result = db.update("SM_visits_reports", values, "_visitID = ?",
				new String[] { String.valueOf(report._visitID) });

        Log.d("DatabaseHandler", " updateSMVisitsList result = " + result);

	}

    // Updating single Extra Works report
    public void updateExtraWorksVisitReport( SMVisitsReport report ) {
        // Updates only the report row in the Extra Works table; operations and operatives are left
        // as stored.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getSMVisitReportContentValues( report );

        // updating row
        int result = db.update("SM_ExtraWorks_Reports", values, "_visitID = ?",
                new String[] { String.valueOf(report._visitID) });

        Log.d("DatabaseHandler", " updateExtraWorksVisitReport result = " + result);
    }

    // Updating Reed Bed reports
	public void updateSMReedBedVisitReports( ArrayList<SMReedBedReport> reports ) {
        // Each update matches on _visitID, so every row of that visit receives the same values.
        // Operatives are not written here.
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i=0; i<reports.size(); i++) {
            SMReedBedReport report = reports.get(i);
            ContentValues values = getSMReedBedVisitReportContentValues( report );

            // updating row
            int result = db.update("SM_reed_bed_visits_reports", values, "_visitID = ?",
                    new String[] { String.valueOf(report._visitID) });

            Log.d("DatabaseHandler", " updateSMReedBedVisitReports result = " + result );
        }
	}
	// Updating single Reed Bed report
	public void updateSMReedBedVisitReport(SMReedBedReport report) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values =  getSMReedBedVisitReportContentValues( report );

		// updating row
		int result = db.update("SM_reed_bed_visits_reports", values, "_visitID = ?",
				new String[] { String.valueOf(report._visitID) });

        Log.d("DatabaseHandler", " updateSMReedBedVisitReport result = " + result);

	}
}
