package com.quadelix.apps.android.gcbase.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.Client;
import com.quadelix.apps.android.gcbase.object.PoleSite;
import com.quadelix.apps.android.gcbase.object.PoleSiteSurveyReport;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteAddress;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;
import java.util.ArrayList;
import java.util.Date;

public class DatabaseHandler extends SQLiteOpenHelper {

        /**
         * The row is matched on _siteID alone, and _token is overwritten with token_str, so the
         * row moves to that token. If no row has this ID, nothing is inserted and 0 is returned. A
         * null client or address throws before any write happens.
         */
        public int updateSite(String token_str, Site site) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("_siteID", site.get_siteID());
            values.put("_clientID", site.get_client().get_clientID());
            values.put("_clientName", site.get_client().get_clientName());
            values.put("_contractID", site.get_contractID());
            values.put("_siteName", site.get_siteName());
            values.put("_siteCode", site.get_siteCode());
            values.put("_siteLat", site.get_siteLat());
            values.put("_siteLong", site.get_siteLong());
            values.put("_siteComments", site.get_siteComments());

            values.put("_addressLine1", site.get_siteAddress().get_addressLine1());
            values.put("_addressLine2", site.get_siteAddress().get_addressLine2());
            values.put("_addressLine3", site.get_siteAddress().get_addressLine3());
            values.put("_addressLine4", site.get_siteAddress().get_addressLine4());
            values.put("_addressLine5", site.get_siteAddress().get_addressLine5());
            values.put("_postcode", site.get_siteAddress().get_postcode());

            // Booleans are stored as 1 or 0, and the readers treat only 1 as true.
            if (site.is_proActiveSnowClearanceSite())
                values.put("_proActiveSnowClearanceSite", 1);
            else
                values.put("_proActiveSnowClearanceSite", 0);

            values.put("_siteSnowClearanceTeamName", site.get_siteSnowClearanceTeamName());
            values.put("_siteSnowClearanceTeamContactDetails", site.get_siteSnowClearanceTeamContactDetails());
            values.put("_siteSnowClearanceTeamNotes", site.get_siteSnowClearanceTeamNotes());
            values.put("_siteSnowClearanceTeamEmail", site.get_siteSnowClearanceTeamEmail());

            values.put("_siteDistance", site.get_siteDistance());
            values.put("_contractManagerID", site.get_contractManagerID());
            values.put("_token", token_str);

            // If one of these getters throws, the puts after it are skipped. Those columns then
            // keep their stored values, and the rest of the update still goes ahead.
            try {
                values.put("_lastVisitDate", site.get_lastVisitDate());
                values.put("_lastAuditDate", site.get_lastAuditDate());
                values.put("_lastAuditRate", site.get_lastAuditRate());
                values.put("_siteContractsManager", site.get_siteContractsManager());
            } catch (Exception e) {
                Log.i("DatabaseHandler", "New fields");
            }

