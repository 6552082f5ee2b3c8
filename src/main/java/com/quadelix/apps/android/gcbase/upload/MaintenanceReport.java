/*
 * Synchronises maintenance data with the server in the background. A private AsyncTask first
 * uploads each pending report type and then the photos, in a fixed order, and afterwards downloads
 * the visit and works lists. The lists are downloaded only when the object was built with an
 * activity, and only for modules whose shared-preference flag is 0 and that the chosen
 * RefreshLists value selects. The object is built either for an activity (service left null) or
 * for a background service (context left null), and every helper branches on which one is set.
 * Upload helpers hand `this` to the uploaders so that progress can come back through the
 * on...ProgressUpdate methods, which pass it on only to an activity. A new task is created for
 * each call, because an AsyncTask instance can be executed only once.
 */
package com.quadelix.apps.android.gcbase.upload;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.base.BaseService;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAction;
import com.quadelix.apps.android.gcbase.object.ExtraWorkAdditionalCosts;
import com.quadelix.apps.android.gcbase.object.RefreshLists;

import java.util.ArrayList;

/**
 * After either constructor, exactly one of context and service is non-null. That choice decides
 * whether the photos, power works and list download steps run at all.
 */
public class MaintenanceReport {
	public static String TAG = "MaintenanceReport" ;

	private BaseActivity context ;
	private BaseService service ;
	/**
	 * Passed to the extra works action and additional cost reports, the photo uploads and the list
	 * downloads. The SM visit, reed bed and smart water uploaders are not given it here.
	 */
	private String token ;
	/**
	 * Only the activity constructor lets the caller narrow which lists are refreshed. The service
	 * constructor always resets this to ALL.
	 */
	private RefreshLists refreshLists = RefreshLists.ALL ;
	
	/**
	 * A value of 0 means the module is enabled, and any other value skips its list download. These
	 * flags are checked only in the download phase, so uploads run whatever they hold.
	 */
	int GROUND_MAINT_DISABLED = 0 ;
	int REEDBED_DISABLED = 0 ;
	int SMART_WATER_DISABLED = 0 ;
	int EXTRA_WORKS_DISABLED = 0 ;
	int POWER_WORKS_DISABLED = 0 ;	
	
	/**
	 * Table names handed to PhotosUpload so that the same class can upload either photo set.
	 */
	protected static final String TABLE_PHOTOS = "Photos" ;
	protected static final String TABLE_EXTRA_WORKS_PHOTOS = "ExtraWorksPhotos" ;

	/**
	 * Activity mode, in which uploads, photos and list downloads can all run and progress is
	 * forwarded to the activity.
	 */
	public MaintenanceReport (BaseActivity icontext, String itoken, RefreshLists refreshListsLocal) {
		context = icontext ;
		service = null ;
		token = itoken ;
		refreshLists = refreshListsLocal ;
		
		//read which modules are disabled
		SharedPreferences settings = context.getSharedPreferences("MY_SHARED_PREF", 0);
		// Mode 0 is MODE_PRIVATE. A key that was never stored reads as 0, so a missing flag leaves
		// its module enabled.
		GROUND_MAINT_DISABLED = settings.getInt("GROUND_MAINT_DISABLED", 0) ;
		REEDBED_DISABLED = settings.getInt("REEDBED_DISABLED", 0) ;
		SMART_WATER_DISABLED = settings.getInt("SMART_WATER_DISABLED", 0) ;
		EXTRA_WORKS_DISABLED = settings.getInt("EXTRA_WORKS_DISABLED", 0) ;
		POWER_WORKS_DISABLED = settings.getInt("POWER_WORKS_DISABLED", 0) ;


	}

	/**
	 * Background-service mode. The list downloads, power works and photo uploads are skipped in
	 * this mode, so the fixed refreshLists value only matters if that guard changes.
	 */
	public MaintenanceReport (BaseService iservice, String itoken) {
		context = null ;
		service = iservice ;
		token = itoken ;
		refreshLists = RefreshLists.ALL ;	
		
		//read which modules are disabled
		SharedPreferences settings = service.getSharedPreferences("MY_SHARED_PREF", 0);
		GROUND_MAINT_DISABLED = settings.getInt("GROUND_MAINT_DISABLED", 0) ;
		REEDBED_DISABLED = settings.getInt("REEDBED_DISABLED", 0) ;
		SMART_WATER_DISABLED = settings.getInt("SMART_WATER_DISABLED", 0) ;
		EXTRA_WORKS_DISABLED = settings.getInt("EXTRA_WORKS_DISABLED", 0) ;
		POWER_WORKS_DISABLED = settings.getInt("POWER_WORKS_DISABLED", 0) ;
	}



