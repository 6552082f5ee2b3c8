package com.quadelix.apps.android.gcbase.database;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.quadelix.apps.android.gcbase.object.CallOut;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutSubType;
import com.quadelix.apps.android.gcbase.object.CallOutType;
import com.quadelix.apps.android.gcbase.object.Client;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteAddress;
import java.util.ArrayList;

/**
 * Maps CallOut objects to and from rows of the CallOuts table and clears rows from CallOuts and
 * CallOutReports. Stored codes are: status 0 notStarted, 1 inProgress, 2 completedNotReported, 3
 * completedAndReported, 9 acknowledged, 99 error; type 0 proActive, 1 reActive; subtype 0
 * gritting, 1 snow_clearance, 2 PDA_generated; boolean flags 1 for true and 0 for false.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Getting the CallOuts of the given type
    public ArrayList<CallOut> getCallOuts(CallOutType callOutType) {
        ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

        // Holds the _callOutType code used in the WHERE clause: proActive is 0 and reActive is 1,
        // matching what insertCallOut writes. A null argument throws NullPointerException at the
        // switch.
        int nSubType = 0;

        switch (callOutType) {
            case proActive:
                nSubType = 0;
                break;

            case reActive:
                nSubType = 1;
                break;
        }

        // Select All Query
        String selectQuery = "SELECT  * FROM CallOuts WHERE _callOutType = " + Integer.toString(nSubType)
                + " ORDER BY _orderValue ASC ";

        // The query is built only from an int, so no caller text reaches the SQL. Rows with equal
        // _orderValue come back in no guaranteed order.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // An empty result leaves moveToFirst false, and the method returns an empty list,
            // never null.
            do {
                // A fresh Site, SiteAddress and Client are built for each row, so no two call outs
                // share nested objects.
                CallOut co = new CallOut();
                Site site = new Site();
                SiteAddress siteAddress = new SiteAddress();
                Client client = new Client();

                // Columns are read by position from SELECT *, so every index from 0 to 31 assumes
                // the table's column order. Adding, removing or reordering a column shifts every
                // later read.
                co.set_callOutID(cursor.getString(0));  // CallOutID

                // Any stored status other than 0, 1, 2, 3 or 9 reads back as error, including the
                // 99 that insertCallOut writes for error. Error therefore round-trips, and unknown
                // codes collapse into it.
                switch (Integer.parseInt(cursor.getString(1))) { // CallOut Status
                    case 0:
                        co.set_callOutStatus(CallOutStatus.notStarted);
                        break;

                    case 1:
                        co.set_callOutStatus(CallOutStatus.inProgress);
                        break;

                    case 2:
                        co.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;

                    case 3:
                        co.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;

                    case 9:
                        co.set_callOutStatus(CallOutStatus.acknowledged);
                        break;

                    default:
                        co.set_callOutStatus(CallOutStatus.error);
                        break;
                }

                // Only 0 reads as proActive; every other stored value becomes reActive.
                if (Integer.parseInt(cursor.getString(2)) == 0) { // Call out type
                    co.set_callOutType(CallOutType.proActive);
                } else {
                    co.set_callOutType(CallOutType.reActive);
                }

                // Subtype 0 is gritting, 1 is snow clearance, and any other value is PDA
                // generated. insertCallOut writes 2 for PDA generated, so all three round-trip.
                if (Integer.parseInt(cursor.getString(3)) == 0) { // Call out SubType
                    co.set_callOutSubType(CallOutSubType.gritting);
                } else if (Integer.parseInt(cursor.getString(3)) == 1) {
                    co.set_callOutSubType(CallOutSubType.snow_clearance);
                } else {
                    co.set_callOutSubType(CallOutSubType.PDA_generated);
                }

                client.set_clientID(Integer.parseInt(cursor.getString(4)));  // Client ID
                client.set_clientName(cursor.getString(5));  // Client Name
                co.set_client(client);

                site.set_siteID(cursor.getString(6));  // Site ID
                site.set_siteName(cursor.getString(7));  // Site Name
                site.set_siteCode(cursor.getString(8));  // Site Code
                // Double.parseDouble throws NullPointerException on a null column and
                // NumberFormatException on non-numeric text, so one site without coordinates
                // aborts the whole list.
                site.set_siteLat(Double.parseDouble(cursor.getString(9)));  // Site Lat
                site.set_siteLong(Double.parseDouble(cursor.getString(10))); // Site Long
                site.set_siteComments(cursor.getString(11));  // Site Comments

                siteAddress.set_addressLine1(cursor.getString(12)); // Address Line 1
                siteAddress.set_addressLine2(cursor.getString(13)); // Address Line 2
                siteAddress.set_addressLine3(cursor.getString(14)); // Address Line 3
                siteAddress.set_addressLine4(cursor.getString(15)); // Address Line 4
                siteAddress.set_addressLine5(cursor.getString(16)); // Address Line 5
                siteAddress.set_postcode(cursor.getString(17));    // Postcode
                // Column 18 and the later flag columns store booleans as integers. Only 1 reads as
                // true; any other integer reads as false.
                site.set_siteAddress(siteAddress);

                // ProActive Snow Clearance Site
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    site.set_proActiveSnowClearanceSite(true);
                } else {
                    site.set_proActiveSnowClearanceSite(false);
                }

                site.set_siteSnowClearanceTeamName(cursor.getString(19));  // Site Snow Clearance Team Name
                site.set_siteSnowClearanceTeamContactDetails(cursor.getString(20));   // Site Snow Clearance Team Contact Details
                site.set_siteSnowClearanceTeamNotes(cursor.getString(21));    // Site Snow Clearance Team Notes
                site.set_siteSnowClearanceTeamEmail(cursor.getString(22));    // Site Snow Clearance Team Email
                co.set_site(site);

                // Suggested bags of salt has no fallback, so a null or non-integer value throws
                // NumberFormatException.
                co.set_suggestedBagsOfSalt(Integer.parseInt(cursor.getString(23))); // Suggested Bags Of Salt

                // Double Salt Required
                if (Integer.parseInt(cursor.getString(24)) == 1) {
                    co.set_doubleSaltRequired(true);
                } else {
                    co.set_doubleSaltRequired(false);
                }

                co.set_callOutDescription(cursor.getString(25)); // Call Out Description
                co.set_callOutGeneratedDate(cursor.getString(26)); // Call Out Generated Date
                co.set_callOutGeneratedTime(cursor.getString(27)); // Call Out Generated Time

                // Snow Reported on site
                if (Integer.parseInt(cursor.getString(28)) == 1) {
                    co.set_snowReportedOnSite(true);
                } else {
                    co.set_snowReportedOnSite(false);
                }

                co.set_token(cursor.getString(29)); // Token

                // Order value and the floating flag fall back to defaults when the text is null or
                // not an integer, because Integer.parseInt throws NumberFormatException for both.
                // Every other numeric column here has no fallback, and a bad value ends the whole
                // read with that exception.
                try {
                    co.set_orderValue(Integer.parseInt(cursor.getString(30))); // Order Value
                } catch (NumberFormatException nfe) {
                    co.set_orderValue(0); // If we don't have an order value then default to 0
                }

                try { // Floating Site Flag
                    if (Integer.parseInt(cursor.getString(31)) == 1) {
                        co.set_floatingSite(true);
                    } else {
                        co.set_floatingSite(false);
                    }
                } catch (NumberFormatException nfe) {
                    co.set_floatingSite(false); // If we don't have a floating site flag then set to not Floating Site
                }

                // Adding call out to list
                callOutList.add(co);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // return CallOut list
        return callOutList;
    }

    // Getting only the CallOuts that match the particular status passed with the call
    public ArrayList<CallOut> getCallOuts(CallOutStatus callOutStatus) {
        // Uses the same row mapping as getCallOuts(CallOutType); only the filter column differs.
        ArrayList<CallOut> callOutList = new ArrayList<CallOut>();

        int nStatus = 0;

        // nStatus uses the codes insertCallOut writes. Asking for error returns only rows stored
        // as 99, although rows with other unknown codes also read back as error. A null status
        // throws NullPointerException at the switch.
        switch (callOutStatus) {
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

            case error:
                nStatus = 99;
                break;
        }

        // Select All Query
        String selectQuery = "SELECT  * FROM CallOuts WHERE _callOutStatus = " + Integer.toString(nStatus)
                + " ORDER BY _orderValue ASC ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Each row is rebuilt with the same column positions, fallbacks and exceptions as the
            // type query. A change to one mapping must be made in both methods.
            do {
                CallOut co = new CallOut();
                Site site = new Site();
                SiteAddress siteAddress = new SiteAddress();
                Client client = new Client();

                co.set_callOutID(cursor.getString(0));  // CallOutID

                switch (Integer.parseInt(cursor.getString(1))) { // CallOut Status
                    case 0:
                        co.set_callOutStatus(CallOutStatus.notStarted);
                        break;

                    case 1:
                        co.set_callOutStatus(CallOutStatus.inProgress);
                        break;

                    case 2:
                        co.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;

                    case 3:
                        co.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;

                    case 9:
                        co.set_callOutStatus(CallOutStatus.acknowledged);
                        break;

                    default:
                        co.set_callOutStatus(CallOutStatus.error);
                        break;
                }

                if (Integer.parseInt(cursor.getString(2)) == 0) { // Call out type
                    co.set_callOutType(CallOutType.proActive);
                } else {
                    co.set_callOutType(CallOutType.reActive);
                }

                if (Integer.parseInt(cursor.getString(3)) == 0) { // Call out SubType
                    co.set_callOutSubType(CallOutSubType.gritting);
                } else if (Integer.parseInt(cursor.getString(3)) == 1) {
                    co.set_callOutSubType(CallOutSubType.snow_clearance);
                } else {
                    co.set_callOutSubType(CallOutSubType.PDA_generated);
                }

                client.set_clientID(Integer.parseInt(cursor.getString(4)));  // Client ID
                client.set_clientName(cursor.getString(5));  // Client Name
                co.set_client(client);

                site.set_siteID(cursor.getString(6));  // Site ID
                site.set_siteName(cursor.getString(7));  // Site Name
                site.set_siteCode(cursor.getString(8));  // Site Code
                site.set_siteLat(Double.parseDouble(cursor.getString(9)));  // Site Lat
                site.set_siteLong(Double.parseDouble(cursor.getString(10))); // Site Long
                site.set_siteComments(cursor.getString(11));  // Site Comments

                siteAddress.set_addressLine1(cursor.getString(12)); // Address Line 1
                siteAddress.set_addressLine2(cursor.getString(13)); // Address Line 2
                siteAddress.set_addressLine3(cursor.getString(14)); // Address Line 3
                siteAddress.set_addressLine4(cursor.getString(15)); // Address Line 4
                siteAddress.set_addressLine5(cursor.getString(16)); // Address Line 5
                siteAddress.set_postcode(cursor.getString(17));    // Postcode
                site.set_siteAddress(siteAddress);

                // ProActive Snow Clearance Site
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    site.set_proActiveSnowClearanceSite(true);
                } else {
                    site.set_proActiveSnowClearanceSite(false);
                }

                site.set_siteSnowClearanceTeamName(cursor.getString(19));  // Site Snow Clearance Team Name
                site.set_siteSnowClearanceTeamContactDetails(cursor.getString(20));   // Site Snow Clearance Team Contact Details
                site.set_siteSnowClearanceTeamNotes(cursor.getString(21));    // Site Snow Clearance Team Notes
                site.set_siteSnowClearanceTeamEmail(cursor.getString(22));    // Site Snow Clearance Team Email
                co.set_site(site);

                co.set_suggestedBagsOfSalt(Integer.parseInt(cursor.getString(23))); // Suggested Bags Of Salt

                // Double Salt Required
                if (Integer.parseInt(cursor.getString(24)) == 1) {
                    co.set_doubleSaltRequired(true);
                } else {
                    co.set_doubleSaltRequired(false);
                }

                co.set_callOutDescription(cursor.getString(25)); // Call Out Description
                co.set_callOutGeneratedDate(cursor.getString(26)); // Call Out Generated Date
                co.set_callOutGeneratedTime(cursor.getString(27)); // Call Out Generated Time

                // Snow Reported on site
                if (Integer.parseInt(cursor.getString(28)) == 1) {
                    co.set_snowReportedOnSite(true);
                } else {
                    co.set_snowReportedOnSite(false);
                }

                co.set_token(cursor.getString(29)); // Token

                try {
                    co.set_orderValue(Integer.parseInt(cursor.getString(30))); // Order Value
                } catch (NumberFormatException nfe) {
                    co.set_orderValue(0); // If we don't have an order value then default to 0
                }

                try { // Floating Site Flag
                    if (Integer.parseInt(cursor.getString(31)) == 1) {
                        co.set_floatingSite(true);
                    } else {
                        co.set_floatingSite(false);
                    }
                } catch (NumberFormatException nfe) {
                    co.set_floatingSite(false); // If we don't have a floating site flag then set to not Floating Site
                }

                // Adding call out to list
                callOutList.add(co);

            } while (cursor.moveToNext());
        }

        cursor.close();

        // return CallOut list
        return callOutList;
    }

    // Adding new CallOut
    public void insertCallOut(CallOut callOut) {
        // The call out, its client, site and site address must all be non-null, because each is
        // dereferenced without a check. Status, type and subtype are switched on, so a null enum
        // throws NullPointerException.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("_callOutID", callOut.get_callOutID()); // CallOutID

        switch (callOut.get_callOutStatus()) { // CallOutStatus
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

            // 99 is the only code that the status query and the status deletes match for error.
            case error:
                values.put("_callOutStatus", 99);
                break;
        }

        switch (callOut.get_callOutType()) { // CallOutType
            case proActive:
                values.put("_callOutType", 0);
                break;

            case reActive:
                values.put("_callOutType", 1);
                break;
        }

        switch (callOut.get_callOutSubType()) { // CallOutSubType
            case gritting:
                values.put("_callOutSubType", 0);
                break;

            case snow_clearance:
                values.put("_callOutSubType", 1);
                break;

            case PDA_generated:
                values.put("_callOutSubType", 2);
                break;

            // The default stores 0, which reads back as gritting.
            default:
                values.put("_callOutSubType", 0);
                break;
        }

        values.put("_clientID", callOut.get_client().get_clientID()); // Client ID
        values.put("_clientName", callOut.get_client().get_clientName()); // Client Name

        values.put("_siteID", callOut.get_site().get_siteID()); // Site ID
        values.put("_siteName", callOut.get_site().get_siteName()); // Site Name
        values.put("_siteCode", callOut.get_site().get_siteCode()); // Site Code
        // Latitude and longitude are stored as doubles and read back by parsing their text in
        // getCallOuts.
        values.put("_siteLat", callOut.get_site().get_siteLat()); // Site Lat
        values.put("_siteLong", callOut.get_site().get_siteLong()); // Site Long
        values.put("_siteComments", callOut.get_site().get_siteComments()); // Site Comments

        // Site Address
        values.put("_addressLine1", callOut.get_site().get_siteAddress().get_addressLine1()); // Address Line 1
        values.put("_addressLine2", callOut.get_site().get_siteAddress().get_addressLine2()); // Address Line 2
        values.put("_addressLine3", callOut.get_site().get_siteAddress().get_addressLine3()); // Address Line 3
        values.put("_addressLine4", callOut.get_site().get_siteAddress().get_addressLine4()); // Address Line 4
        values.put("_addressLine5", callOut.get_site().get_siteAddress().get_addressLine5()); // Address Line 5
        values.put("_postcode", callOut.get_site().get_siteAddress().get_postcode()); // Postcode

        // ProActive Snow Clearance Site Flag
        if (callOut.get_site().is_proActiveSnowClearanceSite()) {
            values.put("_proActiveSnowClearanceSite", 1);
        } else {
            values.put("_proActiveSnowClearanceSite", 0);
        }

        values.put("_siteSnowClearanceTeamName", callOut.get_site().get_siteSnowClearanceTeamName()); // siteSnowClearanceTeamName
        values.put("_siteSnowClearanceTeamContactDetails", callOut.get_site().get_siteSnowClearanceTeamContactDetails()); // siteSnowClearanceTeamContactDetails
        values.put("_siteSnowClearanceTeamNotes", callOut.get_site().get_siteSnowClearanceTeamNotes()); // siteSnowClearanceTeamNotes
        values.put("_siteSnowClearanceTeamEmail", callOut.get_site().get_siteSnowClearanceTeamEmail()); // Site Snow Clearance Team Email

        values.put("_suggestedBagsOfSalt", callOut.get_suggestedBagsOfSalt()); // Suggested Bags Of Salt

        // Double Salt Required Flag
        if (callOut.is_doubleSaltRequired()) {
            values.put("_doubleSaltRequired", 1);
        } else {
            values.put("_doubleSaltRequired", 0);
        }

        values.put("_callOutDescription", callOut.get_callOutDescription()); // CallOut Description
        values.put("_callOutGeneratedDate", callOut.get_callOutGeneratedDate()); // Call Out Generated Date
        values.put("_callOutGeneratedTime", callOut.get_callOutGeneratedTime()); // Call Out Generated Time

        // Snow Reported on Site Flag
        if (callOut.is_snowReportedOnSite()) {
            values.put("_snowReportedOnSite", 1);
        } else {
            values.put("_snowReportedOnSite", 0);
        }

        values.put("_token", callOut.get_token()); // Token

        // Floating Site Flag
        if (callOut.is_floatingSite()) {
            values.put("_floatingSite", 1);
        } else {
            values.put("_floatingSite", 0);
        }

        // Both queries sort by this value with ORDER BY. A missing or unparsable value reads back
        // as 0.
        values.put("_orderValue", callOut.get_orderValue()); // Order Value

        // Inserting Row
        long result = db.insert("CallOuts", /*nullColumnHack*/ null, values);
        // insert returns the new row ID, or -1 when the insert fails. The value is only logged, so
        // the caller is not told of a failure.
        Log.d("DatabaseHandler", "result = " + result);
    }

    /**
     * Rewrites every column of the row whose _callOutID equals the call out's ID, using the same
     * encoding as insertCallOut. The two encodings must stay in step, or a row will read back
     * differently after an update. Nothing is inserted when no row matches.
     */
    public void updateCallOut(CallOut callOut) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Also writes the ID column, with the same value the WHERE clause matches, so the key is
        // unchanged.
        values.put("_callOutID", callOut.get_callOutID()); // CallOutID

        switch (callOut.get_callOutStatus()) { // CallOutStatus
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

            case error:
                values.put("_callOutStatus", 99);
                break;
        }

        switch (callOut.get_callOutType()) { // CallOutType
            case proActive:
                values.put("_callOutType", 0);
                break;

            case reActive:
                values.put("_callOutType", 1);
                break;
        }

        switch (callOut.get_callOutSubType()) { // CallOutSubType
            case gritting:
                values.put("_callOutSubType", 0);
                break;

            case snow_clearance:
                values.put("_callOutSubType", 1);
                break;

            case PDA_generated:
                values.put("_callOutSubType", 2);
                break;

            default:
                values.put("_callOutSubType", 0);
                break;
        }

        values.put("_clientID", callOut.get_client().get_clientID()); // Client ID
        values.put("_clientName", callOut.get_client().get_clientName()); // Client Name

        values.put("_siteID", callOut.get_site().get_siteID()); // Site ID
        values.put("_siteName", callOut.get_site().get_siteName()); // Site Name
        values.put("_siteCode", callOut.get_site().get_siteCode()); // Site Code
        values.put("_siteLat", callOut.get_site().get_siteLat()); // Site Lat
        values.put("_siteLong", callOut.get_site().get_siteLong()); // Site Long
        values.put("_siteComments", callOut.get_site().get_siteComments()); // Site Comments

        // Site Address
        values.put("_addressLine1", callOut.get_site().get_siteAddress().get_addressLine1()); // Address Line 1
        values.put("_addressLine2", callOut.get_site().get_siteAddress().get_addressLine2()); // Address Line 2
        values.put("_addressLine3", callOut.get_site().get_siteAddress().get_addressLine3()); // Address Line 3
        values.put("_addressLine4", callOut.get_site().get_siteAddress().get_addressLine4()); // Address Line 4
        values.put("_addressLine5", callOut.get_site().get_siteAddress().get_addressLine5()); // Address Line 5
        values.put("_postcode", callOut.get_site().get_siteAddress().get_postcode()); // Postcode

        // ProActive Snow Clearance Site Flag
        if (callOut.get_site().is_proActiveSnowClearanceSite()) {
            values.put("_proActiveSnowClearanceSite", 1);
        } else {
            values.put("_proActiveSnowClearanceSite", 0);
        }

        values.put("_siteSnowClearanceTeamName", callOut.get_site().get_siteSnowClearanceTeamName()); // siteSnowClearanceTeamName
        values.put("_siteSnowClearanceTeamContactDetails", callOut.get_site().get_siteSnowClearanceTeamContactDetails()); // siteSnowClearanceTeamContactDetails
        values.put("_siteSnowClearanceTeamNotes", callOut.get_site().get_siteSnowClearanceTeamNotes()); // siteSnowClearanceTeamNotes
        values.put("_siteSnowClearanceTeamEmail", callOut.get_site().get_siteSnowClearanceTeamEmail()); // Site Snow Clearance Team Email

        values.put("_suggestedBagsOfSalt", callOut.get_suggestedBagsOfSalt()); // Suggested Bags Of Salt

        // Double Salt Required Flag
        if (callOut.is_doubleSaltRequired()) {
            values.put("_doubleSaltRequired", 1);
        } else {
            values.put("_doubleSaltRequired", 0);
        }

        values.put("_callOutDescription", callOut.get_callOutDescription()); // CallOut Description
        values.put("_callOutGeneratedDate", callOut.get_callOutGeneratedDate()); // Call Out Generated Date
        values.put("_callOutGeneratedTime", callOut.get_callOutGeneratedTime()); // Call Out Generated Time

        // Snow Reported on Site Flag
        if (callOut.is_snowReportedOnSite()) {
            values.put("_snowReportedOnSite", 1);
        } else {
            values.put("_snowReportedOnSite", 0);
        }

        values.put("_token", callOut.get_token()); // Token

        // Floating Site Flag
        if (callOut.is_floatingSite()) {
            values.put("_floatingSite", 1);
        } else {
            values.put("_floatingSite", 0);
        }

        values.put("_orderValue", callOut.get_orderValue()); // Order Value

        // Updating Row
        int result = db.update("CallOuts", values, "_callOutID = ?", new String[]{callOut.get_callOutID()});
        // result is the number of rows changed; 0 means no row has this ID.
        Log.d("DatabaseHandler", "result = " + result);
    }

    // Deleting all CallOuts
    public int deleteAllCallOuts() {

        // Delete CallOuts
        SQLiteDatabase db = this.getWritableDatabase();

        // Deleting all CallOuts
        int result = db.delete("CallOuts", null, null);

        // Every row is removed, but the table itself is kept.
        return result;
    }

    // Deleting all CallOutReports
    public int deleteAllCallOutReports() {

        // Delete CallOutReports
        SQLiteDatabase db = this.getWritableDatabase();

        // Clearing all rows from CallOutReports
        int result = db.delete("CallOutReports", null, null);

        return result;
    }

    // Deleting a given status of CallOut
    public int deleteAllCallOuts(CallOutStatus callOutStatus) {
        // Delete CallOuts
        SQLiteDatabase db = this.getWritableDatabase();

        // Starts at 99 so that error, which has no case here, deletes the rows stored with 99.
        // Rows holding other unknown codes also read back as error but are not matched by this
        // delete. A null status throws NullPointerException at the switch.
        int nStatus = 99;

        switch (callOutStatus) {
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
        }

        // Clearing particular status of CallOuts
        int result = db.delete("CallOuts", "_callOutStatus=" + Integer.toString(nStatus), null);

        return result;
    }

    // Deleting a given status of CallOut and token
    public int deleteAllCallOuts(CallOutStatus callOutStatus, String token) {
        // Delete CallOuts
        SQLiteDatabase db = this.getWritableDatabase();

        // Uses the same status codes and 99 fallback as deleteAllCallOuts(CallOutStatus).
        // String.valueOf turns a null token into the text "null", so a null token matches only
        // rows whose _token is that text, never rows where it is SQL NULL.
        int nStatus = 99;

        switch (callOutStatus) {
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
        }

        // Clearing particular status of CallOuts; the token is bound as an argument
        int result = db.delete("CallOuts", "_callOutStatus=" + Integer.toString(nStatus) + " AND _token = ?", new String[]{String.valueOf(token)});

        return result;
    }

    // Deleting a given status of CallOutReport
    public int deleteAllCallOutReports(CallOutStatus callOutStatus) {
        // Delete CallOutReports
        SQLiteDatabase db = this.getWritableDatabase();

        // Uses the same status codes and 99 fallback as deleteAllCallOuts(CallOutStatus), applied
        // to CallOutReports, whose _callOutStatus column shares those codes.
        int nStatus = 99;

        switch (callOutStatus) {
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
        }

        // Clearing particular status of CallOutReports
        int result = db.delete("CallOutReports", "_callOutStatus=" + Integer.toString(nStatus), null);

        return result;
    }
}
