/*
 * Uploads operative-on-site visit report rows from the local database to the summer maintenance
 * service, one HTTP request per row, on an AsyncTask background thread. It works with either a
 * BaseActivity or a BaseService: whichever is non-null reads and deletes the rows and receives the
 * completion callback, while progress and error callbacks go only to the activity. uploadToServer
 * starts the task, and doInBackground picks the rows that have positive start and end times. Each
 * row is then sent through uploadItem, with percentage progress published after it. A row is
 * deleted locally only when the reply carries code 200 and echoes the same smvrID.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.GeneralReportResult;
import com.quadelix.apps.android.gcbase.object.Operative;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.GeneralResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class OperativesOnSiteUpload {
    public static String TAG = "OperativesOnSiteUpload";
    /**
     * Table and key column used to delete a row once the server confirms its upload.
     */
    private static final String TABLE_SM_VISIT_REPORT_OPERATIVES= "SM_VR_Operatives";
    private static final String KEY_ID = "ID";

    /**
     * Rows picked for the current run; written and read on the background thread.
     */
    private ArrayList<Operative> items;

    /**
     * Each constructor sets exactly one of context and service, and every branch below checks
     * context first and falls back to service.
     */
    private BaseActivity context;
    private BaseService service;

    String token;

    public OperativesOnSiteUpload(BaseActivity context, String token) {
        this.context = context;
        this.service = null;
        this.token = token;
    }

    public OperativesOnSiteUpload(BaseService service, String token) {
        this.context = null;
        this.service = service;
        this.token = token;
    }

    /**
     * Each call builds and runs a fresh task, and all tasks share the items field of this
     * instance.
     */
    public void uploadToServer() {
        UploadAllTask ut = new UploadAllTask();
        ut.execute();
    }

    private class UploadAllTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Stays false if anything before the assignment below throws, so onPostExecute then
         * reports failure.
         */
        Boolean result = false;

        protected Boolean doInBackground(String... arg0) {
            try {
                items = getOperativesOnSiteReportsToUpload();
                if (items != null && items.size() > 0) {
                    // Index is 1-based so the last row reports 100; with 4 rows the updates are
                    // 25, 50, 75, 100.
                    int index = 1;
                    for (Operative item : items) {
                        // A null entry is skipped without advancing index, so with one null among
                        // 4 rows progress stops at 75.
                        if (item != null) {
                            Log.d(TAG, "uploadItem " + item.getOperativeID());
                            // uploadItem catches its own network, parse and delete failures, so
                            // one bad row does not stop the loop.
                            uploadItem(item);
                            Integer[] integers = new Integer[1];
                            integers[0] = (int) (((float) index / (float) items.size()) * 100);

                            publishProgress(integers);
                            index++;
                        }
                    }
                }
                // True means the loop finished, not that every row was accepted; per-row failures
                // are only logged or reported through the activity.
                result = true;
            } catch (Exception e1) {
                // The warning is logged only when the exception carries a message.
                String err = "";
                if (e1.getMessage() != null) {
                    err = e1.getMessage();
                    Log.w(TAG, "Error getting content: " + err);
                }
            }
            return result;
        }

        @SuppressWarnings("unused")
        private void uploadItem(Operative op) {
            // Eight request fields; each slot is created before being filled, since a new array
            // holds only nulls.
            StringPairSet[] stringPairSet = new StringPairSet[8];

            for (int i = 0; i < stringPairSet.length; i++) {
                stringPairSet[i] = new StringPairSet();
            }

            stringPairSet[0].setString1("token");
            stringPairSet[0].setString2(token);

            stringPairSet[1].setString1("smvrID");
            stringPairSet[1].setString2(Integer.toString(op.getSmvrID()));

            stringPairSet[2].setString1("operativeID");
            stringPairSet[2].setString2(op.getOperativeID());

            stringPairSet[3].setString1("visitId");
            stringPairSet[3].setString2(op.get_visitID());

            stringPairSet[4].setString1("_start_time");
            // getTime() / 1000 is long division, so milliseconds are truncated to whole seconds
            // before becoming a double; 1500 ms is sent as "1.0".
            stringPairSet[4].setString2(Double.toString(op.get_start_time().getTime() / 1000));

            stringPairSet[5].setString1("_end_time");
            stringPairSet[5].setString2(Double.toString(op.get_end_time().getTime() / 1000));


            stringPairSet[6].setString1("hours");
            stringPairSet[6].setString2(Double.toString(op.getHours()));

            stringPairSet[7].setString1(BaseConstants.API_IS_EXTRA_WORK);
            // If reading the extra-work flag throws, "false" is sent so the request still goes
            // out.
            try {
                stringPairSet[7].setString2(Boolean.toString(op.is_ExtraWork()));
            } catch (Exception e) {
                e.printStackTrace();
                stringPairSet[7].setString2(Boolean.toString(false));
            }

            String baseURL = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL;
            String requestID = "op_on_site_report_request";
            StringBuffer buff = null;

            // On a timeout or any other failure buff stays null, which leads to the "No response
            // from server" branch.
            try {
                buff = ServiceRequest.httpRequest(
                        baseURL, requestID, stringPairSet);
            } catch (SocketTimeoutException ste) {
                Log.e(TAG, "SocketTimeoutException: " + ste.toString());
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.toString());
            }

            GeneralReportResult result = null;
            String buffStr = "";
            if (null != buff) {
                buffStr = buff.toString();
                // The reply arrives with escaped angle brackets, which must be restored before the
                // parser can read its tags.
                buffStr = buffStr.replaceAll("&lt;", "<").replaceAll("&gt;",
                        ">");
                Log.d(TAG, "parseBuff: " + buffStr);
            }

            if (!buffStr.equals("")) {
                try {
                    result = new GeneralResultParser().parseContent(buffStr, "op_on_site_report_result");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success needs code 200 and the same smvrID; a 200 naming another ID skips both
                // logs and falls through to the error callback.
                if (result != null && result.get_result() == 200) {
                    if (result.get_smvrID() == op.getSmvrID()) {
                        // Uploaded, so remove the row from the db
                        try {
                            Log.d(TAG, "Result received removing Operative On Site Report from Database: " + op.getSmvrID());
                            if(context != null){
                                context.deleteRowFromTable(TABLE_SM_VISIT_REPORT_OPERATIVES, KEY_ID, op.getSmvrID());
                            } else {
                                service.deleteRowFromTable(TABLE_SM_VISIT_REPORT_OPERATIVES, KEY_ID, op.getSmvrID());
                            }
                            // The only path that returns early, so a confirmed upload skips the
                            // error callback below.
                            return;
                        } catch (Exception e) {
                            Log.e(TAG, "Error parsing result: " + e.getMessage());
                        }
                    }
                } else {
                    Log.e(TAG, "Error uploading operative on site report: " + op.getOperativeID());
                }
            } else {
                Log.e(TAG, "No response from server");
            }

            // Every other outcome ends here; in service mode nothing is reported per row.
            if(context != null) {
                context.onSMVisitsSiteListErrorReceived("Operative on site report: " + context.getString(R.string.server_error));
            }
        }


        /**
         * Runs on the main thread after publishProgress; service mode gets no progress.
         */
        protected void onProgressUpdate(Integer... progress) {
            if(context != null) {
                context.onOperativesOnSiteUploadProgressUpdate(progress[0]);
            }
        }

        /**
         * Runs on the main thread, and exactly one of the activity or the service gets the overall
         * result.
         */
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "onPostExecute");
            if(context != null){
                context.onUploadAllOperativesOnSiteCompleted(result);
            } else {
                service.onUploadAllOperativesOnSiteCompleted(result);
            }
        }
    }

    // gets an array list of operative on site reports that have a start time and end time value
    private ArrayList<Operative> getOperativesOnSiteReportsToUpload() {
        // Starts empty so that a throwing database read leaves no rows to upload.
        ArrayList<Operative> reportsFromDb = new ArrayList<Operative>();
        try{
            if(context != null){
                reportsFromDb = context.getVisitReportOperativesListFromDB();
            } else {
                reportsFromDb = service.getVisitReportOperativesListFromDB();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        ArrayList<Operative> reportsToUpload = new ArrayList<Operative>();

        if (null != reportsFromDb) {
            // Rows whose start or end time is not after the epoch stay in the database; a missing
            // time would throw out of this method, and doInBackground catches that as a failed
            // run.
            for (Operative op : reportsFromDb) {
                // check start and end time value
                if(op.get_start_time().getTime() > 0 && op.get_end_time().getTime() > 0){
                    reportsToUpload.add(op);
                }
            }
        }

        Log.d(TAG, "Total Operative On Site Reports to upload = " + reportsToUpload.size());

        return reportsToUpload;

    }
}