	/**
	 * Full run: all uploads, then the list downloads allowed by the flags and refreshLists. The
	 * result is reported through onUploadAllSMVisitReportsCompleted.
	 */
	public void uploadToServer () {

		MainTask task = new MainTask() ;

		task.execute() ;	
	}

	/**
	 * Refreshes the lists only; the task skips every upload step but still reports completion the
	 * same way.
	 */
	public void downloadFromServer () {

		MainTask task = new MainTask(true) ;

		task.execute() ;	
	}

	/**
	 * The two branches differ only in which owner is passed. The service URL and request id are
	 * supplied at call time rather than at construction.
	 */
	private void uploadSMVisitReportsToServer () {

		String contentServiceUrl = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL ;
		String requestId = "sm_visit_report_request" ;

		if (context != null) {
			SMVisitReportUpload reportUpload = new SMVisitReportUpload(context, this, "SM_visits_reports") ;
			reportUpload.uploadToServer(contentServiceUrl, requestId) ;
		}
		else { //if running as background service
			SMVisitReportUpload reportUpload = new SMVisitReportUpload(service, this, "SM_visits_reports") ;
			reportUpload.uploadToServer(contentServiceUrl, requestId) ;
		}		

	}


	/**
	 * Progress for this uploader arrives through onReedBedReportUploadProgressUpdate when it calls
	 * back into this object.
	 */
	private void uploadReedBedReportsToServer () {

		if (context != null) {
			ReedBedReportUpload reportUpload = new ReedBedReportUpload(context, this) ;
			reportUpload.uploadToServer() ;
		}
		else { //if running as background service
			ReedBedReportUpload reportUpload = new ReedBedReportUpload(service, this) ;
			reportUpload.uploadToServer() ;
		}		

	}

	private void uploadSingleReedBedReportsToServer () {

		if (context != null) {
			SingleReedBedReportUpload reportUpload = new SingleReedBedReportUpload(context, this) ;
			reportUpload.uploadToServer() ;
		}
		else { //if running as background service
			SingleReedBedReportUpload reportUpload = new SingleReedBedReportUpload(service, this) ;
			reportUpload.uploadToServer() ;
		}		

	}

	/**
	 * Same owner branching as the other report uploads. Here the uploader builds its own request
	 * details, since no URL or request id is passed.
	 */
	private void uploadSmartWaterReportsToServer () {


		if (context != null) {
			SmartWaterReportUpload reportUpload = new SmartWaterReportUpload(context, this) ;
			reportUpload.uploadToServer() ;
		}
		else { //if running as background service
			SmartWaterReportUpload reportUpload = new SmartWaterReportUpload(service, this) ;
			reportUpload.uploadToServer() ;
		}		

	}

	private void uploadSmartWaterBottleReportsToServer () {


		if (context != null) {
			SmartWaterBottleReportUpload reportUpload = new SmartWaterBottleReportUpload(context, this) ;
			reportUpload.uploadToServer() ;
		}
		else { //if running as background service
			SmartWaterBottleReportUpload reportUpload = new SmartWaterBottleReportUpload(service, this) ;
			reportUpload.uploadToServer() ;
		}		

	}

	/**
	 * Pending actions are read from the local database through whichever owner is set. When the
	 * list is null or empty, no report object is created and nothing is sent.
	 */
	private void uploadExtraWorksActionReportsToServer () {


		if (context != null) {
			ArrayList<ExtraWorkAction> extraWorksActions = context.getExtraWorksActionsFromDB() ;

			if (extraWorksActions != null && extraWorksActions.size() > 0) {
				ExtraWorksActionReport reportUpload = new ExtraWorksActionReport(context, token, extraWorksActions) ;
				reportUpload.uploadToServer() ;
			}
		}
		else { //if running as background service

			ArrayList<ExtraWorkAction> extraWorksActions = service.getExtraWorksActionsFromDB() ;
			if (extraWorksActions != null && extraWorksActions.size() > 0) {
				ExtraWorksActionReport reportUpload = new ExtraWorksActionReport(service, token, extraWorksActions) ;
				reportUpload.uploadToServer() ;
			}
		}		

	}


