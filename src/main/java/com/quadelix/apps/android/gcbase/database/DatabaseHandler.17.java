package com.quadelix.apps.android.gcbase.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.object.SmartWaterBottle;
import com.quadelix.apps.android.gcbase.object.SmartWaterReport;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads SM, extra-works and SmartWater visit reports and bottles through this helper. List readers
 * return null rather than an empty list when nothing matches, so callers must null-check every
 * result.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Maps every row of the cursor to an SM visit report
    protected ArrayList<SMVisitsReport> getSMVisitReportsList(Cursor cursor) {
        ArrayList<SMVisitsReport> getSMReport = null;

        if (cursor.moveToFirst()) {
            getSMReport = new ArrayList<SMVisitsReport>();

            do {
                SMVisitsReport sm_report = new SMVisitsReport();

                // A NumberFormatException on any required column stops filling this report. The
                // report is still added with the fields set so far and defaults for the rest. The
                // no-access, operations and operatives lookups are then skipped for that row.
                try {
                    sm_report.set_visitID(cursor.getString(1));

                    // Stored status codes 0 to 8 map to fixed states. Any other number becomes
                    // error, so a new state needs a code here and in every encoding switch below.
                    switch (Integer.parseInt(cursor.getString(2))) {
                        case 0:
                            sm_report.set_status(SMVisitStatus.notStarted);
                            break;
                        case 1:
                            sm_report.set_status(SMVisitStatus.inProgress);
                            break;
                        case 2:
                            sm_report.set_status(SMVisitStatus.suspended);
                            break;
                        case 3:
                            sm_report.set_status(SMVisitStatus.completedNotReported);
                            break;
                        case 4:
                            sm_report.set_status(SMVisitStatus.completedAndReported);
                            break;
                        case 5:
                            sm_report.set_status(SMVisitStatus.suspendedDueToBadWeather);
                            break;
                        case 6:
                            sm_report.set_status(SMVisitStatus.OnSiteSent);
                            break;
                        case 7:
                            sm_report.set_status(SMVisitStatus.noAccess);
                            break;
                        case 8:
                            sm_report.set_status(SMVisitStatus.completedAwaitingDetails);
                            break;
                        default:
                            sm_report.set_status(SMVisitStatus.error);
                            break;
                    }
                    sm_report.set_start_lat(Double.parseDouble(cursor.getString(3)));
                    sm_report.set_start_long(Double.parseDouble(cursor.getString(4)));
                    // Times are stored as whole seconds and Date expects milliseconds. For
                    // example, 1700000000 becomes 1700000000000.
                    sm_report.set_start_gps_time(new Date(Long.parseLong(cursor.getString(5)) * 1000));
                    sm_report.set_start_system_time(new Date(Long.parseLong(cursor.getString(6)) * 1000));
                    sm_report.set_end_lat(Double.parseDouble(cursor.getString(7)));
                    sm_report.set_end_long(Double.parseDouble(cursor.getString(8)));
                    sm_report.set_end_gps_time(new Date(Long.parseLong(cursor.getString(9)) * 1000));
                    sm_report.set_end_system_time(new Date(Long.parseLong(cursor.getString(10)) * 1000));
                    sm_report.set_notes(cursor.getString(11));
                    sm_report.set_greenBags(Integer.parseInt(cursor.getString(12)));
                    sm_report.set_blackBags(Integer.parseInt(cursor.getString(13)));
                    sm_report.set_pestVolume(Integer.parseInt(cursor.getString(14)));

                    // Flags are true only when the stored value is exactly 1. A stored 0, 2 or -1
                    // all read as false.
                    sm_report._pest01 = (Integer.parseInt(cursor.getString(15)) == 1 ? true : false);
                    sm_report._pest02 = (Integer.parseInt(cursor.getString(16)) == 1 ? true : false);
                    sm_report._pest03 = (Integer.parseInt(cursor.getString(17)) == 1 ? true : false);
                    sm_report._pest04 = (Integer.parseInt(cursor.getString(18)) == 1 ? true : false);
                    sm_report._pest05 = (Integer.parseInt(cursor.getString(19)) == 1 ? true : false);
                    sm_report._pest06 = (Integer.parseInt(cursor.getString(20)) == 1 ? true : false);
                    sm_report._pest07 = (Integer.parseInt(cursor.getString(21)) == 1 ? true : false);
                    sm_report._pest08 = (Integer.parseInt(cursor.getString(22)) == 1 ? true : false);
                    sm_report._pest09 = (Integer.parseInt(cursor.getString(23)) == 1 ? true : false);
                    sm_report._pest10 = (Integer.parseInt(cursor.getString(24)) == 1 ? true : false);
                    sm_report._pest11 = (Integer.parseInt(cursor.getString(25)) == 1 ? true : false);
                    sm_report._pest12 = (Integer.parseInt(cursor.getString(26)) == 1 ? true : false);
                    sm_report._pest13 = (Integer.parseInt(cursor.getString(27)) == 1 ? true : false);
                    sm_report._pest14 = (Integer.parseInt(cursor.getString(28)) == 1 ? true : false);
                    sm_report._pest15 = (Integer.parseInt(cursor.getString(29)) == 1 ? true : false);
                    sm_report._pest16 = (Integer.parseInt(cursor.getString(30)) == 1 ? true : false);
                    sm_report._pest17 = (Integer.parseInt(cursor.getString(31)) == 1 ? true : false);
                    sm_report._pest18 = (Integer.parseInt(cursor.getString(32)) == 1 ? true : false);
                    sm_report._accidents = (Integer.parseInt(cursor.getString(33)) == 1 ? true : false);
                    sm_report.set_accidentsDetails(cursor.getString(34));
                    sm_report._siteUnManned = (Integer.parseInt(cursor.getString(35)) == 1 ? true : false);
                    sm_report.set_siteManagerName(cursor.getString(36));
                    sm_report.set_siteManagerComments(cursor.getString(37));
                    sm_report._readyToSend = (Integer.parseInt(cursor.getString(38)) == 1 ? true : false);
                    sm_report._assesmentRequired = (Integer.parseInt(cursor.getString(39)) == 1 ? true : false);
                    sm_report.set_assesmentDetails(cursor.getString(40));
                    sm_report.set_token(cursor.getString(41));
                    // Columns 42 to 49 are optional. If one is missing or unreadable, the field
                    // falls back to an empty string or false, so rows from tables with fewer
                    // columns still load.
                    try {
                        sm_report.set_pestWaterVolume(cursor.getString(42));
                    } catch (Exception ee) {
                        sm_report.set_pestWaterVolume("");
                    }
                    try {
                        sm_report.set_pestMethodOfApplication(cursor.getString(43));
                    } catch (Exception ee) {
                        sm_report.set_pestMethodOfApplication("");
                    }
                    try {
                        sm_report.set_pestWindSpeed(cursor.getString(44));
                    } catch (Exception ee) {
                        sm_report.set_pestWindSpeed("");
                    }
                    try {
                        sm_report.set_pestLocationOfSite(cursor.getString(45));
                    } catch (Exception ee) {
                        sm_report.set_pestLocationOfSite("");
                    }
                    try {
                        sm_report.set_pestGroundConditions(cursor.getString(46));
                    } catch (Exception ee) {
                        sm_report.set_pestGroundConditions("");
                    }
                    try {
                        sm_report.set_didNotSprayReason(cursor.getString(47));
                    } catch (Exception ee) {
                        sm_report.set_didNotSprayReason("");
                    }
                    try {
                        sm_report.set_isExtraWork((Integer.parseInt(cursor.getString(48)) == 1 ? true : false));
                    } catch (Exception ee) {
                        sm_report.set_isExtraWork(false);
                    }
                    try {
                        sm_report.set_extraNotes(cursor.getString(49));
                    } catch (Exception ee) {
                        sm_report.set_extraNotes("");
                    }

                    // Column 50 is not read. The photo counts sit at 51 and 52 and fall back to 0.
                    try {
                        sm_report.set_beforePhotos(Integer.parseInt(cursor.getString(51)));
                    } catch (Exception ee) {
                        sm_report.set_beforePhotos(0);
                    }
                    try {
                        sm_report.set_afterPhotos(Integer.parseInt(cursor.getString(52)));
                    } catch (Exception ee) {
                        sm_report.set_afterPhotos(0);
                    }

                    // These ten flags are all or nothing. If any one fails to read, all ten are
                    // reset to false, including the ones already parsed.
                    try {
                        sm_report._notificationType01 = (Integer.parseInt(cursor.getString(53)) == 1 ? true : false);
                        sm_report._notificationType02 = (Integer.parseInt(cursor.getString(54)) == 1 ? true : false);
                        sm_report._notificationType03 = (Integer.parseInt(cursor.getString(55)) == 1 ? true : false);
                        sm_report._notificationType04 = (Integer.parseInt(cursor.getString(56)) == 1 ? true : false);
                        sm_report._notificationType05 = (Integer.parseInt(cursor.getString(57)) == 1 ? true : false);
                        sm_report._notificationType06 = (Integer.parseInt(cursor.getString(58)) == 1 ? true : false);
                        sm_report._notificationType07 = (Integer.parseInt(cursor.getString(59)) == 1 ? true : false);
                        sm_report._notificationType08 = (Integer.parseInt(cursor.getString(60)) == 1 ? true : false);
                        sm_report._notificationType09 = (Integer.parseInt(cursor.getString(61)) == 1 ? true : false);
                        sm_report._notificationType10 = (Integer.parseInt(cursor.getString(62)) == 1 ? true : false);
                    } catch (Exception ee) {
                        sm_report._notificationType01 = false;
                        sm_report._notificationType02 = false;
                        sm_report._notificationType03 = false;
                        sm_report._notificationType04 = false;
                        sm_report._notificationType05 = false;
                        sm_report._notificationType06 = false;
                        sm_report._notificationType07 = false;
                        sm_report._notificationType08 = false;
                        sm_report._notificationType09 = false;
                        sm_report._notificationType10 = false;
                    }

                    // These lookups run last because they depend on the visit id and fields set
                    // above.
                    sm_report.set_noAccessOptions(getVisitReportNoAccessOptions(sm_report));

                    sm_report.set_operationsList(getVisitReportOperations(sm_report));
                    sm_report.set_operativesList(getVisitReportOperatives(sm_report._visitID));



                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                getSMReport.add(sm_report);

            } while (cursor.moveToNext());
        }

        return getSMReport;
    }


    // Get SM Report
    public SMVisitsReport getSMVisitReportFromTable(String table, String visitId) {
        SMVisitsReport repResult = null;
        String selectQuery = "SELECT  * FROM " + table + " WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null visit id into the text "null". It then matches only rows
        // whose id is literally that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitId)});

        if (cursor.moveToFirst()) {
            repResult = getSMVisitReportsList(cursor).get(0);
        }

        // Mapping has to finish before the cursor is closed, since the rows are read from it.
        cursor.close();

        return repResult;
    }


    /**
     * Returns every row for the visit in the given table, or null when none match.
     */
    public ArrayList<SMVisitsReport> getSMVisitReports(String table, String visitId) {
        return getSMVisitReportsListFromTable(table, visitId);
    }

    public ArrayList<SMVisitsReport> getSMVisitReports(String visitId) {
        String table = "SM_visits_reports";
        return getSMVisitReportsListFromTable(table, visitId);
    }

    public ArrayList<SMVisitsReport> getExtraWorksVisitReports(String visitId) {
        String table = "SM_ExtraWorks_Reports";
        return getSMVisitReportsListFromTable(table, visitId);
    }

    /**
     * Returns null, not an empty list, when no row has this visit id.
     */
    public ArrayList<SMVisitsReport> getSMVisitReportsListFromTable(String table, String visitId) {
        String selectQuery = "SELECT  * FROM " + table + " WHERE _visitID = ?";

        ArrayList<SMVisitsReport> getSMReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitId)});

        if (cursor.moveToFirst()) {
            getSMReport = getSMVisitReportsList(cursor);
        }

        cursor.close();

        return getSMReport;
    }


    // Get SM Report
    public ArrayList<SMVisitsReport> getReportsFromTable(String table) {
        // A null status means no status filter, so every row in the table is returned.
        return getSMVisitReportsFromTable(table, null);
    }

    public ArrayList<SmartWaterReport> getSmartWaterReportsFromTable() {
        // Unfiltered read of all SmartWater visit reports.
        return getSMSmartWaterVisitReportsFromTable(null);
    }

    public ArrayList<SMVisitsReport> getReportsFromTable(String table, SMVisitStatus status) {
        return getSMVisitReportsFromTable(table, status);
    }


    public ArrayList<SMVisitsReport> getSMVisitReports(SMVisitStatus status) {
        String table = "SM_visits_reports";
        return getSMVisitReportsFromTable(table, status);
    }

    public ArrayList<SMVisitsReport> getExtraWorksVisitReports(SMVisitStatus status) {
        String table = "SM_ExtraWorks_Reports";
        return getSMVisitReportsFromTable(table, status);
    }

    /**
     * The status encoding here must stay the reverse of the decoding switch in
     * getSMVisitReportsList. error, and any state not listed, encodes as 99, which the decoder
     * also reads back as error.
     */
    private ArrayList<SMVisitsReport> getSMVisitReportsFromTable(String table, SMVisitStatus status) {
        String selectQuery = "SELECT  * FROM " + table;

        if (status != null) {
            int nVal = 99;

            switch (status) {
                case notStarted:
                    nVal = 0;
                    break;
                case inProgress:
                    nVal = 1;
                    break;
                case suspended:
                    nVal = 2;
                    break;
                case completedNotReported:
                    nVal = 3;
                    break;
                case completedAndReported:
                    nVal = 4;
                    break;
                case suspendedDueToBadWeather:
                    nVal = 5;
                    break;
                case OnSiteSent:
                    nVal = 6;

                    break;
                case noAccess:
                    nVal = 7;
                    break;
                case completedAwaitingDetails:
                    nVal = 8;
                    break;
                case error:
                    nVal = 99;
                    break;
            }

            // The code is compared as a quoted literal, for example _status = '3'.
            String whereStatement = " WHERE _status = '" + Integer.toString(nVal) + "'";

            selectQuery += whereStatement;
        }

        ArrayList<SMVisitsReport> getSMReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            getSMReport = getSMVisitReportsList(cursor);
        }

        cursor.close();

        return getSMReport;
    }


    /**
     * Same encoding and null rules as the SM version, against the SmartWater_visit_reports table.
     */
    private ArrayList<SmartWaterReport> getSMSmartWaterVisitReportsFromTable(SMVisitStatus status) {
        String selectQuery = "SELECT  * FROM SmartWater_visit_reports";
        if (status != null) {
            int nVal = 99;

            switch (status) {
                case notStarted:
                    nVal = 0;
                    break;
                case inProgress:
                    nVal = 1;
                    break;
                case suspended:
                    nVal = 2;
                    break;
                case completedNotReported:
                    nVal = 3;
                    break;
                case completedAndReported:
                    nVal = 4;
                    break;
                case suspendedDueToBadWeather:
                    nVal = 5;
                    break;
                case OnSiteSent:
                    nVal = 6;

                    break;
                case noAccess:
                    nVal = 7;
                    break;
                case completedAwaitingDetails:
                    nVal = 8;
                    break;
                case error:
                    nVal = 99;
                    break;
            }

            String whereStatement = " WHERE _status = '" + Integer.toString(nVal) + "'";

            selectQuery += whereStatement;
        }

        ArrayList<SmartWaterReport> getSWReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            getSWReport = getSmartWaterVisitReportsList(cursor);
        }

        cursor.close();

        return getSWReport;
    }

    /**
     * Always filters by status. A null status throws a NullPointerException at the switch, before
     * any query runs. Returns null when no row matches.
     */
    public ArrayList<SmartWaterReport> getSmartWaterReports(SMVisitStatus status) {
        int nVal = 99;
        switch (status) {
            case notStarted:
                nVal = 0;
                break;
            case inProgress:
                nVal = 1;
                break;
            case suspended:
                nVal = 2;
                break;
            case completedNotReported:
                nVal = 3;
                break;
            case completedAndReported:
                nVal = 4;
                break;
            case suspendedDueToBadWeather:
                nVal = 5;
                break;
            case OnSiteSent:
                nVal = 6;
                break;
            case noAccess:
                nVal = 7;
                break;
            case completedAwaitingDetails:
                nVal = 8;
                break;
            case error:
                nVal = 99;
                break;
        }


        String selectQuery = "SELECT  * FROM SmartWater_visit_reports WHERE _status = '" + Integer.toString(nVal) + "'";

        ArrayList<SmartWaterReport> swReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            swReport = getSmartWaterVisitReportsList(cursor);
        }

        cursor.close();

        return swReport;
    }

    /**
     * status must not be null, because it is dereferenced for the log line and again by the
     * switch. Returns null when no bottle has that status.
     */
    public ArrayList<SmartWaterBottle> getSmartWaterBottles(SMVisitStatus status) {
        Log.d("DatabaseHandler", "getSmartWaterBottles " + status.toString());
        int nVal = 99;
        switch (status) {
            case notStarted:
                nVal = 0;
                break;
            case inProgress:
                nVal = 1;
                break;
            case suspended:
                nVal = 2;
                break;
            case completedNotReported:
                nVal = 3;
                break;
            case completedAndReported:
                nVal = 4;
                break;
            case suspendedDueToBadWeather:
                nVal = 5;
                break;
            case OnSiteSent:
                nVal = 6;
                break;
            case noAccess:
                nVal = 7;
                break;
            case completedAwaitingDetails:
                nVal = 8;
                break;
            case error:
                nVal = 99;
                break;
        }


        String selectQuery = "SELECT  * FROM SmartWater_bottles WHERE _status = '" + Integer.toString(nVal) + "'";

        ArrayList<SmartWaterBottle> bottlesList = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            bottlesList = getBottlesListFromCursor(cursor);
        }

        cursor.close();

        return bottlesList;
    }

    /**
     * Delegates to the four-argument reader with a caller-chosen table.
     */
    public ArrayList<SMVisitsReport> getSMVisitReports(String table, String token, String visitId, SMVisitStatus status) {
        return getSMVisitReportsFromTable(table, token, visitId, status);
    }

    /**
     * Token, visit and status lookup in SM_visits_reports.
     */
    public ArrayList<SMVisitsReport> getSMVisitReports(String token, String visitId, SMVisitStatus status) {
        return getSMVisitReportsFromTable("SM_visits_reports", token, visitId, status);
    }

    /**
     * Same lookup in SM_ExtraWorks_Reports.
     */
    public ArrayList<SMVisitsReport> getExtraWorksVisitReports(String token, String visitId, SMVisitStatus status) {
        return getSMVisitReportsFromTable("SM_ExtraWorks_Reports", token, visitId, status);
    }


    /**
     * All three conditions must match. A null status throws at the switch. error has no case here
     * but keeps the initial 99, so it gives the same code as the other encoders.
     */
    public ArrayList<SMVisitsReport> getSMVisitReportsFromTable(String table, String token, String visitId,
            SMVisitStatus status) {
        int nVal = 99;
        switch (status) {
            case notStarted:
                nVal = 0;
                break;
            case inProgress:
                nVal = 1;
                break;
            case suspended:
                nVal = 2;
                break;
            case completedNotReported:
                nVal = 3;
                break;
            case completedAndReported:
                nVal = 4;
                break;
            case suspendedDueToBadWeather:
                nVal = 5;
                break;
            case OnSiteSent:
                nVal = 6;
                break;
            case noAccess:
                nVal = 7;
                break;
            case completedAwaitingDetails:
                nVal = 8;
                break;
        }


        String selectQuery = "SELECT  * FROM " + table + " WHERE _token = ?" +
                " AND _visitID = ?" +
                " AND _status = '" + Integer.toString(nVal) + "'";

        ArrayList<SMVisitsReport> getSMReport = null;

        SQLiteDatabase db = this.getWritableDatabase();
        // A null token or visit id is bound as the text "null" by String.valueOf.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(token), String.valueOf(visitId)});

        if (cursor.moveToFirst()) {
            getSMReport = getSMVisitReportsList(cursor);
        }

        cursor.close();

        return getSMReport;
    }


    // Maps every row of a SmartWater report cursor to an SM visit report
    protected ArrayList<SMVisitsReport> getSMSmartWaterVisitReportsList(Cursor cursor) {
        ArrayList<SMVisitsReport> getSMReport = null;

        if (cursor.moveToFirst()) {
            getSMReport = new ArrayList<SMVisitsReport>();

            do {
                SMVisitsReport sm_report = new SMVisitsReport();

                try {
                    sm_report.set_visitID(cursor.getString(1));

                    // Uses the same 0 to 8 status decoding as getSMVisitReportsList, with any
                    // other value becoming error.
                    switch (Integer.parseInt(cursor.getString(2))) {
                        case 0:
                            sm_report.set_status(SMVisitStatus.notStarted);
                            break;
                        case 1:
                            sm_report.set_status(SMVisitStatus.inProgress);
                            break;
                        case 2:
                            sm_report.set_status(SMVisitStatus.suspended);
                            break;
                        case 3:
                            sm_report.set_status(SMVisitStatus.completedNotReported);
                            break;
                        case 4:
                            sm_report.set_status(SMVisitStatus.completedAndReported);
                            break;
                        case 5:
                            sm_report.set_status(SMVisitStatus.suspendedDueToBadWeather);
                            break;
                        case 6:
                            sm_report.set_status(SMVisitStatus.OnSiteSent);
                            break;
                        case 7:
                            sm_report.set_status(SMVisitStatus.noAccess);
                            break;
                        case 8:
                            sm_report.set_status(SMVisitStatus.completedAwaitingDetails);
                            break;
                        default:
                            sm_report.set_status(SMVisitStatus.error);
                            break;
                    }
                    sm_report.set_start_lat(Double.parseDouble(cursor.getString(3)));
                    sm_report.set_start_long(Double.parseDouble(cursor.getString(4)));
                    // Stored seconds are multiplied by 1000 into Date milliseconds.
                    sm_report.set_start_gps_time(new Date(Long.parseLong(cursor.getString(5)) * 1000));
                    sm_report.set_start_system_time(new Date(Long.parseLong(cursor.getString(6)) * 1000));
                    sm_report.set_end_lat(Double.parseDouble(cursor.getString(7)));
                    sm_report.set_end_long(Double.parseDouble(cursor.getString(8)));
                    sm_report.set_end_gps_time(new Date(Long.parseLong(cursor.getString(9)) * 1000));
                    sm_report.set_end_system_time(new Date(Long.parseLong(cursor.getString(10)) * 1000));
                    sm_report.set_notes(cursor.getString(11));
                    // In this layout the two flags sit at 12 and 13 and the token at 14, unlike
                    // the SM layout. A flag is true only for exactly 1.
                    sm_report._siteUnManned = (Integer.parseInt(cursor.getString(12)) == 1 ? true : false);
                    sm_report._readyToSend = (Integer.parseInt(cursor.getString(13)) == 1 ? true : false);
                    sm_report.set_token(cursor.getString(14));

                    // Runs only when every column above parsed. A NumberFormatException leaves the
                    // report partly filled and skips these lookups, but the report is still added.
                    sm_report.set_noAccessOptions(getVisitReportNoAccessOptions(sm_report));

                    sm_report.set_operationsList(getVisitReportOperations(sm_report));
                    sm_report.set_operativesList(getVisitReportOperatives(sm_report._visitID));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                getSMReport.add(sm_report);

            } while (cursor.moveToNext());
        }

        return getSMReport;
    }


}
