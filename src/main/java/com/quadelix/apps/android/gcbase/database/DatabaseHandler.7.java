package com.quadelix.apps.android.gcbase.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.quadelix.apps.android.gcbase.object.CallOutAction;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutSubType;
import com.quadelix.apps.android.gcbase.object.CallOutType;
import java.util.ArrayList;
import java.util.Date;

/*
 * Methods that query the call-out reports table, filtered by status, type, action or
 * sync state, and that turn each returned row into a CallOutReport object.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Getting All of a status, type and action
    public ArrayList<CallOutReport> getCallOutReports( CallOutStatus status, CallOutType type, CallOutAction action) {

        // These codes must match the ones the row decoder below reads back. Otherwise the filter
        // selects rows that decode to other enum values.
        int nStatus, ntype, nAction;
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // The status must not be null, because switching on a null enum throws
        // NullPointerException. Codes run 0, 1, 2, 3 and 9, and any other status queries as 99.
        // Since the decoder turns every unknown code into error, a search for error finds only
        // rows stored with exactly 99.
        switch (status) {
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
        }
        // Preset to 0, so a type outside the two cases below filters as proActive and the variable
        // is never left unassigned.
        ntype = 0;
        switch (type){
            case proActive:
                ntype = 0;
                break;
            case reActive:
                ntype = 1;
                break;
        }
        // Preset to 0, so an action not listed below filters as not_selected.
        nAction =0;
        switch (action){
            case not_selected:
                nAction = 0;
                break;
            case accepted:
                nAction = 1;
                break;
            case rejected:
                nAction = 2;
                break;
        }

        // Select All Query
        String selectQuery = "SELECT  * FROM CallOutReports WHERE _callOutStatus = " +Integer.toString(nStatus)+ " AND " +
        "_callOutType = " + Integer.toString(ntype) +" AND _action = " + Integer.toString(nAction);
        // A read-only query still opens the database through getWritableDatabase, which creates or
        // upgrades the file if needed.
        SQLiteDatabase db = this.getWritableDatabase();
        // The query is built only from integer codes produced by the switches above, so it needs
        // no quoting and passes no selection arguments.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Columns are read by position because the query uses SELECT *, so indexes 0 to 27
            // follow the table's column order. Adding or reordering a column shifts every index
            // here and in the three other methods, which decode rows the same way.
            do {
                CallOutReport cor =  new CallOutReport();
                cor.set_callOutID(cursor.getString(0));
                // Numeric columns are read as strings and then parsed. A NULL or non-numeric value
                // throws NumberFormatException, and the whole call ends without returning a list.
                switch (Integer.parseInt(cursor.getString(1))){
                    case 0:
                        cor.set_callOutStatus(CallOutStatus.notStarted);
                        break;
                    case 1:
                        cor.set_callOutStatus(CallOutStatus.inProgress);
                        break;
                    case 2:
                        cor.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;
                    case 3:
                        cor.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;
                    case 9:
                        cor.set_callOutStatus(CallOutStatus.acknowledged);
                        break;
                    // Any unknown code becomes error, including the 99 that the query side writes
                    // for statuses outside the table.
                    default:
                        cor.set_callOutStatus(CallOutStatus.error);  // set an error here
                        break;
                }
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));
                // Only a stored 1 reads as true; 0, 2 or -1 all read as false. The same rule
                // applies to columns 13, 14, 15, 18, 20, 21 and 22.
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                }else {
                    cor.set_sentToServer(false);
                }
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));
                // Time columns hold whole seconds, and Date wants milliseconds. A stored 90
                // becomes new Date(90000), 90 seconds after the epoch. A fractional value such as
                // "90.5" is rejected by parseLong.
                Date date = new Date(Long.parseLong(cursor.getString(7))*1000);
                cor.set_start_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(8))*1000);
                cor.set_start_system_time(date);
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));
                date = new Date(Long.parseLong(cursor.getString(11))*1000);
                cor.set_end_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(12))*1000);
                cor.set_end_system_time(date);
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    cor.set_snowOnSiteOver5cm(true);
                }else {
                    cor.set_snowOnSiteOver5cm(false);
                }
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                }else {
                    cor.set_snowCleared(false);
                }
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                }else {
                    cor.set_snowClearedSatisfactory(false);
                }
                cor.set_operativesNotes(cursor.getString(16));
                cor.set_siteManagerName(cursor.getString(17));
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                }else {
                    cor.set_signed(false);
                }
                cor.set_signatureFilename(cursor.getString(19));
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                }else {
                    cor.set_noOneToSign(false);
                }
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                }else {
                    cor.set_inProgressSentToServer(false);
                }

                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                }else {
                    cor.set_noAccessToSite(false);
                }
                // A code of 0 means gritting and 1 means snow clearance. Every other code,
                // including negatives, becomes PDA_generated.
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    cor.set_callOutSubType(CallOutSubType.gritting);
                }else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                }else{
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }
                // A code of 0 means proActive and any other code reActive. This matches the 0 and
                // 1 written by the type filter above.
                if (Integer.parseInt(cursor.getString(24)) == 0){
                    cor.set_callOutType(CallOutType.proActive);
                }else
                {cor.set_callOutType(CallOutType.reActive);}
                // A code of 0 means not_selected and 1 means accepted. Any other code reads as
                // rejected, which lines up with the 2 the action filter writes for rejected.
                if (Integer.parseInt(cursor.getString(25)) ==0){
                    cor.set_callOutAction(CallOutAction.not_selected);
                }else if (Integer.parseInt(cursor.getString(25)) == 1){
                    cor.set_callOutAction(CallOutAction.accepted);
                }else cor.set_callOutAction(CallOutAction.rejected);
                // The ETA is kept as the raw stored string and is never parsed.
                cor.set_callOutActionETA(cursor.getString(26));
                // Unlike the other flags, any nonzero value reads as true here, so a stored 2
                // counts as reported.
                if (Integer.parseInt(cursor.getString(27))==0){
                    cor.set_actionReported(false);
                }else {
                    cor.set_actionReported(true);
                }
                // Adding report to list
                callOutReportList.add(cor);
            } while (cursor.moveToNext());
        }

        // close the cursor
        cursor.close();
        // return report list
        return callOutReportList;
    }


    // Getting reports of an action, reported or not
    public ArrayList<CallOutReport> getCallOutReports(CallOutAction callOutAction, boolean actionReported) {

        // The action code must match the decoder's reading of column 25: 0 for not_selected, 1 for
        // accepted, anything else for rejected.
        int nAction, nActionReported;
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // The action must not be null, or the switch throws NullPointerException. An action
        // outside the three cases filters as not_selected.
        switch (callOutAction) {
            case not_selected:
                nAction = 0;
                break;
            case accepted:
                nAction = 1;
                break;
            case rejected:
                nAction = 2;
                break;
            default:
                nAction = 0;
                break;
        }

        // The filter matches only an exact 0 or 1. A row stored with 2 is found by neither call,
        // even though the decoder would read it as reported.
        if (actionReported) nActionReported = 1;
            else nActionReported = 0;

        // Select All Query
        String selectQuery = "SELECT  * FROM CallOutReports WHERE _actionReported = " +Integer.toString(nActionReported)+ " AND " +
                "_action = " + Integer.toString(nAction);
        // The database is opened through getWritableDatabase even though this only reads.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Rows decode exactly as in the first getCallOutReports, by column position 0 to 27. A
            // NULL or non-numeric numeric column throws NumberFormatException.
            do {
                CallOutReport cor =  new CallOutReport();
                cor.set_callOutID(cursor.getString(0));
                switch (Integer.parseInt(cursor.getString(1))){
                    case 0:
                        cor.set_callOutStatus(CallOutStatus.notStarted);
                        break;
                    case 1:
                        cor.set_callOutStatus(CallOutStatus.inProgress);
                        break;
                    case 2:
                        cor.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;
                    case 3:
                        cor.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;
                    case 9:
                        cor.set_callOutStatus(CallOutStatus.acknowledged);
                        break;
                    default:
                        cor.set_callOutStatus(CallOutStatus.error);  // set an error here
                        break;
                }
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                }else {
                    cor.set_sentToServer(false);
                }
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));
                Date date = new Date(Long.parseLong(cursor.getString(7))*1000);
                cor.set_start_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(8))*1000);
                cor.set_start_system_time(date);
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));
                date = new Date(Long.parseLong(cursor.getString(11))*1000);
                cor.set_end_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(12))*1000);
                cor.set_end_system_time(date);
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    cor.set_snowOnSiteOver5cm(true);
                }else {
                    cor.set_snowOnSiteOver5cm(false);
                }
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                }else {
                    cor.set_snowCleared(false);
                }
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                }else {
                    cor.set_snowClearedSatisfactory(false);
                }
                cor.set_operativesNotes(cursor.getString(16));
                cor.set_siteManagerName(cursor.getString(17));
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                }else {
                    cor.set_signed(false);
                }
                cor.set_signatureFilename(cursor.getString(19));
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                }else {
                    cor.set_noOneToSign(false);
                }
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                }else {
                    cor.set_inProgressSentToServer(false);
                }

                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                }else {
                    cor.set_noAccessToSite(false);
                }
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    cor.set_callOutSubType(CallOutSubType.gritting);
                }else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                }else{
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }
                if (Integer.parseInt(cursor.getString(24)) == 0){
                    cor.set_callOutType(CallOutType.proActive);
                }else
                {cor.set_callOutType(CallOutType.reActive);}
                if (Integer.parseInt(cursor.getString(25)) ==0){
                    cor.set_callOutAction(CallOutAction.not_selected);
                }else if (Integer.parseInt(cursor.getString(25)) == 1){
                    cor.set_callOutAction(CallOutAction.accepted);
                }else cor.set_callOutAction(CallOutAction.rejected);
                cor.set_callOutActionETA(cursor.getString(26));
                if (Integer.parseInt(cursor.getString(27))==0){
                    cor.set_actionReported(false);
                }else {
                    cor.set_actionReported(true);
                }

                // Adding report to list
                callOutReportList.add(cor);
            } while (cursor.moveToNext());
        }

        // close the cursor
        cursor.close();
        // return report list
        return callOutReportList;
    }

    // Getting All of a status
    public ArrayList<CallOutReport> getCallOutReports(CallOutStatus status) {

        // The status code must match the decoder's table for column 1.
        int nStatus;
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // The status must not be null. Statuses outside the table, such as error, query as 99, so
        // only rows stored with exactly 99 come back for them.
        switch (status) {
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
        }

        // Select All Query where status = CallOutStatus
        String selectQuery = "SELECT  * FROM CallOutReports WHERE _callOutStatus = " +Integer.toString(nStatus);
        // The database is opened through getWritableDatabase even though this only reads.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Rows decode by column position as in the first method. An empty result skips the
            // loop and returns an empty list rather than null.
            do {
                CallOutReport cor =  new CallOutReport();
                cor.set_callOutID(cursor.getString(0));
                switch (Integer.parseInt(cursor.getString(1))){
                    case 0:
                        cor.set_callOutStatus(CallOutStatus.notStarted);
                        break;
                    case 1:
                        cor.set_callOutStatus(CallOutStatus.inProgress);
                        break;
                    case 2:
                        cor.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;
                    case 3:
                        cor.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;
                    case 9:
                        cor.set_callOutStatus(CallOutStatus.acknowledged);
                        break;
                    default:
                        cor.set_callOutStatus(CallOutStatus.error);  // set an error here
                        break;
                }
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                }else {
                    cor.set_sentToServer(false);
                }
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));
                Date date = new Date(Long.parseLong(cursor.getString(7))*1000);
                cor.set_start_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(8))*1000);
                cor.set_start_system_time(date);
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));
                date = new Date(Long.parseLong(cursor.getString(11))*1000);
                cor.set_end_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(12))*1000);
                cor.set_end_system_time(date);
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    cor.set_snowOnSiteOver5cm(true);
                }else {
                    cor.set_snowOnSiteOver5cm(false);
                }
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                }else {
                    cor.set_snowCleared(false);
                }
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                }else {
                    cor.set_snowClearedSatisfactory(false);
                }
                cor.set_operativesNotes(cursor.getString(16));
                cor.set_siteManagerName(cursor.getString(17));
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                }else {
                    cor.set_signed(false);
                }
                cor.set_signatureFilename(cursor.getString(19));
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                }else {
                    cor.set_noOneToSign(false);
                }
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                }else {
                    cor.set_inProgressSentToServer(false);
                }

                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                }else {
                    cor.set_noAccessToSite(false);
                }
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    cor.set_callOutSubType(CallOutSubType.gritting);
                }else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                }else{
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }
                if (Integer.parseInt(cursor.getString(24)) == 0){
                    cor.set_callOutType(CallOutType.proActive);
                }else
                {cor.set_callOutType(CallOutType.reActive);}
                if (Integer.parseInt(cursor.getString(25)) ==0){
                    cor.set_callOutAction(CallOutAction.not_selected);
                }else if (Integer.parseInt(cursor.getString(25)) == 1){
                    cor.set_callOutAction(CallOutAction.accepted);
                }else cor.set_callOutAction(CallOutAction.rejected);
                cor.set_callOutActionETA(cursor.getString(26));
                if (Integer.parseInt(cursor.getString(27))==0){
                    cor.set_actionReported(false);
                }else {
                    cor.set_actionReported(true);
                }

                // Adding report to list
                callOutReportList.add(cor);
            } while (cursor.moveToNext());
        }

        // close the cursor
        cursor.close();
        // return report list
        return callOutReportList;
    }


    // Getting All that is synced or not
    public ArrayList<CallOutReport> getIsSyncedCallOutReports(CallOutStatus status, boolean isSynced) {

        // The status code must match the decoder's table for column 1.
        int nStatus;
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // The status must not be null. Statuses outside the table query as 99.
        switch (status) {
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
        }

        // Sync here is tested on the in-progress-sent flag, not on the sent-to-server flag. Asking
        // for unsynced matches only a stored 0, and synced only a stored 1. Rows holding any other
        // value are returned by neither call, although the decoder would read them as not synced.
        String booleanValue = "0";
        if (isSynced) booleanValue="1";

        // Select All Query where status = CallOutStatus and synced as expected
        String selectQuery = "SELECT  * FROM CallOutReports WHERE _callOutStatus = "
                +Integer.toString(nStatus) + " AND _inProgressSentToServer = " + booleanValue;
        // The database is opened through getWritableDatabase even though this only reads.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Rows decode by column position as in the first method. Any change to the column
            // layout must be made in all four copies of this loop.
            do {
                CallOutReport cor =  new CallOutReport();
                cor.set_callOutID(cursor.getString(0));
                switch (Integer.parseInt(cursor.getString(1))){
                    case 0:
                        cor.set_callOutStatus(CallOutStatus.notStarted);
                        break;
                    case 1:
                        cor.set_callOutStatus(CallOutStatus.inProgress);
                        break;
                    case 2:
                        cor.set_callOutStatus(CallOutStatus.completedNotReported);
                        break;
                    case 3:
                        cor.set_callOutStatus(CallOutStatus.completedAndReported);
                        break;
                    case 9:
                        cor.set_callOutStatus(CallOutStatus.acknowledged);
                        break;
                    default:
                        cor.set_callOutStatus(CallOutStatus.error);  // set an error here
                        break;
                }
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                }else {
                    cor.set_sentToServer(false);
                }
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));
                Date date = new Date(Long.parseLong(cursor.getString(7))*1000);
                cor.set_start_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(8))*1000);
                cor.set_start_system_time(date);
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));
                date = new Date(Long.parseLong(cursor.getString(11))*1000);
                cor.set_end_gps_time(date);
                date = new Date(Long.parseLong(cursor.getString(12))*1000);
                cor.set_end_system_time(date);
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    cor.set_snowOnSiteOver5cm(true);
                }else {
                    cor.set_snowOnSiteOver5cm(false);
                }
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                }else {
                    cor.set_snowCleared(false);
                }
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                }else {
                    cor.set_snowClearedSatisfactory(false);
                }
                cor.set_operativesNotes(cursor.getString(16));
                cor.set_siteManagerName(cursor.getString(17));
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                }else {
                    cor.set_signed(false);
                }
                cor.set_signatureFilename(cursor.getString(19));
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                }else {
                    cor.set_noOneToSign(false);
                }
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                }else {
                    cor.set_inProgressSentToServer(false);
                }

                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                }else {
                    cor.set_noAccessToSite(false);
                }
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    cor.set_callOutSubType(CallOutSubType.gritting);
                }else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                }else{
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }
                if (Integer.parseInt(cursor.getString(24)) == 0){
                    cor.set_callOutType(CallOutType.proActive);
                }else
                {cor.set_callOutType(CallOutType.reActive);}
                if (Integer.parseInt(cursor.getString(25)) ==0){
                    cor.set_callOutAction(CallOutAction.not_selected);
                }else if (Integer.parseInt(cursor.getString(25)) == 1){
                    cor.set_callOutAction(CallOutAction.accepted);
                }else cor.set_callOutAction(CallOutAction.rejected);
                cor.set_callOutActionETA(cursor.getString(26));
                if (Integer.parseInt(cursor.getString(27))==0){
                    cor.set_actionReported(false);
                }else {
                    cor.set_actionReported(true);
                }

                // Adding report to list
                callOutReportList.add(cor);
            } while (cursor.moveToNext());
        }

        // close the cursor
        cursor.close();
        // return report list
        return callOutReportList;
    }

}
