package com.quadelix.apps.android.gcbase.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.google.gson.Gson;
import com.quadelix.apps.android.gcbase.object.SMExtraWork;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.TMReportNotes;
import com.quadelix.apps.android.gcbase.object.TMVisitsOffSiteReport;
import com.quadelix.apps.android.gcbase.object.TMVisitsReport;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Builds an extra work from a row of SM_ExtraWorks_visits read by column position, so the
     * cursor must list its columns in exactly this order, 0 to 44. Adding or moving a column in
     * the table shifts every index after it.
     */
    protected SMExtraWork getExtraWorkDetailsFromCursor(Cursor cursor) {
        SMExtraWork extraWork = new SMExtraWork();

        extraWork.set_token(cursor.getString(0));
        extraWork.set_id(cursor.getString(1));
        extraWork.set_wipn(cursor.getString(2));

        // Flag columns hold numbers, and any value above zero reads as true: "1" or "2" gives
        // true, "0" or "-1" gives false. A null or non-numeric value here throws
        // NumberFormatException, because this flag has no fallback.
        if ( Integer.parseInt(  cursor.getString(3) ) > 0  )
            extraWork.set_wip_accepted( true );
        else
            extraWork.set_wip_accepted( false );

        extraWork.set_tenderDescription( cursor.getString(4) );
        extraWork.set_subCostID( cursor.getString(5) );
        extraWork.set_siteID(cursor.getString(6));
        extraWork.set_siteName(cursor.getString(7));
        // Client ID, coordinates, distance, contract ID and visit number are parsed without a
        // fallback. A null or non-numeric value in any of these columns stops the whole row from
        // loading.
        extraWork.set_clientID(Integer.parseInt(cursor.getString(8)));
        extraWork.set_clientName(cursor.getString(9));
        extraWork.set_siteLat(Double.parseDouble(cursor.getString(10)));
        extraWork.set_siteLong(Double.parseDouble(cursor.getString(11)));
        extraWork.set_siteComments(cursor.getString(12));
        extraWork.set_siteInstructions(cursor.getString(13));
        extraWork.set_addressLine1(cursor.getString(14));
        extraWork.set_addressLine2(cursor.getString(15));
        extraWork.set_addressLine3(cursor.getString(16));
        extraWork.set_addressLine4(cursor.getString(17));
        extraWork.set_addressLine5(cursor.getString(18));
        extraWork.set_postcode(cursor.getString(19));
        extraWork.set_siteDistance(Double.parseDouble(cursor.getString(20)));
        extraWork.set_lastVisitDate(cursor.getString(21));
        extraWork.set_contractID(Integer.parseInt(cursor.getString(22)));
        extraWork.set_visitNumber(Integer.parseInt(cursor.getString(23)));
        extraWork.set_visitDate(cursor.getString(24));
        extraWork.set_contractsManagerName(cursor.getString(25));

        extraWork.set_contractsManagerEmail(cursor.getString(26));
        extraWork.set_contractsManagerMobile(cursor.getString(27));
        extraWork.set_keyAccountManagerName(cursor.getString(28));
        extraWork.set_keyAccountManagerEmail(cursor.getString(29));
        extraWork.set_keyAccountManagerMobile(cursor.getString(30));

        extraWork.set_clientInstructions( cursor.getString(31));

        extraWork.set_workOrderNumber( cursor.getString(32) );
        extraWork.set_typeOfWorks( cursor.getString(33) );
        extraWork.set_jobDescription( cursor.getString(34) );
        extraWork.set_valueToTeam( cursor.getString(35) );
        extraWork.set_requiredDate( cursor.getString(36) );

        extraWork.set_plannedDate( cursor.getString(37) );

        if ( Integer.parseInt(  cursor.getString(38) ) > 0  )
            extraWork.set_promptSiteInstructions( true );
        else
            extraWork.set_promptSiteInstructions( false );

        // Columns 39 to 44 are read with fallbacks. A value that cannot be parsed or read becomes
        // false or an empty string instead of aborting the row.
        try {
            if (Integer.parseInt(cursor.getString(39)) > 0)
                extraWork.set_completed(true);
            else
                extraWork.set_completed(false);
        }
        catch( NumberFormatException e){
            extraWork.set_completed( false );
        }

        // The broad catch also covers a failure to read the column at all, so a row set without
        // this column still loads, with an empty ETA.
        try{
            extraWork.set_eta( cursor.getString(40) );
        }
        catch( Exception e){
            extraWork.set_eta( "" );
        }

        try{
            if ( Integer.parseInt(  cursor.getString(41) ) > 0  )
                extraWork.set_extraNotesRequired( true );
            else
                extraWork.set_extraNotesRequired( false );
        }
        catch(Exception e){
            extraWork.set_extraNotesRequired( false );
        }

        try{
            if ( Integer.parseInt(  cursor.getString(42) ) > 0  )
                extraWork.set_permitRequired( true );
            else
                extraWork.set_permitRequired( false );
        }
        catch(Exception e){
            extraWork.set_permitRequired( false );
        }

        try{
            extraWork.set_requiredCompletionDate(cursor.getString(43));
        }
        catch( Exception e ){
            extraWork.set_requiredCompletionDate("");
        }

        try{
            extraWork.set_workID( cursor.getString(44) );
        }
        catch( Exception e ){
            extraWork.set_workID("");
        }

        return extraWork;
    }

    // ***************************************************************************************************************
    // Add some SMARTWATER sites to the internal database
    // ***************************************************************************************************************
    public void insertSmartWaterSites(String token, ArrayList<SMVisit> smWaterSites) {
        // Smart Water sites use the same column set as SM visits, built by
        // getSMVisitContentValues.
        SMVisit smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        // Each row is inserted on its own with no enclosing transaction, so a failure part way
        // through leaves the earlier rows in place. A failed insert returns -1, which is only
        // logged. An empty list writes nothing.
        for( int index = 0; index < smWaterSites.size(); index++ ) {
            smVisit = smWaterSites.get(index);

            values = getSMVisitContentValues(token, smVisit);

            long result = db.insert("SmartWater_visits", null, values);
            Log.d("DatabaseHandler", " insertSmartWaterSites result = " + result);
        }
    }

    // ***************************************************************************************************************
    // Add some SMVisits to the database
    // ***************************************************************************************************************
    public void insertSMVisits(String token, ArrayList<SMVisit> smVisits) {
        insertSMVisitsIntoTable("SM_visits", token, smVisits);
    }

    // ***************************************************************************************************************
    // Add some SMVisits to the database
    // ***************************************************************************************************************
    public void insertSMVisitsIntoTable(String TableName, String token, ArrayList<SMVisit> smVisits) {
        SMVisit smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        // Same per-row insert as insertSmartWaterSites: no transaction, and a failed row only
        // shows as -1 in the log.
        for( int index = 0; index < smVisits.size(); index++ ) {
            smVisit = smVisits.get(index);

            values = getSMVisitContentValues(token, smVisit);

            long result = db.insert(TableName, null, values);
            Log.d("DatabaseHandler", " insertSMVisitsList result = " + result);
        }
    }

    // ***************************************************************************************************************
    // Add some SM extra works to the database
    // ***************************************************************************************************************
    public void insertSMExtraWorks(String token, ArrayList<SMExtraWork> smVisits) {
        SMExtraWork smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        // Same per-row insert as the visit tables, but with the extra work column set.
        for( int index = 0; index < smVisits.size(); index++ ) {
            smVisit = smVisits.get(index);

            values = getSMExtraWorkContentValues(token, smVisit);

            long result = db.insert("SM_ExtraWorks_visits", null, values);
            Log.d("DatabaseHandler", " insertSMExtraWorks result = " + result);
        }
    }
    // ***************************************************************************************************************
    // Update the SM visits in the local DB
    // ***************************************************************************************************************
    public void updateSMVisits(String token, ArrayList<SMVisit> smVisits) {
        updateSMVisitsInTable("SM_visits", token, smVisits);
    }

    // ***************************************************************************************************************
    // Update the SM visits in the given table of the local DB
    // ***************************************************************************************************************
    public void updateSMVisitsInTable( String TableName, String token, ArrayList<SMVisit> smVisits) {
        SMVisit smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        for( int index = 0; index < smVisits.size(); index++ ) {
            smVisit = smVisits.get(index);

            values = getSMVisitContentValues(token, smVisit);

            // Matches on the stored visit ID. The result is the number of rows changed, which is 0
            // when no row has that ID, and no row is inserted in that case.
            int result = db.update(TableName, values, "_visitID = ?", new String[]{ String.valueOf(smVisit.get_id()) });
            Log.d("DatabaseHandler", " updateSMVisitsList result = " + result);
        }
    }

    // ***************************************************************************************************************
    // Update the SM extra works in the local DB
    // ***************************************************************************************************************
    public void updateSMExtraWorks(String token, ArrayList<SMExtraWork> smVisits) {
        SMExtraWork smVisit;
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        for( int index = 0; index < smVisits.size(); index++ ) {
            smVisit = smVisits.get(index);

            values = getSMExtraWorkContentValues(token, smVisit);
            // Extra works are keyed on the ID column, not on _visitID as in the visit tables.
            int result = db.update("SM_ExtraWorks_visits", values, "ID = ?", new String[]{ String.valueOf(smVisit.get_id()) });
            Log.d("DatabaseHandler", " updateSMExtraWorks result = " + result);
        }
    }

    // ***************************************************************************************************************
    // Update a single visit in the local DB
    // ***************************************************************************************************************
    public void updateSMVisit( String token, SMVisit smVisit) {
        updateSMVisitInTable("SM_visits", token, smVisit);
    }

    // ***************************************************************************************************************
    // Update a single visit in the local DB
    // ***************************************************************************************************************
    public void updateSMVisitInTable( String TableName, String token, SMVisit smVisit) {
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        values = getSMVisitContentValues(token, smVisit);
        // The values also write _visitID from the same ID used in the match, so the key of the row
        // stays the same.
        int result = db.update(TableName, values, "_visitID = ?", new String[]{ String.valueOf(smVisit.get_id()) });
        Log.d("DatabaseHandler", " updateSMVisitsList result = " + result);
    }

    // ***************************************************************************************************************
    // Update a single extra work in the local DB
    // ***************************************************************************************************************
    public void updateSMExtraWork( String token, SMExtraWork smExtraWork) {
        ContentValues values;
        SQLiteDatabase db = this.getWritableDatabase();

        values = getSMExtraWorkContentValues(token, smExtraWork);
        int result = db.update("SM_ExtraWorks_visits", values, "ID = ?", new String[]{ String.valueOf(smExtraWork.get_id()) });
        Log.d("DatabaseHandler", " updateSMExtraWork result = " + result);
    }

    // ***************************************************************************************************************
    // get the SM visit table values
    // ***************************************************************************************************************
    protected ContentValues getSMVisitContentValues(String token, SMVisit smVisit){
        ContentValues values = new ContentValues();
        values.put("_visitID", smVisit.get_id());
        values.put("_siteID", smVisit.get_siteID());
        values.put("_siteName", smVisit.get_siteName());
        values.put("_clientID", smVisit.get_clientID());
        values.put("_clientName", smVisit.get_clientName());
        values.put("_siteLat", smVisit.get_siteLat());
        values.put("_siteLong", smVisit.get_siteLong());
        values.put("_siteComments", smVisit.get_siteComments());
        values.put("_addressLine1", smVisit.get_addressLine1());
        values.put("_addressLine2", smVisit.get_addressLine2());
        values.put("_addressLine3", smVisit.get_addressLine3());
        values.put("_addressLine4", smVisit.get_addressLine4());
        values.put("_addressLine5", smVisit.get_addressLine5());
        values.put("_postcode", smVisit.get_postcode());
        values.put("_siteDistance", smVisit.get_siteDistance());
        values.put("_lastVisitDate", smVisit.get_lastVisitDate());
        values.put("_contractID", smVisit.get_contractID());
        values.put("visitNumber", smVisit.get_visitNumber());
        values.put("visitDate", smVisit.get_visitDate());
        values.put("cmName", smVisit.get_contractsManagerName());
        values.put("cmEmail", smVisit.get_contractsManagerEmail());
        values.put("cmMobile", smVisit.get_contractsManagerMobile());
        values.put("kamName", smVisit.get_keyAccountManagerName());
        values.put("kamEmail", smVisit.get_keyAccountManagerEmail());
        values.put("kamMobile", smVisit.get_keyAccountManagerMobile());

        // If any getter in this block throws, the block stops there. Values put before that point
        // are kept, the rest are left out of the row, and only an error is logged.
        try{
            values.put("siteInstructions", smVisit.get_siteInstructions());
            values.put("clientInstructions", smVisit.get_clientInstructions());
            values.put("workOrderNumber", smVisit.get_workOrderNumber());

            values.put("workID", smVisit.get_workID());
            values.put("typeOfWorks", smVisit.get_typeOfWorks());
            values.put("jobDescription", smVisit.get_jobDescription());
            values.put("valueToTeam", smVisit.get_valueToTeam());
            values.put("requiredDate", smVisit.get_requiredDate());
            values.put("extraWorksAccepted", smVisit.get_accepted());
            values.put("plannedDate", smVisit.get_plannedDate());
            values.put("reedBeds", smVisit.get_reedBeds());
            values.put("reedBedsReported", smVisit.get_reedBedsReported());

            // Flags are stored as 1 or 0 so that a reader testing for a value above zero gets the
            // same boolean back.
            if( smVisit.get_pesticideReportRequired() )
                values.put("pesticideReportRequired", 1);
            else
                values.put("pesticideReportRequired", 0);

            if( smVisit.get_promptSiteInstructions() )
                values.put("promptSiteInstructions", 1);
            else
                values.put("promptSiteInstructions", 0);
        }
        catch(Exception e ){
            Log.e("DatabaseHandler", "New fields");
        }

        // This comes after the try block so that every row carries the token, even when the block
        // above stopped early.
        values.put("_token", token );

        return values;
    }

    // ***************************************************************************************************************
    // get the SM extra work table values
    // ***************************************************************************************************************
    protected ContentValues getSMExtraWorkContentValues(String token, SMExtraWork smVisit){
        ContentValues values = new ContentValues();

        // identifying fields
        values.put("_token", token );
        values.put("ID", smVisit.get_id());

        // extra work fields
        values.put("WIPN", smVisit.get_wipn());
        values.put("TenderDescription", smVisit.get_tenderDescription());
        values.put("WIP_Accepted", smVisit.get_wip_accepted());
        values.put("SubCostID", smVisit.get_subCostID() );

        // generic fields
        values.put("_siteID", smVisit.get_siteID());
        values.put("_siteName", smVisit.get_siteName());
        values.put("_clientID", smVisit.get_clientID());
        values.put("_clientName", smVisit.get_clientName());
        values.put("_siteLat", smVisit.get_siteLat());
        values.put("_siteLong", smVisit.get_siteLong());
        values.put("_siteComments", smVisit.get_siteComments());
        values.put("siteInstructions", smVisit.get_siteInstructions());
        values.put("clientInstructions", smVisit.get_clientInstructions());
        values.put("_addressLine1", smVisit.get_addressLine1());
        values.put("_addressLine2", smVisit.get_addressLine2());
        values.put("_addressLine3", smVisit.get_addressLine3());
        values.put("_addressLine4", smVisit.get_addressLine4());
        values.put("_addressLine5", smVisit.get_addressLine5());
        values.put("_postcode", smVisit.get_postcode());
        values.put("_siteDistance", smVisit.get_siteDistance());
        values.put("_lastVisitDate", smVisit.get_lastVisitDate());
        values.put("_contractID", smVisit.get_contractID());
        values.put("visitNumber", smVisit.get_visitNumber());
        values.put("visitDate", smVisit.get_visitDate());
        values.put("cmName", smVisit.get_contractsManagerName());
        values.put("cmEmail", smVisit.get_contractsManagerEmail());
        values.put("cmMobile", smVisit.get_contractsManagerMobile());
        values.put("kamName", smVisit.get_keyAccountManagerName());
        values.put("kamEmail", smVisit.get_keyAccountManagerEmail());
        values.put("kamMobile", smVisit.get_keyAccountManagerMobile());
        values.put("workOrderNumber", smVisit.get_workOrderNumber());
        values.put("workID", smVisit.get_workID());
        values.put("typeOfWorks", smVisit.get_typeOfWorks() );
        values.put("jobDescription", smVisit.get_jobDescription() );
        values.put("valueToTeam", smVisit.get_valueToTeam() );
        values.put("requiredDate", smVisit.get_requiredDate() );
        values.put("plannedDate", smVisit.get_plannedDate());
        values.put("promptSiteInstructions", smVisit.get_promptSiteInstructions());

        // Stored as 1 or 0 to match getExtraWorkDetailsFromCursor, which treats any value above
        // zero as true and an unparsable one as false.
        if( smVisit.get_completed() )
            values.put("completed", 1 );
        else
            values.put("completed", 0 );

        values.put("eta", smVisit.get_eta() );

        if( smVisit.get_extraNotesRequired() )
            values.put("ExtraNotesRequired", 1 );
        else
            values.put("ExtraNotesRequired", 0);

        if( smVisit.get_permitRequired() )
            values.put("PermitRequired", 1 );
        else
            values.put("PermitRequired", 0 );

        values.put( "RequiredCompletionDate", smVisit.get_requiredCompletionDate() );

        return values;
    }

    // ***************************************************************************************************************
    // Delete all the SM visits records
    // ***************************************************************************************************************
    public int deleteAllSMVisits() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row. The return value is the number of rows removed.
        int result = db.delete("SM_visits", null, null);
        return result;
    }

    // ***************************************************************************************************************
    // Delete all the SM Smart Water sites
    // ***************************************************************************************************************
    public int deleteAllSmartWaterSites() {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = db.delete("SmartWater_visits", null, null);
        return result;
    }

    // ***************************************************************************************************************
    // Delete all the SM Extra Work visits records
    // ***************************************************************************************************************
    public int deleteAllSMExtraWorks() {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = db.delete("SM_ExtraWorks_visits", null, null);
        return result;
    }

    public TMVisitsReport getTMVisitReport( String visitID ){
        TMVisitsReport visitsReport = null;

        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(visitID) });

        // Only the first matching report is returned, or null when none match.
        if (cursor.moveToFirst()) {
            ArrayList<TMVisitsReport> visitsReportList = getTMVisitReportsList(cursor);
            visitsReport = visitsReportList.get(0);
        }
        cursor.close();

        return visitsReport;
    }

    public ArrayList<TMVisitsReport> getTMVisitReports() {
        // Stays null, not an empty list, when the query finds no rows, so callers must check for
        // null.
        ArrayList<TMVisitsReport> visitsReportList = null;
        String selectQuery = "SELECT  * FROM TM_visits_reports";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }

    /**
     * Returns null rather than an empty list when there are no off-site reports.
     */
    public ArrayList<TMVisitsOffSiteReport> getTMVisitOffSiteReports() {
        ArrayList<TMVisitsOffSiteReport> visitsOffSiteReportList = null;
        String selectQuery = "SELECT  * FROM TM_visits_off_site_reports";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            visitsOffSiteReportList = getTMVisitOffSiteReportsList(cursor);
        }

        cursor.close();

        return visitsOffSiteReportList;
    }

    /**
     * The visit ID is bound as a parameter. The result is null when no report matches.
     */
    public ArrayList<TMVisitsOffSiteReport> getTMVisitOffSiteReports( String visitID ) {
        ArrayList<TMVisitsOffSiteReport> visitsOffSiteReportList = null;
        String selectQuery = "SELECT  * FROM TM_visits_off_site_reports WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(visitID) });

        if (cursor.moveToFirst()) {
            visitsOffSiteReportList = getTMVisitOffSiteReportsList(cursor);
        }

        cursor.close();

        return visitsOffSiteReportList;
    }

    public ArrayList<TMVisitsReport> getTMVisitReports( String visitID ) {
        ArrayList<TMVisitsReport> visitsReportList = null;
        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(visitID) });

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }

    /**
     * Returns null when the visit has no note rows at all.
     */
    public ArrayList<TMReportNotes> getTMVisitNotes( String visitID ) {
        ArrayList<TMReportNotes> result = null;
        String selectQuery = "SELECT  * FROM TMVisitNotes WHERE _visitID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(visitID) });

        if (cursor.moveToFirst()) {
            result = getTMVisitNotesList(cursor);
        }

        cursor.close();

        return result;
    }

    protected ArrayList<TMReportNotes> getTMVisitNotesList(Cursor cursor){
        ArrayList<TMReportNotes> TMVisitsReportList = null;
        // Rewinds to the first row itself, so the cursor position on entry does not matter.
        // Returns null when there are no rows.
        if (cursor.moveToFirst()) {
            TMVisitsReportList = new ArrayList<>();
            do {

                // the notes are stored as JSON in the second column
                String jsonTMVisitReports = cursor.getString(1);

                // A new Gson instance is created for every row. Each row's JSON is parsed into a
                // single TMReportNotes.
                Gson gson = new Gson();

                // Rows with null or empty JSON are skipped. The list can therefore be empty but
                // not null when every row lacks notes.
                if( jsonTMVisitReports != null && !jsonTMVisitReports.equals("")) {
                    TMReportNotes tmReportNotes = gson.fromJson(jsonTMVisitReports, TMReportNotes.class);
                    TMVisitsReportList.add(tmReportNotes);
                }

            } while (cursor.moveToNext());
        }

        return TMVisitsReportList;
    }

    public ArrayList<TMVisitsReport> getTMVisitReports( Boolean readyToSend ) {
        ArrayList<TMVisitsReport> visitsReportList = null;

        // readyToSend is unboxed here, so passing null throws NullPointerException. The column is
        // compared with 1 for true and 0 for false.
        int sendStatus = 0;
        if( readyToSend )
            sendStatus = 1;

        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE readyToSend = " + sendStatus;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }

    public ArrayList<TMVisitsReport> getTMVisitReports( SMVisitStatus state ) {
        ArrayList<TMVisitsReport> visitsReportList = null;

        int nStatus = 0;
        // These are the status codes stored in _status: 0 to 8 in the order of the cases, and 99
        // for error. Any other state falls to default and keeps 0, the same code as notStarted. A
        // null state throws NullPointerException at the switch.
        switch( state ){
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
            case error:
                nStatus = 99;
                break;
            default:
                break;
        }

        // The status goes into the SQL as a quoted literal, for example '3' for
        // completedNotReported. It only ever comes from the fixed codes above.
        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE _status = '" + Integer.toString( nStatus ) + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }


    public ArrayList<TMVisitsReport> getTMVisitReports( String token, String jobID, SMVisitStatus state ){
        ArrayList<TMVisitsReport> visitsReportList = null;

        int nStatus = 0;
        // This mapping must stay identical to the one in getTMVisitReports(SMVisitStatus).
        // Otherwise the two queries look for different codes for the same state.
        switch( state ){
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
            case error:
                nStatus = 99;
                break;
            default:
                break;
        }

        // Token and job ID are bound as parameters, and the job ID is matched against the _visitID
        // column. The status is inlined as in the single-state query.
        String selectQuery = "SELECT  * FROM TM_visits_reports WHERE _token = ? AND _visitID = ? AND _status = '" + Integer.toString( nStatus ) + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(token), String.valueOf(jobID) });

        if (cursor.moveToFirst()) {
            visitsReportList = getTMVisitReportsList(cursor);
        }

        cursor.close();

        return visitsReportList;
    }
}