	/**
	 * Follows the same empty-list rule as the action reports, so a run with no pending costs makes
	 * no request for them.
	 */
	private void uploadExtraWorksAdditionalCostsToServer () {


		if (context != null) {
			ArrayList<ExtraWorkAdditionalCosts> extraWorkAdditionalCosts = context.getExtraWorkAdditionalCostsFromDB() ;

			if (extraWorkAdditionalCosts != null && extraWorkAdditionalCosts.size() > 0) {
				ExtraWorksAdditionalCostsReport reportUpload = new ExtraWorksAdditionalCostsReport(context, token, 
						extraWorkAdditionalCosts) ;
				reportUpload.uploadToServer() ;
			}
		}
		else { //if running as background service

			ArrayList<ExtraWorkAdditionalCosts> extraWorkAdditionalCosts = service.getExtraWorkAdditionalCostsFromDB() ;
			if (extraWorkAdditionalCosts != null && extraWorkAdditionalCosts.size() > 0) {
				ExtraWorksAdditionalCostsReport reportUpload = new ExtraWorksAdditionalCostsReport(service, token, 
						extraWorkAdditionalCosts) ;
				reportUpload.uploadToServer() ;
			}
		}		

	}

	/**
	 * Uses the same uploader class and name as the in-progress step but calls uploadToServer with
	 * a different request id. In doInBackground this step runs after the in-progress reports.
	 */
	private void uploadExtraWorksReportsToServer () {

		String contentServiceUrl = BaseConstants.CONTENT_EXTRA_WORKS_MAINTENANCE_SERVICE_BASE_URL ;
		String requestId = "sm_extra_works_report_request" ;

		SMExtraWorksReportUpload reportUpload ;
		if (context != null) {
			reportUpload = new SMExtraWorksReportUpload(context, this, "SM_ExtraWorks_Reports") ;
			reportUpload.uploadToServer(contentServiceUrl, requestId) ;
		}
		else { //if running as background service
			reportUpload = new SMExtraWorksReportUpload(service, this, "SM_ExtraWorks_Reports") ;
			reportUpload.uploadToServer(contentServiceUrl, requestId) ;
		}		

	}
	
	/**
	 * Shares the extra works service URL and the SM_ExtraWorks_Reports name with the step above;
	 * only the method and request id differ.
	 */
	private void uploadExtraWorksInProgressReportsToServer () {

		String contentServiceUrl = BaseConstants.CONTENT_EXTRA_WORKS_MAINTENANCE_SERVICE_BASE_URL ;
		String requestId = "sm_extra_works_in_progress_report_request" ;

		SMExtraWorksReportUpload reportUpload ;
		if (context != null) {
			reportUpload = new SMExtraWorksReportUpload(context, this, "SM_ExtraWorks_Reports") ;
			reportUpload.uploadInProgressReportsToServer(contentServiceUrl, requestId) ;
		}
		else { //if running as background service
			reportUpload = new SMExtraWorksReportUpload(service, this, "SM_ExtraWorks_Reports") ;
			reportUpload.uploadInProgressReportsToServer(contentServiceUrl, requestId) ;
		}		

	}	
	
	/**
	 * Unlike the other uploaders, this one is given no back-reference to this object, so no
	 * progress comes back through it. In service mode the method does nothing.
	 */
	private void uploadPowerWorksReportsToServer () {

		String contentServiceUrl = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL ;
		String requestId = "sm_power_works_report_request" ;

		//only working from activity and not from background service
		if (context != null) {
			SMPowerWorksReportUpload reportUpload = new SMPowerWorksReportUpload(context, "PowerWorks_visit_reports") ;
			reportUpload.uploadToServer(contentServiceUrl, requestId) ;
		}		

	}

	/**
	 * Skipped in service mode, so photos taken while no activity is attached stay pending until a
	 * later activity-mode run.
	 */
	private void uploadPhotosToServer () {

		//only working from activity and not from background service
		if (context != null) {
			PhotosUpload reportUpload = new PhotosUpload(context, this, BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL, 
					"photo_upload_request", TABLE_PHOTOS, token) ;
			reportUpload.uploadToServer() ;
		}		

	}

	/**
	 * Uses the same PhotosUpload class as the main photos but with the extra works service URL,
	 * request id and table.
	 */
	private void uploadExtraWorksPhotosToServer () {

		//only working from activity and not from background service
		if (context != null) {
			PhotosUpload reportUpload = new PhotosUpload(context, this, BaseConstants.CONTENT_EXTRA_WORKS_MAINTENANCE_SERVICE_BASE_URL, 
					"sm_extra_works_photo_upload_request", TABLE_EXTRA_WORKS_PHOTOS, token) ;
			reportUpload.uploadToServer() ;
		}		

	}



	/**
	 * Passes context, which is null in service mode. The method is reached only from the download
	 * block guarded by context != null.
	 */
	private void updateSiteVisitsListFromServer () {

		String contentServiceUrl = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL ;
		String requestId = "sm_visit_list_request" ;

		SMSiteVisitsListDownload siteVisitsListDownload = new SMSiteVisitsListDownload (context, token, contentServiceUrl, requestId) ;
		siteVisitsListDownload.downloadFromServer() ;

	}

