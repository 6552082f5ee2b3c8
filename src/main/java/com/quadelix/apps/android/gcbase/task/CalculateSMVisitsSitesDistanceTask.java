/*
 * Recomputes, on a background AsyncTask, the distance from a given location to the site of every
 * stored SM visit for a token, and saves each result back to the database. The caller builds the
 * object and calls startTask; the worker reads the visits, fills in a default location if none was
 * given, and reports a percentage after each visit through the activity, whose finish callback
 * runs on the main thread once the loop ends or fails.
 */
package com.quadelix.apps.android.gcbase.task;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.SMVisit;

import java.util.ArrayList;

public class CalculateSMVisitsSitesDistanceTask {
	@SuppressWarnings("unused")
	public static final String TAG = "CalculateSMVisitsSitesDistanceTask";

	Location location;	
	/**
	 * Filled by the worker thread; stays null if the read fails, which skips all distance work.
	 */
	ArrayList<SMVisit> _smVisitsList = null;	
	GetTask contentTask;
	private BaseActivity context;
	String token;
	Boolean isReedBed = false;

	public CalculateSMVisitsSitesDistanceTask (BaseActivity context, Location location, String token,  Boolean isReedBed) {
		this.context = context;
		this.location = location;
		this.token = token;
		this.isReedBed = isReedBed;
	}


	public void startTask () {
		doRequest();
	}

	private void doRequest(){
		contentTask = new GetTask();
		contentTask.execute();
	}

	/**
	 * Opens the handler, reads the visits for the token and closes it; if the read throws, the
	 * error is printed and null is returned.
	 */
	private ArrayList<SMVisit> getSMVisitsFromDB(String token, Boolean isReedBed) {
		ArrayList<SMVisit> visits = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(context);
			visits = db.getSMVisits(token);
			if (db != null)
				db.close();
		} catch (Exception ex) {
			Log.e(TAG, "getSitesFromDB");	
			System.err.println("Caught  IOException: " +  ex.getMessage());
			if (db != null)
				db.close();
		}
		return visits;
	}



	private void updateSMVisitsInDB(String token, SMVisit smv) {
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(context);
			db.updateSMVisit(token, smv);

			if (db != null)
				db.close();
		} catch (Exception ex) {
			System.err.println("updateSMVisitsInDB Caught  IOException: " +  ex.getMessage());
			if (db != null)
				db.close();
		}
	}

	private class GetTask extends AsyncTask<String, Integer, Void>{

		@Override
		protected Void doInBackground(String... params) {
			Log.d(TAG, "doInBackground");
			try {

				_smVisitsList = getSMVisitsFromDB(token, isReedBed);

				if (_smVisitsList != null){

					if (_smVisitsList.size()>0){

						// With no location given, distances are measured from a fixed point
						// instead.
						if (location == null) {
							location = new Location("System");
							location.setLatitude(53.8093);
							location.setLongitude(-2.3867);
						}

						for (int i=0; i<_smVisitsList.size(); i++ ){
							
							// Percent of visits processed so far, truncated: with three visits it
							// goes 33, 66, 100.
							int progress = (int)((((float)(i+1))/_smVisitsList.size())*100);
							publishProgress(progress);   


							Location loc = new Location("System");
							loc.setLatitude(_smVisitsList.get(i).get_siteLat());
							loc.setLongitude(_smVisitsList.get(i).get_siteLong());

							loc.setLatitude(_smVisitsList.get(i).get_siteLat());
							loc.setLongitude(_smVisitsList.get(i).get_siteLong());
							Double currentDistance= Double.valueOf(99999999999999.0);
							// A site at exactly 0,0 counts as having no coordinates and gets the
							// large sentinel. Otherwise distanceTo gives metres, rounded to two
							// decimals, so 1234.567 becomes 1234.57.
							if ((_smVisitsList.get(i).get_siteLat()==0) && (_smVisitsList.get(i).get_siteLong()==0))
								currentDistance = Double.valueOf(99999999999999.0);
							else
								currentDistance = Double.valueOf(Math.round(location.distanceTo(loc)*100)/100.0);
							Log.d(TAG, "Distance to current location = " + currentDistance.toString());
							_smVisitsList.get(i).set_siteDistance(currentDistance);
							// Each visit is written back as soon as its distance is set, so an
							// exception that ends the loop leaves earlier visits saved and later
							// ones unchanged.
							updateSMVisitsInDB(token, _smVisitsList.get(i));			
						}				
					}

				}
			} catch (Exception ex) {
				Log.e(TAG, "Error: "+ex.toString());
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			context.setCalculateSitesDistanceTaskProgressPercent(values[0]);

		}

		/**
		 * Runs on the main thread after doInBackground returns, which it does even after a caught
		 * exception or with no visits, so the activity still learns the task ended.
		 */
		protected void onPostExecute(Void result) {
			Log.d(TAG, "onPostExecute");
			context.onCalculateSMVisitsSitesDistanceTaskFinished();
		}

	}


}
