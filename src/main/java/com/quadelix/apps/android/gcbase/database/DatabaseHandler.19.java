package com.quadelix.apps.android.gcbase.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.quadelix.apps.android.gcbase.object.SMReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMSingleReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.object.SmartWaterReport;
import java.util.ArrayList;

/**
 * Maps report objects to and from the SQLite tables of the app. Report objects are written as
 * ContentValues keyed by column name, while single reed bed rows are read back by column position.
 * A change to a table's columns has to be matched in both directions.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Get ContentValues Values of the Smart Water Report
     *
     * @param report The Object to convert
     * @return The ContentValues of the Report
     */
    protected ContentValues getSmartWaterReportContentValues(SmartWaterReport report) {
        ContentValues values = new ContentValues();
        // This report carries its own ID into the row. The visit and reed bed report conversions
        // below put no ID at all.
        values.put("ID", report._id);
        values.put("_visitID", report._visitID);
        // The number stored in _status is fixed per state. Rows already saved keep their number,
        // so renumbering a state would change how those rows read. The same numbers are used for
        // the other report types below, so keep the three switches identical. Any state not listed
        // is stored as 99.
        switch (report._status) {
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
            default:
                values.put("_status", 99);
                break;
        }
        values.put("_start_lat", report._start_lat);
        values.put("_start_long", report._start_long);
        // Dates are kept as whole seconds, so the millisecond value is divided by 1000 and the
        // remainder is dropped. For example, 1700000000999 ms is stored as 1700000000. A null date
        // throws here, so all four dates must be set before the report is converted.
        values.put("_start_gps_time", report._start_gps_time.getTime() / 1000);
        values.put("_start_system_time", report._start_system_time.getTime() / 1000);
        values.put("_end_lat", report._end_lat);
        values.put("_end_long", report._end_long);
        values.put("_end_gps_time", report._end_gps_time.getTime() / 1000);
        values.put("_end_system_time", report._end_system_time.getTime() / 1000);
        values.put("_notes", report._notes);
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false.
        if (report._siteUnManned) {
            values.put("siteUnManned", 1);
        } else {
            values.put("siteUnManned", 0);
        }
        if (report._readyToSend) {
            values.put("readyToSend", 1);
        } else {
            values.put("readyToSend", 0);
        }
        values.put("_token", report._token);

        values.put("signature_name", report._signatureName);
        values.put("signature_over18", report._signatureOver18);
        values.put("photos", report._photosTaken);

        return values;
    }

    /**
     * Get ContentValues Values of the Sludge Management Report
     *
     * @param report The Object to convert
     * @return The ContentValues of the Report
     */
    protected ContentValues getSMVisitReportContentValues(SMVisitsReport report) {
        ContentValues values = new ContentValues();

        // No ID is put, so an insert with these values leaves the row's ID to the table.
        values.put("_visitID", report._visitID);
        switch (report._status) {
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
            default:
                values.put("_status", 99);
                break;
        }
        values.put("_start_lat", report._start_lat);
        values.put("_start_long", report._start_long);
        values.put("_start_gps_time", report._start_gps_time.getTime() / 1000);
        values.put("_start_system_time", report._start_system_time.getTime() / 1000);
        values.put("_end_lat", report._end_lat);
        values.put("_end_long", report._end_long);
        values.put("_end_gps_time", report._end_gps_time.getTime() / 1000);
        values.put("_end_system_time", report._end_system_time.getTime() / 1000);
        values.put("_notes", report._notes);
        values.put("greenBags", report._greenBags);
        values.put("blackBags", report._blackBags);
        values.put("PestVolume", report._pestVolume);

        // Each of the eighteen pest flags has its own 1/0 column, named PEST01 to PEST18 without
        // an underscore.
        if (report.is_pest01()) {
            values.put("PEST01", 1);
        } else {
            values.put("PEST01", 0);
        }
        if (report.is_pest02()) {
            values.put("PEST02", 1);
        } else {
            values.put("PEST02", 0);
        }
        if (report.is_pest03()) {
            values.put("PEST03", 1);
        } else {
            values.put("PEST03", 0);
        }
        if (report.is_pest04()) {
            values.put("PEST04", 1);
        } else {
            values.put("PEST04", 0);
        }
        if (report.is_pest05()) {
            values.put("PEST05", 1);
        } else {
            values.put("PEST05", 0);
        }
        if (report.is_pest06()) {
            values.put("PEST06", 1);
        } else {
            values.put("PEST06", 0);
        }
        if (report.is_pest07()) {
            values.put("PEST07", 1);
        } else {
            values.put("PEST07", 0);
        }
        if (report.is_pest08()) {
            values.put("PEST08", 1);
        } else {
            values.put("PEST08", 0);
        }
        if (report.is_pest09()) {
            values.put("PEST09", 1);
        } else {
            values.put("PEST09", 0);
        }
        if (report.is_pest10()) {
            values.put("PEST10", 1);
        } else {
            values.put("PEST10", 0);
        }
        if (report.is_pest11()) {
            values.put("PEST11", 1);
        } else {
            values.put("PEST11", 0);
        }
        if (report.is_pest12()) {
            values.put("PEST12", 1);
        } else {
            values.put("PEST12", 0);
        }
        if (report.is_pest13()) {
            values.put("PEST13", 1);
        } else {
            values.put("PEST13", 0);
        }
        if (report.is_pest14()) {
            values.put("PEST14", 1);
        } else {
            values.put("PEST14", 0);
        }
        if (report.is_pest15()) {
            values.put("PEST15", 1);
        } else {
            values.put("PEST15", 0);
        }
        if (report.is_pest16()) {
            values.put("PEST16", 1);
        } else {
            values.put("PEST16", 0);
        }
        if (report.is_pest17()) {
            values.put("PEST17", 1);
        } else {
            values.put("PEST17", 0);
        }
        if (report.is_pest18()) {
            values.put("PEST18", 1);
        } else {
            values.put("PEST18", 0);
        }
        if (report.is_accidents()) {
            values.put("accidents", 1);
        } else {
            values.put("accidents", 0);
        }
        values.put("accidentsDetails", report._accidentsDetails);

        if (report.is_siteUnManned()) {
            values.put("siteUnManned", 1);
        } else {
            values.put("siteUnManned", 0);
        }
        values.put("siteManagerName", report._siteManagerName);
        values.put("siteManagerComments", report._siteManagerComments);

        if (report.is_readyToSend()) {
            values.put("readyToSend", 1);
        } else {
            values.put("readyToSend", 0);
        }

        if (report.is_assesmentRequired()) {
            values.put("assesment", 1);
        } else {
            values.put("assesment", 0);
        }

        values.put("assesmentDetails", report._assesmentDetails);

        values.put("_token", report._token);

        values.put("pestWaterVolume", report._pestWaterVolume);
        values.put("pestMethodOfApplication", report._pestMethodOfApplication);
        values.put("pestWindSpeed", report._pestWindSpeed);
        values.put("pestLocationOfSite", report._pestLocationOfSite);
        values.put("pestGroundConditions", report._pestGroundConditions);
        values.put("didNotSprayReason", report._didNotSprayReason);

        if (report.is_isExtraWork()) {
            values.put("isExtraWork", 1);
        } else {
            values.put("isExtraWork", 0);
        }
        // The extra notes go into the siteNotes column, not a column named after the field.
        values.put("siteNotes", report.get_extraNotes());
        values.put("beforePhotos", report.get_beforePhotos());
        values.put("afterPhotos", report.get_afterPhotos());

        // The ten notification flags use columns Notif_01 to Notif_10, which do include an
        // underscore.
        if (report._notificationType01) {
            values.put("Notif_01", 1);
        } else {
            values.put("Notif_01", 0);
        }
        if (report._notificationType02) {
            values.put("Notif_02", 1);
        } else {
            values.put("Notif_02", 0);
        }
        if (report._notificationType03) {
            values.put("Notif_03", 1);
        } else {
            values.put("Notif_03", 0);
        }
        if (report._notificationType04) {
            values.put("Notif_04", 1);
        } else {
            values.put("Notif_04", 0);
        }
        if (report._notificationType05) {
            values.put("Notif_05", 1);
        } else {
            values.put("Notif_05", 0);
        }
        if (report._notificationType06) {
            values.put("Notif_06", 1);
        } else {
            values.put("Notif_06", 0);
        }
        if (report._notificationType07) {
            values.put("Notif_07", 1);
        } else {
            values.put("Notif_07", 0);
        }
        if (report._notificationType08) {
            values.put("Notif_08", 1);
        } else {
            values.put("Notif_08", 0);
        }
        if (report._notificationType09) {
            values.put("Notif_09", 1);
        } else {
            values.put("Notif_09", 0);
        }
        if (report._notificationType10) {
            values.put("Notif_10", 1);
        } else {
            values.put("Notif_10", 0);
        }

        return values;
    }

    /**
     * Get ContentValues Values of the Sludge Management Report Reed Bed
     *
     * @param report The Object to convert
     * @return The ContentValues of the Report
     */
    protected ContentValues getSMReedBedVisitReportContentValues(SMReedBedReport report) {
        ContentValues values = new ContentValues();
        values.put("_visitID", report._visitID);
        values.put("noOfBeds", report._noOfBeds);
        values.put("bedsDone", report._noOfBedsDone);
        values.put("_token", report._token);
        switch (report._status) {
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
            default:
                values.put("_status", 99);
                break;
        }
        values.put("_start_lat", report._start_lat);
        values.put("_start_long", report._start_long);
        values.put("_start_gps_time", report._start_gps_time.getTime() / 1000);
        values.put("_start_system_time", report._start_system_time.getTime() / 1000);
        values.put("_end_lat", report._end_lat);
        values.put("_end_long", report._end_long);
        values.put("_end_gps_time", report._end_gps_time.getTime() / 1000);
        values.put("_end_system_time", report._end_system_time.getTime() / 1000);
        values.put("recommendations", report._recommendations);
        values.put("comments", report._comments);

        if (report.is_readyToSend()) {
            values.put("readyToSend", 1);
        } else {
            values.put("readyToSend", 0);
        }

        // If reading the square metre total throws, 0 is stored in its place.
        try {
            values.put("sqm", report._totalSqM);
        } catch (Exception e) {
            values.put("sqm", 0);
        }


        return values;
    }

    /**
     * Get ContentValues Values of the Sludge Management Report Single Reed Bed
     *
     * @param report The Object to convert
     * @return The ContentValues of the Report
     */
    protected ContentValues getSMSingleReedBedVisitReportContentValues(SMSingleReedBedReport report) {
        ContentValues values = new ContentValues();
        // Values come through the getters here, and some of them are guarded. When one of the last
        // four getters throws, a default is stored instead: an empty string for the bed type, and
        // "0" for water on top and both photo counts.
        values.put("ID", report.get_id());
        values.put("_visitID", report.get_visitID());
        values.put("_token", report.get_token());
        values.put("_bedNumber", report.get_bedNumber());
        values.put("_bedNotDoneReason", report.get_notDoneReason());
        if (report.is_reedBedDone()) {
            values.put("_bedDone", 1);
        } else {
            values.put("_bedDone", 0);
        }
        values.put("_drainability", report.get_drainability());
        values.put("_inletSludge", report.get_inletSludge());
        values.put("_middleSludge", report.get_middleSludge());
        values.put("_outletSludge", report.get_outletSludge());

        if (report.is_evenDistribution()) {
            values.put("_evenDistribution", 1);
        } else {
            values.put("_evenDistribution", 0);
        }

        values.put("_waterLevel", report.get_waterLevel());
        values.put("_weedGrowth", report.get_weedGrowth());

        if (report.is_pipeworkIssues()) {
            values.put("_pipeworkIssues", 1);
        } else {
            values.put("_pipeworkIssues", 0);
        }

        if (report.is_visibleOverflow()) {
            values.put("_visibleOverflow", 1);
        } else {
            values.put("_visibleOverflow", 0);
        }

        values.put("_comments", report.get_comments());
        values.put("_bedVisualScore", report.get_bedVisualScore());


        values.put("_removedWeeds", report.get_removedWeeds());
        values.put("_disposedWeedsOffSite", report.get_disposedWeedsOffSite());
        values.put("_removedBrokenWeeds", report.get_removedBrokenWeeds());
        values.put("_checkedSludgeBuildUp", report.get_checkedSludgeBuildUp());
        values.put("_cleanedLevelControlPipework", report.get_cleanedLevelControlPipework());
        values.put("_roddedCollectionPipework", report.get_roddedCollectionPipework());
        values.put("_roddedDistributionPipework", report.get_roddedDistributionPipework());
        values.put("_cleanedDistributionTrough", report.get_cleanedDistributionTrough());
        values.put("_clearFootpathOfReeds", report.get_clearFootpathOfReeds());

        values.put("_otherIssues", report.get_otherIssues());
        values.put("_conductivityTesting", report.get_conductivityTesting());

        values.put("recommendations", report.get_recommendations());
        try {
            values.put("_reedBedType", report.get_reedBedType());
        } catch (Exception e) {
            values.put("_reedBedType", "");
        }
        try {
            values.put("_waterOnTop", report.get_waterOnTop());
        } catch (Exception e) {
            values.put("_waterOnTop", "0");
        }
        try {
            values.put("beforePhotos", report.get_photosBefore());
        } catch (Exception e) {
            values.put("beforePhotos", "0");
        }
        try {
            values.put("afterPhotos", report.get_photosAfter());
        } catch (Exception e) {
            values.put("afterPhotos", "0");
        }

        return values;
    }


    /**
     * A null where clause deletes every row of the table. The return value is the number of rows
     * removed.
     */
    public int deleteAllSMVisitReports() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("SM_visits_reports", null, null);
    }

    /**
     * A null where clause deletes every row of the table. The return value is the number of rows
     * removed.
     */
    public int deleteAllExtraWorksVisitReports() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("SM_ExtraWorks_Reports", null, null);
    }

    /**
     * Get the first stored single reed bed report of a visit and bed number
     *
     * @return the SMSingleReedBedReport, or null if none is stored
     */
    public SMSingleReedBedReport getSMSingleReedBedVisitReport(String visitID, int bedNumber) {
        // Returns only the first matching row, even when several reports share a visit and bed
        // number. Returns null when no row matches.
        SMSingleReedBedReport smBedsSingleList = null;

        // Select Query
        String selectQuery = "SELECT  * FROM SM_single_reed_beds_reports WHERE _visitID = ? AND  _bedNumber = " + bedNumber;
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null visitID into the text "null", so a null ID matches only rows
        // holding that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitID)});

        if (cursor.moveToFirst()) {
            // The list reader moves to the first row again itself, so the cursor position left
            // here does not matter. Because a row exists at this point, the list is non-empty and
            // get(0) has an element.
            smBedsSingleList = getSMSingleReedBedVisitReportsList(cursor).get(0);
        }
        cursor.close();
        // return list item
        return smBedsSingleList;
    }

    /**
     * Get the stored single reed bed reports of a visit and bed number
     *
     * @return arrayList of SMSingleReedBedReport, or null if none is stored
     */
    public ArrayList<SMSingleReedBedReport> getSMSingleReedBedVisitReports(String visitID, int bedNumber) {
        // Stays null rather than empty when no row matches, so callers must check for null.
        ArrayList<SMSingleReedBedReport> smBedsSingleList = null;
        // Select Query
        String selectQuery = "SELECT  * FROM SM_single_reed_beds_reports WHERE _visitID = ? AND  _bedNumber = " + bedNumber;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitID)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            smBedsSingleList = getSMSingleReedBedVisitReportsList(cursor);
        }
        cursor.close();
        // return list item
        return smBedsSingleList;
    }

    /**
     * Read all Sludge Management Single Reed Bed Reports from a cursor
     * @param cursor The cursor from a query
     * @return arrayList of SMSingleReedBedReport, or null if the cursor is empty
     */
    protected ArrayList<SMSingleReedBedReport> getSMSingleReedBedVisitReportsList(Cursor cursor) {
        // Reads by column index 0 to 32, so the table's column order must match these positions
        // exactly. Returns null, not an empty list, for an empty cursor.
        ArrayList<SMSingleReedBedReport> smBeds = null;
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            smBeds = new ArrayList<>();
            do {
                SMSingleReedBedReport temp = new SMSingleReedBedReport();
                // Any exception inside this block is printed and swallowed. The report is still
                // added to the list, holding only the fields set before the failure. A null or
                // non-numeric value in column 3, 4, 10, 13 or 14 makes Integer.parseInt throw and
                // ends the block early.
                try {
                    temp.set_id(cursor.getString(0));
                    temp.set_visitID(cursor.getString(1));
                    temp.set_token(cursor.getString(2));
                    temp.set_bedNumber(Integer.parseInt(cursor.getString(3)));
                    // Only the stored value 1 reads as true. Any other number reads as false.
                    if (Integer.parseInt(cursor.getString(4)) == 1) {
                        temp.set_reedBedDone(true);
                    } else {
                        temp.set_reedBedDone(false);
                    }
                    temp.set_notDoneReason(cursor.getString(5));
                    // A drainability value that is not a number, including null, reads as 0 rather
                    // than ending the row.
                    try {
                        temp.set_drainability(Integer.parseInt(cursor.getString(6)));
                    } catch (NumberFormatException nfe) {
                        temp.set_drainability(0);
                    }

                    temp.set_inletSludge(cursor.getString(7));
                    temp.set_middleSludge(cursor.getString(8));
                    temp.set_outletSludge(cursor.getString(9));

                    if (Integer.parseInt(cursor.getString(10)) == 1) {
                        temp.set_evenDistribution(true);
                    } else {
                        temp.set_evenDistribution(false);
                    }

                    temp.set_waterLevel(cursor.getString(11));
                    temp.set_weedGrowth(cursor.getString(12));

                    if (Integer.parseInt(cursor.getString(13)) == 1) {
                        temp.set_pipeworkIssues(true);
                    } else {
                        temp.set_pipeworkIssues(false);
                    }

                    if (Integer.parseInt(cursor.getString(14)) == 1) {
                        temp.set_visibleOverflow(true);
                    } else {
                        temp.set_visibleOverflow(false);
                    }

                    temp.set_comments(cursor.getString(15));
                    temp.set_bedVisualScore(cursor.getString(16));


                    // These task columns are read as ints, unlike the flags above, which are
                    // parsed from strings.
                    temp.set_removedWeeds(cursor.getInt(17));
                    temp.set_disposedWeedsOffSite(cursor.getInt(18));
                    temp.set_removedBrokenWeeds(cursor.getInt(19));
                    temp.set_checkedSludgeBuildUp(cursor.getInt(20));
                    temp.set_cleanedLevelControlPipework(cursor.getInt(21));
                    temp.set_roddedCollectionPipework(cursor.getInt(22));
                    temp.set_roddedDistributionPipework(cursor.getInt(23));
                    temp.set_cleanedDistributionTrough(cursor.getInt(24));
                    temp.set_clearFootpathOfReeds(cursor.getInt(25));


                    temp.set_otherIssues(cursor.getString(26));
                    temp.set_conductivityTesting(cursor.getInt(27));

                    // Each of the last four columns has its own fallback. A failure reads as an
                    // empty bed type, "0" for water on top, and 0 photos, so one bad value does
                    // not cut the row short.
                    try {
                        temp.set_reedBedType(cursor.getString(28));
                    } catch (Exception e) {
                        temp.set_reedBedType("");
                    }
                    try {
                        temp.set_waterOnTop(cursor.getString(29));
                    } catch (Exception e) {
                        temp.set_waterOnTop("0");
                    }
                    try {
                        temp.set_photosBefore(Integer.parseInt(cursor.getString(30)));
                    } catch (Exception e) {
                        temp.set_photosBefore(0);
                    }
                    try {
                        temp.set_photosAfter(Integer.parseInt(cursor.getString(31)));
                    } catch (Exception e) {
                        temp.set_photosAfter(0);
                    }
                    // Recommendations sit in column 32, the last one read, and are not guarded. A
                    // failure here is caught only by the outer handler.
                    temp.set_Recommendations(cursor.getString(32));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                smBeds.add(temp);
            } while (cursor.moveToNext());
        }
        return smBeds;
    }

    /**
     * Deletes every marker, whatever its parent or site.
     */
    public int deleteMarkers() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Markers", null, null);
    }

    /**
     * Deletes only the markers whose parentID equals the given id. A null id is bound as the text
     * "null".
     */
    public int deleteMarkers(String parentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Markers", "parentID= ?", new String[]{String.valueOf(parentId)});
    }

    /**
     * Site markers are matched on the _value00 column, not on parentID.
     */
    public int deleteSitesMarkers(String siteId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Markers", "_value00 = ?", new String[]{String.valueOf(siteId)});
    }

    /**
     * Deletes the marker with this ID and returns the number of rows removed, which is 0 when none
     * matches.
     */
    public int deleteMarker(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Markers", "ID= ?", new String[]{String.valueOf(id)});
    }


}
