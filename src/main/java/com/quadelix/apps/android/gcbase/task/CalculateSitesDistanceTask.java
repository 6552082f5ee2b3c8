/*
 * Recomputes, on a background AsyncTask, the distance from a location to each of a list of sites
 * or of SM extra works, and saves each distance back to the database. The constructor chosen fixes
 * the mode and the list: one reads the token's sites from the database at once, one takes a site
 * list, and one takes an extra-works list. startTask launches the worker, which publishes a
 * percentage per item to the activity and, on the main thread, calls the activity's finish
 * callback.
 */
package com.quadelix.apps.android.gcbase.task;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.SMExtraWork;
import com.quadelix.apps.android.gcbase.object.Site;

import java.util.ArrayList;

public class CalculateSitesDistanceTask {
	@SuppressWarnings("unused")
	public static final String TAG = "CalculateSitesDistanceTask";

	Location location;	
	ArrayList<Site> _siteList = null;	
	ArrayList<SMExtraWork> _extraWorksList = null;
	GetTask contentTask;
	private BaseActivity context;
	String token;
	/**
	 * Selects which list the worker walks; only the third constructor sets it to true.
	 */
	Boolean isExtraWorks = false;
	

	/**
	 * Reads the sites synchronously on the calling thread, before the task is started; context
	 * must be assigned first because the read uses it.
	 */
	public CalculateSitesDistanceTask (BaseActivity context, Location location, String token) {
		this.context = context;
		this.location = location;
		_siteList = geSitesFromDB(token);
		this.token = token;
		this.isExtraWorks = false; 	
	}

	public CalculateSitesDistanceTask (BaseActivity context, Location location, ArrayList<Site> siteList, String token) {
		this.context = context;
		this.location = location;
		_siteList = siteList;
		this.token = token;
		this.isExtraWorks = false; 	
	}
	
	/**
	 * Always enters extra-works mode; the isExtraWorks argument is not read.
	 */
	public CalculateSitesDistanceTask(BaseActivity context, Location location,
			ArrayList<SMExtraWork> extraWorksList, String token,
			Boolean isExtraWorks) {
		this.context = context;
		this.location = location;
		_extraWorksList = extraWorksList;
		this.token = token;
		this.isExtraWorks = true; 	
	}

		
	
	public void startTask () {
		doRequest();
	}

	private void doRequest(){
		contentTask = new GetTask();
		contentTask.execute();
	}

	/**
	 * The handler is closed after the try, so it closes on success and on failure alike; null is
	 * returned if the read throws.
	 */
	private ArrayList<Site> geSitesFromDB(String token) {
		ArrayList<Site> sites = null;
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(context);
			sites = db.getSites(token);

		} catch (Exception ex) {
			Log.e(TAG, "getSitesFromDB");
			System.err.println("Caught  IOException: " +  ex.getMessage());
		}
		if (db != null)
			db.close();
		return sites;
	}	
	
	private void updateSiteInDB(String token, Site site){
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(context);
			db.updateSite(token, site);
		} catch (Exception ex) {
			System.err.println("updateSiteInDB Caught Exception: " +  ex.getMessage());
		}
		if (db != null)
			db.close();
	}
	
	private void updateExtraWorksInDB(String token, SMExtraWork site){
		DatabaseHandler db = null;
		try {
			db = DatabaseHandler.getInstance(context);
			db.updateSMExtraWork(token, site);
		} catch (Exception ex) {
			System.err.println("updateExtraWorksInDB Caught Exception: " +  ex.getMessage());
		}
		if (db != null)
			db.close();	
	}									

	private class GetTask extends AsyncTask<String, Integer, Void>{

		@Override
		protected Void doInBackground(String... params) {
			Log.d(TAG, "doInBackground");
			try {

				// the list that is processed depends on the constructor used
				ArrayList<?> activeList = isExtraWorks ? _extraWorksList : _siteList;
				if (activeList != null){

					if (activeList.size()>0){
						// Unlike the SM visit task, a missing location falls back to latitude 0,
						// longitude 0 with time 0, so distances are measured from that point.
						if (location == null) {
							location = new Location("System");
							location.setLatitude(0); 
							location.setLongitude(0); 
							location.setTime(0);
						}
						if (isExtraWorks){
							for (int i=0; i<_extraWorksList.size(); i++ ){
								 
								// Percent done after item i, truncated: with four items the values
								// are 25, 50, 75, 100.
								int progress = (int)((((float)(i+1))/_extraWorksList.size())*100);
								publishProgress(progress);   


								Location loc = new Location("System");
								loc.setLatitude(_extraWorksList.get(i).get_siteLat());
								loc.setLongitude(_extraWorksList.get(i).get_siteLong());
								
								Double currentDistance= Double.valueOf(99999999999999.0);
								// A site at exactly 0,0 is treated as having no coordinates and
								// gets the large sentinel; otherwise the distanceTo result in
								// metres is rounded to two decimals.
								if ((_extraWorksList.get(i).get_siteLat()==0) && (_extraWorksList.get(i).get_siteLong()==0))
									currentDistance = Double.valueOf(99999999999999.0);
								else
									currentDistance = Double.valueOf(Math.round(location.distanceTo(loc)*100)/100.0);
								Log.d(TAG, "Distance to current location = " + currentDistance.toString());
								_extraWorksList.get(i).set_siteDistance(currentDistance);
								// The update helper catches its own errors, so a failed write is
								// only printed and the loop moves on to the next item.
								updateExtraWorksInDB(token, _extraWorksList.get(i));
							}
						} else {
							for (int i=0; i<_siteList.size(); i++ ){
								 
								int progress = (int)((((float)(i+1))/_siteList.size())*100);
								publishProgress(progress);   


								Location loc = new Location("System");
								loc.setLatitude(_siteList.get(i).get_siteLat());
								loc.setLongitude(_siteList.get(i).get_siteLong());
								
								Double currentDistance= Double.valueOf(99999999999999.0);
								if ((_siteList.get(i).get_siteLat()==0) && (_siteList.get(i).get_siteLong()==0))
									currentDistance = Double.valueOf(99999999999999.0);
								else
									currentDistance = Double.valueOf(Math.round(location.distanceTo(loc)*100)/100.0);
								Log.d(TAG, "Distance to current location = " + currentDistance.toString());
								_siteList.get(i).set_siteDistance(currentDistance);
								updateSiteInDB(token, _siteList.get(i));
														
							}				
							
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
			// Runs on the main thread with the latest percent; it reports to the same activity
			// method as the SM visit task does.
			context.setCalculateSitesDistanceTaskProgressPercent(values[0]);

		}

		protected void onPostExecute(Void result) {
			Log.d(TAG, "onPostExecute");
			context.onCalculateSitesDistanceTaskFinished(); // this gets called when the async task has finished.
		}

	}


}
