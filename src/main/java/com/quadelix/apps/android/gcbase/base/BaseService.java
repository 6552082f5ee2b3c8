/*
 * Base Android service that wraps DatabaseHandler access and network checks for subclasses to
 * reuse. Most database helpers follow one pattern: get a handler with
 * DatabaseHandler.getInstance(this), make one call, log or print any exception, close the handler,
 * and return the result, which stays null if the call failed. isOnline combines the platform
 * ConnectivityManager with the overridable checkBandwidthSettingsPreference hook. Empty callback
 * methods and stubs that return null give subclasses upload, location and call-out hooks to
 * override. A static activity reference is shared by every instance.
 */
package com.quadelix.apps.android.gcbase.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.CallOutsResult;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAction;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAdditionalCosts;
import com.quadelix.apps.android.gcbase.object.LocationReport;
import com.quadelix.apps.android.gcbase.object.Operation;
import com.quadelix.apps.android.gcbase.object.Operative;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.SMExtraWork;
import com.quadelix.apps.android.gcbase.object.SMReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMSingleReedBedReport;
import com.quadelix.apps.android.gcbase.object.SMVisit;
import com.quadelix.apps.android.gcbase.object.SMVisitStatus;
import com.quadelix.apps.android.gcbase.object.SMVisitsReport;
import com.quadelix.apps.android.gcbase.object.SmartWaterBottle;
import com.quadelix.apps.android.gcbase.object.SmartWaterReport;

import java.util.ArrayList;

public class BaseService extends Service {
    /**
     * Tag for the Log calls in this class. Many helpers print to System.err instead and do not use
     * it.
     */
    public static String TAG = "BaseService";

    /**
     * Static, so every service instance shares one reference. It stays null until setMainActivity
     * is called, and it keeps the activity reachable until it is replaced.
     */
    public static BaseActivity MAIN_ACTIVITY;

