package com.quadelix.apps.android.gcbase.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.quadelix.apps.android.gcbase.object.CallOut;
import com.quadelix.apps.android.gcbase.object.CallOutAction;
import com.quadelix.apps.android.gcbase.object.CallOutReport;
import com.quadelix.apps.android.gcbase.object.CallOutStatus;
import com.quadelix.apps.android.gcbase.object.CallOutSubType;
import com.quadelix.apps.android.gcbase.object.CallOutType;
import com.quadelix.apps.android.gcbase.object.Client;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteAddress;
import java.util.ArrayList;
import java.util.Date;

/**
 * Opens the app's SQLite database. Every read maps columns by position, so the column order of
 * CallOuts and CallOutReports must match the indices used here. Reports use indices 0 to 27 and
 * call outs use 0 to 31.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Method to query the database and return all Call Out Reports in the database which have a
    //  Call Out Action status that matches the incoming parameter.
    public ArrayList<CallOutReport> getCallOutReports(CallOutAction action) {
        // Create a blank arraylist for callOutReport objects
        ArrayList<CallOutReport> callOutReportList = new ArrayList<>();

        // Get an integer value to represent the call out action status which matches the incoming parameter
        int nAction = 0;
        // This encoding has to match the one insertCallOutReport writes to _action:
        // not_selected=0, accepted=1, rejected=2. An action not listed leaves nAction at 0 and so
        // returns not_selected rows. A null action throws NullPointerException at the switch.
        switch (action) {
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
                break;
        }

        // nAction can only be 0, 1 or 2, so it is concatenated into the SQL rather than bound.
        // SELECT * returns columns in table order, which the positional reads below rely on.
        String selectQuery = "SELECT  * FROM CallOutReports " +
                "WHERE _action = " + Integer.toString(nAction);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // No matching rows means moveToFirst is false and the empty list is returned, never null.
        if (cursor.moveToFirst()) {
            do {
                // A new report is built for every row, so list entries share no state.
                CallOutReport cor = new CallOutReport(); // Call Out Report;

                // Numeric columns are read as text and parsed. A null or non-numeric value in any
                // of them throws, which ends the whole query. The times in columns 7, 8, 11 and 12
                // are whole seconds and are multiplied by 1000 to get milliseconds.
                cor.set_callOutID(cursor.getString(0)); // Call Out ID

                // Call Out Status
                switch (Integer.parseInt(cursor.getString(1))) {
                    // Status codes are 0-3 and 9. Any other stored value reads back as error,
                    // including the 99 that insertCallOutReport writes for an unmapped status.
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
                        cor.set_callOutStatus(CallOutStatus.error);
                        break;
                }

                // Temperature on Site
                cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));

                // Reported Bags Of Salt
                cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));

                // Sent To Server?
                if (Integer.parseInt(cursor.getString(4)) == 1) {
                    cor.set_sentToServer(true);
                } else {
                    cor.set_sentToServer(false);
                }

                // Start Latitude
                cor.set_start_lat(Double.parseDouble(cursor.getString(5)));

                // Start Longitude
                cor.set_start_long(Double.parseDouble(cursor.getString(6)));

                // Start GPS Time (Saved as seconds)
                cor.set_start_gps_time(new Date(Long.parseLong(cursor.getString(7)) * 1000));

                // Start System Time (Saved as seconds)
                cor.set_start_system_time(new Date(Long.parseLong(cursor.getString(8)) * 1000));

                // End Latitude
                cor.set_end_lat(Double.parseDouble(cursor.getString(9)));

                // End Longitude
                cor.set_end_long(Double.parseDouble(cursor.getString(10)));

                // End GPS Time (Saved as seconds)
                cor.set_end_gps_time(new Date(Long.parseLong(cursor.getString(11)) * 1000));

                // End System Time (Saved as seconds)
                cor.set_end_system_time(new Date(Long.parseLong(cursor.getString(12)) * 1000));

                // Snow On Site Over 5cm?
                if (Integer.parseInt(cursor.getString(13)) == 1) {
                    // Flag columns hold 0 or 1. Only exactly 1 reads as true, so a stray 2 reads
                    // as false.
                    cor.set_snowOnSiteOver5cm(true);
                } else {
                    cor.set_snowOnSiteOver5cm(false);
                }

                // Snow Cleared?
                if (Integer.parseInt(cursor.getString(14)) == 1) {
                    cor.set_snowCleared(true);
                } else {
                    cor.set_snowCleared(false);
                }

                // Snow Cleared Satisfactory?
                if (Integer.parseInt(cursor.getString(15)) == 1) {
                    cor.set_snowClearedSatisfactory(true);
                } else {
                    cor.set_snowClearedSatisfactory(false);
                }

                // Operatives Notes
                cor.set_operativesNotes(cursor.getString(16));

                // Site Manager Name
                cor.set_siteManagerName(cursor.getString(17));

                // Signed?
                if (Integer.parseInt(cursor.getString(18)) == 1) {
                    cor.set_signed(true);
                } else {
                    cor.set_signed(false);
                }

                // Signature Filename
                cor.set_signatureFilename(cursor.getString(19));

                // No One To Sign?
                if (Integer.parseInt(cursor.getString(20)) == 1) {
                    cor.set_noOneToSign(true);
                } else {
                    cor.set_noOneToSign(false);
                }

                // In Progress Sent To Server?
                if (Integer.parseInt(cursor.getString(21)) == 1) {
                    cor.set_inProgressSentToServer(true);
                } else {
                    cor.set_inProgressSentToServer(false);
                }

                // No Access To Site?
                if (Integer.parseInt(cursor.getString(22)) == 1) {
                    cor.set_noAccessToSite(true);
                } else {
                    cor.set_noAccessToSite(false);
                }

                // Call Out Sub Type
                if (Integer.parseInt(cursor.getString(23)) == 0) {
                    // Only 0 and 1 have their own sub types. Every other value, including the 2
                    // written for PDA_generated, reads as PDA_generated.
                    cor.set_callOutSubType(CallOutSubType.gritting);
                } else if (Integer.parseInt(cursor.getString(23)) == 1) {
                    cor.set_callOutSubType(CallOutSubType.snow_clearance);
                } else {
                    cor.set_callOutSubType(CallOutSubType.PDA_generated);
                }

                // Call Out Type
                if (Integer.parseInt(cursor.getString(24)) == 0) {
                    // Only 0 is proActive. Any other value, or a row whose type was never written,
                    // reads as reActive if it parses.
                    cor.set_callOutType(CallOutType.proActive);
                } else {
                    cor.set_callOutType(CallOutType.reActive);
                }

                // Call Out Action Status
                if (Integer.parseInt(cursor.getString(25)) == 0) {
                    // 0 and 1 map directly, and every other value falls to rejected. The query
                    // above filtered on this same column, so the mapping agrees with the requested
                    // action for 0, 1 and 2.
                    cor.set_callOutAction(CallOutAction.not_selected);
                } else if (Integer.parseInt(cursor.getString(25)) == 1) {
                    cor.set_callOutAction(CallOutAction.accepted);
                } else {
                    cor.set_callOutAction(CallOutAction.rejected);
                }

                // Call Out Action ETA
                cor.set_callOutActionETA(cursor.getString(26));

                // Action Reported
                if (Integer.parseInt(cursor.getString(27)) == 0) {
                    // This flag is inverted compared with the others: only 0 is false, and any
                    // non-zero value, such as 2, reads as true.
                    cor.set_actionReported(false);
                } else {
                    cor.set_actionReported(true);
                }

                // Rows are added in the order SQLite returns them. No ORDER BY is given, so that
                // order is not defined.
                callOutReportList.add(cor);  // Add the result to the list
            } while (cursor.moveToNext());
        }
        cursor.close();
        return callOutReportList;
    }

    // Method to query the database and return the call out with matching callOutID
    public CallOut getCallOut(String callOutID) {
        // Stays null when no row matches, so callers must check for null.
        CallOut co = null;

        // When several rows share a _callOutID, only the first is read. That is the one with the
        // lowest _orderValue.
        String selectQuery = "SELECT  * FROM CallOuts " +
                "WHERE _callOutID = ? " +
                "ORDER BY _orderValue ASC ";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null callOutID into the text "null", so the lookup then matches
        // only a row whose ID is literally that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        if (cursor.moveToFirst()) {
            // Site, SiteAddress and Client are built fresh for each call. They are filled from the
            // same row and attached to the call out as they complete.
            co = new CallOut(); // Call Out
            Site site = new Site(); // Site
            SiteAddress siteAddress = new SiteAddress(); // SiteAddress
            Client client = new Client(); // Client

            co.set_callOutID(cursor.getString(0)); // Call Out ID

            // Call Out Status
            switch (Integer.parseInt(cursor.getString(1))) {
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

            // Call Out Type
            if (Integer.parseInt(cursor.getString(2)) == 0) {
                co.set_callOutType(CallOutType.proActive);
            } else {
                co.set_callOutType(CallOutType.reActive);
            }

            // Call Out Sub Type
            if (Integer.parseInt(cursor.getString(3)) == 0) {
                co.set_callOutSubType(CallOutSubType.gritting);
            } else if (Integer.parseInt(cursor.getString(3)) == 1) {
                co.set_callOutSubType(CallOutSubType.snow_clearance);
            } else {
                // As in the report reads, any sub type other than 0 or 1 becomes PDA_generated.
                co.set_callOutSubType(CallOutSubType.PDA_generated);
            }

            // Client ID
            client.set_clientID(Integer.parseInt(cursor.getString(4)));

            // Client Name
            client.set_clientName(cursor.getString(5));
            // The client is complete after columns 4 and 5, so it is attached before the site
            // columns are read.
            co.set_client(client);

            // Site ID
            site.set_siteID(cursor.getString(6));

            // Site Name
            site.set_siteName(cursor.getString(7));

            // Site Code
            site.set_siteCode(cursor.getString(8));

            // Latitude
            site.set_siteLat(Double.parseDouble(cursor.getString(9)));

            // Longitude
            site.set_siteLong(Double.parseDouble(cursor.getString(10)));

            // Site Comments
            site.set_siteComments(cursor.getString(11));
            /////////////////
            // Site Address
            /////////////////
            // Line 1
            siteAddress.set_addressLine1(cursor.getString(12));

            // Line 2
            siteAddress.set_addressLine2(cursor.getString(13));

            // Line 3
            siteAddress.set_addressLine3(cursor.getString(14));

            // Line 4
            siteAddress.set_addressLine4(cursor.getString(15));

            // Line 5
            siteAddress.set_addressLine5(cursor.getString(16));

            // Postcode
            siteAddress.set_postcode(cursor.getString(17));

            // The address must be attached to the site before the site is attached to the call out
            // at the end of the site columns.
            site.set_siteAddress(siteAddress);

            // Proactive Snow Clearance Site ?
            if (Integer.parseInt(cursor.getString(18)) == 1) {
                site.set_proActiveSnowClearanceSite(true);
            } else {
                site.set_proActiveSnowClearanceSite(false);
            }

            // Pro Active Snow Clearance Team Name
            site.set_siteSnowClearanceTeamName(cursor.getString(19));

            // Pro Active Snow Clearance Team Contact Details
            site.set_siteSnowClearanceTeamContactDetails(cursor.getString(20));

            // Pro Active Snow Clearance Team Notes
            site.set_siteSnowClearanceTeamNotes(cursor.getString(21));

            // Pro Active Snow Clearance Team Email Address
            site.set_siteSnowClearanceTeamEmail(cursor.getString(22));

            // Columns 23 onwards belong to the call out itself, not to the site.
            co.set_site(site);

            // Suggested Bags Of Salt
            co.set_suggestedBagsOfSalt(Integer.parseInt(cursor.getString(23)));

            // Double Salt Required?
            if (Integer.parseInt(cursor.getString(24)) == 1) {
                co.set_doubleSaltRequired(true);
            } else {
                co.set_doubleSaltRequired(false);
            }

            // Call Out Description
            co.set_callOutDescription(cursor.getString(25));

            // Call Out Generated Date (as String)
            co.set_callOutGeneratedDate(cursor.getString(26));

            // Call Out Generated Time (as String)
            co.set_callOutGeneratedTime(cursor.getString(27));

            // Snow Reported on Site
            if (Integer.parseInt(cursor.getString(28)) == 1) {
                co.set_snowReportedOnSite(true);
            } else {
                co.set_snowReportedOnSite(false);
            }

            // Token
            co.set_token(cursor.getString(29));

            // Order Value
            try {
                // Unlike the other numeric columns, a null or non-numeric order value falls back
                // to 0 instead of throwing. Integer.parseInt(null) throws NumberFormatException,
                // so null is covered too.
                co.set_orderValue(Integer.parseInt(cursor.getString(30)));
            } catch (NumberFormatException e) {
                co.set_orderValue(0);
            }

            // Floating Site?
            try {
                // A null or non-numeric floating-site value is treated as false instead of
                // aborting the read.
                if (Integer.parseInt(cursor.getString(31)) == 1) {
                    co.set_floatingSite(true);
                } else {
                    co.set_floatingSite(false);
                }
            } catch (NumberFormatException e) {
                co.set_floatingSite(false);
            }
        }
        cursor.close();

        // Returns null when no row matched.
        return co;
    }

    // Method to query the database and return the call out report with matching callOutID
    public CallOutReport getCallOutReport(String callOutID) {
        CallOutReport cor = null;

        // There is no ORDER BY, so if several reports share the ID, which one is read first is not
        // defined.
        String selectQuery = "SELECT  * FROM CallOutReports " +
                "WHERE _callOutID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // A null callOutID is bound as the text "null", as in getCallOut.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(callOutID)});

        if (cursor.moveToFirst()) {
            // The ID passed to the constructor is overwritten from column 0 just below. Because
            // the match is exact, both hold the same value.
            cor = new CallOutReport(callOutID); // Call Out Report

            cor.set_callOutID(cursor.getString(0)); // Call Out ID

            // Call Out Status
            switch (Integer.parseInt(cursor.getString(1))) {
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
                    cor.set_callOutStatus(CallOutStatus.error);
                    break;
            }

            // Temperature on Site
            cor.set_tempOnSite(Integer.parseInt(cursor.getString(2)));

            // Reported Bags Of Salt
            cor.set_reportedBagsOfSalt(Integer.parseInt(cursor.getString(3)));

            // Sent To Server?
            if (Integer.parseInt(cursor.getString(4)) == 1) {
                cor.set_sentToServer(true);
            } else {
                cor.set_sentToServer(false);
            }

            // Start Latitude
            cor.set_start_lat(Double.parseDouble(cursor.getString(5)));

            // Start Longitude
            cor.set_start_long(Double.parseDouble(cursor.getString(6)));

            // Start GPS Time (Saved as seconds)
            cor.set_start_gps_time(new Date(Long.parseLong(cursor.getString(7)) * 1000));

            // Start System Time (Saved as seconds)
            cor.set_start_system_time(new Date(Long.parseLong(cursor.getString(8)) * 1000));

            // End Latitude
            cor.set_end_lat(Double.parseDouble(cursor.getString(9)));

            // End Longitude
            cor.set_end_long(Double.parseDouble(cursor.getString(10)));

            // End GPS Time (Saved as seconds)
            cor.set_end_gps_time(new Date(Long.parseLong(cursor.getString(11)) * 1000));

            // End System Time (Saved as seconds)
            cor.set_end_system_time(new Date(Long.parseLong(cursor.getString(12)) * 1000));

            // Snow On Site Over 5cm?
            if (Integer.parseInt(cursor.getString(13)) == 1) {
                cor.set_snowOnSiteOver5cm(true);
            } else {
                cor.set_snowOnSiteOver5cm(false);
            }

            // Snow Cleared ?
            if (Integer.parseInt(cursor.getString(14)) == 1) {
                cor.set_snowCleared(true);
            } else {
                cor.set_snowCleared(false);
            }

            // Snow Cleared Satisfactory?
            if (Integer.parseInt(cursor.getString(15)) == 1) {
                cor.set_snowClearedSatisfactory(true);
            } else {
                cor.set_snowClearedSatisfactory(false);
            }

            // Operatives Notes
            cor.set_operativesNotes(cursor.getString(16));

            // Site Manager Name
            cor.set_siteManagerName(cursor.getString(17));

            // Signed?
            if (Integer.parseInt(cursor.getString(18)) == 1) {
                cor.set_signed(true);
            } else {
                cor.set_signed(false);
            }

            // Signature Filename
            cor.set_signatureFilename(cursor.getString(19));

            // No One To Sign?
            if (Integer.parseInt(cursor.getString(20)) == 1) {
                cor.set_noOneToSign(true);
            } else {
                cor.set_noOneToSign(false);
            }

            // In Progress Sent To Server?
            if (Integer.parseInt(cursor.getString(21)) == 1) {
                cor.set_inProgressSentToServer(true);
            } else {
                cor.set_inProgressSentToServer(false);
            }

            // No Access To Site?
            if (Integer.parseInt(cursor.getString(22)) == 1) {
                cor.set_noAccessToSite(true);
            } else {
                cor.set_noAccessToSite(false);
            }

            // Call Out Sub Type
            if (Integer.parseInt(cursor.getString(23)) == 0) {
                cor.set_callOutSubType(CallOutSubType.gritting);
            } else if (Integer.parseInt(cursor.getString(23)) == 1) {
                cor.set_callOutSubType(CallOutSubType.snow_clearance);
            } else {
                cor.set_callOutSubType(CallOutSubType.PDA_generated);
            }

            // Call Out Type
            if (Integer.parseInt(cursor.getString(24)) == 0) {
                cor.set_callOutType(CallOutType.proActive);
            } else {
                cor.set_callOutType(CallOutType.reActive);
            }

            // Call Out Action Status
            if (Integer.parseInt(cursor.getString(25)) == 0) {
                cor.set_callOutAction(CallOutAction.not_selected);
            } else if (Integer.parseInt(cursor.getString(25)) == 1) {
                cor.set_callOutAction(CallOutAction.accepted);
            } else {
                cor.set_callOutAction(CallOutAction.rejected);
            }

            // Call Out Action ETA
            cor.set_callOutActionETA(cursor.getString(26));

            // Action Reported
            if (Integer.parseInt(cursor.getString(27)) == 0) {
                // Inverted like the list reader: any non-zero value means reported.
                cor.set_actionReported(false);
            } else {
                cor.set_actionReported(true);
            }
        }
        cursor.close();

        return cor;
    }

    // Method to insert the call out report into the database
    public void insertCallOutReport(CallOutReport callOutReport) {
        // Always inserts a new row and never updates one, so calling this twice for the same ID
        // stores two reports. The four time getters must not return null, because getTime() is
        // called on each of them. Times are saved as whole seconds, so sub-second precision is
        // lost: 1500 ms is stored as 1 and reads back as 1000 ms.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_callOutID", callOutReport.get_callOutID());

        // Call Out Status
        switch (callOutReport.get_callOutStatus()) {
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
                // 99 marks a status with no code. The readers turn it back into error, so a round
                // trip never yields a real status.
                values.put("_callOutStatus", 99);
                break;
        }

        // Temperature On Site
        values.put("__tempOnSite", callOutReport.get_tempOnSite());

        // Reported Bags Of Salt
        values.put("_reportedBagsOfSalt", callOutReport.get_reportedBagsOfSalt());

        // Booleans are stored as 1 or 0. The readers rely on 1 meaning true.
        if (callOutReport.is_sentToServer()) {
            values.put("_sentToServer", 1);
        } else {
            values.put("_sentToServer", 0);
        }

        // Start Latitude
        values.put("_start_lat", callOutReport.get_start_lat());

        // Start Longitude
        values.put("_start_long", callOutReport.get_start_long());

        // Start GPS Time (Save as seconds)
        values.put("_start_gps_time", callOutReport.get_start_gps_time().getTime() / 1000);

        // Start System Time (Save as seconds)
        values.put("_start_system_time", callOutReport.get_start_system_time().getTime() / 1000);

        // End Latitude
        values.put("_end_lat", callOutReport.get_end_lat());

        // End Longitude
        values.put("_end_long", callOutReport.get_end_long());

        // End GPS Time (Save as seconds)
        values.put("_end_gps_time", callOutReport.get_end_gps_time().getTime() / 1000);

        // End SYSTEM Time (Save as seconds)
        values.put("_end_system_time", callOutReport.get_end_system_time().getTime() / 1000);

        // Snow On Site Over 5cm?
        if (callOutReport.is_snowOnSiteOver5cm()) {
            values.put("_snowOnSiteOver5cm", 1);
        } else {
            values.put("_snowOnSiteOver5cm", 0);
        }

        // Snow Cleared?
        if (callOutReport.is_snowCleared()) {
            values.put("_snowCleared", 1);
        } else {
            values.put("_snowCleared", 0);
        }

        // Snow Cleared Satisfactory?
        if (callOutReport.is_snowClearedSatisfactory()) {
            values.put("_snowClearedSatisfactory", 1);
        } else {
            values.put("_snowClearedSatisfactory", 0);
        }

        // Operatives Notes
        values.put("_operativesNotes", callOutReport.get_operativesNotes());

        // Site Manager Name
        values.put("_siteManagerName", callOutReport.get_siteManagerName());

        // Signed?
        if (callOutReport.is_signed()) {
            values.put("_signed", 1);
        } else {
            values.put("_signed", 0);
        }

        // Signature Filename
        values.put("_signatureFilename", callOutReport.get_signatureFilename());

        // No One To Sign?
        if (callOutReport.is_noOneToSign()) {
            values.put("_noOneToSign", 1);
        } else {
            values.put("_noOneToSign", 0);
        }

        // In Progress Sent To Server?
        if (callOutReport.is_inProgressSentToServer()) {
            values.put("_inProgressSentToServer", 1);
        } else {
            values.put("_inProgressSentToServer", 0);
        }

        // No Access To Site?
        if (callOutReport.is_noAccessToSite()) {
            values.put("_noAccessToSite", 1);
        } else {
            values.put("_noAccessToSite", 0);
        }

        // Call Out Sub Type
        switch (callOutReport.get_callOutSubType()) {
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
                // An unmapped sub type is stored as 0 and reads back as gritting.
                values.put("_callOutSubType", 0);
                break;
        }

        // Call Out Type
        switch (callOutReport.get_callOutType()) {
            case proActive:
                values.put("_callOutType", 0);
                break;
            case reActive:
                values.put("_callOutType", 1);
                break;
            default:
                // An unmapped call-out type puts nothing, so _callOutType is left to the table's
                // default for this row.
                break;
        }

        // Call Out Action
        switch (callOutReport.get_callOutAction()) {
            case not_selected:
                values.put("_action", 0);
                break;
            case accepted:
                values.put("_action", 1);
                break;
            case rejected:
                values.put("_action", 2);
                break;
            default:
                // An unmapped action puts nothing to _action, so getCallOutReports finds this row
                // only through whatever default the column has.
                break;
        }

        // Call Out Action ETA
        values.put("_callOutActionETA", callOutReport.get_callOutActionETA());

        // Action Reported
        if (callOutReport.is_actionReported()) {
            values.put("_actionReported", 1);
        } else {
            values.put("_actionReported", 0);
        }

        // Inserting Row
        db.insert("CallOutReports", null, values);
    } // insertCallOutReport
}