            // updating row
            int result = db.update("Sites", values, "_siteID = ?",
                    new String[]{String.valueOf(site.get_siteID())});
            Log.d("DatabaseHandler", "updateSite result = " + result);
            return result;
        }

        // code to Delete all sites from this user
        public  int deleteSites(String token_str) {
            // String.valueOf on a null String gives the text "null", so a null token deletes only
            // rows whose token is that literal text. The same holds for the other deletes below.
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("Sites", "_token = ?", new String[]{String.valueOf(token_str)});
            return result;
        }
        // code to Delete all poles sites from this user
        public  int deletePolesSites(String token_str) {
            SQLiteDatabase db = this.getWritableDatabase();
            int result =  db.delete("Poles_sites", "_token = ?", new String[]{String.valueOf(token_str)});
            return result;
        }

        // code to delete all history of site visits
        public int deleteSMVisitList(String token) {
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("SM_visits", "_token = ?", new String[]{String.valueOf(token)});
            return result;
        }
        // code to delete all history of site  extra works  visits
        public int deleteSMExtraWorksList(String token) {
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("SM_ExtraWorks_visits", "_token = ?", new String[]{String.valueOf(token)});
            return result;
        }


        // code to delete all the service areas associated with a site
        public  int deleteSiteServiceAreas(String siteID) {
            // Returns the number of rows removed, and 0 when none match.
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("SiteServiceAreas",  "_siteID = ?", new String[]{String.valueOf(siteID)});
            return result;
        }
        // code to delete all the service areas associated with a callOut
        public  int deleteCallOutServiceAreas( String callOutID) {
            SQLiteDatabase db = this.getWritableDatabase();
            int result = db.delete("ServiceAreas",  "_callOutID = ?", new String[]{String.valueOf(callOutID)});
            return result;
        }


    // Adding numerous QuickChecks Items
    public void insertQuickCheckItemList(String siteID, ArrayList<QuickCheckItem> quickCheckItemList) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i=0;i<quickCheckItemList.size();i++) {
            QuickCheckItem qc = new QuickCheckItem(quickCheckItemList.get(i));
            ContentValues values = new ContentValues();
            values.put("_siteID", siteID);
            values.put("_itemID", qc.get_quickCheckItemId());
            values.put("_name", qc.get_quickCheckItemName());
            values.put("_score", qc.get_score());

            long result = db.insert("QuickChecks", null, values);
            Log.d("DatabaseHandler", " insertQuickCheckItemList result = " + result);
        }
    }


    /**
     * Rows are matched on site ID plus item ID. Each item is a separate statement with no
     * transaction, so a failure part-way leaves the earlier items updated.
     */
    public void updateQuickCheckItemList(String siteID, ArrayList<QuickCheckItem> quickCheckItemList) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i=0;i<quickCheckItemList.size();i++) {
            QuickCheckItem qc = new QuickCheckItem(quickCheckItemList.get(i));
            ContentValues values = new ContentValues();
            values.put("_siteID", siteID);
            values.put("_itemID", qc.get_quickCheckItemId());
            values.put("_name", qc.get_quickCheckItemName());
            values.put("_score", qc.get_score());

            // updating row
            int result = db.update("QuickChecks", values, "_siteID = ? AND _itemID = ?",
                    new String[]{String.valueOf(siteID), Integer.toString(qc.get_quickCheckItemId())});
            Log.d("DatabaseHandler", " updateQuickCheckItemList result = " + result);
        }

    }

    /**
     * Column 1 is skipped. The item ID and score are parsed as integers, so a null in columns 0, 2
     * or 4 throws. Returns null, not an empty list, when the site has no items.
     */
    public ArrayList<QuickCheckItem> getQuickCheckItems(String siteID){
        ArrayList<QuickCheckItem> quickCheckItemArrayList = null;
        String selectQuery =  "SELECT * FROM QuickChecks WHERE _siteID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            quickCheckItemArrayList = new ArrayList<QuickCheckItem>();

            do {
                QuickCheckItem quickCheckItem = new QuickCheckItem();
                quickCheckItem.set_quickCheckItemDBId(Integer.parseInt(cursor.getString(0)));
                quickCheckItem.set_quickCheckItemId(Integer.parseInt(cursor.getString(2)));
                quickCheckItem.set_quickCheckItemName(cursor.getString(3));
                quickCheckItem.set_score(Integer.parseInt(cursor.getString(4)));

                // Adding item to list
                quickCheckItemArrayList.add(quickCheckItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return item list
        return quickCheckItemArrayList;

    }

    // code to delete all quick check items of this site
    public int deleteQuickCheckItems(String siteID) {
        SQLiteDatabase db = this.getWritableDatabase();
        int result =  db.delete("QuickChecks", "_siteID = ?", new String[]{String.valueOf(siteID)});
        return result;
    }

    public int deleteSiteQCReports(String siteID) {
        SQLiteDatabase db = this.getWritableDatabase();
        int result =  db.delete("QuickChecksReports", "_siteID = ?", new String[]{String.valueOf(siteID)});
        return result;
    }


    public long insertSiteQCReport(SiteQCReport siteQCReport){
        SQLiteDatabase db = this.getWritableDatabase();

        // creating ContentValue
        ContentValues values = new ContentValues();
        values.put("_siteID", siteQCReport.get_siteID());
        // The time is stored in whole seconds, so the milliseconds are dropped. A time of
        // 1,700,000,123,456 ms is stored as 1,700,000,123, and the readers multiply by 1000 to get
        // back 1,700,000,123,000.
        values.put("_system_time", siteQCReport.get_system_time().getTime() / 1000);
        values.put("_notes", siteQCReport.get_notes());
        if (siteQCReport.isReportSentByEmail())
            values.put("_emailSent", 1);
        else
            values.put("_emailSent", 0);

        // insert row to table
        long result = db.insert("QuickChecksReports", null, values);
        // Items are keyed by site ID, not by the new report's row ID, so every report for the same
        // site shares one set of item rows. The items are inserted even when the report insert
        // fails and returns -1.
        insertQuickCheckItemList(siteQCReport.get_siteID(), siteQCReport.get_quickCheckItemList());


        Log.d("DatabaseHandler", " insertSiteQCReport result = " + result);
        return result;
    }

    public int updateSiteQCReport(SiteQCReport siteReport) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("_siteID", siteReport.get_siteID());
        values.put("_system_time", siteReport.get_system_time().getTime()/1000);
        values.put("_notes", siteReport.get_notes());
        if (siteReport.isReportSentByEmail())
            values.put("_emailSent", 1);
        else
            values.put("_emailSent", 0);


        // updating row
        int result =  db.update("QuickChecksReports", values, "_siteID = ?",
                new String[] { String.valueOf(siteReport.get_siteID()) });
        Log.d("DatabaseHandler", " updateSiteQCReport result = " + result);
        // Items are updated only. Items that have no row yet for this site are not added, and
        // their update returns 0.
        updateQuickCheckItemList(siteReport.get_siteID(), siteReport.get_quickCheckItemList());

        return result;

    }


    public ArrayList<SiteQCReport> getSiteQCReports(){
        ArrayList<SiteQCReport> quickCheckReportArrayList = null;
        String selectQuery =  "SELECT * FROM QuickChecksReports";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            quickCheckReportArrayList = new ArrayList<SiteQCReport>();

            do {
                SiteQCReport siteQCReport = new SiteQCReport();
                // Reads the same column layout as getSiteQCReports(String). A change to the table
                // must be made in both places.
                siteQCReport.set_ID(Integer.parseInt(cursor.getString(0)));
                siteQCReport.set_siteID(cursor.getString(1));
                siteQCReport.set_system_time(new Date(Long.parseLong(cursor.getString(2)) * 1000));
                siteQCReport.set_notes(cursor.getString(3));
                if (Integer.parseInt(cursor.getString(4)) == 1)
                    siteQCReport.setReportSentByEmail(true);
                else
                    siteQCReport.setReportSentByEmail(false);

                // Each report opens a second cursor to fetch its items by site ID. Reports for the
                // same site therefore get the same item list, and it is null if that site has no
                // items.
                ArrayList<QuickCheckItem> list = getQuickCheckItems(siteQCReport.get_siteID());
                siteQCReport.set_quickCheckItemList(list);

                // Adding report to list
                quickCheckReportArrayList.add(siteQCReport);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return report list
        return quickCheckReportArrayList;

    }

    /**
     * Unlike the overload above, this one leaves each report's item list unset.
     */
    public ArrayList<SiteQCReport> getSiteQCReports(String siteID){
        ArrayList<SiteQCReport> siteQCReportArrayList = null;
        String selectQuery =  "SELECT * FROM QuickChecksReports WHERE _siteID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            siteQCReportArrayList = new ArrayList<SiteQCReport>();

            do {
                SiteQCReport siteQCReport = new SiteQCReport();
                siteQCReport.set_ID(Integer.parseInt(cursor.getString(0)));
                siteQCReport.set_siteID(cursor.getString(1));
                siteQCReport.set_system_time(new Date(Long.parseLong(cursor.getString(2)) * 1000));
                siteQCReport.set_notes(cursor.getString(3));
                if (Integer.parseInt(cursor.getString(4)) == 1)
                    siteQCReport.setReportSentByEmail(true);
                else
                    siteQCReport.setReportSentByEmail(false);

                // Adding report to list
                siteQCReportArrayList.add(siteQCReport);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return report list
        return siteQCReportArrayList;

    }

    /**
     * Only the first matching row is used, even if there are more. Column 6 is skipped, and a null
     * in columns 4, 5, 7 or 8 makes the parse throw.
     */
    public PoleSite getPoleSite(String siteID){
        PoleSite site = null;
        String selectQuery =  "SELECT  * FROM Poles_sites WHERE _siteID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID)});
        if (cursor.moveToFirst()) {
                site = new PoleSite();
                site.set_siteID(cursor.getString(0));
                site.set_clientName(cursor.getString(1));
                site.set_siteName(cursor.getString(2));
                site.set_siteCode(cursor.getString(3));
                site.set_siteLat(Double.parseDouble(cursor.getString(4)));
                site.set_siteLong(Double.parseDouble(cursor.getString(5)));
                site.set_siteDistance(Double.parseDouble(cursor.getString(7)));
                 if (Integer.parseInt(cursor.getString(8))  == 1)
                     site.set_SurveyDone(true);
                else
                    site.set_SurveyDone(false);

        }
        cursor.close();

        // return site
        return site;

    }

    // Getting All poles_sites
    public ArrayList<PoleSite> getPolesSites(String token_str) {
        // Returns null, not an empty list, when the token has no pole sites.
        ArrayList<PoleSite> sites = null;
        // Select all Query
        String selectQuery =  "SELECT  * FROM Poles_sites WHERE _token = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(token_str)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            sites = new ArrayList<PoleSite>();

            do {
                PoleSite site = new PoleSite();
                site.set_siteID(cursor.getString(0));
                site.set_clientName(cursor.getString(1));
                site.set_siteName(cursor.getString(2));
                site.set_siteCode(cursor.getString(3));
                site.set_siteLat(Double.parseDouble(cursor.getString(4)));
                site.set_siteLong(Double.parseDouble(cursor.getString(5)));
                site.set_siteDistance(Double.parseDouble(cursor.getString(7)));
                 if (Integer.parseInt(cursor.getString(8))  == 1)
                     site.set_SurveyDone(true);
                else
                    site.set_SurveyDone(false);

                // Adding site to list
                sites.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return site list
        return sites;
    }

    /**
     * Results are always in ascending _siteDistance order. A siteNumberLimit of 0 or less means no
     * LIMIT. The limit is appended from an int, so only digits reach the SQL.
     */
    public ArrayList<PoleSite> getPolesSites(String token_str, Boolean sortByDistance, int siteNumberLimit) {
        ArrayList<PoleSite> sites = null;
        // Select all Query
        String selectQuery =  "SELECT * FROM Poles_sites WHERE _token = ? ORDER BY _siteDistance ASC ";
        if (siteNumberLimit>0) {
            selectQuery =  "SELECT * FROM Poles_sites WHERE _token = ? ORDER BY _siteDistance ASC LIMIT " +  Integer.toString(siteNumberLimit);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(token_str)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            sites = new ArrayList<PoleSite>();

            do {
                PoleSite site = new PoleSite();
                site.set_siteID(cursor.getString(0));
                site.set_clientName(cursor.getString(1));
                site.set_siteName(cursor.getString(2));
                site.set_siteCode(cursor.getString(3));
                site.set_siteLat(Double.parseDouble(cursor.getString(4)));
                site.set_siteLong(Double.parseDouble(cursor.getString(5)));
                site.set_siteDistance(Double.parseDouble(cursor.getString(7)));
                if (Integer.parseInt(cursor.getString(8))  == 1)
                    site.set_SurveyDone(true);
                else
                    site.set_SurveyDone(false);

                // Adding site to list
                sites.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return site list
        return sites;
    }


    /**
     * feeder_ID is matched against the _siteCode column.
     */
    public ArrayList<PoleSite> getPolesSites(String feeder_ID, String token_str, Boolean sortByDistance, int siteNumberLimit) {
        ArrayList<PoleSite> sites = null;
        // Select all Query
        String selectQuery =  "SELECT * FROM Poles_sites WHERE _siteCode = ? AND _token = ? ORDER BY _siteDistance ASC ";
        if (siteNumberLimit>0) {
            selectQuery =  "SELECT * FROM Poles_sites WHERE _siteCode = ? AND _token = ? ORDER BY _siteDistance ASC LIMIT " +  Integer.toString(siteNumberLimit);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(feeder_ID), String.valueOf(token_str)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            sites = new ArrayList<PoleSite>();

            do {
                PoleSite site = new PoleSite();
                site.set_siteID(cursor.getString(0));
                site.set_clientName(cursor.getString(1));
                site.set_siteName(cursor.getString(2));
                site.set_siteCode(cursor.getString(3));
                site.set_siteLat(Double.parseDouble(cursor.getString(4)));
                site.set_siteLong(Double.parseDouble(cursor.getString(5)));
                site.set_siteDistance(Double.parseDouble(cursor.getString(7)));
                if (Integer.parseInt(cursor.getString(8))  == 1)
                    site.set_SurveyDone(true);
                else
                    site.set_SurveyDone(false);

                // Adding site to list
                sites.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return site list
        return sites;
    }

    // Getting All Sites
    public ArrayList<Site> getSites(String token_str) {
        // Select All Query
        String selectQuery =  "SELECT  * FROM Sites WHERE _token = ?";
        return getSites(token_str, selectQuery, new String[]{String.valueOf(token_str)});

    }


    /**
     * The filter is a square box, not a circle: latitude and longitude must each differ from the
     * centre by strictly less than radius, in the same degree units as the stored coordinates.
     * With centre latitude 51.5 and radius 0.01, only rows with _siteLat between 51.49 and 51.51
     * pass, and rows exactly on the edge are left out. The rows come back unsorted.
     */
    public ArrayList<Site> getNearestSitesFromDB(String token, LatLng centre, double radius) {

        String query = "SELECT  * FROM Sites WHERE _token = ?" + " AND " +
                " ( " + "ABS ( " + "_siteLat" + " - " + centre.latitude + " )" + " < " + Double.toString(radius) + " ) " +
                " AND " +
                " ( " + "ABS ( " + "_siteLong" + " - " + centre.longitude + " )" + " < " + Double.toString(radius) + " ) " ;

        return getSites(token, query, new String[]{String.valueOf(token)});
    }


    /**
     * Passes no selection arguments, so selectQuery must contain no '?' placeholders.
     */
    protected ArrayList<Site> getSites(String token_str, String selectQuery) {
        return getSites(token_str, selectQuery, null);
    }

    /**
     * The column indexes must match the Sites table column order. Columns 1, 3 and 15 are parsed
     * with Integer.parseInt, so a null or non-numeric value there throws. Column 22 is never read.
     * Returns null, not an empty list, when no row matches.
     */
    private ArrayList<Site> getSites(String token_str, String selectQuery, String[] selectionArgs) {

        ArrayList<Site> sites = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            sites = new ArrayList<Site>();
            do {
                Site site = new Site();
                Client client = new Client();
                SiteAddress siteAddress = new SiteAddress();

                site.set_siteID(cursor.getString(0));
                client.set_clientID(Integer.parseInt(cursor.getString(1)));
                client.set_clientName(cursor.getString(2));
                site.set_client(client);
                site.set_contractID(Integer.parseInt(cursor.getString(3)));
                site.set_siteName(cursor.getString(4));
                site.set_siteCode(cursor.getString(5));
                site.set_siteLat(Double.parseDouble(cursor.getString(6)));
                site.set_siteLong(Double.parseDouble(cursor.getString(7)));

                site.set_siteComments(cursor.getString(8));

                siteAddress.set_addressLine1(cursor.getString(9));
                siteAddress.set_addressLine2(cursor.getString(10));
                siteAddress.set_addressLine3(cursor.getString(11));
                siteAddress.set_addressLine4(cursor.getString(12));
                siteAddress.set_addressLine5(cursor.getString(13));
                siteAddress.set_postcode(cursor.getString(14));
                site.set_siteAddress(siteAddress);

                if (Integer.parseInt(cursor.getString(15))  == 1)
                    site.set_proActiveSnowClearanceSite(true);
                else
                    site.set_proActiveSnowClearanceSite(false);

                site.set_siteSnowClearanceTeamName(cursor.getString(16));
                site.set_siteSnowClearanceTeamContactDetails(cursor.getString(17));
                site.set_siteSnowClearanceTeamNotes(cursor.getString(18));
                site.set_siteSnowClearanceTeamEmail(cursor.getString(19));

                // getDouble is used here, unlike the parsed string columns around it.
                site.set_siteDistance(cursor.getDouble(20));

                site.set_contractManagerID(cursor.getString(21));
                // The read order (audit date, audit rate, visit date) differs from the put order
                // in updateSite. The puts are matched by name, but these reads depend on the
                // column positions 23 to 25.
                site.set_lastAuditDate(cursor.getString(23));
                site.set_lastAuditRate(cursor.getString(24));
                site.set_lastVisitDate(cursor.getString(25));

                // A cursor without a column 26 throws here, and the contracts manager falls back
                // to an empty string.
                try {
                    site.set_siteContractsManager(cursor.getString(26));
                } catch (Exception e) {
                    site.set_siteContractsManager("");
                }

                // Adding site to list
                sites.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return site list
        return sites;

    }


    public PoleSiteSurveyReport getPoleSiteSurveyReport(String token_str, String siteID) {
        PoleSiteSurveyReport report = null;
        String selectQuery =  "SELECT  * FROM Poles_sites_reports WHERE _siteID = ? AND " +
                "_token = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(siteID), String.valueOf(token_str)});
        if (cursor.moveToFirst()) {
            report = new PoleSiteSurveyReport();
            report.set_id(cursor.getString(0));
            // The stored status codes are 0, 1, 2, 3 and 9. Any other value becomes error. This
            // must stay the inverse of the switch in getPoleSiteSurveyListReport.
            int stat = Integer.parseInt(cursor.getString(1));
             switch (stat) {
               case 0:
                   report.set_status(CallOutStatus.notStarted);
                   break;
               case 1:
                   report.set_status(CallOutStatus.inProgress);
                   break;
               case 2:
                   report.set_status(CallOutStatus.completedNotReported);
                   break;
               case 3:
                   report.set_status(CallOutStatus.completedAndReported);
                   break;
               case 9:
                   report.set_status(CallOutStatus.acknowledged);
                   break;
               default:
                   report.set_status(CallOutStatus.error);
                   break;
            }

            report.set_siteId(cursor.getString(2));
            report.set_start_lat(Double.parseDouble(cursor.getString(3)));
            report.set_start_long(Double.parseDouble(cursor.getString(4)));
            // The four times are stored in seconds and scaled back to milliseconds. A null in any
            // of columns 3 to 11 makes the parse throw.
            report.set_start_gps_time(new Date(Long.parseLong(cursor.getString(5))*1000));
            report.set_start_system_time(new Date(Long.parseLong(cursor.getString(6))*1000));
            report.set_end_lat(Double.parseDouble(cursor.getString(7)));
            report.set_end_long(Double.parseDouble(cursor.getString(8)));
            report.set_end_gps_time(new Date(Long.parseLong(cursor.getString(9))*1000));
            report.set_end_system_time(new Date(Long.parseLong(cursor.getString(10))*1000));
            report.set_infestationRate(Integer.parseInt(cursor.getString(11)));
            report.set_notes(cursor.getString(12));
            report.set_operatives(cursor.getString(13));
            report.set_newOperatives(cursor.getString(14));
            try {
                // Integer.parseInt throws NumberFormatException for null as well as for
                // non-numeric text, so both give 0. Column 15 is not read.
                report.set_dangerSign(Integer.parseInt(cursor.getString(16)));
            } catch (NumberFormatException e) {
                // no usable value in column 16
                report.set_dangerSign(0);
            }
        }
        cursor.close();
        // return report
        return report;
    }



    /**
     * error maps to 99, which the reader above turns back into error through its default branch.
     * The status is spliced into the SQL, but it can only be one of the fixed numbers from this
     * switch.
     */
    public ArrayList<PoleSiteSurveyReport> getPoleSiteSurveyListReport(String token_str, CallOutStatus callOutStatus) {
        int status;
        switch (callOutStatus) {
            case notStarted:
                status = 0;
                break;
            case inProgress:
                status = 1;
                break;
            case completedNotReported:
                status = 2;
                break;
            case completedAndReported:
                status = 3;
                break;
            case acknowledged:
                status = 9;
                break;
            case error:
                status = 99;
                break;
            default:
                status = 0;
                break;
        }
        String selectQuery =  "SELECT  * FROM Poles_sites_reports WHERE _token = ? AND " +
                "_callOutStatus = '" +  Integer.toString(status) + "'";
        ArrayList<PoleSiteSurveyReport> reportList = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(token_str)});
        // The list is built only when at least one row matches, so the result is null rather than
        // empty when none do. The cursor is closed here after the list is built.
        if (cursor.moveToFirst()) {
            reportList = getPoleSiteSurveyList(cursor);
        }
        cursor.close();

        // return report list
        return reportList;
    }


}
