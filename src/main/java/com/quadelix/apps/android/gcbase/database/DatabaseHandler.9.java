package com.quadelix.apps.android.gcbase.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.ServiceArea;
import java.util.ArrayList;

/**
 * SQLiteOpenHelper subclass holding the app's table reads and writes. Each method opens the
 * database through the helper and closes only its own cursors, never the database.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Update a call-out report
     *
     * @param callOutReport call out report
     */
    public void updateCallOutReport(CallOutReport callOutReport) {
        SQLiteDatabase db = this.getWritableDatabase();

        Log.d("DatabaseHandler", " updateCallOutReport");
        ContentValues values = new ContentValues();
        values.put("_callOutID", callOutReport.get_callOutID());

        // Codes 0 to 3 follow the listed statuses, acknowledged jumps to 9, and any other status
        // is stored as 99. These numbers are what the table holds, so renumbering one leaves rows
        // already saved under the old code.
        switch (callOutReport.get_callOutStatus()) {
            case notStarted: {
                values.put("_callOutStatus", 0);
                break;
            }
            case inProgress: {
                values.put("_callOutStatus", 1);
                break;
            }
            case completedNotReported: {
                values.put("_callOutStatus", 2);
                break;
            }
            case completedAndReported: {
                values.put("_callOutStatus", 3);
                break;
            }
            case acknowledged: {
                values.put("_callOutStatus", 9);
                break;
            }
            default: {
                values.put("_callOutStatus", 99);
                break;
            }
        }

        values.put("__tempOnSite", callOutReport.get_tempOnSite());
        values.put("_reportedBagsOfSalt", callOutReport.get_reportedBagsOfSalt());

        // Boolean flags are stored as 1 or 0 throughout this class. The service area readers below
        // treat only 1 as true.
        if (callOutReport.is_sentToServer()) {
            values.put("_sentToServer", 1);
        } else {
            values.put("_sentToServer", 0);
        }

        values.put("_start_lat", callOutReport.get_start_lat());
        values.put("_start_long", callOutReport.get_start_long());
        // Dates are stored as whole seconds. getTime() gives milliseconds and the long division
        // drops the remainder, so 1234567 ms is stored as 1234. A null date throws here before
        // anything is written.
        values.put("_start_gps_time", callOutReport.get_start_gps_time().getTime() / 1000L);
        values.put("_start_system_time", callOutReport.get_start_system_time().getTime() / 1000L);
        values.put("_end_lat", callOutReport.get_end_lat());
        values.put("_end_long", callOutReport.get_end_long());
        values.put("_end_gps_time", callOutReport.get_end_gps_time().getTime() / 1000L);
        values.put("_end_system_time", callOutReport.get_end_system_time().getTime() / 1000L);

        if (callOutReport.is_snowOnSiteOver5cm()) {
            values.put("_snowOnSiteOver5cm", 1);
        } else {
            values.put("_snowOnSiteOver5cm", 0);
        }

        if (callOutReport.is_snowCleared()) {
            values.put("_snowCleared", 1);
        } else {
            values.put("_snowCleared", 0);
        }

        if (callOutReport.is_snowClearedSatisfactory()) {
            values.put("_snowClearedSatisfactory", 1);
        } else {
            values.put("_snowClearedSatisfactory", 0);
        }

        values.put("_operativesNotes", callOutReport.get_operativesNotes());
        values.put("_siteManagerName", callOutReport.get_siteManagerName());

        if (callOutReport.is_signed()) {
            values.put("_signed", 1);
        } else {
            values.put("_signed", 0);
        }

        values.put("_signatureFilename", callOutReport.get_signatureFilename());

        if (callOutReport.is_noOneToSign()) {
            values.put("_noOneToSign", 1);
        } else {
            values.put("_noOneToSign", 0);
        }

        if (callOutReport.is_inProgressSentToServer()) {
            values.put("_inProgressSentToServer", 1);
        } else {
            values.put("_inProgressSentToServer", 0);
        }

        if (callOutReport.is_noAccessToSite()) {
            values.put("_noAccessToSite", 1);
        } else {
            values.put("_noAccessToSite", 0);
        }

        switch (callOutReport.get_callOutSubType()) {
            case gritting: {
                values.put("_callOutSubType", 0);
                break;
            }
            case snow_clearance: {
                values.put("_callOutSubType", 1);
                break;
            }
            case PDA_generated: {
                values.put("_callOutSubType", 2);
                break;
            }
            // Unlisted subtypes are stored as 0, the same code as gritting, so once saved they
            // cannot be told apart from gritting.
            default: {
                values.put("_callOutSubType", 0);
                break;
            }
        }

        // An unknown call-out type writes no _callOutType at all, so the update leaves whatever
        // value the row already held instead of writing a default.
        switch (callOutReport.get_callOutType()) {
            case proActive: {
                values.put("_callOutType", 0);
                break;
            }
            case reActive: {
                values.put("_callOutType", 1);
                break;
            }
            default: {
                break;
            }
        }

        // As with the type, an unlisted action writes no _action, so the row keeps the action it
        // held before.
        switch (callOutReport.get_callOutAction()) {
            case not_selected: {
                values.put("_action", 0);
                break;
            }
            case accepted: {
                values.put("_action", 1);
                break;
            }
            case rejected: {
                values.put("_action", 2);
                break;
            }
            default: {
                break;
            }
        }

        values.put("_callOutActionETA", callOutReport.get_callOutActionETA());

        if (callOutReport.is_actionReported()) {
            values.put("_actionReported", 1);
        } else {
            values.put("_actionReported", 0);
        }

        // Only the row whose _callOutID matches is changed. If none matches, nothing is inserted,
        // and the returned row count is not checked.
        db.update("CallOutReports", values, "_callOutID" + " = ?",
                new String[]{callOutReport.get_callOutID()});

    }


    /**
     * Get a single service area
     *
     * @param serviceAreaID service area id
     * @param callOutID     service area call out id
     * @return service area, or null if none matches
     */
    public ServiceArea getServiceArea(int serviceAreaID, String callOutID) {
        ServiceArea sa = null;
        // serviceAreaID is an int, so only digits and a sign can be appended to the SQL. The
        // call-out ID goes through a bound argument instead.
        String selectQuery = "SELECT  * FROM " + "ServiceAreas" + " WHERE " +
                "_callOutID = ? AND _serviceAreaID = " +
                Integer.toString(serviceAreaID);

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null callOutID into the text "null", so the query then matches
        // only rows storing that literal text, not SQL NULL.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        // Only the first matching row is read; any further rows with the same pair are ignored,
        // and null is returned when there is none.
        if (c.moveToFirst()) {
            sa = new ServiceArea();
            // Columns are read by position, so SELECT * must return ID, _serviceAreaID,
            // _callOutID, _serviceAreaName, _selected, _groupID in that order. Adding or
            // reordering table columns shifts these indexes.
            sa.set_serviceAreaDBID(Integer.parseInt(c.getString(0)));
            sa.set_serviceAreaID(Integer.parseInt(c.getString(1)));
            sa.set_callOutID(c.getString(2));
            sa.set_serviceAreaName(c.getString(3));

            // Any value other than 1 reads as not selected. A null here makes parseInt throw
            // NumberFormatException, which is not caught.
            if (Integer.parseInt(c.getString(4)) == 1) {
                sa.set_selected(true);
            } else {
                sa.set_selected(false);
            }

            // A null or non-numeric _groupID makes parseInt throw NumberFormatException, which is
            // read as group 0.
            try {
                sa.set_groupID(Integer.parseInt(c.getString(5)));
            } catch (NumberFormatException e) {
                sa.set_groupID(0);
            }
        }

        c.close();

        return sa;
    }

    /**
     * Get service areas per call out report
     *
     * @return service areas list
     */
    public ArrayList<ServiceArea> getServiceAreas(String callOutID) {
        ArrayList<ServiceArea> areas = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "ServiceAreas" + " WHERE " +
                "_callOutID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // do/while after moveToFirst keeps the first row from being skipped. An empty result
            // returns an empty list, never null.
            do {
                ServiceArea sa = new ServiceArea();
                sa.set_serviceAreaDBID(Integer.parseInt(c.getString(0)));
                sa.set_serviceAreaID(Integer.parseInt(c.getString(1)));
                sa.set_callOutID(c.getString(2));
                sa.set_serviceAreaName(c.getString(3));

                if (Integer.parseInt(c.getString(4)) == 1) {
                    sa.set_selected(true);
                } else {
                    sa.set_selected(false);
                }

                try {
                    sa.set_groupID(Integer.parseInt(c.getString(5)));
                } catch (NumberFormatException e) {
                    sa.set_groupID(0);
                }

                // Adding service area to list
                areas.add(sa);
            } while (c.moveToNext());
        }

        c.close();

        return areas;
    }

    /**
     * Get all selected service areas per call out report
     *
     * @return selected service areas list
     */
    public ArrayList<ServiceArea> getSelectedServiceAreas(String callOutID) {
        ArrayList<ServiceArea> areas = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "ServiceAreas" + " WHERE " +
                "_callOutID = ? AND _selected = 1";

        // Only rows whose _selected is exactly 1 are returned, matching the 1/0 written by the
        // insert and update methods.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ServiceArea sa = new ServiceArea();
                sa.set_serviceAreaDBID(Integer.parseInt(c.getString(0)));
                sa.set_serviceAreaID(Integer.parseInt(c.getString(1)));
                sa.set_callOutID(c.getString(2));
                sa.set_serviceAreaName(c.getString(3));

                if (Integer.parseInt(c.getString(4)) == 1) {
                    sa.set_selected(true);
                } else {
                    sa.set_selected(false);
                }

                try {
                    sa.set_groupID(Integer.parseInt(c.getString(5)));
                } catch (NumberFormatException e) {
                    sa.set_groupID(0);
                }

                // Adding service area to list
                areas.add(sa);
            } while (c.moveToNext());
        }

        c.close();

        return areas;
    }

    /**
     * Insert service areas per call out report
     *
     * @param callOutID service areas call out id
     * @param areas     service areas list
     */
    public void insertServiceAreas(String callOutID, ArrayList<ServiceArea> areas) {
        SQLiteDatabase db = this.getWritableDatabase();

        int i;
        // Each row is inserted on its own with no transaction, so a failure partway leaves the
        // earlier rows saved. insert returns -1 on failure, which is only logged. An empty list
        // writes nothing.
        for (i = 0; i < areas.size(); i++) {
            ServiceArea sa = new ServiceArea(areas.get(i));
            ContentValues values = new ContentValues();

            values.put("_serviceAreaID", sa.get_serviceAreaID());
            // The callOutID argument is written, not any ID carried by the area objects.
            values.put("_callOutID", callOutID);
            values.put("_serviceAreaName", sa.get_serviceAreaName());

            if (sa.get_selected()) {
                values.put("_selected", 1);
            } else {
                values.put("_selected", 0);
            }

            values.put("_groupID", sa.get_groupID());

            // insert row
            long result = db.insert("ServiceAreas", null, values);
            Log.d("DatabaseHandler", " insertServiceAreas result = " + result);
        }
    }

    /**
     * Insert service area
     *
     * @param callOutID service areas call out id
     * @param sa        service area
     */
    public long insertServiceArea(String callOutID, ServiceArea sa) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result;

        ContentValues values = new ContentValues();

        values.put("_serviceAreaID", sa.get_serviceAreaID());
        values.put("_callOutID", callOutID);
        values.put("_serviceAreaName", sa.get_serviceAreaName());

        if (sa.get_selected()) {
            values.put("_selected", 1);
        } else {
            values.put("_selected", 0);
        }

        values.put("_groupID", sa.get_groupID());

        // insert row
        result = db.insert("ServiceAreas", null, values);
        Log.d("DatabaseHandler", " insertServiceAreas result = " + result);

        return result;
    }

    /**
     * Update service areas
     */
    public void updateServiceAreas(String callOutID, ArrayList<ServiceArea> areas) {

        SQLiteDatabase db = this.getWritableDatabase();

        int i;
        for (i = 0; i < areas.size(); i++) {
            ContentValues values = new ContentValues();
            // Rows are matched by the database ID from get_serviceAreaDBID, and that same value is
            // written back to ID. _callOutID is overwritten with the argument, so an area can be
            // moved to another call-out here. An area with no matching row is not inserted.
            values.put("ID", areas.get(i).get_serviceAreaDBID());
            values.put("_serviceAreaID", areas.get(i).get_serviceAreaID());
            values.put("_callOutID", callOutID);
            values.put("_serviceAreaName", areas.get(i).get_serviceAreaName());

            if (areas.get(i).get_selected()) {
                values.put("_selected", 1);
            } else {
                values.put("_selected", 0);
            }

            values.put("_groupID", areas.get(i).get_groupID());

            // updating row
            int result = db.update("ServiceAreas", values, "ID" + " = ?",
                    new String[]{String.valueOf(areas.get(i).get_serviceAreaDBID())});

            Log.d("DatabaseHandler", " updateWeatherCondition result = " + result);
        }
    }

    /**
     * Insert service areas per site
     *
     * @param siteID    service areas site id
     * @param areas     service areas list
     */
    public void insertSiteServiceAreas(String siteID, ArrayList<ServiceArea> areas) {
        SQLiteDatabase db = this.getWritableDatabase();

        int i;
        for (i = 0; i < areas.size(); i++) {
            ServiceArea sa = new ServiceArea(areas.get(i));
            ContentValues values = new ContentValues();

            values.put("_serviceAreaID", sa.get_serviceAreaID());
            // Site areas go to SiteServiceAreas keyed by _siteID rather than _callOutID.
            values.put("_siteID", siteID);
            values.put("_serviceAreaName", sa.get_serviceAreaName());

            if (sa.get_selected()) {
                values.put("_selected", 1);
            } else {
                values.put("_selected", 0);
            }

            values.put("_groupID", sa.get_groupID());

            // insert row
            long result = db.insert("SiteServiceAreas", null, values);
            Log.d("DatabaseHandler", " insertSiteServiceAreas result = " + result);
        }
    }

    /**
     * Get service areas per site
     *
     * @return service areas list
     */
    public ArrayList<ServiceArea> getSiteServiceAreas(String siteID) {
        ArrayList<ServiceArea> areas = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "SiteServiceAreas" + " WHERE " +
                "_siteID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ServiceArea sa = new ServiceArea();
                sa.set_serviceAreaDBID(Integer.parseInt(c.getString(0)));
                sa.set_serviceAreaID(Integer.parseInt(c.getString(1)));
                // Column 2 of SiteServiceAreas holds the site ID, so the same positional reads
                // fill set_siteID instead of set_callOutID.
                sa.set_siteID(c.getString(2));
                sa.set_serviceAreaName(c.getString(3));

                if (Integer.parseInt(c.getString(4)) == 1) {
                    sa.set_selected(true);
                } else {
                    sa.set_selected(false);
                }

                try {
                    sa.set_groupID(Integer.parseInt(c.getString(5)));
                } catch (NumberFormatException e) {
                    sa.set_groupID(0);
                }

                // Adding service area to list
                areas.add(sa);
            } while (c.moveToNext());
        }

        c.close();

        return areas;
    }

    public int getPhotosCount(String table) {
        return getAllPhotosCountFromTable(table);
    }

    public ArrayList<Photo> getAllPhotosList(String table) {
        return getAllPhotosListFromTable(table);
    }

    public ArrayList<Photo> getAllPhotosList() {
        return getAllPhotosListFromTable("Photos");
    }

    public ArrayList<Photo> getAllExtraWorksPhotosList() {
        return getAllPhotosListFromTable("ExtraWorksPhotos");
    }

    public int getAllPhotosCountFromTable(String table) {
        int items = 0;

        // table is placed into the SQL as given, so it must name an existing table or rawQuery
        // throws.
        String selectQuery = "SELECT  COUNT (*) FROM " + table;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // COUNT(*) always returns one row, so the 0 default is only a fallback.
        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return photos count
        return items;
    }

    public int getOperativesOnSiteReportsCount() {
        int items = 0;
        // count operatives with both start and end time set
        String selectQuery = "SELECT  COUNT (*) FROM " + "SM_VR_Operatives" +
                " WHERE " + "_startTime <> 0 AND " + "_endTime <> 0";

        // Rows with NULL times are also left out, since NULL <> 0 is not true in SQL.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        return items;
    }

    public int getInitialReportsCount(String table) {
        // Five separate COUNT queries are summed. notStarted, inProgress, completedAndReported,
        // OnSiteSent and completedAwaitingDetails rows are not counted. error has no case in the
        // mapping below, so it counts rows whose _status is 99.
        return (getSMVisitReportsCountFromTable(table, SMVisitStatus.error)
                + getSMVisitReportsCountFromTable(table, SMVisitStatus.suspended)
                + getSMVisitReportsCountFromTable(table, SMVisitStatus.suspendedDueToBadWeather)
                + getSMVisitReportsCountFromTable(table, SMVisitStatus.completedNotReported)
                + getSMVisitReportsCountFromTable(table, SMVisitStatus.noAccess));
    }

    private int getSMVisitReportsCountFromTable(String table, SMVisitStatus status) {
        int nStatus;

        // These visit codes differ from the call-out codes above: completedAndReported is 4 here
        // but 3 for call-outs. Any status without a case, error included, maps to 99.
        switch (status) {
            case notStarted: {
                nStatus = 0;
                break;
            }
            case inProgress: {
                nStatus = 1;
                break;
            }
            case suspended: {
                nStatus = 2;
                break;
            }
            case completedNotReported: {
                nStatus = 3;
                break;
            }
            case completedAndReported: {
                nStatus = 4;
                break;
            }
            case suspendedDueToBadWeather: {
                nStatus = 5;
                break;
            }
            case OnSiteSent: {
                nStatus = 6;
                break;
            }
            case noAccess: {
                nStatus = 7;
                break;
            }
            case completedAwaitingDetails: {
                nStatus = 8;
                break;
            }
            default: {
                nStatus = 99;
                break;
            }
        }

        // The code is compared as a quoted string. nStatus always comes from the switch, so only
        // its digits reach the SQL.
        String selectQuery = "SELECT  COUNT (*) FROM " + table +
                " WHERE " +
                "_status" + " = '" + Integer.toString(nStatus) + "'";

        int items = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return site visit report count number
        return items;
    }

    public int getInitialReedBedReportsCount() {
        // Sums completedNotReported reports (code 3) and error reports (code 99, through the
        // default case).
        return getSMReedBedVisitReportsCount(SMVisitStatus.completedNotReported) + getSMReedBedVisitReportsCount(SMVisitStatus.error);
    }

    public int getSMReedBedVisitReportsCount(SMVisitStatus status) {
        int nStatus;

        // Same numbering as getSMVisitReportsCountFromTable. Changing one table without the other
        // makes the counts disagree on what a code means.
        switch (status) {
            case notStarted: {
                nStatus = 0;
                break;
            }
            case inProgress: {
                nStatus = 1;
                break;
            }
            case suspended: {
                nStatus = 2;
                break;
            }
            case completedNotReported: {
                nStatus = 3;
                break;
            }
            case completedAndReported: {
                nStatus = 4;
                break;
            }
            case suspendedDueToBadWeather: {
                nStatus = 5;
                break;
            }
            case OnSiteSent: {
                nStatus = 6;
                break;
            }
            case noAccess: {
                nStatus = 7;
                break;
            }
            case completedAwaitingDetails: {
                nStatus = 8;
                break;
            }
            default: {
                nStatus = 99;
                break;
            }
        }

        String selectQuery = "SELECT  COUNT (*) FROM " + "SM_reed_bed_visits_reports" +
                " WHERE " +
                "_status" + " = '" + Integer.toString(nStatus) + "'";

        int items = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return reed bed visit report count number
        return items;
    }

    public int getSingleReedBedReportsListCount() {
        int items = 0;
        String selectQuery = "SELECT  COUNT (*) FROM " + "SM_single_reed_beds_reports";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return reed bed reports list count
        return items;
    }

    public int getInitialSmartWaterReportsCount() {
        // The same five statuses as getInitialReportsCount, in a different order. error is counted
        // as code 99.
        return (getSmartWaterReportsCount(SMVisitStatus.suspended)
                + getSmartWaterReportsCount(SMVisitStatus.suspendedDueToBadWeather)
                + getSmartWaterReportsCount(SMVisitStatus.completedNotReported)
                + getSmartWaterReportsCount(SMVisitStatus.noAccess)
                + getSmartWaterReportsCount(SMVisitStatus.error));
    }

    public int getSmartWaterReportsCount(SMVisitStatus status) {
        int nStatus;

        // Same numbering as the other visit status switches, with error again falling to 99.
        switch (status) {
            case notStarted: {
                nStatus = 0;
                break;
            }
            case inProgress: {
                nStatus = 1;
                break;
            }
            case suspended: {
                nStatus = 2;
                break;
            }
            case completedNotReported: {
                nStatus = 3;
                break;
            }
            case completedAndReported: {
                nStatus = 4;
                break;
            }
            case suspendedDueToBadWeather: {
                nStatus = 5;
                break;
            }
            case OnSiteSent: {
                nStatus = 6;
                break;
            }
            case noAccess: {
                nStatus = 7;
                break;
            }
            case completedAwaitingDetails: {
                nStatus = 8;
                break;
            }
            default: {
                nStatus = 99;
                break;
            }
        }

        String selectQuery = "SELECT  COUNT (*) FROM " + "SmartWater_visit_reports" +
                " WHERE " +
                "_status" + " = '" + Integer.toString(nStatus) + "'";

        int count = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            count = c.getInt(0);
        }

        // close cursor
        c.close();

        // return smart water reports count
        return count;
    }

    public int getInitialSmartWaterBottlesReportsCount() {
        int items = 0;
        String selectQuery = "SELECT  COUNT (*) FROM " + "SmartWater_bottles";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return smart water bottle reports count
        return items;
    }

    public int getOperativesCount() {
        int items = 0;

        String selectQuery = "SELECT  COUNT (*) FROM " + "SM_VR_Operatives";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return operatives count
        return items;
    }

    public int getSMPowerWorksReportsCount() {
        return 0;
    }


    public int getExtraWorksActionReportsCount() {
        int items = 0;

        String selectQuery = "SELECT  COUNT (*) FROM " + "ExtraWorks_action";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return extra works count
        return items;
    }

    public int getExtraWorskAdditionalCostsReportsCount() {
        int items = 0;

        String selectQuery = "SELECT  COUNT (*) FROM " + "ExtraWorks_costs";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            items = c.getInt(0);
        }

        // close cursor
        c.close();

        // return extra works additional costs count
        return items;
    }
}
