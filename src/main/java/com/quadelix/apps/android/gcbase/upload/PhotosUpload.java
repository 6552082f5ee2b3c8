/*
 * Uploads every photo listed in a given database table to a configurable endpoint, one multipart
 * POST per photo with its metadata, synchronously on the calling thread. Image files are read from
 * GC/photos under the public Pictures directory, matched by file name. On a reply with code 200
 * that names the same file, the local image and its row are deleted; otherwise both stay for a
 * later run. Per-photo progress and failure go only to the MaintenanceReport passed to the
 * activity constructor.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.os.Environment;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.ImageMetadateUploadResult;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.ImageMetadataUploadResultParser;
import com.quadelix.apps.android.gcbase.service.ServiceRequest;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class PhotosUpload {
    public static String TAG = "PhotosUpload";

    /**
     * Set by uploadToServer and read by uploadItem as the progress denominator; cleared when the
     * run ends.
     */
    private ArrayList<Photo> photos;
    private BaseActivity context;
    private BaseService service;
    private MaintenanceReport reportTask;

    protected String baseURL;
    protected String requestID;
    protected String token;
    protected String table;

    /**
     * baseURL, requestID and table together pick the endpoint and the source table, so callers
     * must pass a matching set.
     */
    public PhotosUpload(BaseActivity context, MaintenanceReport reportTask,  String baseURL, String requestID, String table, String token) {
        this.context = context;
        this.service = null;
        this.reportTask = reportTask;
        this.baseURL = baseURL;
        this.requestID = requestID;
        this.token = token;
        this.table = table;
    }

    public PhotosUpload(BaseService service, String baseURL, String requestID, String table, String token) {
        this.context = null;
        this.service = service;
        this.reportTask = null;
        this.baseURL = baseURL;
        this.requestID = requestID;
        this.token = token;
        this.table = table;
    }

    /**
     * Performs network I/O on the caller's thread, so it has to be called off the Android main
     * thread.
     */
    public void uploadToServer() {
        //get all photos in the database
        String filenamePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/GC/photos/") + "/";
        if(context != null) {
            // A null or empty list skips the loop.
            photos = context.getAllPhotosListFromDB(table);
        } else {
            photos = service.getAllPhotosListFromDB(table);
        }

        if (photos != null && photos.size() > 0) {
            // Index is 1-based, so reported progress with 3 photos is 33, 66, 100.
            int index = 1;
            for (Photo photo : photos) {
                if (photo != null) {
                    Log.i(TAG, "uploadItem " + photo.get_fileName());
                    Log.i(TAG, "progress " + (int) (((float) (index + 1) / (float) (photos.size())) * 100));
                    // The file is not checked for existence here; a missing file shows up as a
                    // failed request.
                    File file = new File(filenamePath + photo.get_fileName());
                    uploadItem(index, photo, file);
                    index++;
                }
            }
        }
        photos = null;
        System.gc();
    }


    @SuppressWarnings("unused")
    private void uploadItem(int index, Photo photo, File file) {
        Log.d(TAG, "uploading photos Metadata photoID +  fileName = " + photo.get_photoID() + " " + photo.get_fileName());

        //string pair set
        StringPairSet[] stringPairSet;
        // The reedBed field is sent only for a positive number, which needs a ninth slot.
        if(photo.get_reedBedNumber() > 0) {
            stringPairSet = new StringPairSet[9];
        } else {
            stringPairSet = new StringPairSet[8];
        }

        for (int j = 0; j < stringPairSet.length; j++) {
            stringPairSet[j] = new StringPairSet();
        }
        stringPairSet[0].setString1("token");
        stringPairSet[0].setString2(token);

        stringPairSet[1].setString1("visitId");
        stringPairSet[1].setString2(photo.get_callOutID());

        stringPairSet[2].setString1("image_id");
        stringPairSet[2].setString2(Integer.toString(photo.get_photoID()));

        stringPairSet[3].setString1("fileName");
        stringPairSet[3].setString2(photo.get_fileName());

        stringPairSet[4].setString1("latitude");
        stringPairSet[4].setString2(Double.toString(photo.get_lat()));

        stringPairSet[5].setString1("longitude");
        stringPairSet[5].setString2(Double.toString(photo.get_long()));

        stringPairSet[6].setString1("gps_time");
        // Long division truncates the GPS time to whole seconds before it becomes a double.
        stringPairSet[6].setString2(Double.toString(photo.get_gpsTime().getTime() / 1000));

        stringPairSet[7].setString1("notes");
        stringPairSet[7].setString2(photo.get_notes());

        if(photo.get_reedBedNumber() > 0){
            stringPairSet[8].setString1("reedBed");
            stringPairSet[8].setString2(Integer.toString(photo.get_reedBedNumber()));
        }

        Log.d(TAG, "uploading metadata photoID +  fileName = " + photo.get_photoID() + " " + photo.get_fileName());

        HttpResponse httpResponse = null;
        String response = null;

        try {
            if (file != null) {
                // Passes service straight through, which is null in activity mode.
                httpResponse = ServiceRequest.httpPostImage(service, baseURL, requestID, stringPairSet, file);
                if (null != httpResponse) {
                    try {
                        HttpEntity resEntity = httpResponse.getEntity();
                        response = EntityUtils.toString(resEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // parse the result
        ImageMetadateUploadResult result = null;
        if (response != null && !response.isEmpty()) {
            // Restores escaped angle brackets and turns the escaped closing form "<\/" back into
            // "</".
            response = response.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
                    .replaceAll("<\\\\/", "</");

            Log.d(TAG, "response: " + response);

            try {
                result = new ImageMetadataUploadResultParser().parseContent(response, "login_result");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result != null) {
                // Success needs code 200 and an echoed filename equal to the local one.
                if (result.get_result() == 200 && result._filename.equals(photo._fileName)) {
                    //delete the file and update the database

                    try {
                        // The boolean from delete() is ignored, so the row is removed even if the
                        // file stays on disk.
                        file.delete();

                        if(context != null){
                            context.deleteRowFromTable(table, "ID", photo.get_photoID());
                        } else {
                            service.deleteRowFromTable(table, "ID", photo.get_photoID());
                        }
                        // Service mode has no reportTask, so it gets no per-photo reports.
                        if(reportTask != null){
                            Log.i(TAG, "onPhotoUploadProgressUpdate index = "+index+"/"+photos.size());
                            reportTask.onPhotoUploadProgressUpdate(true, "", (int) ((float) index / (float) photos.size() * 100));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception " + e.getMessage());
                        if(reportTask != null){
                            reportTask.onPhotoUploadProgressUpdate(false, "Result failed", (int) ((float) index / (float) photos.size() * 100));
                        }
                    }

                } else if(reportTask != null){
                    // Each failure branch leaves the row and file in place so the photo is tried
                    // again on a later run.
                    reportTask.onPhotoUploadProgressUpdate(false, "Error in result", (int) ((float) index / (float) photos.size() * 100));
                }

            } else if(reportTask != null){
                reportTask.onPhotoUploadProgressUpdate(false, "Server Error", (int) ((float) index / (float) photos.size() * 100));
            }

        } else if(reportTask != null){
            reportTask.onPhotoUploadProgressUpdate(false, "No response from server", (int) ((float) index / (float) photos.size() * 100));
        }

    }



}