	/**
	 * Same download class and service URL as the site visit list; only the request id selects the
	 * smart water list.
	 */
	private void updateSmartWaterVisitsListFromServer () {

		String contentServiceUrl = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL ;
		String requestId = "smartwater_visit_list_request" ;

		SMSiteVisitsListDownload siteVisitsListDownload = new SMSiteVisitsListDownload (context, token, contentServiceUrl, requestId) ;
		siteVisitsListDownload.downloadFromServer() ;

	}



	/**
	 * The only list download that uses the extra works service URL.
	 */
	private void updateExtraWorksListFromServer () {

		String contentServiceUrl = BaseConstants.CONTENT_EXTRA_WORKS_MAINTENANCE_SERVICE_BASE_URL ;
		String requestId = "sm_extra_works_list_request" ;

		SMSiteVisitsListDownload siteVisitsListDownload = new SMSiteVisitsListDownload (context, token, contentServiceUrl, requestId) ;
		siteVisitsListDownload.downloadFromServer() ;

	}

	/**
	 * Shares the summer maintenance URL with the site visit and smart water lists and differs only
	 * by request id.
	 */
	private void updatePowerWorksListFromServer () {

		String contentServiceUrl = BaseConstants.CONTENT_SUMMER_MAINTENANCE_SERVICE_BASE_URL ;
		String requestId = "sm_powerworks_list_request" ;

		SMSiteVisitsListDownload siteVisitsListDownload = new SMSiteVisitsListDownload (context, token, contentServiceUrl, requestId) ;
		siteVisitsListDownload.downloadFromServer() ;

	}	

	/**
	 * Each forwarder passes the uploader's status straight to the activity. In service mode the
	 * update is dropped, because the service is never notified.
	 */
	public void onSMVisitReportUploadProgressUpdate(boolean resultSuccess, String resultString, int uploadProgressStatus) {
		if (context != null)
			context.onSMVisitReportUploadProgressUpdate(resultSuccess, resultString, uploadProgressStatus) ;
	}

	public void onSmartWaterReportUploadProgressUpdate(boolean resultSuccess, String resultString, int uploadProgressStatus) {
		if (context != null)
			context.onSmartWaterReportUploadProgressUpdate(resultSuccess, resultString, uploadProgressStatus) ;
	}

	public void onSmartWaterBottleReportUploadProgressUpdate(boolean resultSuccess, String resultString, int uploadProgressStatus) {
		if (context != null)
			context.onSmartWaterBottleReportUploadProgressUpdate(resultSuccess, resultString, uploadProgressStatus) ;
	}

	public void onSingleReedBedReportUploadProgressUpdate(boolean resultSuccess, String resultString, int uploadProgressStatus) {
		if (context != null)
			context.onSingleReedBedReportUploadProgressUpdate(resultSuccess, resultString, uploadProgressStatus) ;
	}

	public void onReedBedReportUploadProgressUpdate(boolean resultSuccess, String resultString, int uploadProgressStatus) {
		if (context != null)
			context.onReedBedReportUploadProgressUpdate(resultSuccess, resultString, uploadProgressStatus) ;
	}

	public void onPhotoUploadProgressUpdate(boolean resultSuccess, String resultString, int uploadProgressStatus) {
		if (context != null)
			context.onPhotoUploadProgressUpdate(resultSuccess, resultString, uploadProgressStatus) ;
	}

	public void onExtraWorkActionReportUploadProgressUpdate(boolean resultSuccess, String resultString, int uploadProgressStatus) {
		if (context != null)
			context.onExtraWorkActionReportUploadProgressUpdate(resultSuccess, resultString, uploadProgressStatus) ;
	}

	public void onExtraWorkAdditionalCostsReportUploadProgressUpdate(boolean resultSuccess, String resultString, int uploadProgressStatus) {
		if (context != null)
			context.onExtraWorkAdditionalCostsReportUploadProgressUpdate(resultSuccess, resultString, uploadProgressStatus) ;
	}

	public void onExtraWorksReportUploadProgressUpdate(boolean resultSuccess, String resultString, int uploadProgressStatus) {
		if (context != null)
			context.onExtraWorksReportUploadProgressUpdate(resultSuccess, resultString, uploadProgressStatus) ;
	}


	/**
	 * The String parameters and Integer progress type go unused here; only the Boolean result
	 * matters, and it is handed to onPostExecute.
	 */
	private class MainTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Stays false unless every step returns without throwing.
		 */
		Boolean result = false ;
		/**
		 * When true, every upload step is skipped and only the download block runs.
		 */
		Boolean downloadOnly = false ;

