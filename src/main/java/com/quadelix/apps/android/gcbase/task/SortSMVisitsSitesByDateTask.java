/*
 * Loads SM visit records for a token and reed-bed flag from the local database on a background
 * thread. It then sorts them by visit date, earliest first, and hands the list to the activity on
 * the UI thread. _smVisitsList is written in doInBackground and read in onPostExecute. That order
 * is what AsyncTask guarantees between the two steps.
 */
package com.quadelix.apps.android.gcbase.task;

import android.os.AsyncTask;
import android.util.Log;

import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.SMVisit;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class SortSMVisitsSitesByDateTask {

	public static final String TAG = "SortSMVisitsSitesByDateTask";

	GetTask contentTask;
	private BaseActivity context;
	
	String token;
	ArrayList<SMVisit> _smVisitsList = null;
	Boolean isReedBed = false;
	
	// Sorting format dd/MM/yyyy
	static DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);

	public SortSMVisitsSitesByDateTask(BaseActivity ctx, String t, Boolean rb) {
		context = ctx;
		token = t;
		isReedBed = rb;
	}
	
	public void startTask () {
		doRequest();
	}

	private void doRequest () {
		// Do a get
		contentTask = new GetTask();
		contentTask.execute();
	}

	private ArrayList<SMVisit> getSMVisitsFromDB(String token, Boolean isReedBed) {

		// If getInstance or getSMVisits throws, null is returned. The sort in doInBackground then
		// throws, that exception is caught there, and onPostExecute delivers null.
		ArrayList<SMVisit> smVisits = null;
    	DatabaseHandler db = null;
    	try {
    		db = DatabaseHandler.getInstance(context);
    		smVisits = db.getSMVisits(token, isReedBed);
    	} catch (Exception e) {
    		Log.e(TAG, "getSMVisitsFromDB");
    		System.err.println("Caught Exception: " + e.getMessage());
    	}

    	// The handler is closed whether or not the query succeeded, but only if getInstance
    	// returned one.
    	if (db != null) {
    		db.close();
    	}
    	
    	return smVisits;
	}

	private class GetTask extends AsyncTask<String, Integer, Void > {
	    private Comparator<SMVisit> COMPARATOR = new Comparator<SMVisit>() {
	        // -1 - less than, 1 - greater than, 0 - equal
	        public int compare(SMVisit object1, SMVisit object2) {
	        	
	        	// Both dates default to the current time. If the first parse fails, neither date
	        	// is replaced and the pair compares equal. If only the second fails, the first
	        	// date is compared against now.
	        	Date v1 = new Date();
        		Date v2 = new Date();
	        	try {
	        		v1 = df.parse(object1.get_visitDate());
	        		v2 = df.parse(object2.get_visitDate());
        		} catch(ParseException e) {
        		}
        		// Long.signum turns the millisecond gap into -1, 0 or 1, so a large gap is never
        		// truncated. For example, a first visit one day earlier gives -86,400,000 and
        		// returns -1, which sorts it first.
        		long diff = v1.getTime() - v2.getTime();
	        	return Long.signum(diff);
	        }
	    };

    	protected Void doInBackground(String... api) {
       		Log.d(TAG, "doInBackground");

    		try {
	    		_smVisitsList = getSMVisitsFromDB(token, isReedBed);
	        	Collections.sort(_smVisitsList, COMPARATOR);
    		} catch (Exception e) {
    			Log.e(TAG, "Error: " + e.toString());
    		}
    		return null;
    	} 

    	protected void onProgressUpdate(Integer... api) {
    		context.setSortSMVisitsSitesByDateProgressPercent(api[0]);
    	}

    	protected void onPostExecute(Void v) { 
       		Log.d(TAG, "onPostExecute");
    		// The list is null when loading or sorting failed, so the activity must handle null.
    		context.onSortSMVisitsSitesByDateTaskFinished(_smVisitsList);
    	}
	}
}
