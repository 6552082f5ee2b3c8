/*
 * Runs two PhotosUpload passes one after the other on an AsyncTask background thread, both in
 * service mode. The first pass sends the Photos table to the summer maintenance endpoint, the
 * second sends ExtraWorksPhotos to the extra works endpoint, and the service then gets the overall
 * result. PhotosUpload reports per-photo outcomes only to a MaintenanceReport, which service mode
 * leaves null, so the service learns only whether both passes ran without throwing.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.base.BaseService;

public class PhotosUploadTask {
    public static String TAG = "PhotosUploadTask";
    protected static final String TABLE_PHOTOS = "Photos";
    protected static final String TABLE_EXTRA_WORKS_PHOTOS = "ExtraWorksPhotos";


    private BaseService service;
    String token;

    public PhotosUploadTask(BaseService service, String token) {
        this.service = service;
        this.token = token;
    }

    /**
     * Each call starts a new task; the two table passes are kept in order only inside that task.
     */
    public void uploadToServer() {
        MainTask mt = new MainTask();
        mt.execute();
    }

    private void uploadPhotosToServer() {
        PhotosUpload pu = new PhotosUpload(service, BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL, "photo_upload_request", TABLE_PHOTOS, token);
        pu.uploadToServer();
    }

    private void uploadExtraWorksPhotosToServer() {
        PhotosUpload pu = new PhotosUpload(service, BaseConstants.CONTENT_EXTRA_WORKS_MAINTENANCE_SERVICE_BASE_URL, "sm_extra_works_photo_upload_request", TABLE_EXTRA_WORKS_PHOTOS, token);
        pu.uploadToServer();
    }

    private class MainTask extends AsyncTask<String, Integer, Boolean> {
        Boolean result = false;

        protected Boolean doInBackground(String... arg0) {
            try {
                // The extra works pass runs only if this pass does not throw.
                uploadPhotosToServer();
                Log.i(TAG, "uploadPhotosToServer done");
                uploadExtraWorksPhotosToServer();

                // True means neither pass threw, not that every photo was accepted.
                result = true;
            } catch (Exception e) {
                String err = "";

                err = e.toString();
                Log.e(TAG, "Exception " + err);
            }
            return result;
        }

        /**
         * Runs on the main thread with the background result.
         */
        protected void onPostExecute(Boolean result) {
            service.onUploadAllPhotosCompleted(result);
        }
    }

    /**
     * Only logs the given value.
     */
    public void onPhotoUploadProgressUpdate(int progress) {
        Log.i(TAG, "onPhotoUploadProgressUpdate + " + Integer.toString(progress));
    }

}