		public MainTask () {
			downloadOnly = false ;
		}

		public MainTask (Boolean idownloadOnly) {
			downloadOnly = idownloadOnly ;
		}

		/**
		 * Runs on a worker thread and calls each step one after another. An exception in any step
		 * ends the run at once. For example, if the reed bed upload throws, the smart water
		 * uploads onward and all list downloads are skipped and false is returned.
		 */
		@Override
		protected Boolean doInBackground(String... arg0) {
			try {	


				//upload data to server
				if (downloadOnly == false) { //skipped when only refreshing the lists from the server
					uploadSMVisitReportsToServer () ;
					Log.i(TAG, "uploadSMVisitReportsToServer done") ;


					uploadReedBedReportsToServer () ;
					Log.i(TAG, "uploadReedBedReportsToServer done") ;

					uploadSingleReedBedReportsToServer () ;
					Log.i(TAG, "uploadSingleReedBedReportsToServer done") ;

					uploadSmartWaterReportsToServer () ;
					Log.i(TAG, "uploadSmartWaterReportsToServer done") ;

					uploadSmartWaterBottleReportsToServer () ;
					Log.i(TAG, "uploadSmartWaterBottleReportsToServer done") ;

					uploadExtraWorksActionReportsToServer () ;
					Log.i(TAG, "uploadExtraWorksActionReportsToServer done") ;

					uploadExtraWorksInProgressReportsToServer () ;
					Log.i(TAG, "uploadExtraWorksInProgressReportsToServer done") ;
					
					uploadExtraWorksReportsToServer () ;
					Log.i(TAG, "uploadExtraWorksReportsToServer done") ;

					uploadExtraWorksAdditionalCostsToServer () ;	
					Log.i(TAG, "uploadExtraWorksAdditionalCostsToServer done") ;

					uploadPowerWorksReportsToServer () ;
					Log.i(TAG, "uploadPowerWorksReportsToServer done") ;


					uploadPhotosToServer () ;
					Log.i(TAG, "uploadPhotosToServer done") ;
					
					uploadExtraWorksPhotosToServer () ;
					Log.i(TAG, "uploadExtraWorksPhotosToServer done") ;

				}

				//update site visits, smart water and extra works lists
				if (context != null) { //if GUI mode


					// The site visit list serves both ground maintenance and reed beds, so one
					// enabled module is enough. For example, GROUND_MAINT_DISABLED=1 with
					// REEDBED_DISABLED=0 still downloads it, and only both set to 1 skips it.
					if (((GROUND_MAINT_DISABLED == 0) || (REEDBED_DISABLED == 0))
							&&
							(refreshLists == RefreshLists.ALL || refreshLists == RefreshLists.SM_VISITS)) {
						updateSiteVisitsListFromServer () ;
						Log.i(TAG, "updateSiteVisitsListFromServer done") ;
					}

					if ((SMART_WATER_DISABLED == 0) && (refreshLists == RefreshLists.ALL || refreshLists == RefreshLists.SM_SMART_WATER_SITES)) {
						updateSmartWaterVisitsListFromServer () ;
						Log.i(TAG, "updateSmartWaterVisitsListFromServer done") ;
					}

					if ((EXTRA_WORKS_DISABLED == 0) && (refreshLists == RefreshLists.ALL || refreshLists == RefreshLists.SM_EXTRA_WORKS)) {
						updateExtraWorksListFromServer () ;
						Log.i(TAG, "updateExtraWorksListFromServer done") ;
					}

					// The condition tests for no RefreshLists value other than ALL, so a narrowed
					// refresh never reloads the power works list.
					if ((POWER_WORKS_DISABLED == 0) && (refreshLists == RefreshLists.ALL)) {
						updatePowerWorksListFromServer () ;
						Log.i(TAG, "updatePowerWorksListFromServer done") ;
					}

				}


				// Reached only after every allowed step has returned normally.
				result = true ;
			
			}
			catch (Exception e) {
				Log.e(TAG, "Exception " + e.toString()) ;
			}
			return result ;
		}

		/**
		 * Runs on the UI thread after doInBackground and reports to whichever owner is set, so a
		 * service-mode run still tells the service how it ended.
		 */
		@Override
		protected void onPostExecute (Boolean result) {
			if (context != null)
				context.onUploadAllSMVisitReportsCompleted(result) ;
			else
				service.onUploadAllSMVisitReportsCompleted(result) ;

		}

	}	// end MainTask


}