    public static void setMainActivity(BaseActivity activity){
        MAIN_ACTIVITY = activity;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it has to be started instead.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Always true here. isOnline consults it, so an override returning false makes isOnline report
     * offline even on a live connection.
     */
    public boolean checkBandwidthSettingsPreference(){
        return true;
    }

    // Base Methods
    protected void addLocationReportToDatabase(LocationReport report) {
        // A null report is skipped without logging or opening a handler.
        if (report != null) {
            Log.i(TAG, "addLocationReportToDatabase "+ report.toString());
            DatabaseHandler db = null;
            try {
                db = DatabaseHandler.getInstance(this);
                db.insertLocationReport(report);
            } catch (Exception e) {
                Log.e(TAG, "addLocationReportToDatabase Caught Exception: " + e.getMessage());
            }

            // Reached both after a successful insert and after a caught exception. db is null only
            // when getInstance itself threw, so there is nothing to close.
            if (db != null)
                db.close();
        }
    }

    protected ArrayList<LocationReport> getLocationReportFromDatabase() {
        DatabaseHandler db = null;
        // Stays null if getInstance or the query throws, so callers must check for null before
        // iterating.
        ArrayList<LocationReport> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getLocationReports();
        } catch (Exception e) {
            Log.e(TAG, "getLocationReportFromDatabase Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }


    public void deleteRowFromTable(String tableName, String row, String rowID) {
        DatabaseHandler db = null;
        try {
            db = DatabaseHandler.getInstance(this);
            db.deleteEntry(tableName, row, rowID);
        } catch (Exception e) {
            Log.e(TAG, "deleteRowFromTable Caught Exception" + e.getMessage());
        }

        if (db != null)
            db.close();
    }

    /**
     * Same as the three-argument String overload, except that closeDB false leaves the handler
     * open, so closing it is up to the caller.
     */
    public void deleteRowFromTable(String tableName, String row, String rowID, boolean closeDB) {
        DatabaseHandler db = null;
        try {
            db = DatabaseHandler.getInstance(this);
            db.deleteEntry(tableName, row, rowID);
        } catch (Exception e) {
            Log.e(TAG, "deleteRowFromTable Caught Exception" + e.getMessage());
        }

        if (db != null) {
            if (closeDB)
                db.close();
        }
    }

    /**
     * Overload for integer ids; it passes the int straight to deleteEntry and always closes
     * afterwards.
     */
    public void deleteRowFromTable(String tableName, String row, int rowID) {
        DatabaseHandler db = null;
        try {
            db = DatabaseHandler.getInstance(this);
            db.deleteEntry(tableName, row, rowID);
        } catch (Exception e) {
            Log.e(TAG, "deleteRowFromTable Caught Exception" + e.getMessage());
        }

        if (db != null)
            db.close();
    }

    /**
     * Checks if network is up and running
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, netInfo is null and the method returns false without consulting
        // the bandwidth hook.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            // A connection that is up or still connecting counts as online only if the bandwidth
            // hook also allows it.
            if (!checkBandwidthSettingsPreference())
                return false;
            return true;
        }
        return false;
    }


    /**
     * Empty upload-completion hooks. Subclasses override the ones they need.
     */
    public void onUploadAllPhotosCompleted(Boolean value){}
    public void onUploadAllOperativesOnSiteCompleted(Boolean value){}
    public void onUploadAllSMVisitReportsCompleted(Boolean value){}

    /**
     * Empty hook for the result of a location data upload, keyed by a string with an integer
     * result code and the raw bundle.
     */
    public void onLocationDataUploaded(String key, int result, Bundle rawData){}

    public ArrayList<Photo> getAllPhotosListTable(String tableName) {
        // Starts as an empty list, so a failure in getInstance returns an empty list rather than
        // null. A null from getAllPhotosList is still returned as null.
        ArrayList<Photo> list = new ArrayList<Photo>();
        DatabaseHandler db = null;
        try {
            db = DatabaseHandler.getInstance(this);

            list = db.getAllPhotosList(tableName);

        } catch (Exception e) {
            Log.e(TAG, "getAllPhotosListFromDB");
            Log.e(TAG, "Caught Exception" + e.getMessage());
        }

        if (db != null)
            db.close();

        return list;

    }

    public ArrayList<Photo> getAllPhotosListFromDB(String tableName) {
        // Alias that gives the same result as getAllPhotosListTable.
        return getAllPhotosListTable(tableName);
    }

    public void updatePhotoInTableInDB(String tableName, Photo photo) {
        DatabaseHandler db = null;
        try {
            db = DatabaseHandler.getInstance(this);
            db.updatePhoto(tableName,photo);

        } catch (Exception e) {
            Log.e(TAG, "updatePhotoInDB Caught Exception" + e.getMessage());
        }

        if (db != null)
            db.close();
    }

    public void updatePhotoInDB(String tableName, Photo photo) {
        // Alias that delegates to updatePhotoInTableInDB.
        updatePhotoInTableInDB(tableName, photo);
    }



    public ArrayList<Operative> getVisitReportOperativesListFromDB(){
        DatabaseHandler db = null;
        ArrayList<Operative> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getVisitReportOperatives();
        } catch (Exception e) {
            Log.e(TAG, "getVisitReportOperativesListFromDB Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;

    }

    /**
     * Overloaded by report type. A bare null argument would be ambiguous at compile time, so it
     * must be cast to one of the two types.
     */
    public ArrayList<Operation> getVisitReportNoAccessOptionsListFromDB(SMVisitsReport report){
        DatabaseHandler db = null;
        ArrayList<Operation> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getVisitReportNoAccessOptions(report);
        } catch (Exception e) {
            // Failures here go to System.err rather than Log, so they do not appear under TAG.
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    public ArrayList<Operation> getVisitReportNoAccessOptionsListFromDB(SmartWaterReport report){
        Log.d(TAG, "Calling getVisitReportNoAccessOptionsListFromDB" );
        DatabaseHandler db = null;
        ArrayList<Operation> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getVisitReportNoAccessOptions(report);
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    public ArrayList<Operation> getVisitReportOperationsListFromDB(SMVisitsReport report){
        DatabaseHandler db = null;
        ArrayList<Operation> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getVisitReportOperations(report);
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }



    //// Smart Metering
    public ArrayList<SMVisitsReport> getSMVisitReportListFromDB(String tableName, SMVisitStatus status){
        // Returns null for any arguments. Callers must handle null, and a subclass can override
        // this to supply data.
        return null;
    }

    public void deleteVisitReportOperativesFromDatabase(String value){
        // The value is logged and then passed unchanged to the handler. What it matches is decided
        // by deleteVisitReportOperatives.
        Log.d(TAG,"Calling deleteVisitReportOperativesFromDatabase  "+value);
        DatabaseHandler db = null;
        try {
            db = DatabaseHandler.getInstance(this);
            db.deleteVisitReportOperatives(value);
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();
    }

    public ArrayList<SMVisitsReport> getSMVisitReportListFromDB(String visitIdS){
        DatabaseHandler db = null;
        ArrayList<SMVisitsReport> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getSMVisitReports(visitIdS);
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    public ArrayList<SMReedBedReport> getSMReedBedVisitReportListFromDB(String visitIdS){
        DatabaseHandler db = null;
        ArrayList<SMReedBedReport> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getSMReedBedVisitReports(visitIdS);
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    /**
     * Stub that returns null whatever the status. It is distinct from the String overload by
     * parameter type.
     */
    public ArrayList<SMReedBedReport> getSMReedBedVisitReportListFromDB(SMVisitStatus status){
        return null;
    }

    public SMReedBedReport getSMReedBedVisitReportFromDB(String visitID) {
        Log.d(TAG,"Calling getSMReedBedVisitReportFromDB" );
        DatabaseHandler db = null;
        SMReedBedReport result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getSMReedBedVisitReport(visitID);
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    /**
     * Returns the single reed bed reports that are ready to send, filtering by the status of each
     * report's parent reed bed visit. Example: with three reports, where visit A has no reed bed
     * report, visit B is inProgress and visit C has another status, A and C are returned and B is
     * dropped.
     */
    public ArrayList<SMSingleReedBedReport> getSMSingleReedBedVisitReportListFromDB(){
        DatabaseHandler db = null;
        ArrayList<SMSingleReedBedReport> result = null;
        try {
            db = DatabaseHandler.getInstance(this);

            // A null or empty query result leaves result null rather than an empty list.
            ArrayList<SMSingleReedBedReport> tempResults = db.getSMSingleReedBedVisitReports();
            if (tempResults != null && tempResults.size() >0) {
                result = new ArrayList<>();
                for (SMSingleReedBedReport singleReedBedReport: tempResults){
                    // Each iteration opens and closes a handler through
                    // getSMReedBedVisitReportFromDB while the outer handler is still held. One
                    // lookup is made per report.
                    SMReedBedReport reedBedReport = getSMReedBedVisitReportFromDB(singleReedBedReport._visitID);

                    // A report with no matching reed bed visit is kept, not dropped.
                    if (reedBedReport == null){
                        result.add(singleReedBedReport);
                        continue;
                    }
                    else{
                        // Reports whose visit is not started or still in progress are not uploaded yet
                        if (reedBedReport._status == SMVisitStatus.notStarted || reedBedReport._status == SMVisitStatus.inProgress){
                        }
                        else{
                            result.add(singleReedBedReport);
                          }
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        // Null means there was nothing to fetch or a failure occurred. A non-null list may still
        // be empty if every report was filtered out.
        return result;
    }

    public SMVisit getSMVisitFromDB(String visitID) {
        Log.d(TAG,"Calling getSMVisitFromDB" );
        DatabaseHandler db = null;
        SMVisit result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getSMVisit(visitID);

        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    public SMExtraWork getSMExtraWorkFromDB(String visitID) {
        Log.d(TAG,"Calling getSMExtraWorkFromDB" );
        DatabaseHandler db = null;
        SMExtraWork result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getSMExtraWork(visitID);

        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    /**
     * The status is passed to getSmartWaterReports, which decides how it filters. A null result
     * means a failure or nothing was returned.
     */
    public ArrayList<SmartWaterReport> getSmartWaterVisitReportListFromDB(SMVisitStatus status){
        DatabaseHandler db = null;
        ArrayList<SmartWaterReport> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getSmartWaterReports(status);
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    /**
     * Same pattern as the smart water report query, but it reads bottle records filtered by the
     * given status.
     */
    public ArrayList<SmartWaterBottle> getSmartWaterBottleReportListFromDB(SMVisitStatus status){
        DatabaseHandler db = null;
        ArrayList<SmartWaterBottle> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getSmartWaterBottles(status);
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    /**
     * Takes no filter and returns the full set of extra-work actions, or null on failure.
     */
    public ArrayList<ExtraWorkAction> getExtraWorksActionsFromDB(){
        DatabaseHandler db = null;
        ArrayList<ExtraWorkAction> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getExtraWorksActions();
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    public ArrayList<ExtraWorkAdditionalCosts> getExtraWorkAdditionalCostsFromDB(){
        DatabaseHandler db = null;
        ArrayList<ExtraWorkAdditionalCosts> result = null;
        try {
            db = DatabaseHandler.getInstance(this);
            result = db.getExtraWorksAdditionalCosts();
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage());
        }

        if (db != null)
            db.close();

        return result;
    }

    //// Call Outs
    public void onCalloutsResultReceived(StringBuffer result){}
    public void onCalloutsParserReceived(CallOutsResult result){}

}
